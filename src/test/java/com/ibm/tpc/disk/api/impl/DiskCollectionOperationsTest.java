/*
 * Checks that DiskCollectionOperations turns subsystem keys into the parameters it hands to the
 * discovery service, using a recording IDiscover registered under "DiscoverService". A probe of
 * "DS8K-4+1" is resolved against the subsystem row with ID 4. The caller gets back the result that
 * the service reports for the returned job ID. A discovery passes the CIMOM IDs as an array and
 * refuses null.
 */
package com.ibm.tpc.disk.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.IDiscover;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Probes and discoveries are handed to the discovery service with the subsystems' IDs. */
public class DiskCollectionOperationsTest {

    /** The discovery service: records the job it is given. */
    static class Discover implements IDiscover {
        /**
         * Holds the process name and parameters from the latest discover call; each call
         * overwrites them, so an assertion only sees the most recent job.
         */
        String process;
        Hashtable<?, ?> params;
        /**
         * The fixed result handed out for job "77"; the probe is expected to return a result equal
         * to it.
         */
        final TPCAsyncResult result = new TPCAsyncResult(2, 77);

        /**
         * Answers job ID "77" whatever process name is passed.
         */
        public String discover(String pProcessName, Hashtable<?, ?> pParameters) {
            process = pProcessName;
            params = pParameters;
            return "77";
        }

        /**
         * Any job ID other than "77" gets null.
         */
        public TPCAsyncResult getJobStatus(String pJobId) {
            return "77".equals(pJobId) ? result : null;
        }
    }

    /**
     * One instance is shared by both tests and stays registered for the whole class.
     */
    private static final Discover stDiscover = new Discover();

    @BeforeClass
    public static void repository() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:diskcollopstest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        // Seeds subsystem 4, named DS8K-4 with NAME_FORMAT 1; that is the row the key "DS8K-4+1"
        // refers to.
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            mCon.getConnection().createStatement().executeUpdate(
                    "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (4, 'DS8K-4', 1)");
            mCon.commit();
        } finally {
            mCon.close();
        }
        // Registered after the row is committed, and unregistered in close before the pool is
        // closed.
        ServiceRegistry.register("DiscoverService", stDiscover);
    }

    @AfterClass
    public static void close() throws Exception {
        ServiceRegistry.unregister("DiscoverService");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void probeIsHandedToTheDiscoveryService() {
        DiskCollectionOperations mOps = new DiskCollectionOperations(DiskManager.get());
        // The 3 passed here is expected to reach the service unchanged as COLLTYPE.
        assertEquals(stDiscover.result, mOps.probeStorageSubsystems(new String[] { "DS8K-4+1" }, 3));
        assertEquals("collectDataFromStorageSubsystem", stDiscover.process);
        // DEVICEID carries the numeric subsystem ID as a list of strings, while SUBSYSTEMID keeps
        // the caller's key as given.
        assertEquals(Arrays.asList("4"), stDiscover.params.get("DEVICEID"));
        assertEquals(Arrays.asList("DS8K-4+1"), stDiscover.params.get("SUBSYSTEMID"));
        assertEquals(3, stDiscover.params.get("COLLTYPE"));

        mOps.discoverStorageSubsystems(new String[] { "12" });
        assertEquals("dispatchDiscoveryProcess", stDiscover.process);
        // The CIMOM IDs arrive under CIMOMID_PARAM as a String array, not as a list.
        assertArrayEquals(new String[] { "12" }, (String[]) stDiscover.params.get("CIMOMID_PARAM"));
        try {
            // A null CIMOM list is refused with MissingParameterException instead of reaching the
            // service.
            mOps.discoverStorageSubsystems(null);
            fail("discovery without CIMOMs");
        } catch (MissingParameterException e) {
            // refused
        }
    }

    @Test
    public void subsystemWithoutNativeInterfaceTestsUnknown() {
        DiskCollectionOperations mOps = new DiskCollectionOperations(DiskManager.get());
        // No native interface is registered for subsystem 4 in this database, so the one key
        // passed yields a single UNKNOWN.
        assertArrayEquals(new SSConnectionInfoStatus[] { SSConnectionInfoStatus.UNKNOWN },
                mOps.testStorageSubsystems(new String[] { "DS8K-4+1" }));
    }
}
