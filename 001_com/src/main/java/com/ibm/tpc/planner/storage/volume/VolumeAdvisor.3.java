package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorPerformance;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.api.PlannerException;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolumeAdvisor {

    private StoragePlannerInputs inputs;

    private int[] subsystemIDs;

    private double size; // in MB

    private int number;

    private OptimizerEntityMap iDb;
    
    private HashMap<Long, Boolean> unacceptableSubsystems;

    private ArrayList<StorageVolume> usableVols;
    
    private static final String className = VolumeAdvisor.class.getName();

    private static ILogger traceLogger;

    private static ILogger msgLogger;

    private static boolean msgLogging;

    private static boolean traceLogging;

    private boolean volumeSizeAdjusted = false;
    
    /**
     * Marks subsystems as unacceptable when the user excluded them or when they lack performance
     * data for the chosen interval; throws when no subsystem was rejected before the performance
     * check and every one is rejected after it.
     */
    private void subsystemFilter() throws PlannerException {

        final String methodName = "subsystemFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        // Looks up each requested subsystem by id; the cast expects every id to map to a
        // controller.
        for (int i = 0; i < subsystemIDs.length; i++) {
            StorageController sc = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if (!isUsableSubsystem(sc)) {
                String reason = "User specified that the subsystem be ignored.";
                markUnacceptable(sc, reason);
                if (traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);

            }
        }

        // check there is recent enough performance data

        // In the perfProfile 6, there are no inputs specified and it is
        // assumed that there is sufficient
        // performance data as default.
        if ((inputs.perfProfileName).equals("PERF_PROF6_NAME"))
            return;

        // This is reached only for profiles other than 6, so the inner profile check is always
        // true here.
        try {

            boolean existsPerformanceDataForTimeInterval = true;

            // Fail when no subsystem was unacceptable before this check
            // and every subsystem is unacceptable after it
            int unacceptableSubsystemsBefore = unacceptableSubsystems.size();

            // An optimization -- Skip subsystem level performance data retrieval if the performance profile is 6
            if (!(inputs.perfProfileName).equals("PERF_PROF6_NAME")) {
                OptimizerCollectorPerformance perfData = new OptimizerCollectorPerformance(iDb, null);
                for (int i = 0; i < subsystemIDs.length; i++) {

                    StorageController sc = (StorageController) iDb
                            .getEntityObject((new Long(subsystemIDs[i])));

                    if (!isUnacceptable(sc)) {
                        // Devices of type 0 are not candidates for planning
                        if (sc.getStorageControllerType().getDevType() == 0) {
                            String reason = "Invalid candidate device for performance data for Planner";
                            markUnacceptable(sc, reason);

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);

                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO,
                                        className, methodName,
                                        "HWNLM0517I",
                                        sc.getDisplayName());

                            continue;
                        }
                        // Check if the valid candidate device has daily
                        // performance data for the specified time interval
                        existsPerformanceDataForTimeInterval = perfData.isExistsPerformanceDataForPerformanceTimeInterval(sc,
                                inputs.startTimeForPerfAnalysis,
                                inputs.endTimeForPerfAnalysis,   
                                (short) 3);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO,
                                    className, methodName,
                                    "Daily Performance data available for " + sc.getDisplayName() + "? " + existsPerformanceDataForTimeInterval);


                        // A subsystem without data for the interval is dropped, but its pools stay
                        // untouched in this method.
                        if (!existsPerformanceDataForTimeInterval) {

                            String reason = sc.getDisplayName()
                                    + " does not have performance data for the specified time interval.";

                            markUnacceptable(sc, reason);

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);

                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO,
                                        className, methodName,
                                        "HWNLM0529I",
                                        sc.getDisplayName());
                        }

                    }

                }

                // The map is keyed per entity, so this count covers both subsystems and pools
                // marked so far.
                int unacceptableSubsystemsAfter = unacceptableSubsystems.size();

                // Fails only when the performance check alone emptied the candidate set; if
                // earlier steps had already rejected some subsystems, the plan goes on even when
                // none remain.
                if (unacceptableSubsystemsBefore == 0 && unacceptableSubsystemsAfter == subsystemIDs.length) 
                {
                    throw new PlannerException(
                            "PLNMSG_PlanFailNoPerfData", null, null);
                }
            }
        } catch (TPCRemoteException e) {

            if (traceLogging)
                traceLogger.exception(IRecordType.TYPE_ERROR, className,
                        methodName, e);
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Marks pools whose allocatable space is below the requested size in MB; pools that already
     * hold a usable volume are kept whatever their free space.
     */
    private void notEnoughSpaceFilter() {
        final String methodName = "notEnoughSpaceFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        for (int i = 0; i < subsystemIDs.length; i++) {

            StorageController subsys = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if (!isUnacceptable(subsys)) {

                List pools = subsys.getStoragePools();
                for (int j = 0; j < pools.size(); j++) {

                    StoragePool sp = (StoragePool) pools.get(j);
                    if (!isUnacceptable(sp)) {

                        
                        boolean poolAcceptable = false;
                        
                        // A pool that already holds a usable volume is kept
                        if (usableVols != null) {
                        
                            for (int k = 0; k < usableVols.size(); k++) {
                                
                                // Pools are matched by entity id, so a usable volume keeps its own
                                // pool in play even when that pool is full.
                                if (usableVols.get(k).getStoragePool().getEntityId() == sp.getEntityId()) {
                                    
                                    poolAcceptable = true;
                                    
                                    break;
                                }
                            }
                            
                            // Skip the space check for such a pool
                            if (poolAcceptable) {
                                
                                continue;
                            }
                        }


                        // Compares in MB, so it relies on size being in MB as noted at its field.
                        if (getAllocatableSpace(sp) < size) {

                            String reason = "Not considering Pool:"
                                    + sp.getName()
                                    + " of SS:"
                                    + sp.getStorageController().getName()
                                    + " since it does not have "
                                    + "enough allocatable space.";

                            markUnacceptable(sp, reason);
                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);

                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO,
                                        className, methodName,
                                        "HWNLM0518I",
                                        sp.getName(), sp
                                                .getStorageController()
                                                .getDisplayName());

                            continue;
                        }
                    }
                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }
    
    private String getCodeLevel(StorageController subsys) {

        final String methodName = "getCodeLevel";

        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        String codeLevel = null;

        return codeLevel;

    }  

    /**
     * Marks pools that report themselves offline so no volume is placed on them.
     */
    private void offlinePoolsFilter() {

        final String methodName = "offlinePoolsFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        for (int i = 0; i < subsystemIDs.length; i++) {

            StorageController subsys = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if (!isUnacceptable(subsys)) {

                List pools = subsys.getStoragePools();
                for (int j = 0; j < pools.size(); j++) {

                    StoragePool sp = (StoragePool) pools.get(j);
                    if (!isUnacceptable(sp)) {

                        boolean poolOnline = sp.isOnline();

                        if (!poolOnline) {
                            String reason = "Pool is not online";
                            markUnacceptable(sp, reason);

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);
                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO,
                                        className, methodName,
                                        "HWNLM0519I",
                                        sp.getName(), sp
                                                .getStorageController()
                                                .getDisplayName());
                            continue;
                        }

                    }
                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Keeps only fixed-block pools; any other format is marked unacceptable.
     */
    private void poolFormatFilter() {

        final String methodName = "poolFormatFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        for (int i = 0; i < subsystemIDs.length; i++) {

            StorageController subsys = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if (!isUnacceptable(subsys)) {

                List pools = subsys.getStoragePools();

                for (int j = 0; j < pools.size(); j++) {

                    StoragePool sp = (StoragePool) pools.get(j);

                    if ((!isUnacceptable(sp))) {

                        if (sp.getFormat() != StoragePool.POOL_FORMAT_FB) {

                            String reason = "Pool is not FB";
                            markUnacceptable(sp, reason);

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);
                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO,
                                        className, methodName,
                                        "HWNLM0520I",
                                        sp.getName(), sp
                                                .getStorageController()
                                                .getDisplayName());
                        }
                    }
                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * When SSDs are excluded, keeps only type 0 pools; otherwise keeps only type 1 pools. Mixed
     * pools (type 2) are rejected in both cases.
     */
    private void solidStateFilter() {

        final String methodName = "solidStateFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        for (int i = 0; i < subsystemIDs.length; i++) {

            StorageController subsys = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if (!isUnacceptable(subsys)) {

                List pools = subsys.getStoragePools();
                for (int j = 0; j < pools.size(); j++) {

                    StoragePool sp = (StoragePool) pools.get(j);
                    if (!isUnacceptable(sp)) {

                        // 0 = non-SSD pool, 1 = SSD pool, 2 = mixed pool
                        short sPoolDiskType = sp.getPoolDiskType();

                        // The two branches select opposite pool kinds, so exactly one kind besides
                        // mixed survives.
                        if (inputs.excludeSolidStateDisks) {
                            if (sPoolDiskType != 0) {
                                String reason = "Pool is SSD pool";
                                if (sPoolDiskType == 2) {
                                    reason = "Pool is mixed pool (Easy Tier)";
                                }
                                markUnacceptable(sp, reason);

                                if (traceLogging)
                                    traceLogger.text(IRecordType.TYPE_INFO,
                                            className, methodName, reason);
                                if (msgLogging)
                                    if (sPoolDiskType == 1) {
                                        msgLogger.message(
                                                IRecordType.TYPE_INFO,
                                                className, methodName,
                                                "HWNLM0521I",
                                                sp.getName(), sp
                                                        .getStorageController()
                                                        .getDisplayName());
                                    } else if (sPoolDiskType == 2) {
                                        msgLogger.message(
                                                IRecordType.TYPE_INFO,
                                                className, methodName,
                                                "HWNLM819I",
                                                sp.getName(), sp
                                                        .getStorageController()
                                                        .getDisplayName());
                                    }
                            }
                        } else {
                            if (sPoolDiskType != 1) {
                                String reason = "Pool is non-SSD pool";
                                if (sPoolDiskType == 2) {
                                    reason = "Pool is mixed pool (Easy Tier)";
                                }
                                markUnacceptable(sp, reason);

                                if (traceLogging)
                                    traceLogger.text(IRecordType.TYPE_INFO,
                                            className, methodName, reason);
                                if (msgLogging)
                                    if (sPoolDiskType == 0) {
                                        msgLogger.message(
                                                IRecordType.TYPE_INFO,
                                                className, methodName,
                                                "HWNLM0522I",
                                                sp.getName(), sp
                                                        .getStorageController()
                                                        .getDisplayName());
                                    } else if (sPoolDiskType == 2) {
                                        msgLogger.message(
                                                IRecordType.TYPE_INFO,
                                                className, methodName,
                                                "HWNLM819I",
                                                sp.getName(), sp
                                                        .getStorageController()
                                                        .getDisplayName());
                                    }

                            }
                        }
                    }
                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Keeps only pools whose encryption group id equals the selected group; a pool with no id
     * never matches.
     */
    private void encryptionGroupFilter() {

        final String methodName = "encryptionGroupFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        // Nothing to filter when no encryption group was selected
        if (inputs.encryptionGroup == null || inputs.encryptionGroup.trim().equals("")
                || inputs.encryptionGroup.equals("<none selected>")) {
        	// An unset group means no encryption restriction, so every pool stays a candidate for
        	// this filter.
        	return;
        }

        for (int i = 0; i < subsystemIDs.length; i++) {

            StorageController subsys = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if (!isUnacceptable(subsys)) {

                List pools = subsys.getStoragePools();
                for (int j = 0; j < pools.size(); j++) {

                    StoragePool sp = (StoragePool) pools.get(j);
                    if (!isUnacceptable(sp)) {

                        String sEncryptionGroupId = sp.getEncryptionGroupId();

                        // find pools with matching encryption group ids
                        if (sEncryptionGroupId == null || !inputs.encryptionGroup.equals(sEncryptionGroupId)) {
                            String reason = "Pool encryptionGrpId not matching with input "
                                    + inputs.encryptionGroup;
                            markUnacceptable(sp, reason);

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);
                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO,
                                        className, methodName,
                                        "HWNLM0523I",
                                        sp.getName(), sp
                                                .getStorageController()
                                                .getDisplayName());
                        }
                    }
                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }
    
    /**
     * Checks the requested volume size against each pool's supported range, may snap or round the
     * shared size field, and throws when every subsystem ends up with no acceptable pool.
     */
    private void sizeFilter() throws PlannerException {

        final String methodName = "sizeFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        int unAcceptableSubsystems = 0;
        // find abosolute minimum size accross pools which is > 0
        double absoluteMin = (double) 1000 * 1000 * 1000 * 1000;
        double absoluteMax = 0;
        // iterate thru pools and remove those where the required capacity is
        // greater than the allowed max or less than the minimum
        for (int i = 0; i < subsystemIDs.length; i++) {

            StorageController subsys = (StorageController) iDb
                    .getEntityObject((new Long(subsystemIDs[i])));

            if ((!isUnacceptable(subsys))) {
                List pools = subsys.getStoragePools();
                int unAcceptablePools = 0;

                for (int j = 0; j < pools.size(); j++) {
                    StoragePool sp = (StoragePool) pools.get(j);

                    if ((sp != null) && (!isUnacceptable(sp))) {

                        String poolDMID = ExternalKeyConverter.frameKeyStoragePool(
                                sp.getTpcInstanceId(), sp
                                        .getStorageController().getName(),
                                sp.getStorageController().getNameFormat());

                        // get the ranges of capacity for the pool - what is
                        // allowed and what the array wants
                        long[] byteRange = getDefaultSupportedVolumeSizeRange(poolDMID);

                        // Index 0 is the minimum, 1 the maximum and 2 the allocation divisor, all
                        // in bytes.
                        long minSize = byteRange[0];
                        long maxSize = byteRange[1];
                        long divisor = byteRange[2];
                        if (traceLogging) {
                            String info = "Allowed Min size = " + minSize
                                    + " (bytes)." + " Max size = " + maxSize
                                    + "(bytes)." + " Divisor = " + divisor
                                    + "(bytes)." + " for pool " + poolDMID
                                    + ".";
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                    methodName, info);
                        }
                        // Check to ensure that we got valid sizeMb
                        if (minSize < 0 || maxSize < 0) {
                            String reason = "Unable to get size range for pool "
                                    + poolDMID + ".";
                            markUnacceptableCreate(sp, reason);

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);

                            continue;
                        }

                        // always check against the pool you need to calculate
                        // the absolute min and max size
                        // so that error is meaningful if it needs to be thrown
                        double minSizeMB = minSize / (double) 1048576;
                        double maxSizeMB = maxSize / (double) 1048576;

                        // For device type 7, snap the size to the min or max
                        // size when it is within 0.2 percent of it
                        if (subsys.getType().getDevType() == 7) {
                            // The snap divides by size, so a requested size of zero gives a
                            // non-finite ratio and the snap is skipped; it also changes the shared
                            // size field, so later pools see the snapped value.
                            if (Math.abs(minSizeMB - size) / size < .002) {
                                size = minSizeMB;
                            }

                            if (Math.abs(maxSizeMB - size) / size < .002) {
                                size = maxSizeMB;
                            }
                        }

                        // Recomputed per pool because earlier pools may have snapped or rounded
                        // size; for example 100 MB gives 104857600 bytes.
                        double sizeInBytes = size * (double) 1024 * (double) 1024;

                        // Only positive minimums count, so a pool reporting 0 does not lower the
                        // figure shown in the error.
                        if (absoluteMin > minSizeMB && minSizeMB > 0) {
                            absoluteMin = minSizeMB;
                        }

                        absoluteMax = (absoluteMax < maxSizeMB) ? maxSizeMB
                                : absoluteMax;

                        // Only check if the requested size is within allowed
                        // bounds
                        if (sizeInBytes >= minSize && sizeInBytes <= maxSize) {
                            // Round the size up to the next multiple of the
                            // divisor
                            if (sizeInBytes % divisor != 0) {
                                // Number of whole divisor units in the requested size; for 100 MB
                                // and a divisor of 1073741824 bytes this is 0, so size becomes
                                // 1024 MB.
                                int multipleOfBytes = (int) (Math
                                        .floor((double) (size * 1024 * 1024)
                                                / divisor));

                                // Rounds up only when the floor falls short, so a size that is
                                // already a multiple is left alone; the new size applies to every
                                // later pool as well.
                                if (((double) multipleOfBytes * (double) divisor < (double) size * 1024 * 1024)) {
                                    size = (((double) multipleOfBytes + 1) * (double) divisor) / (double) 1048576;
                                    if (traceLogging) {
                                        traceLogger
                                                .text(IRecordType.TYPE_WARNING,
                                                        className,
                                                        methodName,
                                                        "Volume Planner has reset the size of each volume to be a multiple of "
                                                                + divisor
                                                                + " bytes."
                                                                + " New size (MB): "
                                                                + size);
                                    }
                                    
                                    // Keeps the byte figure in step with the rounded size so the
                                    // range checks below use it.
                                    sizeInBytes = (double) (size * 1024) * (double) 1024;

                                    // Records that the requested size was changed so the caller
                                    // can report the adjustment.
                                    volumeSizeAdjusted = true;
                                }
                            
                                // If the size is still not a multiple of divisor
                                if (sizeInBytes % divisor != 0) {
                                    // Counts this pool against its subsystem without marking it,
                                    // so it stays in the pool list for later steps.
                                    unAcceptablePools++;
                                    if (traceLogging) {
                                        traceLogger.text(IRecordType.TYPE_ERROR,
                                                className, methodName,
                                                "Unacceptable because size is not multiple of divisor");
                                    }
                                }
                            }
                        }

                        // The range checks run whether or not rounding happened, so a rounded size
                        // that now exceeds maxSize still marks the pool.
                        if (sizeInBytes < minSize) {
                            String reason = "Size too small " + size
                                    + " MB. Min should be " + minSizeMB
                                    + " MB for pool " + poolDMID + ".";
                            markUnacceptableCreate(sp, reason);
                            unAcceptablePools++;

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);

                            if (msgLogging)
                                msgLogger.message(
                                        IRecordType.TYPE_INFO,
                                        className,
                                        methodName,
                                        "HWNLM0553I",
                                        new Object[] { new Double(size),
                                                new Double(minSizeMB),
                                                poolDMID });
                        } else if (sizeInBytes > maxSize) {
                            String reason = "Size too big " + size
                                    + " MB. Max should be " + maxSizeMB
                                    + " MB for pool " + poolDMID + ".";
                            markUnacceptableCreate(sp, reason);
                            unAcceptablePools++;

                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,
                                        className, methodName, reason);

                            if (msgLogging)
                                msgLogger.message(
                                        IRecordType.TYPE_INFO,
                                        className,
                                        methodName,
                                        "HWNLM0554I",
                                        new Object[] { new Double(size),
                                                new Double(maxSizeMB),
                                                poolDMID });
                        }
                        if (traceLogging) {
                            String info = "Allowed Min size = " + minSizeMB
                                    + " (MBs)" + " Max size = " + maxSizeMB
                                    + " (MBs)" + " for pool " + poolDMID
                                    + ".";
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                    methodName, info);
                        }
                    }
                    else {
                        // Null or already rejected pools count as unacceptable, so a subsystem
                        // whose pools were all removed by earlier filters counts as failed here.
                        unAcceptablePools++;
                    }

                }

                // if all pools are unacceptable then the subys is unacceptable
                if (unAcceptablePools == pools.size()) {
                    unAcceptableSubsystems++;
                }

            }

        }

        // The sentinel survives only when no pool reported a positive minimum, so a fallback of 1
        // MB is used in the message instead.
        if (absoluteMin == (double) 1000 * 1000 * 1000 * 1000) {
            absoluteMin = 1; // set to MB
        }

        // Fails only when every subsystem failed and at least one pool gave a real maximum; if no
        // pool range was read, absoluteMax stays 0 and no error is raised.
        if (unAcceptableSubsystems == subsystemIDs.length && absoluteMax > 0) {
            // Message sizes are in GB: total capacity, count, per-volume size and the min and max
            // seen across pools, each MB value divided by 1024.
            throw new PlannerException(
                    "PLNMSG_PlanFailInvalidSize", new String[] {
                            size * number / 1024 + "", number + "",
                            size / 1024 + "", absoluteMin / 1024 + "",
                            absoluteMax / 1024 + "" }, null);
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }
}
