/*
 * Maps one CIM_StorageClientSettingData record onto a client-setting-data row keyed by the
 * subsystem reference and the instance id, with the element name as the one plain column. persist
 * takes the subsystem reference from the per-thread cache when the caller did not supply it. It
 * then writes the row through the inherited persist and caches the new setting_data_id as
 * ref_setting_data_id for later mappers on the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResClientSettingDataTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_StorageClientSettingData record onto T_RES_CLIENT_SETTING_DATA.
 */
public class SMISCIM_StorageClientSettingDataToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_StorageClientSettingData", null, null, null) };
    }

    public SMISCIM_StorageClientSettingDataToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResClientSettingDataTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cInstanceId = TResClientSettingDataTable.getColumnInfo("INSTANCE_ID");
        cInstanceId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("instanceid", new MapperInfo(cInstanceId));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResClientSettingDataTable.getColumnInfo("ELEMENT_NAME")));
        // Code 3 marks SETTING_DATA_ID, the column whose lower-cased name persist later looks up
        // in the result's key references.
        addSpecializedMapping(TResClientSettingDataTable.getColumnInfo("SETTING_DATA_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The check is on null only, so a reference the caller passes in always takes priority
        // over the cached one.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("setting_data_id");
        if (id != null) {
            getThreadLocalCache().put("ref_setting_data_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
