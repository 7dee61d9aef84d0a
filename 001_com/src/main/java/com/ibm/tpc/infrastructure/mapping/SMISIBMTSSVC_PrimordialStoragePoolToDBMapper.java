package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMISIBMTSSVC_PrimordialStoragePoolToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_PrimordialStoragePool", null, null, null) };
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        // a primordial pool holds the raw capacity of the system
        pParams.put("primordial", "1");
        // The flag is set before super.persist so it is mapped with the other attributes; put
        // overwrites any incoming value and it stays in the caller's table.
        return super.persist(pConn, pParams, pScanID);
    }
}
