/*
 * Supplies the Italian text for installer messages, panel labels, product names and error reports
 * as a resource bundle keyed by fixed string identifiers. Callers reach it through
 * ResourceBundle.getBundle, which picks this class when the requested locale's language is Italian
 * and the base name matches the class name without the _it suffix. ListResourceBundle calls
 * getContents on the first lookup, builds its key map from the returned rows, and answers later
 * getString or getObject calls from that map. No state changes after class initialization, so the
 * order of calls does not matter.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Keys missing from this table are looked up in the parent bundle that ResourceBundle.getBundle
 * links in for the same base name, so a key can be left out here and still resolve. A lookup fails
 * with MissingResourceException only if no bundle in that chain has the key.
 */
public class CommonInstallResources_it extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this method once, on the first key lookup, and copies the rows into
	 * a hash map. If a key appears twice, the later row replaces the earlier one. A null key or
	 * null value makes that first lookup throw NullPointerException.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every instance hands back the
		// same rows. The field is static final and set during class initialization, so it is
		// already filled before any instance method can run and is never null here.
		return contents;
	}


	/**
	 * Each row is a two-element array: a String key first, then the localized String value. Tokens
	 * such as {0}, {1} and {2} are positional arguments to fill in. With java.text.MessageFormat,
	 * a doubled apostrophe gives one apostrophe, so "Avvio {0}." with "X" becomes "Avvio X." and
	 * "Un''altra copia ... {0} ..." becomes "Un'altra copia ... X ...". Under the same formatter,
	 * a lone apostrophe opens a quoted span in which braces stay literal, which is why both
	 * apostrophe forms appear. Values joined with + are compile-time constants, so each row still
	 * holds a single string. Some values carry HTML tags such as <br> and <p> as plain characters;
	 * how they show depends on the component that displays them. The SPACE key holds one blank
	 * character, and several product-name keys share the same text.
	 */
	private static final Object[][] contents = {
	
	{ "LP_INVALID_MEDIA", "{0} non è un''ubicazione valida dei supporti per \"{1} - {2}\"" },
	{ "LP_INVALID_MEDIA_TITLE", "Supporti non validi" },
	{ "LP_CHOICE_CAPTION", "Selezionare un prodotto dalla famiglia \"{0}\"." },
	{ "STARTING", "Avvio {0}." },
	{ "STOPPING", "Arresto {0}." },
	{ "INST_GUID", "Installazione di Tivoli GUID package." },
	{ "LP_MEDIA_LOCATION_DESC", "Fornire l''ubicazione per i supporti \"{0}\"." },
	{ "USER_NOT_ADMIN", "ERRORE: L'utente collegato dispone di funzioni di amministrazione (root). L'installazione non può continuare." },
        { "SERVICE_RUNNING", "{0} è in esecuzione. Interromperlo per continuare l'installazione. Fare clic su Avanti per interromperlo ora." },
        { "W2K_ONLY", "{0} è supportato solo su MS Windows 2000. L'installazione non può continuare." },
        { "WNT_ONLY", "{0} è supportato solo su MS Windows NT o 2000. L'installazione non può continuare." },
        { "W2K_AIX_SOL", "{0} è supportato solo su MS Windows 2000, Sun Solaris e IBM AIX. L'installazione non può continuare." },
        { "STILL_RUNNING", "{0} è ancora in esecuzione. L'ultimo tentativo di chiuderlo non è riuscito. Fare clic su Avanti per provare di nuovo o eseguire la chiusura manuale e fare clic su Avanti per continuare." },
        { "ANOTHER_RUNNING", "Un''altra copia del programma di installazione/disinstallazione {0} è già in esecuzione sulla macchina." },
        { "CONSOLE_INSTALLED", "La console è già installata su questa macchina. Disinstallare la console prima di installare Fabric Manager su questa macchina."},
        { "MANAGER_INSTALLED", "Fabric Manager, che contiene la Console, è già installato su questa macchina."},
		{ "UNINSTALLED_LOWER_VERSION", "Disinstallare la versione {0} prima di installare {1}."},
		{ "ITSRMmanager", "IBM Tivoli Storage Productivity Center for Fabric - Manager" },
		{ "ITSRMagent", "IBM Tivoli Storage Productivity Center for Fabric - Agente" },
		{ "ITSRMconsole", "IBM Tivoli Storage Productivity Center for Fabric - Console" },
		{ "ITSRM", "IBM Tivoli Storage Productivity Center for Fabric" },
		{ "ITSANMagent", "IBM Tivoli Storage Productivity Center for Fabric - Agente " },
		{ "ITSANM", "IBM Tivoli Storage Productivity Center for Fabric" },
		{ "SPACE", " " }, 
		{ "MQforITSRM", "MQ Series 5.2 for TPC for Fabric" },
		{ "ComPasswordPanel.description1", "Questa password sarà impostata come password di installazione di Fabric Manager." },
		{ "ComPasswordPanel.description2", "Questa password deve corrispondere alla password di installazione di Fabric Manager, altrimenti la comunicazione con Fabric Manager potrebbe fallire." },
		{ "ComPasswordPanel.topMessage", "Inserire la password per l'Autenticazione Host.  Notare che tutte le console gestite host/remote che si desidera rendere operative con Fabric Manager, dovranno usare la stessa password." },
		{ "WRONG_OS", "Installazione non riuscita perché è stato individuato un livello di SO o una piattaforma non supportata.  Per ulteriori informazioni, consultare il manuale Planning and Installation Guide sulle piattaforme supportate." },
                { "SYSTEM_REBOOT_MSG", "Il sistema non è stato riavviato dopo l''ultima disinstallazione. Per installare \"{0}\", è necessario riavviare il computer." },
		{ "STTIME", "    Ora di inizio  : " },
		{ "CMDLABEL", "    COMANDO     : " },
		{ "DESLABEL", "    DESCRIZIONE : " },
		{ "OUTLABEL", "    FILE DI OUTPUT : " },
		{ "ERRLABEL", "    FILE DI ERRORI  : " },
		{ "CURRTIME", "    Ora corrente: " },
		{ "LOOKUPMSG", "Per ulteriori informazioni, consultare i file di output e di errore. " },
		{ "FAILMSG", "Il seguente comando non è stato eseguito correttamente: " },
		{ "DASH_OR_SPACE_IN_SRC_DIR", "La directory originale \"{0}\" contiene lo spazio o il trattino nel nome. Copiare l'immagine di installazione in una directory il cui nome non contenga spazi o trattini." },
		{ "DASH_OR_SPACE_IN_DEST_DIR", "La directory di destinazione \"{0}\" contiene uno spazio o trattino nel nome. Usare una directory per l'installazione il cui nome non contenga spazi o trattini." },
		{ "SRC_DIR_NAME_LIMIT_EXCEED", "La lunghezza del nome della directory di origine eccede il limite di {0} caratteri. " },
		{ "DEST_DIR_NAME_LIMIT_EXCEED", "La lunghezza del nome della directory di destinazione eccede il limite di {0} caratteri. " },
		{ "SRC_DEST_DIR_NAME_LIMIT_EXCEED", "La lunghezza del nome della directory di origine e di quella di destinazione eccedono il limite di {0} caratteri. " },
		{ "NO_ITSANM", "Non sono installati componenti del prodotto IBM Tivoli Storage Productivity Center su questa macchina per Fabric." },
		{ "SINGLE_USER_DESC", "Scelta ID utente/password singola/multipla" },
		{ "USE_DB2_ADMIN_ID_FOR", "Utilizza ID utente/password amministratore DB2 per:" },
		{ "USE_WAS_ADMIN_ID_FOR", "Utilizza ID utente/password amministratore WebSphere per:" },
		{ "DB2_USER_ID_PASS", "ID utente/password DB2" },
		{ "WAS_ADMIN_ID_PASS", "ID utente/password amministratore WebSphere" },
		{ "HOST_AUTH_PASS", "Password di autenticazione host" },
		{ "NV_PASS", "Password NetView (se applicabile)" },
		{ "INVALID_HOST_NAME", "Nome host non valido \"{0}\", dominio mancante.\nControllare la voce dell'host in DNS, il file /etc/hosts o il file HOSTS." },
		{ "INVALID_HOST_NAME_TITLE", "Nome host non valido" },
		{ "NO_GUID", "Errore: Voce GUID Tivoli mancante. I servizi dell''agente non funzioneranno. Per maggiori dettagli, fare riferimento ai log di installazione del GUID nella directory {0}." },
		{ "SELECT_INSTALL_TYPE", "Selezionare il tipo di installazione che si desidera eseguire:" },
		{ "SERVER_INSTALL", "Installazione di Fabric Manager" },
		{ "RMT_AGT_DEPLOY", "Distribuzione agente Fabric remoto" },
		{ "SEL_SRVR_INSTALL", "Selezionare Installazione di Fabric Manager per installare IBM Tivoli Storage Productivity Center for Fabric - Manager sul computer" },
		{ "SEL_RMT_AGT_DEPLOY", "Selezionare Distribuzione agente Fabric remoto per distribuire IBM Tivoli Storage Productivity Center for Fabric - Agente su computer remoti" },
		{ "DESELECT_ALL", "Deseleziona tutto" },
		{ "SELECT_ALL", "Seleziona tutto" },
		{ "ABORT", "Interruzione" },

{ "REG_SVR_TITLE","Informazioni sul gestore agente.  (* Campi obbligatori)" },
{ "PRIV_SVR_INFO","Questo gestore agente verrà utilizzato per la registrazione di questo Fabric Manager." },
{ "PRIM_SVR_NAME","Nome o indirizzo IP del gestore agente *" },
{ "PRIM_SVR_PORT","Porta di registrazione del gestore agente *" },
{ "SVR_REG_INFO","Informazioni sulla registrazione come specificato sul gestore agente." },
{ "AGT_REG_PASSWORD","Password di registrazione agente *" },      
{ "AGT_REG_PASSWORD2","Conferma password di registrazione agente *" },
{ "AGT_REG_CONTEXTROOT","Root di contesto di registrazione agente" },
{ "RMGR_REG_USERNAME","ID utente di registrazione gestore delle risorse *" },
{ "RMGR_REG_PASSWORD","Password di registrazione gestore delle risorse *" },
{ "RMGR_REG_PASSWORD2","Conferma password di registrazione gestore delle risorse *" },
{ "AGENT_REG","Registrazione agente" },
{ "RES_MGR_REG","Registrazione gestore delle risorse" },
{ "CREATE_CA_PROP_ERROR", "Impossibile creare {0}." },
{ "SAVE_CA_PROP_ERROR", "Impossibile salvare le informazioni sul gestore agente in {0}." },		
{ "COMMON_AGENT_DOWN_1", "Impossibile comunicare con l'agente comune, controllare che l'agente comune sia attivo e fare clic su Avanti." },
{ "COMMON_AGENT_DOWN_2", "Impossibile comunicare con l'agente comune, controllare che l'agente comune sia attivo ed eseguire nuovamente l'installazione." },
{ "AMINFO_CHANGED", "Avvertenza: Le informazioni del gestore agente sono state modificate per questo Fabric Manager.  Se gli agenti Fabric sono ancora configurati con informazioni obsolete, è possibile che non siano più in grado di comunicare con questo Fabric Manager.  Si desidera continuare?" },
{ "AgtMgrInfoValidator.HostnameError", "Immettere un nome host completo o un indirizzo IP." },
{ "AgtMgrInfoValidator.MandatoryFieldError", "Immettere le informazioni richieste per la registrazione con il gestore agente" },
{ "AgtMgrInfoValidator.PortError", "Il numero della porta socket deve essere compreso tra 1 e 65535." },
		
{ "INS7012E", "Si è verificato un errore mentre si cercava di scaricare il certificato da una porta pubblica dell''Agent Manager. "
	+ "Verificare che il nome host del gestore agenti \"{0}\" e la porta pubblica \"{1}\" siano corretti. Verificare inoltre la "
	+ "connessione all''Agent Manager.  Di default, l''Agent Manager è configurato con una porta pubblica di '9513'.<br> "
	+ "Si è verificato il seguente messaggio di errore dall''Agent Manager:  " },

{ "INS7013E", "Impossibile salvare il certificato dell''Agent Manager. "
	+ "Impossibile creare il file truststore del certificato in \"{0}\".</p>" },

{ "INS7014I", "Verificata la password di registrazione dell'Agent." },

{ "INS7015E", "Fallita verifica della registrazione del nome utente e password del Resource Manager. "
	+ "Nome utente, password o tipo di autorizzazione non corretta.<br> "
	+ "Nome utente: \"{0}\"<br> "
	+ "Tipo di autorizzazione: \"{2}\"" },

{ "INS7016W", "Impossibile verificare la registrazione della password dell'agent. La password può "
	+ "essere corretta,ma il tentativo di verifica è stato bloccato da restrizioni su registrazioni duplicate imposte dalla "
	+ "corrente configurazione dell'Agent Manager. Si rimanda alla documentazione per ulteriori dettagli." },

{ "INS7017E", "Fallita la decriptazione della registrazione della password dell'agent." },

{ "INS7018E", "Un errore si è verificato mentre si cercava di autenticare la password di registrazione dell'agent con l'Agent Manager. "
	+ "Verificare che la porta di registrazione \"{0}\" specificata corrisponda alla porta di registrazione configurata sul gestore agenti. "
	+ "Verificare inoltre la connessione all'Agent Manager.<br> "
	+ "Si è verificato il seguente messaggio di errore dall'Agent Manager:  " },

{ "INS7020E", "Un errore si è verificato mentre si cercava di verificare le informazioni dell'Agent Manager. <br> "
	+ "Si è verificato il seguente messaggio di errore dall'Agent Manager:" },

{ "INS7022E", "E'' avvenuto un errore mentre si cercava di verificare la password di registrazione del Resource Manager. "
	+ "Verificare che la porta di registrazione \"{0}\" specificata corrisponda alla porta di registrazione configurata sul gestore agenti. "
	+ "Verificare inoltre la connessione all''Agent Manager." },

{ "INS7023E", "Impossibile verificare la registrazione della password dell'agent. Password sbagliata." },

{ "INS7024I", "Verificati nome utente e password del Resource Manager." },

{ "INS7025W", "Impossibile verificare la registrazione della password del Resource Manager. Nome utente e password possono "
	+ "essere corretti,ma il tentativo di verifica è stato bloccato da restrizioni su registrazioni duplicate imposte dalla "
	+ "corrente configurazione dell'Agent Manager." },

{ "INS7026E", "Fallita l'esecuzione della ricerca sull'Agent Manager.  Verificare che la porta di registrazione \"{0}\" corrisponda "
	+ "alla porta di registrazione configurata sul gestore agenti. Verificare inoltre la connessione all'Agent Manager. <br> "
	+ "Si è verificato il seguente messaggio di errore dall'Agent Manager:  " },

{ "AMError", "<p>Messaggio di errore:</p>" },
{ "PUBLIC_PORT", "Porta pubblica dell'Agent Manager *" },


	};

}
