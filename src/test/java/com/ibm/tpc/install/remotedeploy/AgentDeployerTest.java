package com.ibm.tpc.install.remotedeploy;

import static org.junit.Assert.assertEquals;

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
}
