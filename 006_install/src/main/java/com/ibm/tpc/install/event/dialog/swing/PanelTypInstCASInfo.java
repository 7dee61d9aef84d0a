/*
 * Drives one installer wizard panel that collects Agent Manager host and ports, Resource Manager
 * registration credentials and a Common Agent registration password, then checks them before the
 * wizard moves on. The wizard calls the handlers in sequence. queryEnterDlgTypInstCASInfo reads
 * saved installer variables into static fields, sets the Common Agent install and upgrade flags,
 * and can skip the panel. initializeUIDlgTypInstCASInfo binds the controls to static fields and
 * enables or fills them from that saved state. queryExitDlgTypInstCASInfo then runs the private
 * validators in a fixed order, each leaving its text in sErrMsg on failure.
 * exitingDlgTypInstCASInfo writes both password fields back to the installer variables.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.MaxMinVersionCheck;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;

/**
 * Class:  PanelTypInstCASInfo
 * Description:  Type of installation panel for Common Agent Services information
 */
public class PanelTypInstCASInfo 
{
	//-------------------------------------------------------------------------------
	// AGENT MANAGER utility
	
	// Agent Manager input fields
	private final static String TXT_AM_HOSTNAME = "txtAMHostname"; 
	/**
	 * Control names looked up on the panel in initializeUIDlgTypInstCASInfo. The static
	 * ISTextField fields below hold the bound controls and are shared by every instance of this
	 * class.
	 */
	private final static String TXT_AM_REG_PORT = "txtAMRegPort"; 
	private final static String TXT_AM_PUB_PORT = "txtAMPubPort";
	private static ISTextField txtAMHostname;
	private static ISTextField txtAMRegPort;
	private static ISTextField txtAMPubPort;
	
	// Resource Manager Credential input fields
	private final static String LBL_RM_REG_INFO_DESC = "lblAMRMInfoDesc";
	private final static String LBL_RM_REG_USR_ID = "lblRMRegUsrID";	
	private final static String LBL_RM_REG_USR_PW = "lblRMRegUsrPW";
	private final static String TXT_RM_REG_USR_ID = "txtRMRegUsrID";
	private final static String PWD_RM_REG_USR_PW = "pwdRMRegUsrPW";
	private static ISFlowLabel lblRMRegInfoDesc;
	private static ISFlowLabel lblRMRegUsrID;
	private static ISTextField txtRMRegUsrID;
	private static ISFlowLabel lblRMRegUsrPW;
	private static ISPasswordControl pwdRMRegUsrPW;
	/**
	 * Value of varRMRegUsrPW read on query-enter. It refills the password field when the panel is
	 * built again.
	 */
	private static String sPrevRMRegUsrPW;
	
	/**
	 * Assigned only in isValidCARegInfo, from the saved registration port variable.
	 */
	private static int iAMRegPort = 0;
	private static int iAMPubPort = 0;
	
	//-------------------------------------------------------------------------------
	// COMMON AGENT utility
	
	// Common Agent Other input fields
	private final static String LBL_CA_INFO_DESC = "lblCAInfoDesc";
	private final static String LBL_CA_PASSWORD = "lblCAPasswd";
	private final static String PWD_CA_PASSWORD = "pwdCAPasswd";
	private static ISFlowLabel lblCAInfoDesc;
	private static ISFlowLabel lblCAPassword;
	private static ISPasswordControl pwdCAPassword;
	/**
	 * Value of varCAPassword read on query-enter. When it is non-empty it also decides whether the
	 * Common Agent fields are disabled for already installed agents.
	 */
	private static String sPrevCAPassword;

	// Updated at runtime
	private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AMInfoHdg");
	/**
	 * Holds the message of the last failed check. queryExitDlgTypInstCASInfo shows it in the error
	 * dialog, so each validator must set it before returning false.
	 */
	private static String sErrMsg = "";
	/**
	 * Product or panel name inserted into messages. isValidAMInfo declares a local of the same
	 * name, so it never changes this field.
	 */
	private static String sMsgParm = "";
	private static boolean bFirstTime = true;
	/**
	 * Set in query-enter from varAMRegistered, matched against "true" ignoring case. "TRUE" gives
	 * true and "yes" gives false.
	 */
	private static boolean bAMRegistered = false;
	private static String sDataSrvName = "";
	
	/**
	 * This method is called when entering the panel
	 * 
	 * @param ctx Context object
	 */
	public void queryEnterDlgTypInstCASInfo(ISQueryContext ctx)
	{		
		// Runs before the panel is built. The static fields set here are read later by
		// initializeUIDlgTypInstCASInfo, so this handler must come first.
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::queryEnterDlgTypInstCASInfo()...");
		
		try
		{				
			sPrevRMRegUsrPW = ctx.getServices().getISDatabase().getVariableValue("varRMRegUsrPW");
			sPrevCAPassword = ctx.getServices().getISDatabase().getVariableValue("varCAPassword");
			// Any text other than "true" in some letter case leaves the panel treating the server
			// as not registered with Agent Manager.
			bAMRegistered = ctx.getServices().getISDatabase().getVariableValue("varAMRegistered").equalsIgnoreCase("true");
			sDataSrvName = ctx.getServices().getISDatabase().getVariableValue("varDataSrvName");
			ctx.getServices().logEvent(this, "dbg", "Saved varAMHostname = " + ctx.getServices().getISDatabase().getVariableValue("varAMHostname"));
			ctx.getServices().logEvent(this, "dbg", "Saved varAMRegPort = " + ctx.getServices().getISDatabase().getVariableValue("varAMRegPort"));
			ctx.getServices().logEvent(this, "dbg", "Saved varAMPubPort = " + ctx.getServices().getISDatabase().getVariableValue("varAMPubPort"));
			ctx.getServices().logEvent(this, "dbg", "Saved varRMRegUsrID = " + ctx.getServices().getISDatabase().getVariableValue("varRMRegUsrID"));
			// Both passwords are logged only as the value returned by
			// PanelInstallationType.getEncryptPW, never as the raw field text.
			ctx.getServices().logEvent(this, "dbg", "Saved varRMRegUsrPW = " + PanelInstallationType.getEncryptPW(sPrevRMRegUsrPW));
			ctx.getServices().logEvent(this, "dbg", "Saved varCAPassword = " + PanelInstallationType.getEncryptPW(sPrevCAPassword));
			ctx.getServices().logEvent(this, "dbg", "Saved varCAPort = " + ctx.getServices().getISDatabase().getVariableValue("varCAPort"));
			// resolveString expands any variable references held inside the saved install location
			// before it is logged.
			ctx.getServices().logEvent(this, "dbg", "Saved varCAInstallLoc = " + ctx.resolveString(ctx.getServices().getISDatabase().getVariableValue("varCAInstallLoc")));
			
			// --------------------------------------------------------
			// Mark the Common Agent as installed if both data and device agents are to be installed
			// --------------------------------------------------------
			if (ctx.getServices().getISDatabase().getVariableValue("varInstallDataAgt").equals("true") && 
				ctx.getServices().getISDatabase().getVariableValue("varInstallDevAgt").equals("true"))
			{
				// This only ever sets the flag to "true". When either agent variable is not
				// "true", any earlier value of varIsCAInstalled is left as it was.
				ctx.getServices().getISDatabase().setVariableValue("varIsCAInstalled", "true");
			}
			
			// ************************************************************************************************
			// Reset varCAUpgrade based on the old Common Agent version and the agents being installed
			if ((TPCSuiteInstallData.sOldCAVersion != null) && 
				(TPCSuiteInstallData.sOldCAVersion.length() != 0))
			{
				// The upgrade flag is recomputed only when an old Common Agent version is known.
				// With a null or empty old version, varCAUpgrade keeps its previous value.
				ctx.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.sOldCAVersion = " + TPCSuiteInstallData.sOldCAVersion);
				
				// A negative result from versionCompare is the only case the code treats as a
				// candidate for a Common Agent upgrade.
				int iResult = MaxMinVersionCheck.versionCompare(TPCSuiteInstallData.sOldCAVersion, TPCSuiteInstallData.caInstallerVersion);
				// Upgrade needs all three conditions. Example: iResult -1 with bInstallDevAgt true
				// and both data agent flags false gives "true". The same case with bUpgradeDataAgt
				// true gives "false".
				if ( (iResult < 0) &&
					 ( (TPCSuiteInstallData.bInstallDevAgt) || (TPCSuiteInstallData.bUpgradeDevAgt)) && 
					 (!TPCSuiteInstallData.bInstallDataAgt) && (!TPCSuiteInstallData.bUpgradeDataAgt))					
				{
					ctx.getServices().getISDatabase().setVariableValue("varCAUpgrade", "true");
				}
				else
				{
					ctx.getServices().getISDatabase().setVariableValue("varCAUpgrade", "false");
				}
			}		
			// $V(name) resolves to the current value of the installer variable, so these lines log
			// what was just written.
			ctx.getServices().logEvent(this, "dbg", "Saved varIsCAInstalled = " + ctx.resolveString("$V(varIsCAInstalled)"));	
			ctx.getServices().logEvent(this, "dbg", "Saved varCAUpgrade = " + ctx.resolveString("$V(varCAUpgrade)"));	
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeDeviceAgent = " + ctx.resolveString("$V(varUpgradeDeviceAgent)"));	
		}
		catch (ServiceException e) 
		{
			// Exceptions are only logged. Control still falls through to the skip check, which
			// then uses whatever value bAMRegistered already held.
			ctx.getServices().logEvent(this, "err", e);
		}
		catch (ISDatabaseException dbe) 
		{
			ctx.getServices().logEvent(this, "err", dbe);
		}
		
		// If a server is already installed and registered with AM,
		// this panel is not needed.
		if ( 
		     ( (TPCSuiteInstallData.bDataSrvInstalled) || (TPCSuiteInstallData.bDevSrvInstalled) ) &&
		     (bAMRegistered) 	    										
		   )
		{
			// skip the AM/CA panel		
			ctx.setReturnValue(false);
		}	
	}

	/**
	 * This method is called when initializing the panel
	 * 
	 * @param ctx Context object
	 */
	public void initializeUIDlgTypInstCASInfo(ISDialogContext ctx)
	{
		// Binds every control into the static fields used by the exit handlers. It must run before
		// queryExitDlgTypInstCASInfo or exitingDlgTypInstCASInfo, which dereference them.
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::initializeUIDlgTypInstCASInfo()...");
			
		// Agent Manager input fields
		txtAMHostname = ctx.getISPanel().getTextField(TXT_AM_HOSTNAME);
		txtAMRegPort = ctx.getISPanel().getTextField(TXT_AM_REG_PORT);
		txtAMPubPort = ctx.getISPanel().getTextField(TXT_AM_PUB_PORT);
		
		// Resource Manager Credential input fields
		lblRMRegInfoDesc = ctx.getISPanel().getFlowLabelControl(LBL_RM_REG_INFO_DESC);
		lblRMRegUsrID = ctx.getISPanel().getFlowLabelControl(LBL_RM_REG_USR_ID);
		lblRMRegUsrPW = ctx.getISPanel().getFlowLabelControl(LBL_RM_REG_USR_PW);
		txtRMRegUsrID = ctx.getISPanel().getTextField(TXT_RM_REG_USR_ID);
		// Password controls are fetched through the generic getControl and cast, because only text
		// and flow-label lookups are typed.
		pwdRMRegUsrPW = (ISPasswordControl) ctx.getISPanel().getControl(PWD_RM_REG_USR_PW);	
		
		// Common Agent input fields
		lblCAInfoDesc = ctx.getISPanel().getFlowLabelControl(LBL_CA_INFO_DESC);
		lblCAPassword = ctx.getISPanel().getFlowLabelControl(LBL_CA_PASSWORD);
		pwdCAPassword = (ISPasswordControl) ctx.getISPanel().getControl(PWD_CA_PASSWORD);
		
		// If previously saved variables exists, then re-display them
		if (sPrevRMRegUsrPW != null && sPrevRMRegUsrPW.compareTo("") != 0 )	
		{
			// An empty or null saved password leaves whatever text the control already shows.
			pwdRMRegUsrPW.setText(sPrevRMRegUsrPW);
		}
		if (sPrevCAPassword != null && sPrevCAPassword.compareTo("") != 0 )	
		{
			pwdCAPassword.setText(sPrevCAPassword);
		}
		
		// Fill AM Hostname field with the data server name
		if (txtAMHostname.getText().trim().compareTo("No_AgentManager") == 0)
		{
			// Only an exact "No_AgentManager" value after trimming is replaced, by the data server
			// name read on query-enter. Any other hostname text is kept.
			txtAMHostname.setText(sDataSrvName);
		}
		
		// ***********************************************************************
		// Disable and clear the Resource Manager credential fields if no data or
		// device server is installed or upgraded and the server is already
		// registered with AM
		if (!TPCSuiteInstallData.bInstallDataSrv && 
			!TPCSuiteInstallData.bInstallDevSrv &&
			!TPCSuiteInstallData.bUpgradeDataSrv &&
			!TPCSuiteInstallData.bUpgradeDevSrv &&
			bAMRegistered
		   )
		   {
				// Disabled fields change how the panel exits. queryExitDlgTypInstCASInfo checks
				// isEnabled on the ID and password controls to skip the Resource Manager check and
				// to choose isValidCARegInfo over isValidCASInfo.
				lblRMRegInfoDesc.setEnabled(false);
				lblRMRegUsrID.setEnabled(false);
				txtRMRegUsrID.setEnabled(false);
				lblRMRegUsrPW.setEnabled(false);
				pwdRMRegUsrPW.setEnabled(false);			
				// Clearing matters because exitingDlgTypInstCASInfo saves the password field text,
				// so an empty value is written to varRMRegUsrPW on this path.
				txtRMRegUsrID.setText("");
				pwdRMRegUsrPW.setText("");
		   }
		 else
		 {
		 	// Re-enabling keeps the controls usable when the panel is built again under different
		 	// install choices. Any existing text is left in place.
		 	lblRMRegInfoDesc.setEnabled(true);
			lblRMRegUsrID.setEnabled(true);
			lblRMRegUsrPW.setEnabled(true);
			txtRMRegUsrID.setEnabled(true);
			pwdRMRegUsrPW.setEnabled(true);
		 }
		
		// Disable Common Agent input fields if a data or device agent is installed
		if ( 
			 (TPCSuiteInstallData.bDataAgtInstalled) || 
			 (TPCSuiteInstallData.bDevAgtInstalled)
		   )
		   {							
				// disable Common Agent input text fields			
				if (sPrevCAPassword != null && sPrevCAPassword.compareTo("") != 0 )	
				{
					// These controls are disabled only when an installed agent exists and a saved
					// Common Agent password is present. Without a saved password they stay
					// editable so one can be entered.
					pwdCAPassword.setEnabled(false);
					lblCAInfoDesc.setEnabled(false);
					lblCAPassword.setEnabled(false);
				}	
		   }
	}

	/**
	 * This method is called when entering the panel
	 * 
	 * @param ctx Context object
	 */
	public void enteredDlgTypInstCASInfo(ISDialogContext ctx)
	{
		// Only logs. No state is read or changed on entry.
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::enteredDlgTypInstCASInfo()...");
	}
	
	/**
	 * This method is called when exiting the panel
	 * @param ctx Context object
	 */
	public void exitingDlgTypInstCASInfo(ISDialogExitContext ctx)
	{		
		// Called on leaving the panel. It persists the current password text so query-enter can
		// restore it if the user comes back.
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::exitingDlgTypInstCASInfo()...");
		
		try
		{				
			// Values are trimmed but not validated here. Whatever is in the fields, including an
			// empty string, is stored.
			ctx.getServices().getISDatabase().setVariableValue("varRMRegUsrPW", pwdRMRegUsrPW.getText().trim());
			ctx.getServices().getISDatabase().setVariableValue("varCAPassword", pwdCAPassword.getText().trim());			
		}
		catch (ServiceException e) 
		{
			ctx.getServices().logEvent(this, "err", e);
		}
		catch (ISDatabaseException dbe) 
		{
			ctx.getServices().logEvent(this, "err", dbe);
		}
	}
		
	/**
	 * This method validates all information entered in panel
	 * 
	 * @param ctx Context object
	 */
	public void queryExitDlgTypInstCASInfo(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::queryExitDlgTypInstCASInfo()...");
		
		// Set the hourglass cursor to indicate we're busy
		ctx.getWizardUI().setBusy();		
		
		try
		{				
			// validate Agent Manager host/port info
			boolean bValid = isValidAMInfo(ctx);
			// Checks run in a fixed order: Agent Manager host and ports, then Resource Manager
			// credentials, then the Common Agent password, then a remote credential check. The
			// first failure shows sErrMsg, records RETURN_VAL "false", calls setReturnValue(false)
			// and returns, so later checks do not run.
			if ( (bValid == false) )
			{
				SwingMessage.showErrorMsg(ctx.getWizard(), sErrTitle, sErrMsg);
				ctx.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
				// The failure is recorded both as the RETURN_VAL installer variable and as the
				// context return value.
				ctx.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				ctx.setReturnValue(false);
				return;	
			}
			
			// ****************************************************************************
			// Validate the Resource Manager credential only if its fields are enabled
			//
			if (txtRMRegUsrID.isEnabled() && pwdRMRegUsrPW.isEnabled())
			{
				// validate Resource Manager credential
				bValid = isValidRMUserIDPW(ctx);
				// This branch runs only when initializeUIDlgTypInstCASInfo left both Resource
				// Manager controls enabled. Otherwise the credentials are never checked.
				if ( (bValid == false) )
				{
					SwingMessage.showErrorMsg(ctx.getWizard(), sErrTitle, sErrMsg);
					ctx.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
					ctx.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
					ctx.setReturnValue(false);
					return;	
				}
			}
			
			// Validate Common Registration Password
			bValid = isValidCARegPW(ctx);
			// isValidCARegPW also saves varCAPassword. isValidCARegInfo relies on that, because it
			// reads the password from that variable rather than from the field.
			if ( (bValid == false) )
			{
				SwingMessage.showErrorMsg(ctx.getWizard(), sErrTitle, sErrMsg);
				ctx.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
				ctx.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				ctx.setReturnValue(false);
				return;	
			}
			
			// Validate Agent Manager credential
			if (txtRMRegUsrID.isEnabled() && pwdRMRegUsrPW.isEnabled())
			{
				// With the Resource Manager fields enabled, one remote call checks the Agent
				// Manager address, the Resource Manager credentials and the Common Agent password
				// together.
				bValid = isValidCASInfo(ctx);
			}
			else
			{
				// With the Resource Manager fields disabled, only the Common Agent password and
				// the Agent Manager certificate are checked, using saved variables.
				bValid = isValidCARegInfo(ctx);
			}
			
			if ( (bValid == false) )
			{
				SwingMessage.showErrorMsg(ctx.getWizard(), sErrTitle, sErrMsg);
				ctx.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
				ctx.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				ctx.setReturnValue(false);
				return;	
			}
			
			// These lines only log the component choices after all checks pass. No variable is
			// written.
			ctx.getServices().logEvent(this, "dbg", "Saved varInstallDataSrv = " + ctx.resolveString("$V(varInstallDataSrv)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varInstallDevSrv = " + ctx.resolveString("$V(varInstallDevSrv)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varInstallDataAgt = " + ctx.resolveString("$V(varInstallDataAgt)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varInstallDevAgt = " + ctx.resolveString("$V(varInstallDevAgt)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varInstallGUI = " + ctx.resolveString("$V(varInstallGUI)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varInstallCLI = " + ctx.resolveString("$V(varInstallCLI)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varCreateDBSchm = " + ctx.resolveString("$V(varCreateDBSchm)"));			
			
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeDataServer = " + ctx.resolveString("$V(varUpgradeDataServer)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeDeviceServer = " + ctx.resolveString("$V(varUpgradeDeviceServer)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeDataAgent = " + ctx.resolveString("$V(varUpgradeDataAgent)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeDeviceAgent = " + ctx.resolveString("$V(varUpgradeDeviceAgent)"));
			
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeGUI = " + ctx.resolveString("$V(varUpgradeGUI)"));
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeCLI = " + ctx.resolveString("$V(varUpgradeCLI)"));									
			ctx.getServices().logEvent(this, "dbg", "Saved varUpgradeDBSchema = " + ctx.resolveString("$V(varUpgradeDBSchema)"));
			
			// The success path returns without calling setReturnValue.
			return;
		}
		catch (Exception e) 
		{
				// An exception here is only logged. No error dialog is shown and
				// setReturnValue(false) is not called from this block.
				ctx.getServices().logEvent(this, "err", e);
		}			
	}
	
	/**
	 * This method is called when exited the panel
	 * @param ctx Context object
	 */
	public void exitedDlgTypInstCASInfo(ISDialogExitContext ctx)
	{
		
		// Only logs.
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::exitedDlgTypInstCASInfo()...");
	}


	//-------------------------------------------------------------------------------
	// Agent Manager utility
	
	/**
	 * This method validates the Agent Manager information entered in panel
	 * @param ctx Context object
	 */
	private boolean isValidAMInfo(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::isValidAMInfo()...");
		
		// Starts false so that every early return below reports failure.
		boolean bValid = false;
		// This local copy of the Agent Manager name is passed to every message built in this
		// method.
		String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AgentManager");
	
		String sAMHost = txtAMHostname.getText().trim();
		String sAMRegPort = txtAMRegPort.getText().trim();
		String sAMPubPort = txtAMPubPort.getText().trim();	
	
		ctx.getServices().logEvent(this, "dbg", "sAMHost = " + sAMHost);
		ctx.getServices().logEvent(this, "dbg", "sAMRegPort = " + sAMRegPort);
		ctx.getServices().logEvent(this, "dbg", "sAMPubPort = " + sAMPubPort);	
		
		// Keep the stripped strings in the GUI
		txtAMHostname.setText(sAMHost);
		// Writing the trimmed values back means the user sees, and later handlers read, the same
		// text that was checked.
		txtAMRegPort.setText(sAMRegPort);
		txtAMPubPort.setText(sAMPubPort);
		
		try
		{							
			// Rejects a hostname that StringUtils.isWhitespace reports as blank, or one with
			// whitespace anywhere inside it, such as "am host".
			if ( StringUtils.isWhitespace(sAMHost) || StringUtils.containsWhitespace(sAMHost) )
			{
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
						"SpecifyHostnameError", new String[]{sMsgParm});	
				
				txtAMHostname.setText(sAMHost);
				return bValid;														
			}
			
			// If IPv6 support NOT enabled verify this is not an
			// IPv6 address.  
			if (!TPCSuiteInstallData.bEnableCasIpv6Install &&
					TPCUtility.checkIfStringIsIPv6Address(sAMHost) )
			{
				// IPv6 literals are rejected only when bEnableCasIpv6Install is false. Ordinary
				// hostnames and IPv4 addresses pass this check.
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				"SpecifyAHostNameOrAnIPv4Address", new String[]{sMsgParm});	
				txtAMHostname.setText(sAMHost);
				return bValid;			
			}
			
			// The registration port gets the same blank or embedded-space check as the hostname,
			// before any numeric parsing.
			if ( StringUtils.isWhitespace(sAMRegPort) || StringUtils.containsWhitespace(sAMRegPort) )
			{
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyPortError", new String[]{sMsgParm});	
				
				txtAMRegPort.setText(sAMRegPort);
				return bValid;														
			}

			// Same check for the public port, so both ports are known non-blank before parsing.
			if ( StringUtils.isWhitespace(sAMPubPort) || StringUtils.containsWhitespace(sAMPubPort) )
			{
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyPortError", new String[]{sMsgParm});	
				
				txtAMPubPort.setText(sAMPubPort);
				return bValid;														
			}
		
			// ********************************
			// Check for valid Agent Manager port
			// ********************************
			try
			{
				ctx.getServices().logEvent(this, "dbg", "Checking for valid AM registration port...");
				// A new TPCUtility is created for each validation and shared by the port and
				// availability checks below.
				TPCUtility tpcUtil = new TPCUtility();				
				// Non-numeric text such as "95x1" throws NumberFormatException, which is handled
				// below. A signed value such as "-1" parses and is left to isValidPort.
				int iPort = Integer.parseInt(sAMRegPort);
				bValid = tpcUtil.isValidPort(iPort);
				if (bValid == false)
				{
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"InvalidPortRangeError", new String[]{sMsgParm});
						
					txtAMRegPort.setText(sAMRegPort);
					return bValid;			
				}
				
				ctx.getServices().logEvent(this, "dbg", "Checking for valid AM public port...");
				// iPort is reused and now holds the parsed public port.
				iPort = Integer.parseInt(sAMPubPort);
				bValid = tpcUtil.isValidPort(iPort);	
				if (bValid == false)
				{
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"InvalidPortRangeError", new String[]{sMsgParm});
						
					txtAMPubPort.setText(sAMPubPort);					
					return bValid;			
				}				
				
				// ********************************
				// Check to see if Agent Manager is running
				// ********************************										
				ctx.getServices().logEvent(this, "dbg", "Checking for AM is up...");
				// At this point iPort still holds the public port parsed above, and that port is
				// what is passed to the availability check together with the host.
				bValid = tpcUtil.isAgentManagerUp(sAMHost, iPort);
				if (bValid == false)
				{
					// The message takes four arguments in order: product name, host, registration
					// port text, product name.
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"ProductNotRunningError", new String[]{sMsgParm, sAMHost, sAMRegPort, sMsgParm});				
					
					txtAMHostname.setText(sAMHost);
					
					return bValid;
				}						

				// Only logs the saved Agent Manager variables. This method does not write them.
				ctx.getServices().logEvent(this, "dbg", "Current varAMHostname = " + ctx.getServices().getISDatabase().getVariableValue("varAMHostname"));
				ctx.getServices().logEvent(this, "dbg", "Current varAMRegPort = " + ctx.getServices().getISDatabase().getVariableValue("varAMRegPort"));
				ctx.getServices().logEvent(this, "dbg", "Current varAMPubPort = " + ctx.getServices().getISDatabase().getVariableValue("varAMPubPort"));							
			}	
			catch (NumberFormatException e)
			{
				// Either parseInt failure reaches this handler, and it always reports a port
				// format error.
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"InvalidPortFormatError", new String[]{sMsgParm});
					
				txtAMRegPort.setText(sAMRegPort);
				return bValid;			
			}
		}	
		catch (Exception e)
		{
			// Other exceptions are only logged. If one occurs after the availability check
			// succeeded, bValid is already true and true is returned.
			ctx.getServices().logEvent(this, "err", e);
		}
		
		return bValid;
	}
	
	/**
	 * This method validates the Resource Manager Credential entered in panel
	 * @param ctx
	 * @return	
	 */
	private boolean isValidRMUserIDPW(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::isValidRMUserIDPW()...");
		
		boolean bValid = false;
		// Updates the shared sMsgParm field so that the messages below name the Resource Manager.
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ResourceManager");
	
		String sAMHost = txtAMHostname.getText().trim();
		String sAMRegPort = txtAMRegPort.getText().trim();
		String sAMPubPort = txtAMPubPort.getText().trim();
		String sRMUsrID = txtRMRegUsrID.getText().trim();
		String sRMUsrPW = pwdRMRegUsrPW.getText().trim();	
	
		ctx.getServices().logEvent(this, "dbg", "sRMUsrID = " + sRMUsrID);
		// The password is logged only in the form returned by getEncryptPW.
		ctx.getServices().logEvent(this, "dbg", "sRMUsrPW = " + PanelInstallationType.getEncryptPW(sRMUsrPW));
		
		// Keep the stripped strings in the GUI
		txtRMRegUsrID.setText(sRMUsrID);
		// Trimmed values are written back so the fields hold exactly what is validated and later
		// saved.
		pwdRMRegUsrPW.setText(sRMUsrPW);
		
		try
		{									
			// Rejects an empty or blank user ID, or one containing a space such as "rm user".
			if (StringUtils.isWhitespace(sRMUsrID) || StringUtils.containsWhitespace(sRMUsrID))
			{
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyUserIDError", new String[]{sMsgParm});
					
				txtRMRegUsrID.setText(sRMUsrID);
				return bValid;		
			}
			
			if (StringUtils.isWhitespace(sRMUsrPW) || StringUtils.containsWhitespace(sRMUsrPW))
			{
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyUserPWError", new String[]{sMsgParm});	

				pwdRMRegUsrPW.setText(sRMUsrPW);
				return bValid;		
			}
			
			// The last argument is an English form of the same message, passed along with the
			// resource key and its parameters.
			if ( !UserIDPasswordValidator.validCommonUserID(sRMUsrID) )
			{
				sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
					"InvalidCharInUserIDError",
					new String[]{sRMUsrID, UserIDPasswordValidator.invalidCommonUserIDStr},
					"Username " + sRMUsrID + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidCommonUserIDStr);
				
				txtRMRegUsrID.setText(sRMUsrID);
				return bValid;							
			}	
				
			if ( !UserIDPasswordValidator.validCommonPassword(sRMUsrPW) )
			{		
				// Builds one asterisk per character so the error text never shows the password.
				// For example, "abc12" becomes "*****".
				StringBuffer sbUsrPW = new StringBuffer();			
				for (int i = 0; i < sRMUsrPW.length(); i ++)
				{
					sbUsrPW.append("*");
				}
				
				sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
					"InvalidCharInPasswdError",
					new String[]{sbUsrPW.toString(), UserIDPasswordValidator.invalidCommonPasswordStr},
					"Password " + sbUsrPW.toString() + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidCommonPasswordStr);			
				
				pwdRMRegUsrPW.setText(sRMUsrPW);
				return bValid;											
			}
			
			// The plain password is stored before the encrypted copy. If encryption throws,
			// varRMRegUsrPW is already updated but bValid stays false.
			ctx.getServices().getISDatabase().setVariableValue("varRMRegUsrPW", sRMUsrPW);
			
			// Update the back screen field components
			txtRMRegUsrID.setText(sRMUsrID);			
			// varRMEncPW gets the Encrypt.encrypt form, a different encrypter from the
			// DESEncrypter used for the Common Agent password.
			ctx.getServices().getISDatabase().setVariableValue("varRMEncPW", Encrypt.encrypt(sRMUsrPW));
							
			// Success is reported only after both variables have been written without an
			// exception.
			bValid = true;
			ctx.getServices().logEvent(this, "dbg", "Current varRMRegUsrID = " + ctx.getServices().getISDatabase().getVariableValue("varRMRegUsrID"));
			ctx.getServices().logEvent(this, "dbg", "Current varRMRegUsrPW = " + PanelInstallationType.getEncryptPW(ctx.getServices().getISDatabase().getVariableValue("varRMRegUsrPW")));
		}	
		catch (Exception e)
		{
			// Any exception from the validators, resolvers or database is only logged, and false
			// is returned.
			ctx.getServices().logEvent(this, "err", e);
		}		
		return bValid;
	}
	
	/**
	 * This method validates the Common Agent Registration Password
	 * @param ctx
	 * @return
	 */
	private boolean isValidCARegPW(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::isValidCARegPW()...");
		
		boolean bValid = false;
		// The shared message name now refers to the Common Agent.
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent");
			
		// The trimmed field text is checked, then written back to the control below.
		String sCARegPW = pwdCAPassword.getText().trim();
		ctx.getServices().logEvent(this, "dbg", "sCARegPW = " + PanelInstallationType.getEncryptPW(sCARegPW));	
		
		pwdCAPassword.setText(sCARegPW);
	
		try
		{					
			// Reuses the SpecifyUserPWError message, with the Common Agent name as its parameter.
			if (StringUtils.isWhitespace(sCARegPW) || StringUtils.containsWhitespace(sCARegPW))
			{
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyUserPWError", new String[]{sMsgParm});	
									
				return bValid;		
			}
			
			if ( !UserIDPasswordValidator.validCommonPassword(sCARegPW) )
			{		
				// Masks the rejected password with one asterisk per character, as in the Resource
				// Manager check.
				StringBuffer sbUsrPW = new StringBuffer();			
				for (int i = 0; i < sCARegPW.length(); i ++)
				{
					sbUsrPW.append("*");
				}
				
				sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
					"InvalidCharInPasswdError",
					new String[]{sbUsrPW.toString(), UserIDPasswordValidator.invalidCommonPasswordStr},
					"Password " + sbUsrPW.toString() + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidCommonPasswordStr);						
								
				return bValid;											
			}
			
			// This variable is what isValidCARegInfo reads later in the same exit, so it must be
			// set before that method runs.
			ctx.getServices().getISDatabase().setVariableValue("varCAPassword", sCARegPW);
			// The encrypted copy goes to varCAEncPW using DESEncrypter.
			ctx.getServices().getISDatabase().setVariableValue("varCAEncPW", DESEncrypter.encrypt(sCARegPW));
			bValid = true;
			ctx.getServices().logEvent(this, "dbg", "Current varCAPassword = " + PanelInstallationType.getEncryptPW(ctx.getServices().getISDatabase().getVariableValue("varCAPassword")));
		}	
		catch (Exception e)
		{
			// An exception before bValid is set, for example from encryption, yields false.
			ctx.getServices().logEvent(this, "err", e);
		}		
		return bValid;		
	}
	
	/**
	 * This method validates the Resource Manager and Common Agent Registration 
	 * Password on the Agent/Device machine
	 * @param ctx
	 * @return	
	 */
	private boolean isValidCASInfo(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::isValidCASInfo()...");
		
		boolean bValid = false;
		// Messages from this method are parameterized with the panel title rather than a single
		// product name.
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TypInstCASTitle");
	
		// All six values are read from the current controls, which isValidAMInfo and
		// isValidRMUserIDPW have already trimmed.
		String sAMHost = txtAMHostname.getText().trim();
		String sAMRegPort = txtAMRegPort.getText().trim();
		String sAMPubPort = txtAMPubPort.getText().trim();
		String sRMUsrID = txtRMRegUsrID.getText().trim();
		String sRMUsrPW = pwdRMRegUsrPW.getText().trim();
		String sCARegPW = pwdCAPassword.getText().trim();	
	
		ctx.getServices().logEvent(this, "dbg", "sAMHost = " + sAMHost);
		ctx.getServices().logEvent(this, "dbg", "sAMRegPort = " + sAMRegPort);
		ctx.getServices().logEvent(this, "dbg", "sAMPubPort = " + sAMPubPort);
		ctx.getServices().logEvent(this, "dbg", "sRMUsrID = " + sRMUsrID);
		ctx.getServices().logEvent(this, "dbg", "sRMUsrPW = " + PanelInstallationType.getEncryptPW(sRMUsrPW));
		ctx.getServices().logEvent(this, "dbg", "sCARegPW = " + PanelInstallationType.getEncryptPW(sCARegPW));	
			
		try
		{										
			// ********************************
			// Check for valid AM + RM + CA Registration password
			// ********************************
			TPCUtility tpcUtil = new TPCUtility();				
			try
			{																	
				ctx.getServices().logEvent(this, "dbg", "Checking for valid AM-RM password...");
				// One remote check covers the Agent Manager address, both ports, the Resource
				// Manager ID and password, and the Common Agent password.
				bValid = tpcUtil.isAMRMPasswordValid(sAMHost, sAMRegPort, sAMPubPort, 
							sRMUsrID, sRMUsrPW, sCARegPW);
			
				if (bValid == false)
				{
					// The same InvalidRegPWError key is used for any rejection, so the message
					// does not say which credential failed.
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"InvalidRegPWError", new String[]{sMsgParm});
					
					pwdRMRegUsrPW.setText(sRMUsrPW);
					return bValid;			
				}	
				
				// ********************************
				// At this point, the AM-RM password is valid so
				// save the RM truststore location
				// ********************************
				String certPath = tpcUtil.getTempRMTruststoreBaseDir();
				// varCertLoc is set to the temporary Resource Manager truststore directory only
				// after the combined check passes.
				ctx.getServices().getISDatabase().setVariableValue("varCertLoc", certPath);		
			}
			catch (Exception e)
			{
				// The exception text is inserted into the AMRMPasswordError message shown to the
				// user.
				ctx.getServices().logEvent(this, "err", "Caught Exception: " + e);
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"AMRMPasswordError", new String[]{e.getMessage()});
						
				return bValid;
			}				
													 					
			// Reached only when the remote check passed and the truststore location was saved.
			bValid = true;
			ctx.getServices().logEvent(this, "dbg", "CAS Info is valid...");		
		}	
		catch (Exception e)
		{
			// Exceptions outside the inner block are only logged.
			ctx.getServices().logEvent(this, "err", e);
		}		
		return bValid;
	}
	
	/**
	 * This method validates the Common Agent Registration information on 
	 * the Agent Manager
	 * @param ctx
	 * @return	
	 */
	private boolean isValidCARegInfo(ISDialogQueryContext ctx)
	{
		ctx.getServices().logEvent(this, "dbg", "Inside PanelTypInstCASInfo::isValidCARegInfo()...");
		
		boolean bValid = false;
		// The shared message name refers to the Common Agent for every message from this method.
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CommonAgent");
	
		try
		{								
			// varCAPassword holds the trimmed field text just saved by isValidCARegPW earlier in
			// the same exit handler.
			String sAMHost = ctx.getServices().getISDatabase().getVariableValue("varAMHostname");
			String sAMRegPort = ctx.getServices().getISDatabase().getVariableValue("varAMRegPort");
			String sAMPubPort = ctx.getServices().getISDatabase().getVariableValue("varAMPubPort");
			String sCARegPW = ctx.getServices().getISDatabase().getVariableValue("varCAPassword");
	
			ctx.getServices().logEvent(this, "dbg", "sAMHost = " + sAMHost);
			ctx.getServices().logEvent(this, "dbg", "sAMRegPort = " + sAMRegPort);
			ctx.getServices().logEvent(this, "dbg", "sAMPubPort = " + sAMPubPort);
			ctx.getServices().logEvent(this, "dbg", "sCARegPW = " + PanelInstallationType.getEncryptPW(sCARegPW));					
			
			// ********************************
			// Check for valid Common Agent Registration password
			// ********************************
			TPCUtility tpcUtil = new TPCUtility();			
			try
			{				
				ctx.getServices().logEvent(this, "dbg", "Check for valid CA Reg password...");			
				// The remote check uses only the saved Agent Manager host, both ports and the
				// Common Agent password.
				bValid = tpcUtil.isCAPasswordValid(sAMHost, sAMRegPort, sAMPubPort, sCARegPW);
							
				if ( !bValid )
				{
					// On rejection the password control is reset to the value read from
					// varCAPassword.
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"InvalidRegPWError", new String[]{sMsgParm});
					
					pwdCAPassword.setText(sCARegPW);
					return bValid;			
				}	
				
				// At this point, valid CA Registration password exists so
				// save the CA truststore location
				String certPath = tpcUtil.getTempCATruststoreBaseDir();
				// Overwrites varCertLoc with the temporary Common Agent truststore directory. On
				// this path the Resource Manager location is never set.
				ctx.getServices().getISDatabase().setVariableValue("varCertLoc", certPath);	
				
				// ********************************
				// Check for valid AM certificate
				// ********************************
				String sCACertLoc = ctx.resolveString("$V(varCertLoc)");
				String sCACertFile = sCACertLoc + File.separator + "java" + File.separator + "agentTrust.jks";	
				ctx.getServices().logEvent(this, "dbg", "sCACertFile = " + sCACertFile);
				// sAMHost, sAMRegPort and sAMPubPort are read from the saved installer variables,
				// not from the text fields, because this path runs only when the Resource Manager
				// fields are disabled. iAMRegPort is parsed here from the saved registration port.
				iAMRegPort = Integer.parseInt(sAMRegPort);
				// The certificate check uses the saved host, the parsed registration port and the
				// truststore file built above.
				bValid = tpcUtil.isCACertValid(sAMHost, iAMRegPort, sCACertFile);					
				if (bValid == false)
				{
					// The message takes the host, the registration port text and the truststore
					// directory.
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
						"CmnAgtInfoPanel.InvalidCertificateError", new String[]{sAMHost, sAMRegPort, sCACertLoc});		
				
					return bValid;
				}
					
				// Both download flags are set only after the password and certificate checks pass.
				ctx.getServices().getISDatabase().setVariableValue("varDwnlCACert", "true");
				// Add the "-w" option so the tct command updates the truststore
				ctx.getServices().getISDatabase().setVariableValue("varDwnldTruststoreOption", "-w");

				// Only logs the values just written.
				ctx.getServices().logEvent(this, "dbg", "Current varCertLoc = " + ctx.resolveString("$V(varCertLoc)"));
				ctx.getServices().logEvent(this, "dbg", "Current varDwnlCACert = " + ctx.getServices().getISDatabase().getVariableValue("varDwnlCACert"));	
				ctx.getServices().logEvent(this, "dbg", "Current varDwnldTruststoreOption = " + ctx.getServices().getISDatabase().getVariableValue("varDwnldTruststoreOption"));
			}
			catch (Exception e)
			{
				// Any exception here, including a NumberFormatException from parsing the saved
				// registration port, is reported as CAPasswordError with the exception text.
				ctx.getServices().logEvent(this, "err", "Caught Exception: " + e);
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
					"CAPasswordError", new String[]{e.getMessage()});
						
				// Restores the password control to the saved variable value before returning.
				pwdCAPassword.setText(sCARegPW);
				return bValid;
			}	
																	 					
			// Reached only when the password check, the certificate check and all variable writes
			// succeeded.
			bValid = true;
			ctx.getServices().logEvent(this, "dbg", "CA Registration Info is valid...");
		}	
		catch (Exception e)
		{
			// Outer exceptions, for example from reading the saved variables, are only logged, and
			// false is returned.
			ctx.getServices().logEvent(this, "err", e);
		}		
		return bValid;
	}
					
} // Class PanelTypInstCASInfo
