/*
 * Supplies the German text for the common installer as a table of key/value pairs that Java's
 * resource-bundle machinery looks up by key. The class extends ListResourceBundle, and the "_de"
 * suffix on the class name lets ResourceBundle.getBundle pick it for a German locale when it is
 * asked for the matching base name. The only code is getContents, which hands the static contents
 * table to ListResourceBundle. ListResourceBundle then builds its own key index from that table,
 * so callers go through getString or getObject and never touch the array directly. Keys not listed
 * here are looked up in whatever parent bundle getBundle links in, and a key missing from every
 * bundle in that chain makes getString throw MissingResourceException.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * This is the German version of messages used in common installer
 * 
 */
public class CommonInstallResources_de extends ListResourceBundle {

	private static final Object[][] contents = {

			{"LP_INVALID_MEDIA", "{0} ist keine g\u00fcltige Datentr\u00e4gerposition f\u00fcr \"{1} - {2}\""},
			{"LP_INVALID_MEDIA_TITLE", "Ung\u00fcltige Datentr\u00e4ger"},
            {"LP_CHOICE_CAPTION", "W\u00e4hlen Sie ein Produkt aus der Familie \"{0}\" aus."},
            { "STARTING", "{0} wird gestartet."},
            { "STOPPING", "{0} wird gestoppt."},
            { "INST_GUID", "Tivoli GUID-Paket wird installiert."},
			{"LP_MEDIA_LOCATION_DESC", "Geben Sie die Position f\u00fcr Datentr\u00e4ger \"{0}\" an."},
			{"USER_NOT_ADMIN", "FEHLER: Der derzeit angemeldete Benutzer besitzt keine administrative (root) Funktionalit\u00e4t. Die Installation kann nicht fortgesetzt werden."},
			{"SERVICE_RUNNING", "{0} ist aktiv. Das Installationsprogramm muss den Service stoppen, um fortzufahren. Klicken Sie auf 'Weiter', um ihn zu stoppen."},
			{"W2K_ONLY", "{0} wird nur unter MS Windows 2000 unterst\u00fctzt. Die Installation kann nicht fortgesetzt werden."},
			{"WNT_ONLY", "{0} wird nur unter MS Windows NT oder 2000 unterst\u00fctzt. Die Installation kann nicht fortgesetzt werden."},
			{"W2K_AIX_SOL", "{0} wird nur unter MS Windows 2000, Sun Solaris und IBM AIX unterst\u00fctzt. Die Installation kann nicht fortgesetzt werden."},
			{"STILL_RUNNING", "{0} ist noch immer aktiv. Letzter Stoppversuch war nicht erfolgreich. Klicken Sie auf 'Weiter', um es erneut zu versuchen, oder stoppen Sie den Service manuell, und klicken Sie auf 'Weiter', um fortzufahren."},
			{"ANOTHER_RUNNING", "Auf der Maschine wird bereits eine Kopie des Installations-/Deinstallationsprogramms von {0} ausgef\u00fchrt!" },
			{"CONSOLE_INSTALLED", "Die Konsole ist bereits auf dieser Maschine installiert. Deinstallieren Sie die Konsole, bevor Sie Fabric Manager auf dieser Maschine installieren."},
			{"MANAGER_INSTALLED", "Fabric Manager ist bereits auf dieser Maschine installiert und enth\u00e4lt die Konsole."},
			{"UNINSTALLED_LOWER_VERSION", "Bitte deinstallieren Sie Version {0}, bevor Sie {1} installieren."},
			{"ITSRMmanager", "IBM Tivoli Storage Productivity Center for Fabric - Manager"},
			{"ITSRMagent", "IBM Tivoli Storage Productivity Center for Fabric - Agent"},
			{"ITSRMconsole", "IBM Tivoli Storage Productivity Center for Fabric - Konsole"},
			{"ITSRM", "IBM Tivoli Storage Productivity Center for Fabric"},
			{"ITSANMagent", "IBM Tivoli Storage Productivity Center for Fabric - Agent "},
			{"ITSANM", "IBM Tivoli Storage Productivity Center for Fabric"},
			{"SPACE", " "},
			{"MQforITSRM", "MQ Series 5.2 f\u00fcr TPC for Fabric"},
			{"ComPasswordPanel.description1", "Dieses Kennwort wird als Kennwort f\u00fcr die Installation von Fabric Manager festgelegt."},
			{"ComPasswordPanel.description2", "Dieses Kennwort muss mit dem Kennwort f\u00fcr die Installation des Managers identisch sein, da sonst die Kommunikation mit Fabric Manager fehlschl\u00e4gt."},
			{"ComPasswordPanel.topMessage", "Geben Sie das Kennwort f\u00fcr die Hostauthentifizierung ein.  Bitte beachten Sie, dass alle verwalteten Hosts und die fernen Konsole, die mit Fabric Manager in Verbindung treten m\u00f6chten, dasselbe Kennwort verwenden m\u00fcssen."},
			{"WRONG_OS","Die Installation wird abgebrochen, weil die Plattform oder die BS-Ebene nicht unterst\u00fctzt werden.  Weitere Informationen \u00fcber die unterst\u00fctzten Plattformen finden Sie im Planungs- und Installationshandbuch"},
			{"SYSTEM_REBOOT_MSG", "Seit der letzten Deinstallation haben Sie Ihr System nicht neu gestartet. Damit \"{0}\" installiert werden kann, muss Ihr Computer neu gestartet werden."},
			{"STTIME", "    Startzeit    : "},
			{"CMDLABEL", "    BEFEHL       : "},
			{"DESLABEL", "    BESCHREIBUNG : "},
			{"OUTLABEL", "    AUSGABEDATEI : "},
			{"ERRLABEL", "    FEHLERDATEI  : "},
			{"CURRTIME", "    Aktuelle Zeit: "},
			{"LOOKUPMSG", "Weitere Informationen enthalten die Fehler- und Ausgabedateien. "},
			{"FAILMSG", "Der folgende Befehl ist fehlgeschlagen: "},
			{"DASH_OR_SPACE_IN_SRC_DIR", "Der Name von Quellenverzeichnis \"{0}\" enth\u00e4lt Leerzeichen oder Gedankenstriche. Kopieren Sie das Installationsimage in ein Verzeichnis, das keine Leerzeichen oder Gedankenstriche enth\u00e4lt."},
			{"DASH_OR_SPACE_IN_DEST_DIR", "Der Name von Zielverzeichnis \"{0}\" enth\u00e4lt Leerzeichen oder Gedankenstriche. Verwenden Sie f\u00fcr die Installation ein Verzeichnis, das keine Leerzeichen oder Gedankenstriche enth\u00e4lt."},
			{"SRC_DIR_NAME_LIMIT_EXCEED", "Der Name des Quellenverzeichnisses \u00fcberschreitet die Begrenzung von {0} Zeichen. "},
		    {"DEST_DIR_NAME_LIMIT_EXCEED", "Der Name des Zielverzeichnisses \u00fcberschreitet die Begrenzung von {0} Zeichen. "},
		    {"SRC_DEST_DIR_NAME_LIMIT_EXCEED", "Die Namen von Quellen- und Zielverzeichnis \u00fcberschreitet die Begrenzung von {0} Zeichen. "},
		    {"NO_ITSANM", "Es sind keine Produktkomponenten von IBM Tivoli Storage Productivity Center for Fabric auf dieser Maschine installiert."},   
		    {"SINGLE_USER_DESC", "Einfache/Mehrfache Auswahl von Benutzer-ID/Kennwort"},
		    {"USE_DB2_ADMIN_ID_FOR", "Benutzer-ID/Kennwort des DB2-Administrators verwenden f\u00fcr"},
		    {"USE_WAS_ADMIN_ID_FOR", "Benutzer-ID/Kennwort des WebSphere-Administrators verwenden f\u00fcr:"},
		    {"DB2_USER_ID_PASS", "DB2-Benutzer-ID/Kennwort"},
		    {"WAS_ADMIN_ID_PASS", "Benutzer-ID/Kennwort des WebSphere-Administrators"},
		    {"HOST_AUTH_PASS", "Kennwort f\u00fcr Hostauthentifizierung"},
		    {"NV_PASS", "NetView-Kennwort (wenn zutreffend)"},
		    {"INVALID_HOST_NAME", "Ung\u00fcltiger Hostname \"{0}\"; die Dom\u00e4ne fehlt.\n\u00dcberpr\u00fcfen Sie Ihren Hosteintrag im DNS, in der Datei /etc/hosts oder in der Datei HOSTS."},
		    {"INVALID_HOST_NAME_TITLE", "Ung\u00fcltiger Hostname"},
		    {"NO_GUID", "Fehler: Tivoli-GUID-Eintrag fehlt. Agentenservices werden nicht funktionieren. Weitere Einzelheiten finden Sie in den GUID-Installationsprotokollen im Verzeichnis {0}."},
        	{"SELECT_INSTALL_TYPE", "W\u00e4hlen Sie den Typ der Installation aus, die Sie durchf\u00fchren m\u00f6chten:"},
        	{"SERVER_INSTALL", "Fabric Manager-Installation"},
        	{"RMT_AGT_DEPLOY", "Implementierung des fernen Fabric Agent"},
        	{"SEL_SRVR_INSTALL", "W\u00e4hlen Sie 'Fabric Manager-Installation' aus, um IBM Tivoli Storage Productivity Center for Fabric - Manager auf Ihrem Computer zu installieren"},
        	{"SEL_RMT_AGT_DEPLOY", "W\u00e4hlen Sie 'Implementierung des fernen Fabric-Agenten' aus, um IBM Tivoli Storage Productivity Center for Fabric - Agent auf fernen Computern zu implementieren"},
        	{"DESELECT_ALL", "Alles abw\u00e4hlen"},
        	{"SELECT_ALL", "Alles ausw\u00e4hlen"},
        	{"ABORT", "Abbrechen"},
        	{"REG_SVR_TITLE", "Informationen zum Agentenmanager.  (* Musseingabefelder)"},
        	{"PRIV_SVR_INFO", "Dieser Agentenmanager wird zur Registrierung von Fabric Manager verwendet."},
        	{"PRIM_SVR_NAME", "Name oder IP-Adresse des Agentenmanagers *"},
        	{"PRIM_SVR_PORT", "Registrierungsport des Agentenmanagers *"},
        	{"SVR_REG_INFO", "Registrierungsinformationen, die beim Agentenmanager angegeben wurden."},
        	{"AGT_REG_PASSWORD", "Registrierungskennwort f\u00fcr den Agenten *"},
        	{"AGT_REG_PASSWORD2", "Registrierungskennwort f\u00fcr den Agenten best\u00e4tigen *"},
        	{"AGT_REG_CONTEXTROOT", "Kontextstammverzeichnis der Agentenregistrierung"},
        	{"RMGR_REG_USERNAME", "Benutzer-ID f\u00fcr die Ressourcenmanagerregistrierung *"},
        	{"RMGR_REG_PASSWORD", "Kennwort f\u00fcr die Ressourcenmanagerregistrierung *"},
        	{"RMGR_REG_PASSWORD2", "Kennwort f\u00fcr die Ressourcenmanagerregistrierung best\u00e4tigen *"},
			{"AGENT_REG", "Agentenregistrierung"},
        	{"RES_MGR_REG", "Ressourcenmanagerregistrierung"},
        	{"CREATE_CA_PROP_ERROR", "Erstellung von {0} nicht m\u00f6glich."},
        	{"SAVE_CA_PROP_ERROR", "Informationen zum Agentenmanager k\u00f6nnen nicht in {0} gespeichert werden."},
        	{"COMMON_AGENT_DOWN_1", "Keine Kommunikation mit dem allgemeinen Agenten m\u00f6glich; \u00fcberpr\u00fcfen Sie, ob der allgemeine Agent aktiv ist, und verwenden Sie anschlie\u00dfend die Option 'Weiter'."},
        	{"COMMON_AGENT_DOWN_2", "Keine Kommunikation mit dem allgemeinen Agenten m\u00f6glich; \u00fcberpr\u00fcfen Sie, ob der allgemeine Agent aktiv ist, und f\u00fchren Sie die Installation erneut durch."},
        	{"AMINFO_CHANGED", "Warnung: Sie haben die Informationen zum Agentenmanager f\u00fcr Fabric Manager ge\u00e4ndert.  Wenn die Fabric-Agenten noch mit alten Informationen konfiguriert sind, k\u00f6nnen sie m\u00f6glicherweise nicht mit Fabric Manager kommunizieren.  M\u00f6chten Sie fortfahren?"},
        	{"AgtMgrInfoValidator.HostnameError", "Geben Sie einen vollst\u00e4ndig qualifizierten Hostnamen oder eine vollst\u00e4ndig qualifizierte IP-Adresse ein."},
        	{"AgtMgrInfoValidator.MandatoryFieldError", "Geben Sie die f\u00fcr eine Registrierung beim Agentenmanager erforderlichen Informationen ein."},
        	{"AgtMgrInfoValidator.PortError", "Die Nummer des Socket-Ports muss zwischen 1 und einschlie\u00dflich 65535 liegen."},
			{"INS7012E", "Beim Versuch, das Zertifikat vom \u00f6ffentlichen Port des Agentenmanagers herunterzuladen, trat ein Fehler auf. Stellen Sie sicher, dass der Hostname \"{0}\" und der \u00f6ffentliche Port \"{1}\" des Agentenmanagers korrekt sind. \u00dcberpr\u00fcfen Sie dar\u00fcber hinaus die Konnektivit\u00e4t zum Agentenmanager.  Standardm\u00e4\u00dfig ist der Agentenmanager mit einem \u00f6ffentlichen Port von '9513' konfiguriert.<br> Der Agentenmanager gab die folgende Fehlernachricht zur\u00fcck:  "},
        	{"INS7013E", "Speichern des Zertifikats des Agentenmanagers fehlgeschlagen. Die Truststoredatei f\u00fcr das Zertifikat konnte an der Position \"{0}\" nicht erstellt werden.</p>"},
        	{"INS7014I", "Kennwort f\u00fcr die Registrierung des Agenten gepr\u00fcft."},
        	{"INS7015E", "Pr\u00fcfung des Benutzernamens und Kennworts f\u00fcr die Registrierung des Ressourcenmanagers fehlgeschlagen. Benutzername, Kennwort oder Berechtigungstyp nicht korrekt.<br> Benutzername: \"{0}\"<br> Berechtigungstyp: \"{2}\""},
        	{"INS7016W", "Kennwort f\u00fcr die Registrierung des Agenten konnte nicht gepr\u00fcft werden. Das Kennwort war m\u00f6glicherweise korrekt, doch der Pr\u00fcfversuch wurde durch eine Einschr\u00e4nkung f\u00fcr doppelte Registrierung blockiert, die durch die aktuelle Agentenmanagerkonfiguration implementiert wird. Weitere Einzelheiten hierzu finden Sie in der Dokumentation."},
        	{"INS7017E", "Entschl\u00fcsselung des Kennworts f\u00fcr die Registrierung des Agenten fehlgeschlagen."},
			{"INS7018E", "Beim Versuch, das Kennwort zur Agentenregistrierung f\u00fcr den Agentenmanager zu authentifizieren, trat ein Fehler auf. Stellen Sie sicher, dass der angegebene Registrierungsport \"{0}\" mit dem auf dem Agentenmanager konfigurierten Registrierungsport \u00fcbereinstimmt. \u00dcberpr\u00fcfen Sie dar\u00fcber hinaus die Konnektivit\u00e4t zum Agentenmanager.<br> Der Agentenmanager gab die folgende Fehlernachricht zur\u00fcck:  "},
        	{"INS7020E", "Beim Versuch, die Informationen des Agentenmanagers zu pr\u00fcfen, trat ein Fehler auf. <br> Der Agentenmanager gab die folgende Fehlernachricht zur\u00fcck:"},
        	{"INS7022E", "Beim Versuch, das Kennwort f\u00fcr die Registrierung des Ressourcenmanagers zu pr\u00fcfen, trat ein Fehler auf. Stellen Sie sicher, dass der angegebene Registrierungsport \"{0}\" mit dem auf dem Agentenmanager konfigurierten Registrierungsport \u00fcbereinstimmt. \u00dcberpr\u00fcfen Sie dar\u00fcber hinaus die Konnektivit\u00e4t zum Agentenmanager."},
        	{"INS7023E", "Pr\u00fcfung des Kennworts f\u00fcr die Registrierung des Agenten fehlgeschlagen. Das Kennwort ist nicht korrekt."},
        	{"INS7024I", "Der Benutzername und das Kennwort f\u00fcr die Registrierung des Ressourcenmanagers wurden gepr\u00fcft."},
        	{"INS7025W", "Das Kennwort f\u00fcr die Registrierung des Ressourcenmanagers konnte nicht gepr\u00fcft werden. Der Benutzername und das Kennwort waren m\u00f6glicherweise korrekt, doch der Pr\u00fcfversuch wurde durch eine Einschr\u00e4nkung f\u00fcr doppelte Registrierung blockiert, die durch die aktuelle Agentenmanagerkonfiguration implementiert wird."},
        	{"INS7026E", "Die Ausf\u00fchrung einer Abfrage auf dem Agentenmanager schlug fehl.  Stellen Sie sicher, dass der Registrierungsport \"{0}\" mit dem auf dem Agentenmanager konfigurierten Registrierungsport \u00fcbereinstimmt. \u00dcberpr\u00fcfen Sie dar\u00fcber hinaus die Konnektivit\u00e4t zum Agentenmanager. <br> Der Agentenmanager gab die folgende Fehlernachricht zur\u00fcck:  "},
        	{"AMError", "<p>Fehlernachricht:</p>"},
        	{"PUBLIC_PORT", "\u00d6ffentlicher Port des Agentenmanagers *"},
    };

    /**
     * This method returns the contents of the bundle.
     * Each item is an Object array with two items,
     * the key (a String) who's value must be unique,
     * and the value associated with this key.
     * @return the contents array
     */
    public Object[][] getContents() {
        // Returns the static table itself rather than a copy, so every call gives back the same
        // array instance. ListResourceBundle calls this when it first needs to look something up
        // and caches the resulting map, so later changes to the array are not guaranteed to show
        // up in lookups. A new message therefore has to be added as another key/value row inside
        // contents, with a key that is not already used in the table.
        return contents;
    }
}
