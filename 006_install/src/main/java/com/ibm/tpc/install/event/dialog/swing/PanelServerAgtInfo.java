/*
 * Drives one installer wizard panel that collects the Data Server and Device Server host names and
 * ports, the superuser group, the host authentication password, the WAS admin ID and password, and
 * the data service account password. queryEnterDlgServerAgtInfo decides whether the panel is shown
 * and records earlier values. initializeUIDlgServerInfo binds every control into a static field
 * and enables each group from the TPCSuiteInstallData flags, so it must run before the exit and
 * button handlers that read those fields. queryExitDlgServerInfo validates only enabled groups, in
 * a fixed order, and vetoes leaving on the first failure. The button handlers name a sub-panel in
 * varNextPanel and advance the wizard. All state is static and survives re-entry, and the
 * validators report failures through the shared sErrMsg and sMsgParm fields.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.io.File;
import java.net.SocketException;

/**
 * TPC Installation.
 * 
 */
public class PanelServerAgtInfo {
	
	// Constants used by UI components
	// Data Server / Device Server / IP Address / Ports
	private static final String LBL_DATA_SRV_NAME = "lblDataSrvName";
	private static final String LBL_DATA_SRV_PORT = "lblDataSrvPort";
	private static final String LBL_DEV_SRV_NAME = "lblDevSrvName";
	private static final String LBL_DEV_SRV_PORT = "lblDevSrvPort";
	private static final String TXT_DATA_SRV_NAME = "txtDataSrvName";
	private static final String TXT_DATA_SRV_PORT = "txtDataSrvPort";
	private static final String TXT_DEV_SRV_NAME = "txtDevSrvName";
	private static final String TXT_DEV_SRV_PORT = "txtDevSrvPort";
    /**
     * Control references, looked up by the IDs above in initializeUIDlgServerInfo. They stay null
     * until that method has run, and every other handler dereferences them without a check.
     */
    private static ISFlowLabel  lblDataSrvName = null;
    private static ISFlowLabel  lblDataSrvPort = null;
    private static ISFlowLabel  lblDevSrvName  = null;
    private static ISFlowLabel  lblDevSrvPort   = null;
    private static ISTextField  txtDataSrvName = null;
    private static ISTextField  txtDataSrvPort = null;
    private static ISTextField  txtDevSrvName  = null;
    private static ISTextField  txtDevSrvPort  = null;
    
    // Security Roles
	private static final String LBL_OS_ADM_GRP_DESC  = "lblOSAdmGrpDesc";
	private static final String LBL_TPC_SU_GRP = "lblTPCSUGrp";
	private static final String TXT_TPC_SU_GRP = "txtTPCSUGrp";
	private static final String BTN_SECURITY_ROLES = "btnSecurityRoles";
	/**
	 * Superuser group controls and the button that leads to the security roles sub-panel. All are
	 * enabled or disabled together, except where a group stored in the database disables the label
	 * and field on their own.
	 */
	private static ISFlowLabel lblOSAdmGrpDesc = null;
	private static ISFlowLabel  lblTPCSUGrp  = null;
	private static ISTextField  txtTPCSUGrp  = null;
    private static ISButton btnSecurityRoles = null;
	/**
	 * Value of varTPCSUGrp read on panel entry. When security roles are fetched, it is written
	 * back into the group field on every visit after the first.
	 */
	private static String sPrevTPCSUGrp = null;
    
	// Authentication
	private static final String LBL_HOST_AUTH_PW_DESC  = "lblHostAuthPWDesc";
	private static final String LBL_HOST_AUTH_PW = "lblHostAuthPW";
	private static final String PWD_HOST_AUTH_PW = "pwdHostAuthUsrPW";
	/**
	 * Host authentication password controls. Whether the password field is enabled decides whether
	 * queryExitDlgServerInfo calls isValidHostAuthPW.
	 */
	private static ISFlowLabel lblHostAuthPWDesc = null;
    private static ISFlowLabel lblHostAuthPW = null;
    private static ISPasswordControl  pwdHostAuthPW = null;
    /**
     * Host authentication password read from varHostAuthUsrPW on entry. A null or empty value
     * leaves the password control as it is rather than clearing it.
     */
    private static String sPrevHostAuthPW = null;

    private static final String LBL_DATA_SRV_ACC_PW_DESC  = "lblDataSrvAccDesc";
	private static final String LBL_DATA_SRV_ACC_PW = "lblDataSrvAccPW";
	private static final String PWD_DATA_SRV_ACC_PW = "pwdDataSrvAccPW";
	/**
	 * Data service account password controls. They are enabled only for a fresh Data Server
	 * install on Windows, and the password is saved to varDataSrvAccPW by several handlers.
	 */
	private static ISFlowLabel lblDataSrvAccDesc = null;
    private static ISFlowLabel lblDataSrvAccPW = null;
    private static ISPasswordControl  pwdDataSrvAccPW = null;
    
	private static final String LBL_WAS_ADM_ID = "lblWSAdmUsrID";
	private static final String TXT_WAS_ADM_ID = "txtWSAdmUsrID";
	private static final String LBL_WAS_ADM_PW = "lblWSAdmUsrPW";
	private static final String PWD_WAS_ADM_PW = "pwdWSAdmUsrPW";
	private static ISFlowLabel lblWASAdmID = null;
	private static ISFlowLabel  lblWASAdmPW = null;
	private static ISTextField  txtWASAdmID = null;
	private static ISPasswordControl  pwdWASAdmPW = null;
	/**
	 * WAS admin password read from varWSAdmUsrPW on entry and restored into the control by
	 * initializeUIDlgServerInfo when it is non-empty.
	 */
	private static String sPrevWASAdmPW = null;
    
	// NAS Object Discovery
	private static final String BTN_NAS_DISC = "btnNASDisc";
	/**
	 * Enabled only when the Data Server is being installed. Clicking it routes the wizard to
	 * dlgNASInfo.
	 */
	private static ISButton btnNASDisc = null;
	
	// Data Agent Options
	private static final String BTN_DATA_AGT_OPTS = "btnDataAgtOpts";
	/**
	 * Enabled only for an SRA install that is not a bUpgradeNonISMPSRA upgrade. Clicking it routes
	 * the wizard to dlgSRAAgtOpts.
	 */
	private static ISButton btnDataAgtOpts = null;
	
    /**
     * Cleared after the superuser group field first gets its default, so later visits keep or
     * restore the user's entry instead of resetting it. Nothing in this class sets it back to
     * true.
     */
    private static boolean bFirstTime = true;
    /**
     * Set by the three button handlers and cleared on each panel entry. While any of them is true,
     * queryExitDlgServerInfo skips every check so the wizard can reach the sub-panel named in
     * varNextPanel.
     */
    private static boolean bSecRolesClicked = false;
    private static boolean bNASDiscClicked = false;
    private static boolean bDataAgtOptsClicked = false;
    private static Object oClassObj = null;
    /**
     * Resolved once when the class loads. It is the title of every error dialog here except the
     * agent-directory errors, which use TPCSuiteInstallData.sErrTitle.
     */
    private static String sErrTitle = 
		LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TPCSrvInfoHdg");
    /**
     * Message from the last failed check. The caller shows it right after a false return, so a
     * validator that returns false is expected to have set it first.
     */
    private static String sErrMsg   = "";
    /**
     * Localized component label substituted into messages. Each validator overwrites it on entry
     * with its own resource key, for example TPCDataSrv or TPCDevSrv.
     */
    private static String sMsgParm  = "";    
    /**
     * True when the only installed component is a GUI in the 2.x version range that is being
     * upgraded. It keeps the panel from being skipped and forces the Data Server name and port
     * fields on.
     */
    private static boolean onlyGUIInstalledAndUpgrade = false;
    /**
     * Set by isValidWASAdmIDPW when isValidUser returns 0. On Windows it triggers the extra
     * administrative-group check in queryExitDlgServerInfo.
     */
    private static boolean existWasAdminUser = false;
    /**
     * Set on entry when the five install and schema variables are all false and
     * varUpgradeDeviceAgent is true. It keeps the panel shown for that case; no code here sets it
     * back to false.
     */
    private static boolean onlyFabricAgtUpgrade = false;
    /**
     * Copy of the varAMRegister install variable, read during the Data Server check. The value
     * "false", in any letter case, blocks installing a data or device agent against a Data Server
     * that reports status 1.
     */
    private static String varAMRegister = "false";
    /**
     * Windows account check flag. It is cleared the first time userTSRMsrvExists returns false, so
     * later exits skip that check; while the call returns true, the exit check returns early.
     */
    private static boolean checkTSRMUser = true;
    
    /**
     * Decides whether the panel is shown. It clears the button flags, records the earlier
     * superuser group and two passwords, and calls setReturnValue(false) for a pure upgrade run.
     * An exception is only logged and leaves the return value unset.
     */
    public void queryEnterDlgServerAgtInfo(ISQueryContext context) {
        context.getServices().logEvent(this, "dbg",
                "Inside PanelServerAgtInfo::::queryEnterDlgServerAgtInfo()...");
        // Cleared so that returning from a sub-panel starts with full validation again on the next
        // exit attempt.
        bSecRolesClicked = false;
        bNASDiscClicked = false;
        bDataAgtOptsClicked = false;
        // The fabric-agent-only case needs varInstallDataSrv, varInstallDevSrv, varInstallGUI,
        // varInstallCLI and varCreateDBSchm all false, with varUpgradeDeviceAgent true.
        try {
        	// Check whether only the fabric agent is being upgraded
        	if (
        			!context.getServices().getISDatabase().getVariable("varInstallDataSrv").getValueAsBoolean() &&
        			!context.getServices().getISDatabase().getVariable("varInstallDevSrv").getValueAsBoolean() &&
        			!context.getServices().getISDatabase().getVariable("varInstallGUI").getValueAsBoolean() &&
        			!context.getServices().getISDatabase().getVariable("varInstallCLI").getValueAsBoolean() &&
        			!context.getServices().getISDatabase().getVariable("varCreateDBSchm").getValueAsBoolean() &&
        			(context.getServices().getISDatabase().getVariable("varUpgradeDeviceAgent").getValueAsBoolean())        			
	        	)
	        	onlyFabricAgtUpgrade = true;
            // Get varTPCSUGrp from previous Panel
        	sPrevTPCSUGrp = context.getServices().getISDatabase().getVariableValue("varTPCSUGrp");
			// Read here rather than at initialization, so initializeUIDlgServerInfo can restore
			// the group on later visits even after the field has been edited.
			context.getServices().logEvent(this, "dbg",
					"Saved varTPCSUGrp = " + sPrevTPCSUGrp);
			
            // Get varHostAuthUsrPW from previous Panel
			sPrevHostAuthPW = context.getServices().getISDatabase().getVariableValue("varHostAuthUsrPW");
			// The password passes through PanelInstallationType.getEncryptPW before it goes into
			// the log, rather than being logged as read.
			context.getServices().logEvent(this, "dbg",
					"sPrevHostAuthPW = " + PanelInstallationType.getEncryptPW(sPrevHostAuthPW));

			// Get varWSAdmUsrPW from previous Panel
			sPrevWASAdmPW = context.getServices().getISDatabase().getVariableValue("varWSAdmUsrPW");
			context.getServices().logEvent(this, "dbg",
					"sPrevWASAdmPW = " + PanelInstallationType.getEncryptPW(sPrevWASAdmPW));
			
			// The upgraded GUI counts as 2.x when its version is at least TPC_2X_MIN_VERSION and
			// below TPC_3X_MIN_VERSION. A GUI at exactly the 3.x minimum fails the second
			// compareTo and is not counted.
			boolean upgrGUI2x = TPCSuiteInstallData.bUpgradeGUI &&
				(TPCSuiteInstallData.guiInstallVer.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION) >= 0)
				&& (TPCSuiteInstallData.guiInstallVer.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) < 0);
			
			// Also requires that no Data Server, Device Server, data agent, device agent or CLI is
			// already installed, so only the GUI exists.
			onlyGUIInstalledAndUpgrade = upgrGUI2x && !TPCSuiteInstallData.bDataSrvInstalled &&
					!TPCSuiteInstallData.bDevSrvInstalled && !TPCSuiteInstallData.bDataAgtInstalled &&
					!TPCSuiteInstallData.bDevAgtInstalled && !TPCSuiteInstallData.bCLIInstalled;
			
					// Skips the panel when at least one component is being upgraded, none is being
					// freshly installed, and neither special case applies. For example, upgrading
					// only a data agent skips the panel, while any run that upgrades the Device
					// Server always shows it because of the last term.
					if((TPCSuiteInstallData.bUpgradeDataSrv || TPCSuiteInstallData.bUpgradeDevSrv ||
					    TPCSuiteInstallData.bUpgradeDataAgt || TPCSuiteInstallData.bUpgradeDevAgt ||
					    TPCSuiteInstallData.bUpgradeGUI || TPCSuiteInstallData.bUpgradeCLI       ) &&
					  !(TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bInstallDevSrv || 
					    TPCSuiteInstallData.bInstallDataAgt || TPCSuiteInstallData.bInstallDevAgt ||
						TPCSuiteInstallData.bInstallGUI || TPCSuiteInstallData.bInstallCLI ) &&
						!onlyFabricAgtUpgrade && !onlyGUIInstalledAndUpgrade && 
						!TPCSuiteInstallData.bUpgradeDevSrv)
              {
            	// Skip this panel when only upgrading
            	context.setReturnValue(false);
            }		
         } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }
    }

    /**
     * Binds the controls, restores saved passwords, then sets each group's enabled state from the
     * TPCSuiteInstallData flags. The enabled state also drives validation: queryExitDlgServerInfo
     * checks only enabled fields, so disabling a group here removes its checks.
     */
    public void initializeUIDlgServerInfo(ISDialogContext context) {
        context.getServices().logEvent(this, "dbg",
                "Inside PanelServerAgtInfo::initializeUIDlgServerInfo()...");
        String sDataSrvAccPW = null;
        
		lblDataSrvAccPW = context.getISPanel().getFlowLabelControl(LBL_DATA_SRV_ACC_PW_DESC);
		lblDataSrvAccDesc = context.getISPanel().getFlowLabelControl(LBL_DATA_SRV_ACC_PW);
	    pwdDataSrvAccPW = (ISPasswordControl)context.getISPanel().getControl(PWD_DATA_SRV_ACC_PW);
	    // The data service account password comes from varDataSrvAccPW when that value is
	    // non-null. A failure is logged, and binding of the remaining controls continues.
	    try {
	    	sDataSrvAccPW = context.getServices().getISDatabase().getVariableValue("varDataSrvAccPW");
	    	if (sDataSrvAccPW != null)
	    		pwdDataSrvAccPW.setText(sDataSrvAccPW);
	    } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
		}
		// Data Server / Device Server / IP Address / Ports
        lblDataSrvName = context.getISPanel().getFlowLabelControl(LBL_DATA_SRV_NAME);
        lblDataSrvPort = context.getISPanel().getFlowLabelControl(LBL_DATA_SRV_PORT);
        lblDevSrvName  = context.getISPanel().getFlowLabelControl(LBL_DEV_SRV_NAME);
        lblDevSrvPort  = context.getISPanel().getFlowLabelControl(LBL_DEV_SRV_PORT);
        txtDataSrvName = context.getISPanel().getTextField(TXT_DATA_SRV_NAME);
        txtDataSrvPort = context.getISPanel().getTextField(TXT_DATA_SRV_PORT);
        txtDevSrvName  = context.getISPanel().getTextField(TXT_DEV_SRV_NAME);
        txtDevSrvPort  = context.getISPanel().getTextField(TXT_DEV_SRV_PORT);

		// Security Roles
        lblOSAdmGrpDesc  = context.getISPanel().getFlowLabelControl(LBL_OS_ADM_GRP_DESC);
        lblTPCSUGrp  = context.getISPanel().getFlowLabelControl(LBL_TPC_SU_GRP);
        txtTPCSUGrp  = context.getISPanel().getTextField(TXT_TPC_SU_GRP); 
        btnSecurityRoles = context.getISPanel().getButton(BTN_SECURITY_ROLES);
        
        // Authentication
        lblHostAuthPWDesc = context.getISPanel().getFlowLabelControl(LBL_HOST_AUTH_PW_DESC);
        lblHostAuthPW     = context.getISPanel().getFlowLabelControl(LBL_HOST_AUTH_PW);
        pwdHostAuthPW     = (ISPasswordControl)context.getISPanel().getControl(PWD_HOST_AUTH_PW);
        lblWASAdmID       = context.getISPanel().getFlowLabelControl(LBL_WAS_ADM_ID);
        lblWASAdmPW       = context.getISPanel().getFlowLabelControl(LBL_WAS_ADM_PW);
        txtWASAdmID       = context.getISPanel().getTextField(TXT_WAS_ADM_ID);
        pwdWASAdmPW       = (ISPasswordControl) context.getISPanel().getControl(
			PWD_WAS_ADM_PW);
        
        // NAS Object Discovery
        btnNASDisc = context.getISPanel().getButton(BTN_NAS_DISC);
        
        // Data Agent Options
        btnDataAgtOpts = context.getISPanel().getButton(BTN_DATA_AGT_OPTS);

        // compareTo("") != 0 is a non-empty test. A saved value of "" leaves whatever the control
        // already shows.
        if (sPrevHostAuthPW != null && 
        	sPrevHostAuthPW.compareTo("") != 0) { // Restore HostAuthPW
        	pwdHostAuthPW.setText(sPrevHostAuthPW);
		}
		
        if (sPrevWASAdmPW != null && 
            sPrevWASAdmPW.compareTo("") != 0) { // Restore WASadmPW
        	pwdWASAdmPW.setText(sPrevWASAdmPW);
		}
        
        // Data service account fields are disabled when a 2.x or 3.x Data Server exists. Otherwise
        // they are enabled only for a fresh Data Server install where os.name starts with "Win".
        if ((TPCSuiteInstallData.bDataSrv2XInstalled || TPCSuiteInstallData.bDataSrv3XInstalled)) {
            lblDataSrvAccPW.setEnabled(false);
            lblDataSrvAccDesc.setEnabled(false);
            pwdDataSrvAccPW.setEnabled(false);
		} else {
		    if (TPCSuiteInstallData.bInstallDataSrv && 
			    System.getProperty("os.name").startsWith("Win")) {
		        lblDataSrvAccPW.setEnabled(true);  
		        lblDataSrvAccDesc.setEnabled(true);
		        pwdDataSrvAccPW.setEnabled(true);  
		    } else {
		        lblDataSrvAccPW.setEnabled(false);  
		        lblDataSrvAccDesc.setEnabled(false);
		        pwdDataSrvAccPW.setEnabled(false);  
		    }
		}
        
		// If a 2.x or 3.x Data Server is installed,
		// Data Server Name/Port fields should be disabled.
        if (TPCSuiteInstallData.bDataSrv2XInstalled || TPCSuiteInstallData.bDataSrv3XInstalled) {
		    lblDataSrvName.setEnabled(false);
		    lblDataSrvPort.setEnabled(false);
		    txtDataSrvName.setEnabled(false);
		    txtDataSrvPort.setEnabled(false);
		}
		else if (TPCSuiteInstallData.bInstallDataSrv ||
				TPCSuiteInstallData.bInstallDataAgt || TPCSuiteInstallData.bInstallGUI ||
				TPCSuiteInstallData.bInstallRmtDataAgt) {
		    lblDataSrvName.setEnabled(true);
		    lblDataSrvPort.setEnabled(true);
		    txtDataSrvName.setEnabled(true);
		    txtDataSrvPort.setEnabled(true);
		} else {
		    lblDataSrvName.setEnabled(false);
		    lblDataSrvPort.setEnabled(false);
		    txtDataSrvName.setEnabled(false);
		    txtDataSrvPort.setEnabled(false);
		}

		// If a 3.x Device Server is installed, the Device
		// Server Name/Port fields should be disabled.
        if(TPCSuiteInstallData.bDevSrv3XInstalled) {
		    lblDevSrvName.setEnabled(false);
		    lblDevSrvPort.setEnabled(false);
		    txtDevSrvName.setEnabled(false);
		    txtDevSrvPort.setEnabled(false);
		}
		else if (TPCSuiteInstallData.bInstallDevSrv ||	TPCSuiteInstallData.bInstallDevAgt ||
				 TPCSuiteInstallData.bInstallCLI || TPCSuiteInstallData.bInstallRmtDevAgt) 
		{
		    lblDevSrvName.setEnabled(true);
		    lblDevSrvPort.setEnabled(true);
		    txtDevSrvName.setEnabled(true);
		    txtDevSrvPort.setEnabled(true);
		} else {
		    lblDevSrvName.setEnabled(false);
		    lblDevSrvPort.setEnabled(false);
		    txtDevSrvName.setEnabled(false);
		    txtDevSrvPort.setEnabled(false);
		}
		
        // The group default is set on the first visit only: "Administrators" on Windows, otherwise
        // TPCUtility.getGID(). When roles are not being fetched, later visits leave the field as
        // the user left it.
        if (!TPCSuiteInstallData.bGetSecRoles){
            context.getServices().logEvent(this, "dbg", "Skipping getExistingSecRoles()...");
        	if (bFirstTime) {
        		if (System.getProperty("os.name").startsWith("Win")) {
        	        txtTPCSUGrp.setText("Administrators");
        	    } else {
        	        txtTPCSUGrp.setText(TPCUtility.getGID());
        	    }
        	bFirstTime = false;
        	}
        } else {
	    	// When roles are fetched, a non-blank sDBTPCSUGrp takes precedence on the first visit.
	    	// Later visits restore the value saved on entry.
	    	if (bFirstTime) { 
	    		if (TPCSuiteInstallData.sDBTPCSUGrp != null &&
	    				!StringUtils.isWhitespace(TPCSuiteInstallData.sDBTPCSUGrp))
	    			txtTPCSUGrp.setText(TPCSuiteInstallData.sDBTPCSUGrp);
	    		else if (System.getProperty("os.name").startsWith("Win")) {
	                txtTPCSUGrp.setText("Administrators");
	            } else {
                    txtTPCSUGrp.setText(TPCUtility.getGID());
	    		}
	    		bFirstTime = false; 
	    	} else
	            txtTPCSUGrp.setText(sPrevTPCSUGrp);
	    }
            
        context.getServices().logEvent(this, "dbg", "txtTPCSUGrp = " + txtTPCSUGrp.getText());   

		// If just upgrading the Device Server and/or Device Agent, the Host
		// Authentication password must be entered
        if (!TPCSuiteInstallData.bInstallDevSrv &&
            !TPCSuiteInstallData.bUpgradeDevSrv &&
            !TPCSuiteInstallData.bInstallDevAgt &&
            !TPCSuiteInstallData.bUpgradeDevAgt &&
            !TPCSuiteInstallData.bInstallRmtDevAgt) { // Device Server and Device Agent not installed
            // Disabling this field also removes the host authentication check at exit. The field
            // is enabled only when a device component is installed or upgraded and bCmnHostAuthPW
            // is false.
            lblHostAuthPWDesc.setEnabled(false);
            lblHostAuthPW.setEnabled(false);
            pwdHostAuthPW.setEnabled(false);
        } else if (TPCSuiteInstallData.bCmnHostAuthPW) { // Common host authentication password already set
            lblHostAuthPWDesc.setEnabled(false);
            lblHostAuthPW.setEnabled(false);
            pwdHostAuthPW.setEnabled(false);
        } else {
		    lblHostAuthPWDesc.setEnabled(true);
		    lblHostAuthPW.setEnabled(true);
		    pwdHostAuthPW.setEnabled(true);
		}
		
        // The WAS admin fields follow the same pattern but depend only on installing or upgrading
        // the Device Server. They stay disabled when bCmnWSAdmIDPW is set.
        if (!TPCSuiteInstallData.bInstallDevSrv &&
            !TPCSuiteInstallData.bUpgradeDevSrv) { // Device Server not installed

		    lblWASAdmID.setEnabled(false);
		    lblWASAdmPW.setEnabled(false);
		    txtWASAdmID.setEnabled(false);
		    pwdWASAdmPW.setEnabled(false);
		} else if (TPCSuiteInstallData.bCmnWSAdmIDPW) { // Common WAS admin ID/password already set
		    lblWASAdmID.setEnabled(false);
		    lblWASAdmPW.setEnabled(false);
		    txtWASAdmID.setEnabled(false);
		    pwdWASAdmPW.setEnabled(false);
		}else {
		    lblWASAdmID.setEnabled(true);
		    lblWASAdmPW.setEnabled(true);
		    txtWASAdmID.setEnabled(true);
		    pwdWASAdmPW.setEnabled(true);
		}
		
        // Enabled when either server is installed or upgraded. The last two statements of this
        // method can still disable the group label and field afterwards.
        if (!TPCSuiteInstallData.bInstallDataSrv &&
			!TPCSuiteInstallData.bUpgradeDataSrv &&
			!TPCSuiteInstallData.bInstallDevSrv &&
			!TPCSuiteInstallData.bUpgradeDevSrv) { // Neither Data Server nor Device Server installed

		    lblOSAdmGrpDesc.setEnabled(false);
		    lblTPCSUGrp.setEnabled(false);
		    txtTPCSUGrp.setEnabled(false);
		    btnSecurityRoles.setEnabled(false);
		} else {
		    lblOSAdmGrpDesc.setEnabled(true);
		    lblTPCSUGrp.setEnabled(true);
		    txtTPCSUGrp.setEnabled(true);
		    btnSecurityRoles.setEnabled(true);
		}

		// NAS Objects Discovery
		// Enabled only when the Data Server is being installed.
        if (TPCSuiteInstallData.bInstallDataSrv) { // Data Server installed
		    btnNASDisc.setEnabled(true);
		} else { // Data Server not installed
		    btnNASDisc.setEnabled(false);
		}

		// Data Agent Options
		// Must be disabled for all installations except
		// those in which the SRA is being installed.
        if (TPCSuiteInstallData.bInstallSRA && 
            !TPCSuiteInstallData.bUpgradeNonISMPSRA) { // SRA installed
		    // bUpgradeNonISMPSRA keeps the button disabled even when bInstallSRA is true.
		    btnDataAgtOpts.setEnabled(true);
		} else { // SRA is not installed
		    btnDataAgtOpts.setEnabled(false);
		}
        // Runs after the Data Server block above, so for the 2.x GUI-only upgrade it overrides
        // whatever enabled state that block chose.
        if (onlyGUIInstalledAndUpgrade){
        	lblDataSrvName.setEnabled(true);
		    lblDataSrvPort.setEnabled(true);
		    txtDataSrvName.setEnabled(true);
		    txtDataSrvPort.setEnabled(true);
        }
        
        // The superuser group stays enabled only if no group is stored in the database
        lblTPCSUGrp.setEnabled((TPCSuiteInstallData.sDBTPCSUGrp == null ||
		 StringUtils.isWhitespace(TPCSuiteInstallData.sDBTPCSUGrp)) && lblTPCSUGrp.isEnabled() );
        txtTPCSUGrp.setEnabled((TPCSuiteInstallData.sDBTPCSUGrp == null ||
				 StringUtils.isWhitespace(TPCSuiteInstallData.sDBTPCSUGrp)) && txtTPCSUGrp.isEnabled() );
        
}

    /**
     * Only logs; it changes no state.
     */
    public void enteredDlgServerAgtInfo(ISDialogContext context) {
       context.getServices().logEvent(this, "dbg",
            "Inside PanelServerAgtInfo::::enteredDlgServerAgtInfo()...");
    }

    /**
     * Writes the trimmed text of all three password controls into varHostAuthUsrPW, varWSAdmUsrPW
     * and varDataSrvAccPW, whether or not each control is enabled. The entry and initialize
     * handlers then find these values on the next visit. Either database exception is logged and
     * the remaining writes are skipped.
     */
    public void exitingDlgServerAgtInfo(ISDialogExitContext context) {
        context.getServices().logEvent(this, "dbg",
            "Inside PanelServerAgtInfo::::exitingDlgServerAgtInfo()...");
		try {

			// Save HostAuthUsrPW
			context.getServices().getISDatabase().setVariableValue("varHostAuthUsrPW",
							pwdHostAuthPW.getText().trim());
			
        	// Save WSAdmUsrPW
		    context.getServices().getISDatabase().setVariableValue("varWSAdmUsrPW",
					pwdWASAdmPW.getText().trim());

			// Save nonretained GUI Variables
			context.getServices().getISDatabase().setVariableValue("varDataSrvAccPW",
					pwdDataSrvAccPW.getText().trim());
        } catch (ServiceException e) {
            context.getServices().logEvent(this, "err", e);
        } catch (ISDatabaseException dbe) {
			context.getServices().logEvent(this, "err", dbe);
		}
    }

	/**
	 * Validation gate for leaving the panel. The order is: Data Server, Device Server, agent
	 * server names, superuser group, host password, WAS admin, data service account, Windows
	 * service account, then agent locations. Each failure shows a dialog, sets RETURN_VAL to
	 * "false", calls setReturnValue(false) and returns, so later checks run only after earlier
	 * ones pass. Unexpected exceptions are logged without a veto.
	 */
	public void queryExitDlgServerInfo(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
					"Inside PanelServerAgtInfo::::queryExitDlgServerInfo()...");
		String ipv6Warning  = new String();
		// Any button flag means a handler has already set varNextPanel and called doNext. Skipping
		// the checks lets the wizard reach the sub-panel even while fields are incomplete.
		if (!bSecRolesClicked && !bNASDiscClicked && !bDataAgtOptsClicked) {
			try {
				boolean bValid = false;
	
				// Data Server
				if (txtDataSrvName.isEnabled() && txtDataSrvPort.isEnabled()) {
					// Both fields enabled: full validation, which may also check port availability
					// or probe the running server.
					bValid = isValidDataSrvNamePort(context);
					if(!bValid) {
						context.getServices().logEvent(this, "dbg",
								"sErrMsg = " + sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
						context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						context.setReturnValue(false);
						return;
					}
				} else {
					// Disabled fields are not validated. A filled name and port are still probed,
					// and a -1 status or a bad port only sets sErrMsg; the exit is allowed to
					// continue.
					String dataSrvName = txtDataSrvName.getText().trim();
					String dataSrvPort = txtDataSrvPort.getText().trim();
					if(!dataSrvName.equals("") && !dataSrvPort.equals("")){
						// Try to ping it before accepting
						try{
							// For example, "9549" parses to 9549 and is probed, while "95a" raises
							// NumberFormatException and goes to the catch below.
							int dataSrvPortNumber = Integer.parseInt(dataSrvPort);
							int status = (new TPCUtility()).isDataServerUp(dataSrvName, dataSrvPortNumber);
							if (status == -1) {
								sMsgParm = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"TPCDataSrv");
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources", 
										"ProductNotRunningError",
										new String [] {sMsgParm, dataSrvName, dataSrvPort, sMsgParm});
							}
						} catch (NumberFormatException e) {
							sMsgParm = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"TPCDataSrv");
							sErrMsg = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources", 
									"InvalidPortFormatError",
									new String [] {sMsgParm});
						}
					}
				}
	
				// Device Server
				if (txtDevSrvName.isEnabled() && txtDevSrvPort.isEnabled()) {
					// Only enabled Device Server fields are checked. Unlike the Data Server
					// branch, there is no probe when they are disabled.
					bValid = isValidDevSrvNamePort(context);
					if(!bValid) {
						context.getServices().logEvent(this, "dbg",
								"sErrMsg = " + sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
						context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						context.setReturnValue(false);
						return;
					}
				}
				// Receives both trimmed host names, even from disabled fields, plus the wizard and
				// database. Failure text is appended to bErrMsg.
				StringBuffer bErrMsg = new StringBuffer();
				boolean setAgents = TPCUtility.setVarServerNameForAgent(txtDataSrvName.getText().trim(),
						txtDevSrvName.getText().trim(),
						context.getWizard(),
						context.getServices().getISDatabase(),bErrMsg);
	
				// When the failure text contains "UnknownHostException:", everything after that
				// marker becomes the argument of the HostError message. For example, "x
				// UnknownHostException: a.b.c" yields " a.b.c", leading space included; otherwise
				// the raw text is shown.
				if(!setAgents) {
					String dataHost = txtDataSrvName.getText().trim();
					String devHost =txtDevSrvName.getText().trim();
					sErrMsg = bErrMsg.toString().trim();
					String sException = "UnknownHostException:";
					int index = sErrMsg.indexOf(sException);
					if (index != -1) {
						String serverName = sErrMsg.substring(index + sException.length());
						sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources", 
								"HostError", new String [] {serverName});
					}
					context.getServices().logEvent(this, "err", sErrMsg);
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
					context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
					context.setReturnValue(false);
					return;
				} 
	
				// Operating System Security Roles
				if (txtTPCSUGrp.isEnabled()) {   // Data Server and/or Device Server installed
					String sNewGrp = txtTPCSUGrp.getText().trim();
					context.getServices().logEvent(this, "dbg",
							"sTPCSUGrp = " + sNewGrp);
	
					// Checks the group against the SUPERUSER role, given the group stored in the
					// database and the field itself. Its failure text is read from
					// TPCSuiteInstallData.sErrMsg, not from this class's sErrMsg.
					bValid = PanelSecurityRoles.validateOSGrpToRole(context.getWizard(), sNewGrp, 
		            		                    TPCRoleChecker.SUPERUSER, TPCSuiteInstallData.sDBTPCSUGrp, txtTPCSUGrp);
		            
					if(!bValid) {
						context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
						context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.sErrMsg = " + 
								                       TPCSuiteInstallData.sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, TPCSuiteInstallData.sErrMsg);
						context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						context.setReturnValue(false);
						return;
					}
					
					// Set varTPCSUGrp for future panels
					PanelSecurityRoles.setSecRoleVariables(context);
				}
				
				// Host Authentication User Password
				if (pwdHostAuthPW.isEnabled()) {
					// Enabled only when a device component is involved and no common password
					// exists. The validator also saves the password to varHostAuthUsrPW on
					// success.
					bValid = isValidHostAuthPW(context);
					if(!bValid) {
						context.getServices().logEvent(this, "dbg",
								"sErrMsg = " + sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
						context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						context.setReturnValue(false);
						return;
					}
				}
	
				// WASAdmin User ID and Password
				if (txtWASAdmID.isEnabled() && pwdWASAdmPW.isEnabled()) {
					// Requires both WAS fields to be enabled. A success may be followed by the
					// Windows group check below, depending on existWasAdminUser.
					bValid = isValidWASAdmIDPW(context);
					if(!bValid) {
						context.getServices().logEvent(this, "dbg",
								"sErrMsg = " + sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
						context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						context.setReturnValue(false);
						return;
					}  else if (System.getProperty("os.name").startsWith("Win") && existWasAdminUser) {
						// Reached only on Windows after the WAS credentials passed with
						// isValidUser returning 0. If checkAdministrativeUser returns false, the
						// exit is vetoed without a dialog shown from this method.
						String sWASAdmID = txtWASAdmID.getText().trim();
						boolean bValid2 = false;
						
						// Check if WAS administrator user is in a local administrative group
						context.getServices().logEvent(this, "dbg",
								"Checking for WAS administrator user in administrative group ...");
						bValid2 = TPCUtility.checkAdministrativeUser(context, sErrTitle, sWASAdmID);
						if (!bValid2) {
							    context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
								context.setReturnValue(false);
								return;
						}
					}
	               
				}
				
				  // Data service account and password
				if (pwdDataSrvAccPW.isEnabled()) {
					// The validator also stores the account name and password in the database, so
					// a pass here has side effects even if a later check fails.
					bValid = isValidDataSrvAccPW(context);
					if(!bValid) {
						context.getServices().logEvent(this, "dbg",
								"sErrMsg = " + sErrMsg);
						SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
						context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
						context.setReturnValue(false);
						return;
					}
				}
				
				// Windows is detected here by the file separator, not by os.name as elsewhere.
				// Only a fresh Data Server install that is not also a Data Server upgrade runs the
				// check.
				boolean isWindows =  File.separatorChar == '\\';
				if(isWindows && checkTSRMUser && TPCSuiteInstallData.bInstallDataSrv && !TPCSuiteInstallData.bUpgradeDataSrv){
					if(TPCUtility.userTSRMsrvExists(context))
						return;
					else checkTSRMUser = false;
				}
				
				// Runs when any data or device agent is installed or being upgraded. It first
				// restores the agent port and install location kept from the earlier install, then
				// verifies that new agent directories are empty.
				if (TPCSuiteInstallData.bUpgradeDataAgt 
						|| TPCSuiteInstallData.bUpgradeDevAgt
						|| TPCSuiteInstallData.bDataAgtInstalled
						|| TPCSuiteInstallData.bDevAgtInstalled) {
					
					String sCAPort = null;
					String sCAInstallLoc = null;
					String sAgtInstLoc = null;
					
					// Current value of varCAPort
					context.getServices().logEvent(this, "dbg", "Saved varCAPort = " + 
								context.getServices().getISDatabase().getVariableValue("varCAPort"));

					// Current value of varCAInstallLoc
					context.getServices().logEvent(this, "dbg", "Saved varCAInstallLoc = " + 
									context.resolveString(context.getServices().getISDatabase().getVariableValue("varCAInstallLoc")));
					
					// Setup varCAPort if necessary
					if (TPCSuiteInstallData.sOldCAPort != null && TPCSuiteInstallData.sOldCAPort.compareTo("") != 0) {
						// A non-empty sOldCAPort replaces varCAPort when the two differ. The
						// comparison is on text, so "09510" and "9510" count as different and the
						// old text wins.
						sCAPort = context.getServices().getISDatabase().getVariableValue("varCAPort");
						if (sCAPort.compareTo(TPCSuiteInstallData.sOldCAPort) != 0) {
							context.getServices().getISDatabase().setVariableValue("varCAPort", TPCSuiteInstallData.sOldCAPort);
						    context.getServices().logEvent(this, "dbg", 
						    "Current varCAPort = " + context.getServices().getISDatabase().getVariableValue("varCAPort"));
						}
					}
					
					// Setup varCAInstallLoc if necessary.
					if (TPCSuiteInstallData.sOldCAInstallLoc != null && TPCSuiteInstallData.sOldCAInstallLoc.compareTo("") != 0) {
						// Locations are compared after resolveString expands variable references.
						// On a mismatch, both varCAInstallLoc and varOldCAInstallLoc get the
						// resolved old location.
						sCAInstallLoc = context.resolveString(context.getServices().getISDatabase().getVariableValue("varCAInstallLoc"));
						if (sCAInstallLoc.compareTo(TPCSuiteInstallData.sOldCAInstallLoc) != 0) {
							context.getServices().getISDatabase().setVariableValue(
								"varCAInstallLoc", context.resolveString(TPCSuiteInstallData.sOldCAInstallLoc));
							context.getServices().getISDatabase().setVariableValue(
									"varOldCAInstallLoc", context.resolveString(TPCSuiteInstallData.sOldCAInstallLoc));
						    context.getServices().logEvent(this, "dbg", 
						    "Current varCAInstallLoc = " + context.resolveString(context.getServices().getISDatabase().getVariableValue("varCAInstallLoc")));
						}
					}
				
					// Read again so the directory checks below use the location that may just have
					// been restored.
					sCAInstallLoc = context.resolveString(context.getServices().getISDatabase().getVariableValue("varCAInstallLoc"));
					// Directory checks run only when an agent of either kind is already installed,
					// and then only for each agent kind being freshly installed.
					if (TPCSuiteInstallData.bDataAgtInstalled || TPCSuiteInstallData.bDevAgtInstalled) {
						if (TPCSuiteInstallData.bInstallDataAgt) {
							// The directory is the location, the platform separator and
							// DATA_AGT_REL_PATH. For example, location "C:\agent" yields
							// "C:\agent\" followed by that relative path.
							sAgtInstLoc = sCAInstallLoc + File.separator + PanelCASelection.DATA_AGT_REL_PATH;
							context.getServices().logEvent(this, "dbg",
									"Verifying Data Agent install directory at " + sAgtInstLoc + " is empty...");
							// The dialog text comes from TPCSuiteInstallData.sErrMsg and its title
							// from TPCSuiteInstallData.sErrTitle, not from this class's fields.
							if (!PanelCASelection.isAgentDirectoryEmpty(PanelCASelection.DATA_AGT_DIR, sAgtInstLoc)) {
								// Display error message
								context.getServices().logEvent(this, "dbg",
										"TPCSuiteInstallData.sErrMsg = " + TPCSuiteInstallData.sErrMsg);
								SwingMessage.showErrorMsg(context.getWizard(), TPCSuiteInstallData.sErrTitle,
										TPCSuiteInstallData.sErrMsg);
								context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
								context.setReturnValue(false);
								return;
							}
						}
						if (TPCSuiteInstallData.bInstallDevAgt) {
							sAgtInstLoc = sCAInstallLoc + File.separator + PanelCASelection.DEV_AGT_REL_PATH;
							context.getServices().logEvent(this, "dbg",
									"Verify Device Agent install directory at " + sAgtInstLoc + " is empty...");
							if (!PanelCASelection.isAgentDirectoryEmpty(PanelCASelection.DEV_AGT_DIR, sAgtInstLoc)) {
								// Display error message
								context.getServices().logEvent(this, "dbg",
										"TPCSuiteInstallData.sErrMsg = " + TPCSuiteInstallData.sErrMsg);
								SwingMessage.showErrorMsg(context.getWizard(), TPCSuiteInstallData.sErrTitle,
										TPCSuiteInstallData.sErrMsg);
								context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
								context.setReturnValue(false);
								return;
							}
						}
					}						
				}
	
				if (ipv6Warning.length() > 0)
					SwingMessage.showWarningMsg(context.getWizard(), sErrTitle, ipv6Warning);
				
			} catch (Exception e) {
		    	// Exceptions from any check, including the agent location handling, are logged
		    	// only; no return value is set.
		    	context.getServices().logEvent(this, "err", e);   
			}
		 }
	}    


	public void exitedDlgServerAgtInfo(ISDialogExitContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelServerAgtInfo::::exitedDlgServerAgtInfo()...");
	}

	/**
	 * Routes the wizard to dlgNASInfo. It saves the three trimmed passwords so the entry and
	 * initialize handlers can restore them when this panel is shown again, then calls doNext.
	 */
	public void buttonClickedBtnNASDisc(ISControlContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelServerAgtInfo::::buttonClickedBtnNASDisc()...");
		// Set before doNext is called. queryExitDlgServerInfo reads it to skip validation for this
		// move.
		bNASDiscClicked = true;
		try {
			// Flag next wizard panel
			context.getServices().getISDatabase().setVariableValue(
					"varNextPanel", "dlgNASInfo");
			
        	// Save HostAuthUsrPW
		    context.getServices().getISDatabase().setVariableValue("varHostAuthUsrPW",
					pwdHostAuthPW.getText().trim());
			
        	// Save WSAdmUsrPW
		    context.getServices().getISDatabase().setVariableValue("varWSAdmUsrPW",
					pwdWASAdmPW.getText().trim());
			
			// Save nonretained GUI Variables
			context.getServices().getISDatabase().setVariableValue("varDataSrvAccPW",
					pwdDataSrvAccPW.getText().trim());

		} catch (Exception e) {
			// A failure while saving is logged, and the wizard still advances below.
			context.getServices().logEvent(this, "err", e);
		}
		// Move to the next wizard panel
		SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
	    wizardUI.doNext();
	}

	/**
	 * Same routing, to dlgSecurityRoles. Only the host and WAS passwords are saved; the data
	 * service account password is not written here.
	 */
	public void buttonClickedBtnSecurityRoles(ISControlContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelServerAgtInfo::::buttonClickedBtnSecurityRoles()...");
		bSecRolesClicked = true;
		try {
			// Flag next wizard panel
			context.getServices().getISDatabase().setVariableValue(
					"varNextPanel", "dlgSecurityRoles");
			
			// Save HostAuthUsrPW
		    context.getServices().getISDatabase().setVariableValue("varHostAuthUsrPW",
											pwdHostAuthPW.getText().trim());
			
        	// Save WSAdmUsrPW
		    context.getServices().getISDatabase().setVariableValue("varWSAdmUsrPW",
					pwdWASAdmPW.getText().trim());
			
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		// Move to the next wizard panel
		SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
	    wizardUI.doNext();
	}

	/**
	 * Routes to dlgSRAAgtOpts after setting its flag. No passwords are saved before advancing.
	 */
	public void buttonClickedBtnDataAgtOpts(ISControlContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelServerAgtInfo::::buttonClickedBtnDataAgtOpts()...");
		bDataAgtOptsClicked = true;
		try {
			// Flag next wizard panel
			context.getServices().getISDatabase().setVariableValue(
					"varNextPanel", "dlgSRAAgtOpts");
			
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		// Move to the next wizard panel
		SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
	    wizardUI.doNext();
	}
	
	/**
	 * Validates the Data Server fields and returns true only when every step passes, leaving
	 * sErrMsg set for the first failure. The name and port must be non-blank without whitespace,
	 * the name needs three dotted parts, and the port must differ from the Device Server port and
	 * pass isValidPort. Then a fresh install needs a free port, while dependent components need
	 * the server to answer.
	 */
	private boolean isValidDataSrvNamePort(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
					"Inside PanelServerAgtInfo::::isValidDevSrvNamePort()...");
		boolean bValid = false;

		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"TPCDataSrv");
	
		// The Device Server port is read even when its own fields are disabled, for the
		// duplicate-port test below.
		String sDataSrvName     = txtDataSrvName.getText().trim();
		String sDataSrvPort     = txtDataSrvPort.getText().trim();
		String sDevSrvPort      = txtDevSrvPort.getText().trim();
	
		// Update UI for potentially trimmed DataSrvName
		txtDataSrvName.setText(sDataSrvName);
	
		// Update UI for potentially trimmed DataSrvPort
		txtDataSrvPort.setText(sDataSrvPort);
	
		context.getServices().logEvent(this, "dbg", "sDataSrvName = " + sDataSrvName);
		context.getServices().logEvent(this, "dbg", "sDataSrvPort = " + sDataSrvPort);
	
		// The name is checked before the port. A name that is blank or contains whitespace fails
		// first, whatever the port holds.
		try {
			// Valid data server names:
			//
			// - Fully qualified hosts names and IP addresses
			if (StringUtils.isWhitespace(sDataSrvName) || StringUtils.containsWhitespace(sDataSrvName))  {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyHostnameError", new String [] {sMsgParm});
				txtDataSrvName.setText(sDataSrvName);
			} else if (StringUtils.isWhitespace(sDataSrvPort) || StringUtils.containsWhitespace(sDataSrvPort))  {
				// Port is required for a data server name
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyPortError", new String [] {sMsgParm});
				txtDataSrvPort.setText(sDataSrvPort);
			} else if (!sDataSrvName.contains(".") || (sDataSrvName.split("\\.").length < 3)) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"FullyQualifiedHostnameError");
				txtDataSrvName.setText(sDataSrvName);
				txtDataSrvName.setEnabled(true);
			} else if (sDataSrvPort.equals(sDevSrvPort)) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"DuplicatePortError");
				txtDataSrvPort.setText(sDataSrvPort);
			} else {
				try {
					TPCUtility tpcUtil = new TPCUtility();
	
					// Convert from String to an integer
					int iPort = Integer.parseInt(sDataSrvPort);
					context.getServices().logEvent(this, "dbg",
							"Checking for valid Data Server port...");
					// Any port that parses reaches isValidPort. A value beyond the int range
					// throws NumberFormatException at parseInt instead.
					bValid = tpcUtil.isValidPort(iPort);
					if (!bValid) { // Invalid port range
						sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"InvalidPortRangeError", new String [] {sMsgParm});
						txtDataSrvPort.setText(sDataSrvPort);
						return bValid;
					} else if (TPCSuiteInstallData.bInstallDataSrv) { // Check port availability only if the Data
						                                              // Server will be installed
						context.getServices().logEvent(this, "dbg",
								"Checking for Data Server port...");
						// Called with the short argument 1 here and 9 for the Device Server. Any
						// nonzero result fails, and that number appears as text in the
						// PortNotAvailable message.
						short iPortRes = tpcUtil.isPortAvailable(iPort, (short) 1);
						if (iPortRes != 0) {
							sErrMsg = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"PortNotAvailable", new String [] {String.valueOf(iPortRes), sMsgParm});
							txtDataSrvPort.setText(sDataSrvPort);
							bValid = false;
							return bValid;
						}
					} else if ((TPCSuiteInstallData.bUpgradeDataSrv) ||
							   (TPCSuiteInstallData.bInstallDataAgt)||
							   (TPCSuiteInstallData.bUpgradeDataAgt)||
							   (TPCSuiteInstallData.bInstallGUI)||
							   (TPCSuiteInstallData.bUpgradeGUI)||
							   (TPCSuiteInstallData.bInstallCLI)||
							   (TPCSuiteInstallData.bUpgradeCLI)||
							   (TPCSuiteInstallData.bInstallDevAgt)||
							   (TPCSuiteInstallData.bUpgradeDevAgt)
							  ){ // Check that the Data Server at sDataSrvName:sDataSrvPort
						// is running when the selected components depend on it
						context.getServices().logEvent(this, "dbg",
								"Checking for Data Server is up...");
						// Reached when the Data Server is not freshly installed but the Data
						// Server is upgraded, or an agent, GUI or CLI is installed or upgraded.
						// The server at this name and port must then answer. When none of these
						// flags is set, the port is accepted without a probe.
						bValid = false;
						// Do not allow installing Data or Device Agent without
						// AM Registration
						varAMRegister = context.getServices().getISDatabase().getVariableValue("varAMRegister");
						try {
						    // Status 1 with varAMRegister "false" fails only when a data or device
						    // agent is being installed. Status -1 fails as not running, and any
						    // other status passes. A SocketException gets its own message that
						    // includes its localized text.
						    int status = tpcUtil.isDataServerUp(sDataSrvName, iPort);
							if (status == 1 && (varAMRegister.equalsIgnoreCase("false") && (TPCSuiteInstallData.bInstallDataAgt || 
								TPCSuiteInstallData.bInstallDevAgt))){
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources", 
										"ProductNotAMRegistered");
								return bValid;
							}
							if (status == -1) {
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources", 
										"ProductNotRunningError",
										new String [] {sMsgParm, sDataSrvName, sDataSrvPort, sMsgParm});
								txtDataSrvName.setText(sDataSrvName);
								return bValid;
							}
						} catch(SocketException se) {
							sErrMsg = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources", 
									"SocketExceptionConnectingToDataServer",
									new String [] {sDataSrvName, sDataSrvPort, se.getLocalizedMessage()});
							txtDataSrvName.setText(sDataSrvName);
							return bValid;
						}
					}
					
					// No need to trim because the data has been trimmed previously
					bValid = true;
					// The name and port are not written to the database here. These lines only log
					// the current varDataSrvName and varDataSrvPort.
					context.getServices().logEvent(this, "dbg", "Current varDataSrvName = " +
								context.getServices().getISDatabase().getVariableValue("varDataSrvName"));  

					context.getServices().logEvent(this, "dbg", "Current varDataSrvPort = " +
							context.getServices().getISDatabase().getVariableValue("varDataSrvPort"));         
					return bValid;
				} catch (NumberFormatException e) {
					// Reached for text such as "95x0" or a number too large for int.
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"InvalidPortFormatError", new String [] {sMsgParm});
					txtDataSrvPort.setText(sDataSrvPort);
					return bValid;
				}
			}
	    } catch (Exception e) {
	    	context.getServices().logEvent(this, "err", e);   
	    }
	    return bValid;
	}
	
	/**
	 * Same sequence as the Data Server check, under the TPCDevSrv label, but without the
	 * duplicate-port test. A fresh install checks availability with argument 9. A Device Server
	 * upgrade, device agent or CLI requires isDeviceServerUp to return true, and without any of
	 * these flags the port is accepted unprobed.
	 */
	private boolean isValidDevSrvNamePort(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
					"Inside PanelServerAgtInfo::::isValidDevSrvNamePort()...");
		boolean bValid = false;

		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"TPCDevSrv");
	
		String sDevSrvName      = txtDevSrvName.getText().trim();
		String sDevSrvPort      = txtDevSrvPort.getText().trim();

		// Update UI for potentially trimmed DevSrvName
		txtDevSrvName.setText(sDevSrvName);
	
		// Update UI for potentially trimmed DevSrvPort
		txtDevSrvPort.setText(sDevSrvPort);
	
		context.getServices().logEvent(this, "dbg", "sDevSrvName = " + sDevSrvName);
		context.getServices().logEvent(this, "dbg", "sDevSrvPort = " + sDevSrvPort);

		try { 
			// Valid device server names:
			//
			// - Fully qualified hosts names and IP addresses
			if (StringUtils.isWhitespace(sDevSrvName) || StringUtils.containsWhitespace(sDevSrvName))  {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyHostnameError", new String [] {sMsgParm});
				txtDevSrvName.setText(sDevSrvName);
			} else if (StringUtils.isWhitespace(sDevSrvPort) || StringUtils.containsWhitespace(sDevSrvPort))  {
				// Port is required for a device server name
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyPortError", new String [] {sMsgParm});
				txtDevSrvPort.setText(sDevSrvPort);
			} else if (!sDevSrvName.contains(".") || (sDevSrvName.split("\\.").length < 3)) {
				// Same three-part rule: "dev.dom" fails and "dev.dom.net" passes.
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"FullyQualifiedHostnameError");
				txtDevSrvName.setText(sDevSrvName);
				txtDevSrvName.setEnabled(true);
			} else {
				try {
					TPCUtility tpcUtil = new TPCUtility();
	
					// Convert from String to an integer
					int iPort = Integer.parseInt(sDevSrvPort);
					context.getServices().logEvent(this, "dbg",
							"Checking for valid Device Server port...");
					bValid = tpcUtil.isValidPort(iPort);
					if (!bValid) { // Invalid port range
						sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"InvalidPortRangeError", new String [] {sMsgParm});
						txtDevSrvPort.setText(sDevSrvPort);
						return bValid;
					} else if (TPCSuiteInstallData.bInstallDevSrv) { // Check port availability only if the Device
						                                             // Server will be installed
						context.getServices().logEvent(this, "dbg",
								"Checking for Device Server port...");
						// Any nonzero result fails and is reported with the Device Server label in
						// the message.
						short iPortRes = tpcUtil.isPortAvailable(iPort, (short) 9);
						if (iPortRes != 0) {
							sErrMsg = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"PortNotAvailable", new String [] {String.valueOf(iPortRes), sMsgParm});
							txtDevSrvPort.setText(sDevSrvPort);
							bValid = false;
							return bValid;
						}
					} else if ((TPCSuiteInstallData.bUpgradeDevSrv) ||
							   (TPCSuiteInstallData.bInstallDevAgt) ||
							   (TPCSuiteInstallData.bUpgradeDevAgt) ||
							   (TPCSuiteInstallData.bInstallCLI) ||
							   (TPCSuiteInstallData.bUpgradeCLI)){ // Check that the Device Server at
						// sDevSrvName:sDevSrvPort is running when the selected
						// components depend on it

						context.getServices().logEvent(this, "dbg",
								"Checking for Device Server is up...");

						try {
							// This probe returns a boolean, unlike the int status from the Data
							// Server probe. false fails as not running.
							bValid = tpcUtil.isDeviceServerUp(sDevSrvName, iPort);

							if (!bValid) {
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"ProductNotRunningError",
										new String [] {sMsgParm, sDevSrvName, sDevSrvPort, sMsgParm});
								txtDevSrvName.setText(sDevSrvName);
								return bValid;
							}
						} catch(SocketException se) {
							sErrMsg = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources", 
									"SocketExceptionConnectingToDeviceServer",
									new String [] {sDevSrvName, sDevSrvPort, se.getLocalizedMessage()});
							txtDevSrvName.setText(sDevSrvName);
							bValid = false;
							return bValid;
						}
					}
					
					// No need to trim because the data has been trimmed previously
					bValid = true;
					context.getServices().logEvent(this, "dbg", "Current varDevSrvName = " + 
									context.getServices().getISDatabase().getVariableValue("varDevSrvName"));             

					context.getServices().logEvent(this, "dbg", "Current varDevSrvPort = " +
									context.getServices().getISDatabase().getVariableValue("varDevSrvPort"));           
					return bValid;
				} catch (NumberFormatException e) {
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"InvalidPortFormatError", new String [] {sMsgParm});
					txtDevSrvPort.setText(sDevSrvPort);
					return bValid;
				}
			}
	    } catch (Exception e) {
	    	context.getServices().logEvent(this, "err", e);   
	    }
	    return bValid;
	}

	/**
	 * Picks a label for the data and device servers together, the Data Server alone, or the Device
	 * Server. The password must be non-blank without whitespace and pass validWASPassword. A
	 * Device Server installed or upgraded on this run accepts it without a remote check; otherwise
	 * checkAuthPassword decides. A pass saves it to varHostAuthUsrPW.
	 */
	private boolean isValidHostAuthPW(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
					"Inside PanelServerAgtInfo::::isValidHostAuthPW()...");
		boolean bValid = false;
		
		if (TPCSuiteInstallData.bInstallDataSrv && TPCSuiteInstallData.bInstallDevSrv) {
			sMsgParm = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"TPCDataDevSrvs");
		} else if (TPCSuiteInstallData.bInstallDataSrv && !TPCSuiteInstallData.bInstallDevSrv) {
			sMsgParm = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"TPCDataSrv");
		} else {
			sMsgParm = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"TPCDevSrv");
		}
		String sHostAuthPW = pwdHostAuthPW.getText().trim();
		// get device server name and port
		String sDevPort = txtDevSrvPort.getText().trim();
		String sServerName = txtDevSrvName.getText().trim();
		// The Device Server port text is parsed here for checkAuthPassword, for example "9550" to
		// 9550.
		int iPort = (new Integer(sDevPort)).intValue();
	
		// Update UI for potentially trimmed password
		pwdHostAuthPW.setText(sHostAuthPW);
		context.getServices().logEvent(this, "dbg", "sHostAuthPW = " + PanelInstallationType.getEncryptPW(sHostAuthPW));
	
		try {	
			if (StringUtils.isWhitespace(sHostAuthPW) || StringUtils.containsWhitespace(sHostAuthPW))  {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyHostAuthPWError", new String [] {sMsgParm});
				pwdHostAuthPW.setText(sHostAuthPW);
			} else if (!UserIDPasswordValidator.validWASPassword(sHostAuthPW)) {
				// The message shows one asterisk per character, so a four-character password
				// appears as "****" and its text never enters the message. The last argument is an
				// English version of the same message built inline.
				StringBuffer sbUsrPW = new StringBuffer();
				for (int i = 0; i < sHostAuthPW.length(); i++) {
					sbUsrPW.append("*");
				}
				sErrMsg = TPCUtility.resolveResMsg(
						"com.ibm.tpc.install.resources.TPCInstallResources", 
						"InvalidCharInPasswdError", 
						new String []{sbUsrPW.toString(), UserIDPasswordValidator.invalidWASPasswordStr}, 
						"Password " + sbUsrPW.toString() + " cannot contain the following special characters: " + 
						UserIDPasswordValidator.invalidWASPasswordStr);
				pwdHostAuthPW.setText(sHostAuthPW);
			} else {
				TPCUtility tpcUtil = new TPCUtility();
				String[] retval = null;
				// When neither install variable is true, the result array decides: retval[0] equal
				// to "0" accepts, and any other value returns false with retval[1] as the message.
				if (context.getServices().getISDatabase().getVariable("varInstallDevSrv").getValueAsBoolean() 
							|| context.getServices().getISDatabase().getVariable("varUpgradeDeviceServer").getValueAsBoolean())
				{
					bValid = true;
				} else {
					retval = TPCUtility.checkAuthPassword(sServerName, iPort,sHostAuthPW);
					if (retval[0].equals("0")){
						bValid = true;
					}else{
						sErrMsg = retval[1];
						return false;
					}
				}
	
				if (bValid) {
					// No need to trim because the data has been trimmed previously
					context.getServices().getISDatabase().setVariableValue("varHostAuthUsrPW", sHostAuthPW);
					context.getServices().logEvent(this, "dbg", "Saved varHostAuthUsrPW = " + PanelInstallationType.getEncryptPW(context.getServices()
							.getISDatabase().getVariableValue("varHostAuthUsrPW")));   
	
					return bValid;
				} else {
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources", 
							"SpecifyHostAuthPWError", new String [] {sMsgParm});
					pwdHostAuthPW.setText(sHostAuthPW);
				} 
			}
	    } catch (Exception e) {
	    	context.getServices().logEvent(this, "err", e);   
	    }
	    return bValid;
	}

	/**
	 * Starts as true and fails only for a blank or whitespace-containing password. Otherwise it
	 * stores the account name from getTSRMsrvUserAcount in varDataSrvAccName and the password in
	 * varDataSrvAccPW. A storage failure is logged and the method still returns true.
	 */
	private boolean isValidDataSrvAccPW(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
		"Inside PanelServerAgtInfo::isValidDataSrvAccPW()...");
		boolean bValid = true;
		sMsgParm = LocalizedStringResolver.resolve(
		"com.ibm.tpc.install.resources.TPCInstallResources",
		"DataSrvAccountLabel");
		
		String sDataAccPW = pwdDataSrvAccPW.getText().trim();
		
		// Update UI for potentially trimmed password
		pwdDataSrvAccPW.setText(sDataAccPW);
		
		if (StringUtils.isWhitespace(sDataAccPW) || StringUtils.containsWhitespace(sDataAccPW)) {
			sErrMsg = LocalizedStringResolver.resolve(
		    "com.ibm.tpc.install.resources.TPCInstallResources",
			"SpecifyUserPWError", new String [] {sMsgParm});
			pwdDataSrvAccPW.setText(sDataAccPW);
			bValid = false;
		} else {
			try {
				// No need to trim because the data has been trimmed previously
				context.getServices().getISDatabase().setVariableValue("varDataSrvAccName", TPCUtility.getTSRMsrvUserAcount()); 
				context.getServices().getISDatabase().setVariableValue("varDataSrvAccPW", sDataAccPW);
	            
			} catch (Exception e) {
		         context.getServices().logEvent(this, "err", e);   
			}
			bValid = true;
		}
		
		return bValid;
	}

	/**
	 * Checks in order: the ID is non-blank without spaces, the password likewise, the ID passes
	 * validWASUserID, the password passes validWASPassword, then isValidUser. A result of 0 marks
	 * existWasAdminUser, -1 passes only on Windows, -2 fails as a wrong password, and other values
	 * pass. Only the password is saved on success.
	 */
	private boolean isValidWASAdmIDPW(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
					"Inside PanelServerAgtInfo::isValidWASAdmIDPW()...");
		boolean bValid = false;
		// Cleared on each call, so a true left from an earlier attempt cannot trigger the Windows
		// group check after a different ID is entered.
		existWasAdminUser = false;
		
		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"SrvAgtInfoPanel.WASAdminUser");
	
		String sWASAdmID = txtWASAdmID.getText().trim();
		String sWASAdmPW = pwdWASAdmPW.getText().trim();
	
		// Update UI for potentially trimmed user ID
		txtWASAdmID.setText(sWASAdmID);
	
		// Update UI for potentially trimmed password
		pwdWASAdmPW.setText(sWASAdmPW);
	
		context.getServices().logEvent(this, "dbg", "sWASAdmID = " + sWASAdmID);
		context.getServices().logEvent(this, "dbg", "sWASAdmPW = " + PanelInstallationType.getEncryptPW(sWASAdmPW)); 

		boolean bId = StringUtils.isWhitespace(sWASAdmID);
		boolean bPw = StringUtils.isWhitespace(sWASAdmPW);

		boolean bIdC = StringUtils.containsWhitespace(sWASAdmID);
		boolean bPwC = StringUtils.containsWhitespace(sWASAdmPW);
		
		try {
			if (StringUtils.isWhitespace(sWASAdmID) || StringUtils.containsWhitespace(sWASAdmID))  {
				// User ID is required
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyUserIDError", new String [] {sMsgParm});
				txtWASAdmID.setText(sWASAdmID);
			} else if (StringUtils.isWhitespace(sWASAdmPW) || StringUtils.containsWhitespace(sWASAdmPW)) {
				// Password is required
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyUserPWError", new String [] {sMsgParm});
				pwdWASAdmPW.setText(sWASAdmPW);
			} else if (!UserIDPasswordValidator.validWASUserID(sWASAdmID)) {
				// The user ID appears as typed in this message, while the password message below
				// masks each character with an asterisk.
				sErrMsg = TPCUtility.resolveResMsg(
						"com.ibm.tpc.install.resources.TPCInstallResources", 
						"InvalidCharInUserIDError", 
						new String []{sWASAdmID, UserIDPasswordValidator.invalidWASUserIDStr}, 
						"Username " + sWASAdmID + " cannot contain the following special characters: " +
						UserIDPasswordValidator.invalidWASUserIDStr);
				
				txtWASAdmID.setText(sWASAdmID);
			} else if (!UserIDPasswordValidator.validWASPassword(sWASAdmPW)) {
				StringBuffer sbUsrPW = new StringBuffer();
				for (int i = 0; i < sWASAdmPW.length(); i++) {
					sbUsrPW.append("*");
				}

				sErrMsg = TPCUtility.resolveResMsg(
						"com.ibm.tpc.install.resources.TPCInstallResources", 
						"InvalidCharInPasswdError", 
						new String []{sbUsrPW.toString(), UserIDPasswordValidator.invalidWASPasswordStr}, 
						"Password " + sbUsrPW.toString() + " cannot contain the following special characters: " +
						UserIDPasswordValidator.invalidWASPasswordStr);
				
				pwdWASAdmPW.setText(sWASAdmPW);
			} else {       
				context.getServices().logEvent(this, "dbg", "Checking for valid user...");

				TPCUtility tpcUtil = new TPCUtility();				
				// The admin group check in queryExitDlgServerInfo depends on this result being
				// exactly 0; a non-Windows -1 returns at once with InvalidUserIDError.
				short iValidRes = tpcUtil.isValidUser(sWASAdmID, sWASAdmPW);
				if (iValidRes == 0) {
					existWasAdminUser = true;
				}
				if (iValidRes == -1) {
					// User could not be verified; accepted only on Windows
					if(!System.getProperty("os.name").startsWith("Win"))
					{
						bValid = false;
						sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"InvalidUserIDError", new String []{sWASAdmID});
						return bValid;
					} else
						bValid = true;

				} else if (iValidRes == -2) {
					bValid = false;
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"InvalidUserPWError", new String []{sWASAdmID});
					pwdWASAdmPW.setText(sWASAdmPW);
				} else {
					bValid = true;
				}
	
				if (bValid) {
					// Update persistent data store and return
					context.getServices().getISDatabase().setVariableValue("varWSAdmUsrPW", sWASAdmPW);
					// varWSAdmUsrID is only read here for logging; this method writes the password
					// but not the ID.
					context.getServices().logEvent(this, "dbg", "Current varWSAdmUsrID = " + 
								   context.getServices().getISDatabase().getVariableValue("varWSAdmUsrID"));
					
					context.getServices().logEvent(this, "dbg", "Current varWSAdmUsrPW = " +
							PanelInstallationType.getEncryptPW(context.getServices().getISDatabase().getVariableValue("varWSAdmUsrPW")));
					                 
				}
			}
	    } catch (Exception e) {
	    	// Only the exception message is logged here, and the method returns whatever bValid
	    	// held when the exception was thrown.
	    	context.getServices().logEvent(this, "err", e.getMessage());   
	    }

		return bValid;
	}
	
}   // end of class PanelServerAgtInfo
