/*
 * Holds the shared numeric and string codes used across the planner data classes. The change-kind
 * codes tag how an object takes part in a plan; PlannerDataTest, for example, passes ADD when
 * linking zones to zone sets. The policy-type codes, logger names and message bundle, error codes
 * and message identifiers are grouped separately below. The file has no state or behaviour beyond
 * these values.
 */
package com.ibm.tpc.planner.data;

/**
 * Static constants used to exchange information between
 * data varieties.
 * 
 *
 */
public class PlannerConstants 
{	
	/**
	 * Change-kind codes, numbered 0 through 5 with no gaps. They are passed as the third argument
	 * when a link object such as Planner_ZoneSet2Zone is built.
	 */
	public static final int CREATE = 0;
	public static final int DELETE = 1;
	public static final int ADD = 2;
	public static final int REMOVE = 3;
	public static final int CHANGE = 4;
	public static final int EXISTS = 5;
	
	/**
	 * Advisor Policy Types
	 */
	public static final int GUIDANCE_POLICY = 1;
	/**
	 * These start at 1, not 0, so their values overlap with DELETE and ADD above; the two sets can
	 * only be told apart by context.
	 */
	public static final int VALIDATION_POLICY = 2;
	
	/**
	 * For logging
	 */
	public static final String TRACE_NAME = "san.AdvPlannerTraceLogger";
	/**
	 * The two logger names are given next to the resource bundle that holds the planner message
	 * texts.
	 */
	public static final String MSG_NAME   = "san.AdvPlannerMsgLogger";
	public static final String MSG_FILE   = "com.ibm.tpc.planner.api.resources.PlannerManagerMsgs";

	/**
	 * LM Planner error constants.
	 */
	public static final int MULTIPATH_DRIVER_NOT_FOUND = 169;
	/**
	 * Error codes run consecutively from 169 to 173.
	 */
	public static final int MULTIPATH_DEVICE_NOT_FOUND = 170;
	public static final int MULTIPATH_POLICY_NOT_SUPPORTED = 171;
	public static final int MULTIPATH_DM_RR_SUPPORTED = 172;
	public static final int MULTIPATH_CMD_FAILED = 173;
	
	/** 
	 * LM Planner events
	 */
	public static String HOST_PLANNER_STARTED = "HWNLM0300I";
	/**
	 * Unlike the int codes above, these message identifiers are not declared final, so any
	 * assignment to them is seen by every class that reads them afterwards.
	 */
	public static String HOST_PLANNER_STOPPED = "HWNLM0301I";
	public static String HOST_MULTIPATH_FAIL = "HWNLM0302E";
	public static String HOST_FABRIC_FAIL = "HWNLM0303E";
	public static String HOST_PATH_FAIL = "HWNLM0304E";
	public static String HOST_REDUN_PATH_FAIL = "HWNLM0305E";
	public static String HOST_REDUN_FABRIC_FAIL = "HWNLM0306E";
	
	public static String MAX_NUM_ZONES_INFO = "HWNLM0500I";
	public static String MAX_NUM_ZONES_FAIL = "HWNLM0501E";
	public static String ZONE_PER_HOST_FAIL = "HWNLM0502E";
	public static String ZONE_PER_HBA_FAIL = "HWNLM0503E";
	public static String ZONE_PER_CLUSTER_FAIL = "HWNLM0504E";
	public static String ZONE_PER_CONTROLLER_FAIL = "HWNLM0505E";
	public static String ZONE_PER_CONTROLLER_TYPE_FAIL = "HWNLM0506E";
	public static String ZONE_PER_FABRIC_FAIL = "HWNLM0507E";
	public static String ZONE_SET_CREATE = "HWNLM0508I";
	public static String ZONE_CREATE = "HWNLM0509I";
	public static String ZONE_ADD_TO_ZONE_SET = "HWNLM0510I";
	public static String HOST_PORT_ADD_TO_ZONE = "HWNLM0511I";
	public static String SUBSYSTEM_PORT_ADD_TO_ZONE = "HWNLM0512I";
	public static String SECURITY_PLANNER_STARTED = "HWNLM0513I";
	public static String SECURITY_PLANNER_ENDED = "HWNLM0514I";
	
	public static String MAP_CONFIG_FAILED = "SRV085516L";
	public static String ADVISOR_ADVISE_FAILED = "SRV085517L";
	public static String ADVISOR_RETRIEVE_HOST_DATA_FAILED = "SRV085518L";
	public static String ADVISOR_RETRIEVE_VOLUME_DATA_FAILED = "SRV085519L";
	public static String ADVISOR_RETRIEVE_VOLUME_LIST_FAILED = "SRV085520L";
	public static String ADVISOR_CLOSE_FAILED = "SRV085521L";
	public static String ADVISOR_ACCEPT_ADVICE_FAILED = "SRV085522L";
}
