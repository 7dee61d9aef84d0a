package com.ibm.tpc.planner.virtualization;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollectorDBConfiguration;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.Port;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;

public class SVCAdvisor {

    private static final String className = SVCAdvisor.class.getName();
    private static ILogger traceLogger;
    private static ILogger msgLogger;
    private static boolean msgLogging;
    private StoragePlannerInputs inputs;
    private PlannerData planIn;
    private int[] svcSubsystemIDs;
    private OptimizerEntityMap iDb;
    private HashMap<Long, ArrayList<Long>> backendSubsystems;
    private HashMap<Long, Boolean> unacceptableMDGs;
    private HashMap<Long, Boolean> unacceptableIogrps;
    private HashMap<Long, Boolean> unacceptableSVCs;
    private HashMap<Long, String> unacceptableExplanations;
    private Collection<RMSubSystemBean> tpcrRegisteredVolumes;

    /**
     * Loads each candidate SVC into the entity map and records its back-end subsystems, then
     * narrows svcSubsystemIDs to the SVCs that the map actually holds. Throws PlannerException
     * when none of them can be found.
     */
    private void createConfigurationMap() throws InvalidParameterException, PlannerException {
        String methodName = "createConfigurationMap";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        OptimizerCollectorDBConfiguration readDbConfig = new OptimizerCollectorDBConfiguration(this.iDb, null);
        try {
            for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
                // Only SVCs not already in the entity map are read from the database, so repeated
                // calls do not reload an SVC or replace its back-end list.
                if (this.iDb.getEntityObject(new Long(this.svcSubsystemIDs[i])) == null) {
                    readDbConfig.createOptimizerDBConfiguration(this.svcSubsystemIDs[i]);

                    SortedSet beControllers = readDbConfig.getSvcBackendSubSystemIdSet();
                    ArrayList<Long> backendSubsystems4SVC = new ArrayList();
                    Iterator svcBackEndSubSystemSetIter = beControllers.iterator();
                    while (svcBackEndSubSystemSetIter.hasNext()) {
                        Integer beSubSystemId = (Integer) svcBackEndSubSystemSetIter.next();
                        // A back-end subsystem is recorded only if the configuration read also put
                        // it into the entity map. Back ends that could not be resolved are left
                        // out of the list rather than stored as empty entries.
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

            // Only InvalidParameterException stops the planning here, after cleanUp. Any other
            // failure is traced and swallowed, and the SVC it hit then drops out in the presence
            // check below.
            if ((ex instanceof InvalidParameterException)) {
                cleanUp();
                throw ((InvalidParameterException) ex);
            }

            ex.printStackTrace();
        }

        // The candidate list keeps the original order but is reduced to the IDs present in the
        // entity map. Every later filter casts getEntityObject for these IDs to SVCCluster without
        // a null check, so it relies on this step.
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

        // With no SVC left, the plan cannot go on, so state is cleaned up and a PlannerException
        // is thrown instead of passing an empty array to the filters.
        if (newSVCList.size() > 0) {
            this.svcSubsystemIDs = new int[newSVCList.size()];
            for (int i = 0; i < this.svcSubsystemIDs.length; i++) {
                this.svcSubsystemIDs[i] = ((Long) newSVCList.get(i)).intValue();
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

    /**
     * Runs the rejection filters in a fixed order. Each filter skips entities that earlier filters
     * already marked unacceptable, so moving a filter changes which reason is recorded, and can
     * change which work is done. The unacceptable maps and their explanations are reset at the
     * start, which also drops any explanations recorded before this call.
     */
    private void filterConfigurationMap(boolean applySelectionFilter, boolean useCapacityPlanner, int plannerType)
            throws InvalidParameterException, PlannerException {
        String methodName = "filterConfigurationMap";
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        this.unacceptableMDGs = new HashMap();
        this.unacceptableIogrps = new HashMap();
        this.unacceptableSVCs = new HashMap();
        this.unacceptableExplanations = new HashMap();

        svcBackendConfiguredFilter();

        subsystemFilter(useCapacityPlanner);

        subsystemTPCRFilter();

        ignoreMdiskgroupFilter();

        notContainingNodesIogroupsFilter();

        tooManyVdisksFilter();

        thinProvisioningSupportFilter();

        // The user-selection and host-fabric filters run only when applySelectionFilter is set.
        if (applySelectionFilter) {
            userSelectedMdiskgroupFilter();

            fabricBasedIogroupFilter();
            if (this.inputs.useUnassignedVol) {
                try {
                    // A failure to read the replication-registered volumes is only traced.
                    // tpcrRegisteredVolumes then keeps whatever value it had before.
                    this.tpcrRegisteredVolumes = ReplicationManager.getRMEnabledSubSystemsWithVolumes(true);
                } catch (RMException ex) {
                    if ((traceLogger != null) && (traceLogger.isLogging())) {
                        traceLogger.exception(IRecordType.TYPE_INFO, className, methodName, ex);
                    }
                }
            }
        }

        if (useCapacityPlanner) {
            sizeFilter();
        }

        // The VDisk-mirroring check applies only when all three hold: a nonzero plannerType,
        // planning task type 2, and resiliency session type 2.
        if ((plannerType != 0) && (this.inputs.planningTaskType.equals(Integer.valueOf(2)))) {
            if (this.inputs.resiliencyPlannerInput.getSessionType().equals(Integer.valueOf(2))) {
                vdiskMirroringSupportFilter();
            }
        }

        offlineMdiskgroupFilter();

        raidLevelFilter();

        solidStateFilter();

        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Rejects IO groups that share too few fabrics, or offer too few paths, with every input host.
     * An SVC is rejected when none of its IO groups pass. Throws PlannerException when every
     * candidate SVC ends up unacceptable.
     */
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

        // Only the last policy in the array decides the redundancy requirements.
        if ((policies != null) && (policies.length > 0) && (policies[(policies.length - 1)].isRedPath())) {
            redundantFabrics = true;
        }
        if ((policies != null) && (policies.length > 0) && (policies[(policies.length - 1)].isMultiPath())
                && (policies[(policies.length - 1)].isRedPath())) {
            multipleRedPaths = true;
        }
        // A redundant-path policy requires each host to share at least 2 fabrics with the IO
        // group; otherwise 1 is enough.
        int minFabricCommonalityRequired = redundantFabrics ? 2 : 1;

        HashMap<Integer, HashMap<String, Integer>> hostsFabrics = new HashMap();
        Planner_Host[] pHosts = this.planIn.getAllHosts();
        // With no input hosts the method returns before any filtering, and also without the exit
        // trace.
        if ((pHosts == null) || (pHosts.length == 0)) {
            return;
        }

        for (int hi = 0; hi < pHosts.length; hi++) {
            if (hi == 0) {
                hostNames = pHosts[hi].getName();
            } else {
                hostNames = hostNames + " , " + pHosts[hi].getName();
            }

            HashMap<String, Integer> fabrics4host = new HashMap();
            try {
                // Counts each host's ports per fabric. If the lookup fails, the host keeps an
                // empty map, so no fabric can match it and it will fail the commonality check.
                HashMap hostPorts = LookupHostPorts(pHosts[hi].getHostID());

                Iterator it = hostPorts.keySet().iterator();
                while (it.hasNext()) {
                    String fabric4port = (String) hostPorts.get((String) it.next());
                    Integer numPorts = (Integer) fabrics4host.get(fabric4port);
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
                        debugPrint = debugPrint + (String) it.next();
                    } else {
                        debugPrint = debugPrint + "," + (String) it.next();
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

            if (isUnacceptable(svc)) {
                unacceptableSVCs++;
            } else {
                // An SVC stays acceptable only if at least one of its IO groups survives. A null
                // IO-group vector leaves svcAcceptable false.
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

                            // commonPortFabric counts node 1's ports on each fabric. commonFabric
                            // marks each fabric 1 when node 1 is attached to it, and 2 once node 2
                            // is also attached. Only fabrics reached by both nodes count as shared
                            // with hosts.
                            ArrayList<Port> ports4node1 = igrp.getNodes()[0].getPorts();

                            for (int k = 0; k < ports4node1.size(); k++) {
                                String fabric = ((Port) ports4node1.get(k)).getFabricWWN();
                                if (fabric != null) {
                                    Integer nodePorts = (Integer) commonPortFabric.get(fabric);
                                    if (nodePorts == null) {
                                        commonPortFabric.put(fabric, new Integer(1));
                                    } else {
                                        Integer numNodePorts = new Integer(nodePorts.intValue() + 1);
                                        commonPortFabric.put(fabric, numNodePorts);
                                    }
                                    commonFabric.put(fabric, new Integer(1));
                                }
                            }

                            ArrayList<Port> ports4node2 = igrp.getNodes()[1].getPorts();

                            for (int k = 0; k < ports4node2.size(); k++) {
                                Port p = (Port) ports4node2.get(k);

                                String fabric = p.getFabricWWN();
                                Integer howMany = (Integer) commonFabric.get(fabric);
                                // Only the first node 2 port on a fabric moves its mark from 1 to
                                // 2. Later node 2 ports on the same fabric do nothing, so each
                                // fabric is counted against the hosts at most once per IO group.
                                if ((howMany != null) && (howMany.intValue() == 1)) {
                                    commonFabric.put(fabric, new Integer(2));

                                    for (int hi = 0; hi < pHosts.length; hi++) {
                                        HashMap<String, Integer> hostFabrics = (HashMap) hostsFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));

                                        HashMap<String, Integer> commonFabrics = (HashMap) hostssFabrics.get(Integer.valueOf(pHosts[hi].getHostID()));

                                        Integer numOfPorts = (Integer) hostFabrics.get(fabric);
                                        if (numOfPorts != null) {
                                            // The first time a fabric is matched for a host, that
                                            // host's common-fabric count goes up by one and its
                                            // path contribution is scaled. For example, with 2
                                            // host ports and 3 node 1 ports on the fabric: 3*2+2 =
                                            // 8 paths.
                                            if ((commonFabrics == null) || (!commonFabrics.containsKey(fabric))) {
                                                Integer numCommon = (Integer) numCommonFabricsWithHosts.get(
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

                                                Integer numNodePorts = (Integer) commonPortFabric.get(fabric);
                                                if (numNodePorts != null) {
                                                    numOfPorts =
                                                            Integer.valueOf(numNodePorts
                                                                    .intValue() * numOfPorts.intValue() +
                                                                    numOfPorts.intValue());
                                                }

                                            }

                                            // Paths are summed across all shared fabrics for each
                                            // host.
                                            Integer hostPaths = (Integer) numPathsWithHosts.get(Integer.valueOf(pHosts[hi].getHostID()));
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
                                    String f = (String) it2.next();
                                    if (numFabric == 0) {
                                        debugPrint =
                                                debugPrint + f + "(" + ((Integer) commonFabric.get(f)).intValue() + ")";
                                    } else {
                                        debugPrint =
                                                debugPrint + "," + f + "(" + ((Integer) commonFabric.get(f)).intValue() +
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

                            // An empty count map means no fabric is shared by both nodes and any
                            // host, so the IO group is rejected.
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
                                while (it.hasNext()) {
                                    int numCommonFabrics = ((Integer) numCommonFabricsWithHosts.get(it.next())).intValue();
                                    // One host below the required fabric count is enough to reject
                                    // the whole IO group.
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

                            // Path counts are checked only after the fabric test has passed.
                            if (works) {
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
                                        int numPaths = ((Integer) numPathsWithHosts.get(it.next())).intValue();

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
                            // This counts only IO groups rejected by this filter. Groups already
                            // marked unacceptable before are not included in unacceptableIOGroups.
                            if (!works) {
                                unacceptableIOGroups++;
                            }

                        }

                    }

                    // At least one IO group not rejected here keeps the SVC acceptable.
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

        // The count includes SVCs rejected by earlier filters. So the plan fails only when no
        // candidate SVC is left at all, and the message lists all hosts and SVCs.
        if (unacceptableSVCs == this.svcSubsystemIDs.length) {
            String[] commonArgs = {hostNames, svcNames};
            throw new PlannerException("PLNMSG_PlanFailCommonFabrics", commonArgs, null);
        }

        if ((traceLogger != null) && (traceLogger.isLogging())) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Rejects IO groups whose two nodes together already hold 2048 or more volumes. For example,
     * 1500 + 548 = 2048 is rejected, and 2047 passes.
     */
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

                            // IO groups lacking either node are not checked, so they are left
                            // acceptable by this filter.
                            if ((nodes != null) && (nodes[0] != null) && (nodes[1] != null)) {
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
}
