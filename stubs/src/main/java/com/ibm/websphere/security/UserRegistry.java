// Stand-in for the application server's security and management API, which no registry serves.
// The server's user registry.
package com.ibm.websphere.security;

public interface UserRegistry {
}
