// Stand-in for the installer framework's ProcessEnvironmentVariableManager: the environment of the
// running installer process (read from it; changes are kept for the processes it starts).
package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;

public class ProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {
    public ProcessEnvironmentVariableManager() {
        variables.putAll(System.getenv());
    }
}
