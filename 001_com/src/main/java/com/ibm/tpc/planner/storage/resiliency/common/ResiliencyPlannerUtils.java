package com.ibm.tpc.planner.storage.resiliency.common;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Vector;

/** Helpers of the resiliency planner. */
public class ResiliencyPlannerUtils {

	/**
	 * The names (lower case) of the volumes the repository holds for a subsystem; with virtual,
	 * only its virtual disks. A repository error leaves the names read so far.
	 */
	public static Vector<String> getExistingVNames(String subsystemId, boolean virtual) {
		Vector<String> names = new Vector<String>();
		try {
			DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
			try {
				DBPreparedStatement st = con.prepareStatement("SELECT NAME FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?"
						+ (virtual ? " AND VDISK_TYPE IS NOT NULL" : "") + " AND NAME IS NOT NULL");
				// subsystemId must be a decimal int. A NumberFormatException is not caught,
				// because only SQLException is.
				st.setInt(1, Integer.parseInt(subsystemId));
				DBResultSet rs = st.executeQuery();
				try {
					while (rs.next())
						names.add(rs.getString(1).toLowerCase());
				} finally {
					rs.closeAll();
				}
			} finally {
				con.close();
			}
		} catch (SQLException e) {
		}
		return names;
	}
}
