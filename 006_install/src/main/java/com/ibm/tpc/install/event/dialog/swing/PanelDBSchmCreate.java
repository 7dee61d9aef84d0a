/*
 * Event handlers for a wizard panel that collects a database schema name, a database drive, and a
 * directory, size and unit for several tablespace containers and the transaction log, and checks
 * them before the wizard moves on. queryEnterDlgDBSchmCreate snapshots every panel variable and
 * turns stored MB sizes back into GB for display. initializeUIDlgDBSchmCreate looks the controls
 * up into static fields and, from the detected database major version, shows or hides the AST
 * option and sets which fields are enabled. The radio handlers record the storage type and switch
 * control states. OK sets a flag and advances; Cancel restores the snapshot and advances.
 * queryExitDlgDBSchmCreate validates only after OK, converts GB sizes to MB in the stored
 * variables, and ends with a permission check on the chosen directories.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.Platform;
import com.ibm.tpc.install.Version;
import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISComboBox;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Stack;
import java.util.Vector;

/**
 * This class provides the panel events for the database schema creation panel.
 */
public class PanelDBSchmCreate {
	/**
	 * Minimum size in MB for the normal, key and temp tablespaces. validateTablespaceInfo compares
	 * against it after any GB-to-MB conversion, so 1 GB (1024 MB) passes and 150 MB fails.
	 */
	public static final int DEFAULT_CONT_DIR_SIZE = 200;
	/**
	 * Minimum in MB for the big tablespace only; 300 MB is rejected while 350 MB is accepted.
	 */
	public static final int PM_CONT_DIR_SIZE = 350;
	/**
	 * Minimum in MB for the transaction log size. The temp user and drive sizes have no minimum at
	 * all.
	 */
	public static final int DEFAULT_LOG_DIR_SIZE = 20;
	public static final String DEFAULT_DB_NAME = "TPCDB";
	public static final String DEFAULT_SCHEMA_NAME = "TPCDB";
	public static final String DEFAULT_FILE_TYPE = "sms";
	/**
	 * Subdirectory name appended to the chosen transaction log directory. validateDestination
	 * requires that path to pass TPCUtility.isEmptyDirectory.
	 */
	public static final String DB2_DB_NODE_NAME = "NODE0000";

	/**
	 * Control names that initializeUIDlgDBSchmCreate passes to the panel lookups. Each tablespace
	 * has a browse control for its directory, a size text field and a unit combo box.
	 */
	private static final String TXT_DB_SCHEMA = "txtDBSchema";
	private static final String BRW_NORMAL_CONT_DIR = "brwNormalContDir";
	private static final String TXT_NORMAL_CONT_SIZE = "txtNormalContSize";
	private static final String CMB_NORMAL_CONT_BYTES = "cmbNormalContBytes";

	private static final String BRW_KEY_CONT_DIR = "brwKeyContDir";
	private static final String TXT_KEY_CONT_SIZE = "txtKeyContSize";
	private static final String CMB_KEY_CONT_BYTES = "cmbKeyContBytes";

	private static final String BRW_BIG_CONT_DIR = "brwBigContDir";
	private static final String TXT_BIG_CONT_SIZE = "txtBigContSize";
	private static final String CMB_BIG_CONT_BYTES = "cmbBigContBytes";

	private static final String BRW_TEMP_CONT_DIR = "brwTempContDir";
	private static final String TXT_TEMP_CONT_SIZE = "txtTempContSize";
	private static final String CMB_TEMP_CONT_BYTES = "cmbTempContBytes";

	private static final String BRW_TEMP_USER = "brwTempUser";
	private static final String TXT_TEMP_USER_SIZE = "txtTempUserSize";
	private static final String CMB_TEMP_USER_BYTES = "cmbTempUserBytes";
	
	private static final String BRW_DB_DRIVE = "brwDBDrive";
	private static final String TXT_DB_DRIVE_SIZE = "txtDriveContSize";
	private static final String CMB_DB_DRIVE_BYTES = "cmbDriveContBytes";
	
	/**
	 * Radio buttons that choose the storage type. Their handlers write varIsDMS and varDBFileType,
	 * and queryExitDlgDBSchmCreate uses the selection to decide which directories to validate and
	 * list.
	 */
	private static final String RDB_SMS_MNGD = "rdbSMSMngd";
	private static final String RDB_DMS_MNGD = "rdbDMSMngd";
	private static final String RDB_AST_MNGD = "rdbASTMngd";
	
	private static final String BRW_TRANS_LOG_DIR = "brwTransLogDir";
	private static final String TXT_TRANS_LOG_SIZE = "txtTransLogSize";
	private static final String CMB_TRANS_LOG_BYTES = "cmbTransLogBytes";

	/**
	 * Tablespace type codes passed to validateTablespaceInfo, validateDestination and
	 * getResolvedString to pick the variable, label, container name and minimum size. A code
	 * matched by no branch is handled like TS_NORMAL.
	 */
	private static final int TS_NORMAL = 1;
	private static final int TS_KEY = 2;
	private static final int TS_BIG = 3;
	private static final int TS_TEMP = 4;
	private static final int TS_TRANSLOG = 5;
	private static final int TS_TEMP_USER = 6;
	private static final int TS_DB_DRIVE = 7;

	/**
	 * Static, so the handles set in initializeUIDlgDBSchmCreate are shared by every instance of
	 * this class. They stay null until that method runs, and the enable and disable helpers
	 * dereference them without checks.
	 */
	private static ISTPCBrowseControl brwNormalContDir;
	private static ISTPCBrowseControl brwKeyContDir;
	private static ISTPCBrowseControl brwBigContDir;
	private static ISTPCBrowseControl brwTempContDir;
	private static ISTPCBrowseControl brwTransLogDir;
	private static ISTPCBrowseControl brwTempUser;
	private static ISTPCBrowseControl brwDBDrive;

	private static ISTextField txtDBSchema;
	private static ISTextField txtNormalContSize;
	private static ISTextField txtKeyContSize;
	private static ISTextField txtBigContSize;
	private static ISTextField txtTempContSize;
	private static ISTextField txtTransLogSize;
	private static ISTextField txtTempUserSize;
	private static ISTextField txtDriveContSize;

	private static ISComboBox cmbNormalContBytes;
	private static ISComboBox cmbKeyContBytes;
	private static ISComboBox cmbBigContBytes;
	private static ISComboBox cmbTempContBytes;
	private static ISComboBox cmbTransLogBytes;
	private static ISComboBox cmbTempUserBytes;
	private static ISComboBox cmbDriveContBytes;
	
	private static ISRadioButton rdbSMSMngd;
	private static ISRadioButton rdbDMSMngd;
	private static ISRadioButton rdbASTMngd;

	/**
	 * Snapshot of panel variables taken in queryEnterDlgDBSchmCreate, before any GB display
	 * conversion. buttonClickedBtnCancel writes these back, so leaving by Cancel undoes edits made
	 * on the panel.
	 */
	private static String sPrevDBName;
	private static String sPrevDBSchema;
	private static String sPrevNormalContDir;
	private static String sPrevNormalContSize;
	private static String sPrevNormalContBytes;
	private static String sPrevKeyContDir;
	private static String sPrevKeyContSize;
	private static String sPrevKeyContBytes;
	private static String sPrevBigContDir;
	private static String sPrevBigContSize;
	private static String sPrevBigContBytes;
	private static String sPrevTempContDir;
	private static String sPrevTempContSize;
	private static String sPrevTempContBytes;
	private static String sPrevTempUser;
	private static String sPrevTempUserSize;
	private static String sPrevTempUserBytes;
	private static String sPrevDBDrive;
	private static String sPrevSMSMngd;
	private static String sPrevDMSMngd;
	private static String sPrevASTMngd;
	private static String sPrevTransLogDir;
	private static String sPrevTransLogSize;
	private static String sPrevTransLogBytes;
	private static String sDefaultSchema = DEFAULT_SCHEMA_NAME;
	/**
	 * Set by OK and cleared by Cancel. queryExitDlgDBSchmCreate validates only while this is true,
	 * so an exit through Cancel skips every check.
	 */
	private static boolean bClickedBtnOK = false;
	private static boolean bFirstTime = true;
	/**
	 * Resolved once when the class loads and used as the title of every error dialog shown here.
	 */
	private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBSchmCreatePanel.CreateDBSchm");
	/**
	 * Container names appended to the chosen directories in validateDestination to form a path
	 * that must not already exist. For example, a key directory of /db gives /db/TPCTBSPKey where
	 * the separator is '/'.
	 */
	private static String sDataContName = "TPCTBSPData";
	private static String sKeyContName = "TPCTBSPKey";
	private static String sBigContName = "TPCTBSPPM";
	private static String sTempContName = "TPCTBSPTEMP";
	private static String sTempUserName = "TPCTBSPUSRTMP";
	private static String sLogContName = "TivoliTPCLog";
	
	/**
	 * Database major version set in initializeUIDlgDBSchmCreate. It starts at 8 and becomes 9 when
	 * the lookup fails. Only the value 9 keeps the AST option visible and lets
	 * queryExitDlgDBSchmCreate build a directory list for AST.
	 */
	private int major_version = 8;

	/**
	 * Initialize the variables.
	 *
	 * @param context
	 *          Standard panel query event context
	 */
	public void queryEnterDlgDBSchmCreate(ISQueryContext context) {
		// Captures the current value of every panel variable. It then rewrites stored sizes whose
		// unit is GB from MB back to GB, so the fields show numbers in the unit the user picked.
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::queryEnterDlgDBSchmCreate()...");
		// resolveString expands each $V(...) reference to the variable's current value. These
		// strings are what Cancel later writes back.
		sPrevDBName = context.resolveString("$V(varDBName)");
		sPrevDBSchema = context.resolveString("$V(varDBSchm)");
		sPrevDBDrive = context.resolveString("$V(varDBDrive)");
		sPrevNormalContDir = context.resolveString("$V(varNormalContDir)");
		sPrevNormalContSize = context.resolveString("$V(varNormalContSize)");
		sPrevNormalContBytes = context.resolveString("$V(varNormalContBytes)");
		sPrevKeyContDir = context.resolveString("$V(varKeyContDir)");
		sPrevKeyContSize = context.resolveString("$V(varKeyContSize)");
		sPrevKeyContBytes = context.resolveString("$V(varKeyContBytes)");
		sPrevBigContDir = context.resolveString("$V(varBigContDir)");
		sPrevBigContSize = context.resolveString("$V(varBigContSize)");
		sPrevBigContBytes = context.resolveString("$V(varBigContBytes)");
		sPrevTempContDir = context.resolveString("$V(varTempContDir)");
		sPrevTempContSize = context.resolveString("$V(varTempContSize)");
		sPrevTempContBytes = context.resolveString("$V(varTempContBytes)");
		sPrevTempUser = context.resolveString("$V(varTempUser)");
		sPrevTempUserSize = context.resolveString("$V(varTempUserSize)");
		sPrevTempUserBytes = context.resolveString("$V(varTempUserBytes)");
		sPrevSMSMngd = context.resolveString("$V(varSMSMngd)");
		sPrevDMSMngd = context.resolveString("$V(varDMSMngd)");
		sPrevASTMngd = context.resolveString("$V(varASTMngd)");
		sPrevTransLogDir = context.resolveString("$V(varTransLogDir)");
		sPrevTransLogSize = context.resolveString("$V(varTransLogSize)");
		sPrevTransLogBytes = context.resolveString("$V(varTransLogBytes)");
		sPrevDBDrive = context.resolveString("$V(varDBDrive)");
		context.getServices().logEvent(this, Log.DBG, "sPrevNormalContDir = " + sPrevNormalContDir);
		context.getServices().logEvent(this, Log.DBG, "sPrevKeyContDir = " + sPrevKeyContDir);
		context.getServices().logEvent(this, Log.DBG, "sPrevBigContDir = " + sPrevBigContDir);
		context.getServices().logEvent(this, Log.DBG, "sPrevTempContDir = " + sPrevTempContDir);
		context.getServices().logEvent(this, Log.DBG, "sPrevTempUser = " + sPrevTempUser);
		context.getServices().logEvent(this, Log.DBG, "sPrevDBDrive = " + sPrevDBDrive);
		context.getServices().logEvent(this, Log.DBG, "sPrevTransLogDir = " + sPrevTransLogDir);

		// The variable reads and writes may throw, so logging and all conversions share one try. A
		// failure is logged and stops the conversions that follow it.
		try {
			context.getServices().logEvent(this, Log.DBG, "Saved varNormalContDir = " + (context.getServices().getISDatabase().getVariableValue("varNormalContDir")));
			context.getServices().logEvent(this, Log.DBG, "Saved varKeyContDir = " + (context.getServices().getISDatabase().getVariableValue("varKeyContDir")));
			context.getServices().logEvent(this, Log.DBG, "Saved varBigContDir = " + (context.getServices().getISDatabase().getVariableValue("varBigContDir")));
			context.getServices().logEvent(this, Log.DBG, "Saved varTempContDir = " + (context.getServices().getISDatabase().getVariableValue("varTempContDir")));
			context.getServices().logEvent(this, Log.DBG, "Saved varTempUser = " + (context.getServices().getISDatabase().getVariableValue("varTempUser")));
			context.getServices().logEvent(this, Log.DBG, "Saved varTransLogDir = " + (context.getServices().getISDatabase().getVariableValue("varTransLogDir")));

			// Integer.valueOf throws NumberFormatException for a null, empty or non-numeric size.
			// That jumps to the catch and leaves this size and every later one unconverted.
			int iContSize = Integer.valueOf(sPrevNormalContSize).intValue();
			context.getServices().logEvent(this, Log.DBG, "iContSize = " + iContSize);

			// Sizes are stored in MB; when the unit is GB the stored value is divided back, so
			// 2048 becomes 2. Integer division drops the rest, so 1500 becomes 1, and a value
			// below 1024 such as 512 is left unchanged. validateTablespaceInfo multiplies by 1024
			// again when the panel is left through OK.
			if (iContSize >= 1024) {
				if (sPrevNormalContBytes.compareTo("GB") == 0) {
					iContSize /= 1024;
					context.getServices().logEvent(this, Log.DBG, "after conversion ... iContSize = " + iContSize);
					context.getServices().getISDatabase().setVariableValue("varNormalContSize", String.valueOf(iContSize));
				}
			}

			// Same MB-to-GB display conversion for the key tablespace size.
			iContSize = Integer.valueOf(sPrevKeyContSize).intValue();
			context.getServices().logEvent(this, Log.DBG, "iContSize = " + iContSize);

			if (iContSize >= 1024) {
				if (sPrevKeyContBytes.compareTo("GB") == 0) {
					iContSize /= 1024;
					context.getServices().logEvent(this, Log.DBG, "From MB to GB ... Key iContSize = " + iContSize);
					context.getServices().getISDatabase().setVariableValue("varKeyContSize", String.valueOf(iContSize));
				}
			}

			// Same conversion for the big tablespace size.
			iContSize = Integer.valueOf(sPrevBigContSize).intValue();
			context.getServices().logEvent(this, Log.DBG, "Normal iContSize = " + iContSize);

			if (iContSize >= 1024) {
				if (sPrevBigContBytes.compareTo("GB") == 0) {
					iContSize /= 1024;
					context.getServices().logEvent(this, Log.DBG, "From MB to GB ... Big iContSize = " + iContSize);
					context.getServices().getISDatabase().setVariableValue("varBigContSize", String.valueOf(iContSize));
				}
			}

			// Same conversion for the temp tablespace size.
			iContSize = Integer.valueOf(sPrevTempContSize).intValue();
			context.getServices().logEvent(this, Log.DBG, "Temp iContSize = " + iContSize);

			if (iContSize >= 1024) {
				if (sPrevTempContBytes.compareTo("GB") == 0) {
					iContSize /= 1024;
					context.getServices().logEvent(this, Log.DBG, "From MB to GB ... Temp iContSize = " + iContSize);
					context.getServices().getISDatabase().setVariableValue("varTempContSize", String.valueOf(iContSize));
				}
			}

			// Same conversion for the temp user size.
			iContSize = Integer.valueOf(sPrevTempUserSize).intValue();
			context.getServices().logEvent(this, Log.DBG, "Temp iContSize = " + iContSize);

			if (iContSize >= 1024) {
				if (sPrevTempUserBytes.compareTo("GB") == 0) {
					iContSize /= 1024;
					context.getServices().logEvent(this, Log.DBG, "From MB to GB ... Temp iContSize = " + iContSize);
					context.getServices().getISDatabase().setVariableValue("varTempUserSize", String.valueOf(iContSize));
				}
			}
			
			// Same conversion for the transaction log size. The drive size is not converted here.
			iContSize = Integer.valueOf(sPrevTransLogSize).intValue();
			context.getServices().logEvent(this, Log.DBG, "iContSize = " + iContSize);

			if (iContSize >= 1024) {
				if (sPrevTransLogBytes.compareTo("GB") == 0) {
					iContSize /= 1024;
					context.getServices().logEvent(this, Log.DBG, "From MB to GB ... Transaction Log iContSize = " + iContSize);
					context.getServices().getISDatabase().setVariableValue("varTransLogSize", String.valueOf(iContSize));
				}
			}
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
		}
	}

	/**
	 * Look up the panel controls and enable or disable them according to the DB2 version.
	 *
	 * @param context
	 *          Standard dialog event context
	 */
	public void initializeUIDlgDBSchmCreate(ISDialogContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::initializeUIDlgDBSchmCreate()...");
		try {
			// Clears varNextPanel each time the panel's UI is built.
			context.getServices().getISDatabase().setVariableValue("varNextPanel", "");
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
		}
		// Each lookup fills a static field used later by queryExitDlgDBSchmCreate, the radio
		// handlers and the enable and disable helpers. Browse controls are cast to
		// ISTPCBrowseControl because getControl's declared type is more general.
		txtDBSchema = context.getISPanel().getTextField(TXT_DB_SCHEMA);
		
		brwNormalContDir = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_NORMAL_CONT_DIR);
		txtNormalContSize = context.getISPanel().getTextField(TXT_NORMAL_CONT_SIZE);
		cmbNormalContBytes = context.getISPanel().getComboBoxControl(CMB_NORMAL_CONT_BYTES);
		
		brwKeyContDir = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_KEY_CONT_DIR);
		txtKeyContSize = context.getISPanel().getTextField(TXT_KEY_CONT_SIZE);
		cmbKeyContBytes = context.getISPanel().getComboBoxControl(CMB_KEY_CONT_BYTES);
		
		brwBigContDir = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_BIG_CONT_DIR);
		txtBigContSize = context.getISPanel().getTextField(TXT_BIG_CONT_SIZE);
		cmbBigContBytes = context.getISPanel().getComboBoxControl(CMB_BIG_CONT_BYTES);
		
		brwTempContDir = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_TEMP_CONT_DIR);
		txtTempContSize = context.getISPanel().getTextField(TXT_TEMP_CONT_SIZE);
		cmbTempContBytes = context.getISPanel().getComboBoxControl(CMB_TEMP_CONT_BYTES);
		
		brwTempUser = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_TEMP_USER);
		txtTempUserSize = context.getISPanel().getTextField(TXT_TEMP_USER_SIZE);
		cmbTempUserBytes = context.getISPanel().getComboBoxControl(CMB_TEMP_USER_BYTES);
		
		brwDBDrive = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_DB_DRIVE);
		txtDriveContSize = context.getISPanel().getTextField(TXT_DB_DRIVE_SIZE);
		cmbDriveContBytes = context.getISPanel().getComboBoxControl(CMB_DB_DRIVE_BYTES);
		
		rdbSMSMngd = context.getISPanel().getRadioButton(RDB_SMS_MNGD);
		rdbDMSMngd = context.getISPanel().getRadioButton(RDB_DMS_MNGD);
		rdbASTMngd = context.getISPanel().getRadioButton(RDB_AST_MNGD);
		
		brwTransLogDir = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_TRANS_LOG_DIR);
		txtTransLogSize = context.getISPanel().getTextField(TXT_TRANS_LOG_SIZE);
		cmbTransLogBytes = context.getISPanel().getComboBoxControl(CMB_TRANS_LOG_BYTES);
		
		try{
		
	        // Admin user and password from the variable store, used here only for the version
	        // lookup.
	        String sDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
	        String sDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");
	
			TPCUtility tpcUtil = new TPCUtility();
			// The majorVersion of the returned Version decides which storage options are offered
			// and how the fields start out.
			Version db2Instance = tpcUtil.getDBSoftwareInfo2((short)0, sDBAdmUsr, sDBAdmPW);
			major_version = db2Instance.majorVersion;
			
		} catch (SQLException sqle){
			// On a SQL error, or any other failure below, the version is taken as 9, so the AST
			// option stays available.
			context.getServices().logEvent(this, Log.ERR, sqle.toString());
			major_version = 9;		//Setting the major version to 9 so that we can use 
									//Automatic Storage Technology later
									
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e.toString());
			major_version = 9;
		}
		
		// For version 9 with neither SMS nor DMS selected, the directory browse controls and log
		// fields are disabled. disableLogDir runs after disableContainers because
		// disableContainers leaves the log size field and unit combo enabled. Otherwise only the
		// log fields are enabled.
		if (major_version == 9){
			if(!rdbDMSMngd.isSelected() && !rdbSMSMngd.isSelected()){
				context.getServices().logEvent(this, Log.DBG, "Disabling Transaction Log fields...");
				disableContainers();
				disableLogDir();
			} else {
				context.getServices().logEvent(this, Log.DBG, "Enabling Transaction Log fields...");
				enableLogDir();
			}
		} else {
			// Other versions hide the AST option. The log fields start enabled only for DMS,
			// although checkedRdbSMSMngd enables them when SMS is clicked.
			rdbASTMngd.setVisible(false);
			
			if(rdbDMSMngd.isSelected()){
				context.getServices().logEvent(this, Log.DBG, "Enabling Transaction Log fields...");
				enableLogDir();
			} else {
				context.getServices().logEvent(this, Log.DBG, "Disabling Transaction Log fields...");
				disableLogDir();
			}
			
		}
	}

	/**
	 * Tasks to be performed upon entering the dialog.
	 *
	 * @param context
	 *          Standard dialog event context
	 */
	public void enteredDlgDBSchmCreate(ISDialogContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::enteredDlgDBSchmCreate()...");
	}

	/**
	 * Tasks to be performed upon exiting the dialog.
	 *
	 * @param context
	 *          Standard dialog event exit context
	 */
	public void exitingDlgDBSchmCreate(ISDialogExitContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::exitingDlgDBSchmCreate()...");
	}

	/**
	 * Validate database parameters provides by user.
	 *
	 * @param context
	 *          Standard dialog query exit context
	 */
	public void queryExitDlgDBSchmCreate(ISDialogQueryContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::queryExitDlgDBSchmCreate()...");
		// Logs the current variable values before any check, whether or not validation follows.
		context.getServices().logEvent(this, Log.DBG, "Current varDBSchm = " + context.resolveString("$V(varDBSchm)"));
		context.getServices().logEvent(this, Log.DBG, "Current varDBDrive = " + context.resolveString("$V(varDBDrive)"));
		context.getServices().logEvent(this, Log.DBG, "Current varNormalContDir = " + context.resolveString("$V(varNormalContDir)"));
		context.getServices().logEvent(this, Log.DBG, "Current varNormalContSize = " + context.resolveString("$V(varNormalContSize)"));
		context.getServices().logEvent(this, Log.DBG, "Current varNormalContBytes = " + context.resolveString("$V(varNormalContBytes)"));
		context.getServices().logEvent(this, Log.DBG, "Current varKeyContDir = " + context.resolveString("$V(varKeyContDir)"));
		context.getServices().logEvent(this, Log.DBG, "Current varKeyContSize = " + context.resolveString("$V(varKeyContSize)"));
		context.getServices().logEvent(this, Log.DBG, "Current varKeyContBytes = " + context.resolveString("$V(varKeyContBytes)"));
		context.getServices().logEvent(this, Log.DBG, "Current varBigContDir = " + context.resolveString("$V(varBigContDir)"));
		context.getServices().logEvent(this, Log.DBG, "Current varBigContSize = " + context.resolveString("$V(varBigContSize)"));
		context.getServices().logEvent(this, Log.DBG, "Current varBigContBytes = " + context.resolveString("$V(varBigContBytes)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTempContDir = " + context.resolveString("$V(varTempContDir)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTempContSize = " + context.resolveString("$V(varTempContSize)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTempContBytes = " + context.resolveString("$V(varTempContBytes)"));
		context.getServices().logEvent(this, Log.DBG, "Current varSMSMngd = " + context.resolveString("$V(varSMSMngd)"));
		context.getServices().logEvent(this, Log.DBG, "Current varDMSMngd" + context.resolveString("$V(varDMSMngd)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTransLogDir = " + context.resolveString("$V(varTransLogDir)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTransLogSize = " + context.resolveString("$V(varTransLogSize)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTransLogBytes = " + context.resolveString("$V(varTransLogBytes)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTempUser = " + context.resolveString("$V(varTempUser)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTempUserSize = " + context.resolveString("$V(varTempUserSize)"));
		context.getServices().logEvent(this, Log.DBG, "Current varTempUserBytes = " + context.resolveString("$V(varTempUserBytes)"));

		// Without an OK click the method returns before setting any return value, so nothing is
		// validated on this exit.
		if (bClickedBtnOK == false) {
			return;
		}

		// The schema text is resolved first, so variable references in it are expanded before the
		// checks.
		String sDBSchema = context.resolveString(txtDBSchema.getText());

		// Rejects a schema that is blank or contains any whitespace, such as "TPC DB".
		if (StringUtils.isWhitespace(sDBSchema) || StringUtils.containsWhitespace(sDBSchema)) {
			String sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyDBSchemaError", new String[] { sErrTitle });
			SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
			context.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);

			// RETURN_VAL and setReturnValue(false) keep the wizard on this panel. If setting the
			// variable throws, the error is only logged and the checks below still run.
			try {
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				txtDBSchema.setText(sDBSchema);
				context.setReturnValue(false);
				return;
			} catch (Exception e) {
				context.getServices().logEvent(this, Log.ERR, e);
			}
		}

		// Scratch values reused for each tablespace in turn and overwritten before every
		// validateTablespaceInfo call.
		String sTblspace = null;
		String sContDir = null;
		String sContSize = null;
		String sContSizeUnit = null;
		
		// The drive is checked whatever storage type is selected, and its container path is the
		// drive itself.
		if ((brwDBDrive) != null) {
			sContDir = context.resolveString(brwDBDrive.getFile());
			sContSize = txtDriveContSize.getText();
			sContSizeUnit = cmbDriveContBytes.getSelectedValue();

			if (!validateTablespaceInfo(context, brwDBDrive, txtDriveContSize, sContDir, sContSize, sContSizeUnit, TS_DB_DRIVE)) {
				return;
			}
		}
		
		// Directory checks run only for SMS or DMS, in this order: normal, key, big, temp, temp
		// user, log. The first failure returns, so later entries are not checked and only one
		// error dialog appears.
		if(rdbSMSMngd.isSelected() || rdbDMSMngd.isSelected()){
	
			if ((brwNormalContDir) != null) {
				sContDir = context.resolveString(brwNormalContDir.getFile());
				sContSize = txtNormalContSize.getText();
				sContSizeUnit = cmbNormalContBytes.getSelectedValue();
	
				if (!validateTablespaceInfo(context, brwNormalContDir, txtNormalContSize, sContDir, sContSize, sContSizeUnit, TS_NORMAL)) {
					return;
				}
			}

			if ((brwKeyContDir) != null) {
				sContDir = context.resolveString(brwKeyContDir.getFile());
				sContSize = txtKeyContSize.getText();
				sContSizeUnit = cmbKeyContBytes.getSelectedValue();
	
				if (!validateTablespaceInfo(context, brwKeyContDir, txtKeyContSize, sContDir, sContSize, sContSizeUnit, TS_KEY)) {
					return;
				}
			}
	
			if ((brwBigContDir) != null) {
				sContDir = context.resolveString(brwBigContDir.getFile());
				sContSize = txtBigContSize.getText();
				sContSizeUnit = cmbBigContBytes.getSelectedValue();
	
				if (!validateTablespaceInfo(context, brwBigContDir, txtBigContSize, sContDir, sContSize, sContSizeUnit, TS_BIG)) {
					return;
				}
			}
	
			if ((brwTempContDir) != null) {
				sContDir = context.resolveString(brwTempContDir.getFile());
				sContSize = txtTempContSize.getText();
				sContSizeUnit = cmbTempContBytes.getSelectedValue();
	
				if (!validateTablespaceInfo(context, brwTempContDir, txtTempContSize, sContDir, sContSize, sContSizeUnit, TS_TEMP)) {
					return;
				}
			}
	
			if ((brwTempUser) != null) {
				sContDir = context.resolveString(brwTempUser.getFile());
				sContSize = txtTempUserSize.getText();
				sContSizeUnit = cmbTempUserBytes.getSelectedValue();
		
				if (!validateTablespaceInfo(context, brwTempUser, txtTempUserSize, sContDir, sContSize, sContSizeUnit, TS_TEMP_USER)) {
					return;
				}
			}
	
			if ((brwTransLogDir) != null) {
				sContDir = context.resolveString(brwTransLogDir.getFile());
				sContSize = txtTransLogSize.getText();
				sContSizeUnit = cmbTransLogBytes.getSelectedValue();
		
				if (!validateTablespaceInfo(context, brwTransLogDir, txtTransLogSize, sContDir, sContSize, sContSizeUnit, TS_TRANSLOG)) {
					return;
				}
			}
		}
		
        // The permission check runs only when an admin user name is set; a whitespace-only name
        // counts as unset after trim.
        String dbadm = context.resolveString("$V(varDBAdmUsr)");

        if ((dbadm != null) && (0 != dbadm.trim().length())) {
            String[] contList = null;
            
    		// SMS and DMS both list all seven directories, with the drive first.
    		if (rdbDMSMngd.isSelected()) {
    			contList = new String[7];
    			contList[0] =  context.resolveString("$V(varDBDrive)");
    			contList[1] =  context.resolveString("$V(varNormalContDir)");
    			contList[2] =  context.resolveString("$V(varKeyContDir)");
    			contList[3] =  context.resolveString("$V(varBigContDir)");
    			contList[4] =  context.resolveString("$V(varTempContDir)");
    			contList[5] =  context.resolveString("$V(varTempUser)");
    			contList[6] =  context.resolveString("$V(varTransLogDir)");
    		} else if (rdbSMSMngd.isSelected()){
    			contList = new String[7];
    			contList[0] =  context.resolveString("$V(varDBDrive)");
    			contList[1] =  context.resolveString("$V(varNormalContDir)");
    			contList[2] =  context.resolveString("$V(varKeyContDir)");
    			contList[3] =  context.resolveString("$V(varBigContDir)");
    			contList[4] =  context.resolveString("$V(varTempContDir)");
    			contList[5] =  context.resolveString("$V(varTempUser)");
    			contList[6] =  context.resolveString("$V(varTransLogDir)");
            } else if (rdbASTMngd.isSelected()){
            	// AST lists the same directories without the log directory, and only when the
            	// version is 9. With no radio selected, or AST on another version, contList stays
            	// null.
            	if (major_version == 9){
    				contList = new String[6];
    				contList[0] =  context.resolveString("$V(varDBDrive)");
        			contList[1] =  context.resolveString("$V(varNormalContDir)");
        			contList[2] =  context.resolveString("$V(varKeyContDir)");
        			contList[3] =  context.resolveString("$V(varBigContDir)");
        			contList[4] =  context.resolveString("$V(varTempContDir)");
        			contList[5] =  context.resolveString("$V(varTempUser)");
    			}
            }
            
            // A nonzero result from checkDirPermissionsInPanel ends the method, which sets no
            // return value itself on that path. The argument 7 is passed unchanged whatever the
            // list size.
            if (TPCUtility.checkDirPermissionsInPanel(context, contList, dbadm, 7) != 0) {
                    return;
            }
        }
	}

	/**
	 * Tasks to be performed after exiting the dialog.
	 *
	 * @param context
	 *          Standard dialog event exit context
	 */
	public void exitedDlgDBSchmCreate(ISDialogExitContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::exitedDlgDBSchmCreate()...");
	}

	/**
	 * Enable the container fields and select SMS as the database file type.
	 *
	 * @param context
	 *          Standard control event context
	 */
	public void checkedRdbSMSMngd(ISControlContext context) {
		// Choosing SMS enables every field. It records the storage type as non-DMS with file type
		// "sms".
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::checkedRdbSMSMngd()...");
		
		context.getServices().logEvent(this, Log.DBG, "Enabling Transaction Log fields...");
		enableContainers();
		enableLogDir();
		
		try {
			// Both variables are written in one try. If the first write throws, the second is
			// skipped and the error is only logged.
			context.getServices().getISDatabase().setVariableValue("varIsDMS", "no");
			context.getServices().getISDatabase().setVariableValue("varDBFileType", "sms");
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
		}

		// Logs the value read back after the write.
		context.getServices().logEvent(this, Log.DBG, "Saved varISDMS = " + context.resolveString("$V(varIsDMS)"));
	}

	/**
	 * Enable the container fields and select DMS as the database file type.
	 *
	 * @param context
	 *          Standard control event context
	 */
	public void checkedRdbDMSMngd(ISControlContext context) {
		// Choosing DMS enables the same fields as SMS, but records varIsDMS as "yes" and the file
		// type as "dms".
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::checkedRdbDMSMngd()...");
		
		context.getServices().logEvent(this, Log.DBG, "Enabling Transaction Log fields...");
		enableContainers();
		enableLogDir();
		
		try {
			context.getServices().getISDatabase().setVariableValue("varIsDMS", "yes");
			context.getServices().getISDatabase().setVariableValue("varDBFileType", "dms");
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
		}

		context.getServices().logEvent(this, Log.DBG, "Saved varISDMS = " + context.resolveString("$V(varIsDMS)"));
	}

	/**
	 * Proceed to next panel or reject user's input.
	 *
	 * @param context
	 *          Standard control event context
	 */
	public void buttonClickedBtnOK(ISControlContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::buttonClickedBtnOK()...");
		// Set before the drive check, so the flag stays true even when this check fails and
		// returns without advancing.
		bClickedBtnOK = true;

		// On Windows, varDBDrive must be exactly a letter and a colon. substring(1) equals ":"
		// only for a two-character value such as "C:", while "C:\" gives ":\" and is rejected. A
		// null or empty value throws, is logged, and the panel still advances.
		if (Platform.isWindows()) {
			try {
				String dbDrive = context.getServices().getISDatabase().getVariableValue("varDBDrive");

				if (!(dbDrive.substring(1).equals(":"))) {
					String sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DriveError", new String[] { dbDrive });
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
					context.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
					return;
				}
			} catch (Exception e) {
				context.getServices().logEvent(this, Log.ERR, e);
			}
		}

		context.getServices().logEvent(this, Log.DBG, "Advancing to next panel...");
		// The wizard UI is cast to SwingWizardUI to reach doNext.
		SwingWizardUI wizardUI = ((SwingWizardUI) context.getWizardUI());
		wizardUI.doNext();
	}

	/**
	 * Cancel current activity.
	 *
	 * @param context
	 *          Standard control event context
	 */
	public void buttonClickedBtnCancel(ISControlContext context) {
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchmCreate::buttonClickedBtnCancel()...");
		// Clearing the flag makes queryExitDlgDBSchmCreate skip validation for this exit.
		bClickedBtnOK = false;

		try {
			// Each saved string passes through resolveString again before being written back.
			// Sizes are restored as the MB values captured before the GB display conversion.
			context.getServices().getISDatabase().setVariableValue("varDBSchm", context.resolveString(sPrevDBSchema));
			context.getServices().getISDatabase().setVariableValue("varNormalContDir", context.resolveString(sPrevNormalContDir));
			context.getServices().getISDatabase().setVariableValue("varNormalContSize", context.resolveString(sPrevNormalContSize));
			context.getServices().getISDatabase().setVariableValue("varNormalContBytes", context.resolveString(sPrevNormalContBytes));
			context.getServices().getISDatabase().setVariableValue("varKeyContDir", context.resolveString(sPrevKeyContDir));
			context.getServices().getISDatabase().setVariableValue("varKeyContSize", context.resolveString(sPrevKeyContSize));
			context.getServices().getISDatabase().setVariableValue("varKeyContBytes", context.resolveString(sPrevKeyContBytes));
			context.getServices().getISDatabase().setVariableValue("varBigContDir", context.resolveString(sPrevBigContDir));
			context.getServices().getISDatabase().setVariableValue("varBigContSize", context.resolveString(sPrevBigContSize));
			context.getServices().getISDatabase().setVariableValue("varBigContBytes", context.resolveString(sPrevBigContBytes));
			context.getServices().getISDatabase().setVariableValue("varTempContDir", context.resolveString(sPrevTempContDir));
			context.getServices().getISDatabase().setVariableValue("varTempContSize", context.resolveString(sPrevTempContSize));
			context.getServices().getISDatabase().setVariableValue("varTempContBytes", context.resolveString(sPrevTempContBytes));
			context.getServices().getISDatabase().setVariableValue("varTempUser", context.resolveString(sPrevTempUser));
			context.getServices().getISDatabase().setVariableValue("varTempUserSize", context.resolveString(sPrevTempUserSize));
			context.getServices().getISDatabase().setVariableValue("varTempUserBytes", context.resolveString(sPrevTempUserBytes));
			context.getServices().getISDatabase().setVariableValue("varSMSMngd", context.resolveString(sPrevSMSMngd));
			context.getServices().getISDatabase().setVariableValue("varDMSMngd", context.resolveString(sPrevDMSMngd));
			context.getServices().getISDatabase().setVariableValue("varTransLogDir", context.resolveString(sPrevTransLogDir));
			context.getServices().getISDatabase().setVariableValue("varTransLogSize", context.resolveString(sPrevTransLogSize));
			context.getServices().getISDatabase().setVariableValue("varTransLogBytes", context.resolveString(sPrevTransLogBytes));
			context.getServices().getISDatabase().setVariableValue("varDBDrive", context.resolveString(sPrevDBDrive));
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
		}
		
		// Cancel also advances with doNext rather than going back, so later panels see the
		// restored values.
		SwingWizardUI wizardUI = ((SwingWizardUI) context.getWizardUI());
		wizardUI.doNext();
	}

	/**
	 * Validate if the destination directories and sizes are correct.
	 */
	private boolean validateTablespaceInfo(ISDialogQueryContext context, ISTPCBrowseControl brwCtrl, ISTextField txtField, String sDestination, String sSize, String sSizeUnit, int iTSType) {
		// Returns false after showing an error and setting the panel's return value to false.
		// Returns true when the input passes, and also when an exception escapes the inner checks;
		// that exception is only logged.
		context.getServices().logEvent(this, Log.DBG, "Inside PanelInstallationType::validateTablespaceInfo()...");
		context.getServices().logEvent(this, Log.DBG, "sDestination = " + sDestination + "   sSize = " + sSize + "   sSizeUnit = " + sSizeUnit + "   iTSType = " + iTSType);
		String sErrMsg = null;
		String sTblspace = null;

		try {
			int iSizeInMB = 0;

			// A null destination fails here without a dialog, because validateDestination is not
			// reached. A blank one fails inside validateDestination with a dialog.
			if ((sDestination == null) || !validateDestination(context.getWizard(), sDestination, iTSType)) {
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				// Puts the rejected path back into its browse control.
				brwCtrl.setFile(sDestination);
				context.setReturnValue(false);
				return false;
			}

			// Only logs the stored directory variable for this type.
			if (iTSType == TS_TRANSLOG) {
				context.getServices().logEvent(this, Log.DBG, "Saved varTransLogDir = " + context.resolveString("$V(varTransLogDir)"));
			} else if (iTSType == TS_TEMP) {
				context.getServices().logEvent(this, Log.DBG, "Saved varTempContDir = " + context.resolveString("$V(varTempContDir)"));
			} else if (iTSType == TS_BIG) {
				context.getServices().logEvent(this, Log.DBG, "Saved varBigContDir = " + context.resolveString("$V(varBigContDir)"));
			} else if (iTSType == TS_KEY) {
				context.getServices().logEvent(this, Log.DBG, "Saved varKeyContDir = " + context.resolveString("$V(varKeyContDir)"));
			} else if (iTSType == TS_TEMP_USER) {
				context.getServices().logEvent(this, Log.DBG, "Saved varTempUser = " + context.resolveString("$V(varTempUser)"));
			} else if (iTSType == TS_DB_DRIVE) {
				context.getServices().logEvent(this, Log.DBG, "Saved varDBDrive = " + context.resolveString("$V(varDBDrive)"));
			} else {
				context.getServices().logEvent(this, Log.DBG, "Saved varNormalContDir = " + context.resolveString("$V(varNormalContDir)"));
			}

			try {
				// parseInt accepts a leading sign, so "-5" parses and then fails the minimum for
				// types that have one. Temp user and drive have no minimum, so any integer passes
				// for them.
				iSizeInMB = Integer.parseInt(sSize);
				context.getServices().logEvent(this, Log.DBG, "iSizeInMB = " + iSizeInMB);

				// Converts GB to MB and stores the MB value in the type's variable, so 2 GB
				// becomes 2048. MB input is not written back here. Values above 2097151 GB go past
				// the int range and become negative. A null unit throws NullPointerException,
				// which the outer handler catches before returning true.
				if (sSizeUnit.compareTo("GB") == 0) {
					iSizeInMB *= 1024;
					context.getServices().logEvent(this, Log.DBG, "From GB to MB...iSizeInMB = " + iSizeInMB);

					if (iTSType == TS_TRANSLOG) {
						context.getServices().getISDatabase().setVariableValue("varTransLogSize", String.valueOf(iSizeInMB));
					} else if (iTSType == TS_TEMP) {
						context.getServices().getISDatabase().setVariableValue("varTempContSize", String.valueOf(iSizeInMB));
					} else if (iTSType == TS_BIG) {
						context.getServices().getISDatabase().setVariableValue("varBigContSize", String.valueOf(iSizeInMB));
					} else if (iTSType == TS_KEY) {
						context.getServices().getISDatabase().setVariableValue("varKeyContSize", String.valueOf(iSizeInMB));
					} else if (iTSType == TS_DB_DRIVE) {
						// The drive size goes to varDriveContSize.
						context.getServices().getISDatabase().setVariableValue("varDriveContSize", String.valueOf(iSizeInMB));
					} else if (iTSType == TS_TEMP_USER) {
						context.getServices().getISDatabase().setVariableValue("varTempUserSize", String.valueOf(iSizeInMB));
					} else {
						context.getServices().getISDatabase().setVariableValue("varNormalContSize", String.valueOf(iSizeInMB));
					}
				}

				// Localized tablespace label used in the error message.
				sTblspace = getResolvedString(context.getWizard(), iTSType);
				context.getServices().logEvent(this, Log.DBG, "sTblspace = " + sTblspace);
				boolean bValid = true;

				// Minimums apply in MB after conversion: normal, key and temp need 200, big needs
				// 350, and the log needs 20. For example, big at 300 MB shows the big-size error.
				// Temp user and drive always pass this step.
				if (((iTSType == TS_NORMAL) || (iTSType == TS_KEY) || (iTSType == TS_TEMP)) && (iSizeInMB < DEFAULT_CONT_DIR_SIZE)) {
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBSchmCreatePanel.InvalidDirSizeRangeError", new String[] { sTblspace });
					bValid = false;
	            } else if ((iTSType == TS_BIG) && (iSizeInMB < PM_CONT_DIR_SIZE)) {
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBSchmCreatePanel.InvalidBigDirSizeRangeError", new String[] { sTblspace });
					bValid = false;
				} else if ((iTSType == TS_TRANSLOG) && (iSizeInMB < DEFAULT_LOG_DIR_SIZE)) {
					sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBSchmCreatePanel.InvalidLogSizeRangeError", new String[] { sTblspace });
					bValid = false;
				}

				if (bValid) {
					return true;
				}

				// Shows the error chosen above, keeps the wizard on the panel and writes the size
				// text back into its field.
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				txtField.setText(sSize);
				context.setReturnValue(false);
				return false;
			} catch (NumberFormatException e) {
				// A size that does not parse, such as "abc" or an empty field, shows the format
				// error with the tablespace label.
				sTblspace = getResolvedString(context.getWizard(), iTSType);
				context.getServices().logEvent(this, Log.DBG, "sTblspace = " + sTblspace);
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidSizeFormatError", new String[] { sTblspace });
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				txtField.setText(sSize);
				context.setReturnValue(false);
				return false;
			}
		} catch (ISDatabaseException e) {
			// A failure of the variable store, or any other exception, is logged and the input is
			// treated as valid.
			context.getServices().logEvent(this, Log.ERR, e);
			return true;
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
			return true;
		}
	}

	/**
	 * Helper to validate the destination directory.
	 */
	private boolean validateDestination(Wizard wizard, String sDestination, int iTSType) {
		// Returns true only if the path is non-blank, accepted as a file name, writable, and its
		// container path passes the existence rule for its type. Each failure shows its own
		// dialog.
		wizard.getServices().logEvent(this, Log.DBG, "Inside PanelInstallationType::validateDestination()...");
		String sErrMsg = "";
		String sTblspace = "";

		// A blank or whitespace-only directory fails with a "specify directory" message naming the
		// tablespace.
		if (StringUtils.isWhitespace(sDestination)) {
			sTblspace = getResolvedString(wizard, iTSType);
			wizard.getServices().logEvent(this, Log.DBG, "sTblspace = " + sTblspace);
			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "SpecifyDirError", new String[] { sTblspace });
			SwingMessage.showErrorMsg(wizard, sErrTitle, sErrMsg);
			wizard.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
			return false;
		}

		try {
			// validateFileName throws ServiceException for a name the file service rejects, and
			// that exception's message becomes the error text.
			FileService fileService = (FileService) wizard.getServices().getService(FileService.NAME);
			fileService.validateFileName(sDestination);

			// A directory that cannot be written, or whose missing levels cannot be created, is
			// rejected with the path in the message.
			if (!isDirectoryWritable(wizard, fileService, sDestination)) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NonWritableDirError", new String[] { sDestination });
				SwingMessage.showErrorMsg(wizard, sErrTitle, sErrMsg);
				wizard.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
				return false;
			}
		} catch (ServiceException e) {
			SwingMessage.showErrorMsg(wizard, sErrTitle, e.getMessage());
			return false;
		}

		String sContDestName = "";
		String sContName = "";

		// Builds the container path from the directory. With TS_KEY, "/db" gives "/db/TPCTBSPKey";
		// with TS_TRANSLOG it gives "/db/NODE0000". The drive type only appends the separator, so
		// "C:" gives "C:\" on Windows. The log case leaves sContName empty because its message
		// uses only the path.
		switch (iTSType) {
		case TS_KEY:
			sContDestName = sDestination + File.separatorChar + sKeyContName;
			sContName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "KeyTblspc");
			break;
		case TS_BIG:
			sContDestName = sDestination + File.separatorChar + sBigContName;
			sContName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "BigTblspc");
			break;
		case TS_TEMP:
			sContDestName = sDestination + File.separatorChar + sTempContName;
			sContName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TempTblspc");
			break;
		case TS_TRANSLOG:
			sContDestName = sDestination + File.separatorChar + DB2_DB_NODE_NAME;
			break;
		case TS_TEMP_USER:
			sContDestName = sDestination + File.separatorChar + sTempUserName;
			sContName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TempUserTblspc");
			break;
		case TS_DB_DRIVE:
			sContDestName = sDestination + File.separatorChar;
			sContName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBDrive");
			break;
		default:
			sContDestName = sDestination + File.separatorChar + sDataContName;
			sContName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NormalTblspc");
		}

		// For tablespaces, the container path must not already exist as a file or directory; the
		// drive is exempt because its path is the drive root. For the log, the node subdirectory
		// must pass TPCUtility.isEmptyDirectory.
		if (iTSType != TS_TRANSLOG) {
			if ((iTSType != TS_DB_DRIVE) && (new File(sContDestName).isFile() || new File(sContDestName).isDirectory())) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "ContainerDirError", new String[] { sContName, sContDestName });
				SwingMessage.showErrorMsg(wizard, sErrTitle, sErrMsg);
				wizard.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
				return false;
			}
		} else {
			if (!TPCUtility.isEmptyDirectory(sContDestName)) {
				sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "LogDirError", new String[] { sContDestName });
				SwingMessage.showErrorMsg(wizard, sErrTitle, sErrMsg);
				wizard.getServices().logEvent(this, Log.DBG, "sErrMsg = " + sErrMsg);
				return false;
			}
		}

		return true;
	}

	/**
	 * Helper to check if the directory is writable, by creating and removing the missing directories.
	 */
	private boolean isDirectoryWritable(Wizard wizard, FileService fileService, String sDestination) {
		// Proves a directory can be written by creating any missing levels and then deleting them.
		// Returns false on any exception, which is logged as a warning.
		wizard.getServices().logEvent(this, Log.DBG, "Inside PanelInstallationType::isDirectoryWritable()...");

		try {
			// An existing directory that the file service reports as not writable fails at once.
			if (fileService.fileExists(sDestination) && !fileService.isDirectoryWritable(sDestination)) {
				throw new IOException("Directory exists and its read-only");
			}

			// Walks up from the destination, pushing each level that does not exist until it
			// reaches an existing ancestor or a null parent. For example, "/a/b/c" with only "/a"
			// present pushes "/a/b/c", then "/a/b".
			Stack parents = new Stack();

			for (String cur = sDestination; (cur != null) && !fileService.fileExists(cur); cur = fileService.getParent(cur)) {
				parents.push(cur);
			}

			Vector created = new Vector();

			// Popping creates directories from the top down, "/a/b" before "/a/b/c", because a
			// child cannot be created before its parent.
			while (!parents.isEmpty()) {
				String parent = (String) parents.pop();
				fileService.createDirectory(parent);
				created.addElement(parent);
			}

			// Deletes in reverse creation order, deepest first, so each directory is empty when
			// removed and the file system ends as it began. If the destination already exists,
			// nothing is created or deleted.
			for (int i = created.size() - 1; i >= 0; i--) {
				fileService.deleteDirectory((String) created.elementAt(i));
			}
		} catch (Exception e) {
			wizard.getServices().logEvent(this, Log.WRN, e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Helper to get the resolved string for each tablespace.
	 */
	private String getResolvedString(Wizard wizard, int iTSType) {
		// Builds the localized label used in error messages. The log gets a single resource, and
		// the tablespaces get their name followed by the "Tablespace" resource. Temp user uses the
		// same label as temp.
		wizard.getServices().logEvent(this, Log.DBG, "Inside PanelInstallationType::getResolvedString()...");
		String sResStr = "";

		if (iTSType == TS_TRANSLOG) {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TransactionLog");
		} else if (iTSType == TS_TEMP) {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TempTblspc") + " " + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "Tablespace");
		} else if (iTSType == TS_BIG) {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "BigTblspc") + " " + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "Tablespace");
		} else if (iTSType == TS_KEY) {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "KeyTblspc") + " " + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "Tablespace");
		} else if (iTSType == TS_TEMP_USER) {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "TempTblspc") + " " + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "Tablespace");
		} else if (iTSType == TS_DB_DRIVE) {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBDrive") + " " + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBDrive");
		} else {
			sResStr = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NormalTblspc") + " " + LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "Tablespace");
		}

		wizard.getServices().logEvent(this, Log.DBG, "sResStr = " + sResStr);
		return sResStr;
	}
	
	public void checkedrdbASTMngd(ISControlContext context) {
		// Choosing AST disables the directory browse controls and log fields, and records non-DMS
		// with file type "ast".
		context.getServices().logEvent(this, Log.DBG, "Inside PanelDBSchemaUpdate::checkedRdbSMSMngd()...");
		
		context.getServices().logEvent(this, Log.DBG, "Disabling Transaction Log fields...");
		// disableLogDir must follow disableContainers, because disableContainers enables the log
		// size field and unit combo.
		disableContainers();
		disableLogDir();
		
		try {			
			// Both variables are written in one try; a failure of the first skips the second and
			// is only logged.
			context.getServices().getISDatabase().setVariableValue("varIsDMS", "no");
			context.getServices().getISDatabase().setVariableValue("varDBFileType", "ast");
		} catch (Exception e) {
			context.getServices().logEvent(this, Log.ERR, e);
		}

		context.getServices().logEvent(this, Log.DBG, "Saved varISDMS = " + context.resolveString("$V(varIsDMS)"));
	}
	
	public void enableContainers(){
		// Enables every browse control, size field and unit combo, including the drive fields and
		// the schema field. Every field must already be set by initializeUIDlgDBSchmCreate, or a
		// NullPointerException follows.
		brwNormalContDir.setEnabled(true);
		brwKeyContDir.setEnabled(true);
		brwBigContDir.setEnabled(true);
		brwTempContDir.setEnabled(true);
		brwTransLogDir.setEnabled(true);
		brwTempUser.setEnabled(true);
		txtTempUserSize.setEnabled(true);
		cmbTempUserBytes.setEnabled(true);
		brwDBDrive.setEnabled(true);
		txtDriveContSize.setEnabled(true);
		cmbDriveContBytes.setEnabled(true);
		txtDBSchema.setEnabled(true);
		txtNormalContSize.setEnabled(true);
		txtKeyContSize.setEnabled(true);
		txtBigContSize.setEnabled(true);
		txtTempContSize.setEnabled(true);
		txtTransLogSize.setEnabled(true);
		cmbNormalContBytes.setEnabled(true);
		cmbKeyContBytes.setEnabled(true);
		cmbBigContBytes.setEnabled(true);
		cmbTempContBytes.setEnabled(true);
		cmbTransLogBytes.setEnabled(true);
	}
	
	public void enableLogDir(){
		// Enables only the three transaction log controls, leaving every other field as it is.
		brwTransLogDir.setEnabled(true);
		txtTransLogSize.setEnabled(true);
		cmbTransLogBytes.setEnabled(true);
	}
	
	public void disableLogDir(){
		// Disables only the three transaction log controls; callers rely on it running last when
		// used with disableContainers.
		brwTransLogDir.setEnabled(false);
		txtTransLogSize.setEnabled(false);
		cmbTransLogBytes.setEnabled(false);
	}
	
	public void disableContainers(){
		// Disables six directory browse controls, leaving the drive browse control alone. It sets
		// the schema field, every size field except the drive's, and every unit combo except the
		// drive's to enabled.
		brwNormalContDir.setEnabled(false);
		brwKeyContDir.setEnabled(false);
		brwBigContDir.setEnabled(false);
		brwTempContDir.setEnabled(false);
		brwTransLogDir.setEnabled(false);
		brwTempUser.setEnabled(false);
		txtDBSchema.setEnabled(true);
		txtTempUserSize.setEnabled(true);
		cmbTempUserBytes.setEnabled(true);
		txtNormalContSize.setEnabled(true);
		txtKeyContSize.setEnabled(true);
		txtBigContSize.setEnabled(true);
		txtTempContSize.setEnabled(true);
		txtTransLogSize.setEnabled(true);
		cmbNormalContBytes.setEnabled(true);
		cmbKeyContBytes.setEnabled(true);
		cmbBigContBytes.setEnabled(true);
		cmbTempContBytes.setEnabled(true);
		cmbTransLogBytes.setEnabled(true);
	}

}
