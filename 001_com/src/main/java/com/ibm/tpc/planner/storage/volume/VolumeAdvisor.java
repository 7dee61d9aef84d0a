package com.ibm.tpc.planner.storage.volume;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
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

public class VolumeAdvisor
{
    // Store the given config and user input
    private StoragePlannerInputs inputs;
    private PlannerData planIn;

  private int[] subsystemIDs;
  private double size;
  /**
   * Doubles are treated as equal when they differ by less than this tolerance, not by exact
   * comparison.
   */
  private double epsilon = 1.0e-6; //used for double comparison
  private static final double XIV_VOL_ACCEPTED_DIFFERENCE=0.002;//XIV accepted difference when calculating volume space
  private int number;
  private ThinProvisioningProfile tpProfile = null;
  private XIVThinProvisioningArgs xivTPArgs = null;
  private DS8KThinProvisioningArgs ds8kTPArgs = null;
  private int rsize = 1024;
  private Planner_WorkloadProfile pwpd = null;
  private String userDefinedVolumeLabelPrefix = null;
    private OptimizerEntityMap iDb;

    HashMap<Long, EntityStats> originalStats;   // volume to stats in original configuration
    HashMap<Long, HashMap<Long, Vector>> originalWpds;
    HashMap<Long, EntityStats> newStats;        // volume to stats if all volumes in target pool after planning
    HashMap<Long, HashMap<Long, Vector>> newWpds;   // original wpd's converted to new extent size;

  private HashMap<Long, Boolean> unacceptablePools;
    private HashMap<Long, Boolean> unacceptableCreatePools;
    private HashMap<Long, Boolean> unacceptableSubsystems;
    private HashMap<String, Integer> lssNumberOfVolumes;
    private HashMap<Long, String> unacceptableExplanations;
    private HashMap<Long, String> unacceptableCreateExplanations;
  private ArrayList<SubsystemAllocationPlan> originalPlans;
  private ArrayList<SubsystemAllocationPlan> plans;
  private ArrayList<StorageVolume> usableVols;  // once volumes are selected, add volumes that can be used to rebalance here

  private boolean haveCorrectConfig = false;

    private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;

  private boolean haveRunModels = false;
  private boolean _explanationsAreGood = false;

    public boolean _spaceOnlyUtilizationLogic = true;
    public boolean _fastPerformanceResults = false;

    private static final String className = com.ibm.tpc.planner.storage.volume.VolumeAdvisor.class.getName();
    private static ILogger traceLogger = null;
    private static ILogger msgLogger = null;
    private static boolean msgLogging = false;
    private static boolean traceLogging = false;

    private static final short ERROR_POLICY = (short)4;
    private static final short ERROR_DATABASE = (short)5;
    private static String logFileName = null;

    static {
        // Get instance of the TRACE logger and check if it is on
        traceLogger = LogManagerFactory.getTraceLogger("san.AdvPlannerTraceLogger");
        if(traceLogger != null) {
            if(traceLogger.isLogging())
                traceLogging = true;
        }
        msgLogger = LogManagerFactory.getMessageLogger("san.AdvPlannerMsgLogger");
        // The message file is set before the null check that follows, so a null logger would throw
        // here.
        msgLogger.setMessageFile("com.ibm.tpc.planner.api.resources.PlannerManagerMsgs");

        if(msgLogger != null) {
            if(msgLogger.isLogging())
                msgLogging = true;
        }
        // This runs even when message logging is off.
        logFileName = LogManagerFactory.getLogFileName(msgLogger);
    }

    private boolean volumeSizeAdjusted = false; // remembers if volume size was adjusted

    private static final double DS8K_EXTENT_SIZE = 1024.0;

    private Collection<RMSubSystemBean> tpcrRegisteredVolumes;

  private static final boolean deepLogging = false;

    public VolumeAdvisor()
    {
        final String methodName = "VolumeAdvisor";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        iDb = new OptimizerEntityMap();

        originalStats = new HashMap<Long, EntityStats>();
        originalWpds = new HashMap<Long, HashMap<Long, Vector>>();
        newStats = new HashMap<Long, EntityStats>();
        newWpds = new HashMap<Long, HashMap<Long, Vector>>();
        havePerformanceDataForSubsystems = new HashMap<PerformanceDataCacheObject, Boolean>();
        originalPlans = new ArrayList<SubsystemAllocationPlan>();
        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

  /**
   * Resets the per-run state before each mapConfig, so results of an earlier run are not carried
   * into the next one.
   */
  private void init()
    {
        final String methodName = "init";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
    	// haveCorrectConfig is cleared here so that advise fails until mapConfig has finished
    	// again.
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
            filterConfigurationMap(/*applySelectionFilter=*/false);
            prepUnassignedVols();
            prepSelectedVolumes(inputs.useCapacityPlanner);
            notEnoughSpaceFilter();
            _explanationsAreGood = true;

            checkPlanFeasibility();

            planOut = createOutputPlannerDataGetRecommendedPools();
        }
        else
        {
            // advise checks this flag, so mapConfig must run before each advise call even when
            // this branch skips filtering.
            haveCorrectConfig = true;
        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return planOut;
    }

    /**
     * Step 2 of volume planning. It must come after mapConfig, otherwise cleanUp runs and
     * InvalidParameterException is thrown. A plan with the capacity planner clears
     * haveCorrectConfig, so the next advise needs a fresh mapConfig.
     */
    public PlannerData advise(PlannerData plannerData,
                              StoragePlannerInputs inputs)
            throws InsufficientSpaceException, InvalidParameterException, PlannerException
    {
        final String methodName = "advise";
        try {

            if (traceLogging)
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

            if(msgLogging)
            {
                msgLogger.message(IRecordType.TYPE_INFO, className, methodName,
                        "HWNLM0534I");
            }

            // Explanations are marked stale while planning runs, and marked good again only after
            // a capacity-planner run completes.
            _explanationsAreGood = false;

            if (!haveCorrectConfig)
            {
                if (traceLogging)
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
                            "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " + methodName + " requires an invocation of mapConfig");
                cleanUp();
                throw new InvalidParameterException((short) 1, "Seems like " + methodName + " was called without calling mapConfig. Each invocation of " + methodName + " requires an invocation of mapConfig");
            }

            planIn = plannerData;
            this.inputs = inputs;

            PlannerData planOut = null;

            if (inputs.useCapacityPlanner)
                filterConfigurationMap(/*applySelectionFilter=*/true);

            prepareForPlanning(inputs.useCapacityPlanner);	// check user input against configuration data

            if (inputs.useCapacityPlanner)
            {
                // Only task types 1 and 2 run the space filter; it adds explanations and does not
                // change the plan.
                if (inputs.planningTaskType.equals(1) ||
                        inputs.planningTaskType.equals(2))
                    notEnoughSpaceFilter();	// not needed for planning, but provides important explanation

                checkPlanFeasibility();

                // The profile named PERF_PROF6_NAME uses the space-only algorithm; every other
                // profile uses the performance algorithms.
                if (inputs.perfProfileName.equals("PERF_PROF6_NAME"))
                    runSpaceOnlyAlgo();
                else {
                    if (! _fastPerformanceResults)
                    {
                        collectPerformance();
                        runPerfAlgo();
                    }
                    else {
                        runFastPerfAlgo();
                    }
                }

                planOut = planIn;
                haveCorrectConfig = false;
                // If plans is null, the input data is returned as is, without building output or
                // pruning.
                if (plans != null)
                {
                    planOut = createOutputPlannerDataAdviseWithoutPruning();
                    pruneVolumePlannerData(planOut);
                }

                _explanationsAreGood = true;
            }
            else
            {
                planOut = planIn;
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

    /**
     * Rebuilds the output from the saved components. A subsystem is added only if it is acceptable
     * and has at least one acceptable pool. Each acceptable pool is added with its link to the
     * subsystem.
     */
    private PlannerData createOutputPlannerDataGetRecommendedPools()
            throws InsufficientSpaceException
    {
        final String methodName = "createOutputPlannerDataGetRecommendedPools";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        PlannerData planOut = planIn;
        // Index 0 of the saved components holds subsystems and index 1 holds pools, as the lookups
        // below use them.
        Planner_Component[][] savedPlannerComponents = planOut.cleanVolumePlannerData();

        for (int i = 0; i < subsystemIDs.length; i++)
        {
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
                        planOut.add(plannerPool);

                        Planner_Pool2Subsystem plannerPool2SS = new Planner_Pool2Subsystem(plannerPool, plannerSS);
                        planOut.add(plannerPool2SS);
                        toAdd = true;
                    }
                }
                // The subsystem goes in after its pools, and only if at least one pool was added,
                // so a subsystem never appears with no pools.
                if (toAdd)
                    planOut.add(plannerSS);
            }

        }

        if (traceLogging)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return planOut;
    }

    /**
     * Builds a set of pool ids from the first pool of each volume, but the set is never read, and
     * pd is returned unchanged.
     */
    public PlannerData pruneVolumePlannerData2(PlannerData pd)
    {
        PlannerData planOut = pd;
        HashMap<Integer, Boolean> toKeep = new HashMap<Integer, Boolean>();

        Planner_StorageVolume  vdisks[] = planOut.getAllStorageVolumes();

        for (int i = 0; i < vdisks.length; i++)
        {
            // Index 0 assumes every volume has at least one associated pool; an empty array would
            // throw here.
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
        final String methodName = "pruneVolumePlannerData";
        if (traceLogging)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        PlannerData planOut = pd;
        
        // VOLUMES
        Planner_StorageVolume[] currentVolumes = planOut.getAllStorageVolumes();

        if (currentVolumes != null)

        for (int j = 0; j < currentVolumes.length; j++)
        {
            Planner_StorageVolume pvol = (Planner_StorageVolume)currentVolumes[j];
            
            // remove volumes that were not processed, except those with input role 2
            if (pvol.getState() == 0 && pvol.getInputRole() != 2)
            {
                
                // delete relationships
                Planner_Volume2Pool[] volume2pools = planOut.getAllVolume2Pools();
                for (int k = 0; k < volume2pools.length; k++)
                    if ((volume2pools[k].getVolume().getId() == currentVolumes[j].getId()))
                    {
                        // Every volume-to-pool link of this volume is removed, not just the first,
                        // so no link is left pointing at a deleted volume.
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
        
        if (currentPools != null)

            for (int j = 0; j < currentPools.length; j++)
            {
                // Links are read again for each pool because the volume pass changed the set.
                Planner_Volume2Pool[] volume2Pools = planOut.getAllVolume2Pools();
                boolean shouldStay = false;
                for (int k = 0; k < volume2Pools.length; k++)
                    if (volume2Pools[k].getPool().getId() == currentPools[j].getId())
                    {
                        shouldStay = true;
                        break;
                    }
                // A pool with no volume-to-pool link is removed together with its
                // pool-to-subsystem link.
                if (!shouldStay)
                {
                    Planner_Pool2Subsystem[] pool2SS = planOut.getAllPool2Subsystems();
                    // remove parents
                    for (int k = 0; k < pool2SS.length; k++)
                    {
                        if (pool2SS[k].getPool().getId() == currentPools[j].getId())
                        {
                            planOut.getData().remove(pool2SS[k]);                    
                            // Only the first pool-to-subsystem link of a pool is removed, as each
                            // pool is expected to have a single parent subsystem.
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
                Planner_StoragePool[] pools = planOut.getAssociatedPools(currentSSs[j]);
                if (pools == null || pools.length == 0)
                    planOut.getData().remove(currentSSs[j]);
                
         
            }
        
            
        // SVC Vdisks
        Planner_SVCVdisk[] currentVdisks = planOut.getAllSVCVdisks();
        if (currentVdisks != null)
            for (int j = 0; j < currentVdisks.length; j++)
            {

                Planner_SVCVdisk pvdisk = (Planner_SVCVdisk)currentVdisks[j];

                // Links are read again for each vdisk, and a null array is skipped, since the data
                // may hold no links of that kind.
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
                Planner_Mdiskgroup[] mdgs = planOut.getAssociatedMdiskgroups(currentSvcs[j]);
                if (mdgs == null || mdgs.length == 0)
                {
                    // remove iogrps
                    Planner_Iogroup[] iogrps = planOut.getAssociatedIogroups(currentSvcs[j]);
                    if (iogrps != null)
                    {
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

}
