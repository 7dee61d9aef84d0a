/*
 * Models one storage pool of a storage controller for the optimizer: its capacity, its volumes,
 * its ports and disks, and per-io-group performance stats. The constructor stores the settings,
 * then builds the member lists and registers the pool with its controller. addVolume, removeVolume
 * and the mark methods keep the pool's and the controller's used and unassigned space in step.
 * getFreeSpace adjusts the stored free space by the volumes the algorithms plan to move into or
 * out of the pool, and getUsedSpace and the threshold check build on it. A static default
 * workload-profile map is shared by every pool.
 */
package com.ibm.tpc.optimizer.framework.entity;

import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.model.SystemStatsTuple;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class StoragePool extends Entity implements Comparable, HasPorts {

	private String				className							= StoragePool.class.getName();

	@SuppressWarnings("unused")
	private static ILogger		msgLogger							= OptimizerConstants.msgLogger;
	private static ILogger		traceLogger							= OptimizerConstants.traceLogger;

	/**
	 * Shared by all pools and filled lazily by getDefWpdMap; it maps
	 * OptimizerConstants.DEFAULT_TIME to a vector holding one default WorkloadProfileData.
	 */
	private static HashMap defWpdMap										= null;
	private static Vector defWpdVec										= null;
	private StorageController	sc;
	private List				diskList							= null;
	private List				portList							= null;
	/**
	 * Volumes of this pool in insertion order; it is created in commonConst and set to null by
	 * free, so volume methods need a pool that has not been freed.
	 */
	private List				svList								= null;
	/**
	 * Stays -1 here; it is only read by getNumRanks and toString.
	 */
	private int					numRanks							= -1;
	public long totalSpace = 0;
	/**
	 * Base free space as reported for the pool, kept apart from the planned moves that
	 * getFreeSpace subtracts and adds.
	 */
	public long freeSpace =0;
	private int extentSize = 0;
	private long totalAvailableSpace = 0;
	private long configuredSpace = 0;
	private long repositoryCapacity = 0;
	private long usedRepositoryCapacity = 0;
	private long usedCapacity = 0;
	private long				oldUsedSpace;
	/** total space of all unassigned volumes in this StoragePool */
	private long				unassignedSpace						= 0;
	/**
	 * Stats per io group id; commonConst seeds key -1 for callers that do not work per io group.
	 */
	private HashMap <Integer, EntityStats>	spStats							= null;

	/**
	 * Workload profile maps set from outside; getWpdMap looks them up with a Long key, so entries
	 * stored under Integer keys are never found.
	 */
	private HashMap	hardSetWpdsMap = new HashMap();
	
	private long virtualCapacity = 0;
	private String tpcInstanceId;
	private String lockBehavior;
	private String sslssId = null;
	/**
	 * Per io group, each planned outgoing volume maps to the pool it would move to; created on
	 * first use by getAlgoOutVolMap.
	 */
	private HashMap <Integer, HashMap>	algoOutVolMap;
	/**
	 * Per io group, the volumes planned to move into this pool; created on first use by
	 * getAlgoInVolList.
	 */
	private HashMap <Integer, List>			algoInVolMap;
	private int	raidType = -1;
	private short hddType = (short)-1;
	public static short POOL_FORMAT_UNKNOWN = 0;
	public static short POOL_FORMAT_FB = 1;
	public static short POOL_FORMAT_CKD = 2;
	private short format = POOL_FORMAT_UNKNOWN;
	private String haIntf; 
	private double readST  = 0.0;
	
	private boolean missingPerformanceData = true;
	private String encryptionGroupId;
	private short sPoolDiskType = 0;
	
	private boolean isSpaceEffecient = false;
	/**
	 * Keeps 8 unless setNumDiskArrays accepts a new value for the controller's device type.
	 */
	private long numDiskArrays = 8;
	/**
	 * The constructor overwrites this default of 2 with the numDiskArrays argument through
	 * setNumRaidRanks.
	 */
	private long lNumRaidRanks = 2;
	private boolean online = true;
	private int operationalStatus;
	public double poolFactor;
	public double poolSpaceThreshold;
	
	public PoolTypeFlags poolType;

	public int iNumOfPhyDisksInPool;
	public int iNumOfPhyDisksInArray;
	
	private short sNumOfDataModules; // data modules of this storage pool

	public StoragePool(long id, String poolName, short nameFormat,
			PoolTypeFlags poolType, StorageController sc,
			int iNumOfPhyDisksInPool,
			int iNumOfPhyDisksInArray,
			short hddType, String intf, int raidType, short iformat,
			long totalSpace, long freeSpace, double threshold, OptimizerEntityMap iDb,
			String encryptionGroupId, // declaration of encryption
			short sPoolDiskType, // Disk Type, HDD ,SDD, enterprise 
 			long numDiskArrays, boolean isConsolidatedStatus)
			throws Exception {

		// The order matters: initialize sets the fields first, and commonConst then registers the
		// finished pool with sc.
		super(id, poolName, nameFormat, threshold, iDb);

		this.initialize(poolType, sc, hddType, intf, iNumOfPhyDisksInPool,iNumOfPhyDisksInArray,raidType, iformat,
				totalSpace, freeSpace, encryptionGroupId, sPoolDiskType,
				numDiskArrays, isConsolidatedStatus);

		commonConst(sc);
	}

	/**
	 * sc is assigned before setFormat and setNumDiskArrays because both read the controller;
	 * setNumDiskArrays dereferences it without a null check, so sc must not be null.
	 */
	private void initialize(PoolTypeFlags poolType, StorageController sc, short hddType, String intf,
			int iNumOfPhyDisksInPool,
			int iNumOfPhyDisksInArray,
			int raidType, short iformat, long totalSpace, long freeSpace,
			String encryptionGroupId, short sPoolDiskType, long numDiskArrays,
			boolean isConsolidatedStatus) {
		setRaidType(raidType);
		setHddType(hddType);
		this.sc = sc;

		// A non-positive totalSpace is ignored and the field keeps 0.
		setTotalSpace(totalSpace);
		setFreeSpace(freeSpace);
		setHaIntf(intf);
		setPoolType(poolType);
		setFormat(iformat);

		setEncryptionGroupId(encryptionGroupId);
		setPoolDiskType(sPoolDiskType);
		setNumDiskArrays(numDiskArrays);
		// The raid rank count takes the same value as the disk array count, not a separate
		// argument.
		setNumRaidRanks(numDiskArrays);
		
		// The consolidated status argument becomes the pool's online flag.
		setOnline(isConsolidatedStatus);
		setNumOfPhyDisksInPool(iNumOfPhyDisksInPool);
		setNumOfPhyDisksInArray(iNumOfPhyDisksInArray);

	}

	/**
	 * 'initDefaultPoolWpd' method is used to initialize defWpdMap and defWpdVec
	 */
	public static void initDefaultPoolWpd() {
		// Calling this again replaces the shared map for every pool, dropping any map installed
		// through setDefWpdMap.
		StoragePool.defWpdMap = new HashMap();
		StoragePool.defWpdVec = new Vector();
		StoragePool.defWpdVec.add(WorkloadProfileData.getDefaultWPD());
		StoragePool.defWpdMap.put(OptimizerConstants.DEFAULT_TIME, defWpdVec);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.tpc.optimizer.framework.entity.Entity#free()
	 */
	protected void free() throws Exception {
		if (svList.size() > 0) {
		}
		// Unregisters from the controller and drops the link, so no method that uses svList or sc
		// may be called on this pool afterwards.
		svList = null;
		sc.removeStoragePool(this);
		sc = null;
	}

	/**
	 * 'commonConst' method is having Entities common constructor code
	 * 
	 * @param sc
	 * @throws Exception
	 */
	private void commonConst(StorageController sc) throws Exception {
		spStats = new HashMap <Integer, EntityStats>();
		// Seeds the io-group-less key -1 so getStatsDB(-1) finds an existing EntityStats.
		spStats.put(new Integer(-1), new EntityStats());
		diskList = new LinkedList();
		portList = new LinkedList();
		svList = new LinkedList();
		// The pool is handed to its controller only after its lists exist.
		sc.addStoragePool(this);
	}

	public final String getRaidName(int rType) {
		return RaidType.getRaidName(rType);
	}

	public final String getDiskName(int dType) {
		HardDiskType hddCfg = new HardDiskType();
		return hddCfg.getHddName(dType);
	}

	/**
	 * 'addVolume' method is used to add volumes into respective storage pool and
	 * storagecontroller
	 * 
	 * @param volume
	 *            -- StorageVolume object
	 * @throws Exception
	 */
	public void addVolume(StorageVolume volume) throws Exception {
		if (!db.isExists(new Long(volume.getEntityId()))) {
		} else if (volume.getStoragePool() != this) {
		}
		// The list has no duplicate check, so adding the same volume twice counts its size twice.
		svList.add(volume);
		// if the volume is not a thin provisioning volume, need to adjust the
		// total used space.
		if ((volume.getVolType() & 4) == 0) {
			sc.setUsedSpace(sc.getUsedSpace() + volume.getSize());
			// if the volume is not assigned to host, we need to adjust the
			// unassigned space
			if (!volume.isAssigned()) {
				unassignedSpace = unassignedSpace + volume.getSize();
				sc.setUnassignedSpace(sc.getUnassignedSpace()
						+ volume.getSize());
			}
		}
	}

	/**
	 * Acts only when the flag changes, so repeated calls do not subtract the size twice; the
	 * controller's unassigned total moves by the same amount as the pool's.
	 */
	public void markVolumeAssigned(StorageVolume volume) {
		if (!volume.isAssigned()) {
			volume.setAssigned(true);
			unassignedSpace = unassignedSpace - volume.getSize();
			sc.setUnassignedSpace(sc.getUnassignedSpace() - volume.getSize());
		}
	}

	/**
	 * Mirror of markVolumeAssigned: adds the size back only on a real change from assigned to
	 * unassigned.
	 */
	public void markVolumeUnassigned(StorageVolume volume) {
		if (volume.isAssigned()) {
			volume.setAssigned(false);
			unassignedSpace = unassignedSpace + volume.getSize();
			sc.setUnassignedSpace(sc.getUnassignedSpace() + volume.getSize());
		}
	}

	/**
	 * 'removeVolume' method is used to remove volumes from respective storage pool
	 * and storagecontroller
	 * 
	 * @param volume
	 *            -- StorageVolume object
	 * @throws Exception
	 */

	public void removeVolume(StorageVolume volume) throws Exception {

		if (svList.contains(volume)) {
			if (!db.isExists(new Long(volume.getEntityId()))) {
			} else if (volume.getStoragePool() != this) {
			}
		}
		// The adjustments below mirror addVolume, so the totals stay balanced only if the volume's
		// type bits and assigned flag match what they were when it was added, apart from changes
		// made through the mark methods.
		svList.remove(volume);
		// if the volume is not a thin provisioning volume, need to adjust the
		// total used space.
		if ((volume.getVolType() & 4) == 0) {
			sc.setUsedSpace(sc.getUsedSpace() - volume.getSize());
			if (!volume.isAssigned()) {
				unassignedSpace = unassignedSpace - volume.getSize();
				sc.setUnassignedSpace(sc.getUnassignedSpace()
						- volume.getSize());
			}
		}
	}

	public void validate() throws Exception {
	}

	/**
	 * Only the controller type tested below filters by type; any other controller returns the full
	 * count whatever volType holds.
	 */
	public int getNumVolumes(int volType) {
		
		// Storwize family: count only volumes of the requested type
		if(sc.getStorageControllerType().getDevType() == ControllerType.DEV_STORWIZE) {
			// All three low bits set (for example 7 or 15) means every type, so the whole list is
			// counted.
			if ((volType & 0x7) == 7) {
				return svList.size();
			}
			else {
				List mSVList = new LinkedList();
				Iterator iter = svList.iterator();
				while (iter.hasNext()) {
					StorageVolume sv = (StorageVolume) iter.next();
					// A volume counts when it shares any bit with volType: with volType 5, volumes
					// of type 1, 4 and 5 are counted and one of type 2 is not. Io groups are not
					// checked here.
					if ((sv.getVolType() & volType) > 0)
						mSVList.add(sv);
				}
				return mSVList.size();
			}
		}
		return svList.size();
	}

	public int getRaidType() {
		return raidType;
	}

	public StorageController getStorageController() {
		return sc;
	}

	/**
	 * 'toString' method is used to print the storage pool in String format
	 * 
	 * @return String pool representation
	 */
	@Override
	public String toString() {
		// Needs sc, so this fails on a freed pool.
		return "[" + getName() + ": owner=" + sc.getName() + " raid=" + getRaidName(raidType) + "," + numRanks + "]";
	}

	public short getHddType() {
		return hddType;
	}

	public int getNumRanks() {
		return numRanks;
	}

	protected void setId() {
	}

	// Add port.
	public void addPort(Port port) {
		// A null portList or a port already present is skipped, so each port is stored once.
		if (portList != null && !portList.contains(port)) {
			portList.add(port);
		}
	}

	// Return the port list.
	public List getPortList() {
		return portList;
	}

	public PoolTypeFlags getPoolType() {
		return poolType;
	}

	public void setPoolType(PoolTypeFlags poolType) {
		this.poolType = poolType;
	}

	public String getHaIntf() {
		return haIntf;
	}

	// If haIntf is null set it to default value
	public void setHaIntf(String haIntf) {
		// A null interface falls back to the fixed fibre channel default string.
		if (haIntf != null)
			this.haIntf = haIntf;
		else
			this.haIntf = "MM_CHANNEL_TYPE_FIBRE_4GB";
	}

	public void setSvList(List svList) {
		this.svList = svList;
	}

	public static HashMap getDefWpdMap() {
		// Lazy creation on first read, so callers never get null unless setDefWpdMap installed
		// null after the first read.
		if (StoragePool.defWpdMap == null) {
			initDefaultPoolWpd();
		}
		return defWpdMap;
	}

	public static void setDefWpdMap(HashMap defWpdMap) {
		StoragePool.defWpdMap = defWpdMap;
	}

	/**
	 * Derived from the two reported figures, for example 1000 total and 300 free gives 700;
	 * planned moves are not included.
	 */
	public long getBaseUsedSpace() {
		return (totalSpace - freeSpace);
	}

	public long getOldUsedSpace() {
		return oldUsedSpace;
	}

	public void setOldUsedSpace(long oldUsedSpace) {
		this.oldUsedSpace = oldUsedSpace;
	}

	public void setHddType(short hddType) {
		this.hddType = hddType;
	}

	public void setRaidType(int raidType) {
		// Only 0 to 9 are accepted; anything else, such as -1 or 12, becomes 1.
		if ((raidType >= 0) && (raidType < 10)) {
			this.raidType = raidType;
		} else {
			this.raidType = 1;
		}
	}

	public long getTotalSpace() {
		return totalSpace;
	}

	public void setTotalSpace(long totalSpace) {
		// Non-positive values are ignored, so the earlier total is kept.
		if (totalSpace > 0) {
			this.totalSpace = totalSpace;
		}
	}

	public List getDiskList() {
		return diskList;
	}

	/**
	 * Creates and stores an empty EntityStats for an unseen io group, so this never returns null
	 * and repeated calls give the same object.
	 */
	public EntityStats getStatsDB(int ioGroupId) {
		EntityStats retStats = spStats.get(new Integer(ioGroupId));
		if (retStats == null) {
			retStats = new EntityStats();
			spStats.put(new Integer(ioGroupId), retStats);
		}
		return retStats;
	}

	private HashMap getPoolWPDVector(int volType, int ioGroupId) {
		// Create wpdMap from wpdMap of all volumes.
		String methodName = "getPoolWPDVector";
		if (StoragePool.traceLogger != null
				&& StoragePool.traceLogger.isLogging()) {
			StoragePool.traceLogger.entry(IRecordType.TYPE_ENTRY, className,
					methodName);
		}
		// Each volume contributes the value stored under key 0.0 in its own map; a volume without
		// that key adds null to the vector.
		Vector vec = new Vector();
		Iterator iter = getStorageVolumes(volType, ioGroupId).iterator();
		while (iter.hasNext()) {
			StorageVolume sv = (StorageVolume) iter.next();
			// TODO: the parameter should be a long!!!
			vec.add(sv.getWpdMap().get(new Double(0.0)));
		}
		HashMap poolWpdMap = new HashMap();
		// The result has one key, 0.0, whose value is the vector of per-volume entries.
		poolWpdMap.put(new Double(0.0), vec);
		if (StoragePool.traceLogger != null
				&& StoragePool.traceLogger.isLogging()) {
			StoragePool.traceLogger.exit(IRecordType.TYPE_EXIT, className,
					methodName);
		}
		return poolWpdMap;
	}

	/**
	 * An explicitly set map for the io group wins; otherwise the map is built from the pool's
	 * volumes.
	 */
	public HashMap getWpdMap(int ioGroupId) {
		HashMap ret = (HashMap) hardSetWpdsMap.get(new Long(ioGroupId));

		if (ret != null) {
			return ret;
		}

		// SVCCluster pools are built from type 2 volumes of the given io group; any other
		// controller uses type 1 volumes with io group -1, meaning no io group filter.
		if (this.getStorageController() instanceof com.ibm.tpc.optimizer.framework.entity.SVCCluster) {
			return getPoolWPDVector(2, ioGroupId);
		} else {
			return getPoolWPDVector(1, -1);
		}
	}

	/**
	 * 'getStorageVolumes' method is used to get the list of storage volume
	 * objects
	 * 
	 * @param volType
	 *            -- volume type
	 * @param ioGroupId
	 *            -- ioGroup Id.
	 * @return
	 */
	public List getStorageVolumes(int volType, int ioGroupId) {

		// Storwize family: filter the volumes by type and io group
		if(sc.getStorageControllerType().getDevType() == ControllerType.DEV_STORWIZE) {
			// Here the list itself is returned, not a copy, so changes made by the caller alter
			// the pool's volume list; the filtered branches return a new list.
			if ((volType & 0x7) == 7)
				return svList;
			else {
				List  mSVList = new LinkedList();
				Iterator iter = svList.iterator();
				while (iter.hasNext()) {
					StorageVolume sv = (StorageVolume)iter.next();
					// When bit 4 is requested, volumes match on any shared type bit and io groups
					// are ignored.
					if ((volType & 4) > 0 )
					{
						if (( sv.getVolType()& volType) > 0 )
						{
							mSVList.add(sv);
						}
					} else 
						if ((volType & 2) > 0) {
							// When bit 2 is requested without bit 4, io group -1 matches every
							// volume; for example volType 2 with io group 0 keeps a type 3 volume
							// in io group 0 and drops one in io group 1. A request with neither
							// bit adds nothing.
							if((ioGroupId == -1) || (ioGroupId == sv.getIogroupId())) {
								if (( sv.getVolType()& volType) > 0 )
								{
									mSVList.add(sv);
								}
							}
						}
				}
				return mSVList;
			} 
		}
		return svList;
	}

	/**
	 * 'getStorageVolumes' method is used to get the list of storage volume
	 * objects
	 * 
	 * @param volType
	 *            -- volume type
	 * 
	 */
	
	public List getStorageVolumes(int volType) {

		// Same type filter as the two-argument form, without the io group check; as there, all
		// three low bits return the pool's own list.
		if(sc.getStorageControllerType().getDevType() == ControllerType.DEV_STORWIZE) { 
			if ((volType & 0x7) == 7)
				return svList;
			else {
				List mSVList = new LinkedList();
				Iterator iter = svList.iterator();
				while (iter.hasNext()) {
					StorageVolume sv = (StorageVolume) iter.next();
					if ((volType & 4) > 0) {
						if ((sv.getVolType() & volType) > 0 )
							mSVList.add(sv);
					}  else if ((volType & 2) > 0) {
						if ((sv.getVolType() & volType) > 0 ) {
							mSVList.add(sv);
						}
					}
				}
				return mSVList;
			} 
		}
		return svList;     
	}  

	public double getReadST() {
		return readST;
	}	
	
	public void setReadST(double readST)
	{
		this.readST = readST;	
	}

	/**
	 * 'getCandidateUnassignedVolumes' method is used to get the list of
	 * UnAssigned volumes of this pool within the given size range
	 * 
	 * @param minSize
	 *            -- minimum size
	 * @param maxSize
	 *            -- maximum size
	 * @param ioGroupId
	 *            -- io group id
	 * @return List -- list of volumes
	 */
	public List getCandidateUnassignedVolumes(long minSize, long maxSize,
			int ioGroupId) {
		// Io group -1 asks for type 1 volumes; any real io group asks for type 2 volumes in that
		// group.
		List volList = new LinkedList();
		int volType = 1;
		if (ioGroupId != -1)
			volType = 2;

		Iterator iter = this.getStorageVolumes(volType, ioGroupId).iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			StorageVolume v = (StorageVolume) o;
			// Both bounds are inclusive: with 10 and 20, volumes of size 10 and 20 qualify, 21
			// does not.
			if ((!v.isAssigned()) && (v.getSize() >= minSize)
					&& (v.getSize() <= maxSize)) {
				volList.add(v);
			}
		}
		return volList;
	}

	public void saveStats(Double currTime, EntityStats poolStatsDB,
			EntityStats scStatsDB, SystemStats results) {
		// Only the first tuple of the results is used.
		List ssList = results.getList();
		// For a storage controller, this list will have only one item.
		if (ssList != null && ssList.size() > 0) {
			SystemStatsTuple sst = (SystemStatsTuple) ssList.get(0);
			{
				// Each stats store is filled only when it is not null: the map is built from the
				// tuple and the store's existing data, port utilisations are added, and it is
				// saved under currTime.
				if (poolStatsDB != null) {
					HashMap statsMap = sst.genPoolStatsMap(currTime,
							poolStatsDB);
	
					sst.savePortUtils(statsMap);
					poolStatsDB.putStats(currTime, statsMap);
				} 
			}
			if (scStatsDB != null) {
				HashMap statsMap2 = sst.genSCStatsMap(currTime, scStatsDB);
				sst.savePortUtils(statsMap2);
				scStatsDB.putStats(currTime, statsMap2);
			}
		}
	}

	/**
	 * Returns an empty map when the stats store gives back no slots for the time range.
	 */
	public static HashMap genPred(EntityStats statsDB, double startTime,
			double currTime) {
		// retrieve all slots data from startTime to currTime
		Object[] poolResultsArray = statsDB.getStats(startTime, currTime);
		// convert the result to the data format required by the predict method.
		return getResultsMap(poolResultsArray);
	}

	/**
	 * Turns a row of per-slot maps into one array per parameter indexed by slot; for example slots
	 * {a=1,b=2} and {a=3} give a=[1.0,3.0] and b=[2.0,0.0], since a slot that lacks a parameter
	 * leaves 0.0.
	 */
	private static HashMap getResultsMap(Object[] poolResultsArray) {
		HashMap arrayMap = new HashMap();
		if (poolResultsArray != null) {
			for (int i = 0; i < poolResultsArray.length; i++) {
				HashMap statsMap = (HashMap) poolResultsArray[i];
				Iterator iter = statsMap.keySet().iterator();
				while (iter.hasNext()) {
					String param = (String) iter.next();
					double[] results = (double[]) arrayMap.get(param);
					if (results == null) {
						results = new double[poolResultsArray.length];
					}
					// Each value is parsed from its toString form, so a non-numeric value throws
					// NumberFormatException.
					results[i] = Double.parseDouble(statsMap.get(param)
							.toString());
					arrayMap.put(param, results);
				}
			}
		}
		return arrayMap;
	}

	public void addAlgoOutVol(StorageVolume outVol, StoragePool outPool,
			int ioGroupId) {
		// getAlgoOutVolMap never returns null and stores the map it creates, so the put below
		// lands in the stored map; a volume already present gets its destination pool replaced.
		HashMap volMap = this.getAlgoOutVolMap(ioGroupId);
		if (volMap == null) {
			volMap = new HashMap();
		}
		volMap.put(outVol, outPool);
	}

	public void addAlgoInVol(StorageVolume inVol, int ioGroupId) {
		// As with the out map, the list returned is the stored one, so the add is kept; the list
		// allows the same volume more than once.
		List volList = this.getAlgoInVolList(ioGroupId);
		if (volList == null) {
			volList = new LinkedList();
		}
		volList.add(inVol);
	}

	public void removeAlgoOutVol(StorageVolume outVol, int ioGroupId) {
		HashMap volMap = this.getAlgoOutVolMap(ioGroupId);
		if (volMap != null) {
			volMap.remove(outVol);
		}
	}

	public void removeAlgoInVol(StorageVolume inVol, int ioGroupId) {
		List volList = this.getAlgoInVolList(ioGroupId);
		if (volList != null) {
			volList.remove(inVol);
		}
	}

	/**
	 * Starts from the base free space, because total minus base used equals it; for example free
	 * 100, a planned incoming volume of 30 and a planned outgoing one of 10 give 100 - 30 + 10 =
	 * 80.
	 */
	public long getFreeSpace() {
		long freeSpace = this.getTotalSpace() - this.getBaseUsedSpace();
		StorageController sc = this.getStorageController();
		Integer ioGroupId = null;
		
		Vector	ioGrpVec	= new Vector();
		// An SVCCluster sums planned moves over each of its io groups; any other controller uses
		// only key -1.
		if (sc instanceof com.ibm.tpc.optimizer.framework.entity.SVCCluster) {
			ioGrpVec = ((com.ibm.tpc.optimizer.framework.entity.SVCCluster) sc).getIoGroupVec();
		} else {
			ioGrpVec.add(new Integer(-1));
		}
		
		// account for volumes the algorithms plan to move in or out
		Iterator ioGrpVecIter = ioGrpVec.iterator();
		while (ioGrpVecIter.hasNext()) {
			ioGroupId = (Integer) ioGrpVecIter.next();
			// Reading the planned lists creates empty entries for io groups not yet seen.
			Iterator iter = this.getAlgoInVolList(ioGroupId).iterator();
			while (iter.hasNext()) {
				StorageVolume potentialInVol = (StorageVolume) iter.next();
				freeSpace = freeSpace - potentialInVol.getSize();
			}
			
			Iterator iter1 = this.getAlgoOutVolMap(ioGroupId).keySet()
					.iterator();
			while (iter1.hasNext()) {
				StorageVolume potentialOutVol = (StorageVolume) iter1.next();
				freeSpace = freeSpace + potentialOutVol.getSize();
			}
		}
		return freeSpace;
	}

	/**
	 * Used space therefore includes planned moves; with total 1000 and the 80 from the
	 * getFreeSpace example it is 920.
	 */
	public long getUsedSpace() {
		long tUsedSpace = 0;
		tUsedSpace = totalSpace - getFreeSpace();
		return tUsedSpace;
	}

	public boolean isMissingPerformanceData() {
		return missingPerformanceData;
	}

	public void setMissingPerformanceData(boolean missingPerformanceData) {
		this.missingPerformanceData = missingPerformanceData;
	}

	/**
	 * The check is strict against the full total: total 1000, used 700 and a 300 volume give 1000,
	 * which is not below 1000, so the result is false.
	 */
	public boolean isSpaceUtilizationBelowThreshold(long srcVolSize) {
		boolean result = false;
		long poolUsedSpace = this.getUsedSpace() + srcVolSize;
		long poolThresholdSpace = this.getTotalSpace();
		if (poolUsedSpace < poolThresholdSpace)
			result = true;
		else
			result = false;
		return result;
	}

	public short getFormat() {
		return format;
	}

	public String getFormatName() {
		if (format == POOL_FORMAT_FB)
			return "FB";
		else if (format == POOL_FORMAT_CKD)
			return "CKD";
		else
			return "UNKNOWN";
	}

	/**
	 * sc or its type being null leaves devType 0, which takes the FB branch.
	 */
	public void setFormat(short iformat) {
		short devType = 0;
		if (sc != null) {
			if (sc.getStorageControllerType() != null)
				devType = sc.getStorageControllerType().getDevType();
		}
		// only device types 1, 2 and 3 distinguish FB and CKD pools
		if (devType != 3
				&& devType != 2
				&& devType != 1) {
			format = POOL_FORMAT_FB;
		} else {
			// For device types 1, 2 and 3, format codes 1 to 4 give FB and 5 to 8 give CKD; for
			// example 6 gives CKD and 0 or 9 give UNKNOWN.
			if (iformat >= 1 && iformat <= 4)
				format = POOL_FORMAT_FB;
			else if (iformat >= 5 && iformat <= 8)
				format = POOL_FORMAT_CKD;
			else
				format = POOL_FORMAT_UNKNOWN;
		}
	}

	public String getEncryptionGroupId() {
		return encryptionGroupId;
	}

	public void setEncryptionGroupId(String encryptionGroupId) {
		this.encryptionGroupId = encryptionGroupId;
	}

	public short getPoolDiskType() {
		return sPoolDiskType;
	}

	public void setPoolDiskType(short sPoolDiskType) {
		this.sPoolDiskType = sPoolDiskType;
	}

	public int getNumOfPhyDisksInPool() {
		return iNumOfPhyDisksInPool;
	}

	/**
	 * Function to set number of physical disks in a pool
	 * @param iNumOfPhyDisksInPool
	 */
	public void setNumOfPhyDisksInPool(int iNumOfPhyDisksInPool) {
		this.iNumOfPhyDisksInPool = iNumOfPhyDisksInPool;
	}

	public int getNumOfPhyDisksInArray() {
		return iNumOfPhyDisksInArray;
	}

	/**
	 * Function to set number of physical disks in an array
	 * @param iNumOfPhyDisksInArray
	 */
	public void setNumOfPhyDisksInArray(int iNumOfPhyDisksInArray) {
		this.iNumOfPhyDisksInArray = iNumOfPhyDisksInArray;
	}

	public long getNumDiskArrays() {
		return numDiskArrays;
	}

	// only kept for device type 5; other types keep the default
	public void setNumDiskArrays(long numDiskArrays) {
		// Values for any other device type are dropped and the field keeps its earlier value, 8 by
		// default.
		if (this.getStorageController().getStorageControllerType()
				.getDevType() == ControllerType.DEV_DS4000)
			this.numDiskArrays = numDiskArrays;
	}

	public List getAlgoInVolList(int ioGroupId) {
		if (algoInVolMap == null) {
			algoInVolMap = new HashMap <Integer, List> ();
		}

		// The created list is stored before it is returned, so callers may add to it directly and
		// the change is kept.
		List retList = algoInVolMap.get(new Integer(ioGroupId));
		if (retList == null) {
			retList = new LinkedList();
			algoInVolMap.put(new Integer(ioGroupId), retList);
		}
		return retList;
	}

	/**
	 * Same lazy pattern as getAlgoInVolList: both the outer map and each io group's map are
	 * created and stored on first use.
	 */
	public HashMap getAlgoOutVolMap(int ioGroupId) {
		if (algoOutVolMap == null) {
			algoOutVolMap = new HashMap<Integer, HashMap>();
		}

		HashMap retMap = algoOutVolMap.get(new Integer(ioGroupId));

		if (retMap == null) {
			retMap = new HashMap();
			algoOutVolMap.put(new Integer(ioGroupId), retMap);
		}

		return retMap;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
			this.online = online;

	}

	/**
	 * Function to return the base free space.
	 */
	public long getBaseFreeSpace() {
		return freeSpace;
	}

	
	/**
	 * Function to set the base free space only. If need
	 * to calculate free space use getFreeSpace
	 */
	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	public HashMap getHardSetWpdsMap() {
		return hardSetWpdsMap;
	}

	public void setHardSetWpdsMap(HashMap hardSetWpdsMap) {
		this.hardSetWpdsMap = hardSetWpdsMap;
	}

	public long getVirtualCapacity() {
		return virtualCapacity;
	}

	public void setVirtualCapacity(long virtualCapacity) {
		this.virtualCapacity = virtualCapacity;
	}

	public String getTpcInstanceId() {
		return tpcInstanceId;
	}

	public void setTpcInstanceId(String tpcInstanceId) {
		this.tpcInstanceId = tpcInstanceId;
	}

	public long getNumRaidRanks() {
		return lNumRaidRanks;
	}

	public void setNumRaidRanks(long numRaidRanks) {
		this.lNumRaidRanks = numRaidRanks;
	}

	public boolean isSpaceEffecient() {
		return isSpaceEffecient;
	}

	public void setSpaceEffecient(boolean isSpaceEffecient) {
		this.isSpaceEffecient = isSpaceEffecient;
	}

	public long getConfiguredSpace() {
		return configuredSpace;
	}

	public void setConfiguredSpace(long configuredSpace) {
		this.configuredSpace = configuredSpace;
	}

	public long getTotalAvailableSpace() {
		return totalAvailableSpace;
	}

	public void setTotalAvailableSpace(long totalAvailableSpace) {
		this.totalAvailableSpace = totalAvailableSpace;
	}

	public String getLockBehavior() {
		return lockBehavior;
	}

	public void setLockBehavior(String lockBehavior) {
		this.lockBehavior = lockBehavior;
	}

	public long getUsedRepositoryCapacity() {
		return usedRepositoryCapacity;
	}

	public void setUsedRepositoryCapacity(long availableRepositoryCapacity) {
		this.usedRepositoryCapacity = availableRepositoryCapacity;
	}

	public long getRepositoryCapacity() {
		return repositoryCapacity;
	}

	public void setRepositoryCapacity(long repositoryCapacity) {
		this.repositoryCapacity = repositoryCapacity;
	}

	public long getUsedCapacity() {
		return usedCapacity;
	}

	public void setUsedCapacity(long usedCapacity) {
		this.usedCapacity = usedCapacity;
	}
	
	public int getOperationalStatus() {
		return operationalStatus;
	}

	public void setOperationalStatus(int operationalStatus) {
		this.operationalStatus = operationalStatus;
	}

	public String getSsLssId() {
		return this.sslssId;
	}
	
	public void setSsLssId(String lss) {
		this.sslssId = lss;
	}

	public int getExtentSize() {
		return extentSize;
	}

	public void setExtentSize(int extentSz) {
		this.extentSize = extentSz;
	}

	/**
	 * 'getNumOfDataModules' method returns the number of data modules of
	 * this pool
	 * 
	 * @return number of data modules
	 */
	public short getNumOfDataModules() {
		return sNumOfDataModules;
	}

	/**
	 * 'setNumOfDataModules' method is to set the number of data modules of
	 * this pool
	 * 
	 * @param sNumOfDataModules
	 */
	public void setNumOfDataModules(short sNumOfDataModules) {
		this.sNumOfDataModules = sNumOfDataModules;
	}

	/**
	 * 'getNumOfInterfaceModules' method is to get number of interface modules.
	 * 
	 * @param sNumOfDataModules
	 * @return Number of interface modules
	 */
	public short getNumOfInterfaceModules(short sNumOfDataModules) {
		
		// 2 unless listed below
		short sNumOfInterfaceModules = 2;
		// Uses the argument, not the sNumOfDataModules field; values outside the listed cases,
		// such as 8 or 16, keep 2.
		switch (sNumOfDataModules) {
		// 13 to 15 data modules map to 6.
		case 13:
		case 14:
		case 15:
			sNumOfInterfaceModules = 6;
			break;
		// 11 and 12 data modules map to 5.
		case 11:
		case 12:
			sNumOfInterfaceModules = 5;
			break;
		// 9 and 10 data modules map to 4.
		case 9:
		case 10:
			sNumOfInterfaceModules = 4;
			break;
		// Six data modules give 2, the same as the default.
		case 6:
			sNumOfInterfaceModules = 2;
			break;
		}

		return sNumOfInterfaceModules;
	}

}
