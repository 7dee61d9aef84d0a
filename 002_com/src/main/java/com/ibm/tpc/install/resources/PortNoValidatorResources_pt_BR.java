/*
 * Provides Brazilian Portuguese texts for the port-number validation messages; the _pt_BR suffix
 * makes ResourceBundle prefer it over a plain pt or base bundle when the locale is pt_BR. Each
 * entry pairs a message key with its text, and several messages have a companion key ending in
 * _TITLE that holds a short heading for the same case.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources_pt_BR extends ListResourceBundle 
{
	@Override
	public Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Keys in the first column are case-sensitive and shared with the other locale bundles; if a
	 * key appeared twice, the base class would keep the later value because it loads the rows into
	 * a map in order.
	 */
	static final private Object [][] contents = 
	{
	    { "BLANK_ENTRY"	,   "Digite o Número da Porta"},
	    { "BLANK_ENTRY_TITLE",  "Entrada em Branco"},
	    { "NOT_INTEGER",  	    "O número da porta do socket pode conter apenas dígitos.\nDigite um inteiro positivo."},
	    { "NOT_INTEGER_TITLE",  "Não-Inteiro"},
	    { "NEGATIVE_ENTRY",     "O número da porta do socket não pode ser um número negativo."},
	    { "NEGATIVE_ENTRY_TITLE",  "Entrada Negativa"},
	    { "ZERO_ENTRY",         "O número da porta do socket não pode ser 0."},
	    { "ZERO_ENTRY_TITLE",   "Entrada Zero"},
	    { "TOO_BIG",         "O número da porta do socket não pode ser maior que 65535."},
	    { "TOO_BIG_TITLE",     "Entrada Muito Grande"},
	    { "RESERVED_PORT",        "Os números das portas de socket 162, 1414, 6789 e 8080 são utilizados \npor outros módulos deste aplicativo.\nVocê não pode especificar a porta \"{0}\"."},
	    { "RESERVED_PORT_TITLE",  "Portas Reservadas"},
	    { "LOWER_RANGE",        "Os números das portas de socket inferiores a 1024 são reservados.\n Tem certeza de que deseja utilizar o número de porta \"{0}\" ?"},
	    { "SERVLET_PANEL_DESC",  "Digite um número de porta base. \n São necessários {0} números de porta. Eles serão obtidos, em seqüência, a partir daquele que você digitar.\n Certifique-se de que esses números de porta não estejam sendo utilizados por outros aplicativos."},
	    { "IN_USE",         "O número da porta do socket \"{0}\" está atualmente sendo utilizado por algum outro aplicativo. Não é possível utilizar a porta \"{0}\"."},
		{ "IN_USE_TITLE",	"Porta não disponível"},
	    { "PORTNO_CAPTION", "Digite um Número de Porta"},
		{ "ARE_YOU_SURE",   "Você tem certeza?"},
		{ "YES_OPT",        "1 = Sim"},
		{ "NO_OPT",         "0 = Não"},
	};	
}
