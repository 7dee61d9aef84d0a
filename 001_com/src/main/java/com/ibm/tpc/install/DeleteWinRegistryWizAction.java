/*
 * Wizard action that removes one Windows registry key, built from the resolved registryKey and
 * subkey properties, first from the local machine hive and then from the current user hive. Each
 * hive is checked with keyExists before deleteKey is called, and the two hives are handled
 * independently, so a key missing from one does not stop the other. The registry service is
 * fetched from the wizard's services when execute runs.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.platform.win32.Win32RegistryService;

public class DeleteWinRegistryWizAction extends WizardAction {

	/**
	 * Both properties may hold installer variable expressions, which are resolved only when
	 * execute runs.
	 */
	private String registryKey = ""; 
	private String subkey = "";
   
	public DeleteWinRegistryWizAction() { }
  
   	public String getSubkey() { return subkey; }
   	public void setSubkey(String subkey) { this.subkey = subkey; }

   	public String getRegistryKey() { return registryKey; }
   	public void setRegistryKey(String registryKey) { this.registryKey = registryKey; }
	
   	/**
   	 * Deletes the configured registry subkey under HKEY_LOCAL_MACHINE and
   	 * HKEY_CURRENT_USER when it exists.
   	*/
   	public void execute( WizardBeanEvent evt ) {
		
	   	logEvent(this, "dbg", "Entering DeleteWinRegistryWizAction::execute...");
	   	try	{
			Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");
            
			String regKey = resolveString(getRegistryKey());
			String subKey = resolveString(getSubkey());
            // Example: registryKey SOFTWARE\Example and subkey App give the search path
            // SOFTWARE\Example\App, while deleteKey receives the parent and the subkey separately.
            String searchKey = regKey + "\\" + subKey;
            
            String pHKLM = "HKEY_LOCAL_MACHINE";
            String pHKCU = "HKEY_CURRENT_USER";
            
            logEvent(this, "dbg", "\nDeleteWinRegistryWizAction::execute Checking if registry key exists" + searchKey);
            
            // 4 = HKEY_LOCAL_MACHINE
            if (regService.keyExists(4, searchKey))
            {
                logEvent(this, "dbg", "DeleteWinRegistryWizAction::execute Registry key " + pHKLM + "\\" + searchKey + " found...");
                
                // A failure while deleting from this hive is only printed to standard error, and
                // execution goes on to the current user hive.
                try {
                    regService.deleteKey(4, regKey, subKey, false);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                
                logEvent(this, "dbg", "DeleteWinRegistryWizAction::execute delete key succeeded...");    
            } 
            else 
            {
                logEvent(this, "dbg", "DeleteWinRegistryWizAction::execute Registry key " + pHKLM + "\\" + searchKey + " " + " NOT found...");
            }
             
            // 3 = HKEY_CURRENT_USER
            if (regService.keyExists(3, searchKey))
            {
                logEvent(this, "dbg", "DeleteWinRegistryWizAction::execute Registry key " + pHKCU + "\\" + searchKey + " found...");
                
                try {
                    regService.deleteKey(3, regKey, subKey, false);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                
                logEvent(this, "dbg", "DeleteWinRegistryWizAction::execute delete key succeeded...");    
            } 
            else 
            {
                logEvent(this, "dbg", "DeleteWinRegistryWizAction::execute Registry key " + pHKCU + "\\" + searchKey + " " + " NOT found...");
            }         
		}
	   	catch (Exception e)
		{
            // Errors outside the two inner try blocks, such as a failed service lookup or
            // keyExists call, land here and end execute without writing the exit log line.
            logEvent(this, "err", "DeleteWinRegistryWizAction::execute delete failed...\n" + e.toString());
			return;
		}
		
		logEvent(this, "dbg", "Exiting DeleteWinRegistryWizAction::execute...");
    } /* end execute */
} /* end class */
