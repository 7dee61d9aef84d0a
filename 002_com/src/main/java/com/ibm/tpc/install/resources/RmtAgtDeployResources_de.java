/*
 * Supplies the German text for the remote agent deployment wizard as key and message pairs for
 * java.util.ResourceBundle, which selects this class for German locales by its _de suffix. It
 * lists the same keys in the same order as the Czech bundle, so either locale answers the same
 * lookups. The static contents array is built once at class initialization and handed out by
 * getContents whenever ListResourceBundle loads the pairs.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle leaves lookup, caching and fallback to parent bundles to the
 * library, so this class only has to provide the pair table.
 */
public class RmtAgtDeployResources_de extends ListResourceBundle 
{

  /**
   * ListResourceBundle calls this once when it builds its internal lookup from the pairs. Every
   * key and value must be non-null, or loading the pairs throws.
   */
  public Object[][] getContents()
  {
    // Hands back the single static array rather than building a new one, so repeated calls return
    // the same object.
    return contents;
  }
    
  private static final Object[][] contents =
  { 

    /* Fabric Agent Deployment wizard messages */

    { "RMTAGTDEPLOY_WELCOME", "<html><body><font size=5><b>Willkommen beim InstallShield-Assistenten f\u00FCr die ferne Implementierung von {0}</b></font><br><br>Der InstallShield-Assistent implementiert {1} auf den ausgew\u00E4hlten fernen Hosts.<br>Klicken Sie auf 'Weiter', um fortzufahren.<br><BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE></body></html>" },
    { "FMGR_NOT_INSTALLED", "Fabric Manager Version 2.1.0 oder h\u00F6her muss auf Ihrem Computer installiert sein."},
    { "RMTAGTDEPLOY_IN_PROGRESS", "Auf dem System wird momentan ein anderer Implementierungsjob f\u00FCr einen fernen Agenten ausgef\u00FChrt."},
    { "BUNDLE_SERVER_NOT_READY", "Der Paketserver f\u00FCr Fabric Manager ist nicht bereit, um Pakete zu bedienen."},
    { "NOT_REG_WITH_AGTMGR", "Fabric Manager ist bei keinem Agentenmanager registriert."},
    { "NON_SUPPORTED_UI", "Die ferne Implementierung des Fabric-Agenten wird nicht im Konsolen- oder Befehlszeilenmodus unterst\u00FCtzt."},
    { "RMTAGTDEPLOY_LOG","\nWeitere Informationen finden Sie in der Datei rdlog.txt im Verzeichnis {0}."},

    /* Wizard Panel messages */
    { "NO_RMTHOSTLIST_FOUND", "Es k\u00F6nnen keine verf\u00FCgbaren fernen Hosts f\u00FCr die Implementierung des Fabric-Agenten gefunden werden."},
    { "FOUND_RMTHOSTLIST", "Eine Liste von {0} verf\u00FCgbaren fernen Hosts wurde abgerufen."},
    { "SELECT_RMTHOSTS", "W\u00E4hlen Sie die fernen Hosts aus, f\u00FCr die Sie einen Agenten implementieren m\u00F6chten:"},
    { "RMTHOSTS_CRITERIA", "Die Common Agents auf diesen fernen Hosts werden vom selben Agentenmanager,{0}, wie Fabric Manager auf Ihrem Computer verwaltet."},
    { "CONFIRM_RMTHOSTS_DESC", "Best\u00E4tigen Sie die unten stehende Auswahl der fernen Hosts."},
    { "DEPLOY_RMTHOSTS_TITLE", "Der Fabric-Agent wird auf den folgenden fernen Hosts implementiert:"},

    { "RMTAGTDEPLOY_STATUS", "Implementierungsstatus"},
    { "RMTAGTDEPLOY_WARNING", "Implementierungswarnung"},
    { "RMTAGTDEPLOY_STARTED", "Job zur fernen Implementierung des Fabric-Agenten wurde gestartet."},
    { "RMTAGTDEPLOY_ABORTED", "Job zur fernen Implementierung des Fabric-Agenten wurde abgebrochen."},
    { "RMTAGTDEPLOY_COMPLETED", "Job zur fernen Implementierung des Fabric-Agenten wurde durchgef\u00FChrt."},
    { "RMTAGTDEPLOY_START_FAILED", "Fehler beim Starten des Jobs zur fernen Implementierung des Fabric-Agenten."},
    { "RMTAGTDEPLOY_ABORT_FAILED", "Fehler beim Abbrechen des Jobs zur fernen Implementierung des Fabric-Agenten."},
    { "RMTAGTDEPLOY_ABORT_WARNING", "Das Abbrechen des Jobs zur fernen Implementierung des Agenten erfordert m\u00F6glicherweise eine manuelle Bereinigung von teilweise installierten Agenten auf den fernen Hosts.\n\nM\u00F6chten Sie fortfahren?"},
    { "RMTAGTDEPLOY_ABORT_IGNORED", "Der Job zur fernen Implementierung des Fabric-Agenten wurde bereits durchgef\u00FChrt.  Die Anforderung zum Abbrechen wurde ignoriert."},

    { "DEPLOY_PROGRESS_DESC", "Der Fabric-Agent wird auf {0} fernen Hosts implementiert. Bitte warten Sie."},
    { "DEPLOY_PROGRESS_DETAIL", "    Agentenimplementierung {0} erfolgreich {1} fehlgeschlagen."},
    { "DEPLOY_PROGRESS_DETAIL2", 
      "    Agent wurde erfolgreich auf {0} Hosts implementiert<br>" + 
      "    Die Agentenimplementierung ist auf {1} Hosts fehlgeschlagen<br>" + 
      "    Die Agentenimplementierung wurde auf {2} Hosts abgebrochen."},
    { "ABORT_PROGRESS_DESC", "Die Implementierung des Fabric-Agenten wird abgebrochen. Bitte warten Sie."},
    { "SAVE_PROGRESS_DESC", "Die Ergebnisse der Implementierung des Fabric-Agenten werden gespeichert. Bitte warten Sie."},
    { "STOP_PROGRESS_DETAIL", "Implementierungsjob wird gestoppt..."},
    { "SAVE_PROGRESS_DETAIL", "Ergebnisse des Implementierungsjobs werden abgerufen..."},
    { "STOP_DONE_DETAIL", "Implementierungsjob wird gestoppt ... fertig"},
    { "SAVE_DONE_DETAIL", "Ergebnisse des Implementierungsjobs werden abgerufen ... fertig"},
    { "GET_DEPLOY_PROGRESS_FAILED", "Fehler beim Abrufen des Verlaufs zum Job zur fernen Implementierung des Fabric-Agenten."},
    { "DEPLOY_SUMMARY_DESC", "\u00DCberpr\u00FCfen Sie die unten stehende Implementierungs\u00FCbersicht."},
    { "DEPLOY_LOGS_LOC", "Position der Protokolle der fernen Implementierung des Fabric-Agenten:"},

    { "SUCCEED_DEPLOY",  "Liste der fernen Hosts mit Status \u00FCber erfolgreiche Implementierung:"},
    { "FAILED_DEPLOY",   "Liste der fernen Hosts mit Status \u00FCber fehlgeschlagene Implementierung:"},
    { "ABORTED_DEPLOY",  "Liste der fernen Hosts mit Status \u00FCber abgebrochene Implementierung:"},

    { "FAILED_TO_CONTACT_COMMON_AGENT",        "      ...Verbindung mit Common Agent fehlgeschlagen." },
    { "GET_DEPLOYERSERVICE_PROXY_FAILED",      "      ...Implementierungs-Service-Proxy konnte nicht abgerufen werden." },
    { "INSTALL_DEPLOYER_BUNDLE_FAILED",        "      ...Implementierungspaket konnte nicht installiert werden." },
    { "START_DEPLOYER_BUNDLE_FAILED",          "      ...Implementierungspaket konnte nicht gestartet werden." },
    { "GET_FABRICINSTALL_SERVICE_FAILED",      "      ...Fabric-Installationsservice konnte nicht abgerufen werden." },
    { "INVOKE_INSTALLER_METHOD_FAILED",        "      ...Fabric-Installationsprogramm konnte nicht aufgerufen werden." },
    { "GET_LOGS_FAILED",                       "      ...Agentenprotokoll konnte nicht abgerufen werden." },
    { "UNINSTALL_DEPLOYER_BUNDLE_FAILED",      "      ...Implementierungspaket konnte nicht deinstalliert werden." },
    
    /* panel messages to let user know the server validation and agent list retrieval may take a while */
    { "RMT_RETRIEVAL_MSG", "Die Server\u00FCberpr\u00FCfung und das Abrufen der Agentenliste kann einige Minuten dauern."},
    { "RMT_RETRIEVAL_TITLE", "Server\u00FCberpr\u00FCfung - Agentenabruf"},
    { "RMT_RETRIEVAL_ERRMSG", "Beim Abrufen der Agentenliste vom Agent Manager ist ein Fehler aufgetreten."},
    
    { "NONE", "OHNE" }
  };
}
