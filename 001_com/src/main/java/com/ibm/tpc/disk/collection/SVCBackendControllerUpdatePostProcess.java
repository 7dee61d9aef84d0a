/*
 * For each backend controller row of the subsystem, finds another subsystem that owns a port named
 * by one of the controller's WWNs and stores it as REFERENCED_SUBSYSTEM_ID. All updates share one
 * connection and a single commit, so any failure rolls back the updates of every controller.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.BackendController;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Post collection step of an SVC probe: each backend controller of the subsystem (DEVICEID) gets the
 * subsystem owning one of its target ports (PORT_WWNS "[wwn, wwn]" matched to port names) as REFERENCED_SUBSYSTEM_ID.
 */
public class SVCBackendControllerUpdatePostProcess extends DiscoverProcess
{
	public SVCBackendControllerUpdatePostProcess()
	{
		// Uses the default step name; the protected constructor lets subclasses register under
		// their own name with the same DEVICEID parameter.
		this("Backend Controller Update Post Process");
	}

	protected SVCBackendControllerUpdatePostProcess(String pName)
	{
		super(pName, false, new String[] { "DEVICEID" }, new String[] { Integer.class.getName() });
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters });
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		try
		{
			// String.valueOf accepts DEVICEID either as the declared Integer or as a String.
			int mDeviceID = Integer.parseInt(String.valueOf(pParameters.get("DEVICEID")));
			// Ports of the subsystem itself are excluded, so a controller never references its own
			// subsystem.
			PreparedStatement mPortPs = mCon.getConnection().prepareStatement(
					"SELECT SUBSYSTEM_ID FROM T_RES_PORT WHERE NAME = ? AND SUBSYSTEM_ID <> ?");
			PreparedStatement mUpdPs = mCon.getConnection().prepareStatement(
					"UPDATE T_RES_BACKEND_CONTROLLER SET REFERENCED_SUBSYSTEM_ID = ? WHERE BACKEND_CONTROLLER_ID = ?");
			try
			{
				// getBackendController throws an unchecked exception on an SQL error, which the
				// catch below handles like any other failure.
				Iterator mIt = getBackendController(mDeviceID, mCon).iterator();
				while (mIt.hasNext())
				{
					BackendController mBC = (BackendController) mIt.next();
					Integer mRef = null;
					// Brackets are stripped, then the text is split on commas and each part
					// trimmed: "[A, B]" yields "A" and "B". A null or empty value yields one empty
					// part, which is skipped.
					String mWwns = mBC.getPortWwns() == null ? "" : mBC.getPortWwns().replace("[", "").replace("]", "");
					for (String mWwn : mWwns.split(","))
					{
						// After the first match the remaining WWNs are skipped, so the first WWN
						// owned by another subsystem decides, taking the first row the query
						// returns.
						if (mRef != null || mWwn.trim().length() == 0) continue;
						mPortPs.setString(1, mWwn.trim());
						mPortPs.setInt(2, mDeviceID);
						ResultSet mRs = mPortPs.executeQuery();
						if (mRs.next()) mRef = Integer.valueOf(mRs.getInt(1));
						mRs.close();
					}
					// A controller without a match keeps its current REFERENCED_SUBSYSTEM_ID; the
					// miss is only traced.
					if (mRef == null)
					{
						mLTH.traceInfo("No subsystem found behind backend controller " + mBC.getBackendControllerId());
						continue;
					}
					mUpdPs.setInt(1, mRef.intValue());
					mUpdPs.setInt(2, mBC.getBackendControllerId());
					mUpdPs.executeUpdate();
				}
			}
			finally
			{
				// Both statements are closed whether or not the loop succeeded.
				mPortPs.close();
				mUpdPs.close();
			}
			mCon.commit();
			mReturn = new TPCResult(0);
		}
		catch (Exception mEx)
		{
			// Any exception is traced and rolled back, and the step returns 1 rather than
			// throwing.
			mLTH.traceError("Backend controller update failed", mEx);
			try { mCon.rollback(); } catch (SQLException ignore) { }
		}
		finally
		{
			try { mCon.close(); } catch (SQLException ignore) { }
		}
		mLTH.exit(mReturn);
		return mReturn;
	}

	/** The backend controller rows of the subsystem. */
	@SuppressWarnings("unchecked")
	protected List getBackendController(int pSubsystemId, DBConnection pCon)
	{
		// Loads all matching rows into memory before the caller starts querying ports; the
		// subsystem ID goes into the where table as a string.
		List mReturn = new LinkedList();
		Hashtable mWhere = new Hashtable();
		mWhere.put(BackendController.getColumnInfo("SUBSYSTEM_ID"), Integer.toString(pSubsystemId));
		try
		{
			BackendController.BackendControllerCursor mCursor = BackendController.getCursor(pCon, mWhere, null);
			while (mCursor.next()) mReturn.add(mCursor.getObject());
			mCursor.close();
		}
		catch (SQLException e)
		{
			// An SQL error is turned into an HWN021503E server exception thrown out of the method.
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, LogTraceHelper.entry(this, "getBackendController", null));
		}
		return mReturn;
	}

	/** The port rows of the subsystem. */
	@SuppressWarnings("unchecked")
	protected List getPortEntries(int pSubsystemId, DBConnection pCon)
	{
		List mReturn = new LinkedList();
		Hashtable mWhere = new Hashtable();
		mWhere.put(Port.getColumnInfo("SUBSYSTEM_ID"), Integer.toString(pSubsystemId));
		try
		{
			Port.PortCursor mCursor = Port.getCursor(pCon, mWhere, null);
			while (mCursor.next()) mReturn.add(mCursor.getObject());
			mCursor.close();
		}
		catch (SQLException e)
		{
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, LogTraceHelper.entry(this, "getPortEntries", null));
		}
		return mReturn;
	}
}
