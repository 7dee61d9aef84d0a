/*
 * Turns collections of subsystem or volume ids into planner objects by running one parameterized
 * repository query per id. Each public method converts ids through id() and passes the SQL, the id
 * and a shared output list to query(). query() reads the rows into Planner_Host or
 * Planner_StorageVolume objects, depending on the hosts flag. Results follow the order of the
 * input ids, and the ORDER BY within each id. Each query takes its own pooled connection and
 * releases it before the next id.
 */
package com.ibm.tpc.planner.storage;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Reads subsystem configuration for the storage planner from the repository: the hosts a
 * subsystem masks volumes to, and its volumes, by subsystem id (or by volume id).
 */
public class EssConfigMapper {

	/** The hosts (distinct) that the given subsystems mask volumes to. */
	public Collection retrieveHostData(Collection colEssIds) throws DeviceCfgDataException, InvalidParameterException {
		List out = new ArrayList();
		// Shared across all subsystems, so a host masked by two subsystems is listed once: hosts
		// 4, 7 for one subsystem and 7, 9 for the next give 4, 7, 9.
		Set seenHosts = new HashSet();
		for (Iterator it = colEssIds.iterator(); it.hasNext();)
			query("SELECT DISTINCT HOST_ID FROM T_RES_MASKING_INFO WHERE SUBSYSTEM_ID = ? AND HOST_ID IS NOT NULL ORDER BY HOST_ID",
					id(it.next()), out, true, seenHosts);
		return out;
	}

	/** The volumes of the given subsystems. */
	public Collection retrieveVolumeData(Collection colEssIds) throws DeviceCfgDataException, InvalidParameterException {
		List out = new ArrayList();
		for (Iterator it = colEssIds.iterator(); it.hasNext();)
			query("SELECT SVID, CAPACITY, IS_ASSIGNED, NAME FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ? ORDER BY SVID",
					id(it.next()), out, false);
		return out;
	}

	/** The volumes with the given ids. */
	public Collection retrieveVolumeList(Collection colVolIds) throws DeviceCfgDataException, InvalidParameterException {
		List out = new ArrayList();
		for (Iterator it = colVolIds.iterator(); it.hasNext();)
			query("SELECT SVID, CAPACITY, IS_ASSIGNED, NAME FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", id(it.next()), out, false);
		return out;
	}

	private static int id(Object o) throws InvalidParameterException {
		try {
			// Accepts a Number, truncated by intValue, or any object whose trimmed text is a
			// decimal int; for example, " 42 " gives 42.
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(o.toString().trim());
		} catch (NumberFormatException e) {
			// Index 0 is the only parameter index this class reports; the message carries the
			// offending value.
			throw new InvalidParameterException(0, "Not a repository id: " + o);
		}
	}

	private static void query(String sql, int id, List out, boolean hosts) throws DeviceCfgDataException {
		query(sql, id, out, hosts, null);
	}

	/**
	 * Appends to out instead of returning a list, so callers can collect the rows of several ids
	 * in one list; seenHosts is consulted only for host rows, and null turns de-duplication off.
	 */
	private static void query(String sql, int id, List out, boolean hosts, Set seenHosts) throws DeviceCfgDataException {
		try {
			DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
			try {
				DBPreparedStatement st = con.prepareStatement(sql);
				st.setInt(1, id);
				DBResultSet rs = st.executeQuery();
				try {
					while (rs.next()) {
						if (hosts) {
							// Set.add returns false for an id already seen, which skips that host.
							if (seenHosts == null || seenHosts.add(new Integer(rs.getInt(1))))
								out.add(new Planner_Host(rs.getInt(1)));
						} else {
							Planner_StorageVolume v = new Planner_StorageVolume(rs.getInt(1));
							// Column 2 is CAPACITY and column 4 is NAME; the volume's id string is
							// its name.
							v.setSize(rs.getLong(2));
							v.setIdStr(rs.getString(4));
							out.add(v);
						}
					}
				} finally {
					// Nested finally blocks release the result set and then the connection, even
					// when reading a row throws.
					rs.closeAll();
				}
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			// SQL errors are rethrown wrapped with code 5, keeping the cause.
			throw new DeviceCfgDataException((short) 5, null, null, e);
		}
	}
}
