/*
 * Brazilian Portuguese message table for the EPLocal agent registry, chosen when the locale is
 * pt_BR. getBundle tries pt_BR before pt and the base bundle, so this class wins for that country.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_pt_BR extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Gives ListResourceBundle its rows. The array is read once and its entries are put into a map,
    * so later lookups do not touch it again.
    */
   public Object[][] getContents() {
          return contents;
   }

  /**
   * NO_ENTRY_IN_REG_AT_LOC ends in ": " so that appended location text follows it.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "Versão posterior do agente já existente no mesmo local."},
      	{"EARLIER_OR_SAME_VER_EXIST", "Versão anterior ou mesma versão do agente já existente no mesmo local."},
      	{"NO_ENTRY_IN_REG", "Não há registro no registro do agente com id/local especificado."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "Não há registros no registro do agente para o local: "},
      	{"LIST_ENTRIES", "Listagem de todas as entradas de registro do EPLocal."},
      	{"EP_ID_ERR_MESSAGE", "Erro ao atualizar o registro do EPLocal ou senha criptografada."},
      	{"ADD_FAILURE", "Falha ao incluir entrada do nó de extremidade no registro."},
      	{"UPDATE_FAILURE", "Falha ao atualizar a nova entrada do nó de extremidade no registro."},
      	{"DELETE_FAILURE", "Falha ao excluir a nova entrada do nó de extremidade no registro."},
   };
}
