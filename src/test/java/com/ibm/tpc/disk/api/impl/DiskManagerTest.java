/*
 * Starts the service host with only the disk manager, backed by an H2 repository holding one
 * subsystem, one pool and one volume, and calls it remotely under three interfaces bound to the
 * same service name. Report calls are refused with "not licensed" until a T_RES_LICENSE_INFO row
 * with PRODUCT_INDEX 0 exists, and the NAS report also needs PRODUCT_INDEX 1. Licence rows are
 * added partway through the test, so the order of its checks matters. The test also adds a CIM
 * agent and a native device. A second test checks that probing validates keys and needs a
 * discovery service.
 */
package com.ibm.tpc.disk.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.ICIMOMMgmtService;
import com.ibm.tpc.common.api.INAPIMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.UploadSshKeysInfo;
import com.ibm.tpc.common.api.napi.UploadSshKeysType;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The disk manager started by the service host: reports over subsystems, pools and volumes in H2
 * behind the role and licence gate, registration of a CIM agent and of a native device.
 */
public class DiskManagerTest {

    /**
     * Started in startServiceHost and stopped in stop.
     */
    private static TSNMServiceManager stManager;
    /**
     * The listener port read back after start(0), used by every remote binding.
     */
    private static int stPort;

    @BeforeClass
    public static void startServiceHost() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:diskmanagertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "DiskManagerService=" + DiskManager.class.getName());
        DBConnPoolDataSource.closeInstance();
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        // A proxy for IEventMonitorService, registered as SANEventCorrelatorFactory, answers every
        // call with null; a method with a primitive return type would fail when that null is
        // unboxed.
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(DiskManagerTest.class.getClassLoader(),
                new Class<?>[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
                        return null;
                    }
                }));
        // Clients reach this subsystem as "SVC-7+1"; pool 10 and volume 100 below belong to
        // subsystem 1.
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME) VALUES (1, 'SVC-7', 1, 'svc7')");
        sql("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, NAME) VALUES (10, 1, 'mdg0', 'pool0')");
        sql("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, NAME_FORMAT) VALUES (100, 1, 10, 'vd0', 1)");
        stManager = TSNMServiceManager.getInstance();
        // Started only after the rows are inserted.
        stManager.start(0);
        stPort = stManager.getListenerPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        stManager.stop();
        // Unregisters the proxy after the host has stopped.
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

    @Test
    public void startedServiceReportsBehindTheLicenceGateAndRegistersDevices() throws Exception {
        // A local binding returns the DiskManager instance itself, so it can be cast to the class.
        DiskManager mLocal = (DiskManager) ServiceRegistry.bindLocal("DiskManagerService", IDiskManagerService.class);
        // 8 is the run status the started service is expected to report.
        assertEquals(8, mLocal.getStatus().getRunStatus());
        IDiskManagerService mDisk = (IDiskManagerService) ServiceRegistry.bind("localhost", stPort, "DiskManagerService", IDiskManagerService.class);
        try {
            // No T_RES_LICENSE_INFO row exists yet, so the call must be refused with a
            // SecurityException.
            mDisk.getStorageSubsystems(new HashMap());
            fail("reported without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }

        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // With PRODUCT_INDEX 0 recorded, the same call now lists the one seeded subsystem.
        assertArrayEquals(new String[] { "SVC-7+1" }, mDisk.getStorageSubsystems(new HashMap()));
        String[] mPools = mDisk.getStoragePoolsForSubsystem("SVC-7+1", new HashMap());
        assertEquals(1, mPools.length);
        // The pool key returned by the previous call is passed straight back.
        String[] mVolumes = mDisk.getStorageVolumesForPool(mPools[0], new HashMap());
        assertEquals(1, mVolumes.length);
        // Index 0 is the attribute map for the single volume passed.
        assertEquals("vd0", mDisk.getStorageVolumeAttributes(mVolumes, new String[] { "NAME" })[0].get("NAME"));
        // the NAS reports need the data product's licence (TPCDATABM is bit 1)
        try {
            mDisk.getClustersForSubsystem("SVC-7+1", new HashMap());
            fail("NAS report without its licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (1)");
        // Once PRODUCT_INDEX 1 is present, the NAS report runs and finds no clusters.
        assertEquals(0, mDisk.getClustersForSubsystem("SVC-7+1", new HashMap()).length);
        try {
            // An unknown subsystem key fails with HWN020003E even when the licence is in place.
            mDisk.getStoragePoolsForSubsystem("NOSUCH+1", new HashMap());
            fail("unknown subsystem reported");
        } catch (InvalidParameterException e) {
            assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
        }

        // The same service name, bound this time under ICIMOMMgmtService.
        ICIMOMMgmtService mCimoms = (ICIMOMMgmtService) ServiceRegistry.bind("localhost", stPort, "DiskManagerService", ICIMOMMgmtService.class);
        CIMOM mCimom = new CIMOM();
        mCimom.setServiceUrl("https://127.0.0.1:5989");
        mCimom.setUserId("cimuser");
        mCimom.setPassword("pw");
        String[] mIDs = mCimoms.addCIMOMs(new CIMOM[] { mCimom });
        // The IDs addCIMOMs returned must equal the full list that getCIMOMIDs reports, so no
        // other CIM agent is registered.
        assertArrayEquals(mIDs, mCimoms.getCIMOMIDs());

        INAPIMgmtService mNapis = (INAPIMgmtService) ServiceRegistry.bind("localhost", stPort, "DiskManagerService", INAPIMgmtService.class);
        NAPI mNapi = new NAPI();
        mNapi.setNapiIP("127.0.0.1");
        mNapi.setUserId("admin");
        mNapi.setPassword("wrong");
        mNapi.setDeviceType(StorageSubsystemType.SVC6);
        UploadSshKeysInfo mKeys = new UploadSshKeysInfo();
        mKeys.setUploadSshKeysType(UploadSshKeysType.USE_PASSWORD.value());
        // The device is set to SVC6 with a wrong password, and SSH keys are to be uploaded using
        // that password.
        mNapi.setSshKeysInfo(mKeys);
        try {
            mNapis.addNAPIs(new NAPI[] { mNapi });
            fail("no device answers on the loopback address");
        } catch (TPCServerException e) {
            assertEquals("HWN021905E", e.getTPCMessage().getMsgId());
        }
        // Despite the failure, the native interface's ID, which is its IP address, is listed
        // afterwards.
        assertArrayEquals(new String[] { "127.0.0.1" }, mNapis.getNAPIIDs());
    }

    @Test
    public void probeNeedsTheDiscoveryServiceAndKnownSubsystems() {
        DiskManager mDM = DiskManager.get();
        try {
            // The unknown key is refused with HWN020003E, before the missing discovery service
            // comes into play.
            mDM.probeStorageSubsystems(new String[] { "NOSUCH+1" }, 2);
            fail("unknown subsystem probed");
        } catch (InvalidParameterException e) {
            assertEquals("HWN020003E", e.getTPCMessage().getMsgId());
        }
        try {
            // A known key passes validation, then fails with HWN021908E because this class
            // registers no DiscoverService.
            mDM.probeStorageSubsystems(new String[] { "SVC-7+1" }, 2);
            fail("probed without a discovery service");
        } catch (TPCServerException e) {
            assertEquals("HWN021908E", e.getTPCMessage().getMsgId());
        }
    }
}
