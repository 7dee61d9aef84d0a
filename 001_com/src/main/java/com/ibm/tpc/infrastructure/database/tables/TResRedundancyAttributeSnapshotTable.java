/*
 * Describes one row of the T_RES_REDUNDANCY_ATTRIBUTE_SNAPSHOT table, with two integer columns. A
 * static initializer registers both columns in a shared name-to-ColumnInfo map for the static
 * lookups, and the instance fields hold one row's values.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

public abstract class TResRedundancyAttributeSnapshotTable extends DBTable {
    protected static final String TABLE_NM = "T_RES_REDUNDANCY_ATTRIBUTE_SNAPSHOT";
    /**
     * A static map filled once at class load and keyed by the two column-name constants, with a
     * fresh ColumnInfo for each column.
     */
    private static Hashtable m_colList = new Hashtable();
    
    protected int m_RedundancyId;
    protected int m_OperationalStatus;
    
    public static final String REDUNDANCY_ID = "REDUNDANCY_ID";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";

    
static {
   ColumnInfo colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(REDUNDANCY_ID);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(REDUNDANCY_ID, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(OPERATIONAL_STATUS);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(OPERATIONAL_STATUS, colInfo);

}
    
    public TResRedundancyAttributeSnapshotTable() {
    }
   
    
    
    public int getRedundancyId() {
        return m_RedundancyId;
    }
    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    

    public void setRedundancyId( int RedundancyId) {
        this.m_RedundancyId = RedundancyId;
    }
    public void setOperationalStatus( int OperationalStatus) {
        this.m_OperationalStatus = OperationalStatus;
    }
    
    public String toString() {
        StringBuffer output = new StringBuffer();
        
        output.append("REDUNDANCY_ID:\t\t");
        output.append(getRedundancyId());
        output.append("\n");

        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");

        return output.toString();
    }
    
    /**
     * Sets both fields to Integer.MIN_VALUE as the unset marker. A new instance holds 0 until this
     * is called.
     */
    public void clear() {
           
       m_RedundancyId = Integer.MIN_VALUE;
       m_OperationalStatus = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /**
     * Returns null for any name other than the two registered constants.
     */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo)m_colList.get(colName);
    }

    /**
     * A shallow clone, so callers can change the map freely, but its ColumnInfo values are the
     * shared ones.
     */
    public static Hashtable getColumns() {
     return (Hashtable)m_colList.clone();
    } 
}
