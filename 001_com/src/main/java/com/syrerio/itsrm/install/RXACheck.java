package com.syrerio.itsrm.install;

import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.PrivateKeyFile;
import com.ibm.net.ssh.SecureSession;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Locale;

/**
 * Checks that a remote host can be reached for an agent install over SSH with the user and
 * the private key file (cert, with its pass phrase) given. connect() gives 0 when a session is
 * open, 1 when nothing answers on the SSH port, 2 when the host does not speak SSH or refuses
 * the login, 3 when no key file is given (login by password is not available).
 */
public class RXACheck {

    private final String host;
    private final int timeout;
    private final AuthPublicKey auth;
    private final SecureSession session = new SecureSession();

    /** Reads the key file; an unreadable file or wrong pass phrase is an IOException. */
    public RXACheck(String host, String user, String password, String cert, String passPhrase, int timeout)
            throws IOException {
        this.host = host;
        this.timeout = timeout;
        // A null or empty cert leaves auth null, which connect() reports as 3; the password is not
        // used here.
        this.auth = cert == null || cert.length() == 0 ? null
                : new AuthPublicKey(user, new PrivateKeyFile(cert, passPhrase == null ? null : passPhrase.toCharArray()).getKeyPair());
    }

    public int connect() throws IOException {
        if (auth == null) {
            return 3;
        }
        // Always uses the standard SSH port; the timeout is passed to the session unchanged.
        session.connect(new InetSocketAddress(host, SecureSession.DEFAULT_PORT), timeout, auth, Locale.getDefault());
        // Session status 1 gives 0 and status 0 gives 1; any other status gives 2.
        switch (session.getConnectionStatus()) {
        case 1:
            return 0;
        case 0:
            return 1;
        default:
            return 2;
        }
    }

    public void disconnect() {
        session.disconnect();
    }
}
