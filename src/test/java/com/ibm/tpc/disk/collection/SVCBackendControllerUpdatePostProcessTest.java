/*
 * Seeds ports of subsystems 7 and 9 and three backend controllers whose PORT_WWNS holds a
 * bracketed, comma-separated WWN list. It then runs SVCBackendControllerUpdatePostProcess for
 * device 7. Controller 10 lists 5005076BB1, the port of subsystem 9, so it must reference 9 even
 * though its other WWN matches no port. Controller 11 lists only a port of subsystem 7 and stays
 * null. Controller 12 belongs to subsystem 8 and is not touched. Without DEVICEID the step returns
 * 1.
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Backend controllers of an SVC probe get the subsystem owning their target ports, on H2 rows. */
public class SVCBackendControllerUpdatePostProcessTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:bectest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * All statements run on one Statement and are committed together at the end.
     */
    private static void exec(String... sqls) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            for (String sql : sqls) {
                s.executeUpdate(sql);
            }
            con.commit();
        } finally {
            con.close();
        }
    }

    /**
     * Formats each row as "a=b", separated by spaces, and trims the trailing space. A SQL NULL
     * appears as "null", because getString returns null and StringBuilder.append writes that as
     * "null".
     */
    private static String query(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
            }
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    @Test
    public void controllerReferencesTheSubsystemOwningItsPort() throws Exception {
        exec("INSERT INTO T_RES_PORT (PORT_ID, SUBSYSTEM_ID, NAME) VALUES (1, 7, '50050768AA')",
                "INSERT INTO T_RES_PORT (PORT_ID, SUBSYSTEM_ID, NAME) VALUES (2, 9, '5005076BB1')",
                "INSERT INTO T_RES_BACKEND_CONTROLLER (BACKEND_CONTROLLER_ID, SUBSYSTEM_ID, PORT_WWNS) VALUES (10, 7, '[5005076XX0, 5005076BB1]')",
                // a controller whose ports are only the SVC's own stays unresolved
                "INSERT INTO T_RES_BACKEND_CONTROLLER (BACKEND_CONTROLLER_ID, SUBSYSTEM_ID, PORT_WWNS) VALUES (11, 7, '[50050768AA]')",
                "INSERT INTO T_RES_BACKEND_CONTROLLER (BACKEND_CONTROLLER_ID, SUBSYSTEM_ID, PORT_WWNS) VALUES (12, 8, '[5005076BB1]')");
        Map params = new HashMap();
        params.put("DEVICEID", "7");
        assertEquals(0, new SVCBackendControllerUpdatePostProcess().process(null, params).getRc());
        // Controller 10 resolves to 9 through its match on port 2. Controller 12 stays null
        // although its WWN matches too, because only controllers of device 7 are processed.
        assertEquals("10=9 11=null 12=null",
                query("SELECT BACKEND_CONTROLLER_ID, REFERENCED_SUBSYSTEM_ID FROM T_RES_BACKEND_CONTROLLER ORDER BY 1"));
    }

    @Test
    public void missingDeviceIdFailsTheStep() throws Exception {
        assertEquals(1, new SVCBackendControllerUpdatePostProcess().process(null, new HashMap()).getRc());
    }
}
