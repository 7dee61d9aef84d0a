/*
 * Registers for FileInfo records from two VMware sources and tells the base mapper how each
 * record's attributes land in T_RES_VMWARE_FILE. A file row is keyed by its hypervisor id and path
 * together, FILE_SIZE is a plain column, and FILE_ID is filled by specialized handling rather than
 * from the record.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareFileTable;


/**
 * Maps the attributes of one FileInfo record onto T_RES_VMWARE_FILE.
 */
public class PROPRIETARYVMWARE_FileInfoToDBMapper extends VMMgrDBAttributeMapper {
    /**
     * Two entries, one per source type and version, so this one mapper serves FileInfo records
     * from both.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FileInfo", "VMware, Inc.", "esx", "3.0.1"),
            new RegistrationData("FileInfo", "VMware, Inc.", "VC", "2.0.1") };
    }

    public PROPRIETARYVMWARE_FileInfoToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cHypervisorId = TResVmwareFileTable.getColumnInfo("HYPERVISOR_ID");
        cHypervisorId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_hypervisor_id", new MapperInfo(cHypervisorId));
        ColumnInfo cPath = TResVmwareFileTable.getColumnInfo("PATH");
        cPath.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("path", new MapperInfo(cPath));
        m_htAttribToMapperInfo.put("filesize", new MapperInfo(TResVmwareFileTable.getColumnInfo("FILE_SIZE")));
        addSpecializedMapping(TResVmwareFileTable.getColumnInfo("FILE_ID"), 3);
    }
}
