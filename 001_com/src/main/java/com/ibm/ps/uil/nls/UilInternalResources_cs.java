/*
 * Czech resource bundle for UIL. Its public String constants are lookup keys, and the static
 * contents_ table pairs each key with a value. There are three kinds of value, laid out as three
 * groups in the table: Czech display text (labels, tooltips, mnemonics, error messages and
 * accessible names), slash-rooted paths to GIF images, and bare GIF file names. Class
 * initialization builds contents_ once, and getContents returns that same table on every call.
 * Callers reach rows through the constants, so what must match a row is a key's string value, not
 * its field name.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

/**
 * These are the UIL internal resources, there are three areas of resources
 * that this bundle will cover:
 *
 *      1. Resources that are not intended to be translated, such as, class
 *         names of other resources.
 *      2. Resources that are not readily translatable, such as, complex 
 *         GIF images like transparent images and GIFs built for a specific
 *         purpose.
 *      3. Czech text resources for UIL.
 *
 */
public class UilInternalResources_cs extends  UilCommonListResourceBundle
{

    //
    // Translators - 
    // LINKED NON-TRANSLATABLE PATHS:
    //
    // Do NOT change any of the following unless you really understand 
    // what you are doing!
    //
    // These constants refer to linked resources, such as the name
    // of the bundle or the name of a graphic.
    //
    private static final String COPYRIGHT =
        "Licensed Materials-Property of IBM\n" +
        "IBM Presentation Services\n" +
        "(C)Copyright IBM Corp 2000,2002\n" +
        "All rights reserved\n" +
        "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";
       
    /**
     * Holds the base bundle name with no locale suffix. Under the java.util.ResourceBundle naming
     * rule, a locale class name adds _cs to such a base for Czech, as this class's own name does.
     * CLASS_NAME below carries the same string. Every constant here is a compile-time constant, so
     * Java copies its value into each class that reads it. A changed value reaches those classes
     * only after they are recompiled.
     */
    public static final String BUNDLENAME       = "com.ibm.ps.uil.nls.UilInternalResources";
    //
    // Class names
    //
    public static final String CLASS_NAME                       = "com.ibm.ps.uil.nls.UilInternalResources";

    /**
     * Keys for layout-argument error messages. The Czech texts say incrementWidth must be greater
     * than zero and newSpacer must be greater than or equal to zero. Nothing in this class
     * enforces those rules; it only supplies the wording.
     */
    public static final String TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR  = "TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR";
    /**
     * Like most error texts in the table, this value ends with a period and a trailing space. A
     * caller that appends more text keeps that space.
     */
    public static final String TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR     = "TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR";
    /**
     * The Czech text says UilButtonPanel keeps its own layout, which is not meant to be
     * overridden. It also ends with a trailing space.
     */
    public static final String TEXT_BUTTONPANEL_LAYOUT_ERROR            = "TEXT_BUTTONPANEL_LAYOUT_ERROR";

    /**
     * Both image keys map to slash-rooted GIF paths in the bundle's own package folder rather than
     * to display text. A caller must load the file at that path instead of showing the value.
     * Their rows sit in the path section, after the END LOCAL_CONSTANTS marker.
     */
    public static final String IMAGE_FDA_BACKGROUND  = "IMAGE_FDA_BACKGROUND"; 
    public static final String IMAGE_FDA_DEFAULT_ICON  = "IMAGE_FDA_DEFAULT_ICON"; 
    /**
     * Maps to an empty string. It is the only key declared as a constant here whose row carries an
     * empty value, so the default title text is blank while the default help text below is not.
     */
    public static final String TEXT_FDA_DEFAULT_TITLE = "TEXT_FDA_DEFAULT_TITLE";
    /**
     * The Czech value says that no description is available, and it ends with a trailing space.
     */
    public static final String TEXT_FDA_DEFAULT_HELP  = "TEXT_FDA_DEFAULT_HELP";

    /**
     * Accessible names for each part of a date or time field, from day to AM/PM. They are separate
     * keys from any visible label text, so changing one does not change the other.
     */
    public static final String ACCESSIBLE_NAME_DATEFIELD_DAY     = "ACCESSIBLE_NAME_DATEFIELD_DAY";
    public static final String ACCESSIBLE_NAME_DATEFIELD_MONTH   = "ACCESSIBLE_NAME_DATEFIELD_MONTH";
    public static final String ACCESSIBLE_NAME_DATEFIELD_YEAR    = "ACCESSIBLE_NAME_DATEFIELD_YEAR";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_HOURS   = "ACCESSIBLE_NAME_TIMEFIELD_HOURS";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_MINUTES = "ACCESSIBLE_NAME_TIMEFIELD_MINUTES";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_SECONDS = "ACCESSIBLE_NAME_TIMEFIELD_SECONDS";
    public static final String ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS = "ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS";
    /**
     * The value keeps the Latin letters AM PM rather than a Czech phrase.
     */
    public static final String ACCESSIBLE_NAME_TIMEFIELD_AM_PM   = "ACCESSIBLE_NAME_TIMEFIELD_AM_PM";
    /**
     * The Czech text says UilLabelledComponent has its own layout, which is not meant to be
     * overridden.
     */
    public static final String TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR = "TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR";

    /**
     * Each message-box image key maps to a GIF path. Each also has a companion row whose key is
     * this constant's value plus _NAME: IMAGE_MESSAGEBOX_INFO + "_NAME" gives
     * IMAGE_MESSAGEBOX_INFO_NAME, which maps to a Czech description of the information message
     * icon. No constant is declared for the four companion keys, so callers must build or spell
     * them. Renaming a value here would leave its companion row unreachable by that rule.
     */
    public static final String IMAGE_MESSAGEBOX_ERROR   = "IMAGE_MESSAGEBOX_ERROR";
    public static final String IMAGE_MESSAGEBOX_INFO    = "IMAGE_MESSAGEBOX_INFO";
    public static final String IMAGE_MESSAGEBOX_WARNING = "IMAGE_MESSAGEBOX_WARNING";
    /**
     * NOICON still maps to a GIF path like the other three, so a caller loads an image in this
     * case too. Its companion _NAME row describes an unspecified message.
     */
    public static final String IMAGE_MESSAGEBOX_NOICON  = "IMAGE_MESSAGEBOX_NOICON";

    /**
     * The Czech text tells the user to close this window before acting in any other window of the
     * application, or the application cannot be entered. It writes TÉTO in capitals for emphasis
     * and ends with a trailing space.
     */
    public static final String TEXT_UNPARENTED_MODALITY_ERROR = "TEXT_UNPARENTED_MODALITY_ERROR";

    // notebook gadget resources
    public static final String TEXT_NOTEBOOK_OK_BUTTON = "TEXT_NOTEBOOK_OK_BUTTON";
    /**
     * The notebook OK key maps to the Latin OK, the same text as the filter dialog's OK key. Apply
     * and Cancel carry Czech words.
     */
    public static final String TEXT_NOTEBOOK_APPLY_BUTTON = "TEXT_NOTEBOOK_APPLY_BUTTON";
    /**
     * Uses the same Czech Cancel word as TEXT_FILTER_CANCEL_BUTTON, but the two keys are
     * independent rows.
     */
    public static final String TEXT_NOTEBOOK_CANCEL_BUTTON = "TEXT_NOTEBOOK_CANCEL_BUTTON";

    // mcsftable resources - accessible names
    public static final String ACCESSIBLE_NAME_STRINGFILTER_COMBO = "ACCESSIBLE_NAME_STRINGFILTER_COMBO";
    /**
     * Accessible names for the filter and sort combo boxes and the number-filter bounds. The
     * first- and last-number names use the same Czech words as the visible
     * TEXT_NUMBERFILTER_FIRST_NUMBER and LAST_NUMBER texts, but they are separate keys.
     */
    public static final String ACCESSIBLE_NAME_SELECTFILTER_COMBO = "ACCESSIBLE_NAME_SELECTFILTER_COMBO";
    public static final String ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER = "ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER";
    public static final String ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER = "ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER";
    public static final String ACCESSIBLE_NAME_EDITSORT_COMBO = "ACCESSIBLE_NAME_EDITSORT_COMBO";

    // mcsftable resources
    public static final String TEXT_MCSFTABLE_BATCH_MSG = "TEXT_MCSFTABLE_BATCH_MSG";
    /**
     * Text shown when no data is available. The batch message key just above maps to a Czech
     * phrase about processing an update.
     */
    public static final String TEXT_MCSFTABLE_NO_DATA_MSG = "TEXT_MCSFTABLE_NO_DATA_MSG";
    /**
     * The value holds three numbered placeholders in java.text.MessageFormat style, read as total,
     * displayed and selected counts in that order. Formatted with 120, 15 and 3, it reads Celkem:
     * 120 Zobrazeno: 15 Vybráno: 3. Under MessageFormat, a placeholder with no matching argument
     * stays in the output as literal text.
     */
    public static final String TEXT_MCSFTABLE_STATUS_AREA = "TEXT_MCSFTABLE_STATUS_AREA";
    /**
     * Submenu titles for the filter and sort groups of the table menu. Neither has a mnemonic key.
     */
    public static final String TEXT_MCSFTABLE_FILTER_SUBMENU = "TEXT_MCSFTABLE_FILTER_SUBMENU";
    public static final String TEXT_MCSFTABLE_SORT_SUBMENU = "TEXT_MCSFTABLE_SORT_SUBMENU";
    /**
     * From here down, each _MENUITEM key pairs with a _MNEMONIC key whose value is a single
     * character. The character's case is kept exactly as written, for example the lowercase r and
     * t further down.
     */
    public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM";
    public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC";
    public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM";
    public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC";
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM";
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC";
    /**
     * Select-all and deselect-all are menu items of the table itself, not of a filter. Their
     * mnemonics are S and D.
     */
    public static final String TEXT_MCSFTABLE_SELECT_ALL_MENUITEM = "TEXT_MCSFTABLE_SELECT_ALL_MENUITEM";
    public static final String TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC = "TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC";
    public static final String TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM = "TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM";
    public static final String TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC = "TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC";
    /**
     * Clearing all sorts and clearing one sort are separate keys, with mnemonics C and lowercase
     * r.
     */
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM";
    public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC";
    public static final String TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM = "TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM";
    public static final String TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC";
    /**
     * Sort direction menu items. Descending uses lowercase t and ascending uses A.
     */
    public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM = "TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM";
    public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC = "TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC";
    public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM = "TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM";
    public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC = "TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC";
    /**
     * Apply and unapply filter items, with mnemonics A and U. Unapply maps to a Czech phrase
     * meaning cancel use of the filter.
     */
    public static final String TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM = "TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM";
    public static final String TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC = "TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC";
    public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM";
    public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC";
    /**
     * Edit filter and edit sort both map to the Czech verb Editovat followed by the noun, and both
     * have the mnemonic E.
     */
    public static final String TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM = "TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM";
    public static final String TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC = "TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC";
    public static final String TEXT_MCSFTABLE_EDIT_SORT_MENUITEM = "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM";
    public static final String TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC = "TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC";
    /**
     * Tooltip text for the control that opens the table menu.
     */
    public static final String TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP = "TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP";
    /**
     * Title for the selection column; its Czech value is the verb Vybrat.
     */
    public static final String TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE = "TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE";
    /**
     * The angle brackets are part of the Czech value and show up literally wherever the text is
     * displayed.
     */
    public static final String TEXT_MCSFTABLE_NO_FILTER = "TEXT_MCSFTABLE_NO_FILTER";

    // filter resources 
    public static final String TEXT_BOOLEANFILTER_HELPTEXT = "TEXT_BOOLEANFILTER_HELPTEXT";
    /**
     * Boolean filter texts come as header, button and mnemonic triples for the true and false
     * choices, plus a button and mnemonic for all items. Each header value is the shorter form of
     * its button value, such as Zaškrtnuté against Zaškrtnuté položky.
     */
    public static final String TEXT_BOOLEANFILTER_TRUE_HEADER = "TEXT_BOOLEANFILTER_TRUE_HEADER";
    public static final String TEXT_BOOLEANFILTER_TRUE_BUTTON = "TEXT_BOOLEANFILTER_TRUE_BUTTON";
    /**
     * Mnemonics for the boolean choices are C, U and A.
     */
    public static final String TEXT_BOOLEANFILTER_TRUE_MNEMONIC = "TEXT_BOOLEANFILTER_TRUE_MNEMONIC";
    public static final String TEXT_BOOLEANFILTER_FALSE_HEADER = "TEXT_BOOLEANFILTER_FALSE_HEADER";
    public static final String TEXT_BOOLEANFILTER_FALSE_BUTTON = "TEXT_BOOLEANFILTER_FALSE_BUTTON";
    public static final String TEXT_BOOLEANFILTER_FALSE_MNEMONIC = "TEXT_BOOLEANFILTER_FALSE_MNEMONIC";
    public static final String TEXT_BOOLEANFILTER_EITHER_BUTTON = "TEXT_BOOLEANFILTER_EITHER_BUTTON";
    public static final String TEXT_BOOLEANFILTER_EITHER_MNEMONIC = "TEXT_BOOLEANFILTER_EITHER_MNEMONIC";

    /**
     * The help text has its own mnemonic, T, the same character as the text field's mnemonic.
     */
    public static final String TEXT_STRINGFILTER_HELPTEXT = "TEXT_STRINGFILTER_HELPTEXT";
    public static final String TEXT_STRINGFILTER_HELPTEXT_MNEMONIC = "TEXT_STRINGFILTER_HELPTEXT_MNEMONIC";
    public static final String TEXT_STRINGFILTER_TEXT = "TEXT_STRINGFILTER_TEXT";
    public static final String TEXT_STRINGFILTER_TEXT_MNEMONIC = "TEXT_STRINGFILTER_TEXT_MNEMONIC";
    /**
     * The key string here is TEXT_STRINGFILTER_CONTAINS_BUTTON, which is longer than the field
     * name. The same holds for STARTSWITH and ENDSWITH below. A lookup that writes the field name
     * as a literal string would not find these rows; going through the constants does.
     */
    public static final String TEXT_STRINGFILTER_CONTAINS = "TEXT_STRINGFILTER_CONTAINS_BUTTON";
    public static final String TEXT_STRINGFILTER_STARTSWITH = "TEXT_STRINGFILTER_STARTSWITH_BUTTON";
    public static final String TEXT_STRINGFILTER_ENDSWITH = "TEXT_STRINGFILTER_ENDSWITH_BUTTON";
    /**
     * The match and emptiness choices use key strings identical to their field names, unlike the
     * three position choices above.
     */
    public static final String TEXT_STRINGFILTER_MATCHES = "TEXT_STRINGFILTER_MATCHES";
    public static final String TEXT_STRINGFILTER_IS_EMPTY = "TEXT_STRINGFILTER_IS_EMPTY";
    public static final String TEXT_STRINGFILTER_NOT_EMPTY = "TEXT_STRINGFILTER_NOT_EMPTY";
    /**
     * Match-case checkbox label and its mnemonic M.
     */
    public static final String TEXT_STRINGFILTER_MATCHCASE_BUTTON = "TEXT_STRINGFILTER_MATCHCASE_BUTTON";
    public static final String TEXT_STRINGFILTER_MATCHCASE_MNEMONIC = "TEXT_STRINGFILTER_MATCHCASE_MNEMONIC";

    /**
     * Help texts for the select and status filters. Each is one Czech sentence ending with a
     * trailing space.
     */
    public static final String TEXT_SELECTFILTER_HELPTEXT = "TEXT_SELECTFILTER_HELPTEXT";
    public static final String TEXT_STATUSFILTER_HELPTEXT = "TEXT_STATUSFILTER_HELPTEXT";

    /**
     * Date filter texts: from and to labels with mnemonics F and T, first and last date texts, and
     * DATES_ON, whose Czech value is simply Data.
     */
    public static final String TEXT_DATEFILTER_HELPTEXT = "TEXT_DATEFILTER_HELPTEXT";
    public static final String TEXT_DATEFILTER_TO_LABEL = "TEXT_DATEFILTER_TO_LABEL";
    public static final String TEXT_DATEFILTER_TO_MNEMONIC = "TEXT_DATEFILTER_TO_MNEMONIC";
    public static final String TEXT_DATEFILTER_FROM_LABEL = "TEXT_DATEFILTER_FROM_LABEL";
    public static final String TEXT_DATEFILTER_FROM_MNEMONIC = "TEXT_DATEFILTER_FROM_MNEMONIC";
    public static final String TEXT_DATEFILTER_FIRST_DATE = "TEXT_DATEFILTER_FIRST_DATE";
    public static final String TEXT_DATEFILTER_LAST_DATE = "TEXT_DATEFILTER_LAST_DATE";
    public static final String TEXT_DATEFILTER_DATES_ON = "TEXT_DATEFILTER_DATES_ON";
        
    /**
     * Number filter texts reuse the date filter's Od and Do labels and its F and T mnemonics. They
     * add four comparison choices and an inclusive toggle.
     */
    public static final String TEXT_NUMBERFILTER_HELPTEXT = "TEXT_NUMBERFILTER_HELPTEXT";
    public static final String TEXT_NUMBERFILTER_TO_LABEL = "TEXT_NUMBERFILTER_TO_LABEL";
    public static final String TEXT_NUMBERFILTER_TO_MNEMONIC = "TEXT_NUMBERFILTER_TO_MNEMONIC";
    public static final String TEXT_NUMBERFILTER_FROM_LABEL = "TEXT_NUMBERFILTER_FROM_LABEL";
    public static final String TEXT_NUMBERFILTER_FROM_MNEMONIC = "TEXT_NUMBERFILTER_FROM_MNEMONIC";
    /**
     * The visible first- and last-number texts. The accessible names declared earlier carry the
     * same Czech words under different keys.
     */
    public static final String TEXT_NUMBERFILTER_FIRST_NUMBER = "TEXT_NUMBERFILTER_FIRST_NUMBER";
    public static final String TEXT_NUMBERFILTER_LAST_NUMBER = "TEXT_NUMBERFILTER_LAST_NUMBER";
    /**
     * Comparison choice labels for greater than, less than, equal to and not equal to.
     */
    public static final String TEXT_NUMBERFILTER_GREATER_THAN = "TEXT_NUMBERFILTER_GREATER_THAN";
    public static final String TEXT_NUMBERFILTER_LESS_THAN = "TEXT_NUMBERFILTER_LESS_THAN";
    public static final String TEXT_NUMBERFILTER_EQUAL_TO = "TEXT_NUMBERFILTER_EQUAL_TO";
    public static final String TEXT_NUMBERFILTER_NOT_EQUAL_TO = "TEXT_NUMBERFILTER_NOT_EQUAL_TO";
    /**
     * Inclusive toggle label Inkluzivní with mnemonic I.
     */
    public static final String TEXT_NUMBERFILTER_INCLUSIVE_BUTTON = "TEXT_NUMBERFILTER_INCLUSIVE_BUTTON";
    public static final String TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC = "TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC";

    /**
     * OK and Cancel texts for the filter edit dialog.
     */
    public static final String TEXT_FILTER_OK_BUTTON = "TEXT_FILTER_OK_BUTTON";
    public static final String TEXT_FILTER_CANCEL_BUTTON = "TEXT_FILTER_CANCEL_BUTTON";
    /**
     * One placeholder, {0}, in the same MessageFormat style as the status area. Filled with a
     * column title such as Stav, it reads Filtr pro Stav.
     */
    public static final String TEXT_FILTER_EDIT_DIALOG_TITLE = "TEXT_FILTER_EDIT_DIALOG_TITLE";
    /**
     * A fixed text, Editovat filtr, with no placeholder, separate from the formatted dialog title
     * above.
     */
    public static final String TEXT_FILTER_EDIT_DIALOG_TITLEBAR = "TEXT_FILTER_EDIT_DIALOG_TITLEBAR";

    // edit sort dialog resources
    public static final String TEXT_EDITSORT_HELPTEXT = "TEXT_EDITSORT_HELPTEXT";
    /**
     * Sort direction choices for the edit-sort combo boxes. The help text just above is two string
     * literals joined with + at compile time into one value; its second sentence asks the user to
     * choose each column only once.
     */
    public static final String TEXT_EDITSORT_COMBO_ASCENDING = "TEXT_EDITSORT_COMBO_ASCENDING";
    public static final String TEXT_EDITSORT_COMBO_DESCENDING = "TEXT_EDITSORT_COMBO_DESCENDING";
    /**
     * Five label and mnemonic pairs, one per sort level from first to fifth. The mnemonics are F,
     * S, T, lowercase o and lowercase i.
     */
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_1 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_1";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_2 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_2";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_3 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_3";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_4 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_4";
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4";
    public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_5 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_5";
    /**
     * The fifth level is the last key of this kind, so the edit-sort texts cover exactly five
     * levels.
     */
    public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5";

    /**
     * Each table image key maps to a GIF path whose file name is the key without IMAGE_ and in
     * lowercase. For example, IMAGE_MCSFTABLE_FILTER_DIRTY maps to mcsftable_filter_dirty.gif in
     * the package folder itself.
     */
    public static final String IMAGE_MCSFTABLE_FILTER_DIRTY         = "IMAGE_MCSFTABLE_FILTER_DIRTY";
    public static final String IMAGE_MCSFTABLE_FILTER_OFF           = "IMAGE_MCSFTABLE_FILTER_OFF";
    public static final String IMAGE_MCSFTABLE_FILTER_ON            = "IMAGE_MCSFTABLE_FILTER_ON";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING       = "IMAGE_MCSFTABLE_SORT_ASCENDING";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_ON    = "IMAGE_MCSFTABLE_SORT_ASCENDING_ON";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING      = "IMAGE_MCSFTABLE_SORT_DESCENDING";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_ON   = "IMAGE_MCSFTABLE_SORT_DESCENDING_ON";
    /**
     * The numbered ascending and descending images run from 1 to 5, the same range as the
     * edit-sort level labels.
     */
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_1     = "IMAGE_MCSFTABLE_SORT_ASCENDING_1";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_2     = "IMAGE_MCSFTABLE_SORT_ASCENDING_2";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_3     = "IMAGE_MCSFTABLE_SORT_ASCENDING_3";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_4     = "IMAGE_MCSFTABLE_SORT_ASCENDING_4";
    public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_5     = "IMAGE_MCSFTABLE_SORT_ASCENDING_5";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_1    = "IMAGE_MCSFTABLE_SORT_DESCENDING_1";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_2    = "IMAGE_MCSFTABLE_SORT_DESCENDING_2";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_3    = "IMAGE_MCSFTABLE_SORT_DESCENDING_3";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_4    = "IMAGE_MCSFTABLE_SORT_DESCENDING_4";
    public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_5    = "IMAGE_MCSFTABLE_SORT_DESCENDING_5"; 

    /**
     * Node handle images sit in the images subfolder, unlike the table images, which sit directly
     * in the package folder.
     */
    public static final String IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE = "IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE";
    public static final String IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE = "IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE";
    
    /**
     * The NAME_ keys map to bare file names with no folder part.
     * IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE gives a path ending in images/ExpandedNode.gif, and
     * NAME_IMAGE_PORTFOLIO_EXPANDED_NODE gives just ExpandedNode.gif. These rows sit in the
     * non-translatable section.
     */
    public static final String NAME_IMAGE_PORTFOLIO_EXPANDED_NODE = "NAME_IMAGE_PORTFOLIO_EXPANDED_NODE";
    public static final String NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE = "NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE";
    
    /**
     * Title bar and frame button images. Most buttons come in a plain, a _PUSH and an _NF form,
     * and the file name puts nf_ in front for the _NF form. For example, IMAGE_CLOSE_NF_ICON maps
     * to images/nf_close.gif.
     */
    public static final String IMAGE_TITLE_LEFT = "IMAGE_TITLE_LEFT";
    public static final String IMAGE_TITLE_LEFT_NF = "IMAGE_TITLE_LEFT_NF";     // NF = no focus
    public static final String IMAGE_TITLE_FILL = "IMAGE_TITLE_FILL";
    public static final String IMAGE_CLOSE_ICON = "IMAGE_CLOSE_ICON";
    public static final String IMAGE_CLOSE_PUSH_ICON = "IMAGE_CLOSE_PUSH_ICON";
    public static final String IMAGE_CLOSE_NF_ICON = "IMAGE_CLOSE_NF_ICON";
    public static final String IMAGE_DETACH_ICON = "IMAGE_DETACH_ICON";
    public static final String IMAGE_DETACH_PUSH_ICON = "IMAGE_DETACH_PUSH_ICON";
    public static final String IMAGE_DETACH_NF_ICON = "IMAGE_DETACH_NF_ICON";
    public static final String IMAGE_MINIMIZE_ICON = "IMAGE_MINIMIZE_ICON";
    public static final String IMAGE_MINIMIZE_PUSH_ICON = "IMAGE_MINIMIZE_PUSH_ICON";
    public static final String IMAGE_MINIMIZE_NF_ICON = "IMAGE_MINIMIZE_NF_ICON";
    /**
     * Lock state images map to images/unlocked.gif and images/locked.gif.
     */
    public static final String IMAGE_UNLOCK_ICON = "IMAGE_UNLOCK_ICON"; 
    public static final String IMAGE_LOCKED_ICON = "IMAGE_LOCKED_ICON"; 
    public static final String IMAGE_PUSHPIN_NF_ICON = "IMAGE_PUSHPIN_NF_ICON";
    
    
    /**
     * Bare file names, with no folder part, for the title bar and frame button images. Their rows
     * come after the BEGIN NON_TRANSLATABLE_CONSTANTS marker.
     */
    public static final String NAME_IMAGE_CLOSE_ICON = "NAME_IMAGE_CLOSE_ICON";
    public static final String NAME_IMAGE_CLOSE_PUSH_ICON = "NAME_IMAGE_CLOSE_PUSH_ICON";
    public static final String NAME_IMAGE_CLOSE_NF_ICON = "NAME_IMAGE_CLOSE_NF_ICON";
    public static final String NAME_IMAGE_DETACH_ICON = "NAME_IMAGE_DETACH_ICON";
    public static final String NAME_IMAGE_DETACH_PUSH_ICON = "NAME_IMAGE_DETACH_PUSH_ICON";
    public static final String NAME_IMAGE_DETACH_NF_ICON = "NAME_IMAGE_DETACH_NF_ICON";
    public static final String NAME_IMAGE_MINIMIZE_ICON = "NAME_IMAGE_MINIMIZE_ICON";
    public static final String NAME_IMAGE_MINIMIZE_PUSH_ICON = "NAME_IMAGE_MINIMIZE_PUSH_ICON";
    public static final String NAME_IMAGE_MINIMIZE_NF_ICON = "NAME_IMAGE_MINIMIZE_NF_ICON";
    public static final String NAME_IMAGE_UNLOCK_ICON = "NAME_IMAGE_UNLOCK_ICON";
    public static final String NAME_IMAGE_LOCKED_ICON = "NAME_IMAGE_LOCKED_ICON";
    public static final String NAME_IMAGE_PUSHPIN_NF_ICON = "NAME_IMAGE_PUSHPIN_NF_ICON";
    
    public static final String NAME_IMAGE_TITLE_LEFT = "NAME_IMAGE_TITLE_LEFT";
    public static final String NAME_IMAGE_TITLE_LEFT_NF = "NAME_IMAGE_TITLE_LEFT_NF";     // NF = no focus
    public static final String NAME_IMAGE_TITLE_FILL = "NAME_IMAGE_TITLE_FILL";


    
    // Frame button tool tips
    public static final String TEXT_LOCK_TOGGLE_BTN_TIP = "TEXT_LOCK_TOGGLE_BTN_TIP";
    /**
     * Tooltip texts for the frame buttons. The detach value, Odpojení, ends with a trailing space,
     * which any caller comparing or joining strings will see.
     */
    public static final String TEXT_HIDE_TOGGLE_BTN_TIP = "TEXT_HIDE_TOGGLE_BTN_TIP";
    public static final String TEXT_CLOSE_BTN_TIP = "TEXT_CLOSE_BTN_TIP";
    public static final String TEXT_DETACH_BTN_TIP = "TEXT_DETACH_BTN_TIP";
    
    /**
     * Tooltip for the next button; its value is Další.
     */
    public static final String TEXT_NEXT_UI_BTN_TIP = "TEXT_NEXT_UI_BTN_TIP";
    
    // UilHeaderPanel
    public static final String TEXT_HEADER_PANEL_LAYOUT_ERROR = "TEXT_HEADER_PANEL_LAYOUT_ERROR";
    
    /**
     * Display text for the portfolio button is Moje práce. Its accessible name is Portfolio and
     * its tooltip reads Přepnout portfolio.
     */
    public static final String TEXT_PORTFOLIO_BUTTON = "TEXT_PORTFOLIO_BUTTON";

    public static final String TEXT_PORTFOLIO_BUTTON_TIP         = "TEXT_PORTFOLIO_BUTTON_TIP";
    
    /**
     * The console portfolio title is Portfolio. The error text below says only UilConsoleRootPane
     * can be set as the root pane of UilConsoleFrame; unlike most error texts here, it has no
     * trailing space.
     */
    public static final String TEXT_CONSOLE_PORTFOLIO_TITLE         = "TEXT_CONSOLE_PORTFOLIO_TITLE";
    public static final String TEXT_CONSOLE_ROOTPANE_ERROR           = "TEXT_CONSOLE_ROOTPANE_ERROR";
    
    // Portfolio Button Background Images
    public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON     = "IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON";
    /**
     * The portfolio button background comes as left, middle and right pieces for the closed and
     * open states, six paths in all. The open-state files use the word opened, as in
     * portfolio_button_left_opened.gif.
     */
    public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON   = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON    = "IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON       = "IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON     = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON";
    public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON      = "IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON";
    
    /**
     * Accessible name and description for the portfolio button; the description says the control
     * switches the portfolio view.
     */
    public static final String ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON";
    public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON";

    /**
     * The console FDA button has four image states: normal, mouse-over, pushed and unavailable.
     * Each file name ends in _24. It also has a tooltip, an accessible name and a description,
     * whose Czech texts speak of switching help at component level.
     */
    public static final String IMAGE_CONSOLE_FDA_BUTTON_ICON               = "IMAGE_CONSOLE_FDA_BUTTON_ICON";
    public static final String IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON     = "IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON";
    public static final String IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON        = "IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON";
    public static final String IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON       = "IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON";
    public static final String TEXT_CONSOLE_FDA_BUTTON_TIP                 = "TEXT_CONSOLE_FDA_BUTTON_TIP";
    public static final String ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON         = "ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON";
    public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON";

    /**
     * The console help button follows the same pattern of four image states and three texts. Its
     * Czech texts speak of a user assistant.
     */
    public static final String IMAGE_CONSOLE_HELP_BUTTON_ICON              = "IMAGE_CONSOLE_HELP_BUTTON_ICON";
    public static final String IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON    = "IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON";
    public static final String IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON       = "IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON";
    public static final String IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON      = "IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON";
    public static final String TEXT_CONSOLE_HELP_BUTTON_TIP                = "TEXT_CONSOLE_HELP_BUTTON_TIP";
    public static final String ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON         = "ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON";
    public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON";

    /**
     * Task bar button images: a default image whose file name ends in _16, and a close image.
     */
    public static final String IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON          = "IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON";
    public static final String IMAGE_TASK_BAR_BUTTON_CLOSE_ICON            = "IMAGE_TASK_BAR_BUTTON_CLOSE_ICON";
    
    /**
     * Bare file names for the six portfolio button pieces. Each is the last part of the matching
     * path above, with the word opened for the open state.
     */
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED     = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED   = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED    = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN       = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN     = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN";
    public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN      = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN";
    
    // color schemes
    public static final String TEXT_PURPLE_COLOR_SCHEME = "TEXT_PURPLE_COLOR_SCHEME";
    /**
     * Display names for the color schemes, one per key. The default scheme's value is Předvolené.
     */
    public static final String TEXT_BLUE_COLOR_SCHEME = "TEXT_BLUE_COLOR_SCHEME";
    public static final String TEXT_TEAL_COLOR_SCHEME = "TEXT_TEAL_COLOR_SCHEME";
    public static final String TEXT_GREEN_COLOR_SCHEME = "TEXT_GREEN_COLOR_SCHEME";
    public static final String TEXT_TAN_COLOR_SCHEME = "TEXT_TAN_COLOR_SCHEME";
    public static final String TEXT_HC_WHITE_COLOR_SCHEME = "TEXT_HC_WHITE_COLOR_SCHEME";
    public static final String TEXT_HC_BLACK_COLOR_SCHEME = "TEXT_HC_BLACK_COLOR_SCHEME";
    public static final String TEXT_DEFAULT_COLOR_SCHEME = "TEXT_DEFAULT_COLOR_SCHEME";

    /**
     * Returns the key-value table. Each row is a two-element array holding a key and then its
     * value. Because contents_ is a static final field built during class initialization, it is
     * filled before any instance method can run.
     */
    public Object[][] getContents()
    {
        // The same array is returned on every call and for every instance, with no copy made. A
        // change made to a row through the returned array would be seen by later callers.
        return contents_;
    }

    /**
     * Comments divide the rows into translated text, then image paths, then non-translatable file
     * names, followed by a final row whose key and value are both empty strings. The four
     * message-box _NAME rows carry Czech text although they sit among the paths. Several rows
     * close with a brace placed after a section comment, as in the TEXT_NEXT_UI_BTN_TIP row, so
     * the }, { that ends one row and opens the next must stay intact when comments move. Every key
     * read here is a compile-time constant, so initializing this field after them needs no special
     * ordering.
     */
    private static final Object[][] contents_ =
        {
        //
        // BEGIN LOCAL_CONSTANTS
        //
    		{ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON, "Portfolio"},
    		{ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON, "Přepnout zobrazení portfolia"},
    		{ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON, "Nápověda na úrovni komponenty"},
    		{ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON, "Přepnout zobrazení Nápovědy na úrovni komponenty"},
    		{ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON, "Asistent uživatele"},
    		{ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON, "Přepnout zobrazení asistenta uživatele"},
            {ACCESSIBLE_NAME_DATEFIELD_DAY,                 "Datum"},
            {ACCESSIBLE_NAME_DATEFIELD_MONTH,               "Měsíc"},
            {ACCESSIBLE_NAME_DATEFIELD_YEAR,                "Rok"},
            {ACCESSIBLE_NAME_TIMEFIELD_HOURS,               "Hodiny"},
            {ACCESSIBLE_NAME_TIMEFIELD_MINUTES,             "Minuty"},
            {ACCESSIBLE_NAME_TIMEFIELD_SECONDS,             "Sekundy"},
            {ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS,        "Milisekundy"},
            {ACCESSIBLE_NAME_TIMEFIELD_AM_PM,               "AM PM"},
            {ACCESSIBLE_NAME_STRINGFILTER_COMBO, "Pozice textu"},
            {ACCESSIBLE_NAME_SELECTFILTER_COMBO, "Položky k zobrazení"},
            {ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER, "První číslo"},
            {ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER, "Poslední číslo"},
            {ACCESSIBLE_NAME_EDITSORT_COMBO, "Pořadí pro setřiďování"},
            
            // Panes, etc:
            {TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR,       "Parametr incrementWidth musí být větší než nula. "},
            {TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR,          "Parametr newSpacer musí být větší nebo roven nule. "},
            {TEXT_BUTTONPANEL_LAYOUT_ERROR,                 "Třída UilButtonPanel má vlastní rozvržení, které se nemá přepisovat. "},
            { TEXT_FDA_DEFAULT_TITLE,""},
            {TEXT_FDA_DEFAULT_HELP, "Žádný popis není k dispozici. "},
            
            {TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR,           "Třída UilLabelledComponent má vlastní rozvržení, které se nemá přepisovat. "},
            {TEXT_HEADER_PANEL_LAYOUT_ERROR,
              "Třída UilHeaderPanelBean akceptuje pouze rozvržení okrajů. "},
            {TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP, "Otevřít menu tabulky"},
            {TEXT_MCSFTABLE_FILTER_SUBMENU, "Filtr"},
            {TEXT_MCSFTABLE_SORT_SUBMENU, "Setřídit"},
            {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM, "Zobrazit řádek filtru"},
            {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC, "S"},
            {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM, "Skrýt řádek filtru"},
            {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC, "H"},
            {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM, "Vyčistit všechny filtry"},
            {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC, "C"},
            {TEXT_MCSFTABLE_SELECT_ALL_MENUITEM, "Vybrat vše"},
            {TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC, "S"},
            {TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM, "Zrušit volbu všeho"},
            {TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC, "D"},
            {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM, "Vyčistit všechno třídění"},
            {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC, "C"},
            {TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM, "Vyčistit třídění"},
            {TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC, "r"},
            {TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM, "Setřídit sestupně"},
            {TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC, "t"},
            {TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM, "Setřídit vzestupně"},
            {TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC, "A"},
            {TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM, "Použít filtr"},
            {TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC, "A"},
            {TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM, "Zrušit použití filtru"},
            {TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC, "U"},
            {TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM, "Editovat filtr"},
            {TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC, "E"},
            {TEXT_MCSFTABLE_EDIT_SORT_MENUITEM, "Editovat třídění"},
            {TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC, "E"},
            {TEXT_MCSFTABLE_STATUS_AREA, "Celkem: {0} Zobrazeno: {1} Vybráno: {2}"},
            {TEXT_MCSFTABLE_BATCH_MSG, "Zpracování aktualizace"},
            {TEXT_MCSFTABLE_NO_DATA_MSG, "Žádná data nejsou momentálně k dispozici"},
            {TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE, "Vybrat"},
            {TEXT_MCSFTABLE_NO_FILTER, "<bez filtru>"},

            {TEXT_FILTER_OK_BUTTON, "OK"},
            {TEXT_FILTER_CANCEL_BUTTON, "Zrušit"},
            {TEXT_FILTER_EDIT_DIALOG_TITLE, "Filtr pro {0}"},
            {TEXT_FILTER_EDIT_DIALOG_TITLEBAR, "Editovat filtr"},
            {TEXT_BOOLEANFILTER_HELPTEXT, "Vybrat položky k zobrazení. "},
            {TEXT_BOOLEANFILTER_TRUE_HEADER, "Zaškrtnuté"},
            {TEXT_BOOLEANFILTER_TRUE_BUTTON, "Zaškrtnuté položky"},
            {TEXT_BOOLEANFILTER_TRUE_MNEMONIC, "C"},
            {TEXT_BOOLEANFILTER_FALSE_HEADER, "Nezaškrtnuté"},
            {TEXT_BOOLEANFILTER_FALSE_BUTTON, "Nezaškrtnuté položky"},
            {TEXT_BOOLEANFILTER_FALSE_MNEMONIC, "U"},
            {TEXT_BOOLEANFILTER_EITHER_BUTTON, "Všechny položky"},
            {TEXT_BOOLEANFILTER_EITHER_MNEMONIC, "A"},
            {TEXT_STRINGFILTER_HELPTEXT, "Zapište text k zobrazení. "},
            {TEXT_STRINGFILTER_HELPTEXT_MNEMONIC, "T"},
            {TEXT_STRINGFILTER_TEXT, "Text"},
            {TEXT_STRINGFILTER_TEXT_MNEMONIC, "T"},
            {TEXT_STRINGFILTER_CONTAINS, "Obsahuje"},
            {TEXT_STRINGFILTER_STARTSWITH, "Začíná"},
            {TEXT_STRINGFILTER_ENDSWITH, "Končí"},
            {TEXT_STRINGFILTER_MATCHES, "Odpovídá"},
            {TEXT_STRINGFILTER_IS_EMPTY, "Je prázdný"},
            {TEXT_STRINGFILTER_NOT_EMPTY, "Není prázdný"},
            {TEXT_STRINGFILTER_MATCHCASE_BUTTON, "Rozlišovat velikost písmen"},
            {TEXT_STRINGFILTER_MATCHCASE_MNEMONIC, "M"},
            {TEXT_SELECTFILTER_HELPTEXT, "Vybrat položku k zobrazení. "},
            {TEXT_STATUSFILTER_HELPTEXT, "Vybrat hodnoty k zobrazení. "},
            {TEXT_DATEFILTER_HELPTEXT, "Vybrat časový interval k zobrazení. "},
            {TEXT_DATEFILTER_TO_LABEL, "Do"},
            {TEXT_DATEFILTER_TO_MNEMONIC, "T"},
            {TEXT_DATEFILTER_FROM_LABEL, "Od"},
            {TEXT_DATEFILTER_FROM_MNEMONIC, "F"},
            {TEXT_DATEFILTER_FIRST_DATE, "První datum"},
            {TEXT_DATEFILTER_LAST_DATE, "Poslední datum"},
            {TEXT_DATEFILTER_DATES_ON, "Data"},
            {TEXT_NUMBERFILTER_HELPTEXT, "Vyberte rozsah čísel k zobrazení. "},
            {TEXT_NUMBERFILTER_TO_LABEL, "Do"},
            {TEXT_NUMBERFILTER_TO_MNEMONIC, "T"},
            {TEXT_NUMBERFILTER_FROM_LABEL, "Od"},
            {TEXT_NUMBERFILTER_FROM_MNEMONIC, "F"},
            {TEXT_NUMBERFILTER_FIRST_NUMBER, "První číslo"},
            {TEXT_NUMBERFILTER_LAST_NUMBER, "Poslední číslo"},
            {TEXT_NUMBERFILTER_GREATER_THAN, "Čísla větší než"},
            {TEXT_NUMBERFILTER_LESS_THAN, "Čísla menší než"},
            {TEXT_NUMBERFILTER_EQUAL_TO, "Rovná se"},
            {TEXT_NUMBERFILTER_NOT_EQUAL_TO, "Nerovná se"},
            {TEXT_NUMBERFILTER_INCLUSIVE_BUTTON, "Inkluzivní"},
            {TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC, "I"},
            {TEXT_EDITSORT_HELPTEXT, 
                "Vyberte sloupce k setřídění a odpovídající pořadí pro třídění. " +
                "Při výběru kritérií k setřídění vyberte sloupec pouze jednou. "},
            {TEXT_EDITSORT_COMBO_ASCENDING, "Vzestupně"},
            {TEXT_EDITSORT_COMBO_DESCENDING, "Sestupně"},
            {TEXT_EDITSORT_SORT_COLUMN_LABEL_1, "První třídění"},
            {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1, "F"},
            {TEXT_EDITSORT_SORT_COLUMN_LABEL_2, "Druhé třídění"},
            {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2, "S"},
            {TEXT_EDITSORT_SORT_COLUMN_LABEL_3, "Třetí třídění"},
            {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3, "T"},
            {TEXT_EDITSORT_SORT_COLUMN_LABEL_4, "Čtvrté třídění"},
            {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4, "o"},
            {TEXT_EDITSORT_SORT_COLUMN_LABEL_5, "Páté třídění"},
            {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5, "i"},
            {TEXT_NOTEBOOK_OK_BUTTON, "OK"},
            {TEXT_NOTEBOOK_APPLY_BUTTON, "Použít"},
            {TEXT_NOTEBOOK_CANCEL_BUTTON, "Zrušit"},
            {TEXT_LOCK_TOGGLE_BTN_TIP, "Zamknout seznam úloh"},
            {TEXT_HIDE_TOGGLE_BTN_TIP, "Skrýt seznam úloh"},
            {TEXT_CLOSE_BTN_TIP, "Zavřít"},
            {TEXT_DETACH_BTN_TIP, "Odpojení "},
            {TEXT_NEXT_UI_BTN_TIP, "Další"
            
            // Color schemes
            }, {TEXT_PURPLE_COLOR_SCHEME, "Fialová"},
            {TEXT_BLUE_COLOR_SCHEME, "Modrá"},
            {TEXT_TEAL_COLOR_SCHEME, "Teal"},
            {TEXT_GREEN_COLOR_SCHEME, "Zelená"},
            {TEXT_TAN_COLOR_SCHEME, "Žlutohnědá"},
            {TEXT_HC_WHITE_COLOR_SCHEME, "Vysoce kontrastní bílá"},
            {TEXT_HC_BLACK_COLOR_SCHEME, "Vysoce kontrastní černá"},
            {TEXT_DEFAULT_COLOR_SCHEME, "Předvolené"}, {TEXT_UNPARENTED_MODALITY_ERROR,
            "Musíte zavřít toto okno, než něco provedete v jakémkoli jiném okně aplikace. Jinak nebudete moci vstoupit do TÉTO aplikace. "},
            {TEXT_PORTFOLIO_BUTTON, "Moje práce"},
            {TEXT_PORTFOLIO_BUTTON_TIP, "Přepnout portfolio"},
            {TEXT_CONSOLE_FDA_BUTTON_TIP, "Přepnout nápovědu na úrovni komponenty"},
            {TEXT_CONSOLE_HELP_BUTTON_TIP, "Přepnout asistenta uživatele"
            }, {TEXT_CONSOLE_ROOTPANE_ERROR, "Pouze UilConsoleRootPane lze nastavit jako kořenové podokno UilConsoleFrame"},
            {TEXT_CONSOLE_PORTFOLIO_TITLE, "Portfolio"
            
            //
            // END LOCAL_CONSTANTS
            //
            }, {
            
        IMAGE_FDA_BACKGROUND,"/com/ibm/ps/uil/nls/FDA_background.gif"},
        {IMAGE_FDA_DEFAULT_ICON,"/com/ibm/ps/uil/nls/FDA_create_dialog_90.gif"
            }, {IMAGE_MESSAGEBOX_ERROR, "/com/ibm/ps/uil/nls/messagebox_error.gif"},
            {"IMAGE_MESSAGEBOX_ERROR_NAME", "Ikona okénka s chybovou zprávou"},
            {IMAGE_MESSAGEBOX_INFO, "/com/ibm/ps/uil/nls/messagebox_info.gif"},
            {"IMAGE_MESSAGEBOX_INFO_NAME", "Ikona okénka s informativní zprávou"},
            {IMAGE_MESSAGEBOX_WARNING, "/com/ibm/ps/uil/nls/messagebox_warning.gif"},
            {"IMAGE_MESSAGEBOX_WARNING_NAME", "Ikona okénka s varovnou zprávou"},
            {IMAGE_MESSAGEBOX_NOICON, "/com/ibm/ps/uil/nls/messagebox_noicon.gif"},
            {"IMAGE_MESSAGEBOX_NOICON_NAME", "Ikona okénka s nespecifikovanou zprávou"},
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
            {IMAGE_MCSFTABLE_SORT_DESCENDING_5, "/com/ibm/ps/uil/nls/mcsftable_sort_descending_5.gif"}, {IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE, "/com/ibm/ps/uil/nls/images/ExpandedNode.gif"},
            {IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE, "/com/ibm/ps/uil/nls/images/CollapsedNode.gif"}, {IMAGE_TITLE_LEFT, "/com/ibm/ps/uil/nls/images/titleleft.gif"
            }, {IMAGE_TITLE_LEFT_NF, "/com/ibm/ps/uil/nls/images/titleleft_nf.gif"}, {IMAGE_TITLE_FILL, "/com/ibm/ps/uil/nls/images/titlefill.gif"}, {IMAGE_CLOSE_ICON, "/com/ibm/ps/uil/nls/images/close.gif"}, {IMAGE_CLOSE_PUSH_ICON, "/com/ibm/ps/uil/nls/images/close_push.gif"}, {IMAGE_CLOSE_NF_ICON, "/com/ibm/ps/uil/nls/images/nf_close.gif"}, {IMAGE_DETACH_ICON, "/com/ibm/ps/uil/nls/images/detach.gif"}, {IMAGE_DETACH_PUSH_ICON, "/com/ibm/ps/uil/nls/images/detach_push.gif"}, {IMAGE_DETACH_NF_ICON, "/com/ibm/ps/uil/nls/images/nf_detach.gif"}, {IMAGE_MINIMIZE_ICON, "/com/ibm/ps/uil/nls/images/minimize.gif"}, {IMAGE_MINIMIZE_PUSH_ICON, "/com/ibm/ps/uil/nls/images/minimize_push.gif"}, {IMAGE_MINIMIZE_NF_ICON, "/com/ibm/ps/uil/nls/images/nf_minimize.gif"}, {IMAGE_UNLOCK_ICON, "/com/ibm/ps/uil/nls/images/unlocked.gif"}, {IMAGE_LOCKED_ICON, "/com/ibm/ps/uil/nls/images/locked.gif"}, {IMAGE_PUSHPIN_NF_ICON, "/com/ibm/ps/uil/nls/images/close.gif"
            
            // Portfolio Button Background Gif Images
            }, {IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_left_closed.gif"}, {IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_middle_closed.gif"}, {IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_right_closed.gif"}, {IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_left_opened.gif"}, {IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_middle_opened.gif"}, {IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON, "/com/ibm/ps/uil/nls/images/portfolio_button_right_opened.gif"}, {IMAGE_CONSOLE_FDA_BUTTON_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_24.gif"}, {IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_mouseover_24.gif"}, {IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_pushed_24.gif"}, {IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_unavail_24.gif"}, {IMAGE_CONSOLE_HELP_BUTTON_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_24.gif"}, {IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_mouseover_24.gif"}, {IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_pushed_24.gif"}, {IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_unavail_24.gif"}, {IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_default_16.gif"}, {IMAGE_TASK_BAR_BUTTON_CLOSE_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_close.gif"
            
        //
        // BEGIN NON_TRANSLATABLE_CONSTANTS
        //
        }, {
        
        NAME_IMAGE_PORTFOLIO_EXPANDED_NODE,"ExpandedNode.gif"}, {NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE,"CollapsedNode.gif"}, {
        
        NAME_IMAGE_CLOSE_ICON,"close.gif"}, {NAME_IMAGE_CLOSE_PUSH_ICON,"close_push.gif"}, {NAME_IMAGE_CLOSE_NF_ICON,"nf_close.gif"}, {NAME_IMAGE_DETACH_ICON,"detach.gif"}, {NAME_IMAGE_DETACH_PUSH_ICON,"detach_push.gif"}, {NAME_IMAGE_DETACH_NF_ICON,"nf_detach.gif"}, {NAME_IMAGE_MINIMIZE_ICON,"minimize.gif"}, {NAME_IMAGE_MINIMIZE_PUSH_ICON,"minimize.gif"}, {NAME_IMAGE_MINIMIZE_NF_ICON,"nf_minimize.gif"}, {NAME_IMAGE_UNLOCK_ICON,"unlocked.gif"}, {NAME_IMAGE_LOCKED_ICON,"locked.gif"}, {NAME_IMAGE_PUSHPIN_NF_ICON,"close.gif"}, {NAME_IMAGE_TITLE_LEFT,"titleleft.gif"}, {NAME_IMAGE_TITLE_LEFT_NF,"titleleft.gif"}, {NAME_IMAGE_TITLE_FILL,"titlefill.gif"
        
        // Portfolio Button Gif Names
        }, {NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED,"portfolio_button_left_closed.gif"}, {NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED,"portfolio_button_middle_closed.gif"}, {NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED,"portfolio_button_right_closed.gif"}, {NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN,"portfolio_button_left_opened.gif"}, {NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN,"portfolio_button_middle_opened.gif"}, {NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN,"portfolio_button_right_opened.gif"
        
        //
        // Trailing empty entry
        //
        }, {"", ""}
    };
}
