package com.syrerio.agentmgr.util.security;

import com.syrerio.agentmgr.resources.AgentManagerException;
import java.security.cert.X509CRL;

/** Where a CRLTrustManager gets the current certificate revocation list; null when it can't be had now. */
public interface CRLProvider
{
    /**
     * A null return means no list now, and the caller falls back to its file; an exception is
     * wrapped in CertManagementException.
     */
    X509CRL getCRL() throws AgentManagerException;
}
