/*
 * Starts one service host in this JVM, with the discovery, disk manager and tape manager services
 * over a named H2 in-memory database, and runs discovery jobs through it. The tests start jobs
 * either remotely, through proxies bound to the host's listener port, or directly, through a new
 * Discover instance. The class setup seeds the rows, system properties, security context and a
 * no-op event correlator before the host starts, and the teardown stops the host before closing
 * the pool. Remote tests poll getJobStatus until the status leaves -1. Local tests register their
 * own DiscoverProcess with the Router and hold it on a latch, so the job can be seen while it
 * runs. All tests share the one database, so rows written by one job stay visible to later tests.
 */
package com.ibm.tpc.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.IDiscover;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.tape.api.ITapeManagerService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The discovery service as the service host runs it with the disk and tape managers (H2): a probe
 * of a subsystem and a tape library discovery run as its jobs, and the job status reports the
 * failure of the device that is not there.
 */
public class DiscoverTest {

    /**
     * The single host of the class; it is static so the teardown can stop the instance the setup
     * started.
     */
    private static TSNMServiceManager stManager;
    /**
     * Listener port read back after start(0); every remote test binds its service proxies to it.
     */
    private static int stPort;

    @BeforeClass
    public static void startServiceHost() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while no connection is open,
        // so rows inserted here are still there when the services connect. NON_KEYWORDS lets those
        // words be used as column names.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:discovertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // Comma-separated name=class pairs for the services the host loads; the tests bind by
        // these names, so renaming one here breaks its bind.
        System.setProperty("tpc.services", "DiscoverService=com.ibm.tpc.discovery.Discover,DiskManagerService=com.ibm.tpc.disk.api.impl.DiskManager,"
                + "TapeManagerService=com.ibm.tpc.tape.TapeManagerService");
        // Closes any pool left open by an earlier class in the same JVM, so the next getInstance
        // opens a pool on the URL just set.
        DBConnPoolDataSource.closeInstance();
        // The default context uses the same password as tpc.host.auth.password above.
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        // Every method of this proxy returns null, so discovery's calls into the event correlator
        // do nothing.
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(DiscoverTest.class.getClassLoader(),
                new Class<?>[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
                        return null;
                    }
                }));
        // The subsystem the probe test asks for as "SVC-7+1".
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME) VALUES (1, 'SVC-7', 1, 'svc7')");
        // Registered CIMOM 2, whose id the tape discovery test passes as "2"; nothing listens at
        // its URL.
        sql("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL) VALUES (2, 'http://127.0.0.1:5988')");
        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // Must come after the properties and rows above, which the services read when they start.
        stManager = TSNMServiceManager.getInstance();
        stManager.start(0);
        stPort = stManager.getListenerPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        // The host is stopped before the pool is closed, so no running service is left holding a
        // pooled connection.
        stManager.stop();
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.services");
        System.clearProperty("tpc.db.url");
    }

    /**
     * Runs one update and commits it. The finally block returns the connection to the pool even
     * when the statement throws.
     */
    private static void sql(String pSQL) throws Exception {
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            mCon.getConnection().createStatement().executeUpdate(pSQL);
            mCon.commit();
        } finally {
            mCon.close();
        }
    }

    /** The status of the job once it is done, polled through the remote discovery service. */
    private static TPCAsyncResult finished(IDiscover pDiscover, TPCAsyncResult pStarted) throws Exception {
        // getJobStatus takes the job id as a string.
        String mJob = String.valueOf(pStarted.getJobId());
        TPCAsyncResult mStatus = pDiscover.getJobStatus(mJob);
        // A status of -1 means the job is still running. There are at most 200 polls 100 ms apart,
        // about 20 s; after that the last status is returned as it is, so a stuck job fails the
        // caller's assertions instead of hanging the test.
        for (int i = 0; i < 200 && mStatus.getStatus() == -1; i++) {
            Thread.sleep(100);
            mStatus = pDiscover.getJobStatus(mJob);
        }
        return mStatus;
    }

    @Test
    public void probeAndTapeDiscoveryRunAsJobsThatReportTheMissingDevices() throws Exception {
        // Calls through these proxies go over the host's listener, the same path a remote client
        // takes.
        IDiscover mDiscover = (IDiscover) ServiceRegistry.bind("localhost", stPort, "DiscoverService", IDiscover.class);
        IDiskManagerService mDisk = (IDiskManagerService) ServiceRegistry.bind("localhost", stPort, "DiskManagerService", IDiskManagerService.class);
        // The probe returns a job handle at once; a positive id shows that a job was queued.
        TPCAsyncResult mProbe = mDisk.probeStorageSubsystems(new String[] { "SVC-7+1" }, Integer.valueOf(2));
        assertTrue(mProbe.getJobId() > 0);
        // The status is read from the discovery service, which runs the job, not from the disk
        // manager that started it.
        TPCAsyncResult mDone = finished(mDiscover, mProbe);
        System.out.println("probe job " + mProbe.getJobId() + ": rc " + mDone.getRc() + " status " + mDone.getStatus() + " results " + java.util.Arrays.toString(mDone.getResults()));
        // The job ends FAILED, not SUCCESS, and its return code is 1.
        assertEquals(Request.FAILED, mDone.getStatus());
        assertEquals(1, mDone.getRc()); // the subsystem has no native API to probe it through

        ITapeManagerService mTape = (ITapeManagerService) ServiceRegistry.bind("localhost", stPort, "TapeManagerService", ITapeManagerService.class);
        // Discovers tape libraries through registered CIMOM 2; nothing listens at that CIMOM's
        // address.
        TPCAsyncResult mDiscovery = mTape.discoverTapeLibraries(new String[] { "2" });
        mDone = finished(mDiscover, mDiscovery);
        System.out.println("tape discovery job " + mDiscovery.getJobId() + ": rc " + mDone.getRc() + " status " + mDone.getStatus());
        assertEquals(Request.FAILED, mDone.getStatus());
        assertEquals(1, mDone.getRc()); // the CIMOM does not answer
    }

    @Test
    public void autoDiscoveryOfALoopbackRangeRunsAsAJobAndFindsNoSubsystem() throws Exception {
        IDiscover mDiscover = (IDiscover) ServiceRegistry.bind("localhost", stPort, "DiscoverService", IDiscover.class);
        Hashtable<String, Object> mParams = new Hashtable<String, Object>();
        mParams.put("AUTODISCOVERY", "true");
        mParams.put("IPADDRESS", new String[][] { { "127.0.0.1" }, { "127.0.0.3" } });
        String mJob = mDiscover.discover("SSAutoDiscovery", mParams);
        // discover returns only the job id string, so a TPCAsyncResult with status -1 and that id
        // is built to reuse finished.
        TPCAsyncResult mDone = finished(mDiscover, new TPCAsyncResult(-1, Long.parseLong(mJob)));
        assertEquals(Request.SUCCESS, mDone.getStatus());
        assertEquals(0, mDone.getRc());
        // no DS8000, XIV or SVC answers there (their device and CIM clients are stand-ins that never connect)
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // An empty table shows the scan completed with rc 0 but recorded no device.
            ResultSet mRS = mCon.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM T_RES_AUTODISCOVERED_DEVICES");
            assertTrue(mRS.next());
            assertEquals(0, mRS.getInt(1));
            // the job log its row names has the scan's messages
            PreparedStatement mPS = mCon.getConnection().prepareStatement("SELECT LOG_FILE_NAME FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = ?");
            mPS.setString(1, mJob);
            mRS = mPS.executeQuery();
            assertTrue(mRS.next());
            String mLog = new String(Files.readAllBytes(Paths.get(mRS.getString(1))), "UTF-8");
            // The whole log is the failure message, so a failing run prints what the scan wrote.
            assertTrue(mLog, mLog.contains("BTADS0064I Starting scan of Storage Subsystems from 127.0.0.1 to 127.0.0.3")
                    && mLog.contains("BTADS0087I") && mLog.contains("BTADS0088I"));
        } finally {
            mCon.close();
        }
    }

    @Test
    public void jobIsRunningUntilItsProcessEndsThenHoldsItsResult() throws Exception {
        // Holds the process inside process() until the test counts down, which keeps the job
        // running while its status is checked.
        final CountDownLatch mGo = new CountDownLatch(1);
        // Registers the process under a name that discover looks up. A name that is not registered
        // is refused, as the last test shows.
        Router.getRouter().addProcess("discoverTestStep", new DiscoverProcess("discoverTestStep") {
            public TPCResult process(Request pRequest, Map pParameters) throws Exception {
                mGo.await();
                TPCResult mResult = new TPCResult(0);
                // The result carries parameter X back, which shows that the parameters given to
                // discover reach process().
                mResult.setResults(new Object[] { pParameters.get("X") });
                return mResult;
            }
        });
        Hashtable<String, Object> mParams = new Hashtable<String, Object>();
        mParams.put("X", "y");
        // A plain Discover instance runs the calls in this JVM without the listener. The Router
        // and ServiceUtils.activeJobs it uses are the ones the test reads.
        Discover mDiscover = new Discover();
        String mJob = mDiscover.discover("discoverTestStep", mParams);
        TPCAsyncResult mStatus = mDiscover.getJobStatus(mJob);
        // While the latch is closed, the status is -1, the job id matches the id string, and the
        // job is listed in activeJobs.
        assertEquals(-1, mStatus.getStatus());
        assertEquals(Long.parseLong(mJob), mStatus.getJobId());
        assertTrue(ServiceUtils.activeJobs.containsKey(mJob));
        mGo.countDown();
        // Blocks until the job ends, so the status read next is final, with no polling needed.
        Router.getRouter().waitForJobToComplete(mJob);
        mStatus = mDiscover.getJobStatus(mJob);
        assertEquals(Request.SUCCESS, mStatus.getStatus());
        assertEquals(0, mStatus.getRc());
        assertEquals("y", mStatus.getResults()[0]);
    }

    @Test
    public void jobEndsWithTheSubJobsItsProcessQueued() throws Exception {
        // The latch holds the sub job, not the queuing process, so the parent's own process
        // finishes first.
        final CountDownLatch mGo = new CountDownLatch(1);
        Router.getRouter().addProcess("discoverTestSubStep", new DiscoverProcess("discoverTestSubStep") {
            public TPCResult process(Request pRequest, Map pParameters) throws Exception {
                mGo.await();
                return new TPCResult(5);
            }
        });
        // Queues a sub job on the ProcessProcessor queue. It ties the sub job to this request by
        // its id through setDiscoverRequest, and the ObjectResponse names the process to run and
        // its parameters. The process itself returns 0 at once.
        Router.getRouter().addProcess("discoverTestQueuing", new DiscoverProcess("discoverTestQueuing") {
            public TPCResult process(Request pRequest, Map pParameters) {
                JobInfo mJob = new JobInfo();
                mJob.setDiscoverRequest(String.valueOf(pRequest.getId()));
                mJob.setResourceQueue(ProcessProcessor.queueName);
                mJob.setRequest(new ObjectResponse(new Object[] { "discoverTestSubStep", new Hashtable<String, Object>() }, mJob));
                JobEngine.getInstance().addJob(mJob);
                return new TPCResult(0);
            }
        });
        Discover mDiscover = new Discover();
        String mJob = mDiscover.discover("discoverTestQueuing", new Hashtable<String, Object>());
        // After 300 ms the queuing process has returned, but the job is still -1 because its sub
        // job waits on the latch. A job is not done until its queued sub jobs are.
        Thread.sleep(300); // its process is done, its sub job is not
        assertEquals(-1, mDiscover.getJobStatus(mJob).getStatus());
        mGo.countDown();
        Router.getRouter().waitForJobToComplete(mJob);
        TPCAsyncResult mStatus = mDiscover.getJobStatus(mJob);
        // The parent process returned 0 and the sub job returned 5, yet the job reports FAILED
        // with rc 5, the sub job's code.
        assertEquals(Request.FAILED, mStatus.getStatus());
        assertEquals(5, mStatus.getRc());
        // the job log rows of the job and its sub job (the run's log file), with their return codes
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // Ordered by JOB_RUN_NUMBER: first comes the job's own row, with rc 0 and a log file
            // named after the process and job id, then the sub job's row with rc 5.
            ResultSet mRS = mCon.getConnection().createStatement().executeQuery("SELECT RETURN_CODE, LOG_FILE_NAME FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = '"
                    + mJob + "' ORDER BY JOB_RUN_NUMBER");
            assertTrue(mRS.next());
            assertEquals(0, mRS.getInt(1));
            assertTrue(mRS.getString(2).endsWith("discoverTestQueuing_" + mJob + ".log"));
            assertTrue(mRS.next());
            assertEquals(5, mRS.getInt(1));
        } finally {
            mCon.close();
        }
    }

    @Test
    public void unknownProcessIsRefused() {
        try {
            // An unknown process name is refused with a TPCServerException with message id
            // HWN021503E. fail is reached only if no exception is thrown.
            new Discover().discover("noSuchProcess", new Hashtable<String, Object>());
            fail("a job of an unknown process");
        } catch (TPCServerException e) {
            assertEquals("HWN021503E", e.getTPCMessage().getMsgId());
        }
        // Asking for the status of an id that was never issued returns null rather than throwing.
        assertEquals(null, new Discover().getJobStatus("no such job"));
    }
}
