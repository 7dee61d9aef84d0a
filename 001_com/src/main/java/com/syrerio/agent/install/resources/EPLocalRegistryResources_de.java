/*
 * German-locale message table for the EPLocal agent registry install code.
 * java.util.ResourceBundle.getBundle selects this class by its _de suffix. On the first lookup it
 * calls getContents once and loads the key/value pairs into a map, and getString or getObject then
 * answer by key from that map.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_de extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Hands back the shared static array itself rather than a copy. Each row is a String key
    * followed by its message, and a null key or value would make the inherited lookup load throw
    * NullPointerException.
    */
   public Object[][] getContents() {
          return contents;
   }

  /**
   * Nine rows, each a key and its text. The key strings must match those in the other locale
   * classes exactly, because a key absent here is resolved in the parent bundle and one absent
   * everywhere throws MissingResourceException. NO_ENTRY_IN_REG_AT_LOC ends in a colon and space
   * so that text appended after it reads as its value.
   */
  private static final Object[][] contents = {
        {"HIGHER_VER_EXIST", "Höhere Version des Agenten befindet sich bereits an derselben Speicherposition."},
        {"EARLIER_OR_SAME_VER_EXIST", "Frühere oder gleiche Version des Agenten befindet sich bereits an derselben Speicherposition."},
        {"NO_ENTRY_IN_REG", "Es befinden sich keine Datensätze im Agentenregistry mit der angegebenen ID oder an der angegebenen Speicherposition."},
        {"NO_ENTRY_IN_REG_AT_LOC", "Es befinden sich für die Suche keine Datensätze im Agentenregistry: "},
        {"LIST_ENTRIES", "Auflisten aller Einträge im EPLocal-Registry."},
        {"EP_ID_ERR_MESSAGE", "Fehler beim Aktualisieren des EPLocal-Registrys oder des verschlüsselten Kennworts."},
        {"ADD_FAILURE", "Fehler beim Hinzufügen eines neuen Endpunkteintrags im Registry."},
        {"UPDATE_FAILURE", "Fehler beim Aktualisieren eines neuen Endpunkteintrags im Registry."},
        {"DELETE_FAILURE", "Fehler beim Löschen eines neuen Endpunkteintrags im Registry."},
    };
}
