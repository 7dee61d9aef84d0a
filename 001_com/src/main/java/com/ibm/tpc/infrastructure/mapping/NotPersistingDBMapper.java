package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.util.Hashtable;

/**
 * A mapper for records that are collected but not stored: persist writes nothing and returns an
 * empty result.
 */
public class NotPersistingDBMapper extends DBAttributeMapper {
    /**
     * The empty array means this mapper names no record of its own.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[0];
    }

    /**
     * Ignores all three arguments and returns a fresh result, so nothing is written and no key
     * reference is handed back.
     */
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) {
        return new MapperResult();
    }
}
