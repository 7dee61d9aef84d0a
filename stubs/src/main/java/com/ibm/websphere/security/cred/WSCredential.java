// Stand-in for the application server's security and management API, which no registry serves.
// A credential of a logged-in user.
package com.ibm.websphere.security.cred;

public interface WSCredential {

    String getRealmName();

    String getSecurityName();

    String getHostName();

    boolean isForwardable();

    /** When the credential expires, in milliseconds since 1970. */
    long getExpiration();

    /** The token that logs the user in again (see WSCredTokenCallbackImpl). */
    byte[] getCredentialToken();
}
