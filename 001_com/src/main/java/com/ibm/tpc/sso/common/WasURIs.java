package com.ibm.tpc.sso.common;

/**
 * Where the sso configuration documents lie in the application server's configuration
 * repository.
 */
public interface WasURIs {

    /**
     * URIs are relative to the configuration repository root that WasMBeanHelper resolves them
     * against.
     */
    String getWimConfigXmlUri();

    String getAdminAuthzXmlUri();
}
