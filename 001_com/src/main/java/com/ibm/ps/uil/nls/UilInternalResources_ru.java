/*
 * Supplies the Russian-language table of interface text and image locations for the UI library's
 * components. Each public constant is a lookup key, and getContents hands back a single static
 * two-column array that pairs those keys with Russian messages, single-letter mnemonics,
 * placeholder patterns, bare file names, or slash-rooted .gif paths. Most keys are strings equal
 * to their constant's own name, but three string-filter keys are not. Other code should therefore
 * look entries up through the constants, never through literals rebuilt from the names. Nothing is
 * computed at run time: the table is fixed when the class initializes, and a key added here only
 * takes effect once a matching row exists in contents_.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

/**
 * The _ru suffix follows java.util.ResourceBundle's naming for a locale-specific variant of the
 * base name held in BUNDLENAME. The lookup behaviour itself comes from the superclass.
 */
public class UilInternalResources_ru extends UilCommonListResourceBundle
{
/**
 * Holds a license notice as a private constant; it is not one of the table rows and is not exposed
 * as a key.
 */
private static final String	COPYRIGHT	=
"Licensed Materials-Property of Example Vendor\nExample Vendor Presentation Services\n(C)Copyright Example Vendor Corp 2000,2002\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Vendor Corp";
/**
 * Base bundle name without the _ru locale suffix, so callers can name the bundle family rather
 * than this one variant.
 */
public static final String	BUNDLENAME	= "com.ibm.ps.uil.nls.UilInternalResources";
/**
 * Same string as BUNDLENAME; both names refer to one value, so changing one changes what the other
 * reports.
 */
public static final String	CLASS_NAME	= BUNDLENAME;
/**
 * The Russian message for this key names the incrementWidth parameter and says it must be
 * positive, so the text has to change if that parameter or its rule changes.
 */
public static final String	TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR	=
    "TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR";
/**
 * The message for this key names the newSpacer parameter and requires it to be non-negative (zero
 * allowed), unlike the strictly positive rule stated for incrementWidth.
 */
public static final String	TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR		=
    "TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR";
/**
 * The message names the UilButtonPanel class and says its own layout cannot be overridden; it is
 * text only, and the check that raises it lives elsewhere.
 */
public static final String	TEXT_BUTTONPANEL_LAYOUT_ERROR			= "TEXT_BUTTONPANEL_LAYOUT_ERROR";
/**
 * IMAGE_ keys map to slash-rooted resource paths ending in .gif, not to translated text, so a
 * Russian edit must leave these values as valid paths.
 */
public static final String	IMAGE_FDA_BACKGROUND					= "IMAGE_FDA_BACKGROUND";
public static final String	IMAGE_FDA_DEFAULT_ICON					= "IMAGE_FDA_DEFAULT_ICON";
/**
 * TEXT_FDA_DEFAULT_TITLE and TEXT_FDA_DEFAULT_HELP are the fallback title and help text; the help
 * value says, in Russian, that no description is available.
 */
public static final String	TEXT_FDA_DEFAULT_TITLE					= "TEXT_FDA_DEFAULT_TITLE";
public static final String	TEXT_FDA_DEFAULT_HELP					= "TEXT_FDA_DEFAULT_HELP";
/**
 * The ACCESSIBLE_NAME_ keys hold names for assistive technology rather than visible labels. Here
 * they name the day, month and year parts of a date field.
 */
public static final String	ACCESSIBLE_NAME_DATEFIELD_DAY			= "ACCESSIBLE_NAME_DATEFIELD_DAY";
public static final String ACCESSIBLE_NAME_DATEFIELD_MONTH = "ACCESSIBLE_NAME_DATEFIELD_MONTH";
public static final String ACCESSIBLE_NAME_DATEFIELD_YEAR = "ACCESSIBLE_NAME_DATEFIELD_YEAR";
/**
 * Accessible names for the parts of a time field, from hours down to milliseconds.
 */
public static final String ACCESSIBLE_NAME_TIMEFIELD_HOURS = "ACCESSIBLE_NAME_TIMEFIELD_HOURS";
public static final String ACCESSIBLE_NAME_TIMEFIELD_MINUTES = "ACCESSIBLE_NAME_TIMEFIELD_MINUTES";
public static final String ACCESSIBLE_NAME_TIMEFIELD_SECONDS = "ACCESSIBLE_NAME_TIMEFIELD_SECONDS";
public static final String ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS = "ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS";
/**
 * Unlike its neighbours, this key's table value stays in Latin letters as "AM PM" rather than a
 * Russian word.
 */
public static final String ACCESSIBLE_NAME_TIMEFIELD_AM_PM = "ACCESSIBLE_NAME_TIMEFIELD_AM_PM";
/**
 * This layout error names UilLabelledComponent and, like the button panel message, says its own
 * layout cannot be overridden.
 */
public static final String TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR			= "TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR";
/**
 * Each of the four message-box image keys also has a companion row whose key is built as this
 * constant plus "_NAME". For example, IMAGE_MESSAGEBOX_ERROR + "_NAME" gives
 * "IMAGE_MESSAGEBOX_ERROR_NAME", which maps to a Russian description of the error icon. No
 * constant is declared for these companion keys, so callers must build them by the same
 * concatenation.
 */
public static final String IMAGE_MESSAGEBOX_ERROR					= "IMAGE_MESSAGEBOX_ERROR";
public static final String IMAGE_MESSAGEBOX_INFO					= "IMAGE_MESSAGEBOX_INFO";
public static final String IMAGE_MESSAGEBOX_WARNING					= "IMAGE_MESSAGEBOX_WARNING";
/**
 * The NOICON image still maps to a real .gif path, and its _NAME row describes an icon of
 * unspecified type.
 */
public static final String IMAGE_MESSAGEBOX_NOICON					= "IMAGE_MESSAGEBOX_NOICON";
/**
 * The Russian text warns that this window must be closed before working in other application
 * windows, or this program may become unreachable.
 */
public static final String TEXT_UNPARENTED_MODALITY_ERROR				= "TEXT_UNPARENTED_MODALITY_ERROR";
/**
 * The notebook OK label stays in Latin letters as "OK", while Apply and Cancel are translated.
 */
public static final String TEXT_NOTEBOOK_OK_BUTTON 					= "TEXT_NOTEBOOK_OK_BUTTON";
public static final String TEXT_NOTEBOOK_APPLY_BUTTON				= "TEXT_NOTEBOOK_APPLY_BUTTON";
public static final String TEXT_NOTEBOOK_CANCEL_BUTTON				= "TEXT_NOTEBOOK_CANCEL_BUTTON";
/**
 * Accessible names for the combo boxes in the string and select filters and in the edit-sort
 * dialog.
 */
public static final String ACCESSIBLE_NAME_STRINGFILTER_COMBO = "ACCESSIBLE_NAME_STRINGFILTER_COMBO";
public static final String ACCESSIBLE_NAME_SELECTFILTER_COMBO = "ACCESSIBLE_NAME_SELECTFILTER_COMBO";
/**
 * These share their Russian wording with TEXT_NUMBERFILTER_FIRST_NUMBER and
 * TEXT_NUMBERFILTER_LAST_NUMBER, but they are separate keys and must be edited separately.
 */
public static final String ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER = "ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER";
public static final String ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER = "ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER";
public static final String ACCESSIBLE_NAME_EDITSORT_COMBO = "ACCESSIBLE_NAME_EDITSORT_COMBO";

/**
 * Text shown while a batch of changes is being processed, and the text shown when no data is
 * currently available.
 */
public static final String TEXT_MCSFTABLE_BATCH_MSG                = "TEXT_MCSFTABLE_BATCH_MSG";
public static final String TEXT_MCSFTABLE_NO_DATA_MSG                = "TEXT_MCSFTABLE_NO_DATA_MSG";
/**
 * The value holds three indexed placeholders, {0} for the total count, {1} for the shown count and
 * {2} for the selected count. If filled with java.text.MessageFormat and the arguments 10, 4 and
 * 2, it reads "Всего: 10 Показано: 4 Выбрано: 2". Callers must pass the counts in that order.
 */
public static final String	TEXT_MCSFTABLE_STATUS_AREA				= "TEXT_MCSFTABLE_STATUS_AREA";
/**
 * Titles for the table's Filter and Sort submenus, under which the following menu items sit.
 */
public static final String	TEXT_MCSFTABLE_FILTER_SUBMENU			= "TEXT_MCSFTABLE_FILTER_SUBMENU";
public static final String	TEXT_MCSFTABLE_SORT_SUBMENU				= "TEXT_MCSFTABLE_SORT_SUBMENU";
/**
 * Each _MENUITEM key is followed by a _MNEMONIC key whose value is one Cyrillic letter from that
 * item's Russian label. Here the letter "П" is the first letter of "Показать строку фильтра".
 */
public static final String	TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM	= "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM";
public static final String	TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC	= "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC";
/**
 * Hide filter row uses "С", the first letter of its label "Скрыть строку фильтра", which keeps it
 * apart from the show item's "П".
 */
public static final String     TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM             = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM";
public static final String	TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC	= "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC";
/**
 * Some mnemonics are not the first letter of their label. "Очистить все фильтры" uses "Ч", the
 * second letter of its first word.
 */
public static final String	TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM	= "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM";
public static final String	TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC	= "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC";
/**
 * Select all uses "В" and deselect all uses "О", each the first letter of its Russian label.
 */
public static final String	TEXT_MCSFTABLE_SELECT_ALL_MENUITEM		= "TEXT_MCSFTABLE_SELECT_ALL_MENUITEM";
public static final String	TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC		= "TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC";
public static final String	TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM		= "TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM";
public static final String	TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC		= "TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC";
/**
 * "Очистить все сортировки" takes "И", a letter inside the label, rather than its first letter.
 */
public static final String	TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM	= "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM";
public static final String	TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC	= "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC";
/**
 * Clear sort uses a lowercase "т" taken from inside "Очистить". Unlike most mnemonics here, the
 * case is kept as it appears in the label.
 */
public static final String	TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM		= "TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM";
public static final String	TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC		= "TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC";
/**
 * The descending and ascending items use the lowercase letters "у" and "в", taken from "убыванию"
 * and "возрастанию" in their labels.
 */
public static final String	TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM	= "TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM";
public static final String	TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC	= "TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC";
public static final String	TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM	= "TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM";
public static final String	TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC	= "TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC";
/**
 * Apply filter uses "Ф" from "фильтр", and unapply uses "М", a letter inside "применение".
 */
public static final String	TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM		= "TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM";
public static final String	TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC		= "TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC";
public static final String	TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM	= "TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM";
public static final String	TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC	= "TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC";
/**
 * Edit filter uses "З" from inside "Изменить", and edit sort uses "Р", the first letter of
 * "Редактировать".
 */
public static final String	TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM		= "TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM";
public static final String	TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC		= "TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC";
public static final String	TEXT_MCSFTABLE_EDIT_SORT_MENUITEM  = "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM";
public static final String	TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC		= "TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC";
/**
 * Tooltip for the button that opens the table's options menu. In Russian it reads as opening the
 * Table menu.
 */
public static final String TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP         = "TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP";
/**
 * Header text for the table's selection column.
 */
public static final String TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE = "TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE";
/**
 * The angle brackets are part of the literal value "<без фильтра>" and are shown as written.
 */
public static final String	TEXT_MCSFTABLE_NO_FILTER					= "TEXT_MCSFTABLE_NO_FILTER";
/**
 * The boolean filter offers three choices: marked items, unmarked items, or all items. Each choice
 * has a button label and a mnemonic, and the first two also have a shorter header.
 */
public static final String TEXT_BOOLEANFILTER_HELPTEXT = "TEXT_BOOLEANFILTER_HELPTEXT";
public static final String TEXT_BOOLEANFILTER_TRUE_HEADER = "TEXT_BOOLEANFILTER_TRUE_HEADER";
public static final String TEXT_BOOLEANFILTER_TRUE_BUTTON = "TEXT_BOOLEANFILTER_TRUE_BUTTON";
/**
 * The mnemonics "М", "Н" and "В" are the first letters of the three button labels.
 */
public static final String TEXT_BOOLEANFILTER_TRUE_MNEMONIC = "TEXT_BOOLEANFILTER_TRUE_MNEMONIC";
public static final String TEXT_BOOLEANFILTER_FALSE_HEADER = "TEXT_BOOLEANFILTER_FALSE_HEADER";
public static final String TEXT_BOOLEANFILTER_FALSE_BUTTON = "TEXT_BOOLEANFILTER_FALSE_BUTTON";
public static final String TEXT_BOOLEANFILTER_FALSE_MNEMONIC = "TEXT_BOOLEANFILTER_FALSE_MNEMONIC";
public static final String TEXT_BOOLEANFILTER_EITHER_BUTTON = "TEXT_BOOLEANFILTER_EITHER_BUTTON";
public static final String TEXT_BOOLEANFILTER_EITHER_MNEMONIC = "TEXT_BOOLEANFILTER_EITHER_MNEMONIC";
/**
 * The string-filter help text and the Text label both use "Т" as their mnemonic value.
 */
public static final String TEXT_STRINGFILTER_HELPTEXT = "TEXT_STRINGFILTER_HELPTEXT";
public static final String TEXT_STRINGFILTER_HELPTEXT_MNEMONIC = "TEXT_STRINGFILTER_HELPTEXT_MNEMONIC";
public static final String TEXT_STRINGFILTER_TEXT = "TEXT_STRINGFILTER_TEXT";
public static final String TEXT_STRINGFILTER_TEXT_MNEMONIC = "TEXT_STRINGFILTER_TEXT_MNEMONIC";
/**
 * The key string carries a _BUTTON suffix that the constant's name lacks, as do STARTSWITH and
 * ENDSWITH. A lookup built from the constant name would therefore miss the row. Always pass the
 * constant itself.
 */
public static final String TEXT_STRINGFILTER_CONTAINS = "TEXT_STRINGFILTER_CONTAINS_BUTTON";
public static final String TEXT_STRINGFILTER_STARTSWITH = "TEXT_STRINGFILTER_STARTSWITH_BUTTON";
public static final String TEXT_STRINGFILTER_ENDSWITH = "TEXT_STRINGFILTER_ENDSWITH_BUTTON";
/**
 * MATCHES, IS_EMPTY and NOT_EMPTY keep keys equal to their names, unlike the three keys above.
 */
public static final String TEXT_STRINGFILTER_MATCHES = "TEXT_STRINGFILTER_MATCHES";
public static final String TEXT_STRINGFILTER_IS_EMPTY = "TEXT_STRINGFILTER_IS_EMPTY";
public static final String TEXT_STRINGFILTER_NOT_EMPTY = "TEXT_STRINGFILTER_NOT_EMPTY";
/**
 * The match-case check box label reads "С учетом регистра", and its mnemonic is "Р" from
 * "регистра".
 */
public static final String TEXT_STRINGFILTER_MATCHCASE_BUTTON = "TEXT_STRINGFILTER_MATCHCASE_BUTTON";
public static final String TEXT_STRINGFILTER_MATCHCASE_MNEMONIC = "TEXT_STRINGFILTER_MATCHCASE_MNEMONIC";
/**
 * One-line help prompts for the select, status and date filters.
 */
public static final String TEXT_SELECTFILTER_HELPTEXT = "TEXT_SELECTFILTER_HELPTEXT";
public static final String TEXT_STATUSFILTER_HELPTEXT = "TEXT_STATUSFILTER_HELPTEXT";
public static final String TEXT_DATEFILTER_HELPTEXT = "TEXT_DATEFILTER_HELPTEXT";
/**
 * The date range labels are single words: "С" for the start and "По" for the end. Each mnemonic is
 * the first letter of its own label, so the From label and its mnemonic are the same letter, "С".
 */
public static final String TEXT_DATEFILTER_TO_LABEL = "TEXT_DATEFILTER_TO_LABEL";
public static final String TEXT_DATEFILTER_TO_MNEMONIC = "TEXT_DATEFILTER_TO_MNEMONIC";
public static final String TEXT_DATEFILTER_FROM_LABEL = "TEXT_DATEFILTER_FROM_LABEL";
public static final String TEXT_DATEFILTER_FROM_MNEMONIC = "TEXT_DATEFILTER_FROM_MNEMONIC";
/**
 * Captions for the first and last date, and for a single-day choice, which reads "Даты в".
 */
public static final String TEXT_DATEFILTER_FIRST_DATE = "TEXT_DATEFILTER_FIRST_DATE";
public static final String TEXT_DATEFILTER_LAST_DATE = "TEXT_DATEFILTER_LAST_DATE";
public static final String TEXT_DATEFILTER_DATES_ON = "TEXT_DATEFILTER_DATES_ON";
/**
 * The number filter reuses the same range words and mnemonics as the date filter, but under its
 * own keys.
 */
public static final String TEXT_NUMBERFILTER_HELPTEXT = "TEXT_NUMBERFILTER_HELPTEXT";
public static final String TEXT_NUMBERFILTER_TO_LABEL = "TEXT_NUMBERFILTER_TO_LABEL";
public static final String TEXT_NUMBERFILTER_TO_MNEMONIC = "TEXT_NUMBERFILTER_TO_MNEMONIC";
public static final String TEXT_NUMBERFILTER_FROM_LABEL = "TEXT_NUMBERFILTER_FROM_LABEL";
public static final String TEXT_NUMBERFILTER_FROM_MNEMONIC = "TEXT_NUMBERFILTER_FROM_MNEMONIC";
public static final String TEXT_NUMBERFILTER_FIRST_NUMBER = "TEXT_NUMBERFILTER_FIRST_NUMBER";
public static final String TEXT_NUMBERFILTER_LAST_NUMBER = "TEXT_NUMBERFILTER_LAST_NUMBER";
/**
 * Comparison captions; greater-than and less-than read as "numbers greater than" and "numbers less
 * than", while equal-to and not-equal-to are short.
 */
public static final String TEXT_NUMBERFILTER_GREATER_THAN = "TEXT_NUMBERFILTER_GREATER_THAN";
public static final String TEXT_NUMBERFILTER_LESS_THAN = "TEXT_NUMBERFILTER_LESS_THAN";
public static final String TEXT_NUMBERFILTER_EQUAL_TO = "TEXT_NUMBERFILTER_EQUAL_TO";
public static final String TEXT_NUMBERFILTER_NOT_EQUAL_TO = "TEXT_NUMBERFILTER_NOT_EQUAL_TO";
/**
 * The inclusive check box uses "В", the first letter of "Включительно".
 */
public static final String TEXT_NUMBERFILTER_INCLUSIVE_BUTTON = "TEXT_NUMBERFILTER_INCLUSIVE_BUTTON";
public static final String TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC = "TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC";
/**
 * The filter dialog's OK value stays in Latin letters and Cancel is translated.
 */
public static final String TEXT_FILTER_OK_BUTTON = "TEXT_FILTER_OK_BUTTON";
public static final String TEXT_FILTER_CANCEL_BUTTON = "TEXT_FILTER_CANCEL_BUTTON";
/**
 * The title holds one placeholder, {0}, for what the filter applies to. For example, with the
 * argument Имя it would read "Фильтр для Имя". The titlebar value is fixed text with no
 * placeholder.
 */
public static final String TEXT_FILTER_EDIT_DIALOG_TITLE = "TEXT_FILTER_EDIT_DIALOG_TITLE";
public static final String TEXT_FILTER_EDIT_DIALOG_TITLEBAR = "TEXT_FILTER_EDIT_DIALOG_TITLEBAR";
/**
 * The help text tells the user to pick columns and order and to choose each column no more than
 * once; the rule itself is not enforced by this table.
 */
public static final String TEXT_EDITSORT_HELPTEXT =  "TEXT_EDITSORT_HELPTEXT";
/**
 * Values for the ascending and descending entries in the edit-sort combo, whose accessible name is
 * ACCESSIBLE_NAME_EDITSORT_COMBO.
 */
public static final String TEXT_EDITSORT_COMBO_ASCENDING = "TEXT_EDITSORT_COMBO_ASCENDING";
public static final String TEXT_EDITSORT_COMBO_DESCENDING = "TEXT_EDITSORT_COMBO_DESCENDING";
/**
 * Five numbered label and mnemonic pairs, one per sort level. Mnemonics 1 to 4 are the first
 * letters of the ordinals "Первый", "Второй", "Третий" and "Четвертый".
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
 * The fifth mnemonic is "Я", taken from inside "Пятый" rather than its first letter "П", which the
 * first level already uses.
 */
public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5";
/**
 * Three filter-state images, dirty, off and on, each mapped to its own .gif path.
 */
public static final String	IMAGE_MCSFTABLE_FILTER_DIRTY			= "IMAGE_MCSFTABLE_FILTER_DIRTY";
public static final String	IMAGE_MCSFTABLE_FILTER_OFF				= "IMAGE_MCSFTABLE_FILTER_OFF";
public static final String	IMAGE_MCSFTABLE_FILTER_ON				= "IMAGE_MCSFTABLE_FILTER_ON";
/**
 * Plain and "_ON" sort arrows for each direction, each with a separate .gif path.
 */
public static final String	IMAGE_MCSFTABLE_SORT_ASCENDING         = "IMAGE_MCSFTABLE_SORT_ASCENDING";
public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_ON     = "IMAGE_MCSFTABLE_SORT_ASCENDING_ON";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING       = "IMAGE_MCSFTABLE_SORT_DESCENDING";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_ON    = "IMAGE_MCSFTABLE_SORT_DESCENDING_ON";
/**
 * Five numbered variants per direction follow, the same count as the five numbered sort-column
 * labels. Each maps to a file whose name ends in the same digit.
 */
public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_1        = "IMAGE_MCSFTABLE_SORT_ASCENDING_1";
public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_2        = "IMAGE_MCSFTABLE_SORT_ASCENDING_2";
public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_3        = "IMAGE_MCSFTABLE_SORT_ASCENDING_3";
public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_4        = "IMAGE_MCSFTABLE_SORT_ASCENDING_4";
public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_5        = "IMAGE_MCSFTABLE_SORT_ASCENDING_5";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_1        = "IMAGE_MCSFTABLE_SORT_DESCENDING_1";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_2        = "IMAGE_MCSFTABLE_SORT_DESCENDING_2";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_3        = "IMAGE_MCSFTABLE_SORT_DESCENDING_3";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_4        = "IMAGE_MCSFTABLE_SORT_DESCENDING_4";
public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_5        = "IMAGE_MCSFTABLE_SORT_DESCENDING_5";
/**
 * Expand and collapse handles for portfolio tree nodes. Their paths use an images subdirectory,
 * unlike the table and message-box images above.
 */
public static final String	IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE	= "IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE";
public static final String	IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE	= "IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE";
/**
 * The NAME_IMAGE_ keys map to bare file names with no directory, while the matching IMAGE_ keys
 * map to full slash-rooted paths.
 */
public static final String	NAME_IMAGE_PORTFOLIO_EXPANDED_NODE		= "NAME_IMAGE_PORTFOLIO_EXPANDED_NODE";
public static final String	NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE		= "NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE";
/**
 * Title-bar pieces: a left cap, a variant with the _NF suffix, and a fill image.
 */
public static final String IMAGE_TITLE_LEFT = "IMAGE_TITLE_LEFT";
public static final String IMAGE_TITLE_LEFT_NF = "IMAGE_TITLE_LEFT_NF";
public static final String IMAGE_TITLE_FILL = "IMAGE_TITLE_FILL";
/**
 * Close, detach and minimize each have a plain, a _PUSH and an _NF image. The table maps each of
 * the nine keys to its own path.
 */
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
 * Lock-state images. The pushpin _NF key maps to the same close.gif path used by IMAGE_CLOSE_ICON.
 */
public static final String IMAGE_UNLOCK_ICON = "IMAGE_UNLOCK_ICON";
public static final String IMAGE_LOCKED_ICON = "IMAGE_LOCKED_ICON";
public static final String IMAGE_PUSHPIN_NF_ICON = "IMAGE_PUSHPIN_NF_ICON";
/**
 * Each value below is a bare file name, not a path. Check each pair against its IMAGE_ row,
 * because the table does not always repeat the same file name for both.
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
public static final String  NAME_IMAGE_PUSHPIN_NF_ICON      = "NAME_IMAGE_PUSHPIN_NF_ICON";
public static final String NAME_IMAGE_TITLE_LEFT = "NAME_IMAGE_TITLE_LEFT";
public static final String NAME_IMAGE_TITLE_LEFT_NF = "NAME_IMAGE_TITLE_LEFT_NF";
public static final String NAME_IMAGE_TITLE_FILL = "NAME_IMAGE_TITLE_FILL";
/**
 * Tooltip texts for the lock and hide toggles and the close, detach and next buttons. Lock and
 * hide refer, in Russian, to the task list.
 */
public static final String TEXT_LOCK_TOGGLE_BTN_TIP = "TEXT_LOCK_TOGGLE_BTN_TIP";
public static final String TEXT_HIDE_TOGGLE_BTN_TIP = "TEXT_HIDE_TOGGLE_BTN_TIP";
public static final String TEXT_CLOSE_BTN_TIP = "TEXT_CLOSE_BTN_TIP";
public static final String TEXT_DETACH_BTN_TIP = "TEXT_DETACH_BTN_TIP";
public static final String TEXT_NEXT_UI_BTN_TIP = "TEXT_NEXT_UI_BTN_TIP";
/**
 * The message names UilHeaderPanelBean and says it accepts only a border layout.
 */
public static final String TEXT_HEADER_PANEL_LAYOUT_ERROR = "TEXT_HEADER_PANEL_LAYOUT_ERROR";
/**
 * The portfolio button's visible label reads "Моя работа", while its tooltip refers to toggling
 * the portfolio.
 */
public static final String TEXT_PORTFOLIO_BUTTON = "TEXT_PORTFOLIO_BUTTON";
public static final String TEXT_PORTFOLIO_BUTTON_TIP = "TEXT_PORTFOLIO_BUTTON_TIP";
/**
 * The console portfolio title and the portfolio button's accessible name share the same word,
 * "Портфель", under separate keys.
 */
public static final String TEXT_CONSOLE_PORTFOLIO_TITLE = "TEXT_CONSOLE_PORTFOLIO_TITLE";
/**
 * The message names UilConsoleFrame and UilConsoleRootPane and says only the latter can be set as
 * the frame's root pane.
 */
public static final String TEXT_CONSOLE_ROOTPANE_ERROR = "TEXT_CONSOLE_ROOTPANE_ERROR";
/**
 * Six images for the portfolio button, split into left, middle and right for each of the closed
 * and open states. The open-state files use "opened" in their names, not "open".
 */
public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON = "IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON";
public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON";
public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON = "IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON";
public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON = "IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON";
public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON";
public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON = "IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON";
/**
 * Accessible name and description for the console's portfolio button; the description speaks of
 * toggling the portfolio display.
 */
public static final String ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON";
public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON";
/**
 * Four icons for the console's component-help button: normal, mouse-over, pushed and unavailable.
 * Each path names a _24 file.
 */
public static final String	IMAGE_CONSOLE_FDA_BUTTON_ICON		= "IMAGE_CONSOLE_FDA_BUTTON_ICON";
public static final String	IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON		= "IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON";
public static final String	IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON		= "IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON";
public static final String	IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON		= "IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON";
/**
 * Tooltip, accessible name and description for that button, all speaking of component-level help.
 */
public static final String	TEXT_CONSOLE_FDA_BUTTON_TIP				= "TEXT_CONSOLE_FDA_BUTTON_TIP";
public static final String  ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON = "ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON";
public static final String  ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON";
/**
 * The help button has the same four icon states as the component-help button, each with its own
 * _24 file.
 */
public static final String	IMAGE_CONSOLE_HELP_BUTTON_ICON		= "IMAGE_CONSOLE_HELP_BUTTON_ICON";
public static final String	IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON		= "IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON";
public static final String	IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON		= "IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON";
public static final String	IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON		= "IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON";
/**
 * The help button's texts refer to a user assistant rather than plain help.
 */
public static final String	TEXT_CONSOLE_HELP_BUTTON_TIP				= "TEXT_CONSOLE_HELP_BUTTON_TIP";
public static final String  ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON  = "ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON";
public static final String  ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON";
/**
 * Default and close icons for task bar buttons. The default icon's file name ends in _16, unlike
 * the _24 console icons.
 */
public static final String IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON = "IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON";
public static final String IMAGE_TASK_BAR_BUTTON_CLOSE_ICON = "IMAGE_TASK_BAR_BUTTON_CLOSE_ICON";
/**
 * Bare file names for the six portfolio button pieces. Each matches the file part of the
 * corresponding IMAGE_PORTFOLIO_BUTTON path, including the "opened" spelling.
 */
public static final String  NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED";
public static final String  NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED";
public static final String  NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED";
public static final String  NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN";
public static final String  NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN";
public static final String  NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN";
/**
 * Display names for the colour schemes, given as feminine Russian adjectives. The two
 * high-contrast schemes get longer names that spell out white or black high contrast.
 */
public static final String	TEXT_PURPLE_COLOR_SCHEME = "TEXT_PURPLE_COLOR_SCHEME";
public static final String	TEXT_BLUE_COLOR_SCHEME = "TEXT_BLUE_COLOR_SCHEME";
public static final String	TEXT_TEAL_COLOR_SCHEME = "TEXT_TEAL_COLOR_SCHEME";
public static final String	TEXT_GREEN_COLOR_SCHEME = "TEXT_GREEN_COLOR_SCHEME";
public static final String	TEXT_TAN_COLOR_SCHEME = "TEXT_TAN_COLOR_SCHEME";
public static final String	TEXT_HC_WHITE_COLOR_SCHEME = "TEXT_HC_WHITE_COLOR_SCHEME";
public static final String	TEXT_HC_BLACK_COLOR_SCHEME = "TEXT_HC_BLACK_COLOR_SCHEME";
/**
 * The default scheme's name reads "По умолчанию" rather than a colour.
 */
public static final String	TEXT_DEFAULT_COLOR_SCHEME = "TEXT_DEFAULT_COLOR_SCHEME";
/**
 * Returns the static contents_ array itself, with no copy made. Every caller shares one table, so
 * a caller that writes into the returned rows changes them for all later lookups.
 */
public Object[][] getContents()
{
return contents_;
}
/**
 * Each row is a {key, value} pair whose keys are the constants above or, for the four message-box
 * _NAME rows, expressions built from them. The keys are compile-time constant strings, so the
 * concatenations are constants too and the array can be declared after getContents without any
 * initialization-order issue. Rows are grouped by purpose rather than in declaration order. The
 * last row has no constant behind it.
 */
private static final Object[][] contents_ =
{
{	ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON,"Портфель" },
{	ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON,"Переключить вывод портфеля" },
{	ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON,"Справка уровня компонента" },
{	ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON,"Переключить вывод справки уровня компонента" },
{	ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON,"Ассистент пользователя" },
{	ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON,"Переключить вывод Ассистента пользователя" },
{	ACCESSIBLE_NAME_DATEFIELD_DAY,"День" },
{  ACCESSIBLE_NAME_DATEFIELD_MONTH,"Месяц" },
{  ACCESSIBLE_NAME_DATEFIELD_YEAR,"Год" },
{  ACCESSIBLE_NAME_TIMEFIELD_HOURS,"Часы" },
{  ACCESSIBLE_NAME_TIMEFIELD_MINUTES,"Минуты" },
{  ACCESSIBLE_NAME_TIMEFIELD_SECONDS,"Секунды" },
{  ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS,"Миллисекунды" },
{  ACCESSIBLE_NAME_TIMEFIELD_AM_PM,"AM PM" },
{  ACCESSIBLE_NAME_STRINGFILTER_COMBO,"Положение текста" },
{  ACCESSIBLE_NAME_SELECTFILTER_COMBO,"Элементы для вывода" },
{  ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER,"Первое число" },
{  ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER,"Последнее число" },
{  ACCESSIBLE_NAME_EDITSORT_COMBO,"Порядок сортировки" },
{	TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR,"Параметр incrementWidth должен быть положительным." },
{	TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR,"Параметр newSpacer должен быть неотрицательным." },
{	TEXT_BUTTONPANEL_LAYOUT_ERROR,
	"У класса UilButtonPanel есть своя планировка, которую нельзя переопределить." },
{	TEXT_FDA_DEFAULT_TITLE,"" },
{ TEXT_FDA_DEFAULT_HELP,"Описание недоступно." },
{	TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR,
	"У класса UilLabelledComponent есть своя планировка, которую нельзя переопределить." },
{  TEXT_HEADER_PANEL_LAYOUT_ERROR,"Класс UilHeaderPanelBean принимает только размещение границ." },
{	TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP,"Открыть меню Таблица" },
{	TEXT_MCSFTABLE_FILTER_SUBMENU,"Фильтр" },
{	TEXT_MCSFTABLE_SORT_SUBMENU,"Сортировка" },
{	TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM,"Показать строку фильтра" },
{	TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC,"П" },
{  TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM,"Скрыть строку фильтра" },
{	TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC,"С" },
{	TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM,"Очистить все фильтры" },
{	TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC,"Ч" },
{	TEXT_MCSFTABLE_SELECT_ALL_MENUITEM,"Выбрать все" },
{	TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC,"В" },
{	TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM,"Отменить выбор всех" },
{	TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC,"О" },
{	TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM,"Очистить все сортировки" },
{	TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC,"И" },
{	TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM,"Очистить сортировку" },
{	TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC,"т" },
{	TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM,"Сортировать по убыванию" },
{	TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC,"у" },
{	TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM,"Сортировать по возрастанию" },
{	TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC,"в" },
{	TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM,"Применить фильтр" },
{	TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC,"Ф" },
{	TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM,"Отменить применение фильтра" },
{	TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC,"М" },
{	TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM,"Изменить фильтр" },
{	TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC,"З" },
{	TEXT_MCSFTABLE_EDIT_SORT_MENUITEM,"Редактировать сортировку" },
{	TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC,"Р" },
{	TEXT_MCSFTABLE_STATUS_AREA,"Всего: {0} Показано: {1} Выбрано: {2}" },
{	TEXT_MCSFTABLE_BATCH_MSG,"Обработка изменений" },
{	TEXT_MCSFTABLE_NO_DATA_MSG,"Данные в текущий момент недоступны" },
{TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE, "Выбрать" },
{	TEXT_MCSFTABLE_NO_FILTER,"<без фильтра>" },
{	TEXT_FILTER_OK_BUTTON,"OK" },
{	TEXT_FILTER_CANCEL_BUTTON,"Отмена" },
{	TEXT_FILTER_EDIT_DIALOG_TITLE,"Фильтр для {0}" },
{	TEXT_FILTER_EDIT_DIALOG_TITLEBAR,"Изменить фильтр" },
{  TEXT_BOOLEANFILTER_HELPTEXT, "Выбрать элементы для вывода." },
{  TEXT_BOOLEANFILTER_TRUE_HEADER, "Помеченные" },
{  TEXT_BOOLEANFILTER_TRUE_BUTTON, "Помеченные элементы" },
{  TEXT_BOOLEANFILTER_TRUE_MNEMONIC, "М" },
{  TEXT_BOOLEANFILTER_FALSE_HEADER, "Непомеченные" },
{  TEXT_BOOLEANFILTER_FALSE_BUTTON, "Непомеченные элементы" },
{  TEXT_BOOLEANFILTER_FALSE_MNEMONIC, "Н" },
{  TEXT_BOOLEANFILTER_EITHER_BUTTON, "Все элементы" },
{  TEXT_BOOLEANFILTER_EITHER_MNEMONIC, "В" },
{  TEXT_STRINGFILTER_HELPTEXT, "Введите текст для вывода." },
{  TEXT_STRINGFILTER_HELPTEXT_MNEMONIC, "Т" },
{  TEXT_STRINGFILTER_TEXT, "Текст" },
{  TEXT_STRINGFILTER_TEXT_MNEMONIC, "Т" },
{  TEXT_STRINGFILTER_CONTAINS, "Содержит" },
{  TEXT_STRINGFILTER_STARTSWITH, "Начинается с" },
{  TEXT_STRINGFILTER_ENDSWITH, "Оканчивается на" },
{  TEXT_STRINGFILTER_MATCHES, "Соответствует" },
{  TEXT_STRINGFILTER_IS_EMPTY, "Пуст" },
{  TEXT_STRINGFILTER_NOT_EMPTY, "Непуст" },
{  TEXT_STRINGFILTER_MATCHCASE_BUTTON, "С учетом регистра" },
{  TEXT_STRINGFILTER_MATCHCASE_MNEMONIC, "Р" },
{  TEXT_SELECTFILTER_HELPTEXT, "Выбрать элемент для вывода." },
{  TEXT_STATUSFILTER_HELPTEXT, "Выбрать значение для вывода." },
{  TEXT_DATEFILTER_HELPTEXT, "Выбрать интервал времени для вывода." },
{  TEXT_DATEFILTER_TO_LABEL, "По" },
{  TEXT_DATEFILTER_TO_MNEMONIC, "П" },
{  TEXT_DATEFILTER_FROM_LABEL, "С" },
{  TEXT_DATEFILTER_FROM_MNEMONIC, "С" },
{  TEXT_DATEFILTER_FIRST_DATE, "Первая дата" },
{  TEXT_DATEFILTER_LAST_DATE, "Последняя дата" },
{  TEXT_DATEFILTER_DATES_ON, "Даты в" },
{  TEXT_NUMBERFILTER_HELPTEXT, "Выбрать диапазон чисел для вывода." },
{  TEXT_NUMBERFILTER_TO_LABEL, "По" },
{  TEXT_NUMBERFILTER_TO_MNEMONIC, "П" },
{  TEXT_NUMBERFILTER_FROM_LABEL, "С" },
{  TEXT_NUMBERFILTER_FROM_MNEMONIC, "С" },
{  TEXT_NUMBERFILTER_FIRST_NUMBER, "Первое число" },
{  TEXT_NUMBERFILTER_LAST_NUMBER, "Последнее число" },
{  TEXT_NUMBERFILTER_GREATER_THAN, "Числа больше, чем" },
{  TEXT_NUMBERFILTER_LESS_THAN, "Числа меньше, чем" },
{  TEXT_NUMBERFILTER_EQUAL_TO, "Равно" },
{  TEXT_NUMBERFILTER_NOT_EQUAL_TO, "Не равно" },
{  TEXT_NUMBERFILTER_INCLUSIVE_BUTTON, "Включительно" },
{  TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC, "В" },
{  TEXT_EDITSORT_HELPTEXT, "Выберите столбцы и порядок для сортировки. При выборе критериев сортировки выбирайте столбец не больше одного раза." },
{  TEXT_EDITSORT_COMBO_ASCENDING, "По возрастанию" },
{  TEXT_EDITSORT_COMBO_DESCENDING, "По убыванию" },
{  TEXT_EDITSORT_SORT_COLUMN_LABEL_1, "Первый столбец сортировки" },
{  TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1, "П" },
{  TEXT_EDITSORT_SORT_COLUMN_LABEL_2, "Второй столбец сортировки" },
{  TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2, "В" },
{  TEXT_EDITSORT_SORT_COLUMN_LABEL_3, "Третий столбец сортировки" },
{  TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3, "Т" },
{  TEXT_EDITSORT_SORT_COLUMN_LABEL_4, "Четвертый столбец сортировки" },
{  TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4, "Ч" },
{  TEXT_EDITSORT_SORT_COLUMN_LABEL_5, "Пятый столбец сортировки" },
{  TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5, "Я" },
{	TEXT_NOTEBOOK_OK_BUTTON,"OK" },
{	TEXT_NOTEBOOK_APPLY_BUTTON,"Применить" },
{	TEXT_NOTEBOOK_CANCEL_BUTTON,"Отмена" },
{	TEXT_LOCK_TOGGLE_BTN_TIP,"Зафиксировать список задач" },
{ TEXT_HIDE_TOGGLE_BTN_TIP,"Скрыть список задач" },
{ TEXT_CLOSE_BTN_TIP,"Закрыть" },
{ TEXT_DETACH_BTN_TIP,"Отсоединить" },
{ TEXT_NEXT_UI_BTN_TIP,"Далее" },
{  TEXT_PURPLE_COLOR_SCHEME, "Пурпурная" },
{	TEXT_BLUE_COLOR_SCHEME, "Синяя" },
{  TEXT_TEAL_COLOR_SCHEME, "Бирюзовая" },
{	TEXT_GREEN_COLOR_SCHEME, "Зеленая" },
{	TEXT_TAN_COLOR_SCHEME, "Коричневая" },
{	TEXT_HC_WHITE_COLOR_SCHEME, "Белая высококонтрастная" },
{	TEXT_HC_BLACK_COLOR_SCHEME, "Черная высококонтрастная" },
{	TEXT_DEFAULT_COLOR_SCHEME, "По умолчанию" },
{ TEXT_UNPARENTED_MODALITY_ERROR,
"Прежде чем что-либо делать в других окнах прикладных программ, надо закрыть это окно. Иначе вы, возможно, не сможете обратиться к этой программе." },
{ TEXT_PORTFOLIO_BUTTON,"Моя работа" },
{ TEXT_PORTFOLIO_BUTTON_TIP,"Переключить портфель" },
{ TEXT_CONSOLE_FDA_BUTTON_TIP,"Переключить справку уровня компонента" },
{ TEXT_CONSOLE_HELP_BUTTON_TIP,"Переключить Ассистент пользователя" },
{ TEXT_CONSOLE_ROOTPANE_ERROR, "В качестве корневой панели UilConsoleFrame можно задать только UilConsoleRootPane" },
{ TEXT_CONSOLE_PORTFOLIO_TITLE, "Портфель" },
{	IMAGE_FDA_BACKGROUND,	"/com/ibm/ps/uil/nls/FDA_background.gif"				},
{	IMAGE_FDA_DEFAULT_ICON,	"/com/ibm/ps/uil/nls/FDA_create_dialog_90.gif"				},
{	IMAGE_MESSAGEBOX_ERROR,	"/com/ibm/ps/uil/nls/messagebox_error.gif"				},
{	IMAGE_MESSAGEBOX_ERROR+"_NAME",	"Значок сообщения типа ошибки"				},
{	IMAGE_MESSAGEBOX_INFO,	"/com/ibm/ps/uil/nls/messagebox_info.gif"				},
{	IMAGE_MESSAGEBOX_INFO+"_NAME",	"Значок сообщения информационного типа"				},
{	IMAGE_MESSAGEBOX_WARNING,	"/com/ibm/ps/uil/nls/messagebox_warning.gif"				},
{	IMAGE_MESSAGEBOX_WARNING+"_NAME",	"Значок сообщения типа предупреждения"				},
{	IMAGE_MESSAGEBOX_NOICON,	"/com/ibm/ps/uil/nls/messagebox_noicon.gif"				},
{	IMAGE_MESSAGEBOX_NOICON+"_NAME",	"Значок сообщения неуказанного типа"				},
{	IMAGE_MCSFTABLE_FILTER_DIRTY,	"/com/ibm/ps/uil/nls/mcsftable_filter_dirty.gif"			},
{	IMAGE_MCSFTABLE_FILTER_OFF,	"/com/ibm/ps/uil/nls/mcsftable_filter_off.gif"			},
{	IMAGE_MCSFTABLE_FILTER_ON,	"/com/ibm/ps/uil/nls/mcsftable_filter_on.gif"			},
{	IMAGE_MCSFTABLE_SORT_ASCENDING,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending.gif"		},
{	IMAGE_MCSFTABLE_SORT_ASCENDING_ON,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending_on.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING_ON,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending_on.gif"	},
{	IMAGE_MCSFTABLE_SORT_ASCENDING_1,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending_1.gif"	},
{	IMAGE_MCSFTABLE_SORT_ASCENDING_2,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending_2.gif"	},
{	IMAGE_MCSFTABLE_SORT_ASCENDING_3,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending_3.gif"	},
{	IMAGE_MCSFTABLE_SORT_ASCENDING_4,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending_4.gif"	},
{	IMAGE_MCSFTABLE_SORT_ASCENDING_5,			"/com/ibm/ps/uil/nls/mcsftable_sort_ascending_5.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING_1,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending_1.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING_2,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending_2.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING_3,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending_3.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING_4,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending_4.gif"	},
{	IMAGE_MCSFTABLE_SORT_DESCENDING_5,			"/com/ibm/ps/uil/nls/mcsftable_sort_descending_5.gif"	},
{	IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE,		"/com/ibm/ps/uil/nls/images/ExpandedNode.gif"			},
{	IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE,		"/com/ibm/ps/uil/nls/images/CollapsedNode.gif"			},
{	IMAGE_TITLE_LEFT,	"/com/ibm/ps/uil/nls/images/titleleft.gif"			},
{	IMAGE_TITLE_LEFT_NF,	"/com/ibm/ps/uil/nls/images/titleleft_nf.gif"			},
{	IMAGE_TITLE_FILL,	"/com/ibm/ps/uil/nls/images/titlefill.gif"			},
{	IMAGE_CLOSE_ICON,	"/com/ibm/ps/uil/nls/images/close.gif"			},
{	IMAGE_CLOSE_PUSH_ICON,	"/com/ibm/ps/uil/nls/images/close_push.gif"			},
{	IMAGE_CLOSE_NF_ICON,	"/com/ibm/ps/uil/nls/images/nf_close.gif"			},
{	IMAGE_DETACH_ICON,	"/com/ibm/ps/uil/nls/images/detach.gif"			},
{	IMAGE_DETACH_PUSH_ICON,	"/com/ibm/ps/uil/nls/images/detach_push.gif"			},
{	IMAGE_DETACH_NF_ICON,	"/com/ibm/ps/uil/nls/images/nf_detach.gif"			},
{	IMAGE_MINIMIZE_ICON,	"/com/ibm/ps/uil/nls/images/minimize.gif"			},
{	IMAGE_MINIMIZE_PUSH_ICON,	"/com/ibm/ps/uil/nls/images/minimize_push.gif"			},
{	IMAGE_MINIMIZE_NF_ICON,	"/com/ibm/ps/uil/nls/images/nf_minimize.gif"			},
{	IMAGE_UNLOCK_ICON,	"/com/ibm/ps/uil/nls/images/unlocked.gif"			},
{	IMAGE_LOCKED_ICON,	"/com/ibm/ps/uil/nls/images/locked.gif"				},
{	IMAGE_PUSHPIN_NF_ICON,	"/com/ibm/ps/uil/nls/images/close.gif"			},
{	IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON,	"/com/ibm/ps/uil/nls/images/portfolio_button_left_closed.gif"			},
{	IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON,	"/com/ibm/ps/uil/nls/images/portfolio_button_middle_closed.gif"			},
{	IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON,	"/com/ibm/ps/uil/nls/images/portfolio_button_right_closed.gif"			},
{	IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON,	"/com/ibm/ps/uil/nls/images/portfolio_button_left_opened.gif"			},
{	IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON,	"/com/ibm/ps/uil/nls/images/portfolio_button_middle_opened.gif"			},
{	IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON,	"/com/ibm/ps/uil/nls/images/portfolio_button_right_opened.gif"			},
{	IMAGE_CONSOLE_FDA_BUTTON_ICON,	"/com/ibm/ps/uil/nls/images/console_fda_button_24.gif"			},
{	IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON,	"/com/ibm/ps/uil/nls/images/console_fda_button_mouseover_24.gif"			},
{	IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON,	"/com/ibm/ps/uil/nls/images/console_fda_button_pushed_24.gif"			},
{	IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON,	"/com/ibm/ps/uil/nls/images/console_fda_button_unavail_24.gif"			},
{	IMAGE_CONSOLE_HELP_BUTTON_ICON,	"/com/ibm/ps/uil/nls/images/console_help_button_24.gif"			},
{	IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON,	"/com/ibm/ps/uil/nls/images/console_help_button_mouseover_24.gif"			},
{	IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON,	"/com/ibm/ps/uil/nls/images/console_help_button_pushed_24.gif"			},
{	IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON,	"/com/ibm/ps/uil/nls/images/console_help_button_unavail_24.gif"			},
{ IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_default_16.gif"},
{ IMAGE_TASK_BAR_BUTTON_CLOSE_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_close.gif"},
{ NAME_IMAGE_PORTFOLIO_EXPANDED_NODE,"ExpandedNode.gif" },
{ NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE,"CollapsedNode.gif" },
{ NAME_IMAGE_CLOSE_ICON,"close.gif" },
{ NAME_IMAGE_CLOSE_PUSH_ICON,"close_push.gif" },
{ NAME_IMAGE_CLOSE_NF_ICON,"nf_close.gif" },
{ NAME_IMAGE_DETACH_ICON,"detach.gif" },
{ NAME_IMAGE_DETACH_PUSH_ICON,"detach_push.gif" },
{ NAME_IMAGE_DETACH_NF_ICON,"nf_detach.gif" },
{ NAME_IMAGE_MINIMIZE_ICON,"minimize.gif" },
{ NAME_IMAGE_MINIMIZE_PUSH_ICON,"minimize.gif" },
{ NAME_IMAGE_MINIMIZE_NF_ICON,"nf_minimize.gif" },
{ NAME_IMAGE_UNLOCK_ICON,"unlocked.gif" },
{ NAME_IMAGE_LOCKED_ICON,"locked.gif" },
{ NAME_IMAGE_PUSHPIN_NF_ICON,"close.gif" },
{ NAME_IMAGE_TITLE_LEFT,"titleleft.gif" },
{ NAME_IMAGE_TITLE_LEFT_NF,"titleleft.gif" },
{ NAME_IMAGE_TITLE_FILL,"titlefill.gif" },
{  NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED,"portfolio_button_left_closed.gif" },
{  NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED,"portfolio_button_middle_closed.gif" },
{  NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED,"portfolio_button_right_closed.gif" },
{  NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN,"portfolio_button_left_opened.gif" },
{  NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN,"portfolio_button_middle_opened.gif" },
{  NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN,"portfolio_button_right_opened.gif" },
{ "", "" }
};
}
