/*
 * Implements the storage planner service by delegation. Mapping, advising and accepting advice all
 * go to one VolumeAdvisor, created lazily and cached in this instance. Host, volume and
 * volume-list retrieval each build a fresh EssConfigMapper and return its result.
 * combinedStoragePlanner runs mapConfig with the combined flag set to 1 before advise, using the
 * same plan and inputs.
 */
package com.ibm.tpc.planner.storage;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.perf.vpa.data.HostAssignmentException;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.perf.vpa.data.MaxSizeTooSmallException;
import com.ibm.tpc.perf.vpa.data.MinSizeTooLargeException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.storage.volume.VolumeAdvisor;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

public class StoragePlannerServiceAPI implements IStoragePlannerServiceAPI {
    private Properties propEnv;
    /**
     * The single advisor behind every mapper and analyzer getter; once created it is kept for the
     * life of this object.
     */
    private VolumeAdvisor cmCache;
    private SpaceOnlyConfigMapper cmCacheSpaceOnly;
    private LunAdvisor laAnalyzerSpaceOnly;

    /**
     * The properties are kept; the user name and password are not stored.
     */
    public StoragePlannerServiceAPI (Properties props, String strUsername, String strPassword) {
	    propEnv = props;
	    cmCache = null;
    }

    /**
     * Synchronized so concurrent first calls create only one advisor.
     */
    public synchronized VolumeAdvisor getMapper() {
	if (cmCache == null) cmCache = new VolumeAdvisor();
	return cmCache;
    }
    
    public synchronized VolumeAdvisor getAnalyzer() {
	if (cmCache == null) cmCache = new VolumeAdvisor();
	return cmCache;
    }

    /**
     * The inputs are ignored; every caller gets the shared advisor.
     */
    public synchronized VolumeAdvisor getMapper( StoragePlannerInputs spinputs ) {
	return getMapper();
    }

    // the same advisor serves as mapper and analyzer
    public synchronized VolumeAdvisor getAnalyzer( StoragePlannerInputs spinputs )  {
	return getMapper();
    }

    public Collection retrieveHostData (Collection colEssIds) throws AccessDeniedException, DeviceCfgDataException, InvalidParameterException {
	// A new mapper per call means no state carries over between retrievals; its exceptions pass
	// straight to the caller.
	EssConfigMapper cm = new EssConfigMapper();
	return cm.retrieveHostData( colEssIds );
    }

    public Collection retrieveVolumeData (Collection colEssIds) throws AccessDeniedException, DeviceCfgDataException, InvalidParameterException {
	EssConfigMapper cm = new EssConfigMapper();
	return cm.retrieveVolumeData( colEssIds );
    }
    
    public Collection retrieveVolumeList (Collection colVolIds) throws AccessDeniedException, DeviceCfgDataException, InvalidParameterException {
	EssConfigMapper cm = new EssConfigMapper();
	return cm.retrieveVolumeList( colVolIds );
    }

    public PlannerData mapConfig (PlannerData plan, StoragePlannerInputs spinputs, int combinedPlanner) throws AccessDeniedException, 
    InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException, HostAssignmentException, InvalidParameterException, DeviceCfgDataException, SQLException, PlannerException{
		// combinedPlanner is forwarded unchanged; combinedStoragePlanner passes 1.
		return getMapper( spinputs ).mapConfig(plan, spinputs, combinedPlanner);
    }

    public PlannerData combinedStoragePlanner(PlannerData plan, StoragePlannerInputs spinputs)  throws AccessDeniedException, InsufficientSpaceException, MinSizeTooLargeException,
    MaxSizeTooSmallException, HostAssignmentException, InvalidParameterException, DeviceCfgDataException, SQLException, RemoteException, PlannerException{
    // The value mapConfig returns is not used; only the result of advise on the same plan is
    // returned, and mapConfig must run first.
    mapConfig(plan, spinputs, 1);
    return advise(plan, spinputs);
    }
    
    public PlannerData advise (PlannerData plan, StoragePlannerInputs spinputs) throws InsufficientSpaceException,
    MinSizeTooLargeException, MaxSizeTooSmallException, HostAssignmentException, InvalidParameterException, PlannerException {
    	
		return getAnalyzer( spinputs ).advise(plan, spinputs);
    }

    public void acceptAdvice () {
    	// Reaches the same cached advisor that advise used, creating one if none exists yet.
    	getAnalyzer().acceptAdvice();
    }

    /**
     * Neither close method releases the cached advisor.
     */
    public void close2 () {
    }

	public void close(String iuserID, int isessionID) {
	}
}
