/*
 * Supplies Russian text for the same install-progress message keys. ResourceBundle.getBundle
 * chooses it when the requested locale is ru, including variants such as ru_RU that have no bundle
 * of their own. ListResourceBundle loads the table through getContents on first use and answers
 * getString calls from it. For keys missing here it falls back to the parent bundle.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class only through the _ru suffix on the family name, so renaming the class
 * or moving its package detaches it from those lookups.
 */
public class BobCatInstallResources_ru extends ListResourceBundle {

	/**
	 * Keys match the Portuguese table one for one. A key dropped here resolves through the parent
	 * bundle instead, or throws MissingResourceException when no parent has it. EXECUTING's {0} is
	 * an argument slot left for the caller to fill.
	 */
	private static final Object[][] contents =
	{
		{"INSTALLING","Устанавливается Embedded WAS Express ..."},
		{"INSTALL_SUCCESS","Установка Embedded WAS Express завершена."},
		{"INSTALL_FAIL","Не удалось установить Embedded WAS Express."},
		{"UNINSTALLING","Деинсталлируется Embedded WAS Express ..."},
		{"UNINSTALL_SUCCESS","Деинсталляция Embedded WAS Express завершена."},
		{"UNINSTALL_FAIL","Не удалось деинсталлировать Embedded WAS Express."},
		{"EXECUTING","Выполняется {0}"},
		{"CONFIGURING_PORT","Конфигурирование номеров портов для WebSphere Application Server ..."},
		{"CONFIGURE_PORT_SUCCESS","Конфигурирование номеров портов для WebSphere Application Server завершено."},
		{"CONFIGURE_PORT_FAIL","Не удалось сконфигурировать номера портов для WebSphere Application Server."},
		{"DEPLOYING","Внедрение компонента EAR в WebSphere Application Server ..."},
		{"DEPLOYMENT_SUCCESS","Внедрение компонента EAR в WebSphere Application Server завершено."},
		{"DEPLOYMENT_FAIL","Не удалось внедрить компонент EAR в WebSphere Application Server."},
		{"UNDEPLOYING","Отмена внедрения компонента EAR в WebSphere Application Server ..."},
		{"UNDEPLOYMENT_SUCCESS","Отмена внедрения компонента EAR в WebSphere Application Server завершена."},
		{"UNDEPLOYMENT_FAIL","Не удалось отменить внедрение компонента EAR в WebSphere Application Server."},
		{"SET_SECURITY","Конфигурирование защиты в WebSphere Application Server ..."},
		{"SET_SECURITY_SUCCESS","Конфигурирование защиты в WebSphere Application Server завершено."},
		{"SET_SECURITY_FAIL","Не удалось сконфигурировать защиту в WebSphere Application Server."},
		{"SET_JVM_ENV","Задание среды JVM в WebSphere Application Server ..."},
		{"SET_JVM_SUCCESS","Задание среды JVM в WebSphere Application Server завершено."},
		{"SET_JVM_FAIL","Не удалось задать среду JVM в WebSphere Application Server."},
		{"UNDEPLOYING_EAR","Отмена внедрения компонента EAR для WebSphere AE..."},
		{"DEPLOYMENT_JVM_SEC_SUCCESS","Внедрение компонента EAR, конфигурирование среды JVM и конфигурирование защиты в WebSphere Application Server завершено."},
		{"INSTALLING_FIXPACK","Устанавливается пакет FixPack для WebSphere Application Server ..."},
		{"INSTALL_FIXPACK_SUCCESS","Установка FixPack успешно завершена."},
		{"SETTING_CLASSPATH","Задание Classpath в WebSphere Application Server ..."},
		{"SETTING_CLASSPATH_SUCCESS","Задание Classpath в WebSphere Application Server завершено."},
		{"SETTING_CLASSPATH_FAIL","Не удалось задать Classpath в WebSphere Application Server."},		
		{"SETTING_SYSTEM_PROP","Задание системных свойств в WebSphere Application Server ..."},
		{"SETTING_SYSTEM_SUCCESS","Задание системных свойств в WebSphere Application Server завершено."},
		{"SETTING_SYSTEM_FAIL","Не удалось задать системные свойства в WebSphere Application Server."},		
		{"DEPLOYING_VOLUME_EAR","Внедряется EAR тома."},	
		{"DEPLOYING_FABRIC_EAR","Внедряется EAR межкомпонентной сети."},
		{"SET_TRANS_TIMEOUT","Задается срок ожидания транзакции."},
		{"ENABLE_ERROR_LOG","Включить запись ошибок в журнал."}							
	};

	/**
	 * The inherited lookup code invokes this once to build its key map. Returning the static array
	 * means every instance shares one table.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
