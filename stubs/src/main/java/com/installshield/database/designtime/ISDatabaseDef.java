// Stand-in for the installer framework's com.installshield.database.designtime.ISDatabaseDef: the
// installer's design-time database (its variables), in memory.
package com.installshield.database.designtime;

import com.installshield.database.DuplicateKeyException;
import com.installshield.database.IllegalKeyNameException;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISDatabaseDef {
    private final Map<String, ISVariableDef> variables = new LinkedHashMap<String, ISVariableDef>();

    public ISVariableDef getVariable(String name) {
        return variables.get(name);
    }

    /** All variables, in definition order (the host defines them in the run-time store). */
    public Map<String, ISVariableDef> getVariables() {
        return variables;
    }

    public ISVariableDef createVariable(String name) throws DuplicateKeyException, IllegalKeyNameException {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_.]*")) throw new IllegalKeyNameException("illegal variable name: " + name);
        if (variables.containsKey(name)) throw new DuplicateKeyException("variable exists: " + name);
        ISVariableDef v = new ISVariableDef(name);
        variables.put(name, v);
        return v;
    }
}
