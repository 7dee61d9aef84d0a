/*
 * Runs SigFileCreate in a child JVM with key=value arguments so that its exit status can be
 * checked. The expected file name is rebuilt from the type and the two-digit version, release and
 * modification, and the file is read back with SigFile. CAMVersion must find the same file in an
 * application-server directory tree and inside a war archive. Constructor rejection of bad names
 * and the ordering of compareTo are checked as well.
 */
package com.syrerio.agentmgr.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SigFileCreate writes a signature file that SigFile and CAMVersion read back. */
public class SigFileCreateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Uses the running JVM's java binary and classpath; stderr is merged into stdout, and only the
     * exit code from waitFor is returned.
     */
    private int run(File dir, String type, String v, String r, String m, String f, String level) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                SigFileCreate.class.getName(), "type=" + type, "outputDir=" + dir, "version=" + v,
                "release=" + r, "modification=" + m, "fixpack=" + f, "cmvclevel=" + level)
                .redirectErrorStream(true).start();
        return p.waitFor();
    }

    private File create(File dir, String type, String v, String r, String m, String f, String level) throws Exception {
        assertEquals(0, run(dir, type, v, r, m, f, level));
        // The prefix depends on type: one for "agent", one for "manager", and a third for any
        // other type.
        String prefix = type.equals("agent") ? "BTCJ" : type.equals("manager") ? "CTGEMAME" : "CTGEMRECE";
        // Each part is zero-padded to two digits, so version 1, release 2, modification 3 gives
        // "010203" and the agent file BTCJ010203.sys. Fixpack and level do not appear in the name.
        return new File(dir, prefix + String.format("%02d%02d%02d", Integer.valueOf(v), Integer.valueOf(r),
                Integer.valueOf(m)) + ".sys");
    }

    @Test
    public void createdFileReadsBack() throws Exception {
        File f = create(tmp.getRoot(), "agent", "1", "2", "3", "0", "cf123");
        assertTrue(f.isFile());
        SigFile s = new SigFile(f.getPath());
        assertEquals("agent", s.getType());
        // The VRMF string joins version, release, modification and fixpack with dots.
        assertEquals("1.2.3.0", s.getVRMFInfo());
        assertEquals("cf123", s.getLevel());
    }

    @Test
    public void failedWriteEndsWithNonZeroStatus() throws Exception {
        // A non-empty directory occupies the exact name the file would get, so the write cannot
        // create the file and the tool must exit non-zero.
        assertTrue(new File(tmp.getRoot(), "BTCJ010203.sys/kept").mkdirs());
        assertTrue(run(tmp.getRoot(), "agent", "1", "2", "3", "0", "cf123") != 0);
    }

    @Test
    public void camVersionFindsManagerFileInWasTreeAndWar() throws Exception {
        // The lookup path is root/installedApps/<node>/<app>.ear/<app>.war/WEB-INF, built from the
        // node "n1" and application "AgentManager" passed to WASSigFileRead.
        File webInf = new File(tmp.getRoot(), "installedApps/n1/AgentManager.ear/AgentManager.war/WEB-INF");
        assertTrue(webInf.mkdirs());
        File f = create(webInf, "manager", "1", "4", "0", "1", "b42");
        SigFile s = CAMVersion.WASSigFileRead(tmp.getRoot().getPath(), "n1", "AgentManager");
        assertEquals("manager", s.getType());
        assertEquals("1.4.0.1", s.getVRMFInfo());
        try {
            // An application with no such directory under the node gives FileNotFoundException.
            CAMVersion.WASSigFileRead(tmp.getRoot().getPath(), "n1", "AgentRecoveryService");
            fail();
        } catch (FileNotFoundException expected) {
        }

        // Copies the signature file byte by byte into a war under WEB-INF/ with the same name. A
        // compareTo of 0 then shows the archive read yields the same version, release,
        // modification and fixpack.
        File war = tmp.newFile("am.war");
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(war));
        zout.putNextEntry(new ZipEntry("WEB-INF/" + f.getName()));
        FileInputStream in = new FileInputStream(f);
        for (int c; (c = in.read()) != -1; ) {
            zout.write(c);
        }
        in.close();
        zout.close();
        assertEquals(0, CAMVersion.WARSigFileRead(war.getPath()).compareTo(s));
    }

    @Test
    public void compareOrdersByVersionThenReleaseModificationFixpack() throws Exception {
        SigFile a = new SigFile(create(tmp.getRoot(), "agent", "1", "2", "3", "0", "x").getPath());
        SigFile b = new SigFile(create(tmp.newFolder(), "agent", "1", "2", "3", "2", "x").getPath());
        SigFile c = new SigFile(create(tmp.newFolder(), "agent", "1", "3", "0", "0", "x").getPath());
        assertEquals(-1, a.compareTo(b));
        assertEquals(1, b.compareTo(a));
        assertEquals(-1, b.compareTo(c));
        assertEquals(0, a.compareTo(a));
    }

    @Test
    public void badNamesAreRejected() throws Exception {
        File noExt = tmp.newFile("BTCJ010203.txt");
        File badPrefix = tmp.newFile("XXXX010203.sys");
        // The three rejected names are a wrong extension, an unknown prefix, and a well-formed
        // name for which no file exists. Each must raise IllegalArgumentException from the
        // constructor.
        for (String name : new String[] { noExt.getPath(), badPrefix.getPath(),
                new File(tmp.getRoot(), "BTCJ999999.sys").getPath() }) {
            try {
                new SigFile(name);
                fail(name);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
