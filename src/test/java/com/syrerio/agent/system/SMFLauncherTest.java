package com.syrerio.agent.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/**
 * Jobs E2.1/E2.2: SMFLauncher starts the OSGi framework in an agent directory, installs the
 * bundle jars of installableBundles and starts their activators; a second launch finds them in
 * the framework's bundle store (SMFRegistry) and lists them by file name.
 */
public class SMFLauncherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs in a child JVM: launches the agent, prints each bundle's file and state, stops. */
    public static class Run {
        public static void main(String[] args) throws Exception {
            SMFLauncher.main(args);
            if (SMFLauncher.getSMFInstance() == null) {
                System.exit(0);
            }
            SMFRegistry reg = new SMFRegistry(SMFLauncher.getBaseDir());
            for (Bundle b : SMFLauncher.getSMFInstance().getBundleContext().getBundles()) {
                BundleEntry e = reg.getEntry(b.getLocation());
                System.out.println("STATE " + (e == null ? "system" : e.getFilename()) + " " + b.getState());
            }
            SMFLauncher.stopSMF();
            System.exit(0);
        }
    }

    private void bundle(File dir, String name, String activator, String pkg) throws Exception {
        Manifest mf = new Manifest();
        Attributes a = mf.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("Bundle-ManifestVersion", "2");
        a.putValue("Bundle-SymbolicName", "com.syrerio.agent." + name);
        a.putValue("Bundle-Activator", activator);
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, name + ".jar")), mf);
        URL u = getClass().getClassLoader().getResource(pkg);
        File[] classes = new File(u.toURI()).listFiles();
        for (File c : classes) {
            if (!c.getName().endsWith(".class")) continue;
            jar.putNextEntry(new JarEntry(pkg + "/" + c.getName()));
            java.nio.file.Files.copy(c.toPath(), jar);
        }
        jar.close();
    }

    private String launch(File base, String... bundles) throws Exception {
        // Felix's own OSGi API must come before the older osgi.core jar on the class path
        List<String> cp = new ArrayList<String>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (e.contains("felix")) cp.add(0, e); else cp.add(e);
        }
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(String.join(File.pathSeparator, cp));
        cmd.add("-Dcom.syrerio.agent.BaseDirectory=" + base);
        cmd.add("-Dagent.system.log.redirect=false");
        cmd.add("-Dorg.osgi.framework.bootdelegation=*");
        cmd.add("-Dorg.osgi.framework.bundle.parent=app");
        cmd.add(Run.class.getName());
        for (String b : bundles) cmd.add(b);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        assertEquals(bos.toString(), 0, p.waitFor());
        return bos.toString();
    }

    @Test
    public void launcherInstallsAndStartsAgentBundles() throws Exception {
        File base = tmp.getRoot();
        File config = new File(base, "config");
        File bundles = new File(base, "installableBundles");
        config.mkdirs();
        bundles.mkdirs();
        for (String f : new String[] { "endpoint.properties", "logging.properties", "smfnonstop.properties" }) {
            new FileOutputStream(new File(config, f)).close();
        }
        bundle(bundles, "agent", "com.syrerio.agent.log.LogMgrActivator", "com/syrerio/agent/log");
        bundle(bundles, "agent_native", "com.syrerio.agent.nativemgr.NativeManagerActivator", "com/syrerio/agent/nativemgr");

        String first = launch(base, "installableBundles/agent.jar", "installableBundles/agent_native.jar",
                "installableBundles/missing.jar");
        assertTrue(first, first.contains("Installing file:///" + base + "/installableBundles/agent.jar"));
        // a bundle the launcher names but that is not there is reported and skipped
        assertTrue(first, first.contains("missing.jar"));
        assertTrue(first, first.contains("STATE agent.jar " + Bundle.ACTIVE));
        assertTrue(first, first.contains("STATE agent_native.jar " + Bundle.ACTIVE));

        String second = launch(base, "installableBundles/agent.jar", "installableBundles/agent_native.jar");
        assertTrue(second, second.contains("agent.jar\t\t\tACTIVE"));
        assertTrue(second, !second.contains("Installing"));
    }

    @Test
    public void missingConfigFilesStopTheLaunch() throws Exception {
        String out = launch(tmp.getRoot());
        assertTrue(out, out.contains("Common Agent not started, properties files not valid."));
    }
}
