/*
 * French-locale message table for the EPLocal registry. The inherited ListResourceBundle logic
 * reads getContents on first use and serves every later lookup from the map it builds.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * Chosen when the requested or default locale is French. Lookups walk from this bundle to its
 * parent, so only keys this class lacks fall through.
 */
public class EPLocalRegistryResources_fr extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   public Object[][] getContents() {
          return contents;
   }

  /**
   * Keys are case-sensitive, and a repeated key would keep only its last row when the lookup map
   * is built.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "Il existe déjà une version supérieure de l'agent dans le même emplacement."},
      	{"EARLIER_OR_SAME_VER_EXIST", "Une version supérieure ou identique de l'agent existe déjà dans le même emplacement."},
      	{"NO_ENTRY_IN_REG", "Il n'existe pas d'enregistrements dans le registre d'agents correspondant à l'ID/emplacement indiqués."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "Il n'existe pas d'enregistrements dans le registre d'agents correspondant à l'emplacement : "},
      	{"LIST_ENTRIES", "Liste de toutes les entrées de registre EPLocal."},
      	{"EP_ID_ERR_MESSAGE", "Erreur lors de la mise à jour du registre EPLocal ou du chiffrage du mot de passe."},
      	{"ADD_FAILURE", "Impossible d'ajouter un nouveau point d'entrée dans le registre."},
      	{"UPDATE_FAILURE", "Impossible de mettre à jour un nouveau point d'entrée dans le registre."},
      	{"DELETE_FAILURE", "Impossible de supprimer un nouveau point d'entrée dans le registre."},
   };
}
