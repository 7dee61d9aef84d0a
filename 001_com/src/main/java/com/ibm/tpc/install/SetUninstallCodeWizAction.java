/*
 * Logs an "Uninstall Success" message with type "dbg" when the wizard runs this action, and does
 * nothing else.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class SetUninstallCodeWizAction extends WizardAction {
	public void execute(WizardBeanEvent event) {
		logEvent(this, "dbg", "Uninstall Success");
	}
}
