/*
 * Registers for CIM_TapeLibrary records of generic tape libraries and maps each onto
 * T_RES_TAPE_LIBRARY, keyed by NAME alone. After the base persist it publishes the library's id in
 * a shared cache. The frame, drive, changer, I/O port and cartridge mappers read it from there for
 * records that arrive without one.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibraryTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_TapeLibrary record onto T_RES_TAPE_LIBRARY.
 */
public class SMIS11CIM_TapeLibraryToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_TapeLibrary", "1.1", "GENERIC_TAPE_LIBRARY", null) };
    }

    public SMIS11CIM_TapeLibraryToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cName = TResTapeLibraryTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("nameformat", new MapperInfo(TResTapeLibraryTable.getColumnInfo("NAME_FORMAT")));
        addSpecializedMapping(TResTapeLibraryTable.getColumnInfo("TAPE_LIBRARY_ID"), 3);
        addSpecializedMapping(TResTapeLibraryTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResTapeLibraryTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The id is read from the base result's key references under "tape_library_id". When it is
        // null nothing is cached, so any value cached earlier stays for the child mappers that
        // follow.
        Object id = mr.getKeyReferences().get("tape_library_id");
        if (id != null) {
            getThreadLocalCache().put("ref_tape_library_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
