/*
 * Registers for VirtualDisk records from two VMware sources and maps each onto
 * T_RES_VMWARE_VMDISK, one row per disk of a virtual machine. A row is keyed by the VM id and the
 * disk key; capacity and file name are plain columns and VMDISK_ID comes from specialized
 * handling.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareVmdiskTable;


/**
 * Maps the attributes of one VirtualDisk record onto T_RES_VMWARE_VMDISK.
 */
public class PROPRIETARYVMWARE_VirtualDiskToDBMapper extends VMMgrDBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("VirtualDisk", "VMware, Inc.", "esx", "3.0.1"),
            new RegistrationData("VirtualDisk", "VMware, Inc.", "VC", "2.0.1") };
    }

    public PROPRIETARYVMWARE_VirtualDiskToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cVmId = TResVmwareVmdiskTable.getColumnInfo("VM_ID");
        cVmId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_vm_id", new MapperInfo(cVmId));
        ColumnInfo cDiskKey = TResVmwareVmdiskTable.getColumnInfo("DISK_KEY");
        cDiskKey.setIsPrimaryKey();
        // The record's "key" attribute lands in DISK_KEY; paired with VM_ID it identifies the row,
        // so equal disk keys under different VMs give separate rows.
        m_htAttribToMapperInfo.put("key", new MapperInfo(cDiskKey));
        m_htAttribToMapperInfo.put("capacityinkb", new MapperInfo(TResVmwareVmdiskTable.getColumnInfo("CAPACITY")));
        m_htAttribToMapperInfo.put("filename", new MapperInfo(TResVmwareVmdiskTable.getColumnInfo("FILE_NAME")));
        addSpecializedMapping(TResVmwareVmdiskTable.getColumnInfo("VMDISK_ID"), 3);
    }
}
