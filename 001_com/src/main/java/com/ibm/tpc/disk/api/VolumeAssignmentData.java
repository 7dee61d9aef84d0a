/*
 * Carries one volume assignment or unassignment request, with InitiatorPort as an immutable host
 * port value. Callers build it with setters or copy it through the copying constructor, which
 * SVCVolAssignmentData calls to take over the common values. That constructor shares the list
 * fields with the source instead of duplicating them.
 */
package com.ibm.tpc.disk.api;

import java.io.Serializable;
import java.util.List;

/**
 * Data of one volume assignment or unassignment: the volume, the host (initiator) ports, the
 * subsystem (target) ports, LUN, host type, access rights, force flag and unassign mode.
 */
public class VolumeAssignmentData extends DiskManagerOperationData {

    private static final long serialVersionUID = 1L;

    public enum AccessRight { READ, WRITE, READ_WRITE }

    public enum UnassignMode { UNMASK, UNMAP, UNMASK_AND_UNMAP }

    /** A host port: its WWPN and, where known, the host name. */
    public static class InitiatorPort implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String cWWPN;
        private final String cName;

        /**
         * Private, so ports are made only through create. Both fields are final, which keeps a
         * port's equality and hash fixed while it sits in a set or as a map key.
         */
        private InitiatorPort(String pWWPN, String pName) {
            cWWPN = pWWPN;
            cName = pName;
        }

        public static InitiatorPort create(String pWWPN, String pName) {
            return new InitiatorPort(pWWPN, pName);
        }

        public String getWWPN() { return cWWPN; }
        public String getName() { return cName; }

        @Override
        public boolean equals(Object pOther) {
            if (!(pOther instanceof InitiatorPort)) {
                return false;
            }
            InitiatorPort mOther = (InitiatorPort) pOther;
            // WWPNs compare ignoring case, names exactly, and null equals only null. For example,
            // "10000000c9abcdef" with name "hostA" equals "10000000C9ABCDEF" with "hostA", but not
            // the same WWPN with "HOSTA" or with no name.
            return (cWWPN == null ? mOther.cWWPN == null : cWWPN.equalsIgnoreCase(mOther.cWWPN))
                   && (cName == null ? mOther.cName == null : cName.equals(mOther.cName));
        }

        @Override
        public int hashCode() {
            // Hashes only the upper-cased WWPN, so the two WWPN spellings above hash alike, as
            // equals requires; ports that differ only in name share a hash but stay unequal.
            return cWWPN == null ? 0 : cWWPN.toUpperCase().hashCode();
        }

        @Override
        public String toString() {
            // Gives the WWPN alone, or the WWPN followed by the name in parentheses, e.g.
            // "10000000C9ABCDEF(hostA)".
            return cWWPN + (cName == null ? "" : "(" + cName + ")");
        }
    }

    private String cVolumeID = null;
    private List<InitiatorPort> cInitiatorPorts = null;
    private List<String> cTargetPorts = null;
    private String cLUNID = null;
    /**
     * Held as a String, while the array form of assignStorageVolumesToWWPNs takes the host type as
     * an int.
     */
    private String cHostType = null;
    private String cHostTypeDescription = null;
    private AccessRight cRights = null;
    /**
     * Defaults to false, so an object built without setForce does not ask for a forced operation.
     */
    private boolean cForce = false;
    private UnassignMode cUnassignMode = null;

    public VolumeAssignmentData() {
    }

    /** Copies the common assignment values, e.g. when a device-specific data object replaces this one. */
    public VolumeAssignmentData(VolumeAssignmentData pData) {
        // Only references are copied, so both objects share the same initiator and target port
        // lists.
        cVolumeID = pData.cVolumeID;
        cInitiatorPorts = pData.cInitiatorPorts;
        cTargetPorts = pData.cTargetPorts;
        cLUNID = pData.cLUNID;
        cHostType = pData.cHostType;
        cHostTypeDescription = pData.cHostTypeDescription;
        cRights = pData.cRights;
        cForce = pData.cForce;
        cUnassignMode = pData.cUnassignMode;
    }

    public String getVolumeID() { return cVolumeID; }
    public void setVolumeID(String pVolumeID) { cVolumeID = pVolumeID; }
    public List<InitiatorPort> getInitiatorPorts() { return cInitiatorPorts; }
    public void setInitiatorPorts(List<InitiatorPort> pPorts) { cInitiatorPorts = pPorts; }
    public List<String> getTargetPorts() { return cTargetPorts; }
    public void setTargetPorts(List<String> pPorts) { cTargetPorts = pPorts; }
    public String getLUNID() { return cLUNID; }
    public void setLUNID(String pLUNID) { cLUNID = pLUNID; }
    public String getHostType() { return cHostType; }
    public void setHostType(String pHostType) { cHostType = pHostType; }
    public String getHostTypeDescription() { return cHostTypeDescription; }
    public void setHostTypeDescription(String pDesc) { cHostTypeDescription = pDesc; }
    public AccessRight getRights() { return cRights; }
    public void setRights(AccessRight pRights) { cRights = pRights; }
    public boolean getForce() { return cForce; }
    public void setForce(boolean pForce) { cForce = pForce; }
    public UnassignMode getUnassignMode() { return cUnassignMode; }
    public void setUnassignMode(UnassignMode pMode) { cUnassignMode = pMode; }
}
