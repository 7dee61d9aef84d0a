/*
 * Drives installer actions and dialog panels through WizardLauncher.run with command-line style
 * arguments, then checks the exit code and the text they print. The run helper sends both the
 * launcher's stream and standard error into one buffer, so checks can match printed variables and
 * logged messages alike. Actions that need the repository get the DB arguments appended through
 * with. The class-level setup points tpc.db.url at a file H2 database in the temporary folder, so
 * later runs and direct reads with TPCUtility see what earlier runs wrote. The command tests call
 * /bin/sh, /bin/sleep and /bin/cat.
 */
package com.ibm.tpc.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.install.controls.SwingTPCBrowseControl;
import com.ibm.tpc.install.event.dialog.swing.PanelCARegInfo;
import com.ibm.tpc.install.event.dialog.swing.PanelInstallationType;
import com.ibm.tpc.install.event.dialog.swing.PanelServerAgtInfo;
import com.ibm.tpc.install.event.dialog.swing.PaneldlgSRAInfo;
import com.installshield.wizard.WizardLauncher;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.install.ServerInfo;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Installer actions and panels run as the installer runs them, through the launcher. */
public class InstallActionsTest {
    /**
     * Holds the H2 database, the install trees built by tests and the files the commands write; it
     * is removed after the class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Repository host, port, name, schema, user and password for actions that connect. The same
     * values open the direct connection in the server registration test.
     */
    private static final String[] DB = { "V:varDBHost=localhost", "V:varDBPort=50000", "V:varDBName=TPCDB",
        "V:varDBSchm=TPC", "V:varDBUsrID=tpc", "V:varDBUsrPW=tpc" };

    /**
     * A file database, not an in-memory one, so what one launcher run writes is still there for
     * the next run and for TPCUtility.
     */
    @BeforeClass
    public static void repositoryOnH2() throws Exception {
        // the setting that points the repository install at the H2 replacement
        System.setProperty("tpc.db.url", "jdbc:h2:" + tmp.newFolder("h2") + "/TPCDB;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE");
    }

    /** Runs the launcher; gives what it printed and the beans' log (standard error). */
    private static String run(int expected, String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Standard error is swapped for a stream into the same buffer and restored in finally,
        // even if the launcher throws, so later tests print normally.
        System.setErr(new PrintStream(out, true));
        int rc;
        try {
            rc = WizardLauncher.run(args, new PrintStream(out, true));
        } finally {
            System.setErr(err);
        }
        // The whole output is the failure message, so a wrong exit code shows what the action
        // logged.
        assertEquals(out.toString(), expected, rc);
        return out.toString();
    }

    /**
     * Returns b followed by a: with(DB, "X", "--first=Y") gives X, then --first=Y, then the six DB
     * entries, so the class name stays first.
     */
    private static String[] with(String[] a, String... b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(b, 0, r, 0, b.length);
        System.arraycopy(a, 0, r, b.length, a.length);
        return r;
    }

    @Test
    public void silentValidatorStopsOnABadPort() {
        // Every port except varCAPort=95x1 is numeric, so the validator's report names that
        // variable and the wizard exits with -2.
        String out = run(-2, SilentInstallValidatorWizAction.class.getName(), "--first=" + ISMPInterface.class.getName(),
            "V:varInstallDataSrv=false", "V:varInstallDevSrv=false", "V:varInstallTIP=false", "V:varInstallTPCE=false",
            "V:varTPCeLDAPAuth=false", "V:varDevSrvPort=9550", "V:varCAPort=95x1", "V:varDataSrvPort=9549", "V:varNALoc=");
        assertTrue(out, out.contains("CE license not found"));
        assertTrue(out, out.contains("varCAPort"));
        assertTrue(out, out.contains("result: wizard exit -2"));
    }

    @Test
    public void memoryCheckWithoutItsLibraryEndsTheWizardAsShortOfMemory() {
        // With no memory library the size reads as 0 MB, and the action ends the wizard with 1005,
        // the code run expects.
        String out = run(1005, MemoryCheckWizardAction.class.getName());
        assertTrue(out, out.contains("Memory-Size (MB): 0"));
        assertTrue(out, out.contains("result: wizard exit 1005"));
    }

    @Test
    public void installPropertiesWithoutTheRemoteDatabaseStillRestoreTheLaterVariables() throws Exception {
        File conf = tmp.newFolder("tpc", "config");
        FileWriter w = new FileWriter(new File(conf, "InstallVariable.properties"));
        // The password is stored encrypted and must show up decrypted in the output.
        // absoluteInstallLocation is the parent of config, which is the tpc folder.
        w.write("varLDAPBindPW=" + DESEncrypter.encrypt("ldapsecret") + "\n");
        w.close();
        String out = run(0, PersistInstallPropertiesWizAction.class.getName(), "isUninstall=true",
            "P:absoluteInstallLocation=" + conf.getParent(), "V:varRmtDBHost=", "V:varLDAPBindPW=",
            "V:varAMHostname=localhost", "V:varAMRegPort=1", "V:varAMPubPort=1", "V:varCAPassword=x",
            "V:varDataSrvInstallLoc=", "V:varDevSrvNameForAgent=", "V:varSRAType=", "V:varSRAPort=", "V:varSRAUsrID=",
            "V:varSRAUsrIDPW=", "V:varSRACertFile=", "V:varSRACertFilePP=");
        assertTrue(out, out.contains("variable varLDAPBindPW=ldapsecret"));
    }

    @Test
    public void installationTypePanelTakesItsBrowseControlAndRefusesServersWithoutALicence() {
        // The --control option binds the panel's brwInstallLocation control to the browse control
        // class. Servers are chosen while no licence is present, so the exit query answers false.
        String out = run(0, PanelInstallationType.class.getName(), "--dialog=DlgInstallationType",
            "--control=brwInstallLocation:" + SwingTPCBrowseControl.class.getName(), "varTPCInstallLoc=" + tmp.getRoot(),
            "varEnableAll=true", "varShowMIInstall=false", "varOldDB=false", "varTPCEinstalled=false",
            "varMigrateCASAgents=false", "C:chkInstallServers=true");
        assertTrue(out, out.contains("license to install a Data or Device server is missing"));
        assertTrue(out, out.contains("queryExitDlgInstallationType answered false"));
    }

    @Test
    public void agentPanelRefusesANonNumericPort() {
        String out = run(0, PaneldlgSRAInfo.class.getName(), "--dialog=dlgSRAInfo",
            "--control=bwsSRACertFile:" + SwingTPCBrowseControl.class.getName(), "V:varSRAType=DAEMON",
            "V:varMigrateCASAgents=false", "V:varCAPort=9510", "V:varSRAPort=95x0");
        assertTrue(out, out.contains("queryExitdlgSRAInfo answered false"));
    }

    @Test
    public void agentRegistrationPanelKeepsTheChoiceToDownloadTheCertificate() {
        // Here the control option carries a third part after the class name, the variable
        // varCertLoc. The panel starts with varDwnldCACert false and must end with it true and
        // with truststore option -w.
        String out = run(0, PanelCARegInfo.class.getName(), "--dialog=DlgCARegInfo",
            "--control=brwCertLoc:" + SwingTPCBrowseControl.class.getName() + ":varCertLoc", "V:varCertLoc=",
            "V:varYesDwnldCert=true", "V:varDwnldCACert=false", "V:varDwnldTruststoreOption=", "V:varOldCAInstallLoc=",
            "V:varCAPort=9510", "C:txtCAPort=9510", "V:varCAPassword=x", "V:varAMHostname=localhost",
            "V:varAMRegPort=9511", "V:varAMPubPort=9513");
        assertTrue(out, out.contains("variable varDwnldCACert=true\n"));
        assertTrue(out, out.contains("variable varDwnldTruststoreOption=-w\n"));
    }

    @Test
    public void serverPanelKeepsTheWasPasswordWhenGoingToASubPanel() {
        // The two events run in order: the dialog is initialized, then the NAS discovery button is
        // clicked. The WAS password typed in its field must reach varWSAdmUsrPW.
        String out = run(0, PanelServerAgtInfo.class.getName(), "--ui=swing", "--event=initializeUIDlgServerInfo",
            "--event=buttonClickedBtnNASDisc", "V:varDataSrvAccPW=", "C:pwdHostAuthUsrPW=hostpw", "C:pwdWSAdmUsrPW=waspw");
        assertTrue(out, out.contains("variable varWSAdmUsrPW=waspw\n"));
    }

    @Test
    public void licenceReadRegistersNothingWithoutANodelockFile() throws Exception {
        File keys = tmp.newFolder("key");
        // The key folder is empty, so the action connects to the repository but must never print
        // getLicenseFile().
        String out = run(0, with(DB, AddLicenseWizAction.class.getName(), "--first=" + ISMPInterface.class.getName(),
            "licenseLocation=" + keys));
        assertTrue(out, out.contains("Connect Database"));
        assertTrue(out, !out.contains("getLicenseFile()"));
    }

    @Test
    public void serverRegistrationAndSecurityRolesGoIntoTheRepository() throws Exception {
        // serverType=1 matches the server info read back by getServerInfo((short) 1) below, where
        // devhost and 9550 must reappear.
        String out = run(0, with(DB, "com.ibm.tpc.install.UpdateServRegistration", "--first=" + ISMPInterface.class.getName(),
            "serverType=1", "V:varDevSrvName=devhost", "V:varDevSrvPort=9550", "V:varHostAuthUsrPW=secret"));
        assertTrue(out, out.contains("result: installed"));
        out = run(0, with(DB, "com.ibm.tpc.install.UpdateSecurityRoles", "--first=" + ISMPInterface.class.getName(),
            "V:varUpdateTPCSUGrp=true", "V:varTPCSUGrp=tpcsuper"));
        assertTrue(out, out.contains("property okStatus=true"));

        // Reads the repository directly with the same host, port, database, schema and user as DB.
        // The connection is ended in finally even when an assertion fails.
        TPCUtility util = new TPCUtility();
        util.setDBConnection((byte) 5, "localhost", "50000", null, "TPCDB", "TPC", "tpc", "tpc");
        try {
            ServerInfo info = TPCUtility.getServerInfo((short) 1);
            assertEquals("devhost", info.getServerName());
            assertEquals(9550, info.getPortNumber());
            String[][] roles = util.getSecRoles();
            boolean found = false;
            for (int i = 0; i < roles.length; i++) {
                // Column 1 of each role row is compared with the group that the second run set.
                found |= "tpcsuper".equals(roles[i][1]);
            }
            assertTrue(found);
        } finally {
            util.terminateDBConnection();
        }
    }

    @Test
    public void execCmdReportsATimeoutAndAFailedCommand() throws Exception {
        String err = new File(tmp.getRoot(), "err.txt").getPath();
        // sleep 20 with a one-second timeout must be reported as TIMED_OUT.
        String out = run(0, ExecCmdProductAction.class.getName(), "--first=" + ISMPInterface.class.getName(),
            "command=/bin/sleep", "arguments=20", "timeout=1", "runTime=0", "stderrFile=" + err);
        assertTrue(out, out.contains("TIMED_OUT"));
        // exit 4 does not meet successCriteria=1, so the action reports the command as failed. The
        // -c and its script share one arguments value, separated by a comma.
        out = run(0, ExecCmdProductAction.class.getName(), "--first=" + ISMPInterface.class.getName(),
            "command=/bin/sh", "arguments=-c,exit 4", "runTime=0", "successCriteria=1", "stderrFile=" + err);
        assertTrue(out, out.contains("The following command failed"));
    }

    /**
     * The 10-second limit fails the test instead of letting it hang; outputFile is a bare name
     * with no folder.
     */
    @Test(timeout = 10000)
    public void execCmdRunsWhenTheOutputFileNameHasNoFolder() throws Exception {
        File ran = new File(tmp.getRoot(), "ran1.txt");
        run(0, ExecCmdProductAction.class.getName(), "--first=" + ISMPInterface.class.getName(),
            "command=/bin/sh", "arguments=-c,touch " + ran, "runTime=0", "outputFile=out.txt");
        assertTrue(ran.exists());
    }

    @Test
    public void execCmdForInstallReplaceAndUninstallRunsOnInstall() throws Exception {
        File ran = new File(tmp.getRoot(), "ran4.txt");
        // With runTime=4 the command must still run during this install, and the touched file
        // shows that it did.
        run(0, ExecCmdProductAction.class.getName(), "--first=" + ISMPInterface.class.getName(),
            "command=/bin/sh", "arguments=-c,touch " + ran, "runTime=4");
        assertTrue(ran.exists());
    }

    @Test
    public void propertyFileEditKeepsTheOtherKeys() throws Exception {
        File f = new File(tmp.getRoot(), "endpoint.properties");
        FileWriter w = new FileWriter(f);
        w.write("ep.port=9510\nep.host=localhost\n");
        w.close();
        // $V(varDir) in fileName is filled from the varDir argument. Only ep.port may change, and
        // ep.host must survive the edit.
        run(0, "com.ibm.tpc.install.AddPropProdAct", "fileName=$V(varDir)/endpoint.properties", "key=ep.port",
            "value=9520", "varDir=" + f.getParent());
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(f);
        p.load(in);
        in.close();
        assertEquals("9520", p.getProperty("ep.port"));
        assertEquals("localhost", p.getProperty("ep.host"));
    }

    @Test
    public void hostNameOfAnAgentInstallMayBeShort() {
        // hostAddress refers to varHost the same way, and for an agent install the short name
        // localhost is accepted.
        String out = run(0, GetHostNameWizAction.class.getName(), "isLocalHost=false", "hostAddress=$V(varHost)",
            "varHost=localhost", "installType=agent");
        assertTrue(out, out.contains("property hostShortName=localhost"));
    }

    @Test
    public void lookupStringsAndExecProcWorkOnGivenFiles() throws Exception {
        File f = tmp.newFile("x.c");
        FileWriter w = new FileWriter(f);
        w.write("a\nSKIP me\nPRINT me\nPRINT again\n");
        w.close();
        // SKIP and PRINT give 1 and XXXX gives 0. PRINT is on two lines yet gives 1, so each entry
        // marks presence, not a count.
        int[] found = new LookupStrings(f.getPath(), null, new String[] { "SKIP", "XXXX", "PRINT" }).findStrings();
        assertEquals(1, found[0]);
        assertEquals(0, found[1]);
        assertEquals(1, found[2]);
        File out = new File(tmp.getRoot(), "o.txt");
        // The child gets WINTEST through its environment and exits with 3, which comes back as the
        // first status entry.
        ExecProc p = new ExecProc("/bin/sh", new String[] { "-c", "echo $WINTEST; exit 3" }, new String[] { "WINTEST=worked" },
            out.getPath(), new File(tmp.getRoot(), "e.txt").getPath(), null, -1, true);
        assertEquals(3, p.getStatus()[0]);
    }

    @Test
    public void execProcEndsTheInputOfACommandGivenNoInputFile() throws Exception {
        // cat reads standard input until it ends, so with no input file the call returns only if
        // ExecProc closes the child's input.
        ExecProc p = new ExecProc("/bin/cat", null, null, new File(tmp.getRoot(), "c.txt").getPath(),
            new File(tmp.getRoot(), "ce.txt").getPath(), null, 5, true);
        assertEquals(0, p.getStatus()[1]);
    }

    @Test
    public void execProcReadsTheOutputOfACommandGivenNoOutputFile() throws Exception {
        // With no output file given, head writes 200000 bytes to standard output, enough to block
        // a child whose pipe nobody reads.
        ExecProc p = new ExecProc("/bin/sh", new String[] { "-c", "head -c 200000 /dev/zero" }, null, null,
            new File(tmp.getRoot(), "he.txt").getPath(), null, 5, true);
        assertEquals(0, p.getStatus()[1]);
    }

    @Test
    public void lookupStringsReturnsOnceAllAreFound() throws Exception {
        File f = tmp.newFile("found.log");
        FileWriter w = new FileWriter(f);
        w.write("SKIP me\n");
        w.close();
        long start = System.currentTimeMillis();
        // The call must end in under 2000 ms even though 4000 is passed, so findStrings returns as
        // soon as SKIP, its only string, is found.
        int[] found = new LookupStrings(f.getPath(), new String[] { "SKIP" }, null).findStrings(4000);
        assertEquals(1, found[found.length - 1]);
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    @Test
    public void platformKnowsLinuxX8664UnderBothArchNames() {
        assertEquals(8, Platform.LINUX_X86_64);
        // the JVM on x86_64 Linux says "amd64"; the platform directory of x86_64 is the x86 one
        String arch = System.getProperty("os.arch");
        // The check against the running system applies only on Linux with either arch name;
        // elsewhere only the constant is tested.
        if (System.getProperty("os.name").equals("Linux") && (arch.equals("amd64") || arch.equals("x86_64"))) {
            assertEquals(8, Platform.getOSType());
            assertEquals("linux-ix86", Platform.getPlatformDirectory());
        }
    }

    @Test
    public void tpcPackageIdGoesIntoTheUninstallInputWhenAListedFieldIsEmpty() throws Exception {
        File root = tmp.newFolder("de");
        new File(root, "tip/_uninst/TIPInstall").mkdirs();
        new File(root, "de/bin").mkdirs();
        new File(root, "tpc/tip/TPCPackage").mkdirs();
        // The TIP install variables point the DE location at root/de, where the action finds
        // de_lsrootiu.sh.
        write(new File(root, "tip/_uninst/TIPInstall/installvariables.properties"), "IAGLOBAL_ACU_INSTALL_LOCATION=" + root + "/de\n");
        // The script prints an IU whose description is empty and whose instanceID is 42; it is
        // made executable so the action can run it.
        write(new File(root, "de/bin/de_lsrootiu.sh"), "echo '<r><IUs><IU><UUID>B37D34ADBA7B4E8DE55F8A49A8C1ADC2</UUID>"
            + "<identityName>TPC</identityName><description></description><version>4.1</version><instanceID>42</instanceID></IU></IUs></r>'\n");
        new File(root, "de/bin/de_lsrootiu.sh").setExecutable(true);
        File uninstall = new File(root, "tpc/tip/TPCPackage/uninstall_input.xml");
        // The uninstall input starts with instanceID old, and after the action it must carry the
        // 42 printed by the script.
        write(uninstall, "<u><IUs><instanceID>old</instanceID></IUs></u>");
        run(0, "com.ibm.tpc.install.ChangeTPCPackageVersionProdAction", "V:varTIPInstallLoc=" + root + "/tip", "V:varTPCInstallLoc=" + root + "/tpc");
        String text = new String(java.nio.file.Files.readAllBytes(uninstall.toPath()), "UTF-8");
        assertTrue(text, text.contains("<instanceID>42</instanceID>"));
    }

    /**
     * Writes the text in the default charset and closes the writer, replacing any earlier content
     * of the file.
     */
    private static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
