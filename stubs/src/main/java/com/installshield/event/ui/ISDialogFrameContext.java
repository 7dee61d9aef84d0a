// Stand-in for the installer framework's com.installshield.event.ui.ISDialogFrameContext: the context
// of a dialog frame's events.
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.Wizard;

public class ISDialogFrameContext extends ISContext {
    private final ISFrame frame;

    public ISDialogFrameContext(Wizard wizard, ISFrame frame) {
        super(wizard);
        this.frame = frame;
    }

    public ISFrame getISFrame() {
        return frame;
    }
}
