package com.ibm.tpc.disk.control.util;

import java.util.ArrayList;

import javax.cim.CIMObjectPath;

/**
 * A protocol controller (view of volumes to hosts) with the privileges (PrivilegeToWWPNs) that
 * grant initiators access to it.
 */
public class ProtocolControllerToPrivileges {

    private CIMObjectPath cProtocolController;
    private ArrayList cPrivilegeToWWPNs;

    public ProtocolControllerToPrivileges(CIMObjectPath pProtocolController, ArrayList pPrivilegeToWWPNs) {
        cProtocolController = pProtocolController;
        // The list is never null: null becomes an empty list. A given list is kept as is, so the
        // caller's later changes show here.
        cPrivilegeToWWPNs = pPrivilegeToWWPNs == null ? new ArrayList() : pPrivilegeToWWPNs;
    }

    public CIMObjectPath getProtocolController() { return cProtocolController; }
    public void setProtocolController(CIMObjectPath pPC) { cProtocolController = pPC; }
    public ArrayList getPrivilegeToWWPNs() { return cPrivilegeToWWPNs; }

    /** The WWPNs of all initiators holding one of the privileges. */
    public ArrayList<String> getWWPNs() {
        ArrayList<String> mWWPNs = new ArrayList<String>();
        // Each element must be a PrivilegeToWWPNs. Each WWPN appears once, in first-seen order,
        // compared exactly, case included.
        for (Object bPriv : cPrivilegeToWWPNs) {
            for (String bWWPN : ((PrivilegeToWWPNs) bPriv).getWWPNs()) {
                if (!mWWPNs.contains(bWWPN)) {
                    mWWPNs.add(bWWPN);
                }
            }
        }
        return mWWPNs;
    }

    @Override
    public String toString() {
        return "ProtocolControllerToPrivileges[" + cProtocolController + "," + cPrivilegeToWWPNs + "]";
    }
}
