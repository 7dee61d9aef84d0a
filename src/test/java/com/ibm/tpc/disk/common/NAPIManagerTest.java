/*
 * Registers an SVC6 native-interface device with a loopback address, a wrong password and
 * password-based key upload, through the NAPIManager singleton against an in-memory H2 database. A
 * dynamic proxy for IEventMonitorService, registered under "SANEventCorrelatorFactory", logs the
 * name of each method called on it into stEvents. The first test expects addNAPIs to throw
 * HWN021905E with the address as first insert, yet the device stays listed without its password.
 * Deleting it must empty the list and reach handleModelUpdate on the proxy. The second test links
 * one subsystem to the device and checks that deletion marks only that one as undetectable.
 */
package com.ibm.tpc.disk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.UploadSshKeysInfo;
import com.ibm.tpc.common.api.napi.UploadSshKeysType;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Registering a native-interface device whose connection test fails (no device answers on the
 * loopback address, wrong password) and deregistering it. The event monitor service the service
 * host binds is played by a recorder.
 */
public class NAPIManagerTest {

    /**
     * Method names called on the event monitor proxy, in call order. It is filled across the whole
     * class and never cleared.
     */
    private static final List<String> stEvents = new ArrayList<String>();

    @BeforeClass
    public static void repositoryAndEventMonitor() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:napimanagertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        // Every call on the proxy is logged by method name and returns null.
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(NAPIManagerTest.class.getClassLoader(),
                new Class<?>[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
                        stEvents.add(pMethod.getName());
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void closePool() throws SQLException {
        // The event monitor registration is removed before the connection pool is closed.
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void deviceWithWrongPasswordIsKeptAsFailedAndCanBeRemoved() {
        NAPI mNapi = new NAPI();
        mNapi.setNapiIP("127.0.0.1");
        mNapi.setUserId("admin");
        mNapi.setPassword("wrong");
        mNapi.setDeviceType(StorageSubsystemType.SVC6);
        UploadSshKeysInfo mKeys = new UploadSshKeysInfo();
        // The key upload type is given as the enum's value(), not the enum constant.
        mKeys.setUploadSshKeysType(UploadSshKeysType.USE_PASSWORD.value());
        mNapi.setSshKeysInfo(mKeys);
        NAPIManager mManager = NAPIManager.getNAPIManager();
        try {
            mManager.addNAPIs(new NAPI[] { mNapi });
            fail("the connection test cannot succeed");
        } catch (TPCServerException e) {
            assertEquals("HWN021905E", e.getTPCMessage().getMsgId());
            // The first message insert has to be the address that could not be reached.
            assertEquals("127.0.0.1", e.getTPCMessage().getMsgInserts()[0]);
        }
        // The failed registration is still stored; the listing has to return it with a null
        // password.
        NAPI[] mListed = mManager.getNAPIsWithoutPW();
        assertEquals(1, mListed.length);
        assertEquals("127.0.0.1", mListed[0].getNapiIP());
        assertNull(mListed[0].getPassword());

        mManager.deleteNAPIs(new String[] { "127.0.0.1" });
        // Deleting by address leaves no registered device.
        assertEquals(0, mManager.getNAPIsWithoutPW().length);
        // Deletion has to notify the event monitor through handleModelUpdate.
        assertTrue(stEvents.contains("handleModelUpdate"));
    }

    @Test
    public void removingADeviceMarksItsManagedSubsystemMissingAndNoOther() throws Exception {
        NAPI mNapi = new NAPI();
        mNapi.setNapiIP("127.0.0.2");
        mNapi.setUserId("admin");
        mNapi.setPassword("wrong");
        mNapi.setDeviceType(StorageSubsystemType.SVC6);
        UploadSshKeysInfo mKeys = new UploadSshKeysInfo();
        mKeys.setUploadSshKeysType(UploadSshKeysType.USE_PASSWORD.value());
        mNapi.setSshKeysInfo(mKeys);
        NAPIManager mManager = NAPIManager.getNAPIManager();
        try {
            // Registration fails as in the first test; only the stored row is needed here, so the
            // exception is ignored.
            mManager.addNAPIs(new NAPI[] { mNapi });
        } catch (TPCServerException expected) {
        }
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // The first registered row's id is taken as this device's id.
            ResultSet rs = s.executeQuery("SELECT NAPI_ID FROM T_RES_REGISTERED_NAPI");
            rs.next();
            int napiId = rs.getInt(1);
            // the subsystem the device manages, and one whose id happens to equal the device's id
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DETECTABLE) VALUES (" + (napiId + 1000) + ", 'managed', 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DETECTABLE) VALUES (" + napiId + ", 'other', 1)");
            // Only the managed subsystem is linked to the device.
            s.executeUpdate("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (" + (napiId + 1000) + ", " + napiId + ")");
            con.commit();

            mManager.deleteNAPIs(new String[] { "127.0.0.2" });

            rs = s.executeQuery("SELECT NAME, DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM ORDER BY NAME");
            rs.next();
            // Ordering by name puts "managed" first; it must be undetectable after deletion, while
            // "other" keeps DETECTABLE at 1.
            assertEquals("managed 0", rs.getString(1) + " " + rs.getInt(2));
            rs.next();
            assertEquals("other 1", rs.getString(1) + " " + rs.getInt(2));
        } finally {
            con.close();
        }
    }
}
