package com.ibm.tpc.common.api;

/**
 * Whether the server holds the credentials of a storage subsystem; the id is what the
 * CREDENTIAL_STATUS column of T_RES_STORAGE_SUBSYSTEM stores.
 */
public enum SubsystemCredentialStatus
{
    PRESENT(1);

    private final short id;

    private SubsystemCredentialStatus(int id)
    {
        // Narrowed to short to match the stored id, so every id must fit in a short.
        this.id = (short) id;
    }

    public short toID()
    {
        return id;
    }
}
