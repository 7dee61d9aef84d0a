/*
 * Supplies the Hungarian texts, one-character mnemonics, message patterns and GIF resource paths
 * for the UI library's components as a single key/value table. Each public constant is a lookup
 * key, and its value is the constant's own name except for three string-filter keys. The private
 * contents_ array pairs each key with its Hungarian value, and getContents returns that one static
 * array for lookups. The class holds no instance state, so every instance exposes the same table.
 * A new entry needs both a key constant and a matching row in contents_, because a constant
 * without a row has nothing to map to here.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

/*
 * The resource file containing the component text.
 */
public class UilInternalResources_hu extends UilCommonListResourceBundle
{
    /**
     * Private constant holding a five-line notice separated by \n escapes; being private it is
     * reachable only from inside this class and adds nothing to the key table.
     */
    static final private String	COPYRIGHT = 
    "Licensed Materials-Property of IBM\nIBM Presentation Services\n(C)Copyright IBM Corp 2000,2002\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";
    
    /**
     * Base name of the bundle family, without the _hu locale suffix. Under
     * java.util.ResourceBundle naming, that base name together with the Hungarian locale is what
     * resolves to a class called UilInternalResources_hu. Because this is a public static final
     * String set from a literal, it is a compile-time constant that javac copies into calling
     * classes, so callers keep the old text until they are recompiled.
     */
    public static final String BUNDLENAME = "com.ibm.ps.uil.nls.UilInternalResources";
    /**
     * Holds exactly the same string as BUNDLENAME, so both name the base family and not this _hu
     * class; either can be passed where the family name is expected.
     */
    public static final String CLASS_NAME = "com.ibm.ps.uil.nls.UilInternalResources";
    
    /**
     * Keys from here on follow one pattern, in which the string value equals the field's name, so
     * a key seen in a log or a lookup can be traced straight back to its constant. This key's
     * Hungarian message names the incrementWidth parameter and says it must be greater than zero.
     */
    public static final String TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR = "TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR";
    /**
     * Its message allows zero: it says newSpacer must not be less than zero, unlike the strictly
     * positive rule stated for incrementWidth on the key above.
     */
    public static final String TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR    = "TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR";
    /**
     * Maps to a Hungarian message stating that UilButtonPanel has its own layout which must not be
     * replaced by another.
     */
    public static final String TEXT_BUTTONPANEL_LAYOUT_ERROR           = "TEXT_BUTTONPANEL_LAYOUT_ERROR";
    /**
     * Maps to the path /com/ibm/ps/uil/nls/FDA_background.gif. With the leading slash,
     * Class.getResource would resolve it from the classpath root rather than relative to the
     * calling class's package, so the GIF must sit in that exact package directory.
     */
    public static final String IMAGE_FDA_BACKGROUND                    = "IMAGE_FDA_BACKGROUND";
    /**
     * Points at FDA_create_dialog_90.gif directly in the nls package directory, like the FDA
     * background, rather than in the images subdirectory that most icon paths further down use.
     */
    public static final String IMAGE_FDA_DEFAULT_ICON                  = "IMAGE_FDA_DEFAULT_ICON";
    /**
     * The only text key in the table whose value is an empty string: the row exists, so the key is
     * defined, but it carries no characters.
     */
    public static final String TEXT_FDA_DEFAULT_TITLE                  = "TEXT_FDA_DEFAULT_TITLE";
    /**
     * Maps to a Hungarian sentence stating that no description is available, the text shown when
     * no other help has been supplied.
     */
    public static final String TEXT_FDA_DEFAULT_HELP                   = "TEXT_FDA_DEFAULT_HELP";
    /**
     * Date-field accessible names, one per part of the field; this day key maps to the capitalised
     * word Dátum, while the month and year keys map to single lowercase words.
     */
    public static final String ACCESSIBLE_NAME_DATEFIELD_DAY           = "ACCESSIBLE_NAME_DATEFIELD_DAY";
    public static final String ACCESSIBLE_NAME_DATEFIELD_MONTH         = "ACCESSIBLE_NAME_DATEFIELD_MONTH";
    public static final String ACCESSIBLE_NAME_DATEFIELD_YEAR          = "ACCESSIBLE_NAME_DATEFIELD_YEAR";
    /**
     * Time-field accessible names run from hours down to milliseconds, and each maps to one
     * lowercase Hungarian word naming that unit.
     */
    public static final String ACCESSIBLE_NAME_TIMEFIELD_HOURS         = "ACCESSIBLE_NAME_TIMEFIELD_HOURS";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_MINUTES       = "ACCESSIBLE_NAME_TIMEFIELD_MINUTES";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_SECONDS       = "ACCESSIBLE_NAME_TIMEFIELD_SECONDS";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS  = "ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS";
    /**
     * Maps to the two Hungarian abbreviations de. and du. in one string separated by a space, so
     * one accessible name covers both halves of the day.
     */
    public static final String ACCESSIBLE_NAME_TIMEFIELD_AM_PM         = "ACCESSIBLE_NAME_TIMEFIELD_AM_PM";
    /**
     * Maps to a message stating that UilLabelledComponent has its own layout which must not be
     * overridden, worded like the button panel's layout message.
     */
    public static final String TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR     = "TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR";
    /**
     * Each of the four message-box icon keys has a GIF path row plus a second row keyed by a
     * literal formed by appending _NAME. For example, IMAGE_MESSAGEBOX_ERROR becomes
     * IMAGE_MESSAGEBOX_ERROR_NAME, which maps to a Hungarian description of the icon. No constant
     * declares those _NAME keys, so any code reading them must spell out or build the string.
     */
    public static final String IMAGE_MESSAGEBOX_ERROR                  = "IMAGE_MESSAGEBOX_ERROR";
    public static final String IMAGE_MESSAGEBOX_INFO                   = "IMAGE_MESSAGEBOX_INFO";
    public static final String IMAGE_MESSAGEBOX_WARNING                = "IMAGE_MESSAGEBOX_WARNING";
    /**
     * The no-icon variant still maps to a GIF path, messagebox_noicon.gif, and has its own _NAME
     * description row like the other three message-box kinds.
     */
    public static final String IMAGE_MESSAGEBOX_NOICON                 = "IMAGE_MESSAGEBOX_NOICON";
    /**
     * Maps to a message telling the user to close this window before working in another
     * application window, otherwise the application may not be reachable.
     */
    public static final String TEXT_UNPARENTED_MODALITY_ERROR          = "TEXT_UNPARENTED_MODALITY_ERROR";
    /**
     * Notebook button labels map to OK, Alkalmazás and Mégse. The OK and cancel words match the
     * filter dialog's own OK and cancel keys but sit in separate rows, so editing one leaves the
     * other unchanged.
     */
    public static final String TEXT_NOTEBOOK_OK_BUTTON                 = "TEXT_NOTEBOOK_OK_BUTTON";
    public static final String TEXT_NOTEBOOK_APPLY_BUTTON              = "TEXT_NOTEBOOK_APPLY_BUTTON";
    public static final String TEXT_NOTEBOOK_CANCEL_BUTTON             = "TEXT_NOTEBOOK_CANCEL_BUTTON";
    
    // Filter dialog accessible names
    public static final String ACCESSIBLE_NAME_STRINGFILTER_COMBO                 = "ACCESSIBLE_NAME_STRINGFILTER_COMBO";
    /**
     * Accessible name for the select filter's combo box; its Hungarian value names the items to be
     * shown.
     */
    public static final String ACCESSIBLE_NAME_SELECTFILTER_COMBO                 = "ACCESSIBLE_NAME_SELECTFILTER_COMBO";
    /**
     * Accessible names for the two number fields of a range; TEXT_NUMBERFILTER_FIRST_NUMBER and
     * TEXT_NUMBERFILTER_LAST_NUMBER map to the same Hungarian words through their own rows.
     */
    public static final String ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER          = "ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER";
    public static final String ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER           = "ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER";
    /**
     * Accessible name for the combo box in the edit sort dialog that picks ascending or descending
     * order; its value is the Hungarian for sort order.
     */
    public static final String ACCESSIBLE_NAME_EDITSORT_COMBO                     = "ACCESSIBLE_NAME_EDITSORT_COMBO";



    // MCSFTable text
    public static final String TEXT_MCSFTABLE_BATCH_MSG                    = "TEXT_MCSFTABLE_BATCH_MSG";
    /**
     * Maps to a Hungarian sentence saying that no data is currently available.
     */
    public static final String TEXT_MCSFTABLE_NO_DATA_MSG                  = "TEXT_MCSFTABLE_NO_DATA_MSG";
    /**
     * Maps to the pattern Összes: {0} Megjelenített: {1} Kijelölt: {2}, so whoever formats it must
     * supply three arguments in the order total, displayed, selected. With java.text.MessageFormat
     * and arguments 120, 45 and 3 it would read Összes: 120 Megjelenített: 45 Kijelölt: 3. A
     * missing argument leaves its {n} in the output unchanged.
     */
    public static final String TEXT_MCSFTABLE_STATUS_AREA                  = "TEXT_MCSFTABLE_STATUS_AREA";
    /**
     * Filter and sort submenu titles; the menu entries that follow come in pairs of a MENUITEM key
     * for the label and a MNEMONIC key whose value is one character.
     */
    public static final String TEXT_MCSFTABLE_FILTER_SUBMENU               = "TEXT_MCSFTABLE_FILTER_SUBMENU";
    public static final String TEXT_MCSFTABLE_SORT_SUBMENU                 = "TEXT_MCSFTABLE_SORT_SUBMENU";
    /**
     * The show-filter-row mnemonic maps to S; the hide-filter-row and select-all mnemonics below
     * also map to S.
     */
    public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM     = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM";    
    public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC     = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC";    
    public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM     = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM";
    public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC     = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC";
    /**
     * The clear-all-filters mnemonic maps to C, as does the clear-all-sorts mnemonic further down.
     */
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM   = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM";    
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC   = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC";
    public static final String TEXT_MCSFTABLE_SELECT_ALL_MENUITEM          = "TEXT_MCSFTABLE_SELECT_ALL_MENUITEM";    
    public static final String TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC          = "TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC";
    /**
     * Deselect-all maps its label to Kijelölések megszüntetése and its mnemonic to D.
     */
    public static final String TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM        = "TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM";    
    public static final String TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC        = "TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC";
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM     = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM";    
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC     = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC";    
    /**
     * The clear-one-sort mnemonic is the lowercase r and the descending-sort mnemonic is the
     * lowercase t; the other menu mnemonics in this group are uppercase letters.
     */
    public static final String TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM          = "TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM";
    public static final String TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC          = "TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC";
    public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM     = "TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM";
    public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC     = "TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC";                          
    /**
     * The ascending-sort mnemonic maps to A, as does the apply-filter mnemonic just below.
     */
    public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM      = "TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM";
    public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC      = "TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC";     
    public static final String TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM        = "TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM";
    public static final String TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC        = "TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC";     
    /**
     * Unapply-filter maps its label to a Hungarian phrase for withdrawing the filter and its
     * mnemonic to U.
     */
    public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM      = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM";
    public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC      = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC";     
    /**
     * The edit-filter and edit-sort mnemonics both map to E.
     */
    public static final String TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM         = "TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM";
    public static final String TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC         = "TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC";     
    public static final String TEXT_MCSFTABLE_EDIT_SORT_MENUITEM           = "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM";
    public static final String TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC           = "TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC";     
    /**
     * Tooltip for the control that opens the table menu.
     */
    public static final String TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP         = "TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP";
    /**
     * Maps to Kijelölés, the heading text for the table's selection column.
     */
    public static final String TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE       = "TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE";
    /**
     * Maps to <nincs szűrő>; the angle brackets are part of the stored value.
     */
    public static final String TEXT_MCSFTABLE_NO_FILTER                    = "TEXT_MCSFTABLE_NO_FILTER";



    // Filter dialog text
    public static final String TEXT_FILTER_OK_BUTTON                   = "TEXT_FILTER_OK_BUTTON";
    /**
     * Cancel maps to Mégse, the same word as the notebook cancel key.
     */
    public static final String TEXT_FILTER_CANCEL_BUTTON               = "TEXT_FILTER_CANCEL_BUTTON";
    /**
     * Pattern with one placeholder placed before the word szűrője. Given a column called Name,
     * MessageFormat would produce Name szűrője, so the argument should be the column's display
     * name.
     */
    public static final String TEXT_FILTER_EDIT_DIALOG_TITLE           = "TEXT_FILTER_EDIT_DIALOG_TITLE";
    /**
     * Plain title-bar text with no placeholder; it is the same Hungarian phrase as the edit-filter
     * menu item, held in its own row.
     */
    public static final String TEXT_FILTER_EDIT_DIALOG_TITLEBAR        = "TEXT_FILTER_EDIT_DIALOG_TITLEBAR";
    
    // Boolean filter dialog text
    public static final String TEXT_BOOLEANFILTER_HELPTEXT             = "TEXT_BOOLEANFILTER_HELPTEXT";
    /**
     * Boolean filter texts cover three choices: true, false and either. True and false also each
     * have a HEADER key holding a shorter label than their BUTTON key, for example Bejelölt
     * against Bejelölt elemek.
     */
    public static final String TEXT_BOOLEANFILTER_TRUE_HEADER          = "TEXT_BOOLEANFILTER_TRUE_HEADER";
    public static final String TEXT_BOOLEANFILTER_TRUE_BUTTON          = "TEXT_BOOLEANFILTER_TRUE_BUTTON";    
    /**
     * Mnemonics for the three boolean choices map to C for true, U for false and A for either.
     */
    public static final String TEXT_BOOLEANFILTER_TRUE_MNEMONIC        = "TEXT_BOOLEANFILTER_TRUE_MNEMONIC";
    public static final String TEXT_BOOLEANFILTER_FALSE_HEADER         = "TEXT_BOOLEANFILTER_FALSE_HEADER";
    public static final String TEXT_BOOLEANFILTER_FALSE_BUTTON         = "TEXT_BOOLEANFILTER_FALSE_BUTTON"; 
    public static final String TEXT_BOOLEANFILTER_FALSE_MNEMONIC       = "TEXT_BOOLEANFILTER_FALSE_MNEMONIC"; 
    /**
     * The either choice maps to Összes elem, the Hungarian for all items.
     */
    public static final String TEXT_BOOLEANFILTER_EITHER_BUTTON        = "TEXT_BOOLEANFILTER_EITHER_BUTTON"; 
    public static final String TEXT_BOOLEANFILTER_EITHER_MNEMONIC      = "TEXT_BOOLEANFILTER_EITHER_MNEMONIC"; 

    // String filter dialog text
    public static final String TEXT_STRINGFILTER_HELPTEXT              = "TEXT_STRINGFILTER_HELPTEXT";    
    /**
     * The help-text mnemonic and the text-field mnemonic both map to F.
     */
    public static final String TEXT_STRINGFILTER_HELPTEXT_MNEMONIC     = "TEXT_STRINGFILTER_HELPTEXT_MNEMONIC";     
    public static final String TEXT_STRINGFILTER_TEXT                  = "TEXT_STRINGFILTER_TEXT";
    public static final String TEXT_STRINGFILTER_TEXT_MNEMONIC         = "TEXT_STRINGFILTER_TEXT_MNEMONIC"; 
    /**
     * Unlike nearly every other key, the value is not the field's name but
     * TEXT_STRINGFILTER_CONTAINS_BUTTON. A row keyed by the bare field name would not match this
     * constant, so rows and lookups must both go through the constant.
     */
    public static final String TEXT_STRINGFILTER_CONTAINS              = "TEXT_STRINGFILTER_CONTAINS_BUTTON";
    /**
     * Same as the contains key: the value carries a _BUTTON suffix, giving
     * TEXT_STRINGFILTER_STARTSWITH_BUTTON.
     */
    public static final String TEXT_STRINGFILTER_STARTSWITH            = "TEXT_STRINGFILTER_STARTSWITH_BUTTON";
    /**
     * Also suffixed, giving TEXT_STRINGFILTER_ENDSWITH_BUTTON as the key string.
     */
    public static final String TEXT_STRINGFILTER_ENDSWITH              = "TEXT_STRINGFILTER_ENDSWITH_BUTTON";
    /**
     * Back to the usual pattern, in which the value equals the field name without a _BUTTON
     * suffix.
     */
    public static final String TEXT_STRINGFILTER_MATCHES               = "TEXT_STRINGFILTER_MATCHES";
    /**
     * Empty and not-empty choices map to Üres and Nem üres.
     */
    public static final String TEXT_STRINGFILTER_IS_EMPTY              = "TEXT_STRINGFILTER_IS_EMPTY";
    public static final String TEXT_STRINGFILTER_NOT_EMPTY             = "TEXT_STRINGFILTER_NOT_EMPTY";                        
    /**
     * Match-case option text with mnemonic M.
     */
    public static final String TEXT_STRINGFILTER_MATCHCASE_BUTTON      = "TEXT_STRINGFILTER_MATCHCASE_BUTTON";
    public static final String TEXT_STRINGFILTER_MATCHCASE_MNEMONIC    = "TEXT_STRINGFILTER_MATCHCASE_MNEMONIC";
    
    // Select filter dialog text
    public static final String TEXT_SELECTFILTER_HELPTEXT              = "TEXT_SELECTFILTER_HELPTEXT";    

    // Status filter dialog text
    public static final String TEXT_STATUSFILTER_HELPTEXT              = "TEXT_STATUSFILTER_HELPTEXT";    

    // Date filter dialog text
    public static final String TEXT_DATEFILTER_HELPTEXT                = "TEXT_DATEFILTER_HELPTEXT";
    /**
     * The TO label maps to Kezdési időpont and the FROM label to Befejezési időpont, and both
     * mnemonics map to F.
     */
    public static final String TEXT_DATEFILTER_TO_LABEL                = "TEXT_DATEFILTER_TO_LABEL";
    public static final String TEXT_DATEFILTER_TO_MNEMONIC             = "TEXT_DATEFILTER_TO_MNEMONIC";    
    public static final String TEXT_DATEFILTER_FROM_LABEL              = "TEXT_DATEFILTER_FROM_LABEL";
    public static final String TEXT_DATEFILTER_FROM_MNEMONIC           = "TEXT_DATEFILTER_FROM_MNEMONIC"; 
    /**
     * First and last date map to Első dátum and Utolsó dátum.
     */
    public static final String TEXT_DATEFILTER_FIRST_DATE              = "TEXT_DATEFILTER_FIRST_DATE";
    public static final String TEXT_DATEFILTER_LAST_DATE               = "TEXT_DATEFILTER_LAST_DATE";
    /**
     * Maps to Adott dátumok, the option text for filtering on given dates.
     */
    public static final String TEXT_DATEFILTER_DATES_ON                = "TEXT_DATEFILTER_DATES_ON";    
    
    
    // Number filter dialog text
    public static final String TEXT_NUMBERFILTER_HELPTEXT               = "TEXT_NUMBERFILTER_HELPTEXT";
    /**
     * The TO label maps to Alsó számkorlát and the FROM label to Felső számkorlát, and both
     * mnemonics map to F.
     */
    public static final String TEXT_NUMBERFILTER_TO_LABEL               = "TEXT_NUMBERFILTER_TO_LABEL";
    public static final String TEXT_NUMBERFILTER_TO_MNEMONIC            = "TEXT_NUMBERFILTER_TO_MNEMONIC";    
    public static final String TEXT_NUMBERFILTER_FROM_LABEL             = "TEXT_NUMBERFILTER_FROM_LABEL";
    public static final String TEXT_NUMBERFILTER_FROM_MNEMONIC          = "TEXT_NUMBERFILTER_FROM_MNEMONIC"; 
    /**
     * These map to the same words as the two number-field accessible names above, through separate
     * rows.
     */
    public static final String TEXT_NUMBERFILTER_FIRST_NUMBER           = "TEXT_NUMBERFILTER_FIRST_NUMBER";
    public static final String TEXT_NUMBERFILTER_LAST_NUMBER            = "TEXT_NUMBERFILTER_LAST_NUMBER";
    /**
     * Comparison choices for the number filter: greater than, less than, equal to and not equal
     * to, each a Hungarian phrase.
     */
    public static final String TEXT_NUMBERFILTER_GREATER_THAN           = "TEXT_NUMBERFILTER_GREATER_THAN";
    public static final String TEXT_NUMBERFILTER_LESS_THAN              = "TEXT_NUMBERFILTER_LESS_THAN";
    public static final String TEXT_NUMBERFILTER_EQUAL_TO               = "TEXT_NUMBERFILTER_EQUAL_TO";    
    public static final String TEXT_NUMBERFILTER_NOT_EQUAL_TO           = "TEXT_NUMBERFILTER_NOT_EQUAL_TO";
    /**
     * Inclusive option text with mnemonic A.
     */
    public static final String TEXT_NUMBERFILTER_INCLUSIVE_BUTTON       = "TEXT_NUMBERFILTER_INCLUSIVE_BUTTON";
    public static final String TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC     = "TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC";
    
    
    // Edit sort dialog
    public static final String TEXT_EDITSORT_HELPTEXT                  = "TEXT_EDITSORT_HELPTEXT";
    /**
     * Entries for the ascending and descending choices of the edit sort combo.
     */
    public static final String TEXT_EDITSORT_COMBO_ASCENDING           = "TEXT_EDITSORT_COMBO_ASCENDING";
    public static final String TEXT_EDITSORT_COMBO_DESCENDING          = "TEXT_EDITSORT_COMBO_DESCENDING";
    /**
     * Sort levels are numbered 1 to 5, each with a LABEL key and a MNEMONIC key. The numbered sort
     * image keys also stop at 5, so a sixth level would need new constants and rows in both
     * groups.
     */
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_1       = "TEXT_EDITSORT_SORT_COLUMN_LABEL_1";
    /**
     * Level mnemonics map to F, S, F, o and i for levels 1 to 5.
     */
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1    = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_2       = "TEXT_EDITSORT_SORT_COLUMN_LABEL_2";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2    = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_3       = "TEXT_EDITSORT_SORT_COLUMN_LABEL_3";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3    = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_4       = "TEXT_EDITSORT_SORT_COLUMN_LABEL_4";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4    = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_5       = "TEXT_EDITSORT_SORT_COLUMN_LABEL_5";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5    = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5"; 
    
    
    // MCSFTable images 
    public static final String IMAGE_MCSFTABLE_FILTER_DIRTY                    = "IMAGE_MCSFTABLE_FILTER_DIRTY";
    /**
     * Filter state images map to mcsftable_filter_dirty.gif, _off.gif and _on.gif directly under
     * the nls directory, not the images subdirectory.
     */
    public static final String IMAGE_MCSFTABLE_FILTER_OFF                      = "IMAGE_MCSFTABLE_FILTER_OFF";
    public static final String IMAGE_MCSFTABLE_FILTER_ON                       = "IMAGE_MCSFTABLE_FILTER_ON";
    /**
     * Each sort direction has a plain image and an _ON variant, for example
     * mcsftable_sort_ascending.gif and mcsftable_sort_ascending_on.gif.
     */
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING                  = "IMAGE_MCSFTABLE_SORT_ASCENDING";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_ON               = "IMAGE_MCSFTABLE_SORT_ASCENDING_ON";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING                 = "IMAGE_MCSFTABLE_SORT_DESCENDING";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_ON              = "IMAGE_MCSFTABLE_SORT_DESCENDING_ON";    
    /**
     * Numbered sort images carry the level in the file name, so level 3 ascending maps to
     * mcsftable_sort_ascending_3.gif.
     */
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_1                = "IMAGE_MCSFTABLE_SORT_ASCENDING_1";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_2                = "IMAGE_MCSFTABLE_SORT_ASCENDING_2";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_3                = "IMAGE_MCSFTABLE_SORT_ASCENDING_3";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_4                = "IMAGE_MCSFTABLE_SORT_ASCENDING_4";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_5                = "IMAGE_MCSFTABLE_SORT_ASCENDING_5";
    /**
     * Descending counterparts of the numbered images, from mcsftable_sort_descending_1.gif to
     * _5.gif.
     */
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_1               = "IMAGE_MCSFTABLE_SORT_DESCENDING_1";    
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_2               = "IMAGE_MCSFTABLE_SORT_DESCENDING_2";    
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_3               = "IMAGE_MCSFTABLE_SORT_DESCENDING_3";    
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_4               = "IMAGE_MCSFTABLE_SORT_DESCENDING_4";    
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_5               = "IMAGE_MCSFTABLE_SORT_DESCENDING_5";        
    
    // Portfolio panel images  
    public static final String IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE       = "IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE"; 
    /**
     * Node handle images sit in the images subdirectory as CollapsedNode.gif and ExpandedNode.gif.
     */
    public static final String IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE      = "IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE";
    /**
     * NAME_ keys map to bare file names such as ExpandedNode.gif, with no directory part, unlike
     * the IMAGE_ keys that hold full paths.
     */
    public static final String NAME_IMAGE_PORTFOLIO_EXPANDED_NODE         = "NAME_IMAGE_PORTFOLIO_EXPANDED_NODE";  
    public static final String NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE        = "NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE";
    
    
    
    // SectionTitle icons
    public static final String IMAGE_TITLE_LEFT                           = "IMAGE_TITLE_LEFT";
    /**
     * Title bar pieces: a left cap, an NF variant of the left cap and a fill image, all in the
     * images subdirectory.
     */
    public static final String IMAGE_TITLE_LEFT_NF                        = "IMAGE_TITLE_LEFT_NF";
    public static final String IMAGE_TITLE_FILL                           = "IMAGE_TITLE_FILL";
    /**
     * Close, detach and minimize each have normal, push and NF images; NF files carry an nf_
     * prefix, for example nf_close.gif.
     */
    public static final String IMAGE_CLOSE_ICON                           = "IMAGE_CLOSE_ICON";
    public static final String IMAGE_CLOSE_PUSH_ICON                      = "IMAGE_CLOSE_PUSH_ICON";
    public static final String IMAGE_CLOSE_NF_ICON                        = "IMAGE_CLOSE_NF_ICON";
    public static final String IMAGE_DETACH_ICON                          = "IMAGE_DETACH_ICON";
    public static final String IMAGE_DETACH_PUSH_ICON                     = "IMAGE_DETACH_PUSH_ICON";
    public static final String IMAGE_DETACH_NF_ICON                       = "IMAGE_DETACH_NF_ICON";
    public static final String IMAGE_MINIMIZE_ICON                        = "IMAGE_MINIMIZE_ICON";
    public static final String IMAGE_MINIMIZE_PUSH_ICON                   = "IMAGE_MINIMIZE_PUSH_ICON";
    public static final String IMAGE_MINIMIZE_NF_ICON                     = "IMAGE_MINIMIZE_NF_ICON"; 
    /**
     * Lock state images map to unlocked.gif and locked.gif.
     */
    public static final String IMAGE_UNLOCK_ICON                          = "IMAGE_UNLOCK_ICON"; 
    public static final String IMAGE_LOCKED_ICON                          = "IMAGE_LOCKED_ICON"; 
    /**
     * Maps to images/close.gif, the same file as IMAGE_CLOSE_ICON, so replacing close.gif changes
     * both icons.
     */
    public static final String IMAGE_PUSHPIN_NF_ICON                      = "IMAGE_PUSHPIN_NF_ICON";
    
    
    /**
     * These name keys hold bare file names for the same icons whose paths the IMAGE_ keys hold,
     * for example close.gif for the close icon.
     */
    public static final String NAME_IMAGE_CLOSE_ICON                           = "NAME_IMAGE_CLOSE_ICON";
    public static final String NAME_IMAGE_CLOSE_PUSH_ICON                      = "NAME_IMAGE_CLOSE_PUSH_ICON";
    public static final String NAME_IMAGE_CLOSE_NF_ICON                        = "NAME_IMAGE_CLOSE_NF_ICON";
    public static final String NAME_IMAGE_DETACH_ICON                          = "NAME_IMAGE_DETACH_ICON";
    public static final String NAME_IMAGE_DETACH_PUSH_ICON                     = "NAME_IMAGE_DETACH_PUSH_ICON";
    public static final String NAME_IMAGE_DETACH_NF_ICON                       = "NAME_IMAGE_DETACH_NF_ICON";
    public static final String NAME_IMAGE_MINIMIZE_ICON                        = "NAME_IMAGE_MINIMIZE_ICON";
    public static final String NAME_IMAGE_MINIMIZE_PUSH_ICON                   = "NAME_IMAGE_MINIMIZE_PUSH_ICON";
    public static final String NAME_IMAGE_MINIMIZE_NF_ICON                     = "NAME_IMAGE_MINIMIZE_NF_ICON";
    /**
     * Lock name keys map to unlocked.gif and locked.gif, the last path segments of the matching
     * IMAGE_ keys.
     */
    public static final String NAME_IMAGE_UNLOCK_ICON                          = "NAME_IMAGE_UNLOCK_ICON"; 
    public static final String NAME_IMAGE_LOCKED_ICON                          = "NAME_IMAGE_LOCKED_ICON"; 
    /**
     * Maps to close.gif, the same name as NAME_IMAGE_CLOSE_ICON.
     */
    public static final String NAME_IMAGE_PUSHPIN_NF_ICON                      = "NAME_IMAGE_PUSHPIN_NF_ICON"; 
    
    
    
    /**
     * Title image name keys hold bare file names, such as titlefill.gif for the fill piece.
     */
    public static final String NAME_IMAGE_TITLE_LEFT                      = "NAME_IMAGE_TITLE_LEFT";
    public static final String NAME_IMAGE_TITLE_LEFT_NF                   = "NAME_IMAGE_TITLE_LEFT_NF";
    public static final String NAME_IMAGE_TITLE_FILL                      = "NAME_IMAGE_TITLE_FILL";    
    
    /**
     * Tooltips for the lock and hide toggle buttons; both Hungarian values refer to the task list.
     */
    public static final String TEXT_LOCK_TOGGLE_BTN_TIP                   = "TEXT_LOCK_TOGGLE_BTN_TIP";
    public static final String TEXT_HIDE_TOGGLE_BTN_TIP                   = "TEXT_HIDE_TOGGLE_BTN_TIP";
    /**
     * Close and detach tooltips map to Bezárás and Leválasztás.
     */
    public static final String TEXT_CLOSE_BTN_TIP                         = "TEXT_CLOSE_BTN_TIP"; 
    public static final String TEXT_DETACH_BTN_TIP                        = "TEXT_DETACH_BTN_TIP";
    /**
     * Tooltip text Következő for the next button.
     */
    public static final String TEXT_NEXT_UI_BTN_TIP                       = "TEXT_NEXT_UI_BTN_TIP";
    /**
     * Message stating that UilHeaderPanelBean accepts only a border layout.
     */
    public static final String TEXT_HEADER_PANEL_LAYOUT_ERROR             = "TEXT_HEADER_PANEL_LAYOUT_ERROR";
    /**
     * Portfolio button label maps to Saját feladat, and its tooltip to a Hungarian phrase for
     * toggling the portfolio.
     */
    public static final String TEXT_PORTFOLIO_BUTTON                      = "TEXT_PORTFOLIO_BUTTON";
    public static final String TEXT_PORTFOLIO_BUTTON_TIP                  = "TEXT_PORTFOLIO_BUTTON_TIP";
    
    //Console text
    public static final String TEXT_CONSOLE_PORTFOLIO_TITLE     = "TEXT_CONSOLE_PORTFOLIO_TITLE";
    /**
     * Message stating that only one UilConsoleRootPane can be set as the main pane of a
     * UilConsoleFrame.
     */
    public static final String TEXT_CONSOLE_ROOTPANE_ERROR      = "TEXT_CONSOLE_ROOTPANE_ERROR";
    
    //Portfolio images    
    public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON    = "IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON";
    /**
     * Portfolio button images come in left, middle and right slices for the closed and open
     * states; the open-state files use the word opened, as in portfolio_button_left_opened.gif.
     */
    public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON  = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON   = "IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON      = "IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON    = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON     = "IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON";

    /**
     * Accessible name and description for the console portfolio button; the description speaks of
     * toggling the portfolio display.
     */
    public static final String ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON        = "ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON";
    public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON";
    
    //FDA button
    public static final String IMAGE_CONSOLE_FDA_BUTTON_ICON                  = "IMAGE_CONSOLE_FDA_BUTTON_ICON";
    /**
     * The FDA button has four image states (normal, mouseover, pushed and unavailable), whose
     * files all end in _24.gif.
     */
    public static final String IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON        = "IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON";
    public static final String IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON           = "IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON";
    public static final String IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON          = "IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON";
    /**
     * Tooltip, accessible name and accessible description for the FDA button, all speaking of
     * component-level help.
     */
    public static final String TEXT_CONSOLE_FDA_BUTTON_TIP                    = "TEXT_CONSOLE_FDA_BUTTON_TIP";
    public static final String ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON             = "ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON";
    public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON      = "ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON";
    
    //Help button
    public static final String IMAGE_CONSOLE_HELP_BUTTON_ICON                 = "IMAGE_CONSOLE_HELP_BUTTON_ICON";
    /**
     * The help button uses the same four image states as the FDA button, with files named
     * console_help_button_*_24.gif.
     */
    public static final String IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON       = "IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON";
    public static final String IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON          = "IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON";
    public static final String IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON         = "IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON";
    /**
     * Tooltip, accessible name and accessible description for the help button; the tooltip and
     * description speak of toggling the user guide.
     */
    public static final String TEXT_CONSOLE_HELP_BUTTON_TIP                   = "TEXT_CONSOLE_HELP_BUTTON_TIP";
    public static final String ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON            = "ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON";
    public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON     = "ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON";

    //TaskBar images
    public static final String IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON             = "IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON";
    /**
     * Task bar images map to taskbutton_default_16.gif for the default icon and
     * taskbutton_close.gif for the close icon.
     */
    public static final String IMAGE_TASK_BAR_BUTTON_CLOSE_ICON               = "IMAGE_TASK_BAR_BUTTON_CLOSE_ICON";

    
    // Portfolio image names
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED    = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED";
    /**
     * Bare file names for the six portfolio button slices, matching the last segment of each
     * IMAGE_PORTFOLIO_BUTTON_ path.
     */
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED  = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED   = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN      = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN    = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN     = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN";    


    /**
     * Colour scheme names map to Hungarian colour words, for example Lila for purple and Kékeszöld
     * for teal.
     */
    public static final String TEXT_PURPLE_COLOR_SCHEME  = "TEXT_PURPLE_COLOR_SCHEME";
    public static final String TEXT_BLUE_COLOR_SCHEME    = "TEXT_BLUE_COLOR_SCHEME";
    public static final String TEXT_TEAL_COLOR_SCHEME    = "TEXT_TEAL_COLOR_SCHEME";
    public static final String TEXT_GREEN_COLOR_SCHEME   = "TEXT_GREEN_COLOR_SCHEME";
    public static final String TEXT_TAN_COLOR_SCHEME     = "TEXT_TAN_COLOR_SCHEME";
    /**
     * High-contrast white and black schemes map to phrases meaning high-contrast white and
     * high-contrast black.
     */
    public static final String TEXT_HC_WHITE_COLOR_SCHEME  = "TEXT_HC_WHITE_COLOR_SCHEME";
    public static final String TEXT_HC_BLACK_COLOR_SCHEME  = "TEXT_HC_BLACK_COLOR_SCHEME";
    /**
     * Maps to Alapértelmezett, the Hungarian word for default.
     */
    public static final String TEXT_DEFAULT_COLOR_SCHEME   = "TEXT_DEFAULT_COLOR_SCHEME";

    /** The contents array. */
    private static final Object[][] contents_ = {
        {ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON, "Portfólió"},
        {ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON, "A portfólió megjelenítésének átkapcsolása"},
        
        {ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON, "Összetevő szintű súgó"},
        {ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON, "Összetevő szintű súgó megjelenítésének átkapcsolása"},
        
        {ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON, "Felhasználói segédlet"},
        {ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON, "A felhasználói segédlet megjelenítésének átkapcsolása"},

        {ACCESSIBLE_NAME_DATEFIELD_DAY, "Dátum"}, 
        {ACCESSIBLE_NAME_DATEFIELD_MONTH, "hónap"},
        {ACCESSIBLE_NAME_DATEFIELD_YEAR, "év"},        
        {ACCESSIBLE_NAME_TIMEFIELD_HOURS, "óra"},
        {ACCESSIBLE_NAME_TIMEFIELD_MINUTES, "perc"},
        {ACCESSIBLE_NAME_TIMEFIELD_SECONDS, "másodperc"},
        {ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS, "ezredmásodperc"},
        {ACCESSIBLE_NAME_TIMEFIELD_AM_PM, "de. du."},
        
        {ACCESSIBLE_NAME_STRINGFILTER_COMBO, "Szövegpozíció"},
        {ACCESSIBLE_NAME_SELECTFILTER_COMBO, "Megjelenítendő elemek"},
        {ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER, "Első szám"},
        {ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER, "Utolsó szám"},
        {ACCESSIBLE_NAME_EDITSORT_COMBO, "Rendezési sorrend"},
        


        {TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR,"Az incrementWidth paraméternek nagyobbnak kell lennie nullánál."},        
        {TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR,   "Az newSpacer paraméter nem lehet nullánál kisebb."},        
        {TEXT_BUTTONPANEL_LAYOUT_ERROR,          "A UilButtonPanel osztály saját elrendezéssel rendelkezik, amelyet nem szabad felülírni."},
        {TEXT_FDA_DEFAULT_TITLE,""},        
        {TEXT_FDA_DEFAULT_HELP,"Nem áll rendelkezésre leírás."},        
        {TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR,    "Az UilLabelledComponent osztály saját elrendezéssel rendelkezik, amelyet nem szabad felülírni."},
        {TEXT_HEADER_PANEL_LAYOUT_ERROR,         "Az UilHeaderPanelBean osztály csak a szegélyelrendezést fogadja el."},        

        {TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP,        "Táblamenü megnyitása"},
        {TEXT_MCSFTABLE_FILTER_SUBMENU,              "Szűrő"},
        {TEXT_MCSFTABLE_SORT_SUBMENU,                "Rendezés"},
        {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM,    "Szűrősor megjelenítése"},
        {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC,    "S"},
        {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM,    "Szűrősor elrejtése"},
        {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC,    "S"},
        {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM,  "Összes szűrő törlése"},
        {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC,  "C"},
        {TEXT_MCSFTABLE_SELECT_ALL_MENUITEM,         "Összes kijelölése"},
        {TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC,         "S"},
        {TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM,       "Kijelölések megszüntetése"},
        {TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC,       "D"},
        {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM,    "Összes rendezés törlése"},
        {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC,    "C"},        
        {TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM,         "Rendezés törlése"},
        {TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC,         "r"},        
        {TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM,    "Rendezés csökkenő sorrendben"},
        {TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC,    "t"},
        {TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM,     "Rendezés növekvő sorrendben"},
        {TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC,     "A"},
        {TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM,       "Szűrő alkalmazása"},
        {TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC,       "A"}, 
        {TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM,     "Szűrő alkalmazásának visszavonása"},
        {TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC,     "U"}, 
        {TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM,        "Szűrő szerkesztése"},
        {TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC,        "E"}, 
        {TEXT_MCSFTABLE_EDIT_SORT_MENUITEM,          "Rendezés módosítása"},
        {TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC,          "E"}, 
        {TEXT_MCSFTABLE_STATUS_AREA,                 "Összes: {0} Megjelenített: {1} Kijelölt: {2}"},
        {TEXT_MCSFTABLE_BATCH_MSG,                   "      Frissítek feldolgozása"},
        {TEXT_MCSFTABLE_NO_DATA_MSG,                 "Pillanatnyilag nem áll rendelkezésre adat."},
        {TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE,      "Kijelölés"},
        {TEXT_MCSFTABLE_NO_FILTER,                   "<nincs szűrő>"}, 
        
        {TEXT_FILTER_OK_BUTTON,                      "OK"},
        {TEXT_FILTER_CANCEL_BUTTON,                  "Mégse"}, 
        {TEXT_FILTER_EDIT_DIALOG_TITLE,              "{0} szűrője"},
        {TEXT_FILTER_EDIT_DIALOG_TITLEBAR,           "Szűrő szerkesztése"},
        
        {TEXT_BOOLEANFILTER_HELPTEXT,                "Megjelenítendő elemek kiválasztása."},
        {TEXT_BOOLEANFILTER_TRUE_HEADER,             "Bejelölt"},
        {TEXT_BOOLEANFILTER_TRUE_BUTTON,             "Bejelölt elemek"},        
        {TEXT_BOOLEANFILTER_TRUE_MNEMONIC,           "C"},
        {TEXT_BOOLEANFILTER_FALSE_HEADER,            "Nem bejelölt"},
        {TEXT_BOOLEANFILTER_FALSE_BUTTON,            "Nem bejelölt elemek"},
        {TEXT_BOOLEANFILTER_FALSE_MNEMONIC,          "U"},        
        {TEXT_BOOLEANFILTER_EITHER_BUTTON,           "Összes elem"},        
        {TEXT_BOOLEANFILTER_EITHER_MNEMONIC,         "A"},        
        
        {TEXT_STRINGFILTER_HELPTEXT,                 "Megjelenítendő szöveg megadása."},
        {TEXT_STRINGFILTER_HELPTEXT_MNEMONIC,        "F"},
        {TEXT_STRINGFILTER_TEXT,                     "Szöveg"},
        {TEXT_STRINGFILTER_TEXT_MNEMONIC,            "F"},
        {TEXT_STRINGFILTER_CONTAINS,                 "Tartalmaz"},
        {TEXT_STRINGFILTER_STARTSWITH,               "Kezdődik"},
        {TEXT_STRINGFILTER_ENDSWITH,                 "Befejeződik"}, 
        {TEXT_STRINGFILTER_MATCHES,                  "Egyezések"},
        {TEXT_STRINGFILTER_IS_EMPTY,                 "Üres"},
        {TEXT_STRINGFILTER_NOT_EMPTY,                "Nem üres"},        
        {TEXT_STRINGFILTER_MATCHCASE_BUTTON,         "Egyező betűnagyság"},
        {TEXT_STRINGFILTER_MATCHCASE_MNEMONIC,       "M"},
        
        {TEXT_SELECTFILTER_HELPTEXT,                "Megjelenítendő elem kiválasztása."},
        
        {TEXT_STATUSFILTER_HELPTEXT,                 "Megjelenítendő elemek kiválasztása."},
        
        {TEXT_DATEFILTER_HELPTEXT,                   "Megjelenítendő időtartomány kiválasztása."},
        {TEXT_DATEFILTER_TO_LABEL,                   "Kezdési időpont"},
        {TEXT_DATEFILTER_TO_MNEMONIC,                "F"},        
        {TEXT_DATEFILTER_FROM_LABEL,                 "Befejezési időpont"},
        {TEXT_DATEFILTER_FROM_MNEMONIC,              "F"},        
        {TEXT_DATEFILTER_FIRST_DATE,                 "Első dátum"},
        {TEXT_DATEFILTER_LAST_DATE,                  "Utolsó dátum"},
        {TEXT_DATEFILTER_DATES_ON,                   "Adott dátumok"},
        
        {TEXT_NUMBERFILTER_HELPTEXT,                "Megjelenítendő számtartomány kiválasztása."},
        {TEXT_NUMBERFILTER_TO_LABEL,                "Alsó számkorlát"},
        {TEXT_NUMBERFILTER_TO_MNEMONIC,             "F"},        
        {TEXT_NUMBERFILTER_FROM_LABEL,              "Felső számkorlát"},
        {TEXT_NUMBERFILTER_FROM_MNEMONIC,           "F"},        
        {TEXT_NUMBERFILTER_FIRST_NUMBER,            "Első szám"},
        {TEXT_NUMBERFILTER_LAST_NUMBER,             "Utolsó szám"},
        {TEXT_NUMBERFILTER_GREATER_THAN,            "Adott számnál nagyobb számok"},
        {TEXT_NUMBERFILTER_LESS_THAN,               "Adott számnál kisebb számok"},
        {TEXT_NUMBERFILTER_EQUAL_TO,                "Egyenlő"},        
        {TEXT_NUMBERFILTER_NOT_EQUAL_TO,            "Nem egyenlő"},
        {TEXT_NUMBERFILTER_INCLUSIVE_BUTTON,        "Magában foglalja"},
        {TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC,      "A"},
        
        {TEXT_EDITSORT_HELPTEXT,                    "A rendezendő oszlopok és a megfelelő rendezési sorrend kiválasztása. A rendezési feltételek kiválasztásakor csak egyszer válasszon ki egy oszlopot."},
        {TEXT_EDITSORT_COMBO_ASCENDING,             "Növekvő"},
        {TEXT_EDITSORT_COMBO_DESCENDING,            "Csökkenő"},
        {TEXT_EDITSORT_SORT_COLUMN_LABEL_1,         "Első rendezés"},
        {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1,      "F"},        
        {TEXT_EDITSORT_SORT_COLUMN_LABEL_2,         "Második rendezés"},
        {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2,      "S"},        
        {TEXT_EDITSORT_SORT_COLUMN_LABEL_3,         "Harmadik rendezés"},
        {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3,      "F"},        
        {TEXT_EDITSORT_SORT_COLUMN_LABEL_4,         "Negyedik rendezés"},
        {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4,      "o"},        
        {TEXT_EDITSORT_SORT_COLUMN_LABEL_5,         "Ötödik rendezés"},
        {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5,      "i"},        
        
        
        {TEXT_NOTEBOOK_OK_BUTTON,                    "OK"},
        {TEXT_NOTEBOOK_APPLY_BUTTON,                 "Alkalmazás"},
        {TEXT_NOTEBOOK_CANCEL_BUTTON,                "Mégse"},
        {TEXT_LOCK_TOGGLE_BTN_TIP,                   "Feladatlista zárolása"},
        {TEXT_HIDE_TOGGLE_BTN_TIP,                   "Feladatlista elrejtése"},
        {TEXT_CLOSE_BTN_TIP,                         "Bezárás"},
        {TEXT_DETACH_BTN_TIP,                        "Leválasztás"},
        {TEXT_NEXT_UI_BTN_TIP,                       "Következő"},
        
        {TEXT_PURPLE_COLOR_SCHEME,                   "Lila"},
        {TEXT_BLUE_COLOR_SCHEME,                     "Kék"},
        {TEXT_TEAL_COLOR_SCHEME,                     "Kékeszöld"},
        {TEXT_GREEN_COLOR_SCHEME,                    "Zöld"},
        {TEXT_TAN_COLOR_SCHEME,                      "Sárgásbarna"},
        {TEXT_HC_WHITE_COLOR_SCHEME,                 "Magas kontrasztú fehér"},
        {TEXT_HC_BLACK_COLOR_SCHEME,                 "Magas kontrasztú fekete"},
        {TEXT_DEFAULT_COLOR_SCHEME,                  "Alapértelmezett"},
        
        {TEXT_UNPARENTED_MODALITY_ERROR,             "Be kell zárnia ezt az ablakot, mielőtt más alkalmazásablakban kezdene tevékenykedni. Ellenkező esetben elképzelhető, hogy nem fér hozzá ehhez az alkalmazáshoz."},

        {TEXT_PORTFOLIO_BUTTON,                       "Saját feladat"},
        {TEXT_PORTFOLIO_BUTTON_TIP,                   "Portfólió átkapcsolása"}, 

        {TEXT_CONSOLE_FDA_BUTTON_TIP,                 "Összetevő szintű súgó átkapcsolása"}, 
        {TEXT_CONSOLE_HELP_BUTTON_TIP,                "Felhasználói segítség átkapcsolása"}, 
        {TEXT_CONSOLE_ROOTPANE_ERROR,                 "Csak egy UilConsoleRootPane állítható be a UilConsoleFrame főpaneléként"}, 
        {TEXT_CONSOLE_PORTFOLIO_TITLE,                "Portfólió"},
        
        {IMAGE_FDA_BACKGROUND, "/com/ibm/ps/uil/nls/FDA_background.gif"},
        {IMAGE_FDA_DEFAULT_ICON, "/com/ibm/ps/uil/nls/FDA_create_dialog_90.gif"},

        {IMAGE_MESSAGEBOX_ERROR, "/com/ibm/ps/uil/nls/messagebox_error.gif"},
        {"IMAGE_MESSAGEBOX_ERROR_NAME", "Üzenetpanel hibatípus ikon"},
        {IMAGE_MESSAGEBOX_INFO, "/com/ibm/ps/uil/nls/messagebox_info.gif"},
        {"IMAGE_MESSAGEBOX_INFO_NAME", "Üzenetpanel információtípus ikon"},
        {IMAGE_MESSAGEBOX_WARNING, "/com/ibm/ps/uil/nls/messagebox_warning.gif"},
        {"IMAGE_MESSAGEBOX_WARNING_NAME", "Üzenetpanel figyelmeztetéstípus ikon"},
        {IMAGE_MESSAGEBOX_NOICON, "/com/ibm/ps/uil/nls/messagebox_noicon.gif"},
        {"IMAGE_MESSAGEBOX_NOICON_NAME", "Üzenetpanel nem megadott típus ikon"},

        {IMAGE_MCSFTABLE_FILTER_DIRTY, "/com/ibm/ps/uil/nls/mcsftable_filter_dirty.gif"},
        {IMAGE_MCSFTABLE_FILTER_OFF, "/com/ibm/ps/uil/nls/mcsftable_filter_off.gif"},
        {IMAGE_MCSFTABLE_FILTER_ON, "/com/ibm/ps/uil/nls/mcsftable_filter_on.gif"},
        {IMAGE_MCSFTABLE_SORT_ASCENDING, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending.gif"},
        {IMAGE_MCSFTABLE_SORT_ASCENDING_ON, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending_on.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING, "/com/ibm/ps/uil/nls/mcsftable_sort_descending.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING_ON, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_on.gif"},        
        {IMAGE_MCSFTABLE_SORT_ASCENDING_1, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending_1.gif"},
        {IMAGE_MCSFTABLE_SORT_ASCENDING_2, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending_2.gif"},
        {IMAGE_MCSFTABLE_SORT_ASCENDING_3, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending_3.gif"},
        {IMAGE_MCSFTABLE_SORT_ASCENDING_4, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending_4.gif"},
        {IMAGE_MCSFTABLE_SORT_ASCENDING_5, "/com/ibm/ps/uil/nls/mcsftable_sort_ascending_5.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING_1, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_1.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING_2, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_2.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING_3, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_3.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING_4, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_4.gif"},
        {IMAGE_MCSFTABLE_SORT_DESCENDING_5, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_5.gif"},                
                
        {IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE, "/com/ibm/ps/uil/nls/images/ExpandedNode.gif"},
        {IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE, "/com/ibm/ps/uil/nls/images/CollapsedNode.gif"},
        
        {IMAGE_TITLE_LEFT, "/com/ibm/ps/uil/nls/images/titleleft.gif"},
        {IMAGE_TITLE_LEFT_NF, "/com/ibm/ps/uil/nls/images/titleleft_nf.gif"},
        {IMAGE_TITLE_FILL, "/com/ibm/ps/uil/nls/images/titlefill.gif"},

        {IMAGE_CLOSE_ICON, "/com/ibm/ps/uil/nls/images/close.gif"},
        {IMAGE_CLOSE_PUSH_ICON, "/com/ibm/ps/uil/nls/images/close_push.gif"},
        {IMAGE_CLOSE_NF_ICON, "/com/ibm/ps/uil/nls/images/nf_close.gif"},
        {IMAGE_DETACH_ICON, "/com/ibm/ps/uil/nls/images/detach.gif"},
        {IMAGE_DETACH_PUSH_ICON, "/com/ibm/ps/uil/nls/images/detach_push.gif"},
        {IMAGE_DETACH_NF_ICON, "/com/ibm/ps/uil/nls/images/nf_detach.gif"},
        {IMAGE_MINIMIZE_ICON, "/com/ibm/ps/uil/nls/images/minimize.gif"},	
        {IMAGE_MINIMIZE_PUSH_ICON, "/com/ibm/ps/uil/nls/images/minimize_push.gif"},
        {IMAGE_MINIMIZE_NF_ICON, "/com/ibm/ps/uil/nls/images/nf_minimize.gif"},
        {IMAGE_UNLOCK_ICON, "/com/ibm/ps/uil/nls/images/unlocked.gif"},
        {IMAGE_LOCKED_ICON, "/com/ibm/ps/uil/nls/images/locked.gif"},
        {IMAGE_PUSHPIN_NF_ICON, "/com/ibm/ps/uil/nls/images/close.gif"},
        
        {IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_left_closed.gif"},
        {IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_middle_closed.gif"},
        {IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_right_closed.gif"},
        {IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_left_opened.gif"},
        {IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_middle_opened.gif"},
        {IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_right_opened.gif"},   
        
        {IMAGE_CONSOLE_FDA_BUTTON_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_24.gif"},
        {IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_mouseover_24.gif"},
        {IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_pushed_24.gif"},
        {IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_unavail_24.gif"},
        {IMAGE_CONSOLE_HELP_BUTTON_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_24.gif"},
        {IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_mouseover_24.gif"},
        {IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_pushed_24.gif"},
        {IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_unavail_24.gif"},

        {IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_default_16.gif"},
        {IMAGE_TASK_BAR_BUTTON_CLOSE_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_close.gif"},


        {NAME_IMAGE_PORTFOLIO_EXPANDED_NODE, "ExpandedNode.gif"},  
        {NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE, "CollapsedNode.gif"},
        
        {NAME_IMAGE_CLOSE_ICON, "close.gif"},
        {NAME_IMAGE_CLOSE_PUSH_ICON, "close_push.gif"},
        {NAME_IMAGE_CLOSE_NF_ICON, "nf_close.gif"},
        {NAME_IMAGE_DETACH_ICON, "detach.gif"},
        {NAME_IMAGE_DETACH_PUSH_ICON, "detach_push.gif"},
        {NAME_IMAGE_DETACH_NF_ICON, "nf_detach.gif"},
        {NAME_IMAGE_MINIMIZE_ICON, "minimize.gif"},	
        {NAME_IMAGE_MINIMIZE_PUSH_ICON, "minimize.gif"},
        {NAME_IMAGE_MINIMIZE_NF_ICON, "nf_minimize.gif"},
        {NAME_IMAGE_UNLOCK_ICON, "unlocked.gif"}, 
        {NAME_IMAGE_LOCKED_ICON, "locked.gif"},  
        {NAME_IMAGE_PUSHPIN_NF_ICON, "close.gif"}, 

        {NAME_IMAGE_TITLE_LEFT, "titleleft.gif"},
        {NAME_IMAGE_TITLE_LEFT_NF, "titleleft.gif"},
        {NAME_IMAGE_TITLE_FILL, "titlefill.gif"},
        
        
        {NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED, "portfolio_button_left_closed.gif"},
        {NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED, "portfolio_button_middle_closed.gif"},
        {NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED, "portfolio_button_right_closed.gif"},
        {NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN, "portfolio_button_left_opened.gif"},
        {NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN, "portfolio_button_middle_opened.gif"},
        {NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN, "portfolio_button_right_opened.gif"},

        {"", ""}
    };

    /**
     * Returns the static contents_ array itself, with no copy made, so every call and every
     * instance gets the same array whose rows are mutable Object arrays. Each row is a two-element
     * pair of key and value, and the table ends with a row whose key and value are both empty
     * strings.
     */
    public Object[][] getContents() { return contents_; }
}
