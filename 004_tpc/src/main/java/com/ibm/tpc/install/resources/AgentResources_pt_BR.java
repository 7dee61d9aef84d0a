/*
 * Supplies the Brazilian Portuguese texts for the agent installer as a ListResourceBundle, so
 * ResourceBundle.getBundle on this base name picks this class when the requested locale is pt_BR.
 * Lookups by key go through getContents, and the superclass turns its key/value rows into an
 * internal table on first use. The keys are the identifiers the installer asks for, and only the
 * second column of each row is translated. Entries containing {0} hold a placeholder that is
 * filled in only when the caller formats the string, for example with java.text.MessageFormat;
 * getString returns the text with the braces untouched.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix ties the class to that locale. A key missing here is searched in less specific
 * bundles of the same base name, such as _pt and the unsuffixed one, when those exist. If none of
 * them has the key, getString throws MissingResourceException.
 */
public class AgentResources_pt_BR extends ListResourceBundle
{
  /**
   * Each row is {key, value}, and ListResourceBundle throws NullPointerException on a null key or
   * value when it loads the table; a repeated key keeps the later value. Values split across
   * literals are joined with + at compile time, so an embedded "\n" marks a line break shown to
   * the user. For example, every EP_SELECTION message starts with the same progress line and then
   * its own text. Keys must be spelled exactly as in the other locale bundles, because lookup
   * matches the exact string.
   */
  static final Object[][] contents =
  {
    { "Error", "Erro"  },
    { "Warning", "Aviso" },
    { "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric - Agente" },
    { "ProductDescription", "IBM Tivoli Storage Productivity Center for Fabric - Instalação do Agente" },
    { "newInstallPanel.description", "Descrição da instalação do novo Agente" },
    { "newInstallPanel.text", "Esta é uma nova instalação do Agente" },  
    { "reinstallPanel.description", "Descrição da reinstalação do Agente" },
    { "reinstallPanel.text", "Esta é uma reinstalação do Agente" },
    { "agent.description1",
      "Informar o nome e o número da porta do Fabric Manager é obrigatório. O nome do Fabric Manager deve ser completo. " },
    { "agent.typeManagerName", "Digite o Nome do Fabric Manager:" },
    { "agent.typeManagerPort", "Digite o Número da Porta do Fabric Manager:" },
    { "HostNameValidator.title", "Entrada do Nome do Host" },
    { "HostNameValidator.nameInputError", "É necessário digitar um nome completo para o host no campo de entrada." },
    { "INSTALL", "Instalando o {0}..." },
    { "UPGRADE", "Fazendo o upgrade de {0}" },
    { "UNINSTALL", "Desinstalando o {0}..." },
    { "DEPLOY", "Implementando o {0}..." },
    { "CONFIGURING", "Configurando o {0}..." },
    { "IBM_TCA", "Agente Comum do IBM Tivoli" },
    { "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Agente" },
    { "SANM_AGENT", "IBM Tivoli Storage Area Network Manager - Agente" },

    { "PASSWORD_ID_PANEL.HEADER", "Verificação de Senha" },
    { "PASSWORD_ID_PANEL.NOT_REG", "As instalações do agente não podem ser executadas porque o Fabric Manager " +
                                 "não foi registrado com o Agent Manager. " },
    { "PASSWORD_ID_PANEL.COMM_FAILED", "Impossível contactar o Fabric Manager. Verifique se o nome do host, " +
                                     "a porta e a senha de autenticação estão corretos. " },

    { "EP_SELECTION.FULL_EP_LIST", "Seleção do nó de extremidade em andamento.\n" + 
                                   "Os seguintes Agentes Comuns foram detectados na " +
                                   "máquina local: " },
    { "EP_SELECTION.NO_EP_FOUND", "Seleção do nó de extremidade em andamento.\n" + 
                                  "Nenhum Agente Comum foi detectado na máquina local. " },
    { "EP_SELECTION.INVALID_AM_ID", "Seleção do nó de extremidade em andamento.\n" +
                                    "Os seguintes Agentes Comuns reportaram um ID do Agent Manager inválido, " +
                                    "portanto, não serão selecionados como destino da instalação do Fabric: " },
    { "EP_SELECTION.SAME_AM_ID", "Seleção do nó de extremidade em andamento.\n" +
                                 "Os seguintes Agentes Comuns foram registrados com " +
                                 "o mesmo Agent Manager que o servidor Fabric: " },
    { "EP_SELECTION.NO_EP_MATCH_AM", "Seleção do nó de extremidade em andamento.\n" +
                                     "Nenhum Agente Comum registrado com o mesmo Agent Manager " +
                                     "que o servidor Fabric foi detectado. " },
    { "EP_SELECTION.SELECTED", "Seleção do nó de extremidade em andamento.\n" +
                               "O Agente Comum a seguir foi selecionado como destino " + 
                               "da instalação do agente do Fabric: " },
    { "EP_SUBAGENT_EXIST", "Um ou mais subagentes existem neste agente comum, não é possível desinstalar o agente comum." },

    { "BundleErrorMsg.Install",  "A instalação do agente do Fabric Manager foi concluída com erros. O pacote configurável não foi implementado. \n" +
                                  "Verifique o arquivo {0} para obter detalhes." },
    { "BundleErrorMsg.Reinstall",  "A reinstalação do agente do Fabric Manager foi concluída com erros. O pacote configurável não foi implementado novamente. \n" +
                                  "Verifique o arquivo {0} para obter detalhes." },
    { "BundleErrorMsg.Uninstall",  "A desinstalação do agente do Fabric Manager foi concluída com erros. A implementação " +
     	                           "do pacote configurável não foi removida. \n" + "Verifique o arquivo {0} para obter detalhes." },
       
    { "CAInstallerVersionUnknown",  "Não é possível determinar a versão do instalador do Agente Comum." }, 
                
    { "MaintenceLevelError.install",  "Não é possível instalar o agente, nível de manutenção mínimo {0} não atendido." },

    { "CAProxyErrorMsg",  "Possíveis motivos da falha:\n" +
                                  "seu certificado está expirado, inválido ou foi revogado. \n " +
                                  "O Gerenciador de Agente não está ativo.\n" +
                                  " o host ou porta incorreto foi utilizado para contatar o Gerenciador de Agente.\n" +
                                  " A senha está incorreta." }, 
    
    { "UninstallEventProtocol.install", "Desinstale o driver do Protocolo de Eventos, em seguida, repita a instalação do Agente." },                           

    { "RequiredOSError.install", "Versão do S.O. ou Nível de Manutenção não suportado!" }
    
  };

  
  
  /**
   * Required by ListResourceBundle, which calls it when it builds its lookup table rather than on
   * every getString call, so the array is read once per bundle instance.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance of this bundle reads
    // the same rows.
    return contents;
  }
}
