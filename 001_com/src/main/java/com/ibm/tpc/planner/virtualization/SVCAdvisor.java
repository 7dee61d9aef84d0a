/*
 * Plans where new or reused virtual disks go on virtualization clusters (SVCCluster entities): for
 * each requested vdisk it picks a managed-disk group, an I/O group and a preferred node, then
 * writes the result into a PlannerData graph. mapConfig validates the inputs and loads clusters,
 * pools, I/O groups, nodes and backend subsystems into the entity map iDb. advise reruns a chain
 * of filters that fill the unacceptable maps, checks feasibility, runs the space-only or the
 * performance algorithm to fill plans, and converts and prunes the output. acceptAdvice moves
 * plans into originalPlans, whose space and memory later runs subtract. Any failure calls cleanUp,
 * so mapConfig must run again.
 */
package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_WorkloadProfile;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode2Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import java.util.Iterator;
import java.util.List;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.ibm.tpc.planner.storage.volume.PlannerDataUtil;
import com.ibm.tpc.planner.thinprovisioning.SVCThinProvisioningArgs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorDBConfiguration;
import com.ibm.tpc.optimizer.framework.entity.Port;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import java.util.SortedSet;
import com.ibm.tpc.optimizer.framework.entity.Mdisk;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.ControllerType;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorPerformance;
import java.util.Arrays;
import java.util.Comparator;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfileDBHelper;
import com.ibm.tpc.optimizer.framework.entity.RaidType;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import java.util.Calendar;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import java.sql.SQLException;
import com.ibm.tpc.server.guireq.rm.RMVolumeBean;

/**
 * The planning methods pass their data through instance fields rather than parameters, so calls on
 * one instance must follow the order mapConfig, advise, acceptAdvice, or mapConfig then
 * getRecommendedVdiskMirrors. Calling advise first throws InvalidParameterException unless mirror
 * target planning is active.
 */
public class SVCAdvisor {
// Initialization

    // Inputs from prev planning steps
    //--------------------------------------------------------------------------
    // Instance variables
    //--------------------------------------------------------------------------
	//Input and output data
	/*** Private data ***/
	/** planner parameter data set by calling program**/
    private StoragePlannerInputs inputs;

    /**
     * The PlannerData last passed to mapConfig or advise. The output builders add components to
     * this same object and remove them from it, so the PlannerData handed back to the caller is
     * the input graph itself, changed in place.
     */
    private PlannerData planIn; 
    // subsystems in the part of the storage configuration which we are extending
	/** database ids of the SVC that are included in this virtualization plan **/
    /* Ids of the SVC subsystems to plan for */
    private int[] svcSubsystemIDs;

    // demands by the volume we are allocating
	/** total space in MB for plan**/
    private double size;
    /**
     * Count of vdisks requested, taken from hiEndNumVol. Together with size it gives the total
     * demand: capacity 10 GB split into 4 volumes yields size 10*1024/4 = 2560 MB and number 4, so
     * the algorithms aim at 10240 MB spread over four plans.
     */
    private int number;

    // demands for allocation
    private ThinProvisioningProfile tpProfile = null;
    /**
     * Real-capacity percentage of a thin-provisioned vdisk, taken from the profile's arguments for
     * the "SVC" key. getAllocatableSpace scales real free space by 100/rsize, so with rsize 20 a
     * pool with 1000 MB free can host 5000 MB of virtual capacity; at the default 100, real and
     * virtual space count alike.
     */
    private int rsize = 100;
    /**
     * Workload profile named by perfProfileName, loaded in processInputs only when the performance
     * path can run. runPerfAlgo turns its I/O demand per GB into the io rates of the temporary
     * workload entries it adds to backend pools and managed-disk groups.
     */
    private Planner_WorkloadProfile pwpd = null;

    // Variable used to prefix name of created vdisk
	// Prefix for the names of newly planned volumes
    private String userDefinedVolumeLabelPrefix = null;
    


    // Entity database maps TPC real objects to a local copy inside the
    // Optimizer which the Optimizer code can then take advantage of
	/** entity map DB **/
    /* This is a lookup table or cache for all entities we'll possibly need. It is
       reset by cleanUp. */
    private OptimizerEntityMap iDb;

    // subsystems behind the san switches and svcs
	// Caches the backend subsystems for each of the SVC subsystems
	/** key = SVC db id; value = backendSubsystems for that SVC**/
    /* This is a map of svc ID's to lists of backend subsystems */
    private HashMap<Long, ArrayList<Long>> backendSubsystems;

    //Stats DB contains performance stats of subsystems (typically
    //obtained from PERF).These stats are used by model/predictor to
    // determine for example how a new volume would affect the performance
    // of various resources
    // keyed by subsystemId
	/** key = subsystem id; value = subsystem stats **/
    /* Lookup table for the original svcs */
    HashMap<Long, EntityStats> originalStats;
	/** key = mdisk group id; value = hashmap of stats (key=iogroupid; value=stats) **/
    /* Lookup table for the original mdgs */
    HashMap<Long, HashMap<Long, EntityStats>> originalMdgStats;
	/** key = mdisk group id; value = hashmap of wpds (key=iogroupid; value=wpds[always only 1]) **/
    HashMap<Long, HashMap<Long, Vector>> originalWpds;

    // Updated after we do stuff cloned from above
	/** key = subsystem/mdisk group id; value = proposed stats **/
    /* Lookup table for the new svcs */
    HashMap<Long, EntityStats> newStats;
    /* Lookup table for the new mdgs */
    HashMap<Long, HashMap<Long, EntityStats>> newMdgStats;
    HashMap<Long, HashMap<Long, Vector>> newWpds;

    // user gives mdgs, svcs and iogroups we are supposed to consider. Service deletes any
    // unusable components from consideration.  Key is entity id
    /* Maps from entity ids to Booleans, saying whether or not the entity is unacceptable */
    private HashMap<Long, Boolean> unacceptableMDGs;
    /**
     * These maps only ever hold Boolean.TRUE; isUnacceptable tests for key presence alone. Marking
     * a cluster also marks all of its pools and I/O groups, so each later filter needs only to
     * check the narrowest entity it looks at.
     */
    private HashMap<Long, Boolean> unacceptableIogrps;
    private HashMap<Long, Boolean> unacceptableSVCs;
    // key is entity id, value is explanation of why
    /* Mapping of entity ids to the reasons they are unacceptable */
    private HashMap<Long, String> unacceptableExplanations;

    // subsystems which are left after we selct the MDG we want
	/** list of SVC allocation plans that existed before this plan was run **/
    /* Arrays to keep track of the original and new allocations for the SVCs */
    private ArrayList<SVCAllocationPlan> originalPlans; // all mdgs and iogrps
	//output
	/** list of newly created SVC allocation plans **/
    private ArrayList<SVCAllocationPlan> plans; // remaining mdgs and iogrps specific

    // volumes passed in by user which we can reuse and volumes we must create
	// use for DMM where no derived plans are needed.
	/** vector of virtual volumes that exist and can be used**/
    private ArrayList<StorageVolume> usableVols;
    /**
     * Vdisks to be assigned as they are, without capacity planning: those selected with input role
     * 2, or every selected vdisk when useCapacityPlanner is false. processAssignOnlyVolumes turns
     * each one into a plan and then empties the list.
     */
    private ArrayList<StorageVolume> assignVols;


    // flag indicating whether we have necessary data or not
    private boolean haveCorrectConfig = false;
    /* Cache of whether performance data is available for a subsystem and time range */
    private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;

    // flag indicating whether in migration/planning flow we really ran models
	/** flag so we don't recalculate anything again **/
    private boolean haveRunModels = false;
    
    // flag to indicate whether we are trying to find mirror targets or we are just calculating capacity
    // Function changes for advise, filterConfigurationMap, runModels
    //
    // For Mirror Sponsor Planning...
    //
    private boolean _mirrorTargetPlanning = false;
    
    // flag to indicate whether this is just a modification planning or an assignment planning  - part of the mdisk planning
    private boolean _workingOnExistingStorage = false;
    
    // flag to indicate whether explanation are correct or not
    /* Indicates whether the explanations are set up and safe to report */
    private boolean _explanationsAreGood = false;
    
    // flag to indiate the way how I come up with the decision on how many iogroups and nodes to pick in Space only case
    // if it is on we pick based on a size of a volume if it is off 
    // we pick on the basis of # of nodes/iogroups fitting in the requested volume size
    public boolean _spaceOnlyIogroupNodeDecideBySizeLogic = true;

    // flag to indiate whether we ordering mdisks in space only case by number of available extents
    // if it is on we order them like that if it is off then we just order them by their number of managed disk groups they are in
     // by default, do "SPACE_ONLY" and balance, etc
     // if false, do original preferred-node/iogroup etc. algorithm
	// for Space calculations, if this is set to false, pools are compared by the free space left
	// after a new block of storage would be assigned.
	// if this is set to true, pools are compared by the free space left, after a new block of 
	// storage would be assigned, as a fraction of the total size of the pool.
    public boolean _spaceOnlyUtilizationLogic = true;
    
    // flag to indiate whether we should pull up fast performance stats or normal ones
    // if it is true then we do not call for PERF data if possible
    public boolean _fastPerformanceResults = false;

									// database

	// volumes registered to TPC-R, grouped by subsystem
    private Collection<RMSubSystemBean> tpcrRegisteredVolumes;

    // Settings
    private static final String className = SVCAdvisor.class.getName();
    /**
     * Loggers are static and shared by all instances. The static block below sets them up once per
     * class load.
     */
	// For Logging Purposes...
	// Tracing and message logging
    private static ILogger traceLogger = null;
    private static ILogger msgLogger = null;
    /**
     * Static, so setMessageLogging on any instance switches message output on or off for every
     * instance of this class.
     */
    private static boolean msgLogging;
    private static final boolean deepLogging = false; 

    //Error Types
    private static final short ERROR_POLICY = 4;
    /**
     * Error codes handed to DeviceCfgDataException by LookupHostPorts: ERROR_POLICY when a host
     * reports no fabric-attached ports, ERROR_DATABASE when the SQL query or closing the
     * connection fails.
     */
    private static final short ERROR_DATABASE = 5;
    /**
     * Set by sizeFilter when it rounds size up to a multiple of a pool's size divisor; the
     * unpruned output builder then attaches the PLNMSG_VolumeSizeAdjusted message so the caller
     * learns that the vdisk size differs from the one requested.
     */
    private boolean volumeSizeAdjusted = false;

    static {
        traceLogger = LogManagerFactory.getTraceLogger("san.AdvPlannerTraceLogger");
        msgLogger = LogManagerFactory.getMessageLogger("san.AdvPlannerMsgLogger");
        msgLogger.setMessageFile("com.ibm.tpc.planner.api.resources.PlannerManagerMsgs");
        // turn on message logger
        msgLogging = true;
    }

    /**
     * Builds only the caches that live across calls: the entity map, backend lists, stats maps,
     * the performance-data cache and originalPlans. The per-run collections (unacceptable maps,
     * plans, usable and assign lists) are created later by init, which is why advise cannot be the
     * first call on a new instance.
     */
    public SVCAdvisor() {
        String methodName = "SVCAdvisor";
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        // Starts empty; createConfigurationMap loads a cluster only when its id is missing here,
        // so the map acts as a cache across mapConfig calls until cleanUp replaces it with an
        // empty one.
        iDb = new OptimizerEntityMap();
        backendSubsystems = new HashMap<Long, ArrayList<Long>>();
        originalStats = new HashMap<Long, EntityStats>();
        originalMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();
        originalWpds = new HashMap<Long, HashMap<Long, Vector>>();
        newStats = new HashMap<Long, EntityStats>();
        newMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();
        newWpds = new HashMap<Long, HashMap<Long, Vector>>();
        havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject, Boolean>();

        // originalPlans is created only here; neither init nor cleanUp replaces it. Accepted plans
        // therefore accumulate for the life of the instance and keep reducing allocatable space,
        // node vdisk counts and I/O-group mirroring memory in every later run.
        originalPlans = new ArrayList<SVCAllocationPlan>();


        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Called only at the start of mapConfig. It resets the per-run collections but leaves the
     * entity map, caches, stats and originalPlans alone, and clears haveCorrectConfig so advise is
     * refused until mapConfig has finished.
     */
    private void init() {
        String methodName = "init";
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        unacceptableMDGs = new HashMap<Long, Boolean>();
        unacceptableIogrps = new HashMap<Long, Boolean>();
        unacceptableSVCs = new HashMap<Long, Boolean>();
        usableVols = new ArrayList<StorageVolume>();
        assignVols = new ArrayList<StorageVolume>();
        unacceptableExplanations = new HashMap<Long, String>();
        plans = new ArrayList<SVCAllocationPlan>();
        haveCorrectConfig = false;

        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * First planning phase. With combinedPlanner 0 it filters the map, checks that the requested
     * vdisks fit, and returns the input rebuilt so that its clusters and pools are the acceptable
     * ones. With any other value it only validates the inputs and loads the map, leaving filtering
     * and allocation to advise. Both paths return the input PlannerData object.
     */
    public PlannerData mapConfig(PlannerData plannerData, StoragePlannerInputs inputs, int combinedPlanner) throws InvalidParameterException,
            InsufficientSpaceException, PlannerException {
        String methodName = "mapConfig";
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        /* intilization Phase */
        init();
        planIn = plannerData;
        this.inputs = inputs;


        /* INPUT FIX UP */


        processInputs(combinedPlanner);



        /* CONFIGURATION MAP Phase */

        /* Step 1b: Create Map, i) Create physical arrays ii) Determine parent storage
          *                             iii) Determine under utilized resources iv)Capacity and Utilation filters
          */
        createConfigurationMap();

        // Get user defined prefix
        String namePrefix = userDefinedVolumeLabelPrefix;
        
        if (_mirrorTargetPlanning == false) {
            if(namePrefix != null && namePrefix.length() > 0) {

                // Two naming rules. When every acceptable cluster reports code level 6 or higher,
                // the prefix may also contain spaces and dots but may not start with either;
                // otherwise only letters, digits, dash and underscore are allowed. For example
                // "db.vol" passes only the first rule, while "9vol" and "vdiskA" fail both because
                // of the leading digit and the reserved word. The default prefix "vol" passes
                // both.
                if(srgComposedOnlyFromSVC6()) {
                    if(namePrefix.startsWith("vdisk") ||
                               namePrefix.startsWith("-") ||
                               namePrefix.substring(0, 1).matches("\\d") ||
                               !namePrefix.matches("[\\s.a-z0-9A-Z_-]*") ||
                               namePrefix.startsWith(".") ||
                               namePrefix.startsWith(" ")
                            ) {
                        if (traceLogger != null && traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                                             "Incorrect name prefix. You can use letters A to Z, a to z, numbers 0 to 9, the dash - , underscore _, space and dot. It can be between one and 63 characters in length. However, it cannot start with a number, dash,space , dot or the word vdisk since this prefix is reserved for SVC assignment only");
                        }
                        // cleanUp before the throw discards the entity map and all per-run state,
                        // so a failed call leaves nothing half built and the caller has to start
                        // again with mapConfig.
                        cleanUp();
                        throw new InvalidParameterException(2,
                        "Incorrect name prefix. You can use letters A to Z, a to z, numbers 0 to 9, the dash - , underscore _, space and dot. It can be between one and 63 characters in length. However, it cannot start with a number, dash,space , dot or the word vdisk since this prefix is reserved for SVC assignment only");
                    }
                }
                else {

                    if(namePrefix.startsWith("vdisk") ||
                               namePrefix.startsWith("-") ||
                               namePrefix.substring(0, 1).matches("\\d") ||
                               !namePrefix.matches("[a-z0-9A-Z_-]*")) {
                        if (traceLogger != null && traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                                             "Incorrect name prefix. You can use letters A to Z, a to z, numbers 0 to 9, the dash - and the underscore _. It can be between one and 15 characters in length. However, it cannot start with a number, dash, or the word vdisk since this prefix is reserved for SVC assignment only");
                        }
                        cleanUp();
                        throw new InvalidParameterException(2,
                        "Incorrect name prefix. You can use letters A to Z, a to z, numbers 0 to 9, the dash - and the underscore _. It can be between one and 15 characters in length. However, it cannot start with a number, dash, or the word vdisk since this prefix is reserved for SVC assignment only");
                    }
                }
            }
        }


        // The returned object is the input itself; on the combined path nothing is added to it
        // here.
        PlannerData planOut = planIn;



        // in case of selection do not call this method. The filterConfigurationMap
        // will be called in phase 2
        if (combinedPlanner ==  0) {
            filterConfigurationMap(false, inputs.useCapacityPlanner, combinedPlanner);
            prepUnassignedVols();
            prepSelectedVdisks(inputs.useCapacityPlanner);
            notEnoughSpaceFilter();

            // Set before the feasibility check so that the explanation text it prints on failure,
            // and later calls to getExplanations(), describe this filter pass.
            _explanationsAreGood = true;
            checkPlanFeasibility(combinedPlanner);
            planOut = createOutputPlannerDataGetRecommendedMdgs();
        } else {
            // Combined path: filtering is deferred to advise, which refuses to run unless this
            // flag is set.
            haveCorrectConfig = true;
        }


        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return planOut;
    }

    /**
     * Second planning phase, run after mapConfig or directly in mirror target planning. It
     * re-filters the map with the selection filters on, gathers reusable and assign-only vdisks,
     * checks feasibility, runs one allocation algorithm, and writes the resulting plans into the
     * input PlannerData before pruning everything the plans do not use.
     */
    public PlannerData advise(PlannerData plannerData, StoragePlannerInputs inputs) throws InsufficientSpaceException,
            InvalidParameterException, PlannerException {
        String methodName = "advise";
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
        // Cleared for the duration of the run; explanations are reported as good only once the
        // plans have been written out.
        _explanationsAreGood = false;

        //see if we already called mapConfig and it did not die with exception
        //if not throw an error
        // in mirror target planning mapConfig is not required, so the check is skipped
        if (_mirrorTargetPlanning == false) {
            if (!haveCorrectConfig) {
                if (traceLogger != null && traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                                     "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " +methodName + " requires an invocation of mapConfig");
                }
                cleanUp();
                throw new InvalidParameterException(1,
                                                    "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " +methodName + " requires an invocation of mapConfig");
            }
        }
        // advise may receive a different PlannerData and inputs than mapConfig did, but
        // svcSubsystemIDs, size and number still come from mapConfig's processInputs unless the
        // mirror branch below recomputes them.
        planIn = plannerData;
        this.inputs = inputs;


        PlannerData planOut = null;

        // mirror target planning has no preceding mapConfig, so the inputs are processed here
        if (_mirrorTargetPlanning) {
            // Mirror target planning has no preceding mapConfig for this PlannerData, so size,
            // number, svcSubsystemIDs and the prefix are derived here from the one-volume inputs
            // built by getRecommendedVdiskMirrors.
            processInputs(1);
        }

        
        // filterConfigurationMap rebuilds the unacceptable maps from scratch, so the outcome of
        // mapConfig's filter pass does not carry over; plannerType 1 enables the vdisk-mirroring
        // filter when the task is vdisk mirroring.
        filterConfigurationMap(true, inputs.useCapacityPlanner,  1);
        prepareForPlanning(inputs.useCapacityPlanner);
 
        
        // The per-pool space filter runs only for task types 1 and 2; for task type 3 pools are
        // not pruned on space here, though checkPlanFeasibility still counts whole volumes per
        // pool.
        if (inputs.planningTaskType.equals(1) || 
            inputs.planningTaskType.equals(2)) {
            notEnoughSpaceFilter();
        }
        if (!_mirrorTargetPlanning) {
        }
        // Throws InsufficientSpaceException before any algorithm runs when the acceptable pools
        // plus reusable vdisks cannot hold number volumes, or when mirroring would need more
        // I/O-group memory than is free.
        checkPlanFeasibility(1);  

        // Algorithm choice: the PERF_PROF6_NAME profile runs the space-only balancer; other
        // profiles collect performance data and run the model-based algorithm, unless
        // _fastPerformanceResults is set, in which case runFastPerfAlgo adds no plans. Without the
        // capacity planner no new vdisks are planned at all, and only assign-only vdisks produce
        // plans.
        if (inputs.useCapacityPlanner) {
            if(inputs.perfProfileName.equals("PERF_PROF6_NAME"))
                runSpaceOnlyAlgo();
            else
            {
                if(!_fastPerformanceResults)
                {
                    collectPerformance();
                    runPerfAlgo();
                }
                else
                {
                    runFastPerfAlgo();
                }
            }
        }
        // Runs after the allocation algorithm, so assign-only plans are appended behind the
        // new-vdisk plans; their plan numbers restart at 0.
        processAssignOnlyVolumes();

                
        // the configuration is kept for a migration of existing volumes
        planOut = planIn;
        // The configuration stays valid only during mirror target planning and after a
        // vdisk-mirroring sponsor run (task type 2 with session type 2); the latter lets
        // getRecommendedVdiskMirrors follow this advise call without another mapConfig.
        if (!_mirrorTargetPlanning && 
            !(inputs.planningTaskType.equals(2) && 
              inputs.resiliencyPlannerInput.getSessionType().equals(2))){
            haveCorrectConfig = false;
        }

            // The unpruned builder adds the cluster, pool, I/O group, nodes and vdisk of each
            // plan; pruning then removes existing vdisks that were not used, components left
            // without vdisks, and every plain storage volume, pool and subsystem.
            if(this.plans != null) {
                planOut = createOutputPlannerDataAdviseWithoutPruning();
                planOut = pruneSVCPlannerData(planOut);
            }

        
        // In mirror target planning each per-source advise call re-filters a single cluster, so
        // its explanations do not describe the user's whole request and are flagged as not good.
        if(!_mirrorTargetPlanning) _explanationsAreGood = true;
        else _explanationsAreGood = false;
        
        return planOut;
    }
    


    //-----------------------------------------------------------------
    // getRecommendedVdiskMirrors
    //-----------------------------------------------------------------
    /**
     * Given existing vdisk(s), get recommendations for mirror targets
     * for each source vdisk specified in input. 
     * 
     * @param plannerData representing the existing source vdisks which 
     * need to be mirrored. Atleast one vdisk must be specified.
     * @param sinputs planner inputs used as the base for planning each mirror target
     * @param candidates (Can be null) If not null; then specifies
     * a list of mdisk groups that can be used as candidates for
     * mirror target planning
     * @return plannerData object which contains the source vdisks 
     * (specified in the input) plus, for each of them, a new vdisk
     * that has been planned as the target of the mirror from that source vdisk. */
    public PlannerData getRecommendedVdiskMirrors(PlannerData plannerData, 
    											  StoragePlannerInputs sinputs, Planner_Mdiskgroup[] candidates)
		throws InvalidParameterException, InsufficientSpaceException, PlannerException {
		
		String methodName = "getRecommendedVdiskMirrors";
		if ((traceLogger != null) && traceLogger.isLogging()) {
		    traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
		
        // Seeing this method invoked resets this indicator since a new explanation
        // is forthcoming, and we dont want toooo many explanations!
        _explanationsAreGood = false;
        
		// Unlike advise, this entry point always requires mapConfig, because it relies on the
		// entity map to resolve the source cluster, its I/O groups and its pools.
		if( haveCorrectConfig == false ) {
			if ((traceLogger != null) && (traceLogger.isLogging())) {
				traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
						"Seems like " + methodName + " was called without calling mapConfig. Each invocation of " +
						methodName + " requires an invocation of mapConfig");
		    }
		    cleanUp();
            throw new InvalidParameterException(1,
			        "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " +
			        methodName + " requires an invocation of mapConfig");
		}
		
		Planner_SVCVdisk [] vdisks = plannerData.getAllSVCVdisks();
		if (vdisks== null || vdisks.length == 0) {
		    if ((traceLogger != null) && (traceLogger.isLogging())) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Input contained no vdisks to be used as mirroring source.");
            }
            cleanUp();
		    throw new InvalidParameterException(1,
		            "Input contained no vdisks to be used as mirroring source.");
		}
		
		// Each source whose input role is neither 1 nor 2 gets its own advise call; this.inputs is
		// restored from sinputs at the top of every pass because the previous advise call replaced
		// it with the cloned one-volume inputs.
		for (int i=0; i<vdisks.length; i++) {
		    inputs = sinputs; // clear old inputs
		    Planner_SVCVdisk pvdisk = vdisks[i];
       		// Vdisks with input role 1 or 2 are skipped
       		if (pvdisk.getInputRole() != 2 &&
       			     pvdisk.getInputRole() != 1) {
       			
       	        // pd holds only the source's cluster, I/O group, preferred node and candidate
       	        // pools; advise runs on pd rather than plannerData, so its filters and
       	        // svcSubsystemIDs see only this one cluster.
       	        PlannerData pd = new PlannerData();
                Planner_Mdiskgroup [] pmdgs = plannerData.getAssociatedMdiskgroups(pvdisk);
                // The source must sit in exactly one managed-disk group; a vdisk linked to two
                // groups, or to none, is rejected here.
                if (pmdgs == null || pmdgs.length != 1) {
			        if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid mdiskgroup data in input.");
			   		}   
			   		cleanUp();
			   		throw new InvalidParameterException(
			        1,
			        "Invalid mdiskgroup data in input.");
                }
                Planner_Mdiskgroup pmdg = pmdgs[0];
                Planner_SVC psvc = plannerData.getAssociatedSVC(pmdg);
                if (psvc == null) {
			        if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid SVC data in input.");
	                }
	                cleanUp();
	                throw new InvalidParameterException(1,
	                    "Invalid SVC data in input.");
		        }
                pd.add(psvc);
                // The cluster must already be in the entity map loaded by mapConfig; a cluster
                // that was undetectable then cannot be used now.
                SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(psvc.getId()));
		        if (svc == null) {
			        if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
			            "Could not find SVC: " + psvc.getId() + " in configuration map. Maybe its not detectable");
		            }
			        cleanUp();
			        throw new InvalidParameterException(
			        1,
			        "Could not find SVC: " + psvc.getId() + " in configuration map. Maybe its not detectable");
		        } 
                IOGroup inputIogroup = null;
		       
                Planner_SVCNode [] pnodes = plannerData.getAssociatedSVCNodes(pvdisk);
                Planner_SVCNode pnode = null;
                Planner_Iogroup pigrp = null;
                // No preferred node was given, so the source is searched for among the vdisks of
                // both nodes of every two-node I/O group of its cluster. When found, the node and
                // I/O group are taken from plannerData if present or created, and the
                // vdisk-to-node, node-to-group and group-to-cluster links missing from plannerData
                // are added, so the output graph describes the source fully.
                if (pnodes == null || pnodes.length == 0) {
                    // It is possible that user has not marked the vdisk as mirror source and not even marked its iogroup/node.
                    // So, we plan to lok for the vdisk on one of the iogroups and use associated iogroup/node.
                    Vector igrps = svc.getIoGroupVec();
                    if (igrps != null) {
				        boolean found = false;
				        for (int j=0;j<igrps.size(); j++) {
				            IOGroup igrp = 
				                (IOGroup)iDb.getEntityObject(new Long(((Integer)igrps.get(j)).longValue()));
				            SVCNode [] nodes = igrp.getNodes();
				            if (nodes != null && nodes.length == 2) {
				                for ( int k=0; k<2; k++) {
				                    ArrayList <StorageVolume> vd = nodes[k].getVdisks();
				                    for (int l=0; l<vd.size(); l++) {
				                        if ((vd.get(l)).getEntityId() == pvdisk.getId()) {
				                            inputIogroup = igrp;
				                            Planner_SVCNode[] n2 = plannerData.getAllSVCNodes();
				                            boolean exists = false;
				                            for (int x=0; x<n2.length; x++) {
				                                if (n2[x].getId() == nodes[k].getEntityId()) {
				                                    exists = true;
				                                    pnode = n2[x];
				                                    break;
				                                }
				                            }
				                            if (!exists) {
					                            pnode = getPlannerData(null,nodes[k]);
					                            plannerData.add(pnode);
				                            }
				                            plannerData.add(new Planner_SVCVdisk2SVCNode(pvdisk, pnode));
				                            
				                            Planner_Iogroup[] pigrps = plannerData.getAllIogroups();
				                            exists = false;
				                            for (int x=0; x<pigrps.length; x++) {
				                                if (pigrps[x].getId() == igrp.getEntityId()) {
				                                    exists = true;
				                                    pigrp = pigrps[x];
				                                    break;
				                                }
				                            }
				                            if (!exists) {
				                                pigrp = getPlannerData(null, igrp);
				                                plannerData.add(pigrp);
				                                plannerData.add(new Planner_Iogroup2SVC(pigrp, psvc));
				                                plannerData.add(new Planner_SVCNode2Iogroup(pnode, pigrp));
				                            } else {
				                            	// The I/O group was already present; only the
				                            	// node-to-group link is added, and only when the
				                            	// node has none, so an existing link is never
				                            	// duplicated.
				                            	Planner_Iogroup i2 = plannerData.getAssociatedIogroup(pnode);
				                            	if (i2 == null) {
				                            		plannerData.add(new Planner_SVCNode2Iogroup(pnode, pigrp));
				                            	}
				                            }
				                            
				                            found = true;
				                        }
				                        // Once found, each enclosing loop breaks in turn, so only
				                        // the first node holding the vdisk is used.
				                        if (found) {
				                            break;
				                        }
				                    }
				                    if (found) {
				                        break;
				                    }
				                }
				                if (found) {
				                    break;
				                }
				            } 
				        }
				    }
                } else {
                    // A preferred node was given: its I/O group comes from the association in
                    // plannerData and the matching entity from the map.
                    pnode = pnodes[0];
                    pigrp = plannerData.getAssociatedIogroup(pnode);
                    inputIogroup = (IOGroup)iDb.getEntityObject(new Long(pigrp.getId()));
                }
                if (pnode == null || pigrp == null) {
                    if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid iogroup and preferred node data in input.");
	                }
	                cleanUp();
	                throw new InvalidParameterException(1, "Invalid iogroup and preferred node data in input.");
                }
                // Bytes to MB by long division, so any fraction of a MB is dropped before the
                // cast: a 10,737,418,240-byte source gives 10240. The size field must be set
                // before the check below because isVdiskMirroringSupported4Iogroup reads it.
                size = (double) (pvdisk.getSize()/1048576L);
                // The source's own I/O group must have enough mirroring memory for a copy of this
                // size; the cluster code level is checked too, since true is passed.
                if (!isVdiskMirroringSupported4Iogroup(inputIogroup, svc, true)) {
                	String message = "IOgroup: " + pigrp.getName() + " of vdisk: " + pvdisk.getName() +
                		" can not be used for mirroring.  " + 
                		"(Maybe mirroring memory is not configured or doesnt have enough size)";
	                if ((traceLogger != null) && traceLogger.isLogging()) {
			        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, message);
	                }
	                cleanUp();
		            throw new InvalidParameterException(1, message);
                }
                pd.add(pigrp);
                pd.add(new Planner_Iogroup2SVC(pigrp, psvc));
                pd.add(pnode);
                pd.add(new Planner_SVCNode2Iogroup(pnode, pigrp));
                
                // Stays true unless a supplied candidate pool lies on the source's cluster and
                // differs from the source's pool; only such pools are copied into pd.
                boolean zeroEntries4SVC = true;
                
                // user can plan on multiple candidates for this source
                // we are here evaluating config data passed by user from
                // this list of candidates
		        if (candidates != null) {
                    for (int c=0; c<candidates.length; c++) {
			                StoragePool mdg = (StoragePool)iDb.getEntityObject(
			                    new Long(candidates[c].getId()));
			            // Candidates unknown to the entity map are logged and skipped rather than
			            // failing the request.
			            if (mdg == null) {
			            	if ((traceLogger != null) && traceLogger.isLogging()) {
			                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
			                    "Could not find Mdiskgroup: " + candidates[c].getDisplayName() +
			                    " in database. Maybe candidate SRG contained elements not in original planning.");
				            }
			            } else {
			                if(mdg.getStorageController().getEntityId() == psvc.getId() &&
					           mdg.getEntityId() != pmdg.getId()) {
                                // Owning SVC of the input vdisk has atleast
					            // one mdg available besides the one on which
					            // the source vdisk resides
                                zeroEntries4SVC = false;
                                pd.add(candidates[c]);
                                pd.add(new Planner_Mdiskgroup2SVC(candidates[c], psvc));
                           }
                       }
                    }
                }
                
		        // Fallback when the caller gave no usable candidate: every pool of the source's
		        // cluster except the source's own becomes a candidate, and advise's filters then
		        // decide which remain. If the cluster has only the source pool, the request fails.
		        if (zeroEntries4SVC == true) {
                    // We will go ahead and plan possible candidates
                    // that do not reside on the mdisk group on which the 
                    // source vdisk resides.
                    boolean zeroCandidates = true;
                    SVCCluster mySvc = (SVCCluster)iDb.getEntityObject(new Long(psvc.getId()));
                    if (mySvc == null) {
                        if ((traceLogger != null) && traceLogger.isLogging()) {
		        	        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invalid SVC data in input.");
		                }	
		                cleanUp();
		                throw new InvalidParameterException(
	                    1,
	                    "Invalid SVC data in input.");
                   }
		    
                    Iterator iter = mySvc.getStoragePools().iterator();
                    while(iter.hasNext()) {
                        StoragePool myMdg = (StoragePool)iter.next();
                        if (myMdg.getEntityId() == pmdg.getId()) continue;
                        Planner_Mdiskgroup candidate = getPlannerData(null, myMdg);
                        pd.add(candidate);
                        pd.add(new Planner_Mdiskgroup2SVC(candidate, psvc));
                        zeroCandidates = false;
                    }
                    if (zeroCandidates == true) {
                        if ((traceLogger != null) && traceLogger.isLogging()) {
		        	    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
		        	    "No valid candidate mdiskgroup exists in the input. " +
                        "Valid candidate is one which is on the same SVC as source, but a different mdiskgroup than the source.");
		                }	
		                cleanUp();
		                throw new InvalidParameterException(
	                    1,
	                    "No valid candidate mdiskgroup exists in the input. " + 
                        "Valid candidate is one which is on the same SVC as source, but a different mdiskgroup than the source.");
                    }
                }
		        
		        // Plan a single new vdisk of the source vdisk's capacity
		        StoragePlannerInputs svci = (StoragePlannerInputs)sinputs.clone();
		        svci.divideCapacity = new Integer(0);
		        svci.hiEndNumVol = new Integer(1);
		        svci.lowEndNumVol = svci.hiEndNumVol;
		        svci.capacity =  new Double(((double)pvdisk.getSize()*(1.0))/1073741824);
		        svci.useUnassignedVol = false;
		        svci.RAIDLevel = inputs.RAIDLevel;
		        // The prefix only feeds the space-only name generator; the final name is replaced
		        // below by the source name with "-copy" appended.
		        svci.userDefinedVolumeLabelPrefix = "Mirror4V"+i;
		        svci.planningTaskType = 1;
		        svci.useCapacityPlanner = true;
		        // Both flags are read inside advise. _mirrorTargetPlanning skips the mapConfig
		        // check and makes the plan use pd's first I/O group and node;
		        // _workingOnExistingStorage, true for sources whose state is not 2, turns on the
		        // I/O-group mirroring-memory checks in feasibility and group selection.
		        _mirrorTargetPlanning = true;
		        _workingOnExistingStorage = (pvdisk.getState() != 2);

                // Returns pd with the one planned mirror vdisk added and unused components pruned.
                PlannerData pdOut = advise(pd, svci);
                
                Planner_SVCVdisk [] vdisks2 = pdOut.getAllSVCVdisks();
                if (vdisks2 == null || vdisks2.length != 1) {
                    System.err.println("Only sanity check. Should never happen. During mirror target " +
                    		"planning, vdisks planned were incorrect");
                }
                // With hiEndNumVol set to 1 exactly one new vdisk is expected; it is marked as
                // mirrored and renamed after its source.
                Planner_SVCVdisk mirrorVdisk = vdisks2[0];
                mirrorVdisk.setMirrored(true);
                mirrorVdisk.setName(vdisks[i].getName()+"-copy");
                // Add will happen later down the line where we make sure pmirrorVdisk has an id that doesnt collide with original config..
                
                // sanity: lets ensure id doesnt collide
                boolean idCollides = true;
                // New vdisk ids are negative and may equal the id of an input vdisk; on a match
                // the id is lowered by the number of input vdisks and checked again. For example
                // id -3 against four input vdisks, one of which has id -3, becomes -7 and is
                // rechecked.
                while (idCollides) {
                	idCollides = false;
                	for (int k=0; k<vdisks.length; k++) {
            			if (mirrorVdisk.getId() == vdisks[k].getId()) {
                			idCollides = true;
                			mirrorVdisk.setId(mirrorVdisk.getId()-vdisks.length);
                			break;
                		}
                	}
                }
                
                // The pool holding the copy is added to plannerData with its cluster link only
                // when absent, so a pool chosen for two sources appears once.
                Planner_Mdiskgroup [] mdgs2 = pdOut.getAssociatedMdiskgroups(mirrorVdisk);
                if (mdgs2 == null || mdgs2.length > 1) {
                    System.err.println("Only sanity check. Should never happen. During mirror target " +
                    		           "planning, mdiskgroups planned were incorrect");
                }
                Planner_Mdiskgroup mirrorMdg = mdgs2[0];
                Planner_SVC mirrorSvc = pdOut.getAssociatedSVC(mirrorMdg);
                
                Planner_Mdiskgroup [] currentMdgs = plannerData.getAllMdiskgroups();
                boolean exists = false;
                if (currentMdgs != null) {
                    for (int j=0; j<currentMdgs.length; j++) {
                        if (currentMdgs[j].getId() == mirrorMdg.getId()) {
                            exists = true;
                            break;
                        }
                    }
                }
                if (exists == false) {
                    plannerData.add(mirrorMdg);
                    plannerData.add(new Planner_Mdiskgroup2SVC(mirrorMdg, mirrorSvc));
                }
                
                plannerData.add(new Planner_SVCVdisk2Mdiskgroup(mirrorVdisk, mirrorMdg));
                plannerData.add(mirrorVdisk);
                
                // Links source and copy; copy type 2 and the sync rate come from the resiliency
                // input of the current inputs.
                Planner_SVCVdiskSynchronized vdiskSync = new Planner_SVCVdiskSynchronized(vdisks[i], mirrorVdisk);
                vdiskSync.setCopyType(2);
                vdiskSync.setSyncRate(inputs.resiliencyPlannerInput.getSyncRate());
                plannerData.add(vdiskSync);
                
                // Moves the mirror plan into originalPlans and empties plans, so the next source's
                // run subtracts this copy's pool space, node count and I/O-group memory.
                acceptAdvice();
			}
		}
		// Pools without vdisks and clusters without pools are removed from the combined graph, and
		// vdisks resolved in the entity map get their external keys, before it is returned.
		PlannerData planOut = createOutputPlannerDataVdiskMirror(plannerData);
		if ((traceLogger != null) && traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
		            "PLANNERDATA RETURNED BY GetRecommendedVdiskMirros: \n" + printPlannerData(planOut));
		}

		// Reset on success so that later calls plan normally and the next call needs a fresh
		// mapConfig.
		_mirrorTargetPlanning = false;
		_workingOnExistingStorage = false;
        haveCorrectConfig = false;
        
        if ((traceLogger != null) && traceLogger.isLogging()) {
		    traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
		return planOut;
    }
    
    
    //-----------------------------------------------------------------
    // createOutputPlannerDataVdiskMirror
    //-----------------------------------------------------------------
    /** Prepares the output Planner data for vdisk mirror planning: removes mdisk groups
     * without vdisks and SVCs without mdisk groups, sets SVC display names and
     * the external keys of current vdisks.
     * @return PlannerData containing the recommended mirror targets.
     */
    private PlannerData createOutputPlannerDataVdiskMirror(PlannerData plannerData) {
        String methodName = "createOutputPlannerDataVdiskMirror";
	
    	PlannerData planOut = plannerData;
    	  
		// A pool stays only if some vdisk-to-pool link points at it; otherwise its first
		// pool-to-cluster link and the pool itself are removed. The link array is fetched anew for
		// each pool because earlier removals change the graph.
		Planner_Mdiskgroup [] currentMdgs = planOut.getAllMdiskgroups();
		if (currentMdgs != null) {
		    for (int j=0; j<currentMdgs.length; j++) {
                Planner_SVCVdisk2Mdiskgroup [] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
                boolean shouldStay = false;
                for (int k=0; k<vdisk2mdgs.length; k++) {
                    if (vdisk2mdgs[k].getMdiskgroup().getId() == currentMdgs[j].getId()) {
                        shouldStay = true;
                        break;
                    }
                }
                if (shouldStay == false) {
                    Planner_Mdiskgroup2SVC [] mdg2svcs = planOut.getAllMdiskgroup2SVCs();
                    for (int k=0; k<mdg2svcs.length; k++) {
                        if (mdg2svcs[k].getMdg().getId() == currentMdgs[j].getId()) {
                            planOut.getData().remove(mdg2svcs[k]);
                            break;
                        }
                    }
                    planOut.getData().remove(currentMdgs[j]);
                }
            }
        }
		
		// Display names come from the entity map, so every cluster left in the graph must be
		// loaded there; clusters left without pools are removed.
		Planner_SVC [] psvcs = planOut.getAllSVCs();
		if (psvcs != null) {
		    for (int i=0; i<psvcs.length; i++) {
                Planner_SVC psvc = psvcs[i];
                psvc.setDisplayName(((SVCCluster)iDb.getEntityObject(new Long(psvc.getId()))).getDisplayName());
                Planner_Mdiskgroup [] mdgs = planOut.getAssociatedMdiskgroups(psvc);
                if (mdgs == null || mdgs.length == 0) {
                    planOut.getData().remove(psvc);
                }
            }
        }
		
		// Vdisks in state 0 or 1 are resolved in the entity map and get an external key built from
		// the vdisk's name and name format and its cluster's; vdisks in state 2, which the
		// builders use for new vdisks, keep only their negative numeric id.
		Planner_SVCVdisk [] vdisks = plannerData.getAllSVCVdisks();
		for (int i=0; i<vdisks.length; i++) {
		    if (vdisks[i].getState() == 0 ||
		        vdisks[i].getState() == 1) {
		     		StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(new Long(vdisks[i].getId()));
					String dmID = ExternalKeyConverter.frameKeyStorageVolume(vdiskIn.getName(), vdiskIn.getNameFormat(), 
							vdiskIn.getStoragePool().getStorageController().getName(),
							vdiskIn.getStoragePool().getStorageController().getNameFormat());
					vdisks[i].setIdStr(dmID);
		    }
		}
		
	    return planOut;
    }
	
	/**
     * Creates the output Planner data for recommended mdisk groups: adds every
     * acceptable SVC that has acceptable mdisk groups, together with those mdisk
     * groups, and sets the external keys of current vdisks.
     * @return PlannerData containing the recommended SVCs and mdisk groups
     */
    private PlannerData createOutputPlannerDataGetRecommendedMdgs() 
    throws InsufficientSpaceException {
    	String methodName = "createOutputPlannerDataGetRecommendedMdgs";
    	if ((traceLogger != null) && traceLogger.isLogging()) {
    	    traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
    	}
    	
    	PlannerData planOut = planIn;
		
		// Strips the virtual-layer components from the output and returns them; index 0 holds
		// clusters and index 1 pools, which the lookups below reuse so that input objects keep
		// their identity instead of being duplicated.
		Planner_Component[][] savedPlannerComponents = planOut.cleanSVCPlannerData();
		
		for (int i=0; i<svcSubsystemIDs.length; i++) {
            SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        		
            if (isUnacceptable(svc)) {
                continue;
            }
        
            // The cluster object is reused from the saved components, so every cluster id being
            // planned must have come in with the input.
            Planner_SVC psvc = getPlannerData(savedPlannerComponents[0],svc); 
            psvc.setDisplayName(svc.getDisplayName());
            boolean toAdd = false;
            List mdgs = svc.getStoragePools();
            for (int j=0; j<mdgs.size(); j++) {
                StoragePool sp = (StoragePool)mdgs.get(j);
                if (isUnacceptable(sp)) {
                    continue;
                }
                
                // getPlannerData also refreshes the pool's space, state and RAID fields from the
                // entity map, so the caller sees current figures for each recommended pool.
                Planner_Mdiskgroup pmdg = getPlannerData(savedPlannerComponents[1],sp);
                planOut.add(pmdg);
                Planner_Mdiskgroup2SVC pmdg2svc = new Planner_Mdiskgroup2SVC(pmdg, psvc);
                planOut.add(pmdg2svc);
                toAdd = true;
            }
            
            // A cluster is added back only if at least one of its pools is still acceptable.
            if (toAdd == true) {
                planOut.add(psvc);
            }
        }
		
		Planner_SVCVdisk [] vdisks = planOut.getAllSVCVdisks();
		for (int i=0; i<vdisks.length; i++) {
		    if (vdisks[i].getState() == 0 ||
		        vdisks[i].getState() == 1) {
		     		StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(new Long(vdisks[i].getId()));
					String dmID = ExternalKeyConverter.frameKeyStorageVolume(vdiskIn.getName(), vdiskIn.getNameFormat(), 
                            vdiskIn.getStoragePool().getStorageController().getName(),
                            vdiskIn.getStoragePool().getStorageController().getNameFormat());
					vdisks[i].setIdStr(dmID);
		    }
		}
		
	    if ((traceLogger != null) && traceLogger.isLogging()) {
		    traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
		return planOut;
	}


	/**
	 * Create output PlannerData, and do not prune the resource the volumes do not use
	 */
	private PlannerData createOutputPlannerDataAdviseWithoutPruning () {
		String methodName = "createOutputPlannerDataAdviseWithoutPruning";
		if (traceLogger!= null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
		PlannerData planOut = planIn;

		// id --> PlannerComponent (will include the new ones too)
		HashMap<Long, Planner_Component> alreadyIn = new HashMap<Long, Planner_Component>();

		boolean hasNewVol = false;
		// what SVCs are existing:
		Planner_SVC[] psvcs = planIn.getAllSVCs();

		// alreadyIn indexes every component of the input by id, with clusters, pools, I/O groups,
		// nodes and vdisks sharing one map; components created below are added to it so that each
		// is added to the output only once.
		for (int i = 0; i < psvcs.length; i++) {
			alreadyIn.put(new Long(psvcs[i].getId()), psvcs[i]);
		}

		Planner_Mdiskgroup[] pmdgs = planIn.getAllMdiskgroups();


		for (int i = 0; i < pmdgs.length; i++) {
			alreadyIn.put(new Long(pmdgs[i].getId()), pmdgs[i]);
			// getPlannerData finds the same input pool object and refreshes its space fields from
			// the entity map; pools not in the map keep their input figures.
			StoragePool sp = (StoragePool)iDb.getEntityObject(new Long (pmdgs[i].getId()));
			if (sp != null) {
				pmdgs[i] = getPlannerData(pmdgs, sp);
			} 
		}

		Planner_Iogroup[] pigrps = planIn.getAllIogroups();
		for (int i = 0; i < pigrps.length; i++) {
			alreadyIn.put(new Long(pigrps[i].getId()), pigrps[i]);
		}

		Planner_SVCNode[] pnodes = planIn.getAllSVCNodes();
		for (int i = 0; i < pnodes.length; i++) {
			alreadyIn.put(new Long(pnodes[i].getId()), pnodes[i]);
		}

		Planner_SVCVdisk[] pvdisks = planIn.getAllSVCVdisks();
		for (int i = 0; i < pvdisks.length; i++) {
			alreadyIn.put(new Long(pvdisks[i].getId()), pvdisks[i]);
		}

		for (int i = 0; i < plans.size(); i++) {
			SVCAllocationPlan plan = plans.get(i);
			// In mirror target planning only the last plan is written, and i jumps to plans.size()
			// to end the loop; acceptAdvice empties plans after each source, so the last plan is
			// the one just made.
			if (_mirrorTargetPlanning) {
				plan = plans.get(plans.size()-1);
				i = plans.size();

			}
			StoragePool mdg = plan.getMdiskgroup();


			Planner_Mdiskgroup pmdg = null;

			// The cluster is never created here, so each plan's cluster must already be in the
			// input.
			Planner_SVC psvc = (Planner_SVC)alreadyIn.get(
					new Long(plan.getSvc().getEntityId()));
			psvc.setDisplayName(plan.getSvc().getDisplayName());

			// A pool absent from the input is added with its link to the cluster; a present one is
			// reused as it is.
			if (!alreadyIn.containsKey(new Long(mdg.getEntityId()))) {
				pmdg = getPlannerData(null, plan.getMdiskgroup());
				planOut.add(pmdg);

				Planner_Mdiskgroup2SVC mdg2svc = 
					new Planner_Mdiskgroup2SVC(pmdg, psvc);
				planOut.add(mdg2svc);
				alreadyIn.put(new Long(pmdg.getId()), pmdg);

			} else {
				pmdg = (Planner_Mdiskgroup)alreadyIn.get(new Long(mdg.getEntityId()));

			}
			// set the pool key on the Planner_Mdiskgroup
			String poolIDString = ExternalKeyConverter.frameKeyStoragePool(mdg.getTpcInstanceId(), 
					mdg.getStorageController().getName(), mdg.getStorageController().getNameFormat());
			// The pool key is set on new and existing pools alike.
			pmdg.poolDMID = poolIDString;

			IOGroup igrp = plan.getIoGroup();
			SVCNode node = plan.getPreferredNode();
			Planner_Iogroup pigrp = null;
			Planner_SVCNode pnode = null;

			// A new I/O group is added with both of its nodes and their links, and the node
			// matching the plan's preferred node is kept for the vdisk link; an existing group
			// reuses the group and node found in alreadyIn.
			if (!alreadyIn.containsKey(new Long(igrp.getEntityId()))) {
				pigrp = getPlannerData(null, plan.getIoGroup());
				planOut.add(pigrp);	
				Planner_Iogroup2SVC igrp2svc = new Planner_Iogroup2SVC(
						pigrp, psvc);
				planOut.add(igrp2svc);
				SVCNode[] nodes = plan.getIoGroup().getNodes();
				if (nodes != null) {
					for (int j = 0; j < nodes.length; j++) {

						Planner_SVCNode tmpPnode = getPlannerData(null, nodes[j]);
						if (nodes[j].getEntityId() == node.getEntityId()) {
							pnode = tmpPnode;
						}
						planOut.add(tmpPnode);
						Planner_SVCNode2Iogroup node2iogrp = 
							new Planner_SVCNode2Iogroup(tmpPnode, pigrp);
						planOut.add(node2iogrp);
						alreadyIn.put(new Long(nodes[j].getEntityId()), tmpPnode);
					}
				}
				alreadyIn.put(new Long(igrp.getEntityId()), pigrp);

			} else {
				pigrp = (Planner_Iogroup)alreadyIn.get(new Long(igrp.getEntityId()));
				pnode = (Planner_SVCNode)alreadyIn.get(new Long(node.getEntityId()));

			}



			Planner_SVCVdisk pvdisk = null;

			// Reusing an existing unassigned vdisk: it is marked state 1 and given the planned
			// size in bytes (size MB * 1048576); its pool link is added only if the vdisk was not
			// already in the input, but the node link is always added.
			if (plan.getExistingUnassigned() != null) {
				if (!alreadyIn.containsKey(new Long(plan.getExistingUnassigned().getEntityId()))) {      
					pvdisk = getPlannerData(null, plan.getExistingUnassigned());
					pvdisk.setName(plan.getExistingUnassigned().getElementName());
					pvdisk.setSize((long)(size*1024.0*1024.0));
					pvdisk.setState(1);

					planOut.add(pvdisk);
					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
							new Planner_SVCVdisk2Mdiskgroup(pvdisk, pmdg);
					planOut.add(vdisk2mdg);					
				} else {
					pvdisk = (Planner_SVCVdisk)alreadyIn.get(new Long(
							plan.getExistingUnassigned().getEntityId()));
					pvdisk.setName(plan.getExistingUnassigned().getElementName());
					pvdisk.setSize((long)(size*1024.0*1024.0));
					pvdisk.setState(1);
				}
				Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
						pvdisk, pnode);
				planOut.add(vdisk2node);

			} else {
				// creating new vdisk.
				Planner_SVCVdisk newVdisk = new Planner_SVCVdisk(
						(-1*(i+originalPlans.size()+1)));
				newVdisk.setName(plan.getName());
				newVdisk.setSize((long)(size*1024.0*1024.0));
				// State 2 marks a vdisk that is to be created.
				newVdisk.setState(2);
				hasNewVol = true;
				// set the thin-provisioning parameters if the plan has them
				if (plan.getTpArgs() != null) {
					newVdisk.setThinProvisioned(plan.getTpArgs().getRSizePercent(),
							plan.getTpArgs().getGrainsize(), 
							plan.getTpArgs().getAutoexpand(),
							plan.getTpArgs().getWarningPercent());
				}
				planOut.add(newVdisk);
				Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
						new Planner_SVCVdisk2Mdiskgroup(newVdisk, pmdg);
				planOut.add(vdisk2mdg);					
				// Mirror-target plans get only the pool link, no vdisk-to-node link.
				if (!plan.isMirrorTarget()) {

					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
							newVdisk, pnode);
					planOut.add(vdisk2node);
				}

			}


		}

		// Info messages tell the caller that the size was rounded and that the names of new vdisks
		// are only proposals.
		if (volumeSizeAdjusted) {
			PlannerDataUtil.addMessage(planOut, "INFO", 
					"PLNMSG_VolumeSizeAdjusted",
					null);
		}

		if (hasNewVol) {

			PlannerDataUtil.addMessage(planOut, "INFO", 
					"PLNMSG_VolumeNameIsPotential",
					null);
		}
		return planOut;

	}


	/**
	 * Create output PlannerData, and do not prune the resource the volumes do not use
	 * Builds on the original PlannerData received
	 */
	private PlannerData createOutputPlannerDataAdviseWithoutPruning2 () {
		String methodName = "createOutputPlannerDataAdviseWithoutPruning2";
		if (traceLogger!= null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		PlannerData planOut = planIn;
		// Unlike the builder above, this one strips all virtual-layer components first, rebuilds
		// them from the plans using inPlan to add each id once, and afterwards puts back the saved
		// clusters and pools that no plan used. Indexes 0 to 4 of the saved arrays hold clusters,
		// pools, vdisks, I/O groups and nodes.
		Planner_Component[][] savedPlannerComponents = planOut.cleanSVCPlannerData();
		HashMap<Long, Boolean> inPlan = new HashMap<Long, Boolean> ();

		for (int i = 0; i < plans.size(); i++) {
			SVCAllocationPlan plan = plans.get(i);
			if (_mirrorTargetPlanning) {
				plan = plans.get(plans.size()-1);
				i = plans.size();
			}

			// get the objects 
			Planner_SVC psvc = getPlannerData(savedPlannerComponents[0], plan.getSvc());
			psvc.setDisplayName(plan.getSvc().getDisplayName());
			Planner_Mdiskgroup pmdg = getPlannerData(savedPlannerComponents[1], plan.getMdiskgroup());
			
			// add to Planner Data if not there already
			if (!inPlan.containsKey(plan.getSvc().getEntityId())) {
				planOut.add(psvc);
				inPlan.put(plan.getSvc().getEntityId(), Boolean.TRUE);
			}


			if ( !inPlan.containsKey(plan.getMdiskgroup().getEntityId())) {
				planOut.add(pmdg);
				Planner_Mdiskgroup2SVC mdg2svc = 
						new Planner_Mdiskgroup2SVC(pmdg, psvc);
				planOut.add(mdg2svc);
				inPlan.put(plan.getMdiskgroup().getEntityId(), Boolean.TRUE);
			}

			Planner_Iogroup pigrp = null;
			Planner_SVCNode ppnode = null;
			// IO group and nodes are skipped for mirror targets
			if (!plan.mirrorTarget) {
				// get the objects 
				pigrp = getPlannerData(savedPlannerComponents[3], plan.getIoGroup());
				ppnode = getPlannerData(savedPlannerComponents[4], plan.getPreferredNode());
				if (!inPlan.containsKey(plan.getIoGroup().getEntityId())) {
					planOut.add(pigrp);
					// add Io group to SVC 
					Planner_Iogroup2SVC iogrp2svc = 
							new Planner_Iogroup2SVC(pigrp, psvc);

					planOut.add(iogrp2svc);

					inPlan.put(new Long(plan.getIoGroup().getEntityId()), Boolean.TRUE);

					// now the nodes for the IO group
					SVCNode[] nodes = plan.getIoGroup().getNodes();
					if (nodes != null) {

						for (int j = 0; j < nodes.length; j++) {
							// need to do it only if we have not looked at this node
							// we put an object in the preferred node case so need to use
							// a boolean to track it
							if (!inPlan.containsKey(
									new Long(nodes[j].getEntityId()))) {
								Planner_SVCNode pnode = null;
								// The preferred node object is reused for its own id so that the
								// vdisk link below points to the same node object that was added.
								if ((nodes[j].getEntityId()) == ppnode.getId()) {
									pnode = ppnode;
								} else {
									pnode = getPlannerData(savedPlannerComponents[4], nodes[j]);

								}

								planOut.add(pnode);
								inPlan.put(new Long(nodes[j].getEntityId()), Boolean.TRUE);
								// connect Node to IO group
								Planner_SVCNode2Iogroup node2iogrp = 
										new Planner_SVCNode2Iogroup(pnode, pigrp);
								planOut.add(node2iogrp);
							}
						}	
					}


				}
			}

			Planner_SVCVdisk pvdisk = null;

			// An existing unassigned vdisk is added, with its pool and node links, only the first
			// time it appears in a plan.
			if (plan.getExistingUnassigned() != null) {
				if (!inPlan.containsKey(
						new Long(plan.getExistingUnassigned().getEntityId()))) {
					pvdisk = getPlannerData(savedPlannerComponents[2], plan.getExistingUnassigned());
					pvdisk.setName(plan.getExistingUnassigned().getElementName());
					pvdisk.setSize((long)(size*1024.0*1024.0));
					// we expect these volumes to be in unassigned state
					pvdisk.setState(1);


					planOut.add(pvdisk);
					// have vdsk -> mdg
					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
							new Planner_SVCVdisk2Mdiskgroup(pvdisk, pmdg);
					planOut.add(vdisk2mdg);		
					// also we do a vdisk -> preferred node (this is how we determine that the vdisk assocaited 
					// with the IO group
					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
							pvdisk, ppnode);
					planOut.add(vdisk2node);
					inPlan.put(plan.getExistingUnassigned().getEntityId(), Boolean.TRUE);

				}

			} else{
				// for allocate, need to create a new vdisk
				Planner_SVCVdisk newVdisk = new Planner_SVCVdisk(
						(-1*(i+originalPlans.size()+1)));
				newVdisk.setName(plan.getName());
				newVdisk.setSize((long)(size*1024.0*1024.0));
				newVdisk.setState(2);
				// set the thin-provisioning parameters if the plan has them
				if (plan.getTpArgs() != null) {
					newVdisk.setThinProvisioned(plan.getTpArgs().getRSizePercent(),
							plan.getTpArgs().getGrainsize(), 
							plan.getTpArgs().getAutoexpand(),
							plan.getTpArgs().getWarningPercent());
				}
				planOut.add(newVdisk);
				Planner_SVCVdisk2Mdiskgroup vdisk2mdg = 
						new Planner_SVCVdisk2Mdiskgroup(newVdisk, pmdg);
				planOut.add(vdisk2mdg);	

				if (!plan.isMirrorTarget()) {

					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(
							newVdisk, ppnode);
					planOut.add(vdisk2node);
				}
			}
		}

		// have to add back the stuff that was cleaned off 
		for (int i = 0; i < savedPlannerComponents[0].length; i++) {
			Planner_SVC psvc = (Planner_SVC)savedPlannerComponents[0][i];
			if (!inPlan.containsKey(new Long(psvc.getId()))) {
				planOut.add(psvc);

			}
		}

		// Each restored pool is linked to its cluster as recorded in the entity map, so every
		// saved pool must be loaded there.
		for (int i = 0; i < savedPlannerComponents[1].length; i++) {
			Planner_Mdiskgroup pmdg = (Planner_Mdiskgroup)savedPlannerComponents[1][i];
			StoragePool mdg= (StoragePool)iDb.getEntityObject(new Long (pmdg.getId()));
			SVCCluster svc = (SVCCluster) mdg.getStorageController();

			Planner_SVC psvc = getPlannerData(savedPlannerComponents[0], svc);
			if (!inPlan.containsKey(new Long(pmdg.getId()))) {
				planOut.add(pmdg);
				planOut.add(new Planner_Mdiskgroup2SVC(pmdg, psvc));

			}
		}

		Planner_SVCVdisk[] vdisks = planOut.getAllSVCVdisks();

		for (int i = 0; i < vdisks.length; i++) {
			// for volumes already in the DB, reset their ID to DB format
			if ((vdisks[i].getState() == 0) ||
					(vdisks[i].getState() == 1) ) {
				StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(
						new Long(vdisks[i].getId()));
				String dmID = ExternalKeyConverter.frameKeyStorageVolume (vdiskIn.getName(), vdiskIn.getNameFormat(), vdiskIn.getStoragePool().getStorageController().getName(),
						vdiskIn.getStoragePool().getStorageController().getNameFormat());
				vdisks[i].setIdStr(dmID);
			}
		}	
		return planOut;

		
	}
	/**
	 * Prune the PlannerData.  Delete the volumes that we are not mapping, and 
	 * any component that is not required
	 */
	public PlannerData pruneSVCPlannerData(PlannerData pd) {
		String methodName = "pruneSVCPlannerData";
		if (traceLogger!= null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		PlannerData planOut = pd;

		// Here we need to prune the componenets off that are not being used
		Planner_SVCVdisk[] currentVdisks = planOut.getAllSVCVdisks();
		// Existing vdisks in state 0 that were not chosen for assignment (input role other than 2)
		// are removed together with their pool and node links; vdisks in states 1 and 2 stay
		// because plans use them.
		if (currentVdisks != null) {
			for (int j = 0; j < currentVdisks.length; j++) {
				Planner_SVCVdisk pvdisk = currentVdisks[j];
				if (pvdisk.getState() == 0 
						&& pvdisk.getInputRole() != 2) {
					// remove this vdisk, we did not use it
					// remove the components which connect to this vdisk
					Planner_SVCVdisk2Mdiskgroup[] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
					for(int k=0;k < vdisk2mdgs.length;k++){
						if (vdisk2mdgs[k].getVdisk().getId() == currentVdisks[j].getId()) {
							planOut.getData().remove(vdisk2mdgs[k]);
						}
					}
					Planner_SVCVdisk2SVCNode[] vdisk2nodes = planOut.getAllSVCVdisk2SVCNodes();
					for(int k=0;k < vdisk2nodes.length;k++){
						if (vdisk2nodes[k].getVdisk().getId() == currentVdisks[j].getId()) {
							planOut.getData().remove(vdisk2nodes[k]);
						}
					}
					planOut.getData().remove(pvdisk);

				} 

			}

		}




		// With unused vdisks gone, any pool without a vdisk-to-pool link is dropped along with its
		// pool-to-cluster link.
		Planner_Mdiskgroup[] currentMdgs = planOut.getAllMdiskgroups();
		if (currentMdgs != null) {
			for (int j = 0 ; j < currentMdgs.length; j++) {
				Planner_SVCVdisk2Mdiskgroup[] vdisk2mdgs = planOut.getAllSVCVdisk2Mdiskgroups();
				boolean shouldStay = false;
				for(int k=0;k < vdisk2mdgs.length;k++){
					if (vdisk2mdgs[k].getMdiskgroup().getId() == currentMdgs[j].getId()) {
						shouldStay = true;
						break;
					}
				}

				if (!shouldStay) {
					// no volumes using this mdg, prune off
					Planner_Mdiskgroup2SVC[] mdg2svc  = planOut.getAllMdiskgroup2SVCs();
					for (int k = 0; k < mdg2svc.length; k++) {
						if (mdg2svc[k].getMdg().getId() == currentMdgs[j].getId()) {		
							planOut.getData().remove(mdg2svc[k]);
							break;
						}

					}
					planOut.getData().remove(currentMdgs[j]);
				}
			}
		}

		// for the SVC, we need to remove anyone who has no associated MDG

		Planner_SVC[] currentSvcs = planOut.getAllSVCs();

		// A cluster left without pools is removed together with its I/O-group links, its I/O
		// groups, their node links and their nodes.
		if (currentSvcs != null) {
			for (int j = 0; j < currentSvcs.length; j++) {
				Planner_Mdiskgroup[] mdgs = planOut.getAssociatedMdiskgroups(currentSvcs[j]);
				if (mdgs == null || mdgs.length == 0) {
					// this  SVC  was not used, delete it and all the stuff
					// connecting it to the svc

					// also remove the nodes and the iogrp
					Planner_Iogroup[] iogrps = planOut.getAssociatedIogroups(currentSvcs[j]);
					if (iogrps != null) {
						Planner_Iogroup2SVC[] iogrp2svc = planOut.getAllIogroup2SVCs();
						for(int k=0;k < iogrp2svc.length;k++){

							if (iogrp2svc[k].getSvc().getId() == currentSvcs[j].getId()) {
								planOut.getData().remove(iogrp2svc[k]);
							}
						}
						for (int k = 0; k < iogrps.length; k++) {

							Planner_SVCNode[] nodes = planOut.getAssociatedSVCNodes(iogrps[k]);
							if (nodes != null) {
								Planner_SVCNode2Iogroup[] node2iogrp = planOut.getAllSVCNodes2Iogroups();
								for(int i=0;i < node2iogrp.length;i++){
									if (node2iogrp[i].getIogrp().getId() == iogrps[k].getId()) {
										planOut.getData().remove(node2iogrp[i]);
									}
								}
								for (int l = 0; l < nodes.length; l++) {
									planOut.getData().remove(nodes[l]);
								}

							}
							planOut.getData().remove(iogrps[k]);
						}
					}
					planOut.getData().remove(currentSvcs[j]);
				}
			}
		}




		// All plain storage volumes, storage pools and subsystems are removed with their links, so
		// the result describes only the virtualization layer.
		Planner_StorageVolume[] currentVolumes = planOut.getAllStorageVolumes();
		if (currentVolumes != null) {
			for (int j = 0; j < currentVolumes.length; j++) {	
				Planner_StorageVolume pvol = currentVolumes[j];
				// remove the volume2pool and volume2subsystem
				Planner_Volume2Pool[] volume2pools = planOut.getAllVolume2Pools();
				if (volume2pools != null) {
					for(int k=0;k < volume2pools.length;k++){
						if (volume2pools[k].getVolume().getId() == currentVolumes[j].getId()) {
							planOut.getData().remove(volume2pools[k]);
						}
					}
				}

				Planner_Volume2Subsystem[] volume2subsystems = planOut.getAllVolume2Subsystems();
				if (volume2subsystems != null) {
					for(int k=0;k < volume2subsystems.length;k++){
						if (volume2subsystems[k].getVolume().getId() == currentVolumes[j].getId()) {
							planOut.getData().remove(volume2subsystems[k]);
						}
					}
				}
				planOut.getData().remove(pvol);	
			}
		}


		// remove all the storage pools

		Planner_StoragePool[] currentPools = planOut.getAllStoragePools();
		if (currentPools != null) {
			for (int j = 0; j < currentPools.length; j++) {	
				// remove the pool2subsystem
				Planner_Pool2Subsystem[] pool2SS = planOut.getAllPool2Subsystems();
				if (pool2SS != null) {
					for(int k=0;k < pool2SS.length;k++){
						if (pool2SS[k].getPool().getId() == currentPools[j].getId()) {
							planOut.getData().remove(pool2SS[k]);
							// Only the first pool-to-subsystem link of each pool is removed.
							break;
						}
					}
				}
				planOut.getData().remove(currentPools[j]);
			}
		}
		// remove all the subsystems
		Planner_Subsystem[] currentSSs = planOut.getAllSubsystems();
		if (currentSSs != null) {
			for (int j = 0; j < currentSSs.length; j++) {

				planOut.getData().remove(currentSSs[j]);
			}
		}


		return planOut;
	}


/**
 * Creates allocation plans for SVC storage.
 * 
 * This class takes input from a parent planner
 *  (is supplied PlannerData object), processes it, and
 *  creates allocation plans based on the input. Each plan is
 *  specific enough to fulfill the requirement.
 * 
 */

    /**
     * Loads the resultant plans to a planner data object. Each plan
     * 	results in an SVC_Vdisk object (marked to-be-created unless an existing
     * unassigned vdisk is reused), that is related to an Mdiskgroup, the preferred SVC, IO Group, and node. The
     * IO Group is related to each SVC through the Iogroup2SVC relationship, and the
     * SVC is related to the Mdiskgroup through the Mdg2svc relationship.
     */
    private PlannerData createOutputPlannerDataAdvise () 
    {
    	String methodName = "createOutputPlannerDataAdvise";
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        
    	PlannerData planOut = planIn;
    	// Same construction as the second unpruned builder but without restoring unused
    	// components, so clusters and pools not named by a plan disappear from the output.
    	Planner_Component[][] savedPlannerComponents = planOut.cleanSVCPlannerData();
    	HashMap<Long, Boolean> inPlan = new HashMap<Long, Boolean>();
    	
		for (int i = 0; i < plans.size(); i++) 
		{
			SVCAllocationPlan plan = plans.get(i);
			if(_mirrorTargetPlanning==true)
			{
				plan=plans.get(plans.size()-1);
				i=plans.size();
			}
			Planner_SVC psvc = getPlannerData(savedPlannerComponents[0], plan.getSvc());
   			psvc.setDisplayName(plan.getSvc().getDisplayName());
   			Planner_Mdiskgroup pmdg = getPlannerData(savedPlannerComponents[1], plan.getMdiskgroup());
   			if (inPlan.containsKey(plan.getSvc().getEntityId()) == false) 
   			{
   				planOut.add(psvc);		
   				inPlan.put(plan.getSvc().getEntityId(), Boolean.TRUE);
   			}
   			
   			if (inPlan.containsKey(plan.getMdiskgroup().getEntityId()) == false) 
   			{
   				planOut.add(pmdg);			
   				Planner_Mdiskgroup2SVC mdg2svc = new Planner_Mdiskgroup2SVC(pmdg, psvc);
   				planOut.add(mdg2svc);		
   				inPlan.put(plan.getMdiskgroup().getEntityId(), Boolean.TRUE);
   			}
    			
   			Planner_Iogroup pigrp = null;
    		Planner_SVCNode ppnode = null;
   			// Mirror-target plans carry no I/O group or node into the output, and ppnode stays
   			// null for them.
   			if(!plan.mirrorTarget)
   			{
   			pigrp = getPlannerData(savedPlannerComponents[3], plan.getIoGroup());
   			ppnode = getPlannerData(savedPlannerComponents[4], plan.getPreferredNode());
   			if (inPlan.containsKey(plan.getIoGroup().getEntityId()) == false) // add only if not in output PDB
   			{
		    	planOut.add(pigrp);			
		    	Planner_Iogroup2SVC iogrp2svc = new Planner_Iogroup2SVC(pigrp, psvc);
		    	planOut.add(iogrp2svc);		
		    	inPlan.put(new Long(plan.getIoGroup().getEntityId()), Boolean.TRUE);
	    			
		    	SVCNode[] nodes = plan.getIoGroup().getNodes();
		    	if (nodes != null)
		    	{
		    		for (int j = 0; j < nodes.length; j++)
		    		{
		    			if (inPlan.containsKey(nodes[j].getEntityId())== false) // add node if not in the PDB
		    			{
		    				Planner_SVCNode pnode = null;
		    				if (nodes[j].getEntityId() == ppnode.getId()) 
		    					pnode = ppnode;
		    				else
		    					pnode = getPlannerData(savedPlannerComponents[4], nodes[j]);		
		    				planOut.add(pnode);	
		    				inPlan.put(new Long(nodes[j].getEntityId()), Boolean.TRUE);
		    					
		    				Planner_SVCNode2Iogroup node2iogrp = new Planner_SVCNode2Iogroup(pnode, pigrp);
		    				planOut.add(node2iogrp);
		    			}
		    		}
		    	}
   			}
    		}
   			if (plan.getExistingUnassigned() != null)
   			{
   				if (inPlan.containsKey(plan.getExistingUnassigned().getEntityId()) == false)
   				{
   					Planner_SVCVdisk pvdisk = getPlannerData(savedPlannerComponents[2], plan.getExistingUnassigned());
   					pvdisk.setName(plan.getExistingUnassigned().getElementName());
   					pvdisk.setSize((long)(size*1024*1024));
   					pvdisk.setState(1);
   					planOut.add(pvdisk);		
   			
   					Planner_SVCVdisk2Mdiskgroup vdisk2mdg = new Planner_SVCVdisk2Mdiskgroup(pvdisk, pmdg);
   					planOut.add(vdisk2mdg);		
   							
   					Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(pvdisk, ppnode);
					planOut.add(vdisk2node);						
   					inPlan.put(plan.getExistingUnassigned().getEntityId(), Boolean.TRUE);
   				}
   			}
   			else
   			{
   				// Same negative id scheme as the other builders, -(i + originalPlans.size() + 1).
   				Planner_SVCVdisk newVdisk = new Planner_SVCVdisk(-1*(i+originalPlans.size()+1));
   				newVdisk.setName(plan.getName());
   				newVdisk.setSize((long)(size*1024*1024));
   				newVdisk.setState(2);
    			if (plan.getTpArgs() != null) 
    			{
					newVdisk.setThinProvisioned(
							plan.getTpArgs().getRSizePercent(),
							plan.getTpArgs().getGrainsize(),
							plan.getTpArgs().getAutoexpand(),
							plan.getTpArgs().getWarningPercent()
							);
    			}
    			planOut.add(newVdisk);			
    			
    			Planner_SVCVdisk2Mdiskgroup vdisk2mdg = new Planner_SVCVdisk2Mdiskgroup(newVdisk, pmdg);
       			planOut.add(vdisk2mdg);		
       			if(!plan.isMirrorTarget())
       			{
       				Planner_SVCVdisk2SVCNode vdisk2node = new Planner_SVCVdisk2SVCNode(newVdisk, ppnode);
       			    planOut.add(vdisk2node);						
       			}
   			}
   		}
    	Planner_SVCVdisk [] vdisks = planOut.getAllSVCVdisks();
    	for (int i = 0; i < vdisks.length; i++) 
    	{
    		if (vdisks[i].getState() == 0 || 
    				vdisks[i].getState() == 1)
    		{
      			StorageVolume vdiskIn = (StorageVolume)iDb.getEntityObject(new Long(vdisks[i].getId()));
    			String dmID = ExternalKeyConverter.frameKeyStorageVolume
							(vdiskIn.getName(), vdiskIn.getNameFormat(), vdiskIn.getStoragePool().
	    					getStorageController().getName(), vdiskIn.getStoragePool().getStorageController().
	    					getNameFormat());
    			vdisks[i].setIdStr(dmID);
    		}
      	}
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	
    	return planOut;
    }

	/**
	 * Returns all Mdiskgroups of the given PlannerData as source candidates.
	 */
	private Planner_Mdiskgroup [] getSourceCandidateMDGs(PlannerData pd)
	{
		// Every pool in the input counts, whatever its input role; pools with role 1 were already
		// marked unacceptable by ignoreMdiskgroupFilter, so the selection filter skips them.
		return pd.getAllMdiskgroups();
	}

	
    private void processInputs(int combinedPlanner) throws InvalidParameterException, PlannerException 
    {
    	String methodName = "processInputs";
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        if (planIn == null)
        {
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            				className, 
	            				methodName, 
	            				"Input PlannerData to SVC Planner is null");
        	cleanUp ();
            throw new InvalidParameterException
					(1, "PlannerData is null");
        }
        
        if (inputs == null)
        {
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            				className, 
	            				methodName, 
	            				"Input StoragePlannerInputs to SVC Planner is null");
        	cleanUp();
            throw new InvalidParameterException
					(2, "Input StoragePlannerInputs to SVC Planner is null");
        }
        
        // A null virtualizedStorage counts as false, so this planner runs only when the caller
        // asked for virtualized storage.
        if ((inputs.virtualizedStorage == null) ||
        	(inputs.virtualizedStorage == false))
        {
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            				className, 
	            				methodName, 
	            				"SVC Planner incorrectly called. virtualizedStorage is not TRUE");
        	cleanUp();
            throw new InvalidParameterException
						(2, "SVC Planner incorrectly called. virtualizedStorage is not TRUE");
        }
        // On the combined path (non-zero combinedPlanner), task types 2 and 3 need a resiliency
        // input with a session type; task type 3 must use session type 2 (vdisk mirroring); and
        // with session type 2 the sync rate must be present and from 0 to 100, so 101 is rejected.
        if(combinedPlanner!=0 && 
        		(inputs.planningTaskType.equals(3) ||
        				inputs.planningTaskType.equals(2)) && 
        		(inputs.resiliencyPlannerInput == null || inputs.resiliencyPlannerInput.getSessionType() == null))
        {
        	if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, 
                				className, 
                				methodName, 
                				"Incorrect Inputs: ResiliencyPlannerInput or its SessionType is null");
        	cleanUp();
            throw new InvalidParameterException
						(2, "Incorrect Inputs: ResiliencyPlannerInput or its SessionType is null");
        }
        if(combinedPlanner!=0 && 
        		inputs.planningTaskType.equals(3) && 
        		!inputs.resiliencyPlannerInput.getSessionType().equals(2))
        {
        	if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, 
                				className, 
                				methodName, 
                				"Incorrect Inputs: While provisioning resiliency with virtual storage using SVCAdvisor, " +
                				"resiliency session type should be for vdisk-mirroring");
        	cleanUp();
            throw new InvalidParameterException
						(2, "Incorrect Inputs: While provisioning resiliency with virtual storage using SVCAdvisor, " +
								"resiliency session type should be for vdisk-mirroring");
        }
        if(combinedPlanner!=0 && 
        		(inputs.planningTaskType.equals(3) ||
        				inputs.planningTaskType.equals(2)) && 
        		inputs.resiliencyPlannerInput.getSessionType().equals(2) && 
        		(inputs.resiliencyPlannerInput.getSyncRate() == null || 
        		 inputs.resiliencyPlannerInput.getSyncRate().shortValue() < 0 ||
        		 inputs.resiliencyPlannerInput.getSyncRate().shortValue() > 100))
        {
        	if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, 
                				className, 
                				methodName, 
                				"Incorrect ResiliencyPlannerInput.Syncrate input: " +
                				"Syncrate should be non-null, short between 0 and 100");
        	cleanUp();
            throw new InvalidParameterException
						(2, "Incorrect ResiliencyPlannerInput.Syncrate input: " +
								"Syncrate should be non-null, short between 0 and 100");
        }
        
        // For every task type except 3 the request must be one undivided set of equally sized
        // volumes: divideCapacity 0, and lowEndNumVol equal to hiEndNumVol and positive. For
        // example 4 and 4 passes, while 2 and 4, or 0 and 0, fail.
        if (inputs.planningTaskType.equals(3) == false)
        {
        	if (inputs.divideCapacity == null || inputs.divideCapacity.intValue() != 0)
        	{
        		if (traceLogger != null && traceLogger.isLogging())
        			traceLogger.text(IRecordType.TYPE_ERROR, 
        					className, 
    						methodName, 
    						"Incorrect volume inputs: divideCapacity should be 0");
        		cleanUp();
        		throw new InvalidParameterException
						(2, "Incorrect volume inputs: divideCapacity should be 0");
        	}
        	
        	if (inputs.lowEndNumVol.equals(inputs.hiEndNumVol) == false ||
        			inputs.lowEndNumVol.intValue() <= 0) 
        	{
        		if (traceLogger != null && traceLogger.isLogging())
        			traceLogger.text(IRecordType.TYPE_ERROR, 
        					className, 
    						methodName, 
    						"Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to " +
    								"positive non-zero integers and equal");
        		cleanUp();
        		throw new InvalidParameterException
						(2, "Incorrect volume inputs: lowEndNumVal and hiEndNumVol need to " +
								"positive non-zero integers and equal");
        	}
        }
        
        // Clusters come only from the input PlannerData; none at all ends planning with a
        // PlannerException.
        Planner_SVC[] svcs = planIn.getAllSVCs();
    	if(svcs == null || svcs.length == 0) 
    	{
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_INFO, 
	            		className, 
						methodName, 
						"No SVCs were selected.");
			String reason = 
				"Could not find any SVCs. Either no SVCs were selected or " +
					"the selected subsystems only allowed provisioning of volumes";
			if (traceLogger != null && traceLogger.isLogging())
	            traceLogger.text(IRecordType.TYPE_ERROR, 
	            		className, 
						methodName, 
						reason);
		    
		    cleanUp ();
		    
		    if (msgLogging)
		        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0101E");
		    throw new PlannerException
		    			("PLNMSG_NoSubsystemVirtualDisks", null, null);
		}

    	// Copied from the input; createConfigurationMap later shrinks this array to the clusters
    	// it could load.
    	svcSubsystemIDs = new int[svcs.length];
		for (int i = 0; i< svcs.length; i++) 
    	{
			svcSubsystemIDs[i] = svcs[i].getId();
		}
		
	    // Plain storage volumes may appear only as items to ignore (input role 1); if any has
	    // another role, for example two of three volumes with role 1, the request is rejected.
	    Planner_StorageVolume[] volumes = planIn.getAllStorageVolumes();
	    if (volumes != null && volumes.length > 0)
	    {
	    	int ignoreVolumes = 0;
	    	for (int i=0; i<volumes.length; i++)
	    	{
	    		if (volumes[i].getInputRole() == 1)
	    			ignoreVolumes++;
	    	}
	    	if (ignoreVolumes != volumes.length)
	    	{
				String reason = "Volumes were selected in a plan for virtual disks and cannot be processed";
				if (traceLogger != null && traceLogger.isLogging())
		            traceLogger.text(IRecordType.TYPE_ERROR, 
		            		className, 
							methodName, 
							reason);
			    
			    cleanUp ();
			    
			    if (msgLogging)
			        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0103E");
			    throw new PlannerException
			    			("PLNMSG_VolumesNotValidForVirtualDiskPlan", null, null);
	    	}
	    }

	    // Per-vdisk size in MB: capacity in GB times 1024, divided by the volume count. 10 GB in 4
	    // volumes gives 2560 MB; sizeFilter may later round it up.
	    size = inputs.capacity*1024/inputs.hiEndNumVol.intValue();
	    number = inputs.hiEndNumVol.intValue();

	    // A blank profile name means no thin provisioning; an unknown name is an error; a profile
	    // without settings for the "SVC" key falls back to no thin provisioning and leaves rsize
	    // at its current value.
	    if(inputs.thinProvisioningProfileName != null)
	    {
	    	if(inputs.thinProvisioningProfileName.trim().length() == 0)
	    	{
	    		tpProfile = null;
	    	}
	    	else
	    	{
	    		// getThinProvisioningProfile also assigns tpProfile itself, so the field is
	    		// already set when this returns.
	    		tpProfile = getThinProvisioningProfile(inputs.thinProvisioningProfileName);
	    		if(tpProfile == null) {
	    			if (traceLogger != null && traceLogger.isLogging())
			            traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
			            "Could not obtain thin-provisioning profile");
	    			cleanUp();
	    			throw new InvalidParameterException(2, "Could not obtain thin-provisioning profile");
	    		}
	    		if(tpProfile != null) 
	    		{
	    			SVCThinProvisioningArgs args = (SVCThinProvisioningArgs)tpProfile.getThinProvisioningArgs4Subsystem("SVC");
	    			if(args != null)
	    			{
	    				rsize = args.getRSizePercent();
	    			}
	    			else
	    			{
	    	    		if (traceLogger != null && traceLogger.isLogging())
	        	            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
	        	            "No SVC settings in the thin-provisioning profile. Proceeding as non-thin-provisionined");
	    				tpProfile = null;
	    			}
	    		}
	    	}
	    }
	    
	    
	    // An empty or missing prefix falls back to "vol", so later name generation can rely on a
	    // non-empty prefix.
	    if ((inputs.userDefinedVolumeLabelPrefix == null) || 
	        (inputs.userDefinedVolumeLabelPrefix.length() == 0))
	    {
	    	if (traceLogger != null && traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
            "No vdisk name prefix defined. Using 'vol'");
            userDefinedVolumeLabelPrefix = "vol";
	    }
	    else 
	    	userDefinedVolumeLabelPrefix = inputs.userDefinedVolumeLabelPrefix;
	    
	    // The workload profile is needed only by the performance algorithm, so it is looked up
	    // only when that algorithm can run.
	    if(!(inputs.perfProfileName.equals("PERF_PROF6_NAME")) && inputs.useCapacityPlanner)
	    {
	    	 pwpd = PlannerData.getWpd(inputs.perfProfileName);
	    	 if(pwpd == null)
	    	 {
 				if (traceLogger != null && traceLogger.isLogging())
				    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
				    "Could not find any performance profile based on the input");
				cleanUp();
				throw new InvalidParameterException(2, "Could not find any performance profile based on the input");
	    	 }     
	    }
	    
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        
        return;
    }
    
	/**
	 * This method is required to determine if all SVCs in the configuration were of code level 6 or later
	 */
	private boolean srgComposedOnlyFromSVC6()
	{
		String methodName = "srgComposedOnlyFromSVC6";
		
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        
		// Starts true, so when every cluster is unacceptable, or none is listed, the wider naming
		// rule applies.
		boolean bAllSvc6 = true;
		
		for(int i = 0; i < svcSubsystemIDs.length; i++) 
		{
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			if(!isUnacceptable(svc))
			{
				String codeLevel = svc.getCodeLevelString();
				if(codeLevel == null)
				{
					bAllSvc6 = false;
					break;
				}
				else
				{
					int pointIndex = codeLevel.indexOf(".");
					String version = codeLevel.substring(0, pointIndex);
					if(Integer.parseInt(version) < 6)
					{
						bAllSvc6 = false;
						break;
					}
				}
			}
		}
		
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "bAllSvc6 = " + bAllSvc6);
		
		return bAllSvc6;
	}


    private void createConfigurationMap() throws InvalidParameterException, PlannerException {
        String methodName = "createConfigurationMap";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        // The collector writes the loaded entities straight into iDb.
        OptimizerCollectorDBConfiguration readDbConfig = new OptimizerCollectorDBConfiguration(this.iDb, null);
        try {
            for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
                // Only clusters not yet in the map are read, so a repeated mapConfig on the same
                // instance reuses the loaded entities and their backend lists.
                if (this.iDb.getEntityObject(new Long(this.svcSubsystemIDs[i])) == null) {
                    readDbConfig.createOptimizerDBConfiguration(this.svcSubsystemIDs[i]);

                    // Backend subsystem ids reported by the collector are kept only if the
                    // collector also put them into the map, so every id in backendSubsystems
                    // resolves to a StorageController.
                    SortedSet beControllers = readDbConfig.getSvcBackendSubSystemIdSet();
                    ArrayList<Long> backendSubsystems4SVC = new ArrayList();
                    Iterator svcBackEndSubSystemSetIter = beControllers.iterator();
                    while (svcBackEndSubSystemSetIter.hasNext()) {
                        Integer beSubSystemId = (Integer) svcBackEndSubSystemSetIter.next();
                        if (iDb.getEntityObject(new Long(beSubSystemId.intValue())) != null) {
                            backendSubsystems4SVC.add(new Long(beSubSystemId.intValue()));
                        }
                    }
                    this.backendSubsystems.put(new Long(this.svcSubsystemIDs[i]), backendSubsystems4SVC);
                }
            }
        } catch (Exception ex) {
            if ((traceLogger != null) && (traceLogger.isLogging())) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, ex);
            }

            if ((ex instanceof InvalidParameterException)) {
                cleanUp();
                throw ((InvalidParameterException) ex);
            }

            ex.printStackTrace();
        }

        // Rebuilds the id list from clusters present in the map, logging every missing one; if
        // none remain planning fails with PLNMSG_PlanFailSSUndetectable.
        ArrayList<Long> newSVCList = new ArrayList();
        for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
            if (this.iDb.getEntityObject(new Long(this.svcSubsystemIDs[i])) != null) {
                newSVCList.add(new Long(this.svcSubsystemIDs[i]));
            } else {
                String reason = "INVALID candidate SVC since it could not be found in TPC DB or it is currently undetectable";
                if ((traceLogger != null) && (traceLogger.isLogging())) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                }
                this.unacceptableExplanations.put(new Long(this.svcSubsystemIDs[i]), reason);
                if (msgLogging) {
                    msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0515I", Integer.valueOf(this.svcSubsystemIDs[i]));
                }
            }

        }

        if (newSVCList.size() > 0) {
            this.svcSubsystemIDs = new int[newSVCList.size()];
            for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
                this.svcSubsystemIDs[i] = newSVCList.get(i).intValue();
            }
        } else {
            String reason = "Could not find any SVC with the given IDs. The SVCs may be undetectable.";
            if ((traceLogger != null) && (traceLogger.isLogging())) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, reason);
            }
            if (msgLogging) {
                msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0516I");
            }
            cleanUp();
            throw new PlannerException("PLNMSG_PlanFailSSUndetectable", null, null);
        }

        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    private void filterConfigurationMap(boolean applySelectionFilter, boolean useCapacityPlanner, int plannerType)
            throws InvalidParameterException, PlannerException {
        String methodName = "filterConfigurationMap";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        // Rebuilt on each call, so no mark from an earlier pass survives. Order matters: each
        // filter skips entities already marked, and markUnacceptable keeps the first reason stored
        // for an id, so an entity's explanation comes from the earliest filter that rejected it.
        this.unacceptableMDGs = new HashMap();
        this.unacceptableIogrps = new HashMap();
        this.unacceptableSVCs = new HashMap();
        this.unacceptableExplanations = new HashMap();

        // Filters that do not depend on the user's selection run first: backend configuration,
        // user-ignored clusters and performance data, replication registration, user-ignored
        // pools, I/O groups lacking nodes, I/O groups near the vdisk limit, then thin-provisioning
        // support.
        svcBackendConfiguredFilter();

        subsystemFilter(useCapacityPlanner);

        subsystemTPCRFilter();

        ignoreMdiskgroupFilter();

        notContainingNodesIogroupsFilter();

        tooManyVdisksFilter();

        thinProvisioningSupportFilter();

        // The selection filter keeps only pools the user listed, and the fabric filter rejects I/O
        // groups poorly connected to the input hosts; both run only from advise.
        if (applySelectionFilter) {
            userSelectedMdiskgroupFilter();

            fabricBasedIogroupFilter();
            if (this.inputs.useUnassignedVol) {
                try {
                    // The registered volumes are fetched once per pass so isVolumeInReplication
                    // can exclude unassigned vdisks already in replication sessions; if the fetch
                    // fails the previous value stays in place.
                    this.tpcrRegisteredVolumes = ReplicationManager.getRMEnabledSubSystemsWithVolumes(true);
                } catch (RMException ex) {
                    if ((traceLogger != null) && (traceLogger.isLogging())) {
                        traceLogger.exception(IRecordType.TYPE_INFO, className, methodName, ex);
                    }
                }
            }
        }

        // sizeFilter can also change size itself by rounding it up to a pool's size divisor.
        if (useCapacityPlanner) {
            sizeFilter();
        }

        if ((plannerType != 0) && (this.inputs.planningTaskType.equals(Integer.valueOf(2)))) {
            if (this.inputs.resiliencyPlannerInput.getSessionType().equals(Integer.valueOf(2))) {
                vdiskMirroringSupportFilter();
            }
        }

        // Pool-state, RAID and solid-state filters come last and apply in every mode.
        offlineMdiskgroupFilter();

        raidLevelFilter();

        solidStateFilter();

        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    private void fabricBasedIogroupFilter() throws InvalidParameterException, PlannerException {
        String methodName = "fabricBasedIogroupFilter";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        Planner_Policy[] policies = this.planIn.getAllPolicies();

        boolean redundantFabrics = false;
        boolean multipleRedPaths = false;
        int unacceptableSVCs = 0;
        String hostNames = "";
        String svcNames = "";

        // Only the last policy in the input counts: redundant paths require each host to share two
        // fabrics with an I/O group, and redundant paths plus multipath additionally require four
        // paths per host instead of two.
        if ((policies != null) && (policies.length > 0) && (policies[(policies.length - 1)].isRedPath())) {
            redundantFabrics = true;
        }
        if ((policies != null) && (policies.length > 0) && (policies[(policies.length - 1)].isMultiPath())
                && (policies[(policies.length - 1)].isRedPath())) {
            multipleRedPaths = true;
        }
        int minFabricCommonalityRequired = redundantFabrics ? 2 : 1;

        HashMap<Integer, HashMap<String, Integer>> hostsFabrics = new HashMap();
        Planner_Host[] pHosts = this.planIn.getAllHosts();
        // Without hosts in the input, no I/O group is rejected on connectivity.
        if ((pHosts == null) || (pHosts.length == 0)) {
            return;
        }

        for (int hi = 0; hi < pHosts.length; hi++) {
            if (hi == 0) {
                hostNames = pHosts[hi].getName();
            } else {
                hostNames = hostNames + " , " + pHosts[hi].getName();
            }

            // Per host, counts ports per fabric from LookupHostPorts, which maps port name to
            // fabric WWN; a host with ports p1 and p2 on fabric A and p3 on fabric B yields {A=2,
            // B=1}. A failed lookup leaves the host with an empty map, so it shares no fabric with
            // any I/O group.
            HashMap<String, Integer> fabrics4host = new HashMap();
            try {
                HashMap hostPorts = LookupHostPorts(pHosts[hi].getHostID());

                Iterator it = hostPorts.keySet().iterator();
                while (it.hasNext()) {
                    String fabric4port = (String) hostPorts.get((String) it.next());
                    Integer numPorts = fabrics4host.get(fabric4port);
                    if (numPorts == null) {
                        fabrics4host.put(fabric4port, new Integer(1));
                    } else {
                        fabrics4host.put(fabric4port, Integer.valueOf(numPorts.intValue() + new Integer(1).intValue()));
                    }
                }
            } catch (Exception ex) {
                if ((traceLogger != null) && (traceLogger.isLogging())) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, ex.getMessage());
                }
                ex.printStackTrace();
            }

            hostsFabrics.put(new Integer(pHosts[hi].getHostID()), fabrics4host);
        }

        // Builds a trace listing each host's fabrics and the number of common fabrics required.
        String debugPrint = "[" + pHosts.length + "] ";
        for (int hi = 0; hi < pHosts.length; hi++) {
            debugPrint = debugPrint + "HOST::" + pHosts[hi].getName() + "::";
            Iterator<String> it = hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID())).keySet().iterator();
            if (!it.hasNext()) {
                debugPrint = debugPrint + "NONE";
            } else {
                int numHostFabric = 0;
                while (it.hasNext()) {
                    if (numHostFabric == 0) {
                        debugPrint = debugPrint + it.next();
                    } else {
                        debugPrint = debugPrint + "," + it.next();
                    }
                    numHostFabric++;
                }
            }
            debugPrint = debugPrint + "\n";
        }
        debugPrint = debugPrint + "Number of fabrics required: " + minFabricCommonalityRequired + "\n";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, debugPrint);
        }

        for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
            SVCCluster svc = (SVCCluster) this.iDb.getEntityObject(new Long(this.svcSubsystemIDs[i]));
            if (i == 0) {
                svcNames = svc.getDisplayName();
            } else {
                svcNames = svcNames + " , " + svc.getDisplayName();
            }

            // Clusters already rejected count toward the all-rejected check at the end.
            if (isUnacceptable(svc)) {
                unacceptableSVCs++;
            } else {
                Vector iogrps = svc.getIoGroupVec();

                boolean svcAcceptable = false;

                if (iogrps != null) {
                    int unacceptableIOGroups = 0;
                    for (int j = 0; j < iogrps.size(); j++) {
                        IOGroup igrp = (IOGroup) this.iDb.getEntityObject(new Long(((Integer) iogrps.get(j)).longValue()));
                        if (!isUnacceptable(igrp)) {
                            HashMap<Integer, Integer> numCommonFabricsWithHosts = new HashMap();
                            HashMap<Integer, Integer> numPathsWithHosts = new HashMap();
                            HashMap<Integer, HashMap<String, Integer>> hostssFabrics = new HashMap();
                            HashMap<String, Integer> commonFabric = new HashMap();
                            HashMap<String, Integer> commonPortFabric = new HashMap();

                            // Fabrics seen by the first node get mark 1 in commonFabric and a port
                            // count in commonPortFabric; ports without a fabric are ignored. Both
                            // nodes must exist, which notContainingNodesIogroupsFilter ensures
                            // earlier.
                            ArrayList<Port> ports4node1 = igrp.getNodes()[0].getPorts();

                            for (int k = 0; k < ports4node1.size(); k++) {
                                String fabric = ports4node1.get(k).getFabricWWN();
                                if (fabric != null) {
                                    Integer nodePorts = commonPortFabric.get(fabric);
                                    if (nodePorts == null) {
                                        commonPortFabric.put(fabric, new Integer(1));
                                    } else {
                                        Integer numNodePorts = new Integer(nodePorts.intValue() + 1);
                                        commonPortFabric.put(fabric, numNodePorts);
                                    }
                                    commonFabric.put(fabric, new Integer(1));
                                }
                            }

                            // The first port of the second node on a fabric with mark 1 raises the
                            // mark to 2, and only that port triggers the host counting; so each
                            // fabric shared by both nodes is counted once, and fabrics seen by one
                            // node never count.
                            ArrayList<Port> ports4node2 = igrp.getNodes()[1].getPorts();

                            for (int k = 0; k < ports4node2.size(); k++) {
                                Port p = ports4node2.get(k);

                                String fabric = p.getFabricWWN();
                                Integer howMany = commonFabric.get(fabric);
                                if ((howMany != null) && (howMany.intValue() == 1)) {
                                    commonFabric.put(fabric, new Integer(2));

                                    for (int hi = 0; hi < pHosts.length; hi++) {
                                        HashMap<String, Integer> hostFabrics = (HashMap) hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));

                                        HashMap<String, Integer> commonFabrics = (HashMap) hostssFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));

                                        // For a host with ports on a shared fabric, the first
                                        // visit adds one to its common-fabric count and turns its
                                        // port count into paths: host ports times (first-node
                                        // ports + 1). A host with 2 ports and a first node with 2
                                        // ports on fabric A gets 2*2+2 = 6 paths, added to its
                                        // running total.
                                        Integer numOfPorts = hostFabrics.get(fabric);
                                        if (numOfPorts != null) {
                                            if ((commonFabrics == null) || (!commonFabrics.containsKey(fabric))) {
                                                Integer numCommon = numCommonFabricsWithHosts.get(
                                                        new Integer(pHosts[hi].getHostID()));
                                                if (numCommon == null) {
                                                    numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()),
                                                            new Integer(1));
                                                } else {
                                                    numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()),
                                                            new Integer(numCommon.intValue() + 1));
                                                }

                                                if (commonFabrics == null) {
                                                    commonFabrics = new HashMap();
                                                }
                                                commonFabrics.put(fabric, new Integer(1));
                                                hostssFabrics.put(Integer.valueOf(pHosts[hi].getHostID()), commonFabrics);

                                                Integer numNodePorts = commonPortFabric.get(fabric);
                                                if (numNodePorts != null) {
                                                    numOfPorts =
                                                            Integer.valueOf(numNodePorts
                                                                    .intValue() * numOfPorts.intValue() +
                                                                    numOfPorts.intValue());
                                                }

                                            }

                                            Integer hostPaths = numPathsWithHosts.get(Integer.valueOf(pHosts[hi].getHostID()));
                                            if (hostPaths != null) {
                                                Integer nodePaths =
                                                        Integer.valueOf(numOfPorts.intValue() +
                                                                hostPaths.intValue());
                                                numPathsWithHosts.put(Integer.valueOf(pHosts[hi].getHostID()), nodePaths);
                                            } else {
                                                numPathsWithHosts.put(Integer.valueOf(pHosts[hi].getHostID()), numOfPorts);
                                            }

                                        } else if (!numCommonFabricsWithHosts.containsKey(new Integer(pHosts[hi].getHostID()))) {
                                            numCommonFabricsWithHosts.put(new Integer(pHosts[hi].getHostID()), new Integer(0));
                                        }
                                    }
                                }
                            }

                            int numFabric = 0;

                            debugPrint = "IGRP::" + igrp.getName() + "(" + svc.getName() + ")::";
                            Iterator<String> it2 = commonFabric.keySet().iterator();
                            if (!it2.hasNext()) {
                                debugPrint = debugPrint + "NONE";
                            } else {
                                while (it2.hasNext()) {
                                    String f = it2.next();
                                    if (numFabric == 0) {
                                        debugPrint =
                                                debugPrint + f + "(" + commonFabric.get(f).intValue() + ")";
                                    } else {
                                        debugPrint =
                                                debugPrint + "," + f + "(" + commonFabric.get(f).intValue() +
                                                        ")";
                                    }
                                    numFabric++;
                                }

                            }
                            debugPrint = debugPrint + "\n";
                            if ((traceLogger != null) && (traceLogger.isLogging())) {
                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, debugPrint);
                            }

                            boolean works = true;

                            // No host entry at all means the two nodes share no fabric, so the
                            // group is rejected.
                            Iterator<Integer> it = numCommonFabricsWithHosts.keySet().iterator();
                            if (!it.hasNext()) {
                                works = false;
                                String reason =
                                        "INVALID candidate IO group since it is not appropriately connected to the input hosts";

                                markUnacceptable(igrp, reason);

                                if ((traceLogger != null) && (traceLogger.isLogging())) {
                                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                                }
                                if (msgLogging) {
                                    msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0550I",
                                            igrp.getName(), svc.getDisplayName());
                                }
                            } else {
                                // Every host must share at least the required number of fabrics;
                                // the first host short of it rejects the group.
                                while (it.hasNext()) {
                                    int numCommonFabrics = numCommonFabricsWithHosts.get(it.next()).intValue();
                                    if (numCommonFabrics < minFabricCommonalityRequired) {
                                        works = false;
                                        String reason =
                                                "INVALID candidate IO group since it is not appropriately connected to the input hosts";

                                        markUnacceptable(igrp, reason);

                                        if ((traceLogger != null) && (traceLogger.isLogging())) {
                                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                                        }
                                        if (msgLogging) {
                                            msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
                                                    "HWNLM0550I", igrp.getName(), svc.getDisplayName());
                                        }
                                        break;
                                    }
                                }
                            }

                            if (works) {
                                // Each host also needs at least 2 paths, or at least 4 when
                                // multiple redundant paths are required; a host with 3 paths under
                                // that policy rejects the group.
                                it = numPathsWithHosts.keySet().iterator();
                                if (!it.hasNext()) {
                                    works = false;
                                    String reason =
                                            "Not considering IOGRP: " + igrp.getName() +
                                                    " since there are no paths to the the host to satisfy the request.";

                                    markUnacceptable(igrp, reason);

                                    if ((traceLogger != null) && (traceLogger.isLogging())) {
                                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                                    }

                                    if (msgLogging) {
                                        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0550I",
                                                igrp.getName(), svc.getDisplayName());
                                    }

                                } else {
                                    while (it.hasNext()) {
                                        int numPaths = numPathsWithHosts.get(it.next()).intValue();

                                        String numFabrics = "Number of paths with hosts: " + numPaths;
                                        if ((traceLogger != null) && (traceLogger.isLogging())) {
                                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, numFabrics);
                                        }

                                        // at least 2 paths per host, and at least 4 when multiple redundant paths are required
                                        if (!(((!multipleRedPaths) || (numPaths >= 4)) && (numPaths >= 2))) {
                                            works = false;
                                            String reason =
                                                    "Not considering IOGRP: " + igrp.getName() +
                                                            " since there are not enough enough paths to the the host to satisfy the request.";

                                            markUnacceptable(igrp, reason);

                                            if ((traceLogger != null) && (traceLogger.isLogging())) {
                                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                                            }

                                            if (msgLogging) {
                                                msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
                                                        "HWNLM0550I", igrp.getName(), svc.getDisplayName());
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!works) {
                                unacceptableIOGroups++;
                            }

                        }

                    }

                    // A cluster survives when fewer of its I/O groups were rejected in this pass
                    // than it has groups.
                    if (unacceptableIOGroups < iogrps.size()) {
                        svcAcceptable = true;
                    }
                }

                if (!svcAcceptable) {
                    String reason =
                            "INVALID candidate SVC since none of its IO groups is appropriately connected to the input hosts";

                    markUnacceptable(svc, reason);
                    unacceptableSVCs++;

                    if ((traceLogger != null) && (traceLogger.isLogging())) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                    }
                    if (msgLogging) {
                        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0551I",
                                svc.getDisplayName());
                    }
                }
            }
        }

        // Every cluster is rejected: planning stops with the host and cluster names for the
        // message.
        if (unacceptableSVCs == this.svcSubsystemIDs.length) {
            String[] commonArgs = {hostNames, svcNames};
            throw new PlannerException("PLNMSG_PlanFailCommonFabrics", commonArgs, null);
        }

        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    private void tooManyVdisksFilter() {
        String methodName = "tooManyVdiskFilter";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
            SVCCluster svc = (SVCCluster) this.iDb.getEntityObject(new Long(this.svcSubsystemIDs[i]));

            if (!isUnacceptable(svc)) {
                Vector iogrps = svc.getIoGroupVec();

                if (iogrps != null) {
                    for (int j = 0; j < iogrps.size(); j++) {
                        IOGroup igrp = (IOGroup) this.iDb.getEntityObject(new Long(((Integer) iogrps.get(j)).longValue()));

                        if (!isUnacceptable(igrp)) {
                            SVCNode[] nodes = igrp.getNodes();

                            if ((nodes != null) && (nodes[0] != null) && (nodes[1] != null)) {
                                // Counts include the vdisks already on each node plus accepted and
                                // running plans that name it as preferred node; a group whose two
                                // nodes total 2048 or more, say 1500 and 548, is rejected.
                                int node1VolumeCnt = getVolumeCount(nodes[0]);
                                int node2VolumeCnt = getVolumeCount(nodes[1]);

                                if (node1VolumeCnt + node2VolumeCnt >= 2048) {
                                    String reason =
                                            "INVALID candidate IO group since there are >= 2048 vdisk per this iogroup";
                                    markUnacceptable(igrp, reason);

                                    if ((traceLogger != null) && (traceLogger.isLogging())) {
                                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                                    }
                                    if (msgLogging) {
                                        msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0539I",
                                                igrp.getName(), svc.getDisplayName());
                                    }
                                }
                            }
                        }

                    }

                }

            }

        }

        if ((traceLogger != null) && (traceLogger.isLogging()))
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

	
 
	/**
	 * Marks as unacceptable every I/O group of an acceptable cluster that lacks either of its two
	 * nodes; the fabric, count and node-selection code later index both nodes directly.
	 */
	private void notContainingNodesIogroupsFilter(){
		String methodName = "notContainingNodesIogroupsFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//for each SVC we think is acceptable, check its IO groups
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., iogrps in this svc)
	    		Vector iogrps = svc.getIoGroupVec();
	    		if(iogrps != null){
	    			for(int j=0; j<iogrps.size(); j++){
	    			    IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iogrps.get(j)).longValue()));
	    			    if( !isUnacceptable(igrp) ){
		        			SVCNode nodes[] = igrp.getNodes();
		            		
		            		if(nodes == null || nodes[0] == null || nodes[1] == null){  //an IO group needs both of its nodes
		            			String reason = "INVALID candidate IO group since it does not have two nodes associated with it";
		            			markUnacceptable(igrp, reason);
		            			if(traceLogger != null && traceLogger.isLogging())
		        		        {
		        		            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
		        		        }
		            		}
	    			    }
	    			}
	    		}
			}
		}
		
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}
	
	
	//For non-autoselect case (or a workload profile other than space-only), if any backend subsystem of an mdiskgroup is not
	//configured in TPC, the SVC is eliminated (for the space-only profile only the pool is eliminated)
	//Similarly, we need to check whether TPC can determine the device type of backend subsystems;
	//if it can't, we may not be able to collect perf info for them so the SVC is eliminated
	//if backend subsystems of any SVC are not configured, throw an exception naming those SVCs
	private void svcBackendConfiguredFilter()
		throws PlannerException
	{
		String methodName = "svcBackendConfiguredFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
        // The check applies only to the performance path: it is skipped without the capacity
        // planner, and with the PERF_PROF6_NAME profile when RAIDLevel is 0.
        if(  (inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.RAIDLevel == 0) 
        		|| ! inputs.useCapacityPlanner){
        	return; //don't check for this condition
        }
        
        StringBuffer backendExceptionArg = new StringBuffer("");
        
        //for each SVC we think is acceptable, check its pools in turn (and keep the acceptable once)
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., mdgrps in this svc)
	    		List mdgs = svc.getStoragePools();
	    		
	    		for(int j=0; j<mdgs.size(); j++){
	    			StoragePool sp = (StoragePool)mdgs.get(j);
	    			if( !isUnacceptable(sp)){

	    				List vols = sp.getStorageVolumes(4);  //get all vols in this pool
	    				
	    				// Pools with no total space are never rejected here.
	    				if(sp.getTotalSpace() > 0){  //the pool has space, otherwise nothing to worry about
	    					boolean isFine = false;
                			// A managed disk counts as unresolved when it is not local and its
                			// backend volume, or that volume's pool, is unknown. On the
                			// performance path the first unresolved disk stops the scan with
                			// isFine false; a pool whose disk list is empty also ends with isFine
                			// false.
                			if(vols != null && !vols.isEmpty()){
                    			for(int k=0; k<vols.size(); k++){
                    				Mdisk mdisk = (Mdisk)vols.get(k);	//as backend for the pool
                    				
                    				//a missing backend pool counts as not configured, as well as a missing backend volume
                    				if( !mdisk.isLocalMdisk() && (mdisk.getBackendStorageVolume() == null || mdisk.getBackendStorageVolume().getStoragePool() == null)){
                    					
                    					isFine = false;  //if any of backend vols not found, then the pool is eliminated
                    					if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.useCapacityPlanner){
                    						break;
                    					}
                    				}
                    				else{
                    					isFine = true;
                    				}
                    			}
                			}
                			else{
                				if(traceLogger != null){
                					traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
    								"Unable to find mdisks for mdiskgroup " + sp.getName());
                				}
                			}
                			
    				
	    					if( !isFine){
	    						// On the performance path an unresolved pool rejects the whole
	    						// cluster and queues its name for the exception below; the else
	    						// branch is reached only with the PERF_PROF6_NAME profile and a
	    						// non-zero RAID level, where just the pool is dropped.
	    						if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.useCapacityPlanner){                		
	    							String reason = "INVALID candidate SVC since not all of its backend subsystem are configured into this TPC (or some are missing), which is not acceptable when RAID level is other than auto-select or when a workload profile is other than space-only";
			    					markUnacceptable(svc, reason);
			    					if(traceLogger != null && traceLogger.isLogging()){
			    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
			    					}
			    					
			    					if(msgLogging){ 
			    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0545I", svc.getDisplayName());
			    					}
			    					
			    					backendExceptionArg.append(svc.getDisplayName()).append(", ");
			    					break;
	    						}
	    						else{
	    							String reason = "INVALID candidate mdiskgroup since not all of its backend disks are from subsystems currently configured into this TPC (or some are missing), which is not acceptable when RAID level is other than auto-select";
	    							markUnacceptable(sp, reason);
	    							if(traceLogger != null && traceLogger.isLogging()){
			    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
			    					}
			    					
			    					if(msgLogging){ 
			    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0537I", sp.getName(), svc.getDisplayName());
			    					}
	    						}
	    					}
	    				}
	    			}
	    		}
	    	
				//now let's also check for device type support requirement
				if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && inputs.useCapacityPlanner){                		
					// On the performance path a cluster is also rejected when any of its backends
					// has device type DEV_OTHER, since no performance data can be collected for
					// it.
					ArrayList<Long> beSubsys = backendSubsystems.get(svc.getEntityId());
					if (beSubsys != null) {
						for(int j=0; j<beSubsys.size(); j++){
							StorageController sc = (StorageController)iDb.getEntityObject(beSubsys.get(j));
							if(sc.getStorageControllerType().getDevType() == ControllerType.DEV_OTHER){
								
								String reason = "INVALID candidate SVC since TPC is unable to determine device type for its backend subsystems for performance collection";
		    					markUnacceptable(svc, reason);
		    					if(traceLogger != null && traceLogger.isLogging()){
		    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
		    					}
		    					
		    					if(msgLogging){ 
		    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0517I", svc.getDisplayName());
		    					}
		    					
		    					break;
							}
						}
					}
					
				}
			}
		}
		
		// Any cluster rejected for unconfigured backends aborts planning; the trailing ", " is cut
		// from the name list.
		if(backendExceptionArg.length() > 0){
			throw new PlannerException("PLNMSG_BackendsUnconfigured", 
				new String[]{backendExceptionArg.toString().substring(0, backendExceptionArg.length()-2)}, null);
		}
		
        
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}
	
	//check whether the mdiskgroups have enough free space to serve the request
	private void notEnoughSpaceFilter(){
		String methodName = "notEnoughSpaceFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//for each SVC we think is acceptable, check its pools
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., mdgrps in this svc)
	    		List mdgs = svc.getStoragePools();
	    		
	    		for(int j=0; j<mdgs.size(); j++){
	    			StoragePool sp = (StoragePool)mdgs.get(j);
	    			
	    			if( !isUnacceptable(sp)){                		
	    				boolean poolAcceptable = false;
	    				// Pools holding a reusable vdisk are exempt, since a vdisk can be placed
	    				// there without new space.
	    				if(usableVols != null){
	    					// some volumes are being planned for extension, these volume's pools are not elgible for being thrown out
	    					for(int k=0; k<usableVols.size(); k++){
	    						if(usableVols.get(k).getStoragePool().getEntityId() == sp.getEntityId()){
	    							poolAcceptable = true;
	    							break;
	    						}
	    					}
	    					if(poolAcceptable){
	    						continue;
	    					}
	    				}
	    				
	    				// The pool must fit one more vdisk of size MB after earlier plans and
	    				// thin-provisioning limits: allocatable 2000 MB against size 2560 rejects
	    				// the pool.
	    				double allocatableSpace = getAllocatableSpace(sp);
	    				if(allocatableSpace < size )
	    				{                		
	    					String reason = "INVALID candidate mdiskgroups since it does not have enough allocatable space to provision vdisks (considering thin-provisioning and overallocation bound, if applicable)";
	    					markUnacceptable(sp, reason);
	    					if(msgLogging){
	    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0518I", sp.getName(), svc.getDisplayName());
	    					}
	    					
	    					if(traceLogger != null && traceLogger.isLogging()){
	    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
	    					}
	    				}
	    			}
	    		}
			}
		}
		
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}

	
	
	/*
	 * Checks whether the IO group has enough free mirroring memory for a mirrored vdisk of the
	 * requested size, optionally checking first that the SVC code level supports vdisk mirroring.
	 * If the mirroring info cannot be obtained, the IO group is assumed to support it.
	 */
	private boolean isVdiskMirroringSupported4Iogroup(IOGroup igrp, SVCCluster svc, boolean checkSVCSupport)
	{
		String methodName = "isVdiskMirroringSupported4Iogroup";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//the SVC code level check can be skipped when the caller has already done it
		boolean codeLevelIsGood = true;
		// Callers that have already checked the code level pass false to skip it.
		if(checkSVCSupport){		
			codeLevelIsGood = isCodeLevel43Plus(svc);
			if( !codeLevelIsGood){
				return false; //not support ==> if not support, there's no differentiation among iogrps
			}
		}
		
		
		
		Boolean iogrpWorks = null;
		//so at this point we can safely check iogroups
		try{
			long mirroringFreeMemory = igrp.getMirroringFreeMemory();
			// A group reporting no free mirroring memory is treated as unable to mirror.
			if(mirroringFreeMemory > 0)   	 {                        	 
				//check free mem if it supports mirrored vdisk, then
				double avlFreeMemory = 1.0*igrp.getMirroringFreeMemory();
				
				//for this planning task type,
				//we consider the remaining free memory related with plans generated before (in original and new plans queue)
				if(inputs.planningTaskType.equals(3)){
					for(int j=0; j<originalPlans.size(); j++){
						if(originalPlans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()){
								avlFreeMemory -= originalPlans.get(j).getSize()>8*1024? 4*1024 : originalPlans.get(j).getSize()*1.0/2;
						}
					}
					for(int j=0; j<plans.size(); j++){
						if(plans.get(j).getIoGroup().getEntityId() == igrp.getEntityId())
						{
								avlFreeMemory -= plans.get(j).getSize()>8*1024? 4*1024 : plans.get(j).getSize()*1.0/2;
						}
					}
				}
				
				//check if mirroring memory is enough to accommodate the size requested
				double memoryRequired = size <= 8*1024?4*1024 : 1.0*size/2;
				// A copy up to 8192 MB needs 4096 MB and a larger one half its size, so 20480 MB
				// needs 10240.
				if(avlFreeMemory >= memoryRequired){
					iogrpWorks = Boolean.TRUE;
				}
				else{
					iogrpWorks = Boolean.FALSE;  
				}
			}
			else{
				iogrpWorks = Boolean.FALSE;  
			}
		}
		catch(Exception e){
			e.printStackTrace();
			if(traceLogger != null && traceLogger.isLogging())
		    {
		      traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
		    }
		}
		
		// When the memory figure could not be read the group is assumed able to mirror, the
		// opposite of the code-level default.
		if(iogrpWorks == null){
			if(traceLogger != null && traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not obtain vdisk mirroring support info for IOGROUP: " + igrp.getName() + " of SVC:" + svc.getName() + ". Assuming it supports it.");
            }
			
			iogrpWorks = Boolean.TRUE;
		}
		
		return iogrpWorks;
	}
	
	//checks whether the SVC code level (its leading major.minor number) is at least 4.3
	private boolean isCodeLevel43Plus(SVCCluster svc)
	{
		String methodName = "isCodeLevel43Plus";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		Boolean codeLevelIsGood = null;
		
		try{
	        String clstr = svc.getCodeLevelString();
	        
	        String codeLevelStart = null;
        	if(clstr != null){	//return <major>.<minor[.other] [dummy_name]
        		Pattern p= Pattern.compile("[0-9]+.[0-9]+");  //the pattern to serach for
        		Matcher m = p.matcher(clstr);
        		
        		int beginIndex = 0;
        		int endIndex = 0;
        		//take only the first occurrence of the pattern
                while (m.find()){
                    beginIndex = m.start();
                    
                    endIndex = m.end();
                    
                    break;
                }   
            	codeLevelStart = clstr.substring(beginIndex, endIndex);
        	}
	        
	        
	        if (codeLevelStart != null) {
	        	if(traceLogger != null && traceLogger.isLogging())
	            {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, ">>>>>>>>>>>>>>>>> 222 SVC:" + svc.getName() + ". CodeLevel: " + codeLevelStart);
	            }
	        	
	            // Compared as a decimal number, so "5.1" passes and "4.2" fails.
	            double codeLevelD = Double.parseDouble(codeLevelStart);
	            if(codeLevelD >= 4.3){
	            	codeLevelIsGood = Boolean.TRUE;
	            }
	            else{
	            	codeLevelIsGood = Boolean.FALSE;
	            }
	        }
		}
		catch(Exception e){
			e.printStackTrace();
			if(traceLogger != null && traceLogger.isLogging())
		    {
		      traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
		    }
		}
        
        if(codeLevelIsGood == null){
        	if(traceLogger != null && traceLogger.isLogging())
            {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not obtain code level for SVC:" + svc.getName() + ". Assuming less than 4.3 (so no thin-provisioning or vdisk mirroring).");
            }
			codeLevelIsGood = Boolean.FALSE;
        }
        
        return codeLevelIsGood;

	}
	
	/*
	 * logic:
	 * 	code level >= 4.3 ?
	 * 	then the SVC supports mirroring (the only other criterion is mirroring supported IO grps)
	 * 
	 */
	//check if vdisk mirroring is supported:
	//an SVC is kept only if its code level is at least 4.3
	//and it has at least one iogroup with enough mirroring free memory
	private void vdiskMirroringSupportFilter()
	{
		String methodName = "vdiskMirroringSupportFilter";
		if(traceLogger != null && traceLogger.isLogging()){
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		//go through acceptabel SVCs
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        	if( !isUnacceptable(svc)){
        		// Clusters below 4.3 are rejected outright; the others keep only I/O groups with
        		// enough mirroring memory.
        		boolean codeLevelIsGood = isCodeLevel43Plus(svc);
        		if( !codeLevelIsGood){
        			String reason = "INVALID candidate SVC since it does not support vdisk mirroring (code level is below v4.3)";
        			markUnacceptable(svc, reason);
        			if(traceLogger != null && traceLogger.isLogging()){
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
    		        }
        			if(msgLogging){
        				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0548I", svc.getDisplayName());
        			}
        		}
        		else
        		{
        			//so at this point we know that the code level is >= 4.3
        			//and we have to see if it supports vdisk mirroring
        			//seems that we DO have to check iogroup mirroring capas
        			boolean svcAcceptable = false;
        			Vector iogrps = svc.getIoGroupVec();
        			if(iogrps != null && iogrps.size() > 0){
            			for(int j=0; j<iogrps.size(); j++){
            				IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iogrps.get(j)).longValue()));
            			    if(!isUnacceptable(igrp)){
            			    	// false skips the code-level check, which was just done for the
            			    	// cluster.
            			    	boolean iogrpWorks = isVdiskMirroringSupported4Iogroup(igrp, svc, false);
            			    	if( !iogrpWorks){
            			    		String reason = "INVALID candidate IO group since it does have enough available mirroring memory";
                        			markUnacceptable(igrp, reason);
             
                        			if(msgLogging){
                        				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0540I", igrp.getName(), svc.getDisplayName());
                        			}				    					
                        			if(traceLogger != null && traceLogger.isLogging()){
                        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
                        			}
            			    	}
            			    	else{
            			    		svcAcceptable = true;
            			    	}
            			    }
            			}
        			}
        			
        			// A cluster with no I/O groups, or none able to mirror, is rejected.
        			if( !svcAcceptable){
        				String reason = "INVALID candidate SVC for vdisk mirroring since no IO group in it supports vdisk mirroring" ;
        				markUnacceptable(svc, reason);
        				if(traceLogger != null && traceLogger.isLogging()){
        					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
        				}
        				if(msgLogging){
     						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0547I", svc.getDisplayName());
     					}
        			}
        		}
        	}
		}
		
		if(traceLogger != null && traceLogger.isLogging()){
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	//if any mdiskgroup is not online, then need to eliminate the pool
	private void offlineMdiskgroupFilter(){
		String methodName = "offlineMdiskgroupFilter";
		if(traceLogger != null && traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
		//for each SVC we think is acceptable, check its pools
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
	    	
			if( !isUnacceptable(svc)){  //this may not be in the original acceptable list (i.e., mdgrps in this svc)
	    		List mdgs = svc.getStoragePools();
	    		
	    		for(int j=0; j<mdgs.size(); j++){
	    			StoragePool sp = (StoragePool)mdgs.get(j);
	    			if( !isUnacceptable(sp)){
	    				// Pools that report not online are dropped so no vdisk is placed on them.
	    				boolean poolOnline = sp.isOnline();
	    				if( !poolOnline){
	    					String reason = "INVALID candidate mdiskgroup since it is not online";
	    					markUnacceptable(sp, reason);
	    					if(msgLogging){
	    						msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0519I", sp.getName(), svc.getDisplayName());
	    					}
	    					
	    					if(traceLogger != null && traceLogger.isLogging()){
	    						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
	    					}
	    				}
	    			}
	    		}
			}
		}
        
        if(traceLogger != null && traceLogger.isLogging())
        {
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	}


	/*
	 * logic:
	 * 	code level >= 4.3 ?
	 * 	then the SVC supports thin-provisioning
	 * 
	 */
	private void thinProvisioningSupportFilter()
	{
		String methodName = "thinProvisioningSupportFilter";
		if(traceLogger != null && traceLogger.isLogging()){
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
		
		// Without a thin-provisioning profile every cluster passes.
		if(tpProfile == null){   //only consider it when a profile is specified
			return;
		}
		
		//go through SVCs
		for(int i=0; i<svcSubsystemIDs.length; i++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        	if( !isUnacceptable(svc)){
        		
        		Boolean supported = null;
	        	
	        	try{
		        	// isCodeLevel43Plus catches its own failures and returns false, so supported
		        	// stays null both for old code levels and for unknown ones, and both end up
		        	// unsupported.
		        	if(isCodeLevel43Plus(svc)){
		        		supported = Boolean.TRUE;
		        	}
	        	}
	        	catch(Exception e){
	    			e.printStackTrace();
	    			if(traceLogger != null && traceLogger.isLogging())
	    		    {
	    		      traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
	    		    }
	    		}
	    		
	    		if(supported == null){
	    			if(traceLogger != null && traceLogger.isLogging())
	                {
	                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not obtain thin-provisioning capability for SVC:" + svc.getName() + ". Assuming not supported.");
	                }
	    			supported = Boolean.FALSE;
	    		}

        		if( !supported){
        			String reason = "INVALID candidate SVC since it does not support thin-provisioning (code level is below v4.3)";
        			markUnacceptable(svc, reason);
        			if(traceLogger != null && traceLogger.isLogging()){
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
    		        }
        			if(msgLogging){
        				msgLogger.message(IRecordType.TYPE_INFO, className, methodName, "HWNLM0548I", svc.getDisplayName());
        			}
        		}
        	}
		}
		
		if(traceLogger != null && traceLogger.isLogging()){
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}


// Planning filters and performance-data preparation steps that decide which SVC clusters,
// storage pools and volumes remain candidates before allocation planning begins.

	/*
	 *  Marks the mdisk groups of the affected clusters that the user did not select as unacceptable
	 */
	private void userSelectedMdiskgroupFilter(){
		String methodName = "userSelectedMdiskgroupFilter";
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		ArrayList<Long> filteredSVCs = new ArrayList<Long>();
		Planner_Mdiskgroup[] selectedMdgs = getSourceCandidateMDGs(planIn);
		// With no pools in the input the user made no selection, and every pool stays.
		if (selectedMdgs == null || selectedMdgs.length == 0) {
			if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "User did not create any filters on mdiskgroups.");
			return;
		}
		// Create a hash map containing user selected mdgs so that the lookups for candidate mdgs are fast
		HashMap<Long, Boolean> mdgHash = new HashMap<Long, Boolean>();
		for(int i=0;i<selectedMdgs.length;i++){
			mdgHash.put(new Long(selectedMdgs[i].getId()), true);
			// Only clusters owning at least one selected pool are restricted; a cluster with no
			// selected pool keeps all its pools. With pool A1 of cluster A selected, A's other
			// pools are dropped and cluster B is untouched.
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
				// With excludeSolidStateDisks only pools of disk type 0 pass; without it only type
				// 1 pools pass, so mixed pools (type 2) are dropped either way.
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
		// Input level 1 requires backend RAID type 5, 2 requires 2, 3 requires 6 and 4 requires 1;
		// any other non-zero input leaves 0 as the required type.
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
					if(!vol.isLocalMdisk() && (vol.getBackendStorageVolume() == null || vol.getBackendStorageVolume().getStoragePool().getRaidType() != requiredBackendRaidLevel)){
						unacceptable = true;
						break;
					}
					// For local mdisks the RAID type of the mdisk itself is checked
					else if(vol.isLocalMdisk() && vol.getRaidType() != requiredBackendRaidLevel){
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
		// The first phase checks whether the cache holds an entry for every backend and every
		// cluster for the requested interval. On a full hit it only rejects clusters whose cached
		// answer is false; the first miss stops the check and triggers the full refresh below.
		boolean cacheMiss = false; // We start by assuming we have a cache hit and check if we do
		for(int k=0;k<svcSubsystemIDs.length;k++){
			SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[k]));
			if(isUnacceptable(svc)){
				continue;
			}
			// Clusters without a backend list are neither checked nor collected.
			ArrayList<Long> backendSubsystems4SVC = backendSubsystems.get(new Long(svcSubsystemIDs[k]));
			if(backendSubsystems4SVC == null){
				continue;
			}
			boolean svcAndBackendsHavePerfData = true;
			boolean hasPerfData = false;
			for(int i=0;i<backendSubsystems4SVC.size();i++){
				PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(backendSubsystems4SVC.get(i).longValue(), inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
				cacheMiss = !havePerformanceDataForSubsystems.containsKey(cacheO);
				if (cacheMiss)
					break;
				hasPerfData = havePerformanceDataForSubsystems.get(cacheO).booleanValue();

				svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;
			}
			if(cacheMiss){
				break;
			}
			// The cluster's own entry is checked after its backends. A miss here also stops the
			// cluster loop, so a later cluster's hit cannot hide it and the refresh below runs.
			PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(
					svcSubsystemIDs[k], 
					inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
			cacheMiss = !havePerformanceDataForSubsystems.containsKey(cacheO);
			if(cacheMiss){
				break;
			}
			if(!cacheMiss){
				hasPerfData = havePerformanceDataForSubsystems.get(cacheO).booleanValue();
			}
			svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;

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
		// A refresh drops the cache, all stats, running plans and saved workload entries, then
		// collects the data again; haveRunModels is cleared whenever data is collected, so
		// initializeStats recomputes the baseline.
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
					// Backends are queried before the cluster; the first backend without data
					// stops the loop, and the cluster itself is queried only when all its backends
					// have data.
					for(int i=0;i<backendSubsystems4SVC.size();i++){
						PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(
								backendSubsystems4SVC.get(i).longValue(), 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
						Boolean value = havePerformanceDataForSubsystems.get(cacheO);
						if(value != null){
							hasPerfData = value.booleanValue();
							// A cached backend result counts like a newly collected one, so a
							// backend found without data earlier still rejects the cluster.
							svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;
							if(!svcAndBackendsHavePerfData){
								break;
							}
							continue;
						}
						hasPerfData = perfData.getFastPerformanceDataForSubsystem(
								backendSubsystems4SVC.get(i).intValue(), 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis, (short) 3);

						// Clear the hard-set wpds of the subsystem's pools so that they do not influence model creation
						Long beLong = backendSubsystems4SVC.get(i);
						StorageController sc = (StorageController)iDb.getEntityObject(beLong);
						for(int x=0;x<sc.getStoragePools().size();x++){
							StoragePool sp = (StoragePool)sc.getStoragePools().get(x);
							// The pools of a subsystem whose data was just collected get an empty
							// hard-set workload map, so entries set by earlier runs do not affect
							// the models.
							sp.setHardSetWpdsMap(new HashMap());
						}
						havePerformanceDataForSubsystems.put(cacheO, new Boolean(hasPerfData));

						// New performance data was collected, so the models have to run again
						haveRunModels = false;
						svcAndBackendsHavePerfData = svcAndBackendsHavePerfData && hasPerfData;
						if(!svcAndBackendsHavePerfData){
							break;
						}
					}
					if(svcAndBackendsHavePerfData){
						PerformanceDataCacheObject cacheO = new PerformanceDataCacheObject(
								svcSubsystemIDs[k], 
								inputs.startTimeForPerfAnalysis, inputs.endTimeForPerfAnalysis);
						Boolean value = havePerformanceDataForSubsystems.get(cacheO);
						if(value != null){
							hasPerfData = value.booleanValue();
							// A cached cluster result goes through the same rejection check as a
							// newly collected one.
							svcAndBackendsHavePerfData = hasPerfData;
						} else {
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
					// The workload entries on the entities are snapshotted after each cluster
					// while models still have to run, so resetEntityWpds can restore them later.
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
				List mdgs = svc.getStoragePools();
				if(isUnacceptable(svc)){
					continue;
				}
				for(int j=0;j<mdgs.size();j++){
					StoragePool sp = (StoragePool)mdgs.get(j);
					if(isUnacceptable(sp)){
						continue;
					}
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
						StorageVolume vol = usableVols.get(i);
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

			// Role 3 vdisks that pass isUsableInputVolume can be reused; those that fail have
			// their reason recorded for the explanations.
			if(pvdisk.getInputRole() == 3 && isUsableInputVolume(vdisk)) {
				usableVols.add(vdisk);
			}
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
			// Task type 3 skips selected vdisks, so no assign-only plans arise for it.
			if (!inputs.planningTaskType.equals(3)) {
				prepSelectedVdisks(useCapacityPlanner);
			}
		}
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	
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
    	// Counts whole vdisks per acceptable pool, floor(allocatable / size); pools with 6000 and
    	// 3000 MB and size 2560 give 2 + 1 = 3. Once the count reaches number the rest of that
    	// cluster's pools are skipped.
    	for (int i=0;i<svcSubsystemIDs.length;i++) {
    		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
    		if (isUnacceptable(svc) == false) {
	        	List mdgs = svc.getStoragePools();
	        	for (int j=0;j<mdgs.size();j++) {
	        		StoragePool sp = (StoragePool) mdgs.get(j);
	        		if (isUnacceptable(sp) == false) {
	        		    numberPossibleVolumesToCreate += (int) (getAllocatableSpace(sp) / size);
	        		    if (numberPossibleVolumesToCreate >= number) break;
	        		}
	        	}
    		}
    	}
    	
    	// Sum over number of already discovered vdisks to assign...
    	if (usableVols != null && usableVols.size() > 0)
    		numberPossibleVolumesToCreate += usableVols.size();

    	if (numberPossibleVolumesToCreate < number) { // Infeasible plan...
    		
    		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Not enough space available among candidate resources to allocate");
    		
    		System.out.println(getExplanations(true));	

    		cleanUp();
    	    // The message key carries the needed and the available capacity in MB, each computed
    	    // as whole vdisks times size.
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
       		double memoryRequired = (number*size <= 8*1024.0) ? 4*1024 : (1.0*(number*size))/2;  // this is in MB
       		double totalAvl = 0.0;
           	for (int i=0;i<svcSubsystemIDs.length;i++) {
        		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
        		if (isUnacceptable(svc) == false) {
	        		Vector iogrps = svc.getIoGroupVec();
	        		for (int k=0;k<iogrps.size();k++) {
	        			IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(((Integer) iogrps.get(k)).longValue()));
	       				// Free mirroring memory minus the reservations of accepted and running
	       				// plans, summed over the I/O groups of every acceptable cluster.
	       				double avlFreeMemory = (1.0*igrp.getMirroringFreeMemory());
	       				for (int j=0;j<originalPlans.size();j++)
	       					if (originalPlans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()) {
	       						avlFreeMemory -= (originalPlans.get(j).getSize() > 8*1024) ? 4*1024 : (originalPlans.get(j).getSize()*1.0/2);  
	       					}

	       				for (int j=0;j<plans.size();j++)
	       					if (plans.get(j).getIoGroup().getEntityId() == igrp.getEntityId()) {
	       						avlFreeMemory -= (plans.get(j).getSize() > 8*1024) ? 4*1024 : (plans.get(j).getSize()*1.0/2);
	       					}
	       				totalAvl += avlFreeMemory;
	        		}
        		}
        	}
           	if (totalAvl < memoryRequired) { // Infeasible plan...           		
           		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Not enough iogroup memory available among candidate resources to allocate");
           		
            	System.out.println(getExplanations(true));	

           		cleanUp();
         	    String me = "PLNMSG_PlanFailExceededIogroupMemory;" + (long) (memoryRequired / 1024) + ";" + (long) (totalAvl / 1024) + "#";
        		// The exception carries the available memory in GB.
        		throw new InsufficientSpaceException((long) (totalAvl / 1024), me); // available memory in GB 	   
           	}
       	}
        

    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	return;
    	
    }


    private void processAssignOnlyVolumes()  throws InsufficientSpaceException, InvalidParameterException, PlannerException { 
    	String methodName = "processAssignOnlyVolumes";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
    	int count = 0;
        // Each assign-only vdisk becomes a plan reusing it as it is; vdisks whose I/O group or
        // preferred node cannot be found are skipped, but one whose I/O group is unacceptable
        // stops planning with an exception.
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
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);
            		continue;
            	}
            	
            	else if (isUnacceptable(igrp)) {        		
            		String commonArgs[] = { igrp.getName(), vol.getElementName() };
            		throw new PlannerException("PLNMSG_IOGroupHasInappropriateConnectivity", commonArgs, null);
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
            	count++;
            }
            
            // Now, remove them from this...
            while (assignVols.size() > 0) {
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
    	// Total demand in MB. Reusable vdisks are taken until it is covered, so with 10240 MB
    	// required and reusable vdisks of 2560 MB the first four are planned and the rest ignored.
    	double totalRequired = size * number;
    	
    	int count = 0;
        if (usableVols != null && usableVols.size() > 0) {
            for (int i=0;i<usableVols.size();i++) {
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
            	usableVols.remove(0);
            }
            
        }	

        // Reusable vdisks alone cover the demand, so no new vdisk is planned.
        if (allocationPromised >= totalRequired) // Done...
        	return;
        
        
        ArrayList<Long> sortedMDGsList = new ArrayList<Long>(); 
    	Long[] sortedMDGs = null;
    	
    	// Gathers acceptable pools across all clusters and sorts them ascending with
    	// StoragePoolSpaceComparator, so the last element is the pool with the most space left
    	// after one more vdisk, in MB or as a fraction of its total depending on
    	// _spaceOnlyUtilizationLogic.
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

	        	sortedMDGs = new Long[sortedMDGsList.size()];
	        	sortedMDGsList.toArray(sortedMDGs);
	        	Arrays.sort(sortedMDGs , new StoragePoolSpaceComparator());
	        }
    	}
    	
    	// Keep track of existing volume names for each SVC -- this includes the tentatively created
    	// volume plans, so in generating next volume names we don't need to re-compute
    	// the existing volume names again
    	HashMap<Long, HashMap<String, Boolean>> existingVdiskNames = new HashMap<Long, HashMap<String, Boolean>>();
    	
	    // One vdisk per pass: take the top pool, plan a vdisk there, then re-sort; the new plan
	    // lowers that pool's allocatable space, so its rank drops. With pools of 10000 and 6000
	    // MB, size 2560 in whole extents, and absolute mode, the first two vdisks go to the first
	    // pool (7440, then 4880 left) and the third to the second.
	    while (allocationPromised < totalRequired && sortedMDGs != null && sortedMDGs.length > 0) {
	    	StoragePool highest     = (StoragePool) iDb.getEntityObject(sortedMDGs[sortedMDGs.length-1]);

	        double allocatableSpace = getAllocatableSpace(highest);
    		if (allocatableSpace >= size) { // make sure the mdg can host at least one LUN
    			int howMany = 1;
        		double allocateHere = size*howMany;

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
		            		List vdisks = sp.getStorageVolumes(2);
		            		for (int k=0;k<vdisks.size();k++) {
		            			StorageVolume vdisk = (StorageVolume) vdisks.get(k);
		            			thisSVCvdisks.put(vdisk.getDisplayName().toLowerCase(), Boolean.TRUE);		            			
		            		}
		            	}
		            	existingVdiskNames.put(new Long(svc.getEntityId()), thisSVCvdisks);
		            }
		            
		    		// Names are the prefix plus the smallest number not used on this cluster,
		    		// compared without case and also against names with a leading "*"; names
		    		// planned earlier in the run join the set. With prefix vol and existing vol0
		    		// and VOL1, the next name is vol2.
		    		int ipostfix = 0;	
		            String potentialName = userDefinedVolumeLabelPrefix + ipostfix;
		            while (thisSVCvdisks.containsKey(potentialName.toLowerCase()) || thisSVCvdisks.containsKey("*"+potentialName.toLowerCase())) {
		            	ipostfix++;
		            	potentialName = userDefinedVolumeLabelPrefix + ipostfix;
		            }
		            plan.setName(potentialName);
		            thisSVCvdisks.put(potentialName.toLowerCase(), Boolean.TRUE);
		        	
		        	if (tpProfile != null) {
		        		SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile.getThinProvisioningArgs4Subsystem("SVC");
		                plan.setTpArgs(args);
		        	}
		            
		            if (traceLogger != null && traceLogger.isLogging());
		            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "HERE2");
		            
		            // Normal planning balances I/O groups and nodes; mirror targets take the first
		            // I/O group and node of the input, which getRecommendedVdiskMirrors set to the
		            // source's.
		            if (_mirrorTargetPlanning == false)
		            	selectIOgroupAndNodeSpaceOnly(svc, plan);
		            
		            else { // Mirror Target Planning...
		            	plan.setMirrorTarget(true);		            	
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
		        		if (!_mirrorTargetPlanning) message = "Plan4Vdisk: " + plan.getName() + " - Using MDG: " + plan.getMdiskgroup().getName() + " of SVC: " + plan.getSvc().getName() + " with IOgroup: " + plan.getIoGroup().getName() + " and preferred node: " + plan.getPreferredNode().getName() + " to allocate 1 vdisk since after allocating, it will be the least space-utilized mdiskgroup with " + 100.0*(allocatableSpace - size)/highest.getTotalSpace() + " % available after provisioning (considering thin-provisioning, over-allocation bound if applicable etc.)"; 
		        		else message = "MirrorPlanning: " + plan.getName() + " - Using MDG: " + plan.getMdiskgroup().getName() + " of SVC: " + plan.getSvc().getName() + " to allocate 1 vdisk since since after allocating, it will be the least space-utilized mdiskgroup with " + 100.0*(allocatableSpace - size)/highest.getTotalSpace() + " % available after provisioning (considering thin-provisioning, over-allocation bound if applicable etc.)";
		        	}
		            if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, message);
		        	
		        	
		        	plans.add(plan);
		        	count++;
		        		        	
		        	if (count >= number) break; // Finished allocating all vdisks...
	            } // end of for loop
	            
	            // Promised grows by one vdisk per pass, and the loop ends once it reaches size *
	            // number.
	            allocationPromised += allocateHere;
	            
	            sortedMDGsList.add(new Long(highest.getEntityId()));	// add the top one back
	
	            sortedMDGs             = new Long[sortedMDGsList.size()];
	            sortedMDGsList.toArray(sortedMDGs);
	            Arrays.sort(sortedMDGs , new StoragePoolSpaceComparator());

    		}
    		else { // does not have sufficient space for the size of a LUN - should cleanup and exit right away here
	    		// The top-ranked pool cannot hold one more vdisk: planning stops and reports the
	    		// capacity promised so far.
	    		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Not enough space available among candidate resources to allocate");
	            
	        	cleanUp();
	    	    String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";" + (long) allocationPromised + "#";
	    		throw new InsufficientSpaceException((long) allocationPromised, me);
	        }
	
	    } // end of while
    	
    	// Reusable and new vdisk plans together must reach number; otherwise planning fails with
    	// the capacity promised.
    	if (plans != null && plans.size() >= number) { // A feasible plan is found... 	
    		return;  
    	}
    	
		if (traceLogger != null && traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not generate a valid plan from possible candidate resources");
    	
		cleanUp();
	    String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";" + (long) allocationPromised + "#";
		throw new InsufficientSpaceException((long) allocationPromised, me);
    	
    }
    

	private SVCNode getPreferredNode4Volume(StorageVolume vol) throws InvalidParameterException {
    	String methodName = "getPreferredNode4Volume";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
		// Looks for the vdisk's own I/O group among its cluster's groups, then returns whichever
		// of the group's two nodes holds the vdisk; it returns null when no node does or the group
		// lacks two nodes.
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
    
    private IOGroup getIogroup4Volume(StorageVolume vol) throws InvalidParameterException {
    	String methodName = "getIogroup4Volume";
    	if (traceLogger != null && traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
     	
		// Returns the cluster's I/O group whose id equals the vdisk's recorded group id, or null
		// when there is none.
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
     * The node's existing vdisk count plus one for each accepted or running plan that names it as
     * preferred node, so counts rise as planning proceeds.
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
     * Adds the current size field once for each plan on the node, not each plan's own size.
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
					 
					 // Here the need is 4096 MB for sizes over 8192 MB and half the size
					 // otherwise, and each earlier plan is charged the same way.
					 double memoryRequired = (size > 8192.0? 4096.0 : (size*1.0)/2.0);
					 if (avlFreeMemory < memoryRequired)   {
						 continue;
					 }
					 
				 }
				 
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
						 // By count: the same choice using vdisk counts instead of sizes.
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
			
			// Every group was unacceptable or short of memory: planning stops, reporting the plans
			// so far times size as promised capacity.
			if (chosenIogrp == null) {
				System.out.println(getExplanations(true));
				if(traceLogger!=null && traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not generate a valid plan from possible candidate resources " +
																					"- could not choose iogroup. Maybe iogroup memory for mirroring was exhausted while planning for vdisks");
				String me = "PLNMSG_PlanFailExceededFreeSpace;"+(long)number*size+";"+(long)plans.size()*size+"#";
				throw new com.ibm.tpc.perf.vpa.data.InsufficientSpaceException((long)(plans.size()*size), me);					
			}
			if (chosenNode == null) {
				System.out.println(getExplanations(true));
				if(traceLogger!=null && traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not generate a valid plan from possible candidate resources - could not choose preferred node.");
				String me = "PLNMSG_PlanFailExceededFreeSpace;"+(long)number*size+";"+(long)plans.size()*size+"#";
				throw new com.ibm.tpc.perf.vpa.data.InsufficientSpaceException((long)(plans.size()*size), me);					
			}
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
			// Input role 1 on the matching input cluster means the user wants it ignored.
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
	
	
	/**
	 * Decides whether an unassigned vdisk the user did not select may be reused; checks run in a
	 * fixed order and return at the first failure without recording any reason.
	 */
	private boolean isUsableVolume(StorageVolume vol) {
		
		String methodName = "isUsableVolume";
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Vdisks the user selected as ignored (role 1) or to assign (role 2) are never reused as
		// unassigned candidates.
		Planner_SVCVdisk[] selectedVolumes = planIn.getAllSVCVdisks();
		for(int i = 0; i < selectedVolumes.length; i++){
			Planner_SVCVdisk pvol = selectedVolumes[i];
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
			// With a profile, the vdisk's autoexpand flag, grain size, warning level and used
			// capacity are compared with the profile's arguments for the "SVC" key; a mismatch
			// rules it out.
			SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile.getThinProvisioningArgs4Subsystem("SVC");

			int ae = args.getAutoexpand() ? 1 : 0;
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, this, methodName, ">>>>>>>> "+vol.getDisplayName()+"|"+vol.getAutoexpand()+"|"+vol.getGrainSize()+"|"+vol.getWarningLevel()+"|"+vol.getUsedCapacity());
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, this, methodName, ">>>>>>>> ARGS:"+args.getAutoexpand()+"|"+args.getGrainsize()+"|"+args.getWarningPercent()+"|"+args.getRSizePercent()+"|"+((size*args.getRSizePercent())/100.0));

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

        // A vdisk with a flash-copy or metro-mirror id, or with more than one copy, is in a copy
        // relationship and is ruled out.
        if (fcId != null && !fcId.equals("") || mmId != null && !mmId.equals("")) {
			if(traceLogger!=null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Vdisk " + vol.getElementName()+ "is in copyService relation- FC id " + vol.getFlashCopyId() + "MM id " + vol.getMetroMirrorId());
			usable = false;
			return usable;
		}
        
        int mirrorCount = vol.getMirrorCount();
        if (mirrorCount > 1) {
    		usable = false;
        	return usable;
        }
        
    	boolean inReplicationRelationship = true;
        // Finally the registered-replication list fetched by filterConfigurationMap is consulted.
        inReplicationRelationship = isVolumeInReplication(vol);
	    usable = !inReplicationRelationship;
		
		if(traceLogger!=null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		return usable;
	}
	
	/**
	 * Same kind of checks for a vdisk the user offered for reuse, in a different order, but each
	 * failure stores a reason under the vdisk's id for getExplanations; an assigned vdisk or one
	 * already in a plan fails without a reason.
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
        
		boolean inReplicationRelationship = false;
			// check if it is related to other volumes from replication manager
			try {
				boolean repMgrInstalled = ReplicationManager.isReplicationManagerInstalled();
				if (repMgrInstalled) {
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
		/**
		 * Sorts pool ids ascending by space left after one more vdisk, in MB or relative to the
		 * pool's total. Pool A with 10000 MB allocatable of 20000 leaves 0.372 and pool B with
		 * 6000 of 8000 leaves 0.43, so B ranks higher in relative mode and A in absolute mode.
		 */
		public int compare(Object o1, Object o2) {
			StoragePool first = (StoragePool) iDb.getEntityObject((Long)o1);
  			StoragePool second = (StoragePool) iDb.getEntityObject((Long)o2);
  			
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



	/**
	 * Space in MB a pool can still give to new vdisks. New-vdisk plans in this pool, not reused
	 * ones, are charged at their size rounded up to a whole extent: with 256 MB extents a 2600 MB
	 * plan takes 2816 MB.
	 */
	private double getAllocatableSpace(StoragePool sp)
	{
		double allocatableSpace = 0;
		double allocatableRealSpace = sp.getFreeSpace();

		double promisedAlready = 0;
		if (originalPlans != null)
		{
			for (int i = 0; i < originalPlans.size(); i++)
			{
				if (originalPlans.get(i).getMdiskgroup().getEntityId() == sp.getEntityId())
				{
					// For unassigned volumes, don't consider this allocation promise in computing
					// allocatable space...
					if (originalPlans.get(i).getExistingUnassigned() == null)
					{
						double volSize = originalPlans.get(i).getSize();
						double extentSize = sp.getExtentSize();

						if (extentSize > 0)
							if (volSize % extentSize > 0)
								volSize += (extentSize - volSize % extentSize);

						promisedAlready += volSize;
					}
				}
			}
		}

		if (plans != null)
		{
			for (int i = 0; i < plans.size(); i++)
			{
				if (plans.get(i).getMdiskgroup().getEntityId() == sp.getEntityId())
				{
					if (plans.get(i).getExistingUnassigned() == null)
					{
						double volSize = plans.get(i).getSize();
						double extentSize = sp.getExtentSize();

						if (extentSize > 0)
							if (volSize % extentSize > 0)
								volSize += (extentSize - volSize % extentSize);

						promisedAlready += volSize;
					}
				}
			}
		}


		// Thin provisioning: virtual headroom is the over-allocation bound as a percentage of
		// total space, minus current virtual capacity and promised space; real headroom is free
		// space minus promised times rsize/100, scaled by 100/rsize. The smaller is used, never
		// below 0. With rsize 20, 1000 MB free and nothing promised, real allows 5000; a 200%
		// bound on 10000 MB with 12000 virtual allows 8000; result 5000.
		if (tpProfile != null)
		{
			double allocatableVirtualSpace = 0;
			allocatableVirtualSpace = (tpProfile.getOverAllocationBound() * 1.0 / 100) * sp.getTotalSpace()
					- sp.getVirtualCapacity();
			allocatableVirtualSpace -= promisedAlready;
			allocatableRealSpace = allocatableRealSpace - (promisedAlready * rsize / 100);

			if (allocatableVirtualSpace > (allocatableRealSpace * 100 / rsize))
			{
				allocatableSpace = allocatableRealSpace * 100 / rsize;
			}
			else
			{
				allocatableSpace = allocatableVirtualSpace;
			}
		}
		else
		{
			// Without a profile the result is free space minus promised and is not clamped, so it
			// can be negative.
			allocatableSpace = allocatableRealSpace - promisedAlready;
			return allocatableSpace;
		}
		if (allocatableSpace < 0)
			allocatableSpace = 0;
		return allocatableSpace;
	}

	/**
	 * Fetches the thin provisioning profile with the given name from the database and keeps it
	 * as the current profile.
	 * 
	 * @param profileName -
	 *            specifies a candidate TPProfile name in the database
	 * @return ThinProvisioningProfile with name as the input argument - could be null if there is
	 *         no such profile or the lookup fails
	 */
	private ThinProvisioningProfile getThinProvisioningProfile(String profileName)
	{
		String methodName = "getThinProvisioningProfile";
		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		try
		{
			// A lookup failure is printed and mapped to null, which processInputs reports as an
			// invalid parameter.
			tpProfile = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(traceLogger, profileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if ((null != traceLogger) && (traceLogger.isLogging()))
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
			tpProfile = null;
		}
		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return tpProfile;
	}

	private void runPerfAlgo() throws InsufficientSpaceException, InvalidParameterException
	{
		String methodName = "runPerfAlgo";
		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// The entities' workload entries are restored to their saved state before the baseline is
		// modeled, so hard-set entries from an earlier run do not count twice.
		resetEntityWpds(); // reset extra WPDs set on sp's and iog's

		initializeStats();

		// Hashmap - due to extent allocation. Inner Hashmap - Long PoolID, Int: number of volumes
		// to be allocated from this pool
		HashMap<Long, HashMap<Long, Integer>> impactedPools = new HashMap<Long, HashMap<Long, Integer>>();
		// newStats and newMdgStats are working copies of the baseline; impactedPools maps each
		// candidate group to its backend pools and how many of its managed disks each one
		// supplies.
		this.newStats = clonePoolStatsMap(originalStats);
		this.newMdgStats = cloneMdgStatsMap(originalMdgStats);
		impactedPools = getImpactedPoolsHashMap();

		HashMap<Long, HashMap<String, Boolean>> existingVdiskNames = new HashMap<Long, HashMap<String, Boolean>>();

		int count = 0;

		// One vdisk per pass: every acceptable group of every acceptable cluster is scored, and
		// the group whose worst predicted utilization is lowest wins; min starts high so the first
		// scored group is always taken.
		while (count < number)
		{
			double min = 100000000;
			boolean newMin = false;
			StoragePool chosenMdg = null;
			IOGroup chosenIogroup = null;
			HashMap<Long, EntityStats> minStats = null;
			HashMap<Long, HashMap<Long, EntityStats>> minMdgStats = null;

			for (int i = 0; i < svcSubsystemIDs.length; i++)
			{
				SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

				if (isUnacceptable(svc))
					continue;

				IOGroup bestIgrp = null;

				// Mirror targets always use the first I/O group of the plan input
				if (_mirrorTargetPlanning)
				{
					bestIgrp = (IOGroup) iDb.getEntityObject(new Long(planIn.getAllIogroups()[0].getId()));
				}
				else
				{
					// The I/O group is chosen once per cluster before its groups are scored, and
					// the same group is used for all of that cluster's pools in this pass.
					bestIgrp = chooseIogroup(svc);
				}

				List mdgs = svc.getStoragePools();

				for (int j = 0; j < mdgs.size(); j++)
				{
					StoragePool mdg = (StoragePool) mdgs.get(j);

					if (isUnacceptable(mdg))
						continue;

					// Groups without room for a new vdisk stay candidates only if they hold a
					// reusable vdisk.
					if ((getAllocatableSpace(mdg) < size) && (!hasUsableVol(mdg)))
						continue;

					HashMap<Long, Integer> impactedPools4Mdg = impactedPools.get(new Long(mdg.getEntityId()));

					double max = -1;
					String maxComponent = "";
					HashMap<Long, EntityStats> tempStats = new HashMap<Long, EntityStats>();
					HashMap<Long, HashMap<Long, EntityStats>> tempMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();

					Iterator iter = impactedPools4Mdg.keySet().iterator();

					// Iterate across all the impacted pools and collect utilization stats and
					// determine max utilization
					while (iter.hasNext())
					{
						Long l = (Long) iter.next();
						StoragePool sp = (StoragePool) iDb.getEntityObject(l);

						int numberOfVolsFromThisPool = impactedPools4Mdg.get(l).intValue();

						// For each such storage pool, temporarily add a WPD for its share of the
						// new volume and rescore the pool.
						double iorate = ((size / 1024.0) * pwpd.getIoDemand() * numberOfVolsFromThisPool)
								/ mdg.getStorageVolumes(4).size();
						// Ids of planner-made entries are negative, -1 - 1000 * disks, giving
						// -2001 for two disks; such ids name no entity, which lets resetEntityWpds
						// strip them when it has no saved copy.
						long wpdId = -1 - (1000 * numberOfVolsFromThisPool);

						WorkloadProfileData wpdSplit = new WorkloadProfileData(
								"" + wpdId, pwpd.getDescription(), iorate,
								pwpd.getAverageTransferSize(),
								pwpd.getAverageTransferSize(),
								pwpd.getRandomReadPerc(),
								pwpd.getRandomWritePerc(),
								pwpd.getSequentialReadPerc(),
								pwpd.getSequentialWritePerc(),
								pwpd.getReadCacheHitPerc(),
								pwpd.getWriteDestagePerc(),
								pwpd.getAverageCacheHoldTime(),
								pwpd.isCustom());

						Vector volWpd = (Vector) sp.getWpdMap(-1).get((double) 0);

						volWpd.add(wpdSplit);
						EntityStats poolDB = new EntityStats();
						EntityStats scDB = new EntityStats();
						try
						{
							getStatsAnalyzerPool(sp, volWpd, poolDB, scDB, -1);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							if ((null != traceLogger) && (traceLogger.isLogging()))
								traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
						}

						// Now the target wpd has been used to score resources - undo this on sps to
						// avoid double counting.
						volWpd.remove(volWpd.size() - 1);

						// updateSCStats takes the subsystem's stats, subtracts the pool's current
						// stats and adds the new pool result; tempStats keeps the running
						// subsystem total, so several pools of one controller accumulate within
						// one candidate.
						EntityStats old = newStats.get(l);
						EntityStats subsystemDB = tempStats.get(new Long(sp.getStorageController().getEntityId()));

						if (subsystemDB == null)
							subsystemDB = newStats.get(new Long(sp.getStorageController().getEntityId()));

						EntityStats newSubsystemDB = updateSCStats(old, poolDB, subsystemDB);

						tempStats.put(new Long(sp.getStorageController().getEntityId()), newSubsystemDB);
						tempStats.put(l, poolDB);

						// The candidate's score is the highest utilization found among every
						// affected subsystem and backend pool, and then the I/O group below.
						ArrayList utilal = getMaxUtilization(newSubsystemDB, 0);
						double maxPool = ((Double) utilal.get(1)).doubleValue();

						if (max < maxPool)
						{
							max = maxPool;
							maxComponent = "SUBSYS:" + sp.getStorageController().getName() + "-"
									+ (String) utilal.get(0);
						}

						utilal = getMaxUtilization(poolDB, 0);
						maxPool = ((Double) utilal.get(1)).doubleValue();

						if (max < maxPool)
						{
							max = maxPool;
							maxComponent = "POOL:" + sp.getName() + "(" + sp.getStorageController().getName()
									+ ")-"
									+ (String) utilal.get(0);
						}
					} // end of while-loop running over impacted pools

					// Set wpd on MDG for whole new volume
					long wpdId = -100L - 1;

					WorkloadProfileData wpdWhole = new WorkloadProfileData(
							wpdId + "", pwpd.getDescription(),
							((size / 1024.0) * pwpd.getIoDemand()),
							pwpd.getAverageTransferSize(),
							pwpd.getAverageTransferSize(),
							pwpd.getRandomReadPerc(),
							pwpd.getRandomWritePerc(),
							pwpd.getSequentialReadPerc(),
							pwpd.getSequentialWritePerc(),
							pwpd.getReadCacheHitPerc(),
							pwpd.getWriteDestagePerc(),
							pwpd.getAverageCacheHoldTime(),
							pwpd.isCustom());

					int iogrpId = (int) bestIgrp.getEntityId();
					Vector mdgWpd = (Vector) mdg.getWpdMap(iogrpId).get((double) 0);

					mdgWpd.add(wpdWhole);
					EntityStats mdgIgrpDB = new EntityStats();
					EntityStats igrpDB = new EntityStats();
					try
					{
						getStatsAnalyzerPool(mdg, mdgWpd, mdgIgrpDB, igrpDB, iogrpId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if ((null != traceLogger) && (traceLogger.isLogging()))
							traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
					}

					mdgWpd.remove(mdgWpd.size() - 1);
					EntityStats old = null;
					EntityStats iogrpDB = newStats.get(new Long(iogrpId));
					EntityStats newIgrpDB = updateSCStats(old, mdgIgrpDB, iogrpDB);

					tempStats.put(new Long(iogrpId), newIgrpDB);
					HashMap<Long, EntityStats> map = new HashMap<Long, EntityStats>();

					map.put(new Long(iogrpId), mdgIgrpDB);
					tempMdgStats.put(new Long(mdg.getEntityId()), map);

					ArrayList utilal = getMaxUtilization(newIgrpDB, 0);
					double maxUtil4Igrp = ((Double) utilal.get(1)).doubleValue();

					if (max < maxUtil4Igrp)
					{
						IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrpId));
						max = maxUtil4Igrp;
						maxComponent = "IGRP:" + igrp.getName() + "-" + (String) utilal.get(0);
					}

					String message = "For MDG: " + mdg.getName() + " (of SVC: " + svc.getName()
							+ ")"
							+ ", if chosen, max utilization of an impacted component (per Disk Magic) will be "
							+ max
							+ " for COMPONENT:" + maxComponent;
					if ((null != traceLogger) && (traceLogger.isLogging()))
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, message);


					// The lower score wins. On a tie a group with a reusable vdisk wins; when both
					// or neither have one, the group with less relative space left (utilization
					// mode) or with more absolute space wins.
					boolean toChange = false;

					if (min > max)
						toChange = true;
					else if (min == max)
					{
						boolean mdgHasUsableVol1 = hasUsableVol(mdg);
						boolean mdgHasUsableVol2 = hasUsableVol(chosenMdg);

						if (mdgHasUsableVol1 == mdgHasUsableVol2)
						{
							if (_spaceOnlyUtilizationLogic)
							{
								double as1 = (getAllocatableSpace(mdg) - size) / mdg.getTotalSpace();
								double as2 = (getAllocatableSpace(chosenMdg) - size) / chosenMdg.getTotalSpace();

								if (as1 < as2)
									toChange = true;
							}
							else
							{
								if (getAllocatableSpace(mdg) > getAllocatableSpace(chosenMdg))
									toChange = true;
							}
						}
						else if (mdgHasUsableVol1)
							toChange = true;
					}
					if (toChange)
					{
						newMin = true;
						chosenMdg = mdg;
						chosenIogroup = bestIgrp;
						minStats = tempStats;
						minMdgStats = tempMdgStats;
						min = max;
					}
				}
			}

			// Commits the winner: its temporary stats go into newStats and newMdgStats, and its
			// workload entries are hard-set on the backend pools and the group, so the next pass
			// models this vdisk as present.
			if (newMin)
			{
				Iterator iter = minStats.keySet().iterator();

				while (iter.hasNext())
				{
					Long l = (Long) iter.next();
					EntityStats db = minStats.get(l);
					if (db != null)
						newStats.put(l, db);
				}

				iter = minMdgStats.keySet().iterator();

				while (iter.hasNext())
				{
					Long l = (Long) iter.next();
					HashMap<Long, EntityStats> map = minMdgStats.get(l);
					if (map != null)
					{
						if (!newMdgStats.containsKey(l))
						{
							newMdgStats.put(l, map);
						}
						else
						{
							HashMap<Long, EntityStats> newMdgMap = newMdgStats.get(l);

							if (newMdgMap == null)
								newMdgStats.put(l, map);
							else
							{
								Iterator iter2 = map.keySet().iterator();

								while (iter2.hasNext())
								{
									Long l2 = (Long) iter2.next();
									newMdgMap.put(l2, map.get(l2));
								}
							}
						}
					}
				}

				// Set wpds on sp's for best iogroup
				Long chosenMdgId = new Long(chosenMdg.getEntityId());

				HashMap<Long, Integer> impactedPools4Mdg = impactedPools.get(chosenMdgId);
				iter = impactedPools4Mdg.keySet().iterator();

				while (iter.hasNext())
				{
					Long l = (Long) iter.next();
					StoragePool sp = (StoragePool) iDb.getEntityObject(l);

					int numberOfVolsFromThisPool = impactedPools4Mdg.get(l).intValue();

					// For each such storage pool, keep a hardset WPD for its share of the new
					// volume.
					double iorate = ((size / 1024.0) * pwpd.getIoDemand() * numberOfVolsFromThisPool)
							/ chosenMdg.getStorageVolumes(4).size();
					long wpdId = -1 - (1000 * numberOfVolsFromThisPool);

					WorkloadProfileData wpdSplit = new WorkloadProfileData(
							"" + wpdId, pwpd.getDescription(), iorate,
							pwpd.getAverageTransferSize(),
							pwpd.getAverageTransferSize(),
							pwpd.getRandomReadPerc(),
							pwpd.getRandomWritePerc(),
							pwpd.getSequentialReadPerc(),
							pwpd.getSequentialWritePerc(),
							pwpd.getReadCacheHitPerc(),
							pwpd.getWriteDestagePerc(),
							pwpd.getAverageCacheHoldTime(),
							pwpd.isCustom());

					Vector volWpd = (Vector) sp.getWpdMap(-1).get((double) 0);
					volWpd.add(wpdSplit);
					HashMap newWpdMap4igrp = new HashMap();
					newWpdMap4igrp.put(new Double(0), volWpd);
					HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
					newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
					sp.setHardSetWpdsMap(newSpWpdMap);
				}

				// Set wpd on MDG for whole new volume
				long wpdId = -100L - 1;

				WorkloadProfileData wpdWhole = new WorkloadProfileData(
						wpdId + "", pwpd.getDescription(),
						((size / 1024.0) * pwpd.getIoDemand()),
						pwpd.getAverageTransferSize(), pwpd.getAverageTransferSize(),
						pwpd.getRandomReadPerc(),
						pwpd.getRandomWritePerc(),
						pwpd.getSequentialReadPerc(),
						pwpd.getSequentialWritePerc(),
						pwpd.getReadCacheHitPerc(),
						pwpd.getWriteDestagePerc(),
						pwpd.getAverageCacheHoldTime(),
						pwpd.isCustom());

				Vector mdgWpd = (Vector) chosenMdg.getWpdMap((int) chosenIogroup.getEntityId()).get((double) 0);
				mdgWpd.add(wpdWhole);
				HashMap newWpdMap4igrp = new HashMap();
				newWpdMap4igrp.put(0.0, mdgWpd);
				HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
				newSpWpdMap.put(new Long(chosenIogroup.getEntityId()), newWpdMap4igrp);
				chosenMdg.setHardSetWpdsMap(newSpWpdMap);
			}

			// A score up to 100 is accepted; otherwise, including when no group was a candidate
			// and min kept its start value, planning fails.
			if (min <= 100) // reasonable
			{
				SVCAllocationPlan plan = new SVCAllocationPlan(count);
				// If it is reasonable to create a new volume, check for pre-existing usable
				// volumes in the chosen MDG
				boolean set = false;
				int chosenIndex = -1;

				// A reusable vdisk in the chosen group is planned before creating a new one, and
				// is then removed from usableVols.
				if (usableVols.size() > 0)
				{
					for (int j = 0; j < usableVols.size(); j++)
					{
						StorageVolume vol = usableVols.get(j);

						if (vol.getStoragePool().getEntityId() == chosenMdg.getEntityId())
						{
							plan.setSvc((SVCCluster) vol.getStoragePool().getStorageController());
							plan.setMdiskgroup(vol.getStoragePool());

							plan.setExistingUnassigned(vol);
							plan.setName(vol.getElementName());
							plan.setIoGroup(getIogroup4Volume(vol));
							plan.setPreferredNode(getPreferredNode4Volume(vol));
							plan.setSize(vol.getSize());
							chosenIndex = j;
							set = true;
							break;
						}
					}
				}

				if (set == false)
				{

					SVCCluster svc = (SVCCluster) chosenMdg.getStorageController();
					plan.setSvc(svc);
					plan.setMdiskgroup(chosenMdg);
					HashMap<String, Boolean> thisSVCvdisks = existingVdiskNames.get(new Long(svc.getEntityId()));

					if (thisSVCvdisks == null)
					{
						thisSVCvdisks = new HashMap<String, Boolean>();
						List sps = svc.getStoragePools();

						for (int j = 0; j < sps.size(); j++)
						{
							StoragePool sp = (StoragePool) sps.get(j);
							List vdisks = sp.getStorageVolumes(2);

							for (int k = 0; k < vdisks.size(); k++)
							{
								StorageVolume vdisk = (StorageVolume) vdisks.get(k);
								thisSVCvdisks.put(vdisk.getDisplayName().toLowerCase(), Boolean.TRUE);
							}
						}
						existingVdiskNames.put(new Long(svc.getEntityId()), thisSVCvdisks);
					}


					int ipostfix = 0;
					String potentialName = userDefinedVolumeLabelPrefix + ipostfix;

					while (thisSVCvdisks.containsKey(potentialName.toLowerCase())
							|| thisSVCvdisks.containsKey("*" + potentialName.toLowerCase()))
					{
						ipostfix++;
						potentialName = userDefinedVolumeLabelPrefix + ipostfix;
					}

					plan.setName(potentialName);
					thisSVCvdisks.put(potentialName.toLowerCase(), Boolean.TRUE);

					if (tpProfile != null)
					{
						SVCThinProvisioningArgs args = (SVCThinProvisioningArgs) tpProfile
								.getThinProvisioningArgs4Subsystem("SVC");

						plan.setTpArgs(args);
					}

					// Normal plans take the cluster's chosen I/O group and the node with less CPU
					// use; mirror targets use the input's first I/O group and node.
					if (!(_mirrorTargetPlanning))
					{
						plan.setIoGroup(chosenIogroup);
						selectPreferredNodePerf(chosenIogroup, plan);
					}
					else
					{
						plan.setMirrorTarget(true);
						IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(planIn.getAllIogroups()[0].getId()));
						plan.setIoGroup(igrp);
						SVCNode node = (SVCNode) iDb.getEntityObject(new Long(planIn.getAllSVCNodes()[0].getId()));
						plan.setPreferredNode(node);
					}
					plan.setSize(size);
				}
				else
				{
					usableVols.remove(chosenIndex);
				}

				plans.add(plan);
				count++;
			}
			else
			{
				// Capacity promised is counted as the plans so far times size.
				long allocationPromised = 0;

				for (int j = 0; j < plans.size(); j++)
				{
					allocationPromised += size;
				}

				// Couldn't get a volume from available space on MDGs - construct and throw an
				// InsufficientSpaceException
				if ((null != traceLogger) && (traceLogger.isLogging()))
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
							"Could not generate a valid plan from possible candidate resources");
				System.out.println(getExplanations(true));
				cleanUp();
				String me = "PLNMSG_PlanFailExceededFreeSpace;" + (long) (number * size) + ";"
						+ allocationPromised + "#";
				throw new InsufficientSpaceException(allocationPromised, me);
			}
		}

		if ((null != traceLogger) && (traceLogger.isLogging()))
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	
	/**
	 * Gets whether there is any usable volumes in a mdiskgroup
	 **/
	private boolean hasUsableVol(StoragePool sp)
	{
		boolean hasUsable = false;
		if (usableVols != null)
		{
			for (int i = 0; i < usableVols.size(); i++)
			{
				StorageVolume vol = usableVols.get(i);
				if (vol.getStoragePool().getEntityId() == sp.getEntityId())
				{
					hasUsable = true;
					break;
				}
			}
		}
		return hasUsable;
	}
	
	/**
	 * updates a cluster of storage controller stats by removing stats from an old pool and adding equivalent stats from a new pool
	 **/
	private EntityStats updateSCStats(EntityStats oldPool, EntityStats newPool, EntityStats subsystem)
	{
		EntityStats retStats = new EntityStats();
		HashMap retMap = new HashMap();
		HashMap subStats = subsystem.getStats(0.0);
		HashMap oldPoolStats = (oldPool == null) ? null : oldPool.getStats(0.0);
		HashMap newPoolStats = newPool.getStats(0.0);
		// For each stat of the subsystem: subsystem minus old pool plus new pool, e.g. 40 - 10 +
		// 15 = 45; a null old pool subtracts nothing.
		Iterator iter = subStats.keySet().iterator();
		while (iter.hasNext())
		{
			String key = (String) iter.next();
			/** part of stats comming from subsys not participating in virtualization **/
			Double finalVal = (Double) subStats.get(key) - 
					          ((oldPool == null)?0:((Double)oldPoolStats.get(key)).doubleValue()) + 
					          (Double) newPoolStats.get(key);
			retMap.put(key, finalVal);
		}
		retStats.putStats(0.0, retMap);
		return retStats;
	}
	
	/**
	 * counts, per mdisk group, how many of its non-local mdisks come from each backend pool
	 **/
	private HashMap<Long, HashMap<Long, Integer>> getImpactedPoolsHashMap()
	{
		HashMap<Long, HashMap<Long, Integer>> impactedPools = new  HashMap<Long, HashMap<Long, Integer>>();
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			if (!isUnacceptable(svc))
			{
				List mdgs = svc.getStoragePools();
				for (int j = 0; j < mdgs.size(); j++)
				{
					StoragePool mdg = (StoragePool) mdgs.get(j);
					if (!isUnacceptable(mdg))
					{
						HashMap<Long, Integer> impactedPools4Mdg = new HashMap<Long, Integer>();
						List vols = mdg.getStorageVolumes(4);
						for (int k = 0; k < vols.size(); k++)
						{
							// Only external disks count: a group with three disks from backend
							// pool P and one local disk maps to {P=3}.
							Mdisk vol = (Mdisk) vols.get(k);
							if (!vol.isLocalMdisk())
							{
								Long backendPoolId = new Long(vol.getBackendStorageVolume().getStoragePool().getEntityId());
								if (!impactedPools4Mdg.containsKey(backendPoolId))
									impactedPools4Mdg.put(backendPoolId, new Integer(1));
								else
									impactedPools4Mdg.put(backendPoolId, new Integer(1 + 
											                                         impactedPools4Mdg.get(backendPoolId).intValue()));
							}
						}
						impactedPools.put(new Long(mdg.getEntityId()), impactedPools4Mdg);
					}
				}
			}
		}
		return impactedPools;
	}
	
	/**
	 * reset workload profile data for managed entities by hard setting the saved original values
	 **/
	private void resetEntityWpds()
	{
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			Long svcLong = new Long(svcSubsystemIDs[i]);
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(svcLong);
			if (!isUnacceptable(svc))
			{
				ArrayList<Long> beSubsys4SVC = backendSubsystems.get(svcLong);
				if (beSubsys4SVC != null)
				{
					for (int j = 0; j < beSubsys4SVC.size(); j++)
					{
						Long beLong = beSubsys4SVC.get(j);
						StorageController sc = (StorageController) iDb.getEntityObject(beLong);
						EntityStats scDB = originalStats.get(beLong);
						if (scDB == null)
							scDB = new EntityStats();
						for (int k = 0; k < sc.getStoragePools().size(); k++)
						{
							StoragePool sp = (StoragePool) sc.getStoragePools().get(k);
							// restore from the saved wpds if there are any for this pool
							if (originalWpds.containsKey(new Long(sp.getEntityId())))
							{
								if (originalWpds.get(new Long(sp.getEntityId())).containsKey(new Long(-1)))
								{
									Vector volWpd = (Vector) ((HashMap) originalWpds.get(new Long(sp.getEntityId()))).get(new Long(-1));
									HashMap<Double, Vector> newWpdMap4igrp = new HashMap<Double, Vector>();
									newWpdMap4igrp.put(new Double(0), cloneWpdVector(volWpd));
									HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
									newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
									sp.setHardSetWpdsMap(newSpWpdMap);
								}
							}
							else
							{
							Vector volWpd = (Vector) sp.getWpdMap(-1).get(new Double(0));
				            // remove volume wpds that do not belong to existing volumes
				            ArrayList<Integer> toRemove = new ArrayList<Integer>();
				            if (volWpd != null)
				            {
					            for (int l = 0; l < volWpd.size(); l++)
					            {
						            if (!((WorkloadProfileData) volWpd.get(l)).getId().equals("optimizer-default"))
						            {
							            if (iDb.getEntityObject(new Long(((WorkloadProfileData) volWpd.get(l)).getId())) == null)
								            toRemove.add(new Integer(l));
						            }
					            }
					            for (int l = toRemove.size()-1; l >= 0; l--)
					            {
						            volWpd.removeElementAt(toRemove.get(l).intValue());
					            }
				            }
							HashMap<Double, Vector> newWpdMap4igrp = new HashMap<Double, Vector>();
							newWpdMap4igrp.put(new Double(0), cloneWpdVector(volWpd));
							HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
							newSpWpdMap.put(new Long(-1), newWpdMap4igrp);
							sp.setHardSetWpdsMap(newSpWpdMap);
							}
						}
					}
					List mdgs = svc.getStoragePools();
					Vector igrps = svc.getIoGroupVec();
					for (int j = 0; j < mdgs.size(); j++)
					{
						StoragePool mdg = (StoragePool) mdgs.get(j);
						HashMap<Long, EntityStats> igrpStats4Mdg = new HashMap<Long, EntityStats>();
						for (int k = 0; k < igrps.size(); k++)
						{
							int iogrp_id = ((Integer) igrps.get(k)).intValue();
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrp_id));
							if (!isUnacceptable(igrp))
							{
								// Groups are restored per acceptable I/O group from the saved
								// copies, when present.
								if (originalWpds.containsKey(mdg.getEntityId()) && originalWpds.get(mdg.getEntityId()).containsKey(new Long(igrp.getEntityId())))
								{
									Vector mdgWpd = originalWpds.get(mdg.getEntityId()).get(new Long(igrp.getEntityId()));
									HashMap<Double, Vector> newWpdMap4igrp = new HashMap<Double, Vector>();
									newWpdMap4igrp.put(new Double(0), cloneWpdVector(mdgWpd));
									HashMap<Long, HashMap> newSpWpdMap = new HashMap<Long, HashMap>();
									newSpWpdMap.put(new Long(igrp.getEntityId()), newWpdMap4igrp);
									mdg.setHardSetWpdsMap(newSpWpdMap);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * save off the initial state of the workload profile data for managed entities;
	 * the saved vectors are copies made by cloneWpdVector
	 */
	private void setOriginalWpds()
	{
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			Long svcLong = new Long(svcSubsystemIDs[i]);
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(svcLong);
			if (!isUnacceptable(svc))
			{
				ArrayList<Long> beSubsys4SVC = backendSubsystems.get(svcLong);
				if (beSubsys4SVC != null)
				{
					for (int j = 0; j < beSubsys4SVC.size(); j++)
					{
						Long beLong = beSubsys4SVC.get(j);
						StorageController sc = (StorageController) iDb.getEntityObject(beLong);
						EntityStats scDB = originalStats.get(beLong);
						if (scDB == null)
							scDB = new EntityStats();
						for (int k = 0; k < sc.getStoragePools().size(); k++)
						{
							StoragePool sp = (StoragePool) sc.getStoragePools().get(k);
							// Saves clones, so later model runs that add entries to the live
							// vectors do not alter the saved state.
							Vector volWpd = (Vector) sp.getWpdMap(-1).get(new Double(0));
							HashMap<Long, Vector> map = new HashMap<Long, Vector>();
							map.put(new Long(-1), cloneWpdVector(volWpd));
							this.originalWpds.put(new Long(sp.getEntityId()),map);
						}
			
					}
					List mdgs = svc.getStoragePools();
					Vector igrps = svc.getIoGroupVec();
					for (int j = 0; j < mdgs.size(); j++)
					{
						StoragePool mdg = (StoragePool) mdgs.get(j);
						HashMap<Long, EntityStats> igrpStats4Mdg = new HashMap<Long, EntityStats>();
						for (int k = 0; k < igrps.size(); k++)
						{
							int iogrp_id = ((Integer) igrps.get(k)).intValue();
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrp_id));
							if (!isUnacceptable(igrp))
							{
								Vector volWpd = (Vector) mdg.getWpdMap(((int) igrp.getEntityId())).get(new Double(0));
								HashMap<Long, Vector> map = new HashMap<Long, Vector>();
								map.put(new Long(igrp.getEntityId()), cloneWpdVector(volWpd));
								this.originalWpds.put(new Long(mdg.getEntityId()),map);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * initialize all of the performance data for all of the entities in this database
	 **/
	private void initializeStats()
	{
		final String methodName = "initializeStats";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,  className, methodName);
		
		// dont have to update stats again if models have been run before
		if (this.haveRunModels == true)
			return;
		
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			Long svcLong = new Long(svcSubsystemIDs[i]);
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(svcLong);
			if (!isUnacceptable(svc))
			{
				ArrayList<Long> beSubsys4SVC = backendSubsystems.get(svcLong);
				if (beSubsys4SVC != null)
				{
					for (int j = 0; j < beSubsys4SVC.size(); j++)
					{
						Long beLong = beSubsys4SVC.get(j);
						StorageController sc = (StorageController) iDb.getEntityObject(beLong);
						EntityStats scDB = originalStats.get(beLong);
						if (scDB == null)
							scDB = new EntityStats();
						for (int k = 0; k < sc.getStoragePools().size(); k++)
						{
							StoragePool sp = (StoragePool) sc.getStoragePools().get(k);
							EntityStats poolDB = new EntityStats();
							try
							{
								// Each backend pool is modeled with its own entries through its
								// controller (I/O group -1), accumulating the controller's stats
								// in scDB; each group is then modeled per acceptable I/O group,
								// accumulating into that I/O group's stats.
								getStatsAnalyzerPool(sp, (Vector) sp.getWpdMap(-1).get(new Double(0)), poolDB, scDB, -1);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								if (traceLogger != null && traceLogger.isLogging())
						 			traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
							}
							originalStats.put(new Long(sp.getEntityId()), poolDB);
						}
						originalStats.put(beLong, scDB);
					}
					List mdgs = svc.getStoragePools();
					Vector igrps = svc.getIoGroupVec();
					for (int j = 0; j < mdgs.size(); j++)
					{
						StoragePool mdg = (StoragePool) mdgs.get(j);
						HashMap<Long, EntityStats> igrpStats4Mdg = new HashMap<Long, EntityStats>();
						for (int k = 0; k < igrps.size(); k++)
						{
							int iogrp_id = ((Integer) igrps.get(k)).intValue();
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogrp_id));
							if (!isUnacceptable(igrp))
							{
								EntityStats mdgIgrpDB = new EntityStats();
								EntityStats igrpDB = originalStats.get(new Long(iogrp_id));
								if (igrpDB == null)
									igrpDB = new EntityStats();
								try
								{
									getStatsAnalyzerPool(mdg, (Vector) mdg.getWpdMap(iogrp_id).get(new Double(0)), mdgIgrpDB, igrpDB, iogrp_id);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									if (traceLogger != null && traceLogger.isLogging())
							 			traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
								}
								originalStats.put(new Long(iogrp_id), igrpDB);
								igrpStats4Mdg.put(new Long(iogrp_id), mdgIgrpDB);
								this.originalMdgStats.put(new Long(mdg.getEntityId()), igrpStats4Mdg);
							}
						}
					}
					this.haveRunModels = true;
				}
			}
		}
	}

	/**
	 * choose which iogroup to ivirtualize a set of storage volumes, based on performance
	 **/
	private IOGroup chooseIogroup(SVCCluster svc)
	{
		IOGroup bestIgrp = null;
		double minIg = 100000000;
		Vector igrps = svc.getIoGroupVec();
		for (int j = 0; j < igrps.size(); j++)
		{
			IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(((Integer) igrps.get(j)).intValue()));
			if (isUnacceptable(igrp))
				continue;

			// Same memory filter as in the space-only selector, but here 4096 MB is needed up to
			// 8192 MB and half the size above.
			if( ( ( inputs.planningTaskType.equals( 2 )  && inputs.resiliencyPlannerInput.getSessionType().equals(2))) || _workingOnExistingStorage)
			{
				// skip iogroups without enough free mirroring memory left after the existing and new plans on it
				double avlFreeMemory = (1.0 * igrp.getMirroringFreeMemory());
				
				for (int k = 0; k < originalPlans.size(); k++)
				{
					if (originalPlans.get(k).getIoGroup().getEntityId() == igrp.getEntityId())
					{
						avlFreeMemory = avlFreeMemory - ((originalPlans.get(k).getSize() > 8192)?4096:(originalPlans.get(k).getSize()  * 1.0)/2);
					}
				}

				for (int k = 0; k < plans.size(); k++)
				{
					if (plans.get(k).getIoGroup().getEntityId() == igrp.getEntityId())
					{
						avlFreeMemory = avlFreeMemory - (((plans.get(k).getSize() > 8192)?4096:(plans.get(k).getSize() * 1.0)/2));
					}
				}
		
				double memoryRequired = (size <= 8192)? 4096 : (size * 1.0)/2;
				if (avlFreeMemory < memoryRequired)
					continue;
			}
			
			double util = 1000000;
				// The group with the lowest maximum utilization in the working stats wins; null is
				// returned when none qualifies.
				util = igrp.getMaxUtilization(newStats.get(new Long(igrp.getEntityId())),0.0);
			if (util < minIg)
			{
				bestIgrp = igrp;
				minIg = util;
			}
		}
		return bestIgrp;
	}
	
	/** 
	 * choose node in iogroup on which to perform the workload (only chooses based on CPU allocations)
	*/
	private void selectPreferredNodePerf(IOGroup igrp, SVCAllocationPlan plan)
	{
		SVCNode[] nodes = igrp.getNodes();
		// The node with lower CPU use is chosen and its CPU figure raised by the group's SMP stat,
		// so the next vdisk in the group leans to the other node. Nodes at 30 and 35 with SMP 10
		// pick the first, which moves to 40.
		SVCNode chosen = (nodes[0].getCpuUtil() <= nodes[1].getCpuUtil()) ? nodes[0] : nodes[1];
		HashMap stats = newStats.get(new Long(igrp.getEntityId())).getStats(0.0);
		chosen.setCpuUtil(chosen.getCpuUtil() + ((Double) stats.get("SMP")).doubleValue());
		plan.setPreferredNode(chosen);
	}

	/**
	 * Run the virtualization planner in performance mode; only traces entry and exit
	 **/
	private void runFastPerfAlgo() throws InvalidParameterException, InsufficientSpaceException
	{
		final String methodName = "runFastPerfAlgo";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,  className, methodName);
		
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT,  className, methodName);
	}
	
	/**
	 * debug function to print the entire configuration for a run
	 **/
	private void printConfiguration()
	{
		for (int i = 0; i < svcSubsystemIDs.length; i++)
		{
			SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
			System.out.println("SVC: " + svc.getName() + " (DevType= "+svc.getStorageControllerType().getDevType() + ")");
			System.out.println("\tMDISKGROUPS:");
			List mdgs = svc.getStoragePools();
			for (int j = 0; j < mdgs.size(); j++)
			{
				StoragePool sp = (StoragePool) mdgs.get(j);
				System.out.println("\t\t|" + sp.getEntityId()  + "|" + sp.getName() + 
						                       "|VD:" + sp.getStorageVolumes(2).size()  + 
						                       "|MD:" + sp.getStorageVolumes(4).size() + 
						                       "|FS:" + (sp.getFreeSpace()) + 
						                       "|AS:" + getAllocatableSpace(sp)+
						                       "|TS:" + sp.getTotalSpace());
				System.out.println("\n\t\t\tVOLUMES:");
				List vols = sp.getStorageVolumes(2);
				for (int k = 0; k < vols.size(); k++)
				{
					StorageVolume vol = (StorageVolume) vols.get(k);
					System.out.println("\t\t\t\t|" + vol.getEntityId() + "|" + vol.getName() + "|" + vol.getSize() + "|" + vol.getPreferredNode());
					// print at most the first 11 volumes
					if (k == 10)
						break;
				}
			}
			Vector iogrps = svc.getIoGroupVec();
			System.out.println("\tIOGROUPS:");
			for (int j = 0; j < iogrps.size(); j++)
			{
				IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long((((Integer) iogrps.get(j)).longValue())));
				System.out.println("\t\t|" + igrp.getEntityId() + "|" + igrp.getName() + "|" + igrp.getSvcId() + "|");
				SVCNode[] nodes = igrp.getNodes();
				if (nodes != null && nodes[0] != null && nodes[1] != null)
				{
					for (int k = 0; k < nodes.length; k++)
					{
						System.out.println("\t\t\t|" + nodes[k].getEntityId() + "|NODE: " + nodes[k].getName() + "|" + nodes[k].getSvcId() + "|");
					}
				}
			}
			System.out.println("\nBACKEND SUBSYSTEMS\n");
			ArrayList<Long> beSubsystems = backendSubsystems.get(svc.getEntityId());
			for (int j = 0; j < beSubsystems.size(); j++)
			{
				StorageController sc = (StorageController) iDb.getEntityObject(beSubsystems.get(j));
				System.out.println("SUBSYS: " + sc.getName() + "|" + sc.getStorageControllerType() + "|");
			}
			System.out.println();
		}
	}
	
	/**
	 * Get planner data for an mdisk group, reusing the matching input component if there is one
	 * 
	 * @param inputMdgs
	 * @param mdgIn
	 */
	private Planner_Mdiskgroup getPlannerData(Planner_Component[] inputMdgs, StoragePool mdgIn)
	{
		if (mdgIn == null)
			return null;
		
		Planner_Mdiskgroup mdgOut = null;
		Planner_Component[] mdgs = inputMdgs;
		if (inputMdgs != null)
		{
			for (int i = 0; i < mdgs.length; i++)
			{
				if (mdgs[i].getId() == mdgIn.getEntityId())
				{
					mdgOut = (Planner_Mdiskgroup) mdgs[i];
					break;
				}
			}
		}
		
		// An input pool object is reused so its identity and links are kept; otherwise a new one
		// takes the entity id and name.
		if (mdgOut == null)
		{
			mdgOut = new Planner_Mdiskgroup((int) mdgIn.getEntityId());
			mdgOut.setDisplayName(mdgIn.getName());
		}
		
		String poolIDString = ExternalKeyConverter.frameKeyStoragePool(
                mdgIn.getTpcInstanceId(),
                mdgIn.getStorageController().getName(), 
                mdgIn.getStorageController().getNameFormat());
		
		mdgOut.poolDMID = poolIDString;
		// Space figures are converted from MB to bytes and overwritten on every call, so the
		// output shows the state at the last call: 2048 MB free becomes 2147483648.
		mdgOut.setAvailableRealSpace(mdgIn.getFreeSpace() * 1024L * 1024L);
		mdgOut.setAvailableSpace(mdgIn.getTotalAvailableSpace() * 1024L * 1024L);
		mdgOut.setConfiguredRealSpace(mdgIn.getConfiguredSpace() * 1024L * 1024L);
		mdgOut.setEncryptable(mdgIn.getEncryptionGroupId() != null && 
		                     !mdgIn.getEncryptionGroupId().trim().equals(""));
		mdgOut.setNumberOfVolumes(mdgIn.getNumVolumes(2));
		mdgOut.setOnline(mdgIn.isOnline());
		mdgOut.setPoolDiskType(mdgIn.getPoolDiskType());
		mdgOut.setTotalManagedSpace(mdgIn.getTotalSpace() * 1024L * 1024L);
		mdgOut.setVirtualCapacity(mdgIn.getVirtualCapacity() * 1024L * 1024L);
		mdgOut.setOperationalStatus(mdgIn.getOperationalStatus());
		RaidType raidType = RaidType.getRaidType(mdgIn.getRaidType());
		mdgOut.setRaidLevel(raidType.getTpcDbRaidStr());
		
		return mdgOut;
	}


    /* This is a function to get the planner data objects from the input list if they exist or
       return a new one otherwise... */
    private Planner_SVC getPlannerData(Planner_Component[] inputSvcs, SVCCluster svcIn) {
        /* Linear search for now */
        Planner_SVC svcOut = null;

        if (svcIn == null) return null;

        Planner_Component[] svcs = inputSvcs;
        if (inputSvcs != null) {
            for (int i = 0; i < svcs.length; i++) {
                if (svcs[i].getId() == svcIn.getEntityId()) {
                    svcOut = (Planner_SVC) svcs[i];
                    break;
                }
            }
        }

        // Clusters are never created here: a cluster not among the given components gives null and
        // a line on standard error.
        if (svcOut == null)
            System.err.println("WEIRD!!!! COULDNT FIND SVC IN PLANNERDATA. SHOULD NEVER HAPPEN");

        return svcOut;
    }

    private Planner_Iogroup getPlannerData(Planner_Component[] inputIogrps,
                                           IOGroup igIn) {
        Planner_Iogroup igOut = null;

        if (igIn == null) return null;

        /* Linear search for now */
        Planner_Component[] igrps = inputIogrps;
        if (inputIogrps != null) {
            for (int i = 0; i < igrps.length; i++) {
                if (igrps[i].getId() == igIn.getEntityId()) {
                    igOut = (Planner_Iogroup) inputIogrps[i];
                    break;
                }
            }
        }

        // A new I/O group object takes the entity id, the owning cluster id and the name.
        if (igOut == null) {
            igOut = new Planner_Iogroup((int) igIn.getEntityId(), igIn.getSvcId(), igIn.getName());
        }

        return igOut;
    }

    private Planner_SVCNode getPlannerData(Planner_Component[] inputNodes, SVCNode nodeIn) {
        Planner_SVCNode nodeOut = null;

        if (nodeIn == null) return null;

        /* Linear search for now */
        Planner_Component[] nodes = inputNodes;
        if (inputNodes != null) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i].getId() == nodeIn.getEntityId()) {
                    nodeOut = (Planner_SVCNode) inputNodes[i];
                    break;
                }
            }
        }

        if (nodeOut == null) {
            nodeOut = new Planner_SVCNode((int) nodeIn.getEntityId(), nodeIn.getSvcId(),
                nodeIn.getName());
        }

        return nodeOut;
    }

    private Planner_SVCVdisk getPlannerData(Planner_Component[] inputVdisks,
                                            StorageVolume vdiskIn) {
        Planner_SVCVdisk vdiskOut = null;

        if (vdiskIn == null) return null;

        /* Linear search for now */
        Planner_Component[] vdisks = inputVdisks;
        if (inputVdisks != null) {
            for (int i = 0; i < vdisks.length; i++) {
                if (vdisks[i].getId() == vdiskIn.getEntityId()) {
                    vdiskOut = (Planner_SVCVdisk) vdisks[i];
                    break;
                }
            }
        }

        if (vdiskOut == null) {
            /* We don't need to set the Name for statistics to be applied onto this data */
            vdiskOut = new Planner_SVCVdisk((int) vdiskIn.getEntityId());
        }

        return vdiskOut;
    }

    private void populatePortUtilMap(StoragePool pool, HashMap id2PortUtil) {
        String methodName = "populatePortUtilMap";

        // For every volume the pool returns for kind 3, each time key of its workload map updates
        // the port-utilization map for that time, building one map per time across all volumes.
        Iterator iter = pool.getStorageVolumes(3).iterator();
        while (iter.hasNext()) {
            StorageVolume sv = (StorageVolume) iter.next();
            HashMap wpdMap = sv.getWpdMap();
            /* This is just a precalculation for the port utilization maps */
            Iterator iter1 = wpdMap.keySet().iterator();
            while (iter1.hasNext()) {
                Double time = (Double) iter1.next();
                HashMap portUtilMap = (HashMap) id2PortUtil.get(time);
                if (portUtilMap == null) portUtilMap = new HashMap();
                sv.calculatePortUtilizationMap(portUtilMap, sv.getPortList(), (WorkloadProfileData) wpdMap.get(time));
                id2PortUtil.put(time, portUtilMap);
            }
        }
    }

    private SystemStats[] getStatsAnalyzerPool(StoragePool sp, Vector wpds, EntityStats poolDB,
                                               EntityStats scDB, int iogroupId) throws Exception {
        double time;
        String methodName = "getStatsAnalyzerPool";

        Vector resultVec = new Vector();
        /* This is where we cache the port utilization maps so they are not calculated
           a million times. */
        HashMap id2PortUtil = new HashMap();
        populatePortUtilMap(sp, id2PortUtil);

        SystemStats sout = null;
        // An iogroupId of -1 models the pool through its controller; any other id models it
        // through that I/O group. Each result is saved into poolDB and scDB at its start time, and
        // the pool's space utilization is updated.
        if (iogroupId != -1) {
            IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(iogroupId));
            sout = igrp.modelRun(wpds, sp, 0.0, 0.0, false, null);
        } else {
            sout = sp.getStorageController().modelRun(wpds, sp, 0.0, 0.0, false, null);
        }

        resultVec.add(sout);
        SystemStats[] sArray = new SystemStats[resultVec.size()];
        resultVec.toArray(sArray);
        for (int l = 0; l < sArray.length; l++) {
            SystemStats results = sArray[l];
            if (results != null) {
                time = results.getStart();
                sp.saveStats(new Double(time), poolDB, scDB, results);
                sp.getStatsDB(iogroupId).updateStatsMapSpaceUtilization(
                    sp.getBaseUsedSpace(), sp.getTotalSpace(), 0.0);
            }
        }
        return sArray;
    }

    public void setMessageLogging(boolean val) {
        msgLogging = val;
    }

    /**
     * Cascades: the cluster's pools and I/O groups are marked too, without reasons, so their own
     * explanations stay empty.
     */
    private void markUnacceptable(SVCCluster svc) {
        unacceptableSVCs.put(new Long(svc.getEntityId()), Boolean.TRUE);

        Iterator iter = svc.getStoragePools().iterator();
        while (iter.hasNext()) {
            markUnacceptable((StoragePool) iter.next());
        }

        Vector igrps = svc.getIoGroupVec();
        if (igrps != null) {
            for (int i = 0; i < igrps.size(); i++) {
                IOGroup igrp = (IOGroup) iDb.getEntityObject(
                    new Long(((Integer) igrps.get(i)).longValue()));
                markUnacceptable(igrp);
            }
        }
    }

    private void markUnacceptable(StoragePool sp) {
        unacceptableMDGs.put(new Long(sp.getEntityId()), Boolean.TRUE);
    }

    private void markUnacceptable(IOGroup igrp) {
        unacceptableIogrps.put(new Long(igrp.getEntityId()), Boolean.TRUE);
    }

    /**
     * A vdisk only gets an explanation; there is no vdisk acceptability map.
     */
    private void markUnacceptable(StorageVolume vol, String reason) {
        unacceptableExplanations.put(new Long(vol.getEntityId()), reason);
    }

    /**
     * A null entity, such as an id missing from the map, counts as unacceptable.
     */
    private boolean isUnacceptable(SVCCluster svc) {
        if (svc == null) return true;
        return unacceptableSVCs.containsKey(new Long(svc.getEntityId()));
    }

    private boolean isUnacceptable(StoragePool sp) {
        if (sp == null) return true;
        return unacceptableMDGs.containsKey(new Long(sp.getEntityId()));
    }

    private boolean isUnacceptable(IOGroup igrp) {
        if (igrp == null) return true;
        return unacceptableIogrps.containsKey(new Long(igrp.getEntityId()));
    }

    private boolean isUnacceptable(Planner_SVC psvc) {
        SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(psvc.getId()));
        return isUnacceptable(svc);
    }

    private boolean isUnacceptable(Planner_Mdiskgroup pmdg) {
        StoragePool sp = (StoragePool) iDb.getEntityObject(new Long(pmdg.getId()));
        return isUnacceptable(sp);
    }

    private boolean isUnacceptable(Planner_Iogroup pigrp) {
        IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(pigrp.getTpcId()));
        return isUnacceptable(igrp);
    }

    private boolean isUnacceptableIogrp(long igrp_id) {
        IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(igrp_id));
        return isUnacceptable(igrp);
    }

    /**
     * The first reason stored for an id wins; later filters do not overwrite it.
     */
    private void markUnacceptable(SVCCluster svc, String reason) {
        markUnacceptable(svc);
        if (!unacceptableExplanations.containsKey(new Long(svc.getEntityId())))
            unacceptableExplanations.put(new Long(svc.getEntityId()), reason);
    }

    private void markUnacceptable(StoragePool sp, String reason) {
        markUnacceptable(sp);
        if (!unacceptableExplanations.containsKey(new Long(sp.getEntityId())))
            unacceptableExplanations.put(new Long(sp.getEntityId()), reason);
    }

    private void markUnacceptable(IOGroup igrp, String reason) {
        markUnacceptable(igrp);
        if (!unacceptableExplanations.containsKey(new Long(igrp.getEntityId())))
            unacceptableExplanations.put(new Long(igrp.getEntityId()), reason);
    }

    public String getExplanations() {
        return getExplanations(false);
    }

    /**
     * force skips the check that explanations describe a finished filter pass. Clusters come from
     * svcSubsystemIDs, and those missing from the map are skipped; vdisk reasons appear only under
     * acceptable pools.
     */
    public String getExplanations(boolean force) {
        String ret = "";

        ret += "\nACCEPTED PLANS\n";
        for (int i = 0; i < originalPlans.size(); i++)
            ret += originalPlans.get(i).toString() + "\n";

        ret += "\nRUNNING PLANS\n";
        for (int i = 0; i < plans.size(); i++)
            ret += plans.get(i).toString() + "\n";

        ret += "\nEXPLANTION FOR PLANNING: \n\n";

        if ((!force) && (!_explanationsAreGood)) {
            ret += "To get accurate explanations, this should either be called after "
                + "mapConfig with combinedPlanner=0 or after an advise() call. If you are "
                + "calling in one of these two modes, it is possible that some other exception"
                + " prevented appropriate explanation setup.\n";
            return ret;
        }

        for (int i = 0; i < svcSubsystemIDs.length; i++) {
            String explanation;
            SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

            if (svc == null) continue;

            explanation = "SVC: " + svc.getName() + " -- ";

            if (unacceptableExplanations.containsKey(new Long(svc.getEntityId())))
                explanation += unacceptableExplanations.get(new Long(svc.getEntityId())) + "\n";
            else {
                explanation += "CANDIDATE";

                List mdgs = svc.getStoragePools();
                Iterator iter = mdgs.iterator();

                while (iter.hasNext()) {
                    StoragePool sp = (StoragePool) iter.next();

                    if (sp == null) continue;

                    explanation += "\n\tMDG: " + sp.getName() + " -- ";
                    if (unacceptableExplanations.containsKey(new Long(sp.getEntityId())))
                        explanation += unacceptableExplanations.get(new Long(sp.getEntityId()));
                    else {
                        explanation += "CANDIDATE";

                        List vols = sp.getStorageVolumes(2);
                        Iterator iter2 = vols.iterator();
                        while (iter2.hasNext()) {
                            StorageVolume vol = (StorageVolume) iter2.next();
                            if (unacceptableExplanations.containsKey(new Long(vol.getEntityId()))) {
                                explanation += "\n\t\t SELECTED/UNASSIGNED VOL:" + vol.getName() + " -- " +
                                    unacceptableExplanations.get(new Long(vol.getEntityId()));
                            }
                        }
                    }
                }
                explanation += "\n";

                Vector igrps = svc.getIoGroupVec();
                iter = igrps.iterator();
                while (iter.hasNext()) {
                    Integer id = (Integer) iter.next();
                    IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(id.longValue()));

                    if (igrp == null) continue;

                    explanation += "\n\tIOGROUP: " + igrp.getName() + " -- ";
                    if (unacceptableExplanations.containsKey(new Long(igrp.getEntityId())))
                        explanation += unacceptableExplanations.get(new Long(igrp.getEntityId()));
                    else
                        explanation += "CANDIDATE";
                }
                explanation += "\n";
            }
            ret += explanation;
        }

        ret += "\nNOTE: If there were other input SVC IDs than those present in explanations, "
            + "then it is possible that either that ID was wrong, or the SVC was undetectable."
            + "\n";

        return ret;
    }


    /**
     * Key for the performance-data cache: a subsystem id with the analysis start and end times;
     * equality compares the id and the two instants in milliseconds.
     */
    class PerformanceDataCacheObject {
        static final long serialVersionUID = 3086362000029871162L;
        long subsystemId;
        Calendar startTime;
        Calendar endTime;

        public PerformanceDataCacheObject(long sid, Calendar st, Calendar et) {
            subsystemId = sid;
            startTime = st;
            endTime = et;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 31 * hash + new Long(this.subsystemId).hashCode();
            hash = 31 * hash + (null == this.startTime ? 0 : this.startTime.hashCode());
            hash = 31 * hash + (null == this.endTime ? 0 : this.endTime.hashCode());
            return hash;
        }

        @Override
        public boolean equals(Object otherO) {
            if (this == otherO) {
                return true;
            }
            if ((otherO == null) || (otherO.getClass() != this.getClass())) {
                return false;
            }

            // object must be PerformanceDataCacheObject
            PerformanceDataCacheObject other = (PerformanceDataCacheObject) otherO;
            return (this.subsystemId == other.subsystemId) &&
                (this.startTime.getTimeInMillis() == other.startTime.getTimeInMillis()) &&
                (this.endTime.getTimeInMillis() == other.endTime.getTimeInMillis());
        }

    }

    /**
     * Called before the exceptions thrown by the planning steps. It drops the entity map, caches,
     * stats and per-run lists so the next call starts from mapConfig; originalPlans and the
     * explanation texts are kept.
     */
    private void cleanUp() {
        iDb = new OptimizerEntityMap();
        backendSubsystems = new HashMap<Long, ArrayList<Long>>();
        originalStats = new HashMap<Long, EntityStats>();
        originalMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();

        newStats = new HashMap<Long, EntityStats>();
        newMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();

        havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject, Boolean>();

        unacceptableMDGs = new HashMap<Long, Boolean>();
        unacceptableIogrps = new HashMap<Long, Boolean>();
        unacceptableSVCs = new HashMap<Long, Boolean>();
        plans = new ArrayList<SVCAllocationPlan>();
        usableVols = new ArrayList<StorageVolume>();
        assignVols = new ArrayList<StorageVolume>();

        haveCorrectConfig = false;
    }

    /**
     * This should be called if the provided configuration was good and accepted by the user. It
     * is a convenience method to bash the original stats with the current ones.
     */
    public void acceptAdvice() {
        // Moves the running plans into originalPlans and starts an empty list, so later runs treat
        // them as taken. On the performance path the working stats become the baseline, and the
        // entity workload entries, which now include those hard-set for the accepted vdisks, are
        // saved.
        for (int i = 0; i < this.plans.size(); i++)
            this.originalPlans.add(plans.get(i));
        this.plans = new ArrayList<SVCAllocationPlan>();

        if (!inputs.perfProfileName.equals("PERF_PROF6_NAME") &&
            inputs.useCapacityPlanner) {
            this.originalStats = clonePoolStatsMap(this.newStats);
            this.originalMdgStats = cloneMdgStatsMap(this.newMdgStats);
            setOriginalWpds();
        }
    }

    /**
     * This is a function that clones the EntityStats objects of a map at time 0
     *
     * @param toClone The map of ids to EntityStats to clone
     * @return Returns the new map of cloned EntityStats.
     */
    public HashMap<Long, EntityStats> clonePoolStatsMap(HashMap<Long, EntityStats> toClone) {
        HashMap<Long, EntityStats> ret = new HashMap<Long, EntityStats>();

        if (toClone == null) return null;

        Iterator iter = toClone.keySet().iterator();
        while (iter.hasNext()) {
            Long key = (Long) iter.next();
            EntityStats value = toClone.get(key);

            /* Create a copy of the mapping from Strings to Doubles */
            HashMap map = value.getStats(new Double(0.0).doubleValue());
            Iterator iter2 = map.keySet().iterator();
            HashMap clonedMap = new HashMap();
            while (iter2.hasNext()) {
                String key2 = (String) iter2.next();
                Double value2 = (Double) map.get(key2);
                clonedMap.put(new String(key2), new Double(value2.doubleValue()));
            }
            /* Make a new EntityStats Object to store the values in */
            EntityStats clonedStats = new EntityStats();
            clonedStats.putStats(new Double(0.0), clonedMap);
            /* Add it to the new table */
            ret.put(new Long(key.longValue()), clonedStats);
        }

        return ret;
    }

    /**
     * This is a function that clones a HashMap from SVC ID -> map of EntityStats objects
     *
     * @param toClone The nested map of EntityStats to clone
     * @return Returns the new nested map of cloned EntityStats.
     */
    public HashMap<Long, HashMap<Long, EntityStats>> cloneMdgStatsMap(
                                                         HashMap<Long, HashMap<Long, EntityStats>> toClone) {
        HashMap<Long, HashMap<Long, EntityStats>> ret = new HashMap<Long, HashMap<Long, EntityStats>>();

        if (toClone == null) return null;

        Iterator iter = toClone.keySet().iterator();
        while (iter.hasNext()) {
            Long key = (Long) iter.next();
            HashMap<Long, EntityStats> innerMap = toClone.get(key);
            HashMap<Long, EntityStats> clonedInnerMap = clonePoolStatsMap(innerMap);
            ret.put(new Long(key.longValue()), clonedInnerMap);
        }

        return ret;
    }

    /**
     * Clones a vector of workload profile data objects. We return a DeepClone
     *
     * @param toClone The vector of workload profile data to clone
     * @return The cloned workload profile data vector
     */
    public Vector cloneWpdVector(Vector toClone) {
        Vector ret = new Vector();
        if (toClone == null) return null;

        for (int i = 0; i < toClone.size(); i++) {
            WorkloadProfileData wpd = (WorkloadProfileData)toClone.get(i);
            // Copy constructor plus the io rate set explicitly on the copy.
            WorkloadProfileData cloned = new WorkloadProfileData(wpd);
            cloned.setIoRate(wpd.getIoRate());
            ret.add(cloned);
        }
        return ret;
    }

    public String printPlannerData(PlannerData pd) {
        String ret = "PLANNERDATA: \n\n";

        if (pd == null) {
            ret += "null";
            return ret;
        }

        // Debug text, one line per virtual-layer component in graph order, followed by its
        // associations.
        Vector vec = pd.getData();

        for (int i = 0; i < vec.size(); i++) {
            Object obj = vec.get(i);

            if (obj instanceof Planner_SVC) {
                Planner_SVC svc = (Planner_SVC) obj;
                ret += "SVC: ID = " + svc.getId() + ", Name = " + svc.getName() + "\n";
            }
            if (obj instanceof Planner_Mdiskgroup) {
                Planner_Mdiskgroup mdg = (Planner_Mdiskgroup) obj;
                ret += "MDG: ID = " + mdg.getId() + ", DisplayName = " +
                    mdg.getDisplayName() + ", DMIDStr = " + mdg.getPoolDMID();
                Planner_SVC svc = pd.getAssociatedSVC(mdg);
                ret += "\t associated with SVC: ID = " + svc.getId() + ", Name = " +
                    svc.getName() + "\n";
            }
            if (obj instanceof Planner_Iogroup) {
                Planner_Iogroup iogrp = (Planner_Iogroup) obj;
                ret += "IOG: ID = " + iogrp.getId() + ", Name = " + iogrp.getName();

                Planner_SVC svc = pd.getAssociatedSVC(iogrp);
                ret += "\t associated with SVC: ID = " + svc.getId() + ", Name = " +
                    svc.getName() + "\n";
            }
            if (obj instanceof Planner_SVCNode) {
                Planner_SVCNode node = (Planner_SVCNode) obj;
                ret += "SVCNode: ID = " + node.getId() + ", Name = " + node.getName() + "\n";
                Planner_Iogroup iogrp = pd.getAssociatedIogroup(node);
                ret += "\t associated with IOG: ID = " + iogrp.getId() + ", Name = " +
                    iogrp.getName() + "\n";
            }
            if (obj instanceof Planner_SVCVdisk) {
                Planner_SVCVdisk vdisk = (Planner_SVCVdisk) obj;
                ret += "VDISK: ID = " + vdisk.getId() + ", Name = " + vdisk.getName() +
                    ", Size = " + vdisk.getSize() + " Bytes\n";
                Planner_SVCNode nodes[] = pd.getAssociatedSVCNodes(vdisk);
                if (nodes != null) {
                    for (int j = 0; j < nodes.length; j++) {
                        Planner_SVCNode node = nodes[j];
                        ret += "\t associated with Node: ID = " + node.getId() + ", Name = " +
                            node.getName() + "\n";
                    }
                }
                Planner_Mdiskgroup mdgs[] = pd.getAssociatedMdiskgroups(vdisk);
                if (mdgs != null) {
                    for (int j = 0; j < mdgs.length; j++) {
                        Planner_Mdiskgroup mdg = mdgs[j];
                        ret += "\t in MDG: ID = " + mdg.getId() + ", DisplayName = " +
                            mdg.getDisplayName() + "\n";
                    }
                }
            }
            if (obj instanceof Planner_SVCVdiskSynchronized) {
                Planner_SVCVdiskSynchronized vsyn = (Planner_SVCVdiskSynchronized) obj;
                ret += "Mirror relationship between " + vsyn.getAntecedent().getId() + " (" +
                    vsyn.getAntecedent().getName() + ") and " + vsyn.getDependent().getId() + " (" +
                    vsyn.getDependent().getName() + ")\n";
            }
        }

        return ret;
    }



    /**
     * Adds one message per cluster, pool and I/O group: a warning with the stored reason when
     * rejected, an info message otherwise; a rejected cluster's pools and groups are not listed.
     */
    private PlannerData addPlannerMessages(PlannerData pdIn){    	
    	for(int i=0; i<svcSubsystemIDs.length; i++){
    		boolean goOn = true;
    		SVCCluster svc = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
    		
    		if (svc != null){
	    		String svcName = svc.getDisplayName();
	    		
	    		if (unacceptableExplanations.containsKey(svc.getEntityId())){
	    			String reason = unacceptableExplanations.get(svc.getEntityId());
	    			PlannerDataUtil.addMessage(pdIn, "WARNING", "PLNMSG_SVC_UNACCEPTABLE_EXPL", new String[]{svcName, reason});
	    			goOn = false;
	    		}
	    		else {
	    			PlannerDataUtil.addMessage(pdIn, "INFO", "PLNMSG_SVC_VALID_CANDIDATE", new String[]{svcName});
	    		}
	    		
	    		if (!goOn) continue;
	    		
	    		// check MDG
	    		List mdgs = svc.getStoragePools();
				Iterator iter = mdgs.iterator();
				while (iter.hasNext()){
				    StoragePool sp = (StoragePool)iter.next();
				    if (sp == null) continue;
				    String mdiskGrouplName = sp.getName();

				    if (unacceptableExplanations.containsKey(sp.getEntityId())){
		    			String reason = unacceptableExplanations.get(sp.getEntityId());
		    			PlannerDataUtil.addMessage(pdIn, "WARNING", "PLNMSG_MDISKGROUP_UNACCEPTABLE_EXPL", new String[]{mdiskGrouplName, reason});
		    		} else {
		    			PlannerDataUtil.addMessage(pdIn, "INFO", "PLNMSG_MDISKGROUP_VALID_CANDIDATE", new String[]{mdiskGrouplName});
		    		}
				}
				
				// check I/O group
				Vector igrps = svc.getIoGroupVec();
				iter = igrps.iterator();
				while (iter.hasNext()) {
					IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)iter.next()).longValue()));
					if (igrp == null) continue;
					String ioGroupName = igrp.getName();
					
					if (unacceptableExplanations.containsKey(new Long(igrp.getEntityId()))){
		    			String reason = unacceptableExplanations.get(new Long(igrp.getEntityId()));
		    			PlannerDataUtil.addMessage(pdIn, "WARNING", "PLNMSG_IOGROUP_UNACCEPTABLE_EXPL", new String[]{ioGroupName, reason});
		    		} else {
		    			PlannerDataUtil.addMessage(pdIn, "INFO", "PLNMSG_IOGROUP_VALID_CANDIDATE", new String[]{ioGroupName});
		    		}
				}
    		}
    	}
    	return pdIn;
    }

    /**
	 * Method to get HBA ports or Host ports of a Host based on the ID passed.
	 *
	 * @param id Value passed is the Host id.
	 * @return map of Host port names to fabric WWNs
	 * @throws DeviceCfgDataException
	 */
	private HashMap LookupHostPorts(int id) throws DeviceCfgDataException 	{
		String methodName = "LookupHostPorts";

		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY,
					 				    className, methodName,
					 				    "Entry: " + methodName + " method. Parameters: " +
					 				    "DBConnection " + " ID " + id);
		}

		HashMap<String, String> hostPorts = null;

		// Find the host ports linked to this host.
		String dbpsPortSQL =
			"SELECT P.PORT_ID, P.NAME, P2P2F.FABRIC_WWN FROM T_RES_PORT P, T_VIEW_VHOST2PORT H2P, T_RES_PORT2PORT P2P, T_VIEW_PORT2PORT2FABRIC P2P2F " +
			"WHERE P.DETECTABLE = 1 AND P2P.DETECTABLE = 1 AND P2P2F.DETECTABLE = 1 AND H2P.PREFIX_ID = 'server:' and H2P.HOST_ID = ? " + 
			"and H2P.PORT_ID = P.PORT_ID and (P2P.PORT_ID1 = P.PORT_ID OR P2P.PORT_ID2 = P.PORT_ID) and P2P.PORT2PORT_ID = P2P2F.PORT2PORT_ID";

		// The query joins the host's detectable ports with the port-to-port links and their
		// fabrics, giving each port name with the fabric WWN it connects to; a port name seen in
		// several rows keeps the last row's fabric.
		DBConnection dbCon = ServiceUtils.getConnection();
		DBPreparedStatement dbpsPort  	= null;
		DBResultSet dbrs 				= null;
		try {
			dbpsPort  = dbCon.prepareStatement(dbpsPortSQL);
			dbpsPort.setInt(1, id);
			dbrs = dbpsPort.executeQuery();

			// A fetch size of 0 is treated as a host without fabric-attached ports and reported
			// with ERROR_POLICY and the PLNMSG_PlanFailNoHBA key.
			if (dbrs.getFetchSize() == 0){
		  		// Server does not have HBA ports, throw exception.
		  		if (traceLogger != null && traceLogger.isLogging()){
					traceLogger.text(IRecordType.TYPE_INFO,
							  			   className, methodName, "Info: " + methodName + " method " +
							  			   "Host " + String.valueOf(id) + "does not have any HBA ports. Throwing exception.");
				}

		  		String em = "PLNMSG_PlanFailNoHBA;" + String.valueOf(id) + "#";
		  		Exception ex = new Exception(em);
		  		throw new DeviceCfgDataException(ERROR_POLICY, null, null, ex);
		  	}
		  	else {
		  		hostPorts = new HashMap<String, String>(dbrs.getFetchSize());
		  		while (dbrs.next()){
		  		    if(dbrs.current() == 0)
				    		dbrs.next();
		  			hostPorts.put(dbrs.getString("NAME"),dbrs.getString("FABRIC_WWN"));
		  		}
		  	}
		} catch (SQLException dbe) {
			if (traceLogger != null && traceLogger.isLogging()){
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
									  			className, methodName, dbe);
			}
			throw new DeviceCfgDataException (ERROR_DATABASE,null, null, dbe);
		} finally {
			try{ dbrs.close(); }
			catch (Exception dbe) {};
			try{ dbpsPort.close() ;}
			catch (Exception dbe) {};
		}

		// The connection is closed only after the statement and result set; a close failure is
		// reported as a database error.
		try{
			dbCon.close();
		} catch (SQLException e) {
			if (traceLogger != null && traceLogger.isLogging()){
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,
									  			className, methodName, e);
			}
			throw new DeviceCfgDataException (ERROR_DATABASE,null, null, e);
		}

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT,
						  			   className, methodName, "Exit: " + methodName + " method returning " + hostPorts.toString());
		}
		return hostPorts;
	}

    /**
     * Invoked per storage pool
     * Queries the supported volume size range of the pool
     *
     * @param poolID external key of storage pool
     * @return SIZE_RANGE[3]: min size, max size and divisor in bytes
     */
    private static long[] getDefaultSupportedVolumeSizeRange(String poolID){
		long[] bSizesSupported = null;
		try{
		    bSizesSupported = DiskManager.get().getDefaultSupportedVolumeSizeRange(poolID);
		    // A missing or malformed range becomes three -1 values, which sizeFilter treats as
		    // unknown; a divisor of 0 becomes 1 so sizeFilter's remainder test never divides by
		    // zero. If the call throws, null is returned.
		    if(bSizesSupported == null ||  bSizesSupported.length != 3 ||  bSizesSupported[0] == -1 ||  bSizesSupported[1] == -1 ||  bSizesSupported[2] == -1){
		    	if (traceLogger != null && traceLogger.isLogging()){
    	    		traceLogger.text(IRecordType.TYPE_INFO,
							   		className, "getDefaultSupportedVolumeSizeRange", "getSupportedSizeRage returned an invalid value for poolID: " + poolID);
		    	}
		    	bSizesSupported = new long[3];
		    	bSizesSupported[2] = -1;
		    	bSizesSupported[1] = -1;
		    	bSizesSupported[0] = -1;
	    	}
	    	if(bSizesSupported[2] == 0)
			    		bSizesSupported[2] = 1;
		}catch(Exception e){
	    	if (traceLogger != null && traceLogger.isLogging()){
	    		traceLogger.text(IRecordType.TYPE_INFO,
						  		className, "getDefaultSupportedVolumeSizeRange", "Error in retrieving supported volume size range of poolID: " + poolID);
	    	}
		}
		return bSizesSupported;
    }

    /**
     * Filter out unacceptable storage pools of the SVC subsystems based on size range of volume
     *
     * @throws PlannerException if no subsystem has a pool that supports the volume size
     */
    private void sizeFilter() throws PlannerException {
    	String methodName = "sizeFilter";

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY,
				  className, methodName);
		}

		// absoluteMin and absoluteMax collect the smallest positive minimum and the largest
		// maximum over all pools, only for the error message.
		int unAcceptableSubsystems = 0;
		double absoluteMin = 1E12;
        double absoluteMax = 0;

        for(int i = 0; i < svcSubsystemIDs.length; i++){
            SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));
            if(!isUnacceptable(svc)){
            	List pools = svc.getStoragePools();

                int unAcceptablePools = 0;
            	for(int j = 0; j < pools.size(); j++){
    				StoragePool sp = (StoragePool) pools.get(j);
    				if(sp != null && !isUnacceptable(sp)){

				       	// check size
				    	String poolDMID = ExternalKeyConverter.frameKeyStoragePool(
				    			   			sp.getTpcInstanceId(), sp.getStorageController().getName(), sp.getStorageController().getNameFormat());
			    		long[] byteRange = getDefaultSupportedVolumeSizeRange(poolDMID);

		    			long minSize = byteRange[0];
			    		long maxSize = byteRange[1];
			    		long divisor = byteRange[2];

			    		if (traceLogger != null && traceLogger.isLogging()){
	        		    	String info = "Allowed Min size = " + minSize + " (bytes). Max size = " +
						    				maxSize + "(bytes). Divisor = " + divisor + "(bytes) for pool " + poolDMID + ".";
	        		    	traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, info);
		        		}

			        	// Current size is in (MBs)
    			        if(minSize >= 0 && maxSize >= 0){
	        		        double sizeInBytes = size*1024*1024;
	        		        double minSizeMB = minSize/(1024.0*1024.0);
	        		        double maxSizeMB = maxSize/(1024.0*1024.0);
	        		        
	        		        absoluteMin = (absoluteMin > minSizeMB && minSizeMB > 0) ? minSizeMB : absoluteMin;
	        		        absoluteMax = (absoluteMax < maxSizeMB) ? maxSizeMB : absoluteMax;
	        		        
	        		        // Within range but not a multiple of the divisor: size is rounded up
	        		        // to the next multiple, which changes size for every later pool, the
	        		        // allocation and the output. Size 1000.5 MB with a 1048576-byte
	        		        // divisor becomes 1001 MB.
	        		        if (sizeInBytes >= minSize && sizeInBytes <= maxSize){
	        		        	if (sizeInBytes % divisor != 0){
	        		        		// The pool requires each volume to be a multiple of divisor bytes,
	        		        		// so round the volume size up to the next multiple.
	        		        		
	        		        		int multipleOfBytes = (int) Math.floor(size*1024*1024/divisor);
	        		        		if ((1.0*multipleOfBytes)*divisor < size*1024*1024) {
	        		        			size = ((1.0*multipleOfBytes)+1)*divisor/(1024*1024);
	        		        			if (traceLogger != null && traceLogger.isLogging())
	        		        				traceLogger.text(IRecordType.TYPE_WARNING,
						   		className, methodName, "Volume Planner has reset the size of each volume to be a multiple of " + divisor + " bytes. New size (MB): " + size);
	        		        			sizeInBytes = size*1024*1024;
	        		        			volumeSizeAdjusted = true;
	        		        		}
	        		        	}
	        		        }
	        		        
	        		        // A size below the minimum or above the maximum drops the pool and
	        		        // counts it toward its cluster being unusable.
	        		        if(sizeInBytes < minSize){
	        		    	    // not acceptable
	     						String reason = "Size too small " + size + " MB. Min should be " + minSizeMB + " MB for pool " + poolDMID + ".";
	     						markUnacceptable(sp, reason);
								unAcceptablePools++;

    		        		    	if (traceLogger != null && traceLogger.isLogging()){
    		        		    	    traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, reason);
    		        		    	}

    		        		    	if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
								className, methodName, "HWNLM0553I", new Object []{new Double(size), new Double(minSizeMB), poolDMID});
    		        		    	}
			   		    }else if(sizeInBytes > maxSize){
    					    // not acceptable
     						String reason = "Size too big " + size + " MB. Max should be " + maxSizeMB + " MB for pool " + poolDMID + ".";
							markUnacceptable(sp, reason);
							unAcceptablePools++;

				        		if (traceLogger != null && traceLogger.isLogging()){
				        		    traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, reason);
				        		}

				        		if(msgLogging){
							msgLogger.message(IRecordType.TYPE_INFO,
							className, methodName, "HWNLM0554I", new Object []{new Double(size), new Double(maxSizeMB), poolDMID});
				        		}
				    	    }

					if (traceLogger != null && traceLogger.isLogging()){
	        		    		String info = "Allowed Min size = " + minSizeMB + " (MBs) Max size = " +
								maxSizeMB + " (MBs) for pool " + poolDMID + ".";
	        		    		traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, info);
					}
	        		    }
	        		    else{
		   		    	    // not acceptable
						String reason = "Unable to get size range for pool " + poolDMID + ".";
						// A pool without a known size range is dropped.
						markUnacceptable(sp, reason);

						if (traceLogger != null && traceLogger.isLogging()){
	        		    	    traceLogger.text(IRecordType.TYPE_INFO,
						   		className, methodName, reason);
	        		    	}
	            		    }
			   	}
				else {
    				    // Pools already unacceptable count as unusable.
    				    unAcceptablePools++;
    				}
		        }

			    if(unAcceptablePools == pools.size())
    			    unAcceptableSubsystems++;
			}
    	}


    	// Fails only when every cluster had all its pools counted unusable and at least one range
    	// was known; sizes in the message are in GB.
    	if(unAcceptableSubsystems == svcSubsystemIDs.length && absoluteMax > 0){
			throw new PlannerException("PLNMSG_PlanFailInvalidSize", new String[]{(size*number)/1024+"", number+"", size/1024+"",
																					 absoluteMin/1024 + "", absoluteMax/1024 + ""}, null);
		}

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT,
				  className, methodName);
		}
    }

    /**
     * Filter out unacceptable SVC ids based on usability and performance of
     * device and subsystem
     *
     * @param useCapacityPlanner
     * @throws PlannerException if none of the SVC subsystems has performance data
     */
    private void subsystemFilter(boolean useCapacityPlanner)throws PlannerException{
		String methodName = "subsystemFilter";

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY,
				  className, methodName);
		}

		for(int i = 0; i < svcSubsystemIDs.length; i++){
	    	SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

	    	// Clusters the user marked as ignored (role 1) are rejected first.
	    	if (!isUsableSVC(svc)){
	    	    String reason = "User specified that the svc be ignored.";
	    	    markUnacceptable(svc, reason);

	    	    if (traceLogger != null && traceLogger.isLogging()){
	   	    	   	    traceLogger.text(IRecordType.TYPE_INFO,
					className, methodName, reason);
	    	   	}
		   }
		}

		// On the performance path, clusters of device type DEV_OTHER or without performance data
		// for the interval are rejected, and so are clusters with a backend of that device type or
		// without data; the first failing backend ends the check.
		if(!inputs.perfProfileName.equals("PERF_PROF6_NAME") && useCapacityPlanner){
		    try{
			boolean svcHasPerfData = true;
			boolean backendHasPerfData = true;
			
			int unacceptableBefore = unacceptableSVCs.size();
			if(!inputs.perfProfileName.equals("PERF_PROF6_NAME")){
	        	OptimizerCollectorPerformance perfData = new OptimizerCollectorPerformance(iDb, null);

				for(int j = 0; j < svcSubsystemIDs.length; j++){
				    	SVCCluster svc = (SVCCluster)iDb.getEntityObject(new Long(svcSubsystemIDs[j]));
	
				    	if (!isUnacceptable(svc)){
	        		    	if(svc.getStorageControllerType().getDevType() == ControllerType.DEV_OTHER){
					    	    // not acceptable
	    	    				String reason = "Invalid candidate device for performance data for Planner";
	    	    				markUnacceptable(svc, reason);
	
	    	    				if (traceLogger != null && traceLogger.isLogging()){
	        		    			traceLogger.text(IRecordType.TYPE_INFO,
				     			className, methodName, reason);
	    	    				}
	        		    		if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
				className, methodName, "HWNLM0517I", svc.getDisplayName());
	        		    		}
	        		    	}
			        		else{
	        		    	    	svcHasPerfData = perfData.isExistsPerformanceDataForPerformanceTimeInterval(svc, inputs.startTimeForPerfAnalysis,
				            inputs.endTimeForPerfAnalysis,
				            (short) 3);
							
						    if (traceLogger != null && traceLogger.isLogging()){
	        		    			traceLogger.text(IRecordType.TYPE_INFO,
							className, methodName, "Daily Performance data available for " + svc.getDisplayName() + "? " + svcHasPerfData);
        		    				}

		        		    	if (!svcHasPerfData){
					        	    // eliminate as a candidate
			    				    String reason = svc.getDisplayName() + " does not have performance data for the specified time interval.";
			    				    markUnacceptable(svc, reason);
	
	    			    		    if (traceLogger != null && traceLogger.isLogging()){
	        			    			traceLogger.text(IRecordType.TYPE_INFO,
					className, methodName, reason);
	    			    		    }
	    	        		    		if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
					className, methodName, "HWNLM0529I", svc.getDisplayName());
	        		    			}
	        			   	    }
						    else{
	            		   		    // check backend for performance data
	            		   		    ArrayList<Long> beSubsys = backendSubsystems.get(svc.getEntityId());
	                                if (beSubsys != null) {
	                		   		    for(int k = 0; k < beSubsys.size(); k++){
        		                	  	    StorageController ss = (StorageController)iDb.getEntityObject(beSubsys.get(k));
				    			if(ss.getStorageControllerType().getDevType() == ControllerType.DEV_OTHER){
    	                                    // not acceptable
    	            					String reason = "INVALID candidate SVC since TPC is unable to determine device type for its backend subsystems for performance collection";
	
			    					markUnacceptable(svc, reason);
							    	if (traceLogger != null && traceLogger.isLogging()){
			        		    		traceLogger.text(IRecordType.TYPE_INFO,
			className, methodName, reason);
		    				    		}
							    	if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
				className, methodName, "HWNLM0517I", ss.getDisplayName());
								}
		    						break;
			        		    		}
							    	backendHasPerfData = perfData.isExistsPerformanceDataForPerformanceTimeInterval(ss, inputs.startTimeForPerfAnalysis,
				        										inputs.endTimeForPerfAnalysis,
																(short) 3);
							        if (traceLogger != null && traceLogger.isLogging()){
		        			    	   	traceLogger.text(IRecordType.TYPE_INFO,
								className, methodName, "Daily Performance data available for backend device " + ss.getDisplayName() + "? " + backendHasPerfData);
		    					    }
		        			   	    if (!backendHasPerfData){
								        // eliminate as a candidate
								        String reason = "The backend subsystem " + ss.getDisplayName() + "has no performance data, so eliminating the SVC " + svc.getDisplayName();
								        markUnacceptable(svc, reason);
								        if (traceLogger != null && traceLogger.isLogging()){
		        			    	    	   	traceLogger.text(IRecordType.TYPE_INFO,
								   className, methodName, reason);
		    						}
								if(msgLogging){
								msgLogger.message(IRecordType.TYPE_INFO,
								className, methodName, "HWNLM0529I", ss.getDisplayName());
								}
						        break;
						   	    }
				                        } // for
	                                } // if (beSubsys != null)
	                            }
					}  // if (!isUnacceptable(svc))
	        		}
				}
				
				int unacceptableAfter = unacceptableSVCs.size();
				// Fails only when no cluster had been rejected before the performance checks and
				// all are afterwards.
				if(unacceptableBefore == 0 && unacceptableAfter == svcSubsystemIDs.length){
					throw new PlannerException("PLNMSG_PlanFailNoPerfData", null, null);
				}	
		    }
		}
		catch(TPCRemoteException e){
				if (traceLogger != null && traceLogger.isLogging()){
        			traceLogger.exception(IRecordType.TYPE_ERROR,
								  className, methodName, e);
    			}
		}

		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT,
				  className, methodName);
		}
    	}
    }
    
    /**
     * Finds the statistic with the highest utilization in the stats of the
     * passed time, ignoring IOrate and SERVICE_TIME
     *
     * @param aggrStatsDB
     * @param time
     * @return <pre>
     * ret[0]=name of the statistic with the highest utilization (String)
     *	ret[1]=value of maxUtil (Double)
     * </pre>
     */
    public ArrayList getMaxUtilization(EntityStats aggrStatsDB, double time){
		ArrayList ret = new ArrayList();
		ret.add("");
		String statsType;
		ret.add(new Double(0));

		double statUtil;
		double maxUtil = 0;

		Object[] results = aggrStatsDB.getStats(time, time);
		if(results == null)
			return ret;

		HashMap statsMap = (HashMap) results[0];
		if(statsMap == null)
			return ret;

    		// Returns the name and value of the largest statistic other than IOrate and
    		// SERVICE_TIME; only values above 0 replace the defaults "" and 0. {SMP=45, X=70,
    		// IOrate=900} yields ["X", 70.0].
    		for(Iterator iter = statsMap.keySet().iterator(); iter.hasNext();){
			statsType = (String)iter.next();
    	    		if(statsType.equals("IOrate") || statsType.equals("SERVICE_TIME"))
	 			continue;
		   	statUtil = ((Double)statsMap.get(statsType)).doubleValue();

		   	if(statUtil > maxUtil){
	    	    			maxUtil = statUtil;
				ret.set(0, statsType);
				ret.set(1, new Double(maxUtil));
		   	}
		}

		return ret;
    }



	/**
	 * Global filtering applied immediately following the DB selection parsing.<br>
	 * For SVC Subsystem:<br>
	 * if TPC-R registration required, only subsystems registered to TPC-R can be
	 * planned for.
	 *
	 * @throws PlannerException Thrown for exception encountered
	 */
	private void subsystemTPCRFilter() throws PlannerException {
		final String methodName = "subsystemTPCRFilter";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Applies only to task type 2 with a session type other than 2; then the replication
		// manager must be installed and each acceptable cluster registered with it, keyed by
		// trimmed name, "+" and name format.
		if (!inputs.planningTaskType.equals(2))
			return; // no need to check registration

		if (inputs.resiliencyPlannerInput.getSessionType() == null)
			return; // nothing to do.

		if (inputs.resiliencyPlannerInput.getSessionType().equals(2))
			return; // no need to check registration into TPC-R

		// check if TPC-R is installed
		if (!ReplicationManager.isReplicationManagerInstalled())
			throw new PlannerException("PLNMSG_ReplicationManagerNotInstalled", null, null);

		// check the subsystems
		int unacceptableBefore = unacceptableSVCs.size();
		String name = "";

		try {
			for (int i = 0; i < svcSubsystemIDs.length; i++) {
				SVCCluster subsys = (SVCCluster) iDb.getEntityObject(new Long(svcSubsystemIDs[i]));

				// if previously flagged as bad, don't bother
				if (isUnacceptable(subsys))
					continue;

				// make sure to use/append name format for correctly querying
				String ssKey = subsys.getName().trim() + "+" + subsys.getNameFormat();
				RMSubSystemBean rmss = ReplicationManager.getRMEnabledSubSystemInfo(ssKey);
				if (rmss == null) {
					String reason = "Subsystem " + subsys.getDisplayName()
							+ " not registerred into TPC-R, skipping it.";
					name += " " + subsys.getDisplayName();
					markUnacceptable(subsys, reason);
					if (traceLogger != null && traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reason);

					if (msgLogging)
						msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
								"HWNLM815W", subsys.getDisplayName());
				}
			}

			int unacceptableAfter = unacceptableSVCs.size();
			// fail only when every subsystem was rejected by this check
			if (unacceptableBefore == 0 && unacceptableAfter == svcSubsystemIDs.length) {
				throw new PlannerException("PLNMSG_SubsystemNotRegisteredToTPCR", new String[] { name }, null);
			}

		} catch (RMException e) {
			// A replication manager error is logged, and clusters marked so far stay marked.
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERR, className, methodName, e);
		}

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	/**
	 * check if volume is in an replication relationship
	 * 
	 * @param sv storage volume
	 * @return true if volume is part of existing replication
	 */
	private boolean isVolumeInReplication(StorageVolume sv) {
		final String methodName = "isVolumeInReplication";
		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// An absent or empty registered list means no vdisk is treated as replicated.
		if (tpcrRegisteredVolumes == null)
			return false;
		if (tpcrRegisteredVolumes.size() == 0)
			return false;

		// first find the subsystem bean by serial num or alias
		String ssSN = sv.getStoragePool().getStorageController().getSerialNum(); // controller sn
		String svcClusterIdAlias = sv.getStoragePool().getStorageController().getNameAlias();
		if (svcClusterIdAlias == null)
			svcClusterIdAlias = "";
		String ssType = sv.getStoragePool().getStorageController().getType().getContName();

		for (RMSubSystemBean rmssbn : tpcrRegisteredVolumes) {
			if (traceLogger != null && traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
						rmssbn.getType() + " " + rmssbn.getSerialNumber());

			// A registered subsystem matches on type and on serial number or name alias; a vdisk
			// then matches on volume serial, ignoring case, and on its I/O group's group id.
			if (ssType.equals(rmssbn.getType())) {
				if (ssSN.equals(rmssbn.getSerialNumber()) || svcClusterIdAlias.equals(rmssbn.getNameAlias())) {
					Collection<RMVolumeBean> vols = rmssbn.getRMVolumes();
					for (RMVolumeBean rmVol : vols) {
						if (traceLogger != null && traceLogger.isLogging())
							traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
									rmVol.getVolumeSerial() + " " + sv.getVolumeId() + " " + rmVol.getVolumeIOGroup()
											+ " " + sv.getIogroupId());
	
						if (sv.getVolumeId().equalsIgnoreCase(rmVol.getVolumeSerial())) {
							IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(sv.getIogroupId()));
							if (igrp.getGroupId().equals(rmVol.getVolumeIOGroup())) {
								if (traceLogger != null && traceLogger.isLogging())
									traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
											sv.getElementName() + " found in existing replication relationship");
								return true;
							}
						}
					}
				}
			}
		}

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return false;
	}
}
