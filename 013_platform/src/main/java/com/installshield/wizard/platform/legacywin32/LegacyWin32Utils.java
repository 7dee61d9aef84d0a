/*
 * Static helpers that build class-resource paths for the Windows native pieces (JNI DLL, GUI and
 * console launchers, cleanup tool, verify jar) and run regsvr32 to register or unregister a DLL.
 * Runtime paths start with CLASS_RESOURCE_DIR and build paths with PPK_BUILD_SUB_DIR, with ia64/
 * or amd64/ inserted for those architectures. getJNIDLLName and getJNIDLLResourceName make the
 * same os.arch and sun.arch.data.model test, so the file name and resource path always agree.
 * loadDLL reports failures to standard output instead of throwing.
 */
package com.installshield.wizard.platform.legacywin32;

import com.installshield.util.LibraryLoader;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;
import java.net.URL;

public class LegacyWin32Utils {

    /**
     * Both action category strings are identical: two quoted category paths, each followed by a
     * space, after a leading space.
     */
    public static final String WINDOWS_PRODUCT_ACTION_CATEGORIES =
            " " + "'/Actions/Platform Specific/Windows' " + "'/Platform Specific/Windows/Actions' ";
    public static final String WINDOWS_WIZARD_ACTION_CATEGORIES =
            " " + "'/Actions/Platform Specific/Windows' " + "'/Platform Specific/Windows/Actions' ";
    public static final String WINDOWS_CONDITION_CATEGORIES = "'/Platform Specific/Windows'";
    public static final String JVM_VERIFY_CLASS_NAME = "Verify.jar";
    public static final String LAUNCHER_NAME = "LauncherMain.exe";
    public static final String CONSOLE_LAUNCHER_NAME = "ConsoleLauncher.exe";
    public static final String NATIVE_X86_DLL_NAME = "win32ppk.dll";
    public static final String NATIVE_IA64_DLL_NAME = "win64ppk.dll";
    public static final String NATIVE_AMD64_DLL_NAME = "winAMD64ppk.dll";
    public static final String ISJECLN_NAME = "isjecln.exe";
    public static final String IA64_SUB_DIR = "ia64/";
    public static final String AMD64_SUB_DIR = "amd64/";
    private static final String PPK_BUILD_SUB_DIR = "win32ppk/";
    private static final String CLASS_RESOURCE_DIR = "reslib/" + "windowsppk/";

    public static String getClassResourceSubdir() {
        return CLASS_RESOURCE_DIR;
    }

    /**
     * Example: os.arch "amd64" with sun.arch.data.model "64" gives winAMD64ppk.dll, while "amd64"
     * under a 32-bit data model, or "x86", falls through to win32ppk.dll.
     */
    public static String getJNIDLLName() {
        String ret = NATIVE_X86_DLL_NAME;

        String osArch = System.getProperty("os.arch");

        if ("ia64".equalsIgnoreCase(osArch)) {
            ret = NATIVE_IA64_DLL_NAME;
        } else if ("amd64".equalsIgnoreCase(osArch) && "64".equals(System.getProperty("sun.arch.data.model"))) {
            ret = NATIVE_AMD64_DLL_NAME;
        }

        return ret;
    }

    /**
     * Examples: ia64 gives "reslib/windowsppk/ia64/win64ppk.dll", 64-bit amd64 gives
     * "reslib/windowsppk/amd64/winAMD64ppk.dll", and anything else gives
     * "reslib/windowsppk/win32ppk.dll".
     */
    public static String getJNIDLLResourceName() {
        String ret;
        String osArch = System.getProperty("os.arch");
        if ("ia64".equalsIgnoreCase(osArch)) {
            ret = getClassResourceSubdir() + IA64_SUB_DIR + getJNIDLLName();
        } else if ("amd64".equalsIgnoreCase(osArch) && "64".equals(System.getProperty("sun.arch.data.model"))) {
            ret = getClassResourceSubdir() + AMD64_SUB_DIR + getJNIDLLName();
        } else
            ret = getClassResourceSubdir() + getJNIDLLName();
        return ret;
    }

    public static String getPlatformCleanupResource() {
        // Only ia64 gets a subdirectory for the cleanup tool; amd64 and every other architecture
        // use the root entry under reslib/windowsppk/.
        if (System.getProperty("os.arch").equalsIgnoreCase("ia64")) {
            return getClassResourceSubdir() + IA64_SUB_DIR + ISJECLN_NAME;
        } else {
            return getClassResourceSubdir() + ISJECLN_NAME;
        }
    }

    public static String getPlatformLauncherResource() {
        if (System.getProperty("os.arch").equalsIgnoreCase("ia64")) {
            return getClassResourceSubdir() + IA64_SUB_DIR + LAUNCHER_NAME;
        } else {
            return getClassResourceSubdir() + LAUNCHER_NAME;
        }
    }

    /**
     * Build resources live under win32ppk/ rather than reslib/windowsppk/; the same file name is
     * used in both trees.
     */
    public static String getVerifyClassBuildResource() {
        return getWindowsPPKBuildSubdir() + JVM_VERIFY_CLASS_NAME;
    }

    public static String getVerifyClassResource() {
        return getClassResourceSubdir() + JVM_VERIFY_CLASS_NAME;
    }

    public static String getWin32ConsoleLauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWin32ConsoleLauncherResource() {
        return getClassResourceSubdir() + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWin32LauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + LAUNCHER_NAME;
    }

    public static String getWin32LauncherResource() {
        return getClassResourceSubdir() + LAUNCHER_NAME;
    }

    /**
     * The fixed AMD64 and IA64 getters build their path whatever the running architecture is,
     * unlike the os.arch-based getters above.
     */
    public static String getWindowsAMD64ConsoleLauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + AMD64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWindowsAMD64ConsoleLauncherResource() {
        return getClassResourceSubdir() + AMD64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWindowsAMD64LauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + AMD64_SUB_DIR + LAUNCHER_NAME;
    }

    public static String getWindowsAMD64LauncherResource() {
        return getClassResourceSubdir() + AMD64_SUB_DIR + LAUNCHER_NAME;
    }

    public static String getWindowsIA64ConsoleLauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + IA64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWindowsIA64ConsoleLauncherResource() {
        return getClassResourceSubdir() + IA64_SUB_DIR + CONSOLE_LAUNCHER_NAME;
    }

    public static String getWindowsIA64LauncherBuildResource() {
        return getWindowsPPKBuildSubdir() + IA64_SUB_DIR + LAUNCHER_NAME;
    }

    public static String getWindowsIA64LauncherResource() {
        return getClassResourceSubdir() + IA64_SUB_DIR + LAUNCHER_NAME;
    }

    public static String getWindowsPPKBuildSubdir() {
        return PPK_BUILD_SUB_DIR;
    }


    //-----------------------------------------------------

    public static void loadDLL(URL dllName, String fileName) {
        try {
            // The trace goes to standard output only when is.debug is set.
            if (System.getProperty("is.debug") != null)
                System.out.println("Loading DLL " + dllName);

            LibraryLoader.loadLibrary(dllName, fileName);
        } catch (Throwable e) {
            System.out.println(
                    LocalizedStringResolver.resolve(
                            "com.installshield.wizard.platform.win32.i18n.Win32Resources",
                            "Win32Utils.cannotLoadJniDll",
                            new String[]{dllName.toString()}));

            e.printStackTrace();
        }
    }


    /**
     * With finishOnBoot false, it runs regsvr32 /s on the quoted path, blocks until it exits and
     * returns its exit code. With it true, it queues the same command through
     * addSystemStartupCommand and returns 0 without any result being checked. The initial -1 is
     * always overwritten.
     */
    public static int registerDLL(SystemUtilService systemUtils, String dllPath, boolean finishOnBoot)
            throws IOException, InterruptedException, ServiceException {

        int ret = -1;

        // The quotes keep a path containing spaces as a single argument, which matters most in the
        // startup command string built below.
        String quotedDllPath = "\"" + dllPath + "\"";

        if (!finishOnBoot) {
            String[] args = new String[3];
            args[0] = "regsvr32.exe";
            args[1] = "/s";
            args[2] = quotedDllPath;

            Process p = Runtime.getRuntime().exec(args);
            // waitFor must come before exitValue, which would throw IllegalThreadStateException
            // while the process is still running.
            p.waitFor();

            ret = p.exitValue();
        } else {
            systemUtils.addSystemStartupCommand("regsvr32.exe /s " + quotedDllPath);

            ret = 0;
        }

        return ret;
    }

    /**
     * Same flow as registerDLL, with /u placed before /s so regsvr32 unregisters the DLL.
     */
    public static int unregisterDLL(SystemUtilService systemUtils, String dllPath, boolean finishOnBoot)
            throws IOException, InterruptedException, ServiceException {

        int ret = -1;

        String quotedDllPath = "\"" + dllPath + "\"";

        if (!finishOnBoot) {
            String[] args = new String[4];
            args[0] = "regsvr32.exe";
            args[1] = "/u";
            args[2] = "/s";
            args[3] = quotedDllPath;

            Process p = Runtime.getRuntime().exec(args);
            p.waitFor();

            ret = p.exitValue();
        } else {
            systemUtils.addSystemStartupCommand("regsvr32.exe /u /s " + quotedDllPath);

            ret = 0;
        }

        return ret;

    }

}
