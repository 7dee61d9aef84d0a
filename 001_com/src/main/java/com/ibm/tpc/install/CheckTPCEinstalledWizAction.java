/*
 * Scans the directory resolved from the installLocation product property and sets varTPCEinstalled
 * to true when a matching entry is present. The variable is never set to false here, so an earlier
 * value stands when nothing matches. Errors are only logged, not thrown.
 */
package com.ibm.tpc.install;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

/**
 * WizardAction that sets varTPCEinstalled to true when a file starting with "TPCEE" and
 * ending with "SYS2" is found in the install location.
 **/
 
public class CheckTPCEinstalledWizAction extends WizardAction
{
	public void execute( WizardBeanEvent event )
	{
		ISDatabase database = null;
		
		try {
		        String loc = resolveString("$P(installLocation)");
			database = event.getWizard().getServices().getISDatabase();
			File tpc_loc = new File(loc);
			if (tpc_loc.exists()) {
			    String eTPClic = "TPCEE";
			    String SYS2 = "SYS2";
			    String [] sys2_files = tpc_loc.list();
			    // The loop does not stop at the first match; each matching name sets the variable
			    // and logs again.
			    if (sys2_files.length > 0) {
				for( int i=0; i< sys2_files.length; i++) {
				    if (sys2_files[i].startsWith(eTPClic) && sys2_files[i].endsWith(SYS2)) {
					database.setVariableValue("varTPCEinstalled",true);
					logEvent(this, "dbg","CheckTPCEinstalledWizAction:: eTPC installation found ");
					logEvent(this, "dbg","varTPCEinstalled is set to " + database.getVariableValue("varTPCEinstalled"));
				    }
				}
			    }
			}
		}
		catch(Exception e)
		{
        logEvent(this, "err", e.toString());
		}
	} 
}
