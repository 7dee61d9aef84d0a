/*
 * Holds one initiator collection's object path with the StorageHardwareIDs found in it, which
 * PrivilegeToWWPNs reads when it expands a privilege into WWPNs. Membership tests go through
 * StorageHardwareID equality.
 */
package com.ibm.tpc.disk.control.util;

import java.util.ArrayList;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

/**
 * A collection of initiators on the storage system (CIM_SystemSpecificCollection of
 * CIM_StorageHardwareIDs) with the StorageHardwareIDs it holds.
 */
public class HardwareIDCollection {

    private final CIMObjectPath cCOP;
    private CIMInstance cInstance = null;
    private ArrayList cStorageHardwareIDs = new ArrayList();

    public HardwareIDCollection(CIMObjectPath pCOP) {
        cCOP = pCOP;
    }

    public CIMObjectPath getHardwareIDCollectionCOP() { return cCOP; }
    public void setHardwareIDCollectionInstance(CIMInstance pInstance) { cInstance = pInstance; }
    public ArrayList getStorageHardwareIDs() { return cStorageHardwareIDs; }
    /**
     * Null is replaced by an empty list so later adds and contains calls work; a non-null list is
     * kept as given, not copied.
     */
    public void setStorageHardwareIDs(ArrayList pIDs) { cStorageHardwareIDs = pIDs == null ? new ArrayList() : pIDs; }

    /** Adds the IDs not yet held. */
    public void addStorageHardwareIDs(ArrayList pIDs) {
        // contains uses StorageHardwareID.equals, so an ID whose WWPN differs only in case counts
        // as held; adding aa then AA to an empty list keeps only aa.
        for (Object bID : pIDs) {
            if (!cStorageHardwareIDs.contains(bID)) {
                cStorageHardwareIDs.add(bID);
            }
        }
    }

    public boolean containsStorageHardwareID(StorageHardwareID pID) {
        return cStorageHardwareIDs.contains(pID);
    }

    @Override
    public String toString() {
        return "HardwareIDCollection[" + cCOP + "," + cStorageHardwareIDs + "]";
    }
}
