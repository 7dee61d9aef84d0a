/*
 * Drives DSVolumeDeleteEventHandler with a volume-deleted event and checks the pool row it updates
 * in an in-memory H2 repository. setUp seeds subsystem 4, one volume on it and pool 7. It then
 * registers an event-correlator service under SANEventCorrelatorFactory, backed by a proxy whose
 * every method returns null, so the handler finds a service there without a real correlator.
 * tearDown removes that registration and closes the pool, so other test classes start without
 * them.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A DS8000 volume-deleted event: the volume's capacity goes back to its pool. */
public class DSVolumeDeleteEventHandlerTest {

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:dsvoldtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // The subsystem's NAME is the same text the test event names later, which is how the
            // event is tied to this row.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (4, '2107.75ABC01', 1, 21, 2, 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, VOLUME_ID, DETECTABLE) VALUES (40, 4, '0A03', 1)");
            // a pool of 10000 blocks with 3000 available and 2500 remaining managed space
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, REAL_CAPACITY, REMAINING_MANAGED_SPACE, TOTAL_AVAILABLE_SPACE, PRIMORDIAL, DETECTABLE)"
                    + " VALUES (7, 4, 'IBMTSDS:P1', 10000, 2500, 3000, 0, 1)");
            con.commit();
        } finally {
            con.close();
        }
        // Proxy.newProxyInstance implements IEventMonitorService at run time; the handler below
        // answers every call with null.
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void tearDown() throws Exception {
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void deletedVolumeGivesItsCapacityBackAndLeavesTheRealCapacity() throws Exception {
        // The deleted volume has a capacity of 1024 and sits in pool P1.
        NIVolumeDeletedEvent deleted = new NIVolumeDeletedEvent(new NIVolume(new NIVolumeID("IBM.2107-75ABC01", new NILSSID(10), 3), 1024L, 0, "P1"));
        DSVolumeDeleteEventHandler.getInstance().handleEvent(new NAPIEvent("2107.75ABC01", "127.0.0.4", "DS8kEvent", deleted), "P1");

        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(
                    "SELECT REAL_CAPACITY, REMAINING_MANAGED_SPACE, TOTAL_AVAILABLE_SPACE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 7");
            rs.next();
            // The deleted volume's 1024 goes back to both free figures, 2500 + 1024 = 3524 and
            // 3000 + 1024 = 4024, while the real capacity stays 10000.
            assertEquals("10000 3524 4024", rs.getLong(1) + " " + rs.getLong(2) + " " + rs.getLong(3));
        } finally {
            con.close();
        }
    }
}
