/*
 * Maps a showfbvol_extents record to a volume-to-extent link row keyed by both ids. It adds no
 * persist step of its own, and its two attribute names match the cache keys that the lsfbvol and
 * lsrank mappers fill.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentTable;


/**
 * Maps the attributes of one showfbvol_extents record onto T_RES_VOLUME2EXTENT.
 */
public class CLIDS8K_Vol2ExtentToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("showfbvol_extents", null, "NAPI_DS8K", null) };
    }

    public CLIDS8K_Vol2ExtentToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cVolumeId = TResVolume2extentTable.getColumnInfo("VOLUME_ID");
        cVolumeId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_storagevolume_id", new MapperInfo(cVolumeId));
        ColumnInfo cStorageExtentId = TResVolume2extentTable.getColumnInfo("STORAGE_EXTENT_ID");
        cStorageExtentId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_storageextent_id", new MapperInfo(cStorageExtentId));
    }
}
