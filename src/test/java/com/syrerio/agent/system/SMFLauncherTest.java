package com.syrerio.agent.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.agent.connector.client.AgentCliTest;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/**
 * SMFLauncher starts the OSGi framework in an agent directory, installs the
 * built bundle jars of installableBundles and starts their activators (README's settings); a
 * second launch finds them in the framework's bundle store (SMFRegistry) and lists them by file name.
 */
public class SMFLauncherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs in a child JVM: launches the agent, prints each bundle's file and state, stops. */
    public static class Run {
        /**
         * After a failed launch no instance exists. Exiting 0 lets the parent assert on the
         * printed reason instead of failing on the exit code.
         */
        public static void main(String[] args) throws Exception {
            SMFLauncher.main(args);
            if (SMFLauncher.getSMFInstance() == null) {
                System.exit(0);
            }
            SMFRegistry reg = new SMFRegistry(SMFLauncher.getBaseDir());
            for (Bundle b : SMFLauncher.getSMFInstance().getBundleContext().getBundles()) {
                BundleEntry e = reg.getEntry(b.getLocation());
                // The framework's own bundle has no registry entry and is printed as "system".
                System.out.println("STATE " + (e == null ? "system" : e.getFilename()) + " " + b.getState());
            }
            SMFLauncher.stopSMF();
            System.exit(0);
        }
    }

    private String launch(File base, String... bundles) throws Exception {
        List<String> cmd = AgentCliTest.java(base, true, Run.class.getName());
        for (String b : bundles) cmd.add(b);
        Process p = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Output is read to the end before waitFor so a full pipe cannot stall the child. The
        // whole output becomes the assertion message.
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        assertEquals(bos.toString(), 0, p.waitFor());
        return bos.toString();
    }

    @Test(timeout = 300000)
    public void launcherInstallsAndStartsAgentBundles() throws Exception {
        File base = AgentCliTest.agentDir(tmp.getRoot());

        String first = launch(base, "installableBundles/agent.jar", "installableBundles/agent_native.jar",
                "installableBundles/missing.jar");
        assertTrue(first, first.contains("Installing file:///" + base + "/installableBundles/agent.jar"));
        // a bundle the launcher names but that is not there is reported and skipped
        assertTrue(first, first.contains("missing.jar"));
        assertTrue(first, first.contains("STATE agent.jar " + Bundle.ACTIVE));
        assertTrue(first, first.contains("STATE agent_native.jar " + Bundle.ACTIVE));

        // The second launch finds the bundles already in the framework's store, so nothing is
        // installed again.
        String second = launch(base, "installableBundles/agent.jar", "installableBundles/agent_native.jar");
        assertTrue(second, second.contains("agent.jar\t\t\tACTIVE"));
        assertTrue(second, !second.contains("Installing"));
    }

    @Test(timeout = 300000)
    public void missingConfigFilesStopTheLaunch() throws Exception {
        // The bare temporary folder holds none of the agent's properties files.
        String out = launch(tmp.getRoot());
        assertTrue(out, out.contains("Common Agent not started, properties files not valid."));
    }
}
