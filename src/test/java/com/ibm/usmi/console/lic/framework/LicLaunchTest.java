/*
 * Tests the console launch framework. It covers parsing key=value launch arguments into
 * ExternalTaskCommand, building a ClientConsole by reflection from the consoleClass argument,
 * choosing the launch command for the OS, the Diffie-Hellman encrypt and decrypt round trip, and
 * the install and launch exec steps. The step tests add an Events listener, call start and then
 * join, and only after that read isComplete, isFailed and getErrorMessage. Those steps run real
 * commands such as true, false, touch, sleep and /bin/sh, so the tests need a Unix-like host.
 */
package com.ibm.usmi.console.lic.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.MessageFormat;

import org.junit.Test;

import com.ibm.usmi.console.eal.licext.ExtAppLaunchConsole;

public class LicLaunchTest {

    /** The arguments as the launch page writes them into the JNLP, read the way the launcher reads them. */
    @Test
    public void taskCommandFromJnlpArgumentsStartsTheNamedConsole() throws Exception {
        // The keys -USER, -Passwd and -Lic are given in mixed case. Looked up in lower case, only
        // -lic is found, with the value "1"; -user and -passwd give null.
        ExternalTaskCommand cmd = new ExternalTaskCommand(new String[] {
            "consoleClass=com.ibm.usmi.console.eal.licext.ExtAppLaunchConsole", "appName=Disk report",
            "linuxCommand=/bin/true", "anyOSCommand=/bin/echo any", "-USER=admin", "-Passwd=secret", "-Lic=1" });
        assertNull(cmd.getProperty("-user"));
        assertNull(cmd.getProperty("-passwd"));
        assertEquals("1", cmd.getProperty("-lic"));

        // The class name comes from the consoleClass argument, and the console is built through
        // its constructor that takes an ExternalTaskCommand.
        ClientConsole console = (ClientConsole) Class.forName(cmd.getProperty(ConsoleConstants.CONSOLE_CLASS_KEY))
                .getConstructor(ExternalTaskCommand.class).newInstance(cmd);
        assertEquals("Disk report", console.getConsoleName());
        // a command for any OS wins over the one for this OS
        assertEquals("/bin/echo any", console.getLaunchDirective());
        assertTrue(console.isInstalled());
        assertFalse(console.isIndirectLaunch());
    }

    /** About one ciphertext in 256 starts with a byte the hex form drops (0x00 or a redundant 0xFF). */
    @Test
    public void everyEncryptedValueDecrypts() throws Exception {
        // The instance derives its secret from its own public key, so one object both encrypts and
        // decrypts with the same shared secret.
        DHCryptoManager crypto = DHCryptoManager.getInstance();
        crypto.init();
        crypto.generateSecretKey(crypto.getPublicKeyString());
        // With 3000 values at a rate of 1 in 256, about 11 or 12 ciphertexts are expected to start
        // with such a byte, so the loop almost surely covers that case.
        for (int i = 0; i < 3000; i++) {
            assertEquals("p" + i, crypto.decrypt(crypto.encrypt("p" + i)));
        }
    }

    @Test
    public void osCommandAndDefaultName() throws Exception {
        ExtAppLaunchConsole console = new ExtAppLaunchConsole(new ExternalTaskCommand(new String[] {
            "linuxCommand=/bin/true", "windowsCommand=cmd /c exit", "aixCommand=/usr/bin/true" }));
        assertEquals("External Application Launcher", console.getConsoleName());
        // The expected directive follows getOSType: 2 selects linuxCommand, 1 selects
        // windowsCommand, 3 selects aixCommand, and any other value gives an empty string.
        String expected = (LicUtils.getOSType() == 2) ? "/bin/true" : (LicUtils.getOSType() == 1) ? "cmd /c exit"
                : (LicUtils.getOSType() == 3) ? "/usr/bin/true" : "";
        assertEquals(expected, console.getLaunchDirective());
    }

    @Test
    public void backslashesInArgumentValuesAreKept() throws Exception {
        // Each doubled backslash in the Java literal is one backslash, and the parsed value must
        // keep every one of them.
        ExternalTaskCommand cmd = new ExternalTaskCommand(new String[] { "windowsCommand=C:\\Program Files\\Report\\run.exe" });
        assertEquals("C:\\Program Files\\Report\\run.exe", cmd.getProperty("windowsCommand"));
    }

    @Test
    public void installProgramEndingWithNonZeroExitValueFailsTheStep() throws Exception {
        // The program false exits with status 1, and the step is expected to report failed and not
        // complete.
        InstallExecStep step = new InstallExecStep("Disk report", "false");
        step.addStepListener(new Events());
        step.start();
        step.join();
        assertTrue(step.isFailed());
        assertFalse(step.isComplete());
    }

    static class Events implements StepEventListener {
        /**
         * Records the type of each step event in arrival order; stepChanged is synchronized
         * because events come from the step's own thread.
         */
        final StringBuffer seen = new StringBuffer();

        public synchronized void stepChanged(StepEvent se) {
            seen.append(se.getType());
        }
    }

    /**
     * Builds a launch step for the console "Disk report" with the given command, environment
     * entries and indirect flag. Joining it after start means every result read afterwards is
     * final.
     */
    private static LaunchExecStep run(String cmd, boolean indirect, String... envVars) throws Exception {
        LaunchExecStep step = new LaunchExecStep("Disk report", cmd, envVars, "", false, indirect);
        step.addStepListener(new Events());
        step.start();
        step.join();
        return step;
    }

    @Test
    public void directLaunchWaitsForTheConsoleAndChecksItsExitValue() throws Exception {
        // The temporary file is deleted at once so only its path remains. touch recreates it, and
        // the successful delete below shows the command ran before join returned.
        File marker = File.createTempFile("lic", ".txt");
        marker.delete();
        LaunchExecStep ok = run("touch " + marker.getPath(), false);
        assertTrue(ok.isComplete());
        assertFalse(ok.isFailed());
        assertTrue(marker.delete());

        LaunchExecStep failed = run("false", false);
        assertTrue(failed.isFailed());
        // A direct launch whose program exits non-zero fails with EXEC_CONSOLE_TERMINATED,
        // formatted with the console name.
        assertEquals(MessageFormat.format(LicUtils.getString("EXEC_CONSOLE_TERMINATED"), "Disk report"),
                failed.getErrorMessage());

        // A program that cannot be started fails with the unformatted EXEC_STEP_FAILED message,
        // even when launched indirectly.
        LaunchExecStep missing = run("/no/such/program", true);
        assertTrue(missing.isFailed());
        assertEquals(LicUtils.getString("EXEC_STEP_FAILED"), missing.getErrorMessage());
    }

    @Test
    public void launchedConsoleSeesTheLaunchVariablesAndTheInheritedEnvironment() throws Exception {
        File script = File.createTempFile("lic", ".sh");
        File out = File.createTempFile("lic", ".txt");
        FileWriter w = new FileWriter(script);
        // The script writes the two launch variables and PATH, separated by spaces, into the file
        // named by its first argument.
        w.write("echo \"$ConnectionFile $JwsVendorForLic $PATH\" > \"$1\"\n");
        w.close();
        // PATH is passed explicitly as /opt/report/bin followed by the inherited PATH, and the
        // expected line below shows the child receives that value unchanged.
        LaunchExecStep step = run("/bin/sh " + script + " " + out, false, "ConnectionFile=/tmp/tpc/conn.properties",
                "JwsVendorForLic=Acme", "PATH=/opt/report/bin:" + System.getenv("PATH"));
        assertTrue(step.isComplete());
        BufferedReader r = new BufferedReader(new FileReader(out));
        assertEquals("/tmp/tpc/conn.properties Acme /opt/report/bin:" + System.getenv("PATH"), r.readLine());
        r.close();
        script.delete();
        out.delete();
    }

    @Test
    public void indirectLaunchIsCompleteOnceStarted() throws Exception {
        // The command runs for five seconds, yet the indirect step counts as complete and not
        // failed once it has started.
        LaunchExecStep step = run("sleep 5", true);
        assertTrue(step.isComplete());
        assertFalse(step.isFailed());
    }

    @Test
    public void storageUnits() {
        assertEquals("512 bytes", LicUtils.getStorageUnit(512));
        // 3 * 1024 + 5 = 3077 bytes gives "3 KB", so the remainder below a full unit is dropped;
        // 512 stays in bytes.
        assertEquals("3 KB", LicUtils.getStorageUnit(3 * 1024 + 5));
        assertEquals("12 MB", LicUtils.getStorageUnit(12L * 1024 * 1024));
        assertEquals("2 GB", LicUtils.getStorageUnit(2L * 1024 * 1024 * 1024));
    }
}
