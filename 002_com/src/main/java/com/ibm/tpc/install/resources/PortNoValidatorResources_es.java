/*
 * Supplies the Spanish texts for port number entry: prompts, validation errors with their
 * headings, and the yes/no option labels, served by key through ListResourceBundle for the _es
 * suffix.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Loaded reflectively by ResourceBundle.getBundle, so the class must keep a public no-argument
 * constructor, here the implicit one.
 */
public class PortNoValidatorResources_es extends ListResourceBundle {

	/**
	 * Accented letters are written as Unicode escapes, which javac converts before parsing, so the
	 * source stays ASCII whatever encoding the build uses. Literals joined with + fold into a
	 * single constant at compile time, so breaking a message across lines has no runtime cost.
	 * IN_USE repeats {0}, so one argument fills both spots.
	 */
	private static final Object[][] contents = {
			{ "BLANK_ENTRY", "Escriba un n\u00FAmero de puerto" },
			{ "BLANK_ENTRY_TITLE", "Entrada en blanco" },
			{
					"NOT_INTEGER",
					"El n\u00FAmero de puerto de socket s\u00F3lo puede contener d\u00EDgitos.\n"
							+ "Escriba un entero positivo." },
			{ "NOT_INTEGER_TITLE", "No es un entero" },
			{
					"NEGATIVE_ENTRY",
					"El n\u00FAmero de puerto de socket no puede ser negativo." },
			{ "NEGATIVE_ENTRY_TITLE", "Entrada negativa" },
			{ "ZERO_ENTRY",
					"El n\u00FAmero de puerto de socket no puede ser 0." },
			{ "ZERO_ENTRY_TITLE", "Entrada cero" },
			{
					"TOO_BIG",
					"El n\u00FAmero de puerto de socket no puede ser mayor que 65535." },
			{ "TOO_BIG_TITLE", "Entrada demasiado grande" },
			{
					"RESERVED_PORT",
					"Otros m\u00F3dulos de esta aplicaci\u00F3n utilizan\n"
							+ "los n\u00FAmeros de puerto de socket 162, 1414, 6789 y 8080.\n"
							+ "No puede especificar el puerto \"{0}\" aqu\u00ED." },
			{ "RESERVED_PORT_TITLE", "Puertos reservados" },
			{
					"LOWER_RANGE",
					"Los n\u00FAmeros de puerto de socket inferiores a 1024 est\u00E1n reservados.\n"
							+ " \u00BFSeguro que desea utilizar el n\u00FAmero de puerto \"{0}\" ?" },
			{
					"SERVLET_PANEL_DESC",
					"Escriba un n\u00FAmero de puerto de base. \n"
							+ " Se necesitan {0} n\u00FAmeros de puerto. Se asignar\u00E1n en secuencia a partir del que ha especificado.\n"
							+ " Aseg\u00FArese de que ninguna otra aplicaci\u00F3n est\u00E9 utilizando estos n\u00FAmeros de puerto." },
			{
					"IN_USE",
					"Otra aplicaci\u00f3n est\u00e1 utilizando el n\u00famero de puerto de socket \"{0}\". "
							+ "No se puede utilizar el puerto \"{0}\"." },
			{ "IN_USE_TITLE", "Puerto no disponible" },
			{ "PORTNO_CAPTION", "Escriba un n\u00FAmero de puerto" },
			{ "ARE_YOU_SURE", "\u00BFEst\u00E1 seguro?" } ,
			{ "YES_OPT", "1 = S\u00ED" } ,
			{ "NO_OPT", "0 = No" }
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}

}
