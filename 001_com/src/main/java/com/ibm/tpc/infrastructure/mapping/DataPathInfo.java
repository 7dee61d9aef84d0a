/*
 * Holds the values of one data-path row and turns them, on request, into a table keyed by the
 * TResDataPathTable column descriptors, with String values. setAllColsAndValues must run after
 * construction, and after any change to the package-visible fields, before getAllColsAndValues
 * returns anything. The getter hands out the live table, not a copy.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;

import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * The values of one T_RES_DATA_PATH row written by a data-path mapper's own SQL, and that row as
 * the column/value Hashtable a MapperResult reports.
 */
public class DataPathInfo {

    Integer m_DataPathId;
    int m_HostLunId;
    Integer m_DeviceLunId;
    Integer m_InitiatorPortId;
    Integer m_TargetPortId;
    Integer m_VolumeId;
    String m_UnknownHostName;
    Timestamp m_UpdateTimestamp;
    Integer m_MaskingInfoId;
    Integer m_SubsystemId;
    short m_Offline;
    short m_Vpath;

    private Hashtable m_allColsAndValues = new Hashtable();

    public DataPathInfo(Integer dataPathId, int hostLunId, Integer deviceLunId, Integer initiatorPortId,
                        Integer targetPortId, Integer volumeId, String unknownHostName, Timestamp updateTimestamp,
                        Integer maskingInfoId, Integer subsystemId, short offline, short vpath) {
        m_DataPathId = dataPathId;
        m_HostLunId = hostLunId;
        m_DeviceLunId = deviceLunId;
        m_InitiatorPortId = initiatorPortId;
        m_TargetPortId = targetPortId;
        m_VolumeId = volumeId;
        m_UnknownHostName = unknownHostName;
        m_UpdateTimestamp = updateTimestamp;
        m_MaskingInfoId = maskingInfoId;
        m_SubsystemId = subsystemId;
        m_Offline = offline;
        m_Vpath = vpath;
    }

    /** Fills the row from the values given; null values are left out. */
    public void setAllColsAndValues() {
        // Clearing first means a column whose field has become null since an earlier call drops
        // out instead of keeping its old value.
        m_allColsAndValues.clear();
        put("DATA_PATH_ID", m_DataPathId);
        // HOST_LUN_ID, OFFLINE and VPATH come from primitive fields, so they are boxed and always
        // written, even when 0.
        put("HOST_LUN_ID", new Integer(m_HostLunId));
        put("DEVICE_LUN_ID", m_DeviceLunId);
        put("INITIATOR_PORT_ID", m_InitiatorPortId);
        put("TARGET_PORT_ID", m_TargetPortId);
        put("VOLUME_ID", m_VolumeId);
        put("UNKNOWN_HOST_NAME", m_UnknownHostName);
        put("UPDATE_TIMESTAMP", m_UpdateTimestamp);
        put("MASKING_INFO_ID", m_MaskingInfoId);
        put("SUBSYSTEM_ID", m_SubsystemId);
        put("OFFLINE", new Short(m_Offline));
        put("VPATH", new Short(m_Vpath));
    }

    private void put(String column, Object value) {
        ColumnInfo col = TResDataPathTable.getColumnInfo(column);
        // Skips a column the table does not know as well as a null value; values are stored
        // through String.valueOf, so a Timestamp appears in its JDBC text form.
        if (col != null && value != null) {
            m_allColsAndValues.put(col, String.valueOf(value));
        }
    }

    public Hashtable getAllColsAndValues() {
        return m_allColsAndValues;
    }
}
