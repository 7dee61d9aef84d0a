/*
 * Supplies the Polish table of icon resources, where each icon key maps to a GIF resource path and
 * a companion key ending in "_NAME" maps to a Polish description of that image. The whole table is
 * one static two-column array, built once when the class is initialized and handed out unchanged
 * by getContents. Fixed icons use literal keys, but status icons are keyed by an int code. Four
 * static helpers build those status keys, and the table's own status rows are created through
 * them, so a lookup that uses the same helpers produces the same strings. Codes 0 to 16 and -1
 * each get a path and a description for both the _10 and the _16 image.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

/**
 * Polish variant of the icon bundle, following the java.util.ResourceBundle convention of adding a
 * locale suffix ("_pl") to the base name held in CLASS_NAME. Its only data is the contents table
 * below. The only behaviour it defines is getContents plus the four static key builders, which are
 * also usable without an instance.
 */
public class UilCommonIconBundle_pl extends UilCommonListResourceBundle implements IUilIcons
{
    /**
     * Notice text built only from string literals, so as a private static final field it is a
     * compile-time constant folded into a single string. The embedded "\n" sequences keep each
     * notice line separate.
     */
    private static final String
    COPYRIGHT =
    "Licensed Materials-Property of IBM\n"+
    "IBM Presentation Services\n"+
    "(C)Copyright IBM Corp 2000,2002\n"+
    "All rights reserved\n"+
    "US Govt Users Restricted Rights-"+
    "Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

    /**
     * Holds this class's fully qualified name without the "_pl" locale suffix, which is the base
     * name the locale variants share. It is a public compile-time constant, so other classes that
     * read it get the literal copied in at their compile time.
     */
    public static final String CLASS_NAME="com.ibm.ps.uil.nls.UilCommonIconBundle";

    /**
     * Returns the shared static table itself rather than a copy, so every call yields the same
     * array object. Any caller that writes into the returned rows changes what all later callers
     * see. Rows come back in declaration order: each path row sits next to its "_NAME" description
     * row, followed at the end by the single row whose key and value are both empty strings.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Builds the lookup key for the path of a status icon's _10 image. The code is not
     * range-checked, so any int yields a well-formed key, but only codes 0 to 16 and -1 have rows
     * in this table. Any other code produces a key that matches no entry.
     */
    public static final String keyURL10(int status)
    {
        // Plain string concatenation with the int in decimal and no padding. For example, status 3
        // gives "status.3.url.10", status 10 gives "status.10.url.10", and status -1 gives
        // "status.-1.url.10", with the minus sign kept inside the key.
        return "status."+status+".url.10";
    }
    /**
     * Builds the lookup key for the path of a status icon's _16 image. It follows the same pattern
     * as keyURL10, differing only in the trailing size segment, so the two helpers never produce
     * the same key for any code.
     */
    public static final String keyURL16(int status)
    {
        // For example, status 12 gives "status.12.url.16" and status -1 gives "status.-1.url.16".
        // Like keyURL10, this reads no static state, so it returns the same string during class
        // initialization, when the contents table calls it, as it does later.
        return "status."+status+".url.16";
    }
    /**
     * Derives the description key by appending "_NAME" to the path key, the same rule the fixed
     * ICON_ entries follow, where a description key is always its path key plus "_NAME". For
     * example, status 12 gives "status.12.url.10" and then "status.12.url.10_NAME". Because it
     * calls keyURL10, any change to that key format moves the description keys with it.
     */
    public static final String keyDesc10(int status) { return keyURL10(status)+"_NAME"; }
    /**
     * Same derivation for the _16 image. For example, status 5 gives "status.5.url.16" and then
     * "status.5.url.16_NAME". Because the _10 and _16 path keys always differ, their description
     * keys differ too.
     */
    public static final String keyDesc16(int status) { return keyURL16(status)+"_NAME"; }

    /**
     * Each row is a two-element pair of a String key and a String value. Most icons take two rows:
     * the key maps to a "/"-prefixed .gif path under /com/ibm/ps/uil/nls/, and the key plus
     * "_NAME" maps to the description. Toolbar icons come in plain, MOUSEOV, PUSHED and UNAVAIL
     * rows at size 16 or 24, while the tree-view icons come at 16 and 32, with FOLDEROPEN only at
     * 16. The status rows are computed by the key helpers while the class initializes. The final
     * row pairs an empty key with an empty value.
     */
    private static final Object[][] contents = {

        {"ICON_FDA_CALENDAR_90", "/com/ibm/ps/uil/nls/FDA_calendar_90.gif"},
        {"ICON_FDA_CALENDAR_90_NAME", "Obszar opisu pola: Ilustracja kalendarza."},
        {"ICON_FDA_COMPUTER_90", "/com/ibm/ps/uil/nls/FDA_computer_90.gif"},
        {"ICON_FDA_COMPUTER_90_NAME", "Obszar opisu pola: Ilustracja komputera."},
        {"ICON_FDA_DIALOG_GENERIC_90", "/com/ibm/ps/uil/nls/FDA_dialog-generic_90.gif"},
        {"ICON_FDA_DIALOG_GENERIC_90_NAME", "Obszar opisu pola: Ilustracja ołówka piszącego po kartce papieru."},
        {"ICON_FDA_FOLDER_90", "/com/ibm/ps/uil/nls/FDA_folder_90.gif"},
        {"ICON_FDA_FOLDER_90_NAME", "Obszar opisu pola: Ilustracja otwieranego folderu."},
        {"ICON_FDA_LOCK_90", "/com/ibm/ps/uil/nls/FDA_lock_90.gif"},
        {"ICON_FDA_LOCK_90_NAME", "Obszar opisu pola: Ilustracja blokady."},
        {"ICON_FDA_PROPERTIES_CREATE_90", "/com/ibm/ps/uil/nls/FDA_properties-create_90.gif"},
        {"ICON_FDA_PROPERTIES_CREATE_90_NAME", "Obszar opisu pola: Ilustracja ołówka piszącego po bloku papieru."},
        {"ICON_FDA_PROPERTIES_EDIT_90", "/com/ibm/ps/uil/nls/FDA_properties-edit_90.gif"},
        {"ICON_FDA_PROPERTIES_EDIT_90_NAME", "Obszar opisu pola: Ilustracja arkusza właściwości."},
        {"ICON_MISC_BUSY_PROGRESS", "/com/ibm/ps/uil/nls/busy_progress.gif"},
        {"ICON_MISC_BUSY_PROGRESS_NAME", "Różne: Wskaźnik postępu zajętości (animowany)"},
        {"ICON_MISC_EMPTY", "/com/ibm/ps/uil/nls/empty.gif"},
        {"ICON_MISC_EMPTY_NAME", "Różne: Pusty obraz (16x16)"},
        {"ICON_MISC_NOT_BUSY_PROGRESS", "/com/ibm/ps/uil/nls/not_busy_progress.gif"},
        {"ICON_MISC_NOT_BUSY_PROGRESS_NAME", "Różne: Wskaźnik postępu zajętości (nieanimowany)"},
        {"ICON_MISC_NOT_FOUND", "/com/ibm/ps/uil/nls/image_not_found.gif"},
        {"ICON_MISC_NOT_FOUND_NAME", "Różne: Obraz \"nie znaleziono\""},

        {keyURL10(0),   "/com/ibm/ps/uil/nls/status_green1_10.gif"},
        {keyURL16(0),   "/com/ibm/ps/uil/nls/status_green1_16.gif"},
        {keyDesc10(0),  "Status: Niestandardowy zielony status aplikacji 1 (mały rozmiar)"},
        {keyDesc16(0),  "Status: Niestandardowy zielony status aplikacji 1"},

        {keyURL10(1),   "/com/ibm/ps/uil/nls/status_green2_10.gif"},
        {keyURL16(1),   "/com/ibm/ps/uil/nls/status_green2_16.gif"},
        {keyDesc10(1),  "Status: Niestandardowy zielony status aplikacji 2 (mały rozmiar)"},
        {keyDesc16(1),  "Status: Niestandardowy zielony status aplikacji 2"},

        {keyURL10(2),   "/com/ibm/ps/uil/nls/status_green3_10.gif"},
        {keyURL16(2),   "/com/ibm/ps/uil/nls/status_green3_16.gif"},
        {keyDesc10(2),  "Status: Niestandardowy zielony status aplikacji 3 (mały rozmiar)"},
        {keyDesc16(2),  "Status: Niestandardowy zielony status aplikacji 3"},

        {keyURL10(3),   "/com/ibm/ps/uil/nls/status_green4_10.gif"},
        {keyURL16(3),   "/com/ibm/ps/uil/nls/status_green4_16.gif"},
        {keyDesc10(3),  "Status: Normalny/Zielony 4 (mały rozmiar)"},
        {keyDesc16(3),  "Status: Normalny/Zielony 4"},

        {keyURL10(4),   "/com/ibm/ps/uil/nls/status_yellow1_10.gif"},
        {keyURL16(4),   "/com/ibm/ps/uil/nls/status_yellow1_16.gif"},
        {keyDesc10(4),  "Status: Niestandardowy żółty status aplikacji 1 (mały rozmiar)"},
        {keyDesc16(4),  "Status: Niestandardowy żółty status aplikacji 1"},

        {keyURL10(5),   "/com/ibm/ps/uil/nls/status_yellow2_10.gif"},
        {keyURL16(5),   "/com/ibm/ps/uil/nls/status_yellow2_16.gif"},
        {keyDesc10(5),  "Status: Ostrzeżenie/Żółty 2 (mały rozmiar)"},
        {keyDesc16(5),  "Status: Ostrzeżenie/Żółty 2"},

        {keyURL10(6),   "/com/ibm/ps/uil/nls/status_yellow3_10.gif"},
        {keyURL16(6),   "/com/ibm/ps/uil/nls/status_yellow3_16.gif"},
        {keyDesc10(6),  "Status: Niestandardowy żółty status aplikacji 3 (mały rozmiar)"},
        {keyDesc16(6),  "Status: Niestandardowy żółty status aplikacji 3"},

        {keyURL10(7),   "/com/ibm/ps/uil/nls/status_yellow4_10.gif"},
        {keyURL16(7),   "/com/ibm/ps/uil/nls/status_yellow4_16.gif"},
        {keyDesc10(7),  "Status: Drugorzędny/Żółty 4 (mały rozmiar)"},
        {keyDesc16(7),  "Status: Drugorzędny/Żółty 4"},

        {keyURL10(8),   "/com/ibm/ps/uil/nls/status_red1_10.gif"},
        {keyURL16(8),   "/com/ibm/ps/uil/nls/status_red1_16.gif"},
        {keyDesc10(8),  "Status: Niestandardowy czerwony status aplikacji 1 (mały rozmiar)"},
        {keyDesc16(8),  "Status: Niestandardowy czerwony status aplikacji 1"},

        {keyURL10(9),   "/com/ibm/ps/uil/nls/status_red2_10.gif"},
        {keyURL16(9),   "/com/ibm/ps/uil/nls/status_red2_16.gif"},
        {keyDesc10(9),  "Status: Newralgiczny/Czerwony 2 (mały rozmiar)"},
        {keyDesc16(9),  "Status: Newralgiczny/Czerwony 2"},

        {keyURL10(10),  "/com/ibm/ps/uil/nls/status_red3_10.gif"},
        {keyURL16(10),  "/com/ibm/ps/uil/nls/status_red3_16.gif"},
        {keyDesc10(10), "Status: Niestandardowy czerwony status aplikacji 3 (mały rozmiar)"},
        {keyDesc16(10), "Status: Niestandardowy czerwony status aplikacji 3"},

        {keyURL10(11),  "/com/ibm/ps/uil/nls/status_red4_10.gif"},
        {keyURL16(11),  "/com/ibm/ps/uil/nls/status_red4_16.gif"},
        {keyDesc10(11), "Status: Niestandardowy czerwony status aplikacji 4 (mały rozmiar)"},
        {keyDesc16(11), "Status: Niestandardowy czerwony status aplikacji 4"},

        {keyURL10(12),  "/com/ibm/ps/uil/nls/status_black1_10.gif"},
        {keyURL16(12),  "/com/ibm/ps/uil/nls/status_black1_16.gif"},
        {keyDesc10(12), "Status: Krytyczny/Czarny 1 (mały rozmiar)"},
        {keyDesc16(12), "Status: Krytyczny/Czarny 1"},

        {keyURL10(13),  "/com/ibm/ps/uil/nls/status_blue1_10.gif"},
        {keyURL16(13),  "/com/ibm/ps/uil/nls/status_blue1_16.gif"},
        {keyDesc10(13), "Status: Niestandardowy niebieski status aplikacji 1 (mały rozmiar)"},
        {keyDesc16(13), "Status: Niestandardowy niebieski status aplikacji 1"},

        {keyURL10(14),  "/com/ibm/ps/uil/nls/status_blue2_10.gif"},
        {keyURL16(14),  "/com/ibm/ps/uil/nls/status_blue2_16.gif"},
        {keyDesc10(14), "Status: Niestandardowy niebieski status aplikacji 2 (mały rozmiar)"},
        {keyDesc16(14), "Status: Niestandardowy niebieski status aplikacji 2"},

        {keyURL10(15),  "/com/ibm/ps/uil/nls/status_blue3_10.gif"},
        {keyURL16(15),  "/com/ibm/ps/uil/nls/status_blue3_16.gif"},
        {keyDesc10(15), "Status: Nieznany/Niebieski 3 (mały rozmiar)"},
        {keyDesc16(15), "Status: Nieznany/Niebieski 3"},

        {keyURL10(16),  "/com/ibm/ps/uil/nls/status_blue4_10.gif"},
        {keyURL16(16),  "/com/ibm/ps/uil/nls/status_blue4_16.gif"},
        {keyDesc10(16), "Status: Niestandardowy niebieski status aplikacji 4 (mały rozmiar)"},
        {keyDesc16(16), "Status: Niestandardowy niebieski status aplikacji 4"},

        {keyURL10(-1),  "/com/ibm/ps/uil/nls/status_purple1_10.gif"},
        {keyURL16(-1),  "/com/ibm/ps/uil/nls/status_purple1_16.gif"},
        {keyDesc10(-1), "Status: Niezdefiniowany/Purpurowy 1 (mały rozmiar)"},
        {keyDesc16(-1), "Status: Niezdefiniowany/Purpurowy 1"},

        {"ICON_TB_BACK_16", "/com/ibm/ps/uil/nls/TB_back_16.gif"},
        {"ICON_TB_BACK_16_NAME", "Pasek narzędzi: Ikona Wstecz w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_BACK_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_back_mouseov_16.gif"},
        {"ICON_TB_BACK_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona Wstecz wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_BACK_PUSHED_16", "/com/ibm/ps/uil/nls/TB_back_pushed_16.gif"},
        {"ICON_TB_BACK_PUSHED_16_NAME", "Pasek narzędzi: Ikona Wstecz w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_BACK_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_back_unavail_16.gif"},
        {"ICON_TB_BACK_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona Wstecz w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_CENTER_16", "/com/ibm/ps/uil/nls/TB_center_16.gif"},
        {"ICON_TB_CENTER_16_NAME", "Pasek narzędzi: Ikona Wycentruj w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_CENTER_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_center_mouseov_16.gif"},
        {"ICON_TB_CENTER_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona Wycentruj wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_CENTER_PUSHED_16", "/com/ibm/ps/uil/nls/TB_center_pushed_16.gif"},
        {"ICON_TB_CENTER_PUSHED_16_NAME", "Pasek narzędzi: Ikona Wycentruj w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_CENTER_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_center_unavail_16.gif"},
        {"ICON_TB_CENTER_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona Wycentruj w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_DOWN_16", "/com/ibm/ps/uil/nls/TB_down_16.gif"},
        {"ICON_TB_DOWN_16_NAME", "Pasek narzędzi: Ikona W dół w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_DOWN_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_down_mouseov_16.gif"},
        {"ICON_TB_DOWN_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona W dół wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_DOWN_PUSHED_16", "/com/ibm/ps/uil/nls/TB_down_pushed_16.gif"},
        {"ICON_TB_DOWN_PUSHED_16_NAME", "Pasek narzędzi: Ikona W dół w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_DOWN_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_down_unavail_16.gif"},
        {"ICON_TB_DOWN_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona W dół w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_DOWN_LEFT_16", "/com/ibm/ps/uil/nls/TB_down_left_16.gif"},
        {"ICON_TB_DOWN_LEFT_16_NAME", "Pasek narzędzi: Ikona W dół i w lewo w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_DOWN_LEFT_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_down_left_mouseov_16.gif"},
        {"ICON_TB_DOWN_LEFT_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona W dół i w lewo wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_DOWN_LEFT_PUSHED_16", "/com/ibm/ps/uil/nls/TB_down_left_pushed_16.gif"},
        {"ICON_TB_DOWN_LEFT_PUSHED_16_NAME", "Pasek narzędzi: Ikona W dół i w lewo w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_DOWN_LEFT_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_down_left_unavail_16.gif"},
        {"ICON_TB_DOWN_LEFT_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona W dół i w lewo w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_DOWN_RIGHT_16", "/com/ibm/ps/uil/nls/TB_down_right_16.gif"},
        {"ICON_TB_DOWN_RIGHT_16_NAME", "Pasek narzędzi: Ikona W dół i w prawo w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_DOWN_RIGHT_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_down_right_mouseov_16.gif"},
        {"ICON_TB_DOWN_RIGHT_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona W dół i w prawo wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_DOWN_RIGHT_PUSHED_16", "/com/ibm/ps/uil/nls/TB_down_right_pushed_16.gif"},
        {"ICON_TB_DOWN_RIGHT_PUSHED_16_NAME", "Pasek narzędzi: Ikona W dół i w prawo w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_DOWN_RIGHT_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_down_right_unavail_16.gif"},
        {"ICON_TB_DOWN_RIGHT_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona W dół i w prawo w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_FORWARD_16", "/com/ibm/ps/uil/nls/TB_forward_16.gif"},
        {"ICON_TB_FORWARD_16_NAME", "Pasek narzędzi: Ikona Dalej w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_FORWARD_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_forward_mouseov_16.gif"},
        {"ICON_TB_FORWARD_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona Dalej wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_FORWARD_PUSHED_16", "/com/ibm/ps/uil/nls/TB_forward_pushed_16.gif"},
        {"ICON_TB_FORWARD_PUSHED_16_NAME", "Pasek narzędzi: Ikona Dalej w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_FORWARD_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_forward_unavail_16.gif"},
        {"ICON_TB_FORWARD_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona Dalej w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_UP_16", "/com/ibm/ps/uil/nls/TB_up_16.gif"},
        {"ICON_TB_UP_16_NAME", "Pasek narzędzi: Ikona W górę w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_UP_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_up_mouseov_16.gif"},
        {"ICON_TB_UP_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona W górę wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_UP_PUSHED_16", "/com/ibm/ps/uil/nls/TB_up_pushed_16.gif"},
        {"ICON_TB_UP_PUSHED_16_NAME", "Pasek narzędzi: Ikona W górę w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_UP_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_up_unavail_16.gif"},
        {"ICON_TB_UP_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona W górę w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_UP_LEFT_16", "/com/ibm/ps/uil/nls/TB_up_left_16.gif"},
        {"ICON_TB_UP_LEFT_16_NAME", "Pasek narzędzi: Ikona W górę i w lewo w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_UP_LEFT_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_up_left_mouseov_16.gif"},
        {"ICON_TB_UP_LEFT_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona W górę i w lewo wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_UP_LEFT_PUSHED_16", "/com/ibm/ps/uil/nls/TB_up_left_pushed_16.gif"},
        {"ICON_TB_UP_LEFT_PUSHED_16_NAME", "Pasek narzędzi: Ikona W górę i w lewo w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_UP_LEFT_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_up_left_unavail_16.gif"},
        {"ICON_TB_UP_LEFT_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona W górę i w lewo w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_UP_RIGHT_16", "/com/ibm/ps/uil/nls/TB_up_right_16.gif"},
        {"ICON_TB_UP_RIGHT_16_NAME", "Pasek narzędzi: Ikona W górę i w prawo w stanie dostępności (mały rozmiar)"},
        {"ICON_TB_UP_RIGHT_MOUSEOV_16", "/com/ibm/ps/uil/nls/TB_up_right_mouseov_16.gif"},
        {"ICON_TB_UP_RIGHT_MOUSEOV_16_NAME", "Pasek narzędzi: Ikona W górę i w prawo wskazywana myszą (mały rozmiar)"},
        {"ICON_TB_UP_RIGHT_PUSHED_16", "/com/ibm/ps/uil/nls/TB_up_right_pushed_16.gif"},
        {"ICON_TB_UP_RIGHT_PUSHED_16_NAME", "Pasek narzędzi: Ikona W górę i w prawo w stanie naciśnięcia (mały rozmiar)"},
        {"ICON_TB_UP_RIGHT_UNAVAIL_16", "/com/ibm/ps/uil/nls/TB_up_right_unavail_16.gif"},
        {"ICON_TB_UP_RIGHT_UNAVAIL_16_NAME", "Pasek narzędzi: Ikona W górę i w prawo w stanie niedostępnym (mały rozmiar)"},

        {"ICON_TB_BACK_24", "/com/ibm/ps/uil/nls/TB_back_24.gif"},
        {"ICON_TB_BACK_24_NAME", "Pasek narzędzi: Ikona Wstecz w stanie dostępności"},
        {"ICON_TB_BACK_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_back_mouseov_24.gif"},
        {"ICON_TB_BACK_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Wstecz wskazywana myszą"},
        {"ICON_TB_BACK_PUSHED_24", "/com/ibm/ps/uil/nls/TB_back_pushed_24.gif"},
        {"ICON_TB_BACK_PUSHED_24_NAME", "Pasek narzędzi: Ikona Wstecz w stanie naciśnięcia"},
        {"ICON_TB_BACK_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_back_unavail_24.gif"},
        {"ICON_TB_BACK_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Wstecz w stanie niedostępnym"},

        {"ICON_TB_CENTER_24", "/com/ibm/ps/uil/nls/TB_center_24.gif"},
        {"ICON_TB_CENTER_24_NAME", "Pasek narzędzi: Ikona Wycentruj w stanie dostępności"},
        {"ICON_TB_CENTER_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_center_mouseov_24.gif"},
        {"ICON_TB_CENTER_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Wycentruj wskazywana myszą"},
        {"ICON_TB_CENTER_PUSHED_24", "/com/ibm/ps/uil/nls/TB_center_pushed_24.gif"},
        {"ICON_TB_CENTER_PUSHED_24_NAME", "Pasek narzędzi: Ikona Wycentruj w stanie naciśnięcia"},
        {"ICON_TB_CENTER_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_center_unavail_24.gif"},
        {"ICON_TB_CENTER_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Wycentruj w stanie niedostępnym"},

        {"ICON_TB_COPY_24", "/com/ibm/ps/uil/nls/TB_copy_24.gif"},
        {"ICON_TB_COPY_24_NAME", "Pasek narzędzi: Ikona Kopiuj w stanie dostępności"},
        {"ICON_TB_COPY_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_copy_mouseov_24.gif"},
        {"ICON_TB_COPY_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Kopiuj wskazywana myszą"},
        {"ICON_TB_COPY_PUSHED_24", "/com/ibm/ps/uil/nls/TB_copy_pushed_24.gif"},
        {"ICON_TB_COPY_PUSHED_24_NAME", "Pasek narzędzi: Ikona Kopiuj w stanie naciśnięcia"},
        {"ICON_TB_COPY_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_copy_unavail_24.gif"},
        {"ICON_TB_COPY_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Kopiuj w stanie niedostępnym"},

        {"ICON_TB_CUT_24", "/com/ibm/ps/uil/nls/TB_cut_24.gif"},
        {"ICON_TB_CUT_24_NAME", "Pasek narzędzi: Ikona Wytnij w stanie dostępności"},
        {"ICON_TB_CUT_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_cut_mouseov_24.gif"},
        {"ICON_TB_CUT_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Wytnij wskazywana myszą"},
        {"ICON_TB_CUT_PUSHED_24", "/com/ibm/ps/uil/nls/TB_cut_pushed_24.gif"},
        {"ICON_TB_CUT_PUSHED_24_NAME", "Pasek narzędzi: Ikona Wytnij w stanie naciśnięcia"},
        {"ICON_TB_CUT_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_cut_unavail_24.gif"},
        {"ICON_TB_CUT_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Wytnij w stanie niedostępnym"},

        {"ICON_TB_DELETE_24", "/com/ibm/ps/uil/nls/TB_delete_24.gif"},
        {"ICON_TB_DELETE_24_NAME", "Pasek narzędzi: Ikona Usuń w stanie dostępności"},
        {"ICON_TB_DELETE_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_delete_mouseov_24.gif"},
        {"ICON_TB_DELETE_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Usuń wskazywana myszą"},
        {"ICON_TB_DELETE_PUSHED_24", "/com/ibm/ps/uil/nls/TB_delete_pushed_24.gif"},
        {"ICON_TB_DELETE_PUSHED_24_NAME", "Pasek narzędzi: Ikona Usuń w stanie naciśnięcia"},
        {"ICON_TB_DELETE_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_delete_unavail_24.gif"},
        {"ICON_TB_DELETE_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Usuń w stanie niedostępnym"},

        {"ICON_TB_DESELECT_24", "/com/ibm/ps/uil/nls/TB_deselect_24.gif"},
        {"ICON_TB_DESELECT_24_NAME", "Pasek narzędzi: Ikona Anuluj wybór w stanie dostępności"},
        {"ICON_TB_DESELECT_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_deselect_mouseov_24.gif"},
        {"ICON_TB_DESELECT_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Anuluj wybór wskazywana myszą"},
        {"ICON_TB_DESELECT_PUSHED_24", "/com/ibm/ps/uil/nls/TB_deselect_pushed_24.gif"},
        {"ICON_TB_DESELECT_PUSHED_24_NAME", "Pasek narzędzi: Ikona Anuluj wybór w stanie naciśnięcia"},
        {"ICON_TB_DESELECT_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_deselect_unavail_24.gif"},
        {"ICON_TB_DESELECT_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Anuluj wybór w stanie niedostępnym"},

        {"ICON_TB_DOWN_24", "/com/ibm/ps/uil/nls/TB_down_24.gif"},
        {"ICON_TB_DOWN_24_NAME", "Pasek narzędzi: Ikona W dół w stanie dostępności"},
        {"ICON_TB_DOWN_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_down_mouseov_24.gif"},
        {"ICON_TB_DOWN_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona W dół wskazywana myszą"},
        {"ICON_TB_DOWN_PUSHED_24", "/com/ibm/ps/uil/nls/TB_down_pushed_24.gif"},
        {"ICON_TB_DOWN_PUSHED_24_NAME", "Pasek narzędzi: Ikona W dół w stanie naciśnięcia"},
        {"ICON_TB_DOWN_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_down_unavail_24.gif"},
        {"ICON_TB_DOWN_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona W dół w stanie niedostępnym"},

        {"ICON_TB_FIT_TO_24", "/com/ibm/ps/uil/nls/TB_fittoview_24.gif"},
        {"ICON_TB_FIT_TO_24_NAME", "Pasek narzędzi: Ikona \"Dopasuj do\" w stanie dostępności"},
        {"ICON_TB_FIT_TO_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_fittoview_mouseov_24.gif"},
        {"ICON_TB_FIT_TO_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona \"Dopasuj do\" wskazywana myszą"},
        {"ICON_TB_FIT_TO_PUSHED_24", "/com/ibm/ps/uil/nls/TB_fittoview_pushed_24.gif"},
        {"ICON_TB_FIT_TO_PUSHED_24_NAME", "Pasek narzędzi: Ikona \"Dopasuj do\" w stanie naciśnięcia"},
        {"ICON_TB_FIT_TO_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_fittoview_unavail_24.gif"},
        {"ICON_TB_FIT_TO_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona \"Dopasuj do\" w stanie niedostępnym"},

        {"ICON_TB_FORWARD_24", "/com/ibm/ps/uil/nls/TB_forward_24.gif"},
        {"ICON_TB_FORWARD_24_NAME", "Pasek narzędzi: Ikona Dalej w stanie dostępności"},
        {"ICON_TB_FORWARD_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_forward_mouseov_24.gif"},
        {"ICON_TB_FORWARD_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Dalej wskazywana myszą"},
        {"ICON_TB_FORWARD_PUSHED_24", "/com/ibm/ps/uil/nls/TB_forward_pushed_24.gif"},
        {"ICON_TB_FORWARD_PUSHED_24_NAME", "Pasek narzędzi: Ikona Dalej w stanie naciśnięcia"},
        {"ICON_TB_FORWARD_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_forward_unavail_24.gif"},
        {"ICON_TB_FORWARD_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Dalej w stanie niedostępnym"},

        {"ICON_TB_HELP_24", "/com/ibm/ps/uil/nls/TB_help_24.gif"},
        {"ICON_TB_HELP_24_NAME", "Pasek narzędzi: Ikona Pomoc w stanie dostępności"},
        {"ICON_TB_HELP_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_help_mouseov_24.gif"},
        {"ICON_TB_HELP_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Pomoc wskazywana myszą"},
        {"ICON_TB_HELP_PUSHED_24", "/com/ibm/ps/uil/nls/TB_help_pushed_24.gif"},
        {"ICON_TB_HELP_PUSHED_24_NAME", "Pasek narzędzi: Ikona Pomoc w stanie naciśnięcia"},
        {"ICON_TB_HELP_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_help_unavail_24.gif"},
        {"ICON_TB_HELP_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Pomoc w stanie niedostępnym"},

        {"ICON_TB_LAYOUT_CIRC_24", "/com/ibm/ps/uil/nls/TB_circular_24.gif"},
        {"ICON_TB_LAYOUT_CIRC_24_NAME", "Pasek narzędzi: Ikona Układ kołowy w stanie dostępności"},
        {"ICON_TB_LAYOUT_CIRC_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_circular_mouseov_24.gif"},
        {"ICON_TB_LAYOUT_CIRC_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Układ kołowy wskazywana myszą"},
        {"ICON_TB_LAYOUT_CIRC_PUSHED_24", "/com/ibm/ps/uil/nls/TB_circular_pushed_24.gif"},
        {"ICON_TB_LAYOUT_CIRC_PUSHED_24_NAME", "Pasek narzędzi: Ikona Układ kołowy w stanie naciśnięcia"},
        {"ICON_TB_LAYOUT_CIRC_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_circular_unavail_24.gif"},
        {"ICON_TB_LAYOUT_CIRC_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Układ kołowy w stanie niedostępnym"},

        {"ICON_TB_LAYOUT_HIER_24", "/com/ibm/ps/uil/nls/TB_hierarchial_24.gif"},
        {"ICON_TB_LAYOUT_HIER_24_NAME", "Pasek narzędzi: Ikona Układ hierarchiczny w stanie dostępności"},
        {"ICON_TB_LAYOUT_HIER_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_hierarchial_mouseov_24.gif"},
        {"ICON_TB_LAYOUT_HIER_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Układ hierarchiczny wskazywana myszą"},
        {"ICON_TB_LAYOUT_HIER_PUSHED_24", "/com/ibm/ps/uil/nls/TB_hierarchial_pushed_24.gif"},
        {"ICON_TB_LAYOUT_HIER_PUSHED_24_NAME", "Pasek narzędzi: Ikona Układ hierarchiczny w stanie naciśnięcia"},
        {"ICON_TB_LAYOUT_HIER_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_hierarchial_unavail_24.gif"},
        {"ICON_TB_LAYOUT_HIER_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Układ hierarchiczny w stanie niedostępnym"},

        {"ICON_TB_LAYOUT_ORTH_24", "/com/ibm/ps/uil/nls/TB_orthogonal_24.gif"},
        {"ICON_TB_LAYOUT_ORTH_24_NAME", "Pasek narzędzi: Ikona Układ prostokątny w stanie dostępności"},
        {"ICON_TB_LAYOUT_ORTH_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_orthogonal_mouseov_24.gif"},
        {"ICON_TB_LAYOUT_ORTH_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Układ prostokątny wskazywana myszą"},
        {"ICON_TB_LAYOUT_ORTH_PUSHED_24", "/com/ibm/ps/uil/nls/TB_orthogonal_pushed_24.gif"},
        {"ICON_TB_LAYOUT_ORTH_PUSHED_24_NAME", "Pasek narzędzi: Ikona Układ prostokątny w stanie naciśnięcia"},
        {"ICON_TB_LAYOUT_ORTH_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_orthogonal_unavail_24.gif"},
        {"ICON_TB_LAYOUT_ORTH_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Układ prostokątny w stanie niedostępnym"},

        {"ICON_TB_LAYOUT_SYMM_24", "/com/ibm/ps/uil/nls/TB_symmetrical_24.gif"},
        {"ICON_TB_LAYOUT_SYMM_24_NAME", "Pasek narzędzi: Ikona Układ symetryczny w stanie dostępności"},
        {"ICON_TB_LAYOUT_SYMM_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_symmetrical_mouseov_24.gif"},
        {"ICON_TB_LAYOUT_SYMM_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Układ symetryczny wskazywana myszą"},
        {"ICON_TB_LAYOUT_SYMM_PUSHED_24", "/com/ibm/ps/uil/nls/TB_symmetrical_pushed_24.gif"},
        {"ICON_TB_LAYOUT_SYMM_PUSHED_24_NAME", "Pasek narzędzi: Ikona Układ symetryczny w stanie naciśnięcia"},
        {"ICON_TB_LAYOUT_SYMM_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_symmetrical_unavail_24.gif"},
        {"ICON_TB_LAYOUT_SYMM_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Układ symetryczny w stanie niedostępnym"},

        {"ICON_TB_LAYOUT_TREE_24", "/com/ibm/ps/uil/nls/TB_tree_24.gif"},
        {"ICON_TB_LAYOUT_TREE_24_NAME", "Pasek narzędzi: Ikona Układ drzewa w stanie dostępności"},
        {"ICON_TB_LAYOUT_TREE_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_tree_mouseov_24.gif"},
        {"ICON_TB_LAYOUT_TREE_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Układ drzewa wskazywana myszą"},
        {"ICON_TB_LAYOUT_TREE_PUSHED_24", "/com/ibm/ps/uil/nls/TB_tree_pushed_24.gif"},
        {"ICON_TB_LAYOUT_TREE_PUSHED_24_NAME", "Pasek narzędzi: Ikona Układ drzewa w stanie naciśnięcia"},
        {"ICON_TB_LAYOUT_TREE_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_tree_unavail_24.gif"},
        {"ICON_TB_LAYOUT_TREE_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Układ drzewa w stanie niedostępnym"},

        {"ICON_TB_PARENT_24", "/com/ibm/ps/uil/nls/TB_parent_24.gif"},
        {"ICON_TB_PARENT_24_NAME", "Pasek narzędzi: Ikona Element nadrzędny w stanie dostępności"},
        {"ICON_TB_PARENT_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_parent_mouseov_24.gif"},
        {"ICON_TB_PARENT_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Element nadrzędny wskazywana myszą"},
        {"ICON_TB_PARENT_PUSHED_24", "/com/ibm/ps/uil/nls/TB_parent_pushed_24.gif"},
        {"ICON_TB_PARENT_PUSHED_24_NAME", "Pasek narzędzi: Ikona Element nadrzędny w stanie naciśnięcia"},
        {"ICON_TB_PARENT_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_parent_unavail_24.gif"},
        {"ICON_TB_PARENT_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Element nadrzędny w stanie niedostępnym"},

        {"ICON_TB_PASTE_24", "/com/ibm/ps/uil/nls/TB_paste_24.gif"},
        {"ICON_TB_PASTE_24_NAME", "Pasek narzędzi: Ikona Wklej w stanie dostępności"},
        {"ICON_TB_PASTE_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_paste_mouseov_24.gif"},
        {"ICON_TB_PASTE_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Wklej wskazywana myszą"},
        {"ICON_TB_PASTE_PUSHED_24", "/com/ibm/ps/uil/nls/TB_paste_pushed_24.gif"},
        {"ICON_TB_PASTE_PUSHED_24_NAME", "Pasek narzędzi: Ikona Wklej w stanie naciśnięcia"},
        {"ICON_TB_PASTE_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_paste_unavail_24.gif"},
        {"ICON_TB_PASTE_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Wklej w stanie niedostępnym"},

        {"ICON_TB_PRINT_24", "/com/ibm/ps/uil/nls/TB_print_24.gif"},
        {"ICON_TB_PRINT_24_NAME", "Pasek narzędzi: Ikona Drukuj w stanie dostępności"},
        {"ICON_TB_PRINT_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_print_mouseov_24.gif"},
        {"ICON_TB_PRINT_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Drukuj wskazywana myszą"},
        {"ICON_TB_PRINT_PUSHED_24", "/com/ibm/ps/uil/nls/TB_print_pushed_24.gif"},
        {"ICON_TB_PRINT_PUSHED_24_NAME", "Pasek narzędzi: Ikona Drukuj w stanie naciśnięcia"},
        {"ICON_TB_PRINT_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_print_unavail_24.gif"},
        {"ICON_TB_PRINT_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Drukuj w stanie niedostępnym"},

        {"ICON_TB_PRINT_PREVIEW_24", "/com/ibm/ps/uil/nls/TB_print_preview_24.gif"},
        {"ICON_TB_PRINT_PREVIEW_24_NAME", "Pasek narzędzi: Ikona Podgląd wydruku w stanie dostępności"},
        {"ICON_TB_PRINT_PREVIEW_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_print_preview_mouseover_24.gif"},
        {"ICON_TB_PRINT_PREVIEW_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Podgląd wydruku wskazywana myszą"},
        {"ICON_TB_PRINT_PREVIEW_PUSHED_24", "/com/ibm/ps/uil/nls/TB_print_preview_pushed_24.gif"},
        {"ICON_TB_PRINT_PREVIEW_PUSHED_24_NAME", "Pasek narzędzi: Ikona Podgląd wydruku w stanie naciśnięcia"},
        {"ICON_TB_PRINT_PREVIEW_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_print_preview_unavail_24.gif"},
        {"ICON_TB_PRINT_PREVIEW_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Podgląd wydruku w stanie niedostępnym"},

        {"ICON_TB_REFRESH_24", "/com/ibm/ps/uil/nls/TB_refresh_24.gif"},
        {"ICON_TB_REFRESH_24_NAME", "Pasek narzędzi: Ikona Odśwież w stanie dostępności"},
        {"ICON_TB_REFRESH_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_refresh_mouseov_24.gif"},
        {"ICON_TB_REFRESH_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Odśwież wskazywana myszą"},
        {"ICON_TB_REFRESH_PUSHED_24", "/com/ibm/ps/uil/nls/TB_refresh_pushed_24.gif"},
        {"ICON_TB_REFRESH_PUSHED_24_NAME", "Pasek narzędzi: Ikona Odśwież w stanie naciśnięcia"},
        {"ICON_TB_REFRESH_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_refresh_unavail_24.gif"},
        {"ICON_TB_REFRESH_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Odśwież w stanie niedostępnym"},

        {"ICON_TB_SEARCH_24", "/com/ibm/ps/uil/nls/TB_search_24.gif"},
        {"ICON_TB_SEARCH_24_NAME", "Pasek narzędzi: Ikona Szukaj w stanie dostępności"},
        {"ICON_TB_SEARCH_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_search_mouseov_24.gif"},
        {"ICON_TB_SEARCH_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Szukaj wskazywana myszą"},
        {"ICON_TB_SEARCH_PUSHED_24", "/com/ibm/ps/uil/nls/TB_search_pushed_24.gif"},
        {"ICON_TB_SEARCH_PUSHED_24_NAME", "Pasek narzędzi: Ikona Szukaj w stanie naciśnięcia"},
        {"ICON_TB_SEARCH_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_search_unavail_24.gif"},
        {"ICON_TB_SEARCH_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Szukaj w stanie niedostępnym"},

        {"ICON_TB_SELECT_24", "/com/ibm/ps/uil/nls/TB_select_24.gif"},
        {"ICON_TB_SELECT_24_NAME", "Pasek narzędzi: Ikona Wybierz w stanie dostępności"},
        {"ICON_TB_SELECT_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_select_mouseov_24.gif"},
        {"ICON_TB_SELECT_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Wybierz wskazywana myszą"},
        {"ICON_TB_SELECT_PUSHED_24", "/com/ibm/ps/uil/nls/TB_select_pushed_24.gif"},
        {"ICON_TB_SELECT_PUSHED_24_NAME", "Pasek narzędzi: Ikona Wybierz w stanie naciśnięcia"},
        {"ICON_TB_SELECT_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_select_unavail_24.gif"},
        {"ICON_TB_SELECT_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Wybierz w stanie niedostępnym"},

        {"ICON_TB_SPACER_24", "/com/ibm/ps/uil/nls/TB_spacer_24.gif"},
        {"ICON_TB_SPACER_24_NAME", "Pasek narzędzi: Ikona separatora: szeroki"},
        {"ICON_TB_SPACER_TINY_24", "/com/ibm/ps/uil/nls/TB_spacer_tiny_24.gif"},
        {"ICON_TB_SPACER_TINY_24_NAME", "Pasek narzędzi: Ikona separatora: wąski"},

        {"ICON_TB_STOP_24", "/com/ibm/ps/uil/nls/TB_stop_24.gif"},
        {"ICON_TB_STOP_24_NAME", "Pasek narzędzi: Ikona Zatrzymaj w stanie dostępności"},
        {"ICON_TB_STOP_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_stop_mouseov_24.gif"},
        {"ICON_TB_STOP_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Zatrzymaj wskazywana myszą"},
        {"ICON_TB_STOP_PUSHED_24", "/com/ibm/ps/uil/nls/TB_stop_pushed_24.gif"},
        {"ICON_TB_STOP_PUSHED_24_NAME", "Pasek narzędzi: Ikona Zatrzymaj w stanie naciśnięcia"},
        {"ICON_TB_STOP_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_stop_unavail_24.gif"},
        {"ICON_TB_STOP_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Zatrzymaj w stanie niedostępnym"},

        {"ICON_TB_UP_24", "/com/ibm/ps/uil/nls/TB_up_24.gif"},
        {"ICON_TB_UP_24_NAME", "Pasek narzędzi: Ikona W górę w stanie dostępności"},
        {"ICON_TB_UP_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_up_mouseov_24.gif"},
        {"ICON_TB_UP_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona W górę wskazywana myszą"},
        {"ICON_TB_UP_PUSHED_24", "/com/ibm/ps/uil/nls/TB_up_pushed_24.gif"},
        {"ICON_TB_UP_PUSHED_24_NAME", "Pasek narzędzi: Ikona W górę w stanie naciśnięcia"},
        {"ICON_TB_UP_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_up_unavail_24.gif"},
        {"ICON_TB_UP_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona W górę w stanie niedostępnym"},

        {"ICON_TB_VIEW_EXPLORER_24", "/com/ibm/ps/uil/nls/TB_view_explorer_24.gif"},
        {"ICON_TB_VIEW_EXPLORER_24_NAME", "Pasek narzędzi: Ikona Widok eksploratora w stanie dostępności"},
        {"ICON_TB_VIEW_EXPLORER_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_view_explorer_mouseov_24.gif"},
        {"ICON_TB_VIEW_EXPLORER_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Widok eksploratora wskazywana myszą"},
        {"ICON_TB_VIEW_EXPLORER_PUSHED_24", "/com/ibm/ps/uil/nls/TB_view_explorer_pushed_24.gif"},
        {"ICON_TB_VIEW_EXPLORER_PUSHED_24_NAME", "Pasek narzędzi: Ikona Widok eksploratora w stanie naciśnięcia"},
        {"ICON_TB_VIEW_EXPLORER_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_view_explorer_pushed_24.gif"},
        {"ICON_TB_VIEW_EXPLORER_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Widok eksploratora w stanie niedostępnym"},

        {"ICON_TB_VIEW_HTREE_24", "/com/ibm/ps/uil/nls/TB_view_htree_24.gif"},
        {"ICON_TB_VIEW_HTREE_24_NAME", "Pasek narzędzi: Ikona Widok drzewa hiperbolicznego w stanie dostępności"},
        {"ICON_TB_VIEW_HTREE_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_view_htree_mouseov_24.gif"},
        {"ICON_TB_VIEW_HTREE_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Widok drzewa hiperbolicznego wskazywana myszą"},
        {"ICON_TB_VIEW_HTREE_PUSHED_24", "/com/ibm/ps/uil/nls/TB_view_htree_pushed_24.gif"},
        {"ICON_TB_VIEW_HTREE_PUSHED_24_NAME", "Pasek narzędzi: Ikona Widok drzewa hiperbolicznego w stanie naciśnięcia"},
        {"ICON_TB_VIEW_HTREE_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_view_htree_pushed_24.gif"},
        {"ICON_TB_VIEW_HTREE_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Widok drzewa hiperbolicznego w stanie niedostępnym"},

        {"ICON_TB_VIEW_TABLE_24", "/com/ibm/ps/uil/nls/TB_view_table_24.gif"},
        {"ICON_TB_VIEW_TABLE_24_NAME", "Pasek narzędzi: Ikona Widok tabeli w stanie dostępności"},
        {"ICON_TB_VIEW_TABLE_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_view_table_mouseov_24.gif"},
        {"ICON_TB_VIEW_TABLE_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Widok tabeli wskazywana myszą"},
        {"ICON_TB_VIEW_TABLE_PUSHED_24", "/com/ibm/ps/uil/nls/TB_view_table_pushed_24.gif"},
        {"ICON_TB_VIEW_TABLE_PUSHED_24_NAME", "Pasek narzędzi: Ikona Widok tabeli w stanie naciśnięcia"},
        {"ICON_TB_VIEW_TABLE_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_view_table_pushed_24.gif"},
        {"ICON_TB_VIEW_TABLE_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Widok tabeli w stanie niedostępnym"},

        {"ICON_TB_VIEW_TOPO_24", "/com/ibm/ps/uil/nls/TB_view_topology_24.gif"},
        {"ICON_TB_VIEW_TOPO_24_NAME", "Pasek narzędzi: Ikona Widok topologii w stanie dostępności"},
        {"ICON_TB_VIEW_TOPO_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_view_topology_mouseov_24.gif"},
        {"ICON_TB_VIEW_TOPO_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Widok topologii wskazywana myszą"},
        {"ICON_TB_VIEW_TOPO_PUSHED_24", "/com/ibm/ps/uil/nls/TB_view_topology_pushed_24.gif"},
        {"ICON_TB_VIEW_TOPO_PUSHED_24_NAME", "Pasek narzędzi: Ikona Widok topologii w stanie naciśnięcia"},
        {"ICON_TB_VIEW_TOPO_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_view_topology_pushed_24.gif"},
        {"ICON_TB_VIEW_TOPO_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Widok topologii w stanie niedostępnym"},

        {"ICON_TB_VIEW_TREE_24", "/com/ibm/ps/uil/nls/TB_view_tree_24.gif"},
        {"ICON_TB_VIEW_TREE_24_NAME", "Pasek narzędzi: Ikona Widok drzewa w stanie dostępności"},
        {"ICON_TB_VIEW_TREE_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_view_tree_mouseov_24.gif"},
        {"ICON_TB_VIEW_TREE_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Widok drzewa wskazywana myszą"},
        {"ICON_TB_VIEW_TREE_PUSHED_24", "/com/ibm/ps/uil/nls/TB_view_tree_pushed_24.gif"},
        {"ICON_TB_VIEW_TREE_PUSHED_24_NAME", "Pasek narzędzi: Ikona Widok drzewa w stanie naciśnięcia"},
        {"ICON_TB_VIEW_TREE_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_view_tree_pushed_24.gif"},
        {"ICON_TB_VIEW_TREE_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Widok drzewa w stanie niedostępnym"},

        {"ICON_TB_ZOOMIN_24", "/com/ibm/ps/uil/nls/TB_zoomin_24.gif"},
        {"ICON_TB_ZOOMIN_24_NAME", "Pasek narzędzi: Ikona Powiększ w stanie dostępności"},
        {"ICON_TB_ZOOMIN_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_zoomin_mouseov_24.gif"},
        {"ICON_TB_ZOOMIN_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Powiększ wskazywana myszą"},
        {"ICON_TB_ZOOMIN_PUSHED_24", "/com/ibm/ps/uil/nls/TB_zoomin_pushed_24.gif"},
        {"ICON_TB_ZOOMIN_PUSHED_24_NAME", "Pasek narzędzi: Ikona Powiększ w stanie naciśnięcia"},
        {"ICON_TB_ZOOMIN_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_zoomin_unavail_24.gif"},
        {"ICON_TB_ZOOMIN_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Powiększ w stanie niedostępnym"},

        {"ICON_TB_ZOOMOUT_24", "/com/ibm/ps/uil/nls/TB_zoomout_24.gif"},
        {"ICON_TB_ZOOMOUT_24_NAME", "Pasek narzędzi: Ikona Pomniejsz w stanie dostępności"},
        {"ICON_TB_ZOOMOUT_MOUSEOV_24", "/com/ibm/ps/uil/nls/TB_zoomout_mouseov_24.gif"},
        {"ICON_TB_ZOOMOUT_MOUSEOV_24_NAME", "Pasek narzędzi: Ikona Pomniejsz wskazywana myszą"},
        {"ICON_TB_ZOOMOUT_PUSHED_24", "/com/ibm/ps/uil/nls/TB_zoomout_pushed_24.gif"},
        {"ICON_TB_ZOOMOUT_PUSHED_24_NAME", "Pasek narzędzi: Ikona Pomniejsz w stanie naciśnięcia"},
        {"ICON_TB_ZOOMOUT_UNAVAIL_24", "/com/ibm/ps/uil/nls/TB_zoomout_unavail_24.gif"},
        {"ICON_TB_ZOOMOUT_UNAVAIL_24_NAME", "Pasek narzędzi: Ikona Pomniejsz w stanie niedostępnym"},

        {"ICON_TV_COMPONENT_16", "/com/ibm/ps/uil/nls/TV_component_16.gif"},
        {"ICON_TV_COMPONENT_16_NAME", "Widok drzewa: Ikona komponentu (lub bramy)"},
        {"ICON_TV_COMPONENT_32", "/com/ibm/ps/uil/nls/TV_component_32.gif"},
        {"ICON_TV_COMPONENT_32_NAME", "Widok topologii: Ikona komponentu (lub bramy)"},

        {"ICON_TV_COMPUTER_16", "/com/ibm/ps/uil/nls/TV_computer_16.gif"},
        {"ICON_TV_COMPUTER_16_NAME", "Widok drzewa: Ikona komputera"},
        {"ICON_TV_COMPUTER_32", "/com/ibm/ps/uil/nls/TV_computer_32.gif"},
        {"ICON_TV_COMPUTER_32_NAME", "Widok topologii: Ikona komputera"},

        {"ICON_TV_DATABASE_16", "/com/ibm/ps/uil/nls/TV_database_16.gif"},
        {"ICON_TV_DATABASE_16_NAME", "Widok drzewa: Ikona bazy danych"},
        {"ICON_TV_DATABASE_32", "/com/ibm/ps/uil/nls/TV_database_32.gif"},
        {"ICON_TV_DATABASE_32_NAME", "Widok topologii: Ikona bazy danych"},

        {"ICON_TV_DISK_16", "/com/ibm/ps/uil/nls/TV_disk_16.gif"},
        {"ICON_TV_DISK_16_NAME", "Widok drzewa: Ikona dysku"},
        {"ICON_TV_DISK_32", "/com/ibm/ps/uil/nls/TV_disk_32.gif"},
        {"ICON_TV_DISK_32_NAME", "Widok topologii: Ikona dysku"},

        {"ICON_TV_DOCUMENT_16", "/com/ibm/ps/uil/nls/TV_document_16.gif"},
        {"ICON_TV_DOCUMENT_16_NAME", "Widok drzewa: Ikona dokumentu"},
        {"ICON_TV_DOCUMENT_32", "/com/ibm/ps/uil/nls/TV_document_32.gif"},
        {"ICON_TV_DOCUMENT_32_NAME", "Widok topologii: Ikona dokumentu"},

        {"ICON_TV_FILE_CABINET_16", "/com/ibm/ps/uil/nls/TV_file-cabinet_16.gif"},
        {"ICON_TV_FILE_CABINET_16_NAME", "Widok drzewa: Ikona archiwum"},
        {"ICON_TV_FILE_CABINET_32", "/com/ibm/ps/uil/nls/TV_file-cabinet_32.gif"},
        {"ICON_TV_FILE_CABINET_32_NAME", "Widok topologii: Ikona archiwum"},

        {"ICON_TV_FOLDER_16", "/com/ibm/ps/uil/nls/TV_folder_16.gif"},
        {"ICON_TV_FOLDER_16_NAME", "Widok drzewa: Ikona folderu"},
        {"ICON_TV_FOLDER_32", "/com/ibm/ps/uil/nls/TV_folder_32.gif"},
        {"ICON_TV_FOLDER_32_NAME", "Widok topologii: Ikona folderu"},

        {"ICON_TV_FOLDEROPEN_16", "/com/ibm/ps/uil/nls/TV_folderopen_16.gif"},
        {"ICON_TV_FOLDEROPEN_16_NAME", "Widok drzewa: Ikona otwartego folderu"},

        {"ICON_TV_GLOBE_16", "/com/ibm/ps/uil/nls/TV_globe_16.gif"},
        {"ICON_TV_GLOBE_16_NAME", "Widok drzewa: Ikona kuli ziemskiej"},
        {"ICON_TV_GLOBE_32", "/com/ibm/ps/uil/nls/TV_globe_32.gif"},
        {"ICON_TV_GLOBE_32_NAME", "Widok topologii: Ikona kuli ziemskiej"},

        {"ICON_TV_LOG_16", "/com/ibm/ps/uil/nls/TV_log_16.gif"},
        {"ICON_TV_LOG_16_NAME", "Widok drzewa: Ikona protokołu"},
        {"ICON_TV_LOG_32", "/com/ibm/ps/uil/nls/TV_log_32.gif"},
        {"ICON_TV_LOG_32_NAME", "Widok topologii: Ikona protokołu"},

        {"ICON_TV_MONITOR_16", "/com/ibm/ps/uil/nls/TV_monitor_16.gif"},
        {"ICON_TV_MONITOR_16_NAME", "Widok drzewa: Ikona monitora"},
        {"ICON_TV_MONITOR_32", "/com/ibm/ps/uil/nls/TV_monitor_32.gif"},
        {"ICON_TV_MONITOR_32_NAME", "Widok topologii: Ikona monitora"},

        {"ICON_TV_NETWORK_16", "/com/ibm/ps/uil/nls/TV_network_16.gif"},
        {"ICON_TV_NETWORK_16_NAME", "Widok drzewa: Ikona sieci"},
        {"ICON_TV_NETWORK_32", "/com/ibm/ps/uil/nls/TV_network_32.gif"},
        {"ICON_TV_NETWORK_32_NAME", "Widok topologii: Ikona sieci"},

        {"ICON_TV_PROCESS_16", "/com/ibm/ps/uil/nls/TV_process_16.gif"},
        {"ICON_TV_PROCESS_16_NAME", "Widok drzewa: Ikona procesu"},
        {"ICON_TV_PROCESS_32", "/com/ibm/ps/uil/nls/TV_process_32.gif"},
        {"ICON_TV_PROCESS_32_NAME", "Widok topologii: Ikona procesu"},

        {"ICON_TV_SERVER_16", "/com/ibm/ps/uil/nls/TV_server_16.gif"},
        {"ICON_TV_SERVER_16_NAME", "Widok drzewa: Ikona serwera"},
        {"ICON_TV_SERVER_32", "/com/ibm/ps/uil/nls/TV_server_32.gif"},
        {"ICON_TV_SERVER_32_NAME", "Widok topologii: Ikona serwera"},

        {"ICON_TV_USER_16", "/com/ibm/ps/uil/nls/TV_user_16.gif"},
        {"ICON_TV_USER_16_NAME", "Widok drzewa: Ikona użytkownika"},
        {"ICON_TV_USER_32", "/com/ibm/ps/uil/nls/TV_user_32.gif"},
        {"ICON_TV_USER_32_NAME", "Widok topologii: Ikona użytkownika"},

        {"",""}
    };
}
