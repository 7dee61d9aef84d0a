/*
 * Resets the device type of the registered native interfaces linked to the subsystem to IFS, in
 * one update committed on a connection of its own.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.StorageSubsystemType;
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
 * Post collection step of an IFS probe or discovery: the native interface of the subsystem
 * (DEVICEID) is of type IFS again after the SVC part of the output set its SVC version.
 */
public class IFS_TypeUpdatePostProcess extends DiscoverProcess
{
	/**
	 * The subquery maps the subsystem to its interface IDs through T_RES_NAPI2DEVICE, so every
	 * linked interface is updated, not just one.
	 */
	private static final String UPDATE_SQL = "UPDATE T_RES_REGISTERED_NAPI SET DEVICE_TYPE = ?"
			+ " WHERE NAPI_ID IN (SELECT NAPI_ID FROM T_RES_NAPI2DEVICE WHERE DEVICE_ID = ?)";

	public IFS_TypeUpdatePostProcess()
	{
		super("IFS Type Update Post Process", false, new String[] { "DEVICEID" }, new String[] { String.class.getName() });
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters });
		// Stays at failure (1) until the commit succeeds, so the exit trace shows 1 on the error
		// path.
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		try
		{
			int mDeviceID = Integer.parseInt((String) pParameters.get("DEVICEID"));
			PreparedStatement mPs = mCon.getConnection().prepareStatement(UPDATE_SQL);
			try
			{
				// The stored type text comes from the enum constant's toString.
				mPs.setString(1, StorageSubsystemType.IFS.toString());
				mPs.setInt(2, mDeviceID);
				mPs.executeUpdate();
			}
			finally
			{
				mPs.close();
			}
			// The commit comes only after the statement has been closed in its finally block.
			mCon.commit();
			mReturn = new TPCResult(0);
		}
		catch (SQLException pEx)
		{
			// On an SQL error the transaction is rolled back, any rollback error is ignored, and
			// the error is rethrown as HWN021503E with the SQL message.
			try { mCon.rollback(); } catch (SQLException bEx) { }
			throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), pEx, mLTH);
		}
		finally
		{
			try { mCon.close(); } catch (SQLException bEx) { }
			mLTH.exit(mReturn);
		}
		return mReturn;
	}
}
