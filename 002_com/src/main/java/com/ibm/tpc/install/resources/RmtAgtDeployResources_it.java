/*
 * Holds the Italian wording for the same remote Fabric agent deployment wizard, under the same
 * keys as the Hungarian table. ResourceBundle resolves this class for Italian locales through its
 * _it suffix. ListResourceBundle reads the rows once, on the first lookup, into a key map. Keys
 * missing here fall back to the parent bundle.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Lookup finds this class only while it keeps the base name plus _it in this package. The implicit
 * public constructor is the one ResourceBundle uses to create it.
 */
public class RmtAgtDeployResources_it extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to get the rows it indexes. The parent declares the method
	 * protected, and this one is public.
	 */
	public Object[][] getContents() {
	        // Hands back the static table directly. The field is declared below, but it is already
	        // set here, because static initialization finishes before any instance exists to call
	        // this method.
	        return contents;
    }

    private static final Object[][] contents = {
	{
		"RMTAGTDEPLOY_WELCOME",
		"<html><body><font size=5><b>"
		+ "Benvenuti nella procedura guidata InstallShield per la distribuzione remota di {0}"
		+ "</b></font><br><br>"
		+ "InstallShield distribuir\u00E0 "
		+ "{1}"
		+ " agli host remoti selezionati.<br>"
		+ "Per continuare, fare clic su Avanti.<br>"
                + "<BLOCKQUOTE>" + "{2}" + "<br>" + "{3}" + "<br>" + "{4}" + "<br>" + "</BLOCKQUOTE>"
        + "</body></html>"
	},
	{
		"FMGR_NOT_INSTALLED",
		"Fabric Manager v2.1.0 o successivo deve essere installato sul computer."
	},
	{
		"RMTAGTDEPLOY_IN_PROGRESS",
		"Un altro lavoro di distribuzione remota dell'agente remoto \u00E8 attivo sul sistema."
	},
	{
		"BUNDLE_SERVER_NOT_READY",
		"Il server bundle sul Fabric Manager non \u00E8 pronto per gestire i bundle."
	},
	{
		"NOT_REG_WITH_AGTMGR",
		"Il Fabric Manager non \u00E8 registrato con un gestore agenti."
	},
	{
		"NON_SUPPORTED_UI",
		"La distribuzione del fabric agent remota non \u00E8 supportata in modalit\u00E0 console o silent."
	},
	{
		"RMTAGTDEPLOY_LOG",
        "\nPer ulteriori informazioni verificare il file rdlog.txt nella directory {0}."
	},
	{
		"NO_RMTHOSTLIST_FOUND",
		"Impossibile trovare host remoti per distribuire Fabric Agent."
	},
	{
		"FOUND_RMTHOSTLIST",
		"Richiamati {0} host remoti disponibili."
	},
	{
		"SELECT_RMTHOSTS",
		"Selezionare gli host remoti ai quali distribuire un agente:"
	},
	{
		"RMTHOSTS_CRITERIA",
		"Gli agenti comuni su questi host remoti sono gestiti dallo stesso gestore agent,{0}, come il Fabric Manager presente sul computer."
	},
	{
		"CONFIRM_RMTHOSTS_DESC",
		"Confermare la selezione degli host remoti."
	},
	{
		"DEPLOY_RMTHOSTS_TITLE",
		"Fabric Agent verr\u00E0 distribuito ai seguenti host remoti:"
	},
	{
		"RMTAGTDEPLOY_STATUS",
		"Stato distribuzione"
	},
	{
		"RMTAGTDEPLOY_WARNING",
		"Distribuzione - Avvertenza"
	},
	{
		"RMTAGTDEPLOY_STARTED",
		"Lavoro di distribuzione fabric agent remoto avviato"
	},
	{
		"RMTAGTDEPLOY_ABORTED",
		"Lavoro di distribuzione fabric agent remoto interrotto"
	},
	{
		"RMTAGTDEPLOY_COMPLETED",
		"Lavoro di distribuzione fabric agent remoto completato"
	},
	{
		"RMTAGTDEPLOY_START_FAILED",
		"Impossibile avviare il lavoro di distribuzione fabric agent remoto."
	},
	{
		"RMTAGTDEPLOY_ABORT_FAILED",
		"Impossibile interrompere il lavoro di distribuzione fabric agent remoto."
	},
	{
		"RMTAGTDEPLOY_ABORT_WARNING",
		"L'interruzione del lavoro di distribuzione fabric agent remoto potrebbe richiedere la ripulitura manuale degli agent parzialmente installati sugli host remoti.\n\nSi desidera continuare?"
	},
	{
	    "RMTAGTDEPLOY_ABORT_IGNORED",
		"Lavoro di distribuzione fabric agent remoto gi\u00E0 completato.  Richiesta di interruzione ignorata."
	},
	{
                "DEPLOY_PROGRESS_DESC",
                "Distribuzione fabric agent a {0} host remoti. Attendere..."
	},
	{
                "DEPLOY_PROGRESS_DETAIL",
                "    Distribuzione agent {0} non riuscita {1} correttamente."
	},
	{
                "DEPLOY_PROGRESS_DETAIL2",
                "    Agente distribuito correttamente a {0} host<br>"
                + "    Distribuzione agent non eseguita su {1} host<br>"
                + "    Distribuzione agent annullata su {2} host."
	},
	{
	    "ABORT_PROGRESS_DESC",
                "Interruzione distribuzione fabric agent remoto in corso. Attendere..."
	},
	{
	    "SAVE_PROGRESS_DESC",
                "Salvataggio risultati distribuzione fabric agent remoto. Attendere..."
	},
	{
                "STOP_PROGRESS_DETAIL",
                "Arresto lavoro di distribuzione..."
	},
	{
                "SAVE_PROGRESS_DETAIL",
                "Richiamo risultati lavoro di distribuzione..."
	},
	{
             "STOP_DONE_DETAIL",
                "Arresto lavoro di distribuzione eseguito."
	},
	{
                "SAVE_DONE_DETAIL",
                "Richiamo risultati lavoro di distribuzione eseguito."
	},
	{
		"GET_DEPLOY_PROGRESS_FAILED",
		"Impossibile richiamare lo stato di avanzamento del lavoro di distribuzione fabric agent remoto."
	},
	{
	    "DEPLOY_SUMMARY_DESC",
                "Rivedere il riepilogo della distribuzione."
	},
	{
                "DEPLOY_LOGS_LOC",
                 "Ubicazione dei file di log della distribuzione fabric agent remoto:"
	},
	{
                "SUCCEED_DEPLOY",
                "Host remoti con stato di distribuzione completata:"
	},
	{
                "FAILED_DEPLOY",
                "Host remoti con stato di distribuzione non completata:"
	},
	{
                "ABORTED_DEPLOY",
                "Host remoti con stato di distribuzione annullata:"
	},
	{
	    "FAILED_TO_CONTACT_COMMON_AGENT",
                "      ...Impossibile contattare l'agente comune."
	},
	{
                "GET_DEPLOYERSERVICE_PROXY_FAILED",
                "      ...Impossibile richiamare il proxy del servizio deployer."
	},
	{
                "INSTALL_DEPLOYER_BUNDLE_FAILED",
                "      ...Impossibile installare il deployer bundle."
	},
	{
                "START_DEPLOYER_BUNDLE_FAILED",
                "      ...Impossibile avviare il deployer bundle."
	},
	{
                "GET_FABRICINSTALL_SERVICE_FAILED",
                "      ...Impossibile richiamare il servizio di installazione Fabric."
	},
	{
                "INVOKE_INSTALLER_METHOD_FAILED",
                "      ...Impossibile richiamare il programma di installazione Fabric."
	},
	{
                "GET_LOGS_FAILED",
                "      ...Impossibile richiamare il log agent."
	},
	{
                "UNINSTALL_DEPLOYER_BUNDLE_FAILED",
                "      ...Impossibile disinstallare il deployer bundle."
	},
	{
                "RMT_RETRIEVAL_MSG",
                "La convalida del server e il richiamo dell'elenco agenti possono impiegare diversi minuti."
	},
	{
	    "RMT_RETRIEVAL_TITLE",
                "Convalida server - Richiamo agente"
	},
	{
	    "RMT_RETRIEVAL_ERRMSG",
                "Errore avvenuto richiamando l'elenco agenti dal gestore agenti."
	},
	{
		"NONE",
		"NESSUNO"
	}
};
}
