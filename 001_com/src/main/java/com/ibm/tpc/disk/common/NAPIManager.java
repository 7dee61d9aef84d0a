/*
 * Manages the NAPI records stored in T_RES_REGISTERED_NAPI and their links to storage subsystems.
 * It reads rows into NAPI objects, decrypting stored passwords and passphrases, and writes NAPI
 * objects back as rows, encrypting those values. It also tests device connections by device type,
 * writes the resulting status and subsystem detectability back, and stores or removes SSH private
 * key files under the cert directory. Host names are resolved to IP strings before rows are
 * matched or written, because rows are looked up by their IP_ADDRESS value. Deletion is two-phase:
 * a record still counted in the static usage map is only flagged PENDING_DELETION and kept in the
 * pending set, and it is removed later by cleanupPendingCLIDeletions or by the deRegisterCLIUsage
 * call that drops its count to zero. Adding NAPIs first persists them and then runs the parallel
 * connection test, which in turn persists each result.
 */
package com.ibm.tpc.disk.common;

import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.INAPIMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.NAPIConnectionException;
import com.ibm.tpc.common.api.napi.NAPISVCConnection;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.SSHKey;
import com.ibm.tpc.common.api.napi.SoNASKeyUploadUtil;
import com.ibm.tpc.common.api.napi.UploadSshKeysInfo;
import com.ibm.tpc.common.api.napi.UploadSshKeysType;
import com.ibm.tpc.common.api.napi.ssh.PrivateKeyFileAdapter;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.common.helper.IpAddressHelper;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.Processor;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ParameterChecker;
import com.ibm.tpc.disk.discovery.DS_CLI_ExternalProcess;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.epm.impl.GenericNAPIExternalProcess;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.database.objects.RegisteredNapi;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredNapiTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.interfaces.IDiscover;
import com.ibm.tpc.monitor.DataSource;
import com.ibm.tpc.monitor.NAPIEventProcessor;
import com.ibm.tpc.sra.client.CommInterface;
import com.ibm.tpc.sra.client.RXAAdapter;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.SQLUtil;
import SelriTro.server.Server;
import com.syrerio.itsrm.xmsg.DeviceLogWrapper;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfo;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.srm.util.SRMCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Eagerly created singleton returned by getNAPIManager; apart from the constant GET_NAPIID_BYIP,
 * shared state lives in the static fields below and in the database.
 */
public final class NAPIManager implements INAPIMgmtService {

	/**
	 * Created during class initialization, so getNAPIManager needs no lazy check; main builds a
	 * second instance of its own.
	 */
	private static NAPIManager cCliMgr = new NAPIManager();
	/**
	 * Counter behind getUniqueNumberString, starting at 0 and incremented on each call; after
	 * Integer.MAX_VALUE it wraps to a negative value.
	 */
	private static int cUniqueInt = 0;

	/**
	 * Synchronized map; in this class entries are only removed from it, by
	 * processPendingCLIDeletion once a record is deleted.
	 */
	private static Map stConcurrentAccess = Collections
			.synchronizedMap(new HashMap());
	/**
	 * Usage counts per service URL, kept by registerCLIUsage and deRegisterCLIUsage: a present key
	 * maps to a count of at least 1, and a key is removed when its count reaches zero.
	 * Check-then-act sequences lock on the map object itself, since the synchronized wrapper only
	 * makes single calls atomic.
	 */
	private static Map stUsedCLIs = Collections
			.synchronizedMap(new HashMap());
	/**
	 * Addresses waiting to be deleted because they were in use or their deletion failed;
	 * cleanupPendingCLIDeletions reloads every PENDING_DELETION row into it, and
	 * processPendingCLIDeletion removes an address after a successful delete.
	 */
	private static Set stPendingCLIDeletions = Collections
			.synchronizedSet(new HashSet());

	/**
	 * Digit count of the process id suffix built by getUniqueNumberString.
	 */
	private static final short UNIQUENUMBERLENGTHDEFAULT = 7;

	/**
	 * Per-input codes in the array returned by checkForDuplicateNAPIs; an entry left at the int
	 * default 0 means the input is new and resolved without error.
	 */
	private static final int CLI_CHECK_DUP = 1;
	private static final int CLI_CHECK_RES_ERR = 2;
	private static final int CLI_CHECK_URL_ERR = 3;

	/**
	 * Prefix of the process id passed to ChangeDetection and the event monitor in
	 * markDevicesAsMissing, giving ids such as S0000042.
	 */
	private static final String PROCESSID_PREFIX = "S";
	
	/**
	 * Capability id stored in the T_RES_NAPI2DEVICE rows written by persistNAPI2SS.
	 */
	public static final int DEVICE_UNKNOWN_UNCONFIGURED = -1;

	/**
	 * Private so that outside code goes through the shared instance.
	 */
	private NAPIManager() {
	}
	
	/**
	 * Returns the NAPIs linked to one device through T_RES_NAPI2DEVICE. Because the WHERE clause
	 * tests N2D.DEVICE_ID, only NAPIs with a link row for that device come back. DISPLAY_NAME and
	 * TYPE come from the subsystem row, and getNAPIfromRS reads exactly these column names.
	 */
	private static final String NAPI_BY_DEVICE_ID_QUERY = " SELECT N.NAPI_ID, N.PROBING_AGENT_ID, N.STATUS, " +
															" N.STATUS_TIMESTAMP, N.LAST_EVENT_TIME, N.IP_ADDRESS, N.SECOND_IP_ADDRESS, N.USER_ID, N.PASSWORD, " +
															" N.TRUST_STORE_LOCATION, N.TRUST_STORE_PASSPHRASE, N.DESCRIPTION, N.AUTHENTICATION_MECHANISM, " +
															" N.SOFTWARE_LEVEL, N.DEVICE_TYPE, SS.DISPLAY_NAME, N.THIRD_IP_ADDRESS, SS.TYPE " +
															" FROM T_RES_REGISTERED_NAPI N " +
															" LEFT JOIN T_RES_NAPI2DEVICE N2D ON N2D.NAPI_ID=N.NAPI_ID " +
															" LEFT JOIN T_RES_STORAGE_SUBSYSTEM SS ON SS.SUBSYSTEM_ID=N2D.DEVICE_ID " +
															" WHERE N2D.DEVICE_ID = ?";

	/**
	 * Returns the instance created at class load.
	 */
	public static NAPIManager getNAPIManager() {
		return cCliMgr;
	}

	/**
	 * Unboxes the flag, so a null Boolean raises NullPointerException before the primitive
	 * overload runs.
	 */
	public TPCAsyncResult discoverNAPIs(String[] pDAs, Boolean pLocalSubnet)
			throws TPCServerException {
		return discoverNAPIs(pDAs, pLocalSubnet.booleanValue());
	}

	/**
	 * Starts no discovery: it traces entry and returns a result built with -1.
	 */
	public TPCAsyncResult discoverNAPIs(String[] pDAs, boolean pLocalSubnet)
			throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "discoverCLIs",
				new Object[] { pDAs, new Boolean(pLocalSubnet) });
		TPCAsyncResult mResult = new TPCAsyncResult(-1);
		mLTH.exit(mResult);
		return mResult;
	}

	/**
	 * Unfiltered read: the null array tells the String[] overload to return every record not
	 * pending deletion.
	 */
	public NAPI[] getNAPIs() throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper
				.entry(this, "getNAPIs", null);
		NAPI[] mResult = null;
		try {
			// A typed null variable is needed because a bare null literal would match both the
			// String[] and the ArrayList overload and would not compile.
			String[] nullStringArray = null;
			mResult = getNAPIs(nullStringArray);
		} 
		finally {
			mLTH.exit(mResult);
		}
		return mResult;
	}

	/**
	 * Returns the same records as getNAPIs with the password set to null on each returned object.
	 * The loop relies on getNAPIs returning an array, possibly empty, rather than null.
	 */
	public NAPI[] getNAPIsWithoutPW() throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper
				.entry(this, "getNAPIsWithoutPW", null);
		NAPI[] mResult = null;
		try {
			mResult = getNAPIs();
			for (int i = 0; i < mResult.length; i++) {
				mResult[i].setPassword(null);
			}
		} 
		finally {
			mLTH.exit(mResult);
		}
		return mResult;
	}

	/**
	 * Reads every row through an unfiltered cursor and filters in memory. A row is kept when the
	 * filter is null or empty, or when its resolved IP_ADDRESS equals one of the resolved filter
	 * entries, and only if its status is not PENDING_DELETION. Filter entries that match no row
	 * are simply absent, and the result follows cursor order, not filter order.
	 */
	public NAPI[] getNAPIs(String[] pCliIDs) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getNAPIs", pCliIDs);
		NAPI[] mResult = new NAPI[0];
		try {
			DBConnection mConn = ServiceUtils.getConnection();

			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			RegisteredNapi.RegisteredNapiCursor mCursor = null;

			// create a vector of NAPI IP addresses
			// that were provided to the filter query
			Vector mCliIds = new Vector();
			if (pCliIDs != null) {
				for (int bI = 0; bI < pCliIDs.length; bI++) {
					// Resolving each filter entry lets a host name match a row stored by IP; a
					// name that cannot be resolved throws the unchecked HWN021907E from
					// getIpAddressFromHostname and aborts the whole read.
					mCliIds.add(getIpAddressFromHostname(pCliIDs[bI]));
				}
			}
			Vector mClis = new Vector();
			try {
				mCursor = RegisteredNapi.getCursor(mConn, null, null);
				if (mCursor == null) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021906E", null, mLTH);
				}
				
				// A null object from the cursor is reported as HWN021906E instead of being
				// skipped.
				while (mCursor.next()) {
					// retrieve the RegisteredNapi database object
					RegisteredNapi bRegisteredNAPI = mCursor.getObject();

					if (bRegisteredNAPI == null) {
						throw DiskMessageHelper.getTPCServerException(
								"HWN021906E", null, mLTH);
					}
					
					// check if this NAPI is in the set of requested NAPIs
					String bCLIServiceUrl = getIpAddressFromHostname(bRegisteredNAPI
							.getIpAddress());
					// the NAPI must be in the set of requested NAPI objects
					// AND the NAPI must not be in the pending deletion
					// processing state
					if (mCliIds.size() != 0
							&& !mCliIds.contains(bCLIServiceUrl)) {
						// With a nonempty filter, a row whose resolved stored address is not in
						// the filter is skipped; with a null or empty filter nothing is skipped at
						// this step.
						continue;
					}
					// Records flagged for deletion are hidden from callers even when they were
					// requested by address.
					if (bRegisteredNAPI.getStatus() == SSConnectionInfoStatus.PENDING_DELETION
							.toID()) {
						continue;
					}

					NAPI bCLI = createNAPIObject(bRegisteredNAPI, mConn, mLTH);
					mClis.add(bCLI);
				}

			} 
			catch (SQLException pEx) {
				mLTH.traceError(
						"Getting CLIs failed due to " + pEx.getMessage(), pEx);
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx.getMessage(), pEx, mLTH);
			} 
			finally {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					// Cursor and connection are closed in the finally block, so also after an
					// exception; a failing close throws HWN021802E, which replaces any exception
					// already in flight.
					mConn.close();

				} catch (SQLException pEx) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021802E", pEx.getMessage(), pEx, mLTH);
				}

			}
			// Copies the collected objects into an exactly sized array; no match yields a
			// zero-length array, not null.
			mResult = new NAPI[mClis.size()];
			mClis.copyInto(mResult);
		} 
		finally {
			mLTH.exit(mResult);
		}
		return mResult;
	}

	/**
	 * Pair-based lookup: each request element holds a primary address at index 0 and an optional
	 * secondary address at index 1. All non-pending rows are indexed by resolved address, then the
	 * requests are walked in order. The result therefore follows request order and leaves out
	 * requests whose primary is not registered. When the secondary is registered too, its record
	 * is attached to the primary object with setSecondaryNapi.
	 */
	public NAPI[] getNAPIs(ArrayList<String[]> pCliIDs)
	throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getNAPIs", pCliIDs.toArray());
		NAPI[] mResult = new NAPI[0];
		try {
			DBConnection mConn = ServiceUtils.getConnection();

			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			RegisteredNapi.RegisteredNapiCursor mCursor = null;

			// create a vector of NAPI IP address pairs (primary, secondary)
			// that were provided to the filter query
			Vector<String[]> mCliIds = new Vector<String[]>();
			if (pCliIDs != null) {
				for (int bI = 0; bI < pCliIDs.size(); bI++) {
					// Index 0 is always resolved and index 1 only when present; either can throw
					// HWN021907E for an unknown host.
					String ip = getIpAddressFromHostname(pCliIDs.get(bI)[0]);
					String secip = null;
					if (pCliIDs.get(bI)[1] != null)
					secip = getIpAddressFromHostname(pCliIDs.get(bI)[1]);
					
					mCliIds.add(new String[] { ip, secip });
				}
			}
			Vector<NAPI> mClis = new Vector<NAPI>();
			try {
				mCursor = RegisteredNapi.getCursor(mConn, null, null);
				if (mCursor == null) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021906E", null, mLTH);
				}
				
				// Keyed by resolved IP_ADDRESS; if two rows resolve to the same address, the later
				// row in cursor order replaces the earlier one.
				HashMap<String, RegisteredNapi> dbnapiList = new HashMap<String, RegisteredNapi>();
				
				while (mCursor.next()) {
					// retrieve the RegisteredNapi database object
					RegisteredNapi bRegisteredNAPI = mCursor.getObject();

					// Pending-deletion rows never enter the map, so requests for them find
					// nothing.
					if (bRegisteredNAPI.getStatus() == SSConnectionInfoStatus.PENDING_DELETION
							.toID()) {
						continue;
					}
					
					// index the registered NAPIs by their resolved IP address
					String bCLIServiceUrl = getIpAddressFromHostname(bRegisteredNAPI
							.getIpAddress());
					
					dbnapiList.put(bCLIServiceUrl, bRegisteredNAPI);
				}
				
				// Example: requests [[A, B], [C, null]], where A and B are registered and C is
				// not, give one object for A with B attached as its secondary.
				for( String[] cliid : mCliIds){
					RegisteredNapi bRegisteredNAPI = dbnapiList.get(cliid[0]);
					if (bRegisteredNAPI == null) {
						continue;
					}
					NAPI bCLI = createNAPIObject(bRegisteredNAPI, mConn, mLTH);
					// A secondary address that is set but not registered is ignored, and the
					// primary is still returned alone.
					if (cliid[1] != null && dbnapiList.get(cliid[1]) != null){
					 bRegisteredNAPI = dbnapiList.get(cliid[1]);
					 NAPI secCLI = createNAPIObject(bRegisteredNAPI, mConn, mLTH);
					 bCLI.setSecondaryNapi(secCLI);
					}
					mClis.add(bCLI);
				}

			} 
			catch (SQLException pEx) {
				mLTH.traceError(
						"Getting CLIs failed due to " + pEx.getMessage(), pEx);
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx.getMessage(), pEx, mLTH);
			} 
			finally {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					mConn.close();

				} catch (SQLException pEx) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021802E", pEx.getMessage(), pEx, mLTH);
				}

			}
			mResult = new NAPI[mClis.size()];
			mClis.copyInto(mResult);
		} 
		finally {
			mLTH.exit(mResult);
		}
		return mResult;
	}

	/**
	 * Looks up the row whose NAPI_ID equals the key. No row yields null, while a row flagged
	 * PENDING_DELETION raises HWN021906E, so a missing record and a deleted record give different
	 * outcomes.
	 */
	public NAPI getNAPIByDBKey(int pRegCliID) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getCLIByDBKey",
				new Object[] { String.valueOf(pRegCliID) });
		NAPI mCli = null;
		try {
			DBConnection mConn = ServiceUtils.getConnection();

			RegisteredNapi.RegisteredNapiCursor mCursor = null;

			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			try {
				Hashtable<ColumnInfo, Object> mWhereClause = new Hashtable<ColumnInfo, Object> ();
				// The key is passed as a String value in the where map used by
				// RegisteredNapi.getCursor.
				mWhereClause.put(TResRegisteredNapiTable
						.getColumnInfo("NAPI_ID"),
						Integer.toString(pRegCliID));
				mCursor = RegisteredNapi.getCursor(mConn, mWhereClause,
						null);
				if (mCursor == null) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021801E", null, mLTH);
				}
				// Only the first matching row is read.
				if (mCursor.next()) {
					RegisteredNapi bRegisteredNapi = mCursor
							.getObject();
					if (bRegisteredNapi == null || 
						bRegisteredNapi.getStatus() == SSConnectionInfoStatus.PENDING_DELETION
							.toID()) {
						throw DiskMessageHelper.getTPCServerException(
							"HWN021906E", null, mLTH);
					}
					mCli = createNAPIObject(bRegisteredNapi, mConn,
							mLTH);

				}

			} catch (SQLException pEx) {
				mLTH.traceError(
						"Getting CLIs failed due to " + pEx.getMessage(), pEx);
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx.getMessage(), pEx, mLTH);
			} 
			finally {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
				}
				catch (SQLException pEx) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021802E", pEx.getMessage(), pEx, mLTH);

				}
				try {
					mConn.close();
				}
				catch (SQLException pEx) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021802E", pEx.getMessage(), pEx, mLTH);

				}
			}
		}
		finally {
			// The exit trace records null rather than the returned object.
			mLTH.exit(null);
		}
		return mCli;
	}

	/**
	 * Returns the first NAPI linked to the device, through getPrimaryNAPIByDeviceID; null when the
	 * device has no linked NAPI.
	 */
	public NAPI getNAPIByDeviceKey(int pDeviceID) throws TPCServerException{
		return getPrimaryNAPIByDeviceID(pDeviceID);
	}
	
	/**
	 * Prepares objects for discovery. Each object is resolved in place, so the caller's array
	 * holds IP strings afterwards. An object without an id gets the id of the row stored under its
	 * resolved address. getNAPIIDforURL returns 0 when no row matches, so an unregistered object
	 * ends up with id 0. The list keeps the array order.
	 */
	public List<NAPI> populateNAPIIDs(NAPI[] napis) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"populateNAPIIDs", napis);
		List<NAPI> napiList = new ArrayList<NAPI>();
		try {
			for (int i=0; i<napis.length; i++) {
				napis[i] = changeNAPIHostnameToIp( napis[i] );
				if(napis[i].getCliId() == null) {
					napis[i].setCliId(new Integer(getNAPIIDforURL(napis[i].getNapiIP())));
				}
				napiList.add(napis[i]);
			}
		}
		finally {
			mLTH.exit(napiList);
		}
		return napiList;
	}

	
	/**
	 * Method retrieves the CapabilityData for a specified DeviceID and NAPIID.
	 *  
	 */
	public CapabilityData getCapabilityDataByDeviceIDandNAPIID(int pDeviceID, int pNAPIID) {
		// Makes two lookups on one connection: the Napi2device row for the device and NAPI id pair
		// supplies a capability id, which then loads the CapabilityData row. If either lookup
		// fails, a warning is traced and the method throws HWN021906E, so a normal return is never
		// null.
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getCapabilityDataByDeviceIDandNAPIID", new Object[] {
						String.valueOf(pDeviceID),
						String.valueOf(pNAPIID)});
		DBConnection mConn = null;
		CapabilityData mReturn = null;
		try {
			mConn=ServiceUtils.getConnection();
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			// Retrieve the NAPI2Device object
			Napi2device napi2dev = new Napi2device();
			napi2dev.setDeviceId(pDeviceID);
			napi2dev.setNapiId(pNAPIID);
			if(napi2dev.retrieve(mConn)) {
				// Retrieve the CapabilityData with the ID saved in the NAPI2Device
				int mCapabID = napi2dev.getCapabilityId();
				CapabilityData bCapab = new CapabilityData();
				bCapab.setCapabilityDataId(mCapabID);
				if(bCapab.retrieve(mConn)) {
					mReturn = bCapab;
				} else {
					mLTH.traceWarning("Could not retrieve Capability Data with id " + mCapabID);
				}
			} else {
				mLTH.traceWarning("Could not retrieve Napi2Device entry for Device id " + pDeviceID + " and NAPI id " + pNAPIID);
			}
			if (mReturn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021906E", null, mLTH);
			}
		} catch (SQLException pEx) {
			mLTH.traceError("SQLException retrieving the Capability data for Device id " + pDeviceID + " and NAPI id " + pNAPIID + " with message " + pEx.getMessage(), pEx);
			throw DiskMessageHelper.getTPCServerException(
					"HWN021802E", pEx.getMessage(), pEx, mLTH);
		} finally {
			// A failed close is ignored so it cannot hide the result or an exception already
			// thrown.
			try {
				if(mConn != null) {
					mConn.close();
				}
			} catch (SQLException pEx) {
				// An exception while closing is not important.
			}
			mLTH.exit(mReturn);
		}
		return mReturn;
	}
	
	/**
	 * Takes the first element of getNAPIByDeviceID, whose order is the query's row order since the
	 * statement has no ORDER BY; for a combined device that list holds the one combined object.
	 * Exceptions from the lookup are not caught here.
	 */
	public NAPI getPrimaryNAPIByDeviceID(int pDeviceID)  {
		List<NAPI> mNAPIs = getNAPIByDeviceID(pDeviceID);
		if (mNAPIs == null || mNAPIs.size() == 0) 
			return null;
		return mNAPIs.get(0);
	}
	
	/**
	 * Retrieves the NAPIs registered for the specified device. For a
	 * Storwize V7000U the primary and secondary NAPI are returned combined
	 * in a single NAPI object.
	 *   
	 * @param pDeviceID primary key of the device in T_RES_STORAGE_SUBSYSTEM.
	 * @return list of NAPIs associated with the device, empty if none found.
	 * @throws TPCServerException
	 */
	
	public List<NAPI> getNAPIByDeviceID(int pDeviceID) throws TPCServerException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getCLIByDeviceID",
				new Object[] { String.valueOf(pDeviceID) });
		DBConnection mConn = null;
		DBPreparedStatement mStmt = null;
		List<NAPI> mReturn = new ArrayList();
		
		try {
			mConn = ServiceUtils.getConnection();
 
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			// The device id is bound to the single placeholder of NAPI_BY_DEVICE_ID_QUERY.
			mStmt = mConn.prepareStatement(NAPI_BY_DEVICE_ID_QUERY);
			mStmt.setInt(1, pDeviceID);
			DBResultSet mRS = mStmt.executeQuery();
			
			while (mRS.next()) {
				// When the subsystem TYPE equals this string, createIFSNAPI combines the current
				// row and the next one into a single object and the loop ends, so any later rows
				// are ignored. Example: two link rows for device 7 of that type give a list with
				// one element that carries the other NAPI as its secondary.
				if( mRS.getString("TYPE").equals("Storwize V7000U") ) {
					mReturn.add( createIFSNAPI( mRS, pDeviceID ) );
					break;
				}
				// Other device types give one object per row, each tagged with the subsystem id.
				NAPI napi = getNAPIfromRS(mRS);
				napi.setSubsystemId(new Integer(pDeviceID));
				// With EXISTING_KEYS, the key upload methods return before uploading anything when
				// this object is tested later.
				UploadSshKeysInfo sshKeysInfo = new UploadSshKeysInfo();
				sshKeysInfo.setUploadSshKeysType(UploadSshKeysType.EXISTING_KEYS.value());
				napi.setSshKeysInfo(sshKeysInfo);
				mReturn.add(napi);
			}
			// The statement reference is cleared after closeAll so that the finally block does not
			// close it again.
			mRS.closeAll();
			mStmt=null;
			return mReturn;
		
		} catch (Exception pEx) {
			// Any exception, including a decryption failure from getNAPIfromRS, is reported as
			// HWN021802E.
			mLTH.traceError("Exception while retrieving the NAPI data with message "
					+ pEx.getMessage(), pEx);
			throw DiskMessageHelper.getTPCServerException(
					"HWN021802E", pEx.getMessage(), pEx, mLTH);
		} 
		finally {
			if(mStmt !=null)
			{
				try
				{
					mStmt.close();
				}
				catch(SQLException pEx){}
			}	
			if (mConn != null) {
				try {
					mConn.close();
				}
				catch (SQLException pEx) {
				}
			}
			mLTH.exit(mReturn);
		}
	}

	/**
	 * Maps one row of NAPI_BY_DEVICE_ID_QUERY to a NAPI, decrypting PASSWORD and
	 * TRUST_STORE_PASSPHRASE when they are not null. Unlike in createNAPIObject, a decryption
	 * failure propagates to the caller. DISPLAY_NAME here comes from the subsystem table, not from
	 * the NAPI row.
	 */
	private NAPI getNAPIfromRS(DBResultSet pRS) throws SQLException, Exception {
		NAPI mAPI = new NAPI();
		mAPI.setCliId(new Integer(pRS.getInt("NAPI_ID")));
		mAPI.setProbingAgentId(new Integer(pRS.getInt("PROBING_AGENT_ID")));
		
		mAPI.setStatus(SSConnectionInfoStatus.getStatus(pRS.getShort("STATUS")));
		// A null timestamp column leaves the matching field unset instead of storing the current
		// time held by the fresh Calendar.
		Calendar mCal = Calendar.getInstance();
		Timestamp mTS = pRS.getTimestamp("STATUS_TIMESTAMP");
		if (mTS != null) {
			mCal.setTimeInMillis(mTS.getTime());
			mAPI.setStatusTimestamp(mCal);
		}
		// A new Calendar for the second timestamp keeps the two fields from sharing one instance,
		// even if the setter stores the reference.
		mCal = Calendar.getInstance();
		mTS = pRS.getTimestamp("LAST_EVENT_TIME");
		if (mTS != null) {
			mCal.setTimeInMillis(mTS.getTime());
			mAPI.setLastEventTime(mCal);
		}
		mAPI.setNapiIP(pRS.getString("IP_ADDRESS"));
		mAPI.setSecondaryIP(pRS.getString("SECOND_IP_ADDRESS"));
		mAPI.setThirdIP(pRS.getString("THIRD_IP_ADDRESS"));
		
		mAPI.setUserId(pRS.getString("USER_ID"));
		String password = pRS.getString("PASSWORD");
		if (password != null) {
			mAPI.setPassword(SRMCrypto.decrypt(password));
		}

		// Setting trust store location - should contain the path to the truststore file
		mAPI.setTrustStoreLocation(pRS.getString("TRUST_STORE_LOCATION"));
		
		// Setting the passphrase
		String trustStorePassphrase = pRS.getString("TRUST_STORE_PASSPHRASE");
		if (trustStorePassphrase != null) {
			mAPI.setTrustStorePassphrase(SRMCrypto.decrypt(trustStorePassphrase));
		}
		
		mAPI.setDescription(pRS.getString("DESCRIPTION"));
		mAPI.setDisplayName(pRS.getString("DISPLAY_NAME"));
		mAPI.setAuthenticationMechanism(pRS.getString("AUTHENTICATION_MECHANISM"));
		mAPI.setSoftwareLevel(pRS.getString("SOFTWARE_LEVEL"));
		mAPI.setDeviceType(StorageSubsystemType.getType(pRS.getString("DEVICE_TYPE")));
		return mAPI;		
	}
	
	/**
	 * Builds a NAPI from a RegisteredNapi row object, setting the primary address both as data
	 * source address and as NAPI address. If the password or passphrase cannot be decrypted, the
	 * error is traced and that field stays unset, but the object is still returned. Subsystem id,
	 * third address, last event time and SSH key info are not filled here.
	 */
	private NAPI createNAPIObject(RegisteredNapi bRegisteredNapi,
			DBConnection mConn, LogTraceHelper mLTH) throws SQLException,
			TPCServerException {
		// get general CLI and TRI values
		String bDeviceIP = bRegisteredNapi.getIpAddress();
		String bSecDeviceIP = bRegisteredNapi.getSecondIpAddress();
		NAPI mNewCLI = new NAPI();
		mNewCLI.setDataSourceIpAddress(bDeviceIP);
		mNewCLI.setNapiIP(bDeviceIP);
		// The secondary address is copied only when the row has one; otherwise the field keeps its
		// default.
		if (bSecDeviceIP != null) {
			mNewCLI.setSecondaryIP(bSecDeviceIP);
		}
		mNewCLI.setDeviceType(StorageSubsystemType
				.getType(bRegisteredNapi.getDeviceType()));
		mNewCLI.setDescription(bRegisteredNapi.getDescription());
		mNewCLI.setSoftwareLevel(bRegisteredNapi.getSoftwareLevel());
		mNewCLI.setProbingAgentId(new Integer(bRegisteredNapi
				.getProbingAgentId()));
		mNewCLI.setAuthenticationMechanism(bRegisteredNapi
				.getAuthenticationMechanism());
		mNewCLI.setUserId(bRegisteredNapi.getUserId());
		String bEncrypted = bRegisteredNapi.getPassword();
		if (bEncrypted != null) {
			try {
				mNewCLI.setPassword(SRMCrypto.decrypt(bEncrypted));
			} catch (Exception pEx) {
				mLTH.traceError("Failed to decrypt password " + bEncrypted
						+ " for CLI " + bDeviceIP + "due to "
						+ pEx.getMessage(), pEx);
				// This is not critical, do not throw an exception
			}
		}
		// Setting Truststore location
		mNewCLI.setTrustStoreLocation(bRegisteredNapi.getTrustStoreLocation());
		
		// Setting Truststore passphrase
		bEncrypted = bRegisteredNapi.getTrustStorePassphrase();
		try {
			if (bEncrypted != null) {
				mNewCLI.setTrustStorePassphrase(SRMCrypto.decrypt(bEncrypted));
			}
		} catch (Exception pEx) {
			mLTH.traceError("Failed to decrypt TrustStorePassphrse "
					+ bEncrypted + " for CLI " + bDeviceIP + "due to "
					+ pEx.getMessage(), pEx);
			// This is not critical, do not throw an exception.
		}
		mNewCLI.setDisplayName(bRegisteredNapi.getDisplayName());
		
		// Status is mapped from the stored numeric id through SSConnectionInfoStatus.getStatus.
		mNewCLI.setStatus(SSConnectionInfoStatus.getStatus(bRegisteredNapi
				.getStatus()));
		Timestamp bTempTimestamp = bRegisteredNapi.getStatusTimestamp();
		if (bTempTimestamp != null) {
			Calendar bTempCal = Calendar.getInstance();
			bTempCal.setTime(bTempTimestamp);
			mNewCLI.setStatusTimestamp(bTempCal);
		}
		// The row's NAPI_ID becomes the object's id, which later update calls use to find the row.
		mNewCLI.setCliId(new Integer(bRegisteredNapi.getNapiId()));
		return mNewCLI;
	}

	/**
	 * Updates the given records after resolving host names. For a record with a secondary NAPI, it
	 * reads the console address over SSH from the primary and writes it into the secondary. It
	 * then persists the secondary the same way and links it to the primary's subsystem in
	 * T_RES_NAPI2DEVICE.
	 */
	public void modifyNAPIs(NAPI[] pNAPIis) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper
				.entry(this, "modifyCLIs", new Object[] { pNAPIis });
		pNAPIis = changeNapiArrayHostnameToIp( pNAPIis );
		String[] mResult = null;
		try {
			// With pModifyOnly true the duplicate check is skipped, but persistNAPIs still inserts
			// a record whose update matched no row.
			mResult = persistNAPIs(pNAPIis, true, mLTH);
			
			for(int i=0; i<pNAPIis.length; i++){
				if(pNAPIis[i].getSecondaryNapi() != null){
					// The console lookup replaces the secondary's address resolved above, so
					// persisting and linking use the address reported by the device.
					setConsoleIPInNAPI(pNAPIis[i]);
					NAPI[] secNAPIs = { pNAPIis[i].getSecondaryNapi() };
					persistNAPIs(secNAPIs, true, mLTH);
					// The link row ties the secondary's record to the subsystem id of the primary.
					persistNAPI2SS(pNAPIis[i].getSubsystemId(), pNAPIis[i].getSecondaryNapi().getNapiIP());
				}
			}
			
			
		} finally {
			mLTH.exit(mResult);
		}
	}

	/**
	 * Registers new records. It adjusts IFS secondaries by licence, resolves addresses, persists
	 * primaries and then their secondaries, and finally tests every connection. The returned array
	 * has one entry per input: the address when the row was stored or was already registered, null
	 * when the insert or the secondary's insert failed. The array is returned only when every
	 * connection test succeeds; a failed test throws after the rows are stored.
	 */
	public String[] addNAPIs(NAPI[] pClis) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "addAPIs",
				new Object[] { pClis });
		String[] mResult = null;
		
		int licenseInfo = -1;
    	// A failed licence lookup keeps -1 and is traced only when tracing is on; the two licence
    	// flags below are then computed from -1.
    	try {
			licenseInfo = TPCLUMInfo.getTPCLumInfo().getLicenseInfo();
		} catch (SQLException e) {
			if (TraceLogger.enableTrace) {
				TraceLogger.traceMessage(1,
						"licenseInfo", "<static init>",
				"unable to obtain license info");
				TraceLogger.exception(Server.class.getName(),
						"<static init>", e);
			}
		}
    	
    	final int LICENSE_INFO = licenseInfo;
    	final boolean SE_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCSEBM);
    	final boolean DATA_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCDATABM);

    	for(int i=0; i<pClis.length; i++){

    		// For IFS records with a secondary, the secondary is dropped when neither checked
    		// licence is present; otherwise its address is replaced by the console address read
    		// from the primary over SSH.
    		if(pClis[i].getDeviceType().equals(StorageSubsystemType.IFS)){
		 		if(pClis[i].getSecondaryNapi() != null){
		 			if(!SE_LICENSED && !DATA_LICENSED){
		 				pClis[i].setSecondaryNapi(null);
		 			}else{
		 				setConsoleIPInNAPI(pClis[i]);
		 			}
		 		}
		 	}
    	} 
    	// Resolution runs after the console lookup, so the console address set above is resolved
    	// as well, since changeNapiArrayHostnameToIp also handles secondaries.
    	pClis = changeNapiArrayHostnameToIp( pClis );
    	
    	try {
			// A duplicate gets its address back and its row is left unchanged, so it counts as
			// stored for the secondary step below.
			mResult = persistNAPIs(pClis, false, mLTH);
			/*
			 * for the secondaryNAPI we call persistNAPIs again, but we do check the result whether the
			 * initial NAPI was added
			 */
			String[] mResultSecondary = null;
			// One reusable single-slot array, because persistNAPIs takes arrays and secondaries
			// are stored one at a time.
			NAPI[] pClisSecondary = new NAPI[1];
			for (int i = 0; i < pClis.length; i++) {
				// Secondaries are stored only for primaries whose result is not null.
				if (mResult[i] != null) {
					if (pClis[i].getSecondaryNapi() != null) {
						// set the secondary napi in an array as we're adding
						// one at a time anyway
						pClisSecondary[0] = pClis[i].getSecondaryNapi();
						mResultSecondary = persistNAPIs(pClisSecondary, false, mLTH);
						// A failed secondary insert sets the primary's entry to null, although the
						// primary row stays committed.
						if (mResultSecondary[0] == null) {
							mResult[i] = null;
						}
					}
				}
			}
			
			
			try {
        		// The test also writes each status and the subsystem detectability to the
        		// database. The first failed status throws HWN021905E with that record's address
        		// and status, and rows stored earlier are kept. i tracks the position in the
        		// for-each loop so that the message names the right input.
        		SSConnectionInfoStatus[] testResult = testSSConnection(pClis);
        		int i=0;
        		for(SSConnectionInfoStatus result: testResult){
        			if (!result.isSuccess()) {
        				throw new TPCServerException(new TPCMessage("HWN021905E",
    							new String[] { pClis[i].getNapiIP(), result.toString() }));
        			}
        			i++;
        		}
    		} catch (TPCRemoteException remEx) {
    			// A remote failure during the test is reported as HWN021503E.
    			throw DiskMessageHelper.getTPCServerException(
    					"HWN021503E", null, remEx, mLTH);

    		}
		} finally {
			mLTH.exit(mResult);
		}
		return mResult;
	}

	/**
	 * Updates the row of an existing record and returns the number of rows changed; 0 tells
	 * persistNAPIs to insert instead. The id comes from the object or, when absent, from the row
	 * stored under its resolved address, where 0 means no row. The stored record is read before
	 * the update so that an address change can be detected afterwards.
	 */
	private int updateNAPI(NAPI pCli, DBConnection mConn, LogTraceHelper mLTH, Hashtable<ColumnInfo, Object> attributes)
	throws SQLException {
		// update the database with the given information
		int rowsUpdated = 0;
		int napiID = 0;
		// Only update an existing NAPI
		// Check if the NAPIID is know
		if (pCli.getCliId()!=null){
			napiID = pCli.getCliId();
		}
		else { // It is not, so we will need to figure it out based on the url
			napiID = getNAPIIDforURL(pCli.getNapiIP());
		}
		if (napiID != 0) {
			
			// Get original NAPI
			NAPI origNAPI = getNAPIByDBKey(napiID);
			
			// The update is keyed on NAPI_ID alone. The attribute map also carries STATUS and a
			// fresh STATUS_TIMESTAMP from extractAttributes, so each update rewrites the status.
			Hashtable htWhereClause = new Hashtable();
			htWhereClause.put(RegisteredNapi
					.getColumnInfo("NAPI_ID"),
					napiID);
			
			rowsUpdated = DBQueryAssistant.performUpdate(RegisteredNapi.getTablename(), mConn, attributes, htWhereClause);

			// If updating the NAPI resulted in an actual update to the
			// IP_ADDRESS we must update the Element_Probe_Status table
			// and we need to update all the Element Manager information.
			if(rowsUpdated > 0)
			{
				// When the primary address changed, scanner ids in the probe status table and
				// stored element manager references are rewritten from the old address to the new
				// one, all on this connection.
				if (!(origNAPI.getNapiIP().equals(pCli.getNapiIP())))
				{
					updateElementProbeStatusEntries(mConn, origNAPI.getNapiIP(), pCli.getNapiIP(), pCli.getCliId());
					updateElementManagerInformation(mConn, origNAPI.getNapiIP(), pCli.getNapiIP());
				}
			}
			
			// Commits even when no row was updated; this point is reached only for a nonzero id.
			mConn.commit();
		}
		return rowsUpdated;

	}

	// Method to update the element manager information in T_RES_STORAGE_SUBSYSTEM
	// and T_RES_REGISTERED_EM to reflect a changed NAPI IP
	private int updateElementManagerInformation(DBConnection mConn,
									String originalNAPIIP, String newNAPIIP) throws SQLException {
		
		// Sum of the rows changed in both tables by updateEMTable.
		int rowsUpdated = 0;
		// First update the access information of the subsystems that refer to
		// the original NAPI IP, then the URLs of the registered element managers.
		
		String querySQL = "select subsystem_id, access_info from t_res_storage_subsystem " +
		 		"where access_info like ?";
		String updateSQL = "update t_res_storage_subsystem " +
				"set access_info=? " +
				"where subsystem_id = ?";
		
		// Subsystem ACCESS_INFO values containing the old address are rewritten first, then the
		// URL values of registered element managers.
		rowsUpdated += updateEMTable(mConn, querySQL, updateSQL, originalNAPIIP, newNAPIIP);
		
		querySQL = "select em_id, url from t_res_registered_em where url like ?";
		updateSQL = "update t_res_registered_em " +
				"set url=? " +
				"where em_id = ?";
		
		rowsUpdated += updateEMTable(mConn, querySQL, updateSQL, originalNAPIIP, newNAPIIP);

		return rowsUpdated;
	}

	/**
	 * Generic rewrite: querySQL must select a row id and a text value through one LIKE
	 * placeholder, and updateSQL must take the new value and then the row id. Each selected row
	 * gets its value rewritten with one update per row.
	 */
	private int updateEMTable(DBConnection mConn, String querySQL,
			String updateSQL, String originalNAPIIP, String newNAPIIP) throws SQLException {
		
		int rowsUpdated = 0;
		 
		// The pattern matches the address anywhere in the value, including inside a longer value
		// that merely contains it.
		String originalNAPISelect = "%"+originalNAPIIP+"%";
		DBPreparedStatement queryPS;
		DBPreparedStatement updatePS;
		DBResultSet rs;
		
		queryPS = mConn.prepareStatement(querySQL);
		updatePS = mConn.prepareStatement(updateSQL);
		
		queryPS.setString(1,originalNAPISelect);
		rs = queryPS.executeQuery();
		
		while(rs.next()){
			int rowID = rs.getInt(1);
			String origValue = rs.getString(2);
			// replaceFirst reads the old address as a regular expression, in which a dot matches
			// any character, and replaces only the first match in the value.
			String  newValue = origValue.replaceFirst(originalNAPIIP, newNAPIIP);
			updatePS.setString(1, newValue);
			updatePS.setInt(2, rowID);
			rowsUpdated += updatePS.executeUpdate();
		}
		// Both statements are closed after the loop; updateNAPI commits the work afterwards.
		queryPS.close();
		updatePS.close();
		
		return rowsUpdated;
	}

	// Method to update the Element Probe Status table to contain the new IP_Address
	// wherever an element contains the original NAPI IP. If we have one for the NAPI
	// level we also have one for each element this NAPI is managing. So the
	// following DS2, PS1 and PS3 scannerID's must be updated:
	//
	//		 DS2:<originalNAPIIP>
	//		 PS1:<originalNAPIIP>+<subsystemAutoID>
	//		 PS3:<originalNAPIIP>+<subsystemAutoID>
	//
	private int updateElementProbeStatusEntries(DBConnection mConn,
									String originalNAPIIP, String newNAPIIP, int napiAutoID)
	throws SQLException {
		// One update statement is reused for each scanner id: parameter 1 takes the new id and
		// parameter 2 the old one.
		String sql =  "update t_res_element_probe_status " +
					  "set scanner_id = ? " +
					  "where scanner_id = ?";

		int rowsUpdated = 0;
		
		// DS2
		String originalScannerID = "DS2:"+originalNAPIIP;
		// A DS2 id holds just the address, so one exact update covers it.
		String newScannerID = "DS2:"+newNAPIIP;

		DBPreparedStatement updatePS = mConn.prepareStatement(sql);
		updatePS.setString(1, newScannerID);
		updatePS.setString(2, originalScannerID);
		
		rowsUpdated += updatePS.executeUpdate();
		
		// PS1
		originalScannerID = "PS1:"+originalNAPIIP+"+";
		// PS1 and PS3 ids are the address followed by '+' and a device id, so they are rebuilt for
		// each device linked to this record. Example: for device 17, PS1:old+17 becomes PS1:new+17
		// and PS3:old+17 becomes PS3:new+17.
		newScannerID = "PS1:"+newNAPIIP+"+";
		String originalScannerIDPS3 = "PS3:"+originalNAPIIP+"+";
		String newScannerIDPS3 = "PS3:"+newNAPIIP+"+";
		
		// Linked devices are read from T_RES_NAPI2DEVICE, so the id passed in must be the row's
		// NAPI_ID.
		DBPreparedStatement queryPS = mConn.prepareStatement("select device_id from t_res_napi2device where napi_id = ?");
		DBResultSet rs;
		queryPS.setInt(1,napiAutoID);
		
		rs = queryPS.executeQuery();
		
		while(rs.next()){
			int deviceAutoID = rs.getInt(1);
			updatePS.setString(1, newScannerID+deviceAutoID);
			updatePS.setString(2, originalScannerID+deviceAutoID);
			rowsUpdated += updatePS.executeUpdate();
			
			// PS3
			updatePS.setString(1, newScannerIDPS3+deviceAutoID);
			updatePS.setString(2, originalScannerIDPS3+deviceAutoID);
			rowsUpdated += updatePS.executeUpdate();
		}
		
		// Commits the rewritten scanner ids before the element manager step runs.
		mConn.commit();
		
		return rowsUpdated;
		
	}

	/**
	 * Writes each record as one row and returns an array aligned with the input: the address on
	 * success or duplicate, null when the insert failed. In add mode, checkForDuplicateNAPIs
	 * classifies the inputs first. In modify mode that check is skipped and the check array stays
	 * null, which the !pModifyOnly guard depends on. Rows inserted before a later failure stay
	 * committed.
	 */
	private String[] persistNAPIs(NAPI[] pClis, boolean pModifyOnly,
			LogTraceHelper mLTH) throws TPCServerException {
		try {
			// A null array is rejected as HWN020002E before a connection is taken.
			ParameterChecker.assertMandatoryParameter( 1, "pClis", pClis, mLTH );
        } catch ( MissingParameterException e ) {
            throw DiskMessageHelper.getTPCServerException( "HWN020002E", e.getMessage(), mLTH );
        }
        
        
		DBConnection mConn = ServiceUtils.getConnection();

		if (mConn == null) {
			throw DiskMessageHelper.getTPCServerException("HWN021800E",
					null, mLTH);
		}

		// check for duplicates
		int[] mCheckResult = (pModifyOnly) ? null
				: checkForDuplicateNAPIs(pClis, mConn);

		int mI = pClis.length;
		String[] mResult = new String[mI];
		// Attribute maps are built for all inputs up front; extractAttributes also sets a missing
		// status on the input object to UNKNOWN.
		Hashtable mAttribs[] = new Hashtable[mI];
		for (int bI = 0; bI < mI; bI++) {
			mAttribs[bI] = extractAttributes(pClis[bI]);
		}
		
		// Declared outside the loop so that the SQLException handler can name the record that
		// failed.
		int bI = 0;
		try {
			// process any input CLI not rejected by checkForDuplicateCLI
			// the CLI array index
			// is such that 0 <= bI <= mI
			for (bI = 0; bI < mI; bI++) {
				if(!pModifyOnly){
					// A duplicate keeps its stored row unchanged and reports its address.
					if (mCheckResult[bI] == CLI_CHECK_DUP) {
						mResult[bI] = pClis[bI].getNapiIP();
						continue;
					} 
					
					else if (mCheckResult[bI] == CLI_CHECK_RES_ERR) {
						// A resolution error rolls back and aborts the remaining inputs with
						// HWN021907E.
						mConn.rollback();
						mResult[bI] = null;
						throw DiskMessageHelper
								.getTPCServerException("HWN021907E",
										pClis[bI].getNapiIP(), mLTH);
					} 
					
					else if (mCheckResult[bI] == CLI_CHECK_URL_ERR) {
						// CLI_CHECK_URL_ERR is handled the same way as a resolution error.
						mConn.rollback();
						mResult[bI] = null;
						throw DiskMessageHelper
								.getTPCServerException("HWN021907E",
										pClis[bI].getNapiIP(), mLTH);
					}
				}
					
				// update the CLI in the database
				if (updateNAPI(pClis[bI], mConn, mLTH, mAttribs[bI]) > 0) {
					// update successful
					mResult[bI] = pClis[bI].getNapiIP();
					// An update that changed a row counts as success, and no insert is attempted.
					continue;
				}
				// We need to obtain the next NAPI autoid and put it on the CLI
				// that we're about to insert
				// in the database.
				mAttribs[bI].put(RegisteredNapi.getColumnInfo("NAPI_ID"),
						AutoIdentifier.getIdentifier(1, 1) + "");

				// it does not exist yet - INSERT

				if (new RegisteredNapi().insert(mConn, mAttribs[bI])) {
					// After AutoIdentifier supplies a new NAPI_ID in the attribute map, a
					// successful insert is committed at once.
					mResult[bI] = pClis[bI].getNapiIP();
					mConn.commit();
					// The new record is then registered with NAPIEventProcessor; a failure there
					// is only traced, and the row stays.
					try {
						NAPIEventProcessor.getInstance().addDataSource(
								new DataSource(DataSource.TYPE.NAPI, pClis[bI]));
					} catch (Exception exc) {
						mLTH.traceError(
								"Unable to register an event listener for NAPI "
										+ pClis[bI].getNapiIP() + ".", exc);
					}

				} else {
					// the insert failed
					mResult[bI] = null;
				}

			}

		} catch (SQLException pEx) {
			// Sets the failed slot to null, rolls back and throws HWN021802E. That
			// TPCServerException is not an SQLException, so the inner catch handles only a failing
			// rollback.
			mResult[bI] = null;
			mLTH.traceError("Database entity for " + pClis[bI].getNapiIP()
					+ " was not added because of " + pEx.getMessage(), pEx);
			try {
				mConn.rollback();
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx.getMessage(), pEx, mLTH);
			} catch (SQLException pEx2) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx2.getMessage(), pEx2, mLTH);
			}
		} finally {
			// The connection is closed on every path; a failing close throws HWN021802E.
			try {
				mConn.close();
			} catch (SQLException pEx) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx.getMessage(), pEx, mLTH);
			}
		}
		return mResult;

	}

	/**
	 * Turns a NAPI into a column map for insert or update. Most columns are added only when the
	 * field is set, so an update leaves the stored value of an unset field alone. PASSWORD and
	 * TRUST_STORE_PASSPHRASE are the exceptions: when unset they are written as empty strings.
	 */
	private Hashtable<ColumnInfo, Object> extractAttributes(NAPI bnapi) {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "extractAttributes", new Object[] { bnapi });
        Hashtable<ColumnInfo, Object> mResult = new Hashtable<ColumnInfo, Object> (); 
        try {
            // put all the non null values for the attributes of the object to be added into the hashtable
            if (bnapi.getNapiIP() != null) {
                mResult.put(RegisteredNapi.getColumnInfo( "IP_ADDRESS" ) , bnapi.getNapiIP());
            }
    
            if (bnapi.getSecondaryIP() != null) {
            	mResult.put(RegisteredNapi.getColumnInfo( "SECOND_IP_ADDRESS" ) , bnapi.getSecondaryIP());
            }

            if (bnapi.getThirdIP() != null) {
            	mResult.put(RegisteredNapi.getColumnInfo( "THIRD_IP_ADDRESS" ) , bnapi.getThirdIP());
            }
            
            if (bnapi.getDeviceType() != null) {
                mResult.put(RegisteredNapi.getColumnInfo( "DEVICE_TYPE" ) , bnapi.getDeviceType().toString());
            }
            
            if (bnapi.getDescription() != null) {
                mResult.put(RegisteredNapi.getColumnInfo( "DESCRIPTION" ) , bnapi.getDescription());
            }
            
            if (bnapi.getSoftwareLevel() != null) {
                mResult.put(RegisteredNapi.getColumnInfo( "SOFTWARE_LEVEL" ) , bnapi.getSoftwareLevel());
            }
            
            if (bnapi.getAuthenticationMechanism() != null) {
                mResult.put(RegisteredNapi.getColumnInfo( "AUTHENTICATION_MECHANISM" ) , bnapi.getAuthenticationMechanism());
            }
            
            if (bnapi.getUserId() != null) {
                mResult.put(RegisteredNapi.getColumnInfo( "USER_ID" ) , bnapi.getUserId()); 
            }
            
            // The value notNeeded, in any letter case, is stored as the encryption of an empty
            // string; getSoNASConnectionStatus uses that word for an empty passphrase.
            if (bnapi.getPassword() != null) {
            	String passw = bnapi.getPassword();
            	if(passw.equalsIgnoreCase("notNeeded"))
            		passw = "";
            	// If encryption fails, the column is left out of the map and the failure is
            	// traced.
            	try {
                    String bEncrypted = SRMCrypto.encrypt(passw);
                    mResult.put(RegisteredNapi.getColumnInfo( "PASSWORD" ) , bEncrypted);
                }
                catch (Exception pE) {
                    mLTH.traceError("Failed to encrypt password due to " + pE.getMessage(), pE);
                }
            } else {
            	mResult.put(RegisteredNapi.getColumnInfo( "PASSWORD" ) , "");
            }
            
            if (bnapi.getTrustStoreLocation() != null) {

            	// The key path is stored in the form returned by SoNASKeyUploadUtil.resolvePath;
            	// isKeyFileInUse compares against this stored text.
            	mResult.put(RegisteredNapi.getColumnInfo( "TRUST_STORE_LOCATION" ), 
						SoNASKeyUploadUtil.resolvePath(bnapi.getTrustStoreLocation()) );
            }
            String passphrase = bnapi.getTrustStorePassphrase();
            if (passphrase != null) {
            	if(passphrase.equalsIgnoreCase("notNeeded"))
            		passphrase = "";
            	try {
                    passphrase = SRMCrypto.encrypt(passphrase);
                    mResult.put(RegisteredNapi.getColumnInfo( "TRUST_STORE_PASSPHRASE" ), 
							passphrase);
                }
                catch (Exception pE) {
                    mLTH.traceError("Failed to encrypt password due to " + pE.getMessage(), pE);
                }
            } else {
            	mResult.put(RegisteredNapi.getColumnInfo( "TRUST_STORE_PASSPHRASE" ) , "");
            }

            if (bnapi.getDisplayName() != null) {
            	mResult.put(RegisteredNapi.getColumnInfo( "DISPLAY_NAME" ), 
						bnapi.getDisplayName());
            }
            
            if (bnapi.getProbingAgentId() != null) {
            	mResult.put(
						RegisteredNapi.getColumnInfo("PROBING_AGENT_ID"),
						""+bnapi.getProbingAgentId() );
            }
            if (bnapi.getDisplayName() != null) {
            	mResult.put(RegisteredNapi.getColumnInfo("DISPLAY_NAME"), 
						""+bnapi.getDisplayName());
            }
            
            
            // STATUS and STATUS_TIMESTAMP must not be null
            if (bnapi.getStatus() == null) {
                // Writes UNKNOWN back into the object, so callers see the defaulted status
                // afterwards.
                bnapi.setStatus(SSConnectionInfoStatus.UNKNOWN);
            }            
            mResult.put(RegisteredNapi.getColumnInfo( "STATUS") , Short.toString(bnapi.getStatus().toID()));
            // Each extraction stamps the current time, so an update also refreshes
            // STATUS_TIMESTAMP.
            mResult.put(RegisteredNapi.getColumnInfo( "STATUS_TIMESTAMP"), new Timestamp(System.currentTimeMillis()));
  
        }
        finally{
            mLTH.exit(mResult);
        }
        return mResult;        
	}


	/**
	 * Sets the status of each NAPI row linked to the given subsystem id through T_RES_NAPI2DEVICE;
	 * the parameters are the status id and the subsystem id.
	 */
	static final String UPDATE_SS_CONN_STATUS_SQL = new StringBuilder(
			"update t_res_registered_napi a").append(" set a.status = ?")
			.append(" where exists (").append(
					" select c.subsystem_id").append(
					" from t_res_napi2device b, t_res_storage_subsystem c").append(" where").append(
					" c.subsystem_id = ?").append(
					" and c.subsystem_id = b.device_id").append(
					" and b.napi_id = a.napi_id").append(")").toString();
	
	/**
	 * Sets the status of one NAPI row chosen by NAPI_ID.
	 */
	static final String UPDATE_IFS_CONN_STATUS_SQL = new StringBuilder("update t_res_registered_napi a")
	.append(" set a.status = ?").append(" where a.napi_id = ? ").toString();
	
	/**
	 * Sets DETECTABLE and UPDATE_TIMESTAMP of one subsystem row.
	 */
	static final String UPDATE_SS_DETECTABILITY_SQL = new StringBuilder(
			"update t_res_storage_subsystem ").append(
			"set detectable = ?, update_timestamp = ? where subsystem_id = ?")
			.toString();

	/**
	 * Stores a tested status and, when a NAPI row changed, the subsystem's detectability. Returns
	 * TRUE only when the status update touched a row. An SQLException is traced, rolled back and
	 * turned into FALSE instead of an exception.
	 */
	private Boolean persistNAPINSSDetectabilityStatus(NAPI napi)
			throws TPCServerException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "persistCLIStatus",
				new Object[] { napi });

		Boolean mResult = Boolean.FALSE;
		DBConnection mConn = null;
		DBPreparedStatement stmt;

		try {
			ParameterChecker.assertMandatoryParameter(1, "napi", napi, mLTH);
			mConn = ServiceUtils.getConnection();
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException("HWN021800E",
						null, mLTH);
			}
		
			int rowCount = 0;
			// IFS and SONAS records update their own row by id and are skipped when the object has
			// no id, giving rowCount 0; other types update each NAPI linked to the subsystem.
			if( napi.getDeviceType().equals(StorageSubsystemType.IFS) || napi.getDeviceType().equals(StorageSubsystemType.SONAS) ) {
				stmt = mConn.prepareStatement(UPDATE_IFS_CONN_STATUS_SQL);
				stmt.setShort(1, napi.getStatus().toID());
				if (napi.getCliId() != null) {
					stmt.setInt(2, napi.getCliId());
					rowCount = stmt.executeUpdate();
				}
			}			
			else {
				stmt = mConn.prepareStatement(UPDATE_SS_CONN_STATUS_SQL);
				stmt.setShort(1, napi.getStatus().toID());
				stmt.setInt(2, napi.getSubsystemId());
				rowCount = stmt.executeUpdate();
			}
			mResult = (rowCount == 0) ? Boolean.FALSE : Boolean.TRUE;	
			stmt.close();
			
			if (mResult.booleanValue()) {
				// DETECTABLE is 1 only when this status is SUCCESS and any secondary also reports
				// SUCCESS. Example: primary SUCCESS with secondary AUTHFAILED gives 0.
				String detectable = (napi.getStatus() == SSConnectionInfoStatus.SUCCESS ? "1"
						: "0");

				if (napi.getSecondaryNapi() != null
						&& napi.getSecondaryNapi().getStatus() != SSConnectionInfoStatus.SUCCESS) {
						detectable = "0";
				}
				// The detectability update uses the object's subsystem id and is committed
				// together with the status update; a zero row count skips both the second update
				// and the commit.
				stmt = mConn.prepareStatement(UPDATE_SS_DETECTABILITY_SQL);
				int i = 1;

				stmt.setShort(i++, Short.valueOf(detectable));
				stmt.setTimestamp(i++, SQLUtil.getTimestamp(mConn
						.getConnection()));
				stmt.setInt(i++, napi.getSubsystemId());
				stmt.executeUpdate();

				mConn.commit();
			}

		} 
		catch (MissingParameterException mpe) {
			throw DiskMessageHelper.getTPCServerException(
					"HWN020002E", mpe.getMessage(), mpe, mLTH);
		}
		 
		catch (SQLException pEx) {
			mResult = Boolean.FALSE;
			mLTH.traceError(
					"Status for " + napi.getNapiIP()
							+ " was not updated due to " + pEx.getMessage(), pEx);
			try {
				mConn.rollback();
			} catch (SQLException pEx2) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx2.getMessage(), pEx2, mLTH);
			}
		} 
		finally {
			if (mConn != null) {
				try {
					mConn.close();
				} catch (SQLException ignore) {
				}
			}
			mLTH.exit(mResult);
		}

		return mResult;

	}

	/**
	 * Deletes each address at once when it is not in use, and otherwise flags it PENDING_DELETION.
	 * A failure for one address is traced and the loop continues. Afterwards,
	 * cleanupPendingCLIDeletions retries every pending record, including ones left from earlier
	 * calls; an exception it throws leaves this method.
	 */
	public void deleteNAPIs(String[] pCliURLs) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "deleteCLIs",
				new Object[] { pCliURLs });

		try {
			try {
				ParameterChecker.assertMandatoryParameter( 1, "pCliURLs", pCliURLs, mLTH);
			} catch ( MissingParameterException e ) {
				throw DiskMessageHelper.getTPCServerException( "HWN020002E", e.getMessage(), e, mLTH);
			}
			for (int i = 0; i < pCliURLs.length; i++) {
				try {
					boolean bPendingDeletion = false;
					// process only flag deleted CLIs
					synchronized (stUsedCLIs) {
						// first, check if this cli is in use
						if (!stUsedCLIs.containsKey(pCliURLs[i])) {
							// not in use, so process it
							try {
								// The delete runs while holding the stUsedCLIs lock, so
								// registerCLIUsage cannot add a usage for the address while its
								// record is being removed. Any failure sends the address down the
								// pending path instead.
								processPendingCLIDeletion(pCliURLs[i]);
							} catch (Throwable bEX) {
								bPendingDeletion = true;
								stPendingCLIDeletions.add(pCliURLs[i]);
							}
						} else {
							// CLI in use, so mark it for deletion, but do not
							// remove it as it still might be used
							bPendingDeletion = true;
							// An address in use is only marked; deRegisterCLIUsage deletes it once
							// its count reaches zero.
							stPendingCLIDeletions.add(pCliURLs[i]);
						}
					}

					// Flagging writes the database status outside the lock and adds the resolved
					// address to the pending set.
					if (bPendingDeletion) {
						flagPendingCLIDeletion(pCliURLs[i]);
					}
				} catch (Throwable bEx) {
					mLTH.traceError("Not able to delete CLI " + pCliURLs[i]
							+ "because of :" + bEx.getMessage(), bEx);
				}
			}

			/*
			 * in case there might be CLIs marked for deletion that might have
			 * been not deleted by bad luck
			 */
			cleanupPendingCLIDeletions();
		} finally {
			mLTH.exit("null");
		}
	}

	/**
	 * gets the status of the CLI in db
	 * 
	 * @param pCliURL
	 * @return the status in db or SSConnectionInfoStatus.UNKNOWN if CLI does
	 *         not exist in db
	 */
	private short getNAPIStatusInDB(String pCliURL) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getDBCLIStatus",
				new Object[] { pCliURL });
		short mStatusInDB = SSConnectionInfoStatus.UNKNOWN.toID();
		DBConnection mConn = null;
		try {
			mConn = ServiceUtils.getConnection();
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}

			// Looks up the row by the address exactly as given, without resolving it.
			RegisteredNapi mRegCli = new RegisteredNapi();
			mRegCli.setIpAddress(pCliURL);
			if (mRegCli.retrieve(mConn)) {
				mStatusInDB = mRegCli.getStatus();
				mLTH.traceInfo("CLI " + pCliURL
						+ " has persisted status with value of " + mStatusInDB);
			} else {
				mLTH.traceInfo("No Database entity for CLI " + pCliURL
						+ ". Nothing to do.");
			}
		} catch (SQLException bSQLEx) {
			throw DiskMessageHelper.getTPCServerException(
					"HWN021802E", bSQLEx.getMessage(), bSQLEx, mLTH);
		} finally {
			if (mConn != null) {
				try {
					mConn.close();
				} catch (Exception e) {
				}
			}
			mLTH.exit(new Short(mStatusInDB));
		}

		return mStatusInDB;
	}

	/**
	 * Runs discovery for the given records and waits for it to finish. It resolves addresses,
	 * loads the stored records, traces any differences from the input, and hands the stored
	 * records with their ids to the discovery service. The method blocks in
	 * Router.waitForJobToComplete and returns the job status.
	 */
	public TPCAsyncResult discoverDevicesFromNAPI(NAPI[] napis) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"discoverDevicesFromCLI", (Object[]) null);
		TPCAsyncResult mReturn = null;
		try {
			// Get the NAPIDiscoveryDispatcher through ServiceRegistry for
			// performing discovery
			Object bObject = ServiceRegistry.bindLocal(
					"DiscoverService", IDiscover.class);
			// A missing DiscoverService binding is reported as HWN021908E.
			if (bObject == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021908E", null, mLTH);
			}
			
			// Check that the input NAPI objects and the corresponding NAPI objects in the DB are identical.
			napis = changeNapiArrayHostnameToIp(napis);
			NAPI[] bResult = null;
			
			int licenseInfo = -1;
	    	try {
				licenseInfo = TPCLUMInfo.getTPCLumInfo().getLicenseInfo();
			} catch (SQLException e) {
				if (TraceLogger.enableTrace) {
					TraceLogger.traceMessage(1,
							"licenseInfo", "<static init>",
					"unable to obtain license info");
					TraceLogger.exception(Server.class.getName(),
							"<static init>", e);
				}
			}
			
			final int LICENSE_INFO = licenseInfo;
	    	final boolean SE_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCSEBM);
	    	final boolean DATA_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCDATABM);

			// Pair each primary NAPI address with the address of its secondary NAPI
	    	if( (napis != null) && (napis.length > 0) && (napis[0].getSecondaryNapi() != null) ) {
				// The pair lookup is chosen only when the first record has a secondary; all
				// records then use it, with index 1 left null for records without one. IFS
				// secondaries are dropped or given the console address by the same licence rule as
				// in addNAPIs.
				ArrayList<String[]> napiIPs = new ArrayList<String[]>();
				for( NAPI paramNapi : napis ) {
					if(paramNapi.getDeviceType().equals(StorageSubsystemType.IFS)){
						if(paramNapi.getSecondaryNapi() != null){
							if(!SE_LICENSED && !DATA_LICENSED){
								paramNapi.setSecondaryNapi(null);
							}else{
								setConsoleIPInNAPI(paramNapi);
							}
						}
					}
					String[] ips = new String[2];
					ips[0] = paramNapi.getNapiIP();
					if( paramNapi.getSecondaryNapi() != null ) {
						ips[1] = paramNapi.getSecondaryNapi().getNapiIP();
					}
					napiIPs.add(ips);
				}
				bResult = getNAPIs( napiIPs );
			} else {
				// When the first record has no secondary, a plain address list is used and
				// secondaries of later records are not loaded.
				ArrayList<String> napiIPs = new ArrayList<String>();
				for( NAPI paramNapi : napis ) {
					napiIPs.add(paramNapi.getNapiIP());
				}
				bResult = getNAPIs( napiIPs.toArray(new String[] {}) );
			}
			
			//Loop and check the persisted NAPI data against the supplied napis
			for( NAPI paramNapi : napis ) {
				// Each input is compared with the first stored record that has the same trimmed
				// address, ignoring case. A difference in matches(), trust store location or
				// passphrase only writes a warning, and discovery still runs with the stored
				// records.
				for( NAPI dbNapi : bResult ) {
					if( paramNapi.getNapiIP().trim().equalsIgnoreCase(dbNapi.getNapiIP().trim()) ) {
						if( !paramNapi.matches(dbNapi) ||
							(paramNapi.getTrustStoreLocation() == null && dbNapi.getTrustStoreLocation() != null) ||
							(paramNapi.getTrustStoreLocation() != null && !paramNapi.getTrustStoreLocation().equalsIgnoreCase(dbNapi.getTrustStoreLocation())) ||
							(paramNapi.getTrustStoreLocation() != null && (paramNapi.getTrustStorePassphrase() == null ? dbNapi.getTrustStorePassphrase() != null : !paramNapi.getTrustStorePassphrase().equals(dbNapi.getTrustStorePassphrase()))) ||
							(paramNapi.getTrustStoreLocation() == null && dbNapi.getTrustStorePassphrase() != null) ) {
							mLTH.traceWarning("The DB NAPI object is different from the input parameter NAPI object \nDB NAPI:" + dbNapi + "\nPARAM NAPI:" + paramNapi );
						}
						break;
					}
				}
			}
			
			IDiscover bProxy = (IDiscover) bObject;
			Hashtable<String, Object> mParams = new Hashtable<String, Object>();
			// Add the NAPI into STateObject
			List<NAPI> napiList = new ArrayList();
			// Ids come from the stored rows; the input objects are not what the job receives.
			napiList = populateNAPIIDs(bResult);
			mParams.put("NAPI", napiList);
			mParams.put("SCANNER", "CD1");
			// Call the discover API from NAPIDiscoveryDispatcher
			String mJob = bProxy.discover("NAPIDiscoveryDispatcher", mParams);
			// Blocks the caller until the job finishes, then reads its final status.
			Router.getRouter().waitForJobToComplete(mJob);
			mReturn = bProxy.getJobStatus(mJob);			
		} 
		finally {
			mLTH.exit(mReturn);
		}		
		return mReturn;
	}
	
	/**
	 * Runs discovery over every registered record not pending deletion.
	 */
	public TPCAsyncResult discoverDevicesFromNAPI() throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"discoverDevicesFromCLI", (Object[])null);
		TPCAsyncResult mReturn = null;

		NAPI[] napis = NAPIManager.getNAPIManager().getNAPIs();
		mReturn = discoverDevicesFromNAPI(napis);
		
		mLTH.exit(mReturn);		
		return mReturn;
	}

	/**
	 * Marks one record as PENDING_DELETION, in memory and in the database. The resolved address is
	 * added to the pending set before any database work, so it stays pending even if the update
	 * fails.
	 */
	private void flagPendingCLIDeletion(String pCliURL)
			throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"flagPendingCLIDeletion", new Object[] { pCliURL });

		pCliURL = getIpAddressFromHostname(pCliURL);

		DBConnection mConn = null;
		try {
			// mark the cli as "to be deleted" in database and in memory

			stPendingCLIDeletions.add(pCliURL);

			mConn = ServiceUtils.getConnection();
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			RegisteredNapi mRegCli = new RegisteredNapi();
			mRegCli.setIpAddress(pCliURL);
			// Only an existing row is updated, using a fresh object that carries just the address,
			// the status and the current timestamp.
			if (mRegCli.retrieve(mConn)) {
				mRegCli = new RegisteredNapi();
				mRegCli.setIpAddress(pCliURL);
				mRegCli.setStatus(SSConnectionInfoStatus.PENDING_DELETION
						.toID());
				mRegCli.setStatusTimestamp(new Timestamp(System
						.currentTimeMillis()));
				mRegCli.update(mConn);
				mConn.commit();
				mLTH.traceInfo("NAPI " + pCliURL + " are set to PENDING_DELETION");
			} else {
				mLTH.traceInfo("No Database entity for NAPI " + pCliURL
						+ ". Nothing to do.");
			}
		} catch (SQLException bSQLEx) {
			throw DiskMessageHelper.getTPCServerException(
					"HWN021802E", bSQLEx.getMessage(), bSQLEx, mLTH);
		} finally {
			if (mConn != null) {
				try {
					mConn.close();
				} catch (Exception e) {
				}
			}
			mLTH.exit("null");
		}
	}

	/**
	 * process all pending delete CLIs
	 */
	public void cleanupPendingCLIDeletions() {
		// Reloads every PENDING_DELETION row into the pending set, so that flags stored in the
		// database are picked up again. It then deletes each pending address that has no usage
		// count. A missing connection makes it return silently, and an SQLException is only
		// traced.
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"processPendingCLIDeletion", (Object[])null);

		DBConnection mConn = null;
		RegisteredNapi.RegisteredNapiCursor mCLICursor = null;
		try {
			mConn = ServiceUtils.getConnection();
			if (mConn == null) {
				return;
			}

			Hashtable<ColumnInfo, String> mWhereClause = new Hashtable<ColumnInfo, String> ();
			mWhereClause.put(TResRegisteredNapiTable.getColumnInfo("STATUS"), Short.toString(SSConnectionInfoStatus.PENDING_DELETION.toID()));
			mCLICursor = RegisteredNapi.getCursor(mConn, mWhereClause, null);
			RegisteredNapi bRegisteredNAPI = null;
			String bCLIServiceURL = null;
			while (mCLICursor.next()) {
				bRegisteredNAPI = mCLICursor.getObject();
				bCLIServiceURL = bRegisteredNAPI.getIpAddress();
				stPendingCLIDeletions.add(bCLIServiceURL);
			}
			// The cursor is closed and cleared before deletions start, so the finally block does
			// not close it a second time.
			mCLICursor.close();
			mCLICursor = null;
			mConn.commit();

			// refresh list
			HashSet bCLIsToDelete = new HashSet(stPendingCLIDeletions);
			// Iterates over a copy because processPendingCLIDeletion removes entries from the
			// shared set during the loop.
			Iterator bDelCLIIter = bCLIsToDelete.iterator();
			while (bDelCLIIter.hasNext()) {
				bCLIServiceURL = (String) bDelCLIIter.next();
				// The usage check and the delete run under the same lock as in deleteNAPIs; a
				// TPCServerException from one delete is not caught here and ends the loop.
				synchronized (stUsedCLIs) {
					if (!stUsedCLIs.containsKey(bCLIServiceURL)) {
						processPendingCLIDeletion(bCLIServiceURL);
					}
				}
			}
		} catch (SQLException bEx) {
			mLTH.traceError(bEx.getMessage(), bEx);
		} 
		finally {
			if (mCLICursor != null) {
				try {
					mCLICursor.close();
				} catch (Exception e) {
				}
			}
			if (mConn != null) {
				try {
					mConn.close();
				} catch (Exception e) {
				}
			}

			mLTH.exit("null");
		}
	}

	/**
	 * Deletes one record: it deregisters the event source, marks the linked subsystems as missing,
	 * deletes the NAPI row and commits, then drops the address from the pending set and
	 * stConcurrentAccess. Any failure after the connection is obtained is rolled back and surfaces
	 * as HWN021802E.
	 */
	private void processPendingCLIDeletion(String pCliURL)
			throws TPCServerException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"processPendingCLIDeletion", new Object[] { pCliURL });

		// The pending-set entry removed at the end is this resolved form of the address.
		pCliURL = getIpAddressFromHostname(pCliURL);

		DBConnection mConn = null;

		try {
			try {
				ParameterChecker.assertMandatoryParameter( 1, "pCliURLs", pCliURL, mLTH);
			} catch ( MissingParameterException e ) {
				throw DiskMessageHelper.getTPCServerException( "HWN020002E", e.getMessage(), e, mLTH );
			}

			try {
				mConn = ServiceUtils.getConnection();
				// Delete stuff for the given CLIURL
				if (mConn == null) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021800E", null, mLTH);
				}

				try {
					RegisteredNapi mRegCli = new RegisteredNapi();
					mRegCli.setIpAddress(pCliURL);
					// A missing row is not an error; the commit and the removal from the in-memory
					// sets still happen.
					if (mRegCli.retrieve(mConn)) {
						try {
							NAPIEventProcessor.getInstance().removeDataSource(
									new DataSource(DataSource.TYPE.NAPI,
											mRegCli), null);
						} 
						catch (Exception exc) {
							mLTH.traceError(
									"Unable to deregister event listener for NAPI "
											+ mRegCli.getIpAddress() + ".", exc);
						}
						// Device ids are collected and the result set is closed before
						// markDevicesAsMissing runs its own updates on the same connection.
						if (mRegCli.getNapiId() > 0) {
							List<Integer> bDeviceIds = new ArrayList<Integer>();
							DBPreparedStatement bPS = mConn.prepareStatement("select device_id from t_res_napi2device where napi_id = ?");
							bPS.setInt(1, mRegCli.getNapiId());
							DBResultSet bRS = bPS.executeQuery();
							while (bRS.next()) {
								bDeviceIds.add(bRS.getInt(1));
							}
							bRS.closeAll();
							int[] mMissing = markDevicesAsMissing(mConn, pCliURL, bDeviceIds);
							mLTH.traceInfo("Marked " + Integer.toString(mMissing[0]) + " subsystems as missing.");
						}

						// A delete count of 0 after a successful retrieve is only traced as a
						// warning.
						if (mRegCli.delete(mConn) > 0) {
							mLTH.traceInfo("Database entity for CLI "
									+ pCliURL + " deleted");
						} else {
							// Something strange happened!!
							mLTH.traceWarning("Logic error. CLI entity was found on retrieve but not on delete.");
						}
					} else {
						mLTH.traceInfo("No Database entity for CLI " + pCliURL
								+ ". Nothing to do.");
					}
					mConn.commit();
					stPendingCLIDeletions.remove(pCliURL);
					stConcurrentAccess.remove(pCliURL);
					mLTH.traceInfo("CLI " + pCliURL + " deleted.");

				} 
				catch (Exception e) {
					mLTH.traceError(
							"Failed to delete database entity for CLI"
									+ pCliURL + ".Rolling back", e);
					// Rolls back the partial work, then rethrows so that the outer handler wraps
					// the error as HWN021802E.
					mConn.rollback();
					throw e;
				}

			}
			 
			catch (Exception e) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", e.getMessage(), e, mLTH);
			}

		} 
		finally {
			try {
				if(mConn != null) {
					mConn.close();
				}
			} catch(SQLException ignore) {}
			mLTH.exit((Object)null);
		}
	}

	// Marks the subsystems with the given ids as not detectable and records the
	// change for the change detection and the event monitor
	private int [] markDevicesAsMissing(DBConnection pConn,String pCliURL, List<Integer> deviceIds) 
							throws SQLException {

		//		   Update Subsystem Table by marking DETECTABLE field as 0
		Hashtable mParameters = new Hashtable(2);
		HashMap<String,List<String>> mTouchedEntities=new HashMap<String,List<String>>();
		// Only mRc[0], the number of rows set to DETECTABLE 0, is filled; the other three slots
		// stay 0.
		int [] mRc = new int[4];
		Vector<String> list = new Vector<String>();
		
		// Each device id is an int appended into the SQL text, so the parameter map passed with it
		// stays empty.
		for (int deviceId : deviceIds) {
			// for subsystem
			String mSqlStringSTS =  new StringBuilder().append("UPDATE ")
			.append(TResStorageSubsystemTable.getTablename()).append(" SET ") 
			.append("DETECTABLE").append("=0").append(" WHERE ") 
			.append("SUBSYSTEM_ID").append(" = ").append(deviceId).toString();

			mRc[0] += ComplexQuery.sqlUpdate(pConn,mSqlStringSTS,mParameters);
			list.add(String.valueOf(deviceId));
		}

		// Store the relevant information to update the events/history
		mTouchedEntities.put(TResStorageSubsystemTable.getTablename(), list);

		// Inform the EventMonitor to update the model with the changed entries
		if (!mTouchedEntities.isEmpty()) {
			// The map already holds the subsystem table key at this point, so this block runs even
			// for an empty id list.
			String pProcessID = PROCESSID_PREFIX+getUniqueNumberString();
			ChangeDetection mChangeDetection = new ChangeDetection(pConn);
		    mChangeDetection.complete(pConn, mTouchedEntities, pProcessID);
		    // update event monitor model
			Processor.getEventMonitorProxy().handleModelUpdate(pProcessID);
		}

		// Commits only when the connection is not in auto-commit mode.
		if (!pConn.getAutoCommit()) {
	        pConn.commit();
	     }

		return mRc;
	}

	/**
	 * If any address cannot be resolved, every record is reported as UNKNOWNHOST and nothing is
	 * tested; records resolved before the failure have already been changed in place.
	 */
	public SSConnectionInfoStatus[] testSSConnection(NAPI[] ss) throws TPCServerException, TPCRemoteException{
		try{
			ss = changeNapiArrayHostnameToIp( ss );
		} catch(TPCServerException ex){
			SSConnectionInfoStatus[] mResults = new SSConnectionInfoStatus[ss.length];
			for( int i=0; i<mResults.length; i++ ) {
				mResults[i] = SSConnectionInfoStatus.UNKNOWNHOST;
			}
			return mResults; 
		}
		// Passes the resolved records to the parallel test, with the flag set to true.
		return this.testSSConnection(ss, true);
	}
	
	/**
	 * Tests the records in parallel, one task per record, and each task writes its status to the
	 * database. The result array is aligned with the input and starts as UNKNOWN, which is what a
	 * task that fails, times out or is interrupted leaves behind.
	 */
	public SSConnectionInfoStatus[] testSSConnection(NAPI[] subsystems, boolean mHardTimeLimit) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "testSSConnection(NAPI[])", null);

		final SSConnectionInfoStatus[] mResults = new SSConnectionInfoStatus[subsystems.length];

		for (int i = 0; i < mResults.length; i++) {
			mResults[i] = SSConnectionInfoStatus.UNKNOWN;
		}

		final int MAX_THREADS = 5;
		// Per-record timeout read from configuration, 60000 ms by default.
		final int confTimeout = DiskManagerConfigSvc.getIntConfigValue("NAPI.Timeout.TestConnection", 60*1000);// 60s default
		final int numTasks = subsystems.length;
		final double load = 0.51;
		// Uses at most five threads, about one per two records: 3 records give ceil(1.53) = 2
		// threads, and 10 records give min(5, 6) = 5. An empty array gives 0 threads, which
		// Executors.newFixedThreadPool rejects with IllegalArgumentException.
		final int numThreads = Math.min(MAX_THREADS, (int) Math.ceil((double) numTasks * load));
		ExecutorService executor = Executors.newFixedThreadPool(numThreads);
		Collection <Callable<SSConnectionInfoStatus>> tasks = new ArrayList();
		try {
			//overall waiting so wait for a maximum(!) of the time we fully expect to need
			final int timeout = confTimeout;
			for (int i = 0; i < numTasks; i++) {
				final NAPI subsystem = subsystems[i];
				tasks.add(new Callable<SSConnectionInfoStatus>() {
					public SSConnectionInfoStatus call() throws Exception {
						return testSSConnection(subsystem, timeout);
					}
				});
			}
			// The overall deadline is one timeout per round of tasks, plus one: 3 records on 2
			// threads at 60000 ms give 60000 * (1 + 1) = 120000 ms, and 10 records on 5 threads
			// give 180000 ms. invokeAll returns the futures in task order and cancels tasks still
			// running at the deadline.
			List<Future<SSConnectionInfoStatus>> results = executor.invokeAll(tasks, confTimeout * (numTasks / numThreads + 1), TimeUnit.MILLISECONDS);
			for (int i = 0; i < numTasks; i++) {
				Future<SSConnectionInfoStatus> result = results.get(i);
				// A cancelled future means its task missed the deadline, and its slot is set to
				// UNKNOWN; an ExecutionException is traced and also leaves UNKNOWN.
				if (!result.isCancelled()) {
					try {
						// Return status of testSSConnection call to subsystem 
						mResults[i] = result.get();					
					} catch (ExecutionException e) {
						// Log error from exception but continue processing for more remaining results
						mLTH.traceError("Error executing the testSSConnection task.", e.getCause());
					} 
				} else {					
					// Set status as unknown if results are not fetched for any of the subsystems					
					mResults[i] = SSConnectionInfoStatus.UNKNOWN;
				}
			}
		} catch (InterruptedException e) {
			// An interrupt while waiting leaves the unfilled slots at UNKNOWN.
			mLTH.traceError("Error executing the testSSConnection.", e);
		} finally {
			// shutdown lets running tasks finish and accepts no new ones; it does not wait for
			// them.
			executor.shutdown();
			mLTH.exit(null);
		}
		return mResults;
	}

	/**
	 * Chooses the check by device type and stores the outcome on the object and in the database.
	 * Types without a branch keep UNKNOWN, and that status is still stored.
	 */
	public SSConnectionInfoStatus testSSConnection(NAPI napi, int timeout) {
		SSConnectionInfoStatus mResult = SSConnectionInfoStatus.UNKNOWN;
		
		final StorageSubsystemType type = napi.getDeviceType();
		if (type == StorageSubsystemType.DS8K) {
			// Routine to check DS8000 Connection
			mResult = getDSConnectionStatus(napi, timeout);
		} 
		else if (type == StorageSubsystemType.SVC || 
				type == StorageSubsystemType.SVC4 || 
				type == StorageSubsystemType.SVC5 || 
				type == StorageSubsystemType.SVC6 || 
				type == StorageSubsystemType.STORWIZE){
			// Routine to check SVC Connection
			mResult = getSVCConnectionStatus(napi, timeout);
		} 
		else if(type == StorageSubsystemType.XIV) {
			mResult = getXIVConnectionStatus(napi, timeout);
		}else if(type == StorageSubsystemType.SONAS) {
			mResult = getSoNASConnectionStatus(napi, timeout);
		}else if(type == StorageSubsystemType.IFS) {
				// IFS records are checked like SVC on the primary. Only when that check succeeds
				// and a secondary exists is the console address read, the secondary checked with
				// the SoNAS method and its status stored.
				mResult = getSVCConnectionStatus(napi, timeout);
				if(napi.getSecondaryNapi() != null && mResult == SSConnectionInfoStatus.SUCCESS) {
					setConsoleIPInNAPI( napi );
					napi.getSecondaryNapi().setStatus(getSoNASConnectionStatus(napi.getSecondaryNapi(), timeout));
					persistNAPINSSDetectabilityStatus(napi.getSecondaryNapi());
				}
				
		}
		// Status and detectability are written for every type, including failures.
		napi.setStatus(mResult);
		persistNAPINSSDetectabilityStatus(napi);
		return mResult;
	}

	/**
	 * Runs the external process ep_xiv_napi with operation connecttest. A failure progress code is
	 * mapped to a status: the three login codes give AUTHFAILED, CONNECTION_REFUSED gives
	 * CONNFAILED, and anything else gives UNKNOWN. Exceptions from the process manager are not
	 * caught.
	 */
	private SSConnectionInfoStatus getXIVConnectionStatus(NAPI napi, int timeout) {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getXIVConnectionStatus", (Object[]) null);
		SSConnectionInfoStatus status = SSConnectionInfoStatus.SUCCESS;
		
		final int INVALID_USERNAME = 1001;
		final int INVALID_PASSWORD = 1002;
		final int INVALID_LDAP_USERNAME = 1003;
		final int CONNECTION_REFUSED = 146;

		try {
			String xivIP = napi.getNapiIP();
			// For the test connect step, we need to run the XIV external process
			// Setting the required parameters for the test connect step.
			String userName = napi.getUserId();
			Properties inputParams = getXIVParams( napi, "connecttest" );
			GenericNAPIExternalProcess ep = new GenericNAPIExternalProcess(napi, "ep_xiv_napi", inputParams);
			
			// Setting the external process parameters.
			String devHome = System.getProperty("tsnm.baseDir");
			// The job id embeds the current time in milliseconds, so tests started in different
			// milliseconds use distinct input files.
			String jobID = "xivtestConnection" + System.currentTimeMillis();
			String inputFile = jobID + "_input.txt";
			String baseDir = devHome + File.separator + "log";
			ep.setExecFilePath(baseDir);
			ep.setJobId(jobID);
			ep.setSubJobId("101");
			ep.setProcessInputFilename(inputFile);
			ep.setWorkingDir(baseDir);
			ep.setProcessId(1);
			ep.setPriority(2);
			// The per-record timeout bounds the whole external process run.
			ep.setOverallTimeout(timeout);

			// Running the external process.
			ExternalProcessMgr epm = ExternalProcessMgr.getInstance();
			EPStatus epStatus = epm.runProcess(ep);

			// Trying to process the error response from the external process.
			if( epStatus.getStatus() != EPStatus.SUCCESS )
			{
			int progress = epStatus.getProgress();
			switch( progress ) {
				case INVALID_USERNAME:
				case INVALID_PASSWORD:
				case INVALID_LDAP_USERNAME:
				{
					mLTH.traceInfo("Invalid authentication to XIV " + xivIP + " " + userName);
					status = SSConnectionInfoStatus.AUTHFAILED;
					break;
				}
				case CONNECTION_REFUSED: {
					mLTH.traceInfo("Connection to XIV refused: " + xivIP);
					status = SSConnectionInfoStatus.CONNFAILED;
					break;
				}
				default: {
					mLTH.traceInfo("Unknown error while connecting to XIV " + xivIP);
					status = SSConnectionInfoStatus.UNKNOWN;
				}
			}
		} else {
			mLTH.traceInfo("Connection test succeeded to " + xivIP);
			status = SSConnectionInfoStatus.SUCCESS;
		}
		// The job's working and EPM files are removed after a normal run; an exception skips the
		// cleanup.
		cleanupEPFiles(baseDir, ep.getWorkingDir(), jobID);
	} finally {
		mLTH.exit(status);
	}
	return status;
	}
	/**
	 * Connects to a SoNAS record through RXAAdapter. Unless the key option is USE_PASSWORD, a set
	 * key location is resolved as the private key, keys may be uploaded first, and an empty
	 * passphrase becomes notNeeded. A nonzero connect result or an exception turns into a failed
	 * status, and only NAPIConnectionException supplies its own code.
	 */
	private SSConnectionInfoStatus getSoNASConnectionStatus(NAPI napi, int timeout) {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getSoNASConnectionStatus", (Object[]) null);
		SSConnectionInfoStatus status = SSConnectionInfoStatus.SUCCESS;
		String ipAddress = napi.getNapiIP();
		String userName = napi.getUserId();
		String passphrase = napi.getTrustStorePassphrase();
		String password = napi.getPassword();
		String privateKey = null;

		CommInterface sonasConnection = null;
		try {
			// With USE_PASSWORD the private key stays null and the password alone is used for the
			// connection.
			if( napi.getSshKeysInfo().getUploadSshKeysType() != UploadSshKeysType.USE_PASSWORD.value() ) {
				if((napi.getTrustStoreLocation() != null) && (!napi.getTrustStoreLocation().equals(""))) {
					privateKey = SoNASKeyUploadUtil.resolvePath(napi.getTrustStoreLocation());
					if((napi.getSshKeysInfo() != null)){
						checkAndUploadKeysForSoNAS(napi, mLTH);
					}
				}
				// notNeeded is the same word that extractAttributes stores as an empty passphrase.
				if((passphrase==null) || (passphrase.equals(""))){
					passphrase = "notNeeded";
				}
			}
			
			sonasConnection = new RXAAdapter((short)8, ipAddress, userName, password, privateKey, passphrase, timeout, true, new DeviceLogWrapper(false), new DeviceLogWrapper(true));
			if( sonasConnection.specificConnect((short) 8) != 0) {
				status = SSConnectionInfoStatus.getStatus((short)5);
			}
		} catch(NAPIConnectionException e){
			mLTH.traceError("Connection failed." + ipAddress, e);
			status = SSConnectionInfoStatus.getStatus(e.getRc());
		}
		catch (Exception e) {
			mLTH.traceError("Connection failed." + ipAddress, e);
			status = SSConnectionInfoStatus.getStatus((short)9);
		} finally {
			// The connection is closed only when the status is a success, which requires that
			// connect returned 0.
			if(status.isSuccess()){
				sonasConnection.disconnect();
			}
			mLTH.exit(status);
		}
		return status;
	}
	
    /**
     * Validates a SONAS record with SoNASConnectionInfoChecker, which can throw
     * NAPIConnectionException; other types are not checked.
     */
    private void checkKeysForSoNAS(NAPI pCli, LogTraceHelper mLTH) throws NAPIConnectionException {
    	StorageSubsystemType deviceType = pCli.getDeviceType();
    	if (deviceType == StorageSubsystemType.SONAS) {
    		SoNASConnectionInfoChecker.check(pCli);
    	}
    }	
    
    /**
     * Deletes the contents depth first and then the directory itself. The return value reflects
     * only the last delete, so a file that could not be removed shows up as false through the
     * non-empty directory.
     */
    private boolean deleteDirectory(File directory) {
        if(directory != null && directory.exists()){
            File[] files = directory.listFiles();
            for(File file : files){
                if(file.isDirectory()){
                    deleteDirectory(file);
                }else{
                    file.delete();
                }
            }
        }
        return directory.delete();
    }
	
	private void cleanupEPFiles( String baseDir, String workingDir, String jobID ) {
		File workDir = new File( workingDir );
		deleteDirectory( workDir );
		
		// File.delete removes this EPM job directory only when it is already empty.
		File baseD = new File( baseDir + File.separator + "EPM" + File.separator + jobID );
		if(baseD.exists()){
			baseD.delete();
		}
	}
	
	/**
	 * Builds the input properties for the XIV process: ip1 falls back to the cluster address when
	 * no NAPI address is set, and ip2 and ip3 are added only when present.
	 */
	private Properties getXIVParams(NAPI napi, String op) {
		Properties params = new Properties();
		params.put( "debug", "MAX" );
		// fall back to the cluster address when no NAPI IP is set
		params.put( "ip1", napi.getNapiIP() == null ? napi.getClusterIpAddress() : napi.getNapiIP() );
		params.put( "username", napi.getUserId() );
		params.put( "operation", op );
		if( napi.getSecondaryIP() != null ) {
			params.put( "ip2", napi.getSecondaryIP() );
		}
		if( napi.getThirdIP() != null ) {
			params.put( "ip3", napi.getThirdIP() );
		}
		return params;
	}
	
	/**
	 * Checks an SVC-family record by opening an SSH session with the resolved private key path and
	 * running one echo command, whose output is only printed. The status stays SUCCESS unless an
	 * exception occurs, and NAPIConnectionException supplies its own code.
	 */
	private SSConnectionInfoStatus getSVCConnectionStatus(NAPI napi, int timeout) {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getSVCConnectionStatus", (Object[])null);
		SSConnectionInfoStatus status = SSConnectionInfoStatus.SUCCESS;

		String ipAddress = napi.getNapiIP();
		String privateKey = SoNASKeyUploadUtil.resolvePath(napi.getTrustStoreLocation());

		String userName = napi.getUserId();
		String passphrase = napi.getTrustStorePassphrase();

		NAPISVCConnection svcConnection = new NAPISVCConnection();
		SecureSession ssh = null;
		
		try {
			// Key upload applies only to the types listed in checkAndUploadKeysForSVC and is
			// skipped for EXISTING_KEYS.
			if(napi.getSshKeysInfo() != null) {
				checkAndUploadKeysForSVC(napi, mLTH);
			}

			ssh = svcConnection.openSession(ipAddress, privateKey, userName, passphrase, timeout);
			if ( ssh != null ) {
			   // check connection
			   SecureProcess sp = ssh.executeCommand("echo $SVC_PRODUCT_ID");
			   if (sp != null ) {
				   String output = sp.getStandardOutput();
				   if (output != null) {
					   output = output.trim();
					   if (output.length() > 0) {
						   System.out.println("Identifying " + output);
					   }
				   }
			   }
			}  
		} 
		catch (NAPIConnectionException e) {
			mLTH.traceError("Connection failed." + ipAddress, e);
			status = SSConnectionInfoStatus.getStatus(e.getRc());
		} catch (Exception e) {
			mLTH.traceError("Connection failed." + ipAddress, e);
			status = SSConnectionInfoStatus.getStatus((short)9);
		}
		finally {
			// The session is closed in every case once it was opened.
			if (ssh != null) {
            	ssh.disconnect();
            	ssh = null;
             }
			mLTH.exit(status);
		}

		return status;
	}

	/**
	 * Runs DS_CLI_ExternalProcess as a connection test and maps its failure progress code: -5001
	 * to -5004 give AUTHFAILED, -5000 gives UNKNOWNHOST, -5005 gives ESSNINOTAVAILABLE, and
	 * anything else gives UNKNOWN.
	 */
	private SSConnectionInfoStatus getDSConnectionStatus(NAPI napi, int timeout)
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"getDSConnectionStatus", (Object[])null);
		SSConnectionInfoStatus status = SSConnectionInfoStatus.SUCCESS;
		Request r = new Request(-1, Long.toString(System
				.currentTimeMillis()), null, null, false, false, true, null,
				-1, -1, "dsTestConnection");
		JobInfo ji = new JobInfo();
		//		 Test connection: Run a simple command against the ESSNI client
		try {
			DS_CLI_ExternalProcess ep = new DS_CLI_ExternalProcess(r, napi, ji,"NAPI Test connection");
			// add as highest priority
			ep.setPriority(2);
			ep.setOverallTimeout(timeout);
			
			// Running the test connection process.
			ExternalProcessMgr epm = ExternalProcessMgr.getInstance();
			EPStatus epStatus = epm.runProcess(ep);

			// Trying to process the error response from the external process.
			if( epStatus.getStatus() != EPStatus.SUCCESS )
			{
				int progress = epStatus.getProgress();
				switch( progress ) {
				case -5001: {
					mLTH.traceInfo("Unidentified authentication error.");
					status = SSConnectionInfoStatus.AUTHFAILED;
					break;
				}
				case -5002: {
					mLTH.traceInfo("This ESSNI account is locked.");
					status = SSConnectionInfoStatus.AUTHFAILED;
					break;
				}
				case -5003: {
					mLTH.traceInfo("Username provided was incorrect.");
					status = SSConnectionInfoStatus.AUTHFAILED;
					break;
				}
				case -5004: {
					mLTH.traceInfo("Password provided was incorrect.");
					status = SSConnectionInfoStatus.AUTHFAILED;
					break;
				}
				case -5000: {
					mLTH.traceInfo("Host provided could not be found.");
					status = SSConnectionInfoStatus.UNKNOWNHOST;
					break;
				}
				case -5005: {
					mLTH.traceInfo("Connection to ESSNI service refused.");
					status = SSConnectionInfoStatus.ESSNINOTAVAILABLE;
					break;
				}
				case -5006: {
					mLTH.traceInfo("Unidentified connection error");
					status = SSConnectionInfoStatus.UNKNOWN;
					break;
				}                
				default: {
					mLTH.traceInfo("Unknown error code");
					status = SSConnectionInfoStatus.UNKNOWN;
				}
				}
			} else {
				mLTH.traceInfo("Connection test succeeded to " + napi.getNapiIP());
				status = SSConnectionInfoStatus.SUCCESS;
			}
			// Cleanup uses the process's own working directory and job id under tsnm.baseDir/log.
			String devHome = System.getProperty("tsnm.baseDir");
			String baseDir = devHome + File.separator + "log";
			cleanupEPFiles(baseDir, ep.getWorkingDir(), ep.getJobId());
		} 
		finally {
			mLTH.exit(status);
		}

		return status;
	}

	/**
	 * Returns the IP_ADDRESS values, not the numeric NAPI_IDs, of every row not pending deletion,
	 * in cursor order.
	 */
	public String[] getNAPIIDs() throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper
				.entry(this, "getCLIIDs", null);
		String[] mResult = null;
		DBConnection mConn = ServiceUtils.getConnection();
		try {
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			Vector mIDs = new Vector();
			RegisteredNapi.RegisteredNapiCursor mCursor = null;
			try {
				mCursor = RegisteredNapi.getCursor(mConn, null, null);
				if (mCursor == null) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021906E", null, mLTH);
				}
				while (mCursor.next()) {
					// retrieve the RegisteredCLI database object
					RegisteredNapi bRegisteredNapi = mCursor.getObject();
					if (bRegisteredNapi == null) {
						throw DiskMessageHelper.getTPCServerException(
								"HWN021906E", null, mLTH);
					}
					if (bRegisteredNapi.getStatus() != SSConnectionInfoStatus.PENDING_DELETION
							.toID()) {
						mIDs.add(bRegisteredNapi.getIpAddress());
						mLTH.traceInfo("CLI ID " + bRegisteredNapi.getIpAddress() + " was retrieved");
					}
					else {
						mLTH.traceInfo("CLI ID " + bRegisteredNapi.getIpAddress() + " was skipped because of deletion pending");
					}
				}
			} 
			catch (SQLException pEx) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021802E", pEx.getMessage(), pEx, mLTH);
			} 
			finally {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
				} catch (SQLException pEx) {
					throw DiskMessageHelper.getTPCServerException(
							"HWN021802E", pEx.getMessage(), pEx, mLTH);
				}
			}
			mResult = new String[mIDs.size()];
			mIDs.copyInto(mResult);
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (Exception ignore) {
			}
			mLTH.exit(mResult);
		}
		return mResult;

	}

    /**
     * Searches first by the literal address and, when nothing matched, by the canonical host name;
     * an SQLException yields null rather than an empty array.
     */
    public NAPI[] findCLIsByNetAddress( InetAddress pNetAddress ) {
    	try {
    		NAPI[] result = searchNAPIInDb(pNetAddress.getHostAddress());
	    	if(result.length == 0) {
	    		// getCanonicalHostName may do a reverse lookup and returns the literal address
	    		// when it cannot find a name.
	    		result = searchNAPIInDb(pNetAddress.getCanonicalHostName());
	    	}
    		return result;
    		
    	} catch(SQLException e) {
    		return null;
    	}

	}

    /**
     * Finds rows whose IP_ADDRESS contains //fragment: as in a URL with a port, and returns them
     * through getNAPIs.
     */
    private NAPI[] searchNAPIInDb(String pUrlFragment)
            throws SQLException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "searchCliInDb", new Object[]{pUrlFragment});
        
        
        DBResultSet mDbResult=null;
        NAPI [] bResult = null;
        DBConnection mConnection = null;
        try {
            mConnection = (DBConnection) 
                DBConnPoolDataSource.getInstance().getPooledConnection();
            Hashtable<ColumnInfo, Object> mParameters = new Hashtable<ColumnInfo, Object> ();
            mParameters.put(TResRegisteredNapiTable.getColumnInfo("IP_ADDRESS"), "%//"+pUrlFragment+":%");
            String mQueryString=
                new StringBuilder().append("SELECT NAPI_ID,IP_ADDRESS FROM ")
                .append(TResRegisteredNapiTable.getTablename()).append(" WHERE ")
                .append( "IP_ADDRESS").append(" LIKE (?)").toString();
            mDbResult = ComplexQuery.sqlQuery(mConnection, mQueryString,
                        mParameters);
            // create the CLIs to return
            ArrayList<String> mIds = new ArrayList<String> ();
            // Only the first matching row is taken, so at most one address is passed on.
            if (mDbResult.next()) {
                mIds.add(mDbResult.getString("IP_ADDRESS"));
            }
            
            // No match gives an empty array; otherwise getNAPIs resolves the stored value again
            // and drops pending records.
            bResult = mIds.isEmpty() ? new NAPI[0] : this.getNAPIs(mIds.toArray(new String [0]));
            
            return bResult;
        } finally {
            try {
                if (mDbResult != null) {
                    mDbResult.closeAll();
                }
            }
            catch (SQLException pE) {
                mLTH.traceError("Unable to close database result set due to " 
                		+ pE.getMessage(), pE);
            }
            try {
                if (mConnection != null) {
                    mConnection.close();
                }
            }
            catch (SQLException pE) {
                mLTH.traceError("Unable to close database connection due to " 
                		+ pE.getMessage(), pE);
            }
            

            mLTH.exit(bResult);
        }
    }
	
    
    /**
     * Get's the NAPI DB ID based on the NAPI's IP
     *  
     */
    
    public int getNAPIIDforURL(String pUrl) throws TPCServerException {
        // Resolves the argument, then reads NAPI_ID for an exact IP_ADDRESS match; 0 means no row,
        // which updateNAPI and populateNAPIIDs rely on.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getNAPIIDforURL", new Object[] {pUrl});
        DBConnection mConnection = null;
        DBResultSet mDbResult = null;
        int mReturn = 0;
        
        pUrl = getIpAddressFromHostname(pUrl);
        
        try{
            mConnection = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
            
            Hashtable mParameters = new Hashtable();
            mParameters.put(TResRegisteredNapiTable.getColumnInfo("IP_ADDRESS"), pUrl);               
            String mQueryString = 
                new StringBuilder().append("SELECT NAPI_ID,IP_ADDRESS FROM ")
                .append(TResRegisteredNapiTable.getTablename()).append(" WHERE ")
                .append("IP_ADDRESS").append(" = ?").toString();
            mDbResult = ComplexQuery.sqlQuery(mConnection, mQueryString,
                        mParameters);
            
            // Only the first row is read.
            if (mDbResult.next()) {
                mReturn = mDbResult.getInt(1);
            }
            
        } catch (SQLException e) {
            mLTH.traceError("SQLException retrieving the NAPI data with message "
                    + e.getMessage(), e);
            throw DiskMessageHelper.getTPCServerException("HWN021802E",
                                                                pUrl,
                                                                e,
                                                                mLTH);
        } finally {
            try {
                if (mDbResult != null) {
                    mDbResult.closeAll();
                }
            }
            catch (SQLException pE) {
                mLTH.traceError("Unable to close database result set due to " 
                		+ pE.getMessage(), pE);
            }
            try {
                
                mConnection.close();
            }
            catch (SQLException pE) {
                mLTH.traceError("Unable to close database connection due to " 
                		+ pE.getMessage(), pE);
            }
            mLTH.exit(Integer.toString(mReturn));

        }   
        return mReturn;
    }
    
    /**
     * 
     * Get's the NAPI based on a IP Address.
     *  
     */
    
    public NAPI findNAPI(String pUrl) throws TPCServerException {
        // Matches the resolved address against all three address columns and returns a NAPI
        // holding just the id and the three addresses, or null when nothing matches.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "findNAPI", new Object[] {pUrl});
        DBConnection mConnection = null;
        DBResultSet mDbResult = null;
        int mReturn = 0;
        NAPI napi = null;
        
        
        pUrl = getIpAddressFromHostname(pUrl);
        
        try{
            mConnection =  (DBConnection)
                DBConnPoolDataSource.getInstance().getPooledConnection();
                        
            Hashtable mParameters = new Hashtable();
            // build OR select statement for querying on all three address
            mParameters.put(
                    TResRegisteredNapiTable.getColumnInfo("IP_ADDRESS"), pUrl);               

            // All three placeholders get the same value, so the order in which ComplexQuery binds
            // the map entries does not change the result.
            mParameters.put(
                    TResRegisteredNapiTable.getColumnInfo("SECOND_IP_ADDRESS"), pUrl);               

            mParameters.put(
                    TResRegisteredNapiTable.getColumnInfo("THIRD_IP_ADDRESS"), pUrl);               
            String mQueryString =
                new StringBuilder().append("SELECT NAPI_ID,IP_ADDRESS, SECOND_IP_ADDRESS, THIRD_IP_ADDRESS FROM ")
                .append(TResRegisteredNapiTable.getTablename()).append(" WHERE ")
                .append("IP_ADDRESS").append(" = ? OR ").append("SECOND_IP_ADDRESS").append(" = ? OR ").append("THIRD_IP_ADDRESS").append(" = ?").toString();
            mDbResult = ComplexQuery.sqlQuery(mConnection, mQueryString,
                        mParameters);
            
            // If several records share the address, the first matching row wins.
            if (mDbResult.next()) {
            	napi = new NAPI();
                napi.setCliId(new Integer(mDbResult.getInt(1)));
                napi.setNapiIP(mDbResult.getString(2));
                napi.setSecondaryIP(mDbResult.getString(3));
                napi.setThirdIP(mDbResult.getString(4));
            }
            
        } catch (SQLException e) {
            mLTH.traceError("SQLException retrieving the NAPI data with message "
                    + e.getMessage(), e);
            throw DiskMessageHelper.getTPCServerException("HWN021802E",
                                                                pUrl,
                                                                e,
                                                                mLTH);
        } finally {
            try {
                if (mDbResult != null) {
                    mDbResult.closeAll();
                }
            }
            catch (SQLException pE) {
                mLTH.traceError("Unable to close database result set due to " 
                		+ pE.getMessage(), pE);
            }
            try {
                
                mConnection.close();
            }
            catch (SQLException pE) {
                mLTH.traceError("Unable to close database connection due to " 
                		+ pE.getMessage(), pE);
            }
            mLTH.exit(Integer.toString(mReturn));

        }   
        return napi;
    }

	/**
	 * Classifies each input against all stored records not pending deletion: CLI_CHECK_DUP when
	 * its resolved address equals any of a record's three resolved addresses, CLI_CHECK_RES_ERR
	 * when a lookup fails, and 0 otherwise.
	 */
	private int[] checkForDuplicateNAPIs(NAPI[] pClis, DBConnection pConn) {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"checkForDuplicateCLIs", new Object[] { pClis, pConn });
		int[] mReturn = new int[pClis.length];
		try {

			// get all the CLI from db
			NAPI[] bDBClis = getNAPIs();
			String bDeviceIP = null;
			String bResolvedDeviceIP = null;
			for (int bIndex = 0; bIndex < pClis.length; bIndex++) {
				try {
					// for each input CLI check against all CLIs in db
					bDeviceIP = pClis[bIndex].getNapiIP();
					bResolvedDeviceIP = (InetAddress.getByName(bDeviceIP))
							.getHostAddress();

					// Both sides go through IpAddressHelper.getBasicIPv6Address before the string
					// comparison.
					bResolvedDeviceIP = IpAddressHelper
							.getBasicIPv6Address(bResolvedDeviceIP);
					for (int bDBIndex = 0; bDBIndex < bDBClis.length; bDBIndex++) {
						String bDBResolvedDeviceIP1 = (InetAddress
								.getByName(bDBClis[bDBIndex].getNapiIP()))
								.getHostAddress();

						// Unset secondary and third addresses stay empty strings instead of being
						// resolved.
						String bDBResolvedDeviceIP2 = "";
						if (bDBClis[bDBIndex].getSecondaryIP() != null) {
							bDBResolvedDeviceIP2 = (InetAddress
									.getByName(bDBClis[bDBIndex].getSecondaryIP()))
									.getHostAddress();
						}
						String bDBResolvedDeviceIP3 = "";
						if (bDBClis[bDBIndex].getThirdIP() != null) {
							bDBResolvedDeviceIP3 = (InetAddress
									.getByName(bDBClis[bDBIndex].getThirdIP()))
									.getHostAddress();
						}
						bDBResolvedDeviceIP1 = IpAddressHelper
								.getBasicIPv6Address(bDBResolvedDeviceIP1);
						bDBResolvedDeviceIP2 = IpAddressHelper
								.getBasicIPv6Address(bDBResolvedDeviceIP2);

						bDBResolvedDeviceIP3 = IpAddressHelper
								.getBasicIPv6Address(bDBResolvedDeviceIP3);

						// check against all three IP addresses
						if (bDBResolvedDeviceIP1.equals(bResolvedDeviceIP) ||
								bDBResolvedDeviceIP2.equals(bResolvedDeviceIP) ||
									bDBResolvedDeviceIP3.equals(bResolvedDeviceIP)) {
							// input CLI is a duplicate, so break out of the db
							// CLI loop
							// and mark this input index as a duplicate
							mReturn[bIndex] = CLI_CHECK_DUP;
							break;
						}
					}
				} catch (UnknownHostException pEx) {
					// An unknown host, whether the input's or a stored record's address, marks
					// this input CLI_CHECK_RES_ERR, and the remaining stored records are not
					// checked for it.
					mLTH.traceError(pEx.getMessage(), pEx);
					mReturn[bIndex] = CLI_CHECK_RES_ERR;
				}
			}

		} finally {
			mLTH.exit(mReturn);
		}
		return mReturn;
	}

	/**
	 * Pads the counter value with zeros or truncates it to seven digits: 42 gives 0000042, and
	 * 12345678 gives its last seven digits, 2345678. After the counter wraps, -2147483648 yields
	 * 7483648, its last seven characters.
	 */
	public static String getUniqueNumberString() {
		int mLength = NAPIManager.UNIQUENUMBERLENGTHDEFAULT;
		int mI = cUniqueInt++;
		String mResult = Integer.toString(mI);
		String bUnique = null;
		if (mResult.length() > mLength) {
			// the number is provided already with string length of more than
			// mLength
			bUnique = mResult.substring(mResult.length() - mLength);
		} else if (mResult.length() < mLength) {
			// the number contains leading zeroes
			bUnique = "000000000000000000000000000".substring(0, mLength
					- mResult.length())
					+ mResult;
		} else {
			// the number has a length of mLength
			bUnique = mResult;
		}
		return bUnique;
	}

	/**
	 * Counts one more user of the address; null or empty addresses are ignored, and any failure is
	 * only traced.
	 */
	public void registerCLIUsage(String pServiceURL) {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "registerCLIUsage",
				new Object[] { pServiceURL });
		try {
			if (pServiceURL == null || pServiceURL.length() == 0) {
				return;
			}

			// The get and put run under the map's lock so that concurrent callers do not lose an
			// increment.
			synchronized (stUsedCLIs) {
				Integer bUsedCount = (Integer) stUsedCLIs.get(pServiceURL);
				if (bUsedCount == null) {
					stUsedCLIs.put(pServiceURL, new Integer(1));
				} else {
					bUsedCount = new Integer(bUsedCount.intValue() + 1);
					stUsedCLIs.put(pServiceURL, bUsedCount);
				}
			}
		} 
		catch (Throwable bEX) {
			mLTH.traceError("Exception with CLI " + pServiceURL + ": "
					+ bEX.getMessage(), bEX);
		} finally {
			mLTH.exit("null");
		}
	}

	/**
	 * Counts one user less and removes the key at zero; if the address was then waiting for
	 * deletion, the record is deleted now, outside the lock. A missing count raises an exception
	 * that is only traced.
	 */
	public void deRegisterCLIUsage(String pServiceURL) {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "registerCLIUsage",
				new Object[] { pServiceURL });
		try {

			if (pServiceURL == null || pServiceURL.length() == 0) {
				return;
			}
			int mNewUsedCount;
			synchronized (stUsedCLIs) {
				Integer bUsedCount = (Integer) stUsedCLIs.get(pServiceURL);
				if (bUsedCount == null) {
					// not existing, so somethings wrong with users usage
					// counter
					throw new Exception("Usage Count for CLI " + pServiceURL
							+ " not found!");
				}
				mNewUsedCount = bUsedCount.intValue() - 1;
				if (mNewUsedCount == 0) {
					stUsedCLIs.remove(pServiceURL);
				} else {
					stUsedCLIs.put(pServiceURL, new Integer(mNewUsedCount));
				}
			}

			// Both the count and the pending check use the address as given, without resolving it.
			if (mNewUsedCount == 0
					&& stPendingCLIDeletions.contains(pServiceURL)) {
				// CLI is used by nobody anymore, but was marked for deletion
				// but was skipped because of in use
				// process it now
				processPendingCLIDeletion(pServiceURL);
			}

		} catch (Throwable bEX) {
			mLTH.traceError("Exception with CLI " + pServiceURL + ": "
					+ bEX.getMessage(), bEX);
		} finally {
			mLTH.exit("null");
		}
	}
	
	/**
	 * Lists the subsystems linked to the resolved address as pairs {"Subsystem", name+format};
	 * e.g. name ABC with NAME_FORMAT 3 gives ABC+3. Returns an empty list when no subsystem is
	 * linked, and an SQLException becomes HWN021503E.
	 */
	public ArrayList<String[]> getNAPItoDevices(String pCliURL) throws TPCRemoteException, TPCServerException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getCLItoDevices",
				new Object[] { pCliURL });
		ArrayList<String[]> mResult = new ArrayList<String[]>();
		DBConnection dbConnection = null;
	    DBResultSet rs = null;
	    DBPreparedStatement ps = null;
	    
	    pCliURL = getIpAddressFromHostname(pCliURL);
	    
	    try
	    {
	      dbConnection = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
	      ps = dbConnection.prepareStatement("select ss.name, ss.name_format from t_res_storage_subsystem ss, t_res_napi2device napi2dev," +
	      		" t_res_registered_napi napi where napi.ip_address = ? and napi.napi_id = napi2dev.napi_id and napi2dev.device_id = ss.subsystem_id ");
	      ps.setString(1, pCliURL);
	      rs = ps.executeQuery();
	      
	      Vector<String> ssNameVect = null;
	      while (rs.next()) {
	        String name = rs.getString(1);
	        short name_format = rs.getShort(2);
	        if (ssNameVect == null) {
	          ssNameVect = new Vector(3, 1);
	        }
	        ssNameVect.add(name+"+"+name_format);
	      }
	      
	      if (ssNameVect != null) {
	        int ssCount = ssNameVect.size();
	       
	        for (int i = 0; i < ssCount; i++) {
	          mResult.add(new String[]{"Subsystem", ssNameVect.get(i)});
	        }
	      }
	    }
	    catch (SQLException sqle)
	    {
	      sqle.printStackTrace();
	      throw DiskMessageHelper.getTPCServerException("HWN021503E", sqle.getMessage(), sqle, mLTH);
	    }
	    finally
	    {
	      if (rs != null) {
	        try {
	          rs.close();
	        } catch (Exception ignore) {}
	      }
	      
	      if (ps != null) {
	        try {
	          ps.close();
	        } catch (Exception ignore) {}
	      }
	      
	      if (dbConnection != null) {
	        try {
	          dbConnection.close();
	        } catch (Exception ignore) {}
	      }
	      mLTH.exit(mResult);
	    }
	    return mResult;
	}
	
    private void checkAndUploadKeysForSVC(NAPI pCli, LogTraceHelper mLTH) throws NAPIConnectionException {
    	StorageSubsystemType deviceType = pCli.getDeviceType();
    	if (deviceType == StorageSubsystemType.SVC4 
    			|| deviceType == StorageSubsystemType.SVC5 
    			|| deviceType == StorageSubsystemType.SVC6 
    			|| deviceType == StorageSubsystemType.STORWIZE
    			|| deviceType == StorageSubsystemType.IFS) { 
    		uploadPublicKeysToSVCCluster(pCli, mLTH);
    	}
    }

	private boolean uploadPublicKeysToSVCCluster(NAPI napi, LogTraceHelper mLTH) throws NAPIConnectionException {
		boolean isInstalled = false;
		String cimomAddress;
		String cimomNamespace;
		String cimomProtocol;
		String keyUser;

    	UploadSshKeysInfo info = napi.getSshKeysInfo();
		int sshKeysOption = info.getUploadSshKeysType();

		if (sshKeysOption == UploadSshKeysType.DEFAULT_KEYS.value()) {
			String privateKeyLocation = SoNASKeyUploadUtil.getDefaultPrivateKeyFileLocation();
			napi.setTrustStoreLocation(privateKeyLocation);
			info.setPrivateKeyLocation(privateKeyLocation);
		} else if (sshKeysOption == UploadSshKeysType.NEW_KEYS.value()){
			// nothing to do here
		} else if (sshKeysOption == UploadSshKeysType.EXISTING_KEYS.value()){
			return isInstalled;
		}

		final StorageSubsystemType deviceType =  napi.getDeviceType();
		String userId =info.getUsername();
		String password = info.getPassword(); 
		String keyLabel = SoNASKeyUploadUtil.getKeyName();
		String clusterIpAddress = napi.getNapiIP();
		try {
			SVCConnectionInfoChecker.check(napi);       			
			PrivateKeyFileAdapter pkAdapter = new PrivateKeyFileAdapter(napi.getTrustStoreLocation(),napi.getTrustStorePassphrase());
			String openSSHKeyString = pkAdapter.getOpenSSHPublicKey();
			if (deviceType  == StorageSubsystemType.SVC4) {
				SVCHttpKeyManager uploader = new SVCHttpKeyManager(clusterIpAddress, userId, password);
				if (uploader.isKeyInstalled(keyLabel)) {
					uploader.deleteKey(keyLabel);
				}
				isInstalled = uploader.installKey(keyLabel, openSSHKeyString);
			} 
			else if ((deviceType == StorageSubsystemType.SVC5) || (deviceType == StorageSubsystemType.SVC6)
					|| (deviceType == StorageSubsystemType.STORWIZE) || (deviceType == StorageSubsystemType.IFS)) {
				cimomAddress = info.getCimomAddress();
				int cimomPort = info.getCimomPort();
				cimomNamespace = info.getCimomNamespace();
				cimomProtocol = info.getCimomProtocol();
				keyUser = info.getKeyUser();
				SVC5KeyUploader keyUploader = new SVC5KeyUploader(
					cimomAddress,
					cimomPort,
					userId, 
					password,
					cimomNamespace, 
					cimomProtocol
				);
				isInstalled = keyUploader.uploadKeyNModifyUser(keyLabel, keyUser, null, openSSHKeyString);
			}
		} catch (Exception e) {
			mLTH.traceError("uploadPublicKeysToSVCCluster()", e);
			SVCExceptionHandler.handle(e);
		}

		return isInstalled;
	}

	/**
	 * Method obtains the embedded CIM users from the SVC cluster 
	 * @param napi Contains information about the SVC cluster
	 * @return String []
	 * @throws TPCServerException 
	 */
	public String [] getSVC5CIMUsers(NAPI napi) throws TPCServerException {
		// get required info from NAPI object
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getSVC5CIMUsers",new Object [] {napi});
    	String [] mResult = new String [0];
    	try {
    		if (napi == null) {
    			throw new IllegalArgumentException("napi is null.");
    		}
	    	UploadSshKeysInfo info = napi.getSshKeysInfo();
			String userId = info.getUsername();
			String password = info.getPassword();
			String cimomAddress = info.getCimomAddress();
			int cimomPort = info.getCimomPort();
			String cimomNamespace = info.getCimomNamespace();
			String cimomProtocol = info.getCimomProtocol();
			SVC5KeyUploader keyUploader = new SVC5KeyUploader(
				cimomAddress,
				cimomPort,
				userId, 
				password,
				cimomNamespace, 
				cimomProtocol
			);
			Set<String> embeddedUsers = keyUploader.getEmbeddedUsers();
			
			// Having to remove these user since they can not be used to access the CIM Agent.
			embeddedUsers.remove("admin");
			embeddedUsers.remove("superuser");

			mResult = embeddedUsers.toArray(new String [0]);
    	}
    	catch (Exception ex) {
			throw new TPCServerException(new TPCMessage("HWN021905E", new String[] { napi.getNapiIP(), ex.getMessage()}));
    	}
    	finally {
    		mLTH.exit(mResult);
    	}
		return mResult;
	}

	/** 
	 * Method that stores the given SSH key as a file in the cert
	 * subdirectory of the device server base directory. If a file 
	 * with the specific name already exists, the name will be extended with
	 * an increasing number until a non existing file name is found.
	 */
	public String uploadSSHKey(SSHKey pKey) throws MissingParameterException,
			InvalidParameterException, TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "uploadSSHKey", new Object[] {pKey});
		String mResult = null;
		try {
			ParameterChecker.assertMandatoryParameter(1, "pKey", pKey, mLTH);
		
			String mDevCertDir = getDevCertDirectory();
			
			// the key file must be created directly in the cert directory
			if (!isFileInDirectory(new File(mDevCertDir + File.separator + pKey.getKeyName()), mDevCertDir)) {
				throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", "pKey", mLTH);
			}
			
			// obtains a unique filename for the key that will be uploaded
			String mKeyFileName = getUniqueKeyFileName(mDevCertDir,pKey.getKeyName());
					
			// put the private key to the file
			FileOutputStream mFileWriter = null;
			try {
				File mToBeCreated = new File(mDevCertDir + File.separator + mKeyFileName);
				mToBeCreated.createNewFile();
				mFileWriter = new FileOutputStream(mToBeCreated);
                mFileWriter.write(pKey.getKey());
                mFileWriter.close();
				mResult = mToBeCreated.getAbsolutePath();
			}
			catch (Exception e) {
				throw DiskMessageHelper.getTPCServerException("HWN021913E", mDevCertDir,e, mLTH);
			}
			finally{
				try {
					if (mFileWriter != null) {
						mFileWriter.close();
					}
				}
				catch (Exception e) {
					/* completely ignorable exception */
				}
			}			
		}
		finally {
			mLTH.exit(mResult);			
		}
		return mResult;    	
	}
	
	/** 
	 * Method that removes the given SSH key file from the cert directory.
	 * Key files that are still in use and the default key file are not removed.
	 * @return the path of the removed file, or null if nothing was removed
	 * @throws TPCServerException 
	 * @throws MissingParameterException 
	 */
	
	public String  removeSSHKey(String pKeyName) throws MissingParameterException,InvalidParameterException, TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "removeSSHKey", new Object[] {pKeyName});
		String mResult = null;
		try {
			String mDevCertDir = getDevCertDirectory();
			ParameterChecker.assertMandatoryParameter(1, "pKeyName", pKeyName, mLTH);
			File mToBeRemoved = new File(pKeyName); 
			// check if the filename of the parameter is proper 

			File mParentDir = mToBeRemoved.getParentFile();
			if (mParentDir == null || mParentDir.getAbsoluteFile().compareTo(new File(mDevCertDir))!=0) {
				throw DiskMessageHelper.getInvalidParameterException(1, "HWN020003E", "pKeyName", mLTH);
			}
			if (! mToBeRemoved.exists()) {
				// it does not exist, nothing to do anymore
				return mResult = null;
			}
			// check if this key file is used in another SVC cluster
			if (isKeyFileInUse(mToBeRemoved.getAbsolutePath())) {
				// file is used, so no removal is allowed
				throw DiskMessageHelper.getTPCServerException("HWN021914E", mToBeRemoved.getAbsolutePath(), mLTH);
			}
			File defaultKeyFile = new File(SoNASKeyUploadUtil.getDefaultPrivateKeyFileLocation());
			if (defaultKeyFile.equals(mToBeRemoved)) {
				return mResult = null;
			}
			
			// delete file
			if (! mToBeRemoved.delete()) {
				// unable to delete the file
				throw DiskMessageHelper.getTPCServerException("HWN021915E", mToBeRemoved.getAbsolutePath(), mLTH);
			}
			mResult = mToBeRemoved.getAbsolutePath();
		}
		finally {
			mLTH.exit(mResult);
		}			
		return mResult;    	
	}

	private boolean isFileInDirectory(File pFile, String pDir) {
		try {
			File mParent = pFile.getCanonicalFile().getParentFile();
			return mParent != null && mParent.equals(new File(pDir).getCanonicalFile());
		}
		catch (IOException e) {
			return false;
		}
	}

	private String getDevCertDirectory() throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getDevCertDirectory", (Object[])null);
		final String CERT_DIRECTORY = "cert";
		String mResult = null;
		try {
			String mDevBaseDir = System.getProperty("tsnm.baseDir");
			File mDevCertDir = new File(mDevBaseDir + File.separator + CERT_DIRECTORY);
			if (! mDevCertDir.exists()) {
				/*
				 * if the cert subdir does not exist, create it automatically
				 */
				if(! mDevCertDir.mkdir()) {
					throw DiskMessageHelper.getTPCServerException("HWN021913E",mDevBaseDir, mLTH);
				}
			}
			mResult = mDevCertDir.getAbsolutePath();
		}
		finally {
			mLTH.exit(mResult);			
		}
		return mResult;
	}

	private String getUniqueKeyFileName(final String pBaseDir, final String pBaseFileName){
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getUniqueKeyFileName", new Object [] {pBaseDir,pBaseFileName});
		final String SUFFIX_SEPARATOR = "_";
		String mReturn = null;
		try {
			mReturn = pBaseFileName;
			File mUniqueFileName = new File(pBaseDir + File.separator + mReturn);
			int mCurrentSuffix = 1;
			while(mUniqueFileName.exists()) {
				mReturn = pBaseFileName + SUFFIX_SEPARATOR + mCurrentSuffix++;
				mUniqueFileName = new File(pBaseDir + File.separator + mReturn);
			}
		}
		finally {
			mLTH.exit(mReturn);
		}
		return mReturn;
	}
   
	/**
	 * Method that checks if a keyfile is in use by any clusters. 
	 * This method is needed to prevent keys to be deleted when they are in use. 
	 * @throws TPCServerException 
	 */
	
	public boolean isKeyFileInUse(String pKeyFile) throws TPCServerException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "isKeyFileInUse", new Object[] {pKeyFile});
		Boolean mReturn= null;
		RegisteredNapi.RegisteredNapiCursor mCursor = null;
		try {
			DBConnection mConn = ServiceUtils.getConnection();
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException("HWN021800E",null, mLTH);
			}
			try {
				// On Windows the paths are compared case-insensitively, so all entries are scanned;
				// elsewhere the filter is applied on the registered napi query.
				String mOSName = System.getProperty("os.name", "");
				if (mOSName.length() >= 7 && mOSName.substring(0, 7).equalsIgnoreCase( "Windows" )){
					mCursor = RegisteredNapi.getCursor(mConn, null, null);
					if (mCursor == null) {
						throw DiskMessageHelper
						.getTPCServerException("HWN021906E", null, mLTH);
					}
					RegisteredNapi bRegisteredNapi;
					while (mCursor.next()) {
						bRegisteredNapi = mCursor.getObject();
						if (bRegisteredNapi == null) {
							throw DiskMessageHelper.getTPCServerException("HWN021906E",null, mLTH);
						}	
						if (bRegisteredNapi.getTrustStoreLocation() != null
								&& bRegisteredNapi.getTrustStoreLocation().equalsIgnoreCase(pKeyFile)) {
							return mReturn = Boolean.TRUE;
						}				
					}		
				}
				else{
					Hashtable<ColumnInfo, Object> mWhereClause = new Hashtable<ColumnInfo, Object>();
					mWhereClause.put(TResRegisteredNapiTable.getColumnInfo("TRUST_STORE_LOCATION"), pKeyFile);
					mCursor = RegisteredNapi.getCursor(mConn,mWhereClause,null);
					if (mCursor == null) {
						throw DiskMessageHelper.getTPCServerException("HWN021906E",null, mLTH);
					}
					if (mCursor.next()) {
						return mReturn = Boolean.TRUE;
					}
				}
				mReturn = Boolean.FALSE;
			}
			catch (SQLException pEx) {
				mLTH.traceError("Getting NAPIs failed due to " + pEx.getMessage(), pEx);
				throw DiskMessageHelper.getTPCServerException("HWN021802E",pEx.getMessage(), pEx, mLTH);
			}
			finally{
				try{
				    if (mCursor != null) {
	                    mCursor.close();
	                }					    
					} catch (SQLException pEx) {
						throw DiskMessageHelper.getTPCServerException(
								"HWN021802E", pEx.getMessage(), pEx, mLTH);
					}
					try{
						mConn.close();
					} catch (SQLException pEx) {
						throw DiskMessageHelper.getTPCServerException(
								"HWN021802E", pEx.getMessage(), pEx, mLTH);
					}
				}
			}
		finally {
			mLTH.exit(mReturn);
		}
		return mReturn;		
	}
	
	private String getIpAddressFromHostname(String hostname) {
		final LogTraceHelper mLTH = LogTraceHelper.entry(this,"getIpAddressFromHostname", new Object[] {hostname});
		InetAddress resolvedHost = null;
		String ipAddress = null;
		try {
			resolvedHost = InetAddress.getByName(hostname);
			ipAddress = resolvedHost.getHostAddress();
		}
		catch (UnknownHostException exHost) {
			throw DiskMessageHelper.getTPCServerException("HWN021907E",hostname,mLTH);
		}		
		finally {
			mLTH.exit(null);
		}
		return ipAddress;
		
	}

	private NAPI changeNAPIHostnameToIp( NAPI obj )
	{
		if(obj == null) {
			return obj;
		}
		if( obj.getNapiIP() != null && obj.getNapiIP().trim().length() != 0 ) {
			obj.setNapiIP( getIpAddressFromHostname(obj.getNapiIP()) );
		}
		if( obj.getSecondaryIP() != null && obj.getSecondaryIP().trim().length() != 0 ) {
			obj.setSecondaryIP( getIpAddressFromHostname(obj.getSecondaryIP()) );
		}
		if( obj.getThirdIP() != null && obj.getThirdIP().trim().length() != 0 ) {
			obj.setThirdIP( getIpAddressFromHostname(obj.getThirdIP()) );
		}
		return obj; 
	}
	
	private NAPI[] changeNapiArrayHostnameToIp( NAPI[] obj ) {
		for( int i=0; i<obj.length; i++ ) {
			obj[i] = changeNAPIHostnameToIp( obj[i] );
			if( obj[i].getSecondaryNapi() != null ) {
				obj[i].setSecondaryNapi( this.changeNAPIHostnameToIp( obj[i].getSecondaryNapi() ) );
			}
		}
		return obj;
	}
	
    /**
     * Standalone entry point: it sets the device server properties, initializes the connection
     * pool directly and prints the subsystem entries found for one address.
     */
    public static void main( String[] args )
    {
    	String driver = "com.ibm.db2.jcc.DB2Driver";
        String url = "jdbc:db2://localhost:50000/TPCDB";
        String schema = "TPC";
        String user = "db2admin";
        String password = "password";
        int poolMax = 5;        
        
        System.setProperty( "tpc.environment", "Device_Server" );
        System.setProperty( "tsnm.baseDir", "C:\\Program Files\\IBM\\TPC\\device" );
        
        DBConnPoolDataSource.initialize( driver, url, schema, user, password, poolMax );
    	
        NAPIManager manager = new NAPIManager();
    	
    	try {
			ArrayList<String[]> devIDs = manager.getNAPItoDevices("203.0.113.102");
			
			for( String[] device : devIDs ) {
				System.out.println(device[1]);
			}
			
		} catch (TPCServerException e) {
			e.printStackTrace();
		} catch (TPCRemoteException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Combines the current row and, if there is one, the next row into one object, which moves the
     * cursor one row further. Row order is not fixed, so the record typed SONAS becomes the
     * secondary of the other one, whichever row it came from.
     */
    private NAPI createIFSNAPI( DBResultSet pRS, int pDeviceID ) throws SQLException, Exception{
		NAPI returnNapi = null;
		NAPI napi1 = getNAPIfromRS(pRS);
		napi1.setSubsystemId(new Integer(pDeviceID));
		UploadSshKeysInfo sshKeysInfo1 = new UploadSshKeysInfo();
		sshKeysInfo1.setUploadSshKeysType(UploadSshKeysType.EXISTING_KEYS.value());
		napi1.setSshKeysInfo(sshKeysInfo1);
		
		NAPI napi2 = null;
		if(pRS.next()) {
			napi2 = getNAPIfromRS( pRS );
			napi2.setSubsystemId(new Integer(pDeviceID));
			
			UploadSshKeysInfo sshKeysInfo = new UploadSshKeysInfo();
			// A second record with a stored password is tested with that password. Without one, it
			// uses its existing key, with its own user as key user, and needs no private key
			// upload. Either way its CIM address is the record's own address.
			if(napi2.getPassword() != null) {
				sshKeysInfo.setUploadSshKeysType(UploadSshKeysType.USE_PASSWORD.value());
				sshKeysInfo.setCimomAddress(napi2.getNapiIP());
			} else {
				sshKeysInfo.setUploadSshKeysType(UploadSshKeysType.EXISTING_KEYS.value());
				sshKeysInfo.setCimomAddress(napi2.getNapiIP());
				sshKeysInfo.setKeyUser(napi2.getUserId());
				// The existing private key is used, no upload needed
				sshKeysInfo.setNeedPrivateKeyUpload(false);
			}
			napi2.setSshKeysInfo(sshKeysInfo);
		}
		
		if( napi1.getDeviceType().equals(StorageSubsystemType.SONAS) ) {
			napi2.setSecondaryNapi(napi1);
			returnNapi = napi2;
		}
		else {
			if( napi2 != null ) {
				napi1.setSecondaryNapi(napi2);
			}
			returnNapi = napi1;
		}
		
		return returnNapi;
    }
    
    /**
     * Uploads keys only for SONAS records.
     */
    private void checkAndUploadKeysForSoNAS(NAPI pCli, LogTraceHelper mLTH) throws NAPIConnectionException {
    	StorageSubsystemType deviceType = pCli.getDeviceType();
    	if (deviceType == StorageSubsystemType.SONAS) {
    		uploadPublicKeysToSoNASCluster(pCli, mLTH);
    	}
    }

	/**
	 * Applies the record's key option. DEFAULT_KEYS points the record and its key info at the
	 * default private key, and NEW_KEYS keeps the given location. EXISTING_KEYS returns false
	 * without uploading, and any other value proceeds like NEW_KEYS.
	 */
	private boolean uploadPublicKeysToSoNASCluster(NAPI napi, LogTraceHelper mLTH) throws NAPIConnectionException {
		boolean isInstalled = false;
		String cimomAddress;
		String cimomProtocol;
		String keyUser;

    	UploadSshKeysInfo info = napi.getSshKeysInfo();
		int sshKeysOption = info.getUploadSshKeysType();

		if (sshKeysOption == UploadSshKeysType.DEFAULT_KEYS.value()) {
			String privateKeyLocation = SoNASKeyUploadUtil.getDefaultPrivateKeyFileLocation();
			napi.setTrustStoreLocation(privateKeyLocation);
			info.setPrivateKeyLocation(privateKeyLocation);
		} else if (sshKeysOption == UploadSshKeysType.NEW_KEYS.value()){
			// nothing to do here
		} else if (sshKeysOption == UploadSshKeysType.EXISTING_KEYS.value()){
			return isInstalled;
		}
		
		String userId = info.getUsername(); 
		String password = info.getPassword();
		// The passphrase goes through SoNASKeyUploadUtil.safeDecrypt before it reaches the
		// uploader.
		String passphrase = SoNASKeyUploadUtil.safeDecrypt(napi.getTrustStorePassphrase());

		try {
			SoNASConnectionInfoChecker.check(napi);
			cimomAddress = info.getCimomAddress();
			info.getCimomPort();
			cimomProtocol = info.getCimomProtocol();
			// The protocol defaults to 8 and is replaced by the CIM protocol text only when that
			// text parses as a short.
			short shortProtocol = 8;
			if(cimomProtocol!=null && cimomProtocol!=""){
				try{
					shortProtocol =  Short.parseShort(cimomProtocol);
				}
				catch(Exception e){
					//ignore, default to 8
				}
			}
			keyUser = info.getKeyUser();
			SoNASKeyUploader keyUploader = new SoNASKeyUploader(
				cimomAddress,
				userId, 
				password,
				shortProtocol
			);
			isInstalled = keyUploader.uploadKeyNModifyUser(keyUser, passphrase, napi.getTrustStoreLocation());
		} catch (Exception e) {
			mLTH.traceError("uploadPublicKeysToSoNASCluster()", e);
			// Errors go to SVCExceptionHandler.handle; if it returns normally, the method returns
			// false.
			SVCExceptionHandler.handle(e);
		}

		return isInstalled;
	}

	/**
	 * Method obtains the users from the SoNAS cluster of the secondary NAPI
	 * @param napi Contains information about the cluster
	 * @return String []
	 * @throws TPCServerException 
	 */
	public String [] getSoNASUsers(NAPI napi) throws TPCServerException {
		// get required info from NAPI object
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getSoNASUsers",new Object [] {napi});
		
		// Lists the users of the SoNAS cluster behind the secondary record, using the secondary's
		// key info for address, login and protocol. The IFS licence rule of addNAPIs runs first
		// and may drop the secondary, after which the call fails with HWN021905E.
		int licenseInfo = -1;
    	try {
			licenseInfo = TPCLUMInfo.getTPCLumInfo().getLicenseInfo();
		} catch (SQLException e) {
			if (TraceLogger.enableTrace) {
				TraceLogger.traceMessage(1,
						"licenseInfo", "<static init>",
				"unable to obtain license info");
				TraceLogger.exception(Server.class.getName(),
						"<static init>", e);
			}
		}
    	
    	final int LICENSE_INFO = licenseInfo;
    	final boolean SE_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCSEBM);
    	final boolean DATA_LICENSED = TPCLUMInfoChecker.isProductLicensed(LICENSE_INFO,TPCLUMInfoChecker.TPCDATABM);

    		if(napi.getDeviceType().equals(StorageSubsystemType.IFS)){
		 		if(napi.getSecondaryNapi() != null){
		 			if(!SE_LICENSED && !DATA_LICENSED){
		 				napi.setSecondaryNapi(null);
		 			}else{
		 				setConsoleIPInNAPI(napi);
		 			}
		 		}
		 	}
    	
    	String [] mResult = new String [0];
    	try {
    		if (napi == null || napi.getSecondaryNapi()==null) {
    			throw new IllegalArgumentException("napi is null.");
    		}
	    	UploadSshKeysInfo info = napi.getSecondaryNapi().getSshKeysInfo();
			String userId = info.getUsername();
			String password = info.getPassword();
			String cimomAddress = info.getCimomAddress();
			String cimomProtocol = info.getCimomProtocol();
			short shortProtocol = 8;
			if(cimomProtocol!=null && cimomProtocol!=""){
				try{
					shortProtocol =  Short.parseShort(cimomProtocol);
				}
				catch(Exception e){
					//ignore, default to 8
				}
			}

			SoNASKeyUploader keyUploader = new SoNASKeyUploader(
				cimomAddress,
				userId, 
				password,
				shortProtocol
			);
			Set<String> embeddedUsers = keyUploader.getUsers();

			mResult = embeddedUsers.toArray(new String [0]);
    	}
    	catch (Exception ex) {
			throw new TPCServerException(new TPCMessage("HWN021905E", new String[] { napi.getNapiIP(), ex.getMessage()}));
    	}
    	finally {
    		mLTH.exit(mResult);
    	}
		return mResult;
	}
	
	/**
	 * Looks up NAPI_ID by exact IP_ADDRESS, for persistNAPI2SS.
	 */
	private final String GET_NAPIID_BYIP = "select napi_id from t_res_registered_napi where ip_address = ?";
	
	/**
	 * Reads the console address of an IFS primary over SSH, after uploading keys where that
	 * applies. Returns null when the output has no usable console_IP line.
	 */
	public String getIFSConsoleIP(NAPI napi) throws TPCServerException{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getIFSConsoleIP", (Object[])null);
		// lets determine the console IP first
		String ipAddress = napi.getNapiIP();
		String privateKey = SoNASKeyUploadUtil.resolvePath(napi.getTrustStoreLocation());
		String userName = napi.getUserId();
		String passphrase = napi.getTrustStorePassphrase();
		TPCSecureSession ssh = new TPCSecureSession(null);
		String consoleIP = null;
		try {
			if(napi.getSshKeysInfo() != null) {
				checkAndUploadKeysForSVC(napi, mLTH);
			}
			ssh.openSession(ipAddress, privateKey, userName, passphrase, null);
		     // get cluster id first
			ssh.executeCommand("svcinfo lscluster -delim , -bytes", null);
			// The second line of the first listing, after the header, starts with the cluster id.
			String result1 = ssh.getStdOutString();
			String clusterid = null;		    
    	    if (result1 != null && !result1.equals("")) {
    	    	String tokenizedString [] = result1.split("\n");
    	    	if (tokenizedString.length > 1) {
    	    		String result = tokenizedString[1];    	    		
    	    		String [] tokenValues = result.split(",");    	    			    	    		
    	    		clusterid = tokenValues [0];
    	    	}
    	    }    
    	   
    	    if (clusterid != null && !clusterid.equals("")) {
    	    	// Listing the cluster by id gives one name,value line per attribute; the first
    	    	// line named console_IP, compared ignoring case, supplies the value.
    	    	ssh.executeCommand("svcinfo lscluster -delim , -bytes ", new String [] {clusterid});
    	    	String result2 = ssh.getStdOutString();
    	    	
    	    	if (result2 != null && !result2.equals("")) {
    	    		String tokenizedString [] = result2.split("\n");
    	    		String consoleIPString = null;
    	    		
    	    		for (int j = 0; j < tokenizedString.length; j++) {    	    		
    	    			String result = tokenizedString[j];    	    		
    	    			String [] tokenValues = result.split(",");  
    	    		
    	    			if (tokenValues[0].equalsIgnoreCase("console_IP")) {
    	    				consoleIPString = tokenValues[1];
    	    				break;
    	    			} 
    	    		}
    	    		
    	    		if (consoleIPString != null && !consoleIPString.equals("")) {
    	    			// The text before the first colon is kept, so a value of the form
    	    			// host:port yields host.
    	    			String [] tokens = consoleIPString.split(":");
    	    		
    	    			if (tokens.length > 0) {
    	    				consoleIP = tokens[0];
    	    			}
    	    		}
    	    	}
    	    }    
		}catch (NAPIConnectionException e) {
			// Connection failures of either NAPIConnectionException type are reported as
			// HWN021905E with the primary's address.
			throw new TPCServerException(new TPCMessage("HWN021905E", new String[] { napi.getNapiIP(), e.getMessage()
}));
		} catch (com.ibm.tpc.common.ep.svc.connect.NAPIConnectionException e) {
			throw new TPCServerException(new TPCMessage("HWN021905E", new String[] { napi.getNapiIP(), e.getMessage()
}));
		}
		finally{
			if (ssh != null) {
				ssh.closeSecureSession();        	   
			}
		}
		return consoleIP;
	}

	/**
	 * Writes the console address into the secondary record and into its key info CIM address; a
	 * null result from getIFSConsoleIP is written as well. The caller must pass a record that has
	 * a secondary.
	 */
	private void setConsoleIPInNAPI(NAPI napi){
		// lets determine the console IP first
		String ip = getIFSConsoleIP(napi);

		// Set the console IP on the secondary NAPI
		napi.getSecondaryNapi().setNapiIP(ip);
		if(napi.getSecondaryNapi().getSshKeysInfo() != null) {
			napi.getSecondaryNapi().getSshKeysInfo().setCimomAddress(ip);
		}
	}
	
	/**
	 * Links a NAPI, found by its exact address, to a subsystem, using separate connections for the
	 * id lookup and the link write. The id stays -1 when no row matches. The link row is updated
	 * first and inserted when no row changed.
	 */
	private void persistNAPI2SS(int ssID, String napiIP) throws TPCServerException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "persistNAPI2SS", new Object[] {ssID, napiIP});
		int napiID = -1;
		
		DBConnection mConn = ServiceUtils.getConnection();
		DBPreparedStatement ps = null;
		DBResultSet mRS = null;
		try {
			if (mConn == null) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021800E", null, mLTH);
			}
			ps = mConn.prepareStatement(GET_NAPIID_BYIP);
			ps.setString(1, napiIP);
			mRS = ps.executeQuery();
			if (mRS.next()) {
				napiID = mRS.getInt(1);
			}
			mRS.closeAll();
			ps = null;
			
		} catch (Exception pEx) {
			mLTH.traceError("Exception while retrieving the NAPI data with message "
					+ pEx.getMessage(), pEx);
			throw DiskMessageHelper.getTPCServerException(
					"HWN021802E", pEx.getMessage(), pEx, mLTH);
		} 
		finally {
			if(ps !=null)
			{
				try
				{
					ps.close();
				}
				catch(SQLException pEx){}
			}	
			if (mConn != null) {
				try {
					mConn.close();
				}
				catch (SQLException pEx) {
				}
			}
		}
		
		mConn = ServiceUtils.getConnection();
		// Create the T_RES_NAPI2DEVICE entry
		Napi2device napi2dev = new Napi2device();
		napi2dev.setDeviceId(ssID);
		napi2dev.setNapiId(napiID);
		napi2dev.setCapabilityId(DEVICE_UNKNOWN_UNCONFIGURED); // We generate an UNKNOWN capability.
		try {
			// The update timestamp comes from the database through CurrentTime.
			napi2dev.setUpdateTimestamp(CurrentTime.getTimestamp(mConn));
			if(napi2dev.update(mConn) < 1) {
				napi2dev.insert(mConn);
			}
			mConn.commit();

		} catch (SQLException pEx) {
			mLTH.traceError("Exception while saving NAPI data with message "
					+ pEx.getMessage(), pEx);
			throw DiskMessageHelper.getTPCServerException(
					"HWN021802E", pEx.getMessage(), pEx, mLTH);
		} finally {
			if (mConn != null) {
				try {
					mConn.close();
				}
				catch (SQLException pEx) {
				}
			}
		}
	}
}
