/*
 * Checks that a registered NAPI row can be keyed either by its NAPI id or by its IP address: a row
 * inserted with both is read back and updated with only the address set, an unknown address reads
 * as false, and a lookup with neither key throws. The whole test runs on one pooled connection,
 * commits at the end and closes it in finally.
 */
package com.ibm.tpc.infrastructure.database.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The NAPI manager finds and marks a registered NAPI by its address when it has no NAPI id at hand. */
public class RegisteredNapiTest {

    @BeforeClass
    public static void useMemoryDatabase() {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:regnapitest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
    }

    @AfterClass
    public static void closePool() throws SQLException {
        // Closing the pool before clearing the URL leaves no pool on this class's database for
        // later test classes.
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void napiIsFoundAndMarkedByAddress() throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            RegisteredNapi row = new RegisteredNapi();
            row.setNapiId(7);
            row.setIpAddress("192.0.2.10");
            row.setUserId("superuser");
            row.setSoftwareLevel("7.1.0.3");
            row.setStatus(SSConnectionInfoStatus.SUCCESS.toID());
            assertTrue(row.insert(con));

            RegisteredNapi byIp = new RegisteredNapi();
            byIp.setIpAddress("192.0.2.10");
            // Only the address is set, so retrieve must find the row by address and fill in id,
            // user and software level.
            assertTrue(byIp.retrieve(con));
            assertEquals(7, byIp.getNapiId());
            assertEquals("superuser", byIp.getUserId());
            assertEquals("7.1.0.3", byIp.getSoftwareLevel());

            RegisteredNapi mark = new RegisteredNapi();
            mark.setIpAddress("192.0.2.10");
            mark.setStatus(SSConnectionInfoStatus.PENDING_DELETION.toID());
            // The update also finds its row by address alone; exactly one row changes.
            assertEquals(1, mark.update(con));
            assertTrue(byIp.retrieve(con));
            // The stored status id is mapped back to its enum constant before comparing.
            assertEquals(SSConnectionInfoStatus.PENDING_DELETION, SSConnectionInfoStatus.getStatus(byIp.getStatus()));

            RegisteredNapi other = new RegisteredNapi();
            other.setIpAddress("192.0.2.99");
            // An address with no row gives false, not an exception.
            assertFalse(other.retrieve(con));
            try {
                // With neither id nor address set there is no key to search by, so an SQLException
                // is expected.
                new RegisteredNapi().retrieve(con);
                fail("a NAPI without id or address was looked up");
            } catch (SQLException expected) {
            }
            con.commit();
        } finally {
            con.close();
        }
    }
}
