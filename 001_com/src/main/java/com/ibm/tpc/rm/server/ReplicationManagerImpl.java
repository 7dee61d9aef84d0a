/*
 * Links the storage server to a separately installed replication server. It detects the
 * installation through a marker properties file and keeps that server's host and port in
 * tresServerInfo. It then answers questions about subsystems, volumes, sessions, copy sets and
 * pools. Two client kinds are used: a ReplicationClient for storage-system and volume-use checks,
 * and a CSMClient for session, copy-set, element-catalog and hardware-manager calls. Most methods
 * open their own client and release it in a finally block. Local database rows, read through
 * RMDBManager or prepared statements, map replication element IDs back to subsystem and volume
 * IDs, and tresServerInfo must be loaded before any method that connects.
 */
package com.ibm.tpc.rm.server;

import com.ibm.csm.client.CSMClient;
import com.ibm.csm.client.CSMClientException;
import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.CopySet;
import com.ibm.csm.common.Element;
import com.ibm.csm.common.Entity;
import com.ibm.csm.common.Pair;
import com.ibm.csm.common.communication.AuthenticationParcel;
import com.ibm.csm.common.hw.base.GenericPathIdentification;
import com.ibm.csm.common.hw.base.ess.ESSPPRCCandidatePath;
import com.ibm.csm.common.hw.ec.xiv.XIVElementHelper;
import com.ibm.csm.common.hw.results.GenericPathStateResult;
import com.ibm.csm.common.hw.results.ServerMappingResult;
import com.ibm.csm.common.hw.results.ess.QueryCandidatePathsResult;
import com.ibm.csm.common.iface.ESSMgrInterface;
import com.ibm.csm.common.iface.SVCMgrInterface;
import com.ibm.csm.common.iface.SessionMgrInterface;
import com.ibm.csm.common.iface.XIVMgrInterface;
import com.ibm.csm.common.policy.CopyRules;
import com.ibm.csm.common.results.CmdResult;
import com.ibm.csm.common.results.RMCmdResult;
import com.ibm.csm.common.results.query.CopysetInfo;
import com.ibm.csm.common.results.query.ElementCatalogResult;
import com.ibm.csm.common.results.query.PairInfo;
import com.ibm.csm.common.results.query.SessionAttributes;
import com.ibm.csm.common.results.query.SessionInfo;
import com.ibm.csm.common.results.query.SessionList;
import com.ibm.csm.common.results.query.SessionOverview;
import com.ibm.csm.common.results.query.SessionSnapGroupsInfo;
import com.ibm.csm.common.results.query.SessionVolumeMap;
import com.ibm.csm.common.results.query.SessionVolumeMapResult;
import com.ibm.csm.common.results.query.VolumeSessionMapping;
import com.ibm.replication.ClientException;
import com.ibm.replication.ReplicationClient;
import com.ibm.replication.ResourceNotFoundException;
import com.ibm.replication.SessionService;
import com.ibm.replication.StorageSystemService;
import com.ibm.replication.hw.IOGroupNameFormatException;
import com.ibm.replication.hw.SANVolumeController;
import com.ibm.replication.hw.StorageSystem;
import com.ibm.replication.hw.StorageSystemType;
import com.ibm.replication.hw.StorwizeV7000;
import com.ibm.replication.hw.Volume;
import com.ibm.replication.util.LoggingUtils;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.disk.control.util.DeleteStorageVolumesParameter;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolumeSynchronized;
import com.ibm.tpc.server.guireq.rm.RMConstants;
import com.ibm.tpc.server.guireq.rm.RMStatus;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.ibm.tpc.server.guireq.rm.RMVolumeBean;
import com.ibm.tpc.server.guireq.rm.TIPInfo;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instance state is the cached certificate, the installation flag, the cached server address and a
 * logger. The protected constructor loads the first three when the marker file exists, so
 * instances are made in this package or by subclasses.
 */
public class ReplicationManagerImpl implements RMConstants {
	
	/**
	 * Name of the marker file looked up under getConfigLocation(). Its presence alone means
	 * installed. It is also loaded as a properties file for the host name, both ports and the
	 * debug-log switch.
	 */
	private String RM_INSTALLED_FILE_NAME = "tpcr_installed";
	/**
	 * Certificate file name, appended to getCertLocation(). It is read once by getRMCertificate
	 * and the result is cached in the certificate field.
	 */
	private String RM_CERT_FILE_NAME = "tpcr-cert.arm";
	/**
	 * Server-type value that selects the replication server's row in the server table.
	 * setPortAndHost inserts and reads that row with it, doRMConnectionCheck updates its port, and
	 * getRMClient and getCSMClient connect to the address it holds.
	 */
	private int RM_SERVER_TYPE_VALUE = 2;
	/**
	 * Server-type value used only by getTIPInfo to read a second row from the same server table.
	 */
	private int TIP_SERVER_TYPE_VALUE = 3;
	/**
	 * Server-type value of the console row that setPortAndHost inserts next to the main row, using
	 * the tpcr.server.port property rather than the client SSL port.
	 */
	private int RM_CONSOLE_SERVER_TYPE_VALUE = 8;
	/**
	 * Properties key read from the marker file by getLogSetting. Its value picks the logging level
	 * in the constructor.
	 */
	private String RM_API_LOG_KEY="tpcr.log.debug";
	
	/**
	 * Cached X.509 certificate. It is filled on the first successful read and never cleared, so a
	 * certificate file replaced later is only picked up by a new instance.
	 */
	private Certificate certificate = null;
	/**
	 * Result of the most recent checkRMInstallation call. The constructor and each
	 * isReplicationManagerInstalled call refresh it.
	 */
	private boolean isRMInstalled=false;
	/**
	 * Host and port of the replication server. It stays null unless setPortAndHost ran, which
	 * needs the marker file. Every method that builds a client or probes the connection
	 * dereferences it.
	 */
	private TRESServerInfo tresServerInfo;
	private Logger logger;
	
	/**
	 * Sets up logging and the server address only when the marker file exists. Without it
	 * tresServerInfo stays null until a later isReplicationManagerInstalled call finds the file.
	 */
	protected ReplicationManagerImpl() {
		logger = Logger.getLogger(this.getClass().getName());
		
		if (checkRMInstallation()) {
			setPortAndHost();
			String tpcrLogDebug=getLogSetting();
			// The same handler goes to both the replication library's loggers and this class's
			// logger, so both write to one place. When RMUtil returns no handler, no level is
			// changed.
			Handler logHandler=RMUtil.getLogHandler();
			
			if (logHandler != null)	{
				LoggingUtils.addHandler(logHandler); 
				logger.addHandler(logHandler);
				
				// The value is trimmed and compared ignoring case. For example " TRUE " selects
				// FINEST and "false" selects SEVERE. A missing key or any other text, such as
				// "yes", falls through to FINE.
				if ((tpcrLogDebug != null) && (tpcrLogDebug.trim().equalsIgnoreCase("true")))	{
					LoggingUtils.setLoggerLevel(Level.FINEST); 
					logger.setLevel(Level.FINEST);
				}
				else if ((tpcrLogDebug != null) && (tpcrLogDebug.trim().equalsIgnoreCase("false"))) {
					LoggingUtils.setLoggerLevel(Level.SEVERE);
					logger.setLevel(Level.SEVERE);
				}
				else	{
					LoggingUtils.setLoggerLevel(Level.FINE);
					logger.setLevel(Level.FINE);					
				}
			}
		}
	}
	
	/**
	 * Tests reachability in two steps, a raw socket then a certificate-based client check, and
	 * only then records success. Both the port row and a new status row are written to the
	 * database. Client and SQL failures become RMException with different message IDs.
	 */
	public RMStatus doRMConnectionCheck(String hostName, int portNumber) throws RMException {
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "doRMConnectionCheck", hostName+":"+portNumber);
		
		RMStatus status = new RMStatus();
		status.setHostName(hostName);
		status.setPortNumber(portNumber);
		status.setStatusTime(new Timestamp(System.currentTimeMillis()));
		// Status code 1 is kept and returned, without any database write, when checkConnect
		// reports no connection. It changes to 0 only after checkConnection succeeds.
		status.setStatusCode(1);
		try {
			// A plain socket probe runs first, so an unknown host or refused port fails fast in
			// checkConnect before the certificate is read.
			if (!checkConnect(hostName, portNumber))
				return status;
			
			InetSocketAddress addr = new InetSocketAddress(hostName, portNumber);
			// The certificate comes from the cache or the cert directory. A missing or unreadable
			// file raises RMException here, before any client call.
			ReplicationClient replCl = new ReplicationClient(addr, getRMCertificate());
			if (replCl != null){
				replCl.checkConnection();
				replCl.disconnect();
			}
			status.setStatusCode(0);
			
			// Order matters. The port row is updated, then the status row is inserted, and only
			// then does the cached port change. A SQLException in either write leaves
			// tresServerInfo on its old port and turns into HWNRM0006E.
			RMDBManager.updateRMPortInTRESServer(portNumber, RM_SERVER_TYPE_VALUE);
				
			RMDBManager.insertRMConnectionStatus(status);			
			
			tresServerInfo.setPortNumber(portNumber);
		}
		catch (ClientException e) {
			throw new RMException("HWNRM0005E", null, e);
		} 
		catch (SQLException e) {
			throw new RMException("HWNRM0006E", null, e);
		}
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "doRMConnectionCheck", status);
		
		return status;
	}
	
	public boolean enableSubSystemForRM(RMSubSystemBean rmSubsystem) throws RMException {
		throw new RMException("Not Implemented", null, null);
	}
	
	/**
	 * Fetches status rows from RMDBManager with the single column expression "MAX(ID)" and uses
	 * the first element returned. It returns null when the collection is null or empty.
	 */
	public RMStatus getLastRMConnectionStatus() throws RMException {
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getLastRMConnectionStatus",null);
		
		try {	
			Vector columns = new Vector();
			columns.add("MAX(ID)");
			Collection res = RMDBManager.getRMConnectionStatus(columns);
			if (res != null && res.size() > 0) {
				RMStatus status = (RMStatus) res.iterator().next();
				// Host and port in the returned status come from the cached tresServerInfo, not
				// from the stored row, so they show the address used now.
				status.setHostName(tresServerInfo.getServerName());
				status.setPortNumber(tresServerInfo.getPortNumber());
				if (TraceLogger.enableTrace)
					TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getLastRMConnectionStatus",status);
				return status;
			} 
		} catch (SQLException e) {
			throw new RMException("HWNRM0007E", null, e);
		}
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getLastRMConnectionStatus",null);
		return null;
	}
	
	/**
	 * Reads the subsystem's stored type and name alias, then asks the replication server whether
	 * it manages that system. It returns the bean with connection parameters filled, or null when
	 * the type is unsupported or the server does not know the system.
	 */
	public RMSubSystemBean getRMEnabledSubSystemInfo(String subsystemKey) throws RMException {
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getRMEnabledSubSystemInfo",subsystemKey);
		// The client is opened before the database read, so the finally block disconnects it on
		// every path, including the early null returns.
		ReplicationClient rmClient = getRMClient();		
		try {	 
			logger.fine(subsystemKey);
			RMSubSystemBean tpcss = RMDBManager.getStorageSubSystemTPCInfo(subsystemKey);
			
			// RMUtil.buildStorageSystemType returns null for types the replication server does not
			// handle. That short-circuits to null before any remote lookup.
			StorageSystemType sstype = RMUtil.buildStorageSystemType(tpcss.getType());

			if(sstype == null)
				return null;
			StorageSystemService storageService = rmClient.getStorageSystemService();
			if (storageService == null) {
				throw new RMException("HWNRM0104E", null, null);
			}
			logger.fine("Checking for " + tpcss.getSerialNumber() + " i.e. " + tpcss.getNameAlias());
			// The lookup key is the name alias, not the serial number. A null reply means the
			// server has no such system, and null is returned.
			StorageSystem rmss = storageService.getStorageSystem(sstype, tpcss.getNameAlias());
			logger.fine(rmss == null ? "Not found in TPC-R" : rmss.toString());
			if (rmss == null) {
				return null;
			} else {
				tpcss.setConnParameters(RMUtil.buildConnParameters(rmss
						.getConnections()));
				if (TraceLogger.enableTrace)
					TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getRMEnabledSubSystemInfo",tpcss);
				return tpcss;
			}
			
		} catch (IllegalArgumentException e) {
			throw new RMException("HWNRM0104E", null, e);
		} catch (ClientException e) {
			throw new RMException("HWNRM0104E", null, e);
		} catch (SQLException e) {
			throw new RMException("HWNRM0104E", null, e);
		} finally	{
			if(rmClient != null)	{
				rmClient.disconnect();
			}
		}				
	}
	
	/**
	 * Lists every storage system the replication server knows. Each one is converted into an
	 * RMSubSystemBean with a local type name, serial and connection parameters. A ClientException
	 * while listing becomes HWNRM0103W.
	 */
	public Collection getRMEnabledSubSystems() throws RMException {
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getRMEnabledSubSystems",null);
		
		ReplicationClient client = getRMClient();
		StorageSystemService storageService = client.getStorageSystemService();
		if (storageService == null) {
			throw new RMException("HWNRM0103W", null, null);
		}
		Collection result = new ArrayList();
		try {
			Collection storages = storageService.getStorageSystems();
			logger.fine(storages.toString());
			for(Iterator i = storages.iterator(); i.hasNext(); ) {
				StorageSystem ss = (StorageSystem) i.next();
				RMSubSystemBean tpcss = new RMSubSystemBean();

				// Replication type names are mapped to local ones. "ESS800" becomes "ESS", any of
				// the three Storwize spellings becomes "STORWIZE-V7000", and every other name,
				// such as "XIV", is copied unchanged.
				String rmSSType=ss.getStorageSystemType().getType();
				String tpcSSType=null;
				if(rmSSType.equalsIgnoreCase("ESS800"))
					tpcSSType="ESS";
				else if(rmSSType.equalsIgnoreCase("Storwize") || rmSSType.equalsIgnoreCase("Storwize V7000") || rmSSType.equalsIgnoreCase("STORWIZE-V7000"))
					tpcSSType="STORWIZE-V7000";
				else
					tpcSSType=rmSSType;					
				tpcss.setSerialNumber(ss.getSerial());
				tpcss.setType(tpcSSType);
				tpcss.setConnParameters(RMUtil.buildConnParameters(ss.getConnections()));

				result.add(tpcss);
			}	
		} catch (ClientException e) {
			throw new RMException("HWNRM0103W", null, e);

		} finally {
			if(client != null) {
				client.disconnect();
			}			
		}
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getRMEnabledSubSystems",result);
		return result;
	}
	
	/**
	 * Walks every session's copy sets and groups the volumes they contain by subsystem. It parses
	 * each element's internal name, such as "XIV:VOL:<serial>:<volume>". The virtual flag picks
	 * cluster volumes (true) or box volumes (false).
	 */
	public Collection<RMSubSystemBean> getRMEnabledSubSystemsWithVolumes(boolean virtual) throws RMException {
		CSMClient client = null;
		try {
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			SessionList sList = sessionMgr.getSessionOverviews();	    					
			SessionOverview[] sessionOV = sList.getOverviews();
			if(sessionOV == null) 
				return null;
    			
			// Session names are gathered first from the overviews. Each name is then queried for
			// its copy sets in a separate call.
			ArrayList<String> sess = new ArrayList<String>();
			for(int i = 0; i < sessionOV.length; i++) {
				sessionOV[i].getNumCopysets();
				sess.add(sessionOV[i].getSessionName());
			}

			// Keyed by the third colon-separated segment of the internal name. Every element of
			// the same subsystem adds its volume to one shared bean, even across sessions.
			HashMap<String, RMSubSystemBean> ssVolMap = new HashMap<String, RMSubSystemBean> ();

			for(String sName: sess) {
			    CopysetInfo cp = sessionMgr.getAllCopysets(sName);
			    if(cp == null)
			    	continue;
				CopySet[] cs = cp.getCopysets();
				if(cs == null) 
					continue;
				for(int i = 0; i < cs.length; i++) {
					List<Element> elems = cs[i].getElements();
						if(elems != null){
							for(Element el:elems) {
								el.getElementType();
								String nm = el.getInternalName();
								// When virtual is true only "SVC:VOL:" and "STORWIZE-V7000:VOL:"
								// names are read. When false, only the DS8000, DS6000, ESS and XIV
								// prefixes in the else-if chain below are read.
								if(virtual) {
									// e.g. SVC:VOL:<cluster>:<io group>:<vdisk>
									if(nm.startsWith("SVC:VOL:") || nm.startsWith("STORWIZE-V7000:VOL:")) {
										// Segments used are parts[2] for the cluster, which serves
										// as both serial and alias, parts[3] for the IO group and
										// parts[4] for the volume. A name with fewer than five
										// segments throws and the whole call returns null.
										String[] parts = nm.split(":");
										String sn = parts[2];
										String ser = sn;
										String iog = parts[3];
										String voln = parts[4];
										RMSubSystemBean ssBn = ssVolMap.get(sn);
										if(ssBn == null) {
											ssBn = new RMSubSystemBean();
											ssBn.setSerialNumber(ser);
											ssBn.setNameAlias(sn);
											// The type string is chosen from the prefix. "SVC"
											// gives "SVC", and anything else reaching this branch
											// is the Storwize prefix.
											if(nm.startsWith("SVC"))
												ssBn.setType("SVC");
											else
												ssBn.setType("Storwize V7000");
											ssVolMap.put(sn, ssBn);
										} 
										RMVolumeBean rmBean = new RMVolumeBean();
										rmBean.setVolumeSerial(voln);
										rmBean.setVolumeIOGroup(iog);
										ssBn.addRMVolume(rmBean);
									}
								}
								
								else if(nm.startsWith("DS8000:VOL:2107.") ||
										nm.startsWith("DS6000:VOL:1750.") ||
										nm.startsWith("ESS:VOL:2105.")) {
									String[] parts = nm.split(":");
									// For a segment such as "2107.12345", substring(5) drops the
									// five-character "2107." prefix to give the serial "12345".
									// The map key keeps the full segment.
									String sn = parts[2];
									String ser = sn.substring(5);

									RMSubSystemBean ssBn = ssVolMap.get(sn);
									if(ssBn == null) {
										ssBn = new RMSubSystemBean();
										ssBn.setSerialNumber(ser);
										// The model prefix on the segment, not the leading type
										// word of the name, picks the bean type.
										if(sn.startsWith("2107."))
											ssBn.setType("DS8000");
										else if(sn.startsWith("2105."))
											ssBn.setType("ESS");
										else if(sn.startsWith("1750."))
											ssBn.setType("DS6000");
										ssVolMap.put(sn,  ssBn);
									}
									// Each of the two numeric segments goes through RMUtil.getHex.
									// A one-character result gets a leading zero, so "A" becomes
									// "0A".
									String  lssHex = RMUtil.getHex(parts[4]);
									int len = lssHex.length();
									if(len == 1) 
										lssHex = "0" + lssHex;

									String volNumHex = RMUtil.getHex(parts[5]);
									len = volNumHex.length();
									if(len == 1)
										volNumHex = "0" + volNumHex;
									// The two padded parts are joined into the volume serial. For
									// example, getHex results "A" and "1F" become "0A" and "1F",
									// giving "0A1F".
									String voln = lssHex + volNumHex;

	    	                		RMVolumeBean rmBean = new RMVolumeBean();
	    	                		rmBean.setVolumeSerial(voln);
	    	                		ssBn.addRMVolume(rmBean);
								}
								else if(nm.startsWith("XIV:VOL:")) {
									// XIV names carry the serial in parts[2] and the volume in
									// parts[3]. There is no IO group, and the serial is used
									// unchanged.
									String[] parts = nm.split(":");
									String sn = parts[2];
									String voln = parts[3];
									RMSubSystemBean ssBn = ssVolMap.get(sn);
									if(ssBn == null) {
										ssBn = new RMSubSystemBean();
										ssBn.setSerialNumber(sn);
										ssBn.setType("XIV");
										ssVolMap.put(sn, ssBn);
									}
									RMVolumeBean rmBean = new RMVolumeBean();
									rmBean.setVolumeSerial(voln);
									ssBn.addRMVolume(rmBean);
								}
							}
						}
				}
			}
			
			// Bean order follows HashMap iteration, so callers must not rely on any order.
			Set<String> subSys = ssVolMap.keySet();
			Collection<RMSubSystemBean> rmSSBeans = new ArrayList<RMSubSystemBean>();
			for(String ssNm : subSys) {
				rmSSBeans.add(ssVolMap.get(ssNm));
			}
			return rmSSBeans;	    		
			
		} catch (Exception e) {
			e.printStackTrace();
		}	finally {
			if(client != null)
				client.shutdown();
		}
		return null;
	}
	
	/**
	 * Returns null when no row exists for the server-type value. A SQLException becomes
	 * HWNRM0200E.
	 */
	public TIPInfo getTIPInfo() throws RMException {
		TIPInfo tinfo = new TIPInfo();
		try {
			TRESServerInfo tip = RMDBManager.getTRESServerInfo(TIP_SERVER_TYPE_VALUE);
			if (tip == null)
				return null;
			tinfo.setTipHost(tip.getServerName());
			tinfo.setTipPort(tip.getPortNumber());
		} catch (SQLException e) {
			throw new RMException("HWNRM0200E", null, e);
		}
		return tinfo;
	} 
	/**
	 * Checks for the marker file again on each call and reloads the host and port when it is
	 * present. An installation made after startup is therefore seen here.
	 */
	public boolean isReplicationManagerInstalled() {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isReplicationManagerInstalled",null);
		if (checkRMInstallation()) {
			setPortAndHost();
		}
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isReplicationManagerInstalled",isRMInstalled);
		return isRMInstalled;
	}
	
	/**
	 * Looks up the subsystem locally, skips unsupported types, and asks the replication server
	 * whether any session uses the storage system. The client is opened only after both local
	 * checks pass.
	 */
	public boolean isSubSystemInSession(String subsystemKey) throws RMException {
		
		ReplicationClient client = null;
		boolean res = true;			
		try {
			RMSubSystemBean ss = RMDBManager.getStorageSubSystemTPCInfo(subsystemKey);
			// A missing row or missing serial throws HWNRM0105E with the key as insert.
			if(ss == null || ss.getSerialNumber() == null)
				throw new RMException("HWNRM0105E", new String[]{subsystemKey}, null);
			
			String type = ss.getType();
			// do not check if subsystem type not correct
			if (!isSubSystemSupportedForRM(type))
				return false;
			
			// Unsupported types returned false above without contacting the server. Reaching here
			// means a client connection is needed and is disconnected in finally.
			client = getRMClient();
			res = isSubSystemInSession(subsystemKey, client, ss);	
			return res;
		} catch(SQLException e) {
			TraceLogger.exception(ReplicationManagerImpl.class.getName(), "isSubSystemInSession", e);
			throw new RMException("HWNRM0104E", null, e);
		} finally {
			if(client != null)
				client.disconnect();
		}
	}
	
	/**
	 * Builds a StorageSystem from the name alias and stored type, then calls isStorageSystemInUse.
	 * It returns false when either the type or the system cannot be built.
	 */
	private boolean isSubSystemInSession(String subsystemKey,
			ReplicationClient client, RMSubSystemBean ss) throws RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isSubSystemInSession",subsystemKey);
		logger.fine(subsystemKey);
		try	{	
			// The name alias, not the serial number, identifies the system to the replication
			// server, as in getRMEnabledSubSystemInfo.
			String serial = ss.getNameAlias();
			logger.fine("Checking for " + serial);
			String type = ss.getType();
			StorageSystemType ssType = RMUtil.buildStorageSystemType(type);
			if(ssType != null) {
				StorageSystem stgSubsystem = RMUtil.buildStorageSystem(
					serial, ssType);
				if(stgSubsystem != null) {
					SessionService sessionService = client.getSessionService();
					if (sessionService == null) {
						throw new RMException("HWNRM0100E", null, null);
					}
					logger.fine(stgSubsystem.toString());
					boolean ret = sessionService.isStorageSystemInUse(stgSubsystem);
					logger.fine("sessionService.isStorageSystemInUse returned " +
							ret + " for " + serial);
					if (TraceLogger.enableTrace)
						TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isSubSystemInSession",ret);
					return ret;
				}
			}
		} catch(ClientException e) {
			TraceLogger.exception(ReplicationManagerImpl.class.getName(), "isSubSystemInSession", e);
			throw new RMException("HWNRM0100E", new String[]{subsystemKey}, e);
		}
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isSubSystemInSession",false);
		return false;
	}
	
	/**
	 * Runs the full public isSubSystemInSession check for each key, so every key opens and closes
	 * its own connection. Matching keys are kept in input order. An empty input gives an empty
	 * array, and one RMException aborts the whole call.
	 */
	public String[] getActiveRMSessionSubSystemIds(String[] subSystemKeys) throws RMException {
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getActiveRMSessionSubSystemIds",RMUtil.convertToString(subSystemKeys));
		ArrayList inSessionIds = new ArrayList();
		for (int i=0; i<subSystemKeys.length; i++) {
			if (isSubSystemInSession(subSystemKeys[i])) 
				inSessionIds.add(subSystemKeys[i]);
		}
		String[] retArr = (String[])inSessionIds.toArray(new String[inSessionIds.size()]);
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getActiveRMSessionSubSystemIds",retArr);
		return retArr;
	}
	
	/**
	 * True exactly when RMUtil can build a replication storage type from the string. Several
	 * methods use this as their gate before connecting.
	 */
	public boolean isSubSystemSupportedForRM(String subsystemType) {
		StorageSystemType sstype = RMUtil.buildStorageSystemType(subsystemType);
		if (sstype != null)
			return true;
		else
			return false;
	}
	
	/**
	 * The client is opened before the database lookup. A missing volume or serial throws
	 * HWNRM0107E, and a SQLException becomes HWNRM0110E.
	 */
	public boolean isVolumeInSession(String volumeId) throws RMException {
		ReplicationClient client = getRMClient();
		try	{
			RMVolumeBean vol = RMDBManager.getVolumeTPCInfo(volumeId);
			if(vol == null || vol.getVolumeSerial() == null)
				throw new RMException("HWNRM0107E",null, null);
			return isVolumeInSession(vol,client);
		} catch(SQLException e)	{
			throw new RMException("HWNRM0110E",null, e);
		} finally {
			if(client != null)
				client.disconnect();
		}
	}

	/**
	 * Builds the replication-side Volume, either by XIV nickname lookup through the element
	 * catalog or from alias, IO group and serial. It then asks the session service whether the
	 * volume is in use. An unsupported type, a malformed IO group or a catalog failure yields
	 * false rather than an exception.
	 */
	private boolean isVolumeInSession(RMVolumeBean volume, ReplicationClient client) throws RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isVolumeInSession",volume.getVolumeSerial());
		
		logger.fine("Checking volume in session: serial= "+volume.getVolumeSerial()+"i/o g= "+volume.getVolumeIOGroup());
        logger.fine("Subsystem serial/alias= "+volume.getSubsystemNameAlias());
        StorageSystemType ssTypeObj=RMUtil.buildStorageSystemType(volume.getSubSystemType());		
        if(ssTypeObj==null)
        	return false;

		StorageSystem system = RMUtil.buildStorageSystem(volume.getSubsystemNameAlias(),ssTypeObj);
		Volume rmvolume = null;
		try {
			// for XIV the RM volume is looked up through its element name (nickname)
			if (volume.getSubSystemType().equalsIgnoreCase("XIV")) {
			    // The element catalog is reached through a CSMClient, which the ReplicationClient
			    // passed in does not provide.
			    CSMClient csmClient = getCSMClient(); 
			    XIVElementHelper xivHelper = 
			    	new XIVElementHelper(csmClient.getECMgr(), volume.getSubSystemSerial());
			    // get the volume which has the nick name as specified
			    Element xivVolume = xivHelper.getVolumeElementByNickname(volume.getVolumeElementName());
			    if (xivVolume == null) {
			    	logger.fine("Volume with nickname "+volume.getVolumeElementName()+" not found in Replication Manager");
			    	return false;
			    }
			    rmvolume = new Volume(xivVolume);
			} else {
				// The Volume constructor parses the IO group name and throws
				// IOGroupNameFormatException when the format is bad. That is caught below and
				// reported as false.
				rmvolume = new Volume(system,volume.getVolumeIOGroup(),volume.getVolumeSerial());
			}
		} catch (IOGroupNameFormatException e) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(ReplicationManagerImpl.class.getName(), "isVolumeInSession", e);
			return false;
		} catch (CSMException ce) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(ReplicationManagerImpl.class.getName(), "isVolumeInSession", ce);
			return false;
		}
		try {
			if(rmvolume != null) {
				SessionService  sessionService = client.getSessionService();
				if (sessionService == null) {
					throw new RMException("HWNRM0100E", null, null);
				}
				// Both an unknown volume (ResourceNotFoundException) and client failures map to
				// RMException. The insert text has the form "type:subsystemSerial/volumeSerial".
				boolean ret = sessionService.isVolumeInUse(rmvolume);
				logger.fine("SessionService.isVolumeInUse returned="+ret);
				if (TraceLogger.enableTrace)
					TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isVolumeInSession",ret);
				return ret;
			} else {
				throw new RMException("HWNRM0108E", new String[]{volume.getSubSystemType() + ":" + 
					volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},
					null);		
			}
		} catch (ClientException e) {
			throw new RMException("HWNRM0100E", new String[]{volume.getSubSystemType() + ":" + 
					volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},
					e);
		} catch (ResourceNotFoundException e) {
			throw new RMException("HWNRM0109E", new String[]{volume.getSubSystemType() + ":" + 
					volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},
					e);
		} 
	}
	
	/**
	 * Installation is judged only by whether the marker file exists in the config directory. The
	 * result is stored in isRMInstalled as a side effect.
	 */
	private boolean checkRMInstallation() {
		String location = getConfigLocation();
		File rmInstalled = new File(location + RM_INSTALLED_FILE_NAME);
		if (rmInstalled != null && rmInstalled.exists()) {
			isRMInstalled = true;
			return isRMInstalled;
		}

		isRMInstalled = false;
		return isRMInstalled;
	}
	
	/**
	 * Probes the cached host and port with a raw socket. tresServerInfo must be loaded, and
	 * failures come back as RMException from checkConnect rather than false.
	 */
	public boolean checkRMConnection() throws RMException {
		return checkConnect(tresServerInfo.getServerName(),tresServerInfo.getPortNumber());
	}
		
	/**
	 * Loads the server row. If the row or its host name is missing, it reads the marker
	 * properties, inserts rows for both ports and reads the main row back. Any failure leaves a
	 * fallback address of localhost and port 5110 and logs HWNRM0200E.
	 */
	private void setPortAndHost() {
		try {
			tresServerInfo = RMDBManager.getTRESServerInfo(RM_SERVER_TYPE_VALUE);
			Properties tpcrInfoProperties = null;
			// Rows already stored win over the marker file. The file is parsed only on first use
			// or when the host name column is empty.
			if (tresServerInfo == null || tresServerInfo.getServerName() == null) {
				// no server info stored yet, so store the host and ports from the installed file
				try {									
					//read TPCR host name and port number from tpcr_installed file
					tpcrInfoProperties = new Properties();
					InputStream in = null;
												
					File rmInstalled = new File(getConfigLocation() + RM_INSTALLED_FILE_NAME);
			
					in = new BufferedInputStream(new FileInputStream(rmInstalled));
					tpcrInfoProperties.load(in);
					in.close();
				
				} 
				catch (FileNotFoundException f) {
					f.printStackTrace();
				} 
				catch (IOException f) {
					f.printStackTrace();
				}
				
				// Needs tpcr.hostname, tpcr.client.ssl.port and tpcr.server.port in the file. A
				// missing port makes Integer.parseInt throw, which lands in the outer catch and
				// the fallback address.
				String serverName = tpcrInfoProperties.getProperty("tpcr.hostname");
				
				//the client connection uses the SSL port from the tpcr_installed file
				RMDBManager.addToTRESServer(serverName, Integer.parseInt(tpcrInfoProperties.getProperty("tpcr.client.ssl.port")),RM_SERVER_TYPE_VALUE);
				RMDBManager.addToTRESServer(serverName, Integer.parseInt(tpcrInfoProperties.getProperty("tpcr.server.port")),RM_CONSOLE_SERVER_TYPE_VALUE);

				tresServerInfo = RMDBManager.getTRESServerInfo(RM_SERVER_TYPE_VALUE);	
			
			}
		} catch (Exception e)	{
			// Reached on any exception, including the file-read path above. The fallback is only
			// kept in memory and is not written to the database.
			tresServerInfo=new TRESServerInfo();
			tresServerInfo.setServerName("localhost");
			tresServerInfo.setPortNumber(5110);
			MessageLog.logException("HWNRM0200E", e, null);
		}
	}
	/**
	 * Loads the X.509 certificate once from the cert directory and caches it. A missing file, a
	 * bad certificate and other read errors map to three distinct message IDs.
	 */
	private Certificate getRMCertificate() throws RMException {
		try {
			if (certificate != null)
				return certificate;
			
			FileInputStream	fis = new FileInputStream(getCertLocation()+RM_CERT_FILE_NAME);
			BufferedInputStream	bis = new BufferedInputStream(fis);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
					
			// An empty stream returns null without caching, so the next call tries the file again.
			// Callers then hand a null certificate to the client constructors.
			if (bis.available() > 0) {
				certificate = cf.generateCertificate(bis);
				return certificate;
			} 
		} catch (FileNotFoundException e) {
			throw new RMException("HWNRM0008E", null, e);
		} catch (CertificateException e) {
			throw new RMException("HWNRM0009E", null, e);			
		} catch (IOException e) {
			throw new RMException("HWNRM0010E", null, e);
		}
		return null;		
	}
	
	/**
	 * Builds a connected ReplicationClient from the cached address and certificate, and verifies
	 * it with checkConnection before returning. Callers own the client and must disconnect it.
	 */
	private ReplicationClient getRMClient() throws RMException {
		try {
			// InetSocketAddress throws IllegalArgumentException for a port outside 0–65535 or a
			// null host. That is mapped to HWNRM0003E, while connection failures map to
			// HWNRM0001E.
			InetSocketAddress addr = new InetSocketAddress(tresServerInfo.getServerName(), tresServerInfo.getPortNumber());
			ReplicationClient client = new ReplicationClient(addr, getRMCertificate());
			if (client == null) {
				throw new RMException("HWNRM0001E", null, null);
			}
			client.checkConnection();
			return client;
		} catch (IllegalArgumentException e) {
			throw new RMException("HWNRM0003E", null, e);
		} catch (ClientException e) {
			throw new RMException("HWNRM0001E", null, e);
		}
	}
	
	/**
	 * Builds a CSMClient for the same cached host and port, authenticating with the certificate.
	 * No connection check runs here, and callers must call shutdown when done.
	 */
	private CSMClient getCSMClient() throws RMException {
		try {
			CSMClient client = new CSMClient(tresServerInfo.getServerName(), tresServerInfo.getPortNumber(), new AuthenticationParcel(getRMCertificate()));	    	
			if (client == null) {
				throw new RMException("HWNRM0001E", null, null);
			}
			return client;
		} catch (IllegalArgumentException e) {
			throw new RMException("HWNRM0003E", null, e);
		} catch (CSMClientException e) {
			throw new RMException("HWNRM0001E", null, e);
		}
	}
	
	/**
	 * Opens and closes a plain TCP socket to test reachability. An unknown host throws HWNRM0004E,
	 * and any other I/O failure, such as a refused connection, throws HWNRM0001E, so callers see
	 * an unreachable server as an exception.
	 */
	private boolean checkConnect(String host, int port) throws RMException {
		try {
			Socket socket = new Socket(host, port);
			if (!socket.isConnected()) {
				return false;
			}
			socket.close();			
		} catch (UnknownHostException e) {
			throw new RMException("HWNRM0004E", null, e);
		} catch (IOException e) {
			throw new RMException("HWNRM0001E", null, e);
		}
		return true;
	}

	/**
	 * Checks if any of the requested volumes belong to an active Replication Manager session.
	 * 
	 * @param volParam - volumes to check.
	 * @return - array of TPCAsyncResult with error message for each volume if active session exists. 
	 **/
	public TPCAsyncResult[] checkRMSessionForVolumes(DeleteStorageVolumesParameter volParam)
       throws IDParseException,
       RMException, TPCServerException, SQLException {
	   LogTraceHelper mLTH = LogTraceHelper.entry(volParam.getToken(), this, "checkRMSessionForVolumes", new Object [] { volParam });

	   // Unsupported or missing subsystem types return null, not an empty array, before any
	   // connection is made.
	   String ssType = volParam.getStorageSubsystem().getType();
	   if (ssType == null || !isSubSystemSupportedForRM(ssType))
		   return null;

	   ReplicationClient client = null;
	   ArrayList results = new ArrayList();
	   try {
		   // One client serves every volume in the loop and is disconnected once in finally.
		   client = getRMClient();

		   // for each volume check if there is an RM session
		   StorageVolume[] sv = volParam.getStorageVolumes();
		   for (int j = 0; j < sv.length; j++) {
			   RMVolumeBean rmvol = new RMVolumeBean();
			   
			   rmvol.setSubSystemSerial(volParam.getStorageSubsystem().getSerialNumber());
			   rmvol.setSubsystemNameAlias(volParam.getStorageSubsystem().getNameAlias());
			   rmvol.setSubSystemType(volParam.getStorageSubsystem().getType());
			   rmvol.setVolumeElementName(sv[j].getElementName());
			   String uniqId = sv[j].getUniqueId();
			   
			   if (uniqId == null)
				   throw new RMException("HWNRM0107E",null, null);
			              
			   // The unique ID is split on "/". Only an exact two-part value such as "x/0A1F" sets
			   // the serial "0A1F"; any other shape leaves the serial unset.
			   String[] split = uniqId.split("/");
				   if (split.length == 2)
					   rmvol.setVolumeSerial(split[1]);
			   
			   int ioId = sv[j].getIoGroupId();
			   // An IO group ID above Integer.MIN_VALUE counts as present. The IO group number
			   // then comes from the database, and a non-blank volume ID, converted by
			   // RMUtil.getHex, replaces the serial taken from the unique ID.
			   if (ioId > Integer.MIN_VALUE) {
				   String volumeIOGroup = RMDBManager.getIOGroupNumber(String.valueOf(ioId));
				   rmvol.setVolumeIOGroup(volumeIOGroup);
				   
				   String vDiskId = sv[j].getVolumeId();
				   if (vDiskId != null && !vDiskId.trim().equals("")) {
					   String vdiskHex = RMUtil.getHex(vDiskId);
					   if (vdiskHex != null)
						   rmvol.setVolumeSerial(vdiskHex);
				   }
			   }

			   if (isVolumeInSession(rmvol, client)) {
				   // Each in-session volume produces one result. It carries the volume's external
				   // key, warning HWNRM0102W and status 0, and volumes not in a session add
				   // nothing.
				   TPCAsyncResult res = new TPCAsyncResult( -1, -1);
				   String storageVolumeID = (String) ExternalKeyConverter.getStorageVolumeKey(sv[j], volParam.getStorageSubsystemID(), mLTH);
				   VolumeID mRes = new VolumeID();
				   mRes.setStorageVolumeID(storageVolumeID);
				   res.setResults(new VolumeID[] {mRes});
				   TPCMessage messg = new TPCMessage("HWNRM0102W", new String[] { "" });
				   res.setTPCMessage(messg);
				   res.setStatus(0);
				   results.add(res);
			   } 
		   }
	   } catch (RMException e) {
		   mLTH.traceError(e.getMessageId(), e);
		   TPCMessage msg = DiskMessageHelper.getTPCMessage(e.getMessageId(), e.getInsertArgs(), null, mLTH);
		   TPCServerException exp = new TPCServerException(msg);
		   throw exp;
	   } finally {
		   if (client != null)
			   client.disconnect();
	   }

	   // An empty array means the subsystem is supported but none of its volumes is in a session.
	   TPCAsyncResult[] ret = (TPCAsyncResult[]) results.toArray(new TPCAsyncResult[results.size()]);
	   mLTH.exit(ret);
	   return ret;
	}
	
	/**
	 * Environment type 1 uses "conf", and every other type uses "config". Both paths end with a
	 * separator, so file names are appended directly.
	 */
	private String getConfigLocation() {
		String location =null;
		if (Environment.getEnv().environmentType() == 1)
			location = Environment.getEnv().homeDirectory()+ File.separator + "conf" + File.separator;
		else
			location = Environment.getEnv().homeDirectory()+ File.separator + "config" + File.separator;
		return location;
	}
	
	/**
	 * Certificate directory under the home directory. It ends with a separator for direct
	 * concatenation with the file name.
	 */
	private String getCertLocation() {
		return Environment.getEnv().homeDirectory()+File.separator + "cert" + File.separator;
	}
	
	/**
	 * Reads the debug switch from the marker file. If the file cannot be read, the stack trace is
	 * printed and the empty Properties yields null, which the constructor treats as the FINE
	 * level.
	 */
	private String getLogSetting()	{
		Properties tpcrInfoProperties=new Properties();
		try {									
			InputStream in = null;
										
			File rmInstalled = new File(getConfigLocation() + RM_INSTALLED_FILE_NAME);
	
			in = new BufferedInputStream(new FileInputStream(rmInstalled));
			tpcrInfoProperties.load(in);
			in.close();	
		} 
		catch (FileNotFoundException f) {
			f.printStackTrace();
		} 
		catch (IOException f) {
			f.printStackTrace();
		}
		return tpcrInfoProperties.getProperty(RM_API_LOG_KEY);
	}
	
	
	/**
	 * Finds every session that contains the volume and keeps those whose copy rules short name is
	 * "FC". For each, it walks every copy set's pairs, adding one to count for each pair whose
	 * source ID equals the volume's identifier. count starts at -1, which is also what comes back
	 * for an unsupported subsystem type.
	 */
	public int getCountForVolumeInFlashCopySourceRole(int tpcSVID) throws IDParseException, RMException, TPCServerException, SQLException{
		int count = -1;

		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getCountForVolumeInFlashCopySourceRole", Integer.toString(tpcSVID));

		CSMClient client=null;
		// The volume row must exist, since its fields are read straight away.
		RMVolumeBean volume = RMDBManager.getVolumeTPCInfo(Integer.toString(tpcSVID));


		logger.fine("Checking volume in session: serial= "+volume.getVolumeSerial()+"i/o g= "+volume.getVolumeIOGroup());
		logger.fine("Subsystem serial/alias= "+volume.getSubsystemNameAlias());
		StorageSystemType ssTypeObj=RMUtil.buildStorageSystemType(volume.getSubSystemType());		
		if(ssTypeObj!=null){
			StorageSystem system = RMUtil.buildStorageSystem(volume.getSubsystemNameAlias(),ssTypeObj);
			Volume rmvolume = new Volume(system,volume.getVolumeIOGroup(),volume.getVolumeSerial());
			try		{
				client=getCSMClient();
				if(rmvolume==null)
					throw new RMException("HWNRM0108E",new String[]{volume.getSubSystemType()+":"+volume.getSubSystemSerial()+"/"+volume.getVolumeSerial()}, null);

				SessionMgrInterface sessionManager = client.getSessionMgr();	
				if(sessionManager==null) 
					throw new RMException("HWNRM0100E", null, null);
				String[] volumeIDsRMFormat=new String[1];
				volumeIDsRMFormat[0]=rmvolume.getIdentifier();
				// The mapping's values are lists of session names per volume. They are flattened
				// into one array, and the map keys are not used.
				VolumeSessionMapping volMapping=sessionManager.getSessionsByVolume(volumeIDsRMFormat);
				Map<String,ArrayList<String>> map=volMapping.getVolumeSessionMap();
				Collection<ArrayList<String>> sessionNameCol=map.values();
				Iterator sesionNamesItr=sessionNameCol.iterator();
				ArrayList<String> sessionNamesAList=new ArrayList<String>();
				while(sesionNamesItr.hasNext()) {
					ArrayList<String> sessionNameStrs=(ArrayList<String>)sesionNamesItr.next();
					for(int idx=0;idx<sessionNameStrs.size();idx++)
						sessionNamesAList.add(sessionNameStrs.get(idx));
				}
				String[] sessionNames=sessionNamesAList.toArray(new String[sessionNamesAList.size()]);
				SessionList sessionList=sessionManager.getSessionOverviews();
				SessionOverview[] sessionOverviews=sessionList.getOverviews();
				if(sessionOverviews!=null) {
					// Every overview is compared with every collected name. A session name that
					// appears twice in the mapping has its pairs walked, and counted, twice.
					for(int idx1=0;idx1<sessionOverviews.length;idx1++)	{
						for(int idx2=0;idx2<sessionNames.length;idx2++) {
							if (sessionOverviews[idx1].getSessionName().equals(sessionNames[idx2])){ 
								CopyRules copyRules=sessionOverviews[idx1].getCopyRules();
								if(copyRules.getShortName().equals("FC")) {
									CopysetInfo copysetInfo = sessionManager.getAllCopysets(sessionNames[idx2]);							
									CopySet[] copySets=copysetInfo.getCopysets();
									for(int idx3=0;idx3<copySets.length;idx3++)	{
										PairInfo pairInfo=sessionManager.getPairInfoByCopyset(sessionNames[idx2],copySets[idx3].getCopySetID());
										Pair[] pairs=pairInfo.getPairs();									
										for(int idx4=0;idx4<pairs.length;idx4++)	{
											String sourceID=pairs[idx4].getSourceID();
												if(sourceID.equals(volumeIDsRMFormat[0]))	{
													count++;
												}							
										}
									}
								}							
							}
						}
					}
				}
				if (TraceLogger.enableTrace)
					TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getCountForVolumeInFlashCopySourceRole",count);				
			}
			catch(CSMException e){
				throw new RMException("HWNRM0100E", new String[]{volume.getSubSystemType() + ":" + 
						volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},e);
			}
			finally {
				if(client != null)
					client.shutdown();			
			}
		}
		return count;
	}
	
	/**
	 * Uses the same session and "FC" filtering as the source-role count, but tests each pair's
	 * target ID against the volume identifier and answers yes or no.
	 */
	public boolean isVolumeInFlashCopyTargetRole(int tpcSVID) throws IDParseException, RMException, TPCServerException, SQLException{
		boolean result = false;

		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isVolumeInFlashCopyTargetRole", Integer.toString(tpcSVID));

		CSMClient client=null;
		RMVolumeBean volume = RMDBManager.getVolumeTPCInfo(Integer.toString(tpcSVID));

		logger.fine("Checking volume in session: serial= "+volume.getVolumeSerial()+"i/o g= "+volume.getVolumeIOGroup());
		
		StorageSystemType ssTypeObj=RMUtil.buildStorageSystemType(volume.getSubSystemType());		
		if(ssTypeObj != null){
			StorageSystem system = RMUtil.buildStorageSystem(volume.getSubsystemNameAlias(),ssTypeObj);
			Volume rmvolume = new Volume(system,volume.getVolumeIOGroup(),volume.getVolumeSerial());
			try		{
				client=getCSMClient();
				if(rmvolume==null)
					throw new RMException("HWNRM0108E",new String[]{volume.getSubSystemType()+":"+volume.getSubSystemSerial()+"/"+volume.getVolumeSerial()}, null);

				SessionMgrInterface sessionManager = client.getSessionMgr();	
				if(sessionManager==null) 
					throw new RMException("HWNRM0100E", null, null);
				String[] volumeIDsRMFormat=new String[1];
				volumeIDsRMFormat[0]=rmvolume.getIdentifier();
				VolumeSessionMapping volMapping=sessionManager.getSessionsByVolume(volumeIDsRMFormat);
				Map<String,ArrayList<String>> map=volMapping.getVolumeSessionMap();
				Collection<ArrayList<String>> sessionNameCol=map.values();
				Iterator sesionNamesItr=sessionNameCol.iterator();
				ArrayList<String> sessionNamesAList=new ArrayList<String>();
				while(sesionNamesItr.hasNext()) {
					ArrayList<String> sessionNameStrs=(ArrayList<String>)sesionNamesItr.next();
					for(int idx=0;idx<sessionNameStrs.size();idx++)
						sessionNamesAList.add(sessionNameStrs.get(idx));
				}
				String[] sessionNames=sessionNamesAList.toArray(new String[sessionNamesAList.size()]);
				SessionList sessionList=sessionManager.getSessionOverviews();
				SessionOverview[] sessionOverviews=sessionList.getOverviews();
				if(sessionOverviews!=null) {
					for(int idx1=0;idx1<sessionOverviews.length;idx1++)	{
						for(int idx2=0;idx2<sessionNames.length;idx2++) {
							if (sessionOverviews[idx1].getSessionName().equals(sessionNames[idx2])){ 
								CopyRules copyRules=sessionOverviews[idx1].getCopyRules();
								if(copyRules.getShortName().equals("FC")) {
									CopysetInfo copysetInfo = sessionManager.getAllCopysets(sessionNames[idx2]);							
									CopySet[] copySets=copysetInfo.getCopysets();
									for(int idx3=0;idx3<copySets.length;idx3++)	{
										PairInfo pairInfo=sessionManager.getPairInfoByCopyset(sessionNames[idx2],copySets[idx3].getCopySetID());
										Pair[] pairs=pairInfo.getPairs();									
										for(int idx4=0;idx4<pairs.length;idx4++)	{
											String targetID=pairs[idx4].getTargetID();
												if(targetID.equals(volumeIDsRMFormat[0]))	{
													result = true;
													// The break leaves only the pair loop. The outer
													// loops keep running, but result never returns to
													// false once set.
													break;
												}							
										}
									}
								}							
							}
						}
					}
				}
				if (TraceLogger.enableTrace)
					TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isVolumeInFlashCopyTargetRole",result);				
			}
			catch(CSMException e){
				throw new RMException("HWNRM0100E", new String[]{volume.getSubSystemType() + ":" + 
						volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},e);
			}
			finally {
				if(client != null)
					client.shutdown();			
			}			
		}
		
		return result;
	}


	/**
	 * Asks the session manager for the XIV volume's session entries restricted to copy type
	 * "Snapshot". It returns true when any entry marks the volume as a target.
	 */
	public boolean isVolumeInSnapshotCopyTargetRole(int tpcSVID) throws SQLException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isVolumeInSnapshotCopyTargetRole", Integer.toString(tpcSVID));
		
		boolean result=false;					
		CSMClient client=null;
		RMVolumeBean volume = RMDBManager.getVolumeTPCInfo(Integer.toString(tpcSVID));
		// A missing row or missing element name returns false without connecting. The element name
		// is the nickname used for the catalog lookup below.
		if(volume == null || volume.getVolumeElementName() == null)
			return result;
		try		{
			client = getCSMClient();
				
			XIVElementHelper xivHelper = new XIVElementHelper(client.getECMgr(), volume.getSubSystemSerial());
			Element xivVolume = xivHelper.getVolumeElementByNickname(volume.getVolumeElementName());
			// A volume known locally but missing from the element catalog throws HWNRM0108E rather
			// than returning false.
			if (xivVolume == null) {
				throw new RMException("HWNRM0108E",new String[]{volume.getSubSystemType()+":"+volume.getSubSystemSerial()+"/"+volume.getVolumeSerial()}, null);
			}
			
			SessionMgrInterface sessionManager = client.getSessionMgr();	
			if(sessionManager == null) 
				throw new RMException("HWNRM0100E", null, null);
			
			ArrayList<String> copyTypes=new ArrayList<String>();
			copyTypes.add("Snapshot");
			SessionVolumeMapResult sessionVolMapResult=
				sessionManager.getSessionInfoByVolume(xivVolume.getElementID(), copyTypes);
			ArrayList<SessionVolumeMap> sessionVolMap=sessionVolMapResult.getSessionVolumeMap();
			for(Iterator<SessionVolumeMap> iter=sessionVolMap.iterator();iter.hasNext();) {
				SessionVolumeMap volSessionInfo=iter.next();
				boolean volTarget=volSessionInfo.isVolTarget();
				if(volTarget){
					result=true;
					break;
				}
			}
		}
		catch(CSMException e) {
			throw new RMException("HWNRM0100E", new String[]{volume.getSubSystemType() + ":" + 
					volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},e);
		}
		finally	{
			if(client != null)
				client.shutdown();
			if (TraceLogger.enableTrace)
				TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isVolumeInSnapshotCopyTargetRole",result);
		}
		return result;		
	}

	/**
	 * Same lookup as isVolumeInSnapshotCopyTargetRole, but an entry marking the volume as a source
	 * makes the result true.
	 */
	public boolean isVolumeInExistingSnapshotSession(int tpcSVID) throws SQLException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isVolumeInExistingSnapshotSession", Integer.toString(tpcSVID));
		
		boolean result=false;					
		CSMClient client=null;
		RMVolumeBean volume = RMDBManager.getVolumeTPCInfo(Integer.toString(tpcSVID));
		if(volume == null || volume.getVolumeElementName() == null)
			return result;
		try		{
			client = getCSMClient();
				
			XIVElementHelper xivHelper = new XIVElementHelper(client.getECMgr(), volume.getSubSystemSerial());
			Element xivVolume = xivHelper.getVolumeElementByNickname(volume.getVolumeElementName());
			if (xivVolume == null) {
				throw new RMException("HWNRM0108E",new String[]{volume.getSubSystemType()+":"+volume.getSubSystemSerial()+"/"+volume.getVolumeSerial()}, null);
			}
			
			SessionMgrInterface sessionManager = client.getSessionMgr();	
			if(sessionManager == null) 
				throw new RMException("HWNRM0100E", null, null);
			
			ArrayList<String> copyTypes=new ArrayList<String>();
			copyTypes.add("Snapshot");
			SessionVolumeMapResult sessionVolMapResult=
				sessionManager.getSessionInfoByVolume(xivVolume.getElementID(), copyTypes);
			ArrayList<SessionVolumeMap> sessionVolMap=sessionVolMapResult.getSessionVolumeMap();
			for(Iterator<SessionVolumeMap> iter=sessionVolMap.iterator();iter.hasNext();) {
				SessionVolumeMap volSessionInfo=iter.next();
				boolean volSource=volSessionInfo.isVolSource();
				if(volSource){
					result=true;
					break;
				}
			}
		}
		catch(CSMException e) {
			throw new RMException("HWNRM0100E", new String[]{volume.getSubSystemType() + ":" + 
					volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},e);
		}
		finally	{
			if(client != null)
				client.shutdown();
			if (TraceLogger.enableTrace)
				TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isVolumeInExistingSnapshotSession",result);
		}
		return result;		
	}

	/**
	 * Checks sessions whose copy rules short name is "MM", "MMXIV", "GM", "GMXIV" or "MGM". A
	 * match is any pair whose target ID equals the volume's replication identifier, and an
	 * unsupported subsystem type gives false.
	 */
	public boolean isVolumeInContinuousCopySourceRole(int tpcSVID) throws IDParseException, RMException, TPCServerException, SQLException{
		boolean result = false;

		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isVolumeInContinuousCopySourceRole", Integer.toString(tpcSVID));

		CSMClient client=null;
		RMVolumeBean volume = RMDBManager.getVolumeTPCInfo(Integer.toString(tpcSVID));


		logger.fine("Checking volume in session: serial= "+volume.getVolumeSerial()+"i/o g= "+volume.getVolumeIOGroup());
		
		StorageSystemType ssTypeObj=RMUtil.buildStorageSystemType(volume.getSubSystemType());		
		if(ssTypeObj!=null){
			StorageSystem system = RMUtil.buildStorageSystem(volume.getSubsystemNameAlias(),ssTypeObj);
			Volume rmvolume = new Volume(system,volume.getVolumeIOGroup(),volume.getVolumeSerial());
			try		{
				client=getCSMClient();
				if(rmvolume==null)
					throw new RMException("HWNRM0108E",new String[]{volume.getSubSystemType()+":"+volume.getSubSystemSerial()+"/"+volume.getVolumeSerial()}, null);

				SessionMgrInterface sessionManager = client.getSessionMgr();	
				if(sessionManager==null) 
					throw new RMException("HWNRM0100E", null, null);
				String[] volumeIDsRMFormat=new String[1];
				
				// XIV volumes are identified by the element ID found through their nickname, while
				// other types use the identifier of the Volume built from alias, IO group and
				// serial.
				if (volume.getSubSystemType().equalsIgnoreCase("XIV")) {
					XIVElementHelper xivHelper;
					xivHelper = new XIVElementHelper(client.getECMgr(), volume.getSubSystemSerial());
					Element xivVolume = xivHelper.getVolumeElementByNickname(volume.getVolumeElementName());
					volumeIDsRMFormat[0]=xivVolume.getElementID();
				}
				else
					volumeIDsRMFormat[0]=rmvolume.getIdentifier();
					
				VolumeSessionMapping volMapping=sessionManager.getSessionsByVolume(volumeIDsRMFormat);
				Map<String,ArrayList<String>> map=volMapping.getVolumeSessionMap();
				Collection<ArrayList<String>> sessionNameCol=map.values();
				Iterator sesionNamesItr=sessionNameCol.iterator();
				ArrayList<String> sessionNamesAList=new ArrayList<String>();
				while(sesionNamesItr.hasNext()) {
					ArrayList<String> sessionNameStrs=(ArrayList<String>)sesionNamesItr.next();
					for(int idx=0;idx<sessionNameStrs.size();idx++)
						sessionNamesAList.add(sessionNameStrs.get(idx));
				}
				String[] sessionNames=sessionNamesAList.toArray(new String[sessionNamesAList.size()]);
				SessionList sessionList=sessionManager.getSessionOverviews();
				SessionOverview[] sessionOverviews=sessionList.getOverviews();
				if(sessionOverviews!=null) {
					for(int idx1=0;idx1<sessionOverviews.length;idx1++)	{
						for(int idx2=0;idx2<sessionNames.length;idx2++) {
							if (sessionOverviews[idx1].getSessionName().equals(sessionNames[idx2])){ 
								CopyRules copyRules=sessionOverviews[idx1].getCopyRules();
								if(copyRules.getShortName().equals("MM") ||
										copyRules.getShortName().equals("MMXIV") ||
										copyRules.getShortName().equals("GM") ||
										copyRules.getShortName().equals("GMXIV") ||
										copyRules.getShortName().equals("MGM")) {
									CopysetInfo copysetInfo = sessionManager.getAllCopysets(sessionNames[idx2]);							
									CopySet[] copySets=copysetInfo.getCopysets();
									for(int idx3=0;idx3<copySets.length;idx3++)	{
										PairInfo pairInfo=sessionManager.getPairInfoByCopyset(sessionNames[idx2],copySets[idx3].getCopySetID());
										Pair[] pairs=pairInfo.getPairs();									
										for(int idx4=0;idx4<pairs.length;idx4++)	{
											String targetID=pairs[idx4].getTargetID();
												if(targetID.equals(volumeIDsRMFormat[0]))	{
													result = true;
													break;
												}							
										}
									}
								}							
							}
						}
					}
				}
				if (TraceLogger.enableTrace)
					TraceLogger.exit(ReplicationManagerImpl.class.getName(), "isVolumeInFlashCopyTargetRole",result);				
			}
			catch(CSMException e){
				throw new RMException("HWNRM0100E", new String[]{volume.getSubSystemType() + ":" + 
						volume.getSubSystemSerial() + "/" + volume.getVolumeSerial()},e);
			}
			finally {
				if(client != null)
					client.shutdown();			
			}			
		}
		
		return result;
	}

	/**
	 * True only when a stored row exists and its detectable flag equals 1. A missing row gives
	 * false, and no remote call is made.
	 */
	public boolean isVolumeDetectable(int tpcSVID) throws SQLException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isVolumeDetectable", Integer.toString(tpcSVID));
		boolean result=false;					
		
		RMVolumeBean volume = RMDBManager.getVolumeTPCInfo(Integer.toString(tpcSVID));
		if(volume != null && volume.getVolumeDetectable() == 1)
			result=true;

		return result;		
	}
	
	public boolean isDirectlyConnected(int tpcSSID1,
			int tpcSSID2) throws IDParseException, RMException, TPCServerException, SQLException {
		boolean result = false;

		DBConnection con = null;
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isDirectlyConnected", Integer.toString(tpcSSID1));
		
		CSMClient client = null;
		return result;
	}
	
	/**
	 * Works in two phases. With a ReplicationClient and a database connection, it builds an
	 * uppercase device string for the subsystem. Then a CSMClient runs a synchronous configuration
	 * refresh on the hardware manager matching the type. It returns null when the type is
	 * unsupported or no device string can be built.
	 */
	public ServerMappingResult refreshStorageSubsystemConfigurationInfo(int tpcSSID) throws CSMException, SQLException, RMException, TPCServerException {
		ServerMappingResult res = null;
		DBConnection con = null;

		String deviceString = null;
		RMSubSystemBean tpcss = null;
		// The ReplicationClient is needed because the cluster name for "SVC" and Storwize device
		// strings comes from the replication server's storage system object.
		ReplicationClient rmClient = getRMClient();
		try {	 
			con = ServiceUtils.getConnection();
			tpcss = RMDBManager.getStorageSubSystemTPCInfo(tpcSSID,con);
			
			StorageSystemType sstype = RMUtil.buildStorageSystemType(tpcss.getType());
			if(sstype == null)
				return null;
			StorageSystemService storageService = rmClient.getStorageSystemService();
			if (storageService == null) {
				throw new RMException("HWNRM0104E", null, null);
			}
			StorageSystem rmss = storageService.getStorageSystem(sstype, tpcss.getNameAlias());
			
			if(sstype != null)	{					
				StorageSystem stgSubsystem = RMUtil.buildStorageSystem(tpcss.getSerialNumber(),sstype);
				if(stgSubsystem != null)	{
					// Box types combine a model prefix with the serial, for example serial "12345"
					// gives "DS8000:BOX:2107.12345". Cluster types use the name read from rmss,
					// and both "ESS" and "ESS800" map to the "ESS:BOX:2105." form.
					if (tpcss.getType().equalsIgnoreCase("DS8000")) {
						deviceString = "DS8000:BOX:2107." + stgSubsystem.getSerial();
					} else	if (tpcss.getType().equalsIgnoreCase("SVC")) {
						SANVolumeController svc=(SANVolumeController)rmss;
						deviceString = "SVC:CLUSTER:" +svc.getName();
					} else	if (tpcss.getType().equalsIgnoreCase("DS6000")) {
						deviceString = "DS6000:BOX:1750." + stgSubsystem.getSerial();
					} else	if (tpcss.getType().equalsIgnoreCase("ESS")) {
						deviceString = "ESS:BOX:2105." + stgSubsystem.getSerial();
					} else	if (tpcss.getType().equalsIgnoreCase("ESS800")) {
						deviceString = "ESS:BOX:2105." + stgSubsystem.getSerial();
					} else if (tpcss.getType().equalsIgnoreCase("Storwize") || tpcss.getType().equalsIgnoreCase("Storwize V7000") || tpcss.getType().equalsIgnoreCase("STORWIZE-V7000")) {
						StorwizeV7000 storwize=(StorwizeV7000)rmss;
						deviceString = "STORWIZE-V7000:CLUSTER:" +storwize.getName();	 
					} else if (tpcss.getType().equalsIgnoreCase("XIV")) {
						deviceString = "XIV:BOX:" + stgSubsystem.getSerial();
					} 
				}
			}					
			
			
			if (TraceLogger.enableTrace) 
			    TraceLogger.traceMessage(1,ReplicationManagerImpl.class.getName(), "refreshStorageSubsystemConfigurationInfo","Device String : " + deviceString);
			
		} 
		catch (IllegalArgumentException e) {
			throw new RMException("HWNRM0104E", null, e);
		} catch (ClientException e) {
			throw new RMException("HWNRM0104E", null, e);
		} catch (SQLException e) {
			throw new RMException("HWNRM0104E", null, e);
		} finally	{
			if(rmClient != null)	{
				rmClient.disconnect();
			}
			if (con!=null)	{
				try {
					con.close();
				} catch (Exception e) {};
			}		
		}				
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isDirectlyConnected", Integer.toString(tpcSSID));
		
		CSMClient client = null;
		try {
			if(deviceString != null)	{
				// The device string is uppercased before dispatch. DS and ESS types go to the ESS
				// manager, SVC and Storwize spellings to the SVC manager, and XIV to the XIV
				// manager.
				deviceString = deviceString.toUpperCase();
				client = getCSMClient();
				
				if(tpcss.getType().equalsIgnoreCase("DS8000") || tpcss.getType().equalsIgnoreCase("DS6000") || tpcss.getType().equalsIgnoreCase("ESS")|| tpcss.getType().equalsIgnoreCase("ESS800"))	{
					ESSMgrInterface essMgr = client.getESSMgr();
					res = essMgr.refreshStorageSystemConfigSynchronous(deviceString);	
				}
				else if(tpcss.getType().equalsIgnoreCase("SVC") || 
						tpcss.getType().equalsIgnoreCase("Storwize") || 
						tpcss.getType().equalsIgnoreCase("Storwize V7000") ||
						tpcss.getType().equalsIgnoreCase("STORWIZE-V7000")) {
					SVCMgrInterface svcMgr = client.getSVCMgr();
					res = svcMgr.refreshStorageSystemConfigSynchronous(deviceString);	
				}
				else if(tpcss.getType().equalsIgnoreCase("XIV")) {
					XIVMgrInterface xivMgr = client.getXIVMgr();
					res = xivMgr.refreshStorageSystemConfigSynchronous(deviceString);	
				}				
			}
		} finally {
			if(client != null) {
				client.shutdown();
			}	
			if (con!=null)	{
				try {
					con.close();
				} catch (Exception e) {};
			}		
		}
		return res;
	}

	/**
	 * Returns the copy rules short name of the session, such as "FC". It returns null when the
	 * session info or its copy rules are missing.
	 */
	public String getSessionType(String sessionName) throws RMException, CSMException, SQLException {
		String result = null;
		CSMClient client=null;
		try		{
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			SessionInfo sessionInfo = sessionMgr.getSessionInfo(sessionName);
			if(sessionInfo != null){
				CopyRules copyRules = sessionInfo.getCopyRules();
				if(copyRules != null){
					result = copyRules.getShortName();
				}
			}
		}
		finally	{
			if(client != null) {
				client.shutdown();
			}	
		}
		return result;
	}

	public void createSession(SessionMgrInterface sessionMgr, String sessionName, String sessionType) throws CSMException {
		SessionInfo sessionInfo = sessionMgr.getSessionInfo(sessionName);
		if(sessionInfo != null) {
			RMCmdResult sesCrtRes=sessionMgr.createSession(sessionName, sessionType, sessionName);		    		
			if(sesCrtRes.getResultType() == 2) {
				return;
			}
		}		
	}

	public void updateSession(SessionMgrInterface sessionMgr, String sessionName, String sessionType) throws CSMException {
		sessionMgr.getSessionInfo(sessionName);
	}
	
    public void createCopySets(CSMClient client, String sessionName, SessionMgrInterface sessionMgr, CopySet[] copySets) throws CSMException {
		RMCmdResult cmdRes= sessionMgr.createCopyset(sessionName, copySets);
		CmdResult[] cmdResArray= cmdRes.getResults();
			
		for(int idx=0;idx<cmdResArray.length;idx++)	{
			if(cmdResArray[idx].getResultType() == 2)	{
				return;
			}
		}
    }
    
    /**
     * Turns a planner's synchronisation records into replication copy sets, one per pair or chain.
     * Each volume is resolved to a catalog Element through getElement. The virtual flag picks SVC
     * vdisk records over plain storage-volume records, and sessionType picks the chain shape.
     */
    public CopySet[] getCopySets(boolean virtual, int sessionType, PlannerData plan) throws RMException, CSMException, SQLException {
    	ArrayList<CopySet> copySetList = new ArrayList<CopySet>();
    	new CopySet();
    	
    	CSMClient client = null;
		try {
			client = getCSMClient();
			
			// Virtual records link antecedent to dependent vdisks, while non-virtual records link
			// source to target volumes. Both feed the same element order within a copy set.
			if (virtual) {
				Planner_SVCVdiskSynchronized vSyncs[];
				ArrayList<Planner_SVCVdisk> startPoints;
				switch (sessionType) {
				// Types 1, 3, 5, 7 and 9 on the virtual side give one two-element copy set per
				// record: the antecedent first, then the dependent.
				case 1:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdisk srcVDisk = vSyncs[idx].getAntecedent();
						Planner_SVCVdisk tgtVDisk = vSyncs[idx].getDependent();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVDisk.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVDisk.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
					
				case 3:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdisk srcVDisk = vSyncs[idx].getAntecedent();
						Planner_SVCVdisk tgtVDisk = vSyncs[idx].getDependent();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVDisk.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVDisk.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
					
				// Three-volume chains start at antecedents of role-3 records. From H1 a role-3
				// record leads to I2, a role-4 record from I2 leads to H2, and the elements are
				// added as H1, H2, I2.
				case 4:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					startPoints = new ArrayList<Planner_SVCVdisk>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdiskSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 3) {
							Planner_SVCVdisk aVol = aVSync.getAntecedent();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_SVCVdisk aStartPoint = startPoints.get(idx);
						Planner_SVCVdisk nextI2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 3);
						Planner_SVCVdisk nextH2 = getConnectedSyncChain(vSyncs, nextI2, (short) 4);

						RMVolumeBean h1VDisk = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2VDisk = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean i2VDisk = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI2.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1VDisk));
						aCopySet.addElement(getElement(client, h2VDisk));
						aCopySet.addElement(getElement(client, i2VDisk));
						copySetList.add(aCopySet);
					}
					break;
					
				case 5:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdisk srcVDisk = vSyncs[idx].getAntecedent();
						Planner_SVCVdisk tgtVDisk = vSyncs[idx].getDependent();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVDisk.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVDisk.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
					
				case 7:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdisk srcVDisk = vSyncs[idx].getAntecedent();
						Planner_SVCVdisk tgtVDisk = vSyncs[idx].getDependent();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVDisk.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVDisk.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
					
				// Same three-volume chain as type 4, walked with roles 7 and 9 instead of 3 and 4.
				case 8:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					startPoints = new ArrayList<Planner_SVCVdisk>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdiskSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 7) {
							Planner_SVCVdisk aVol = aVSync.getAntecedent();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_SVCVdisk aStartPoint = startPoints.get(idx);
						Planner_SVCVdisk nextI2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 7);
						Planner_SVCVdisk nextH2 = getConnectedSyncChain(vSyncs, nextI2, (short) 9);

						RMVolumeBean h1VDisk = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2VDisk = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean i2VDisk = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI2.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1VDisk));
						aCopySet.addElement(getElement(client, h2VDisk));
						aCopySet.addElement(getElement(client, i2VDisk));
						copySetList.add(aCopySet);
					}
					break;
					
				case 9:
					vSyncs = plan.getAllSVCVdiskSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_SVCVdisk srcVDisk = vSyncs[idx].getAntecedent();
						Planner_SVCVdisk tgtVDisk = vSyncs[idx].getDependent();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVDisk.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVDisk.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
				default:
					break;
				}
			} else {
				Planner_StorageVolumeSynchronized vSyncs[];
				ArrayList<Planner_StorageVolume> startPoints;
				switch (sessionType) {
				// Non-virtual types 1, 3 and 5 give one two-element copy set per record, source
				// then target.
				case 1:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolume srcVol = vSyncs[idx].getSource();
						Planner_StorageVolume tgtVol = vSyncs[idx].getTarget();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVol.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVol.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
				case 3:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolume srcVol = vSyncs[idx].getSource();
						Planner_StorageVolume tgtVol = vSyncs[idx].getTarget();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVol.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVol.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
				// For each source of a role-3 record, role 3 finds I2 and role 4 from I2 finds H2.
				// The copy set is ordered H1, H2, I2.
				case 4:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 3) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextI2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 3);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, nextI2, (short) 4);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean i2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI2.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						aCopySet.addElement(getElement(client, i2Vol));
						copySetList.add(aCopySet);
					}
					break;
					
				case 5:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolume srcVol = vSyncs[idx].getSource();
						Planner_StorageVolume tgtVol = vSyncs[idx].getTarget();
						
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(srcVol.getId()));
						RMVolumeBean tgtVolBean  = RMDBManager.getVolumeTPCInfo(String.valueOf(tgtVol.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						aCopySet.addElement(getElement(client, tgtVolBean));
						copySetList.add(aCopySet);
					}
					break;
					
				// Six-volume chain from sources of role-7 records. Role 7 gives I2, roles 9 and 8
				// from I2 give H2 and J2, role 10 from H1 gives I1, and role 11 from I1 gives J1.
				// Elements go in as H1, J1, I1, H2, J2, I2.
				case 6:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 7) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextI2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 7);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, nextI2, (short) 9);
						Planner_StorageVolume nextJ2 = getConnectedSyncChain(vSyncs, nextI2, (short) 8);
						
						Planner_StorageVolume nextI1 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 10);
						Planner_StorageVolume nextJ1 = getConnectedSyncChain(vSyncs, nextI1, (short) 11);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean j2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ2.getId()));
						RMVolumeBean i2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI2.getId()));
						RMVolumeBean i1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI1.getId()));
						RMVolumeBean j1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ1.getId()));

						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, j1Vol));
						aCopySet.addElement(getElement(client, i1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						aCopySet.addElement(getElement(client, j2Vol));
						aCopySet.addElement(getElement(client, i2Vol));
						copySetList.add(aCopySet);
					}
					break;
					
					
				// Starts at role-5 sources. Role 5 gives H2 and role 6 from H2 gives J2, and J2 is
				// optional, so a chain without a role-6 link yields a two-element copy set.
				case 7:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 5) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}

					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 5);
						Planner_StorageVolume nextJ2 = getConnectedSyncChain(vSyncs, nextH2, (short) 6);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean j2Vol = null;
						if (nextJ2 != null)
							j2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ2.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						if (j2Vol != null) {
							aCopySet.addElement(getElement(client, j2Vol));							
						}
						copySetList.add(aCopySet);
					}
					break;
					
				// From role-7 sources, role 7 gives I2, then roles 9 and 8 from I2 give H2 and J2.
				// The order is H1, H2, J2, I2.
				case 8:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 7) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextI2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 7);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, nextI2, (short) 9);
						Planner_StorageVolume nextJ2 = getConnectedSyncChain(vSyncs, nextI2, (short) 8);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean j2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ2.getId()));
						RMVolumeBean i2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI2.getId()));

						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						aCopySet.addElement(getElement(client, j2Vol));
						aCopySet.addElement(getElement(client, i2Vol));
						copySetList.add(aCopySet);
					}
					break;
					
				// Like type 7 but J2 is required, so every copy set holds H1, H2, J2.
				case 9:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 5) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 5);
						Planner_StorageVolume nextJ2 = getConnectedSyncChain(vSyncs, nextH2, (short) 6);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean j2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ2.getId()));

						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						aCopySet.addElement(getElement(client, j2Vol));
						copySetList.add(aCopySet);
					}
					break;
					
					
				// From role-12 sources, role 12 gives H2 and role 13 from H2 gives I3. Roles 15
				// and 14 from I3 give H3 and J3, and the order is H1, H2, H3, I3, J3.
				case 10:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 12) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 12);
						Planner_StorageVolume nextI3 = getConnectedSyncChain(vSyncs, nextH2, (short) 13);
						Planner_StorageVolume nextH3 = getConnectedSyncChain(vSyncs, nextI3, (short) 15);
						Planner_StorageVolume nextJ3 = getConnectedSyncChain(vSyncs, nextI3, (short) 14);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean h3Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH3.getId()));
						RMVolumeBean i3Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextI3.getId()));
						RMVolumeBean j3Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ3.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						aCopySet.addElement(getElement(client, h3Vol));
						aCopySet.addElement(getElement(client, i3Vol));
						aCopySet.addElement(getElement(client, j3Vol));
						copySetList.add(aCopySet);
					}
					break;
					
				// From role-12 sources, role 12 gives H2, role 16 from H2 gives H3 and role 17
				// from H3 gives J3. The order is H1, H2, H3, J3.
				case 11:
					vSyncs = plan.getAllStorageVolumeSynchronized();
					startPoints = new ArrayList<Planner_StorageVolume>();
					for (int idx=0; idx<vSyncs.length; idx++) {
						Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
						
						if (aVSync.getRole() == 12) {
							Planner_StorageVolume aVol = aVSync.getSource();
							startPoints.add(aVol);
						}
					}
					
					for (int idx=0; idx<startPoints.size(); idx++) {
						Planner_StorageVolume aStartPoint = startPoints.get(idx);
						Planner_StorageVolume nextH2 = getConnectedSyncChain(vSyncs, aStartPoint, (short) 12);
						Planner_StorageVolume nextH3 = getConnectedSyncChain(vSyncs, nextH2, (short) 16);
						Planner_StorageVolume nextJ3 = getConnectedSyncChain(vSyncs, nextH3, (short) 17);

						RMVolumeBean h1Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(aStartPoint.getId()));
						RMVolumeBean h2Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH2.getId()));
						RMVolumeBean h3Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextH3.getId()));
						RMVolumeBean j3Vol = RMDBManager.getVolumeTPCInfo(String.valueOf(nextJ3.getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, h1Vol));
						aCopySet.addElement(getElement(client, h2Vol));
						aCopySet.addElement(getElement(client, h3Vol));
						aCopySet.addElement(getElement(client, j3Vol));
						copySetList.add(aCopySet);
					}
					break;
					
				// Uses the planner's volumes instead of sync records, making one single-element
				// copy set per volume.
				case 12:
					Planner_StorageVolume[] vols = plan.getAllStorageVolumes();
					for (int idx=0; idx<vols.length; idx++) {
						RMVolumeBean srcVolBean = RMDBManager.getVolumeTPCInfo(String.valueOf(vols[idx].getId()));
						
						CopySet aCopySet = new CopySet();
						aCopySet.addElement(getElement(client, srcVolBean));
						copySetList.add(aCopySet);
					}
					break;
					
				// Unlisted session types add nothing, so the method returns an empty array.
				default:
					break;
				}
			}
		} finally {
			if (client != null)
				client.shutdown();
		}
		
		return copySetList.toArray(new CopySet[copySetList.size()]);
	}
	
	/**
	 * Scans every record with role iRole whose source ID equals iSrcVol's ID and returns that
	 * record's target. With several matches the last one wins, and null means no link exists.
	 * iSrcVol must be non-null whenever any record has the role.
	 */
	private Planner_StorageVolume getConnectedSyncChain(Planner_StorageVolumeSynchronized[] vSyncs, 
			Planner_StorageVolume iSrcVol, short iRole) {

		Planner_StorageVolume targetVol = null;
		for (int idx=0; idx<vSyncs.length; idx++) {
			Planner_StorageVolumeSynchronized aVSync = vSyncs[idx];
			
			if (aVSync.getRole() == iRole) {
				Planner_StorageVolume srcVol = aVSync.getSource();
			
				if (srcVol.getId() == iSrcVol.getId())
					targetVol = aVSync.getTarget();
			}
		}
		
		return targetVol;
	}
	
	/**
	 * Same scan as the storage-volume overload, over vdisk records, comparing antecedents and
	 * returning the dependent of the last match.
	 */
	private Planner_SVCVdisk getConnectedSyncChain(Planner_SVCVdiskSynchronized[] vSyncs, 
			Planner_SVCVdisk iSrcVol, short iRole) {

		Planner_SVCVdisk targetVol = null;
		for (int idx=0; idx<vSyncs.length; idx++) {
			Planner_SVCVdiskSynchronized aVSync = vSyncs[idx];
			
			if (aVSync.getRole() == iRole) {
				Planner_SVCVdisk srcVol = aVSync.getAntecedent();
			
				if (srcVol.getId() == iSrcVol.getId())
					targetVol = aVSync.getDependent();
			}
		}
		
		return targetVol;
	}
	
	/**
	 * Builds the catalog element ID for a stored volume, uppercases it, queries the element
	 * catalog and returns the first element found. It returns null when the catalog reports
	 * nothing.
	 */
	private Element getElement(CSMClient client, RMVolumeBean volume) throws RMException, CSMException {
		String svcName = null;
		
		// Cluster types need the cluster name from the replication server. A separate
		// ReplicationClient is opened and disconnected for each such volume.
		if (volume.getSubSystemType().equalsIgnoreCase("SVC") || 
				volume.getSubSystemType().equalsIgnoreCase("Storwize") || 
				volume.getSubSystemType().equalsIgnoreCase("Storwize V7000")) {
			ReplicationClient rmClient = getRMClient();
			try {
				StorageSystemService storageService = rmClient.getStorageSystemService();
				if(storageService == null) {
					throw new RMException("HWNRM0104E", null, null);
				}
				
				if (volume.getSubSystemType().equalsIgnoreCase("SVC")) {
					StorageSystem rmss = storageService.getStorageSystem(StorageSystemType.SVC,
							volume.getSubsystemNameAlias());
				
					SANVolumeController svc=(SANVolumeController)rmss;
					svcName = svc.getName();
				} else {
					StorageSystem rmss = storageService.getStorageSystem(StorageSystemType.STORWIZE_V7000,
							volume.getSubsystemNameAlias());
				
					StorwizeV7000 storwize=(StorwizeV7000)rmss;
					svcName = storwize.getName();
				}
			} 
			catch (IllegalArgumentException e) {
				throw new RMException("HWNRM0104E", null, e);
			} catch (ClientException e) {
				throw new RMException("HWNRM0104E", null, e);
			} finally	{
				if(rmClient != null)	{
					rmClient.disconnect();
				}
			}		
		}
		
			
		Element element = null;
		String elementID = null;
		 
		if (volume.getSubSystemType().equalsIgnoreCase("DS8000") || 
				volume.getSubSystemType().equalsIgnoreCase("ESS") ||
				volume.getSubSystemType().equalsIgnoreCase("DS6000")) {
			// Only the last five serial characters are used. For example, "1300123" becomes
			// "00123", giving "DS8000:2107.00123:VOL:" followed by the uppercased volume serial.
			String subsystemSerial5Digit = volume.getSubSystemSerial();
			if (subsystemSerial5Digit.length() > 5) {
				subsystemSerial5Digit = subsystemSerial5Digit.substring(subsystemSerial5Digit.length() - 5);
			}
			
			if (volume.getSubSystemType().equalsIgnoreCase("DS8000")) {
				elementID= new StringBuilder().append(volume.getSubSystemType()).append(":2107.").append(subsystemSerial5Digit).
					append(":").append("VOL:").append(volume.getVolumeSerial().toUpperCase()).toString();
			} else if (volume.getSubSystemType().equalsIgnoreCase("ESS")) {
				elementID= new StringBuilder().append(volume.getSubSystemType()).append(":2105.").append(subsystemSerial5Digit).
					append(":").append("VOL:").append(volume.getVolumeSerial().toUpperCase()).toString();
			} else if (volume.getSubSystemType().equalsIgnoreCase("DS6000")) {
				elementID= new StringBuilder().append(volume.getSubSystemType()).append(":1750.").append(subsystemSerial5Digit).
					append(":").append("VOL:").append(volume.getVolumeSerial().toUpperCase()).toString();
			}
		} else if (volume.getSubSystemType().equalsIgnoreCase("SVC")) {
			// getSVCvDiskElementDetails returns {volume ID, IO group}. With cluster "C1", group
			// "0" and volume "12", the ID becomes "SVC:VOL:C1:0:12". No matching row leaves
			// elementID null.
			String[] vDiskDetails = getSVCvDiskElementDetails(Integer.parseInt(volume.getVolumeId()));
			if (vDiskDetails != null) {
				elementID= new StringBuilder().append(volume.getSubSystemType()).append(":").append("VOL:").append(svcName).append(":")
					.append(vDiskDetails[1]).append(":").append(vDiskDetails[0]).toString();
			}
		} else if (volume.getSubSystemType().equalsIgnoreCase("Storwize") || volume.getSubSystemType().equalsIgnoreCase("Storwize V7000")) {
			String[] vDiskDetails = getSVCvDiskElementDetails(Integer.parseInt(volume.getVolumeId()));
			if (vDiskDetails != null) {
				// Every accepted Storwize spelling is written with the single "STORWIZE-V7000"
				// prefix used in element IDs.
				elementID= new StringBuilder().append("STORWIZE-V7000").append(":").append("VOL:").append(svcName).append(":")
					.append(vDiskDetails[1]).append(":").append(vDiskDetails[0]).toString();
			}
		} else if (volume.getSubSystemType().equalsIgnoreCase("XIV")) {
			XIVElementHelper xivHelper;
			xivHelper = new XIVElementHelper(client.getECMgr(), volume.getSubSystemSerial());
			// XIV volumes are found by nickname through XIVElementHelper, and that element's own
			// ID is reused for the catalog query below.
			Element xivVolume = xivHelper.getVolumeElementByNickname(volume.getVolumeElementName());
			elementID = xivVolume.getElementID();
		}

		elementID = elementID.toUpperCase();
		if (TraceLogger.enableTrace) 
			TraceLogger.traceMessage(1,ReplicationManagerImpl.class.getName(), "getElement", "ElementID = " + elementID);
		if (elementID != null) {
			Hashtable<String, String> query = new Hashtable<String, String>();
			query.put("elementID", elementID);
			
			// The catalog is queried with a single "elementID" key. Only a successful result with
			// at least one entity yields an element, and the first entity is taken.
			ElementCatalogResult result = client.getECMgr().getElement(query);
			if (result.isSuccessful()) {
				Entity[] entities = result.getEntities();
				if (entities != null) {
					if (entities.length > 0) {
						Element[] elements = (Element[]) entities;
						element = elements[0];
					} else {
						if (TraceLogger.enableTrace) 
						    TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getElement","getElement failing due to refresh not discovering element = " + elementID);						
					}
				} else {
					if (TraceLogger.enableTrace) 
					    TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getElement","getElement failing due to refresh not discovering element = " + elementID);					
				}
			}
		}
		
		if (TraceLogger.enableTrace)
			TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getElement", "ElementID = " + ((element != null)? element.toString() : "null"));
		
		return element;
	}
	
    /**
     * Runs the start command for the session type. "Start H1->H2" is for replicating types,
     * "Start" for types 5 and 9, and "Start H1->H2->H3" for non-virtual types 10 and 11. Other
     * types return null without running anything.
     */
    public RMCmdResult startSession(boolean virtual, boolean isXivSession, String sessionName, int sessionType) throws CSMException, RMException {
		RMCmdResult result = null;
		CSMClient client = null;
		try {
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			
			if (virtual) {
				switch (sessionType) {
				case 3:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 4:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 5:
					result = sessionMgr.runCommand(sessionName, "Start");
					break;
					
				case 7:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 8:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 9:
					result = sessionMgr.runCommand(sessionName, "Start");
					break;
				default:
					break;
				}
			} else {
				switch (sessionType) {
				case 3:
					if (isXivSession == true)
						result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					else					
						result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 4:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 5:
					result = sessionMgr.runCommand(sessionName, "Start");
					break;		
					
				case 6:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 7:
					if (isXivSession == true)
						result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					else					
						result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;					
					
				case 8:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2");
					break;
					
				case 9:
					result = sessionMgr.runCommand(sessionName, "Start");	
					break;
					
				case 10:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2->H3");
					break;
					
				case 11:
					result = sessionMgr.runCommand(sessionName, "Start H1->H2->H3");
					break;
				default:
					break;
				}
			}
		} finally {
			if (client != null) {
				client.shutdown();
			}
		}
		return result;
	}

	/**
	 * Maps the first element of each copy set in the session to a local volume bean using database
	 * lookups. DS, ESS, SVC, Storwize and XIV elements are recognised by their element ID prefix.
	 * The database connection and client are closed in finally, and a SQLException is rethrown
	 * after cleanup.
	 */
	public RMVolumeBean[] getVolumesForRoleH1(String sessionName) throws RMException, CSMException, SQLException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getVolumesForRoleH1", sessionName);
		
		logger.fine("Checking session: "+sessionName);
		
		RMVolumeBean[] volumeBeans=null;
		ArrayList<RMVolumeBean> volBeansList=new ArrayList<RMVolumeBean>();
		DBConnection dbCon=null;
		CSMClient client=null;
		try	{
			dbCon=ServiceUtils.getConnection();
			client=getCSMClient();
			SessionMgrInterface sesMgrInterface=client.getSessionMgr();
			CopysetInfo copysetInfo=sesMgrInterface.getAllCopysets(sessionName);
			if(copysetInfo != null)	{
				CopySet[] copysets=copysetInfo.getCopysets();
				if(copysets != null){
					for(int idx=0;idx<copysets.length;idx++) {
						CopySet aCopyset=copysets[idx];
						List<Element> elements=aCopyset.getElements();
						// The element at index 0 is taken as the H1 volume of the copy set.
						Element aElement=elements.get(0);
						String elementID=aElement.getElementID();
						if(elementID.startsWith("DS8000") || elementID.startsWith("DS6000") || elementID.startsWith("ESS800")) {
							String superParentID=aElement.getSuperParentID();
							// The subsystem serial is the text after the last "." of the super
							// parent ID. The LIKE pattern below matches stored serials that end
							// with it, and only the first row is used.
							String subsystemSerialNumber=superParentID.substring(superParentID.lastIndexOf(".")+1);
							DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID, SS.SERIAL_NUMBER FROM T_RES_STORAGE_SUBSYSTEM SS WHERE SS.SERIAL_NUMBER LIKE ?");
							dbPS.setString(1, "%"+subsystemSerialNumber);
							DBResultSet dbRS=dbPS.executeQuery();
							if(dbRS.next()) {
								String subsystemSerial=dbRS.getString("SERIAL_NUMBER");
								int subsystemID=dbRS.getInt("SUBSYSTEM_ID");
								String volumeSerial=elementID.substring(elementID.lastIndexOf(":")+1);
								String volumeSerialShort=null;
								// Up to three leading zeros are stripped to match stored serials.
								// "000F" gives "F", "0012" gives "12", and "A012" is kept
								// unchanged.
								if(volumeSerial.startsWith("000"))
									volumeSerialShort=volumeSerial.substring(3);	
								else if(volumeSerial.startsWith("00"))
									volumeSerialShort=volumeSerial.substring(2);
								else if(volumeSerial.startsWith("0"))
									volumeSerialShort=volumeSerial.substring(1);	
								else
									volumeSerialShort=volumeSerial;
								RMVolumeBean aVolBean=new RMVolumeBean();
								aVolBean.setSubSystemSerial(subsystemSerial);
								aVolBean.setSubSystemId(Integer.toString(subsystemID));
								aVolBean.setSubSystemType("DS8000");
								aVolBean.setVolumeSerial(volumeSerial);
								// The union asks for both the lowercase and uppercase forms, so a
								// stored serial in either case matches. The first row supplies the
								// volume ID and stored serial.
								DBPreparedStatement dbPS2=dbCon.prepareStatement("SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=? UNION SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=?");
								dbPS2.setInt(1, subsystemID);
								String volumeSerialShortLowerCase  = volumeSerialShort.toLowerCase();
								dbPS2.setString(2, volumeSerialShortLowerCase);
								dbPS2.setInt(3, subsystemID);
								String volumeSerialShortUpperCase  = volumeSerialShort.toUpperCase();
								dbPS2.setString(4, volumeSerialShortUpperCase);
								DBResultSet dbRS2=dbPS2.executeQuery();
								if(dbRS2.next()) {
									aVolBean.setVolumeId(Integer.toString(dbRS2.getInt("SVID")));
									aVolBean.setVolumeSerial(dbRS2.getString("SERIAL_NUMBER"));
									logger.fine("Vol H1 " + aVolBean.getVolumeId() + " " + aVolBean.getVolumeSerial());
								}
								// The bean is added even when no volume row matched, keeping the
								// element's full serial and no volume ID.
								volBeansList.add(aVolBean);
							}
						}
						else if(elementID.startsWith("SVC")  || elementID.startsWith("STORWIZE-V7000")) {
							// e.g SVC:VOL:ITSO-HWN:0:0x00F6
							String superParentID=aElement.getInternalName();
							logger.fine(superParentID);
							String[] parts=superParentID.split(":");
							String subsystemSerialNumber=parts[2];
							String ioGroupID=parts[3];
							String vDiskNumber=parts[4];
							logger.fine(parts[2]+" "+parts[3]+" "+parts[4]);
							// Joins subsystem, volume and IO group tables on name alias, volume ID
							// and group ID. A bean is added only when a row is found.
							DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID SS_ID, SV.SVID SV_ID, SV.VOLUME_ID SL_NO FROM T_RES_STORAGE_SUBSYSTEM SS, T_RES_STORAGE_VOLUME SV, T_RES_IO_GROUP IO WHERE SV.IO_GROUP_ID=IO.IO_GROUP_ID AND SV.SUBSYSTEM_ID=SS.SUBSYSTEM_ID AND SS.NAME_ALIAS=? AND SV.VOLUME_ID=? AND IO.GROUP_ID=?");
							dbPS.setString(1, subsystemSerialNumber);
							dbPS.setString(2, vDiskNumber);
							dbPS.setString(3, ioGroupID);
							DBResultSet dbRS=dbPS.executeQuery();
							if(dbRS.next()) {
								int subsystemID=dbRS.getInt("SS_ID");
								int svID=dbRS.getInt("SV_ID");
								RMVolumeBean aVolBean=new RMVolumeBean();
								aVolBean.setSubSystemSerial(subsystemSerialNumber);
								aVolBean.setSubSystemId(Integer.toString(subsystemID));
								aVolBean.setSubSystemType("SVC");
								aVolBean.setVolumeSerial(vDiskNumber);
								aVolBean.setVolumeId(Integer.toString(svID));
								aVolBean.setVolumeSerial(dbRS.getString("SL_NO"));
								aVolBean.setVolumeIOGroup(ioGroupID);
								volBeansList.add(aVolBean);
							}
						}
						else if(elementID.startsWith("XIV")) {
                            // e.g XIV:VOL:2810.1146077:Source01
                            //                            |        |
                            //XIV Subsystem Serial -------        |
                            //                                    |
                            //XIV Element Name (Nickname)----------
							String[] parts=elementID.split(":");
							String subsystemSerial=parts[2];
							String elementName=aElement.getNickname();
							RMVolumeBean volBean=new RMVolumeBean();
							volBean.setSubSystemSerial(subsystemSerial);
							volBean.setSubSystemType("XIV");
							volBean.setVolumeElementName(elementName);
							String ssQuery="SELECT s.SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM s WHERE " +
							"s.SERIAL_NUMBER=? AND "+"s.TYPE='XIV'";
							DBPreparedStatement dbPS=dbCon.prepareStatement(ssQuery);
							dbPS.setString(1, subsystemSerial);
							DBResultSet dbRS=dbPS.executeQuery();
							int subsystemId=-1;
							if(dbRS.next()) {
								subsystemId=dbRS.getInt("SUBSYSTEM_ID");
								volBean.setSubSystemId(Integer.toString(subsystemId));
							}
							String volQuery="SELECT v.SVID, v.SERIAL_NUMBER FROM " +
							"T_RES_STORAGE_VOLUME v WHERE " +
							"v.SUBSYSTEM_ID=? AND "+"v.ELEMENT_NAME=?";
							dbPS=dbCon.prepareStatement(volQuery);
							dbPS.setInt(1, subsystemId);
							dbPS.setString(2, elementName);
							dbRS=dbPS.executeQuery();
							if (dbRS.next()) {
								int volId=dbRS.getInt("SVID");
								volBean.setVolumeId(Integer.toString(volId));
								String volSerial=dbRS.getString("SERIAL_NUMBER");
								volBean.setVolumeSerial(volSerial);					    	
							}
							logger.fine("Vol H1 " + volBean.getVolumeId() + " " + volBean.getVolumeSerial());
							volBeansList.add(volBean);
							if (dbRS != null) {
								dbRS.close();
							}
							if (dbPS != null) {
								dbPS.close();
							}
					    }
					}
				}
			}
		} catch (SQLException sqlEx) {
			throw sqlEx;
		} finally {
			finallyCheckDBConnection(dbCon);
			if(client != null)
				client.shutdown();
		}
		volumeBeans=volBeansList.toArray(new RMVolumeBean[volBeansList.size()]);
		return volumeBeans;
	}

	/**
	 * Handles only sessions whose copy rules short name is "FC". It maps the second element of
	 * each copy set, where one exists, with the same DS and cluster lookups as the H1 method; XIV
	 * elements are not mapped here.
	 */
	public RMVolumeBean[] getVolumesForRoleT1(String sessionName) throws RMException, CSMException, SQLException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getVolumesForRoleT1", sessionName);
		
		logger.fine("Checking session: "+sessionName);
		
		RMVolumeBean[] volumeBeans=null;
		ArrayList<RMVolumeBean> volBeansList=new ArrayList<RMVolumeBean>();
		// The client is created before the try, so a failure here propagates with nothing to
		// release.
		CSMClient client=getCSMClient();
		DBConnection dbCon=null;
		try	{
			dbCon=ServiceUtils.getConnection();
			SessionMgrInterface sesMgrInterface=client.getSessionMgr();
			SessionInfo sessionInfo=sesMgrInterface.getSessionInfo(sessionName);
			if(sessionInfo != null) {
				CopyRules copyRules=sessionInfo.getCopyRules();
				if(copyRules != null) {
					String copyRule=copyRules.getShortName();
					if(copyRule.equals("FC")) {
						CopysetInfo copysetInfo=sesMgrInterface.getAllCopysets(sessionName);
						if(copysetInfo != null)	{
							CopySet[] copysets=copysetInfo.getCopysets();
							if(copysets != null) {
								for(int idx=0;idx<copysets.length;idx++) {
									CopySet aCopyset=copysets[idx];
									List<Element> elements=aCopyset.getElements();
									// Copy sets with fewer than two elements are skipped, not
									// treated as errors.
									if (elements.size() >= 2) {
										Element aElement=elements.get(1);
										String elementID=aElement.getElementID();
										if(elementID.startsWith("DS8000") || elementID.startsWith("DS6000") || elementID.startsWith("ESS800")) {
											String superParentID=aElement.getSuperParentID();
											String subsystemSerialNumber=superParentID.substring(superParentID.lastIndexOf(".")+1);
											DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID, SS.SERIAL_NUMBER FROM T_RES_STORAGE_SUBSYSTEM SS WHERE SS.SERIAL_NUMBER LIKE ?");
											dbPS.setString(1, "%"+subsystemSerialNumber);
											DBResultSet dbRS=dbPS.executeQuery();
											if(dbRS.next()) {
												String subsystemSerial=dbRS.getString("SERIAL_NUMBER");
												int subsystemID=dbRS.getInt("SUBSYSTEM_ID");
												String volumeSerial=elementID.substring(elementID.lastIndexOf(":")+1);
												String volumeSerialShort=null;
												if(volumeSerial.startsWith("000"))
													volumeSerialShort=volumeSerial.substring(3);	
												else if(volumeSerial.startsWith("00"))
													volumeSerialShort=volumeSerial.substring(2);
												else if(volumeSerial.startsWith("0"))
													volumeSerialShort=volumeSerial.substring(1);	
												else
													volumeSerialShort=volumeSerial;
												RMVolumeBean aVolBean=new RMVolumeBean();
												aVolBean.setSubSystemSerial(subsystemSerial);
												aVolBean.setSubSystemId(Integer.toString(subsystemID));
												aVolBean.setSubSystemType("DS8000");
												aVolBean.setVolumeSerial(volumeSerial);
												DBPreparedStatement dbPS2=dbCon.prepareStatement("SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=? UNION SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=?");
												dbPS2.setInt(1, subsystemID);
												String volumeSerialShortLowerCase  = volumeSerialShort.toLowerCase();
												dbPS2.setString(2, volumeSerialShortLowerCase);
												dbPS2.setInt(3, subsystemID);
												String volumeSerialShortUpperCase  = volumeSerialShort.toUpperCase();
												dbPS2.setString(4, volumeSerialShortUpperCase);
												DBResultSet dbRS2=dbPS2.executeQuery();
												if(dbRS2.next()) {
													aVolBean.setVolumeId(Integer.toString(dbRS2.getInt("SVID")));
													aVolBean.setVolumeSerial(dbRS2.getString("SERIAL_NUMBER"));
													logger.fine("Vol T1 " + aVolBean.getVolumeId() + " " + aVolBean.getVolumeSerial());
												}
												volBeansList.add(aVolBean);
											}
										}
										else if(elementID.startsWith("SVC") || elementID.startsWith("STORWIZE-V7000")) {
											// e.g SVC:VOL:ITSO-HWN:0:0x00F6
											String superParentID=aElement.getInternalName();
											logger.fine(superParentID);
											String[] parts=superParentID.split(":");
											String subsystemSerialNumber=parts[2];
											String ioGroupID=parts[3];
											String vDiskNumber=parts[4];
											logger.fine(parts[2]+" "+parts[3]+" "+parts[4]);
											DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID SS_ID, SV.SVID SV_ID, SV.VOLUME_ID SL_NO FROM T_RES_STORAGE_SUBSYSTEM SS, T_RES_STORAGE_VOLUME SV, T_RES_IO_GROUP IO WHERE SV.IO_GROUP_ID=IO.IO_GROUP_ID AND SV.SUBSYSTEM_ID=SS.SUBSYSTEM_ID AND SS.NAME_ALIAS=? AND SV.VOLUME_ID=? AND IO.GROUP_ID=?");
											dbPS.setString(1, subsystemSerialNumber);
											dbPS.setString(2, vDiskNumber);
											dbPS.setString(3, ioGroupID);
											DBResultSet dbRS=dbPS.executeQuery();
											if(dbRS.next()) {
												int subsystemID=dbRS.getInt("SS_ID");
												int svID=dbRS.getInt("SV_ID");
												RMVolumeBean aVolBean=new RMVolumeBean();
												aVolBean.setSubSystemSerial(subsystemSerialNumber);
												aVolBean.setSubSystemId(Integer.toString(subsystemID));
												aVolBean.setSubSystemType("SVC");
												aVolBean.setVolumeSerial(vDiskNumber);
												aVolBean.setVolumeId(Integer.toString(svID));
												aVolBean.setVolumeSerial(dbRS.getString("SL_NO"));
												aVolBean.setVolumeIOGroup(ioGroupID);
												volBeansList.add(aVolBean);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (SQLException sqlEx) {
			throw sqlEx;
		} finally {
			finallyCheckDBConnection(dbCon);
			if(client != null)
				client.shutdown();
		}
		volumeBeans=volBeansList.toArray(new RMVolumeBean[volBeansList.size()]);
		return volumeBeans;
	}
	
	/**
	 * Maps the second element of each copy set to a volume bean for the listed Metro Mirror,
	 * Global Mirror and MGM rule names, including their practice, basic and XIV forms. Other rule
	 * names return an empty array.
	 */
	public RMVolumeBean[] getVolumesForRoleH2(String sessionName) throws RMException, CSMException, SQLException	{
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getVolumesForRoleH2", sessionName);
		
		logger.fine("Checking session: "+sessionName);
		
		RMVolumeBean[] volumeBeans=null;
		ArrayList<RMVolumeBean> volBeansList=new ArrayList<RMVolumeBean>();
		DBConnection dbCon=null;
		CSMClient client=getCSMClient();
		try	{
			dbCon=ServiceUtils.getConnection();
			SessionMgrInterface sesMgrInterface=client.getSessionMgr();
			SessionInfo sessionInfo=sesMgrInterface.getSessionInfo(sessionName);
			if(sessionInfo != null) {
				CopyRules copyRules=sessionInfo.getCopyRules();
				if(copyRules != null){
					String copyRule=copyRules.getShortName();
					if(copyRule.equals("MM") || copyRule.equals("GM") || 
							copyRule.equals("MMBasic") || copyRule.equals("MMPracticeOneSite")||
							copyRule.equals("MMPracticeOneSiteSVC")||
							copyRule.equals("MMXIV")||
							copyRule.equals("GMSVC") ||
							copyRule.equals("GMPracticeTwoSite")||
							copyRule.equals("GMPracticeOneSiteSVC")||
							copyRule.equals("GMPracticeOneSite")||
							copyRule.equals("GMBasicSVC")||
							copyRule.equals("GMXIV")|| 
							copyRule.equals("MGM")|| copyRule.equals("MGMPracticeOneSite")) {
						CopysetInfo copysetInfo=sesMgrInterface.getAllCopysets(sessionName);
						if(copysetInfo != null) {
							CopySet[] copysets=copysetInfo.getCopysets();
							if(copysets != null) {
								for(int idx=0;idx<copysets.length;idx++) {
									CopySet aCopyset=copysets[idx];
									List<Element> elements=aCopyset.getElements();
									if (elements.size() >= 2) {
										Element aElement=elements.get(1);
										String elementID=aElement.getElementID();
										// DS and ESS elements use the same suffix-match subsystem
										// query, zero stripping and case-insensitive volume union
										// as the H1 method.
										if(elementID.startsWith("DS8000") || elementID.startsWith("DS6000") || elementID.startsWith("ESS800")) {
											String superParentID=aElement.getSuperParentID();
											String subsystemSerialNumber=superParentID.substring(superParentID.lastIndexOf(".")+1);
											DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID, SS.SERIAL_NUMBER FROM T_RES_STORAGE_SUBSYSTEM SS WHERE SS.SERIAL_NUMBER LIKE ?");
											dbPS.setString(1, "%"+subsystemSerialNumber);
											logger.fine("SS serial "+subsystemSerialNumber);
											DBResultSet dbRS=dbPS.executeQuery();
											if(dbRS.next()) {
												String subsystemSerial=dbRS.getString("SERIAL_NUMBER");
												int subsystemID=dbRS.getInt("SUBSYSTEM_ID");
												String volumeSerial=elementID.substring(elementID.lastIndexOf(":")+1);
												logger.fine("Vol H2 tpc-r serial "+volumeSerial);
												String volumeSerialShort=null;
												if(volumeSerial.startsWith("000"))
													volumeSerialShort=volumeSerial.substring(3);	
												else if(volumeSerial.startsWith("00"))
													volumeSerialShort=volumeSerial.substring(2);
												else if(volumeSerial.startsWith("0"))
													volumeSerialShort=volumeSerial.substring(1);	
												else
													volumeSerialShort=volumeSerial;
												RMVolumeBean aVolBean=new RMVolumeBean();
												aVolBean.setSubSystemSerial(subsystemSerial);
												aVolBean.setSubSystemId(Integer.toString(subsystemID));
												aVolBean.setSubSystemType("DS8000");
												aVolBean.setVolumeSerial(volumeSerial);
												logger.fine("Vol H2 serial "+volumeSerialShort);
												DBPreparedStatement dbPS2=dbCon.prepareStatement("SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=? UNION SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=?");
												dbPS2.setInt(1, subsystemID);
												String volumeSerialShortLowerCase  = volumeSerialShort.toLowerCase();
												dbPS2.setString(2, volumeSerialShortLowerCase);
												dbPS2.setInt(3, subsystemID);
												String volumeSerialShortUpperCase  = volumeSerialShort.toUpperCase();
												dbPS2.setString(4, volumeSerialShortUpperCase);
												DBResultSet dbRS2=dbPS2.executeQuery();
												if(dbRS2.next()) {
													aVolBean.setVolumeId(Integer.toString(dbRS2.getInt("SVID")));
													aVolBean.setVolumeSerial(dbRS2.getString("SERIAL_NUMBER"));
													logger.fine("Vol H2 " + aVolBean.getVolumeId() + " " + aVolBean.getVolumeSerial());
												}
												volBeansList.add(aVolBean);
											}
										}
										else if(elementID.startsWith("SVC") || elementID.startsWith("STORWIZE-V7000")) {
											// e.g SVC:VOL:ITSO-HWN:0:0x00F6
											String superParentID=aElement.getInternalName();
											logger.fine(superParentID);
											String[] parts=superParentID.split(":");
											String subsystemSerialNumber=parts[2];
											String ioGroupID=parts[3];
											String vDiskNumber=parts[4];
											logger.fine(parts[2]+" "+parts[3]+" "+parts[4]);
											DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID SS_ID, SV.SVID SV_ID, SV.VOLUME_ID SL_NO FROM T_RES_STORAGE_SUBSYSTEM SS, T_RES_STORAGE_VOLUME SV, T_RES_IO_GROUP IO WHERE SV.IO_GROUP_ID=IO.IO_GROUP_ID AND SV.SUBSYSTEM_ID=SS.SUBSYSTEM_ID AND SS.NAME_ALIAS=? AND SV.VOLUME_ID=? AND IO.GROUP_ID=?");
											dbPS.setString(1, subsystemSerialNumber);
											dbPS.setString(2, vDiskNumber);
											dbPS.setString(3, ioGroupID);
											DBResultSet dbRS=dbPS.executeQuery();
											if(dbRS.next()) {
												int subsystemID=dbRS.getInt("SS_ID");
												int svID=dbRS.getInt("SV_ID");
												RMVolumeBean aVolBean=new RMVolumeBean();
												aVolBean.setSubSystemSerial(subsystemSerialNumber);
												aVolBean.setSubSystemId(Integer.toString(subsystemID));
												aVolBean.setSubSystemType("SVC");
												aVolBean.setVolumeSerial(vDiskNumber);
												aVolBean.setVolumeId(Integer.toString(svID));
												aVolBean.setVolumeSerial(dbRS.getString("SL_NO"));
												aVolBean.setVolumeIOGroup(ioGroupID);
												volBeansList.add(aVolBean);
											}
					    				}
									 	else if(elementID.startsWith("XIV")) {
									    	// XIV:VOL:2810.1146077:Source01
									    	//                        |        |
									    	//XIV Subsystem Serial ---        |
									    	//                                |
									    	//XIV Element Name (Nickname)------
									    	String[] parts=elementID.split(":");
									    	String subsystemSerial=parts[2];
									    	String elementName=aElement.getNickname();
									    	RMVolumeBean volBean=new RMVolumeBean();
									    	volBean.setSubSystemSerial(subsystemSerial);
									    	volBean.setSubSystemType("XIV");
									    	volBean.setVolumeElementName(elementName);
									    	String ssQuery="SELECT s.SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM s WHERE " +
									    		"s.SERIAL_NUMBER=? AND "+"s.TYPE='XIV'";
									    	DBPreparedStatement dbPS=dbCon.prepareStatement(ssQuery);
									    	dbPS.setString(1, subsystemSerial);
									    	DBResultSet dbRS=dbPS.executeQuery();
									    	int subsystemId=-1;
									    	if(dbRS.next()) {
										    	subsystemId=dbRS.getInt("SUBSYSTEM_ID");
										    	volBean.setSubSystemId(Integer.toString(subsystemId));
									    	}
									    	String volQuery="SELECT v.SVID, v.SERIAL_NUMBER FROM " +
									    		"T_RES_STORAGE_VOLUME v WHERE " +
									    		"v.SUBSYSTEM_ID=? AND "+"v.ELEMENT_NAME=?";
									    	dbPS=dbCon.prepareStatement(volQuery);
									    	dbPS.setInt(1, subsystemId);
									    	dbPS.setString(2, elementName);
									    	dbRS=dbPS.executeQuery();
									    	if (dbRS.next()) {
									    		int volId=dbRS.getInt("SVID");
									    		volBean.setVolumeId(Integer.toString(volId));
									    		String volSerial=dbRS.getString("SERIAL_NUMBER");
									    		volBean.setVolumeSerial(volSerial);					    	
									    	}
									    	logger.fine("Vol H2 " + volBean.getVolumeId() + " " + volBean.getVolumeSerial());
									    	volBeansList.add(volBean);
									    	if (dbRS != null) {
									    		dbRS.close();
									    	}
									    	if (dbPS != null) {
									    		dbPS.close();
									    	}
					    				}
									}
								}
							}
						}
					}
				}
			}
		} catch (SQLException sqlEx) {
			throw sqlEx;
		} finally {
			finallyCheckDBConnection(dbCon);
			if(client != null)
				client.shutdown();
		}
		volumeBeans=volBeansList.toArray(new RMVolumeBean[volBeansList.size()]);
		return volumeBeans;
	}
	
	/**
	 * Maps the third element of each copy set for "MGM" and "MGMPracticeOneSite" sessions only,
	 * using the DS and cluster lookups. Copy sets with fewer than three elements are skipped.
	 */
	public RMVolumeBean[] getVolumesForRoleH3(String sessionName) throws RMException, CSMException, SQLException	{
		if(TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getVolumesForRoleH2", sessionName);
		
		logger.fine("Checking session: "+sessionName);
		
		RMVolumeBean[] volumeBeans=null;
		ArrayList<RMVolumeBean> volBeansList=new ArrayList<RMVolumeBean>();
		DBConnection dbCon=null;
		CSMClient client=getCSMClient();
		try	{
			dbCon=ServiceUtils.getConnection();
			SessionMgrInterface sesMgrInterface=client.getSessionMgr();
			SessionInfo sessionInfo=sesMgrInterface.getSessionInfo(sessionName);
			if(sessionInfo != null) {
				CopyRules copyRules=sessionInfo.getCopyRules();
				if(copyRules != null){
					String copyRule=copyRules.getShortName();
					if(copyRule.equals("MGM") || 
					   copyRule.equals("MGMPracticeOneSite")){
						CopysetInfo copysetInfo=sesMgrInterface.getAllCopysets(sessionName);
						if(copysetInfo != null) {
							CopySet[] copysets=copysetInfo.getCopysets();
							if(copysets != null) {
								for(int idx=0;idx<copysets.length;idx++) {
	    	            			CopySet aCopyset=copysets[idx];
	    	            			List<Element> elements=aCopyset.getElements();
	    	            			if (elements.size() >= 3) {
	    	            				Element aElement=elements.get(2);
	    	            				String elementID=aElement.getElementID();
	    	            				if(elementID.startsWith("DS8000") || elementID.startsWith("DS6000") || elementID.startsWith("ESS800")) {
	    	            					String superParentID=aElement.getSuperParentID();
	    	            					String subsystemSerialNumber=superParentID.substring(superParentID.lastIndexOf(".")+1);
	    	            					DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID, SS.SERIAL_NUMBER FROM T_RES_STORAGE_SUBSYSTEM SS WHERE SS.SERIAL_NUMBER LIKE ?");
	    	            					dbPS.setString(1, "%"+subsystemSerialNumber);
	    	            					DBResultSet dbRS=dbPS.executeQuery();
	    	            					if(dbRS.next()) {
	    	            						String subsystemSerial=dbRS.getString("SERIAL_NUMBER");
	    	            						int subsystemID=dbRS.getInt("SUBSYSTEM_ID");
	    	            						String volumeSerial=elementID.substring(elementID.lastIndexOf(":")+1);
	    	            						String volumeSerialShort=null;
	    	            						if(volumeSerial.startsWith("000"))
	    	            							volumeSerialShort=volumeSerial.substring(3);	
	    	            						else if(volumeSerial.startsWith("00"))
	    	            							volumeSerialShort=volumeSerial.substring(2);
	    	            						else if(volumeSerial.startsWith("0"))
	    	            							volumeSerialShort=volumeSerial.substring(1);	
	    	            						else
	    	            							volumeSerialShort=volumeSerial;
	    	            						RMVolumeBean aVolBean=new RMVolumeBean();
	    	            						aVolBean.setSubSystemSerial(subsystemSerial);
	    	            						aVolBean.setSubSystemId(Integer.toString(subsystemID));
	    	            						aVolBean.setSubSystemType("DS8000");
	    	            						aVolBean.setVolumeSerial(volumeSerial);
	    	            						DBPreparedStatement dbPS2=dbCon.prepareStatement("SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=? UNION SELECT SV.SVID, SV.SERIAL_NUMBER FROM T_RES_STORAGE_VOLUME SV WHERE SV.SUBSYSTEM_ID=? AND SV.SERIAL_NUMBER=?");
	    	            						dbPS2.setInt(1, subsystemID);
	    	            						String volumeSerialShortLowerCase  = volumeSerialShort.toLowerCase();
	    	            						dbPS2.setString(2, volumeSerialShortLowerCase);
	    	            						dbPS2.setInt(3, subsystemID);
	    	            						String volumeSerialShortUpperCase  = volumeSerialShort.toUpperCase();
	    	            						dbPS2.setString(4, volumeSerialShortUpperCase);
	    	            						DBResultSet dbRS2=dbPS2.executeQuery();
	    	            						if(dbRS2.next()) {
	    	            							aVolBean.setVolumeId(Integer.toString(dbRS2.getInt("SVID")));
	    	            							aVolBean.setVolumeSerial(dbRS2.getString("SERIAL_NUMBER"));
	    	            							logger.fine("Vol H3 " + aVolBean.getVolumeId() + " " + aVolBean.getVolumeSerial());
	    	            						}
	    	            						volBeansList.add(aVolBean);
	    	            					}
	    	            				} else if(elementID.startsWith("SVC") || elementID.startsWith("STORWIZE-V7000")) {
	    	            					// e.g SVC:VOL:ITSO-HWN:0:0x00F6
	    	            					String superParentID=aElement.getInternalName();
	    	            					logger.fine(superParentID);
	    	            					String[] parts=superParentID.split(":");
	    	            					String subsystemSerialNumber=parts[2];
	    	            					String ioGroupID=parts[3];
	    	            					String vDiskNumber=parts[4];
	    	            					logger.fine(parts[2]+" "+parts[3]+" "+parts[4]);
	    	            					DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT SS.SUBSYSTEM_ID SS_ID, SV.SVID SV_ID, SV.VOLUME_ID SL_NO FROM T_RES_STORAGE_SUBSYSTEM SS, T_RES_STORAGE_VOLUME SV, T_RES_IO_GROUP IO WHERE SV.IO_GROUP_ID=IO.IO_GROUP_ID AND SV.SUBSYSTEM_ID=SS.SUBSYSTEM_ID AND SS.NAME_ALIAS=? AND SV.VOLUME_ID=? AND IO.GROUP_ID=?");
	    	            					dbPS.setString(1, subsystemSerialNumber);
	    	            					dbPS.setString(2, vDiskNumber);
	    	            					dbPS.setString(3, ioGroupID);
	    	            					DBResultSet dbRS=dbPS.executeQuery();
	    	            					if(dbRS.next()) {
	    	            						int subsystemID=dbRS.getInt("SS_ID");
	    	            						int svID=dbRS.getInt("SV_ID");
	    	            						RMVolumeBean aVolBean=new RMVolumeBean();
	    	            						aVolBean.setSubSystemSerial(subsystemSerialNumber);
	    	            						aVolBean.setSubSystemId(Integer.toString(subsystemID));
	    	            						aVolBean.setSubSystemType("SVC");
	    	            						aVolBean.setVolumeSerial(vDiskNumber);
	    	            						aVolBean.setVolumeId(Integer.toString(svID));
	    	            						aVolBean.setVolumeSerial(dbRS.getString("SL_NO"));
	    	            						aVolBean.setVolumeIOGroup(ioGroupID);
	    	            						volBeansList.add(aVolBean);
	    	            					}
	    	            				}
	    	            			}
								}
							}
						}
					}
				}
			}
		} catch (SQLException sqlEx) {
			throw sqlEx;
		} finally {
			finallyCheckDBConnection(dbCon);
			if (client!= null) {
				client.shutdown();
			}
		}
		volumeBeans=volBeansList.toArray(new RMVolumeBean[volBeansList.size()]);
		return volumeBeans;
	}

	/**
	 * Destroys every copy set of the session, with the boolean flag passed as true, and then the
	 * session itself. A session with no copy sets returns false without destroying anything.
	 */
	public boolean purgeReplicationSession(String sessionName) throws RMException, CSMException, SQLException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "purgeReplicationSession", sessionName);
		
		logger.fine("Purging Replication session: " + sessionName);
		boolean result = false;
		
		CSMClient client = getCSMClient();
		try	{			
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			CopysetInfo copysetInfo = sessionMgr.getAllCopysets(sessionName);
			CopySet[] copysets = copysetInfo.getCopysets();
			ArrayList<String> copysetIDs=new ArrayList<String>();
			for(int idx = 0; idx < copysets.length; idx++) {
				copysetIDs.add(copysets[idx].getCopySetID());
			}
			
			if (copysetIDs.size() > 0) {
				String[] copysetIDStrs=copysetIDs.toArray(new String[copysetIDs.size()]);
				RMCmdResult result1=sessionMgr.destroyCopyset(sessionName,copysetIDStrs,true);
				// The session is destroyed only when the copy-set result type is not 2. true is
				// returned only when both commands avoid result type 2.
				if(result1.getResultType() != 2) {
					RMCmdResult result2=sessionMgr.destroySession(sessionName);
					if(result2.getResultType() != 2) {
						result=true;
					}
				}
			}
		} 
		finally {
			if(client != null) {
				client.shutdown();
			}
		}
		return result;
	}
	
	/**
	 * Creates the session only when looking it up is not successful, using the name also as its
	 * description. An existing session leaves the returned result null.
	 */
	public RMCmdResult createSession(String sessionName, String sessionType) throws CSMException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "createSession", sessionName);
		
		logger.fine("Create session: " + sessionName + ", Type = " + sessionType);
		
		RMCmdResult sesCrtRes = null;
		CSMClient client = null;
		try {
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			SessionInfo sessionInfo = sessionMgr.getSessionInfo(sessionName);

			if (!sessionInfo.isSuccessful()) {
				sesCrtRes = sessionMgr.createSession(sessionName, sessionType, sessionName);
			} 
		} finally {
			if(client != null) {
				client.shutdown();
			}
		}
		return sesCrtRes;
	}
	
	/**
	 * Returns the raw SessionInfo. Callers check isSuccessful() to tell whether the session
	 * exists.
	 */
	public SessionInfo isSessionExists(String sessionName) throws CSMException, RMException {
		
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "isSessionExists", sessionName);
		
		logger.fine("Create if session exists : " + sessionName);
		
		SessionInfo sessionInfo = null;
		CSMClient client = null;
		try {
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			sessionInfo = sessionMgr.getSessionInfo(sessionName);
		} finally {
			if(client != null) {
				client.shutdown();
			}
		}
		return sessionInfo;
	}
	
	/**
	 * Adds all copy sets in one createCopyset call. A null or empty array returns null without a
	 * remote command.
	 */
	public RMCmdResult addCopySetsToSession(String sessionName, CopySet[] copySets) throws CSMException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "addCopySetsToSession", sessionName);
		
		logger.fine("Add CopySets to Session : " + sessionName);
		CSMClient client = null;
		RMCmdResult result = null;
		try {
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			if (copySets != null && copySets.length > 0)
				result = sessionMgr.createCopyset(sessionName, copySets);
		} finally	{
			if(client != null)	{
				client.shutdown();
			}
		}		
		return result;
	}
	
	/**
	 * Returns {VOLUME_ID, GROUP_ID}, both trimmed, for a stored volume joined to its IO group. It
	 * returns null when no row matches or when a SQLException occurs; the exception is traced only
	 * when tracing is on.
	 */
	public String[] getSVCvDiskElementDetails(int svID) {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getSVCvDiskElementDetails", Integer.toString(svID));

		logger.fine("Checking SVID: "+svID);
		
		String[] result=null;
		DBConnection dbCon=null;
		try	{
			dbCon=ServiceUtils.getConnection();
			DBPreparedStatement dbPS=dbCon.prepareStatement("SELECT V.VOLUME_ID VOLID, I.GROUP_ID IOGRPID FROM T_RES_STORAGE_VOLUME V, T_RES_IO_GROUP I WHERE V.IO_GROUP_ID=I.IO_GROUP_ID AND V.SVID=?");
			dbPS.setInt(1, svID);
			DBResultSet dbRS=dbPS.executeQuery();
			if(dbRS.next()) {
				result=new String[2];
				result[0]=dbRS.getString("VOLID").trim();
				result[1]=dbRS.getString("IOGRPID").trim();
			}
		} catch (SQLException sqlEx) {
			if (TraceLogger.enableTrace)
				TraceLogger.exception(ReplicationManagerImpl.class.getName(), "getSVCvDiskElementDetails" ,  sqlEx);
		} finally {
			finallyCheckDBConnection(dbCon);
		}
		return result;
	}
	
	/**
	 * Returns the session's status value. -2 means the session lookup was not successful.
	 */
	public int getSessionStatus(String sessionName) throws CSMException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getSessionStatus", sessionName);
		
		logger.fine("Get Session Status: " + sessionName);
		
		CSMClient client = null;
		int result = -2;
		try {	    	
			client = getCSMClient();
		    SessionMgrInterface sessionMgr = client.getSessionMgr();
		    SessionInfo sessionInfo = sessionMgr.getSessionInfo(sessionName);
		    
		    if (sessionInfo.isSuccessful())
		    	result = sessionInfo.getStatus();
		} finally {
			if(client != null) {
				client.shutdown();
			}
		} 
		return result;
	}
	
	/**
	 * Returns every generic path the SVC manager reports, or null when the query gives no result
	 * object.
	 */
	public GenericPathIdentification[] getVirtualSubsystemPathDetails() throws CSMException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getVirtualSubsystemPathDetails");
		
		logger.fine("Get VirtualSubsystem Path Details");
		
		CSMClient client = null;
		GenericPathIdentification[] gpi=null;
		try {	    	
			client = getCSMClient();
			SVCMgrInterface svcMgr=client.getSVCMgr();		
			GenericPathStateResult gpsr=svcMgr.queryAllGenericPaths();
			if (gpsr != null)
				gpi=gpsr.getThePaths();
		} finally {
			if(client != null) {
				client.shutdown();
			}
		}
		return gpi;
	}
	
	/**
	 * A null sourceLSS selects the three-argument candidate path query by box names. Otherwise the
	 * nine-argument form runs with zero and null filler values. Unsuccessful results give null.
	 */
	public  ESSPPRCCandidatePath[] getNonVirtualSubsystemPathDetails(String sourceBoxName, String sourceLSS, String targetBoxName, String targetLSS)
																														throws CSMException, RMException {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getNonVirtualSubsystemPathDetails");
		logger.fine("Get NonVirtualSubsystem Path Details");
		
		CSMClient client = null;
		ESSPPRCCandidatePath[] epcp=null;
		try {	    	
			client = getCSMClient();
			ESSMgrInterface essMgr=client.getESSMgr();	
			QueryCandidatePathsResult qcpr=null;
			if (sourceLSS == null) {
				qcpr= essMgr.queryCandidatePaths(1, sourceBoxName, targetBoxName);
			} else { 
				qcpr= essMgr.queryCandidatePaths(1,
       	                sourceBoxName, 0, 0, null, targetBoxName, 0, 0, null);
			}
			
			if (qcpr.isSuccessful()) {
				epcp=qcpr.getCandidatePaths();
			}
		} finally {
			if(client != null) {
				client.shutdown();
			}
		}
		return epcp;
	}
	
	/**
	 * Reads only the first copy set. Element 0 gives the source subsystem and element 1 the
	 * target, each from the third segment of its internal name. The type is "Storwize V7000" for
	 * that prefix and "SVC" otherwise.
	 */
	public RMSubSystemBean[] getSessionVirtualSourceTargetSubsystemPair(String sessionName) throws CSMException, RMException {

    	if (TraceLogger.enableTrace)
    		TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getSessionVirtualSubsystems",sessionName);
    	
		CSMClient csmClient=null;
		ArrayList<RMSubSystemBean> subsystems = new ArrayList<RMSubSystemBean>();

		try {	    	
			csmClient=getCSMClient();
			SessionMgrInterface sessionMgr = csmClient.getSessionMgr();
			CopysetInfo  cp = sessionMgr.getAllCopysets(sessionName);
            
	    	if (cp != null) {
				CopySet[] cs = cp.getCopysets();
				if (cs != null) {
					if(cs.length > 0) {
						List<Element> elems = cs[0].getElements();
						if(elems != null && elems.size() >= 2) {
							elems.get(0).getElementType();
							String nmS = elems.get(0).getInternalName();
							String[] partsS = nmS.split(":");
							String snS = partsS[2];
							String iogS = partsS[3];
							String volnS = partsS[4];
							RMSubSystemBean ssSrc = new RMSubSystemBean();
							ssSrc.setSerialNumber(snS);
							if (partsS[0].equalsIgnoreCase("STORWIZE-V7000"))
								ssSrc.setType("Storwize V7000");
							else
								ssSrc.setType("SVC");
							subsystems.add(ssSrc);
							
							elems.get(1).getElementType();
							String nmT = elems.get(1).getInternalName();
							String[] partsT = nmT.split(":");
							String snT = partsT[2];
							String iogT = partsT[3];
							String volnT = partsT[4];
							RMSubSystemBean ssTgt = new RMSubSystemBean();
							ssTgt.setSerialNumber(snT);
							if (partsT[0].equalsIgnoreCase("STORWIZE-V7000"))
								ssTgt.setType("Storwize V7000");
							else
								ssTgt.setType("SVC");
							subsystems.add(ssTgt);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(csmClient != null)
				csmClient.shutdown();
		}
		
		return subsystems.toArray(new RMSubSystemBean[subsystems.size()]);
    }
	
	/**
	 * Closes the connection if present and ignores a SQLException from close, so cleanup never
	 * hides the original outcome.
	 */
	private void finallyCheckDBConnection(DBConnection dbCon) throws TPCServerException {
		String methodName="finallyCheckDBConnection";
		if (dbCon!=null) {
			try {
				dbCon.close();
			} catch (SQLException sqlEx) {
			}
		}
	}

	/**
	 * Casts the session info to SessionSnapGroupsInfo, takes the pool element's serial segment and
	 * nickname, and looks up the local pool ID. Zero comes back when no row matches or on CSM, RM
	 * or SQL errors. Any other session info type throws ClassCastException out of the method.
	 */
	public int getPoolIdFromSnapshotSession(String sessionName) {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getPoolIdFromSnapshotSession", sessionName);
		
		logger.fine("Get Pool Id from Snapshot Session: " + sessionName);
		
		CSMClient client = null;
		DBConnection dbCon = null;
		int poolId = 0;
		try {	    	
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			SessionSnapGroupsInfo ssSnapGroupInfo = (SessionSnapGroupsInfo) sessionMgr.getSessionInfo(sessionName);
		    
			Element poolElement = ssSnapGroupInfo.getPoolElement();
			String superParentID = poolElement.getInternalName();
			logger.fine(superParentID);
			String[] parts = superParentID.split(":");
			String subsystemSerialNumber = parts[2];
			String poolName = poolElement.getNickname();
										
			dbCon = ServiceUtils.getConnection();
			// The query keeps subsystems whose OS_TYPE equals the literal 36 and whose serial and
			// pool name match. Only the first row's first column is read.
			DBPreparedStatement dbPS2=dbCon.prepareStatement(
					"SELECT P.POOL_ID FROM T_RES_STORAGE_POOL P, T_RES_STORAGE_SUBSYSTEM SS " +
					"WHERE P.SUBSYSTEM_ID=SS.SUBSYSTEM_ID AND SS.OS_TYPE = " +
					Short.toString((short) 36) + " " +
					"AND " + "SS.SERIAL_NUMBER=? " +
					"AND " + "P.NAME=?");
											
			dbPS2.setString(1,subsystemSerialNumber);
			dbPS2.setString(2,poolName);		
			DBResultSet dbRS2 = dbPS2.executeQuery();
	    				    				    				
			if(dbRS2.next()) {
				poolId = dbRS2.getInt(1);
				logger.fine("PoolId: " + poolId + " PoolName: " + poolName + " Subsystem Serial: " + subsystemSerialNumber);
			}
		} catch (CSMException csmEx) {
			logger.fine(csmEx.toString());
		} catch (RMException rmEx) {
			logger.fine(rmEx.toString());
		} catch (SQLException sqlEx) {
			logger.fine(sqlEx.toString());
		} finally {
			if(client != null) {
				client.shutdown();
			}
		} 
		return poolId;
	}

	/**
	 * Reads the h1Pool or h2Pool session attribute, depending on isH1, as an Element. It takes the
	 * serial from the third segment of its element ID and looks up the XIV pool by serial and
	 * nickname. Zero comes back when nothing matches or on handled errors.
	 */
	public int getPoolIdFromXivSession(String sessionName, boolean isH1) {
		if (TraceLogger.enableTrace)
			TraceLogger.entry(ReplicationManagerImpl.class.getName(), "getPoolIdFromXivSession", sessionName + ": " + ((isH1)? "H1" : "H2"));

		int poolId = 0;
		CSMClient client = null;
		DBConnection dbCon = null;
		DBPreparedStatement dbPS = null;
		DBResultSet dbRS = null;
		try {
			client = getCSMClient();
			SessionMgrInterface sessionMgr = client.getSessionMgr();
			SessionInfo sessionInfo=sessionMgr.getSessionInfo(sessionName);
			SessionAttributes.Value attribute=sessionInfo.getAttribute((isH1)? SessionAttributes.Attribute.h1Pool: SessionAttributes.Attribute.h2Pool);
			Element poolElement=(Element)attribute.getValue();
			String elementId=poolElement.getElementID();
			String[] parts=elementId.split(":");
	    	String subsystemSerial=parts[2];
			String poolName=poolElement.getNickname();

			dbCon = ServiceUtils.getConnection();
			dbPS = dbCon.prepareStatement(
					"SELECT p.POOL_ID FROM T_RES_STORAGE_POOL p, T_RES_STORAGE_SUBSYSTEM s WHERE " +
					"s.TYPE='XIV' AND s.SERIAL_NUMBER=? AND "+
					"p.SUBSYSTEM_ID=s.SUBSYSTEM_ID AND "+
					"p.NAME=?");
			dbPS.setString(1, subsystemSerial);
			dbPS.setString(2, poolName);
			dbRS = dbPS.executeQuery();
			if(dbRS.next()) {
				poolId = dbRS.getInt("POOL_ID");
			}
		} catch (RMException rme) {
			logger.fine(rme.toString());
		} catch (CSMException csme) {
			logger.fine(csme.toString());
		} catch (SQLException sqle) {
			logger.fine(sqle.toString());
		} finally {
			if(client != null) {
				client.shutdown();
			}
			// The result set and statement are closed separately, each ignoring its own
			// SQLException, so a failure in one close does not skip the other.
			try {
				if (dbRS != null)
					dbRS.close();
			} catch (SQLException sqle) {
			}
			try {
				if (dbPS != null)
					dbPS.close();
			} catch (SQLException sqle) {
			}
			
			if (TraceLogger.enableTrace)
				TraceLogger.exit(ReplicationManagerImpl.class.getName(), "getPoolIdFromXivSession", poolId);
		}
		return poolId;
	}

}
