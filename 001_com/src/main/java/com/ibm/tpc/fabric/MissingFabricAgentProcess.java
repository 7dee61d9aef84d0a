package com.ibm.tpc.fabric;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;

import java.util.Map;

/**
 * The processing of a fabric agent that did not run (Discover.ProcessMissingInbandAgent: AGENT
 * {ip:port}, SCANNER Topology (PI1) or AttributePEOnly (PI2); Discover.ProcessMissingSNMPAgent:
 * IPADDRESS {ip} or AGENT {ip, ...}, SCANNER PO2 or PO4): the entities its scanner found are
 * marked missing.
 */
public class MissingFabricAgentProcess extends DiscoverProcess
{
    private final boolean inband;

    public MissingFabricAgentProcess(String name, boolean inband)
    {
        super(name);
        this.inband = inband;
    }

    public TPCResult process(Request discoverRequest, Map parameters)
    {
        String scanner = (String) parameters.get("SCANNER");
        // IPADDRESS is used when present, otherwise AGENT. Only the first element counts.
        String[] agent = (String[]) (parameters.containsKey("IPADDRESS") ? parameters.get("IPADDRESS") : parameters.get("AGENT"));
        String type = inband ? ("AttributePEOnly".equals(scanner) ? "PI2" : "PI1") : scanner;
        FabricProbeCandidateAgent.processingForNotRunAgent(type + ":" + agent[0], String.valueOf(discoverRequest.getId()));
        return new TPCResult(0);
    }
}
