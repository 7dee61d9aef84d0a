package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * A host type a subsystem accepts for volume assignment: the number and description that
 * assignStorageVolumesToWWPNs takes as hostType and hostTypeDescription.
 */
public class HostType implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int cType;
    private String cDescription;

    /**
     * The only place the fields are set; with no setters, an instance does not change after
     * construction.
     */
    public HostType(int pType, String pDescription)
    {
        cType = pType;
        cDescription = pDescription;
    }

    public int getType() { return cType; }

    public String getDescription() { return cDescription; }

    /**
     * Example: type 3 and description "Generic" give "3:Generic".
     */
    public String toString() { return cType + ":" + cDescription; }
}
