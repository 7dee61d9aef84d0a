/*
 * Rebuilds reporting tables that link hosts, file systems, logical volumes and subsystem volumes
 * after one computer or one subsystem has been refreshed, then optionally starts rollup
 * processing. updateViewTables chooses a computer_id or subsystem_id filter. For each view table,
 * handleUpdate deletes that resource's rows and re-inserts them from a join, committing per table.
 * The host-to-volume match table is rebuilt first because the other four view inserts read it. Two
 * physical-volume column updates follow, and for subsystems handleSnapshotTableUpdate copies
 * current volume, extent and pool names into snapshot tables one entity at a time; every SQL
 * fragment ends open so the caller appends a clause holding the single '?' bound to an ID.
 */
package com.ibm.tpc.common.dbaccess;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.rollup.RULatestPostProcessingInfo;
import com.ibm.tpc.rollup.RUPostProcessingManager;
import com.ibm.tpc.rollup.RUProcessingInfoComputer;
import com.ibm.tpc.rollup.RUProcessingInfoSS;
import com.syrerio.itsrm.common.VMWareRptUtilities;

import java.sql.SQLException;

/**
 * This class is responsible for the following:
 * <ul>
 * <li>Updating the SSLUNCMP View table</li>
 * <li>Updating the FS2LUN View table</li>
 * <li>Updating the LV2LUN View table</li>
 * <li>Updating the COMP2LUN View table</li>
 * <li>Updating the FSCOMPOUND2LUN View table</li>
 * <li>Updating the LUN SSID field tables</li>
 * </ul>
 */
public class ViewReportTablesUpdater
{
	private static final String className = ViewReportTablesUpdater.class.getName();

	/**
	 * Exact length the pv serial_number must have in the serial-only matches for
	 * storage_system_type 15 and 37.
	 */
	private static final int FASTT_VSCSI_SN_LENGTH = 32;
	/**
	 * Number of leading unique_id characters copied into an empty subsystem_serial_number by
	 * UPDATE_FASTT_VSCSI_STORAGE_SUBSYSTEM_SERIAL_NUMBER.
	 */
	private static final int FASTT_SUBSYSTEM_SN_LENGTH = 32;
	/**
	 * Minimum subsystem serial length for the prefix match; the pv serial must be at least twice
	 * this, so 8 and 16 characters.
	 */
	private static final int FASTT_HYPERVISOR_SUBSYSTEM_SN_MIN_LENGTH = 8;
	/**
	 * A subsystem serial of at least 30 characters matches when only its first 30 characters agree
	 * with unique_id, so a 32-character serial differing in its last two characters still matches.
	 */
	private static final int FASTT_DATA_AGENT_SUBSYSTEM_SN_MIN_MATCH = 30;

	// Condition matching a host physical volume (pv) to a subsystem volume (sv)
	private static final String MATCH_SN_SSLUNCMP =
		"(lower(pv.subsystem_serial_number || '/' || pv.serial_number) = lower(sv.unique_id)"
		+ " or (pv.storage_system_type in (15, 37)"
		+ " and pv.subsystem_serial_number is not null and pv.serial_number is not null and sv.unique_id is not null and length(pv.subsystem_serial_number) >= " + FASTT_HYPERVISOR_SUBSYSTEM_SN_MIN_LENGTH
		+ " and length(pv.serial_number) >= " + (FASTT_HYPERVISOR_SUBSYSTEM_SN_MIN_LENGTH * 2) + " and length(sv.unique_id) >= length(pv.subsystem_serial_number)"
		+ " and ("
		+ "(length(pv.subsystem_serial_number) >= " + FASTT_DATA_AGENT_SUBSYSTEM_SN_MIN_MATCH + " and lower(substr(pv.subsystem_serial_number, 1, " + FASTT_DATA_AGENT_SUBSYSTEM_SN_MIN_MATCH + ")) = lower(substr(sv.unique_id, 1, " + FASTT_DATA_AGENT_SUBSYSTEM_SN_MIN_MATCH + ")))"
		+ " or (lower(pv.subsystem_serial_number) = lower(substr(sv.unique_id, 1, length(pv.subsystem_serial_number)))))"
		+ " and lower(pv.serial_number) = lower(substr(sv.unique_id, posstr(sv.unique_id,'/')+1)))"
		+ " or (lower(pv.device_id) = lower(substr(sv.unique_id,posstr(sv.unique_id,'/')+1)  || ':NETAPP'))"
		+ " or (pv.storage_system_type in (15, 37) "
		+ " and pv.serial_number is not null "
		+ " and length(pv.serial_number) = " + FASTT_VSCSI_SN_LENGTH
		+ "  and sv.serial_number is not null "
		+ " and lower(pv.serial_number) = lower(sv.serial_number)))";

	/**
	 * Fills the host-to-volume match table: each row pairs a host, reached through dev_access and
	 * controller, with a detectable or null-detectable volume matching one of its physical
	 * volumes. The embedded match accepts four cases, all ignoring case: subsystem serial plus '/'
	 * plus serial equals unique_id, e.g. 'abc' and '123' against 'ABC/123'; for types 15 and 37, a
	 * subsystem-serial prefix of unique_id plus a serial equal to the text after its first '/';
	 * device_id equal to that text plus a fixed suffix; or, for types 15 and 37, a 32-character
	 * serial equal to the volume's serial_number.
	 */
	private static final String INSERT_SSLUNCMP =
		" insert into t_res_view_ssluncmp "
		+ " select distinct c.computer_id, ss.subsystem_id, pv.physical_volume_id, "
		+ "pv.serial_number, sv.svid from t_res_host c, t_res_storage_subsystem ss, t_res_storage_volume sv, t_res_physical_volume pv, t_res_dev_access da, t_res_controller ctl "
		+ "where "
		+ MATCH_SN_SSLUNCMP
		+ " and sv.subsystem_id = ss.subsystem_id and (sv.detectable = 1 or sv.detectable is null) "
		+ " and pv.physical_volume_id = da.device_id"
		+ " and da.controller_id = ctl.controller_id"
		+ " and ctl.computer_id = c.computer_id"
		+ " and ";

	/**
	 * The caller appends computer_id = ? or subsystem_id= ?, so only the refreshed resource's rows
	 * are removed before the re-insert.
	 */
	private static final String DEL_SSLUNCMP = "delete from t_res_view_ssluncmp where ";

	/**
	 * Joins each match row to file systems on the same host whose logical disk has a chunk on the
	 * matched physical volume; display_name takes user_provided_name unless it is null or empty,
	 * else the subsystem display_name.
	 */
	private static final String INSERT_FILESYSTEM_SIMPLE_TO_LUN =
		" insert into t_res_fs2lun"
		+ "   select distinct fs.logical_disk_id, sd.disk_id, c.host_name,"
		+ "      vendor.vendor_name, fs.mount_point, fs.capacity,"
		+ "      fs.free_space, fs.filesystem_id, da.path, ss.os_type,"
		+ "     case when ss.user_provided_name is not null"
		+ "  \t\tand ss.user_provided_name not in ''  then"
		+ "        \t\tss.user_provided_name"
		+ "  else"
		+ "       \t\tss.display_name end display_name"
		+ "   , ss.name, ssluncmp.lun_id,"
		+ "  sd.capacity, sv.unique_id,"
		+ "  sv.display_name, cimv.device_id, c.computer_id, ss.subsystem_id"
		+ "  from"
		+ "     t_res_host c"
		+ "  , t_res_storage_subsystem ss"
		+ "     , t_res_dev_access da"
		+ "  , t_stat_disk sd"
		+ "      , t_res_chunk chunk"
		+ "   , t_res_filesystem fs"
		+ "      , t_res_logical_disk ld"
		+ "   , t_res_vendor vendor"
		+ "      , t_res_view_ssluncmp ssluncmp"
		+ "  , t_res_storage_volume sv"
		+ "      , t_res_cimkey_volume cimv"
		+ "    where"
		+ "  ssluncmp.computer_id = c.computer_id"
		+ "      and ssluncmp.svid = sv.svid"
		+ "      and sv.svid = cimv.volume_id"
		+ "         and ssluncmp.subsystem_id = ss.subsystem_id"
		+ "      and ss.vendor_id = vendor.vendor_id"
		+ "      and ssluncmp.physical_volume_id = sd.disk_id"
		+ "      and sd.disk_id  = chunk.disk_id"
		+ "     and ssluncmp.physical_volume_id = da.device_id"
		+ "      and c.computer_id = fs.computer_id"
		+ "      and ld.logical_disk_id = chunk.logical_disk_id"
		+ "     and ld.logical_disk_id = fs.logical_disk_id"
		+ " and ";

	private static final String DEL_FS2LUN = "delete from t_res_fs2lun where ";

	/**
	 * Same join as the file-system view but ends at the logical disk, so logical disks are listed
	 * whether or not they hold a file system; here only a null user_provided_name falls back to
	 * display_name, while an empty one is kept.
	 */
	private static final String INSERT_LV_SIMPLE_TO_LUN =
		" insert into t_res_lv2lun"
		+ "  select distinct ld.logical_disk_id, ssluncmp.physical_volume_id"
		+ "      , c.host_name,  vendor.vendor_name"
		+ "     ,ld.capacity,  da.path, ss.os_type, case when ss.user_provided_name"
		+ "      is not null then ss.user_provided_name else ss.display_name end"
		+ "      display_name, ss.name, ssluncmp.lun_id, sd.capacity, sv.unique_id,"
		+ "      sv.display_name, cimv.device_id, c.computer_id, ss.subsystem_id"
		+ "    from"
		+ "     t_res_host c"
		+ "      , t_res_storage_subsystem ss"
		+ "      , t_res_dev_access da"
		+ "      , t_stat_disk sd"
		+ "      , t_res_chunk chunk"
		+ "      , t_res_vendor vendor"
		+ "      , t_res_logical_disk ld"
		+ "      , t_res_view_ssluncmp ssluncmp"
		+ "      , t_res_storage_volume sv"
		+ "      , t_res_cimkey_volume cimv"
		+ "      where" +
				"     ssluncmp.computer_id = c.computer_id" +
				"       and ssluncmp.subsystem_id = ss.subsystem_id" +
				"       and ssluncmp.svid = sv.svid" +
				"       and sv.svid = cimv.volume_id" +
				"       and ss.vendor_id =vendor.vendor_id" +
				"       and ssluncmp.physical_volume_id = sd.disk_id" +
				"       and sd.disk_id  = chunk.disk_id" +
				"       and ssluncmp.physical_volume_id = da.device_id" +
				"       and ld.logical_disk_id = chunk.logical_disk_id and ";

	private static final String DEL_LV2LUN = "delete from t_res_lv2lun where ";

	/**
	 * One row per matched physical volume with its capacity and the free_space from
	 * t_stat_disk_hist rows whose statistic_type is the string '3'; a volume with no such history
	 * row is dropped by the inner join.
	 */
	private static final String INSERT_COMPUTER_TO_LUN =
		" insert into t_res_comp2lun" +

		"  select   distinct sd.disk_id, c.host_name," +
				"        da.path," +
				" ss.os_type," +
				" case when ss.user_provided_name is not null" +
				"         and ss.user_provided_name not in ''" +
				"         then ss.user_provided_name else ss.display_name end display_name," +
				"          ss.name, ss.vendor_id, vendor.vendor_name, pv.serial_number" +
				"       ,  sd.capacity," +
				"         sdh.free_space, sv.unique_id, sv.display_name, cimv.device_id" +
				"         , c.computer_id, ss.subsystem_id, pv.physical_volume_id," +
				"        ssluncmp.lun_id" +
				"        from  t_res_view_ssluncmp ssluncmp" +
				"         , t_res_dev_access da" +
				"         , t_res_host   c" +
				"         , t_res_storage_subsystem ss" +
				"         , t_res_storage_volume sv" +
				"         , t_res_physical_volume pv" +
				"         , t_stat_disk sd" +
				"         , t_stat_disk_hist sdh" +
				"         , t_res_cimkey_volume cimv" +
				"         , t_res_vendor vendor" +
				"  where ssluncmp.computer_id = c.computer_id" +
				"         and ssluncmp.subsystem_id = ss.subsystem_id" +
				"         and ssluncmp.physical_volume_id = pv.physical_volume_id" +
				"         and pv.physical_volume_id = da.device_id" +
				"         and pv.physical_volume_id = sd.disk_id" +
				"         and pv.physical_volume_id = sdh.disk_id" +
				"         and sdh.statistic_type =" +
				"   '" + Integer.toString(3) + "'" +
				"       and ssluncmp.svid = sv.svid  " +
				"       and sv.svid = cimv.volume_id " +
				"       and ss.vendor_id = vendor.vendor_id and ";


	private static final String DEL_COMP2LUN = "delete from t_res_comp2lun where ";

	/**
	 * Lists file systems on a top-level logical disk (parent_logdisk_id <= 0) whose child logical
	 * disks have chunks on matched physical volumes, with the share row of resource_type 11
	 * pointing at the child; the isVirtualQuery expression adds a column computed from
	 * c.computer_id.
	 */
	private static final String INSERT_FILESYSTEM_COMPOUND_TO_LUN = "insert into t_res_fscompound2lun " +
		"select distinct f.logical_disk_id, d.disk_id, c.host_name, vendor.vendor_name, f.mount_point, f.capacity, f.free_space, f.filesystem_id, a.path, ss.os_type, case when ss.user_provided_name is not null " +
				" and ss.user_provided_name not in '' " +
				" then ss.user_provided_name "+
				" else ss.display_name end display_name, " +
				"ss.name, share.name, share.path, d.capacity, sv.unique_id, sv.display_name, cimv.device_id, " + VMWareRptUtilities.isVirtualQuery("c.computer_id") + ", c.computer_id, ss.subsystem_id " +
			" from" +
				" t_res_filesystem f, t_res_storage_subsystem ss, t_res_host c," +
				" t_res_share share, t_res_logical_disk l2, t_res_logical_disk l," +
				" t_res_chunk h, t_stat_disk d, t_res_dev_access a, t_res_controller n" +
				" , t_res_vendor vendor " +
				" , t_res_view_ssluncmp ssluncmp " +
				" , t_res_storage_volume sv " +
				" , t_res_cimkey_volume cimv " +

			" where" +
				" (l2.parent_logdisk_id <= 0) and" +
				" (f.logical_disk_id = l2.logical_disk_id) and" +
				" (l.parent_logdisk_id = l2.logical_disk_id) and" +
				" (l.parent_logdisk_id = f.logical_disk_id) and" +
				" (h.logical_disk_id = l.logical_disk_id) and" +
				" (c.computer_id = f.computer_id) and (d.disk_id = h.disk_id) and" +
				" (a.device_id = d.disk_id) and (a.device_id = h.disk_id) and" +
				" (n.computer_id = f.computer_id) and (n.computer_id = c.computer_id)" +
				" and ssluncmp.computer_id = c.computer_id " +
				" and ssluncmp.svid = sv.svid " +
				" and sv.svid = cimv.volume_id " +
				" and ssluncmp.subsystem_id = ss.subsystem_id " +
				" and ss.vendor_id = vendor.vendor_id " +
				" and ssluncmp.physical_volume_id = d.disk_id " +
				" and ssluncmp.physical_volume_id = a.device_id " +
				" and (a.controller_id = n.controller_id) and"+
				" (share.resource_type = " + 11 + ") and" +
				" (share.resource_id = l.logical_disk_id) and ";

	private static final String DEL_FSCOMPOUND2LUN = "delete from t_res_fscompound2lun where ";

	/**
	 * Sets lunssid to the largest unique_id among detectable volumes matching the physical volume;
	 * e.g. matches 'A/1' and 'B/1' give 'B/1'. Only the IN list is limited to the refreshed
	 * resource: it picks detectable volumes reachable from a detectable host that carry a
	 * hypervisor_id or type 15, 37 or 30, and whose lunssid is null or differs from a matching
	 * unique_id. The caller appends the resource filter and a ')' that closes the IN list.
	 */
	private static final String UPDATE_LUNSSID =
		" update t_res_physical_volume pvu set lunssid = "
		+ "(select max(sv.unique_id) "
		+ "from t_res_storage_volume sv, t_res_storage_subsystem ss, t_res_physical_volume pv "
		+ "where pvu.physical_volume_id = pv.physical_volume_id "
		+ "and sv.unique_id is not null and sv.subsystem_id = ss.subsystem_id "
		+ "and (sv.detectable = 1 or sv.detectable is null) "
		+ "and (ss.detectable = 1 or ss.detectable is null) "
		+ "and "
		+ MATCH_SN_SSLUNCMP
		+ ") "
		+ "where pvu.physical_volume_id in (select pv.physical_volume_id "
		+ "from t_res_host c, t_res_storage_subsystem ss, t_res_storage_volume sv, t_res_physical_volume pv, t_res_dev_access da, t_res_controller ctl "
		+ "where sv.unique_id is not null"
		+ " and (pv.detectable = 1 or pv.detectable is null)"
		+ " and (sv.detectable = 1 or sv.detectable is null)"
		+ " and (ss.detectable = 1 or ss.detectable is null)"
		+ " and (c.detectable = 1 or c.detectable is null)"
		+ " and "
		+ MATCH_SN_SSLUNCMP
		+ " and sv.subsystem_id = ss.subsystem_id and pv.physical_volume_id = da.device_id and da.controller_id = ctl.controller_id"
		+ " and ctl.computer_id = c.computer_id and (pv.hypervisor_id is not null or pv.storage_system_type = 15 or pv.storage_system_type = 37 or pv.storage_system_type = 30)"
		+ " and (pv.lunssid is null or pv.lunssid <> sv.unique_id) and ";

	/**
	 * Serial-only match for types 15 and 37 when the host has no subsystem serial: a 32-character
	 * serial equal, ignoring case, to the volume's serial_number.
	 */
	private static final String FASTT_VSCSI_MATCH_SN_CMP =
		" (pv.storage_system_type in (15, 37) "
		+ " and (pv.subsystem_serial_number = '' or pv.subsystem_serial_number is null) "
		+ " and pv.serial_number is not null "
		+ " and length(pv.serial_number) = " + FASTT_VSCSI_SN_LENGTH
		+ "  and sv.serial_number is not null "
		+ " and lower(pv.serial_number) = lower(sv.serial_number))";

	/**
	 * Copies the first 32 characters of the largest matching unique_id into an empty or null
	 * subsystem_serial_number; once filled, the row fails the empty-serial test, so later runs
	 * leave it alone. The trailing 'and ' awaits the resource filter plus a closing ')'.
	 */
	private static final String UPDATE_FASTT_VSCSI_STORAGE_SUBSYSTEM_SERIAL_NUMBER =
		"update t_res_physical_volume pvu set subsystem_serial_number = " +
		"(select max(substr(sv.unique_id, 1," + FASTT_SUBSYSTEM_SN_LENGTH + ")) " +
		"from t_res_storage_volume sv, t_res_storage_subsystem ss, t_res_physical_volume pv " +
		"where pvu.physical_volume_id = pv.physical_volume_id " +
		"and sv.unique_id is not null and sv.subsystem_id = ss.subsystem_id " +
		"and (sv.detectable = 1 or sv.detectable is null) " +
		"and (ss.detectable = 1 or ss.detectable is null) " +
		"and " +
		FASTT_VSCSI_MATCH_SN_CMP +
		") " +
		"where pvu.physical_volume_id in (select pv.physical_volume_id " +
		"from t_res_host c, t_res_storage_subsystem ss, t_res_storage_volume sv, t_res_physical_volume pv, t_res_dev_access da, t_res_controller ctl " +
		"where sv.unique_id is not null" +
		" and (pv.detectable = 1 or pv.detectable is null)" +
		" and (sv.detectable = 1 or sv.detectable is null)" +
		" and (ss.detectable = 1 or ss.detectable is null)" +
		" and (c.detectable = 1 or c.detectable is null)" +
		" and "
		+ FASTT_VSCSI_MATCH_SN_CMP
		+ " and sv.subsystem_id = ss.subsystem_id and pv.physical_volume_id = da.device_id and da.controller_id = ctl.controller_id" +
		" and ctl.computer_id = c.computer_id and (pv.storage_system_type = 15 or pv.storage_system_type = 37) and ";

	/**
	 * Runs both the view refresh and the rollup step for the resource.
	 */
	public boolean updateViewTables(int resourceID, short resourceType)
	{
		return(updateViewTables(resourceID, resourceType, true, true));
	}

	/**
	 * Returns false if any view SQL fails or the rollup step throws. A view failure jumps straight
	 * to the outer catch, so the remaining tables and the rollup are skipped. resourceType 1
	 * filters by computer, any other value by subsystem.
	 */
	public boolean updateViewTables(int resourceID, short resourceType, boolean updateViews, boolean updateRollup)
	{
		boolean rez = true;

		DBConnection connection = null;
		DBConnPoolDataSource ds;

		try
		{
				// The connection is opened only here; when updateViews is false it stays null and
				// the finally block has nothing to close.
				if (updateViews) {
					ds = DBConnPoolDataSource.getInstance();
					connection = (DBConnection) ds.getPooledConnection();

					String delWhere = null;
					String insWhere = null;

					// resource type 1 is a computer
					if (resourceType == 1)
					{
						delWhere = BYCOMPUTER;
						// The inserts join many tables, so the column is qualified with the host
						// alias c; each delete hits a single table and needs no alias.
						insWhere = "c." + BYCOMPUTER;

					}
					else
					{
						delWhere = BYSS;
						insWhere = "ss." + BYSS;
					}

					// Must run first: the four later inserts all join t_res_view_ssluncmp and so
					// read the rows rebuilt here.
					String delSql = DEL_SSLUNCMP + delWhere;
					String insertSql = INSERT_SSLUNCMP + insWhere;

					handleUpdate(connection, resourceID, delSql, insertSql);

					delSql = DEL_FS2LUN + delWhere;
					insertSql = INSERT_FILESYSTEM_SIMPLE_TO_LUN + insWhere;

					handleUpdate(connection, resourceID, delSql, insertSql);

					delSql = DEL_LV2LUN + delWhere;
					insertSql = INSERT_LV_SIMPLE_TO_LUN + insWhere;

					handleUpdate(connection, resourceID, delSql, insertSql);

					delSql = DEL_COMP2LUN + delWhere;
					insertSql = INSERT_COMPUTER_TO_LUN + insWhere;

					handleUpdate(connection, resourceID, delSql, insertSql);

					delSql = DEL_FSCOMPOUND2LUN + delWhere;
					insertSql = INSERT_FILESYSTEM_COMPOUND_TO_LUN + insWhere;

					handleUpdate(connection, resourceID, delSql, insertSql);


					// A null delete makes handleUpdate run only this update; appending insWhere
					// and ')' closes the IN subquery and supplies its only '?'.
					String updateFastTSql =
						UPDATE_FASTT_VSCSI_STORAGE_SUBSYSTEM_SERIAL_NUMBER +
						insWhere + ")";

					handleUpdate(connection, resourceID, null, updateFastTSql);

					String updateSql =
						UPDATE_LUNSSID
						+ insWhere + ")";

					// Runs after the serial fill above, and the match it embeds reads
					// pv.subsystem_serial_number.
					handleUpdate(connection, resourceID, null, updateSql);

					// if this is not a computer.
					if (resourceType != 1) {

						// Subsystems only: copies the current display_name and element_name of
						// each of its volumes into type-1 snapshot rows, one committed update per
						// svid.
						String updateSnapshotSql = UPDATE_VOLUME_NAMES;
						String selectVolumeSql = SELECT_VOLUMES;

						handleSnapshotTableUpdate(connection, resourceID, updateSnapshotSql, selectVolumeSql);

						updateSnapshotSql = UPDATE_VOLUME_ELELEMNT_NAMES;
						selectVolumeSql = SELECT_VOLUMES;

						handleSnapshotTableUpdate(connection, resourceID, updateSnapshotSql, selectVolumeSql);


					}
					// if this is not a computer.
					if (resourceType != 1) {

						String updateSnapshotSql = UPDATE_EXTENT_NAMES;
						String selectExtentSql = SELECT_EXTENTS;

						handleSnapshotTableUpdate(connection, resourceID, updateSnapshotSql, selectExtentSql);
					}

					// if this is not a computer.
					if (resourceType != 1) {

						String updateSnapshotSql = UPDATE_POOL_NAMES;
						String selectPoolSql = SELECT_POOLS;

						handleSnapshotTableUpdate(connection, resourceID, updateSnapshotSql, selectPoolSql);
					}
				}

				if(updateRollup) {

					// Only type 1 (computer) and types 78 or 170 (subsystem) get a processing-info
					// object; any other type leaves tps null, skips the rollup and still returns
					// true.
					Object tps = null;
					try {
						if (resourceType == 1) {
						    // Indicate that the computer has been
						    // updated.
							tps = new RUProcessingInfoComputer(resourceID);
						}
						else if ((resourceType == 78) || (resourceType == 170)) {
							// Indicate that a subsystem has been updated
							 tps = new RUProcessingInfoSS(resourceID);
						}
						if (tps != null) {
						    // Run the rollups

							RUPostProcessingManager ruppm = RUPostProcessingManager.getInstance();
							RULatestPostProcessingInfo info = ruppm.processAfterRegularProbe((RULatestPostProcessingInfo)tps);
							// wait() requires holding the monitor of info, hence the synchronized
							// block. The thread blocks only if isShouldWait is true when checked,
							// and an interrupt is printed without changing the result.
							synchronized(info) {
							 	if(info.isShouldWait()) {
							 		try {
										info.wait();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
							 	}
							}
						}
					} catch (Exception e) {
						// Any exception from the rollup stage marks the call as failed but is not
						// rethrown.
						rez = false;
						e.printStackTrace();
					}
				}
			} catch (SQLException e) {
				// Reached only for SQLException from the view stage; other runtime exceptions
				// propagate to the caller after the connection is closed.
				rez = false;
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (connection != null)
					{
						connection.close();
					}
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}

		return rez;
	}


	/**
	 * Binds resourceID to parameter 1 of each statement, so each must contain exactly one '?'. A
	 * single commit follows both statements; on SQLException the connection is rolled back and the
	 * exception rethrown to the caller.
	 */
	private void handleUpdate(DBConnection conn, int resourceID, String delSql, String insertSql) throws SQLException
	{
		DBPreparedStatement ps = null;

		try
		{
			if (delSql != null) {
				ps = conn.prepareStatement(delSql);
				ps.setInt(1, resourceID);
				ps.executeUpdate();
				// Closed here because ps is next reassigned to the insert statement; the finally
				// block closes only the last one.
				ps.close();
			}

			ps = conn.prepareStatement(insertSql);
			ps.setInt(1, resourceID);
			ps.executeUpdate();
			conn.commit();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			conn.rollback();

			throw e;
		}
		finally
		{
			if (ps != null)
			{
				ps.close();
			}
		}
	}

	/**
	 * Variant for a statement without parameters: executes and commits, rolling back and
	 * rethrowing on SQLException.
	 */
	private void handleUpdate(DBConnection conn, String insertSql) throws SQLException
	{
		DBPreparedStatement ps = null;

		try
		{

			ps = conn.prepareStatement(insertSql);
			ps.executeUpdate();
			conn.commit();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			conn.rollback();

			throw e;
		}
		finally
		{
			if (ps != null)
			{
				ps.close();
			}
		}
	}


	/**
	 * Selects the subsystem's entity IDs with selectSql, then runs insertSql once per ID through
	 * handleUpdate. Each ID is committed separately, so a failure part-way leaves earlier IDs
	 * updated and rethrows; an empty result updates nothing.
	 */
	private void handleSnapshotTableUpdate(DBConnection conn, int resourceID, String insertSql, String selectSql) throws SQLException
	{
		DBPreparedStatement ps = null;
		DBResultSet rs = null;
		int entityID = 0 ;


		try
		{
			ps = conn.prepareStatement(selectSql);
			ps.setInt(1, resourceID);
			rs = ps.executeQuery();

			// entityID replaces resourceID as the bound parameter, so insertSql must filter on the
			// entity's own key.
			while(rs !=null && rs.next()){
				entityID = rs.getInt(1);
				handleUpdate(conn, entityID, null, insertSql);

			}


		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			if (rs != null)
			{
				try {
					// Closes the statement that produced the result set before ps itself is
					// closed.
					rs.getStatement().close();
				} catch (SQLException e) {
					e.printStackTrace();
					throw e;
				}
			}
			if (ps != null)
			{
				ps.close();
			}
		}
	}

	/**
	 * Where-clause tails shared by the deletes and inserts; each holds the single '?' bound to the
	 * resource ID, and the inserts prefix them with c. or ss.
	 */
	private static final String BYCOMPUTER = "computer_id = ?";
	private static final String BYSS = "subsystem_id= ?";
	/**
	 * ID lists for one subsystem that feed handleSnapshotTableUpdate; it reads the first column as
	 * the entity ID.
	 */
	private static final String SELECT_VOLUMES = " select SVID "
				+ " from t_res_storage_volume "
				+ " where subsystem_id = ?";
	private static final String SELECT_EXTENTS =  " select storage_extent_id "
				+ " from t_res_storage_extent "
				+ " where subsystem_id = ?";
	private static final String SELECT_POOLS = " select pool_id "
				+ " from t_res_storage_pool "
				+ " where subsystem_id = ?";

	/**
	 * Copies the live volume's display_name into its snapshot rows whose metadata has
	 * snapshot_type 1 and whose name differs; != is not true when either name is null, so such
	 * rows are left as they are. The '?' is an svid from SELECT_VOLUMES.
	 */
	private static final String UPDATE_VOLUME_NAMES =
		" update t_res_storage_volume_snapshot volsnap set display_name="
		+ "(    select display_name"
		+ "    from t_res_storage_volume vol"
		+ "    where volsnap.svid = vol.svid)"
		+ "  where volsnap.svid ="
		+ "(    select volsnap.svid"
		+ "    from  t_res_storage_volume  vol, t_res_snapshot_metadata md"
		+ "    where md.snapshot_id = volsnap.snapshot_id and"
		+ "          md.snapshot_type = 1 and"
		+ "          volsnap.svid = vol.svid and"
		+ "          volsnap.display_name != vol.display_name and"
		+ "          vol.svid = ? )";

	/**
	 * The same rule applied to element_name.
	 */
	private static final String UPDATE_VOLUME_ELELEMNT_NAMES =
		" update t_res_storage_volume_snapshot volsnap set element_name="
		+ "(    select element_name"
		+ "    from t_res_storage_volume vol"
		+ "    where volsnap.svid = vol.svid)"
		+ "  where volsnap.svid ="
		+ "(    select volsnap.svid"
		+ "    from  t_res_storage_volume  vol, t_res_snapshot_metadata md"
		+ "    where md.snapshot_id = volsnap.snapshot_id and"
		+ "          md.snapshot_type = 1 and"
		+ "          volsnap.svid = vol.svid and"
		+ "          volsnap.element_name != vol.element_name and"
		+ "          vol.svid = ? )";

	/**
	 * Extent counterpart, keyed by a storage_extent_id from SELECT_EXTENTS.
	 */
	private static final String UPDATE_EXTENT_NAMES =
		" update t_res_storage_extent_snapshot extentsnap set display_name="
		+ "(    select display_name"
		+ "    from t_res_storage_extent extent"
		+ "    where extentsnap.storage_extent_id = extent.storage_extent_id)"
		+ "  where extentsnap.storage_extent_id ="
		+ "(    select extentsnap.storage_extent_id"
		+ "    from  t_res_storage_extent  extent, t_res_snapshot_metadata md"
		+ "    where md.snapshot_id = extentsnap.snapshot_id and"
		+ "          md.snapshot_type = 1 and"
		+ "          extentsnap.storage_extent_id = extent.storage_extent_id and"
		+ "          extentsnap.display_name != extent.display_name and"
		+ "          extent.storage_extent_id = ? )";

	/**
	 * Pool counterpart, keyed by a pool_id from SELECT_POOLS.
	 */
	private static final String UPDATE_POOL_NAMES =
		" update t_res_storage_pool_snapshot poolsnap set display_name="
		+ "(    select display_name"
		+ "    from t_res_storage_pool pool"
		+ "    where poolsnap.pool_id = pool.pool_id)"
		+ "  where poolsnap.pool_id ="
		+ "(    select poolsnap.pool_id"
		+ "    from  t_res_storage_pool  pool, t_res_snapshot_metadata md"
		+ "    where md.snapshot_id = poolsnap.snapshot_id and"
		+ "          md.snapshot_type = 1 and"
		+ "          poolsnap.pool_id = pool.pool_id and"
		+ "          poolsnap.display_name != pool.display_name and"
		+ "          pool.pool_id = ? )";

}
