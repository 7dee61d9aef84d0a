/*
 * Builds two capability grids over the same two switches and capability list, merges them with or,
 * and checks each cell of the result, where 1 means collected, 0 means not collected and -1 means
 * not applicable. A second grid is filled completely and then partly unset, to check the text
 * printLimitations produces. Neither test depends on the other, because each grid comes from its
 * own call to the factory method.
 */
package com.ibm.tpc.fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** What fabric probe agents can collect per switch, combined over agents, and the limitations left. */
public class FabricProbeCapabilityGridTest {

    private static final String[] SWITCHES = { "SW1", "SW2" };
    private static final String[] CAPS = FabricProbeCapabilityGrid.TopologyAndZoningCapabilities;

    /**
     * Each call returns a fresh grid sized from the two arrays, so no cell state is shared between
     * grids or tests.
     */
    private static FabricProbeCapabilityGrid grid() {
        return new FabricProbeCapabilityGrid(SWITCHES.length, CAPS.length, SWITCHES, CAPS);
    }

    @Test
    public void orOfAgentGridsCoversWhatAnyAgentCovers() {
        FabricProbeCapabilityGrid snmp = grid();
        snmp.setCapability("SW1", FabricProbeCapabilityGrid.FabricTopologyCollectionCapability);
        snmp.setNotApplicableCapability("SW2", FabricProbeCapabilityGrid.CiscoPhysicalInfrastructureCapability);
        FabricProbeCapabilityGrid inband = grid();
        inband.setCapability("SW2", FabricProbeCapabilityGrid.FabricTopologyCollectionCapability);
        inband.setCapability("SW2", FabricProbeCapabilityGrid.ActiveZoningInfoCapability);
        // Setting and then unsetting leaves SW2's active zoning cell at 0, so the merged grid has
        // to report 0 rather than the brief 1.
        inband.unsetCapability("SW2", FabricProbeCapabilityGrid.ActiveZoningInfoCapability);

        ArrayList<FabricProbeCapabilityGrid> grids = new ArrayList<FabricProbeCapabilityGrid>();
        grids.add(snmp);
        grids.add(inband);
        // Merges cell by cell. SW1 topology comes from snmp and SW2 topology from inband, and
        // snmp's -1 on SW2 is kept against inband's 0 for that cell.
        FabricProbeCapabilityGrid all = FabricProbeCapabilityGrid.or(grids);
        assertEquals(1, all.getCapability("SW1", FabricProbeCapabilityGrid.FabricTopologyCollectionCapability));
        assertEquals(1, all.getCapability("SW2", FabricProbeCapabilityGrid.FabricTopologyCollectionCapability));
        assertEquals(-1, all.getCapability("SW2", FabricProbeCapabilityGrid.CiscoPhysicalInfrastructureCapability));
        assertEquals(0, all.getCapability("SW2", FabricProbeCapabilityGrid.ActiveZoningInfoCapability));
        // the agents' own grids are left as they were
        assertEquals(0, snmp.getCapability("SW2", FabricProbeCapabilityGrid.FabricTopologyCollectionCapability));
        // An empty list gives null rather than an empty grid, so callers have to check for null.
        assertNull(FabricProbeCapabilityGrid.or(new ArrayList<FabricProbeCapabilityGrid>()));
    }

    @Test
    public void limitationsNameTheSwitchesAndWhatIsNotCollected() {
        FabricProbeCapabilityGrid g = grid();
        for (String sw : SWITCHES) {
            for (String cap : CAPS) {
                g.setCapability(sw, cap);
            }
        }
        // With every cell set there is nothing to report, so the text is empty.
        assertEquals("", g.printLimitations("FAB1"));
        g.unsetCapability("SW2", FabricProbeCapabilityGrid.FullZoneDBZoningInfoCapability);
        // A not-applicable cell is not counted as a limitation, so SW1 stays out of the text while
        // SW2's unset zoning cell is named.
        g.setNotApplicableCapability("SW1", FabricProbeCapabilityGrid.SwitchBladeCollectionCapability);
        String text = g.printLimitations("FAB1");
        assertTrue(text, text.startsWith("Fabric probe for fabric FAB1 has some limitations.\n"));
        assertTrue(text, text.contains("For switch SW2 following information will not be collected - \nFull Zone Database Information"));
        assertTrue(text, !text.contains("SW1"));
    }
}
