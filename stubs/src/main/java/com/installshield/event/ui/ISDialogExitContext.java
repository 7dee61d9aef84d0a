// Stand-in for the installer framework's com.installshield.event.ui.ISDialogExitContext: the context
// of a dialog's exiting/exited events.
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.wizard.Wizard;

public class ISDialogExitContext extends ISContext {
    public ISDialogExitContext(Wizard wizard) {
        super(wizard);
    }
}
