package com.ibm.tpc.planner.storage.volume;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorPerformance;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_WorkloadProfile;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.DS8KThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Advises on the allocation of new volumes across the storage pools of the
 * selected subsystems.
 */
public class VolumeAdvisor {
    private static final String className = VolumeAdvisor.class.getName();

    private static ILogger traceLogger;
    private static ILogger msgLogger;
    private static boolean msgLogging;
    private static boolean traceLogging;

    private StoragePlannerInputs inputs;
    private int[] subsystemIDs;
    private double size;
    private int number;
    private ThinProvisioningProfile tpProfile = null;
    private XIVThinProvisioningArgs xivTPArgs = null;
    private DS8KThinProvisioningArgs ds8kTPArgs = null;
    private Planner_WorkloadProfile pwpd = null;
    private String userDefinedVolumeLabelPrefix = null;

    // Capacity or Performance advisor data:
    private OptimizerEntityMap iDb;

    // unacceptable explanations
    private HashMap<Long, String> unacceptableExplanations;

    /**
     * originalStats - Holds EntityStats for each pool. This remains constant
     * during the calculation of the plans for each volume for each pool and
     * shall be cloned into newStats in each planning loop iteration. newStats -
     * The EntityStats for each pool at each algorithm iteration (to be cloned
     * from the originalStats)
     */
    HashMap<Long, EntityStats> originalStats;
    HashMap<Long, HashMap<Long, Vector>> originalWpds;
    HashMap<Long, EntityStats> newStats;
    HashMap<Long, HashMap<Long, Vector>> newWpds;

    // Subsystems that cannot be used
    private HashMap<Long, Boolean> unacceptableSubsystems;

    // Holds the number of volumes still available in an LSS.
    private HashMap<String, Integer> lssNumberOfVolumes;

    // Contains the final plans that will be generated
    private ArrayList<SubsystemAllocationPlan> plans;

    // array of existing volumes that can be used as we assume we could move
    // existing volumes within same subsystem
    private ArrayList<StorageVolume> usableVols;

    // flag to indicate if have done any hard sets on pools, if no hard sets
    // then no need to reset wpds
    // in other words if we hard-set wpds we know there is an existing volume in
    // the pool
    private boolean haveRunModels = false;

    // controls how to compute Utilization for choosing the pool whne debugging,
    // comparing
    // the logic when considering just space to when considering perf
    public boolean _spaceOnlyUtilizationLogic = true;

    // store when you have performance data for certain subsystem instead of
    // always running models
    private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;

    /**
     * clonePoolStatsMap: Clones the SystemStats objects used to hold the state
     * of StoragePools
     *
     * @param HashMap
     *            poolStats the pool stats to clone
     * @return HashMap the clones pool stats map
     */
    public HashMap<Long, EntityStats> clonePoolStatsMap(
            HashMap<Long, EntityStats> toClone) {
        // A null input returns null, not an empty map. Only the stats stored under key 0.0 are
        // copied; pools without them are left out of the result.
        HashMap<Long, EntityStats> ret = new HashMap<Long, EntityStats>();
        if (toClone == null)
            return null;

        Iterator iter = toClone.keySet().iterator();
        while (iter.hasNext()) {
            Long key = (Long) iter.next();
            EntityStats value = (EntityStats) toClone.get(key);
            HashMap map = (HashMap) value.getStats((new Double(0.0))
                    .doubleValue());
            if (map == null)
                continue;

            Iterator iter2 = map.keySet().iterator();
            HashMap clonedMap = new HashMap();
            while (iter2.hasNext()) {
                String key2 = (String) iter2.next();
                Double value2 = (Double) map.get(key2);
                // Keys and values are copied into new objects so changes to the clone never reach
                // the original stats.
                clonedMap.put(new String(key2), new Double(value2.doubleValue()));
            }
            EntityStats clonedStats = new EntityStats();
            clonedStats.putStats(new Double(0.0), clonedMap);
            ret.put(new Long(key.longValue()), clonedStats);
        }
        return ret;
    }

    /**
     * cloneWpdVector: Clones a vector of WorkloadProfiles
     */
    public Vector cloneWpdVector(Vector toClone) {
        Vector ret = new Vector();
        if (toClone == null)
            return null;

        for (int i = 0; i < toClone.size(); i++) {
            WorkloadProfileData wpd = (WorkloadProfileData) toClone.get(i);
            // The I/O rate is set again after the copy so the clone carries the source's rate
            // whatever the copy constructor does with it.
            WorkloadProfileData cloned = new WorkloadProfileData(wpd);
            cloned.setIoRate(wpd.getIoRate());
            ret.add(cloned);
        }
        return ret;
    }

        /**
         * addPlannerMessages: Add the various planner messages to the PlannerData
         * @return PlannerData
         */
        private PlannerData addPlannerMessages(PlannerData pdIn) {

                PlannerData ret = pdIn;
            for (int i = 0; i < subsystemIDs.length; i++) {

                boolean goOn = true;
                StorageController svc = (StorageController) iDb
                        .getEntityObject(new Long(subsystemIDs[i]));
                // Ids with no matching controller are skipped without any message.
                if (svc == null) {
                    //not a valid subsystemId
                    continue;
                }

                String ssName = svc.getDisplayName();

                // A subsystem with an unacceptable explanation gets one warning and no messages
                // for its pools; accepted subsystems list each pool as a warning or a valid
                // candidate.
                if (unacceptableExplanations.containsKey(svc.getEntityId())) {
                    String reason = (String) unacceptableExplanations.get(svc
                            .getEntityId());
                    PlannerDataUtil.addMessage(ret, "WARNING",
                            "PLNMSG_SS_UNACCEPTABLE_EXPL", new String[] {
                                    ssName, reason });
                    goOn = false;
                } else {
                    PlannerDataUtil.addMessage(ret, "INFO",
                            "PLNMSG_SS_VALID_CANDIDATE", new String[] { ssName });
                }

                if (goOn) {
                    List mdgs = svc.getStoragePools();
                    Iterator iter = mdgs.iterator();
                    while (iter.hasNext()) {
                        StoragePool sp = (StoragePool) iter.next();
                        if (sp == null)
                            continue;

                        String poolName = sp.getName();
                        if (unacceptableExplanations.containsKey(sp
                                .getEntityId())) {
                            String reason = (String) unacceptableExplanations
                                    .get(sp.getEntityId());
                            PlannerDataUtil.addMessage(ret, "WARNING",
                                    "PLNMSG_POOL_UNACCEPTABLE_EXPL",
                                    new String[] { poolName, reason });
                        } else {
                            PlannerDataUtil.addMessage(ret, "INFO",
                                    "PLNMSG_POOL_VALID_CANDIDATE",
                                    new String[] { poolName });
                        }
                    }
                }

            }

            return ret;
        }

        /**
         * collectPerformance: Get the subsystem performance data for the selected
         * subsystems in the db.
         */
        private void collectPerformance() throws InsufficientSpaceException {

            String methodName = "collectPerformance";
            if (traceLogging) traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );

            /*
             * To save time lets not re-run models for the same performance date range.
             */
            boolean cacheMiss = false;
            for (int k = 0; k < subsystemIDs.length; k++) {

                StorageController subsys = null;
                subsys = (StorageController) iDb.getEntityObject(new Long(subsystemIDs[k]));
                if (isUnacceptable(subsys))
                    continue;

                boolean hasPerfData = false;
                PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(subsystemIDs[k],inputs.startTimeForPerfAnalysis,inputs.endTimeForPerfAnalysis);
                // cacheMiss is overwritten on every pass, so after the loop it holds the result
                // for the last acceptable subsystem only.
                cacheMiss = !havePerformanceDataForSubsystems.containsKey(cacheO);
               if (!cacheMiss)
                    hasPerfData = ((Boolean)havePerformanceDataForSubsystems.get(cacheO)).booleanValue();
            }


            if(cacheMiss){
                // On a miss every cache and intermediate map is rebuilt, so stats, wpds and plans
                // from earlier runs are all dropped together.
                havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject,Boolean>();
                originalStats = new HashMap<Long, EntityStats>();
                originalWpds = new HashMap<Long, HashMap<Long, Vector>>();
                plans = new ArrayList<SubsystemAllocationPlan>();
                newStats = new HashMap<Long, EntityStats>();
                newWpds = new HashMap<Long, HashMap<Long, Vector>>();
                resetEntityWpds();

                OptimizerCollectorPerformance perfData = null;
                boolean hasPerfData = false;

                try {
                    perfData = new OptimizerCollectorPerformance(iDb, null);

                    for (int k = 0; k < subsystemIDs.length; k++) {

                        StorageController subsys = null;

                        subsys = (StorageController) iDb.getEntityObject(new Long(subsystemIDs[k]));
                        if (isUnacceptable(subsys))
                            continue;

                        hasPerfData = false;
                        PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(subsystemIDs[k],inputs.startTimeForPerfAnalysis,inputs.endTimeForPerfAnalysis);
                        Boolean value = (Boolean)havePerformanceDataForSubsystems.get(cacheO);
                        if(value!=null){
                            hasPerfData = value.booleanValue();
                            // we have performance data
                        } else {
                            // The collector is called only for subsystems with no cached answer
                            // for this date range; its result, found or not, is cached so it is
                            // not asked again for the same range.
                            hasPerfData =
                                    perfData.getFastPerformanceDataForSubsystem(
                                            subsystemIDs[k], inputs.startTimeForPerfAnalysis,
                                            inputs.endTimeForPerfAnalysis,
                                            (short) 3);
                            havePerformanceDataForSubsystems.put(cacheO,new Boolean(hasPerfData));

                            for (int x = 0; x < subsys.getStoragePools().size(); x++) {

                                StoragePool sp = (StoragePool) subsys.getStoragePools()
                                        .get(x);
                                // Clearing the hard-set maps lets the newly collected workload
                                // replace the splits pinned by an earlier run.
                                sp.setHardSetWpdsMap(new HashMap());

                            }

                            haveRunModels = false;

                            if (!hasPerfData) {
                                String reason = subsys.getName() + " does not have performance data for the specified time interval.";
                                // A subsystem with no data in the range is marked unacceptable, so
                                // later loops skip it and its pools.
                                markUnacceptable(subsys, reason);

                                if(traceLogging) traceLogger.text( IRecordType.TYPE_INFO, className, methodName, reason );
                                if(msgLogging) msgLogger.message( IRecordType.TYPE_INFO, className, methodName, "HWNLM0529I" ,subsys.getDisplayName());
                            }
                            if (!haveRunModels)
                                setOriginalWpds();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, ex);

                }

                // This compares against all selected ids, so every selected subsystem has to be
                // unacceptable for the message to be logged.
                if (subsystemIDs.length == unacceptableSubsystems.size()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                            "No subsystem has performance data in the date range provided");

                }

                if (traceLogging) {
                        traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName );
                }

            }
    }

    /**
     * runPerfAlgo: Runs the algorithm to create the plans. The algorithm is
     * greedy: for each requested volume it chooses the pool whose most
     * utilized impacted component would be the least utilized.
     */
    private void runPerfAlgo() throws InsufficientSpaceException, InvalidParameterException {

        String methodName = "runPerfAlgo";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        // Wpds are reset before the stats are seeded so that the what-if splits added below start
        // from the collected workload, not from a previous run's hard-set splits.
        resetEntityWpds();

        // Assign the initial pool stats, either from previous runs or 0
        initializeStats();
        // The loop only edits newStats, so originalStats stays as the baseline for a later run;
        // cloning keeps the two maps from sharing EntityStats or inner maps.
        this.newStats = clonePoolStatsMap(originalStats);

        // Start - loop to create the individual plans
        // ###########################################

        HashMap<Long, HashMap<String, Boolean>> existingVolumeNames = new HashMap<Long, HashMap<String, Boolean>>();

        int count = 0;
        while (count < number) { //haven't reached number of volumes desired
            // This sentinel is far above any utilization percentage, so the first scored pool
            // always beats it; if no pool is scored, min stays here and fails the min <= 100 check
            // below.
            double min = 100000000;
            boolean newMin = false;
            StoragePool chosenPool = null;
            HashMap<Long, EntityStats> minStats = null;

            // Start - for every pool (in the db)
            // ##################################
            for (int i = 0; i < subsystemIDs.length; i++) {

                // Check if the user selected subsystem can be used
                StorageController subsys = null;
                subsys = (StorageController) iDb.getEntityObject(new Long(subsystemIDs[i]));
                if (isUnacceptable(subsys))
                    continue;

                List storagePools = subsys.getStoragePools();
                for (int j = 0; j < storagePools.size(); j++) {
                    // Each pool of every acceptable subsystem is scored; the subsystem check above
                    // lets all of its pools be skipped at once.
                    StoragePool pool = (StoragePool) storagePools.get(j);

                    // Check if it is acceptable
                    if (isUnacceptable(pool))
                        continue; //Exclude from the candidate pools

                    // if the space is not enough then we could continue on
                    // finding an alternative solution if there are some
                    // usable volumes
                    if (getAllocatableSpace(pool) < this.size) {
                        if (!hasUsableVol(pool))
                            continue;
                    }

                    // Check if the capacity provided by usable volumes covers
                    // the requested allocation
                    int m = 0;
                    long usableAllocation = 0;
                    while (m < usableVols.size()) {
                        StorageVolume vol = (StorageVolume) usableVols.get(m);
                        if (vol.getStoragePool().getEntityId() == pool.getEntityId())
                            usableAllocation += vol.getSize();
                        m++;
                    }
                    // The check is against the whole request (number * size), not one volume.
                    // Example: 3 volumes of 100 need 300 of usable capacity in the pool before the
                    // create check can be skipped.
                    if (usableAllocation < number * this.size && isUnacceptableCreate(pool)) {
                        // Not enough usable volumes and no volumes can be
                        // created in this pool
                        markUnacceptableCreatePool(pool);
                        continue;
                    }
                    double max = -1;
                    String maxComponent = "";
                    HashMap<Long, EntityStats> tempStats = new HashMap<Long, EntityStats>();

                    // Build the workload split for the new volume
                    Long l = new Long(pool.getEntityId());
                    int numberOfVolsFromThisPool = pool.getNumVolumes(1);
                    // Size is scaled by 1024 before applying the per-unit I/O demand. Example:
                    // size 2048 with ioDemand 0.5 gives an I/O rate of 2 * 0.5 = 1.0.
                    double iorate = ((double) this.size / 1024)
                            * pwpd.getIoDemand();
                    // Ids are negative so they cannot clash with collected workload ids and depend
                    // on the pool's volume count. Example: 0 volumes gives -1, 2 volumes gives
                    // -2001.
                    long wpdId = -1 - 1000 * numberOfVolsFromThisPool;
                    WorkloadProfileData wpdSplit = new WorkloadProfileData(wpdId + "", // id
                            pwpd.getDescription(), iorate, pwpd.getAverageTransferSize(), pwpd.getAverageTransferSize(), // read
                            // transfer
                            // size
                            // uses
                            // the
                            // average
                            // value
                            pwpd.getRandomReadPerc(), pwpd.getRandomWritePerc(), pwpd.getSequentialReadPerc(), pwpd
                            .getSequentialWritePerc(), pwpd.getReadCacheHitPerc(), pwpd.getWriteDestagePerc(), pwpd
                            .getAverageCacheHoldTime(), pwpd.isCustom());

                    // Add the new workload
                    Vector volWpd = (Vector) pool.getWpdMap(-1).get(
                            new Double(0.0));
                    // The split is appended to the pool's live wpd vector only for this what-if
                    // analysis and must be removed again right after, or every later candidate
                    // would be scored with it.
                    volWpd.add(wpdSplit);

                    // Here we are finally calling the perf analyzer to run
                    // calculate the utilization on the components of the subsys

                    EntityStats poolDB = new EntityStats();
                    EntityStats scDB = new EntityStats();

                    try {
                        // A failure here is logged and the loop continues; the pool is then scored
                        // from whatever poolDB and scDB hold.
                        getStatsAnalyzerPool(pool, volWpd, poolDB, scDB, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (traceLogging)
                            traceLogger.exception(IRecordType.TYPE_ERROR,
                                    this, methodName, e);
                    }

                    // Remove last element
                    volWpd.remove(volWpd.size() - 1);

                    // Update the subsystem stats with the new pool stats
                    EntityStats old = (EntityStats) newStats.get(l);
                    // tempStats is new for each pool, so this lookup normally misses and the
                    // subsystem stats come from newStats, the state left by volumes already
                    // placed.
                    EntityStats subsystemDB = (EntityStats) tempStats.get(new Long(pool.getStorageController()
                            .getEntityId()));
                    if (subsystemDB == null)
                        subsystemDB = (EntityStats) newStats.get(new Long(pool
                                .getStorageController().getEntityId()));

                    // The pool's old stats are replaced by the what-if stats inside the subsystem
                    // totals, giving the subsystem utilization as if this volume were placed.
                    EntityStats newSubsystemDB = updateSCStats(old, poolDB, subsystemDB);

                    // Check what is the maximum utilization on all components
                    tempStats.put(new Long(pool.getStorageController().getEntityId()),
                            newSubsystemDB);
                    tempStats.put(l, poolDB);
                    // Index 0 of the result is the component name and index 1 its utilization as a
                    // Double; both the subsystem and pool results are read that way.
                    ArrayList utilal = getMaxUtilization(newSubsystemDB, new Double(
                            0.0).doubleValue());
                    double maxPool = ((Double) utilal.get(1)).doubleValue();
                    if (max < maxPool) {
                        max = maxPool;
                        maxComponent = "SUBSYS:" + pool.getStorageController().getName()
                                + "-" + (String) utilal.get(0);
                    }
                    utilal = getMaxUtilization(poolDB, new Double(0.0)
                            .doubleValue());
                    maxPool = ((Double) utilal.get(1)).doubleValue();
                    if (max < maxPool) {
                        max = maxPool;
                        maxComponent = "POOL:" + pool.getName() + "("
                                + pool.getStorageController().getName() + ")-"
                                + (String) utilal.get(0);
                    }

                    String message = "For Pool: " + pool.getName()
                            + " (of Subsystem: " + subsys.getName()
                            + "), if chosen, max utilization of an impacted component (per Disk Magic) will be "
                            + max + " for COMPONENT:" + maxComponent;
                    if (traceLogger != null && traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, message);

                    // If this pool's max utilization is lower than that of the
                    // chosen pool then this pool is a better choice
                    boolean toChange = false;
                    // Lower worst-component utilization wins. On an exact tie a pool holding a
                    // usable existing volume is preferred, then the space rule applies.
                    if (min > max) {
                        toChange = true;
                    } else if (min == max) {
                        boolean poolHasUsableVol1 = hasUsableVol(pool);
                        // chosenPool can still be null here only if a pool scored exactly the
                        // starting sentinel; hasUsableVol then receives null.
                        boolean poolHasUsableVol2 = hasUsableVol(chosenPool);
                        if (poolHasUsableVol1 == poolHasUsableVol2) {
                            if (_spaceOnlyUtilizationLogic) {
                                // if this flag is set, then even with performance data
                                // we take the space as the biggest factor in the utilization
                                // computing
                                double as1 = (getAllocatableSpace(pool) - this.size) / pool.getTotalSpace();
                                double as2 = (getAllocatableSpace(chosenPool) - this.size) / chosenPool.getTotalSpace();
                                if (as1 < as2)
                                    toChange = true;
                            } else {
                                // choose based on Available space, biggest wins.
                                if (getAllocatableSpace(pool) > getAllocatableSpace(chosenPool))
                                    toChange = true;
                            }
                        } else if (poolHasUsableVol1) {
                            toChange = true;
                        }
                    }
                    if (toChange) {
                        // If the current pool is a better choice change the
                        // chosen pool and the enestats
                        newMin = true;
                        chosenPool = pool;
                        // tempStats is kept whole so the subsystem and pool stats of the winner
                        // can be committed together once all pools are scored.
                        minStats = tempStats;
                        min = max;
                    }
                }
            }

            // Once finished with all the pools (of course eligibble) update the
            // entire list
            // with the new enestats
            if (newMin) {
                // Only the winner's stats are written to newStats, so losing candidates leave no
                // trace in the next iteration.
                Iterator iter = minStats.keySet().iterator();
                while (iter.hasNext()) {
                    Long l = (Long) iter.next();
                    EntityStats db = (EntityStats) minStats.get(l);
                    if (db != null) {
                        newStats.put(l, db);
                    }
                }

                int numberOfVolsFromThisPool = chosenPool.getNumVolumes(1);

                // Add the wpd split to the original wpds
                double iorate = ((double) this.size / 1024)
                        * pwpd.getIoDemand();
                // The split is rebuilt the same way as during scoring so the committed workload
                // matches the one that was scored.
                long wpdId = -1 - 1000 * numberOfVolsFromThisPool;
                WorkloadProfileData wpdSplit = new WorkloadProfileData(wpdId
                        + "", // id
                        pwpd.getDescription(), iorate, pwpd
                        .getAverageTransferSize(), pwpd
                        .getAverageTransferSize(), // read transfer
                        // size uses the
                        // average value
                        pwpd.getRandomReadPerc(), pwpd.getRandomWritePerc(), pwpd
                        .getSequentialReadPerc(), pwpd
                        .getSequentialWritePerc(), pwpd.getReadCacheHitPerc(), pwpd
                        .getWriteDestagePerc(), pwpd
                        .getAverageCacheHoldTime(), pwpd.isCustom());

                // Volume workload. Add the new workload
                Vector volWpd = (Vector) chosenPool.getWpdMap(-1).get(new Double(0.0));
                // This time the split stays in the vector, so later iterations score this pool
                // with the volumes already assigned to it.
                volWpd.add(wpdSplit);

                // Hard set the wpds for this pool so that the new split wpd is
                // kept across planning loop iterations.
                HashMap newWpdMap4igrp = new HashMap();
                newWpdMap4igrp.put(new Double(0.0), volWpd);
                HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
                newSpWpdMap.put(new Long(-1L), newWpdMap4igrp);
                // The hard-set map is keyed by -1 and by 0.0, the same keys used with
                // getWpdMap(-1).get(0.0) above, so the stored vector is the one read back later.
                chosenPool.setHardSetWpdsMap(newSpWpdMap);
            }

            // Creation of the plan. So far have the pool and the storage
            // subsystem!
            long allocationPromised = 0;
            // A plan is made only when the best pool's worst component is at or below 100;
            // otherwise the whole request fails.
            if (min <= 100) {
                SubsystemAllocationPlan plan = new SubsystemAllocationPlan(count);
                boolean set = false; //Decide which usable vol to use
                int chosenIndex = -1;

                // Always try to use the existing unassigned volumes
                if (usableVols.size() > 0) {
                    // The first usable volume in the chosen pool is reused, and the plan takes
                    // that volume's own size and name instead of the requested size.
                    for (int j = 0; j < usableVols.size(); j++) {
                        StorageVolume vol = (StorageVolume) usableVols.get(j);
                        if (vol.getStoragePool().getEntityId() == chosenPool
                                .getEntityId()) {
                            plan.setSubsystem(vol.getStoragePool().getStorageController());
                            plan.setStoragePool(vol.getStoragePool());
                            plan.setExistingUnassigned(vol);
                            plan.setName(vol.getElementName());
                            plan.setSize(vol.getSize());
                            allocationPromised += vol.getSize();
                            chosenIndex = j;
                            set = true;
                            break;
                        }
                    }
                }

                // If there were no existing volumes to replace
                if (!set) {
                    StorageController subsys = chosenPool.getStorageController();
                    plan.setSubsystem(subsys);
                    plan.setStoragePool(chosenPool);

                    // Get the existing volume element name and display names for the
                    // subsystem
                    // Used to gerenerate a unique name
                    HashMap<String, Boolean> thisSubsystemVolumes = existingVolumeNames
                            .get(new Long(subsys.getEntityId()));
                    // Names are gathered once per subsystem per run and cached, so later plans
                    // also see names given earlier in this run.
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
                                // cache both the name and display name of the
                                // vols to find potential conflicts in the
                                // naming.
                                thisSubsystemVolumes.put(vol.getDisplayName()
                                                .toLowerCase(),
                                        Boolean.TRUE);
                                thisSubsystemVolumes.put(vol.getElementName()
                                                .toLowerCase(),
                                        Boolean.TRUE);
                            }
                        }
                        existingVolumeNames.put(new Long(subsys.getEntityId()),
                                thisSubsystemVolumes);
                    }

                    // Get a unique name for the subsystem by checking display
                    // names.
                    int ipostfix = 0;
                    // Suffixes start at 0 and rise until neither the name nor the name with a
                    // leading "*" is taken. Example: with prefix "vol" and "vol0" in use, the
                    // result is "vol1".
                    String potantialName = userDefinedVolumeLabelPrefix + ipostfix;
                    while (thisSubsystemVolumes.containsKey(potantialName
                            .toLowerCase())
                            || thisSubsystemVolumes
                            .containsKey(("*" + potantialName
                                    .toLowerCase()))) {
                        ipostfix++;
                        potantialName = userDefinedVolumeLabelPrefix + ipostfix;

                    }
                    plan.setName(potantialName);
                    // Add the new storage volume's name to the existing names
                    thisSubsystemVolumes.put(potantialName.toLowerCase(),
                            Boolean.TRUE);

                    // In the plan set the thin provisioning data
                    if (tpProfile != null) {

                        // Thin provisioning arguments are attached only when a profile is set;
                        // type code 7 gets the XIV arguments with the locking mode set first, type
                        // code 3 gets the DS8K arguments, and any other type gets none.
                        if (chosenPool.getStorageController().getType()
                                .getDevType() == 7) {

                            setXIVLockingModePlan(this.xivTPArgs);
                            plan.setXivThinProvisioningArgs(xivTPArgs);

                        } else if (chosenPool.getStorageController().getType()
                                .getDevType() == 3) {
                            plan.setDs8kThisProvisioningArgs(ds8kTPArgs);
                        }
                    }
                    plan.setSize(this.size);
                    allocationPromised += this.size;

                    // Decrement the number of volumes by one for the chosen
                    // pool's LSS
                    Integer remainingVolumes = lssNumberOfVolumes.get(chosenPool.getSsLssId());
                    // LSS counts exist only for pools whose LSS id is in the map; the count is
                    // lowered by one for each newly created volume and is never raised here.
                    if (remainingVolumes != null) {
                        remainingVolumes = new Integer(remainingVolumes
                                .intValue()
                                - new Integer(1).intValue()); //decrement by
                        // one
                        lssNumberOfVolumes.put(chosenPool.getSsLssId(),
                                remainingVolumes);
                        if (traceLogging) {
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                    methodName, "There are "
                                            + remainingVolumes.toString()
                                            + " volumes left within storage pool "
                                            + chosenPool.getName()
                                            + " available for volume creation in LSS "
                                            + chosenPool.getSsLssId());
                        }
                    }

                } else {
                    // No use for the usable vol we already assigned it in the
                    // new plan
                    usableVols.remove(chosenIndex);
                }

                // Once we are done with with the creation of the plan add it to
                // the array list
                plans.add(plan);
                count++;
            } else {
                // Could not generate a valid plan from possible candidate
                // resources, delete any plans generated,
                if (traceLogging)
                    traceLogger
                            .text(IRecordType.TYPE_ERROR,
                                    className,
                                    methodName,
                                    "Could not generate a valid plan from possible candidate resources");
                // Plans built so far are discarded before the exception, so a failed request
                // yields no partial plan set.
                cleanUp();
                // The message holds the key, the total requested size (number * size, cast to
                // long) and the capacity promised in this iteration, separated by ";" and ended
                // with "#".
                String me = "PLNMSG_PlanFailExceededFreeSpace" + ";"
                        + (long) (this.number * this.size) + ";" + allocationPromised + "#";
                throw new InsufficientSpaceException(allocationPromised, me);
            }
        }
        // ###########################################
        // END OF // Start - loop to create the individual plans

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

    }
}
