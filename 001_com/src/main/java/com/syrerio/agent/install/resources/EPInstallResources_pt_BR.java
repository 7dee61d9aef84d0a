/*
 * Supplies the Brazilian Portuguese texts for the agent's installation screens and messages as
 * key/value string pairs, handed to java.util.ListResourceBundle. For a pt_BR locale, getBundle
 * tries this class first, then a class with the "_pt" suffix, then the suffix-free base name. It
 * chains whichever of these exist as parents, so a key missing here is searched there before
 * getString throws MissingResourceException. getContents is called once, when the bundle is first
 * searched, and its rows are indexed by key. The Polish class beside this one defines the same
 * keys in the same order, so key changes must be made in both.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * The "_pt_BR" suffix means language pt and country BR. A locale with only language pt never lists
 * this class among its candidates, so only a locale whose country is BR reaches these texts.
 * getBundle creates the instance through the implicit public no-argument constructor, so that
 * constructor must stay available.
 */
public class EPInstallResources_pt_BR extends ListResourceBundle {

	/**
	 * getContents - Returns the bundles contents.
	 * 
	 * @return Object[][]
	 */
	public Object[][] getContents() {
		// Hands back the static array itself rather than a copy. ListResourceBundle copies its
		// rows into a hash map once: row[0] is the key and row[1] the value, and a repeated key
		// keeps the later row. A null key or value throws NullPointerException during that load.
		// Once the map exists, editing the array at run time has no effect on getString results.
		return contents;
	}

	/**
	 * Final with no initializer, so the static block below must assign it exactly once or the
	 * class does not compile.
	 */
	private static final String COPYRIGHT;

	static {

		// Every operand is a literal, so the compiler folds the whole expression into one string.
		// Class initialization only stores it. The value begins and ends with a pair of line
		// breaks.
		COPYRIGHT = "\n\n"
				+ "Licensed Materials - Property of IBM" + "\n"
				+ "(C)Copyright IBM Corporation 2004." + "\n"
				+ "All Rights Reserved." + "\n"
				+ "US Government Users Restricted Rights - Use, duplication " + "\n"
				+ "or disclosure restricted by GSA ADP Schedule "
				+ "Contract with IBM Corp." + "\n\n";
	}

	/**
	 * Each row is {key, text}. Pieces joined by + are concatenated at compile time with no
	 * separator. In COPY_CERT_NOTE, the text ending in "\n\n" followed by a "\n\n" piece gives
	 * four line breaks, so three blank lines separate the two paragraphs, matching the Polish
	 * single "\n\n\n\n". Trailing spaces, as at the end of CERT_LOC_INFO and ARS_DOWNLOAD_TRUST,
	 * come back from getString unchanged. The 6 in MIN_LEN_ERR is literal text, not a placeholder.
	 * The "{0}" in INSTALL_TITLE, SPB_PACKAGE, UPGRADE_CONFIRMATION_TITLE and PORT_IN_USE stays
	 * literal until a caller substitutes it.
	 */
	private static final Object[][] contents = {
			
			{ "BUILD_PRODUCT", "Construir Produto" },

			{ "EP_DISPLAY_NAME", "Agente Comum do IBM Tivoli" },

			{ "INSTALL_TITLE", "{0} Instala\u00E7\u00E3o." },
			{ "SPB_PACKAGE", "{0} SPB." },

			// Common Agent general information panel
			{ "EP_INFO_TITLE",
					"Informa\u00E7\u00F5es do Agente (* Campos Obrigat\u00F3rios)" },
			{ "EP_NAME_INFO",
					"Este ser\u00E1 o nome ou alias utilizado para esta inst\u00E2ncia de Agente." },
			{ "EP_NAME_LBL", "Nome do Agente (Etiqueta)" },
			{ "EP_PORT_INFO",
					"Esta \u00E9 porta na qual este servi\u00E7o do Agente estar\u00E1 em execu\u00E7\u00E3o." },
			{ "EP_PORT_LBL", "Porta do Agente *" },
			{ "CERT_LOC_INFO", "Local dos certificados. Se o caminho relativo for utilizado, " +
					"ele ser\u00E1 relativo \u00E0 imagem de instala\u00E7\u00E3o. " },
			{ "CERT_LOC_LBL", "Local de Certificado" },

			// Agent Manager panel
			{ "REG_SVR_TITLE",
					"Informa\u00E7\u00F5es do Agent Manager. (* Campos Obrigat\u00F3rios)" },
			{ "PRIV_SVR_INFO", "Este Agent Manager ser\u00E1 utilizado para " +
					"registrar este Agente." },
			{ "PRIM_SVR_NAME", "Nome do Agent Manager ou Endere\u00E7o IP *",
			},
			{ "PRIM_SVR_PORT", "Porta de Registro do Agent Manager *" },
			{
					"SEC_SVR_INFO",
					"Este servidor de registro ser\u00E1 utilizado se o servidor " +
					"de registro principal estiver indispon\u00EDvel." },
			{ "SEC_SVR_NAME", "Nome do Servidor de Reg Secund\u00E1rio ou " +
					"Endere\u00E7o IP" },
			{ "SEC_SVR_PORT", "Porta do Servidor de Reg Secund\u00E1rio" },
			{ "REG_PASSWD_INFO",
					"Senha de Registro do Agente conforme especificada no Agent Manager." },
			{ "REG_PASSWD", "Senha de Registro do Agente *" },
			{ "ARS_CONTEXT_ROOT_INFO",
					"Raiz de Contexto do Registro do Agente conforme " +
					"especificada no Agent Manager." },
			{ "ARS_CONTEXT_ROOT", "Raiz de Contexto do Registro do Agente." },
			{ "ARS_DOWNLOAD_TRUST", "Fazer Download de Truststore a partir do Agent Manager? " },

			// Status server panel
			{
					"STAT_SVR_TITLE",
					"Informa\u00E7\u00F5es do Servidor de Status/Log. (* Campos Obrigat\u00F3rios)" },
			{ "STAT_SVR_INFO",
					"Este servidor ser\u00E1 utilizado para coletar o status do Agente." },
			{ "STAT_SVR_NAME", "Nome do Servidor de Status ou Endere\u00E7o IP *",
			},
			{ "STAT_SVR_PORT", "Porta do Servidor de Status *" },

			// Error Log server panel
			{ "LOG_SVR_TITLE", "Informa\u00E7\u00F5es do Servidor de Logs" },
			{
					"LOG_SVR_INFO",
					"Este servidor ser\u00E1 utilizado para o log de mensagens de erro se o " +
					"servidor de logs padr\u00E3o n\u00E3o estiver dispon\u00EDvel." },
			{ "LOG_SVR_NAME",
					"Nome do Servidor de Log de Erros ou Endere\u00E7o IP *" },
			{ "LOG_SVR_PORT", "Porta do Servidor de Log de Erros *" },

			{ "EP_REINSTALL_TITLE", "Reinstala\u00E7\u00E3o do Agente." },
			{
					"EP_REINSTALL_MESSAGE",
					"Agente j\u00E1 instalado nesta m\u00E1quina em um " +
					"determinado local. Esta instala\u00E7\u00E3o sobrescrever\u00E1 a " +
					"anterior caso voc\u00EA prossiga com esta " +
					"instala\u00E7\u00E3o. Caso deseje instalar outra inst\u00E2ncia " +
					"do agente, altere o local da instala\u00E7\u00E3o, clicando no bot\u00E3o Voltar." },
			{
					"UPGRADE_CONFIRMATION_TITLE",
					"J\u00E1 existe uma vers\u00E3o mais antiga ou similar do {0} neste local. " +
					"Deseja fazer upgrade dele?" },
			{ "YES", "Sim" },
			{ "NO", "N\u00E3o" },

			{ "EP_HIGHER_VER_TITLE",
					"Vers\u00E3o Mais Recente do Agent Detectada." },
			{
					"EP_HIGHER_VER_MESSAGE",
					"Um agente com uma vers\u00E3o mais recente j\u00E1 est\u00E1 " +
					"instalado nesta m\u00E1quina no local especificado. Caso deseje " +
					"instalar outra inst\u00E2ncia do agente, altere o local " +
					"da instala\u00E7\u00E3o, clicando no bot\u00E3o Voltar." },

			{ "SPACE", " " },

			{ "PROCESS_TIME_OUT", "Tempo limite do processo esgotado." },
			{ "COMMAND_FAIL", "Falha ao executar comando: " },
			{ "NULL_COMMAND", "Comando nulo." },
			{ "INVALID_SVC_REQ", "Pedido de servi\u00E7o inv\u00E1lido." },
			{ "EP_REG_ADD_ERR",
					"Erro ao incluir Registro Localizado do Agente." },
			{ "EP_REG_DELETE_ERR",
					"Erro ao excluir Registro Localizado do Agente." },
			{ "DEL_DIR_FAIL", "Falha ao excluir diret\u00F3rio: " },

			{ "EP_INVALID_DATA_TITLE", "Dados Inv\u00E1lidos" },
			{
					"EP_INVALID_DATA_MESSAGE",
					"Voc\u00EA digitou dados inv\u00E1lidos na tela anterior. Retorne " +
					"e digite dados v\u00E1lidos." },
			{ "ZERO_LEN_ERR", "Os dados digitados possuem comprimento zero." },
			{ "MIN_LEN_ERR",
					"Os dados digitados s\u00E3o inferiores ao comprimento m\u00EDnimo de 6 " +
					"caracteres." },
			{ "NON_POSITIVE_ERR",
					"Os dados digitados devem ser n\u00FAmeros positivos." },
			{
					"INVALID_CHAR_ERR",
					"Os dados digitados cont\u00EAm caracteres inv\u00E1lidos como aspas." },
			{ "SPACE_ERR", "Os dados digitados cont\u00EAm espa\u00E7os." },
			{ "INVALID_DATA_ERR", "Os dados digitados n\u00E3o s\u00E3o dados v\u00E1lidos." },

			{ "SUBAGENTS_EXIST_TITLE", "O subagente existe" },
			{ "SUBAGENTS_EXIST",
					"Um ou mais subagentes existem neste agente." },

			{ "WIN_SVC_TITLE",
					"Informa\u00E7\u00F5es do Servi\u00E7o do Agente (Estas s\u00E3o " +
					"informa\u00E7\u00F5es opcionais)" },
			{ "WIN_SVC_NAME", "Nome do Servi\u00E7o do Agente" },
			{ "WIN_SVC_ACCT_INFO",
					"Informa\u00E7\u00F5es da Conta de Logon do Servi\u00E7o do Agente" },
			{ "WIN_SVC_ID", "ID do Usu\u00E1rio" },
			{ "WIN_SVC_PASSWD", "Senha" },

			{ "CA_INCORRECT_JRE_TITLE", "JRE N\u00E3o Suportado" },
			{
					"CA_INCORRECT_JRE_MESSAGE",
					"O JRE que voc\u00EA est\u00E1 tentando utilizar para esta instala\u00E7\u00E3o n\u00E3o " +
					"\u00E9 suportado. Chame o instalador com o JRE empacotado com este pacote instalador " +
					"ou com o JRE no Common Agent que voc\u00EA est\u00E1 tentando fazer upgrade." },

			{ "COPY_JRE_CERT_TITLE", "Credenciais do Agente" },
			{ "COPY_JRE", "Copiar arquivos do JRE?" },
			{ "COPY_CERT", "Substituir credenciais do Agente" },
			{ "COPY_CERT_NOTE",
					"Se voc\u00EA substituir as credenciais para o agente do qual " +
					"est\u00E1 sendo feito upgrade, o agente ser\u00E1 registrado novamente com o " +
					"Agent Manager na inicializa\u00E7\u00E3o. \n\n" +
					"\n\n" +
					"Se voc\u00EA mantiver as credenciais atuais, o agente n\u00E3o precisar\u00E1 se " +
					"registrar novamente com o Agent Manager." },
			{ "OEM_OPTION_TITLE", "Informa\u00E7\u00F5es sobre Instala\u00E7\u00E3o OEM" },
			{ "OEM_INSTALL_TYPE", "Tipo de Instala\u00E7\u00E3o OEM" },
			{
					"OEM_DESC",
					"Este sinalizador indica se voc\u00EA deseja instalar este produto " +
					"no tipo de instala\u00E7\u00E3o OEM. Por padr\u00E3o, ele efetuar\u00E1 a instala\u00E7\u00E3o " +
					"normal. Isso \u00E9 \u00FAtil sempre que o sistema de hardware \u00E9 enviado " +
					"ao cliente com software pr\u00E9-instalado e voc\u00EA deseja instalar este " +
					"produto como um produto pr\u00E9-instalado." },
			{ "PASSWD_ERR_TITLE", "Erro de Valida\u00E7\u00E3o do Usu\u00E1rio" },
			{ "PASSWD_ERR",
					"A senha ou o nome de usu\u00E1rio n\u00E3o \u00E9 v\u00E1lido, certifique-se " +
					"de que digitou o id de usu\u00E1rio e a senha corretos." },
			{ "INVALID_ARGUMENTS",
					"Argumentos Inv\u00E1lidos transmitidos a este programa." },
			{ "FAIL_SERVICE_ACTION",
					"Falha ao executar a\u00E7\u00E3o de servi\u00E7o solicitada." },
			{ "FAIL_ACTION", "Falha ao executar a\u00E7\u00E3o solicitada." },
			{ "FAIL_UPDATE_NONSTOP_PROPERTY",
					"Falha ao atualizar arquivo de propriedades Nonstop." },
			{ "INSUFFICIENT_ARGUMENTS",
					"Argumentos Insuficientes transmitidos a este programa." },
			{ "FAILED_INSTALL",
					"O Common Agent n\u00E3o foi instalado com \u00EAxito. " +
					"Consulte o arquivo agentInstall.log nos diret\u00F3rio de logs para " +
					"obter informa\u00E7\u00F5es sobre esta falha." },
			{
					"PORT_IN_USE",
					"A porta {0} ou outra porta requerida j\u00E1 est\u00E1 sendo utilizada. " +
					"Se ela estiver sendo utilizada por outro programa, o conflito " +
					"de porta pode impedir o aplicativo de iniciar ou operar corretamente." } };
}
