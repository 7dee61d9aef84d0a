package com.ibm.tpc.optimizer.framework.entity;

/**
 * RAID levels by index (0 RAID0, 1 RAID1, 2 RAID10, 3 RAID3, 4 RAID4, 5 RAID5, 6 RAID6, 7 RAID50,
 * 8 JBOD, 9 unknown), their repository names, and the code and write penalty the disk model uses.
 */
public class RaidType {
	private static final String[] NAMES = { "RAID0", "RAID1", "RAID10", "RAID3", "RAID4", "RAID5", "RAID6", "RAID50", "JBOD", "UNKNOWN" };
	/** Back-end disk operations per host write, by index. */
	private static final int[] WRITE_PENALTY = { 1, 2, 2, 4, 4, 4, 6, 4, 1, 4 };

	private final int index;

	private RaidType(int index) { this.index = index; }

	public static RaidType getRaidType(int index) {
		// Any index outside 0 to 9 maps to 9, UNKNOWN.
		return new RaidType(index >= 0 && index < NAMES.length ? index : NAMES.length - 1);
	}

	public static String getRaidName(int index) {
		return getRaidType(index).getTpcDbRaidStr();
	}

	/** The index of a repository RAID string such as "RAID5", "raid 5" or "RAID-10"; 9 if unknown. */
	public static int getRaidIndex(String raidLevel) {
		if (raidLevel == null)
			return NAMES.length - 1;
		// For example, "raid 5" becomes "RAID5" and a bare "10" becomes "RAID10".
		String s = raidLevel.toUpperCase().replaceAll("[ _-]", "");
		if (s.matches("\\d+"))
			s = "RAID" + s;
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equals(s))
				return i;
		return NAMES.length - 1;
	}

	/** The model's RAID code for an index: its write penalty. */
	public static int getDiskMagicRaidType(int index) {
		// For example, index 6 (RAID6) gives 6 and index 5 (RAID5) gives 4.
		return WRITE_PENALTY[getRaidType(index).index];
	}

	public int getIndex() { return index; }
	public String getTpcDbRaidStr() { return NAMES[index]; }
}
