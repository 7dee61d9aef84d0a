/*
 * Starts the service manager with only the device server monitor over an in-memory H2 database
 * seeded with a license row and two storage subsystem rows. The loader builds attribute groups
 * from a one-line query file, and the client answers a DATA request for the SQL group over
 * redirected standard input and output. The test checks the group's metadata (column types and
 * names) and the rows sent, including a NULL name sent as an empty cell and a timestamp in the
 * agent's numeric form. One manager, started and stopped at class level, is shared by the test.
 */
package com.ibm.tpc.integration.itm.client.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.log.PDLogger;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.integration.itm.client.AttributeGroup;
import com.ibm.tpc.integration.itm.client.ITMClient;
import com.ibm.tpc.srvmon.api.impl.DevSrvMonitorService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitoring-agent provider against the device server monitor of the service host: a SQL group of the query file is
 * built from the query's columns and answers the agent's DATA request with the query's rows.
 */
public class QueryServiceAttributeGroupLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared by start, stop and the test, which reads its listener port.
     */
    private static TSNMServiceManager manager;

    @BeforeClass
    public static void start() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows
        // inserted here are still there for the service; NON_KEYWORDS lets ARRAY, OFFSET and VALUE
        // be used as identifiers; MODE sets a compatibility mode.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:itmquery;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // Only the device server monitor is listed, so it is the one service the manager starts.
        System.setProperty("tpc.services", "DevSrvMonitor=" + DevSrvMonitorService.class.getName());
        // Drops any pool left from earlier so the pool used below is built after the database URL
        // above is set.
        DBConnPoolDataSource.closeInstance();
        manager = TSNMServiceManager.getInstance();
        // Port 0 here; the test reads the actual port back through getListenerPort when it builds
        // the server entry.
        manager.start(0);
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        con.getConnection().createStatement().executeUpdate("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // Row 78 has a NULL name so the output can be checked for the empty cell it becomes.
        con.getConnection().createStatement().executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME) VALUES (77, 'ds8k'), (78, NULL)");
        con.commit();
        con.close();
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    @Test
    public void sqlGroupAnswersTheRowsOfItsQuery() throws Exception {
        File queries = tmp.newFile("sql_queries.properties");
        // The key SUBSYSTEMS_DATA is followed by three '#'-separated fields, the last being the
        // SQL; the fixed TIMESTAMP column gives a known value for the conversion check.
        Files.write(queries.toPath(), "SUBSYSTEMS_DATA=SUB#storage subsystems#SELECT SUBSYSTEM_ID, NAME, TIMESTAMP '2008-03-05 14:07:09' AS SEEN FROM T_RES_STORAGE_SUBSYSTEM ORDER BY SUBSYSTEM_ID\n".getBytes());
        // The server entry named tpc1 supplies the first cell of each row ("ROW 1 tpc1 ..."),
        // which is why metadata index 1 is SUBSYSTEM_ID (numeric) and index 2 is NAME.
        QueryServiceAttributeGroupLoader loader = new QueryServiceAttributeGroupLoader(queries.getPath(),
                TPCServer.newInstance("tpc1", "localhost", manager.getListenerPort(), "secret"), new PDLogger("itmquerytest"));
        AttributeGroup[] groups = loader.getAttributeGroups();
        assertEquals("the SQL group was built", 1, groups.length);
        assertEquals("numeric", groups[0].getMetaData()[1].getType());
        assertEquals("NAME", groups[0].getMetaData()[2].getName());

        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            // SHUTDOWN after the one DATA request lets registerAttributeGroups return so the
            // captured output can be checked.
            System.setIn(new ByteArrayInputStream("DATA SUBSYSTEMS_DATA\nSHUTDOWN\n".getBytes()));
            System.setOut(new PrintStream(buf, true));
            new ITMClient().registerAttributeGroups(groups);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String answer = buf.toString();
        // a time stamp goes to the agent as century digit (1 for 20xx) + YYMMDDHHMMSS + milliseconds
        assertTrue(answer, answer.contains("ROW 1 tpc1\t77\tds8k\t1080305140709000\nROW 1 tpc1\t78\t\t1080305140709000\nEND 1 2"));
    }
}
