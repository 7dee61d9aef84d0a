// Stand-in for the application server's security and management API, which no registry serves.
// A single sign-on token of a subject.
package com.ibm.wsspi.security.token;

public interface SingleSignonToken {

    byte[] getBytes();
}
