/*
 * Installs or removes the HP-UX init.d script for the agent through Util.installInitdHPUX, with
 * two flags choosing when it acts. install, which replace also uses, does nothing unless onInstall
 * is set. It then passes the resolved varCAInstallLoc with true. uninstall does nothing unless
 * onUninstall is set, and then passes null with false. Failures in either path are only logged and
 * do not stop the installer.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.install.Util;

/*****
 * class InstallHPUXInitdScript
 *    extends ProductAction that installs or removes the HP-UX init.d script for the CA
 *
 */

public class InstallHPUXInitdScript extends ProductAction {

	final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n5608-TC1\n" +
		"(C)Copyright Example Holdings 2000, 2003 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication \n" +
		"or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";
 
	/**
	 * Both flags start false, so the action does nothing until the installer configuration turns
	 * one on.
	 */
	private boolean onInstall = false;
	private boolean onUninstall = false;    
	
	public void setOnInstall(boolean onInstall) {
		this.onInstall = onInstall;
	}

	public boolean getOnInstall() {
		return onInstall;
	}
	public void setOnUninstall(boolean onUninstall) {
		this.onUninstall = onUninstall;
	}

	public boolean getOnUninstall() {
		return onUninstall;
	}

	public void install(ProductActionSupport support) throws ProductException {
		if (!onInstall) return;
		
		try {
			logEvent(this, "dbg", "Update init.d script for CA installed in " + resolveString("$V(varCAInstallLoc)"));
			// varCAInstallLoc is resolved again here rather than reused from the log line, so both
			// uses read the variable's current value.
			Util.installInitdHPUX(resolveString("$V(varCAInstallLoc)"),true);
		} catch (Exception ex) {
			logEvent(this, "err", ex.toString());
		}
	}

	public void replace(ProductAction oldAction,ProductActionSupport support) throws ProductException {
		install(support);
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
		if (!onUninstall) return;
		
		try {
			logEvent(this, "dbg", "Uninstalling CA init.d script installed for CA");
			// Removal passes no location and false, so the helper needs no install path to remove
			// the script.
			Util.installInitdHPUX(null,false);
		} catch (Exception ex) {
			logEvent(this, "err", ex.toString());
		}
	}

	public void build(ProductBuilderSupport support) {
		super.build(support);
	}

}
