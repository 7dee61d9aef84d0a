/*
 * Base for NAPI control-op strategies that keeps one map of post-process data per instance and
 * hands it to the external process. prepareEPExecution gets the subclass's BasicExternalProcess,
 * records the device type under NAPI_DEVICETYPE, attaches the map and sets the device ID. Each
 * typed getter stores an empty collection under its string key on first use and returns what the
 * map holds. Callers can therefore fill the returned collection and have the entries end up in the
 * map. Each setter replaces the whole entry for its key. getVolumeAutoID reads the volume cache
 * filled by cacheVolumeForSubsystem.
 */
package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * class that exists to handle common tasks like caching control op data for
 * a given device and holding onto temp results of create or assign ops
 */
public abstract class DiskControlOpStrategyBase implements IDiskControlOpStrategy {

	//post process data handed to the external process
	protected HashMap<String, Object> cPostProcessDataForSubsystem;

	/**
	 * Stays UNKNOWN until setStorageSubsystemType is called; it is copied into the map only in
	 * prepareEPExecution, so it must be set before that call.
	 */
	protected StorageSubsystemType cDeviceType;
	
	//override in subclass
	public abstract INAPIControlPostProcess getPostProcess(
			List<? extends DiskManagerOperation> opData);

	public abstract List<StorageSubsystemType> getSupportedTypes();
	
	public abstract List<DiskManagerConstants.ControlOperation> getSupportedOps();
	
	public DiskControlOpStrategyBase() {
		super();
		// Creating the map here lets every getter and setter use it without a null check.
		cPostProcessDataForSubsystem = new HashMap<String, Object>();
		cDeviceType = StorageSubsystemType.UNKNOWN;
	}

	public BasicExternalProcess prepareEPExecution(Token token,
			Integer pSubsystemAutoId,
			List<? extends DiskManagerOperation> opData)
			throws TPCServerException, InvalidParameterException,
			MissingParameterException {
		
		// getEPInfo runs first, so if it throws, the map gets no device type and no process is
		// prepared.
		BasicExternalProcess bep = getEPInfo(token, opData);
		// Repeated calls overwrite the previously recorded type.
		cPostProcessDataForSubsystem.put("NAPI_DEVICETYPE", cDeviceType);
		bep.setPostProcessData(cPostProcessDataForSubsystem);		
		bep.setDeviceID(pSubsystemAutoId);
		return bep;
	}

	protected abstract BasicExternalProcess getEPInfo(Token token,
			List<? extends DiskManagerOperation> opData)
			throws TPCServerException, InvalidParameterException,
			MissingParameterException;

	@SuppressWarnings("unchecked")
	public List<StorageVolume> getDeletedVolumes() {
		// First access stores a new list; later calls return that same list, so additions
		// accumulate across calls.
		if (cPostProcessDataForSubsystem
				.get ("DELETED_VOLUMES") == null) {
			cPostProcessDataForSubsystem
					.put (
							"DELETED_VOLUMES",
							new ArrayList<StorageVolume>());
		}		
		return (List<StorageVolume>) cPostProcessDataForSubsystem.get("DELETED_VOLUMES");
	}

	public void setDeletedVolumes (List <StorageVolume> deletedVolumes) {
		// Storing null is allowed by HashMap, and the next getDeletedVolumes call then replaces it
		// with a fresh empty list.
		this.cPostProcessDataForSubsystem.put("DELETED_VOLUMES", deletedVolumes);
	}

	public int getNumberOfSubJobs(
			List<? extends DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException,
			MissingParameterException {
		// one sub job per operation
		return pOpData.size();
	}

	@SuppressWarnings("unchecked")
	public Map<Integer, Set<String>> getVolumeHostAssignments() {
		if (cPostProcessDataForSubsystem
				.get ("VOLUME_HOST_ASSIGNMENTS") == null) {
			cPostProcessDataForSubsystem
					.put (
							"VOLUME_HOST_ASSIGNMENTS",
							new HashMap<Integer, Set<String>>());
		}	
		// The cast is unchecked: a value of another type stored under this key fails only when its
		// elements are used.
		return (Map<Integer, Set<String>>) cPostProcessDataForSubsystem.get("VOLUME_HOST_ASSIGNMENTS");
	}

	public void setVolumeHostAssignments(
			Map<Integer, Set<String>> volumeHostAssignments) {
		this.cPostProcessDataForSubsystem.put ("VOLUME_HOST_ASSIGNMENTS",
				volumeHostAssignments);
	}

	@SuppressWarnings("unchecked")
	public Map<String, String> getHostToVolumeGroupAssignments() {
		if (cPostProcessDataForSubsystem.get ("HOST_TO_VOLUMEGROUP_MAP") == null) {
			cPostProcessDataForSubsystem.put ("HOST_TO_VOLUMEGROUP_MAP",
					new HashMap<String, String>());
		}	
		return (Map<String, String>) cPostProcessDataForSubsystem.get("HOST_TO_VOLUMEGROUP_MAP");
	}

	public void setHostToVolumeGroupAssignments(
			Map<String, String> hostToVolumeGroupAssignments) {
		this.cPostProcessDataForSubsystem.put ("HOST_TO_VOLUMEGROUP_MAP",
				hostToVolumeGroupAssignments);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Set<String>> getVolumeGroupToVolumeAssignments() {
		if (cPostProcessDataForSubsystem.get ("VOLUMEGROUP_TO_VOLUMES_MAP") == null) {
			cPostProcessDataForSubsystem.put ("VOLUMEGROUP_TO_VOLUMES_MAP",
					new HashMap<String, Set<String>>());
		}	
		return (Map<String, Set<String>>) cPostProcessDataForSubsystem.get("VOLUMEGROUP_TO_VOLUMES_MAP");
	}

	@SuppressWarnings("unchecked")
	public Map<Integer, Set<String>> getVolumeHostUnassignments() {
		if (cPostProcessDataForSubsystem.get ("VOLUME_HOST_UNASSIGNMENTS") == null) {
			cPostProcessDataForSubsystem.put ("VOLUME_HOST_UNASSIGNMENTS",
					new HashMap<Integer, Set<String>>());
		}	
		return (Map<Integer, Set<String>>) cPostProcessDataForSubsystem.get("VOLUME_HOST_UNASSIGNMENTS");
	}

	public void setVolumeHostUnassignments(
			Map<Integer, Set<String>> volumeHostUnassignments) {
		this.cPostProcessDataForSubsystem.put ("VOLUME_HOST_UNASSIGNMENTS",
				volumeHostUnassignments);
	}

	@SuppressWarnings("unchecked")
	public Map<Integer, Map<String, StorageVolume>> getSubsystemToVolInfoMap() {
		if (cPostProcessDataForSubsystem.get ("SUBSYSTEM_TO_VOLINFO_MAP") == null) {
			cPostProcessDataForSubsystem.put ("SUBSYSTEM_TO_VOLINFO_MAP",
					new HashMap<Integer, Map<String, StorageVolume>>());
		}
		// Outer keys are subsystem IDs as Integer; inner maps go from volume name to
		// StorageVolume, as filled by cacheVolumeForSubsystem.
		return (Map<Integer, Map<String, StorageVolume>>) cPostProcessDataForSubsystem.get ("SUBSYSTEM_TO_VOLINFO_MAP");
	}

	/**
	 * Caches the storage volume under the given name for the given subsystem.
	 * 
	 * @param vol
	 * @param sv
	 * @param subsystemID
	 */
	public void cacheVolumeForSubsystem(String vol, StorageVolume sv,
			Integer subsystemID) {
		// Going through the getter guarantees the outer map exists before it is read.
		Map<Integer, Map<String, StorageVolume>> subsystemToVolInfoMap = getSubsystemToVolInfoMap();
		Map<String, StorageVolume> volMap = subsystemToVolInfoMap
				.get (subsystemID);
		if (volMap == null)
			volMap = new HashMap<String, StorageVolume>();
		// A second volume cached under the same name for the same subsystem replaces the first.
		volMap.put (vol, sv);
		subsystemToVolInfoMap.put (subsystemID, volMap);
	}

	@SuppressWarnings("unchecked")
	public Map<String, String> getPortToHostMap() {
		if (cPostProcessDataForSubsystem.get ("PORT_TO_HOST_MAP") == null) {
			cPostProcessDataForSubsystem.put ("PORT_TO_HOST_MAP",
					new HashMap<String, String>());
		}
		return (Map<String, String>) cPostProcessDataForSubsystem.get ("PORT_TO_HOST_MAP");
	}

	public void setPortToHostMap(Map<String, String> map) {
		this.cPostProcessDataForSubsystem.put ("PORT_TO_HOST_MAP", map);
	}

	public void setStorageSubsystemType(StorageSubsystemType pType) {
		cDeviceType = pType;
	}

	@SuppressWarnings("unchecked")
	protected int getVolumeAutoID(String subsystemID, String volumeName) {
		// Zero is returned whenever the volume cannot be found.
		int volumeID = 0;
		// The map is created with Integer keys, so the String ID is converted before the lookup.
		Map<Integer, Map<String, StorageVolume>> subsystemtToVolInfoMap = (Map<Integer, Map<String, StorageVolume>>) cPostProcessDataForSubsystem
				.get ("SUBSYSTEM_TO_VOLINFO_MAP");
		if (subsystemtToVolInfoMap == null) {
			return volumeID;
		}
		Map<String, StorageVolume> hm = subsystemtToVolInfoMap
				.get (Integer.valueOf(subsystemID));
		if (hm == null) {
			return volumeID;
		}

		StorageVolume sv = hm.get (volumeName);
		if (sv != null) {
			volumeID = sv.getSvid();
		}
		return volumeID;
	}
	
}
