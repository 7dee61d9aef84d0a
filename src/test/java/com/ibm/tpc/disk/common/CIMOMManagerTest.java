/*
 * Exercises the CIMOMManager singleton against an in-memory H2 repository. It covers registering
 * an agent, updating it by URL, listing without passwords, testing a connection and deleting it,
 * plus a failed discovery and a refused URL. The registering test compares its IDs with
 * getCIMOMIDs, so it relies on the repository holding no other agent; the refusal test adds
 * nothing. cimom builds the CIMOM value that each call takes.
 */
package com.ibm.tpc.disk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.net.ServerSocket;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Registering, listing, testing and removing CIM agents, with the repository in H2. */
public class CIMOMManagerTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:cimommanagertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    private static CIMOM cimom(String pUrl, String pUser, String pPassword) {
        CIMOM mCimom = new CIMOM();
        mCimom.setServiceUrl(pUrl);
        mCimom.setUserId(pUser);
        mCimom.setPassword(pPassword);
        // Every agent built here gets the same interop namespace; only the URL, user and password
        // vary.
        mCimom.setInteropSchemaNamespace("interop");
        return mCimom;
    }

    @Test
    public void registerTestAndRemoveAnAgent() throws Exception {
        int mClosedPort;
        // Binding port 0 gets a free port, and closing the socket at once leaves an address where
        // nothing is expected to listen.
        ServerSocket mProbe = new ServerSocket(0);
        mClosedPort = mProbe.getLocalPort();
        mProbe.close();
        String mUrl = "https://127.0.0.1:" + mClosedPort;
        CIMOMManager mManager = CIMOMManager.getCIMOMManager();

        String[] mIDs = mManager.addCIMOMs(new CIMOM[] { cimom(mUrl, "cimuser", "secret") });
        // the same URL again updates the registration
        assertArrayEquals(mIDs, mManager.addCIMOMs(new CIMOM[] { cimom(mUrl, "cimadmin", "wrong") }));
        assertArrayEquals(mIDs, mManager.getCIMOMIDs());
        // The IDs come back as strings while the URL lookup answers an int, hence the parse.
        assertEquals(Integer.parseInt(mIDs[0]), mManager.getCIMOMIDforServiceURL(mUrl));

        CIMOM[] mListed = mManager.getCIMOMsWithoutPW();
        // The listing shows the user from the second registration, so that registration replaced
        // the first rather than adding a row.
        assertEquals("cimadmin", mListed[0].getUserId());
        assertNull(mListed[0].getPassword());
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet mRS = mCon.getConnection().createStatement().executeQuery("SELECT PASSWORD FROM T_RES_REGISTERED_CIMOM");
            mRS.next();
            assertNotEquals("wrong", mRS.getString(1)); // stored encrypted
        } finally {
            mCon.close();
        }

        // nothing listens there: the agent cannot be reached
        assertEquals(CIMOMConnectionStatus.UNKNOWN, mManager.testCIMOMConnectionWait(new CIMOM[] { cimom(mUrl, "cimadmin", "wrong") })[0]);
        // This call gets a text that is no URL and no credentials, and it answers UNCONFIGURED
        // rather than UNKNOWN.
        assertEquals(CIMOMConnectionStatus.UNCONFIGURED, mManager.testCIMOMConnection(new CIMOM[] { cimom("no url", null, null) })[0]);

        mManager.deleteCIMOMs(mIDs);
        assertEquals(0, mManager.getCIMOMIDs().length);
        // After deletion the URL lookup answers -1, its not-found value.
        assertEquals(-1, mManager.getCIMOMIDforServiceURL(mUrl));
    }

    @Test
    public void discoveryFromAnUnregisteredAgentHasTheFailedStatus() throws Exception {
        // ID 999 was never registered; the result reports status 1 and rc 1 rather than throwing.
        TPCAsyncResult mResult = CIMOMManager.getCIMOMManager().discoverDevicesFromCIMOM(new String[] { "999" });
        assertEquals(1, mResult.getStatus());
        assertEquals(1, mResult.getRc());
    }

    @Test
    public void agentWithoutUsableURLIsRefused() {
        try {
            // The URL has no scheme, so addCIMOMs throws InvalidParameterException with
            // HWN020003E.
            CIMOMManager.getCIMOMManager().addCIMOMs(new CIMOM[] { cimom("localhost:5989", "u", "p") });
            fail();
        } catch (InvalidParameterException e) {
            assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
        }
    }
}
