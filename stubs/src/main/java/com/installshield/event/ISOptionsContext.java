// Stand-in for the installer framework's com.installshield.event.ISOptionsContext: the context in
// which a dialog's handler adds its entries to an options (response-file) template. Value type 1
// asks for placeholder values, any other for the current values.
package com.installshield.event;

import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

import java.util.Vector;

public class ISOptionsContext extends ISContext {
    private final ISPanel panel;
    private final int valueType;
    private final Vector optionEntries = new Vector();

    public ISOptionsContext(Wizard wizard, ISPanel panel, int valueType) {
        super(wizard);
        this.panel = panel;
        this.valueType = valueType;
    }

    public ISPanel getPanel() {
        return panel;
    }

    public int getValueType() {
        return valueType;
    }

    public Vector getOptionEntries() {
        return optionEntries;
    }
}
