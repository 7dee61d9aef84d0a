/*
 * Registers for VirtualMachine records from two VMware sources and maps each onto T_RES_VMWARE_VM,
 * keyed by hypervisor id and UUID together, with NAME as a plain column.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareVmTable;


/**
 * Maps the attributes of one VirtualMachine record onto T_RES_VMWARE_VM.
 */
public class PROPRIETARYVMWARE_VirtualMachineToDBMapper extends VMMgrDBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("VirtualMachine", "VMware, Inc.", "esx", "3.0.1"),
            new RegistrationData("VirtualMachine", "VMware, Inc.", "VC", "2.0.1") };
    }

    public PROPRIETARYVMWARE_VirtualMachineToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cHypervisorId = TResVmwareVmTable.getColumnInfo("HYPERVISOR_ID");
        cHypervisorId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_hypervisor_id", new MapperInfo(cHypervisorId));
        ColumnInfo cUuid = TResVmwareVmTable.getColumnInfo("UUID");
        cUuid.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("uuid", new MapperInfo(cUuid));
        m_htAttribToMapperInfo.put("name", new MapperInfo(TResVmwareVmTable.getColumnInfo("NAME")));
        // VM_ID and DETECTABLE have no attribute keys, so the base class fills both; VM_ID gets
        // the same code 3 that the sibling mappers pass for their id columns.
        addSpecializedMapping(TResVmwareVmTable.getColumnInfo("VM_ID"), 3);
        addSpecializedMapping(TResVmwareVmTable.getColumnInfo("DETECTABLE"), 1);
    }
}
