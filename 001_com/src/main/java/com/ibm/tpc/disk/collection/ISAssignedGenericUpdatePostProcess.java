/*
 * Recomputes IS_ASSIGNED for every volume of the subsystem in one update; process wraps it in its
 * own connection and commit, while setIS_ASSIGNED can also run inside a caller's transaction.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

/** Post collection step: a volume of the subsystem (DEVICEID) is assigned (IS_ASSIGNED 1) when a data path leads to it. */
public class ISAssignedGenericUpdatePostProcess extends DiscoverProcess
{
	public ISAssignedGenericUpdatePostProcess()
	{
		// DEVICEID is declared as Integer; process turns it into a string with String.valueOf and
		// setIS_ASSIGNED parses it back.
		super("IS_ASSIGNED Update Post Process", false, new String[] { "DEVICEID" }, new String[] { Integer.class.getName() });
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters });
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		try
		{
			setIS_ASSIGNED(String.valueOf(pParameters.get("DEVICEID")), mCon);
			mCon.commit();
			mReturn = new TPCResult(0);
		}
		catch (Exception mEx)
		{
			// Any failure, including a non-numeric DEVICEID, is traced and rolled back, and the
			// step returns 1 instead of throwing.
			mLTH.traceError("IS_ASSIGNED update failed", mEx);
			try { mCon.rollback(); } catch (SQLException ignore) { }
		}
		finally
		{
			try { mCon.close(); } catch (SQLException ignore) { }
		}
		mLTH.exit(mReturn);
		return mReturn;
	}

	/** Sets IS_ASSIGNED of the volumes of the subsystem with this id; the caller commits. */
	public static void setIS_ASSIGNED(String pSubsystemID, DBConnection pCon) throws SQLException
	{
		// Every volume of the subsystem is rewritten, so a volume whose data paths are gone goes
		// back to 0. VOLUME_ID is compared as text, so SVID is cast: SVID 42 matches VOLUME_ID
		// '42'.
		PreparedStatement ps = pCon.getConnection().prepareStatement("UPDATE T_RES_STORAGE_VOLUME SET IS_ASSIGNED = CASE WHEN EXISTS "
				+ "(SELECT 1 FROM T_RES_DATA_PATH DP WHERE DP.VOLUME_ID = CAST(T_RES_STORAGE_VOLUME.SVID AS VARCHAR(256))) THEN 1 ELSE 0 END WHERE SUBSYSTEM_ID = ?");
		try
		{
			// Integer.parseInt throws NumberFormatException for a non-numeric ID before the update
			// runs.
			ps.setInt(1, Integer.parseInt(pSubsystemID));
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
}
