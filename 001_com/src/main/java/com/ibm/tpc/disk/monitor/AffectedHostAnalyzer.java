/*
 * Each public lookup builds a query with one parameter and hands it, together with the resource's
 * ID, to a shared runner. The runner opens a pooled connection, binds the ID as an int and
 * collects the first column of every row. Three of the queries start from HOSTS, which joins each
 * data path to the device of its initiator port; the port lookup instead reads the device of one
 * port directly. Only positive device IDs are returned, and an SQL error yields whatever was
 * collected so far, possibly an empty list.
 */
package com.ibm.tpc.disk.monitor;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the hosts (computer IDs) an event of a storage resource affects: the hosts whose data paths
 * (over their initiator ports) lead to the resource.
 */
public class AffectedHostAnalyzer
{
    /**
     * Ends in WHERE so that each caller appends one condition with a single placeholder. DISTINCT
     * keeps a host with several paths from appearing twice.
     */
    private static final String HOSTS = "SELECT DISTINCT P.DEVICE_ID FROM T_RES_DATA_PATH DP JOIN T_RES_PORT P ON P.PORT_ID = DP.INITIATOR_PORT_ID WHERE ";

    /** Hosts using volumes of the subsystem the disk drive is in. */
    public static List<Integer> getAffectedHostsForDiskDrive(String diskDriveId)
    {
        return hosts(HOSTS + "DP.SUBSYSTEM_ID = (SELECT SUBSYSTEM_ID FROM T_RES_PHYSICAL_VOLUME WHERE PHYSICAL_VOLUME_ID = ?)", diskDriveId);
    }

    /** Hosts with data paths over target ports of the node. */
    public static List<Integer> getAffectedHostsForSVCNode(String nodeId)
    {
        return hosts(HOSTS + "DP.TARGET_PORT_ID IN (SELECT PORT_ID FROM T_RES_PORT WHERE NODE_ID = ?)", nodeId);
    }

    public static List<Integer> getAffectedHostsForDataPath(String dataPathId)
    {
        return hosts(HOSTS + "DP.DATA_PATH_ID = ?", dataPathId);
    }

    public static List<Integer> getAffectedHostsForDataPathWithPortId(String initiatorPortId)
    {
        // Not built from HOSTS: the given ID is taken as a port, and that port's own DEVICE_ID is
        // the host.
        return hosts("SELECT DEVICE_ID FROM T_RES_PORT WHERE PORT_ID = ?", initiatorPortId);
    }

    private static List<Integer> hosts(String sql, String id)
    {
        List<Integer> result = new ArrayList<Integer>();
        DBConnection con = null;
        try
        {
            con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            DBPreparedStatement ps = con.prepareStatement(sql);
            try
            {
                // The ID must be numeric. A NumberFormatException is not caught by the
                // SQLException handler and leaves the method after the connection is closed.
                ps.setInt(1, Integer.parseInt(id));
                DBResultSet rs = ps.executeQuery();
                while (rs.next())
                {
                    int host = rs.getInt(1);
                    // Zero and negative device IDs are skipped, so they never reach the caller.
                    if (host > 0)
                        result.add(Integer.valueOf(host));
                }
                rs.close();
            }
            finally
            {
                ps.close();
            }
        }
        catch (SQLException e)
        {
            // no hosts known
        }
        finally
        {
            try
            {
                if (con != null)
                    con.close();
            }
            catch (SQLException e)
            {
            }
        }
        return result;
    }
}
