package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.StorageSubsystemType;

import java.util.Arrays;
import java.util.List;

/**
 * The same operation as SVCVolAddCopyOp for SAN volume controllers from version 6 on and for the
 * file-system variant.
 */
public class SVC6VolAddCopyOp extends SVCVolAddCopyOp {

    /**
     * This replaces the parent's list of types instead of adding to it.
     */
    private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.SVC6, StorageSubsystemType.IFS };

    @Override
    public List<StorageSubsystemType> getSupportedTypes() {
        return Arrays.asList(SUPPORTED_TYPES);
    }
}
