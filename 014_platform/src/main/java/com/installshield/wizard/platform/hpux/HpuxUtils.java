/*
 * Detects whether the running JVM is on HP-UX with a supported architecture and version, reports a
 * platform ID and compatibility scores, and unpacks and loads native support libraries. A static
 * block fills the name, architecture and version-pattern lists and picks an architecture
 * subdirectory from os.arch. The score methods check those lists against the system properties
 * through isSystemCompatible and containsStringLike. loadLibrary sets rmlfDest, so
 * getLockedFileRemover returns null until loadLibrary has reached that step. All state is static
 * and shared; score is computed once, and libLoaded stops repeat loads after a successful one.
 */
package com.installshield.wizard.platform.hpux;

import com.installshield.boot.CoreFileUtils;
import com.installshield.util.LibraryLoader;
import com.installshield.util.rex.RegExprSyntaxException;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class HpuxUtils {

	private static final String PPK_SUB_DIR = "hpuxppk";
	private static final String PPK_CLASS_RES_DIR = "reslib" + "/" + PPK_SUB_DIR;
	private static final String PPK_LEGACY_CLASS_RES_DIR = "reslib" + "/" + "legacy" + PPK_SUB_DIR;
	private static final String NATIVE_LIB_NAME = "libhpuxppk.1";
	private static final String NATIVE_LEGACY_LIB_NAME = "libhpuxlegppk.1";
	private static final String JUDY_LIB_NAME = "libJudy.1";
	private static final String LAUNCHER_NAME = "scriptlauncherstub.sh";
	private static final String RMLF_EXE = "rmlf.sh";
	private static final String PARISC_NATIVE_LIB = "parisc/" + NATIVE_LIB_NAME;
	private static final String PARISC_NATIVE_LEGACY_LIB = "parisc/" + NATIVE_LEGACY_LIB_NAME;
	private static final String PARISC_JUDY_LIB = "parisc/" + JUDY_LIB_NAME;
	private static final String IA64N_NATIVE_LIB = "ia64n/" + NATIVE_LIB_NAME;
	private static final String IA64N_NATIVE_LEGACY_LIB = "ia64n/" + NATIVE_LEGACY_LIB_NAME; 
	private static final String IA64N_JUDY_LIB = "ia64n/" + JUDY_LIB_NAME;
	private static final String IA64W_NATIVE_LIB = "ia64w/" + NATIVE_LIB_NAME;
	private static final String IA64W_NATIVE_LEGACY_LIB = "ia64w/" + NATIVE_LEGACY_LIB_NAME; 
	private static final String IA64W_JUDY_LIB = "ia64w/" + JUDY_LIB_NAME;	
	
	private static final String JVM_VERIFY_CLASS_RESOURCE = "Verify.jar";

	/**
	 * Cached result of getCompatibilityScore: -1 means not yet computed, and afterward it holds 5
	 * or 0.
	 */
	private static int score = -1;
	/**
	 * osName and osArch hold substrings for containsStringLike, while osVers10 and osVers11 hold
	 * regular expressions matched against os.version; the static block adds entries only to
	 * osVers11.
	 */
	private static Vector osName = new Vector();
	private static Vector osArch = new Vector();
	private static Vector osVers10 = new Vector();
	private static Vector osVers11 = new Vector();

	/**
	 * Architecture subdirectory chosen in the static block and used by loadLibrary to locate
	 * library resources; it is the empty string when os.arch matches neither family.
	 */
	private static String archDir;	
	private static String rmlfDest = null;
	private static boolean libLoaded = false;
	
	public static final String HPUX_1020_PARISC_ID = "HPUX_1020_PARISC_ID";
	public static final String HPUX_11x_PARISC_ID = "HPUX_11x_PARISC_ID";
	public static final String HPUX_11x_IA64_ID = "HPUX_11x_IA64_ID";

	static {
		osName.addElement("HP-UX");
		osArch.addElement("PA-RISC");
		osArch.addElement("PA_RISC");
		osArch.addElement("IA64");
		// These patterns expect a version such as B.11.23: one character, a dot, then the release;
		// the last pattern also accepts any 11.x or 12.x release.
		osVers11.addElement("^.\\.11\\.22");
		osVers11.addElement("^.\\.11\\.23");
		osVers11.addElement("^.\\.1[1-2]\\..+");
		
		String osarch = System.getProperty("os.arch").toLowerCase(Locale.ENGLISH);
try {
		// Example: os.arch PA_RISC lowercases to pa_risc, which the optional any-character in the
		// pattern accepts. IA64W first enters the general ia64 branch, then the narrower check
		// switches to the wide directory.
		if (Rex.matches(osarch, "pa.?risc")) {
			archDir = "parisc";
		} else if (Rex.matches(osarch, "ia.?64")) {
			archDir = "ia64n";
			if (Rex.matches(osarch, "ia.?64w")) {
				archDir = "ia64w";
			}
		} else{
			archDir = "";
		}	
} catch (RegExprSyntaxException r) {
	r.printStackTrace();
}
	}

	/**
	 * Case-insensitive containment test that stops at the first hit: true when any list entry
	 * appears inside s, as entry HP-UX does inside os.name HP-UX.
	 */
	private static boolean containsStringLike(Vector v, String s) {
		int index = 0;
		boolean match = false;
		while (!match && index < v.size()) {
			say("Comparing " + v.elementAt(index) + " to " + s);
			if (s.toLowerCase().indexOf(((String) v.elementAt(index)).toLowerCase()) >= 0) {
				match = true;
				say("  match = true");
			} else {
				index++;
				say("  match = false");
			}
		}
		return match;
	}

	public static int getCompatibilityScore() {
		say("getCompatibilityScore()");
		// Computed only on the first call; later calls return the cached value even if the
		// properties change.
		if (score == -1) {
			if (isSystemCompatible(osVers10) || isSystemCompatible(osVers11)) {
				score = 5;
			} else {
				score = 0;
			}
		}
		say("  score = " + score);
		return score;
	}

	public static int getHpux10CompatibilityScore() {
		int compatScore = 0;
		say("getHpux10CompatibilityScore()");
		if (isSystemCompatible(osVers10)) {
			compatScore = 5;
		}
		say("  result = " + compatScore);
		return compatScore;
	}

	public static int getHpux11CompatibilityScore() {
		int compatScore = 0;
		say("getHpux11CompatibilityScore()");
		if (isSystemCompatible(osVers11)) {
			compatScore = 5;
		}
		say("  result = " + compatScore);
		return compatScore;
	}

	public static String getLockedFileRemover() {
		return rmlfDest;
	}

	public static String getPlatformID() {
		String version = System.getProperty("os.version");
		String arch = System.getProperty("os.arch").toLowerCase(Locale.ENGLISH);

		// Releases 11.22 and 11.23 are split by architecture, and an arch matching neither pattern
		// falls back to the IA64 ID; for example, B.11.23 with ia64n gives the IA64 ID.
		if ((version != null) && ((version.indexOf(".11.23") != -1) || (version.indexOf(".11.22") != -1))) {
			try {
				if ((arch != null) && Rex.matches(arch, "pa.?risc.*")) {
					return HpuxUtils.HPUX_11x_PARISC_ID;
				}
				else if ((arch != null) && Rex.matches(arch, "ia.?64.*")) {
					return HpuxUtils.HPUX_11x_IA64_ID;
				}
			} catch (RegExprSyntaxException ex) {
				ex.printStackTrace();
			}
			return HpuxUtils.HPUX_11x_IA64_ID;
		} else if ((version != null) && (version.indexOf(".11.") != -1)) {
			return HpuxUtils.HPUX_11x_PARISC_ID;
		} else if ((version != null) && (version.indexOf(".10.") != -1)) {
			return HpuxUtils.HPUX_1020_PARISC_ID;
		}
		return "hpux_generic";
	}

	/**
	 * Build resources are relative to the hpuxppk directory, while the runtime variants below add
	 * the reslib prefix.
	 */
	public static String getPlatformLauncherBuildResource() {
		return PPK_SUB_DIR + File.separator + LAUNCHER_NAME;
	}

	public static String getPlatformLauncherResource() {
		return PPK_CLASS_RES_DIR + File.separator + LAUNCHER_NAME;
	}
  
	public static String getVerifyClassBuildResource() {
		return PPK_SUB_DIR + File.separator + JVM_VERIFY_CLASS_RESOURCE;
	}

	public static String getVerifyClassResource() {
		return PPK_CLASS_RES_DIR + File.separator + JVM_VERIFY_CLASS_RESOURCE;
	}

	/**
	 * Requires both the OS name and the arch to match before it tries any version pattern. Returns
	 * true at the first pattern matching os.version, and false for an empty list or a regex syntax
	 * error.
	 */
	private static boolean isSystemCompatible(Vector platformList) {
		Enumeration e = null;
		boolean match = false;

		if (containsStringLike(osName, System.getProperty("os.name")) && containsStringLike(osArch, System.getProperty("os.arch"))) {
			e = platformList.elements();
			String osVersion = System.getProperty("os.version");
			try {
			while (e.hasMoreElements() && !match) {
				String versionPattern = (String)e.nextElement();
				say("  nextElement: " + versionPattern);
				if (Rex.matches(osVersion, versionPattern)) {
					match = true;
					say("  match = true");
				}
			}
			} catch(RegExprSyntaxException ex) {
				ex.printStackTrace();
				say("Got exception from regular expression : " + ex);
			}
		}
		return match;
	}
	
	/**
	 * Each resource is copied to a temp file, made readable and executable with chmod, then
	 * loaded. Any exception is logged and leaves libLoaded false, so a later call tries again. wiz
	 * must be a WizardServicesImpl for the resource lookups.
	 */
	public static void loadLibrary(WizardServices wiz){
		if (!libLoaded){
			try {
				String libdir = PPK_CLASS_RES_DIR + File.separator + archDir;
				String judyLib = libdir + File.separator + JUDY_LIB_NAME;
				String ppkLib = libdir + File.separator + NATIVE_LIB_NAME;
				String ppkLegLib = PPK_LEGACY_CLASS_RES_DIR + File.separator + 
											archDir + File.separator + NATIVE_LEGACY_LIB_NAME;
				String rmlf = PPK_CLASS_RES_DIR + File.separator + RMLF_EXE;
				say("loadLibrary() " + judyLib + " " + ppkLib + " " + rmlf);
				
				URL judyLibURL = ((WizardServicesImpl)wiz).getServiceResource(judyLib);
				URL ppkLibURL = ((WizardServicesImpl)wiz).getServiceResource(ppkLib);
				URL ppkLegLibURL = ((WizardServicesImpl)wiz).getServiceResource(ppkLegLib);
				URL rmlfURL = ((WizardServicesImpl)wiz).getServiceResource(rmlf);
				
				String judyLibTemp = CoreFileUtils.createTempFile(judyLibURL, JUDY_LIB_NAME);
				String ppkLibTemp = CoreFileUtils.createTempFile(ppkLibURL, NATIVE_LIB_NAME);
				String ppkLegLibTemp = CoreFileUtils.createTempFile(ppkLegLibURL, NATIVE_LEGACY_LIB_NAME);
				
				// rmlfDest is assigned here, before chmod and loading, so getLockedFileRemover
				// returns it even if a later step throws.
				rmlfDest = CoreFileUtils.createTempFile(rmlfURL, RMLF_EXE);
				CoreFileUtils.clearTempFile(rmlfDest);
				CoreFileUtils.clearTempFile(new File(rmlfDest).getParent());

				String cmd = "/usr/bin/chmod ugo+r-w+x " + judyLibTemp + " " + ppkLibTemp + " " + ppkLegLibTemp + " " + rmlfDest;
				say("  cmd:  " + cmd);

				Runtime rt = Runtime.getRuntime();

				Process p = rt.exec(cmd);
				// Waits for chmod to finish; a nonzero exit status is only logged, and loading
				// still goes ahead.
				int status = p.waitFor();
				if (status != 0) {
					wiz.logEvent(wiz, "err", "Could not change permissions on " + judyLibTemp + " and " + ppkLibTemp + "and" + ppkLegLibTemp + ": " + status);
				}
				say("  status:  " + status);
				
				// The Judy library loads first, then the main and legacy libraries; libLoaded
				// becomes true only after all three loads return.
				LibraryLoader.loadLibrary(judyLibTemp);
				LibraryLoader.loadLibrary(ppkLibTemp);
				LibraryLoader.loadLibrary(ppkLegLibTemp);
				libLoaded = true;
			} catch (Exception ex) {
				wiz.logEvent(wiz, "err", ex);
			}
		}	
	}

	/**
	 * Prints only when the is.debug property is set and non-empty.
	 */
	private static void say(String s) {
		String property = System.getProperty("is.debug");
		if ((property != null) && (property.length() > 0)) {
			System.out.println("HpuxUtils: " + s);
		}
	}
}
