/*
 * Provides the French prompts, validation messages, dialog headings and yes/no labels for port
 * number entry, looked up by key through ListResourceBundle for locales resolved to _fr.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources_fr extends ListResourceBundle {

	/**
	 * In RESERVED_PORT and IN_USE the apostrophe is doubled because, under
	 * java.text.MessageFormat, one apostrophe opens a quoted span in which a later {0} prints as
	 * literal text; the pair instead yields one apostrophe, so d''autres formats as d'autres. Keys
	 * must match the other locale bundles exactly, or a lookup falls back to a parent bundle or
	 * fails with MissingResourceException.
	 */
	private static final Object[][] contents = {
			{ "BLANK_ENTRY", "Entrez le num\u00E9ro de port" },
			{ "BLANK_ENTRY_TITLE", "Entr\u00E9e \u00E0 blanc" },
			{
					"NOT_INTEGER",
					"Le num\u00E9ro de port de socket ne peut contenir que des chiffres.\n"
							+ "Indiquez un entier positif." },
			{ "NOT_INTEGER_TITLE", "Non entier" },
			{
					"NEGATIVE_ENTRY",
					"Le num\u00E9ro de port de socket ne peut pas \u00EAtre n\u00E9gatif." },
			{ "NEGATIVE_ENTRY_TITLE", "Entr\u00E9e n\u00E9gative" },
			{
					"ZERO_ENTRY",
					"Le num\u00E9ro de port de socket ne peut pas \u00EAtre \u00E9gal \u00E0 z\u00E9ro." },
			{ "ZERO_ENTRY_TITLE", "Entr\u00E9e \u00E9gale \u00E0 z\u00E9ro" },
			{
					"TOO_BIG",
					"Le num\u00E9ro de port de socket ne peut pas \u00EAtre sup\u00E9rieur \u00E0 65535." },
			{ "TOO_BIG_TITLE", "Entr\u00E9e dont le chiffre est trop important" },
			{
					"RESERVED_PORT",
					"Les num\u00E9ros de port de socket 162, 1414, 6789 et 8080 sont utilis\u00E9s \n"
							+ "par d''autres modules de cette application.\n"
							+ "Vous ne pouvez pas sp\u00E9cifier ici le port \"{0}\"." },
			{ "RESERVED_PORT_TITLE", "Ports r\u00E9serv\u00E9s" },
			{
					"LOWER_RANGE",
					"Les num\u00E9ros de port de socket inf\u00E9rieurs \u00E0 1024 sont r\u00E9serv\u00E9s.\n"
							+ " Voulez-vous vraiment utiliser le num\u00E9ro de port \"{0}\" ?" },
			{
					"SERVLET_PANEL_DESC",
					"Entrez un num\u00E9ro de port de base. \n"
							+ " Nombre de ports n\u00E9cessaires : {0}. Ils seront utilis\u00E9s de fa\u00E7on"
							+ " s\u00E9quentielle \u00E0 partir de celui que vous avez sp\u00E9cifi\u00E9.\n"
							+ " Assurez-vous que ces num\u00E9ros de port ne sont pas d\u00E9j\u00E0 utilis\u00E9s par d'autres applications." },
			{
					"IN_USE",
					"Le num\u00E9ro de port de socket \"{0}\" est actuellement utilis\u00E9 par une autre application. "
							+ "Impossible d''utiliser le port \"{0}\"." },
			{ "IN_USE_TITLE", "Port non disponible" },
			{ "PORTNO_CAPTION", "Entrez un num\u00E9ro de port" },
			{ "ARE_YOU_SURE", "Etez-vous certain ?" } ,
			{ "YES_OPT", "1 = Oui" } ,
			{ "NO_OPT", "0 = Non" }
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the same static array on each call; ListResourceBundle builds its key map from
		// it on the first lookup, with a later duplicate key replacing an earlier one.
		return contents;
	}

}
