// Stand-in for the installer framework's com.installshield.wizard.swing.SwingWizardUI: the Swing
// wizard user interface (see AWTWizardUI: no window, navigation state only), with its colour scheme
// switch (wizard colours or the look and feel's defaults).
package com.installshield.wizard.swing;

import com.installshield.wizard.awt.AWTWizardUI;

public class SwingWizardUI extends AWTWizardUI {
    private boolean wizardColors = true;

    public void setWizardColors() {
        wizardColors = true;
    }

    public void restoreDefaultColors() {
        wizardColors = false;
    }

    public String toString() {
        return super.toString() + " wizardColors=" + wizardColors;
    }
}
