// Stand-in for the installer framework's com.installshield.wizardx.actions.ExecWizardAction: the wizard
// action that runs a program; the project names it only to pack it with its own runner.
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;

public class ExecWizardAction extends WizardAction {
}
