package com.syrerio.agent.install;

import com.installshield.wizard.WizardAction;

/**
 * The installer's result: the status code of the current install or uninstall, "0" while nothing
 * has failed. Actions that fail record their code with updateStatus; the wizard reads it back as
 * the bean property $W(GenerateStatus.cachedStatus).
 */
public class GenerateStatus extends WizardAction {

	/**
	 * Static, so every instance shares one status and the last code written wins.
	 */
	private static String cachedStatus = "0";

	public static synchronized void updateStatus(boolean installing, String installLoc, int status) {
		// Kept as decimal text, e.g. 3 becomes "3", the form the wizard reads back.
		cachedStatus = String.valueOf(status);
	}

	public String getCachedStatus() {
		return cachedStatus;
	}

	public void setCachedStatus(String status) {
		cachedStatus = status;
	}
}
