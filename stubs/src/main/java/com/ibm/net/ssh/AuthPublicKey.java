// Stand-in for the SSH client library (com.ibm.net.ssh), which no registry serves:
// public-key authentication of a user with a key pair.
package com.ibm.net.ssh;

import java.security.KeyPair;

public class AuthPublicKey {

    /**
     * This stub keeps neither the user nor the key pair, while the real class authenticates the
     * user with them.
     */
    public AuthPublicKey(String user, KeyPair keyPair) {
    }
}
