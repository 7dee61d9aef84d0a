/*
 * Supplies the Italian text for the Fabric agent installer as a java.util.ListResourceBundle,
 * where each row of the contents table pairs a lookup key with its translated string.
 * ResourceBundle.getBundle picks this class for an Italian locale through the _it suffix on the
 * base name. A key missing here is looked up along the parent chain of less specific bundles. Some
 * values hold a {0} placeholder for the caller to fill in, and the keys match those of the
 * Japanese bundle one for one.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _it suffix in the class name is what binds it to the Italian locale. If the class is renamed
 * or moved out of this package, getBundle no longer finds it and falls back to a less specific
 * bundle.
 */
public class AgentResources_it extends ListResourceBundle
{
    static final Object[][] contents =
    {
        { "Error", "Errore" },
        { "Warning", "Avviso" },

        { "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric - Agent" },
        { "ProductDescription", "Installazione di IBM Tivoli Storage Productivity Center for Fabric - Agent" },

        { "newInstallPanel.description", "Descrizione della nuova installazione dell'agent" },
        { "newInstallPanel.text", "Nuova installazione agent" },

        { "reinstallPanel.description", "Descrizione per reinstallare l'agent" },
        { "reinstallPanel.text", "Reinstallazione agent" },

        { "agent.description1", "Immettere il nome e il numero porta di Fabric Manager richiesti.  Il nome di Fabric Manager deve essere completo." },
        { "agent.typeManagerName", "Immettere il nome di Fabric Manager:" },
        { "agent.typeManagerPort", "Immettere il numero porta di Fabric Manager:" },

        { "HostNameValidator.title", "Immissione nome host" },
        { "HostNameValidator.nameInputError", "Il campo di immissione richiede di immettere un nome host completo." },

        { "INSTALL", "Installazione di {0}in corso..." },
        { "UPGRADE", "Aggiornamento di {0}" },
        { "UNINSTALL", "Disinstallazione di {0}in corso..." },
        { "DEPLOY", "Distribuzione di {0}in corso..." },
        { "CONFIGURING", "Configurazione di {0} in corso..." },

        { "IBM_TCA", "IBM Tivoli Common Agent" },
        { "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Agent" },
        { "SANM_AGENT", "IBM Tivoli Storage Area Network Manager - Agent" },

        { "PASSWORD_ID_PANEL.HEADER", "Verifica della password" },
        { "PASSWORD_ID_PANEL.NOT_REG", "L'installazione dell'agent non pu\u00f2 essere eseguita perch\u00e9 Fabric Manager non \u00e8 stato registrato con il gestore agent." },
        { "PASSWORD_ID_PANEL.COMM_FAILED", "Impossibile collegarsi a Fabric Manager. Verificare che il nome host, la porta e la password di autenticazione host siano corretti." },

        { "EP_SELECTION.FULL_EP_LIST", "Selezione endpoint in corso.\nSono stati rilevati i seguenti agent comuni sulla macchina locale:" },
        { "EP_SELECTION.NO_EP_FOUND", "Selezione endpoint in corso.\nNon \u00e8 stato rilevato alcun agent comune sulla macchina locale." },
        { "EP_SELECTION.INVALID_AM_ID", "Selezione endpoint in corso.\nI seguenti agent comuni hanno notificato un ID di gestore agent non valido, pertanto non possono essere selezionati come destinazione dell'installazione di Fabric:" },
        { "EP_SELECTION.SAME_AM_ID", "Selezione endpoint in corso.\nI seguenti agent comuni sono stati registrati con lo stesso gestore agent del server Fabric:" },
        { "EP_SELECTION.NO_EP_MATCH_AM", "Selezione endpoint in corso.\nNon \u00e8 stato rilevato alcun agent comune registrato con lo stesso gestore agent del server Fabric:" },
        { "EP_SELECTION.SELECTED", "Selezione endpoint in corso.\nIl seguente agent comune \u00e8 stato selezionato come destinazione dell'installazione dell'agent Fabric:" },

        { "EP_SUBAGENT_EXIST", "Uno o pi\u00f9 agent secondari esistono nell'agent comune, pertanto non \u00e8 possibile disinstallare l'agent comune." },

        { "BundleErrorMsg.Install", "Installazione agent Fabric Manager completata con errori. Bundle agent non distribuito. \nPer ulteriori informazioni verificare il file {0}." },
        { "BundleErrorMsg.Reinstall", "Reinstallazione agent Fabric Manager completata con errori. Bundle agent non ridistribuito. \nPer ulteriori informazioni verificare il file {0}." },
        { "BundleErrorMsg.Uninstall", "Disinstallazione agent Fabric Manager completata con errori. Distribuzione bundle agent non annullata. \nPer ulteriori informazioni verificare il file {0}." },

        { "CAInstallerVersionUnknown", "Impossibile determinare la versione del programma di installazione di Common Agent." },

        { "MaintenceLevelError.install", "Impossibile installare l''agent, il livello minimo di manutenzione {0} non stato rilevato." },

        { "CAProxyErrorMsg", "Le possibili ragioni di errore sono:\nil vostro certificato \u00e8 scaduto, non valido oppure \u00e8 stato revocato.\n il gestore agent non \u00e8 attivo.\n l'host oppure la porta sbagliata stato stati usati per contattare il gestore agent.\nLa Password non \u00e8 corretta." },

        { "UninstallEventProtocol.install", "Disinstallare il driver del protocollo eventi, quindi provare a installare di nuovo l'agent." },

        { "RequiredOSError.install", "Versione del sistema operativo o livello di manutenzione non supportato." }
    };

    /**
     * ListResourceBundle calls this on the first lookup and copies the pairs into its own map.
     * Later lookups read that map and do not call this method again.
     */
    public Object[][] getContents()
    {
        // Hands out the static array itself, not a copy, so every instance returns the same table.
        return contents;
    }
};
