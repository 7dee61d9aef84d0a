// Stand-in for the AIX platform pack's AixProcessEnvironmentVariableManager: the environment of the
// installer process, read from it; changes are kept here (Java cannot change its own process
// environment).
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.platform.common.environment.GenericEnvironmentVariableManager;

public class AixProcessEnvironmentVariableManager extends GenericEnvironmentVariableManager {
    public AixProcessEnvironmentVariableManager() {
        variables.putAll(System.getenv());
    }
}
