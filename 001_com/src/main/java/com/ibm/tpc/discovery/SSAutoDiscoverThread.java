/*
 * Runs a background scan that sorts a list of addresses by which kind of storage subsystem, if
 * any, answers on each. run calls autoDiscoverIPs, which pings each address and then probes it as
 * a DS8K (ESSNI service plus a CIMOM login check), then as an XIV (NAPI test). Reachable addresses
 * that match neither are batched and passed to AutoDiscoverSVC at the end. Before each blocking
 * step the shared time tracker is stamped with the current time. The cancel flag is checked
 * between addresses, and scanType tells the cancel methods whether an SVC search is running that
 * they must also stop. When the scan finishes without cancellation, status becomes DONE and the
 * parent thread is interrupted; the found devices are then read with getDevConnectionVect.
 */
package com.ibm.tpc.discovery;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.NAPIDSConnection;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.objects.AutodiscoveredDevices;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.cim.CIMObjectPath;
import javax.naming.AuthenticationException;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

public class SSAutoDiscoverThread extends Thread {
	/**
	 * user ID used in autodiscovery. doesn't need to be a valid ID.
	 */
	private static final String USER_NAME = "user";
	/**
	 * password used in autodiscovery. doesn't need to be a valid password.
	 */
	private static final String PASSWORD = "b0gus";
	
	/**
	 * Class name passed to every trace and job-log record.
	 */
	private static final String className = SSAutoDiscoverThread.class.getName();
	
	/**
	 * Probe phases kept in scanType; isHMC, isXIV and getSVCs each set one, and only SVC changes
	 * how cancellation works.
	 */
	private static final short NONE = 0;
	private static final short DS = 1;
	private static final short XIV = 2;
	private static final short SVC = 3;
	
	/**
	 * Values reported by getStatus; DONE is set just before the parent thread is interrupted.
	 */
	public static final short SCANNING = 0;
	public static final short DONE = 1;
	
	public static final String TRACE_NAME = "san.DiscoverProcessTraceLogger";
	/**
	 * Static, so every new instance replaces the logger that all instances share.
	 */
	public static ILogger traceLogger = null;
	/**
	 * Decided once in the constructor, so a later change to the trace logger's state is not picked
	 * up.
	 */
	boolean trace = false;

	/**
	 * Optional; when null, progress messages are skipped, so set it with setJobLogger before
	 * starting the thread.
	 */
	ILogger jobLogger = null;
	
	
	
	
	/**
	 * Set from other threads through cancelWalk or setStop; read before the scan, before each
	 * address, and before signalling the parent.
	 */
	private boolean cancelWalk = false;
	private Thread parentThread = null;
	
	String[] ips = null;
	/**
	 * Milliseconds, used as the per-address reachability timeout and passed to every probe.
	 */
	int timeout = 10000;
		
	
	
	/**
	 * Stays null until run finishes, and also when nothing was found or the scan was cancelled
	 * before any DS8K or XIV match.
	 */
	private Vector<AutodiscoveredDevices> devConnectionVect = null;	
	
	private short scanType = NONE;
	private short status = SCANNING;
	
	AutoDiscoverTimeTracker timeTracker = null;
	
	AutoDiscoverSVC svcFinder = null;
	
	public SSAutoDiscoverThread(String[] ips, int timeout, AutoDiscoverTimeTracker timeTracker, Thread parent) {
		super("SSAutoDiscoverThread");
		this.ips = ips;
		this.timeout = timeout;
		this.timeTracker = timeTracker;
		this.parentThread = parent;
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
		if (traceLogger != null && traceLogger.isLogging())
			trace = true;
		
	}
	
	
	/**
	 * Discovery runs only if no cancel came before start, and the parent is signalled only if none
	 * came during the scan.
	 */
	public void run() {
	
		status = SCANNING;
		//do the auto discovery if the cancel is not requested
		if (!cancelWalk)
		devConnectionVect = autoDiscoverIPs(ips,timeout);
		
		//interrupt the original thread if the cancel is not requested
		if (!cancelWalk) {
			// After waking the parent, the thread sleeps 30 seconds; an interrupt during that
			// sleep simply ends the thread.
			try {
				status = DONE;
				parentThread.interrupt();
				this.sleep(30000);
			} catch (InterruptedException ex) { //flush the exception
			}
		}

	}

    /**
     * Setting the flag stops the DS8K/XIV loop at the next address but does not abort a probe
     * already in progress; during the SVC phase the request is also forwarded to the SVC finder.
     */
    public void cancelWalk() {
    		if (scanType == SVC && svcFinder != null) {
    			svcFinder.cancelDiscovery();
    		}
        cancelWalk = true;
    }
    
    
    /**
     * Stops only the SVC finder's current discovery and leaves the cancel flag unset; it does
     * nothing in the DS8K/XIV phase.
     */
    public void cancelCurrentWalk() {
		if (scanType == SVC && svcFinder != null) {
			svcFinder.cancelCurrentDiscovery();
		}
    }

    public boolean isStop() {
        return cancelWalk;
    }


	public void setStop(boolean stop) {
		this.cancelWalk = stop;
	}	
	
	
	public short getStatus() {
		return status;
	}


	public void setStatus(short status) {
		this.status = status;
	}


	/**
	 * auto-discover a range of IP addresses
	 * @param ips
	 * @param timeout
	 * @return
	 */
	private Vector<AutodiscoveredDevices> autoDiscoverIPs(String[] ips, int timeout) {
		
		String methodName = "autoDiscoverIPs(String[] ips, int timeout)";
		if (trace ) traceLogger.entry(Level.DEBUG_MAX, className, methodName);
		
		// Created only on the first DS8K or XIV match, so it is still null if there are none.
		Vector<AutodiscoveredDevices> devVect = null;
		AutodiscoveredDevices devConnection = null;
		// -1 marks an address that is not yet classified; it is reset for every address.
		short osType = -1;	
		// Read only when osType is not -1, which happens only after the same iteration has
		// assigned it.
		StorageSubsystemType ssType = StorageSubsystemType.INVALID;
		int resourceType = 78;
		// Reachable addresses that are neither DS8K nor XIV; they are checked for SVC in one batch
		// after the loop.
		Vector<String> svcIPVect = new Vector<String>();
		int counter = 0;
		
		if (jobLogger != null)
			jobLogger.message( IRecordType.TYPE_INFO, className, methodName, "AutoDiscoverSS_Scanning_DSXIV");
		
		//get all the subsystems
		for (String ip : ips) {
			counter++;
			// Progress is logged every 20 addresses, e.g. "20 of 55" and then "40 of 55".
			if (counter% 20 == 0 && jobLogger != null) {
				jobLogger.message( IRecordType.TYPE_INFO, className, methodName, "AutoDiscoverSS_ScanProgress", new String[] {String.valueOf(counter), String.valueOf(ips.length)});
			}
			timeTracker.setLastDiscoverTime(System.currentTimeMillis());
			
			// A cancel returns the partial list at once, and the SVC batch is skipped.
			if (cancelWalk) {
				if (trace) traceLogger.exit(Level.DEBUG_MAX, className, methodName, "Received cancel request. ");
				return devVect;
			}
			
			
			// This local shadows the status field; it only holds the ping result.
			boolean status = isPingable(ip, timeout);
			osType = -1;
			//first ping, if not pingable, skip 
			if (status) {
				//then check it's an ESS or XIV
				 if (isHMC(ip, timeout)){
					 osType = 25;
					 ssType = StorageSubsystemType.DS8K;
				 }
				 else if (isXIV(ip, timeout)) {
					 osType = 36;
					 ssType = StorageSubsystemType.XIV;
				 }
				 else {
					 //svc or convertible
					 //check to see if it is a SVC or not. for perf reason, we'll do it later as a bulk 
					 svcIPVect.add(ip);
				 }
				 if (osType != -1) {
					 devConnection = new AutodiscoveredDevices();
					 devConnection.setResourceType(resourceType);
					 devConnection.setIpAddress(ip);
					 devConnection.setOsType(osType);
					 devConnection.setType(ssType.toString());
					 if (devVect == null) {
						 devVect = new Vector<AutodiscoveredDevices>();
					 }
					 devVect.add(devConnection);
				 }
			}
		}
		if (jobLogger != null)
			jobLogger.message( IRecordType.TYPE_INFO, className, methodName, "AutoDiscoverSS_Done_DSXIV");
		
		// Called even when no address is waiting, so AutoDiscoverSVC receives an empty array.
		Vector<AutodiscoveredDevices> svcVect = getSVCs(svcIPVect,timeout);


		// With no DS8K/XIV matches the SVC result is returned as is and may be null; otherwise its
		// entries are appended.
		if (devVect == null) {
			devVect = svcVect;
		}
		else if (svcVect != null){
			for (int i=0;i<svcVect.size(); i++) {
			 devVect.add(svcVect.elementAt(i));
			 timeTracker.setLastDiscoverTime(System.currentTimeMillis());
			}
		}
		if (trace) traceLogger.exit(Level.DEBUG_MAX, className, methodName);
		return devVect;
	}
	
	

	/**
	 * pings the provided IP 
	 * @param ip
	 * @param timeout
	 * @return
	 */
	private boolean isPingable(String ip, int timeout) {
		String methodName = "isPingable(String ip, int timeout)";
		
		if (trace) traceLogger.entry(Level.DEBUG_MAX, className, methodName);
		boolean status = false;
		try {
			timeTracker.setLastDiscoverTime(System.currentTimeMillis());
			// Host names are resolved as well as literals; resolution or I/O failures count as
			// unreachable.
			status = (InetAddress.getByName(ip).isReachable(timeout));
		}
		catch (UnknownHostException ex) {
			status = false;
		} catch (IOException e) {
			status = false;
		}
		
		if (trace) traceLogger.exit(Level.DEBUG_MAX, className, methodName, ip+":"+status);
		return status;
	}
	

	
	
	/**
	 * checks whether the provided IP is a XIV or not
	 * @param ip
	 * @param timeout
	 * @return
	 */
	private boolean isXIV(String ip, int timeout) {
		boolean xiv = false;
		final String methodName = "isXIV";
		this.scanType = XIV;

		
		if (trace) traceLogger.text ( Level.DEBUG_MAX, className, methodName, "Sending request to "+ip);

		NAPI napi = new NAPI();
		napi.setUserId(USER_NAME);
		napi.setPassword(PASSWORD);
		napi.setNapiIP(ip);
		
		try {
			timeTracker.setLastDiscoverTime(System.currentTimeMillis());
			// The fixed credentials are expected to be rejected, so only an
			// AuthenticationException marks the address as XIV; success or any other failure means
			// it is not.
			XIVConnectionTester.test(napi, timeout);
			
		} catch (AuthenticationException ae) {
			xiv = true;
		} catch (Exception ex) {
			xiv = false;
		}
		
		timeTracker.setLastDiscoverTime(System.currentTimeMillis());
		if (trace) traceLogger.exit(Level.DEBUG_MAX, className, methodName, ip+":"+xiv);
		return xiv;
	}
	

	
	/**
	 * Checks whether the Device is HMC or not.
	 * @param ip
	 * @param timeout
	 * @return
	 */
	private synchronized boolean isHMC(String ip, int timeout) {
		boolean ishmc = false;
		NIServices services = null;
		
		final String methodName = "isHMC()";
		
		this.scanType = DS;
		if (trace) traceLogger.text ( Level.DEBUG_MAX, className, methodName, "Sending ESSNI request to "+ip);
		try {
			timeTracker.setLastDiscoverTime(System.currentTimeMillis());

			// Getting a service or an authentication failure both lead to the CIMOM check in
			// isDS8K; an unavailable server or any other exception means no match.
			services = NAPIDSConnection.retrieveDS8KService(ip, USER_NAME, PASSWORD, null, timeout);

			if (services != null) {
				//this is a DS8K. Let's check if it's HMC or not
				ishmc = isDS8K(ip);
				
			}
		} catch (NIUnavailableServerException um) {
			ishmc = false;
		} catch (NIAuthenticationFailureException noa) {
			//could be ESS or HMC.
			//check if HMC like above
			if (isDS8K (ip)) {
				ishmc = true;
			}
			else {
				ishmc = false;
			}
		} catch (Exception ex) {
			ishmc = false;
		}
		if (trace) traceLogger.exit(Level.DEBUG_MAX, className, methodName, ishmc);
		return ishmc;
	}

	/**
	 * Checks whether the Device is DS8K or not?
	 * @param ip
	 * @return
	 */
	private boolean isDS8K(String ip) {
		String methodName = "isDS8K";
		if (trace) traceLogger.entry(Level.DEBUG_MAX, className, methodName, ip);
		boolean ds8k = false;
		try {
			timeTracker.setLastDiscoverTime(System.currentTimeMillis());
			// Only LOGIN_FAILED (the CIMOM answered but refused the fixed credentials) counts as
			// DS8K; success, bad URL, namespace errors and exceptions all give false.
			CIMOMConnectionStatus connStatus = checkCIMOMConnection(ip, USER_NAME, PASSWORD, 6989, "https", "/root/ibm");
			if (CIMOMConnectionStatus.LOGIN_FAILED == connStatus) {
				ds8k = true;
			}
			else {
				ds8k = false;
			}
		} catch (Exception ex) {
			ds8k = false;
		}
		if (trace) traceLogger.exit(Level.DEBUG_MAX, className, methodName, ds8k);

		return ds8k;
	}
	/**
	 * Checks whether the Device is SVC or not.
	 * 
	 * @param ipVect
	 * @param timeout
	 * @return
	 */
	private Vector<AutodiscoveredDevices> getSVCs(Vector<String> ipVect, int timeout) {
		
		String methodName = "getSVCs(Vector<String> ipVect, int timeout)";

		
		if (trace) traceLogger.entry(Level.DEBUG_MAX, className, methodName);
		
		timeTracker.setLastDiscoverTime(System.currentTimeMillis());

		Vector<AutodiscoveredDevices> svcVect = null;

		this.scanType = SVC;
		// Copies the waiting addresses into the array form that discoverSVC takes.
		String[] ips = new String[ipVect.size()];

		for (int i =0; i < ips.length; i++) {
			ips[i] = ipVect.elementAt(i);
		}
				
		// Kept in a field so cancelWalk and cancelCurrentWalk can reach it; those calls are
		// ignored until this assignment, even though scanType is already SVC.
		svcFinder = new AutoDiscoverSVC(timeTracker);
		
		try {
			svcFinder.setJobLogger(jobLogger);
			// Every returned device is relabelled as SVC; if discoverSVC returns null, the size
			// call throws, the catch traces it and null is returned.
			svcVect = svcFinder.discoverSVC(ips, timeout);
			int svcSize = svcVect.size();
			for (int i = 0; i < svcSize; i++) {
				timeTracker.setLastDiscoverTime(System.currentTimeMillis());

				AutodiscoveredDevices dev = svcVect.get(i);
				//set the type
				dev.setType(StorageSubsystemType.SVC.toString());
			}
		}
		catch(Exception ex) {
			// Failures are only traced, not job-logged; the method returns whatever svcVect held
			// when the exception occurred.
			if (trace) traceLogger.exception ( Level.DEBUG_MAX, this.className, methodName, ex);
		}
		return svcVect;
	}

	/**
	 * Check status of CIMOM
	 * 
	 * @param ip
	 * @param user
	 * @param pswd
	 * @param port
	 * @param protocol
	 * @param nameSpace
	 * @return
	 */
	private  CIMOMConnectionStatus checkCIMOMConnection(String ip, String user, String pswd, int port, String protocol, String nameSpace) {
	
		
		timeTracker.setLastDiscoverTime(System.currentTimeMillis());

		CloseableIterator<CIMObjectPath> mIter = null;
	    CIMOMConnectionStatus mResult = CIMOMConnectionStatus.UNKNOWN;
	    CIMClientWrapper bClient = null;
	    LogTraceHelper mLTH = LogTraceHelper.entry(this, "checkCIMOMConnection", new Object[] { user });
		//Check for IPV6 address and wrap it around []	    
	    String serviceUrl = protocol + "://" + getIPV4orV6(ip)+":"+port;
	    try {
	      //	FORCE CIMOM ENUMERATION      
	    	bClient = new CIMClientWrapper(user, pswd, serviceUrl, nameSpace);
	    	timeTracker.setLastDiscoverTime(System.currentTimeMillis());
	    	
	    	// Any successful enumeration of registered profiles counts as SUCCESS, whatever it
	    	// returns.
	    	mIter = bClient.enumerateInstanceNames(new CIMObjectPath("CIM_RegisteredProfile", nameSpace), mLTH); //$NON-NLS-1$
	    	mResult = CIMOMConnectionStatus.SUCCESS;
	    } catch (MalformedURLException pEx) {
	      mLTH.traceError("Exception received while trying to connect to " + serviceUrl + " due to " + pEx.getMessage(), pEx);
	      mResult = CIMOMConnectionStatus.UNCONFIGURED;
	    } catch (WBEMException pEx) {
	      mLTH.traceError("Exception received while trying to connect to " + serviceUrl + " due to " + pEx.getMessage(), pEx);
	      // The WBEM error ID decides the status: access denied gives LOGIN_FAILED, a bad
	      // namespace gives INVALID_NAMESPACE, and anything else gives UNKNOWN. Other exception
	      // types propagate to the caller.
	      switch (pEx.getID()) {
	        case WBEMException.CIM_ERR_ACCESS_DENIED:
	          mResult = CIMOMConnectionStatus.LOGIN_FAILED;    
	          break;
	        case WBEMException.CIM_ERR_INVALID_NAMESPACE:
	          mResult = CIMOMConnectionStatus.INVALID_NAMESPACE;
	          break;
	        default:
	          mResult = CIMOMConnectionStatus.UNKNOWN;
	          break;
	      }
	    } finally {
	      // The iterator is closed before the client, and the result is logged on every path,
	      // including when an exception propagates.
	      if (mIter != null)
	        mIter.close();
	      if (bClient != null)
	        bClient.close();
	      mLTH.exit(mResult);        
	    }   
	    return mResult;
	  }

	
	/**
	 * Trims the input and adds brackets when it resolves to an IPv6 address that is not
	 * IPv4-compatible; if the name does not resolve, the trimmed input is returned unchanged.
	 */
	private String getIPV4orV6(String ip)
	  {
	    InetAddress inet=null;
	    String IP_V6_BEGIN="[";
	    String IP_V6_END="]";
	    String ipAddress= ip.trim();
	    try {
	        inet = InetAddress.getByName(ipAddress);
	        if (inet instanceof Inet6Address)
	        {
	        	Inet6Address temp = (Inet6Address) inet;
	        	if (!temp.isIPv4CompatibleAddress()){
	        		ipAddress =IP_V6_BEGIN + ipAddress +IP_V6_END;
	        	}
	        }
	    } catch (UnknownHostException e) {}   
	    return ipAddress;
	  }


	/**
	 * Null until run has stored a result; read it after getStatus reports DONE.
	 */
	public Vector<AutodiscoveredDevices> getDevConnectionVect() {
		return devConnectionVect;
	}


	public void setDevConnectionVect(
			Vector<AutodiscoveredDevices> devConnectionVect) {
		this.devConnectionVect = devConnectionVect;
	}


	public ILogger getJobLogger() {
		return jobLogger;
	}


	public void setJobLogger(ILogger jobLogger) {
		this.jobLogger = jobLogger;
	}	

}
