/*
 * Supplies the hu-locale text for an installer's shared messages, field labels, titles and product
 * names, as a ListResourceBundle. The single static table pairs each string key with its
 * translated value. ResourceBundle.getBundle picks this class when the requested locale's language
 * is hu, and the base class calls getContents to build its key lookup on first use. Any key not
 * listed here is looked up in the parent bundle instead. Values with numbered placeholders such as
 * {0} are returned exactly as stored, so whoever reads them must fill in the arguments.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The class name is the base bundle name plus the _hu locale suffix, and getBundle finds the class
 * by that exact name within this package. Renaming the class or moving it to another package means
 * it is no longer found for hu, and lookups quietly fall back to a less specific bundle. For a key
 * to come from this bundle, it must be spelled exactly as callers and the other locale bundles
 * spell it. Otherwise the parent's text is used, or a MissingResourceException is thrown if no
 * bundle in the chain has the key.
 */
public class CommonInstallResources_hu extends ListResourceBundle {

	private final static Object contents[][] = {
		{ "LP_INVALID_MEDIA",     "A(z) {0} a(z) \"{1} - {2}\" sz\u00e1m\u00e1ra \u00e9rv\u00e9nytelen adathordoz\u00f3hely" },
		{ "LP_INVALID_MEDIA_TITLE", "\u00c9rv\u00e9nytelen adathordoz\u00f3" },
		{ "LP_CHOICE_CAPTION",    "V\u00e1lasszon egy term\u00e9ket a(z) \"{0}\" csal\u00e1db\u00f3l." },
		{ "STARTING",             "{0} ind\u00edt\u00e1sa." },
		{ "STOPPING",             "{0} le\u00e1ll\u00edt\u00e1sa." },
		{ "INST_GUID",            "A Tivoli GUID csomag telep\u00edt\u00e9se." },
		{ "LP_MEDIA_LOCATION_DESC", "Adja meg a(z) \"{0}\" adathordoz\u00f3 hely\u00e9t." },
		{ "USER_NOT_ADMIN",       "HIBA: A jelenleg bejelentkezett felhaszn\u00e1l\u00f3 nem rendelkezik adminisztr\u00e1tori (root) jogosults\u00e1ggal. A telep\u00edt\u00e9s megszakadt." },
		{ "SERVICE_RUNNING",      "A(z) {0} fut. A folytat\u00e1shoz a telep\u00edt\u0151nek ezt le kell \u00e1ll\u00edtania. Az azonnali le\u00e1ll\u00edt\u00e1shoz l\u00e9pjen Tov\u00e1bb." },
		{ "W2K_ONLY",             "A(z) {0} csak MS Windows 2000 alatt t\u00e1mogatott. A telep\u00edt\u00e9s megszakadt." },
		{ "WNT_ONLY",             "A(z) {0} csak MS Windows NT \u00e9s 2000 alatt t\u00e1mogatott. A telep\u00edt\u00e9s megszakadt." },
		{ "W2K_AIX_SOL",          "A(z) {0} csak MS Windows 2000, Sun Solaris \u00e9s IBM AIX alatt t\u00e1mogatott. A telep\u00edt\u00e9s megszakadt." },
		{ "STILL_RUNNING",        "A(z) {0} m\u00e9g mindig fut. A le\u00e1ll\u00edt\u00e1sra tett legut\u00f3bbi k\u00eds\u00e9rlet meghi\u00fasult. Az ism\u00e9telt pr\u00f3b\u00e1lkoz\u00e1shoz l\u00e9pjen Tov\u00e1bb, vagy a folytat\u00e1shoz \u00e1ll\u00edtsa le, majd l\u00e9pjen Tov\u00e1bb." },
		{ "ANOTHER_RUNNING",      "A(z) {0} telep\u00edt\u0151/elt\u00e1vol\u00edt\u00f3 egy m\u00e1sik p\u00e9ld\u00e1nya m\u00e1r fut a g\u00e9pen." }, 
		{ "CONSOLE_INSTALLED",    "A sz\u00e1m\u00edt\u00f3g\u00e9pen a konzol m\u00e1r telep\u00edt\u00e9sre ker\u00fclt. K\u00e9rem, a Fabric Manager telep\u00edt\u00e9se el\u0151tt t\u00e1vol\u00edtsa el a Konzolt a sz\u00e1m\u00edt\u00f3g\u00e9pr\u0151l." },
		{ "MANAGER_INSTALLED",    "A konzolt tartalmaz\u00f3 Fabric Manager m\u00e1r telep\u00edtve van a sz\u00e1m\u00edt\u00f3g\u00e9pen." },	
		{ "UNINSTALLED_LOWER_VERSION", "A(z) {1} v\u00e1ltozat telep\u00edt\u00e9s\u00e9t megel\u0151z\u0151en, k\u00e9rem, t\u00e1vol\u00edtsa el a(z) {0} v\u00e1ltozatot." },
		{ "ITSRMmanager",         "IBM Tivoli Storage Productivity Center for Fabric - Kezel\u0151" },
		{ "ITSRMagent",           "IBM Tivoli Storage Productivity Center for Fabric - \u00dcgyn\u00f6k" },
		{ "ITSRMconsole",         "IBM Tivoli Storage Productivity Center for Fabric - Konzol" },
		{ "ITSRM",                "IBM Tivoli Storage Productivity Center for Fabric" },
		{ "ITSANMagent",         "IBM Tivoli Storage Productivity Center for Fabric - \u00dcgyn\u00f6k" },
		{ "ITSANM",               "IBM Tivoli Storage Productivity Center for Fabric" }, 
		{ "SPACE",                " " }, 		
		{ "MQforITSRM",           "MQ Series 5.2 for TPC for Fabric" }, 
		{ "ComPasswordPanel.description1",         "A k\u00e9s\u0151bbiek folyam\u00e1n a Fabric Manager telep\u00edt\u00e9si jelszav\u00e1nak ez a jelsz\u00f3 ker\u00fcl be\u00e1ll\u00edt\u00e1sra." },
		{ "ComPasswordPanel.description2",         "A jelsz\u00f3nak meg kell egyeznie a Fabric Manager telep\u00edt\u00e9si jelszav\u00e1val, egy\u00e9bk\u00e9nt a Fabric Managerrel folytatott kommunik\u00e1ci\u00f3 sikertelen lesz." },
		{ "ComPasswordPanel.topMessage",         "\u00cdrja be a Hoszt hiteles\u00edt\u00e9s\u00e9hez haszn\u00e1lt jelsz\u00f3t.  Fontos megjegyezni, hogy a Szerkezetkezel\u0151vel egy\u00fcttm\u0171k\u00f6d\u0151 valamennyi fel\u00fcgyelt hosztnak, illetve t\u00e1voli konzolnak egyez\u0151 jelsz\u00f3t kell haszn\u00e1lnia." },
		{ "WRONG_OS",             "A telep\u00edt\u0151 az oper\u00e1ci\u00f3s rendszer szintj\u00e9n nem t\u00e1mogatott platformot \u00e9szlelt, ennek k\u00f6vetkezt\u00e9ben a telep\u00edt\u00e9s meghi\u00fasult.  A t\u00e1mogatott platformokr\u00f3l a Tervez\u00e9si \u00e9s telep\u00edt\u00e9si k\u00e9zik\u00f6nyv tartalmaz tov\u00e1bbi r\u00e9szleteket." },
		{ "SYSTEM_REBOOT_MSG",    "A legut\u00f3bbi elt\u00e1vol\u00edt\u00e1s \u00f3ta nem ind\u00edtotta \u00fajra a rendszert. A(z) \"{0}\" telep\u00edt\u00e9s\u00e9hez \u00fajra kell ind\u00edtani a sz\u00e1m\u00edt\u00f3g\u00e9pet." },
		{ "STTIME",               "    Ind\u00edt\u00e1si id\u0151 : " },
		{ "CMDLABEL",             "    PARANCS      : " },
		{ "DESLABEL",             "    LE\u00cdR\u00c1S       : " },
		{ "OUTLABEL",             "    KIMENETI F\u00c1JL: " },
		{ "ERRLABEL",             "    HIBA F\u00c1JL    : " },
		{ "CURRTIME",             "    AKTU\u00c1LIS ID\u0150 : " },
		{ "LOOKUPMSG",            "Tov\u00e1bbi r\u00e9szleteket a kimeneti f\u00e1jlok tartalmaznak. " },
		{ "FAILMSG",              "Az al\u00e1bbi parancs meghi\u00fasult: " },
		{ "DASH_OR_SPACE_IN_SRC_DIR", "A(z) \"{0}\" forr\u00e1sk\u00f6nyvt\u00e1r neve sz\u00f3k\u00f6zt vagy k\u00f6t\u0151jelet tartalmaz. A telep\u00edt\u0151k\u00e9szletet, k\u00e9rem, m\u00e1solja egy olyan k\u00f6nyvt\u00e1rba, amelynek neve nem tartalmaz sz\u00f3k\u00f6zt, illetve k\u00f6t\u0151jelet." },
		{ "DASH_OR_SPACE_IN_DEST_DIR", "A(z) \"{0}\" c\u00e9lk\u00f6nyvt\u00e1r neve sz\u00f3k\u00f6zt vagy k\u00f6t\u0151jelet tartalmaz. K\u00e9rem, olyan k\u00f6nyvt\u00e1rat haszn\u00e1ljon a telep\u00edt\u00e9shez, amelynek neve nem tartalmaz sz\u00f3k\u00f6zt, illetve k\u00f6t\u0151jelet." },
		{ "SRC_DIR_NAME_LIMIT_EXCEED", "A forr\u00e1sk\u00f6nyvt\u00e1r nev\u00e9nek hossza meghaladja a(z) {0} karakteres korl\u00e1tot. " },
		{ "DEST_DIR_NAME_LIMIT_EXCEED", "A c\u00e9lk\u00f6nyvt\u00e1r nev\u00e9nek hossza meghaladja a(z) {0} karakteres korl\u00e1tot. " },
		{ "SRC_DEST_DIR_NAME_LIMIT_EXCEED", "A forr\u00e1s-, illetve c\u00e9lk\u00f6nyvt\u00e1r nev\u00e9nek egy\u00fcttes hossza meghaladja a(z) {0} karakteres korl\u00e1tot. " },
		{ "NO_ITSANM",            "Az IBM Tivoli Storage Productivity Center for Fabric term\u00e9k \u00f6sszetev\u0151inek egyike sincs telep\u00edtve a sz\u00e1m\u00edt\u00f3g\u00e9pen." },
		{ "SINGLE_USER_DESC",     "Egy/t\u00f6bb felhaszn\u00e1l\u00f3i azonos\u00edt\u00f3/jelsz\u00f3 men\u00fcpont" },
		{ "USE_DB2_ADMIN_ID_FOR", "DB2 adminisztr\u00e1tori felhaszn\u00e1l\u00f3i azonos\u00edt\u00f3/jelsz\u00f3 haszn\u00e1lata:" }, 
		{ "USE_WAS_ADMIN_ID_FOR", "WebSphere adminisztr\u00e1tori felhaszn\u00e1l\u00f3i azonos\u00edt\u00f3/jelsz\u00f3 haszn\u00e1lata:" }, 
		{ "DB2_USER_ID_PASS",     "DB2 felhaszn\u00e1l\u00f3i azonos\u00edt\u00f3/jelsz\u00f3" },
		{ "WAS_ADMIN_ID_PASS",    "WebSphere adminisztr\u00e1tori felhaszn\u00e1l\u00f3i azonos\u00edt\u00f3/jelsz\u00f3" },
		{ "HOST_AUTH_PASS",       "Hoszthiteles\u00edt\u00e9si jelsz\u00f3" },
		{ "NV_PASS",              "NetView jelsz\u00f3 (ha alkalmazhat\u00f3)" },
		{ "INVALID_HOST_NAME",    "\u00c9rv\u00e9nytelen hosztn\u00e9v \"{0}\", hi\u00e1nyzik a tartom\u00e1ny. \nEllen\u0151rizze a hosztnevet a DNS konfigur\u00e1ci\u00f3ban, az /etc/hosts vagy a HOSTS f\u00e1jlban."},
		{ "INVALID_HOST_NAME_TITLE", "\u00c9rv\u00e9nytelen hosztn\u00e9v" },
		{ "NO_GUID",              "Hiba: Hi\u00e1nyz\u00f3 Tivoli GUID bejegyz\u00e9s. Az \u00fcgyn\u00f6kszolg\u00e1ltat\u00e1sok nem fognak m\u0171k\u00f6dni. R\u00e9szletek\u00e9rt, k\u00e9rem, tekintse meg a(z) {0} k\u00f6nyvt\u00e1rban tal\u00e1lhat\u00f3 GUID telep\u00edt\u00e9si napl\u00f3kat." },
		{ "SELECT_INSTALL_TYPE", "V\u00e1lassza ki a v\u00e9grehajtani k\u00edv\u00e1nt telep\u00edt\u00e9si m\u00f3dot." }, 
		{ "SERVER_INSTALL",       "Fabric Manager telep\u00edt\u00e9s" },
		{ "RMT_AGT_DEPLOY",       "T\u00e1voli Fabric Agent telep\u00edt\u00e9s" },
		{ "SEL_SRVR_INSTALL",     "V\u00e1lassza ki a Szerkezetkezel\u0151 telep\u00edt\u00e9se lehet\u0151s\u00e9get az IBM Tivoli Storage Productivity Center for Fabric - Kezel\u0151 g\u00e9pre t\u00f6rt\u00e9n\u0151 telep\u00edt\u00e9s\u00e9hez" },
		{ "SEL_RMT_AGT_DEPLOY",     "V\u00e1lassza ki a T\u00e1voli szerkezetkezel\u0151 telep\u00edt\u00e9se lehet\u0151s\u00e9get az IBM Tivoli Storage Productivity Center for Fabric - \u00dcgyn\u00f6k t\u00e1voli g\u00e9pre t\u00f6rt\u00e9n\u0151 telep\u00edt\u00e9s\u00e9hez" },
		{ "DESELECT_ALL", "Kijel\u00f6l\u00e9sek megsz\u00fcntet\u00e9se" },
		{ "SELECT_ALL", "\u00d6sszes kijel\u00f6l\u00e9se" },
		{ "ABORT", "Megszak\u00edt\u00e1s" },
		{ "REG_SVR_TITLE", "Agent Manager inform\u00e1ci\u00f3k.  (* K\u00f6telez\u0151 mez\u0151k)" }, 
		{ "PRIV_SVR_INFO", "Ez az Agent Manager szolg\u00e1l majd a Fabric Manager bejegyz\u00e9s\u00e9re." },
		{ "PRIM_SVR_NAME", "Agent Manager neve vagy IP c\u00edme *" },
		{ "PRIM_SVR_PORT", "Agent Manager bejegyz\u00e9si port *" },
		{ "SVR_REG_INFO", "Bejegyz\u00e9si inform\u00e1ci\u00f3k az Agent Managerben megadottak szerint." }, 
		{ "AGT_REG_PASSWORD", "Agent bejegyz\u00e9si jelsz\u00f3 *" },
		{ "AGT_REG_PASSWORD2", "Agent bejegyz\u00e9si jelsz\u00f3 meger\u0151s\u00edt\u00e9se *" },
		{ "AGT_REG_CONTEXTROOT", "Agent bejegyz\u00e9si kontextusgy\u00f6k\u00e9r" },
		{ "RMGR_REG_USERNAME", "Resource Manager bejegyz\u00e9si felhaszn\u00e1l\u00f3i azonos\u00edt\u00f3 *" },
		{ "RMGR_REG_PASSWORD", "Resource Manager bejegyz\u00e9si jelsz\u00f3 *" },
		{ "RMGR_REG_PASSWORD2", "Resource Manager bejegyz\u00e9si jelsz\u00f3 meger\u0151s\u00edt\u00e9se *" },
		{ "AGENT_REG", "\u00dcgyn\u00f6k bejegyz\u00e9s" },
		{ "RES_MGR_REG", "Resource Manager bejegyz\u00e9s" },
		{ "CREATE_CA_PROP_ERROR", "A(z) {0} nem hozhat\u00f3 l\u00e9tre." },
		{ "SAVE_CA_PROP_ERROR", "Nem menthet\u0151k el az Agent Manager inform\u00e1ci\u00f3k a(z) {0} helyre." },
		{ "COMMON_AGENT_DOWN_1", "Nem lehet kommunik\u00e1lni a k\u00f6z\u00f6s \u00fcgyn\u00f6kkel. Ellen\u0151rizze, hogy a k\u00f6z\u00f6s \u00fcgyn\u00f6k m\u0171k\u00f6dik-e, majd a folytat\u00e1shoz l\u00e9pjen Tov\u00e1bb." },
		{ "COMMON_AGENT_DOWN_2", "Nem lehet kommunik\u00e1lni a k\u00f6z\u00f6s \u00fcgyn\u00f6kkel. Ellen\u0151rizze, hogy a k\u00f6z\u00f6s \u00fcgyn\u00f6k m\u0171k\u00f6dik-e, majd pr\u00f3b\u00e1lkozzon meg \u00fajra a telep\u00edt\u00e9ssel." },
		{ "AMINFO_CHANGED", "Figyelmeztet\u00e9s: Megv\u00e1ltoztatta ennek a Fabric Managernek az Agent Manager inform\u00e1ci\u00f3it.  Ha a Fabric \u00fcgyn\u00f6k\u00f6k m\u00e9g a r\u00e9gi inform\u00e1ci\u00f3kra vannak be\u00e1ll\u00edtva, nem fognak tudni kommunik\u00e1lni ezzel a Fabric Managerrel.  K\u00edv\u00e1nja folytatni?" },
		{ "AgtMgrInfoValidator.HostnameError", "K\u00e9rem, adjon meg teljes k\u00e9pz\u00e9s\u0171 hosztnevet vagy IP c\u00edmet." },
		{ "AgtMgrInfoValidator.MandatoryFieldError", "Adja meg az Agent Managerhez bejegyz\u00e9shez sz\u00fcks\u00e9ges adatokat." },
		{ "AgtMgrInfoValidator.PortError", "A socket portsz\u00e1m 1 \u00e9s 65535 k\u00f6z\u00e9 kell, hogy essen." },
		{ "INS7012E", "Hiba t\u00f6rt\u00e9nt, amikor a rendszer megpr\u00f3b\u00e1lta let\u00f6lteni az igazol\u00e1st az \u00fcgyn\u00f6kkezel\u0151 nyilv\u00e1nos portj\u00e1r\u00f3l. Ellen\u0151rizze az \u00fcgyn\u00f6kkezel\u0151 hosztnev\u00e9nek \"{0}\" \u00e9s nyilv\u00e1nos portj\u00e1nak \"{1}\" helyess\u00e9g\u00e9t. Ezen k\u00edv\u00fcl ellen\u0151rizze a kapcsolatot az \u00fcgyn\u00f6kkezel\u0151vel.  Az Agent Manager alap\u00e9rtelmezett nyilv\u00e1nos portja a '9513'.<br> Az \u00fcgyn\u00f6kkezel\u0151 a k\u00f6vetkez\u0151 hiba\u00fczenetet adta vissza:  " },
		{ "INS7013E", "Nem siker\u00fclt menteni az \u00fcgyn\u00f6kkezel\u0151 igazol\u00e1s\u00e1t. Nem lehet l\u00e9trehozni az igazol\u00e1st\u00e1rol\u00f3 f\u00e1jlt a k\u00f6vetkez\u0151 helyen: \"{0}\".</p>" },
		{ "INS7014I", "Az \u00fcgyn\u00f6k bejegyz\u00e9si jelszava ellen\u0151rizve." },
		{ "INS7015E", "Nem siker\u00fclt ellen\u0151rizni az er\u0151forr\u00e1skezel\u0151 bejegyz\u00e9si felhaszn\u00e1l\u00f3nev\u00e9t \u00e9s jelszav\u00e1t. Helytelen felhaszn\u00e1l\u00f3n\u00e9v, jelsz\u00f3 vagy hiteles\u00edt\u00e9si t\u00edpus.<br>Felhaszn\u00e1l\u00f3n\u00e9v: \"{0}\"<br> Hiteles\u00edt\u00e9si t\u00edpus: \"{2}\"" },
		{ "INS7016W", "Nem lehet ellen\u0151rizni az \u00fcgyn\u00f6k bejegyz\u00e9si jelszav\u00e1t. Lehet, hogy a jelsz\u00f3 helyes, azonban az ellen\u0151rz\u00e9si k\u00eds\u00e9rletet megakad\u00e1lyozta egy m\u00e1sik bejegyz\u00e9si korl\u00e1toz\u00e1s, ami a jelenlegi \u00fcgyn\u00f6kkezel\u0151 konfigur\u00e1ci\u00f3ban van megadva. Tov\u00e1bbi r\u00e9szleteket a dokument\u00e1ci\u00f3ban tal\u00e1l." },
		{ "INS7017E", "Nem siker\u00fclt visszafejteni az \u00fcgyn\u00f6k bejegyz\u00e9si jelszav\u00e1t." },
		{ "INS7018E", "Hiba t\u00f6rt\u00e9nt, amikor megpr\u00f3b\u00e1lta hiteles\u00edteni az \u00fcgyn\u00f6k bejegyz\u00e9si jelszav\u00e1t az \u00fcgyn\u00f6kkezel\u0151vel. Ellen\u0151rizze, hogy a(z) \"{0}\" megadott bejegyz\u00e9si port megegyezik-e az \u00fcgyn\u00f6kkezel\u0151ben be\u00e1ll\u00edtott bejegyz\u00e9si porttal. Ezenk\u00edv\u00fcl ellen\u0151rizze a kapcsolatot az \u00fcgyn\u00f6kkezel\u0151vel.<br> Az \u00fcgyn\u00f6kkezel\u0151 a k\u00f6vetkez\u0151 hiba\u00fczenetet adta vissza:  " },	
		{ "INS7020E", "Hiba t\u00f6rt\u00e9nt az \u00fcgyn\u00f6kkezel\u0151 inform\u00e1ci\u00f3inak ellen\u0151rz\u00e9se sor\u00e1n. <br> Az \u00fcgyn\u00f6kkezel\u0151 a k\u00f6vetkez\u0151 hiba\u00fczenetet adta vissza:" },
		{ "INS7022E", "Hiba t\u00f6rt\u00e9nt az er\u0151forr\u00e1skezel\u0151 bejegyz\u00e9si jelszav\u00e1nak ellen\u0151rz\u00e9sekor. Ellen\u0151rizze, hogy a(z) \"{0}\" megadott bejegyz\u00e9si port megegyezik-e az \u00fcgyn\u00f6kkezel\u0151ben be\u00e1ll\u00edtott bejegyz\u00e9si porttal. Ezenk\u00edv\u00fcl ellen\u0151rizze a kapcsolatot az \u00fcgyn\u00f6kkezel\u0151vel." },
		{ "INS7023E", "Az \u00fcgyn\u00f6k bejegyz\u00e9si jelszav\u00e1nak ellen\u0151rz\u00e9se meghi\u00fasult. Helytelen jelsz\u00f3." },
		{ "INS7024I", "Az er\u0151forr\u00e1skezel\u0151 bejegyz\u00e9si felhaszn\u00e1l\u00f3neve \u00e9s jelszava ellen\u0151rizve." },
		{ "INS7025W", "Nem lehet ellen\u0151rizni az er\u0151forr\u00e1skezel\u0151 bejegyz\u00e9si jelszav\u00e1t. Lehet, hogy a felhaszn\u00e1l\u00f3n\u00e9v \u00e9s a jelsz\u00f3 helyes, azonban az ellen\u0151rz\u00e9si k\u00eds\u00e9rletet megakad\u00e1lyozta egy m\u00e1sik bejegyz\u00e9si korl\u00e1toz\u00e1s, ami a jelenlegi \u00fcgyn\u00f6kkezel\u0151 konfigur\u00e1ci\u00f3ban van megadva." },
		{ "INS7026E", "Nem siker\u00fclt v\u00e9grehajtani egy lek\u00e9rdez\u00e9st az \u00fcgyn\u00f6kkezel\u0151n.  Ellen\u0151rizze, hogy a(z) \"{0}\" bejegyz\u00e9si port megegyezik-e az \u00fcgyn\u00f6kkezel\u0151ben be\u00e1ll\u00edtott bejegyz\u00e9si porttal. Ezenk\u00edv\u00fcl ellen\u0151rizze a kapcsolatot az \u00fcgyn\u00f6kkezel\u0151vel. <br> Az \u00fcgyn\u00f6kkezel\u0151 a k\u00f6vetkez\u0151 hiba\u00fczenetet adta vissza:  " },
		{ "AMError", "<p>Hiba\u00fczenet:</p>" },
		{ "PUBLIC_PORT", "\u00dcgyn\u00f6kkezel\u0151 nyilv\u00e1nos portja *" }
	};

	/**
	 * ListResourceBundle declares this method abstract and relies on it as the only source of this
	 * bundle's pairs. The base class reads the rows into a hash-based lookup the first time a key
	 * is requested or the keys are listed, rather than on every getString call. The cost of
	 * walking the table is therefore paid once per bundle instance, and the order of the rows
	 * carries no meaning for lookups. Padded label values, such as the command and output-file
	 * labels, have trailing spaces and aligned colons. They must be kept verbatim, because the
	 * bundle does no trimming and the text is used as stored.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself, with no copy, and the same reference on every
		// call. Because the field is static, every instance of this class sees the same rows. A
		// caller that writes into the returned array would change the text for any instance that
		// has not yet built its lookup. Instances that have already loaded keep the map they built
		// earlier. If a value is later passed through java.text.MessageFormat, a single quote
		// starts a quoted section and braces are placeholders. Literal apostrophes therefore need
		// doubling in that use.
		return contents;
	}

}
