/*
 * Tests the hypervisor discovery of VMCollectionOperations against an in-memory H2 database in DB2
 * mode. Class setup points the tpc.db.url property at that database and drops any pool instance
 * built earlier, and teardown does the same in reverse. The first test stores a datasource row
 * whose port has no listener, runs the asynchronous discovery job to its end and checks the
 * sub-job message. It then checks that an unknown id and an empty id array are rejected. The
 * second test stores a datasource through the private store method and overrides runProcess to
 * capture which password reaches the job.
 */
package com.ibm.tpc.vmmgr.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.sql.Statement;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** VM manager discovery job against a stored datasource whose VirtualCenter is not there; bad datasource ids. */
public class VMCollectionOperationsTest {

    @BeforeClass
    public static void useMemoryDatabase() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
        // row committed below is still there when the job reads it.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:vmcolltest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Without this, a pool opened earlier in the same JVM with another URL could be reused.
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws Exception {
        // The pool is closed before the property is cleared, so a later test class does not get a
        // pool bound to this in-memory database.
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void discoverOfUnreachableDatasourceEndsFailed() throws Exception {
        // Binding port 0 takes a free port and closing it releases it, so normally nothing is
        // listening on that port when discovery connects.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        DBConnection con = ServiceUtils.getConnection();
        Statement st = con.getConnection().createStatement();
        // Datasource id 3 is the id passed as the string "3" to discoverHypervisors below.
        st.executeUpdate("INSERT INTO T_RES_VMWARE_DATA_SOURCE (VMWARE_DATA_SOURCE_ID, HOST, PORT, USER_NAME, TYPE) VALUES (3, '127.0.0.1', " + port + ", 'u', 1)");
        con.commit();
        con.close();

        VMCollectionOperations ops = new VMCollectionOperations(null);
        ops.initialize();
        // The call returns at once with a job id, and waitForJobToComplete blocks until that job
        // has ended and gives its final result.
        TPCAsyncResult r = ops.discoverHypervisors(new String[] { "3" });
        TPCAsyncResult done = ServiceUtils.waitForJobToComplete(String.valueOf(r.getJobId()));
        assertEquals(1, done.getStatus());
        assertEquals(1, done.getSubJobResults().length);
        assertEquals("BTAVM1503E", done.getSubJobResults()[0].getTPCMessage().getMsgId());
        System.out.println("discover: " + done.getSubJobResults()[0].getTPCMessage());

        // Id 99 has no stored row, so the exception is thrown by discoverHypervisors itself,
        // before any job is created.
        try {
            ops.discoverHypervisors(new String[] { "99" });
            fail("unknown datasource");
        } catch (InvalidParameterException e) { }
        try {
            ops.discoverHypervisors(new String[0]);
            fail("no datasource");
        } catch (MissingParameterException e) { }
    }

    @Test
    public void discoverOfAStoredDatasourceLogsInWithItsPassword() throws Exception {
        // store is private and is reached by reflection; it returns the new datasource id as an
        // Integer.
        Method store = VMDatasourceManager.class.getDeclaredMethod("store", VMWareDatasource.class);
        store.setAccessible(true);
        int id = ((Integer) store.invoke(VMDatasourceManager.getInstance(), new VMWareDatasource("vc.stored", 443, "admin", "pw"))).intValue();
        final String[] password = new String[1];
        // Overriding runProcess keeps the job from contacting any server and records the password
        // of the datasource handed over under PARAM_VM_DATASOURCE.
        VMCollectionOperations ops = new VMCollectionOperations(null) {
            TPCAsyncResult runProcess(int pJobId, String pProcessName, Map pParameters) {
                password[0] = ((VMDatasourceHypervisors) pParameters.get("PARAM_VM_DATASOURCE")).getDataSource().getPassword();
                return new TPCAsyncResult(0, pJobId);
            }
        };
        TPCAsyncResult r = ops.discoverHypervisors(new String[] { String.valueOf(id) });
        ServiceUtils.waitForJobToComplete(String.valueOf(r.getJobId()));
        assertEquals("pw", password[0]);
        // A lookup by host gives a null password, while the job received the stored one, so
        // getVMwareDatasources does not hand the password out.
        assertEquals(null, VMDatasourceManager.getInstance().getVMwareDatasources(new String[] { "vc.stored" })[0].getPassword());
    }
}
