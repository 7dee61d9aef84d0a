/*
 * Runs the replication-manager client through one ordered scenario in a fresh temporary base
 * directory and an in-memory repository. Installation is read from conf/tpcr_installed; once that
 * file exists, its client SSL port appears in T_RES_SERVER. Later calls change outcome as the cert
 * directory appears. The last part inserts two connection statuses and checks which one
 * getLastRMConnectionStatus returns. The steps share files and rows, so their order matters.
 */
package com.ibm.tpc.rm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.server.guireq.rm.RMStatus;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * The replication-manager client: not installed without the marker file; installed with it, the
 * server address is taken from it (and stored), a call fails cleanly without a client certificate,
 * and with one the (stand-in) replication server's refusal surfaces as HWNRM0001E. The last of the
 * connection checks the repository keeps is answered with the server's address.
 */
public class ReplicationManagerImplTest {

    @Test
    public void installationCertificateAndServerAreChecked() throws Exception {
        // The nanoTime suffix gives each run a new base directory, so no marker or certificate
        // left by an earlier run can be found.
        File home = new File(System.getProperty("java.io.tmpdir"), "rmtest" + System.nanoTime());
        new File(home, "conf").mkdirs();
        System.setProperty("tsnm.baseDir", home.getPath());
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tpc.db.url", "jdbc:h2:mem:rmtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        assertFalse(ReplicationManager.isReplicationManagerInstalled());

        // Binding to port 0 and closing at once yields a loopback port with no listener, so
        // connection attempts to it are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        FileWriter w = new FileWriter(new File(home, "conf/tpcr_installed"));
        // The client SSL port is the closed port, and the server port is the one above it.
        w.write("tpcr.hostname=localhost\ntpcr.client.ssl.port=" + port + "\ntpcr.server.port=" + (port + 1) + "\n");
        w.close();
        assertTrue(ReplicationManager.isReplicationManagerInstalled());
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        DBResultSet rs = con.prepareStatement("SELECT PORT_NUMBER FROM T_RES_SERVER WHERE SERVER_TYPE=2").executeQuery();
        assertTrue(rs.next());
        assertEquals(port, rs.getInt(1)); // the client talks to the SSL port
        rs.closeAll();
        con.close();

        try {
            // With no cert directory yet, the call fails with HWNRM0008E.
            ReplicationManager.getRMEnabledSubSystems();
            fail("listed subsystems without a client certificate");
        } catch (RMException e) {
            assertEquals("HWNRM0008E", e.getMessageId());
        }
        // Once the certificate file exists, the failure moves on to the connection itself
        // (HWNRM0001E), because the port is closed.
        new File(home, "cert").mkdirs();
        new File(home, "cert/tpcr-cert.arm").createNewFile(); // empty: no certificate, the client is still tried
        try {
            ReplicationManager.getRMEnabledSubSystems();
            fail("listed subsystems of a server that is not there");
        } catch (RMException e) {
            assertEquals("HWNRM0001E", e.getMessageId());
        }
        try {
            ReplicationManager.checkRMConnection();
            fail("connected to a closed port");
        } catch (RMException e) {
            assertEquals("HWNRM0001E", e.getMessageId());
        }

        ReplicationManagerImpl rm = new ReplicationManagerImpl();
        // With no status row stored yet, the result is null.
        assertNull(rm.getLastRMConnectionStatus());
        // Code 1 is inserted first with time 1765000000000 + 1, then code 0 with time
        // 1765000000000. The status returned is code 0, the row inserted last, even though its
        // time is 1 ms earlier.
        for (int code = 1; code >= 0; code--) {
            RMStatus check = new RMStatus();
            check.setStatusCode(code);
            check.setStatusTime(new Timestamp(1765000000000L + code));
            RMDBManager.insertRMConnectionStatus(check);
        }
        RMStatus last = rm.getLastRMConnectionStatus();
        assertEquals(0, last.getStatusCode());
        assertEquals(1765000000000L, last.getStatusTime().getTime());
        // Host and port come from the stored server address; the inserted statuses set only a code
        // and a time.
        assertEquals("localhost", last.getHostName());
        assertEquals(port, last.getPortNumber());
    }
}
