package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

/**
 * Holds one row of T_RES_SUBSYSTEM_VOLUME_GROUP as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResSubsystemVolumeGroupTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_SUBSYSTEM_VOLUME_GROUP";

    /**
     * No column is registered in the static block, so this map stays empty: getColumnInfo returns
     * null for every name and getColumns returns an empty copy.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes

    // Column names

    // Data accessor methods
    // Data modifier methods
    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null name.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;
    }
}
