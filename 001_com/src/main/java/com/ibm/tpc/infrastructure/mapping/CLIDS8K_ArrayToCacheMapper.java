package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.util.Hashtable;

/**
 * Keeps the lsarray records of a DS8000 collection in the thread-local cache (key
 * "lsarray:<id>") for the mappers that run later; nothing is written to the repository.
 */
public class CLIDS8K_ArrayToCacheMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("lsarray", null, "NAPI_DS8K", null) };
    }

    /**
     * Stores a copy, so later changes to pParams do not reach the cache; a second record with the
     * same id replaces the first.
     */
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) {
        getThreadLocalCache().put("lsarray:" + MapperUtilities.retrieveKey("id", pParams), new Hashtable(pParams));
        return new MapperResult();
    }
}
