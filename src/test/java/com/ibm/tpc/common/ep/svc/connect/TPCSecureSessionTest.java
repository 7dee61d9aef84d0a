/*
 * Opens a TPCSecureSession to loopback, where no device should listen, with a freshly generated
 * PEM key. This must throw a NAPIConnectionException whose message starts with Connection failed.
 * When the key file path does not exist, the exception must instead carry return code 11.
 */
package com.ibm.tpc.common.ep.svc.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;


import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** An SSH session to a device that is not there fails with the connection's status code. */
public class TPCSecureSessionTest {

    @Test
    public void noDeviceOnLoopbackIsAConnectionFailure() throws Exception {
        File dir = Files.createTempDirectory("svckey").toFile();
        File key = new File(dir, "tpc_svc.pem");
        // ssh-keygen makes a real key file, so the file is present and readable and the connection
        // is left as the point of failure; without the tool the test is skipped.
        Process p = new ProcessBuilder("ssh-keygen", "-q", "-t", "rsa", "-b", "2048", "-m", "PEM", "-N", "", "-f", key.getPath())
            .redirectErrorStream(true).start();
        // With stdin closed, ssh-keygen cannot wait on a prompt.
        p.getOutputStream().close();
        assumeTrue(p.waitFor() == 0);
        TPCSecureSession session = new TPCSecureSession((short) 1, (short) 0, null);
        try {
            session.openSession("127.0.0.1", key.getPath(), "admin", null, (short) 1, (short) 0, "en_US");
            fail("a session to a device that is not there was opened");
        } catch (NAPIConnectionException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Connection failed"));
        }
    }

    @Test
    public void missingKeyFileIsReportedAsSuch() {
        TPCSecureSession session = new TPCSecureSession((short) 1, (short) 0, null);
        try {
            // The file is absent, which must be reported as rc 11 rather than as a connection
            // failure.
            session.openSession("127.0.0.1", "/nonexistent/tpc_svc.pem", "admin", null, (short) 1, (short) 0, "en_US");
            fail("a session without a key file was opened");
        } catch (NAPIConnectionException e) {
            assertEquals(11, e.getRc());
        }
    }
}
