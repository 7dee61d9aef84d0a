/*
 * Plans where a requested number of equal-size volumes should go across the storage pools of the
 * subsystems named in a PlannerData, and writes the chosen pools and volumes back into that same
 * PlannerData. mapConfig validates the inputs and loads each subsystem into the entity map iDb.
 * With combinedPlanner 0 it also runs the filters and returns the candidate pools; with any other
 * value it only arms advise, which refuses to run otherwise. advise filters again with the user's
 * selection, gathers reusable unassigned or selected volumes, and then builds
 * SubsystemAllocationPlan objects, either by free space alone or by running a device model for
 * each candidate pool. Filters do not remove entities but record their ids, with reasons, in the
 * unacceptable maps that later steps consult. Space is tracked through the plans of the current
 * run, the plans kept by acceptAdvice and per-LSS volume counts, all of which getAllocatableSpace
 * subtracts.
 */
package com.ibm.tpc.planner.storage.volume;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.ControllerType;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode2Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2SVCNode;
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
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorDBConfiguration;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorPerformance;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfileDBHelper;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import java.sql.SQLException;
import com.ibm.tpc.optimizer.framework.entity.Port;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.server.guireq.rm.RMVolumeBean;
import java.text.DecimalFormat;

public class VolumeAdvisor
{
    // Store the given config and user input
	// Source of "ground-truth" data, received via the API.
    // For user over rides
    private StoragePlannerInputs inputs;
    /**
     * The PlannerData of the current mapConfig or advise call. Filters read the user's subsystem,
     * pool and volume entries and their input roles from it. Both output builders add components
     * to this same object, so the caller's PlannerData is changed in place and then returned.
     */
    private PlannerData planIn;

	// "Condensed" view of some global inputs, used by the advisor
    // User selected subsystems
  private int[] subsystemIDs;
	/** Size of volume, in MB */
  private double size;
  /**
   * Tolerance for equality of double MB values. It is used for volume size matching in
   * isUsableVolume, isUsableInputVolume and matchESSVolSize, and for ties in
   * StoragePoolSpaceComparator. A volume of 2047.9999995 MB therefore matches a size of 2048.
   */
  private double epsilon = 1.0e-6; //used for double comparison
  private static final double XIV_VOL_ACCEPTED_DIFFERENCE=0.002;//XIV accepted difference when calculating volume space
  /**
   * Requested volume count, copied from hiEndNumVol in processInputs. With size it gives the total
   * demand: capacity 10 over 4 volumes makes size 2560 MB and a demand of 10240 MB. number stays
   * fixed for the run, while size may still be moved by sizeFilter or matchESSVolSize.
   */
  private int number;
    /**
     * Null when no thin provisioning was requested. thinProvisioningFilter then returns at once.
     */
	// thin provisioning data for selected subsystem
	// used for XIV and DS8K thin provisioning
  private ThinProvisioningProfile tpProfile = null;
  /**
   * Thin provisioning arguments for DEV_XIV subsystems. When the profile has none this is null,
   * and those subsystems skip every thin provisioning pool check. setXIVLockingMode rewrites its
   * locking behavior for pool comparison, and setXIVLockingModePlan rewrites the same object back
   * before a plan keeps a reference to it.
   */
  private XIVThinProvisioningArgs xivTPArgs = null;
  /**
   * Thin provisioning arguments for DEV_DS8000 subsystems. Its SE type drives the code-level and
   * repository checks in thinProvisioningFilter, the pairing of volume and profile types in
   * isUsableSEVolume, and the type written on output volumes. Null leaves those subsystems
   * unchecked.
   */
  private DS8KThinProvisioningArgs ds8kTPArgs = null;
	// real size of each volume
  private int rsize = 1024;
  /**
   * Workload profile resolved from perfProfileName in processInputs. It is only looked up, and
   * only needed, when the profile is not "PERF_PROF6_NAME". runPerfAlgo reads its IO demand,
   * transfer size and percentages to build the workload of each trial volume.
   */
  private Planner_WorkloadProfile pwpd = null;
  /**
   * Name prefix for new volumes, validated in processInputs and defaulted to "vol". A new name
   * appends the first counter from 0 that no volume of the same subsystem uses, compared in lower
   * case, so with vol0 taken the next plan becomes vol1.
   */
  private String userDefinedVolumeLabelPrefix = null;
	// Working area used by the advisor. Each routine is responsible
	// for creating and populating any objects under this umbrella
    // Capacity or Performance advisor data:
    private OptimizerEntityMap iDb;

    /**
     * originalStats - Holds EntityStats for each pool. This remains constant
     * during the calculation of the plans for each volume for each pool and
     * shall be cloned into newStats in each planning loop iteration. newStats -
     * The EntityStats for each pool at each algorithm iteration (to be cloned
     * from the originalStats)
     */
    // cache original stats for pools and subsystems
    HashMap<Long, EntityStats> originalStats;   // volume to stats in original configuration
    /**
     * Snapshot of each pool's volume workloads, keyed by pool id, with one inner entry under -1
     * holding a cloned vector. setOriginalWpds fills it and resetEntityWpds restores pools from
     * it. collectPerformance empties it when the performance cache misses.
     */
    HashMap<Long, HashMap<Long, Vector>> originalWpds;
    /**
     * Keyed by both pool ids and subsystem ids. runPerfAlgo starts it as a clone of originalStats
     * and, after each chosen volume, overwrites the entries of the chosen pool and its subsystem.
     * acceptAdvice clones it back into originalStats.
     */
    HashMap<Long, EntityStats> newStats;        // volume to stats if all volumes in target pool after planning
    HashMap<Long, HashMap<Long, Vector>> newWpds;   // original wpd's converted to new extent size;

  /**
   * Ids of pools that no step may plan on or reuse volumes from. Only the presence of a key is
   * tested, and every stored value is Boolean.TRUE. markUnacceptable on a subsystem adds all of
   * its pools here as well.
   */
  private HashMap<Long, Boolean> unacceptablePools;
    /**
     * Pools in which no new volume may be created, filled by sizeFilter and volumeNumberFilter;
     * existing volumes there can still be reused. runSpaceOnlyAlgo moves every such pool into
     * unacceptablePools. runPerfAlgo moves only those whose reusable volumes fall short of the
     * demand.
     */
    private HashMap<Long, Boolean> unacceptableCreatePools;
    // All subsystems that are not acceptable for planning,
    // Subsystem add/noadd flag is based on subsystem characteristics
    // Subsystems that cannot be used
    private HashMap<Long, Boolean> unacceptableSubsystems;
    // Remaining volume numbers per LSS
    // This hashmap holds the number of volumes still available for volume creation per LSS
	// Hashmap< lssId, remaining number of volumes>
    // Holds the number of volumes still available in an LSS.
    private HashMap<String, Integer> lssNumberOfVolumes;
    // unacceptable explanations
    private HashMap<Long, String> unacceptableExplanations;
    /**
     * Reasons for the entries of unacceptableCreatePools. They stay apart from
     * unacceptableExplanations, which getExplanations and addPlannerMessages read, until
     * markUnacceptableCreatePool copies a reason across.
     */
    private HashMap<Long, String> unacceptableCreateExplanations;
  /**
   * Plans kept by acceptAdvice from earlier advise runs. Neither init nor cleanUp resets them, so
   * they keep reserving space in getAllocatableSpace and volume numbers in getPlanVolumeNumber.
   * They also block reuse of their existing volumes and offset the negative ids given to new
   * output volumes.
   */
  private ArrayList<SubsystemAllocationPlan> originalPlans;
    /**
     * Plans being built in the current run. They are also checked so that the same existing volume
     * is not picked twice.
     */
    // Contains the final plans that will be generated
  private ArrayList<SubsystemAllocationPlan> plans;
    // All usable vdisks for planning
	// Usable vols
    // array of existing volumes that can be used as we assume we could move
    // existing volumes within same subsystem
  private ArrayList<StorageVolume> usableVols;  // once volumes are selected, add volumes that can be used to rebalance here

  /**
   * True only after mapConfig with a nonzero combinedPlanner. advise throws while it is false, and
   * both cleanUp and a completed capacity run clear it, so each such advise needs its own
   * preceding mapConfig.
   */
  private boolean haveCorrectConfig = false;

	// Tracks whether performance data has already been retrieved for a subsystem
	// and a given start time/end time.
    // store when you have performance data for certain subsystem instead of
    // always running models
    private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;

    // flag to indicate if have done any hard sets on pools, if no hard sets
    // then no need to reset wpds
    // in other words if we hard-set wpds we know there is an existing volume in
    // the pool
  private boolean haveRunModels = false;
	// This variable indicates whether the explanation data structures contain in depth values
  private boolean _explanationsAreGood = false;

    /**
     * Selects which explanation text runSpaceOnlyAlgo writes to the trace for each pool choice. It
     * does not change which pool is chosen.
     */
	// This variable indicates whether pools are compared by their remaining space
	// relative to their total space, rather than by absolute remaining space.
    // controls how to compute Utilization for choosing the pool whne debugging,
    // comparing
    // the logic when considering just space to when considering perf
    public boolean _spaceOnlyUtilizationLogic = true;
    /**
     * When true, advise takes the runFastPerfAlgo branch for profiles other than
     * "PERF_PROF6_NAME", skipping collectPerformance and runPerfAlgo. runFastPerfAlgo adds no
     * plans.
     */
    public boolean _fastPerformanceResults = false;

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
    private static final String className = com.ibm.tpc.planner.storage.volume.VolumeAdvisor.class.getName();
    /**
     * Both loggers are fetched once in the static block. traceLogging and msgLogging record
     * whether they were on at class load, and most calls check those flags, so a level change made
     * later is not seen by them. A few places ask traceLogger.isLogging directly instead.
     */
    private static ILogger traceLogger = null;
    private static ILogger msgLogger = null;
    private static boolean msgLogging = false;
    private static boolean traceLogging = false;

    /**
     * Codes passed to DeviceCfgDataException by LookupHostPorts: ERROR_POLICY when the host query
     * returns nothing, ERROR_DATABASE when a query or a close fails.
     */
    private static final short ERROR_POLICY = (short)4;
    private static final short ERROR_DATABASE = (short)5;
    /**
     * Name of the message log file, filled in the static block. thinProvisioningFilter passes it
     * to PLNMSG_SubsystemsRejected when several filters together left no subsystem.
     */
    private static String logFileName = null;

    static {
        // Get instance of the TRACE logger and check if it is on
        traceLogger = LogManagerFactory.getTraceLogger("san.AdvPlannerTraceLogger");
        if(traceLogger != null) {
            if(traceLogger.isLogging())
                traceLogging = true;
        }
        msgLogger = LogManagerFactory.getMessageLogger("san.AdvPlannerMsgLogger");
        msgLogger.setMessageFile("com.ibm.tpc.planner.api.resources.PlannerManagerMsgs");

        if(msgLogger != null) {
            if(msgLogger.isLogging())
                msgLogging = true;
        }
        // Taken from the message logger, the same logger that receives the HWNLM message codes of
        // this class.
        logFileName = LogManagerFactory.getLogFileName(msgLogger);
    }

    /**
     * Set when the requested volume size was adjusted to match an allowable
     * ESS volume size.
     */
    private boolean volumeSizeAdjusted = false; // remembers if volume size was adjusted

    private static final double DS8K_EXTENT_SIZE = 1024.0;

    /**
     * Registered subsystems with their volumes. It is fetched in filterConfigurationMap only
     * during an advise with useUnassignedVol set, and kept across runs. isVolumeInReplication
     * returns false while it is null or empty, so before a successful fetch no volume is treated
     * as replicated.
     */
    private Collection<RMSubSystemBean> tpcrRegisteredVolumes;

  private static final boolean deepLogging = false;

    /**
     * Creates the state that must outlive a single planning run: the entity map, the stats and
     * workload caches, the performance cache and the accepted plans. Per-run maps are built by
     * init at each mapConfig, so none of them is usable before that call.
     */
    public VolumeAdvisor()
    {
        final String methodName = "VolumeAdvisor";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        // cleanUp replaces this map with an empty one. createConfigurationMap then reloads the
        // subsystems on the next mapConfig, since it only skips ids already present.
        iDb = new OptimizerEntityMap();

        // The stats maps are replaced by cleanUp and collectPerformance; the workload snapshots
        // are replaced only by collectPerformance.
        originalStats = new HashMap<Long, EntityStats>();
        originalWpds = new HashMap<Long, HashMap<Long, Vector>>();
        newStats = new HashMap<Long, EntityStats>();
        newWpds = new HashMap<Long, HashMap<Long, Vector>>();
        // Cache of performance availability per subsystem and interval. collectPerformance leaves
        // all data alone while every acceptable subsystem has an entry.
        havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject, Boolean>();
        originalPlans = new ArrayList<SubsystemAllocationPlan>();
        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

  /**
   * Resets everything a single run writes: rejections and reasons, LSS counts, reusable volumes
   * and running plans. originalPlans, the stats and workload caches and tpProfile are not touched,
   * so accepted plans keep their space reserved in later runs.
   */
  private void init()
    {
        final String methodName = "init";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
    	unacceptablePools = new HashMap();
        unacceptableCreatePools = new HashMap();
        unacceptableSubsystems = new HashMap();
        lssNumberOfVolumes = new HashMap();
        usableVols = new ArrayList();
        unacceptableExplanations = new HashMap();
        unacceptableCreateExplanations = new HashMap();
    	plans = new ArrayList();
        haveCorrectConfig = false;
        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }
    /**
     * This function is step 1 in volume creation process:
     * - It takes inputs, processes those inputs, creates configuration map, returns the map with
     * possible pool/array selection to get user to choose
     */
    public PlannerData mapConfig(PlannerData plannerData,
                                 StoragePlannerInputs inputs,
                                 int combinedPlanner)
            throws InvalidParameterException, InsufficientSpaceException, PlannerException
    {
        // Order matters. processInputs sets subsystemIDs, size and number; createConfigurationMap
        // loads those ids into iDb and drops the ones it cannot load; every later step finds
        // subsystems only through iDb. With combinedPlanner 0 the call also filters, collects
        // reusable volumes and checks feasibility before returning the acceptable pools. Any other
        // value returns planIn as given and arms advise.
        final String methodName = "mapConfig";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        init();
        planIn = plannerData;
        this.inputs = inputs;

        processInputs();	// process inputs

        createConfigurationMap();

    	PlannerData planOut = planIn;
        if (combinedPlanner == 0)
        {
            // false skips the user's pool selection, the fabric check and the replication lookup,
            // so the result lists every pool that survives the generic filters.
            filterConfigurationMap(/*applySelectionFilter=*/false);
            prepUnassignedVols();
            // Passing useCapacityPlanner lets input volumes with role 1 be missing from iDb
            // without failing the call.
            prepSelectedVolumes(inputs.useCapacityPlanner);
            // Runs after both volume collections so that a pool holding a reusable volume is
            // spared even when its space is below one volume.
            notEnoughSpaceFilter();
            _explanationsAreGood = true;

            // Throws InsufficientSpaceException when the acceptable pools and reusable volumes
            // together cannot cover number volumes; no candidate list is returned in that case.
            checkPlanFeasibility();

            planOut = createOutputPlannerDataGetRecommendedPools();
        }
        else
        {
            // Only this branch enables advise. No filter has run here, and advise runs them all
            // itself.
            haveCorrectConfig = true;
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return planOut;
    }

    public PlannerData advise(PlannerData plannerData,
                              StoragePlannerInputs inputs)
            throws InsufficientSpaceException, InvalidParameterException, PlannerException
    {
        // Works on the entity map that the preceding mapConfig loaded; subsystems are not
        // reloaded. The closing message in finally is logged on every exit, including the refusal
        // below and any exception from planning.
        final String methodName = "advise";
        try {

            if (traceLogging)
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

            if(msgLogging)
            {
                msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
                        "HWNLM0534I");
            }

            // Cleared first so that a run ending in an exception leaves getExplanations warning
            // that its explanations may be stale.
            _explanationsAreGood = false;

            if (!haveCorrectConfig)
            {
                if (traceLogging)
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
                            "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " + methodName + " requires an invocation of mapConfig");
                // cleanUp also drops the loaded entity map, so the caller has to start over with
                // mapConfig.
                cleanUp();
                throw new InvalidParameterException((short) 1, "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " + methodName + " requires an invocation of mapConfig");
            }

            // The advise arguments replace those given to mapConfig. Their selected pools and
            // volumes drive the selection filter, and the output is written into this PlannerData.
            planIn = plannerData;
            this.inputs = inputs;

            PlannerData planOut = null;

            // filterConfigurationMap resets every rejection and runs all filters again. This time
            // it includes the user's pool list, the host fabric check and, with useUnassignedVol,
            // the replication lookup.
            if (inputs.useCapacityPlanner)
                filterConfigurationMap(/*applySelectionFilter=*/true);

            // Must follow filtering, because isUsableVolume and isUsableInputVolume reject volumes
            // whose subsystem or pool is already marked.
            prepareForPlanning(inputs.useCapacityPlanner);	// check user input against configuration data

            if (inputs.useCapacityPlanner)
            {
                // Runs for task types 1 and 2 only. Pools it marks are then skipped by the
                // planning algorithms like any other rejected pool.
                if (inputs.planningTaskType.equals(1) ||
                        inputs.planningTaskType.equals(2))
                    notEnoughSpaceFilter();	// not needed for planning, but provides important explanation

                checkPlanFeasibility();

                // The "PERF_PROF6_NAME" profile plans by space alone. Any other name plans by the
                // modelled utilization of the profile resolved in processInputs.
                if (inputs.perfProfileName.equals("PERF_PROF6_NAME"))
                    runSpaceOnlyAlgo();
                else {
                    if (! _fastPerformanceResults)
                    {
                        // Must come before runPerfAlgo. On a cache miss it clears plans and stats,
                        // restores pool workloads and records the baseline that runPerfAlgo later
                        // restores from.
                        collectPerformance();
                        runPerfAlgo();
                    }
                    else {
                        runFastPerfAlgo();
                    }
                }

                planOut = planIn;
                // Cleared after a capacity run so that a second advise needs a new mapConfig.
                haveCorrectConfig = false;
                if (plans != null)
                {
                    // Building comes before pruning because the builder marks every volume a plan
                    // uses with state 1 or 2, while pruneVolumePlannerData removes input volumes
                    // still at state 0. In the reverse order those volumes would be dropped.
                    planOut = createOutputPlannerDataAdviseWithoutPruning();
                    pruneVolumePlannerData(planOut);
                }

                // Reached only when planning and output building finished without an exception.
                _explanationsAreGood = true;
            }
            else
            {
                planOut = planIn;
                // Without capacity planning no plan is made. The pools in planIn only get their
                // missing external keys filled before planIn is returned.
                setPoolDMID();
            }

            return planOut;
        } finally {
            if(msgLogging)
            {
                msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
                        "HWNLM0535I");
            }
        }
    }

    private PlannerData createOutputPlannerDataGetRecommendedPools()
            throws InsufficientSpaceException
    {
        // Rebuilds planOut's volume side from the filter results. cleanVolumePlannerData hands
        // back the removed components; index 0 is searched for subsystems and index 1 for pools
        // through PlannerDataUtil.getPlannerData. Each acceptable pool is added with a link to its
        // subsystem, and the subsystem is added only if at least one of its pools was.
        final String methodName = "createOutputPlannerDataGetRecommendedPools";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        PlannerData planOut = planIn;
        Planner_Component[][] savedPlannerComponents = planOut.cleanVolumePlannerData();

        for (int i = 0; i < subsystemIDs.length; i++)
        {
            // subsystemIDs holds only ids that createConfigurationMap could load, and
            // isUnacceptable also treats a missing entity as rejected.
            StorageController subsys = (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (!(isUnacceptable(subsys)))
            {
                Planner_Subsystem plannerSS = PlannerDataUtil.getPlannerData(savedPlannerComponents[0], subsys);
                boolean toAdd = false;
                List pools = subsys.getStoragePools();
                for (int j = 0; j < pools.size(); j++)
                {
                    StoragePool sp  = (StoragePool) pools.get(j);
                    if (!(isUnacceptable(sp)))
                    {
                        Planner_StoragePool plannerPool = PlannerDataUtil.getPlannerData(savedPlannerComponents[1], sp);
                        // Each acceptable pool is added together with its link to the subsystem,
                        // ahead of the subsystem itself.
                        planOut.add(plannerPool);

                        Planner_Pool2Subsystem plannerPool2SS = new Planner_Pool2Subsystem(plannerPool, plannerSS);
                        planOut.add(plannerPool2SS);
                        toAdd = true;
                    }
                }
                // A subsystem whose every pool was rejected is left out of the candidate list,
                // though its reason stays available through getExplanations.
                if (toAdd)
                    planOut.add(plannerSS);
            }

        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return planOut;
    }

    public PlannerData pruneVolumePlannerData2(PlannerData pd)
    {
        PlannerData planOut = pd;
        HashMap<Integer, Boolean> toKeep = new HashMap<Integer, Boolean>();

        Planner_StorageVolume  vdisks[] = planOut.getAllStorageVolumes();

        for (int i = 0; i < vdisks.length; i++)
        {
            Planner_StoragePool mdg = planOut.getAssociatedPools(vdisks[i])[0];
            toKeep.put(mdg.getId(), new Boolean(true));
        }

        return planOut;
    }
    /**
     * This method
     * 1. removes unprocessed volumes
     * 2. removes pools if no volumes on them
     * 3. removes systems if no pools on them
     * 4. removes SVC vdisks and mdisk groups, and SVCs left without mdisk groups
     */
    public PlannerData pruneVolumePlannerData(PlannerData pd)
    {
        // Each section reads its arrays after the previous section's removals, so the effects
        // chain: pools are checked against the volume links that remain, and subsystems against
        // the pools that remain. Relation arrays are read again for every item, so a link removed
        // for one item is not seen for the next.
        final String methodName = "pruneVolumePlannerData";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        PlannerData planOut = pd;
        
        // VOLUMES
        Planner_StorageVolume[] currentVolumes = planOut.getAllStorageVolumes();

        // This if has no braces and governs the whole loop below; the later sections use the same
        // form.
        if (currentVolumes != null)

        for (int j = 0; j < currentVolumes.length; j++)
        {
            // State 0 is what createOutputPlannerDataAdviseWithoutPruning leaves on input volumes
            // that no plan used. It sets 1 on reused volumes and 2 on new ones, so both survive
            // this pass.
            Planner_StorageVolume pvol = currentVolumes[j];
            
            // remove volumes that were not processed, except those with input role 2
            if (pvol.getState() == 0 && pvol.getInputRole() != 2)
            {
                
                // delete relationships
                Planner_Volume2Pool[] volume2pools = planOut.getAllVolume2Pools();
                // Links are removed before the volume itself so that no relation is left pointing
                // at a removed volume. Every matching link goes, not just the first.
                for (int k = 0; k < volume2pools.length; k++)
                    if ((volume2pools[k].getVolume().getId() == currentVolumes[j].getId()))
                    {
                        planOut.getData().remove(volume2pools[k]); 
                }

                Planner_Volume2Subsystem[] volume2subsystems = planOut.getAllVolume2Subsystems();
                for (int k = 0; k < volume2subsystems.length; k++)
                    if ((volume2subsystems[k].getVolume().getId() == currentVolumes[j].getId()))
                    {            
                        planOut.getData().remove(volume2subsystems[k]);
                    }
                
                // delete volume
                planOut.getData().remove(pvol);
                
            }
           
        }
        
        // POOLS
        Planner_StoragePool[] currentPools = planOut.getAllStoragePools();
        
        // A pool stays only if some volume link to it survived the volume pass.
        if (currentPools != null)

            for (int j = 0; j < currentPools.length; j++)
            {
                Planner_Volume2Pool[] volume2Pools = planOut.getAllVolume2Pools();
                boolean shouldStay = false;
                for (int k = 0; k < volume2Pools.length; k++)
                    if (volume2Pools[k].getPool().getId() == currentPools[j].getId())
                    {
                        shouldStay = true;
                        break;
                    }
                if (!shouldStay)
                {
                    // Only the first pool-to-subsystem link of the pool is removed before the
                    // pool.
                    Planner_Pool2Subsystem[] pool2SS = planOut.getAllPool2Subsystems();
                    // remove parents
                    for (int k = 0; k < pool2SS.length; k++)
                    {
                        if (pool2SS[k].getPool().getId() == currentPools[j].getId())
                        {
                            planOut.getData().remove(pool2SS[k]);                    
                            break;
                        }
                    }
                    // remove pool
                    planOut.getData().remove(currentPools[j]);                    
                    
                }
                
            }

        // Subsystems
        Planner_Subsystem[] currentSSs = planOut.getAllSubsystems();

        if (currentSSs != null)
        
            for (int j = 0; j < currentSSs.length; j++)
            {
                // Reads the pools that survived the pool pass, so a subsystem whose pools all lost
                // their volumes is removed as well.
                Planner_StoragePool[] pools = planOut.getAssociatedPools(currentSSs[j]);
                if (pools == null || pools.length == 0)
                    planOut.getData().remove(currentSSs[j]);
                
         
            }
        
            
        // SVC Vdisks
        Planner_SVCVdisk[] currentVdisks = planOut.getAllSVCVdisks();
        if (currentVdisks != null)
            for (int j = 0; j < currentVdisks.length; j++)
            {

                // Every Planner_SVCVdisk is removed with its mdisk group and node links, whatever
                // its state. processInputs accepts a volume plan only when every vdisk has input
                // role 1.
                Planner_SVCVdisk pvdisk = currentVdisks[j];

                Planner_SVCVdisk2Mdiskgroup[] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
                if (vdisk2mdgs != null) 
                    for (int k = 0; k < vdisk2mdgs.length; k++)
                        if ((vdisk2mdgs[k].getVdisk().getId() == currentVdisks[j].getId()))
                        {            
                            planOut.getData().remove(vdisk2mdgs[k]);
                        }

                Planner_SVCVdisk2SVCNode[] vdisk2nodes = planOut.getAllSVCVdisk2SVCNodes();
                if (vdisk2nodes != null)
                    for (int k = 0; k < vdisk2nodes.length; k++)
                        if ((vdisk2nodes[k].getVdisk().getId() == currentVdisks[j].getId()))
                        {            
                            planOut.getData().remove(vdisk2nodes[k]);
                        }
                
                
                planOut.getData().remove(pvdisk);
                
            }
        // MDiskGroups
         Planner_Mdiskgroup[] currentMdgs = planOut.getAllMdiskgroups();
         // Every mdisk group is removed too; only its first link to a Planner_SVC is removed
         // before it.
         if (currentMdgs != null)
             for (int j = 0; j < currentMdgs.length; j++)
             {
                 Planner_Mdiskgroup2SVC[] mdg2svc = planOut.getAllMdiskgroup2SVCs();
                 if (mdg2svc != null)
                     for (int k = 0; k < mdg2svc.length; k++)
                         if (mdg2svc[k].getMdg().getId() == currentMdgs[j].getId())
                         {            
                             planOut.getData().remove(mdg2svc[k]);
                             break;
                         }
               
                 // delete it                
                 planOut.getData().remove(currentMdgs[j]); 
                 
             }
        // delete SVCs that have no mdgs, together with their iogrps and nodes
        Planner_SVC[] currentSvcs = planOut.getAllSVCs();
        if (currentSvcs != null)
            for (int j = 0; j < currentSvcs.length; j++)
            {
                // Runs after the mdisk group pass, so a Planner_SVC is kept only if an mdisk group
                // is still associated with it.
                Planner_Mdiskgroup[] mdgs = planOut.getAssociatedMdiskgroups(currentSvcs[j]);
                if (mdgs == null || mdgs.length == 0)
                {
                    // remove iogrps
                    Planner_Iogroup[] iogrps = planOut.getAssociatedIogroups(currentSvcs[j]);
                    if (iogrps != null)
                    {
                        // Links from I/O groups are matched by their SVC side only, and all of
                        // them are removed before the I/O groups themselves.
                        Planner_Iogroup2SVC[] iogrp2svc = planOut.getAllIogroup2SVCs();
                        // remove relationships with svc
                        if (iogrp2svc != null)
                            for (int k = 0; k < iogrp2svc.length; k++)
                                if (iogrp2svc[k].getSvc().getId() == currentSvcs[j].getId())
                                {            
                                    planOut.getData().remove(iogrp2svc[k]);
                                }
                        // remove nodes and relationships
                        for (int k = 0; k < iogrps.length; k++)
                        {
                            Planner_SVCNode[] nodes = planOut.getAssociatedSVCNodes(iogrps[k]);
                            if (nodes != null)
                            {
                                // Nodes go only after every node link of their I/O group is
                                // removed, and the I/O group goes after its nodes.
                                Planner_SVCNode2Iogroup[] node2iogrp = planOut.getAllSVCNodes2Iogroups();
                                // remove relationships with iogrps
                                if (node2iogrp != null)
                                    for (int i = 0; i < node2iogrp.length; i++)
                                        if (node2iogrp[i].getIogrp().getId() == iogrps[k].getId())
                                        {            
                                            planOut.getData().remove(node2iogrp[i]);
                                        }
                                // remove nodes
                                for (int l = 0; l < nodes.length; l++)
                                    planOut.getData().remove(nodes[l]);
                            }
                            // remove iogrp
                            planOut.getData().remove(iogrps[k]);
                        }
                    }
                    // remove SVC
                    planOut.getData().remove(currentSvcs[j]);
                }
                
                    
            }

        return planOut;
    }


			
	
	/**
	 * Builds the output plan from the current working set of plans, adding the
	 * pools and volumes that are not yet part of the input data.
	 *
	 * @return PlannerData
	 */

	private PlannerData createOutputPlannerDataAdviseWithoutPruning() {
		// alreadyIn indexes the subsystems, pools and volumes of planIn by id in one map. A pool
		// or existing volume named by several plans is therefore added once, and later plans reuse
		// that object. Subsystems are only looked up, never added, so each plan's subsystem is
		// expected to be in planIn.
		String methodName = "createOutputPlannerDataAdviseWithoutPruning";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		PlannerData planOut = planIn;
		// components already present in the plan, by ID
		HashMap<Long, Planner_Component> alreadyIn = new HashMap<Long, Planner_Component>();
		// Any new volume adds the note that its name is only a proposal.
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
					pPools[i] = PlannerDataUtil.getPlannerData(pPools, sp);
				}
			}
		}
		
		
		Planner_StorageVolume[] pVolumes = planIn.getAllStorageVolumes();
		for (int i = 0; i<pVolumes.length; i++)
			alreadyIn.put(new Long(pVolumes[i].getId()),pVolumes[i]);
		
		// Each plan yields one output volume: either the reused existing volume with state 1 or a
		// new volume with state 2, each linked to the plan's pool and subsystem.
		for (int i =0; i<plans.size(); i++) {
			SubsystemAllocationPlan plan =  plans.get(i);
			StoragePool pool = plan.getStoragePool();
			

			Planner_StoragePool pPool = null;
			
			Planner_Subsystem pSubsys = (Planner_Subsystem) alreadyIn.get(new Long(plan.getSubsystem().getEntityId()));
			
			// check which containers need to be added:
			if (!alreadyIn.containsKey(new Long(pool.getEntityId())) ) {
				// A pool reached only through a plan, and not in the input, is added with its
				// subsystem link. It is then remembered so that later plans on it share the same
				// object.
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
				// Plans built from usableVols carry the existing volume. One already in the input
				// is only updated below; otherwise it is built and linked here.
				if (!alreadyIn.containsKey(new Long(plan.getExistingUnassigned().getEntityId()))) {
					pVolume = PlannerDataUtil.getPlannerData(null, plan.getExistingUnassigned());
					pVolume.setState(1);
					// Size goes from MB to bytes: 2048 MB becomes 2147483648.
					pVolume.setSize(plan.getExistingUnassigned().getSize()*1024L*1024L);
					pVolume.setName(plan.getExistingUnassigned().getElementName());
					// With an active profile any reused volume is flagged thin provisioned. The SE
					// type is copied only for DEV_DS8000 plans that carry the arguments.
					if (tpProfile != null) {
						pVolume.setThinProvisioned(true);
						// Setting TP type for DS8K
						if ((plan.getSubsystem().getType().getDevType() == ControllerType.DEV_DS8000)
								&& (plan.getDs8kThisProvisioningArgs() != null)) {
							pVolume.setThinProvisioningType(plan.getDs8kThisProvisioningArgs().getSEType());
						}
					}
					// Both links are added so that pruning keeps the volume and its pool.
					planOut.add(pVolume);
					Planner_Volume2Pool vol2Pool = new Planner_Volume2Pool(pVolume, pPool);
					planOut.add(vol2Pool);
					Planner_Volume2Subsystem vol2SS  = new Planner_Volume2Subsystem(pVolume, pSubsys);
					planOut.add(vol2SS);
					alreadyIn.put(new Long(plan.getExistingUnassigned().getEntityId()), pVolume);
				}
				else {
					// An existing volume already in the input is not added again; setting state 1
					// is what keeps pruneVolumePlannerData from deleting it.
					pVolume = (Planner_StorageVolume)  alreadyIn.get(new Long(plan.getExistingUnassigned().getEntityId()));
					pVolume.setState(1);
				}
			}
			else { // It is a new volume
				// New volumes get negative ids offset by the number of accepted plans, so ids stay
				// distinct across runs joined by acceptAdvice. With two accepted plans the first
				// new volume here gets -3, while the earlier run used -1 and -2.
				Planner_StorageVolume newVolume = new Planner_StorageVolume(-1*(i+originalPlans.size()+1));
				// name set based on potential name (if we have a previous good selection) or generic
				newVolume.setName(plan.getName());
				// The byte size is the planning size after any adjustment by sizeFilter or
				// matchESSVolSize: 1500 MB rounded up to 2048 MB gives 2147483648.
				newVolume.setSize((long) (size *1024*1024));
				// since we don't have a state for this one, added
				newVolume.setState(2);
				hasNewVol = true;
				
				// DEV_XIV arguments are attached only to new-volume plans made under a profile, so
				// a set value means thin provisioning was requested.
				if (plan.getSubsystem().getType().getDevType() == ControllerType.DEV_XIV && (plan.getXivThinProvisioningArgs() != null))
					newVolume.setThinProvisioned(true);
				// Setting TP type for DS8K
				if ((plan.getSubsystem().getType().getDevType() == ControllerType.DEV_DS8000)
						&& (plan.getDs8kThisProvisioningArgs() != null)) {
					newVolume.setThinProvisioned(true);
					newVolume.setThinProvisioningType(plan.getDs8kThisProvisioningArgs().getSEType());
					// SE type 1 adds a warning naming the pool, once for each such new volume.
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
		// Both notes are added at most once per call, however many volumes they concern.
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
		// Validates the inputs and derives the per-run values: subsystemIDs, size, number, the
		// thin provisioning profile and its per-family arguments, the name prefix and the workload
		// profile. Each rejection calls cleanUp before throwing, so a refused call leaves advise
		// disarmed.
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
				
			// Integer.equals compares values: 4 and 4 pass, while 4 and 5, or 0 and 0, fail.
			if (inputs.lowEndNumVol.equals(inputs.hiEndNumVol) == false || inputs.lowEndNumVol.intValue() <= 0){
				if (traceLogging) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to positive non-zero integers and equal");			
				cleanUp();
				throw new InvalidParameterException(2, "Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to positive non-zero integers and equal");
			}
		}
		
		// Check if we have any subsystems

		Planner_Subsystem[] plannerSS = planIn.getAllSubsystems();
		// An empty subsystem list ends the call with PLNMSG_NoSubsystemVolumes.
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
				unacceptableExplanations.put(new Long(subsystemIDs[i]), reason );
				if (msgLogging) msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0515I", subsystemIDs[i]);
			}
		}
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
		unacceptablePools = new HashMap<Long, Boolean>();
		unacceptableCreatePools = new HashMap<Long, Boolean>();
		unacceptableSubsystems = new HashMap<Long, Boolean>();
		unacceptableExplanations = new HashMap<Long, String>();
		unacceptableCreateExplanations = new HashMap<Long, String>();
		
		subsystemFilter();
		
		subsystemTPCRFilter();
		
		ignorePoolFilter();
		
		if (applySelectionFilter){  
			// specific selection is performed here
			userSelectedPoolsFilter();
			
			fabricBasedFilter();
				
			// Do the look-up for free volumes only if the customer asked for such
			if (inputs.useUnassignedVol) { 
				try {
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
		offlinePoolsFilter(); // Depends on sizeFilter, and userSelectedPoolsFilter (if in apply selection mode)
		solidStateFilter();
		encryptionGroupFilter();
		
		thinProvisioningFilter();
		raidLevelFilter();

		if (traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return;
	}	

    
    private void subsystemFilter() throws PlannerException {

        final String methodName = "subsystemFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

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
                        if (sc.getStorageControllerType().getDevType() == ControllerType.DEV_OTHER) {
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

                int unacceptableSubsystemsAfter = unacceptableSubsystems.size();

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

        return null;

    }  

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

    private void encryptionGroupFilter() {

        final String methodName = "encryptionGroupFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        // Nothing to filter when no encryption group was selected
        if (inputs.encryptionGroup == null || inputs.encryptionGroup.trim().equals("")
                || inputs.encryptionGroup.equals("<none selected>")) {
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
                        if (subsys.getType().getDevType() == ControllerType.DEV_XIV) {
                            if (Math.abs(minSizeMB - size) / size < .002) {
                                size = minSizeMB;
                            }

                            if (Math.abs(maxSizeMB - size) / size < .002) {
                                size = maxSizeMB;
                            }
                        }

                        double sizeInBytes = size * (double) 1024 * (double) 1024;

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
                                int multipleOfBytes = (int) (Math
                                        .floor(size * 1024 * 1024
                                                / divisor));

                                if (((double) multipleOfBytes * (double) divisor < size * 1024 * 1024)) {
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
                                    
                                    sizeInBytes = size * 1024 * (double) 1024;

                                    volumeSizeAdjusted = true;
                                }
                            
                                // If the size is still not a multiple of divisor
                                if (sizeInBytes % divisor != 0) {
                                    unAcceptablePools++;
                                    if (traceLogging) {
                                        traceLogger.text(IRecordType.TYPE_ERROR,
                                                className, methodName,
                                                "Unacceptable because size is not multiple of divisor");
                                    }
                                }
                            }
                        }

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
                        unAcceptablePools++;
                    }

                }

                // if all pools are unacceptable then the subys is unacceptable
                if (unAcceptablePools == pools.size()) {
                    unAcceptableSubsystems++;
                }

            }

        }

        if (absoluteMin == (double) 1000 * 1000 * 1000 * 1000) {
            absoluteMin = 1; // set to MB
        }

        if (unAcceptableSubsystems == subsystemIDs.length && absoluteMax > 0) {
            throw new PlannerException(
                    "PLNMSG_PlanFailInvalidSize", new String[] {
                            size * number / 1024 + "", number + "",
                            size / 1024 + "", absoluteMin / 1024 + "",
                            absoluteMax / 1024 + "" }, null);
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }




    /*
     *
     * Eliminate pools of ESS subsystems that
     * 	 o do not have enough volume numbers left in their LSS
     */
    private void volumeNumberFilter() throws PlannerException
    {
        String methodName = "volumeNumberFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        String poolNames = "";
        String subsystemNames = "";
        int unAcceptableSubsystems = 0;
        boolean firstPool = true;
        boolean firstSubsystem=true;
        // Filter storage subsystems
        for (int i=0; i<subsystemIDs.length; i++)
        {


            StorageController subsys =
                (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (isUnacceptable(subsys))
                // Aleady rejected
                continue;
            if (subsys.getType().getDevType() == ControllerType.DEV_ESS)
            {
                try
                {
                    createESSLssMap(subsys.getEntityId());
                }
                catch (Exception ex) { // be safe here eat the exception
                    if (traceLogger != null && traceLogger.isLogging())
                    {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, ex.getMessage());
                    }
                    // for trouble shooting
                    ex.printStackTrace();
                    continue;
                }
                 if (firstSubsystem)
                    {
                                    subsystemNames = subsys.getDisplayName();
                        firstSubsystem=false;
                    }
                    else
                    {
                          subsystemNames = subsystemNames + " , "+subsys.getDisplayName();
                    }

            List pools = subsys.getStoragePools();
            int unAcceptablePools = 0;
            for (int j=0; j<pools.size(); j++)
            {

                StoragePool sp = (StoragePool)pools.get(j);
                if(sp ==null)
                {
                     unAcceptablePools++;
                    continue;
                }
                if (isUnacceptable(sp))
                {
                    // Already rejected
                    unAcceptablePools++;
                    continue;
                }
                else
                {
                       if (firstPool)
                       {
                                   poolNames = sp.getName();
                           firstPool=false;
                       }
                       else
                       {
                                   poolNames = poolNames+" , "+sp.getName();
                       }
                }

                String poolDMID = ExternalKeyConverter.frameKeyStoragePool(
                    sp.getTpcInstanceId(), sp.getStorageController().getName(), sp.getStorageController().getNameFormat());
                if (subsys.getType().getDevType() == ControllerType.DEV_ESS)
                {
                    try
                    {
                        sp.setSsLssId(getEssLss(subsys.getEntityId(),sp.getEntityId()));
                    }
                    catch (Exception ex) // be safe here eat the exception
                    {
                            if (traceLogger != null && traceLogger.isLogging())
                            {
                                traceLogger.text(IRecordType.TYPE_ERROR, className,methodName, ex.getMessage());
                            }
                            // for trouble shooting
                ex.printStackTrace();
                            continue;
                    }
                }
                Integer remainingVolumes =  lssNumberOfVolumes.get(sp.getSsLssId());
                if (remainingVolumes != null  && remainingVolumes.equals(new Integer(0)))
                {
                    // No volume numbers left in this LSS
                        String reason = "Not enough volumes in LSS "+
                                sp.getSsLssId() + " for pool " +poolDMID+".";
                        markUnacceptableCreate(sp, reason);
                         unAcceptablePools++;
                    if ( traceLogging )
                        traceLogger.text(IRecordType.TYPE_INFO, className,methodName, reason);
                    String info = "Processed Storage Pools:  "+poolNames +
                                " Processed Storage Subsystems: "+subsystemNames+
                                remainingVolumes.toString();
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, info);

                }
                else if (remainingVolumes != null)
                {
                    remainingVolumes = remainingVolumes.intValue() -
                        getPlanVolumeNumber(sp).intValue();
                    lssNumberOfVolumes.put(sp.getSsLssId(), remainingVolumes);
                    if ( remainingVolumes.equals(new Integer(0)))
                    {
                    	String reason = "Not enough volumes in LSS "+
                    			sp.getSsLssId() + " for pool " +poolDMID+".";
                    	markUnacceptableCreate(sp, reason);
                     	unAcceptablePools++;
                        	if ( traceLogging )
                        		traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                            String info = "Processed Storage Pools:  "+poolNames +
                                " Processed Storage Subsystems: "+subsystemNames+
                                remainingVolumes.toString();
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, info);
                    }
                    else if (traceLogging)
                    {
                        String info = "Storage Pool:  "+poolDMID + " ssLssId:  "+sp.getSsLssId() +
                        " Allocateable Volumes:  "+remainingVolumes.toString();
                    	traceLogger.text(IRecordType.TYPE_INFO, className,methodName, info);
                        info = "Processed Storage Pools:  "+poolNames +
                                " Processed Storage Subsystems: "+subsystemNames+
                                remainingVolumes.toString();
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, info);
                    }
                }
            }
            if (unAcceptablePools == pools.size())
            {
                // All pools of this subsystem are unacceptable

                unAcceptableSubsystems++;
            }
            }

        }

        if (unAcceptableSubsystems == subsystemIDs.length)
        {
            if ( traceLogging)
               {
                  String info="No volumes available for Storage Pool(s):  "+poolNames+
                  " Subsystem(s):  "+subsystemNames;
                  traceLogger.text(IRecordType.TYPE_ERROR, className,
                      methodName, info);
              }
            throw new PlannerException("PLNMSG_LSSssVolumeLimitReached",
                new String[]{poolNames,subsystemNames},null);
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    } // End volumeNumberFilter

    // Filter based on thin provisioning setting
    private void thinProvisioningFilter() throws PlannerException
    {
        String methodName = "thinProvisioningFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        if (tpProfile == null)
            return;
        int unAcceptableSSBeforeTPCheck = unacceptableSubsystems.size();
        for (int i=0; i<subsystemIDs.length; i++)
        {
            StorageController subsys =
                (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (isUnacceptable(subsys))
                // Already rejected
                continue;
            if (subsys.getType().getDevType() == ControllerType.DEV_XIV)
            {
                if (xivTPArgs == null)
                    continue;

            }
            else if (subsys.getType().getDevType() == ControllerType.DEV_DS8000)
            {
                if (ds8kTPArgs == null)
                    continue;
                // reject subsystems whose code level does not support the requested SE volume type
                int seType = ds8kTPArgs.getSEType();
                String codeLevel = subsys.getCodeLevelString();
                if(traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className,methodName, "Code level "+ codeLevel);
                int codeLevelInt = 0;
                if ((codeLevel != null)
                		&& (codeLevel.startsWith("5.")||
                			codeLevel.startsWith("6.")||
                			codeLevel.startsWith("7.")))
                {
                    codeLevel = codeLevel.replace('.', ' ');
                    codeLevel = codeLevel.replaceAll("\\s","");
                    if(codeLevel.length() == 6)
                    {
                        codeLevel = codeLevel+"0";
                    }
                    NumberFormat nf = NumberFormat.getInstance();

                    try {
                        Number n = nf.parse(codeLevel);
                        codeLevelInt = n.intValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if(traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className,methodName, "Code level int "+ codeLevel);
                String reason = "";
                if (seType == 0)
                {

                	// Code levels that do not support ESE volumes
                    if (   codeLevelInt < 5430000 ||
                    		(   codeLevelInt >= 6500000 &&
                    		    codeLevelInt < 6510000 ) ||
                    		(   codeLevelInt >= 7600000 &&
                        		codeLevelInt < 7610000 ) )

                    {
                        reason =
                            "Not considering the subsystem "+
                            subsys.getDisplayName()+
                            " Code Level "+ codeLevel +
                            " as it does not support ESE volumes";
                        markUnacceptable(subsys, reason);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0531I", subsys.getDisplayName() );
                     }
                }
            	else if(seType == 1 && codeLevelInt < 5300000)
                {
                    reason =
                        "Not considering the subsystem "+
                        subsys.getDisplayName()+
                        " Code Level "+ codeLevel +
                        " as it does not support TSE volumes";
                    markUnacceptable(subsys, reason);

                    if (traceLogging)
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);
                    if (msgLogging)
                        msgLogger.message(IRecordType.TYPE_INFO, className,
                            methodName, "HWNLM0532I", subsys.getDisplayName() );

                }
            }

            List pools = subsys.getStoragePools();
                  for (int j=0; j<pools.size(); j++)
                  {
                StoragePool sp = (StoragePool)pools.get(j);
                if (isUnacceptable(sp))
                    // Aleady rejected
                    continue;

                if (subsys.getType().getDevType() == ControllerType.DEV_XIV)
                {
                    if (!sp.isSpaceEffecient())
                    {
                        String reason = "Pool is not Thin-provisioning enabled ";
                        markUnacceptable(sp, reason);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0524I", sp.getName(),
                            sp.getStorageController().getDisplayName() );

                        continue;
                    }

                    String lockingMode = xivTPArgs.getLockingBehavior();
                    if (!lockingMode.equalsIgnoreCase("N/A") &&
                            (sp.getLockBehavior() == null ||
                             !lockingMode.equalsIgnoreCase(
                                 sp.getLockBehavior().trim())))
                    {
                        String reason = "XIV Pool's lock behavior not matching ";
                        markUnacceptable(sp, reason);
                        if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0525I", sp.getName(),
                              sp.getStorageController().getDisplayName() );

                        continue;
                    }

                }
                else if (subsys.getType().getDevType() == ControllerType.DEV_DS8000)
                {
                    //DS8k
                    if (ds8kTPArgs.getSEType() != 0) // 0 - ESE; non zero TSE
                    {
                        //TSE volume
                        long availableRepositoryCapacity = sp.getRepositoryCapacity() -
                            sp.getUsedRepositoryCapacity();
                        if (availableRepositoryCapacity <= 0)
                        {

                            // Cannot create TSE volumes, as repository space
                            // is not available
                            String reason = "For TSE volume, the pool "+
                                "doesn't have repository capacity defined/available.";
                            markUnacceptable(sp, reason);
                            if (traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO, className,
                                    methodName, reason);
                            if (msgLogging)
                                msgLogger.message(IRecordType.TYPE_INFO, className,
                                    methodName, "HWNLM0533I", sp.getName(),
                                  sp.getStorageController().getDisplayName() );

                        }
                    }
                }
            }
        }


        if (unacceptableSubsystems.size() == subsystemIDs.length)
        {
                 if(unAcceptableSSBeforeTPCheck == 0)
                 {
                     throw new PlannerException("PLNMSG_TPRejected", null,null);
                 }
                 else
                 {
                    //There may be other various reasons, point to log file.
                    throw new PlannerException("PLNMSG_SubsystemsRejected",  new String[]{logFileName},null);
                }
        }


        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    } // end thin prov filter


    /* Filter user selected pools.
     *
     */
    private void userSelectedPoolsFilter()
    {
        String methodName = "userSelectedPoolsFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        ArrayList<Long> filteredSubsystems = new ArrayList<Long>();

      Planner_StoragePool[] selectedPools =
          planIn.getAllStoragePools();


      if (selectedPools == null || selectedPools.length == 0)
      {
          if ( traceLogging )
                traceLogger.text(IRecordType.TYPE_INFO, className,
                    methodName, "User did not create any filters on pools.");
        return;
      }

      HashMap<Long, Boolean> mdgHash =
          new HashMap<Long, Boolean>();
      for (int i=0; i<selectedPools.length; i++)
      {

          mdgHash.put(new Long(selectedPools[i].getId()),
              Boolean.TRUE);
          Long filteredSSId = new Long(planIn.
              getAssociatedSubsystems(selectedPools[i])[0].getId());
          if(!filteredSubsystems.contains(filteredSSId))
              filteredSubsystems.add(filteredSSId);
      }

      for (int i=0; i<filteredSubsystems.size(); i++)
      {
          StorageController subsys =
              (StorageController)iDb.getEntityObject(filteredSubsystems.get(i));
          if (isUnacceptable(subsys))
              // Already rejected
              continue;

          List pools = subsys.getStoragePools();
                for (int j=0; j<pools.size(); j++)
                {
              StoragePool sp = (StoragePool)pools.get(j);
              if (isUnacceptable(sp))
                  // Already rejected
                  continue;

              Long id = new Long(sp.getEntityId());
              if (!mdgHash.containsKey(id))
              {

                  String reason =
                      "Invalid pool since it is not in selected list";
                  markUnacceptable(sp, reason);
                  if (traceLogging)
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                methodName, reason);
                  if (msgLogging)
                      msgLogger.message(IRecordType.TYPE_INFO, className,
                          methodName, "HWNLM0526I", sp.getName(),
                        sp.getStorageController().getDisplayName() );

              }
          }
      }

      if (traceLogging)
          traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        return;

    } // End user selected filter

    /** Filter pools by desired RAID type
     */
    private void raidLevelFilter()
    {
        String methodName = "raidLevelFilter";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        int inputRaid = inputs.RAIDLevel;

        // ANY level selected
        if (inputRaid == 0)
        {
            if (traceLogging)
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

            return;
        }

        int requiredBackendRaidLevel = 0;
        if (inputRaid == 1)
            requiredBackendRaidLevel = 5;
        else if (inputRaid == 2)
             requiredBackendRaidLevel = 2;
        else if (inputRaid == 3)
             requiredBackendRaidLevel = 6;
        else if (inputRaid == 4)
             requiredBackendRaidLevel = 1;

        for (int i=0; i<subsystemIDs.length; i++)
        {
            StorageController subsys =
                (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
            if (isUnacceptable(subsys))
                // Already rejected
                continue;

            List pools = subsys.getStoragePools();
            for (int j=0; j<pools.size(); j++)
            {
                StoragePool sp = (StoragePool)pools.get(j);
                if (isUnacceptable(sp))
                   // Already rejected
                     continue;

                if (sp.getRaidType() !=
                    requiredBackendRaidLevel)
                {
                    String reason =
                        "Not considering Pool:"+sp.getName()+ " of SS:"+
                        sp.getStorageController().getName()+" since "+
                        " the RAID is not what the user selected.";
                    markUnacceptable(sp, reason);
                    if (traceLogging)
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);
                    if (msgLogging)
                        msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0527I", sp.getName(),
                              sp.getStorageController().getDisplayName() );

                }
            }
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    } // end raid level filter

    /*
     * Filter volumes that are unassigned volumes.
     */
    private void prepUnassignedVols()
    {
        String methodName = "prepUnassignedVols";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        if ( inputs.useUnassignedVol)
        {
            for (int i=0; i<subsystemIDs.length; i++)
            {
                StorageController subsys =
                    (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
                List pools = subsys.getStoragePools();
                if (isUnacceptable(subsys))
                    // Already rejected
                    continue;

                for (int j=0; j<pools.size(); j++)
                {
                    StoragePool sp = (StoragePool)pools.get(j);
                    if (isUnacceptable(sp))
                        // Already rejected
                        continue;

                    // unassigned volumes of the pool
                    List vols = sp.getStorageVolumes(1);
                    for (int k=0; k<vols.size(); k++)
                    {
                        StorageVolume vol = (StorageVolume)vols.get(k);
                        if (isUsableVolume(vol))
                            usableVols.add(vol);
                    }
                }
            }
            // Some of them may have got filtered
            // Let us display if log level is TRACE.
            if (traceLogging)
            {
                if (usableVols.size() > 0)
                {
                    for(int i =0; i < usableVols.size();i++)
                    {
                        StorageVolume vol = usableVols.get(i);
                        String reason =
                            "Considering volume: "+vol.getName()+
                            " of SS:"+
                            vol.getStoragePool().getStorageController().getName()+
                            " as candidate since it is of the right size, "+
                            "is unassigned and not in a replication "+
                            "relationship (or these requirements were over-ridden by user).";
                        unacceptableExplanations.put(
                            vol.getEntityId(), reason);
                        traceLogger.text(IRecordType.TYPE_INFO, className,
                            methodName, reason);
                        if (msgLogging)
                            msgLogger.message(IRecordType.TYPE_INFO, className,
                                methodName, "HWNLM0528I", vol.getDisplayName(),
                              vol.getStoragePool().getStorageController().getDisplayName() );

                    }
                }
                else
                {
                    traceLogger.text(IRecordType.TYPE_INFO, className,
                        methodName, "Did not find any usable unassigned volume"+
                                 " (it could be because of multiple things: "+
                                 "wrong size, in a replication relationship,"+
                                 " unacceptable subsystem, unacceptable pool");
                }
            }
         } // end use_unassignedVol

    } // end prepUnassignedVols

    /*
     * Filter selected volumes.
     */
    private void prepSelectedVolumes(boolean useCapacityPlanner) throws PlannerException
    {

	String methodName = "prepSelectedVolumes";
            if (traceLogging)
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

            Planner_StorageVolume[] selectedVolumes =
                planIn.getAllStorageVolumes();
            for (int i=0; i<selectedVolumes.length; i++)
            {
                Planner_StorageVolume pvols =
                    selectedVolumes[i];
                // Check to see if  unselectable
                // filter it.
                StorageVolume volume =
                    (StorageVolume)iDb.getEntityObject(
                        new Long(selectedVolumes[i].getId()));


                if (volume == null && !(pvols.getInputRole() == 1 &&
                                   useCapacityPlanner))
                {
                    if(traceLogger!=null && traceLogger.isLogging())
                       {
                       traceLogger.text(IRecordType.TYPE_ERROR, className,methodName,
                       "CONFIGURATION MAP DOES NOT CONTAIN SELECTED VOLUME: "+
                      selectedVolumes[i].getName()+ ", IDSTR: "+selectedVolumes[i].getIdStr()+
                      ". May it is not detectable");
                       }
                    cleanUp();
                    throw new PlannerException("PLNMSG_InputVolumeNotDetectable", new String[]{selectedVolumes[i].getName()},null);
                }
                if (pvols.getInputRole() == 3)
                {
                        if (isUsableInputVolume(volume))
                            usableVols.add(volume);
                }
            }
    }
    // end prepSelectedVolumes


    /*
     * Collect usable volumes for planning:
     *     1) unassigned volumes of acceptable pools, if the user allowed them
     *     2) usable volumes among the user selected ones
     */
    private void prepareForPlanning(boolean useCapacityPlanner ) throws
        InvalidParameterException, PlannerException
    {
        String methodName = "prepareForPlanning";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        prepUnassignedVols();
       prepSelectedVolumes(useCapacityPlanner);

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }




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
                        if (numberPossibleVolumesToCreate >= number) {
                            break;
                        }
                    }
                }
            }

        }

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

        double allocationPromised = 0;
        double totalRequired = size * number;
        int count = 0;
        if (usableVols != null && usableVols.size() > 0) {
            for (int i = 0; i < usableVols.size(); i++) {
                if (allocationPromised < totalRequired) {
                    StorageVolume vol = usableVols.get(i);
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

                sortedPools = new Long[sortedPoolsList.size()];
                sortedPoolsList.toArray(sortedPools);
                Arrays.sort(sortedPools, new StoragePoolSpaceComparator());
            }
        }

        while (allocationPromised < totalRequired && sortedPools != null
                && sortedPools.length > 0) {
            StoragePool highest = (StoragePool) iDb
                    .getEntityObject(sortedPools[sortedPools.length - 1]);
            double allocatableSpace = getAllocatableSpace(highest);
            Integer remainingVolumes = lssNumberOfVolumes.get(highest.getSsLssId());

            if (allocatableSpace >= size) {

                int howMany = 1;
                double allocateHere = size * howMany;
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
                    String potentialName = (userDefinedVolumeLabelPrefix + ipostfix);
                    while (thisSubsystemVolumes.containsKey(potentialName
                            .toLowerCase())
                            || thisSubsystemVolumes.containsKey("*"
                                    + potentialName.toLowerCase())) {
                        ipostfix++;
                        potentialName = (userDefinedVolumeLabelPrefix + ipostfix);
                    }
                    plan.setName(potentialName);
                    thisSubsystemVolumes.put(potentialName.toLowerCase(),
                            Boolean.TRUE);

                    if (tpProfile != null) {
                        if (subsys.getType().getDevType() == ControllerType.DEV_XIV) {
                            setXIVLockingModePlan(xivTPArgs);
                            plan.setXivThinProvisioningArgs(xivTPArgs);
                        } else if (subsys.getType().getDevType() == ControllerType.DEV_DS8000) {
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
                    if (count >= number) {
                        break;
                    }
                }
                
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
            if (pvol.getId() == vol.getEntityId()
                    && (pvol.getInputRole() == 2 
                    || pvol.getInputRole() == 1)) {
                if (msgLogging) {
                    msgLogger.message(IRecordType.TYPE_INFO,
                                      className, methodName,
                                      "HWNLM0530I", vol.getDisplayName());
                }
                return false;
            }
        }

        usable = !isUnacceptable(vol.getStoragePool()
                .getStorageController());
        if (!usable) {
            return usable;
        }
        
        if(vol.getStoragePool().getStorageController().getType().getDevType()==ControllerType.DEV_DS8000){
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
        
        if (vol.getStoragePool().getStorageController().getType().getDevType() == ControllerType.DEV_ESS) {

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
        try {
            boolean repMgrInstalled = ReplicationManager.isReplicationManagerInstalled();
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
			double spaceRemaining2 = getAllocatableSpace(mdg2) - size;
			
			/*
			 * Compare absolute remaining space
			 */
			if (!_spaceOnlyUtilizationLogic){
				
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
				if (Math.abs(spaceRemaining1 / (double)mdg1.getTotalSpace()
							-spaceRemaining2 / (double)mdg2.getTotalSpace()) < epsilon){
					return 0;
				}
				else if (spaceRemaining1 / (double)mdg1.getTotalSpace()
						 < spaceRemaining2 / (double)mdg2.getTotalSpace()){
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
		
		if (originalPlans != null){
			for (int i=0; i < originalPlans.size(); i++){
				if ((originalPlans.get(i).getStoragePool().getEntityId() == sp.getEntityId())
						&& (originalPlans.get(i).getExistingUnassigned() == null)
					)
					{
					double volSize = originalPlans.get(i).getSize();
					if (sp.getStorageController().getStorageControllerType().getDevType() == ControllerType.DEV_DS8000){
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
					if (sp.getStorageController().getStorageControllerType().getDevType() == ControllerType.DEV_DS8000){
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
		if(remainingVolumes != null && remainingVolumes.equals(new Integer(0))){
			allocatableSpace = 0;
			return allocatableSpace;
		}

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
		if (sp.getStorageController().getStorageControllerType().getDevType() == ControllerType.DEV_XIV){

			allocatableVirtualSpace = 1.0 * tpProfile.getOverAllocationBound() / 100.0
										* sp.getConfiguredSpace()
										- (sp.getTotalSpace() - sp.getTotalAvailableSpace());
			
			allocatableVirtualSpace -= promisedAlready;
			if (allocatableVirtualSpace < 0.0) allocatableVirtualSpace = 0.0;
			allocatableSpace = allocatableVirtualSpace;
			
		}else if (sp.getStorageController().getStorageControllerType().getDevType() == ControllerType.DEV_DS8000){
			
			allocationbound = 1.0 * tpProfile.getOverAllocationBound() / 100.0 * sp.getTotalSpace();  
			
			double poolVirtualCapacity = sp.getVirtualCapacity(); // virtual limit
			
			double poolVirtualAvailable = sp.getVirtualCapacity() - sp.getUsedCapacity();
			configured_space_available = poolVirtualAvailable;
			
			if (configured_space_available<size){
				configured_space_available = size;
			}
			if (allocationbound > (poolVirtualCapacity+promisedAlready) && sp.getTotalAvailableSpace() >= rsize){
				allocatableSpace = configured_space_available;
			}else{
				allocatableSpace = 0;
			}
		}
		
		traceLogger.text(IRecordType.TYPE_INFO, this, methodName,
			"Returning allocatable space for Thin prov. " + allocatableSpace);
		return allocatableSpace;
	}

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
	
	private boolean hasUsableVol(StoragePool sp){
		boolean hasUsable = false;
		if (usableVols != null){
			for (int i=0; i<usableVols.size(); i++){
				StorageVolume vol = usableVols.get(i);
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
    	HashMap subStats = subsystem.getStats(0D);
    	HashMap oldPoolStats = (oldPool==null)?null:oldPool.getStats(0D);
    	HashMap newPoolStats = newPool.getStats(0D);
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
						if (k == 10) break;
					}
				
			}
			System.out.println();
		}
	}
	
	private void populatePortUtilMap(StoragePool pool, HashMap id2PortUtil){
		String methodName = "populatePortUtilMap";
		// populate each sv with port utilization map
		for (Iterator iter = pool.getStorageVolumes(3)
				.iterator(); iter.hasNext();) {
			StorageVolume sv = (StorageVolume)iter.next();
			
			HashMap wpdMap = sv.getWpdMap();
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
			for (int l=0; l < sArray.length; l++){
				double time;
				SystemStats results = sArray[l];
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
	
	private void markUnacceptableCreatePool(StoragePool sp){
		markUnacceptable(sp);
		String reason = unacceptableCreateExplanations.get(new Long(sp.getEntityId()));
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
			if ( (otherO==null) || (otherO.getClass() != this.getClass()) ){
				return false;
			}
			PerformanceDataCacheObject other = (PerformanceDataCacheObject)otherO;
			return (
				(this.subsystemId==other.subsystemId) &&
				(this.startTime.getTimeInMillis()==other.startTime.getTimeInMillis()) &&
				(this.endTime.getTimeInMillis()==other.endTime.getTimeInMillis())
					);
		}
	}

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
		for (int i = 0; i < plans.size(); i++){
			originalPlans.add(plans.get(i));
		}
		
	    plans = new ArrayList<SubsystemAllocationPlan>();
	    if (!inputs.perfProfileName.equals("PERF_PROF6_NAME")){
	    	originalStats = clonePoolStatsMap(newStats);
	    	setOriginalWpds();
	    }
	}


/**
 * Advises on the allocation of new volumes across the storage pools of the
 * selected subsystems.
 */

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
        HashMap<Long, EntityStats> ret = new HashMap<Long, EntityStats>();
        if (toClone == null)
            return null;

        Iterator iter = toClone.keySet().iterator();
        while (iter.hasNext()) {
            Long key = (Long) iter.next();
            EntityStats value = toClone.get(key);
            HashMap map = value.getStats((new Double(0.0))
                    .doubleValue());
            if (map == null)
                continue;

            Iterator iter2 = map.keySet().iterator();
            HashMap clonedMap = new HashMap();
            while (iter2.hasNext()) {
                String key2 = (String) iter2.next();
                Double value2 = (Double) map.get(key2);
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
                if (svc == null) {
                    //not a valid subsystemId
                    continue;
                }

                String ssName = svc.getDisplayName();

                if (unacceptableExplanations.containsKey(svc.getEntityId())) {
                    String reason = unacceptableExplanations.get(svc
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
                            String reason = unacceptableExplanations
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
                // Any subsystem without an entry for this interval is a miss; a later hit must not
                // hide it, so the check stops at the first miss.
                cacheMiss = !havePerformanceDataForSubsystems.containsKey(cacheO);
                if (cacheMiss)
                    break;
                hasPerfData = havePerformanceDataForSubsystems.get(cacheO).booleanValue();
            }


            if(cacheMiss){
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
                        Boolean value = havePerformanceDataForSubsystems.get(cacheO);
                        if(value!=null){
                            hasPerfData = value.booleanValue();
                            // A cached miss rejects the subsystem as a fresh one does, so a
                            // later run over the same range does not plan on it.
                            if (!hasPerfData)
                                markUnacceptable(subsys, subsys.getName() + " does not have performance data for the specified time interval.");
                        } else {
                            hasPerfData =
                                    perfData.getFastPerformanceDataForSubsystem(
                                            subsystemIDs[k], inputs.startTimeForPerfAnalysis,
                                            inputs.endTimeForPerfAnalysis,
                                            (short) 3);
                            havePerformanceDataForSubsystems.put(cacheO,new Boolean(hasPerfData));

                            for (int x = 0; x < subsys.getStoragePools().size(); x++) {

                                StoragePool sp = (StoragePool) subsys.getStoragePools()
                                        .get(x);
                                sp.setHardSetWpdsMap(new HashMap());

                            }

                            haveRunModels = false;

                            if (!hasPerfData) {
                                String reason = subsys.getName() + " does not have performance data for the specified time interval.";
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

        resetEntityWpds();

        // Assign the initial pool stats, either from previous runs or 0
        initializeStats();
        this.newStats = clonePoolStatsMap(originalStats);

        // Start - loop to create the individual plans
        // ###########################################

        HashMap<Long, HashMap<String, Boolean>> existingVolumeNames = new HashMap<Long, HashMap<String, Boolean>>();

        int count = 0;
        while (count < number) { //haven't reached number of volumes desired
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
                        StorageVolume vol = usableVols.get(m);
                        if (vol.getStoragePool().getEntityId() == pool.getEntityId())
                            usableAllocation += vol.getSize();
                        m++;
                    }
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
                    double iorate = this.size / 1024
                            * pwpd.getIoDemand();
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
                    volWpd.add(wpdSplit);

                    // Here we are finally calling the perf analyzer to run
                    // calculate the utilization on the components of the subsys

                    EntityStats poolDB = new EntityStats();
                    EntityStats scDB = new EntityStats();

                    try {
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
                    EntityStats old = newStats.get(l);
                    EntityStats subsystemDB = tempStats.get(new Long(pool.getStorageController()
                            .getEntityId()));
                    if (subsystemDB == null)
                        subsystemDB = newStats.get(new Long(pool
                                .getStorageController().getEntityId()));

                    EntityStats newSubsystemDB = updateSCStats(old, poolDB, subsystemDB);

                    // Check what is the maximum utilization on all components
                    tempStats.put(new Long(pool.getStorageController().getEntityId()),
                            newSubsystemDB);
                    tempStats.put(l, poolDB);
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
                    if (min > max) {
                        toChange = true;
                    } else if (min == max) {
                        boolean poolHasUsableVol1 = hasUsableVol(pool);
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
                        minStats = tempStats;
                        min = max;
                    }
                }
            }

            // Once finished with all the pools (of course eligibble) update the
            // entire list
            // with the new enestats
            if (newMin) {
                Iterator iter = minStats.keySet().iterator();
                while (iter.hasNext()) {
                    Long l = (Long) iter.next();
                    EntityStats db = minStats.get(l);
                    if (db != null) {
                        newStats.put(l, db);
                    }
                }

                int numberOfVolsFromThisPool = chosenPool.getNumVolumes(1);

                // Add the wpd split to the original wpds
                double iorate = this.size / 1024
                        * pwpd.getIoDemand();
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
                volWpd.add(wpdSplit);

                // Hard set the wpds for this pool so that the new split wpd is
                // kept across planning loop iterations.
                HashMap newWpdMap4igrp = new HashMap();
                newWpdMap4igrp.put(new Double(0.0), volWpd);
                HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
                newSpWpdMap.put(new Long(-1L), newWpdMap4igrp);
                chosenPool.setHardSetWpdsMap(newSpWpdMap);
            }

            // Creation of the plan. So far have the pool and the storage
            // subsystem!
            long allocationPromised = 0;
            if (min <= 100) {
                SubsystemAllocationPlan plan = new SubsystemAllocationPlan(count);
                boolean set = false; //Decide which usable vol to use
                int chosenIndex = -1;

                // Always try to use the existing unassigned volumes
                if (usableVols.size() > 0) {
                    for (int j = 0; j < usableVols.size(); j++) {
                        StorageVolume vol = usableVols.get(j);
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

                        if (chosenPool.getStorageController().getType()
                                .getDevType() == ControllerType.DEV_XIV) {

                            setXIVLockingModePlan(this.xivTPArgs);
                            plan.setXivThinProvisioningArgs(xivTPArgs);

                        } else if (chosenPool.getStorageController().getType()
                                .getDevType() == ControllerType.DEV_DS8000) {
                            plan.setDs8kThisProvisioningArgs(ds8kTPArgs);
                        }
                    }
                    plan.setSize(this.size);
                    allocationPromised += this.size;

                    // Decrement the number of volumes by one for the chosen
                    // pool's LSS
                    Integer remainingVolumes = lssNumberOfVolumes.get(chosenPool.getSsLssId());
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
                cleanUp();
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


	/**
	 * Set the wpds of each pool back to the original values.
	 */
	private void resetEntityWpds(){   
		for(int i=0;i<subsystemIDs.length;i++){
			Long svcLong = new Long(subsystemIDs[i]);
			StorageController svc = (StorageController) iDb.getEntityObject(svcLong);
            if (!isUnacceptable(svc)) {
                EntityStats scDB = originalStats.get(svcLong);
                if (scDB == null) {
                    scDB = new EntityStats();
                }
                for (int k=0; k<svc.getStoragePools().size(); k++){
                    StoragePool sp = (StoragePool)svc.getStoragePools().get(k);
                    
                    if (originalWpds.containsKey(new Long(sp.getEntityId())) ){
                        //there is a valid wpd, reset it to the original whatever it is
                        if (originalWpds.get(sp.getEntityId()).containsKey(new Long(-1))){
                            Vector volWpd = originalWpds.get(sp.getEntityId()).get(new Long(-1));
                            HashMap newWpdMap4igrp = new HashMap();
                            newWpdMap4igrp.put(0.0, cloneWpdVector(volWpd));
                            HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
                            newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
                            sp.setHardSetWpdsMap(newSpWpdMap);
                        }
                    } else {
                        //no original wpd: drop the entries whose entity no longer exists
                        Vector volWpd = (Vector) sp.getWpdMap(-2).get(0.0); //0.0 key is used for vol wpds
                        ArrayList<Integer> toRemove = new ArrayList<Integer>();
                        if (volWpd != null) {
                            for (int l=0; l<volWpd.size();l++){
                                if ((!((WorkloadProfileData)volWpd.get(l)).getId().equals("optimizer-default")) && iDb.getEntityObject(new Long(((WorkloadProfileData)volWpd.get(l)).getId())) == null) {
                                    toRemove.add(l);
                                }
                            }
                            for (int l = toRemove.size()-1; l >= 0; l--) {
                                volWpd.removeElementAt(toRemove.get(l));
                            }                            
                        }
                        HashMap newWpdMap4igrp = new HashMap();
                        newWpdMap4igrp.put(0.0, cloneWpdVector(volWpd));
                        HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
                        newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
                        sp.setHardSetWpdsMap(newSpWpdMap);
                    }
                }               
            }
		}
	}

	private void setOriginalWpds(){
		for(int i=0;i<subsystemIDs.length;i++){
			Long svcLong = new Long(subsystemIDs[i]);
			StorageController svc = (StorageController) iDb.getEntityObject(svcLong);
            if (!isUnacceptable(svc)) {
                List mdgs = svc.getStoragePools();
                for(int j=0; j<mdgs.size(); j++){
                    StoragePool mdg = (StoragePool)mdgs.get(j);
                    Vector volWpd = ((Vector) mdg.getWpdMap(-2).get(0.0));
                    HashMap<Long,Vector> map = new HashMap<Long,Vector>();
                    map.put(new Long(-1), cloneWpdVector(volWpd));
                    originalWpds.put(new Long(mdg.getEntityId()), map);
                }
            }
		}
	}

	private void initializeStats(){    	
	    String methodName = "initializeStats";    
	    if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);  

	    if (this.haveRunModels == true) return;

		for(int i=0;i<subsystemIDs.length;i++){
			Long svcLong = new Long(subsystemIDs[i]);
			StorageController svc = (StorageController) iDb.getEntityObject(svcLong);
            if (!isUnacceptable(svc)) {
                EntityStats scDB = originalStats.get(svcLong);
                if (scDB == null) {
                    scDB = new EntityStats();
                }
                for (int k = 0; k < svc.getStoragePools().size(); k++) {
                    StoragePool sp = (StoragePool) svc.getStoragePools().get(k);
                    EntityStats poolDB = new EntityStats();
                    
                    try {
                        getStatsAnalyzerPool(sp,	(Vector) sp.getWpdMap(-1).get(0.0), poolDB, scDB, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (traceLogging)
                            traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
                    }
                    originalStats.put(new Long(sp.getEntityId()), poolDB);
                }
                originalStats.put(svcLong, scDB);
                this.haveRunModels = true;
            }
        }
    }


    /**
     * Check whether the supplied SE volume can be used to meet the profile.
     * A volume is usable if it is thin provisioned and resides in a pool
     * that has enough space to cover the expected overallocation of the profile.
     *
     * @param vol the volume to check
     * @return true if the volume can be used
     */
    private boolean isUsableSEVolume(StorageVolume vol) {
        String methodName = "isUsableSEVolume";
        
        //check the vol details
        if (vol.getSEVolumeType() == 0)
            return false;

        //check the pool details
        StoragePool pool = vol.getStoragePool();

        // XIV thin provisioning
        if (pool.getStorageController().getType().getDevType() == ControllerType.DEV_XIV) {
            String poolLockMode = pool.getLockBehavior();
            if (poolLockMode != null && poolLockMode.trim().equalsIgnoreCase(xivTPArgs.getLockingBehavior().trim())) {            	
	            if ((tpProfile.getOverAllocationBound() * pool.getConfiguredSpace() / 100) < pool.getTotalAvailableSpace()) {
		            if (traceLogging) 
		                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Matching (thin) volume found for XIV " + vol.getDisplayName());
		            return true;
	            }
            }
        // DS8K thin provisioning criteria
        } else if (pool.getStorageController().getType().getDevType() == ControllerType.DEV_DS8000) {
            if ( ( ((vol.getSEVolumeType() == 1) && (ds8kTPArgs.getSEType() == 1)) ||
                   ((vol.getSEVolumeType() == 2) && (ds8kTPArgs.getSEType() == 0))
                 )
                 && (((tpProfile.getOverAllocationBound() * pool.getTotalSpace() )) / 100)  > pool.getVirtualCapacity())
            {
                if (traceLogging)
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Matching thin volume found for DS8K " + vol.getDisplayName() + " " + ds8kTPArgs.toString());
                return true;
            }
        }

        return false;
    }

    /**Get default supported volume size range: min, max and default size
     * 
     * @param poolID of the pool
     * @return sizeRange containing (1)min, (2)max, (3)default,
     * all -1 if the range could not be retrieved
     */
    private static long[] getDefaultSupportedVolumeSizeRange(String poolID){
        long[] bSizesSupported = null;
        try{
            bSizesSupported = DiskManager.get().getDefaultSupportedVolumeSizeRange(poolID);
            if(bSizesSupported == null || bSizesSupported.length != 3 || bSizesSupported[0] == -1 ||
               bSizesSupported[1] == -1 || bSizesSupported[2] == -1){             
                if (traceLogger!=null && traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, "getDefaultSupportedVolumeSizeRange", "getSupportedSizeRage returned an invalid value for poolID: " + poolID);
                
                bSizesSupported = new long[3]; //set default invalid vales
                bSizesSupported[2] = -1;
                bSizesSupported[1] = -1;
                bSizesSupported[0] = -1;
            }
            if(bSizesSupported[2] == 0){
                bSizesSupported[2] = 1; //default vol size must not be zero
            }

        }catch(Exception e){
            if (traceLogger!=null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_INFO, className, "getDefaultSupportedVolumeSizeRange", "Error in retrieving supported volume size range of poolID: " + poolID);
            bSizesSupported = new long[3]; //set default invalid vales
            bSizesSupported[2] = -1;
            bSizesSupported[1] = -1;
            bSizesSupported[0] = -1;
        }
        return bSizesSupported;
    }

    
    /**
     * Converts the XIV locking behavior of the profile to the values used by the optimizer.
     */
    private static void setXIVLockingMode(XIVThinProvisioningArgs xivTPArgs) {
        if (xivTPArgs != null) {
            String profileLockingMode = xivTPArgs.getLockingBehavior();        
            // convert lockingBehavior to match optimizer attributes
            if (profileLockingMode.equalsIgnoreCase("Read-only")) {
            	xivTPArgs.setLockingBehavior("read_only");
            } else if (profileLockingMode.equalsIgnoreCase("No IO")) {
            	xivTPArgs.setLockingBehavior("no_io");
            }
        }
    }    
    
    
    /**
     * Internally XIV thin provisioning profile uses "read_only" and "no_io".
     * This method converts them back to "Read-only" and "No IO".
     */
    private static void setXIVLockingModePlan(XIVThinProvisioningArgs xivTPArgs) {
        if (xivTPArgs != null) {
            String profileLockingMode = xivTPArgs.getLockingBehavior();        
            // convert lockingBehavior back from the optimizer attributes
            if (profileLockingMode.equalsIgnoreCase("read_only")) {
            	xivTPArgs.setLockingBehavior("Read-only");
            } else if (profileLockingMode.equalsIgnoreCase("no_io")) {
            	xivTPArgs.setLockingBehavior("No IO");
            }
        }
    }    
    

    /**
     * Gets the set of HBA WWNs that are attached to a specific host
     * 
     * @param id
     *            - The host ID
     * @return HashMap<wwpn_name, wwpn_value>
     */
    private HashMap LookupHostPorts(int id) throws DeviceCfgDataException {
        String methodName = "LookupHostPorts";
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, "Entry: " + methodName + " method. Parameters: " + "DBConnection " + " ID " + id);

        HashMap<String, String> hostPorts = null;

        String dbpsPortSQL = "SELECT P.PORT_ID, P.NAME, P2P2F.FABRIC_WWN " + "FROM T_RES_PORT P, T_VIEW_VHOST2PORT H2P, T_RES_PORT2PORT P2P, T_VIEW_PORT2PORT2FABRIC P2P2F " + "WHERE P.DETECTABLE = 1 " + "AND P2P.DETECTABLE = 1 " + "AND P2P2F.DETECTABLE = 1 "
                + "AND H2P.PREFIX_ID = 'server:' " + "and H2P.HOST_ID = ? " + "and H2P.PORT_ID = P.PORT_ID and " + "(P2P.PORT_ID1 = P.PORT_ID OR " + "P2P.PORT_ID2 = P.PORT_ID)" + " and P2P.PORT2PORT_ID = P2P2F.PORT2PORT_ID";

        DBConnection dbCon = ServiceUtils.getConnection();
        DBPreparedStatement dbpsPort = null;
        DBResultSet dbrs = null;

        try {
            dbpsPort = dbCon.prepareStatement(dbpsPortSQL);
            dbpsPort.setInt(1, id);
            dbrs = dbpsPort.executeQuery();
            if (dbrs.getFetchSize() == 0) {
                if (traceLogger != null && traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Info: " + methodName + " method " + "Host " + String.valueOf(id) + "does not have any HBA ports." + " Throwing exception.");

                // data is not good, so throw exception
                String em = "PLNMSG_PlanFailNoHBA;" + String.valueOf(id) + "#";
                Exception ex = new Exception(em);
                throw new DeviceCfgDataException(ERROR_POLICY, null, null, ex);
            }

            hostPorts = new HashMap(dbrs.getFetchSize());

            while (dbrs.next()) {
                // dbrs.current() returns the row number in the result set;
                // on row 0 advance once more.
                if (dbrs.current() == 0) {
                    dbrs.next();
                }
                hostPorts.put(dbrs.getString("NAME"), dbrs.getString("FABRIC_WWN"));
            }

        } catch (SQLException dbe) {
            if (traceLogger != null && traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, dbe);
            // throw internal error
            throw new DeviceCfgDataException(ERROR_DATABASE, null, null, dbe);
        } finally { // cleanup resources
            try {
                dbrs.close();
            } catch (Exception dbe) {
            }
            try {
                dbpsPort.close();
            } catch (Exception dbe) {
            }

        }
        try {
            dbCon.close();
        } catch (SQLException e) {
            if (traceLogger != null && traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            // throw internal error
            throw new DeviceCfgDataException(ERROR_DATABASE, null, null, e);
        }

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "Exit: " + methodName + " method returning " + hostPorts.toString());
        return hostPorts;
    }

	
    /**
	 *  For DS8K, records in lssNumberOfVolumes the number of volumes that can still be
	 *  created within each LSS of the subsystem, keyed by "SUBSYSTEM-LSS".
	 * @throws DeviceCfgDataException 
	 */
	private void createESSLssMap(long id) throws DeviceCfgDataException
	{
		    String methodName = "createESSLssMap"; //$NON-NLS-1$
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, "Entry: " + methodName + " method. Parameters: " + "DBConnection " + " ID "+ id); 
	        
	        String dbpsESSLssQuerySQL = " SELECT "+
			                     " LSS, "+ 
			                     " SUM(NUMBER_VOLUMES) AS NUMBER_VOLUMES, "+
			                     " COUNT (LSS) AS NUMBER_SPARES "+
			                     " FROM "+
			                     " (SELECT "+
			                     " POOL.LSS AS LSS, "+
			                     " (SELECT "+
			                     " COUNT (*) "+
			                     "  FROM "+
			                     " T_RES_STORAGE_VOLUME SV "+
			                     "  WHERE "+
			                     " SV.POOL_ID = POOL.POOL_ID) AS NUMBER_VOLUMES "+
			                     "  FROM "+
			                     " T_RES_STORAGE_POOL POOL "+
			                     "  WHERE "+
			                     " POOL.LSS IS NOT NULL "+
			                     " AND POOL.SUBSYSTEM_ID = ? "+
			                     "  GROUP BY "+
			                     " POOL.LSS, "+
			                     " POOL.POOL_ID) AS LSS "+
			                     " GROUP BY "+
			                     " LSS " ;


			DBConnection dbCon = ServiceUtils.getConnection();
	        DBPreparedStatement dbpsLSS = null;
	        DBResultSet dbrs = null;
	        try {
	        	dbpsLSS = dbCon.prepareStatement(dbpsESSLssQuerySQL);	        	
	            // Bind the subsystem id
	        	dbpsLSS.setLong(1, id);	        	
	            dbrs = dbpsLSS.executeQuery();
	            // Add the remaining volumes of each LSS to the map
				while (dbrs.next()) {
					
				int lss = dbrs.getInt("LSS");
				int configuredVolumes = dbrs.getInt("NUMBER_VOLUMES");
				int spareVolumes = dbrs.getInt("NUMBER_SPARES");
				/*
				 * The spare volumes for LSS > 24 are always 6
				 * */
				if (lss > 24) {
					spareVolumes = 6;
				}	
				
				/*
				 * Total Number of volumes with a LSS ID is limited to 256
				 * */
				int remainingVolumes = 256 - configuredVolumes - spareVolumes;
				
				
				if (remainingVolumes < 0 ){
					remainingVolumes = 0;
				}
				
				
				/*				 				
				 * Check if the hash map contains this LSS ID
				 * */
				String ssLssId = Long.toString(id) + "-" + Integer.toString(lss);					
				Integer numOfVolumes = lssNumberOfVolumes.get(ssLssId);
				if (numOfVolumes == null) {
					lssNumberOfVolumes.put(ssLssId, new Integer(remainingVolumes));
					String validLSS = "SS-LSS identifier:  " + ssLssId + " added " + remainingVolumes + " volumes."; //$NON-NLS-1$ //$NON-NLS-2$
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, validLSS);
				}
				else {
					String invalidLSS = "SS-LSS identifier:  " + ssLssId + " currently has " + numOfVolumes.toString() + " volumes and is adding " + remainingVolumes + " volumes."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					numOfVolumes = numOfVolumes.intValue() + new Integer(remainingVolumes).intValue();
					lssNumberOfVolumes.put(ssLssId, numOfVolumes);
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_WARN, className, methodName, invalidLSS);
				}
	        }

	        } catch (SQLException dbe) {
	            if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, dbe);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                dbe); //internal error
	        } finally { //cleanup resources
	            try {
	                dbrs.close();
	            } catch (Exception dbe) {
	            }
	            try {
	                dbpsLSS.close();
	            } catch (Exception dbe) {
	            }
	        }

			try {
				dbCon.close();
			} catch (SQLException e) {
				if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                e); //internal error
			}

	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 	        
	 }

	
	
    /**
	 *  getEssLss Returns the identifier of the LSS of a single pool, in the format "SUBSYSTEM-LSS",
	 *  or null if the pool has no LSS.
	 * @throws DeviceCfgDataException 
	 */
	private String getEssLss(long subsysid, long poolid) throws DeviceCfgDataException
	{
		    String methodName = "getEssLss"; //$NON-NLS-1$
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, "Entry: " + methodName + " method. Parameters: " + "DBConnection " + " SUBSYS ID: " + subsysid + " POOL ID: " + poolid); 	        
	        
	        String dbpsESSLssQuerySQL = " SELECT "+ 
			" LSS "+
			" FROM "+
			" T_RES_STORAGE_POOL "+
			"  WHERE "+
			" LSS IS NOT NULL "+
			" AND SUBSYSTEM_ID = ? "  +
			" AND POOL_ID = ? " ;			 
			 
			 DBConnection dbCon = ServiceUtils.getConnection();
	        DBPreparedStatement dbpsLSS = null;
	        DBResultSet dbrs = null;
	        String ssLssId = null;
	        
	        try {
	        	dbpsLSS = dbCon.prepareStatement(dbpsESSLssQuerySQL);	        	
	            // Bind the subsystem and pool ids
	        	dbpsLSS.setLong(1, subsysid);	        	
	        	dbpsLSS.setLong(2, poolid);	                    	
	        	
	            dbrs = dbpsLSS.executeQuery();
	            //If the resultset is not empty, continue statements
				if (dbrs.next()) {

					//Extract the LSS ID. 
				int lss = dbrs.getInt("LSS");
				/*				 				
				 * Return the SS-LSS Id 
				 * */
				ssLssId = Long.toString(subsysid) + "-" + Integer.toString(lss);					
				String validLSS = "SS-LSS identifier:  " + ssLssId + " added for pool identifier: "+poolid; //$NON-NLS-1$ //$NON-NLS-2$			
					if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, validLSS);
				}								
	        } catch (SQLException dbe) {
	            if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, dbe);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                dbe); //internal error
	        } finally { //cleanup resources
	            try {
	                dbrs.close();
	            } catch (Exception dbe) {
	            }
	            try {
	                dbpsLSS.close();
	            } catch (Exception dbe) {
	            }
	        }

			try {
				dbCon.close();
			} catch (SQLException e) {
				if (traceLogger != null && traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
	            //throw internal error
	            throw new DeviceCfgDataException(
	                (short)5,
	                null,
	                null,
	                e); //internal error
			}
	        
	        if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 
	        return ssLssId;
	 }


    
        private void fabricBasedFilter() throws PlannerException {
                String methodName = "fabricBasedFilter"; 
                if(traceLogger != null && traceLogger.isLogging()){
                        traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
                }

                Planner_Policy[] policies = planIn.getAllPolicies();

                boolean redundantFabrics = false; 
                boolean multiplePaths = false; 
                int unAcceptableSubsystems = 0; 
                String hostNames = "";
                String subsystemNames = ""; 

                if(policies != null && policies.length > 0 && policies[policies.length - 1].isRedPath()){
                     redundantFabrics = true; 
                }

                if(policies != null && policies.length > 0 && policies[policies.length - 1].isMultiPath()){
                     multiplePaths = true; 
                } 

                int minFabricCommonalityRequired  = redundantFabrics ? 2 : 1; 
  		HashMap<Integer,HashMap<String,Integer>> hostsFabrics = new HashMap<Integer,HashMap<String,Integer>>(); 

                Planner_Host[] pHosts = planIn.getAllHosts(); 

                if(pHosts == null || pHosts.length == 0){
                    return; 
                }

                for(int hi = 0; hi < pHosts.length; hi++){
                     if(hi==0)
                         hostNames = pHosts[hi].getName(); 
                     else hostNames = hostNames + " , " + pHosts[hi].getName(); 
                     HashMap<String,Integer> fabrics4host = new HashMap<String,Integer>(); 
                     try{
                         HashMap hostPorts = LookupHostPorts(pHosts[hi].getHostID());
                         Iterator it = hostPorts.keySet().iterator();
                         while(it.hasNext()){
                             String fabric4port = (String) hostPorts.get((String)it.next());
                             Integer numPorts = fabrics4host.get(fabric4port);                             
                             if(numPorts == null){
                                 fabrics4host.put(fabric4port,new Integer(1));
                             }else{
                                 fabrics4host.put(fabric4port,(Integer.valueOf(numPorts.intValue() + (new Integer(1)).intValue())));
                             }
                         }
                     }catch(Exception ex){
                         if(traceLogger != null && traceLogger.isLogging()){
                            traceLogger.text(IRecordType.TYPE_ERROR,className, methodName, ex.getMessage());     
                          } 	
                         ex.printStackTrace();
                     }
                   hostsFabrics.put(new Integer(pHosts[hi].getHostID()), fabrics4host);
               }

               String debugPrint = "[" + pHosts.length + "] "; 
               for(int hi = 0; hi < pHosts.length; hi++){
                     debugPrint = debugPrint + "HOST::" + pHosts[hi].getName() + "::"; 
                     Iterator<String> it = hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID())).keySet().iterator(); 
                     int numHostFabric = 0;
                     if(it.hasNext()){
                     while(it.hasNext()){
                           if(numHostFabric == 0)
                              debugPrint = debugPrint + it.next();
                           else debugPrint = debugPrint + ","  + it.next(); 
                           numHostFabric++; 
                      }
                     }else{
                        debugPrint = debugPrint + "NONE"; 
                     } 
                     debugPrint = debugPrint + "\n"; 
               }

               if(traceLogger != null && traceLogger.isLogging()){
                           traceLogger.text(IRecordType.TYPE_INFO,className, methodName, debugPrint);
               }

                for(int i = 0; i < subsystemIDs.length; i++){

                        StorageController subsys = (StorageController)iDb.getEntityObject(new Long(subsystemIDs[i]));
                        if(i == 0)
                             subsystemNames = subsys.getDisplayName(); 
                        else 
                            subsystemNames = subsystemNames + " , " + subsys.getDisplayName(); 
                        
                        if(isUnacceptable(subsys)){
                            unAcceptableSubsystems++;                            
                            continue; 
                        }

                        HashMap<Integer,Integer> numCommonFabricsWithHosts = new HashMap<Integer,Integer>();
                        HashMap<Integer,Integer> numPathsWithHosts = new HashMap<Integer,Integer>();
                        HashMap<Integer,HashMap<String,Integer>> hostssFabrics = new HashMap<Integer,HashMap<String,Integer>>();
                        Iterator<Integer> it2;
                        List<Port> ports4subsys = subsys.getPortList(); 
             
                        for(int k = 0; k < ports4subsys.size(); k++){
                            String fabric = ports4subsys.get(k).getFabricWWN();
                            if(fabric == null)
                                 continue;
                            for(int hi = 0; hi < pHosts.length; hi++){
                                HashMap<String,Integer> hostFabrics = hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));                                
                                HashMap<String,Integer> commonFabrics = hostssFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));
                                Integer numOfPorts = hostFabrics.get(fabric);
                                if(numOfPorts != null){
                                    if(commonFabrics == null || !commonFabrics.containsKey(fabric)){
                                        Integer numCommon = numCommonFabricsWithHosts.get(new Integer(pHosts[hi].getHostID()));
                                        if(numCommon == null){
                                            numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()),new Integer(1));
                                        }else{
                                            numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()),new Integer(numCommon.intValue() + 1));
                                        }
                                        if(commonFabrics == null){
                                            commonFabrics = new HashMap<String,Integer>();
                                        }
                                        commonFabrics.put(fabric, numOfPorts);
                                        hostssFabrics.put(pHosts[hi].getHostID(), commonFabrics); 
                                    }

                                    Integer hostPaths = numPathsWithHosts.get(pHosts[hi].getHostID());
                                    if(hostPaths != null){
                                        Integer hostPorts = new Integer(hostPaths.intValue() + numOfPorts.intValue());
                                        numPathsWithHosts.put(pHosts[hi].getHostID(), hostPorts);
                                    }else{
                                        numPathsWithHosts.put(pHosts[hi].getHostID(), numOfPorts);
                                    }
                                }else{
                                    if(!numCommonFabricsWithHosts.containsKey(new Integer(pHosts[hi].getHostID()))) 
                                       numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()), new Integer(0)); 
                                }
                            }

                        } 

                         
                        int numFabric = 0; 
                        debugPrint = "SUBSYSTEM::" +subsys.getDisplayName() + "::"; 
                        for(int k = 0; k < ports4subsys.size(); k++){
                            String fabricName = ports4subsys.get(k).getFabricWWN();
                            if(fabricName != null){
                               if(numFabric == 0)
                                   debugPrint = debugPrint + fabricName; 
                               else debugPrint = debugPrint + "," + fabricName; 
                               numFabric++; 
                            }
                        }
                        
                        if(numFabric == 0){
                            debugPrint = debugPrint + "NONE"; 
                        } 
                        
                        debugPrint = debugPrint + "\n"; 
                        if(traceLogger != null && traceLogger.isLogging()){
                            traceLogger.text(IRecordType.TYPE_INFO,className, methodName, debugPrint);
                        }

                        it2 = numCommonFabricsWithHosts.keySet().iterator(); 
                        if(it2.hasNext()){
                            while(it2.hasNext()){
                                int numCommonFabrics = numCommonFabricsWithHosts.get(it2.next()).intValue(); 
                                String numFabrics = "Number of common fabrics with hosts: " + numCommonFabrics + " Number of required common fabrics: " + minFabricCommonalityRequired; 
                                if(traceLogger != null && traceLogger.isLogging()){
                                      traceLogger.text(IRecordType.TYPE_INFO,className, methodName, numFabrics);
                                }
                                if(numCommonFabrics < minFabricCommonalityRequired){
                                   String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are not enough common fabrics to the the host to satisfy the request.";
                                   markUnacceptable(subsys,reason);
                                   unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                                   if(traceLogging)
                                       traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                                   unAcceptableSubsystems++;
                                   break; 
                                }
                            }
                        }else{
                            String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are no common fabrics to the the host to satisfy the request.";
                            markUnacceptable(subsys,reason);
                            unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                            if(traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                            unAcceptableSubsystems++;
                        }

                        if(isUnacceptable(subsys))
                            continue; 

                        it2 = numPathsWithHosts.keySet().iterator(); 
                        if(it2.hasNext()){     
                            while(it2.hasNext()){
                                int numPaths = numPathsWithHosts.get(Integer.valueOf(it2.next().intValue())).intValue(); 
                                String numFabrics = "Number of paths with hosts: " + numPaths; 
                               if(traceLogger != null && traceLogger.isLogging()){
                                      traceLogger.text(IRecordType.TYPE_INFO,className, methodName, numFabrics);
                               }
                                if(multiplePaths && numPaths < 2){
                                   String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are not enough enough paths to the the host to satisfy the request."; 
                                   markUnacceptable(subsys,reason);
                                   unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                                   unAcceptableSubsystems++;
                                   if(traceLogging)
                                       traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                                   break;
                                }
                            }
                        }else{
                            String reason = "Not considering Subsystem with ID: " + subsystemIDs[i] + " since there are no paths to the the host to satisfy the request.";
                            markUnacceptable(subsys,reason);
                            unacceptableExplanations.put(new Long(subsystemIDs[i]), reason);
                            if(traceLogging)
                                traceLogger.text(IRecordType.TYPE_INFO,className, methodName, reason);
                            unAcceptableSubsystems++;
                        }
                    }

                if(unAcceptableSubsystems == subsystemIDs.length){
                        String[] commonArgs = new String[2];
                        commonArgs[0] = hostNames;
                        commonArgs[1] = subsystemNames;
                        throw new PlannerException("PLNMSG_PlanFailCommonFabrics", commonArgs, null);
                }
                if(traceLogger != null && traceLogger.isLogging()){
                                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
                }
                
        }
    
    /**
     * Fills in a missing external key (poolDMID) of each planner storage pool.
     * The external key is constructed from the instance id and the name and name
     * format of the pool's storage controller in the entity map.
     */
    
    private void setPoolDMID(){
    	Planner_StoragePool[] pPools = planIn.getAllStoragePools();
    	for(int i = 0; i < pPools.length; i++){
    		if((pPools[i].poolDMID == null) || (pPools[i].poolDMID.trim().equals(""))){
    			StoragePool sp = (StoragePool)iDb.getEntityObject(new Long(pPools[i].getId()));
    			if(sp != null)
    				pPools[i].poolDMID = ExternalKeyConverter.frameKeyStoragePool(
					    	sp.getTpcInstanceId(),sp.getStorageController().getName(),
					    	sp.getStorageController().getNameFormat());
    		}	
    	}
    }
 
    /**
     * get the max stats value for subsystem object cached in the stats DB
     *
     */  
    public ArrayList getMaxUtilization(EntityStats aggrStatsDB, double time){
 
    	ArrayList ret = new ArrayList();
    	ret.add("");
    	ret.add(new Double(0.0));
    	
    	double statUtil;
    	double maxUtil = 0.0;
    	
    	Object results[] = aggrStatsDB.getStats(time, time);
    	
    	if(results == null)
    		return ret;
    	
    	HashMap statsMap = (HashMap)results[0];
    	if(statsMap==null)
    			return ret;
    	
    	Iterator iter = statsMap.keySet().iterator();
    	   
    	while (iter.hasNext()){
    		String statsType = (String) iter.next();
           if(statsType.equals("IOrate") || statsType.equals("SERVICE_TIME"))
        	     continue;
           statUtil = ((Double)statsMap.get(statsType)).doubleValue();
           if(statUtil > maxUtil){
        	        maxUtil = statUtil;
        	        ret.set(0, statsType);
        	        ret.set(1, maxUtil);
           }
           
    	}   	
    
    	return ret;
    	
    }
 
    /*
     * Returns true if the pool number following "-P" in the pool's DMID is even.
     */
    private static boolean getEvenOrOddSFI(String aPoolDMID){
    	String methodName = "getEvenOrOddSFI";
    	boolean even = false;
        int idx = aPoolDMID.lastIndexOf("-P");
        if(idx != -1){
	           try { 
		           int poolNumber = Integer.parseInt(aPoolDMID.substring(idx+2, aPoolDMID.indexOf("+", idx)));
	                   if(poolNumber % 2 == 0)
		               even = true;
	            }catch(NumberFormatException e){
		        if (traceLogger != null && traceLogger.isLogging()){
			   String warn = "Unable to parse Pool Name "+ aPoolDMID  +".";
			   traceLogger.text(IRecordType.TYPE_WARN, className, methodName, warn);		
                        }
	            }
        }
        return even;
    }
    
    /*
     * Compare anticipated size of volume on ESS (allowable volume size) to requested size
     * of volume.  If both agree to two decimal places after dividing by 1024, adjust
     * the global size requirement.
     */
    private boolean matchESSVolSize(long essVolSize){
    	if(Math.abs(size - essVolSize) < epsilon)
    		return true;
    	else{
    		DecimalFormat format = new DecimalFormat();
    		format.setMaximumFractionDigits(2);
    		String reqSz = format.format(size/1024.0);
    		String volSz = format.format(essVolSize/1024.0);
    		if(reqSz.equals(volSz)){
    			size = essVolSize;
    			volumeSizeAdjusted = true;
    			return true;
    		}else
    			return false;
    	}
    }

	private void subsystemTPCRFilter() throws PlannerException {
		String methodName = "subsystemTPCRFilter";
		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		try {
			if (!inputs.planningTaskType.equals(2))
				return;

			if (!ReplicationManager.isReplicationManagerInstalled())
				throw new PlannerException("PLNMSG_ReplicationManagerNotInstalled", null, null);

			int unacceptableBefore = unacceptableSubsystems.size();

			String name = "";
			Collection<RMSubSystemBean> tpcrRegisteredSubsystems = ReplicationManager.getRMEnabledSubSystems();
			if(tpcrRegisteredSubsystems == null || tpcrRegisteredSubsystems.size() == 0)
				throw new PlannerException("PLNMSG_SubsystemNotRegisteredToTPCR",new String[]{name},null);

			for (int i = 0; i < subsystemIDs.length; i++) {
				StorageController subsys = (StorageController) iDb.getEntityObject(new Long(subsystemIDs[i]));
				if (isUnacceptable(subsys))
					continue;
				boolean foundInTPCR = false;
				for (RMSubSystemBean rmssbn : tpcrRegisteredSubsystems) {
					if(traceLogging) {
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
								rmssbn.getType() + " " + subsys.getType().getContType() + " " + 
						                         rmssbn.getSerialNumber() + " " + subsys.getSerialNum());
					}
					if(! rmssbn.getType().equals(subsys.getType().getContName()))
						continue; //this is a different subsystem type
					String rmser = rmssbn.getSerialNumber().trim().substring(5);
					if(subsys.getSerialNum().trim().endsWith(rmser)){						
						foundInTPCR = true;
						break;
					}
				}
				if (!foundInTPCR) {
					String reason = "Subsystem " + subsys.getDisplayName() + " not registerred into TPC-R, skipping it.";
					name = name + " " + subsys.getDisplayName();
					markUnacceptable(subsys, reason);
					if (traceLogging)
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
					if (msgLogging)
						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM815W", subsys.getDisplayName());
				}
			}
			int unacceptableAfter = unacceptableSubsystems.size();
			if (unacceptableBefore == 0 && unacceptableAfter == subsystemIDs.length) 
				throw new PlannerException("PLNMSG_SubsystemNotRegisteredToTPCR",new String[]{name},null);
		} catch (RMException e) {
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERR, className, methodName, e);
		}
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
    
	private boolean isVolumeInReplication(StorageVolume sv) {
         String methodName = "isVolumeInReplication";
        if(traceLogging)
        	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        
        if(tpcrRegisteredVolumes == null || tpcrRegisteredVolumes.size() == 0)
        	return false;
        
        String ssSN = sv.getStoragePool().getStorageController().getSerialNum();
        String ssType = sv.getStoragePool().getStorageController().getType().getContName();
        
        for (RMSubSystemBean rmssbn : tpcrRegisteredVolumes) {
        	if(traceLogging)
        		traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        				rmssbn.getType()+" " + rmssbn.getSerialNumber());
        	if(ssType.equals(rmssbn.getType()) && ssSN.endsWith(rmssbn.getSerialNumber())){
        		Collection<RMVolumeBean> vols = rmssbn.getRMVolumes();
        		String tpcsvSerial = getSerialFromUniqueId(sv.getUniqueId());
        		for(RMVolumeBean rmVol: vols){
        			if(traceLogging)
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
        						rmVol.getVolumeSerial() + " " + tpcsvSerial);
        			if(tpcsvSerial.equalsIgnoreCase(rmVol.getVolumeSerial())){
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        						sv.getElementName() + " found in existing replication relationship");
        				return true;
        			}
        		}
        	}
        }
        
        if(traceLogging)
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        
        return false;
	    }
    
    private String getSerialFromUniqueId(String volUniqueId){
    	if(volUniqueId == null)
    		return "";
    	String [] split;
    	split = volUniqueId.split("/");
    	if(split.length == 2)
    		return split[1];
    	else
    		return "";
    }
} // end class
