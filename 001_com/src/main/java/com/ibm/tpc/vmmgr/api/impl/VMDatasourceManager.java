/*
 * Manages the VMware datasource rows of T_RES_VMWARE_DATA_SOURCE and the hypervisor rows linked to
 * them. Adding or modifying a datasource first calls connect, which logs in through the vSphere
 * SDK's ServiceInstance and fills in the version, full name and type on the datasource object.
 * Then store writes the row with the encrypted password and sets the new id back on that object.
 * Reads go through getVMwareDatasources(dsHosts, withPassword), which filters rows by host in
 * Java, and the three hypervisor lookups share query. Each database step takes its own connection
 * from ServiceUtils, closes it in finally and commits its own writes.
 */
package com.ibm.tpc.vmmgr.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.vmware.VMWareConnectionStatus;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.vmmgr.api.VMWareHypervisor;
import com.syrerio.srm.util.SRMCrypto;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.mo.ServiceInstance;

import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the VMware datasources of the repository (T_RES_VMWARE_DATA_SOURCE) and answers the datasource
 * and hypervisor calls of VMManagerService. A datasource is stored only after a login to it worked, its
 * password encrypted as those of the CIM agents; only the collection jobs reload it.
 */
public class VMDatasourceManager
{
    /**
     * Created lazily on the first getInstance call; the synchronized getter keeps concurrent first
     * calls from building two instances.
     */
    private static VMDatasourceManager cInstance;

    public static synchronized VMDatasourceManager getInstance()
    {
        if (cInstance == null)
            cInstance = new VMDatasourceManager();
        return cInstance;
    }

    /**
     * Logs in to each datasource, records the versions it reports and stores it.
     * @return the ids of the stored datasources
     * @throws TPCServerException when a datasource cannot be reached (the SDK's exception is the cause)
     */
    public String[] addVMWareDatasources(VMWareDatasource[] ds) throws TPCServerException
    {
        // ids[i] pairs with ds[i]. A failing connect or store throws out of the loop, so
        // datasources handled before it stay stored while the caller gets no ids at all.
        String[] ids = new String[ds.length];
        for (int i = 0; i < ds.length; i++)
        {
            // connect runs before store so the row gets the version, name and type the server
            // reported, and a datasource whose login fails is never written.
            connect(ds[i]);
            ids[i] = String.valueOf(store(ds[i]));
        }
        return ids;
    }

    public VMWareConnectionStatus[] testConnection(VMWareDatasource[] dss)
    {
        VMWareConnectionStatus[] result = new VMWareConnectionStatus[dss.length];
        // Unlike addVMWareDatasources, a failure does not stop the loop, so every datasource gets
        // its own status in the same position.
        for (int i = 0; i < dss.length; i++)
        {
            try
            {
                // connect also fills in version, full name and type on dss[i], so a successful
                // test changes the caller's objects.
                connect(dss[i]);
                result[i] = new VMWareConnectionStatus(dss[i].getHost(), true, null);
            }
            catch (TPCServerException e)
            {
                // connect always wraps the original exception as the cause, so the status text is
                // that exception's toString (a URL or login error), not the BTAVM1503E message.
                result[i] = new VMWareConnectionStatus(dss[i].getHost(), false, String.valueOf(e.getCause()));
            }
        }
        return result;
    }

    /** Logs in to the datasource's web service, takes its about-info and logs out. */
    void connect(VMWareDatasource ds) throws TPCServerException
    {
        try
        {
            ServiceInstance si = new ServiceInstance(new URL(ds.getURL()), ds.getUserName(), ds.getPassword(), false);
            try
            {
                AboutInfo about = si.getAboutInfo();
                ds.setSoftwareVersion(about.getVersion());
                ds.setSoftwareFullName(about.getFullName());
                // Type 1 marks a server whose API type is "VirtualCenter"; any other API type is
                // stored as 0.
                ds.setType("VirtualCenter".equals(about.getApiType()) ? 1 : 0);
            }
            finally
            {
                // Logging out in finally closes the session even when reading the about-info
                // throws; any fields already set on ds stay set.
                si.getServerConnection().logout();
            }
        }
        catch (Exception e)
        {
            // Every failure, including a malformed URL or a rejected login, becomes BTAVM1503E
            // with the host and the exception text, and the original is kept as the cause that
            // testConnection reports.
            throw new TPCServerException(new TPCMessage("BTAVM1503E", new String[] { ds.getHost(), String.valueOf(e) }), e);
        }
    }

    private int store(VMWareDatasource ds) throws TPCServerException
    {
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            // If the query returns no row, 1 is used. COALESCE turns an empty table into 0 + 1 =
            // 1; with ids 1, 2 and 5 stored, the next id is 6.
            int id = 1;
            PreparedStatement ps = con.getConnection().prepareStatement(
                    "SELECT COALESCE(MAX(VMWARE_DATA_SOURCE_ID), 0) + 1 FROM T_RES_VMWARE_DATA_SOURCE");
            ResultSet rs = ps.executeQuery();
            if (rs.next())
                id = rs.getInt(1);
            ps.close();
            ps = con.getConnection().prepareStatement("INSERT INTO T_RES_VMWARE_DATA_SOURCE (VMWARE_DATA_SOURCE_ID, HOST, PORT,"
                    + " USER_NAME, TYPE, SOFTWARE_VERSION, SOFTWARE_FULL_NAME, UPDATE_TIMESTAMP, PASSWORD) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            ps.setInt(1, id);
            ps.setString(2, ds.getHost());
            ps.setInt(3, ds.getPort());
            ps.setString(4, ds.getUserName());
            ps.setInt(5, ds.getType());
            ps.setString(6, ds.getSoftwareVersion());
            ps.setString(7, ds.getSoftwareFullName());
            ps.setTimestamp(8, new Timestamp(System.currentTimeMillis()));
            // A null password is stored as NULL. Otherwise only the SRMCrypto-encrypted form
            // reaches the table, and getVMwareDatasources(hosts, true) decrypts it again.
            ps.setString(9, ds.getPassword() == null ? null : SRMCrypto.encrypt(ds.getPassword()));
            ps.executeUpdate();
            ps.close();
            con.commit();
            // The id is set on ds only after the commit succeeded, so a failed insert leaves the
            // object without a new id.
            ds.setId(id);
            return id;
        }
        catch (SQLException e)
        {
            throw new TPCServerException(new TPCMessage("BTAVM1503E", new String[] { ds.getHost(), String.valueOf(e) }), e);
        }
        finally
        {
            // The connection is closed whether the insert succeeds or fails; close swallows its
            // own SQLException.
            close(con);
        }
    }

    public String[] getDatasourceIDs() throws TPCServerException
    {
        // The ids come in ascending VMWARE_DATA_SOURCE_ID order because the query sorts by that
        // column.
        VMWareDatasource[] all = getVMwareDatasources();
        String[] ids = new String[all.length];
        for (int i = 0; i < all.length; i++)
            ids[i] = String.valueOf(all[i].getId());
        return ids;
    }

    public VMWareDatasource[] getVMwareDatasources() throws TPCServerException
    {
        // A null host list means no filter, and passwords are never included on this path.
        return getVMwareDatasources(null);
    }

    /** The stored datasources of the given hosts (all when dsHosts is null), without their passwords. */
    public VMWareDatasource[] getVMwareDatasources(String[] dsHosts) throws TPCServerException
    {
        return getVMwareDatasources(dsHosts, false);
    }

    /** As getVMwareDatasources(dsHosts), with the stored passwords when withPassword is set (for the jobs that log in). */
    VMWareDatasource[] getVMwareDatasources(String[] dsHosts, boolean withPassword) throws TPCServerException
    {
        List result = new ArrayList();
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            PreparedStatement ps = con.getConnection().prepareStatement("SELECT VMWARE_DATA_SOURCE_ID, HOST, PORT, USER_NAME, TYPE,"
                    + " SOFTWARE_VERSION, SOFTWARE_FULL_NAME, PASSWORD FROM T_RES_VMWARE_DATA_SOURCE ORDER BY VMWARE_DATA_SOURCE_ID");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                // The SELECT reads every row and the host filter runs here. contains compares
                // ignoring case, so dsHosts {"vc1"} also matches a row stored as "VC1".
                if (dsHosts != null && !contains(dsHosts, rs.getString(2)))
                    continue;
                VMWareDatasource ds = new VMWareDatasource(rs.getString(2), rs.getInt(3), rs.getString(4),
                        withPassword && rs.getString(8) != null ? SRMCrypto.decrypt(rs.getString(8)) : null);
                ds.setId(rs.getInt(1));
                ds.setType(rs.getInt(5));
                ds.setSoftwareVersion(rs.getString(6));
                ds.setSoftwareFullName(rs.getString(7));
                result.add(ds);
            }
            ps.close();
        }
        catch (SQLException e)
        {
            // The host argument is empty because this failure is not tied to one datasource.
            throw new TPCServerException(new TPCMessage("BTAVM1503E", new String[] { "", String.valueOf(e) }), e);
        }
        finally
        {
            close(con);
        }
        return (VMWareDatasource[]) result.toArray(new VMWareDatasource[result.size()]);
    }

    /** Removes the datasources of the given hosts and their hypervisor links. */
    public void deleteDatasources(String[] dsHosts) throws TPCServerException
    {
        // The ids are found through the case-insensitive host match, so every stored row of a
        // host, duplicates included, is removed, and hosts that are not stored are skipped.
        VMWareDatasource[] dss = getVMwareDatasources(dsHosts);
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            for (int i = 0; i < dss.length; i++)
            {
                // Link rows are deleted before the datasource row they point to. All deletes share
                // one connection, and the commit runs only after the last one.
                update(con, "DELETE FROM T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE WHERE VMWARE_DATA_SOURCE_ID = ?", dss[i].getId());
                update(con, "DELETE FROM T_RES_VMWARE_DATA_SOURCE WHERE VMWARE_DATA_SOURCE_ID = ?", dss[i].getId());
            }
            con.commit();
        }
        catch (SQLException e)
        {
            throw new TPCServerException(new TPCMessage("BTAVM1503E", new String[] { "", String.valueOf(e) }), e);
        }
        finally
        {
            close(con);
        }
    }

    /** Replaces the stored datasources of the same hosts; each must answer a login first. */
    public void modifyDatasources(VMWareDatasource[] ds) throws TPCServerException
    {
        for (int i = 0; i < ds.length; i++)
        {
            // The login comes first, so a datasource that cannot be reached leaves its stored row
            // untouched. Delete then store gives the row a new id (max + 1) and drops its
            // hypervisor links rather than keeping them.
            connect(ds[i]);
            deleteDatasources(new String[] { ds[i].getHost() });
            store(ds[i]);
        }
    }

    /** The hypervisors linked to the given datasource ids (T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE). */
    public VMWareHypervisor[] getHypervisorsForDatasources(String[] datasourceIDs) throws TPCServerException
    {
        List result = new ArrayList();
        // Each id gets its own query and connection. A non-numeric id throws NumberFormatException
        // from parseInt, which is not wrapped in TPCServerException.
        for (int i = 0; i < datasourceIDs.length; i++)
            query(result, "SELECT H.HYPERVISOR_ID, H.NAME, H.UUID, L.VMWARE_DATA_SOURCE_ID FROM T_RES_HYPERVISOR H"
                    + " JOIN T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE L ON L.HYPERVISOR_ID = H.HYPERVISOR_ID"
                    + " WHERE L.VMWARE_DATA_SOURCE_ID = ? ORDER BY H.HYPERVISOR_ID", Integer.parseInt(datasourceIDs[i]));
        return (VMWareHypervisor[]) result.toArray(new VMWareHypervisor[result.size()]);
    }

    /** All hypervisors of the repository. */
    public VMWareHypervisor[] getVMwareHypervisor() throws TPCServerException
    {
        List result = new ArrayList();
        // A null param means query binds no placeholder.
        query(result, "SELECT HYPERVISOR_ID, NAME, UUID, VMWARE_DATA_SOURCE_ID FROM T_RES_HYPERVISOR ORDER BY HYPERVISOR_ID", null);
        return (VMWareHypervisor[]) result.toArray(new VMWareHypervisor[result.size()]);
    }

    public VMWareHypervisor[] getVMwareHypervisors(String[] hypervisorIDs) throws TPCServerException
    {
        List result = new ArrayList();
        for (int i = 0; i < hypervisorIDs.length; i++)
            query(result, "SELECT HYPERVISOR_ID, NAME, UUID, VMWARE_DATA_SOURCE_ID FROM T_RES_HYPERVISOR WHERE HYPERVISOR_ID = ?",
                    Integer.valueOf(hypervisorIDs[i]));
        return (VMWareHypervisor[]) result.toArray(new VMWareHypervisor[result.size()]);
    }

    /**
     * Appends one VMWareHypervisor per row to result. The SQL must select id, name, uuid and
     * datasource id in that order, and must have exactly one int placeholder when param is not
     * null.
     */
    private void query(List result, String sql, Integer param) throws TPCServerException
    {
        DBConnection con = ServiceUtils.getConnection();
        try
        {
            PreparedStatement ps = con.getConnection().prepareStatement(sql);
            if (param != null)
                ps.setInt(1, param.intValue());
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                result.add(new VMWareHypervisor(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4)));
            ps.close();
        }
        catch (SQLException e)
        {
            throw new TPCServerException(new TPCMessage("BTAVM1503E", new String[] { "", String.valueOf(e) }), e);
        }
        finally
        {
            close(con);
        }
    }

    /**
     * Runs on the caller's connection and does not commit; deleteDatasources commits after all of
     * its calls.
     */
    private static void update(DBConnection con, String sql, int id) throws SQLException
    {
        PreparedStatement ps = con.getConnection().prepareStatement(sql);
        ps.setInt(1, id);
        ps.executeUpdate();
        ps.close();
    }

    private static boolean contains(String[] hosts, String host)
    {
        for (int i = 0; i < hosts.length; i++)
            if (hosts[i].equalsIgnoreCase(host))
                return true;
        return false;
    }

    private static void close(DBConnection con)
    {
        try
        {
            // Errors on close are ignored so they cannot replace the result, or the exception
            // already being thrown, of the method that opened the connection.
            if (con != null)
                con.close();
        }
        catch (SQLException e) { }
    }
}
