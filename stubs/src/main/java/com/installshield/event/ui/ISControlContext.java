// Stand-in for the installer framework's com.installshield.event.ui.ISControlContext: the context of
// a control's event (button clicked, selection changed), with the control that raised it.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

public class ISControlContext extends ISDialogContext {
    private final ISControl control;

    public ISControlContext(Wizard wizard, ISPanel panel, ISFrame frame, ISControl control) {
        super(wizard, panel, frame);
        this.control = control;
    }

    public ISControl getISControl() {
        return control;
    }
}
