// Stand-in for the installer framework's BourneShellManager: environment variables of a Bourne/Korn
// shell start-up script (NAME=value, export NAME).
package com.installshield.wizard.platform.common.environment;

public class BourneShellManager extends ScriptEnvironmentVariableManager {
    public BourneShellManager(String script) {
        super(script, "(?:export\\s+)?([A-Za-z_][A-Za-z0-9_]*)=(.*)");
    }

    protected String line(String name, String value) {
        return value == null ? "unset " + name : name + "=\"" + value + "\"; export " + name;
    }
}
