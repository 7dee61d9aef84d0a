package com.syrerio.agentmgr.wsdl.util;

import java.security.PublicKey;
import java.util.Base64;

/** A public key as it travels to the agent manager: its algorithm and X.509 encoding (Base64). */
public class KeyWrapper
{
    private String algorithm;
    private String encoded;

    public KeyWrapper()
    {
    }

    /**
     * key must not be null. A key whose getEncoded() is null throws NullPointerException here. The
     * Base64 output has no line breaks.
     */
    public KeyWrapper(PublicKey key)
    {
        algorithm = key.getAlgorithm();
        encoded = Base64.getEncoder().encodeToString(key.getEncoded());
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public void setAlgorithm(String algorithm)
    {
        this.algorithm = algorithm;
    }

    public String getEncoded()
    {
        return encoded;
    }

    public void setEncoded(String encoded)
    {
        this.encoded = encoded;
    }
}
