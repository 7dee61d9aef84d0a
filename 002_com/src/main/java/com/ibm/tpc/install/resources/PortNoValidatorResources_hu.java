/*
 * Holds the Hungarian texts for port number entry, from the blank-entry prompt through range and
 * in-use errors to the yes/no labels, as a ListResourceBundle found by the _hu suffix.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Keeps the implicit public no-argument constructor that ResourceBundle.getBundle needs to
 * instantiate it.
 */
public class PortNoValidatorResources_hu extends ListResourceBundle {

	/**
	 * The {0} slot appears in RESERVED_PORT, LOWER_RANGE, SERVLET_PANEL_DESC and IN_USE; in
	 * SERVLET_PANEL_DESC it stands for how many ports are needed, taken in sequence from the base
	 * port entered, so with {0} as 3 and a base of 9000 the text covers 9000 to 9002. Fragments
	 * joined with + get no separator added, so any space between words must sit inside the
	 * literals.
	 */
	private static final Object[][] contents = {
			{ "BLANK_ENTRY", "K\u00E9rem, adja meg a portsz\u00E1mot" },
			{ "BLANK_ENTRY_TITLE", "\u00DCres bejegyz\u00E9s" },
			{
					"NOT_INTEGER",
					"A socket portsz\u00E1ma csak sz\u00E1mjegyeket tartalmazhat.\n"
							+ "K\u00E9rem, \u00EDrjon be egy pozit\u00EDv eg\u00E9sz"
							+ "sz\u00E1mot." },
			{ "NOT_INTEGER_TITLE", "Nem eg\u00E9szsz\u00E1m" },
			{
					"NEGATIVE_ENTRY",
					"A socket portsz\u00E1ma nem lehet negat\u00EDv sz\u00E1m." },
			{ "NEGATIVE_ENTRY_TITLE", "Negat\u00EDv bejegyz\u00E9s" },
			{ "ZERO_ENTRY", "A socket portsz\u00E1ma nem lehet 0." },
			{ "ZERO_ENTRY_TITLE", "Nulla bejegyz\u00E9s" },
			{
					"TOO_BIG",
					"A socket portsz\u00E1ma nem lehet 65535-n\u00E9l nagyobb." },
			{ "TOO_BIG_TITLE", "T\u00FAl nagy bejegyz\u00E9s" },
			{
					"RESERVED_PORT",
					"A 162, 1414, 6789 \u00E9s 8080 socket portsz\u00E1mokat\n"
							+ "az alkalmaz\u00E1s m\u00E1s moduljai haszn\u00E1lj\u00E1k.\n"
							+ "Itt nem adhatja meg a(z) \"{0}\" portot." },
			{ "RESERVED_PORT_TITLE", "Fenntartott portok" },
			{
					"LOWER_RANGE",
					"Az 1024-es alatti socket-portsz\u00E1mok fenntartottak.\n"
							+ " Biztos benne, hogy a(z) \"{0}\" sz\u00E1m\u00FA portot k\u00EDv\u00E1nja"
							+ " haszn\u00E1lni?" },
			{
					"SERVLET_PANEL_DESC",
					"\u00CDrjon be egy alapport-sz\u00E1mot.\n"
							+ " {0} portsz\u00E1mra van sz\u00FCks\u00E9g, amelyek a megadott\u00F3l kezdve "
							+ "sorrendben ker\u00FClnek kioszt\u00E1sra.\n"
							+ " Gy\u0151z\u0151dj\u00F6n meg r\u00F3la, hogy ezen portsz\u00E1mokat m\u00E1s alkalmaz\u00E1s nem "
							+ "haszn\u00E1lja." },
			{
					"IN_USE",
					"A(z) \"{0}\" sz\u00E1m\u00FA socket portot jelenleg egy m\u00E1sik alkalmaz\u00E1s haszn\u00E1lja. "
							+ "A(z) \"{0}\" port nem haszn\u00E1lhat\u00F3." },
			{ "IN_USE_TITLE", "Nem el\u00E9rhet\u0151 port" },
			{ "PORTNO_CAPTION", "Adjon meg egy portsz\u00E1mot" },
			{ "ARE_YOU_SURE", "Biztos benne?" } ,
			{ "YES_OPT", "1 = Igen" } ,
			{ "NO_OPT", "0 = Nem" }
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}

}
