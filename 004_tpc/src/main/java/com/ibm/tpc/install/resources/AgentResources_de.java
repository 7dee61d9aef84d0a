/*
 * Supplies German text for the agent installer messages, with the base class as parent.
 * ResourceBundle.getBundle chooses it when the requested locale's language is German. A lookup
 * checks this table first and only then falls back to the parent. An entry here therefore
 * overrides the English text for the same key, and a key absent here is still resolved from the
 * parent. The class holds only data: no logic runs beyond returning the array.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Locales such as de_AT or de_CH also land here when no class with the full country suffix exists,
 * because getBundle drops the country part before trying the language alone.
 */
public class AgentResources_de extends ListResourceBundle {
    /**
     * German word order moves the placeholder to the front. Formatting "{0} wird installiert..."
     * with java.text.MessageFormat and the argument "Agent X" gives "Agent X wird installiert...",
     * so the numbered placeholder lets the argument sit anywhere in the sentence. Keys stay in
     * English and must match the base class exactly. Values use non-ASCII letters such as ü
     * directly, which relies on the build compiling the file with the matching source encoding.
     */
    static final Object[][] contents = {
    {"Error","Fehler"},
    {"Warning","Warnung"},
    {"ProductDisplayName","IBM Tivoli Storage Productivity Center for Fabric - Agent"},
    {"ProductDescription","IBM Tivoli Storage Productivity Center for Fabric - Agenteninstallation"},
    {"newInstallPanel.description","Beschreibung zur Erstinstallation des Agenten"},
    {"newInstallPanel.text","Dies ist eine Erstinstallation des Agenten"},
    {"reinstallPanel.description","Beschreibung zur Reinstallation des Agenten"},
    {"reinstallPanel.text","Dies ist eine Reinstallation des Agenten"},
    {"agent.description1","Geben Sie den Fabric Manager-Namen und die erforderliche Portnummer ein.  Der Fabric Manager-Name muss vollständig qualifiziert sein."},
    {"agent.typeManagerName","Geben Sie den Fabric Manager-Namen ein:"},
    {"agent.typeManagerPort","Geben Sie die Fabric Manager-Portnummer ein:"},
    {"HostNameValidator.title","Hostname eingeben"},
    {"HostNameValidator.nameInputError","In das Eingabefeld muss ein vollständig qualifizierter Hostname eingegeben werden."},
    {"INSTALL", "{0} wird installiert..."},
    {"UPGRADE", "{0} wird aktualisiert"},
    {"UNINSTALL", "{0} wird deinstalliert..."},
    {"DEPLOY", "{0} wird implementiert..."},
    {"CONFIGURING", "{0} wird konfiguriert..."},
    {"IBM_TCA","IBM Tivoli Common Agent"},
    {"FABRIC_AGENT","Tivoli Storage Productivity Center for Fabric - Agent"},
    {"SANM_AGENT","IBM Tivoli Storage Network Area Manager - Agent"},
    {"PASSWORD_ID_PANEL.HEADER","Kennwortüberprüfung"},
    {"PASSWORD_ID_PANEL.NOT_REG","Agenteninstallationen können nicht durchgeführt werden, da Fabric Manager nicht beim Agentenmanager registriert ist."},
    {"PASSWORD_ID_PANEL.COMM_FAILED","Zu Fabric Manager kann keine Verbindung hergestellt werden. Überprüfen Sie, ob der Hostname, der Port und das Hostauthentifizierungskennwort richtig sind."},
    {"EP_SELECTION.FULL_EP_LIST","Endpunktauswahl wird durchgeführt.\nFolgende allgemeine Agenten wurden auf der lokalen Maschine ermittelt:"},
    {"EP_SELECTION.NO_EP_FOUND","Endpunktauswahl wird durchgeführt.\nAuf der lokalen Maschine wurden keine allgemeinen Agenten ermittelt."},
    {"EP_SELECTION.INVALID_AM_ID","Endpunktauswahl wird durchgeführt.\nFolgende allgemeine Agenten melden eine ungültige Agentenmanager-ID; somit werden sie nicht als Ziel der Fabric-Installation ausgewählt:"},
    {"EP_SELECTION.SAME_AM_ID","Endpunktauswahl wird durchgeführt.\nDie folgenden allgemeinen Agenten wurden beim selben Agentenmanager registriert wie der Fabric-Server:"},
    {"EP_SELECTION.NO_EP_MATCH_AM","Endpunktauswahl wird durchgeführt.\nEs wurden keine allgemeinen Agenten ermittelt, die beim selben Agentenmanager registriert wurden wie der Fabric-Server."},
    {"EP_SELECTION.SELECTED","Endpunktauswahl wird durchgeführt.\nFolgender allgemeiner Agent wurde als Ziel der Fabric Agent-Installation ausgewählt:"},
    {"EP_SUBAGENT_EXIST", "In diesem allgemeinen Agenten ist mindestens ein Subagent vorhanden; der allgemeine Agent kann nicht deinstalliert werden."},
    {"BundleErrorMsg.Install", "Installation von Fabric Manager Agent wurde mit Fehlern beendet. Das Agentenpaket wurde nicht implementiert. \nWeitere Informationen finden Sie in der Datei {0}."},
    {"BundleErrorMsg.Reinstall", "Neuinstallation von Fabric Manager Agent wurde mit Fehlern beendet. Das Agentenpaket wurde nicht noch einmal implementiert. \nWeitere Informationen finden Sie in der Datei {0}."},
    {"BundleErrorMsg.Uninstall", "Deinstallation von Fabric Manager Agent wurde mit Fehlern beendet. Die Implementierung des Agentenpakets wurde nicht aufgehoben. \nWeitere Informationen finden Sie in der Datei {0}."},
    {"CAInstallerVersionUnknown", "Die Version des Installationsprogramms für den allgemeinen Agenten kann nicht festgestellt werden."},

    {"MaintenceLevelError.install", "Der Agent kann nicht installiert werden; das minimale Programmfix {0} ist nicht vorhanden."},

    {"CAProxyErrorMsg", "Mögliche Fehlerursachen:\nIhr Zertifikat ist abgelaufen, ungültig, oder es wurde widerrufen.\n Agentenmanager ist nicht aktiv.\n Für die Herstellung einer Verbindung zum Agentenmanager wurde der falsche Host oder Port verwendet.\nDas Kennwort ist falsch."},
    {"UninstallEventProtocol.install", "Deinstallieren Sie den Ereignisprotokolltreiber, und wiederholen Sie die Installation des Agenten."},
    {"RequiredOSError.install", "Die Version des Betriebssystems oder das Programmfix werden nicht unterstützt!"}
    };

    /**
     * Returns the same static array on every call. ListResourceBundle reads it on the first lookup
     * and serves later getString calls from its own map.
     */
    public Object[][] getContents(){
        return contents;
    }
}
