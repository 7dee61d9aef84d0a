/*
 * Drives a wizard panel that collects a CA service name, user ID and password through
 * InstallShield event callbacks. queryEnter saves the current wizard variables, initializeUI binds
 * the controls and sets whether they are enabled, and queryExit validates the input before the
 * wizard may leave. The OK and Cancel buttons both advance the wizard. Cancel first restores the
 * saved variables and sets a flag so that queryExit skips validation. All state is static, so
 * every instance of the class shares it.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

public class PanelCASvcInfo{

    private static final String TXT_CA_SVC_NAME = "txtCASvcName";
    private static final String TXT_CA_SVC_USRID = "txtCASvcUsrID";
    private static final String PWD_CA_SVC_USRPW = "pwdCASvcUsrPW";

    /**
     * These are bound in initializeUIDlgCASvcInfo, and queryExitDlgCASvcInfo reads them, so that
     * method must have run first.
     */
    private static ISTextField txtCASvcName;
    private static ISTextField txtCASvcUsrID;
    private static ISPasswordControl pwdCASvcUsrPW;
    
    /**
     * These hold the wizard variables as they were when the panel was entered; the Cancel handler
     * writes them back.
     */
    private static String sPrevCASvcName;
    private static String sPrevCASvcUsrID;
    private static String sPrevCASvcUsrPW;    

    /**
     * Cancel sets this flag and only OK clears it; while it is true, queryExitDlgCASvcInfo returns
     * at once without validating.
     */
    private static boolean bCancelClicked = false;
    
    /**
     * This is the title of every error box; it resolves the same resource key that
     * queryExitDlgCASvcInfo passes as the message argument.
     */
    private static String sErrTitle = LocalizedStringResolver.resolve(
    		"com.ibm.tpc.install.resources.TPCInstallResources",
    		"CmnAgtSvcPanel.CmnAgtSvc");
    
    public void queryEnterDlgCASvcInfo( ISQueryContext context ) {
    	
        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::queryEnterDlgCASvcInfo()...");
        
        // If a read fails, the saved values not yet read keep what an earlier visit stored, or
        // null on the first visit.
        try{
            sPrevCASvcName = context.getServices().getISDatabase().getVariableValue("varCASvcName");
            sPrevCASvcUsrID = context.getServices().getISDatabase().getVariableValue("varCASvcUsrID");
            sPrevCASvcUsrPW = context.getServices().getISDatabase().getVariableValue("varCASvcUsrPW");
            
            context.getServices().logEvent(this, "dbg", "sPrevCASvcName = " + sPrevCASvcName);
            context.getServices().logEvent(this, "dbg", "sPrevCASvcUsrID = " + sPrevCASvcUsrID);
            context.getServices().logEvent(this, "dbg", "sPrevCASvcUsrPW = " + (PanelInstallationType.getEncryptPW(sPrevCASvcUsrPW)));
            
        } catch (ServiceException e) {
            context.getServices().logEvent(this, "err", e);            
        }   
       
    }
    
    public void initializeUIDlgCASvcInfo( ISDialogContext context ) {	
    	
        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::initializeUIDlgCASvcInfo()...");
    	
		txtCASvcName = context.getISPanel().getTextField(TXT_CA_SVC_NAME);
		txtCASvcUsrID = context.getISPanel().getTextField(TXT_CA_SVC_USRID);
		pwdCASvcUsrPW = (ISPasswordControl) context.getISPanel().getControl(PWD_CA_SVC_USRPW);

		// Only the password control is prefilled here; a null or empty saved password leaves the
		// control untouched.
		if (sPrevCASvcUsrPW != null && sPrevCASvcUsrPW.compareTo("") != 0)
			pwdCASvcUsrPW.setText(sPrevCASvcUsrPW);

		// The user ID and password fields are locked when a common CA service ID/password is used
		if (TPCSuiteInstallData.bCmnCASvcIDPW) {
			txtCASvcUsrID.setEnabled(false);
			pwdCASvcUsrPW.setEnabled(false);
		}
		else
		{
			txtCASvcUsrID.setEnabled(true);
			pwdCASvcUsrPW.setEnabled(true);			
		}

        // Clear the next panel name
        try {
            // The next panel name is reset on every initialization; if that fails, the error is
            // logged and the panel still opens.
            context.getServices().getISDatabase().setVariableValue("varNextPanel", "" );
            
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);            
        }

    }

    public void enteredDlgCASvcInfo( ISDialogContext context ) {

        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::enteredDlgCASvcInfo()...");
    }

    public void exitingDlgCASvcInfo( ISDialogExitContext context ) {

        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::exitingDlgCASvcInfo()...");

    }

    public void queryExitDlgCASvcInfo( ISDialogQueryContext context ) {

        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::queryExitDlgCASvcInfo()...");

    	// A Cancel click has already restored the old values, so the input is not checked and the
    	// return value is left as it is.
    	if (bCancelClicked == true) return;
    	
		try {
			boolean bValid  = false;
			
			String sErrMsg = "";
		    						  
		    String sMsgParm = LocalizedStringResolver.resolve(
		    		"com.ibm.tpc.install.resources.TPCInstallResources",
		    		"CmnAgtSvcPanel.CmnAgtSvc");
			
			//
			// Validate Service Name fields
			//
			String sCASvcName = txtCASvcName.getText().trim();

	    	context.getServices().logEvent(this, "dbg", "sCASvcName = " + sCASvcName);
			
			// A blank name passes. A name is rejected only when whitespace remains inside it after
			// trimming, e.g. "CA Svc".
			if ( !(StringUtils.isWhitespace(sCASvcName)) && 
		    	 (StringUtils.containsWhitespace(sCASvcName)) ) {

				String[] messageArguments = {sMsgParm};
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifySvcNameError",
						messageArguments);
				context.getServices().logEvent(this, "dbg", sErrMsg);
				txtCASvcName.setText(sCASvcName);
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				// Each failure path sets both RETURN_VAL and the context return value to false to
				// keep the wizard on this panel.
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
				context.setReturnValue(false);
				return;
			}
	    
	    //
			// Validate User ID and Password fields
			//
		    String sSvcUsrID = txtCASvcUsrID.getText().trim();
		    String sSvcUsrPW = pwdCASvcUsrPW.getText().trim();

	    	context.getServices().logEvent(this, "dbg", "sSvcUsrID = " + sSvcUsrID);
	    	context.getServices().logEvent(this, "dbg", "sSvcUsrPW = " + (PanelInstallationType.getEncryptPW(sSvcUsrPW)));

		    boolean bEmptyUsrID = StringUtils.isWhitespace(sSvcUsrID);
		    boolean bSpaceInUsrID = StringUtils.containsWhitespace(sSvcUsrID);
		    boolean bEmptyUsrPW = StringUtils.isWhitespace(sSvcUsrPW);
		    boolean bSpaceInUsrPW = StringUtils.containsWhitespace(sSvcUsrPW);
		  		  
	    	context.getServices().logEvent(this, "dbg", "bEmptyUsrID = " + bEmptyUsrID);
	    	context.getServices().logEvent(this, "dbg", "bSpaceInUsrID = " + bSpaceInUsrID);
	    	context.getServices().logEvent(this, "dbg", "bEmptyUsrPW = " + bEmptyUsrPW);
	    	context.getServices().logEvent(this, "dbg", "bSpaceInUsrPW = " + bSpaceInUsrPW);
	    	
		    // An empty ID with an empty password is accepted and returns with no further checks
		    // and nothing stored. An empty ID with a password gives the user ID error, as does a
		    // non-empty ID that contains whitespace. Otherwise an empty password, or one that
		    // contains whitespace, gives the password error, and anything else is valid.
		    if (bEmptyUsrID) {
		    	if (!bEmptyUsrPW) {
		    		if (!bEmptyUsrID && !bSpaceInUsrID) {
		    			if (!bSpaceInUsrPW) {
		    				bValid = true;  
		    			}
		    			else {
		    				String[] messageArguments = {sMsgParm};
		    				sErrMsg = LocalizedStringResolver.resolve(
		    						"com.ibm.tpc.install.resources.TPCInstallResources",
		    						"SpecifyUserPWError",
		    						messageArguments);
		    				pwdCASvcUsrPW.setText(sSvcUsrPW);
		    			}	
		    		}
		    		else {
		    			String[] messageArguments = {sMsgParm};
		    			sErrMsg = LocalizedStringResolver.resolve(
		    					"com.ibm.tpc.install.resources.TPCInstallResources",
		    					"SpecifyUserIDError",
		    					messageArguments);
		    			txtCASvcUsrID.setText(sSvcUsrID);
		    		}	
		    	}
		    	else {
		    		// Returning here skips the domain, character and account checks and leaves the
		    		// return value unset.
		    		bValid = true;
                    return;
		    	}
		    }
		    else {
		    	if (!bSpaceInUsrID) {
		    		if (!bEmptyUsrPW && !bSpaceInUsrPW){
		    			bValid = true;  
		    		}
		    		else {
		    			String[] messageArguments = {sMsgParm};
		    			sErrMsg = LocalizedStringResolver.resolve(
		    					"com.ibm.tpc.install.resources.TPCInstallResources",
		    					"SpecifyUserPWError",
		    					messageArguments);
		    			pwdCASvcUsrPW.setText(sSvcUsrPW);
		    		}	
		    	}
		    	else {
		    		String[] messageArguments = {sMsgParm};
		    		sErrMsg = LocalizedStringResolver.resolve(
		    				"com.ibm.tpc.install.resources.TPCInstallResources",
		    				"SpecifyUserIDError",
		    				messageArguments);
		    		txtCASvcUsrID.setText(sSvcUsrID);
		    	}
		    }
		    
		    //Set the varCASvcUsrIsDomainAccount based on the sSvcUsrID that next panel can decide
		    if (bValid){
				String varValue = "";
				// This reads the field text, not the trimmed copy. A backslash after at least one
				// character marks a domain account: "DOM\svc" gives index 3 and "true", while
				// "\svc" gives index 0 and "false".
				if (txtCASvcUsrID.getText().indexOf('\\') > 0){
					varValue = "true";
				}else{
					varValue = "false";
				}
					
				 try {
					 context.getServices().getISDatabase().setVariableValue("varCASvcUsrIsDomainAccount", varValue );
				 } catch (Exception e) {			
					 // If the write fails, an otherwise valid entry is treated as invalid, so the
					 // panel stays open.
					 bValid = false;;
				 }
		      }
		    
		    if (bValid){
		    	// The ID is checked for rejected characters before the password is, and only the
		    	// first failing check sets the message.
		    	if(UserIDPasswordValidator.validWindowsUserID(sSvcUsrID) == false){
		    		String[] messageArguments = {sSvcUsrID, 
		    				UserIDPasswordValidator.invalidWindowsUserIDStr};
		            sErrMsg = TPCUtility.resolveResMsg(
		        			"com.ibm.tpc.install.resources.TPCInstallResources",
		        			"InvalidCharInUserIDError", messageArguments, "Username "
		        			+ sSvcUsrID + " cannot contain the following special characters: "
		        			+ UserIDPasswordValidator.invalidWindowsUserIDStr);
		            txtCASvcUsrID.setText(sSvcUsrID);
		    		bValid = false;
		    	}else{
		    		if(UserIDPasswordValidator.validWindowsPassword(sSvcUsrPW) == false){
			    		// Mask the password in the error message
			    		StringBuffer sbUsrPW = new StringBuffer();
			    		// One asterisk per character keeps the length but hides the text, so a
			    		// four-character password shows as ****.
			    		for (int i=0; i < sSvcUsrPW.length(); i++)
			    			sbUsrPW.append("*");
		    			String[] messageArguments = {sbUsrPW.toString(), UserIDPasswordValidator.invalidWindowsPasswordStr};
		                sErrMsg = TPCUtility.resolveResMsg(
		            			"com.ibm.tpc.install.resources.TPCInstallResources",
		            			"InvalidCharInPasswdError", messageArguments, "Password "
		            			+ sbUsrPW.toString() + " cannot contain the following special characters: "
		            			+ UserIDPasswordValidator.invalidWindowsPasswordStr);
		    			pwdCASvcUsrPW.setText(sSvcUsrPW);
		        		bValid = false;
		    		}
		    	}
		    }
									
			if (bValid) {

				// Trim the beginning and ending white spaces
				txtCASvcUsrID.setText(sSvcUsrID);
				pwdCASvcUsrPW.setText(sSvcUsrPW);

    	    	context.getServices().logEvent(this, "dbg", "Checking for valid user ...");
				
				//
				// Check user is valid, if not, creates it
				//
				TPCUtility tpcUtil = new TPCUtility();

				// The returned code chooses the branch: -1, -2 and -3 are handled below, and any
				// other value takes the final branch.
				short iValidRes = tpcUtil.isValidUser(sSvcUsrID, sSvcUsrPW);

				if (iValidRes == -1) {
					// 
					// User was created; warn unless it is LocalSystem,
					// then store the credentials
					// 
					if (sSvcUsrID.compareToIgnoreCase("LocalSystem") != 0) {
					 	String title = LocalizedStringResolver.resolve(
					 			"com.ibm.tpc.install.resources.TPCInstallResources",
					 			"UserCreateTitle");
						String[] messageArguments = {sSvcUsrID};
						String msg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"UserCreateWarning",
								messageArguments);
						SwingMessage.showWarningMsg(context.getWizard(), title, msg);
					}

			        context.getServices().getISDatabase().setVariableValue("varCASvcUsrPW", sSvcUsrPW );
			        context.getServices().getISDatabase().setVariableValue("varCASvcUsrID", sSvcUsrID );
				} else if (iValidRes == -2) {
					// The message names the ID held in varCASvcUsrID, read from the wizard
					// database rather than from the field.
					String[] messageArguments = {
							context.getServices().getISDatabase().getVariableValue("varCASvcUsrID")
					};
					sErrMsg = LocalizedStringResolver.resolve(
					      "com.ibm.tpc.install.resources.TPCInstallResources",
					      "InvalidUserPWError",
					       messageArguments);
					pwdCASvcUsrPW.setText(sSvcUsrPW);
					bValid = false;
				} else if (iValidRes == -3) {
					String[] messageArguments = {
							context.getServices().getISDatabase().getVariableValue("varCASvcUsrID")};
					sErrMsg = LocalizedStringResolver.resolve(
						 "com.ibm.tpc.install.resources.TPCInstallResources",
						 "InvalidDomainIDError",
						 messageArguments);
					txtCASvcUsrID.setText(sSvcUsrID);
					bValid = false;				
				} else {

					//
					// On Windows, check that the CA service user is an
					// administrative user with the required logon rights
					//
					if ((System.getProperty("os.name").startsWith("Win")) &&
						 (iValidRes == 0)) {

						boolean bValid2 = false;

				    	context.getServices().logEvent(this, "dbg", "Checking for CA service logon user in administrative group ...");

						// The rights check runs only if the administrative check passes. If either
						// fails, the method returns at once without showing sErrMsg.
						bValid2 = TPCUtility.checkAdministrativeUser(context, sErrTitle, sSvcUsrID);
					
						// Check for user rights only if user is an administrative user
						if (bValid2){
					    	context.getServices().logEvent(this, "dbg", "Checking for CA service logon user rights assignment ...");

							bValid2 = TPCUtility.checkWinAccountRightsInPanel(context, sErrTitle, sSvcUsrID, TPCUtility.LOGON_USER_RIGHTS, true);
						}			    		
						
						//Leave on panel if not validated
						if (!bValid2) {
    						context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
        					context.setReturnValue(false);
        					return;
						}
					}
					
			        // Non-Windows hosts, and codes other than 0, reach this point with no account
			        // check. Only the password variable is stored here, and varCASvcUsrID keeps
			        // its current value.
			        context.getServices().getISDatabase().setVariableValue("varCASvcUsrPW", sSvcUsrPW );
			        context.getServices().logEvent(this, "dbg", "Current varCASvcName = " + context.getServices().getISDatabase().getVariableValue("varCASvcName"));
			        context.getServices().logEvent(this, "dbg", "Current varCASvcUsrID = " + context.getServices().getISDatabase().getVariableValue("varCASvcUsrID"));
			        context.getServices().logEvent(this, "dbg", "Current varCASvcUsrPW = " + (PanelInstallationType.getEncryptPW(context.getServices().getISDatabase().getVariableValue("varCASvcUsrPW"))));
					bValid = true;

				}
			}
			
			// Every branch that set bValid to false ends here and shows the message it resolved.
			if (!bValid) {
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
				context.setReturnValue(false);
				return;
			}
		}
		catch (Exception e) {
    		// Any exception during the checks is only logged; the return value is not set to
    		// false.
    		context.getServices().logEvent(this, "err", e);            
		}
		
    }

    public void exitedDlgCASvcInfo( ISDialogExitContext context ) {

        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::exitedDlgCASvcInfo()...");

    }

    public void buttonClickedBtnOK( ISControlContext context ) {

        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::buttonClickedBtnOK()...");    	

        // Clearing the flag turns validation in queryExitDlgCASvcInfo back on before the wizard
        // advances.
        bCancelClicked = false;
        
        SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
        wizardUI.doNext();
    }

    public void buttonClickedBtnCancel( ISControlContext context ) {

        context.getServices().logEvent(this, "dbg", "Inside PanelCASvcInfo::buttonClickedBtnOK()...");        

        // The flag is set before advancing so that queryExitDlgCASvcInfo, if it is called next,
        // skips validation.
        bCancelClicked = true;
        try {
            // The values saved on entry are restored, undoing anything written during validation,
            // such as varCASvcUsrPW. A failed write is logged and the wizard still advances.
            context.getServices().getISDatabase().setVariableValue("varCASvcName", sPrevCASvcName );
            context.getServices().getISDatabase().setVariableValue("varCASvcUsrID", sPrevCASvcUsrID );
            context.getServices().getISDatabase().setVariableValue("varCASvcUsrPW", sPrevCASvcUsrPW );
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);    
        }
    	                
        SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
        wizardUI.doNext();
    }

}
