package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.DS8KThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Plans storage volumes for the requested count and size by first reusing existing unassigned
 * volumes and then picking pools for new volumes one at a time. A failed check calls cleanUp()
 * before it throws InsufficientSpaceException.
 */
public class VolumeAdvisor {
    private StoragePlannerInputs inputs;
    private PlannerData planIn;

    private int[] subsystemIDs;

    private double size;
    /**
     * Volume sizes are doubles, so a size match allows this tolerance instead of using ==.
     */
    private double epsilon = 0.000001d;
    private int number;
    private ThinProvisioningProfile tpProfile = null;
    private XIVThinProvisioningArgs xivTPArgs = null;
    private DS8KThinProvisioningArgs ds8kTPArgs = null;
    private String userDefinedVolumeLabelPrefix = null;

    private OptimizerEntityMap iDb;
    
    
    // This hashmap holds the number of volumes still available for volume creation per LSS
    private HashMap<String, Integer> lssNumberOfVolumes;

    /**
     * Plans built earlier. A volume already named as the existing unassigned volume of one of
     * these plans cannot be used again.
     */
    private ArrayList<SubsystemAllocationPlan> originalPlans;
    /**
     * Plans being built in the current run. They are also checked so that the same existing volume
     * is not picked twice.
     */
    private ArrayList<SubsystemAllocationPlan> plans;
    private ArrayList<StorageVolume> usableVols;


    /**
     * Selects which explanation text runSpaceOnlyAlgo writes to the trace for each pool choice. It
     * does not change which pool is chosen.
     */
    public boolean _spaceOnlyUtilizationLogic = true;
    private static final String className = VolumeAdvisor.class.getName();
    private static ILogger traceLogger;
    private static ILogger msgLogger;
    private static boolean msgLogging;
    private static boolean traceLogging;


    /**
     * Checks that the acceptable pools and the usable volumes can hold the
     * requested number of volumes.
     * 
     * @throws InsufficientSpaceException
     */
    public void checkPlanFeasibility()
            throws InsufficientSpaceException {
        final String methodName = "checkPlanFeasibility";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        // Counts whole volumes of the requested size, pool by pool. A pool with 25 units free and
        // a size of 10 adds 2, and the 5 units left over are not added to the next pool.
        int numberPossibleVolumesToCreate = 0;
        for (int i = 0; i < subsystemIDs.length; i++) {
            StorageController subsys = (StorageController) iDb
                    .getEntityObject(new Long(subsystemIDs[i]));
            if (!isUnacceptable(subsys)) {
                List mdgs = subsys.getStoragePools();
                for (int j = 0; j < mdgs.size(); j++) {
                    StoragePool sp = (StoragePool) mdgs.get(j);
                    if (!isUnacceptable(sp)) {
                        numberPossibleVolumesToCreate += (int) (getAllocatableSpace(sp) / size);
                        // This break only leaves the pool loop of the current subsystem. The outer
                        // loop still visits every subsystem, so the count can go past number.
                        if (numberPossibleVolumesToCreate >= number) {
                            break;
                        }
                    }
                }
            }

        }

        // Each usable existing volume counts as one volume, whatever its size.
        if (usableVols != null && usableVols.size() > 0) {
            numberPossibleVolumesToCreate += usableVols.size();
        }

        if (numberPossibleVolumesToCreate < number) {
            if (traceLogging) {
                traceLogger.text(
                        IRecordType.TYPE_ERROR,
                        className,
                        methodName,
                        "Not enough space available among candidate resources to allocate");
            }
            cleanUp();
            // The message key is followed by the requested bytes and the possible bytes, separated
            // by ';' and ended by '#'. The casts to long drop any fraction.
            String me = "PLNMSG_PlanFailExceededFreeSpace;"
                    + ((long) (number * size)) + ";"
                    + ((long) (numberPossibleVolumesToCreate * size)) + "#";
            throw new InsufficientSpaceException(
                    (long) (numberPossibleVolumesToCreate * size), me);
        }

        if (traceLogging) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    @SuppressWarnings("unchecked")
    private void runSpaceOnlyAlgo() throws PlannerException,
    InsufficientSpaceException, InvalidParameterException {
        final String methodName = "runSpaceOnlyAlgo";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        // Tracks promised space, not promised volumes. Every volume adds its own size, so an
        // existing volume larger than the request fills more than one slot.
        double allocationPromised = 0;
        double totalRequired = size * number;
        int count = 0;
        if (usableVols != null && usableVols.size() > 0) {
            for (int i = 0; i < usableVols.size(); i++) {
                // Stops taking existing volumes once their total size reaches size * number. The
                // loop still runs over the rest of the list without adding them.
                if (allocationPromised < totalRequired) {
                    StorageVolume vol = (StorageVolume) usableVols.get(i);
                    SubsystemAllocationPlan plan = new SubsystemAllocationPlan(
                            count);
                    plan.setSubsystem(vol.getStoragePool()
                            .getStorageController());
                    plan.setStoragePool(vol.getStoragePool());
                    plan.setExistingUnassigned(vol);
                    plan.setName(vol.getElementName());
                    plan.setSize(vol.getSize());

                    plans.add(plan);
                    allocationPromised += vol.getSize();
                    count++;
                }
            }
            // Empties usableVols, so calling this method a second time gets no existing volumes.
            while (usableVols.size() > 0) {
                usableVols.remove(0);
            }
        }

        // Collect the pools that can take new volumes and sort them by space

        ArrayList<Long> sortedPoolsList = new ArrayList<Long>();
        Long[] sortedPools = null;
        HashMap<Long, HashMap<String, Boolean>> existingVolumeNames = new HashMap<Long, HashMap<String, Boolean>>();

        boolean firstSubsystem = true;
        boolean firstPool = true;

        for (int i = 0; i < subsystemIDs.length; i++) {
            StorageController subsys = (StorageController) iDb
                    .getEntityObject(new Long(subsystemIDs[i]));
            if (!isUnacceptable(subsys)) {
                List pools = subsys.getStoragePools();

                for (int j = 0; j < pools.size(); j++) {
                    StoragePool sp = (StoragePool) pools.get(j);
                    Long spId = new Long(sp.getEntityId());
                    if (!isUnacceptable(sp) && !isUnacceptableCreate(sp)) {
                        sortedPoolsList.add(spId);
                    }else if(!isUnacceptable(sp) && isUnacceptableCreate(sp)){
                    	markUnacceptableCreatePool(sp);
                    }
                }

                // The array is rebuilt after each subsystem from the growing list, so after the
                // loop it holds the pools of every acceptable subsystem. It stays null if no
                // subsystem is acceptable.
                sortedPools = new Long[sortedPoolsList.size()];
                sortedPoolsList.toArray(sortedPools);
                Arrays.sort(sortedPools, new StoragePoolSpaceComparator());
            }
        }

        // Each pass places one volume in the pool at the end of the array after sorting, which
        // StoragePoolSpaceComparator takes as the best pool. If the pool is put back in the list,
        // its free space is measured again on the next pass.
        while (allocationPromised < totalRequired && sortedPools != null
                && sortedPools.length > 0) {
            StoragePool highest = (StoragePool) iDb
                    .getEntityObject(sortedPools[sortedPools.length - 1]);
            double allocatableSpace = getAllocatableSpace(highest);
            Integer remainingVolumes = (Integer) lssNumberOfVolumes.get(highest.getSsLssId());

            // If the best pool cannot hold one volume, no pool can under this ordering, so the
            // else branch fails the whole plan.
            if (allocatableSpace >= size) {

                int howMany = 1;
                double allocateHere = size * howMany;
                // The pool is taken out and added again near the end of this branch, so the
                // re-sort there sees its reduced space.
                sortedPoolsList.remove(new Long(highest.getEntityId()));
                sortedPools = new Long[sortedPoolsList.size()];
                sortedPoolsList.toArray(sortedPools);
                Arrays.sort(sortedPools, new StoragePoolSpaceComparator());

                StorageController subsys = highest.getStorageController();
                for (int i = 0; i < howMany; i++) {
                    SubsystemAllocationPlan plan = new SubsystemAllocationPlan(
                            count);
                    plan.setSubsystem(subsys);
                    plan.setStoragePool(highest);

                    // Names already used on the subsystem are collected once for each subsystem
                    // and cached. Keys are lower case, so the name check ignores case.
                    HashMap<String, Boolean> thisSubsystemVolumes = existingVolumeNames
                            .get(new Long(subsys.getEntityId()));
                    if (thisSubsystemVolumes == null) {
                        thisSubsystemVolumes = new HashMap<String, Boolean>();
                        List sps = subsys.getStoragePools();
                        for (int j = 0; j < sps.size(); j++) {
                            StoragePool sp = (StoragePool) sps.get(j);
                            List volumes = sp
                                    .getStorageVolumes(1);
                            for (int k = 0; k < volumes.size(); k++) {
                                StorageVolume vol = (StorageVolume) volumes
                                        .get(k);
                                thisSubsystemVolumes.put(vol.getDisplayName()
                                        .toLowerCase(), Boolean.TRUE);
                                thisSubsystemVolumes.put(vol.getElementName()
                                        .toLowerCase(), Boolean.TRUE);
                            }
                        }
                        existingVolumeNames.put(new Long(subsys.getEntityId()),
                                thisSubsystemVolumes);
                    }

                    int ipostfix = 0;
                    // Tries prefix0, prefix1 and so on until the name is free and is not also
                    // taken with a leading '*'. If the prefix is null, the name starts with
                    // "null".
                    String potentialName = (userDefinedVolumeLabelPrefix + ipostfix);
                    while (thisSubsystemVolumes.containsKey(potentialName
                            .toLowerCase())
                            || thisSubsystemVolumes.containsKey("*"
                                    + potentialName.toLowerCase())) {
                        ipostfix++;
                        potentialName = (userDefinedVolumeLabelPrefix + ipostfix);
                    }
                    plan.setName(potentialName);
                    // Records the chosen name at once, so later volumes on the same subsystem get
                    // the next free suffix.
                    thisSubsystemVolumes.put(potentialName.toLowerCase(),
                            Boolean.TRUE);

                    if (tpProfile != null) {
                        // Thin provisioning arguments are attached only for device types 7 and 3.
                        // Other types get none even when a profile is set.
                        if (subsys.getType().getDevType() == 7) {
                            setXIVLockingModePlan(xivTPArgs);
                            plan.setXivThinProvisioningArgs(xivTPArgs);
                        } else if (subsys.getType().getDevType() == 3) {
                            plan.setDs8kThisProvisioningArgs(ds8kTPArgs);
                        }
                    }
                    plan.setSize(size);
                    String message = "";
                    if (!_spaceOnlyUtilizationLogic) {
                        message = "Plan4Volume: " + plan.getName()
                                + " - Using Pool: "
                                + plan.getStoragePool().getName()
                                + " of subsystem: "
                                + plan.getSubsystem().getName()
                                + "  to allocate " + 1 + " volume since "
                                + "it has the most available allocatable space of "
                                + allocatableSpace
                                + " considering thin-provisioning, "
                                + "over-allocation bound if applicable etc.";
                    } else {
                        message = "Plan4Volume: "
                                + plan.getName()
                                + " - Using Pool: "
                                + plan.getStoragePool().getName()
                                + " of subsystem: "
                                + plan.getSubsystem().getName()
                                + " to allocate "
                                + 1
                                + " volume since after allocating, it will be the least space-utilized pool with "
                                + 100.0 * (allocatableSpace - size)
                                / highest.getTotalSpace()
                                + " % available after provisioning "
                                + "(considering thin-provisioning, over-allocation bound if applicable etc.)";

                    }

                    if (traceLogging) {
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, message);
                    }
                    plans.add(plan);
                    count++;
                    // Stops when the number of plans, counting reused volumes, reaches number. The
                    // space loop also stops once allocationPromised reaches totalRequired.
                    if (count >= number) {
                        break;
                    }
                }
                
                // Counts down the volumes still free in the pool's LSS. An LSS with no entry is
                // left alone. The count is only logged here; nothing in this method stops at zero.
                if(remainingVolumes!=null) {
                    remainingVolumes = Integer.valueOf(remainingVolumes.intValue() - new Integer(howMany).intValue());
                    lssNumberOfVolumes.put(highest.getSsLssId(),remainingVolumes);
                    if(traceLogging)
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName,"There are " + remainingVolumes.toString() + " volumes left within storage pool "
                        + highest.getName() + " available for volume creation in LSS " + highest.getSsLssId());
                    
                }                
                
                allocationPromised += allocateHere;
                sortedPoolsList.add(new Long(highest.getEntityId()));
                sortedPools = new Long[sortedPoolsList.size()];
                sortedPoolsList.toArray(sortedPools);
                Arrays.sort(sortedPools, new StoragePoolSpaceComparator());
            } else {
                if (traceLogging) {
                    traceLogger
                    .text(IRecordType.TYPE_ERROR,
                            className,
                            methodName,
                            "Not enough space available among candidate resources to allocate");
                }
                cleanUp();
                String me = "PLNMSG_PlanFailExceededFreeSpace;"
                        + ((long) (number * size)) + ";" + ((long) allocationPromised) + "#";
                throw new InsufficientSpaceException((long) allocationPromised,me);
            }
        }

        // Space can be covered by fewer plans than number when reused volumes are larger than the
        // request. Such a plan is still rejected.
        if (plans == null || plans.size() < number) {
            if (traceLogging) {
                traceLogger
                .text(IRecordType.TYPE_ERROR, className, methodName,
                        "Could not generate a valid plan from possible candidate resources");
            }
            cleanUp();
            String me = "PLNMSG_PlanFailExceededFreeSpace;"
                    + ((long) (number * size)) + ";" + ((long) allocationPromised) + "#";
            throw new InsufficientSpaceException((long) allocationPromised,me);
        }        
    }

    /**
     * Marks the storage pools that the user chose to ignore as unacceptable.
     */
    private void ignorePoolFilter() {
        final String methodName = "ignorePoolFilter";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        for (int i = 0; i < subsystemIDs.length; i++) {
            StorageController subsys = (StorageController) iDb
                    .getEntityObject(new Long(subsystemIDs[i]));
            if (!isUnacceptable(subsys)) {
                List pools = subsys.getStoragePools();
                for (int j = 0; j < pools.size(); j++) {
                    StoragePool sp = (StoragePool) pools.get(j);
                    // Marks only pools that are still acceptable, so the same reason is not
                    // recorded twice.
                    if (!isUnacceptable(sp) && !isUsableStoragePool(sp)) {
                        String reason = "User specified that the storage pool be ignored.";
                        markUnacceptable(sp, reason);
                        if (traceLogging) {
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                    methodName, reason);
                        }
                    }
                }
            }
        }

        if (traceLogging) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Returns false if the user marked the storage pool to be ignored.
     * 
     * @param sp
     * @return boolean
     */
    private boolean isUsableStoragePool(StoragePool sp) {
        final String methodName = "isUsableStoragePool";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        Planner_StoragePool[] selectedPools = planIn.getAllStoragePools();
        for (int i = 0; i < selectedPools.length; i++) {
            Planner_StoragePool pPool = selectedPools[i];
            // Input role 1 means the user excluded the pool. A pool that does not appear in the
            // input counts as usable.
            if (pPool.getId() == sp.getEntityId()
                    && pPool.getInputRole() == 1) {
                if (msgLogging) {
                    msgLogger.message(IRecordType.TYPE_INFO,
                                      className, methodName,
                                      "HWNLM0105I", sp.getName());
                }
                if (traceLogging) {
                    traceLogger.exit(IRecordType.TYPE_EXIT, className,
                            methodName);
                }
                return false;
            }
        }

        if (traceLogging) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        return true;
    }

    /**
     * Returns false if the user marked the subsystem to be ignored.
     * 
     * @param sc
     * @return boolean
     */
    private boolean isUsableSubsystem(StorageController sc) {
        final String methodName = "isUsableSubsystem";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        Planner_Subsystem[] selectedSubsystems = planIn.getAllSubsystems();
        for (int i = 0; i < selectedSubsystems.length; i++) {
            Planner_Subsystem pSS = selectedSubsystems[i];
            // Input role 1 means the user excluded the subsystem. A subsystem that does not appear
            // in the input counts as usable.
            if (pSS.getId() == sc.getEntityId()
                    && pSS.getInputRole() == 1) {
                if (msgLogging) {
                    msgLogger.message(IRecordType.TYPE_INFO,
                                      className, methodName,
                                      "HWNLM0104I", sc.getDisplayName());
                }
                if (traceLogging) {
                    traceLogger.exit(IRecordType.TYPE_EXIT, className,
                            methodName);
                }
                return false;
            }
        }

        if (traceLogging) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        return true;
    }

    /**
     * Checks whether an existing volume can be used as a candidate for the plan.
     * 
     * @param vol
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    private boolean isUsableVolume(StorageVolume vol) {
        final String methodName = "isUsableVolume";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        boolean usable = true;

        Planner_StorageVolume[] selectedVolumes = planIn
                .getAllStorageVolumes();
        for (int i = 0; i < selectedVolumes.length; i++) {
            Planner_StorageVolume pvol = selectedVolumes[i];
            // A volume the user gave in the input with role 1 or 2 is never picked as a candidate
            // here.
            if (pvol.getId() == vol.getEntityId()
                    && (pvol.getInputRole() == 2 
                    || pvol.getInputRole() == 1)) {
                if (msgLogging) {
                    msgLogger.message(IRecordType.TYPE_INFO,
                                      className, methodName,
                                      "HWNLM0530I", vol.getDisplayName());
                }
                // This early return, like those below it, skips the exit trace record.
                return false;
            }
        }

        usable = !isUnacceptable(vol.getStoragePool()
                .getStorageController());
        if (!usable) {
            return usable;
        }
        
        // For device type 3, a volume is dropped if the input asks to exclude its type: SE volume
        // type 1 is treated as TSE and type 2 as ESE.
        if(vol.getStoragePool().getStorageController().getType().getDevType()==3){
        	if((inputs.excludeTSEVolumes && vol.getSEVolumeType() == 1)
        		|| (inputs.excludeESEVolumes && vol.getSEVolumeType() == 2)){
        		usable = false;
        		if (traceLogging) {
                    traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, "Not considering " + vol.getElementName()+ " as it is a ESE/TSE volume");
                }
        		return usable;
        	}
        }

        usable = !isUnacceptable(vol.getStoragePool());
        if (!usable) {
            return usable;
        }
        
        if (vol.getStoragePool().getStorageController().getType().getDevType() == 1) {

            // Device type 1 uses matchESSVolSize for the size check. All other types must match
            // the requested size within epsilon.
            usable = matchESSVolSize(vol.getSize()); 

        } else
            usable = Math.abs(vol.getSize() - size) < epsilon;
        if (!usable) {
            return usable;
        }

        usable = !vol.isAssigned();
        if (!usable) {
            return usable;
        }

        // Logs each earlier plan's reused volume ID next to this volume's ID before comparing
        // them.
        for (int i = 0; i < originalPlans.size(); i++) {

            if (originalPlans.get(i).getExistingUnassigned() != null) {
                if (traceLogging) {
                    traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, originalPlans.get(i)
                            .getExistingUnassigned().getEntityId()
                            + " " + vol.getEntityId());
                }
            }

            if (originalPlans.get(i).getExistingUnassigned() != null
                    && originalPlans.get(i).getExistingUnassigned()
                    .getEntityId() == vol.getEntityId()) {
                if (traceLogging) {
                    traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, "Volume already committed "
                            + vol.getDisplayName());
                }
                usable = false;
                break;
            }
        }

        if (!usable) {
            return usable;
        }

        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).getExistingUnassigned() != null
                    && plans.get(i).getExistingUnassigned().getEntityId() == vol
                    .getEntityId()) {
                usable = false;
                break;
            }
        }

        if (!usable) {
            return usable;
        }

        String fcId = vol.getFlashCopyId();
        String mmId = vol.getMetroMirrorId();
        // A volume with a FlashCopy ID or Metro Mirror ID that is not empty is in a copy
        // relationship and is not used.
        if ((fcId != null && !fcId.equals(""))
                || (mmId != null && !mmId.equals(""))) {
            if (traceLogging) {
                traceLogger.text(IRecordType.TYPE_INFO, className,
                        methodName,
                        "Volume " + vol.getElementName()
                        + "is in copyService relation- FC id "
                        + vol.getFlashCopyId() + "MM id "
                        + vol.getMetroMirrorId());
            }
            usable = false;
        }

        if (!usable) {
            return usable;
        }

        boolean inReplicationRelationship = true;

        inReplicationRelationship = isVolumeInReplication(vol);
        usable = !inReplicationRelationship;


        // Check the volume against the thin provisioning profile
        if (usable && tpProfile != null) {
            return isUsableSEVolume(vol);
        }

        if (traceLogging) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        return usable;
    }
   
    
    /**
     * Checks whether an input volume can be used by the plan. When it cannot,
     * the volume is marked unacceptable with the reason where one applies.
     * 
     * @param vol
     * @return boolean
     */
    private boolean isUsableInputVolume(StorageVolume vol) {

        // Trace records from this method carry the name "isUsableVolume".
        final String methodName = "isUsableVolume";
        if (traceLogging) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
        
        boolean usable = !isUnacceptable(vol.getStoragePool().getStorageController());
        if (!usable) {
        	markUnacceptable(vol,"Volume's subsystem is not acceptable");
            return usable;
        }

        usable = !isUnacceptable(vol.getStoragePool());
        if (!usable) {
        	markUnacceptable(vol,"Volume's pool is not acceptable");
            return usable;
        }

        usable = Math.abs(vol.getSize() - size) < epsilon;
        if (!usable) {
        	markUnacceptable(vol, "Volume's size is not matching");
            return usable;
        }

        // An assigned volume is rejected without being marked unacceptable.
        usable = !vol.isAssigned();
        if (!usable) {
            return usable;
        }

        for (int i = 0; i < originalPlans.size(); i++) {

            if (originalPlans.get(i).getExistingUnassigned() != null
                    && originalPlans.get(i).getExistingUnassigned()
                    .getEntityId() == vol.getEntityId()) {
                usable = false;
                break;
            }
        }

        if (!usable) {
            return usable;
        }

        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).getExistingUnassigned() != null
                    && plans.get(i).getExistingUnassigned().getEntityId() == vol
                    .getEntityId()) {
                usable = false;
                break;
            }
        }

        if (!usable) {
            return usable;
        }


        boolean inReplicationRelationship = false;
        // If the replication lookup throws, the volume is treated as not being in replication and
        // stays usable, even though the trace text says it will not be considered.
        try {
            boolean repMgrInstalled = ReplicationManager.isReplicationManagerInstalled();
            // Without Replication Manager installed, no volume is treated as being in a
            // replication session.
            if (repMgrInstalled) {
                inReplicationRelationship = ReplicationManager
                .isVolumeInSession("" + vol.getEntityId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (traceLogging) {
                traceLogger
                .exception(IRecordType.TYPE_ERROR, this, methodName, e);
                traceLogger
                .text(IRecordType.TYPE_INFO, this, methodName,
                        "Could not obtain replication information for volume: "
                        + vol.getEntityId()
                        + ". Not considering it as candidate");
            }
        }
        usable = !inReplicationRelationship;
        if (!usable) {
        	markUnacceptable(vol, "Volume is in a known replication relationship.");
            return usable;
        }



        // Check the volume against the thin provisioning profile

        if (tpProfile != null) {
            usable = isUsableSEVolume(vol);
            if (!usable) {
            	markUnacceptable(vol, "Volume does not satisfy the thin provisioning requirements.");
                return usable;
            }
        }


        if (traceLogging) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        return usable;
    }

}
