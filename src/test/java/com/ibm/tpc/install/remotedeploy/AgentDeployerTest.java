package com.ibm.tpc.install.remotedeploy;

import static org.junit.Assert.assertEquals;

import com.syrerio.srm.util.SRMCrypto;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.Test;

public class AgentDeployerTest {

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
        t.cancel();
        t.run();
        assertEquals(DeployThread.STATE_CANCELED, t.getDeployState());
    }
}
