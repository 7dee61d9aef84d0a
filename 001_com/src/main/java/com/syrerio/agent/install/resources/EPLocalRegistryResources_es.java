package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * Spanish messages for the EPLocal registry, loaded through the "_es" locale suffix. The key set
 * must match the other locale classes so that every lookup resolves. A missing key falls back to
 * the parent bundle or fails.
 */
public class EPLocalRegistryResources_es extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * The array is read once and copied into a lookup map by ListResourceBundle.
    */
   public Object[][] getContents() {
          return contents;
   }

  /**
   * Each row holds a key and its message. The text for NO_ENTRY_IN_REG_AT_LOC keeps its trailing
   * ": " because a location is appended after it.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "Ya existe una versión superior del agente en la misma ubicación."},
      	{"EARLIER_OR_SAME_VER_EXIST", "Ya existe una versión anterior del agente, o la misma, en la misma ubicación."},
      	{"NO_ENTRY_IN_REG", "No hay registros en el registro de agentes con el ID o la ubicación especificada."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "No hay registros en el registro de agentes para la ubicación: "},
      	{"LIST_ENTRIES", "Listado de todas las entradas de registro de EPLocal."},
      	{"EP_ID_ERR_MESSAGE", "Error al actualizar el registro de EPLocal o al cifrar la contraseña."},
      	{"ADD_FAILURE", "Error al agregar una nueva entrada de punto final al registro."},
      	{"UPDATE_FAILURE", "Error al actualizar una nueva entrada de punto final al registro."},
      	{"DELETE_FAILURE", "Error al suprimir una nueva entrada de punto final al registro."},
   };
}
