/*
 * Gives Polish text for the installer's progress and outcome messages under the shared message
 * keys. ResourceBundle.getBundle chooses it for a Polish locale because of the _pl suffix on the
 * class name, and ListResourceBundle answers getString and getObject from the key map it builds
 * out of the table returned by getContents.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A key not listed here is searched for in the parent bundle of the getBundle chain, and
 * MissingResourceException is thrown when no bundle holds it. getBundle needs the public implicit
 * constructor to create the class.
 */
public class BobCatInstallResources_pl extends ListResourceBundle
{
    /**
     * No copy is made: the same static array is returned on each call.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows pair a key with its Polish text and must hold no nulls, since ListResourceBundle throws
     * NullPointerException for a null key or value while loading; if a key were listed twice, the
     * last row would be the one found. The literals carry Polish letters such as ł and ś, so the
     * compiler must read this source in the encoding it was saved in, or the messages come out
     * garbled. In EXECUTING the {0} slot ends the sentence, so MessageFormat.format with "setup"
     * returns "Wykonywanie setup".
     */
    private static final Object[][] contents =
    {
        { "INSTALLING",   "Trwa instalowanie wbudowanego serwera WAS Express..." },
        { "INSTALL_SUCCESS",   "Instalowanie wbudowanego serwera WAS Express zostało zakończone." },
        { "INSTALL_FAIL",   "Nie można zainstalować wbudowanego serwera WAS Express." },

        { "UNINSTALLING",   "Trwa deinstalowanie wbudowanego serwera WAS Express..." },
        { "UNINSTALL_SUCCESS",   "Deinstalowanie wbudowanego serwera WAS Express zostało zakończone." },
        { "UNINSTALL_FAIL",   "Nie można zdeinstalować wbudowanego serwera WAS Express." },

        { "EXECUTING", "Wykonywanie {0}" },

        { "CONFIGURING_PORT", "Konfigurowanie numerów portów dla serwera WebSphere Application Server ..." },
        { "CONFIGURE_PORT_SUCCESS", "Konfiguracja numerów portów dla serwera WebSphere Application Server została zakończona." },
        { "CONFIGURE_PORT_FAIL", "Nie można skonfigurować numerów portów dla serwera WebSphere Application Server." },

        { "DEPLOYING", "Instalowanie komponentu EAR na serwerze WebSphere Application Server ..." },
        { "DEPLOYMENT_SUCCESS", "Instalacja komponentu EAR na serwerze WebSphere Application Server została zakończona." },
        { "DEPLOYMENT_FAIL", "Nie można zainstalować komponentu EAR na serwerze WebSphere Application Server." },

        { "UNDEPLOYING", "Deinstalowanie komponentu EAR z serwera WebSphere Application Server ..." },
        { "UNDEPLOYMENT_SUCCESS", "Deinstalacja komponentu EAR z serwera WebSphere Application Server została zakończona." },
        { "UNDEPLOYMENT_FAIL", "Nie można zdeinstalować komponentu EAR z serwera WebSphere Application Server." },

        { "SET_SECURITY", "Ustawianie bezpieczeństwa na serwerze WebSphere Application Server ..." },
        { "SET_SECURITY_SUCCESS", "Ustawianie bezpieczeństwa na serwerze WebSphere Application Server zostało zakończone." },
        { "SET_SECURITY_FAIL", "Nie można ustawić bezpieczeństwa na serwerze WebSphere Application Server." },

        { "SET_JVM_ENV", "Ustawianie środowiska JVM na serwerze WebSphere Application Server ..." },
        { "SET_JVM_SUCCESS", "Ustawianie środowiska JVM na serwerze WebSphere Application Server zostało zakończone." },
        { "SET_JVM_FAIL", "Nie można ustawić środowiska JVM na serwerze WebSphere Application Server." },

        { "UNDEPLOYING_EAR", "Deinstalacja komponentu EAR z WebSphere AE..." },

        { "DEPLOYMENT_JVM_SEC_SUCCESS", "Zostały zakończone następujące operacje: instalacja komponentu EAR, ustawienie środowiska JVM i ustawienie bezpieczeństwa na serwerze WebSphere Application Server. " },

        { "INSTALLING_FIXPACK", "Instalacja pakietu poprawek na serwerze WebSphere Application Server ..." },
        { "INSTALL_FIXPACK_SUCCESS", "Instalowanie pakietu poprawek zakończyło się pomyślnie." },

        { "SETTING_CLASSPATH", "Ustawianie ścieżki klas na serwerze WebSphere Application Server ..." },
        { "SETTING_CLASSPATH_SUCCESS", "Ustawianie ścieżki klas na serwerze WebSphere Application Server zostało zakończone." },
        { "SETTING_CLASSPATH_FAIL", "Nie można ustawić ścieżki klas na serwerze WebSphere Application Server." },

        { "SETTING_SYSTEM_PROP", "Ustawianie ścieżki klas na serwerze WebSphere Application Server ..." },
        { "SETTING_SYSTEM_SUCCESS", "Ustawianie ścieżki klas na serwerze WebSphere Application Server zostało zakończone." },
        { "SETTING_SYSTEM_FAIL", "Nie można ustawić ścieżki klas na serwerze WebSphere Application Server." },

        { "DEPLOYING_VOLUME_EAR", "Instalowanie komponentu EAR woluminu."},

        { "DEPLOYING_FABRIC_EAR", "Instalowanie komponentu EAR sieci Fabric."},

        { "SET_TRANS_TIMEOUT", "Ustawianie limitu czasu transakcji."},

        { "ENABLE_ERROR_LOG", "Włączanie zapisywania błędów w dzienniku."}
    };

}
