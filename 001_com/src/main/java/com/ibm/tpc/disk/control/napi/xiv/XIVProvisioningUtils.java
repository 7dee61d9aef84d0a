package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.ProvisioningUtils;
import com.ibm.tpc.infrastructure.database.DBConstants;

import java.util.ArrayList;

/**
 * Provisioning utilities for XIV: host groups and host types.
 *
 */
public class XIVProvisioningUtils extends ProvisioningUtils {
	
	/**
	 * Gets the Host grouping cluster for the passed host in the subsystem (target)
	 * host = host name
	 * subsystemId = ID of the target subsystem
	 * dbHelper = database instance of the DBHelper
	 */

	public String getHostGroup (String host, int subsystemId, DBHelper dbHelper) {
		// Returns whatever the DBHelper lookup gives for the host in the given subsystem.
		return dbHelper.getClusterForHost(host, subsystemId);
	}
	
	/**
	 * Gets the Hosts associated to this grouping cluster in the subsystem (target)
	 * hostGroup = host grouping id
	 * subsystemId = ID of the target subsystem 
	 * dbHelper = database instance of the DBHelper
	 */
	
	public ArrayList<String> getHostsInGroup (String hostGroup, int subsystemId, DBHelper dbHelper) {
		return dbHelper.getHostsInCluster(hostGroup, subsystemId);
	}
	public String getHostType (VolumeAssignmentOD volAssignOD){
		final  String HPUX_HOSTTYPE = "HPUX";
		final  String DEFAULT_HOSTTYPE = "default";

		String hostTypeStr = null;
		String hostType = volAssignOD.getHostType();
		// Only a host type that matches the configured HPUX constant, ignoring case, maps to
		// "HPUX"; null or any other value maps to "default".
		String hpHostType = DBConstants.getValueFromKey("HostType_Constants", "HPUX");
		if(hostType != null && hostType.equalsIgnoreCase(hpHostType)) {
			hostTypeStr = HPUX_HOSTTYPE;
		} else {
			hostTypeStr = DEFAULT_HOSTTYPE;
		}
		return hostTypeStr;	
	}

}
