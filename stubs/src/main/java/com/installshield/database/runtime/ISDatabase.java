// Stand-in for the installer framework's com.installshield.database.runtime.ISDatabase: the
// installer's variable store, kept in memory in the order the variables were defined.
package com.installshield.database.runtime;

import com.installshield.database.ISDatabaseException;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISDatabase {
    private final Map<String, ISVariable> variables = new LinkedHashMap<String, ISVariable>();

    /** The variable of that name, or null when the installer defines none. */
    public ISVariable getVariable(String name) {
        return variables.get(name);
    }

    /** The value of a defined variable; an undefined one is an error. */
    public String getVariableValue(String name) {
        ISVariable v = variables.get(name);
        if (v == null) throw new ISDatabaseException("variable " + name + " is not defined");
        return v.getValue();
    }

    /** Sets a variable, defining it when it is not there yet. */
    public void setVariableValue(String name, String value) {
        ISVariable v = variables.get(name);
        if (v == null) variables.put(name, new ISVariable(name, value));
        else v.setValue(value);
    }

    public void setVariableValue(String name, int value) {
        setVariableValue(name, String.valueOf(value));
    }

    public void setVariableValue(String name, boolean value) {
        setVariableValue(name, String.valueOf(value));
    }

    /** All variables, in definition order (the launcher prints them). */
    public Map<String, ISVariable> getVariables() {
        return variables;
    }
}
