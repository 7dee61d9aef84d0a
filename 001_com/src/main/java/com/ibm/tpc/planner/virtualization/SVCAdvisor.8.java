package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.SVCThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor
{
    private StoragePlannerInputs  inputs;
    private PlannerData           planIn;
    private int[]                 svcSubsystemIDs;
    private double                size;
    private int                   number;
    private ThinProvisioningProfile   tpProfile            = null;
    private String                userDefinedVolumeLabelPrefix = null;   // prefix used when naming new vdisks
    private OptimizerEntityMap    iDb;
    
    private ArrayList<SVCAllocationPlan> originalPlans;  // Saved plans
    private ArrayList<SVCAllocationPlan> plans;          // plans for allocations to go
    private ArrayList<StorageVolume> usableVols;         // existing unassigned vdisks that may be reused
    private ArrayList<StorageVolume> assignVols;         // existing vdisks to be assigned only

    //
    // For Mirror Sponsor Planning...
    //
    private boolean _mirrorTargetPlanning = false;
    
    private boolean _workingOnExistingStorage = false;
     // by default, do "SPACE_ONLY" and balance, etc
     // if false, do original preferred-node/iogroup etc. algorithm
    public boolean  _spaceOnlyUtilizationLogic = true;

	private static final String className = SVCAdvisor.class.getName();
	
	// For Logging Purposes...
	private static ILogger traceLogger;
	
    /**
     *  Check if there is space available in the candidate resources for creating the planned resources,
     *  and, where mirroring or existing storage is involved, enough iogroup memory.
     *
     *  @param combinedPlanner non-zero when called from the combined planner
     */
    public void checkPlanFeasibility(int combinedPlanner) throws InsufficientSpaceException {
    	String methodName = "checkPlanFeasibility";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

    	//
    	// The plan is infeasible if the candidate pools and the usable existing vdisks
    	// together cannot hold the number of vdisks requested
    	//
    	
    	int numberPossibleVolumesToCreate = 0;
    	for (int i=0;i<svcSubsystemIDs.length;i++) {
    		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
    		if (isUnacceptable(svc) == false) {
	        	List mdgs = svc.getStoragePools();
	        	for (int j=0;j<mdgs.size();j++) {
	        		StoragePool sp = (StoragePool) mdgs.get(j);
	        		if (isUnacceptable(sp) == false) {
	        		    // Each acceptable pool adds only whole vdisks of the requested size, so
	        		    // leftover space below size in a pool is never counted. Example: 230
	        		    // allocatable with size 50 adds 4.
	        		    numberPossibleVolumesToCreate += (int) (getAllocatableSpace(sp) / size);
	        		    // The break leaves only this cluster's pool loop; later clusters are still
	        		    // visited, so the count can exceed number, which only matters for the
	        		    // comparison below.
	        		    if (numberPossibleVolumesToCreate >= number) break;
	        		}
	        	}
    		}
    	}
    	
    	// Sum over number of already discovered vdisks to assign...
    	if (usableVols != null && usableVols.size() > 0)
    		numberPossibleVolumesToCreate += usableVols.size();

    	// Existing usable vdisks are counted one-for-one against number whatever their actual
    	// size.
    	if (numberPossibleVolumesToCreate < number) { // Infeasible plan...
    		
    		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Not enough space available among candidate resources to allocate");
    		
    		System.out.println(getExplanations(true));	

    		// cleanUp runs before every throw so the advisor's working state is reset on failure.
    		cleanUp();
    	    // The message packs a key and two ';'-separated numbers (requested total, achievable
    	    // total) ended by '#'. Example: number=10, size=50, 8 possible gives
    	    // "PLNMSG_PlanFailExceededFreeSpace;500;400#".
    	    String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";" + (long) (numberPossibleVolumesToCreate * size) + "#";
    		throw new InsufficientSpaceException((long) (numberPossibleVolumesToCreate * size), me);
    	}
    	
    	
        //
    	// For VDisk Mirror, planningTaskType = 2 and sessionType = 2.
    	// For volume expansion, _workingOnExistingStorage = true. Need to check TOTAL memory usage
    	//
      	if (combinedPlanner != 0 && 
      	    ((inputs.planningTaskType.equals(2) && inputs.resiliencyPlannerInput.getSessionType().equals(2)) || 
      	     _workingOnExistingStorage)
      	   ) {
       		//
       		// IOgroup free memory constraint...
       		//
       		// Note: Need to consider both newly added and AlreadySelected (from requirements) volumes...
       		//
       		double memoryRequired = (number*size <= 8*1024.0) ? 4*1024 : (double) (1.0*(number*size))/2;  // this is in MB
       		double totalAvl = 0.0;
           	for (int i=0;i<svcSubsystemIDs.length;i++) {
        		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        		if (isUnacceptable(svc) == false) {
	        		Vector iogrps = svc.getIoGroupVec();
	        		for (int k=0;k<iogrps.size();k++) {
	        			IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(((Integer) iogrps.get(k)).longValue()));
	       				double avlFreeMemory = (1.0*igrp.getMirroringFreeMemory());
	       				for (int j=0;j<originalPlans.size();j++)
	       					if (originalPlans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()) {
	       						// Per-plan charge uses the opposite threshold test from
	       						// memoryRequired: above 8192 a plan costs a flat 4096, at or below
	       						// it costs half its size. Both planned lists reduce each iogroup's
	       						// free memory before it is summed.
	       						avlFreeMemory -= (originalPlans.get(j).getSize() > 8*1024) ? 4*1024 : ((double) (originalPlans.get(j).getSize()*1.0/2));  
	       					}

	       				for (int j=0;j<plans.size();j++)
	       					if (plans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()) {
	       						avlFreeMemory -= (plans.get(j).getSize() > 8*1024) ? 4*1024 : ((double) (plans.get(j).getSize()*1.0/2));
	       					}
	       				// Free memory is summed across all iogroups of all acceptable clusters, so
	       				// the check is against the total, not any single iogroup.
	       				totalAvl += avlFreeMemory;
	        		}
        		}
        	}
           	if (totalAvl < memoryRequired) { // Infeasible plan...           		
           		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Not enough iogroup memory available among candidate resources to allocate");
           		
            	System.out.println(getExplanations(true));	

           		cleanUp();
         	    // Both figures are converted from MB to whole GB by truncation, so values under
         	    // 1024 MB show as 0.
         	    String me = "PLNMSG_PlanFailExceededIogroupMemory;" + (long) (memoryRequired / 1024) + ";" + (long) (totalAvl / 1024) + "#";
        		throw new InsufficientSpaceException((long) (totalAvl / 1024), me); // available memory in GB 	   
           	}
       	}
        

    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	return;
    	
    }


    /**
     * Turns every assign-only vdisk into a plan pointing at the existing volume, then empties
     * assignVols. Vdisks lacking iogroup or preferred-node data are skipped with an info trace; an
     * iogroup that fails isUnacceptable aborts the whole run.
     */
    private void processAssignOnlyVolumes()  throws InsufficientSpaceException, InvalidParameterException, PlannerException { 
    	String methodName = "processAssignOnlyVolumes";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
    	int count = 0;
        if (assignVols != null && assignVols.size() > 0) {
            for (int i=0;i<assignVols.size();i++) {
            	StorageVolume vol = assignVols.get(i);
            	
            	// iogroup
            	// node
            	IOGroup igrp = getIogroup4Volume(vol);
            	SVCNode prefNode = getPreferredNode4Volume(vol);
            	
            	// error checking for the values here
            	if (igrp == null || prefNode == null) {
            		String reason = "Vdisk: " + vol.getName() + " of SVC:" + vol.getStoragePool().getStorageController().getName() + " CANNOT be used since DB does not have its IOGROUP or PREFERRED NODE INFORMATION.";
                    // traceLogger is used here without a null check, unlike the other trace calls.
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
            		continue;
            	}
            	
            	else if (isUnacceptable(igrp)) {        		
            		String commonArgs[] = { igrp.getName(), vol.getElementName() };
            		throw new PlannerException("PLNMSG_IOGroupHasInappropriateConnectivity", commonArgs, null);
            	}
            	
            	// Plan sequence numbers start at 0 in this method independently of any plans
            	// already in the list.
            	SVCAllocationPlan plan = new SVCAllocationPlan(count);
            	plan.setSvc((SVCCluster) vol.getStoragePool().getStorageController());
            	plan.setMdiskgroup(vol.getStoragePool());
    	
            	plan.setExistingUnassigned(vol);            	
            	plan.setName(vol.getElementName());
            	plan.setIoGroup(getIogroup4Volume(vol));
            	plan.setPreferredNode(getPreferredNode4Volume(vol));
            	plan.setSize(vol.getSize());
                    
            	plans.add(plan);
            	count++;
            }
            
            // Now, remove them from this...
            while (assignVols.size() > 0) {
            	// Entries are cleared even when skipped, so a vdisk is considered at most once.
            	assignVols.remove(0);
            }
            
        }	
        
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        
        
    }

    /*
     *  Run Balancing Algorithm for Allocating New Volumes - space-efficency driven...
     *   
     *  Usable existing vdisks are planned first; after that, one new vdisk at a time is placed
     *  in the acceptable mdiskgroup with the most allocatable space, until the requested total
     *  size is covered.
     */
    private void runSpaceOnlyAlgo() throws InsufficientSpaceException, InvalidParameterException { 
    	String methodName = "runSpaceOnlyAlgo";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
    	// Try to satisfy Pre-existing to Assign First
    	// Keep track of allocation promise. If it is over total required, don't assign more unassigned
    	double allocationPromised = 0.0;
    	double totalRequired = size * number;
    	
    	int count = 0;
        if (usableVols != null && usableVols.size() > 0) {
            for (int i=0;i<usableVols.size();i++) {
            	// Reuse stops once promised size reaches the total; the last reused vdisk may
            	// overshoot it. Example: size 50, number 3 (150 required), existing 100 and 80
            	// promises 180 and leaves further vdisks unused.
            	if (allocationPromised < totalRequired) { // still can assign pre-existing volumes
	            	StorageVolume vol = usableVols.get(i);
	            	
	            	// iogroup
	            	// node
	            	IOGroup igrp = getIogroup4Volume(vol);
	            	SVCNode prefNode = getPreferredNode4Volume(vol);
	            	
	            	// error checking for the values here
	            	if (igrp == null || prefNode == null) {
	            		String reason = "Vdisk: " + vol.getName() + " of SVC:" + vol.getStoragePool().getStorageController().getName() + " CANNOT be used since DB does not have its IOGROUP or PREFERRED NODE INFORMATION.";
	                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
	            		continue;
	            	}
	            	
	            	SVCAllocationPlan plan = new SVCAllocationPlan(count);
	            	plan.setSvc((SVCCluster) vol.getStoragePool().getStorageController());
	            	plan.setMdiskgroup(vol.getStoragePool());
	    	
	            	plan.setExistingUnassigned(vol);
	            	
	            	plan.setName(vol.getElementName());
	            	plan.setIoGroup(getIogroup4Volume(vol));
	            	plan.setPreferredNode(getPreferredNode4Volume(vol));
	            	plan.setSize(vol.getSize());
	                    
	            	plans.add(plan);
	            	allocationPromised += vol.getSize();
	            	count++;
            	}
            }
            
            // Now, remove them from this...
            while (usableVols.size() > 0) {
            	// All usable vdisks are dropped afterwards, including those not planned because
            	// the total was already met.
            	usableVols.remove(0);
            }
            
        }	

        if (allocationPromised >= totalRequired) // Done...
        	return;
        
        
        ArrayList<Long> sortedMDGsList = new ArrayList<Long>(); 
    	Long[] sortedMDGs = null;
    	
    	for (int i=0;i<svcSubsystemIDs.length;i++) {
    		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
    		if (isUnacceptable(svc) == false) {
	    		List  mdgs = svc.getStoragePools();
	        	for (int j=0;j<mdgs.size();j++) {
	        		StoragePool sp = (StoragePool) mdgs.get(j);
	        		Long    spId              = new Long(sp.getEntityId());
	        		if (isUnacceptable(sp) == false) {
	        	        sortedMDGsList.add(spId);
	        	    }
	        	}

	        	// The array is rebuilt and sorted after each cluster, so after the loop it covers
	        	// pools of every acceptable cluster; it stays null when no cluster is acceptable,
	        	// which the while condition below relies on.
	        	sortedMDGs = new Long[sortedMDGsList.size()];
	        	sortedMDGsList.toArray(sortedMDGs);
	        	Arrays.sort(sortedMDGs , new StoragePoolSpaceComparator());
	        }
    	}
    	
    	// Keep track of existing volume names for each SVC -- this includes the tentatively created
    	// volume plans, so in generating next volume names we don't need to re-compute
    	// the existing volume names again
    	HashMap<Long, HashMap<String, Boolean>> existingVdiskNames = new HashMap<Long, HashMap<String, Boolean>>();
    	
	    while (allocationPromised < totalRequired && sortedMDGs != null && sortedMDGs.length > 0) {
	    	// The comparator is expected to sort ascending by space, so the last element is the
	    	// pool with the most room.
	    	StoragePool highest     = (StoragePool) iDb.getEntityObject(sortedMDGs[sortedMDGs.length-1]);

	        double allocatableSpace = getAllocatableSpace(highest);
    		// If even the roomiest pool cannot host one vdisk of the requested size no other can,
    		// so the plan fails at once.
    		if (allocatableSpace >= size) { // make sure the mdg can host at least one LUN
    			int howMany = 1;
        		double allocateHere = size*howMany;

	        	// The pool is removed and then re-added after its space is consumed so that
	        	// re-sorting places it by its new remaining space.
	        	sortedMDGsList.remove(new Long(highest.getEntityId()));		// remove from the top
	
	            sortedMDGs             = new Long[sortedMDGsList.size()];
	            sortedMDGsList.toArray(sortedMDGs);
	            Arrays.sort(sortedMDGs , new StoragePoolSpaceComparator());
	
	            SVCCluster svc = (SVCCluster) highest.getStorageController();

	            
	            for (int i=0;i<howMany;i++) {
		        	SVCAllocationPlan plan = new SVCAllocationPlan(count);
		        	plan.setSvc(svc);
		        	plan.setMdiskgroup(highest);
		            
		        	//
		            // Pick a vdisk name not yet used on this SVC
		            //
		        		            
		            HashMap<String, Boolean> thisSVCvdisks = existingVdiskNames.get(new Long(svc.getEntityId()));
		            if (thisSVCvdisks == null) {
		           	 	// get existing volume names...
		            	thisSVCvdisks = new HashMap<String, Boolean>();
		            	List sps = svc.getStoragePools();
		            	for (int j=0;j<sps.size();j++) {
		            		StoragePool sp = (StoragePool) sps.get(j);
		            		// Names are collected once per SVC from every pool and cached in
		            		// existingVdiskNames for later vdisks.
		            		List vdisks = sp.getStorageVolumes(2);
		            		for (int k=0;k<vdisks.size();k++) {
		            			StorageVolume vdisk = (StorageVolume) vdisks.get(k);
		            			thisSVCvdisks.put(vdisk.getDisplayName().toLowerCase(), Boolean.TRUE);		            			
		            		}
		            	}
		            	existingVdiskNames.put(new Long(svc.getEntityId()), thisSVCvdisks);
		            }
		            
		    		// Names are prefix plus the lowest free integer suffix, compared
		    		// case-insensitively and also against a '*'-prefixed form. Example: with vd0
		    		// and vd1 taken and prefix "vd", the next name is vd2.
		    		int ipostfix = 0;	
		            String potentialName = userDefinedVolumeLabelPrefix + ipostfix;
		            while (thisSVCvdisks.containsKey(potentialName.toLowerCase()) || thisSVCvdisks.containsKey("*"+potentialName.toLowerCase())) {
		            	ipostfix++;
		            	potentialName = userDefinedVolumeLabelPrefix + ipostfix;
		            }
		            plan.setName(potentialName);
		            // The chosen name is recorded at once so the next vdisk on the same SVC gets a
		            // different suffix.
		            thisSVCvdisks.put(potentialName.toLowerCase(), Boolean.TRUE);
		        	
		        	if (tpProfile != null) {
		        		SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile.getThinProvisioningArgs4Subsystem("SVC");
		                plan.setTpArgs(args);
		        	}
		            
		            // The trailing semicolon ends this if, so the following trace call runs
		            // unconditionally and needs traceLogger non-null.
		            if (traceLogger != null && traceLogger.isLogging());
		            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "HERE2");
		            
		            if (_mirrorTargetPlanning == false)
		            	selectIOgroupAndNodeSpaceOnly(svc, plan);
		            
		            else { // Mirror Target Planning...
		            	plan.setMirrorTarget(true);		            	
		            	// In mirror-target planning every vdisk takes the first iogroup and first
		            	// node from planIn rather than a balanced choice.
		            	IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(planIn.getAllIogroups()[0].getId()));
		            	plan.setIoGroup(igrp);
		            	
		            	SVCNode node = (SVCNode) iDb.getEntityObject(new Long(planIn.getAllSVCNodes()[0].getId()));
		            	plan.setPreferredNode(node);
		            }
		            
		        	plan.setSize(size);
		        	
		        	String message = "";
		        	if (!_spaceOnlyUtilizationLogic) {
		        		if (!_mirrorTargetPlanning) message = "Plan4Vdisk: " + plan.getName() + " - Using MDG: " + plan.getMdiskgroup().getName() + " of SVC: " + plan.getSvc().getName() + " with IOgroup: " + plan.getIoGroup().getName() + " and preferred node: " + plan.getPreferredNode().getName() + " to allocate 1 vdisk since it has the most available allocatable space of " + allocatableSpace + " considering thin-provisioning, over-allocation bound if applicable etc."; 
		        		else message = "MirrorPlanning: " + plan.getName() + " - Using MDG: " + plan.getMdiskgroup().getName() + " of SVC: " + plan.getSvc().getName() + " to allocate 1 vdisk since it has the most available allocatable space of " + allocatableSpace + " considering thin-provisioning, over-allocation bound if applicable etc.";
		        	}
		        	else {
		        		// The logged percentage is the pool's free space after this vdisk relative
		        		// to its total. Example: 500 allocatable, size 100, total 1000 gives 40 %.
		        		if (!_mirrorTargetPlanning) message = "Plan4Vdisk: " + plan.getName() + " - Using MDG: " + plan.getMdiskgroup().getName() + " of SVC: " + plan.getSvc().getName() + " with IOgroup: " + plan.getIoGroup().getName() + " and preferred node: " + plan.getPreferredNode().getName() + " to allocate 1 vdisk since after allocating, it will be the least space-utilized mdiskgroup with " + 100.0*(allocatableSpace - size)/highest.getTotalSpace() + " % available after provisioning (considering thin-provisioning, over-allocation bound if applicable etc.)"; 
		        		else message = "MirrorPlanning: " + plan.getName() + " - Using MDG: " + plan.getMdiskgroup().getName() + " of SVC: " + plan.getSvc().getName() + " to allocate 1 vdisk since since after allocating, it will be the least space-utilized mdiskgroup with " + 100.0*(allocatableSpace - size)/highest.getTotalSpace() + " % available after provisioning (considering thin-provisioning, over-allocation bound if applicable etc.)";
		        	}
		            if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, message);
		        	
		        	
		        	plans.add(plan);
		        	count++;
		        		        	
		        	// count includes reused vdisks, so creation stops once plans of both kinds
		        	// reach number.
		        	if (count >= number) break; // Finished allocating all vdisks...
	            } // end of for loop
	            
	            allocationPromised += allocateHere;
	            
	            sortedMDGsList.add(new Long(highest.getEntityId()));	// add the top one back
	
	            sortedMDGs             = new Long[sortedMDGsList.size()];
	            sortedMDGsList.toArray(sortedMDGs);
	            Arrays.sort(sortedMDGs , new StoragePoolSpaceComparator());

    		}
    		else { // does not have sufficient space for the size of a LUN - should cleanup and exit right away here
	    		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Not enough space available among candidate resources to allocate");
	            
	        	cleanUp();
	    	    String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";" + (long) allocationPromised + "#";
	    		throw new InsufficientSpaceException((long) allocationPromised, me);
	        }
	
	    } // end of while
    	
    	// Success is judged by plan count; otherwise the loop ended with the requested size
    	// promised but too few vdisks.
    	if (plans != null && plans.size() >= number) { // A feasible plan is found... 	
    		return;  
    	}
    	
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not generate a valid plan from possible candidate resources");
    	
		cleanUp();
	    String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";" + (long) allocationPromised + "#";
		throw new InsufficientSpaceException((long) allocationPromised, me);
    	
    }
    

	/**
	 * Returns the node of the vdisk's own iogroup that reports containing it; only iogroups with
	 * exactly two nodes are checked, and null is returned when none matches.
	 */
	private SVCNode getPreferredNode4Volume(StorageVolume vol) throws InvalidParameterException {
    	String methodName = "getPreferredNode4Volume";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
		Vector iogrps = ((SVCCluster) vol.getStoragePool().getStorageController()).getIoGroupVec();
		if (iogrps == null){
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "ERROR! Could not find iogroup for a vdisk: " + vol.getName());
			
			cleanUp();
			throw new InvalidParameterException(1, "ERROR! Could not find iogroup for a vdisk: " + vol.getName());
		}
		for (int i=0;i<iogrps.size();i++) {
			IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(((Integer) iogrps.get(i)).longValue()));
	       	if (igrp.getEntityId() == vol.getIogroupId()) {
	       		// Retrieve the preferred node for the volume
	            SVCNode[] nodes = igrp.getNodes();
	            if (nodes == null || nodes.length != 2) continue;

	            System.out.println("HERE PPPPPPPPPP <<<<<< ");
	            for (int n=0;n<2;n++)
	            	if (nodes[n].containsVdisk(vol)) {
	            		System.out.println("HERE QQQQQQQQQQQ <<<<<< ");
	            		if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	            		return nodes[n];
	            	}
	
	       	}
	    }
		
		System.out.println("HERE RRRRRR <<<<<< ");
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	return null;
    }
    
    /**
     * Finds the cluster iogroup whose id matches the vdisk's recorded iogroup id, or null if none
     * does. A missing iogroup list is a hard error that cleans up and throws.
     */
    private IOGroup getIogroup4Volume(StorageVolume vol) throws InvalidParameterException {
    	String methodName = "getIogroup4Volume";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
		Vector iogrps = ((SVCCluster) vol.getStoragePool().getStorageController()).getIoGroupVec();
		if (iogrps == null){
	    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "ERROR! Could not find iogroup for a vdisk: " + vol.getName());
			
			cleanUp();
			throw new InvalidParameterException(1, "ERROR! Could not find iogroup for a vdisk: " + vol.getName());
		}
		for (int i=0;i<iogrps.size();i++) {
			IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(((Integer) iogrps.get(i)).longValue()));
	       	if (igrp.getEntityId() == vol.getIogroupId()) {
	        	if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	            return igrp;
	       	}
	    }
		
	   	if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	return null;
    }

    /**
     * Node volume count as if every planned vdisk, saved or pending, already existed on its
     * preferred node.
     */
    private int getVolumeCount(SVCNode node) {
    	// check existing
    	int count = node.getVolumeCount();
 
    	if (originalPlans != null) {    	
	    	for (int i=0;i<originalPlans.size();i++) {
	    		if (originalPlans.get(i).getPreferredNode().getEntityId() == node.getEntityId())
	    			count++;
	    	}
    	}
    	
    	if (plans != null) {
	    	for (int i=0;i<plans.size();i++) {
	    		if (plans.get(i).getPreferredNode().getEntityId() == node.getEntityId())
	    			count++;
	    	}
    	}
    	
    	return count;
    }
    
    /**
     * Each planned vdisk adds the requested size, not the plan's own size, so reused vdisks of
     * other sizes are counted at the requested size.
     */
    private long getVolumeSize(SVCNode node) {
    	long vSize = node.getVolumeSize();
    	    	
    	if (originalPlans != null) {    	
	    	for (int i=0;i<originalPlans.size();i++) {
	    		if (originalPlans.get(i).getPreferredNode().getEntityId() == node.getEntityId())
	    			vSize += size;
	    	}
    	}
    	
    	if (plans != null) {
	    	for (int i=0;i<plans.size();i++) {
	    		if (plans.get(i).getPreferredNode().getEntityId() == node.getEntityId())
	    			vSize += size;
	    	}
    	}
    	
    	return vSize;
    }
}
