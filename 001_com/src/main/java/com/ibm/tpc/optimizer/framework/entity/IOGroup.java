/*
 * Models an I/O group of a clustered storage controller. Most capacity, cost, pool, port and
 * fabric properties are forwarded to the parent SVCCluster. When no parent is set, the getters
 * fall back to null, zero, false or the inherited field, and the setters do nothing. The group
 * itself holds only its group id, a node map and two mirroring memory counters. modelRun sums the
 * incoming workloads and spreads that sum evenly over the pool's mdisks. It then re-models each
 * backend pool with its share swapped in and records the worst backend response time on the pool,
 * and only after that does the DiskMagic utility compute the front-end statistics.
 */
package com.ibm.tpc.optimizer.framework.entity;

import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.aggregator.SumWorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.aggregator.WorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.OptimizerDiskMagicUtility;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.model.TableBasedStatsTuple;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class IOGroup extends StorageController {
	public static String className = IOGroup.class.getName();
	/**
	 * Owning cluster; while it is null, every delegating method below returns its fallback or does
	 * nothing.
	 */
	private SVCCluster parentSVCCluster = null;
	/**
	 * Nodes of this group, keyed by the id given to putSVCNode; getNodes casts these keys to
	 * Integer and expects exactly two entries.
	 */
	private HashMap svcNodeMap = new HashMap();
	private String groupId = null;
	private long mirroringTotalMemory = 0;
	private long mirroringFreeMemory = 0;
	
	public IOGroup(long id, String name, String groupId, double threshold, SVCCluster svcCluster, OptimizerEntityMap iDb) throws Exception {
		// Cache, NVS, type and cost are passed as zero or null because the getters below answer
		// them from the parent cluster rather than from superclass fields.
		super(id, name, (short) 0, null, null, 0L,0L, null, threshold, null, null, iDb);
		this.groupId = groupId;
		this.parentSVCCluster = svcCluster;
	}
	
	public void addSwitch(Switch sw) {
		if (parentSVCCluster != null)
			parentSVCCluster.addSwitch(sw);
	}
	
	public List getFabricList() {
		if (parentSVCCluster != null)
			return parentSVCCluster.getFabricList();
		else
			return null;
	}
	
	public EntityStats getStatsDB() {
		// Per-entity stats live in inherited maps keyed by the entity id cast to int, so every
		// reader and writer must build the key with the same cast.
		return (EntityStats)scStats.get(new Integer((int)getEntityId()));
	}
	
	public void setStatsDB(EntityStats statsDB) {
		scStats.put(new Integer((int)getEntityId()), (Object)statsDB);
	}
	
	public EntityStats getAggrStatsDB() {
		return (EntityStats)scAggrStats.get(new Integer((int)getEntityId()));
	}
	
	public EntityStats getFutureStatsDB() {
		// Unlike the keyed getters, future stats return the inherited field itself rather than a
		// map entry.
		return (EntityStats)scFutureStats;
	}
	
	public EntityStats getWhatifStatsDB() {
		return (EntityStats)scWhatifStats.get(new Integer((int)getEntityId()));
	}
	
	public EntityStats getWhatifAggrStatsDB() {
		return (EntityStats)scWhatifAggrStats.get(new Integer((int)getEntityId()));
	}
	
	public EntityStats getWhatifFutureStatsDB() {
		return (EntityStats)scWhatifFutureStats;
	}
	
	public List getStoragePools() {
		if(parentSVCCluster != null)
			return parentSVCCluster.getStoragePools();
		else
			return null;
	}

	public ControllerType getStorageControllerType() {
		if(parentSVCCluster != null)
			return parentSVCCluster.getStorageControllerType();
		else
			return null;
	}

	public double getStorageControllerCost() {
		if (parentSVCCluster != null)
			return parentSVCCluster.getStorageControllerCost();
		else
			return 0.0;
	}
	
	public String toString() {
		return "[" + getName() + "]" ;
	}

	public void addStoragePool(StoragePool epool) throws Exception {
		if (parentSVCCluster != null) {
			parentSVCCluster.addStoragePool(epool);
		}
	}
	
	public void removeStoragePool(StoragePool epool) throws Exception {
		if (parentSVCCluster != null) {
			parentSVCCluster.removeStoragePool(epool);
		}
	}
	
	public void setStorageControllerCost(double cost) {
		if (parentSVCCluster != null) {
			parentSVCCluster.setStorageControllerCost(cost);
		}
	}
	
	public void addPort(Port port) {
		if (parentSVCCluster != null) {
			parentSVCCluster.addPort(port);
		}
	}
	
	public List getPortList() {
		if (parentSVCCluster != null) {
			return parentSVCCluster.getPortList();
		}
		return null;
	}
	
	public boolean intersectFabricList(List fabricList2) {
		if (parentSVCCluster != null) {
			return parentSVCCluster.intersectFabricList(fabricList2);
		}
		return false;
	}
	
	public long getCacheSize(){
		if(parentSVCCluster != null){
			return parentSVCCluster.getCacheSize();
		}
		return 0L;
	}
	public void setCacheSize(long cacheSize){
		if(parentSVCCluster != null){
			parentSVCCluster.setCacheSize(cacheSize);
		}
	}
	public long getNvsSize(){
		if(parentSVCCluster != null){
			return parentSVCCluster.getNvsSize();
		}
		return 0L;
	}
	
	public void setNvsSize(long nvsSize){
		if(parentSVCCluster != null){
			parentSVCCluster.setNvsSize(nvsSize);
		}
	}
	
	public long getUsedSpace(){
		if(parentSVCCluster != null){
			return parentSVCCluster.getUsedSpace();
		}		
		// Without a parent this returns the inherited usedSpace, which setUsedSpace does not
		// change in that case.
		return usedSpace;
	}
	
	public void setUsedSpace(long usedSpace){
		if(parentSVCCluster != null){
			parentSVCCluster.setUsedSpace(usedSpace);
		}
	}
	
	public long getUnassignedSpace(){
		if(parentSVCCluster != null){
			return parentSVCCluster.getUnassignedSpace();
		}
		return 0L;
	}
	public void setUnassignedSpace(long unassignedSpace){
		if(parentSVCCluster !=null){
			parentSVCCluster.setUnassignedSpace(unassignedSpace);
		}
	}

	public HashMap getNumAffectedPoolsMap(){
		if(parentSVCCluster != null){
			return parentSVCCluster.getNumAffectedPoolsMap();
		}
		return numAffectedPoolsMap;
	}
	public void setNumAffectedPoolsMap(HashMap numAffectedPoolsMap){
		if(parentSVCCluster != null){
			parentSVCCluster.setNumAffectedPoolsMap(numAffectedPoolsMap);
		}
	}
	/**
	 * Gives each workload a distinct time key (1.0, 2.0, 3.0 for three workloads) so that none
	 * overwrites another in the map. It combines them with SumWorkloadProfileDataAggregator and
	 * tags the result with this group's entity id.
	 */
	private WorkloadProfileData getAggregatedWpds(Vector wpds) {
		HashMap wpdMap = new HashMap();
		double time = 1.0;
		
		Iterator wpdsVecIter = wpds.iterator();
		while (wpdsVecIter.hasNext()) {
			WorkloadProfileData wpd = (WorkloadProfileData)wpdsVecIter.next();
			wpdMap.put(new Double(time++), wpd);
		}
		
		WorkloadProfileDataAggregator sumWpdAgg = new SumWorkloadProfileDataAggregator();
		WorkloadProfileData wpd = sumWpdAgg.wpdAggregator(wpdMap);
		wpd.setId(new Long(getEntityId()).toString());
		
		return wpd;
	}
	
	/**
	 * Builds, for each backend pool, the workload list that pool would see with this group's load
	 * placed on it. A null or empty mdisk list gives an empty map, and mdisks whose backend volume
	 * is not in the entity map are skipped.
	 */
	private HashMap getBackendStoragePoolWpdMap(List mdiskList, WorkloadProfileData aggWpds) {
		HashMap retPoolWpdMap = new HashMap();
		Double dTime = new Double(0.0);
		
		if ((mdiskList == null) || (mdiskList.size() == 0))
			return retPoolWpdMap;
		
		// The IO rate is divided by the mdisk count on a copy, not on aggWpds; 1200 IO/s over four
		// mdisks gives a 300 IO/s share.
		WorkloadProfileData stripedAggWpds = (WorkloadProfileData) aggWpds.clone();
		stripedAggWpds.setIoRate(stripedAggWpds.getIoRate()/mdiskList.size());
		
		Iterator mdiskListIter = mdiskList.iterator();
		while (mdiskListIter.hasNext()) {
			Mdisk mdisk = (Mdisk)mdiskListIter.next();
			
			long backendVolumeId     = mdisk.getBackendVolumeId();
			StorageVolume backendVolume = (StorageVolume)db.getEntityObject(new Long(backendVolumeId));
			if (backendVolume != null) {
				StoragePool sp = backendVolume.getStoragePool();
				Vector poolWpdVec = (Vector)retPoolWpdMap.get(sp);
				if (poolWpdVec == null) {
					
					// The first mdisk seen for a pool seeds that pool's entry with a clone of its
					// workload vector at time 0.0, so the removals and additions below leave the
					// pool's own map untouched.
					poolWpdVec = (Vector)((Vector)(sp.getWpdMap(-1).get(dTime))).clone();
					retPoolWpdMap.put(sp, poolWpdVec);
				}
				
				// The backend volume's time-0.0 workload is swapped for one striped share. A pool
				// backing two mdisks gets the same share object added twice, which is 600 of the
				// 1200 IO/s in the example.
				poolWpdVec.remove(backendVolume.getWpdMap().get(dTime));
				poolWpdVec.add(stripedAggWpds);
			}
		}
		return retPoolWpdMap;
	}
	
	/**
	 * Runs each backend pool through its own controller's model with start and end both 0 and no
	 * recompute. Results come in HashMap key order, which does not affect the maximum taken next.
	 */
	private Vector getBackendPoolSystemStats(HashMap beStoragePoolWpdMap, OptimizerJob nJob) throws Exception {
		Vector beSystemStatsVec = new Vector();
		double time = 0;
		
		Iterator iter = beStoragePoolWpdMap.keySet().iterator();
		while (iter.hasNext()) {
			StoragePool sp = (StoragePool)iter.next();
			Vector spWpdVec = (Vector)beStoragePoolWpdMap.get(sp);

			SystemStats sout = sp.getStorageController().modelRun(spWpdVec, sp, time, time, false, nJob);
			
			beSystemStatsVec.add(sout);
		}
		
		return beSystemStatsVec;
	}
	
	/**
	 * Keeps the largest response time over every tuple of every result, and returns 0 when there
	 * are no results; tuples of 2.5, 4.1 and 3.0 give 4.1.
	 */
	private double getBackendMaxResponseTime(Vector beSystemStatsVec) {
		Iterator iter = beSystemStatsVec.iterator();
		double maxResponseTime = 0;
		while (iter.hasNext()) {
			SystemStats ss = (SystemStats)iter.next();
			List ssTupleList = ss.getList();
			Iterator ssTupleListIter = ssTupleList.iterator();
			while (ssTupleListIter.hasNext()) {
				TableBasedStatsTuple tuple = (TableBasedStatsTuple)ssTupleListIter.next();
				if (maxResponseTime < tuple.getResponseTime()) {
					maxResponseTime = tuple.getResponseTime();
				}
			}
		}
		
		return maxResponseTime;
	}

	/**
	 * The backend pass runs first and stores the worst backend response time on the pool through
	 * setReadST before the DiskMagic call. An empty workload vector skips that call and returns
	 * the default stats.
	 */
	public SystemStats modelRun(Vector wpds, StoragePool mdg, double start, double end, boolean isRecompute, OptimizerJob nJob) throws Exception {
		SystemStats sout = null;

		WorkloadProfileData aggWpds = getAggregatedWpds(wpds);
		
		// The pool volumes returned for arguments 4 and -1 are each cast to Mdisk in
		// getBackendStoragePoolWpdMap.
		List mdiskList = mdg.getStorageVolumes(4, -1);
		HashMap beStoragePoolWpdMap = getBackendStoragePoolWpdMap(mdiskList, aggWpds);
		Vector beSystemStatsVec = getBackendPoolSystemStats(beStoragePoolWpdMap, nJob);
		double maxResponseTime = getBackendMaxResponseTime(beSystemStatsVec);
		mdg.setReadST(maxResponseTime);
		
		if(wpds.size() > 0){
			OptimizerDiskMagicUtility optDmu = new OptimizerDiskMagicUtility();
			sout = optDmu.getDiskMagicSystemStatsForStoragePool(wpds, mdg, start, end, nJob);
	    }
		else{
			sout = SystemStats.getDefSystemStats();
		}
		return sout;
	}
	public SVCCluster getParentSVCCluster() {
		return parentSVCCluster;
	}

	public void setParentSVCCluster(SVCCluster parentSVCCluster) {
		this.parentSVCCluster = parentSVCCluster;
	}
	public void putSVCNode(Object mapId, Object svcNode) {
		svcNodeMap.put(mapId, svcNode);
	}
	public Object getSVCNode(Object mapId) {
		return svcNodeMap.get(mapId);
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSvcId() {
		return groupId;
	}
	
	/**
	 * Returns null unless exactly two nodes are registered. Otherwise the pair comes out in
	 * HashMap iteration order, so callers cannot rely on which node is first.
	 */
	public SVCNode[] getNodes() {
		Iterator iter = svcNodeMap.keySet().iterator();
		if (svcNodeMap.size() != 2)
		    return null;
		SVCNode [] ret = new SVCNode[2];
		int n = 0;
		while(iter.hasNext()) {
			Integer nodeSvcId = (Integer)iter.next();
			ret[n++] = (SVCNode)svcNodeMap.get(nodeSvcId);
		}
		return ret;
	}
	public long getMirroringFreeMemory() {
		return mirroringFreeMemory;
	}
	public void setMirroringFreeMemory(long mirroringFreeMemory) {
		this.mirroringFreeMemory = mirroringFreeMemory;
	}
	public long getMirroringTotalMemory() {
		return mirroringTotalMemory;
	}
	public void setMirroringTotalMemory(long mirroringTotalMemory) {
		this.mirroringTotalMemory = mirroringTotalMemory;
	}
}
