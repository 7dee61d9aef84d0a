/*
 * Builds a ThinProvisioningProfile from the T_PLANNER_TP_PROFILE row with the given name. SVC, XIV
 * and DS8000 settings are attached only where that row's columns for them are filled. The class is
 * a static utility with a private constructor.
 */
package com.ibm.tpc.planner.thinprovisioning;

import java.sql.SQLException;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

/**
 * Reads thin-provisioning profiles from the repository (T_PLANNER_TP_PROFILE: one row per
 * profile; the settings of a kind of subsystem are there when its columns are not null).
 */
public class ThinProvisioningProfileDBHelper
{
	/**
	 * Class name passed to the trace logger with each record.
	 */
	private static final String className = ThinProvisioningProfileDBHelper.class.getName();

	private ThinProvisioningProfileDBHelper()
	{
	}

	/** The profile of that name, or null when there is none. */
	public static ThinProvisioningProfile getThinProvisioningProfile(ILogger traceLogger, String profileName)
			throws SQLException
	{
		final String methodName = "getThinProvisioningProfile";
		DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
		DBResultSet rs = null;
		try
		{
			DBPreparedStatement st = con.prepareStatement("SELECT OVERALLOCATION_BOUND, SVC_RSIZE_PERCENT, SVC_GRAINSIZE,"
					+ " SVC_AUTOEXPAND, SVC_WARNING_PERCENT, XIV_LOCKING_BEHAVIOR, DS8K_SE_TYPE"
					+ " FROM T_PLANNER_TP_PROFILE WHERE NAME = ?");
			st.setString(1, profileName);
			rs = st.executeQuery();
			// When no row matches, this logs only if a logger is given and logging is on, and
			// returns null instead of throwing.
			if (!rs.next())
			{
				if (traceLogger != null && traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "No thin-provisioning profile " + profileName);
				return null;
			}
			ThinProvisioningProfile profile = new ThinProvisioningProfile(profileName, rs.getInt(1));
			// getString serves as the null test because an int read cannot report null; column 2
			// stands for all four SVC columns, and a non-zero autoexpand in column 4 becomes true.
			if (rs.getString(2) != null)
				profile.setThinProvisioningArgs4Subsystem("SVC", new SVCThinProvisioningArgs(rs.getInt(2), rs.getInt(3),
						rs.getInt(4) != 0, rs.getInt(5)));
			if (rs.getString(6) != null)
			{
				XIVThinProvisioningArgs xiv = new XIVThinProvisioningArgs();
				xiv.setLockingBehavior(rs.getString(6));
				profile.setThinProvisioningArgs4Subsystem("XIV", xiv);
			}
			if (rs.getString(7) != null)
				profile.setThinProvisioningArgs4Subsystem("DS8000", new DS8KThinProvisioningArgs(rs.getInt(7)));
			return profile;
		}
		finally
		{
			// rs is still null if preparing or running the query failed, so then only the
			// connection is closed; SQL errors propagate to the caller.
			if (rs != null)
				rs.closeAll();
			con.close();
		}
	}
}
