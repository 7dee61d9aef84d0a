package com.ibm.tpc.infrastructure.database.sql;

public class SqlDataPath {

	// queries

	// Updates the path of one initiator port, target port and volume: UNKNOWN_HOST_NAME,
	// UPDATE_TIMESTAMP, MASKING_INFO_ID, DEVICE_LUN_ID, then the three keys.
	public static int napiDS8kUpdateSQL = 0;
	// Inserts one path, columns in the order of DataPathInfo's constructor.
	public static int mapperInsert = 1;
	// Retrieves DATA_PATH_ID, TARGET_PORT_ID, VOLUME_ID of an initiator port; the caller appends
	// " AND ..." conditions.
	public static int napiDS8kQuerySQL = 2;

	/**
	 * Entries must stay in the order of the index constants above, since each constant is the
	 * position of its text. mapperInsert has twelve placeholders.
	 */
	private static String sqlArray[] = {
		// napiDS8kUpdateSQL = 0
		"UPDATE T_RES_DATA_PATH SET UNKNOWN_HOST_NAME = ?, UPDATE_TIMESTAMP = ?, MASKING_INFO_ID = ?, DEVICE_LUN_ID = ? "
			+ "WHERE INITIATOR_PORT_ID = ? AND TARGET_PORT_ID = ? AND VOLUME_ID = ?",

		// mapperInsert = 1
		"INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, HOST_LUN_ID, DEVICE_LUN_ID, INITIATOR_PORT_ID, TARGET_PORT_ID, "
			+ "VOLUME_ID, UNKNOWN_HOST_NAME, UPDATE_TIMESTAMP, MASKING_INFO_ID, SUBSYSTEM_ID, OFFLINE, VPATH) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",

		// napiDS8kQuerySQL = 2
		"SELECT DATA_PATH_ID, TARGET_PORT_ID, VOLUME_ID FROM T_RES_DATA_PATH WHERE INITIATOR_PORT_ID = ?",
	};

	/**
	 * Returns the statement text for the index, with nothing bound or appended.
	 */
	public static String getQueryString(int index)
	{
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return sqlArray[index];
	}
}
