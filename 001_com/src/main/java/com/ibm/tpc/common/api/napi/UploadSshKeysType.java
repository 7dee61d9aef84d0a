package com.ibm.tpc.common.api.napi;

/**
 * How the SSH keys of a device are handled when it is added: the server's default key pair, a new
 * key pair the user gives, keys already on the device, or no key (password login).
 */
public enum UploadSshKeysType
{
    DEFAULT_KEYS, NEW_KEYS, EXISTING_KEYS, USE_PASSWORD;

    /**
     * The ordinal is the stored encoding: DEFAULT_KEYS 0, NEW_KEYS 1, EXISTING_KEYS 2,
     * USE_PASSWORD 3. Reordering the constants changes it.
     */
    public int value()
    {
        return ordinal();
    }
}
