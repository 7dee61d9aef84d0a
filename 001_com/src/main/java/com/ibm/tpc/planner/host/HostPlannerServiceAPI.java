package com.ibm.tpc.planner.host;

import java.util.HashMap;
import java.util.Map;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_HBA;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_Port2Host;
import com.ibm.tpc.planner.storage.InvalidParameterException;

/**
 * Host planning: assigns each host of the plan the storage ports it reaches its storage through.
 * Only the last policy counts (as in the storage advisors): with multipath a host gets that
 * policy's preferred number of paths, otherwise one; a redundant-path policy needs at least two.
 * Hosts are spread over the ports, the least used port first (ties in plan order). Between
 * StartHostPlan and StopHostPlan the port use carries over from one advise call to the next, so
 * hosts planned in several calls are spread as well.
 */
public class HostPlannerServiceAPI implements IHostPlannerServiceAPI
{
	/** Hosts assigned per storage port id in the current host plan; null outside one. */
	private Map<Integer, Integer> portUse = null;

	/**
	 * Calling this again drops the counts of the previous plan.
	 */
	public void StartHostPlan()
	{
		portUse = new HashMap<Integer, Integer>();
	}

	/**
	 * Afterwards, each adviseHostPlan call counts port use on its own.
	 */
	public void StopHostPlan()
	{
		portUse = null;
	}

	public PlannerData adviseHostPlan(PlannerData data, StoragePlannerInputs spi) throws TPCRemoteException,
			TPCServerException, DeviceCfgDataException, InvalidParameterException
	{
		Planner_Policy[] policies = data.getAllPolicies();
		if (policies == null || policies.length == 0)
			throw new InvalidParameterException(0, "The host plan has no planning policy");
		Planner_Policy policy = policies[policies.length - 1];
		int paths = policy.isMultiPath() ? policy.getPrefPaths() : 1;
		if (policy.isRedPath() && paths < 2)
			paths = 2;
		// Multipath with 0 preferred paths and no redundant-path rule leaves 0 paths and fails
		// here; multipath with 3 gives 3, and redundant-path without multipath gives 2.
		if (paths < 1)
			throw new InvalidParameterException(0, "The policy asks for " + paths + " paths per host");

		// storage ports: the ports of the plan on no host bus adapter
		java.util.List<Planner_Port> ports = new java.util.ArrayList<Planner_Port>();
		Planner_Port[] all = data.getAllPorts();
		for (int i = 0; all != null && i < all.length; i++)
		{
			Planner_HBA[] hbas = data.getAssociatedHBAs(all[i]);
			if (hbas == null || hbas.length == 0)
				ports.add(all[i]);
		}
		if (ports.size() < paths)
			throw new InvalidParameterException(0, "The plan has " + ports.size() + " storage ports, "
					+ paths + " paths per host are asked for");

		// Outside a host plan this is a fresh map, so the counts end with this call.
		Map<Integer, Integer> use = portUse != null ? portUse : new HashMap<Integer, Integer>();
		Planner_Host[] hosts = data.getAllHosts();
		for (int h = 0; hosts != null && h < hosts.length; h++)
		{
			// Example: two hosts, ports P1 to P3, two paths each. The first host gets P1 and P2,
			// the second gets P3 and then P1, the first of the tied ports.
			for (int p = 0; p < paths; p++)
			{
				Planner_Port best = null;
				int bestUse = Integer.MAX_VALUE;
				for (Planner_Port port : ports)
				{
					Integer u = use.get(port.getId());
					int n = u == null ? 0 : u.intValue();
					// Strict less-than keeps the earliest of equally used ports; ports the plan
					// already links to this host are skipped.
					if (n < bestUse && !isAssigned(data, port, hosts[h]))
					{
						best = port;
						bestUse = n;
					}
				}
				// Every storage port already serves this host, so it keeps fewer paths than asked
				// and no error is raised.
				if (best == null)
					break;
				use.put(best.getId(), bestUse + 1);
				data.add(new Planner_Port2Host(best, hosts[h]));
			}
		}
		// This is the plan passed in, changed in place.
		return data;
	}

	/**
	 * Matches hosts by identity, not by equality.
	 */
	private static boolean isAssigned(PlannerData data, Planner_Port port, Planner_Host host)
	{
		Planner_Host[] owners = data.getAssociatedHosts(port);
		for (int i = 0; owners != null && i < owners.length; i++)
			if (owners[i] == host)
				return true;
		return false;
	}
}
