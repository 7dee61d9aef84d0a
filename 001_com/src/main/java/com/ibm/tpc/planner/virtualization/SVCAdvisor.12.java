package com.ibm.tpc.planner.virtualization;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Component;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SVCAdvisor {
    private StoragePlannerInputs inputs;

    /* Ids of the SVC subsystems to plan for */
    private int[] svcSubsystemIDs;

    /* This is a lookup table or cache for all entities we'll possibly need. It is
       reset by cleanUp. */
    private OptimizerEntityMap iDb;

    /* This is a map of svc ID's to lists of backend subsystems */
    private HashMap<Long, ArrayList<Long>> backendSubsystems;

    /* Lookup table for the original svcs */
    HashMap<Long, EntityStats> originalStats;
    /* Lookup table for the original mdgs */
    HashMap<Long, HashMap<Long, EntityStats>> originalMdgStats;

    /* Lookup table for the new svcs */
    HashMap<Long, EntityStats> newStats;
    /* Lookup table for the new mdgs */
    HashMap<Long, HashMap<Long, EntityStats>> newMdgStats;

    /* Maps from entity ids to Booleans, saying whether or not the entity is unacceptable */
    private HashMap<Long, Boolean> unacceptableMDGs, unacceptableIogrps, unacceptableSVCs;
    /* Mapping of entity ids to the reasons they are unacceptable */
    private HashMap<Long, String> unacceptableExplanations;
    /* Arrays to keep track of the original and new allocations for the SVCs */
    private ArrayList<SVCAllocationPlan> originalPlans, plans;

    private ArrayList<StorageVolume> usableVols;
    private ArrayList<StorageVolume> assignVols;
    private boolean haveCorrectConfig = false;

    /* Cache of whether performance data is available for a subsystem and time range */
    private HashMap<PerformanceDataCacheObject, Boolean> havePerformanceDataForSubsystems;

    /* Indicates whether the explanations are set up and safe to report */
    private boolean _explanationsAreGood = false;

    private static boolean msgLogging;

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

        if (igOut == null) {
            // No match creates a fresh planner object from the entity. The id is narrowed to int,
            // so an entity id above Integer.MAX_VALUE would wrap.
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

    /**
     * Fills id2PortUtil with one port utilization map per sample time across all volumes of the
     * pool. Maps for the same time are reused and accumulate every volume's contribution.
     */
    private void populatePortUtilMap(StoragePool pool, HashMap id2PortUtil) {
        String methodName = "populatePortUtilMap";

        // The argument 3 selects which volume set the pool returns; getExplanations uses 2.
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

    /**
     * Runs the model once for the pool, either through the IO group given by iogroupId or, when
     * iogroupId is -1, through the pool's own storage controller. Each result is then saved into
     * poolDB and scDB under its start time. The array always has length 1, and its single element
     * may be null.
     */
    private SystemStats[] getStatsAnalyzerPool(StoragePool sp, Vector wpds, EntityStats poolDB,
                                               EntityStats scDB, int iogroupId) throws Exception {
        double time;
        String methodName = "getStatsAnalyzerPool";

        Vector resultVec = new Vector();
        /* This is where we cache the port utilization maps so they are not calculated
           a million times. */
        HashMap id2PortUtil = new HashMap();
        // The port maps must exist before modelRun, which presumably reads them. Here the filled
        // map is not passed on, so the effect goes only through the volumes.
        populatePortUtilMap(sp, id2PortUtil);

        SystemStats sout = null;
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
                // Space utilization is refreshed after the stats are saved, in the stats DB keyed
                // by the same iogroupId, with 0.0 passed as the third value.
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
     * Marking an SVC cascades to every pool it owns and every IO group it lists, so those report
     * as unacceptable even if they were never examined on their own.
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
                // The IO group vector holds Integer ids, not IOGroup objects; each id is widened
                // to a Long key before the lookup in iDb.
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
     * Volumes only get an explanation and no flag map entry, so isUnacceptable has no volume
     * overload. getExplanations shows these reasons under "SELECTED/UNASSIGNED VOL".
     */
    private void markUnacceptable(StorageVolume vol, String reason) {
        unacceptableExplanations.put(new Long(vol.getEntityId()), reason);
    }

    /**
     * A null entity counts as unacceptable, so ids that iDb cannot resolve are treated as rejected
     * rather than failing.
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
        // IO groups are resolved by getTpcId, not getId as the SVC and MDG overloads do, so the
        // planner object's own id and the entity id can differ.
        IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(pigrp.getTpcId()));
        return isUnacceptable(igrp);
    }

    private boolean isUnacceptableIogrp(long igrp_id) {
        IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(igrp_id));
        return isUnacceptable(igrp);
    }

    private void markUnacceptable(SVCCluster svc, String reason) {
        markUnacceptable(svc);
        // Only the first reason recorded for an entity is kept; later calls still mark the entity,
        // but they do not overwrite its explanation.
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
     * Builds a report of accepted and running plans followed by per-SVC explanations. Unless force
     * is true, the explanations are only printed when _explanationsAreGood is set; otherwise a
     * warning is returned after the plan lists.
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

            // Input ids that iDb cannot resolve are skipped silently; the closing NOTE tells the
            // reader about them.
            if (svc == null) continue;

            explanation = "SVC: " + svc.getName() + " -- ";

            // An SVC that has its own explanation is reported on that line alone, and its pools
            // and IO groups are not listed.
            if (unacceptableExplanations.containsKey(new Long(svc.getEntityId())))
                explanation += (String) unacceptableExplanations.get(new Long(svc.getEntityId())) + "\n";
            else {
                explanation += "CANDIDATE";

                List mdgs = svc.getStoragePools();
                Iterator iter = mdgs.iterator();

                while (iter.hasNext()) {
                    StoragePool sp = (StoragePool) iter.next();

                    if (sp == null) continue;

                    explanation += "\n\tMDG: " + sp.getName() + " -- ";
                    if (unacceptableExplanations.containsKey(new Long(sp.getEntityId())))
                        explanation += (String) unacceptableExplanations.get(new Long(sp.getEntityId()));
                    else {
                        explanation += "CANDIDATE";

                        List vols = sp.getStorageVolumes(2);
                        Iterator iter2 = vols.iterator();
                        while (iter2.hasNext()) {
                            StorageVolume vol = (StorageVolume) iter2.next();
                            if (unacceptableExplanations.containsKey(new Long(vol.getEntityId()))) {
                                explanation += "\n\t\t SELECTED/UNASSIGNED VOL:" + vol.getName() + " -- " +
                                    (String) unacceptableExplanations.get(new Long(vol.getEntityId()));
                            }
                        }
                    }
                }
                explanation += "\n";

                Vector igrps = svc.getIoGroupVec();
                // getIoGroupVec is used here without the null check that markUnacceptable applies,
                // so an SVC with no IO group vector would fail at this point.
                iter = igrps.iterator();
                while (iter.hasNext()) {
                    Integer id = (Integer) iter.next();
                    IOGroup igrp = (IOGroup) iDb.getEntityObject(new Long(id.longValue()));

                    if (igrp == null) continue;

                    explanation += "\n\tIOGROUP: " + igrp.getName() + " -- ";
                    if (unacceptableExplanations.containsKey(new Long(igrp.getEntityId())))
                        explanation += (String) unacceptableExplanations.get(new Long(igrp.getEntityId()));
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
     * Key for the havePerformanceDataForSubsystems cache: one entry per subsystem and time range.
     * Being an inner class, instances hold a reference to the enclosing advisor.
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

        /**
         * Combines the subsystem id with both calendars so that equal keys hash alike; a null
         * calendar contributes 0. The hash uses Calendar.hashCode while equals compares only
         * getTimeInMillis, so two calendars at the same instant with different settings can land
         * in different buckets and miss the cache.
         */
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
            // The exact class must match, not an instanceof check, so a subclass is never equal to
            // this type and equals stays symmetric.
            if ((otherO == null) || (otherO.getClass() != this.getClass())) {
                return false;
            }

            // object must be PerformanceDataCacheObject
            PerformanceDataCacheObject other = (PerformanceDataCacheObject) otherO;
            // Equality is by subsystem id and the start and end instants in milliseconds. Unlike
            // hashCode, this dereferences both calendars, so a key with a null start or end time
            // must never be compared against another key.
            return (this.subsystemId == other.subsystemId) &&
                (this.startTime.getTimeInMillis() == other.startTime.getTimeInMillis()) &&
                (this.endTime.getTimeInMillis() == other.endTime.getTimeInMillis());
        }

    }

    /**
     * Resets all per-run state, including the entity cache. originalPlans, originalStats and
     * originalMdgStats are not touched here, so accepted results survive a reset;
     * _explanationsAreGood is not reset either.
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
        // Copies only the stats at time 0. Each clone holds one time-0 map with new String and
        // Double copies, so changing the clone leaves the source untouched. A null input returns
        // null, though the empty map is allocated first.
        HashMap<Long, EntityStats> ret = new HashMap<Long, EntityStats>();

        if (toClone == null) return null;

        Iterator iter = toClone.keySet().iterator();
        while (iter.hasNext()) {
            Long key = (Long) iter.next();
            EntityStats value = toClone.get(key);

            /* Create a copy of the mapping from Strings to Doubles */
            HashMap map = (HashMap) value.getStats(new Double(0.0).doubleValue());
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
            // Each inner pool map is deep cloned through clonePoolStatsMap; a null inner map stays
            // null in the result.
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
            // The copy constructor is followed by an explicit setIoRate, so the copy's I/O rate
            // matches the source whatever the constructor copies.
            WorkloadProfileData cloned = new WorkloadProfileData(wpd);
            cloned.setIoRate(wpd.getIoRate());
            ret.add(cloned);
        }
        return ret;
    }

    /**
     * A debug dump of the planner data. The getAssociatedSVC and getAssociatedIogroup results are
     * dereferenced without a check, so every MDG, IO group and node must have an associated
     * parent.
     */
    public String printPlannerData(PlannerData pd) {
        String ret = "PLANNERDATA: \n\n";

        if (pd == null) {
            ret += "null";
            return ret;
        }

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
                // Sizes are printed in bytes. Node and MDG associations are optional here and a
                // null array is skipped.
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

}
