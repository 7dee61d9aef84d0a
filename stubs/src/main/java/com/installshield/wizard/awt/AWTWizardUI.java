// Stand-in for the installer framework's com.installshield.wizard.awt.AWTWizardUI: the graphical
// wizard user interface. The stand-in shows no window; it keeps the navigation state that beans and
// panel handlers set (busy, navigation enabled, stopped, next requested) for the host to report.
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

public class AWTWizardUI implements WizardUI {
    private boolean busy;
    private boolean navigationEnabled = true;
    private boolean stopped;
    private boolean nextRequested;

    public void setBusy() {
        busy = true;
    }

    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Asks the wizard to go on to the next panel. */
    public void doNext() {
        nextRequested = true;
    }

    public String toString() {
        return "busy=" + busy + " navigationEnabled=" + navigationEnabled + " stopped=" + stopped + " nextRequested=" + nextRequested;
    }
}
