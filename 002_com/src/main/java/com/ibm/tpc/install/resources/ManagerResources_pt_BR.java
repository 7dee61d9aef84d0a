/*
 * Holds the Brazilian Portuguese installer messages as a static table of key and text pairs, which
 * the standard resource bundle lookup serves for the pt_BR locale. The keys match the other locale
 * classes so the installer can ask for any message by key no matter which language is active. The
 * entries warn about changed database settings, offer the repository and application server
 * choices and report prerequisite failures, the credentials panel prompts and the outcome of agent
 * manager registration.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * For a pt_BR request, ResourceBundle.getBundle tries this class first, then ManagerResources_pt,
 * then the base bundle, and uses the first that exists as the parent for missing keys. The name
 * therefore has to keep the exact _pt_BR suffix, with an uppercase country code, for the lookup to
 * find it.
 */
public class ManagerResources_pt_BR extends ListResourceBundle {
    /**
     * Returns the shared static table itself; ListResourceBundle reads it when the first key is
     * requested and answers later lookups from its own cached map.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Every row needs a non-null String key and a non-null value, or the first lookup fails with
     * NullPointerException. The placeholders are positional: AgentManager.registering with
     * arguments ("host1", "9511") reads "host: host1 porta 9511", so callers must pass host before
     * port. The \n in AgentManager.noContact breaks that message into two lines, and the uneven
     * indentation of the rows has no effect on the table.
     */
    private static final Object[][] contents= { 
                    { "DBNAME_CHANGE",    "AVISO: Voc\u00ea alterou o nome do banco de dados de {0} para {1}. Os dados antigos ser\u00e3o perdidos. Voltar para alterar novamente o nome do banco de dados ou Avan\u00e7ar, se desejar prosseguir com a altera\u00e7\u00e3o." },
                    { "DBUSER_CHANGE",    "AVISO: Voc\u00ea alterou o usu\u00e1rio do banco de dados de {0} para {1}. Certifique-se que {1} possui a autoridade necess\u00e1ria para acessar o banco de dados {2}, caso contr\u00e1rio a instala\u00e7\u00e3o pode falhar ou o produto pode n\u00e3o operar corretamente.  Voltar para alterar novamente o usu\u00e1rio ou Avan\u00e7ar, se deseja prosseguir com a altera\u00e7\u00e3o." },
                    { "DB2CLDChoice",     "Selecione o reposit\u00f3rio de banco de dados que deseja utilizar." },
                    
                    { "DB2",  "DB2" },
                    { "CLD",  "Cloudscape" },
        
        { "CLD_LIMIT",        "A utiliza\u00e7\u00e3o do banco de dados Cloudscape n\u00e3o \u00e9 destinada ao monitoramento e ao gerenciamento de grandes ambientes SAN de produ\u00e7\u00e3o. O tamanho total do SAN e o n\u00famero de agentes do Fabric Manager deve ser limitado ao utilizar o Cloudscape como banco de dados do Fabric Manager. " },
                    
                    { "DB2REQUIRED",      "Se desejar utilizar o DB2 como o reposit\u00f3rio de banco de dados, o DB2 deve estar pr\u00e9-instalado na m\u00e1quina." },
        
        { "WASChoice",        "Selecione o WebSphere Application Server que deseja utilizar." },
                    { "FULL_WAS",         "WebSphere Application Server N\u00e3o Incorporado (Completo)" },
                    { "EMBEDDED_WAS",     "Embedded WebSphere Application Server - Express" },
                    { "EMBEDDED_LIMIT",   "" },
                    
                    { "WASREQUIRED",      "Se desejar utilizar o Websphere Application Server n\u00e3o incorporado (completo), ele dever\u00e1 estar pr\u00e9-instalado na m\u00e1quina." },
                    
                    { "WEBSPHERE_NOT_FOUND",          "O WebSphere Application Server 5.x n\u00e3o foi localizado nesta m\u00e1quina." },
                    { "WEBSPHERE_VERSION_NOT_OK",     "O WebSphere Application Server V5.1 ou posterior \u00e9 necess\u00e1rio." },
                    
                    { "START_WAS_SERVICE",            "Para continuar, a instala\u00e7\u00e3o iniciar\u00e1 o IBM WebSphere AdminServer Service." },
                    { "MANUAL_START_WAS_SERVICE",     "A instala\u00e7\u00e3o n\u00e3o pode continuar at\u00e9 voc\u00ea iniciar o IBM WebSphere AdminServer Service." },
                    { "RESTART_WAS_SERVICE",          "Reiniciando o IBM WebSphere AdminServer Service. Aguarde..." },
                    { "USERID_NOT_EXIST",     "O ID do usu\u00e1rio n\u00e3o \u00e9 um ID de usu\u00e1rio existente do S.O." },
                    
                    { "WSPasswordPanel.description",  "Este nome de usu\u00e1rio/senha pode ativar/desativa a seguran\u00e7a. " },
                    { "WSPasswordPanel.topMessage",   "Digite o ID do usu\u00e1rio e a senha do Administrador do IBM WebSphere Application Server. Observe que, se o ID do usu\u00e1rio n\u00e3o existir, ser\u00e1 criado um utilizando o ID do usu\u00e1rio e senha digitados. " },
                    
                    { "AgentManager.header",        "Registro do Agent Manager" },
                    { "AgentManager.registering",   "Registrando-se no Agent Manager no nome de host: {0} porta {1}." },
                    { "AgentManager.registerFailed","O Fabric Manager falhou ao se registrar com o Agent Manager no nome de host: {0} porta: {1}." },
                    { "AgentManager.registerOK",     "O Fabric Manager registrou-se com \u00eaxito com o Agent Manager." },
                    { "AgentManager.info",        "Informa\u00e7\u00f5es do Agent Manager" },
                    { "AgentManager.noContact",   "Imposs\u00edvel contactar o Agent Manager no nome do host: {0} porta: {1}.\nA instala\u00e7\u00e3o do novo agente Inband n\u00e3o ser\u00e1 permitida at\u00e9 que o Fabric Manager seja registrado com o Agent Manager." },
                    { "AgentManager.badAgentRegPass","A senha de registro do agente est\u00e1 incorreta." },
    };
}
