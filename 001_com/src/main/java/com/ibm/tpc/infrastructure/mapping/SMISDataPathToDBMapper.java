/*
 * Maps one DataPath record onto a data-path row keyed by three references (initiator port, target
 * port and storage volume), with lun as the one plain column. This class overrides no persist, so
 * the inherited one runs with the parameters as given. Nothing here fills the references from the
 * per-thread cache or caches the new id.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;


/**
 * Maps the attributes of one DataPath record onto T_RES_DATA_PATH.
 */
public class SMISDataPathToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("DataPath", null, null, null) };
    }

    public SMISDataPathToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cInitiatorPortId = TResDataPathTable.getColumnInfo("INITIATOR_PORT_ID");
        cInitiatorPortId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_initiator_port_id", new MapperInfo(cInitiatorPortId));
        ColumnInfo cTargetPortId = TResDataPathTable.getColumnInfo("TARGET_PORT_ID");
        cTargetPortId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_target_port_id", new MapperInfo(cTargetPortId));
        ColumnInfo cVolumeId = TResDataPathTable.getColumnInfo("VOLUME_ID");
        cVolumeId.setIsPrimaryKey();
        // ref_storagevolume_id is the same key that SMISCIM_StorageVolumeToDBMapper puts into the
        // per-thread cache after writing a volume.
        m_htAttribToMapperInfo.put("ref_storagevolume_id", new MapperInfo(cVolumeId));
        m_htAttribToMapperInfo.put("lun", new MapperInfo(TResDataPathTable.getColumnInfo("DEVICE_LUN_ID")));
        addSpecializedMapping(TResDataPathTable.getColumnInfo("DATA_PATH_ID"), 3);
    }
}
