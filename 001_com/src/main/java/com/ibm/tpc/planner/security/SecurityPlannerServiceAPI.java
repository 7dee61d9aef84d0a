package com.ibm.tpc.planner.security;

import com.ibm.tpc.planner.data.PlannerConstants;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.*;
import com.ibm.tpc.planner.storage.InvalidParameterException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The zoning (security) planner. For each fabric a data path runs through, the host port and the
 * subsystem ports it reaches are put in zones: by the guidance policy one zone per host
 * (GUIDANCE_ZONE_PER_HOST), per HBA (GUIDANCE_ZONE_PER_HBA), or else per host port. New zones go
 * in the fabric's zone set in the plan, or in a new one named by the arguments. The validation
 * policies are then checked and marked violated where the advice breaks them.
 */
public class SecurityPlannerServiceAPI implements ISecurityPlannerServiceAPI {

	/**
	 * Guidance policy IDs; no guidance policy, or any other ID, gives one zone per host port.
	 */
	public static final int GUIDANCE_ZONE_PER_HOST = 1;
	public static final int GUIDANCE_ZONE_PER_HBA = 2;

	/**
	 * Validation policy IDs that isViolated checks; a policy with any other ID is never marked
	 * violated.
	 */
	public static final int SAME_VENDOR_HBA = 51;
	public static final int SAME_CTRL_TYPE = 52;
	public static final int MAX_ZONE_MEMBERS = 53;
	public static final int MAX_ZONES_FABRIC = 54;

	public PlannerData adviseZoning(PlannerData plan) throws InvalidParameterException {
		Planner_AdviseZoningArgs args = plan.getAdviseZoningArgs();
		// Fails before any message or zone is added to the plan.
		if (args == null) {
			throw new InvalidParameterException(1, "No zoning arguments in the plan");
		}
		addMessage(plan, "I", PlannerConstants.SECURITY_PLANNER_STARTED, null);
		int guidance = args.getGuidancePolicy() == null ? 0 : args.getGuidancePolicy().getPolicyID();
		// With no prefix, zones are named zone_1, zone_2 and so on.
		String prefix = args.getZoneNamePrefix() == null ? "zone" : args.getZoneNamePrefix();

		// fabric -> group key -> ports of the zone, in the order the paths give them
		Map<String, Map<String, List<Planner_Port>>> zones = new LinkedHashMap<String, Map<String, List<Planner_Port>>>();
		Planner_DataPath[] paths = plan.getAllDataPaths();
		for (int i = 0; i < paths.length; i++) {
			Planner_Port hostPort = paths[i].getHostPort();
			// The key is the same on every fabric of the path, so a host on two fabrics gets one
			// zone in each.
			String group = groupOf(plan, hostPort, guidance);
			List fabrics = paths[i].getFabrics();
			for (int f = 0; fabrics != null && f < fabrics.size(); f++) {
				String fabric = (String) fabrics.get(f);
				// Linked maps keep fabrics and groups in first-seen order, which sets the zone
				// numbering.
				if (!zones.containsKey(fabric))
					zones.put(fabric, new LinkedHashMap<String, List<Planner_Port>>());
				List<Planner_Port> members = zones.get(fabric).get(group);
				if (members == null)
					zones.get(fabric).put(group, members = new ArrayList<Planner_Port>());
				// contains compares by identity, as Planner_Port defines no equals, so each port
				// object joins a zone once.
				if (!members.contains(hostPort))
					members.add(hostPort);
				if (!members.contains(paths[i].getSsPort()))
					members.add(paths[i].getSsPort());
			}
		}

		// Example: a lowest existing ID of -4 gives new IDs -5, -6 and on; with no ID below 0 they
		// start at -1.
		int nextId = lowestId(plan) - 1;
		// Numbering runs across all fabrics of this call: zone_1 and zone_2 on the first fabric,
		// zone_3 on the next.
		int zoneNo = 1;
		for (Map.Entry<String, Map<String, List<Planner_Port>>> fabric : zones.entrySet()) {
			Planner_ZoneSet zoneSet = zoneSetOf(plan, fabric.getKey());
			// An existing zone set keeps its action and only gets ADD links to the new zones.
			if (zoneSet == null) {
				zoneSet = new Planner_ZoneSet(nextId--);
				zoneSet.setName(args.getZoneSetName());
				zoneSet.setFabricWWN(fabric.getKey());
				zoneSet.setAction(PlannerConstants.CREATE);
				plan.add(zoneSet);
				addMessage(plan, "I", PlannerConstants.ZONE_SET_CREATE, new String[] { zoneSet.getName() });
			}
			for (List<Planner_Port> members : fabric.getValue().values()) {
				Planner_Zone zone = new Planner_Zone(nextId--);
				zone.setName(prefix + "_" + zoneNo++);
				plan.add(zone);
				plan.add(new Planner_ZoneSet2Zone(zone, zoneSet, PlannerConstants.ADD));
				for (Planner_Port port : members)
					plan.add(new Planner_Zone2Port(zone, port));
				addMessage(plan, "I", PlannerConstants.ZONE_CREATE, new String[] { zone.getName() });
			}
		}

		Planner_Policy[] validation = args.getValidationPolicies();
		for (int i = 0; validation != null && i < validation.length; i++)
			validation[i].setViolated(isViolated(plan, validation[i], zones));
		addMessage(plan, "I", PlannerConstants.SECURITY_PLANNER_ENDED, null);
		return plan;
	}

	private static void addMessage(PlannerData plan, String type, String messageId, String[] args) {
		Planner_Message message = new Planner_Message();
		message.setType(type);
		message.setMessageId(messageId);
		message.setArgList(args);
		plan.add(message);
	}

	/** The zone a host port goes in: its host's, its HBA's, or its own. */
	private static String groupOf(PlannerData plan, Planner_Port hostPort, int guidance) {
		if (guidance == GUIDANCE_ZONE_PER_HOST) {
			// the port's host directly, else the host of the port's HBA
			Planner_Host[] hosts = plan.getAssociatedHosts(hostPort);
			Planner_HBA[] hbas = plan.getAssociatedHBAs(hostPort);
			if (hosts.length == 0 && hbas.length > 0)
				hosts = plan.getAssociatedHosts(hbas[0]);
			if (hosts.length > 0)
				return "host " + hosts[0].getId();
		} else if (guidance == GUIDANCE_ZONE_PER_HBA) {
			Planner_HBA[] hbas = plan.getAssociatedHBAs(hostPort);
			if (hbas.length > 0)
				return "hba " + hbas[0].getId();
		}
		// The kind prefixes keep host 3, hba 3 and port 3 apart; a port with no host or HBA to
		// group by gets a zone of its own.
		return "port " + hostPort.getId();
	}

	private static boolean isViolated(PlannerData plan, Planner_Policy policy, Map<String, Map<String, List<Planner_Port>>> zones) {
		switch (policy.getPolicyID()) {
		// Looks at every host of the plan, zoned or not, and compares each HBA's vendor with the
		// first HBA's.
		case SAME_VENDOR_HBA: {
			Planner_Host[] hosts = plan.getAllHosts();
			for (int h = 0; h < hosts.length; h++) {
				Planner_HBA[] hbas = plan.getAssociatedHBAs(hosts[h]);
				for (int i = 1; i < hbas.length; i++)
					if (hbas[i].getVendorID() != hbas[0].getVendorID())
						return true;
			}
			return false;
		}
		// Ports with no subsystem add no type; a null type reads as "null", so it differs from any
		// type that is set.
		case SAME_CTRL_TYPE:
			for (Map<String, List<Planner_Port>> fabric : zones.values())
				for (List<Planner_Port> members : fabric.values()) {
					String type = null;
					for (Planner_Port port : members)
						for (Planner_Subsystem ss : plan.getAssociatedSubsystems(port)) {
							if (type == null)
								type = String.valueOf(ss.getType());
							else if (!type.equals(String.valueOf(ss.getType())))
								return true;
						}
				}
			return false;
		// Only zones advised in this call are checked, counting host and subsystem ports alike;
		// with a limit of 4, one host port and four subsystem ports violate it.
		case MAX_ZONE_MEMBERS:
			for (Map<String, List<Planner_Port>> fabric : zones.values())
				for (List<Planner_Port> members : fabric.values())
					if (members.size() > limit(policy))
						return true;
			return false;
		// Counts every zone of the fabric's zone set, existing and new.
		case MAX_ZONES_FABRIC:
			for (Map.Entry<String, Map<String, List<Planner_Port>>> fabric : zones.entrySet()) {
				Planner_ZoneSet zoneSet = zoneSetOf(plan, fabric.getKey());
				if (zoneSet != null && plan.getAssociatedZones(zoneSet).length > limit(policy))
					return true;
			}
			return false;
		default:
			return false;
		}
	}

	/** The policy's first parameter, the limit it sets. */
	private static int limit(Planner_Policy policy) {
		String[] p = policy.getParameters();
		// No parameter means no limit. The value is trimmed, so " 8 " gives 8, and non-numeric
		// text throws NumberFormatException.
		return p == null || p.length == 0 ? Integer.MAX_VALUE : Integer.parseInt(p[0].trim());
	}

	private static Planner_ZoneSet zoneSetOf(PlannerData plan, String fabric) {
		Planner_ZoneSet[] sets = plan.getAllZoneSets();
		// A zone set without a WWN never matches.
		for (int i = 0; i < sets.length; i++)
			if (fabric.equalsIgnoreCase(sets[i].getFabricWWN()))
				return sets[i];
		return null;
	}

	/** New zones and zone sets take negative IDs below any ID in the plan. */
	private static int lowestId(PlannerData plan) {
		// Starting at 0 keeps the result at or below 0, so positive IDs never matter.
		int lowest = 0;
		Planner_Zone[] z = plan.getAllZones();
		for (int i = 0; i < z.length; i++)
			lowest = Math.min(lowest, z[i].getId());
		Planner_ZoneSet[] s = plan.getAllZoneSets();
		for (int i = 0; i < s.length; i++)
			lowest = Math.min(lowest, s[i].getId());
		return lowest;
	}
}
