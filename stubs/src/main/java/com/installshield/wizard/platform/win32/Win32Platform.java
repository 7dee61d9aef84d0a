// Stand-in for the installer framework's com.installshield.wizard.platform.win32.Win32Platform: tells
// whether the wizard runs on Windows.
package com.installshield.wizard.platform.win32;

public class Win32Platform {

    public static boolean targetIsWindowsMachine() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    /** The Win32 services ask (1, 1): any Windows family and variant; true on a Windows machine. */
    public static boolean isCompatibleWith(int family, int variant) {
        return targetIsWindowsMachine();
    }
}
