/*
 * Upserts the backend controller row of a CLI controller record under the subsystem cached by the
 * cluster mapper, and caches the row's id for mappers run after it. The row is matched by
 * subsystem id and name together, so two controllers with the same name in different subsystems
 * stay separate rows.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResBackendControllerTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one controller record onto T_RES_BACKEND_CONTROLLER.
 */
public class CLISVC_ControllerToBackendControllerDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("controller", null, "NAPI_SVC", "SVC 4"),
            new RegistrationData("controller", null, "NAPI_SVC", "SVC 5") };
    }

    public CLISVC_ControllerToBackendControllerDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResBackendControllerTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        // The cluster mapper caches the subsystem id as "ref_toplevelsystem_id", so the
        // SUBSYSTEM_ID key column is fed from an attribute of that same name.
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cName = TResBackendControllerTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("wwnn", new MapperInfo(TResBackendControllerTable.getColumnInfo("PORT_WWNS")));
        addSpecializedMapping(TResBackendControllerTable.getColumnInfo("BACKEND_CONTROLLER_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // An id supplied by the caller is kept over the cached one. If the lookup yields null,
        // Hashtable.put throws.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // BACKEND_CONTROLLER_ID is recorded as "backend_controller_id" and kept under
        // "ref_backendcontroller_id" for later mappers on this thread.
        Object id = mr.getKeyReferences().get("backend_controller_id");
        if (id != null) {
            getThreadLocalCache().put("ref_backendcontroller_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
