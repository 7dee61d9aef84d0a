/*
 * Holds the Brazilian Portuguese messages for the same remote agent deployment installer, as a
 * ListResourceBundle whose getContents hands back a fixed key-to-string table.
 * ResourceBundle.getBundle chooses it for the pt_BR locale because of the class name suffix. A key
 * missing here is looked for next in a pt bundle if one exists, then in the base bundle. It
 * carries the same keys, in the same order, as the Polish bundle beside it, so both locales answer
 * the same set of lookups.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by its name, the base name plus _pt_BR, and loads it by reflection
 * through the implicit public no-argument constructor. Neither the class name nor the package can
 * change on its own without breaking that lookup.
 */
public class RmtAgtDeployResources_pt_BR extends ListResourceBundle {

    /**
     * Called by ListResourceBundle when it first needs a value or the key list, to fill an
     * internal map from which later lookups are served.
     */
    @Override
    public Object[][] getContents() {
        // Hands out the static array itself, shared by every instance. Each inner array pairs a
        // String key with its localized String value, and a null in any pair makes loading the
        // table fail with NullPointerException. Each key should appear only once, since lookups
        // return a single value per key.
        return contents;
    }

    private static final Object[][] contents = {
        { "RMTAGTDEPLOY_WELCOME",
          "<html><body><font size=5><b>Bem-vindo ao Assistente InstallShield para a implementa\u00E7\u00E3o remota "
          + "do {0}</b></font><br><br>O Assistente InstallShield implementar\u00E1 o {1} nos hosts remotos "
          + "selecionados.<br> Para continuar, escolha Avan\u00E7ar.<br>"
          + "<BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE></body></html>"
        },
        { "FMGR_NOT_INSTALLED",
          "O Fabric Manager v2.1.0 ou posterior deve ser instalado no computador."
        },
        { "RMTAGTDEPLOY_IN_PROGRESS",
          "No momento, outra tarefa de Implementa\u00E7\u00E3o do Agente Remoto est\u00E1 sendo executada "
          + "no sistema."
        },
        { "BUNDLE_SERVER_NOT_READY",
          "O servidor de pacotes configur\u00E1veis do Fabric Manager n\u00E3o est\u00E1 pronto "
          + "para oferecer servi\u00E7os aos pacotes configur\u00E1veis."
        },
        { "NOT_REG_WITH_AGTMGR",
          "O Fabric Manager n\u00E3o est\u00E1 registrado com um Agent Manager."
        },
        { "NON_SUPPORTED_UI",
          "A implementa\u00E7\u00E3o remota do agente de Fabric n\u00E3o possui suporte "
          + "no console ou no modo silencioso."
        },
        { "RMTAGTDEPLOY_LOG",
          "\nVerifique o arquivo rdlog.txt no diret\u00F3rio {0} para obter detalhes."
        },
        { "NO_RMTHOSTLIST_FOUND",
          "N\u00E3o foi poss\u00EDvel localizar nenhum host remoto dispon\u00EDvel no qual "
          + "implementar o Agente de Malhas."
        },
        { "FOUND_RMTHOSTLIST", "Uma lista de {0} hosts remotos dispon\u00EDveis foi recuperada." },
        { "SELECT_RMTHOSTS",
          "Selecione os hosts remotos aos quais voc\u00EA deseja implementar um agente:"
        },
        { "RMTHOSTS_CRITERIA",
          "Os agentes comuns nesses hosts remotos s\u00E3o gerenciados pelo mesmo Agent Manager, "
          + "{0}, como o Fabric Manager em seu computador."
        },
        { "CONFIRM_RMTHOSTS_DESC", "Confirme abaixo a sele\u00E7\u00E3o dos hosts remotos." },
        { "DEPLOY_RMTHOSTS_TITLE",
          "O Agente do Fabric ser\u00E1 implementado nos seguintes hosts remotos:"
        },
        { "RMTAGTDEPLOY_STATUS",     "Status da Implementa\u00E7\u00E3o" },
        { "RMTAGTDEPLOY_WARNING",    "Aviso de Implementa\u00E7\u00E3o" },
        { "RMTAGTDEPLOY_STARTED",
          "A tarefa de Implementa\u00E7\u00E3o do Agente de Malhas Remoto foi iniciada."
        },
        { "RMTAGTDEPLOY_ABORTED",
          "A tarefa de Implementa\u00E7\u00E3o do Agente de Malhas Remoto foi interrompida."
        },
        { "RMTAGTDEPLOY_COMPLETED",
          "A tarefa de Implementa\u00E7\u00E3o do Agente de Malhas Remoto foi conclu\u00EDda."
        },
        { "RMTAGTDEPLOY_START_FAILED",
          "Falha ao iniciar a tarefa de Implementa\u00E7\u00E3o do Agente de Malhas Remoto."
        },
        { "RMTAGTDEPLOY_ABORT_FAILED",
          "Falha ao interromper a tarefa de Implementa\u00E7\u00E3o do Agente de Malhas Remoto."
        },
        { "RMTAGTDEPLOY_ABORT_WARNING",
          "A interrup\u00E7\u00E3o da tarefa de Implementa\u00E7\u00E3o do Agente Remoto pode exigir "
          + "a limpeza manual dos agentes parcialmente instalados nos hosts remotos.\n\nDeseja continuar?"
        },
        { "RMTAGTDEPLOY_ABORT_IGNORED",
          "A tarefa de Implementa\u00E7\u00E3o do Agente de Malhas Remoto j\u00E1 est\u00E1"
          + " conclu\u00EDda.  Pedido de interrup\u00E7\u00E3o ignorado."
        },
        { "DEPLOY_PROGRESS_DESC",
          "Implementando o Agente de Malhas nos hosts remotos {0}...aguarde"
        },
        { "DEPLOY_PROGRESS_DETAIL",
          "    Implementa\u00E7\u00E3o do Agente {0} bem-sucedida {1} falhou."
        },
        { "DEPLOY_PROGRESS_DETAIL2",
          "Agente implementado com \u00EAxito em {0} hosts<br>    "
          + "Falha na implementa\u00E7\u00E3o do agente em {1} hosts<br>    "
          + "Implementa\u00E7\u00E3o do agente cancelada em {2} hosts."
        },
        { "ABORT_PROGRESS_DESC",
          "Interrompendo a implementa\u00E7\u00E3o do Agente de Malhas Remoto...aguarde"
        },
        { "SAVE_PROGRESS_DESC",
          "Salvando os resultados da implementa\u00E7\u00E3o do Agente de Malhas Remoto...aguarde"
        },
        { "STOP_PROGRESS_DETAIL",
          "Parando a tarefa de implementa\u00E7\u00E3o..."
        },
        { "SAVE_PROGRESS_DETAIL",
          "Recuperando os resultados da tarefa de implementa\u00E7\u00E3o..."
        },
        { "STOP_DONE_DETAIL",
          "Parando a tarefa de implementa\u00E7\u00E3o...conclu\u00EDdo"
        },
        { "SAVE_DONE_DETAIL",
          "Recuperando os resultados da tarefa de implementa\u00E7\u00E3o...conclu\u00EDdo"
        },
        { "GET_DEPLOY_PROGRESS_FAILED",
          "Falha ao obter o progresso da tarefa de Implementa\u00E7\u00E3o "
          + "do Agente de Malhas Remoto."
        },
        { "DEPLOY_SUMMARY_DESC", "Reveja abaixo o resumo da implementa\u00E7\u00E3o." },
        { "DEPLOY_LOGS_LOC",
          "Localiza\u00E7\u00E3o dos Logs de Implementa\u00E7\u00E3o do Agente de Malhas Remoto:"
        },
        { "SUCCEED_DEPLOY",
          "Lista de hosts remotos com status de implementa\u00E7\u00E3o bem-sucedida:"
        },
        { "FAILED_DEPLOY",
          "Lista de hosts remotos com status de implementa\u00E7\u00E3o com falha:"
        },
        { "ABORTED_DEPLOY",
          "Lista de hosts remotos com status de implementa\u00E7\u00E3o cancelado:"
        },
        { "FAILED_TO_CONTACT_COMMON_AGENT",
          "      ...Falha ao contatar o Common Agent."
        },
        { "GET_DEPLOYERSERVICE_PROXY_FAILED",
          "      ...Falha ao obter o proxy de servi\u00E7o do implementador."
        },
        { "INSTALL_DEPLOYER_BUNDLE_FAILED",
          "      ...Falha ao instalar o pacote configur\u00E1vel do implementador."
        },
        { "START_DEPLOYER_BUNDLE_FAILED",
          "      ...Falha ao iniciar o pacote configur\u00E1vel do implementador."
        },
        { "GET_FABRICINSTALL_SERVICE_FAILED",
          "      ...Falha ao obter o servi\u00E7o de instala\u00E7\u00E3o da Malha."
        },
        { "INVOKE_INSTALLER_METHOD_FAILED",
          "      ...Falha ao chamar o instalador da Malha"
        },
        { "GET_LOGS_FAILED",
          "      ...Falha ao recuperar o log de agentes."
        },
        { "UNINSTALL_DEPLOYER_BUNDLE_FAILED",
          "      ...Falha ao desinstalar o pacote configur\u00E1vel do implementador."
        },
        { "RMT_RETRIEVAL_MSG",
          "A valida\u00E7\u00E3o do servidor e a recupera\u00E7\u00E3o da lista de agentes pode demorar "
          + "alguns minutos."
        },
        { "RMT_RETRIEVAL_TITLE",
          "Valida\u00E7\u00E3o do servidor - Recupera\u00E7\u00E3o do Agente"
        },
        { "RMT_RETRIEVAL_ERRMSG",
          "Erro ao recuperar a lista de agentes do Gerenciador de Agentes."
        },
        { "NONE", "NENHUM" }
    };

}
