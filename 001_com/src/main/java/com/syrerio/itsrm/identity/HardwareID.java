package com.syrerio.itsrm.identity;

import java.util.Locale;

/** The operating system and processor this program runs on, as type codes. */
public class HardwareID {

    /**
     * 1 Linux, 2 AIX, 3 HP-UX (PA-RISC), 4 Windows NT, 5 other Windows, 6 Solaris, 7 HP-UX
     * (Itanium), 0 anything else.
     */
    public static short getOSType() {
        // A missing os.name gives an empty string and so 0.
        String os = System.getProperty("os.name", "").toLowerCase(Locale.US);
        if (os.startsWith("linux"))
            return 1;
        if (os.startsWith("aix"))
            return 2;
        // HP-UX is split by processor: Itanium gives 7, any other processor 3.
        if (os.startsWith("hp-ux"))
            return (short) (getCPUArch() == 3 ? 7 : 3);
        // Only the exact name "windows nt" is 4; this test must come before the
        // startsWith("windows") test, which would take it as 5.
        if (os.equals("windows nt"))
            return 4;
        if (os.startsWith("windows"))
            return 5;
        if (os.startsWith("sunos") || os.startsWith("solaris"))
            return 6;
        return 0;
    }

    /** 1 PowerPC, 2 x86, 3 Itanium, 4 SPARC, 5 S/390, 6 x86_64, 0 anything else. */
    public static short getCPUArch() {
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.US);
        if (arch.startsWith("ppc") || arch.startsWith("power"))
            return 1;
        // Plain x86 and i386 through i686 count as 2; amd64 and x86_64 are checked separately and
        // give 6.
        if (arch.equals("x86") || arch.matches("i[3-6]86"))
            return 2;
        if (arch.startsWith("ia64"))
            return 3;
        if (arch.startsWith("sparc"))
            return 4;
        if (arch.startsWith("s390"))
            return 5;
        if (arch.equals("amd64") || arch.equals("x86_64"))
            return 6;
        return 0;
    }
}
