/*
 * Sets the DS8000 subsystem's space efficient volume creation capability with a single SQL update,
 * committed on a connection of its own.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

/**
 * Post collection step of a DS8000 probe: the subsystem (DEVICEID) can create space efficient
 * volumes (capability SE_VOLUME_CREATION 1, else 0) when it has a detectable space efficient pool.
 */
public class DS8KCapabilityUpdatePostProcess extends DiscoverProcess
{
	/**
	 * The subsystem ID binds both placeholders: the inner count of detectable space efficient
	 * pools and the outer capability row. Two such pools give '1' and none gives '0'. If the
	 * subsystem has no capability row, no row changes.
	 */
	private static final String UPDATE_SQL = "UPDATE T_RES_CAPABILITY_DATA SET SE_VOLUME_CREATION ="
			+ " (SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM T_RES_STORAGE_POOL"
			+ " WHERE SUBSYSTEM_ID = ? AND IS_SE_POOL = 1 AND DETECTABLE = 1) WHERE SUBSYSTEM_ID = ?";

	public DS8KCapabilityUpdatePostProcess()
	{
		super("DS8K Capability Update Post Process", false, new String[] { "DEVICEID" }, new String[] { String.class.getName() });
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters });
		// Starts as failure (1), so the exit trace reports 1 when the update throws; only the path
		// past the commit sets 0.
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		try
		{
			// DEVICEID arrives as a string, matching the type the constructor declares.
			int mDeviceID = Integer.parseInt((String) pParameters.get("DEVICEID"));
			PreparedStatement mPs = mCon.getConnection().prepareStatement(UPDATE_SQL);
			try
			{
				mPs.setInt(1, mDeviceID);
				mPs.setInt(2, mDeviceID);
				mPs.executeUpdate();
			}
			finally
			{
				// The statement is closed whether or not the update succeeded, and before the
				// commit.
				mPs.close();
			}
			mCon.commit();
			mReturn = new TPCResult(0);
		}
		catch (SQLException pEx)
		{
			// Errors from the rollback are swallowed, so the original SQL error is the one
			// reported as HWN021503E.
			try { mCon.rollback(); } catch (SQLException bEx) { }
			throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), pEx, mLTH);
		}
		finally
		{
			// Runs on both the success and the error path, so the connection is always closed and
			// the exit always traced.
			try { mCon.close(); } catch (SQLException bEx) { }
			mLTH.exit(mReturn);
		}
		return mReturn;
	}
}
