/*
 * Maps a CIM_DiskDrive record onto TResPhysicalVolumeTable, keyed by subsystem id and device id.
 * persist first fills a missing subsystem id from the cache returned by getThreadLocalCache().
 * SMISCIM_ComputerSystem_TopLevelToDBMapper stores that value. Next comes the inherited persist.
 * Last, the generated physical volume id is cached as "ref_physicalvolume_id". Disks sent without
 * a subsystem id therefore depend on their top-level system having been persisted earlier.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_DiskDrive record onto T_RES_PHYSICAL_VOLUME.
 */
public class SMISCIM_DiskDriveToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_DiskDrive", null, null, null) };
    }

    /**
     * Row identity is (SUBSYSTEM_ID, DEVICE_ID), so the same device id may appear under different
     * subsystems. name, elementname, serialnumber and capacity are plain data columns and play no
     * part in matching.
     */
    public SMISCIM_DiskDriveToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResPhysicalVolumeTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cDeviceId = TResPhysicalVolumeTable.getColumnInfo("DEVICE_ID");
        cDeviceId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("deviceid", new MapperInfo(cDeviceId));
        m_htAttribToMapperInfo.put("name", new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("NAME")));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put("serialnumber", new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("SERIAL_NUMBER")));
        m_htAttribToMapperInfo.put("capacity", new MapperInfo(TResPhysicalVolumeTable.getColumnInfo("CAPACITY")));
        // The column given code 3 is the one whose lower-case name, "physical_volume_id", persist
        // later reads from the key references.
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("PHYSICAL_VOLUME_ID"), 3);
        // Only creationclassname is tied to an attribute. The other specialized entries name just
        // a column and a code.
        addSpecializedMapping("creationclassname", TResPhysicalVolumeTable.getColumnInfo("CREATION_CLASS_NAME_ID"), 4);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResPhysicalVolumeTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The lookup runs only when the entry is null. For example, a disk with deviceid D7 and a
        // cached subsystem 5 is keyed (5, D7). A null result from retrieveKey would make
        // Hashtable.put throw NullPointerException.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("physical_volume_id");
        // When no id comes back, the cache is left untouched and keeps the previous disk's id, if
        // there was one.
        if (id != null) {
            getThreadLocalCache().put("ref_physicalvolume_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
