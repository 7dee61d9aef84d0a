package com.ibm.tpc.control.data.storagesubsystem;

import java.io.Serializable;

/**
 * A storage pool named in a pool control request (the pool to create from, the backend pool, or
 * the pool to delete).
 */
public class Pool implements Serializable
{
    /**
     * With no fields, a serialized Pool carries no data.
     */
    private static final long serialVersionUID = 1L;
}
