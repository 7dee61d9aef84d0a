/*
 * Recounts, for every pool of one subsystem, its detectable volumes and the summed capacity of
 * those also assigned, in a single UPDATE on a connection of its own. The subsystem comes from the
 * DEVICEID parameter. The result code stays 1 unless the update commits, after which it is 0, and
 * the connection is closed either way.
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
 * Post collection step, run after IS_ASSIGNED is set: each pool of the subsystem (DEVICEID) gets
 * the number of its detectable volumes and their assigned capacity (CONFIGURED_SPACE).
 */
public class StoragePoolUpdatePostProcess extends DiscoverProcess
{
	public StoragePoolUpdatePostProcess()
	{
		// Declares DEVICEID as this process's one parameter, typed Integer.
		super("Storage Pool Update Post Process", false, new String[] { "DEVICEID" }, new String[] { Integer.class.getName() });
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters });
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		try
		{
			// COALESCE turns the empty sum of a pool with no assigned detectable volume into 0
			// instead of NULL; COUNT already yields 0 for a pool with no volumes.
			PreparedStatement ps = mCon.getConnection().prepareStatement("UPDATE T_RES_STORAGE_POOL SET "
					+ "NUMBER_OF_STORAGE_VOLUMES = (SELECT COUNT(*) FROM T_RES_STORAGE_VOLUME V WHERE V.POOL_ID = T_RES_STORAGE_POOL.POOL_ID AND V.DETECTABLE = 1), "
					+ "CONFIGURED_SPACE = (SELECT COALESCE(SUM(V.CAPACITY), 0) FROM T_RES_STORAGE_VOLUME V WHERE V.POOL_ID = T_RES_STORAGE_POOL.POOL_ID AND V.DETECTABLE = 1 AND V.IS_ASSIGNED = 1) "
					+ "WHERE SUBSYSTEM_ID = ?");
			// Going through String.valueOf accepts either an Integer or a numeric String. A
			// missing DEVICEID becomes "null", fails to parse and ends in the rollback branch with
			// result 1.
			ps.setInt(1, Integer.parseInt(String.valueOf(pParameters.get("DEVICEID"))));
			mLTH.traceInfo("Updated pools: " + ps.executeUpdate());
			ps.close();
			mCon.commit();
			mReturn = new TPCResult(0);
		}
		catch (Exception mEx)
		{
			mLTH.traceError("Storage pool update failed", mEx);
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
