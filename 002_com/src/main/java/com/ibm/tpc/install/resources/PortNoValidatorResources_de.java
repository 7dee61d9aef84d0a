/*
 * Supplies the German prompts, error messages and dialog headings for port number entry as a
 * ListResourceBundle, which ResourceBundle.getBundle picks for German locales by the _de suffix of
 * the class name.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Needs to stay public with the implicit no-argument constructor, because getBundle creates the
 * bundle reflectively.
 */
public class PortNoValidatorResources_de extends ListResourceBundle {

	/**
	 * Twenty key/value rows whose keys must match the other locale bundles exactly; a key missing
	 * here is sought in the parent bundle, if one is set, and otherwise getString throws
	 * MissingResourceException. The 65535 and 1024 limits and the four reserved ports are literal
	 * text, so changing them means editing each locale.
	 */
	private static final Object[][] contents = {
			{ "BLANK_ENTRY", "Bitte geben Sie die Portnummer ein" },
			{ "BLANK_ENTRY_TITLE", "Leereintrag" },
			{
					"NOT_INTEGER",
					"Die Socketportnummer darf nur Ziffern enthalten.\n"
							+ "Geben Sie bitte eine positive ganze Zahl ein." },
			{ "NOT_INTEGER_TITLE", "Dies ist keine ganze Zahl" },
			{ "NEGATIVE_ENTRY",
					"Die Socketportnummer darf keine negative Zahl sein." },
			{ "NEGATIVE_ENTRY_TITLE", "Negative Zahl eingegeben" },
			{ "ZERO_ENTRY", "Die Socketportnummer darf nicht Null sein." },
			{ "ZERO_ENTRY_TITLE", "Null eingegeben" },
			{ "TOO_BIG",
					"Die Socketportnummer darf nicht gr\u00F6\u00DFer als 65535 sein." },
			{ "TOO_BIG_TITLE", "Eingegebene Zahl zu gro\u00DF." },
			{ "RESERVED_PORT",
					"Die Socketportnummern 162, 1414, 6789 und 8080 werden \n"
							+ "von anderen Modulen dieser Anwendung verwendet.\n"
							+ "Sie k\u00F6nnen Port \"{0}\" hier nicht angeben." },
			{ "RESERVED_PORT_TITLE", "Reservierte Ports" },
			{ "LOWER_RANGE",
					"Die Socketportnummern kleiner als 1024 sind reserviert.\n"
							+ " Sind Sie sicher, dass Sie Portnummer \"{0}\" verwenden wollen?" },
			{
					"SERVLET_PANEL_DESC",
					"Geben Sie eine Ausgangsportnummer ein. \n"
							+ " Es werden {0} Portnummern ben\u00F6tigt. Diese Nummern werden in Reihenfolge"
							+ " ab der eingegebenen Ausgangsportnummer \u00FCbernommen.\n"
							+ " Stellen Sie sicher, dass diese Portnummern nicht von anderen Anwendungen verwendet werden." },
			{
					"IN_USE",
					"Socketportnummer \"{0}\" wird derzeit von einer anderen Anwendung verwendet. Port \"{0}\" kann nicht verwendet werden." },
			{ "IN_USE_TITLE", "Port nicht verf\u00FCgbar." },
			{ "PORTNO_CAPTION", "Geben Sie eine Portnummer ein" },
			{ "ARE_YOU_SURE", "Sind Sie sicher?" } ,
			{ "YES_OPT", "1 = Ja" } ,
			{ "NO_OPT", "0 = Nein" }
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the one static table, which ListResourceBundle reads on first lookup.
		return contents;
	}

}
