// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a client of the replication server. The server's protocol is not part of this stand-in, so
// checkConnection() always fails with ClientException, naming why (no server listening, or no
// protocol here), and no service is handed out (the storage system service is null).
package com.ibm.replication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.cert.Certificate;

public class ReplicationClient {

    private final InetSocketAddress address;

    public ReplicationClient(InetSocketAddress address, Certificate certificate) {
        if (address.isUnresolved()) {
            throw new IllegalArgumentException("unknown host " + address.getHostString());
        }
        this.address = address;
    }

    public void checkConnection() throws ClientException {
        try (Socket s = new Socket()) {
            s.connect(address, 30000);
        } catch (IOException e) {
            throw new ClientException("cannot connect to replication server " + address + ": " + e.getMessage());
        }
        throw new ClientException("replication server protocol not available in this client (" + address + ")");
    }

    public SessionService getSessionService() throws ClientException {
        throw new ClientException("not connected to replication server " + address);
    }

    public StorageSystemService getStorageSystemService() {
        return null;
    }

    public void disconnect() {
    }
}
