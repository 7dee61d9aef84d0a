/*
 * Builds the property sets that drive an external provisioning or mini-probe process for one
 * storage subsystem reached through a NAPI connection. The constructor picks the handler class and
 * operation name, and fills baseProperties with the HMC addresses and user id. Each
 * addProvisioningProperty call then appends numbered task entries to subTaskProperties and
 * refreshes task_total_count. Numbering is shared through currentTaskNumber, so several operations
 * add up to one sequence that starts at 1. storeSubJobProperties writes the base set and then the
 * task set to the output stream.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeOperationOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.epm.impl.BasicJavaExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ESSNIControlExternalProcess extends BasicJavaExternalProcess {

	/**
	 * Host names longer than this are cut to MAX_HOST_LENGTH - 1 characters, so a 40-character
	 * name becomes its first 31 characters.
	 */
	private static final int MAX_HOST_LENGTH = 32;

	/**
	 * Source of the connection details read here: addresses, user id, password, CLI id and
	 * subsystem name.
	 */
	protected NAPI cAPI = null;

	/**
	 * Holds the per-task keys, each ending in its task number, as in DEVICE_TASK_3 or task_lss_3.
	 */
	protected Properties subTaskProperties = null;
	protected Properties baseProperties = null;

	public static final String SPECIFIED_VOLUMES = "SPECIFIED_VOLUMES";

	/**
	 * Last task number handed out; 0 means no task has been numbered yet, so task_total_count is
	 * not written.
	 */
	private int currentTaskNumber = 0;

	/**
	 * A null token skips job id population, so callers passing null must set job ids themselves.
	 * MINI_PROBE selects the mini-probe handler class; every other operation keeps the
	 * provisioning handler and takes its name from controlOpToString.
	 */
	public ESSNIControlExternalProcess(Token pToken, NAPI pAPI, DiskManagerConstants.ControlOperation pOp) {
		cAPI = pAPI;

		if (pToken != null) {
			populateJobIDs(pToken, pAPI);
		}

		setDecryptedPassword(pAPI.getPassword());

		String epClass = "com.ibm.tpc.ep.ds.EP_DS_CLI_Provisioning";

		if (pOp.equals(DiskManagerConstants.ControlOperation.MINI_PROBE)) {
			setOperation("mini_probe");
			epClass = "com.ibm.tpc.ep.ds.EP_DS_CLI_MiniProbe";
		}
		else {
			setOperation(controlOpToString.get(pOp));
		}

		setSJHdlrClassName(epClass);
		LAUNCH_BASE_NAME = "ep_ds_napi";

		baseProperties = new Properties();
		baseProperties.setProperty("DEVICE_HMC", getNAPIIP());

		String hmc2 = cAPI.getSecondaryIP();

		// Properties extends Hashtable, which rejects null values, so the secondary address is
		// only stored when one exists.
		if (hmc2 != null) {
			baseProperties.setProperty("DEVICE_HMC2", cAPI.getSecondaryIP());
		}

		baseProperties.setProperty("DEVICE_USERNAME", cAPI.getUserId());

		subTaskProperties = new Properties();
	}

	 public String getNAPIIP() {
		 String ip = cAPI.getNapiIP();

		 // fall back to the secondary HMC when no primary address is set
		 if (ip == null) {
			 ip = cAPI.getSecondaryIP();
		 }

		 return ip;
	 }
	 
	public Integer getCliId() {
		return this.cAPI.getCliId();
	}
	
	
	/**
	 * Prefixes the subsystem name with "IBM.", so a subsystem named ABC becomes IBM.ABC; the
	 * volume id built for volume creation strips these four characters again.
	 */
	protected String getESSNISubsystemName(DiskManagerOperation volOD) {
		String subsystemName = volOD.getStorageSubsystem().getName();
		subsystemName = "IBM." + subsystemName;
		return subsystemName;
	}

	/**
	 * Copies the caller's entries into the task set, replacing any task entry with the same key; a
	 * null map is ignored.
	 */
	public void addInputProperties(Map props) {
		if (props != null) {
			subTaskProperties.putAll(props);
		}
	}

	/**
	 * Each case sets the operation name and writes its entries under the next task number. Create,
	 * delete and pool-capacity changes use exactly one number. Assign and unassign may use
	 * several, so currentTaskNumber is replaced with the last number they used. volOp must be the
	 * subtype the case casts to, or a ClassCastException is thrown. Operations without a case add
	 * nothing.
	 */
	public void addProvisioningProperty(VolumeOperationOD volOp, DiskManagerConstants.ControlOperation pOp) {
		final String sMethodName = "addProvisioningProperty";
		LogTraceHelper mLTH = LogTraceHelper.entry(this, sMethodName, new Object [] { volOp, pOp });
		
		switch (pOp) {
		case VOL_CREATE:
			operation = "create_volume";
			// The pre-increment gives the first task number 1 and each later task the next free
			// number.
			addVolumeCreationProvisioningProps(++currentTaskNumber, (ESSNIVolModificationOD) volOp);
			break;
		case VOL_DELETE:
			operation = "delete_volume";
			addVolumeDeletionProvisioningProps(++currentTaskNumber, (ESSNIVolModificationOD) volOp);
			break;
		case VOL_ASSIGN:
			operation = "map_volume";
			currentTaskNumber = addVolumeAssignmentTasks(++currentTaskNumber, (ESSNIVolAssignmentOD) volOp);
			break;
		case VOL_UNASSIGN:
			operation = "unmap_volume";
			currentTaskNumber = addVolumeAssignmentTasks(++currentTaskNumber, (ESSNIVolAssignmentOD) volOp);
			break;
		case POOL_MODIFY_SIZE:
			operation = "increase_pool_vcap";
			setPoolVirtualCapacityProps(++currentTaskNumber, (ESSNIVolModificationOD) volOp);
			break;
		}

		// The total covers every task added by every call so far. Device name and id come from the
		// subsystem of the latest operation.
		if (currentTaskNumber != 0) {
			baseProperties.setProperty("task_total_count", Integer.toString(currentTaskNumber));
			setDeviceName(volOp.getStorageSubsystem().getName());
			setDeviceID(volOp.getStorageSubsystem().getSubsystemId());
		}
		
		mLTH.exit(null);
	}

	public void addProvisioningProperties(List<VolumeOperationOD> volOperationOD, DiskManagerConstants.ControlOperation pOp) {
		for (VolumeOperationOD volOp : volOperationOD) {
			addProvisioningProperty(volOp, pOp);
		}
	}

	/**
	 * Gives each task of each task set the consecutive number taskCount + count, and returns the
	 * last number used. For example, taskCount 3 with task sets of two tasks and one task numbers
	 * them 3, 4 and 5 and returns 5. With no tasks at all, taskCount comes back unchanged.
	 */
	private int addVolumeAssignmentTasks(int taskCount, ESSNIVolAssignmentOD volAssignOD) {

		ArrayList<ESSNIVolAssignmentOD.AssignTaskSet> taskSetList = volAssignOD.getTaskSetList();
		int count = 0;

		String subsystemName = getESSNISubsystemName(volAssignOD);
		
		for (ESSNIVolAssignmentOD.AssignTaskSet taskSet : taskSetList) {

			String volumeGroupID = taskSet.getVolGrpID();

			// A missing volume group id is sent as the value -100, the same value the host id
			// check below leaves unconverted.
			if (volumeGroupID == null) {
				volumeGroupID = "-100";
			}

			String hex = taskSet.getHostID();

			// A decimal host id string is rewritten in hex, so "26" becomes "1a"; null and "-100"
			// pass through unchanged.
			if (hex != null && !hex.equals("-100")) {
				hex = Integer.toHexString(Integer.valueOf(taskSet.getHostID()));
			}

			for (ESSNIVolAssignmentOD.ASSIGNMENT_TASKS task : taskSet.getTasks()) {

				switch (task) {
				case CREATE_VOLUME_GROUP:
					subTaskProperties.setProperty("DEVICE_TASK_" + (taskCount + count),
							"create_volume_group");

					subTaskProperties.setProperty("task_volume_group_type_" + (taskCount + count),
							volAssignOD.getVolumeGroupType().toString());
					subTaskProperties.setProperty("task_subsystem_id_" + (taskCount + count), subsystemName);
					subTaskProperties.setProperty("task_volume_group_name_" + (taskCount + count), "TPC_VG");

					break;

				case CREATE_HOST:
					subTaskProperties.setProperty("DEVICE_TASK_" + (taskCount + count), "create_host");
					subTaskProperties.setProperty("task_subsystem_id_" + (taskCount + count), subsystemName);
					String hostName = taskSet.getInitiatorPort().getName();

					if (hostName == null) {
						hostName = "NOT_SET";
					} else if (hostName.length() > MAX_HOST_LENGTH) {
						hostName = hostName.substring(0, MAX_HOST_LENGTH - 1);
					}

					subTaskProperties.setProperty("task_host_port_name_" + (taskCount + count), hostName);
					subTaskProperties.setProperty("task_host_port_profile_" + (taskCount + count), volAssignOD.getHostType());

					String desc = volAssignOD.getHostTypeDescription();

					if (desc != null) {
						subTaskProperties.setProperty("task_host_port_description_" + (taskCount + count),
								volAssignOD.getHostTypeDescription());
					}

					break;

				case ASSIGN_HOST_TO_VOLUME_GROUP:
					subTaskProperties.setProperty("DEVICE_TASK_" + (taskCount + count),
							"assign_host_to_volume_group");

					subTaskProperties.setProperty("task_subsystem_id_" + (taskCount + count), subsystemName);
					subTaskProperties.setProperty("task_volume_group_number_" + (taskCount + count),
							volumeGroupID);
					subTaskProperties.setProperty("task_host_port_number_" + (taskCount + count), hex);

					break;

				case ADD_TO_VOLUME_GROUP:
					subTaskProperties.setProperty("DEVICE_TASK_" + (taskCount + count), "add_to_volume_group");

					subTaskProperties.setProperty("task_subsystem_id_" + (taskCount + count), subsystemName);
					subTaskProperties.setProperty("task_volume_group_number_" + (taskCount + count),
							volumeGroupID);
					subTaskProperties.setProperty("task_host_port_number_" + (taskCount + count), hex);

					// The LSS is written as at least two lowercase hex digits (5 gives "05", 26
					// gives "1a"), while the volume number stays decimal.
					int lssNum = volAssignOD.getStorageVolume().getLss();
					String lssStr = Integer.toHexString(lssNum);

					if (lssStr.length() == 1) {
						lssStr = "0" + lssStr;
					}

					subTaskProperties.setProperty("task_lss_" + (taskCount + count), lssStr);

					String volNum = Short.toString(volAssignOD.getStorageVolume().getVolumeNumber());

					subTaskProperties.setProperty("task_volume_number_" + (taskCount + count), volNum);

					break;

				case REMOVE_FROM_VOLUME_GROUP:
					subTaskProperties.setProperty("DEVICE_TASK_" + (taskCount + count),
							"remove_from_volume_group");

					subTaskProperties.setProperty("task_subsystem_id_" + (taskCount + count), subsystemName);
					subTaskProperties.setProperty("task_volume_group_number_" + (taskCount + count),
							volumeGroupID);

					lssNum = volAssignOD.getStorageVolume().getLss();
					lssStr = Integer.toHexString(lssNum);

					if (lssStr.length() == 1) {
						lssStr = "0" + lssStr;
					}

					subTaskProperties.setProperty("task_lss_" + (taskCount + count), lssStr);

					volNum = Short.toString(volAssignOD.getStorageVolume().getVolumeNumber());

					subTaskProperties.setProperty("task_volume_number_" + (taskCount + count), volNum);

					break;
				}

				// Every task, whatever its kind, also carries the volume id and the WWPN of its
				// task set's initiator port.
				subTaskProperties.setProperty("task_tpc_volume_id_" + (taskCount + count), volAssignOD.getVolumeID());
				subTaskProperties.setProperty("task_host_port_wwpn_" + (taskCount + count), taskSet.getInitiatorPort().getWWPN());

				count++;
			}

		}

		// Subtracts one because taskCount was already the first number used, so three tasks
		// starting at 3 end at 5.
		if (count != 0) {
			taskCount += count - 1;
		}

		return taskCount;
	}

	/**
	 * Deletion is a single task holding the subsystem, LSS, decimal volume number and volume id.
	 */
	private void addVolumeDeletionProvisioningProps(int taskCount, ESSNIVolModificationOD volModOD) {

		String task = "delete_volume";

		subTaskProperties.setProperty("DEVICE_TASK_" + taskCount, task);

		String subsystemName = getESSNISubsystemName(volModOD);
	
		subTaskProperties.setProperty("task_subsystem_id_" + taskCount, subsystemName);
		subTaskProperties.setProperty("task_lss_" + taskCount, volModOD.getLSS());
		subTaskProperties.setProperty("task_volume_number_" + taskCount, Integer.toString(volModOD.getVolumeNumber()));
		subTaskProperties.setProperty("task_tpc_volume_id_" + taskCount, volModOD.getVolumeID());
	}

	private void addVolumeCreationProvisioningProps(int taskCount, ESSNIVolModificationOD volModOD) {

		String task = "create_volume";

		subTaskProperties.setProperty("DEVICE_TASK_" + taskCount, task);

		String subsystemName = getESSNISubsystemName(volModOD);
		
		// task_subsystem_id_#
		subTaskProperties.setProperty("task_subsystem_id_" + taskCount, subsystemName);
		// task_pool_#
		subTaskProperties.setProperty("task_pool_" + taskCount, volModOD.getPoolID());
		// task_number_#
		subTaskProperties.setProperty("task_number_" + taskCount, "1");
		// task_size_#
		subTaskProperties.setProperty("task_size_" + taskCount, Long.toString(volModOD.getSize()));
		// task_size_unit_#
		subTaskProperties.setProperty("task_size_unit_" + taskCount, "GB");
		// task_name_#
		subTaskProperties.setProperty("task_name_" + taskCount, volModOD.getName());
		// task_lss_#
		subTaskProperties.setProperty("task_lss_" + taskCount, volModOD.getLSS());
		// task_volume_number_#
		subTaskProperties.setProperty("task_volume_number_" + taskCount, Integer.toString(volModOD.getVolumeNumber()));
		// task_data_type_#
		subTaskProperties.setProperty("task_data_type_" + taskCount, volModOD.getVDT().toString());
		// task_volume_type_#
		subTaskProperties.setProperty("task_volume_type_" + taskCount, volModOD.getVT().toString());
		// task_storage_alloc_method_#
		subTaskProperties.setProperty("task_storage_alloc_method_" + taskCount, volModOD.getSAM().toString());
		// task_extent_alloc_method_#
		subTaskProperties.setProperty("task_extent_alloc_method_" + taskCount, volModOD.getEAM().toString());

		// Builds the new volume's name from the subsystem name: dots become dashes, then the first
		// dash turns back into a dot, and "-" plus the LSS follows. For example, IBM.ABC.DEF with
		// LSS "10" gives IBM.ABC-DEF-10.
		String volName = 
			subsystemName.replace('.', '-').replaceFirst("-", ".") + "-" + volModOD.getLSS();
		
		// The volume number is appended as at least two hex digits, so volume 5 turns
		// IBM.ABC-DEF-10 into IBM.ABC-DEF-1005.
		String volNumber = Integer.toHexString(volModOD.getVolumeNumber());
		
		if (volNumber.length() == 1) {
			volNumber = "0" + volNumber;
		}
		
		volName += volNumber;		
		
		// substring(4) drops the "IBM." prefix added by getESSNISubsystemName, so the key is
		// framed with the bare subsystem name.
		subTaskProperties.setProperty("task_tpc_volume_id_"
				+ taskCount, 
				ExternalKeyConverter.frameKeyStorageVolume(
						volName, (short)1, subsystemName.substring(4), (short)0));
	}

	/**
	 * Raising a pool's virtual capacity is a single task holding the subsystem, pool id and
	 * requested capacity.
	 */
	private void setPoolVirtualCapacityProps(int taskCount, ESSNIVolModificationOD volModOD) {

		String task = "increase_pool_vcap";

		subTaskProperties.setProperty("DEVICE_TASK_" + taskCount, task);

		String subsystemName = getESSNISubsystemName(volModOD);
		
		// task_subsystem_id_#
		subTaskProperties.setProperty("task_subsystem_id_" + taskCount, subsystemName);
		// task_pool_#
		subTaskProperties.setProperty("task_pool_" + taskCount, volModOD.getPoolID());
		// task_pool_virtual_capacity_#
		subTaskProperties.setProperty("task_pool_virtual_capacity_" + taskCount, Long.toString(volModOD.getRequestedPoolVirtualCapacity()));
		
	}

	/**
	 * Both sets go to the same stream, base parameters first, each under its own comment header;
	 * the task set is skipped when it is null.
	 */
	@Override
	protected void storeSubJobProperties(OutputStream outStream) throws IOException {
		baseProperties.store(outStream, "Base parameters");

		if (subTaskProperties != null)
			subTaskProperties.store(outStream, "Task params");
	}

}
