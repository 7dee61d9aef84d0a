// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves.
// A session with the storage server's management console (HMC). connect() reaches the
// console's ESSNI port (1750); the ESSNI protocol itself is not part of this stand-in, so no
// session is ever opened: a console that cannot be reached, and one that can, both end in
// NIUnavailableServerException, as the real client reports a console it cannot use.
package com.ibm.storage.ess.ni.application;

import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NIServices {

    public static final int ESSNI_PORT = 1750;

    private final NIServicesInfo info;
    private final NIAuthenticationInfo auth;
    private int timeout;

    public NIServices(NIServicesInfo info, NIAuthenticationInfo auth) {
        this.info = info;
        this.auth = auth;
    }

    /** Milliseconds to wait for the console's socket; 0 waits without limit. */
    public void setSocketConnectionTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Returns 0 when connected; throws when no console can be used. */
    public int connect() throws NIUnavailableServerException, NIAuthenticationFailureException {
        if (auth.getUser() == null || auth.getPassword() == null) {
            throw new NIAuthenticationFailureException("no user or password given");
        }
        StringBuilder why = new StringBuilder();
        for (InetAddress console : info.getConsoles()) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(console, ESSNI_PORT), Math.max(timeout, 0));
                why.append(console.getHostAddress()).append(": ESSNI protocol not available in this client; ");
            } catch (IOException e) {
                why.append(console.getHostAddress()).append(": ").append(e.getMessage()).append("; ");
            }
        }
        throw new NIUnavailableServerException("ESSNI server not available: " + why);
    }

    public void disconnect() {
    }

    public Object getEventService() throws NIServerException {
        throw new NIServerException("not connected to an ESSNI server");
    }
}
