// Stand-in for the installer framework's com.installshield.event.ui.ISDialogContext: the context of a
// dialog's events, with the dialog's panel (its named controls) and frame.
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

public class ISDialogContext extends ISContext {
    private final ISPanel panel;
    private final ISFrame frame;

    public ISDialogContext(Wizard wizard, ISPanel panel, ISFrame frame) {
        super(wizard);
        this.panel = panel;
        this.frame = frame;
    }

    public ISPanel getISPanel() {
        return panel;
    }

    public ISFrame getISFrame() {
        return frame;
    }
}
