/*
 * Supplies Polish texts and image resource paths for the user-interface library's internal
 * widgets: tables with filter and sort menus, date and time fields, message boxes, title bars, a
 * console and its portfolio. Public String constants give each key a compile-time name, and the
 * static contents_ table pairs each key with its Polish value in two-element rows. getContents
 * returns that table to the base bundle class, so adding a resource takes both a constant and a
 * row. Values are display text, one-letter mnemonics, messages with {n} placeholders, or
 * slash-rooted paths to GIF files; nothing is computed at run time.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

/**
 * The _pl suffix on the class name, against the unsuffixed base name that BUNDLENAME and
 * CLASS_NAME both hold, follows java.util.ResourceBundle's naming for a Polish locale variant. All
 * members are static except getContents, so every instance reads the one shared table. At lookup
 * time the key is a constant's string value, not its Java name, so callers that use these
 * constants and any other locale's table must agree on those string values.
 */
public class
UilInternalResources_pl
    extends UilCommonListResourceBundle
{
  /**
   * Licence notice held as a private constant. It has no row in contents_, so no key looked up
   * through getContents returns it, and it plays no part in the table.
   */
  private static final String COPYRIGHT = "Licensed Materials-Property of Example\n" +
      "Example Presentation Services\n" +
      "(C)Copyright Example Corp 2000,2002\n" +
      "All rights reserved\n" +
      "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Corp";

  /**
   * Bundle Name
   */
  public static final String BUNDLENAME = "com.ibm.ps.uil.nls.UilInternalResources";

  /**
   * Class Name
   */
  public static final String CLASS_NAME = "com.ibm.ps.uil.nls.UilInternalResources";

  /**
   * ********************************************************
   * Text Constants
   * **********************************************************
   */
  public static final String TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR =
      "TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR";
  /**
   * The Polish texts set different bounds for the two layout messages. This spacer message says
   * greater than or equal to zero, while the increment-width message says greater than zero, so a
   * width of 0 fits this wording and not the other. Keep that distinction if either text is
   * retranslated.
   */
  public static final String TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR =
      "TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR";
  /**
   * Its text, like TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR's, names a Java class (UilButtonPanel)
   * verbatim inside the Polish sentence. Such class names stay untranslated, so the message still
   * points at the right type.
   */
  public static final String TEXT_BUTTONPANEL_LAYOUT_ERROR =
      "TEXT_BUTTONPANEL_LAYOUT_ERROR";

  /**
   * ****************************************************************
   * Assistive Technology data
   * ****************************************************************
   */
  public static final String IMAGE_FDA_BACKGROUND = "IMAGE_FDA_BACKGROUND";
  /**
   * Both FDA image keys map to GIF paths directly in the nls package directory, unlike the title,
   * button and console images, which sit in its images subdirectory. Moving a file means updating
   * the path in its contents_ row; the constant stays the same.
   */
  public static final String IMAGE_FDA_DEFAULT_ICON = "IMAGE_FDA_DEFAULT_ICON";
  public static final String TEXT_FDA_DEFAULT_TITLE = "TEXT_FDA_DEFAULT_TITLE";
  /**
   * Maps to 'Brak opisu.', the text stored as the default help for the FDA panel.
   */
  public static final String TEXT_FDA_DEFAULT_HELP = "TEXT_FDA_DEFAULT_HELP";
  /*
   * *************************************************************
   * Date Field Bean
   * **************************************************************
   */
  public static final String ACCESSIBLE_NAME_DATEFIELD_DAY =
      "ACCESSIBLE_NAME_DATEFIELD_DAY";
  /**
   * Accessible names label each sub-field of the date and time fields for assistive technology.
   * Each of the three date keys and five time keys has its own row in contents_. A new sub-field
   * needs a new constant and a new row, or a lookup of its key finds nothing in this table.
   */
  public static final String ACCESSIBLE_NAME_DATEFIELD_MONTH =
      "ACCESSIBLE_NAME_DATEFIELD_MONTH";
  public static final String ACCESSIBLE_NAME_DATEFIELD_YEAR =
      "ACCESSIBLE_NAME_DATEFIELD_YEAR";
  /*
   * *************************************************************
   * Time Field Bean
   * **************************************************************
   */
  public static final String ACCESSIBLE_NAME_TIMEFIELD_HOURS =
      "ACCESSIBLE_NAME_TIMEFIELD_HOURS";
  /**
   * Each time unit gets its own Polish noun, for example 'Minuty' for minutes and 'Milisekundy'
   * for milliseconds.
   */
  public static final String ACCESSIBLE_NAME_TIMEFIELD_MINUTES =
      "ACCESSIBLE_NAME_TIMEFIELD_MINUTES";
  public static final String ACCESSIBLE_NAME_TIMEFIELD_SECONDS =
      "ACCESSIBLE_NAME_TIMEFIELD_SECONDS";
  public static final String ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS =
      "ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS";
  /**
   * The AM/PM field keeps the value 'AM PM' in Latin letters rather than a Polish word.
   */
  public static final String ACCESSIBLE_NAME_TIMEFIELD_AM_PM =
      "ACCESSIBLE_NAME_TIMEFIELD_AM_PM";
  /*
   * *************************************************************
   * LabelledComponentLayout
   * **************************************************************
   */
  public static final String TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR =
      "TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR";
  /*
   * *********************************************************
   * MessageBox Panel
   * *********************************************************
   */
  public static final String IMAGE_MESSAGEBOX_ERROR =
      "IMAGE_MESSAGEBOX_ERROR";
  /**
   * Each message box image key has a companion row whose key is the constant's value plus '_NAME',
   * written as a literal in contents_. For example, IMAGE_MESSAGEBOX_INFO's value
   * 'IMAGE_MESSAGEBOX_INFO' gives 'IMAGE_MESSAGEBOX_INFO_NAME', which maps to a Polish icon
   * description. No constant exists for these name keys, so changing an image key's value means
   * editing the literal too.
   */
  public static final String IMAGE_MESSAGEBOX_INFO =
      "IMAGE_MESSAGEBOX_INFO";
  /**
   * The warning icon follows the same pairing: a path row for this key, and a description row
   * under the literal 'IMAGE_MESSAGEBOX_WARNING_NAME'.
   */
  public static final String IMAGE_MESSAGEBOX_WARNING =
      "IMAGE_MESSAGEBOX_WARNING";
  /**
   * NOICON still maps to a GIF path, messagebox_noicon.gif, so a lookup of this key yields an
   * image path like the other three. Its '_NAME' row describes an icon of unspecified type.
   */
  public static final String IMAGE_MESSAGEBOX_NOICON =
      "IMAGE_MESSAGEBOX_NOICON";
  /*
   * *****************************************************************
   * Unparented modal windows
   * *****************************************************************
   */
  public static final String TEXT_UNPARENTED_MODALITY_ERROR = "TEXT_UNPARENTED_MODALITY_ERROR";


  /* *****************************************
   * Notebook
   ******************************************** */
  public static final String TEXT_NOTEBOOK_OK_BUTTON = "TEXT_NOTEBOOK_OK_BUTTON";
  /**
   * Notebook button texts share values with the filter dialog's OK and Cancel keys ('OK',
   * 'Anuluj') but are distinct keys, so either set can be retranslated without touching the other.
   */
  public static final String TEXT_NOTEBOOK_APPLY_BUTTON = "TEXT_NOTEBOOK_APPLY_BUTTON";
  public static final String TEXT_NOTEBOOK_CANCEL_BUTTON = "TEXT_NOTEBOOK_CANCEL_BUTTON";

  /* ******************************************************************************
   * UilMcsfTable accessible names
   ****************************************************************************** */

  public static final String ACCESSIBLE_NAME_STRINGFILTER_COMBO="ACCESSIBLE_NAME_STRINGFILTER_COMBO";
  /**
   * The select filter's accessible name reads 'Elementy do wyświetlenia', the same phrase the
   * boolean and select filter help texts build on.
   */
  public static final String ACCESSIBLE_NAME_SELECTFILTER_COMBO="ACCESSIBLE_NAME_SELECTFILTER_COMBO";
  /**
   * The two number-filter accessible names hold the same Polish texts as
   * TEXT_NUMBERFILTER_FIRST_NUMBER and TEXT_NUMBERFILTER_LAST_NUMBER. As separate keys, the spoken
   * label and the visible text can differ in another locale's table.
   */
  public static final String ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER="ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER";
  public static final String ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER="ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER";
  /**
   * Accessible name for the sort editor's order combo, 'Porządek sortowania'. This is the same
   * phrase TEXT_EDITSORT_HELPTEXT uses for the sort order.
   */
  public static final String ACCESSIBLE_NAME_EDITSORT_COMBO="ACCESSIBLE_NAME_EDITSORT_COMBO";

  // constants for the UilMcsfTable texts
  public static final String TEXT_MCSFTABLE_BATCH_MSG = "TEXT_MCSFTABLE_BATCH_MSG";
  /**
   * Maps to 'Obecnie brak danych.'. The neighbouring TEXT_MCSFTABLE_BATCH_MSG text starts with a
   * run of spaces, and those spaces are part of its value.
   */
  public static final String TEXT_MCSFTABLE_NO_DATA_MSG = "TEXT_MCSFTABLE_NO_DATA_MSG";

  /**
   * The Polish text 'Łącznie: {0}, wyświetlone:  {1}, wybrane: {2}' has three placeholders in
   * java.text.MessageFormat style, for the total, displayed and selected counts. Filled with 120,
   * 45 and 3, it reads 'Łącznie: 120, wyświetlone:  45, wybrane: 3', double space included.
   * Arguments must come in that order, since the text fixes which count follows which word.
   */
  public static final String TEXT_MCSFTABLE_STATUS_AREA = "TEXT_MCSFTABLE_STATUS_AREA";

  // submenu titles
  public static final String TEXT_MCSFTABLE_FILTER_SUBMENU = "TEXT_MCSFTABLE_FILTER_SUBMENU";
  /**
   * Submenu titles are single words, 'Filtruj' and 'Sortuj'. The sort-direction menu items below
   * reuse 'Sortuj' as their first word.
   */
  public static final String TEXT_MCSFTABLE_SORT_SUBMENU = "TEXT_MCSFTABLE_SORT_SUBMENU";

  // menu items and their mnemonics
  public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM";
  /**
   * Each MENUITEM key is followed by a MNEMONIC key whose value is one letter, and in this menu
   * group each letter occurs in its item's text. Here 'P' is the first letter of 'Pokaż wiersz
   * filtru'; a retranslated label should keep a letter that still occurs in it.
   */
  public static final String TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC = "TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC";

  public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM";
  /**
   * 'U' starts 'Ukryj wiersz filtru', so the show and hide items carry different letters.
   */
  public static final String TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC = "TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC";

  public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM";
  /**
   * 'W' starts 'Wyczyść', the first word of 'Wyczyść wszystkie filtry'.
   */
  public static final String TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC";

  public static final String TEXT_MCSFTABLE_SELECT_ALL_MENUITEM = "TEXT_MCSFTABLE_SELECT_ALL_MENUITEM";
  /**
   * The letter need not be the first one: 'B' is the third letter of 'Wybierz wszystko'.
   */
  public static final String TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC = "TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC";

  public static final String TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM = "TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM";
  /**
   * 'A' is the first letter of 'Anuluj wybór wszystkiego', the deselect-all text.
   */
  public static final String TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC = "TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC";

  public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM";
  /**
   * 'S' occurs in 'sortowania', the last word of 'Wyczyść wszystkie sortowania'. The single-sort
   * item below uses 'T' instead.
   */
  public static final String TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC";

  public static final String TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM = "TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM";
  /**
   * 'T' occurs in 'sortowanie', the second word of 'Wyczyść sortowanie'.
   */
  public static final String TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC = "TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC";

  public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM = "TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM";
  /**
   * 'M' starts 'malejąco', the word that tells this item from 'Sortuj rosnąco', since both begin
   * with 'Sortuj'.
   */
  public static final String TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC = "TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC";

  public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM = "TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM";
  /**
   * 'R' starts 'rosnąco' in 'Sortuj rosnąco'.
   */
  public static final String TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC = "TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC";

  public static final String TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM = "TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM";
  /**
   * 'Z' starts 'Zastosuj filtr'.
   */
  public static final String TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC = "TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC";

  public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM";
  /**
   * 'R' occurs in 'filtr', the last word of 'Anuluj zastosowany filtr'.
   */
  public static final String TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC = "TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC";

  public static final String TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM = "TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM";
  /**
   * 'E' starts 'Edytuj filtr'.
   */
  public static final String TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC = "TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC";

  public static final String TEXT_MCSFTABLE_EDIT_SORT_MENUITEM = "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM";
  /**
   * 'E' starts 'Edytuj sortowanie'.
   */
  public static final String TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC = "TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC";

  // tooltip of the options menu button
  public static final String TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP = "TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP";

  // title of the selection column
  public static final String TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE = "TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE";

  // label shown when no filter is set
  public static final String TEXT_MCSFTABLE_NO_FILTER = "TEXT_MCSFTABLE_NO_FILTER";


  // these are general resources for all the filter objects
  public static final String TEXT_FILTER_OK_BUTTON = "TEXT_FILTER_OK_BUTTON";
  /**
   * The filter dialog buttons map to 'OK' and 'Anuluj'. These are the same values the notebook
   * buttons use, stored under their own keys.
   */
  public static final String TEXT_FILTER_CANCEL_BUTTON = "TEXT_FILTER_CANCEL_BUTTON";
  /**
   * 'Filtr dla: {0}' takes one placeholder; with the argument 'Status' it reads 'Filtr dla:
   * Status'. The titlebar key below holds the fixed caption 'Edycja filtru' and has no
   * placeholder.
   */
  public static final String TEXT_FILTER_EDIT_DIALOG_TITLE = "TEXT_FILTER_EDIT_DIALOG_TITLE";
  public static final String TEXT_FILTER_EDIT_DIALOG_TITLEBAR = "TEXT_FILTER_EDIT_DIALOG_TITLEBAR";  // filter dialog title bar text


  // specific for UilMcsfTableBooleanFilter
  public static final String TEXT_BOOLEANFILTER_HELPTEXT = "TEXT_BOOLEANFILTER_HELPTEXT";
  /**
   * The true and false cases each have a header text and a button text, for example 'Zaznaczone'
   * versus 'Zaznaczone elementy'. The either case has only a button and a mnemonic, with no header
   * key.
   */
  public static final String TEXT_BOOLEANFILTER_TRUE_HEADER = "TEXT_BOOLEANFILTER_TRUE_HEADER";
  public static final String TEXT_BOOLEANFILTER_TRUE_BUTTON = "TEXT_BOOLEANFILTER_TRUE_BUTTON";
  /**
   * The mnemonics 'Z', 'N' and 'W' are the first letters of the three button texts 'Zaznaczone
   * elementy', 'Niezaznaczone elementy' and 'Wszystkie elementy'.
   */
  public static final String TEXT_BOOLEANFILTER_TRUE_MNEMONIC = "TEXT_BOOLEANFILTER_TRUE_MNEMONIC";
  public static final String TEXT_BOOLEANFILTER_FALSE_HEADER = "TEXT_BOOLEANFILTER_FALSE_HEADER";
  public static final String TEXT_BOOLEANFILTER_FALSE_BUTTON = "TEXT_BOOLEANFILTER_FALSE_BUTTON";
  public static final String TEXT_BOOLEANFILTER_FALSE_MNEMONIC = "TEXT_BOOLEANFILTER_FALSE_MNEMONIC";
  public static final String TEXT_BOOLEANFILTER_EITHER_BUTTON = "TEXT_BOOLEANFILTER_EITHER_BUTTON";
  public static final String TEXT_BOOLEANFILTER_EITHER_MNEMONIC = "TEXT_BOOLEANFILTER_EITHER_MNEMONIC";

  // specific for UilMcsfTableStringFilter
  public static final String TEXT_STRINGFILTER_HELPTEXT = "TEXT_STRINGFILTER_HELPTEXT";
  /**
   * The help text has its own mnemonic, 'D', a letter that occurs in 'do' of 'Wpisz tekst do
   * wyświetlenia.'.
   */
  public static final String TEXT_STRINGFILTER_HELPTEXT_MNEMONIC = "TEXT_STRINGFILTER_HELPTEXT_MNEMONIC";
  public static final String TEXT_STRINGFILTER_TEXT = "TEXT_STRINGFILTER_TEXT";
  /**
   * 'T' starts the label 'Tekst'.
   */
  public static final String TEXT_STRINGFILTER_TEXT_MNEMONIC = "TEXT_STRINGFILTER_TEXT_MNEMONIC";
  /**
   * This constant's string differs from its Java name: its key is
   * 'TEXT_STRINGFILTER_CONTAINS_BUTTON', and STARTSWITH and ENDSWITH likewise gain '_BUTTON'.
   * contents_ uses the constants, so the table agrees with them. Any table or code that spells the
   * key as a literal must use the '_BUTTON' form.
   */
  public static final String TEXT_STRINGFILTER_CONTAINS = "TEXT_STRINGFILTER_CONTAINS_BUTTON";
  public static final String TEXT_STRINGFILTER_STARTSWITH = "TEXT_STRINGFILTER_STARTSWITH_BUTTON";
  public static final String TEXT_STRINGFILTER_ENDSWITH = "TEXT_STRINGFILTER_ENDSWITH_BUTTON";
  public static final String TEXT_STRINGFILTER_MATCHES = "TEXT_STRINGFILTER_MATCHES";
  /**
   * The empty and not-empty choices map to 'Jest pusty' and 'Nie jest pusty'. They differ only by
   * the leading 'Nie'.
   */
  public static final String TEXT_STRINGFILTER_IS_EMPTY = "TEXT_STRINGFILTER_IS_EMPTY";
  public static final String TEXT_STRINGFILTER_NOT_EMPTY = "TEXT_STRINGFILTER_NOT_EMPTY";
  /**
   * 'U' starts 'Uwzględnij wielkość liter', the match-case toggle text.
   */
  public static final String TEXT_STRINGFILTER_MATCHCASE_BUTTON = "TEXT_STRINGFILTER_MATCHCASE_BUTTON";
  public static final String TEXT_STRINGFILTER_MATCHCASE_MNEMONIC = "TEXT_STRINGFILTER_MATCHCASE_MNEMONIC";


  // specific for UilMcsfTableSelectFilter
  public static final String TEXT_SELECTFILTER_HELPTEXT = "TEXT_SELECTFILTER_HELPTEXT";

  // specific for UilMcsfTableStatusFilter
  public static final String TEXT_STATUSFILTER_HELPTEXT = "TEXT_STATUSFILTER_HELPTEXT";

  // specific for UilMcsfTableDateFilter
  public static final String TEXT_DATEFILTER_HELPTEXT = "TEXT_DATEFILTER_HELPTEXT";
  /**
   * The date filter's range labels 'Do' and 'Od' have the mnemonics 'D' and 'O', their first
   * letters. The number filter below holds identical values under its own keys.
   */
  public static final String TEXT_DATEFILTER_TO_LABEL = "TEXT_DATEFILTER_TO_LABEL";
  public static final String TEXT_DATEFILTER_TO_MNEMONIC = "TEXT_DATEFILTER_TO_MNEMONIC";
  public static final String TEXT_DATEFILTER_FROM_LABEL = "TEXT_DATEFILTER_FROM_LABEL";
  public static final String TEXT_DATEFILTER_FROM_MNEMONIC = "TEXT_DATEFILTER_FROM_MNEMONIC";
  /**
   * 'Pierwsza data' and 'Ostatnia data' parallel the number filter's 'Pierwsza liczba' and
   * 'Ostatnia liczba'.
   */
  public static final String TEXT_DATEFILTER_FIRST_DATE = "TEXT_DATEFILTER_FIRST_DATE";
  public static final String TEXT_DATEFILTER_LAST_DATE = "TEXT_DATEFILTER_LAST_DATE";
  /**
   * Maps to 'Daty począwszy od', the date choice worded as a starting point.
   */
  public static final String TEXT_DATEFILTER_DATES_ON = "TEXT_DATEFILTER_DATES_ON";

  // specific for UilMcsfTableNumberFilter
  public static final String TEXT_NUMBERFILTER_HELPTEXT = "TEXT_NUMBERFILTER_HELPTEXT";
  /**
   * The number filter's range labels and mnemonics repeat the date filter's 'Do'/'D' and 'Od'/'O'
   * pairs.
   */
  public static final String TEXT_NUMBERFILTER_TO_LABEL = "TEXT_NUMBERFILTER_TO_LABEL";
  public static final String TEXT_NUMBERFILTER_TO_MNEMONIC = "TEXT_NUMBERFILTER_TO_MNEMONIC";
  public static final String TEXT_NUMBERFILTER_FROM_LABEL = "TEXT_NUMBERFILTER_FROM_LABEL";
  public static final String TEXT_NUMBERFILTER_FROM_MNEMONIC = "TEXT_NUMBERFILTER_FROM_MNEMONIC";
  public static final String TEXT_NUMBERFILTER_FIRST_NUMBER = "TEXT_NUMBERFILTER_FIRST_NUMBER";
  public static final String TEXT_NUMBERFILTER_LAST_NUMBER = "TEXT_NUMBERFILTER_LAST_NUMBER";
  /**
   * The four comparison texts differ in form: greater-than and less-than begin with 'Liczby',
   * while equal-to and not-equal-to are the bare 'Równe' and 'Różne od'.
   */
  public static final String TEXT_NUMBERFILTER_GREATER_THAN = "TEXT_NUMBERFILTER_GREATER_THAN";
  public static final String TEXT_NUMBERFILTER_LESS_THAN = "TEXT_NUMBERFILTER_LESS_THAN";
  public static final String TEXT_NUMBERFILTER_EQUAL_TO = "TEXT_NUMBERFILTER_EQUAL_TO";
  public static final String TEXT_NUMBERFILTER_NOT_EQUAL_TO = "TEXT_NUMBERFILTER_NOT_EQUAL_TO";
  /**
   * 'Włącznie' with the mnemonic 'W', its first letter.
   */
  public static final String TEXT_NUMBERFILTER_INCLUSIVE_BUTTON = "TEXT_NUMBERFILTER_INCLUSIVE_BUTTON";
  public static final String TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC = "TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC";



  // specific for the sorting dialog UilMcsfTableSortEditor
  public static final String TEXT_EDITSORT_HELPTEXT = "TEXT_EDITSORT_HELPTEXT";
  /**
   * The combo choices 'Rosnąco' and 'Malejąco' are adverbs without 'Sortuj', whereas the menu
   * items use the full 'Sortuj rosnąco' and 'Sortuj malejąco'.
   */
  public static final String TEXT_EDITSORT_COMBO_ASCENDING = "TEXT_EDITSORT_COMBO_ASCENDING";
  public static final String TEXT_EDITSORT_COMBO_DESCENDING = "TEXT_EDITSORT_COMBO_DESCENDING";
  /**
   * There are five numbered sort levels, each with a label and a mnemonic, matching the five
   * numbered sort images per direction further down. The help text states that a column can be
   * chosen only once across these levels. A sixth level would take a label key, a mnemonic key and
   * their rows.
   */
  public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_1 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_1";
  /**
   * 'P' starts 'Pierwsze'. Levels 2 to 4 likewise use the first letter of their ordinal: 'D', 'T'
   * and 'C'.
   */
  public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1";
  public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_2 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_2";
  public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2";
  public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_3 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_3";
  public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3";
  public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_4 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_4";
  public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4";
  public static final String TEXT_EDITSORT_SORT_COLUMN_LABEL_5 = "TEXT_EDITSORT_SORT_COLUMN_LABEL_5";
  /**
   * 'S' is not the first letter of 'Piąte sortowanie'; 'P' is already the first level's mnemonic,
   * and 'S' occurs in 'sortowanie'.
   */
  public static final String TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5 = "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5";


  // constants for the image names used by UilMcsfTable
  public static final String IMAGE_MCSFTABLE_FILTER_DIRTY = "IMAGE_MCSFTABLE_FILTER_DIRTY";
  /**
   * The three filter states (dirty, off and on) each map to one GIF directly in the nls package
   * directory.
   */
  public static final String IMAGE_MCSFTABLE_FILTER_OFF = "IMAGE_MCSFTABLE_FILTER_OFF";
  public static final String IMAGE_MCSFTABLE_FILTER_ON = "IMAGE_MCSFTABLE_FILTER_ON";

  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING = "IMAGE_MCSFTABLE_SORT_ASCENDING";
  /**
   * Each direction has a plain image and an _ON image, four rows in all, alongside the numbered
   * images below.
   */
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_ON= "IMAGE_MCSFTABLE_SORT_ASCENDING_ON";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING = "IMAGE_MCSFTABLE_SORT_DESCENDING";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_ON= "IMAGE_MCSFTABLE_SORT_DESCENDING_ON";
  // images for indicating multiple sorts
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_1 = "IMAGE_MCSFTABLE_SORT_ASCENDING_1";
  /**
   * The digit in the key matches the digit in the file name: IMAGE_MCSFTABLE_SORT_ASCENDING_3 maps
   * to mcsftable_sort_ascending_3.gif. Digits run from 1 to 5 for each direction, the same count
   * as the sort editor's levels.
   */
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_2 = "IMAGE_MCSFTABLE_SORT_ASCENDING_2";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_3 = "IMAGE_MCSFTABLE_SORT_ASCENDING_3";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_4 = "IMAGE_MCSFTABLE_SORT_ASCENDING_4";
  public static final String IMAGE_MCSFTABLE_SORT_ASCENDING_5 = "IMAGE_MCSFTABLE_SORT_ASCENDING_5";

  /**
   * Descending images follow the same numbering; level 5 maps to mcsftable_sort_descending_5.gif.
   */
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_1 = "IMAGE_MCSFTABLE_SORT_DESCENDING_1";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_2 = "IMAGE_MCSFTABLE_SORT_DESCENDING_2";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_3 = "IMAGE_MCSFTABLE_SORT_DESCENDING_3";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_4 = "IMAGE_MCSFTABLE_SORT_DESCENDING_4";
  public static final String IMAGE_MCSFTABLE_SORT_DESCENDING_5 = "IMAGE_MCSFTABLE_SORT_DESCENDING_5";



  /* ****************************************************************
   * PortfolioTree images
   ******************************************************************* */

  public static final String IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE = "IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE";
  public static final String IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE = "IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE";
  /**
   * IMAGE_ keys hold full paths and NAME_ keys hold bare file names. The expanded-node handle maps
   * to a path ending in images/ExpandedNode.gif, and this key maps to 'ExpandedNode.gif'.
   */
  public static final String NAME_IMAGE_PORTFOLIO_EXPANDED_NODE = "NAME_IMAGE_PORTFOLIO_EXPANDED_NODE";
  public static final String NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE = "NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE";

  /* ****************************************************************
   * Title Images
   ******************************************************************* */
  public static final String IMAGE_TITLE_LEFT = "IMAGE_TITLE_LEFT";
  /**
   * The _NF variants have their own files, for example titleleft_nf.gif for IMAGE_TITLE_LEFT_NF.
   */
  public static final String IMAGE_TITLE_LEFT_NF = "IMAGE_TITLE_LEFT_NF";
  /**
   * Title fill maps to titlefill.gif in the images subdirectory.
   */
  public static final String IMAGE_TITLE_FILL = "IMAGE_TITLE_FILL";

  /* ****************************************************************
   * Button Images
   ******************************************************************* */
  public static final String IMAGE_CLOSE_ICON = "IMAGE_CLOSE_ICON";
  /**
   * Close, detach and minimize each come in three images: plain, _PUSH and _NF. The push file
   * appends '_push' (close_push.gif), while the NF file prefixes 'nf_' (nf_close.gif), so a new
   * variant's path has to be written out in its row rather than derived from the key.
   */
  public static final String IMAGE_CLOSE_PUSH_ICON = "IMAGE_CLOSE_PUSH_ICON";
  public static final String IMAGE_CLOSE_NF_ICON = "IMAGE_CLOSE_NF_ICON";
  public static final String IMAGE_DETACH_ICON = "IMAGE_DETACH_ICON";
  public static final String IMAGE_DETACH_PUSH_ICON = "IMAGE_DETACH_PUSH_ICON";
  public static final String IMAGE_DETACH_NF_ICON = "IMAGE_DETACH_NF_ICON";
  public static final String IMAGE_MINIMIZE_ICON = "IMAGE_MINIMIZE_ICON";
  public static final String IMAGE_MINIMIZE_PUSH_ICON = "IMAGE_MINIMIZE_PUSH_ICON";
  public static final String IMAGE_MINIMIZE_NF_ICON = "IMAGE_MINIMIZE_NF_ICON";
  /**
   * The lock pair maps to unlocked.gif and locked.gif, with no push or NF variants.
   */
  public static final String IMAGE_UNLOCK_ICON = "IMAGE_UNLOCK_ICON";
  public static final String IMAGE_LOCKED_ICON = "IMAGE_LOCKED_ICON";
  public static final String IMAGE_PUSHPIN_NF_ICON = "IMAGE_PUSHPIN_NF_ICON";

  /**
   * NAME_ keys map to bare file names without a directory, such as 'close.gif' for this key, while
   * the matching IMAGE_ keys hold the full path.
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

  /* Portfolio button images */
  public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON =
      "IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON";
  /**
   * Portfolio button images come in left, middle and right pieces for both the closed and the open
   * state, six paths in all.
   */
  public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON =
      "IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON =
      "IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON";
  /**
   * Open-state files use 'opened', not 'open': IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON maps to
   * portfolio_button_left_opened.gif.
   */
  public static final String IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON =
      "IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON =
      "IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON";
  public static final String IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON =
      "IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON";

  /* Console portfolio button accessibility */
  public static final String ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON =
      "ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON";
  /**
   * The description 'Przełącz wyświetlanie portfela' goes with the accessible name 'Portfel'.
   */
  public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON =
      "ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON";

  /* Portfolio button image names */
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED =
      "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED";
  /**
   * The six NAME_ keys repeat the bare file names of the six portfolio button paths, with 'opened'
   * in the open-state names.
   */
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED =
      "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED =
      "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN =
      "NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN =
      "NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN";
  public static final String NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN =
      "NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN";

  /* ****************************************************************
   * Title bar button tooltips
   ******************************************************************* */
  public static final String TEXT_LOCK_TOGGLE_BTN_TIP = "TEXT_LOCK_TOGGLE_BTN_TIP";
  /**
   * Both toggle tooltips name 'listę czynności': one text locks it and the other hides it.
   */
  public static final String TEXT_HIDE_TOGGLE_BTN_TIP = "TEXT_HIDE_TOGGLE_BTN_TIP";
  public static final String TEXT_CLOSE_BTN_TIP = "TEXT_CLOSE_BTN_TIP";
  public static final String TEXT_DETACH_BTN_TIP = "TEXT_DETACH_BTN_TIP";
  /**
   * 'Dalej' is the tooltip for the next-UI button.
   */
  public static final String TEXT_NEXT_UI_BTN_TIP = "TEXT_NEXT_UI_BTN_TIP";


  /* ****************************************************************
   * HeaderPanel strings
   ******************************************************************* */
  public static final String TEXT_HEADER_PANEL_LAYOUT_ERROR =
      "TEXT_HEADER_PANEL_LAYOUT_ERROR";

  /* ****************************************************************
   * ButtonPanel strings
   ******************************************************************* */
  public static final String TEXT_PORTFOLIO_BUTTON = "TEXT_PORTFOLIO_BUTTON";
  /**
   * The portfolio button's text is 'Moja praca' and its tooltip is 'Przełącz portfel', while
   * TEXT_CONSOLE_PORTFOLIO_TITLE maps to 'Portfel'.
   */
  public static final String TEXT_PORTFOLIO_BUTTON_TIP = "TEXT_PORTFOLIO_BUTTON_TIP";

  /* ****************************************************************
   * Console related strings
   ******************************************************************* */
  public static final String TEXT_CONSOLE_FDA_BUTTON_TIP = "TEXT_CONSOLE_FDA_BUTTON_TIP";
  /**
   * The console tooltips are shorter forms of the accessible descriptions for the same buttons;
   * both begin with 'Przełącz'.
   */
  public static final String TEXT_CONSOLE_HELP_BUTTON_TIP = "TEXT_CONSOLE_HELP_BUTTON_TIP";
  /**
   * The root pane error names UilConsoleFrame and UilConsoleRootPane verbatim inside the Polish
   * text.
   */
  public static final String TEXT_CONSOLE_ROOTPANE_ERROR = "TEXT_CONSOLE_ROOTPANE_ERROR";
  public static final String TEXT_CONSOLE_PORTFOLIO_TITLE = "TEXT_CONSOLE_PORTFOLIO_TITLE";


  /* ****************************************************************
   * Console FDA images
   ******************************************************************* */
  public static final String IMAGE_CONSOLE_FDA_BUTTON_ICON = "IMAGE_CONSOLE_FDA_BUTTON_ICON";
  /**
   * The FDA button has four images (normal, mouseover, pushed and unavailable), each a separate
   * GIF in the images subdirectory.
   */
  public static final String IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON =
      "IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON";
  public static final String IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON =
      "IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON";
  public static final String IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON =
      "IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON";
  /**
   * The accessible name 'Pomoc poziomu komponentu' and the description below it belong to the same
   * FDA button that the four images draw.
   */
  public static final String ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON =
      "ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON";
  public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON =
      "ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON";

  /* ****************************************************************
   * Console Help images
   ******************************************************************* */
  public static final String IMAGE_CONSOLE_HELP_BUTTON_ICON = "IMAGE_CONSOLE_HELP_BUTTON_ICON";
  /**
   * The help button images follow the FDA button's four states, with 'help' in place of 'fda' in
   * each file name.
   */
  public static final String IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON =
      "IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON";
  public static final String IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON =
      "IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON";
  public static final String IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON =
      "IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON";
  /**
   * The accessible name 'Asysta użytkownika' matches the wording of the help tooltip 'Przełącz
   * asystę użytkownika'.
   */
  public static final String ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON =
      "ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON";
  public static final String ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON =
      "ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON";

  /* ****************************************************************
   * UilConsoleTaskButton images
   ******************************************************************* */
  public static final String IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON =
      "IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON";
  /**
   * The task bar button has a default icon and a close icon, mapped to taskbutton_default_16.gif
   * and taskbutton_close.gif.
   */
  public static final String IMAGE_TASK_BAR_BUTTON_CLOSE_ICON =
      "IMAGE_TASK_BAR_BUTTON_CLOSE_ICON";

  /* **************************************************************************
   * Console Color Scheme names
   **************************************************************************** */
  public static final String TEXT_PURPLE_COLOR_SCHEME = "TEXT_PURPLE_COLOR_SCHEME";
  /**
   * Color scheme names are Polish adjectives, such as 'Niebieski'. TEXT_DEFAULT_COLOR_SCHEME maps
   * to 'Domyślny'.
   */
  public static final String TEXT_BLUE_COLOR_SCHEME = "TEXT_BLUE_COLOR_SCHEME";
  public static final String TEXT_TEAL_COLOR_SCHEME = "TEXT_TEAL_COLOR_SCHEME";
  public static final String TEXT_GREEN_COLOR_SCHEME = "TEXT_GREEN_COLOR_SCHEME";
  public static final String TEXT_TAN_COLOR_SCHEME = "TEXT_TAN_COLOR_SCHEME";
  public static final String TEXT_HC_WHITE_COLOR_SCHEME = "TEXT_HC_WHITE_COLOR_SCHEME";
  public static final String TEXT_HC_BLACK_COLOR_SCHEME = "TEXT_HC_BLACK_COLOR_SCHEME";
  public static final String TEXT_DEFAULT_COLOR_SCHEME = "TEXT_DEFAULT_COLOR_SCHEME";


  /**
   * Returns the static contents_ array itself rather than a copy, so each call hands back the same
   * object, and a write to one of its rows would show in every later call.
   */
  public Object[][] getContents() {
    return contents_;
  }

  /**
   * Each row is {key, value}: the key is one of the constants above or a literal '_NAME' key, and
   * the value is always a String, even for images, where it is a slash-rooted resource path. Rows
   * are grouped by widget for reading. As a static field, it is built when the class initialises,
   * before getContents can run on any instance.
   */
  private static final Object[][] contents_ = {

      /*
       ****************************************************************
                      Accessible names and descriptions
       *****************************************************************
       */

      {ACCESSIBLE_NAME_CONSOLE_PORTFOLIO_BUTTON, "Portfel"},
      {ACCESSIBLE_DESCRIPTION_CONSOLE_PORTFOLIO_BUTTON, "Przełącz wyświetlanie portfela"},

      {ACCESSIBLE_NAME_CONSOLE_FDA_BUTTON, "Pomoc poziomu komponentu"},
      {
      ACCESSIBLE_DESCRIPTION_CONSOLE_FDA_BUTTON, "Przełącz wyświetlanie pomocy poziomu komponentu"},

      {ACCESSIBLE_NAME_CONSOLE_HELP_BUTTON, "Asysta użytkownika"},
      {ACCESSIBLE_DESCRIPTION_CONSOLE_HELP_BUTTON, "Przełącz wyświetlanie asysty użytkownika"},

      {ACCESSIBLE_NAME_DATEFIELD_DAY, "Data"},
      {ACCESSIBLE_NAME_DATEFIELD_MONTH, "Miesiąc"},
      {ACCESSIBLE_NAME_DATEFIELD_YEAR, "Rok"},
      {ACCESSIBLE_NAME_TIMEFIELD_HOURS, "Godziny"},
      {ACCESSIBLE_NAME_TIMEFIELD_MINUTES, "Minuty"},
      {ACCESSIBLE_NAME_TIMEFIELD_SECONDS, "Sekundy"},
      {ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS, "Milisekundy"},
      {ACCESSIBLE_NAME_TIMEFIELD_AM_PM, "AM PM"},

      {ACCESSIBLE_NAME_STRINGFILTER_COMBO, "Pozycja tekstu"},
      {ACCESSIBLE_NAME_SELECTFILTER_COMBO, "Elementy do wyświetlenia"},
      {ACCESSIBLE_NAME_NUMBERFILTER_FIRST_NUMBER, "Pierwsza liczba"},
      {ACCESSIBLE_NAME_NUMBERFILTER_LAST_NUMBER, "Ostatnia liczba"},
      {ACCESSIBLE_NAME_EDITSORT_COMBO, "Porządek sortowania"},

      /*
       ****************************************************************
                          Button Panel Layout
       ****************************************************************
       */
      {TEXT_BUTTONLAYOUT_INCREMENT_WIDTH_ERROR,
      "Parametr incrementWidth musi mieć wartość większą niż zero."},
      {TEXT_BUTTONLAYOUT_SPACER_WIDTH_ERROR,
      "Parametr newSpacer musi mieć wartość większą lub równą zero."},

      /*
       ****************************************************************
                          Button Panel
       ****************************************************************
       */
      {TEXT_BUTTONPANEL_LAYOUT_ERROR,
      "Klasa UilButtonPanel ma własny układ, którego nie należy zmieniać."},

      /*
       *****************************************************************
                        FDA ('Helpbutton') panel
       *****************************************************************
       */
      {TEXT_FDA_DEFAULT_TITLE, ""},
      {TEXT_FDA_DEFAULT_HELP, "Brak opisu."},

      /*
       ****************************************************************
                          Labelled Component Layout
       ****************************************************************
       */
      {TEXT_LABELLEDCOMPONENT_LAYOUT_ERROR,
      "Klasa UilLabelledComponent ma własny układ, którego nie należy zmieniać."},

      /*
       ****************************************************************
                          Header Panel
       ****************************************************************
       */
      {TEXT_HEADER_PANEL_LAYOUT_ERROR, "Klasa UilHeaderPanelBean akceptuje tylko układ ramki."},

      // the default tooltip description of the options Menu button
      {TEXT_MCSFTABLE_OPTIONS_MENU_TOOLTIP, "Otwórz menu Tabela"},
      {TEXT_MCSFTABLE_FILTER_SUBMENU, "Filtruj"},
      {TEXT_MCSFTABLE_SORT_SUBMENU, "Sortuj"},

      {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MENUITEM, "Pokaż wiersz filtru"},
      {TEXT_MCSFTABLE_SHOW_FILTER_ROW_MNEMONIC, "P"},

      {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MENUITEM, "Ukryj wiersz filtru"},
      {TEXT_MCSFTABLE_HIDE_FILTER_ROW_MNEMONIC, "U"},

      {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MENUITEM, "Wyczyść wszystkie filtry"},
      {TEXT_MCSFTABLE_CLEAR_ALL_FILTERS_MNEMONIC, "W"},

      {TEXT_MCSFTABLE_SELECT_ALL_MENUITEM, "Wybierz wszystko"},
      {TEXT_MCSFTABLE_SELECT_ALL_MNEMONIC, "B"},

      {TEXT_MCSFTABLE_DESELECT_ALL_MENUITEM, "Anuluj wybór wszystkiego"},
      {TEXT_MCSFTABLE_DESELECT_ALL_MNEMONIC, "A"},

      {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MENUITEM, "Wyczyść wszystkie sortowania"},
      {TEXT_MCSFTABLE_CLEAR_ALL_SORTS_MNEMONIC, "S"},

      {TEXT_MCSFTABLE_CLEAR_SORT_MENUITEM, "Wyczyść sortowanie"},
      {TEXT_MCSFTABLE_CLEAR_SORT_MNEMONIC, "T"},

      {TEXT_MCSFTABLE_SORT_DESCENDING_MENUITEM, "Sortuj malejąco"},
      {TEXT_MCSFTABLE_SORT_DESCENDING_MNEMONIC, "M"},

      {TEXT_MCSFTABLE_SORT_ASCENDING_MENUITEM, "Sortuj rosnąco"},
      {TEXT_MCSFTABLE_SORT_ASCENDING_MNEMONIC, "R"},

      {TEXT_MCSFTABLE_APPLY_FILTER_MENUITEM, "Zastosuj filtr"},
      {TEXT_MCSFTABLE_APPLY_FILTER_MNEMONIC, "Z"},

      {TEXT_MCSFTABLE_UNAPPLY_FILTER_MENUITEM, "Anuluj zastosowany filtr"},
      {TEXT_MCSFTABLE_UNAPPLY_FILTER_MNEMONIC, "R"},

      {TEXT_MCSFTABLE_EDIT_FILTER_MENUITEM, "Edytuj filtr"},
      {TEXT_MCSFTABLE_EDIT_FILTER_MNEMONIC, "E"},

      {TEXT_MCSFTABLE_EDIT_SORT_MENUITEM, "Edytuj sortowanie"},
      {TEXT_MCSFTABLE_EDIT_SORT_MNEMONIC, "E"},

      // text constants for MCSFTable
      {TEXT_MCSFTABLE_STATUS_AREA, "Łącznie: {0}, wyświetlone:  {1}, wybrane: {2}"},
      {TEXT_MCSFTABLE_BATCH_MSG, "      Trwa przetwarzanie aktualizacji"},
      {TEXT_MCSFTABLE_NO_DATA_MSG, "Obecnie brak danych."},

      // title of the selection column
      {TEXT_MCSFTABLE_SELECTION_COLUMN_TITLE, "Wybierz"},

      // label shown when no filter is set
      {TEXT_MCSFTABLE_NO_FILTER, "<bez filtru>"},

      // general filter object stuff
      {TEXT_FILTER_OK_BUTTON, "OK"},
      {TEXT_FILTER_CANCEL_BUTTON, "Anuluj"},
      {TEXT_FILTER_EDIT_DIALOG_TITLE, "Filtr dla: {0}"},
      {TEXT_FILTER_EDIT_DIALOG_TITLEBAR, "Edycja filtru"},          // filter dialog title bar text


      // specific for UilMcsfTableBooleanFilter
      {TEXT_BOOLEANFILTER_HELPTEXT, "Wybierz elementy do wyświetlenia."},
      {TEXT_BOOLEANFILTER_TRUE_HEADER, "Zaznaczone"},
      {TEXT_BOOLEANFILTER_TRUE_BUTTON, "Zaznaczone elementy"},
      {TEXT_BOOLEANFILTER_TRUE_MNEMONIC, "Z"},
      {TEXT_BOOLEANFILTER_FALSE_HEADER, "Niezaznaczone"},
      {TEXT_BOOLEANFILTER_FALSE_BUTTON, "Niezaznaczone elementy"},
      {TEXT_BOOLEANFILTER_FALSE_MNEMONIC, "N"},
      {TEXT_BOOLEANFILTER_EITHER_BUTTON, "Wszystkie elementy"},
      {TEXT_BOOLEANFILTER_EITHER_MNEMONIC, "W"},

      // specific for UilMcsfTableStringFilter
      {TEXT_STRINGFILTER_HELPTEXT, "Wpisz tekst do wyświetlenia."},
      {TEXT_STRINGFILTER_HELPTEXT_MNEMONIC, "D"},
      {TEXT_STRINGFILTER_TEXT, "Tekst"},
      {TEXT_STRINGFILTER_TEXT_MNEMONIC, "T"},
      {TEXT_STRINGFILTER_CONTAINS, "Zawiera"},
      {TEXT_STRINGFILTER_STARTSWITH, "Zaczyna się od"},
      {TEXT_STRINGFILTER_ENDSWITH, "Kończy się na"},
      {TEXT_STRINGFILTER_MATCHES, "Jest zgodny z"},
      {TEXT_STRINGFILTER_IS_EMPTY, "Jest pusty"},
      {TEXT_STRINGFILTER_NOT_EMPTY, "Nie jest pusty"},
      {TEXT_STRINGFILTER_MATCHCASE_BUTTON, "Uwzględnij wielkość liter"},
      {TEXT_STRINGFILTER_MATCHCASE_MNEMONIC, "U"},

      // specific for UilMcsfTableSelectFilter
      {TEXT_SELECTFILTER_HELPTEXT, "Wybierz element do wyświetlenia."},

      // specific for UilMcsfTableStatusFilter
      {TEXT_STATUSFILTER_HELPTEXT, "Wybierz wartości do wyświetlenia."},

      // specific for UilMcsfTableDateFilter
      {TEXT_DATEFILTER_HELPTEXT, "Wybierz przedział czasu do wyświetlenia."},
      {TEXT_DATEFILTER_TO_LABEL, "Do"},
      {TEXT_DATEFILTER_TO_MNEMONIC, "D"},
      {TEXT_DATEFILTER_FROM_LABEL, "Od"},
      {TEXT_DATEFILTER_FROM_MNEMONIC, "O"},
      {TEXT_DATEFILTER_FIRST_DATE, "Pierwsza data"},
      {TEXT_DATEFILTER_LAST_DATE, "Ostatnia data"},
      {TEXT_DATEFILTER_DATES_ON, "Daty począwszy od"},

      // specific for UilMcsfTableNumberFilter
      {TEXT_NUMBERFILTER_HELPTEXT, "Wybierz zakres liczb do wyświetlenia."},
      {TEXT_NUMBERFILTER_TO_LABEL, "Do"},
      {TEXT_NUMBERFILTER_TO_MNEMONIC, "D"},
      {TEXT_NUMBERFILTER_FROM_LABEL, "Od"},
      {TEXT_NUMBERFILTER_FROM_MNEMONIC, "O"},
      {TEXT_NUMBERFILTER_FIRST_NUMBER, "Pierwsza liczba"},
      {TEXT_NUMBERFILTER_LAST_NUMBER, "Ostatnia liczba"},
      {TEXT_NUMBERFILTER_GREATER_THAN, "Liczby większe niż"},
      {TEXT_NUMBERFILTER_LESS_THAN, "Liczby mniejsze niż"},
      {TEXT_NUMBERFILTER_EQUAL_TO, "Równe"},
      {TEXT_NUMBERFILTER_NOT_EQUAL_TO, "Różne od"},
      {TEXT_NUMBERFILTER_INCLUSIVE_BUTTON, "Włącznie"},
      {TEXT_NUMBERFILTER_INCLUSIVE_MNEMONIC, "W"},

      // specific for the sorting dialog UilMcsfTableSortEditor
      {TEXT_EDITSORT_HELPTEXT, "Wybierz kolumny do posortowania i odpowiedni porządek sortowania.  Określając kryteria sortowania, daną kolumnę można wybrać tylko raz."},
      {TEXT_EDITSORT_COMBO_ASCENDING, "Rosnąco"},
      {TEXT_EDITSORT_COMBO_DESCENDING, "Malejąco"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_1, "Pierwsze sortowanie"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1, "P"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_2, "Drugie sortowanie"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2, "D"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_3, "Trzecie sortowanie"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3, "T"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_4, "Czwarte sortowanie"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4, "C"},
      {TEXT_EDITSORT_SORT_COLUMN_LABEL_5, "Piąte sortowanie"},
      {TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5, "S"},

      //Notebook

      {TEXT_NOTEBOOK_OK_BUTTON, "OK"},
      {TEXT_NOTEBOOK_APPLY_BUTTON, "Zastosuj"},
      {TEXT_NOTEBOOK_CANCEL_BUTTON, "Anuluj"},

      //Title bar button tooltips
      {TEXT_LOCK_TOGGLE_BTN_TIP, "Zablokuj listę czynności"},
      {TEXT_HIDE_TOGGLE_BTN_TIP, "Ukryj listę czynności"},
      {TEXT_CLOSE_BTN_TIP, "Zamknij"},
      {TEXT_DETACH_BTN_TIP, "Odłącz"},
      {TEXT_NEXT_UI_BTN_TIP, "Dalej"},

      //Color Scheme Names
      {TEXT_PURPLE_COLOR_SCHEME, "Purpurowy"},
      {TEXT_BLUE_COLOR_SCHEME, "Niebieski"},
      {TEXT_TEAL_COLOR_SCHEME, "Seledynowy"},
      {TEXT_GREEN_COLOR_SCHEME, "Zielony"},
      {TEXT_TAN_COLOR_SCHEME, "Jasnobrązowy"},
      {TEXT_HC_WHITE_COLOR_SCHEME, "Duży kontrast bieli"},
      {TEXT_HC_BLACK_COLOR_SCHEME, "Duży kontrast czerni"},
      {TEXT_DEFAULT_COLOR_SCHEME, "Domyślny"},

      //Unparented modal windows
      {TEXT_UNPARENTED_MODALITY_ERROR,
      "Przed podjęciem pracy w innym oknie aplikacji trzeba zamknąć to okno. W przeciwnym razie ta aplikacja może się stać niedostępna."},

      //Portfolio Button strings
      {TEXT_PORTFOLIO_BUTTON, "Moja praca"},
      {TEXT_PORTFOLIO_BUTTON_TIP, "Przełącz portfel"},

      //Console Help strings
      {TEXT_CONSOLE_FDA_BUTTON_TIP, "Przełącz pomoc poziomu komponentu"},
      {TEXT_CONSOLE_HELP_BUTTON_TIP, "Przełącz asystę użytkownika"},

      {TEXT_CONSOLE_ROOTPANE_ERROR,
      "Głównym panelem ramki UilConsoleFrame może być tylko panel UilConsoleRootPane"},
      {TEXT_CONSOLE_PORTFOLIO_TITLE, "Portfel"},

      //FDA panel images
      {IMAGE_FDA_BACKGROUND, "/com/ibm/ps/uil/nls/FDA_background.gif"},
      {IMAGE_FDA_DEFAULT_ICON, "/com/ibm/ps/uil/nls/FDA_create_dialog_90.gif"},

      //Message Box images
      {IMAGE_MESSAGEBOX_ERROR, "/com/ibm/ps/uil/nls/messagebox_error.gif"},
      {"IMAGE_MESSAGEBOX_ERROR_NAME", "Ikona typu błędu pola komunikatu"},
      {IMAGE_MESSAGEBOX_INFO, "/com/ibm/ps/uil/nls/messagebox_info.gif"},
      {"IMAGE_MESSAGEBOX_INFO_NAME", "Ikona typu informacji pola komunikatu"},
      {IMAGE_MESSAGEBOX_WARNING, "/com/ibm/ps/uil/nls/messagebox_warning.gif"},
      {"IMAGE_MESSAGEBOX_WARNING_NAME", "Ikona typu ostrzeżenia pola komunikatu"},
      {IMAGE_MESSAGEBOX_NOICON, "/com/ibm/ps/uil/nls/messagebox_noicon.gif"},
      {"IMAGE_MESSAGEBOX_NOICON_NAME", "Ikona nieokreślonego typu pola komunikatu"},

      // the images used for the filters and sorts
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

      /* ****************************************************************
       * Portfolio images
       ******************************************************************* */
      {IMAGE_PORTFOLIO_EXPANDED_NODE_HANDLE, "/com/ibm/ps/uil/nls/images/ExpandedNode.gif"},
      {IMAGE_PORTFOLIO_COLLAPSED_NODE_HANDLE, "/com/ibm/ps/uil/nls/images/CollapsedNode.gif"},

      /* ****************************************************************
       * Title Images
       ******************************************************************* */
      {IMAGE_TITLE_LEFT, "/com/ibm/ps/uil/nls/images/titleleft.gif"},
      {IMAGE_TITLE_LEFT_NF, "/com/ibm/ps/uil/nls/images/titleleft_nf.gif"},
      {IMAGE_TITLE_FILL, "/com/ibm/ps/uil/nls/images/titlefill.gif"},

      /* ****************************************************************
       * Button Images
       ******************************************************************* */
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

      /* ****************************************************************
       * Portfolio button images
       ******************************************************************* */
      {IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED_ICON,
      "/com/ibm/ps/uil/nls/images/portfolio_button_left_closed.gif"},
      {IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED_ICON,
      "/com/ibm/ps/uil/nls/images/portfolio_button_middle_closed.gif"},
      {IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED_ICON,
      "/com/ibm/ps/uil/nls/images/portfolio_button_right_closed.gif"},
      {IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN_ICON,
      "/com/ibm/ps/uil/nls/images/portfolio_button_left_opened.gif"},
      {IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN_ICON,
      "/com/ibm/ps/uil/nls/images/portfolio_button_middle_opened.gif"},
      {IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN_ICON,
      "/com/ibm/ps/uil/nls/images/portfolio_button_right_opened.gif"},

      /* ****************************************************************
       * Console FDA Button images
       ******************************************************************* */
      {IMAGE_CONSOLE_FDA_BUTTON_ICON, "/com/ibm/ps/uil/nls/images/console_fda_button_24.gif"},
      {IMAGE_CONSOLE_FDA_BUTTON_MOUSEOVER_ICON,
      "/com/ibm/ps/uil/nls/images/console_fda_button_mouseover_24.gif"},
      {IMAGE_CONSOLE_FDA_BUTTON_PUSHED_ICON,
      "/com/ibm/ps/uil/nls/images/console_fda_button_pushed_24.gif"},
      {IMAGE_CONSOLE_FDA_BUTTON_UNAVAIL_ICON,
      "/com/ibm/ps/uil/nls/images/console_fda_button_unavail_24.gif"},

      /* ****************************************************************
       * Console Help Button images
       ******************************************************************* */
      {IMAGE_CONSOLE_HELP_BUTTON_ICON, "/com/ibm/ps/uil/nls/images/console_help_button_24.gif"},
      {IMAGE_CONSOLE_HELP_BUTTON_MOUSEOVER_ICON,
      "/com/ibm/ps/uil/nls/images/console_help_button_mouseover_24.gif"},
      {IMAGE_CONSOLE_HELP_BUTTON_PUSHED_ICON,
      "/com/ibm/ps/uil/nls/images/console_help_button_pushed_24.gif"},
      {IMAGE_CONSOLE_HELP_BUTTON_UNAVAIL_ICON,
      "/com/ibm/ps/uil/nls/images/console_help_button_unavail_24.gif"},

      /* ****************************************************************
       * UilConsoleTaskButton images
       ******************************************************************* */
      {IMAGE_TASK_BAR_BUTTON_DEFAULT_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_default_16.gif"},
      {IMAGE_TASK_BAR_BUTTON_CLOSE_ICON, "/com/ibm/ps/uil/nls/images/taskbutton_close.gif"},

      /* ****************************************************************
       * Portfolio image names
       ******************************************************************* */
      {NAME_IMAGE_PORTFOLIO_EXPANDED_NODE, "ExpandedNode.gif"},
      {NAME_IMAGE_PORTFOLIO_COLLAPSED_NODE, "CollapsedNode.gif"},

      /* ****************************************************************
       * Button image names
       ******************************************************************* */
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

      /* ****************************************************************
       * Portfolio button image names
       ******************************************************************* */
      {NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_CLOSED, "portfolio_button_left_closed.gif"},
      {NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_CLOSED, "portfolio_button_middle_closed.gif"},
      {NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_CLOSED, "portfolio_button_right_closed.gif"},
      {NAME_IMAGE_PORTFOLIO_BUTTON_LEFT_OPEN, "portfolio_button_left_opened.gif"},
      {NAME_IMAGE_PORTFOLIO_BUTTON_MIDDLE_OPEN, "portfolio_button_middle_opened.gif"},
      {NAME_IMAGE_PORTFOLIO_BUTTON_RIGHT_OPEN, "portfolio_button_right_opened.gif"},

      {"", ""}};
}
