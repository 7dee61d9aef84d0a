package com.ibm.tpc.disk.control.util;

/**
 * Input of a volume assignment; the target ports the subsystem exposes the volumes on are kept
 * in addition to the common assignment values.
 */
public class AssignStorageVolumesParameter extends AssignmentParameter {

    /**
     * This is null until set, and the getter returns the stored array itself.
     */
    private String[] cTargetPortIDs = null;

    public AssignStorageVolumesParameter() {
    }

    public String[] getTargetPortIDs() { return cTargetPortIDs; }
    public void setTargetPortIDs(String[] pIDs) { cTargetPortIDs = pIDs; }
}
