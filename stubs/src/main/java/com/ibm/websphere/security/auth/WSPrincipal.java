// Stand-in for the application server's security and management API, which no registry serves.
// The principal of a logged-in user.
package com.ibm.websphere.security.auth;

public interface WSPrincipal extends java.security.Principal {
}
