/*
 * Opens an SSH session with public-key login to one device and runs commands on it, answering each
 * command's standard output. specificConnect must return 0 before run works, because it stores the
 * session that run uses and that disconnect closes and clears. With no private key it answers
 * status 5 without contacting the device. A session whose status is not 1 is closed and that
 * status is answered instead.
 */
package com.ibm.tpc.sra.client;

import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileAdapter;
import com.syrerio.itsrm.xmsg.DeviceLogWrapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

/**
 * Remote command execution on a device over SSH (protocol 8) with public-key authentication.
 * Messages go to the device's message log, command traces to its trace log.
 */
public class RXAAdapter implements CommInterface {

    /** The only protocol: SSH. */
    public static final short PROTOCOL_SSH = 8;

    private final String cAddress;
    private final String cUser;
    private final String cPrivateKey;
    private final String cPassphrase;
    private final int cTimeout;
    private final DeviceLogWrapper cMessageLog;
    private final DeviceLogWrapper cTraceLog;
    private SecureSession cSession = null;

    public RXAAdapter(short pProtocol, String pAddress, String pUser, String pPassword, String pPrivateKey, String pPassphrase,
                      int pTimeout, boolean pVerifyHost, DeviceLogWrapper pMessageLog, DeviceLogWrapper pTraceLog) {
        cAddress = pAddress;
        cUser = pUser;
        cPrivateKey = pPrivateKey;
        cPassphrase = pPassphrase;
        cTimeout = pTimeout;
        cMessageLog = pMessageLog;
        cTraceLog = pTraceLog;
    }

    /**
     * Connects over SSH with the private key: 0 when connected, otherwise the session's connection
     * status (a login with a password only is refused with status 5).
     */
    public int specificConnect(short pProtocol) throws IOException {
        if (pProtocol != PROTOCOL_SSH) {
            throw new IOException("Unsupported protocol " + pProtocol);
        }
        if (cPrivateKey == null) {
            cMessageLog.log("No private key for " + cUser + "@" + cAddress);
            return 5;
        }
        // An IOException from reading the key file passes through unchanged. Any other failure
        // while building the key pair is wrapped in an IOException naming the key file, so callers
        // only handle IOException.
        AuthPublicKey mAuth;
        try {
            mAuth = new AuthPublicKey(cUser, new PrivateKeyFileAdapter(cPrivateKey, cPassphrase).getKeyPair());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Private key " + cPrivateKey + " not readable: " + e.getMessage(), e);
        }
        SecureSession mSession = new SecureSession();
        mSession.connect(new InetSocketAddress(InetAddress.getByName(cAddress), SecureSession.DEFAULT_PORT), cTimeout, mAuth, Locale.US);
        int mStatus = mSession.getConnectionStatus();
        // Only status 1 counts as connected. Any other value is closed first, so no half-open
        // session is kept, and is then answered, so a caller checking for 0 sees a failure.
        if (mStatus != 1) {
            mSession.disconnect();
            cMessageLog.log("Connection to " + cAddress + " failed with status " + mStatus);
            return mStatus;
        }
        // The session is stored only after success, so after a failed connect run still throws
        // "Not connected".
        cSession = mSession;
        return 0;
    }

    public String run(String pCommand) throws IOException {
        if (cSession == null) {
            throw new IOException("Not connected to " + cAddress);
        }
        cTraceLog.log("run: " + pCommand);
        SecureProcess mProcess = cSession.executeCommand(pCommand);
        // A nonzero exit status becomes an IOException carrying the command's standard error. The
        // finally block closes the process on both the success and the failure path.
        try {
            if (mProcess.getExitStatus() != 0) {
                throw new IOException("'" + pCommand + "' failed on " + cAddress + ": " + mProcess.getStandardError());
            }
            return mProcess.getStandardOutput();
        } finally {
            mProcess.close();
        }
    }

    public void disconnect() {
        if (cSession != null) {
            cSession.disconnect();
            // Clearing the field makes a second disconnect do nothing and makes run fail until the
            // next successful connect.
            cSession = null;
        }
    }
}
