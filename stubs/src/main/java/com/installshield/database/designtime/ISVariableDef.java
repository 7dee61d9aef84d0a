// Stand-in for the installer framework's com.installshield.database.designtime.ISVariableDef: a
// variable defined in the installer's design-time database.
package com.installshield.database.designtime;

public class ISVariableDef {
    private final String name;
    private String value;

    public ISVariableDef(String name) {
        this.name = name;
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
}
