package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CREATION_CLASS_NAME as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCreationClassNameTable extends DBTable {

    /**
     * Used as the getTablename() result and as the table name on both ColumnInfo entries.
     */
    protected static final String TABLE_NM = "T_RES_CREATION_CLASS_NAME";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected short m_Id;
    protected String m_Name;

    // Column names
    public static final String ID = "ID";
    public static final String NAME = "NAME";

    // Data accessor methods
    public short getId() {
        return m_Id;
    }

    public String getName() {
        return m_Name;
    }

    // Data modifier methods
    public void setId(short Id) {
        m_Id = Id;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("ID:\t\t");
        output.append(getId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Short.MIN_VALUE (-32768) marks an unset id, so a real id of -32768 reads as unset.
        m_Id = Short.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: the entries can be changed freely, but the ColumnInfo objects are shared
        // with this class.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ID);
        // SMALLINT matches the short m_Id field. ID is the sole key column.
        colInfo.setDataType(Types.SMALLINT);
        colInfo.setIsPrimaryKey();
        m_colList.put(ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);
    }
}
