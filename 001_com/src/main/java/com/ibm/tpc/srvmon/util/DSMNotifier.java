package com.ibm.tpc.srvmon.util;

import java.sql.SQLException;

import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.ibm.tpc.srvmon.api.impl.DataSrvMonitorService;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;

import SelriTro.request.Request;

/**
 * Relays the data server monitoring calls to the data server (found as the Notifier finds it) and
 * hands back what it answers. Where there is no answer, the reply is the error text.
 */
public class DSMNotifier extends Notifier
{
	private final DataSrvMonitorService cService;

	public DSMNotifier(DataSrvMonitorService pService) throws SQLException
	{
		super();
		cService = pService;
	}

	public Object sendDSMRequest(Request pRequest)
	{
		SocketTransceiver mTrans = getTransceiver();
		// No transceiver means no data server; the text reply stands in for an exception.
		if (mTrans == null)
			return "NO CONNECTION TO DATA SERVER";
		try
		{
			Response mResponse = mTrans.transmitRequest(pRequest, null);
			if (mResponse == null)
				return "Unknown error encountered - no response received";
			// A non-zero status answers the server's error message, so callers get text whether
			// the call worked or not.
			if (mResponse.status != 0)
				return mResponse.errorMessage;
			return mResponse.responseData;
		}
		catch (Exception pEx)
		{
			// Stack traces are printed only when debug is on.
			if (cService.isDebugEnabledLcl())
				pEx.printStackTrace();
			return "Unable to connect to the Data server.  Please ensure that the server is up and running.";
		}
		finally
		{
			// Closed on every path once obtained, the error replies included.
			mTrans.close();
		}
	}
}
