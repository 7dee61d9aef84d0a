package com.ibm.tpc.planner.storage.volume;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorDBConfiguration;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_WorkloadProfile;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.DS8KThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class VolumeAdvisor {

	// Source of "ground-truth" data, received via the API.

	private StoragePlannerInputs 	inputs;					// inputs unique to Volume Planner
	private PlannerData			 	planIn;					// inputs for both Volume Planner and SAN Planner

	// "Condensed" view of some global inputs, used by the advisor
	private				int[] 		subsystemIDs;
	private				double 		size;							// size of each volume
	private 			int    		number;
	private				ThinProvisioningProfile tpProfile = null;	// not a template, since specific profile has been identified
	private				XIVThinProvisioningArgs xivTPArgs = null;	// from template
	private				DS8KThinProvisioningArgs ds8kTPArgs = null;	// from template
	private				Planner_WorkloadProfile pwpd = null;
	private				String					userDefinedVolumeLabelPrefix = null;

	// Working area used by the advisor. Each routine is responsible
	// for creating and populating any objects under this umbrella

	private OptimizerEntityMap 					 iDb;
	private HashMap<Long, Boolean> 		         unacceptablePools; 		 // indicate if we have marked the pool unacceptable or not, and if we need to mark another one
	private HashMap<Long, Boolean> 		         unacceptableCreatePools;    // specific for SVC/Storwize newly created pool
	private HashMap<Long, Boolean> 		         unacceptableSubsystems;
	private HashMap<Long, String> 		         unacceptableExplanations;
	private HashMap<Long, String>				 unacceptableCreateExplanations; // specific for SVC/Storwize newly created pool
	
	private ArrayList<SubsystemAllocationPlan> originalPlans = null;	// original full set of plans generated during qualification
	private ArrayList<SubsystemAllocationPlan> plans;					// current working set of plans, pruned and optimized to fulfill inputs
	

	// Output data constructed by the advisor at the
	// completion of processing. The data that will be
	// produced is "in addition to" the data received
	// as input so in some cases, like for a volume,
	// that input data will be used directly in the output
	// (since nothing changes) and other cases, such as
	// for a storage pool, new data will be constructed.
	//
	// Information about any problems encountered during
	// planning will be captured as PlannerMessages
	// created by the advisor and added to the Planner Data.

	private static final String 				 className = VolumeAdvisor.class.getName();
	private static ILogger						 traceLogger;
	private static ILogger						 msgLogger;
	private static boolean						 msgLogging;
	private static boolean						 traceLogging;
	private boolean							 	 volumeSizeAdjusted = false;
	private Collection<RMSubSystemBean> 	 	 tpcrRegisteredVolumes;
			
	
	/**
	 * Builds the output plan from the current working set of plans, adding the
	 * pools and volumes that are not yet part of the input data.
	 *
	 * @return PlannerData
	 */

	private PlannerData createOutputPlannerDataAdviseWithoutPruning() {
		String methodName = "createOutputPlannerDataAdviseWithoutPruning";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		// The output is the input object itself, not a copy; every add below also changes planIn.
		PlannerData planOut = planIn;
		// components already present in the plan, by ID
		HashMap<Long, Planner_Component> alreadyIn = new HashMap<Long, Planner_Component>();
		boolean hasNewVol = false;
		
		Planner_Subsystem[] pSubsystems = planIn.getAllSubsystems();
		for (int i = 0; i<pSubsystems.length; i++) {
			alreadyIn.put(new Long(pSubsystems[i].getId()), pSubsystems[i]);
		}
		
		Planner_StoragePool[] pPools = planIn.getAllStoragePools();
		for (int i = 0; i<pPools.length; i++) {
			alreadyIn.put(new Long(pPools[i].getId()), pPools[i]);
			// No disk manager ID, and thus missing analytical data
			// so the output pool correctly contains the storage pool dmgr id
			if ( pPools[i].poolDMID == null || pPools[i].poolDMID.trim().equals("") ) {
				StoragePool sp = (StoragePool)iDb.getEntityObject(new Long(pPools[i].getId()));
				if (sp != null) {
					// The array slot is replaced, so later reads of pPools in this method see the
					// enriched pool, but planIn is only affected if getAllStoragePools returns its
					// backing array.
					pPools[i] = PlannerDataUtil.getPlannerData(pPools, sp);
				}
			}
		}
		
		
		Planner_StorageVolume[] pVolumes = planIn.getAllStorageVolumes();
		for (int i = 0; i<pVolumes.length; i++)
			alreadyIn.put(new Long(pVolumes[i].getId()),pVolumes[i]);
		
		for (int i =0; i<plans.size(); i++) {
			SubsystemAllocationPlan plan =  plans.get(i);
			StoragePool pool = plan.getStoragePool();
			

			Planner_StoragePool pPool = null;
			
			// Subsystems are all put into alreadyIn above, so this lookup depends on every plan's
			// subsystem being among the input subsystems; a miss yields null and the relationships
			// below would link to no subsystem.
			Planner_Subsystem pSubsys = (Planner_Subsystem) alreadyIn.get(new Long(plan.getSubsystem().getEntityId()));
			
			// check which containers need to be added:
			if (!alreadyIn.containsKey(new Long(pool.getEntityId())) ) {
				pPool = PlannerDataUtil.getPlannerData(null, plan.getStoragePool());
				planOut.add(pPool);
				// Adding relationship between pool and subsystem since we are adding a pool
				Planner_Pool2Subsystem pool2SS = new Planner_Pool2Subsystem (pPool, pSubsys);
				planOut.add(pool2SS);
				alreadyIn.put(new Long(pool.getEntityId()), pPool);
			}
			else
				pPool = (Planner_StoragePool) alreadyIn.get(new Long(pool.getEntityId()));
			
			Planner_StorageVolume pVolume = null;
			
			// It might be the case that this is not a new volume but an existing one
			if (plan.getExistingUnassigned() != null) {
				// An unassigned volume reused by more than one plan, or already in the input, is
				// only marked; its relationships are not added a second time.
				if (!alreadyIn.containsKey(new Long(plan.getExistingUnassigned().getEntityId()))) {
					pVolume = PlannerDataUtil.getPlannerData(null, plan.getExistingUnassigned());
					// State 1 marks a reused existing volume; new volumes below get state 2.
					pVolume.setState(1);
					// The entity size is scaled by 1024*1024 as long arithmetic so large volumes
					// do not overflow int.
					pVolume.setSize(plan.getExistingUnassigned().getSize()*1024L*1024L);
					pVolume.setName(plan.getExistingUnassigned().getElementName());
					// For an existing volume, thin provisioning follows the profile alone, while
					// the DS8K type is taken from the plan's arguments only when that subsystem
					// type matches.
					if (tpProfile != null) {
						pVolume.setThinProvisioned(true);
						// Setting TP type for DS8K
						if ((plan.getSubsystem().getType().getDevType() == 3)
								&& (plan.getDs8kThisProvisioningArgs() != null)) {
							pVolume.setThinProvisioningType(plan.getDs8kThisProvisioningArgs().getSEType());
						}
					}
					planOut.add(pVolume);
					Planner_Volume2Pool vol2Pool = new Planner_Volume2Pool(pVolume, pPool);
					planOut.add(vol2Pool);
					Planner_Volume2Subsystem vol2SS  = new Planner_Volume2Subsystem(pVolume, pSubsys);
					planOut.add(vol2SS);
					alreadyIn.put(new Long(plan.getExistingUnassigned().getEntityId()), pVolume);
				}
				else {
					pVolume = (Planner_StorageVolume)  alreadyIn.get(new Long(plan.getExistingUnassigned().getEntityId()));
					pVolume.setState(1);
				}
			}
			else { // It is a new volume
				// New volumes get negative IDs so they never collide with the positive IDs of
				// existing entities; offsetting by originalPlans.size() keeps them distinct from
				// any IDs derived from the original plan set. Example: with 10 original plans,
				// plan 0 gets -11 and plan 2 gets -13.
				Planner_StorageVolume newVolume = new Planner_StorageVolume(-1*(i+originalPlans.size()+1));
				// name set based on potential name (if we have a previous good selection) or generic
				newVolume.setName(plan.getName());
				// size is held in GB (see processInputs), so two factors of 1024 give KB; the
				// existing-volume branch multiplies the entity size the same way. Example: size
				// 2.5 gives 2621440.
				newVolume.setSize((long) (size *1024*1024));
				// since we don't have a state for this one, added
				newVolume.setState(2);
				hasNewVol = true;
				
				// For new volumes thin provisioning is set per subsystem type from the plan's own
				// arguments, not from tpProfile.
				if (plan.getSubsystem().getType().getDevType() == 7 && (plan.getXivThinProvisioningArgs() != null))
					newVolume.setThinProvisioned(true);
				// Setting TP type for DS8K
				if ((plan.getSubsystem().getType().getDevType() == 3)
						&& (plan.getDs8kThisProvisioningArgs() != null)) {
					newVolume.setThinProvisioned(true);
					newVolume.setThinProvisioningType(plan.getDs8kThisProvisioningArgs().getSEType());
					// SE type 1 on a DS8K pool raises a warning naming the pool, added once per
					// such new volume.
					if (plan.getDs8kThisProvisioningArgs().getSEType() == 1) {
						PlannerDataUtil.addMessage(planOut, "WARNING", "PLNMSG_TSE_VOLUME_CONFIG", new String[] {pPool.getDisplayName()});
					}
				}
				planOut.add(newVolume);
			
				Planner_Volume2Pool vol2Pool = new Planner_Volume2Pool (newVolume, pPool);
				planOut.add(vol2Pool);
				Planner_Volume2Subsystem vol2SS	=  new Planner_Volume2Subsystem(newVolume, pSubsys);
				planOut.add(vol2SS);
			}
			
		}
		
		// If there were sizes that were altered
		if (volumeSizeAdjusted)
			PlannerDataUtil.addMessage(planOut, "INFO", "PLNMSG_VolumeSizeAdjusted", null);
		// Names of new volumes are only proposals, so the user is told once if any new volume was
		// planned.
		if (hasNewVol)
			PlannerDataUtil.addMessage(planOut, "INFO", "PLNMSG_VolumeNameIsPotential", null);
		return planOut;
	}
	
	
	/**
	 * Check input is valid
	 *
	 * @return void
	 */
	private void processInputs() throws InvalidParameterException, PlannerException {
		String methodName = "processInputs";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		if (planIn == null) {
			if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Input PlannerData to Volume Planner is null");
			cleanUp();
			throw new InvalidParameterException(1, "PlannerData is null");
		}
		
		if (inputs == null) { 
			if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Input StoragePlannerInputs to Volume Planner is null");
			cleanUp();
			throw new InvalidParameterException(2, "Input StoragePlannerInputs to Volume Planner is null");
		}
		
		// For virtualized subsystems disallow vdisks (or xivlun) only here.
		
		if (inputs.virtualizedStorage != null && inputs.virtualizedStorage == true){
			if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Volume Planner incorrectly called. virtualizedStorage is TRUE");			
			cleanUp();
			throw new InvalidParameterException(2, "Volume Planner incorrectly called. virtualizedStorage is TRUE");
		}
		
		// Except for target planning: divideCapacity must be 0, lowEndNumVol and hiEndNumVol need to be equal and greater than 0.
		if (inputs.planningTaskType.equals(3) == false) {
			if (inputs.divideCapacity == null || inputs.divideCapacity.intValue() != 0){
				if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Incorrect volume inputs: divideCapacity should be 0");			
				cleanUp();
				throw new InvalidParameterException(2, "Incorrect volume inputs: divideCapacity should be 0");
			}
				
			// Equal low and high counts ensure the volume count used below is the one requested; a
			// positive count also keeps the size division below from dividing by zero.
			if (inputs.lowEndNumVol.equals(inputs.hiEndNumVol) == false || inputs.lowEndNumVol.intValue() <= 0){
				if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to positive non-zero integers and equal");			
				cleanUp();
				throw new InvalidParameterException(2, "Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to positive non-zero integers and equal");
			}
		}
		
		// Check if we have any subsystems

		Planner_Subsystem[] plannerSS = planIn.getAllSubsystems();
		if (plannerSS == null || plannerSS.length == 0) {
			String reason = "Could not find any subsystems. Either no subsystems were selected or the selected subsystems only allowed provisioning of virtual disks";
			if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, reason);
			cleanUp();
			if (msgLogging) msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0100E");
			throw new PlannerException("PLNMSG_NoSubsystemVolumes", null, null);
		}
		else {
			subsystemIDs = new int[plannerSS.length];
			for (int i = 0; i< plannerSS.length; i++)
				subsystemIDs[i] = plannerSS[i].getId();
		}
		
		// Look for Planner_SVCVdisk data. Virtual disks that are not ignored cannot be
		// processed in a plan for volumes.
		
		Planner_SVCVdisk[] plannerSVCVdisks = planIn.getAllSVCVdisks();
		if (plannerSVCVdisks != null && plannerSVCVdisks.length > 0) {
			// The plan is rejected unless every supplied virtual disk has input role 1; an empty
			// or null array passes.
			int ignoreVdisks = 0;
			for (int i = 0; i< plannerSVCVdisks.length; i++) {
				if (plannerSVCVdisks[i].getInputRole() == 1)
					ignoreVdisks++;
			}
			if (ignoreVdisks != plannerSVCVdisks.length ) {		
				String reason = "Virtual disks were selected in a plan for volumes and cannot be processed";
				if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, reason);
				cleanUp();
				if (msgLogging) msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0102E");
				throw new PlannerException("PLNMSG_VirtualDisksNotValidForVolumePlan", null, null);
			}
		}
		
		// size of each volume from the total capacity and the number of volumes
		size = inputs.capacity*1024.0/inputs.hiEndNumVol.intValue();
		number = inputs.hiEndNumVol.intValue();
		
		if (inputs.thinProvisioningProfileName != null){
			// we do have a thin-provisioning profile specified
			if (inputs.thinProvisioningProfileName.trim().length()==0) {
				// Specified an empty profile name.
				// We'll treat the input profile as null so that no TP actions are taken
				tpProfile = null;
			}
			else {
				// we have a profile, so create the profile object
				tpProfile = getThinProvisioningProfile(inputs.thinProvisioningProfileName);
				// make sure profile was obtained successfully
				if (tpProfile == null) {
					if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Could not obtain thin-provisioning profile");
					cleanUp();
					throw new InvalidParameterException(2, "Could not obtain thin-provisioning profile");
				}
				// For XIV pull out some of the settings which we'll use during volume processing. If not an XIV
				// these will be null
				xivTPArgs =
					(XIVThinProvisioningArgs)tpProfile.getThinProvisioningArgs4Subsystem("XIV");
				// Set the XIV locking mode
				setXIVLockingMode(xivTPArgs);
				
				// Code to exclude Target volumes on TSE type devices for DS8K
				
				ds8kTPArgs =
						(DS8KThinProvisioningArgs)tpProfile.getThinProvisioningArgs4Subsystem("DS8000");
				if (ds8kTPArgs != null) {
					int seType = ds8kTPArgs.getSEType();
					// When TSE volumes are excluded and the DS8K profile asks for SE type 1, the
					// whole profile is dropped, but xivTPArgs and ds8kTPArgs stay set.
					if (inputs.excludeTSEVolumes == true && seType == 1) {
						tpProfile = null;
						if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
								"For target planning, setting thin provisioning to null because TSE is requested and TSE is not supported for non flashcopy target volumes");
					}
				}
			}
		}
		
		userDefinedVolumeLabelPrefix = inputs.userDefinedVolumeLabelPrefix;
		
		if (userDefinedVolumeLabelPrefix != null && userDefinedVolumeLabelPrefix.length()  > 0) {
			// goal: Allow volume names up to n chars long.
			// Prefix cannot start with a dash, a number or the word volume.
			// Valid characters are A to Z, a to z, numbers 0 to 9, the dash - and the underscore _
			if (userDefinedVolumeLabelPrefix.startsWith("volume") ||
				userDefinedVolumeLabelPrefix.startsWith("-")  ||
				userDefinedVolumeLabelPrefix.substring(0, 1).matches("\\d") ||
				userDefinedVolumeLabelPrefix.matches("[a-z0-9A-Z_-]*") == false) {
					if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Incorrect name prefix. " +
						"You can use letters A to Z, a to z, numbers 0 to 9, the dash - and the underscore _. It can be between one " +
						"and n characters in length.");
					cleanUp();
					throw new InvalidParameterException(2,
					"Incorrect name prefix. You can use letters A to Z, a to z, numbers 0 to 9, the dash - and the underscore _. It can be between one " +
					"and n characters in length. However, it cannot start with a number, dash");
				}
		}
		else {
			// must be present for volume naming
			if (traceLogger != null && traceLogger.isLogging()){
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"No volume name prefix defined. Using 'vol'");
			}
			// A null or empty prefix falls back to "vol".
			userDefinedVolumeLabelPrefix = "vol";
		}
		
		// Check the performance profile that the GUI should have passed to us
		if (inputs.perfProfileName.equals("PERF_PROF6_NAME") == false) {
			pwpd = PlannerData.getWpd(inputs.perfProfileName);
			if (pwpd == null) {
				if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Could not find any performance profile based on the input");
				cleanUp();
				throw new InvalidParameterException(2, "Could not find any performance profile based on the input");
			}
		}
		
		if (traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return;
	}
	


	/**
	 * Creates the internal in-memory DB population based on the subsystems
	 * specified on the input PlannerData. For subsystems with the given IDs
	 * that cannot be found in the DB, it creates their configuration.
	 * The list of subsystem IDs is filtered: only those for which configuration
	 * was effectively found are maintained.
	 * 
	 * @throws InvalidParameterException
	 * @return void
	 */
	private void createConfigurationMap() throws InvalidParameterException, PlannerException {
		
		String methodName = "createConfigurationMap";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		
		// Create a new collector, passing it null for the subsystem arg as it is
		// needed here only to build the config for a single subsystem
		
		OptimizerCollectorDBConfiguration readDbConfig =
			new OptimizerCollectorDBConfiguration(iDb, null);

		
		// Kept outside the loop so the subsystem ID being processed is known when the catch block
		// runs.
		int tempSSID = 0;
		Exception exception = null;
		try{
			for (int i = 0; i< subsystemIDs.length; i++) {
				tempSSID = subsystemIDs[i];

				// Check if subsystem with a given ID exists in our DB. If not, create its configuration
				if (iDb.getEntityObject(new Long(tempSSID)) == null) {
					readDbConfig.createOptimizerDBConfiguration(tempSSID);
				}
			}
		}
		catch (Exception e) {
			exception = e;

			if (traceLogging) traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, exception);
			
			if (exception instanceof InvalidParameterException) {
				cleanUp();
				throw (InvalidParameterException)e;
			}
			
			e.printStackTrace();
		} // catch (Exception e)
		
		
		ArrayList<Long> newSSList = new ArrayList<Long>();
		for (int i = 0; i < subsystemIDs.length; i++) {
			if (iDb.getEntityObject(new Long(subsystemIDs[i]))!= null) {
				newSSList.add(new Long(subsystemIDs[i]));
			}else {
				String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since we could not obtain its information from the TPC (it could be undetectable).";
				if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, className, methodName,reason );				
				// unacceptableExplanations must already exist here, so filterConfigurationMap has
				// to run before this method, or the map has to be created some other way.
				unacceptableExplanations.put(new Long(subsystemIDs[i]), reason );
				if (msgLogging) msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0515I", subsystemIDs[i]);
			}
		}
		// subsystemIDs is replaced only by the subsystems that loaded; if none loaded the plan
		// fails instead of continuing with an empty list.
		if (newSSList.size() > 0){
			subsystemIDs = new int[newSSList.size()];
			for (int i = 0; i < subsystemIDs.length; i++) {
				subsystemIDs[i] = newSSList.get(i).intValue();
			}
		}
		else {
			String reason = "Could not find any subsystem with the given IDs. The subsystems may be undetectable.";
			if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,reason );
			cleanUp();
			if (msgLogging) msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0516I");
			throw new PlannerException("PLNMSG_PlanFailSSUndetectable", null, null);
		}

		if (traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return;
	}
	
	
	/**
	 * Filters the internal in-memory DB population based on the inputs of the advisor:
	 * resets the unacceptable pools, subsystems and explanations and runs the filters
	 * over the subsystems, pools and volumes. Also filters to only the storage pools
	 * that were selected, if requested.
	 * 
	 * @param applySelectionFilter indicates whether we are interested in filtering for only a particular set of storage pools
	 * @throws PlannerException
	 * @return void
	 */
	private void filterConfigurationMap(boolean applySelectionFilter) throws PlannerException {
		
		String methodName = "filterConfigurationMap";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		// The maps are recreated on each call so results of a previous filter pass do not carry
		// over; this also discards explanations recorded by createConfigurationMap.
		unacceptablePools = new HashMap<Long, Boolean>();
		unacceptableCreatePools = new HashMap<Long, Boolean>();
		unacceptableSubsystems = new HashMap<Long, Boolean>();
		unacceptableExplanations = new HashMap<Long, String>();
		unacceptableCreateExplanations = new HashMap<Long, String>();
		
		subsystemFilter();
		
		// Filter order matters: later filters read the unacceptable maps filled by earlier ones.
		subsystemTPCRFilter();
		
		ignorePoolFilter();
		
		if (applySelectionFilter){  
			// specific selection is performed here
			userSelectedPoolsFilter();
			
			fabricBasedFilter();
				
			// Do the look-up for free volumes only if the customer asked for such
			if (inputs.useUnassignedVol) { 
				try {
					// The replication-registered volume list is only loaded when unassigned
					// volumes may be reused and the selection filter is applied; otherwise
					// tpcrRegisteredVolumes keeps whatever value it had before.
					tpcrRegisteredVolumes = ReplicationManager.getRMEnabledSubSystemsWithVolumes(false);
		        } catch (RMException  e) {
		        	// Not treated as an error; the failure is only traced.
		        	if (traceLogging) traceLogger.exception(IRecordType.TYPE_INFO, className,methodName,e);
		        }
			}
		} // endif apply selection filter
		poolFormatFilter();
		sizeFilter();
		volumeNumberFilter();
		// Must run after sizeFilter and, in selection mode, after userSelectedPoolsFilter.
		offlinePoolsFilter(); // Depends on sizeFilter, and userSelectedPoolsFilter (if in apply selection mode)
		solidStateFilter();
		encryptionGroupFilter();
		
		thinProvisioningFilter();
		raidLevelFilter();

		if (traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return;
	}	

}
