/*
 * Maps rows of table T_RES_REDUNDANCY_SNAPSHOT to objects and runs insert, update, delete and
 * retrieve on it through DBQueryAssistant, passing Hashtables of column and value. The instance
 * methods build those maps from the inherited fields. They require the three key columns
 * SUBSYSTEM_ID, COMPONENT_ID and SNAPSHOT_ID to hold a non-sentinel value, and skip any other
 * field still at its sentinel. The Hashtable overloads and the static methods take maps from the
 * caller. Before a map is used, a creation class name given as text is turned into its numeric id
 * through Normalizer, and setFields turns the id read from a row back into a name. The nested
 * cursor filters rows the same way.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.Normalizer;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancySnapshotTable;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Extends TResRedundancySnapshotTable to provide methods for DBQueryAssistant
 *
 */
public class RedundancySnapshot extends TResRedundancySnapshotTable {
    /**
     * Creation class name as text. When non-null, each instance insert, update, delete and
     * retrieve first replaces m_CreationClassNameId with Normalizer's id for this name, so it
     * overrides a numeric id that was set directly. setFields fills it from the row's id.
     */
    private String m_CreationClassNameId_str;

    /**
     * After this is set, the next instance operation will look up and overwrite
     * m_CreationClassNameId from this name.
     */
    public void setCreationClassName(String creationClassName){
        m_CreationClassNameId_str = creationClassName;
    }

    public String getCreationClassName(){
        return m_CreationClassNameId_str;
    }

    /**
     * Cursor over the rows that match a where clause. Before the query reaches DBCursor, a class
     * name in the clause is turned into its id. getObject and getAttributes both read the
     * inherited DBrs, and return null when it is null.
     */
    public static class RedundancySnapshotCursor extends DBCursor {
        /**
         * Single instance reused by getAttributes. Each call overwrites its fields, so a result
         * kept from an earlier call changes along with it.
         */
        private RedundancySnapshot element = new RedundancySnapshot();
        /**
         * Kept because setFields needs the connection to turn the row's creation class id back
         * into a name.
         */
        private DBConnection con;

        /**
         * Static so that it can run inside the super(...) argument list, before the instance
         * exists. The caller's map is changed in place: a CREATION_CLASS_NAME_ID value given as a
         * name, say "X" that Normalizer maps to 12, is replaced by the string "12". The value must
         * be a String because of the cast. A null map is passed on as null.
         */
        private static Hashtable normalize(DBConnection con, Hashtable htWhereClause) throws SQLException {
            if (htWhereClause == null) {
                return null;
            }

            if (htWhereClause.get(TResRedundancySnapshotTable.getColumnInfo("CREATION_CLASS_NAME_ID")) != null){
                htWhereClause.put(TResRedundancySnapshotTable.getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htWhereClause.get(TResRedundancySnapshotTable.getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }
            return htWhereClause;
        }

        public RedundancySnapshotCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
            // The where clause must be normalized before DBCursor receives it, because the table
            // column stores the numeric id and not the name.
            super("T_RES_REDUNDANCY_SNAPSHOT", con, normalize(con, htWhereClause), columns);
            this.con = con;
        }

        /**
         * Builds a new object on each call, filled from the row DBrs is on now. This method does
         * not move the cursor, so moving it is left to the caller through DBCursor.
         */
        public RedundancySnapshot getObject() throws SQLException {
            RedundancySnapshot snapshot = null;
            if (DBrs != null) {
                snapshot = new RedundancySnapshot();
                snapshot.setFields(con, DBrs);
            }
            return snapshot;
        }

        /**
         * Unlike getObject, returns the shared element. This avoids an allocation per row, but the
         * caller must copy any values it needs to keep before the next call.
         */
        public RedundancySnapshot getAttributes() throws SQLException {
            if (DBrs != null) {
                element.setFields(con, DBrs);
                return element;
            } else {
                return null;
            }
        }
    }

    public static RedundancySnapshotCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
        // Thin factory. Creating the cursor already normalizes the caller's htWhereClause in
        // place.
        return new RedundancySnapshotCursor(con, htWhereClause, columns);
    }

    /**
     * Empty constructor
     */
    public RedundancySnapshot() {
        super();
        // Fields left unset after clear() are the ones the instance operations compare with
        // Integer.MIN_VALUE, Short.MIN_VALUE and the DBConstants invalid values to decide whether
        // a column is included.
        clear();
    }

    /**
     * Constructor
     * @param SnapshotId
     * @param RedundancyId
     * @param SubsystemId
     * @param ComponentId
     * @param IpAddress
     * @param NodeId
     * @param UpdateTimestamp
     * @param CreationClassNameId
     * @param Name
     * @param NameFormat
     * @param OperationalStatus
     * @param Wwn
     * @param DisplayName
     * @param IoGroupId
     * @param DeletionSsId
     * @param Status
     * @param Hardware
     * @param ConfigNode
     * @param InterfaceNode
     * @param StorageNode
     * @param Version
     * @param Detectable
     * @param ConsolidatedStatus
     * @param PropagatedStatus
     * @param ComputerId
     */
    public RedundancySnapshot(int SnapshotId, int RedundancyId, int SubsystemId,
                              String ComponentId, String IpAddress, int NodeId,
                              Timestamp UpdateTimestamp, short CreationClassNameId,
                              String Name, short NameFormat, int OperationalStatus,
                              String Wwn, String DisplayName, int IoGroupId,
                              int DeletionSsId, String Status, String Hardware,
                              String ConfigNode, String InterfaceNode,
                              String StorageNode, String Version,
                              short Detectable, short ConsolidatedStatus,
                              short PropagatedStatus, int ComputerId)
    {
        super();
        // clear() runs before the assignments below so that it can't overwrite them. Because every
        // field is then set, passing Integer.MIN_VALUE for SnapshotId or SubsystemId makes a later
        // insert throw, and a sentinel in a non-key field leaves that column out.
        clear();
        // m_CreationClassNameId_str is not set here, so the numeric CreationClassNameId is used as
        // given unless setCreationClassName is called later.
        this.m_SnapshotId = SnapshotId;
        this.m_RedundancyId = RedundancyId;
        this.m_SubsystemId = SubsystemId;
        this.m_ComponentId = ComponentId;
        this.m_IpAddress = IpAddress;
        this.m_NodeId = NodeId;
        this.m_UpdateTimestamp = UpdateTimestamp;
        this.m_CreationClassNameId = CreationClassNameId;
        this.m_Name = Name;
        this.m_NameFormat = NameFormat;
        this.m_OperationalStatus = OperationalStatus;
        this.m_Wwn = Wwn;
        this.m_DisplayName = DisplayName;
        this.m_IoGroupId = IoGroupId;
        this.m_DeletionSsId = DeletionSsId;
        this.m_Status = Status;
        this.m_Hardware = Hardware;
        this.m_ConfigNode = ConfigNode;
        this.m_InterfaceNode = InterfaceNode;
        this.m_StorageNode = StorageNode;
        this.m_Version = Version;
        this.m_Detectable = Detectable;
        this.m_ConsolidatedStatus = ConsolidatedStatus;
        this.m_PropagatedStatus = PropagatedStatus;
        this.m_ComputerId = ComputerId;
    }

    /**
     * Adds each non-key column whose field differs from its sentinel. For example, m_NodeId = 7
     * puts "7" under NODE_ID, while m_NodeId = Integer.MIN_VALUE leaves NODE_ID out of the map.
     * Most numbers are stored as Strings. UPDATE_TIMESTAMP is stored as a Timestamp, and
     * DETECTABLE, CONSOLIDATED_STATUS, PROPAGATED_STATUS and COMPUTER_ID are stored as boxed Short
     * or Integer, so the map mixes value types.
     */
    private void setNonKeyValues(Hashtable htColsAndValues){
        if (m_RedundancyId != Integer.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
        }
        // != on Strings compares references, so only the exact INVALID_STRING_VALUE object counts
        // as unset. A distinct string with the same text would still be written.
        if (m_IpAddress != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
        }
        if (m_NodeId != Integer.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
        }
        // Also a reference comparison: only the INVALID_TIMESTAMP_VALUE object itself is skipped.
        if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE) {
            htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
        }
        // By this point insert and update have already refreshed m_CreationClassNameId from
        // m_CreationClassNameId_str when a name was set.
        if (m_CreationClassNameId != Short.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
        }
        if (m_Name != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("NAME"), m_Name);
        }
        if (m_NameFormat != Short.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
        }
        if (m_OperationalStatus != Integer.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
        }
        if (m_Wwn != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("WWN"), m_Wwn);
        }
        if (m_DisplayName != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
        }
        if (m_IoGroupId != Integer.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("IO_GROUP_ID"), String.valueOf(m_IoGroupId));
        }
        if (m_DeletionSsId != Integer.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
        }
        if (m_Status != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("STATUS"), m_Status);
        }
        if (m_Hardware != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("HARDWARE"), m_Hardware);
        }
        if (m_ConfigNode != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("CONFIG_NODE"), m_ConfigNode);
        }
        if (m_InterfaceNode != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("INTERFACE_NODE"), m_InterfaceNode);
        }
        if (m_StorageNode != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("STORAGE_NODE"), m_StorageNode);
        }
        if (m_Version != DBConstants.INVALID_STRING_VALUE) {
            htColsAndValues.put(getColumnInfo("VERSION"), m_Version);
        }
        if (m_Detectable != Short.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("DETECTABLE"), m_Detectable);
        }
        if (m_ConsolidatedStatus != Short.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), m_ConsolidatedStatus);
        }
        if (m_PropagatedStatus != Short.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("PROPAGATED_STATUS"), m_PropagatedStatus);
        }
        if (m_ComputerId != Integer.MIN_VALUE) {
            htColsAndValues.put(getColumnInfo("COMPUTER_ID"), m_ComputerId);
        }
    }

    /**
     * Method to insert a row into the table.This method inserts values into a table for their corresponding attributes
     * set in that instance of the object calling this method
     *
     * @param con
     * @throws SQLException
     */
    @Override
    public boolean insert(DBConnection con) throws SQLException {
        // The inherited map keeps entries from earlier calls on this object. Without this clear,
        // columns from a previous operation would be inserted again.
        htColsAndValues.clear();
        if (m_CreationClassNameId_str != null){
            // Runs before any key check, so the lookup happens, and the field changes, even when
            // the insert then throws for a missing key.
            m_CreationClassNameId = Normalizer.CreationClassNameGetID(con, m_CreationClassNameId_str);
        }

        //adding keys to the list
        if (m_SubsystemId == Integer.MIN_VALUE) {
            // Keys are checked in the order SUBSYSTEM_ID, COMPONENT_ID, SNAPSHOT_ID, and the first
            // missing one throws before the database is touched. htColsAndValues may then hold
            // only part of the row until the next clear.
            throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
        } else {
            htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
        }

        if (m_ComponentId == DBConstants.INVALID_STRING_VALUE) {
            throw new SQLException("ERROR: key COMPONENT_ID not found");
        } else {
            // The key value goes in as the String field itself. Unlike the int keys, it needs no
            // conversion.
            htColsAndValues.put(getColumnInfo("COMPONENT_ID"), m_ComponentId);
        }

        if (m_SnapshotId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SNAPSHOT_ID not found");
        } else {
            htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
        }

        //adding all values to the list
        setNonKeyValues(htColsAndValues);

        //invoking query assistant method
        return DBQueryAssistant.performInsert("T_RES_REDUNDANCY_SNAPSHOT", con, htColsAndValues);
    }

    /**
     * Method to insert a row into the table.
     * E.g, in the HashTable the following values are getting inserted:
     * Key Value
     * =============
     * "var1" "val1",
     * "var2" "val2",
     * "var3" "val3",
     * "var4" "val4",
     * We do the insert in table 'table_name' for the columns var1,var2,var3,var4 with the values in table --> in its
     * corresponding Keys
     *
     * @param con
     * @throws SQLException
     */
    @Override
    public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
        // Uses only the caller's map and ignores the object's fields. Only the three key columns
        // are checked for presence. Every other entry goes to performInsert exactly as given.
        if (con == null || htinput == null) {
            throw new SQLException("ERROR invalid input");
        } else {
            if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                // Rewrites the caller's map in place, so after the call it holds the numeric id as
                // a String rather than the name. The original value must be a String.
                htinput.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null) {
                throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
            }

            if (htinput.get(getColumnInfo("COMPONENT_ID")) == null) {
                throw new SQLException(" ERROR: key COMPONENT_ID not found");
            }

            if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null) {
                throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
            }

            // htinput is passed directly, so its keys and value types are whatever the caller
            // supplied.
            return DBQueryAssistant.performInsert("T_RES_REDUNDANCY_SNAPSHOT", con, htinput);
        }
    }

    /**
     * Method to update a record in the table.This method updates values into a table for their corresponding attributes
     * set in that instance of the object calling this method
     *
     * @param con
     * @throws SQLException
     */
    @Override
    public int update(DBConnection con) throws SQLException {
        int result;
        // Both inherited maps are cleared, because this method refills both of them. Stale where
        // entries would narrow the update.
        htColsAndValues.clear();
        htWhereClause.clear();
        if (m_CreationClassNameId_str != null){
            m_CreationClassNameId = Normalizer.CreationClassNameGetID(con, m_CreationClassNameId_str);
        }

        //adding keys to the list
        if (m_SubsystemId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
        } else {
            // Keys go only into the where clause and setNonKeyValues never adds them, so this
            // method can't change key columns. Use the static update(con, htinput, htWhereClause)
            // to change them.
            htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
        }

        if (m_ComponentId == DBConstants.INVALID_STRING_VALUE) {
            throw new SQLException("ERROR: key COMPONENT_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("COMPONENT_ID"), m_ComponentId);
        }

        if (m_SnapshotId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SNAPSHOT_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
        }

        //adding all values to the list
        setNonKeyValues(htColsAndValues);

        if (htWhereClause.size() == 0) {
            throw new SQLException("Method does not work as no primary keys are specified for this table");
        } else {
            // Returns whatever count performUpdate reports. Non-key fields still at their sentinel
            // are left out of the SET values.
            result = DBQueryAssistant.performUpdate("T_RES_REDUNDANCY_SNAPSHOT", con, htColsAndValues, htWhereClause);
        }
        return result;
    }

    /**
     * Method to update a record in the table.
     * E.g, in the HashTable the following values are getting inserted:
     * Key Value
     * "var1" "val1",
     * "var2" "val2",
     * "var3" "val3",
     * "var4" "val4",
     * We do the update in table 'table_name' for the columns var1,var2,var3,var4 with the values in table --> in its
     * corresponding Keys
     *
     * @param con
     * @param htinput
     * @throws SQLException
     */
    @Override
    public int update(DBConnection con, Hashtable htinput) throws SQLException {
        if (con == null || htinput == null) {
            throw new SQLException("ERROR invalid input");
        } else {
            // Only the where map is cleared, since the values come from htinput and not from
            // htColsAndValues.
            htWhereClause.clear();

            if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                htinput.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null) {
                throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
            } else {
                // The key value is copied unchanged, including its type. htinput still holds the
                // key, so it is also passed as a SET value equal to itself.
                htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
            }

            if (htinput.get(getColumnInfo("COMPONENT_ID")) == null) {
                throw new SQLException(" ERROR: key COMPONENT_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("COMPONENT_ID"), htinput.get(getColumnInfo("COMPONENT_ID")));
            }

            if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null) {
                throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
            }

            if (htWhereClause.size() == 0) {
                throw new SQLException("Method does not work as no primary keys are specified for this table");
            } else {
                // htinput, with the class name already replaced by its id, becomes the full set of
                // SET values.
                return DBQueryAssistant.performUpdate("T_RES_REDUNDANCY_SNAPSHOT", con, htinput, htWhereClause);
            }
        }
    }

    /**
     * Method to delete a record from the table.
     * This method deletes values into a table for their corresponding attributes set in that instance of the object
     * calling this method
     *
     * @param con
     * @throws SQLException
     */
    @Override
    public int delete(DBConnection con) throws SQLException {
        int result;
        // The where clause holds only the three keys. All other fields, including the creation
        // class id refreshed below, have no effect on which row is deleted.
        htWhereClause.clear();
        if (m_CreationClassNameId_str != null){
            m_CreationClassNameId = Normalizer.CreationClassNameGetID(con, m_CreationClassNameId_str);
        }

        //adding keys to the list
        if (m_SubsystemId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
        }

        if (m_ComponentId == DBConstants.INVALID_STRING_VALUE) {
            throw new SQLException("ERROR: key COMPONENT_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("COMPONENT_ID"), m_ComponentId);
        }

        if (m_SnapshotId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SNAPSHOT_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
        }

        if (htWhereClause.size() == 0) {
            throw new SQLException("Method does not work as no primary keys are specified for this table");
        } else {
            // Returns the count reported by performDelete. The object's fields stay as they were
            // after the row is removed.
            result = DBQueryAssistant.performDelete("T_RES_REDUNDANCY_SNAPSHOT", con, htWhereClause);
        }
        return result;
    }

    /**
     * Method to delete a record from the table. E.g, in the HashTable the following values are getting inserted: Key
     * Value "var1" "val1", "var2" "val2", "var3" "val3", "var4" "val4", We do the delete in table 'table_name' for the
     * columns var1,var2,var3,var4 with the values in table --> in its corresponding Keys
     *
     * @param con
     * @throws SQLException
     */
    @Override
    public int delete(DBConnection con, Hashtable htinput) throws SQLException {
        if (con == null || htinput == null) {
            throw new SQLException("ERROR invalid input");
        } else {
            // Only the three key entries of htinput reach the where clause. Any other entries are
            // ignored, though the class name in htinput is still converted in place.
            htWhereClause.clear();

            if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                htinput.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null) {
                throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
            }

            if (htinput.get(getColumnInfo("COMPONENT_ID")) == null) {
                throw new SQLException(" ERROR: key COMPONENT_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("COMPONENT_ID"), htinput.get(getColumnInfo("COMPONENT_ID")));
            }

            if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null) {
                throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
            }

            if (htWhereClause.size() == 0) {
                throw new SQLException("Method does not work as no primary keys are specified for this table");
            } else {
                // The delete is limited to rows that match all three keys together.
                return DBQueryAssistant.performDelete("T_RES_REDUNDANCY_SNAPSHOT", con, htWhereClause);
            }
        }
    }

    /**
     * Method to retrieve a row from the table.This method retrieves values into a table for their corresponding
     * attributes set in that instance of the object calling this method
     *
     * @param con
     * @throws SQLException
     */
    @Override
    public boolean retrieve(DBConnection con) throws SQLException {
        // Fills this object from the row that matches its three key fields. It returns true when a
        // row was found, and false when none was, in which case the fields are left untouched.
        htWhereClause.clear();
        if (m_CreationClassNameId_str != null){
            m_CreationClassNameId = Normalizer.CreationClassNameGetID(con, m_CreationClassNameId_str);
        }

        //adding keys to the list
        if (m_SubsystemId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
        }

        if (m_ComponentId == DBConstants.INVALID_STRING_VALUE) {
            throw new SQLException("ERROR: key COMPONENT_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("COMPONENT_ID"), m_ComponentId);
        }

        if (m_SnapshotId == Integer.MIN_VALUE) {
            throw new SQLException("ERROR: key SNAPSHOT_ID not found");
        } else {
            htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
        }

        if (htWhereClause.size() == 0) {
            throw new SQLException("Method does not work as no primary keys are specified for this table");
        } else {
            DBResultSet DBrs = null;
            boolean res = false;
            try {
                DBrs = DBQueryAssistant.performRetrieve("T_RES_REDUNDANCY_SNAPSHOT", con, htWhereClause, null);
                // Only the first row is read, and any further matches are ignored.
                if (DBrs.next()) {
                    // setFields overwrites every field, including the keys and
                    // m_CreationClassNameId_str, with the values from the row.
                    setFields(con, DBrs);
                    res = true;
                }
                return res;
            } finally {
                if (DBrs != null) {
                    DBrs.getStatement().close();
                }
            }
        }
    }

    /**
     * Method to retrieve a row from the table. E.g, in the HashTable the following values are getting inserted: Key
     * Value "var1" "val1", "var2" "val2", "var3" "val3", "var4" "val4", We do the retrieve from table 'table_name' for
     * the columns var1,var2,var3,var4 with the values in table --> in its corresponding Keys
     *
     * @param con
     * @throws SQLException
     */
    public static RedundancySnapshot retrieve(DBConnection con, Hashtable htinput) throws SQLException {
        // Static counterpart that returns a new object for the matching row, or null when there is
        // none. It takes the key values from the caller's map, compared in their given type.
        if (con == null || htinput == null) {
            throw new SQLException("ERROR invalid input");
        } else {
            // A local map is used because a static method can't reach the inherited instance map.
            // Its name hides that field inside this method.
            Hashtable htWhereClause = new Hashtable();
            RedundancySnapshot vect = null;

            if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                htinput.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null) {
                throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
            }

            if (htinput.get(getColumnInfo("COMPONENT_ID")) == null) {
                throw new SQLException(" ERROR: key COMPONENT_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("COMPONENT_ID"), htinput.get(getColumnInfo("COMPONENT_ID")));
            }

            if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null) {
                throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
            } else {
                htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
            }

            if (htWhereClause.size() == 0) {
                throw new SQLException("Method does not work as no primary keys are specified for this table");
            } else {
                DBResultSet DBrs = null;
                try {
                    DBrs = DBQueryAssistant.performRetrieve("T_RES_REDUNDANCY_SNAPSHOT", con, htWhereClause, null);
                    if (DBrs.next()) {
                        // Only built once a row exists, so a miss returns null and not an empty
                        // object.
                        vect = new RedundancySnapshot();
                        vect.setFields(con, DBrs);
                    }
                } finally {
                    if (DBrs != null) {
                        // Closed in finally, as in the instance retrieve, so the statement is
                        // released even if reading the row fails.
                        DBrs.getStatement().close();
                    }
                }
                return vect;
            }
        }
    }

    /**
     * This emthod should be used when an object needs to be created with a primary key field or when a table should be
     * updated with a different primary key , i.e when changing the values of the primary key
     *
     * @param con
     * @param htinput
     * @param htWhereClause
     * @throws SQLException
     */
    public static int update(DBConnection con, Hashtable htinput, Hashtable htWhereClause) throws SQLException {
        // Neither map is checked for key columns. The where clause decides which rows change, so
        // this can alter key values or many rows at once, and an empty where map is passed on as
        // it is.
        if (con == null || htinput == null || htWhereClause == null) {
            throw new SQLException("ERROR invalid input");
        } else {
            if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                // Both maps may name a creation class. Each is converted to its id separately, and
                // both are changed in place.
                htinput.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            if (htWhereClause.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htWhereClause.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            return DBQueryAssistant.performUpdate("T_RES_REDUNDANCY_SNAPSHOT", con, htinput, htWhereClause);
        }
    }

    /**
     * This emthod will work when delete conditions are passed through the htWhereClause param
     *
     * @param con
     * @param htWhereClause
     * @throws SQLException
     */
    public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
        // Deletes every row that matches the caller's conditions, with no check for key columns.
        // An empty map reaches performDelete unchanged.
        if (con == null || htWhereClause == null) {
            throw new SQLException("ERROR invalid input");
        } else {
            if (htWhereClause.get(getColumnInfo("CREATION_CLASS_NAME_ID")) != null) {
                // Only CREATION_CLASS_NAME_ID is rewritten. Every other condition is passed on
                // exactly as given.
                htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(Normalizer.CreationClassNameGetID(con, (String)htWhereClause.get(getColumnInfo("CREATION_CLASS_NAME_ID")))));
            }

            return DBQueryAssistant.performDelete("T_RES_REDUNDANCY_SNAPSHOT", con, htWhereClause);
        }
    }

    /**
     * Copies every column of the current row into the fields through their setters.
     * CREATION_CLASS_NAME_ID must be set before the name lookup that follows it, because that
     * lookup reads m_CreationClassNameId.
     */
    @Override
    protected void setFields(DBConnection con, DBResultSet dBrs) throws SQLException {
        setSnapshotId(dBrs.getInt("SNAPSHOT_ID"));
        setRedundancyId(dBrs.getInt("REDUNDANCY_ID"));
        setSubsystemId(dBrs.getInt("SUBSYSTEM_ID"));
        setComponentId(dBrs.getString("COMPONENT_ID"));
        setIpAddress(dBrs.getString("IP_ADDRESS"));
        setNodeId(dBrs.getInt("NODE_ID"));
        setUpdateTimestamp(dBrs.getTimestamp("UPDATE_TIMESTAMP"));
        setCreationClassNameId(dBrs.getShort("CREATION_CLASS_NAME_ID"));
        // This also sets m_CreationClassNameId_str, so a later instance update, delete or retrieve
        // on this object looks the id up again from this name, instead of using a numeric id set
        // afterwards.
        setCreationClassName(Normalizer.CreationClassNameGetName(con, m_CreationClassNameId));
        setName(dBrs.getString("NAME"));
        setNameFormat(dBrs.getShort("NAME_FORMAT"));
        setOperationalStatus(dBrs.getInt("OPERATIONAL_STATUS"));
        setWwn(dBrs.getString("WWN"));
        setDisplayName(dBrs.getString("DISPLAY_NAME"));
        setIoGroupId(dBrs.getInt("IO_GROUP_ID"));
        setDeletionSsId(dBrs.getInt("DELETION_SS_ID"));
        setStatus(dBrs.getString("STATUS"));
        setHardware(dBrs.getString("HARDWARE"));
        setConfigNode(dBrs.getString("CONFIG_NODE"));
        setInterfaceNode(dBrs.getString("INTERFACE_NODE"));
        setStorageNode(dBrs.getString("STORAGE_NODE"));
        setVersion(dBrs.getString("VERSION"));
        setDetectable(dBrs.getShort("DETECTABLE"));
        setConsolidatedStatus(dBrs.getShort("CONSOLIDATED_STATUS"));
        setPropagatedStatus(dBrs.getShort("PROPAGATED_STATUS"));
        // COMPUTER_ID is read last. Reordering these calls matters only for the class-name pair
        // above.
        setComputerId(dBrs.getInt("COMPUTER_ID"));
    }
}
