package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.thinprovisioning.SVCThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor {

	/*** Private data ***/
	private StoragePlannerInputs inputs;
	
	private PlannerData planIn;
	private int[] svcSubsystemIDs;
	private double size;
	private int number;
	
	private ThinProvisioningProfile tpProfile = null;	

	private OptimizerEntityMap iDb;
	private ArrayList<SVCAllocationPlan> originalPlans;
	
	private ArrayList<SVCAllocationPlan> plans;
	
	private boolean _workingOnExistingStorage = false;

	/**
	 * True compares I/O groups by the summed volume size on their nodes. False compares them by
	 * volume count.
	 */
	public boolean _spaceOnlyIogroupNodeDecideBySizeLogic = true;
	// for Space calculations, if this is set to false, pools are compared by the free space left
	// after a new block of storage would be assigned.
	// if this is set to true, pools are compared by the free space left, after a new block of 
	// storage would be assigned, as a fraction of the total size of the pool.
	public boolean _spaceOnlyUtilizationLogic = true;
	
	private static final String className = SVCAdvisor.class.getName();

	// Tracing and message logging
	private static ILogger traceLogger;
	private static ILogger msgLogger;
	private static boolean msgLogging;
	
	/**
	 * Chooses the I/O group and preferred node for the plan on the basis of space
	 * (or volume count) alone.
	 */
	private void selectIOgroupAndNodeSpaceOnly(SVCCluster svc, SVCAllocationPlan plan) throws InsufficientSpaceException {
		String methodName = "selectIOgroupAndNodeSpaceOnly";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		Vector iogrps = svc.getIoGroupVec();
	
		IOGroup chosenIogrp = null;
		SVCNode chosenNode = null;
		long minVolumeSize = -1;
		int minVolumeCnt = -1;
		
		// Candidates are ids resolved through iDb. The vector holds Integers that are widened to
		// Long keys.
		if (iogrps != null && iogrps.size() > 0) {
			for (int i =0; i< iogrps.size(); i++) {
				 IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iogrps.get(i)).longValue()));
				 
				 if (isUnacceptable(igrp)) {
					 continue;
				 }				
				 
				 // Check for memory availability for mirroring
				 if ((inputs.planningTaskType.equals(2)) && 
						 (inputs.resiliencyPlannerInput.getSessionType().equals(2))
						 || _workingOnExistingStorage)   {
					 
					 // Mirroring memory is charged per plan at half the plan size, capped at 4096
					 // once the size exceeds 8192. Example: 6000 costs 3000, and 10000 costs 4096.
					 // Both earlier plans and this run's plans on the same I/O group are deducted
					 // first.
					 double avlFreeMemory = (double)igrp.getMirroringFreeMemory()*1.0;
					 
					 for (int j = 0; j < originalPlans.size(); j++) {
						 if (originalPlans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()) {
							 avlFreeMemory = avlFreeMemory - (originalPlans.get(j).getSize() > 8192.0? 
									 4096.0: (originalPlans.get(j).getSize()*1.0)/2.0);
						 }
					 }
					 for (int j = 0; j < plans.size(); j++) {
						 if (plans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()) {
							 avlFreeMemory = avlFreeMemory - (plans.get(j).getSize() > 8192.0?
									 4096.0: (plans.get(j).getSize()*1.0)/2.0);
						 }
					 }
					 
					 // The candidate is skipped when the memory still free cannot cover this
					 // request, using the same half-size rule capped at 4096.
					 double memoryRequired = (size > 8192.0? 4096.0 : (size*1.0)/2.0);
					 if (avlFreeMemory < memoryRequired)   {
						 continue;
					 }
					 
				 }
				 
				 // Only the first two nodes are read, so every I/O group is expected to return at
				 // least two nodes; fewer causes an index failure.
				 SVCNode[] nodes = igrp.getNodes();
				 int node1VolumeCnt = getVolumeCount(nodes[0]);
				 long node1VolumeSize = getVolumeSize(nodes[0]);
				 int node2VolumeCnt = getVolumeCount(nodes[1]);
				 long node2VolumeSize = getVolumeSize(nodes[1]);

				 // decide io group on the basis of space 
				 if (_spaceOnlyIogroupNodeDecideBySizeLogic) {
					 if (chosenIogrp == null)   {
						 chosenIogrp = igrp;
						 chosenNode = node1VolumeSize <= node2VolumeSize? nodes[0] : nodes[1];
						 minVolumeSize = node1VolumeSize + node2VolumeSize;
					 } else if ((node1VolumeSize + node2VolumeSize) < minVolumeSize) {
						 chosenIogrp = igrp;
						 chosenNode = node1VolumeSize <= node2VolumeSize? nodes[0] : nodes[1];
						 minVolumeSize = node1VolumeSize + node2VolumeSize;
					 }
				 } else {
						 // Here the load is measured by volume count rather than by size. The
						 // tie-breaking rules are the same.
						 if (chosenIogrp == null)   {
							 chosenIogrp = igrp;
							 chosenNode = node1VolumeCnt <= node2VolumeCnt? nodes[0] : nodes[1];
							 minVolumeCnt = node1VolumeCnt + node2VolumeCnt;
						 } else if ( (node1VolumeCnt + node2VolumeCnt) < minVolumeCnt ) {
							 chosenIogrp = igrp;
							 chosenNode = node1VolumeCnt <= node2VolumeCnt? nodes[0] : nodes[1];
							 minVolumeCnt = node1VolumeCnt + node2VolumeCnt;
						 }
				 }
			 } // end of for
			
			// This is reached when every group was unacceptable or short of mirroring memory. The
			// message carries the total requested, number*size, and the amount already planned,
			// plans.size()*size.
			if (chosenIogrp == null) {
				System.out.println(getExplanations(true));
				if(traceLogger!=null && traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not generate a valid plan from possible candidate resources " +
																					"- could not choose iogroup. Maybe iogroup memory for mirroring was exhausted while planning for vdisks");
				String me = "PLNMSG_PlanFailExceededFreeSpace;"+(long)number*size+";"+(long)plans.size()*size+"#";
				throw new com.ibm.tpc.perf.vpa.data.InsufficientSpaceException((long)(plans.size()*size), me);					
			}
			// chosenNode is always set together with chosenIogrp, so this branch only guards
			// against a null node returned by getNodes.
			if (chosenNode == null) {
				System.out.println(getExplanations(true));
				if(traceLogger!=null && traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not generate a valid plan from possible candidate resources - could not choose preferred node.");
				String me = "PLNMSG_PlanFailExceededFreeSpace;"+(long)number*size+";"+(long)plans.size()*size+"#";
				throw new com.ibm.tpc.perf.vpa.data.InsufficientSpaceException((long)(plans.size()*size), me);					
			}
			// When the cluster has no I/O groups, the plan is left unchanged and no exception is
			// thrown.
			plan.setIoGroup(chosenIogrp);
			plan.setPreferredNode(chosenNode);
		}
		
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);	
		return;
	}
	
	private void ignoreMdiskgroupFilter()   {
		String methodName = "ignoreMdiskGroupFilter";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Every acceptable pool of every acceptable cluster is checked. Pools the user marked as
		// ignored are flagged unacceptable, so later checks with isUnacceptable skip them.
		for (int i = 0; i < svcSubsystemIDs.length; i++) {
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

			if (isUnacceptable(svc)) {
				continue;
			}
			List mdgs = svc.getStoragePools();
            
			for (int j = 0; j < mdgs.size(); j++){
				StoragePool mdg = (StoragePool) mdgs.get(j);
				
				if (isUnacceptable(mdg)) {
					continue;
				}
				// Filter out mdgs that the user chose to ignore.
				if (!isUsableMdiskgroup(mdg)) {
					String reason = "User specified that the managed disk goup be ignored.";
					markUnacceptable(mdg, reason);
					if(traceLogger!=null && traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);						
				}
			}
		}
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);	
		return;
	}

	private boolean isUsableMdiskgroup(StoragePool mdg) {
		
		String methodName = "isUsableMdiskgroup";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		Planner_Mdiskgroup[] selectedMdgs = planIn.getAllMdiskgroups();
		for (int i = 0; i < selectedMdgs.length; i++) {
			Planner_Mdiskgroup pMdg = selectedMdgs[i];
			// input role 1 marks a resource the user wants ignored
			if (pMdg.getId()==mdg.getEntityId() && pMdg.getInputRole() == 1) {
				if(msgLogging)
					msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0107I", mdg.getName());
				if(traceLogger!=null && traceLogger.isLogging())
					traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
				return false;
			}
		}

		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);	
		return true;
	}
	
	private boolean isUsableSVC(SVCCluster svc) {
		
		String methodName = "isUsableSVC";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		Planner_SVC[] selectedSVCs= planIn.getAllSVCs();
		for (int i = 0; i < selectedSVCs.length; i++) {
			Planner_SVC pSVC = selectedSVCs[i];
			// Role 1 marks a cluster the user wants ignored. A cluster absent from the input is
			// usable.
			if (pSVC.getId() == svc.getEntityId() && pSVC.getInputRole() == 1) {
				 if(msgLogging)
					msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0106I", svc.getDisplayName());
				if(traceLogger!=null && traceLogger.isLogging())
					traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
				return false;
			}
		}

		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);	
		return true;
	}
	
	
	private boolean isUsableVolume(StorageVolume vol) {
		
		String methodName = "isUsableVolume";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		Planner_SVCVdisk[] selectedVolumes = planIn.getAllSVCVdisks();
		for(int i = 0; i < selectedVolumes.length; i++){
			Planner_SVCVdisk pvol = selectedVolumes[i];
			// A volume listed with role 1 or 2 is rejected before any other check. This early
			// return skips the exit trace.
			if (pvol.getId() == vol.getEntityId() && (pvol.getInputRole() == 2 || 
					pvol.getInputRole() == 1)) {
				if(msgLogging)
					msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0530I", vol.getDisplayName());
				return false;
			}
				
		}
		
		// check for SVC
		boolean usable = !isUnacceptable((SVCCluster)vol.getStoragePool().getStorageController());
		if (!usable) {
			return usable;
		}
		
		// check for mdg
		usable = !isUnacceptable(vol.getStoragePool());
		if (!usable) {
			return usable;
		}
		
		// check for iogroup
		usable = !isUnacceptableIogrp(vol.getIogroupId());
		if (!usable) {
			return usable;
		}
		
		// Check for size
		usable = (vol.getSize() == size);
		if (!usable) {
			return usable;
		}
		
		// check for unassigned
		usable = !vol.isAssigned();
		if (!usable) {
			return usable;
		}
		
		// check if it is chosen by user
			// from original Plans
		for (int i = 0; i < originalPlans.size(); i++) {
			if (originalPlans.get(i).getExistingUnassigned() != null && originalPlans.get(i).getExistingUnassigned().getEntityId() == vol.getEntityId()) {
				usable = false;
				break;
			}
		}
		if (!usable) {
			return usable;
		}
			// from current plans
		for (int i = 0; i < plans.size(); i++) {
			if (plans.get(i).getExistingUnassigned() != null && plans.get(i).getExistingUnassigned().getEntityId() == vol.getEntityId()) {
				usable = false;
				break;
			}
		}
		if (!usable) {
			return usable;
		}
			
		// check for thin provisioning profile
		if(tpProfile == null) {
			// without a profile, volumes of SE volume type 1 are not usable
			usable = (vol.getSEVolumeType()!= 1);
			if (!usable) {
				return usable;
			}
		} else {
			SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile.getThinProvisioningArgs4Subsystem("SVC");

			int ae = args.getAutoexpand() ? 1 : 0;
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, this, methodName, ">>>>>>>> "+vol.getDisplayName()+"|"+vol.getAutoexpand()+"|"+vol.getGrainSize()+"|"+vol.getWarningLevel()+"|"+vol.getUsedCapacity());
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, this, methodName, ">>>>>>>> ARGS:"+args.getAutoexpand()+"|"+args.getGrainsize()+"|"+args.getWarningPercent()+"|"+args.getRSizePercent()+"|"+((size*args.getRSizePercent())/100.0));

			// Because && binds tighter than ||, the used-capacity test only qualifies the
			// warning-level mismatch. An autoexpand or grain size mismatch rejects the volume on
			// its own. Example: size 100 and rsize 20% needs 20.0, so a volume using 25 with a
			// different warning level stays usable.
			if (ae != vol.getAutoexpand() 
					|| args.getGrainsize() != vol.getGrainSize() 
						|| args.getWarningPercent() != vol.getWarningLevel() 
							&& (size*args.getRSizePercent())/100.0 > vol.getUsedCapacity()
				){
				usable = false;
				return usable;
			} 
		}
		
		//check for flash copy and metro mirror
		String fcId = vol.getFlashCopyId();
		String mmId = vol.getMetroMirrorId();

        // A non-empty FlashCopy or Metro Mirror id means the volume is in a copy relationship. An
        // empty string counts as having none.
        if (fcId != null && !fcId.equals("") || mmId != null && !mmId.equals("")) {
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Vdisk " + vol.getElementName()+ "is in copyService relation- FC id " + vol.getFlashCopyId() + "MM id " + vol.getMetroMirrorId());
			usable = false;
			return usable;
		}
        
        int mirrorCount = vol.getMirrorCount();
        // A volume with more than one copy is excluded.
        if (mirrorCount > 1) {
    		usable = false;
        	return usable;
        }
        
    	boolean inReplicationRelationship = true;
        inReplicationRelationship = isVolumeInReplication(vol);
	    usable = !inReplicationRelationship;
		
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		return usable;
	}
	
	/**
	 * Unlike isUsableVolume, most rejections here also mark the volume unacceptable and log a
	 * message. Assigned volumes and volumes already taken by a plan are rejected silently. The I/O
	 * group check comes last, after the replication lookup.
	 */
	private boolean isUsableInputVolume(StorageVolume vol) {
		
		String methodName = "isUsableInputVolume";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);


		// check for SVC
		boolean usable = !isUnacceptable((SVCCluster)vol.getStoragePool().getStorageController());
		if (!usable) {
			markUnacceptable(vol, "INVALID candidate vdisk since its SVC was unacceptable based on planner inputs");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0541I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
			return usable;
		}
		
		// check for mdg
		usable = !isUnacceptable(vol.getStoragePool());
		if (!usable) {
			markUnacceptable(vol, "INVALID candidate vdisk since its mdiskgroup was unacceptable based on planner inputs");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0542I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
			return usable;
		}
		
		// check for thin provisioning profile
		if(tpProfile == null) {
			// without a profile, volumes of SE volume type 1 are not usable
			usable = (vol.getSEVolumeType()!= 1);
			if (!usable) {
				markUnacceptable(vol, "INVALID candidate vdisk since it does not match the input in thin-provisioning characteristics");
				if(msgLogging)
					msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0552I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
				return usable;
			}
		} else {
			SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile.getThinProvisioningArgs4Subsystem("SVC");

			int ae = args.getAutoexpand() ? 1 : 0;
			// Same grouping as in isUsableVolume: the used-capacity comparison pairs only with the
			// warning-level mismatch, not with the autoexpand or grain size checks.
			if (ae != vol.getAutoexpand() 
					|| args.getGrainsize() != vol.getGrainSize() 
						|| args.getWarningPercent() != vol.getWarningLevel() 
							&& (size*args.getRSizePercent())/100.0 > vol.getUsedCapacity()
				){
				usable = false;
				markUnacceptable(vol, "INVALID candidate vdisk since it does not match the input in thin-provisioning characteristics");
				if(msgLogging)
					msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0552I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
				return usable;
			} 
		}
		
		// Check for size
		usable = (vol.getSize() == size);
		if (!usable) {
			markUnacceptable(vol, "INVALID candidate vdisk since its size does not match the required size in input");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0544I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
			return usable;
		}
		
		// check for unassigned
		usable = !vol.isAssigned();
		if (!usable) {
			return usable;
		}
		
		// check if it is chosen by user
		// from original Plans
		for (int i = 0; i < originalPlans.size(); i++) {
			if (originalPlans.get(i).getExistingUnassigned() != null && originalPlans.get(i).getExistingUnassigned().getEntityId() == vol.getEntityId()) {
				usable = false;
				break;
			}
		}
		if (!usable) {
			return usable;
		}
		// from current plans
		for (int i = 0; i < plans.size(); i++) {
			if (plans.get(i).getExistingUnassigned() != null && plans.get(i).getExistingUnassigned().getEntityId() == vol.getEntityId()) {
				usable = false;
				break;
			}
		}
		if (!usable) {
			return usable;
		}
		
		//check for flash copy and metro mirror
		String fcId = vol.getFlashCopyId();
		String mmId = vol.getMetroMirrorId();

        if (fcId != null && !fcId.equals("") || mmId != null && !mmId.equals("")) {
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Vdisk " + vol.getElementName()+ "is in copyService relation- FC id " + vol.getFlashCopyId() + "MM id " + vol.getMetroMirrorId());
			usable = false;
			markUnacceptable(vol, "INVALID candidate vdisk since it is in a known replication relationship");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0555I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
			return usable;
		}
        
        int mirrorCount = vol.getMirrorCount();
        if (mirrorCount > 1) {
    		usable = false;
			markUnacceptable(vol, "INVALID candidate vdisk since it is in a known replication relationship");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0555I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());
        	return usable;
        }
        
		// If the replication manager lookup fails, the flag stays false and the volume is still
		// accepted, even though the trace text says otherwise.
		boolean inReplicationRelationship = false;
			// check if it is related to other volumes from replication manager
			try {
				boolean repMgrInstalled = ReplicationManager.isReplicationManagerInstalled();
				if (repMgrInstalled) {
					// The replication manager is queried only when it is installed. The volume id
					// is passed as a decimal string.
					inReplicationRelationship = com.ibm.tpc.rm.server.ReplicationManager.isVolumeInSession(""+vol.getEntityId());
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(traceLogger!=null && traceLogger.isLogging()){
					traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
					traceLogger.text(IRecordType.TYPE_INFO, this, methodName, 
							"Could not obtain replication information for volume: "+vol.getEntityId()+". Not considering it as candidate");
				}
			}
        usable = !inReplicationRelationship;

		if(!usable) {
			markUnacceptable(vol, "INVALID candidate vdisk since it is in a known replication relationship");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0555I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());

			return usable;
		}
		
		
		// check for iogroup
		usable = !isUnacceptableIogrp(vol.getIogroupId());
		if (!usable) {
			markUnacceptable(vol, "INVALID candidate vdisk since its IO group was unacceptable based on planner inputs");
			if(msgLogging)
				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0543I", vol.getDisplayName(), vol.getStoragePool().getStorageController().getDisplayName());

			return usable;
		}

		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		return usable;
	}

	// comparator for the storage pools - that sorts the storage pools as per their space left.
	public class StoragePoolSpaceComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			StoragePool first = (StoragePool) iDb.getEntityObject((Long)o1);
  			StoragePool second = (StoragePool) iDb.getEntityObject((Long)o2);
  			
  			// The same size is subtracted from both pools, so in absolute mode this only shifts
  			// the values. It matters in the ratio mode below.
  			double spaceRemainingAfterAddingFirst = getAllocatableSpace(first) - size;
  			double spaceRemainingAfterAddingSecond = getAllocatableSpace(second) - size ;

  			if (!_spaceOnlyUtilizationLogic) {
  				if (spaceRemainingAfterAddingFirst == spaceRemainingAfterAddingSecond) {
  					return 0;
  				} else if (spaceRemainingAfterAddingFirst < spaceRemainingAfterAddingSecond) {
  					return -1;
  				} else  {
  					return 1;
  				}
  			} else {
  				// In ratio mode, the remaining space is divided by total pool space. Example: for
  				// size 10, a pool with 50 free out of 100 gives 0.4, and a pool with 30 free out
  				// of 40 gives 0.5, so the first pool sorts earlier. A pool with zero total space
  				// yields an infinite or NaN ratio.
  				if ((spaceRemainingAfterAddingFirst/first.getTotalSpace()) == (spaceRemainingAfterAddingSecond/second.getTotalSpace())) {
  					return 0;
  				} else if ((spaceRemainingAfterAddingFirst/first.getTotalSpace()) < (spaceRemainingAfterAddingSecond/second.getTotalSpace())) {
  					return -1;
  				} else  {
  					return 1;
  				}
  			}
		}
	}
}
