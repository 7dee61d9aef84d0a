/*
 * Checks the read-only query wrapper on an in-memory H2 pool. A select whose text holds "<" and
 * whose second column is null comes back through RS2XML as a document with a column header and one
 * escaped data row. A delete is refused with SQLException already when the wrapper is constructed.
 */
package com.ibm.tpc.srvmon.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

/** The monitor's SQL access: only reading queries run, and their rows come back as XML. */
public class ReadOnlyQueryTest {

    @BeforeClass
    public static void pool() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:roqtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closing the shared pool makes the next getInstance open a pool for the URL just set.
        DBConnPoolDataSource.closeInstance();
    }

    private static DBConnection connection() throws SQLException {
        return (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
    }

    @Test
    public void selectRowsComeBackAsXml() throws Exception {
        // One row: the 3-character VARCHAR a<b, escaped as a&lt;b, and a null INTEGER, which the
        // XML writes as NULL.
        ReadOnlyQuery q = new ReadOnlyQuery("select 'a<b' as NAME, cast(null as int) as N from (values(1))", connection());
        DBResultSet rs = q.execute();
        RS2XML x = new RS2XML();
        String xml = x.getResultXML(rs);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<q_res>\n<t_head><cc>2</cc><cs>\n"
                + "<c name=\"NAME\"><ty_name>VARCHAR</ty_name><prec>3</prec>"));
        assertTrue(xml, xml.contains("<c name=\"N\"><ty_name>INTEGER</ty_name>"));
        assertTrue(xml, xml.endsWith("</cs></t_head>\n<data>\n<row><c>a&lt;b</c><c>NULL</c></row>\n</data>\n</q_res>\n"));
        q.closeAll();
    }

    @Test
    public void writingStatementsAreRefused() throws Exception {
        DBConnection con = connection();
        try {
            // The leading spaces before delete do not get it past the check, and the constructor
            // throws.
            new ReadOnlyQuery("  delete from T_RES_SERVER", con);
            fail("delete accepted");
        } catch (SQLException expected) {
        } finally {
            con.close();
        }
    }
}
