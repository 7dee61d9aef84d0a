package com.syrerio.agentmgr.util.security;

import com.syrerio.agentmgr.resources.AgentManagerException;

import java.security.cert.X509Certificate;

/**
 * Gets the agent a new certificate chain when its certificate is about to expire; the new chain
 * and key are stored in the agent's key ring.
 */
public interface CertProvider
{
    /**
     * Returns the new chain; CustomKeyManager ignores the return value and reads the key ring
     * again.
     */
    X509Certificate[] renewCerts() throws AgentManagerException;
}
