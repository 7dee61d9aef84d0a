/*
 * Starts tape-library discovery and probe jobs for the tape manager API. The constructor registers
 * four named processes with the shared Router and binds a local proxy to the discover service; the
 * public methods check their arguments, pack them into a parameter table, submit a job under one
 * of the registered process names and return that job's status. The job names passed to discover
 * must match the names registered in the constructor.
 */
package com.ibm.tpc.tape;

import com.ibm.tpc.Router;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.discovery.TopLevelDiscoveryProcess;
import com.ibm.tpc.disk.discovery.TopLevelProcess;
import com.ibm.tpc.interfaces.IDiscover;
import com.ibm.tpc.tape.api.ITapeCollectionService;
import com.ibm.tpc.tape.collection.ProbeTapeLibraryProcess;
import com.ibm.tpc.tape.collection.TapeProbeDispatcher;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.Hashtable;
import java.util.Properties;

public class TapeCollectionService implements ITapeCollectionService {
	
	/**
	 * Bound once in the constructor and used by every request to submit jobs and read job status.
	 */
	IDiscover cDiscoverProxy;
	
	// Logging objects
    protected static String className = TapeCollectionService.class.getName();
    static protected ILogger msgLogger = null;
    static protected ILogger traceLogger = null;
    static{
        msgLogger = LogManagerFactory.getMessageLogger("san.TapeManagerMsgLogger");
        traceLogger = LogManagerFactory.getTraceLogger("san.TapeManagerTraceLogger");
        msgLogger.setMessageFile("com.ibm.tpc.tape.api.resources.TapeManagerMsgs");
    }
    
	/**
	 * Each process is registered on the shared Router under the name that later discover calls
	 * use, so creating more than one service registers the same names again.
	 */
	public TapeCollectionService(){		
		// now add everything that is needed to execute the various processes		
		Router.getRouter().addProcess(
				"collectDevicesFromCIMOM",
	            new TopLevelDiscoveryProcess("collectDevicesFromCIMOM", false));
		Router.getRouter().addProcess(
				"dispatchDiscoveryProcess",
	            new TopLevelProcess("dispatchDiscoveryProcess", true));
		Router.getRouter().addProcess(
				"collectDataFromTapeLibrary",
	            new TapeProbeDispatcher("collectDataFromTapeLibrary", false));
		Router.getRouter().addProcess(
				"collectDataFromSingleTapeLibrary",
	            new ProbeTapeLibraryProcess("collectDataFromSingleTapeLibrary", true));
		// The proxy is obtained after the processes are registered, so jobs submitted through it
		// can find them.
		cDiscoverProxy = (IDiscover) ServiceRegistry.bindLocal("DiscoverService", IDiscover.class );
	}
	
	public TPCAsyncResult discoverTapeLibraries(String[] pCimomIDs) throws TPCServerException, InvalidParameterException, MissingParameterException {
		String methodName = "discoverTapeLibraries";
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
		
		// Null and empty ID arrays are treated alike and rejected before any job is created.
		if(pCimomIDs == null || pCimomIDs.length == 0){
		    //if no parameters were passed, throw MissingParameterException
		    throw new MissingParameterException(1, new TPCMessage("HWNTM0002E", new String[]{"pCimomIDs"}));
		}
		
		Hashtable mParams = new Hashtable();
	    TPCAsyncResult mReturn = new TPCAsyncResult(0, -1);
	    mParams.put("CIMOMID_PARAM", pCimomIDs);
	    // The type "ToplevelALL" goes with the CIMOM IDs to the dispatchDiscoveryProcess job.
	    mParams.put("Type", "ToplevelALL");
	    String mJob = cDiscoverProxy.discover("dispatchDiscoveryProcess", mParams);
	    // The returned status is read right after submission, so it reflects the job's state at
	    // that moment, not its outcome.
	    mReturn = cDiscoverProxy.getJobStatus(mJob);
	    
	    if (traceLogger.isLogging()) {
	        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	    }
		
	    return mReturn;
	}
	
	public TPCAsyncResult probeTapeLibraries(String[] pTapeLibIDs, Integer pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException {
	    // Unboxes and delegates so both overloads share the validation below.
	    return this.probeTapeLibraries(pTapeLibIDs, pCollectionType.intValue());
	}
	
	public TPCAsyncResult probeTapeLibraries(String[] pTapeLibIDs, int pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException {
        String methodName = "probeTapeLibraries";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new Integer(pCollectionType));
		}
		
		if(pTapeLibIDs == null || pTapeLibIDs.length == 0){
		    //if no parameters were passed, throw MissingParameterException
		    throw new MissingParameterException(1, new TPCMessage("HWNTM0002E", new String[]{"pTapeLibIDs"}));
		}
		
		// Only collection types 2 and 3 are accepted; e.g. 1 throws InvalidParameterException.
		if(pCollectionType != 2 && 
		        pCollectionType != 3){
		    throw new InvalidParameterException(1, new TPCMessage("HWNTM0003E", new String[]{"Invalid collection type: " + new Integer(pCollectionType)}));
		}

	    TPCAsyncResult mReturn = new TPCAsyncResult(0, -1);
	    Properties mParams = new Properties();
	    
	    mParams.put("TAPELIBRARY", pTapeLibIDs);
	    mParams.put("COLLTYPE", new Integer(pCollectionType));
	    
	    // The IDs and type go to the collectDataFromTapeLibrary process, registered in the
	    // constructor as a TapeProbeDispatcher.
	    String mJob = cDiscoverProxy.discover("collectDataFromTapeLibrary", mParams);
	    mReturn = cDiscoverProxy.getJobStatus(mJob);
	    
	    // The exit trace is written only on normal return; a thrown parameter exception skips it.
	    if (traceLogger.isLogging()) {
	        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	    }
		
	    return mReturn;
	}
}
