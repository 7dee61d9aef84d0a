/*
 * Each test writes a fresh registry file and a server.version file, then runs WizardLauncher on
 * TPCDataInitialize in a child JVM. The child gets that registry through tsrm.registry and a
 * chosen user.name, and its exit code and combined output are collected. Running as "root"
 * succeeds and prints the registry's versions; running as "nobody" exits 1 with a privileges
 * message.
 */
package com.syrerio.itsrm.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Installer data init: TPCDataInitialize run by the installer launcher in its own JVM. */
public class TPCDataInitializeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * It may be called only once per test, because newFolder("tpc") and newFile("registry") fail
     * if the name already exists in the temporary folder.
     */
    private String registry() throws Exception {
        File home = tmp.newFolder("tpc");
        FileWriter w = new FileWriter(new File(home, "server.version"));
        w.write("4.1.1\n");
        w.close();
        File reg = tmp.newFile("registry");
        w = new FileWriter(reg);
        w.write("server.home=" + home + "\nserver.instance=1\n");
        w.close();
        return reg.getPath();
    }

    /** Runs the launcher on TPCDataInitialize as the given user; gives exit code and output. */
    private String[] run(String user) throws Exception {
        // Overriding user.name is how each test chooses the user the child JVM sees, and
        // isInstall=false is passed through to TPCDataInitialize.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.name=" + user,
            "-Dtsrm.registry=" + registry(), "-cp", System.getProperty("java.class.path"), WizardLauncher.class.getName(),
            TPCDataInitialize.class.getName(), "isInstall=false").redirectErrorStream(true);
        Process p = pb.start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // The output is drained before waitFor, so the child cannot stall on a full pipe.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        // r[0] holds the exit code as text and r[1] the merged output, which the assertions show
        // as their failure message.
        return new String[] { String.valueOf(p.waitFor()), out.toString() };
    }

    @Test
    public void reportsTheInstalledServerFromTheRegistry() throws Exception {
        String[] r = run("root");
        assertEquals(r[1], "0", r[0]);
        assertTrue(r[1], r[1].contains("Server Installed Version: 4.1.1"));
        // The registry names no agent installation, so its version prints as null.
        assertTrue(r[1], r[1].contains("Agent Installed Version: null"));
        assertTrue(r[1], r[1].contains("result: executed"));
    }

    @Test
    public void stopsWithoutAdministratorRights() throws Exception {
        String[] r = run("nobody");
        assertEquals(r[1], "1", r[0]);
        assertTrue(r[1], r[1].contains("administrative privileges"));
    }
}
