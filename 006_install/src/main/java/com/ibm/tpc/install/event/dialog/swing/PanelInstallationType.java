package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.InstalledProduct;
import com.ibm.tpc.install.MaxMinVersionCheck;
import com.ibm.tpc.install.Platform;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.Version;
import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISContext;
import com.installshield.event.ISOptionsContext;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.service.legacyregistry.LegacyGenericRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.agent.install.EPLocalRegistry;
import com.syrerio.agent.install.EPLocalRegistryData;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JCheckBox;

public class PanelInstallationType {

	/**
	 * Count of component units the current selection installs or upgrades, rebuilt by
	 * getSelectedTypicalProducts on each exit attempt. The servers box adds 3, the SRA box 1 and
	 * the clients box 2, and the TPCE case adds 4 more. With servers and clients checked and SRA
	 * unchecked it is 5; queryExitDlgInstallationType refuses to leave the panel while it is zero
	 * or less.
	 */
	private static int iChkProdSel=0;
	/**
	 * Major database version. It starts at 8 until getLocalDBSWInfo stores the value read through
	 * getDBSoftwareInfo2. getLocalDBSWInfo and isValidDBInstalled both split on "8 or less" versus
	 * "above 8" to choose between db2MinVersion and db2MinVersion9 and between their messages.
	 */
	static int major_version = 8;
	
	/**
	 * Properties file name that getCAInfo looks for under the config directory of the resolved
	 * absoluteInstallLocation; when it is absent, getCAInfo treats the run as a fresh install.
	 */
	private static final String installPropFile = "InstallVariable.properties";

	/**
	 * The controls are held in static fields that initializeUIDlgInstallationType fills, so every
	 * checkbox, radio and exit handler below depends on that method having run for the current
	 * panel.
	 */
	private static ISCheckBox chkInstallServers = null;
	
	/**
	 * Control names looked up on the panel; they have to match the names the panel definition
	 * gives its three checkboxes.
	 */
	private static final String CHK_INSTALL_SERVERS = "chkInstallServers";
	private static final String CHK_INSTALL_CLIENTS = "chkInstallClients";
	private static final String CHK_INSTALL_SRA_AGENTS = "chkInstallSRAAgent";
	
	private static ISCheckBox chkInstallSRAAgent = null;

	private static ISCheckBox chkInstallClients = null;
	
	/**
	 * Radio button and label names that initializeUIDlgInstallationType looks up on the panel.
	 */
	private static final String RDB_TYPICAL_INSTALL = "rdbTypicalInstall";
	private static final String RDB_CUSTOM_INSTALL = "rdbCustomInstall";
	private static final String RDB_INSTALL_LICENSES = "rdbInstallLicenses";
	private static final String RDB_OEM_INSTALL = "rdbOEMInstall";
	private static final String LBL_OEM_INSTALL_DESC = "lblOEMInstallDesc";
	
	private static ISRadioButton rdbTypicalInstall = null;

	private static ISRadioButton rdbCustomInstall = null;

	private static ISRadioButton rdbInstallLicenses = null;

	private static ISRadioButton rdbOEMInstall=null;
	
	private static ISFlowLabel lblOEMInstallDesc=null;
	
	/**
	 * Whether the OEM radio and its label are shown. It is read once from varShowMIInstall on
	 * first entry, and when it is false initializeUIDlgInstallationType hides both controls.
	 */
	private static boolean bOEMIsSelected=false;
	
	/**
	 * Panel name of the browse control that holds the install directory.
	 */
	private static final String BRW_INSTALL_LOC = "brwInstallLocation";
	
	/**
	 * Product bean property read for the default install location and for building paths to
	 * existing config files.
	 */
	private static final String ABSOLUTE_INSTALL_LOCATION = "absoluteInstallLocation";
	
	/**
	 * Product bean property that updateProductTree writes once the chosen directory has passed
	 * validation.
	 */
	private static final String INSTALL_LOCATION = "installLocation";
	
	/**
	 * Wizard variable holding the install directory; queryEnterDlgInstallationType fills it from
	 * the old location, or from the product default when it is blank.
	 */
	private static final String DESTINATION_VAR_NAME = "varTPCInstallLoc";
	
	/**
	 * Wizard variable set to "true" or "false" to record the outcome of the location and
	 * product-selection checks.
	 */
	private static final String RETURN_VAL = "RETURN_VAL";
	
	private static ISTPCBrowseControl brwInstallLoc = null;

	/**
	 * Set by retrieveProductInfo when an earlier installation supplies a directory in
	 * sOldInstallLoc. Once it is true, most detection branches leave sOldInstallLoc alone.
	 * initializeUIDlgInstallationType then shows that directory in a disabled browse control, and
	 * validateDestination skips its emptiness test unless checkTPC23UpgrEmptyDir is also set.
	 */
	private static boolean bOldInstallLocFound = false;

	private static String sOldInstallLoc = "";

	/**
	 * Per-instance copy of varOldDB, taken in initializeUIDlgInstallationType.
	 * setTypicalInstallControls uses it so that an installed but non-upgradable schema does not on
	 * its own lock the servers checkbox while an old DB is present.
	 */
	private boolean bOldDBInstalled = false;
	
	/**
	 * True until the first initializeUIDlgInstallationType finishes. queryEnterDlgInstallationType
	 * only detects products while it is true, and setTypicalInstallControls applies its default
	 * check states while it is true. As a result, later visits to the panel keep the user's
	 * choices.
	 */
	private static boolean bFirstTime = true;
	
	/**
	 * Source object passed to logEvent by the static helpers; each of them creates a bare instance
	 * when no panel instance has set it yet.
	 */
	private static Object oClassObj = null; //for local Wizard Object reference

	/**
	 * Last validation message. validateDestination sets it and queryExitDlgInstallationType shows
	 * it; isValidDBInstalled also writes it and copies it into TPCSuiteInstallData.sErrMsg. It is
	 * not cleared between checks.
	 */
	private static String sErrMsg = "";

	/**
	 * Message parameter naming the install-location control. queryExitDlgInstallationType sets it
	 * before validating the destination, and the SpecifyDirError and UpgradeLicenseRestart
	 * messages insert it.
	 */
	private static String sMsgParm = "";
	
	/**
	 * Title for error dialogs. Several checks assign a different resource to it and nothing
	 * restores the first value, so a later dialog shows whichever title was assigned last.
	 */
	private static String sErrTitle = LocalizedStringResolver.resolve(
			"com.ibm.tpc.install.resources.TPCInstallResources",
			"InstallTypePanel.TPCInstallLocTitle");
	
	private String 	rmtDataAgRequiredFile = "upgrade.zip";
	
	/**
	 * Directories already accepted as install targets, stored in the form File.getPath gives. A
	 * path in this list passes validateDestination again without the emptiness test. Entries are
	 * only ever added, for the whole wizard session.
	 */
	private static Vector<String> checkedLocList = new Vector<String>();
	/**
	 * Becomes true when retrieveProductInfo appends the TPC suffix to a 2.x location.
	 * validateDestination then still requires that directory to be empty, even though an old
	 * location was found.
	 */
	private static boolean checkTPC23UpgrEmptyDir = false;  
	
	/**
	 * Characters that isPathOK rejects anywhere in an install path; validateDestination joins them
	 * in this order to list them in its error message.
	 */
	public static char [] invalidChars = {'(', ')',';','!','*','?','<','>','|','\"'};
	
	/**
	 * Cached value of the varAMRegistered wizard variable. queryEnterDlgInstallationType reads it
	 * back after setting the variable, and initializeUIDlgInstallationType sets it to "false".
	 */
	private static String varAMRegistered = "null";
	
	/**
	 * Flags that decide whether checkedRdbTypicalInstall may re-enable the Typical checkboxes.
	 * setTypicalInstallControls computes them from what is installed and clears typServer when
	 * servers cannot be chosen; checkedRdbTypicalInstall reads only typServer and typClient.
	 */
	public static boolean typServer = true;
	public static boolean typAgent = true;
	public static boolean typClient = true;
	/**
	 * Wizard frame captured in initializeUIDlgInstallationType; the handlers use it to reach the
	 * Next button.
	 */
	public static ISFrame frame = null;
	/**
	 * Remembers that the SRA checkbox was checked, so that re-checking the servers box restores
	 * it. Only setTypicalInstallControls and the two SRA checkbox handlers change it.
	 */
	public static boolean isSRASelected = false;
	
	/**
	 * Set in retrieveProductInfo when a data or device agent is found while no upgradable SRA has
	 * been recorded, and cleared when an upgradable SRA is found. setTypicalInstallControls copies
	 * it into varMigrateCASAgents only when it is true.
	 */
	private static boolean migrateCASAgents = false;

	// indexes into the local DB software info array
	public static final int LCL_DB_INSTALL_LOC = 0;
	public static final int LCL_DB_VERSION = 1;
	public static final int LCL_DB_PORT = 2;
	public static final int LCL_DB_DRIVER = 3;
	public static final int LCL_DB_INSTANCE = 4;
	
	/**
	 * Detects SRA agents that were not installed by the ISMP installer.
	 * @param context
	 */
	private void getNonISMPInstalledAgents(ISQueryContext context) { 
		// The loop index is declared outside the loop so that, after the break, agentLocations[i]
		// still names the first location that isManagedAgent accepted.
		String [] agentLocations = null;
		TPCUtility tpcUtil = new TPCUtility();
		String serverName = null;
		String serverPort = null;
		boolean agentFound = false;
		int i = 0;
		
		
		try {
			context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::getNonISMPInstalledAgents()...");
			//get server host and port
			serverName = context.getServices().getISDatabase().getVariableValue("varDataSrvName");
			serverPort = context.getServices().getISDatabase().getVariableValue("varDataSrvPort");
			serverName = context.resolveString(serverName);
			context.getServices().logEvent(this,"dbg","serverName = " + serverName + 
							" serverPort = " + serverPort);
			
			//check if data server is up by connecting to the host and port
			//if yes, this host can be used to locate the agents installed on it
			try	{ 
				// A host name learned by contacting the data server replaces the configured one.
				// Any failure, including a port text that new Integer cannot parse, is swallowed
				// so that the agent search still runs with the configured name.
				if(tpcUtil.serverHostName == null)
					tpcUtil.isDataServerUp(serverName, new Integer(serverPort));
			} catch(Exception e) {}
			
			if(tpcUtil.serverHostName != null)
				serverName = tpcUtil.serverHostName;

			//get sra agent locations on the host
			context.getServices().logEvent(this, "dbg", "Calling TPCUtility.getSRAAgentLocations()");
			agentLocations = tpcUtil.getSRAAgentLocations(context);
			context.getServices().logEvent(this, "dbg", "After TPCUtility.getSRAAgentLocations()");
			
			if(agentLocations != null) {
				// Stops at the first location that TPCUtility reports as managed by this server
				// host. With no locations or no match, agentFound stays false and nothing below
				// changes.
				for(i = 0; i < agentLocations.length; i++) {
					agentFound = tpcUtil.isManagedAgent(serverName, agentLocations[i]);
					if(agentFound == true)
						break;
				}
			}
			
			if(agentFound == true) {
				// The agent is recorded as an SRA installed outside the installer that is to be
				// upgraded separately. The normal upgrade flags are cleared, varInstallSRA is set,
				// and the location and version are published as variables. While
				// bUpgradeNonISMPSRA is set, enableDisablechkInstallSRAAgent keeps the SRA
				// checkbox disabled.
				TPCSuiteInstallData.bSRAUpgradable = false;
				TPCSuiteInstallData.bUpgradeSRA = false;
				TPCSuiteInstallData.sraInstallLoc = agentLocations[i];
				// When the agent's own version cannot be read, the data server's installed version
				// is recorded instead.
				TPCSuiteInstallData.sraInstallVer = tpcUtil.getLocalSRAVersion(TPCSuiteInstallData.sraInstallLoc);
				//If the SRA version cannot be determined, use the Data server version
				if((null == TPCSuiteInstallData.sraInstallVer) && (null == TPCSuiteInstallData.sraInstallVer))
					TPCSuiteInstallData.sraInstallVer = TPCSuiteInstallData.dataSrvInstallVer;
				TPCSuiteInstallData.bUpgradeNonISMPSRA = true;
				context.getServices().getISDatabase().setVariableValue("varInstallSRA", "true");
				context.getServices().getISDatabase().setVariableValue("varUpgradeSRA", "false");
				context.getServices().getISDatabase().setVariableValue("varUpgradeNonISMPSRA", "true");
				context.getServices().getISDatabase().setVariableValue("varSRAInstallLoc", agentLocations[i]);
				context.getServices().getISDatabase().setVariableValue("varSRAInstalledVersion", TPCSuiteInstallData.sraInstallVer);
			}
		} catch(Exception e) {
			// Any failure, including one from the variable service, is logged at debug level only;
			// flags set before the failure stay set.
			context.getServices().logEvent(this,"dbg", e.toString());
		}
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::getNonISMPInstalledAgents()...");
	}
	
	/**
	 * Runs before the panel is shown. On first entry it builds the installer version, detects
	 * installed products, chooses the install directory, reads older config files and sets the
	 * platform enable flags; on later entries it only logs. initializeUIDlgInstallationType and
	 * setTypicalInstallControls read every flag it sets.
	 */
	public void queryEnterDlgInstallationType(ISQueryContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::queryEnterDlgInstallationType()...");
		String installLocation = null;
		// Keeps this instance as the log source for the static helpers called during detection.
		oClassObj = (Object) this; //define for Wizard
		
		if (bFirstTime) {

			// The installer version is the product bean's major, minor, maintenance and update
			// properties joined with dots. retrieveProductInfo compares each installed product
			// against it, so it has to be built before getInstalledProducts runs.
			StringBuffer sbInstallerVersion = new StringBuffer();
			// build the installer version from the product bean properties
			sbInstallerVersion.append(context
					.resolveString("$P(productBean.key.version.major)"));
			sbInstallerVersion.append(".");
			sbInstallerVersion.append(context
					.resolveString("$P(productBean.key.version.minor)"));
			sbInstallerVersion.append(".");
			sbInstallerVersion
					.append(context
							.resolveString("$P(productBean.key.version.maintenance)"));
			sbInstallerVersion.append(".");
			sbInstallerVersion.append(context
					.resolveString("$P(productBean.key.version.update)"));
			TPCSuiteInstallData.tpcInstallerVersion = sbInstallerVersion
					.toString();

			context.getServices()
					.logEvent(
							this,
							"dbg",
							"TPCSuiteInstallData.tpcInstallerVersion = "
									+ TPCSuiteInstallData.tpcInstallerVersion);

			// get minimun DB2 version
			TPCSuiteInstallData.db2MinVersion = "9." + TPCUtility.MIN_DB2_VER_MINOR
					+ "." + TPCUtility.MIN_DB2_VER_MOD + "." + TPCUtility.MIN_DB2_VER_FIX;
			// A second minimum for major version 9 and later, with the minor part fixed to 1;
			// getLocalDBSWInfo chooses between the two by major version.
			TPCSuiteInstallData.db2MinVersion9 = "9." + "1" + "." 
					+ TPCUtility.MIN_DB2_VER_MOD9 + "." + TPCUtility.MIN_DB2_VER_FIX9;
			context.getServices().logEvent(this, "dbg",
					"TPCSuiteInstallData.db2MinVersion = " + TPCSuiteInstallData.db2MinVersion);
			context.getServices().logEvent(this, "dbg",
					"TPCSuiteInstallData.db2MinVersion = " + TPCSuiteInstallData.db2MinVersion9);

			// Fills the installed, upgradable, location and version fields of TPCSuiteInstallData;
			// every step below reads them.
			getInstalledProducts(context);

			//Get non ISMP installed agents - if present
			if(!TPCSuiteInstallData.bSRAInstalled) {
				// The search for agents installed outside the installer runs only when no
				// installer-registered SRA was found but a data server was, because the search
				// needs the data server's host.
				if(TPCSuiteInstallData.bDataSrvInstalled) {
					getNonISMPInstalledAgents(context);
				}
			}
			
			/*
			 * bOldInstallLocFound is set to true in retrieveProductInfo if an
			 * older TPC installation is found. In that case sOldInstallLoc
			 * holds the location found by retrieveProductInfo.
			 */
			try {
				// With an older location known, that location becomes the install directory and
				// the agent manager registration state comes from ep_manager.config. A value of
				// NO, in any case, gives "false"; any other value, or no property, gives "true".
				// Without the file, "true" is set only when a data server is installed; otherwise
				// the variable keeps its value.
				if (this.bOldInstallLocFound) {
					context.getServices().getISDatabase().setVariableValue(
							"varTPCInstallLoc", this.sOldInstallLoc);
					File f = new File(context.resolveString("$N($P(absoluteInstallLocation))")+File.separator+"data"+File.separator+"config"+File.separator+"ep_manager.config");
					context.getServices().logEvent(this,"dbg","ep_manager.config loc="+f.getAbsolutePath());
					java.util.Properties props = new java.util.Properties();
					if(f.exists())
					{
					  InputStream in = new FileInputStream(f);
					  props.load(in);
					  in.close();
					  
					  if(props.getProperty("AgentManager.Registration", "YES").equalsIgnoreCase("NO")){
						  context.getServices().getISDatabase().setVariableValue("varAMRegistered", "false");
	  				  }
					  else{
						  context.getServices().getISDatabase().setVariableValue("varAMRegistered", "true");
					  }
					}
					else if(TPCSuiteInstallData.bDataSrvInstalled)
						context.getServices().getISDatabase().setVariableValue("varAMRegistered", "true");
					
					varAMRegistered = context.getServices().getISDatabase().getVariableValue("varAMRegistered");
					context.getServices().logEvent(this,"dbg","AgentManager.Registration="+props.getProperty("AgentManager.Registration", "YES"));
					context.getServices().logEvent(this,"dbg","varAMRegistered="+varAMRegistered);
				}
				/*
				 * Get the install location from varTPCInstallLoc. If it is not
				 * set already, set it to the default install location.
				 */
				installLocation = context.getServices().getISDatabase()
						.getVariableValue(DESTINATION_VAR_NAME);
				// An empty or blank value after resolving means no location has been set yet, so
				// the product bean default is used and RETURN_VAL becomes "true".
				installLocation = context.resolveString(installLocation);
				if (installLocation == null
						|| installLocation.trim().length() == 0) {
					installLocation = context.resolveString(getInstallLocation((ProductService) context
							.getService("productService")));
					context.getServices().getISDatabase().setVariableValue(
							DESTINATION_VAR_NAME, installLocation);
					context.getServices().getISDatabase().setVariableValue(
							RETURN_VAL, "true");
				}
			} catch (ISDatabaseException dbe) {
				context.getServices().logEvent(this, "err", dbe);
			} catch (ServiceException e) {
				context.getServices().logEvent(this, "err", e);
			} catch (IOException ie) {
				context.getServices().logEvent(this, "err", ie);
			}

			// Read TPC information from existing agents and servers
			getInfoFromOlderInstall(context);

			// Runs after getInfoFromOlderInstall has copied settings from existing agent and
			// server configs. setTypicalInstallControls and noTPCCompPlatformSupported later read
			// the enable flags set here.
			enableInstallComponents(context); // this method sets
			// bEnableDBSchema, bEnableDataSrv, bEnableDevSrv,
			// bEnableSRAAgt, bEnableRmtDataAgt, bEnableRmtDevAgt,
			// bEnableGUI & bEnableCLI

			if (!TPCSuiteInstallData.bEnableDBSchema)
				compNotSupportedLogMess("TPCDBSchema",context);

			// Each platform-disabled component gets one debug log line; the remote agent enable
			// flags are not logged here.
			if (!TPCSuiteInstallData.bEnableDataSrv)
				compNotSupportedLogMess("TPCDataSrv", context);

			if (!TPCSuiteInstallData.bEnableDevSrv)
				compNotSupportedLogMess("TPCDevSrv", context);

			if (!TPCSuiteInstallData.bEnableSRAAgt)
				compNotSupportedLogMess("TPCSRAAgt", context);

			if (!TPCSuiteInstallData.bEnableGUI)
				compNotSupportedLogMess("TPCGUI", context);

			if (!TPCSuiteInstallData.bEnableCLI)
				compNotSupportedLogMess("TPCCLI", context);

			// set previous installed instance variable
			String instNo = TPCUtility.getDataSrvInstanceString(); 
			// The instance number is stored only when TPCUtility reports one.
			if (instNo != null) {
				try {
					context.getServices().getISDatabase().setVariableValue(
							"varDataInstanceNum", instNo);

					context.getServices().logEvent(this, "dbg",
							"varDataInstanceNum: "
									+ context.getServices().getISDatabase()
											.getVariableValue(
													"varDataInstanceNum"));
				} catch (ISDatabaseException dbe) {
					context.getServices().logEvent(this, "err", dbe);
				} catch (ServiceException e) {
					context.getServices().logEvent(this, "err", e);
				}
			}
			//check whether the OEM install option is to be shown
			try
			{
				// Only the text true, in any case, makes the OEM option visible. A
				// ServiceException is logged and leaves the default of false.
				bOEMIsSelected= context.getServices().getISDatabase().getVariableValue(
						"varShowMIInstall").equalsIgnoreCase("true");
			}
			catch(ServiceException e)
			{
				context.getServices().logEvent(this, "err", e);
			}
			
		} // end of bFirstTime
	}

	/**
	 * Binds the panel controls to the static fields, picks the default radio button on first
	 * display, and hides or enables the OEM option. It then calls setTypicalInstallControls to
	 * derive the checkbox states from the detection flags, and fixes the browse control when an
	 * old location exists.
	 */
	public void initializeUIDlgInstallationType(ISDialogContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::initializeUIDlgInstallationType()...");
		ISPanel panel = null;
		panel = context.getISPanel();
		frame = context.getISFrame();
		chkInstallServers = panel.getCheckBoxControl(CHK_INSTALL_SERVERS);
		chkInstallClients = panel.getCheckBoxControl(CHK_INSTALL_CLIENTS);
		chkInstallSRAAgent = panel.getCheckBoxControl(CHK_INSTALL_SRA_AGENTS);
		
		rdbTypicalInstall = panel.getRadioButton(RDB_TYPICAL_INSTALL);
		rdbCustomInstall = panel.getRadioButton(RDB_CUSTOM_INSTALL);
		rdbInstallLicenses = panel.getRadioButton(RDB_INSTALL_LICENSES);

		//First time entry, check which radio button should be set as selected.
		if (rdbTypicalInstall.isSelected() == false && rdbCustomInstall.isSelected() == false && rdbInstallLicenses.isSelected() == false)
		{
			// No radio selected means this is the first display. A data or device server installed
			// without a schema leaves only Custom possible, so Typical is disabled; in every other
			// case Typical is the default.
			if((TPCSuiteInstallData.bDataSrvInstalled ||
				TPCSuiteInstallData.bDevSrvInstalled) && !TPCSuiteInstallData.bDBSchemaInstalled)
			{
				/* A server is installed without a DB schema:
				 * only Custom install is possible.
				 */
				rdbCustomInstall.setSelected(true);	
				rdbTypicalInstall.setEnabled(false);
			}
			else
			{
				/* no server is installed locally, or the DB schema is installed:
				 * Typical install is possible.
				 */				
				rdbTypicalInstall.setSelected(true);
			}
		}
		
		rdbOEMInstall=panel.getRadioButton(RDB_OEM_INSTALL);
		lblOEMInstallDesc=context.getISPanel().getFlowLabelControl(LBL_OEM_INSTALL_DESC);
		
		// When varShowMIInstall was not true, the OEM radio and its label are hidden, not just
		// disabled.
		if(!bOEMIsSelected)
		{
			rdbOEMInstall.setVisible(false);
			lblOEMInstallDesc.setVisible(false);
		}

		brwInstallLoc = (ISTPCBrowseControl) context.getISPanel().getControl(
				BRW_INSTALL_LOC);
		try {
			// A failure reading varOldDB is printed to standard output and leaves bOldDBInstalled
			// unchanged; varAMRegistered is reset only when the read succeeds.
			bOldDBInstalled = context.getServices().getISDatabase()
					.getVariableValue("varOldDB").equals("true");
			varAMRegistered = "false";
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		// On the first display this runs while bFirstTime is still true, so the default selections
		// are applied. Clearing the flag afterwards makes later displays keep the user's check
		// states.
		setTypicalInstallControls(context);	//set Typical Install related components
		
		if (bFirstTime)
			bFirstTime = false;
		
		// An existing installation fixes the directory: the browse control shows it and cannot be
		// changed.
		if (bOldInstallLocFound) {
			// set the field to the location of the older installation
			brwInstallLoc.setFile(sOldInstallLoc);
			brwInstallLoc.setEnabled(false);
			context.getServices().logEvent(this,"dbg","Disabled TPC Install Location... button...");
			
		} else {
			brwInstallLoc.setEnabled(true);
			context.getServices().logEvent(this,"dbg","Enabled TPC Install Location... button...");
		}

		// The Licenses option needs a 3.x data or device server, and in that case OEM is disabled.
		// Without such a server, OEM is enabled only when isNewTPCInstallation finds none of the
		// components it checks.
		if (TPCSuiteInstallData.bDataSrv3XInstalled
				|| TPCSuiteInstallData.bDevSrv3XInstalled) {
			rdbInstallLicenses.setEnabled(true);
			rdbOEMInstall.setEnabled(false);
			lblOEMInstallDesc.setEnabled(false);
		} else {
			rdbInstallLicenses.setEnabled(false);
			if(isNewTPCInstallation())
			{
				rdbOEMInstall.setEnabled(true);
				lblOEMInstallDesc.setEnabled(true);
			}
			else
			{
				rdbOEMInstall.setEnabled(false);
				lblOEMInstallDesc.setEnabled(false);
			}
		}
		context.getServices().logEvent(this,"dbg","Exiting PanelInstallationType::initializeUIDlgInstallationType()...");
	}
	
	

	public void enteredDlgInstallationType(ISDialogContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enteredDlgInstallationType()...");
		// On re-entry in Custom mode the servers and clients boxes stay disabled, and the SRA
		// box's enabled state is recomputed from the current server selection.
		if (rdbCustomInstall.isSelected()) {
			chkInstallServers.setEnabled(false);
			chkInstallClients.setEnabled(false);
			enableDisablechkInstallSRAAgent();
		}
	}

	public void exitingDlgInstallationType(ISDialogExitContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::exitingDlgInstallationType()...");
	}
	
	
	private boolean isDBUpgradeable(String dataInstallLoc) {
		// Reads the driver property from config/server.config under the given data server
		// directory. Only a value containing DB2Driver counts as upgradable; a missing file, a
		// missing property or a read error returns false.
		boolean retval=false;
		String serverConfig = dataInstallLoc + File.separator + "config" + File.separator + "server.config";
		Properties properties = new Properties();
		try {
			properties.load(new FileInputStream(serverConfig));
			String driver = properties.getProperty("driver");
			if (driver != null && driver.indexOf("DB2Driver") != -1) {
				retval=true;
			}
		} catch (IOException e) {}
		return retval;
	}

	/**
	 * Validates the panel before the wizard moves on. The checks run in order: licenses warning,
	 * zone, platform support, SRA type, license files, old DB driver, admin rights, install
	 * directory, eTPC license, OEM defaults, product count and Windows service checks. A failing
	 * check shows a message and calls setReturnValue(false). A ServiceException or
	 * ISDatabaseException ends the checks, and the panel is still accepted.
	 */
	public void queryExitDlgInstallationType(ISDialogQueryContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::queryExitDlgInstallationType()...");
		boolean bValid = false;
		
		// The licenses warning only informs the user; it does not stop the exit.
		if (rdbInstallLicenses.isSelected()) {
			String sWarningMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"UpgradeLicenseRestart", new String[] { sMsgParm });

			SwingMessage.showWarningMsg(context.getWizard(), sErrTitle,
					sWarningMsg);
		}

		context.getServices().logEvent(this,"dbg","Checking for valid license");
		
		// On Solaris 10 or later the installation must run in the global zone
		if (TPCUtility.isSolaris10orGreater() && TPCUtility.CheckGlobalZone() != TPCUtility.GLOBAL_ZONE) {
			// Reached only when the first CheckGlobalZone call reports that the process is not in
			// the global zone. The second call's result picks the message, NON_GLOBAL_ZONE versus
			// any other value, and the installer then ends with System.exit(100) instead of
			// returning to the wizard.
			context.getServices().logEvent(this,"dbg","Checking if running in a global zone");
			int retval = 0;
			if ((retval = TPCUtility.CheckGlobalZone()) != TPCUtility.GLOBAL_ZONE) {
				sErrTitle = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SolarisGlobalZoneCheck");
				if(retval ==TPCUtility.NON_GLOBAL_ZONE)
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"SolarisNonGlobalZone");
				else
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"SolarisZoneAdmException");
				SwingMessage
						.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				System.exit(100);
			} else
				context.getServices().logEvent(this,"dbg","Global zone check succeeded");
		}
		
		// check for non support platform
		if (noTPCCompPlatformSupported()) {
			// With every component disabled for this platform, the panel cannot be left. If
			// displayUserMessage throws a ServiceException, the empty catch lets the remaining
			// checks run.
			String tpcName = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"TPCTitle" );
			String warnMsg = TPCUtility.resolveResMsg(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"NoTPCCompPlatformSupported", new String[]{tpcName},
					"The current platform is not supported by any of "+ tpcName + " components installation");
			context.getServices().logEvent(this,"err",warnMsg);
			try {
				context.getServices().displayUserMessage(LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"TPCProdInstall")
						, warnMsg, 3);
				context.getServices().logEvent(this,"err",sErrMsg);
				context.setReturnValue(false);
				return;
			}
			catch (ServiceException se) {
			}
		}
		
		try
		{
			String oldDB = context.getServices().getISDatabase().getVariableValue("varOldDB");
			// A checked SRA box sets varSRAType to DAEMON here, replacing the "true" that
			// checkedchkInstallSRAAgent wrote.
			if(chkInstallSRAAgent.isSelected()){
				context.getServices().getISDatabase().setVariableValue("varSRAType","DAEMON");
			}
			// License files are required only for a Typical install that includes a server, either
			// through the checkbox or through install flags left by an earlier pass.
			if (rdbTypicalInstall.isSelected() && 
					(TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bInstallDevSrv || chkInstallServers.isSelected()) &&  
					!isLicenseOK()) {
				context.getServices().logEvent(this,"dbg","Checking for valid license");
				sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"NoLicenseError");
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this,"err",sErrMsg);
				context.setReturnValue(false);
				return;
			}
			// Upgrading a 2.x data server while its old database is in use needs a DB2 driver in
			// its server.config; otherwise the upgrade is refused and RETURN_VAL becomes "false".
			if(TPCSuiteInstallData.bDataSrvInstalled && TPCSuiteInstallData.bDataSrvUpgradable && 
					oldDB.equals("true")) {
				//TPC 2.x found; check whether the found DB is an upgradeable one.
				if(!isDBUpgradeable(TPCSuiteInstallData.dataSrvInstallLoc)) {
					String mess = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
							"UpgradeDBNotSupported", "Data Server repository not supported for upgrade!"); 
					sErrTitle = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"TPCProdInstall");
					context.getServices().logEvent(this,"dbg","Error message = " + mess);
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, mess);
					context.getServices().getISDatabase().setVariableValue(RETURN_VAL, "false");
					context.getServices().logEvent(this,"err",mess);
					context.setReturnValue(false);		
					return;
				}
			}
			// Checks, through TPCUtility, that the current user has the privileges to create
			// users; without them the exit is blocked.
			if(!TPCUtility.hasCrtUserAdminPrivileges(context.getServices())){
				String errTitle = TPCUtility.resolveResMsg(
						"com.ibm.tpc.install.resources.TPCInstallResources","NoAdminAuthTitle",
						"No Admin Authority");
				String mess = TPCUtility.resolveResMsg(
						"com.ibm.tpc.install.resources.TPCInstallResources","NoAdminAuthority",
						"You must have administrative privileges in order to run the installation");
				context.getServices().logEvent(this,"err",mess);
				context.getServices().displayUserMessage(errTitle,mess,4);
				context.setReturnValue(false);
				return;	
			}
			
			// ############# Install Location ####################
			if (brwInstallLoc != null) {
				// Trailing backslashes are removed and the trimmed path is written back, so a
				// value ending in two backslashes loses both before validation and in the control.
				String installPath = context.resolveString(brwInstallLoc
						.getFile());
				while (installPath.endsWith("\\")) {
					installPath = installPath.substring(0, installPath.length() - 1);
				}
				brwInstallLoc.setFile(installPath);
				context.getServices().logEvent(oClassObj,"dbg","Install Location = "+installPath);
				// The parameter is set before validateDestination runs, so that SpecifyDirError
				// names this control.
				sMsgParm = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"TPCInstallLocBtn");

				// validateDestination leaves its reason in sErrMsg; the generic location error is
				// used only when sErrMsg is empty. The rejected path stays in the control for
				// editing.
				if (null == installPath
						|| !validateDestination(context.getWizard(), installPath)) {
					if (null == sErrMsg || sErrMsg.trim().length() == 0) {
						sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"TPCInstallLocErr");
					}
					context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle,
							sErrMsg);

					// set the return value to false
					context.getServices().getISDatabase().setVariableValue(
							RETURN_VAL, "false");

					brwInstallLoc.setFile(installPath);
					context.setReturnValue(false);
					return;
				}
				// The product bean's installLocation is updated only after the directory has been
				// accepted.
				updateProductTree((ProductService) context
						.getService("productService"), installPath);
				bValid = true;
			} // end of brwInstallLoc != null
			
			
			// Refuses the exit when no license key directory exists and the old install directory
			// holds only the TPCEE license file; see validateLicenseForETPC for the full rule.
			if(!validateLicenseForETPC(context)) {
				context.getServices().logEvent(this,"dbg","Checking for valid license for eTPC");
				sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"NoLicenseError");
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this,"err",sErrMsg);
				context.setReturnValue(false);		
				return;
			}
			
			// OEM mode selects the schema, both servers, GUI and CLI but not SRA, and sets the
			// server name to the loopback address. Errors are logged and the checks continue.
			if(rdbOEMInstall.isSelected())
			{
			    
				try{	
					context.getServices().getISDatabase().setVariableValue("varCreateDBSchm","true");
					context.getServices().getISDatabase().setVariableValue("varInstallDataSrv","true");
					context.getServices().getISDatabase().setVariableValue("varInstallDevSrv","true");
					context.getServices().getISDatabase().setVariableValue("varInstallSRA","false");
					context.getServices().getISDatabase().setVariableValue("varInstallGUI", "true");
					context.getServices().getISDatabase().setVariableValue("varInstallCLI", "true");
					context.getServices().getISDatabase().setVariableValue("varSrvName", "127.0.0.1");
				}
				catch(Exception e)
				{
				 context.getServices().logEvent(this, "err", e);
				}	
			}
			// getSelectedTypicalProducts turns the checkboxes into install and upgrade flags and
			// recounts iChkProdSel, so the zero check below sees the current selection.
			if (rdbTypicalInstall.isSelected() || rdbOEMInstall.isSelected()) {
				getSelectedTypicalProducts(context);// overwrite Typical Install &
												// upgrade flag if user selects
												// or de-selects products

				// at least one product must be selected to install
				if (iChkProdSel <= 0) {

					sErrTitle = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"TPCProdInstall");
					sErrMsg = TPCUtility.resolveResMsg(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"TPCTypicalProdSelError",
							"Select one or more products to install on the local computer.");
					context.getServices().logEvent(this,"dbg","sErrMsg = "+sErrMsg);
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle,
							sErrMsg);

					// set the return value to false
					context.getServices().getISDatabase().setVariableValue(
							RETURN_VAL, "false");

					context.setReturnValue(false);
					return;
				}

				// if install server , then add the default value for TPC super user.
				if((TPCSuiteInstallData.bInstallDataSrv || 
					TPCSuiteInstallData.bInstallDevSrv) &&  
					TPCSuiteInstallData.bInstallDBSchema) {
					// A new server with a new schema gets a default superuser group: the
					// administrators group name on Windows, the group id from TPCUtility
					// elsewhere. varUpdateTPCSUGrp marks it to be applied.
					context.getServices().logEvent(this,"dbg","Assigning default security roles for TPC Superuser...");
					
					if (System.getProperty("os.name").startsWith("Win")) {
						context.getServices().getISDatabase().setVariableValue(
								"varTPCSUGrp", TPCUtility.getAdminGrpName());
					}else{
						context.getServices().getISDatabase().setVariableValue(
								"varTPCSUGrp", TPCUtility.getGID());
					}
					context.getServices().getISDatabase().setVariableValue(
												"varUpdateTPCSUGrp", "true");
					context.getServices().logEvent(this,"dbg","Current varTPCSUGrp = " +
					context.getServices().getISDatabase().getVariableValue("varTPCSUGrp"));
				}

				// Runs after the default above, so a Typical upgrade turns varUpdateTPCSUGrp back
				// to "false" and the existing group setting is kept.
				if ( rdbTypicalInstall.isSelected() && (TPCSuiteInstallData.bUpgradeDataSrv || TPCSuiteInstallData.bUpgradeDevSrv) ) { 
					// if upgrading, don't update the TPCSUGrp
					context.getServices().getISDatabase().setVariableValue(
												"varUpdateTPCSUGrp", "false");
				}
				
				
				// On Windows, an existing data server service, or an existing service user while
				// account creation is off, ends the method early. These returns do not call
				// setReturnValue and skip the variable logs below.
				if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
					if(TPCSuiteInstallData.bInstallDataSrv) {
						try {
							// An error while checking for the service is logged and the account
							// check still runs.
							if(TPCUtility.isTSRMsrvServiceInstalled(context))
								return;
						} catch(Exception e) {
							context.getServices().logEvent(this,"dbg", e.toString());
						}

						String value = context.getServices()
						.getISDatabase()
						.getVariableValue("varDataSrvAccNameCreate");
						if(value.equals("false") && TPCUtility.userTSRMsrvExists(context))
							return;
					}
				}

				// The device server service gets the same early return on Windows; lookup errors
				// are logged and ignored.
				if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
					if(TPCSuiteInstallData.bInstallDevSrv) {
						try {
							if(TPCUtility.isDeviceSrvServiceInstalled(context))
								return;
						} catch(Exception e) {
							context.getServices().logEvent(this,"dbg", e.toString());
						}
					}
				}

			} // end of rdbTypicalInstall selected

			// These logs record the component and upgrade variables as they stand when the panel
			// is accepted.
			context.getServices().logEvent(this,"dbg","Current varSRAType = " + context.resolveString("$V(varSRAType)"));
			context.getServices().logEvent(this,"dbg","Current varInstallDataSrv = " + context.resolveString("$V(varInstallDataSrv)"));
			context.getServices().logEvent(this,"dbg","Current varInstallDevSrv = " + context.resolveString("$V(varInstallDevSrv)"));
			context.getServices().logEvent(this,"dbg","Current varInstallSRA = " + context.resolveString("$V(varInstallSRA)"));
			context.getServices().logEvent(this,"dbg","Current varInstallGUI = " + context.resolveString("$V(varInstallGUI)"));
			context.getServices().logEvent(this,"dbg","Current varInstallCLI = " + context.resolveString("$V(varInstallCLI)"));
			context.getServices().logEvent(this,"dbg","Current varCreateDBSchm = " + context.resolveString("$V(varCreateDBSchm)"));

			context.getServices().logEvent(this,"dbg","Saved varUpgradeDataServer = " + context.resolveString("$V(varUpgradeDataServer)"));
			context.getServices().logEvent(this,"dbg","Saved varUpgradeDeviceServer = " + context.resolveString("$V(varUpgradeDeviceServer)"));
			context.getServices().logEvent(this,"dbg","Saved varUpgradeSRA = " + context.resolveString("$V(varUpgradeSRA)"));
			context.getServices().logEvent(this,"dbg","Saved varUpgradeNonISMPSRA = " + context.resolveString("$V(varUpgradeNonISMPSRA)"));
			context.getServices().logEvent(this,"dbg","Saved varUpgradeGUI = " + context.resolveString("$V(varUpgradeGUI)"));
			context.getServices().logEvent(this,"dbg","Saved varUpgradeCLI = " + context.resolveString("$V(varUpgradeCLI)"));
			context.getServices().logEvent(this,"dbg","Saved varUpgradeDBSchema = " + context.resolveString("$V(varUpgradeDBSchema)"));
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		} catch (ISDatabaseException e) {
			context.getServices().logEvent(this, "err", e);
		}
		// Reached after all checks pass, or after a ServiceException or ISDatabaseException has
		// cut them short.
		context.setReturnValue(true);
	
	}

	public void exitedDlgInstallationType(ISDialogExitContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::exitedDlgInstallationType()...");
	}

	/**
	 * Checking the servers box selects the data server, the device server and schema creation
	 * together. The SRA box's enabled state is recomputed because it depends on the servers
	 * selection, and an SRA selection remembered in isSRASelected is restored.
	 */
	public void checkedChkInstallServers(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::checkedChkInstallServers()...");
		try {
			context.getServices().getISDatabase().setVariableValue(
					"varInstallDataSrv", "true");
			context.getServices().getISDatabase().setVariableValue(
					"varInstallDevSrv", "true");
			context.getServices().getISDatabase().setVariableValue(
					"varCreateDBSchm", "true");
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		enableDisablechkInstallSRAAgent();
		
		if(isSRASelected){
			chkInstallSRAAgent.setSelected(true);
		}
		
		enableDisableNextButton(context);
		context.getServices().logEvent(this,"dbg","exiting PanelInstallationType::checkedChkInstallServers()...");
	}

	public void uncheckedChkInstallServers(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::uncheckedChkInstallServers()...");
		try {
			context.getServices().getISDatabase().setVariableValue(
					"varInstallDataSrv", "false");
			context.getServices().getISDatabase().setVariableValue(
					"varInstallDevSrv", "false");
			context.getServices().getISDatabase().setVariableValue(
					"varCreateDBSchm", "false");
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		
		// The SRA box is unchecked before its enabled state and the Next button are recomputed, so
		// both see the cleared state; isSRASelected is not changed here.
		chkInstallSRAAgent.setSelected(false);
		enableDisablechkInstallSRAAgent();
		enableDisableNextButton(context);
		context.getServices().logEvent(this,"dbg","exiting PanelInstallationType::uncheckedChkInstallServers()...");
	}

	/**
	 * GUI and CLI are chosen together through the one clients box.
	 */
	public void checkedChkInstallClients(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::checkedChkInstallClients()...");
		try {
			context.getServices().getISDatabase().setVariableValue(
					"varInstallGUI", "true");
			context.getServices().getISDatabase().setVariableValue(
					"varInstallCLI", "true");
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		enableDisableNextButton(context);
	}

	public void uncheckedChkInstallClients(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::uncheckedChkInstallClients()...");
		try {
			context.getServices().getISDatabase().setVariableValue(
					"varInstallGUI", "false");
			context.getServices().getISDatabase().setVariableValue(
					"varInstallCLI", "false");
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		enableDisableNextButton(context);
	}

	/**
	 * Typical re-enables the servers and clients boxes only when setTypicalInstallControls left
	 * typServer or typClient true; the SRA box follows its own rule in
	 * enableDisablechkInstallSRAAgent.
	 */
	public void checkedRdbTypicalInstall(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::checkedRdbTypicalInstall()...");
		if (typServer)
		chkInstallServers.setEnabled(true);
		enableDisablechkInstallSRAAgent();
		if (typClient)
		chkInstallClients.setEnabled(true);
		enableDisableNextButton(context);
	}

	public void checkedRdbCustomInstall(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::checkedRdbCustomInstall()...");
		// Custom disables all three boxes and enables Next regardless of their check states.
		chkInstallServers.setEnabled(false);
		chkInstallClients.setEnabled(false);
		chkInstallSRAAgent.setEnabled(false);
		frame.getButton("next").setEnabled(true);
	}

	public void checkedRdbInstallLicenses(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::checkedRdbInstallLicenses()...");
		// Licenses disables the servers and clients boxes, recomputes the SRA box, and enables
		// Next whatever is checked.
		chkInstallServers.setEnabled(false);
		chkInstallClients.setEnabled(false);
		enableDisablechkInstallSRAAgent();
		
		frame.getButton("next").setEnabled(true);
	}

	/**
	 * Adds one entry for the install location to the options template, in the form -P
	 * installLocation="value".
	 */
	public void generateOptionsEntriesDlgInstallationType(ISOptionsContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::generateOptionsEntriesDlgInstallationType()...");
		String value = null;
		String option = null;
		context.getPanel().getName();
		Vector optionEntries = context.getOptionEntries();
		
		try {
			ProductService pService = (ProductService) context
					.getService("productService");
			// Value type 1 writes the generic placeholder text from the wizard resources.
			// Otherwise the current absoluteInstallLocation is written, so for /opt/app the option
			// is -P installLocation="/opt/app".
			if (context.getValueType() == 1) {
				value = LocalizedStringResolver
						.resolve(
								"com.installshield.wizard.i18n.WizardResources",
								"WizardBean.valueStr");
			} else {
				value = getInstallLocation(pService);
			}
			option = "-P installLocation=\"" + value + "\"";

			String productName = context.resolveString("$P(displayName)");
			String title = LocalizedStringResolver.resolve(
					"com.installshield.product.i18n.ProductResources",
					"DestinationPanel.ote1Title", new String[] { productName});
			String doc = LocalizedStringResolver.resolve(
					"com.installshield.product.i18n.ProductResources",
					"DestinationPanel.ote1Doc");

			optionEntries.addElement(new OptionsTemplateEntry(title, doc,
					option));
		} catch (ServiceException e) {
			
			context.getServices().logEvent(this, "err", e);
			

		}
	}

	/**
	 * Sets the eight component enable flags in TPCSuiteInstallData from varEnableAll and the OS
	 * type and version. The platform rules can only add to the varEnableAll baseline, except for
	 * the SRA flag, which some platforms clear. noTPCCompPlatformSupported,
	 * setTypicalInstallControls and the logs in queryEnterDlgInstallationType read the results.
	 */
	public void enableInstallComponents(ISContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableInstallComponents()...");
		boolean bEnableAll = false;

		try {
			context.getServices().logEvent(this,"dbg","EnableAll = " + context.getServices().getISDatabase().getVariableValue("varEnableAll"));
			// new Boolean(String) is true only for the text true, in any case, so a missing or
			// other value disables every component before the platform rules run. A
			// ServiceException is logged and keeps that false.
			bEnableAll = new Boolean(context.getServices()
					.getISDatabase().getVariableValue("varEnableAll"))
					.booleanValue();
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}

		// init based on variable value: default is FALSE
		TPCSuiteInstallData.bEnableDBSchema = bEnableAll;
		TPCSuiteInstallData.bEnableDataSrv = bEnableAll;
		TPCSuiteInstallData.bEnableDevSrv = bEnableAll;
		TPCSuiteInstallData.bEnableSRAAgt = bEnableAll;
		TPCSuiteInstallData.bEnableGUI = bEnableAll;
		TPCSuiteInstallData.bEnableCLI = bEnableAll;
		TPCSuiteInstallData.bEnableRmtDataAgt = bEnableAll;
		TPCSuiteInstallData.bEnableRmtDevAgt = bEnableAll;

		// Enable/disable components based on current platform
		short linuxType = (short) 0;
		// MaxMinVersionCheck.versionCompare returns negative, zero or positive as osVersion is
		// below, equal to or above the given version.
		String osVersion = Platform.getOSVersion();
		short osType = Platform.getOSType();

		switch (osType) {

		case Platform.WINDOWS:
			// Version compares use MaxMinVersionCheck; on Windows, 5.2 and up on a first install
			// image enables everything except the remote agents.
			if (MaxMinVersionCheck.versionCompare(osVersion, "5.2") >= 0) {
				// Windows 5.2 or later enables everything except the remote agents, but only on a
				// first install image.
				if ( TPCSuiteInstallData.bCD1InstallImage )
				{
					TPCSuiteInstallData.bEnableDBSchema = true;
					TPCSuiteInstallData.bEnableDataSrv = true;
					TPCSuiteInstallData.bEnableDevSrv = true;
					TPCSuiteInstallData.bEnableSRAAgt = true;
					TPCSuiteInstallData.bEnableGUI = true;
					TPCSuiteInstallData.bEnableCLI = true;
				}
			}
			
			else if (MaxMinVersionCheck.versionCompare(osVersion, "5.0") != 0 
					&& MaxMinVersionCheck.versionCompare(osVersion, "5.2")< 0) {
				// only GUI & CLI are supported on 5.1
				if (MaxMinVersionCheck.versionCompare(osVersion
						.substring(0, 3), "5.1") == 0) {
					// Versions strictly between 5.0 and 5.2 enable only GUI and CLI, and only when
					// the first three characters compare equal to 5.1; a version such as 5.1.2600
					// qualifies.
					TPCSuiteInstallData.bEnableGUI = true;
					TPCSuiteInstallData.bEnableCLI = true;
				}
			}
			
			else {
				// bAllowAllComps is fixed to true, so only its else branch runs. Exactly 5.0, or
				// any version the comparisons above leave here, enables the six components on a
				// first install image.
				boolean bAllowAllComps = true;

				if (bAllowAllComps == false) {
					TPCSuiteInstallData.bEnableSRAAgt = true;
					if(!TPCSuiteInstallData.bCD1InstallImage)
						TPCSuiteInstallData.bEnableRmtDataAgt = true;
				} else {
					//if CD1, then enable all
					if ( TPCSuiteInstallData.bCD1InstallImage )
					{
						TPCSuiteInstallData.bEnableDBSchema = true;
						TPCSuiteInstallData.bEnableDataSrv = true;
						TPCSuiteInstallData.bEnableDevSrv = true;
						TPCSuiteInstallData.bEnableSRAAgt = true;
						TPCSuiteInstallData.bEnableGUI = true;
						TPCSuiteInstallData.bEnableCLI = true;
					}
				}
			}
			break;

		case Platform.LINUX_X86:
			linuxType = Platform.getLinuxType();
			// && binds tighter than ||, so each distribution is paired with its own version test;
			// MCP and SUSE also need a 64-bit kernel. SUSE 11 on a 32-bit kernel misses this group
			// and reaches the SUSE 9 branch, which clears the SRA flag.
			if (linuxType == Platform.RHEL_AS_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "4") >= 0
					|| linuxType == Platform.RHEL_AS_UPDATE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "4") >= 0
					|| linuxType == Platform.MCP_LINUX
							&& MaxMinVersionCheck
									.versionCompare(osVersion, "6.1.0") >= 0
							&& Platform.is64bitKernel() == true
					|| linuxType == Platform.SUSE_LINUX
							&& MaxMinVersionCheck.versionCompare(osVersion,
									"11") >= 0
							&& Platform.is64bitKernel() == true
					|| linuxType == Platform.RHEL_SERVER
							&& MaxMinVersionCheck.versionCompare(osVersion, "5") >= 0
							) { 
				if ( TPCSuiteInstallData.bCD1InstallImage )
				{
					TPCSuiteInstallData.bEnableDBSchema = true;
					TPCSuiteInstallData.bEnableDataSrv = true;
					TPCSuiteInstallData.bEnableDevSrv = true;
					TPCSuiteInstallData.bEnableSRAAgt = true;
					TPCSuiteInstallData.bEnableGUI = true;
					TPCSuiteInstallData.bEnableCLI = true;
				}
			} else if (linuxType == Platform.SUSE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "9") >= 0) {
				TPCSuiteInstallData.bEnableSRAAgt = false;
			} else if (linuxType == Platform.SUSE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "8") >= 0
					|| linuxType == Platform.UNITED_LINUX
							&& MaxMinVersionCheck
									.versionCompare(osVersion, "1.0") >= 0) {
				// SUSE 8 or later, or United Linux 1.0 or later, enables only the SRA agent.
				TPCSuiteInstallData.bEnableSRAAgt = true;
			}
			break;

		case Platform.LINUX_PPC:
			linuxType = Platform.getLinuxType();
			// On Linux for PPC the listed distributions only clear the SRA flag; no component is
			// enabled by this platform.
			if (linuxType == Platform.RHEL_AS_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "4") >= 0
					|| linuxType == Platform.RHEL_AS_UPDATE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "4") >= 0
					|| linuxType == Platform.SUSE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "8") >= 0) {
				TPCSuiteInstallData.bEnableSRAAgt = false;
			}
			break;

		case Platform.LINUX_S390:
			linuxType = Platform.getLinuxType();
			// Linux on s390 follows the same pattern: matching distributions only clear the SRA
			// flag.
			if (linuxType == Platform.SUSE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "9") >= 0
					|| linuxType == Platform.UNITED_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "1.0") >= 0
					|| linuxType == Platform.RHEL_AS_UPDATE_LINUX
					&& MaxMinVersionCheck.versionCompare(osVersion, "4") >= 0) {
				TPCSuiteInstallData.bEnableSRAAgt = false;
			}
			break;

		case Platform.AIX:
			// AIX 5.3 or later enables the six components on a first install image; from 5.1 up to
			// 5.3, only the SRA agent is enabled.
			if (MaxMinVersionCheck.versionCompare(osVersion, "5.3") >= 0) {
				if ( TPCSuiteInstallData.bCD1InstallImage ) {
					TPCSuiteInstallData.bEnableDBSchema = true;
					TPCSuiteInstallData.bEnableDataSrv = true;
					TPCSuiteInstallData.bEnableDevSrv = true;
					TPCSuiteInstallData.bEnableSRAAgt = true;
					TPCSuiteInstallData.bEnableGUI = true;
					TPCSuiteInstallData.bEnableCLI = true;
				}
			}
			else
			if ( MaxMinVersionCheck.versionCompare(osVersion, "5.1") >= 0 ){
				TPCSuiteInstallData.bEnableSRAAgt = true;
			}
			break;

		case Platform.HPUX:
			// HP-UX and Solaris at or above these versions only clear the SRA flag.
			if (MaxMinVersionCheck.versionCompare(osVersion, "11.0") >= 0) {
				TPCSuiteInstallData.bEnableSRAAgt = false;
			}
			break;
		case Platform.SOLARIS:
			if (MaxMinVersionCheck.versionCompare(osVersion, "5.8") >= 0) {
				TPCSuiteInstallData.bEnableSRAAgt = false;
			}
			break;
		case Platform.LINUX_X86_64:
			linuxType = Platform.getLinuxType();
			// 64-bit x86 Linux accepts only RHEL server 5 or later, and again only on a first
			// install image.
			if (linuxType == Platform.RHEL_SERVER
					&& MaxMinVersionCheck.versionCompare(osVersion, "5") >= 0
					) {
				if ( TPCSuiteInstallData.bCD1InstallImage )
				{
					TPCSuiteInstallData.bEnableDBSchema = true;
					TPCSuiteInstallData.bEnableDataSrv = true;
					TPCSuiteInstallData.bEnableDevSrv = true;
					TPCSuiteInstallData.bEnableSRAAgt = true;
					TPCSuiteInstallData.bEnableGUI = true;
					TPCSuiteInstallData.bEnableCLI = true;
				}
			} 
			break;
		// Any other OS type keeps the varEnableAll values.
		default:
			break;
		}
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCD1InstallImage = " + TPCSuiteInstallData.bCD1InstallImage);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableDBSchema = " + TPCSuiteInstallData.bEnableDBSchema);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableDataSrv = " + TPCSuiteInstallData.bEnableDataSrv);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableDevSrv = " + TPCSuiteInstallData.bEnableDevSrv);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableSRAAgt = " + TPCSuiteInstallData.bEnableSRAAgt);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableGUI = " + TPCSuiteInstallData.bEnableGUI);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableCLI = " + TPCSuiteInstallData.bEnableCLI);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableRmtDataAgt = " + TPCSuiteInstallData.bEnableRmtDataAgt);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bEnableRmtDevAgt = " + TPCSuiteInstallData.bEnableRmtDevAgt);
		context.getServices().logEvent(this,"dbg","Exiting PanelInstallationType::enableInstallComponents()...");
	}

	/**
	 * Setup the typical install panel controls to reflect the current state
	 * 
	 * @param context
	 */
	private void setTypicalInstallControls(ISDialogContext context) {
		// Sets the checked and enabled states of the three Typical boxes, the matching install
		// variables and the typ flags from the detection and enable flags. It disables Typical
		// when no box can be used and finally sets the Next button. Check states change only on
		// first display, or while a box is enabled and its install flags are already set.
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::setTypicalInstallControls()...");
		
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDataSrvInstalled = " + TPCSuiteInstallData.bDataSrvInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDataSrvUpgradable = " + TPCSuiteInstallData.bDataSrvUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDevSrvInstalled = " + TPCSuiteInstallData.bDevSrvInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDevSrvUpgradable = " + TPCSuiteInstallData.bDevSrvUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bSRAInstalled = " + TPCSuiteInstallData.bSRAInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bSRAUpgradable = " + TPCSuiteInstallData.bSRAUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bGUIInstalled = " + TPCSuiteInstallData.bGUIInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bGUIUpgradable = " + TPCSuiteInstallData.bGUIUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCLIInstalled = " + TPCSuiteInstallData.bCLIInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bCLIUpgradable = " + TPCSuiteInstallData.bCLIUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDBSchemaInstalled = " + TPCSuiteInstallData.bDBSchemaInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDBSchemaUpgradable = " + TPCSuiteInstallData.bDBSchemaUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bLicensesInstalled = " + TPCSuiteInstallData.bLicensesInstalled);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bLicensesUpgradable = " + TPCSuiteInstallData.bLicensesUpgradable);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bLocalDBFound = " + TPCSuiteInstallData.bLocalDBFound);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bDwnlvlDBFound = " + TPCSuiteInstallData.bDwnlvlDBFound);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bTIPInstalled = " + TPCSuiteInstallData.bTIPInstalled);

		// The boolean below groups as (A and not B) or (C and not D) or (any and not schema): an
		// SRA or GUI without a data server, a CLI without a device server, or any component
		// without the schema. An installed GUI with no data server, for example, makes it true and
		// locks the servers box.
		try {
			/* agents or clients installed without their own server, or any
			 * component installed without the DB schema.
			 */ 																				
			boolean eachAgOrClientsWithoutOwnSrvInstalled =
				(TPCSuiteInstallData.bSRAInstalled || TPCSuiteInstallData.bGUIInstalled)
				&& !TPCSuiteInstallData.bDataSrvInstalled ||
				TPCSuiteInstallData.bCLIInstalled
				&& !TPCSuiteInstallData.bDevSrvInstalled
				|| ((TPCSuiteInstallData.bSRAInstalled || TPCSuiteInstallData.bGUIInstalled ||
					TPCSuiteInstallData.bDataSrvInstalled || TPCSuiteInstallData.bCLIInstalled ||
					TPCSuiteInstallData.bDevSrvInstalled)
				&& !TPCSuiteInstallData.bDBSchemaInstalled);
			// Only a true value is written; otherwise varMigrateCASAgents keeps whatever value it
			// had.
			if(migrateCASAgents)
				context.getServices().getISDatabase().setVariableValue(
						"varMigrateCASAgents", "true");
			context.getServices().logEvent(this,"dbg","varMigrateCASAgents = " + context.getServices().getISDatabase().getVariableValue
									("varMigrateCASAgents"));

			/*
			 * Servers cannot be installed: installed and not upgradable,
			 * not supported, or the installed components are inconsistent.
			 */
			if ((TPCSuiteInstallData.bDataSrvInstalled
					&& !TPCSuiteInstallData.bDataSrvUpgradable)
					|| (TPCSuiteInstallData.bDevSrvInstalled
							&& !TPCSuiteInstallData.bDevSrvUpgradable)
					|| (TPCSuiteInstallData.bDBSchemaInstalled
							&& !TPCSuiteInstallData.bDBSchemaUpgradable &&
							!bOldDBInstalled)
					|| !TPCSuiteInstallData.bEnableDataSrv
					|| !TPCSuiteInstallData.bEnableDevSrv
					|| !TPCSuiteInstallData.bEnableDBSchema
					|| eachAgOrClientsWithoutOwnSrvInstalled
					) {
				// Servers cannot be installed here. Their box is unchecked and the three server
				// variables set to "false" on first display, or when the box is still enabled with
				// both server install flags set by a previous pass. In either case the box is then
				// disabled, both the wrapper and its Swing checkbox.
				if (bFirstTime || (chkInstallServers.isEnabled() && 
						TPCSuiteInstallData.bInstallDataSrv && 
						TPCSuiteInstallData.bInstallDevSrv) ) {
					chkInstallServers.setSelected(false);
					context.getServices().getISDatabase().setVariableValue(
							"varInstallDataSrv", "false");
					context.getServices().getISDatabase().setVariableValue(
							"varInstallDevSrv", "false");
					context.getServices().getISDatabase().setVariableValue(
							"varCreateDBSchm", "false");
					typServer = false;
				}
				chkInstallServers.setEnabled(false);
				((JCheckBox) chkInstallServers.getNativeComponent())
						.setEnabled(false);
			} else{
				/* Servers are not installed but can be installed, or are upgradable */
				if (bFirstTime || (chkInstallServers.isEnabled() && 
						TPCSuiteInstallData.bInstallDataSrv && 
						TPCSuiteInstallData.bInstallDevSrv) ) {
					chkInstallServers.setSelected(true);
					context.getServices().getISDatabase().setVariableValue(
							"varInstallDataSrv", "true");
					context.getServices().getISDatabase().setVariableValue(
							"varInstallDevSrv", "true");
					context.getServices().getISDatabase().setVariableValue(
							"varCreateDBSchm", "true");
					// typServer and the box's enabled state are true only when none of the six
					// components is installed, so any existing component fixes the servers box at
					// its current check state.
					typServer = !TPCSuiteInstallData.bDBSchemaInstalled && 
								!TPCSuiteInstallData.bDataSrvInstalled && !TPCSuiteInstallData.bSRAInstalled&&
								!TPCSuiteInstallData.bGUIInstalled&& !TPCSuiteInstallData.bDevSrvInstalled &&
								!TPCSuiteInstallData.bCLIInstalled;
				}
				chkInstallServers.setEnabled(!TPCSuiteInstallData.bDBSchemaInstalled && 
						!TPCSuiteInstallData.bDataSrvInstalled && !TPCSuiteInstallData.bSRAInstalled && 
						!TPCSuiteInstallData.bGUIInstalled&& !TPCSuiteInstallData.bDevSrvInstalled  && 
						!TPCSuiteInstallData.bCLIInstalled);
			}
			//auto check even if menu is disabled
			if(TPCSuiteInstallData.bDevSrvInstalled && TPCSuiteInstallData.bDBSchemaInstalled
				&&context.getServices().getISDatabase()
				.getVariableValue("varTPCEinstalled").equalsIgnoreCase("true")){
				// With the device server and schema installed and varTPCEinstalled true, the box
				// is checked even though it may be disabled; getSelectedTypicalProducts then
				// treats the servers as selected.
				chkInstallServers.setSelected(true);
			}
			/* SRA Agent is installed or CANNOT install */
			if ((TPCSuiteInstallData.bSRAInstalled && !TPCSuiteInstallData.bSRAUpgradable) ||
					!TPCSuiteInstallData.bEnableSRAAgt) {
				// An SRA that is installed and not upgradable, or disabled for the platform, gets
				// the same default-unchecking rule as the servers, clearing varInstallSRA and
				// varUpgradeSRA.
				if ( bFirstTime || (chkInstallSRAAgent.isEnabled() && TPCSuiteInstallData.bInstallSRA) ) {
						chkInstallSRAAgent.setSelected(false);	//If installed or cannot install
						context.getServices().getISDatabase().setVariableValue(
							"varInstallSRA", "false");
						context.getServices().getISDatabase().setVariableValue(
							"varUpgradeSRA", "false");
						typClient = false;					
				}
				// The enabled state comes from enableDisablechkInstallSRAAgent in both branches,
				// not from the installed flags tested here.
				enableDisablechkInstallSRAAgent();	//Cannot install or Installed
			} else {
				// can install or upgradable
				if ( bFirstTime || (chkInstallSRAAgent.isEnabled() && TPCSuiteInstallData.bInstallSRA) ) {
					// A new or upgradable SRA is checked by default and remembered in
					// isSRASelected; typAgent stays true only for a new SRA.
					chkInstallSRAAgent.setSelected(true);	//UpGradable or new install
					isSRASelected = true;
					context.getServices().getISDatabase().setVariableValue(
							"varInstallSRA", "true");
					
					// This writes varSRAUpgrade, a separate variable from the varUpgradeSRA that
					// getSelectedTypicalProducts writes.
					if(TPCSuiteInstallData.bSRAUpgradable)
						context.getServices().getISDatabase().setVariableValue(
								"varSRAUpgrade", "true");
					else
						context.getServices().getISDatabase().setVariableValue(
								"varSRAUpgrade", "false");
					typAgent = !TPCSuiteInstallData.bSRAInstalled;
				}
				enableDisablechkInstallSRAAgent();
			}
			// disable the clients if they are not upgradable or not supported.
			if ((TPCSuiteInstallData.bGUIInstalled && !TPCSuiteInstallData.bGUIUpgradable) ||
					(TPCSuiteInstallData.bCLIInstalled  && !TPCSuiteInstallData.bCLIUpgradable) ||
					!TPCSuiteInstallData.bEnableGUI ||
					!TPCSuiteInstallData.bEnableCLI) {
				// A GUI or CLI that is installed and not upgradable, or either one disabled,
				// blocks the clients box; default unchecking follows the same rule as the servers.
				if ( bFirstTime || (chkInstallClients.isEnabled() && TPCSuiteInstallData.bInstallGUI	&& TPCSuiteInstallData.bInstallCLI) ) {
						chkInstallClients.setSelected(false);
						context.getServices().getISDatabase().setVariableValue(
							"varInstallGUI", "false");
						context.getServices().getISDatabase().setVariableValue(
							"varInstallCLI", "false");
						typClient = false;
				}
				chkInstallClients.setEnabled(false);
				((JCheckBox) chkInstallClients.getNativeComponent())
							.setEnabled(false);
			} else {				
				if ( bFirstTime || (chkInstallClients.isEnabled() && TPCSuiteInstallData.bInstallGUI	&& TPCSuiteInstallData.bInstallCLI) ) {
					chkInstallClients.setSelected(true);
					context.getServices().getISDatabase().setVariableValue(
							"varInstallGUI", "true");
					context.getServices().getISDatabase().setVariableValue(
							"varInstallCLI", "true");
					// typClient and the box's enabled state both require that neither GUI nor CLI
					// is installed.
					typClient = !TPCSuiteInstallData.bGUIInstalled && !TPCSuiteInstallData.bCLIInstalled;
				}												
				chkInstallClients.setEnabled(!TPCSuiteInstallData.bGUIInstalled  && !TPCSuiteInstallData.bCLIInstalled);								
			}
			//auto check even if menu is disabled
			if(TPCSuiteInstallData.bCLIInstalled 
				&& context.getServices().getISDatabase()
				.getVariableValue("varTPCEinstalled").equalsIgnoreCase("true")){
				// An installed CLI with varTPCEinstalled true is checked regardless of the enabled
				// state.
				chkInstallClients.setSelected(true);
			}			

			/* Typical install is not possible when none of the products can be installed or upgraded */
			if ( !chkInstallServers.isEnabled() && !chkInstallServers.isSelected() 
					&& !chkInstallSRAAgent.isEnabled() && !chkInstallSRAAgent.isSelected() 
					&& !chkInstallClients.isEnabled() && !chkInstallClients.isSelected() ) {
				// When every box is disabled and unchecked, Typical is turned off and
				// varInstallLicenses chooses Licenses or Custom as the fallback radio.
				rdbTypicalInstall.setEnabled(false);
				rdbTypicalInstall.setSelected(false);
				boolean isLicense = new Boolean(context.getServices()
						.getISDatabase().getVariableValue("varInstallLicenses"))
						.booleanValue();
				//default selection in case of disabling of typical install
				if (isLicense) {
					rdbInstallLicenses.setSelected(true);
					
				} else {
					rdbCustomInstall.setSelected(true);
				}
			}
			
		} // end of try
		catch (Exception e) {
			// Any exception, including one from reading a missing variable, is logged, and the
			// Next button is still set below.
			context.getServices().logEvent(this, "err", e);
		}
		
		
		// Same rule as enableDisableNextButton: Typical with all three boxes unchecked disables
		// Next.
		if ( rdbTypicalInstall.isSelected() && 
			 !chkInstallServers.isSelected() &&
			 !chkInstallClients.isSelected() && 
			 !chkInstallSRAAgent.isSelected()) {
				frame.getButton("next").setEnabled(false);
				context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton() false ...");
			
		}else{
			 context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton() true ...");
			frame.getButton("next").setEnabled(true);
		}
	} 

	
	/**
	 * Get the info from the CA. This method fills out the appropriate variables
	 * to be used in CA registration process.
	 * 
	 * @param context
	 */
	private void getCAInfo(ISQueryContext context)
	{
		// Copies varCAPort and varCAInstallLoc from the saved InstallVariable.properties into
		// wizard variables; retrieveProductInfo calls it for data and device agents.
		FileInputStream fis = null;
		Properties p = new Properties();
		String caValue = "";
		
		String installLocation = context.resolveString("$N($P("+ABSOLUTE_INSTALL_LOCATION+"))");
		File installProps = new File(installLocation + File.separator
		           + "config"
		           + File.separator
		           + installPropFile);
		// No file means nothing to copy, and both variables keep their values.
		if(!installProps.exists()) {
			context.getServices().logEvent(this,"dbg", "Install Properties file does not exist.  Assuming a fresh install.");
			return;
		}
		
		try {
			fis = new FileInputStream(installProps);
			p.load(fis);
			// Properties are copied in turn; a failure part way through is logged at debug level
			// and leaves any earlier variable already set.
			caValue = p.getProperty("varCAPort");
			context.getServices().getISDatabase().setVariableValue("varCAPort",caValue);
			caValue = p.getProperty("varCAInstallLoc");
			context.getServices().getISDatabase().setVariableValue("varCAInstallLoc", caValue);
		} catch(Exception e) {
			context.getServices().logEvent(this,"dbg","Unable to read properties");
			context.getServices().logEvent(this,"dbg",e.getMessage());
		} finally {
			try {
				fis.close();
			} catch(Exception e) {
				context.getServices().logEvent(this,"err",e);
			}
		}
	}

	/**
	 * Get the products selected for installation.
	 * 
	 * @param context
	 */
	private void getSelectedTypicalProducts(ISDialogContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::getSelectedTypicalProducts()...");

		// Reset so that each exit attempt counts only the current selection.
		iChkProdSel = 0;

		try {

			if (chkInstallServers.isSelected()) {
				// The TIP and TPC-R WAR installs follow the servers box unless varSkipTIPInstall
				// says otherwise; only the text false, in any case, enables them.
				if (context.getServices().getISDatabase().getVariableValue(
						"varSkipTIPInstall").equalsIgnoreCase("false")) {
					// enable TIP WAR file installation.
					context.getServices().getISDatabase().setVariableValue(
							"varInstallTIP", "true");

					// enable TPC-R WAR file install.
					context.getServices().getISDatabase().setVariableValue(
							"varInstallTPCR", "true");
				} else {
					// disable TIP WAR file installation.
					context.getServices().getISDatabase().setVariableValue(
							"varInstallTIP", "false");

					// disable TPC-R WAR file installation.
					context.getServices().getISDatabase().setVariableValue(
							"varInstallTPCR", "false");
				}
				// if installed, then upgrade else install
				if (TPCSuiteInstallData.bDataSrvInstalled
						&& TPCSuiteInstallData.bDataSrvUpgradable) {
					// An installed, upgradable data server is upgraded rather than installed; when
					// varOldDB is "true", the schema is marked for upgrade as well.
					TPCSuiteInstallData.bInstallDataSrv = false;
					TPCSuiteInstallData.bUpgradeDataSrv = true;
					context.getServices().getISDatabase().setVariableValue(
					"varUpgradeDataServer", "true");
					if(context.getServices().getISDatabase().getVariableValue("varOldDB").equals("true")) {
						context.getServices().getISDatabase().setVariableValue(
								"varUpgradeDBSchema", "true");
					}
				} else {
					TPCSuiteInstallData.bInstallDataSrv = true;
					TPCSuiteInstallData.bUpgradeDataSrv = false;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeDataServer", "false");
					
				}
				if (TPCSuiteInstallData.bDevSrvInstalled
						&& TPCSuiteInstallData.bDevSrvUpgradable) {
					TPCSuiteInstallData.bInstallDevSrv = false;
					TPCSuiteInstallData.bUpgradeDevSrv = true;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeDeviceServer", "true");
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeTIP", "true");
				} else if (TPCSuiteInstallData.bDevSrvInstalled
						&& !TPCSuiteInstallData.bDevSrvUpgradable) {
					// An installed device server that is not upgradable is neither installed nor
					// upgraded here; its upgrade flag and variables keep their previous values.
					// The schema branch below works the same way.
					TPCSuiteInstallData.bInstallDevSrv = false;
				} else {
					TPCSuiteInstallData.bInstallDevSrv = true;
					TPCSuiteInstallData.bUpgradeDevSrv = false;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeDeviceServer", "false");
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeTIP", "false");
				}
				if (TPCSuiteInstallData.bDBSchemaInstalled
						&& TPCSuiteInstallData.bDBSchemaUpgradable) {
					TPCSuiteInstallData.bInstallDBSchema = false;
					TPCSuiteInstallData.bUpgradeDBSchema = true;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeDBSchema", "true");

				} else if (TPCSuiteInstallData.bDBSchemaInstalled
						&& !TPCSuiteInstallData.bDBSchemaUpgradable) {
					TPCSuiteInstallData.bInstallDBSchema = false;
				} else {
					// DB schema not installed yet, so create it
					TPCSuiteInstallData.bInstallDBSchema = true;
					TPCSuiteInstallData.bUpgradeDBSchema = false;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeDBSchema", "false");
				}

				// Three units are counted whenever the box is checked, even if some of them are
				// only upgraded or left alone.
				iChkProdSel += 3; // data server, device server and DB schema
			} // end of chkInstallServers.isSelected ()
			else {
				// An unchecked servers box clears the install and upgrade flags of all three
				// server components and both WAR install variables.
				TPCSuiteInstallData.bInstallDataSrv = false;
				TPCSuiteInstallData.bUpgradeDataSrv = false;
				context.getServices().getISDatabase().setVariableValue(
						"varUpgradeDataServer", "false");

				TPCSuiteInstallData.bInstallDevSrv = false;
				TPCSuiteInstallData.bUpgradeDevSrv = false;
				context.getServices().getISDatabase().setVariableValue(
						"varUpgradeDeviceServer", "false");

				TPCSuiteInstallData.bInstallDBSchema = false;
				TPCSuiteInstallData.bUpgradeDBSchema = false;
				context.getServices().getISDatabase().setVariableValue(
						"varUpgradeDBSchema", "false");

				context.getServices().getISDatabase().setVariableValue(
						"varInstallTIP", "false");

				context.getServices().getISDatabase().setVariableValue(
						"varInstallTPCR", "false");

			}
			if (chkInstallSRAAgent.isSelected()) {
				if (TPCSuiteInstallData.bSRAInstalled
						&& TPCSuiteInstallData.bSRAUpgradable) {
					TPCSuiteInstallData.bInstallSRA = false;
					TPCSuiteInstallData.bUpgradeSRA = true;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeSRA", "true");
				} else {
					TPCSuiteInstallData.bInstallSRA = true;
					TPCSuiteInstallData.bUpgradeSRA = false;	
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeSRA", "false");
				}
				// The SRA counts as one unit whether it is installed new or upgraded.
				iChkProdSel++; // +1 for SRA Agent selected to be installed
			} else { // SRA agent is not checked
				TPCSuiteInstallData.bInstallSRA = false;
				TPCSuiteInstallData.bUpgradeSRA = false;				
				// An unchecked SRA box has its enabled state recomputed from the current server
				// selection.
				enableDisablechkInstallSRAAgent();
				
				context.getServices().getISDatabase().setVariableValue(
						"varUpgradeSRA", "false");
			}

			if (chkInstallClients.isSelected()) {
				// The GUI has no separate installed-but-not-upgradable branch, so such a GUI
				// reaches the fresh-install branch with bInstallGUI true.
				if (TPCSuiteInstallData.bGUIInstalled
						&& TPCSuiteInstallData.bGUIUpgradable) {
					TPCSuiteInstallData.bInstallGUI = false;
					TPCSuiteInstallData.bUpgradeGUI = true;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeGUI", "true");
				} else {
					TPCSuiteInstallData.bInstallGUI = true;
					TPCSuiteInstallData.bUpgradeGUI = false;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeGUI", "false");
				}
				if (TPCSuiteInstallData.bCLIInstalled
						&& TPCSuiteInstallData.bCLIUpgradable) {
					TPCSuiteInstallData.bInstallCLI = false;
					TPCSuiteInstallData.bUpgradeCLI = true;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeCLI", "true");
				} else if (TPCSuiteInstallData.bCLIInstalled
						&& !TPCSuiteInstallData.bCLIUpgradable) {
					TPCSuiteInstallData.bInstallCLI = false;
				} else {
					TPCSuiteInstallData.bInstallCLI = true;
					TPCSuiteInstallData.bUpgradeCLI = false;
					context.getServices().getISDatabase().setVariableValue(
							"varUpgradeCLI", "false");
				}
				iChkProdSel += 2; // GUI and CLI

			} else { // clients is not checked
				TPCSuiteInstallData.bInstallGUI = false;
				TPCSuiteInstallData.bUpgradeGUI = false;
				context.getServices().getISDatabase().setVariableValue(
						"varUpgradeGUI", "false");

				TPCSuiteInstallData.bInstallCLI = false;
				TPCSuiteInstallData.bUpgradeCLI = false;
				context.getServices().getISDatabase().setVariableValue(
						"varUpgradeCLI", "false");
			}
			//change to install TIP&TPCR if server install
			if (
				TPCSuiteInstallData.bDevSrvInstalled && TPCSuiteInstallData.bDBSchemaInstalled && TPCSuiteInstallData.bCLIInstalled
				&&context.getServices().getISDatabase()
				.getVariableValue("varTPCEinstalled").equalsIgnoreCase("true")
				) {						
				// When the device server, schema and CLI are installed and varTPCEinstalled is
				// true, GUI, data server, TIP and TPC-R are forced to install and four more units
				// are counted. With servers and clients checked, that gives 3 + 2 + 4 = 9.
				TPCSuiteInstallData.bInstallGUI = true; 
				TPCSuiteInstallData.bInstallDataSrv	= true;
				TPCSuiteInstallData.bInstallTIP = true;
				TPCSuiteInstallData.bInstallTPCR = true;	
				iChkProdSel += 4; // GUI, data server, TIP and TPC-R
			} 

			// set these variables so that other panels will know what products are
			// getting upgraded or installed. they are based on the selection made
			context.getServices().getISDatabase().setVariableValue(
					"varInstallDataSrv",
					(TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bUpgradeDataSrv));
			// Each published variable is true when its component is either installed or upgraded,
			// and replaces what the checkbox handlers wrote directly.
			context.getServices().getISDatabase().setVariableValue(
					"varInstallDevSrv",
					(TPCSuiteInstallData.bInstallDevSrv || TPCSuiteInstallData.bUpgradeDevSrv));
			context.getServices().getISDatabase().setVariableValue(
					"varCreateDBSchm",
					(TPCSuiteInstallData.bInstallDBSchema || TPCSuiteInstallData.bUpgradeDBSchema));
			context.getServices().getISDatabase().setVariableValue(
					"varInstallSRA",
					(TPCSuiteInstallData.bInstallSRA || TPCSuiteInstallData.bUpgradeSRA));
			context.getServices().getISDatabase().setVariableValue(
					"varInstallGUI",
					(TPCSuiteInstallData.bInstallGUI || TPCSuiteInstallData.bUpgradeGUI));
			context.getServices().getISDatabase().setVariableValue(
					"varInstallCLI",
					(TPCSuiteInstallData.bInstallCLI || TPCSuiteInstallData.bUpgradeCLI));

		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}

		context.getServices().logEvent(this,"dbg","# of Products checked to install = " + iChkProdSel);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bInstallDataSrv = " + TPCSuiteInstallData.bInstallDataSrv);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bInstallDevSrv = " + TPCSuiteInstallData.bInstallDevSrv);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bInstallSRA = " + TPCSuiteInstallData.bInstallSRA);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bInstallGUI = " + TPCSuiteInstallData.bInstallGUI);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bInstallCLI = " + TPCSuiteInstallData.bInstallCLI);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bInstallDBSchema = " + TPCSuiteInstallData.bInstallDBSchema);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bUpgradeDataSrv = " + TPCSuiteInstallData.bUpgradeDataSrv);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bUpgradeDevSrv = " + TPCSuiteInstallData.bUpgradeDevSrv);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bUpgradeSRA = " + TPCSuiteInstallData.bUpgradeSRA);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bUpgradeGUI = " + TPCSuiteInstallData.bUpgradeGUI);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bUpgradeCLI = " + TPCSuiteInstallData.bUpgradeCLI);
		context.getServices().logEvent(this,"dbg","TPCSuiteInstallData.bUpgradeDBSchema = " + TPCSuiteInstallData.bUpgradeDBSchema);
	}

	/* Performs error checking for the file info */
	private static boolean validateDestination(Wizard wizard, String sDestination) {
		// Returns true when the directory can be used; on false it usually leaves the reason in
		// sErrMsg. Checks run in order: blank, forbidden characters, file name rules, writability
		// of the target and of an OS-specific shared directory, then emptiness, unless the path is
		// an old install location or was accepted before.
		wizard.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::validateDestination()...");
		
		// A blank path gets SpecifyDirError, which names the control through sMsgParm.
		if (StringUtils.isWhitespace(sDestination)) {
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyDirError", new String[] { sMsgParm });
			return false;
		}
		
		if (isPathOK(sDestination) == false) {
			String sInvalidChars = null;
			// Joins the forbidden characters, so the message lists all ten of them, the double
			// quote last.
			for (int i = 0; i < invalidChars.length; i++) {
				if (i == 0) {
					sInvalidChars = "" + invalidChars[i];
				}
				else {
					sInvalidChars = sInvalidChars + invalidChars[i];
				}
			}
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"InvalidCharsInPath", new String[] { sInvalidChars, sDestination });
			return false;
		}
		
		try {
			FileService fileService = (FileService) wizard.getServices().getService("fileService");
			// validateFileName and the file service report problems by throwing ServiceException,
			// caught at the end. False is then returned with sErrMsg left as it was, so the
			// caller's generic message appears only if sErrMsg is empty.
			fileService.validateFileName(sDestination);
			
			if (!isDirectoryWritable(wizard, fileService, sDestination)){
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"NonWritableDirError", new String[] { sDestination });
					return false;
			}
			
			// On Linux and AIX, two shared common directories under /usr and /var must also be
			// writable. On Windows, the acsi directory under the ProgramFiles environment value
			// must be.
			if (System.getProperty("os.name").toLowerCase().startsWith("linux") || 
				System.getProperty("os.name").toLowerCase().startsWith("aix")) //add support for AIX
			{
				if( !isDirectoryWritable( wizard, fileService, "/usr/ibm/common") ){
					sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"NonWritableDirError", new String[] { "/usr/ibm/common" });
					return false;
				}
						
				if ( !isDirectoryWritable( wizard, fileService, "/var/ibm/common") ){
					sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"NonWritableDirError", new String[] { "/var/ibm/common"});
					return false;
				}
			}
			else if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				String acsiDir = System.getenv("ProgramFiles")+"\\IBM\\Common\\acsi";
				if (!isDirectoryWritable(wizard, fileService, acsiDir)){
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"NonWritableDirError", new String[] { acsiDir });
					return false;
				}
			}

			// A data agent at exactly version 3.1.0 puts the parent of the CA install directory on
			// the accepted list, so that directory passes the emptiness test.
			boolean isRemDataAgInstalled = TPCSuiteInstallData.bDataAgtInstalled && 
										   TPCSuiteInstallData.dataAgtInstallVer.compareTo("3.1.0") == 0;
			if (isRemDataAgInstalled == true) {
				String caLoc = wizard
						.getServices().getISDatabase()
						.getVariableValue("varCAInstallLoc");
				if (caLoc != null) {
					String parent = (new File(caLoc)).getParent();
					if (parent != null && ! "".equals(parent))
						checkedLocList.addElement(parent);
				}
			}
			
			// The found old location, or any other path, is accepted here when an old location
			// exists, unless a TPC suffix was appended to a 2.x location, which must still be
			// empty.
			if (bOldInstallLocFound && checkTPC23UpgrEmptyDir == false) return true;
				
			 //check if the install location is valid and is empty
			String dest = new File(sDestination).getPath(); //normalized form of the path
			
			// File.getPath normalizes separators, so /opt/app/ and /opt/app match the same list
			// entry.
			if (checkedLocList.contains(dest)) return true;
			
			// An empty directory is accepted and remembered, so choosing it again skips the test.
			if (TPCUtility.isEmptyDirectory(dest) == true) {
				checkedLocList.addElement(dest);
				return true;
			}
			
			// the location is not empty
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"InstallLocationNotEmpty", 
					new String[] {dest, LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
					        "TPCTitle")});
			
			// English fallback when the resource text does not resolve.
			if (sErrMsg == null || sErrMsg.trim().length() == 0)
				sErrMsg = "The location \"" + dest + "\" specified for IBM Tivoli Storage Productivity Center new installation is not empty"; //NOT I18N
			
			return false;
		}
		catch (ServiceException e) {
			// The ServiceException message is only logged; sErrMsg is not set here.
			wizard.getServices().logEvent(oClassObj,"err",e.getMessage());
			return false;
		}
	}
	
	/*
	 * Checks that the directory can be written by creating the missing
	 * directories and removing them again.
	 */
	private static boolean isDirectoryWritable( Wizard wizard, FileService fileService, String sDestination ){
		// Tests writability by creating the missing part of the path and deleting it again, so
		// only the nearest existing ancestor has to accept writes.
		wizard.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::isDirectoryWritable()...");
		
		try {
			// An existing directory that the file service reports as not writable fails at once,
			// through the catch below.
			if (fileService.fileExists(sDestination)
			    && !fileService.isDirectoryWritable(sDestination)) {
				throw new java.io.IOException("Directory exists and its read-only");
			}
			// Walks up with getParent until it finds an existing directory or null, pushing each
			// missing level. For /a/b/c with only /a present, the stack holds /a/b/c above /a/b;
			// popping creates /a/b first and then /a/b/c, and the loop below deletes them in
			// reverse. An existing target creates and deletes nothing.
			Stack<String> parents = new Stack<String>(); 
			String cur = sDestination;
			while (cur != null && !fileService.fileExists(cur)) {
				parents.push(cur);
				cur = fileService.getParent(cur);
			}

			/* creating those dirs which don't exist */
			Vector <String> created = new Vector<String>();
			while (! parents.isEmpty()) {
				String parent = parents.pop();
				fileService.createDirectory(parent);
				created.addElement(parent);
			}
			/* and deleting those just created. */
			for (int i = created.size()-1; i >= 0; i--)
				fileService.deleteDirectory(created.elementAt(i));
			return true;
		}
		catch (Exception e) {
			// Any failure, including a create or delete error, is logged as a warning and reported
			// as not writable.
			wizard.getServices().logEvent(oClassObj,"wrn",e.getMessage());
			return false;
		}
	}
	
	/**
	 * Reads absoluteInstallLocation from the product bean; returns null when there is no service
	 * or the read throws.
	 */
	private String getInstallLocation( ProductService service ){
		try {
			if( service == null ){
				return null;
			}
			return (String) service.getProductBeanProperty("/product.xml",null,ABSOLUTE_INSTALL_LOCATION);
		} catch (ServiceException e) {
			return null;
		}
	}
	
	/**
	 * Stores the validated directory as the bean's installLocation; a failure is only logged.
	 */
	private void updateProductTree( ProductService service, String sDestination  ){
		try {
			service.setProductBeanProperty("/product.xml", null, INSTALL_LOCATION, sDestination );
		} catch (ServiceException e) {
			LogUtils.getLog().logEvent(this,"err",e);
		}
	}
	
	private void getInstalledProducts(ISQueryContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::getInstalledProducts()...");
		// Looks up each suite component by its assembly UID and records what is installed. Order
		// matters: the schema comes before the data server, so a 2.x data server only claims the
		// schema when none was found. The SRA comes before the data and device agents, so
		// bSRAUpgradable is known when deciding on CA migration, and the data server comes before
		// the GUI.
		RegistryService regSvc = null;
		LegacyGenericRegistryService lregSvc = null;
		
		// If a service lookup fails, the service stays null and is still passed to every lookup
		// below.
		try {
			regSvc = (RegistryService) context.getServices().getService(
					"registryService");
			lregSvc = (LegacyGenericRegistryService) context.getServices()
					.getService("legacyregistryService");
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}

		/**
		 * To find whether User installed a given product, check product DB
		 * entries against minimum DB values.
		 */

		// Create DB Schema
		String sUID = context.resolveString("$P(beanCreateSchemaAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DB_SCHEMA, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, null, regSvc, lregSvc);

		// Data Server
		sUID = context.resolveString("$P(beanDataServerAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DATA_SRV, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, "server", regSvc, lregSvc);
		
		// SRA Agent
		sUID = context.resolveString("$P(beanSRAAsm.UID)");
		// The SRA lookup passes the installer version where the other lookups pass a component
		// name or null.
		retrieveProductInfo(context, TPCSuiteInstallData.SRA, sUID,
				TPCSuiteInstallData.tpcInstallerVersion,TPCSuiteInstallData.tpcInstallerVersion, regSvc, lregSvc);

		// Data Agent
		sUID = context.resolveString("$P(beanDataAgentAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DATA_AGT, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, "agent", regSvc, lregSvc);

		// Device Server
		sUID = context.resolveString("$P(beanDeviceServerAsm.UID)");
		// The device server lookup passes no legacy registry service.
		retrieveProductInfo(context, TPCSuiteInstallData.DEV_SRV, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, null, regSvc, null);

		// Device Agent
		sUID = context.resolveString("$P(beanDeviceAgentAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DEV_AGT, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, null, regSvc, lregSvc);

		// GUI
		sUID = context.resolveString("$P(beanGUIAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.GUI, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, "gui", regSvc, lregSvc);

		// CLI
		sUID = context.resolveString("$P(beanCLIAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.CLI, sUID,
				TPCSuiteInstallData.tpcInstallerVersion, null, regSvc, lregSvc);

		// TIP
		sUID = context.resolveString("$P(beanTIPAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.TIP, sUID,
					TPCSuiteInstallData.tpcInstallerVersion, null, regSvc, lregSvc);
		

		//Productivity Center for Replication
		sUID = context.resolveString("$P(beanTPCRAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.TPCR, sUID,
					TPCSuiteInstallData.tpcInstallerVersion, null, regSvc, lregSvc);
	}

	private void retrieveProductInfo(ISQueryContext context, int pCode,
			String sUID, String sMinVersion, String sSRMComp, RegistryService regSvc, LegacyGenericRegistryService lregSvc) {
		// For one component code, asks InstalledProduct whether the UID is registered and reads
		// its location and version. It classifies the version by release family, decides
		// upgradability and the old install directory against sMinVersion, and records flags,
		// location and version in TPCSuiteInstallData and wizard variables.
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::retrieveProductInfo()...");
		InstalledProduct ip = new InstalledProduct(sUID, sMinVersion, regSvc, lregSvc, sSRMComp);
		String installedLocation = "";
		String installedVersion = "";
		boolean bTPC2XInstalled = false;
		boolean bTPC3XInstalled = false;
		boolean bTPC4XInstalled = false;
		boolean bUpgradable = false;

		if (ip != null) {
			if (ip.isFound()) {
				context.getServices().logEvent(this,"dbg","Found " + TPCSuiteInstallData.tpcProducts[pCode]	+ " with UID " + sUID + " on local host.");
				installedLocation = ip.getLocation();
				context.getServices().logEvent(this,"dbg","installedLocation=" + installedLocation);
				installedVersion = ip.getInstalledVersion();
				context.getServices().logEvent(this,"dbg","installedVersion = " + installedVersion);

				// A missing location or version is treated as not installed, and no flag is set.
				if(installedLocation == null || installedVersion == null) {
					context.getServices().logEvent(this,"dbg",TPCSuiteInstallData.tpcProducts[pCode] + " is not installed on local host.");
					return;
				}

				// Families are decided with String.compareTo, a character-by-character comparison.
				// A version at or above the 3.x minimum counts as 3.x, and one from the 2.x
				// minimum up to the 3.x minimum counts as 2.x.
				context.getServices().logEvent(this,"dbg","installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) = " + installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION));
				context.getServices().logEvent(this,"dbg","installedVersion.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION) = " + installedVersion.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION));
				// determine the release family of the installed version
				if (installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) >= 0) {
					bTPC2XInstalled = false;
					bTPC3XInstalled = true;
					context.getServices().logEvent(this,"dbg", "...3.x is installed...");
					if(pCode == TPCSuiteInstallData.DATA_SRV) {
						TPCSuiteInstallData.bDataSrv3XInstalled = true;
					} else if(pCode == TPCSuiteInstallData.DEV_SRV) {
						TPCSuiteInstallData.bDevSrv3XInstalled = true;
					}
				} else if (installedVersion.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION) >= 0
						&& installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) < 0) {
					bTPC2XInstalled = true;
					bTPC3XInstalled = false;

					context.getServices().logEvent(this,"dbg", "...2.x is installed...");
				}

				// The 4.x flag is set independently of the other two; either 3.x or 4.x sets
				// varOldJavaInstalled.
				if (installedVersion.compareTo(TPCSuiteInstallData.TPC_4X_MIN_VERSION) >= 0) {
					bTPC4XInstalled = true;
				}

				if ( bTPC3XInstalled || bTPC4XInstalled) {
					try {
						context.getServices().getISDatabase().setVariableValue(
								"varOldJavaInstalled", "true");
						context.getServices().logEvent(this,"dbg","varOldJavaInstalled =" + context.getServices().getISDatabase().getVariableValue("varOldJavaInstalled"));
					} catch (Exception e) {
					}
				}
				
				// Older than the installer version: 2.x data server and GUI are upgradable, as are
				// 3.x data server, device server, GUI, SRA, CLI and schema.
				if (ip.isLower()) {
					context.getServices().logEvent(this,"dbg","installed version " + installedVersion+ " is LOWER THAN minimun version " + sMinVersion);
					/*
					 * 2.x: Data Server and GUI are upgradable.
					 * 3.x: Data Server, Device Server, GUI, SRA, CLI and DB schema are upgradable.
					 */
					if (bTPC2XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV || pCode == TPCSuiteInstallData.GUI)
							|| bTPC3XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV
									|| pCode == TPCSuiteInstallData.DEV_SRV
									|| pCode == TPCSuiteInstallData.GUI
									|| pCode == TPCSuiteInstallData.SRA
									|| pCode == TPCSuiteInstallData.CLI
									|| pCode == TPCSuiteInstallData.DB_SCHEMA
									)) {
						bUpgradable = true;
					}
					if (bUpgradable) {
						// Upgrading a 2.x data server marks its old database through varOldDB,
						// which queryExitDlgInstallationType and getSelectedTypicalProducts later
						// read.
						if (bTPC2XInstalled && pCode == TPCSuiteInstallData.DATA_SRV) {
							try {
								context.getServices().getISDatabase().setVariableValue("varOldDB", "true");
							} catch (Exception e){
							}
						}
						context.getServices().logEvent(this,"dbg","Installed product with pCode = "+pCode+" is upgradable...");
					}
					// Only the first qualifying product sets the old location. For 2.x the parent
					// directory is taken; for 3.x everything before the last separator, so
					// /opt/app/data gives /opt/app.
					if (!bOldInstallLocFound) {
						if (bTPC2XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV
											|| pCode == TPCSuiteInstallData.DEV_SRV
											|| pCode == TPCSuiteInstallData.GUI)) {
							bOldInstallLocFound = true;
							sOldInstallLoc = (new File(installedLocation)).getParent(); //TPC 2.X
							context.getServices().logEvent(this,"dbg","sOldInstallLoc = " + sOldInstallLoc);
						} else if (bTPC3XInstalled	&& (pCode == TPCSuiteInstallData.DATA_SRV
											|| pCode == TPCSuiteInstallData.DEV_SRV
											|| pCode == TPCSuiteInstallData.GUI
											|| pCode == TPCSuiteInstallData.SRA
											|| pCode == TPCSuiteInstallData.CLI
											|| pCode == TPCSuiteInstallData.DB_SCHEMA
											)) {// TPC 3.X
							bOldInstallLocFound = true;
							sOldInstallLoc = installedLocation.substring(0, installedLocation
									.lastIndexOf( File.separator));
							context.getServices().logEvent(this,"dbg","sOldInstallLoc = " + sOldInstallLoc);
						}
					}
					
				} else if (ip.isSame()) {
					context.getServices().logEvent(this,"dbg","installed version " + installedVersion + " is SAME AS minimun version " + sMinVersion);
					// Same version as the installer: only 3.x components can supply the old
					// location, and only if none is set yet.
					if (bTPC3XInstalled
							&& (pCode == TPCSuiteInstallData.DATA_SRV
									|| pCode == TPCSuiteInstallData.DEV_SRV
									|| pCode == TPCSuiteInstallData.GUI
									|| pCode == TPCSuiteInstallData.SRA
									|| pCode == TPCSuiteInstallData.CLI
									|| pCode == TPCSuiteInstallData.DB_SCHEMA
									)
							&& !bOldInstallLocFound) {
						bOldInstallLocFound = true;
						sOldInstallLoc = installedLocation.substring(0, installedLocation
								.lastIndexOf( File.separator));
						context.getServices().logEvent(this,"dbg","sOldInstallLoc = " + sOldInstallLoc);
					}
				} else if (ip.isHigher()) {
					context.getServices().logEvent(this,"dbg","installed version "+ installedVersion+ " is HIGHER THAN minimun version "+ sMinVersion);
					// Newer than the installer: 3.x components supply the old location if none is
					// set yet.
					if (bTPC3XInstalled	&& (pCode == TPCSuiteInstallData.DATA_SRV
										|| pCode == TPCSuiteInstallData.DEV_SRV
										|| pCode == TPCSuiteInstallData.GUI
										|| pCode == TPCSuiteInstallData.SRA
										|| pCode == TPCSuiteInstallData.CLI
										|| pCode == TPCSuiteInstallData.DB_SCHEMA
										)) {
						if (!bOldInstallLocFound) {
							bOldInstallLocFound = true;
							sOldInstallLoc = installedLocation.substring(0, installedLocation
									.lastIndexOf(File.separator));
							context.getServices().logEvent(this,"dbg","sOldInstallLoc = " + sOldInstallLoc);
						}
					}
					else if (bTPC3XInstalled && pCode == TPCSuiteInstallData.SRA
							&& !bOldInstallLocFound) {
						sOldInstallLoc = context.resolveString("$N($P(absoluteInstallLocation))");
						if (null != sOldInstallLoc && sOldInstallLoc.trim().length() > 0) {
							bOldInstallLocFound = true;
							context.getServices().logEvent(this,"dbg","sOldInstallLoc = " + sOldInstallLoc);
						}
					}
				}

				try {
					context.getServices().logEvent(this,"dbg","Check pCode = "+pCode+" to set install loc and ver...");
					// set installed flags, locations and versions
					switch (pCode) {
					// Data server: a 2.x one also marks the schema installed, with the same
					// location and version, if the schema lookup found nothing.
					// varTpcSrvInstalledVersion is shared with the device server, so the later
					// lookup's value remains.
					case TPCSuiteInstallData.DATA_SRV: // Data Server
						TPCSuiteInstallData.bDataSrvInstalled = true;
						TPCSuiteInstallData.dataSrvInstallLoc = installedLocation;
						TPCSuiteInstallData.dataSrvInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.bDataSrvUpgradable = true;
						}
						context.getServices().getISDatabase().setVariableValue(
										"varDataSrvInstalledVersion",installedVersion);
						context.getServices().getISDatabase().setVariableValue(
								"varTpcSrvInstalledVersion",installedVersion);
						if(bTPC2XInstalled && !TPCSuiteInstallData.bDBSchemaInstalled){
							TPCSuiteInstallData.bDBSchemaInstalled = true;
							TPCSuiteInstallData.dbSchmInstallLoc = installedLocation;
							TPCSuiteInstallData.dbSchmInstallVer = installedVersion;
							if(bUpgradable){
								TPCSuiteInstallData.bDBSchemaUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue(
									"varDBSchmInstalledVersion",installedVersion);
						}
						break;

					case TPCSuiteInstallData.DATA_AGT: // Data Agent
						// Agents: only when no upgradable SRA has been recorded, getCAInfo copies
						// the CA settings and CA agent migration is switched on.
						if (!(TPCSuiteInstallData.bSRAUpgradable))
						{
							getCAInfo(context);
							migrateCASAgents = true;
						}
						break;

					case TPCSuiteInstallData.DEV_SRV: // Device Server
						TPCSuiteInstallData.bDevSrvInstalled = true;
						TPCSuiteInstallData.devSrvInstallLoc = installedLocation;
						TPCSuiteInstallData.devSrvInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.bDevSrvUpgradable = true;
						}
						context.getServices().getISDatabase().setVariableValue(
								"varDevSrvInstalledVersion",installedVersion);
						context.getServices().getISDatabase().setVariableValue(
								"varTpcSrvInstalledVersion",installedVersion);
						break;

					case TPCSuiteInstallData.DEV_AGT: // Device Agent
						if (!(TPCSuiteInstallData.bSRAUpgradable))
						{
							getCAInfo(context);
							migrateCASAgents = true;
						}
						break;

					case TPCSuiteInstallData.GUI: // GUI
						TPCSuiteInstallData.bGUIInstalled = true;
						TPCSuiteInstallData.guiInstallLoc = installedLocation;
						TPCSuiteInstallData.guiInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.bGUIUpgradable = true;
							
							// An upgradable GUI with no data server recorded sets the old location
							// from the GUI directory, even when an earlier product already set
							// one.
							if(!TPCSuiteInstallData.bDataSrvInstalled)//no DataSrv installed
							{
								bOldInstallLocFound = true ;
								sOldInstallLoc = installedLocation.substring(0, installedLocation
										.lastIndexOf( File.separator));
								context.getServices().logEvent(this,"dbg","sOldInstallLoc = " + sOldInstallLoc);
							}
						}
						context.getServices().getISDatabase().setVariableValue(
								"varGUIInstalledVersion",installedVersion);
						break;

					case TPCSuiteInstallData.CLI: // CLI
						TPCSuiteInstallData.bCLIInstalled = true;
						TPCSuiteInstallData.cliInstallLoc = installedLocation;
						TPCSuiteInstallData.cliInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.bCLIUpgradable = true;
						}
						context.getServices().getISDatabase().setVariableValue(
								"varCLIInstalledVersion",installedVersion);
						break;

					case TPCSuiteInstallData.DB_SCHEMA: // DB Schema
						TPCSuiteInstallData.bDBSchemaInstalled = true;
						TPCSuiteInstallData.dbSchmInstallLoc = installedLocation;
						TPCSuiteInstallData.dbSchmInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.bDBSchemaUpgradable = true;
						}
						context.getServices().getISDatabase().setVariableValue(
								"varDBSchmInstalledVersion",installedVersion);
						break;

					case 7: // Licenses
						TPCSuiteInstallData.bLicensesInstalled = true;
						TPCSuiteInstallData.licensesInstallLoc = installedLocation;
						TPCSuiteInstallData.licensesInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.bLicensesUpgradable = true;
						}
						context.getServices().getISDatabase().setVariableValue(
								"varLicensesInstalledVersion",installedVersion);
						break;
					case TPCSuiteInstallData.TIP: // TIP
						TPCSuiteInstallData.bTIPInstalled = true;
						TPCSuiteInstallData.tipInstallLoc = installedLocation;
						TPCSuiteInstallData.tipInstallVer = installedVersion;
						if (bUpgradable) {
							TPCSuiteInstallData.btipUpgradable = true;
						}
						context.getServices().getISDatabase().setVariableValue(
								"TIPComponentVersion",installedVersion);
						break;
					case TPCSuiteInstallData.TPCR: // TPC-R
						TPCSuiteInstallData.bTPCRInstalled = true;
						TPCSuiteInstallData.tpcrInstallLoc = installedLocation;
						TPCSuiteInstallData.tpcrInstallVer = installedVersion;

						// TPC-R's version variable is written only when it is upgradable; the
						// installed flags are always set.
						if (bUpgradable)
						{
							context.getServices().getISDatabase().setVariableValue(
									"varTPCRInstalledVersion",installedVersion);
						}
						break;
						
					case TPCSuiteInstallData.SRA: // SRA Agent
						TPCSuiteInstallData.bSRAInstalled = true;
						TPCSuiteInstallData.sraInstallLoc = installedLocation;
						TPCSuiteInstallData.sraInstallVer = installedVersion;
						// An upgradable SRA switches CA agent migration off; the agent cases test
						// bSRAUpgradable, so they do not switch it back on.
						if (bUpgradable) {
							TPCSuiteInstallData.bSRAUpgradable = true;
							migrateCASAgents=false;
						}
						context.getServices().getISDatabase().setVariableValue(
								"varSRAInstalledVersion",installedVersion);
						break;
					default:
						break;
					}// end of switch
					
					context.getServices().logEvent(oClassObj,"dbg","Current varSRAInstalledVersion = " + 
							context.getServices().getISDatabase().getVariableValue("varSRAInstalledVersion"));
					context.getServices().logEvent(oClassObj,"dbg","Current varDataSrvInstalledVersion = " + 
							context.getServices().getISDatabase().getVariableValue("varDataSrvInstalledVersion"));
					context.getServices().logEvent(oClassObj,"dbg","Current varDevSrvInstalledVersion = " + 
							context.getServices().getISDatabase().getVariableValue("varDevSrvInstalledVersion"));
					context.getServices().logEvent(oClassObj,"dbg","Current varGUIInstalledVersion = " + 
							context.getServices().getISDatabase().getVariableValue("varGUIInstalledVersion"));
					context.getServices().logEvent(oClassObj,"dbg","Current varCLIInstalledVersion = " + 
							context.getServices().getISDatabase().getVariableValue("varCLIInstalledVersion"));
					context.getServices().logEvent(oClassObj,"dbg","Current varDBSchmInstalledVersion = " + 
							context.getServices().getISDatabase().getVariableValue("varDBSchmInstalledVersion"));					
					
				} catch (Exception e) {
					// Errors while recording are logged, and the 2.x location and TPC-R checks
					// below still run.
					context.getServices().logEvent(this, "err", e);
				}
				/* TPC 2.X Data Server or GUI found: derive the install location */
				if (bTPC2XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV || pCode == TPCSuiteInstallData.GUI)) {
					// For a 2.x data server or GUI, a trailing separator is removed from the old
					// location. Unless it already ends with the separator plus TPC, in any case,
					// that suffix is appended: /opt/tivoli becomes /opt/tivoli/TPC, and
					// checkTPC23UpgrEmptyDir makes validateDestination require it to be empty.
					if (!bOldInstallLocFound) {
						sOldInstallLoc = (new File(installedLocation)).getParent();						
						bOldInstallLocFound = true;
					}
					if(sOldInstallLoc.endsWith(File.separator)) {
						sOldInstallLoc = sOldInstallLoc.substring(0, sOldInstallLoc.length()-1);
					}
					String tpcInstallLocSuffix = File.separator + "TPC"; //NOT I18N
					if(!sOldInstallLoc.toLowerCase().endsWith(tpcInstallLocSuffix.toLowerCase())) {
						sOldInstallLoc = sOldInstallLoc + tpcInstallLocSuffix; //for TPC2.X
						checkTPC23UpgrEmptyDir = true;
					}
					context.getServices().logEvent(this,"dbg","dataServer.sOldInstallLoc: "+sOldInstallLoc);
					try {
				        if(TPCSuiteInstallData.bDataSrvInstalled)
				        {
				        	context.getServices().getISDatabase().setVariableValue("varDataSrvInstallLoc",TPCSuiteInstallData.dataSrvInstallLoc);
				        	context.getServices().logEvent(this,"dbg","varDataSrvInstallLoc: "+context.resolveString("$V(varDataSrvInstallLoc)"));
				        }
					}
					catch(ISDatabaseException ex){
						context.getServices().logEvent(this,"err",ex.getMessage());
					}
					catch(ServiceException ex){
						context.getServices().logEvent(this,"err",ex.getMessage());						
					}
				}

				// Check for existing TPC-R installation references
				try
				{
					// Once any server is recorded, the TPC-R marker files are looked for under
					// varTPCInstallLoc as it stands during detection;
					// queryEnterDlgInstallationType writes the old location into that variable
					// only after every lookup. varTPCRInstalled is only ever set to "true" here.
					if(TPCSuiteInstallData.bDataSrvInstalled|| TPCSuiteInstallData.bDevSrvInstalled)
					{
						boolean bTPCRInstalled=isTPCRInstalled(context);
						if(bTPCRInstalled)
						{
							context.getServices().getISDatabase().setVariableValue("varTPCRInstalled","true");
						}									
					}
					context.getServices().logEvent(this,"dbg","varTPCRInstalled="+context.resolveString("$V(varTPCRInstalled)"));
				}
				catch(Exception ex)
				{
					context.getServices().logEvent(this,"err",ex.getMessage());
				}
			} // end of is IP Found
			else {
				context.getServices().logEvent(this,"dbg",TPCSuiteInstallData.tpcProducts[pCode]+ " is not installed on local host.");
			}
		}

	} // end of retrieveProductInfo


	/**
	 * Get the file with the signature.
	 * 
	 */

	private File getSigFile(String caDir) throws FileNotFoundException {
		// Returns a file in caDir whose name starts with BTCJ and ends with .sys. With several
		// matches, the last in listFiles order wins; no match gives FileNotFoundException.
		LogUtils.getLog().logEvent(this,"dbg","Inside PanelInstallationType::getSigFile()...");

		File sigFile = null;
		
	    // Get the signature file from the CA install directory.
	    File caDirFile = new File(caDir);
	    File[] files = caDirFile.listFiles();

	    for (int i = 0; i < files.length; i++) {
	      if(files[i].isFile() && files[i].getName().startsWith("BTCJ") && files[i].getName().endsWith(".sys")) {
	              sigFile = files[i];
	      }
	    }

	    if(sigFile == null) {
	        throw new FileNotFoundException("No file matching the filter \"BTCJ*.sys\" in the directory" + caDir); //NOT I18N
	    }

		LogUtils.getLog().logEvent(this,"dbg","Found CA Signature File BTCJxxxxxx.sys");
	    return sigFile;
	}

	/**
	 * get local host installed database software info
	 * 
	 * @param wizard
	 * @return
	 * @throws SQLException
	 */
	private static int getLocalDBSWInfo(Wizard wizard) throws SQLException {
		// Detects the local database through TPCUtility with the admin user and password
		// variables, compares its version with the minimum for its major version, and stores path,
		// version, port, driver, instance and drive variables when a schema will be needed.
		// Returns -1 for no database or a non-SQL error, -2 for a downlevel version, or the
		// non-negative compare result. An SQLException goes to the caller.
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}		
	
		wizard.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::getLocalDBSWInfo()...");

		int iRes = -1;
		TPCUtility tpcUtil = new TPCUtility();

		try {
			String sDBAdmUsr;
			String sDBAdmPW;
			String sDBName;

			sDBAdmUsr = wizard.getServices().getISDatabase()
					.getVariableValue("varDBAdmUsr");
			sDBAdmPW = wizard.getServices().getISDatabase().getVariableValue(
					"varDBAdmPW");
			sDBName = wizard.getServices().getISDatabase().getVariableValue(
					"varDBName");

			wizard.getServices().logEvent(oClassObj,"dbg","sDBAdmUsr = " + sDBAdmUsr);
			// Only whether a password is set reaches the log; its text is masked.
			wizard.getServices().logEvent(oClassObj,"dbg","sDBAdmPW = " + (sDBAdmPW == null ? null : "********"));
			wizard.getServices().logEvent(oClassObj,"dbg","sDBName = " + sDBName);
			
			

			// The returned array is read through the LCL_DB_ index constants; null means no
			// database software and leaves iRes at -1.
			String[] saDBInfo = tpcUtil.getDBSoftwareInfo((short) 0,
					sDBAdmUsr, sDBAdmPW);
			if (saDBInfo != null) {
				String sLclDBInstallLoc = saDBInfo[LCL_DB_INSTALL_LOC];
				String sLclDBVersion = saDBInfo[LCL_DB_VERSION];
				String sLclDBPort = saDBInfo[LCL_DB_PORT];
				String sLclDBDriver = saDBInfo[LCL_DB_DRIVER];
				String sLclDBInstance = saDBInfo[LCL_DB_INSTANCE];
				TPCSuiteInstallData.db2InstalledVersion=sLclDBVersion;
				
				wizard.getServices().logEvent(oClassObj,"dbg","sLclDBInstallLoc = " + sLclDBInstallLoc);
				wizard.getServices().logEvent(oClassObj,"dbg","sLclDBVersion = " + sLclDBVersion);
				wizard.getServices().logEvent(oClassObj,"dbg","sLclDBPort = " + sLclDBPort);
				wizard.getServices().logEvent(oClassObj,"dbg","sLclDBDriver = " + sLclDBDriver);
				wizard.getServices().logEvent(oClassObj,"dbg","sLclDBInstance = " + sLclDBInstance);
				
				/* get the DB2 major version and the default DB path */
				StringBuffer DFTDBPATH = new StringBuffer();
				// A second query gives the major version and fills DFTDBPATH with the configured
				// default database path, which may be empty.
				Version db2Instance = tpcUtil.getDBSoftwareInfo2((short) 0, sDBAdmUsr, sDBAdmPW, DFTDBPATH);
				major_version = db2Instance.majorVersion;
				
				// Major version 8 or less is measured against db2MinVersion, later versions
				// against db2MinVersion9.
				if (major_version <= 8)
					iRes = MaxMinVersionCheck.versionCompare(sLclDBVersion, TPCSuiteInstallData.db2MinVersion);
				else
					iRes = MaxMinVersionCheck.versionCompare(sLclDBVersion, TPCSuiteInstallData.db2MinVersion9);
				
				if (iRes >= 0) {

					TPCSuiteInstallData.bMinDB2Installed = true; // minimun
																 // required
																 // version is
																 // installed on
																 // this host

					String sDBPath="";
					String sDBDrivePath="";
					// for AIX the default DB path format is : /home/inst/inst/inst'
					// if Windows then DB path format is : /<db drive>/inst/inst'
					if(DFTDBPATH.toString().trim().length() != 0){
						// A non-empty default path is used directly: the path plus the instance
						// name, with the drive set to the path itself.
						sDBDrivePath=DFTDBPATH.toString();
						sDBPath=sDBDrivePath+File.separator+sLclDBInstance;
					} else if (System.getProperty("os.name").startsWith("Win")) {
						// On Windows without a default path, the install location's drive letter
						// is used: D:\SQLLIB with instance DB2 gives D:\DB2 and drive D:.
						sDBPath = sLclDBInstallLoc.substring(0, 1) + ":"
							+ File.separator + sLclDBInstance;
						sDBDrivePath =  String.valueOf(sLclDBInstallLoc.charAt(0))+":";
						sDBDrivePath = sDBDrivePath.substring(0, 2);
					} else {						
						// The instance location may be given as
						// 1.  /home/inst/sqllib/db2dir           <--instance location is /home/inst
						// 2.  /db2/db2v82                        <== instance location is /db2/db2v82
						// 3.  /home/inst                         <== instance location is /home/inst
						String instanceLoc = "";
						// Elsewhere, the install location loses a trailing separator and a final
						// sqllib component: /home/inst/sqllib with instance inst gives
						// /home/inst/inst and drive /home/inst. idx > 0 keeps a top-level /sqllib
						// unchanged.
						if( null != sLclDBInstallLoc && sLclDBInstallLoc.trim().length()>0 ) {
							instanceLoc = new String(sLclDBInstallLoc);
							// check ending separator
							if( instanceLoc.endsWith(File.separator) )
								instanceLoc = instanceLoc.substring(0, instanceLoc.length()-1);
							// check the existence of sqllib
							int idx = instanceLoc.lastIndexOf(File.separator);
							if ( idx > 0 ) {
								String sqllibDir = instanceLoc.substring(idx+1,instanceLoc.length());
								if("sqllib".equalsIgnoreCase(sqllibDir))
									instanceLoc = instanceLoc.substring(0,idx);
							}
						}
						sDBPath = instanceLoc + File.separator + sLclDBInstance;
						sDBDrivePath = instanceLoc;
					}

					wizard.getServices().logEvent(oClassObj,"dbg","sDBPath = " + sDBPath);
					wizard.getServices().logEvent(oClassObj,"dbg","sDBDrivePath = " + sDBDrivePath);
					
					// The variables are stored when the schema is to be installed, when servers
					// are being installed with no schema present, or when an installed schema
					// whose version does not start with 3 is upgraded. Otherwise they keep their
					// earlier values.
					if ( TPCSuiteInstallData.bInstallDBSchema ||
							(!TPCSuiteInstallData.bInstallDBSchema &&
							 !TPCSuiteInstallData.bDBSchemaInstalled &&
							(TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bInstallDevSrv)) ||
							(TPCSuiteInstallData.bDBSchemaInstalled &&
							!TPCSuiteInstallData.dbSchmInstallVer.startsWith("3")
							&& TPCSuiteInstallData.bUpgradeDBSchema) ) {
					// save local host database info for later use
						wizard.getServices().getISDatabase().setVariableValue(
								"varDBPath", sDBPath);
						wizard.getServices().getISDatabase().setVariableValue(
								"varDBVersion", sLclDBVersion);
						wizard.getServices().getISDatabase().setVariableValue(
								"varDBPort", sLclDBPort);
						wizard.getServices().getISDatabase().setVariableValue(
								"varDBDriver", sLclDBDriver);
						wizard.getServices().getISDatabase().setVariableValue(
								"varDBInst", sLclDBInstance);
						wizard.getServices().getISDatabase().setVariableValue(
								"varDBDrive", sDBDrivePath);
					}
					
					wizard.getServices().logEvent(oClassObj,"dbg","Current varDBPath = " + wizard.getServices().getISDatabase().getVariableValue("varDBPath"));
					wizard.getServices().logEvent(oClassObj,"dbg","Current varDBVersion = " + wizard.getServices().getISDatabase().getVariableValue("varDBVersion"));
					wizard.getServices().logEvent(oClassObj,"dbg","Current varDBPort = " + wizard.getServices().getISDatabase().getVariableValue("varDBPort"));
					wizard.getServices().logEvent(oClassObj,"dbg","Current varDBDriver = " + wizard.getServices().getISDatabase().getVariableValue("varDBDriver"));
					wizard.getServices().logEvent(oClassObj,"dbg","Current varDBInst = " + wizard.getServices().getISDatabase().getVariableValue("varDBInst"));
					wizard.getServices().logEvent(oClassObj,"dbg","Current varDBDrive = " + wizard.getServices().getISDatabase().getVariableValue("varDBDrive"));

				} else {
					// -2 separates a downlevel database from none, so getLocalDBInfo and
					// isValidDBInstalled can show the downlevel message.
					iRes = -2; // for getting custom message on downlevel of local
							   // database software.
					wizard.getServices().logEvent(oClassObj,"dbg","Found downlevel of local database...");
				}
			}// end of if (saDBInfo != null)
		} // end of try
		catch (SQLException sqle) {
			// Rethrown so that getLocalDBInfo's caller sees database errors; every other exception
			// is logged and returns the current iRes.
			throw sqle;
		} // end of catch SQLException
		catch (Exception e) {
			wizard.getServices().logEvent(oClassObj,"err",e);
		}// end of catch Exception

		wizard.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::getLocalDBSWInfo()...with iRes = " + iRes);
		return iRes;
	}

	/**
	 * set default values for DB2 create DB info
	 * 
	 */
	public static void setDefaultDBSchmCreateInfo(Wizard wizard, boolean bIncludeSizes) {
		// Builds the default table space container directory as varDBPath, varDBName and varDBSchm
		// joined by the platform separator, for example P, N and S give P/N/S, and hands it to
		// setTSContDirInfo. varDBPath must already have been stored by getLocalDBSWInfo.
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}		
	
		wizard.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::setDefaultDBSchmCreateInfo()...");
		try {
			String sDBContDir;

			// get default container directory
			sDBContDir = wizard.getServices().getISDatabase().getVariableValue(
					"varDBPath")
					+ File.separator
					+ wizard.getServices().getISDatabase().getVariableValue(
							"varDBName")
					+ File.separator
					+ wizard.getServices().getISDatabase().getVariableValue(
							"varDBSchm");

			wizard.getServices().logEvent(oClassObj,"dbg","Saved varDBPath = " + wizard.getServices().getISDatabase().getVariableValue("varDBPath"));
			wizard.getServices().logEvent(oClassObj,"dbg","Saved varDBDrive = " + wizard.getServices().getISDatabase().getVariableValue("varDBDrive"));
			wizard.getServices().logEvent(oClassObj,"dbg","Saved varDBName = " + wizard.getServices().getISDatabase().getVariableValue("varDBName"));
			wizard.getServices().logEvent(oClassObj,"dbg","Saved varDBSchm = " + wizard.getServices().getISDatabase().getVariableValue("varDBSchm"));
			wizard.getServices().logEvent(oClassObj,"dbg","Current DEFAULT sDBContDir = " + sDBContDir);
			wizard.getServices().logEvent(oClassObj,"dbg","Saved varDBFileType = " + wizard.getServices().getISDatabase().getVariableValue("varDBFileType"));
			
			setTSContDirInfo(wizard, sDBContDir, bIncludeSizes);
			
		}// end of try
		catch (Exception e) {
			wizard.getServices().logEvent(oClassObj,"err",e);
		}
	}

	/**
	 * set default values for DB2 Table Space container directory info
	 * 
	 */
	private static void setTSContDirInfo(Wizard wizard, String sDBContDir, boolean bIncludeSizes) {
		// Points the normal, key, big, temporary, user temporary and transaction log locations all
		// at the same directory. When bIncludeSizes is true it also sets the default sizes: 200
		// for most, 350 for big and 20 for the log. Otherwise existing sizes are kept.
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}		
	
		wizard.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::setTSContDirInfo()...");

		try {
			// set default table space container directory
			wizard.getServices().getISDatabase().setVariableValue(
					"varNormalContDir", sDBContDir);
			wizard.getServices().getISDatabase().setVariableValue(
					"varKeyContDir", sDBContDir);
			wizard.getServices().getISDatabase().setVariableValue(
					"varBigContDir", sDBContDir);
			wizard.getServices().getISDatabase().setVariableValue(
					"varTempContDir", sDBContDir);
			wizard.getServices().getISDatabase().setVariableValue(
					"varTransLogDir", sDBContDir);
			wizard.getServices().getISDatabase().setVariableValue(
					"varTempUser", sDBContDir);

			// set default table space container directory size
			if ( bIncludeSizes ) {
				wizard.getServices().getISDatabase().setVariableValue(
						"varNormalContSize", String.valueOf(200));
				wizard.getServices().getISDatabase().setVariableValue(
						"varKeyContSize", String.valueOf(200));
				wizard.getServices().getISDatabase().setVariableValue(
						"varBigContSize", String.valueOf(350));
				wizard.getServices().getISDatabase().setVariableValue(
						"varTempContSize", String.valueOf(200));
				wizard.getServices().getISDatabase().setVariableValue(
						"varTempUserSize", String.valueOf(200));
				wizard.getServices().getISDatabase().setVariableValue(
						"varTransLogSize", String.valueOf(20));
			}

			wizard.getServices().logEvent(oClassObj,"dbg","Current varNormalContDir = "
										+ wizard.getServices().getISDatabase().getVariableValue("varNormalContDir")
										+ "    varNormalContSize = "
										+ wizard.getServices().getISDatabase().getVariableValue("varNormalContSize"));
			wizard.getServices().logEvent(oClassObj,"dbg","Current varKeyContDir = "
								+ wizard.getServices().getISDatabase().getVariableValue("varKeyContDir")
								+ "    varKeyContSize = "
								+ wizard.getServices().getISDatabase().getVariableValue("varKeyContSize"));
			wizard.getServices().logEvent(oClassObj,"dbg","Current varBigContDir = "
								+ wizard.getServices().getISDatabase().getVariableValue("varBigContDir")
								+ "    varBigContSize = "
								+ wizard.getServices().getISDatabase().getVariableValue("varBigContSize"));
			wizard.getServices().logEvent(oClassObj,"dbg","Current varTempContDir = "
								+ wizard.getServices().getISDatabase().getVariableValue("varTempContDir")
								+ "    varTempContSize = "
								+ wizard.getServices().getISDatabase().getVariableValue("varTempContSize"));
			wizard.getServices().logEvent(oClassObj,"dbg","Current varTempUser = "
								+ wizard.getServices().getISDatabase().getVariableValue("varTempUser")
								+ "    varTempUserSize = "
								+ wizard.getServices().getISDatabase().getVariableValue("varTempUserSize"));
			wizard.getServices().logEvent(oClassObj,"dbg","Current varTransLogDir = "
								+ wizard.getServices().getISDatabase().getVariableValue("varTransLogDir")
								+ "    varTransLogSize = "
								+ wizard.getServices().getISDatabase().getVariableValue("varTransLogSize"));
		}// end of try
		catch (Exception e) {
			wizard.getServices().logEvent(oClassObj,"err",e);
		}
	}

	/* Get local host database installation information */
	public static void getLocalDBInfo(ISDialogQueryContext context) throws SQLException {
		// Turns getLocalDBSWInfo's result into bLocalDBFound and bDwnlvlDBFound: -1 sets neither,
		// any other negative value sets both, and zero or more sets only found. Both flags are
		// cleared first, so an SQLException leaves them false.
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}		
	
		context.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::getLocalDBInfo()...");
		int iStat = 0;
		TPCSuiteInstallData.bLocalDBFound = false;
		TPCSuiteInstallData.bDwnlvlDBFound = false;

		iStat = getLocalDBSWInfo(context.getWizard());
		if (iStat < 0) {
			if (iStat == -1) { // no DB2 is found on this host
				TPCSuiteInstallData.bLocalDBFound = false;
				TPCSuiteInstallData.bDwnlvlDBFound = false;
			} else { // found downlevel of DB2 software
				TPCSuiteInstallData.bLocalDBFound = true;
				TPCSuiteInstallData.bDwnlvlDBFound = true;
				
				
			}
		} else {
			// valid DB2 software is found on this host
			TPCSuiteInstallData.bLocalDBFound = true;
			TPCSuiteInstallData.bDwnlvlDBFound = false;
		}

		context.getServices().logEvent(oClassObj,"dbg","TPCSuiteInstallData.bLocalDBFound = " + TPCSuiteInstallData.bLocalDBFound);
		context.getServices().logEvent(oClassObj,"dbg","TPCSuiteInstallData.bDwnlvlDBFound = " + TPCSuiteInstallData.bDwnlvlDBFound);
		context.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::getLocalDBInfo()...");
	}

	
	/**
	 * Reports whether the detected local database can be used, reading the flags from
	 * getLocalDBInfo. It fails, in order, when none was found, when it is downlevel, when the
	 * major version is 8 or less on a system without IPv4, or at one of three rejected levels.
	 * Each failure leaves its message in sErrMsg and TPCSuiteInstallData.sErrMsg; success sets
	 * container defaults when a schema will be installed.
	 */
	public static boolean isValidDBInstalled(ISDialogQueryContext context) {
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}		
	
		context.getServices().logEvent(oClassObj,"dbg","Inside PanelInstallationType::isValidDBInstalled()...");
		boolean bValid = false;
		String sDBSoftware = "";

		sErrTitle = LocalizedStringResolver.resolve(
		 				"com.ibm.tpc.install.resources.TPCInstallResources",
						"LocalDBValidation");
		sDBSoftware = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"DB2Label");// defaults to local db
		if (!TPCSuiteInstallData.bLocalDBFound) {
			// The not-found message names db2MinVersion only for major version 8 or less with IPv4
			// enabled, and the version 9 minimum otherwise.
			if(major_version <= 8 && TPCSuiteInstallData.ipv4Enabled) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"NoValidLocalDBFound", new String[] { sDBSoftware, TPCSuiteInstallData.db2MinVersion });			
			} else {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"NoValidLocalDBFound", new String[] { sDBSoftware, TPCSuiteInstallData.db2MinVersion9 });				
			}
			context.getServices().logEvent(oClassObj,"dbg","sErrMsg = "+sErrMsg);

			TPCSuiteInstallData.sErrMsg = sErrMsg;
			context.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::isValidDBInstalled()...with bValid = " + bValid);
			return bValid; // bValid is false
		}

		if (TPCSuiteInstallData.bDwnlvlDBFound) {
			// downlevel local database software is found
			if(major_version <= 8) {
			    // For major version 8 or less, an IPv6-only system gets the version 9 requirement
			    // message instead of the generic downlevel one.
			    if(TPCSuiteInstallData.ipv4Enabled) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"DwnlvlLocalDBFound", new String[] {
								TPCSuiteInstallData.db2InstalledVersion, sDBSoftware, TPCSuiteInstallData.db2MinVersion  });
			    } else {
				  sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"DB2V9RequiredForIPv6OnlySystem", new String[] {
							sDBSoftware, TPCSuiteInstallData.db2InstalledVersion, TPCSuiteInstallData.db2MinVersion9  }); 
			    }
			} else {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"DwnlvlLocalDBFound", new String[] {
								TPCSuiteInstallData.db2InstalledVersion, sDBSoftware, TPCSuiteInstallData.db2MinVersion9  });
			}
			
			context.getServices().logEvent(oClassObj,"dbg","sErrMsg = "+sErrMsg);

			TPCSuiteInstallData.sErrMsg = sErrMsg;
			context.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::isValidDBInstalled()...with bValid = " + bValid);
			return bValid; // bValid is false
		}
		
		/**
		 * an IPv6-only system needs DB2 9 or later
		 */
		if ( major_version <= 8 && !TPCSuiteInstallData.ipv4Enabled ) {
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"DB2V9RequiredForIPv6OnlySystem", new String[] {
						sDBSoftware, TPCSuiteInstallData.db2InstalledVersion, 
						TPCSuiteInstallData.db2MinVersion9  });
			context.getServices().logEvent(oClassObj,"dbg","sErrMsg = "+sErrMsg);
			TPCSuiteInstallData.sErrMsg = sErrMsg;
			context.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::isValidDBInstalled()...with bValid = " + bValid);
			return bValid; // bValid is false			
		}

		//reject DB2 9.7 levels that are not supported
		try {
		// getDB2Level returns an empty string when none of the three level strings appears or the
		// command fails, so the check then passes; an exception here is logged and also lets
		// validation pass.
		String db297fp = PanelInstallationType.getDB2Level(context);
		if (db297fp.equals("SQL09071") ||  
		    db297fp.equals("SQL09072") ||
			db297fp.equals("SQL09075")) {
					
		    sErrMsg = LocalizedStringResolver.resolve(
				    "com.ibm.tpc.install.resources.TPCInstallResources",
				    "NoValid97FPLevelFound");
	            TPCSuiteInstallData.sErrMsg = sErrMsg;
		    context.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::isValidDBInstalled()...with bValid = " + bValid);
		    return bValid; // bValid is false                     			  
		} }
		catch (Exception e) {
			context.getServices().logEvent(oClassObj,"err",e);
		}
		
		// local db installed with a supported version. Now set the default values in the variables
		bValid = true;
		
		// Defaults, including sizes, are set only when a new schema is going to be created.
		if( TPCSuiteInstallData.bInstallDBSchema )
			setDefaultDBSchmCreateInfo(context.getWizard(), true);

		context.getServices().logEvent(oClassObj,"dbg","Exiting PanelInstallationType::isValidDBInstalled()...with bValid = " + bValid);
		return bValid; // bValid is true
	}


	/**
	 * Encrypts a clear text password, e.g. before comparing it with an
	 * encrypted one or before logging it.
	 * @param String
	 * @return String
	 */ 
	public static String getEncryptPW(String sPassword){
	
		// Returns the SRMCrypto encryption of the password, or an empty string for null or empty
		// input or when encryption throws; the code uses it to log a password without showing its
		// text.
		String sNewPW = "";
		
		if((sPassword != null) && (sPassword.compareTo("") != 0)){
			try{
				sNewPW = SRMCrypto.encrypt( sPassword );
			}
			catch(Exception e){	
			}
		}		
		
		return sNewPW;
	}
	
	
	/**
	 * Decrypting counterpart of getEncryptPW, with the same empty-string result for null, empty
	 * input or a thrown exception.
	 */
	public static String getDecryptPW(String sPassword){
		
		String sNewPW = "";
		
		if((sPassword != null) && (sPassword.compareTo("") != 0)){
			try{
				sNewPW = SRMCrypto.decrypt( sPassword );
			}
			catch(Exception e){	
			}
		}		
		return sNewPW;
	}
	
	
	/**
	 * Decrypts the CA registration password read from the configuration.
	 * @param String 
	 * @return String
	 * */
	public static String getCADecryptPW(String strPassword, ISContext context){
		
		// Decrypts a CA registration password with DESEncrypter. Null input gives null, and a
		// failed decryption is logged and also gives null; the password text never reaches the
		// log.
		context.getServices ().logEvent(oClassObj,"dbg","Inside PanelInstallationType::getCADecryptPW()...with strPassword = "+(strPassword == null ? null : "********"));
		
		String strDecryptPassword = null;
		
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}		
	
		if (strPassword != null) {
			try {
				strDecryptPassword = DESEncrypter.decrypt(strPassword);
			} catch (Exception e) {
				context.getServices ().logEvent(oClassObj,"err","Error in DESEncrypter.decrypt:"+e);
			}
		} 
		
		return strDecryptPassword;
	}
	
	
	/* extract information from the config files of older installed agents and servers */
	public static void getInfoFromOlderInstall(ISContext context) {
		
		// Reads settings from existing installations in a fixed order: device agent, data agent,
		// then data server, each followed by its CA config. Later files overwrite variables set by
		// earlier ones, such as varCAPort, so values from the data server's ep_manager.config win
		// where present.
		if( TPCSuiteInstallData.bDevAgtInstalled ) {
			String strConfigFile;
			
			// get TPC Device Agent information
			strConfigFile = TPCSuiteInstallData.devAgtInstallLoc + File.separator + "conf" + 
								File.separator + "setup.properties";
			
			// The device agent's setup.properties gives its server host, port and host
			// authentication password.
			setDeviceAgentInformation(strConfigFile, context);
			
			// for Device Agent, read other CA information from ep config file
			strConfigFile = TPCSuiteInstallData.devAgtInstallLoc + File.separator + ".." + 
							File.separator + ".." + File.separator + ".." + File.separator + "config" + 
							File.separator + "endpoint.properties";
			// The agents' CA endpoint properties sit in a config directory three levels above the
			// agent's install location.
			setCASInformation(strConfigFile, context);
			
		}
		
		if( TPCSuiteInstallData.bDataAgtInstalled ) {
			String strConfigFile;
			
			// get TPC Data Agent information
			strConfigFile = TPCSuiteInstallData.dataAgtInstallLoc + File.separator + "config" + 
								File.separator + "agent.config";
			
			setDataAgentInformation(strConfigFile, context);
			
			// for Data Agent, read other CA information from ep config file
			strConfigFile = TPCSuiteInstallData.dataAgtInstallLoc + File.separator + ".." + 
							File.separator + ".." + File.separator + ".." + File.separator + "config" + 
							File.separator + "endpoint.properties";
			
			setCASInformation(strConfigFile, context);
		}
		
		if( TPCSuiteInstallData.bDataSrvInstalled ) {
			String strConfigFile;
			
			// get TPC Data Server information
			strConfigFile = TPCSuiteInstallData.dataSrvInstallLoc + File.separator + "config"
								+ File.separator + "server.config";

			// The data server's own port and superuser group come from server.config, and its CA
			// settings from ep_manager.config in the same directory.
			setDataServerInformation(strConfigFile, context);
			
			 // for Data Server, read other CA information from ep config file
			strConfigFile = TPCSuiteInstallData.dataSrvInstallLoc + File.separator + "config"
								+ File.separator + "ep_manager.config";
			
			setCASInformation(strConfigFile, context);
		}
		
	}

	/**
	 * set TPC Common Agent information extracted from the given config file
	 * @param strConfigFile
	 * @param context
	 */
	private static void setCASInformation(String strConfigFile, ISContext context) {
		
		// Copies the agent manager host and ports, CA registration password, CA port and Data RM
		// credentials from a properties file into wizard variables, and validates the CA password
		// to set varCertLoc. An unreadable file ends the method with nothing set; an absent
		// property leaves its variable unchanged.
		context.getServices ().logEvent(oClassObj,"dbg","Inside PanelInstallationType::setCASInformation()...with strConfigFile = "+strConfigFile);
		
		Properties propConfig = null;
		try {
			FileInputStream fIS = new FileInputStream(strConfigFile);
			
			propConfig	= new Properties ();
			propConfig.load(fIS);
			fIS.close();
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
			return;
		}
		
		// get the TPC information from the properties read from the config file 
		String strAMHostName = propConfig.getProperty("Registration.Server.Host");
		String strAMPortNo = propConfig.getProperty("Registration.Server.Port");
		String strAMPubPortNo = propConfig.getProperty("ARS.port.public");
		String strCARegPassword = propConfig.getProperty("Registration.Server.PW");
		String strCAPort = propConfig.getProperty("ep.port");
		
		String strDataRMUserID = propConfig.getProperty("TPCData.UserName");
		String strDataRMPassword = propConfig.getProperty("TPCData.Password");
		
		context.getServices ().logEvent(oClassObj,"dbg","strAMHostName = " + strAMHostName);
		context.getServices ().logEvent(oClassObj,"dbg","strAMPortNo = " + strAMPortNo);
		context.getServices ().logEvent(oClassObj,"dbg","strAMPubPortNo = " + strAMPubPortNo);
		context.getServices ().logEvent(oClassObj,"dbg","strCARegPassword = " + (strCARegPassword == null ? null : "********"));
		context.getServices ().logEvent(oClassObj,"dbg","strCAPort = " + strCAPort);
		context.getServices ().logEvent(oClassObj,"dbg","strDataRMUserID = " + strDataRMUserID);
		context.getServices ().logEvent(oClassObj,"dbg","strDataRMPassword = " + (strDataRMPassword == null ? null : "********"));
		
		
		// save common agent server information in the install panel
		try {
			
			if( null != strAMHostName )
				context.getServices ().getISDatabase().setVariableValue("varAMHostname",strAMHostName);
			
			if( null != strAMPortNo )
				context.getServices ().getISDatabase().setVariableValue("varAMRegPort",strAMPortNo);
			
			if( null != strAMPubPortNo )
				context.getServices ().getISDatabase().setVariableValue("varAMPubPort",strAMPubPortNo);
			
	       	String strDecryptPass = null;
			// A stored value of null, as text in any case, counts as no password.
			if( null != strCARegPassword && strCARegPassword.compareToIgnoreCase("null")!= 0) { 
				strDecryptPass = getCADecryptPW(strCARegPassword, context);
	       		
	       		if( strDecryptPass != null ) {
	       			context.getServices ().getISDatabase().setVariableValue("varCAPassword",strDecryptPass);
	       		}
	       		
	       		// The password is logged only in encrypted form, through getEncryptPW.
	       		context.getServices ().logEvent(oClassObj,"dbg","Current varCAPassword = " + 
	       		PanelInstallationType.getEncryptPW( context.getServices ().getISDatabase().getVariableValue("varCAPassword") ) );
			}
			
			// The CA port also becomes the agent port and the recorded old CA port. setCertLoc
			// below runs even when host, ports or password are null.
			if( null != strCAPort ){
				context.getServices ().getISDatabase().setVariableValue("varCAPort", strCAPort);	// CA port number
				context.getServices ().getISDatabase().setVariableValue("varAgtPort", strCAPort);	// Data Server advertise port
 				TPCSuiteInstallData.sOldCAPort = strCAPort;
			}
			
			// set the Certificate Location variable
			PanelInstallationType.setCertLoc(strAMHostName, strAMPortNo, strAMPubPortNo, strDecryptPass, context);
			
			// set the Data Agent user name and password for registration
			if( null != strDataRMUserID )
				context.getServices ().getISDatabase().setVariableValue("varRMRegUsrID",strDataRMUserID);
			
			if( null != strDataRMPassword ) {
				// The Data RM password is stored only when Encrypt.decrypt changes it; a value
				// that comes back unchanged is not stored.
				strDecryptPass = Encrypt.decrypt( strDataRMPassword );
				if( ! strDecryptPass.equals(strDataRMPassword) )
					context.getServices ().getISDatabase().setVariableValue("varRMRegUsrPW",strDecryptPass);
			}
			
				
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
		}
	}
	
	/**
	 * get Common Agent Truststore
	 * @param strAMHost 
	 * @param strAMRegPort
	 * @param strAMPubPort 
	 * @param strCARegPassword
	 * @return boolean	-- true if password is correct
	 * */
	private static boolean setCertLoc(String strAMHost, String strAMRegPort,
		String strAMPubPort, String strCARegPassword, ISContext context) {
		// Asks TPCUtility whether the password is accepted by the agent manager at the given host
		// and ports; when it is, the temporary CA truststore base directory becomes varCertLoc.
		// Returns true only in that case; exceptions are logged and give false.
		boolean bValid = false;
		
		String strErrorMsg = "";
		String sMsgParm = LocalizedStringResolver.resolve(
		"com.ibm.tpc.install.resources.TPCInstallResources",
		"CommonAgent");
		
		TPCUtility tpcUtility = new TPCUtility();
		try
		{
			context.getServices ().logEvent(oClassObj,"dbg","Check for valid CA Reg password...");
			bValid = tpcUtility.isCAPasswordValid(strAMHost, strAMRegPort, strAMPubPort, strCARegPassword);
        	if (!bValid)
        	{
        		strErrorMsg = LocalizedStringResolver.resolve(
        		"com.ibm.tpc.install.resources.TPCInstallResources",
        		"InvalidRegPWError", new String[] { sMsgParm });    	        		
        		return bValid;    		       		
        	}
			
        	String certPath = tpcUtility.getTempCATruststoreBaseDir();
        	context.getServices ().getISDatabase().setVariableValue("varCertLoc", certPath);    		    		
   			
   		}
		catch (Exception e) 
		{
			context.getServices ().logEvent(oClassObj,"err","Caught Exception: " + e);
			strErrorMsg = LocalizedStringResolver.resolve(
	        "com.ibm.tpc.install.resources.TPCInstallResources",
	        "CAPasswordError", new String[] { e.getMessage() });    	        		
		}
		
		return bValid;				
	}

	/**
	 * Copies the data server host and port, the agent port and the scripts setting from a data
	 * agent's agent.config. It then derives the CA location three levels above the data agent
	 * install directory and records that CA's version from the local registry.
	 */
	private static void setDataAgentInformation(String strConfigFile, ISContext context) {
		// get TPC Data Agent from config file
		context.getServices ().logEvent(oClassObj,"dbg","Inside PanelInstallationType::setDataAgentInformation()...with strConfigFile = "+strConfigFile);
		
		Properties propConfig = null;
		try {
			FileInputStream fIS = new FileInputStream(strConfigFile);
			
			propConfig	= new Properties ();
			propConfig.load(fIS);
			fIS.close();
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
			return;
		}
		
		// get the TPC information from the properties read from the config file 
		String strDataServerHost = propConfig.getProperty("serverHost");
		String strDataServerPort = propConfig.getProperty("serverPort");
		String strDataAgentPort = propConfig.getProperty("agentPort");
		String strHonorSentScripts = propConfig.getProperty("honorSentScripts");
		
		context.getServices ().logEvent(oClassObj,"dbg","strDataServerHost = " + strDataServerHost);
		context.getServices ().logEvent(oClassObj,"dbg","strDataServerPort = " + strDataServerPort);
		context.getServices ().logEvent(oClassObj,"dbg","strDataAgentPort = " + strDataAgentPort);
		context.getServices ().logEvent(oClassObj,"dbg","strHonorSentScripts = " + strHonorSentScripts);
		
		
		
		// save Data Server information in the install panel
		try {
			
			// The host and port are written both to the data server variables and to the generic
			// server variables.
			if( null != strDataServerHost ){
				context.getServices ().getISDatabase().setVariableValue("varDataSrvName",strDataServerHost);
				context.getServices ().getISDatabase().setVariableValue("varSrvName",strDataServerHost);
			}
			
			if( null != strDataServerPort ){
				context.getServices ().getISDatabase().setVariableValue("varDataSrvPort",strDataServerPort);
				context.getServices ().getISDatabase().setVariableValue("varSrvPort",strDataServerPort);
			}
				
			if( null != strDataAgentPort ){
				context.getServices ().getISDatabase().setVariableValue("varCAPort", strDataAgentPort);
				context.getServices ().getISDatabase().setVariableValue("varAgtPort", strDataAgentPort);	
 				TPCSuiteInstallData.sOldCAPort = strDataAgentPort;
			}
			
			// Any honorSentScripts value other than 1 sets -x; an absent property leaves
			// varDataAgtScripts unchanged.
			if( null != strHonorSentScripts && ! strHonorSentScripts.equals("1") )
				context.getServices ().getISDatabase().setVariableValue("varDataAgtScripts","-x");
			
			// the common agent location is derived from the data agent install directory
			String strCALocation = TPCUtility.getParentDir( TPCSuiteInstallData.dataAgtInstallLoc, 3 );
			if( null != strCALocation ){
				context.getServices ().getISDatabase().setVariableValue("varCAInstallLoc", strCALocation);
				context.getServices ().getISDatabase().setVariableValue("varIsCAInstalled", "true" );
 				TPCSuiteInstallData.sOldCAInstallLoc = strCALocation;
		    	TPCSuiteInstallData.sOldCAVersion = PanelInstallationType.getCAInstalledVersion(strCALocation);
			}
				
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
		}
	}
		
	/**
	 * Takes the port and superuser group from the data server's server.config. The host is not
	 * read from the file: the current varDataSrvName is kept and copied into varSrvName.
	 */
	private static void setDataServerInformation(String strConfigFile, ISContext context) {
		// get TPC Data Server from config file
		context.getServices ().logEvent(oClassObj,"dbg","Inside PanelInstallationType::setDataServerInformation()...with strConfigFile = "+strConfigFile);
		
		Properties propConfig = null;
		try {
			FileInputStream fIS = new FileInputStream(strConfigFile);
			
			propConfig	= new Properties ();
			propConfig.load(fIS);
			fIS.close();
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
			return;
		}
		
		// the server host is taken from the wizard variable, not from the config file
		String strDataServerHost = context.resolveString("$V(varDataSrvName)");		

		String strDataServerPort = propConfig.getProperty("port");
		String strTPCSuperUserGroup = propConfig.getProperty("adminGroup");
		if( null != strTPCSuperUserGroup ) {
			int le = strTPCSuperUserGroup.length();
			// Strip surrounding quotes from a group name that contains no blanks
			if( le>=2 && strTPCSuperUserGroup.indexOf(' ')<0 && strTPCSuperUserGroup.indexOf('\t')<0 ) {
				// Surrounding double quotes are removed from a group name of two or more
				// characters with no blank or tab, so a quoted tpcadm becomes tpcadm, while a
				// quoted name containing a blank is kept as is.
				if( strTPCSuperUserGroup.startsWith("\"") && strTPCSuperUserGroup.endsWith("\"") ) {
					if( strTPCSuperUserGroup.indexOf(' ')<0 && strTPCSuperUserGroup.indexOf('\t')<0 )
						strTPCSuperUserGroup = strTPCSuperUserGroup.substring(1,le-1);
				}
			}
		}
		
		context.getServices ().logEvent(oClassObj,"dbg","strDataServerPort = " + strDataServerPort);
		context.getServices ().logEvent(oClassObj,"dbg","strTPCSuperUserGroup = " + strTPCSuperUserGroup);
		
		
		// save Data Server information in the install panel
		try {
			
			if( null != strDataServerHost ){
				context.getServices ().getISDatabase().setVariableValue("varDataSrvName",strDataServerHost);
				context.getServices ().getISDatabase().setVariableValue("varSrvName",strDataServerHost);
			}
				
			if( null != strDataServerPort )
			{
				context.getServices ().getISDatabase().setVariableValue("varDataSrvPort",strDataServerPort);
				context.getServices ().getISDatabase().setVariableValue("varSrvPort",strDataServerPort);
			}
			
			// A group found in the config is applied again, with varUpdateTPCSUGrp set to "true".
			if( null != strTPCSuperUserGroup ){
				context.getServices ().getISDatabase().setVariableValue("varTPCSUGrp",strTPCSuperUserGroup);
				context.getServices ().getISDatabase().setVariableValue("varUpdateTPCSUGrp","true"); 
				context.getServices ().logEvent(oClassObj,"dbg","varUpdateTPCSUGrp: "+context.getServices().getISDatabase().getVariableValue("varUpdateTPCSUGrp"));			
			}
				
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
		}
	}
	
	/**
	 * Copies the device server host and port and the decrypted host authentication password from a
	 * device agent's setup.properties, then derives the CA location three levels above the device
	 * agent directory, as the data agent code does.
	 */
	private static void setDeviceAgentInformation(String strConfigFile, ISContext context) {
		// get TPC Device Agent from config file
		context.getServices ().logEvent(oClassObj,"dbg","Inside PanelInstallationType::setDeviceAgentInformation()...with strConfigFile = "+strConfigFile);
		
		Properties propConfig = null;
		try {
			FileInputStream fIS = new FileInputStream(strConfigFile);
			
			propConfig	= new Properties ();
			propConfig.load(fIS);
			fIS.close();
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
			return;
		}
		
		// get the TPC information from the properties read from the config file 
		String strDevServerHost = propConfig.getProperty("manager.loc");
		String strDevServerPort = propConfig.getProperty("manager.port");
		String strHostAuthPass = propConfig.getProperty("installationPass");
		
		context.getServices ().logEvent(oClassObj,"dbg","strDevServerHost = " + strDevServerHost);
		context.getServices ().logEvent(oClassObj,"dbg","strDevServerPort = " + strDevServerPort);
		context.getServices ().logEvent(oClassObj,"dbg","strHostAuthPass = " + (strHostAuthPass == null ? null : "********"));
		
		
		// save Device Server information in the install panel
		try {
			
			if( null != strDevServerHost )
				context.getServices ().getISDatabase().setVariableValue("varDevSrvName",strDevServerHost);
				
			if( null != strDevServerPort )
				context.getServices ().getISDatabase().setVariableValue("varDevSrvPort",strDevServerPort);
			
			// The password is decrypted with getDecryptPW before being stored; an absent property
			// goes through that call's null handling.
			String strDecryptHostAuthPass = PanelInstallationType.getDecryptPW( strHostAuthPass );
			if( null != strDecryptHostAuthPass )
				context.getServices ().getISDatabase().setVariableValue("varHostAuthUsrPW",strDecryptHostAuthPass);
			
			// the common agent location is derived from the device agent install directory
			String strCALocation = TPCUtility.getParentDir( TPCSuiteInstallData.devAgtInstallLoc, 3 );
			if( null != strCALocation ){
				context.getServices ().getISDatabase().setVariableValue("varCAInstallLoc", strCALocation);
				context.getServices ().getISDatabase().setVariableValue("varIsCAInstalled", "true" );
 				TPCSuiteInstallData.sOldCAInstallLoc = strCALocation;
		    	TPCSuiteInstallData.sOldCAVersion = PanelInstallationType.getCAInstalledVersion(strCALocation);
			}
			
		} catch(Exception e) {
			context.getServices ().logEvent(oClassObj,"err",e);
		}
	}

	public static boolean isNewTPCInstallation( ) {
	
		// New only when none of data server, device server, schema, data agent, device agent, GUI
		// or CLI is recorded; SRA, TIP and TPC-R are not considered.
		if (TPCSuiteInstallData.bDataSrvInstalled ||
			TPCSuiteInstallData.bDevSrvInstalled ||
			TPCSuiteInstallData.bDBSchemaInstalled ||
			TPCSuiteInstallData.bDataAgtInstalled ||
			TPCSuiteInstallData.bDevAgtInstalled  ||
			TPCSuiteInstallData.bGUIInstalled     ||
			TPCSuiteInstallData.bCLIInstalled  )
				return false;
		return true;
	}
	
	public static boolean isCAInstalled()
	{
		// True when the CA local registry returns at least one entry for the -1L and null filters
		// shown.
		EPLocalRegistry caRegistryInstance =  new EPLocalRegistry();
		EPLocalRegistryData[] caList = caRegistryInstance.getEPEntries(-1L, null, null);
		if (caList == null || caList.length <= 0)
		        return false;
		else 
		        return true;
	}
	public static String getCAInstalledVersion( String sCAInstallLoc )
	{
		String sVersion = null;
		
		EPLocalRegistry caReg =  new EPLocalRegistry();
		File caBaseDir = new File ( sCAInstallLoc ); //NOT I18N
		 
		// Looks up the registry entry by the directory's absolute path; returns null when no entry
		// matches.
		EPLocalRegistryData caData = caReg.getEPEntry(caBaseDir.getAbsolutePath());
		 
		if( caData != null )
			sVersion =  caData.getEPVersion();
		
		return sVersion;
	}

	/**
	 * Checks whether any subdirectory of the upgrade data directory contains the given file.
	 * @return true if the file was found
	 */
	public static boolean enableRmtDataAgtInstallation(String requiredFile) {
		File d = null;
		String fs = File.separator;
		// Searches each entry under data/upgrade in the is.external.home directory for
		// requiredFile one level down. Returns true on the first match, and false when there is no
		// match or the directory is absent.
		String dir = System.getProperty("is.external.home")+ fs + "data"+ fs + "upgrade";
		if ((d = new File(dir)).isDirectory()) {
			String [] subdList = d.list();
			for ( int i = 0; i < subdList.length; i++) {
				String fn = dir + fs + subdList[i] + fs + requiredFile;
				if ((new File(fn)).isFile()) return true;
			}
		}
		// if the file was not found then return false
		return false;
	}
	
	
	/*
	 * check if there is valid NL
	 */
	public static boolean isLicenseOK ( ) {
		
		boolean retval = true;
		boolean licenseNeeded = true;
		
		// A license file is required unless a data or device server is installed and the data
		// server is not 2.x.
		if(TPCSuiteInstallData.bDataSrv2XInstalled) licenseNeeded=true;
		else if(TPCSuiteInstallData.bDataSrvInstalled||TPCSuiteInstallData.bDevSrvInstalled)licenseNeeded=false;
		
		if(licenseNeeded)
		{
			String nodeLockFile = System.getProperty("is.external.home") + File.separator + "license"+ File.separator +"key"+ File.separator;
			
			// When a license is required, any one of the six nodelock files in license/key under
			// is.external.home satisfies it.
			if (new File(nodeLockFile+File.separator+"nodelock.SE").exists()||
				new File(nodeLockFile+File.separator+"nodelock.data").exists()||
				new File(nodeLockFile+File.separator+"nodelock.be").exists()||
				new File(nodeLockFile+File.separator+"nodelock.disk").exists()||
				new File(nodeLockFile+File.separator+"nodelock.mre").exists()||
				new File(nodeLockFile+File.separator+"nodelock.select").exists()) {
					retval = true;
			} 
			else retval = false;
		}
		return retval;
	}

	/**
	 * If target platform is not supported by any of components, then cannot install the product.
	 *  
	 */
	public static boolean noTPCCompPlatformSupported() {
		// True only when all six installable components are disabled; the remote agent flags are
		// not included.
		return (
				!TPCSuiteInstallData.bEnableDBSchema &&
				!TPCSuiteInstallData.bEnableDataSrv && 
				!TPCSuiteInstallData.bEnableDevSrv &&  
				!TPCSuiteInstallData.bEnableSRAAgt && 
				!TPCSuiteInstallData.bEnableGUI && 
				!TPCSuiteInstallData.bEnableCLI 
				);
	}
	
	/** logging a debug message when platform doesn't support the component.
	 */
	public static void compNotSupportedLogMess(String compResKey, ISContext context) {
		// Logs at debug level through the two-argument form.
		compNotSupportedLogMess(compResKey, null, context);
	}
	
	/** logging message when platform doesn't support the component.
	 */
	public static void compNotSupportedLogMess(String compResKey, String messType, ISContext context) {
		// A null or empty message type defaults to debug, and an English fallback is used when the
		// resource text does not resolve.
		if (messType == null || "".equals(messType)) messType = "dbg";
		String comp = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources", compResKey);
		String compNotPlatfSupportedMess = TPCUtility.resolveResMsg(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"CompNotPlatfSupported", new String[]{comp}, "Target platform is not supported by " + comp);
		
		if (oClassObj == null)
		{
			oClassObj = (Object) new PanelInstallationType();
		}
		context.getServices ().logEvent(oClassObj,messType, compNotPlatfSupportedMess);				
	}	
	
	public static boolean isPathOK(String dir) {
		boolean retval = true;
		int pos = -1;
		// Null fails, and any one forbidden character fails; a path containing "(x86)", for
		// example, fails on its parentheses.
		if (dir == null) return false;
		for (int i=0; i < invalidChars.length; i++) {
			pos = dir.indexOf((int)invalidChars[i]);
			if (pos != -1) return false;
		}					
		return retval;
	}

	/**
	 * OEM unchecks the SRA box and disables all three boxes; the Next button is not changed here.
	 */
	public void checkedrdbOEMInstall(ISControlContext context) {
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::checkedRdbCustomInstall()...");
		chkInstallSRAAgent.setSelected(false);
		chkInstallServers.setEnabled(false);
		chkInstallClients.setEnabled(false);
		
		chkInstallSRAAgent.setEnabled(false);
	}

	private void enableDisablechkInstallSRAAgent() {
		boolean isDataServerInstalled = TPCSuiteInstallData.bDataSrvInstalled;
		boolean isCheckServerInstall = chkInstallServers.isSelected();
		boolean isSRAAgentInstalled = TPCSuiteInstallData.bSRAInstalled;
		// The SRA box is disabled when no data server is installed and servers are not selected,
		// when an SRA is already installed, or when an SRA from outside the installer is being
		// upgraded; otherwise it is enabled. Its checked state is not touched.
		if ((!isDataServerInstalled && !isCheckServerInstall) || isSRAAgentInstalled) {
			//Disable
			chkInstallSRAAgent.setEnabled(false);
		} else if(TPCSuiteInstallData.bUpgradeNonISMPSRA) {
			chkInstallSRAAgent.setEnabled(false);
		} else {
			chkInstallSRAAgent.setEnabled(true);
		}
	}
	
	private void enableDisableNextButton(ISControlContext context) {
		context.getServices ().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton()...");
		
		// Next is disabled only in Typical mode with all three boxes unchecked; any other
		// combination enables it.
		if ( rdbTypicalInstall.isSelected() 							&& 
			 !chkInstallServers.isSelected() &&
			 !chkInstallClients.isSelected() && 
			 !chkInstallSRAAgent.isSelected()) {
				frame.getButton("next").setEnabled(false);
				context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton() false ...");
		}
		else {
				context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton() true ...");
				frame.getButton("next").setEnabled(true);
		}
	
	}

	/**
	 * Checks for the TPC-R marker files under the TPC install location.
	 *
	 */
	private boolean isTPCRInstalled(ISQueryContext context)
	{
		// True when a tpcr_installed marker exists under data/config or device/conf of the
		// resolved varTPCInstallLoc; errors, including a missing variable, are logged and give
		// false.
		boolean bResult= false;
		try
		{
	        String tpcLoc=context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc").trim();
	        tpcLoc = context.getServices().resolveString(tpcLoc);
			//marker in the data server configuration
			String tpcrDataFile = tpcLoc + File.separator + "data" + File.separator + "config" + File.separator + 
					"tpcr_installed";
			//marker in the device server configuration
			String tpcrDevFile = tpcLoc + File.separator + "device" + File.separator + "conf" + File.separator + 
			"tpcr_installed";
			FileService fileService = (FileService) context.getServices().getService("fileService");
	        
			if(fileService.fileExists(tpcrDataFile) ||
							fileService.fileExists(tpcrDevFile))
	        {
				bResult =true;	                	
	           
	        }  	    
			
			
		}
		catch(Exception e){
			context.getServices ().logEvent(this,"err", e);
		}
		return bResult;
		
	}
	
	/**
	 * verify NL for eTPC installation.
	 * @param context
	 * @return true if eTPC license file is available for upgrading old eTPC.
	 *         false if eTPC currently installed and license files not available.	  
	 */
	private boolean validateLicenseForETPC(ISDialogQueryContext context) {
		// True at once when the license/key directory exists under the installer home. Otherwise
		// it inspects varTPCInstallLoc: a missing or empty directory, or no SYS2 file starting
		// with TPCEE, gives true; exactly one SYS2 file that is the TPCEE one gives false; several
		// SYS2 files including a TPCEE one give true. Any exception gives false.
		boolean upgradeNL = false;
		
		//check eTPC license file existance in <INSTALLER_HOME>/license/key
		String licenseDir = context.getServices().resolveString("$N($J(is.external.home)/license/key)");
		File licDir = new File(licenseDir);
		if(licDir.exists())
			return true;
		try
		{
	        String tpcLoc=context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc").trim();

	        //Create a File object 
	        File tpc_loc=new File(tpcLoc);
	        //get the list for all file names in tpc_loc
	        if(tpc_loc.exists())
	        {
	        	context.getServices().logEvent(this,"dbg","Found TPC install location: "+tpcLoc);
	        	String eTPClic="TPCEE";
	        	String SYS2 = "SYS2";    
	        	String[] sys2_files=tpc_loc.list();
	        	if(sys2_files.length == 0)
	        	{
	        		 context.getServices().logEvent(this,"dbg","This is fresh installation: TPC install location is empty");
	        		 return true;
	        	}
	        	int count=0;

	        	boolean  bUpgrade =false;
	        	// Names are matched case-sensitively, ending in SYS2 and starting with TPCEE.
	        	// TPCEE.SYS2 alone gives false; TPCEE.SYS2 with OTHER.SYS2 gives true.
	        	for (int i=0;i<sys2_files.length;i++)
	        	{
	        		//Check the file is .sys2 file format
	        		if(sys2_files[i].endsWith(SYS2))
	        		{
	        			count++;
	        			//if only the TPCEE NL file exists, the upgrade is not allowed
	        			if(sys2_files[i].startsWith(eTPClic)) 
	        			{
	        				bUpgrade = true;	
	        				context.getServices().logEvent(this,"dbg","DEBUG:TPCEE sys2 file found - this is upgrade of eTPC");
	        			}
	        		
	        		}	        		
	        	}
	        	if(!bUpgrade)
	        	{
	        		context.getServices().logEvent(this,"dbg","Installed TPC is not eTPC");
	        		return true;
	        	}
	        	else if(count == 1 && bUpgrade)
	        	{
	        		context.getServices().logEvent(this,"dbg","Installed TPC is  eTPC. TPC NL can not upgrade eTPC");
	        		
	        		return false;	        		
	        	}
	        	context.getServices().logEvent(this,"dbg","Installed TPC is not eTPC");
				return true;
	        }
	        else
	        {
	        	context.getServices().logEvent(this,"dbg","new installation: eTPC  not found at "+ tpcLoc);
	        	return true;
	        }        		
            
		}
		catch(Exception e)
		{
			context.getServices().logEvent(this, "err", e.toString());
		}
        return false;
	}
	
	/**
	 * Sets varSRAType to "true" here; queryExitDlgInstallationType replaces it with DAEMON when
	 * the box is still checked on exit.
	 */
	public void checkedchkInstallSRAAgent(ISControlContext context) {
		context.getServices ().logEvent(this,"dbg","Inside PanelInstallationType::checkedChkInstallSRAAgent()...");
		try {
			context.getServices ().getISDatabase().setVariableValue("varInstallSRA", "true");
			context.getServices ().getISDatabase().setVariableValue("varSRAType", "true");
			isSRASelected = true;
		} catch (Exception e) {
			context.getServices ().logEvent(this, "err", e);		
		}
			enableDisableNextButton(context);
	}

	/**
	 * Clears varInstallSRA, sets varSRAType to "false", and forgets the remembered SRA selection
	 * before updating Next.
	 */
	public void uncheckedchkInstallSRAAgent(ISControlContext context) {
		context.getServices ().logEvent(this,"dbg","Inside PanelInstallationType::uncheckedChkInstallSRAAgent()...");
		try {
			context.getServices ().getISDatabase().setVariableValue("varInstallSRA", "false");
			context.getServices ().getISDatabase().setVariableValue("varSRAType", "false");
			isSRASelected = false;
		} catch (Exception e) {
			context.getServices ().logEvent(this, "err", e);		
		}
			enableDisableNextButton(context);
	}

	/**
	 * Runs the db2level command on Windows, or the bundled db2level.sh script elsewhere with the
	 * admin user as its single argument. Returns which of three quoted level strings appears in
	 * its output, or an empty string when none does or the command fails.
	 */
	public static String getDB2Level(ISDialogQueryContext context)
	{
		String db2level_cmd = null;
		String user = null;
		String fp = "";

		String baseDir =  System.getProperty("is.external.home");

		if ( Platform.isWindows() )
			db2level_cmd = "db2level";
		else
			db2level_cmd = baseDir + File.separator + "util" + File.separator + "unix" + File.separator + "db2level.sh";

		try{
			user = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");

			// pass the user as a single argument
			Process p = Runtime.getRuntime().exec(  Platform.isWindows()? new String[] { db2level_cmd } : new String[] { db2level_cmd, String.valueOf(user) } );

			InputStream stdout = p.getInputStream();
			InputStream stderr = p.getErrorStream();

			// Standard error is drained on its own thread so that a full error pipe cannot stall
			// the process while standard output is read here.
			StreamDrainer drain = new StreamDrainer(stderr);
			drain.start();

			int idx = -1;

			BufferedReader in = new BufferedReader(new
					InputStreamReader(stdout));

			String line = null;

			// Every line is checked against all three markers; a later match replaces an earlier
			// one, so the last one seen is returned.
			while ( (line = in.readLine()) != null )
			{
				if ( (idx = line.indexOf("\"SQL09071")) != -1 )
					fp = "SQL09071";
				if ( (idx = line.indexOf("\"SQL09072")) != -1 ) 
					fp = "SQL09072";
				if( (idx = line.indexOf("\"SQL09075")) != -1 ) 
					fp = "SQL09075";
			}

			// Joins the drain thread after standard output reaches its end; an interrupt is
			// ignored.
			try {
				drain.join();
			} catch(InterruptedException e) {}

		}catch(Exception e) {
			context.getServices ().logEvent(null, "err", e);			
		}

		return fp;
	}

	/**
	 * A thread that reads and discards a stream until end of stream; an IOException ends it
	 * silently.
	 */
	public static class StreamDrainer extends Thread
	{
		InputStream in = null;
		
		public StreamDrainer(InputStream in) {
			this.in = in;
		}
		
		@Override
		public void run() {
			try {
				while (in.read() != -1);
			} catch(IOException e) {}
		}
	}
	
}
