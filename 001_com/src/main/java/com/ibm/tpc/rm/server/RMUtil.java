package com.ibm.tpc.rm.server;

import com.ibm.replication.hw.SANVolumeController;
import com.ibm.replication.hw.StorageSystem;
import com.ibm.replication.hw.StorageSystemType;
import com.ibm.replication.hw.StorwizeV7000;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.SimpleFormatter;

/**
 * Conversions between the repository's view of storage and the replication client's.
 */
public class RMUtil
{
	/**
	 * The replication server's type for a repository subsystem type (ESS is ESS800 there, the
	 * Storwize types are one), or null for none.
	 */
	public static StorageSystemType buildStorageSystemType(String tpcType)
	{
		// A null or blank type gives null, and buildStorageSystem answers a null type with null.
		if (tpcType == null || tpcType.trim().length() == 0)
			return null;
		if (tpcType.equalsIgnoreCase("SVC"))
			return StorageSystemType.SVC;
		// Three spellings, in any case, map to the one shared Storwize constant.
		if (tpcType.equalsIgnoreCase("STORWIZE-V7000") || tpcType.equalsIgnoreCase("Storwize V7000")
				|| tpcType.equalsIgnoreCase("Storwize"))
			return StorageSystemType.STORWIZE_V7000;
		if (tpcType.equalsIgnoreCase("ESS"))
			return new StorageSystemType("ESS800");
		// Any other name is passed on as given, including its case.
		return new StorageSystemType(tpcType);
	}

	public static StorageSystem buildStorageSystem(String nameAlias, StorageSystemType type)
	{
		if (nameAlias == null || type == null)
			return null;
		// These are identity checks: only the shared SVC and STORWIZE_V7000 constants get their
		// subclasses. A type made with new for the same name falls through to a plain
		// StorageSystem.
		if (type == StorageSystemType.SVC)
			return new SANVolumeController(nameAlias);
		if (type == StorageSystemType.STORWIZE_V7000)
			return new StorwizeV7000(nameAlias);
		return new StorageSystem(type, nameAlias);
	}

	/** The connections the replication server uses for a storage system, comma separated. */
	public static String buildConnParameters(Collection<?> connections)
	{
		StringBuffer sb = new StringBuffer();
		if (connections != null) {
			for (Iterator<?> it = connections.iterator(); it.hasNext();) {
				// The separator goes only between elements. A null or empty collection gives "",
				// and a null element is written as "null".
				if (sb.length() > 0)
					sb.append(',');
				sb.append(it.next());
			}
		}
		return sb.toString();
	}

	/** A decimal number as upper-case hex, e.g. "26" gives "1A". */
	public static String getHex(String decimal)
	{
		// Non-decimal text throws NumberFormatException and null throws NullPointerException.
		// Negatives come out in two's complement, e.g. "-1" gives "FFFFFFFF".
		return Integer.toHexString(Integer.parseInt(decimal.trim())).toUpperCase();
	}

	public static String convertToString(String[] values)
	{
		return Arrays.toString(values);
	}

	/**
	 * A handler writing the replication client's log to log/tpcr_api.log under the directory the
	 * system property tsnm.baseDir names; null when it is not set or the file cannot be opened.
	 */
	public static Handler getLogHandler()
	{
		String baseDir = System.getProperty("tsnm.baseDir");
		if (baseDir == null)
			return null;
		try {
			// true appends to an existing log instead of truncating it. If the log directory does
			// not exist, the open fails and null is returned.
			FileHandler handler = new FileHandler(baseDir + File.separator + "log" + File.separator + "tpcr_api.log", true);
			handler.setFormatter(new SimpleFormatter());
			return handler;
		} catch (IOException e) {
			return null;
		}
	}

	/** The results of a followed by those of b (a null array counts as empty). */
	public static com.ibm.tpc.common.api.TPCAsyncResult[] addArrays(com.ibm.tpc.common.api.TPCAsyncResult[] a,
			com.ibm.tpc.common.api.TPCAsyncResult[] b)
	{
		java.util.List<com.ibm.tpc.common.api.TPCAsyncResult> all = new java.util.ArrayList<com.ibm.tpc.common.api.TPCAsyncResult>();
		if (a != null)
			all.addAll(Arrays.asList(a));
		if (b != null)
			all.addAll(Arrays.asList(b));
		return all.toArray(new com.ibm.tpc.common.api.TPCAsyncResult[all.size()]);
	}
}
