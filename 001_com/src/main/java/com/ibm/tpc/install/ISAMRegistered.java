/*
 * Reads the properties file named by fileName (after installer variables in it are resolved) and
 * records in the installer variable varAMRegistered whether AgentManager.Registration says the
 * agent manager is registered.
 */
package com.ibm.tpc.install;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ISAMRegistered extends WizardAction{

	String	fileName			= "";

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String file) {
		fileName = file;
	}

	public void execute(WizardBeanEvent event) {
		String resFile = resolveString(fileName).trim();
		
		ISDatabase isDatabase = null;
		try {
			// If the installer variable service is unavailable, the action returns at once and
			// varAMRegistered is left untouched.
			isDatabase = event.getWizard().getServices().getISDatabase();
		} catch(ServiceException e1) {
			logEvent(this, Log.DBG, "Unable to access Install Shield Variables: "+e1.getMessage());
			return;
		}
		
		// Sets variable "varAMRegistered" from the AgentManager.Registration property
		Properties p = new Properties();
		try {
			// When the file does not exist, varAMRegistered keeps whatever value it already had,
			// but it is still logged below.
			if(new File(resFile).exists()) {
				InputStream in = new FileInputStream(resFile);
				p.load(in);
				in.close();
				
				// A missing property defaults to YES, so only a value equal to NO in any case
				// gives false; for example "no" gives false and "maybe" gives true.
				if(p.getProperty("AgentManager.Registration","YES").equalsIgnoreCase("NO")) {
					isDatabase.setVariableValue("varAMRegistered", "false");
				}
				else {
					isDatabase.setVariableValue("varAMRegistered", "true");
				}
				
				logEvent(this, Log.DBG, "AgentManager.Registration="+p.getProperty("AgentManager.Registration","YES"));
			}
			logEvent(this, Log.DBG, "varAMRegistered="+isDatabase.getVariableValue("varAMRegistered"));

		} catch (Exception e) {
			// A read failure is logged and leaves the variable as it was before the failing step.
			logEvent(this, Log.ERROR, e);
		}
	} 

}
