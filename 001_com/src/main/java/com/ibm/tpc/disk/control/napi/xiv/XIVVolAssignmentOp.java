/*
 * Builds the external-process request that maps volumes to hosts on XIV subsystems. getEPInfo
 * checks and converts each operation into one ordered property map, and records subsystem data for
 * the post process. The overridden hooks each add numbered DEVICE_TASK entries, such as
 * map_volume, host creation, list and config queries, through the shared taskCount counter.
 * getEPInfo resets that counter to zero and writes its final value as task_total_count. The same
 * cPostProcessDataForSubsystem map is handed to both the external process and
 * XIVVolAssignmentPostProcess. calculateAndStoreLun keeps per-host LUN lists in hostToLun so that
 * mappings within one request skip LUN ids already handed out.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolAssignmentOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Returns the appropriate external process method input parameters for a volume assignment operation
 */
public class XIVVolAssignmentOp extends VolAssignmentOpStrategy {
	// Max host name length
	private static final short MAX_HOST_NAME_LENGTH = 63;

	/**
	 * Only VOL_ASSIGN is offered, and Arrays.asList in getSupportedOps returns a fixed-size view
	 * backed by this array rather than a copy.
	 */
	private static final ControlOperation[] SUPPORTED_OPS = {
		ControlOperation.VOL_ASSIGN
	};
	
	private static final StorageSubsystemType[] SUPPORTED_TYPES = {
		StorageSubsystemType.XIV		
	};
	
	/**
	 * Number of the last DEVICE_TASK written to the current property map; every add and convert
	 * method increments it before building its keys, so task numbers start at 1 and never repeat
	 * within one getEPInfo call.
	 */
	private int taskCount = 0;
	
	/**
	 * Default constructor
	 */
	public XIVVolAssignmentOp() {
		super();
	}
	
	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getSupportedOps()
	 */
	@Override
	public List<ControlOperation> getSupportedOps() {
		return Arrays.asList(SUPPORTED_OPS);
	}

	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getSupportedTypes()
	 */
	@Override
	public List<StorageSubsystemType> getSupportedTypes() {
		return Arrays.asList(SUPPORTED_TYPES);
	}	
	
	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getPostProcess(java.util.List)
	 */
	@Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData){
		// The post process gets the subsystem data map that updatePostProcessData fills in while
		// getEPInfo runs.
		return new XIVVolAssignmentPostProcess(cPostProcessDataForSubsystem);
	}

	@Override
	protected void initProvisioningUtils(){
		// The XIV utilities supply buildPortList, which convertToAssignHostEPProps uses to turn a
		// WWPN list into one property value.
		provisioningUtils = new XIVProvisioningUtils();
	}

	/*
	 * @see com.ibm.tpc.disk.control.napi.OpStrategy#getEPInfo(com.ibm.tpc.control.data.Token, java.util.List)
	 */
	@Override
	protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException, MissingParameterException {
		// LinkedHashMap keeps insertion order, so the tasks reach the external process in the
		// order they were numbered, with task_total_count last.
		LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
		final int volCount = pOpData.size();										// number of volumes
		
		// Reset per request, so the numbering of one request does not continue from an earlier one
		// on the same instance.
		taskCount = 0;
		for(int i=0; i<volCount; i++){
			//process a single operation
			DiskManagerOperation bOD = pOpData.get(i);
			// The first element of the wrong type aborts the whole request, and the exception
			// carries its index i. An empty list skips the loop and then fails at get(0) below
			// with IndexOutOfBoundsException.
			if(!(bOD instanceof XIVVolAssignmentOD)){
				throw new InvalidParameterException(i, new TPCMessage("HWN020003E", new String[]{"instance type"}));		//$NON-NLS-1$
			}
			
			//doing some DT values validation
			bOD.validatePreExecution(ControlOperation.VOL_ASSIGN);
			// Adds this volume's tasks to propsMap; any hook that runs here moves taskCount
			// forward.
			convertToEPProps((XIVVolAssignmentOD)bOD, propsMap);
			// Runs for every operation, so the subsystem keys are overwritten each time and the
			// last operation's values remain, while each volume is cached separately.
			updatePostProcessData(bOD);
		}
		// The connection of the first operation is used for every volume in the request.
		NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();

		//add task_total_count property at last
		propsMap.put("task_total_count", "" + taskCount);
		
		XIVControlExternalProcess mReturn = new XIVControlExternalProcess(pToken, mAPI, ControlOperation.VOL_ASSIGN);
		mReturn.setPostProcessData(cPostProcessDataForSubsystem);

		mReturn.addInputProperties(propsMap);
		return mReturn;
	}
	
	/**
	 * Stores the subsystem data needed by the post process
	 * @param dmo operation data
	 */
	public void updatePostProcessData(DiskManagerOperation dmo) {
		// Trace entry is paired with exit in the finally block below, so the exit is logged even
		// if the port lookup throws.
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "method", new Object[]{dmo});
		DBHelper dbHelper = new DBHelper();
		XIVVolAssignmentOD volAssnOD = (XIVVolAssignmentOD)dmo;
		int subsystemId = volAssnOD.getStorageSubsystem().getSubsystemId();
		String serialNumber = volAssnOD.getStorageSubsystem().getSerialNumber();
		String subsystemName = volAssnOD.getStorageSubsystem().getName();
		// ref_serial_num, ref_toplevelsystem_id, ssid and name are the keys stored for the post
		// process. ssid and ref_toplevelsystem_id carry the same subsystem id as text.
		cPostProcessDataForSubsystem.put("ref_serial_num", serialNumber);
		cPostProcessDataForSubsystem.put("ref_toplevelsystem_id",String.valueOf(subsystemId));
		cPostProcessDataForSubsystem.put("ssid".toLowerCase(), Integer.toString(subsystemId));
		cPostProcessDataForSubsystem.put("NAME".toLowerCase(), subsystemName);
		try {
			// Target port IDs for the subsystem are read from the database, and the DBHelper is
			// closed in finally whether or not this call succeeds.
			cPostProcessDataForSubsystem.put("portIDMapping", dbHelper.getTargetPortIDs(subsystemId));
		}finally {
			if(dbHelper != null) {
				dbHelper.close();
			}
			mLTH.exit(null);
		}
		
		// Runs after the finally block, so the trace exit is logged before the volume is cached
		// under its element name for this subsystem.
		cacheVolumeForSubsystem(volAssnOD.getStorageVolume().getElementName(), volAssnOD.getStorageVolume(), subsystemId);//cache volume linked with the subsystem

	}
	
	/*
	 * @see com.ibm.tpc.disk.control.napi.VolAssignmentOpStrategy#convertToAssignHostEPProps(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.ArrayList, java.lang.Integer, java.util.Set, java.lang.String, java.util.Map, boolean)
	 */
	@Override
	protected void convertToAssignHostEPProps(
			String volume, 
			String volumeGroup, 
			String volumeGroupType, 
			String host,
			String hostType,
			String hostID,
			String hostGroup, 
			ArrayList<String> wwpns,
			Integer lun, 
			Set<String> subsystemPorts, 
			String ssDisplayName,
			Map<String, String> propsMap, 
			boolean isChangeHostTypeNeeded) {

		// Each call writes two tasks. If taskCount is 0 on entry, map_volume gets number 1 and the
		// special host type task gets number 2, leaving taskCount at 2.
		taskCount++;
		String taskKey;
		String volumeIdKey;
		String hostIdKey,hbaWWPNsKey , lunIdKey;
		String originalHostKey;

		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, "map_volume");

		//assign the host
		volumeIdKey = ExternalProcessUtil.buildKey("task_assign_host_vdisk_id", taskCount);	
		propsMap
				.put(volumeIdKey, volume);
		// Exactly one target key is written: the cluster name when a non-empty host group is
		// given, otherwise the host name.
		if (hostGroup != null && hostGroup.length() > 0)
			{
				String hostGroupIdKey = ExternalProcessUtil.buildKey(
						"task_assign_host_clustername", taskCount);
				propsMap.put(hostGroupIdKey, hostGroup);
			}

			else
			{
				hostIdKey = ExternalProcessUtil.buildKey(
						"task_assign_host_hostname", taskCount);
				propsMap.put(hostIdKey, host);
			}

		hbaWWPNsKey = ExternalProcessUtil.buildKey(
				"task_assign_host_hbawwpns", taskCount);
		String portListStr = provisioningUtils.buildPortList(wwpns);

		propsMap.put(hbaWWPNsKey, portListStr);
		
		// The plain host name is always recorded as the original host, even when the mapping
		// targets a host group.
		originalHostKey = ExternalProcessUtil.buildKey("task_assign_host_originalhost", taskCount);
		propsMap.put(originalHostKey, host);
		
		lunIdKey = ExternalProcessUtil.buildKey(
				"task_assign_host_lun_id", taskCount);
		// lun is unboxed here, so a null lun throws NullPointerException.
		propsMap.put(lunIdKey, Integer.toString(lun));
	

		// Second task for the same mapping sets the host type on the same group or host chosen
		// above.
		taskCount++;
		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.SET_HOST_SPECIAL_TYPE.toString());

		if (hostGroup != null && hostGroup.length() > 0)
		{
			String hostGroupIdKey = ExternalProcessUtil.buildKey(
					"task_set_host_special_type_clustername", taskCount);
			propsMap.put(hostGroupIdKey, hostGroup);
		}
		else
		{
			hostIdKey = ExternalProcessUtil.buildKey(
					"task_set_host_special_type_hostname", taskCount);
			propsMap.put(hostIdKey, host);
		}
		String hostTypeKey = ExternalProcessUtil.buildKey("task_set_host_special_type_hosttype", taskCount);
		// The host type is sent in lower case, so a null hostType throws NullPointerException.
		propsMap.put(hostTypeKey, hostType.toLowerCase());

	}

	/*
	 * @see com.ibm.tpc.disk.control.napi.VolAssignmentOpStrategy#convertToCreateHostEPProps(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	protected void convertToCreateHostEPProps(
			String host, 
			String hostType, 
			String wwpn, 
			String ssDisplayName, 
			Map<String, String> propsMap) {
		// Adds a single HOST_CREATE task carrying the host name and the WWPN string.
		taskCount++;
		String taskKey;
		String hostNameKey, hostPortKey;

		
		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.HOST_CREATE.toString());
		
		hostNameKey = ExternalProcessUtil.buildKey("task_create_host_hostname", taskCount);
		propsMap.put(hostNameKey,host);
		
		hostPortKey = ExternalProcessUtil.buildKey("task_create_host_hbawwpns", taskCount);
		propsMap.put(hostPortKey,wwpn);
	
	}
	
	/**
	 * Adds one HOST_LIST task per host, in the set's iteration order; an empty set adds no tasks
	 * and leaves taskCount unchanged.
	 */
	void addHostListProps (LinkedHashMap<String, String> propsMap, Set<String> hosts){
		if (!hosts.isEmpty()){
			for(String host : hosts){
				taskCount++;
				String taskKey;
				String hostListKey;
				
				taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
				propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.HOST_LIST.toString());
				hostListKey = ExternalProcessUtil.buildKey("task_list_host_hostname", taskCount);
				propsMap.put(hostListKey, host);
			}
		}
	}

	/**
	 * One POOL_LIST task naming the pool.
	 */
	void addPoolListProps (LinkedHashMap<String, String> propsMap, String pool){
			taskCount++;
			String taskKey;
			String poolListKey;
			
			taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
			propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.POOL_LIST.toString());
			poolListKey = ExternalProcessUtil.buildKey("task_list_pool_poolname", taskCount);
			propsMap.put(poolListKey, pool);
	}
	
	/**
	 * One VOLUME_LIST task naming the volume.
	 */
	void addVolumeListProps (LinkedHashMap<String, String> propsMap, String volume){
		taskCount++;
		String taskKey;
		String volListKey;
		
		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.VOLUME_LIST.toString());
		volListKey = ExternalProcessUtil.buildKey("task_list_volume_volname", taskCount);
		propsMap.put(volListKey, volume);
	}
	
	/**
	 * One ALL_MAPPINGS_LIST task with no parameters.
	 */
	void addAllMappingsListProps (LinkedHashMap<String, String> propsMap){
		taskCount++;
		String taskKey;
		
		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.ALL_MAPPINGS_LIST.toString());
	}
	
	/**
	 * Two tasks in a row: CONFIG_GET and then VERSION_GET, each with its own number.
	 */
	void addSubsystemProps (LinkedHashMap<String, String> propsMap){
		taskCount++;
		String taskKey;
		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.CONFIG_GET.toString());
		taskCount++;
		taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.VERSION_GET.toString());

	}

	@Override
	protected void addAdditionalProps(
			VolumeAssignmentOD volAssignOD, 
			Set<String> postProcessHosts,
			String volume, 
			LinkedHashMap<String, String> propsMap, 
			DBHelper dbHelper) {
		
		// Fixed order: config, version, one task per host, pool, volume, all mappings. With
		// taskCount 4 and two hosts, these become tasks 5 to 11.
		addSubsystemProps(propsMap);
		addHostListProps(propsMap,postProcessHosts);
		// The pool name is looked up from the volume's pool id.
		String poolName = dbHelper.getPoolName(volAssignOD.getStorageVolume().getPoolId());
		addPoolListProps(propsMap,poolName);
		addVolumeListProps(propsMap,volume);
		addAllMappingsListProps(propsMap);
	}
	
	/** Without this, when a provision request attempts to map the same vol to different hosts, each host gets the same lun id*/
	@Override
	protected Integer calculateAndStoreLun(List<String> hosts, String clusterName, int subsystemId, DBHelper dbHelper) {
		// Collects the LUNs already given to any of these hosts earlier in this request, so the
		// database pick can exclude them. For example, if host A holds [0,1] and host B holds
		// nothing, the exclusion list is [0,1].
		Integer lun = null;
		List<Integer> assignedLuns = Collections
				.synchronizedList(new ArrayList<Integer>());// assigned luns for
		// this operation
		List<Integer> assignedHostLuns = null;
		for (String host : hosts) {
			assignedHostLuns = hostToLun.get(host);
			if (assignedHostLuns != null)
				assignedLuns.addAll(assignedHostLuns);
		}

		// A cluster name, when given, is the entity checked; otherwise the first host is used, so
		// an empty host list with no cluster throws IndexOutOfBoundsException.
		String entityName = (clusterName == null) ? (hosts.get(0)) : (clusterName);
		boolean isCluster = (clusterName == null) ? false : true;
		lun = dbHelper.getFirstAssignableLUN(subsystemId, entityName, isCluster,
				assignedLuns);
		// Keeps the list free of duplicates when the database returns a LUN that is already in it.
		if (!assignedLuns.contains(lun)) {
			assignedLuns.add(lun);
		}
		// Every host in the request gets the same list object, so a LUN added later through one
		// host is also seen through the others. In the example above, if 2 is chosen, both A and B
		// map to [0,1,2].
		for (String host : hosts) {
			hostToLun.put(host, assignedLuns);
		}
		return lun;
	}

	@Override
	protected short getHostnameMaxLength() {
		// Host names longer than 63 characters exceed this subsystem's limit.
		return MAX_HOST_NAME_LENGTH;
	}

	
}
