/*
 * Runs AddLicenseProductAction through the installer launcher with a key folder holding only a
 * text file, plus database settings, on a file-based H2 database in a temporary folder. Launcher
 * output and standard error go into one buffer, and the test expects return code 0, a "Connect
 * Database" message and no failure text. It then checks that getLicenseFile returns null for a
 * folder that does not exist.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Licence registration product action: no nodelock file is made, so it registers nothing. */
public class AddLicenseProductActionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void registersNoLicenceWithoutANodelockFile() throws Exception {
        // A file database under the temporary folder lasts for the whole launcher run and is
        // deleted with the folder afterwards.
        System.setProperty("tpc.db.url", "jdbc:h2:" + tmp.newFolder("h2") + "/TPCDB;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE");
        File keys = tmp.newFolder("key");
        new File(keys, "readme.txt").createNewFile();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Standard error is sent to the same buffer so messages written there are checked too; the
        // old stream is restored in finally.
        System.setErr(new PrintStream(out, true));
        int rc;
        try {
            // The first argument names the action class; the rest are key=value settings, with V:
            // marking installer variables.
            rc = WizardLauncher.run(new String[] { AddLicenseProductAction.class.getName(), "licenseLocation=" + keys,
                "V:varDBHost=localhost", "V:varDBPort=50000", "V:varDBName=TPCDB", "V:varDBSchm=TPC",
                "V:varDBUsrID=tpc", "V:varDBUsrPW=tpc" }, new PrintStream(out, true));
        } finally {
            System.setErr(err);
        }
        String s = out.toString();
        assertEquals(s, 0, rc);
        assertTrue(s, s.contains("Connect Database"));
        assertTrue(s, !s.contains("getLicenseFile()") && !s.contains("failed"));
        // A path that does not exist yields no licence file rather than an error.
        assertNull(new AddLicenseProductAction().getLicenseFile(new File(tmp.getRoot(), "missing").getPath()));
    }
}
