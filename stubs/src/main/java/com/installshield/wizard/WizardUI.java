// Stand-in for the installer framework's com.installshield.wizard.WizardUI: the wizard's user
// interface as beans see it.
package com.installshield.wizard;

public interface WizardUI {
    void setBusy();

    void setNavigationEnabled(boolean enabled);

    void setStopped(boolean stopped);

    boolean isStopped();
}
