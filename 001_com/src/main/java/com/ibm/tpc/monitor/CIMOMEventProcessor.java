package com.ibm.tpc.monitor;

import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Registers the indication listener for the CIMOMs (jobs of the CIMOMRegistrator): a registered
 * CIMOM's namespace (T_RES_CIMOM2NAMESPACE, else its interop namespace) gets a listener destination,
 * named by the CIMOM id, that the CIMOM's indication subscription sends to.
 */
public class CIMOMEventProcessor
{
	private final CIMOMListener cListener;
	private final int cDeviceType;

	/** The listener takes the port of setting tpc.cimom.listener.port (unset: a free one). */
	public CIMOMEventProcessor(EventCorrelatorFactory pEventCorrelator, int pDeviceType) throws IOException
	{
		String mPort = com.syrerio.sanmgmt.middleware.data.ServiceRegistry.getSetting("tpc.cimom.listener.port");
		// A blank or unset setting gives port 0, meaning any free port. A value that is not a
		// number throws NumberFormatException out of this constructor.
		cListener = new CIMOMListener(pEventCorrelator, mPort == null || mPort.trim().length() == 0 ? 0 : Integer.parseInt(mPort.trim()));
		cDeviceType = pDeviceType;
	}

	public CIMOMListener getListener()
	{
		return cListener;
	}

	/** The URL the CIMOM is to send its indications to. */
	public String getDestinationURL(RegisteredCimom pCimom)
	{
		String mHost;
		try {
			// The local host's address goes into the URL the CIMOM calls back. If the name does
			// not resolve, "localhost" is used instead.
			mHost = java.net.InetAddress.getLocalHost().getHostAddress();
		} catch (java.net.UnknownHostException e) {
			mHost = "localhost";
		}
		return "http://" + (mHost.indexOf(':') >= 0 ? "[" + mHost + "]" : mHost) + ":" + cListener.getPort() + "/" + pCimom.getRegCimomId();
	}

	/**
	 * A CIMOM without a namespace row (one added through addCIMOMs) listens in the interop namespace stored with it
	 * ("interop" when none was given, as CIMOMManager's connection test reads it). False when the CIMOM is not
	 * registered or its service URL is not a URL.
	 */
	public boolean registerIndicationListener(RegisteredCimom pCimom) throws Exception
	{
		Cimom2namespace mNamespace = new Cimom2namespace();
		mNamespace.setCimomId(pCimom.getRegCimomId());
		DBConnection mConn = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
		try {
			// retrieve fills in the namespace from the CIMOM's T_RES_CIMOM2NAMESPACE row when one
			// exists.
			if (!mNamespace.retrieve(mConn)) {
				PreparedStatement mPS = mConn.getConnection().prepareStatement(
					"SELECT INTEROP_NAMESPACE FROM T_RES_REGISTERED_CIMOM WHERE REG_CIMOM_ID = ?");
				try {
					mPS.setInt(1, pCimom.getRegCimomId());
					ResultSet mRS = mPS.executeQuery();
					if (!mRS.next())
						return false;
					mNamespace.setNamespace(mRS.getString(1) == null ? "interop" : mRS.getString(1));
				} finally {
					mPS.close();
				}
			}
		} finally {
			// The pooled connection is returned on every path, including the early false return.
			mConn.close();
		}
		CIMClientWrapper mClient;
		try {
			mClient = new CIMClientWrapper(null, null, pCimom.getServiceUrl(), mNamespace.getNamespace());
		} catch (java.net.MalformedURLException e) {
			return false;
		}
		// The key is the CIMOM id as a string, which is also the last path segment of
		// getDestinationURL, so indications reach this destination. Registering again replaces the
		// earlier destination.
		cListener.addDestination(String.valueOf(pCimom.getRegCimomId()), new CIMIndicationEvent.CIMOM(
			String.valueOf(pCimom.getRegCimomId()), pCimom.getServiceUrl(), cDeviceType), mNamespace.getNamespace(), mClient);
		return true;
	}

	/** Removes the CIMOM's destination; false if it had none. */
	public boolean deregisterIndicationListener(RegisteredCimom pCimom, Cimom2namespace[] pNamespaces)
	{
		// Uses the same id string that registerIndicationListener stored the destination under.
		return cListener.removeDestination(String.valueOf(pCimom.getRegCimomId()));
	}
}
