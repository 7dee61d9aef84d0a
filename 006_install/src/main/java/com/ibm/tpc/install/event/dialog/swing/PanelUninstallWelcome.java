/*
 * Two dialog event handlers that only write a debug event to the installer services log, one when
 * the panel is initialized and one when it queries exit, without reading or changing any control
 * or variable.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;

public class PanelUninstallWelcome {

    public PanelUninstallWelcome() {
    }

    public void initializeUIUninstallWelcome(ISDialogContext context) {
        context.getServices().logEvent(this, "dbg", "initializeUIUninstallWelcome ");
    }

    public void queryExitUninstallWelcome(ISDialogQueryContext context) {
        context.getServices().logEvent(this, "dbg", "queryExitUninstallWelcome");
    }

}
