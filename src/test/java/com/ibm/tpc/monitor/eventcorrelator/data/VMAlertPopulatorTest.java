/*
 * Seeds an in-memory H2 database with two hypervisors, one VM on each, three alert definitions and
 * their resource attribute rows, then drives VMAlertPopulator against it. The seeding runs once
 * for both tests; the pool is closed before getInstance so the new pool is built after the URL
 * property is set. The first test expects an added VM to yield the alert bound to its own
 * hypervisor, a state change on the other VM to yield only the alert defined for all hypervisors,
 * and an operational status change to yield nothing. The second expects an unknown VM to raise
 * AlertCreationException.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.itsrm.server.FabricAlert;

import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** Virtual machine alerts built from repository rows (H2), raised for the VM's hypervisor. */
public class VMAlertPopulatorTest {

    @BeforeClass
    public static void rows() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the committed rows remain for the connections the populator opens later.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:vmalerts;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        Statement st = con.getConnection().createStatement();
        st.executeUpdate("INSERT INTO T_RES_HYPERVISOR (HYPERVISOR_ID, NAME) VALUES (11, 'esx-a'), (12, 'esx-b')");
        st.executeUpdate("INSERT INTO T_RES_VMWARE_VM (VM_ID, HYPERVISOR_ID, NAME) VALUES (101, 11, 'vm-1'), (102, 12, 'vm-2')");
        // added (182): alert 20 for hypervisor 11 only; missing (183): alert 21 for any hypervisor, 22 disabled
        st.executeUpdate("INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CONDITION, ENABLED) VALUES (20, 182, '1'), (21, 183, '1'), (22, 183, '0')");
        // Every attribute row has EXCLUDE '0', yet alert 22 is still expected not to fire, so its
        // disabled definition alone must keep it out.
        st.executeUpdate("INSERT INTO T_RES_ATTRIBUTE (RESOURCE_TYPE, RESOURCE_ID, ATTRIBUTE_ID, EXCLUDE) VALUES (163, 11, 20, '0'),"
                + " (163, -1, 21, '0'), (163, -1, 22, '0')");
        st.close();
        // Commit before close so the rows are visible to other pooled connections.
        con.commit();
        con.close();
    }

    @Test
    public void addedAndMissingVMsGiveAlertsOfTheirHypervisor() throws Exception {
        VMAlertPopulator p = new VMAlertPopulator();
        // VM 101 runs on hypervisor 11, the only hypervisor with its own row for alert 20, so this
        // alert carries the hypervisor id "11" as its resource rather than the VM id.
        FabricAlert added = (FabricAlert) p.populateNew("101");
        assertEquals(20, added.getAlertDefinition().aldAlertID);
        assertEquals(182, added.getAlertDefinition().aldCondition);
        assertEquals("11", added.getResource());
        assertEquals(163, added.getResourceType());
        // Message parameters come in the order VM name, then hypervisor name.
        assertEquals("vm-1", added.getMsgParms()[0]);
        assertEquals("esx-a", added.getMsgParms()[1]);
        assertEquals("TPC_NEW_DEVICE_EVENT", added.getTecSlots().get("eventType"));

        // the added alert is scoped to hypervisor 11
        assertNull(p.populateNew("102"));

        // VM 102 runs on hypervisor 12, which has no row of its own, so only the -1 rows apply; of
        // those, alert 21 is enabled and alert 22 is not.
        FabricAlert missing = (FabricAlert) p.populateStateChange("102", 0, 1);
        assertEquals(21, missing.getAlertDefinition().aldAlertID);
        assertEquals("12", missing.getResource());
        assertEquals("TPC_MISSING_DEVICE_EVENT", missing.getTecSlots().get("eventType"));
        // No chained second alert, so disabled alert 22 is not linked behind alert 21.
        assertNull(missing.nextElement);

        // No seeded definition covers an operational status change, so the result is null rather
        // than an exception.
        assertNull(p.populateOperationalStatusChange("101", 1, 2));
    }

    @Test(expected = com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException.class)
    public void unknownVMIsAnError() throws Exception {
        // VM 999 has no row in T_RES_VMWARE_VM.
        new VMAlertPopulator().populateStateChange("999", 1, 0);
    }
}
