/*
 * Writes the link between a storage volume and one of its storage extents into
 * T_RES_VOLUME2EXTENT, using only the base upsert.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentTable;


/**
 * Maps the attributes of one mdisk_extent record onto T_RES_VOLUME2EXTENT.
 */
public class CLISVC_MDiskExtentToVolume2ExtentDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("mdisk_extent", null, "NAPI_SVC", "SVC 4"),
            new RegistrationData("mdisk_extent", null, "NAPI_SVC", "SVC 5") };
    }

    public CLISVC_MDiskExtentToVolume2ExtentDBMapper() {
        mapperVersion = 2;
        ColumnInfo cVolumeId = TResVolume2extentTable.getColumnInfo("VOLUME_ID");
        cVolumeId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_storagevolume_id", new MapperInfo(cVolumeId));
        ColumnInfo cStorageExtentId = TResVolume2extentTable.getColumnInfo("STORAGE_EXTENT_ID");
        cStorageExtentId.setIsPrimaryKey();
        // Both ids are key columns and nothing is generated. A record missing either one fails
        // with an SQLException, and the same pair persisted twice is found and recorded as
        // non-modified.
        m_htAttribToMapperInfo.put("ref_storageextent_id", new MapperInfo(cStorageExtentId));
    }
}
