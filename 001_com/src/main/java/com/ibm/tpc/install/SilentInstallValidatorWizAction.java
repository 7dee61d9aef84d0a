/*
 * Checks the settings of a silent installation before it continues, and acts only when the wizard
 * has no user interface. execute reads flags from the installer variable database and loads ports,
 * paths and credentials into fields through initVars, which must come first because the validators
 * read those fields. It then runs one validator per selected component; each logs its own errors,
 * and the results are combined so every selected check still runs. The validators share these
 * fields, the static component state in TPCSuiteInstallData, and two success flags that let a
 * passed CA password check be skipped. Several steps write derived values back, such as TIP ports,
 * database paths and file types. On failure the action asks the wizard to exit with
 * silentExitStatus and records that status in install.status under the install location.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A wizard action whose execute runs the silent-mode checks. Its fields hold values that initVars
 * loads once and the validators read, plus success flags that persist between validators during
 * one run.
 */
public class SilentInstallValidatorWizAction extends WizardAction {
	
	/**
	 * Shared helper for most network, port and user checks. Some methods create their own
	 * TPCUtility instead, and static helpers are called on the class.
	 */
	TPCUtility util = new TPCUtility();
	/**
	 * Settings read from the installer variable database by initVars. Those filled only in its
	 * non-TPCE branches keep their null defaults in TPCE installs.
	 */
	private String deviceServer, amHostname, hostAuthPassword, amRegPort, amPublicPort, caPassword, dataServer, 
		tpcInstallLoc,  varNormalContDir, varKeyContDir, varBigContDir, varTempContDir, varTransLogDir, varTempUser,
		varDBAdmUsr, varDBAdmPW, varDMSMngd, varASTMngd, varSMSMngd, varUseOldCA, caInstallLoc;
    /**
     * Parsed as integers in initVars. If any of the three does not parse, initVars fails before
     * any validator uses them.
     */
    private int deviceServerPort, caPort, dataServerPort;
	private ArrayList arrayTIPData;
	/**
	 * Exit code passed to wizard.exit and written to install.status on parameter errors. It starts
	 * at -2 and is replaced by a non-zero directory permission status from validateSchemaParms.
	 */
	private int silentExitStatus = -2;
	/**
	 * Set by a successful CA password check or AM registration check, so a later isCAPasswordValid
	 * call in the same run returns true at once.
	 */
	private boolean caPasswordValid = false;
	private boolean amRegInfoValid = false;
	/**
	 * Overwritten from varAMRegister once initVars gets past port parsing. The data and device
	 * server validators run the AM registration check only while this is true.
	 */
	private boolean amRegister = true;
	private String amRMRegUsrID, amRMRegUsrPW;
	private String varDBUsrID, varDBUsrPW, varRmtDBHost;
	private String varWSAdmUsrID, varWSAdmUsrPW;
	private String varNASFilerUsr, varNASFilerPW;
	private String varCASvcUsrID, varCASvcUsrPW, varCASvcName;
	/**
	 * Native agent location, port and multi-server count, read in execute for non-TPCE installs.
	 * Null and -1 mean no value was given. validateDataAgentParms compares each candidate common
	 * agent port with naPort.
	 */
	private String naLoc = null;
	private int naPort   = -1;
	private int naMultiSrv  =  0;
	/**
	 * Copied from varInstallDataAgt in initVars for non-TPCE installs only.
	 * validateDeviceAgentParms skips probing naPort only when this is true.
	 */
	private boolean validateDataAgent=false;
	
	/**
	 * Resource bundle for every localized message and label. The static labels below are resolved
	 * once, when the class loads.
	 */
	private static final String R_BUNDLE = "com.ibm.tpc.install.resources.TPCInstallResources";
	private static final String DATA_SERVER = LocalizedStringResolver.resolve(R_BUNDLE, "TPCDataSrv");
	private static final String COMMON_AGENT = LocalizedStringResolver.resolve(R_BUNDLE, "CommonAgent");
	private static final String DEVICE_SERVER = LocalizedStringResolver.resolve(R_BUNDLE, "TPCDevSrv");
	private static final String TPC_TITLE = LocalizedStringResolver.resolve(R_BUNDLE, "TPCTitle");
	private static final String CAS_TITLE = LocalizedStringResolver.resolve(R_BUNDLE, "TypInstCASTitle");
	private static final String CLI = LocalizedStringResolver.resolve(R_BUNDLE, "TPCCLI");
	private static final String GUI = LocalizedStringResolver.resolve(R_BUNDLE, "TPCGUI");
	private static final String DB_SCHEMA = LocalizedStringResolver.resolve(R_BUNDLE, "TPCDBSchema");
	private static final String DATA_AGENT = LocalizedStringResolver.resolve(R_BUNDLE, "TPCDataAgt");
	private static final String DEVICE_AGENT = LocalizedStringResolver.resolve(R_BUNDLE, "TPCDevAgt");
	private static final String CAS_SVC_NAME = LocalizedStringResolver.resolve(R_BUNDLE, "CmnAgtSvcPanel.CmnAgtSvc");
	private static final String DATABASE_USER = LocalizedStringResolver.resolve(R_BUNDLE, "DatabaseUser");
	private static final String DATABASE_ADMIN = LocalizedStringResolver.resolve(R_BUNDLE, "DatabaseAdmin");
	private static final String DB2_LABEL = LocalizedStringResolver.resolve(R_BUNDLE, "DB2Label");
	private static final String MASTER_IMAGE_INSTALLATION = LocalizedStringResolver.resolve(R_BUNDLE, "OEMInstall");	
	
	/**
	 * Major version of the detected local database software. It stays 8 until getLocalDBSWInfo
	 * reads the real value, and it decides which minimum version the schema checks use and quote.
	 */
	private int major_version = 8;
	
	/**
	 * Default sizes written by setTSContDirInfo when sizes are requested. The big container gets
	 * PM_CONT_DIR_SIZE and the transaction log gets DEFAULT_LOG_DIR_SIZE.
	 */
	public static final int DEFAULT_CONT_DIR_SIZE = 200;
    public static final int PM_CONT_DIR_SIZE = 350;
    public static final int DEFAULT_LOG_DIR_SIZE = 20;
    
	public static final String DEFAULT_DB_NAME      = "TPCDB";
	public static final String DEFAULT_SCHEMA_NAME  = "TPCDB";
	public static final String DEFAULT_FILE_TYPE    = "sms";
	public static final String DB2_DB_NODE_NAME     = "NODE0000";	

	// true only when none of the TPC servers is selected for installation
	private boolean serverCheck(ISDatabase database) {
		// If reading any of the three flags throws, this returns false, the same answer as when a
		// server is selected. execute therefore treats an unreadable flag like a selected server.
		boolean  retval = false;
		boolean installDataSrv = false;
		boolean installDevSrv = false;
		boolean installTIPSrv = false;
		
		try {
			installDataSrv = (database.getVariable("varInstallDataSrv")).getValueAsBoolean();
			installDevSrv = (database.getVariable("varInstallDevSrv")).getValueAsBoolean();
			installTIPSrv = (database.getVariable("varInstallTIP")).getValueAsBoolean();
		} catch (Exception e) {
			return false;
		}
		
		logEvent(this, "dbg", "\ninstallDataSrv = " + installDataSrv + "\n" + 
								"installDevSrv = "  + installDevSrv  + "\n" +
								"installTIPSrv = "  + installTIPSrv);
		
		// Example: data false, device false and TIP false gives true; any one of them true gives
		// false.
		if ( (installDataSrv == false) && (installDevSrv == false) && (installTIPSrv == false) ) retval = true;
		
		logEvent(this, "dbg", "retval = " + retval);
		return retval;
	}
	
	/**
	 * Loads every field the validators read and sets the fixed silent-mode choices. It returns
	 * false only when the port block throws; if that block passes, it always returns true.
	 */
	private boolean initVars(ISDatabase database) {
		boolean ret = true;
		String tmpVal = "", tmpName = "";
		boolean TPCEinstall;
		boolean TPCeLDAPAuth;
		
		TPCEinstall = (database.getVariable("varInstallTPCE")).getValueAsBoolean();
		TPCeLDAPAuth = (database.getVariable("varTPCeLDAPAuth")).getValueAsBoolean();
		
		// For TPCE installs with LDAP, the DN variables are decoded before any other read.
		// convertEqualSign logs its own errors, and its result does not change what initVars
		// returns.
		if ( (TPCEinstall == true) && (TPCeLDAPAuth == true) ) {
			logEvent(this, "dbg", "Converting LDAP variables Equal Signs for TPCe" );
			convertEqualSign(database);
		}
		
		try {
			// tmpVal and tmpName are set before each parse, so the catch below can quote the raw
			// text and the name of the variable that failed, for example abc and varCAPort.
			tmpVal = database.getVariableValue("varDevSrvPort");
			tmpName = "varDevSrvPort";
			this.deviceServerPort = (database.getVariable("varDevSrvPort")).getValueAsInt() ;
			
			tmpVal = database.getVariableValue("varCAPort");
			tmpName = "varCAPort";
			this.caPort = (database.getVariable("varCAPort")).getValueAsInt() ;
			
			tmpVal = database.getVariableValue("varDataSrvPort");
			tmpName = "varDataSrvPort";
			this.dataServerPort = (database.getVariable("varDataSrvPort")).getValueAsInt();
			
			// varSilentInstall becomes true only after all three ports have parsed.
			database.setVariableValue("varSilentInstall", "true");
		} catch (Exception e) { 
			// The message goes both to the log and to standard output. execute then exits with
			// Silent.ParamsNotValid.
			String msgPort = LocalizedStringResolver.resolve(R_BUNDLE, "TPCEInstall.InvalidPort",
		    		new String[] { tmpVal, tmpName } );
		    logEvent(this, "dbg",  msgPort);
			System.out.println(msgPort);
			return false;
		}
		
			// Trailing backslashes are stripped one at a time, so C:\TPC\\ becomes C:\TPC. This
			// keeps the log path and varTPCInstallLoc from ending in a separator.
			tpcInstallLoc = resolveString("$P(installLocation)");
			while (tpcInstallLoc.endsWith("\\") ) {
				tpcInstallLoc = tpcInstallLoc.substring(0, tpcInstallLoc.length() - 1); 
			}			
			logEvent(this, "dbg", "Install Location = " + tpcInstallLoc);
			
			ISVariable varISMPInstall = database.getVariable("varTPCInstallLoc");
			varISMPInstall.setValue(tpcInstallLoc); 
			
			// The optional log is written to <install location>/TPC.log. execute later prints the
			// wizard log output to standard output.
			getWizard().getWizardLog().setOptionalLogOutput(tpcInstallLoc + File.separator + "TPC." + "log");
			getWizard().getWizardLog().setOptionalLogOutputEnabled(true);
			
			// A silent run is always treated as a custom install, and the certificate download
			// choice is forced to yes.
			ISVariable typ = database.getVariable("varTypicalInstall");
			typ.setValue(false);
			
			ISVariable cust = database.getVariable("varCustomInstall");
			cust.setValue(true);
						
			ISVariable yesDwnld = database.getVariable("varYesDwnldCert");
			yesDwnld.setValue(true);
			
			ISVariable noDwnld = database.getVariable("varNoDwnldCert");
			noDwnld.setValue(false);
			
			deviceServer = resolveString((database.getVariableValue("varDevSrvName")));
			
			// AM, CA and data server settings are read only for non-TPCE installs; in TPCE
			// installs these fields remain null.
			if(!TPCEinstall) {
				amHostname = resolveString((database.getVariableValue("varAMHostname")));
				amRegPort = database.getVariableValue("varAMRegPort");
				amPublicPort = database.getVariableValue("varAMPubPort");
				caPassword = database.getVariableValue("varCAPassword");			
				dataServer = resolveString((database.getVariableValue("varDataSrvName")));
				caInstallLoc = resolveString((database.getVariableValue("varCAInstallLoc")));
				
				hostAuthPassword = resolveString("$V(varHostAuthUsrPW)");
				
				amRMRegUsrID = resolveString("$V(varRMRegUsrID)");
				amRMRegUsrPW = resolveString("$V(varRMRegUsrPW)");					
			} //end if not TPCE
			
			varNormalContDir = resolveString("$V(varNormalContDir)");
			varKeyContDir = resolveString("$V(varKeyContDir)");
			varBigContDir = resolveString("$V(varBigContDir)");
			varTempContDir = resolveString("$V(varTempContDir)");		
			varTempUser = resolveString("$V(varTempUser)");
			
			varTransLogDir = resolveString("$V(varTransLogDir)");
			varDMSMngd = resolveString("$V(varDMSMngd)");
			varASTMngd = resolveString("$V(varASTMngd)");
			varSMSMngd = resolveString("$V(varSMSMngd)");
			
			varDBUsrPW = resolveString("$V(varDBUsrPW)");
			varDBUsrID = resolveString("$V(varDBUsrID)");
			// execute may later rewrite varRmtDBHost with square brackets for a bare IPv6 address.
			varRmtDBHost = resolveString("$V(varDBHost)");			
			
			amRegister = (database.getVariable("varAMRegister")).getValueAsBoolean();			
			
			// The DB admin user is taken as stored, while its password goes through resolveString.
			varDBAdmUsr = (database.getVariableValue("varDBAdmUsr"));			
			varDBAdmPW = resolveString("$V(varDBAdmPW)");
			
			varWSAdmUsrID = resolveString("$V(varWSAdmUsrID)");
			
			varWSAdmUsrPW = resolveString("$V(varWSAdmUsrPW)");
			
			if(!TPCEinstall) {
				varNASFilerUsr = resolveString("$V(varNASFilerUsr)");
				varNASFilerPW = resolveString("$V(varNASFilerPW)");
				
				varCASvcUsrID = resolveString("$V(varCASvcUsrID)");
				varCASvcUsrPW = resolveString("$V(varCASvcUsrPW)");
				varCASvcName = resolveString("$V(varCASvcName)");
		
				varUseOldCA = resolveString("$V(varUseOldCA)");			
				// If varInstallDataAgt is missing, validateDataAgent stays false.
				ISVariable installDataAgt = database.getVariable("varInstallDataAgt");
				if(installDataAgt != null)
					validateDataAgent = installDataAgt.getValueAsBoolean();
			}// end if not TPCE
		
		return(ret);
	}//end initVars
	
	// Main executable code
	public void execute(WizardBeanEvent event) {
		// Entry point. It returns at once when a UI is attached, so everything below runs only in
		// silent mode. Each validator logs its own errors, and parmsAreValid ends false if any of
		// them failed.
		logEvent(this, "dbg", "Enter SilentInstallValidator.execute()");
		boolean parmsAreValid = true;
		boolean initVarsValid = true;
		boolean changeTPCeAuth = false;
		WizardUI userInterface = event.getUserInterface();
		if (userInterface != null) {
			logEvent(this, "dbg", "Exit SilentInstallValidator.execute() - Not in silent mode");
			return;
		}
		ISDatabase database = null;
		Wizard wizard = null;
		boolean installTPCE = false;
		
		// Reads the database and license state. A ServiceException in this block is logged, and
		// the method returns without validating anything.
		try {
			database = event.getWizard().getServices().getISDatabase();
			wizard = event.getWizard();
			// validatePathLength may ask the wizard to exit before any setting is read.
			validatePathLength(wizard);
			// The license file decides TPCE mode. That mode skips the native agent lookup here and
			// the whole non-TPCE block further down.
			installTPCE = isTPCElicense(wizard);

        	if(!installTPCE){
				//getNativeAgentInfo
				if (TPCSuiteInstallData.bDataSrvInstalled == true || (TPCSuiteInstallData.bDataSrvInstalled==false && TPCSuiteInstallData.bInstallDataSrv == false)) {				
					TPCUtility.setNativeAgentInfo(wizard);
				}
				
				
				String tmpLoc = ((wizard.getServices().getISDatabase().getVariableValue("varNALoc")));
				logEvent(this, "dbg", "\n\nvarNALoc = " + tmpLoc);
				// Port and multi-server count are read only when a native agent location is set.
				// Blank values keep -1 and 0; for example, a varNAPort of 9510 gives naPort 9510.
				if (tmpLoc != null && tmpLoc.trim().length() > 0) {
					naLoc = new String(tmpLoc);
					String tmpVal = ((wizard.getServices().getISDatabase().getVariableValue("varNAPort")));
					logEvent(this, "dbg", "\n\nvarNAPort = " + tmpVal);
					if (tmpVal != null && tmpVal.trim().length() > 0) {
						naPort = (new Integer(tmpVal)).intValue();
					}
					tmpVal = ((wizard.getServices().getISDatabase().getVariableValue("varNAMultiSrv")));
					logEvent(this, "dbg", "\n\nvarNAMultiSrv = " + tmpVal);
					if (tmpVal != null && tmpVal.trim().length() > 0) {
						naMultiSrv = (new Integer(tmpVal)).intValue();
					}
				}
			}        	 
		} catch (ServiceException e1) {
			String logISMP = LocalizedStringResolver.resolve(R_BUNDLE, "Silent.ISMPvar");  
			logEvent(this, "dbg", logISMP + e1.getMessage());
			return;
		}
		
		// In non-TPCE mode the run is stopped with silentTPCServerErr when serverCheck returns
		// false. That happens when any server flag is set or when the flags cannot be read.
		if ( (!installTPCE) && !serverCheck(database) )	{			
			String logString = LocalizedStringResolver.resolve(R_BUNDLE, "silentTPCServerErr");
			logEvent(this, "dbg", "logString = " + logString);	
			logEvent(this, "err", logString);
			event.getWizard().exit(silentExitStatus, logString);
		}
		
		// A port parse failure in initVars prints the wizard log and exits with silentExitStatus,
		// which is still -2 at this point.
		if (initVars(database) == false) {
			 String logErr = LocalizedStringResolver.resolve(R_BUNDLE, "Silent.ParamsNotValid");			 
			 System.out.println(getWizard().getWizardLog().getLogOutput());				  			  	
			 event.getWizard().exit(silentExitStatus, logErr);
		}
		
		
		// With varChangeTPCeAuth set, the action returns here. initVars, including any LDAP
		// decoding, has already run, but no component is validated and no status file is written.
		changeTPCeAuth = (database.getVariable("varChangeTPCeAuth")).getValueAsBoolean();
		if(changeTPCeAuth) {
			 return;
		}
		
		ISVariable installDevServer = database.getVariable("varInstallDevSrv");
		if ((installDevServer!=null) && (installDevServer.getValueAsBoolean()) ) {
			// The ternary keeps parmsAreValid false once any check has failed, yet every selected
			// validator still runs, so all errors reach the log.
			parmsAreValid = validateDevServerParms(database)? parmsAreValid : false;
		}
		logEvent(this, "dbg",  "TPCUtility.validateDevServerParms::parmsAreValid = " + parmsAreValid);
		
		ISVariable installCLI = database.getVariable("varInstallCLI");
		if ((installCLI!=null) && (installCLI.getValueAsBoolean()) ) {
			parmsAreValid = validateCLIParms(database) ? parmsAreValid : false;
		}
		logEvent(this, "dbg",  " validateCLIParms :: parmsAreValid = " + parmsAreValid);
		
		ISVariable installSchema = database.getVariable("varCreateDBSchm");
		if ((installSchema!=null) && (installSchema.getValueAsBoolean()) ) {
			parmsAreValid = (validateSchemaParms(database, wizard)) ? parmsAreValid : false;
		}
		logEvent(this, "dbg",  " validateSchemaParms :: parmsAreValid = " + parmsAreValid);
        
		if(!installTPCE){
			ISVariable installDevAgt = database.getVariable("varInstallDevAgt");
			ISVariable installDataAgt = database.getVariable("varInstallDataAgt");
			// Selecting either agent in a non-TPCE silent install exits with -1. Because && binds
			// tighter than ||, each side checks for null before reading its flag.
			if (  (installDataAgt!=null) && (installDataAgt.getValueAsBoolean()) || 
				  (installDevAgt!=null) && (installDevAgt.getValueAsBoolean()) ) {
			
				String logString = LocalizedStringResolver.resolve(R_BUNDLE, "CASAgentNotSupported");
				logEvent(this, "dbg", "logString = " + logString);	
				logEvent(this, "err", logString);
				event.getWizard().exit(-1, logString);
			}
			// Called whether or not agents are selected; a false result folds into parmsAreValid.
			parmsAreValid = (TPCUtility.setVarServerNameForAgent(dataServer, deviceServer, event.getWizard(), database, null)) ? parmsAreValid : false;
			logEvent(this, "dbg",  "TPCUtility.setVarServerNameForAgent::parmsAreValid = " + parmsAreValid);
			
			
			ISVariable installDataServer = database.getVariable("varInstallDataSrv");
			if ((installDataServer!=null) && (installDataServer.getValueAsBoolean()) ) {
				parmsAreValid = (validateDataServerParms(database)) ? parmsAreValid : false;			
			}
			logEvent(this, "dbg",  " validateDataServerParms :: parmsAreValid = " + parmsAreValid);
						
			//If host addr pure IPv6, need put into square brackets.
			if(TPCUtility.checkIfStringIsIPv6Address(varRmtDBHost)) {
				if( varRmtDBHost.indexOf(":") >= 0 &&
					!varRmtDBHost.trim().startsWith("["))
				{
					//is IPv6
					varRmtDBHost = '[' + varRmtDBHost.trim() + ']';
					try{
						database.setVariableValue("varDBHost", varRmtDBHost);
					}catch (Exception ex){
						
					}
				
				}
			}
			
			ISVariable installGUI = database.getVariable("varInstallGUI");
			if ((installGUI!=null) && (installGUI.getValueAsBoolean()) ) {
				parmsAreValid = (validateGUIParms(database)) ? parmsAreValid : false;			
			}		
			logEvent(this, "dbg",  " validateGUIParms :: parmsAreValid = " + parmsAreValid);
		
			// When no device server is being installed but a device agent is selected, the host
			// auth password is checked against the remote device server. retval[0] equal to "0"
			// passes; anything else logs retval[1] and exits with -1.
			if (installDevServer.getValueAsBoolean() == false && installDevAgt.getValueAsBoolean() == true) {
				logEvent(this, "dbg", "Validating host authentication password");
				String[] retval = TPCUtility.checkAuthPassword(deviceServer, deviceServerPort, hostAuthPassword);
				if (!retval[0].equals("0")) {
					logEvent(this, "err", retval[1]);
					event.getWizard().exit(-1, retval[1]);
				}
			}
			
			ISVariable installTIP = database.getVariable("varInstallTIP");
			if ((installTIP!=null) && (installTIP.getValueAsBoolean()) ) {
				parmsAreValid = (validateTIPParms(database)) ? parmsAreValid : false;
			}
			
			ISVariable installOEM = database.getVariable("varMIInstall");
			if ((installOEM!=null) && (installOEM.getValueAsBoolean()) ) {
				parmsAreValid = (validateOEMParms(database)) ? parmsAreValid : false;
			}
			logEvent(this, "dbg",  " validateOEMParms :: parmsAreValid = " + parmsAreValid);
		}
		
		// Both status files sit under <install location>/log/install. install.status receives
		// silentExitStatus on failure and -1 after a valid run; installeTPC.status is written only
		// on the failure branch, with -1.
		String loc = resolveString(database.getVariableValue("varTPCInstallLoc"))+ File.separator + "log" + 
				File.separator + "install" + File.separator + "install.status";
		String eTPCloc = resolveString(database.getVariableValue("varTPCInstallLoc")) + File.separator + "log" +
				File.separator + "install" + File.separator + "installeTPC.status";
		// On failure the status file is written before wizard.exit is called. The
		// installeTPC.status write comes after the exit call.
		if (parmsAreValid == false) {
			String logErr1 = LocalizedStringResolver.resolve(R_BUNDLE, "Silent.ParamsNotValid");
			setStatusFileStatus(loc, silentExitStatus);
			logEvent(this, "dbg", "Exit SilentInstallValidator.execute() " + logErr1);
			event.getWizard().exit(silentExitStatus, logErr1);
			setStatusFileStatus(eTPCloc, -1);
		}
		setStatusFileStatus(loc, -1);
		System.out.println(getWizard().getWizardLog().getLogOutput());		
		logEvent(this, "dbg", "Exit SilentInstallValidator.execute()");
	}
	
	/**
	 * Fails when the CLI is already installed and cannot be upgraded, when the device server is
	 * down and is not being installed in this run, or when contacting it raises a socket error.
	 */
	private boolean validateCLIParms(ISDatabase database) {
		
		String logString = "";
		boolean ret = true;
		
		if(TPCSuiteInstallData.bCLIInstalled == true && TPCSuiteInstallData.bCLIUpgradable==false) {
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
					new String[] { CLI } );
			logEvent(this, "err", logString);
		}
		boolean installingServer = (database.getVariable("varInstallDevSrv")).getValueAsBoolean();
		
		//	 ck if host is valid
		try {
			// isDeviceServerUp is always called, but a down server fails the check only when this
			// run is not installing that server.
			if (util.isDeviceServerUp(deviceServer, deviceServerPort) == false && (!installingServer)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "ProductNotRunningError",
						new String[] { DEVICE_SERVER, deviceServer,
							(new Integer(deviceServerPort)).toString(), DEVICE_SERVER });
				logEvent(this, "err", logString);
				ret = false;
			}
		}catch (SocketException se) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "SocketExceptionConnectingToDeviceServer",
					new String[] { deviceServer, (new Integer(deviceServerPort)).toString(), se.getLocalizedMessage() } );
			logEvent(this, "err", logString);
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Same pattern as validateCLIParms, against the data server. Here isDataServerUp returning -1
	 * counts as down; any other result passes.
	 */
	private boolean validateGUIParms(ISDatabase database) {
		
		String logString = "";
		boolean ret = true;
		
		if (TPCSuiteInstallData.bGUIInstalled == true && TPCSuiteInstallData.bGUIUpgradable==false) {
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
					new String[] { GUI } );
			logEvent(this, "err", logString);
		}
		
		boolean installingServer = (database.getVariable("varInstallDataSrv")).getValueAsBoolean() ;  
		
		//	 ck if host is valid
		try {
			if ((util.isDataServerUp(dataServer, dataServerPort) == -1) && (!installingServer)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "ProductNotRunningError",
					new String[] { DATA_SERVER, dataServer,
							(new Integer(dataServerPort)).toString(), DATA_SERVER } );
				logEvent(this, "err", logString);
				ret = false;
			}
		}catch (SocketException se) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "SocketExceptionConnectingToDataServer",
					new String[] { dataServer, (new Integer(dataServerPort)).toString(), se.getLocalizedMessage() } );
			logEvent(this, "err", logString);
			ret = false;
		}
		return ret;
	}
		
	/**
	 * Checks component state, both database credentials, the local database software version,
	 * defaults for the user temporary space, the container layout and directory permissions. A -3
	 * from getLocalDBSWInfo returns at once and skips the later steps.
	 */
	private boolean validateSchemaParms(ISDatabase database, Wizard wizard) {
		
		logEvent(this, "err",  "validating db schema parameters...");
		
			String logString = "";
			boolean ret = true;
			
			if(TPCSuiteInstallData.bDBSchemaInstalled == true && TPCSuiteInstallData.bDBSchemaUpgradable==false) {
				ret = false;
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
						new String[] { DB_SCHEMA} );
				logEvent(this, "err", logString);
			}
			
			if (isUserInfoValid(varDBAdmUsr, varDBAdmPW, DATABASE_ADMIN) == false) {
				ret = false;
				//err handled by method
			}
			if (isUserInfoValid(varDBUsrID, varDBUsrPW, DATABASE_USER) == false) {
				ret = false;
				//err handled by method
			}
		
			// check db local already installed and version and db2 installed is requried
			boolean ipv4Enabled = TPCUtility.checkIPv4Enabled();
			try {
				// Results: -1 means no usable info, -2 a version below the minimum, -3 a database
				// name that is too long, and a non-negative compare result means compatible. The
				// call also fills db2MinVersion, db2MinVersion9 and db2InstalledVersion, which the
				// messages below read.
				int j = getLocalDBSWInfo(wizard);
				logEvent(this, "dbg", "getLocalDBSWInfo() returned " + j);
				if (j == -1){ 
				    ret = false;
				    if((major_version <= 8) && ipv4Enabled) {
					    logString = LocalizedStringResolver.resolve(R_BUNDLE, "NoValidLocalDBFound",
					    	new String[] { DB2_LABEL, TPCSuiteInstallData.db2MinVersion } );
				    }else {
				    	logString = LocalizedStringResolver.resolve(R_BUNDLE, "NoValidLocalDBFound",
				    			new String[] { DB2_LABEL, TPCSuiteInstallData.db2MinVersion9 } );
				    }
				    
					logEvent(this, "err", logString);
				}
				
				if (j == -2) { // installed DB2 is down level
					ret = false;
	                if(major_version <= 8) {
				       	if(ipv4Enabled) {
				         	logString = LocalizedStringResolver.resolve(R_BUNDLE, "DwnlvlLocalDBFound",
				         		     new String[]{ TPCSuiteInstallData.db2InstalledVersion,
					                      DB2_LABEL, TPCSuiteInstallData.db2MinVersion } );
                   	    }else {              //must install DB2v9.1 when IPv6 only
                   		    logString = LocalizedStringResolver.resolve(R_BUNDLE, "DB2V9RequiredForIPv6OnlySystem",
		      			         new String[]{ DB2_LABEL, TPCSuiteInstallData.db2InstalledVersion,
						             TPCSuiteInstallData.db2MinVersion9 } );
	                	}
	                }else {
	                	logString = LocalizedStringResolver.resolve(R_BUNDLE, "DwnlvlLocalDBFound",
	                			new String[]{ TPCSuiteInstallData.db2InstalledVersion,
					                      DB2_LABEL, TPCSuiteInstallData.db2MinVersion9 } );
	                }
					logEvent(this, "err", logString);
				} else if(j >= 0) {
					if((major_version <= 8)){
						if(!ipv4Enabled) {   //must install DB2v9.1 when IPv6 only
							ret = false;
					     	logString = LocalizedStringResolver.resolve(R_BUNDLE, "DB2V9RequiredForIPv6OnlySystem",
							     		     new String[]{ DB2_LABEL, TPCSuiteInstallData.db2InstalledVersion,
								                      TPCSuiteInstallData.db2MinVersion9 } );
					     	logEvent(this, "err", logString);
					 	}
					}
				}
				
				if (j == -3) {
					return false;
				}
			} catch (SQLException e) {
				ret = false;
				if ((major_version <= 8) && ipv4Enabled){
					logString = LocalizedStringResolver.resolve(R_BUNDLE, "GetLocalDBSftwrError",
							new String[] { e.getMessage(), DB2_LABEL,
								TPCSuiteInstallData.db2MinVersion } );
				} else {
					logString = LocalizedStringResolver.resolve(R_BUNDLE, "GetLocalDBSftwrError",
							new String[] { e.getMessage(), DB2_LABEL,
								TPCSuiteInstallData.db2MinVersion9 } );
				}
				
				logEvent(this, "err", e);
			}
			
	        try {
	        	String varTempUserSize = resolveString("$V(varTempUserSize)");
	        	// default the user temporary space to the temporary container settings
	        	if (varTempUser == null || varTempUser.trim().length()==0 ||
	        	   varTempUser.trim().equals("\"\"") || varTempUser.trim().equals("null")){
	        		varTempUser = resolveString("$V(varTempContDir)");
	        		getServices().getISDatabase().setVariableValue("varTempUser", varTempUser);
	        	}
	        	
	        	// The user temporary size falls back to varTempContSize by the same rule, and the
	        	// new value is stored in the database.
	        	if (varTempUserSize == null || varTempUserSize.trim().length()==0 ||
	        		varTempUserSize.trim().equals("\"\"") || varTempUserSize.trim().equals("null")){	
	        		varTempUserSize = resolveString("$V(varTempContSize)");
	        		getServices().getISDatabase().setVariableValue("varTempUserSize", varTempUserSize);
	        		getServices().logEvent(this, "dbg", "varTempUserSize=" + varTempUserSize);	
	        	}        	        	
	        } catch (Exception e) {
	        	getServices().logEvent(this, "err", e.toString());
	        }
			
			// The directories to permission-check depend on the managed type. DMS lists six,
			// including the transaction log directory; SMS lists five, without it; AST leaves the
			// list empty. varDBFileType becomes dms, sms or ast, and stays unchanged when no flag
			// is exactly the text true.
			String contList[] = new String[0];
	    	if("true".equals(varDMSMngd)) {
	    		contList = new String[] {
	        			varNormalContDir,
	        			varKeyContDir,
	        			varBigContDir,
	        			varTempContDir,
	        			varTransLogDir,
	        			varTempUser
	        	};
		    	try {
	        		getServices().getISDatabase().setVariableValue("varDBFileType", "dms");	
		    	} catch (Exception e) {
		    		logEvent(this, "err", e.toString());
		    	}
	    	}
	    	else if("true".equals(varSMSMngd)) {
	    		contList = new String[] {
	        			varNormalContDir,
	        			varKeyContDir,
	        			varBigContDir,
	        			varTempContDir,
	        			varTempUser	        			
	        	};
	        	try {
	        		getServices().getISDatabase().setVariableValue("varDBFileType", "sms");	
		    	} catch (Exception e) {
		    		logEvent(this, "err", e.toString());
		    	}
	    	}
	    	else if("true".equals(varASTMngd)) {
	    		try {
	    			getServices().getISDatabase().setVariableValue("varDBFileType", "ast");	
		    	} catch (Exception e) {
		    		logEvent(this, "err", e.toString());
		    	}
	    	}
	    	
	    	// A non-zero permission status fails validation and becomes silentExitStatus. execute
	    	// then exits and writes that value to install.status instead of -2.
	    	int chkPermStatus = TPCUtility.checkDirPermissionsInPanel(null, contList, varDBAdmUsr, 7);
	    	if (chkPermStatus != 0)	{
	    		ret = false;
	    		silentExitStatus = chkPermStatus;
	    	}
		
	    	return ret;
	}
	
	/**
	 * Fails for an installed data server that cannot be upgraded. A fresh install also needs a
	 * free port. Then it checks AM registration when amRegister is set and the DB user, and stores
	 * getTSRMsrvUserAcount in varDataSrvAccName; a failure of that write also fails validation.
	 */
	private boolean validateDataServerParms(ISDatabase database) {
			
		boolean ret = true;
		String logString = "";

		if (TPCSuiteInstallData.bDataSrvInstalled == true && TPCSuiteInstallData.bDataSrvUpgradable==false) {
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
					new String[] { DATA_SERVER} );
			logEvent(this, "err", logString);
		}
		// An installed or upgradable server keeps its port, so the port probe runs only when
		// neither flag is set.
		if (TPCSuiteInstallData.bDataSrvInstalled == false && TPCSuiteInstallData.bDataSrvUpgradable==false) {
			//check dataServer port							
			if (0 != util.isPortAvailable(dataServerPort, (short) 1)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "PortNotAvailable",
						new String[] { (new Integer(dataServerPort)).toString(),
							DATA_SERVER } );
				logEvent(this, "err", logString);
				ret = false;

			}
		}
		
		//check AMRMListener validity only when AMRegister == true 
			if (amRegister == true) {
				// The AM check contacts the registration host. Its success sets caPasswordValid,
				// which lets later CA password checks return at once.
				ret = isAMRegInfoValid() ? ret : false;			
			}
			
			
			if (isUserInfoValid(varDBUsrID, varDBUsrPW, DATABASE_USER) == false) {
				ret = false;
			//err handled by method
			}
		
		try {
			getServices().getISDatabase().setVariableValue("varDataSrvAccName", TPCUtility.getTSRMsrvUserAcount());
		}catch (Exception e){
				ret = false;
				logEvent(this, "err", e.toString());
		}
		
		return ret;
	}
	
	/**
	 * Mirror of validateDataServerParms for the device server, without the account name step.
	 */
	private boolean validateDevServerParms(ISDatabase database) {
		
		boolean ret = true;
		
		String logString = "";

		if (TPCSuiteInstallData.bDevSrvInstalled == true && TPCSuiteInstallData.bDevSrvUpgradable==false) {
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
					new String[] { DEVICE_SERVER} );
			logEvent(this, "err", logString);
		}

		if (TPCSuiteInstallData.bDevSrvInstalled == false && TPCSuiteInstallData.bDevSrvUpgradable==false)  {
			if (0 != util.isPortAvailable(deviceServerPort, (short) 1)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "PortNotAvailable",
					new String[] { (new Integer(deviceServerPort)).toString(),
							DEVICE_SERVER } );
				logEvent(this, "err", logString);
				ret = false;
			}
		}
		
		if (amRegister == true) {
			ret = isAMRegInfoValid() ? ret : false;
		}
		
		if (isUserInfoValid(varDBUsrID, varDBUsrPW, DATABASE_USER) == false) {
			ret = false;
			//err handled by method
		}
		
		return ret;
	}
	
	/**
	 * Checks a data agent install: component state, AM registration when the data server is also
	 * being installed, data server reachability, then either free ports and an empty directory for
	 * a fresh common agent or a running agent to reuse. The shared CA password and service checks
	 * come last.
	 */
	private boolean validateDataAgentParms(ISDatabase database) {
		
		boolean ret = true;
		String logString = "";
		
		if (TPCSuiteInstallData.bDataAgtInstalled == true && TPCSuiteInstallData.bDataAgtUpgradable==false) {
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
					new String[] { DATA_AGENT } );
			logEvent(this, "err", logString);
		}
		
		boolean installingServer = (database.getVariable("varInstallDataSrv")).getValueAsBoolean();		

		// Installing the data server in the same run requires AM registration.
		if (installingServer && !amRegister) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "AMRegisterRequired");
			logEvent(this, "err", logString);
			ret = false;
			
		}

		//	 ck if host is valid
		try {
			// isDataServerUp is queried twice: -1 logs the not-running message and 1 logs
			// ProductNotAMRegistered. Either result fails only when the data server is not being
			// installed in this run.
			if ((util.isDataServerUp(dataServer, dataServerPort) == -1) && (!installingServer)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "ProductNotRunningError",
					new String[] { DATA_SERVER, dataServer, (new Integer(dataServerPort)).toString(), DATA_SERVER } );
				logEvent(this, "err", logString);
				ret = false;
			}
			if ((util.isDataServerUp(dataServer, dataServerPort) == 1) && (!installingServer)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "ProductNotAMRegistered");
				logEvent(this, "err", logString);
				ret = false;
			}
		} catch (SocketException se) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "SocketExceptionConnectingToDataServer",
					new String[] { dataServer, (new Integer(dataServerPort)).toString(), se.getLocalizedMessage() } );
			logEvent(this, "err", logString);
			ret = false;
		}

		// Port and directory checks apply only to a fresh common agent: no data or device agent
		// installed, the data agent not upgradable, and varUseOldCA null or exactly false.
		if (TPCSuiteInstallData.bDataAgtInstalled == false && TPCSuiteInstallData.bDataAgtUpgradable==false && TPCSuiteInstallData.bDevAgtInstalled==false && 
				(varUseOldCA == null || varUseOldCA.equals("false")) ) {
			
			short iPortRes=0;
			int iPort=caPort;	
			boolean multiSrvPortErr=false;
			TPCUtility tpcUtil = new TPCUtility();
			
			// check the common agent port and the two related ports (caPort + 4, caPort + 5)
			for(int i=0; i<3; i++){
				if(i==1){
					iPort = caPort + 4;
				}
				if(i==2){
					iPort = caPort + 5;
				}
				if(iPort != naPort){  //handle both single and multiple 
					logEvent(this, "dbg", "checking port iPort [" + iPort + "] naPort = " + naPort);
					iPortRes=tpcUtil.isPortAvailable(iPort, (short) 1);
					if(iPortRes != 0){
						break;					
					}
				} else {
					if ((naLoc != null) && (naMultiSrv > 1)) {
						logEvent(this, "dbg", "Multi server error");
						multiSrvPortErr = true;				
						break;
					}
				}//end if iPort != naPort
				
			}//end for

			if(multiSrvPortErr){
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "NAPortNotAvailable",
					new String[] { (new Integer(naPort)).toString() } );
				logEvent(this, "err", logString);
				ret = false;
			}
			

			// The message names caPort even when caPort+4 or caPort+5 was the busy port.
			if(iPortRes != 0){
				logEvent(this, "dbg", "iPortRes = " + iPortRes);
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "PortNotAvailable",
					new String[] { (new Integer(caPort)).toString(),
							COMMON_AGENT } );
				logEvent(this, "err", logString);
				ret = false;
			}

			
			// A fresh common agent also needs an empty install directory at caInstallLoc.
			if (!TPCUtility.isEmptyDirectory(caInstallLoc)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "InstallLocationNotEmpty",
						new String[] { caInstallLoc, COMMON_AGENT});				
				logEvent(this, "err", logString);
				ret = false;
			}
		}
		
		// Reusing an agent, with varUseOldCA exactly true, instead requires that agent to be up at
		// caPort and caInstallLoc.
		if (varUseOldCA != null && varUseOldCA.equals("true")) {
			TPCUtility tpcUtility = new TPCUtility(); 
			boolean isCAUp = tpcUtility.isCommonAgentUp(caPort, caInstallLoc);
			
			if (!isCAUp) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "CASValidationFail");				
				logEvent(this, "err", logString);
				ret = false;
			}
		}
		
		// The CA password and Windows service checks run in every case, and each logs its own
		// errors.
		if(isCAPasswordValid() == false){
			ret = false;			
		}
		
		if(isCAServiceInfoValid() == false){
			ret = false;
		}

		return ret;			
	}//end validateDataAgentParms
	
	
	/**
	 * Validates the CA password against the AM host and ports, and returns true at once if either
	 * success flag is set. On success it stores the temporary CA truststore directory in
	 * varCertLoc and sets caPasswordValid. Any exception, including one from that database write,
	 * logs CAPasswordError and returns false.
	 */
	private boolean isCAPasswordValid() {
		
		// if pw already checked successfully, just return. 
		if(caPasswordValid == true || amRegInfoValid == true)
			return true;
		
		boolean ret = true;

		try {
			if (util.isCAPasswordValid(amHostname, amRegPort, amPublicPort, caPassword) == false) {	
				String logString = LocalizedStringResolver.resolve(R_BUNDLE, "InvalidRegPWError",
						  new String[] { COMMON_AGENT }); 
				logEvent(this, "err", logString);
				ret = false;				
			}
			else {
				String certLoc = util.getTempCATruststoreBaseDir();
				getServices().getISDatabase().setVariableValue("varCertLoc", certLoc);	
				caPasswordValid = true;
			}
		} catch (Exception e) {
			String logString = LocalizedStringResolver.resolve(R_BUNDLE, "CAPasswordError",
					new String[] { e.toString() } );
			logEvent(this, "err", logString);
			ret = false;
		}
	
		return ret;
	 }
	
	/**
	 * Checks the common agent service settings on Windows. On any other system, or when os.name is
	 * null, it returns true without checking.
	 */
	private boolean isCAServiceInfoValid() {
		
		boolean ret = true;
		
		String osName = System.getProperty("os.name");
		
		//  a service name must not contain whitespace
		//
		//  userid and password are both required, or neither can be specified
		if (osName!= null && osName.startsWith("Win")) {
			// The service name fails only when it is non-blank and contains whitespace; a blank
			// name passes.
			if (!StringUtils.isWhitespace(varCASvcName) && StringUtils.containsWhitespace(varCASvcName) ) {			
				String logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifySvcNameError",
						new String[] { CAS_SVC_NAME }); 	
				logEvent(this, "err", logString);
				ret = false;
			}
		}
		if (osName!= null && osName.startsWith("Win")) {
			boolean bEmptyUsrID = StringUtils.isWhitespace(varCASvcUsrID);
			boolean bSpaceInUsrID = StringUtils.containsWhitespace(varCASvcUsrID);
			boolean bEmptyUsrPW = StringUtils.isWhitespace(varCASvcUsrPW);
			boolean bSpaceInUsrPW = StringUtils.containsWhitespace(varCASvcUsrPW);
			boolean bValid = false;
			// With a non-blank ID, spaces in the ID fail, a blank or spaced password fails, and
			// anything else is valid. With a blank ID, a blank password returns true at once and
			// skips the checks below. A non-blank password ends in the user ID error, because the
			// inner test needs a non-blank ID.
			if (!bEmptyUsrID) {
				if (bSpaceInUsrID) {
					String logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyUserIDError", 
								new String[] {CAS_SVC_NAME }); 
					logEvent(this, "err", logString);
					ret = false;				
				}
				else if (bEmptyUsrPW || bSpaceInUsrPW) {
					String logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyUserPWError", 
							new String[] {CAS_SVC_NAME }); 
					logEvent(this, "err", logString);
					ret = false;
				}
				else 
					bValid = true;
			}
			else {
				if (bEmptyUsrPW) {
					bValid = true;
					return true;
				}
				else if (!bEmptyUsrID && !bSpaceInUsrID) {
					if (bSpaceInUsrPW) {
						String logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyUserPWError", 
								new String[] { CAS_SVC_NAME }); 
						logEvent(this, "err", logString);
						ret = false;
					}
					else
						bValid = true;
				}
				else {
					String logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyUserIDError", 
							new String[] { CAS_SVC_NAME }); 
					logEvent(this, "err", logString);
					ret = false;
				}
			}
			// A backslash after the first character marks a domain account: DOMAIN\svc gives true,
			// while svc or \svc gives false. The flag is stored in varCASvcUsrIsDomainAccount.
			if (bValid) { // Check if userid is domain account
				if (varCASvcUsrID.indexOf('\\')>0) {
					try {
						getServices().getISDatabase().setVariableValue("varCASvcUsrIsDomainAccount", "true");
					}catch (Exception e) {
						ret = false;
						logEvent(this, "err", e);
					}
				}
				else {
					try {
						getServices().getISDatabase().setVariableValue("varCASvcUsrIsDomainAccount", "false");
					}catch (Exception e) {
						ret = false;
						logEvent(this, "err", e);
					}
					
				}
			
				
				// LocalSystem, compared trimmed and ignoring case, skips the credential check; any
				// other account must pass isUserInfoValid.
				if (!varCASvcUsrID.trim().equalsIgnoreCase("LocalSystem")){
					if (isUserInfoValid(varCASvcUsrID, varCASvcUsrPW, CAS_SVC_NAME) == false) {
						ret = false;
						//err handled by method
					}
				}		
			} // end if bValid
		}
		
		return ret;
	}
	
		
	/**
	 * Rejects an IPv6 AM host unless bEnableCasIpv6Install is set, then checks the registration
	 * user, its password and the CA password with isAMRMPasswordValid. On success it stores the
	 * temporary RM truststore directory in varCertLoc and sets caPasswordValid. The last
	 * successful check decides varCertLoc.
	 */
	private boolean isAMRegInfoValid() {
		if(amRegInfoValid == true) {
			return true;
		}
		
		//validate the provide info for Registering with Agent Manager 
		String logString = "";
		boolean ret = true;
		
		
		try {
			// if specified, need to check host name or IPv4 address
			if (!TPCSuiteInstallData.bEnableCasIpv6Install && TPCUtility.checkIfStringIsIPv6Address(amHostname)) {			
				String sMsgParm = LocalizedStringResolver.resolve(R_BUNDLE, "AgentManager");					
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyAHostNameOrAnIPv4Address", 
						new String[] { sMsgParm }); 
				logEvent(this, "err", logString);
				ret = false;
				
			}
			else if (util.isAMRMPasswordValid(amHostname, amRegPort, amPublicPort, 
					amRMRegUsrID, amRMRegUsrPW, caPassword) == false) {									
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "InvalidRegPWError",
					new String[] { CAS_TITLE } ); 
				logEvent(this, "err", logString);
				ret = false;
				
			} else {
				String certLoc = util.getTempRMTruststoreBaseDir();
				getServices().getISDatabase().setVariableValue("varCertLoc", certLoc);
				caPasswordValid = true;
			}		
			} catch (Exception e) {					
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "AMRMPasswordError",
					new String[] { e.toString() } );  
				logEvent(this, "err", logString);
				ret = false;		
			}
		
		return ret;
				
	}
	
	/**
	 * Checks run in order and stop at the first failure, which is logged with userDesc. The order
	 * is: blank or spaced ID, blank or spaced password, characters rejected by
	 * UserIDPasswordValidator, then a live check through isValidUser, where -1 means bad ID and -2
	 * bad password. Any other result passes.
	 */
	private boolean isUserInfoValid(String user, String password, String userDesc) {
		
		String logString = "";
		boolean ret = true;
		
		logEvent(this, "dbg", "Checking for valid user ...");
		boolean bEmptyUsrID = StringUtils.isWhitespace(user);
		boolean bEmptyUsrPW = StringUtils.isWhitespace(password);
		boolean bSpaceInUsrID = StringUtils.containsWhitespace(user);
		boolean bSpaceInUsrPW = StringUtils.containsWhitespace(password);
		
		
		if ( bEmptyUsrID || bSpaceInUsrID) { 
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyUserIDError", 
					new String[] { userDesc }); 
			logEvent(this, "err", logString);
			return false;
		}
		if ( bEmptyUsrPW || bSpaceInUsrPW) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "SpecifyUserPWError", 
					new String[] { userDesc }); 
			logEvent(this, "err", logString);
			return false;	
		}
		
		if (!UserIDPasswordValidator.validWASUserID(user)) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "InvalidCharInUserIDError",
				new String[] { user, UserIDPasswordValidator.invalidWASUserIDStr});
			logEvent(this, "err", logString);
			return false;
		}
		
		if (!UserIDPasswordValidator.validWASPassword(password)) {
			// mask the password before logging it
			String codedPass = "";
			for (int i = 0; i < password.length(); i++) {
				codedPass = codedPass + "*";
			}
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "InvalidCharInPasswdError",
				new String[] { codedPass, UserIDPasswordValidator.invalidWASPasswordStr});
			logEvent(this, "err", logString);	
			return false;
		}
		
		short iValidRes = util.isValidUser(user, password);

		if ( iValidRes == -1) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "InvalidUserIDError",
								new String[] { user }); 
			logEvent(this, "err", logString);
			return false;			
		} else if ( iValidRes == -2) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "InvalidUserPWError", 
			new String[] { user }); 
			logEvent(this, "err", logString);
			return false;									
		}//end if iValidRes
		
		return ret;
	}
	
	/**
	 * Device agent counterpart of validateDataAgentParms: component state, AM registration when
	 * the device server is being installed, device server reachability, fresh agent ports and
	 * directory or a running reused agent, then varIsCAInstalled and the shared CA checks. Here
	 * varUseOldCA is compared after trimming.
	 */
	private boolean validateDeviceAgentParms(ISDatabase database) {
		
		boolean ret = true;
		String logString = "";
		
		if (TPCSuiteInstallData.bDevAgtInstalled == true && TPCSuiteInstallData.bDevAgtUpgradable==false) {
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "TSRMsrvServiceExist",
					new String[] { DEVICE_AGENT} );
			logEvent(this, "err", logString);
		}
			
		boolean installingServer = (database.getVariable("varInstallDevSrv")).getValueAsBoolean();
		if (installingServer && !amRegister) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "AMRegisterRequired");
			logEvent(this, "err", logString);
			ret = false;
		}
			
		//	 ck if host is valid
		try {
			if ((util.isDeviceServerUp(deviceServer, deviceServerPort) == false) && (!installingServer)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "ProductNotRunningError", new String[] {DEVICE_SERVER, deviceServer,
				(new Integer(deviceServerPort)).toString(), DEVICE_SERVER } );
				logEvent(this, "err", logString);
				ret = false;
			}
		}catch (SocketException se) {
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "SocketExceptionConnectingToDeviceServer", new String[] {deviceServer,
			(new Integer(deviceServerPort)).toString(), se.getLocalizedMessage() } );
			logEvent(this, "err", logString);
			ret = false;
		}
		
		if ((TPCSuiteInstallData.bDevAgtInstalled == false && TPCSuiteInstallData.bDevAgtUpgradable==false && TPCSuiteInstallData.bDataAgtInstalled == false ) && 
		(varUseOldCA == null || varUseOldCA.trim().equals("false") )) {
			
			int iPort=caPort;	
			int iPortRes=0;
			// check the common agent port and the two related ports (caPort + 4, caPort + 5)
			for(int i=0; i<3; i++){
				if(i==1){
					iPort = caPort + 4;
				}
				if(i==2){
					iPort = caPort + 5;
				}

				// naPort is skipped only when the data agent is also being validated; otherwise
				// all three ports are probed. Example: caPort 9510 with naPort 9515 and
				// validateDataAgent true probes 9510 and 9514.
				if( (validateDataAgent != true) || (validateDataAgent == true && iPort != naPort ) ){	
					iPortRes=util.isPortAvailable(iPort, (short) 1);
				    if(iPortRes != 0){			
				    	break;					
				     }
				}
			}

			if (iPortRes != 0) {										
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "PortNotAvailable", new String[] { (new Integer(caPort)).toString(),
				COMMON_AGENT } );
				logEvent(this, "err", logString);
				ret = false;
			}
			if (!TPCUtility.isEmptyDirectory(caInstallLoc)) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "InstallLocationNotEmpty", new String[] { caInstallLoc, COMMON_AGENT });
				logEvent(this, "err", logString);
				ret = false;
			}
		}
		if (varUseOldCA != null && varUseOldCA.trim().equals("true") ) {
			TPCUtility tpcUtility = new TPCUtility(); 
			boolean isCAUp = tpcUtility.isCommonAgentUp(caPort, caInstallLoc);
			
			if (!isCAUp) {
				logString = LocalizedStringResolver.resolve(R_BUNDLE, "CASValidationFail");
				logEvent(this, "err", logString);
				ret = false;
			}
		}
		
		// varIsCAInstalled becomes true when a data agent is being installed or already exists; a
		// failed write fails validation.
		boolean installingDataAgent = (database.getVariable("varInstallDataAgt")).getValueAsBoolean();		
		
		if( (installingDataAgent) || (TPCSuiteInstallData.bDataAgtInstalled == true)) {			
			try {
				database.setVariableValue("varIsCAInstalled", "true");
			}catch (ISDatabaseException e){
				ret = false;
				logEvent(this, "err", e);		
			}
		}
		if (!isCAPasswordValid()) 
			ret = false;
		
		if (!isCAServiceInfoValid())
			ret = false;
		
		return ret;
	}
	
	/**
	 * Master image installs need a clean system. On a new install both server names are set to
	 * localhost; otherwise MasterImageUpgradeError fails validation.
	 */
	private boolean validateOEMParms(ISDatabase database) {
		
		boolean ret = true;
		String logString = "";
		
		//If this is NEW TPC installation
		if(isNewTPCInstallation() == true){
			//set data server & device server info
			(database.getVariable("varDataSrvName")).setValue("localhost");
			(database.getVariable("varDevSrvName")).setValue("localhost");
		}
		else{  //upgrade is not supported for a master image installation
			ret = false;
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "MasterImageUpgradeError");
			logEvent(this, "err", logString);
		}

		return ret;
		
	}
	
	
	/**
	 * Decides between reusing an installed TIP and creating one. A saved location found among the
	 * installed TIPs is reused after its server is verified; failing that, a varTIPInstallLoc that
	 * matches an installed TIP is reused. Any other location needs varCreateLocalTIP true.
	 * Afterwards the LDAP DNs are decoded and a Windows-style copy of the location is stored.
	 */
	private boolean validateTIPParms(ISDatabase isdb) {

			boolean ret = true;
			boolean bCreateTIP = false;
			String errCredentials 		= LocalizedStringResolver.resolve(R_BUNDLE, "TIPServerStatus_insufficient_credentials");
			arrayTIPData=TPCUtility.getInstalledTIPs();
			
			try
			{
			if(arrayTIPData != null && arrayTIPData.size() > 0)
			{
				String[] savedValues = new String[3];
				savedValues = TPCUtility.isTIPUpgrade(isdb);
				// Only a saved location that also appears in the installed list counts as an
				// upgrade.
				if (savedValues != null && TPCUtility.checkTIPLocation(savedValues[TPCUtility.SAVED_TIP_LOCATION], arrayTIPData) >= 0  ) //found in saved properties and is previously installed, so reuse
				{
					isdb.setVariableValue("varUpgardeTIP", "true");
					// Backslashes become forward slashes, so C:\apps\tip becomes C:/apps/tip.
					isdb.setVariableValue("varTIPInstallLoc", (savedValues[TPCUtility.SAVED_TIP_LOCATION].replace('\\','/')));
					String strVerify = TPCUtility.verifyExistingTIPServerStatus(isdb, savedValues[TPCUtility.SAVED_TIP_LOCATION].trim(), savedValues[TPCUtility.SAVED_TIP_PW].trim(), savedValues[TPCUtility.SAVED_TIP_ID].trim());
					
					// The server status passes if it contains SUCCESS, while the verifyExistingTIP
					// result below must equal SUCCESS exactly.
					if(strVerify.indexOf(TPCUtility.SUCCESS) == -1) //can not verify existing TIP server using saved user name and password				
					{
						 // Any failure other than insufficient credentials stops validation. Only
						 // a credentials failure is retried, with varTIPUsrPW and varTIPUsrID,
						 // passed password first.
						 if (strVerify.indexOf(errCredentials.trim()) == -1)
						 {
							logEvent(this, "err", strVerify);
							return false;
						 }
						else
						{
								//try the same with user provided password
								strVerify = TPCUtility.verifyExistingTIPServerStatus(isdb, savedValues[TPCUtility.SAVED_TIP_LOCATION], isdb.getVariableValue("varTIPUsrPW"), isdb.getVariableValue("varTIPUsrID"));					
								if(strVerify.indexOf(TPCUtility.SUCCESS) == -1) //can not verify existing TIP server using user provided name and password
								{
									logEvent(this, "err", strVerify);
								return false;
								}																			
						}			
					}//end if
					else //successfully verified tip 
					{
						// When the saved credentials work, they replace the user's values, so the
						// following verifyExistingTIP call uses them.
						isdb.setVariableValue("varTIPUsrPW", (savedValues[TPCUtility.SAVED_TIP_PW].trim()));
						isdb.setVariableValue("varTIPUsrID", (savedValues[TPCUtility.SAVED_TIP_ID].trim()));
					}//end else

					strVerify = TPCUtility.verifyExistingTIP(isdb, savedValues[TPCUtility.SAVED_TIP_LOCATION], isdb.getVariableValue("varTIPUsrPW"), isdb.getVariableValue("varTIPUsrID"));							
					if(!strVerify.equals(TPCUtility.SUCCESS))
					{
						logEvent(this, "err", strVerify);
						return false;
					}

				isdb.setVariableValue("varCreateLocalTIP", "false");
				isdb.setVariableValue("varTIPInstallSelection", "reuse");					
				isdb.setVariableValue("varUseLocalTIP", "true");	
				}
			// no saved TIP matched; use the directory given for this installation
			else if (TPCUtility.checkTIPLocation(isdb.getVariableValue("varTIPInstallLoc"), arrayTIPData) >= 0  )
			{
				// A location that already holds a TIP cannot receive a new one.
				if(	isdb.getVariableValue("varCreateLocalTIP").equals("true") )
				{
					logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "TIPDirectoryError"));
					return false;
				}
				else
				{
					logEvent(this, "dbg", "Use previously installed TIP in..." +isdb.getVariableValue("varTIPInstallLoc"));
				}

				String strVerify = TPCUtility.verifyExistingTIPServerStatus(isdb, isdb.getVariableValue("varTIPInstallLoc"), isdb.getVariableValue("varTIPUsrPW"), isdb.getVariableValue("varTIPUsrID"));	
				if(strVerify.equals(TPCUtility.SUCCESS))																	
					strVerify = TPCUtility.verifyExistingTIP(isdb, isdb.getVariableValue("varTIPInstallLoc"), isdb.getVariableValue("varTIPUsrPW"), isdb.getVariableValue("varTIPUsrID"));		   			
				 		
				if(!strVerify.equals(TPCUtility.SUCCESS))
				{
					logEvent(this, "err", strVerify);
					return false;
				}
				
				isdb.setVariableValue("varTIPInstallSelection", "reuse");					
				isdb.setVariableValue("varUseLocalTIP", "true");
				
				try
				{	
				// The location is made absolute with forward slashes; a relative path resolves
				// against the working directory. If the value is null, new File throws
				// NullPointerException, which is caught and leaves the variable unchanged.
				File f = new File(isdb.getVariableValue("varTIPInstallLoc"));
				isdb.setVariableValue("varTIPInstallLoc", (f.getAbsolutePath().replace('\\','/')));
				}catch(java.lang.NullPointerException ne)
				{
					
				}	
					
				
			}
			else //tip exists but in a different location than where we want to install new
	   		{
					// An installed TIP in some other directory is not reused automatically;
					// without varCreateLocalTIP true this logs ErrTIPSelectedDir.
					if(!(isdb.getVariableValue("varCreateLocalTIP").equals("true")))
			    	{				
	    				logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "ErrTIPSelectedDir"));
	    				return false;
			    	}
	    			else
					bCreateTIP = true;					
			}	
		}
	else
	bCreateTIP = true;

	//Do we need to create a new TIP
		if (bCreateTIP) {			
			
			// Reaching creation with varCreateLocalTIP equal to false logs ErrSelected_UseLocalTIP
			// and fails.
			if(isdb.getVariableValue("varCreateLocalTIP").equals("false")) //do not create a new tip
			{
				logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "ErrSelected_UseLocalTIP"));
				return false;
			}
			
			try
			{	
			File f = new File(isdb.getVariableValue("varTIPInstallLoc"));
			isdb.setVariableValue("varTIPInstallLoc", (f.getAbsolutePath().replace('\\','/')));
			}catch(java.lang.NullPointerException ne)
			{
				
			}	
			logEvent(this, "dbg", "install new TIP in " +isdb.getVariableValue("varTIPInstallLoc"));

			// verifyTIPPort checks the base port and writes the derived TIP ports into the
			// database.
			if(!verifyTIPPort(isdb.getVariableValue("varTIPPort"), isdb)) //verify port which is also used to compute new tip ports
					return false;
		}

			}catch(ISDatabaseException de)
			{
				logEvent(this, "err", de.toString());
				return false;
			}
			
			logEvent(this, "dbg", "TIP parms are validated");
			
			// The LDAP DNs are decoded only after the TIP checks pass, and a DN failure fails
			// validation.
			if (convertEqualSign( isdb )==false ) 
				return false;
					
			try 
			{
				// varTIPInstallLocWin holds the location as rewritten by createWinDoubleSlashPath.
				isdb.setVariableValue("varTIPInstallLocWin", TPCUtility.createWinDoubleSlashPath(isdb.getVariableValue("varTIPInstallLoc")) );
			}catch(ISDatabaseException de)
			{
				logEvent(this, "err", de.toString());
				return false;
			}
			
			return true;
			}

	/**
	 * Replaces "&equals;" and "&#61;" with "=" in the LDAP DN variables. Base, user and group DNs
	 * must then contain "=". Base and group are skipped when empty, but an empty user DN fails the
	 * check. The bind DN is only decoded, never checked.
	 */
	private boolean convertEqualSign(ISDatabase isdb) {
		
		try 
		{
			String sLDAPBaseDN = isdb.getVariableValue("varLDAPBaseDN");
			String sLDAPBindDN = isdb.getVariableValue("varLDAPBindDN");
			String sLDAPUserDN = isdb.getVariableValue("varLDAPUserDN");
			String sLDAPGroupDN = isdb.getVariableValue("varLDAPGroupDN");

			//Replace all "&equals;"  to "=" for LDAP BASE DN
			if ( (sLDAPBaseDN != null) && (!sLDAPBaseDN.equals("")) ) {
				// replaceAll takes a regular expression, but neither pattern contains special
				// characters, so each occurrence is replaced literally. For example,
				// dc&equals;example,dc&#61;com becomes dc=example,dc=com.
				sLDAPBaseDN = sLDAPBaseDN.replaceAll("&equals;", "=");
				sLDAPBaseDN = sLDAPBaseDN.replaceAll("&#61;", "=");
				
				if (sLDAPBaseDN.indexOf('=') == -1) {
					logEvent(this, "err", "Value of varLDAPBaseDN is invalid");
					return false;					
				}
				// Each DN is written back only after it passes, so a failure on a later DN leaves
				// the earlier ones already decoded in the database.
				isdb.setVariableValue("varLDAPBaseDN", sLDAPBaseDN );
			}
			
			//Replace all "&equals;"  to "=" for LDAP bind DN
			if (sLDAPBindDN != null) {
				sLDAPBindDN = sLDAPBindDN.replaceAll("&equals;", "=");
				sLDAPBindDN = sLDAPBindDN.replaceAll("&#61;", "=");
				isdb.setVariableValue("varLDAPBindDN", sLDAPBindDN );
			}

			//Replace all "&equals;"  to "=" for LDAP User DN
			if (sLDAPUserDN != null) {
				sLDAPUserDN = sLDAPUserDN.replaceAll("&equals;", "=");
				sLDAPUserDN = sLDAPUserDN.replaceAll("&#61;", "=");
				
				if (sLDAPUserDN.indexOf('=') == -1) {
					logEvent(this, "err", "Value of varLDAPUserDN is invalid");
					return false;					
				}					
				
				isdb.setVariableValue("varLDAPUserDN", sLDAPUserDN );
			}

			//Replace all "&equals;"  to "=" for LDAP Group DN
			if ( (sLDAPGroupDN != null) && (!sLDAPGroupDN.equals("")) ) {
				sLDAPGroupDN = sLDAPGroupDN.replaceAll("&equals;", "=");
				sLDAPGroupDN = sLDAPGroupDN.replaceAll("&#61;", "=");
				
				if (sLDAPGroupDN.indexOf('=') == -1) {
					logEvent(this, "err", "Value of varLDAPGroupDN is invalid");
					return false;					
				}	
				
				isdb.setVariableValue("varLDAPGroupDN", sLDAPGroupDN );
			}
			
		} catch (ISDatabaseException de) {
			logEvent(this, "err", de.toString());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Validates the base TIP port text and, when the port block is free, writes ten derived ports.
	 * A null, non-numeric, out-of-range or busy port returns false with a logged message, and so
	 * does a database write error.
	 */
	private boolean verifyTIPPort(String sPort, ISDatabase isdb) {

		logEvent(this, "dbg", "Inside SilentInstallValidatorWizAction::::verifyTIPPort()...");		
		String sMsgParm = LocalizedStringResolver.resolve(R_BUNDLE, "PortLabel");
		boolean bValid = false;
 
		if (sPort == null) {
			logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "InvalidPortRangeError") ); 
			return false;
		}

		sPort = sPort.trim();
		
		try {
			TPCUtility tpcUtil = new TPCUtility();
			if(tpcUtil==null) {
				return true;
			}		
												
			int iPort = Integer.parseInt(sPort);
			bValid = tpcUtil.isValidPort(iPort);
			if (!bValid){
				logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "InvalidPortRangeError") ); 
				return bValid;
			}
			
			// The second argument asks for 14 ports from iPort upward. That covers base+0 through
			// base+13, the whole block the derived TIP ports are taken from, so every derived port
			// below is known to be free.
			short iPortRes = tpcUtil.isPortAvailable(iPort, (short) 14);
	        // Example with base 16310: secure 16311, bootstrap 16312, SOAP 16313, admin host 16315
	        // and 16316, DCS 16318, ORB 16320, SAS 16321, CSIV2 16322 and 16323. Offsets 4, 7 and
	        // 9 get no variable here, and the base itself stays in varTIPPort.
	        if (iPortRes == 0 ) {
	        	int iTIPPort = iPort;
	            // TIP ports are derived from the specified base port
	            int iTIPSecurePort = iTIPPort + 1;
	            int iTIP_BOOTSTRAP_ADDRESS = iTIPPort+2;
	            int iTIP_SOAP_CONNECTOR_ADDRESS = iTIPPort+3;
	            int iTIPAdminHostPort = iTIPPort+5;
	            int iTIPAdminHostSecurePort = iTIPPort+6;
	            int iTIP_DCS_UNICAST_ADDRESS = iTIPPort+8;
	            int iTIP_ORB_LISTENER_ADDRESS = iTIPPort+10;
	            int iTIP_SAS_SSL_SERVERAUTH_LISTENER_ADDRESS  = iTIPPort+11;
	            int iTIP_CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS= iTIPPort+12;
	            int iTIP_CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS   = iTIPPort+13;
	            
	        	isdb.setVariableValue("varTIPSecurePort", iTIPSecurePort+"");
	        	isdb.setVariableValue("varTIP_BOOTSTRAP_ADDRESS", iTIP_BOOTSTRAP_ADDRESS+"");
	        	isdb.setVariableValue("varTIP_SOAP_CONNECTOR_ADDRESS", iTIP_SOAP_CONNECTOR_ADDRESS+"");
	        	isdb.setVariableValue("varTIPAdminHostPort", iTIPAdminHostPort+"");
	        	isdb.setVariableValue("varTIPAdminHostSecurePort", iTIPAdminHostSecurePort+"");
	        	isdb.setVariableValue("varTIP_DCS_UNICAST_ADDRESS", iTIP_DCS_UNICAST_ADDRESS+"");
	        	isdb.setVariableValue("varTIP_ORB_LISTENER_ADDRESS", iTIP_ORB_LISTENER_ADDRESS+"");
	        	isdb.setVariableValue("varTIP_SAS_SSL_SERVERAUTH_LISTENER_ADDRESS", iTIP_SAS_SSL_SERVERAUTH_LISTENER_ADDRESS+"");
	        	isdb.setVariableValue("varTIP_CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS", iTIP_CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS+"");
	        	isdb.setVariableValue("varTIP_CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS", iTIP_CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS+"");
	        	
	            return true;
	        }
	        else
	           logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "PortNotAvailable", 
	        		   new String[] { String.valueOf(iPortRes) }) ); 
		} catch (NumberFormatException e) {
			// A non-numeric port, such as 16a10, logs the format error and falls through to return
			// false.
			logEvent(this, "err", LocalizedStringResolver.resolve(R_BUNDLE, "InvalidPortFormatError", new String[] { sMsgParm }) ); 
		}catch (ISDatabaseException de) {
			logEvent(this, "err", de.toString()); 
		}
	
		return false;
	}
		
	/**
	 * Writes a properties file holding InstallStatus=<status>, so -2 gives InstallStatus=-2. It
	 * creates the parent directories and replaces any earlier content. An IOException is logged at
	 * debug level with the status and otherwise ignored.
	 */
	private void setStatusFileStatus(String loc, int status) {
		
		try {
		File f = new File(loc);
			
		f.getParentFile().mkdirs();
			
		f.createNewFile();
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(f);
			Properties p = new Properties();
			p.setProperty("InstallStatus", Integer.toString(status));
			p.store(fos, "");
		} 
		finally 
		{
			if (fos != null) {
				fos.close();
			}
		}
		}
		catch (IOException e) {
		String statusMsg = LocalizedStringResolver.resolve(R_BUNDLE, "Silent.InstallStatus");
		logEvent(this, "dbg", statusMsg + status);
		}
	}
	
	/**
	 * Fails a new installation whose location is not empty, unless it is a remote fabric agent
	 * install.
	 */
	private boolean validateCommon(ISDatabase database) {
				
		boolean ret = true;
		boolean isRemoteFabricAgentInstall = (database.getVariable("varIsRemoteFabricAgentInstall")).getValueAsBoolean();
		String logString = "";

		//New TPC installation
		if(isNewTPCInstallation() && !TPCUtility.isEmptyDirectory(tpcInstallLoc) && !isRemoteFabricAgentInstall){
			logString = LocalizedStringResolver.resolve(R_BUNDLE, "InstallLocationNotEmpty",
					new String[] { tpcInstallLoc, TPC_TITLE } );
			logEvent(this, "err", logString);
			ret = false;
		}
			
		return ret;
	}
	
	/**
	 * Looks up the local database software with the DB admin credentials. It returns -3 if
	 * varDBName is longer than 8 characters, -1 if no info comes back or a non-SQL exception
	 * occurs, -2 below the minimum version, or the non-negative compare result when compatible. An
	 * SQLException is rethrown.
	 */
	private int getLocalDBSWInfo(Wizard wizard) throws SQLException {
		// indexes into the local database software info
		final int LCL_DB_INSTALL_LOC 		= 0;
		final int LCL_DB_VERSION 			= 1;
		final int LCL_DB_PORT 				= 2;
		final int LCL_DB_DRIVER 			= 3;
		final int LCL_DB_INSTANCE 			= 4;
		
		wizard.getServices().logEvent(this, "dbg", "Inside SilentInstallValidatorWizAction::getLocalDBSWInfo()...");
		
		int iRes = -1;
		
		// Both minimum version strings are rebuilt on every call from TPCUtility constants and
		// stored in TPCSuiteInstallData. The first always starts with 9., the second with 9.1.
		TPCSuiteInstallData.db2MinVersion = "9." + TPCUtility.MIN_DB2_VER_MINOR + "." + 
  	        TPCUtility.MIN_DB2_VER_MOD + "." + TPCUtility.MIN_DB2_VER_FIX;
		
		TPCSuiteInstallData.db2MinVersion9 = "9.1." + TPCUtility.MIN_DB2_VER_MOD9 + "." + 
  	    TPCUtility.MIN_DB2_VER_FIX9;
	
	    wizard.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.db2MinVersion = " + 
				   TPCSuiteInstallData.db2MinVersion);
        wizard.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.db2MinVersion = " + 
        		TPCSuiteInstallData.db2MinVersion9);
        
        TPCUtility tpcUtil = new TPCUtility();
  		try 
  			{
  			String sDBAdmUsr = wizard.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
  			String sDBAdmPW = wizard.getServices().getISDatabase().getVariableValue("varDBAdmPW");
  			String sDBName = wizard.getServices().getISDatabase().getVariableValue("varDBName");			
  			
  			// Example: a 10-character name such as TPCDBPROD1 returns -3 before any lookup.
  			if (sDBName.length() > 8)
  			{
  				TPCUtility.resolveResMsg(R_BUNDLE, "DBName2LongTitle", 
					"Data Base Name");
  				String mess = TPCUtility.resolveResMsg(R_BUNDLE, "DBName2Long", 
  						"Length of database name \"" + sDBName + "\" is greater then 8 characters.");  
  				logEvent(this, "err", mess);
  				return -3;
  			}
  			
  			String[] saDBInfo = tpcUtil.getDBSoftwareInfo((short)0, sDBAdmUsr, sDBAdmPW);
  			if (saDBInfo != null) {
  			
  			String sLclDBInstallLoc = saDBInfo[LCL_DB_INSTALL_LOC];
  			String sLclDBVersion = saDBInfo[LCL_DB_VERSION];
  			String sLclDBPort = saDBInfo[LCL_DB_PORT];
  			String sLclDBDriver = saDBInfo[LCL_DB_DRIVER];
  			String sLclDBInstance = saDBInfo[LCL_DB_INSTANCE];
  			TPCSuiteInstallData.db2InstalledVersion = sLclDBVersion;
  			
  			wizard.getServices().logEvent(this, "dbg", "sLclDBInstallLoc = " +sLclDBInstallLoc);
  			wizard.getServices().logEvent(this, "dbg", "sLclDBVersion = " +sLclDBVersion);
  			wizard.getServices().logEvent(this, "dbg", "sLclDBPort = " +sLclDBPort);
  			wizard.getServices().logEvent(this, "dbg", "sLclDBDriver = " +sLclDBDriver);
  			wizard.getServices().logEvent(this, "dbg", "sLclDBInstance = " +sLclDBInstance);
  		    
  			// A second lookup supplies the major version, which selects the threshold: 8 or less
  			// compares against db2MinVersion, anything higher against db2MinVersion9.
  			Version db2Instance = tpcUtil.getDBSoftwareInfo2((short)0, sDBAdmUsr, sDBAdmPW);
        	major_version = db2Instance.majorVersion;
        	
  				int temp = -1;
            	if( major_version <= 8){
                	temp = MaxMinVersionCheck.versionCompare(sLclDBVersion,TPCSuiteInstallData.db2MinVersion);
                }else{  //DB2 V9.1
                	temp = MaxMinVersionCheck.versionCompare(sLclDBVersion,TPCSuiteInstallData.db2MinVersion9);
                }
                // iRes takes the compare result, so a compatible version returns 0 or more.
                if (temp >= 0) //local DB is compatible
                {
                	TPCSuiteInstallData.bMinDB2Installed = true;
                	iRes = temp;
  
  					String sDBPath = "";
  					String sDBDrivePath = "";

  					// On Windows the path uses the drive letter of the install location: D:\dbinst
  					// with instance INST1 gives path D:\INST1 and drive D:. Elsewhere the path is
  					// /home/<instance>/<instance>, such as /home/inst1/inst1, and the drive is the
  					// install location itself.
  					if(System.getProperty("os.name").startsWith("Win")){
  					     sDBPath = sLclDBInstallLoc.charAt(0) + ":" + File.separator + 
  					       sLclDBInstance;
  					     sDBDrivePath = sLclDBInstallLoc.charAt(0) + ":";
  					     sDBDrivePath = sDBDrivePath.substring(0, 2);
  					}
  					else
  					{     //for UNIX all installations will be under DB2 instance dir
  						sDBPath = File.separator + "home" + File.separator + sLclDBInstance + 
  						     	 File.separator + sLclDBInstance;
   					    String instanceLoc = new String(sLclDBInstallLoc);
   					    sDBDrivePath = instanceLoc;
  					}
  					
  				    wizard.getServices().logEvent(this, "dbg", "sDBPath = " +sDBPath);
	                wizard.getServices().getISDatabase().setVariableValue("varDBPath", sDBPath);
	                wizard.getServices().getISDatabase().setVariableValue("varDBVersion", sLclDBVersion);
	                wizard.getServices().getISDatabase().setVariableValue("varDBPort", sLclDBPort);
	                wizard.getServices().getISDatabase().setVariableValue("varDBDriver", sLclDBDriver);
	  	            wizard.getServices().getISDatabase().setVariableValue("varDBInst", sLclDBInstance);
	  	        	wizard.getServices().getISDatabase().setVariableValue("varDBDrive", sDBDrivePath);
	                
	                boolean TPCEinstall = (wizard.getServices().getISDatabase().getVariable("varInstallTPCE")).getValueAsBoolean();
	                // TPCE installs get default containers under the new path, and the container
	                // fields are reloaded because setTSContDirInfo rewrote those variables after
	                // initVars read them.
	                if(TPCEinstall) {
	                	setDefaultDBSchmCreateInfo(wizard, true);
	                	                	
	                	varNormalContDir = resolveString("$V(varNormalContDir)");
	                	varKeyContDir = resolveString("$V(varKeyContDir)");
	                	varBigContDir = resolveString("$V(varBigContDir)");
	                	varTempContDir = resolveString("$V(varTempContDir)");		
	                	varTempUser = resolveString("$V(varTempUser)");
	                	varTransLogDir = resolveString("$V(varTransLogDir)");
	                }
	                wizard.getServices().logEvent(this, "dbg", "Current varDBPath = " + 
	 					  wizard.getServices().getISDatabase().getVariableValue("varDBPath"));
	                wizard.getServices().logEvent(this, "dbg", "Current varDBVersion = " + 
	 					  wizard.getServices().getISDatabase().getVariableValue("varDBVersion"));
	                wizard.getServices().logEvent(this, "dbg", "Current varDBPort = " + 
			 			  wizard.getServices().getISDatabase().getVariableValue("varDBPort"));
	                wizard.getServices().logEvent(this, "dbg", "Current varDBDriver = " + 
	 					  wizard.getServices().getISDatabase().getVariableValue("varDBDriver"));
	                wizard.getServices().logEvent(this, "dbg", "Current varDBInst = " + 
	 					  wizard.getServices().getISDatabase().getVariableValue("varDBInst"));
	                wizard.getServices().logEvent(this, "dbg", "Current varDBDrive = " + 
	 					  wizard.getServices().getISDatabase().getVariableValue("varDBDrive"));
	                 	                
  				} else {
  					iRes = -2;  //DB installed by user not compatible
  					wizard.getServices().logEvent(this, "dbg", "Found downlevel of local database...");
  				}
  			}
  			}//end try
  			catch (SQLException sqle) {
  				throw sqle;
  			}
  			catch (Exception e) {
  				wizard.getServices().logEvent(this, "err", e);
  			}
  		wizard.getServices().logEvent(this, "dbg", "Exiting ::getLocalDBSWInfo()...with iRes = " + iRes);
  		
  		return iRes;
	}
	
	/*-----------------------------------------------------------------------------
	 Is TPC new installation.
	-----------------------------------------------------------------------------*/
	public static boolean isNewTPCInstallation(){
			
			//New TPC installation
		boolean ret = ((!TPCSuiteInstallData.bDataSrvInstalled) && 
					(!TPCSuiteInstallData.bDevSrvInstalled) &&  (!TPCSuiteInstallData.bDBSchemaInstalled) 
					&& (!TPCSuiteInstallData.bDataAgtInstalled) && (!TPCSuiteInstallData.bDevAgtInstalled) &&
					(!TPCSuiteInstallData.bGUIInstalled) && (!TPCSuiteInstallData.bCLIInstalled)) ? true : false;
		// True only when none of the seven recorded components (data server, device server,
		// schema, data agent, device agent, GUI, CLI) is installed according to
		// TPCSuiteInstallData.
		return ret;
	}
	
	/**
	 * Returns true when nodelock.EE exists in the license/key directory under the installer's
	 * external home; that result switches execute into TPCE mode.
	 */
	private boolean isTPCElicense(Wizard wizard){
 
		// the license file is looked up under the installer's license/key directory
		String strLicenseFileName = "nodelock.EE"; 
		String licenseDir    	       = wizard.getServices().resolveString("$N($J(is.external.home)/license/key)");
	    wizard.getServices().logEvent(this, "dbg", "looking for license at:" + licenseDir + File.pathSeparator + strLicenseFileName);
	    File licFile = new File(licenseDir + File.separator + strLicenseFileName);
	    if (licFile.exists()){
	    	wizard.getServices().logEvent(this, "dbg", "CE license  found");
	    	return true;
	    }
	    else{
	    	wizard.getServices().logEvent(this, "dbg", "CE license not found");
	    	return false;
	    }	
	}	 
	
	/**
	 * Builds the default container directory as varDBPath/varDBName/varDBSchm, so D:\INST1 with
	 * TPCDB and TPCDB gives D:\INST1\TPCDB\TPCDB, and passes it on. Any exception is logged and
	 * ignored.
	 */
	private void setDefaultDBSchmCreateInfo(Wizard wizard, boolean bIncludeSizes) {
			
			wizard.getServices().logEvent(this, "dbg", "Inside SilentInstallValidatorWizAction::setDefaultDBSchmCreateInfo()...");
			
			try 
			{
	        String sDBContDir = wizard.getServices().getISDatabase().getVariableValue("varDBPath") + File.separator + 
							    wizard.getServices().getISDatabase().getVariableValue("varDBName") + File.separator + 
							    wizard.getServices().getISDatabase().getVariableValue("varDBSchm");
			wizard.getServices().logEvent(this, "dbg", "Saved varDBPath = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varDBPath"));
			wizard.getServices().logEvent(this, "dbg", "Saved varDBDrive = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varDBDrive"));
	        wizard.getServices().logEvent(this, "dbg", "Saved varDBName = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varDBName"));
	        wizard.getServices().logEvent(this, "dbg", "Saved varDBSchm = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varDBSchm"));
	        wizard.getServices().logEvent(this, "dbg", "Current DEFAULT sDBContDir = " + 
					 sDBContDir);				
			wizard.getServices().logEvent(this, "dbg", "Saved varDBFileType = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varDBFileType"));
	
			setTSContDirInfo(wizard, sDBContDir, bIncludeSizes);
			} // end of try
			catch (Exception e){
			wizard.getServices().logEvent(this, "err", e);
			}
	 }

	/**
	 * Points all six container and log directories at one directory. With bIncludeSizes it also
	 * writes 200 for the normal, key, temporary and user temporary sizes, 350 for the big
	 * container and 20 for the transaction log.
	 */
	private void  setTSContDirInfo(Wizard wizard, String sDBContDir, boolean bIncludeSizes) {
	
		wizard.getServices().logEvent(this, "dbg", "Inside SilentInstallValidatorWizAction::setTSContDirInfo()...");
		
		try 
			{
	  	    wizard.getServices().getISDatabase().setVariableValue("varNormalContDir", sDBContDir);
	  	    wizard.getServices().getISDatabase().setVariableValue("varKeyContDir", sDBContDir);
	  	    wizard.getServices().getISDatabase().setVariableValue("varBigContDir", sDBContDir);
	  	    wizard.getServices().getISDatabase().setVariableValue("varTempContDir", sDBContDir);
	  	    wizard.getServices().getISDatabase().setVariableValue("varTransLogDir", sDBContDir);
	  	    wizard.getServices().getISDatabase().setVariableValue("varTempUser", sDBContDir);
	  	    
	        if (bIncludeSizes)
	        {   
	         	wizard.getServices().getISDatabase().setVariableValue("varNormalContSize", String.valueOf(DEFAULT_CONT_DIR_SIZE));
				wizard.getServices().getISDatabase().setVariableValue("varKeyContSize", String.valueOf(DEFAULT_CONT_DIR_SIZE));
				wizard.getServices().getISDatabase().setVariableValue("varBigContSize", String.valueOf(PM_CONT_DIR_SIZE));
				wizard.getServices().getISDatabase().setVariableValue("varTempContSize", String.valueOf(DEFAULT_CONT_DIR_SIZE));
	         	wizard.getServices().getISDatabase().setVariableValue("varTempUserSize", String.valueOf(DEFAULT_CONT_DIR_SIZE));	 			
	         	wizard.getServices().getISDatabase().setVariableValue("varTransLogSize", String.valueOf(DEFAULT_LOG_DIR_SIZE)); 
			}
	            
	        wizard.getServices().logEvent(this, "dbg", "Current varNormalContDir = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varNormalContDir") + 
					 		"    varNormalContSize = " + wizard.getServices().getISDatabase().getVariableValue("varNormalContSize"));
	        
	        wizard.getServices().logEvent(this, "dbg", "Current varKeyContDir = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varKeyContDir") + 
					 		"    varKeyContSize = " + wizard.getServices().getISDatabase().getVariableValue("varKeyContSize"));
	        
	        wizard.getServices().logEvent(this, "dbg", "Current varBigContDir = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varBigContDir") + 
					 		"    varBigContSize = " + wizard.getServices().getISDatabase().getVariableValue("varBigContSize"));
	        
	        wizard.getServices().logEvent(this, "dbg", "Current varTempContDir = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varTempContDir") + 
					 		"    varTempContSize = " + wizard.getServices().getISDatabase().getVariableValue("varTempContSize"));
		           
		  	wizard.getServices().logEvent(this, "dbg", "Current varTempUser = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varTempUser") + "    varTempUserSize = " +
					 wizard.getServices().getISDatabase().getVariableValue("varTempUserSize"));
		  	
		    wizard.getServices().logEvent(this, "dbg", "Current varTransLogDir = " + 
					 wizard.getServices().getISDatabase().getVariableValue("varTransLogDir") + 
					 		"    varTransLogSize = " + wizard.getServices().getISDatabase().getVariableValue("varTransLogSize"));
		}// end of try
		catch (Exception e) {
		wizard.getServices().logEvent(this, "err", e);
		}
	}
	
	// verify path length is less than maximum
	private void validatePathLength(Wizard wizard) {
		// The resolved external home path may be at most 88 characters; a longer one asks the
		// wizard to exit with -1.
		String checkPathLength = wizard.getServices().resolveString("$N($J(is.external.home))");
		wizard.getServices().logEvent(this, "dbg", "checkPathLength is ..." + checkPathLength);
		
		if(checkPathLength.length() > 88){
			String logString = LocalizedStringResolver.resolve(R_BUNDLE, "PATH_TOO_LONG_ERR");		
			logEvent(this, "dbg", "logString = " + logString);	
			logEvent(this, "err", logString);
			wizard.exit(-1, logString);
		}

	}
}
