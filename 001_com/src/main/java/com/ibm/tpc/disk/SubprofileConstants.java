package com.ibm.tpc.disk;

/**
 * The SMI-S subprofile names a CIMOM registers for a device (RegisteredName of its
 * CIM_RegisteredSubProfile) and, at the same index, the short name stored for each.
 */
public class SubprofileConstants
{
	/**
	 * Parallel to SHORT_SUBPROFILEKEYS: same length, same order. A new name needs its short name
	 * at the same index.
	 */
	public static final String[] SUBPROFILEKEYS = { "Access Points", "Block Server Performance",
		"Block Services", "Copy Services", "Disk Drive Lite", "Extent Composition", "FC Target Ports",
		"iSCSI Target Ports", "Job Control", "LUN Creation", "LUN Mapping and Masking",
		"Masking and Mapping", "Multiple Computer System", "Physical Package",
		"Pool Manipulation Capabilities and Settings", "Software", "Storage Server Asymmetry" };

	/**
	 * Example: index 10 pairs "LUN Mapping and Masking" with "LMM".
	 */
	public static final String[] SHORT_SUBPROFILEKEYS = { "AP", "BSP", "BS", "CS", "DDL", "EC", "FCTP",
		"ISTP", "JC", "LC", "LMM", "MM", "MCS", "PP", "PMCS", "SW", "SSA" };
}
