/*
 * Maps rows of T_RES_VDISK_COPY_SNAPSHOT to objects and back, identifying a row by the four key
 * columns SUBSYSTEM_ID, VOLUME_ID, COPY_ID and SNAPSHOT_ID. The instance methods take key and data
 * values from the inherited m_ fields, while the Hashtable overloads take them from a caller map
 * keyed by getColumnInfo results. A field holding Integer.MIN_VALUE, Short.MIN_VALUE or a
 * DBConstants invalid value counts as unset, and setNonKeyValues skips such fields so that writes
 * only carry set columns. All SQL goes through DBQueryAssistant, and every read, whether from
 * retrieve or from the cursor, fills an object through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResVdiskCopySnapshotTable;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Adds row-level insert, update, delete and retrieve to the inherited table fields, reusing the
 * inherited htColsAndValues and htWhereClause maps, so concurrent calls on one instance would
 * overwrite each other's maps.
 */
public class VdiskCopySnapshot extends TResVdiskCopySnapshotTable {

	/**
	 * Walks the rows of T_RES_VDISK_COPY_SNAPSHOT that match the given where clause, handing back
	 * the current row either as a fresh object or in one reused object.
	 */
	public static class VdiskCopySnapshotCursor extends DBCursor {
		/**
		 * Shared by every getAttributes call, so a caller that keeps a returned object sees it
		 * overwritten when the cursor moves and getAttributes is called again.
		 */
		private VdiskCopySnapshot element = new VdiskCopySnapshot();
		/**
		 * Kept only to be passed to setFields when a row is turned into an object.
		 */
		private DBConnection con;

		public VdiskCopySnapshotCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_VDISK_COPY_SNAPSHOT", con, htWhereClause,
					  columns);
			this.con = con;
		}
		
		/**
		 * Get the object at the current cursor position.
		 * @return VdiskCopySnapshot object with data set with any SQL retrieved data
		 */
		public VdiskCopySnapshot getObject() throws SQLException {
			// Stays null when the cursor has no result set, and that null is what the caller gets
			// back.
			VdiskCopySnapshot el = null;
			if (DBrs != null ) {
				el = new VdiskCopySnapshot();
				el.setFields(con,DBrs);
			}
			return el;
		}
		
		/**
		 * Get the cursor's active row in a VdiskCopySnapshot object.
		 * @return VdiskCopySnapshot object with data set with any SQL retrieved data
		 */
		public VdiskCopySnapshot getAttributes() throws SQLException {
			if (DBrs != null ) {
				// Overwrites the reused element in place rather than allocating, unlike getObject,
				// which builds a new object on each call.
				element.setFields(con,DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Builds the cursor directly; the where map and column list are handed unchanged to the
	 * DBCursor constructor.
	 */
	public static VdiskCopySnapshotCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) 
	throws SQLException {
		return new VdiskCopySnapshotCursor(con, htWhereClause, columns);
	}

	public VdiskCopySnapshot() {
		super();
		clear();
	}

	/**
	 * clear() runs first, then all sixteen fields are assigned, so passing a sentinel such as
	 * Integer.MIN_VALUE for an argument leaves that column marked unset for the write methods.
	 */
	public VdiskCopySnapshot(int SnapshotId, int DeletionSsId, int VdiskCopyId, int Svid, int SubsystemId, String VolumeId, short CopyId, int PoolId, short IsPrimary, short VdiskType, short IsSeVolume, Timestamp UpdateTimestamp, short Detectable, int GrainSize, short WarningLevel, short IsAutoexpand) {
		super();
		clear();
		m_SnapshotId = SnapshotId;
		m_DeletionSsId = DeletionSsId;
		m_VdiskCopyId = VdiskCopyId;
		m_Svid = Svid;
		m_SubsystemId = SubsystemId;
		m_VolumeId = VolumeId;
		m_CopyId = CopyId;
		m_PoolId = PoolId;
		m_IsPrimary = IsPrimary;
		m_VdiskType = VdiskType;
		m_IsSeVolume = IsSeVolume;
		m_UpdateTimestamp = UpdateTimestamp;
		m_Detectable = Detectable;
		m_GrainSize = GrainSize;
		m_WarningLevel = WarningLevel;
		m_IsAutoexpand = IsAutoexpand;
	}

	/**
	 * Adds each non-key column whose field is not its sentinel, with numbers turned into strings
	 * and the timestamp put as a Timestamp object; for example, m_PoolId of 7 adds POOL_ID as "7",
	 * while Integer.MIN_VALUE leaves POOL_ID out entirely. The timestamp check uses !=, so only
	 * the sentinel instance itself is skipped.
	 */
	private void setNonKeyValues(Hashtable htColsAndValues) {
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_VdiskCopyId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VDISK_COPY_ID"), String.valueOf(m_VdiskCopyId));
		if (m_Svid != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SVID"), String.valueOf(m_Svid));
		if (m_PoolId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		if (m_IsPrimary != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_PRIMARY"), String.valueOf(m_IsPrimary));
		if (m_VdiskType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VDISK_TYPE"), String.valueOf(m_VdiskType));
		if (m_IsSeVolume != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_SE_VOLUME"), String.valueOf(m_IsSeVolume));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_GrainSize != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("GRAIN_SIZE"), String.valueOf(m_GrainSize));
		if (m_WarningLevel != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("WARNING_LEVEL"), String.valueOf(m_WarningLevel));
		if (m_IsAutoexpand != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_AUTOEXPAND"), String.valueOf(m_IsAutoexpand));
	}
	
	
	/**
	 * Requires all four keys, checked in the order SUBSYSTEM_ID, VOLUME_ID, COPY_ID, SNAPSHOT_ID,
	 * and throws naming the first one that is unset before any database call. It returns whatever
	 * performInsert returns.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		else
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		// The string key is compared by reference, so only the DBConstants sentinel instance
		// counts as missing.
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
		else
			throw new SQLException("ERROR: key VOLUME_ID not found");
		if (m_CopyId != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		else
			throw new SQLException("ERROR: key COPY_ID not found");
		if (m_SnapshotId != Integer.MIN_VALUE)
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		else
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");

		setNonKeyValues(htColsAndValues);

		return(DBQueryAssistant.performInsert("T_RES_VDISK_COPY_SNAPSHOT", con, htColsAndValues));
	}
	
	/**
	 * Checks only that the four key columns are present in the map; their values and every other
	 * entry go to performInsert exactly as given.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con != null && htinput != null) {
			if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
				throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
			if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
				throw new SQLException(" ERROR: key VOLUME_ID not found");
			if (htinput.get(getColumnInfo("COPY_ID")) == null)
				throw new SQLException(" ERROR: key COPY_ID not found");
			if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
				throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
			return(DBQueryAssistant.performInsert("T_RES_VDISK_COPY_SNAPSHOT", con, htinput));
		} else
			throw new SQLException("ERROR invalid input");
	}
	
	
	/**
	 * The keys go only into the where clause and the set non-key fields form the SET list, so key
	 * columns are never changed by this update.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_SubsystemId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		else
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htWhereClause.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
		else
			throw new SQLException("ERROR: key VOLUME_ID not found");
		if (m_CopyId != Short.MIN_VALUE)
			htWhereClause.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		else
			throw new SQLException("ERROR: key COPY_ID not found");
		if (m_SnapshotId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		else
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");

		// If every non-key field is unset, htColsAndValues is left empty when performUpdate is
		// called.
		setNonKeyValues(htColsAndValues);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
	
		return(DBQueryAssistant.performUpdate("T_RES_VDISK_COPY_SNAPSHOT",con, htColsAndValues, htWhereClause));
	}

	
	/**
	 * The whole input map, key columns included, is used as the SET list, while the four key
	 * values are also copied into htWhereClause to pick the row.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con != null && htinput != null) {
			htWhereClause.clear();
			if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
				throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
			htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
			if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
				throw new SQLException(" ERROR: key VOLUME_ID not found");
			htWhereClause.put(getColumnInfo("VOLUME_ID"), htinput.get(getColumnInfo("VOLUME_ID")));
			if (htinput.get(getColumnInfo("COPY_ID")) == null)
				throw new SQLException(" ERROR: key COPY_ID not found");
			htWhereClause.put(getColumnInfo("COPY_ID"), htinput.get(getColumnInfo("COPY_ID")));
			if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
				throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
			htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));

			if (htWhereClause.size() == 0)
				throw new SQLException("Method does not work as no primary keys are specified for this table");
	
			return(DBQueryAssistant.performUpdate("T_RES_VDISK_COPY_SNAPSHOT",con, htinput, htWhereClause));
		} else
			throw new SQLException("ERROR invalid input");
	}

	
	
	/**
	 * Deletes the single row named by the four key fields; a missing key throws before any
	 * database call, and the row count from performDelete is returned.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_SubsystemId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		else
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htWhereClause.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
		else
			throw new SQLException("ERROR: key VOLUME_ID not found");
		if (m_CopyId != Short.MIN_VALUE)
			htWhereClause.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		else
			throw new SQLException("ERROR: key COPY_ID not found");
		if (m_SnapshotId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		else
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");

		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
	
		return(DBQueryAssistant.performDelete("T_RES_VDISK_COPY_SNAPSHOT",con, htWhereClause));
	}

	/**
	 * Reads only the four key columns from the map to build the where clause, and any other
	 * entries are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con != null && htinput != null) {
			htWhereClause.clear();
			if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
				throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
			htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
			if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
				throw new SQLException(" ERROR: key VOLUME_ID not found");
			htWhereClause.put(getColumnInfo("VOLUME_ID"), htinput.get(getColumnInfo("VOLUME_ID")));
			if (htinput.get(getColumnInfo("COPY_ID")) == null)
				throw new SQLException(" ERROR: key COPY_ID not found");
			htWhereClause.put(getColumnInfo("COPY_ID"), htinput.get(getColumnInfo("COPY_ID")));
			if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
				throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
			htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));

			if (htWhereClause.size() == 0)
				throw new SQLException("Method does not work as no primary keys are specified for this table");
	
			return(DBQueryAssistant.performDelete("T_RES_VDISK_COPY_SNAPSHOT",con, htWhereClause));
		} else
			throw new SQLException("ERROR invalid input");
	}

	
	/**
	 * Loads the row matching the four key fields into this object, returning true when found and
	 * false otherwise.
	 */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_SubsystemId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		else
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htWhereClause.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
		else
			throw new SQLException("ERROR: key VOLUME_ID not found");
		if (m_CopyId != Short.MIN_VALUE)
			htWhereClause.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		else
			throw new SQLException("ERROR: key COPY_ID not found");
		if (m_SnapshotId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		else
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");

		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");

		DBResultSet DBrs = null;
		boolean res = false;
		try {
			DBrs = DBQueryAssistant.performRetrieve("T_RES_VDISK_COPY_SNAPSHOT", con, htWhereClause, null);
			// Only the first matching row is read; when none matches, the fields stay as they were
			// and false is returned.
			if(DBrs.next()) {
				setFields(con, DBrs);
				res = true;
			}
		}
		finally {
			// Closing the statement in finally releases it even if next() or setFields throws.
			if (DBrs != null)
				DBrs.getStatement().close();
		}
		return res;
	}

	
	/**
	 * Uses a local where map instead of instance state, and returns a new object filled from the
	 * first matching row, or null when nothing matches.
	 */
	public static VdiskCopySnapshot retrieve(DBConnection con, Hashtable htinput) throws SQLException {
		if (con != null && htinput != null) {
			Hashtable htWhereClause = new Hashtable();
			VdiskCopySnapshot el = null;
			if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
				throw new SQLException(" ERROR: key SUBSYSTEM_ID not found");
			htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
			if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
				throw new SQLException(" ERROR: key VOLUME_ID not found");
			htWhereClause.put(getColumnInfo("VOLUME_ID"), htinput.get(getColumnInfo("VOLUME_ID")));
			if (htinput.get(getColumnInfo("COPY_ID")) == null)
				throw new SQLException(" ERROR: key COPY_ID not found");
			htWhereClause.put(getColumnInfo("COPY_ID"), htinput.get(getColumnInfo("COPY_ID")));
			if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
				throw new SQLException(" ERROR: key SNAPSHOT_ID not found");
			htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));

			if (htWhereClause.size() == 0)
				throw new SQLException("Method does not work as no primary keys are specified for this table");
			
			DBResultSet DBrs = null;
			try {
				DBrs = DBQueryAssistant.performRetrieve("T_RES_VDISK_COPY_SNAPSHOT", con, htWhereClause, null);
				if(DBrs.next()) {
					el = new VdiskCopySnapshot();
					el.setFields(con, DBrs);
				}
			}
			finally {
				if (DBrs != null)
					DBrs.getStatement().close();
			}
			return el;
		} else
			throw new SQLException("ERROR invalid input");
	}

	
	/**
	 * Passes the caller's where map straight through with no key checks, so a single call can
	 * update any number of rows; it returns the count from performUpdate.
	 */
	public static int update(DBConnection con, Hashtable htinput, Hashtable htWhereClause) throws SQLException {
		if (con != null && htinput != null && htWhereClause != null)
				return(DBQueryAssistant.performUpdate("T_RES_VDISK_COPY_SNAPSHOT",con, htinput, htWhereClause));
		else
				throw new SQLException("ERROR invalid input");
	}

	/**
	 * Like the static update, applies no key checks, so the where map alone decides how many rows
	 * are removed.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con != null && htWhereClause != null)
				return(DBQueryAssistant.performDelete("T_RES_VDISK_COPY_SNAPSHOT",con, htWhereClause));
		else
				throw new SQLException("ERROR invalid input");
	}

	/**
	 * Copies all sixteen columns of the current row by name through the setters, and both retrieve
	 * and the cursor methods depend on it.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setVdiskCopyId(DBrs.getInt("VDISK_COPY_ID"));
		setSvid(DBrs.getInt("SVID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setVolumeId(DBrs.getString("VOLUME_ID"));
		setCopyId(DBrs.getShort("COPY_ID"));
		setPoolId(DBrs.getInt("POOL_ID"));
		setIsPrimary(DBrs.getShort("IS_PRIMARY"));
		setVdiskType(DBrs.getShort("VDISK_TYPE"));
		setIsSeVolume(DBrs.getShort("IS_SE_VOLUME"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setGrainSize(DBrs.getInt("GRAIN_SIZE"));
		setWarningLevel(DBrs.getShort("WARNING_LEVEL"));
		setIsAutoexpand(DBrs.getShort("IS_AUTOEXPAND"));
	}
	
}
