/*
 * Reads a subsystem's code level from the repository over a pooled connection, closing the result
 * set and then the connection in nested finally blocks.
 */
package com.ibm.tpc.planner.storage.resiliency.common;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

/** Repository look-ups the planners share. */
public class PlannerDataHelper {

	/** The code level the repository holds for a subsystem, or null when unknown. */
	public static String getSubsystemCodeLevel(int subsystemId) {
		try {
			DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
			try {
				DBPreparedStatement st = con.prepareStatement("SELECT CODE_LEVEL FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?");
				st.setInt(1, subsystemId);
				DBResultSet rs = st.executeQuery();
				try {
					return rs.next() ? rs.getString(1) : null;
				} finally {
					rs.closeAll();
				}
			} finally {
				con.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
