// Stand-in for the installer framework's WindowsEnvironment: the installer process's environment.
package com.installshield.wizard.platform.win32.environment;

public class WindowsEnvironment {
    public static String getProcessEnvironmentVariable(String name) {
        return System.getenv(name);
    }
}
