/*
 * Supplies Brazilian Portuguese text for install-progress messages, keyed by fixed identifiers
 * such as INSTALLING or DEPLOYMENT_FAIL. ResourceBundle.getBundle selects this class when the
 * requested locale is pt_BR. The inherited ListResourceBundle code then reads the table from
 * getContents once and answers each getString lookup from it. Keys absent here are looked up in
 * the parent bundle of the same family before a MissingResourceException is thrown.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The class name has to stay the family name plus the _pt_BR suffix, because getBundle finds
 * locale variants by that naming rule alone.
 */
public class BobCatInstallResources_pt_BR extends ListResourceBundle {

	/**
	 * Each row is a key followed by its text. The first element must be a String and neither
	 * element may be null, or building the lookup table fails with an exception. If a key appeared
	 * twice, the later row would replace the earlier one in the map. EXECUTING keeps its {0} slot
	 * as a MessageFormat-style argument for the caller to fill.
	 */
	private static final Object[][] contents =
	{
		{"INSTALLING","Instalando o Embedded WAS Express ..."},
		{"INSTALL_SUCCESS","A instalação do Embedded WAS Express foi concluída."},
		{"INSTALL_FAIL","Impossível instalar o Embedded WAS Express."},
		{"UNINSTALLING","Desinstalando o Embedded WAS Express ..."},
		{"UNINSTALL_SUCCESS","A desinstalação do Embedded WAS Express foi concluída."},
		{"UNINSTALL_FAIL","Impossível desinstalar o Embedded WAS Express."},
		{"EXECUTING","Executando {0}"},
		{"CONFIGURING_PORT","Configurando Números de Porta para o WebSphere Application Server ..."},
		{"CONFIGURE_PORT_SUCCESS","A configuração dos Números de Porta para o WebSphere Application Server foi concluída."},
		{"CONFIGURE_PORT_FAIL","Não é possível configurar os Números de Porta para o WebSphere Application Server ."},
		{"DEPLOYING","Implementando o Componente EAR no WebSphere Application Server ..."},
		{"DEPLOYMENT_SUCCESS","A Implementação do Componente EAR no WebSphere Application Server foi concluída."},
		{"DEPLOYMENT_FAIL","Impossível implementar o Componente EAR no WebSphere Application Server."},
		{"UNDEPLOYING","Desimplementando o Componente EAR do WebSphere Application Server ..."},
		{"UNDEPLOYMENT_SUCCESS","A desimplementação do Componente EAR no WebSphere Application Server foi concluída."},
		{"UNDEPLOYMENT_FAIL","Impossível desimplementar o Componente EAR do WebSphere Application Server."},
		{"SET_SECURITY","Configurando a segurança no WebSphere Application Server ..."},
		{"SET_SECURITY_SUCCESS","A configuração da segurança no WebSphere Application Server foi concluída."},
		{"SET_SECURITY_FAIL","Impossível configurar no WebSphere Application Server."},
		{"SET_JVM_ENV","Configurando o ambiente JVM no WebSphere Application Server ..."},
		{"SET_JVM_SUCCESS","A configuração do ambiente JVM no WebSphere Application Server foi concluída."},
		{"SET_JVM_FAIL","Impossível Configurar o ambiente JVM no WebSphere Application Server."},
		{"UNDEPLOYING_EAR","Desimplementando o Componente EAR do WebSphere AE..."},
		{"DEPLOYMENT_JVM_SEC_SUCCESS","A implementação do Componente EAR, a configuração do Ambiente JVM e a configuração de segurança no WebSphere Application Server foram concluídas."},
		{"INSTALLING_FIXPACK","Instalando o fixpack no WebSphere Application Server ..."},
		{"INSTALL_FIXPACK_SUCCESS","Instalação do fixpack concluída com êxito."},
		{"SETTING_CLASSPATH","Configurando o caminho de classe no WebSphere Application Server ..."},
		{"SETTING_CLASSPATH_SUCCESS","A configuração de caminho de classe no WebSphere Application Server foi concluída."},
		{"SETTING_CLASSPATH_FAIL","Não é possível configurar o caminho de classe no WebSphere Application Server."},		
		{"SETTING_SYSTEM_PROP","Configurando as propriedades do sistema no WebSphere Application Server ..."},
		{"SETTING_SYSTEM_SUCCESS","A configuração das propriedades do sistema no WebSphere Application Server foi concluída."},
		{"SETTING_SYSTEM_FAIL","Não é possível configurar as propriedades do sistema no WebSphere Application Server."},						
		{"DEPLOYING_VOLUME_EAR","Implementando EAR de Volume."},	
		{"DEPLOYING_FABRIC_EAR","Implementando EAR do Fabric."},
		{"SET_TRANS_TIMEOUT","Definindo o Tempo Limite da Transação."},
		{"ENABLE_ERROR_LOG","Ativar Log de Erros."}							
	};

	/**
	 * ListResourceBundle calls this when it first needs the table, not on every lookup. The
	 * returned array is the single static one, so every instance of this class reads the same
	 * rows.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
