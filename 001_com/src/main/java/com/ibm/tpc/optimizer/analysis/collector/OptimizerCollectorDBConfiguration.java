/*
 * Loads one subsystem's configuration from the repository tables into the shared entity map, using
 * a single pooled connection per call. createOptimizerDBConfiguration reads the subsystem first.
 * For an SVC it then reads each back-end subsystem not already in the map, and reads the managed
 * disks last. Inside readSubsystem, I/O groups and nodes come before ports, and pools come before
 * volumes, because ports and volumes find their node or pool by id in the map. The back-end id set
 * and the name cache belong to the instance and keep growing across calls.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.entity.ControllerType;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.Mdisk;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.PoolTypeFlags;
import com.ibm.tpc.optimizer.framework.entity.Port;
import com.ibm.tpc.optimizer.framework.entity.RaidType;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Reads a subsystem's configuration from the repository into the entity map: the subsystem,
 * its pools, volumes and ports; for an SVC also its I/O groups, nodes and managed disks, and the
 * back-end subsystems whose volumes (rows with MDISK_ID set) back those managed disks. Sizes are
 * stored in bytes in the repository and kept in MB in the entities.
 */
public class OptimizerCollectorDBConfiguration {
	/**
	 * Byte columns are divided by this with integer division, so the fraction is dropped:
	 * 1,572,864 bytes becomes 1 MB.
	 */
	private static final long MB = 1024L * 1024L;
	/**
	 * Entities register themselves here through the Entity constructor, which is how later reads
	 * find pools, nodes and subsystems read earlier by id.
	 */
	private final OptimizerEntityMap iDb;
	private final OptimizerJob nJob;
	/**
	 * Holds the back-end ids as Integers in ascending order; nothing here ever clears it, so ids
	 * from every SVC read by this instance accumulate.
	 */
	private final SortedSet svcBackendSubSystemIdSet = new TreeSet();
	/**
	 * Maps an Integer subsystem id to its display name.
	 */
	private final HashMap subsystemNames = new HashMap();

	public OptimizerCollectorDBConfiguration(OptimizerEntityMap iDb, OptimizerJob nJob) {
		this.iDb = iDb;
		this.nJob = nJob;
	}

	/** The ids of the back-end subsystems of the SVCs read so far. */
	public SortedSet getSvcBackendSubSystemIdSet() {
		return svcBackendSubSystemIdSet;
	}

	/** The display name of a subsystem read (or looked for) so far, else its id. */
	public String getSubsystemName(int ssId) {
		// An id never looked up falls back to its digits, so 42 gives "42".
		String n = (String) subsystemNames.get(new Integer(ssId));
		return n != null ? n : Integer.toString(ssId);
	}

	/**
	 * Reads the subsystem (and for an SVC its back ends) into the entity map and answers the ids
	 * of the subsystems now there; empty when the subsystem is unknown or not detectable.
	 */
	public Set createOptimizerDBConfiguration(int ssId) throws Exception {
		Set ret = new HashSet();
		// The same connection serves every query of this call, and the finally block closes it
		// even when a read throws.
		DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
		try {
			// Null means there was no row or DETECTABLE was 0; the instanceof test then fails,
			// nothing more is read, and ret stays empty.
			StorageController sc = readSubsystem(con, ssId, ret);
			if (sc instanceof SVCCluster) {
				// The set is ordered, so back ends are read in ascending id order, and the SVC's
				// own id has already been excluded.
				for (Object be : readBackendIds(con, ssId)) {
					svcBackendSubSystemIdSet.add(be);
					// A back end already in the map, for example one read for an earlier SVC,
					// still joins the back-end id set but is not read again and is not added to
					// ret. The map key is a Long, so the Integer is converted before the lookup.
					if (iDb.getEntityObject(new Long(((Integer) be).intValue())) == null)
						readSubsystem(con, ((Integer) be).intValue(), ret);
				}
				// Managed disks come last because readMdisks gets each disk's RAID name from its
				// back-end pool, which must already be in the map.
				readMdisks(con, (SVCCluster) sc);
			}
		} finally {
			con.close();
		}
		return ret;
	}

	private StorageController readSubsystem(DBConnection con, int ssId, Set ret) throws Exception {
		// The eleven columns are read by position below, so their order here must match the
		// indexes 1 to 11.
		DBPreparedStatement st = con.prepareStatement("SELECT NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, VENDOR_ID, CACHE, NVS,"
				+ " SERIAL_NUMBER, CODE_LEVEL, DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?");
		st.setInt(1, ssId);
		DBResultSet rs = st.executeQuery();
		StorageController sc = null;
		try {
			if (!rs.next())
				return null;
			// When DISPLAY_NAME is null, the NAME column is used instead.
			String displayName = rs.getString(3) != null ? rs.getString(3) : rs.getString(1);
			// The name is cached before the DETECTABLE test, so getSubsystemName can also resolve
			// subsystems that are skipped as undetectable.
			subsystemNames.put(new Integer(ssId), displayName);
			// The column is checked with getObject first, so a NULL DETECTABLE counts as
			// detectable; only an explicit 0 skips the subsystem.
			if (rs.getObject(11) != null && rs.getInt(11) == 0)
				return null;
			String type = rs.getString(4), model = rs.getString(5);
			// The type code comes from the TYPE text. "2076" and "STORWIZE" map to DEV_STORWIZE,
			// which equals DEV_SVC (4), so those subsystems also become SVCCluster objects below.
			ControllerType cType = new ControllerType(ControllerType.getDevType(type, model), type, model);
			// CACHE and NVS are read as strings through toMB, so trailing unit text is tolerated.
			// The I/O group count is queried on the same connection before the cluster is built.
			if (cType.getDevType() == ControllerType.DEV_SVC)
				sc = new SVCCluster(ssId, rs.getString(1), rs.getShort(2), type, rs.getString(6), toMB(rs.getString(7)),
						toMB(rs.getString(8)), cType, OptimizerConstants.PERCENTILE_THRESHOLD, rs.getString(9), displayName, iDb,
						countIoGroups(con, ssId));
			else
				sc = new StorageController(ssId, rs.getString(1), rs.getShort(2), type, rs.getString(6), toMB(rs.getString(7)),
						toMB(rs.getString(8)), cType, OptimizerConstants.PERCENTILE_THRESHOLD, rs.getString(9), displayName, iDb);
			if (rs.getObject(10) != null)
				sc.setCodeLevelString(rs.getString(10));
		} finally {
			// The result set is closed here, before the follow-up queries below run on the same
			// connection.
			rs.closeAll();
		}
		// Nodes must exist before readPorts, which attaches each port to the SVCNode it finds in
		// the map by NODE_ID.
		if (sc instanceof SVCCluster)
			readIoGroupsAndNodes(con, (SVCCluster) sc);
		readPools(con, sc);
		readVolumes(con, sc);
		readPorts(con, sc);
		// The id is added only after every read of this subsystem has succeeded; any exception
		// propagates without adding it.
		ret.add(new Integer(ssId));
		return sc;
	}

	private int countIoGroups(DBConnection con, int ssId) throws SQLException {
		DBPreparedStatement st = con.prepareStatement("SELECT COUNT(*) FROM T_RES_IO_GROUP WHERE SUBSYSTEM_ID = ?");
		st.setInt(1, ssId);
		DBResultSet rs = st.executeQuery();
		try {
			// Returns 0 if the query yields no row.
			return rs.next() ? rs.getInt(1) : 0;
		} finally {
			rs.closeAll();
		}
	}

	private void readIoGroupsAndNodes(DBConnection con, SVCCluster svc) throws Exception {
		DBPreparedStatement st = con.prepareStatement("SELECT GROUP_ID, NAME, IO_GROUP_ID, MIRRORING_TOTAL_MEMORY, MIRRORING_FREE_MEMORY"
				+ " FROM T_RES_IO_GROUP WHERE SUBSYSTEM_ID = ? ORDER BY GROUP_ID");
		st.setInt(1, (int) svc.getEntityId());
		DBResultSet rs = st.executeQuery();
		// Maps GROUP_ID to its IOGroup so the second query can attach each node to its group.
		HashMap byGroup = new HashMap();
		try {
			while (rs.next()) {
				IOGroup iog = new IOGroup(rs.getInt(1), rs.getString(2), rs.getString(3), svc.getThreshold(), svc, iDb);
				iog.setMirroringTotalMemory(toMB(rs.getString(4)));
				iog.setMirroringFreeMemory(toMB(rs.getString(5)));
				svc.addIoGroup(new Integer(rs.getInt(1)));
				byGroup.put(new Integer(rs.getInt(1)), iog);
			}
		} finally {
			rs.closeAll();
		}
		st = con.prepareStatement("SELECT REDUNDANCY_ID, NAME, IO_GROUP_ID, COMPONENT_ID FROM T_RES_REDUNDANCY WHERE SUBSYSTEM_ID = ?"
				+ " ORDER BY REDUNDANCY_ID");
		st.setInt(1, (int) svc.getEntityId());
		rs = st.executeQuery();
		try {
			while (rs.next()) {
				IOGroup iog = (IOGroup) byGroup.get(new Integer(rs.getInt(3)));
				// COMPONENT_ID becomes the node id when it starts with a number. For example "3"
				// gives 3, while null or "abc" falls back to REDUNDANCY_ID.
				int svcNodeId = (int) parseLong(rs.getString(4), rs.getInt(1));
				SVCNode node = new SVCNode(rs.getInt(1), iog, svcNodeId, rs.getString(2), svc.getThreshold(), iDb);
				// A node joins a group only if its IO_GROUP_ID matched a GROUP_ID read above.
				if (iog != null)
					iog.putSVCNode(new Integer(svcNodeId), node);
			}
		} finally {
			rs.closeAll();
		}
	}

	private void readPools(DBConnection con, StorageController sc) throws Exception {
		// Only detectable pools are read, so volumes and managed disks in other pools find no pool
		// in the map and are skipped.
		DBPreparedStatement st = con.prepareStatement("SELECT POOL_ID, NAME, PRIMORDIAL, IS_SE_POOL, RAID_LEVEL, FORMAT, TOTAL_MANAGED_SPACE,"
				+ " FREE_SPACE, ENCRYPTION_GROUP_ID, CONSOLIDATED_STATUS, INSTANCE_ID, LOCK_BEHAVIOR, CONFIGURED_SPACE,"
				+ " TOTAL_AVAILABLE_SPACE, VIRTUAL_CAPACITY, REPOSITORY_CAPACITY, USED_CAPACITY, EXTENT_SIZE, OPERATIONAL_STATUS,"
				+ " DISPLAY_NAME FROM T_RES_STORAGE_POOL WHERE SUBSYSTEM_ID = ? AND (DETECTABLE IS NULL OR DETECTABLE <> 0)"
				+ " ORDER BY POOL_ID");
		st.setInt(1, (int) sc.getEntityId());
		DBResultSet rs = st.executeQuery();
		try {
			while (rs.next()) {
				boolean se = rs.getInt(4) == 1;
				// PRIMORDIAL is compared as the text "1". The managed-disk-group flag is set for
				// every pool of an SVC.
				PoolTypeFlags flags = new PoolTypeFlags("1".equals(rs.getString(3)), se, sc instanceof SVCCluster);
				// FORMAT goes through formatCode, capacities are converted from bytes to MB, and
				// the disk type comes from a separate query for each pool. The final argument is
				// false only when CONSOLIDATED_STATUS is 3.
				StoragePool sp = new StoragePool(rs.getInt(1), rs.getString(2), (short) 0, flags, sc, 0, 0, (short) 0, null,
						RaidType.getRaidIndex(rs.getString(5)), formatCode(rs.getString(6)), rs.getLong(7) / MB,
						rs.getLong(8) / MB, sc.getThreshold(), iDb, rs.getObject(9) == null ? null : rs.getString(9), poolDiskType(con, rs.getInt(1)),
						8, rs.getInt(10) != 3);
				if (rs.getString(20) != null)
					sp.setDisplayName(rs.getString(20));
				sp.setSpaceEffecient(se);
				sp.setTpcInstanceId(rs.getString(11));
				sp.setLockBehavior(rs.getString(12));
				sp.setConfiguredSpace(rs.getLong(13) / MB);
				sp.setTotalAvailableSpace(rs.getLong(14) / MB);
				sp.setVirtualCapacity(rs.getLong(15) / MB);
				sp.setRepositoryCapacity(rs.getLong(16) / MB);
				sp.setUsedCapacity(rs.getLong(17) / MB);
				// Extent size is converted to MB before the int cast, so 1,073,741,824 bytes
				// becomes 1024.
				sp.setExtentSize((int) (rs.getLong(18) / MB));
				sp.setOperationalStatus(rs.getInt(19));
			}
		} finally {
			rs.closeAll();
		}
	}

	/** Pool disk type from the IS_SOLID_STATE of the pool's disks: 0 = none solid state, 1 = all, 2 = mixed. */
	private short poolDiskType(DBConnection con, int poolId) throws SQLException {
		// COALESCE counts disks with a NULL IS_SOLID_STATE as not solid state.
		DBPreparedStatement st = con.prepareStatement("SELECT MIN(COALESCE(pv.IS_SOLID_STATE, 0)), MAX(COALESCE(pv.IS_SOLID_STATE, 0))"
				+ " FROM T_RES_PHYSICAL_VOLUME pv, T_RES_STORAGE_EXTENT se, T_RES_PHYSICALVOLUME2EXTENT ve"
				+ " WHERE se.STORAGE_EXTENT_ID = ve.STORAGE_EXTENT_ID AND se.POOL_ID = ? AND pv.PHYSICAL_VOLUME_ID = ve.PHYSICAL_VOLUME_ID");
		st.setInt(1, poolId);
		DBResultSet rs = st.executeQuery();
		try {
			// Trace: if MAX is not 1, which includes no solid-state disks, the result is 0. MIN 1
			// with MAX 1 gives 1, and MIN 0 with MAX 1 gives 2.
			return (short) (!rs.next() || rs.getInt(2) != 1 ? 0 : rs.getInt(1) == 1 ? 1 : 2);
		} finally {
			rs.closeAll();
		}
	}

	/** Volumes in pools; in an SVC those with a VDISK_TYPE are its virtual disks. */
	private void readVolumes(DBConnection con, StorageController sc) throws Exception {
		// For an SVC, the VDISK_TYPE filter leaves out pooled volumes without a type; readMdisks
		// reads those as managed disks.
		boolean svc = sc instanceof SVCCluster;
		DBPreparedStatement st = con.prepareStatement("SELECT SVID, NAME, NAME_FORMAT, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME, POOL_ID,"
				+ " IO_GROUP_ID, PREFERRED_NODE, DISPLAY_NAME, ELEMENT_NAME, UNIQUE_ID, VOLUME_ID, FLASH_COPY_ID, METRO_MIRROR_ID,"
				+ " IS_AUTOEXPAND, GRAIN_SIZE, WARNING_LEVEL, USED_SPACE, MIRROR_COUNT FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ? AND POOL_ID IS NOT NULL"
				+ (svc ? " AND VDISK_TYPE IS NOT NULL" : "") + " AND (DETECTABLE IS NULL OR DETECTABLE <> 0) ORDER BY SVID");
		st.setInt(1, (int) sc.getEntityId());
		DBResultSet rs = st.executeQuery();
		try {
			while (rs.next()) {
				// Volumes whose pool was not read, or whose POOL_ID resolves to something other
				// than a pool, are skipped.
				Object pool = iDb.getEntityObject(new Long(rs.getInt(7)));
				if (!(pool instanceof StoragePool))
					continue;
				// The type is built from bit flags: 1 for a plain volume, 2 for an SVC volume, and
				// 4 added for space efficient. A space-efficient vdisk gives 6; an ordinary
				// non-SVC volume gives 1.
				int volType = (svc ? 2 : 1) | (rs.getInt(6) != 0 ? 4 : 0);
				// Outside an SVC, every volume gets the default I/O group.
				int iogroup = svc ? rs.getInt(8) : OptimizerConstants.IO_GROUP_DEFAULT;
				StorageVolume sv = new StorageVolume(rs.getInt(1), rs.getString(2), rs.getShort(3), volType, rs.getLong(4) / MB,
						rs.getInt(5) == 1, (StoragePool) pool, iogroup, (int) parseLong(rs.getString(9), -1), -1, sc.getThreshold(), iDb);
				if (rs.getString(10) != null)
					sv.setDisplayName(rs.getString(10));
				sv.setAttributes(rs.getString(11), rs.getString(12), rs.getString(13), rs.getInt(6),
						rs.getObject(14) == null ? null : rs.getString(14), rs.getObject(15) == null ? null : rs.getString(15),
						rs.getInt(16), rs.getInt(17), rs.getInt(18), rs.getLong(19) / MB, rs.getObject(20) == null ? 1 : rs.getInt(20));
				if (svc)
					((SVCCluster) sc).addVdisk2IOGrp(sv, new Integer(iogroup));
			}
		} finally {
			rs.closeAll();
		}
	}

	/** Ports of the subsystem; on an SVC a port with a NODE_ID belongs to that node too. */
	private void readPorts(DBConnection con, StorageController sc) throws Exception {
		DBPreparedStatement st = con.prepareStatement("SELECT PORT_ID, NAME, PORT_SPEED, NODE_ID FROM T_RES_PORT WHERE SUBSYSTEM_ID = ?"
				+ " AND (DETECTABLE IS NULL OR DETECTABLE <> 0) ORDER BY PORT_ID");
		st.setInt(1, (int) sc.getEntityId());
		DBResultSet rs = st.executeQuery();
		try {
			while (rs.next()) {
				// PORT_SPEED keeps its leading number, so "8 Gbps" gives 8. Passing sc as owner
				// adds the port to the controller's port list through the Port constructor, and
				// the fabric starts out null.
				Port p = new Port(rs.getInt(1), rs.getString(2), parseLong(rs.getString(3), 0), null, sc, iDb);
				// Only a NODE_ID that resolves to an SVCNode in the map also receives the port.
				Object node = rs.getObject(4) == null ? null : iDb.getEntityObject(new Long(rs.getInt(4)));
				if (node instanceof SVCNode)
					((SVCNode) node).addPort(p);
			}
		} finally {
			rs.closeAll();
		}
	}

	/** Back-end subsystems: those the SVC names as back-end controllers and those holding its mdisks' volumes. */
	private Set readBackendIds(DBConnection con, int svcId) throws SQLException {
		Set ids = new TreeSet();
		// Combines the subsystems named as back-end controllers with the subsystems of volumes
		// whose MDISK_ID points at one of this SVC's volumes; UNION drops ids that appear in both.
		DBPreparedStatement st = con.prepareStatement("SELECT REFERENCED_SUBSYSTEM_ID FROM T_RES_BACKEND_CONTROLLER WHERE SUBSYSTEM_ID = ?"
				+ " AND REFERENCED_SUBSYSTEM_ID IS NOT NULL UNION SELECT B.SUBSYSTEM_ID FROM T_RES_STORAGE_VOLUME B, T_RES_STORAGE_VOLUME M"
				+ " WHERE B.MDISK_ID = M.SVID AND M.SUBSYSTEM_ID = ?");
		st.setInt(1, svcId);
		st.setInt(2, svcId);
		DBResultSet rs = st.executeQuery();
		try {
			while (rs.next())
				if (rs.getInt(1) != svcId)
					ids.add(new Integer(rs.getInt(1)));
		} finally {
			rs.closeAll();
		}
		return ids;
	}

	/** The SVC's managed disks: its pooled volumes without a VDISK_TYPE, each with the back-end volume naming it. */
	private void readMdisks(DBConnection con, SVCCluster svc) throws Exception {
		// The outer join keeps managed disks that have no backing volume. A disk backed by several
		// volumes appears in several rows, ordered by SVID.
		DBPreparedStatement st = con.prepareStatement("SELECT M.SVID, M.NAME, M.CAPACITY, M.USED_SPACE, M.POOL_ID, B.SVID, B.POOL_ID"
				+ " FROM T_RES_STORAGE_VOLUME M LEFT OUTER JOIN T_RES_STORAGE_VOLUME B ON B.MDISK_ID = M.SVID"
				+ " WHERE M.SUBSYSTEM_ID = ? AND M.POOL_ID IS NOT NULL AND M.VDISK_TYPE IS NULL ORDER BY M.SVID");
		st.setInt(1, (int) svc.getEntityId());
		DBResultSet rs = st.executeQuery();
		try {
			while (rs.next()) {
				Object mdg = iDb.getEntityObject(new Long(rs.getInt(5)));
				// Rows are skipped when their pool is not in the map or their SVID is already in
				// the entity map.
				if (!(mdg instanceof StoragePool) || iDb.isExists(new Long(rs.getInt(1))))
					continue;
				// -1 marks a managed disk with no backing volume, and the backendId == -1 argument
				// passes that on to the Mdisk.
				long backendId = rs.getObject(6) == null ? -1 : rs.getInt(6);
				String raid = null;
				// The RAID name is known only if the backing pool was read, meaning its subsystem
				// was loaded as a back end first.
				Object bePool = rs.getObject(7) == null ? null : iDb.getEntityObject(new Long(rs.getInt(7)));
				if (bePool instanceof StoragePool)
					raid = RaidType.getRaidName(((StoragePool) bePool).getRaidType());
				// Free space is total minus used, both in MB; for example 10240 capacity and 4096
				// used gives 6144.
				long total = rs.getLong(3) / MB;
				Mdisk md = new Mdisk(rs.getInt(1), rs.getString(2), 4, true, (StoragePool) mdg, backendId, total,
						total - rs.getLong(4) / MB, svc.getThreshold(), backendId == -1, raid, iDb);
				svc.addMdisk2SVCCl(md);
			}
		} finally {
			rs.closeAll();
		}
	}

	/** The pool format code (1 FB, 5 CKD) of the repository's FORMAT, given as a code or as FB/CKD. */
	private static short formatCode(String format) {
		// The match is trimmed and ignores case, so " fb " gives 1. Any other value is parsed as a
		// number: "5" gives 5, and null gives 0.
		if (format != null && format.trim().equalsIgnoreCase("FB"))
			return 1;
		if (format != null && format.trim().equalsIgnoreCase("CKD"))
			return 5;
		return (short) parseLong(format, 0);
	}

	private static long toMB(String bytes) {
		// For example "2147483648" gives 2048, and null or text that is not numeric gives 0.
		return parseLong(bytes, 0) / MB;
	}

	private static long parseLong(String s, long def) {
		if (s == null)
			return def;
		try {
			// Everything from the first character that is not a digit or a dot is dropped, then
			// the double is truncated. So "4.5GB" gives 4, "-5" becomes empty and throws, and that
			// falls back to the default.
			return (long) Double.parseDouble(s.trim().replaceAll("[^0-9.].*$", ""));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
