/*
 * Holds the Polish translations of the database-setup installer strings, keyed by the same names
 * as the sibling language bundles. ResourceBundle.getBundle picks this class for a Polish locale.
 * On the first key lookup, ListResourceBundle calls getContents once, copies the pairs into a map,
 * and then serves getString and getObject from that map. A key missing here is looked up in the
 * parent bundle, and if no bundle in the chain has it, getString throws MissingResourceException.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The class must keep a public no-argument constructor, which the implicit one provides, because
 * the bundle loader creates the class reflectively.
 */
public class DBCreateResources_pl extends ListResourceBundle
{
    /**
     * Texts containing {0} are returned unchanged with the placeholder intact, and the caller must
     * substitute the value, such as a database name for WaitProductActionMsg2 or a character count
     * for PasswordIdPanel.enterPassword. The key PasswordIdPanel.typeUserID: ends in a colon, and
     * lookups must include that colon to find it.
     */
    static final Object[][] contents =
    {
     	{"Error", "Błąd"},
     	{"Warning", "Ostrzeżenie"},
    
    	// Default Name/Description
        {"ProductDisplayName", "Baza danych produktu IBM Tivoli Storage Area Network Manager"},
		{"ProductDescription", "Służy do tworzenia i konfigurowania bazy danych produktu Tivoli Storage Area Network Manager."},

		{"WaitProductActionMsg1", "Trwa próba usunięcia bazy danych {0} (jeśli istnieje)..."},
		{"WaitProductActionMsg2", "Trwa tworzenie bazy danych {0}..."},
		{"WaitProductActionMsg3", "Trwa dostrajanie bazy danych {0}... "},
		{"WaitProductActionMsg4", "Trwa tworzenie tabel bazy danych {0}..."},
		{"UsernameOrPasswordIncorrect", "Podano niepoprawną nazwę użytkownika i/lub hasło."},
		{"DB2Configuring", "Trwa konfigurowanie bazy danych {0}..."},

		{"PasswordIdPanel.description1", "Identyfikator i hasło administratora bazy danych DB2"},
		{"PasswordIdPanel.description3", "Identyfikator użytkownika musi być różny od identyfikatora pierwszego użytkownika bazy danych."},
		{"PasswordIdPanel.topMessage1", "Wymagane jest wprowadzenie identyfikatora i hasła administratora bazy danych DB2.  Pamiętaj, że w hasłach jest rozróżniana wielkość liter.  "},
		{"PasswordIdPanel.topMessage2", "Wymagane jest wprowadzenie nazwy bazy danych oraz identyfikatora i hasła użytkownika.  Pamiętaj, że w hasłach jest rozróżniana wielkość liter.  "},
		{"PasswordIdPanel.topMessage3", "Wymagane jest wprowadzenie identyfikatora i hasła drugiego użytkownika.  Pamiętaj, że w hasłach jest rozróżniana wielkość liter.  "},
		{"PasswordIdPanel.typeDatabaseName", "Wpisz nazwę bazy danych:"},
		{"PasswordIdPanel.typeUserID:", "Wpisz ID użytkownika:"},
		{"PasswordIdPanel.typePassword", "Wpisz hasło:"},
		{"PasswordIdPanel.typePasswordAgain", "Wpisz hasło ponownie w celu jego weryfikacji:"},
		{"PasswordIdPanel.dbNameWarningMsg", "Wprowadź nazwę bazy danych (nie może być pusta ani dłuższa niż 8 znaków)."},
		{"PasswordIdPanel.userIDWarningMsg", "Wprowadź swój identyfikator użytkownika (nie może być pusty ani dłuższy niż {0} znaków i musi rozpoczynać się literą)."},
		{"PasswordIdPanel.enterPassword", "Wprowadź hasło.  Minimalna liczba znaków hasła: {0}."},
		{"PasswordIdPanel.reenterPassword", "Weryfikacja hasła nie powiodła się. Wprowadź hasło ponownie w obu polach."},
		{"PasswordIdPanel.sameUserIDError", "Kliknij przycisk Wstecz i wprowadź inny identyfikator użytkownika."},
		{"PasswordIdPanel.SingleUserDBNameDesc", "Wprowadź nazwę bazy danych, na podstawie której można utworzyć schemat bazy danych wymagany dla tego produktu."},
		{"CheckVersionWizardAction.versionRequiredMsg", "Wymagana jest baza danych DB2 w wersji 8.1 z pakietem poprawek 6 lub nowsza."},
		{"jdbcVersionErrorMsg", "Aby kontynuować, zaktualizuj sterownik JDBC bazy danych DB2 do wersji 2.0."},
		{"CCreateUser.Error1", "Nie można utworzyć użytkownika!"},
		{"MSG_CHECKING_DB_VERSION", "Trwa sprawdzanie wersji bazy danych..."},
		{"MSG_CHECKING_USERID", "Trwa sprawdzanie ID użytkownika..."},
		{"migrate.ExportCld", "Trwa eksportowanie danych z bazy danych Cloudscape..."},
		{"migrate.ImportDB2", "Trwa importowanie danych do bazy danych DB2..."}
    };

    @Override
    public Object[][] getContents() {
        // Returns the array directly without copying it. The base class reads it once per bundle
        // instance when it builds the lookup map.
        return contents;
    }
}
