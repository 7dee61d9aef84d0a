/*
 * Checks the SMI-S storage configuration plugins against an address where no CIM agent answers.
 * setUp picks a free local port by opening and closing a server socket, and builds a subsystem and
 * its capability data. connect puts the agent URL, the capability and the subsystem key into a
 * parameter object. StorageConfigurationPluginFactory picks the plugin from that parameter, and
 * each test checks which class it chose and how the failure shows in the sub-results.
 */
package com.ibm.tpc.disk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ConfigurationParameter;
import com.ibm.tpc.disk.control.util.CreateStorageVolumesParameter;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.net.ServerSocket;

import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

import org.junit.Before;
import org.junit.Test;

public class StorageConfigurationPluginSMIS11Test {

    private String url;
    private StorageSubsystem ss;
    private CapabilityData cap;

    @Before
    public void setUp() throws Exception {
        ServerSocket free = new ServerSocket(0);
        // Port 0 lets the OS pick a free port. Closing the socket right away leaves a port nothing
        // listens on, so connections to the URL are refused.
        url = "http://127.0.0.1:" + free.getLocalPort();
        free.close(); // no CIM agent listens there
        ss = new StorageSubsystem();
        ss.setSubsystemId(7);
        ss.setName("IBM.2107-75XY123");
        ss.setNameFormat((short) 1);
        cap = new CapabilityData();
        // The base capability allows both volume creation and access assignment; the second test
        // changes these values.
        cap.setVolumeCreation((short) 1);
        cap.setAccessAssignment((short) 1);
    }

    private void connect(ConfigurationParameter p) throws Exception {
        CIMOM cimom = new CIMOM();
        cimom.setServiceUrl(url);
        p.setCimom(cimom);
        p.setCapability(cap);
        // The key is the subsystem name followed by its name format 1, matching ss.
        p.setStorageSubsystemID("IBM.2107-75XY123+1");
    }

    @Test
    public void volumeCreationReportsTheUnreachableAgent() throws Exception {
        CreateStorageVolumesParameter p = new CreateStorageVolumesParameter(ss, new CIMObjectPath("IBMTSDS_StorageSystem", "root/ibm"));
        connect(p);
        StoragePool pool = new StoragePool();
        pool.setInstanceId("P1");
        // One volume named vol1 in pool P1, with a size of 1L << 30 (1073741824), so one
        // sub-result is expected.
        p.addCreateStorageVolumeParameter(pool, new CIMObjectPath("IBMTSDS_StoragePool", "root/ibm"), 1L << 30, "vol1");

        IStorageConfigurationPlugin plugin = StorageConfigurationPluginFactory.getPlugin(p);
        assertTrue(plugin instanceof StorageConfigurationPluginSMIS11);
        TPCAsyncResult res = plugin.createStorageVolumes(p);

        assertEquals(1, res.getSubJobResults().length);
        TPCAsyncResult sub = res.getSubJobResults()[0];
        assertEquals(0, sub.getStatus());
        // The failed sub-result has status 0, rc 10001 and HWN021515E, and its exception's cause
        // is a WBEMException.
        assertEquals(10001, sub.getRc());
        assertEquals("HWN021515E", sub.getTPCMessage().getMsgId());
        Throwable cause = sub.getReturnException().getCause();
        assertEquals(1, ((WBEMException) cause).getID()); // CIM_ERR_FAILED: agent not reachable
    }

    @Test
    public void assignmentFailsEveryPairWhenRefusedByCapability() throws Exception {
        // With two ports per view and access assignment turned off, the factory returns the
        // multiple-port plugin and the assignment is refused.
        cap.setPortsPerView((short) 2);
        cap.setAccessAssignment((short) 0);
        AssignStorageVolumesParameter p = new AssignStorageVolumesParameter();
        p.setStorageSubsystem(ss);
        connect(p);
        p.setVolumeIDs(new String[] { "V1", "V2" });
        p.setInitiatorWWPNs(new String[] { "10000000C9000001" });

        IStorageConfigurationPlugin plugin = StorageConfigurationPluginFactory.getPlugin(p);
        assertTrue(plugin instanceof StorageConfigurationPluginMultiplePortSMIS11);
        TPCAsyncResult res = plugin.assignStorageVolumesToWWPNs(p);

        // One initiator and two volumes give two sub-results, one for each volume and WWPN pair.
        // Each fails with HWN021536E and carries the WWPN as its storage id, and the job also
        // holds a TPCServerException.
        assertEquals(2, res.getSubJobResults().length);
        for (TPCAsyncResult sub : res.getSubJobResults()) {
            assertEquals(0, sub.getStatus());
            assertEquals("HWN021536E", sub.getTPCMessage().getMsgId());
            assertEquals("10000000C9000001", ((ExtendedVolumeAssignments) sub.getResults()[0]).getStorageID());
        }
        assertTrue(res.getReturnException() instanceof TPCServerException);
    }
}
