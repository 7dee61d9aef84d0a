package com.ibm.tpc.monitor.eventcorrelator;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Repository queries of the alert populators: which alerts are defined (enabled T_ALERT_DEFINITION
 * rows, scoped to resources by T_RES_ATTRIBUTE) for a condition, and the data of the resources an
 * alert is raised for. Lookups that find nothing give -1, "" or false; database errors count as
 * nothing found.
 */
public class TPCEventDBAccessor
{
    private static final String ALERTS = "SELECT DISTINCT ALD.ALERT_ID FROM T_ALERT_DEFINITION ALD";
    /**
     * Ends with "AND ", so callers must append a resource predicate, and the condition is always
     * the first parameter. A RESOURCE_ID of -1 matches every resource of the type. EXCLUDE '0'
     * leaves out excluded scopes.
     */
    private static final String SCOPED = ALERTS + ", T_RES_ATTRIBUTE ATT WHERE ATT.ATTRIBUTE_ID = ALD.ALERT_ID"
            + " AND ATT.EXCLUDE = '0' AND ALD.CONDITION = ? AND ALD.ENABLED = '1' AND ";
    /**
     * Follows a port to the port it is connected to, then to that port's switch and the switch's
     * fabrics. Ends with "WHERE " for the caller's port predicate. Several fabrics can match and
     * there is no ORDER BY, so value() may return any one of them.
     */
    private static final String FABRIC_OF_PORTS = "SELECT F2S.FABRIC_ID FROM T_RES_PORT P"
            + " JOIN T_RES_PORT2PORT PP ON PP.PORT_ID1 = P.PORT_ID JOIN T_RES_SWITCH2PORT S2P ON S2P.PORT_ID = PP.PORT_ID2"
            + " JOIN T_RES_SWITCH S ON S.SWITCH_WWN = S2P.SWITCH_WWN JOIN T_RES_FABRIC2SWITCH F2S ON F2S.SWITCH_ID = S.SWITCH_ID WHERE ";

    /** The rows of the query, each a map of upper case column name to value. */
    static List<Map<String, Object>> query(String sql, Object... params)
    {
        // Never returns null. A SQLException is logged and the rows read up to then are returned,
        // so an error looks like an empty or short result.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        DBConnection con = null;
        DBPreparedStatement ps = null;
        try
        {
            con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            DBResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next())
            {
                // Upper-casing the labels gives the same keys whatever case the database reports.
                // If two columns have the same label, only the last value is kept.
                Map<String, Object> row = new HashMap<String, Object>();
                for (int c = 1; c <= md.getColumnCount(); c++)
                    row.put(md.getColumnLabel(c).toUpperCase(), rs.getObject(c));
                rows.add(row);
            }
            rs.close();
        }
        catch (SQLException e)
        {
            EventCorrelatorFactory.traceLogger.exception(com.ibm.log.Level.ERROR, TPCEventDBAccessor.class, "query", e, sql);
        }
        finally
        {
            try
            {
                if (ps != null)
                    ps.close();
                if (con != null)
                    con.close();
            }
            catch (SQLException e)
            {
                // closed anyway
            }
        }
        return rows;
    }

    private static ArrayList<Integer> ids(String sql, Object... params)
    {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (Map<String, Object> row : query(sql, params))
            ids.add(Integer.valueOf(((Number) row.values().iterator().next()).intValue()));
        return ids;
    }

    /** The first column of the first row as a string, "" if there is none. */
    private static String value(String sql, Object... params)
    {
        List<Map<String, Object>> rows = query(sql, params);
        if (rows.isEmpty())
            return "";
        Object v = rows.get(0).values().iterator().next();
        // A NULL column gives "", the same as no row at all.
        return v == null ? "" : v.toString();
    }

    private static Map<String, Object> row(String sql, Object... params)
    {
        List<Map<String, Object>> rows = query(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Hashtable values cannot be null, so every value stored in the SNMP and TEC tables goes
     * through this, and null becomes "".
     */
    private static String s(Object o)
    {
        return o == null ? "" : o.toString();
    }

    // ---- alert definitions ----

    public static boolean isAlertDefined(short condition)
    {
        return !getAlertIDsByCondition(condition).isEmpty();
    }

    public static boolean isAnyAlertDefined(short[] conditions)
    {
        for (short c : conditions)
            if (isAlertDefined(c))
                return true;
        return false;
    }

    /** The enabled alerts of the condition, whatever they are defined for. */
    public static ArrayList<Integer> getAlertIDsByCondition(int condition)
    {
        // Ordered by ID, so the "first" alert the callers below take is the lowest ID.
        return ids(ALERTS + " WHERE ALD.CONDITION = ? AND ALD.ENABLED = '1' ORDER BY ALD.ALERT_ID", Integer.valueOf(condition));
    }

    /** The first alert of the condition (-1 if none); the others go to remaining. */
    public static int getAlertIDByCondition(short condition, ArrayList remaining)
    {
        // The first ID is removed before the rest are added. With IDs 4, 7 and 9 this returns 4
        // and appends 7 and 9. remaining is appended to, never cleared.
        ArrayList<Integer> ids = getAlertIDsByCondition(condition);
        int first = getFirstIDFromArrayList(ids);
        remaining.addAll(ids);
        return first;
    }

    /** The alerts of the condition defined for that resource. */
    public static ArrayList<Integer> getAlertIDsByResource(short resourceType, int resourceId, short condition)
    {
        // Parameters follow the placeholders: the condition from SCOPED first, then type and ID.
        return ids(SCOPED + "ATT.RESOURCE_TYPE = ? AND ATT.RESOURCE_ID = ? ORDER BY ALD.ALERT_ID", Short.valueOf(condition),
                Short.valueOf(resourceType), Integer.valueOf(resourceId));
    }

    /** The alerts of the condition defined for exactly that resource (not for any resource of its type). */
    public static ArrayList<Integer> getAlertIDsByResourceIDOnly(short resourceType, int resourceId, short condition)
    {
        // A resourceId of -1 would match the type-wide rows too, so it gives an empty list
        // instead.
        return resourceId == -1 ? new ArrayList<Integer>() : getAlertIDsByResource(resourceType, resourceId, condition);
    }

    /** The alerts of the condition defined for the resource or its cluster (or for any of their type). */
    public static ArrayList<Integer> getAlertIDsByConditionForResources(int condition, short clusterType, int clusterId,
            short resourceType, int resourceId)
    {
        // Each IN (?, -1) matches the rows for that ID and the rows for all resources of the type.
        return ids(SCOPED + "((ATT.RESOURCE_TYPE = ? AND ATT.RESOURCE_ID IN (?, -1)) OR (ATT.RESOURCE_TYPE = ? AND ATT.RESOURCE_ID IN (?, -1)))"
                + " ORDER BY ALD.ALERT_ID", Integer.valueOf(condition), Short.valueOf(clusterType), Integer.valueOf(clusterId),
                Short.valueOf(resourceType), Integer.valueOf(resourceId));
    }

    private static int firstScoped(short condition, short resourceType, String resourceId, ArrayList remaining)
    {
        // Integer.valueOf runs before the query, so a null or non-numeric ID throws
        // NumberFormatException instead of counting as not found. The same holds for every lookup
        // below that takes a String ID.
        ArrayList<Integer> ids = ids(SCOPED + "ATT.RESOURCE_TYPE = ? AND ATT.RESOURCE_ID IN (?, -1) ORDER BY ALD.ALERT_ID",
                Short.valueOf(condition), Short.valueOf(resourceType), Integer.valueOf(resourceId));
        int first = getFirstIDFromArrayList(ids);
        remaining.addAll(ids);
        return first;
    }

    /** The first alert of the condition for the storage subsystem (or any subsystem); the others go to remaining. */
    public static int getAlertIDByConditionForSubsystems(short condition, String subsystemId, ArrayList remaining)
    {
        return firstScoped(condition, (short) 78, subsystemId, remaining);
    }

    /** The first alert of the condition for the hypervisor (or any hypervisor); the others go to remaining. */
    public static int getAlertIDForVMWARE(short condition, String hypervisorId, ArrayList remaining)
    {
        return firstScoped(condition, (short) 163, hypervisorId, remaining);
    }

    /** Removes and returns the first ID of the list, -1 for an empty list. */
    public static int getFirstIDFromArrayList(ArrayList ids)
    {
        // Changes the list it is given; its elements must be Integers.
        return ids == null || ids.isEmpty() ? -1 : ((Integer) ids.remove(0)).intValue();
    }

    public static int[] getIDsFromArrayList(ArrayList ids)
    {
        // A null list gives an empty array.
        int[] result = new int[ids == null ? 0 : ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Integer) ids.get(i)).intValue();
        return result;
    }

    /** Chains a copy of the first alert for each of the alert IDs to it; returns the first alert. */
    public static Alert generateAlertChainByCloningFirstAlert(Alert first, ArrayList alertIds)
    {
        if (first == null || alertIds == null)
            return first;
        for (Object id : alertIds)
        {
            try
            {
                // The chain link is detached while the alert is serialized, so the copy holds only
                // this alert and not every alert chained after it. After the first round the link
                // points to the copies made so far. The link is restored before the copy is
                // appended.
                Object next = first.nextElement;
                first.nextElement = null;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(first);
                out.close();
                first.nextElement = next;
                Alert copy = (Alert) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
                // Each copy takes one of the IDs, in list order. Any failure to copy, including a
                // non-serializable alert, ends in an IllegalStateException.
                copy.getAlertDefinition().aldAlertID = ((Integer) id).intValue();
                first.appendToList(copy);
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Cannot copy alert " + first, e);
            }
        }
        return first;
    }

    /** Appends the alert to the chain; returns the chain (the alert if there was none). */
    public static Alert addAlertToChain(Alert chain, Alert alert)
    {
        // With no chain yet, the alert itself starts it.
        if (chain == null)
            return alert;
        chain.appendToList(alert);
        return chain;
    }

    // ---- resources ----

    /** The computer of the server of that type (1 device server), -1 if not registered. */
    public static int getComputerId(int serverType)
    {
        String id = value("SELECT COMPUTER_ID FROM T_RES_SERVER WHERE SERVER_TYPE = ?", Integer.valueOf(serverType));
        // No row gives -1. A non-numeric COMPUTER_ID would throw NumberFormatException.
        return id.length() == 0 ? -1 : Integer.parseInt(id);
    }

    public static String getComputerIDForFilesystemID(String filesystemId)
    {
        return value("SELECT COMPUTER_ID FROM T_RES_FILESYSTEM WHERE FILESYSTEM_ID = ?", Integer.valueOf(filesystemId));
    }

    /** The computer of the NAS filer the node belongs to. */
    public static String getComputerIDForNodeID(String nodeId)
    {
        return value("SELECT DP.COMPUTER_ID FROM T_RES_NODE N JOIN T_RES_DEVICE_PERSONALITY DP ON DP.SUBSYSTEM_ID = N.SYSTEM_ID WHERE N.NODE_ID = ?",
                Integer.valueOf(nodeId));
    }

    public static boolean isNasNode(String nodeId)
    {
        // No row or a NULL flag gives "", which counts as not a NAS node.
        return value("SELECT DP.IS_NAS_FILER FROM T_RES_NODE N JOIN T_RES_DEVICE_PERSONALITY DP ON DP.SUBSYSTEM_ID = N.SYSTEM_ID WHERE N.NODE_ID = ?",
                Integer.valueOf(nodeId)).equals("1");
    }

    /** The storage subsystem of a NAS filer computer, "" when the computer is no NAS filer. */
    public static String getisNasFilerForComputerID(String computerId)
    {
        String ss = value("SELECT SUBSYSTEM_ID FROM T_RES_DEVICE_PERSONALITY WHERE COMPUTER_ID = ? AND IS_NAS_FILER = 1", Integer.valueOf(computerId));
        return ss.length() == 0 ? "" : ss;
    }

    public static String getSubsystemIDForDiskDriveID(String diskDriveId)
    {
        return value("SELECT SUBSYSTEM_ID FROM T_RES_PHYSICAL_VOLUME WHERE PHYSICAL_VOLUME_ID = ?", Integer.valueOf(diskDriveId));
    }

    public static String getSubsystemIDForSVCNodeID(String nodeId)
    {
        return value("SELECT SYSTEM_ID FROM T_RES_NODE WHERE NODE_ID = ?", Integer.valueOf(nodeId));
    }

    public static String getDisplayNameForDiskDriveID(String diskDriveId)
    {
        return value("SELECT DISPLAY_NAME FROM T_RES_PHYSICAL_VOLUME WHERE PHYSICAL_VOLUME_ID = ?", Integer.valueOf(diskDriveId));
    }

    public static String getDisplayNameForStorageSystemID(String subsystemId)
    {
        return value("SELECT DISPLAY_NAME FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?", Integer.valueOf(subsystemId));
    }

    public static String getSystemTypeForStorageSystemID(String subsystemId)
    {
        return value("SELECT TYPE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?", Integer.valueOf(subsystemId));
    }

    public static String getDisplayNameForStorageVolumeID(String volumeId)
    {
        return value("SELECT DISPLAY_NAME FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", Integer.valueOf(volumeId));
    }

    public static String getDisplayNameForSVCNodeID(String nodeId)
    {
        return value("SELECT NAME FROM T_RES_NODE WHERE NODE_ID = ?", Integer.valueOf(nodeId));
    }

    /** The name of the host the initiator port belongs to, null if unknown. */
    public static String getHostDisplayNameForInitiatorPortID(String portId)
    {
        String name = value("SELECT H.HOST_NAME FROM T_RES_PORT P JOIN T_RES_HOST H ON H.COMPUTER_ID = P.DEVICE_ID WHERE P.PORT_ID = ?",
                Integer.valueOf(portId));
        // An empty host name also gives null.
        return name.length() == 0 ? null : name;
    }

    /** The fabric a port of the host is connected to, "" if none. */
    public static String getFabricIdForHost(String computerId)
    {
        return value(FABRIC_OF_PORTS + "P.DEVICE_ID = ?", Integer.valueOf(computerId));
    }

    public static String getFabricIdForNode(String nodeId)
    {
        return value(FABRIC_OF_PORTS + "P.NODE_ID = ?", Integer.valueOf(nodeId));
    }

    // ---- SNMP and TEC data of resources (names of IPopulator's variable lists) ----

    /** The device is its own higher level device. */
    public static void setSelfAsHLD(Hashtable values)
    {
        // Reads uniqueId, label and type, so these must already be in values.
        values.put("HLDUniqueId", s(values.get("uniqueId")));
        values.put("HLDLabel", s(values.get("label")));
        values.put("HLDType", s(values.get("type")));
    }

    /**
     * Expects row keys ID, NAME and LABEL, plus optional HLD_ID, HLD_LABEL and HLD_TYPE, in upper
     * case as query() gives them. A NULL HLD_ID, which an unmatched LEFT JOIN also produces, makes
     * the device its own higher level device. tec receives everything in snmp, including entries
     * that were there before the call.
     */
    private static boolean entity(Hashtable snmp, Hashtable tec, Map<String, Object> row, String entityType, String type)
    {
        if (row == null)
            return false;
        snmp.put("uniqueId", s(row.get("ID")));
        snmp.put("entityType", entityType);
        snmp.put("entityName", s(row.get("NAME")));
        snmp.put("label", s(row.get("LABEL")));
        snmp.put("type", type);
        if (row.get("HLD_ID") == null)
        {
            // Must come after the puts above, as it copies the values they stored.
            setSelfAsHLD(snmp);
        }
        else
        {
            snmp.put("HLDUniqueId", s(row.get("HLD_ID")));
            snmp.put("HLDLabel", s(row.get("HLD_LABEL")));
            snmp.put("HLDType", s(row.get("HLD_TYPE")));
        }
        tec.putAll(snmp);
        return true;
    }

    /** The disk drive (physical volume); its storage subsystem is the higher level device. */
    public static boolean getPVolumeData(String diskDriveId, Hashtable snmp, Hashtable tec)
    {
        return entity(snmp, tec, row("SELECT PV.PHYSICAL_VOLUME_ID AS ID, PV.NAME, PV.DISPLAY_NAME AS LABEL, SS.SUBSYSTEM_ID AS HLD_ID,"
                + " SS.DISPLAY_NAME AS HLD_LABEL, SS.TYPE AS HLD_TYPE FROM T_RES_PHYSICAL_VOLUME PV"
                + " LEFT JOIN T_RES_STORAGE_SUBSYSTEM SS ON SS.SUBSYSTEM_ID = PV.SUBSYSTEM_ID WHERE PV.PHYSICAL_VOLUME_ID = ?",
                Integer.valueOf(diskDriveId)), "diskdrive", "DiskDrive");
    }

    public static boolean getHypervisorData(String hypervisorId, Hashtable snmp, Hashtable tec)
    {
        // There is no HLD_ID column, so a hypervisor is always its own higher level device.
        return entity(snmp, tec, row("SELECT HYPERVISOR_ID AS ID, NAME, NAME AS LABEL FROM T_RES_HYPERVISOR WHERE HYPERVISOR_ID = ?",
                Integer.valueOf(hypervisorId)), "hypervisor", "Hypervisor");
    }

    /** The virtual machine; its hypervisor is the higher level device. */
    public static boolean getVMData(String vmId, Hashtable snmp, Hashtable tec)
    {
        // HLD_TYPE is a constant, but HLD_ID is NULL when the hypervisor is missing, and then the
        // VM is its own higher level device.
        return entity(snmp, tec, row("SELECT VM.VM_ID AS ID, VM.NAME, VM.NAME AS LABEL, HV.HYPERVISOR_ID AS HLD_ID, HV.NAME AS HLD_LABEL,"
                + " 'Hypervisor' AS HLD_TYPE FROM T_RES_VMWARE_VM VM LEFT JOIN T_RES_HYPERVISOR HV ON HV.HYPERVISOR_ID = VM.HYPERVISOR_ID"
                + " WHERE VM.VM_ID = ?", Integer.valueOf(vmId)), "vm", "VirtualMachine");
    }

    public static boolean getHostData(String computerId, Hashtable snmp, Hashtable tec)
    {
        return entity(snmp, tec, row("SELECT COMPUTER_ID AS ID, HOST_NAME AS NAME, HOST_NAME AS LABEL FROM T_RES_HOST WHERE COMPUTER_ID = ?",
                Integer.valueOf(computerId)), "host", "Host");
    }

    /** The node of a storage subsystem (SVC, NAS); the subsystem is the higher level device. */
    public static boolean getSVCNodeData(String nodeId, Hashtable snmp, Hashtable tec)
    {
        return entity(snmp, tec, row("SELECT N.NODE_ID AS ID, N.NAME, N.NAME AS LABEL, SS.SUBSYSTEM_ID AS HLD_ID, SS.DISPLAY_NAME AS HLD_LABEL,"
                + " SS.TYPE AS HLD_TYPE FROM T_RES_NODE N LEFT JOIN T_RES_STORAGE_SUBSYSTEM SS ON SS.SUBSYSTEM_ID = N.SYSTEM_ID WHERE N.NODE_ID = ?",
                Integer.valueOf(nodeId)), "node", "Node");
    }

    /**
     * The data path with its volume, subsystem and initiator port (VOLUME_ID, SUBSYSTEM_ID,
     * INITIATOR_PORT_ID, SV_DISPLAY_NAME, SS_DISPLAY_NAME) and its SNMP and TEC values
     * (bSnmpValues, bTecValues).
     */
    public static boolean getDataPathData(String dataPathId, HashMap attributes)
    {
        Map<String, Object> r = row("SELECT DP.DATA_PATH_ID, DP.VOLUME_ID, DP.SUBSYSTEM_ID, DP.INITIATOR_PORT_ID, SV.DISPLAY_NAME AS SV_DISPLAY_NAME,"
                + " SS.DISPLAY_NAME AS SS_DISPLAY_NAME, SS.TYPE AS SS_TYPE FROM T_RES_DATA_PATH DP LEFT JOIN T_RES_STORAGE_VOLUME SV ON SV.SVID = DP.VOLUME_ID"
                + " LEFT JOIN T_RES_STORAGE_SUBSYSTEM SS ON SS.SUBSYSTEM_ID = DP.SUBSYSTEM_ID WHERE DP.DATA_PATH_ID = ?", Integer.valueOf(dataPathId));
        if (r == null)
            return false;
        // IDs become Integer whatever numeric type the driver returns; NULL stays null.
        for (String k : new String[] { "DATA_PATH_ID", "VOLUME_ID", "SUBSYSTEM_ID", "INITIATOR_PORT_ID" })
            attributes.put(k, r.get(k) == null ? null : Integer.valueOf(((Number) r.get(k)).intValue()));
        attributes.put("SV_DISPLAY_NAME", r.get("SV_DISPLAY_NAME"));
        attributes.put("SS_DISPLAY_NAME", r.get("SS_DISPLAY_NAME"));
        Hashtable snmp = new Hashtable();
        Hashtable tec = new Hashtable();
        // Builds a row for entity() that uses the data path ID as ID, name and label. With no
        // subsystem the path is its own higher level device. entity() cannot return false here,
        // since the row is never null.
        Map<String, Object> e = new HashMap<String, Object>();
        e.put("ID", r.get("DATA_PATH_ID"));
        e.put("NAME", r.get("DATA_PATH_ID"));
        e.put("LABEL", r.get("DATA_PATH_ID"));
        e.put("HLD_ID", r.get("SUBSYSTEM_ID"));
        e.put("HLD_LABEL", r.get("SS_DISPLAY_NAME"));
        e.put("HLD_TYPE", r.get("SS_TYPE"));
        entity(snmp, tec, e, "datapath", "datapath");
        attributes.put("bSnmpValues", snmp);
        attributes.put("bTecValues", tec);
        return true;
    }

    public static boolean getFabricData(String fabricId, Hashtable snmp, Hashtable tec)
    {
        Map<String, Object> r = row("SELECT FABRIC_ID, FABRIC_WWN, DISPLAY_NAME FROM T_RES_FABRIC WHERE FABRIC_ID = ?", Integer.valueOf(fabricId));
        if (r == null)
            return false;
        snmp.put("uniqueId", s(r.get("FABRIC_WWN")));
        // With no display name, the WWN serves as the label too.
        snmp.put("label", r.get("DISPLAY_NAME") == null ? s(r.get("FABRIC_WWN")) : s(r.get("DISPLAY_NAME")));
        snmp.put("type", "Fabric");
        tec.putAll(snmp);
        return true;
    }

    private static boolean relationship(Hashtable snmp, Hashtable tec, Map<String, Object> r)
    {
        if (r == null)
            return false;
        snmp.put("fromObjectUniqueId", s(r.get("FROM_ID")));
        snmp.put("fromObjectLabel", s(r.get("FROM_LABEL")));
        snmp.put("fromObjectHLDLabel", s(r.get("FROM_HLD_LABEL")));
        snmp.put("toObjectUniqueId", s(r.get("TO_ID")));
        snmp.put("toObjectLabel", s(r.get("TO_LABEL")));
        snmp.put("toObjectHLDLabel", s(r.get("TO_HLD_LABEL")));
        snmp.put("toObjectHLDUniqueId", s(r.get("TO_HLD_ID")));
        tec.putAll(snmp);
        return true;
    }

    /** A switch (from) in a fabric (to, its own higher level device). */
    public static boolean getFabric2SwitchData(String fabric2SwitchId, Hashtable snmp, Hashtable tec)
    {
        // The switch WWN is also its label and higher level label. The fabric is its own higher
        // level device.
        return relationship(snmp, tec, row("SELECT S.SWITCH_WWN AS FROM_ID, S.SWITCH_WWN AS FROM_LABEL, S.SWITCH_WWN AS FROM_HLD_LABEL,"
                + " F.FABRIC_WWN AS TO_ID, F.DISPLAY_NAME AS TO_LABEL, F.DISPLAY_NAME AS TO_HLD_LABEL, F.FABRIC_WWN AS TO_HLD_ID"
                + " FROM T_RES_FABRIC2SWITCH F2S JOIN T_RES_SWITCH S ON S.SWITCH_ID = F2S.SWITCH_ID JOIN T_RES_FABRIC F ON F.FABRIC_ID = F2S.FABRIC_ID"
                + " WHERE F2S.FABRIC2SWITCH_ID = ?", Integer.valueOf(fabric2SwitchId)));
    }

    /** An HBA (from, in its host) seen by a node (to). */
    public static boolean getNode2HBAData(String node2HbaId, Hashtable snmp, Hashtable tec)
    {
        // The host is LEFT JOINed, so an HBA without a host gets an empty higher level label. The
        // node is its own higher level device.
        return relationship(snmp, tec, row("SELECT B.HBA_ID AS FROM_ID, B.NAME AS FROM_LABEL, H.HOST_NAME AS FROM_HLD_LABEL, N.NODE_ID AS TO_ID,"
                + " N.NAME AS TO_LABEL, N.NAME AS TO_HLD_LABEL, N.NODE_ID AS TO_HLD_ID FROM T_RES_NODE2HBA NH JOIN T_RES_HBA B ON B.HBA_ID = NH.HBA_ID"
                + " LEFT JOIN T_RES_HOST H ON H.COMPUTER_ID = B.COMPUTER_ID JOIN T_RES_NODE N ON N.NODE_ID = NH.NODE_ID WHERE NH.NODE2HBA_ID = ?",
                Integer.valueOf(node2HbaId)));
    }
}
