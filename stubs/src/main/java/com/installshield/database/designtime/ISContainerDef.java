// Stand-in for the installer framework's com.installshield.database.designtime.ISContainerDef: a
// design-time container (dialog) that controls are placed in; it numbers its controls.
package com.installshield.database.designtime;

public class ISContainerDef {
    private int lastId;

    int nextControlId() {
        return ++lastId;
    }
}
