// Stand-in for the installer framework's UserInputPanelConsoleImpl: the console rendering of a user
// input panel; the project names it only to pack it into the installer.
package com.installshield.wizardx.panels;

import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

public class UserInputPanelConsoleImpl extends DefaultConsoleWizardPanelImpl {
}
