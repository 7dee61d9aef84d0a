/*
 * Runs the volume-unmap handler against an in-memory H2 repository that holds one subsystem, a
 * volume, two data paths to it from different hosts and a host-to-target row, and records every
 * call made on the event correlator service. insertRows must run first. unmap puts the volume,
 * host and port name into the shared handler instance and hands it one event, and query reads back
 * one column. Each test clears the told list before asserting on the rows and the calls.
 */
package com.ibm.tpc.disk.monitor.napi.xiv;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The XIV volume-unmap event on repository rows in H2: the data paths of the host to the volume
 * are removed and the event correlator hears of each one.
 */
public class XIVUnmapVolumeHandlerTest {

    /** What the event correlator was told, as "method:argument". */
    static final List<String> told = new ArrayList<String>();

    @BeforeClass
    public static void insertRows() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:xivunmaptest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, IP_ADDRESS) VALUES (5, 'xiv5', 1, '127.0.0.5')");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, ELEMENT_NAME) VALUES (50, 5, 'vol1')");
            // VOLUME_ID holds the volume's SVID 50 as text. Paths 1 and 2 differ only in host
            // name, so unmapping for hostA must leave path 2.
            s.executeUpdate("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, SUBSYSTEM_ID, VOLUME_ID, UNKNOWN_HOST_NAME) VALUES (1, 5, '50', 'hostA')");
            s.executeUpdate("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, SUBSYSTEM_ID, VOLUME_ID, UNKNOWN_HOST_NAME) VALUES (2, 5, '50', 'hostB')");
            // The host-to-target row of subsystem 5 is expected to be gone after the unmap in the
            // first test.
            s.executeUpdate("INSERT INTO T_RES_HOST2TARGET (HOST2TARGET_ID, HOST_ID, SSID) VALUES (1, 0, 5)");
            con.commit();
        } finally {
            con.close();
        }
        // the event correlator the service host runs, here recording what it is told
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        // Every call is recorded by name. Only handleDeletedDevice adds its third
                        // argument, for example {DATA_PATH_ID=1}. Every call returns null.
                        told.add(m.getName() + ":" + (m.getName().equals("handleDeletedDevice") ? args[2] : ""));
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void closePool() throws SQLException {
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Returns the first column of every row, space-separated, or an empty string when there are no
     * rows.
     */
    private static String query(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getString(1)).append(' ');
            }
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    private static void unmap(String deviceIP, String volume, String host) {
        // The handler is one shared instance, so its event info is replaced before every event
        // rather than left over from the previous call.
        XIVEventHandler handler = XIVUnmapVolumeHandler.getInstance();
        Hashtable<Object, Object> info = new Hashtable<Object, Object>();
        info.put("name", volume);
        info.put("host", host);
        info.put("wwn", "2100001B32000001");
        handler.setEventInfo(info);
        handler.handleEvent(new NAPIEvent("xiv5", deviceIP, NAPIEvent.XIVEvent, "unmap_vol"), "P1");
    }

    @Test
    public void unmapRemovesTheHostsPathsToTheVolume() throws Exception {
        told.clear();
        unmap("127.0.0.5", "vol1", "hostA");
        assertEquals("2", query("SELECT DATA_PATH_ID FROM T_RES_DATA_PATH ORDER BY DATA_PATH_ID"));
        assertEquals("", query("SELECT HOST2TARGET_ID FROM T_RES_HOST2TARGET"));
        // One deletion notice, for path 1, is expected before one model update.
        assertEquals("[handleDeletedDevice:{DATA_PATH_ID=1}, handleModelUpdate:]", told.toString());
    }

    @Test
    public void eventOfAnUnknownDeviceOrVolumeChangesNothing() throws Exception {
        told.clear();
        // With the name still xiv5, an unknown IP alone is expected to change nothing, as is an
        // unknown volume name on the right IP.
        unmap("127.0.0.9", "vol1", "hostB");
        unmap("127.0.0.5", "nosuchvol", "hostB");
        // Filtering on hostB gives the same result whether or not the first test has already
        // removed hostA's path.
        assertEquals("2", query("SELECT DATA_PATH_ID FROM T_RES_DATA_PATH WHERE UNKNOWN_HOST_NAME = 'hostB'"));
        assertEquals("[]", told.toString());
    }
}
