package com.ibm.tpc.fabric;

import com.ibm.tpc.discovery.AgentAssigner;
import com.ibm.tpc.discovery.CandidateAgent;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

/** The inband fabric agents on common agents (CAS): device agents whose host runs PI1/PI2 scanners. */
public class CASCandidateFabricProbeAgentsApi implements ICandidateFabricProbeAgentsApi {

    /**
     * Plain value holder for one row of the query.
     */
    public class CASInfo {
        protected String ipAddress, version, hostId, agentPort;

        public CASInfo(String ipAddress, String version, String hostId, String agentPort) {
            this.ipAddress = ipAddress;
            this.version = version;
            this.hostId = hostId;
            this.agentPort = agentPort;
        }

        public String getIpAddress() { return ipAddress; }
        public String getVersion() { return version; }
        public String getHostId() { return hostId; }
        public String getAgentPort() { return agentPort; }
    }

    /**
     * The CASs whose inband scanners found the fabric (any fabric when null), only those with
     * enabled scanners when enabled is true, ordered by address; null when the query fails.
     */
    public ArrayList getCASsDiscoveringFabric(String fabric, boolean enabled) {
        // DISTINCT over the selected columns, so a host with both a PI1 and a PI2 scanner appears
        // once.
        String sql = "SELECT DISTINCT h.IP_ADDRESS, a.VERSION, h.COMPUTER_ID, a.PORT FROM T_RES_HOST h, T_RES_DEVICE_AGENT a, T_RES_SCANNER s"
            + " WHERE a.HOST_ID = h.COMPUTER_ID AND s.AGENT_NAME = h.GUID AND s.TYPE IN ('PI1', 'PI2')";
        if (fabric != null) {
            // EXISTS keeps several probe status rows from multiplying a host's rows. The WWN is
            // matched after trimming.
            sql += " AND EXISTS (SELECT 1 FROM T_RES_ELEMENT_PROBE_STATUS eps, T_RES_FABRIC f WHERE eps.SCANNER_ID = s.SCANNER_ID"
                + " AND eps.ELEMENT_ID = f.FABRIC_ID AND eps.FOUND = 1 AND f.FABRIC_WWN = ?)";
        }
        if (enabled) {
            sql += " AND s.ENABLED = 1";
        }
        sql += " ORDER BY h.IP_ADDRESS";
        try {
            // Any failure, the pool included, is printed and gives null.
            DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            try {
                PreparedStatement ps = con.getConnection().prepareStatement(sql);
                try {
                    if (fabric != null) {
                        ps.setString(1, fabric.trim());
                    }
                    ResultSet rs = ps.executeQuery();
                    ArrayList values = new ArrayList();
                    while (rs.next()) {
                        values.add(new CASInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
                    }
                    return values;
                } finally {
                    ps.close();
                }
            } finally {
                con.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One candidate agent per inband agent whose enabled scanner found the fabric in resource,
     * numbered from initId: it collects the topology capabilities of every entity, no zoning. Null
     * when there are no agents, entities or capabilities.
     */
    public CandidateAgent[] getSortedCandidateAgents(String resource, int numEntities, int numCapabilities, String[] entities,
            String[] capabilities, int initId, String isPhysical, AgentAssigner agentAssigner) {
        ArrayList cass = getCASsDiscoveringFabric(resource, true);
        // A failed query and an empty one both give null.
        if (cass == null || cass.isEmpty() || entities == null || entities.length == 0 || capabilities == null || capabilities.length == 0) {
            return null;
        }
        CandidateAgent[] agents = new CandidateAgent[cass.size()];
        for (int i = 0; i < agents.length; i++) {
            CASInfo cas = (CASInfo) cass.get(i);
            // A new grid for each agent, so one agent's settings never reach another's.
            FabricProbeCapabilityGrid grid = new FabricProbeCapabilityGrid(numEntities, numCapabilities, entities, capabilities);
            for (int e = 0; e < numEntities; e++) {
                for (int c = 0; c < numCapabilities; c++) {
                    // Only topology capabilities are set. Every other capability, zoning included,
                    // is explicitly unset.
                    if (Arrays.asList(FabricProbeCapabilityGrid.TopologyCapabilities).contains(capabilities[c])) {
                        grid.setCapability(entities[e], capabilities[c]);
                    } else {
                        grid.unsetCapability(entities[e], capabilities[c]);
                    }
                }
            }
            // The agent id is the IP address. The scan id always names the PI1 scanner.
            agents[i] = new CASFabricProbeCandidateAgent(initId + i, cas.getIpAddress(), "PI1:" + cas.getIpAddress() + ":" + cas.getAgentPort(),
                    FabricProbeCandidateAgent.CASAgentType, grid, cas.getVersion(), cas.getHostId(), cas.getAgentPort());
        }
        return agents;
    }

    public void invokeDiscoveries(String requestID) {
    }

    /** Always null: disabled inband agents are handled as agents without assignments. */
    public FabricProbeCandidateAgent[] getDisabledAgents(String fabricWWN) {
        return null;
    }
}
