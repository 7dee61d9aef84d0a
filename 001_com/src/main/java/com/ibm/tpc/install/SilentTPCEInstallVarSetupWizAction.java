/*
 * Runs only in silent mode and decides, from a nodelock.EE license file and the contents of the
 * install location, whether to take the EE install path, then fills the wizard's ISDatabase
 * variables to match. execute calls isTPCElicense first, which may set the bUpgrade field or end
 * the wizard with exit code 1. Only when it returns true does setTPCEVariables run, and that
 * method reads bUpgrade to choose between upgrade and fresh-install settings; otherwise only
 * varTPCeLDAPAuth is cleared. In both cases a status file holding InstallStatus=1 is then written
 * under log/install of the resolved install location.
 */
package com.ibm.tpc.install;

import com.installshield.database.ISDatabaseException;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.srm.util.SRMCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Instances carry one piece of state, bUpgrade, from isTPCElicense to setTPCEVariables. Nothing
 * resets it, so a second execute on the same instance keeps any true value from the first run.
 */
public class SilentTPCEInstallVarSetupWizAction extends WizardAction {
    
    /**
     * Set to true by isTPCElicense when an install-location entry ends in SYS2 and starts with
     * TPCEE. setTPCEVariables reads it, so isTPCElicense has to run first.
     */
    boolean bUpgrade = false;      

    // Resource Bundle
    private static final String R_BUNDLE = "com.ibm.tpc.install.resources.TPCInstallResources";
    
    /**
     * Does nothing when the event carries a user interface, so every setting below applies only to
     * silent runs. A ServiceException or ISDatabaseException ends the method early, which skips
     * the status file if it is not yet written and also skips the closing debug logs.
     */
    public void execute( WizardBeanEvent event ) {
	logEvent( this,"dbg", "Enter SilentTPCEInstallVarSetupWizAction.execute()");

        //In this wizard action I will determine the values for the TPC_E installer
        //if we're not running in silent mode, just return.
        WizardUI userInterface = event.getUserInterface();
        if (userInterface != null){
            logEvent( this,"dbg", "Exit SilentTPCEInstallVarSetupWizAction.execute() - Not in silent mode");
            return;
        }

        ISDatabase database = null;
        Wizard wizard = null;
        boolean installTPCE=false;
        try{
            database = event.getWizard().getServices().getISDatabase();
            wizard = event.getWizard();
            // check for TPCE and some existing TPC components
            installTPCE = isTPCElicense(wizard);
            if (installTPCE){
                setTPCEVariables(database);
            }
            else{
                database.setVariableValue("varTPCeLDAPAuth", false);
            }
            
            
            // Write the install status file.
            String loc = resolveString("$N($P(absoluteInstallLocation))");
            // The path is <loc>/log/install/installeTPC.status. It is written whether or not the
            // EE path was chosen.
            File f = new File(loc + File.separator + "log" + File.separator + "install" + File.separator + "installeTPC.status");
    		logEvent( this,"dbg", "Inside SilentTPCEInstallVarSetupWizAction...");
    		try{
    		    // mkdirs creates missing log/install folders. createNewFile leaves an existing
    		    // file in place, and opening the output stream then truncates it before store
    		    // writes.
    		    f.getParentFile().mkdirs();
    		    f.createNewFile();
    		    Properties p = new Properties();
    		    p.setProperty("InstallStatus", "1");
    		    FileOutputStream fos = null;
    		    fos = new FileOutputStream(f);
    		    // With an empty comment, store writes a bare comment line, a timestamp comment
    		    // line and the line InstallStatus=1.
    		    p.store(fos, "");		
    		}
    		catch(java.io.IOException e){
    		    // A failed status write is only logged; the variables set above stay set and the
    		    // method goes on to its final logs.
    		    logEvent(this,"dbg",e.getMessage());
    		}
            
        }
        catch (ServiceException e1){
        	logEvent(this,"dbg","Error in SilentTPCEInstallVarSetupWizAction: " + e1.getMessage());
            return;
        }
        catch(ISDatabaseException de){
	        logEvent( this,"err", de.toString() );
            return;
        }
        // Reached only when no service or database exception occurred above.
        logEvent( this,"dbg","varInstallTPCE set to " + database.getVariable("varInstallTPCE").getValueAsBoolean());
        logEvent( this,"dbg","varTPCeLDAPAuth is set to " + database.getVariableValue("varTPCeLDAPAuth"));
	    logEvent( this,"dbg", "Exit SilentTPCEInstallVarSetupWizAction.execute()");
    } //execute

    /**
     * Returns true when a nodelock.EE file exists under is.external.home/license/key and the
     * install location is absent, empty, or has an existing but empty uninstallFiles folder. It
     * also returns true when the location holds exactly one entry ending in SYS2 and that entry
     * starts with TPCEE. Any other outcome with the license present ends the wizard with code 1
     * and returns false. Any exception is logged and also gives false.
     */
    private boolean isTPCElicense(Wizard wizard){
        logEvent( this,"dbg", "SilentTPCEInstallVarSetupWizAction::::isTPCElicense");
		String strLicenseFileName = "nodelock.EE";
		String licenseDir  = wizard.getServices().resolveString( "$N($J(is.external.home)/license/key)" );
        boolean retVal = false;

        File licFile  = new File(licenseDir + File.separator + strLicenseFileName);

        if(!licFile.exists()){
            // no license .EE so return false to continue normal install
            return false;
        }
        
        // If we found the TPCE EE license then check to see if TPC is already installed
        try{
			String loc = resolveString("$P(installLocation)");
			String uninstFilesDir = loc + File.separator + "uninstallFiles";
			File uninstFiles = new File(uninstFilesDir);
		    File tpc_loc = new File(loc);
		    String msg = null;
		    if(tpc_loc.exists()){
				msg = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.TPCinstalled");
				logEvent( this,"dbg", msg + loc);
		
			    String eTPClic  = "TPCEE";
			    String SYS2 = "SYS2";
		        // If loc names a plain file, list() returns null and the length test below throws.
		        // The catch at the end of the method turns that into false.
		        String sys2_files[] =  tpc_loc.list();
		        String files[] = null;
		        // files stays null when uninstallFiles does not exist, and the next test treats
		        // that like a non-empty folder.
		        if( uninstFiles.exists() )
		        	files =  uninstFiles.list();
		        // Entries are examined only when the location has entries and uninstallFiles is
		        // missing or non-empty. Otherwise the location counts as having nothing installed.
		        if(sys2_files.length != 0 && (files == null || files.length != 0)){
                    int count=0;
			        for (int i=0; i<sys2_files.length; i++){
			            // count tallies every entry ending in SYS2, while bUpgrade records whether
			            // any of them also starts with TPCEE. Example: entries TPCEE_SYS2 and
			            // OTHER_SYS2 give count 2 with bUpgrade true, which falls to the
			            // wrong-license branch.
			            if (sys2_files[i].endsWith(SYS2)){
                            count++;
			                if (sys2_files[i].startsWith(eTPClic)){
			                    bUpgrade = true;

	    		                msg = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.Upgrade");
			  		            logEvent( this,"dbg", msg);
			                }
			            }
			        }
                    
                    // No TPCEE SYS2 entry was found, so the install is refused and the wizard
                    // exits with code 1.
                    if(!bUpgrade){
	    	            msg = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.EESYS2NotFound");
				        logEvent( this,"err", msg);
                        wizard.exit(1,msg);
                        return false;
                    }
                    else if((count ==1) && bUpgrade){
			            return true;                            
                    }
                    else{
	    	            // Reached when the TPCEE entry sits beside other SYS2 entries.
	    	            msg = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.WrongLicense");
				        logEvent( this,"err", msg);
                        wizard.exit(1,msg);
                        return false;
                    }
		        }
		        else{
		            // have nodelock.EE and no TPC installed yet so launch TPC_E
    	            msg = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.FreshInstall");
    			    logEvent( this,"dbg", msg);
                    return true;
		        }
		    }
		    else{
                // have nodelock.EE and no TPC installed yet so launch TPC_E
	            msg = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.TPCNotFound");
			    logEvent( this,"dbg", msg + loc);
		        return true;
		    }
      }
	  catch(Exception e){
		logEvent( this,"err", e.toString() );
		return false;
	  }
  } 

  

  /**
   * Decrypts the stored credentials, then sets the component selection for the EE path. It chooses
   * upgrade or fresh settings by bUpgrade, and LDAP-change settings by varChangeTPCeAuth. Returns
   * false only when an ISDatabaseException reaches the outer catch, which leaves the remaining
   * variables unset.
   */
  private boolean setTPCEVariables(ISDatabase database){
	    logEvent( this,"dbg", "SilentTPCEInstallVarSetupWizAction::::setTPCEVariables");
        // setup all of the variables in the database

        boolean bChangeTPCeAuth = false;
        try{

            // All five values are read before any variable is written, so the later writes to
            // varWSAdmUsrPW and varDBAdmPW do not change what is read here.
            String userID   = database.getVariableValue("varDBAdmUsr");
            String passwordWS  = database.getVariableValue("varWSAdmUsrPW");
            String passwordLDAP = database.getVariableValue("varLDAPBindPW");
            String passwordLDAPAdmin = database.getVariableValue("varLDAPTPCAdminPW");
            String password = database.getVariableValue("varDBAdmPW");
            
            String msgPwd = LocalizedStringResolver.resolve(R_BUNDLE,"TPCEInstall.LDAPpwd");
        
            // Check for LDAP Authentication case
            bChangeTPCeAuth = database.getVariable("varChangeTPCeAuth").getValueAsBoolean();
             
            // In stored values, "&equals;" and "&#61;" both stand for "=", so they must be turned
            // back before decrypting. Each password has its own try, so one failure does not stop
            // the others.
            try {
            // Decrypt passwords if they are not null or blank
              if ((passwordWS != null) && (!passwordWS.equals(""))) {
                 //  replace default equal sign
                 passwordWS = passwordWS.replaceAll("&equals;","="); 
                 passwordWS = passwordWS.replaceAll("&#61;","=");
            	  // If decrypt throws, passwordWS keeps the value with '=' restored, and the
            	  // upgrade branch stores that value.
            	  passwordWS = SRMCrypto.decrypt(passwordWS);
              }
            }
            catch (Exception e) {
              logEvent(this,"err",msgPwd + " varWSAdmUsrPW - " +  e);
            }
            
            try {
                if ((passwordLDAP != null) && (!passwordLDAP.equals(""))) {
                	 //  replace default equal sign                    
                	  passwordLDAP = passwordLDAP.replaceAll("&equals;","=");
                	  passwordLDAP = passwordLDAP.replaceAll("&#61;","="); 
                	  passwordLDAP = SRMCrypto.decrypt(passwordLDAP);
                	  // Written back only after decrypt succeeds. An ISDatabaseException from this
                	  // write is caught by the generic catch below and logged as a password error,
                	  // rather than ending the method.
                	  database.setVariableValue("varLDAPBindPW",passwordLDAP);
                }
            }            
            catch (Exception e) {
              logEvent(this,"err",msgPwd + " varLDAPBindPW - " +  e);
            }
          
            try {
                if ((passwordLDAPAdmin != null) && (!passwordLDAPAdmin.equals(""))) {
                	//  replace default equal sign                    
                	passwordLDAPAdmin = passwordLDAPAdmin.replaceAll("&equals;","="); 
                	passwordLDAPAdmin = passwordLDAPAdmin.replaceAll("&#61;","=");
                	passwordLDAPAdmin = SRMCrypto.decrypt(passwordLDAPAdmin);
                	// Same rule as the bind password: the variable is written only after decrypt
                	// succeeds.
                	database.setVariableValue("varLDAPTPCAdminPW", passwordLDAPAdmin);
                }
            }            
            catch (Exception e) {
              logEvent(this,"err",msgPwd + " varLDAPTPCAdminPW - " +  e);
            }
            
            try{
            	if ((password != null) && (!password.equals(""))) {
                    
                	password = password.replaceAll("&equals;", "=");
                	password = password.replaceAll("&#61;","=");
                	// The result is not written here; it is stored further down into three
                	// password variables.
                	password = SRMCrypto.decrypt(password);
                }                
            }
            catch(Exception e){
            	logEvent(this,"err",msgPwd + " varDBAdmPW - " +  e);
            }
            
            
            // bUpgrade was set by isTPCElicense earlier in this same execute call.
            if(bUpgrade == true){            
                 // don't create TPC database
                database.setVariableValue("varCreateLocalDB", false);
                
                // set these values if no LDAP Authentication is being made
                if (!bChangeTPCeAuth) {
                    // set the upgrades of the software
                   database.setVariableValue("varUpgradeDBSchema", true);
                    database.setVariableValue("varUpgradeDBSchm", true);
                    database.setVariableValue("varUpgradeCLI", true);
                    database.setVariableValue("varUpgradeDeviceServer", true);
                  
                }

                //  stop of the Data server needs id to stop     
                database.setVariableValue("varStopWSID",database.getVariableValue("varWSAdmUsrID"));
                database.setVariableValue("varWSAdmUsrPW", passwordWS);
                // Must follow the previous line so that the stop password is the decrypted
                // passwordWS just stored.
                database.setVariableValue("varStopWSPW",database.getVariableValue("varWSAdmUsrPW"));
 
            }
            else{
                // The fresh path asks for a local database to be created.
                database.setVariableValue("varCreateLocalDB", true);
            }
   
            //  set userID passwords
            database.setVariableValue("varDBUsrID", userID);
            // The DB admin user ID also becomes the DB user ID and the web server admin ID. The
            // decrypted DB admin password is used for all three password variables.
            database.setVariableValue("varWSAdmUsrID", userID);
            database.setVariableValue("varWSAdmUsrPW", password);
            database.setVariableValue("varDBUsrPW", password);
            database.setVariableValue("varDBAdmPW", password);
            
            // install TPC_E
            database.setVariableValue("varInstallTPCE", true);

            //  accept the license agreement
            database.setVariableValue("LICENSE_ACCEPT_BUTTON", true);
            
            ///////////////////////////////////////////////////////////////////////////////////
            //Set the following values to something besides null
            //////////////////////////////////////////////////////////////////////////////////

			// CA
			database.setVariableValue("varCAInstallLoc", " ");
			// Local
			database.setVariableValue("varDataSrvName", " ");
            database.setVariableValue("varDataSrvNameForAgent", " ");
			database.setVariableValue("varDataSrvPort", "0");
			database.setVariableValue("varDevSrvNameForAgent", "localhost");
			//HostAuth
			database.setVariableValue("varHostAuthUsrPW", "");
            //boolean
			database.setVariableValue("varInstallDevSrv", true);
            
            // set values if we aren't trying to activate LDAP Authentication
            if (!bChangeTPCeAuth) {
                
            	// Without an LDAP change the schema and CLI are installed; with one, both are
            	// skipped.
            	database.setVariableValue("varCreateDBSchm", true);
            	database.setVariableValue("varInstallCLI", true);
            } else {
                //  change to false for LDAP Authentication activation
            	database.setVariableValue("varCreateDBSchm", false);
            	database.setVariableValue("varInstallCLI", false);                
            }
            
            //database host             
            database.setVariableValue("varDBHost", "localhost");
            
            // Every flag from here down to the license reject button is set to false, except this
            // one.
            database.setVariableValue("varSMSMngd", true);
            
            database.setVariableValue("varDMSMngd", false);
            
            database.setVariableValue("varASTMngd", false);
            database.setVariableValue("varInstallLicenses", false);
            database.setVariableValue("varInstallGUI", false);
            database.setVariableValue("varInstallDataSrv", false);
            database.setVariableValue("varInstallDataAgt", false);
            database.setVariableValue("varInstallDevAgt", false);
            database.setVariableValue("varInstallTPCR", false);
            database.setVariableValue("varAMRegister", false);
            database.setVariableValue("varUpdateSRA", false);
            database.setVariableValue("varMIInstall", false);
            database.setVariableValue("varInstallTIP", false);
            database.setVariableValue("varTIPConfig", false);
            
            database.setVariableValue("varInstallSRA", false);
            database.setVariableValue("varUnregTPCR", false);
            database.setVariableValue("varUninstallTPCR", false);
            database.setVariableValue("varDataAgtScripts", false);
            database.setVariableValue("varDataAgtScan", false);

            database.setVariableValue("varUseOldCA",false);
            database.setVariableValue("varInstallNewCA",false);
            
            database.setVariableValue("varUseLocalDB",false);
            database.setVariableValue("varUseRemoteDB",false);
            
            database.setVariableValue("varUseOldCA",false);
            database.setVariableValue("LICENSE_REJECT_BUTTON", false);
            
            ///////////////////////////////////////////////////////////////////////////
            //See if we set TPCe LDAP authentication on
            //////////////////////////////////////////////////////////////////////////
            
            String TPCeLDAPAuth = database.getVariableValue("varTPCeLDAPAuth");
            logEvent( this,"dbg", "varTPCeLDAPAuth was set to " + TPCeLDAPAuth);
            // Turns the string into a boolean: any value other than "true" in any letter case,
            // including null, is stored as false.
            if("true".equalsIgnoreCase(TPCeLDAPAuth))
            {
            	database.setVariableValue("varTPCeLDAPAuth", true);
            } else {
            	database.setVariableValue("varTPCeLDAPAuth", false);
            }
            
        }
        catch(ISDatabaseException de){
	        // A failed database write leaves every later variable as it was.
	        logEvent( this,"err", de.toString() );
            return false;
        }

	    return true;
   } //setTPCEVariables

}
