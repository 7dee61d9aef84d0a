// Stand-in for the SSH client library (com.ibm.net.ssh), which no registry serves.
// A session with an SSH server (a storage device's command line). connect() reaches the server
// and reads its SSH identification; the SSH-2 key exchange itself is not part of this stand-in,
// so no session is ever established and the status says why, as the real client reports it:
// 0 no connection established, 2 no SSH server at the address, 4 connection failed (the SSH
// server was found but no session was made). 1 (connected) is never reached here.
package com.ibm.net.ssh;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SecureSession {

    public static final int DEFAULT_PORT = 22;

    private static final String CLIENT_VERSION = "SSH-2.0-SecureSession";

    private int status = 0;
    private String serverVersion;

    /**
     * auth and locale are ignored here; with no session ever made, the key pair is never offered
     * to the server.
     */
    public void connect(InetSocketAddress address, int timeout, AuthPublicKey auth, Locale locale) throws IOException {
        status = 0;
        serverVersion = null;
        if (address.isUnresolved()) {
            return;
        }
        try (Socket s = new Socket()) {
            try {
                s.connect(address, timeout);
            } catch (IOException e) {
                return; // nothing listening
            }
            s.setSoTimeout(timeout);
            try {
                serverVersion = readLine(s.getInputStream());
            } catch (IOException e) {
                serverVersion = null; // nothing answered in time
            }
            status = serverVersion != null && serverVersion.startsWith("SSH-") ? 4 : 2;
        }
    }

    public int getConnectionStatus() {
        return status;
    }

    public String getClientVersion() {
        return CLIENT_VERSION;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public SecureProcess executeCommand(String command) throws IOException {
        return executeCommand(command, null, 0, 0, null, 3);
    }

    /** The remote command's process; null when it could not be started (no session is ever established here). */
    public SecureProcess executeCommand(String command, String terminal, int rows, int cols,
            String[] environment, int streamFlags) {
        return null;
    }

    public void disconnect() {
        status = 0;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n' && sb.length() < 255) {
            if (c != '\r') sb.append((char) c);
        }
        return c == -1 && sb.length() == 0 ? null : new String(sb.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
