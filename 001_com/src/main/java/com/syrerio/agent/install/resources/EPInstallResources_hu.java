/*
 * Supplies the Hungarian text for the agent installer's screens, prompts and error messages as a
 * ListResourceBundle. ResourceBundle.getBundle selects this class by its _hu suffix when a
 * Hungarian locale is requested. It then calls getContents once to build its key lookup table, and
 * later getString calls read from that table. Keys not defined here are resolved through the
 * parent bundle that the loader links, if there is one. Placeholders such as {0} use MessageFormat
 * syntax, so the code that reads these strings supplies the argument.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * Each key must be written exactly as the other language bundles of the same base name write it,
 * because lookups go by exact, case-sensitive string match. A misspelled key here does not fail.
 * Lookups for it simply fall through to the parent bundle or raise MissingResourceException.
 */
public class EPInstallResources_hu extends ListResourceBundle {
	
	private static final String COPYRIGHT =	"\n\nLicensed Materials - Property of IBM\n" +
	"(C)Copyright IBM Corporation 2004.\n" +
	"All Rights Reserved.\n" +									
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	
	/**
	 * ListResourceBundle calls this method itself the first time a key is looked up, so callers
	 * use getString or getObject rather than calling it directly. Each returned row must hold a
	 * non-null String key and a non-null value, or the table cannot be built.
	 */
	public Object[][] getContents(){
		// The shared static array is handed over as is. ListResourceBundle copies the pairs into
		// its own map, and after that load the array is not read again for lookups.
		return contents;
	}

	/**
	 * Rows are {key, value} pairs, and within a row the order matters. If a key appeared twice,
	 * the later row would replace the earlier one in the lookup map. Values with {0}, such as
	 * INSTALL_TITLE or PORT_IN_USE, expect one argument. For example, formatting INSTALL_TITLE
	 * with the agent's display name yields that name followed by the Hungarian word for
	 * installation. COMMAND_FAIL and DEL_DIR_FAIL end in a colon and space so that text appended
	 * after them reads as the failing item. COPY_CERT_NOTE is joined from two literals with four
	 * line breaks between its two paragraphs. Translated values may differ in length from other
	 * languages, so any layout that shows them must leave room. The MIN_LEN_ERR text names a
	 * 6-character minimum, and that text has to stay in step with whatever length check triggers
	 * it.
	 */
	private static final Object[][] contents = 
	{
		{"BUILD_PRODUCT", "Termék összeállítása"},
		{"EP_DISPLAY_NAME", "IBM Tivoli Közös ügynök"}, 
		{"INSTALL_TITLE", "{0} telepítése."},
		{"SPB_PACKAGE",	"{0} SPB."},
		{"EP_INFO_TITLE",
						"Ügynökinformációk (* kötelező mezők)"},
		{"EP_NAME_INFO", "Az Ügynök jelen példánya számára használni kívánt név, illetve álnév."},
		{"EP_NAME_LBL", "Ügynöknév (Címke)"},
		{"EP_PORT_INFO", "Azon port, amelyen a jelen ügynökszolgáltatás futni fog."},
		{"EP_PORT_LBL", "Ügynökport *"},
		{"CERT_LOC_INFO", "Tanúsítványok helye. Ha relatív elérési utat használ, akkor ez a telepítőkészlethez viszonyított lesz."},
		{"CERT_LOC_LBL", "Tanúsítvány hely"},
		{"REG_SVR_TITLE", "Ügynökkezelő-információk. (* Kötelező mezők)"},
		{"PRIV_SVR_INFO", "A jelen Ügynök bejegyezése során a megadott Ügynökkezelő kerül felhasználásra."},
		{"PRIM_SVR_NAME", "Ügynökkezelő neve vagy IP-címe *"},
		{"PRIM_SVR_PORT", "Ügynökkezelő bejegyzési portja *"},
		{"SEC_SVR_INFO", "A megadott bejegyzési kiszolgáló kerül felhasználásra akkor, ha az elsődleges bejegyzési kiszolgáló nem érhető el."},
		{"SEC_SVR_NAME", "Másodlagos bejegyzési kiszolgáló neve vagy IP címe"},
		{"SEC_SVR_PORT", "Másodlagos bejegyzési kiszolgáló portja"},
		{"REG_PASSWD_INFO", "Az Ügynökkezelőben megadott Ügynökbejegyzési jelszó."},
		{"REG_PASSWD", "Ügynökbejegyzési jelszó *"},
		{"ARS_CONTEXT_ROOT_INFO", "Az Ügynökkezelőben megadott Ügynökbejegyzési  kontextusgyökér."},
		{"ARS_CONTEXT_ROOT", "Ügynökbejegyzési kontextusgyökér"},
		{"ARS_DOWNLOAD_TRUST",
			"Igazolástároló letöltése az Ügynökkezelőből?"},
		{"STAT_SVR_TITLE", "Állapot-, illetve naplókiszolgáló információk. (* Kötelező mezők)"},
		{"STAT_SVR_INFO", "Az Ügynök állapotának összegyűjtésére a megadott kiszolgáló kerül felhasználásra."},
		{"STAT_SVR_NAME", "Állapotkiszolgáló neve vagy IP címe *"},
		{"STAT_SVR_PORT", "Állapotkiszolgáló portja *"},
		{"LOG_SVR_TITLE", "Naplókiszolgáló-információk"},
		{"LOG_SVR_INFO", "A hibaüzenetek naplóban rögzítésére a megadott kiszolgáló kerül felhasználásra akkor, ha az elsődleges naplókiszolgáló nem érhető el."},
		{"LOG_SVR_NAME", "Hibanapló-kiszolgáló neve vagy IP címe *"},
		{"LOG_SVR_PORT", "Hibanapló-kiszolgáló portja *"},
		{"EP_REINSTALL_TITLE", "Ügynök újratelepítése."},
		{"EP_REINSTALL_MESSAGE", "A számítógép egy adott helyén ügynök már került telepítésre. Ha a telepítés folytatása mellett dönt, akkor a korábbi telepítés felülírásra kerül. Ha az ügynök egy újabb példányát kívánja telepíteni, akkor kattintson a Vissza gombra, majd módosítsa a telepítés helyét."},
		{"UPGRADE_CONFIRMATION_TITLE", "{0} régebbi vagy hasonló verziója már létezik ezen a helyen. Kívánja frissíteni?"},
		{"YES", "Igen"},
		{"NO", "Nem"},
		{"EP_HIGHER_VER_TITLE", "Magasabb ügynök verziószám"},
		{"EP_HIGHER_VER_MESSAGE", "Az ügynöknek magasabb számú verziója fut a gépen a megadott helyen. Ha az ügynök újabb példányát kívánja telepíteni, akkor kattintson a Vissza gombra, majd módosítsa a telepítés helyét."},
		{"SPACE", " "},
		{"PROCESS_TIME_OUT", 
			"Folyamat időtúllépés."},
		{"COMMAND_FAIL", 
			"Meghibásodás történt a következő parancs végrehajtása során: "},
		{"NULL_COMMAND", 
			"Üres parancs."},
		{"INVALID_SVC_REQ", 
			"Érvénytelen szolgáltatáskérés."},
		{"EP_REG_ADD_ERR", 
			"Hiba az Ügynök lokalizált nyilvántartásának felvétele közben."},
		{"EP_REG_DELETE_ERR", 
			"Hiba az Ügynök lokalizált nyilvántartásának törlése közben."},
		{"DEL_DIR_FAIL", 
			"A katalógus törlése sikertelen: "},
		{"EP_INVALID_DATA_TITLE", "Érvénytelen adatok"},
		{"EP_INVALID_DATA_MESSAGE", 
			"Az előző képernyőn érvénytelen adatokat adott meg. Kérem, lépjen vissza és adjon meg érvényes adatokat."},
		{"ZERO_LEN_ERR", 
			"A megadott adatok nulla hosszal rendelkeznek."},
		{"MIN_LEN_ERR", 
			"A megadott adatok hossza nem éri el a minimálisan szükséges 6 karaktert."},
		{"NON_POSITIVE_ERR", 
			"A megadott adatoknak pozitív számnak kell lennie."},
		{"INVALID_CHAR_ERR", 
			"A megadott adatok érvénytelen karaktereket (például idézőjeleket) tartalmaznak."},
		{"SPACE_ERR", 
			"A megadott adatok szóközöket tartalmaznak."},
		{"INVALID_DATA_ERR", 
			"A megadott adatok érvénytelenek."},
		{"SUBAGENTS_EXIST_TITLE", "Létező alügynök"},
		{"SUBAGENTS_EXIST",	"Az ügynökhöz egy vagy több alügynök tartozik."},
		{"WIN_SVC_TITLE",	"Ügynökszolgáltatás információi (Az információk megadása nem kötelező)"},
		{"WIN_SVC_NAME",	"Ügynökszolgáltatás neve"},
		{"WIN_SVC_ACCT_INFO",	"Ügynökszolgáltatás bejelentkezési fiókinformációk"},
		{"WIN_SVC_ID",	"Felhasználói azonosító"},
		{"WIN_SVC_PASSWD",	"Jelszó"},
		{"CA_INCORRECT_JRE_TITLE",		"Nem támogatott JRE"},
		{"CA_INCORRECT_JRE_MESSAGE",	"A telepítéshez használni kívánt JRE nem támogatott. A telepítőt a telepítőcsomag mellett vagy a frissíteni kívánt Common Agent mellett található JRE segítségével indítsa."},
		{"COPY_JRE_CERT_TITLE", "Ügynök jogosultságai"},
		{"COPY_JRE", "JRE fájlok másolása?"},
		{"COPY_CERT", "Ügynök jogosultságainak cseréje"},
		{"COPY_CERT_NOTE",	
		"Ha lecseréli a frissíteni kívánt ügynök jogosultságait, az ügynök indításakor újra elvégzi a bejegyzést az ügynökkezelőnél. \n\n\n\n" +
		"Ha megtartja a jelenlegi jogosultságokat, az ügynöknek nem kell újra elvégezni a bejegyzést az ügynökkezelőnél."},
		{"OEM_OPTION_TITLE", "OEM telepítési információk"},
		{"OEM_INSTALL_TYPE", "OEM telepítés típusa"},
		{"OEM_DESC", "A kapcsoló jelöli, hogy a terméket OEM telepítési típus számára kívánta-e telepíteni. Alapértelmezés szerint szokásos telepítést hajt végre. Ez akkor hasznos, ha a hardver előre teleepített szoftverrel került leszállításra, és a terméket az előre telepített termékek egyikeként kívánja telepíteni."},
		{"PASSWD_ERR_TITLE",	"Felhasználó érvényesítési hiba"},
		{"PASSWD_ERR",			"A felhasználónév vagy jelszó érvénytelen. Győződjön meg róla, hogy megfelelő felhasználói azonosítót és jelszót adott meg."},
		{"INVALID_ARGUMENTS",	"A program számára érvénytelen Paraméterek kerültek átadásra."},
		{"FAIL_SERVICE_ACTION",	"A kívánt szolgáltatási művelet végrehajtása meghiúsult."},
		{"FAIL_ACTION",			"Meghibásodás történt a kívánt parancs végrehajtása során."},
		{"FAIL_UPDATE_NONSTOP_PROPERTY",	"Hiba a Nonstop tulajdonságfájl frissítése közben."},
		{"INSUFFICIENT_ARGUMENTS", 			"A program számára nem került elegendő Paraméter átadásra."},
		{"FAILED_INSTALL", 					"A közös ügynök telepítése nem sikerült. A hibára vonatkozó információkat az agentInstall.log fájlban találja. "},
		{"PORT_IN_USE", "A(z) {0} port vagy egy másik szükséges port már használatban van. Ha a portot egy másik program használja, akkor az ütközés megakadályozhatja az ügynökkezelőt abban, hogy az elinduljon vagy rendesen működjön."}

	};

}
