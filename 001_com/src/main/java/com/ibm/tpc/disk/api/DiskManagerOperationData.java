package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * Base of the data objects the disk manager's configuration operations take (volumes, assignments,
 * pools). The operation descriptors of the service keep one of these and read their values from it.
 */
public abstract class DiskManagerOperationData implements Serializable {

    /**
     * Change only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;
}
