/*
 * Answers the NAS report calls with repository queries. Each listing method returns the keys of
 * the entities under a parent key that pass the filter attributes, and each attribute method
 * returns one map of values per key. Both kinds go through list or attributes, which check
 * parameters, take a repository connection, split the key, resolve its last part to the numeric
 * subsystem id and then run a Lister or Getter lambda. The lambdas read rows through rows, convert
 * column values with str, sh, num, lng and dec, and build child keys by putting the child's name
 * in front of parent key parts. The connection is released in a finally block.
 */
package com.ibm.tpc.disk.api.impl;

import static com.ibm.tpc.disk.api.impl.NASReportingOperationsHelper.*;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.ParameterChecker;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResHostTable;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports of the disk manager over the NAS entities of a subsystem (clusters, nodes, network
 * shared disks, pools, file systems, file sets, quotas, exports). Keys are the entity's names
 * joined by '+' in front of the subsystem key: cluster "cluster+ss", node "node+cluster+ss", NSD
 * "nsd+ss", pool "pool+ss", file system "fs+cluster+ss", file set "fileset+fs+cluster+ss", quota
 * "quota+ss", export "export+cluster+ss". Filters and attributes use the condition names of
 * NASReportingOperationsHelper.
 */
public class NASReportingOperations extends DiskOperations {

    /**
     * Fills pKeys with the keys of matching child entities; pKey holds the parts of the parent ID
     * and pSubsystemId the id resolved from its last part.
     */
    private interface Lister {
        void list(DBConnection pCon, String[] pKey, int pSubsystemId, Set<String> pKeys) throws SQLException;
    }

    /**
     * Returns the attribute map of the entity named by the key parts, or null when no row is
     * found, which attributes turns into an invalid-parameter error.
     */
    private interface Getter {
        HashMap get(DBConnection pCon, String[] pKey, int pSubsystemId) throws SQLException;
    }

    public NASReportingOperations(DiskManager pDiskManager) {
        super(pDiskManager);
    }

    @Override
    protected void initialize() {
        // nothing to initialize
    }

    /**
     * The ID here is a whole subsystem key of one part; the cluster rows of the subsystem are read
     * with no where clause and filtered in Java, so a cluster key is HOST_NAME in front of the
     * subsystem key.
     */
    public String[] getClustersForSubsystem(final String pSubsystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return list("getClustersForSubsystem", CLUSTER, pSubsystemID, 1, pAttributes, (c, k, ss, keys) -> {
            for (Map<String, Object> r : clusters(c, ss, null)) {
                if (checkClusterCondition(pAttributes, str(r.get("HOST_NAME")), str(r.get("GUID")), sh(r.get("OS_TYPE")), sh(r.get("DETECTABLE")))) {
                    keys.add(r.get("HOST_NAME") + DELIMITER + pSubsystemID);
                }
            }
        });
    }

    public HashMap[] getClusterAttributes(String[] pClusterIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getClusterAttributes", pClusterIDs, 2, (c, k, ss) -> {
            Hashtable mWhere = new Hashtable();
            // The where clause narrows the host table to the cluster name, the first part of
            // "cluster+ss"; clusters passes it on so its value gets bound.
            mWhere.put(TResHostTable.getColumnInfo(TResHostTable.HOST_NAME), k[0]);
            List<Map<String, Object>> mRows = clusters(c, ss, mWhere);
            if (mRows.isEmpty()) {
                return null;
            }
            // Only the first row is used if several match the name.
            Map<String, Object> r = mRows.get(0);
            short mType = sh(r.get("OS_TYPE"));
            HashMap m = new HashMap();
            m.put(CLUSTER_NAME_CONDITION, r.get("HOST_NAME"));
            m.put(CLUSTER_CLUSTERID_CONDITION, r.get("GUID"));
            // OS_TYPE values 41 to 43 are shifted down by 40 and others are kept, so 42 is
            // reported as 2 and 7 stays 7.
            m.put(CLUSTER_TYPE_CONDITION, (short) (mType >= 41 && mType <= 43 ? mType - 40 : mType));
            m.put(CLUSTER_DETECTABLE_CONDITION, sh(r.get("DETECTABLE")));
            return m;
        });
    }

    public String[] getNodesForCluster(final String pClusterID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // The cluster key has two parts; k[0], the cluster name, is bound after the subsystem id,
        // and each node key is COMPONENT_ID in front of the whole cluster key, giving
        // "node+cluster+ss".
        return list("getNodesForCluster", NODE, pClusterID, 2, pAttributes, (c, k, ss, keys) -> {
            for (Map<String, Object> r : rows(c, NODE_SQL_TEMPLATE, null, ss, k[0])) {
                if (checkNodeCondition(pAttributes, str(r.get("COMPONENT_ID")), str(r.get("DISPLAY_NAME")), str(r.get("IP_ADDRESS")), sh(r.get("CONFIG_NODE")),
                        sh(r.get("INTERFACE_NODE")), sh(r.get("STORAGE_NODE")), sh(r.get("CONSOLIDATED_STATUS")), sh(r.get("DETECTABLE")))) {
                    keys.add(r.get("COMPONENT_ID") + DELIMITER + pClusterID);
                }
            }
        });
    }

    public HashMap[] getNodeAttributes(String[] pNodeIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getNodeAttributes", pNodeIDs, 3, (c, k, ss) -> {
            // Node keys have three parts; the query binds the subsystem id, the cluster name k[1]
            // and the node name k[0], in that order.
            Map<String, Object> r = first(rows(c, NODE_ATTR_SQL_TEMPLATE, null, ss, k[1], k[0]));
            if (r == null) {
                return null;
            }
            HashMap m = new HashMap();
            m.put(NODE_HOSTNAME_CONDITION, r.get("COMPONENT_ID"));
            m.put(NODE_DESCRIPTION_CONDITION, r.get("DISPLAY_NAME"));
            m.put(NODE_IPADDRESS_CONDITION, r.get("IP_ADDRESS"));
            // The role is derived by getNodeRole from the config, storage and interface flags,
            // each null flag read as 0.
            m.put(NODE_ROLE_CONDITION, getNodeRole(sh(r.get("CONFIG_NODE")), sh(r.get("STORAGE_NODE")), sh(r.get("INTERFACE_NODE"))));
            m.put(NODE_STATUS_CONDITION, sh(r.get("CONSOLIDATED_STATUS")));
            m.put(NODE_DETECTABLE_CONDITION, sh(r.get("DETECTABLE")));
            return m;
        });
    }

    public String[] getNSDsForSubsystem(final String pSubsystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // NSD_TOKEN is removed from the template, so listing queries select no capacity columns;
        // the subsystem id is bound twice and NSD keys are built on the subsystem key itself.
        return list("getNSDsForSubsystem", NSD, pSubsystemID, 1, pAttributes, (c, k, ss, keys) ->
            nsdKeys(rows(c, NSD_SUBSYSTEM_SQL_TEMPLATE.replace(NSD_TOKEN, ""), null, ss, ss), pAttributes, pSubsystemID, keys));
    }

    public String[] getNSDsForPool(final String pPoolID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // For a pool key "pool+ss" the query binds the subsystem id and pool name k[0] twice; NSD
        // keys take k[1], the subsystem key, so they have the "nsd+ss" form rather than extending
        // the pool key.
        return list("getNSDsForPool", NSD, pPoolID, 2, pAttributes, (c, k, ss, keys) ->
            nsdKeys(rows(c, NSD_POOL_SQL_TEMPLATE.replace(NSD_TOKEN, ""), null, ss, k[0], ss, k[0]), pAttributes, k[1], keys));
    }

    public String[] getNSDsForFilesystem(final String pFilesystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // A file system key "fs+cluster+ss" splits in three; the query binds the subsystem id,
        // cluster k[1] and file system k[0], and NSD keys append only the subsystem key k[2].
        return list("getNSDsForFilesystem", NSD, pFilesystemID, 3, pAttributes, (c, k, ss, keys) ->
            nsdKeys(rows(c, NSD_FILESYSTEM_SQL_TEMPLATE.replace(NSD_TOKEN, ""), null, ss, k[1], k[0]), pAttributes, k[2], keys));
    }

    public HashMap[] getNSDAttributes(String[] pNSDIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getNSDAttributes", pNSDIDs, 2, (c, k, ss) -> {
            // Here NSD_TOKEN becomes the capacity and available size columns of the LD alias,
            // labelled NSD_DISKSPACE and NSD_AVAILABLESPACE so the lines below can look them up by
            // those names.
            String mSQL = NSD_ATTR_SQL_TEMPLATE.replace(NSD_TOKEN, LD + ".CAPACITY AS " + NSD_DISKSPACE + ", " + LD + ".AVAILABLE_SIZE AS " + NSD_AVAILABLESPACE + ", ");
            Map<String, Object> r = first(rows(c, mSQL, null, ss, k[0], ss, k[0]));
            if (r == null) {
                return null;
            }
            String mFS = str(r.get(FILESYSTEM + "_NAME"));
            HashMap m = new HashMap();
            m.put(NSD_NAME_CONDITION, r.get("NAME"));
            m.put(NSD_CLUSTERID_CONDITION, r.get("GUID"));
            m.put(NSD_FAILOVERGROUP_CONDITION, sh(r.get("FAILURE_GROUP")));
            m.put(NSD_TYPE_CONDITION, sh(r.get("TYPE")));
            m.put(NSD_POOL_CONDITION, r.get(POOL + "_NAME"));
            m.put(NSD_STATUS_CONDITION, sh(r.get("CONSOLIDATED_STATUS")));
            // A file system name stored as the text "NULL" is reported as null; nsdKeys treats the
            // same text as having no file system.
            m.put(NSD_FILESYSTEM_CONDITION, "NULL".equals(mFS) ? null : mFS);
            m.put(NSD_DETECTABLE_CONDITION, sh(r.get("DETECTABLE")));
            // A factor of 1 leaves the value unchanged; a null column becomes 0.
            m.put(NSD_DISKSPACE, lng(r.get(NSD_DISKSPACE), 1));
            m.put(NSD_AVAILABLESPACE, lng(r.get(NSD_AVAILABLESPACE), 1));
            return m;
        });
    }

    public String[] getPoolsForSubsystem(final String pSubsystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // Pool keys are the pool NAME in front of the subsystem key, whether listed by subsystem
        // or by file system.
        return list("getPoolsForSubsystem", POOL, pSubsystemID, 1, pAttributes, (c, k, ss, keys) ->
            poolKeys(rows(c, POOL_SUBSYSTEM_SQL_TEMPLATE, null, ss), pAttributes, pSubsystemID, keys));
    }

    public String[] getPoolsForFilesystem(final String pFilesystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // The query binds the subsystem id, file system k[0] and cluster k[1]; pool keys take
        // k[2], the subsystem key.
        return list("getPoolsForFilesystem", POOL, pFilesystemID, 3, pAttributes, (c, k, ss, keys) ->
            poolKeys(rows(c, POOL_FILESYSTEM_SQL_TEMPLATE, null, ss, k[0], k[1]), pAttributes, k[2], keys));
    }

    public HashMap[] getPoolAttributes(String[] pPoolIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getPoolAttributes", pPoolIDs, 2, (c, k, ss) -> {
            // A pool key "pool+ss" is matched on its name k[0] within the resolved subsystem.
            Map<String, Object> r = first(rows(c, POOL_ATTR_SQL_TEMPLATE, null, ss, k[0]));
            if (r == null) {
                return null;
            }
            HashMap m = new HashMap();
            m.put(POOL_NAME_CONDITION, r.get("NAME"));
            m.put(POOL_CAPACITY, lng(r.get("CAPACITY"), 1));
            m.put(POOL_FREESPACE, lng(r.get("FREESPACE"), 1));
            return m;
        });
    }

    public String[] getFilesystemsForCluster(final String pClusterID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return list("getFilesystemsForCluster", FILESYSTEM, pClusterID, 2, pAttributes, (c, k, ss, keys) -> {
            for (Map<String, Object> r : rows(c, FILESYSTEM_CLUSTER_SQL_TEMPLATE, null, ss, k[0])) {
                // HOST_NAME is overwritten with the cluster name from the key, so fsKey checks the
                // filter and builds "fs+cluster+ss" keys with that name.
                r.put("HOST_NAME", k[0]);
                fsKey(r, pAttributes, k[1], keys);
            }
        });
    }

    public String[] getFilesystemsForPool(final String pPoolID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return list("getFilesystemsForPool", FILESYSTEM, pPoolID, 2, pAttributes, (c, k, ss, keys) -> {
            // For pool and NSD parents HOST_NAME comes from the query row, and k[1] is the
            // subsystem key that fsKey appends.
            for (Map<String, Object> r : rows(c, FILESYSTEM_POOL_SQL_TEMPLATE, null, ss, k[0])) {
                fsKey(r, pAttributes, k[1], keys);
            }
        });
    }

    public String[] getFilesystemsForNSD(final String pNSDID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return list("getFilesystemsForNSD", FILESYSTEM, pNSDID, 2, pAttributes, (c, k, ss, keys) -> {
            for (Map<String, Object> r : rows(c, FILESYSTEM_NSD_SQL_TEMPLATE, null, ss, k[0])) {
                fsKey(r, pAttributes, k[1], keys);
            }
        });
    }

    public HashMap[] getFilesystemAttributes(String[] pFilesystemIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getFilesystemAttributes", pFilesystemIDs, 3, (c, k, ss) -> {
            // Binds the subsystem id, the file system name k[0] and the cluster name k[1].
            Map<String, Object> r = first(rows(c, FILESYSTEM_ATTR_SQL_TEMPLATE, null, ss, k[0], k[1]));
            if (r == null) {
                return null;
            }
            HashMap m = new HashMap();
            m.put(FILESYSTEM_NAME, r.get("NAME"));
            m.put(FILESYSTEM_CLUSTERNAME_CONDITION, r.get("HOST_NAME"));
            m.put(FILESYSTEM_MOUNTPOINT_CONDITION, r.get("MOUNT_POINT"));
            // num keeps only the integer part; a value beyond the int range keeps its low-order 32
            // bits, as BigDecimal.intValue does.
            m.put(FILESYSTEM_MAXINODES_CONDITION, num(r.get("MAXFILES")));
            m.put(FILESYSTEM_USEDINODES_CONDITION, num(r.get("USED_INODES")));
            m.put(FILESYSTEM_FREEINODES_CONDITION, num(r.get("FREE_INODES")));
            m.put(FILESYSTEM_CAPACITY, lng(r.get("CAPACITY"), 1));
            m.put(FILESYSTEM_USEDSPACE, lng(r.get("USED_SPACE"), 1));
            m.put(FILESYSTEM_AVAILABLESPACE, lng(r.get("FREE_SPACE"), 1));
            return m;
        });
    }

    public String[] getFilesetsForFilesystem(final String pFilesystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // Binds the subsystem id, file system k[0] and cluster k[1]; each fileset key is its NAME
        // in front of the whole file system key, "fileset+fs+cluster+ss".
        return list("getFilesetsForFilesystem", FILESET, pFilesystemID, 3, pAttributes, (c, k, ss, keys) -> {
            for (Map<String, Object> r : rows(c, FILESET_FILESYSTEM_SQL_TEMPLATE, null, ss, k[0], k[1])) {
                if (checkFilesetCondition(pAttributes, str(r.get("NAME")), str(r.get("PATH")), sh(r.get("STATUS")), lng(r.get("USED_INODES"), 1),
                        sh(r.get("DETECTABLE")))) {
                    keys.add(r.get("NAME") + DELIMITER + pFilesystemID);
                }
            }
        });
    }

    public HashMap[] getFilesetAttributes(String[] pFilesetIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getFilesetAttributes", pFilesetIDs, 4, (c, k, ss) -> {
            // Fileset keys have four parts; the query binds the subsystem id, file system k[1],
            // cluster k[2] and fileset name k[0].
            Map<String, Object> r = first(rows(c, FILESET_ATTR_SQL_TEMPLATE, null, ss, k[1], k[2], k[0]));
            if (r == null) {
                return null;
            }
            HashMap m = new HashMap();
            m.put(FILESET_NAME_CONDITION, r.get("NAME"));
            m.put(FILESET_PATH_CONDITION, r.get("PATH"));
            m.put(FILESET_STATUS_CONDITION, sh(r.get("STATUS")));
            m.put(FILESET_USEDINODES_CONDITION, lng(r.get("USED_INODES"), 1));
            m.put(FILESET_DETECTABLE_CONDITION, sh(r.get("DETECTABLE")));
            m.put(FILESET_USEDSPACE, lng(r.get("USED_SPACE"), 1));
            return m;
        });
    }

    public String[] getQuotasForSubsystem(final String pSubsystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // Quota keys are the quota NAME in front of the subsystem key.
        return list("getQuotasForSubsystem", QUOTA, pSubsystemID, 1, pAttributes, (c, k, ss, keys) ->
            quotaKeys(rows(c, QUOTA_SYSTEM_SQL_TEMPLATE, null, ss), pAttributes, pSubsystemID, keys));
    }

    public String[] getQuotasForFilesystem(final String pFilesystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // The query binds the subsystem id, file system k[0] and cluster k[1]; quota keys take
        // k[2], giving "quota+ss".
        return list("getQuotasForFilesystem", QUOTA, pFilesystemID, 3, pAttributes, (c, k, ss, keys) ->
            quotaKeys(rows(c, QUOTA_FILESYSTEM_SQL_TEMPLATE, null, ss, k[0], k[1]), pAttributes, k[2], keys));
    }

    public HashMap[] getQuotaAttributes(String[] pQuotaIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getQuotaAttributes", pQuotaIDs, 2, (c, k, ss) -> {
            Map<String, Object> r = first(rows(c, QUOTA_ATTR_SQL_TEMPLATE, null, ss, k[0]));
            if (r == null) {
                return null;
            }
            HashMap m = new HashMap();
            m.put(QUOTA_NAME_CONDITION, r.get("NAME"));
            m.put(QUOTA_FILESYSTEM_CONDITION, r.get(FILESYSTEM + "NAME"));
            // USER_QUOTA is reported as text as str gives it, while the limits and usages go
            // through lng, which turns null into 0.
            m.put(QUOTA_TYPE_CONDITION, str(r.get("USER_QUOTA")));
            m.put(QUOTA_SOFTLIMITUSAGE_CONDITION, lng(r.get("SOFT_DISK_LIMIT"), 1));
            m.put(QUOTA_HARDLIMITUSAGE_CONDITION, lng(r.get("HARD_DISK_LIMIT"), 1));
            m.put(QUOTA_USEDUSAGE_CONDITION, lng(r.get("USED_DISK"), 1));
            m.put(QUOTA_SOFTLIMITINODE_CONDITION, lng(r.get("SOFT_FILES_LIMIT"), 1));
            m.put(QUOTA_HARDLIMITINODE_CONDITION, lng(r.get("HARD_FILES_LIMIT"), 1));
            m.put(QUOTA_USEDINODE_CONDITION, lng(r.get("USED_FILES"), 1));
            m.put(QUOTA_GRACETIMEUSAGE_CONDITION, lng(r.get("GRACETIME_DISK"), 1));
            m.put(QUOTA_GRACETIMEINODE_CONDITION, lng(r.get("GRACETIME_FILES"), 1));
            m.put(QUOTA_INDOUBT_CONDITION, lng(r.get("IN_DOUBT"), 1));
            m.put(QUOTA_DETECTABLE_CONDITION, sh(r.get("DETECTABLE")));
            return m;
        });
    }

    public String[] getExportsForCluster(final String pClusterID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        // exportKeys builds each key from the row's EXPORT_NAME and HOST_NAME plus k[1], the
        // subsystem key, giving "export+cluster+ss".
        return list("getExportsForCluster", EXPORT, pClusterID, 2, pAttributes, (c, k, ss, keys) ->
            exportKeys(rows(c, EXPORT_CLUSTER_SQL_TEMPLATE, null, ss, k[0]), pAttributes, k[1], keys));
    }

    public String[] getExportsForFilesystem(final String pFilesystemID, final HashMap pAttributes) throws TPCServerException, InvalidParameterException {
        return list("getExportsForFilesystem", EXPORT, pFilesystemID, 3, pAttributes, (c, k, ss, keys) ->
            exportKeys(rows(c, EXPORT_FILESYSTEM_SQL_TEMPLATE, null, ss, k[0], k[1]), pAttributes, k[2], keys));
    }

    public HashMap[] getExportAttributes(String[] pExportIDs) throws TPCServerException, InvalidParameterException {
        return attributes("getExportAttributes", pExportIDs, 3, (c, k, ss) -> {
            // Binds the subsystem id, cluster k[1] and export name k[0].
            Map<String, Object> r = first(rows(c, EXPORT_ATTR_SQL_TEMPLATE, null, ss, k[1], k[0]));
            if (r == null) {
                return null;
            }
            // The raw protocol number is kept because both convertExportProtocolFromDB and
            // getProtocolOptions take it.
            short mProtocol = sh(r.get("PROTOCOL_TYPE"));
            HashMap m = new HashMap();
            m.put(EXPORT_NAME_CONDITION, r.get("EXPORT_NAME"));
            m.put(EXPORT_PATH_CONDITION, r.get("PATH"));
            m.put(EXPORT_ACTIVE_CONDITION, sh(r.get("STATE")));
            m.put(EXPORT_PROTOCOL_CONDITION, convertExportProtocolFromDB(mProtocol));
            m.put(EXPORT_DETECTABLE_CONDITION, sh(r.get("DETECTABLE")));
            m.put(EXPORT_CLUSTERNAME, r.get("HOST_NAME"));
            m.put(EXPORT_PROTOCOL_OPTIONS, getProtocolOptions(num(r.get("EXPORT_PROTOCOL_ID")), mProtocol));
            return m;
        });
    }

    /**
     * Adds NAME in front of pSubsystemKey for each row passing checkNSDCondition; the fixed true
     * flags are passed as they stand, and the file system flag is false only when the name column
     * holds the text "NULL".
     */
    private static void nsdKeys(List<Map<String, Object>> pRows, HashMap pAttributes, String pSubsystemKey, Set<String> pKeys) {
        for (Map<String, Object> r : pRows) {
            String mFS = str(r.get(FILESYSTEM + "_NAME"));
            if (checkNSDCondition(pAttributes, str(r.get("NAME")), true, str(r.get("GUID")), sh(r.get("FAILURE_GROUP")), sh(r.get("TYPE")), true,
                    str(r.get(POOL + "_NAME")), sh(r.get("CONSOLIDATED_STATUS")), sh(r.get("DETECTABLE")), !"NULL".equals(mFS), mFS)) {
                pKeys.add(r.get("NAME") + DELIMITER + pSubsystemKey);
            }
        }
    }

    /**
     * Keeps rows whose NAME and DETECTABLE pass checkPoolCondition.
     */
    private static void poolKeys(List<Map<String, Object>> pRows, HashMap pAttributes, String pSubsystemKey, Set<String> pKeys) {
        for (Map<String, Object> r : pRows) {
            if (checkPoolCondition(pAttributes, str(r.get("NAME")), sh(r.get("DETECTABLE")))) {
                pKeys.add(r.get("NAME") + DELIMITER + pSubsystemKey);
            }
        }
    }

    /**
     * Handles one row inside the caller's loop; the row must carry HOST_NAME, which is both
     * checked and used as the middle key part.
     */
    private static void fsKey(Map<String, Object> r, HashMap pAttributes, String pSubsystemKey, Set<String> pKeys) {
        if (checkFilesystemCondition(pAttributes, true, str(r.get("HOST_NAME")), str(r.get("MOUNT_POINT")), num(r.get("MAXFILES")),
                num(r.get("USED_INODES")), num(r.get("FREE_INODES")), sh(r.get("DETECTABLE")))) {
            pKeys.add(r.get("NAME") + DELIMITER + r.get("HOST_NAME") + DELIMITER + pSubsystemKey);
        }
    }

    /**
     * Limits and usages reach checkQuotaCondition as BigDecimal through dec, so null stays null
     * here, unlike the attribute map where lng gives 0.
     */
    private static void quotaKeys(List<Map<String, Object>> pRows, HashMap pAttributes, String pSubsystemKey, Set<String> pKeys) {
        for (Map<String, Object> r : pRows) {
            if (checkQuotaCondition(pAttributes, str(r.get("NAME")), true, str(r.get(FILESYSTEM + "NAME")), str(r.get("USER_QUOTA")),
                    dec(r.get("SOFT_DISK_LIMIT")), dec(r.get("HARD_DISK_LIMIT")), dec(r.get("USED_DISK")), dec(r.get("SOFT_FILES_LIMIT")),
                    dec(r.get("HARD_FILES_LIMIT")), dec(r.get("USED_FILES")), dec(r.get("GRACETIME_DISK")), dec(r.get("GRACETIME_FILES")),
                    dec(r.get("IN_DOUBT")), sh(r.get("DETECTABLE")))) {
                pKeys.add(r.get("NAME") + DELIMITER + pSubsystemKey);
            }
        }
    }

    /**
     * The row's HOST_NAME forms the cluster part of the key, so the export queries must return
     * that column.
     */
    private static void exportKeys(List<Map<String, Object>> pRows, HashMap pAttributes, String pSubsystemKey, Set<String> pKeys) {
        for (Map<String, Object> r : pRows) {
            if (checkExportCondition(pAttributes, str(r.get("EXPORT_NAME")), str(r.get("PATH")), sh(r.get("STATE")), sh(r.get("PROTOCOL_TYPE")),
                    sh(r.get("DETECTABLE")))) {
                pKeys.add(r.get("EXPORT_NAME") + DELIMITER + r.get("HOST_NAME") + DELIMITER + pSubsystemKey);
            }
        }
    }

    /** The clusters of the subsystem (the subsystem id is appended to the template), narrowed by the host-table where clause. */
    private static List<Map<String, Object>> clusters(DBConnection pCon, int pSubsystemId, Hashtable pWhere) throws SQLException {
        // The subsystem id is appended to the template text rather than bound; pWhere goes both to
        // buildQueryStatement to extend the SQL and to rows for its values.
        return rows(pCon, buildQueryStatement(CLUSTER_SQL_TEMPLATE + pSubsystemId, TResHostTable.getTablename(), pWhere), pWhere);
    }

    /**
     * The keys of the entities under the one with key pID (pParts parts; 1: a subsystem key)
     * that meet the conditions; an unknown condition name or key is refused.
     */
    private String[] list(String pMethod, String pEntity, String pID, int pParts, HashMap pAttributes, Lister pLister)
            throws TPCServerException, InvalidParameterException {
        // The ID is checked before tracing starts, so a missing ID fails without an entry trace.
        ParameterChecker.assertMandatoryParameter(1, "ID", pID, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, pMethod, pID, pAttributes);
        checkConditionAttributes(pEntity, pAttributes);
        // LinkedHashSet keeps keys in row order and drops duplicates, for example when a joined
        // query returns the same name twice.
        Set<String> mKeys = new LinkedHashSet<String>();
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            // A one-part ID is the subsystem key itself and is not split; otherwise the last part
            // is the subsystem key, so "fs+c1+ss" gives fs, c1 and ss.
            String[] mKey = pParts == 1 ? new String[] { pID } : splitKey(pID, pParts);
            // An unknown subsystem key fails in subsystem with an invalid-parameter error naming
            // the whole ID, before any query runs.
            pLister.list(mCon, mKey, subsystem(mCon, mKey[mKey.length - 1], pID, mLTH), mKeys);
            return mKeys.toArray(new String[mKeys.size()]);
        } catch (SQLException e) {
            // SQL failures become a server exception carrying the driver message;
            // invalid-parameter errors pass through unchanged.
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
            // The exit trace records the keys gathered so far, an empty set when the call failed
            // before listing.
            mLTH.exit(mKeys);
        }
    }

    /** Per key (pParts parts, the last the subsystem key) the attributes of the entity; an unknown key is refused. */
    private HashMap[] attributes(String pMethod, String[] pIDs, int pParts, Getter pGetter) throws TPCServerException, InvalidParameterException {
        ParameterChecker.assertMandatoryParameter(1, "IDs", pIDs, null);
        LogTraceHelper mLTH = LogTraceHelper.entry(this, pMethod, (Object) pIDs);
        DBConnection mCon = null;
        try {
            mCon = ServiceUtils.getConnection();
            // Results keep the order of pIDs, one map per ID.
            HashMap[] mResult = new HashMap[pIDs.length];
            for (int i = 0; i < pIDs.length; i++) {
                String[] bKey = splitKey(pIDs[i], pParts);
                // The subsystem is resolved again for each ID, even when IDs share a subsystem.
                mResult[i] = pGetter.get(mCon, bKey, subsystem(mCon, bKey[pParts - 1], pIDs[i], mLTH));
                if (mResult[i] == null) {
                    // One unknown ID fails the whole call, and no partial array is returned.
                    throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pIDs[i], mLTH);
                }
            }
            return mResult;
        } catch (SQLException e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.getMessage(), e, mLTH);
        } finally {
            finallyCheckConnection(mCon, mLTH);
        }
    }

    private static int subsystem(DBConnection pCon, String pSubsystemKey, String pID, LogTraceHelper pLTH) {
        try {
            // Parse failures and unknown subsystems both become the same invalid-parameter error
            // on the caller's ID.
            return ExternalKeyManager.getStorageSubsystem(pSubsystemKey, pCon).getSubsystemId();
        } catch (IDParseException | EntityNotFoundException e) {
            throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", pID, pLTH);
        }
    }

    /** The rows (column label to value) of the query, its values bound in order, or those of the where clause. */
    private static List<Map<String, Object>> rows(DBConnection pCon, String pSQL, Hashtable pWhere, Object... pArgs) throws SQLException {
        DBPreparedStatement mStmt = pCon.prepareStatement(pSQL);
        try {
            for (int i = 0; i < pArgs.length; i++) {
                // JDBC parameters are 1-based, so pArgs[0] binds placeholder 1; the order of pArgs
                // must match the placeholders of the template.
                mStmt.setObject(i + 1, pArgs[i]);
            }
            // pWhere is handed to query as well, which in clusters supplies the where clause
            // values.
            DBResultSet mRS = query(null, mStmt, pWhere);
            ResultSetMetaData mMeta = mRS.getMetaData();
            List<Map<String, Object>> mRows = new ArrayList<Map<String, Object>>();
            while (mRS.next()) {
                Map<String, Object> bRow = new HashMap<String, Object>();
                for (int c = 1; c <= mMeta.getColumnCount(); c++) {
                    // Labels are upper-cased so lookups such as "HOST_NAME" match whatever case
                    // the driver reports; two labels equal apart from case overwrite each other.
                    bRow.put(mMeta.getColumnLabel(c).toUpperCase(), mRS.getObject(c));
                }
                mRows.add(bRow);
            }
            // The result set is closed here only after a full read, while the statement is closed
            // in finally in every case.
            mRS.close();
            return mRows;
        } finally {
            mStmt.close();
        }
    }

    private static Map<String, Object> first(List<Map<String, Object>> pRows) {
        return pRows.isEmpty() ? null : pRows.get(0);
    }

    private static String str(Object pValue) {
        return pValue == null ? null : pValue.toString();
    }

    private static BigDecimal dec(Object pValue) {
        // Text is trimmed first, so a padded "12 " parses as 12; a non-numeric value throws
        // NumberFormatException, which the SQLException handlers do not catch.
        return pValue == null ? null : new BigDecimal(pValue.toString().trim());
    }

    private static short sh(Object pValue) {
        // Null becomes 0, so a missing value and 0 look the same; fractions are dropped, "3.7"
        // gives 3.
        return pValue == null ? 0 : dec(pValue).shortValue();
    }

    private static int num(Object pValue) {
        return pValue == null ? 0 : dec(pValue).intValue();
    }

    private static long lng(Object pValue, int pFactor) {
        // Null gives 0; otherwise the long value times pFactor, so lng("1024", 1) is 1024.
        return pValue == null ? 0 : dec(pValue).longValue() * pFactor;
    }

    /** Gives the connection back (leftover work is rolled back); a failure is only traced. */
    private static void finallyCheckConnection(DBConnection pCon, LogTraceHelper pLTH) {
        // mCon is still null when getConnection failed, and then nothing is closed.
        if (pCon != null) {
            try {
                pCon.close();
            } catch (SQLException e) {
                pLTH.traceError("Repository connection could not be released", e);
            }
        }
    }
}
