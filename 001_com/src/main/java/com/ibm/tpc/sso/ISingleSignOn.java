package com.ibm.tpc.sso;

import com.ibm.tpc.common.api.TPCRemoteException;

/**
 * Single sign-on: logs users in by password or sso token and checks group names against the user
 * registry.
 */
public interface ISingleSignOn {

    /**
     * Failed logins come back as SingleSignOnException.
     */
    LtpaCredential authenticate(String user, String password) throws SingleSignOnException;

    LtpaCredential authenticate(String ltpaToken) throws SingleSignOnException;

    /**
     * Answers whether the user registry knows the group name.
     */
    boolean isValidGroup(String groupName) throws IllegalArgumentException, TPCRemoteException, SingleSignOnException;
}
