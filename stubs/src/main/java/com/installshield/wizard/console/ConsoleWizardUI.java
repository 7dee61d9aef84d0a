// Stand-in for the installer framework's com.installshield.wizard.console.ConsoleWizardUI: the
// text-mode wizard user interface on standard output. It shows the navigation choices the current
// panel offers when asked to.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardUI;

public class ConsoleWizardUI implements WizardUI {
    private final TTYDisplay tty = new TTYDisplay();
    private boolean next = true, back = true, help, cancel = true;
    private int cancelType;
    private boolean stopped;

    public TTYDisplay getTTY() {
        return tty;
    }

    public void showNext(boolean show) { next = show; }
    public void showBack(boolean show) { back = show; }
    public void showHelp(boolean show) { help = show; }
    public void showCancel(boolean show) { cancel = show; }

    /** How cancel is offered (the panel's choice, shown with the options). */
    public void setCancelType(int type) {
        cancelType = type;
    }

    /** Prints the navigation options the panel offers. */
    public void displayOptions() {
        StringBuilder b = new StringBuilder();
        if (next) b.append("1. Next  ");
        if (back) b.append("2. Previous  ");
        if (cancel) b.append("3. Cancel").append(cancelType != 0 ? " (" + cancelType + ")  " : "  ");
        if (help) b.append("4. Help");
        tty.printLine(b.toString().trim());
    }

    public void setBusy() {
        tty.printLine("...");
    }

    public void setNavigationEnabled(boolean enabled) {
        showNext(enabled);
        showBack(enabled);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }
}
