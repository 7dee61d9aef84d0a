/*
 * Supplies Polish text for the agent installer as key-value pairs. Java's ResourceBundle mechanism
 * returns these strings when the Polish locale is requested. The installer looks up panel titles,
 * prompts for the Fabric Manager host and port, progress messages, endpoint-selection reports and
 * failure explanations by key. Entries such as INSTALL or BundleErrorMsg.Install hold a {0}
 * MessageFormat placeholder; for example, INSTALL formatted with a product name yields "Trwa
 * instalowanie produktu <name>...". Multi-line messages split their lines with \n. The key set and
 * order match the Korean bundle, so any new key has to be added to each locale file.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _pl suffix is what ResourceBundle.getBundle matches against a Polish locale, so renaming the
 * class would stop this bundle from being found. It relies on the implicit public no-argument
 * constructor that the bundle loader uses to instantiate it.
 */
public class AgentResources_pl extends ListResourceBundle{
      /**
       * Rows are {String key, translated value}. ListResourceBundle copies them into a map the
       * first time any key is requested. A duplicate key would silently keep the last row, and a
       * null entry would make that first lookup fail with NullPointerException. Values are plain
       * Strings, so getString works on every key.
       */
      static final Object[][] contents = {
          {"Error", "Błąd"},
          {"Warning", "Ostrzeżenie"},
          {"ProductDisplayName","IBM Tivoli Storage Productivity Center for Fabric - Agent"},
          {"ProductDescription","IBM Tivoli Storage Productivity Center for Fabric - Instalator agenta"},
          {"newInstallPanel.description","Opis procesu instalowania nowego agenta"},
          {"newInstallPanel.text","Nowa instalacja agenta"},
          {"reinstallPanel.description","Opis procesu ponownego instalowania agenta"},
          {"reinstallPanel.text","Ponowna instalacja agenta"},
          {"agent.description1","Wprowadź nazwę hosta produktu Fabric Manager i wymagany numer portu.  Nazwa hosta produktu Fabric Manager musi być nazwą pełną."},
          {"agent.typeManagerName", "Wpisz nazwę hosta produktu Fabric Manager:"},
          {"agent.typeManagerPort", "Wpisz numer portu dla produktu Fabric Manager:"},
          {"HostNameValidator.title", "Wprowadzanie nazwy hosta"},
          {"HostNameValidator.nameInputError","W polu wejściowym należy wprowadzić pełną nazwę hosta."},
          {"INSTALL", "Trwa instalowanie produktu {0}..."},
          {"UPGRADE", "Trwa aktualizowanie produktu {0}"},
          {"UNINSTALL", "Trwa deinstalowanie produktu {0}..."},
          {"DEPLOY", "Trwa wdrażanie produktu {0}..."},
          {"CONFIGURING", "Trwa konfigurowanie produktu {0}..."},
          {"IBM_TCA", "Wspólny agent IBM Tivoli"},
          {"FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Agent"},
          {"SANM_AGENT", "IBM Tivoli Storage Network Area Manager - agent"},
          {"PASSWORD_ID_PANEL.HEADER", "Weryfikacja hasła"},
          {"PASSWORD_ID_PANEL.NOT_REG", "Nie można zainstalować agentów, ponieważ produkt Fabric Manager nie został zarejestrowany przy użyciu produktu Agent Manager."},
          {"PASSWORD_ID_PANEL.COMM_FAILED", "Nie można skontaktować się z produktem Fabric Manager. Sprawdź, czy nazwa hosta, numer portu i hasło uwierzytelniania hosta są poprawne."},
          {"EP_SELECTION.FULL_EP_LIST", "Proces wybierania agenta jest w toku.\nNa lokalnym komputerze wykryto następujące wspólne agenty:"},
          {"EP_SELECTION.NO_EP_FOUND", "Proces wybierania agenta jest w toku.\nNa lokalnym komputerze nie wykryto żadnych wspólnych agentów."},
          {"EP_SELECTION.INVALID_AM_ID", "Proces wybierania agenta jest w toku.\nNastępujące wspólne agenty zgłosiły błędny identyfikator menedżera agentów, dlatego nie zostaną one wybrane jako miejsce docelowe instalacji komponentu Fabric:"},
          {"EP_SELECTION.SAME_AM_ID", "Proces wybierania agenta jest w toku.\nNastępujące wspólne agenty zostały zarejestrowane przy użyciu tego samego menedżera agentów jako serwer komponentu Fabric:"},
          {"EP_SELECTION.NO_EP_MATCH_AM", "Proces wybierania agenta jest w toku.\nNie wykryto żadnych wspólnych agentów zarejestrowanych przy użyciu tego samego menedżera agentów jako serwer komponentu Fabric."},
          {"EP_SELECTION.SELECTED", "Proces wybierania agenta jest w toku.\nJako miejsce docelowe instalacji komponentu Fabric Agent został wybrany następujący wspólny agent:"},
          {"EP_SUBAGENT_EXIST", "W tym wspólnym agencie istnieje przynajmniej jeden podagent. Nie można zdeinstalować wspólnego agenta."},
          {"BundleErrorMsg.Install", "Instalacja agenta produktu Fabric Manager została zakończona z błędami. Pakunek agenta nie został zainstalowany. \nSzczegóły znajdują się w pliku {0}."},
          {"BundleErrorMsg.Reinstall", "Reinstalacja agenta produktu Fabric Manager została zakończona z błędami. Pakunek agenta nie został ponownie zainstalowany. \nSzczegóły znajdują się w pliku {0}."},
          {"BundleErrorMsg.Uninstall", "Deinstalacja agenta produktu Fabric Manager została zakończona z błędami. Pakunek agenta nie został zdeinstalowany. \nSzczegóły znajdują się w pliku {0}."},
          {"CAInstallerVersionUnknown","Nie można określić wersji programu instalacyjnego wspólnego agenta."},
          {"MaintenceLevelError.install", "Nie można zainstalować agenta. Nie jest spełniony warunek minimalnej wersji {0}."},
          {"CAProxyErrorMsg","Możliwe przyczyny niepowodzenia to:\ncertyfikat jest przedawniony, błędny lub został unieważniony. \n Menedżer agentów nie jest uruchomiony. \n Do skontaktowania się z Menedżerem agentów został użyty błędny host lub port. \nPodano błędne hasło."},
          {"UninstallEventProtocol.install","Zdeinstaluj sterownik protokołu zdarzeń, następnie ponów instalację agenta."},
          {"RequiredOSError.install","Nieobsługiwana wersja lub poziom systemu operacyjnego!"},
      };

      /**
       * The framework invokes this once per bundle instance when it builds its lookup map, not on
       * every getString call.
       */
      @Override
      public Object[][] getContents() {
          // Hands back the shared static array itself, so its contents are the data every lookup
          // for this locale reads.
          return contents;
      }
}
