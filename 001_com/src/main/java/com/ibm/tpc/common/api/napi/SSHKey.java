package com.ibm.tpc.common.api.napi;

import java.io.Serializable;

/**
 * A private SSH key a client uploads to the server: the file name it is stored under and the key
 * file's bytes.
 */
public class SSHKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String keyName;
    /**
     * The array is held as given, not copied, so later changes the caller makes to it show through
     * here.
     */
    private byte[] key;

    public String getKeyName()
    {
        return keyName;
    }

    public void setKeyName(String keyName)
    {
        this.keyName = keyName;
    }

    public byte[] getKey()
    {
        return key;
    }

    public void setKey(byte[] key)
    {
        this.key = key;
    }
}
