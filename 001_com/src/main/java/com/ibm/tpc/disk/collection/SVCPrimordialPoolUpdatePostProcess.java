/*
 * Recomputes, in one update committed on a connection of its own, the capacity and free space of
 * the subsystem's primordial pools from its extent rows.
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

/**
 * Post collection step of an SVC probe, run after IS_ASSIGNED is set: the primordial pool of the subsystem
 * (DEVICEID) gets the capacity of all its managed disks (extents) and, as free space, that of the disks in no
 * concrete (non-primordial) pool.
 */
public class SVCPrimordialPoolUpdatePostProcess extends DiscoverProcess
{
	public SVCPrimordialPoolUpdatePostProcess()
	{
		super("SVC Primordial Pool Update Post Process", false, new String[] { "DEVICEID" }, new String[] { Integer.class.getName() });
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters });
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		try
		{
			int mDeviceID = Integer.parseInt(String.valueOf(pParameters.get("DEVICEID")));
			// Extents of 100, 200 and 300 with only the 300 one in a pool whose PRIMORDIAL is '0'
			// give CAPACITY 600 and FREE_SPACE 300. Extents with no pool, or with a pool not
			// found, count as free. COALESCE makes a subsystem without extents get 0 instead of
			// null.
			PreparedStatement ps = mCon.getConnection().prepareStatement("UPDATE T_RES_STORAGE_POOL SET "
					+ "CAPACITY = (SELECT COALESCE(SUM(E.TOTAL_CAPACITY), 0) FROM T_RES_STORAGE_EXTENT E WHERE E.SUBSYSTEM_ID = ?), "
					+ "FREE_SPACE = (SELECT COALESCE(SUM(E.TOTAL_CAPACITY), 0) FROM T_RES_STORAGE_EXTENT E WHERE E.SUBSYSTEM_ID = ? "
					+ "AND NOT EXISTS (SELECT 1 FROM T_RES_STORAGE_POOL P WHERE P.POOL_ID = E.POOL_ID AND P.PRIMORDIAL = '0')) "
					+ "WHERE SUBSYSTEM_ID = ? AND PRIMORDIAL = '1'");
			// The same subsystem ID binds all three placeholders.
			ps.setInt(1, mDeviceID);
			ps.setInt(2, mDeviceID);
			ps.setInt(3, mDeviceID);
			// Traces the number of primordial pool rows changed, which is 0 when the subsystem has
			// none.
			mLTH.traceInfo("Updated primordial pools: " + ps.executeUpdate());
			ps.close();
			mCon.commit();
			mReturn = new TPCResult(0);
		}
		catch (Exception mEx)
		{
			// Any failure is traced and rolled back, and the step returns 1 instead of throwing.
			mLTH.traceError("Primordial pool update failed", mEx);
			try { mCon.rollback(); } catch (SQLException ignore) { }
		}
		finally
		{
			try { mCon.close(); } catch (SQLException ignore) { }
		}
		mLTH.exit(mReturn);
		return mReturn;
	}
}
