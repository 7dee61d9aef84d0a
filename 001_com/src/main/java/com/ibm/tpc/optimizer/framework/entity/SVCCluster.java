/*
 * Models a clustered controller whose pools are built on volumes of other controllers. It tracks
 * vdisks per I/O group, a list of mdisks, the I/O group objects and a configured I/O group count.
 * modelRun sums the workloads placed on a pool. For pools whose disk type is 0, it spreads that
 * sum over the mdisks, re-models each backend pool whose controller type reports BSO support, and
 * stores the highest backend response time on the pool. The DiskMagic utility then computes the
 * front-end statistics.
 */
package com.ibm.tpc.optimizer.framework.entity;

import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.aggregator.SumWorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.aggregator.WorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.OptimizerDiskMagicUtility;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.model.TableBasedStatsTuple;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class SVCCluster extends StorageController {

	public static String className = SVCCluster.class.getName();
	
	/**
	 * A list is created for an I/O group key the first time addVdisk2IOGrp sees that key.
	 */
	private final HashMap ioGrpVdiskMap; //<IO group, list<Vdisk>>
	
	/**
	 * Set from the constructor argument; addIoGroup does not update it.
	 */
	private int num_io_groups = 0;
	private final List mdiskFreeList;
	private Vector ioGroupVec = null; //temp holder for IO groups
	
	public SVCCluster(long id, String name, short nameFormat, String iType, String iVendor, long iCacheSize,
	                  long iNvsSize, ControllerType cType, double threshold, String serialNum, 
	                  String displayName, OptimizerEntityMap iDb,  int niogroups) throws Exception {
		
		super(id, name, nameFormat, iType, iVendor, iCacheSize, iNvsSize, cType, threshold,serialNum, displayName, iDb);
		
		this.ioGrpVdiskMap = new HashMap();
		this.mdiskFreeList = new LinkedList();
		this.ioGroupVec = new Vector();
		this.num_io_groups = niogroups;
	}

	/**
	 * Appends to the group's existing list or to a new one; putting the same list back is
	 * harmless, and duplicate vdisks are not filtered.
	 */
	public void addVdisk2IOGrp(StorageVolume vdisk, Integer iogroup) {
		List vdiskList = (List)ioGrpVdiskMap.get(iogroup);
		if (vdiskList == null)
			vdiskList = new LinkedList();
		
		vdiskList.add(vdisk);
		ioGrpVdiskMap.put(iogroup, vdiskList);
	}
	
	public void addMdisk2SVCCl(StorageVolume mdisk) {
		this.mdiskFreeList.add(mdisk);
	}
	
	/**
	 * Uses the same 1.0, 2.0, ... keying as the I/O group version, but leaves whatever id the
	 * aggregator set on the result.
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
		return sumWpdAgg.wpdAggregator(wpdMap);
	}
	
	/**
	 * Differs from the I/O group version by skipping backend volumes whose controller type lacks
	 * BSO support, so those pools never enter the map and are not re-modelled. With 800 IO/s over
	 * two mdisks, each supported backend volume's workload is replaced by a 400 IO/s share.
	 */
	private HashMap getBackendStoragePoolWpdMap(List mdiskList, WorkloadProfileData aggWpds) {
		HashMap retPoolWpdMap = new HashMap();
		Double dTime = new Double(0.0);
		
		if ((mdiskList == null) || (mdiskList.size() == 0))
			return retPoolWpdMap;
		
		WorkloadProfileData stripedAggWpds = (WorkloadProfileData) aggWpds.clone();
		stripedAggWpds.setIoRate(stripedAggWpds.getIoRate()/mdiskList.size());
		
		Iterator mdiskListIter = mdiskList.iterator();
		while (mdiskListIter.hasNext()) {
			Mdisk mdisk = (Mdisk)mdiskListIter.next();
			
			long backendVolumeId     = mdisk.getBackendVolumeId();
			StorageVolume backendVolume = (StorageVolume)db.getEntityObject(new Long(backendVolumeId));
			
			boolean bSOSupported = false;
			if (backendVolume != null) { //only controller types with BSO support are modelled
				bSOSupported = backendVolume.getStoragePool().getStorageController().getStorageControllerType().isBSOSupported();
			}
				
			
			if ((backendVolume != null) && (bSOSupported == true))  {
				StoragePool sp = backendVolume.getStoragePool();
				Vector poolWpdVec = (Vector)retPoolWpdMap.get(sp);
				if (poolWpdVec == null) {
					
					// Cloned so that the removals and additions below leave the pool's own
					// time-0.0 workload vector intact.
					poolWpdVec = (Vector)((Vector)(sp.getWpdMap(-1).get(dTime))).clone();
					retPoolWpdMap.put(sp, poolWpdVec);
				}
				
				poolWpdVec.remove(backendVolume.getWpdMap().get(dTime));
				poolWpdVec.add(stripedAggWpds);
			}
		}
		return retPoolWpdMap;
	}
	
	private Vector getBackendPoolSystemStats(HashMap beStoragePoolWpdMap, OptimizerJob nJob) throws Exception {
		Vector beSystemStatsVec = new Vector();
		double time = 0;
		
		Iterator iter = beStoragePoolWpdMap.keySet().iterator();
		while (iter.hasNext()) {
			StoragePool sp = (StoragePool)iter.next();
			Vector spWpdVec = (Vector)beStoragePoolWpdMap.get(sp);

			// Each backend pool is modelled by its own controller at time 0 with no recompute.
			SystemStats sout = sp.getStorageController().modelRun(spWpdVec, sp, time, time, false, nJob);
			
			beSystemStatsVec.add(sout);
		}
		
		return beSystemStatsVec;
	}
	
	/**
	 * Largest response time over all tuples, or 0 when no pool was modelled, so a pool with no
	 * supported backends gets a read service time of 0.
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
	 * The aggregate is computed for every pool, but only pools of disk type 0 run the backend
	 * pass; other pools keep whatever read service time they already had.
	 */
	public SystemStats modelRun(Vector wpds, StoragePool mdg, double start, double end, boolean isRecompute, OptimizerJob nJob) throws Exception {
		SystemStats sout = null;

		WorkloadProfileData aggWpds = getAggregatedWpds(wpds);
		
		//compute backend response time for mdisk pools
		if( mdg.getPoolDiskType() == 0)
		{
			List mdiskList = mdg.getStorageVolumes(4, -1);
			HashMap beStoragePoolWpdMap = getBackendStoragePoolWpdMap(mdiskList, aggWpds);
			Vector beSystemStatsVec = getBackendPoolSystemStats(beStoragePoolWpdMap, nJob);
			double maxResponseTime = getBackendMaxResponseTime(beSystemStatsVec);
			mdg.setReadST(maxResponseTime);
		}

		// Unlike the I/O group version, the DiskMagic utility is called even for an empty workload
		// vector.
		OptimizerDiskMagicUtility optDmu = new OptimizerDiskMagicUtility();
		sout = optDmu.getDiskMagicSystemStatsForStoragePool(wpds, mdg, start, end, nJob);
		
		return sout;
	}
	public int getNum_io_groups() {
		return num_io_groups;
	}

	public void setNum_io_groups(int num_io_groups) {
		this.num_io_groups = num_io_groups;
	}

	public Vector getIoGroupVec() {
		return ioGroupVec;
	}

	public void setIoGroupVec(Vector ioGroupVec) {
		this.ioGroupVec = ioGroupVec;
	}
	/**
	 * Appends without changing num_io_groups.
	 */
	public void addIoGroup(Object ioGrp) {
		ioGroupVec.add(ioGrp);
	}
}
