/*
 * Holds the Polish wording of the same port-number prompts and errors, chosen by ResourceBundle
 * for locales whose language is pl. The base class turns the pairs from getContents into a lookup
 * table on first use, so getString with a key such as TOO_BIG returns the Polish sentence.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources_pl extends ListResourceBundle 
{
	/**
	 * Returns the static array itself. The keys must match the ones the caller asks for; otherwise
	 * lookup falls back to the parent bundle or throws MissingResourceException.
	 */
	@Override
	public Object[][] getContents() 
	{
		return contents;
	}

	static final private Object [][] contents = 
	{
	    { "BLANK_ENTRY"	,   "Wprowadź numer portu. "},
	    { "BLANK_ENTRY_TITLE",  "Wpis pusty "},
	    { "NOT_INTEGER",  	    "Numer portu gniazda może zawierać tylko cyfry.\nWprowadź dodatnią liczbę całkowitą."},
	    { "NOT_INTEGER_TITLE",  "Brak liczby całkowitej "},
	    { "NEGATIVE_ENTRY",     "Numer portu gniazda nie może być liczbą ujemną."},
	    { "NEGATIVE_ENTRY_TITLE",  "Wpis ujemny "},
	    { "ZERO_ENTRY",         "Numer portu gniazda nie może wynosić 0."},
	    { "ZERO_ENTRY_TITLE",   "Wpis zerowy "},
	    { "TOO_BIG",         "Numer portu gniazda nie może być wyższy niż 65535."},
	    { "TOO_BIG_TITLE",     "Za duża wartość wpisu "},
	    { "RESERVED_PORT",        "Numery portów gniazd 162, 1414, 6789 oraz 8080 są używane \nprzez inne moduły tej aplikacji.\nW tym miejscu nie można podać portu \"{0}\"."},
	    { "RESERVED_PORT_TITLE",  "Zarezerwowane porty "},
	    { "LOWER_RANGE",        "Numery portów gniazd niższe niż 1024 są zarezerwowane.\n Czy na pewno użyć numeru portu \"{0}\"?"},
	    { "SERVLET_PANEL_DESC",  "Wprowadź podstawowy numer portu. \n Liczba wymaganych numerów portów: {0}. Zostaną użyte kolejne porty, począwszy od wprowadzonego przez użytkownika.\n Upewnij się, że te numery portów nie są używane przez inne aplikacje."},
	    { "IN_USE",         "Numer portu gniazda \"{0}\" jest aktualnie używany przez inną aplikację. Nie można użyć portu \"{0}\"."},
		{ "IN_USE_TITLE",	"Port jest niedostępny "},
	    { "PORTNO_CAPTION", "Wprowadź numer portu "},
		{ "ARE_YOU_SURE",   "Czy na pewno?"},
		{ "YES_OPT",        "1 = tak"},
		{ "NO_OPT",         "0 = nie"},
	};	
}
