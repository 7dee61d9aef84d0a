// Stand-in for the installer framework's com.installshield.event.ui.ISDialogQueryContext: the query
// context of a dialog (e.g. may the user leave it): the handler sets the answer, true by default.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

public class ISDialogQueryContext extends ISDialogContext {
    private boolean returnValue = true;

    public ISDialogQueryContext(Wizard wizard, ISPanel panel, ISFrame frame) {
        super(wizard, panel, frame);
    }

    public void setReturnValue(boolean value) {
        returnValue = value;
    }

    public boolean getReturnValue() {
        return returnValue;
    }
}
