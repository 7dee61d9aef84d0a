package com.ibm.tpc.common.api;

/**
 * The kinds of storage subsystem the server manages. The name of a kind is what the repository
 * stores in its DEVICE_TYPE columns.
 */
public enum StorageSubsystemType
{
    /**
     * Names are stored in the repository, so renaming a value changes how existing rows map.
     */
    SVC, SVC4, SVC5, SVC6, STORWIZE, DS8K, XIV, SONAS, IFS, OTHER, UNKNOWN, INVALID;

    /** The kind of that name (case ignored), or UNKNOWN when the name is none of them. */
    public static StorageSubsystemType getType(String name)
    {
        if (name != null)
            for (StorageSubsystemType t : values())
                if (t.name().equalsIgnoreCase(name.trim()))
                    return t;
        return UNKNOWN;
    }
}
