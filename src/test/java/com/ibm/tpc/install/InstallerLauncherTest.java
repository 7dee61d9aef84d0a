/*
 * Runs two install actions through the wizard launcher with command-line style arguments and
 * checks the launcher's printed report and the file system afterwards. The shared helper fails the
 * test, showing the captured output, when the launcher returns a nonzero code.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Install actions run the way the installer runs them, through the installer stand-in's launcher. */
public class InstallerLauncherTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captures everything the launcher prints into an autoflushing buffer and returns it; the same
     * text is the assertion message, so a failure shows the full report.
     */
    private static String run(String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int rc = WizardLauncher.run(args, new PrintStream(out, true));
        assertEquals(out.toString(), 0, rc);
        return out.toString();
    }

    @Test
    public void savePropertyCopiesAFileValueIntoAVariable() throws Exception {
        File props = tmp.newFile("server.properties");
        try (FileWriter w = new FileWriter(props)) {
            w.write("tpc.port=9550\n");
        }
        // "$V(varConfDir)" in fileName is resolved from the varConfDir argument, so the file read
        // is the temp server.properties and its tpc.port value 9550 is expected in varServerPort.
        String out = run(SaveProperty.class.getName(), "fileName=$V(varConfDir)/server.properties",
            "propertyName=tpc.port", "variableName=varServerPort", "varConfDir=" + props.getParent());
        assertTrue(out, out.contains("result: installed"));
        assertTrue(out, out.contains("variable varServerPort=9550"));
    }

    @Test
    public void createDirWizActionMakesTheResolvedDirectory() throws Exception {
        File dir = new File(tmp.getRoot(), "a/b");
        // "$V(varBase)/a/b" resolves under the temp root, so both levels a and b have to be
        // created.
        String out = run(CreateDirWizAction.class.getName(), "createDir=$V(varBase)/a/b", "varBase=" + tmp.getRoot());
        assertTrue(out, out.contains("result: executed"));
        assertTrue(dir.isDirectory());
    }
}
