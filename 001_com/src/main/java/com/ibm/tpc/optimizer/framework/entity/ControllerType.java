package com.ibm.tpc.optimizer.framework.entity;

/**
 * The kind of a storage controller: its device type code (0 undetermined, so no performance data,
 * 1 ESS, 2 DS6000, 3 DS8000, 4 SVC and Storwize family (volumes in io groups), 5 DS4000/DS5000,
 * 7 XIV), the subsystem type as the repository names it, and its model.
 */
public class ControllerType {
	/**
	 * DEV_SVC and DEV_STORWIZE share code 4, so the code cannot tell the two apart.
	 */
	public static final short DEV_OTHER = 0, DEV_ESS = 1, DEV_DS6000 = 2, DEV_DS8000 = 3, DEV_SVC = 4, DEV_STORWIZE = 4,
			DEV_DS4000 = 5, DEV_XIV = 7;

	private final short devType;
	private final String contName;
	private final String contType;

	public ControllerType(short devType, String contName, String contType) {
		this.devType = devType;
		this.contName = contName;
		this.contType = contType;
	}

	/** The device type code of a repository subsystem type (TYPE column) and model. */
	public static short getDevType(String type, String model) {
		// A null type matches nothing and gives DEV_OTHER. The model argument is never read.
		String t = type == null ? "" : type.toUpperCase();
		// The tests run in this order and the first match wins.
		if (t.equals("SVC") || t.startsWith("SAN VOLUME CONTROLLER")) return DEV_SVC;
		if (t.equals("ESS") || t.startsWith("2105")) return DEV_ESS;
		if (t.equals("DS6000") || t.startsWith("1750")) return DEV_DS6000;
		if (t.equals("DS8000") || t.startsWith("2107") || t.startsWith("2421")) return DEV_DS8000;
		if (t.startsWith("STORWIZE") || t.startsWith("V7000") || t.startsWith("2076")) return DEV_STORWIZE;
		if (t.startsWith("DS4") || t.startsWith("DS5") || t.startsWith("FASTT")) return DEV_DS4000;
		if (t.equals("XIV") || t.startsWith("2810") || t.startsWith("2812")) return DEV_XIV;
		return DEV_OTHER;
	}

	public short getDevType() { return devType; }
	/** The subsystem type as the repository names it (for example DS8000). */
	public String getContName() { return contName; }
	/** The model of the subsystem. */
	public String getContType() { return contType; }

	/** Whether volumes of this controller can back an SVC pool in the back-end model. */
	public boolean isBSOSupported() {
		// Code 4 passes through DEV_STORWIZE, so SVC controllers count as supported too.
		return devType == DEV_ESS || devType == DEV_DS6000 || devType == DEV_DS8000 || devType == DEV_DS4000
				|| devType == DEV_XIV || devType == DEV_STORWIZE;
	}

	public String toString() { return contName + "(" + devType + ")"; }
}
