package com.syrerio.agentmgr.wsdl.util;

import java.security.PublicKey;

/** A public key as it travels to the agent manager: its algorithm and X.509 encoding. */
public class KeyWrapper
{
    private String algorithm;
    private byte[] encoded;

    public KeyWrapper()
    {
    }

    public KeyWrapper(PublicKey key)
    {
        algorithm = key.getAlgorithm();
        encoded = key.getEncoded();
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public void setAlgorithm(String algorithm)
    {
        this.algorithm = algorithm;
    }

    public byte[] getEncoded()
    {
        return encoded;
    }

    public void setEncoded(byte[] encoded)
    {
        this.encoded = encoded;
    }
}
