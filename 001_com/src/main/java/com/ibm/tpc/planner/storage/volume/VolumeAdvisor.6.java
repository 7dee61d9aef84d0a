package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfileDBHelper;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VolumeAdvisor {

	private StoragePlannerInputs inputs;
	
	private int [] subsystemIDs;
	
	/** Size of volume, in MB */
	private double size;
	private double epsilon = 0.000001D;
	// thin provisioning data for selected subsystem
	private ThinProvisioningProfile tpProfile = null;
	// real size of each volume
	private int rsize = 1024;

	
	private OptimizerEntityMap iDb;
	
	// cache original stats for pools and subsystems
	HashMap<Long, EntityStats> originalStats, newStats;
	
	private HashMap<Long,Boolean> unacceptablePools, unacceptableCreatePools, unacceptableSubsystems;
	// Hashmap< lssId, remaining number of volumes>
	private HashMap<String, Integer> lssNumberOfVolumes;  
	private HashMap<Long,String>  unacceptableExplanations, unacceptableCreateExplanations;
	private ArrayList<SubsystemAllocationPlan> originalPlans;
	private ArrayList<SubsystemAllocationPlan> plans;
	// Usable vols
	private ArrayList<StorageVolume> usableVols;
	
	private boolean haveCorrectConfig=false;
	
	// Tracks whether performance data has already been retrieved for a subsystem
	// and a given start time/end time.
	private HashMap<PerformanceDataCacheObject,Boolean> havePerformanceDataForSubsystems;
	
	// This variable indicates whether the explanation data structures contain in depth values
	private boolean _explanationsAreGood = false;
	
	// This variable indicates whether pools are compared by their remaining space
	// relative to their total space, rather than by absolute remaining space.
	public boolean _spaceOnlyUtilizationLogic = true;

	private static final String className = VolumeAdvisor.class.getName();
	private static ILogger traceLogger;
	private static boolean traceLogging;
	
	/**
	 * inner class used to sort pools (given by entity id) by increasing space
	 * remaining after adding a volume of the current size.
	 */
	public class StoragePoolSpaceComparator implements Comparator{
		public int compare(Object o1, Object o2){
			StoragePool mdg1 = (StoragePool)iDb.getEntityObject((Long)o1);
			StoragePool mdg2 = (StoragePool)iDb.getEntityObject((Long)o2);
			
			/*
			 *  Space remaining in each pool after adding the volume
			 */
			double spaceRemaining1 = getAllocatableSpace(mdg1) - size;
			// Both pools are charged the same pending volume size, so under absolute logic the
			// order matches plain allocatable space and the subtraction only shifts the values.
			double spaceRemaining2 = getAllocatableSpace(mdg2) - size;
			
			/*
			 * Compare absolute remaining space
			 */
			if (!_spaceOnlyUtilizationLogic){
				
				// With absolute remaining space, values closer than epsilon count as equal;
				// otherwise the comparison truncates to whole MB, so two values in the same MB,
				// such as 10.2 and 10.9, give 1 rather than 0.
				if (Math.abs(spaceRemaining1 - spaceRemaining2) < epsilon){
					return 0;
				}
				/*
				 * note the conversion to long
				 */
				else if((long)spaceRemaining1 < (long)spaceRemaining2){
					return -1;
				}
				else {
					return 1;
				}
			}
			
			/*
			 * Compare remaining space relative to total space
			 */
			else{
				// Ratios compare remaining space after the volume to pool total space, so a 100 MB
				// pool with 50 MB left (0.5) sorts after a 1000 MB pool with 400 MB left (0.4); a
				// zero total space yields an infinite or NaN ratio.
				if (Math.abs((double)spaceRemaining1 / (double)mdg1.getTotalSpace()
							-(double)spaceRemaining2 / (double)mdg2.getTotalSpace()) < epsilon){
					return 0;
				}
				else if ((double)spaceRemaining1 / (double)mdg1.getTotalSpace()
						 < (double)spaceRemaining2 / (double)mdg2.getTotalSpace()){
					return -1;
				}
				else{
					return 1;
				}
			}
		}
	}
	
	/**
	 * Returns the space in the pool that can still be allocated, in Megabytes,
	 * taking into account the space already promised to accepted and running plans,
	 * the remaining number of volumes of the pool's LSS and, if a thin provisioning
	 * profile is selected, its over allocation bound.
	 * 
	 * @param sp the particular pool to query
	 * @return allocatable space for this pool
	 */

	private double getAllocatableSpace (StoragePool sp){
		String methodName = "getAllocatableSpace";
		
		// Result number to return
		double allocatableSpace = 0.0;

		// free space in MDG (in MB)
		double allocatableRealSpace = sp.getFreeSpace();

		// promised (reserved) space in MDG is to be subtracted from free space
		double promisedAlready = 0.0;
		
		// Accepted plans and running plans both reserve space; plans that reuse an existing
		// unassigned volume take no new space and are skipped.
		if (originalPlans != null){
			for (int i=0; i < originalPlans.size(); i++){
				if ((originalPlans.get(i).getStoragePool().getEntityId() == sp.getEntityId())
						&& (originalPlans.get(i).getExistingUnassigned() == null)
					)
					{
					double volSize = originalPlans.get(i).getSize();
					// For device type 3 each promised volume is rounded up to whole 1024 MB units,
					// e.g. 1500 MB counts as 2048 MB and 2048 MB stays 2048 MB.
					if (sp.getStorageController().getStorageControllerType().getDevType() == 3){
						// round volume size up to a multiple of 1024 MB
						if ((volSize % 1024.0) > 0.0) volSize += 1024.0 - (volSize % 1024.0);
					}
					promisedAlready+= volSize;
				}
			}
		}
		if (plans != null){
			for (int i=0; i < plans.size(); i++){
				if ((plans.get(i).getStoragePool().getEntityId()== sp.getEntityId())
					&& (plans.get(i).getExistingUnassigned() == null)
				){
					double volSize = plans.get(i).getSize();
					if (sp.getStorageController().getStorageControllerType().getDevType() == 3){
						if ((volSize % 1024.0) > 0.0) volSize += 1024.0 - (volSize % 1024.0);
					}
					promisedAlready+= volSize;
				}
			}
		}

		/**
		 * Number of availableVolumes in this sp
		 */
		Integer remainingVolumes = lssNumberOfVolumes.get(sp.getSsLssId());
		// An LSS with no volumes left makes the pool unusable regardless of free space; a missing
		// entry for the LSS means no limit applies.
		if(remainingVolumes != null && remainingVolumes.equals(new Integer(0))){
			allocatableSpace = 0;
			return allocatableSpace;
		}

		// Without a thin provisioning profile, the result can be negative when more space is
		// promised than is free.
		if (tpProfile == null){
			// no thin provisioning, just ret real free space less promised
			allocatableSpace = allocatableRealSpace - promisedAlready;
			return allocatableSpace;
		}
		
		double allocatableVirtualSpace = 0.0;
		
		/*
		 * over allocation bound
		 */
		double allocationbound = 0.0;
		/*
		 * available virtual capacity of the pool
		 */
		double configured_space_available = 0.0;

		//thin-provisioning, considering containing subsystem
		if (sp.getStorageController().getStorageControllerType().getDevType() == 7){

			// Virtual space is the over allocation bound percentage of configured space, less
			// space already used (total minus available), e.g. 150% of 1000 MB less 300 MB used
			// gives 1200 MB before promised space is taken off.
			allocatableVirtualSpace = 1.0 * tpProfile.getOverAllocationBound() / 100.0
										* sp.getConfiguredSpace()
										- (sp.getTotalSpace() - sp.getTotalAvailableSpace());
			
			allocatableVirtualSpace -= promisedAlready;
			// Clamped at zero so a heavily promised pool never reports negative space.
			if (allocatableVirtualSpace < 0.0) allocatableVirtualSpace = 0.0;
			allocatableSpace = allocatableVirtualSpace;
			
		}else if (sp.getStorageController().getStorageControllerType().getDevType() == 3){
			
			// For device type 3 the bound is a percentage of real total space, compared below with
			// the virtual capacity plus promised space.
			allocationbound = 1.0 * tpProfile.getOverAllocationBound() / 100.0 * sp.getTotalSpace();  
			
			double poolVirtualCapacity = sp.getVirtualCapacity(); // virtual limit
			
			double poolVirtualAvailable = sp.getVirtualCapacity() - sp.getUsedCapacity();
			configured_space_available = poolVirtualAvailable;
			
			// Raising available space to at least the volume size means a pool that passes the
			// bound check always appears able to hold the current volume.
			if (configured_space_available<size){
				configured_space_available = size;
			}
			// The pool qualifies only while the bound stays above virtual capacity plus promised
			// space and at least rsize MB of real space remains; otherwise it reports zero.
			if (allocationbound > (poolVirtualCapacity+promisedAlready) && sp.getTotalAvailableSpace() >= rsize){
				allocatableSpace = configured_space_available;
			}else{
				allocatableSpace = 0;
			}
		}
		
		// Device types other than 3 and 7 fall through with zero allocatable space under thin
		// provisioning.
		traceLogger.text(IRecordType.TYPE_INFO, this, methodName,
			"Returning allocatable space for Thin prov. " + allocatableSpace);
		return allocatableSpace;
	}

	/**
	 * Counts volumes to be newly created in the pool by accepted and running plans; reuse of
	 * existing unassigned volumes is not counted. Returns zero when there are none.
	 */
	private Integer getPlanVolumeNumber(StoragePool sp){
		Integer ret = new Integer(0);
		int planedAlready = 0;
		if (originalPlans != null){
			for (int i=0; i < originalPlans.size(); i++){
				if ((originalPlans.get(i).getStoragePool().getEntityId()== sp.getEntityId())
						&& (originalPlans.get(i).getExistingUnassigned() == null)){
					planedAlready++;
				}
			}
		}
		if (plans != null){
			for (int i=0; i < plans.size(); i++){
				if ((plans.get(i).getStoragePool().getEntityId()== sp.getEntityId())
						&& (plans.get(i).getExistingUnassigned() == null)){
					planedAlready++;
				}
			}
		}

		if (planedAlready > 0){
			return new Integer(planedAlready);
		}else{
			return ret;
		}
	}

	
	/**
	 * Retrieve a specific Thin Provisioning Profile from the DB
	 * @param profileName - name of the profile to retrieve
	 * @return the profile, or null if it could not be retrieved
	 */
	private ThinProvisioningProfile getThinProvisioningProfile(String profileName){
		String methodName = "getThinProvisioningProfile";
		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		// Also stores the result in tpProfile, so a failed lookup clears any previously selected
		// profile and turns off thin provisioning in getAllocatableSpace.
		try {
			// try to fetch ThinPr'g profile with given name
			tpProfile = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(traceLogger, profileName);
		} catch (Exception e) {
			e.printStackTrace();

			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
			}
			tpProfile = null;
		}
		
		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
		return tpProfile;
		
	}
	
	/**
	 * True as soon as any usable volume lies in the given pool; false when usableVols is null or
	 * empty.
	 */
	private boolean hasUsableVol(StoragePool sp){
		boolean hasUsable = false;
		if (usableVols != null){
			for (int i=0; i<usableVols.size(); i++){
				StorageVolume vol = (StorageVolume)usableVols.get(i);
				if (vol.getStoragePool().getEntityId() == sp.getEntityId()){
					hasUsable = true;
					return hasUsable;
				}
			}
		}
		return hasUsable;
	}

    /**
     * Used to update the stats of a particular StorageController by
     * subtracting out the stats associated with the original pool, and
     * then adding in the stats associated with the new pool.
     * @param oldPool
     * @param newPool
     * @param subsystem 
     */
    private EntityStats updateSCStats(EntityStats oldPool, EntityStats newPool, EntityStats subsystem){
    	EntityStats retStats = new EntityStats();
    	HashMap retMap = new HashMap();
    	// Only keys present in the subsystem stats are produced; pool keys absent from it are
    	// dropped, and absent pool values count as zero, e.g. 100 - 30 + 45 gives 145.
    	HashMap subStats = (HashMap) subsystem.getStats(0D);
    	HashMap oldPoolStats = (oldPool==null)?null:(HashMap) oldPool.getStats(0D);
    	HashMap newPoolStats = (HashMap) newPool.getStats(0D);
    	Iterator iter = subStats.keySet().iterator();
    	while(iter.hasNext()){
    		String key = (String)iter.next();
    		Double finalVal = ((Double)subStats.get(key)).doubleValue()
    				- ((oldPool!=null && oldPoolStats != null && oldPoolStats.get(key)!=null)?((Double)oldPoolStats.get(key)).doubleValue():0D)
    				+ ((newPool!=null && newPoolStats != null && newPoolStats.get(key)!=null)?((Double)newPoolStats.get(key)).doubleValue():0D);
    		retMap.put(key, finalVal);
    	}
    	retStats.putStats(0D, retMap);
    	return retStats;
	}
    
    /**
     * Runs the Fast Performance algorithm; currently it only traces entry and exit.
     * @throws InvalidParameterException
     * @throws InsufficientSpaceException 
     */
	private void runFastPerfAlgo() throws InvalidParameterException, InsufficientSpaceException {
		String methodName = "runFastPerfAlgo";
		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	

	/**
	 * Print the configuration of the selected subsystems: their pools and
	 * up to the first eleven volumes of each pool.
	 */
	private void printConfiguration() {
		
		for(int i=0; i < subsystemIDs.length; i++){
			StorageController svc = (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));	
			System.out.println("StorageController: " + svc.getName() + " (DevType= "+svc.getStorageControllerType().getDevType()+")");
				
			System.out.println("\tPools:");
			List mdgs = svc.getStoragePools();
			for(int j=0; j<mdgs.size(); j++){
				StoragePool sp = (StoragePool)(mdgs.get(j));

				System.out.println("\t\t|" + sp.getEntityId() + "|"
									+ sp.getName() + "|"
									+ "Vol:" + sp.getStorageVolumes(1).size() + "|" 
									+ "MD:" + sp.getStorageVolumes(7).size() + "|" 
									+ "FS:" + sp.getFreeSpace() + "|" 
									+ "AS:" + getAllocatableSpace(sp) + "|"
									+ "TS:"	+ sp.getTotalSpace());

					System.out.println("\n\t\t\tVOLUMES:");
					List vols = sp.getStorageVolumes(1);
					for(int k=0; k < vols.size(); k++){

						StorageVolume vol = (StorageVolume)vols.get(k);
						System.out.println("\t\t\t\t|"+vol.getEntityId() + "|"
											 +vol.getName()+ "|"
											 +vol.getSize());
						// Stops after index 10, so at most eleven volumes are printed per pool.
						if (k == 10) break;
					}
				
			}
			System.out.println();
		}
	}
	
	private void populatePortUtilMap(StoragePool pool, HashMap id2PortUtil){
		String methodName = "populatePortUtilMap";
		// populate each sv with port utilization map
		for (Iterator iter = ((StoragePool)pool).getStorageVolumes(3)
				.iterator(); iter.hasNext();) {
			StorageVolume sv = (StorageVolume)iter.next();
			
			HashMap wpdMap = sv.getWpdMap();
			// The port utilization map for each sample time is shared by all volumes in the pool,
			// so each volume adds to the same map.
			for (Iterator iter1=wpdMap.keySet().iterator(); iter1.hasNext();){
				Double time = (Double)iter1.next();
				HashMap portUtilMap = (HashMap)id2PortUtil.get(time);
				if (portUtilMap == null) portUtilMap = new HashMap();
				sv.calculatePortUtilizationMap(portUtilMap, sv.getPortList(), 
						(WorkloadProfileData)wpdMap.get(time));
				id2PortUtil.put(time, portUtilMap);	
			}
		}
	}
	
	private SystemStats[] getStatsAnalyzerPool(StoragePool sp, Vector wpds, EntityStats poolDB, EntityStats scDB, int iogroupId) throws Exception{
		String methodName = "getStatsAnalyzerPool";
			Vector  resultVec  = new Vector();
			HashMap id2PortUtil = new HashMap();
			populatePortUtilMap(sp, id2PortUtil);
			SystemStats sout = null;
			if (iogroupId!=-1){
				IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(iogroupId));
				 sout = igrp.modelRun(wpds, sp, 0D, 0D, false, null);
			}else{
				sout = sp.getStorageController().modelRun(wpds, sp, 0D, 0D, false, null);
			}
			
			resultVec.add(sout);
			SystemStats[] sArray = new SystemStats[resultVec.size()];
			
			resultVec.toArray(sArray);
			// Each non-null result is saved under its start time, then the pool's stats are
			// refreshed with its base used space and total space.
			for (int l=0; l < sArray.length; l++){
				double time;
				SystemStats results = (SystemStats)sArray[l];
				if (results != null){
					time = results.getStart();
					sp.saveStats(new Double(time), poolDB, scDB, results);
					sp.getStatsDB(iogroupId).updateStatsMapSpaceUtilization(sp.getBaseUsedSpace(), sp.getTotalSpace(), 0D);
				}
			}
			return sArray;
	}

	/**
	 * Make it so that the subsystem will not produce any plans
	 * @param svc
	 */
	private void markUnacceptable(StorageController svc){
		unacceptableSubsystems.put(new Long(svc.getEntityId()), Boolean.TRUE);
		Iterator iter = svc.getStoragePools().iterator();
		while(iter.hasNext()){
			markUnacceptable((StoragePool)iter.next());
		}

	}

	/**
	 * Make it so that pool is not used to produce any obj value
	 * for the system
	 * @param sp
	 */
	private void markUnacceptable(StoragePool sp){
		unacceptablePools.put(new Long(sp.getEntityId()), Boolean.TRUE);
	}

	/**
	 * Mark the pool as one in which volumes cannot be created.
	 * @param sp
	 */
	private void markUnacceptableCreate(StoragePool sp){
		unacceptableCreatePools.put(new Long(sp.getEntityId()), Boolean.TRUE);
	}

	private boolean isUnacceptable(StorageController svc){
		if (svc == null) return true;
		return unacceptableSubsystems.containsKey(new Long(svc.getEntityId()));
	}
	private boolean isUnacceptable(StoragePool sp){
		if (sp == null) return true;
		return unacceptablePools.containsKey(new Long(sp.getEntityId()));
	}
	private boolean isUnacceptableCreate(StoragePool sp){
		if (sp == null) return true;
		return unacceptableCreatePools.containsKey(new Long(sp.getEntityId()));
	}

	/**
	 * Make it so that the subsystem will not produce any plans 
	 * with an explanation of the reason why.
	 * @param svc	  subsystem in question
	 * @param reason  explanation text
	 */
	private void markUnacceptable(StorageController svc, String reason){
		markUnacceptable(svc);
		// The first reason recorded is kept; later reasons for the same entity are ignored.
		if (!unacceptableExplanations.containsKey(new Long(svc.getEntityId()))){
			unacceptableExplanations.put(new Long(svc.getEntityId()),reason);
		}
	}

	/**
	 * Make it so that pool is not used to produce any obj value 
	 * with an explanation of why.
	 * @param sp	 pool in question
	 * @param reason  explanation text
	 */
	private void markUnacceptable(StoragePool sp, String reason){
		markUnacceptable(sp);
		if (!unacceptableExplanations.containsKey(new Long(sp.getEntityId()))){
			unacceptableExplanations.put(new Long(sp.getEntityId()),reason);
		}
	}

	private void markUnacceptableCreate(StoragePool sp, String reason){
		markUnacceptableCreate(sp);
		if (!unacceptableCreateExplanations.containsKey(new Long(sp.getEntityId()))){
			unacceptableCreateExplanations.put(new Long(sp.getEntityId()),reason);
		}
	}
	
	/**
	 * Promotes a create restriction to a full pool restriction, copying the create reason when one
	 * exists and overwriting any earlier pool reason.
	 */
	private void markUnacceptableCreatePool(StoragePool sp){
		markUnacceptable(sp);
		String reason = (String)unacceptableCreateExplanations.get(new Long(sp.getEntityId()));
		if (reason != null){
			unacceptableExplanations.put(new Long(sp.getEntityId()), reason);
		}else{
			unacceptableExplanations.put(sp.getEntityId(), "unable to create volumes in storage pool");
		}

	}
	private void markUnacceptable(StorageVolume vol, String reason){
		unacceptableExplanations.put(new Long(vol.getEntityId()),reason);
	}
	
	/**
	 * Get the plans and the explanations for each subsystem, pool and volume.
	 * @return
	 */
	public String getExplanations() {
		return getExplanations(false);
	}
	
	/**
	 * Print the results from the planner phase
	 * 
	 * @param force true to print the explanations even if they are not known to be accurate
	 * @return
	 */
	public String getExplanations(boolean force) {
		String ret = "";
		
		ret+="\nACCEPTED PLANS\n";
		
		for (int i=0; i<originalPlans.size(); i++) {
			ret+=originalPlans.get(i).toString() +"\n";
		}
		ret+="\nRUNNING PLANS\n";
		for (int i=0; i<plans.size(); i++) {
			ret+=plans.get(i).toString() +"\n";
		}
		
		ret+="\nEXPLANTION FOR PLANNING: \n\n";
		// Explanations are only reliable once set up by a full planning pass; unless forced, only
		// the plan lists are returned.
		if (!force && !_explanationsAreGood){
			ret+="To get accurate explanations, this should either be called"
				+" after mapConfig with combinedPlanner=0 or after an "
				+"advise() call. If you are calling in one of these two modes,"
				+" it is possible that some other exception prevented appropriate"
				+" explanation setup.\n";
			return ret;
		}
		
		for(int i=0; i<subsystemIDs.length; i++){
			StorageController svc = (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
			if (svc!=null) {
				String explanation = "Subsystem: " + svc.getName() + " -- ";
				// The Long-keyed map is queried with autoboxed entity ids, so lookups match only
				// when getEntityId returns a long.
				if(unacceptableExplanations.containsKey(svc.getEntityId())){
					explanation = explanation + unacceptableExplanations.get(new Long(svc.getEntityId())) + "\n";
				}else{
					explanation = explanation + "CANDIDATE";
					List mdgs = svc.getStoragePools();
					Iterator iter = mdgs.iterator();
					while(iter.hasNext()){
						StoragePool sp = (StoragePool)iter.next();
						if (sp == null) continue;
						explanation = explanation + "\n\t" + "Pool: " + sp.getName() + " -- ";
						if (unacceptableExplanations.containsKey(sp.getEntityId())){
							explanation = explanation + unacceptableExplanations.get(new Long(sp.getEntityId()));		
						}else{
							explanation = explanation + "CANDIDATE";
							List vols = sp.getStorageVolumes(1);
							Iterator iter2 = vols.iterator();
							while(iter2.hasNext()){
								StorageVolume vol = (StorageVolume) iter2.next();
								if (unacceptableExplanations.containsKey(vol.getEntityId())){
									explanation += "\n\t\t SELECTED/UNASSIGNED VOL:" + vol.getName() + " -- " 
											+ unacceptableExplanations.get(new Long(vol.getEntityId()));
								}
							}
						}
					}
					explanation += "\n";
				}
				ret = ret + explanation;
			}
		}
		
		ret = ret + "\nNOTE: If there were other input Subsystem IDs than " +
				"those present in explanations, then it is possible that "+
				"either that ID was wrong, or the Subsystem was undetectable "+
				"in TPC.\n";
		return ret;
	}

	/*****
	 * 
	 * Key identifying performance data by subsystem, start time and end time.
	 *
	 */
	class PerformanceDataCacheObject{
		static final long serialVersionUID = 3086362000029871169L;
		long subsystemId;
		Calendar startTime;
		Calendar endTime;
		
		public PerformanceDataCacheObject(
				long sid,
				Calendar st,
				Calendar et
			){
			subsystemId = sid;
			startTime = st;
			endTime = et;
		}
		
		/**
		 * Create a hashcode for this object based on the subsystem, start time and end time.
		 */
		@Override
		public int hashCode(){
	         int hash = 7;
	         hash = 31 * hash + (new Long(subsystemId)).hashCode();
	         hash = 31 * hash + (null == startTime ? 0 : startTime.hashCode());
	         hash = 31 * hash + (null == endTime ? 0 : endTime.hashCode());
	         return hash;
		}
		
		/**
		 * Indicate whether two objects are equal to one another.
		 */
		@Override
		public boolean equals(Object otherO){
			if (this==otherO) return true;
			// Comparing classes rather than using instanceof keeps equals symmetric for
			// subclasses.
			if ( (otherO==null) || (otherO.getClass() != this.getClass()) ){
				return false;
			}
			PerformanceDataCacheObject other = (PerformanceDataCacheObject)otherO;
			// Equality uses the instants in milliseconds while hashCode uses Calendar.hashCode,
			// which also depends on time zone and settings, so equal keys may hash differently;
			// null times make this throw.
			return (
				(this.subsystemId==other.subsystemId) &&
				(this.startTime.getTimeInMillis()==other.startTime.getTimeInMillis()) &&
				(this.endTime.getTimeInMillis()==other.endTime.getTimeInMillis())
					);
		}
	}

	/**
	 * Resets per-run state; accepted plans, explanations, create restrictions and LSS volume
	 * counts are kept.
	 */
	private void cleanUp() {
		iDb = new OptimizerEntityMap();
		originalStats = new HashMap<Long, EntityStats>();
		newStats = new HashMap<Long, EntityStats>();
		havePerformanceDataForSubsystems = new
			HashMap<PerformanceDataCacheObject,Boolean>();
		unacceptablePools = new HashMap<Long,Boolean>();
		unacceptableSubsystems = new HashMap<Long,Boolean>();
		plans = new ArrayList<SubsystemAllocationPlan>();
		usableVols = new ArrayList<StorageVolume>();
		haveCorrectConfig = false;
	}
	
	// move the running plans into the accepted plans
	public void acceptAdvice(){
		// Running plans become accepted, so their space stays reserved in later
		// getAllocatableSpace calls.
		for (int i = 0; i < plans.size(); i++){
			originalPlans.add(plans.get(i));
		}
		
	    plans = new ArrayList<SubsystemAllocationPlan>();
	    // For the named performance profile the original stats and workloads are left as they
	    // were.
	    if (!inputs.perfProfileName.equals("PERF_PROF6_NAME")){
	    	originalStats = clonePoolStatsMap(newStats);
	    	setOriginalWpds();
	    }
	}

}
