package com.ibm.tpc.fabric;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;

import java.util.Hashtable;
import java.util.Map;

/**
 * The probe of fabrics (Discover.probeFabric, parameter FABRICS: their WWNs): assigns the fabrics'
 * topology and zoning collection to the best agents and runs their probes (Discover.probeFabricAgents)
 * and the missing-agent processing. Its return code is the assigner's (3 when some fabric had no agent).
 */
public class FabricProbeProcess extends DiscoverProcess
{
    public FabricProbeProcess(String name)
    {
        super(name);
    }

    public TPCResult process(Request discoverRequest, Map parameters)
    {
        // FABRICS must hold a String[], or the cast throws.
        FabricProbeAgentAssigner assigner = new FabricProbeAgentAssigner((String[]) parameters.get("FABRICS"));
        assigner.setDiscoverRequestId(String.valueOf(discoverRequest.getId()));
        assigner.setDiscoverRequest(discoverRequest);
        String[] capabilities = FabricProbeCapabilityGrid.TopologyAndZoningCapabilities;
        // The assigner gets its own Hashtable copy. A null key or value in parameters throws
        // there.
        return new TPCResult(assigner.makeAssignmentsAndRunProbes(new Hashtable(parameters), capabilities.length, capabilities));
    }
}
