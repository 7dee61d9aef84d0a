/*
 * Supplies the Italian prompts, error messages, headings and yes/no option labels for port number
 * entry, resolved by key through ListResourceBundle for the _it suffix.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Must remain public with a no-argument constructor, as ResourceBundle.getBundle creates it
 * reflectively.
 */
public class PortNoValidatorResources_it extends ListResourceBundle {

	/**
	 * IN_USE writes un''altra because java.text.MessageFormat reads a lone apostrophe as the start
	 * of quoted text, which would print the second {0} literally; the doubled form outputs a
	 * single apostrophe. Both {0} slots in IN_USE take the same argument. YES_OPT and NO_OPT keep
	 * the digits 1 and 0 the same across locales, and only the word after the equals sign is
	 * translated.
	 */
	private static final Object[][] contents = {
			{ "BLANK_ENTRY", "Immettere il numero porta" },
			{ "BLANK_ENTRY_TITLE", "Voce vuota" },
			{
					"NOT_INTEGER",
					"Il numero porta del socket pu\u00F2 contenere solo cifre.\n"
							+ "Immettere un numero intero positivo." },
			{ "NOT_INTEGER_TITLE", "Nessun numero intero" },
			{
					"NEGATIVE_ENTRY",
					"Il numero porta del socket non pu\u00F2 essere un numero negativo." },
			{ "NEGATIVE_ENTRY_TITLE", "Voce negativa" },
			{ "ZERO_ENTRY", "Il numero porta del socket non pu\u00F2 essere 0." },
			{ "ZERO_ENTRY_TITLE", "Voce zero" },
			{
					"TOO_BIG",
					"Il numero porta del socket non pu\u00F2 essere maggiore di 65535." },
			{ "TOO_BIG_TITLE", "Voce troppo grande" },
			{
					"RESERVED_PORT",
					"I numeri porta del socket 162, 1414, 6789 e 8080 vengono utilizzati \n"
							+ "da altri moduli di questa applicazione.\n"
							+ "Non \u00E8 possibile specificare la porta \"{0}\" "
							+ "in questo contesto." },
			{ "RESERVED_PORT_TITLE", "Porte riservate" },
			{
					"LOWER_RANGE",
					"I numeri porta del socket inferiori a 1024 sono riservati.\n"
							+ " Si desidera utilizzare il numero porta \"{0}\" ?" },
			{
					"SERVLET_PANEL_DESC",
					"Immettere un numero porta di base. \n"
							+ " Sono necessari i numeri porta {0}. "
							+ "Verranno acquisiti in sequenza a partire da quello immesso.\n"
							+ " Assicurarsi che tali numeri porta non siano gi\u00E0 utilizzati da altre applicazioni." },
			{
					"IN_USE",
					"Il numero porta del socket \"{0}\" \u00E8 correntemente "
							+ "in uso da parte di un''altra applicazione. "
							+ "Non \u00E8 possibile utilizzare la porta \"{0}\"." },
			{ "IN_USE_TITLE", "Porta non disponibile" },
			{ "PORTNO_CAPTION", "Immettere un numero porta" },
			{ "ARE_YOU_SURE", "Si \u00E8 sicuri?" } ,
			{ "YES_OPT", "1 = S\u00EC" } ,
			{ "NO_OPT", "0 = No" }
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}

}
