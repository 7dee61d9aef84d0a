// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the certificate the client presents to the replication server.
package com.ibm.csm.common.communication;

import java.security.cert.Certificate;

public class AuthenticationParcel {

    public AuthenticationParcel(Certificate certificate) {
    }
}
