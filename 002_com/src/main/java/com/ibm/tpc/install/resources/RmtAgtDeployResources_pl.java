/*
 * Supplies the Polish text for a remote agent deployment installer as a
 * java.util.ListResourceBundle, which is a fixed table of message keys mapped to strings.
 * ResourceBundle.getBundle picks this class when the requested locale is Polish, because the class
 * name is the base bundle name plus the _pl suffix. Keys this table lacks are looked up in its
 * parent bundle. The class holds no state apart from the shared array, and callers need no
 * particular call order beyond asking for a key.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The class must stay public, with the implicit public no-argument constructor, because
 * ResourceBundle.getBundle instantiates it by reflection from its name. Renaming the class, moving
 * its package or dropping the _pl suffix stops it from being found for the Polish locale.
 */
public class RmtAgtDeployResources_pl extends ListResourceBundle {

    /**
     * ListResourceBundle builds its internal key-to-value lookup table from this array the first
     * time a key or the key list is requested, so this method is not consulted once per message.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every instance and caller shares
        // one table. Each row is a two-element pair, with the String key first and the localized
        // value second. A null key or value makes building the lookup table fail with
        // NullPointerException.
        return contents;
    }

    private static final Object[][] contents = {
        { "RMTAGTDEPLOY_WELCOME",
          "<html><body><font size=5><b>Witamy w kreatorze InstallShield do zdalnej instalacji produktu {0}</b></font><br><br>"
          + "Kreator InstallShield zainstaluje produkt {1} na wybranych hostach zdalnych.<br>Aby kontynuowa\u0107, kliknij przycisk Dalej.<br>"
          + "<BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE></body></html>"
        },
        { "FMGR_NOT_INSTALLED",
          "Na komputerze musi by\u0107 zainstalowany produkt Fabric Manager w wersji 2.1.0 lub nowszej."
        },
        { "RMTAGTDEPLOY_IN_PROGRESS",
          "W tej chwili w systemie dzia\u0142a inne zadanie zdalnej instalacji agenta."
        },
        { "BUNDLE_SERVER_NOT_READY",
          "Serwer pakunk\u00f3w produktu Fabric Manager nie jest gotowy do przydzielania pakunk\u00f3w."
        },
        { "NOT_REG_WITH_AGTMGR",
          "Produkt Fabric Manager nie zosta\u0142 zarejestrowany w mened\u017cerze agent\u00f3w."
        },
        { "NON_SUPPORTED_UI",
          "Zdalna instalacja agenta sieci Fabric nie jest obs\u0142ugiwana w trybie konsoli i trybie cichym."
        },
        { "RMTAGTDEPLOY_LOG",
          "\nSzczeg\u00f3\u0142y znajduj\u0105 si\u0119 w pliku rdlog.txt w katalogu {0}."
        },
        { "NO_RMTHOSTLIST_FOUND",
          "Nie mo\u017cna znale\u017a\u0107 \u017cadnych dost\u0119pnych host\u00f3w zdalnych w celu zainstalowania agenta sieci Fabric."
        },
        { "FOUND_RMTHOSTLIST",
          "Pobrano list\u0119 dost\u0119pnych host\u00f3w zdalnych (liczba host\u00f3w: {0})."
        },
        { "SELECT_RMTHOSTS",
          "Wybierz hosty zdalne, na kt\u00f3rych ma zosta\u0107 zainstalowany agent:"
        },
        { "RMTHOSTS_CRITERIA",
          "Zwyk\u0142e agenty na tych hostach zdalnych s\u0105 zarz\u0105dzane przez tego samego mened\u017cera agent\u00f3w ({0}) "
          + "co produkt Fabric Manager na komputerze u\u017cytkownika."
        },
        { "CONFIRM_RMTHOSTS_DESC",
          "Potwierd\u017a poni\u017cszy wyb\u00f3r host\u00f3w zdalnych."
        },
        { "DEPLOY_RMTHOSTS_TITLE",
          "Agent sieci Fabric zostanie zainstalowany na nast\u0119puj\u0105cych hostach zdalnych:"
        },
        { "RMTAGTDEPLOY_STATUS",   "Status instalacji" },
        { "RMTAGTDEPLOY_WARNING",  "Ostrze\u017cenie instalacji" },
        { "RMTAGTDEPLOY_STARTED",
          "Zadanie zdalnej instalacji agenta sieci Fabric zosta\u0142o uruchomione."
        },
        { "RMTAGTDEPLOY_ABORTED",
          "Zadanie zdalnej instalacji agenta sieci Fabric zosta\u0142o przerwane." 
        },
        { "RMTAGTDEPLOY_COMPLETED",
          "Zadanie zdalnej instalacji agenta sieci Fabric zosta\u0142o zako\u0144czone."
        },
        { "RMTAGTDEPLOY_START_FAILED",
          "Uruchomienie zadania zdalnej instalacji agenta sieci Fabric nie powiod\u0142o si\u0119."
        },
        { "RMTAGTDEPLOY_ABORT_FAILED",
          "Przerwanie zadania zdalnej instalacji agenta sieci Fabric nie powiod\u0142o si\u0119."
        },
        { "RMTAGTDEPLOY_ABORT_WARNING",
          "Przerwanie zadania zdalnej instalacji agenta mo\u017ce wymaga\u0107 r\u0119cznego usuni\u0119cia "
          + "agent\u00f3w zainstalowanych cz\u0119\u015bciowo na hostach zdalnych."
          + "\n\nCzy kontynuowa\u0107?"
        },
        { "RMTAGTDEPLOY_ABORT_IGNORED",
          "Zadanie zdalnej instalacji agenta sieci Fabric zosta\u0142o ju\u017c zako\u0144czone.  "
          + "\u017b\u0105danie przerwania zosta\u0142o zignorowane."
        },
        { "DEPLOY_PROGRESS_DESC",
          "Trwa instalowanie agenta sieci Fabric na hostach zdalnych (liczba host\u00f3w: {0})... "
          + "Prosz\u0119 czeka\u0107"
        },
        { "DEPLOY_PROGRESS_DETAIL",
          "    Instalacja agenta {0} zako\u0144czona pomy\u015blnie {1} nie powiod\u0142a si\u0119."
        },
        { "DEPLOY_PROGRESS_DETAIL2",
          "    Liczba host\u00f3w, na kt\u00f3rych agent zosta\u0142 pomy\u015blnie zainstalowany: {0}<br>"
          + "    Liczba host\u00f3w, na kt\u00f3rych instalacja agenta nie powiod\u0142a si\u0119: {1}<br>"
          + "    Liczba host\u00f3w, na kt\u00f3rych anulowano instalacj\u0119 agenta: {2}."
        },
        { "ABORT_PROGRESS_DESC",
          "Trwa przerywanie zdalnej instalacji agenta sieci Fabric... Prosz\u0119 czeka\u0107"
        },
        { "SAVE_PROGRESS_DESC",
          "Trwa zapisywanie wynik\u00f3w zdalnej instalacji agenta sieci Fabric... Prosz\u0119 czeka\u0107"
        },
        { "STOP_PROGRESS_DETAIL",
          "Trwa zatrzymywanie zadania instalacji..."
        },
        { "SAVE_PROGRESS_DETAIL",
          "Trwa pobieranie wynik\u00f3w zadania instalacji..."
        },
        { "STOP_DONE_DETAIL",
          "Trwa zatrzymywanie zadania instalacji... Gotowe"
        },
        { "SAVE_DONE_DETAIL",
          "Trwa pobieranie wynik\u00f3w zadania instalacji... Gotowe"
        },
        { "GET_DEPLOY_PROGRESS_FAILED",
          "Pobranie informacji o post\u0119pie zadania zdalnej instalacji agenta sieci Fabric nie powiod\u0142o si\u0119."
        },
        { "DEPLOY_SUMMARY_DESC",
          "Zapoznaj si\u0119 z poni\u017cszym podsumowaniem instalacji."
        },
        { "DEPLOY_LOGS_LOC",
          "Po\u0142o\u017cenie dziennik\u00f3w zdalnej instalacji agenta fabric:"
        },
        { "SUCCEED_DEPLOY",
          "Lista host\u00f3w zdalnych z pomy\u015blnym statusem instalacji:"
        },
        { "FAILED_DEPLOY",
          "Lista host\u00f3w zdalnych ze statusem niepowodzenia instalacji:"
        },
        { "ABORTED_DEPLOY",
          "Lista host\u00f3w zdalnych ze statusem anulowania instalacji:"
        },
        { "FAILED_TO_CONTACT_COMMON_AGENT",
          "      Nie powiod\u0142a si\u0119 pr\u00f3ba skontaktowania ze zwyk\u0142ym agentem."
        },
        { "GET_DEPLOYERSERVICE_PROXY_FAILED",
          "      Nie powiod\u0142o si\u0119 uzyskanie informacji o serwerze proxy us\u0142ugi wdra\u017cania."
        },
        { "INSTALL_DEPLOYER_BUNDLE_FAILED",
          "      Nie powiod\u0142a si\u0119 instalacja pakunku us\u0142ugi wdra\u017cania."
        },
        { "START_DEPLOYER_BUNDLE_FAILED",
          "      Nie powiod\u0142o si\u0119 uruchomienie pakunku us\u0142ugi wdra\u017cania."
        },
        { "GET_FABRICINSTALL_SERVICE_FAILED",
          "      Nie powiod\u0142o si\u0119 uzyskanie informacji o us\u0142udze instalacji sieci Fabric."
        },
        { "INVOKE_INSTALLER_METHOD_FAILED",
          "      Nie powiod\u0142o si\u0119 wywo\u0142anie instalatora sieci Fabric."
        },
        { "GET_LOGS_FAILED",
          "      Nie powiod\u0142o si\u0119 pobranie dziennika agenta."
        },
        { "UNINSTALL_DEPLOYER_BUNDLE_FAILED",
          "      Nie powiod\u0142a si\u0119 deinstalacja pakunku us\u0142ugi wdra\u017cania."
        },
        { "RMT_RETRIEVAL_MSG",
          "Sprawdzanie poprawno\u015bci serwera i pobranie listy agent\u00f3w mo\u017ce zaj\u0105\u0107 kilka minut."
        },
        { "RMT_RETRIEVAL_TITLE",
          "Sprawdzanie poprawno\u015bci serwera - pobranie listy agent\u00f3w"
        },
        { "RMT_RETRIEVAL_ERRMSG",
          "Wyst\u0105pi\u0142 b\u0142\u0105d podczas pobierania listy agent\u00f3w z mened\u017cera agent\u00f3w."
        },
        { "NONE", "BRAK" }
    };

}
