/*
 * Supplies the English text for the planner's log and status messages through the standard
 * ListResourceBundle mechanism. Every key constant holds a string equal to its own identifier, and
 * CONTENTS pairs that key with text that begins with the same identifier, so a looked-up message
 * always shows its id. ResourceBundle calls getContents to build its key table and then answers
 * getString for a key from that table. Numbered placeholders such as {0} mark arguments that a
 * caller supplies, in order, when it formats the text.
 */
package com.ibm.tpc.planner.api.resources;

import java.util.ListResourceBundle;

/**
 * Holds no instance state; all lookup data lives in the static CONTENTS table.
 * ResourceBundle.getBundle creates bundles through a public no-argument constructor, and the
 * implicit default constructor serves. Under the standard lookup, classes with this name plus a
 * locale suffix would be chosen for other locales, with this class as the fallback.
 */
public class PlannerManagerMsgs extends ListResourceBundle {

	/**
	 * Kept as a public constant but not entered in CONTENTS, so no key lookup on this bundle ever
	 * returns it.
	 */
	public static final String COPYRIGHT = "Example Corp Confidential " + "(C) Copyright Example Corp. 2005. "
			+ "5608-VC4 Example Corp Storage Productivity Center " + "All Rights Reserved Licensed Material - Property of "
			+ "Example Corp The source code for this program is not published "
			+ "or otherwise divested of its trade secrets, irrespective "
			+ "of what has been deposited with the U. S. Copyright Office.";

	/**
	 * Spells out this class's exact package and simple name, so it can be passed to
	 * ResourceBundle.getBundle as the base name; moving or renaming the class without updating it
	 * would make such a lookup throw MissingResourceException.
	 */
	public static final String CLASS_NAME = "com.ibm.tpc.planner.api.resources.PlannerManagerMsgs";

	/**
	 * Each key's value is the same text as its identifier, and CONTENTS uses the constant both as
	 * the lookup key and as the message prefix, so changing a value changes both the key and the
	 * printed id. The final letter fits the wording, for example 0004W reports warnings and 0005E
	 * reports errors. HWNLM0001I takes two arguments, a schedule as {0} and free text as {1}.
	 */
	public static final String HWNLM0001I = "HWNLM0001I";
	public static final String HWNLM0002E = "HWNLM0002E";
	public static final String HWNLM0003I = "HWNLM0003I";
	public static final String HWNLM0004W = "HWNLM0004W";
	public static final String HWNLM0005E = "HWNLM0005E";
	public static final String HWNLM0006I = "HWNLM0006I";
	public static final String HWNLM0007I = "HWNLM0007I";
	public static final String HWNLM0008I = "HWNLM0008I";
	public static final String HWNLM0009I = "HWNLM0009I";
	public static final String HWNLM0010I = "HWNLM0010I";
	public static final String HWNLM0011I = "HWNLM0011I";
	public static final String HWNLM0012E = "HWNLM0012E";
	public static final String HWNLM0013I = "HWNLM0013I";
	public static final String HWNLM0014I = "HWNLM0014I";
	public static final String HWNLM0015E = "HWNLM0015E";
	public static final String HWNLM0016I = "HWNLM0016I";
	/**
	 * HWNLM0017W and HWNLM0018W both take a host as {0} and a status or failure value as {1}.
	 */
	public static final String HWNLM0017W = "HWNLM0017W";
	public static final String HWNLM0018W = "HWNLM0018W";
	/**
	 * HWNLM0019I and HWNLM0020I report the start and commit of a fabric transaction with only the
	 * fabric as {0}; their failure counterparts 0021E and 0027E add a return code as {1}.
	 */
	public static final String HWNLM0019I = "HWNLM0019I";
	public static final String HWNLM0020I = "HWNLM0020I";
	public static final String HWNLM0021E = "HWNLM0021E";
	public static final String HWNLM0022E = "HWNLM0022E";
	/**
	 * From 0022E to 0026E the return code is always the last placeholder, {2} after two names or
	 * {3} after three, so 0024E and 0025E need four arguments.
	 */
	public static final String HWNLM0023E = "HWNLM0023E";
	public static final String HWNLM0024E = "HWNLM0024E";
	public static final String HWNLM0025E = "HWNLM0025E";
	public static final String HWNLM0026E = "HWNLM0026E";
	public static final String HWNLM0027E = "HWNLM0027E";
	/**
	 * HWNLM0028I and HWNLM0029I mark the start and end of new volume discovery and each take only
	 * the host as {0}.
	 */
	public static final String HWNLM0028I = "HWNLM0028I";
	public static final String HWNLM0029I = "HWNLM0029I";
	/**
	 * Takes a volume as {0} and a list of host ports as {1}; the text tells the reader that no
	 * assignment is made for paths that already exist.
	 */
	public static final String HWNLM0030I = "HWNLM0030I";
	/**
	 * Has no placeholders, so it needs no arguments when formatted.
	 */
	public static final String HWNLM0031W = "HWNLM0031W";
	/**
	 * Keys 0100 to 0110 sit under the storage volume planner comment in CONTENTS; 0100E and 0101E
	 * take no arguments and report that no subsystems or controllers were given.
	 */
	public static final String HWNLM0100E = "HWNLM0100E";
	public static final String HWNLM0101E = "HWNLM0101E";
	public static final String HWNLM0102E = "HWNLM0102E";
	public static final String HWNLM0103E = "HWNLM0103E";
	/**
	 * HWNLM0104I to HWNLM0107I each take a single name as {0}: a subsystem, pool, virtualized
	 * controller or managed disk group that the user excluded.
	 */
	public static final String HWNLM0104I = "HWNLM0104I";
	public static final String HWNLM0105I = "HWNLM0105I";
	public static final String HWNLM0106I = "HWNLM0106I";
	public static final String HWNLM0107I = "HWNLM0107I";
	/**
	 * HWNLM0108I and HWNLM0109I take a virtual disk as {0} and its controller as {1}; 0110I takes
	 * a volume and its subsystem in the same order.
	 */
	public static final String HWNLM0108I = "HWNLM0108I";
	public static final String HWNLM0109I = "HWNLM0109I";
	public static final String HWNLM0110I = "HWNLM0110I";
	/**
	 * Path planner keys run from 0300 to 0312. HWNLM0300I takes four arguments in this order:
	 * multipath policy, redundant fabric policy, multipath mode and number of paths.
	 */
	public static final String HWNLM0300I = "HWNLM0300I";
	public static final String HWNLM0301I = "HWNLM0301I";
	public static final String HWNLM0302E = "HWNLM0302E";
	public static final String HWNLM0303E = "HWNLM0303E";
	/**
	 * Takes four arguments: the two endpoints as {0} and {1}, the possible path count as {2} and
	 * the required count as {3}.
	 */
	public static final String HWNLM0304E = "HWNLM0304E";
	public static final String HWNLM0305E = "HWNLM0305E";
	public static final String HWNLM0306E = "HWNLM0306E";
	/**
	 * Of 0307W to 0311W, only 0307W and 0309W take an argument, the host as {0}; 0308W, 0310W and
	 * 0311W have no placeholders.
	 */
	public static final String HWNLM0307W = "HWNLM0307W";
	public static final String HWNLM0308W = "HWNLM0308W";
	public static final String HWNLM0309W = "HWNLM0309W";
	public static final String HWNLM0310W = "HWNLM0310W";
	public static final String HWNLM0311W = "HWNLM0311W";
	/**
	 * Has no arguments, and its text points the reader to the agent log, so it suits being logged
	 * after one of the failure messages above it.
	 */
	public static final String HWNLM0312I = "HWNLM0312I";
	/**
	 * Zone planner keys start here. HWNLM0500I takes the user's maximum zone count as {0} and the
	 * current count as {1}.
	 */
	public static final String HWNLM0500I = "HWNLM0500I";
	/**
	 * HWNLM0501E to HWNLM0507E take no arguments; each one names a single zoning policy that was
	 * violated.
	 */
	public static final String HWNLM0501E = "HWNLM0501E";
	public static final String HWNLM0502E = "HWNLM0502E";
	public static final String HWNLM0503E = "HWNLM0503E";
	public static final String HWNLM0504E = "HWNLM0504E";
	public static final String HWNLM0505E = "HWNLM0505E";
	public static final String HWNLM0506E = "HWNLM0506E";
	public static final String HWNLM0507E = "HWNLM0507E";
	/**
	 * HWNLM0508I to HWNLM0512I record single zoning actions. 0508I and 0509I take one name; 0510I
	 * to 0512I take the item added as {0} and the zone or zone set it joined as {1}.
	 */
	public static final String HWNLM0508I = "HWNLM0508I";
	public static final String HWNLM0509I = "HWNLM0509I";
	public static final String HWNLM0510I = "HWNLM0510I";
	public static final String HWNLM0511I = "HWNLM0511I";
	public static final String HWNLM0512I = "HWNLM0512I";
	/**
	 * HWNLM0513I takes four arguments in this order: guidance policy, validation policies, fabric
	 * WWN and the active zone set value. HWNLM0514I takes none.
	 */
	public static final String HWNLM0513I = "HWNLM0513I";
	public static final String HWNLM0514I = "HWNLM0514I";
	/**
	 * From 0515 on, CONTENTS files the keys under the storage volume planner comment again.
	 * HWNLM0515I takes a subsystem ID as {0} and HWNLM0516I takes no arguments.
	 */
	public static final String HWNLM0515I = "HWNLM0515I";
	public static final String HWNLM0516I = "HWNLM0516I";
	public static final String HWNLM0517I = "HWNLM0517I";
	/**
	 * HWNLM0518I to HWNLM0527I each take a pool as {0} and its subsystem as {1}, and each gives
	 * one reason why that pool was filtered out.
	 */
	public static final String HWNLM0518I = "HWNLM0518I";
	public static final String HWNLM0519I = "HWNLM0519I";
	public static final String HWNLM0520I = "HWNLM0520I";
	public static final String HWNLM0521I = "HWNLM0521I";
	public static final String HWNLM0522I = "HWNLM0522I";
	public static final String HWNLM0523I = "HWNLM0523I";
	public static final String HWNLM0524I = "HWNLM0524I";
	public static final String HWNLM0525I = "HWNLM0525I";
	public static final String HWNLM0526I = "HWNLM0526I";
	public static final String HWNLM0527I = "HWNLM0527I";
	/**
	 * Uses the same candidate wording as 0108I to 0110I, with a volume as {0} and its subsystem as
	 * {1}.
	 */
	public static final String HWNLM0528I = "HWNLM0528I";
	public static final String HWNLM0529I = "HWNLM0529I";
	public static final String HWNLM0530I = "HWNLM0530I";
	public static final String HWNLM0531I = "HWNLM0531I";
	public static final String HWNLM0532I = "HWNLM0532I";
	/**
	 * HWNLM0531I and HWNLM0532I take only a subsystem, while HWNLM0533I takes a pool and a
	 * subsystem.
	 */
	public static final String HWNLM0533I = "HWNLM0533I";
	/**
	 * HWNLM0534I and HWNLM0535I mark the start and end of the capacity planning advice task and
	 * take no arguments.
	 */
	public static final String HWNLM0534I = "HWNLM0534I";
	public static final String HWNLM0535I = "HWNLM0535I";
	public static final String HWNLM0536I = "HWNLM0536I";
	public static final String HWNLM0537I = "HWNLM0537I";
	public static final String HWNLM0538I = "HWNLM0538I";
	/**
	 * HWNLM0538I to HWNLM0540I reject an IO group, given as {0}, of a subsystem, given as {1}. The
	 * 2048 vdisk figure in 0539I is literal text and is not filled from an argument.
	 */
	public static final String HWNLM0539I = "HWNLM0539I";
	public static final String HWNLM0540I = "HWNLM0540I";
	public static final String HWNLM0541I = "HWNLM0541I";
	/**
	 * HWNLM0541I to HWNLM0544I reject a volume, given as {0}, of a subsystem, given as {1}, naming
	 * the filter it failed: subsystem, pool, IO group or size.
	 */
	public static final String HWNLM0542I = "HWNLM0542I";
	public static final String HWNLM0543I = "HWNLM0543I";
	public static final String HWNLM0544I = "HWNLM0544I";
	public static final String HWNLM0545I = "HWNLM0545I";
	/**
	 * HWNLM0545I to HWNLM0549I take only the subsystem as {0}; the version floor and profile rules
	 * they mention are fixed in the text.
	 */
	public static final String HWNLM0546I = "HWNLM0546I";
	public static final String HWNLM0547I = "HWNLM0547I";
	public static final String HWNLM0548I = "HWNLM0548I";
	public static final String HWNLM0549I = "HWNLM0549I";
	public static final String HWNLM0550I = "HWNLM0550I";
	public static final String HWNLM0551I = "HWNLM0551I";
	public static final String HWNLM0552I = "HWNLM0552I";
	/**
	 * HWNLM0553I and HWNLM0554I take the requested size in MB as {0}, the limit in MB as {1} and
	 * the pool as {2}.
	 */
	public static final String HWNLM0553I = "HWNLM0553I";
	public static final String HWNLM0554I = "HWNLM0554I";
	public static final String HWNLM0555I = "HWNLM0555I";
	/**
	 * Replication keys from here on have three digits after the prefix instead of four. A lookup
	 * must use this exact spelling, so a four-digit form such as HWNLM0801I would not match any
	 * entry.
	 */
	public static final String HWNLM801I = "HWNLM801I";
	public static final String HWNLM802E = "HWNLM802E";
	public static final String HWNLM803I = "HWNLM803I";
	public static final String HWNLM804E = "HWNLM804E";
	public static final String HWNLM805I = "HWNLM805I";
	public static final String HWNLM806E = "HWNLM806E";
	public static final String HWNLM807I = "HWNLM807I";
	public static final String HWNLM808E = "HWNLM808E";
	public static final String HWNLM809E = "HWNLM809E";
	public static final String HWNLM810I = "HWNLM810I";
	public static final String HWNLM811E = "HWNLM811E";
	public static final String HWNLM812E = "HWNLM812E";
	public static final String HWNLM813I = "HWNLM813I";
	public static final String HWNLM814W = "HWNLM814W";
	/**
	 * Takes the subsystem as {0}; HWNLM0816I after it has no placeholders.
	 */
	public static final String HWNLM815W = "HWNLM815W";
	public static final String HWNLM816I = "HWNLM816I";
	public static final String HWNLM817W = "HWNLM817W";
	public static final String HWNLM818W = "HWNLM818W";
	public static final String HWNLM819I = "HWNLM819I";
	/**
	 * Has no placeholders; its text is built from three joined literals.
	 */
	public static final String HWNLM820I = "HWNLM820I";

	/**
	 * Each inner array is a key and text pair, and the text always starts with the key. Pairs from
	 * 0001 to 0555 add an empty string that does not change the result, while the replication
	 * pairs concatenate the key directly. Formatting the 0006I text with java.text.MessageFormat
	 * and the arguments ZS1 and F1 would give "HWNLM0006I Zone set ZS1 created on fabric F1." The
	 * order of pairs and the comments between them do not affect lookup. ListResourceBundle throws
	 * NullPointerException for a null key or value, so every constant used here must stay
	 * non-null.
	 */
	static final private Object[][] CONTENTS = { { HWNLM0001I, HWNLM0001I + ""
			+ " An integrated SAN Planner job started with schedule {0}. {1} " }, { HWNLM0002E, HWNLM0002E + ""
			+ " The integrated SAN Planner job completed with errors. Message from exception: {0}." }, { HWNLM0003I, HWNLM0003I + ""
			+ " The integrated SAN Planner job completed." }, { HWNLM0004W, HWNLM0004W + ""
			+ " The integrated SAN Planner job completed with warnings." }, { HWNLM0005E, HWNLM0005E + ""
			+ " The integrated SAN Planner job completed with errors." }, { HWNLM0006I, HWNLM0006I + ""
			+ " Zone set {0} created on fabric {1}." }, { HWNLM0007I, HWNLM0007I + ""
			+ " Zone {0} created on fabric {1}." }, { HWNLM0008I, HWNLM0008I + ""
			+ " Zone {0} added to zone set {1} on fabric {2}." }, { HWNLM0009I, HWNLM0009I
			+ "" + " A list of ports added to zone {0} for zone set {1} on fabric {2}." }, {
			HWNLM0010I, HWNLM0010I + "" + " Activated zone set {0} on fabric {1}." }, { HWNLM0011I,
			HWNLM0011I + "" + " Started to create storage volumes." }, { HWNLM0012E, HWNLM0012E + ""
			+ " The creation of storage volumes completed with errors." }, { HWNLM0013I, HWNLM0013I + ""
			+ " Completed creating storage volumes." }, { HWNLM0014I, HWNLM0014I + ""
			+ " Started to assign storage volumes to WWPNs." }, { HWNLM0015E, HWNLM0015E
			+ "" + " The assignment of storage volumes to WWPNs completed with errors." }, { HWNLM0016I,
			HWNLM0016I
			+ ""
			+ " Completed assigning storage volumes to WWPNs."
			},
			{ HWNLM0017W, HWNLM0017W + ""
					+ " The command to discover new volumes on host {0} failed with status {1}." }, { HWNLM0018W, HWNLM0018W
					+ "" + " Unable to set the multipath policy on host {0} due to host failure {1}." }, { HWNLM0019I,
					HWNLM0019I + "" + " Completed startTransaction command on fabric {0}." }, { HWNLM0020I,
					HWNLM0020I + "" + " Completed commitTransaction command on fabric {0}." }, { HWNLM0021E,
					HWNLM0021E + "" + " The startTransaction command on fabric {0} failed with return code {1}." }, { HWNLM0022E,
					HWNLM0022E + "" + " Creation for Zone set {0} on fabric {1} failed with return code {2}." }, { HWNLM0023E,
					HWNLM0023E + "" + " Creation for Zone {0} created on fabric {1} failed with return code {2}." }, { HWNLM0024E,
					HWNLM0024E + "" + " Adding Zone {0} to zone set {1} on fabric {2} failed with return code {3}." }, { HWNLM0025E,
							HWNLM0025E + "" + " Adding ports to zone {0} for zone set {1} on fabric {2} failed with return code {3}." }, { HWNLM0026E,
							HWNLM0026E + "" + " Activated zone set {0} on fabric {1} failed with return code {2}." },
			{ HWNLM0027E, HWNLM0027E + ""
					+ " The commitTransaction command on fabric {0} failed with return code {1}." }, { HWNLM0028I, HWNLM0028I
					+ "" + " Starting new volume discovery on host {0}." }, { HWNLM0029I, HWNLM0029I + ""
					+ " Completed new volume discovery on host {0}." }, { HWNLM0030I, HWNLM0030I + ""
					+ " Assignment(s) between Volume {0} and Host Port(s) {1} already exist, no assignment actions will happen for these paths." }, { HWNLM0031W,
					HWNLM0031W + "" + " Since multiple Storage Resource Groups were provided as input to the plan, the newly created volumes will not be added to any Storage Resource Groups." },
			// Storage volume planner messages

			{ HWNLM0100E, HWNLM0100E + "" + " No Storage Subsystem(s) passed to Storage Planner." }, { HWNLM0101E,
					HWNLM0101E + "" + " No Storage Virtualized Controller(s) passed to Storage Planner." }, { HWNLM0102E, HWNLM0102E + ""
					+ " Virtual disk(s) were selected in a plan for volumes." }, { HWNLM0103E, HWNLM0103E + ""
					+ " Volume(s) were selected in a plan for virtual disks." }, { HWNLM0104I, HWNLM0104I + ""
					+ " Not considering subsystem {0} for new storage because the user indicated so." }, { HWNLM0105I, HWNLM0105I + ""
					+ " Not considering storage pool {0} for new storage because the user indicated so." }, { HWNLM0106I, HWNLM0106I + ""
					+ " Not considering storage virtualized controller {0} for new storage because the user indicated so." }, { HWNLM0107I, HWNLM0107I
					+ "" + " Not considering managed disk group {0} for new storage because the user indicated so." }, { HWNLM0108I, HWNLM0108I + ""
					+ " Considering virtual disk: {0} of storage virtualized controller: {1} as candidate since it is of the right size, is unassigned and not in a known replication relationship (or these requirements were over-ridden by user)." }, { HWNLM0109I,
					HWNLM0109I + "" + " Considering user selected virtual disk: {0} of storage virtualized controller: {1} as candidate since it is of the right size, is unassigned and not in a known replication relationship (or these requirements were over-ridden by user)." },
			{ HWNLM0110I, HWNLM0110I + ""
					+ " Considering user selected volume: {0} of subsystem: {1} as candidate since it is of the right size, is unassigned and not in a known replication relationship (or these requirements were over-ridden by user)." },
			// Path planner messages
			{ HWNLM0300I, HWNLM0300I + ""
					+ " A Path Planner job started with multipath policy ({0}), redundant fabric policy ({1}), multipath mode ({2}), and ({3}) number of paths." }, { HWNLM0301I,
					HWNLM0301I + "" + " The Path Planner job completed." }, { HWNLM0302E, HWNLM0302E + ""
					+ " Multiple paths are not supported on host {0} as it has only one port." }, { HWNLM0303E, HWNLM0303E + ""
					+ " No common fabrics between {0} and {1}" }, { HWNLM0304E, HWNLM0304E + ""
					+ " There is an insufficient number of possible paths between {0} and {1}. The number of possible paths {2} are less than the required number of paths {3}." }, { HWNLM0305E,
					HWNLM0305E + "" + " Cannot create redundant paths using the specified {0} number of paths." }, { HWNLM0306E, HWNLM0306E + ""
					+ " There are less than two fabrics in common between host {0} and storage subsystem {1}." }, { HWNLM0307W, HWNLM0307W + ""
					+ " No supported multipath driver was found on host {0}." }, { HWNLM0308W, HWNLM0308W + ""
					+ " No corresponding multipath device was found in case of one or more volume id." }, { HWNLM0309W, HWNLM0309W + ""
					+ " Multipath policy configuration is not supported for multipath driver on host {0}." }, { HWNLM0310W, HWNLM0310W + ""
					+ " For Multipath DM driver only Round Robin policy is available." }, { HWNLM0311W, HWNLM0311W + ""
					+ " The command for setting the multipath policy has failed to execute." }, { HWNLM0312I, HWNLM0312I + ""
					+ " Please check the agent log file for more details." },
			// Zone planner messages
			{ HWNLM0500I, HWNLM0500I + ""
					+ " The user specified maximum number of zones is {0} however the current number of zones is {1}." }, { HWNLM0501E,
					HWNLM0501E + "" + " The maximum number of zones in a fabric policy was violated." }, { HWNLM0502E, HWNLM0502E + ""
					+ " The zone per host policy was violated." }, { HWNLM0503E, HWNLM0503E + ""
					+ " The zone per HBA policy was violated." }, { HWNLM0504E, HWNLM0504E + ""
					+ " The zone per cluster policy was violated." }, { HWNLM0505E, HWNLM0505E + ""
					+ " The zone per controller policy was violated." }, { HWNLM0506E, HWNLM0506E + ""
					+ " The zone per controller type policy was violated." }, { HWNLM0507E, HWNLM0507E + ""
					+ " The zone per fabric policy was violated." }, { HWNLM0508I, HWNLM0508I + ""
					+ " Zone Set {0} was created." }, { HWNLM0509I, HWNLM0509I + "" + " Zone {0} was created." }, { HWNLM0510I,
					HWNLM0510I + "" + " Zone {0} was added to Zone Set {1}." }, { HWNLM0511I, HWNLM0511I + ""
					+ " Host port {0} was added to Zone {1}." }, { HWNLM0512I, HWNLM0512I + ""
					+ " Subsystem port {0} was added to Zone {1}." }, { HWNLM0513I, HWNLM0513I + ""
					+ " Security Planner started with guidance Policy ({0}), validation policies ({1}), fabric WWN ({2}), and using active zone set ({3})." }, { HWNLM0514I,
					HWNLM0514I + "" + " The Zone Planner completed." },
			// Storage volume planner messages
			{ HWNLM0515I, HWNLM0515I + ""
					+ " Not considering Subsystem with ID: {0} since Planner could not obtain its information from database (it could be undetectable)." },
			{ HWNLM0516I, HWNLM0516I + "" + " Could not find any subsystem with the given input. The subsystem(s) may be undetectable." }, { HWNLM0517I,
					HWNLM0517I + "" + " Invalid candidate subsystem {0} for performance data for SAN Planner." }, { HWNLM0518I, HWNLM0518I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} since it does not have enough allocatable space." }, { HWNLM0519I, HWNLM0519I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} since it is not online." }, { HWNLM0520I, HWNLM0520I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because it is not Fixed Block pool." }, { HWNLM0521I, HWNLM0521I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because it is Solid State Disk pool." }, { HWNLM0522I, HWNLM0522I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because it is not a Solid State Disk pool." }, { HWNLM0523I, HWNLM0523I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because its Encryption Group is not matching with the input." }, { HWNLM0524I, HWNLM0524I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because it is not thin-provisioning enabled." }, { HWNLM0525I, HWNLM0525I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because its lock behavior is not matching with the input." },
			{ HWNLM0526I, HWNLM0526I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because it is not in the selected input pools list or it is already filtered out." },
			{ HWNLM0527I, HWNLM0527I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because its RAID level does not match with the input RAID level." },
			{ HWNLM0528I, HWNLM0528I + ""
					+ " Considering volume: {0} of Subsystem: {1} as candidate since it is of the right size, is unassigned and not in a known replication relationship (or these requirements were over-ridden by user)." },
			{ HWNLM0529I, HWNLM0529I + ""
					+ " The subsystem {0} does not have performance data for the specified time interval." },
			{ HWNLM0530I, HWNLM0530I + ""
					+ " Not considering volume {0} for new storage because the user indicated so." }, { HWNLM0531I, HWNLM0531I + ""
					+ " Not considering the subsystem {0} because it does not support Extent Space Efficient volumes." }, { HWNLM0532I, HWNLM0532I + ""
					+ " Not considering the Subsystem: {0} because it does not support Track Space Efficient volumes." }, { HWNLM0533I, HWNLM0533I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because it does not have repository capacity available/defined for Track Space Efficient volumes." },
			{ HWNLM0534I, HWNLM0534I + "" + " New Capacity Planning Advice Task Started...." }, { HWNLM0535I, HWNLM0535I
					+ "" + " Capacity Planning Advice Task Completed." },
			{ HWNLM0536I, HWNLM0536I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because its backend storage RAID level does not match the input RAID level" },
			{ HWNLM0537I, HWNLM0537I + ""
					+ " Not considering Pool: {0} of Subsystem: {1} because its backend storage is not configured into this TPC or is currently undetectable and input requires a specific backend RAID level" },
			{ HWNLM0538I, HWNLM0538I + ""
					+ " Not considering IO Group: {0} of Subsystem: {1} because it does not have two nodes associated with it" },
			{ HWNLM0539I, HWNLM0539I + ""
					+ " Not considering IO Group: {0} of Subsystem: {1} because it has more than or equal to 2048 vdisks" },
			{ HWNLM0540I, HWNLM0540I + ""
					+ " Not considering IO Group: {0} of Subsystem: {1} because it does not have enough available mirroring memory" },
			{ HWNLM0541I, HWNLM0541I + ""
					+ " Not considering Volume: {0} of Subsystem: {1} because its subsystem was found to be unacceptable based on inputs" },
			{ HWNLM0542I, HWNLM0542I + ""
					+ " Not considering Volume: {0} of Subsystem: {1} because its pool was found to be unacceptable based on inputs" },
			{ HWNLM0543I, HWNLM0543I + ""
					+ " Not considering Volume: {0} of Subsystem: {1} because its IO group was found to be unacceptable based on inputs" },
			{ HWNLM0544I, HWNLM0544I + ""
					+ " Not considering Volume: {0} of Subsystem: {1} because its size does not match the input" },
			{ HWNLM0545I, HWNLM0545I + ""
					+ " Not considering Subsystem: {0} because not all of its backend subsystems are configured into this TPC or some are currently undetectable. This is unacceptable when an input RAID level is specified or a workload profile other than space-only is selected" },
			{ HWNLM0546I, HWNLM0546I + ""
					+ " Not considering Subsystem: {0} because TPC does not have adequate performance data for it and/or some of its backend subsystems. For planning with workload profiles other than space-only, this subsystem and all of its backend subsystems need to have daily performance data" },
			{ HWNLM0547I, HWNLM0547I + ""
					+ " Not considering Subsystem: {0} since none of its IO groups have enough available mirroring memory to support vdisk mirroring input" },
			{ HWNLM0548I, HWNLM0548I + ""
					+ " Not considering Subsystem: {0} since it does not support vdisk mirroring (code level is below v4.3)" },
			{ HWNLM0549I, HWNLM0549I + ""
					+ " Not considering Subsystem: {0} since it does not support space-efficient vdisks (code level is below v4.3)" },
			{ HWNLM0550I, HWNLM0550I + ""
					+ " Not considering IO Group: {0} of Subsystem: {1} because it does not appropriate connectivity to hosts selected in the input" },
			{ HWNLM0551I, HWNLM0551I + ""
					+ " Not considering Subsystem: {0} since none of its IO groups have appropriate connectivity to hosts selected in the input" },
			{ HWNLM0552I, HWNLM0552I + ""
					+ " Not considering Volume: {0} of Subsystem {1} since it does not match input on thin-provisioning characteristics" },
			{ HWNLM0553I, HWNLM0553I + ""
					+ " Volume size too small {0} MB. Minimum size should be {1} MB for the pool {2}. Not considering this pool." },
			{ HWNLM0554I, HWNLM0554I + ""
					+ " Volume size too big {0} MB. Maximum size should be {1} MB for the pool {2}. Not considering this pool." },
			{ HWNLM0555I, HWNLM0555I + ""
					+ " Not considering Volume: {0} of Subsystem: {1} because it is in a known replication relationship." },

			// Replication Manager messages
			{HWNLM801I, HWNLM801I
					+ " Synchronous Refresh Configuration of the Storage Subsystem was completed Successfully for Subsystem {0}."}, 
					{HWNLM802E, HWNLM802E + " Synchronous Refresh Configuration of the Storage Subsystem did not complete successfully for Subsystem {0}."}, 
			{HWNLM803I, HWNLM803I + " Replication Session was created successfully {0}."},
			{HWNLM804E, HWNLM804E + " Replication Session creation failed. ReplicationManager [{0}]."},
			{HWNLM805I, HWNLM805I + " Successful check for existence of session {0}."},
			{HWNLM806E, HWNLM806E + " No Such session exists with name {0}."},
			{HWNLM807I, HWNLM807I + " CopySets Added to Session successfully {0}."},
			{HWNLM808E, HWNLM808E + " CopySets addition to session failed. ReplicationManager [{0}]."},
			{HWNLM809E, HWNLM809E + " CopySets creation failed. ReplicationManager [{0}]."},
			{HWNLM810I, HWNLM810I + " Storage Subsystem Configuration refreshed successfully in Replication Manager {0}."},
			{HWNLM811E, HWNLM811E + " Storage Subsystem Configuration refresh operation failed in Replication Manager [{0}]."},
			{HWNLM812E, HWNLM812E + " Fabric agent not available to perform the zoning operation on the fabric {0}."},
			{HWNLM813I, HWNLM813I + " Replication Session was started successfully {0}."},
			{HWNLM814W, HWNLM814W + " Replication Session start failed. ReplicationManager [{0}]."},
			{HWNLM815W, HWNLM815W + " Not considering the Storage Subsystem {0} because it is not registered in TPC-R."},
			{HWNLM816I, HWNLM816I + " Please use Replication Manager console to schedule point-in-time copy creation."},
			{HWNLM817W, HWNLM817W + " No cluster partnership exists between source subsystem [{0}] and target subsystem [{0}]."},
			{HWNLM818W, HWNLM818W + " No path exists between source subsystem [{0}] and target subsystem [{0}]."},
			{HWNLM819I, HWNLM819I + " Not considering Pool: {0} of Subsystem: {1} because it is mixed pool."},
			{HWNLM820I, HWNLM820I + " Copysets can not be added to a session when it's "
			+ "in Prepared/Suspend/Recover/Flash state. Please try again later after some time. "
			+ "State of session can be checked from Replication Manager console."},

	};

	/**
	 * Return a two dimensional Object array.
	 * 
	 * @return Object [][]
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself, so every instance shares one table. ListResourceBundle
		// reads it the first time a key is needed and builds its own lookup table from the pairs;
		// later getString calls are served from that table.
		return CONTENTS;
	}
}
