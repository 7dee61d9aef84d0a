package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A computer as the repository's computer table holds it. The cmp fields are the columns callers
 * set; PrimitiveFields names each primitive field (in the order of the switch map in ComputerSwitchMap).
 */
public class Computer implements Serializable {

    /**
     * Ordinals follow this declaration order, and ComputerSwitchMap indexes by ordinal. Most
     * constants have no field of the same name in this class.
     */
    public enum PrimitiveFields {
        f_cmpID, f_cmpGroupID, f_cmpClusterID, f_cmpNodeHostedID, f_cmpHostName, f_cmpTimeZone, f_cmpOSVersion, f_cmpProcessorType, f_cmpManufacturer, f_cmpModel, f_cmpSerialNumber, f_cmpUUID, f_cmpMacAddrInEsxVmRange, f_cmpRAM, f_cmpSwapSpace, f_cmpDiskCapacity, f_cmpDiskFreeSpace, f_cmpPhysicalDiskCapacity, f_cmpOwnedDiskCap, f_cmpOwnedDiskFreeSp, f_cmpNDisks, f_cmpNLogicalDisks, f_cmpLogicalDiskCapacity, f_cmpLogicalDiskAssignedCapacity, f_cmpZOSLogicalDiskCapacity, f_cmpLogicalDiskBackendCapacity, f_cmpFilesystemFreeSpace, f_cmpLastBootTime, f_cmpLastProbeTime, f_cmpOSType, f_cmpCPUArchitecture, f_cmpProcessorCount, f_cmpProcessorSpeed, f_cmpDiscoveredTime, f_cmpVolGroupCapacity, f_cmpVolGroupFreespace, f_cmpDiskGroupFreeCap, f_cmpProbingCompID, f_cmpNewVS, f_cmpParentID, f_cmpIsVM, f_osComputerName, f_osTimeZoneOffset, f_cmpGUID, f_multipathSDDVersion, f_cmpDomainID
    }

    public int cmpID;
    public int cmpGroupID;
    public String cmpManufacturer;
    public short cmpOSType;
    public long cmpRAM;
    public long cmpSwapSpace;
    public int cmpProcessorCount;
    public int cmpProcessorSpeed;
    public int cmpDomainID;
    /**
     * This field is not transient, so serializing a Computer also writes the Domain it refers to.
     */
    public Domain cmpDomain;
    public long cmpLastProbeTime;
}
