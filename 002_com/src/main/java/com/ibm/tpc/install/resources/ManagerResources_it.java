/*
 * Supplies the Italian text for the same installer messages as a list-style resource bundle, keyed
 * by the same 27 keys as the Hungarian table. ResourceBundle.getBundle picks it for an Italian
 * locale by its _it suffix, and ListResourceBundle reads the static table through getContents to
 * answer key lookups. Entries with {0}, {1} and {2} receive host, port, user or database values
 * from whatever code formats them.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * <p> ResourceBundle for TPC.</p>
 **/
public class ManagerResources_it extends ListResourceBundle
{
   /**
    * Get the ResourceBundle contents.
    */
   @Override
   public Object[][] getContents()
   {
      // Hands back the static array itself rather than a copy. ListResourceBundle turns the pairs
      // into its key map on first use, so every key must be a non-null String and every text must
      // be non-null.
      return contents;
   }

   /**
    * Row order does not matter for lookup. The comma after the last row is allowed by Java array
    * initializers and adds no empty row. The doubled apostrophes in DBUSER_CHANGE follow
    * java.text.MessageFormat's quoting rule, under which '' prints as one apostrophe. A lone
    * apostrophe there would instead begin a quoted section, in which the {1} and {2} that follow
    * would not be replaced. Each string piece carries its own spacing, so joining them with +
    * keeps the words apart.
    */
   private static final Object contents[][] =
   {

      {"DBNAME_CHANGE", "AVVERTENZA: il nome database è stato modificato da " +
        "{0} in {1}. I dati precedenti andranno perduti. " +
        "Fare clic su Indietro per modificare nuovamente il nome del database oppure su Avanti " +
        "se si vuole procedere con la modifica."},

      {"DBUSER_CHANGE", "AVVERTENZA: Si è modificato l''utente del database " +
        "da {0} a {1}. " +
        "Accertarsi che {1} abbia il livello di autorizzazione richiesto per accedere al database {2}, altrimenti " +
        "l''installazione potrà non andare a buon fine o il prodotto potrebbe non funzionare correttamente. " +
        "Fare clic su Indietro per modificare di nuovo l''utente o su Avanti se si vuole procedere " +
        "con la modifica."
      }, 

      {"DB2CLDChoice",     "Selezionare il database che si desidera utilizzare."},
      {"DB2",              "DB2"},
      {"CLD",              "Cloudscape"},
      {"CLD_LIMIT","L'utilizzo del database Cloudscape " +
                   "non è destinato al monitoraggio e alla gestione " +
                   "di ambienti SAN di produzione grandi.  " +
                   "Le dimensioni totali della SAN ed il numero di " +
                   "agenti Fabric Manager devono essere limitati " +
                   "quando si utilizza Cloudscape come database " +
                   "Fabric Manager."},
      {"DB2REQUIRED", "Se si vuole utilizzare il DB2 come database, " +
		  "il DB2 deve essere preinstallato sulla macchina."},
      {"WASChoice",    "Selezionare la versione di WebSphere Application Server che si desidera utilizzare."},
      {"FULL_WAS",     "WebSphere Application Server (completo) non incorporato"},
      {"EMBEDDED_WAS", "WebSphere Application Server - Express incorporato"},
      {"EMBEDDED_LIMIT", ""},
      {"WASREQUIRED","Se si desidera utilizzare un Websphere Application Server (completo) incorporato, " +
             "è necessario che sia preinstallato sulla macchina."},


      {"WEBSPHERE_NOT_FOUND"   , "WebSphere Application Server 5.x non trovato su questa macchina."},
      {"WEBSPHERE_VERSION_NOT_OK"   , "E' richiesto WebSphere Application Server V5.1 o versioni successive."},
      {"START_WAS_SERVICE"     , "Per continuare, l'installazione avvierà IBM WebSphere AdminServer Service."},
      {"MANUAL_START_WAS_SERVICE","L'installazione non può continuare fino a che non viene avviato IBM WebSphere AdminServer Service."},
      {"RESTART_WAS_SERVICE"     , "Riavvio di IBM WebSphere AdminServer Service, attendere..."},
      {"USERID_NOT_EXIST"     , "L'ID utente non è un ID utente esistente del SO"},


      // ====================================================================
      //                      WSPasswordPanel (user/password) messages
      // ====================================================================

      {"WSPasswordPanel.description", "Questo nomeutente/password può abilitare/disabilitare la sicurezza."},
		
      {"WSPasswordPanel.topMessage", "Immettere l'ID utente e la password dell'amministratore di " +
       "IBM WebSphere Application Server.  Se l'ID utente non esiste " +
       "allora verrà creato."},
      // ====================================================================
      //                      AgentManager  messages
      // ====================================================================

      {"AgentManager.header",    "Registrazione gestore agente"},
      {"AgentManager.registering",   "Registrazione con il gestore agente al nome host: {0} porta {1}."},
      {"AgentManager.registerFailed","Fabric Manager non è riuscito a registrarsi con il gestore agente al nome host: {0} porta {1}."},
      {"AgentManager.registerOK",    "Fabric Manager ha eseguito correttamente la registrazione con il gestore agente."},
      {"AgentManager.info",           "Informazioni sul gestore agente"},
      {"AgentManager.noContact",     "Impossibile contattare il gestore agente al nome host: {0} porta: {1}.\n" +
                                     "Le nuove installazione dell'agente in-banda non sarà consentito fino a che Fabric Manager non verrà registrato con il gestore agente."},
      {"AgentManager.badAgentRegPass","Password di registrazione agente errata."},

   };
};
