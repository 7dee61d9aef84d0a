/*
 * Gives static access to the replication manager by forwarding every call to one shared
 * ReplicationManagerImpl, created lazily on the first call through getImpl. The static methods
 * keep no state of their own. Results and RMExceptions pass straight through from the
 * implementation, so callers see the same behavior as calling the instance directly.
 */
package com.ibm.tpc.rm.server;

import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;

import java.util.Collection;

/**
 * Static front of the replication manager: one ReplicationManagerImpl, made on first use, answers
 * every call.
 */
public class ReplicationManager {

	/**
	 * Stays null until the first call; only getImpl assigns it.
	 */
	private static ReplicationManagerImpl impl = null;

	/**
	 * Synchronized so concurrent first calls create just one instance; without it two threads
	 * could both see null and each build their own implementation.
	 */
	private static synchronized ReplicationManagerImpl getImpl() {
		if (impl == null) {
			impl = new ReplicationManagerImpl();
		}
		return impl;
	}

	public static boolean isReplicationManagerInstalled() {
		return getImpl().isReplicationManagerInstalled();
	}

	public static boolean checkRMConnection() throws RMException {
		return getImpl().checkRMConnection();
	}

	public static String[] getActiveRMSessionSubSystemIds(String[] subSystemKeys) throws RMException {
		return getImpl().getActiveRMSessionSubSystemIds(subSystemKeys);
	}

	public static RMSubSystemBean getRMEnabledSubSystemInfo(String subsystemKey) throws RMException {
		return getImpl().getRMEnabledSubSystemInfo(subsystemKey);
	}

	public static Collection getRMEnabledSubSystems() throws RMException {
		return getImpl().getRMEnabledSubSystems();
	}

	public static Collection<RMSubSystemBean> getRMEnabledSubSystemsWithVolumes(boolean virtual) throws RMException {
		return getImpl().getRMEnabledSubSystemsWithVolumes(virtual);
	}

	public static boolean isSubSystemSupportedForRM(String subsystemType) {
		return getImpl().isSubSystemSupportedForRM(subsystemType);
	}

	public static boolean isVolumeInSession(String volumeId) throws RMException {
		return getImpl().isVolumeInSession(volumeId);
	}

	public static com.ibm.tpc.common.api.TPCAsyncResult[] checkRMSessionForVolumes(com.ibm.tpc.disk.control.util.DeleteStorageVolumesParameter volParam)
			throws Exception {
		return getImpl().checkRMSessionForVolumes(volParam);
	}
}
