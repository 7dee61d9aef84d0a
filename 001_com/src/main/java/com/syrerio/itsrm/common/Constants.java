package com.syrerio.itsrm.common;

/** Codes shared by the server, the agents and the installer. */
public class Constants {

    /** Names of the operating system types of HardwareID.getOSType(), by type code. */
    public static final String[] INTERNAL_OSTYPES = { "unknown", "linux", "aix", "hpux", "winnt",
            "win2000", "solaris", "hpux-ia64" };

    /** Names of the CPU architectures of HardwareID.getCPUArch(), by code. */
    private static final String[] CPU_ARCH_NAMES = { "unknown", "ppc", "ix86", "ia64", "sparc", "s390",
            "x86_64" };

    /** Alert type of the "database removed" alert, created with the repository. */
    public static final int INITIAL_DB_REMOVED_TIME = 305;

    /**
     * The DB2 9 fix level found (the digit after "9." in the DB2 version, e.g. 5 for 9.5); set
     * by the repository install when it reads the DB2 version.
     */
    public static int DB2_9_x = 0;

    /** Names of the default thin-provisioning profiles (rows of T_PLANNER_TP_PROFILE). */
    public static final String[] THIN_PROVISIONING_DEFAULT_PROFILE_NAMES = { "TP_PROF1_NAME", "TP_PROF2_NAME" };

    /**
     * Codes 4 and 5 are winnt and win2000 in INTERNAL_OSTYPES; keep both in step.
     */
    public static boolean isWindows(short osType) {
        return osType == 4 || osType == 5;
    }

    public static String getCPUArchInternalName(short arch) {
        // Codes out of range, negative ones included, fall back to "unknown" instead of throwing.
        return arch >= 0 && arch < CPU_ARCH_NAMES.length ? CPU_ARCH_NAMES[arch] : CPU_ARCH_NAMES[0];
    }
}
