package com.ibm.tpc.install;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * This class provides Platform information for the Installation at hand.
 * 
 * 
 */
public class Platform {

	/*** Various OS Types ****/
	public static final short UNKNOWN = 0;
	/**
	 * Codes are kept as shorts and compared with ==, so each OS type value must stay distinct;
	 * UNKNOWN (0) is what osType keeps when no branch of the static block matches.
	 */
	public static final short WINDOWS = 1;
	public static final short LINUX_X86 = 2;
	public static final short LINUX_PPC = 3;
	public static final short LINUX_S390 = 4;
	public static final short AIX = 5;
	public static final short HPUX = 6;
	public static final short SOLARIS = 7;
	public static final short LINUX_X86_64 = 8;

	/*** CPU Types ****/
	public static final short CPU_IA32 = 1;
	/**
	 * CPU_IX86 deliberately shares the value 1 with CPU_IA32, so the two names are interchangeable
	 * in comparisons.
	 */
	public static final short CPU_IX86 = 1;
	public static final short CPU_PA_RISC = 3;
	public static final short CPU_POWER = 4;
	public static final short CPU_S390 = 5;
	public static final short CPU_SPARC = 6;

	/*** Kernel Modes ****/
	public static final short KERNEL_32_BIT = 1;
	public static final short KERNEL_64_BIT = 2;

	/*** Linux Types ****/
	public static final short RH_LINUX = 1;
	public static final short RHAS_LINUX = 2;
	public static final short RHEL_AS_LINUX = 3;
	public static final short RHEL_AS_UPDATE_LINUX = 4;
	public static final short SUSE_LINUX = 5;
	public static final short UNITED_LINUX = 6;
	public static final short RHEL_ES_UPDATE_LINUX = 7;
	public static final short RHEL_ES_LINUX = 8;
	public static final short RHEL_SERVER = 9;
	public static final short MCP_LINUX = 10;

	/*** OS Versions ****/
	public static final String AIX_5_1_VERSION = "5.1";
	public static final String AIX_5_2_VERSION = "5.2";
	public static final String AIX_5_3_VERSION = "5.3";
	public static final String HPUX_11_0_VERSION = "11.0";
	public static final String HPUX_11_I_VERSION = "11.11";
	public static final String RHAS_3_VERSION = "3";
	/**
	 * Several version strings share the same text ("3", "4"), so a version string alone does not
	 * identify the distribution; pair it with getLinuxType().
	 */
	public static final String RHEL_AS_3_VERSION = "3";
	public static final String RHEL_AS_4_VERSION = "4";
	public static final String RHEL_AS_3_UPD_VERSION = "3";
	public static final String RHEL_AS_4_UPD_VERSION = "1";
	public static final String SLES_8_VERSION = "8";
	public static final String SLES_9_VERSION = "9";
	public static final String SLES_11_VERSION = "11";
	public static final String UNITEDLINUX_1_0_VERSION = "1.0";

	public static final String SOLARIS_8_VERSION = "5.8";
	public static final String SOLARIS_9_VERSION = "5.9";
	public static final String WINDOWS_2000_VERSION = "5.0";
	public static final String WINDOWS_XP_VERSION = "5.1";
	public static final String WINDOWS_2003_VERSION = "5.2";
	public static final String RHEL_ES_4_VERSION = "4";
	public static final String RHEL_5_VERSION = "5";
	public static final String MCP_6_1_VERSION = "6.1.0";
	/******************* End OS Versions ***********************/

	private static final String REDHAT_RELEASE_FILE = "/etc/redhat-release";
	private static final String SUSE_RELEASE_FILE = "/etc/SuSE-release";
	private static final String UNITEDLINUX_RELEASE_FILE = "/etc/UnitedLinux-release";
	private static final String MCP_MANIFEST_FILE = "/etc/jlbd.manifest";
	private static final String AIX_PRTCONF_CMD = "/usr/sbin/prtconf -c";
	private static final String LINUX_UNAME_CMD = "/bin/uname -m";

	/**
	 * These are read once at class load; the static block below dereferences os, arch and version
	 * without null checks.
	 */
	private static String os = System.getProperty("os.name");
	private static String arch = System.getProperty("os.arch");
	private static String version = System.getProperty("os.version");

	private static short osType = 0;
	private static short osArch = 0;
	private static String osName = "Unknown";
	private static String osVersion = "Unknown";
	private static String osUpdateVersion = "Unknown";
	private static String platformDirectory = "Unknown";
	private static String dataPlatformDirectory = "Unknown";
	private static short kernelMode = 0;
	private static short linuxType = 0;

	static {
		// Default for every platform; Linux and HP-UX overwrite it below.
		osVersion = version;
		// Any os.name beginning with "Win" maps to Windows on IA32, whatever os.arch says.
		if (os.startsWith("Win")) {
			osType = WINDOWS;
			osArch = CPU_IA32;
			osName = "Windows";
			platformDirectory = "w32-ix86";
			dataPlatformDirectory = "windows-i386";
		} else if (os.equalsIgnoreCase("Linux")) {

			// Matches "x86" and the i386..i686 style names, e.g. "i686" starts with "i" and ends
			// with "86".
			if (arch.equalsIgnoreCase("x86")
					|| (arch.startsWith("i") && arch.endsWith("86"))) {
				osType = LINUX_X86;
				osArch = CPU_IA32;
				osName = "Linux x86";
				platformDirectory = "linux-ix86";
				dataPlatformDirectory = "linux-i386";
				getLinuxKernelMode();
			} else if (arch.equalsIgnoreCase("x86_64") || arch.equalsIgnoreCase("amd64")) {
				// x86_64 shares the x86 directories; only osType, osName and the kernel mode tell
				// the two apart.
				osType = LINUX_X86_64;
				osArch = CPU_IA32;
				osName = "Linux x86_64";
				platformDirectory = "linux-ix86";
				dataPlatformDirectory = "linux-i386";
				getLinuxKernelMode();
			} else if (arch.equalsIgnoreCase("s390")
					|| arch.equalsIgnoreCase("S/390")
					|| arch.equalsIgnoreCase("s390x")) {
				osType = LINUX_S390;
				osArch = CPU_S390;
				osName = "Linux S390";
				platformDirectory = "linux-s390";
				dataPlatformDirectory = "linux_s390";
			} else if (arch.startsWith("ppc")) {
				osType = LINUX_PPC;
				osArch = CPU_POWER;
				osName = "Linux PPC";
				platformDirectory = "linux-ppc";
				dataPlatformDirectory = "linux_power";
			}
			// Runs for every Linux arch, including an unrecognised one that leaves osType at
			// UNKNOWN, so linuxType and osVersion can be set even then.
			getLinuxReleaseInfo();
		} else if (os.equalsIgnoreCase("AIX")) {
			osType = AIX;
			osArch = CPU_POWER;
			osName = "AIX";
			platformDirectory = "aix";
			dataPlatformDirectory = "aix_power";
			getAIXKernelMode();
		} else if (os.equalsIgnoreCase("SunOS")
				|| os.equalsIgnoreCase("Solaris")) {
			osType = SOLARIS;
			osArch = CPU_SPARC;
			osName = "SOLARIS";
			platformDirectory = "solaris";
			dataPlatformDirectory = "solaris_sparc";
		} else if (os.equalsIgnoreCase("HP-UX")) {
			osType = HPUX;
			osArch = CPU_PA_RISC;
			osName = "HP-UX";
			platformDirectory = "hp-ux";
			dataPlatformDirectory = "hp-ux_pa-risc";
			// Drops the first two characters of os.version, e.g. "B.11.11" becomes "11.11",
			// matching HPUX_11_I_VERSION; this throws if os.version is shorter than two
			// characters.
			osVersion = version.substring(2);
		}
	}

	/**
	 * osType will be one of UNKNOWN, WINDOWS, LINUX_X86, LINUX_X86_64,
	 * LINUX_PPC, LINUX_S390, AIX, SOLARIS or HPUX.
	 * 
	 **/
	public static short getOSType() {
		return osType;
	}

	/**
	 * osArch will be one of CPU_IA32 (CPU_IX86), CPU_POWER, CPU_SPARC,
	 * CPU_PA_RISC, CPU_S390, or 0 when unknown.
	 * 
	 **/
	public static short getOSArch() {
		return osArch;
	}

	/**
	 * osName will be one of AIX, Linux x86, Linux x86_64, Linux PPC,
	 * Linux S390, SOLARIS, HP-UX, Windows, or Unknown.
	 * 
	 **/
	public static String getOSName() {
		return osName;
	}

	/**
	 * osVersion is the os.version system property, or the distribution
	 * release version found on Linux.
	 * 
	 **/
	public static String getOSVersion() {
		return osVersion;
	}

	/**
	 * osUpdateVersion is the Update level read from the RedHat release file.
	 * 
	 **/
	public static String getOSUpdateVersion() {
		return osUpdateVersion;
	}

	/**
	 * isWindows returns true if running on a Windows platform.
	 * 
	 **/
	public static boolean isWindows() {
		return osType == WINDOWS;
	}

	/**
	 * isUnix returns true if running on a *Nix platform.
	 * 
	 **/
	public static boolean isUnix() {
		// Any recognised non-Windows type counts as Unix, including Linux with an unrecognised
		// arch only if osType was set.
		return osType != UNKNOWN && osType != WINDOWS;
	}

	/**
	 * is64bitKernel returns true if Operating System kernel is running in
	 * 64 bit mode. The mode is only detected on AIX and Linux x86 / x86_64.
	 * 
	 **/
	public static boolean is64bitKernel() {
		return kernelMode == KERNEL_64_BIT;
	}

	/**
	 * getKernelMode returns one of KERNEL_32_BIT, or KERNEL_64_BIT depending on kernel
	 * running mode, or 0 when not detected.
	 * 
	 **/
	public static short getKernelMode() {
		return kernelMode;
	}

	/**
	 * getLinuxType returns the type of Linux distribution that is running on this
	 * platform.
	 * 
	 **/
	public static short getLinuxType() {
		return linuxType;
	}

	/**
	 * getPlatformDirectory returns the corresponding path name to
	 * native devices jar installation. The platform directory path name is one
	 * of the following:
	 * For AIX: aix
	 * For HPUX: hp-ux
	 * For LINUX x86 and x86_64: linux-ix86
	 * For LINUX PPC: linux-ppc
	 * For LINUX S390: linux-s390
	 * For Solaris: solaris
	 * For Windows: w32-ix86
	 * 
	 **/
	public static String getPlatformDirectory() {
		return platformDirectory;
	}

	/**
	 * getDataPlatformDirectory returns the corresponding path name to
	 * Platform specific data files directory used for data files. The
	 * platform directory path name is one
	 * of the following:
	 * For AIX: aix_power
	 * For HPUX: hp-ux_pa-risc
	 * For LINUX x86 and x86_64: linux-i386
	 * For LINUX PPC: linux_power
	 * For LINUX S390: linux_s390
	 * For Solaris: solaris_sparc
	 * For Windows: windows-i386
	 * 
	 **/
	public static String getDataPlatformDirectory() {
		return dataPlatformDirectory;
	}

	/********************** Private methods *******************************/
	private static void getAIXKernelMode() {
		// Set before the probe so any failure or unexpected output leaves 32-bit.
		kernelMode = KERNEL_32_BIT;// kernel_32_bit;

		try {
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(AIX_PRTCONF_CMD);
			// Waiting first means exitValue() cannot throw for a still-running process; output is
			// read only afterwards and only on exit code 0.
			process.waitFor();
			int retval = process.exitValue();
			if (retval == 0) {
				DataInputStream in = new DataInputStream(process
						.getInputStream());
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String line = br.readLine();
				int len = (line != null) ? line.length() : 0;
				if (len > 0) {
					// Only the first output line is inspected; 64-bit is reported only when it
					// contains "64-bit".
					if (line.indexOf("64-bit") >= 0) {
						kernelMode = KERNEL_64_BIT;
					}
				}
			}
		} catch (Exception e) {
			// Not as big a deal - assume default of 32bit
		}
		return;
	}

	private static void getLinuxKernelMode() {
		// Same fallback rule as the AIX probe: default 32-bit, upgraded only on a clean run.
		kernelMode = KERNEL_32_BIT;// kernel_32_bit;

		try {
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(LINUX_UNAME_CMD);
			process.waitFor();
			int retval = process.exitValue();
			if (retval == 0) {
				DataInputStream in = new DataInputStream(process
						.getInputStream());
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String line = br.readLine();
				int len = (line != null) ? line.length() : 0;
				if (len > 0) {
					// Only "x86_64" in the first line of uname -m counts as 64-bit; other 64-bit
					// machine names stay 32-bit.
					if (line.indexOf("x86_64") >= 0) {
						kernelMode = KERNEL_64_BIT;
					}
				}
			}
		} catch (Exception e) {
			// Not as big a deal - assume default of 32bit
		}
		return;
	}

	/* Can only be called to determine Linux Version */
	private static void getLinuxReleaseInfo() {
		// Release files are tried in order RedHat, SuSE, UnitedLinux, then the MCP manifest; the
		// first one that parses without an exception returns early.
		String token = null;
		String version = null;

		/************************************************************/
		File fRedHat = new File(REDHAT_RELEASE_FILE);
		if (fRedHat.isFile()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(
						REDHAT_RELEASE_FILE));
				// Only the first line of the RedHat file is read; a null line makes the tokenizer
				// throw, which falls through to the SuSE check.
				String RHRelease = in.readLine();
				StringTokenizer st = new StringTokenizer(RHRelease);
				int count = 0;
				boolean isRHEL_AS = false;
				boolean isRHEL_ES = false;
				boolean isAdvSrv = false;
				boolean isUpdate = false;
				boolean isServer = false;
				String updateVersion = null;

				while (st.hasMoreTokens()) {
					token = st.nextToken();
					count++;
					if (token.compareToIgnoreCase("Advanced") == 0) {
						isAdvSrv = true;
					}
					if (token.compareToIgnoreCase("AS") == 0) {
						isRHEL_AS = true;
					}
					if (token.compareToIgnoreCase("ES") == 0) {
						isRHEL_ES = true;
					}
					if (token.compareToIgnoreCase("Server") == 0) {
						isServer = true;
					}

					if (token.compareToIgnoreCase("release") == 0) {
						// The token after "release" is the version; if "release" is the last token
						// nextToken() throws and the RedHat result is discarded.
						version = st.nextToken();
						// if the token is 3AS or whatever
						if (isAdvSrv && (version.indexOf("AS") > 0)) {
							// With "Advanced" seen earlier, a combined token such as "3AS" becomes
							// "3"; the AS is only stripped when it is not at position 0.
							version = version.substring(0, version.indexOf("AS")); // strip off the AS.
						}
					}

					if (token.compareToIgnoreCase("Update") == 0) {
						isUpdate = true;
						updateVersion = st.nextToken();
						// Removes a trailing parenthesis, e.g. "Update 2)" gives "2".
						if (updateVersion.indexOf(")") > 0) {
							updateVersion = updateVersion.substring(0,
									updateVersion.indexOf(")"));
						}
						osUpdateVersion = updateVersion;
					}
				}
				if (version == null) {
					linuxType = UNKNOWN;// unknown;
					System.out.println("Unable to decode version for RedHat Linux...");
				} else {
					osVersion = version;
					// Flags are checked in priority order: AS beats ES, ES beats Advanced,
					// Advanced beats Server, and plain RedHat is the fallback.
					if (isRHEL_AS) {
						if (isUpdate) {
							linuxType = RHEL_AS_UPDATE_LINUX;// rhel_as_update_linux;
							System.out.println("Found RedHat Enterprise Linux AS "
								+ version + " Update " + updateVersion);
						} else {
							linuxType = RHEL_AS_LINUX;// rhel_as_linux;
							System.out.println("Found RedHat Enterprise Linux AS "
								+ version);
						}
					} else if (isRHEL_ES && isUpdate) {
						linuxType = RHEL_ES_UPDATE_LINUX;
						System.out.println("Found RedHat Enterprise Linux ES "
								+ version + " Update " + osUpdateVersion);
					} else if (isRHEL_ES) {
						linuxType = RHEL_ES_LINUX;
						System.out.println("Found RedHat Enterprise Linux ES "
								+ version);	
					} else if (isAdvSrv) {
						linuxType = RHAS_LINUX;// rhas_linux;
						System.out.println("Found RedHat Advanced Server Linux "
								+ version);
					} else if (isServer) {
						linuxType = RHEL_SERVER;// rhel_server;
						System.out.println("Found " + RHRelease);
					} else {
						linuxType = RH_LINUX;// rh_linux;
						System.out.println("Found RedHat Linux " + version);
					}
				}
				// Returning here means a readable RedHat file is never cross-checked against the
				// other release files.
				return;
			} catch (Exception e) {
			}
		}

		/*******************************************************/

		File fSuSE = new File(SUSE_RELEASE_FILE);
		if (fSuSE.isFile()) {
			token = null;
			version = null;
			boolean isSLES = false;
			try {
				BufferedReader in = new BufferedReader(new FileReader(
						SUSE_RELEASE_FILE));
				String line = null;
				while ((line = in.readLine()) != null) {
					StringTokenizer st = new StringTokenizer(line);
					while (st.hasMoreTokens()) {
						token = st.nextToken();
						if (token.compareToIgnoreCase("VERSION") == 0) {
							// Expects "VERSION = n" with spaces around '='; "VERSION=9" is a
							// single token and does not match.
							token = st.nextToken();// token is '='
							// Later VERSION lines overwrite earlier ones, so the last one in the
							// file wins.
							version = st.nextToken();
						}
						if (token.compareToIgnoreCase("Enterprise") == 0
								|| token.startsWith("SLES")) {
							isSLES = true;
						}
					}
				}
				if (version == null) {
					linuxType = UNKNOWN;// unknown;
					System.out.println("Unable to decode version for SuSE Linux...");
				} else {
					osVersion = version;
					// SLES and non-SLES files both map to SUSE_LINUX; isSLES only changes the
					// message.
					linuxType = SUSE_LINUX;// suse_linux;
					if (isSLES == true) {
						System.out.println("Found SuSE LINUX Enterprise Server "
								+ version);
					} else {
						System.out.println("Found SuSE SLES " + version);
					}
				}
				return;
			} catch (Exception e) {
			}
		}

		/*******************************************************/

		File fUnited = new File(UNITEDLINUX_RELEASE_FILE);
		if (fUnited.isFile()) {
			token = null;
			version = null;
			try {
				BufferedReader in = new BufferedReader(new FileReader(
						UNITEDLINUX_RELEASE_FILE));
				String line = null;
				while ((line = in.readLine()) != null) {
					StringTokenizer st = new StringTokenizer(line);
					while (st.hasMoreTokens()) {
						token = st.nextToken();
						if (token.compareToIgnoreCase("VERSION") == 0) {
							token = st.nextToken(); // '='
							version = st.nextToken();
						}
					}
				}
				if (version == null) {
					linuxType = UNKNOWN;// unknown;
					System.out
							.println("Unable to decode version for UnitedLinux...");
				} else {
					osVersion = version;
					linuxType = UNITED_LINUX;// united_linux;
					System.out.println("Found UnitedLinux " + version);
				}
				return;
			} catch (Exception e) {
			}
		}
		
		/********************************************************/
		if ((fUnited.isFile() == false) && (fSuSE.isFile() == false) && (fRedHat.isFile() == false)){
			File fMCP = new File(MCP_MANIFEST_FILE);
			if (fMCP.isFile()) {
				token = null;
				version = null;
				CharSequence mcp = "mcp"; //lets look for this
				int start = 0, end = 0;
				String tokenShort = null;
				String minVersion = null;
				String midVersion = null;
				String maxVersion = null;
				
				try {
					BufferedReader in = new BufferedReader(new FileReader(
							MCP_MANIFEST_FILE));
					String line = null;
					while ((line = in.readLine()) != null) {
						StringTokenizer st = new StringTokenizer(line);
						while (st.hasMoreTokens()) {
							token = st.nextToken();
							// The token must start with the key and contain "mcp" anywhere,
							// case-sensitive.
							if (token.startsWith("_MANIFEST_DISTRO_ID") && token.contains(mcp)) {
								//if found mcp - parse the version
								//drop the last colon field, then read the three version fields before it
								end = token.lastIndexOf(':');
								// Drops the last colon field; e.g.
								// "_MANIFEST_DISTRO_ID=x:mcp:6:1:0:y" becomes "...:6:1:0", then
								// the next three fields right to left give "6.1.0" (see
								// MCP_6_1_VERSION). A token without a colon makes substring throw
								// and the manifest is ignored.
								tokenShort = token.substring(0,end);
								
								start = tokenShort.lastIndexOf(':');
								minVersion = tokenShort.substring(start+1);
								end=start;
								tokenShort = tokenShort.substring(0,end);
								
								start = tokenShort.lastIndexOf(':');
								midVersion = tokenShort.substring(start+1);
								end=start;
								tokenShort = tokenShort.substring(0,end);
								
								start = tokenShort.lastIndexOf(':');
								maxVersion = tokenShort.substring(start+1);
								
								version = "" + maxVersion + '.' + midVersion + '.' + minVersion;
							}
							// Stops at the first matching token, and the outer check stops reading
							// further lines.
							if (version != null) {
								break;
							}
						}
						if (version != null) {
							break;							
						}
					}
					if (version == null) {
						linuxType = UNKNOWN;// unknown;
						System.out.println("Unable to decode version for MCPLinux...");
	
					} else {
						osVersion = version;
						linuxType = MCP_LINUX;// mcp_linux;
						System.out.println("Found MCPLinux " + version);
					}
					return;
				} catch (Exception e) {
				}
			}	
		}
	}// getLinuxReleaseInfo

	/*************************/
	/* main test method */
	/*************************************/
	public static void main(String[] args) {
		System.out.println("os.name = " + os);
		System.out.println("os.arch = " + arch);
		System.out.println("os.version = " + version);
		System.out.println("Operating System Architecture = " + getOSArch());
		System.out.println("Operating System Name = " + getOSName());
		System.out.println("Operating System Type = " + getOSType());

		if ((osType == LINUX_X86) || (osType == LINUX_PPC)
				|| (osType == LINUX_S390) || (osType == LINUX_X86_64)) {
			System.out.println("Linux Type = " + getLinuxType());
		} else if (osType == AIX) {
			System.out.println("AIX Kernel Mode = " + getKernelMode());
		}
		System.out.println("Operating System Version = " + getOSVersion());
		if (((osType == LINUX_X86) || (osType == LINUX_PPC)
				|| (osType == LINUX_S390) || (osType == LINUX_X86_64))
				&& linuxType != 0) {
			System.out.println("Update Version = " + getOSUpdateVersion());
		}
		if (linuxType == MCP_LINUX)
		{
			// Kernel mode is not probed for MCP in the static block beyond the arch check, so it
			// is recomputed here for display; this overwrites kernelMode.
			getLinuxKernelMode();
			System.out.println("MCP Kernel Mode = " + kernelMode);
		}
		
		System.out.println("Device Platform Directory = " + getPlatformDirectory());
		System.out.println("Data Platform Directory = " + getDataPlatformDirectory());
	}// main

} // end Platform
