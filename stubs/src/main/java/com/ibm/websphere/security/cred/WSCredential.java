// Stand-in for the application server's security and management API, which no registry serves.
// A credential of a logged-in user.
package com.ibm.websphere.security.cred;

public interface WSCredential {
}
