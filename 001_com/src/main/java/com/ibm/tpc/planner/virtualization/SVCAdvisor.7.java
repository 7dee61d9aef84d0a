package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorPerformance;
import com.ibm.tpc.optimizer.framework.entity.Mdisk;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

// Planning filters and performance-data preparation steps that decide which SVC clusters,
// storage pools and volumes remain candidates before allocation planning begins.
public class SVCAdvisor {
	private StoragePlannerInputs inputs; // schedule of values selected by user in the GUI or by the API call
	private PlannerData planIn;          // stores the inputs for map
	private int[] svcSubsystemIDs;       // IDs of svc clusters in the map
	private OptimizerEntityMap iDb;      // storage entity map

	// Caches the backend subsystems for each of the SVC subsystems
	private HashMap<Long,ArrayList<Long>> backendSubsystems;
	HashMap<Long,EntityStats> originalStats;
	HashMap<Long,HashMap<Long,EntityStats>> originalMdgStats;
	HashMap<Long,HashMap<Long,Vector>> originalWpds;
	HashMap<Long,EntityStats> newStats;
	HashMap<Long,HashMap<Long,EntityStats>> newMdgStats;
	HashMap<Long,HashMap<Long,Vector>> newWpds; 
	private ArrayList<SVCAllocationPlan> plans;    // planning results
	private ArrayList<StorageVolume> usableVols;   // Populated if source candidates have unassigned vdisks or if either source candidates or target candidates have input vdisks
	private ArrayList<StorageVolume> assignVols;   // vdisks to assign -- currently same as input vdisks or unassigned vdisks

	private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;   // stores whether performance data is available for the SVCClusters and their backend subsystems
	private boolean haveRunModels = false;  // whether the models have already been run on the collected performance data
	private boolean _mirrorTargetPlanning = false;

	private static final String className = SVCAdvisor.class.getName();
	private static ILogger traceLogger = null; // Standard trace
	private static ILogger msgLogger = null;        // Message logging
	private static boolean msgLogging = false;      // True  if message logging enabled

	/*
	 *  Marks the mdisk groups of the affected clusters that the user did not select as unacceptable
	 */
	private void userSelectedMdiskgroupFilter(){
		String methodName = "userSelectedMdiskgroupFilter";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		ArrayList<Long> filteredSVCs = new ArrayList<Long>();
		Planner_Mdiskgroup[] selectedMdgs = getSourceCandidateMDGs(planIn);
		if (selectedMdgs == null || selectedMdgs.length == 0) {
			if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "User did not create any filters on mdiskgroups.");
			return;
		}
		// Create a hash map containing user selected mdgs so that the lookups for candidate mdgs are fast
		HashMap<Long, Boolean> mdgHash = new HashMap<Long, Boolean>();
		// Each selected pool also marks its owning cluster. Only those clusters are filtered
		// below, and pools of other clusters are left as they are.
		for(int i=0;i<selectedMdgs.length;i++){
			mdgHash.put(new Long(selectedMdgs[i].getId()), true);
			Long filteredSvcId = new Long(planIn.getAssociatedSVC(selectedMdgs[i]).getId());
			if(!filteredSVCs.contains(filteredSvcId)){
				filteredSVCs.add(filteredSvcId);
			}
		}

		// Now run through the svc clusters filter and filter out mdgs that are in the clusters but are not user selected
		for(int i=0;i<filteredSVCs.size();i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(filteredSVCs.get(i));
			if(isUnacceptable(svc)){
				continue;
			}
			List mdgs = svc.getStoragePools();
			for(int j=0;j<mdgs.size();j++){
				StoragePool sp = (StoragePool)mdgs.get(j);
				if(isUnacceptable(sp)){
					continue;
				}
				Long id = new Long(sp.getEntityId());
				if(!mdgHash.containsKey(id)){
					String reason = "INVALID candidate mdiskgroup since it is not in selected input list";
					markUnacceptable(sp,reason);
					if(msgLogging){
						msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
								"HWNLM0526I", sp.getName(), svc.getDisplayName());
					}
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);					
				}
			}
		}
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

	}

	// Filters out mdisk groups based on solid state or not. 
	private void solidStateFilter(){ 
		String methodName = "solidStateFilter";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		for(int i=0;i<svcSubsystemIDs.length;i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			if(isUnacceptable(svc)){
				continue;
			}
			List mdgs = svc.getStoragePools();
			for(int j=0;j<mdgs.size();j++){
				StoragePool sp = (StoragePool)mdgs.get(j);
				if(isUnacceptable(sp)){
					continue;
				}

				// Pool disk type: 0 = no solid state disks, 1 = solid state, 2 = mixed
				short sPoolDiskType = sp.getPoolDiskType();
				if ( inputs.excludeSolidStateDisks)
				{	
					if  (sPoolDiskType != 0)

					{
						String reason = "INVALID candidate mdiskgroup since it is a solid state pool";
						if (sPoolDiskType == 2 )
							reason = "INVALID candidate mdiskgroup since it is a mixed pool";

						markUnacceptable(sp,reason);

						if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
						if(msgLogging){
							if (sp.getPoolDiskType() == 1)
							{msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
									"HWNLM0521I", sp.getName(), svc.getDisplayName());}
							else if (sp.getPoolDiskType() == 2 )
							{
								msgLogger.message(IRecordType.TYPE_INFO, className, methodName, 
										"HWNLM819I", sp.getName(), svc.getDisplayName()); 
							}
						}
					}	
				}else{
					if(sPoolDiskType != 1 ){
						String reason = "INVALID candidate mdiskgroup since it is not a solid state pool";
						if (sPoolDiskType == 2 )
							reason = "INVALID candidate mdiskgroup since it is a mixed pool";

						markUnacceptable(sp,reason);

						if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
						if(msgLogging){
							if (sp.getPoolDiskType() == 0)
							{msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
									"HWNLM0522I", sp.getName(), svc.getDisplayName());}
							else if (sp.getPoolDiskType() == 2 )
							{
								msgLogger.message(IRecordType.TYPE_INFO, className, methodName, 
										"HWNLM819I", sp.getName(), svc.getDisplayName()); 
							}
						}
					}
				}
			}
		}
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	// Filters out mdisk groups whose backend storage does not have the RAID level the user selected
	private void raidLevelFilter(){
		String methodName = "raidLevelFilter";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		int inputRaid = inputs.RAIDLevel;

		// 0 means no RAID restriction
		if(inputRaid == 0){
			if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return;
		}
		// The requiredBackendRaidLevel chosen for each inputRaid code: 1 gives 5, 2 gives 2, 3
		// gives 6 and 4 gives 1. Any other nonzero code leaves 0 as the required RAID type.
		int requiredBackendRaidLevel = 0;
		if(inputRaid == 1){
			requiredBackendRaidLevel = 5;
		}else if(inputRaid == 2){
			requiredBackendRaidLevel = 2;
		}else if(inputRaid == 3){
			requiredBackendRaidLevel = 6;
		}else if(inputRaid == 4){
			requiredBackendRaidLevel = 1;
		}


		for(int i=0;i<svcSubsystemIDs.length;i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			if(isUnacceptable(svc)){
				continue;
			}
			List mdgs = svc.getStoragePools();
			for(int j=0;j<mdgs.size();j++){
				StoragePool sp = (StoragePool)mdgs.get(j);
				if(isUnacceptable(sp)){
					continue;
				}

				// Now go through the mdisks of the mdg and if one of them gets its data from vdisks that have the incorrect RAID type then the mdg is incorrect
				List vols = sp.getStorageVolumes(4);
				boolean unacceptable = false;
				for(int k=0;k<vols.size();k++){
					Mdisk vol = (Mdisk)vols.get(k);
					// An external mdisk with no backend volume counts as incompatible. A pool is
					// rejected on its first mismatching mdisk, and a pool with no mdisks is kept.
					if(!vol.isLocalMdisk() && (vol.getBackendStorageVolume() == null || vol.getBackendStorageVolume().getStoragePool().getRaidType() != requiredBackendRaidLevel)){
						unacceptable = true;
						break;
					}
					// For local mdisks the RAID type of the mdisk itself is checked
					else if(vol.isLocalMdisk() && ((Mdisk)vol).getRaidType() != requiredBackendRaidLevel){
						unacceptable = true;
						break;
					}
				}

				if(unacceptable){
					String reason = "INVALID candidate mdiskgroup since backend storage RAID level is incompatible with selected RAID level";
					markUnacceptable(sp,reason);
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
					if(msgLogging){
						msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
								"HWNLM0536I", sp.getName(), svc.getDisplayName());
					}
				}
			}
		}

		if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	private void collectPerformance(){
		String methodName = "collectPerformance";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		// Any single missing cache entry for the current analysis interval sets cacheMiss. The
		// loop then stops, and every cache, stats map and plan list is rebuilt below. A partial
		// hit is never reused.
		boolean cacheMiss = false; // We start by assuming we have a cache hit and check if we do
		for(int k=0;k<svcSubsystemIDs.length;k++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[k]));
			if(isUnacceptable(svc)){
				continue;
			}
			ArrayList<Long> backendSubsystems4SVC = backendSubsystems.get(new Long(svcSubsystemIDs[k]));
			if(backendSubsystems4SVC == null){
				continue;
			}
			boolean svcAndBackendsHavePerfData = true;
			boolean hasPerfData = false;
			for(int i=0;i<backendSubsystems4SVC.size();i++){
				PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(backendSubsystems4SVC.get(i).longValue(), inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
				// Each key is a subsystem ID plus the start and end of the analysis interval.
				// Changing either time makes every earlier entry miss.
				cacheMiss = !havePerformanceDataForSubsystems.containsKey(cacheO);
				if (cacheMiss)
					break;
				// This is reached only after containsKey returned true, so get cannot return null
				// here.
				hasPerfData = havePerformanceDataForSubsystems.get(cacheO).booleanValue();

				svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;
			}
			// The backend loop's break leaves only that loop. This second break stops the cluster
			// loop too, so the full refresh below runs.
			if(cacheMiss){
				break;
			}
			// The cluster's own entry is checked after its backends. On a miss here the loop keeps
			// going, and cacheMiss still triggers the refresh below unless a later cluster hits.
			PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(
					svcSubsystemIDs[k], 
					inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
			cacheMiss = !havePerformanceDataForSubsystems.containsKey(cacheO);
			if(!cacheMiss){
				hasPerfData = havePerformanceDataForSubsystems.get(cacheO).booleanValue();
			}
			// With no backends in the list, hasPerfData is still false. A cluster with an empty
			// backend list is then marked unacceptable unless its own cached entry is true.
			svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;

			// This marking runs during the cache check, before any refresh. A cluster whose
			// entries are all cached but false is rejected without collecting data again.
			if(svcAndBackendsHavePerfData == false){
				String reason = "INVALID candidate SVC since either SVC or its backend subsystems (or both) do not have performance data for the specified time interval";
				markUnacceptable(svc,reason);
				if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
				if(msgLogging){
					msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
							"HWNLM0546I", svc.getDisplayName());
				}
			}

		}
		// When every lookup hits, nothing is cleared or collected. The cached stats, wpds and
		// plans from the earlier run stay in place, and the method returns without trace exit.
		if(cacheMiss == true){
			// Since we encountered a cache miss we need to reset the values of the caches and refresh them
			havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject, Boolean>();
			originalStats = new HashMap<Long,EntityStats>();
			originalMdgStats = new HashMap<Long,HashMap<Long,EntityStats>>();
			originalWpds = new HashMap<Long,HashMap<Long,Vector>>();
			plans = new ArrayList<SVCAllocationPlan>();
			newStats = new HashMap<Long,EntityStats>();
			newMdgStats = new HashMap<Long,HashMap<Long,EntityStats>>();
			newWpds = new HashMap<Long,HashMap<Long,Vector>>();

			// Reset all the wpds to ensure no stray data is being pushed around by model
			// Now actually get the performance data we need
			resetEntityWpds();
			long startPerfCollectionTime = System.currentTimeMillis();
			System.out.println("Beginning performance collection: "+startPerfCollectionTime);
			try{
				OptimizerCollectorPerformance perfData = new OptimizerCollectorPerformance(iDb, null);
				for(int k=0;k<svcSubsystemIDs.length;k++){
					SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[k]));
					if(isUnacceptable(svc)){
						continue;
					}
					ArrayList<Long> backendSubsystems4SVC = backendSubsystems.get(new Long(svcSubsystemIDs[k]));
					if(backendSubsystems4SVC == null){
						continue;
					}
					boolean svcAndBackendsHavePerfData = true;
					boolean hasPerfData = false;
					for(int i=0;i<backendSubsystems4SVC.size();i++){
						PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(
								backendSubsystems4SVC.get(i).longValue(), 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
						// Backends shared by several clusters are collected only once per refresh.
						// Later clusters reuse the stored result.
						Boolean value = havePerformanceDataForSubsystems.get(cacheO);
						if(value != null){
							hasPerfData = value.booleanValue();
							// A cached backend result does not fold into
							// svcAndBackendsHavePerfData and does not trigger the break. Only
							// newly collected results can reject the cluster in this loop.
							continue;
						}
						hasPerfData = perfData.getFastPerformanceDataForSubsystem(
								backendSubsystems4SVC.get(i).intValue(), 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis, (short) 3);

						// Clear the hard-set wpds of the subsystem's pools so that they do not influence model creation
						Long beLong = backendSubsystems4SVC.get(i);
						StorageController sc = (StorageController)iDb.getEntityObject(beLong);
						// Hard-set wpds are cleared only for subsystems whose data was just
						// collected, not for cached ones.
						for(int x=0;x<sc.getStoragePools().size();x++){
							StoragePool sp = (StoragePool)sc.getStoragePools().get(x);
							sp.setHardSetWpdsMap(new HashMap());
						}
						havePerformanceDataForSubsystems.put(cacheO, new Boolean(hasPerfData));

						// New performance data was collected, so the models have to run again
						haveRunModels = false;
						svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;
						// After the first backend without data, the cluster is already rejected,
						// so its remaining backends and the cluster itself are not queried.
						if(!svcAndBackendsHavePerfData){
							break;
						}
					}
					// The cluster's own data is fetched only when all newly collected backends had
					// data. This avoids a costly query for a cluster that is already ruled out.
					if(svcAndBackendsHavePerfData){
						PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(
								svcSubsystemIDs[k], 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
						Boolean value = havePerformanceDataForSubsystems.get(cacheO);
						if(value != null){
							hasPerfData = value.booleanValue();
							// This continue skips the rejection check and setOriginalWpds for this
							// cluster. A cached cluster result therefore never marks it
							// unacceptable here.
							continue;
						}
						hasPerfData = perfData.getFastPerformanceDataForSubsystem(
								svcSubsystemIDs[k], 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis, (short) 3);
						for(int x=0;x<svc.getStoragePools().size();x++){
							StoragePool sp = (StoragePool)svc.getStoragePools().get(x);
							sp.setHardSetWpdsMap(new HashMap());
						}
						havePerformanceDataForSubsystems.put(cacheO, new Boolean(hasPerfData));
						// New performance data was collected, so the models have to run again
						haveRunModels = false;
						svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;
					}
					if(svcAndBackendsHavePerfData == false){
						String reason = "INVALID candidate SVC since either SVC or its backend subsystems (or both) do not have performance data for the specified time interval";
						markUnacceptable(svc,reason);
						if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
						if(msgLogging){
							msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
									"HWNLM0546I", svc.getDisplayName());
						}
					}
					// The snapshot is taken after each cluster while haveRunModels is false, so
					// later clusters overwrite it with wpds that include their own new data.
					if(!haveRunModels){
						// Keep track of original wpds on entities since model will modify them 
						setOriginalWpds();
					}
				}
				long endPerfCollectionTime = System.currentTimeMillis();
				System.out.println("Completed performance collection: "+endPerfCollectionTime);
				System.out.println("Total time taken: "+(endPerfCollectionTime-startPerfCollectionTime)+" ms");
			}
			catch (Exception ex){
				ex.printStackTrace();
				// traceLogger is used here without the null check applied everywhere else.
				traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, ex);
			}
			if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return;		
		}
	}

	private void prepUnassignedVols(){
		String methodName = "prepUnassignedVols";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		// If user chose to use unassigned volumes then find them in the map
		if(inputs.useUnassignedVol){
			for(int i=0;i<svcSubsystemIDs.length;i++){
				SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
				// The pools are read before the unacceptable check. For a rejected cluster the
				// list is fetched and then not used.
				List mdgs = svc.getStoragePools();
				if(isUnacceptable(svc)){
					continue;
				}
				for(int j=0;j<mdgs.size();j++){
					StoragePool sp = (StoragePool)mdgs.get(j);
					if(isUnacceptable(sp)){
						continue;
					}
					// Only volumes that pass isUsableVolume are added. Trace output below lists
					// each one as a candidate or reports that none was found.
					List vols = sp.getStorageVolumes(2);
					for(int k=0;k<vols.size();k++){
						StorageVolume vol = (StorageVolume)vols.get(k);
						if(isUsableVolume(vol)){
							usableVols.add(vol);
						}
					}
				}
			}
			if (traceLogger != null && traceLogger.isLogging()){
				if(usableVols.size() > 0){
					for(int i=0;i<usableVols.size();i++){
						StorageVolume vol = (StorageVolume)usableVols.get(i);
						String reason = "Considering vdisk: "+vol.getName()+" of SVC:"+vol.getStoragePool().getStorageController().getName()+" as candidate since it is of the right size, is unassigned and not in a replication relationship (or these requirements were over-ridden by user).";
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
					}
				}
				else{
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Did not find any usable unassigned vdisk (it could be because of multiple things: wrong size, in a replication relationship, unacceptable iogroup, unacceptable svc, unacceptable mdg");
				}
			}
		}
	}

	private void prepSelectedVdisks(boolean useCapacityPlanner) throws PlannerException{
		String methodName = "prepSelectedVdisks";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		Planner_SVCVdisk[] selectedVdisks = planIn.getAllSVCVdisks();
		for(int i=0;i<selectedVdisks.length;i++){
			Planner_SVCVdisk pvdisk = selectedVdisks[i];
			StorageVolume vdisk = (StorageVolume)iDb.getEntityObject(new Long(selectedVdisks[i].getId()));

			// The input may be a candidate
			if(vdisk == null && (pvdisk.getInputRole() != 1 || !useCapacityPlanner)){
				// If useCapacityPlanner is false, then the vdisk is an input vdisk and should be found in the map
				if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "CONFIGURATION MAP DOES NOT CONTAIN SELECTED VDISK: "+
						selectedVdisks[i].getName()+", IDSTR: "+selectedVdisks[i].getIdStr()+". May it is not detectable");
				cleanUp();
				throw new PlannerException("PLNMSG_InputVDiskNotDetectable", new String[]{selectedVdisks[i].getName()}, null);
			}
			if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " INPUT ROLE FOR VDISK: "+
					pvdisk.getName()+"="+ pvdisk.getInputRole());

			// Role-3 vdisks become candidates for reuse when isUsableInputVolume accepts them. A
			// role-1 vdisk that passed the check above with a null vdisk reaches
			// isUsableInputVolume only if its role is 3, which cannot happen.
			if(pvdisk.getInputRole() == 3 && isUsableInputVolume(vdisk)) {
				usableVols.add(vdisk);
			}
			// Without the capacity planner, every selected vdisk is assigned whatever its role.
			// With the planner, only role-2 vdisks are assigned.
			if(pvdisk.getInputRole() == 2 || !useCapacityPlanner){
				// If useCapacityPlanner is false, then the vdisk is an input vdisk to assign
				assignVols.add(vdisk);
			}
		}
	}


	private void prepareForPlanning(boolean useCapacityPlanner) throws InvalidParameterException, PlannerException{
		String methodName = "prepareForPlanning";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Mirror target planning does not use unassigned or selected vdisks
		if (_mirrorTargetPlanning == false)
		{
			prepUnassignedVols();
			// planningTaskType is compared with equals against the integer 3, so it must be an
			// Integer-typed object. For task type 3, selected vdisks are not prepared, though
			// unassigned volumes still are.
			if (!inputs.planningTaskType.equals(3)) {
				prepSelectedVdisks(useCapacityPlanner);
			}
		}
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
}
