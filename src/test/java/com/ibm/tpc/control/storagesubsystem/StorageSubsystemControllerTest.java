/*
 * Starts a service manager whose only configured service is DiskManager, over an in-memory H2
 * database, then calls createStorageVolumes through the control engine's controller proxy.
 * Requests are nested by subsystem type, subsystem id and operation list. The first test aims the
 * CIM connection at a port nothing listens on and checks the failure's codes and message ids. The
 * second mixes a CIM subsystem with a type that has no volume creation, and checks that the first
 * subsystem's in-use mark is released. Both tests share the manager started once in @BeforeClass.
 */
package com.ibm.tpc.control.storagesubsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.ControlEngine;
import com.ibm.tpc.control.interfaces.storagesubsystem.IStorageSubsystemControl;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A volume creation through the control engine reaches the CIM agent, which is not there. */
public class StorageSubsystemControllerTest {

    private static TSNMServiceManager stManager;

    @BeforeClass
    public static void startDiskManager() throws Exception {
        // A named in-memory database with DB_CLOSE_DELAY=-1 outlives each closed connection, so
        // rows inserted by the second test remain for the controller's own connections.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:sscontrollertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "DiskManagerService=" + DiskManager.class.getName());
        // Any pool left open is closed before the manager starts, because the database URL has
        // just changed.
        DBConnPoolDataSource.closeInstance();
        // The default security context uses the same password as the host authentication property
        // above.
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        stManager = TSNMServiceManager.getInstance();
        stManager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        stManager.stop();
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.services");
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void volumeCreationReportsTheMissingCIMAgent() throws Exception {
        // Binding port 0 and closing at once yields a loopback port that nothing listens on, so
        // the connection to the CIM agent URL fails.
        ServerSocket free = new ServerSocket(0);
        String url = "http://127.0.0.1:" + free.getLocalPort();
        free.close();
        StorageSubsystem ss = new StorageSubsystem();
        ss.setSubsystemId(1);
        ss.setName("HDS-1");
        ss.setNameFormat((short) 1);
        StoragePool pool = new StoragePool();
        pool.setInstanceId("P1");
        CIMOM cimom = new CIMOM();
        cimom.setServiceUrl(url);
        CapabilityData cap = new CapabilityData();
        cap.setVolumeCreation((short) 1);
        VolumeModificationData data = new VolumeModificationData();
        data.setName("vol1");
        data.setSize(1L << 30);
        VolumeModificationOD op = new VolumeModificationOD(data);
        op.setStorageSubsystem(ss);
        op.setStoragePool(pool);
        op.setDeviceConnection(cimom);
        op.addSupplementalData("SS_COP", new CIMObjectPath("HITACHI_StorageSystem", "root/hitachi"));
        op.addSupplementalData("POOL_COP", new CIMObjectPath("HITACHI_StoragePool", "root/hitachi"));
        // With volume creation allowed in the capability record, the operation goes on to contact
        // the agent, which is where the failure checked below comes from.
        op.addSupplementalData("CAP_DATA", cap);
        List<DiskManagerOperation> ops = new ArrayList<DiskManagerOperation>();
        ops.add(op);
        Map<Integer, List<? extends DiskManagerOperation>> bySubsystem = new HashMap<Integer, List<? extends DiskManagerOperation>>();
        bySubsystem.put(1, ops);
        // The outer key is the subsystem type and the inner key the subsystem id, matching the id
        // 1 set on ss above.
        Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> request =
                new HashMap<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>>();
        request.put(StorageSubsystemType.OTHER, bySubsystem);

        IStorageSubsystemControl controller = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
        TPCAsyncResult res = controller.createStorageVolumes(request);

        // The call returns status 0 even though no volume was made. The failure shows in return
        // code 10001, in the single sub-job result for the single subsystem, and in the message
        // ids.
        assertEquals(0, res.getStatus());
        assertEquals(10001, res.getRc());
        assertEquals(1, res.getSubJobResults().length);
        // the volume management of the subsystem's classes (HITACHI_) reports a general failure
        // with the CIM error: the agent's URL could not be reached
        assertEquals("HWN021503E", res.getTPCMessage().getMsgId());
        // The return exception carries its own message id and wraps the WBEMException raised by
        // the unreachable connection.
        TPCServerException error = (TPCServerException) res.getReturnException();
        assertEquals("HWN021515E", error.getTPCMessage().getMsgId());
        assertEquals(1, ((WBEMException) error.getCause()).getID());
    }

    @Test
    public void failedSubmissionReleasesTheSubsystemsInUse() throws Exception {
        // Subsystem 2 is inserted straight into the database and committed, so the controller's
        // connections can find it by name and name format.
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        con.getConnection().createStatement().executeUpdate(
                "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (2, 'HDS-2', 1)");
        con.commit();
        con.close();
        // Only name and name format are set; the in-use key checked at the end is the name joined
        // to the format by '+'.
        StorageSubsystem hds = new StorageSubsystem();
        hds.setName("HDS-2");
        hds.setNameFormat((short) 1);
        StorageSubsystem sonas = new StorageSubsystem();
        sonas.setName("SONAS-3");
        sonas.setNameFormat((short) 1);
        VolumeModificationOD cimOp = new VolumeModificationOD(new VolumeModificationData());
        cimOp.setStorageSubsystem(hds);
        VolumeModificationOD sonasOp = new VolumeModificationOD(new VolumeModificationData());
        sonasOp.setStorageSubsystem(sonas);
        Map<Integer, List<? extends DiskManagerOperation>> cim = new HashMap<Integer, List<? extends DiskManagerOperation>>();
        cim.put(2, Collections.singletonList(cimOp));
        Map<Integer, List<? extends DiskManagerOperation>> napi = new HashMap<Integer, List<? extends DiskManagerOperation>>();
        napi.put(3, Collections.singletonList(sonasOp));
        // the CIM subsystem is registered in use, then SONAS has no volume creation and the call fails
        Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> request =
                new LinkedHashMap<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>>();
        // A LinkedHashMap keeps insertion order, which puts the CIM subsystem ahead of the other
        // type; a HashMap would leave that order open.
        request.put(StorageSubsystemType.OTHER, cim);
        request.put(StorageSubsystemType.SONAS, napi);

        IStorageSubsystemControl controller = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
        TPCAsyncResult res = controller.createStorageVolumes(request);

        assertEquals(0, res.getStatus());
        // The failure comes back inside the result as an UnsupportedOperationException rather than
        // being thrown from the proxy call.
        assertEquals(UnsupportedOperationException.class, res.getReturnException().getClass());
        // False shows that the in-use entry taken for subsystem 2 before the failure was removed
        // again.
        assertFalse(DiskManager.checkSubsystemDataInUse("HDS-2+1"));
    }
}
