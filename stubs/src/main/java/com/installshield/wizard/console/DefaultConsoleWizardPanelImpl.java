// Stand-in for the installer framework's DefaultConsoleWizardPanelImpl: the console rendering of a
// wizard panel; it gets the wizard from the initialize event and prints the panel's description.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputPanel;

public class DefaultConsoleWizardPanelImpl {
    private Wizard wizard;
    private Object panel;

    public void initialize(WizardBeanEvent event) {
        wizard = event.getWizard();
        panel = event.getSource();
    }

    public ConsoleWizardUI getUI() {
        return (ConsoleWizardUI) wizard.getUI();
    }

    protected void consoleInteraction(TTYDisplay tty) {
        if (panel instanceof UserInputPanel) tty.printPage(((UserInputPanel) panel).getDescription());
    }
}
