/*
 * Builds the English base table of a list-style bundle. It pairs one set of public String key
 * constants with one static two-column array that maps each key to its text, mnemonic letter,
 * class-path image path or bare image file name. Callers name an entry through its constant rather
 * than a literal, and getContents hands back the whole array. Most key strings equal their
 * constant names, but the three string-filter position keys end in an extra "_BUTTON". A few rows
 * in the table use literal keys that have no constant.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

/**
 * Base (English) texts, image paths and mnemonics the widget library uses internally: accessible
 * names, filter and sort dialogs of the multi-column sort/filter table, notebook buttons, layout
 * errors. The locale bundles (UilInternalResources_xx) translate the same keys; each key constant
 * below holds its lookup key.
 */
public class UilInternalResources extends UilCommonListResourceBundle
{
  /**
   * Holds the same text as CLASS_NAME, which is the fully qualified name of this class. The
   * compiler never checks either string, so moving or renaming the class leaves both out of date
   * unless they are edited by hand.
   */
  public static final String BUNDLENAME = "com.ibm.ps.uil.nls.UilInternalResources";
  public static final String CLASS_NAME = "com.ibm.ps.uil.nls.UilInternalResources";
  /**
   * The English wording of this message states a strictly positive rule for the increment width,
   * so zero is excluded. The spacer message on the next line allows zero, and a translation has to
   * keep that difference between the two ranges.
   */
  public static final String TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR = "TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR";
  public static final String TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR = "TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR";
  /**
   * The English text names the class UilButtonPanel literally. Renaming that class leaves this
   * message, and its translations, out of date.
   */
  public static final String TEXT_BUTTONPANEL_LAYOUT_ERROR = "TEXT_BUTTONPANEL_LAYOUT_ERROR";
  /**
   * The value is a resource path that begins with a slash and lies directly under
   * com/ibm/ps/uil/nls. It is not in the images subfolder that the console, portfolio and
   * window-button pictures use.
   */
  public static final String IMAGE_FDA_BACKGROUND = "IMAGE_FDA_BACKGROUND";
  public static final String IMAGE_FDA_DEFAULT_ICON = "IMAGE_FDA_DEFAULT_ICON";
  public static final String TEXT_FDA_DEFAULT_TITLE = "TEXT_FDA_DEFAULT_TITLE";
  /**
   * English fallback help text for a field. It is a full sentence with no placeholders, so it
   * needs no arguments before it is shown.
   */
  public static final String TEXT_FDA_DEFAULT_HELP = "TEXT_FDA_DEFAULT_HELP";
  /**
   * The three date-part keys hold accessible names only, single words such as "Day". This table
   * has no visible label keys for the date field.
   */
  public static final String ACCESSIBLE_NAME_DATEFIELD_DAY = "ACCESSIBLE_NAME_DATEFIELD_DAY";
  public static final String ACCESSIBLE_NAME_DATEFIELD_MONTH = "ACCESSIBLE_NAME_DATEFIELD_MONTH";
  public static final String ACCESSIBLE_NAME_DATEFIELD_YEAR = "ACCESSIBLE_NAME_DATEFIELD_YEAR";
  /**
   * The time field has five accessible-name keys: hours, minutes, seconds, milliseconds and the
   * AM/PM part. The English value of the AM/PM part is "AM or PM".
   */
  public static final String ACCESSIBLE_NAME_TIMEFIELD_HOURS = "ACCESSIBLE_NAME_TIMEFIELD_HOURS";
  public static final String ACCESSIBLE_NAME_TIMEFIELD_MINUTES = "ACCESSIBLE_NAME_TIMEFIELD_MINUTES";
  public static final String ACCESSIBLE_NAME_TIMEFIELD_SECONDS = "ACCESSIBLE_NAME_TIMEFIELD_SECONDS";
  public static final String ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS = "ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS";
  public static final String ACCESSIBLE_NAME_TIMEFIELD_AM_PM = "ACCESSIBLE_NAME_TIMEFIELD_AM_PM";
  /**
   * Like the button panel message, this English text names a widget class, UilLabelledComponent,
   * literally.
   */
  public static final String TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR = "TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR";
  /**
   * Besides this path row, the table holds a row keyed "IMAGE_MESSAGEBOX_ERROR_NAME" that gives a
   * descriptive name for the icon. That key has no constant, so it can be reached only through the
   * literal or by appending "_NAME" to this constant. The info, warning and no-icon keys on the
   * next three lines follow the same pattern.
   */
  public static final String IMAGE_MESSAGEBOX_ERROR = "IMAGE_MESSAGEBOX_ERROR";
  public static final String IMAGE_MESSAGEBOX_INFO = "IMAGE_MESSAGEBOX_INFO";
  public static final String IMAGE_MESSAGEBOX_WARNING = "IMAGE_MESSAGEBOX_WARNING";
  public static final String IMAGE_MESSAGEBOX_NOICON = "IMAGE_MESSAGEBOX_NOICON";
  /**
   * Unlike the layout error texts, which name widget classes, the English value of this key is an
   * instruction addressed to the end user.
   */
  public static final String TEXT_UNPARENTED_MODALITY_ERROR = "TEXT_UNPARENTED_MODALITY_ERROR";
  /**
   * The notebook button keys are separate from TEXT_FILTER_OK_BUTTON and TEXT_FILTER_CANCEL_BUTTON
   * even where the English words match ("OK", "Cancel"). Each pair can therefore be translated on
   * its own.
   */
  public static final String TEXT_NOTEBOOK_OK_BUTTON = "TEXT_NOTEBOOK_OK_BUTTON";
  public static final String TEXT_NOTEBOOK_APPLY_BUTTON = "TEXT_NOTEBOOK_APPLY_BUTTON";
  public static final String TEXT_NOTEBOOK_CANCEL_BUTTON = "TEXT_NOTEBOOK_CANCEL_BUTTON";
  /**
   * Accessible names for the combo boxes and number fields of the filter and sort dialogs. The two
   * number-field keys have the same English text as TEXT_NUMBERFILTER_FIRST_NUMBER and
   * TEXT_NUMBERFILTER_LAST_NUMBER, but they are distinct keys.
   */
  public static final String ACCESSIBLE_NAME_STRINGFILTER_COMBO = "ACCESSIBLE_NAME_STRINGFILTER_COMBO";
  public static final String ACCESSIBLE_NAME_SELECTFILTER_COMBO = "ACCESSIBLE_NAME_SELECTFILTER_COMBO";
  public static final String ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER = "ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER";
  public static final String ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER = "ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER";
  public static final String ACCESSIBLE_NAME_EDITSORT_COMBO = "ACCESSIBLE_NAME_EDITSORT_COMBO";
  /**
   * The English value starts with several spaces. They are part of the stored text, so removing
   * them changes what is shown.
   */
  public static final String TEXT_MCSFTABLE_BATCH_MSG = "TEXT_MCSFTABLE_BATCH_MSG";
  public static final String TEXT_MCSFTABLE_NO_DATA_MSG = "TEXT_MCSFTABLE_NO_DATA_MSG";
  /**
   * The English value holds three numbered placeholders: {0} is the total rows, {1} the shown rows
   * and {2} the selected rows. Filled with 120, 45 and 3 in that order, it reads "120 rows, 45
   * shown, 3 selected". A translation has to keep all three indices.
   */
  public static final String TEXT_MCSFTABLE_STATUS_AREA = "TEXT_MCSFTABLE_STATUS_AREA";
  /**
   * The filter and sort submenu titles have no mnemonic keys of their own, unlike the menu items
   * below them.
   */
  public static final String TEXT_MCSFTABLE_FILTER_SUBMENU = "TEXT_MCSFTABLE_FILTER_SUBMENU";
  public static final String TEXT_MCSFTABLE_SORT_SUBMENU = "TEXT_MCSFTABLE_SORT_SUBMENU";
  /**
   * Each *_MENUITEM key pairs with a *_MNEMONIC key whose value is one character taken from the
   * item's English text. For example, "w" comes from "Show filter row" and "H" from "Hide filter
   * row". A translation that changes the item text has to pick a letter that still occurs in it.
   */
  public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM";
  public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC";
  public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM";
  public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC";
  /**
   * The mnemonic value "f" is lower case because it is taken from the word "filters" in "Clear all
   * filters".
   */
  public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM";
  public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC";
  /**
   * "S" and "D" are the first letters of "Select all" and "Deselect all", so the two items get
   * different keys.
   */
  public static final String TEXT_MCSFTABLE_SELECT_ALL_MENUITEM = "TEXT_MCSFTABLE_SELECT_ALL_MENUITEM";
  public static final String TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC = "TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC";
  public static final String TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM = "TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM";
  public static final String TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC = "TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC";
  /**
   * The five sort items use "a", "C", "n", "o" and "t" ("Clear all sorting", "Clear sorting",
   * "Sort descending", "Sort ascending", "Edit sorting..."). No two of these five share a letter.
   */
  public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM";
  public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC";
  public static final String TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM = "TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM";
  public static final String TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC";
  public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM = "TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM";
  public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC = "TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC";
  public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM = "TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM";
  public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC = "TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC";
  /**
   * The filter items use "p", "R" and "E", and the filter-row and clear-all items above use "w",
   * "H" and "f". The six letters are all different.
   */
  public static final String TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM = "TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM";
  public static final String TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC = "TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC";
  public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM";
  public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC";
  /**
   * The trailing three dots in the English text of both edit items mark that they open a dialog
   * rather than act at once.
   */
  public static final String TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM = "TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM";
  public static final String TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC = "TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC";
  public static final String TEXT_MCSFTABLE_EDIT_SORT_MENUITEM = "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM";
  public static final String TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC = "TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC";
  /**
   * Tooltip text with no mnemonic key, unlike the menu items above.
   */
  public static final String TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP = "TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP";
  /**
   * Header text for the selection column. Its English value is the single word "Select".
   */
  public static final String TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE = "TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE";
  /**
   * The English value includes the angle brackets as literal characters.
   */
  public static final String TEXT_MCSFTABLE_NO_FILTER = "TEXT_MCSFTABLE_NO_FILTER";
  public static final String TEXT_FILTER_OK_BUTTON = "TEXT_FILTER_OK_BUTTON";
  public static final String TEXT_FILTER_CANCEL_BUTTON = "TEXT_FILTER_CANCEL_BUTTON";
  /**
   * The dialog title holds one placeholder, {0}. With the column name "Status" it reads "Filter on
   * Status". The TITLEBAR key on the next line is fixed text with no placeholder.
   */
  public static final String TEXT_FILTER_EDIT_DIALOG_TITLE = "TEXT_FILTER_EDIT_DIALOG_TITLE";
  public static final String TEXT_FILTER_EDIT_DIALOG_TITLEBAR = "TEXT_FILTER_EDIT_DIALOG_TITLEBAR";
  /**
   * The boolean filter offers three choices: checked, unchecked and all. The checked and unchecked
   * choices each have a HEADER and a BUTTON key, while "either" has only a BUTTON key. The
   * mnemonics "C", "U" and "A" come from the first letters of the three button texts.
   */
  public static final String TEXT_BOOLEANFILTER_HELPTEXT = "TEXT_BOOLEANFILTER_HELPTEXT";
  public static final String TEXT_BOOLEANFILTER_TRUE_HEADER = "TEXT_BOOLEANFILTER_TRUE_HEADER";
  public static final String TEXT_BOOLEANFILTER_TRUE_BUTTON = "TEXT_BOOLEANFILTER_TRUE_BUTTON";
  public static final String TEXT_BOOLEANFILTER_TRUE_MNEMONIC = "TEXT_BOOLEANFILTER_TRUE_MNEMONIC";
  public static final String TEXT_BOOLEANFILTER_FALSE_HEADER = "TEXT_BOOLEANFILTER_FALSE_HEADER";
  public static final String TEXT_BOOLEANFILTER_FALSE_BUTTON = "TEXT_BOOLEANFILTER_FALSE_BUTTON";
  public static final String TEXT_BOOLEANFILTER_FALSE_MNEMONIC = "TEXT_BOOLEANFILTER_FALSE_MNEMONIC";
  public static final String TEXT_BOOLEANFILTER_EITHER_BUTTON = "TEXT_BOOLEANFILTER_EITHER_BUTTON";
  public static final String TEXT_BOOLEANFILTER_EITHER_MNEMONIC = "TEXT_BOOLEANFILTER_EITHER_MNEMONIC";
  /**
   * The mnemonic "y" is taken from the help sentence "Type the text to show." itself, not from a
   * separate label.
   */
  public static final String TEXT_STRINGFILTER_HELPTEXT = "TEXT_STRINGFILTER_HELPTEXT";
  public static final String TEXT_STRINGFILTER_HELPTEXT_MNEMONIC = "TEXT_STRINGFILTER_HELPTEXT_MNEMONIC";
  public static final String TEXT_STRINGFILTER_TEXT = "TEXT_STRINGFILTER_TEXT";
  public static final String TEXT_STRINGFILTER_TEXT_MNEMONIC = "TEXT_STRINGFILTER_TEXT_MNEMONIC";
  /**
   * Unlike its neighbours, this key string is not the constant's own name, because it ends in
   * "_BUTTON". Lookups through the constant still match the table row, which is keyed by the same
   * constant. The table has no row under the literal "TEXT_STRINGFILTER_CONTAINS". The STARTSWITH
   * and ENDSWITH constants on the next two lines differ in the same way.
   */
  public static final String TEXT_STRINGFILTER_CONTAINS = "TEXT_STRINGFILTER_CONTAINS_BUTTON";
  public static final String TEXT_STRINGFILTER_STARTSWITH = "TEXT_STRINGFILTER_STARTSWITH_BUTTON";
  public static final String TEXT_STRINGFILTER_ENDSWITH = "TEXT_STRINGFILTER_ENDSWITH_BUTTON";
  /**
   * These three string-filter keys equal their constant names. Together with the three keys above,
   * they give six English choices: "Contains", "Begins with", "Ends with", "Is exactly", "Is
   * blank" and "Is not blank".
   */
  public static final String TEXT_STRINGFILTER_MATCHES = "TEXT_STRINGFILTER_MATCHES";
  public static final String TEXT_STRINGFILTER_IS_EMPTY = "TEXT_STRINGFILTER_IS_EMPTY";
  public static final String TEXT_STRINGFILTER_NOT_EMPTY = "TEXT_STRINGFILTER_NOT_EMPTY";
  /**
   * The mnemonic "s" is taken from "Case sensitive", in lower case, so it does not clash with "T"
   * for the text field.
   */
  public static final String TEXT_STRINGFILTER_MATCHCASE_BUTTON = "TEXT_STRINGFILTER_MATCHCASE_BUTTON";
  public static final String TEXT_STRINGFILTER_MATCHCASE_MNEMONIC = "TEXT_STRINGFILTER_MATCHCASE_MNEMONIC";
  /**
   * The select filter and the status filter each have only a help text key in this table. The
   * select filter also has the accessible combo name above.
   */
  public static final String TEXT_SELECTFILTER_HELPTEXT = "TEXT_SELECTFILTER_HELPTEXT";
  public static final String TEXT_STATUSFILTER_HELPTEXT = "TEXT_STATUSFILTER_HELPTEXT";
  /**
   * The date filter's From and To labels use "F" and "T", the same letters as the number filter's
   * labels. They are separate keys, so each dialog's letters can be translated on its own.
   */
  public static final String TEXT_DATEFILTER_HELPTEXT = "TEXT_DATEFILTER_HELPTEXT";
  public static final String TEXT_DATEFILTER_TO_LABEL = "TEXT_DATEFILTER_TO_LABEL";
  public static final String TEXT_DATEFILTER_TO_MNEMONIC = "TEXT_DATEFILTER_TO_MNEMONIC";
  public static final String TEXT_DATEFILTER_FROM_LABEL = "TEXT_DATEFILTER_FROM_LABEL";
  public static final String TEXT_DATEFILTER_FROM_MNEMONIC = "TEXT_DATEFILTER_FROM_MNEMONIC";
  /**
   * Earliest date, latest date and "Dates on" are further English date-filter texts. None of them
   * has a mnemonic key.
   */
  public static final String TEXT_DATEFILTER_FIRST_DATE = "TEXT_DATEFILTER_FIRST_DATE";
  public static final String TEXT_DATEFILTER_LAST_DATE = "TEXT_DATEFILTER_LAST_DATE";
  public static final String TEXT_DATEFILTER_DATES_ON = "TEXT_DATEFILTER_DATES_ON";
  /**
   * The number filter mirrors the date filter's help text, From/To labels and mnemonics, with its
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
   * Four comparison texts: above, below, equal to and not equal to. None of them carries a
   * placeholder.
   */
  public static final String TEXT_NUMBERFILTER_GREATER_THAN = "TEXT_NUMBERFILTER_GREATER_THAN";
  public static final String TEXT_NUMBERFILTER_LESS_THAN = "TEXT_NUMBERFILTER_LESS_THAN";
  public static final String TEXT_NUMBERFILTER_EQUAL_TO = "TEXT_NUMBERFILTER_EQUAL_TO";
  public static final String TEXT_NUMBERFILTER_NOT_EQUAL_TO = "TEXT_NUMBERFILTER_NOT_EQUAL_TO";
  /**
   * The mnemonic "I" is the first letter of "Include the limits".
   */
  public static final String TEXT_NUMBERFILTER_INCLUSIVE_BUTTON = "TEXT_NUMBERFILTER_INCLUSIVE_BUTTON";
  public static final String TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC = "TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC";
  /**
   * The English help text allows up to five sort columns. This matches the five numbered label and
   * mnemonic pairs below and the five numbered ascending and descending images.
   */
  public static final String TEXT_EDITSORT_HELPTEXT = "TEXT_EDITSORT_HELPTEXT";
  /**
   * English direction names for the sort dialog's direction combo, whose accessible name is
   * ACCESSIBLE_NAME_EDITSORT_COMBO.
   */
  public static final String TEXT_EDITSORT_COMBO_ASCENDING = "TEXT_EDITSORT_COMBO_ASCENDING";
  public static final String TEXT_EDITSORT_COMBO_DESCENDING = "TEXT_EDITSORT_COMBO_DESCENDING";
  /**
   * The mnemonics "f", "h", "i", "u" and "b" each occur in their own label ("Sort first by", "Then
   * by", "Third by", "Fourth by", "Fifth by"). All five differ, so the rows' shortcuts do not
   * collide. A sixth level would need a new label, a new mnemonic and new images here.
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
  public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5";
  /**
   * Three filter-state images (dirty, off, on), all stored directly under com/ibm/ps/uil/nls.
   */
  public static final String IMAGE_MCSFTABLE_FILTER_DIRTY = "IMAGE_MCSFTABLE_FILTER_DIRTY";
  public static final String IMAGE_MCSFTABLE_FILTER_OFF = "IMAGE_MCSFTABLE_FILTER_OFF";
  public static final String IMAGE_MCSFTABLE_FILTER_ON = "IMAGE_MCSFTABLE_FILTER_ON";
  /**
   * Plain sort images per direction, each with an _ON variant whose file name adds "_on".
   */
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING = "IMAGE_MCSFTABLE_SORT_ASCENDING";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_ON = "IMAGE_MCSFTABLE_SORT_ASCENDING_ON";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING = "IMAGE_MCSFTABLE_SORT_DESCENDING";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_ON = "IMAGE_MCSFTABLE_SORT_DESCENDING_ON";
  /**
   * The digit in each key recurs in its file name. For example, IMAGE_MCSFTABLE_SORT_DESCENDING_2
   * maps to /com/ibm/ps/uil/nls/mcsftable_sort_descending_2.gif. The digits run from 1 to 5 in
   * each direction.
   */
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_1 = "IMAGE_MCSFTABLE_SORT_ASCENDING_1";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_2 = "IMAGE_MCSFTABLE_SORT_ASCENDING_2";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_3 = "IMAGE_MCSFTABLE_SORT_ASCENDING_3";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_4 = "IMAGE_MCSFTABLE_SORT_ASCENDING_4";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_5 = "IMAGE_MCSFTABLE_SORT_ASCENDING_5";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_1 = "IMAGE_MCSFTABLE_SORT_DESCENDING_1";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_2 = "IMAGE_MCSFTABLE_SORT_DESCENDING_2";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_3 = "IMAGE_MCSFTABLE_SORT_DESCENDING_3";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_4 = "IMAGE_MCSFTABLE_SORT_DESCENDING_4";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_5 = "IMAGE_MCSFTABLE_SORT_DESCENDING_5";
  /**
   * The portfolio node handle images lie in the images subfolder, not directly in nls like the
   * table images.
   */
  public static final String IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE = "IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE";
  public static final String IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE = "IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE";
  /**
   * NAME_IMAGE_* values are bare file names with no folder. For example,
   * NAME_IMAGE_PORTFOLIO_EXPANDED_NODE maps to "ExpandedNode.gif", the last part of the
   * IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE path.
   */
  public static final String NAME_IMAGE_PORTFOLIO_EXPANDED_NODE = "NAME_IMAGE_PORTFOLIO_EXPANDED_NODE";
  public static final String NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE = "NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE";
  /**
   * Title images come in three kinds: left, left with the _NF suffix, and fill.
   */
  public static final String IMAGE_TITLE_LEFT = "IMAGE_TITLE_LEFT";
  public static final String IMAGE_TITLE_LEFT_NF = "IMAGE_TITLE_LEFT_NF";
  public static final String IMAGE_TITLE_FILL = "IMAGE_TITLE_FILL";
  /**
   * The close, detach and minimize buttons each have three images: plain, _PUSH and _NF. In the
   * file names the NF variant is written as an "nf_" prefix.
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
   * The lock images map to unlocked.gif and locked.gif in the images subfolder.
   */
  public static final String IMAGE_UNLOCK_ICON = "IMAGE_UNLOCK_ICON";
  public static final String IMAGE_LOCKED_ICON = "IMAGE_LOCKED_ICON";
  public static final String IMAGE_PUSHPIN_NF_ICON = "IMAGE_PUSHPIN_NF_ICON";
  /**
   * These keys give bare file names for the window-button images, matched to their IMAGE_*
   * counterparts by the same name after the NAME_ prefix.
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
  public static final String NAME_IMAGE_TITLE_LEFT_NF = "NAME_IMAGE_TITLE_LEFT_NF";
  public static final String NAME_IMAGE_TITLE_FILL = "NAME_IMAGE_TITLE_FILL";
  /**
   * The portfolio button is drawn from left, middle and right pieces in a closed state and an open
   * state, six paths in all. The open files end in "opened" rather than "open".
   */
  public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON = "IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON = "IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON = "IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON = "IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON = "IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON";
  /**
   * Accessible name and description of the console portfolio button. The English name "Portfolio"
   * is a separate key from TEXT_CONSOLE_PORTFOLIO_TITLE, which has the same text.
   */
  public static final String ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON";
  public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON";
  /**
   * Bare file names for the six portfolio button pieces. Each matches the last part of the path in
   * the IMAGE_PORTFOLIO_BUTTON_* key with the same position and state.
   */
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN = "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN = "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN = "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN";
  /**
   * Tooltip texts for the lock, hide, close, detach and next buttons. None of them has a mnemonic.
   */
  public static final String TEXT_LOCK_TOGGLE_BTN_TIP = "TEXT_LOCK_TOGGLE_BTN_TIP";
  public static final String TEXT_HIDE_TOGGLE_BTN_TIP = "TEXT_HIDE_TOGGLE_BTN_TIP";
  public static final String TEXT_CLOSE_BTN_TIP = "TEXT_CLOSE_BTN_TIP";
  public static final String TEXT_DETACH_BTN_TIP = "TEXT_DETACH_BTN_TIP";
  public static final String TEXT_NEXT_UI_BTN_TIP = "TEXT_NEXT_UI_BTN_TIP";
  /**
   * The English text states that only a BorderLayout is taken, and it names UilHeaderPanelBean
   * literally.
   */
  public static final String TEXT_HEADER_PANEL_LAYOUT_ERROR = "TEXT_HEADER_PANEL_LAYOUT_ERROR";
  /**
   * The English button label "My work" differs from its tooltip and from the portfolio title, and
   * each is a separate key.
   */
  public static final String TEXT_PORTFOLIO_BUTTON = "TEXT_PORTFOLIO_BUTTON";
  public static final String TEXT_PORTFOLIO_BUTTON_TIP = "TEXT_PORTFOLIO_BUTTON_TIP";
  public static final String TEXT_CONSOLE_FDA_BUTTON_TIP = "TEXT_CONSOLE_FDA_BUTTON_TIP";
  public static final String TEXT_CONSOLE_HELP_BUTTON_TIP = "TEXT_CONSOLE_HELP_BUTTON_TIP";
  /**
   * The English text names both UilConsoleFrame and UilConsoleRootPane, so renaming either class
   * dates this message.
   */
  public static final String TEXT_CONSOLE_ROOTPANE_ERROR = "TEXT_CONSOLE_ROOTPANE_ERROR";
  public static final String TEXT_CONSOLE_PORTFOLIO_TITLE = "TEXT_CONSOLE_PORTFOLIO_TITLE";
  /**
   * The console field-help button has four image states (plain, mouseover, pushed, unavail). The
   * help button below uses the same four states with its own files.
   */
  public static final String IMAGE_CONSOLE_FDA_BUTTON_ICON = "IMAGE_CONSOLE_FDA_BUTTON_ICON";
  public static final String IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON = "IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON";
  public static final String IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON = "IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON";
  public static final String IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON = "IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON";
  /**
   * Accessible name and description of the field-help button. The tooltip for the same button is
   * TEXT_CONSOLE_FDA_BUTTON_TIP.
   */
  public static final String ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON = "ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON";
  public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON";
  public static final String IMAGE_CONSOLE_HELP_BUTTON_ICON = "IMAGE_CONSOLE_HELP_BUTTON_ICON";
  public static final String IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON = "IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON";
  public static final String IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON = "IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON";
  public static final String IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON = "IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON";
  public static final String ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON = "ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON";
  public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON = "ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON";
  /**
   * Task bar button images: a default icon and a close icon, both in the images subfolder.
   */
  public static final String IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON = "IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON";
  public static final String IMAGE_TASK_BAR_BUTTON_CLOSE_ICON = "IMAGE_TASK_BAR_BUTTON_CLOSE_ICON";
  /**
   * Display names for seven colour schemes plus the default, whose English name is "Standard". The
   * two HC keys read "High contrast white" and "High contrast black".
   */
  public static final String TEXT_PURPLE_COLOR_SCHEME = "TEXT_PURPLE_COLOR_SCHEME";
  public static final String TEXT_BLUE_COLOR_SCHEME = "TEXT_BLUE_COLOR_SCHEME";
  public static final String TEXT_TEAL_COLOR_SCHEME = "TEXT_TEAL_COLOR_SCHEME";
  public static final String TEXT_GREEN_COLOR_SCHEME = "TEXT_GREEN_COLOR_SCHEME";
  public static final String TEXT_TAN_COLOR_SCHEME = "TEXT_TAN_COLOR_SCHEME";
  public static final String TEXT_HC_WHITE_COLOR_SCHEME = "TEXT_HC_WHITE_COLOR_SCHEME";
  public static final String TEXT_HC_BLACK_COLOR_SCHEME = "TEXT_HC_BLACK_COLOR_SCHEME";
  public static final String TEXT_DEFAULT_COLOR_SCHEME = "TEXT_DEFAULT_COLOR_SCHEME";

  /**
   * Returns the static array itself, not a copy. Every instance therefore shares it, and a change
   * written through the returned reference alters the table for all of them.
   */
  public Object[][] getContents() {
    return contents_;
  }

  /**
   * Each row is {key, value}, and most keys come from the constants above. The four message-box
   * _NAME rows use literal keys instead. Rows are grouped by kind rather than in the order the
   * constants are declared. The array is a static field, so it is filled when the class is
   * initialised, before getContents can be called.
   */
  private static final Object[][] contents_ = {
      {ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON, "Portfolio"},
      {ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON, "Shows or hides the portfolio"},
      {ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON, "Field help"},
      {ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON, "Shows or hides help for the selected field"},
      {ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON, "User assistance"},
      {ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON, "Shows or hides user assistance"},
      {ACCESSIBLE_NAME_DATEFIELD_DAY, "Day"},
      {ACCESSIBLE_NAME_DATEFIELD_MONTH, "Month"},
      {ACCESSIBLE_NAME_DATEFIELD_YEAR, "Year"},
      {ACCESSIBLE_NAME_TIMEFIELD_HOURS, "Hours"},
      {ACCESSIBLE_NAME_TIMEFIELD_MINUTES, "Minutes"},
      {ACCESSIBLE_NAME_TIMEFIELD_SECONDS, "Seconds"},
      {ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS, "Milliseconds"},
      {ACCESSIBLE_NAME_TIMEFIELD_AM_PM, "AM or PM"},
      {ACCESSIBLE_NAME_STRINGFILTER_COMBO, "Where the text occurs"},
      {ACCESSIBLE_NAME_SELECTFILTER_COMBO, "Entries to show"},
      {ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER, "Lowest number"},
      {ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER, "Highest number"},
      {ACCESSIBLE_NAME_EDITSORT_COMBO, "Sort direction"},
      {TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR, "The incrementWidth value must be above zero."},
      {TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR, "The newSpacer value must be zero or above."},
      {TEXT_BUTTONPANEL_LAYOUT_ERROR, "UilButtonPanel sets its own layout; it cannot be replaced."},
      {TEXT_FDA_DEFAULT_TITLE, ""},
      {TEXT_FDA_DEFAULT_HELP, "No help is available for this field."},
      {TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR, "UilLabelledComponent sets its own layout; it cannot be replaced."},
      {TEXT_HEADER_PANEL_LAYOUT_ERROR, "UilHeaderPanelBean takes a BorderLayout only."},
      {TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP, "Table menu"},
      {TEXT_MCSFTABLE_FILTER_SUBMENU, "Filter"},
      {TEXT_MCSFTABLE_SORT_SUBMENU, "Sort"},
      {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM, "Show filter row"},
      {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC, "w"},
      {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM, "Hide filter row"},
      {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC, "H"},
      {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM, "Clear all filters"},
      {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC, "f"},
      {TEXT_MCSFTABLE_SELECT_ALL_MENUITEM, "Select all"},
      {TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC, "S"},
      {TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM, "Deselect all"},
      {TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC, "D"},
      {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM, "Clear all sorting"},
      {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC, "a"},
      {TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM, "Clear sorting"},
      {TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC, "C"},
      {TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM, "Sort descending"},
      {TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC, "n"},
      {TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM, "Sort ascending"},
      {TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC, "o"},
      {TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM, "Apply filter"},
      {TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC, "p"},
      {TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM, "Remove filter"},
      {TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC, "R"},
      {TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM, "Edit filter..."},
      {TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC, "E"},
      {TEXT_MCSFTABLE_EDIT_SORT_MENUITEM, "Edit sorting..."},
      {TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC, "t"},
      {TEXT_MCSFTABLE_STATUS_AREA, "{0} rows, {1} shown, {2} selected"},
      {TEXT_MCSFTABLE_BATCH_MSG, "      Updating the table..."},
      {TEXT_MCSFTABLE_NO_DATA_MSG, "There is nothing to show."},
      {TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE, "Select"},
      {TEXT_MCSFTABLE_NO_FILTER, "<no filter>"},
      {TEXT_FILTER_OK_BUTTON, "OK"},
      {TEXT_FILTER_CANCEL_BUTTON, "Cancel"},
      {TEXT_FILTER_EDIT_DIALOG_TITLE, "Filter on {0}"},
      {TEXT_FILTER_EDIT_DIALOG_TITLEBAR, "Edit filter"},
      {TEXT_BOOLEANFILTER_HELPTEXT, "Choose which entries to show."},
      {TEXT_BOOLEANFILTER_TRUE_HEADER, "Checked"},
      {TEXT_BOOLEANFILTER_TRUE_BUTTON, "Checked entries"},
      {TEXT_BOOLEANFILTER_TRUE_MNEMONIC, "C"},
      {TEXT_BOOLEANFILTER_FALSE_HEADER, "Unchecked"},
      {TEXT_BOOLEANFILTER_FALSE_BUTTON, "Unchecked entries"},
      {TEXT_BOOLEANFILTER_FALSE_MNEMONIC, "U"},
      {TEXT_BOOLEANFILTER_EITHER_BUTTON, "All entries"},
      {TEXT_BOOLEANFILTER_EITHER_MNEMONIC, "A"},
      {TEXT_STRINGFILTER_HELPTEXT, "Type the text to show."},
      {TEXT_STRINGFILTER_HELPTEXT_MNEMONIC, "y"},
      {TEXT_STRINGFILTER_TEXT, "Text"},
      {TEXT_STRINGFILTER_TEXT_MNEMONIC, "T"},
      {TEXT_STRINGFILTER_CONTAINS, "Contains"},
      {TEXT_STRINGFILTER_STARTSWITH, "Begins with"},
      {TEXT_STRINGFILTER_ENDSWITH, "Ends with"},
      {TEXT_STRINGFILTER_MATCHES, "Is exactly"},
      {TEXT_STRINGFILTER_IS_EMPTY, "Is blank"},
      {TEXT_STRINGFILTER_NOT_EMPTY, "Is not blank"},
      {TEXT_STRINGFILTER_MATCHCASE_BUTTON, "Case sensitive"},
      {TEXT_STRINGFILTER_MATCHCASE_MNEMONIC, "s"},
      {TEXT_SELECTFILTER_HELPTEXT, "Choose the entry to show."},
      {TEXT_STATUSFILTER_HELPTEXT, "Choose the states to show."},
      {TEXT_DATEFILTER_HELPTEXT, "Choose the period to show."},
      {TEXT_DATEFILTER_TO_LABEL, "To"},
      {TEXT_DATEFILTER_TO_MNEMONIC, "T"},
      {TEXT_DATEFILTER_FROM_LABEL, "From"},
      {TEXT_DATEFILTER_FROM_MNEMONIC, "F"},
      {TEXT_DATEFILTER_FIRST_DATE, "Earliest date"},
      {TEXT_DATEFILTER_LAST_DATE, "Latest date"},
      {TEXT_DATEFILTER_DATES_ON, "Dates on"},
      {TEXT_NUMBERFILTER_HELPTEXT, "Choose the range of numbers to show."},
      {TEXT_NUMBERFILTER_TO_LABEL, "To"},
      {TEXT_NUMBERFILTER_TO_MNEMONIC, "T"},
      {TEXT_NUMBERFILTER_FROM_LABEL, "From"},
      {TEXT_NUMBERFILTER_FROM_MNEMONIC, "F"},
      {TEXT_NUMBERFILTER_FIRST_NUMBER, "Lowest number"},
      {TEXT_NUMBERFILTER_LAST_NUMBER, "Highest number"},
      {TEXT_NUMBERFILTER_GREATER_THAN, "Numbers above"},
      {TEXT_NUMBERFILTER_LESS_THAN, "Numbers below"},
      {TEXT_NUMBERFILTER_EQUAL_TO, "Equal to"},
      {TEXT_NUMBERFILTER_NOT_EQUAL_TO, "Not equal to"},
      {TEXT_NUMBERFILTER_INCLUSIVE_BUTTON, "Include the limits"},
      {TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC, "I"},
      {TEXT_EDITSORT_HELPTEXT, "Choose up to five columns to sort by and the direction of each. Rows are sorted by the first column, then by the second, and so on."},
      {TEXT_EDITSORT_COMBO_ASCENDING, "Ascending"},
      {TEXT_EDITSORT_COMBO_DESCENDING, "Descending"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_1, "Sort first by"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1, "f"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_2, "Then by"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2, "h"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_3, "Third by"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3, "i"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_4, "Fourth by"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4, "u"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_5, "Fifth by"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5, "b"},
      {TEXT_NOTEBOOK_OK_BUTTON, "OK"},
      {TEXT_NOTEBOOK_APPLY_BUTTON, "Apply"},
      {TEXT_NOTEBOOK_CANCEL_BUTTON, "Cancel"},
      {TEXT_LOCK_TOGGLE_BTN_TIP, "Keep the task list open"},
      {TEXT_HIDE_TOGGLE_BTN_TIP, "Hide the task list"},
      {TEXT_CLOSE_BTN_TIP, "Close"},
      {TEXT_DETACH_BTN_TIP, "Open in its own window"},
      {TEXT_NEXT_UI_BTN_TIP, "Next"},
      {TEXT_PURPLE_COLOR_SCHEME, "Purple"},
      {TEXT_BLUE_COLOR_SCHEME, "Blue"},
      {TEXT_TEAL_COLOR_SCHEME, "Teal"},
      {TEXT_GREEN_COLOR_SCHEME, "Green"},
      {TEXT_TAN_COLOR_SCHEME, "Tan"},
      {TEXT_HC_WHITE_COLOR_SCHEME, "High contrast white"},
      {TEXT_HC_BLACK_COLOR_SCHEME, "High contrast black"},
      {TEXT_DEFAULT_COLOR_SCHEME, "Standard"},
      {TEXT_UNPARENTED_MODALITY_ERROR, "Close this window before you go on in another window of the application."},
      {TEXT_PORTFOLIO_BUTTON, "My work"},
      {TEXT_PORTFOLIO_BUTTON_TIP, "Show or hide the portfolio"},
      {TEXT_CONSOLE_FDA_BUTTON_TIP, "Show or hide field help"},
      {TEXT_CONSOLE_HELP_BUTTON_TIP, "Show or hide user assistance"},
      {TEXT_CONSOLE_ROOTPANE_ERROR, "The root pane of a UilConsoleFrame must be a UilConsoleRootPane."},
      {TEXT_CONSOLE_PORTFOLIO_TITLE, "Portfolio"},
      {IMAGE_FDA_BACKGROUND, "/com/ibm/ps/uil/nls/FDA_background.gif"},
      {IMAGE_FDA_DEFAULT_ICON, "/com/ibm/ps/uil/nls/FDA_create_dialog_90.gif"},
      {IMAGE_MESSAGEBOX_ERROR, "/com/ibm/ps/uil/nls/messagebox_error.gif"},
      {"IMAGE_MESSAGEBOX_ERROR_NAME", "Message box error icon"},
      {IMAGE_MESSAGEBOX_INFO, "/com/ibm/ps/uil/nls/messagebox_info.gif"},
      {"IMAGE_MESSAGEBOX_INFO_NAME", "Message box information icon"},
      {IMAGE_MESSAGEBOX_WARNING, "/com/ibm/ps/uil/nls/messagebox_warning.gif"},
      {"IMAGE_MESSAGEBOX_WARNING_NAME", "Message box warning icon"},
      {IMAGE_MESSAGEBOX_NOICON, "/com/ibm/ps/uil/nls/messagebox_noicon.gif"},
      {"IMAGE_MESSAGEBOX_NOICON_NAME", "Message box icon of no type"},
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
      {"", ""},
  };
}
