/*
 * Runs a wizard dialog that collects a login user ID, a password and a list of SNMP community
 * strings, reacting to the installer's dialog lifecycle and button events. On entry the current
 * wizard variables are kept in static fields, and initialization caches the panel's controls in
 * static fields. The Add, Delete, OK and Cancel handlers and the validators all share those cached
 * controls, so initialization must run before any of them. Add and Delete edit the list box
 * definition in memory, and OK and Cancel both advance the wizard through the exit query. That
 * query validates the login fields and writes the list into a variable, unless Cancel set a flag
 * and already wrote the kept values back. The list is stored with a separator before, between and
 * after entries, so entries a and b become "||a||b||".
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.designtime.ISListBoxDef;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISListBox;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.util.Arrays;
import java.util.Vector;

/**
 *  Used to discover data from NAS Filer or HMC server
 */
public class PanelNASInfo 
{
	// Constants
	private static final String TXT_NAS_FILER_USR  = "txtNASFilerUsr";
	private static final String PWD_NAS_FILER_PW   = "pwdNASFilerPW";
	private static final String TXT_SNMP_COMM  	   = "txtSNMPComm";
	private static final String LST_SNMP_COMM	   = "lstSNMPCommList";
	/**
	 * Separator used by both the stored list string and its parser; an empty list is stored as
	 * this separator alone.
	 */
	private static final String LIST_SEPARATOR 	   = "||";

	// Static variables
	private static ISTextField txtNASFilerUsr;
	private static ISPasswordControl pwdNASFilerPW;
	private static ISTextField txtSNMPComm;
	private static ISListBox lstBoxSNMPComm;
	private static ISListBoxDef lstSNMPComm;
	
	/**
	 * Filled on query enter from the wizard variables and written back by Cancel.
	 */
	private static String sPrevNASUser;
	private static String sPrevNASPwd;
	private static String sPrevSNMPCommList;
	private static String sPrevSNMPCommLBD; // previous Snmp community list box definition
	private static String sCurrSNMPCommLBD; // current  Snmp community list box definition
	
	/**
	 * Set only by Cancel and reset on query enter and OK; while true, the exit query skips all
	 * validation.
	 */
	private static boolean bCancelClicked = false;
	private static String  sErrTitle    = LocalizedStringResolver.resolve(
			"com.ibm.tpc.install.resources.TPCInstallResources",
	          "NASDiscPanel.NASDiscInfo");
	/**
	 * sErrMsg is filled by a validator just before it returns false and is then shown by the exit
	 * query; sMsgParm holds the localized field label inserted into those messages.
	 */
	private static String  sErrMsg      = "";
	private static String  sMsgParm     = "";
	
	//==============================================
	//  Query Enter Dialog NASInfo
	//==============================================
	public void queryEnterDlgNASInfo(ISQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::queryEnterDlgNASInfo()...");
		
		// Cleared so that a Cancel from an earlier visit cannot skip validation on this visit.
		bCancelClicked = false;
		
		// keep previous inputted NAS Filer Login user/pwd/SNMP Communities
		// use them until user clicked Next and finished its value re-assignment
    	sPrevNASUser = ctx.resolveString("$V(varNASFilerUsr)");
    	sPrevNASPwd  = ctx.resolveString("$V(varNASFilerPW)");
    	sPrevSNMPCommList = ctx.resolveString("$V(varSNMPCommList)");
    	ctx.getServices().logEvent(this, "dbg", "sPrevNASUser = " + sPrevNASUser);
    	// The password is logged through the encryption helper rather than as plain text.
    	ctx.getServices().logEvent(this, "dbg", "sPrevNASPwd = " + PanelInstallationType.getEncryptPW(sPrevNASPwd));
    	ctx.getServices().logEvent(this, "dbg", "sPrevSNMPCommList = " + sPrevSNMPCommList);
	}
	//==============================================
	//  Initialize Dialog NASInfo
	//==============================================
	public void initializeUIDlgNASInfo(ISDialogContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::initializeUIDlgNASInfo()...");
		
		try {
			ctx.getServices().getISDatabase().setVariableValue("varNextPanel",   "");
		} catch (Exception e) {
			// A failure is only logged; initialization continues.
			ctx.getServices().logEvent(this, "err", e);
		}
        
		//NAS Filer/HMC User
		txtNASFilerUsr  = ctx.getISPanel().getTextField(TXT_NAS_FILER_USR);
		pwdNASFilerPW   = (ISPasswordControl)ctx.getISPanel().getControl(PWD_NAS_FILER_PW);
		txtSNMPComm   	= (ISTextField)ctx.getISPanel().getControl(TXT_SNMP_COMM);
		lstBoxSNMPComm  = (ISListBox)ctx.getISPanel().getControl(LST_SNMP_COMM);
		// The list box definition holds the values array that Add, Delete, Cancel and the list
		// validator read and replace; the control itself is only refreshed after changes.
		lstSNMPComm		= (ISListBoxDef)(Object)lstBoxSNMPComm.getControlDefinition();
		
        // Only the password control is refilled from the kept value, and only when that value is
        // non-empty.
        if (sPrevNASPwd != null && sPrevNASPwd.compareTo("") != 0) { 
            pwdNASFilerPW.setText(sPrevNASPwd);
        }        
        
		// assemble current Snmp community list box definition
		sPrevSNMPCommLBD = "";
		String[] sListValues = lstSNMPComm.getValues();
		for(int i=0; i<sListValues.length; i++) {
			sPrevSNMPCommLBD = sPrevSNMPCommLBD + LIST_SEPARATOR + sListValues[i];
			ctx.getServices().logEvent(this, "dbg", "sListValues[" + i + "] = " + sListValues[i]);
		}
		sPrevSNMPCommLBD += LIST_SEPARATOR;
		ctx.getServices().logEvent(this, "dbg", "sPrevSNMPCommLBD = " + sPrevSNMPCommLBD);
		
        // When this shared flag is set, both login fields are disabled; the exit query still
        // validates whatever text they hold.
        if (TPCSuiteInstallData.bCmnNASFilerIDPW)
        {
	       	txtNASFilerUsr.setEnabled(false);
	       	pwdNASFilerPW.setEnabled(false);
        }
        else
        {
	       	txtNASFilerUsr.setEnabled(true);
	       	pwdNASFilerPW.setEnabled(true);
        }
	}
	//==============================================
	//  Entered Dialog NASInfo
	//==============================================
	public void enteredDlgNASInfo(ISDialogContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::enteredDlgNASInfo()...");
	}
	//==============================================
	//  Exiting Dialog NASInfo
	//==============================================
	public void exitingDlgNASInfo(ISDialogExitContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::exitingDlgNASInfo()...");
	}
	//==============================================
	//  Query Exit Dialog NASInfo
	//==============================================
	public void queryExitDlgNASInfo(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::queryExitDlgNASInfo()...");
		
		// After Cancel the handler returns without setting a return value, so the dialog exits
		// without any checks.
		if (!bCancelClicked)
		{
		  try {
			  // Login fields are checked first and the community list only if they pass, so at
			  // most one error message is shown per attempt.
			  boolean bValid = isValidNASUserIDPW(ctx);
			  if (!bValid) 
			  {
	    		ctx.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
		  		SwingMessage.showErrorMsg(ctx.getWizard(), sErrTitle, sErrMsg);
		  		
		  		// cancel exit
	            ctx.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
	            // Both the RETURN_VAL variable and the context return value are set to false to
	            // keep the dialog open after the error.
	            ctx.setReturnValue(false);
		  		return;
			  } 
			  else 
			  {
			      bValid = isValidSNMPCommList(ctx);
			      if (!bValid) 
			      {
			          ctx.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
		              SwingMessage.showErrorMsg(ctx.getWizard(), sErrTitle, sErrMsg);
		              
	                // cancel exit
	                ctx.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
	                ctx.setReturnValue(false);
			          return;
			      }
			  }
		  } catch (Exception e) {
				// An exception is only logged, and no false return value is set here.
				ctx.getServices().logEvent(this, "err", e);
		  }
		}
	}
	//==============================================
	//  Exited Dialog NASInfo
	//==============================================
	public void exitedDlgNASInfo(ISDialogExitContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::exitedDlgNASInfo()...");
	}
	//==============================================
	//  Button Clicked "Add"
	//==============================================
	public void buttonClickedBtnAdd(ISControlContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::buttonClickedBtnAdd()...");
		
		// The text is added as typed, with no trimming and no check for duplicates; empty or null
		// text does nothing.
		String sCurrSNMPComm = txtSNMPComm.getText();
		if (sCurrSNMPComm != null && sCurrSNMPComm.length() != 0) {			
			String sListValues[] = lstSNMPComm.getValues();
			// The values are copied into an array one longer and the new text goes last, e.g.
			// [public] plus "private" gives [public, private].
			String sListNewValues[] = new String[sListValues.length+1];
			
			int i = 0;
			for(i=0; i<sListValues.length; i++) {
				sListNewValues[i] = sListValues[i];
				ctx.getServices().logEvent(this, "dbg", "sListNewValues[" + i + "} = " + sListNewValues[i]);
			}
			sListNewValues[i] = sCurrSNMPComm;
			ctx.getServices().logEvent(this, "dbg", "sListNewValues[" + i + "} = " + sListNewValues[i]);
			
			// clear SNMP community text box
			txtSNMPComm.setText("");
			
			// set SNMP community list box
			lstSNMPComm.setValues(sListNewValues);
			// Called after the definition's values change so that the list box on the panel is
			// refreshed.
			lstBoxSNMPComm.refreshExtendedProperties();
		}
	}
	//==============================================
	//  Button Clicked "Delete"
	//==============================================
	public void buttonClickedBtnDelete(ISControlContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::buttonClickedBtnDelete()...");
		
		// The selection is read from the varSelSNMPComm wizard variable rather than from the list
		// control.
		String sSelectedValue = ctx.resolveString("$V(varSelSNMPComm)");
		ctx.getServices().logEvent(this, "dbg", "sSelectedValue = " + sSelectedValue);
		if (sSelectedValue == null) {
			return;
		} else {
			String sListValues[] = lstSNMPComm.getValues();
			// Returning when the value is absent also ensures the shorter array below fits exactly
			// one removal.
			if (Arrays.asList(sListValues).indexOf(sSelectedValue) < 0) {
				return;
			}
			// Only the first matching entry is removed. For [a, b, c] with b selected, the first
			// loop copies a to slot 0, meets b at index 1, moves i to 2 and breaks; the second
			// loop shifts c into slot 1, giving [a, c].
			String sListNewValues[] = new String[sListValues.length-1];
			int i = 0;
			for(i=0; i<sListValues.length; i++) {
				if (sListValues[i].compareTo(sSelectedValue) == 0) {
					i++;
					break;
				}
				sListNewValues[i] = sListValues[i];
				ctx.getServices().logEvent(this, "dbg", "sListNewValues[" + i + "] = " + sListNewValues[i]);
			}
			
			for( ; i<sListValues.length; i++) {
				sListNewValues[i-1] = sListValues[i];
			}
			
			// set SNMP community list box 
			lstSNMPComm.setValues(sListNewValues);
			lstBoxSNMPComm.refreshExtendedProperties();
			
			// clear SNMP community text box 
			txtSNMPComm.setText("");
		}
	}
	//==============================================
	//  Button Clicked "OK"
	//==============================================
	public void buttonClickedBtnOK(ISControlContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::buttonClickedBtnOK()...");
		
		// keep current inputted NAS Filer Login user/pwd/SNMP Communities
		bCancelClicked = false;
		
		// Exit Dialog NASInfo as if "Next->" button was clicked
		SwingWizardUI wizardUI = (SwingWizardUI)ctx.getWizardUI();
		// doNext runs the same exit query as Next, so OK still goes through validation.
		wizardUI.doNext();	
	}
	//==============================================
	//  Button Clicked "Cancel"
	//==============================================
	public void buttonClickedBtnCancel(ISControlContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::buttonClickedBtnCancel()...");
		
		// discard current inputted NAS Filer Login user/pwd/SNMP Communities
		// use previous inputted ones
		bCancelClicked = true;
		        
		// The kept values are passed through resolveString again before being stored, and the
		// entry field variable is cleared. The list box values are then rebuilt from the kept list
		// string by getStringArrayFromList.
		try
		{
			// set back the original values from previous inputs in this panel
			ctx.getServices().getISDatabase().setVariableValue("varNASFilerUsr", ctx.resolveString(sPrevNASUser));
			ctx.getServices().getISDatabase().setVariableValue("varNASFilerPW",  ctx.resolveString(sPrevNASPwd));
			ctx.getServices().getISDatabase().setVariableValue("varSNMPComm",  "");
			ctx.getServices().getISDatabase().setVariableValue("varSNMPCommList",  ctx.resolveString(sPrevSNMPCommList));
			
			// set back the original SNMP community list box
			lstSNMPComm.setValues(getStringArrayFromList(ctx.getWizard(), ctx.resolveString(sPrevSNMPCommList)));
		} catch(Exception e) {
			// Any failure while restoring is only logged, and the wizard still advances.
			ctx.getServices().logEvent(this, "err", e);
		}
		
		// Exit Dialog NASInfo as if "Next->" button was clicked
		SwingWizardUI wizardUI = (SwingWizardUI)ctx.getWizardUI();
		// Because the flag is now true, this doNext passes the exit query without validation.
		wizardUI.doNext();	
	}
	//==============================================
	//  isValidNASUserIDPW
	//==============================================
	private boolean isValidNASUserIDPW(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::isValidNASUserIDPW()...");

		// Every early return below leaves this false with sErrMsg set to the matching localized
		// message.
		boolean bValid = false;
		
	    sMsgParm = LocalizedStringResolver.resolve(
	    		"com.ibm.tpc.install.resources.TPCInstallResources",
				"NASDiscPanel.FilerLoginInfo");
		
		// Trim leading and trailing spaces from user ID and password.
	    String sNASUsrID = txtNASFilerUsr.getText().trim();
	    // Both values are trimmed, and the trimmed values are shown back in the fields.
	    String sNASUsrPW = pwdNASFilerPW.getText().trim();  
	    
        // Display the trimmed string in the panel.
	    txtNASFilerUsr.setText(sNASUsrID);
	    pwdNASFilerPW.setText(sNASUsrPW);	 
		
		ctx.getServices().logEvent(this, "dbg", "sNASUsrID = " + sNASUsrID);
		ctx.getServices().logEvent(this, "dbg", "sNASUsrPW = " + PanelInstallationType.getEncryptPW(sNASUsrPW));
		
		boolean bEmptyUsrID     = StringUtils.isWhitespace(sNASUsrID);
		boolean bEmptyUsrPW     = StringUtils.isWhitespace(sNASUsrPW);
		// After trimming, whitespace can only be inside the value, so e.g. "john doe" is rejected
		// here.
		boolean bSpaceInUsrID   = StringUtils.containsWhitespace(sNASUsrID);
		boolean bSpaceInUsrPW   = StringUtils.containsWhitespace(sNASUsrPW);
		
		try {
			// If nothing entered for username/password, that is OK
			if (bEmptyUsrID && bEmptyUsrPW) 
			{
				// Leaving both fields blank is accepted; the user field is cleared, and an empty
				// password is saved below.
				bValid = true;
				txtNASFilerUsr.setText("");
				sNASUsrPW = "";
			} 
			else if (!bEmptyUsrID && !bSpaceInUsrID && !bEmptyUsrPW && !bSpaceInUsrPW)
			{
				bValid = true;
			}
			// Username and password should not contain space
			else if (!bEmptyUsrID) 
			{
				// With a non-blank ID the ID is checked first, and an inner space gives the user
				// ID error; otherwise a blank or spaced password gives the password error.
				if (bSpaceInUsrID) {
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
				              "SpecifyUserIDError", new String[] { sMsgParm } );
					
					// display the trimmed text
					txtNASFilerUsr.setText(sNASUsrID);
					return bValid;
				} 
				if (bEmptyUsrPW || bSpaceInUsrPW) 
				{
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
				              "SpecifyUserPWError", new String[] { sMsgParm } );
					
					// display the trimmed text
					pwdNASFilerPW.setText(sNASUsrPW);
					return bValid;
				}
				bValid = true;
			}
			else if (!bEmptyUsrPW)
			{
				// Mirror case for a blank ID with a password entered: a spaced password is
				// reported first, otherwise the missing ID is reported.
				if (bSpaceInUsrPW) {
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
				              "SpecifyUserPWError", new String[] { sMsgParm } );
					
					// display the trimmed text
					pwdNASFilerPW.setText(sNASUsrPW);
					return bValid;
				}
				if (bEmptyUsrID || bSpaceInUsrID) 
				{
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
				              "SpecifyUserIDError", new String[] { sMsgParm } );
					
					// display the trimmed text
					txtNASFilerUsr.setText(sNASUsrID);
					return bValid;
				}
				bValid = true;
			}
			
			// Each accepted combination reaches these character checks, including the blank case,
			// where both values are empty strings.
			if (!UserIDPasswordValidator.validWindowsUserID(sNASUsrID)) 
			{
				sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
					      "InvalidCharInUserIDError", 
					      new String[] {sNASUsrID, UserIDPasswordValidator.invalidWindowsUserIDStr}, 
			              "Username " + sNASUsrID + " cannot contain the following special characters: "
						      + UserIDPasswordValidator.invalidWindowsUserIDStr);
				
				// display the trimmed text
				txtNASFilerUsr.setText(sNASUsrID);
				bValid = false;
				return bValid;
			}
			
			if (!UserIDPasswordValidator.validWindowsPassword(sNASUsrPW)) 
			{
				// The message shows one asterisk per password character, so "abc" appears as "***"
				// and the password itself is never displayed.
				StringBuffer sbUsrPW = new StringBuffer();
				for (int i=0; i<sNASUsrPW.length(); i++) {
					sbUsrPW.append("*");
				}

				sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
					      "InvalidCharInPasswdError", 
					      new String[] {sbUsrPW.toString(), UserIDPasswordValidator.invalidWindowsPasswordStr}, 
			              "Password " + sbUsrPW.toString() + " cannot contain the following special characters: "
						      + UserIDPasswordValidator.invalidWindowsPasswordStr);
				
				// display the trimmed text
				pwdNASFilerPW.setText(sNASUsrPW);
				
				bValid = false;
				return bValid;
			}
				
			// save NAS Filer/HMC Password
		    if (bValid) 
			{
		        // Only the password is written to a wizard variable here; the user variable is
		        // only read back for the log.
		        ctx.getServices().getISDatabase().setVariableValue("varNASFilerPW", sNASUsrPW);
		        
		    	ctx.getServices().logEvent(this, "dbg", "Saved varNASFilerUsr = " +
		    			ctx.getServices().getISDatabase().getVariableValue("varNASFilerUsr"));
		    	ctx.getServices().logEvent(this, "dbg", "Saved varNASFilerPW = " +
		    			PanelInstallationType.getEncryptPW(ctx.getServices().getISDatabase().getVariableValue("varNASFilerPW")));
			}
		} catch (Exception e) {
				// If an exception occurs after bValid became true, it is logged and the method
				// still returns true.
				ctx.getServices().logEvent(this, "err", e);
		}		

		return bValid;
		
	} // end isValidNASUserIDPW
	//==============================================
	//  isValidSNMPCommList
	//==============================================
	private boolean isValidSNMPCommList(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::isValidNASUserIDPW()...");

		// Both branches below set this to true, so false is returned only if getValues throws
		// first.
		boolean bValid = false;
		
	    sMsgParm = LocalizedStringResolver.resolve(
	    		"com.ibm.tpc.install.resources.TPCInstallResources",
				"NASDiscPanel.SNMPCommInfo");
		
		try {
			String sListNewValues[] = lstSNMPComm.getValues();
			// An empty list is also valid and is saved as the empty list form.
			if (sListNewValues.length > 0) {
				bValid = true;
				// assemble SNMP Community list into new SNMP Community List
				sCurrSNMPCommLBD = "";
				for(int i=0; i<sListNewValues.length; i++) {
					// Each entry is preceded by the separator and one more is added after the
					// loop, e.g. [public, private] becomes "||public||private||".
					sCurrSNMPCommLBD = sCurrSNMPCommLBD + LIST_SEPARATOR + sListNewValues[i];
					ctx.getServices().logEvent(this, "dbg", "sListValues[" + i + "] = " + sListNewValues[i]);
				}
				sCurrSNMPCommLBD += LIST_SEPARATOR;
				ctx.getServices().logEvent(this, "dbg", "sCurrSNMPCommLBD = " + sCurrSNMPCommLBD);
				
				// save SNMP Community List Box Definition (Values)
		        ctx.getServices().getISDatabase().setVariableValue("varSNMPCommList", sCurrSNMPCommLBD);
		    	ctx.getServices().logEvent(this, "dbg", "Saved varSNMPCommList = " +
		    			ctx.getServices().getISDatabase().getVariableValue("varSNMPCommList"));
			} else {
				bValid = true;
				// An empty list is stored as the bare separator, which getStringArrayFromList
				// turns back into an empty array.
				sCurrSNMPCommLBD = LIST_SEPARATOR;
		        ctx.getServices().getISDatabase().setVariableValue("varSNMPCommList", sCurrSNMPCommLBD);
			}
		} catch (Exception e) {
				ctx.getServices().logEvent(this, "err", e);
		}		

		return bValid;
		
	} // end isValidSNMPCommList
	//==============================================
	//  getStringArrayFromList
	//==============================================
	private String[] getStringArrayFromList(Wizard wizard, String sArryList)
	{
		wizard.getServices().logEvent(this, "dbg", "Inside PanelNASInfo::getStringArrayFromList()...");
		wizard.getServices().logEvent(this, "dbg", "sArryList = " + sArryList);
		
		// Vector is untyped here, so each element is cast back to String below.
		Vector vctSNMPList = new Vector();
		int iIndex = 0;
		int iLastIndex = 0;
		// The first two characters are always skipped as the leading separator. Tracing
		// "||a||b||": the search from index 2 finds 3 and adds "a", the search from 5 finds 6 and
		// adds "b", and the search from 8 finds nothing. The loop also stops when two separators
		// are adjacent, so parsing ends at the first empty entry.
		while((iIndex = sArryList.indexOf(LIST_SEPARATOR, iLastIndex+2)) != -1 && (iIndex-iLastIndex) > 2) {
			vctSNMPList.add(sArryList.substring(iLastIndex+2, iIndex));
			iLastIndex = iIndex;
		}
		
		// The collected entries are copied into an array in their original order; a string holding
		// only the separator gives a zero-length array.
		String[] sList = new String[vctSNMPList.size()];
		for(int i=0; i<vctSNMPList.size(); i++) {
			sList[i] = (String)vctSNMPList.elementAt(i);
		}

		return sList;
	} // end getStringArrayFromList

} // end class PanelNASInfo
