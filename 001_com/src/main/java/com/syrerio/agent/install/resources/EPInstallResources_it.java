/*
 * Supplies the Italian text for an agent installer's dialogs, labels and error messages as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class by its "_it" suffix when
 * the base name is this package's EPInstallResources and the locale is Italian, then asks
 * getContents for the key/value table. Lookup by key is handled entirely by the inherited
 * ListResourceBundle code, so this class only has to return the fixed table. Values holding {0}
 * are patterns meant to be filled in by java.text.MessageFormat, with the argument supplied by the
 * caller.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection through its public no-argument
 * constructor. Here that constructor is the implicit default one, so adding a constructor that
 * takes arguments, without also keeping a no-argument one, would stop the bundle from loading.
 */
public class EPInstallResources_it extends ListResourceBundle
{
	private static final String COPYRIGHT =
   "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * ListResourceBundle calls this lazily on the first lookup and copies the rows into an internal
    * map. After that, lookups no longer read the array, so later changes to it are not seen by
    * that bundle instance.
    */
   public Object[][] getContents()
   {
      // Hands back the same static array on every call rather than a copy. Any caller that writes
      // into the returned rows changes the table for every later instance of this bundle.
      return EPInstallResources_it.contents;
   }

   private static final Object[][] contents =
   {
   	{"BUILD_PRODUCT","Crea prodotto"},
   	{"EP_DISPLAY_NAME","IBM Tivoli Common Agent"},
   	{"INSTALL_TITLE", "{0} Installazione."},
   	{"SPB_PACKAGE", "{0} SPB."},
   	{"EP_INFO_TITLE","Informazioni agente (* Campi obbligatori)"},
   	{"EP_NAME_INFO", "Questo \u00E8 il nome o alias utilizzato per questa istanza dell'agente."},
   	{"EP_NAME_LBL", "Nome agente (Etichetta)"},
   	{"EP_PORT_INFO", "Questa \u00E8 una porta su cui verr\u00E0 eseguito questo servizio agente."},
   	{"EP_PORT_LBL", "Porta agente *"},
   	{"CERT_LOC_INFO", "Ubicazione dei certificati. Se viene utilizzato un percorso relativo, questo sar\u00E0 relativo all'immagine di installazione."},
   	{"CERT_LOC_LBL", "Ubicazione del certificato"},
   	{"REG_SVR_TITLE", "Informazioni sul gestore agente. (* Campi obbligatori)"},
   	{"PRIV_SVR_INFO", "Questo gestore agente verr\u00E0 utilizzato per la registrazione di questo agente."},
   	{"PRIM_SVR_NAME", "Nome o indirizzo IP del gestore agente *"},
   	{"PRIM_SVR_PORT", "Porta di registrazione del gestore agente *"},
   	{"SEC_SVR_INFO", "Questo server di registrazione verr\u00E0 utilizzato se il server di registrazione principale non \u00E8 disponibile."},
   	{"SEC_SVR_NAME", "Nome server o indirizzo IP di registrazione secondario"},
   	{"SEC_SVR_PORT", "Porta server di registrazione secondario"},
   	{"REG_PASSWD_INFO", "La password di registrazione agente come specificata nel gestore agente."},
   	{"REG_PASSWD", "Password di registrazione agente *"},
   	{"ARS_CONTEXT_ROOT_INFO","ContextRoot di registrazione agente come specificato nel gestore agente."},
   	{"ARS_CONTEXT_ROOT","ContextRoot di registrazione agente"},
   	{"ARS_DOWNLOAD_TRUST", "Scaricare Truststore da gestore agente?"},
   	{"STAT_SVR_TITLE", "Informazioni sul server di stato/registrazione. (* Campi obbligatori)"},
   	{"STAT_SVR_INFO", "Questo server verr\u00E0 utilizzato per raccogliere lo stato dall'agente."},
   	{"STAT_SVR_NAME", "Nome server di stato o indirizzo IP *"},
   	{"STAT_SVR_PORT", "Porta server di stato *"},
   	{"LOG_SVR_TITLE", "Informazioni sul server di registrazione"},
   	{"LOG_SVR_INFO", "Questo server verr\u00E0 utilizzato per registrare i messaggi di errore se il server di registrazione predefinito non \u00E8 disponibile."},
   	{"LOG_SVR_NAME", "Nome server di registrazione errore o indirizzo IP *"},
   	{"LOG_SVR_PORT", "Porta server di registrazione errore *"},
   	{"EP_REINSTALL_TITLE", "Reinstallazione agente."},
   	{"EP_REINSTALL_MESSAGE","L'agente \u00E8 gi\u00E0 installato su questa macchina in una ubicazione fornita. Se si continua con questa installazione, l'installazione precedente verr\u00E0 sovrascritta. Se si desidera installare un'altra istanza agente, modificare l'ubicazione dell'installazione facendo clic sul pulsante Indietro."},
   	{"UPGRADE_CONFIRMATION_TITLE","Una simile o vecchia versione di {0} gi\u00E0 esiste in questo percorso. Si desidera aggiornarla?"},
         {"YES","S\u00EC"},
         {"NO","No"},
         {"EP_HIGHER_VER_TITLE", "Versione superiore dell'agente rilevata."},
   	{"EP_HIGHER_VER_MESSAGE","L'agente con una versione successiva \u00E8 gi\u00E0 installato su questa macchina in un percorso specifico. Se si desidera installare un'altra istanza dell'agente, modificare il percorso di installazione facendo clic sul pulsante Indietro."},
   	{"SPACE", " "},
   	{"PROCESS_TIME_OUT", "Supero tempo del processo."},
   	{"COMMAND_FAIL", "Errore durante l'esecuzione del comando: "},
   	{"NULL_COMMAND", "Comando non valido."},
   	{"INVALID_SVC_REQ", "Richiesta del servizio non valida."},
   	{"EP_REG_ADD_ERR", "Errore durante l'aggiunta del registro localizzato."},
   	{"EP_REG_DELETE_ERR", "Errore durante l'eliminazione dell'agente del registro localizzato."},
   	{"DEL_DIR_FAIL", "Errore durante l'eliminazione della directory: "},
   	{"EP_INVALID_DATA_TITLE", "Dati non validi"},
   	{"EP_INVALID_DATA_MESSAGE", "Sono stati immessi dei dati non validi nel pannello precedente. Tornare indietro e immettere dei dati validi."},
   	{"ZERO_LEN_ERR","I dati immessi hanno lunghezza zero."},
   	{"MIN_LEN_ERR","I dati immessi sono inferiori alla lunghezza minima di 6 caratteri."},
   	{"NON_POSITIVE_ERR","I dati immessi devono essere numeri positivi."},
   	{"INVALID_CHAR_ERR","I dati immessi contengono caratteri non validi come gli apici."},
   	{"SPACE_ERR","I dati immessi contengono degli spazi."},
   	{"INVALID_DATA_ERR","I dati immessi non sono dati validi."},
   	{"SUBAGENTS_EXIST_TITLE","L'agente secondario esiste"},
   	{"SUBAGENTS_EXIST","Uno o pi\u00F9 agenti secondari esistono in questa agente."},
   	{"WIN_SVC_TITLE", "Informazioni sul servizio agente (informazioni facoltative)"},
   	{"WIN_SVC_NAME", "Nome servizio agente"},
   	{"WIN_SVC_ACCT_INFO", "Informazioni sull'account di collegamento del servizio agente"},
   	{"WIN_SVC_ID", "ID utente"},
   	{"WIN_SVC_PASSWD", "Password"},
   	{"CA_INCORRECT_JRE_TITLE", "JRE non supportato"},
   	{"CA_INCORRECT_JRE_MESSAGE", "Il JRE utilizzato per questa installazione non \u00E8 supportato. Richiamare il programma di installazione con il JRE raggruppato con questo pacchetto di installazione o il JRE nell'agente comune aggiornato."},
   	{"COPY_JRE_CERT_TITLE","Credenziali agente"},
   	{"COPY_JRE","Copiare i file JRE?"},
   	{"COPY_CERT","Sostituire le credenziali dell'agente"},
   	{"COPY_CERT_NOTE","Se le credenziali sono sostituite per l'agente aggiornato, l'agente sar\u00E0 registrato nuovamente con il gestore agente all'avvio. \n\n\n\nSe si conservano le credenziali correnti, l'agente non deve essere nuovamente registrato con il gestore agente."},
   	{"OEM_OPTION_TITLE", "Informazioni sull'installazione OEM"},
   	{"OEM_INSTALL_TYPE", "Tipo di installazione OEM"},
   	{"OEM_DESC", "Questo indicatore consente di indicare se installare questo prodotto per il tipo di installazione OEM. Per impostazione predefinita, verr\u00E0 eseguita l'installazione normale. Ci\u00F2 \u00E8 utile se il sistema hardware viene fornito al cliente con il software pre-installato e si desidera installare questo prodotto come un prodotto pre-installato."},
   	{"PASSWD_ERR_TITLE","Errore di convalida utente"},
   	{"PASSWD_ERR","La password o il nome utente non \u00E8 valido, verificare che siano stati immessi l'ID utente e la password corretti."},
   	{"INVALID_ARGUMENTS","Argomenti non validi trasmessi a questo programma."},
   	{"FAIL_SERVICE_ACTION","Impossibile eseguire le azioni per il servizio richieste."},
   	{"FAIL_ACTION","Errore durante l'esecuzione dell'azione richiesta."},
   	{"FAIL_UPDATE_NONSTOP_PROPERTY","Errore durante l'aggiornamento del file Nonstop.properties."},
   	{"INSUFFICIENT_ARGUMENTS","Argomenti non sufficienti trasmessi a questo programma."},
   	{"FAILED_INSTALL","Common Agent non installato correttamente. Consultare il file agentInstall.log nella directory logs per le informazioni su questo errore."},
   	{"PORT_IN_USE","Porta {0} o un''altra porta richiesta \u00E8 gi\u00E0 in uso. Se la porta \u00E8 utilizzata da un altro programma, il conflitto tra le porte potrebbe impedire il corretto funzionamento o avvio."}
   };

}
