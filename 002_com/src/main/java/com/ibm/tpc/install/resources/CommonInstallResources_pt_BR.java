/*
 * Supplies Brazilian Portuguese text for the installer as a ListResourceBundle. It is a fixed
 * table of key/value string pairs that ResourceBundle.getBundle picks, by the _pt_BR suffix on the
 * class name, when the requested locale is pt_BR. The table holds launch-pad prompts, prerequisite
 * errors, product display names, panel labels and INS-numbered Agent Manager results. Callers
 * never read the array directly: they ask the bundle for a key, and the base class builds its
 * lookup map from getContents on first use and answers getString or getObject from that map. Many
 * values are templates with numbered placeholders such as {0} and {1} in the
 * java.text.MessageFormat style, left for whoever formats the string to fill.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A key here only overrides the same key in a parent bundle when it is spelled identically,
 * because lookup is by exact string match. A key absent from this table is looked up in the parent
 * bundles that getBundle links. Lookup throws MissingResourceException only if none of those
 * bundles has the key.
 */
public class CommonInstallResources_pt_BR extends ListResourceBundle
{
  /**
   * Called by the ListResourceBundle base class, which walks the returned rows once to fill its
   * lookup map. Each row must be a two-element array whose first element is a String key and whose
   * second element is non-null. A null key or value makes building the map throw
   * NullPointerException, and a non-String key throws ClassCastException. If a key appeared twice,
   * the later row would replace the earlier one in that map, so the earlier text would never be
   * shown.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. The base class only reads it and
    // the field is private, so the shown code never changes the table after class initialization.
    return contents;
  }
  /**
   * Rows fall into groups: media and launch prompts, environment and prerequisite errors, product
   * display names, password panel text, command-failure log labels, directory-name checks, user-ID
   * choice labels, Agent Manager registration fields, then INS7012E to INS7026E, AMError and
   * PUBLIC_PORT. STTIME through ERRLABEL and CURRTIME are fragments with leading spaces and a
   * closing colon, meant to come before a value. INS7012E, INS7018E, INS7020E and INS7026E end in
   * a colon and spaces, so they lead into further text. Some values carry HTML tags such as <br>
   * and <p>. SYSTEM_REBOOT_MSG is two literals joined by + into one constant, and \' in a Java
   * literal is just an apostrophe.
   */
  static final private Object[][] contents =
    {
      { "LP_INVALID_MEDIA",
      "{0} não é uma localização de mídia válida para \"{1} - {2}\"" },
      { "LP_INVALID_MEDIA_TITLE", "Mídia Inválida" },
      { "LP_CHOICE_CAPTION", "Selecione um produto da família \"{0}\"." },
      { "STARTING", "Iniciando {0}." }, { "STOPPING", "Parando {0}." },
      { "INST_GUID", "Instalando o pacote Tivoli GUID." },
      { "LP_MEDIA_LOCATION_DESC", "Forneça a localização da mídia \"{0}\"." },
      
      { "USER_NOT_ADMIN",
      "ERRO: O usuário que efetuou logon não possui recursos administrativos (root). Não é possível continuar a instalação." },
      { "SERVICE_RUNNING",
      "{0} está executando. O instalador precisa pará-lo para prosseguir. Avançar para pará-lo agora." },
      { "W2K_ONLY",
      "{0} é suportado apenas no MS Windows 2000. Não é possível continuar a instalação." },
      { "WNT_ONLY",
      "{0} é suportado apenas no MS Windows NT ou 2000. Não é possível continuar a instalação." },
      { "W2K_AIX_SOL", "{0} é suportado apenas no MS Windows 2000, Sun Solaris e IBM AIX. Não é possível continuar a instalação." },
      { "STILL_RUNNING",
      "{0} ainda está em execução. A última tentativa em pará-lo não obteve êxito. Utilize Avançar para repetir, ou pare-o manualmente e, em seguida, utilize Avançar para continuar." },
      { "ANOTHER_RUNNING",
      "Outra cópia do instalador/desinstalador {0} já está em execução na máquina! " },
      { "CONSOLE_INSTALLED",
      "O Console já está instalado nesta máquina. Instale o Console antes de instalar o Fabric Manager na máquina. " },
      { "MANAGER_INSTALLED",
      "O Fabric Manager, que contém o Console, já está instalado nesta máquina."
      },
      { "UNINSTALLED_LOWER_VERSION",
      "Desinstale a versão {0} antes de instalar o {1}." },
      /** prod name **/
      { "ITSRMmanager",  "IBM Tivoli Storage Productivity Center for Fabric - Gerenciador" },
      { "ITSRMagent",    "IBM Tivoli Storage Productivity Center for Fabric - Agente" },
      { "ITSRMconsole",  "IBM Tivoli Storage Productivity Center for Fabric - Console" },
      { "ITSRM",         "IBM Tivoli Storage Productivity Center for Fabric" },
      { "ITSANMagent",   "IBM Tivoli Storage Productivity Center for Fabric - Agente" },
      { "ITSANM",        "IBM Tivoli Storage Productivity Center for Fabric" },
      { "SPACE",         " " },
      { "MQforITSRM",    "MQ Series 5.2 para TPC para Fabric" },

     // string for password panel
     { "ComPasswordPanel.description1","Esta senha será definida como a senha de instalação do gerenciador."},
     { "ComPasswordPanel.description2","Esta senha deve ser a mesma senha de instalação do Fabric Manager, caso contrário, a comunicação com o gerenciador falhará. "},
     { "ComPasswordPanel.topMessage", "Digite a senha para Autenticação do Host. Observe que todos os hosts gerenciados/consoles remotos que você deseja operar com o Fabric Manager precisarão utilizar a mesma senha."},

     { "WRONG_OS",
     "Falha na instalação porque foi detectada uma plataforma ou um nível de S.O. não suportado.  Leia o Guia de Planejamento e Instalação para obter detalhes sobre as plataformas suportadas." },

     //System Reboot
     { "SYSTEM_REBOOT_MSG", "Você não reiniciou seu sistema desta a última desinstalação." +
                            "Para instalar o \"{0}\", o computador precisa ser reiniciado."
     },

     { "STTIME",   "    Horário de Início  : " },
     { "CMDLABEL", "    COMANDO     : " },
     { "DESLABEL", "    DESCRIÇÃO : " },
     { "OUTLABEL", "    ARQUIVO DE SAÍDA : " },
     { "ERRLABEL", "    ARQUIVO DE ERROS  : " },
     { "CURRTIME", "    Horário Atual: " },
     { "LOOKUPMSG", "Consulte os arquivos de erro e saída para obter mais detalhes. " },
     { "FAILMSG", "Houve falha no seguinte comando: "
     },

     { "DASH_OR_SPACE_IN_SRC_DIR",
     "O diretório de origem \"{0}\" contém espaço ou traço no nome. Copie a imagem de instalação em um diretório que não contenha espaço ou barra."
     },
     { "DASH_OR_SPACE_IN_DEST_DIR",
     "O diretório de destino \"{0}\" contém espaço ou traço no nome. Utilize um diretório para a instalação que não contenha nenhum espaço ou traço."
     },
     { "SRC_DIR_NAME_LIMIT_EXCEED",
     "O comprimento do nome do diretório de origem excede o limite de {0} caracteres. "
     },
     { "DEST_DIR_NAME_LIMIT_EXCEED",
     "O comprimento do nome do diretório de destino excede o limite de {0} caracteres. "
     },

     { "SRC_DEST_DIR_NAME_LIMIT_EXCEED",
     "O comprimento do nome do diretório de origem e de destino excede o limite de {0} caracteres. "
     },

     { "NO_ITSANM",
     "Nenhum componente do produto IBM Tivoli Storage Productivity Center está instalado nesta máquina para Fabric."
     },
     { "SINGLE_USER_DESC", "Opção Única/Múltipla de ID do Usuário/Senha" },
     { "USE_DB2_ADMIN_ID_FOR", "Utilizar o ID do Usuário/Senha do Administrador do DB2 para:" },
     { "USE_WAS_ADMIN_ID_FOR", "Utilizar o ID do Usuário/Senha do Administrador do WebSphere para:" },
     { "DB2_USER_ID_PASS", "ID do Usuário/Senha do DB2" },
     { "WAS_ADMIN_ID_PASS", "ID do Usuário/Senha do Administrador do WebSphere" },
     { "HOST_AUTH_PASS", "Senha de Autenticação do Host" },
     { "NV_PASS", "Senha do NetView (Se Aplicável)"},

     {"INVALID_HOST_NAME", "Nome de host inválido \"{0}\", está faltando o domínio.\nVerifique a entrada do host em DNS, no arquivo /etc/hosts ou no arquivo HOSTS."},
     {"INVALID_HOST_NAME_TITLE", "Nome do Host Inválido"},

     // Installer strings
     { "NO_GUID", "Erro: Entrada Tivoli GUID faltando. Os serviços do agente não funcionarão. Consulte os logs de instalação da GUID no diretório {0} para obter detalhes adicionais."},


     { "SELECT_INSTALL_TYPE", "Selecionar o tipo de instalação que deseja executar:" },
     { "SERVER_INSTALL", "Instalação do Fabric Manager" },
     { "RMT_AGT_DEPLOY", "Implementação Remota do Agente de Malhas" },
     { "SEL_SRVR_INSTALL", "Selecione Instalação do Fabric Manager para instalar o IBM Tivoli Storage Productivity Center for Fabric - Gerenciador em seu computador" },
     { "SEL_RMT_AGT_DEPLOY", "Selecione Implementação Remota do Agente de Malhas para implementar o IBM Tivoli Storage Productivity Center for Fabric - Agente em computadores remotos" },
     { "DESELECT_ALL", "Desmarcar Tudo" },
     { "SELECT_ALL", "Selecionar Tudo" },
     { "ABORT", "Interromper" },
     { "REG_SVR_TITLE", "Informações do Gerenciador de Agentes. (* Campos Obrigatórios)" },
     { "PRIV_SVR_INFO", "Este Gerenciador de Agentes será utilizado para registrar Fabric Manager." },
     { "PRIM_SVR_NAME", "Nome do Gerenciador de Agentes ou Endereço IP *" },
     { "PRIM_SVR_PORT", "Porta de Registro do Gerenciador de Agentes *" },
     { "SVR_REG_INFO", "Informações de registro conforme especificado no Agent Manager." },
     { "AGT_REG_PASSWORD", "Senha de Registro do Agente *" },
     { "AGT_REG_PASSWORD2", "Confirmar Senha de Registro do Agente *" },
     { "AGT_REG_CONTEXTROOT", "Raiz de Contexto do Registro do Agente" },
     { "RMGR_REG_USERNAME", "ID de Usuário de Registro do Gerenciador de Recursos *" },
     { "RMGR_REG_PASSWORD", "Senha de Registro do Gerenciador de Recursos *" },
     { "RMGR_REG_PASSWORD2", "Confirmar Senha de Registro do Gerenciador de Recursos *" },
     { "AGENT_REG", "Registro do Agente" },
     { "RES_MGR_REG", "Registro do Gerenciador de Recursos" },
     { "CREATE_CA_PROP_ERROR", "Impossível criar {0}. " },
     { "SAVE_CA_PROP_ERROR", "Impossível salvar as informações do Agent Manager para {0}. " },
     { "COMMON_AGENT_DOWN_1", "Não é possível comunicar-se com o agente comum, verifique se o agente comum está ativo e, em seguida, utilize Avançar para continuar." },
     { "COMMON_AGENT_DOWN_2", "Impossível se comunicar com o agente comum, verifique se ele está em execução e tente instalar novamente. " },
     { "AMINFO_CHANGED", "Aviso: Você alterou as informações do Agent Manager para este Fabric Manager. Se os agentes Fabric ainda estiverem configurados com informações antigas, eles podem não ser capazes de se comunicar com este Fabric Manager. Deseja continuar?" },
     { "AgtMgrInfoValidator.HostnameError", "Digite um nome do host ou endereço IP completo." },
     { "AgtMgrInfoValidator.MandatoryFieldError", "Digite as informações necessárias para registrar com o Agent Manager." },
     { "AgtMgrInfoValidator.PortError", "O número de porta do soquete deve ser entre 1 e 65535, inclusive." },
     {"INS7012E", "Ocorreu um erro ao tentar fazer download do certificado a partir da porta pública do Agent Manager. Verifique se o nome do host do Agent Manager \"{0}\" e a porta pública \"{1}\" estão corretos. Verifique também a conectividade ao Agent Manager. Por padrão, o Agent Manager é configurado com uma porta pública \'9513\'.<br> A seguinte mensagem de erro foi retornada pelo Agent Manager:  "},
     {"INS7013E", "Falha ao salvar o certificado do Agent Manager. Não foi possível criar o arquivo de confiança de certificado em \"{0}\".</p>"},
     {"INS7014I", "Senha de registro do agente verificada."},
     {"INS7015E", "Falha ao verificar a senha e o nome do usuário de registro do Resource Manager. Tipo de autorização, senha ou nome do usuário incorretos.<br> Nome do Usuário: \"{0}\"<br> Tipo de Autorização: \"{2}\""},
     {"INS7016W", "Não foi possível verificar a senha de registro do agente. A senha pode estar correta, mas a tentativa de verificação foi bloqueada por uma restrição de registro duplicado imposta pela configuração do Agent Manager atual. Consulte a documentação para obter detalhes adicionais."},
     {"INS7017E", "Falha ao decriptografar a senha de registro do agente."},
     {"INS7018E", "Ocorreu um erro ao tentar autenticar a senha de registro do agente com o Agent Manager. Verifique se a porta de registro especificada \"{0}\" corresponde à porta de registro configurada no Agent Manager. Verifique também a conectividade ao Agent Manager.<br> A seguinte mensagem de erro foi retornada pelo Agent Manager:  "},
     {"INS7020E", "Ocorreu um erro ao tentar verificar as informações do Agent Manager. <br> A seguinte mensagem de erro foi retornada pelo Agent Manager:  "},
     {"INS7022E", "Ocorreu um erro ao tentar verificar a senha de registro do Resource Manager. Verifique se a porta de registro especificada \"{0}\" corresponde à porta de registro configurada no Agent Manager. Verifique também a conectividade ao Agent Manager."},
     {"INS7023E", "Falha ao verificar a senha de registro do agente. Senha incorreta."},
     {"INS7024I", "Senha e nome do usuário de registro do Resource Manager verificados."},
     {"INS7025W", "Não foi possível verificar a senha de registro do Resouce Manager. O nome do usuário e a senha podem estar corretos, mas a tentativa de verificação foi bloqueada por uma restrição de registro duplicado imposta pela configuração do Agent Manager atual."},
     {"INS7026E", "Falha ao executar uma consulta no Agent Manager.  Verifique se a porta de registro \"{0}\" corresponde à porta de registro configurada no Agent Manager. Verifique também a conectividade ao Agent Manager. <br> A seguinte mensagem de erro foi retornada pelo Agent Manager:  "},
     {"AMError", "<p>Mensagem de Erro:</p>"},
     {"PUBLIC_PORT", "Porta Pública do Agent Manager *"},
    };
}
