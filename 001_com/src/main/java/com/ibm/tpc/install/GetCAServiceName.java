/*
 * Wizard action that reads the CA install location from the installer variable varCAInstallLoc,
 * resolves it, and loads config/nonstop.properties under that directory. The value of the
 * myservice property is stored in varCASvcName. If the file does not exist or cannot be opened or
 * parsed, execute returns and varCASvcName is left unchanged.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class GetCAServiceName extends WizardAction {

	public GetCAServiceName(){
	}
	
	public void execute(WizardBeanEvent evt) {
		try {
			String caLoc = getServices().getISDatabase().getVariableValue("varCAInstallLoc").trim();
			
			caLoc = getServices().resolveString(caLoc);
			File nonstopProp = new File(caLoc + File.separator +
					"config" + File.separator + "nonstop.properties");
			if (!nonstopProp.exists()) {
				return;
			}
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(nonstopProp);
			} catch (FileNotFoundException e) {
				logEvent(this, "dbg", "Unable to read " + nonstopProp.getName());
				logEvent(this, "dbg", e.getMessage());
				return;
			}
			Properties p = new Properties();
			try {
				p.load(fis);
			} catch (IOException e) {
				logEvent(this, "dbg", e.getMessage());
				return;
			} finally {
				try {
					// The stream is closed in finally, so it is released whether or not load
					// succeeds.
					fis.close();
				} catch (IOException e) {
					logEvent(this, "dbg", e.getMessage());
				}
			}
			// If myservice is absent, getProperty returns null and null is passed to
			// setVariableValue.
			String caServiceName = p.getProperty("myservice");
			getServices().getISDatabase().setVariableValue("varCASvcName", caServiceName);
			logEvent(this, "dbg", "varCASvcName = " +
					getServices().getISDatabase().getVariableValue("varCASvcName"));
		}
		catch(Exception e) {
			logEvent(this, "err", e);
		}
	}
}
