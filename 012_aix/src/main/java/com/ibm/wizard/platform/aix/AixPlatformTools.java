package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.util.LibraryLoader;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The following class contains various platform-specific information and 
 * service calls
 */
public class AixPlatformTools implements Serializable {

    // copyright statement
    private static final String copyright = "(C) Copyright Example Corporation 2003.";

    // platform names
    private static final String POWERPC = "POWER_PC";
    private static final String AIX = "AIX";

    private static boolean isCompatibleArchitecture = false;

    // Hashtable of items to inventory
    public static Hashtable itemsToInventory = new Hashtable();

    // Flag to determines whether the jni lib is loaded already
    public static boolean AixJNILoaded = false;

    //Standard directory for package log files
    public static final String INSTALLP_LOG_DIR = "/var/adm/sw";

    // Flag telling whether the debug level has been read
    private static boolean gotDebugLogLevel = false;

    // Debug level mask
    private static int debugLogLevelVal = 0;

    // Hashtable of items to handle at cleanup
    public static Hashtable toDoAtCleanup = new Hashtable();

    // variable used to store post-install comments
    private static Vector postInstallComments = new Vector();

    // variable used to store post-uninstall comments
    private static Vector postUninstallComments = new Vector();

    //AIX cmd locations
    public static final String LS_CMD = "/usr/bin/ls";
    public static final String CHMOD_CMD = "/bin/chmod";
    public static final String CHGRP_CMD = "/bin/chgrp";
    public static final String CHOWN_CMD = "/bin/chown";
    public static final String INUTOC_CMD = "/usr/sbin/inutoc";
    public static final String INSTALLP_CMD = "/usr/sbin/installp ";
    public static final String SYSCK_CMD = "/usr/bin/sysck";
    public static final String MKITAB_CMD = "/usr/sbin/mkitab";
    public static final String LSITAB_CMD = "/usr/sbin/lsitab";
    public static final String CHITAB_CMD = "/usr/sbin/chitab";
    public static final String RMITAB_CMD = "/usr/sbin/rmitab";
    public static final String OSLEVEL_CMD = "/usr/bin/oslevel";
    public static final String MKUSER_CMD = "/usr/bin/mkuser";
    public static final String MKGROUP_CMD = "/usr/bin/mkgroup";
    public static final String RMUSER_CMD = "/usr/sbin/rmuser";
    public static final String RMGROUP_CMD = "/usr/sbin/rmgroup";
    public static final String VPDADD_CMD = "/usr/sbin/vpdadd";
    public static final String VPDDEL_CMD = "/usr/sbin/vpddel";
    public static final String DT_ACTION = "/usr/dt/bin/dtaction";
    public static final String DT_APP_INT = "/etc/dtappintegrate";
    public static final String CHFS_CMD = "/usr/sbin/chfs";
    public static final String CKPREREQ_CMD = "/usr/sbin/ckprereq";

    // log define constants
    public static final int LOG_ERR = 0x01;
    public static final int LOG_WARN = 0x02;
    public static final int LOG_INFO = 0x04;
    public static final int LOG_FILE = 0x08;
    public static final int LOG_REG = 0x10;
    public static final int LOG_CMD = 0x20;
    public static final int LOG_MISC = 0x40;
    public static final int LOG_METH = 0x80;

    public static final int LOG_FILE_METH = LOG_FILE | LOG_METH;
    public static final int LOG_REG_METH = LOG_REG | LOG_METH;
    public static final int LOG_ALL = 0xff;

    // verification class name
    public static final String JVM_VERIFY_CLASS_NAME = "reslib/aixppk/Verify.jar";

    //JNI Library Name
    private static final String AIX_JNI_NAME = "reslib/aixppk/libaixppk.so";
    private static final String AIX_IA64_JNI_NAME = "reslib/aixppk/libaixia64ppk.so";

    public static final String AIX_LAUNCHERMAIN_NAME = "reslib/aixppk/scriptlauncherstub.sh";
    public static final String AIX_IA64_LAUNCHERMAIN_NAME = "reslib/aixppk/scriptlauncherstub.sh";

    public static final String AIX_LAUNCHERMAIN_NAME_BASE = "aixppk/scriptlauncherstub.sh";
    public static final String AIX_IA64_LAUNCHERMAIN_NAME_BASE = "aixppk/scriptlauncherstub.sh";
    public static final String JVM_VERIFY_CLASS_NAME_BASE = "aixppk/Verify.jar";

    public static int desktopInstalled = 0;

    public AixPlatformTools() {
        aixDebugLog(LOG_MISC, "Constructor for AixPlatformTools");
    }

    public static boolean isCompatible() {
        aixDebugLog(LOG_INFO, "isCompatible() in AixPlatformTools");

        String osName = System.getProperty("os.name");
        // Besides the check result, this sets isCompatibleArchitecture, which aixDebugLog needs
        // before it will read ISJELOG.
        if ((osName != null) && (osName.length() == AIX.length()) && osName.equalsIgnoreCase((AIX))) {
            isCompatibleArchitecture = true;
            return true;
        } else
            return false;
    }

    public static void loadJNILibrary(WizardServices services) {
        aixDebugLog(LOG_INFO, "Attempting to loaded JNI.");

        // make sure this is only called once
        if (AixJNILoaded) {
            return;
        }

        String loadedJNI = "";

        // initialize the JNI
        try {
            SystemUtilService suservice = (SystemUtilService) services.getService("systemUtilService");
            // AIX_LIB_LOC can point to another copy of the library; it is used only if it names a
            // readable file ending in libaixppk.so, or else the bundled resource is used.
            String altJNILoc = suservice.getEnvironmentVariable("AIX_LIB_LOC");

            if (altJNILoc != null) {
                altJNILoc = altJNILoc.trim();
                if ((altJNILoc.length() > 0) && (altJNILoc.endsWith("libaixppk.so"))) {
                    File libFile = new File(altJNILoc);
                    if (libFile.exists() && libFile.canRead()) {
                        aixDebugLog(LOG_INFO, "Using JNI library in tmp location: " + altJNILoc);
                        LibraryLoader.loadLibrary(altJNILoc);
                        loadedJNI = altJNILoc;
                    }
                }
            }

            if ((loadedJNI == null) || (loadedJNI.length() == 0)) {
                String osArch = System.getProperty("os.arch");
                // On IA64 the separate IA64 library is loaded; every other os.arch gets the
                // default library.
                if (osArch != null && osArch.equalsIgnoreCase("IA64")) // IA64 arch
                {
                    // The cast assumes services is a WizardServicesImpl; any other kind throws
                    // ClassCastException, which the catch below logs.
                    loadedJNI = LibraryLoader.loadLibrary(((WizardServicesImpl) services).getServiceResource(AIX_IA64_JNI_NAME), "libaixia64ppk.so");
                } else {
                    loadedJNI = LibraryLoader.loadLibrary(((WizardServicesImpl) services).getServiceResource(AIX_JNI_NAME), "libaixppk.so");
                } // end if
            }
            aixDebugLog(LOG_INFO, "Loaded JNI: " + loadedJNI);

            if (AixFileServiceImpl.initializeJNI() == 1) {
                AixJNILoaded = true;
            }
        } catch (Exception e) {
            // ignore!
            aixDebugLog(LOG_ERR, "caught exception in initialized!: " + e.getMessage());
            AixJNILoaded = false;
        } catch (java.lang.Error er) {
            // ignore!
            aixDebugLog(LOG_ERR, "caught error in initialized!: " + er.getMessage());
            AixJNILoaded = false;
        }
    }

    public static void addNativeSupportToArchive(ServiceBuilderSupport support, WizardServices services, boolean includeLauncherMain) throws IOException {
        String resName = null;
        String[] names;
        if (includeLauncherMain) {
            names =
                new String[] {
                    AIX_JNI_NAME,
                    AIX_IA64_JNI_NAME,
                    AIX_LAUNCHERMAIN_NAME,
                    AIX_IA64_LAUNCHERMAIN_NAME,
                    JVM_VERIFY_CLASS_NAME };
        } else {
            names = new String[] { AIX_JNI_NAME, AIX_IA64_JNI_NAME, JVM_VERIFY_CLASS_NAME };
        }
        try {
            for (int i = 0; i < names.length; i++) {
                resName = names[i];
                // Libraries and the verify jar are added with no existence check; a failure there
                // ends the whole loop through the outer catch and logs an error.
                if (!resName.equals(AIX_LAUNCHERMAIN_NAME) && !resName.equals(AIX_IA64_LAUNCHERMAIN_NAME)) {
                    URL res = services.getResource(resName);
                    aixDebugLog(LOG_INFO, "Attempting to add to archive: " + resName);
                    ((ArchiveBuilderSupport) support).putResource(res, resName);
                } else {
                    try {
                        URL res = services.getResource(resName);
                        String tmpName = res.getFile();
                        // The launcher stub is added only if it exists on disk beside the part of
                        // the resource path before "+/"; a path with no "+/" makes substring
                        // throw, and the catch below logs a warning without stopping the loop.
                        String fileName = tmpName.substring(0, tmpName.indexOf("+/")) + File.separator + resName;
                        aixDebugLog(LOG_INFO, " FileName: " + fileName);

                        if ((new File(fileName)).exists()) {
                            aixDebugLog(LOG_INFO, "Attempting to add to archive: " + resName);
                            ((ArchiveBuilderSupport) support).putResource(res, resName);
                        } else {
                            aixDebugLog(LOG_ERR, "Unable to add to archive: " + resName);
                            ((ArchiveBuilderSupport) support).logEvent(
                                (aixPlatformToolsClass == null)
                                    ? (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools")): aixPlatformToolsClass,
                                "wrn",
                                "Unable to add file to archive: " + resName + "file does not exist.\n");
                        }
                    } catch (Exception e) {
                        ((ArchiveBuilderSupport) support).logEvent(
                            (aixPlatformToolsClass == null)
                                ? (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools"))
                                : aixPlatformToolsClass,
                            "wrn",
                            "Unable to add launcher to archive: " + resName);
                        aixDebugLog(LOG_ERR, "  - Failed to add " + resName + " to archive\n" + e);
                    }
                }
            }
        } catch (Exception e) {
            ((ArchiveBuilderSupport) support).logEvent(
                (aixPlatformToolsClass == null)
                    ? (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools"))
                    : aixPlatformToolsClass,
                "err",
                "Unable to add file to archive: " + resName);
            // After the outer catch, the names after the failing one are not added.
            aixDebugLog(LOG_ERR, "  - Failed to add " + resName + " to archive\n" + e);
        }
    }

    public static void addNativeSupportToArchive(ServiceBuilderSupport support, WizardServices services) throws IOException {
        addNativeSupportToArchive(support, services, false);

    }

    public static void addHelperClassesToArchive(ServiceBuilderSupport support) throws IOException {
        ((ArchiveBuilderSupport) support).putClass(
            ((aixPlatformToolsClass == null)
                ? (aixPlatformToolsClass = classForName("com.ibm.wizard.platform.aix.AixPlatformTools"))
                : aixPlatformToolsClass)
                .getName());

        ((ArchiveBuilderSupport) support).putClass(
            ((aixFileUtilsClass == null)
                ? (aixFileUtilsClass = classForName("com.ibm.wizard.platform.aix.AixFileUtils"))
                : aixFileUtilsClass)
                .getName());

        ((ArchiveBuilderSupport) support).putClass(
            ((aixRegistryUtilsClass == null)
                ? (aixRegistryUtilsClass = classForName("com.ibm.wizard.platform.aix.AixRegistryUtils")): aixRegistryUtilsClass)
                .getName());

        ((ArchiveBuilderSupport) support).putClass(
            ((aixResourcesConstClass == null)
                ? (aixResourcesConstClass = classForName("com.ibm.wizard.platform.aix.i18n.AixResourcesConst"))
                : aixResourcesConstClass)
                .getName());

        ((ArchiveBuilderSupport) support).putClass(
            ((aixExecCmdClass == null)
                ? (aixExecCmdClass = classForName("com.ibm.wizard.platform.aix.AixExecCmd"))
                : aixExecCmdClass)
                .getName());
    }

    public static void addLocaleBundlesToArchive(ServiceBuilderSupport support) throws IOException {
        ((ArchiveBuilderSupport) support).putResourceBundles(
            "com.ibm.wizard.platform.aix.i18n.AixResources",
            ((ArchiveBuilderSupport) support).getSelectedLocales());
    }

    /**
     * Convert a Vector into a String using the supplied tok
     * @param in, the vector to use to generate the String value
     * @param tok, String value placed between the elements
     * @returns String result, a String composed of each of the vector data using tok
     * to separate each data point
     */
    public static String convertVectorToString(Vector in, String tok) {
        String result = "";

        // A null or empty vector gives "", and the separator goes only between elements. Every
        // element must be a String or the cast fails.
        if ((in != null) && (in.size() > 0)) {
            for (int i = 0; i < in.size(); i++) {
                result += (String) in.elementAt(i);
                if (i < (in.size() - 1)) {
                    result += tok;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Convert a String to a vector using : as tokenizer by default.
     * @param String in, the String value used to create vector
     * @returns Vector v, the Vector containing all the data in String in
     */
    public static Vector convertStringToVector(String in) {
        return convertStringToVector(in, ":");
    }

    /**
     * Convert a String to a vector using the given String value as the tokenizer
     * @param String in, the String value used to create vector
     * @param String tok, String value used as the tokenizer
     * @returns Vector v, the Vector containing all the data in String in
     */
    public static Vector convertStringToVector(String in, String tok) {
        return convertStringToVector(in, tok, false);
    }

    /**
     * Convert a String to a vector using the given String value as the tokenizer
     * @param String in, the String value used to create vector
     * @param String tok, String value used as the tokenizer
     * @param boolean returnNullsAsBlanks, flag to get null values without missing them
     * @returns Vector outv, the Vector containing all the data in String in
     */
    public static Vector convertStringToVector(String in, String tok, boolean returnNullsAsBlanks) {
        Vector outv = new Vector();
        aixDebugLog(LOG_MISC, "convertStringToVector(" + in + ", " + tok + " )");

        // With returnNullsAsBlanks true the tokenizer also returns each delimiter as a token; a
        // delimiter that directly follows another delimiter, or opens the string, marks an empty
        // field and is stored as a single blank. Example: "a::b" with ":" gives ["a", " ", "b"].
        StringTokenizer st = new StringTokenizer(in, tok, returnNullsAsBlanks);
        boolean prevWasTokenizer = true; // so that it adds a blank at the beginning
        boolean skip = false;
        while (st.hasMoreTokens()) {
            String val = st.nextToken();
            if (returnNullsAsBlanks) {
                // This match only works for a one-character tok; with a longer tok the delimiters
                // come back one character at a time, never equal tok, and are kept as values.
                boolean isTokenizer = val.equals(tok);
                if (isTokenizer && prevWasTokenizer) {
                    outv.addElement(" ");
                }
                prevWasTokenizer = isTokenizer;
                if (isTokenizer) {
                    skip = true;
                } else {
                    skip = false;
                }
            }

            // Without returnNullsAsBlanks, skip stays false, so only empty tokens and a bare
            // newline are dropped.
            if (skip || (val.length() <= 0) || val.equals("\n")) {
                continue;
            }
            outv.addElement(val);
        }

        // A trailing delimiter, or an empty input, leaves prevWasTokenizer true, so one more blank
        // is added for the empty last field. Example: "a:" gives ["a", " "], and "" gives [" "].
        if (returnNullsAsBlanks && prevWasTokenizer) {
            outv.addElement(" ");
        }

        return outv;
    }

    /**
     * retrieves element at whichField in String value
     * @param String in, string value to retrieve field
     * @param int whichField, the field to retrieve
     * @returns String outv, the value of the retrieved field
     */
    public static String getFieldFromString(String in, int whichField) {
        return getFieldFromString(in, null, whichField);
    }

    /**
     * retrieves element at whichField in String value
     * @param String in, string value to retrieve field
     * @param String token, delimeter  String value
     * @param int whichField, the field to retrieve
     * @returns String outv, the value of the retrieved field
     */
    public static String getFieldFromString(String in, String token, int whichField) {
        String outv = " ";
        StringTokenizer st;
        int ix = 1;

        if (token == null) {
            st = new StringTokenizer(in);
        } else {
            st = new StringTokenizer(in, token);
        }

        // Fields count from 1; a missing field, or whichField below 1, gives the single blank " "
        // and never null. A null token means whitespace delimiters.
        while (st.hasMoreTokens() && (ix <= whichField)) {
            String val = st.nextToken();
            if (ix == whichField) {
                if ((val.length() > 0) && !val.equals("\n")) {
                    outv = new String(val);
                }
            }

            ix++;
        }
        return outv;
    }

    public static String[] createStringArray(String source, String separators) {

        StringTokenizer st;
        Vector tokens = new Vector();

        if (separators != null) {
            st = new StringTokenizer(source, separators);
        } else {
            st = new StringTokenizer(source);
        }
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            tokens.addElement(token);
        }

        String[] array = null;

        // With no tokens the result is null, not an empty array.
        if (tokens.size() > 0) {
            array = new String[tokens.size()];
            for (int i = 0; i < tokens.size(); i++) {
                array[i] = (String) tokens.elementAt(i);
            }
        } else {
            return array;
        }

        return array;
    }

    public static String toAixDate(long date, boolean yearfirst) throws ServiceException {

        // Zero or negative times give null, not a string, so callers must check for it.
        if (date <= 0) {
            return null;
        }

        Calendar cal = new GregorianCalendar();
        cal.clear();
        cal.setTime(new Date(date));

        String _date = "";

        if (yearfirst) {
            _date += cal.get(Calendar.YEAR);
        }

        // Calendar months start at 0, hence the +1. With yearfirst the format is YYYYMMDDhhmm.ss,
        // e.g. "200312251430.05"; otherwise it is MMDDhhmmYY, e.g. "1225143003", the two-digit
        // year coming from makeTwoDigit.
        _date += makeTwoDigit(cal.get(Calendar.MONTH) + 1) + makeTwoDigit(cal.get(Calendar.DATE)) + makeTwoDigit(cal.get(Calendar.HOUR_OF_DAY)) + makeTwoDigit(cal.get(Calendar.MINUTE));

        if (yearfirst) {
            _date += "." + makeTwoDigit(cal.get(Calendar.SECOND));
        } else {
            _date += makeTwoDigit(cal.get(Calendar.YEAR));
        }

        return _date;
    }

    /**
     * Pads to two digits or keeps only the last two: 5 becomes "05" and 2003 becomes "03".
     */
    private static String makeTwoDigit(int value) {

        String tmp_value = Integer.toString(value);

        int tmpLength = tmp_value.length();

        if (tmpLength == 0) {
            tmp_value = "00";
        } else if (tmpLength == 1) {
            tmp_value = "0" + tmp_value;
        } else if (tmpLength > 2) {
            tmp_value = tmp_value.substring(tmpLength - 2);
        }

        return tmp_value;
    }

    /**
    * log debug message using System out
    * @param String out, the message to log in the system
    * @returns nothing
    */
    public static void aixDebugLog(String out) {
        aixDebugLog(LOG_ALL, out);
    }

    /**
    * log debug message using System out. Log will only display if the given level
    * corresponds to the ISJELOG setting in the environment
    * @param int level, the level to use to identify type of message
    * @param String out, the message to log in the system
    * @returns nothing
    */
    public static void aixDebugLog(int level, String out) {
        // The level is read once, on the first call; a call made before isCompatible() has found
        // AIX fixes the level at 0 for good, and every later message is suppressed.
        if (!gotDebugLogLevel) {
            if (isCompatibleArchitecture) {

                try {
                    // Running "env ISJELOG" through the system prints only the first line of its
                    // output, which is parsed as a decimal bit mask of the LOG_ flags; output that
                    // does not parse leaves the mask at 0.
                    String[] cmd = { "env", "ISJELOG" };
                    Process process = Runtime.getRuntime().exec(cmd);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    String logLevel = reader.readLine();
                    debugLogLevelVal = (new Integer(logLevel)).intValue();
                } catch (Exception e) {
                    // leave the log level unchanged
                }
            }
            gotDebugLogLevel = true;
        }

        // A message prints only when its level shares at least one bit with the mask, so LOG_ALL
        // messages show under any nonzero mask.
        if ((level & debugLogLevelVal) != 0) {
            System.out.println("AIX: " + out);
        }
    }

    // returns vector of lines with String pattern
    public static Vector findLinesWithPattern(String[] output, String pattern) {
        Vector result = new Vector();

        for (int i = 0; i < output.length; i++) {
            if (output[i].indexOf(pattern) != -1) {
                result.addElement(output[i]);
            }
        }
        return result;
    }

    /**
    * adds a comment to the postInstallComments vector
    */
    public static void addPostInstallComment(String comment) {
        // Each duplicate comment is kept only once, in the order first added.
        if (!postInstallComments.contains(comment)) {
            postInstallComments.addElement(comment);
        }
    }

    /**
    * adds a comment to the postUninstallComments vector
    */
    public static void addPostUninstallComment(String comment) {
        if (!postUninstallComments.contains(comment)) {
            postUninstallComments.addElement(comment);
        }
    }

    /**
    * returns the postInstallComments Vector
    */
    public static Vector getPostInstallComments() {
        // Returns the live shared vector, so changes made by the caller show in later calls.
        return postInstallComments;
    }

    /**
    * returns the postUninstallComments Vector
    */
    public static Vector getPostUninstallComments() {
        return postUninstallComments;
    }

    static Class aixPlatformToolsClass;
    static Class aixFileUtilsClass;
    static Class aixRegistryUtilsClass;
    static Class aixResourcesConstClass;
    static Class aixExecCmdClass;

    /**
     * Turns a missing class into NoClassDefFoundError so the lazily cached Class fields above need
     * no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
