/*
 * Holds the German texts for an installer's prompts, warnings and status messages as a
 * ListResourceBundle. When a bundle lookup resolves to the de suffix, this class is loaded and
 * getContents supplies its rows. Each later lookup returns the text stored under the requested
 * key. The keys repeat those of the other language bundles, so the installer can switch language
 * without changing any key it asks for.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A missing key here is not an error by itself: the lookup continues in the parent bundles and
 * raises MissingResourceException only if none of them holds the key.
 */
public class ManagerResources_de extends ListResourceBundle {

	/**
	 * Hands back the shared static array, so every instance of this bundle works from the same
	 * rows.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Several rows wrap words in single quotes, such as 'Weiter'. If such a text goes through
	 * MessageFormat, a quoted pair is copied as literal text with the quotes removed.
	 * DBNAME_CHANGE formatted with "X" and "Y" then reads "von X auf Y geändert" and later "auf
	 * Weiter", without quote marks. Its placeholders still work because they stand before the
	 * first quote. Shown without formatting, the quotes stay visible. Keys must be Strings, and no
	 * key or value may be null.
	 */
	private static final Object[][] contents = {
			{ "DBNAME_CHANGE", "WARNUNG: Sie haben den Datenbanknamen von {0} auf {1} geändert. Alte Daten gehen verloren. Gehen Sie einen Schritt zurück, um den Datenbanknamen erneut zu ändern, oder klicken Sie auf 'Weiter', um unter Beibehaltung der Änderung fortzufahren." },
			{ "DBUSER_CHANGE", "WARNUNG: Sie haben den Datenbankbenutzer von {0} auf {1} geändert. Stellen Sie sicher, dass {1} für den Zugriff auf die Datenbank {2} berechtigt ist. Andernfalls könnte die Installation fehlschlagen oder es könnte zu Problemen bei der Ausführung des Produkts kommen. Gehen Sie einen Schritt zurück, um den Benutzer erneut zu ändern, oder klicken Sie auf 'Weiter', um unter Beibehaltung der Änderung fortzufahren." },
			{ "DB2CLDChoice", "Wählen Sie das gewünschte Datenbankrepository aus." },
			{ "DB2", "DB2" },
			{ "CLD", "Cloudscape" },
			{ "CLD_LIMIT", "Die Cloudscape-Datenbank sollte nicht zur Überwachung und zum Management großer SAN-Produktionsumgebungen verwendet werden.  Die Gesamtgröße des SAN und die Anzahl der Fabric Manager-Agenten sollte eingeschränkt werden, wenn Sie Cloudscape als Fabric Manager-Datenbank verwenden."},
			{ "DB2REQUIRED", "Wenn Sie DB2 als Datenbankrepository verwenden möchten, muss DB2 auf der Maschine vorinstalliert sein." },		
			{ "WASChoice", "Wählen Sie den gewünschten WebSphere Application Server aus." },
			{ "FULL_WAS", "Nicht integrierter (vollständiger) WebSphere Application Server" },
			{ "EMBEDDED_WAS", "Integrierter WebSphere Application Server - Express" },
			{ "EMBEDDED_LIMIT", "" },
			{ "WASREQUIRED", "Wenn Sie einen nicht integrierten (vollständigen) Websphere Application Server verwenden, muss er auf der Maschine vorinstalliert sein." },
			{ "WEBSPHERE_NOT_FOUND", "WebSphere Application Server 5.x konnte auf dieser Maschine nicht gefunden werden." },
			{ "WEBSPHERE_VERSION_NOT_OK", "WebSphere Application Server V5.1 oder höher ist erforderlich." },
			{ "START_WAS_SERVICE", "Die Installation wird den Service 'IBM Websphere AdminServer' starten, um fortzufahren." },
			{ "MANUAL_START_WAS_SERVICE", "Die Installation kann erst dann fortgesetzt werden, wenn Sie den Service 'Websphere AdminServer' gestartet haben." },
			{ "RESTART_WAS_SERVICE", "Der Service 'IBM Websphere AdminServer' wird erneut gestartet - bitte warten..." },
			{ "USERID_NOT_EXIST", "Die Benutzer-ID ist keine vorhandene Benutzer-ID des Betriebssystems." },
			{ "WSPasswordPanel.description", "Dieser Benutzername/Kennwort kann die Sicherheit aktivieren/inaktivieren." },
			{ "WSPasswordPanel.topMessage", "Geben Sie die Benutzer-ID und das Kennwort für den IBM Websphere Application Server-Administrator ein.  Beachten Sie, dass wenn die Benutzer-ID nicht vorhanden ist, wird eine Benutzer-ID anhand der eingegebenen Benutzer-ID und des eingegebenen Kennworts erstellt." },
			{ "AgentManager.header", "Agentenmanagerregistrierung" },
			{ "AgentManager.registering", "Registrierung beim Agentenmanager auf Hostname: {0} Port {1}." },
			{ "AgentManager.registerFailed", "Registrierung von Fabric Manager beim Agentenmanager bei Hostname: {0} Port: {1} ist fehlgeschlagen." },
			{ "AgentManager.registerOK", "Fabric Manager wurde beim Agentenmanager erfolgreich registriert." },
			{ "AgentManager.info", "Informationen zum Agentenmanager" },
			{ "AgentManager.noContact", "Keine Verbindung zum Agentenmanager bei Hostname: {0} Port: {1}.\n" +
										"Installationen neuer Inband-Agenten sind erst zulässig, wenn Fabric Manager beim Agentenmanager registriert wird." },
			{ "AgentManager.badAgentRegPass", "Das Kennwort für die Agentenregistrierung ist falsch." },
	
	};
}
