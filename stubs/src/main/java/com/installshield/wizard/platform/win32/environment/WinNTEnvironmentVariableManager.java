// Stand-in for the installer framework's WinNTEnvironmentVariableManager: the system or user
// environment of Windows NT, which lives in the registry. The stand-in has no registry access
// without the native library, so initialize refuses.
package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;

import java.io.IOException;

public class WinNTEnvironmentVariableManager extends GenericEnvironmentVariableManager {
    private final boolean system;

    public WinNTEnvironmentVariableManager(boolean system) {
        this.system = system;
    }

    public void initialize() throws IOException {
        throw new IOException("the " + (system ? "system" : "user") + " environment in the Windows registry is not available");
    }
}
