// Stand-in for the replication-server client (com.ibm.csm), which no registry serves.
// A client of the replication server's manager interfaces. Each manager is reached over a
// connection to the server; the server's protocol is not part of this stand-in, so every manager
// request fails with CSMException, naming why (no server listening, or no protocol here).
package com.ibm.csm.client;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.communication.AuthenticationParcel;
import com.ibm.csm.common.iface.ECMgrInterface;
import com.ibm.csm.common.iface.ESSMgrInterface;
import com.ibm.csm.common.iface.SVCMgrInterface;
import com.ibm.csm.common.iface.SessionMgrInterface;
import com.ibm.csm.common.iface.XIVMgrInterface;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class CSMClient {

    private final String host;
    private final int port;

    public CSMClient(String host, int port, AuthenticationParcel auth) throws CSMClientException {
        if (host == null || port <= 0 || port > 65535) {
            throw new IllegalArgumentException("invalid server address " + host + ":" + port);
        }
        this.host = host;
        this.port = port;
    }

    public SessionMgrInterface getSessionMgr() throws CSMException {
        throw unusable();
    }

    public ECMgrInterface getECMgr() throws CSMException {
        throw unusable();
    }

    public ESSMgrInterface getESSMgr() throws CSMException {
        throw unusable();
    }

    public SVCMgrInterface getSVCMgr() throws CSMException {
        throw unusable();
    }

    public XIVMgrInterface getXIVMgr() throws CSMException {
        throw unusable();
    }

    public void shutdown() {
    }

    private CSMException unusable() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 30000);
        } catch (IOException e) {
            return new CSMException("cannot connect to replication server " + host + ":" + port + ": " + e.getMessage());
        }
        return new CSMException("replication server protocol not available in this client (" + host + ":" + port + ")");
    }
}
