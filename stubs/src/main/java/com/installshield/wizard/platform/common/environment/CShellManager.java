// Stand-in for the installer framework's CShellManager: environment variables of a C-shell start-up
// script (setenv NAME value).
package com.installshield.wizard.platform.common.environment;

public class CShellManager extends ScriptEnvironmentVariableManager {
    public CShellManager(String script) {
        super(script, "setenv\\s+([A-Za-z_][A-Za-z0-9_]*)\\s+(.*)");
    }

    protected String line(String name, String value) {
        return value == null ? "unsetenv " + name : "setenv " + name + " \"" + value + "\"";
    }
}
