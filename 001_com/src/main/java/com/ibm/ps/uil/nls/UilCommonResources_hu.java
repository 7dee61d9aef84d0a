/*
 * Supplies Hungarian user-interface text and status colours as a java.util ListResourceBundle,
 * with getContents handing the resource lookup machinery one static key/value table. The table
 * holds button and menu labels, most followed by a key of the same name plus _MNEMONIC with a
 * one-character value. It also holds two message patterns, four entries for each status number
 * from 0 to 16 and for -1, and display names keyed by time-zone ID. The four static key helpers
 * build the status keys while the table is filled at class load, so callers must use the same
 * helpers for lookups to find those entries.
 */
package com.ibm.ps.uil.nls;

import java.awt.Color;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _hu locale suffix to the base name
 * held in CLASS_NAME. Lookups go through the map the base class builds from getContents on first
 * use. A key missing here is passed to a parent bundle if one is set, and otherwise getObject and
 * getString throw MissingResourceException. Values are mixed types: Color under the status colour
 * keys and String everywhere else.
 */
public class UilCommonResources_hu extends ListResourceBundle
                        implements IUilRes {

    /**
     * Private notice text joined from several literals into one constant string; no lookup reads
     * it, since it is a field and not a table entry.
     */
    private static final String COPYRIGHT =
        "Licensed Materials-Property of Examplesoft\n" +
        "Examplesoft Presentation Services\n" +
        "(C)Copyright Examplesoft Corp 2000,2002\n" +
        "All rights reserved\n" +
        "US Govt Users Restricted Rights-" +
        "Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Examplesoft Corp";

    /**
     * Base bundle name: this class's own name without the _hu suffix. Passing it with a Hungarian
     * locale to ResourceBundle.getBundle resolves to this class. Other locale suffixes resolve to
     * sibling classes, or to the base class itself when none matches.
     */
    public static final String CLASS_NAME =
        "com.ibm.ps.uil.nls.UilCommonResources";

    /**
     * Public constant holding the fully qualified base name of a separate bundle; this class only
     * exposes the string and loads nothing from it.
     */
    public static final String ORIENT_BUNDLE =
        "com.ibm.ps.uil.nls.CurrentOrientation";

    /**
     * Builds the background-colour key for a status number by plain string concatenation, so 3
     * gives status.3.color.bg and -1 gives status.-1.color.bg. The table stores a Color under this
     * key only for 0 through 16 and for -1. Any other number produces a key this bundle lacks, so
     * the lookup falls to a parent bundle or ends in MissingResourceException. Read the value with
     * getObject and cast it to Color, because getString casts to String and would throw
     * ClassCastException.
     */
    public static final String keyBG(int status){
        return "status."+status+".color.bg";
    }

    /**
     * Builds the foreground-colour key the same way, for example 8 gives status.8.color.fg. In the
     * table, statuses 0 to 7, 13 and -1 map to Color.black, and 8 to 12 and 14 to 16 map to
     * Color.white. Like the background key, it holds a Color, so fetch it with getObject rather
     * than getString.
     */
    public static final String keyFG(int status){
        return "status."+status+".color.fg";
    }

    /**
     * Builds the key for a status's full display label, for example 5 gives status.5.text.label.
     * Its value is a String, so getString works. Statuses 3, 5, 7, 9, 12, 15 and -1 carry
     * Hungarian words. The remaining numbers carry Latin-letter names such as CustomNorm1 for 0 or
     * CustomError4 for 11.
     */
    public static final String keyLabel(int status){
        return "status."+status+".text.label";
    }

    /**
     * Builds the key for a status's short label, for example 9 gives status.9.text.abbrev, which
     * maps to Crit. The value is a String. The table fills it for the same seventeen numbers plus
     * -1 as the other three helpers, so a number outside that set has no entry here.
     */
    public static final String keyAbbrev(int status){
        return "status."+status+".text.abbrev";
    }

    /**
     * Returns the static contents_ array itself on every call; ListResourceBundle reads it when it
     * builds its lookup map. Every row must have a String key at index 0 and a non-null value at
     * index 1, otherwise building the map throws and no key in the bundle can be looked up. The
     * map holds one value per key, so a key repeated in the array keeps only one of its values.
     */
    public Object[][] getContents(){return contents_;}

    /**
     * Built once during static initialisation; the keyBG, keyFG, keyLabel and keyAbbrev calls in
     * it run then, which Java allows because they read no fields. Each status number gets four
     * rows in the order background, foreground, label, abbreviation. Every new Color uses the red,
     * green, blue int constructor, which throws IllegalArgumentException for a component outside 0
     * to 255; all components shown are in range. The two STATUS_DESCRIPTION patterns contain {0}
     * in MessageFormat form, so formatting one with a single argument puts that argument in place.
     * In the time-zone rows the key is the zone ID and the value is its display text, which in
     * many rows is identical to the key.
     */
    private static final Object[][] contents_ = {

        // ---------- Buttons ----------
        //
        { "BUTTON_ADD",               "Hozz\u00E1ad\u00E1s" },
        { "BUTTON_ADD_MNEMONIC",      "A"                   },
        { "BUTTON_ADVANCED",          "Halad\u00F3..."      },
        { "BUTTON_ADVANCED_MNEMONIC", "v"                   },

        { "BUTTON_APPLY",             "Alkalmaz"            },
        { "BUTTON_APPLY_MNEMONIC",    "A"                   },
        { "BUTTON_BACK",              "Vissza"              },
        { "BUTTON_BACK_MNEMONIC",     "B"                   },
        { "BUTTON_BROWSE",            "Tall\u00F3z\u00E1s"  },
        { "BUTTON_BROWSE_MNEMONIC",   "B"                   },

        { "BUTTON_CANCEL",            "M\u00E9gse"          },
        { "BUTTON_CANCEL_MNEMONIC",   "C"                   },
        { "BUTTON_CHANGE",            "M\u00F3dos\u00EDt\u00E1s"    },
        { "BUTTON_CHANGE_MNEMONIC",   "s"                   },
        { "BUTTON_CLOSE",             "Bez\u00E1r\u00E1s"   },
        { "BUTTON_CLOSE_MNEMONIC",    "C"                   },

        { "BUTTON_CREATE",            "L\u00E9trehoz\u00E1s" },
        { "BUTTON_CREATE_MNEMONIC",   "C"                    },
        { "BUTTON_DELETE",            "T\u00F6rl\u00E9s"     },
        { "BUTTON_DELETE_MNEMONIC",   "D"                    },
        { "BUTTON_REPLACE",           "Csere"                },
        { "BUTTON_REPLACE_MNEMONIC",  "R"                    },
        { "BUTTON_DOWN",              "Le"                   },
        { "BUTTON_DOWN_MNEMONIC",     "o"                    },
        { "BUTTON_EXIT",              "Kil\u00E9p\u00E9s"    },

        { "BUTTON_FIND",              "Keres\u00E9s" },
        { "BUTTON_FIND_MNEMONIC",     "F"            },
        { "BUTTON_FINISH",            "Befejez\u00E9s" },
        { "BUTTON_FINISH_MNEMONIC",   "F"              },
        { "BUTTON_HELP",              "S\u00FAg\u00F3" },
        { "BUTTON_INSTALL",           "Telep\u00EDt\u00E9s" },

        { "BUTTON_NEXT",              "K\u00F6vetkez\u0151" },
        { "BUTTON_NEXT_MNEMONIC",     "N"                   },
        { "BUTTON_OK",                "OK"                  },
        { "BUTTON_OK_MNEMONIC",       "L"                   },
        { "BUTTON_PREV",              "El\u0151z\u0151"     },
        { "BUTTON_PREV_MNEMONIC",     "P"                   },

        { "BUTTON_PROPERTIES",        "Tulajdons\u00E1gok..." },
        { "BUTTON_PROPERTIES_MNEMONIC","r" },
        { "BUTTON_STOP",               "Le\u00E1ll\u00EDt\u00E1s" },
        { "BUTTON_STOP_MNEMONIC",      "o"         },
        { "BUTTON_UNDO",               "Visszavon\u00E1s" },
                                                        // reversal of an action
        { "BUTTON_UP",                 "Fel"       },
        { "BUTTON_UP_MNEMONIC",        "U"         },

        // ---------- Console Menu ----------
        //
        { "CONSOLE_MENU",           "Konzol"   },
        { "CONSOLE_MENU_MNEMONIC",  "C"        },

        // ---------- File Menu ----------
        //
        { "FILE_MENU",           "F\u00E1jl"   },
        { "FILE_MENU_MNEMONIC",  "F"           },

        // Print submenu label
        { "PRINT_MENU",          "Nyomtat\u00E1s" },
        { "PRINT_MENU_MNEMONIC", "P"              },

        // Save Menu
        { "SAVE_MENU",           "Ment\u00E9s (k\u00F3d)"},
        { "SAVE_MNEMONIC",       "v"},

        // Restore Menu
        { "RESTORE_MENU",        "Vissza\u00E1ll\u00EDt\u00E1s (k\u00F3d)"},
        { "RESTORE_MENU_MNEMONIC","R"},

        // Save Module
        //

        { "SAVE_DIALOG_MENU",    "Munkater\u00FClet ment\u00E9se..." },
        { "SAVE_DIALOG_MNEMONIC",   "S"},

        // Restore Module
        { "RESTORE_DIALOG_MENU",     "Munkater\u00FClet megnyit\u00E1sa..."},
        { "RESTORE_DIALOG_MENU_MNEMONIC", "L"                  },

        // Manage Modules
        //
        { "MANAGE_DIALOG_MENU",      "Munkater\u00FCletek kezel\u00E9se..." },
        { "MANAGE_DIALOG_MENU_MNEMONIC", "M"                  },

        // Workspace Menu
        //
        { "WORKSPACE_MENU",         "Munkater\u00FCletek" },
        { "WORKSPACE_MENU_MNEMONIC",   "e"},

        // SignOff Menu
        //
        { "SIGNOFF_MENU",          "Kijelentkez\u00E9s" },
        { "SIGNOFF_MENU_MNEMONIC",   "S"},

        // Exit Menu
        //
        { "EXIT_MENU",              "Kil\u00E9p\u00E9s"},
        { "EXIT_MENU_MNEMONIC",   "x"},

        // ---------- Edit Menu ----------
        //
        { "EDIT_MENU",              "Szerkeszt\u00E9s"},
        { "EDIT_MENU_MNEMONIC",   "E"},

        // Cut Menu
        { "CUT_MENU",               "Kiv\u00E1g\u00E1s"},
        { "CUT_MENU_MNEMONIC",    "t"},

        // Copy Menu
        { "COPY_MENU",              "M\u00E1sol\u00E1s"},
        { "COPY_MENU_MNEMONIC",   "C"},

        // Paste Menu
        { "PASTE_MENU",             "Beilleszt\u00E9s"},
        { "PASTE_MENU_MNEMONIC",   "P"},

        { "DELETE_MENU", "T\u00F6rl\u00E9s"},
        { "DELETE_MENU_MNEMONIC",   "D"},

        // Select All Menu
        { "SELECT_ALL_MENU",        "\u00D6sszes kijel\u00F6l\u00E9se"},
        { "SELECT_ALL_MENU_MNEMONIC",   "A"},

        // Select None Menu
        { "SELECT_NONE_MENU",        "Kijel\u00F6l\u00E9sek megsz\u00FCntet\u00E9se"},
        { "SELECT_NONE_MENU_MNEMONIC",   "D"},

        // Find Menu
        { "FIND_MENU",              "Keres\u00E9s"},
        { "FIND_MENU_MNEMONIC",   "F"},

        // Interrupt Menu
        //
        { "STOP_MENU",              "Le\u00E1ll\u00EDt\u00E1s"},
        { "STOP_MENU_MNEMONIC",   "p"},

        //  Undo Menu
        { "UNDO_MENU",              "Visszavon\u00E1s"},
        { "UNDO_MENU_MNEMONIC",   "U"},

        //
        // ---------- View menu ----------
        //

        { "VIEW_MENU",           "Megjelen\u00EDt\u00E9s"   },
        { "VIEW_MENU_MNEMONIC",  "N"      },



        // Refresh Menu
        //
        { "REFRESH_MENU",              "Friss\u00EDt\u00E9s"},
        { "REFRESH_MENU_MNEMONIC",   "R"},

        // Show Menu
        //
        { "SHOW_MENU",               "Megjelen\u00EDt\u00E9s"  },
        { "SHOW_MENU_MNEMONIC",    "S"                         },

        // Options Menu
        //
        { "OPTIONS_MENU", "Lehet\u0151s\u00E9gek"},
        { "OPTIONS_MENU_MNEMONIC",   "L"          },

        // Preferences Menu
        { "PREFS_MENU",         "Be\u00E1ll\u00EDt\u00E1sok..."},
        { "PREFS_MENU_MNEMONIC",   "r"},

        // Back   Menu
        { "BACK_MENU",    "Vissza"},
        { "BACK_MENU_MNEMONIC",    "B"},

        // Forward Menu
        { "FORWARD_MENU",          "Tov\u00E1bb\u00EDt\u00E1s"},
        { "FORWARD_MENU_MNEMONIC",    "F"},

        // ZoomIn Menu
        { "ZOOMIN_MENU",           "Nagy\u00EDt\u00E1s"},
        { "ZOOMIN_MENU_MNEMONIC",    "i"},

        // ZoomOut Menu
        { "ZOOMOUT_MENU",          "Kicsiny\u00EDt\u00E9s"},
        { "ZOOMOUT_MENU_MNEMONIC",   "o"},

        // ---------- Actions menu ----------
        //
        { "ACTIONS_MENU",           "M\u0171veletek"   },
        { "ACTIONS_MENU_MNEMONIC",  "A"   },

        // ---------- Window  menu ----------
        //
        { "WINDOW_MENU",           "Ablak"},
        { "WINDOW_MENU_MNEMONIC",  "e"},

        // ---------- "Selected" menu ----------
        //
        { "SELECTED_MENU",           "Kijel\u00F6lt"},
        { "SELECTED_MENU_MNEMONIC",    "S"},

        // ---------- Help menu ----------
        //
        { "HELP_MENU",           "S\u00FAg\u00F3"   },
        { "HELP_MENU_MNEMONIC",  "S"   },

        { "TIVOLI_MESSAGE", "\u00DCzenet" },

        // ---------- Status Labels / Colors ----------
        //

        { keyBG(0), new Color( 144, 216, 144) },
        { keyFG(0), Color.black },
        { keyLabel(0), "CustomNorm1" },
        { keyAbbrev(0), "Cnrm1" },

        { keyBG(1), new Color(  64, 200,  88) },
        { keyFG(1), Color.black },
        { keyLabel(1), "CustomNorm2" },
        { keyAbbrev(1), "Cnrm2" },

        { keyBG(2), new Color(  16, 176,  48) },
        { keyFG(2), Color.black },
        { keyLabel(2), "CustomNorm3" },
        { keyAbbrev(2), "Cnrm3" },

        { keyBG(3), new Color(   0, 152,  56) },// normal
        { keyFG(3), Color.black },
        { keyLabel(3), "Norm\u00E1l" },
        { keyAbbrev(3), "Norm" },

        { keyBG(4), new Color( 248, 248, 152) },
        { keyFG(4), Color.black },
        { keyLabel(4), "CustomWarn1" },
        { keyAbbrev(4), "Cwrn1" },

        { keyBG(5), new Color( 248, 232,  64) },
        { keyFG(5), Color.black },
        { keyLabel(5), "Figyelmeztet\u00E9s" }, // warning
        { keyAbbrev(5), "Warn" },

        { keyBG(6), new Color( 248, 192,  16) },
        { keyFG(6), Color.black },
        { keyLabel(6), "CustomWarn3" },
        { keyAbbrev(6), "Cwrn3" },

        { keyBG(7), new Color( 240, 155,   0) },
        { keyFG(7), Color.black },
        { keyLabel(7), "Jelent\u00E9ktelen" },  // minor
        { keyAbbrev(7), "Min" },

        { keyBG(8), new Color( 245, 110, 105) },
        { keyFG(8), Color.white },
        { keyLabel(8), "CustomError1" },
        { keyAbbrev(8), "Cerr1" },

        { keyBG(9), new Color( 245,   0,   0) },
        { keyFG(9), Color.white },
        { keyLabel(9), "Kritikus" },            // critical
        { keyAbbrev(9), "Crit" },

        { keyBG(10), new Color( 215,  35,   0) },
        { keyFG(10), Color.white },
        { keyLabel(10), "CustomError3" },
        { keyAbbrev(10), "Cerr3" },

        { keyBG(11), new Color( 144,  0,   0) },
        { keyFG(11), Color.white },
        { keyLabel(11), "CustomError4" },
        { keyAbbrev(11), "Cerr4" },

        { keyBG(12), Color.black },
        { keyFG(12), Color.white },
        { keyLabel(12), "S\u00FAlyos" },           // fatal
        { keyAbbrev(12), "Ftl" },

        { keyBG(13), new Color( 176, 192, 248) },
        { keyFG(13), Color.black },
        { keyLabel(13), "CustomApp1" },
        { keyAbbrev(13), "Capp1" },

        { keyBG(14), new Color( 136, 168, 248) },
        { keyFG(14), Color.white },
        { keyLabel(14), "CustomApp2" },
        { keyAbbrev(14), "Capp2" },

        { keyBG(15), new Color(  88, 120, 248) },
        { keyFG(15), Color.white },
        { keyLabel(15), "Ismeretlen" },
        { keyAbbrev(15), "Unkn" },

        { keyBG(16), new Color(  16,  40, 208) },
        { keyFG(16), Color.white },
        { keyLabel(16), "CustomApp4" },
        { keyAbbrev(16), "Capp4" },

        { keyBG(-1), new Color( 176, 152, 224) },
        { keyFG(-1), Color.black },
        { keyLabel(-1), "Nem defini\u00E1lt" },
        { keyAbbrev(-1), "Undf" },

        // ---------- Resource Labels ----------
        //
        { "STATUS_DESCRIPTION_REQUIRED", "{0} megad\u00E1sa k\u00F6telez\u0151." },
        { "STATUS_DESCRIPTION_ERROR"   , "{0} ez a bejegyz\u00E9s \u00E9rv\u00E9nytelen." },
{"Etc/GMT+12", "Etc/GMT+12"},
{"Etc/GMT+11", "Etc/GMT+11"},
{"MIT", "MIT"},
{"Pacific/Apia", "Csendes-\u00F3ce\u00E1n/Apia"},
{"Pacific/Midway", "Csendes-\u00F3ce\u00E1n/Midway"},
{"Pacific/Niue", "Csendes-\u00F3ce\u00E1n/Niue"},
{"Pacific/Pago_Pago", "Csendes-\u00F3ce\u00E1n/Pago Pago"},
{"America/Adak", "Amerika/Adak"},
{"Etc/GMT+10", "Etc/GMT+10"},
{"HST", "HST"},
{"Pacific/Fakaofo", "Csendes-\u00F3ce\u00E1n/Fakaofo"},
{"Pacific/Honolulu", "Csendes-\u00F3ce\u00E1n/Honolulu"},
{"Pacific/Johnston", "Csendes-\u00F3ce\u00E1n/Johnston"},
{"Pacific/Rarotonga", "Csendes-\u00F3ce\u00E1n/Rarotonga"},
{"Pacific/Tahiti", "Csendes-\u00F3ce\u00E1n/Tahiti"},
{"Pacific/Marquesas", "Csendes-\u00F3ce\u00E1n/Marquesas"},
{"America/Anchorage", "Amerika/Anchorage"},
{"America/Juneau", "Amerika/Juneau"},
{"America/Nome", "Amerika/Nome"},
{"America/Yakutat", "Amerika/Yakutat"},
{"AST", "AST"},
{"Etc/GMT+9", "Etc/GMT+9"},
{"Pacific/Gambier", "Csendes-\u00F3ce\u00E1n/Gambier"},
{"America/Dawson", "Amerika/Dawson"},
{"America/Los_Angeles", "Amerika/Los Angeles"},
{"America/Tijuana", "Amerika/Tijuana"},
{"America/Vancouver", "Amerika/Vancouver"},
{"America/Whitehorse", "Amerika/Whitehorse"},
{"Etc/GMT+8", "Etc/GMT+8"},
{"Pacific/Pitcairn", "Csendes-\u00F3ce\u00E1n/Pitcairn"},
{"PST", "PST"},
{"America/Boise", "Amerika/Boise"},
{"America/Chihuahua", "Amerika/Chihuahua"},
{"America/Dawson_Creek", "Amerika/Dawson Creek"},
{"America/Denver", "Amerika/Denver"},
{"America/Edmonton", "Amerika/Edmonton"},
{"America/Hermosillo", "Amerika/Hermosillo"},
{"America/Inuvik", "Amerika/Inuvik"},
{"America/Mazatlan", "Amerika/Mazatlan"},
{"America/Phoenix", "Amerika/Phoenix"},
{"America/Yellowknife", "Amerika/Yellowknife"},
{"Etc/GMT+7", "Etc/GMT+7"},
{"MST", "MST"},
{"PNT", "PNT"},
{"America/Belize", "Amerika/Belize"},
{"America/Cambridge_Bay", "Amerika/Cambridge Bay"},
{"America/Cancun", "Amerika/Cancun"},
{"America/Chicago", "Amerika/Chicago"},
{"America/Costa_Rica", "Amerika/Costa Rica"},
{"America/El_Salvador", "America/El Salvador"},
{"America/Guatemala", "Amerika/Guatemala"},
{"America/Managua", "Amerika/Managua"},
{"America/Menominee", "Amerika/Menominee"},
{"America/Merida", "Amerika/Merida"},
{"America/Mexico_City", "Amerika/Mexik\u00F3v\u00E1ros"},
{"America/Monterrey", "Amerika/Monterrey"},
{"America/Rainy_River", "Amerika/Rainy River"},
{"America/Regina", "Amerika/Regina"},
{"America/Swift_Current", "Amerika/Swift Current"},
{"America/Tegucigalpa", "Amerika/Tegucigalpa"},
{"America/Winnipeg", "Amerika/Winnipeg"},
{"CST", "CST"},
{"Etc/GMT+6", "Etc/GMT+6"},
{"Pacific/Easter", "Csendes-\u00F3ce\u00E1n/H\u00FAsv\u00E9t-szigetek"},
{"Pacific/Galapagos", "Csendes-\u00F3ce\u00E1n/Galapagosz"},
{"America/Bogota", "Csendes-\u00F3ce\u00E1n/Bogota"},
{"America/Cayman", "Csendes-\u00F3ce\u00E1n/Kajm\u00E1n-szigetek"},
{"America/Detroit", "Amerika/Detroit"},
{"America/Eirunepe", "Amerika/Eirunepe"},
{"America/Grand_Turk", "Amerika/Grand Turk"},
{"America/Guayaquil", "Amerika/Guayaquil"},
{"America/Havana", "Amerika/Havana"},
{"America/Indiana/Knox", "Amerika/Indiana/Knox"},
{"America/Indiana/Marengo", "Amerika/Indiana/Marengo"},
{"America/Indiana/Vevay", "Amerika/Indiana/Vevay"},
{"America/Indianapolis", "Amerika/Indianapolis"},
{"America/Iqaluit", "Amerika/Iqaluit"},
{"America/Jamaica", "Amerika/Jamaica"},
{"America/Kentucky/Monticello", "Amerika/Kentucky/Monticello"},
{"America/Lima", "Amerika/Lima"},
{"America/Louisville", "Amerika/Louisville"},
{"America/Montreal", "Amerika/Montreal"},
{"America/Nassau", "Amerika/Nassau"},
{"America/New_York", "Amerika/New York"},
{"America/Nipigon", "Amerika/Nipigon"},
{"America/Panama", "Amerika/Panama"},
{"America/Pangnirtung", "Amerika/Pangnirtung"},
{"America/Port-au-Prince", "Amerika/Port-au-Prince"},
{"America/Porto_Acre", "Amerika/Porto Acre"},
{"America/Rio_Branco", "Amerika/Rio Branco"},
{"America/Rankin_Inlet", "Amerika/Rankin Inlet"},
{"America/Thunder_Bay", "Amerika/Thunder Bay"},
{"EST", "EST"},
{"Etc/GMT+5", "Etc/GMT+5"},
{"IET", "IET"},
{"America/Anguilla", "Amerika/Anguilla"},
{"America/Antigua", "Amerika/Antigua"},
{"America/Aruba", "Amerika/Aruba"},
{"America/Asuncion", "America/Asuncion"},
{"America/Barbados", "Amerika/Barbados"},
{"America/Boa_Vista", "Amerika/Boa Vista"},
{"America/Caracas", "Amerika/Caracas"},
{"America/Cuiaba", "Amerika/Cuiaba"},
{"America/Curacao", "Amerika/Curacao"},
{"America/Dominica", "Amerika/Dominika"},
{"America/Glace_Bay", "Amerika/Glace Bay"},
{"America/Goose_Bay", "Amerika/Goose Bay"},
{"America/Grenada", "Amerika/Grenada"},
{"America/Guadeloupe", "Amerika/Guadeloupe"},
{"America/Guyana", "Amerika/Guyana"},
{"America/Halifax", "Amerika/Halifax"},
{"America/La_Paz", "Amerika/La Paz"},
{"America/Manaus", "Amerika/Manaus"},
{"America/Martinique", "Amerika/Martinique"},
{"America/Montserrat", "Amerika/Montserrat"},
{"America/Port_of_Spain", "Amerika/Port of Spain"},
{"America/Porto_Velho", "Amerika/Porto Velho"},
{"America/Puerto_Rico", "Amerika/Puerto Rico"},
{"America/Santiago", "Amerika/Santiago"},
{"America/Santo_Domingo", "Amerika/Santo Domingo"},
{"America/St_Kitts", "Amerika/St. Kitts"},
{"America/St_Lucia", "Amerika/St. Lucia"},
{"America/St_Thomas", "Amerika/St. Thomas"},
{"America/St_Vincent", "Amerika/St. Vincent"},
{"America/Thule", "Amerika/Thule"},
{"America/Tortola", "Amerika/Tortola"},
{"Antarctica/Palmer", "Antarktisz/Palmer"},
{"Atlantic/Bermuda", "Atlanti/Bermuda"},
{"Atlantic/Stanley", "Atlanti/Stanley"},
{"Etc/GMT+4", "Etc/GMT+4"},
{"PRT", "PRT"},
{"America/St_Johns", "Amerika/St. Johns"},
{"CNT", "CNT"},
{"AGT", "AGT"},
{"America/Araguaina", "Amerika/Araguaina"},
{"America/Belem", "Amerika/Belem"},
{"America/Buenos_Aires", "Amerika/Buenos Aires"},
{"America/Catamarca", "Amerika/Catamarca"},
{"America/Cayenne", "Amerika/Cayenne"},
{"America/Cordoba", "Amerika/Cordoba"},
{"America/Fortaleza", "Amerika/Fortaleza"},
{"America/Godthab", "Amerika/Godthab"},
{"America/Jujuy", "Amerika/Jujuy"},
{"America/Maceio", "Amerika/Maceio"},
{"America/Mendoza", "Amerika/Mendoza"},
{"America/Miquelon", "Amerika/Miquelon"},
{"America/Montevideo", "Amerika/Montevideo"},
{"America/Paramaribo", "Amerika/Paramaribo"},
{"America/Recife", "Amerika/Recife"},
{"America/Rosario", "Amerika/Rosario"},
{"America/Sao_Paulo", "Amerika/Sao Paulo"},
{"BET", "BET"},
{"Etc/GMT+3", "Etc/GMT+3"},
{"America/Noronha", "Amerika/Noronha"},
{"Atlantic/South_Georgia", "Atlanti/South Georgia"},
{"Etc/GMT+2", "Etc/GMT+2"},
{"America/Scoresbysund", "Amerika/Scoresbysund"},
{"Atlantic/Azores", "Atlanti/Azori-szigetek"},
{"Atlantic/Cape_Verde", "Atlanti/Cape Verde"},
{"Atlantic/Jan_Mayen", "Atlanti/Jan Mayen"},
{"Etc/GMT+1", "Etc/GMT+1"},
{"Africa/Abidjan", "Afrika/Abidjan"},
{"Africa/Accra", "Afrika/Accra"},
{"Africa/Bamako", "Afrika/Bamako"},
{"Africa/Banjul", "Afrika/Banjul"},
{"Africa/Bissau", "Afrika/Bissau"},
{"Africa/Casablanca", "Afrika/Casablanca"},
{"Africa/Conakry", "Afrika/Conakry"},
{"Africa/Dakar", "Afrila/Dakar"},
{"Africa/El_Aaiun", "Afrika/El Aaiun"},
{"Africa/Freetown", "Afrika/Freetown"},
{"Africa/Lome", "Afrika/Lome"},
{"Africa/Monrovia", "Afrika/Monrovia"},
{"Africa/Nouakchott", "Afrika/Nouakchott"},
{"Africa/Ouagadougou", "Afrika/Ouagadougou"},
{"Africa/Sao_Tome", "Afrika/Sao Tome"},
{"Africa/Timbuktu", "Afrika/Timbuktu"},
{"Atlantic/Canary", "Atlanti/Kan\u00E1ri-szigetek"},
{"Atlantic/Faeroe", "Atlanti/Fer\u00F6er-szigetek"},
{"Atlantic/Madeira", "Atlanti/Madeira"},
{"Atlantic/Reykjavik", "Atlanti/Reykjavik"},
{"Atlantic/St_Helena", "Atlanti/St. Helena"},
{"Etc/GMT", "Etc/GMT"},
{"Etc/UCT", "Etc/UCT"},
{"Etc/UTC", "Etc/UTC"},
{"Europe/Belfast", "Eur\u00F3pa/Belfast"},
{"Europe/Dublin", "Eur\u00F3pa/Dublin"},
{"Europe/Lisbon", "Eur\u00F3pa/Lisszabon"},
{"Europe/London", "Eur\u00F3pa/London"},
{"GMT", "GMT"},
{"UTC", "UTC"},
{"WET", "WET"},
{"Africa/Algiers", "Afrika/Algiers"},
{"Africa/Bangui", "Afrika/Bangui"},
{"Africa/Brazzaville", "Afrika/Brazzaville"},
{"Africa/Ceuta", "Afrika/Ceuta"},
{"Africa/Douala", "Afrika/Douala"},
{"Africa/Kinshasa", "Afrika/Kinshasa"},
{"Africa/Lagos", "Afrika/Lagos"},
{"Africa/Libreville", "Afrika/Libreville"},
{"Africa/Luanda", "Afrika/Luanda"},
{"Africa/Malabo", "Afrika/Malabo"},
{"Africa/Ndjamena", "Afrika/Ndjamena"},
{"Africa/Niamey", "Afrika/Niamey"},
{"Africa/Porto-Novo", "Afrika/Porto-Novo"},
{"Africa/Tunis", "Afrika/Tunisz"},
{"Africa/Windhoek", "Afrika/Windhoek"},
{"Arctic/Longyearbyen", "\u00C9szaki-sark/Longyearbyen"},
{"CET", "CET"},
{"ECT", "ECT"},
{"Etc/GMT-1", "Etc/GMT-1"},
{"Europe/Amsterdam", "Eur\u00F3pa/Amszterdam"},
{"Europe/Andorra", "Eur\u00F3pa/Andorra"},
{"Europe/Belgrade", "Eur\u00F3pa/Belgr\u00E1d"},
{"Europe/Berlin", "Eur\u00F3pa/Berlin"},
{"Europe/Bratislava", "Eur\u00F3pa/Pozsony"},
{"Europe/Brussels", "Eur\u00F3pa/Br\u00FCsszel"},
{"Europe/Budapest", "Eur\u00F3pa/Budapest"},
{"Europe/Copenhagen", "Eur\u00F3pa/Koppenh\u00E1ga"},
{"Europe/Gibraltar", "Eur\u00F3pa/Gibralt\u00E1r"},
{"Europe/Ljubljana", "Eur\u00F3pa/Ljubljana"},
{"Europe/Luxembourg", "Eur\u00F3pa/Luxemburg"},
{"Europe/Madrid", "Eur\u00F3pa/Madrid"},
{"Europe/Malta", "Eur\u00F3pa/M\u00E1lta"},
{"Europe/Monaco", "Eur\u00F3pa/Monaco"},
{"Europe/Oslo", "Eur\u00F3pa/Oslo"},
{"Europe/Paris", "Eur\u00F3pa/P\u00E1rizs"},
{"Europe/Prague", "Eur\u00F3pa/Pr\u00E1ga"},
{"Europe/Rome", "Eur\u00F3pa/R\u00F3ma"},
{"Europe/San_Marino", "Eur\u00F3pa/San Marino"},
{"Europe/Sarajevo", "Eur\u00F3pa/Szarajev\u00F3"},
{"Europe/Skopje", "Eur\u00F3pa/Skopje"},
{"Europe/Stockholm", "Eur\u00F3pa/Stockholm"},
{"Europe/Tirane", "Eur\u00F3pa/Tirana"},
{"Europe/Vaduz", "Eur\u00F3pa/Vaduz"},
{"Europe/Vatican", "Eur\u00F3pa/Vatik\u00E1n"},
{"Europe/Vienna", "Eur\u00F3pa/B\u00E9cs"},
{"Europe/Warsaw", "Eur\u00F3pa/Vars\u00F3"},
{"Europe/Zagreb", "Eur\u00F3pa/Z\u00E1gr\u00E1b"},
{"Europe/Zurich", "Eur\u00F3pa/Z\u00FCrich"},
{"MET", "MET"},
{"Africa/Blantyre", "Afrika/Blantyre"},
{"Africa/Bujumbura", "Afrika/Bujumbura"},
{"Africa/Cairo", "Afrika/Cairo"},
{"Africa/Gaborone", "Afrika/Gaborone"},
{"Africa/Harare", "Afrika/Harare"},
{"Africa/Johannesburg", "Afrika/Johannesburg"},
{"Africa/Kigali", "Afrika/Kigali"},
{"Africa/Lubumbashi", "Afrika/Lubumbashi"},
{"Africa/Lusaka", "Afrika/Lusaka"},
{"Africa/Maputo", "Afrika/Maputo"},
{"Africa/Maseru", "Afrika/Maseru"},
{"Africa/Mbabane", "Afrika/Mbabane"},
{"Africa/Tripoli", "Afrika/Tripoli"},
{"ART", "ART"},
{"Asia/Amman", "\u00C1zsia/Amman"},
{"Asia/Beirut", "\u00C1zsia/Bejr\u00FAt"},
{"Asia/Damascus", "\u00C1zsia/Damaszkusz"},
{"Asia/Gaza", "\u00C1zsia/G\u00E1za"},
{"Asia/Jerusalem", "\u00C1zsia/Jeruzs\u00E1lem"},
{"Asia/Nicosia", "\u00C1zsia/Nicosia"},
{"CAT", "CAT"},
{"EET", "EET"},
{"Etc/GMT-2", "Etc/GMT-2"},
{"Europe/Athens", "Eur\u00F3pa/Ath\u00E9n"},
{"Europe/Bucharest", "Eur\u00F3pa/Bukarest"},
{"Europe/Chisinau", "Eur\u00F3pa/Kisinyov"},
{"Europe/Helsinki", "Eur\u00F3pa/Helsinki"},
{"Europe/Istanbul", "Eur\u00F3pa/Istanbul"},
{"Europe/Kaliningrad", "Eur\u00F3pa/Kalinyingr\u00E1d"},
{"Europe/Kiev", "Eur\u00F3pa/Kijev"},
{"Europe/Minsk", "Eur\u00F3pa/Minszk"},
{"Europe/Riga", "Eur\u00F3pa/Riga"},
{"Europe/Simferopol", "Eur\u00F3pa/Simferopol"},
{"Europe/Sofia", "Eur\u00F3pa/Sz\u00F3fia"},
{"Europe/Tallinn", "Eur\u00F3pa/Tallinn"},
{"Europe/Uzhgorod", "Eur\u00F3pa/Ungv\u00E1r"},
{"Europe/Vilnius", "Eur\u00F3pa/Vilnius"},
{"Europe/Zaporozhye", "Eur\u00F3pa/Zaporozhye"},
{"Africa/Addis_Ababa", "Afrika/Addisz Abeba"},
{"Africa/Asmera", "Afrika/Asmera"},
{"Africa/Dar_es_Salaam", "Afrika/Dar es Salaam"},
{"Africa/Djibouti", "Afrika/Djibouti"},
{"Africa/Kampala", "Afrika/Kampala"},
{"Africa/Khartoum", "Afrika/Khartoum"},
{"Africa/Mogadishu", "Afrika/Mogadishu"},
{"Africa/Nairobi", "Afrika/Nairobi"},
{"Antarctica/Syowa", "Antarktisz/Syowa"},
{"Asia/Aden", "\u00C1zsia/Aden"},
{"Asia/Baghdad", "\u00C1zsia/Bagdad"},
{"Asia/Bahrain", "\u00C1zsia/Bahrain"},
{"Asia/Kuwait", "\u00C1zsia/Kuvait"},
{"Asia/Qatar", "\u00C1zsia/Katar"},
{"Asia/Riyadh", "\u00C1zsia/Riyadh"},
{"EAT", "EAT"},
{"Etc/GMT-3", "Etc/GMT-3"},
{"Europe/Moscow", "Eur\u00F3pa/Moszkva"},
{"Europe/Tiraspol", "Eur\u00F3pa/Tiraspol"},
{"Indian/Antananarivo", "India/Antananarivo"},
{"Indian/Comoro", "India/Comoro"},
{"Indian/Mayotte", "India/Mayotte"},
{"Asia/Riyadh87", "\u00C1zsia/Riyadh87"},
{"Asia/Riyadh88", "\u00C1zsia/Riyadh88"},
{"Asia/Riyadh89", "\u00C1zsia/Riyadh89"},
{"Asia/Tehran", "\u00C1zsia/Teher\u00E1n"},
{"Asia/Aqtau", "\u00C1zsia/Aqtau"},
{"Asia/Baku", "\u00C1zsia/Baku"},
{"Asia/Dubai", "\u00C1zsia/Dubai"},
{"Asia/Muscat", "\u00C1zsia/Muscat"},
{"Asia/Tbilisi", "\u00C1zsia/Tbilisi"},
{"Asia/Yerevan", "\u00C1zsia/Jerevan"},
{"Etc/GMT-4", "Etc/GMT-4"},
{"Europe/Samara", "Eur\u00F3pa/Samara"},
{"Indian/Mahe", "India/Mahe"},
{"Indian/Mauritius", "India/Mauritius"},
{"Indian/Reunion", "India/Reunion"},
{"NET", "NET"},
{"Asia/Kabul", "\u00C1zsia/Kabul"},
{"Asia/Aqtobe", "\u00C1zsia/Aqtobe"},
{"Asia/Ashgabat", "\u00C1zsia/Ashgabat"},
{"Asia/Ashkhabad", "\u00C1zsia/Ashkhabad"},
{"Asia/Bishkek", "\u00C1zsia/Bishkek"},
{"Asia/Dushanbe", "\u00C1zsia/Dushanbe"},
{"Asia/Karachi", "\u00C1zsia/Karachi"},
{"Asia/Samarkand", "\u00C1zsia/Samarkand"},
{"Asia/Tashkent", "\u00C1zsia/Taskent"},
{"Asia/Yekaterinburg", "\u00C1zsia/Jekatyerinburg"},
{"Etc/GMT-5", "Etc/GMT-5"},
{"Indian/Chagos", "India/Chagos"},
{"Indian/Kerguelen", "India/Kerguelen"},
{"Indian/Maldives", "India/Mald\u00EDv-szigetek"},
{"PLT", "PLT"},
{"Asia/Calcutta", "\u00C1zsia/Kalkutta"},
{"IST", "IST"},
{"Asia/Katmandu", "\u00C1zsia/Katmandu"},
{"Antarctica/Mawson", "Antarktisz/Mawson"},
{"Asia/Almaty", "\u00C1zsia/Almaty"},
{"Asia/Colombo", "\u00C1zsia/Colombo"},
{"Asia/Dacca", "\u00C1zsia/Dacca"},
{"Asia/Dhaka", "\u00C1zsia/Dhaka"},
{"Asia/Novosibirsk", "\u00C1zsia/Novoszibirszk"},
{"Asia/Omsk", "\u00C1zsia/Omszk"},
{"Asia/Thimbu", "\u00C1zsia/Thimbu"},
{"Asia/Thimphu", "\u00C1zsia/Thimphu"},
{"BST", "BST"},
{"Etc/GMT-6", "Etc/GMT-6"},
{"Asia/Rangoon", "\u00C1zsia/Rangoon"},
{"Indian/Cocos", "India/Cocos"},
{"Antarctica/Davis", "Antarktisz/Davis"},
{"Asia/Bangkok", "\u00C1zsia/Bangkok"},
{"Asia/Hovd", "\u00C1zsia/Hovd"},
{"Asia/Jakarta", "\u00C1zsia/Dzsakarta"},
{"Asia/Krasnoyarsk", "\u00C1zsia/Krasznojarszk"},
{"Asia/Phnom_Penh", "\u00C1zsia/Phnom Penh"},
{"Asia/Saigon", "\u00C1zsia/Saigon"},
{"Asia/Vientiane", "\u00C1zsia/Vientiane"},
{"Etc/GMT-7", "Etc/GMT-7"},
{"Indian/Christmas", "India/Kar\u00E1csony-szigetek"},
{"VST", "VST"},
{"Antarctica/Casey", "Antarktisz/Casey"},
{"Asia/Brunei", "\u00C1zsia/Brunei"},
{"Asia/Chungking", "\u00C1zsia/Chungking"},
{"Asia/Harbin", "\u00C1zsia/Harbin"},
{"Asia/Hong_Kong", "\u00C1zsia/Hong Kong"},
{"Asia/Irkutsk", "\u00C1zsia/Irkutszk"},
{"Asia/Kashgar", "\u00C1zsia/Kashgar"},
{"Asia/Kuala_Lumpur", "\u00C1zsia/Kuala Lumpur"},
{"Asia/Kuching", "\u00C1zsia/Kuching"},
{"Asia/Macao", "\u00C1zsia/Macao"},
{"Asia/Manila", "\u00C1zsia/Manila"},
{"Asia/Shanghai", "\u00C1zsia/Sanghaj"},
{"Asia/Singapore", "\u00C1zsia/Szingap\u00FAr"},
{"Asia/Taipei", "\u00C1zsia/Tajpej"},
{"Asia/Ujung_Pandang", "\u00C1zsia/Ujung Pandang"},
{"Asia/Ulan_Bator", "\u00C1zsia/Ulan Bator"},
{"Asia/Ulaanbaatar", "\u00C1zsia/Ulaanbaatar"},
{"Asia/Urumqi", "\u00C1zsia/Urumqi"},
{"Australia/Perth", "Ausztr\u00E1lia/Perth"},
{"CTT", "CTT"},
{"Etc/GMT-8", "Etc/GMT-8"},
{"Asia/Dili", "Asia/Dili"},
{"Asia/Jayapura", "\u00C1zsia/Jayapura"},
{"Asia/Pyongyang", "\u00C1zsia/Pyongyang"},
{"Asia/Seoul", "\u00C1zsia/Sz\u00F6ul"},
{"Asia/Tokyo", "\u00C1zsia/Toki\u00F3"},
{"Asia/Yakutsk", "\u00C1zsia/Jakutszk"},
{"Etc/GMT-9", "Etc/GMT-9"},
{"JST", "JST"},
{"Pacific/Palau", "Csendes-\u00F3ce\u00E1n/Palau"},
{"ACT", "ACT"},
{"Australia/Adelaide", "Ausztr\u00E1lia/Adelaide"},
{"Australia/Broken_Hill", "Ausztr\u00E1lia/Broken Hill"},
{"Australia/Darwin", "Ausztr\u00E1lia/Darwin"},
{"AET", "AET"},
{"Antarctica/DumontDUrville", "Antarktisz/DumontDUrville"},
{"Asia/Vladivostok", "\u00C1zsia/Vlagyivosztok"},
{"Australia/Brisbane", "Ausztr\u00E1lia/Brisbane"},
{"Australia/Hobart", "Ausztr\u00E1lia/Hobart"},
{"Australia/Lindeman", "Ausztr\u00E1lia/Lindeman"},
{"Australia/Melbourne", "Ausztr\u00E1lia/Melbourne"},
{"Australia/Sydney", "Ausztr\u00E1lia/Sydney"},
{"Etc/GMT-10", "Etc/GMT-10"},
{"Pacific/Guam", "Csendes-\u00F3ce\u00E1n/Guam"},
{"Pacific/Port_Moresby", "Csendes-\u00F3ce\u00E1n/Port Moresby"},
{"Pacific/Saipan", "Csendes-\u00F3ce\u00E1n/Saipan"},
{"Pacific/Truk", "Csendes-\u00F3ce\u00E1n/Truk"},
{"Pacific/Yap", "Csendes-\u00F3ce\u00E1n/Yap"},
{"Australia/Lord_Howe", "Ausztr\u00E1lia/Lord Howe"},
{"Asia/Magadan", "\u00C1zsia/Magadan"},
{"Etc/GMT-11", "Etc/GMT-11"},
{"Pacific/Efate", "Csendes-\u00F3ce\u00E1n/Efate"},
{"Pacific/Guadalcanal", "Csendes-\u00F3ce\u00E1n/Guadalcanal"},
{"Pacific/Kosrae", "Csendes-\u00F3ce\u00E1n/Kosrae"},
{"Pacific/Noumea", "Csendes-\u00F3ce\u00E1n/Noumea"},
{"Pacific/Ponape", "Csendes-\u00F3ce\u00E1n/Ponape"},
{"SST", "SST"},
{"Pacific/Norfolk", "Csendes-\u00F3ce\u00E1n/Norfolk"},
{"Antarctica/McMurdo", "Antarktisz/McMurdo"},
{"Asia/Anadyr", "\u00C1zsia/Anadyr"},
{"Asia/Kamchatka", "\u00C1zsia/Kamcsatka"},
{"Etc/GMT-12", "Etc/GMT-12"},
{"NST", "NST"},
{"Pacific/Auckland", "Csendes-\u00F3ce\u00E1n/Auckland"},
{"Pacific/Fiji", "Csendes-\u00F3ce\u00E1n/Fidzsi"},
{"Pacific/Funafuti", "Csendes-\u00F3ce\u00E1n/Funafuti"},
{"Pacific/Kwajalein", "Csendes-\u00F3ce\u00E1n/Kwajalein"},
{"Pacific/Majuro", "Csendes-\u00F3ce\u00E1n/Majuro"},
{"Pacific/Nauru", "Csendes-\u00F3ce\u00E1n/Nauru"},
{"Pacific/Tarawa", "Csendes-\u00F3ce\u00E1n/Tarawa"},
{"Pacific/Wake", "Csendes-\u00F3ce\u00E1n/Wake"},
{"Pacific/Wallis", "Csendes-\u00F3ce\u00E1n/Wallis"},
{"Pacific/Chatham", "Csendes-\u00F3ce\u00E1n/Chatham"},
{"Etc/GMT-13", "Etc/GMT-13"},
{"Pacific/Enderbury", "Csendes-\u00F3ce\u00E1n/Enderbury"},
{"Pacific/Tongatapu", "Csendes-\u00F3ce\u00E1n/Tongatapu"},
{"Etc/GMT-14", "Etc/GMT-14"},
{"Pacific/Kiritimati", "Csendes-\u00F3ce\u00E1n/Kiritimati"},
         {"","" }
     };
}
