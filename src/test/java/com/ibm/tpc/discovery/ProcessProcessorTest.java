/*
 * Drives post processes run from the ProcessProcessor queue in a service host that has the
 * discovery and disk manager services over an H2 in-memory database. The setup seeds two
 * subsystems reached through registered native API rows, plus a third subsystem with two extents
 * that a CLI output file is persisted onto. Tests run in name order, so the failed probe runs
 * first and its sub jobs get the Router ids just after its own. The later tests bypass the
 * services and put a JobInfo straight on the queue through JobEngine, then poll until the job has
 * a response. The last one builds an external process whose output file is written into the base
 * directory, then queues the post process that reads it.
 */
package com.ibm.tpc.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.discovery.SVC_CLI_ExternalProcess;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.IDiscover;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The post processes of a probe run from the ProcessProcessor queue. Service host with the
 * discovery service and the disk manager (H2); a probe through the native API whose CLI process
 * can't start, and a post process over CLI output files.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the probe's requests are the first of the Router (run 1)
public class ProcessProcessorTest {

    /**
     * The single host of the class; it is static so the teardown can stop it.
     */
    private static TSNMServiceManager stManager;
    /**
     * Temporary directory used as tsnm.baseDir; job log files and the CLI output file are written
     * here.
     */
    private static File stBase;

    @BeforeClass
    public static void startServiceHost() throws Exception {
        // Created first because tsnm.baseDir below points to it.
        stBase = Files.createTempDirectory("probechain").toFile();
        System.setProperty("tpc.db.url", "jdbc:h2:mem:processprocessortest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", stBase.getPath());
        System.setProperty("tpc.services", "DiscoverService=com.ibm.tpc.discovery.Discover,DiskManagerService=com.ibm.tpc.disk.api.impl.DiskManager");
        // Closes any pool left by an earlier class, so the next pool opens on this class's URL.
        DBConnPoolDataSource.closeInstance();
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(ProcessProcessorTest.class.getClassLoader(),
                new Class<?>[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
                        return null;
                    }
                }));
        // Subsystems 1 and 2 are each linked through T_RES_NAPI2DEVICE to a registered native API,
        // ids 3 and 4 on two loopback addresses. The probe asks for both subsystems.
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE) VALUES (1, 'SVC-7', 1, 'svc7', 'SAN Volume Controller')");
        sql("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, IP_ADDRESS, DEVICE_TYPE, USER_ID, STATUS) VALUES (3, '127.0.0.1', 'SVC', 'admin', 0)");
        sql("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (1, 3)");
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE) VALUES (2, 'IBM.2810-7800123', 1, 'xiv2', 'XIV')");
        sql("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, IP_ADDRESS, DEVICE_TYPE, USER_ID, STATUS) VALUES (4, '127.0.0.2', 'XIV', 'admin', 0)");
        sql("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (2, 4)");
        // the subsystem of the CLI output: two managed disks, the first one used by virtual disk 601
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE, CODE_LEVEL, TYPE) VALUES (61, 'svc-lab-4', 1, 21, 6, 'Storage Virtualizer')");
        // Managed disks 701 and 702 of subsystem 61, the ids the persistence test counts rows for.
        sql("INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, SUBSYSTEM_ID, NAME, TOTAL_CAPACITY) VALUES (1, 701, 61, 'mdisk0', 1000)");
        sql("INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, SUBSYSTEM_ID, NAME, TOTAL_CAPACITY) VALUES (2, 702, 61, 'mdisk1', 2000)");
        sql("INSERT INTO T_RES_VOLUME2EXTENT (STORAGE_EXTENT_ID, VOLUME_ID) VALUES (701, '601')");
        // Must come after the properties and rows, which the services read when they start.
        stManager = TSNMServiceManager.getInstance();
        stManager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        stManager.stop();
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.services");
        System.clearProperty("tpc.db.url");
    }

    private static void sql(String pSQL) throws Exception {
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            mCon.getConnection().createStatement().executeUpdate(pSQL);
            mCon.commit();
        } finally {
            mCon.close();
        }
    }

    /**
     * Reads the first row and joins its columns with "|", for example "9|9|9|9"; a null column
     * appears as "null".
     */
    private static String one(String pSQL) throws Exception {
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet mRS = mCon.getConnection().createStatement().executeQuery(pSQL);
            mRS.next();
            String mRow = mRS.getString(1);
            for (int i = 2; i <= mRS.getMetaData().getColumnCount(); i++)
                mRow += "|" + mRS.getString(i);
            return mRow;
        } finally {
            mCon.close();
        }
    }

    @Test
    public void failedProbeIsFinishedByItsPostProcess() throws Exception {
        // The port is not kept by the setup, so it is read here after the host has started.
        int mPort = stManager.getListenerPort();
        IDiscover mDiscover = (IDiscover) ServiceRegistry.bind("localhost", mPort, "DiscoverService", IDiscover.class);
        IDiskManagerService mDisk = (IDiskManagerService) ServiceRegistry.bind("localhost", mPort, "DiskManagerService", IDiskManagerService.class);
        // One probe over two subsystems. It is polled at most 100 times, 100 ms apart, about 10 s.
        TPCAsyncResult mProbe = mDisk.probeStorageSubsystems(new String[] { "SVC-7+1", "IBM.2810-7800123+1" }, Integer.valueOf(2));
        TPCAsyncResult mDone = mDiscover.getJobStatus(String.valueOf(mProbe.getJobId()));
        for (int i = 0; i < 100 && mDone.getStatus() == -1; i++) {
            Thread.sleep(100);
            mDone = mDiscover.getJobStatus(String.valueOf(mProbe.getJobId()));
        }
        System.out.println("probe job " + mProbe.getJobId() + ": rc " + mDone.getRc() + " status " + mDone.getStatus() + " results " + java.util.Arrays.toString(mDone.getResults()));
        // the job ends with its post processes (SVC_CLI_PostProcess, XIV_CLI_PostProcess from the queue): the CLI process could not start
        assertEquals(Request.FAILED, mDone.getStatus());
        // The job takes the return code of its failed post processes, 10001, not a code of its
        // own.
        assertEquals(10001, mDone.getRc());
        // Probe and collection status are both 9 on subsystems 1 and 2.
        assertEquals("9|9|9|9", one("SELECT A.PROBE_STATUS, A.COLLECTION_STATUS, B.PROBE_STATUS, B.COLLECTION_STATUS FROM T_RES_STORAGE_SUBSYSTEM A, T_RES_STORAGE_SUBSYSTEM B WHERE A.SUBSYSTEM_ID = 1 AND B.SUBSYSTEM_ID = 2"));
        // Sub job results are keyed "jobId:subJobId"; for job 1 these are "1:2" and "1:3".
        for (int i = 1; i <= 2; i++) // the sub jobs (requests 2, 3 of run 1) failed (10001)
            assertEquals(10001, ((TPCResult) ServiceUtils.jobResults.get(mProbe.getJobId() + ":" + (mProbe.getJobId() + i))).getRc());
        // the job log rows of the job and its sub jobs, one log file for the run
        assertEquals("3|1|10001", one("SELECT COUNT(*), COUNT(DISTINCT LOG_FILE_NAME), MAX(RETURN_CODE) FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = '" + mProbe.getJobId() + "'"));
        for (File bLog : stBase.listFiles())
            if (bLog.getName().endsWith(".log"))
                System.out.println(bLog + ": " + new String(Files.readAllBytes(bLog.toPath()), "UTF-8"));
        // the lock of the probe is released
        assertTrue(DeviceProbeLock.getInstance().lock((short) 117, "SVC-7+1", "1", DeviceProbeLock.getDiskManagerTraceLogger()));
        assertTrue(DeviceProbeLock.getInstance().lock((short) 117, "IBM.2810-7800123+1", "1", DeviceProbeLock.getDiskManagerTraceLogger()));
    }

    @Test
    public void napiDiscoveryRunsItsPostProcessFromTheQueue() throws Exception {
        // The call returns a finished result, so it is checked at once without polling.
        TPCAsyncResult mDone = NAPIManager.getNAPIManager().discoverDevicesFromNAPI();
        System.out.println("NAPI discovery job " + mDone.getJobId() + ": rc " + mDone.getRc() + " status " + mDone.getStatus());
        // the job ends with its post process, which finds the discovery process failed
        assertEquals(Request.FAILED, mDone.getStatus());
        // The single sub job, id jobId+1, holds the failed discovery's code 10001.
        assertEquals(10001, ((TPCResult) ServiceUtils.jobResults.get(mDone.getJobId() + ":" + (mDone.getJobId() + 1))).getRc());
    }

    @Test
    public void jobOfAnUnknownProcessFails() throws Exception {
        // A job whose process name is not known to the queue.
        JobInfo mJob = new JobInfo();
        mJob.setDiscoverRequest("unknown");
        mJob.setResourceQueue(ProcessProcessor.queueName);
        mJob.setRequest(new ObjectResponse(new Object[] { "noSuchPostProcess", new Hashtable<String, Object>() }, mJob));
        JobEngine.getInstance().addJob(mJob);
        // Polled at most 100 times, 100 ms apart; the job still gets a response, but with null
        // data and not marked successful.
        for (int i = 0; i < 100 && mJob.getResponse() == null; i++)
            Thread.sleep(100);
        assertEquals(null, mJob.getResponse().getData());
        assertTrue(!mJob.isSuccessful());
    }

    @Test
    public void postProcessJobFromTheQueuePersistsTheCLIOutput() throws Exception {
        // Native API entry for subsystem 61, whose display name matches the seeded name svc-lab-4.
        NAPI mNapi = new NAPI();
        mNapi.setDisplayName("svc-lab-4");
        mNapi.setNapiIP("127.0.0.1");
        mNapi.setCliId(Integer.valueOf(8));
        mNapi.setSubsystemId(Integer.valueOf(61));
        mNapi.setDeviceType(StorageSubsystemType.SVC6);
        JobInfo mJob = new JobInfo();
        SVC_CLI_ExternalProcess mEP = new SVC_CLI_ExternalProcess(new Request(77, "5", null, null, true, false, true, null, 1, 61, "probe"), mNapi, mJob, "CP1");
        // what the device's command line client left behind
        mEP.setWorkingDir(stBase.getPath());
        // The output file is written under the name the external process reports, in the working
        // directory set above.
        FileWriter mOut = new FileWriter(new File(stBase, mEP.getOutputFilename()));
        // The CLI output holds one cluster property row; its elementname value "lab four" becomes
        // the subsystem's DISPLAY_NAME, as asserted below.
        mOut.write("##Syntax version,6.1\nPropertyList,cluster\nname,elementname\nsvc-lab-4,lab four\n");
        mOut.close();
        // The process is marked successful and complete before the job is queued, so the post
        // process finds it already finished.
        mEP.setStatus(new EPStatus(EPStatus.SUCCESS));
        mEP.notifyProcessComplete();
        // The post process reads these keys: the native API, the external process, the device id,
        // and the subsystem id "svc-lab-4+1".
        Hashtable<String, Object> mParams = new Hashtable<String, Object>();
        mParams.put("NAPI", mNapi);
        mParams.put("ExternalProcess", mEP);
        mParams.put("DEVICEID", "61");
        mParams.put("SUBSYSTEMID", "svc-lab-4+1");
        mJob.setDiscoverRequest("probechain");
        mJob.setResourceQueue(ProcessProcessor.queueName);
        mJob.setRequest(new ObjectResponse(new Object[] { "SVC_CLI_PostProcess", mParams }, mJob));
        JobEngine.getInstance().addJob(mJob);
        // Polled at most 200 times, 100 ms apart, about 20 s.
        for (int i = 0; i < 200 && mJob.getResponse() == null; i++)
            Thread.sleep(100);
        assertEquals(0, ((TPCResult) mJob.getResponse().getData()).getRc());
        assertTrue(mJob.isSuccessful());
        // "lab four|1|2": the display name from the output, one T_RES_CHUNK row, and two
        // T_STAT_DISK rows for disks 701 and 702.
        assertEquals("lab four|1|2", one("SELECT DISPLAY_NAME, (SELECT COUNT(*) FROM T_RES_CHUNK WHERE DISK_ID IN (701, 702)),"
                + " (SELECT COUNT(*) FROM T_STAT_DISK WHERE DISK_ID IN (701, 702)) FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 61"));
        // After a successful post process, the probe status of subsystem 61 is 0.
        assertEquals("0", one("SELECT PROBE_STATUS FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 61"));
    }
}
