// Stand-in for the installer framework's GenericEnvironmentVariableManager: environment variables in
// memory, with appending and prepending of list entries; subclasses load and store them.
package com.installshield.wizard.platform.common.environment;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class GenericEnvironmentVariableManager implements EnvironmentVariableManager {
    /** Current values; a null value marks a deleted variable. */
    protected final Map<String, String> variables = new LinkedHashMap<String, String>();
    /** Names changed since initialize. */
    protected final Map<String, String> changed = new LinkedHashMap<String, String>();

    public void initialize() throws IOException {
    }

    public void makeUpdatePersistent() throws IOException {
        changed.clear();
    }

    public String getVariable(String name) {
        return variables.get(name);
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
        changed.put(name, value);
    }

    public void deleteVariable(String name) {
        setVariable(name, null);
    }

    public void appendVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        setVariable(name, old == null || old.length() == 0 ? value : old + delimiter + value);
    }

    public void prependVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        setVariable(name, old == null || old.length() == 0 ? value : value + delimiter + old);
    }

    public void unAppendVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        if (old == null) return;
        if (old.equals(value)) setVariable(name, "");
        else if (old.endsWith(delimiter + value)) setVariable(name, old.substring(0, old.length() - delimiter.length() - value.length()));
    }

    public void unPrependVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        if (old == null) return;
        if (old.equals(value)) setVariable(name, "");
        else if (old.startsWith(value + delimiter)) setVariable(name, old.substring(value.length() + delimiter.length()));
    }
}
