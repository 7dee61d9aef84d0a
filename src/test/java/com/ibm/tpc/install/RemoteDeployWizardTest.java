package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agentmgrserver.AgentManagerServer;
import com.ibm.tpc.install.event.dialog.swing.PanelRmtDevAgtInfo;
import com.installshield.wizard.WizardLauncher;
import com.syrerio.agent.mgrclient.MgrClientService;
import com.syrerio.agentmgr.client.RegistryUpdateClient;
import com.syrerio.agentmgr.credentialmgr.CredentialServiceImpl;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.srm.util.SRMCrypto;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job E8.2: remote agent deployment in one installer-host run, as the wizard joins it: the
 * requirement check finds the agents the agent-manager stand-in has registered, the panel lists
 * them and keeps the host the user ticked, the start action deploys to it (no agent answers there: the
 * deploy log says the connection was refused) and the progress and status actions report the failed host. Left with no host ticked, the panel refuses to
 * exit and nothing is deployed. The check shows a message dialog, so the runs need a display (xvfb-run).
 */
public class RemoteDeployWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /** Runs the installer host with these arguments; answers what it printed, after checking its exit code. */
    private String launch(List<String> args, String name) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(args);
        File out = new File(tmp.getRoot(), name + ".txt");
        pb.redirectOutput(out);
        pb.redirectError(new File(tmp.getRoot(), name + ".err"));
        Process p = pb.start();
        assertTrue(p.waitFor(3, TimeUnit.MINUTES));
        String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(text, 0, p.exitValue());
        return text;
    }

    @Test
    public void deploysToTheTickedHostAndReportsIt() throws Exception {
        Assume.assumeTrue(new ProcessBuilder("sh", "-c", "command -v xvfb-run").start().waitFor() == 0);
        ServerSocket s = new ServerSocket(0);
        String port = String.valueOf(s.getLocalPort());
        s.close();
        AgentManagerServer.main(new String[] {port, "regpw"});

        // an agent registers and reports that it is up
        System.setProperty("com.syrerio.agent.BaseDirectory", tmp.getRoot().getPath());
        System.setProperty("tivguid.file", tmp.getRoot() + "/guid");
        System.setProperty("agent.instance.file", tmp.getRoot() + "/config/instance.guid");
        Properties env = new Properties();
        for (String k : new String[] {"Registration.Server", "AgentManagerQuery", "Config.Server"})
            env.setProperty(k + ".Host", "localhost");
        for (String k : new String[] {"Registration.Server", "Registration", "AgentManagerQuery", "Config.Server"})
            env.setProperty(k + ".Port", port);
        env.setProperty("ARS.port.public", port);
        env.setProperty("Registration.URI", "/AgentMgr/Registration");
        env.setProperty("AgentManagerQuery.URI", "/AgentMgr/AgentManagerQuery");
        env.setProperty("Config.URI", "/AgentMgr/ConfigurationUpdate");
        env.setProperty("Registration.Server.PW", DESEncrypter.encrypt("regpw"));
        env.setProperty("agent.ssl.truststore.download", "true");
        AgentDescription agent = MgrClientService.getAgentDescription(null);
        new CredentialServiceImpl(env).registerAgent(agent);
        RegistryUpdateClient update = new RegistryUpdateClient();
        update.initialize(null, env);
        update.reportConfiguration(StatusReport.START, agent, new AgentOperationalStatus(new Date(), (short) 5,
                new Date(), null, new Date(), null, new Date(), new Date(), null), null);
        update.reportEnhancedVersion(GUIDHelper.getInstanceId(), GUIDHelper.getHostId(), "1.3.2");

        // the Fabric Manager's install: its settings and its product registry entry
        File fm = tmp.newFolder("fm");
        write(new File(fm, "device/conf/setup.properties"), "manager.port=9550\nlisten.port=9510\nagent.deployer=127.0.0.1\n"
                + "installationPass=" + SRMCrypto.encrypt("pw") + "\n");
        StringBuilder ep = new StringBuilder("Registration.Server.Host=localhost\nRegistration.Server.Port=" + port + "\n");
        for (String k : new String[] {"AgentQuery", "AgentManagerQuery"})
            ep.append(k + ".Host=localhost\n" + k + ".Port=" + port + "\n" + k + ".URI=/AgentMgr/" + k + "\n");
        write(new File(fm, "device/conf/AgentManager/config/endpoint.properties"), ep.toString());
        new File(fm, "device/log").mkdirs();
        File vpd = new File(tmp.getRoot(), "vpd.properties");
        write(vpd, "FMGR|1|version=5.2.1.0\nFMGR|1|installLocation=" + fm + "\n");

        String host = InetAddress.getLocalHost().getCanonicalHostName();
        List<String> args = new ArrayList<String>(Arrays.asList("xvfb-run", "-a",
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dvpd.file=" + vpd,
                "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"),
                WizardLauncher.class.getName(), PanelRmtDevAgtInfo.class.getName(), "--ui=swing", "--dialog=DlgRmtDevAgtInfo",
                "--control=tblRmtCAs:com.ibm.tpc.install.controls.SwingTPCTableControl:varRmtCAs:COLUMN_NAMES=||Select||Host||Port||Version||Location||",
                "--first=" + ISMPInterface.class.getName(), "--first=" + RmtAgtDeployChkReqWizAction.class.getName(),
                "--then=" + StartRmtAgtDeployWizAction.class.getName() + ":startRmtAgtDeploy",
                "--then=" + RmtAgtDeployProgressWizAction.class.getName() + ":rmtAgtDeployProgress",
                "--then=" + SaveRmtAgtDeployStatusWizAction.class.getName() + ":saveRmtAgtDeployStatus",
                "UID=FMGR", "compareVersion=5.2.0", "installLocation=" + fm, "V:varDevSrvName=tpcserver",
                "V:varDevSrvNameForAgent=tpcserver"));
        // the user ticks no host: the panel refuses to exit, so the wizard's later actions are not reached
        String text = launch(args, "refused");
        assertTrue(text, text.contains("queryExitDlgRmtDevAgtInfo answered false"));
        assertFalse(text, text.contains("startRmtAgtDeploy"));
        // the user ticks the one host the panel lists
        args.add("C:tblRmtCAs@0,0=true");
        text = launch(args, "out");
        assertTrue(text, text.contains("||true||" + host + "||9510||1.3.2||"));
        assertTrue(text, text.contains("result startRmtAgtDeploy: executed"));
        assertTrue(text, text.contains("property startRmtAgtDeploy.errorText=\n"));
        assertTrue(text, text.contains("property rmtAgtDeployProgress.progressState=2\n"));
        assertTrue(text, text.contains("property rmtAgtDeployProgress.failHosts=1\n"));
        assertTrue(text, text.contains("1.  " + host + ":9510<br>      ...Failed to contact Common Agent."));
        // the deploy log names the failure: nothing listens at the agent's port
        File[] logs = new File(fm, "device/log/RemoteDeploy").listFiles();
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("java.net.ConnectException: Connection refused"));
    }
}
