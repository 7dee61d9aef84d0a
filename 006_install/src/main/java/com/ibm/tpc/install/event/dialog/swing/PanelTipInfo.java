/*
 * Drives the wizard panel where the user either reuses an installed TIP server picked from a table
 * or creates a new one at a chosen location and port. When the dialog is entered,
 * queryEnterdlgTipInfo loads the installed locations and, for an upgrade, checks the server saved
 * in the install properties. initializeUIdlgTipInfo then binds the controls and sets which radio
 * button, table and fields are active, and the radio handlers toggle those states as the user
 * switches mode. On exit, queryExitdlgTipInfo validates port, user ID, password and location,
 * verifies a reused server and writes the derived ports and selection flags to the installer
 * database, and exitingdlgTipInfo stores the password and the selected row. All of these share
 * static fields (control references, the location list, the selected row and the pending error
 * message), and the control fields stay null until initializeUIdlgTipInfo has run.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.ibm.tpc.install.controls.ISTPCTableControl;
import com.installshield.database.ISDatabaseException;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * Every field is static, so the state is shared by all instances and survives between visits to
 * the dialog within one run.
 */
public class PanelTipInfo {
	
	/**
	 * Index into arrayData of the chosen installed server; -1 means none. Set to 0 when the list
	 * is non-empty, and replaced by the matching row when an upgrade location is found.
	 */
	private static int iSelTIPRow = -1; //selected TIP row in the existing TIP list
	/**
	 * Installed TIP locations returned by TPCUtility.getInstalledTIPs. The table rows are built
	 * from it in the same order, so a table row index is also an index into this list.
	 */
	private static ArrayList arrayData = new ArrayList();
	
	/**
	 * Control names looked up on the panel in initializeUIdlgTipInfo; each must match the name of
	 * a control defined on the dialog.
	 */
	private final static String RDB_USE_LOCAL_TIP = "rdbUseLocalTIP";
	private final static String RDB_CREATE_LOCAL_TIP = "rdbCreateLocalTIP";
	private static String TBL_LOCAL_TIP_LIST = "tblLocalTIPList";
	private static final String TXT_TIP_USR_ID = "txtTIPUsrID";
	private static final String TXT_TIP_PORT = "txtTIPPort";
	private static final String BRW_TIP_LOCATION =  "brwTIPInstallLoc";
	private static final String PWD_TIP_USR_PW = "pwdTIPUsrPW";
	
	/**
	 * Control references bound in initializeUIdlgTipInfo; every handler and validator below
	 * dereferences them.
	 */
	private static ISRadioButton rdbUseLocalTIP;
	private static ISRadioButton rdbCreateLocalTIP;
	private static ISTextField txtTIPUsrID;
	private static ISTextField txtTIPPort;
	private static ISTPCBrowseControl brwTIPInstallLoc;
	private static ISTPCTableControl tblLocalTIPList;
	private static ISPasswordControl pwdTIPUsrPW;
	
	/**
	 * Password and install location read from the database on entry, used to refill the fields
	 * when the user comes back to this dialog.
	 */
	private static String sPrevTIPUserPW = null;
	private static String sPrevTIPInstallLocation = null;
	private static boolean fHidePanel = false;
	/**
	 * Message for the most recent failed check, set by the verify methods, getTIPLocation and
	 * validateDestination, and shown by queryExitdlgTipInfo.
	 */
	private static String sErrMsg = "";
	/**
	 * Label substituted into messages. Each check overwrites it, so it holds whatever the last
	 * check set when a later message uses it.
	 */
	private static String sMsgParm  = "";
	/**
	 * Dialog title for every error box, resolved once when the class loads.
	 */
	private static String sErrTitle 
		= LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPINFO");
	/**
	 * Table row restored from varTIPRow; initializeUIdlgTipInfo reselects it outside an upgrade.
	 */
	private static int sPrevTIProw = 0;
	
	/*
	 * Possible administrative rights for WAS
	 */
	private static String FILE_BASED_AUTH = "FILE_AUTH";
	private static String OS_AUTH = "OS_AUTH";
	private static String LDAP_AUTH = "LDAP_AUTH";
	private static String UNKNOWN_AUTH = "UNKNOWN_AUTH";
	private static String ERROR_CREDENTIALS = "ADMU0002E";
	private static String SERVER_STARTED = "ADMU0508I";
	private static String SERVER_STOPPED = "ADMU0509I";

	private static boolean bTIPLoctionFound = true;
	private static boolean bTIPStopped = false;
	
	/**
	 * Used only in a log message naming where saved TIP settings were not found.
	 */
	private static final String installPropFile = "InstallVariable.properties";
	/*
	 * Loads the installed TIP servers and, for an upgrade, verifies
	 * the TIP server saved in the install properties
	 */
	public void queryEnterdlgTipInfo(ISQueryContext context) {
		context.getServices().logEvent(this, "dbg",
			"Inside PanelTipInfo::queryEnterdlgTipInfo()...");

		// The list is reloaded on every entry. If it comes back null or empty, iSelTIPRow keeps
		// its earlier value, which is -1 on the first visit.
		arrayData = TPCUtility.getInstalledTIPs(); 
		if (arrayData != null && arrayData.size() > 0) {
			iSelTIPRow = 0;
		}
		try {
			// The upgrade flag is read first and then reset to "false", so it becomes "true" again
			// below only when saved TIP properties are found for this run.
			String sUpgrade = context.getServices().getISDatabase().getVariableValue("varUpgradeTIP");
			ISDatabase isdb = context.getServices().getISDatabase();
			isdb.setVariableValue("varUpgradeTIP", "false");
			context.getServices().getISDatabase().setVariableValue("varTIPRow", 0);
			context.getServices().logEvent(this, "dbg",
					" PanelTipInfo...upgradeTIP =" + sUpgrade);
			// Derives the doubled-separator Windows form of the WAS update location from
			// $V(varWASUpdateInstallLoc).
			isdb.setVariableValue("varWASUpdateInstallLocWin", 
					TPCUtility.createWinDoubleSlashPath(context.resolveString("$V(varWASUpdateInstallLoc)")));
			context.getServices().logEvent(this, "dbg", " PanelTipInfo...varWASUpdateInstallLocWin = " 
					+ context.resolveString("$V(varWASUpdateInstallLocWin)"));
			
			// Upgrade checks need both the flag and at least one installed server; with an empty
			// list iSelTIPRow stays negative and the block is skipped.
			if (sUpgrade != null && sUpgrade.equalsIgnoreCase("true")
					&& iSelTIPRow >= 0) {/*do not check for upgrade TIP if no TIP server found*/
				//get saved TIP installation properties
				String[] savedValues = new String[3];
				//verify TIP server existance
				String strVerify = null;
				// isTIPUpgrade returns the saved location, password and ID indexed by the
				// SAVED_TIP_* constants, or null when nothing is saved.
				if ((savedValues = TPCUtility.isTIPUpgrade(context.getServices().getISDatabase())) != null) {
					isdb.setVariableValue("varUpgradeTIP", "true");
					
					// checkTIPLocation returns the row of the saved location in arrayData, or a
					// negative value. The row lands in iSelTIPRow, which initializeUIdlgTipInfo
					// selects in the locked table during an upgrade.
					if ((iSelTIPRow = TPCUtility.checkTIPLocation(
							savedValues[TPCUtility.SAVED_TIP_LOCATION], 
							arrayData)) >= 0) { /* verify if saved location has been changed or not
												if location has been changed, then we cant proceed further
												as for now */
						isdb.setVariableValue("varTIPInstallLoc", 
								savedValues[TPCUtility.SAVED_TIP_LOCATION].replace('\\', '/'));
//						      verify TIP server start and configuration
						strVerify = TPCUtility.verifyExistingTIPServerStatus(isdb, 
								savedValues[TPCUtility.SAVED_TIP_LOCATION], 
								savedValues[TPCUtility.SAVED_TIP_PW], 
								savedValues[TPCUtility.SAVED_TIP_ID]);
						
//						 verify TIP server existence
						if(strVerify.equals(TPCUtility.SUCCESS)) {
							// The second check, verifyExistingTIP, runs only after the status
							// check succeeded and varTIPConfig is "false"; with "true" the status
							// result alone decides.
							String sTIPConfig = isdb.getVariableValue("varTIPConfig");
							if (sTIPConfig.equals("false")) {
								strVerify = TPCUtility.verifyExistingTIP(isdb, 
										savedValues[TPCUtility.SAVED_TIP_LOCATION], 
										savedValues[TPCUtility.SAVED_TIP_PW], 
										savedValues[TPCUtility.SAVED_TIP_ID]);
							}
						}
						
						//all ok
						if (strVerify.equals(TPCUtility.SUCCESS)) { 
							// Saved server confirmed: the flags select reuse of that server and
							// the saved ID and password become the current credentials.
							isdb.setVariableValue("varCreateLocalTIP", "false");
							isdb.setVariableValue("varTIPInstallSelection", "reuse");
							isdb.setVariableValue("varUseTPC_TIP", "true");
							isdb.setVariableValue("varUseLocalTIP", "true");
							
							//store saved configuration in the set
							isdb.setVariableValue("varTIPUsrID", savedValues[TPCUtility.SAVED_TIP_ID].trim());
							isdb.setVariableValue("varTIPUsrPW", savedValues[TPCUtility.SAVED_TIP_PW].trim());
							
							isdb.setVariableValue("varTIPInstallLocWin",
							TPCUtility.createWinDoubleSlashPath(isdb.getVariableValue("varTIPInstallLoc")));
							
							// Reports false both through RETURN_VAL and through the context's
							// return value.
							isdb.setVariableValue("RETURN_VAL", "false");
							context.setReturnValue(false);
						}
						else {//any error
							// A failed verification is only logged; varUpgradeTIP stays "true" as
							// set above.
							context.getServices().logEvent(this, "dbg",
									"PanelTipInfo::queryEnterdlgTipInfo()..." + strVerify);
						}	
					}
					else {
						context.getServices().logEvent(this, "dbg",
								"PanelTipInfo::queryEnterdlgTipInfo()..." + 
									"TIP server is not found in saved location " + 
									savedValues[TPCUtility.SAVED_TIP_LOCATION]);
						// The saved location is not among the installed servers, so the upgrade
						// flag is cleared again.
						isdb.setVariableValue("varUpgradeTIP", "false");
					}	
				}
				else {
					context.getServices().logEvent(this, "dbg",
							"PanelTipInfo::queryEnterdlgTipInfo()..." + 
								"TIP " + " is not found in " + installPropFile + " ");
						
				}	
			}//end of if (sUpdgrade ...)
			// Read after the upgrade branch, so credentials copied from the saved properties are
			// the ones restored into the fields.
			sPrevTIPUserPW = context.getServices().getISDatabase().getVariableValue("varTIPUsrPW");
		    sPrevTIPInstallLocation = context.getServices().getISDatabase().getVariableValue("varTIPInstallLoc");
		    // A non-numeric varTIPRow makes parseInt throw; the generic catch below logs it and
		    // the Windows path conversion is skipped.
		    String sTIPRow = context.getServices().getISDatabase().getVariableValue("varTIPRow");
		    if (sTIPRow != null && !sTIPRow.equals("")) {
		    	sPrevTIProw = 
					Integer.parseInt(context.getServices().getISDatabase().getVariableValue("varTIPRow")); 
		    }
		    //if previous back button used that saved password
		    if (sPrevTIPUserPW != null) {
		    	context.getServices().logEvent(this, "dbg",
		    			"Get saved varTIPUsrPW ");	
		    }
		    		    
		    // On Windows the location is shown with backslashes; queryExitdlgTipInfo turns it back
		    // to forward slashes before storing.
		    if (sPrevTIPInstallLocation != null && 
		        sPrevTIPInstallLocation.compareTo("") != 0 &&
		        TPCUtility.getOSType() == TPCUtility.WINDOWS){		    	
		    	context.getServices().getISDatabase().setVariableValue("varTIPInstallLoc",
		    		sPrevTIPInstallLocation.replace('/', '\\'));
		    }
		} catch (ServiceException e) {
			// Any failure in the try block skips the remaining steps but still reaches the exit
			// log line.
			context.getServices().logEvent(this, "err", e);
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
		
		context.getServices().logEvent(this, "dbg",
		"exit PanelTipInfo::queryEnterdlgTipInfo()...");
	}
	
	/*
	 * This method add intial settings for the radio button 
	 * while displaying dialog box 
	 * It make create local tip panel as default
	 * and use existing tip is selected also list the existing tips
	 * in the list 
	 */
	
	public void initializeUIdlgTipInfo(ISDialogContext context) {
		//If selected Use Local TIP gray out Local TIP radio button
		// and display local TIP server table 
		context.getServices().logEvent(this, "dbg",
		"Inside PanelTipInfo::initializeUIdlgTipInfo()...");
		
		
		// These lookups must happen before any other method here touches the controls, since the
		// static fields are null until now.
		txtTIPUsrID = context.getISPanel().getTextField(TXT_TIP_USR_ID);
		pwdTIPUsrPW = (ISPasswordControl)context.getISPanel().getControl(PWD_TIP_USR_PW);
		
		rdbUseLocalTIP = context.getISPanel().getRadioButton(RDB_USE_LOCAL_TIP);
		tblLocalTIPList =
			(ISTPCTableControl) context.getISPanel().getControl(TBL_LOCAL_TIP_LIST);
		rdbCreateLocalTIP = context.getISPanel().getRadioButton(RDB_CREATE_LOCAL_TIP);
		txtTIPPort = context.getISPanel().getTextField(TXT_TIP_PORT);
		brwTIPInstallLoc = (ISTPCBrowseControl)context.getISPanel().getControl(BRW_TIP_LOCATION);
		
		try{
			// At least one installed server: the dialog opens in reuse mode with the table filled.
			if (arrayData != null && arrayData.size() != 0){/*there is one or more TIP exists*/
				// Retrieve the TIP upgrade status
			    String strUpgrade = context.getServices().getISDatabase().getVariableValue("varUpgradeTIP");
				
				// One-column table data, one row per installed location. On Windows the displayed
				// text uses backslashes (for example "C:/tip" shows as "C:\tip"), while arrayData
				// keeps its original form.
				String[][] stTIPData = new String[arrayData.size()][1];
		        Iterator listTIP = arrayData.iterator();
		        int i=0;
		        while (listTIP.hasNext()) {
		        	stTIPData[i][0] = (String) listTIP.next();
		        	if ((TPCUtility.getOSType() == TPCUtility.WINDOWS) && (stTIPData[i][0] != null)) {
		        		stTIPData[i][0] = stTIPData[i][0].replace('/', '\\');
		        	}
		            i++;
		        }
		        
		        tblLocalTIPList.setData(stTIPData);  //show default TIP in the list button
		        tblLocalTIPList.refreshTable();
		        
		        // During an upgrade both radio buttons and the table are disabled, so the
		        // preselected upgrade server cannot be changed.
		        if (strUpgrade.equals("true")) {
		        	rdbUseLocalTIP.setEnabled(false);
					tblLocalTIPList.setEnabled(false);
					rdbCreateLocalTIP.setEnabled(false);
		        }
		        else{
		        	rdbUseLocalTIP.setEnabled(true);
					tblLocalTIPList.setEnabled(true);
					// Outside an upgrade the selection starts at the first row.
					iSelTIPRow = 0;
		        }
		        rdbUseLocalTIP.setSelected(true);
		        //disable create tip
				if (iSelTIPRow < 0) iSelTIPRow = 0;
				tblLocalTIPList.setSelectedRow(iSelTIPRow);
				rdbCreateLocalTIP.setSelected(false);
				// In reuse mode the location browser and port field are disabled; they only apply
				// when creating a server.
				brwTIPInstallLoc.setEnabled(false);
				txtTIPPort.setEnabled(false);
				
				rdbUseLocalTIP.setSelected(true);
				
				//if TPC is registered with TIP then 
				//disable Create new TIP server option
				String isReg = context.getServices().getISDatabase().getVariableValue("varTIPConfig");
				if (isReg.equals("true")) {
					rdbCreateLocalTIP.setSelected(false);
					rdbCreateLocalTIP.setEnabled(false);
				}
				// Outside an upgrade, this runs last, so the row saved at the previous exit takes
				// precedence over the defaults set above.
				if(sPrevTIProw >= 0 && !strUpgrade.equals("true"))
					tblLocalTIPList.setSelectedRow(sPrevTIProw);
			}	
			else{ //if no tip exists 
				 // then make create a new local tip default
				//gray out local tip radio button
				//and don't display table of tip server list
				rdbUseLocalTIP.setEnabled(false);
				rdbUseLocalTIP.setSelected(false);
				tblLocalTIPList.setEnabled(false);
				rdbCreateLocalTIP.setEnabled(true);
				rdbCreateLocalTIP.setSelected(true);
				brwTIPInstallLoc.setEnabled(true);
				txtTIPPort.setEnabled(true);
			}
		}
		catch (ServiceException e){
			context.getServices().logEvent(this, "err", 
				"PanelTipInfo::initializeUIdlgTIPInfo()... " + e.toString());
		}
		
		// Puts back the password saved on a previous pass through the dialog.
		if (sPrevTIPUserPW != null && sPrevTIPUserPW.compareTo("") != 0) {
			pwdTIPUsrPW.setText(sPrevTIPUserPW);		
		}	
		// In create mode the credentials come from the database admin variables for a typical
		// install, otherwise from varWSAdmUsrID and varWSAdmUsrPW, and the fields are then locked.
		if (rdbCreateLocalTIP.isSelected()){
			try {
				String sTypeInstall = context.getServices().getISDatabase().
					getVariableValue("varTypicalInstall");
				if (sTypeInstall.equalsIgnoreCase("true")){
					txtTIPUsrID.setText(context.getServices().getISDatabase().
						getVariableValue("varDBAdmUsr"));
					pwdTIPUsrPW.setText(context.getServices().getISDatabase().
							getVariableValue("varDBAdmPW"));
				}
				else{ 				
					txtTIPUsrID.setText(context.getServices().getISDatabase().
							getVariableValue("varWSAdmUsrID"));
					pwdTIPUsrPW.setText(context.getServices().getISDatabase().
							getVariableValue("varWSAdmUsrPW"));
				}
			} catch (ServiceException e) {
				context.getServices().logEvent(this, "err", e);
			}
			txtTIPUsrID.setEnabled(false);
			pwdTIPUsrPW.setEnabled(false);				
		}
		else{
			if (sPrevTIPUserPW != null && sPrevTIPUserPW.compareTo("") != 0) {
				pwdTIPUsrPW.setText(sPrevTIPUserPW);
			}
			else {
				pwdTIPUsrPW.setText("");	
			}
			txtTIPUsrID.setEnabled(true);
			pwdTIPUsrPW.setEnabled(true);
		}
		
		context.getServices().logEvent(this, "dbg",
		"exit PanelTipInfo::initializeUIdlgTIPInfo()...");
	}
		
	
	public void queryExitdlgTipInfo(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
		"Inside PanelTIPInfo::::queryExitdlgTIPInfo()...");
		
		// The && chain stops at the first failing check, so sErrMsg carries that check's message.
		boolean bValid = verifyTIPPort(context) &&
			verifyUserID(context) && 
			verifyPW(context);
		
		boolean bUpgradeTPC_TIP = false;
		//validate install or use existing TIP
		
		String sTIPInstallLoc = getTIPLocation(context);
		// A location failure is reported and the method returns here, before the server check and
		// the variable writes. If a field check also failed, the location message is the one
		// shown, because getTIPLocation ran later and overwrote sErrMsg.
		if (sTIPInstallLoc == null || sTIPInstallLoc.equals(""))
		{
			context.getServices().logEvent(this, "dbg",
			"sTIPInstallLoc == null or empty");
			try{
				context.getServices().logEvent(this, "dbg",
				"sErrMsg = " + sErrMsg);
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
			    context.setReturnValue(false);
			}catch (ServiceException e) {
				context.getServices().logEvent(this, "err", e);
			} catch (ISDatabaseException dbe) {
				context.getServices().logEvent(this, "err", dbe);
			}
			return;
		}


		//		pre-verification : TIP server
		try {
			String strReturn = null;
			// The running server is verified only in reuse mode and only when port, ID and
			// password all passed.
			if (bValid && rdbUseLocalTIP.isSelected()) {
				// Credentials are read from the database variables, not from the controls.
				String strId = 
					context.getServices().getISDatabase().getVariableValue("varTIPUsrID");
				String strPW = 
					context.getServices().getISDatabase().getVariableValue("varTIPUsrPW");
				//verify TIP server start and configuration
					//verify TIP server existence
				strReturn = TPCUtility.verifyExistingTIPServerStatus(context.getServices().getISDatabase(),
							sTIPInstallLoc, strPW, strId);
				if (strReturn != null && strReturn.equals(TPCUtility.SUCCESS)) {
					String sTIPConfig = 
						context.getServices().getISDatabase().getVariableValue("varTIPConfig");
					if (sTIPConfig.equals("false")) {
						strReturn = TPCUtility.verifyExistingTIP(context.getServices().getISDatabase(),
							sTIPInstallLoc,	strPW, strId);
					}
				}
				// A non-success result string becomes the message shown to the user.
				if (strReturn != null && !strReturn.equals(TPCUtility.SUCCESS)) {
					bValid = false;
					sErrMsg = strReturn;
				}
				// A null result gives a generic status error built with the current sMsgParm,
				// which after verifyPW is the password label.
				if (strReturn == null) {
					bValid = false;
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
							"ErrorValidateTIPStatus", new String[]{sMsgParm});
				}
				else{
					if (strReturn.equals(TPCUtility.SUCCESS)){
						//get saved TIP installation properties
						String[] savedValues = new String[3];
						String strVerify = null;
						// A reused server counts as the upgrade target only when its location
						// equals the saved location exactly; String.equals is case- and
						// slash-sensitive.
						if ((savedValues = TPCUtility.isTIPUpgrade(
								context.getServices().getISDatabase())) != null){
							if (sTIPInstallLoc.equals(savedValues[TPCUtility.SAVED_TIP_LOCATION])){
								bUpgradeTPC_TIP = true;
							}
					    }
					}
				}
			}
			
			// Any failure shows sErrMsg and returns before any variable below is written.
			if (!bValid) { //Display error message and exit
				context.getServices().logEvent(this, "dbg",
					"sErrMsg = " + sErrMsg);
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
			    context.setReturnValue(false);
				return;
			}
			
			// Every extra port is a fixed offset from the base port. For base 16310: secure 16311,
			// bootstrap 16312, SOAP 16313, admin host 16315, admin secure 16316, DCS 16318, ORB
			// 16320, SAS SSL 16321, CSIv2 mutual 16322, CSIv2 server 16323. A non-numeric
			// varTIPPort throws here and the generic catch skips every write below.
			int iTIPPort = Integer.parseInt(
				context.getServices().getISDatabase().
					getVariableValue("varTIPPort"));
			/**increment non-secure by 1 for secure*/
			int iTIPSecurePort = iTIPPort + 1;
			/**increment non-secure by 2 for bootstrap port*/
			int iTIP_BOOTSTRAP_ADDRESS = iTIPPort + 2;
			/**increment non-secure by 3 for SOAP connector port*/
			int iTIP_SOAP_CONNECTOR_ADDRESS = iTIPPort + 3;
			/**increment non-secure by 5 for hosted server port*/
			int iTIPAdminHostPort = iTIPPort + 5;
			/**increment non-secure by 6 for hosted server secure*/
			int iTIPAdminHostSecurePort = iTIPPort + 6;
			/**increment non-secure by 8 for DCS unicast port*/
			int iTIP_DCS_UNICAST_ADDRESS = iTIPPort + 8;
			/**increment non-secure by 10 for ORB listener port*/
			int iTIP_ORB_LISTENER_ADDRESS = iTIPPort + 10;
			/**increment non-secure by 11 for SAS SSL server auth listener port*/
			int iTIP_SAS_SSL_SERVERAUTH_LISTENER_ADDRESS = iTIPPort + 11;
			/**increment non-secure by 12 for CSIv2 SSL mutual auth listener port*/
			int iTIP_CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS = iTIPPort + 12;
			/**increment non-secure by 13 for CSIv2 SSL server auth listener port*/
			int iTIP_CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS = iTIPPort + 13;
			
			// Each derived port is stored as a decimal string.
			context.getServices().getISDatabase().setVariableValue(
				"varTIPSecurePort",
				"" + iTIPSecurePort);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_BOOTSTRAP_ADDRESS",
				"" + iTIP_BOOTSTRAP_ADDRESS);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_SOAP_CONNECTOR_ADDRESS",
				"" + iTIP_SOAP_CONNECTOR_ADDRESS);
			context.getServices().getISDatabase().setVariableValue(
				"varTIPAdminHostPort",
				"" + iTIPAdminHostPort);
			context.getServices().getISDatabase().setVariableValue(
				"varTIPAdminHostSecurePort",
				"" + iTIPAdminHostSecurePort);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_DCS_UNICAST_ADDRESS",
				"" + iTIP_DCS_UNICAST_ADDRESS);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_ORB_LISTENER_ADDRESS",
				"" + iTIP_ORB_LISTENER_ADDRESS);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_SAS_SSL_SERVERAUTH_LISTENER_ADDRESS",
				"" + iTIP_SAS_SSL_SERVERAUTH_LISTENER_ADDRESS);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS",
				"" + iTIP_CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS);
			context.getServices().getISDatabase().setVariableValue(
				"varTIP_CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS",
				"" + iTIP_CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS);
			
			// Create versus reuse is decided by the varCreateLocalTIP variable, not by the radio
			// button state read earlier.
			if(context.getServices().getISDatabase().getVariableValue(
					"varCreateLocalTIP").equals("true"))
				context.getServices().getISDatabase().setVariableValue(
						"varTIPInstallSelection",
						"create");
			else {
		    	context.getServices().getISDatabase().setVariableValue(
						"varTIPInstallSelection",
						"reuse");
		    	// The upgrade flags are set only in reuse mode, when the selected server matched
		    	// the saved one.
		    	if (bUpgradeTPC_TIP) {
		    		//TPC will upgrade the same TIP
		    		context.getServices().getISDatabase().setVariableValue(
							"varUpgradeTIP", "true");
		    		
		    		context.getServices().getISDatabase().setVariableValue(
							"varUseTPC_TIP", "true");
		    		
		    		context.getServices().getISDatabase().setVariableValue(
							"varUseLocalTIP", "true");
		    	}
			}
			
			// The location is stored with forward slashes, and the Windows form with doubled
			// separators is derived from that stored value.
			context.getServices().getISDatabase().setVariableValue(
					"varTIPInstallLoc",
					sTIPInstallLoc.replace('\\', '/')
			);
			context.getServices().getISDatabase().setVariableValue(
				"varTIPInstallLocWin",
				TPCUtility.createWinDoubleSlashPath(
					context.getServices().getISDatabase().getVariableValue(
							"varTIPInstallLoc")));

			String sUseLocalTIP = context.getServices().getISDatabase().getVariableValue(
					"varUseLocalTIP");
			
			String sTIPLDAPSelect = context.getServices().getISDatabase().getVariableValue("varTIPLDAPSelect");
			// LDAP settings are fetched only when reusing a server with LDAP selected.
			if(sUseLocalTIP.equals("true") && sTIPLDAPSelect.equals("true") ) //use existing TIP server
			{
				TPCUtility.getTIPLDAPConfig(context);
			}
			
			// The debug lines below record the final values of the variables written above.
			context.getServices().logEvent(this, "dbg",
					"PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "Current varTIPInstallLoc = " + sTIPInstallLoc);
			context.getServices().logEvent(this, "dbg",														
					"PanelTIPInfo::::queryExitdlgTIPInfo()..." 
					+ "Current varTIPInstallLocWin = " 
					+ context.getServices().getISDatabase().
						getVariableValue("varTIPInstallLocWin"));
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "current varTIPInstallLoc = " 
					+ context.getServices().getISDatabase().
					getVariableValue("varTIPInstallLoc"));		
			
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "current TIP user Id=" 
					+ context.getServices().getISDatabase().
					getVariableValue("varTIPUsrID"));
			
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ " varCreateLocalTIP =" 
					+ context.getServices().getISDatabase().
						getVariableValue("varCreateLocalTIP"));
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "varUseLocalTIP=" 
					+ context.getServices().getISDatabase().
						getVariableValue("varUseLocalTIP"));
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "varInstallTIP=" 
					+ context.getServices().getISDatabase().
						getVariableValue("varInstallTIP"));
			
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "current varTIPInstallSelection = " 
					+ context.getServices().getISDatabase().
						getVariableValue("varTIPInstallSelection"));			
			
			context.getServices().logEvent(this, "dbg",	
					" PanelTIPInfo::::queryExitdlgTIPInfo()..."
					+ "current varUseTPC_TIP = " 
					+ context.getServices().getISDatabase().
						getVariableValue("varUseTPC_TIP"));
			context.getServices().logEvent(this, "dbg",	
				" PanelTIPInfo::::queryExitdlgTIPInfo()..."
				+ "current varUpgradeTIP = " 
				+ context.getServices().getISDatabase().
				getVariableValue("varUpgradeTIP"));	

		} catch (ServiceException e) {
			// Failures here are only logged; no error is shown and the context's return value is
			// left unchanged.
			context.getServices().logEvent(this, "err", e);
		} catch (ISDatabaseException dbe) {
			context.getServices().logEvent(this, "err", dbe);
		} catch (Exception ge) {
			context.getServices().logEvent(this, "err", ge);
		}
		context.getServices().logEvent(this, "dbg",
		"Exit PanelTIPInfo::::queryExitdlgTIPInfo()...");
	}

	public void exitingdlgTipInfo(ISDialogExitContext context) {
		context.getServices().logEvent(this, "dbg",
		"Inside PanelTipInfo::::exitingdlgTipInfo()...");
		try{
			String sTIPUserPW = null;
			int sTIProw = 0;
			// The password is stored trimmed, along with the output of DESEncrypter.encrypt on the
			// same text; a failure in that call is only logged and the plain value is still kept.
			sTIPUserPW = pwdTIPUsrPW.getText();
			if (sTIPUserPW != null) {
				context.getServices().getISDatabase().
					setVariableValue("varTIPUsrPW", sTIPUserPW.trim());
				//Encrypt the password		
				try {
				    context.getServices().getISDatabase().
					setVariableValue("varTIPUsrPWEnc", DESEncrypter.encrypt(sTIPUserPW.trim()));
				} catch (Exception ex) {
					context.getServices().logEvent(this, "dbg", ex.getMessage());
				}
			}
			// The row is saved only when one is selected, so a missing selection leaves the
			// earlier varTIPRow in place.
			sTIProw = tblLocalTIPList.getSelectedRow();
			if(sTIProw >= 0)
			context.getServices().getISDatabase().
				setVariableValue("varTIPRow", sTIProw);	
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}  catch (ISDatabaseException dbe) {
			context.getServices().logEvent(this, "err", dbe);
		} 
	}
	

	private boolean verifyPW(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
		"Inside PanelTIPInfo::::verifyPW()...");
		
		boolean bVerify = false;
		String sTIPUsrPW = null;
		String sConfTIPUsrPW = null;
		// The password label is set first so either error path below can cite it.
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPBindPWLabel");

		sTIPUsrPW = pwdTIPUsrPW.getText();

		// Can not only be empty or blanks.
		if (sTIPUsrPW != null)
		{
		  sTIPUsrPW.trim();
		  // Passes only when the text is not all whitespace and contains no whitespace anywhere,
		  // so a value such as "pass word" is rejected.
		  if (!StringUtils.isWhitespace(sTIPUsrPW) &&
		      !StringUtils.containsWhitespace(sTIPUsrPW)) {			
		     bVerify = true;
		  } else {		     
		     sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				"SpecifyUserPWError", new String[]{sMsgParm});
		  }
	    }
	    else { 		  
		  sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPBindPWLabel");
		  sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				"SpecifyUserPWError", new String[]{sMsgParm});
	    }
		
		return bVerify;
	}
	
	
	private boolean verifyUserID(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
		"Inside PanelTIPInfo::::verifyUserID()...");
		
		boolean bVerify = false;
		String sTIPUsrID = null;
		
		sTIPUsrID = txtTIPUsrID.getText();
		// Can not only be empty or blanks.
		if (sTIPUsrID != null)
		  sTIPUsrID.trim();        

		// The ID only has to be something other than all whitespace; unlike the password, embedded
		// spaces are accepted.
		if (sTIPUsrID != null && !StringUtils.isWhitespace(sTIPUsrID)) {			
		  bVerify = true;
		} else {		
		  sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPAdminUserIDLabel");
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				"CmnUsrIDPWPanel.SpecifyUserIDError", new String[]{sMsgParm});
		}
		
		return bVerify;
	}
	
	
	
	private boolean verifyTIPPort(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
		"Inside PanelTIPInfo::::verifyTIPPort()...");
		
		boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "PortLabel");
		String sTIPPortNum = null;
		sTIPPortNum = txtTIPPort.getText();
		// A null port text is reported with the range error.
		if (sTIPPortNum == null) {
			context.getServices().logEvent(this, "dbg",
			"TIP port value is null");
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				"InvalidPortRangeError", new String[]{sMsgParm});
			return bValid;
		}
		
		// The trimmed text is written back so the field shows the value that was checked.
		sTIPPortNum = sTIPPortNum.trim();
		
		txtTIPPort.setText(sTIPPortNum);
		try {
			TPCUtility tpcUtil = new TPCUtility();
			if(tpcUtil != null){
				// Text that is not an integer goes to the format-error catch below.
				int iPort = Integer.parseInt(sTIPPortNum);
				context.getServices().logEvent(this, "dbg",
						"Checking for valid TIP port...");
				// The range rule itself lives in TPCUtility.isValidPort.
				bValid = tpcUtil.isValidPort(iPort);
				if (!bValid) {
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
							"InvalidPortRangeError", new String[]{sMsgParm});

					return bValid;
				}
				else {
					// Availability is checked only when creating a server; in reuse mode any port
					// in range is accepted.
					if ( rdbCreateLocalTIP.isSelected())
					{
						context.getServices().logEvent(this, "dbg",
								"Checking for TIP port..." + iPort);
						
						// The second argument, 14, covers offsets 0 through 13, the largest offset
						// used when deriving the extra ports at exit. A non-zero result is passed
						// into the error message.
						short iPortRes = tpcUtil.isPortAvailable(iPort, (short) 14);
						if (iPortRes != 0)
						{
							sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources", 
							"PortNotAvailable", 
							new String[]{String.valueOf(iPortRes), sMsgParm});
							return false;
						}
					} 
				}
			}
			// Logs varTIPPort and reports success; queryExitdlgTipInfo derives the extra ports
			// from that variable.
			context.getServices().logEvent(this, "dbg",
					"Current varTIPPort = " + context.getServices().getISDatabase().
						getVariableValue("varTIPPort"));
			return true;

		} catch (NumberFormatException e) {
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
					"InvalidPortFormatError", new String[]{sMsgParm});
			return false;
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
			// A service failure becomes the error text shown to the user.
			sErrMsg = e.toString();
			return false;
		}
	}

	public void checkedRdbUseLocalTIP(ISControlContext context){
		context.getServices().logEvent(this, "dbg",
				"Inside PanelTIPInfo::checkedRdbUseLocalTIP()...");
		// Runs on each change of the button, so it returns when the button was deselected.
		if (!rdbUseLocalTIP.isSelected()) {
			return;
		}
		// Reuse mode: table and credential fields on, port and location browser off.
		tblLocalTIPList.setEnabled(true);
		txtTIPPort.setEnabled(false);
		txtTIPUsrID.setEnabled(true);
		pwdTIPUsrPW.setEnabled(true);
		String sTIPUsrID = null;
		sTIPUsrID = txtTIPUsrID.getText();
		String sTIPUserPW = null;
		sTIPUserPW = pwdTIPUsrPW.getText();
		brwTIPInstallLoc.setEnabled(false);
		context.getServices().logEvent(this, "dbg",
				"exit PanelTIPInfo::checkedRdbUseLocalTIP()... ");
	}
	
	public void unCheckedRdbUseLocalTIP(ISControlContext context){
		// Not implemented - need to use one of the checked or uncheckedRdbUseLocalTIP
	}
	
	public void checkedRdbCreateLocalTIP(ISControlContext context){
		context.getServices().logEvent(this, "dbg",
				"Inside PanelTIPInfo::checkedRdbCreateLocalTIP()...");
		// Acts only when this button became selected.
		if (!rdbCreateLocalTIP.isSelected()) {
			return;
		}
		// Create mode: the table is disabled and port and location become editable.
		tblLocalTIPList.setEnabled(false);
		txtTIPPort.setEnabled(true);
		brwTIPInstallLoc.setEnabled(true);
		String sTIPUsrID = null;
		sTIPUsrID = txtTIPUsrID.getText();
		String sTIPUserPW = null;
		sTIPUserPW = pwdTIPUsrPW.getText();
		// Same credential source as in initializeUIdlgTipInfo, typical install versus custom,
		// after which both fields are locked.
		try {
			String sTypeInstall = context.getServices().getISDatabase().
				getVariableValue("varTypicalInstall");
			if (sTypeInstall.equalsIgnoreCase("true")){
				txtTIPUsrID.setText(context.getServices().getISDatabase().
					getVariableValue("varDBAdmUsr"));
				pwdTIPUsrPW.setText(context.getServices().getISDatabase().
						getVariableValue("varDBAdmPW"));
			}
			else{
				txtTIPUsrID.setText(context.getServices().getISDatabase().
						getVariableValue("varWSAdmUsrID"));
				pwdTIPUsrPW.setText(context.getServices().getISDatabase().
						getVariableValue("varWSAdmUsrPW"));
			}
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}
		txtTIPUsrID.setEnabled(false);
		pwdTIPUsrPW.setEnabled(false);
		context.getServices().logEvent(this, "dbg",
				"exit PanelTIPInfo::checkedRdbCreateLocalTIP()... ");
	}
	
	public void unCheckedRdbCreateLocalTIP(ISControlContext context){
		// Not implemented
	}
	
	/**
	 * Get the Path of Install location for TIP server 
	 * @param context
	 * @return the TIP location, or null if it is not valid
	 */
	private String getTIPLocation(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelTIPInfo::getTIPLocation()...");

		String sTIPLocation = null;

		//Check for valid TIP destination location or selection from list
		if (rdbCreateLocalTIP.isSelected())
		{
			// Variable references in the browsed path are resolved and the result trimmed before
			// any check.
			sTIPLocation = 
				context.resolveString(brwTIPInstallLoc.getFile()).trim();
			
			context.getServices().logEvent(this, "dbg",
					" PanelTIPInfo::getTIPLocation() new TIP location = " + sTIPLocation);  		

			sMsgParm = 
				LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
						"TIPInstallLocation");		
	
			// validateDestination sets sErrMsg itself when it rejects the path.
			if (!validateDestination(context.getWizard(), sTIPLocation))
			{
				return null;
			} 
			
			// check for empty value in install location
			if (sTIPLocation == null || sTIPLocation.equals(""))
			{	 
				sMsgParm = 
					LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPInstallLocBtn");
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
						"InvalidInstallDirectory", new String[]{sMsgParm});
				return null;
			}
			// A new server may not go into an installed server's location. Entries are compared
			// case-insensitively, with slashes turned to backslashes on Windows, so "D:/tip1" in
			// the list matches a typed "d:\TIP1".
			if (arrayData != null)
			{
				for (int i = 0; i < arrayData.size(); i++)
				{
					context.getServices().logEvent(this, "dbg",
							" PanelTIPInfo::getTIPLocation() existing TIP location = " 
							+ (String) arrayData.get(i));  		
					
					String existingTIPLocation = (String) arrayData.get(i);				
					if ( TPCUtility.getOSType() == TPCUtility.WINDOWS && existingTIPLocation != null ){
						existingTIPLocation =  existingTIPLocation.replace('/', '\\');
					}
					
					if (sTIPLocation.equalsIgnoreCase(existingTIPLocation))
					{
						sMsgParm = 
							LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
									"TIPInstallLocBtn");
						sErrMsg =
							LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
									"TIPDirectoryError", new String[]{sMsgParm});
						return null;
					}
				}
				
			}
			
		} else if (rdbUseLocalTIP.isSelected())
		{
			// get selected TIP here
			iSelTIPRow = tblLocalTIPList.getSelectedRow();
			// The table row indexes arrayData directly; with no selection the location stays null
			// and the error below is set.
			if( iSelTIPRow >= 0)
				sTIPLocation = (String)arrayData.get(iSelTIPRow);
			
			if(sTIPLocation == null) {
				sMsgParm = 
					LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TIPInstallLocBtn");
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
						"ExistingTIPDirectoryError", new String[]{sMsgParm});
			}
		}

		// When neither radio button is selected this returns null without setting a message, so
		// the caller shows whatever sErrMsg already held.
		return sTIPLocation;

	}
	
	
	/**
	 * Validates the installation path specified by the user.
	 */
	private boolean validateDestination(Wizard wizard, String sDestination) {
		wizard.getServices().logEvent(this, "dbg",
				"Inside PanelTipInfo::validateDestination()...");
		// Sets the label used by the whitespace and not-empty messages.
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
				"TIPInstallationLocation");
		// A blank or all-whitespace path is rejected before the file service is used.
		if (StringUtils.isWhitespace(sDestination))
		{
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
					"SpecifyDirError", new String[]{sMsgParm});
			return false;
		}
		try
		{
			// Ensure the name is valid on the platform
			FileService fileService =(FileService) wizard.getServices().getService("fileService");
			// Throws ServiceException for a name invalid on the platform, which the catch below
			// turns into the invalid-directory message.
			fileService.validateFileName(sDestination);

			// Ensure that it's writeable
			if (!isDirectoryWritable(wizard, fileService, sDestination))
			{
				// Reports the destination path itself when it cannot be written.
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
						"NonWritableDirError", new String[]{sDestination});
				return false;
			}
			else
			{
				// The destination may not be the "tip" folder inside the TPC install location;
				// with varTPCInstallLoc "/opt/tpc" that is "/opt/tpc/tip". File.compareTo compares
				// the abstract path names and ignores case on Windows.
				String sTPCInstallPath = wizard.getServices().getISDatabase().
				getVariableValue("varTPCInstallLoc") + File.separator + "tip"; 
				
				File tpcPath = new File(sTPCInstallPath);
				File tipPath = new File(sDestination);

				if (tpcPath.compareTo(tipPath) == 0)
				{
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
					"InvalidInstallDirectory");
					return false;
				}
			}
		}
		catch (ServiceException e)
		{
			wizard.getServices().logEvent(this, "err", e.getMessage());
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
			"InvalidInstallDirectory");
			return false;
		}
		// The final requirement is that TPCUtility.isEmptyDirectory reports the destination as
		// empty.
		boolean bEmpty = true;
		bEmpty = TPCUtility.isEmptyDirectory(sDestination);
		
		if (!bEmpty)
		{
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
					"InstallLocationNotEmpty", new String[]{sDestination, sMsgParm});
			return false;
		}

		return true;
	}

	private boolean isDirectoryWritable(Wizard wizard, FileService fileService,
			String sDestination) {
		wizard.getServices().logEvent(this, "dbg",
				"Inside PanelTipInfo::isDirectoryWritable()...");
		try
		{
			// For an existing path the answer is its writability; a read-only directory raises an
			// IOException that the catch turns into false.
			if (fileService.fileExists(sDestination))
				if (!fileService.isDirectoryWritable(sDestination))	// Directory exists and its read-only
					throw new IOException("Directory exists and its read-only");
				else
					return true;

			// Look for how far up the path is actually created.
			Stack parents = new Stack();
			// Walks upward, pushing each missing path, until an existing ancestor is reached or
			// getParent returns null.
			String cur = sDestination;
			while (cur != null && !fileService.fileExists(cur))
			{
				parents.push(cur);
				cur = fileService.getParent(cur);
			}
			// Build up the part that isn't created
			Vector created = new Vector();
			// Creates the missing directories from the top down and then deletes them deepest
			// first, so each one is empty when removed. For destination /a/b/c under an existing
			// /a: create /a/b, /a/b/c; delete /a/b/c, then /a/b.
			while (!parents.isEmpty())
			{
				String parent = (String) parents.pop();
				fileService.createDirectory(parent);
				created.addElement(parent);
			}
			// Clean up
			for (int i = created.size() - 1; i >= 0; i--)
				fileService.deleteDirectory((String) created.elementAt(i));
			// Success means every missing level could be created, which shows the path is
			// writable.
			return true;	// No exception, must be OK!
		}
		catch (Exception e)
		{
			// Any failure, including one while creating directories, is logged as a warning and
			// yields false.
			wizard.getServices().logEvent(this, "wrn", e.getMessage());
			return false;
		}
	}

	/**
	 * Java method names are case-sensitive, so this is a separate method from
	 * unCheckedRdbUseLocalTIP above. It switches to create mode: the table is disabled, the port
	 * is enabled, and the location browser is enabled when it has been bound.
	 */
	public void uncheckedRdbUseLocalTIP(ISControlContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelTIPInfo::uncheckedRdbUseLocalTIP()...");
		tblLocalTIPList.setEnabled(false);
		txtTIPPort.setEnabled(true);
		if (brwTIPInstallLoc == null) {
			context.getServices().logEvent(this, "dbg",
			" PanelTIPInfo::unheckedRdbUseLocalTIP() brwTIPInstallLoc == null ");	
		}else{
			brwTIPInstallLoc.setEnabled(true);
		}
	}
}
