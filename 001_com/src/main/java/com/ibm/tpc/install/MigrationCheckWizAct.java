/*
 * Decides whether existing agents found at varCAInstallLoc should be migrated, and records this in
 * varMigrateCASAgents. Migration is chosen only when varInstallSRA is true and both the endpoint
 * properties file and the uninstaller jar exist. Choosing migration also sets varUpgradeSRA to
 * false.
 */
package com.ibm.tpc.install;

import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

public class MigrationCheckWizAct extends WizardAction {

	public void execute(WizardBeanEvent context) {

		logEvent(this, Log.DBG, "MigrationCheckWizAct execute entered");
		try {
			// A null value here makes trim throw, and the catch below only logs it, so
			// varMigrateCASAgents is not set on that path.
			String varInstallSRA = getServices().getISDatabase().getVariableValue("varInstallSRA").trim();
			if (varInstallSRA.equalsIgnoreCase("true")) {

				String caLoc = getServices().getISDatabase().getVariableValue("varCAInstallLoc").trim();
				// Resolving happens after trim because the stored location may still contain
				// installer variable references.
				caLoc = getServices().resolveString(caLoc);

				File caEndPointProp = new File(caLoc + File.separator + "config" + File.separator + "endpoint.properties");
				File caUninstallJar = new File(caLoc + File.separator + "_uninst" + File.separator + "uninstall.jar");

				// Both files must be present. When either is missing, migration is turned off but
				// varUpgradeSRA keeps its earlier value.
				if (caEndPointProp.exists() && caUninstallJar.exists()) {
					getServices().getISDatabase().setVariableValue("varMigrateCASAgents", "true");
					getServices().getISDatabase().setVariableValue("varUpgradeSRA", "false");
				} else {

					getServices().getISDatabase().setVariableValue("varMigrateCASAgents", "false");
				}

				logEvent(this, Log.DBG, "varMigrationCheckWizAct = " + getServices().getISDatabase().getVariableValue("varMigrateCASAgents"));

			} else {
				getServices().getISDatabase().setVariableValue("varMigrateCASAgents", "false");
				logEvent(this, Log.DBG, "varMigrationCheckWizAct = " + getServices().getISDatabase().getVariableValue("varMigrateCASAgents"));
			}

		} catch (Exception e) {
			// Variables set before the failure keep their values.
			getServices().logEvent(this, Log.ERROR, e.toString());
		}

		logEvent(this, Log.DBG, "MigrationCheckWizAct execute exit");

	}
}
