// Stand-in for the installer framework's named directories ($D(name), FileService.getNamedDirectory)
// on this machine: temp, home, os_main (the system directory), user_home, working.
package com.installshield.wizard.service;

import java.io.File;

public class PureJavaNamedDirectories {

    /** The directory's path, or "" for a name this platform has none for. */
    public static String get(String name) {
        boolean windows = File.separatorChar == '\\';
        if ("temp".equals(name)) return System.getProperty("java.io.tmpdir");
        if ("home".equals(name) || "user_home".equals(name)) return System.getProperty("user.home");
        if ("working".equals(name)) return System.getProperty("user.dir");
        if ("os_main".equals(name)) {
            String win = System.getenv("windir");
            return windows ? (win == null ? "" : win) : File.separator;
        }
        return "";
    }
}
