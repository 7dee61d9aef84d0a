package com.ibm.tpc.disk.control.util;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

/**
 * An initiator as the storage system knows it: the WWPN (StorageID) of a CIM_StorageHardwareID,
 * its instance and its object path.
 */
public class StorageHardwareID {

    private final String cWWPN;
    private final CIMInstance cInstance;
    private final CIMObjectPath cCOP;

    public StorageHardwareID(String pWWPN, CIMInstance pInstance) {
        // The path is taken from the instance, so a null instance leaves the path null.
        this(pWWPN, pInstance, pInstance == null ? null : pInstance.getObjectPath());
    }

    public StorageHardwareID(String pWWPN, CIMInstance pInstance, CIMObjectPath pCOP) {
        cWWPN = pWWPN;
        cInstance = pInstance;
        cCOP = pCOP;
    }

    public String getWWPN() { return cWWPN; }
    public CIMObjectPath getStorageHardwareIDCOP() { return cCOP; }

    /** Same initiator: same WWPN (case ignored). */
    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof StorageHardwareID && cWWPN != null && cWWPN.equalsIgnoreCase(((StorageHardwareID) pOther).cWWPN);
    }

    @Override
    public int hashCode() {
        // The WWPN is upper-cased to agree with equalsIgnoreCase, so "ab" and "AB" hash alike. A
        // null WWPN hashes to 0 but equals nothing.
        return cWWPN == null ? 0 : cWWPN.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return "StorageHardwareID[" + cWWPN + "," + cCOP + "]";
    }
}
