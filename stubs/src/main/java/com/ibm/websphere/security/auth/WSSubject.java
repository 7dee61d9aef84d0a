// Stand-in for the application server's security and management API, which no registry serves.
// The subject of the running thread.
package com.ibm.websphere.security.auth;

public class WSSubject {
}
