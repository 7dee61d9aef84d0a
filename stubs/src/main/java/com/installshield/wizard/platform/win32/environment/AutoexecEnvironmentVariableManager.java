// Stand-in for the installer framework's AutoexecEnvironmentVariableManager: environment variables
// of a DOS start-up file (SET NAME=value).
package com.installshield.wizard.platform.win32.environment;

import com.installshield.wizard.platform.common.environment.ScriptEnvironmentVariableManager;
import com.installshield.wizard.service.system.SystemUtilService;

public class AutoexecEnvironmentVariableManager extends ScriptEnvironmentVariableManager {
    public AutoexecEnvironmentVariableManager(SystemUtilService service, String autoexec) {
        super(autoexec, "(?i:set)\\s+([A-Za-z_][A-Za-z0-9_]*)=(.*)");
    }

    protected String line(String name, String value) {
        return "SET " + name + "=" + (value == null ? "" : value);
    }
}
