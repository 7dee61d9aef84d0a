/*
 * Runs VMDatasourceManager against an in-memory H2 repository. The first test points a datasource
 * at a closed local port. It expects the add to fail with a cause, nothing stored for that host,
 * and testConnection to report not connected. The second test writes datasource 7 with two
 * hypervisors joined through the link table and lists them by the stored datasource ids. It then
 * deletes the datasource by host name. Afterwards no hypervisor is found for id "7", while both
 * hypervisor rows remain.
 */
package com.ibm.tpc.vmmgr.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.vmware.VMWareConnectionStatus;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.vmmgr.api.VMWareHypervisor;

import java.net.ServerSocket;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** VM manager datasources on H2: a VirtualCenter that is not there, and hypervisors of a stored datasource. */
public class VMDatasourceManagerTest {

    @BeforeClass
    public static void useMemoryDatabase() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:vmmgrtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws Exception {
        // Closes the pool and clears the URL so a later test class opens its own database.
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void addOfUnreachableVirtualCenterFailsAndStoresNothing() throws Exception {
        // Taking a free port and closing it leaves a port where connections are refused.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        VMWareDatasource ds = new VMWareDatasource("127.0.0.1", port, "admin", "pw");
        try {
            VMDatasourceManager.getInstance().addVMWareDatasources(new VMWareDatasource[] { ds });
            fail("add must fail");
        } catch (TPCServerException e) {
            // The exception must carry the underlying connection failure as its cause.
            assertNotNull(e.getCause());
            System.out.println("add failed: " + e.getCause());
        }
        // Lookup by host returns nothing, so the failed add stored no row.
        assertEquals(0, VMDatasourceManager.getInstance().getVMwareDatasources(new String[] { "127.0.0.1" }).length);
        VMWareConnectionStatus[] st = VMDatasourceManager.getInstance().testConnection(new VMWareDatasource[] { ds });
        assertFalse(st[0].isConnected());
    }

    @Test
    public void hypervisorsOfDatasourceListedAndUnlinkedOnDelete() throws Exception {
        DBConnection con = ServiceUtils.getConnection();
        Statement st = con.getConnection().createStatement();
        st.executeUpdate("INSERT INTO T_RES_VMWARE_DATA_SOURCE (VMWARE_DATA_SOURCE_ID, HOST, PORT, USER_NAME, TYPE) VALUES (7, 'vc.local', 443, 'u', 1)");
        st.executeUpdate("INSERT INTO T_RES_HYPERVISOR (HYPERVISOR_ID, NAME, UUID, VMWARE_DATA_SOURCE_ID) VALUES (1, 'esx1', 'u-1', 7)");
        st.executeUpdate("INSERT INTO T_RES_HYPERVISOR (HYPERVISOR_ID, NAME, UUID, VMWARE_DATA_SOURCE_ID) VALUES (2, 'esx2', 'u-2', 7)");
        // Each hypervisor is tied to datasource 7 both by its own column and by a link row.
        st.executeUpdate("INSERT INTO T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE (HYPERVISOR_ID, VMWARE_DATA_SOURCE_ID) VALUES (1, 7)");
        st.executeUpdate("INSERT INTO T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE (HYPERVISOR_ID, VMWARE_DATA_SOURCE_ID) VALUES (2, 7)");
        st.close();
        con.commit();
        con.close();

        VMDatasourceManager m = VMDatasourceManager.getInstance();
        VMWareHypervisor[] hv = m.getHypervisorsForDatasources(m.getDatasourceIDs());
        for (int i = 0; i < hv.length; i++)
            System.out.println("hypervisor: " + hv[i]);
        assertEquals(2, hv.length);
        // esx2 (id 2) is expected second, after esx1 (id 1).
        assertEquals("esx2", hv[1].getName());

        m.deleteDatasources(new String[] { "vc.local" });
        // Ids are passed as strings, and "7" is the datasource deleted by its host name above.
        assertEquals(0, m.getHypervisorsForDatasources(new String[] { "7" }).length);
        // Both hypervisor rows still exist after the delete; they are unlinked from the
        // datasource, not removed.
        assertEquals(2, m.getVMwareHypervisor().length);
    }
}
