/*
 * Records one authorized privilege and the initiators it reaches, either directly as
 * StorageHardwareIDs or through collections of them, and flattens both into one WWPN list.
 * ProtocolControllerToPrivileges merges these lists per controller, and the result helper turns
 * them into unmapping results. Equality rests only on the privilege path, so two instances for one
 * privilege match whatever initiators they hold.
 */
package com.ibm.tpc.disk.control.util;

import java.util.ArrayList;

import javax.cim.CIMObjectPath;

/**
 * A CIM_AuthorizedPrivilege with the initiators it is granted to: StorageHardwareIDs directly and
 * through HardwareIDCollections. Two of them are equal when they name the same privilege.
 */
public class PrivilegeToWWPNs {

    private final CIMObjectPath cPrivilege;
    private final ArrayList cStorageHardwareIDs = new ArrayList();
    private final ArrayList cHardwareIDCollections = new ArrayList();

    public PrivilegeToWWPNs(CIMObjectPath pPrivilege) {
        cPrivilege = pPrivilege;
    }

    /** The privilege with its first initiator, a StorageHardwareID or a HardwareIDCollection. */
    public PrivilegeToWWPNs(CIMObjectPath pPrivilege, Object pInitiator) {
        this(pPrivilege);
        addInitiator(pInitiator);
    }

    /**
     * Anything that is not a HardwareIDCollection is cast to StorageHardwareID, so another type
     * throws ClassCastException here.
     */
    public void addInitiator(Object pInitiator) {
        if (pInitiator instanceof HardwareIDCollection) {
            addStorageHardwareIDCollection((HardwareIDCollection) pInitiator);
        } else {
            addStorageHardwareID((StorageHardwareID) pInitiator);
        }
    }

    public void addStorageHardwareID(StorageHardwareID pID) {
        if (!cStorageHardwareIDs.contains(pID)) {
            cStorageHardwareIDs.add(pID);
        }
    }

    /**
     * Collections are not checked for duplicates, unlike direct IDs; getWWPNs still drops repeated
     * WWPNs coming from collections.
     */
    public void addStorageHardwareIDCollection(HardwareIDCollection pCollection) {
        cHardwareIDCollections.add(pCollection);
    }

    public CIMObjectPath getPrivilege() { return cPrivilege; }
    public ArrayList getStorageHardwareIDs() { return cStorageHardwareIDs; }
    public ArrayList getHardwareIDCollections() { return cHardwareIDCollections; }

    /** The WWPNs of all initiators, those of the collections' members included. */
    public ArrayList<String> getWWPNs() {
        ArrayList<String> mWWPNs = new ArrayList<String>();
        // Direct IDs are taken without a check because addStorageHardwareID already kept them
        // distinct by case-insensitive WWPN; collection members are added only when their WWPN
        // string is new. That check is case-sensitive, so aa from a direct ID and AA from a
        // collection both appear.
        for (Object bID : cStorageHardwareIDs) {
            mWWPNs.add(((StorageHardwareID) bID).getWWPN());
        }
        for (Object bColl : cHardwareIDCollections) {
            for (Object bID : ((HardwareIDCollection) bColl).getStorageHardwareIDs()) {
                if (!mWWPNs.contains(((StorageHardwareID) bID).getWWPN())) {
                    mWWPNs.add(((StorageHardwareID) bID).getWWPN());
                }
            }
        }
        return mWWPNs;
    }

    @Override
    public boolean equals(Object pOther) {
        // A null privilege path is never equal to anything, itself included, while hashCode gives
        // 0 for it.
        return pOther instanceof PrivilegeToWWPNs && cPrivilege != null && cPrivilege.equals(((PrivilegeToWWPNs) pOther).cPrivilege);
    }

    @Override
    public int hashCode() {
        return cPrivilege == null ? 0 : cPrivilege.hashCode();
    }

    @Override
    public String toString() {
        return "PrivilegeToWWPNs[" + cPrivilege + "," + getWWPNs() + "]";
    }
}
