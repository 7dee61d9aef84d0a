/*
 * Supplies the Polish texts for the agent's installation screens and messages as key/value string
 * pairs, handed to java.util.ListResourceBundle. The bundle machinery calls getContents the first
 * time the bundle is searched and indexes the pairs by key, so callers fetch text with
 * getString(key) and never touch the array. A key not found here is looked up in whatever parent
 * bundle getBundle chained behind this one; if no bundle has it, getString throws
 * MissingResourceException. The pt_BR class beside this one defines the same keys in the same
 * order, so a key added or renamed here needs the same change there.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only by its exact name, the base name plus the "_pl"
 * suffix, in this package. Renaming the class or moving the package therefore detaches it from the
 * Polish locale without any compile error. getBundle creates the instance through the implicit
 * public no-argument constructor, so adding only a constructor that takes parameters would stop
 * the bundle from loading.
 */
public class EPInstallResources_pl extends ListResourceBundle {

	/**
	 * getContents - Returns the bundles contents.
	 * 
	 * @return Object[][]
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy. ListResourceBundle reads it once and
		// puts each row into a hash map, with row[0] as the key and row[1] as the value. If a key
		// appears twice, the later row wins. A null key or value makes that load throw
		// NullPointerException, and a row with fewer than two elements fails with an index
		// exception. Because the map is built only once, changes made to the array's rows at run
		// time are not seen by later lookups.
		return contents;
	}

	/**
	 * Declared final with no initializer, so the language requires the static block below to
	 * assign it exactly once. A second assignment, or none, fails to compile.
	 */
	private static final String COPYRIGHT;

	static {

		// The + expression joins only string literals, so the compiler folds it into a single
		// constant. The static block just stores that constant when the class initializes. The
		// text starts and ends with two line breaks, and each "\n" piece starts a new line.
		COPYRIGHT = "\n\n"
				+ "Licensed Materials - Property of IBM" + "\n"
				+ "(C)Copyright IBM Corporation 2004." + "\n"
				+ "All Rights Reserved." + "\n"
				+ "US Government Users Restricted Rights - Use, duplication " + "\n"
				+ "or disclosure restricted by GSA ADP Schedule "
				+ "Contract with IBM Corp." + "\n\n";
	}

	private static final Object[][] contents = {
			
			{ "BUILD_PRODUCT", "Zbuduj produkt" },

			{ "EP_DISPLAY_NAME", "Wsp\u00F3lny agent IBM Tivoli" },

			{ "INSTALL_TITLE", "{0} - instalacja" },
			{ "SPB_PACKAGE", "{0} - bloki SPB" },

			// Common Agent general information panel
			{ "EP_INFO_TITLE",
					"Informacje o agencie (* pola obowi\u0105zkowe)" },
			{ "EP_NAME_INFO",
					"Nazwa lub alias tej instancji agenta." },
			{ "EP_NAME_LBL", "Nazwa agenta (etykieta)" },
			{ "EP_PORT_INFO",
					"Port, na kt\u00F3rym b\u0119dzie dzia\u0142a\u0142a us\u0142uga tego agenta." },
			{ "EP_PORT_LBL", "Port agenta *" },
			{ "CERT_LOC_INFO", "Po\u0142o\u017cenie certyfikat\u00F3w. Je\u015Bli u\u017Cywana " +
					"jest \u015Bcie\u017Cka wzgl\u0119dna, b\u0119dzie si\u0119 ona odnosi\u0142a do obrazu instalacyjnego." },
			{ "CERT_LOC_LBL", "Po\u0142o\u017Cenie certyfikat\u00F3w" },

			// Agent Manager panel
			{ "REG_SVR_TITLE",
					"Informacje o mened\u017Cerze agent\u00F3w (* pola obowi\u0105zkowe)" },
			{ "PRIV_SVR_INFO", "Ten mened\u017Cer agent\u00F3w zostanie u\u017Cyty do rejestracji tego agenta." },
			{ "PRIM_SVR_NAME", "Nazwa lub adres IP mened\u017Cera agent\u00F3w *",
			},
			{ "PRIM_SVR_PORT", "Port rejestracji mened\u017Cera agent\u00F3w *" },
			{ "SEC_SVR_INFO",
					"Ten serwer rejestracji zostanie u\u017Cyty w przypadku niedost\u0119pno\u015Bci podstawowego serwera rejestracji." },
			{ "SEC_SVR_NAME", "Nazwa lub adres IP dodatkowego serwera rejestracji" },
			{ "SEC_SVR_PORT", "Port dodatkowego serwera rejestracji" },
			{ "REG_PASSWD_INFO",
					"Has\u0142o rejestracji agenta zgodnie z okre\u015Bleniem w mened\u017Cerze agent\u00F3w." },
			{ "REG_PASSWD", "Has\u0142o rejestracji agenta *" },
			{ "ARS_CONTEXT_ROOT_INFO",
					"Kontekstowy katalog g\u0142\u00F3wny rejestracji agenta zgodnie z okre\u015Bleniem w mened\u017Cerze agent\u00F3w." },
			{ "ARS_CONTEXT_ROOT", "Kontekstowy katalog g\u0142\u00F3wny rejestracji agenta" },
			{ "ARS_DOWNLOAD_TRUST", "Czy pobra\u0107 plik zaufanych certyfikat\u00F3w z mened\u017Cera agent\u00F3w?" },

			// Status server panel
			{
					"STAT_SVR_TITLE",
					"Informacje o serwerze statusu/dziennika (* pola obowi\u0105zkowe)" },
			{ "STAT_SVR_INFO",
					"Ten serwer b\u0119dzie u\u017Cywany do zbierania od agent\u00F3w " +
					"informacji o statusie." },
			{ "STAT_SVR_NAME", "Nazwa lub adres IP serwera statusu *",
			},
			{ "STAT_SVR_PORT", "Port serwera statusu *" },

			// Error Log server panel
			{ "LOG_SVR_TITLE", "Informacje o serwerze rejestrowania" },
			{
					"LOG_SVR_INFO",
					"Ten serwer b\u0119dzie u\u017Cywany do rejestrowania komunikat\u00F3w " +
					"o b\u0142\u0119dach w przypadku niedost\u0119pno\u015Bci domy\u015Blnego serwera rejestrowania." },
			{ "LOG_SVR_NAME",
					"Nazwa lub adres IP serwera rejestrowania b\u0142\u0119d\u00F3w *" },
			{ "LOG_SVR_PORT", "Port serwera rejestrowania b\u0142\u0119d\u00F3w *" },

			{ "EP_REINSTALL_TITLE", "Ponowna instalacja agenta." },
			{
					"EP_REINSTALL_MESSAGE",
					"Agent zosta\u0142 ju\u017C zainstalowany na tym komputerze w podanej lokalizacji. W przypadku " +
					"kontynuowania tej instalacji nadpisze ona wcze\u015Bniejsz\u0105 instalacj\u0119. " +
					"Aby zainstalowa\u0107 kolejn\u0105 instancj\u0119 " +
					"agenta, zmie\u0144 lokalizacj\u0119 instalacji, klikaj\u0105c przycisk Wstecz." },

			{
					"UPGRADE_CONFIRMATION_TITLE",
					"W tej lokalizacji istnieje ju\u017C starsza lub podobna wersja programu {0}. Czy chcesz go zaktualizowa\u0107?" },
			{ "YES", "Tak" },
			{ "NO", "Nie" },

			{ "EP_HIGHER_VER_TITLE",
					"Wykryto nowsz\u0105 wersj\u0119 agenta" },
			{
					"EP_HIGHER_VER_MESSAGE",
					"W podanej lokalizacji jest ju\u017C zainstalowany agent o nowszej wersji. " +
					"Aby zainstalowa\u0107 kolejn\u0105 instancj\u0119" +
					" agenta, zmie\u0144 lokalizacj\u0119 instalacji, klikaj\u0105c przycisk Wstecz." },

			{ "SPACE", " " },

			{ "PROCESS_TIME_OUT", "Przekroczenie limitu czasu procesu." },
			{ "COMMAND_FAIL", "Niepowodzenie podczas wykonywania komendy: " },
			{ "NULL_COMMAND", "Pusta komenda." },
			{ "INVALID_SVC_REQ", "Niepoprawne \u017C\u0105danie us\u0142ugi." },
			{ "EP_REG_ADD_ERR",
					"B\u0142\u0105d podczas dodawania rejestru agenta obs\u0142uguj\u0105cego wersje narodowe." },
			{ "EP_REG_DELETE_ERR",
					"B\u0142\u0105d podczas usuwania rejestru agenta obs\u0142uguj\u0105cego wersje narodowe." },
			{ "DEL_DIR_FAIL",
					"Usuwanie katalogu nie powiod\u0142o si\u0119: " },

			{ "EP_INVALID_DATA_TITLE", "Niepoprawne dane" },
			{ "EP_INVALID_DATA_MESSAGE",
					"Na poprzednim ekranie wprowadzono niepoprawne dane. Przejd\u017A wstecz i wprowad\u017A poprawne dane." },
			{ "ZERO_LEN_ERR", "Wprowadzone dane maj\u0105 zerow\u0105 " +
					"d\u0142ugo\u015B\u0107." },
			{ "MIN_LEN_ERR",
					"Wprowadzone dane s\u0105 kr\u00F3tsze ni\u017C minimalna " +
					"d\u0142ugo\u015B\u0107 6 znak\u00F3w." },
			{ "NON_POSITIVE_ERR", "Wprowadzone dane powinny by\u0107 " +
					"liczb\u0105 dodatni\u0105." },
			{
					"INVALID_CHAR_ERR",
					"Wprowadzone dane zawieraj\u0105 niepoprawne znaki, np. " +
					"cudzys\u0142owy." },
			{ "SPACE_ERR", "Wprowadzone dane zawieraj\u0105 spacje." },
			{ "INVALID_DATA_ERR", "Wprowadzone dane s\u0105 niepoprawne." },

			{ "SUBAGENTS_EXIST_TITLE", "Agent podrz\u0119dny istnieje" },
			{ "SUBAGENTS_EXIST",
					"W tym agencie istnieje co najmniej jeden agent podrz\u0119dny." },

			{ "WIN_SVC_TITLE",
					"Informacje o us\u0142udze agenta (informacje opcjonalne)" },
			{ "WIN_SVC_NAME", "Nazwa us\u0142ugi agenta" },
			{ "WIN_SVC_ACCT_INFO",
					"Informacje o koncie logowania us\u0142ugi agenta" },
			{ "WIN_SVC_ID", "ID u\u017Cytkownika" },
			{ "WIN_SVC_PASSWD", "Has\u0142o" },

			{ "CA_INCORRECT_JRE_TITLE", "Nieobs\u0142ugiwana wersja \u015Brodowiska JRE" },
			{
					"CA_INCORRECT_JRE_MESSAGE",
					"Wersja \u015Brodowiska JRE, kt\u00F3ra ma by\u0107 u\u017Cywana w " +
					"tej instalacji, nie jest obs\u0142ugiwana. Uruchom program instalacyjny, " +
					"u\u017Cywaj\u0105c \u015Brodowiska JRE dostarczanego z pakietem instalacyjnym lub " +
					"\u015Brodowiska JRE aktualizowanego wsp\u00F3lnego agenta." },

			{ "COPY_JRE_CERT_TITLE", "Informacje uwierzytelniaj\u0105ce agenta" },
			{ "COPY_JRE", "Skopiowa\u0107 pliki JRE?" },
			{ "COPY_CERT", "Zast\u0119powanie informacji uwierzytelniaj\u0105cych " +
					"agenta" },
			{
					"COPY_CERT_NOTE",
					"Je\u017Celi zast\u0119powane s\u0105 informacje " +
					"uwierzytelniaj\u0105ce dla aktualizowanego agenta, " +
					"agent ten ponownie zarejestruje si\u0119 podczas " +
					"uruchamiania w mened\u017Cerze agent\u00F3w." +
					"\n\n\n\n" +
					"Je\u017Celi bie\u017C\u0105ce informacje uwierzytelniaj\u0105ce " +
					"zostan\u0105 zachowane, agent nie b\u0119dzie ponownie rejestrowa\u0142 si\u0119 w " +
					"mened\u017Cerze agent\u00F3w." },
			{ "OEM_OPTION_TITLE", "Informacje o instalacji OEM" },
			{ "OEM_INSTALL_TYPE", "Typ instalacji OEM" },
			{
					"OEM_DESC",
					"Ta opcja wskazuje, czy ten produkt mia\u0142 zosta\u0107 zainstalowany jako " +
					"typ instalacji OEM. Domy\u015Blnie przeprowadzana jest instalacja normalna. Jest to " +
					"przydatne, gdy sprz\u0119t jest dostarczany do klienta z zainstalowanym fabrycznie " +
					"oprogramowaniem, w kt\u00F3rego sk\u0142ad ma wchodzi\u0107 ten produkt." },
			{ "PASSWD_ERR_TITLE", "B\u0142\u0105d sprawdzania poprawno\u015Bci u\u017Cytkownika" },
			{ "PASSWD_ERR",
					"Niepoprawne has\u0142o lub nazwa u\u017Cytkownika, " +
					"sprawd\u017A poprawno\u015B\u0107 wpisanych danych.  " },
			{ "INVALID_ARGUMENTS", "Przes\u0142ano niepoprawne argumenty do tego " +
					"programu." },
			{ "FAIL_SERVICE_ACTION", "Podj\u0119cie \u017C\u0105danej akcji us\u0142ugi nie " +
					"powiod\u0142o si\u0119." },
			{ "FAIL_ACTION", "Niepowodzenie podczas wykonywania \u017C\u0105danej akcji." },
			{ "FAIL_UPDATE_NONSTOP_PROPERTY",
					"Aktualizacja pliku w\u0142a\u015Bciwo\u015Bci Nonstop nie powiod\u0142a si\u0119." },
			{ "INSUFFICIENT_ARGUMENTS", "Przes\u0142ano niewystarczaj\u0105c\u0105 " +
					"liczb\u0119 argument\u00F3w do tego programu." },
			{ "FAILED_INSTALL",
					"Wsp\u00F3lny agent nie zosta\u0142 pomy\u015Blnie zainstalowany.  Wi\u0119cej informacji " +
					"na temat tego niepowodzenia zawiera plik dziennika agentInstall.log w katalogu dziennik\u00F3w. " },
			{
					"PORT_IN_USE",
					"Port {0} lub inny wymagany port jest ju\u017C u\u017Cywany.  " +
					"Je\u017Celi jest on u\u017Cywany przez inny program, konflikt portu mo\u017Ce " +
					"uniemo\u017Cliwi\u0107 uruchomienie lub normaln\u0105 prac\u0119 aplikacji." }
	};
}
