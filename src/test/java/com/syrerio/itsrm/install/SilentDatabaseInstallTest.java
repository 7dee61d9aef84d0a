/*
 * Sets up a class-wide H2 database file in a temporary folder, named through the tpc.db.*
 * properties before any test runs. It exercises the SilentDatabaseInstall API between
 * initializeApi and terminateApi, plus RepositoryConnection's driver override and property save
 * and restore. It also covers SilentInstallException messages, UnixTSRMRegistry reading a registry
 * file, and RepositoryAlter's upgrade log, which uses its own in-memory database.
 */
package com.syrerio.itsrm.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.itsrm.common.GeneralException;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The repository install's API against the H2 replacement, and the rules it rests on. */
public class SilentDatabaseInstallTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static String url;

    @BeforeClass
    public static void repositoryOnH2() throws Exception {
        // A file URL, unlike a plain in-memory one, keeps the data for every test of the class.
        url = "jdbc:h2:" + tmp.newFolder("h2") + "/TPCDB;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE";
        System.setProperty("tpc.db.url", url);
        System.setProperty("tpc.db.user", "tpc");        // the account the repository settings file names
        System.setProperty("tpc.db.password", "tpc");
    }

    @Test
    public void apiRegistersAServerAndItsRole() throws Exception {
        SilentDatabaseInstall sdi = new SilentDatabaseInstall();
        // terminateApi runs in finally, so the API is shut down even when an assertion fails.
        sdi.initializeApi((byte) 5, null, "localhost", "50000", "TPCDB", "TPC", "tpc", "tpc", 2);
        try {
            // A fresh server ID gets a row; the name and port written are then read back by that
            // ID.
            int id = sdi.getNewServerId();
            sdi.setServerRow(id, "datahost", 1.0, 0, 9549, 0, "pw");
            assertEquals("datahost", sdi.getServerName(id));
            assertEquals(9549, sdi.getServerPortNumber(id));
            // The role row ties the role name to a group name, and the lookup is done by role
            // name.
            sdi.setAuthRoleRow(7, "Disk Operator", "diskops", (short) 0);
            assertEquals("diskops", sdi.getAuthRoleGroupName("Disk Operator"));
        } finally {
            sdi.terminateApi();
        }
    }

    @Test
    public void apiNeedsAUser() {
        try {
            // An empty user, the seventh argument, is refused with this message ID.
            new SilentDatabaseInstall().initializeApi((byte) 5, null, "localhost", "50000", "TPCDB", "TPC", "", "tpc", 2);
            fail();
        } catch (SilentInstallException e) {
            assertEquals("initializeApi db user not specified", e.messageID);
        }
    }

    @Test
    public void repositoryConnectionFollowsTheSettingAndRestoresItsProperties() throws Exception {
        Properties p = new Properties();
        p.setProperty("user", "db2admin");
        // The driver property is set only around the constructor, so whatever it selects is
        // captured there. The jar path and URL given as arguments do not exist, yet getConnection
        // still reaches H2.
        System.setProperty("tpc.db.driver", "org.h2.Driver");
        RepositoryConnection rc = new RepositoryConnection(new String[] { "/nonexistent/db2jcc.jar" },
            "com.ibm.db2.jcc.DB2Driver", "jdbc:db2://nohost:50000/TPCDB", p);
        System.clearProperty("tpc.db.driver");
        Connection c = rc.getConnection(true);
        ResultSet rs = c.createStatement().executeQuery("SELECT 1");
        assertTrue(rs.next());
        rc.closeConnection(c);
        // Properties are saved, the password is spoiled, and then restored. The final
        // getConnection(false) succeeds only if restoreProperties undid the wrong password.
        rc.saveProperties();
        rc.setProperty("password", "wrong");
        rc.restoreProperties();
        rc.closeConnection(rc.getConnection(false));
    }

    @Test
    public void exceptionsCarryTheirMessageID() {
        SilentInstallException e = new SilentInstallException("INS2070E", null, "detail", new RuntimeException("cause"));
        assertEquals("INS2070E", e.messageID);
        String text = e.getMessage(new MessageFormatterSilentInstall(null, null));
        // The formatted text must begin with the ID, contain the detail and end with the cause's
        // message.
        assertTrue(text, text.startsWith("INS2070E") && text.contains("detail") && text.endsWith("cause"));
        // The no-argument constructor leaves messageID null.
        assertNull(new SilentInstallException().messageID);
    }

    @Test
    public void registryReadsInstallationsAndVersions() throws Exception {
        File home = tmp.newFolder("tpc");
        java.io.FileWriter w = new java.io.FileWriter(new File(home, "server.version"));
        w.write("4.1.1\n");
        w.close();
        File reg = tmp.newFile("registry");
        w = new java.io.FileWriter(reg);
        // The registry names the server home and instance 2, and tsrm.registry points at it until
        // the finally block clears it.
        w.write("server.home=" + home + "\nserver.instance=2\n");
        w.close();
        System.setProperty("tsrm.registry", reg.getPath());
        try {
            UnixTSRMRegistry r = new UnixTSRMRegistry();
            Installation inst = r.getServerInstallations();
            assertEquals(2, inst.tiInstanceID);
            inst.queryJARs();
            // queryJARs reads "4.1.1" from server.version into version 4 and modification 1.
            assertEquals(4, inst.tiServer.svVersion);
            assertEquals(1, inst.tiServer.svModification);
            // The registry lists no GUI or agent installation, so both come back null.
            assertNull(inst.tiGUI);
            assertNull(r.getAgentInstallations());
        } finally {
            System.clearProperty("tsrm.registry");
        }
    }

    @Test
    public void upgradeLogIsCreatedOnce() throws Exception {
        // A separate in-memory database, "upg", is opened without driver jars, so this test does
        // not touch the class's file database.
        RepositoryConnection rc = new RepositoryConnection(null, "org.h2.Driver", "jdbc:h2:mem:upg", new Properties());
        Connection c = rc.getConnection(true);
        // SET SCHEMA PUBLIC puts the upgrade log table in H2's default schema.
        c.createStatement().execute("SET SCHEMA PUBLIC");
        RepositoryAlter.createUpgradeLog(c, c.createStatement(), new com.syrerio.itsrm.common.SoftwareVersion());
        assertTrue(RepositoryAlter.hasFixpackColumn(c));
        try {
            // The table now exists, so a second creation must fail with a GeneralException naming
            // T_UPGRADE_LOG.
            RepositoryAlter.createUpgradeLog(c, c.createStatement(), new com.syrerio.itsrm.common.SoftwareVersion());
            fail();
        } catch (GeneralException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("T_UPGRADE_LOG"));
        }
        rc.closeConnection(c);
    }
}
