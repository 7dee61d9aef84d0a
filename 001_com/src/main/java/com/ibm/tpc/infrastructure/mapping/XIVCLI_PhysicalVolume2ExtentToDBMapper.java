/*
 * Writes each XIV CLI physical_volume2extent record as one row of the volume-to-extent link table.
 * The class does not override persist, so the base mapper writes the whole record from this column
 * table. Besides the two ids, only UPDATE_TIMESTAMP is filled, through a specialized mapping.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalvolume2extentTable;


/**
 * Maps the attributes of one physical_volume2extent record onto T_RES_PHYSICALVOLUME2EXTENT.
 */
public class XIVCLI_PhysicalVolume2ExtentToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("physical_volume2extent", null, "NAPI_XIV", null) };
    }

    public XIVCLI_PhysicalVolume2ExtentToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cPhysicalVolumeId = TResPhysicalvolume2extentTable.getColumnInfo("PHYSICAL_VOLUME_ID");
        // Both columns are flagged as key, so the pair identifies the link. One physical volume
        // can therefore appear in several rows, one for each extent.
        cPhysicalVolumeId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_physicalvolume_id", new MapperInfo(cPhysicalVolumeId));
        ColumnInfo cStorageExtentId = TResPhysicalvolume2extentTable.getColumnInfo("STORAGE_EXTENT_ID");
        cStorageExtentId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_storageextent_id", new MapperInfo(cStorageExtentId));
        addSpecializedMapping(TResPhysicalvolume2extentTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }
}
