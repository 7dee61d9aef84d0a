/*
 * Does nothing when the wizard runs. At build time it asks the builder to package
 * MaxMinVersionCheck, InstalledProduct, TPCSuiteInstallData and this class into the installer so
 * they can be loaded at run time.
 */
package com.ibm.tpc.install;

import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class ISMPArchiveInclude extends WizardAction {


	public void execute(final WizardBeanEvent ev) {


	}


	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			support.putClass(com.ibm.tpc.install.MaxMinVersionCheck.class.getName());
			support.putClass(com.ibm.tpc.install.InstalledProduct.class.getName());
			support.putClass(com.ibm.tpc.install.TPCSuiteInstallData.class.getName());
			support.putClass(this.getClass().getName());
		} catch (Exception e) {
			support.logEvent(this, Log.ERROR, e);
		}
	}
}
