// Stand-in for the installer framework's com.installshield.database.runtime.ISVariable: one named
// variable of the installer's variable store ($V(name) in strings).
package com.installshield.database.runtime;

public class ISVariable {
    private final String name;
    private String value;

    public ISVariable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(boolean value) {
        this.value = String.valueOf(value);
    }

    public boolean getValueAsBoolean() {
        return Boolean.valueOf(value == null ? null : value.trim()).booleanValue();
    }

    public int getValueAsInt() {
        return Integer.parseInt(value.trim());
    }

    public boolean isValueNull() {
        return value == null;
    }
}
