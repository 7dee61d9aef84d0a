/*
 * Supplies the Hungarian text for the installer's manager messages as a list-style resource
 * bundle: one static two-column table of key and text pairs, handed over whole by getContents.
 * ResourceBundle.getBundle picks this class by its _hu suffix when a Hungarian locale is
 * requested, and ListResourceBundle reads the table on demand to answer lookups by key. The 27
 * keys are the same ones the Italian bundle defines, so callers ask for the same key whatever the
 * locale. Several texts hold numbered placeholders such as {0}, {1} and {2}, which stay literal
 * unless the caller passes the text through a formatter such as java.text.MessageFormat.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A key missing here is looked up next in the parent bundle that ResourceBundle.getBundle chains
 * in, and a MissingResourceException is thrown only if no bundle in that chain has it.
 */
public class ManagerResources_hu extends ListResourceBundle
{
    /**
     * Returns the static table itself, with no copy made. ListResourceBundle builds its key map
     * from these pairs the first time a value or the key list is requested, so each row's first
     * cell must be a non-null String and its second a non-null value.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is {key, text}. Row order has no effect on lookup, but if a key appeared twice, the
     * later row would replace the earlier one in the bundle's map. The pieces joined with + are
     * constants, so each text is built once at compile time. The pieces carry their own leading or
     * trailing spaces, and dropping one would run two words together. DBUSER_CHANGE uses {1}
     * twice, so a single argument fills both places, and uses {2} for the database. The \n in
     * AgentManager.noContact breaks that message onto a second line wherever the text is shown as
     * is.
     */
    private static final Object contents[][] =
    {
		
//      Installation consequences
        {"DBNAME_CHANGE",       "FIGYELEM: Az adatbázis nevét {0} névről {1} névre módosította." +
				" A régi adatok elvesznek. Az adatbázis nevének" +
				" újabb módosításához lépjen Vissza, vagy kattintson a Tovább" +
				" gombra, ha a módosítást folytatni kívánja."},
        {"DBUSER_CHANGE",		"FIGYELEM: Az adatbázis-felhasználót {0} névről" +  
                                " {1} névre módosította." +
                                " Győződjön meg róla, hogy {1} rendelkezik a(z)" +
				                " {2} adatbázis eléréséhez szükséges jogosultsággal," +
				                " ellenkező esetben a telepítés meghiúsulhat," +
				                " illetve a termék működésében zavarok léphetnek fel. " +
					            "A felhasználó újabb" +
				                " módosításához lépjen Vissza, vagy kattintson a Tovább" +
				                " gombra, ha a módosítást folytatni kívánja."
        },
        {"DB2CLDChoice",        "Kérem, jelölje ki a használni kívánt adatbázis-lerakatot."},
        {"DB2",                 "DB2"},
        {"CLD",                 "Cloudscape"},
        {"CLD_LIMIT",           "A Cloudscape adatbázis használatát nem "+
                                "nagyméretű éles hálózati tárterület (SAN) "+
                                "környezetek megfigyelésére, illetve felügyeletére "+
                                "tervezték.  A Cloudscape Fabric Manager "+
                                "adatbáziskénti felhasználásakor "+
                                "tanácsos a teljes hálózati tárterület (SAN) méretét, "+
                                "illetve a Fabric Manager ügynökök számát korlátozni."},
        {"DB2REQUIRED",         "Ha adatbázis-lerakatként DB2 adatbázist kíván használni, "+
                                "akkor a DB2 terméknek ezt megelőzően telepítésre kell kerülnie"+
				                " a számítógépen."},
        {"WASChoice",           "Kérem, jelölje ki a használni kívánt WebSphere" +
                                " Application Server kiszolgálót."
        },
        {"FULL_WAS",           "Nem beágyazott (teljes) WebSphere Application Server"},
        {"EMBEDDED_WAS",       "Beágyazott WebSphere Application Server - Express"},
        {"EMBEDDED_LIMIT",       ""},
        {"WASREQUIRED",         "Ha nem beágyazott (teljes) WebSphere Application Server kiszolgálót "+
                                "kíván használni, akkor annak előre telepítve kell lennie "+
                                "a gépen."},
        {"WEBSPHERE_NOT_FOUND",   "WebSphere Application Server 5.x nem "+
                                  "található ezen a számítógépen."},
        {"WEBSPHERE_VERSION_NOT_OK",   "5.1 verziószámú vagy újabb WebSphere "+
                                  "Application Server szükséges."},
        {"START_WAS_SERVICE",    "A folytatáshoz a telepítő elindítja az IBM WebSphere AdminServer "+"szolgáltatást."},
        {"MANUAL_START_WAS_SERVICE",    "A telepítés nem folytatódik mindaddig, amíg az IBM "+"WebSphere AdminServer szolgáltatást el nem indítja."},
        {"RESTART_WAS_SERVICE",    "Az IBM WebSphere AdminServer szolgáltatás "+"újraindítása folyamatban - kérem, várjon..."},
        {"USERID_NOT_EXIST",    "A felhasználói azonosító nem egy léte"+"ző OS felhasználói azonosító"},
        {"WSPasswordPanel.description",             "Ez a felhasználói név/jelszó engedélyezheti, il"+"letve letilthatja a védelmet."},
        {"WSPasswordPanel.topMessage",               "Írja be az IBM WebSphere Application Server "+"adminisztrátor felhasználói azonosítóját, illetve az ahhoz "+"tartozó jelszót.  Amennyiben a felhasználói azonosító nem "+"létezik, akkor a rendszer azt létrehozza a megadott felhasználói"+" azonosító és jelszó felhasználásával."},
        {"AgentManager.header",        "Agent Manager regisztráció"},
        {"AgentManager.registering",   "Regisztráció az Agent Manager programban folyamatban"+" van; hosztnév: {0}, port: {1}."},
        {"AgentManager.registerFailed","Regisztráció az Agent Manager programban meghiúsult;"+" hosztnév: {0}, port: {1}."},
        {"AgentManager.registerOK",    "A Szerkezetkezelő regisztrációja az Agent Manager programban"+" sikeres volt."},
        {"AgentManager.info",          "Agent Manager információk"},
        {"AgentManager.noContact",     "Nem sikerült az ügynökkezelővel kapcsolatba lépni a következő"+" hosztnéven: {0}, porton: {1}.\nÚj főutas ügynök telepítés nem engedélyezett,"+" míg a szerkezetkezelő nem regisztrál az ügynökkezelővel."},
        {"AgentManager.badAgentRegPass","Az ügynök regisztrációs jelszava helytelen."}
    };
}
