package com.ibm.tpc.sso.common;

import javax.management.AttributeList;

/**
 * Takes over a change of the sso configuration made on the remote (TIP) server.
 */
public interface SsoConfigUpdater {

    /**
     * Each method receives the changed data whole and may fail with any exception.
     */
    void wimConfigChanged(byte[] wimConfigXml) throws Exception;

    void adminAuthzChanged(byte[] adminAuthzXml) throws Exception;

    void activeUserRegistryChanged(AttributeList newAttributes) throws Exception;

    void ltpaConfigChanged(AttributeList newLtpaConfig) throws Exception;
}
