/*
 * Builds one datastore record for a hypervisor and passes it through the discover step's persist
 * call with a processor. It then checks that the processor recorded a database reference for the
 * record and that exactly one filesystem row with its computer id and mount point exists. The
 * class setup points the connection pool at an in-memory H2 database before any test runs and
 * closes the pool afterwards.
 */
package com.ibm.tpc.vmmgr.collection.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Datastores collected from a hypervisor are persisted by the step through the processor into H2. */
public class VMMgrDiscoverStepTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the row written during persistence is still there for the separate connection that
        // queries it below. NON_KEYWORDS lets the listed words be used as plain identifiers.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:vmmgrsteptest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Done after the URL property is set, so the pool the test later obtains is not one opened
        // before the property changed.
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        // The pool is closed before the property is cleared, so later test classes in the same JVM
        // neither reuse this pool nor read the in-memory URL.
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void datastoreListIsPersistedForItsHypervisor() throws Exception {
        // Clears the mapper's per-thread cache so mappings cached by earlier work on this thread
        // cannot affect this run.
        DBAttributeMapper.clearThreadLocalCache();
        HypervisorContainer mHost = new HypervisorContainer();
        mHost.setVendor("VMware, Inc.");
        mHost.setProduct("esx");
        mHost.setVersion("3.0.1");
        ObjectPropertyContainer mHba = new ObjectPropertyContainer("Datastore", "ds-1");
        mHba.addProperty(Datastore.MOUNT_POINT.name(), "/vmfs/volumes/ds-1");
        mHba.addProperty(Datastore.FILESYSTEM_TYPE.name(), "FILESYSTEM_TYPE_VMFS");
        // 77 matches PARAM_HYPERVISOR_ID below and the COMPUTER_ID the final query filters on.
        mHba.addProperty("computer_id", "77");
        mHba.addProperty("last_scan_time", "2026-12-12 10:00:00.0");
        VMMgrProcessor mProcessor = new VMMgrProcessor("scan9");
        // The processor writes database references into this map, and the first assertion reads
        // the datastore's entry from it.
        Map mRefs = new HashMap();
        mProcessor.setDBReferences(mRefs);
        Map mParams = new HashMap();
        mParams.put("PARAM_HYPERVISOR_CONTAINER", mHost);
        mParams.put("PARAM_HYPERVISOR_ID", "77");
        new VMMgrDiscoverStep(null, null, mProcessor).persistDataWithProcessor(Collections.singletonList(mHba), "9", mParams);
        // The processor is shut down before the checks, so they read what it left behind.
        mProcessor.shutdown();

        assertNotNull(mRefs.get(VMMgrProcessor.getDBReferenceKey(mHba)));
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(
                    "SELECT COUNT(*) FROM T_RES_FILESYSTEM WHERE COMPUTER_ID = 77 AND MOUNT_POINT = '/vmfs/volumes/ds-1'");
            rs.next();
            // Exactly one row, so a duplicate insert fails the test as surely as a missing one.
            assertEquals(1, rs.getInt(1));
        } finally {
            con.close();
        }
    }
}
