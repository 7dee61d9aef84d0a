/*
 * Supplies a Hungarian-language table of icon resources, where each icon key maps to a classpath
 * image path and a matching key with a "_NAME" suffix maps to a Hungarian description of that
 * icon. getContents hands the superclass one static two-column array of key/value pairs. Literal
 * keys cover dialog illustrations, miscellaneous images, 16x16 and 24x24 toolbar states, and 16x16
 * tree and 32x32 topology icons. Status-icon keys are not written out; the table builds them with
 * the static keyURL10, keyURL16, keyDesc10 and keyDesc16 helpers while the class is being
 * initialized. Callers can use the same helpers to build lookup keys that match the table exactly.
 * The table ends with a row whose key and value are both empty strings.
 */
package com.ibm.ps.uil.nls;

import com.ibm.ps.uil.resource.UilCommonListResourceBundle;

//--------------------------------------------------------------------------------
//
public class UilCommonIconBundle_hu 
		extends UilCommonListResourceBundle 
		implements IUilIcons {
	
	//----------------------------------------------------------------------------
	// Class variables

	private static final String COPYRIGHT =
			"Licensed Materials-Property of Acme\n"	+
	        "Acme Presentation Services\n" +
	        "(C)Copyright Acme Corp 2000,2002\n" +
	        "All rights reserved\n" +
	        "US Govt Users Restricted Rights-Use,duplication,or disclosure " +
	        "restricted by GSA ADP Schedule Contract w/Acme Corp" ;
	
	/**
	 * Fully qualified name of the base icon bundle class.
	 */
	public static final String CLASS_NAME =
		"com.ibm.ps.uil.nls.UilCommonIconBundle";
	

	//--------------------------------------------------------------------------------
	// ResourceBundle methods

	/**
	 * Returns the array of constant name/value pairs used by the
	 * superclass <em>getObject</em> and <em>getString</em> methods.
	 * <p>
	 * The table that follows in this class maps the bundle keys
	 * of the icons to the image paths, and the corresponding
	 * <em>_NAME</em> keys to the descriptions of the icons.
	 * 
	 * @return an array of keys and their values in this bundle
	 */
	public Object[][] getContents() {
		// The static contents field is returned itself, not a copy, so every instance and every
		// caller shares one array. Writing into the returned array or its rows would change the
		// table for all later lookups through this class. The array is filled once during class
		// initialization, including the rows whose keys come from the keyURL and keyDesc helpers.
		// Those helpers read only string literals and their argument, never a static field, so
		// calling them inside the initializer of contents works whatever their position in the
		// source. The order of rows carries no meaning beyond the key/value pairing inside each
		// row.
		return contents;
	}


	//--------------------------------------------------------------------------------
	// Misc commands

	/**
	 * Returns the key for the 10 x 10 status icons.
	 * 
	 * @param status the index of the status icon
	 * @return <em>String</em>
	 */
	public static final String keyURL10(int status) {
		// Builds the key by plain string concatenation of the decimal integer, with no padding or
		// range check. For example, status 3 gives "status.3.url.10" and status 10 gives
		// "status.10.url.10". A negative index keeps its minus sign, so -1 gives
		// "status.-1.url.10", the key that the last status group in the table uses. The table
		// defines 10x10 entries only for indexes 0 through 16 and for -1. Any other integer still
		// yields a well-formed key, but no row in this table carries it. The same method builds
		// the table's keys and the callers' lookup keys, so the two always have the same format.
		return "status." + status + ".url.10";
	}

	/**
	 * Returns the key for the 16 x 16 status icons.
	 * 
	 * @param status the index of the status icon
	 * @return <em>String</em>
	 */
	public static final String keyURL16(int status) {
		// Follows the same concatenation rule as keyURL10 but ends the key with ".url.16" instead
		// of ".url.10". For example, status 0 gives "status.0.url.16" and status -1 gives
		// "status.-1.url.16". The two sizes of one status therefore differ only in the last
		// segment, so one index selects both the small and the large image. The table has 16x16
		// rows for the same indexes as the 10x10 ones, 0 through 16 and -1. A key built for any
		// other index is well formed but matches nothing here. There is no validation, so integer
		// overflow or an unexpected value cannot make the method fail.
		return "status." + status + ".url.16";
	}

	/**
	 * Returns the key for the description of the 10 x 10
	 * status icons.
	 * 
	 * @param status the index of the status icon
	 * @return <em>String</em>
	 */
	public static final String keyDesc10(int status) {
		// Derives the description key by appending "_NAME" to the image key, the same suffix rule
		// that the literal entries follow, such as ICON_TV_USER_16 and ICON_TV_USER_16_NAME. For
		// status 5 the result is "status.5.url.10_NAME", and for -1 it is "status.-1.url.10_NAME".
		// The method is built on keyURL10 and does not repeat its format. A change to the
		// image-key pattern therefore moves the description key with it, and each image stays
		// paired with its text. In the table, the descriptions for the 10x10 keys are the
		// short-size variants of the 16x16 descriptions for the same index.
		return keyURL10(status) + "_NAME";
	}

	/**
	 * Returns the key for the description of the 16 x 16
	 * status icons.
	 * 
	 * @param status the index of the status icon
	 * @return <em>String</em>
	 */
	public static final String keyDesc16(int status) {
		// Pairs each 16x16 status image key with its description key by adding "_NAME" to the
		// result of keyURL16. For example, status 12 gives "status.12.url.16_NAME", and status -1
		// gives "status.-1.url.16_NAME". Every status group in the table therefore has four rows:
		// the 10x10 image, the 16x16 image, the 10x10 description and the 16x16 description. All
		// four are derived from the same index through these four helpers, so they cannot drift
		// apart by a typo in a literal. As with the other helpers, an index outside 0 through 16
		// or -1 yields a key for which this table has no row.
		return keyURL16(status) + "_NAME";
	}

	
	/**
	 * <em>contents</em> maps the icon keys of this bundle to the image
	 * paths and to the descriptions of the icons.
	 * 
	 */
	private static final Object[][]contents = {
		{ "ICON_FDA_CALENDAR_90",
				"/com/ibm/ps/uil/nls/FDA_calendar_90.gif", },
		{ "ICON_FDA_CALENDAR_90_NAME",
				"FDA: naptár illusztrációja", },

		{ "ICON_FDA_COMPUTER_90",
				"/com/ibm/ps/uil/nls/FDA_computer_90.gif", },
		{ "ICON_FDA_COMPUTER_90_NAME",
				"FDA: számítógép illusztrációja", },

		{ "ICON_FDA_DIALOG_GENERIC_90",
				"/com/ibm/ps/uil/nls/FDA_dialog-generic_90.gif", },
		{ "ICON_FDA_DIALOG_GENERIC_90_NAME",
				"FDA: papírra író ceruza illusztrációja", },

		{ "ICON_FDA_FOLDER_90",
				"/com/ibm/ps/uil/nls/FDA_folder_90.gif", },
		{ "ICON_FDA_FOLDER_90_NAME",
				"FDA: megnyitott mappa illusztrációja", },

		{ "ICON_FDA_LOCK_90",
				"/com/ibm/ps/uil/nls/FDA_lock_90.gif", },
		{ "ICON_FDA_LOCK_90_NAME",
				"FDA: lakat illusztrációja", },

		{ "ICON_FDA_PROPERTIES_CREATE_90",
				"/com/ibm/ps/uil/nls/FDA_properties-create_90.gif", },
		{ "ICON_FDA_PROPERTIES_CREATE_90_NAME",
				"FDA: jegyzettömbre író ceruza illusztrációja", },

		{ "ICON_FDA_PROPERTIES_EDIT_90",
				"/com/ibm/ps/uil/nls/FDA_properties-edit_90.gif", },
		{ "ICON_FDA_PROPERTIES_EDIT_90_NAME",
				"FDA: tulajdonságlap illusztrációja", },

		{ "ICON_MISC_BUSY_PROGRESS",
				"/com/ibm/ps/uil/nls/busy_progress.gif", },
		{ "ICON_MISC_BUSY_PROGRESS_NAME",
				"Vegyes: foglalt folyamatjelző (animált)", },

		{ "ICON_MISC_EMPTY",
				"/com/ibm/ps/uil/nls/empty.gif", },
		{ "ICON_MISC_EMPTY_NAME",
				"Vegyes: üres kép (16x16)", },

		{ "ICON_MISC_NOT_BUSY_PROGRESS",
				"/com/ibm/ps/uil/nls/not_busy_progress.gif", },
		{ "ICON_MISC_NOT_BUSY_PROGRESS_NAME",
				"Vegyes: foglalt folyamatjelző (nem animált)", },

		{ "ICON_MISC_NOT_FOUND",
				"/com/ibm/ps/uil/nls/image_not_found.gif" },
		{ "ICON_MISC_NOT_FOUND_NAME",
				"Vegyes: \"nem található\" kép", },

		// Status icons at 10x10 (small) and 16x16
		{ keyURL10(0), "/com/ibm/ps/uil/nls/status_green1_10.gif", },
		{ keyURL16(0), "/com/ibm/ps/uil/nls/status_green1_16.gif", },
		{ keyDesc10(0), "Állapot: alkalmazás 1. egyéni zöld állapot (kis méret)", },
		{ keyDesc16(0), "Állapot: alkalmazás 1. egyéni zöld állapot", },

		{ keyURL10(1), "/com/ibm/ps/uil/nls/status_green2_10.gif", },
		{ keyURL16(1), "/com/ibm/ps/uil/nls/status_green2_16.gif", },
		{ keyDesc10(1), "Állapot: alkalmazás 2. egyéni zöld állapot (kis méret)", },
		{ keyDesc16(1), "Állapot: alkalmazás 2. egyéni zöld állapot", },

		{ keyURL10(2), "/com/ibm/ps/uil/nls/status_green3_10.gif", },
		{ keyURL16(2), "/com/ibm/ps/uil/nls/status_green3_16.gif", },
		{ keyDesc10(2), "Állapot: alkalmazás 3. egyéni zöld állapot (kis méret)", },
		{ keyDesc16(2), "Állapot: alkalmazás 3. egyéni zöld állapot", },

		{ keyURL10(3), "/com/ibm/ps/uil/nls/status_green4_10.gif", },
		{ keyURL16(3), "/com/ibm/ps/uil/nls/status_green4_16.gif", },
		{ keyDesc10(3), "Állapot: 4. normál / zöld (kis méret)", },
		{ keyDesc16(3), "Állapot: 4. normál / zöld", },

		{ keyURL10(4), "/com/ibm/ps/uil/nls/status_yellow1_10.gif", },
		{ keyURL16(4), "/com/ibm/ps/uil/nls/status_yellow1_16.gif", },
		{ keyDesc10(4), "Állapot: alkalmazás 1. egyéni sárga állapot (kis méret)", },
		{ keyDesc16(4), "Állapot: alkalmazás 1. egyéni sárga állapot", },

		{ keyURL10(5), "/com/ibm/ps/uil/nls/status_yellow2_10.gif", },
		{ keyURL16(5), "/com/ibm/ps/uil/nls/status_yellow2_16.gif", },
		{ keyDesc10(5), "Állapot: 2. figyelmeztetés / sárga (kis méret)", },
		{ keyDesc16(5), "Állapot: 2. figyelmeztetés / sárga", },

		{ keyURL10(6), "/com/ibm/ps/uil/nls/status_yellow3_10.gif", },
		{ keyURL16(6), "/com/ibm/ps/uil/nls/status_yellow3_16.gif", },
		{ keyDesc10(6), "Állapot: alkalmazás 3. egyéni sárga állapot (kis méret)", },
		{ keyDesc16(6), "Állapot: alkalmazás 3. egyéni sárga állapot", },

		{ keyURL10(7), "/com/ibm/ps/uil/nls/status_yellow4_10.gif", },
		{ keyURL16(7), "/com/ibm/ps/uil/nls/status_yellow4_16.gif", },
		{ keyDesc10(7), "Állapot: 4. probléma / sárga (kis méret)", },
		{ keyDesc16(7), "Állapot: 4. probléma / sárga", },

		{ keyURL10(8), "/com/ibm/ps/uil/nls/status_red1_10.gif", },
		{ keyURL16(8), "/com/ibm/ps/uil/nls/status_red1_16.gif", },
		{ keyDesc10(8), "Állapot: alkalmazás 1. egyéni vörös állapot (kis méret)", },
		{ keyDesc16(8), "Állapot: alkalmazás 1. egyéni vörös állapot", },

		{ keyURL10(9), "/com/ibm/ps/uil/nls/status_red2_10.gif", },
		{ keyURL16(9), "/com/ibm/ps/uil/nls/status_red2_16.gif", },
		{ keyDesc10(9), "Állapot: 2. kritikus / vörös (kis méret)", },
		{ keyDesc16(9), "Állapot: 2. kritikus / vörös", },

		{ keyURL10(10), "/com/ibm/ps/uil/nls/status_red3_10.gif", },
		{ keyURL16(10), "/com/ibm/ps/uil/nls/status_red3_16.gif", },
		{ keyDesc10(10), "Állapot: alkalmazás 3. egyéni vörös állapot (kis méret)", },
		{ keyDesc16(10), "Állapot: alkalmazás 3. egyéni vörös állapot", },

		{ keyURL10(11), "/com/ibm/ps/uil/nls/status_red4_10.gif", },
		{ keyURL16(11), "/com/ibm/ps/uil/nls/status_red4_16.gif", },
		{ keyDesc10(11), "Állapot: alkalmazás 4. egyéni vörös állapot (kis méret)", },
		{ keyDesc16(11), "Állapot: alkalmazás 4. egyéni vörös állapot", },

		{ keyURL10(12), "/com/ibm/ps/uil/nls/status_black1_10.gif", },
		{ keyURL16(12), "/com/ibm/ps/uil/nls/status_black1_16.gif", },
		{ keyDesc10(12), "Állapot: 1. végzetes / fekete (kis méret)", },
		{ keyDesc16(12), "Állapot: 1. végzetes / fekete", },

		{ keyURL10(13), "/com/ibm/ps/uil/nls/status_blue1_10.gif", },
		{ keyURL16(13), "/com/ibm/ps/uil/nls/status_blue1_16.gif", },
		{ keyDesc10(13), "Állapot: alkalmazás 1. egyéni kék állapot (kis méret)", },
		{ keyDesc16(13), "Állapot: alkalmazás 1. egyéni kék állapot", },

		{ keyURL10(14), "/com/ibm/ps/uil/nls/status_blue2_10.gif", },
		{ keyURL16(14), "/com/ibm/ps/uil/nls/status_blue2_16.gif", },
		{ keyDesc10(14), "Állapot: alkalmazás 2. egyéni kék állapot (kis méret)", },
		{ keyDesc16(14), "Állapot: alkalmazás 2. egyéni kék állapot", },

		{ keyURL10(15), "/com/ibm/ps/uil/nls/status_blue3_10.gif", },
		{ keyURL16(15), "/com/ibm/ps/uil/nls/status_blue3_16.gif", },
		{ keyDesc10(15), "Állapot: 3. egyéni / kék (kis méret)", },
		{ keyDesc16(15), "Állapot: 3. egyéni / kék", },

		{ keyURL10(16), "/com/ibm/ps/uil/nls/status_blue4_10.gif", },
		{ keyURL16(16), "/com/ibm/ps/uil/nls/status_blue4_16.gif", },
		{ keyDesc10(16), "Állapot: alkalmazás 4. egyéni kék állapot (kis méret)", },
		{ keyDesc16(16), "Állapot: alkalmazás 4. egyéni kék állapot", },

		{ keyURL10(-1), "/com/ibm/ps/uil/nls/status_purple1_10.gif", },
		{ keyURL16(-1), "/com/ibm/ps/uil/nls/status_purple1_16.gif", },
		{ keyDesc10(-1), "Állapot: 1. meghatározatlan / lila (kis méret)", },
		{ keyDesc16(-1), "Állapot: 1. meghatározatlan / lila", },

		// Toolbar icons at 16x16 (small)
		{ "ICON_TB_BACK_16",
				"/com/ibm/ps/uil/nls/TB_back_16.gif", },
		{ "ICON_TB_BACK_16_NAME",
				"Eszköztár: vissza ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_BACK_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_back_mouseov_16.gif", },
		{ "ICON_TB_BACK_MOUSEOV_16_NAME",
				"Eszköztár: vissza ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_BACK_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_back_pushed_16.gif", },
		{ "ICON_TB_BACK_PUSHED_16_NAME",
				"Eszköztár: vissza ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_BACK_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_back_unavail_16.gif", },
		{ "ICON_TB_BACK_UNAVAIL_16_NAME",
				"Eszköztár: vissza ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_CENTER_16",
				"/com/ibm/ps/uil/nls/TB_center_16.gif", },
		{ "ICON_TB_CENTER_16_NAME",
				"Eszköztár: középre ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_CENTER_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_center_mouseov_16.gif", },
		{ "ICON_TB_CENTER_MOUSEOV_16_NAME",
				"Eszköztár: középre ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_CENTER_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_center_pushed_16.gif", },
		{ "ICON_TB_CENTER_PUSHED_16_NAME",
				"Eszköztár: középre ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_CENTER_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_center_unavail_16.gif", },
		{ "ICON_TB_CENTER_UNAVAIL_16_NAME",
				"Eszköztár: középre ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_DOWN_16",
				"/com/ibm/ps/uil/nls/TB_down_16.gif", },
		{ "ICON_TB_DOWN_16_NAME",
				"Eszköztár: le ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_DOWN_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_down_mouseov_16.gif", },
		{ "ICON_TB_DOWN_MOUSEOV_16_NAME",
				"Eszköztár: le ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_DOWN_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_down_pushed_16.gif", },
		{ "ICON_TB_DOWN_PUSHED_16_NAME",
				"Eszköztár: le ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_DOWN_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_down_unavail_16.gif", },
		{ "ICON_TB_DOWN_UNAVAIL_16_NAME",
				"Eszköztár: le ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_DOWN_LEFT_16",
				"/com/ibm/ps/uil/nls/TB_down_left_16.gif", },
		{ "ICON_TB_DOWN_LEFT_16_NAME",
				"Eszköztár: le+balra ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_DOWN_LEFT_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_down_left_mouseov_16.gif", },
		{ "ICON_TB_DOWN_LEFT_MOUSEOV_16_NAME",
				"Eszköztár: le+balra ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_DOWN_LEFT_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_down_left_pushed_16.gif", },
		{ "ICON_TB_DOWN_LEFT_PUSHED_16_NAME",
				"Eszköztár: le+balra ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_DOWN_LEFT_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_down_left_unavail_16.gif", },
		{ "ICON_TB_DOWN_LEFT_UNAVAIL_16_NAME",
				"Eszköztár: le+balra ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_DOWN_RIGHT_16",
				"/com/ibm/ps/uil/nls/TB_down_right_16.gif", },
		{ "ICON_TB_DOWN_RIGHT_16_NAME",
				"Eszköztár: le+jobbra ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_DOWN_RIGHT_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_down_right_mouseov_16.gif", },
		{ "ICON_TB_DOWN_RIGHT_MOUSEOV_16_NAME",
				"Eszköztár: le+jobbra ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_DOWN_RIGHT_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_down_right_pushed_16.gif", },
		{ "ICON_TB_DOWN_RIGHT_PUSHED_16_NAME",
				"Eszköztár: le+jobbra ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_DOWN_RIGHT_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_down_right_unavail_16.gif", },
		{ "ICON_TB_DOWN_RIGHT_UNAVAIL_16_NAME",
				"Eszköztár: le+jobbra ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_FORWARD_16",
				"/com/ibm/ps/uil/nls/TB_forward_16.gif", },
		{ "ICON_TB_FORWARD_16_NAME",
				"Eszköztár: előre ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_FORWARD_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_forward_mouseov_16.gif", },
		{ "ICON_TB_FORWARD_MOUSEOV_16_NAME",
				"Eszköztár: előre ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_FORWARD_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_forward_pushed_16.gif", },
		{ "ICON_TB_FORWARD_PUSHED_16_NAME",
				"Eszköztár: előre ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_FORWARD_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_forward_unavail_16.gif", },
		{ "ICON_TB_FORWARD_UNAVAIL_16_NAME",
				"Eszköztár: előre ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_UP_16",
				"/com/ibm/ps/uil/nls/TB_up_16.gif", },
		{ "ICON_TB_UP_16_NAME",
				"Eszköztár: fel ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_UP_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_up_mouseov_16.gif", },
		{ "ICON_TB_UP_MOUSEOV_16_NAME",
				"Eszköztár: fel ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_UP_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_up_pushed_16.gif", },
		{ "ICON_TB_UP_PUSHED_16_NAME",
				"Eszköztár: fel ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_UP_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_up_unavail_16.gif", },
		{ "ICON_TB_UP_UNAVAIL_16_NAME",
				"Eszköztár: fel ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_UP_LEFT_16",
				"/com/ibm/ps/uil/nls/TB_up_left_16.gif", },
		{ "ICON_TB_UP_LEFT_16_NAME",
				"Eszköztár: fel+balra ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_UP_LEFT_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_up_left_mouseov_16.gif", },
		{ "ICON_TB_UP_LEFT_MOUSEOV_16_NAME",
				"Eszköztár: fel+balra ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_UP_LEFT_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_up_left_pushed_16.gif", },
		{ "ICON_TB_UP_LEFT_PUSHED_16_NAME",
				"Eszköztár: fel+balra ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_UP_LEFT_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_up_left_unavail_16.gif", },
		{ "ICON_TB_UP_LEFT_UNAVAIL_16_NAME",
				"Eszköztár: fel+balra ikon elérhetetlen állapotban (kis méret)", },

		{ "ICON_TB_UP_RIGHT_16",
				"/com/ibm/ps/uil/nls/TB_up_right_16.gif", },
		{ "ICON_TB_UP_RIGHT_16_NAME",
				"Eszköztár: fel+jobbra ikon elérhető állapotban (kis méret)", },

		{ "ICON_TB_UP_RIGHT_MOUSEOV_16",
				"/com/ibm/ps/uil/nls/TB_up_right_mouseov_16.gif", },
		{ "ICON_TB_UP_RIGHT_MOUSEOV_16_NAME",
				"Eszköztár: fel+jobbra ikon egér alatti állapotban (kis méret)", },

		{ "ICON_TB_UP_RIGHT_PUSHED_16",
				"/com/ibm/ps/uil/nls/TB_up_right_pushed_16.gif", },
		{ "ICON_TB_UP_RIGHT_PUSHED_16_NAME",
				"Eszköztár: fel+jobbra ikon benyomott állapotban (kis méret)", },

		{ "ICON_TB_UP_RIGHT_UNAVAIL_16",
				"/com/ibm/ps/uil/nls/TB_up_right_unavail_16.gif", },
		{ "ICON_TB_UP_RIGHT_UNAVAIL_16_NAME",
				"Eszköztár: fel+jobbra ikon elérhetetlen állapotban (kis méret)", },


		// Toolbar icons at 24x24 (large)
		{ "ICON_TB_BACK_24",
				"/com/ibm/ps/uil/nls/TB_back_24.gif", },
		{ "ICON_TB_BACK_24_NAME",
				"Eszköztár: vissza ikon elérhető állapotban", },

		{ "ICON_TB_BACK_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_back_mouseov_24.gif", },
		{ "ICON_TB_BACK_MOUSEOV_24_NAME",
				"Eszköztár: vissza ikon egér alatti állapotban", },

		{ "ICON_TB_BACK_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_back_pushed_24.gif", },
		{ "ICON_TB_BACK_PUSHED_24_NAME",
				"Eszköztár: vissza ikon benyomott állapotban", },

		{ "ICON_TB_BACK_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_back_unavail_24.gif", },
		{ "ICON_TB_BACK_UNAVAIL_24_NAME",
				"Eszköztár: vissza ikon elérhetetlen állapotban", },

		{ "ICON_TB_CENTER_24",
				"/com/ibm/ps/uil/nls/TB_center_24.gif", },
		{ "ICON_TB_CENTER_24_NAME",
				"Eszköztár: középre ikon elérhető állapotban", },

		{ "ICON_TB_CENTER_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_center_mouseov_24.gif", },
		{ "ICON_TB_CENTER_MOUSEOV_24_NAME",
				"Eszköztár: középre ikon egér alatti állapotban", },

		{ "ICON_TB_CENTER_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_center_pushed_24.gif", },
		{ "ICON_TB_CENTER_PUSHED_24_NAME",
				"Eszköztár: középre ikon benyomott állapotban", },

		{ "ICON_TB_CENTER_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_center_unavail_24.gif", },
		{ "ICON_TB_CENTER_UNAVAIL_24_NAME",
				"Eszköztár: középre ikon elérhetetlen állapotban", },

		{ "ICON_TB_COPY_24",
				"/com/ibm/ps/uil/nls/TB_copy_24.gif", },
		{ "ICON_TB_COPY_24_NAME",
				"Eszköztár: másolás ikon elérhető állapotban", },

		{ "ICON_TB_COPY_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_copy_mouseov_24.gif", },
		{ "ICON_TB_COPY_MOUSEOV_24_NAME",
				"Eszköztár: másolás ikon egér alatti állapotban", },

		{ "ICON_TB_COPY_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_copy_pushed_24.gif", },
		{ "ICON_TB_COPY_PUSHED_24_NAME",
				"Eszköztár: másolás ikon benyomott állapotban", },

		{ "ICON_TB_COPY_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_copy_unavail_24.gif", },
		{ "ICON_TB_COPY_UNAVAIL_24_NAME",
				"Eszköztár: másolás ikon elérhetetlen állapotban", },

		{ "ICON_TB_CUT_24",
				"/com/ibm/ps/uil/nls/TB_cut_24.gif", },
		{ "ICON_TB_CUT_24_NAME",
				"Eszköztár: kivágás ikon elérhető állapotban", },

		{ "ICON_TB_CUT_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_cut_mouseov_24.gif", },
		{ "ICON_TB_CUT_MOUSEOV_24_NAME",
				"Eszköztár: kivágás ikon egér alatti állapotban", },

		{ "ICON_TB_CUT_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_cut_pushed_24.gif", },
		{ "ICON_TB_CUT_PUSHED_24_NAME",
				"Eszköztár: kivágás ikon benyomott állapotban", },

		{ "ICON_TB_CUT_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_cut_unavail_24.gif", },
		{ "ICON_TB_CUT_UNAVAIL_24_NAME",
				"Eszköztár: kivágás ikon elérhetetlen állapotban", },

		{ "ICON_TB_DELETE_24",
				"/com/ibm/ps/uil/nls/TB_delete_24.gif", },
		{ "ICON_TB_DELETE_24_NAME",
				"Eszköztár: törlés ikon elérhető állapotban", },

		{ "ICON_TB_DELETE_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_delete_mouseov_24.gif", },
		{ "ICON_TB_DELETE_MOUSEOV_24_NAME",
				"Eszköztár: törlés ikon egér alatti állapotban", },

		{ "ICON_TB_DELETE_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_delete_pushed_24.gif", },
		{ "ICON_TB_DELETE_PUSHED_24_NAME",
				"Eszköztár: törlés ikon benyomott állapotban", },

		{ "ICON_TB_DELETE_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_delete_unavail_24.gif", },
		{ "ICON_TB_DELETE_UNAVAIL_24_NAME",
				"Eszköztár: törlés ikon elérhetetlen állapotban", },

		{ "ICON_TB_DESELECT_24",
				"/com/ibm/ps/uil/nls/TB_deselect_24.gif", },
		{ "ICON_TB_DESELECT_24_NAME",
				"Eszköztár: kijelölések megszüntetése ikon elérhető állapotban", },

		{ "ICON_TB_DESELECT_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_deselect_mouseov_24.gif", },
		{ "ICON_TB_DESELECT_MOUSEOV_24_NAME",
				"Eszköztár: kijelölések megszüntetése ikon egér alatti állapotban", },

		{ "ICON_TB_DESELECT_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_deselect_pushed_24.gif", },
		{ "ICON_TB_DESELECT_PUSHED_24_NAME",
				"Eszköztár: kijelölések megszüntetése ikon benyomott állapotban", },

		{ "ICON_TB_DESELECT_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_deselect_unavail_24.gif", },
		{ "ICON_TB_DESELECT_UNAVAIL_24_NAME",
				"Eszköztár: kijelölések megszüntetése ikon elérhetetlen állapotban", },		

		{ "ICON_TB_DOWN_24",
				"/com/ibm/ps/uil/nls/TB_down_24.gif", },
		{ "ICON_TB_DOWN_24_NAME",
				"Eszköztár: le ikon elérhető állapotban", },

		{ "ICON_TB_DOWN_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_down_mouseov_24.gif", },
		{ "ICON_TB_DOWN_MOUSEOV_24_NAME",
				"Eszköztár: le ikon egér alatti állapotban", },

		{ "ICON_TB_DOWN_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_down_pushed_24.gif", },
		{ "ICON_TB_DOWN_PUSHED_24_NAME",
				"Eszköztár: le ikon benyomott állapotban", },

		{ "ICON_TB_DOWN_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_down_unavail_24.gif", },
		{ "ICON_TB_DOWN_UNAVAIL_24_NAME",
				"Eszköztár: le ikon elérhetetlen állapotban", },

		{ "ICON_TB_FIT_TO_24",
				"/com/ibm/ps/uil/nls/TB_fittoview_24.gif", },
		{ "ICON_TB_FIT_TO_24_NAME",
				"Eszköztár \"illesztés\" ikon elérhető állapotban", },

		{ "ICON_TB_FIT_TO_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_fittoview_mouseov_24.gif", },
		{ "ICON_TB_FIT_TO_MOUSEOV_24_NAME",
				"Eszköztár: \"illesztés\" ikon egér alatti állapotban", },

		{ "ICON_TB_FIT_TO_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_fittoview_pushed_24.gif", },
		{ "ICON_TB_FIT_TO_PUSHED_24_NAME",
				"Eszköztár \"illesztés\" ikon benyomott állapotban", },

		{ "ICON_TB_FIT_TO_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_fittoview_unavail_24.gif", },
		{ "ICON_TB_FIT_TO_UNAVAIL_24_NAME",
				"Eszköztár \"illesztés\" ikon elérhetetlen állapotban", },

		{ "ICON_TB_FORWARD_24",
				"/com/ibm/ps/uil/nls/TB_forward_24.gif", },
		{ "ICON_TB_FORWARD_24_NAME",
				"Eszköztár: előre ikon elérhető állapotban", },

		{ "ICON_TB_FORWARD_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_forward_mouseov_24.gif", },
		{ "ICON_TB_FORWARD_MOUSEOV_24_NAME",
				"Eszköztár: előre ikon egér alatti állapotban", },

		{ "ICON_TB_FORWARD_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_forward_pushed_24.gif", },
		{ "ICON_TB_FORWARD_PUSHED_24_NAME",
				"Eszköztár: előre ikon benyomott állapotban", },

		{ "ICON_TB_FORWARD_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_forward_unavail_24.gif", },
		{ "ICON_TB_FORWARD_UNAVAIL_24_NAME",
				"Eszköztár: előre ikon elérhetetlen állapotban", },

		{ "ICON_TB_HELP_24",
				"/com/ibm/ps/uil/nls/TB_help_24.gif", },
		{ "ICON_TB_HELP_24_NAME",
				"Eszköztár: súgó ikon elérhető állapotban", },

		{ "ICON_TB_HELP_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_help_mouseov_24.gif", },
		{ "ICON_TB_HELP_MOUSEOV_24_NAME",
				"Eszköztár: súgó ikon egér alatti állapotban", },

		{ "ICON_TB_HELP_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_help_pushed_24.gif", },
		{ "ICON_TB_HELP_PUSHED_24_NAME",
				"Eszköztár: súgó ikon benyomott állapotban", },

		{ "ICON_TB_HELP_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_help_unavail_24.gif", },
		{ "ICON_TB_HELP_UNAVAIL_24_NAME",
				"Eszköztár: súgó ikon elérhetetlen állapotban", },

		{ "ICON_TB_LAYOUT_CIRC_24",
				"/com/ibm/ps/uil/nls/TB_circular_24.gif", },
		{ "ICON_TB_LAYOUT_CIRC_24_NAME",
				"Eszköztár: elrendezés+körkörös ikon elérhető állapotban", },

		{ "ICON_TB_LAYOUT_CIRC_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_circular_mouseov_24.gif", },
		{ "ICON_TB_LAYOUT_CIRC_MOUSEOV_24_NAME",
				"Eszköztár: elrendezés+körkörös ikon egér alatti állapotban", },

		{ "ICON_TB_LAYOUT_CIRC_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_circular_pushed_24.gif", },
		{ "ICON_TB_LAYOUT_CIRC_PUSHED_24_NAME",
				"Eszköztár: elrendezés+körkörös ikon benyomott állapotban", },

		{ "ICON_TB_LAYOUT_CIRC_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_circular_unavail_24.gif", },
		{ "ICON_TB_LAYOUT_CIRC_UNAVAIL_24_NAME",
				"Eszköztár: elrendezés+körkörös ikon elérhetetlen állapotban", },

		{ "ICON_TB_LAYOUT_HIER_24",
				"/com/ibm/ps/uil/nls/TB_hierarchial_24.gif", },
		{ "ICON_TB_LAYOUT_HIER_24_NAME",
				"Eszköztár: elrendezés+hierarchikus ikon elérhető állapotban", },

		{ "ICON_TB_LAYOUT_HIER_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_hierarchial_mouseov_24.gif", },
		{ "ICON_TB_LAYOUT_HIER_MOUSEOV_24_NAME",
				"Eszköztár: elrendezés+hierarchikus ikon egér alatti állapotban", },

		{ "ICON_TB_LAYOUT_HIER_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_hierarchial_pushed_24.gif", },
		{ "ICON_TB_LAYOUT_HIER_PUSHED_24_NAME",
				"Eszköztár: elrendezés+hierarchikus ikon benyomott állapotban", },

		{ "ICON_TB_LAYOUT_HIER_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_hierarchial_unavail_24.gif", },
		{ "ICON_TB_LAYOUT_HIER_UNAVAIL_24_NAME",
				"Eszköztár: elrendezés+hierarchikus ikon elérhetetlen állapotban", },

		{ "ICON_TB_LAYOUT_ORTH_24",
				"/com/ibm/ps/uil/nls/TB_orthogonal_24.gif", },
		{ "ICON_TB_LAYOUT_ORTH_24_NAME",
				"Eszköztár: elrendezés+derékszögű ikon elérhető állapotban", },

		{ "ICON_TB_LAYOUT_ORTH_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_orthogonal_mouseov_24.gif", },
		{ "ICON_TB_LAYOUT_ORTH_MOUSEOV_24_NAME",
				"Eszköztár: elrendezés+derékszögű ikon egér alatti állapotban", },

		{ "ICON_TB_LAYOUT_ORTH_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_orthogonal_pushed_24.gif", },
		{ "ICON_TB_LAYOUT_ORTH_PUSHED_24_NAME",
				"Eszköztár: elrendezés+derékszögű ikon benyomott állapotban", },

		{ "ICON_TB_LAYOUT_ORTH_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_orthogonal_unavail_24.gif", },
		{ "ICON_TB_LAYOUT_ORTH_UNAVAIL_24_NAME",
				"Eszköztár: elrendezés+derékszögű ikon elérhetetlen állapotban", },

		{ "ICON_TB_LAYOUT_SYMM_24",
				"/com/ibm/ps/uil/nls/TB_symmetrical_24.gif", },
		{ "ICON_TB_LAYOUT_SYMM_24_NAME",
				"Eszköztár: elrendezés+szimmetrikus ikon elérhető állapotban", },

		{ "ICON_TB_LAYOUT_SYMM_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_symmetrical_mouseov_24.gif", },
		{ "ICON_TB_LAYOUT_SYMM_MOUSEOV_24_NAME",
				"Eszköztár: elrendezés+szimmetrikus ikon egér alatti állapotban", },

		{ "ICON_TB_LAYOUT_SYMM_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_symmetrical_pushed_24.gif", },
		{ "ICON_TB_LAYOUT_SYMM_PUSHED_24_NAME",
				"Eszköztár: elrendezés+szimmetrikus ikon benyomott állapotban", },

		{ "ICON_TB_LAYOUT_SYMM_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_symmetrical_unavail_24.gif", },
		{ "ICON_TB_LAYOUT_SYMM_UNAVAIL_24_NAME",
				"Eszköztár: elrendezés+szimmetrikus ikon elérhetetlen állapotban", },

		{ "ICON_TB_LAYOUT_TREE_24",
				"/com/ibm/ps/uil/nls/TB_tree_24.gif", },
		{ "ICON_TB_LAYOUT_TREE_24_NAME",
				"Eszköztár: elrendezés+fa ikon elérhető állapotban", },

		{ "ICON_TB_LAYOUT_TREE_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_tree_mouseov_24.gif", },
		{ "ICON_TB_LAYOUT_TREE_MOUSEOV_24_NAME",
				"Eszköztár: elrendezés+fa ikon egér alatti állapotban", },

		{ "ICON_TB_LAYOUT_TREE_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_tree_pushed_24.gif", },
		{ "ICON_TB_LAYOUT_TREE_PUSHED_24_NAME",
				"Eszköztár: elrendezés+fa ikon benyomott állapotban", },

		{ "ICON_TB_LAYOUT_TREE_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_tree_unavail_24.gif", },
		{ "ICON_TB_LAYOUT_TREE_UNAVAIL_24_NAME",
				"Eszköztár: elrendezés+fa ikon elérhetetlen állapotban", },

		{ "ICON_TB_PARENT_24",
				"/com/ibm/ps/uil/nls/TB_parent_24.gif", },
		{ "ICON_TB_PARENT_24_NAME",
				"Eszköztár: szülő ikon elérhető állapotban", },

		{ "ICON_TB_PARENT_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_parent_mouseov_24.gif", },
		{ "ICON_TB_PARENT_MOUSEOV_24_NAME",
				"Eszköztár: szülő ikon egér alatti állapotban", },

		{ "ICON_TB_PARENT_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_parent_pushed_24.gif", },
		{ "ICON_TB_PARENT_PUSHED_24_NAME",
				"Eszköztár: szülő ikon benyomott állapotban", },

		{ "ICON_TB_PARENT_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_parent_unavail_24.gif", },
		{ "ICON_TB_PARENT_UNAVAIL_24_NAME",
				"Eszköztár: szülő ikon elérhetetlen állapotban", },

		{ "ICON_TB_PASTE_24",
				"/com/ibm/ps/uil/nls/TB_paste_24.gif", },
		{ "ICON_TB_PASTE_24_NAME",
				"Eszköztár: beillesztés ikon elérhető állapotban", },

		{ "ICON_TB_PASTE_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_paste_mouseov_24.gif", },
		{ "ICON_TB_PASTE_MOUSEOV_24_NAME",
				"Eszköztár: beillesztés ikon egér alatti állapotban", },

		{ "ICON_TB_PASTE_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_paste_pushed_24.gif", },
		{ "ICON_TB_PASTE_PUSHED_24_NAME",
				"Eszköztár: beillesztés ikon benyomott állapotban", },

		{ "ICON_TB_PASTE_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_paste_unavail_24.gif", },
		{ "ICON_TB_PASTE_UNAVAIL_24_NAME",
				"Eszköztár: beillesztés ikon elérhetetlen állapotban", },

		{ "ICON_TB_PRINT_24",
				"/com/ibm/ps/uil/nls/TB_print_24.gif", },
		{ "ICON_TB_PRINT_24_NAME",
				"Eszköztár: nyomtatás ikon elérhető állapotban", },

		{ "ICON_TB_PRINT_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_print_mouseov_24.gif", },
		{ "ICON_TB_PRINT_MOUSEOV_24_NAME",
				"Eszköztár: nyomtatás ikon egér alatti állapotban", },

		{ "ICON_TB_PRINT_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_print_pushed_24.gif", },
		{ "ICON_TB_PRINT_PUSHED_24_NAME",
				"Eszköztár: nyomtatás ikon benyomott állapotban", },

		{ "ICON_TB_PRINT_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_print_unavail_24.gif", },
		{ "ICON_TB_PRINT_UNAVAIL_24_NAME",
				"Eszköztár: nyomtatás ikon elérhetetlen állapotban", },		

		{ "ICON_TB_PRINT_PREVIEW_24",
				"/com/ibm/ps/uil/nls/TB_print_preview_24.gif", },
		{ "ICON_TB_PRINT_PREVIEW_24_NAME",
				"Eszköztár: nyomtatási kép ikon elérhető állapotban", },

		{ "ICON_TB_PRINT_PREVIEW_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_print_preview_mouseover_24.gif", },
		{ "ICON_TB_PRINT_PREVIEW_MOUSEOV_24_NAME",
				"Eszköztár: nyomtatási kép ikon egér alatti állapotban", },

		{ "ICON_TB_PRINT_PREVIEW_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_print_preview_pushed_24.gif", },
		{ "ICON_TB_PRINT_PREVIEW_PUSHED_24_NAME",
				"Eszköztár: nyomtatási kép ikon benyomott állapotban", },

		{ "ICON_TB_PRINT_PREVIEW_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_print_preview_unavail_24.gif", },
		{ "ICON_TB_PRINT_PREVIEW_UNAVAIL_24_NAME",
				"Eszköztár: nyomtatási kép ikon elérhetetlen állapotban", },		

		{ "ICON_TB_REFRESH_24",
				"/com/ibm/ps/uil/nls/TB_refresh_24.gif", },
		{ "ICON_TB_REFRESH_24_NAME",
				"Eszköztár: frissítés ikon elérhető állapotban", },

		{ "ICON_TB_REFRESH_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_refresh_mouseov_24.gif", },
		{ "ICON_TB_REFRESH_MOUSEOV_24_NAME",
				"Eszköztár: frissítés ikon egér alatti állapotban", },

		{ "ICON_TB_REFRESH_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_refresh_pushed_24.gif", },
		{ "ICON_TB_REFRESH_PUSHED_24_NAME",
				"Eszköztár: frissítés ikon benyomott állapotban", },

		{ "ICON_TB_REFRESH_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_refresh_unavail_24.gif", },
		{ "ICON_TB_REFRESH_UNAVAIL_24_NAME",
				"Eszköztár: frissítés ikon elérhetetlen állapotban", },

		{ "ICON_TB_SEARCH_24",
				"/com/ibm/ps/uil/nls/TB_search_24.gif", },
		{ "ICON_TB_SEARCH_24_NAME",
				"Eszköztár: keresés ikon elérhető állapotban", },

		{ "ICON_TB_SEARCH_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_search_mouseov_24.gif", },
		{ "ICON_TB_SEARCH_MOUSEOV_24_NAME",
				"Eszköztár: keresés ikon egér alatti állapotban", },

		{ "ICON_TB_SEARCH_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_search_pushed_24.gif", },
		{ "ICON_TB_SEARCH_PUSHED_24_NAME",
				"Eszköztár: keresés ikon benyomott állapotban", },

		{ "ICON_TB_SEARCH_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_search_unavail_24.gif", },
		{ "ICON_TB_SEARCH_UNAVAIL_24_NAME",
				"Eszköztár: keresés ikon elérhetetlen állapotban", },

		{ "ICON_TB_SELECT_24",
				"/com/ibm/ps/uil/nls/TB_select_24.gif", },
		{ "ICON_TB_SELECT_24_NAME",
				"Eszköztár: kiválasztás ikon elérhető állapotban", },

		{ "ICON_TB_SELECT_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_select_mouseov_24.gif", },
		{ "ICON_TB_SELECT_MOUSEOV_24_NAME",
				"Eszköztár: kiválasztás ikon egér alatti állapotban", },

		{ "ICON_TB_SELECT_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_select_pushed_24.gif", },
		{ "ICON_TB_SELECT_PUSHED_24_NAME",
				"Eszköztár: kiválasztás ikon benyomott állapotban", },

		{ "ICON_TB_SELECT_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_select_unavail_24.gif", },
		{ "ICON_TB_SELECT_UNAVAIL_24_NAME",
				"Eszköztár: kiválasztás ikon elérhetetlen állapotban", },

		{ "ICON_TB_SPACER_24",
				"/com/ibm/ps/uil/nls/TB_spacer_24.gif", },
		{ "ICON_TB_SPACER_24_NAME",
				"Eszköztár elválasztó ikon: teljes", },

		{ "ICON_TB_SPACER_TINY_24",
				"/com/ibm/ps/uil/nls/TB_spacer_tiny_24.gif", },
		{ "ICON_TB_SPACER_TINY_24_NAME",
				"Eszköztár elválasztó ikon: kicsi", },

		{ "ICON_TB_STOP_24",
				"/com/ibm/ps/uil/nls/TB_stop_24.gif", },
		{ "ICON_TB_STOP_24_NAME",
				"Eszköztár: leállítás ikon elérhető állapotban", },

		{ "ICON_TB_STOP_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_stop_mouseov_24.gif", },
		{ "ICON_TB_STOP_MOUSEOV_24_NAME",
				"Eszköztár: leállítás ikon egér alatti állapotban", },

		{ "ICON_TB_STOP_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_stop_pushed_24.gif", },
		{ "ICON_TB_STOP_PUSHED_24_NAME",
				"Eszköztár: leállítás ikon benyomott állapotban", },

		{ "ICON_TB_STOP_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_stop_unavail_24.gif", },
		{ "ICON_TB_STOP_UNAVAIL_24_NAME",
				"Eszköztár: leállítás ikon elérhetetlen állapotban", },

		{ "ICON_TB_UP_24",
				"/com/ibm/ps/uil/nls/TB_up_24.gif", },
		{ "ICON_TB_UP_24_NAME",
				"Eszköztár: fel ikon elérhető állapotban", },

		{ "ICON_TB_UP_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_up_mouseov_24.gif", },
		{ "ICON_TB_UP_MOUSEOV_24_NAME",
				"Eszköztár: fel ikon egér alatti állapotban", },

		{ "ICON_TB_UP_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_up_pushed_24.gif", },
		{ "ICON_TB_UP_PUSHED_24_NAME",
				"Eszköztár: fel ikon benyomott állapotban", },

		{ "ICON_TB_UP_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_up_unavail_24.gif", },
		{ "ICON_TB_UP_UNAVAIL_24_NAME",
				"Eszköztár: fel ikon elérhetetlen állapotban", },

		{ "ICON_TB_VIEW_EXPLORER_24",
				"/com/ibm/ps/uil/nls/TB_view_explorer_24.gif", },
		{ "ICON_TB_VIEW_EXPLORER_24_NAME",
				"Eszköztár: nézet+intéző ikon elérhető állapotban", },

		{ "ICON_TB_VIEW_EXPLORER_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_view_explorer_mouseov_24.gif", },
		{ "ICON_TB_VIEW_EXPLORER_MOUSEOV_24_NAME",
				"Eszköztár: nézet+intéző ikon egér alatti állapotban", },

		{ "ICON_TB_VIEW_EXPLORER_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_view_explorer_pushed_24.gif", },
		{ "ICON_TB_VIEW_EXPLORER_PUSHED_24_NAME",
				"Eszköztár: nézet+intéző ikon benyomott állapotban", },

		{ "ICON_TB_VIEW_EXPLORER_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_view_explorer_pushed_24.gif", },
		{ "ICON_TB_VIEW_EXPLORER_UNAVAIL_24_NAME",
				"Eszköztár: nézet+intéző ikon elérhetetlen állapotban", },

		{ "ICON_TB_VIEW_HTREE_24",
				"/com/ibm/ps/uil/nls/TB_view_htree_24.gif", },
		{ "ICON_TB_VIEW_HTREE_24_NAME",
				"Eszköztár: nézet+hiperbolikus ikon elérhető állapotban", },

		{ "ICON_TB_VIEW_HTREE_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_view_htree_mouseov_24.gif", },
		{ "ICON_TB_VIEW_HTREE_MOUSEOV_24_NAME",
				"Eszköztár: nézet+hiperbolikus ikon egér alatti állapotban", },

		{ "ICON_TB_VIEW_HTREE_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_view_htree_pushed_24.gif", },
		{ "ICON_TB_VIEW_HTREE_PUSHED_24_NAME",
				"Eszköztár: nézet+hiperbolikus ikon benyomott állapotban", },

		{ "ICON_TB_VIEW_HTREE_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_view_htree_pushed_24.gif", },
		{ "ICON_TB_VIEW_HTREE_UNAVAIL_24_NAME",
				"Eszköztár: nézet+hiperbolikus ikon elérhetetlen állapotban", },

		{ "ICON_TB_VIEW_TABLE_24",
				"/com/ibm/ps/uil/nls/TB_view_table_24.gif", },
		{ "ICON_TB_VIEW_TABLE_24_NAME",
				"Eszköztár: nézet+táblázat ikon elérhető állapotban", },

		{ "ICON_TB_VIEW_TABLE_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_view_table_mouseov_24.gif", },
		{ "ICON_TB_VIEW_TABLE_MOUSEOV_24_NAME",
				"Eszköztár: nézet+táblázat ikon egér alatti állapotban", },

		{ "ICON_TB_VIEW_TABLE_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_view_table_pushed_24.gif", },
		{ "ICON_TB_VIEW_TABLE_PUSHED_24_NAME",
				"Eszköztár: nézet+táblázat ikon benyomott állapotban", },

		{ "ICON_TB_VIEW_TABLE_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_view_table_pushed_24.gif", },
		{ "ICON_TB_VIEW_TABLE_UNAVAIL_24_NAME",
				"Eszköztár: nézet+táblázat ikon elérhetetlen állapotban", },

		{ "ICON_TB_VIEW_TOPO_24",
				"/com/ibm/ps/uil/nls/TB_view_topology_24.gif", },
		{ "ICON_TB_VIEW_TOPO_24_NAME",
				"Eszköztár: nézet+topológia ikon elérhető állapotban", },

		{ "ICON_TB_VIEW_TOPO_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_view_topology_mouseov_24.gif", },
		{ "ICON_TB_VIEW_TOPO_MOUSEOV_24_NAME",
				"Eszköztár: nézet+topológia ikon egér alatti állapotban", },

		{ "ICON_TB_VIEW_TOPO_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_view_topology_pushed_24.gif", },
		{ "ICON_TB_VIEW_TOPO_PUSHED_24_NAME",
				"Eszköztár: nézet+topológia ikon benyomott állapotban", },

		{ "ICON_TB_VIEW_TOPO_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_view_topology_pushed_24.gif", },
		{ "ICON_TB_VIEW_TOPO_UNAVAIL_24_NAME",
				"Eszköztár: nézet+topológia ikon elérhetetlen állapotban", },

		{ "ICON_TB_VIEW_TREE_24",
				"/com/ibm/ps/uil/nls/TB_view_tree_24.gif", },
		{ "ICON_TB_VIEW_TREE_24_NAME",
				"Eszköztár: nézet+fa ikon elérhető állapotban", },

		{ "ICON_TB_VIEW_TREE_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_view_tree_mouseov_24.gif", },
		{ "ICON_TB_VIEW_TREE_MOUSEOV_24_NAME",
				"Eszköztár: nézet+fa ikon egér alatti állapotban", },

		{ "ICON_TB_VIEW_TREE_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_view_tree_pushed_24.gif", },
		{ "ICON_TB_VIEW_TREE_PUSHED_24_NAME",
				"Eszköztár: nézet+fa ikon benyomott állapotban", },

		{ "ICON_TB_VIEW_TREE_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_view_tree_pushed_24.gif", },
		{ "ICON_TB_VIEW_TREE_UNAVAIL_24_NAME",
				"Eszköztár: nézet+fa ikon elérhetetlen állapotban", },

		{ "ICON_TB_ZOOMIN_24",
				"/com/ibm/ps/uil/nls/TB_zoomin_24.gif", },
		{ "ICON_TB_ZOOMIN_24_NAME",
				"Eszköztár: nagyítás ikon elérhető állapotban", },

		{ "ICON_TB_ZOOMIN_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_zoomin_mouseov_24.gif", },
		{ "ICON_TB_ZOOMIN_MOUSEOV_24_NAME",
				"Eszköztár: nagyítás ikon egér alatti állapotban", },

		{ "ICON_TB_ZOOMIN_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_zoomin_pushed_24.gif", },
		{ "ICON_TB_ZOOMIN_PUSHED_24_NAME",
				"Eszköztár: nagyítás ikon benyomott állapotban", },

		{ "ICON_TB_ZOOMIN_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_zoomin_unavail_24.gif", },
		{ "ICON_TB_ZOOMIN_UNAVAIL_24_NAME",
				"Eszköztár: nagyítás ikon elérhetetlen állapotban", },

		{ "ICON_TB_ZOOMOUT_24",
				"/com/ibm/ps/uil/nls/TB_zoomout_24.gif", },
		{ "ICON_TB_ZOOMOUT_24_NAME",
				"Eszköztár: kicsinyítés ikon elérhető állapotban", },

		{ "ICON_TB_ZOOMOUT_MOUSEOV_24",
				"/com/ibm/ps/uil/nls/TB_zoomout_mouseov_24.gif", },
		{ "ICON_TB_ZOOMOUT_MOUSEOV_24_NAME",
				"Eszköztár: kicsinyítés ikon egér alatti állapotban", },

		{ "ICON_TB_ZOOMOUT_PUSHED_24",
				"/com/ibm/ps/uil/nls/TB_zoomout_pushed_24.gif", },
		{ "ICON_TB_ZOOMOUT_PUSHED_24_NAME",
				"Eszköztár: kicsinyítés ikon benyomott állapotban", },

		{ "ICON_TB_ZOOMOUT_UNAVAIL_24",
				"/com/ibm/ps/uil/nls/TB_zoomout_unavail_24.gif", },
		{ "ICON_TB_ZOOMOUT_UNAVAIL_24_NAME",
				"Eszköztár: kicsinyítés ikon elérhetetlen állapotban", },

		// Tree view icons at 16x16 (small) and topology view icons at 32x32
		{ "ICON_TV_COMPONENT_16",
			 	"/com/ibm/ps/uil/nls/TV_component_16.gif", },
		{ "ICON_TV_COMPONENT_16_NAME",
				"Fa nézet: összetevő (vagy átjáró) ikon", },

		{ "ICON_TV_COMPONENT_32",
				"/com/ibm/ps/uil/nls/TV_component_32.gif", },
		{ "ICON_TV_COMPONENT_32_NAME",
				"Topológia nézet: összetevő (vagy átjáró) ikon", },

		{ "ICON_TV_COMPUTER_16",
				"/com/ibm/ps/uil/nls/TV_computer_16.gif", },
		{ "ICON_TV_COMPUTER_16_NAME",
				"Fa nézet: számítógép ikon", },

		{ "ICON_TV_COMPUTER_32",
				"/com/ibm/ps/uil/nls/TV_computer_32.gif", },
		{ "ICON_TV_COMPUTER_32_NAME",
				"Topológia nézet: számítógép ikon", },

		{ "ICON_TV_DATABASE_16",
				"/com/ibm/ps/uil/nls/TV_database_16.gif", },
		{ "ICON_TV_DATABASE_16_NAME",
				"Fa nézet: adatbázis ikon", },

		{ "ICON_TV_DATABASE_32",
				"/com/ibm/ps/uil/nls/TV_database_32.gif", },
		{ "ICON_TV_DATABASE_32_NAME",
				"Topológia nézet: adatbázis ikon", },

		{ "ICON_TV_DISK_16",
				"/com/ibm/ps/uil/nls/TV_disk_16.gif", },
		{ "ICON_TV_DISK_16_NAME",
				"Fa nézet: lemez ikon", },

		{ "ICON_TV_DISK_32",
				"/com/ibm/ps/uil/nls/TV_disk_32.gif", },
		{ "ICON_TV_DISK_32_NAME",
				"Topológia nézet: lemez ikon", },

		{ "ICON_TV_DOCUMENT_16",
				"/com/ibm/ps/uil/nls/TV_document_16.gif", },
		{ "ICON_TV_DOCUMENT_16_NAME",
				"Fa nézet: dokumentum ikon", },

		{ "ICON_TV_DOCUMENT_32",
				"/com/ibm/ps/uil/nls/TV_document_32.gif", },
		{ "ICON_TV_DOCUMENT_32_NAME",
				"Topológia nézet: dokumentum ikon", },

		{ "ICON_TV_FILE_CABINET_16",
				"/com/ibm/ps/uil/nls/TV_file-cabinet_16.gif", },
		{ "ICON_TV_FILE_CABINET_16_NAME",
				"Fa nézet: fájltároló ikon", },

		{ "ICON_TV_FILE_CABINET_32",
				"/com/ibm/ps/uil/nls/TV_file-cabinet_32.gif", },
		{ "ICON_TV_FILE_CABINET_32_NAME",
				"Topológia nézet: fájltároló ikon", },

		{ "ICON_TV_FOLDER_16",
				"/com/ibm/ps/uil/nls/TV_folder_16.gif", },
		{ "ICON_TV_FOLDER_16_NAME",
				"Fa nézet: mappa ikon", },

		{ "ICON_TV_FOLDER_32",
				"/com/ibm/ps/uil/nls/TV_folder_32.gif", },
		{ "ICON_TV_FOLDER_32_NAME",
				"Topológia nézet: mappa ikon", },

		{ "ICON_TV_FOLDEROPEN_16",
				"/com/ibm/ps/uil/nls/TV_folderopen_16.gif", },
		{ "ICON_TV_FOLDEROPEN_16_NAME",
				"Fa nézet: mappa megnyitás ikon", },

		{ "ICON_TV_GLOBE_16",
				"/com/ibm/ps/uil/nls/TV_globe_16.gif", },
		{ "ICON_TV_GLOBE_16_NAME",
				"Fa nézet: földgömb ikon", },

		{ "ICON_TV_GLOBE_32",
				"/com/ibm/ps/uil/nls/TV_globe_32.gif", },
		{ "ICON_TV_GLOBE_32_NAME",
				"Topológia nézet: földgömb ikon", },

		{ "ICON_TV_LOG_16",
				"/com/ibm/ps/uil/nls/TV_log_16.gif", },
		{ "ICON_TV_LOG_16_NAME",
				"Fa nézet: napló ikon", },

		{ "ICON_TV_LOG_32",
				"/com/ibm/ps/uil/nls/TV_log_32.gif", },
		{ "ICON_TV_LOG_32_NAME",
				"Topológia nézet: napló ikon", },

		{ "ICON_TV_MONITOR_16",
				"/com/ibm/ps/uil/nls/TV_monitor_16.gif", },
		{ "ICON_TV_MONITOR_16_NAME",
				"Fa nézet: figyelő ikon", },

		{ "ICON_TV_MONITOR_32",
				"/com/ibm/ps/uil/nls/TV_monitor_32.gif", },
		{ "ICON_TV_MONITOR_32_NAME",
				"Topológia nézet: figyelő ikon", },

		{ "ICON_TV_NETWORK_16",
				"/com/ibm/ps/uil/nls/TV_network_16.gif", },
		{ "ICON_TV_NETWORK_16_NAME",
				"Fa nézet: hálózat ikon", },

		{ "ICON_TV_NETWORK_32",
				"/com/ibm/ps/uil/nls/TV_network_32.gif", },
		{ "ICON_TV_NETWORK_32_NAME",
				"Topológia nézet: hálózat ikon", },

		{ "ICON_TV_PROCESS_16",
				"/com/ibm/ps/uil/nls/TV_process_16.gif", },
		{ "ICON_TV_PROCESS_16_NAME",
				"Fa nézet: folyamat ikon", },

		{ "ICON_TV_PROCESS_32",
				"/com/ibm/ps/uil/nls/TV_process_32.gif", },
		{ "ICON_TV_PROCESS_32_NAME",
				"Topológia nézet: folyamat ikon", },

		{ "ICON_TV_SERVER_16",
				"/com/ibm/ps/uil/nls/TV_server_16.gif", },
		{ "ICON_TV_SERVER_16_NAME",
				"Fa nézet: kiszolgáló ikon", },

		{ "ICON_TV_SERVER_32",
				"/com/ibm/ps/uil/nls/TV_server_32.gif", },
		{ "ICON_TV_SERVER_32_NAME",
				"Topológia nézet: kiszolgáló ikon", },

		{ "ICON_TV_USER_16",
				"/com/ibm/ps/uil/nls/TV_user_16.gif", },
		{ "ICON_TV_USER_16_NAME",
				"Fa nézet: felhasználó ikon", },

		{ "ICON_TV_USER_32",
				"/com/ibm/ps/uil/nls/TV_user_32.gif", },
		{ "ICON_TV_USER_32_NAME",
				"Topológia nézet: felhasználó ikon", },

		{ "",
				"", },
	};
}
