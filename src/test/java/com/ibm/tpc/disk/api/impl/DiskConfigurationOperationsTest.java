/*
 * Starts the service host with the config service, the event correlator factory and the disk
 * manager. It seeds an SVC subsystem with one pool, one I/O group, a capability row with
 * VOLUME_CREATION '1', an encrypted native-interface login and a licence row, then creates a
 * volume through a remote binding. The test walks the external process manager's log tree to find
 * the input file that names vd9 and checks the settings in it. It then checks the single control
 * log, the failed result, and the T_RUN_JOBS row that points at that log. System properties, the
 * pool reset and the security context are all set before any database access, and the host starts
 * last.
 */
package com.ibm.tpc.disk.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.disk.monitor.napi.svc.SVCMDiskgroupCreationEventHandlerTest;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactoryTest;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.srm.util.SRMCrypto;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A client of the service host reads an SVC's pools and I/O groups and creates a
 * virtual disk in that pool; the request reaches the device's CLI process (here the cluster does
 * not answer) with the I/O group, managed disk and thin settings the client gave.
 */
public class DiskConfigurationOperationsTest {

    /**
     * Started once in startServiceHost and stopped in stop; the test reads its listener port to
     * bind remotely.
     */
    private static TSNMServiceManager stManager;
    /**
     * Root of the external process manager's log tree, searched three levels deep for the device
     * process input.
     */
    private static File stEpm;

    @BeforeClass
    public static void startServiceHost() throws Exception {
        System.setProperty("tpc.environment", "Device_Server");
        // A fresh temporary base directory, so the log/control directory checked later holds only
        // this run's logs.
        System.setProperty("tsnm.baseDir", Files.createTempDirectory("svcvdisk").toFile().getPath());
        SVCMDiskgroupCreationEventHandlerTest.writeUnreachableClusterCLI();
        stEpm = new File(ExternalProcessMgrUtils.getExternalProcessMgrLogDir());
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcvdisktest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // The host auth password and the system security context set below use the same value,
        // "secret".
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // Each entry has the form name=class, and entries are separated by commas; the disk
        // manager is reached later under the name DiskManagerService.
        System.setProperty("tpc.services", "ConfigService=" + ConfigService.class.getName() + ",SANEventCorrelatorFactory="
                + EventCorrelatorFactory.class.getName() + ",DiskManagerService=" + DiskManager.class.getName());
        DBConnPoolDataSource.closeInstance();
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        // the correlator's SNMP ports: free ones
        for (String bPort : new String[] { "SnmpTrapPort", "SnmpForwardingPort", "SnmpForwardedTrapListeningPort" })
            new ConfigService().setProperty(bPort, "user", Integer.toString(EventCorrelatorFactoryTest.freeUdpPort()));
        // Clients address this subsystem as "SVC-9+1", which is its NAME followed by its
        // NAME_FORMAT.
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (2, 'SVC-9', 1, 'svc9', 'SVC', 21, 2, 1)");
        sql("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, NAME) VALUES (20, 2, 'mdg1', 'pool1')");
        sql("INSERT INTO T_RES_IO_GROUP (GROUP_ID, IO_GROUP_ID, NAME, SUBSYSTEM_ID) VALUES (30, 1, 'io_grp1', 2)");
        sql("INSERT INTO T_RES_CAPABILITY_DATA (CAPABILITY_DATA_ID, SUBSYSTEM_ID, VOLUME_CREATION) VALUES (40, 2, '1')");
        sql("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (9, 'SVC5', 'svc9', '127.0.0.9', 'admin', '" + SRMCrypto.encrypt("x") + "', 0)");
        // Links subsystem 2 to native interface 9 and to capability row 40.
        sql("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID, CAPABILITY_ID) VALUES (2, 9, 40)");
        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        stManager = TSNMServiceManager.getInstance();
        // Started after every row is in place; the port it listens on is read back with
        // getListenerPort rather than fixed here.
        stManager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stopped before the pool is closed. Only tpc.services and tpc.db.url are cleared; the
        // other properties set in setup stay.
        stManager.stop();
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

    @Test
    public void remoteVDiskCreationReachesTheDeviceWithItsIOGroup() throws Exception {
        // A remote binding through the host's listener, so each call below goes through the
        // service host.
        IDiskManagerService mDisk = (IDiskManagerService) ServiceRegistry.bind("localhost", stManager.getListenerPort(), "DiskManagerService",
                IDiskManagerService.class);
        // The pool and I/O group keys returned here are passed on to createSVCVDisks.
        String[] mPools = mDisk.getStoragePoolsForSubsystem("SVC-9+1", new HashMap());
        assertEquals(1, mPools.length);
        String[] mGroups = mDisk.getIOGroupsForSVC("SVC-9+1", new HashMap());
        assertEquals(1, mGroups.length);

        // 1L << 30 is 1073741824 and 1L << 29 is 536870912. The process input must carry 536870912
        // as task_create_vdisk_rsize_1, the 64 as grainsize and the true flag as autoexpand.
        TPCAsyncResult mResult = mDisk.createSVCVDisks(new long[] { 1L << 30 }, mPools, new String[] { "vd9" }, false, 0, 1, null,
                new long[] { 1L << 29 }, new short[] { 80 }, true, new short[] { 64 });

        // the job's device process got the I/O group and the thin settings
        String mInput = null;
        // Expects every entry at the first two levels to be a directory. A file matches when it
        // contains task_create_vdisk_name_1=vd9, and the last match found wins.
        for (File bJob : stEpm.listFiles()) {
            for (File bWork : bJob.listFiles()) {
                for (File f : bWork.listFiles()) {
                    String t = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                    if (t.contains("task_create_vdisk_name_1=vd9"))
                        mInput = t;
                }
            }
        }
        // When no input file was found, String.valueOf makes the failure message "null".
        assertTrue(String.valueOf(mInput), mInput != null && mInput.contains("task_create_vdisk_iogrp_1=1")
                && mInput.contains("task_create_vdisk_rsize_1=536870912") && mInput.contains("task_create_vdisk_grainsize_1=64")
                && mInput.contains("task_create_vdisk_autoexpand_1=true") && mInput.contains("DEVICE_IP=127.0.0.9"));
        // the job log has the device process's messages; the cluster is not there, so the job failed
        File[] mLogs = new File(System.getProperty("tsnm.baseDir"), "log" + File.separator + "control").listFiles();
        // Exactly one log under log/control, and its name starts with createStorageVolumes_.
        assertEquals(1, mLogs.length);
        assertTrue(mLogs[0].getName(), mLogs[0].getName().startsWith("createStorageVolumes_"));
        assertTrue(new String(Files.readAllBytes(mLogs[0].toPath()), "UTF-8").contains("cluster 127.0.0.9 not reachable"));
        // Status 0 and return code 10001 are what the call reports here, where the cluster never
        // answers.
        assertEquals(0, mResult.getStatus());
        assertEquals(10001, mResult.getRc());
        // the control job's row names that log and is completed with the call's return code
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // Matches on the log's path as File.getPath returns it, so the job row must store that
            // same path string.
            PreparedStatement mPS = mCon.getConnection().prepareStatement("SELECT RETURN_CODE, FINISH_TIME FROM T_RUN_JOBS WHERE LOG_FILE_NAME = ?");
            mPS.setString(1, mLogs[0].getPath());
            ResultSet mRS = mPS.executeQuery();
            assertTrue(mRS.next());
            assertEquals(10001, mRS.getInt(1));
            // A positive FINISH_TIME shows the job row was completed, not left open.
            assertTrue(mRS.getLong(2) > 0);
        } finally {
            mCon.close();
        }
    }
}
