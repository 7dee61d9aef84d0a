// Stand-in for the installer framework's EnvironmentVariableManagerGroup: several managers changed
// together (e.g. all start-up scripts of a user); a variable is read from the first that has it.
package com.installshield.wizard.platform.common.environment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentVariableManagerGroup implements EnvironmentVariableManager {
    private final List<EnvironmentVariableManager> managers = new ArrayList<EnvironmentVariableManager>();

    public void add(EnvironmentVariableManager manager) {
        managers.add(manager);
    }

    public void initialize() throws IOException {
        for (EnvironmentVariableManager m : managers) m.initialize();
    }

    /** Writes every manager's changes; a write failure is an UncheckedIOException. */
    public void makeUpdatePersistent() {
        try {
            for (EnvironmentVariableManager m : managers) m.makeUpdatePersistent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getVariable(String name) {
        for (EnvironmentVariableManager m : managers) {
            String v = m.getVariable(name);
            if (v != null) return v;
        }
        return null;
    }

    public void setVariable(String name, String value) {
        for (EnvironmentVariableManager m : managers) m.setVariable(name, value);
    }

    public void deleteVariable(String name) {
        for (EnvironmentVariableManager m : managers) m.deleteVariable(name);
    }

    public void appendVariable(String name, String value, String delimiter) {
        for (EnvironmentVariableManager m : managers) m.appendVariable(name, value, delimiter);
    }

    public void prependVariable(String name, String value, String delimiter) {
        for (EnvironmentVariableManager m : managers) m.prependVariable(name, value, delimiter);
    }

    public void unAppendVariable(String name, String value, String delimiter) {
        for (EnvironmentVariableManager m : managers) m.unAppendVariable(name, value, delimiter);
    }

    public void unPrependVariable(String name, String value, String delimiter) {
        for (EnvironmentVariableManager m : managers) m.unPrependVariable(name, value, delimiter);
    }
}
