/*
 * Runs the managed-disk-group delete handler against an in-memory H2 repository that holds one
 * subsystem with two pools, and records the device-state changes reported to the event correlator
 * service. insertRows must run first. delete builds and handles one event, detectable reads back
 * each pool's flag, and the told list holds the reports; each test clears it before acting.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.ep.svc.model.SVCEvent;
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
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SVC managed-disk-group delete event on repository rows in H2: the pool is marked
 * undetectable and the event correlator hears that it is gone.
 */
public class SVCMDiskgroupDeleteEventHandlerTest {

    /** What the event correlator was told, as "method:table:id". */
    static final List<String> told = new ArrayList<String>();

    @BeforeClass
    public static void insertRows() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the
        // inserted rows last for the whole class.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcmdgdeltest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, SERIAL_NUMBER) VALUES (6, 'svc6', 1, '0000020060C1')");
            // Pool 60's INSTANCE_ID ends in group 3 and pool 61's in group 4, both under the
            // subsystem serial. Deleting group 3 of svc6 is expected to touch pool 60 only.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, DETECTABLE) VALUES (60, 6, '0000020060C1:3', 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, DETECTABLE) VALUES (61, 6, '0000020060C1:4', 1)");
            con.commit();
        } finally {
            con.close();
        }
        // the event correlator the service host runs, here recording what it is told
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        // Only handleDeviceStateChange calls are recorded, using their second and
                        // third arguments, the table and the id. Every call returns null.
                        if (m.getName().equals("handleDeviceStateChange"))
                            told.add(m.getName() + ":" + args[1] + ":" + args[2]);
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
     * Builds pool=flag pairs in POOL_ID order, for example "60=0 61=1" after group 3 is deleted.
     */
    private static String detectable() throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT POOL_ID, DETECTABLE FROM T_RES_STORAGE_POOL ORDER BY POOL_ID");
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getInt(1)).append('=').append(rs.getInt(2)).append(' ');
            }
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    private static void delete(String cluster, String mdiskGroup) {
        SVCEvent e = new SVCEvent("mdiskgrp_delete", 0L, mdiskGroup, cluster);
        SVCMDiskgroupDeleteEventHandler.getInstance().handleEvent(new NAPIEvent(cluster, "127.0.0.6", NAPIEvent.SVCEvent, e), "P1");
    }

    @Test
    public void deletedGroupsPoolIsMarkedUndetectable() throws Exception {
        // told is static and shared by both tests, so each test clears it first.
        told.clear();
        delete("svc6", "3");
        assertEquals("60=0 61=1", detectable());
        assertEquals("[handleDeviceStateChange:T_RES_STORAGE_POOL:60]", told.toString());
    }

    @Test
    public void unknownClusterOrGroupChangesNothing() throws Exception {
        told.clear();
        // An unknown cluster name, and an unknown group of a known cluster, are both expected to
        // leave every row and the correlator untouched.
        delete("nosuchsvc", "4");
        delete("svc6", "9");
        // Test order is not fixed, so pool 60 may read 0 or 1. substring(5) drops the five
        // characters "60=x " and compares only pool 61.
        assertEquals("61=1", detectable().substring(5));
        assertEquals("[]", told.toString());
    }
}
