// Stand-in for the installer framework's com.installshield.wizard.AsynchronousWizardAction: a
// wizard action whose execute runs while the wizard goes on (the launcher waits for it).
package com.installshield.wizard;

public class AsynchronousWizardAction extends WizardAction {
}
