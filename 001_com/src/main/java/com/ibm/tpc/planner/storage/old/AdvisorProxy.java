/*
 * Lazily builds one shared storage planner service from the system properties. The method is
 * synchronized, so concurrent first calls build only one service, and a failed creation leaves it
 * null for the next call to retry.
 */
package com.ibm.tpc.planner.storage.old;

import com.ibm.tpc.perf.ServiceCreationException;
import com.ibm.tpc.planner.storage.IStoragePlannerServiceAPI;
import com.ibm.tpc.planner.storage.StoragePlannerServiceAPI;

/** The storage planner (volume advisor) service of this server, made once. */
public class AdvisorProxy {
	private static IStoragePlannerServiceAPI instance = null;

	public static synchronized IStoragePlannerServiceAPI getInstance() throws ServiceCreationException {
		if (instance == null)
			instance = new StoragePlannerServiceAPI(System.getProperties(), null, null);
		return instance;
	}
}
