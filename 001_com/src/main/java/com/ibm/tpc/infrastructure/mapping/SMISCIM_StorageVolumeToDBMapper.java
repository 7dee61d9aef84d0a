/*
 * Maps one CIM_StorageVolume record onto a storage-volume row keyed by the subsystem reference and
 * deviceid, which is stored in VOLUME_ID. Block size, number of blocks and consumable blocks are
 * copied as separate columns, and calculateCapacity multiplies the first two exactly. persist
 * fills the subsystem reference from the per-thread cache if it is absent and writes the row. It
 * then caches the svid key reference as ref_storagevolume_id, the same name SMISDataPathToDBMapper
 * uses for its volume key attribute. SMISEMC_StorageVolumeToDBMapper reuses all of this under
 * another class name.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_StorageVolume record onto T_RES_STORAGE_VOLUME.
 */
public class SMISCIM_StorageVolumeToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_StorageVolume", null, null, null) };
    }

    /** The capacity of the volume in bytes: block size times number of blocks. */
    protected String calculateCapacity(Hashtable pParams) {
        // BigInteger keeps the product exact where a long could overflow, and String.valueOf
        // accepts either numbers or strings from the parameters. For a blocksize of 512 and a
        // numberofblocks of 2097152, the result is "1073741824". A missing attribute becomes the
        // string "null", which the BigInteger constructor rejects with a NumberFormatException.
        return new java.math.BigInteger(String.valueOf(pParams.get("blocksize")))
            .multiply(new java.math.BigInteger(String.valueOf(pParams.get("numberofblocks")))).toString();
    }

    public SMISCIM_StorageVolumeToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResStorageVolumeTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cVolumeId = TResStorageVolumeTable.getColumnInfo("VOLUME_ID");
        cVolumeId.setIsPrimaryKey();
        // deviceid fills VOLUME_ID, a key column, whereas the table's own id column is SVID.
        m_htAttribToMapperInfo.put("deviceid", new MapperInfo(cVolumeId));
        m_htAttribToMapperInfo.put("name", new MapperInfo(TResStorageVolumeTable.getColumnInfo("NAME")));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResStorageVolumeTable.getColumnInfo("ELEMENT_NAME")));
        m_htAttribToMapperInfo.put("nameformat", new MapperInfo(TResStorageVolumeTable.getColumnInfo("NAME_FORMAT")));
        m_htAttribToMapperInfo.put("blocksize", new MapperInfo(TResStorageVolumeTable.getColumnInfo("BLOCK_SIZE")));
        m_htAttribToMapperInfo.put("numberofblocks", new MapperInfo(TResStorageVolumeTable.getColumnInfo("NUMBER_OF_BLOCKS")));
        m_htAttribToMapperInfo.put("consumableblocks", new MapperInfo(TResStorageVolumeTable.getColumnInfo("CONSUMABLE_BLOCKS")));
        addSpecializedMapping(TResStorageVolumeTable.getColumnInfo("SVID"), 3);
        addSpecializedMapping(TResStorageVolumeTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResStorageVolumeTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // svid is the lower-cased name of SVID, the column given code 3.
        Object id = mr.getKeyReferences().get("svid");
        if (id != null) {
            getThreadLocalCache().put("ref_storagevolume_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
