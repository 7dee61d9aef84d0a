/*
 * Gathers flash copy mapping endpoints across records. Each persist adds the record's source and
 * target vdisk ids to two sets kept in the thread-local cache, creating them on first use. It does
 * no database work and returns a new MapperResult with nothing added.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class CLISVC_FlashCopyMapper extends DBAttributeMapper
{

    public static final String section_name="fcmap";

    public static DBAttributeMapper.RegistrationData[] getRegistrationData() {
        String version = null;
        RegistrationData registrationData = new RegistrationData(section_name,
                version, "NAPI_SVC",
                null);
        return (new DBAttributeMapper.RegistrationData[] { registrationData });
    }
    
    public static final int idtype =  2;


    public CLISVC_FlashCopyMapper()
    {
        mapperVersion = 2;

    }

    /**
     * Method persist.
     * 
     * Collects the source and target vdisk ids of the flash copy mapping
     * in the thread local cache.
     */
    @Override
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)
            throws SQLException {
        logEntry(this.getClass().getName(), "persist(DBConnection pConn, Hashtable pParams, String pScanID)", new Object[] {pConn, pParams, pScanID});

        MapperResult mapperResult = new MapperResult();
        Set<String> sourceVdisksIds = null;
        Set<String> targetVdisksIds = null;
        // The sets live across records handled on the same thread, so a repeated vdisk id is kept
        // only once; a missing attribute adds null, which HashSet accepts.
        sourceVdisksIds = (Set)this.getThreadLocalCache().get("ref_fcmap_source_vdisk_ids");
        targetVdisksIds = (Set)this.getThreadLocalCache().get("ref_fcmap_target_vdisk_ids");

        // Collect the vdisk ids in the thread local cache
        if(sourceVdisksIds==null)
            sourceVdisksIds = new HashSet<String>();

        if(targetVdisksIds==null)
            targetVdisksIds = new HashSet<String>();

        sourceVdisksIds.add((String) pParams.get("source_vdisk_id"));
        targetVdisksIds.add((String) pParams.get("target_vdisk_id"));

        // Storing the sets back matters only when they were just created; on later calls the same
        // objects are stored again.
        this.getThreadLocalCache().put("ref_fcmap_source_vdisk_ids", sourceVdisksIds);
        this.getThreadLocalCache().put("ref_fcmap_target_vdisk_ids",targetVdisksIds);

        logExit(this.getClass().getName(),
                "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mapperResult);
        
        return mapperResult;
    }
    
}//end class
