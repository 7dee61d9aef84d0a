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

/**
 * Two-phase planner for SVC volume allocation. mapConfig must run before advise, except in mirror
 * target planning, and haveCorrectConfig is the flag that links the two calls.
 */
public class SVCAdvisor {
// Initialization

    // Inputs from prev planning steps
    private StoragePlannerInputs inputs;

    /**
     * Set again by both mapConfig and advise, so each phase works on the PlannerData passed to
     * that call.
     */
    private PlannerData planIn; 
    // subsystems in the part of the storage configuration which we are extending
    private int[] svcSubsystemIDs;

    // demands by the volume we are allocating
    private double size;
    private int number;

    // demands for allocation
    private ThinProvisioningProfile tpProfile = null;
    private int rsize = 100;
    private Planner_WorkloadProfile pwpd = null;

    // Variable used to prefix name of created vdisk
    private String userDefinedVolumeLabelPrefix = null;
    


    // Entity database maps TPC real objects to a local copy inside the
    // Optimizer which the Optimizer code can then take advantage of
    private OptimizerEntityMap iDb;

    // subsystems behind the san switches and svcs
    private HashMap<Long, ArrayList<Long>> backendSubsystems;

    //Stats DB contains performance stats of subsystems (typically
    //obtained from PERF).These stats are used by model/predictor to
    // determine for example how a new volume would affect the performance
    // of various resources
    // keyed by subsystemId
    HashMap<Long, EntityStats> originalStats;
    /**
     * These stats and workload maps are created only in the constructor. init does not reset them,
     * so their contents carry over between calls on the same instance.
     */
    HashMap<Long, HashMap<Long, EntityStats>> originalMdgStats;
    HashMap<Long, HashMap<Long, Vector>> originalWpds;

    // Updated after we do stuff cloned from above
    HashMap<Long, EntityStats> newStats;
    HashMap<Long, HashMap<Long, EntityStats>> newMdgStats;
    HashMap<Long, HashMap<Long, Vector>> newWpds;

    // user gives mdgs, svcs and iogroups we are supposed to consider. Service deletes any
    // unusable components from consideration.  Key is entity id
    private HashMap<Long, Boolean> unacceptableMDGs;
    private HashMap<Long, Boolean> unacceptableIogrps;
    private HashMap<Long, Boolean> unacceptableSVCs;
    // key is entity id, value is explanation of why
    private HashMap<Long, String> unacceptableExplanations;

    // subsystems which are left after we selct the MDG we want
    private ArrayList<SVCAllocationPlan> originalPlans; // all mdgs and iogrps
    private ArrayList<SVCAllocationPlan> plans; // remaining mdgs and iogrps specific

    // volumes passed in by user which we can reuse and volumes we must create
    private ArrayList<StorageVolume> usableVols;
    private ArrayList<StorageVolume> assignVols;


    // flag indicating whether we have necessary data or not
    private boolean haveCorrectConfig = false;
    /**
     * Keyed by a cache object, so performance data already known for a subsystem is reused instead
     * of being looked up again.
     */
    private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;

    // flag indicating whether in migration/planning flow we really ran models
    private boolean haveRunModels = false;
    
    // flag to indicate whether we are trying to find mirror targets or we are just calculating capacity
    // Function changes for advise, filterConfigurationMap, runModels
    private boolean _mirrorTargetPlanning = false;
    
    // flag to indicate whether this is just a modification planning or an assignment planning  - part of the mdisk planning
    private boolean _workingOnExistingStorage = false;
    
    // flag to indicate whether explanation are correct or not
    private boolean _explanationsAreGood = false;
    
    // flag to indiate the way how I come up with the decision on how many iogroups and nodes to pick in Space only case
    // if it is on we pick based on a size of a volume if it is off 
    // we pick on the basis of # of nodes/iogroups fitting in the requested volume size
    public boolean _spaceOnlyIogroupNodeDecideBySizeLogic = true;

    // flag to indiate whether we ordering mdisks in space only case by number of available extents
    // if it is on we order them like that if it is off then we just order them by their number of managed disk groups they are in
    public boolean _spaceOnlyUtilizationLogic = true;
    
    // flag to indiate whether we should pull up fast performance stats or normal ones
    // if it is true then we do not call for PERF data if possible
    public boolean _fastPerformanceResults = false;

    private Collection<RMSubSystemBean> tpcrRegisteredVolumes;

    // Settings
    private static final String className = SVCAdvisor.class.getName();
    /**
     * Loggers are static and shared by all instances. The static block below sets them up once per
     * class load.
     */
    private static ILogger traceLogger = null;
    private static ILogger msgLogger = null;
    private static boolean msgLogging;
    private static final boolean deepLogging = false; 

    //Error Types
    private static final short ERROR_POLICY = 4;
    private static final short ERROR_DATABASE = 5;
    private boolean volumeSizeAdjusted = false;

    static {
        traceLogger = LogManagerFactory.getTraceLogger("san.AdvPlannerTraceLogger");
        msgLogger = LogManagerFactory.getMessageLogger("san.AdvPlannerMsgLogger");
        msgLogger.setMessageFile("com.ibm.tpc.planner.api.resources.PlannerManagerMsgs");
        // turn on message logger
        msgLogging = true;
    }

    /**
     * Creates only the long-lived maps. The per-request collections are created in init, which
     * mapConfig calls and advise does not.
     */
    public SVCAdvisor() {
        String methodName = "SVCAdvisor";
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        iDb = new OptimizerEntityMap();
        backendSubsystems = new HashMap<Long, ArrayList<Long>>();
        originalStats = new HashMap<Long, EntityStats>();
        originalMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();
        originalWpds = new HashMap<Long, HashMap<Long, Vector>>();
        newStats = new HashMap<Long, EntityStats>();
        newMdgStats = new HashMap<Long, HashMap<Long, EntityStats>>();
        newWpds = new HashMap<Long, HashMap<Long, Vector>>();
        havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject, Boolean>();

        originalPlans = new ArrayList<SVCAllocationPlan>();


        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Resets per-request state at the start of mapConfig. haveCorrectConfig goes back to false
     * until the phase finishes without throwing. plans gets a fresh empty list, so it is non-null
     * once this has run.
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
     * combinedPlanner 0 runs the whole filter and feasibility pipeline here and returns the
     * recommended MDGs. Any other value only builds the map and leaves filtering to advise.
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
        
        // Prefix checks apply only to allocation planning. Mirror target planning skips them.
        if (_mirrorTargetPlanning == false) {
            // The length check guarantees that substring(0, 1) below has a character to read.
            if(namePrefix != null && namePrefix.length() > 0) {

                // SVC6-only configurations use a wider character set that also allows space and
                // dot. A prefix still may not start with either, so those starts are tested
                // separately from the pattern. For example, ".a" fails even though it matches the
                // pattern.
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
                        // State is cleaned up before throwing, so a failed call does not leave a
                        // half-built configuration.
                        cleanUp();
                        throw new InvalidParameterException(2,
                        "Incorrect name prefix. You can use letters A to Z, a to z, numbers 0 to 9, the dash - , underscore _, space and dot. It can be between one and 63 characters in length. However, it cannot start with a number, dash,space , dot or the word vdisk since this prefix is reserved for SVC assignment only");
                    }
                }
                else {

                    // Other configurations allow only letters, digits, dash and underscore. An
                    // empty match is impossible here because length is above zero.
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


        // Defaults to the input data. This is what comes back when combinedPlanner is nonzero and
        // the filtering is deferred.
        PlannerData planOut = planIn;



        // in case of selection do not call this method. The filterConfigurationMap
        // will be called in phase 2
        if (combinedPlanner ==  0) {
            filterConfigurationMap(false, inputs.useCapacityPlanner, combinedPlanner);
            prepUnassignedVols();
            prepSelectedVdisks(inputs.useCapacityPlanner);
            notEnoughSpaceFilter();

            // Set before checkPlanFeasibility, so explanations gathered by the filters count as
            // valid even if that check throws.
            _explanationsAreGood = true;
            checkPlanFeasibility(combinedPlanner);
            planOut = createOutputPlannerDataGetRecommendedMdgs();
        } else {
            // Marks the map as ready, so the following advise call passes its precondition check.
            haveCorrectConfig = true;
        }


        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return planOut;
    }

    /**
     * Needs a successful mapConfig before it unless _mirrorTargetPlanning is set. Explanations are
     * marked invalid for the whole run.
     */
    public PlannerData advise(PlannerData plannerData, StoragePlannerInputs inputs) throws InsufficientSpaceException,
            InvalidParameterException, PlannerException {
        String methodName = "advise";
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        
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
        planIn = plannerData;
        this.inputs = inputs;


        PlannerData planOut = null;

        // mirror target planning has no preceding mapConfig, so the inputs are processed here
        if (_mirrorTargetPlanning) {
            // Mirror target planning has no preceding mapConfig, so inputs are processed here in
            // the combined mode. init is not called on this path.
            processInputs(1);
        }

        
        // Always filters as the second phase of combined planning (mode 1), whatever mode
        // mapConfig used.
        filterConfigurationMap(true, inputs.useCapacityPlanner,  1);
        prepareForPlanning(inputs.useCapacityPlanner);
 
        
        // The space-shortage filter runs only for planning task types 1 and 2.
        if (inputs.planningTaskType.equals(1) || 
            inputs.planningTaskType.equals(2)) {
            notEnoughSpaceFilter();
        }
        if (!_mirrorTargetPlanning) {
        }
        checkPlanFeasibility(1);  

        // With the capacity planner, the profile name "PERF_PROF6_NAME" picks the space-only
        // algorithm. Other profiles use the performance algorithm, or its fast variant when
        // _fastPerformanceResults is set, which skips the performance collection step.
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
        // Runs whether or not the capacity planner was used, so volumes that only need assignment
        // are always handled.
        processAssignOnlyVolumes();

                
        // the configuration is kept for a migration of existing volumes
        planOut = planIn;
        // Clearing the flag forces a fresh mapConfig before the next advise. Task type 2 with
        // session type 2 keeps the configuration, so advise can run again on it.
        if (!_mirrorTargetPlanning && 
            !(inputs.planningTaskType.equals(2) && 
              inputs.resiliencyPlannerInput.getSessionType().equals(2))){
            haveCorrectConfig = false;
        }

            // plans stays null when advise runs on the mirror path without any earlier mapConfig,
            // because only init creates it. In that case planIn is returned unchanged.
            if(this.plans != null) {
                planOut = createOutputPlannerDataAdviseWithoutPruning();
                // Pruning runs on the full output built just above, so the unpruned data is built
                // first.
                planOut = pruneSVCPlannerData(planOut);
            }

        
        // Explanations count as valid only outside mirror target planning.
        if(!_mirrorTargetPlanning) _explanationsAreGood = true;
        else _explanationsAreGood = false;
        
        return planOut;
    }
    
}
