/*
 * Tests three ways a remote agent deployment ends without deploying: the deployer returns -1 when
 * started with no target list, a deploy thread canceled before it runs ends in the canceled state,
 * and a thread controller stopped while a second host waits for its one worker ends within the
 * timeout. The last test uses reflection to swap the controller's private m_threads[0] for a
 * thread that blocks on a latch, holding the controller busy at a known point.
 */
package com.ibm.tpc.install.remotedeploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syrerio.srm.util.SRMCrypto;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;

public class AgentDeployerTest {

    /**
     * Parent directories are created first because the conf subfolders do not exist in a fresh
     * temp directory.
     */
    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @Test
    public void failedStartIsReportedAsMinusOne() throws Exception {
        File dir = Files.createTempDirectory("fm").toFile();
        write(new File(dir, "conf/setup.properties"),
            "manager.port=9511\nlisten.port=9510\nagent.deployer=localhost\ninstallationPass=x\n");
        write(new File(dir, "conf/AgentManager/config/endpoint.properties"),
            "Registration.Server.Port=9511\nRegistration.Server.Host=localhost\nRegistration.URI=/\n");
        AgentDeployer deployer = new AgentDeployer(dir.getPath());
        // no target list: the controller cannot be built, the job does not start
        assertEquals(-1, deployer.startDeployJob(7, null, 2));
    }

    private static AgentInfo agent(String host) throws Exception {
        AgentInfo a = new AgentInfo(host, new String[] {"127.0.0.1"}, "1.0.0", 9510, null);
        a.getDisplayName(); // as AgentDeployer.getFilteredAgentList does
        return a;
    }

    @Test
    public void deployCanceledBeforeItRunsIsNotStarted() throws Exception {
        String dir = Files.createTempDirectory("fm").toString();
        DeployThread t = new DeployThread(1, agent("hosta"), dir, "localhost", 9550, SRMCrypto.encrypt("pw"), 9510);
        // cancel comes before run, and run is called directly on the test thread, so the state can
        // be read as soon as it returns with no join.
        t.cancel();
        t.run();
        assertEquals(DeployThread.STATE_CANCELED, t.getDeployState());
    }

    @Test(timeout = 60000)
    public void jobCanceledWhileHostsWaitForAThreadEnds() throws Exception {
        String dir = Files.createTempDirectory("fm").toString();
        AgentInfo a = agent("hosta");
        ThreadController c = new ThreadController(1, new AgentInfo[] {a, agent("hostb")}, 1, dir, "localhost", 9550,
                SRMCrypto.encrypt("pw"), 9510);
        // the first host's deploy keeps running until released; the second waits for a free thread
        final CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
        // The blocking replacement is put in place before c.start(), so it is already in the array
        // when the controller begins.
        Field threads = ThreadController.class.getDeclaredField("m_threads");
        threads.setAccessible(true);
        ((DeployThread[]) threads.get(c))[0] = new DeployThread(1, a, dir, "localhost", 9550, SRMCrypto.encrypt("pw"), 9510) {
            public void run() {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                }
            }
        };
        // Daemon, so a controller that never ends cannot keep the JVM alive after the timeout
        // fails the test.
        c.setDaemon(true);
        c.start();
        try {
            // Waiting here makes the stop arrive while the first host is running and the second is
            // still waiting.
            started.await();
            c.stopDeployJob(1);
            // The join is bounded at 10 seconds; the finally block releases the latch so the
            // blocked worker also ends even when the assertion fails.
            c.join(10000);
            assertFalse(c.isAlive());
        } finally {
            release.countDown();
        }
    }
}
