/*
 * Runs a wizard dialog where the user enters one user ID and password and ticks checkboxes that
 * choose which of several credentials this common logon fills in. initializeUIDlgCommonIDPW binds
 * the controls and enables only the checkboxes the TPCSuiteInstallData install flags call for. The
 * checked and unchecked handlers keep the "all" box in step with the others, and
 * queryExitDlgCommonIDPW validates the logon, copies it into the install-database variables of the
 * selected boxes, and then checks the local database software. All state is static, so control
 * handles, the enabled count and the last input are shared by every instance and outlive each
 * visit to the dialog.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.sql.SQLException;

public class PanelCommonIDPW
{
	// Define the component names
	private static final String TXT_COMMON_USR_ID 	= "txtCommonUsrID";
	/**
	 * Control names passed to the panel lookups in initializeUIDlgCommonIDPW; a lookup finds a
	 * control only if the name here matches the one on the dialog.
	 */
	private static final String PWD_COMMON_USR_PW 	= "pwdCommonUsrPW";
	/**
	 * Handles bound in initializeUIDlgCommonIDPW and null until then; the exit handlers and
	 * isValidCmnUserIDPW read them, so initialization must have run first.
	 */
	private static ISTextField txtCommonUsrID 		= null;
	private static ISPasswordControl pwdCommonUsrPW = null;
	
	/**
	 * chkAllUsrIDPW is the master box that ticks or clears the other eight; the rest each stand
	 * for one set of credentials the common logon can fill.
	 */
	private static final String CHK_ALL_USR_IDPW 	= "chkAllUsrIDPW";
	private static final String CHK_CA_REG_PW 		= "chkCARegPW";		
	private static final String CHK_CA_SVC_IDPW 	= "chkCASvcIDPW";
	private static final String CHK_DB_ADM_IDPW 	= "chkDBAdmIDPW";
	private static final String CHK_DB_USR_IDPW 	= "chkDBUsrIDPW";
	private static final String CHK_HOST_AUTH_PW 	= "chkHostAuthPW";
	private static final String CHK_NAS_FILER_IDPW 	= "chkNASFilerIDPW";
	private static final String CHK_RM_REG_IDPW 	= "chkRMRegIDPW";
	private static final String CHK_WS_ADM_IDPW 	= "chkWSAdmIDPW";
	/**
	 * Checkbox handles, rebound on every initializeUIDlgCommonIDPW call; because they are static,
	 * every instance of this class sees the same controls.
	 */
	private static ISCheckBox chkAllUsrIDPW 	= null;
	private static ISCheckBox chkCARegPW 		= null;
	private static ISCheckBox chkCASvcIDPW 		= null;
	private static ISCheckBox chkDBAdmIDPW 		= null;
	private static ISCheckBox chkDBUsrIDPW 		= null;
	private static ISCheckBox chkHostAuthPW 	= null;
	private static ISCheckBox chkNASFilerIDPW 	= null;
	private static ISCheckBox chkRMRegIDPW 		= null;
	private static ISCheckBox chkWSAdmIDPW 		= null;
	
	/**
	 * Button that jumps to the dlgDBAdmInfo panel so the DB admin credentials can be entered
	 * separately.
	 */
	private static final String BTN_DB_ADM_INFO = "btnDBAdmInfo";
	private static ISButton btnDBAdmInfo 		= null;
	
	// Define global variables
	private static int iTotalChkEnabled = 0; // Number of enabled checkboxes
	/**
	 * True only until the first queryEnterDlgCommonIDPW run; being static, it then stays false, so
	 * later visits take the restore branch instead of the first-time clearing.
	 */
	private static boolean bFirstTime = true;
	/**
	 * Set by buttonClickedBtnDBAdmInfo, cleared at each dialog entry, and read by
	 * queryExitDlgCommonIDPW to skip all validation for the move to the admin panel.
	 */
	private static boolean bDBAdmInfoClicked = false;
	
	/**
	 * Stored common ID and password as read from the install database when the dialog is entered.
	 */
	private static String sPrevCmnUsrID = "";
	private static String sPrevCmnUsrPW = "";
	/**
	 * Last trimmed ID and password seen on this dialog, recorded by the exiting handler and after
	 * a successful validation; queryEnterDlgCommonIDPW uses them to restore the stored variables.
	 */
	private static String sPrevCmnUsrIDInput = "";
	private static String sPrevCmnUsrPWInput = "";
	/**
	 * Default error title, resolved once when the class loads; queryExitDlgCommonIDPW and
	 * isValidAdmUserIDPW overwrite it, so queryExitDlgCommonIDPW resolves it again before
	 * validating.
	 */
	private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.CommonUserLogon");
	/**
	 * Message shown by queryExitDlgCommonIDPW; the validators set it just before returning false,
	 * and it stays empty until the first failure.
	 */
	private static String sErrMsg 	= "";

	//*** Queryenter method ********************************************
	public void queryEnterDlgCommonIDPW(ISQueryContext context)
	{
		// Runs before the dialog is shown: clears the admin-info flag, reads the stored common ID
		// and password, and either blanks them on the first visit or puts back what the user last
		// left here. Any exception is only logged, and this handler sets no return value.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::queryEnterDlgCommonIDPW()...");
		
		// Reset on every entry so a button click from an earlier visit cannot suppress validation
		// on this one.
		bDBAdmInfoClicked = false;
		
		try
		{
			// Get the previous variable value kept in db
			sPrevCmnUsrID = context.getServices().getISDatabase().getVariableValue("varCommonUsrID");
    		sPrevCmnUsrPW = context.getServices().getISDatabase().getVariableValue("varCommonUsrPW");
    		
    		context.getServices().logEvent(this,"dbg","sPrevCmnUsrID = "+sPrevCmnUsrID);
    		// The password goes through PanelInstallationType.getEncryptPW before it reaches the
    		// log, as every password log line in this class does.
    		context.getServices().logEvent(this,"dbg","sPrevCmnUsrPW = "+PanelInstallationType.getEncryptPW(sPrevCmnUsrPW));
    		
			// On the first visit, if either stored value is empty both are set to "", so a
			// half-filled pair never carries in; for example ID "admin" with password "" leaves
			// both "". If either read returned null, compareTo would throw and the catch below
			// only logs it.
			if(bFirstTime)
    		{
    			// Initialize db variable to "" - for the first time
    			if(sPrevCmnUsrID.compareTo("") == 0 || sPrevCmnUsrPW.compareTo("") == 0)
    			{
    				context.getServices().getISDatabase().setVariableValue("varCommonUsrID","");
    				context.getServices().getISDatabase().setVariableValue("varCommonUsrPW","");
    			}
   				// Flipped once; every later entry goes to the else branch.
   				bFirstTime = false;
    		}
			else
    		{
				// If varCommonUsrID or varCommonUsrPW differs from the last user input,
				// restore the value the user entered on this dialog
    			if(sPrevCmnUsrID.compareTo(sPrevCmnUsrIDInput) != 0)
					context.getServices().getISDatabase().setVariableValue("varCommonUsrID", sPrevCmnUsrIDInput);
				// On later visits each stored value that differs from the last input recorded here
				// is overwritten with that input, the ID just above and the password here. For
				// example, if varCommonUsrPW now holds "x" and the user last left "y" in the
				// password control, it is set back to "y".
				if(sPrevCmnUsrPW.compareTo(sPrevCmnUsrPWInput) != 0)
					context.getServices().getISDatabase().setVariableValue("varCommonUsrPW", sPrevCmnUsrPWInput);
    		}
		}
		catch(Exception e)
		{
			// Log the error
			context.getServices().logEvent(this,"err",e);			
		}		
	}
	
	/**
	 * True when the os.name system property starts with "Windows"; initializeUIDlgCommonIDPW uses
	 * it to disable chkCASvcIDPW on other systems before any flags are checked.
	 */
	private boolean isWindows() 
	{
	    boolean retval = false;
	    int index = 0;
	    String osName = System.getProperty("os.name");

	    // Check for Windows
	    if (osName.startsWith("Windows")) {
	        retval = true;
	    }

	    return retval;
	}
	
	//*** Initialization method ****************************************
	// Initialize all the fields (text and label)
	public void initializeUIDlgCommonIDPW(ISDialogContext context)
	{
		// Binds the static control handles, loads the stored password, then enables each checkbox
		// only when one of its install flags is set, counting the enabled ones in
		// iTotalChkEnabled. Each disabled box is also cleared, because isValidCmnUserIDPW copies
		// the logon into every box that isSelected without checking isEnabled. The count is what
		// getSelectedChk results are compared with to decide whether the all box is ticked.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::initializeUIDlgCommonIDPW()...");
		
		// Get the handle of text field
		txtCommonUsrID = context.getISPanel().getTextField(TXT_COMMON_USR_ID);
		// The password control is fetched by the generic getControl and cast; if the control under
		// that name were of another type, the cast would throw ClassCastException.
		pwdCommonUsrPW = (ISPasswordControl)context.getISPanel().getControl(PWD_COMMON_USR_PW);
		
		// Get the handle of button
		btnDBAdmInfo = context.getISPanel().getButton(BTN_DB_ADM_INFO);
		
		try
		{
			// Get the common user password kept in db
			String sUsrPW = context.getServices().getISDatabase().getVariableValue("varCommonUsrPW");
			// Prefill the password control with the stored value so a return to the dialog shows
			// the last recorded password.
			context.getServices().logEvent(this,"dbg","sUsrPW = "+PanelInstallationType.getEncryptPW(sUsrPW));
			
			pwdCommonUsrPW.setText(sUsrPW);
		}
		catch(Exception e)
		{
			// Log the error
			context.getServices().logEvent(this,"err",e);			
		}
		
		// Get the handle of check boxes
		chkAllUsrIDPW 	= context.getISPanel().getCheckBoxControl(CHK_ALL_USR_IDPW);
		chkCARegPW 		= context.getISPanel().getCheckBoxControl(CHK_CA_REG_PW);
		chkCASvcIDPW 	= context.getISPanel().getCheckBoxControl(CHK_CA_SVC_IDPW);
		chkDBAdmIDPW 	= context.getISPanel().getCheckBoxControl(CHK_DB_ADM_IDPW);
		chkDBUsrIDPW 	= context.getISPanel().getCheckBoxControl(CHK_DB_USR_IDPW);
		chkHostAuthPW 	= context.getISPanel().getCheckBoxControl(CHK_HOST_AUTH_PW);
		chkNASFilerIDPW = context.getISPanel().getCheckBoxControl(CHK_NAS_FILER_IDPW);
		chkRMRegIDPW 	= context.getISPanel().getCheckBoxControl(CHK_RM_REG_IDPW);
		chkWSAdmIDPW 	= context.getISPanel().getCheckBoxControl(CHK_WS_ADM_IDPW);
		
		// Reset before counting; the static count would otherwise keep growing on each visit and
		// never match the number of selected boxes.
		iTotalChkEnabled = 0;
		
		// On systems other than Windows the box is disabled up front; the agent block below only
		// turns it back on when the OS name starts with "Win".
		if (! isWindows()) {
			chkCASvcIDPW.setEnabled(false);
		}
		
		// Check if any of the checkboxes need to be enabled
		if (TPCSuiteInstallData.bInstallDataSrv 	|| 
			TPCSuiteInstallData.bUpgradeDataSrv 	|| 
			TPCSuiteInstallData.bInstallDevSrv 	|| 
			TPCSuiteInstallData.bUpgradeDevSrv	|| 
			TPCSuiteInstallData.bInstallDataAgt 	|| 
			TPCSuiteInstallData.bUpgradeDataAgt 	|| 
			TPCSuiteInstallData.bInstallDevAgt 	|| 
			TPCSuiteInstallData.bUpgradeDevAgt	|| 
			TPCSuiteInstallData.bInstallRmtDevAgt)
		{
			// The CA registration box is enabled for any data or device server or agent install or
			// upgrade, or a remote device agent install, and each enable adds one to the count.
			chkCARegPW.setEnabled(true);
			iTotalChkEnabled++;
		}
		else 
		{
			// Disabled boxes are cleared too, so a tick left from an earlier visit can neither be
			// copied to nor counted.
			chkCARegPW.setEnabled(false);
			chkCARegPW.setSelected(false);
		}

		// The agent service user checkbox is only enabled on Windows
		if (TPCSuiteInstallData.bInstallDataAgt 	|| 
			TPCSuiteInstallData.bUpgradeDataAgt 	|| 
			TPCSuiteInstallData.bInstallDevAgt 	|| 
			TPCSuiteInstallData.bUpgradeDevAgt || 
			TPCSuiteInstallData.bInstallRmtDevAgt) {
			
			String osName = System.getProperty("os.name");
			// Counted only when actually enabled, so with agent flags set on a system whose name
			// does not start with "Win" the box stays disabled and iTotalChkEnabled does not
			// include it. The null check on the property keeps startsWith from throwing.
			if (osName != null && osName.startsWith("Win")) {
				chkCASvcIDPW.setEnabled(true);
				iTotalChkEnabled++;
			}
		}
		else 
		{
			// No agent is being installed or upgraded, so the service credentials are not needed
			// at all.
			chkCASvcIDPW.setEnabled(false);
			chkCASvcIDPW.setSelected(false);
		}
		
		if (	TPCSuiteInstallData.bInstallDevSrv 	|| 
				TPCSuiteInstallData.bUpgradeDevSrv	|| 
				TPCSuiteInstallData.bInstallDataSrv 	|| 
				TPCSuiteInstallData.bUpgradeDataSrv	|| 
				TPCSuiteInstallData.bInstallDBSchema	|| 
				TPCSuiteInstallData.bUpgradeDBSchema)
		{
			// The DB admin box and the admin info button are enabled together; the block after the
			// count decides again whether the button stays enabled, depending on whether the box
			// is ticked.
			chkDBAdmIDPW.setEnabled(true);
			iTotalChkEnabled++;
			btnDBAdmInfo.setEnabled(true);
		}
		else 
		{
			chkDBAdmIDPW.setEnabled(false);
			chkDBAdmIDPW.setSelected(false);
			btnDBAdmInfo.setEnabled(false);
		}		
		
		if (	TPCSuiteInstallData.bInstallDataSrv	|| 
				TPCSuiteInstallData.bUpgradeDataSrv	|| 
				TPCSuiteInstallData.bInstallDevSrv 	|| 
				TPCSuiteInstallData.bUpgradeDevSrv	|| 
				TPCSuiteInstallData.bInstallDBSchema	|| 
				TPCSuiteInstallData.bUpgradeDBSchema)
		{
			// The DB user box uses the same server and schema flags as the DB admin box, so the
			// two are always enabled or disabled together.
			chkDBUsrIDPW.setEnabled(true);
			iTotalChkEnabled++;
		}
		else 
		{
			chkDBUsrIDPW.setEnabled(false);
			chkDBUsrIDPW.setSelected(false);
		}
		
		if(	TPCSuiteInstallData.bInstallDevSrv 	|| 
			TPCSuiteInstallData.bUpgradeDevSrv	|| 
			TPCSuiteInstallData.bInstallDevAgt 	|| 
			TPCSuiteInstallData.bUpgradeDevAgt	||
			TPCSuiteInstallData.bInstallRmtDevAgt)
		{
     		// Host authentication applies to device server installs or upgrades and to device or
     		// remote device agents.
     		chkHostAuthPW.setEnabled(true);
			iTotalChkEnabled++;
		}
		else 
		{
			chkHostAuthPW.setEnabled(false);
			chkHostAuthPW.setSelected(false);
		}
		
		if (TPCSuiteInstallData.bInstallDataSrv)
		{
     	   	// The NAS filer box is enabled only for a fresh data server install; an upgrade of the
     	   	// data server leaves it disabled and cleared.
     	   	chkNASFilerIDPW.setEnabled(true);
     	   	iTotalChkEnabled++;
     	   	
		}
		else
		{
     	   	chkNASFilerIDPW.setEnabled(false);
     	   	chkNASFilerIDPW.setSelected(false);
		}
		
		if (	TPCSuiteInstallData.bInstallDataSrv 	|| 
			 	TPCSuiteInstallData.bUpgradeDataSrv	|| 
				TPCSuiteInstallData.bInstallDevSrv 	|| 
				TPCSuiteInstallData.bUpgradeDevSrv	||
				TPCSuiteInstallData.bInstallRmtDevAgt)
		{
			// RM registration applies to data and device servers, installed or upgraded, and to a
			// remote device agent install.
			chkRMRegIDPW.setEnabled(true);
			iTotalChkEnabled++;
		}
		else 
		{
			chkRMRegIDPW.setEnabled(false);
			chkRMRegIDPW.setSelected(false);
		}
		
		if (	TPCSuiteInstallData.bInstallDevSrv	|| 
			 	TPCSuiteInstallData.bUpgradeDevSrv)
		{
			// WS admin applies only when the device server is installed or upgraded.
			chkWSAdmIDPW.setEnabled(true);
			iTotalChkEnabled++;
		}
		else 
		{
			chkWSAdmIDPW.setEnabled(false);
			chkWSAdmIDPW.setSelected(false);
		}	
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
		{
			// Tick the all box only when every enabled box is already selected. For example, with
			// only bInstallDevSrv set, six boxes are enabled (CA registration, DB admin, DB user,
			// host auth, RM registration, WS admin), so iTotalChkEnabled is 6; if only five are
			// ticked the all box is cleared. With no box enabled, both counts are 0 and the all
			// box is ticked.
			chkAllUsrIDPW.setSelected(true);
		}
		else
		{
			chkAllUsrIDPW.setSelected(false);
		}
		
		// When the DB admin box is ticked the admin credentials come from the common logon, so the
		// button to enter them separately is disabled; otherwise it is enabled again for the same
		// flags that enable the box.
		if(chkDBAdmIDPW.isSelected())
			btnDBAdmInfo.setEnabled(false);
		else if (TPCSuiteInstallData.bInstallDevSrv 	||
				TPCSuiteInstallData.bUpgradeDevSrv 	|| 
				TPCSuiteInstallData.bInstallDataSrv 	|| 
				TPCSuiteInstallData.bUpgradeDataSrv 	|| 
				TPCSuiteInstallData.bInstallDBSchema	||
				TPCSuiteInstallData.bUpgradeDBSchema)
			btnDBAdmInfo.setEnabled(true);
	}
	
	//*** Entering method ********************************************
	public void enteredDlgCommonIDPW(ISDialogContext context)
	{
		// Only logs; the entered event needs no work here.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::enteredDlgCommonIDPW()...");
	}
	
	//*** Exiting method ********************************************
	public void exitingDlgCommonIDPW(ISDialogExitContext context)
	{
		// On leaving the dialog, store the trimmed password in varCommonUsrPW and remember both
		// trimmed inputs so the next queryEnterDlgCommonIDPW can restore them. The ID is kept only
		// in sPrevCmnUsrIDInput here, not written to the database.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::exitingDlgCommonIDPW()...");
		
		try
		{
			// Update the common user PW
			context.getServices().getISDatabase().setVariableValue("varCommonUsrPW", pwdCommonUsrPW.getText().trim());
			sPrevCmnUsrIDInput = txtCommonUsrID.getText().trim();
			sPrevCmnUsrPWInput = pwdCommonUsrPW.getText().trim();
		}
		catch(ServiceException e)
		{
			// Log the error
			context.getServices().logEvent(this,"err",e);			
		}
		catch(ISDatabaseException dbe)
		{
			// Log the error
			context.getServices().logEvent(this,"err",dbe);
		}	
	}
	
	//*** Query_exit method ********************************************
	public void queryExitDlgCommonIDPW(ISDialogQueryContext context)
	{
		// Decides whether the wizard may leave the dialog. Unless the admin info button was
		// clicked, it validates the common logon, then the stored admin credentials when the DB
		// admin box is enabled but not ticked, then the local database software for server or
		// schema work, and last reads the existing databases or schemas. A veto sets RETURN_VAL to
		// "false" and the context return value to false. The lookup failures show an error but set
		// true, so the wizard moves on.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::queryExitDlgCommonIDPW()...");
		
		if(!bDBAdmInfoClicked)
		{
			// Reset because the local database steps below and isValidAdmUserIDPW replace the
			// title with their own.
			sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.CommonUserLogon");
			
			try
			{
				// Validate the common username & password
				boolean bValid = isValidCmnUserIDPW(context);
				// On failure isValidCmnUserIDPW has already put the reason in sErrMsg, so it is
				// only logged and shown here.
				if(!bValid)
				{
					// Show the information to the user
					context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
					SwingMessage.showErrorMsg(context.getWizard(),sErrTitle,sErrMsg);
					
					// The verdict is written both to the RETURN_VAL database variable and to the
					// context, and every exit in this method sets the two together.
					context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
					context.setReturnValue(false);
					
					return;
				}
				else
				{
					// If DB Admin ID/PW checkbox is cleared
					if(chkDBAdmIDPW.isEnabled() && !chkDBAdmIDPW.isSelected())
					{
						// Make sure the DB admin username & password are given
						bValid = isValidAdmUserIDPW(context);
						// The admin box is enabled but cleared, so the logon was not copied into
						// varDBAdmUsr and varDBAdmPW; isValidAdmUserIDPW only checks that those
						// stored values are not blank.
						if(!bValid)
						{
							// Show the information to the user
							context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
							SwingMessage.showErrorMsg(context.getWizard(),sErrTitle,sErrMsg);
							
							context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
							context.setReturnValue(false);
							
							return;					
						}
					}
				}				
			}
			catch(Exception e)
			{
				// Log the error
				context.getServices().logEvent(this,"err",e);
			}
			
			// *** Make sure we have supported local DB software installed for install DB schema or DS or DA ***********************************
			if(	TPCSuiteInstallData.bInstallDataSrv   	|| 
				TPCSuiteInstallData.bUpgradeDataSrv		||
				TPCSuiteInstallData.bInstallDevSrv    	|| 
				TPCSuiteInstallData.bUpgradeDevSrv 		||
				TPCSuiteInstallData.bInstallDBSchema	||
				TPCSuiteInstallData.bUpgradeDBSchema)
			{
				// Exceptions in the checks above are only logged, so control can still reach this
				// point. For server or schema work the title switches to the local database
				// validation text used by the messages below.
				sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","LocalDBValidation");
			
				try
				{
					context.getServices().logEvent(this,"dbg","Getting local database software information...");
					
					// May throw SQLException, which the catch below handles; it runs before
					// isValidDBInstalled is asked.
					PanelInstallationType.getLocalDBInfo(context);
					
					if (!PanelInstallationType.isValidDBInstalled(context))
					{
						context.getServices().logEvent(this,"dbg","Local database software information is not found or supported...");
						
						// The message shown is whatever TPCSuiteInstallData.sErrMsg holds after
						// the check.
						sErrMsg = TPCSuiteInstallData.sErrMsg;
						// Show the information to the user
						context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(),sErrTitle,sErrMsg);
							
						try
						{
							// Only a fresh schema install is held on this dialog when the local
							// database software check fails; every other case shows the error and
							// still lets the wizard go on.
							if (TPCSuiteInstallData.bInstallDBSchema)
							{
								// No supported local DB software for the DB schema install
								context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
								context.setReturnValue(false);
							}
							else 
							{
								context.getServices().getISDatabase().setVariableValue("RETURN_VAL","true");
								context.setReturnValue(true);
							}
							// Returning here skips the existing-database and schema lookups below;
							// if writing RETURN_VAL throws, the error is logged and those lookups
							// run after all.
							return;
						}
						catch(ServiceException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}
						catch(ISDatabaseException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}					
					}
				}
				catch(SQLException sqle)
				{
					// Show the error message
					if (TPCSuiteInstallData.bInstallDBSchema) {
						String sDBSoftware = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","DB2Label");
						// The minimum version in the message depends on
						// PanelInstallationType.major_version: 8 or lower uses db2MinVersion,
						// anything higher uses db2MinVersion9. Without bInstallDBSchema the
						// SQLException is dropped with no message and the method goes on to the
						// lookups.
						if (PanelInstallationType.major_version <= 8) {
							sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","GetLocalDBSftwrError", new String[] {sqle.getMessage(),sDBSoftware,TPCSuiteInstallData.db2MinVersion});
						}
						else {
							sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","GetLocalDBSftwrError", new String[] {sqle.getMessage(),sDBSoftware,TPCSuiteInstallData.db2MinVersion9});
						}
						// Show the information to the user
						context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(),sErrTitle,sErrMsg);
					
						try
						{
							// The error is shown, yet the dialog still reports true so the wizard
							// advances.
							context.getServices().getISDatabase().setVariableValue("RETURN_VAL","true");
							context.setReturnValue(true);
							
							return;
						}
						catch(ServiceException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}
						catch(ISDatabaseException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}					
					}
				}			
			}
								
			// Existing databases or schemas are read only when a local database was found, it is
			// not flagged down-level, and a data or device server is being installed or upgraded;
			// a schema-only run never gets here.
			if(	TPCSuiteInstallData.bLocalDBFound 	&& 
				!TPCSuiteInstallData.bDwnlvlDBFound 	&&
				(	TPCSuiteInstallData.bInstallDataSrv 	|| 
					TPCSuiteInstallData.bUpgradeDataSrv 	|| 
					TPCSuiteInstallData.bInstallDevSrv 	|| 
					TPCSuiteInstallData.bUpgradeDevSrv))
			{
		 		// With a schema install, read the existing databases; otherwise read the existing
		 		// schemas. On success neither path sets a return value in this method.
		 		if(TPCSuiteInstallData.bInstallDBSchema)
			 	{
		 			try
			 		{
		 				// Get existing local DB info
		 				context.getServices().logEvent(this,"dbg","Getting existing local databases...");
		 				
		 				// A failure shows the SQL error text in the LocalDBNotFound message, then
		 				// reports true so the wizard still advances.
		 				PanelDBNewSchmInfo.getExistingDBs(context);
			 		}
		 			catch(SQLException sqle)
		 			{
		 				// Show the error message
						sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","GetLocalDatabases");
		 				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","LocalDBNotFound", new String[] {sqle.getMessage()});
						// Show the information to the user
						context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(),sErrTitle,sErrMsg);
		 				
		 				try
						{
							context.getServices().getISDatabase().setVariableValue("RETURN_VAL","true");
							context.setReturnValue(true);
							
							return;
						}
						catch(ServiceException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}
						catch(ISDatabaseException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}
		 			}
				}
		 		else	
		 		{
					try
					{
						// Get existing local schema info
						context.getServices().logEvent(this,"dbg","Getting existing local schemas...");
						
						// Same pattern for schemas: on SQLException show LocalDBSchmNotFound with
						// the SQL text, then report true.
						PanelDBOldSchmInfo.getExistingSchemas(context);
					}
					catch(SQLException sqle)
					{
						// Show the error message
						sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","GetLocalSchemas");
						sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","LocalDBSchmNotFound", new String[] {sqle.getMessage()});
						// Show the information to the user
						context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(),sErrTitle,sErrMsg);
						
						try
						{
							context.getServices().getISDatabase().setVariableValue("RETURN_VAL","true");
							context.setReturnValue(true);
							
							return;
						}
						catch(ServiceException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}
						catch(ISDatabaseException se)
						{
							// Log the error
							context.getServices().logEvent(this,"err",se);
						}
					}
		 		}
			}
		}
	}

	//*** Exited method ********************************************
	public void exitedDlgCommonIDPW(ISDialogExitContext context)
	{
		// Only logs; the exited event needs no work here.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::exitedDlgCommonIDPW()...");
	}

	//*** checkedChkAllUsrIDPW method **********************************
	public void checkedChkAllUsrIDPW(ISControlContext context)
	{
		// Ticks every enabled box and leaves disabled ones alone. For a fresh data server, device
		// server or schema install the admin info button is disabled, since the DB admin box is
		// now ticked; when only upgrade flags are set, the button keeps its state.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkAllUsrIDPW()...");
		
		if(chkCARegPW.isEnabled())
			chkCARegPW.setSelected(true);
		
		if(chkCASvcIDPW.isEnabled())
			chkCASvcIDPW.setSelected(true);
		
		if(chkDBAdmIDPW.isEnabled())
			chkDBAdmIDPW.setSelected(true);
		
		if(chkDBUsrIDPW.isEnabled())
			chkDBUsrIDPW.setSelected(true);
		
		if(chkHostAuthPW.isEnabled())
			chkHostAuthPW.setSelected(true);
		
		if(chkNASFilerIDPW.isEnabled())
			chkNASFilerIDPW.setSelected(true);
		
		if(chkRMRegIDPW.isEnabled())
			chkRMRegIDPW.setSelected(true);
		
		if(chkWSAdmIDPW.isEnabled())
			chkWSAdmIDPW.setSelected(true);

		if(TPCSuiteInstallData.bInstallDataSrv 	|| 
				TPCSuiteInstallData.bInstallDevSrv 	||
				TPCSuiteInstallData.bInstallDBSchema)
				btnDBAdmInfo.setEnabled(false);
	}
	
	//*** uncheckedChkAllUsrIDPW method **********************************
	public void uncheckedChkAllUsrIDPW(ISControlContext context)
	{
		// Clears every enabled box, then re-enables the admin info button for any server or schema
		// install or upgrade, because the DB admin credentials are no longer covered by the common
		// logon.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkAllUsrIDPW()...");
		
		if(chkCARegPW.isEnabled())
			chkCARegPW.setSelected(false);
		
		if(chkCASvcIDPW.isEnabled())
			chkCASvcIDPW.setSelected(false);
		
		if(chkDBAdmIDPW.isEnabled())
			chkDBAdmIDPW.setSelected(false);
		
		if(chkDBUsrIDPW.isEnabled())
			chkDBUsrIDPW.setSelected(false);
		
		if(chkHostAuthPW.isEnabled())
			chkHostAuthPW.setSelected(false);
		
		if(chkNASFilerIDPW.isEnabled())
			chkNASFilerIDPW.setSelected(false);
		
		if(chkRMRegIDPW.isEnabled())
			chkRMRegIDPW.setSelected(false);
		
		if(chkWSAdmIDPW.isEnabled())
			chkWSAdmIDPW.setSelected(false);
		
		if(TPCSuiteInstallData.bInstallDataSrv 	|| 
		   TPCSuiteInstallData.bUpgradeDataSrv 	|| 
		   TPCSuiteInstallData.bInstallDevSrv 	|| 
		   TPCSuiteInstallData.bUpgradeDevSrv 	|| 
		   TPCSuiteInstallData.bInstallDBSchema	||
		   TPCSuiteInstallData.bUpgradeDBSchema)
			btnDBAdmInfo.setEnabled(true);
	}
	
	//*** checkedChkCARegPW method **********************************
	public void checkedChkCARegPW(ISControlContext context)
	{
		// Recount the enabled and selected boxes, and tick the all box only if the count now
		// equals iTotalChkEnabled; for example, with 6 enabled boxes the all box is ticked once
		// the count reaches 6.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkCARegPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}
	
	//*** uncheckedChkCARegPW method **********************************
	public void uncheckedChkCARegPW(ISControlContext context)
	{
		// Any cleared box means not every box is selected, so the all box is cleared without
		// recounting.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkCARegPW()...");
		
		chkAllUsrIDPW.setSelected(false);		
	}

	//*** checkedChkCASvcIDPW method **********************************
	public void checkedChkCASvcIDPW(ISControlContext context)
	{
		// Same recount rule as checkedChkCARegPW, for the CA service box.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkCASvcIDPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}
	
	//*** uncheckedChkCASvcIDPW method **********************************
	public void uncheckedChkCASvcIDPW(ISControlContext context)
	{
		// Same as the other unchecked handlers: the all box can no longer be ticked.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkCASvcIDPW()...");
		
		chkAllUsrIDPW.setSelected(false);
	}	
	
	//*** checkedChkDBAdmIDPW method **********************************
	public void checkedChkDBAdmIDPW(ISControlContext context)
	{
		// Besides the recount, the admin info button is disabled because the DB admin credentials
		// now come from the common logon.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkDBAdmIDPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
		
		btnDBAdmInfo.setEnabled(false);
	}

	//*** uncheckedChkDBAdmIDPW method **********************************
	public void uncheckedChkDBAdmIDPW(ISControlContext context)
	{
		// Re-enables the admin info button only for fresh installs (data server, device server or
		// schema); with upgrade flags alone the button stays as it was.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkDBAdmIDPW()...");
		
		chkAllUsrIDPW.setSelected(false);
		
		if(TPCSuiteInstallData.bInstallDevSrv 	|| 
			TPCSuiteInstallData.bInstallDataSrv 	|| 
			TPCSuiteInstallData.bInstallDBSchema)
		btnDBAdmInfo.setEnabled(true);
	}	
	
	//*** checkedChkDBUsrIDPW method **********************************
	public void checkedChkDBUsrIDPW(ISControlContext context)
	{
		// Same recount rule for the DB user box.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkDBUsrIDPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}
	
	//*** uncheckedChkDBUsrIDPW method **********************************
	public void uncheckedChkDBUsrIDPW(ISControlContext context)
	{
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkDBUsrIDPW()...");
		
		chkAllUsrIDPW.setSelected(false);
	}
	
	//*** checkedChkHostAuthPW method **********************************
	public void checkedChkHostAuthPW(ISControlContext context)
	{
		// Same recount rule for the host auth box.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkHostAuthPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}

	//*** uncheckedChkHostAuthPW method **********************************
	public void uncheckedChkHostAuthPW(ISControlContext context)
	{
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkHostAuthPW()...");
		
		chkAllUsrIDPW.setSelected(false);
	}	
	
	//*** checkedChkNASFilerIDPW method **********************************
	public void checkedChkNASFilerIDPW(ISControlContext context)
	{
		// Same recount rule; this box can only be enabled on a fresh data server install, so the
		// handler matters only then.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkNASFilerIDPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}
	
	//*** uncheckedChkNASFilerIDPW method ********************************
	public void uncheckedChkNASFilerIDPW(ISControlContext context)
	{
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkNASFilerIDPW()...");
		
		chkAllUsrIDPW.setSelected(false);
	}	

	//*** checkedChkRMRegIDPW method **********************************
	public void checkedChkRMRegIDPW(ISControlContext context)
	{
		// Same recount rule for the RM registration box.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkRMRegIDPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}
	
	//*** uncheckedChkRMRegIDPW method **********************************
	public void uncheckedChkRMRegIDPW(ISControlContext context)
	{
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkRMRegIDPW()...");
		
		chkAllUsrIDPW.setSelected(false);
	}	
	
	//*** checkedChkWSAdmIDPW method **********************************
	public void checkedChkWSAdmIDPW(ISControlContext context)
	{
		// Same recount rule for the WS admin box, enabled only for device server installs and
		// upgrades.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::checkedChkWSAdmIDPW()...");
		
		// Check the "all" box when every enabled checkbox is selected
		if(getSelectedChk(context.getWizard()) == iTotalChkEnabled)
			chkAllUsrIDPW.setSelected(true);
	}
	
	//*** uncheckedChkWSAdmIDPW method ********************************
	public void uncheckedChkWSAdmIDPW(ISControlContext context)
	{
		// Last of the unchecked handlers; like the others it only clears the all box.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::uncheckedChkWSAdmIDPW()...");
		
		chkAllUsrIDPW.setSelected(false);
	}		
	
	//*** buttonClickedBtnDBAdmInfo method **********************************
	public void buttonClickedBtnDBAdmInfo(ISControlContext context)
	{
		// Sets bDBAdmInfoClicked first, so queryExitDlgCommonIDPW skips validation for this move.
		// It then stores the password as typed (not trimmed, unlike the exiting handler), sets
		// varNextPanel to dlgDBAdmInfo and advances the wizard. Database errors are only logged,
		// and the wizard still advances.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::buttonClickedBtnDBAdmInfo()...");
		
		bDBAdmInfoClicked = true;
		
		try
		{
			// Update the common user PW
			context.getServices().getISDatabase().setVariableValue("varCommonUsrPW", pwdCommonUsrPW.getText());
			context.getServices().getISDatabase().setVariableValue("varNextPanel","dlgDBAdmInfo");
		}
		catch(Exception e)
		{
			// Log the error
			context.getServices().logEvent(this,"err",e);
		}
		
		// The UI is cast to SwingWizardUI to reach doNext; under any other UI type the cast would
		// throw ClassCastException.
		SwingWizardUI wizardUI = (SwingWizardUI)context.getWizardUI();
        wizardUI.doNext();
	}
	
	//*** getSelectedChk method
	private	int getSelectedChk(Wizard wizard)
	{
		// Counts the boxes that are both enabled and selected, excluding the all box, so the
		// result ranges from 0 to 8 and is compared with iTotalChkEnabled. A disabled box is never
		// counted, even if ticked.
		wizard.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::getSelectedChk()...");
		
		int selected = 0;
		
		if(chkCARegPW.isEnabled() && chkCARegPW.isSelected())
			selected++;
		
		if(chkCASvcIDPW.isEnabled() && chkCASvcIDPW.isSelected())
			selected++;
		
		if(chkDBAdmIDPW.isEnabled() && chkDBAdmIDPW.isSelected())
			selected++;
		
		if(chkDBUsrIDPW.isEnabled() && chkDBUsrIDPW.isSelected())
			selected++;
		
		if(chkHostAuthPW.isEnabled() && chkHostAuthPW.isSelected())
			selected++;
		
		if(chkNASFilerIDPW.isEnabled() && chkNASFilerIDPW.isSelected())
			selected++;
		
		if(chkRMRegIDPW.isEnabled() && chkRMRegIDPW.isSelected())
			selected++;
		
		if(chkWSAdmIDPW.isEnabled() && chkWSAdmIDPW.isSelected())
			selected++;
		
		return selected;		
	}
	
	//*** isValidCmnUserIDPW method
	private boolean isValidCmnUserIDPW(ISDialogQueryContext context)
	{
		// Checks the common logon against the selected boxes and returns false with sErrMsg set on
		// the first failure. A complete pair with no whitespace is passed to
		// TPCUtility.isValidUser; when it passes, it is stored and copied into the variables of
		// every selected box. A blank pair with no boxes selected is also valid, and then nothing
		// is copied.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::isValidCmnUserIDPW()...");
		
		boolean bValid = false;
		
		String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.CommonUserLogon");
		String sUsrID	= txtCommonUsrID.getText().trim();
		String sUsrPW 	= pwdCommonUsrPW.getText().trim();
		// The trimmed values are written back so the controls show exactly what was checked.
		txtCommonUsrID.setText(sUsrID);
		pwdCommonUsrPW.setText(sUsrPW);
		
		context.getServices().logEvent(this,"dbg","sUsrID = "+sUsrID);
		context.getServices().logEvent(this,"dbg","sUsrPW = "+PanelInstallationType.getEncryptPW(sUsrPW));
		
		// Initial
		boolean bEmptyUsrID 	= StringUtils.isWhitespace(sUsrID);
		boolean bSpaceInUsrID 	= StringUtils.containsWhitespace(sUsrID);
		boolean bEmptyUsrPW 	= StringUtils.isWhitespace(sUsrPW);
		boolean bSpaceInUsrPW 	= StringUtils.containsWhitespace(sUsrPW);
		// Number of enabled, selected boxes; it decides which of the empty-field messages applies.
		int iChkSel= getSelectedChk(context.getWizard());
		
		try
		{
			if(bEmptyUsrID && bEmptyUsrPW)
			{
				// If multiple checkbox is selected, we need both user & password
				if (iChkSel > 0){
					// Both fields blank but at least one box ticked: there is nothing to copy, so
					// both values are demanded.
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.SpecifyUserIDPWWrng");
					txtCommonUsrID.setText(sUsrID);
					return bValid;
				}
				else // No any checkbox is selected, it is true
				{
					// Both fields blank and no box ticked is accepted; the password becomes "",
					// and later the bValid block stores "" in varCommonUsrPW but skips the copy,
					// so the bCmn flags keep their previous values.
					bValid = true;
					txtCommonUsrID.setText("");
					sUsrPW = "";
				}
			}
			else
			{
				// Userid is not empty but has space(s) inside
				if(!bEmptyUsrID && bSpaceInUsrID)
				{
					// Whitespace in the ID is tested before the password, so when both contain
					// spaces only the ID error is shown.
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SpecifyUserIDError", new String[] {sMsgParm});
					txtCommonUsrID.setText(sUsrID);
					return bValid;			
				}
				
				// Userpw is not empty but has space(s) inside
				if(!bEmptyUsrPW && bSpaceInUsrPW)
				{
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SpecifyUserPWError", new String[] {sMsgParm});
					pwdCommonUsrPW.setText(sUsrPW);
					return bValid;			
				}
				
				// Both userid and userpw are given
				if(!bEmptyUsrID && !bEmptyUsrPW)
				{
					// No checkbox is selected
					if (iChkSel <= 0){
						// Both fields are filled but no box is ticked, so the logon would not be
						// used anywhere; the user is asked to choose.
						sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.SelectChoiceWrng");
						return bValid;
					}
					// Some checkbox is selected
					else
					{
						bValid = true;
					}
				}
				else
				{
					// Empty userid
					if(bEmptyUsrID && !bEmptyUsrPW)
					{
						if (iChkSel > 0){
							// With boxes ticked the panel-specific message is used; with none, the
							// generic message that takes the logon label as a parameter.
							sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.SpecifyUserIDError");
						}
						else
							sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SpecifyUserIDError", new String[] {sMsgParm});
						txtCommonUsrID.setText(sUsrID);
						return bValid;
					}
					
					// Empty userpw
					if(!bEmptyUsrID && bEmptyUsrPW)
					{
						if (iChkSel > 0){
							// Same message choice as for a missing ID, here for a missing
							// password.
							sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.SpecifyUserPWError");
						}
						else
							sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SpecifyUserPWError", new String[] {sMsgParm});
						pwdCommonUsrPW.setText(sUsrPW);
						return bValid;
					}
					
					bValid = true;
				}
			}
			
			// All fields exist, username and password need to be validated
			if(!bEmptyUsrID && !bSpaceInUsrID && !bEmptyUsrPW && !bSpaceInUsrPW)
			{
				// Only a non-empty pair with no whitespace in either field reaches the account
				// check.
				context.getServices().logEvent(this,"dbg","Checking for valid common user...");
				
				TPCUtility tpcUtil = new TPCUtility();
				// isValidUser result 0 accepts the pair, -1 rejects the user ID and -2 rejects the
				// password; each rejection names the ID in its message.
				short iValidRes = tpcUtil.isValidUser(sUsrID, sUsrPW);
			
				if(iValidRes == 0)
				{
					bValid = true;
				}
				else if (iValidRes == -1)
				{
					// Invalid user
					bValid = false;
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidUserIDError", new String[] {sUsrID});
					txtCommonUsrID.setText(sUsrID);
					return bValid;
				}
				else if (iValidRes == -2)
				{
					// Invalid password
					bValid = false;
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","InvalidUserPWError", new String[] {sUsrID});
					pwdCommonUsrPW.setText(sUsrPW);
					return bValid;
				}
			}
			
			if(bValid)
			{
				// Update the variable values and current values
				context.getServices().getISDatabase().setVariableValue("varCommonUsrPW",sUsrPW);
				sPrevCmnUsrIDInput = sUsrID;
				sPrevCmnUsrPWInput = sUsrPW;
				
				// Log the current value
				context.getServices().logEvent(this,"dbg","Current varCommonUsrID = "+context.getServices().getISDatabase().getVariableValue("varCommonUsrID"));
				context.getServices().logEvent(this,"dbg","Current varCommonUsrPW = "+PanelInstallationType.getEncryptPW(context.getServices().getISDatabase().getVariableValue("varCommonUsrPW")));
												
				// If all the fields are filled correctly and valid common user id
				if(!bEmptyUsrID && !bSpaceInUsrID && !bEmptyUsrPW && !bSpaceInUsrPW)
				{					
					// Update user id/password that are selected
					if(chkCARegPW.isSelected())
					{
						// Each selected box gets the ID and/or password copied into its variables
						// and sets its bCmn flag in TPCSuiteInstallData; the CA registration and
						// host auth boxes take only the password. An unselected box clears its
						// flag but leaves its variables as they were. isSelected is tested without
						// isEnabled, which is why initializeUIDlgCommonIDPW clears disabled boxes.
						context.getServices().getISDatabase().setVariableValue("varCAPassword",sUsrPW);
						TPCSuiteInstallData.bCmnCARegPW = true;
					}
					else
						TPCSuiteInstallData.bCmnCARegPW = false;
					
					if(chkCASvcIDPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varCASvcUsrID",sUsrID);
						context.getServices().getISDatabase().setVariableValue("varCASvcUsrPW",sUsrPW);
						TPCSuiteInstallData.bCmnCASvcIDPW = true;
					}
					else
						TPCSuiteInstallData.bCmnCASvcIDPW = false;

					if(chkDBAdmIDPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varDBAdmUsr",sUsrID);
						context.getServices().getISDatabase().setVariableValue("varDBAdmPW",sUsrPW);
						TPCSuiteInstallData.bCmnDBAdmIDPW = true;
					}
					else
						TPCSuiteInstallData.bCmnDBAdmIDPW = false;

					if(chkDBUsrIDPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varDBUsrID",sUsrID);
						context.getServices().getISDatabase().setVariableValue("varDBUsrPW",sUsrPW);
						TPCSuiteInstallData.bCmnDBUsrIDPW = true;
					}
					else
						TPCSuiteInstallData.bCmnDBUsrIDPW = false;

					if(chkHostAuthPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varHostAuthUsrPW",sUsrPW);
						TPCSuiteInstallData.bCmnHostAuthPW = true;
					}
					else
						TPCSuiteInstallData.bCmnHostAuthPW = false;

					if(chkNASFilerIDPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varNASFilerUsr",sUsrID);
						context.getServices().getISDatabase().setVariableValue("varNASFilerPW",sUsrPW);
						TPCSuiteInstallData.bCmnNASFilerIDPW = true;
					}
					else
						TPCSuiteInstallData.bCmnNASFilerIDPW = false;

					if(chkRMRegIDPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varRMRegUsrID",sUsrID);
						context.getServices().getISDatabase().setVariableValue("varRMRegUsrPW",sUsrPW);
						TPCSuiteInstallData.bCmnRMRegIDPW = true;
					}
					else
						TPCSuiteInstallData.bCmnRMRegIDPW = false;

					if(chkWSAdmIDPW.isSelected())
					{
						context.getServices().getISDatabase().setVariableValue("varWSAdmUsrID",sUsrID);
						context.getServices().getISDatabase().setVariableValue("varWSAdmUsrPW",sUsrPW);
						TPCSuiteInstallData.bCmnWSAdmIDPW = true;
					}
					else
						TPCSuiteInstallData.bCmnWSAdmIDPW = false;
				}
			}
		}
		catch(Exception e)
		{
			// Log the error
			context.getServices().logEvent(this,"err",e);
		}	
		
		// Log the status 
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnCARegPW = "+TPCSuiteInstallData.bCmnCARegPW);
		// The flags are logged on every path, including the early returns above that skip this,
		// except where a failure returned first.
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnCASvcIDPW = "+TPCSuiteInstallData.bCmnCASvcIDPW);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnDBAdmIDPW = "+TPCSuiteInstallData.bCmnDBAdmIDPW);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnDBUsrIDPW = "+TPCSuiteInstallData.bCmnDBUsrIDPW);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnHostAuthPW = "+TPCSuiteInstallData.bCmnHostAuthPW);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnNASFilerIDPW = "+TPCSuiteInstallData.bCmnNASFilerIDPW);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnRMRegIDPW = "+TPCSuiteInstallData.bCmnRMRegIDPW);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCmnWSAdmIDPW = "+TPCSuiteInstallData.bCmnWSAdmIDPW);
	
		return bValid;
	}
	
	//*** isValidAdmUserIDPW method
	private boolean isValidAdmUserIDPW(ISDialogQueryContext context)
	{
		// Checks only that varDBAdmUsr and varDBAdmPW both hold something other than whitespace;
		// no account check is made. On failure the title and message switch to the DB admin logon
		// texts; an exception is logged and the method returns false without setting a message.
		context.getServices().logEvent(this,"dbg","Inside PanelCommonIDPW::isValidAdmUserIDPW()...");
		
		// Verify whether admin user id/pw exists or not
		boolean bValid 			= false;
		
		try
		{
    		String sDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
    		String sDBAdmPW  = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");
    		
    		context.getServices().logEvent(this,"dbg","sDBAdmUsr = "+sDBAdmUsr);
    		context.getServices().logEvent(this,"dbg","sDBAdmPW = "+PanelInstallationType.getEncryptPW(sDBAdmPW));
    		
			boolean bEmptyAdmUsr	= StringUtils.isWhitespace(sDBAdmUsr);
			boolean bEmptyAdmPW		= StringUtils.isWhitespace(sDBAdmPW);
			
			// Either one blank fails; for example user "admin" with password "" returns false.
			if (bEmptyAdmUsr || bEmptyAdmPW)
			{
				sErrTitle	= LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","DBAdminLogonLabel");
				sErrMsg		= LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError");
			}
			else
				bValid = true;
		}
		catch(Exception e)
		{
			// Log the error
			context.getServices().logEvent(this,"err",e);
		}
		
		return bValid;
	}
}
