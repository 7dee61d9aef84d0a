/*
 * Supplies the SQL and the per-row filters for reporting a storage cluster's resources from
 * repository tables: the cluster host, its nodes, NSD disks, pools, file systems, filesets, quotas
 * and exports. Most templates join their resource tables to the host (alias CLUSTER) and, through
 * the device personality table, to one storage subsystem, so the subsystem id is the first ? in
 * every template except CLUSTER_SQL_TEMPLATE and the protocol options query. buildQueryStatement
 * and query extend a template with extra where terms and bind their values, both walking the same
 * sorted where-clause table so each value lands on its placeholder. checkConditionAttributes
 * validates filter keys, and the check...Condition methods test one fetched row at a time against
 * the same map. getProtocolOptions runs its own query and formats export options as NFS or CIFS
 * strings; the only shared state is the static tables filled once at class load.
 */
package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.Null;
import com.ibm.tpc.infrastructure.database.tables.TQuotaDefinitionTable;
import com.ibm.tpc.infrastructure.database.tables.TResAttributeTable;
import com.ibm.tpc.infrastructure.database.tables.TResDevicePersonalityTable;
import com.ibm.tpc.infrastructure.database.tables.TResExportProtocolTable;
import com.ibm.tpc.infrastructure.database.tables.TResExportTable;
import com.ibm.tpc.infrastructure.database.tables.TResFilesystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResHostTable;
import com.ibm.tpc.infrastructure.database.tables.TResLogicalDiskTable;
import com.ibm.tpc.infrastructure.database.tables.TResNasFilesetTable;
import com.ibm.tpc.infrastructure.database.tables.TResProtocolOptionsTable;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;
import com.ibm.tpc.infrastructure.database.tables.TResSonasNsdTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResVolgroupTable;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * All members are static and the class holds no instance state, so every helper is called directly
 * on the class.
 */
public class NASReportingOperationsHelper 
{
	/**
	 * Separator that splitKey hands to StringTokenizer when it breaks a composite id into parts.
	 */
	public static final String DELIMITER = "+";
	public static final int BLOCK_SIZE = 512;
	
	// Node Type
	public static final short TYPE_INTERFACE = 1;
	/**
	 * Values a caller gives for the cluster TYPE condition; checkClusterCondition maps 1, 2 and 3
	 * to 41, 42 and 43 before comparing them with the stored OS type.
	 */
	public static final short TYPE_STORAGE = 2;
	public static final short TYPE_MIXED = 3;
	
	// Node Role
	private static final short ROLE_INTERFACE = 1;
	/**
	 * Each role value is a sum of bits, interface 1, storage 2 and management 4, so the combined
	 * roles are 3, 5, 6 and 7; getNodeRole derives these from the three node flags.
	 */
	private static final short ROLE_STORAGE = 2;
	private static final short ROLE_INTERFACE_STORAGE = 3;
	private static final short ROLE_MANAGEMENT = 4;
	private static final short ROLE_INTERFACE_MANAGEMENT = 5;
	private static final short ROLE_STORAGE_MANAGEMENT = 6;
	private static final short ROLE_INTERFACE_STORAGE_MANAGEMENT = 7;
	
	// Export Protocol
	public static final short PROTOCOL_NFS = 0;
	/**
	 * The two convertExportProtocol methods translate only SCP, which is stored as 5; every other
	 * code passes through them unchanged.
	 */
	public static final short PROTOCOL_CIFS = 1;
	public static final short PROTOCOL_SCP = 2;
	public static final short PROTOCOL_HTTP = 3;
	public static final short PROTOCOL_FTP = 4;
	
	// Export Protocol Access Control in DB
	private static final String AC_ALLOWED_DB = "0";
	/**
	 * Codes in the ACCESS_CONTROL column. The allowed/denied pair applies to the second field of
	 * an entry and the full/read/write set to the third, so "0" means allowed or full depending on
	 * its position.
	 */
	private static final String AC_DENIED_DB = "1";
	private static final String AC_FULL_DB = "0";
	private static final String AC_READ_DB = "1";
	private static final String AC_WRITE_DB = "2";

	/**
	 * These entity names serve as SQL table aliases in the templates below and as prefixes for the
	 * keys in CONDITION_ATTR.
	 */
	private static final String ATTRIBUTE = "ATTRIBUTE";
	public static final String CLUSTER = "CLUSTER";
	private static final String DEVICE_PERSONALITY = "DEVICE_PERSONALITY";
	public static final String EXPORT = "EXPORT";
	public static final String FILESYSTEM = "FILESYSTEM";
	public static final String FILESET = "FILESET";
	public static final String LD = "LD";
	public static final String NODE = "NODE";
	public static final String NSD = "NSD";
	public static final String POOL = "POOL";
	private static final String PROTOCOL = "PROTOCOL";
	public static final String QUOTA = "QUOTA";
	private static final String SUBSYSTEM = "SUBSYSTEM";
	private static final String OPTIONS = "OPTIONS";
	
	/**
	 * Condition keys are compared case-insensitively by the check methods. Several entities share
	 * the same text, such as NAME and DETECTABLE, which is why CONDITION_ATTR stores each key
	 * prefixed with its entity.
	 */
	public static final String CLUSTER_NAME_CONDITION = "NAME";
	public static final String CLUSTER_CLUSTERID_CONDITION = "CLUSTERID";
	public static final String CLUSTER_TYPE_CONDITION = "TYPE";
	public static final String CLUSTER_DETECTABLE_CONDITION = "DETECTABLE";
	
	public static final String NODE_HOSTNAME_CONDITION = "HOSTNAME";
	public static final String NODE_DESCRIPTION_CONDITION = "DESCRIPTION";
	public static final String NODE_IPADDRESS_CONDITION = "IPADDRESS";
	public static final String NODE_ROLE_CONDITION = "ROLE";
	public static final String NODE_STATUS_CONDITION = "STATUS";
	public static final String NODE_DETECTABLE_CONDITION = "DETECTABLE";
	
	public static final String NSD_NAME_CONDITION = "NAME";
	public static final String NSD_CLUSTERID_CONDITION = "CLUSTERID";
	public static final String NSD_FAILOVERGROUP_CONDITION = "FAILOVERGROUP";
	public static final String NSD_TYPE_CONDITION = "TYPE";
	public static final String NSD_POOL_CONDITION = "POOL";
	public static final String NSD_STATUS_CONDITION = "STATUS";
	public static final String NSD_FILESYSTEM_CONDITION = "FILESYSTEM";
	public static final String NSD_DETECTABLE_CONDITION = "DETECTABLE";
	/**
	 * DISKSPACE and AVAILABLESPACE are not registered in CONDITION_ATTR, so
	 * checkConditionAttributes rejects them as filter keys. The same holds for the pool, file
	 * system and fileset capacity and space constants and for the last two export constants.
	 */
	public static final String NSD_DISKSPACE = "DISKSPACE";
	public static final String NSD_AVAILABLESPACE = "AVAILABLESPACE";
	
	public static final String POOL_NAME_CONDITION = "NAME";
	public static final String POOL_DETECTABLE_CONDITION = "DETECTABLE";
	public static final String POOL_CAPACITY = "CAPACITY";
	public static final String POOL_FREESPACE = "FREESPACE";
	
	public static final String FILESYSTEM_CLUSTERNAME_CONDITION = "CLUSTERNAME";
	public static final String FILESYSTEM_MOUNTPOINT_CONDITION = "MOUNTPOINT";
	public static final String FILESYSTEM_MAXINODES_CONDITION = "MAXINODES";
	public static final String FILESYSTEM_USEDINODES_CONDITION = "USEDINODES";
	public static final String FILESYSTEM_FREEINODES_CONDITION = "FREEINODES";
	public static final String FILESYSTEM_DETECTABLE_CONDITION = "DETECTABLE";
	public static final String FILESYSTEM_CAPACITY = "CAPACITY";
	public static final String FILESYSTEM_USEDSPACE = "USEDSPACE";
	public static final String FILESYSTEM_AVAILABLESPACE = "AVAILABLESPACE";
	public static final String FILESYSTEM_NAME = "NAME";
	
	public static final String FILESET_NAME_CONDITION = "NAME";
	public static final String FILESET_PATH_CONDITION = "PATH";
	public static final String FILESET_STATUS_CONDITION = "STATUS";
	public static final String FILESET_USEDINODES_CONDITION = "USEDINODES";
	public static final String FILESET_DETECTABLE_CONDITION = "DETECTABLE";
	public static final String FILESET_USEDSPACE = "USEDSPACE";
	
	public static final String QUOTA_NAME_CONDITION = "NAME";
	public static final String QUOTA_FILESYSTEM_CONDITION = "FILESYSTEM";
	public static final String QUOTA_TYPE_CONDITION = "TYPE";
	public static final String QUOTA_SOFTLIMITUSAGE_CONDITION = "SOFTLIMITUSAGE";
	public static final String QUOTA_HARDLIMITUSAGE_CONDITION = "HARDLIMITUSAGE";
	public static final String QUOTA_USEDUSAGE_CONDITION = "USEDUSAGE";
	public static final String QUOTA_SOFTLIMITINODE_CONDITION = "SOFTLIMITINODE";
	public static final String QUOTA_HARDLIMITINODE_CONDITION = "HARDLIMITINODE";
	public static final String QUOTA_USEDINODE_CONDITION = "USEDINODE";
	public static final String QUOTA_GRACETIMEUSAGE_CONDITION = "GRACETIMEUSAGE";
	public static final String QUOTA_GRACETIMEINODE_CONDITION = "GRACETIMEINODE";
	public static final String QUOTA_INDOUBT_CONDITION = "INDOUBT";
	public static final String QUOTA_DETECTABLE_CONDITION = "DETECTABLE";
	
	public static final String EXPORT_NAME_CONDITION = "NAME";
	public static final String EXPORT_PATH_CONDITION = "PATH";
	public static final String EXPORT_ACTIVE_CONDITION = "ACTIVE";
	public static final String EXPORT_PROTOCOL_CONDITION = "PROTOCOL";	
	public static final String EXPORT_DETECTABLE_CONDITION = "DETECTABLE";
	public static final String EXPORT_CLUSTERNAME = "CLUSTERNAME";
	public static final String EXPORT_PROTOCOL_OPTIONS = "OPTIONS";
	
	/**
	 * Each entry is an entity name joined to a condition name; for example NODE plus ROLE gives
	 * NODEROLE. The list is filled once in the static block and searched linearly by
	 * checkConditionAttributes.
	 */
	private static final ArrayList<String> CONDITION_ATTR = new ArrayList<String>();
	/**
	 * Maps a table name to the alias the templates use for it. buildWhereClause uppercases its
	 * table argument before the lookup, and the one entry maps the host table to CLUSTER.
	 */
	private static final Hashtable<String,String> TAB2TABALIAS_MAP = new Hashtable<String,String>();

	/**
	 * Join columns shared by the subsystem, device personality, host and resource tables in the
	 * templates below.
	 */
	private static final String SUBSYSTEM_ID_COL = "SUBSYSTEM_ID";
	private static final String COMPUTER_ID_COL = "COMPUTER_ID";
	/**
	 * Marker placed in both NSD select lists just before LD.DETECTABLE. The marker itself is not
	 * SQL, so it has to be replaced in any NSD template before that template is prepared.
	 */
	public static final String NSD_TOKEN = "<<NSD_TOKEN>>";
	
	/**
	 * Runs once at class load, before any method can read CONDITION_ATTR or TAB2TABALIAS_MAP.
	 */
	static
	{
		CONDITION_ATTR.add(CLUSTER+CLUSTER_NAME_CONDITION);
		CONDITION_ATTR.add(CLUSTER+CLUSTER_CLUSTERID_CONDITION);
		CONDITION_ATTR.add(CLUSTER+CLUSTER_TYPE_CONDITION);
		CONDITION_ATTR.add(CLUSTER+CLUSTER_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(NODE+NODE_HOSTNAME_CONDITION);
		CONDITION_ATTR.add(NODE+NODE_DESCRIPTION_CONDITION);
		CONDITION_ATTR.add(NODE+NODE_IPADDRESS_CONDITION);
		CONDITION_ATTR.add(NODE+NODE_ROLE_CONDITION);
		CONDITION_ATTR.add(NODE+NODE_STATUS_CONDITION);
		CONDITION_ATTR.add(NODE+NODE_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(NSD+NSD_NAME_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_CLUSTERID_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_FAILOVERGROUP_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_TYPE_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_POOL_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_STATUS_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_FILESYSTEM_CONDITION);
		CONDITION_ATTR.add(NSD+NSD_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(POOL+POOL_NAME_CONDITION);
		CONDITION_ATTR.add(POOL+POOL_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(FILESYSTEM+FILESYSTEM_CLUSTERNAME_CONDITION);
		CONDITION_ATTR.add(FILESYSTEM+FILESYSTEM_MOUNTPOINT_CONDITION);
		CONDITION_ATTR.add(FILESYSTEM+FILESYSTEM_MAXINODES_CONDITION);
		CONDITION_ATTR.add(FILESYSTEM+FILESYSTEM_USEDINODES_CONDITION);
		CONDITION_ATTR.add(FILESYSTEM+FILESYSTEM_FREEINODES_CONDITION);
		CONDITION_ATTR.add(FILESYSTEM+FILESYSTEM_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(FILESET+FILESET_NAME_CONDITION);
		CONDITION_ATTR.add(FILESET+FILESET_PATH_CONDITION);
		CONDITION_ATTR.add(FILESET+FILESET_STATUS_CONDITION);
		CONDITION_ATTR.add(FILESET+FILESET_USEDINODES_CONDITION);
		CONDITION_ATTR.add(FILESET+FILESET_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(QUOTA+QUOTA_NAME_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_FILESYSTEM_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_TYPE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_SOFTLIMITUSAGE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_HARDLIMITUSAGE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_USEDUSAGE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_SOFTLIMITINODE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_HARDLIMITINODE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_USEDINODE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_GRACETIMEUSAGE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_GRACETIMEINODE_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_INDOUBT_CONDITION);
		CONDITION_ATTR.add(QUOTA+QUOTA_DETECTABLE_CONDITION);
		
		CONDITION_ATTR.add(EXPORT+EXPORT_NAME_CONDITION);
		CONDITION_ATTR.add(EXPORT+EXPORT_PATH_CONDITION);
		CONDITION_ATTR.add(EXPORT+EXPORT_ACTIVE_CONDITION);
		CONDITION_ATTR.add(EXPORT+EXPORT_PROTOCOL_CONDITION);
		CONDITION_ATTR.add(EXPORT+EXPORT_DETECTABLE_CONDITION);
		
		// The key is whatever TResHostTable.getTablename returns. buildWhereClause looks up the
		// uppercased argument, so a match needs this stored name to be uppercase.
		TAB2TABALIAS_MAP.put(TResHostTable.getTablename(), CLUSTER);
	}
	
	//SQL for cluster
	private static final String CLUSTER_WHERE_SQL_TEMPATE = SUBSYSTEM+"."+SUBSYSTEM_ID_COL+"="+DEVICE_PERSONALITY+"."+SUBSYSTEM_ID_COL+" AND "+CLUSTER+"."+COMPUTER_ID_COL+"="+DEVICE_PERSONALITY+"."+COMPUTER_ID_COL+" AND "
			+SUBSYSTEM+"."+SUBSYSTEM_ID_COL+" = ? ";

	// the subsystem id is appended by the caller
	public static final String CLUSTER_SQL_TEMPLATE = "SELECT "+CLUSTER+".HOST_NAME AS HOST_NAME, "
													+CLUSTER+".GUID AS GUID, "
													+CLUSTER+".OS_TYPE AS OS_TYPE, "
													+CLUSTER+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+SUBSYSTEM+"."+SUBSYSTEM_ID_COL+"="
													+DEVICE_PERSONALITY+"."+SUBSYSTEM_ID_COL+" AND "
													+CLUSTER+"."+COMPUTER_ID_COL+"="+DEVICE_PERSONALITY+"."+COMPUTER_ID_COL+" AND "
													+SUBSYSTEM+"."+SUBSYSTEM_ID_COL+"=";
	
	//SQL for node
	public static final String NODE_SQL_TEMPLATE = "SELECT "+NODE+".COMPONENT_ID AS COMPONENT_ID, "
													+NODE+".DISPLAY_NAME AS DISPLAY_NAME, "
													+NODE+".IP_ADDRESS AS IP_ADDRESS, "
													+NODE+".CONFIG_NODE AS CONFIG_NODE, "
													+NODE+".INTERFACE_NODE AS INTERFACE_NODE, "
													+NODE+".STORAGE_NODE AS STORAGE_NODE, "
													+NODE+".CONSOLIDATED_STATUS AS CONSOLIDATED_STATUS, "
													+NODE+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResRedundancyTable.getTablename()+" "+NODE+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+CLUSTER+"."+COMPUTER_ID_COL+"="+NODE+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+CLUSTER+".HOST_NAME = ? "; 

	/**
	 * Parameters in order: subsystem id from the shared cluster clause, cluster host name, then
	 * node component id.
	 */
	public static final String NODE_ATTR_SQL_TEMPLATE = NODE_SQL_TEMPLATE+" AND "	
													+ NODE+".COMPONENT_ID = ? ";

	//SQL for nsd
	private static final String NSD_WITH_FILESYSTEM_SQL_TEMPLATE = "SELECT "
													+LD+".NAME AS NAME, "
													+LD+".CONSOLIDATED_STATUS AS CONSOLIDATED_STATUS, "
													+NSD+".FAILURE_GROUP AS FAILURE_GROUP, "
													+NSD+".TYPE AS TYPE, "
													+CLUSTER+".GUID AS GUID, "
													+POOL+".NAME AS "+POOL+"_NAME, "
													+FILESYSTEM+".NAME AS "+FILESYSTEM+"_NAME, "
													+NSD_TOKEN+LD+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResLogicalDiskTable.getTablename()+" "+LD+", "
													+TResSonasNsdTable.getTablename()+" "+NSD+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResVolgroupTable.getTablename()+" "+POOL+", "
													+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+POOL+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+LD+".VOLGROUP_ID="+POOL+".VOLGROUP_ID AND "
													+LD+".LOGICAL_DISK_ID="+NSD+".LOGICAL_DISK_ID AND "
													+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+FILESYSTEM+".LOGICAL_DISK_ID="+LD+".PARENT_LOGDISK_ID AND "
													+CLUSTER_WHERE_SQL_TEMPATE; 

	// NSDs that do not belong to any file system
	private static final String NSD_WITHOU_FILESYSTEM_SQL_TEMPLATE = "SELECT "
													+LD+".NAME AS NAME, "
													+LD+".CONSOLIDATED_STATUS AS CONSOLIDATED_STATUS, "
													+NSD+".FAILURE_GROUP AS FAILURE_GROUP, "
													+NSD+".TYPE AS TYPE, "
													+CLUSTER+".GUID AS GUID, "
													+POOL+".NAME AS "+POOL+"_NAME, "
													+"'NULL' AS "+FILESYSTEM+"_NAME, "
													+NSD_TOKEN+LD+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResLogicalDiskTable.getTablename()+" "+LD+", "
													+TResSonasNsdTable.getTablename()+" "+NSD+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResVolgroupTable.getTablename()+" "+POOL+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+POOL+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+LD+".VOLGROUP_ID="+POOL+".VOLGROUP_ID AND "
													+LD+".LOGICAL_DISK_ID="+NSD+".LOGICAL_DISK_ID AND "
													+LD+".PARENT_LOGDISK_ID = -1 AND "
													+CLUSTER_WHERE_SQL_TEMPATE; 
	
	/**
	 * Two halves joined by UNION: NSDs whose logical disk has a parent file system, and NSDs with
	 * PARENT_LOGDISK_ID -1, which report the text 'NULL' as FILESYSTEM_NAME. Each half carries its
	 * own subsystem placeholder, so the id is bound at positions 1 and 2. The halves share one
	 * column list, which UNION requires, and UNION drops duplicate rows.
	 */
	public static final String NSD_SUBSYSTEM_SQL_TEMPLATE = NSD_WITH_FILESYSTEM_SQL_TEMPLATE
		+"UNION " 
		+NSD_WITHOU_FILESYSTEM_SQL_TEMPLATE;

	/**
	 * Four parameters: subsystem id, pool name, subsystem id, pool name. The pool filter is added
	 * to each half because text after the UNION would only extend the WHERE of the second SELECT.
	 */
	public static final String NSD_POOL_SQL_TEMPLATE = NSD_WITH_FILESYSTEM_SQL_TEMPLATE+" AND "
		+POOL+".NAME = ? "+"UNION "
		+NSD_WITHOU_FILESYSTEM_SQL_TEMPLATE+" AND "+POOL+".NAME = ?";
	
	/**
	 * Uses only the half joined to a file system, since an NSD without a parent logical disk
	 * cannot match a file system name. Parameters: subsystem id, cluster host name, file system
	 * name.
	 */
	public static final String NSD_FILESYSTEM_SQL_TEMPLATE = NSD_WITH_FILESYSTEM_SQL_TEMPLATE+" AND "
												+CLUSTER+".HOST_NAME = ? "+" AND "
												+FILESYSTEM+".NAME = ? "; 

	/**
	 * Parameters: subsystem id, logical disk name, subsystem id, logical disk name; the name
	 * filter is repeated in each UNION half.
	 */
	public static final String NSD_ATTR_SQL_TEMPLATE = NSD_WITH_FILESYSTEM_SQL_TEMPLATE+" AND "
												+LD+".NAME = ? "+"UNION "
												+NSD_WITHOU_FILESYSTEM_SQL_TEMPLATE+" AND "
												+LD+".NAME = ?"; 

	//SQL for Storage Pool 
	public static final String POOL_SUBSYSTEM_SQL_TEMPLATE = "SELECT "+POOL+".NAME AS NAME, "
													+POOL+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResVolgroupTable.getTablename()+" "+POOL+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+POOL+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE; 

	/**
	 * Reaches pools through the file system's logical disks (PARENT_LOGDISK_ID) and their
	 * VOLGROUP_ID. A pool holding several of those disks would otherwise repeat, so GROUP BY folds
	 * it into one row. Parameters: subsystem id, file system name, cluster host name.
	 */
	public static final String POOL_FILESYSTEM_SQL_TEMPLATE = "SELECT "+POOL+".NAME AS NAME, "
													+POOL+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResVolgroupTable.getTablename()+" "+POOL+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+", "
													+TResLogicalDiskTable.getTablename()+" "+LD+", "
													+TResFilesystemTable.getTablename()+" "+FILESYSTEM+" "
													+ "WHERE "+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+FILESYSTEM+".LOGICAL_DISK_ID="+LD+".PARENT_LOGDISK_ID AND "
													+LD+".VOLGROUP_ID="+POOL+".VOLGROUP_ID AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+FILESYSTEM+".NAME = ? AND "+CLUSTER+".HOST_NAME = ? "
													+"GROUP BY "+POOL+".NAME, "
													+POOL+".DETECTABLE"; 

	/**
	 * Parameters: subsystem id, pool name. Returns capacity and free space instead of the
	 * DETECTABLE flag selected by the pool listing templates.
	 */
	public static final String POOL_ATTR_SQL_TEMPLATE = "SELECT "+POOL+".NAME AS NAME, "
													+POOL+".CAPACITY AS CAPACITY, "
													+POOL+".FREESPACE AS FREESPACE "
													+ "FROM "+TResVolgroupTable.getTablename()+" "+POOL+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+POOL+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+POOL+".NAME = ? "; 
	
	//SQL for Filesystem 
	public static final String FILESYSTEM_CLUSTER_SQL_TEMPLATE = "SELECT "+FILESYSTEM+".NAME AS NAME, "
													+FILESYSTEM+".MOUNT_POINT AS MOUNT_POINT, "
													+FILESYSTEM+".MAXFILES AS MAXFILES, "
													+FILESYSTEM+".USED_INODES AS USED_INODES, "
													+FILESYSTEM+".FREE_INODES AS FREE_INODES, "
													+FILESYSTEM+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+CLUSTER+".HOST_NAME = ? "; 

	/**
	 * Walks from pool to its logical disks to their parent file system. GROUP BY on every selected
	 * column yields one row per file system, however many of its disks sit in the pool.
	 * Parameters: subsystem id, pool name.
	 */
	public static final String FILESYSTEM_POOL_SQL_TEMPLATE = "SELECT "+CLUSTER+".HOST_NAME AS HOST_NAME, "
													+FILESYSTEM+".NAME AS NAME, "
													+FILESYSTEM+".MOUNT_POINT AS MOUNT_POINT, "
													+FILESYSTEM+".MAXFILES AS MAXFILES, "
													+FILESYSTEM+".USED_INODES AS USED_INODES, "
													+FILESYSTEM+".FREE_INODES AS FREE_INODES, "
													+FILESYSTEM+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResVolgroupTable.getTablename()+" "+POOL+", "
													+TResLogicalDiskTable.getTablename()+" "+LD+", "
													+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+POOL+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+LD+".VOLGROUP_ID="+POOL+".VOLGROUP_ID AND "
													+FILESYSTEM+".LOGICAL_DISK_ID="+LD+".PARENT_LOGDISK_ID AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+POOL+".NAME = ? "+"GROUP BY HOST_NAME, "
													+FILESYSTEM+".NAME, MOUNT_POINT, "
													+"MAXFILES, USED_INODES, "
													+"FREE_INODES, "+FILESYSTEM+".DETECTABLE"; 

	/**
	 * Finds the file system that is the parent of the named logical disk; GROUP BY keeps one row
	 * per file system. Parameters: subsystem id, logical disk name.
	 */
	public static final String FILESYSTEM_NSD_SQL_TEMPLATE = "SELECT "+CLUSTER+".HOST_NAME AS HOST_NAME, "
													+FILESYSTEM+".NAME AS NAME, "
													+FILESYSTEM+".MOUNT_POINT AS MOUNT_POINT, "
													+FILESYSTEM+".MAXFILES AS MAXFILES, "
													+FILESYSTEM+".USED_INODES AS USED_INODES, "
													+FILESYSTEM+".FREE_INODES AS FREE_INODES, "
													+FILESYSTEM+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResLogicalDiskTable.getTablename()+" "+LD+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+FILESYSTEM+".LOGICAL_DISK_ID="+LD+".PARENT_LOGDISK_ID AND "
													+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+LD+".NAME = ? "+"GROUP BY HOST_NAME, "
													+FILESYSTEM+".NAME, MOUNT_POINT, "
													+"MAXFILES, USED_INODES, "
													+"FREE_INODES, "+FILESYSTEM+".DETECTABLE"; 
		
	/**
	 * Joins the file system to its cluster, so the file system name is matched within the named
	 * cluster.
	 */
	public static final String FILESYSTEM_ATTR_SQL_TEMPLATE = "SELECT "+CLUSTER+".HOST_NAME AS HOST_NAME, "
													+FILESYSTEM+".NAME AS NAME, "
													+FILESYSTEM+".MOUNT_POINT AS MOUNT_POINT, "
													+FILESYSTEM+".MAXFILES AS MAXFILES, "
													+FILESYSTEM+".USED_INODES AS USED_INODES, "
													+FILESYSTEM+".FREE_INODES AS FREE_INODES, "
													+FILESYSTEM+".CAPACITY AS CAPACITY, "
													+FILESYSTEM+".FREE_SPACE AS FREE_SPACE, "
													+FILESYSTEM+".USED_SPACE AS USED_SPACE "
													+ "FROM "+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE
													+" AND "+FILESYSTEM+".NAME = ? AND " 
													+CLUSTER+".HOST_NAME = ? "; 

	//SQL for Fileset
	private static final String FILESET_SELECT_SQL_TEMPLATE = "SELECT "+FILESET+".NAME AS NAME, "
													+FILESET+".PATH AS PATH, "
													+FILESET+".STATUS AS STATUS, "
													+FILESET+".USED_SPACE AS USED_SPACE, "
													+FILESET+".USED_INODES AS USED_INODES, "
													+FILESET+".DETECTABLE AS DETECTABLE ";
	
	/**
	 * Unlike the other templates, this one filters on the fileset's own SUBSYSTEM_ID rather than
	 * on the device personality join. Its parameters are that subsystem id, then file system name,
	 * then cluster host name.
	 */
	public static final String FILESET_FILESYSTEM_SQL_TEMPLATE = FILESET_SELECT_SQL_TEMPLATE
													+ "FROM "+TResNasFilesetTable.getTablename()+" "+FILESET+", "
													+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResHostTable.getTablename()+" "+CLUSTER+" "
													+ "WHERE "+FILESET+".FILESYSTEM_ID="+FILESYSTEM+".FILESYSTEM_ID AND "
													+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND " 
													+FILESET+"."+SUBSYSTEM_ID_COL+"= ? AND "
													+FILESYSTEM+".NAME = ? AND "
													+CLUSTER+".HOST_NAME = ? ";
	
	/**
	 * Adds the fileset name as the fourth parameter.
	 */
	public static final String FILESET_ATTR_SQL_TEMPLATE = FILESET_FILESYSTEM_SQL_TEMPLATE
													+ " AND "+FILESET+".NAME = ? ";
	
	//SQL for Quota
	private static final String QUOTA_SELECT_SQL_TEMPLATE = "SELECT DISTINCT "+QUOTA+".NAME AS NAME, "
													+FILESYSTEM+".NAME AS "+FILESYSTEM+"NAME, "
													+QUOTA+".USER_QUOTA AS USER_QUOTA, "
													+QUOTA+".SOFT_DISK_LIMIT AS SOFT_DISK_LIMIT, "
													+QUOTA+".HARD_DISK_LIMIT AS HARD_DISK_LIMIT, "
													+QUOTA+".USED_DISK AS USED_DISK, "
													+QUOTA+".SOFT_FILES_LIMIT AS SOFT_FILES_LIMIT, "
													+QUOTA+".HARD_FILES_LIMIT AS HARD_FILES_LIMIT, "
													+QUOTA+".USED_FILES AS USED_FILES, "
													+QUOTA+".GRACETIME_DISK AS GRACETIME_DISK, "
													+QUOTA+".GRACETIME_FILES AS GRACETIME_FILES, "
													+QUOTA+".IN_DOUBT AS IN_DOUBT, "
													+QUOTA+".DETECTABLE AS DETECTABLE ";
	
	/**
	 * Quotas reach their file system through the attribute table (QUOTA_ID to ATTRIBUTE_ID,
	 * RESOURCE_ID to FILESYSTEM_ID), and DISTINCT folds repeated rows from that join. The file
	 * system name comes back as FILESYSTEMNAME, without the underscore the NSD templates use. One
	 * parameter: subsystem id.
	 */
	public static final String QUOTA_SYSTEM_SQL_TEMPLATE = "SELECT DISTINCT "+QUOTA+".NAME AS NAME, "
													+FILESYSTEM+".NAME AS "+FILESYSTEM+"NAME, "
													+QUOTA+".USER_QUOTA AS USER_QUOTA, "
													+QUOTA+".SOFT_DISK_LIMIT AS SOFT_DISK_LIMIT, "
													+QUOTA+".HARD_DISK_LIMIT AS HARD_DISK_LIMIT, "
													+QUOTA+".USED_DISK AS USED_DISK, "
													+QUOTA+".SOFT_FILES_LIMIT AS SOFT_FILES_LIMIT, "
													+QUOTA+".HARD_FILES_LIMIT AS HARD_FILES_LIMIT, "
													+QUOTA+".USED_FILES AS USED_FILES, "
													+QUOTA+".GRACETIME_DISK AS GRACETIME_DISK, "
													+QUOTA+".GRACETIME_FILES AS GRACETIME_FILES, "
													+QUOTA+".IN_DOUBT AS IN_DOUBT, "
													+QUOTA+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TQuotaDefinitionTable.getTablename()+" "+QUOTA+", "
													+TResAttributeTable.getTablename()+" "+ATTRIBUTE+", "
													+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+QUOTA+".FILER_ID="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+QUOTA+".QUOTA_ID="+ATTRIBUTE+".ATTRIBUTE_ID AND "
													+ATTRIBUTE+".RESOURCE_ID="+FILESYSTEM+".FILESYSTEM_ID AND "
													+FILESYSTEM+"."+COMPUTER_ID_COL+"="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE; 
	
	/**
	 * Parameters: subsystem id, file system name, cluster host name.
	 */
	public static final String QUOTA_FILESYSTEM_SQL_TEMPLATE = QUOTA_SYSTEM_SQL_TEMPLATE
													+ " AND "+FILESYSTEM+".NAME= ? AND "
													+CLUSTER+".HOST_NAME = ? "; 
		
	/**
	 * Parameters: subsystem id, quota name.
	 */
	public static final String QUOTA_ATTR_SQL_TEMPLATE = QUOTA_SYSTEM_SQL_TEMPLATE
													+ " AND "+QUOTA+".NAME= ? "; 
	
	//SQL for Export
	private static final String EXPORT_SELECT_SQL_TEMPLATE = "SELECT "+EXPORT+".EXPORT_NAME AS EXPORT_NAME, "
													+CLUSTER+".HOST_NAME AS HOST_NAME, "
													+EXPORT+".PATH AS PATH, "
													+EXPORT+".STATE AS STATE, "
													+PROTOCOL+".PROTOCOL_TYPE AS PROTOCOL_TYPE, "
													+PROTOCOL+".EXPORT_PROTOCOL_ID AS EXPORT_PROTOCOL_ID, "
													+EXPORT+".DETECTABLE AS DETECTABLE ";
	
	/**
	 * Joins each export to its protocol rows, so an export offered over two protocols returns two
	 * rows. EXPORT_PROTOCOL_ID is the key that getProtocolOptions takes. One parameter: subsystem
	 * id.
	 */
	public static final String EXPORT_SQL_TEMPLATE = EXPORT_SELECT_SQL_TEMPLATE
													+ "FROM "+TResExportTable.getTablename()+" "+EXPORT+", "+TResExportProtocolTable.getTablename()+" "+PROTOCOL+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+EXPORT+".EXPORT_ID="+PROTOCOL+".EXPORT_ID AND "
													+EXPORT+".COMPUTER_ID="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+CLUSTER_WHERE_SQL_TEMPATE;
	
	/**
	 * Parameters: subsystem id, cluster host name.
	 */
	public static final String EXPORT_CLUSTER_SQL_TEMPLATE = EXPORT_SQL_TEMPLATE + " AND "+CLUSTER+".HOST_NAME = ? "; 

	/**
	 * Same columns as EXPORT_SELECT_SQL_TEMPLATE, with the file system also joined by
	 * FILESYSTEM_ID. Parameters: subsystem id, file system name, cluster host name.
	 */
	public static final String EXPORT_FILESYSTEM_SQL_TEMPLATE = "SELECT "+EXPORT+".EXPORT_NAME AS EXPORT_NAME, "
													+CLUSTER+".HOST_NAME AS HOST_NAME, "
													+EXPORT+".PATH AS PATH, "
													+EXPORT+".STATE AS STATE, "
													+PROTOCOL+".PROTOCOL_TYPE AS PROTOCOL_TYPE, "
													+PROTOCOL+".EXPORT_PROTOCOL_ID AS EXPORT_PROTOCOL_ID, "
													+EXPORT+".DETECTABLE AS DETECTABLE "
													+ "FROM "+TResExportTable.getTablename()+" "+EXPORT+", "+TResExportProtocolTable.getTablename()+" "+PROTOCOL+", "
													+TResHostTable.getTablename()+" "+CLUSTER+", "+TResFilesystemTable.getTablename()+" "+FILESYSTEM+", "
													+TResStorageSubsystemTable.getTablename()+" "+SUBSYSTEM+", "
													+TResDevicePersonalityTable.getTablename()+" "+DEVICE_PERSONALITY+" "
													+ "WHERE "+EXPORT+".EXPORT_ID="+PROTOCOL+".EXPORT_ID AND "
													+EXPORT+".COMPUTER_ID="+CLUSTER+"."+COMPUTER_ID_COL+" AND "
													+EXPORT+".FILESYSTEM_ID="+FILESYSTEM+".FILESYSTEM_ID AND "
													+CLUSTER_WHERE_SQL_TEMPATE+" AND "
													+FILESYSTEM+".NAME = ? AND "+CLUSTER+".HOST_NAME = ? ";
	
	/**
	 * Parameters: subsystem id, cluster host name, export name.
	 */
	public static final String EXPORT_ATTR_SQL_TEMPLATE = EXPORT_CLUSTER_SQL_TEMPLATE + " AND "+EXPORT+".EXPORT_NAME = ? "; 
	
	//SQL for Options
	public static final String EXPORT_SELECT_PROTOCOL_OPTIONS = "SELECT "+OPTIONS+".CLIENT_NAME AS CLIENT_NAME, "
													+OPTIONS+".ANON_GID AS ANON_GID, "
													+OPTIONS+".ANON_UID AS ANON_UID, "
													+OPTIONS+".PROTOCOL_OPTIONS AS PROTOCOL_OPTIONS, "
													+OPTIONS+".ACCESS_CONTROL AS ACCESS_CONTROL, "
													+OPTIONS+".COMMENT AS COMMENT, "
													+OPTIONS+".REDIRECT AS REDIRECT "
													+ "FROM "+TResProtocolOptionsTable.getTablename()+" "+OPTIONS+" "
													+ "WHERE "+OPTIONS+".EXPORT_PROTOCOL_ID = ? "; 

	/**
	 * Appends the generated terms after a leading AND, so selectClause must already contain a
	 * WHERE clause, as the templates here do. A null or empty table returns selectClause
	 * unchanged.
	 */
	public static String buildQueryStatement(String selectClause, String tabName, Hashtable whereClause)
	{
		String sqlString = selectClause;
		if(whereClause!=null && whereClause.size()>0)
		{
			sqlString += " AND ";
			sqlString += buildWhereClause(tabName, whereClause);
		}
		
		return sqlString;
	}
		
	/**
	 * Binds the where-clause values and runs the statement. The dbrs argument is not read; the
	 * method returns the newly executed result.
	 */
	public static DBResultSet query(DBResultSet dbrs, DBPreparedStatement stmt, Hashtable htWhereClause) throws SQLException
	{
		if(stmt==null)
		{
			throw new SQLException("Error - prepared statement is null");
		}
			
		if(htWhereClause != null)
		{
			// Sorts the keys the same way buildWhereClause does, so the n-th bound value lands on
			// the n-th ? written there. The ColumnInfo keys must therefore be mutually comparable.
			TreeMap tMap = new TreeMap(htWhereClause);
			Iterator iterator = tMap.keySet().iterator();
			ColumnInfo colInfo = null;
			// Numbering starts at 1, so these values must be the only placeholders in the
			// statement, as with CLUSTER_SQL_TEMPLATE once its subsystem id has been appended as
			// text.
			int paramCounter = 1;
			while(iterator.hasNext())
			{
				colInfo = (ColumnInfo) iterator.next();
				// Values holding the Null marker were written as IS NULL with no placeholder, so
				// they are skipped and the counter stays put. For example, keys A, B (Null) and C
				// bind A to 1 and C to 2.
				if(htWhereClause.get(colInfo).getClass()!= Null.class)
				{
					DBQueryAssistant.setPreparedStatementParameter(stmt,colInfo,paramCounter,htWhereClause);
					paramCounter++;
				}
			}//end while loop
		}
		//Query the database
		dbrs = stmt.executeQuery();
		return dbrs;
	}
	
	/**
	 * Turns each key into alias.column, then its operator or =, then a ?. For two keys where the
	 * second holds the Null marker, the result reads CLUSTER.X=? AND CLUSTER.Y IS NULL.
	 */
	private static String buildWhereClause(String tabName, Hashtable htWhereClause)
	{
		// tabName must not be null, since toUpperCase is called on it.
		String tabAlias = TAB2TABALIAS_MAP.get( tabName.toUpperCase() );
		
		StringBuffer sb = new StringBuffer();
		
		TreeMap tMap = new TreeMap(htWhereClause);
		Iterator iterator = tMap.keySet().iterator();
		while (iterator.hasNext())
		{
			ColumnInfo colInfo = (ColumnInfo)iterator.next();
			sb.append(tabAlias+"."+colInfo.getName());
			if(htWhereClause.get(colInfo).getClass()!= Null.class)
			{
				// The operator text is inserted as given, directly between the column name and the
				// ?.
				if( colInfo.getOperator()!=null )
				{
					sb.append(colInfo.getOperator());
				}
				else
				{
					sb.append("=");
				}
				
				sb.append("?");
			}
			else
			{
				sb.append(" IS NULL");
			}
			
			// AND is written only between terms, so the clause never ends with a dangling
			// connector.
			if ( iterator.hasNext() )
			{
				sb.append(" AND ");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Splits a composite id on + and returns count parts, with the last part rejoining the final
	 * two tokens. The id must hold exactly count+1 tokens: "a+b+c" with count 2 gives {"a",
	 * "b+c"}, and with count 3 it throws.
	 */
	public static String[] splitKey(String id, int count) throws InvalidParameterException
	{
		ArrayList<String> keyParts = new ArrayList<String>();
		// StringTokenizer drops empty tokens, so "a++b" yields two tokens, not three.
		StringTokenizer st = new StringTokenizer(id, DELIMITER);
		while (st.hasMoreTokens())
		{
			keyParts.add(st.nextToken());
		}
		
		// Any other token count raises HWN020003E, naming the whole id.
		if((keyParts.size() != count+1)){
			throw new InvalidParameterException(1, new TPCMessage("HWN020003E", new String [] {id}));
		}
		
		String[] keys = new String[count];
		int i = 0;
		// After the loop i equals count-1, the last slot. count must be at least 1 for that slot
		// to exist.
		for (i = 0; i < count-1; i++){
			keys[i] = keyParts.get(i);
		}
		// Indices i and i+1 are present because the list was checked to hold count+1 tokens.
		keys[i] = keyParts.get(i) + "+" + keyParts.get(i+1);
		return keys;
	}
	
	/**
	 * Checks every key of a filter map against CONDITION_ATTR; a null or empty map passes. For
	 * example, entity "node" with key " role " becomes NODEROLE and passes, while FILESYSTEM with
	 * CAPACITY throws.
	 */
	public static void checkConditionAttributes(String entityFlag, HashMap conditionHash) throws InvalidParameterException
	{
		if(conditionHash == null ||(conditionHash != null && conditionHash.size() == 0))
			return;
		
		String conditionName = null;
		String convertedConditionName = null;
		Iterator keyItr = conditionHash.keySet().iterator();
		while(keyItr.hasNext())
		{
			// Keys must be Strings. They are trimmed and uppercased only for this lookup; the map
			// itself is left unchanged.
			conditionName = ((String)keyItr.next()).trim().toUpperCase();
			convertedConditionName = entityFlag.toUpperCase()+conditionName;
			if(!CONDITION_ATTR.contains(convertedConditionName))
			{
				// Stops at the first unknown key and reports it in its trimmed, uppercased form.
				throw new InvalidParameterException (1,
						new TPCMessage("HWN020003E", new String[] {conditionName}));
			}

		}
	}
	
	/**
	 * Returns true when the cluster row meets every recognized condition in the map. The first
	 * mismatch ends the scan with false, and keys matching no branch are ignored.
	 */
	public static boolean checkClusterCondition(HashMap attributes, String hostname, String GUID, short osType, short detectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		// No conditions means every row qualifies.
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			// Numeric conditions must hold Short values and name conditions String values; any
			// other type fails the cast with ClassCastException.
			if(key.equalsIgnoreCase(CLUSTER_DETECTABLE_CONDITION))
			{
				if(detectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(CLUSTER_TYPE_CONDITION))
			{
				// map the node type to the OS type stored in the DB
				short type = ((Short)val).shortValue();
				// Trace: TYPE 2 becomes 42 and matches only a row whose OS type is 42. A value
				// outside 1 to 3 is compared unchanged.
				if(type == TYPE_INTERFACE)
				{
					type = 41;
				}
				else if(type == TYPE_STORAGE)
				{
					type = 42;
				}
				else if(type == TYPE_MIXED)
				{
					type = 43;
				}
				
				if(type != osType)
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(CLUSTER_NAME_CONDITION))
			{
				// A null host name on the row fails this condition, and so does a null condition
				// value, since equals returns false for it.
				if(hostname == null || !hostname.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(CLUSTER_CLUSTERID_CONDITION))
			{
				if(GUID == null || !GUID.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * Same scan as checkClusterCondition but over node conditions; ROLE is compared only after the
	 * three role flags are collapsed by getNodeRole.
	 */
	public static boolean checkNodeCondition(HashMap attributes, String nodeHostname, String nodeDescription, String nodeIPAddr, 
			short configNode, short interfaceNode, short stgNode, short nodeConsolidateStats, short nodeDetectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			if(key.equalsIgnoreCase(NODE_DETECTABLE_CONDITION))
			{
				if(nodeDetectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NODE_HOSTNAME_CONDITION))
			{
				if(nodeHostname == null || !nodeHostname.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NODE_IPADDRESS_CONDITION))
			{
				if(nodeIPAddr == null || !nodeIPAddr.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NODE_ROLE_CONDITION))
			{
				// getNodeRole takes config, storage, interface, while this method receives config,
				// interface, storage, so the order here is deliberate. For example, config 1,
				// interface 1, storage 0 gives role 5.
				short roleFromDB = getNodeRole(configNode, stgNode, interfaceNode);
				if(roleFromDB != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NODE_STATUS_CONDITION))
			{
				// STATUS is compared against the consolidated status value exactly as stored.
				if(nodeConsolidateStats != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NODE_DESCRIPTION_CONDITION))
			{
				if(nodeDescription == null || !nodeDescription.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * For flags of 0 or 1 the result equals interface + 2*storage + 4*config; for example, storage
	 * and config alone give 6. All flags 0, or any flag outside 0 and 1, gives -1.
	 */
	public static short getNodeRole(short configNode, short stgNode, short interfaceNode)
	{
		short nodeRole = -1;
		if(configNode == 0 && interfaceNode == 1 && stgNode == 0)
		{
			nodeRole = ROLE_INTERFACE;
		}
		else if(configNode == 0 && interfaceNode == 0 && stgNode == 1)
		{
			nodeRole = ROLE_STORAGE;
		}
		else if(configNode == 0 && interfaceNode == 1 && stgNode == 1)
		{
			nodeRole = ROLE_INTERFACE_STORAGE;
		}
		else if(configNode == 1 && interfaceNode == 0 && stgNode == 0)
		{
			nodeRole = ROLE_MANAGEMENT;
		}
		else if(configNode == 1 && interfaceNode == 1 && stgNode == 0)
		{
			nodeRole = ROLE_INTERFACE_MANAGEMENT;
		}
		else if(configNode == 1 && interfaceNode == 0 && stgNode == 1)
		{
			nodeRole = ROLE_STORAGE_MANAGEMENT;
		}
		else if(configNode == 1 && interfaceNode == 1 && stgNode == 1)
		{
			nodeRole = ROLE_INTERFACE_STORAGE_MANAGEMENT;
		}
		
		return nodeRole;
	}
	
	/**
	 * The three boolean availability flags switch off the cluster id, pool and file system checks
	 * for rows lacking those values. With a flag false, that condition counts as met.
	 */
	public static boolean checkNSDCondition(HashMap attributes, String diskName, boolean isClusterIdAvail, String clusterId, 
			short failOverGrp, short diskType, boolean isPoolAvail, String poolName, short diskStatus, short diskDetectable,
			boolean isFilesystemAvail, String fileSystem) //store file system name
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			if(key.equalsIgnoreCase(NSD_NAME_CONDITION))
			{
				if(diskName == null || !diskName.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NSD_DETECTABLE_CONDITION))
			{
				if(diskDetectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NSD_FILESYSTEM_CONDITION))
			{
				// With isFilesystemAvail false, a FILESYSTEM condition never rejects the row.
				if(isFilesystemAvail)
				{
					if(fileSystem == null || !fileSystem.equals((String)val))
					{
						meetCondition = false;
						break;
					}
				}
			}
			else if(key.equalsIgnoreCase(NSD_CLUSTERID_CONDITION))
			{
				if(isClusterIdAvail)
				{
					if(clusterId == null || !clusterId.equals((String)val))
					{
						meetCondition = false;
						break;
					}
				}
			}
			else if(key.equalsIgnoreCase(NSD_FAILOVERGROUP_CONDITION))
			{
				// Failure group, type and status are compared as Short values against the stored
				// codes.
				if(failOverGrp != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NSD_TYPE_CONDITION))
			{
				if(diskType != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(NSD_POOL_CONDITION))
			{
				if(isPoolAvail)
				{
					if(poolName == null || !poolName.equals((String)val))
					{
						meetCondition = false;
						break;
					}
				}
			}
			else if(key.equalsIgnoreCase(NSD_STATUS_CONDITION))
			{
				if(diskStatus != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * Tests a pool row against NAME and DETECTABLE only; any other key is ignored.
	 */
	public static boolean checkPoolCondition(HashMap attributes, String poolName, short poolDetectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			if(key.equalsIgnoreCase(POOL_DETECTABLE_CONDITION))
			{
				if(poolDetectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(POOL_NAME_CONDITION))
			{
				if(poolName == null || !poolName.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * With isclusternameAvail false, a CLUSTERNAME key falls through to branches it cannot match
	 * and is ignored. clustername and mountpoint are dereferenced without a null test, so each
	 * must be non-null whenever its condition is present.
	 */
	public static boolean checkFilesystemCondition(HashMap attributes, boolean isclusternameAvail, String clustername, String mountpoint, 
			int maxinodes, int usedinodes, int freeinodes, short fsDetectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			if(isclusternameAvail && key.equalsIgnoreCase(FILESYSTEM_CLUSTERNAME_CONDITION))
			{
				if(!clustername.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESYSTEM_MOUNTPOINT_CONDITION))
			{
				if(!mountpoint.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESYSTEM_DETECTABLE_CONDITION))
			{
				if(fsDetectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESYSTEM_MAXINODES_CONDITION))
			{
				// Accepts Long, Integer or BigDecimal and narrows the value to int. Any other type
				// leaves -1, which matches only a row holding -1.
				int myVal = -1;
				if(val instanceof Long)
					myVal = ((Long)val).intValue();
				else if(val instanceof Integer)
					myVal = ((Integer)val).intValue();
				else if(val instanceof BigDecimal)
					myVal = ((BigDecimal)val).intValue();
					
				if(maxinodes != myVal)
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESYSTEM_USEDINODES_CONDITION))
			{
				int myVal = -1;
				if(val instanceof Long)
					myVal = ((Long)val).intValue();
				else if(val instanceof Integer)
					myVal = ((Integer)val).intValue();
				else if(val instanceof BigDecimal)
					myVal = ((BigDecimal)val).intValue();
					
				if(usedinodes != myVal)
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESYSTEM_FREEINODES_CONDITION))
			{
				int myVal = -1;
				if(val instanceof Long)
					myVal = ((Long)val).intValue();
				else if(val instanceof Integer)
					myVal = ((Integer)val).intValue();
				else if(val instanceof BigDecimal)
					myVal = ((BigDecimal)val).intValue();
					
				if(freeinodes != myVal)
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * name must be non-null when NAME is present. USEDINODES is compared as a long, unlike the int
	 * comparisons in checkFilesystemCondition.
	 */
	public static boolean checkFilesetCondition(HashMap attributes, String name, String path, short status, long usedinodes,
			short detectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			if(key.equalsIgnoreCase(FILESET_NAME_CONDITION))
			{
				if(!name.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESET_PATH_CONDITION))
			{
				if(path == null || !path.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESET_DETECTABLE_CONDITION))
			{
				if(detectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESET_STATUS_CONDITION))
			{
				if(status != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(FILESET_USEDINODES_CONDITION))
			{
				// Same type handling as the file system inode checks, but widened to long.
				long myVal = -1;
				if(val instanceof Long)
					myVal = ((Long)val).longValue();
				else if(val instanceof Integer)
					myVal = ((Integer)val).longValue();
				else if(val instanceof BigDecimal)
					myVal = ((BigDecimal)val).longValue();
					
				if(usedinodes != myVal)
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * Limits, usage, grace times and the in-doubt value go through checkBigDecimal, where a null
	 * column value fails its condition. quotaname, fsname and quotauser are dereferenced without a
	 * null test when their conditions are present.
	 */
	public static boolean checkQuotaCondition(HashMap attributes, String quotaname, boolean isFSAvail, String fsname, String quotauser,
			BigDecimal slimitUsge, BigDecimal hLimitUsage, BigDecimal usedUsage, BigDecimal sLimitInode, BigDecimal hLimitInode,
			BigDecimal usedInode, BigDecimal graceTimeUsage, BigDecimal graceTimeInode, BigDecimal inDout, short detectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
		
			if(key.equalsIgnoreCase(QUOTA_NAME_CONDITION))
			{
				if(!quotaname.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_FILESYSTEM_CONDITION))
			{
				// With isFSAvail false, the FILESYSTEM condition is treated as met.
				if(isFSAvail)
				{
					if(!fsname.equals((String)val))
					{
						meetCondition = false;
						break;
					}
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_DETECTABLE_CONDITION))
			{
				if(detectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_TYPE_CONDITION))
			{
				// TYPE is matched by plain string equality with quotauser.
				if(!quotauser.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_SOFTLIMITUSAGE_CONDITION))
			{
				// BLOCK_SIZE/BLOCK_SIZE is 1, so usage limits are compared unscaled, like the inode
				// counts and limits.
				if(!checkBigDecimal(slimitUsge, val, BLOCK_SIZE/BLOCK_SIZE))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_HARDLIMITUSAGE_CONDITION))
			{
				if(!checkBigDecimal(hLimitUsage, val, BLOCK_SIZE/BLOCK_SIZE))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_USEDUSAGE_CONDITION))
			{
				if(!checkBigDecimal(usedUsage, val, BLOCK_SIZE/BLOCK_SIZE))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_SOFTLIMITINODE_CONDITION))
			{
				// A factor of 1 compares inode limits, counts and grace times as stored.
				if(!checkBigDecimal(sLimitInode, val, 1))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_HARDLIMITINODE_CONDITION))
			{
				if(!checkBigDecimal(hLimitInode, val, 1))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_USEDINODE_CONDITION))
			{
				if(!checkBigDecimal(usedInode, val, 1))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_GRACETIMEUSAGE_CONDITION))
			{
				if(!checkBigDecimal(graceTimeUsage, val, 1))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_GRACETIMEINODE_CONDITION))
			{
				if(!checkBigDecimal(graceTimeInode, val, 1))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(QUOTA_INDOUBT_CONDITION))
			{
				if(!checkBigDecimal(inDout, val, 1))
				{
					meetCondition = false;
					break;
				}
			}
		}
			
		return meetCondition;
	}
	
	/**
	 * Truncates both sides to long and compares toCompare times dataConversion with the condition
	 * value. For example, 2048.9 with factor 1 gives 2048, which matches an Integer 2048
	 * condition.
	 */
	private static boolean checkBigDecimal(BigDecimal toCompare, Object compareTo, int dataConversion)
	{
		boolean meetCondition = true;
		long myVal = -1;
		if(compareTo instanceof Long)
			myVal = ((Long)compareTo).longValue();
		else if(compareTo instanceof Integer)
			myVal = ((Integer)compareTo).longValue();
		else if(compareTo instanceof BigDecimal)
			myVal = ((BigDecimal)compareTo).longValue();
		
		// A null stored value never matches, whatever the condition holds.
		if(toCompare == null)
			return false;
		
		// The factor scales only the stored value, never the condition value.
		long myVal2 = toCompare.longValue()*dataConversion;
		if(!(myVal2 == myVal))
		{
			meetCondition = false;
		}
		
		return meetCondition;
	}
	
	/**
	 * name and path are dereferenced without a null test. The protocol is converted from its DB
	 * code first, so a row stored with 5 matches a PROTOCOL condition of 2 (PROTOCOL_SCP).
	 */
	public static boolean checkExportCondition(HashMap attributes, String name, String path, short active, short protocol,
			short detectable)
	{
		boolean meetCondition = true;
		
		String key = null;
		Object val = null;
		if(attributes == null ||(attributes != null && attributes.size() == 0))//No where clause to check
			return meetCondition;
		
		Iterator keyItr = attributes.keySet().iterator();
		while(keyItr.hasNext())
		{
			key = (String)keyItr.next();
			val = attributes.get(key);
			
			if(key.equalsIgnoreCase(EXPORT_NAME_CONDITION))
			{
				if(!name.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(EXPORT_DETECTABLE_CONDITION))
			{
				if(detectable != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(EXPORT_PATH_CONDITION))
			{
				if(!path.equals((String)val))
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(EXPORT_ACTIVE_CONDITION))
			{
				if(active != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
			else if(key.equalsIgnoreCase(EXPORT_PROTOCOL_CONDITION))
			{
				if(convertExportProtocolFromDB(protocol) != ((Short)val).shortValue())
				{
					meetCondition = false;
					break;
				}
			}
		}
		
		return meetCondition;
	}
	
	/**
	 * Only 5 changes, becoming 2; every other code is returned as is, so 1 stays 1.
	 */
	public static short convertExportProtocolFromDB(short protoocolFromTPCDb)
	{
		short protocol = protoocolFromTPCDb;
		// the DB stores SCP as 5
		if(protocol == 5)
		{
			protocol = PROTOCOL_SCP;
		}
		return protocol;
	}
	
	/**
	 * Mirrors convertExportProtocolFromDB for SCP: "2" gives 5 and "0" gives 0. Text that is not a
	 * short makes Short.parseShort throw NumberFormatException.
	 */
	public static short convertExportProtocolToDB(String protoocolToTPCDb)
	{
		short protocol = Short.parseShort(protoocolToTPCDb);
		if(protocol == PROTOCOL_SCP)
		{
			protocol = 5;
		}
		return protocol;
	}
	
	/**
	 * Reads every options row of one export protocol and formats each as NFS or CIFS text
	 * according to protocol_type. The results are joined with ; in row order.
	 */
	public static String getProtocolOptions(int export_protocol_id, short protocol_type) throws SQLException {
		DBResultSet mdbrs = null;
		DBPreparedStatement mStmt = null;
		
		// The connection obtained here is closed in the finally block below.
		DBConnection mConn = ServiceUtils.getConnection();
		ArrayList<String> options = new ArrayList<String>();
		
		try {
			mStmt = mConn.prepareStatement(EXPORT_SELECT_PROTOCOL_OPTIONS);
			mStmt.setInt(1, export_protocol_id);
			
			mdbrs = mStmt.executeQuery();
			while (mdbrs.next())
			{
				String	client_name			= mdbrs.getString("CLIENT_NAME");
				int		anon_gid			= mdbrs.getInt("ANON_GID");
				int		anon_uid			= mdbrs.getInt("ANON_UID");
				int		protocol_options	= mdbrs.getInt("PROTOCOL_OPTIONS");
				String	access_control		= mdbrs.getString("ACCESS_CONTROL");
				String	comment				= mdbrs.getString("COMMENT");
				String	redirect			= mdbrs.getString("REDIRECT");
				
				String client_options = null;
				// Only NFS and CIFS rows are formatted; for any other type client_options is still
				// null when it is added to the list.
				if( protocol_type == NASReportingOperationsHelper.PROTOCOL_NFS ){
					client_options = getNFSClientOptions(client_name, anon_gid, anon_uid, protocol_options);
				} else if( protocol_type == NASReportingOperationsHelper.PROTOCOL_CIFS ){
					client_options = getCIFSOptions(protocol_options, access_control, comment, redirect);
				}
				options.add(client_options);
			}
		}finally{
			// Close failures are swallowed so they cannot replace an exception already thrown from
			// the try block.
			if (mStmt != null)
            {
                try
                {
                	mStmt.close();
                }
                catch (SQLException ignore){}
            }
            if (mdbrs != null)
            {
                try
                {
                	mdbrs.close();
                }
                catch (SQLException ignore){}
            }
            // isClosed is checked first so an already closed connection is not closed again.
            if (mConn != null && !mConn.isClosed())
            {
                try
                {
                	mConn.close();
                }
                catch (SQLException ignore){}
            }
		}
		
		// Joined after the finally block, so the string is built only when the query succeeded;
		// two NFS rows give "h1(...);h2(...)".
		StringBuffer all_options = new StringBuffer();
		for( int i=0; i<options.size(); i++ ){
			if( i != 0 ){
				all_options.append(";");
			}
			all_options.append(options.get(i));
		}
		
		return all_options.toString();
	}
	
	/**
	 * Builds client(opt,opt,...) from the option bits. Some bits add an option when clear and
	 * others when set, so 0 is not an empty list: client h1, options 0 and anon ids 0 give
	 * h1(rw,no_root_squash,no_wdelay,insecure,nohide,insecure_locks,no_acl).
	 */
	private static String getNFSClientOptions(String client, int anon_gid, int anon_uid, int protocol_options) {
		StringBuffer client_options = new StringBuffer();
		// A null or empty client name yields an empty string, whatever the bits say.
		if (client != null && client.length() > 0) {
			client_options.append(client);
			client_options.append("(");
			// firstOption keeps the comma off the first option written, whichever one that turns
			// out to be.
			boolean firstOption = true;
			
			// Bit 1 clear adds rw; bits 2, 0x20, 0x40, 0x80, 0x100 and 0x400 likewise add their
			// option when clear.
			if ((protocol_options & 1) != 1) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("rw");
				firstOption = false;
			}
			
			if ((protocol_options & 2) != 2) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("no_root_squash");
				firstOption = false;
			}
			// Bits 4, 8, 0x10 and 0x200 add their option when set. With all eleven bits set
			// (0x7FF) and anon ids 0, the result is h1(all_squash,subtree_check,async,crossmnt).
			if ((protocol_options & 4) == 4) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("all_squash");
				firstOption = false;
			}
			if ((protocol_options & 8) == 8) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("subtree_check");
				firstOption = false;
			}
			if ((protocol_options & 0x10) == 0x10) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("async");
				firstOption = false;
			}
			if ((protocol_options & 0x20) != 0x20) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("no_wdelay");
				firstOption = false;
			}
			if ((protocol_options & 0x40) != 0x40) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("insecure");
				firstOption = false;
			}
			if ((protocol_options & 0x80) != 0x80) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("nohide");
				firstOption = false;
			}
			if ((protocol_options & 0x100) != 0x100) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("insecure_locks");
				firstOption = false;
			}
			if ((protocol_options & 0x200) == 0x200) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("crossmnt");
				firstOption = false;
			}
			if ((protocol_options & 0x400) != 0x400) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("no_acl");
				firstOption = false;
			}
			// An anon id of 0 is omitted; a non-zero id is written as anonuid=N or anongid=N.
			if (anon_uid != 0) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("anonuid=");
				client_options.append(Integer.toString(anon_uid));
				firstOption = false;
			}
			if (anon_gid != 0) {
				if (!firstOption) {
					client_options.append(",");
				}
				client_options.append("anongid=");
				client_options.append(Integer.toString(anon_gid));
				firstOption = false;
			}
			
			client_options.append(")");
		}
		
		return client_options.toString();
	}
	
	/**
	 * Builds ;-separated share settings. Bits 1, 2, 4, 0x20, 0x40, 0x80 and 0x200 add a "=no"
	 * entry when clear, and bits 8, 0x10 and 0x100 add syncio, hideunreadable and read only when
	 * set. Options 0 with no text fields give
	 * browseable=no;leases=no;sharemodes=no;cifsacl=no;oplocks=no;locking=no;synconclose=no.
	 */
	private static String getCIFSOptions(int protocol_options, String access_control, String comment, String redirect) {
		
		StringBuffer cifs_options = new StringBuffer();
		
		if ((protocol_options & 1) != 1) {
			// The separator test uses the buffer length, so the first entry written gets no
			// leading semicolon.
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("browseable=no");
		}
		
		// Comment, redirect and access control are added only when their text is non-empty, each
		// in its fixed place in the sequence.
		if (comment != null && comment.length() > 0) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("comment=");
			cifs_options.append(comment);
		}
		
		if ((protocol_options & 2) != 2) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("leases=no");
		}
		
		if ((protocol_options & 4) != 4) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("sharemodes=no");
		}
		
		if ((protocol_options & 8) == 8) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("syncio");
		}
		
		if ((protocol_options & 0x10) == 0x10) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("hideunreadable");
		}
		
		if (redirect != null && redirect.length() > 0) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("redirect=");
			cifs_options.append(redirect);
		}
		
		if ((protocol_options & 0x20) != 0x20) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("cifsacl=no");
		}
		
		if ((protocol_options & 0x40) != 0x40) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("oplocks=no");
		}
		
		if ((protocol_options & 0x80) != 0x80) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("locking=no");
		}
		
		if ((protocol_options & 0x100) == 0x100) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("read only");
		}
		
		if ((protocol_options & 0x200) != 0x200) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			cifs_options.append("synconclose=no");
		}
		
		if (access_control != null && access_control.length() > 0) {
			if (cifs_options.length() != 0) {
				cifs_options.append(";");
			}
			
			// ACCESS_CONTROL holds comma-separated entries of the form name:permission:right; for
			// example, "staff:0:1" becomes staff:ALLOWED:READ.
			String[] ac_entries = access_control.split(",");
			StringBuffer entries = new StringBuffer();
			
			for( int i=0; i<ac_entries.length; i++ ){
				if( i != 0 ){
					entries.append(",");
				}
				String[] ac_entry_parts = ac_entries[i].split(":");
				
				// Entries without exactly three fields are not written. A code outside the listed
				// ones leaves its field empty, so staff:9:2 becomes staff::WRITE.
				if( ac_entry_parts.length == 3 ){
					StringBuffer entry = new StringBuffer(ac_entry_parts[0]);
					entry.append(":");
					// The same text "0" means ALLOWED in the second field and FULL in the third,
					// so the field's position decides which meaning applies.
					if( ac_entry_parts[1].equals(AC_ALLOWED_DB) ){
						entry.append("ALLOWED");
					} else if( ac_entry_parts[1].equals(AC_DENIED_DB) ){
						entry.append("DENIED");
					}
					entry.append(":");
					if( ac_entry_parts[2].equals(AC_FULL_DB) ){
						entry.append("FULL");
					} else if( ac_entry_parts[2].equals(AC_READ_DB) ){
						entry.append("READ");
					} else if( ac_entry_parts[2].equals(AC_WRITE_DB) ){
						entry.append("WRITE");
					}
					
					entries.append(entry);
				}
			}
			
			// The access control list is always the last entry written, after all flag, comment
			// and redirect entries.
			cifs_options.append("access control=");
			cifs_options.append(entries.toString());
		}
		
		return cifs_options.toString();
		
	}
	
}
