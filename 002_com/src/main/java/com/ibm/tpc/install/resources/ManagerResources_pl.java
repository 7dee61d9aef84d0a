/*
 * Supplies the Polish installer messages as a fixed key-to-string table, which the standard
 * resource bundle lookup reads when the requested locale is Polish. The keys cover the database
 * repository choice, warnings about a changed database name or user, the application server choice
 * and its prerequisite checks, the administrator credentials panel and registration with an agent
 * manager. Some values hold positional placeholders such as {0}, {1} and {2}, which the caller
 * must fill in; the bundle returns them as raw text.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _pl suffix lets ResourceBundle.getBundle pick this class for a Polish locale. A key absent
 * here is looked up in the parent bundle chain, and getString throws MissingResourceException only
 * when no bundle in that chain has it.
 */
public class ManagerResources_pl extends ListResourceBundle {
    /**
     * ListResourceBundle calls this on the first lookup and loads the pairs into its own map, so
     * the static array is read once per bundle instead of being rebuilt for each call; the array
     * is returned directly rather than copied.
     */
    public Object[][] getContents() { return contents; }

    private static final Object[][] contents= { 
        
        { "DBNAME_CHANGE",    "Ostrze\u017cenie: Nazwa bazy danych zosta\u0142a zmieniona z {0} na {1}. Poprzednie dane zostan\u0105 utracone. Kliknij przycisk Wstecz, aby ponownie zmieni\u0107 nazw\u0119 bazy danych, lub przycisk Dalej, aby potwierdzi\u0107 zmian\u0119." },
        { "DBUSER_CHANGE",    "Ostrze\u017cenie: U\u017cytkownik bazy danych zosta\u0142 zmieniony z {0} na {1}. Sprawd\u017a, czy u\u017cytkownik {1} ma uprawnienia wymagane do uzyskania dost\u0119pu do bazy danych {2}. W przeciwnym razie instalacja mo\u017ce si\u0119 nie powie\u015b\u0107 lub produkt mo\u017ce nie dzia\u0142a\u0107 poprawnie.  Kliknij przycisk Wstecz, aby ponownie zmieni\u0107 u\u017cytkownika, lub przycisk Dalej, aby potwierdzi\u0107 zmian\u0119." },
        { "DB2CLDChoice",     "Wybierz \u017c\u0105dane repozytorium bazy danych." },
        
        { "DB2",  "DB2" },
        { "CLD",  "Cloudscape" },
        
        { "CLD_LIMIT",        "Baza danych Cloudscape nie powinna by\u0107 u\u017cywana w celu monitorowania du\u017cych \u015brodowisk produkcyjnych sieci SAN oraz zarz\u0105dzania nimi.  Je\u015bli baza danych Cloudscape jest u\u017cywana jako baza danych produktu Fabric Manager, \u0142\u0105czna wielko\u015b\u0107 sieci SAN oraz liczba agent\u00f3w produktu Fabric Manager powinny by\u0107 ograniczone." },
        
        { "DB2REQUIRED",      "Aby jako repozytorium bazy danych mo\u017cna by\u0142o u\u017cywa\u0107 bazy danych DB2, ta baza musi zosta\u0107 wcze\u015bniej zainstalowana na komputerze." },
        
        { "WASChoice",        "Wybierz serwer WebSphere Application Server, kt\u00f3ry ma by\u0107 u\u017cywany." },
        { "FULL_WAS",         "Inny ni\u017c wbudowany (pe\u0142ny) serwer WebSphere Application Server" },
        { "EMBEDDED_WAS",     "Wbudowany serwer WebSphere Application Server - Express" },
        { "EMBEDDED_LIMIT",   "" },
        
        { "WASREQUIRED",      "Aby m\u00f3c korzysta\u0107 w innego ni\u017c wbudowany (pe\u0142nego) serwera Websphere Application Server, musi on zosta\u0107 wcze\u015bniej zainstalowany na tym komputerze." },
        
        { "WEBSPHERE_NOT_FOUND",          "Na komputerze nie znaleziono serwera WebSphere Application Server 5.x." },
        { "WEBSPHERE_VERSION_NOT_OK",     "Wymagany jest serwer WebSphere Application Server w wersji 5.1 lub nowszy." },
        
        { "START_WAS_SERVICE",            "W celu kontynuowania instalacji zostanie uruchomiona us\u0142uga IBM WebSphere AdminServer." },
        { "MANUAL_START_WAS_SERVICE",     "Nie mo\u017cna kontynuowa\u0107 instalacji do chwili uruchomienia us\u0142ugi IBM WebSphere AdminServer." },
        { "RESTART_WAS_SERVICE",          "Prosz\u0119 czeka\u0107, trwa restartowanie us\u0142ugi IBM WebSphere AdminServer..." },
        { "USERID_NOT_EXIST",     "Identyfikator u\u017cytkownika nie istnieje w systemie operacyjnym" },
        
        { "WSPasswordPanel.description",  "Tej kombinacji nazwy i has\u0142a u\u017cytkownika mo\u017cna u\u017cy\u0107 do w\u0142\u0105czenia/wy\u0142\u0105czenia ochrony." },
        { "WSPasswordPanel.topMessage",   "Wprowad\u017a identyfikator i has\u0142o administratora serwera IBM WebSphere Application Server.  Je\u017celi wprowadzony identyfikator u\u017cytkownika nie istnieje, zostanie on utworzony (u\u017cyte zostanie wpisane has\u0142o)." },
        
        { "AgentManager.header",        "Rejestracja mened\u017cera agent\u00f3w" },
        { "AgentManager.registering",   "Trwa rejestrowania mened\u017cera agent\u00f3w na ho\u015bcie {0} port {1}." },
        { "AgentManager.registerFailed","Rejestracja programu Fabric Manager za po\u015brednictwem mened\u017cera agent\u00f3w na ho\u015bcie {0} port {1} nie powiod\u0142a si\u0119." },
        { "AgentManager.registerOK",     "Pomy\u015blnie zarejestrowano produkt Fabric Manager za po\u015brednictwem mened\u017cera agent\u00f3w. " },
        { "AgentManager.info",        "Informacje o mened\u017cerze agent\u00f3w" },
        { "AgentManager.noContact",   "Nie mo\u017cna nawi\u0105za\u0107 po\u0142\u0105czenia z mened\u017cerem agent\u00f3w, nazwa hosta: {0} port: {1}.\nNowa instalacja agenta wewn\u0105trzpasmowego nie b\u0119dzie mo\u017cliwa dop\u00f3ki produkt Fabric Manager nie zarejestruje si\u0119 za po\u015brednictwem mened\u017cera agent\u00f3w." },
        { "AgentManager.badAgentRegPass","Has\u0142o rejestracji agenta jest niepoprawne. " },
    };
}
