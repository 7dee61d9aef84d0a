/*
 * Drives one volume creation from start to end through the strategy that
 * DiskControlOpStrategyFactory returns for the SVC6 type and VOL_CREATE. The class setup points
 * the connection pool at an in-memory H2 database in DB2 mode. It makes a temp base directory with
 * log and bin folders and inserts the subsystem, pool, job, device link, capability and I/O group
 * rows. It also registers a no-op event correlator. The test builds a token, an active job entry,
 * a device connection and the operation data, then prepares and runs the external process, which
 * cannot start. It hands that process to the post process and checks the results and the job log.
 */
package com.ibm.tpc.disk.control.napi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolCreationOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolModificationOD;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A virtual disk creation on an SVC through the strategy the factory picks, its external process and
 * post process; the device's command line client is not there, so nothing is created and the job log says so.
 */
public class DiskControlOpStrategyFactoryTest {

    /**
     * Temp directory set as tsnm.baseDir; the job log of run 9001 is placed under it and read back
     * at the end of the test.
     */
    private static File base;

    @BeforeClass
    public static void rows() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the rows inserted here are still there when the code under test opens its own
        // connection.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:ctlfactorytest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.environment", "Device_Server");
        base = Files.createTempDirectory("diskctl").toFile();
        new File(base, "log").mkdirs();
        new File(base, "bin").mkdirs();
        System.setProperty("tsnm.baseDir", base.getPath());
        // The existing pool is closed first so that the following getInstance does not hand out a
        // pool opened on another test class's database.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE) VALUES (41, 'svc-lab', 1, 21)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, INSTANCE_ID) VALUES (5, 41, 'mdg0', 'mdg0')");
            // LOG_FILE_NAME puts the log of run "12", job 9001, inside base, where the final
            // assertion reads it.
            s.executeUpdate("INSERT INTO T_RUN_JOBS (DEVICE_SERVER_RUN_ID, JOB_RUN_NUMBER, LOG_FILE_NAME) VALUES ('12', 9001, '"
                    + new File(base, "job9001.log").getPath() + "')");
            // Links device 41 to CLI id 3 and capability 2, the same ids the NAPI below gets
            // through setCliId and setSubsystemId, and the capability row that follows.
            s.executeUpdate("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID, CAPABILITY_ID) VALUES (41, 3, 2)");
            s.executeUpdate("INSERT INTO T_RES_CAPABILITY_DATA (CAPABILITY_DATA_ID, SUBSYSTEM_ID) VALUES (2, 41)");
            s.executeUpdate("INSERT INTO T_RES_IO_GROUP (GROUP_ID, SUBSYSTEM_ID, IO_GROUP_ID, NAME) VALUES (7, 41, 0, 'io_grp0')");
            con.commit();
        } finally {
            con.close();
        }
        // the event correlator only hears of the model update
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    // Any method called on the proxy returns null, so events sent during the
                    // operation reach no real correlator.
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void closePool() throws SQLException {
        // Unregistering the proxy and closing the pool keep later test classes from seeing this
        // correlator or this database.
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void volumeCreationWithoutDeviceClientCreatesNothing() throws Exception {
        // The instanceof check fixes which strategy the rest of the test exercises.
        IDiskControlOpStrategy op = DiskControlOpStrategyFactory.getControlOpStrategy(StorageSubsystemType.SVC6, ControlOperation.VOL_CREATE);
        assertTrue(op instanceof SVC6VolCreationOp);

        Token token = new Token("svc-lab", "Subsystem", 3, "test", 1, "admin");
        // Job id 9001 and run id "12" in the JobInfo form the same pair as the T_RUN_JOBS row,
        // which leads to the job log file.
        token.setJobId("9001");
        ServiceUtils.activeJobs.put("9001", new JobInfo("12", "9001", true));
        NAPI napi = new NAPI();
        napi.setDisplayName("svc-lab");
        napi.setNapiIP("127.0.0.1");
        napi.setCliId(Integer.valueOf(3));
        napi.setSubsystemId(Integer.valueOf(41));
        napi.setDeviceType(StorageSubsystemType.SVC6);

        // The pool key names mdg0 on svc-lab, and 1L << 30 is 1073741824 bytes, a 1 GiB volume.
        SVCVolModificationData data = new SVCVolModificationData("mdg0+svc-lab+1", 1L << 30);
        data.setName("vd_new");
        data.setIOGroupID("0");
        SVC6VolModificationOD od = new SVC6VolModificationOD(data);
        StorageSubsystem ss = new StorageSubsystem();
        ss.setSubsystemId(41);
        ss.setName("svc-lab");
        ss.setNameFormat((short) 1);
        od.setStorageSubsystem(ss);
        StoragePool pool = new StoragePool();
        pool.setPoolId(5);
        pool.setName("mdg0");
        od.setStoragePool(pool);
        od.setDeviceConnection(napi);

        // The same single-element list of operation data is passed to the post process later, so
        // both steps see the same request.
        BasicExternalProcess ep = op.prepareEPExecution(token, Integer.valueOf(41), Collections.singletonList(od));
        // no device command line client here: the process cannot start
        EPStatus st = ExternalProcessMgr.getInstance().runProcess(ep);
        assertEquals(EPStatus.FAILED, st.getStatus());

        // The post process gets the same ep and token, so it sees the failed run and writes to the
        // same job log.
        TPCAsyncResult[] results = op.getPostProcess(Collections.singletonList(od)).process(ep, token);
        assertTrue(results.length > 0);
        // the device client never ran: the create is reported failed with no volume, and the job log tells why
        assertEquals(0, results[0].getStatus());
        assertEquals(10001, results[0].getRc());
        // getResults holds an Object array whose first element is cast to VolumeID.
        assertNull(((VolumeID) ((Object[]) results[0].getResults())[0]).getStorageVolumeID());
        String log = new String(Files.readAllBytes(new File(base, "job9001.log").toPath()), "UTF-8");
        // The log text is the assertion message, so a failure prints what the log did contain.
        assertTrue(log, log.contains("could not be started"));
    }
}
