package com.ibm.tpc.infrastructure.database.sql;

public class SqlMaskingInfo {

	// queries

	// Retrieves the MASKING_INFO_ID of a subsystem, host and controller, bound in that order.
	public static int sqlRetrieveMaskingInfoID = 0;

	private static String sqlArray[] = {
		// sqlRetrieveMaskingInfoID = 0
		"SELECT MASKING_INFO_ID FROM T_RES_MASKING_INFO WHERE SUBSYSTEM_ID = ? AND HOST_ID = ? AND CONTOLLER_COP = ?",
	};

	/**
	 * Returns the statement text for the index, with nothing bound or appended.
	 */
	public static String getQueryString(int index)
	{
		// Only index 0 exists; the caller binds the three placeholders itself.
		return sqlArray[index];
	}
}
