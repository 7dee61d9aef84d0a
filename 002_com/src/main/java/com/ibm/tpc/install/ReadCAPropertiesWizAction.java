package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;

import java.io.File;

/**
 * Wizard action for the Common Agent properties that SaveCAPropertiesProdAction stores in the
 * endpoint.properties of the Agent Manager configuration directory under the install location.
 */
public class ReadCAPropertiesWizAction extends WizardAction {

	// Agent Manager configuration directory, relative to the install location
	// (where AgentDeployer reads endpoint.properties).
	public static final String REL_AM_CONFIG_PATH = File.separator + "conf" + File.separator + "AgentManager"
			+ File.separator + "config";
}
