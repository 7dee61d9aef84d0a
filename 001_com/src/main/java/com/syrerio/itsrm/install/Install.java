package com.syrerio.itsrm.install;

/** The operating system the install runs on (HardwareID type codes), set by the installer. */
public class Install {

    public static short osType;

    /**
     * Set beside osType; nothing here derives one from the other.
     */
    public static boolean isWindows;
}
