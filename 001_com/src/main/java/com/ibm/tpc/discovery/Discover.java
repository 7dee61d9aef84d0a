package com.ibm.tpc.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Names of the fabric discovery processes run by the Router, and the lock of scan id updates. */
public class Discover
{
    public static final String probeFabric = "probeFabric";
    public static final String probeFabricAgents = "probeFabricAgents";
    public static final String ProcessMissingInbandAgent = "ProcessMissingInbandAgent";
    public static final String ProcessMissingSNMPAgent = "ProcessMissingSNMPAgent";

    /** Held while a scanner's scan id entries are checked and cleared. */
    public static final Object scanIdUpdateLock = new Object();

    /** The computer id of the agent host at this address; null when no agent runs there. */
    public static Integer getComputerIDforSRA(String ipAddress) throws SQLException
    {
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            PreparedStatement ps = con.getConnection().prepareStatement(
                    "SELECT H.COMPUTER_ID FROM T_RES_HOST H, T_RES_AGENT A WHERE H.COMPUTER_ID = A.COMPUTER_ID AND H.IP_ADDRESS = ?");
            ps.setString(1, ipAddress);
            ResultSet rs = ps.executeQuery();
            Integer id = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
            ps.close();
            return id;
        }
        finally
        {
            con.close();
        }
    }
}
