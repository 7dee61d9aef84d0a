package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AixFileUtils This class contains file utility functions that are specific to
 * the AIX platform.
 */

public class AixFileUtils implements Serializable {

	private static final String copyright = "(C) Copyright IBM Corporation 2003.";

	public static Hashtable cachePartitionFreeSpace = new Hashtable();
	public static Hashtable adjustedFreeSpaceCache = new Hashtable();

	/**
	 * Retrieves the partition data through JNI.
	 */
	private static native String getNativePartitionData();

	/**
	 * This method sets the file permissions of the passed file to "ugo+x"
	 * using the chmod command.
	 */
	public static void setFileExecutable( String file ) {
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,
				"setFileExecutable(" + file + ") in AixFileUtils");
		String[] cmd = { "/bin/chmod", "ugo+x", file };
		// Runs chmod to add execute permission for user, group and others.
		new AixExecCmd(cmd);
	}

	/**
	 * This method fills the partition data cache, using JNI when available and
	 * falling back to getPartitionDataWithExecs otherwise.
	 * 
	 * @exception ServiceException
	 * @return boolean true if the cache holds any partition data
	 */
	public static boolean getPartitionData() throws ServiceException {
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "getPartitionData() in AixFileUtils");

		long startTime = new Date().getTime();
		String partitionDataList = null;

		// CACHE THE PARTITION DATA IN A HASHTABLE
		if (cachePartitionFreeSpace.isEmpty()) {
			boolean gotNativePartitionData = false;
			boolean isWPAR = false;
			String unamew = "";

			String[] cmd;
			AixExecCmd execCmd;
			cmd = new String[] { "/usr/bin/uname", "-W" };
			execCmd = new AixExecCmd(cmd);
			if (execCmd.getResult() == 0) {
				unamew = execCmd.getOutput();
				unamew = unamew.trim();
				// A non-zero WPAR id from uname -W means the code is running inside a workload
				// partition; there, JNI and volume group queries are skipped and only df output is
				// used.
				if (Integer.parseInt(unamew) > 0)
					isWPAR = true;
			}

			// should get partition data, using the JNI on AIX
			if ((AixPlatformTools.AixJNILoaded) && (!isWPAR)) {
				try {
					partitionDataList = getNativePartitionData();
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "Back from getNativePartitionData()");
					// An empty JNI result counts as a failure and falls through to the exec-based
					// path.
					if ((partitionDataList == null) || (partitionDataList.trim().length() == 0)) {
						AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_ERR,
								"getPartitionData() received no data back from JNI.");

						gotNativePartitionData = false;
					} else if (partitionDataList.trim().length() == -1) {
						throw new ServiceException(2, "Failure getting partition data with JNI");
					} else {
						gotNativePartitionData = true;
					}
				} catch (ServiceException se) {
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_ERR,
							"getPartitionData() received an exception from JNI: " + se.getMessage());
					gotNativePartitionData = false;
				}

				catch (Exception e) {
					gotNativePartitionData = false;
				}
			}

			if ((!gotNativePartitionData) && (!isWPAR)) {
				AixPlatformTools
						.aixDebugLog(AixPlatformTools.LOG_INFO, "getPartitionData() in AixFileUtils the old way");
				partitionDataList = getPartitionDataWithExecs();
			}

			if (isWPAR) {

				String fsFree = "";
				String name = "";
				String dftmp = "";

				// find size of filesystems
				partitionDataList = "";
				AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "getPartitionData(): using WPAR environment");

				Hashtable mountInfo = getMountInformation();
				System.out.println("mount info: " + mountInfo.toString());
				String[] cmdStr = new String[] { "df", "-Mk" };
				execCmd = new AixExecCmd(cmdStr);
				dftmp = execCmd.getOutput().trim();
				String dfvals[] = AixPlatformTools.createStringArray(dftmp, "\n");

				fsFree = "";
				// Line 0 of the df output is the header; field 2 is the mount point and field 4 is
				// the free KB.
				for (int i = 1; i < dfvals.length; i++) {
					fsFree = AixPlatformTools.getFieldFromString(dfvals[i], null, 4);
					name = AixPlatformTools.getFieldFromString(dfvals[i], null, 2);
					if (Character.isDigit((fsFree.charAt(0)))) {
						long space = Long.parseLong(fsFree);
						space = space * 1024;
						fsFree = String.valueOf(space);
					} else {
						fsFree = "0";
					}
					// WPAR records have no volume group, so they take "NONE" and zero volume group
					// space, keeping the seven-field layout.
					partitionDataList = partitionDataList + name + ":" + fsFree +
							":0:" + (String) mountInfo.get(name) + ":" + "NONE" + ":" + "0" + ":";
				}
			}

			if (partitionDataList == null) {
				return ( false );
			} else {
				createPartitionDataCache(partitionDataList);
			}

		}

		long endTime = new Date().getTime();
		long elapseTime = endTime - startTime;
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO,
				"cachePartitionFreeSpace.size() b4 exiting getPartitionData: ");
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "\t--\t" + cachePartitionFreeSpace.size());
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_CMD,
				"        -- elapse time in millsecs: " + elapseTime);
		return ( cachePartitionFreeSpace.size() > 0 );
	}

	/**
	 * This method gets the partition data (freespace, diskblocks, filesystems,
	 * vgs, etc..) using execs. It returns a string delimited with ":"
	 * 
	 * @exception ServiceException
	 * @return String
	 */

	private static String getPartitionDataWithExecs() throws ServiceException {
		String partitionDataList = "";

		String vgroup = null;
		String[] vgrps = null;

		// GET THE MOUNT AND FILESYSTEM INFORMATION FOR ALL FILESYSTEMS
		String nfsData;
		Hashtable mountInfo = getMountInformation();

		// GET A LIST OF THE VOLUME GROUPS
		vgrps = getVolumeGroups();

		// GET EACH VG AND ITS FREE SPACE IN BYTES
		Hashtable vg_filesystems = new Hashtable();
		for (int i = 0; i < vgrps.length; i++) {
			String vgFree = "";
			vgroup = vgrps[i];

			// GET VG FREE SPACE
			vgFree = getVgFreeSpace(vgroup);

			// GET ALL THE FILESYSTEMS IN THIS VOLUME GROUP
			String[] fsListData = getFileSystemList(vgroup);

			// PROCESS EACH FILESYSTEM
			String fsData = "";
			String vfsData = "";

			for (int k = 0; k < fsListData.length; k++) {
				fsData = "";

				String val = fsListData[k].trim();
				if (val.startsWith("/")) {
					fsData = getFileSystemData(val, vg_filesystems);
					if (fsData != null) {
						vfsData = (String) mountInfo.get(val);
						// Mount points claimed by a volume group are removed here so that
						// getNFSData only sees the remaining mounts.
						mountInfo.remove(val);
						partitionDataList =
								partitionDataList + fsData + ":" +
										AixPlatformTools.getFieldFromString(vfsData, ":", 1) +
										":" +
										AixPlatformTools.getFieldFromString(vfsData, ":", 2) + ":" + vgroup + ":" + vgFree + ":";
					}
				}

			}
		}

		// PROCESS NFS DATA SEPARATELY
		nfsData = getNFSData(mountInfo, vg_filesystems);
		// getNFSData must run after the volume group loop, because it relies on mountInfo holding
		// only the leftover mounts and on vg_filesystems having been filled.
		partitionDataList = partitionDataList + nfsData;

		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_MISC, "Partition Data List\t--");
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_MISC, partitionDataList);
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_MISC, "");
		return partitionDataList;

	}

	/**
	 * This method gets the mount information for all filesystems and places
	 * them into a hashtable for further processing.
	 * 
	 * @return Hashtable mapping each mount point to "type:permissions"
	 */
	private static Hashtable getMountInformation() {

		Hashtable info = new Hashtable();
		String _info = "";
		AixExecCmd mount = new AixExecCmd("mount");
		_info = mount.getOutput().trim();
		String vfs[] = AixPlatformTools.createStringArray(_info, "\n");

		// The first two lines of mount output are headers. Lines for non-DFS/AFS mounts are cut to
		// start at the first '/', so field 1 is the mount point and field 2 is the type.
		for (int i = 2; i < vfs.length; i++) {

			String inputStr = vfs[i];
			String thisVfs = inputStr.trim();

			// ADJUST OUR MOUNT DATA TO ACCOUNT FOR DFS and AFS FILESYSTEMS AND
			// PLACE INTO HASHTABLE
			if (!thisVfs.startsWith("DFS") && !thisVfs.startsWith("AFS"))
				thisVfs = thisVfs.substring(thisVfs.indexOf('/'));

			Vector _thisVfs = AixPlatformTools.convertStringToVector(thisVfs, " ");

			String vfsName = (String) _thisVfs.elementAt(1);
			String vfsType = (String) _thisVfs.elementAt(2);
			String permissions = "ro";

			// DFS AND AFS ARE TREATED AS WRITABLE; FOR NFS MOUNTED PARTITIONS
			// try to mkdir in them to find out if they are writable

			if ((vfsType.startsWith("dfs")) || (vfsType.startsWith("afs"))) {
				permissions = "rw";
			} else if (!vfsType.startsWith("nfs")) {

				try {

					// Six or fewer fields with an "auto" type in field 1 indicate a different
					// column layout, where field 0 is the mount point and field 5 holds the
					// options. Otherwise field 6 holds the options, and the first comma-separated
					// option is taken as the permission.
					if (_thisVfs.size() <= 6) {
						if (((String) _thisVfs.elementAt(1)).startsWith("auto")) {

							vfsType = (String) _thisVfs.elementAt(1);
							vfsName = (String) _thisVfs.elementAt(0);

							// check to see if option field has permissions
							if (((String) _thisVfs.elementAt(5)).startsWith("r"))
								permissions = (String) _thisVfs.elementAt(5);
						}
					} else {
						permissions = (String) _thisVfs.elementAt(6);
					}

					if (permissions.indexOf(',') != -1) {
						permissions = permissions.substring(0, permissions.indexOf(','));
					}
				} catch (Exception e) {
					AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_FILE,
							"Caught an exception in getMountInformation");
					int debugLogLevelVal = 0;
					try {
						String[] cmd = { "env", "ISJELOG" };
						Process process = Runtime.getRuntime().exec(cmd);
						BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String logLevel = reader.readLine();
						debugLogLevelVal = new Integer(logLevel).intValue();
					}

					catch (Exception ee) {
						// REALLY DO NOTHING, THIS JUST MEANS THAT THE
						// ENVIRONMENT VARIABLE DOESN'T EXIST
					}

					// A stack trace is printed only when bit 8 is set in the ISJELOG value read
					// from the environment.
					if ((debugLogLevelVal & AixPlatformTools.LOG_FILE) != 0)
						e.printStackTrace();
				}
			} else {

				// NFS writability is probed by creating and deleting a scratch directory; if mkdir
				// fails, the mount stays "ro".
				File vfsSubDir = new File(vfsName + "/_____test__ismp__");
				if (vfsSubDir.mkdir()) {
					permissions = "rw";
					vfsSubDir.delete();
				}
			}
			info.put(vfsName, (vfsType + ":" + permissions));
		}
		return info;
	}

	/**
	 * This method builds the partition data for the mounted file systems left
	 * in mountInfo, taking free space from the hashtable fsDataCache
	 * 
	 * @param Hashtable
	 * @return String
	 */
	private static String getNFSData( Hashtable mountInfo, Hashtable fsDataCache ) {

		String nfsData = "";

		if (mountInfo == null || mountInfo.size() <= 0) {
			return nfsData;
		}

		for (Enumeration e = mountInfo.keys(); e.hasMoreElements();) {

			String vfsName = (String) e.nextElement();
			String vfsData = (String) mountInfo.get(vfsName);

			String vfsType = AixPlatformTools.getFieldFromString(vfsData, ":", 1);
			String freespace = "0";
			String permissions = AixPlatformTools.getFieldFromString(vfsData, ":", 2);

			// Free space is reported only for writable mounts that df listed; the value before any
			// ":" is the byte count, without the block size.
			if ((permissions.equals("rw")) && (fsDataCache.containsKey(vfsName))) {
				String data = (String) fsDataCache.get(vfsName);
				if (data.indexOf(":") != -1) {
					freespace = data.substring(0, data.indexOf(":"));
				} else {
					freespace = data;
				}
			}
			nfsData =
					nfsData + vfsName + ":" + freespace + ":" + "0" + ":" + vfsType + ":" + permissions + ":" + "NONE" + ":" +
							"0" + ":";
		}
		return nfsData;
	}

	/**
	 * This method gets the list of active volume groups using "lsvg -o"
	 * 
	 * @return String[]
	 */
	private static String[] getVolumeGroups() {
		String vgrps = "";

		String[] vgroups = null;
		String[] lsvgcmd = { "lsvg", "-o" };
		AixExecCmd lsvg_o = new AixExecCmd(lsvgcmd);
		vgrps = lsvg_o.getOutput().trim();
		vgroups = AixPlatformTools.createStringArray(vgrps, null);
		return vgroups;
	}

	/**
	 * This method gets the free space of the volume group passed as argument
	 * vgroup
	 * 
	 * @param vgroup
	 *            A String which is the name of the volume group.
	 * @return String
	 */
	private static String getVgFreeSpace( String vgroup ) {
		String vgFree = "";

		String[] vgfreecmd = new String[2];
		vgfreecmd[0] = "lsvg";
		vgfreecmd[1] = vgroup;
		AixExecCmd lsvg = new AixExecCmd(vgfreecmd);

		String vgtmp = lsvg.getOutput().trim();

		// The ninth ":" field of lsvg holds the free space; the number before the space inside "("
		// is in megabytes, so 8 becomes 8388608 bytes.
		String vgfreeData = AixPlatformTools.getFieldFromString(vgtmp, ":", 9);

		vgfreeData = AixPlatformTools.getFieldFromString(vgfreeData, "(", 2);
		vgfreeData = AixPlatformTools.getFieldFromString(vgfreeData, " ", 1).trim();

		// CONVERT MEGS TO BYTES FOR THIS VALUE
		long space = Long.parseLong(vgfreeData);
		space = space * 1024 * 1024;
		vgFree = String.valueOf(space);
		return vgFree;
	}

	/**
	 * This method gets the filesystem list for the vg passed in the argument
	 * vgroup
	 * 
	 * @param vgroup
	 *            A String which is the name of the volume group.
	 * @return String[]
	 */
	private static String[] getFileSystemList( String vgroup ) {

		String[] lsvg_lcmd = { "lsvg", "-l", vgroup };
		AixExecCmd lsvg_l = new AixExecCmd(lsvg_lcmd);

		String fstmp = lsvg_l.getOutput().trim();
		String list[] = AixPlatformTools.createStringArray(fstmp, "\n");
		Vector _list = new Vector();
		// Skips the two header lines of lsvg -l. The last column is the mount point, and only
		// entries starting with "/" are kept, which drops unmounted entries.
		for (int i = 2; i < list.length; i++) {
			String fsdata[] = AixPlatformTools.createStringArray(list[i], null);
			String fsname = fsdata[fsdata.length - 1].trim();
			if (fsname.startsWith("/"))
				_list.addElement(fsname);
		}
		String fsListData[] = new String[_list.size()];
		for (int j = 0; j < _list.size(); j++) {
			fsListData[j] = (String) _list.elementAt(j);
		}
		return fsListData;
	}

	/**
	 * This method returns the file system data for fsName, filling the
	 * hashtable fsDataCache with the data of all filesystems when it is empty
	 * 
	 * @param fsName
	 *            A String which is the name of the filesystem.
	 * @param fsDataCache
	 *            A Hashtable caching the filesystem data.
	 * @return String
	 */
	private static String getFileSystemData( String fsName, Hashtable fsDataCache ) {
		String fsFree = "";
		String name = "";
		String fstype = "";
		String dftmp = "";
		String lstmp = "";
		String tmpStr = "";
		String blockSize = "";

		// find size of filesystems
		if (fsDataCache.isEmpty()) {
			String[] cmdStr = new String[] { "df", "-Mk" };
			AixExecCmd cmd = new AixExecCmd(cmdStr);

			dftmp = cmd.getOutput().trim();
			String dfvals[] = AixPlatformTools.createStringArray(dftmp, "\n");
			for (int i = 1; i < dfvals.length; i++) {
				fsFree = AixPlatformTools.getFieldFromString(dfvals[i], null, 4);
				name = AixPlatformTools.getFieldFromString(dfvals[i], null, 2);
				// df prints a non-numeric value such as "-" for some mounts; those count as zero
				// free bytes. Values are KB, so 10 becomes 10240 bytes.
				if (Character.isDigit((fsFree.charAt(0)))) {
					long space = Long.parseLong(fsFree);
					space = space * 1024;
					fsFree = String.valueOf(space);
				} else {
					fsFree = "0";
				}
				AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_MISC, "Adding key: " + name + " data: " +
						fsFree);
				fsDataCache.put(name, fsFree);
			}

			cmdStr = new String[] { "lsfs", "-q" };
			cmd = new AixExecCmd(cmdStr);
			lstmp = cmd.getOutput().trim();

			String lsvals[] = AixPlatformTools.createStringArray(lstmp, "\n");
			for (int i = 1; i < lsvals.length; i++) {
				name = AixPlatformTools.getFieldFromString(lsvals[i], null, 3).trim();
				fstype = AixPlatformTools.getFieldFromString(lsvals[i], null, 4).trim();

				// Only filesystems already reported by df receive a block size; their entry then
				// becomes "freeBytes:blockSize".
				tmpStr = (String) fsDataCache.get(name);
				if (tmpStr != null && tmpStr.length() > 0) {
					if (fstype.startsWith("jfs")) {
						// For jfs filesystems, lsfs -q prints a continuation line with
						// comma-separated quota details; when it follows, it is consumed here and
						// its third comma field supplies the block size after ":". Without that
						// line the block size defaults to 4096.
						if (i + 1 < lsvals.length && lsvals[i + 1].indexOf(',') != -1) {
							i++;
							if (i < lsvals.length) {
								String blocktmp = AixPlatformTools.getFieldFromString(lsvals[i], ",", 3);
								blockSize = AixPlatformTools.getFieldFromString(blocktmp, ":", 2).trim();
								tmpStr = tmpStr + ":" + blockSize;
								AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_MISC, "Changing key: " + name +
										" data: " + tmpStr);
								fsDataCache.put(name, tmpStr);
							}
						} else {
							tmpStr = tmpStr + ":" + "4096";
							AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_MISC, "Changing key: " + name +
									" data: " + tmpStr);
							fsDataCache.put(name, tmpStr);
						}
					}
				}
			}
		}

		String fsData = (String) fsDataCache.get(fsName);
		if (fsData != null && fsData.length() > 0) {
			// The result is "mountPoint:freeBytes[:blockSize]", which callers extend to the
			// seven-field record; null means df did not report this mount point.
			return fsName + ":" + fsData;
		}
		return null;
	}

	/**
	 * This method takes as argument filesystem data (delimited by ":" and
	 * creates a Hashtable of partition data retrievable by mountpoint
	 * 
	 * @param data
	 *            filesystem data delimited by ":"
	 * @return none
	 */
	private static void createPartitionDataCache( String data ) {

		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Entering createPartitionDataCache with data: " +
				data);

		// Records are built with a trailing ":" after each field; the last one is stripped so the
		// token count divides by seven.
		data = data.trim();
		if (data.endsWith(":")) {
			data = data.substring(0, data.length() - 1);
		}

		StringTokenizer st = new StringTokenizer(data, ":");
		// Each record is seven ":"-separated fields (mount point, free bytes, block size, type,
		// permissions, volume group, volume group free bytes), so tokens counts whole records; the
		// inner while loop consumes every record on the first pass and later passes do nothing.
		int tokens = st.countTokens() / 7;
		for (int i = 0; i < tokens; i++) {
			while (st.hasMoreTokens()) {
				String fskey = st.nextToken();
				// An empty field between two ":" is skipped by StringTokenizer, so a record with
				// an empty field shifts every later field by one.
				String fsspace = st.nextToken();
				String fsblock = st.nextToken();
				String fstype = st.nextToken();

				String perms = st.nextToken();
				// Permission values "1" and "rw" both become "rw"; anything else is stored as
				// "ro".
				if (perms.equals("1") || perms.equals("rw"))
					perms = "rw";
				else
					perms = "ro";

				String fsvg = st.nextToken();
				String vgspace = st.nextToken();
				cachePartitionFreeSpace.put(
						fskey, fsspace + ":" + fsblock + ":" + fstype + ":" + perms + ":" + fsvg);

				// Mounts outside a volume group carry "NONE" here and add no volume group entry; a
				// volume group's free space is stored once, under its own name, alongside the
				// mount point keys.
				if (!fsvg.equals("NONE")) {
					if (!cachePartitionFreeSpace.containsKey(fsvg)) {
						cachePartitionFreeSpace.put(fsvg, vgspace);
					}
				}
			}
		}

		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH, "Leaving createPartitionDataCache with values: ");
		Enumeration e = cachePartitionFreeSpace.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_METH,
					"Key: " + key + " : " + (String) cachePartitionFreeSpace.get(key));
		}
	}
}
