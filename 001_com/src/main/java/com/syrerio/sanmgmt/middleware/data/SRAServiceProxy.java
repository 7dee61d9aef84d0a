package com.syrerio.sanmgmt.middleware.data;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.fabric.api.DeviceAgent;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The server's access to its storage resource agents (SRAs). */
public class SRAServiceProxy
{
    /**
     * How to reach the agent on the host with this computer id: the host's address and the port of
     * its device agent (-1 when it has none), or null when the host is unknown.
     */
    public static DeviceAgent getAgentConnectionInfo(String computerId) throws SQLException
    {
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            // The outer join still returns a row, with PORT NULL, for a host that has no device
            // agent.
            PreparedStatement ps = con.getConnection().prepareStatement(
                    "SELECT H.IP_ADDRESS, A.PORT FROM T_RES_HOST H LEFT OUTER JOIN T_RES_DEVICE_AGENT A ON A.HOST_ID = H.COMPUTER_ID"
                    + " WHERE H.COMPUTER_ID = ?");
            // computerId must be a decimal integer; otherwise NumberFormatException is thrown
            // before the query runs.
            ps.setInt(1, Integer.parseInt(computerId));
            ResultSet rs = ps.executeQuery();
            DeviceAgent agent = null;
            // Only the first row is used, so a host with several agents gets whichever port comes
            // first.
            if (rs.next())
            {
                int port = rs.getInt(2);
                // getInt gives 0 for NULL, and wasNull tells a missing agent apart from port 0.
                if (rs.wasNull()) port = -1;
                agent = new DeviceAgent(Integer.parseInt(computerId), rs.getString(1), port);
            }
            ps.close();
            return agent;
        }
        finally
        {
            // The connection is closed even when the query throws.
            con.close();
        }
    }
}
