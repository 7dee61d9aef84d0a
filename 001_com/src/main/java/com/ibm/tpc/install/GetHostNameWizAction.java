/*
 * Wizard action that works out a host name for the install and publishes it through bean
 * properties: hostName, hostShortName, and the canonical name in hostCanonical. For a local
 * install it resolves the local machine's IP address and reverse looks up its name; otherwise it
 * resolves the hostAddress property after variable resolution. Manager and console installs
 * require a dotted name, and the action ends the whole process when that check fails.
 */
package com.ibm.tpc.install;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

/**
 *  Capture the server local host name
 */

public class GetHostNameWizAction extends WizardAction {

   /**
    * hostAddress is read only when isLocalHost is false, and it may contain installer variable
    * expressions.
    */
   private String hostAddress = "";
   private String hostName = "";
   private String hostShortName = "";
   private String installType = ""; 
   private String cnHost = "";
   private boolean isLocalHost = true;
   
   public GetHostNameWizAction() {
   }
	
   public void setHostCanonical(String cnHost) { this.cnHost = cnHost; }
   public String getHostCanonical() { return cnHost; }

   public void setInstallType(String installType) { this.installType = installType; }
   public String getInstallType() { return installType; }

   public void setHostName(String hostName) { this.hostName = hostName; }
   public String getHostName() { return hostName; }

   public void setHostShortName(String hostShortName) { this.hostShortName = hostShortName; }
   public String getHostShortName() { return hostShortName; }

   public void setHostAddress(String hostAddress) { this.hostAddress = hostAddress; }
   public String getHostAddress() { return hostAddress; }

   public void setIsLocalHost(boolean isLocalHost) { this.isLocalHost = isLocalHost; }
   public boolean getIsLocalHost() { return isLocalHost; }
   
   /*-------------------------------------------------------------------------
    * execute method - This is where the actual work of the class is done.
    *-----------------------------------------------------------------------*/
  	public void execute(WizardBeanEvent evt) 
  	{
		String resolvedHostAddress = this.resolveString(this.hostAddress);
  		String hName = "localhost";
		String type = getInstallType();				

		// If local host installation, use the local host address
  		try {
  			InetAddress addr = null;
  			if (isLocalHost) {
  				InetAddress a = InetAddress.getLocalHost();
  				// Looking the host up by its numeric address makes getHostName below do a reverse
  				// lookup instead of returning the name that getLocalHost already held.
  				addr = InetAddress.getByName(a.getHostAddress());
  			} else {
  				addr = InetAddress.getByName(resolvedHostAddress);
  			}
  			hName = addr.getHostName();
			setHostCanonical(addr.getCanonicalHostName());

			// Verify that the hostname specifies the fully qualified domain for a manager or console install
			if ((type.equals("manager") || type.equals("console")) && 
				(hName.indexOf('.') == -1)) 
			{
				// A name with no dot, such as db1, fails this check, while db1.corp.lan passes.
				// The message is shown in a dialog for AWT or Swing UIs, printed for the console
				// UI, and only logged for any other UI, and then System.exit(1) ends the
				// installer.
				String []args = new String[1]; 
				args[0] = hName;
				
				String msg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.CommonInstallResources", "INVALID_HOST_NAME", args );						
				String title = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.CommonInstallResources", "INVALID_HOST_NAME_TITLE" );								

			    WizardUI ui = getWizard().getUI();	    
			  	if ((ui instanceof AWTWizardUI) ||
			  		(ui instanceof SwingWizardUI)) 
			  	{
					JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
			  	} else if (ui instanceof ConsoleWizardUI){
					TTYDisplay ttyDisplay = new TTYDisplay();
					ttyDisplay.printLine();
					ttyDisplay.printLine(msg);
			  	} else  {
					logEvent(this, "err", msg);
					System.exit(1);
			  	}
							
				System.exit(1);
			}				
  		} catch (UnknownHostException uhe) {
			logEvent(this, "err", uhe.toString());
			// When the lookup fails, hName stays localhost and hostCanonical keeps its prior
			// value; the process exits only for a remote manager or console install.
			if (!isLocalHost && (type.equals("manager") || type.equals("console")))
				System.exit(1);
  		}
		this.setHostName(hName);
		try{
		// The short name is the text before the first dot, so db1.corp.lan gives db1. With no dot,
		// indexOf returns -1, substring throws, and the full name is used instead.
		setHostShortName(hName.substring(0, hName.indexOf('.')));
		}catch(Exception uhe){
			setHostShortName(hName);
		}
   	}/* end execute */

}/*end class */
