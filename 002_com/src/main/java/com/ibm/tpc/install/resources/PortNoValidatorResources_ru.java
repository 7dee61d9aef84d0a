/*
 * Russian counterpart of the port-number message set, picked by ResourceBundle for the ru
 * language; getContents hands the base class its key and text pairs, which are loaded into a map
 * once and then served by getString.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Needs a public no-argument constructor, here the implicit one, because ResourceBundle creates
 * the class reflectively by its name.
 */
public class PortNoValidatorResources_ru extends ListResourceBundle 
{
	@Override
	public Object[][] getContents() 
	{
		return contents;
	}

	static final private Object [][] contents = 
	{
	    { "BLANK_ENTRY"	,   "Введите номер порта"},
	    { "BLANK_ENTRY_TITLE",  "Ничего не введено"},
	    { "NOT_INTEGER",  	    "Номер порта гнезда может содержать только цифры.\nВведите положительное целое число."},
	    { "NOT_INTEGER_TITLE",  "Не целое число"},
	    { "NEGATIVE_ENTRY",     "Номер порта гнезда не может быть отрицательным числом."},
	    { "NEGATIVE_ENTRY_TITLE",  "Введено отрицательное число"},
	    { "ZERO_ENTRY",         "Номер порта гнезда не может быть 0."},
	    { "ZERO_ENTRY_TITLE",   "Введен ноль"},
	    { "TOO_BIG",         "Номер порта гнезда не может быть больше 65535."},
	    { "TOO_BIG_TITLE",     "Введено слишком большое число"},
	    { "RESERVED_PORT",        "Номера портов гнезд 162, 1414, 6789 и 8080 используются \nдругими модулями этой программы.\nЗдесь нельзя задать порт \"{0}\"."},
	    { "RESERVED_PORT_TITLE",  "Зарезервированные порты"},
	    { "LOWER_RANGE",        "Номера портов меньше 1024 зарезервированы.\n Вы действительно хотите использовать номер порта \"{0}\" ?"},
	    { "SERVLET_PANEL_DESC",  "Введите номер основного порта. \n Нам необходимо {0} номеров портов. Они будут выделены последовательно, начиная с введенного вами номера.\n Убедитесь, что эти порты не используются другими программами."},
	    { "IN_USE",         "Номер порта гнезда \"{0}\" в текущий момент используется какой-то другой программой. Порт \"{0}\" нельзя использовать."},
		{ "IN_USE_TITLE",	"Порт недоступен"},
	    { "PORTNO_CAPTION", "Введите номер порта"},
		{ "ARE_YOU_SURE",   "Вы уверены?"},
		{ "YES_OPT",        "1 = Да"},
		{ "NO_OPT",         "0 = Нет"},
	};	
}
