/*
 * Keeps one T_RES_NODE_SNAPSHOT row in eight typed fields reached through paired getters and
 * setters. It registers each of the eight columns, once per class load, in a static map from
 * column name to ColumnInfo. NODE_ID and SNAPSHOT_ID are both flagged as primary key, so a row is
 * identified by the pair. clear resets numeric fields to their type's minimum and String fields to
 * the DBConstants marker, and toString prints every field one per line in declaration order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_NODE_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResNodeSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_NODE_SNAPSHOT";

    /**
     * Private and static, so one map serves every instance. It is filled only by the static
     * initializer, which runs after this declaration because Java runs static initializers in
     * textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_NodeId;
    /**
     * Together with the NODE_ID field above, this forms the primary key registered in the static
     * block. No field has an initializer, so before clear or a setter runs, the numbers read 0 and
     * the Strings read null.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected short m_Detectable;
    /**
     * The three String fields map to VARCHAR columns, while the numeric fields map to INTEGER or
     * SMALLINT. Each Java type here must stay in step with the Types code registered for its
     * column.
     */
    protected String m_DocumentNode;
    protected String m_ElementNode;
    protected String m_Name;
    protected int m_SystemId;

    // Column names
    public static final String NODE_ID = "NODE_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DOCUMENT_NODE = "DOCUMENT_NODE";
    public static final String ELEMENT_NODE = "ELEMENT_NODE";
    public static final String NAME = "NAME";
    public static final String SYSTEM_ID = "SYSTEM_ID";

    // Data accessor methods
    public int getNodeId() {
        return m_NodeId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getDocumentNode() {
        return m_DocumentNode;
    }

    public String getElementNode() {
        return m_ElementNode;
    }

    /**
     * Getters return whatever is stored, markers included, with no check for an unset value.
     */
    public String getName() {
        return m_Name;
    }

    public int getSystemId() {
        return m_SystemId;
    }

    // Data modifier methods
    public void setNodeId(int NodeId) {
        m_NodeId = NodeId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDocumentNode(String DocumentNode) {
        m_DocumentNode = DocumentNode;
    }

    public void setElementNode(String ElementNode) {
        m_ElementNode = ElementNode;
    }

    public void setName(String Name) {
        // Setters take any value, including null for Strings, with no validation against the
        // column type.
        m_Name = Name;
    }

    public void setSystemId(int SystemId) {
        m_SystemId = SystemId;
    }

    // DBTable implementations
    public String toString() {
        // Each line is the column name, two tabs, the value and a newline. After clear, NODE_ID
        // shows -2147483648, and a null String shows as the text null via StringBuffer.append.
        StringBuffer output = new StringBuffer();
        output.append("NODE_ID:\t\t");
        output.append(getNodeId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DOCUMENT_NODE:\t\t");
        output.append(getDocumentNode());
        output.append("\n");
        output.append("ELEMENT_NODE:\t\t");
        output.append(getElementNode());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("SYSTEM_ID:\t\t");
        output.append(getSystemId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_NodeId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        // String fields take the shared DBConstants marker, while the int and short fields above
        // and below take MIN_VALUE. A real value equal to one of those minimums reads as unset
        // afterwards.
        m_DocumentNode = DBConstants.INVALID_STRING_VALUE;
        m_ElementNode = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_SystemId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Exact, case-sensitive lookup through String.equals: NAME finds its entry, name returns
        // null, and a null argument throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone copies the table but not its ColumnInfo values, so removing a key from
        // the copy is harmless, while changing a ColumnInfo alters the shared entry.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // A new ColumnInfo is built for each column because the map holds references; reusing one
        // object would make every key share the last column's settings.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NODE_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(NODE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // SNAPSHOT_ID is the second primary-key column, so NODE_ID 3 may appear once per snapshot
        // id. DELETION_SS_ID is registered without the key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DOCUMENT_NODE);
        colInfo.setDataType(Types.VARCHAR);
        // DOCUMENT_NODE and ELEMENT_NODE are plain VARCHAR columns, matching their String fields;
        // only the first two columns carry the key flag.
        m_colList.put(DOCUMENT_NODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ELEMENT_NODE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ELEMENT_NODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_ID, colInfo);
    }
}
