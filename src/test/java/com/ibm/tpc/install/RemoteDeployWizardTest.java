package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agentmgrserver.AgentManagerServer;
import com.ibm.tpc.install.event.dialog.swing.PanelRmtDevAgtInfo;
import com.installshield.wizard.WizardLauncher;
import com.syrerio.agent.connector.client.AgentCliTest;
import com.syrerio.agent.system.SMFLauncher;
import com.syrerio.agentmgr.credentialmgr.CredentialServiceImpl;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.srm.util.SRMCrypto;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Remote agent deployment in one installer-host run, as the wizard joins it and README runs it: a
 * common agent runs against the agent-manager stand-in, the requirement check finds it, the panel lists it and
 * keeps the host the user ticked, the start action deploys to it (the agent installs the deployer bundle from
 * the bundle server, whose IDeployer records the install) and the progress and status actions report the host.
 * With the bundle server stopped the deploy fails at the bundle's install; left with no host ticked, the panel
 * refuses to exit and nothing is deployed. The check shows a message dialog, so the runs need a display (xvfb-run).
 */
public class RemoteDeployWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates missing parent folders first, since most files here go into fresh nested paths.
     */
    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /** Runs the installer host with these arguments; answers what it printed, after checking its exit code. */
    private String launch(List<String> args, String name) throws Exception {
        // A separate process, so its exit code and output can be checked on their own.
        ProcessBuilder pb = new ProcessBuilder(args);
        File out = new File(tmp.getRoot(), name + ".txt");
        // Output and error go to files named after the run and stay in tmp for looking into a
        // failure.
        pb.redirectOutput(out);
        pb.redirectError(new File(tmp.getRoot(), name + ".err"));
        Process p = pb.start();
        // Fails after three minutes instead of waiting on a hung wizard.
        assertTrue(p.waitFor(3, TimeUnit.MINUTES));
        String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(text, 0, p.exitValue());
        return text;
    }

    /**
     * Held in fields so stop() kills them even when the test fails partway.
     */
    private Process agent, bundleServer;

    @After
    public void stop() {
        // Either may be null if the test ended before starting it.
        for (Process p : new Process[] { agent, bundleServer })
            if (p != null) p.destroyForcibly();
    }

    @Test
    public void panelWithNoAgentFoundShowsAnEmptyTableAndRefusesToExit() {
        // The static list is cleared so no agents from an earlier run in this JVM are shown, and
        // the table stays empty.
        RmtAgtDeployChkReqWizAction.availCAInfoList = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WizardLauncher.run(new String[] {PanelRmtDevAgtInfo.class.getName(), "--ui=swing", "--dialog=DlgRmtDevAgtInfo",
            "--control=tblRmtCAs:com.ibm.tpc.install.controls.SwingTPCTableControl:varRmtCAs:COLUMN_NAMES=||Select||Host||Port||Version||Location||",
            "V:varDevSrvName=tpcserver"}, new PrintStream(out, true));
        assertTrue(out.toString(), out.toString().contains("queryExitDlgRmtDevAgtInfo answered false"));
    }

    @Test(timeout = 600000)
    public void deploysToTheTickedHostAndReportsIt() throws Exception {
        // Skipped rather than failed where xvfb-run or python3 is missing. The wizard needs a
        // display, and python3 serves the bundles.
        Assume.assumeTrue(new ProcessBuilder("sh", "-c", "command -v xvfb-run && command -v python3").start().waitFor() == 0);
        int amPort = AgentCliTest.freePort(), crlPort = AgentCliTest.freePort(), epPort = AgentCliTest.freePort();
        String port = String.valueOf(amPort), bundlePort = String.valueOf(AgentCliTest.freePort());
        File amConfig = tmp.newFile("am.properties");
        write(amConfig, "ep.port=" + epPort + "\n");
        // Started in this JVM with registration password regpw. The encrypted
        // Registration.Server.PW and registerManager below must use the same one.
        AgentManagerServer.main(new String[] {port, "regpw", amConfig.getPath(), String.valueOf(crlPort)});

        // a common agent, started as README says
        File base = AgentCliTest.agentDir(tmp.newFolder("agent"));
        AgentCliTest.endpoint(base, amPort, crlPort, epPort);
        List<String> cmd = AgentCliTest.java(base, true, SMFLauncher.class.getName());
        for (String b : AgentCliTest.BUNDLES) cmd.add("installableBundles/" + b + ".jar");
        // Output goes to agent.out in the agent folder. The process is killed in stop().
        agent = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true).redirectOutput(new File(base, "agent.out")).start();

        // the Fabric Manager's install: its settings, the device server's registration and its product registry entry
        File fm = tmp.newFolder("fm");
        // manager.port is the bundle server's port. The deployer bundle later writes it and
        // listen.port 9510 into fabric/install.properties, checked at the end.
        write(new File(fm, "device/conf/setup.properties"), "manager.port=" + bundlePort + "\nlisten.port=9510\n"
                + "agent.deployer=127.0.0.1\ninstallationPass=" + SRMCrypto.encrypt("pw") + "\n");
        StringBuilder ep = new StringBuilder("Registration.Server.Host=localhost\nRegistration.Server.Port=" + port + "\nRegistration.Port="
                + port + "\nRegistration.URI=/AgentMgr/Registration\nARS.port.public=" + port + "\nagent.ssl.truststore.download=true\n"
                + "Registration.Server.PW=" + DESEncrypter.encrypt("regpw") + "\n");
        for (String k : new String[] {"AgentQuery", "AgentManagerQuery"})
            ep.append(k + ".Host=localhost\n" + k + ".Port=" + port + "\n" + k + ".URI=/AgentMgr/" + k + "\n");
        File am = new File(fm, "device/conf/AgentManager");
        write(new File(am, "config/endpoint.properties"), ep.toString());
        System.setProperty("com.syrerio.agent.BaseDirectory", am.getPath());
        System.setProperty("tivguid.file", fm + "/guid");
        System.setProperty("agent.instance.file", fm + "/instance.guid");
        Properties env = new Properties();
        env.load(new FileInputStream(new File(am, "config/endpoint.properties")));
        ManagerDescription manager = new ManagerDescription();
        manager.setID("FabricManager");
        // Registers the manager under regpw, the password the server was started with.
        new CredentialServiceImpl(env).registerManager("", "regpw".toCharArray(), manager);
        new File(fm, "device/log").mkdirs();
        File vpd = new File(tmp.getRoot(), "vpd.properties");
        write(vpd, "FMGR|1|version=5.2.1.0\nFMGR|1|installLocation=" + fm + "\n");
        // The wizard runs only after the agent has reported status 5 to the manager.
        assertEquals(5, AgentCliTest.reported(port).getAgentOperationalStatus()[0].getStatus());
        // This is the host name the wizard lists for the local agent; the expected lines are built
        // from it.
        String host = InetAddress.getLocalHost().getCanonicalHostName();
        // -a lets xvfb-run pick a free display. The child gets this JVM's class path and library
        // path.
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
        // the user ticks the one host the panel lists; with no bundle server the agent can't install the deployer bundle
        args.add("C:tblRmtCAs@0,0=true");
        text = launch(args, "nobundles");
        // Row text: ticked, host, endpoint port, agent version 1.0.0.
        assertTrue(text, text.contains("||true||" + host + "||" + epPort + "||1.0.0||"));
        assertTrue(text, text.contains("property rmtAgtDeployProgress.failHosts=1\n"));
        assertTrue(text, text.contains("1.  " + host + ":" + epPort + "<br>      ...Failed to install deployer bundle."));
        // the device server's bundle server, as README starts it
        File bundles = new File(tmp.getRoot(), "bundles/ITSRM/AgentBundles");
        bundles.mkdirs();
        Files.copy(new File(base, "installableBundles/TPCFabricDeployer.jar").toPath(), new File(bundles, "TPCFabricDeployer.jar").toPath());
        bundleServer = new ProcessBuilder("python3", "-m", "http.server", bundlePort, "--bind", "127.0.0.1", "--directory",
                new File(tmp.getRoot(), "bundles").getPath()).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "http.out")).start();
        // Waits up to about 10 seconds (100 tries of 100 ms) for the server to accept connections.
        // After that the deploy runs anyway.
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", Integer.parseInt(bundlePort)).close();
                break;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        text = launch(args, "out");
        assertTrue(text, text.contains("result startRmtAgtDeploy: executed"));
        assertTrue(text, text.contains("property rmtAgtDeployProgress.progressState=2\n"));
        assertTrue(text, text.contains("property rmtAgtDeployProgress.successHosts=1\n"));
        // the deployer bundle's service recorded the install, and its install log is in the deploy log
        Properties install = new Properties();
        install.load(new FileInputStream(new File(base, "fabric/install.properties")));
        assertEquals(bundlePort, install.getProperty("manager.port"));
        assertEquals("9510", install.getProperty("listen.port"));
        // Leaves out the failed run's log, so logs[0] is the successful deploy's.
        File[] logs = new File(fm, "device/log/RemoteDeploy").listFiles((d, n) -> !n.contains("_Failed_"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("install: manager 127.0.0.1:" + bundlePort + ", listen port 9510"));
    }
}
