package com.ibm.tpc.fabric;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.FabricDiscovery;
import com.ibm.tpc.discovery.interfaces.Request;

import java.util.List;
import java.util.Map;

/**
 * The probes of the agents a fabric probe assigned (Discover.probeFabricAgents, parameter
 * ASSIGNED_SCANNERS: their scan ids): an SRA (SRAT:ip, SRAZ:ip) runs its fabric discovery; the
 * other agents (SNMP, SMI-S, inband) have no collector in this program and fail. Each agent's
 * return code goes to ASSIGNED_JOBSTATUS; the process fails with the last failing one.
 */
public class FabricAgentsProbeProcess extends DiscoverProcess
{
    public FabricAgentsProbeProcess(String name)
    {
        super(name);
    }

    public TPCResult process(Request discoverRequest, Map parameters)
    {
        List scanners = (List) parameters.get(FabricProbeAgentAssigner.ASSIGNED_SCANNERS_PARAM);
        List statuses = (List) parameters.get(FabricProbeAgentAssigner.ASSIGNED_JOBSTATUS_PARAM);
        int rc = 0;
        for (int i = 0; scanners != null && i < scanners.size(); i++)
        {
            String scanId = (String) scanners.get(i);
            String agent = scanId.substring(scanId.indexOf(':') + 1);
            // Any agent that is not an SRA gets return code 1.
            int agentRc = scanId.startsWith("SRAT:") || scanId.startsWith("SRAZ:") ? new FabricDiscovery(agent).invokeAndProcess(agent, true) : 1;
            if (statuses != null)
                statuses.set(i, agentRc == 0 ? FabricProbeAgentAssigner.JOB_SUCCEEDED : String.valueOf(agentRc));
            if (agentRc != 0)
                rc = agentRc;
        }
        return new TPCResult(rc);
    }
}
