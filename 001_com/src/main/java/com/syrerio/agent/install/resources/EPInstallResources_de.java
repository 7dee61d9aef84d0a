/*
 * Holds the installer's German (de) texts: dialog titles, field labels with their help lines,
 * yes/no answers and error messages, each stored under a fixed key. ResourceBundle.getBundle picks
 * this class for a German locale because its name ends in _de. ListResourceBundle then calls
 * getContents once, copies the rows into a key-to-text map and answers every later getString call
 * from that map. The only state is the static contents array, built once when the class is
 * initialized. A key not listed here is looked up through the bundle's parent chain, and getString
 * throws MissingResourceException when no bundle in that chain has it.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 *  German resource strings used by the EP installer.
 */

public class EPInstallResources_de extends ListResourceBundle
{

    /**
     * Every piece is a literal, so the compiler folds the concatenation into a single constant
     * string. The leading and trailing "\n\n" put a blank line before and after the notice text.
     */
    private static final String COPYRIGHT =

    "\n\nLicensed Materials - Property of Acme\n" +

    "(C)Copyright Acme Corporation 2004.\n" +

    "All Rights Reserved.\n" +

    "US Government Users Restricted Rights - Use, duplication \n" +

    "or disclosure restricted by GSA ADP Schedule " +

    "Contract with Acme Corp." +

    "\n\n";



   /**
    * Returns the same static array on every call, without copying it. ListResourceBundle calls
    * this lazily, the first time any key is looked up, and copies each row into its own map.
    * Editing the array after that has no effect on a bundle that is already loaded. Reading
    * contents here is valid although it is declared further down, because the static initializer
    * finishes during class initialization, before any instance exists to call this method.
    */
   public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a pair: a String key, then the German text. The key must match, letter for
     * letter, the name passed to getString; a typo or a different case gives
     * MissingResourceException, not an empty string. Loading throws NullPointerException if any
     * key or value is null, and a repeated key would let the later row replace the earlier one.
     * Texts with {0}, such as INSTALL_TITLE or PORT_IN_USE, come back unchanged; formatted by
     * java.text.MessageFormat with the string "9510", PORT_IN_USE starts "Port 9510 oder ein
     * anderer erforderlicher Port". In COPY_CERT_NOTE, "\n\n\n\n" leaves three empty lines between
     * its two paragraphs.
     */
    private static final Object[][] contents =
    {
	    { "BUILD_PRODUCT", "Produkt erstellen" },
	    { "EP_DISPLAY_NAME",           "Acme Tivoli Common Agent"  },
	    { "INSTALL_TITLE",                  "{0} Installation."   },
	    { "SPB_PACKAGE",                    "{0} SPB."     },
	    { "EP_INFO_TITLE",                  "Informationen zum Agenten (* Musseingabefelder)"  } ,
	    { "EP_NAME_INFO",                   "Dies kann ein Name oder Aliasname für die Agenteninstanz sein."   } ,
	    { "EP_NAME_LBL",                    "Name des Agenten (Bezeichnung)"   } ,
	    { "EP_PORT_INFO",                   "Dies ist ein Port, auf dem dieser Agentenservice ausgeführt wird."  } ,
	    { "EP_PORT_LBL",                    "Port des Agenten*"   } ,
	    { "CERT_LOC_INFO",                  "Speicherposition von Zertifikaten. Im Falle der Verwendung eines relativen Pfads ist sie zum Installationsimage relativ."  } ,
	    { "CERT_LOC_LBL",                   "Zertifikatspeicherposition"   } ,
	    { "REG_SVR_TITLE",                  "Informationen zum Agentenmanager. (* Musseingabefelder)"   } ,
	    { "PRIV_SVR_INFO",                  "Dieser Agentenmanager wird zur Registrierung des Agenten verwendet."   } ,
	    { "PRIM_SVR_NAME",                  "Name oder IP-Adresse des Agentenmanagers*"  } ,
	    { "PRIM_SVR_PORT",                  "Port für die Registrierung des Agentenmanagers*"  } ,
	    { "SEC_SVR_INFO",                   "Dieser Registrierungsserver wird verwendet, wenn der primäre Registrierungsserver nicht verfügbar ist."   },
	    { "SEC_SVR_NAME",                   "Name oder IP-Adresse des sekundären Registrierungsservers"   },
	    { "SEC_SVR_PORT",                   "Server-Port des sekundären Registrierungsservers"   },
	    { "REG_PASSWD_INFO",                "Kennwort für die Agentenregistrierung, das im Agentenmanager angegeben wurde."   },
	    { "REG_PASSWD",                     "Kennwort für die Agentenregistrierung *"   },
	    { "ARS_CONTEXT_ROOT_INFO",          "ContextRoot der Agentenregistrierung, die im Agentenmanager angegeben wurde."},
	    { "ARS_CONTEXT_ROOT",               "ContextRoot der Agentenregistrierung."},
	    { "ARS_DOWNLOAD_TRUST",             "Truststore vom Agentenmanager herunterladen?"},
	    { "STAT_SVR_TITLE",                 "Informationen zum Status-/Protokollserver. (* Musseingabefelder)"   },
	    { "STAT_SVR_INFO",                  "Dieser Server wird zur Erfassung von Statusinformationen des Agenten verwendet."   },
	    { "STAT_SVR_NAME",                  "Name oder IP-Adresse des Statusservers *"   },
	    { "STAT_SVR_PORT",                  "Port des Statusservers *"   },
	    { "LOG_SVR_TITLE",                  "Informationen zum Protokollserver" },
	    { "LOG_SVR_INFO",                   "Dieser Server wird zur Protokollierung von Fehlernachrichten verwendet, wenn der Standardprotokollserver nicht verfügbar ist."},
	    { "LOG_SVR_NAME",                   "Name oder IP-Adresse des Fehlerprotokollservers *" },
            { "LOG_SVR_PORT",                   "Port des Fehlerprotokollservers *" },
	    { "EP_REINSTALL_TITLE",             "Neuinstallation des Agenten."       },
	    { "EP_REINSTALL_MESSAGE",           "Agent auf dieser Maschine bereits an einer angegebenen Speicherposition installiert. Wenn Sie diese Installation fortsetzen, wird eine frühere Installation überschrieben. Ändern Sie die Speicherposition der Installation, wenn Sie eine andere Instanz des Agenten installieren möchten; klicken Sie hierzu auf die Schaltfläche, mit der Sie die vorherige Anzeige aufrufen können." },
	    { "UPGRADE_CONFIRMATION_TITLE",    "Eine ältere oder ähnliche Version von {0} ist unter dieser Position bereits vorhanden. Möchten Sie ein Upgrade durchführen?" },
	    { "YES",                             "Ja" },
	    { "NO",                              "Nein" },
	    { "EP_HIGHER_VER_TITLE",             "Höhere Version des Agenten festgestellt." },
	    { "EP_HIGHER_VER_MESSAGE",           "Ein Agent mit einer höheren Version ist bereits auf dieser Maschine an der angegebenen Speicherposition installiert. Ändern Sie die Installationsposition, wenn Sie eine andere Instanz des Agenten installieren möchten. Klicken Sie hierzu auf die Schaltfläche, mit der Sie die vorherige Anzeige aufrufen können. "  },
	    { "SPACE",                           " "/*NLS_IGNORE*/ },
	    { "PROCESS_TIME_OUT",                 "Zeitlimitüberschreitung bei der Verarbeitung."},
	    { "COMMAND_FAIL",                     "Fehler beim Ausführen des Befehls: "},
	    { "NULL_COMMAND",                     "Ungültiger Befehl."},
	    { "INVALID_SVC_REQ",                  "Ungültige Serviceanforderung."},
	    { "EP_REG_ADD_ERR",                   "Fehler beim Hinzufügen des lokalen Agentenregistrys."},
	    { "EP_REG_DELETE_ERR",                "Fehler beim Löschen des lokalen Agentenregistrys."},
	    { "DEL_DIR_FAIL",                     "Fehler beim Löschen des Verzeichnisses: "},
	    { "EP_INVALID_DATA_TITLE",            "Ungültige Daten" },
	    { "EP_INVALID_DATA_MESSAGE",          "In der vorherigen Anzeige haben Sie ungültige Daten eingegeben. Kehren Sie zur vorherigen Anzeige zurück, und geben Sie gültige Daten ein." },
	    { "ZERO_LEN_ERR",                     "Eingegebene Daten haben die Länge null." } ,
	    { "MIN_LEN_ERR",                      "Eingegebene Daten sind kürzer als der Minimalwert von sechs Zeichen." } ,
	    { "NON_POSITIVE_ERR",                 "Eingegebene Daten müssen aus positiven Zahlen bestehen." } ,
	    { "INVALID_CHAR_ERR",                 "Eingegebene Daten enthalten ungültige Zeichen, wie z. B. Anführungszeichen." } ,
	    { "SPACE_ERR",                        "Eingegebene Daten enthalten Leerzeichen." } ,
	    { "INVALID_DATA_ERR",                 "Eingegebene Daten sind ungültig." },
	    { "SUBAGENTS_EXIST_TITLE",            "Subagent vorhanden" },
	    { "SUBAGENTS_EXIST",                  "Dieser Agent verfügt über einen oder mehrere Subagenten." },
	    { "WIN_SVC_TITLE",                    "Informationen zum Agentenservice (optionale Informationen)" } ,
	    { "WIN_SVC_NAME",                     "Name des Agentenservices" } ,
	    { "WIN_SVC_ACCT_INFO",                "Informationen zum Anmeldbenutzerkonto beim Agentenservice" } ,
	    { "WIN_SVC_ID",                       "Benutzer-ID" } ,
	    { "WIN_SVC_PASSWD",                   "Kennwort" } ,
	    { "CA_INCORRECT_JRE_TITLE",           "Nicht unterstützte JRE" } ,
	    { "CA_INCORRECT_JRE_MESSAGE",         "Die JRE, die Sie für diese Installation verwenden möchten, wird nicht unterstützt. Rufen Sie mit der JRE das Installationsprogramm auf, das in diesem Installationspaket enthalten ist, oder rufen Sie die JRE in dem Common Agent auf, für den Sie ein Upgrade durchzuführen versuchen." } ,
	    { "COPY_JRE_CERT_TITLE",              "Berechtigungsnachweise für Agent" },
	    { "COPY_JRE",                         "JRE-Dateien kopieren?" },
	    { "COPY_CERT",                        "Berechtigungsnachweise für Agent ersetzen" },
		{ "COPY_CERT_NOTE",                     "Wenn Sie die Berechtigungsnachweise für den Agent ersetzen, für den Sie ein Upgrade durchführen, wird der Agent beim Start erneut beim Agentenmanager registriert. \n\n\n\nWenn Sie die aktuellen Berechtigungsnachweise beibehalten, muss sich der Agent nicht erneut beim Agentenmanager registrieren." },
	    { "OEM_OPTION_TITLE",                 "OEM - Installationsinformationen" },
	    { "OEM_INSTALL_TYPE",                 "OEM - Installationstyp" },
	    { "OEM_DESC",                         "Diese Markierung gibt an, ob Sie dieses Produkt für einen OEM-Installationstyp installieren möchten. " +
                                                  "Standardmäßig wird die normale Installation vorgenommen. Dies ist dann sinnvoll, " +
                                                  "wenn das Hardwaresystem an einen Kunden gesendet wird, der über bereits installierte " +
                                                  "Software verfügt und Sie dieses Produkt als Teil des bereits installierten Produkts " +
                                                  "installieren möchten."},
	    { "PASSWD_ERR_TITLE",                 "Fehler bei der Gültigkeitsprüfung des Benutzers" },
	    { "PASSWD_ERR",                       "Kennwort oder Benutzername ungültig; stellen Sie sicher, dass Sie die richtige Benutzer-ID und das richtige Kennwort eingeben. " },
	    { "INVALID_ARGUMENTS",                "Ungültige Argumente an dieses Programm übermittelt." },
	    { "FAIL_SERVICE_ACTION",              "Angeforderte Serviceaktion wurde nicht ausgeführt." },
	    { "FAIL_ACTION",                      "Fehler beim Ausführen der angeforderten Aktion." },
	    { "FAIL_UPDATE_NONSTOP_PROPERTY",     "Fehler beim Aktualisieren der Non-Stop-Merkmaldatei." },
	    { "INSUFFICIENT_ARGUMENTS",           "Ungenügend Argumente an dieses Programm übermittelt." },
	    { "FAILED_INSTALL", "Common Agent wurde nicht erfolgreich installiert. Informationen zu diesem Fehler finden Sie in der Datei agentInstall.log im Protokollverzeichnis. "},
		{ "PORT_IN_USE",                      "Port {0} oder ein anderer erforderlicher Port wird bereits verwendet. Wenn der Port von einem anderen Programm verwendet wird, kann der Portkonflikt dazu führen, dass die Anwendung nicht ordnungsgemäß gestartet oder ausgeführt wird." }
    };
}
