/*
 * Builds the input properties for an external process that assigns storage volumes to hosts on
 * DS8K subsystems over ESS NI, and prepares the data its post-process needs. getEPInfo validates
 * each operation and converts it into properties, and it records post-process data for each one.
 * The conversion hooks below add numbered device tasks such as create_host, create_volume_group,
 * assign_host_to_volume_group and add_to_volume_group. All of these tasks share one running
 * taskCount, so each task's keys carry their own index. The map cPostProcessDataForSubsystem is
 * filled here and then handed to ESSNIVolAssignmentPostProcess.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolAssignmentOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ESSNIVolAssignmentOp extends VolAssignmentOpStrategy {

	private static final short MAX_HOST_NAME_LENGTH = 32;
	private static final DiskManagerConstants.ControlOperation[] SUPPORTED_OPS = { DiskManagerConstants.ControlOperation.VOL_ASSIGN };
	private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.DS8K };
	/**
	 * Running index of device tasks in the current property map. Each hook increments it before
	 * writing keys, so the first task uses index 1. Its final value becomes task_total_count.
	 */
	private int taskCount = 0;

	@Override
	public List<DiskManagerConstants.ControlOperation> getSupportedOps() {
		return Arrays.asList(SUPPORTED_OPS);
	}

	@Override
	public List<StorageSubsystemType> getSupportedTypes() {
		return Arrays.asList(SUPPORTED_TYPES);
	}

	@Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData) {
		// opData is ignored. The post-process gets the same subsystem data map that
		// updatePostProcessData fills.
		return new ESSNIVolAssignmentPostProcess(cPostProcessDataForSubsystem);
	}

	/**
	 * The two keys are written again on every call, so they hold the subsystem id and volume name
	 * of the last operation processed. The volume cache gets one entry per call.
	 */
	private void updatePostProcessData(DiskManagerOperation dmo) {
		ESSNIVolAssignmentOD volAssignOD = (ESSNIVolAssignmentOD) dmo;
		int subsystemAutoID = volAssignOD.getStorageSubsystem().getSubsystemId();
		cPostProcessDataForSubsystem.put("ref_toplevelsystem_id", subsystemAutoID);
		String serialNumber = provisioningUtils.getVolumeName(volAssignOD);
		cPostProcessDataForSubsystem.put("ref_serial_num", serialNumber);
		cacheVolumeForSubsystem(serialNumber, volAssignOD.getStorageVolume(), subsystemAutoID);
	}
	
	@Override
	protected BasicExternalProcess getEPInfo(Token token, List<? extends DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException, MissingParameterException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEPInfo", new Object[]{token, pOpData});

		LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();

		ESSNIControlExternalProcess mReturn = null;
		try {

			// A cast failure is reported as an InvalidParameterException that carries the index of
			// the bad operation.
			for (int bInd = 0; bInd < pOpData.size(); bInd++) {

				ESSNIVolAssignmentOD bOD = null;
				try {
					bOD = (ESSNIVolAssignmentOD) pOpData.get(bInd);
				} catch (ClassCastException cce) {
					throw new InvalidParameterException(bInd,
							new TPCMessage("HWN020003E", new String[] { "instance type" }));
				}

				// Validation runs before conversion, so an invalid operation throws before it adds
				// any properties or post-process data.
				bOD.validatePreExecution(DiskManagerConstants.ControlOperation.VOL_ASSIGN);
				convertToEPProps(bOD, propsMap);
				// cache post process data
				updatePostProcessData(bOD);
			}
			// The connection, and at 88 the device name, come from the first operation only. An
			// empty list throws IndexOutOfBoundsException here, because the loop added nothing
			// before this line.
			NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
			// This is written after the loop, so it counts the tasks added by every operation.
			propsMap.put("task_total_count", Integer.toString(taskCount));

			mReturn = new ESSNIControlExternalProcess(token, mAPI, DiskManagerConstants.ControlOperation.VOL_ASSIGN);
			mReturn.setDeviceName(pOpData.get(0).getStorageSubsystem().getName());
			mReturn.addInputProperties(propsMap);

			mReturn.setPostProcessData(cPostProcessDataForSubsystem);

		} finally {
			// The exit trace shows null when an exception left mReturn unset.
			mLTH.exit(mReturn);
		}
		return mReturn;
	}

	@Override
	protected void addAdditionalProps(VolumeAssignmentOD volAssignOD, Set<String> postProcessHosts, String volume,
			LinkedHashMap<String, String> propsMap, DBHelper dbHelper) {
		// no additional props needed
	}

	@Override
	protected void convertToAssignHostEPProps(String volume, String volumeGroup, String volumeGroupType, String host,
			String hostType, String hostID, String hostGroup, ArrayList<String> wwpns, Integer lun,
			Set<String> subsystemPorts, String ssDisplayName, Map<String, String> propsMap, boolean isChangeHostTypeNeeded) {
		// An empty wwpns list throws IndexOutOfBoundsException when the first WWPN is read below.
		String essniVolumeGroupString = volumeGroup;
		// only the first wwpn is used for ESS NI
		String wwpn = wwpns.get(0);

		// With no volume group given, a create_volume_group task is added. The new group is
		// referred to as "-100" in the later tasks, and it is cached as "V-100".
		if (volumeGroup == null) {
			taskCount += 1;
			// create VG, referenced by the placeholder number "-100"
			essniVolumeGroupString = "-100";
			propsMap.put(ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount), "create_volume_group");
			propsMap.put(ExternalProcessUtil.buildKey("task_volume_group_type", taskCount), volumeGroupType);
			propsMap.put(ExternalProcessUtil.buildKey("task_subsystem_id", taskCount), ssDisplayName);

			// VG name is TPC_VG_<hostname>, cut to 32 characters
			String vgName = "TPC_VG";
			// Host "srv01" gives "TPC_VG_srv01". A 30-character host gives 37 characters, which
			// are cut to 32, so only the first 25 host characters are kept. A null host leaves
			// "TPC_VG".
			if (host != null) {
				vgName = "TPC_VG_" + host;
				if (vgName.length() > MAX_HOST_NAME_LENGTH) {
					vgName = vgName.substring(0, MAX_HOST_NAME_LENGTH);
				}
			}

			propsMap.put(ExternalProcessUtil.buildKey("task_volume_group_name", taskCount), vgName);

			propsMap.put(ExternalProcessUtil.buildKey("task_host_port_wwpn", taskCount), wwpn);
			propsMap.put(ExternalProcessUtil.buildKey("task_tpc_volume_id", taskCount), volume);

			// cache the placeholder volume group for this volume and wwpn
			addToVolumeGroupCaches(volume, wwpn, "V-100");
		} else {
			// strip the leading type character of the volume group id
			essniVolumeGroupString = volumeGroup.substring(1);
		}

		// The host port is assigned when the group was just created, or when its WWPN has no entry
		// yet in the host-to-volume-group assignments.
		if (volumeGroup == null || !getHostToVolumeGroupAssignments().containsKey(wwpn)) {
			// assign host port to volume group
			taskCount += 1;

			propsMap.put(ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount), "assign_host_to_volume_group");
			propsMap.put(ExternalProcessUtil.buildKey("task_subsystem_id", taskCount), ssDisplayName);
			propsMap.put(ExternalProcessUtil.buildKey("task_volume_group_number", taskCount), essniVolumeGroupString);
			propsMap.put(ExternalProcessUtil.buildKey("task_host_port_number", taskCount), hostID);

			propsMap.put(ExternalProcessUtil.buildKey("task_tpc_volume_id", taskCount), volume);
			propsMap.put(ExternalProcessUtil.buildKey("task_host_port_wwpn", taskCount), wwpn);
		}

		// This assumes that if a user is given a volume group they've already assigned it
		// otherwise we would need to query how many volume groups are assigned to a host

		// this also assumes that if they already have a volume group assigned
		// then that volume group has already had any hosts assigned to it
		if (essniVolumeGroupString != null) {
			// add volume to volume group
			taskCount += 1;
			propsMap.put(ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount), "add_to_volume_group");

			propsMap.put(ExternalProcessUtil.buildKey("task_subsystem_id", taskCount), ssDisplayName);
			propsMap.put(ExternalProcessUtil.buildKey("task_volume_group_number", taskCount), essniVolumeGroupString);
			propsMap.put(ExternalProcessUtil.buildKey("task_host_port_number", taskCount), hostID);

			// the volume itself
			// we have to extract the LSS and volNumber
			// we have to convert the volNumberHex to Dec
			String lssStrHex = volume.substring(0, 2);
			// For volume "1A2F" the LSS is "1A" and hex "2F" becomes volume number "47". A volume
			// shorter than four characters, or one without hex digits in positions 2 to 3, throws
			// here.
			String volNumHex = volume.substring(2, 4);
			String volNum = Integer.valueOf(volNumHex, 16).toString();

			propsMap.put(ExternalProcessUtil.buildKey("task_lss", taskCount), lssStrHex);
			propsMap.put(ExternalProcessUtil.buildKey("task_volume_number", taskCount), volNum);

			propsMap.put(ExternalProcessUtil.buildKey("task_tpc_volume_id", taskCount), volume);
			propsMap.put(ExternalProcessUtil.buildKey("task_host_port_wwpn", taskCount), wwpn);
		}

	}

	@Override
	protected void convertToCreateHostEPProps(String host, String hostType, String wwpn, String ssDisplayName,
			Map<String, String> propsMap) {
		// create host for the wwpn
		taskCount += 1;
		// The name is sanitised before it is stored. A null or empty host becomes "NOT_SET", and a
		// name longer than 32 characters keeps its first 32.
		propsMap.put(ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount), "create_host");
		propsMap.put(ExternalProcessUtil.buildKey("task_subsystem_id", taskCount), ssDisplayName);

		// must trim to 32 characters, and must not be null
		if (host == null || host.length() == 0) {
			host = "NOT_SET";
		} else if (host.length() > MAX_HOST_NAME_LENGTH) {
			host = host.substring(0, MAX_HOST_NAME_LENGTH);
		}
		propsMap.put(ExternalProcessUtil.buildKey("task_host_port_name", taskCount), host); // port_name
		// hostType is passed through unchanged as the port profile.
		propsMap.put(ExternalProcessUtil.buildKey("task_host_port_profile", taskCount), hostType); // port_profile
		propsMap.put(ExternalProcessUtil.buildKey("task_host_port_wwpn", taskCount), wwpn); // wwpn
	}

	@Override
	protected void initProvisioningUtils() {
		provisioningUtils = new ESSNIProvisioningUtils();
	}

	@Override
	protected String getSubsystemName(VolumeAssignmentOD volAssignOD) {
		// ESS NI needs the full name prefixed with "IBM."
		String subsystemName = volAssignOD.getStorageSubsystem().getName();
		// Subsystem "DS1" becomes "IBM.DS1".
		subsystemName = "IBM." + subsystemName;
		return subsystemName;
	}

	@Override
	protected String getVolumeGroupType(VolumeAssignmentOD volAssignOD) {
		// A VolumeAssignmentOD that is not an ESSNIVolAssignmentOD causes a ClassCastException.
		return ((ESSNIVolAssignmentOD) volAssignOD).getVolumeGroupType().toString();
	}

	@Override
	protected short getHostnameMaxLength() {
		// This gives the base class the same 32-character limit used above for volume group and
		// host names.
		return MAX_HOST_NAME_LENGTH;
	}
}
