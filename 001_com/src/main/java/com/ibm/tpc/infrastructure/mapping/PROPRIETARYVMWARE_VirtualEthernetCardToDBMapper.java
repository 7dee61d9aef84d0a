/*
 * Registers for VirtualEthernetCard records from two VMware sources and maps each onto
 * T_RES_VMWARE_MAC_ADDR, one row per MAC address of a virtual machine.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareMacAddrTable;


/**
 * Maps the attributes of one VirtualEthernetCard record onto T_RES_VMWARE_MAC_ADDR.
 */
public class PROPRIETARYVMWARE_VirtualEthernetCardToDBMapper extends VMMgrDBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("VirtualEthernetCard", "VMware, Inc.", "esx", "3.0.1"),
            new RegistrationData("VirtualEthernetCard", "VMware, Inc.", "VC", "2.0.1") };
    }

    /**
     * Both mapped columns are key columns and nothing else is mapped, so a row is just a VM id and
     * MAC address pair; unlike its siblings, no id column is handed to addSpecializedMapping.
     */
    public PROPRIETARYVMWARE_VirtualEthernetCardToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cVmId = TResVmwareMacAddrTable.getColumnInfo("VM_ID");
        cVmId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_vm_id", new MapperInfo(cVmId));
        ColumnInfo cMacAddress = TResVmwareMacAddrTable.getColumnInfo("MAC_ADDRESS");
        cMacAddress.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("macaddress", new MapperInfo(cMacAddress));
    }
}
