package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.StorageSubsystemType;

import java.util.Arrays;
import java.util.List;

/**
 * The same operation as SVCVolAssignmentOp for SAN volume controllers from version 6 on and for the
 * file-system variant.
 */
public class SVC6VolAssignmentOp extends SVCVolAssignmentOp {

    /**
     * This replaces the parent's type list instead of extending it.
     */
    private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.SVC6, StorageSubsystemType.IFS };

    @Override
    public List<StorageSubsystemType> getSupportedTypes() {
        return Arrays.asList(SUPPORTED_TYPES);
    }

    /** Host names may be up to 63 characters long from version 6 on. */
    @Override
    protected short getHostnameMaxLength() {
        // The volume name limit of 63 is reused as the host name limit.
        return SVC6VolModificationOD.SVC_6_MAX_NAME_SIZE;
    }
}
