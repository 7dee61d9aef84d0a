/*
 * Runs an installer wizard panel that sets up a database schema update. Before the panel is
 * entered, setDBInfo reads the data server's config file and finds the matching local database
 * through getExistingDBs. It then seeds wizard variables: database name, schema, instance, path,
 * port and one shared container directory. initializeUIdlgDBSchemaUpdate caches the panel's
 * controls in static fields and fills them from those variables, and the two radio handlers switch
 * the transaction-log fields and record SMS or DMS storage. On exit, queryExitdlgDBSchemaUpdate
 * checks the database user, each container's directory and size, directory permissions and local
 * DB2 state, and stops at the first failure.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISComboBox;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All fields are static, so controls cached by one instance's initialize handler are the ones used
 * by whichever instance handles exit or radio events.
 */
public class PanelDBSchemaUpdate
{
	/**
	 * Minimum container size in MB for the normal, key and temporary tablespaces;
	 * validateTablespaceInfo rejects 150 MB and accepts 200 MB.
	 */
	public static final int	DEFAULT_CONT_DIR_SIZE		= 200;
	/**
	 * Minimum size in MB for the big tablespace only; 300 MB fails, while 1 GB converts to 1024 MB
	 * and passes.
	 */
	public static final int	PM_CONT_DIR_SIZE		= 350;
	/**
	 * Minimum transaction log size in MB, checked only when DMS-managed storage is selected,
	 * because only then is the log validated.
	 */
	public static final int	DEFAULT_LOG_DIR_SIZE		= 20;

	public static final String DEFAULT_DB_NAME		= "TPCDB";		//$NON-NLS-1$
	public static final String DEFAULT_SCHEMA_NAME		= "TPCDB";		//$NON-NLS-1$

	public static final String DEFAULT_FILE_TYPE		= "sms";		//$NON-NLS-1$

	public static final String DB2_DB_NODE_NAME		= "NODE0000";		//$NON-NLS-1$

	// New schema-related variables
	private static final String TXT_DB_SCHEMA		= "txtDBSchema";	//$NON-NLS-1$

	/**
	 * Control names below are the keys used for panel lookups in initializeUIdlgDBSchemaUpdate;
	 * each container has a directory browser, a size field and a unit combo box whose value is
	 * compared with "GB".
	 */
	private static final String BRW_NORMAL_CONT_DIR		= "brwNormalContDir";	//$NON-NLS-1$
	private static final String TXT_NORMAL_CONT_SIZE	= "txtNormalContSize";	//$NON-NLS-1$
	private static final String CMB_NORMAL_CONT_BYTES	= "cmbNormalContBytes";	//$NON-NLS-1$

	private static final String BRW_KEY_CONT_DIR		= "brwKeyContDir";	//$NON-NLS-1$
	private static final String TXT_KEY_CONT_SIZE		= "txtKeyContSize";	//$NON-NLS-1$
	private static final String CMB_KEY_CONT_BYTES		= "cmbKeyContBytes";	//$NON-NLS-1$

	private static final String BRW_BIG_CONT_DIR		= "brwBigContDir";	//$NON-NLS-1$
	private static final String TXT_BIG_CONT_SIZE		= "txtBigContSize";	//$NON-NLS-1$
	private static final String CMB_BIG_CONT_BYTES		= "cmbBigContBytes";	//$NON-NLS-1$

	private static final String BRW_TEMP_CONT_DIR		= "brwTempContDir";	//$NON-NLS-1$
	private static final String TXT_TEMP_CONT_SIZE		= "txtTempContSize";	//$NON-NLS-1$
	private static final String CMB_TEMP_CONT_BYTES		= "cmbTempContBytes";	//$NON-NLS-1$

	private static final String TXT_DB_USR_ID		= "txtDBUsrID";		//$NON-NLS-1$
	private static final String PWD_DB_USR_PW		= "pwdDBUsrPW";		//$NON-NLS-1$

	/**
	 * Names of the two storage radio buttons; the DMS button's selected state decides whether the
	 * transaction log fields are enabled and validated.
	 */
	private static final String RDB_SMS_MNGD		= "rdbSMSMngd";		//$NON-NLS-1$
	private static final String RDB_DMS_MNGD		= "rdbDMSMngd";		//$NON-NLS-1$

	// Disabled when tablespace mngd by SMS
	private static final String BRW_TRANS_LOG_DIR		= "brwTransLogDir";	//$NON-NLS-1$
	private static final String TXT_TRANS_LOG_SIZE		= "txtTransLogSize";	//$NON-NLS-1$
	private static final String CMB_TRANS_LOG_BYTES		= "cmbTransLogBytes";	//$NON-NLS-1$

	// The tablespace type enumeration
	private static final int TS_NORMAL = 1;	
	/**
	 * Tablespace type codes passed to validateTablespaceInfo, getResolvedString and
	 * validateDestination; in their if-else chains any code other than 2 to 5 is handled as the
	 * normal tablespace.
	 */
	private static final int TS_KEY = 2;
	private static final int TS_BIG = 3;
	private static final int TS_TEMP = 4;
	private static final int TS_TRANSLOG = 5;	

	/**
	 * These stay null until initializeUIdlgDBSchemaUpdate runs; the radio handlers and
	 * isValidAdmUserIDPW dereference them without a null check.
	 */
	private static ISTPCBrowseControl	brwNormalContDir	= null;
	private static ISTPCBrowseControl	brwKeyContDir		= null;
	private static ISTPCBrowseControl	brwBigContDir		= null;
	private static ISTPCBrowseControl	brwTempContDir		= null;
	private static ISTPCBrowseControl	brwTransLogDir		= null;

	private static ISTextField			        txtDBSchema			= null;
	private static ISTextField			        txtNormalContSize		= null;
	private static ISTextField			        txtKeyContSize			= null;
	private static ISTextField			        txtBigContSize		= null;
	private static ISTextField			        txtTempContSize		= null;
	private static ISTextField			        txtTransLogSize		= null;

	private static ISComboBox			        cmbNormalContBytes		= null;
	private static ISComboBox			        cmbKeyContBytes	= null;
	private static ISComboBox			        cmbBigContBytes		= null;
	private static ISComboBox			        cmbTempContBytes		= null;
	private static ISComboBox			        cmbTransLogBytes		= null;	
	
	private static ISRadioButton			        rdbSMSMngd		= null;
	private static ISRadioButton			        rdbDMSMngd		= null;
	
	private static ISTextField			        txtDBUsrID		= null;
	private static ISPasswordControl			pwdDBUsrPW		= null;

	/**
	 * Title of every error dialog this class shows, resolved once when the class loads.
	 */
	private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "DBSchmCreatePanel.CreateDBSchm");

	// Column indexes of DB info data
	private static final int		DB_PATH			= 0;
	/**
	 * Column indexes into each row returned by TPCUtility.getDBList; setDBInfo reads the raw rows
	 * through them, while getExistingDBs also copies them into stDBData in a different column
	 * order.
	 */
	private static final int		DB_VERSION		= 1;
	private static final int		DB_NAME			= 2;
	private static final int		DB_INSTANCE		= 3;
	private static final int		DB_PORT			= 4;

	/**
	 * Lazily created PanelDBNewSchmInfo object used as the logging source in the static methods,
	 * which have no this.
	 */
	private static Object			oClassObj		= null;
	/**
	 * Raw rows from the last getDBList call; stDBData holds a four-column rearranged copy, and
	 * iSelLclDBRow is set to 0 whenever a list is read.
	 */
	private static String[][]		stLclDBData		= null;
	private static String[][]		stDBData		= null;
	private static int				iSelLclDBRow	= -1;

	private static String			sPrevDBName			= null;
	private static String			sPrevDBSchema		= null;
	private static String			sPrevNormalContDir		= null;
	private static String			sPrevNormalContSize	= null;
    private static String			sPrevNormalContBytes= null;
	private static String			sPrevKeyContDir		= null;
	private static String			sPrevKeyContSize	= null;
    private static String			sPrevKeyContBytes	= null;
	private static String			sPrevBigContDir		= null;
	private static String			sPrevBigContSize		= null;
    private static String			sPrevBigContBytes	= null;
	private static String			sPrevTempContDir		= null;
	private static String			sPrevTempContSize		= null;
    private static String			sPrevTempContBytes	= null;
	private static String			sPrevSMSMngd		= null;
	private static String			sPrevDMSMngd		= null;
	private static String			sPrevTransLogDir		= null;
	private static String			sPrevTransLogSize	= null;
    private static String			sPrevTransLogBytes	= null;


	/**
	 * Get information about the existing databases.
	 * 
	 * @param services WizardServices object
	 */
	public static void setDBInfo ( WizardServices services )
	{
		// Get required property values from server.config file
	   String serverConfig = TPCSuiteInstallData.dataSrvInstallLoc +
		   File.separator + "config" +
		   File.separator + "server.config";
		Properties srvProp = null;

		// Created here or in getExistingDBs, whichever runs first, and then reused.
		if ( oClassObj == null )
		{
			oClassObj = new PanelDBNewSchmInfo();
		}
		
		services.logEvent(oClassObj, "dbg", "server.config = " + serverConfig);

		String [][] existingDB = null;
		
		// A missing or unreadable file is logged, and the database information is left as it
		// was.
		try
		{
		    FileInputStream fis = new FileInputStream(serverConfig);
			srvProp = new Properties();
			srvProp.load(fis);
			fis.close();
		} 
		catch(Exception e)
		{
			services.logEvent(oClassObj, "err", e);
			return;
		
		}

		// Only the url, user and port keys are used; user later becomes the schema name.
		String sUrl = srvProp.getProperty("url");
		String sUser = srvProp.getProperty("user");
		String sPort = srvProp.getProperty("port");
		
		// The database name is the last colon-separated token of the url with its final character
		// dropped; a url ending in ":TPCDB;" gives the token "TPCDB;" and then "TPCDB".
		StringTokenizer st = new StringTokenizer(sUrl, ":");
		String sDBName = null;
		
		while(st.hasMoreTokens())
		{
		    sDBName = st.nextToken();
		}
		
		sDBName = sDBName.substring(0, sDBName.length()-1);
		
        services.logEvent(oClassObj, "dbg", "   URL = " + sUrl +
        		"   User = " + sUser +
        		"   Port = " + sPort +
        		"   DBName = " + sDBName);
		
		// Any failure here is logged. existingDB then becomes empty, so no database is matched
		// below.
		try {
		    // Administrator credentials and driver come from wizard variables; the config file's
		    // port is saved as varDataSrvPort before the list is fetched.
		    String sDBAdmUsr = services.getISDatabase().getVariableValue("varDBAdmUsr");
		    String sDBAdmPW = services.getISDatabase().getVariableValue("varDBAdmPW");		    
			String sDBDriver = services.getISDatabase().getVariableValue("varDBDriver");

			services.getISDatabase().setVariableValue("varDataSrvPort", sPort);
			
			// getExistingDBs returns the raw getDBList rows, so the DB_* indexes below address
			// those columns as getDBList laid them out.
			existingDB = PanelDBSchemaUpdate.getExistingDBs(sDBAdmUsr, sDBAdmPW, sDBDriver, services);
		} catch (Exception e){
			services.logEvent(oClassObj, "err", e);
			existingDB = new String[0][];
		}
		
		// The first row whose name equals the config file's database name, ignoring case, fills
		// the database variables, with the schema taken from the config user. With no match those
		// variables keep their earlier values. An exception while reading or writing a row is
		// swallowed and the loop goes on.
		for (int i=0; i < existingDB.length; i++) 
		{
		    try 
		    {			    
				String tmpStr = existingDB[i][DB_NAME];

				if ( sDBName.compareToIgnoreCase(tmpStr) == 0 )
				{
					services.getISDatabase().setVariableValue("varDBName", sDBName);
					services.getISDatabase().setVariableValue("varDBSchm", sUser);
					services.getISDatabase().setVariableValue("varDBInst", existingDB[i][DB_INSTANCE]);
					services.getISDatabase().setVariableValue("varDBPath", existingDB[i][DB_PATH]);
					services.getISDatabase().setVariableValue("varDBPort", existingDB[i][DB_PORT]);					
					break;
				}
		    } catch (Exception e) {}			
			
			// Rows are logged only up to the match, because the break leaves the loop before the
			// matched row is logged.
			services.logEvent(oClassObj, "dbg", "stLclDBData[i]:  Port = " + existingDB[i][DB_PORT] +
					"   Name = " + existingDB[i][DB_NAME] +
					"   Path = " + existingDB[i][DB_PATH] +
					"   Instance = " + existingDB[i][DB_INSTANCE] +
					"   Version = " + existingDB[i][DB_VERSION]);
		}	
		
		// One path, varDBPath/varDBName/varDBSchm, becomes the default directory for all five
		// containers; path /db2, name TPCDB and schema tpc give /db2/TPCDB/tpc where the separator
		// is '/'.
		String sContDir = services.resolveString("$V(varDBPath)") + File.separator +
				services.resolveString("$V(varDBName)") + File.separator +
				services.resolveString("$V(varDBSchm)");

        try {
            String sCommonUsrPW		= services.getISDatabase().getVariableValue("varCommonUsrPW");
            String sDBUsrIDPW		= services.getISDatabase().getVariableValue("varDBUsrIDPW");            
            
            // With varDBUsrIDPW set to "true", the database user's password is taken from the
            // common password. Any exception in this block is ignored, and the variables after the
            // failing call are left unwritten.
            if (sDBUsrIDPW.equals("true") && sCommonUsrPW != null) 
            {
                services.getISDatabase().setVariableValue("varDBUsrPW", sCommonUsrPW);
            }           
            
		    services.getISDatabase().setVariableValue("varNormalContDir", sContDir);
            services.getISDatabase().setVariableValue("varBigContDir", sContDir);		    
		    services.getISDatabase().setVariableValue("varTempContDir", sContDir);
		    services.getISDatabase().setVariableValue("varKeyContDir", sContDir);		    
            services.getISDatabase().setVariableValue("varTransLogDir", sContDir);                       
		} catch (Exception e){}
    }


	/**
	 * Performs initialization work to display panel.
	 * @param context ISDialogContext object.
	 */
	public void initializeUIdlgDBSchemaUpdate( ISDialogContext context ) 
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::initializeUIDlgDBSchemaCreate()...");		//$NON-NLS-1$

		// Each control is looked up by name and stored in a static field for later use by the
		// other handlers; directory controls are cast to ISTPCBrowseControl.
		brwNormalContDir = (ISTPCBrowseControl)context.getISPanel().getControl(BRW_NORMAL_CONT_DIR);
		txtNormalContSize = context.getISPanel().getTextField(TXT_NORMAL_CONT_SIZE);
		cmbNormalContBytes = context.getISPanel().getComboBoxControl(CMB_NORMAL_CONT_BYTES);

		brwKeyContDir = (ISTPCBrowseControl)context.getISPanel().getControl(BRW_KEY_CONT_DIR);
		txtKeyContSize = context.getISPanel().getTextField(TXT_KEY_CONT_SIZE);
		cmbKeyContBytes = context.getISPanel().getComboBoxControl(CMB_KEY_CONT_BYTES);
		
		brwBigContDir = (ISTPCBrowseControl)context.getISPanel().getControl(BRW_BIG_CONT_DIR);
		txtBigContSize = context.getISPanel().getTextField(TXT_BIG_CONT_SIZE);
		cmbBigContBytes = context.getISPanel().getComboBoxControl(CMB_BIG_CONT_BYTES);

		brwTempContDir = (ISTPCBrowseControl)context.getISPanel().getControl(BRW_TEMP_CONT_DIR);
		txtTempContSize = context.getISPanel().getTextField(TXT_TEMP_CONT_SIZE);
		cmbTempContBytes = context.getISPanel().getComboBoxControl(CMB_TEMP_CONT_BYTES);

		rdbSMSMngd	= context.getISPanel().getRadioButton(RDB_SMS_MNGD);
		rdbDMSMngd	= context.getISPanel().getRadioButton(RDB_DMS_MNGD);

		brwTransLogDir = (ISTPCBrowseControl)context.getISPanel().getControl(BRW_TRANS_LOG_DIR);
		txtTransLogSize = context.getISPanel().getTextField(TXT_TRANS_LOG_SIZE);
		cmbTransLogBytes = context.getISPanel().getComboBoxControl(CMB_TRANS_LOG_BYTES);
		
        txtDBUsrID =  context.getISPanel().getTextField(TXT_DB_USR_ID);
        pwdDBUsrPW = (ISPasswordControl)context.getISPanel().getControl(PWD_DB_USR_PW);
        // The password field shows varDBUsrPW, which setDBInfo may have just copied from the
        // common password.
        pwdDBUsrPW.setText(context.resolveString("$V(varDBUsrPW)"));
        
		// Same path that setDBInfo builds, so the browsers start at the defaults already held in
		// the container variables.
		String sContDir = context.resolveString("$V(varDBPath)") + File.separator +
				context.resolveString("$V(varDBName)") + File.separator +
				context.resolveString("$V(varDBSchm)");

        brwNormalContDir.setFile(sContDir);
        brwBigContDir.setFile(sContDir);
        brwTempContDir.setFile(sContDir);
        brwKeyContDir.setFile(sContDir);
        brwTransLogDir.setFile(sContDir);
        
        // Log fields follow the DMS button's current state, matching what checkedRdbDMSMngd and
        // checkedRdbSMSMngd do when clicked.
        if (rdbDMSMngd.isSelected())
        {
    		context.getServices().logEvent(this, "dbg", "Enabling Transaction Log fields...");		//$NON-NLS-1$
        	brwTransLogDir.setEnabled(true);
        	txtTransLogSize.setEnabled(true);
        	cmbTransLogBytes.setEnabled(true);
        }
        else
        {
    		context.getServices().logEvent(this, "dbg", "Disabling Transaction Log fields...");		//$NON-NLS-1$
        	brwTransLogDir.setEnabled(false);
        	txtTransLogSize.setEnabled(false);
        	cmbTransLogBytes.setEnabled(false);
        }

        // With a common user ID and password in use, the user fields become read-only;
        // isValidAdmUserIDPW still checks their values on exit.
        if ( TPCSuiteInstallData.bCmnDBUsrIDPW )
        {
        	txtDBUsrID.setEnabled(false);
        	pwdDBUsrPW.setEnabled(false);
        }
        else
        {
        	txtDBUsrID.setEnabled(true);
        	pwdDBUsrPW.setEnabled(true);
        }
	}

	/**
	 * Validates panel data and saves validated data.
	 * @param context ISDialogQueryContext object.
	 */
	public void queryExitdlgDBSchemaUpdate( ISDialogQueryContext context ) 
	{
		// Logs the current variables, then runs checks in a fixed order: database user, normal,
		// key, big and temp containers, the log under DMS, directory permissions, then the local
		// DB2 checks.
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::queryExitDlgDBSchemaUpdate()...");		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varDBSchm = " + context.resolveString("$V(varDBSchm)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varNormalContDir = " + context.resolveString("$V(varNormalContDir)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varNormalContSize = " + context.resolveString("$V(varNormalContSize)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varNormalContBytes = " + context.resolveString("$V(varNormalContBytes)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varKeyContDir = " + context.resolveString("$V(varKeyContDir)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varKeyContSize = " + context.resolveString("$V(varKeyContSize)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varKeyContBytes = " + context.resolveString("$V(varKeyContBytes)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varBigContDir = " + context.resolveString("$V(varBigContDir)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varBigContSize = " + context.resolveString("$V(varBigContSize)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varBigContBytes = " + context.resolveString("$V(varBigContBytes)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varTempContDir = " + context.resolveString("$V(varTempContDir)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varTempContSize = " + context.resolveString("$V(varTempContSize)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varTempContBytes = " + context.resolveString("$V(varTempContBytes)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varSMSMngd = " + context.resolveString("$V(varSMSMngd)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varDMSMngd" + context.resolveString("$V(varDMSMngd)"));
		context.getServices().logEvent(this, "dbg", "Current varTransLogDir = " + context.resolveString("$V(varTransLogDir)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varTransLogSize = " + context.resolveString("$V(varTransLogSize)"));		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "Current varTransLogBytes = " + context.resolveString("$V(varTransLogBytes)"));		//$NON-NLS-1$
						
        // Each validator has already shown its message and set the return value to false, so a
        // failure here only needs to return.
        if ( !isValidAdmUserIDPW(context) )
		{
        	return;
		}

		String sTblspace = null;
		String sContDir = null;
		String sContSize = null;
		String sContSizeUnit = null;
		
		// A null browser skips that container entirely; the directory text goes through
		// resolveString before it is checked.
		if ( brwNormalContDir != null )
		{
			sContDir = context.resolveString(brwNormalContDir.getFile());
			sContSize = txtNormalContSize.getText();
			sContSizeUnit = cmbNormalContBytes.getSelectedValue();
			if ( !validateTablespaceInfo(context, brwNormalContDir, txtNormalContSize,
					sContDir, sContSize, sContSizeUnit, TS_NORMAL) )
			{
				return;
			}
		}
		
		if ( brwKeyContDir != null )
		{
			sContDir = context.resolveString(brwKeyContDir.getFile());
			sContSize = txtKeyContSize.getText();
			sContSizeUnit = cmbKeyContBytes.getSelectedValue();
			if ( !validateTablespaceInfo(context, brwKeyContDir, txtKeyContSize,
					sContDir, sContSize, sContSizeUnit, TS_KEY) )
			{
				return;
			}
		}
		
		if ( brwBigContDir != null )
		{
			sContDir = context.resolveString(brwBigContDir.getFile());
			sContSize = txtBigContSize.getText();
			sContSizeUnit = cmbBigContBytes.getSelectedValue();
			if ( !validateTablespaceInfo(context, brwBigContDir, txtBigContSize,
					sContDir, sContSize, sContSizeUnit, TS_BIG) )
			{
				return;
			}
		}
		
		if ( brwTempContDir != null )
		{
			sContDir = context.resolveString(brwTempContDir.getFile());
			sContSize = txtTempContSize.getText();
			sContSizeUnit = cmbTempContBytes.getSelectedValue();
			if ( !validateTablespaceInfo(context, brwTempContDir, txtTempContSize,
					sContDir, sContSize, sContSizeUnit, TS_TEMP) )
			{
				return;
			}
		}
		
		// The log is validated only for DMS-managed storage; under SMS its fields are disabled and
		// their values ignored.
		if ( rdbDMSMngd.isSelected() == true )
		{
			if ( brwTransLogDir != null )
			{
				sContDir = context.resolveString(brwTransLogDir.getFile());
				sContSize = txtTransLogSize.getText();
				sContSizeUnit = cmbTransLogBytes.getSelectedValue();
				if ( !validateTablespaceInfo(context, brwTransLogDir, txtTransLogSize,
						sContDir, sContSize, sContSizeUnit, TS_TRANSLOG) )
				{
					return;
				}
			}
		}
		
        try {
            String dbadm = context.getServices().getISDatabase().getVariableValue(
                    "varDBAdmUsr");
            // Permission checks run only when varDBAdmUsr is set and not blank.
            if (dbadm != null && dbadm.trim().length() != 0)
            {
                // get the list of container directories
                String[] contList;
                
                // The list is read from the container variables, not from the controls, and
                // includes the log directory only under DMS.
                if (rdbDMSMngd.isSelected() ) 
                {
	                contList = new String[] {
	                        context.resolveString("$V(varNormalContDir)"),
	                        context.resolveString("$V(varKeyContDir)"),
	                        context.resolveString("$V(varBigContDir)"),
	                        context.resolveString("$V(varTempContDir)"),
	                        context.resolveString("$V(varTransLogDir)")
	                };
                }
                else
                {
	                contList = new String[] {
                        context.resolveString("$V(varNormalContDir)"),
                        context.resolveString("$V(varKeyContDir)"),
                        context.resolveString("$V(varBigContDir)"),
                        context.resolveString("$V(varTempContDir)")
	                };
                }
	            // check if db administration user has full access to the directories
	            if (TPCUtility.checkDirPermissionsInPanel(context, contList, dbadm,
	                    7) != 0)
	            {
	                return;
	            }
            }

            // DB2 checks run only when varDBHost is exactly "localhost"; a nonzero running check
            // or a zero result from checkDB2ProdIdentifier ends the method.
            if ("localhost".equals(context.resolveString("$V(varDBHost)")))
            {
                if (TPCUtility.checkDB2IsRunning(context) != 0)		// check for localhost instances
                {
                    return;
                }
                
               	// Check if db2 setup was completed
               	if (TPCUtility.checkDB2ProdIdentifier(context) == 0)
            	{
               		return;
               	}
            }
		} catch (Exception e)
		{
		    // Any exception in these checks is logged and ends the method without setting the
		    // return value.
		    context.getServices().logEvent(this, "err", e.toString());
            return;
		}
	}

	/**
	 * Validates the input of the container information.
	 * @param context ISDialogQueryContext object.
	 * @param brwCtrl ISTPCBrowseControl object.
	 * @param txtField ISTextField object.
	 * @param sDestination Directory of container
	 * @param sSize Size of container
	 * @param sSizeUnit Unit of size of the container 
	 * @param iTSType Identifier of the type of tablespace 
	 */
	private boolean validateTablespaceInfo( ISDialogQueryContext context,
			ISTPCBrowseControl brwCtrl, ISTextField txtField,
			String sDestination, String sSize, String sSizeUnit, int iTSType ) 
	{ 
		// Checks one container: directory first, then size against its type's minimum. A failure
		// sets RETURN_VAL to "false" and the context return value to false, then returns false.
		// Every failure shows a dialog except a null directory.
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::validateTablespaceInfo()...");		//$NON-NLS-1$
		context.getServices().logEvent(this, "dbg", "sDestination = " + sDestination +
				"   sSize = " + sSize +
				"   sSizeUnit = " + sSizeUnit +
				"   iTSType = " + iTSType);

		String sErrMsg = null;
		String sTblspace = null;
		
		try
		{
			int iSizeInMB = 0;
			// A null directory fails without a dialog; validateDestination shows its own dialogs
			// for the other directory failures.
			if ( sDestination == null )
			{
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
			    brwCtrl.setFile(sDestination);
				context.setReturnValue(false);
				return false;
			}
			
			if ( !validateDestination(context.getWizard(), sDestination, iTSType) )
			{
			    context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
			    brwCtrl.setFile(sDestination);
				context.setReturnValue(false);
				return false;
			}
			
			// Log the saved container directory
			if ( iTSType == TS_TRANSLOG )
			{
				context.getServices().logEvent(this, "dbg", "Saved varTransLogDir = " + context.resolveString("$V(varTransLogDir)"));		//$NON-NLS-1$
			}
			else if ( iTSType == TS_TEMP )
			{
				context.getServices().logEvent(this, "dbg", "Saved varTempContDir = " + context.resolveString("$V(varTempContDir)"));		//$NON-NLS-1$
			}
			else if ( iTSType == TS_BIG )
			{
				context.getServices().logEvent(this, "dbg", "Saved varBigContDir = " + context.resolveString("$V(varBigContDir)"));		//$NON-NLS-1$
			}
			else if ( iTSType == TS_KEY )
			{
				context.getServices().logEvent(this, "dbg", "Saved varKeyContDir = " + context.resolveString("$V(varKeyContDir)"));		//$NON-NLS-1$
			}
			else // iTSType == TS_NORMAL
			{
				context.getServices().logEvent(this, "dbg", "Saved varNormalContDir = " + context.resolveString("$V(varNormalContDir)"));		//$NON-NLS-1$
			}

			

			// Validate size of directory against the minimum for its tablespace type...
			try
			{
				// Non-numeric text, including an empty field, throws NumberFormatException and
				// gets the format error below.
				iSizeInMB = Integer.parseInt(sSize);
				context.getServices().logEvent(this, "dbg", "iSizeInMB = " + iSizeInMB);		//$NON-NLS-1$
				
				// Convert the user-entered value to MB if the selected unit is GB
				if ( (sSizeUnit).compareTo("GB") == 0 )
				{
					iSizeInMB = iSizeInMB * 1024;
					context.getServices().logEvent(this, "dbg", "From GB to MB...iSizeInMB = " + iSizeInMB);		//$NON-NLS-1$
					
					if ( iTSType == TS_TRANSLOG )
					{
						context.getServices().getISDatabase().setVariableValue("varTransLogSize", String.valueOf(iSizeInMB));
					}
					else if ( iTSType == TS_TEMP )
					{
						context.getServices().getISDatabase().setVariableValue("varTempContSize", String.valueOf(iSizeInMB));
					}
					else if ( iTSType == TS_BIG )
					{
						context.getServices().getISDatabase().setVariableValue("varBigContSize", String.valueOf(iSizeInMB));
					}
					else if ( iTSType == TS_KEY )
					{
						context.getServices().getISDatabase().setVariableValue("varKeyContSize", String.valueOf(iSizeInMB));
					}
					else // iTSType == TS_NORMAL
					{
						context.getServices().getISDatabase().setVariableValue("varNormalContSize", String.valueOf(iSizeInMB));
					}
				}
				
				// The label is resolved on every path, even when the size turns out valid.
				sTblspace = getResolvedString(context.getWizard(), iTSType);
				context.getServices().logEvent(this, "dbg", "sTblspace = " + sTblspace);		//$NON-NLS-1$

				boolean bValid = true;
				// With 300 MB entered, key fails against 200, big fails against 350 and the log
				// passes against 20.
				if ( (iTSType == TS_KEY || iTSType == TS_NORMAL || iTSType == TS_TEMP) &&
						iSizeInMB < DEFAULT_CONT_DIR_SIZE)
				{
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"DBSchmCreatePanel.InvalidDirSizeRangeError",
							new String[] { sTblspace });

					bValid = false;
				}
				else
				{
					if ( iTSType == TS_BIG )
					{
						if ( iSizeInMB < PM_CONT_DIR_SIZE )
						{
							sErrMsg = LocalizedStringResolver.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"DBSchmCreatePanel.InvalidBigDirSizeRangeError",
									new String[] { sTblspace } );
							
							bValid = false;
						}
					}
					else
					{
						if ( iTSType == TS_TRANSLOG )
						{
							if ( iSizeInMB < DEFAULT_LOG_DIR_SIZE )
							{
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"DBSchmCreatePanel.InvalidLogSizeRangeError",
										new String[] { sTblspace } );
								
								bValid = false;
							}
						}
					}
				}
				
				if ( !bValid )
				{
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
					context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);		//$NON-NLS-1$
					context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				    // The field gets back the text as entered, so a GB value is not shown in MB.
				    txtField.setText(sSize);
					context.setReturnValue(false);
					return false;
				}
				
				return true;
			}
			catch ( NumberFormatException e )
			{
				// Same failure handling as a too-small size, but with InvalidSizeFormatError.
				sTblspace = getResolvedString(context.getWizard(), iTSType);
				context.getServices().logEvent(this, "dbg", "sTblspace = " + sTblspace);		//$NON-NLS-1$

				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"InvalidSizeFormatError",
						new String[] { sTblspace } );
	
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);		//$NON-NLS-1$
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
			    txtField.setText(sSize);
				context.setReturnValue(false);
				return false;
			}
		}
		catch(ISDatabaseException e)
		{
			// Database errors and any other exception are logged and reported as valid; a null
			// unit from the combo box also ends up here and returns true.
			context.getServices().logEvent(this, "err", e);
			return true;
		}
		catch(Exception e)
		{
			context.getServices().logEvent(this, "err", e);
			return true;
		}
	}

	/**
	 * Get the string to insert into error message.
	 * @param wizard Wizard object.
	 * @param iTSType Identifier of the type of tablespace
	 */
	private String getResolvedString( Wizard wizard, int iTSType )
	{
		// Builds the label used in error messages from resource keys: the log uses the
		// TransactionLog text alone, and other types use their own text, a space, then the
		// Tablespace text. An unknown code gets the normal label.
		wizard.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::getResolvedString()...");		//$NON-NLS-1$
		
		String sResStr = "";							//$NON-NLS-1$

		if ( iTSType == TS_TRANSLOG )
		{
			sResStr = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"TransactionLog" );
		}
		else if ( iTSType == TS_TEMP )
		{
			sResStr = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"TempTblspc" ) +
					" " + LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"Tablespace" );
		}
		else if ( iTSType == TS_BIG )
		{
			sResStr = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"BigTblspc" ) +
					" " + LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"Tablespace" );
		}
		else if ( iTSType == TS_KEY )
		{
			sResStr = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"KeyTblspc" ) +
					" " + LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"Tablespace" );
		}
		else // iTSType == TS_NORMAL
		{
			sResStr = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"NormalTblspc" ) +
					" " + LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"Tablespace" );
		}
		
		wizard.getServices().logEvent(this, "dbg", "sResStr = " + sResStr);		//$NON-NLS-1$
		
		return sResStr;
	}
	
	/**
	 * Validates the input of the container information.
	 * @param wizard Wizard object.
	 * @param sDestination Directory of container
	 * @param iTSType Identifier of the type of tablespace 
	 */
	private boolean validateDestination(Wizard wizard, String sDestination, 
			int iTSType) 
	{
		// Runs three checks in order: blank text, FileService.validateFileName, then a trial
		// creation through isDirectoryWritable. Each failure shows its own dialog and returns
		// false, and the caller then sets the return values.
		wizard.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::validateDestination()...");		//$NON-NLS-1$

		String sErrMsg = "";								//$NON-NLS-1$
		String sTblspace = "";								//$NON-NLS-1$

		// A blank entry is reported with the tablespace label, since there is no path to name.
		if ( StringUtils.isWhitespace(sDestination) )
		{
			sTblspace = getResolvedString(wizard, iTSType);
			wizard.getServices().logEvent(this, "dbg", "sTblspace = " + sTblspace);		//$NON-NLS-1$
			
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"SpecifyDirError",
					new String[] { sTblspace } );
			
			SwingMessage.showErrorMsg(wizard, sErrTitle, sErrMsg);
			wizard.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);		//$NON-NLS-1$
			return false;
		}

		try
		{
			FileService fileService = (FileService) wizard.getServices().getService( "fileService" );		

			// A ServiceException from fetching the service or from name validation is shown with
			// its own message.
			fileService.validateFileName(sDestination);
			if ( isDirectoryWritable(wizard, fileService,sDestination) )
			{
				return true;
			}

			// Reached only when the trial creation failed; this message names the path itself.
			sErrMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.TPCInstallResources",
					"NonWritableDirError",
					new String[] { sDestination } );
			
			SwingMessage.showErrorMsg(wizard, sErrTitle, sErrMsg);
			wizard.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);		//$NON-NLS-1$
			return false;
		} 
		catch (ServiceException e)
		{
			SwingMessage.showErrorMsg(wizard, sErrTitle, e.getMessage());
			return false;
		}
	}

	/**
	 * Checks whether the container directory can be created, by creating
	 * and then removing its missing parent directories.
	 * @param wizard Wizard object.
	 * @param fileService FileService object.
	 * @param sDestination Directory of container
	 */
	private boolean isDirectoryWritable( Wizard wizard, FileService fileService,
			String sDestination )
	{ 
		wizard.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::isDirectoryWritable()...");		//$NON-NLS-1$

		try
		{
			// An existing directory must report as writable; a missing one is tested by actually
			// creating it.
			if ( fileService.fileExists(sDestination) && !fileService.isDirectoryWritable(sDestination) )
			{
				throw new IOException("Directory exists and its read-only");
			}
			else
			{
				// Walks up until an existing ancestor or a null parent; for /a/b/c with only /a
				// present, the stack holds /a/b/c and then /a/b.
				Stack parents = new Stack();
				String cur = sDestination;
				while ( cur != null && !fileService.fileExists(cur) )
				{
					parents.push(cur);
					cur = fileService.getParent(cur);
				}

				Vector created = new Vector();
				// Popping creates from the top down, /a/b before /a/b/c, so each parent exists
				// before its child is made.
				while ( !parents.isEmpty() )
				{
					String parent = (String) parents.pop();
					fileService.createDirectory(parent);
					created.addElement(parent);
				}
				// delete the entire directory hierarchy
				for ( int i=created.size()-1; i >=0; i-- )
				{
					fileService.deleteDirectory((String) created.elementAt(i));
				}
			}
		}
		catch ( Exception e )
		{
            // Any failure is logged as a warning and returns false; directories created before the
            // failure stay in place.
            wizard.getServices().logEvent(this, "wrn", e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Obtains and populates a 2D array object.
	 * @param sDBAdmUsr Instance/Database Administrator username.
	 * @param sDBAdmPW Instance/Database Administrator password.
	 * @param sDBDriver Database driver.
	 */
	public static String[][] getExistingDBs(String sDBAdmUsr, String sDBAdmPW, String sDBDriver,
			 WizardServices services)
			throws SQLException  
	{
		if ( oClassObj == null )
		{
			oClassObj = new PanelDBNewSchmInfo();
		}
		
		services.logEvent(oClassObj, "dbg", "Inside PanelDBSchemaUpdate::getExistingDBs()...");		//$NON-NLS-1$
		// Cleared first, so stDBData stays null when getDBList throws.
		stDBData = null;
		TPCUtility tpcUtil = new TPCUtility();
		
		try
		{
			services.logEvent(oClassObj, "dbg", "Getting local DB info...");		//$NON-NLS-1$
			stLclDBData = tpcUtil.getDBList((short) 0, 
					sDBAdmUsr, sDBAdmPW, sDBDriver);
				
			services.logEvent(oClassObj, "dbg", "stLclDBData.length = " + stLclDBData.length);		//$NON-NLS-1$

			if ( stLclDBData != null )
			{
				// Rearranged copy: column 0 takes the raw port, 1 the raw name, 2 the raw path and
				// 3 the instance; the raw version is not copied.
				stDBData = new String[stLclDBData.length][4];
				
				for ( int i=0; i < stLclDBData.length; i++)
				{
				    stDBData[i][DB_PATH] = stLclDBData[i][DB_PORT];
					stDBData[i][DB_VERSION] = stLclDBData[i][DB_NAME];
					stDBData[i][DB_NAME] = stLclDBData[i][DB_PATH];
					stDBData[i][DB_INSTANCE] = stLclDBData[i][DB_INSTANCE];

					services.logEvent(oClassObj, "dbg", "stLclDBData[i]:  Port = " + stLclDBData[i][DB_PORT] +
							"   Name = " + stLclDBData[i][DB_NAME] +
							"   Path = " + stLclDBData[i][DB_PATH] +
							"   Instance = " + stLclDBData[i][DB_INSTANCE] +
							"   Version = " + stLclDBData[i][DB_VERSION]);
					services.logEvent(oClassObj, "dbg", "stDBData[i]:  Port = " + stDBData[i][DB_PATH] +
							"   Name = " + stDBData[i][DB_VERSION] +
							"   Path = " + stDBData[i][DB_NAME] +
							"   Instance = " + stDBData[i][DB_INSTANCE]);
				}
				
				// Selects the first local row whenever a list was read.
				iSelLclDBRow = 0;
			}
			else
			{
				services.logEvent(oClassObj, "dbg", "No valid databases exist on local machine...");		//$NON-NLS-1$
			}
		}
		catch (SQLException sqle) 
		{
			// SQL errors are logged and rethrown; setDBInfo catches them and treats the list as
			// empty.
			services.logEvent(oClassObj, "dbg", "Caught SQLException: " + sqle.getMessage());		//$NON-NLS-1$
			throw sqle;
		}

		// Returns the raw rows, not stDBData, so callers index them with DB_* as getDBList laid
		// them out.
		return stLclDBData;
	}
    
	/**
	 * Sets the database information before the panel is entered.
	 * @param context ISQueryContext object.
	 */
	public void queryEnterdlgDBSchemaUpdate( ISQueryContext context ) 
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::queryEnterdlgDBSchemaUpdate()...");		//$NON-NLS-1$

	    // Seeds the database and container variables through setDBInfo each time the panel is
	    // about to be entered.
	    setDBInfo ( context.getServices() );		
	}
    
	/**
	 * Disables Transaction Log fields when SMS-managed is selected
	 * @param context ISControlContext object.
	 */
	public void checkedRdbSMSMngd( ISControlContext context ) 
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::checkedRdbSMSMngd()...");		//$NON-NLS-1$

		// Disable Transaction Log
		context.getServices().logEvent(this, "dbg", "Disabling Transaction Log fields...");		//$NON-NLS-1$
		// Uses the controls cached by initializeUIdlgDBSchemaUpdate. varIsDMS and varDBFileType
		// are written as a pair, "no"/"sms" here and "yes"/"dms" in checkedRdbDMSMngd. A write
		// failure is logged and the fields stay disabled.
		brwTransLogDir.setEnabled(false);
    	txtTransLogSize.setEnabled(false);
    	cmbTransLogBytes.setEnabled(false);
        try {
            context.getServices().getISDatabase().setVariableValue("varIsDMS", "no");
            context.getServices().getISDatabase().setVariableValue("varDBFileType", "sms");            
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }        
		context.getServices().logEvent(this, "dbg", "Saved varISDMS = " + context.resolveString("$V(varIsDMS)"));		//$NON-NLS-1$
	}

	/**
	 * Enables Transaction Log fields when DMS-managed is selected
	 * @param context ISControlContext object.
	 */
	public void checkedRdbDMSMngd( ISControlContext context ) 
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::checkedRdbDMSMngd()...");		//$NON-NLS-1$
		
		// Enable Transaction Log
		context.getServices().logEvent(this, "dbg", "Enabling Transaction Log fields...");		//$NON-NLS-1$
		// Enabling the log fields matches queryExitdlgDBSchemaUpdate, which validates the log only
		// while the DMS button is selected.
		brwTransLogDir.setEnabled(true);
    	txtTransLogSize.setEnabled(true);
    	cmbTransLogBytes.setEnabled(true);
        try {                    
            context.getServices().getISDatabase().setVariableValue("varIsDMS", "yes");
            context.getServices().getISDatabase().setVariableValue("varDBFileType", "dms");            
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }        		
		context.getServices().logEvent(this, "dbg", "Saved varISDMS = " + context.resolveString("$V(varIsDMS)"));		//$NON-NLS-1$
	}
	
	/**
	 * Validates the input DB user ID and password 
	 * @param context ISDialogQueryContext object.
	 */
	private boolean isValidAdmUserIDPW( ISDialogQueryContext context ) 
	{
		// Trims both fields and writes the trimmed text back, then checks in order: ID blank or
		// holding whitespace, password blank or holding whitespace, DB2 character rules for each,
		// then TPCUtility.isValidUser. The first failure picks the message.
		context.getServices().logEvent(this, "dbg", "Inside PanelDBSchemaUpdate::isValidAdmUserIDPW()...");		//$NON-NLS-1$

		String sErrMsg = null;
		boolean bValid = true;
		
		String sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"DatabaseUser" );
		
		String sDBUsrID = txtDBUsrID.getText().trim();
		String sDBUsrPW = pwdDBUsrPW.getText().trim();
		context.getServices().logEvent(this, "dbg", "sDBUsrID = " + sDBUsrID);		//$NON-NLS-1$
		// The password reaches the log only after passing through
		// PanelInstallationType.getEncryptPW.
		context.getServices().logEvent(this, "dbg", "sDBUsrPW = " + PanelInstallationType.getEncryptPW(sDBUsrPW));		//$NON-NLS-1$

		txtDBUsrID.setText(sDBUsrID);
		pwdDBUsrPW.setText(sDBUsrPW);

		try
		{
			// An ID with embedded whitespace, such as "db user", fails here before any character
			// or account check.
			if ( StringUtils.isWhitespace(sDBUsrID) || StringUtils.containsWhitespace(sDBUsrID) )
			{
				bValid = false;
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyUserIDError",
						new String[] { sMsgParm });
				txtDBUsrID.setText(sDBUsrID);
			}
			else
			{
				if ( StringUtils.isWhitespace(sDBUsrPW) || StringUtils.containsWhitespace(sDBUsrPW) )
				{
					bValid = false;
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"SpecifyUserPWError", new String[]{sMsgParm});
					pwdDBUsrPW.setText(sDBUsrPW);
				}
				else
				{
					if ( !UserIDPasswordValidator.validDB2UserID(sDBUsrID) )
					{
						bValid = false;
						sErrMsg = TPCUtility.resolveResMsg(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"InvalidCharInUserIDError",
								new String[] { sDBUsrID, UserIDPasswordValidator.invalidDB2UserIDStr },
								"Username " + sDBUsrID + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidDB2UserIDStr);
						txtDBUsrID.setText(sDBUsrID);
					}
					else
					{
						if ( !UserIDPasswordValidator.validDB2Password(sDBUsrPW) )
						{
							bValid = false;
							// Masks the password in the message with one '*' per character, so a
							// 6-character password shows as "******".
							StringBuffer sbUsrPW = new StringBuffer();
							for ( int i=0; i < sDBUsrPW.length(); i++)
							{
								sbUsrPW.append("*");
							}

							sErrMsg = TPCUtility.resolveResMsg(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"InvalidCharInPasswdError",
									new String[] { sbUsrPW.toString(), UserIDPasswordValidator.invalidDB2PasswordStr },
									"Password " + sbUsrPW.toString() + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidDB2PasswordStr);
							pwdDBUsrPW.setText(sDBUsrPW);
						}
						else
						{
							TPCUtility tpcUtil = new TPCUtility();
							// On Windows, a result of 0 also requires the administrative-group
							// check; any other result not matched below is accepted.
							short validUser = tpcUtil.isValidUser(sDBUsrID, sDBUsrPW);
      
							// -1: invalid user ID, -2: invalid password
							if ( validUser == -1 )
							{
								bValid = false;
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"InvalidUserIDError",
										new String[] { sDBUsrID });
							}
							else if ( validUser == -2 )
							{
								bValid = false;
								sErrMsg = LocalizedStringResolver.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"InvalidUserPWError",
										new String[] { sDBUsrID });
							}
							else if ( validUser == 0 && System.getProperty("os.name").startsWith("Win") ) 
							{
							    context.getServices().logEvent(this, "dbg", "Checking for db user in administrative group ...");		//$NON-NLS-1$                            
			                    // On this failure the method shows no dialog of its own; it sets
			                    // the return values and returns at once.
			                    if ( !TPCUtility.checkAdministrativeUser(context, sErrTitle, sDBUsrID) )
			                    {
						            context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
			                        context.setReturnValue(false);	                             
			                        return false;
			                    }
							}
						}
					}
				}
			}

			if ( !bValid )
			{
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);		//$NON-NLS-1$
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);
				return false;
			}
			else
			{
			    // Only a fully valid entry stores the trimmed password in varDBUsrPW.
			    context.getServices().getISDatabase().setVariableValue("varDBUsrPW", sDBUsrPW);
			}
		} 
		catch (Exception e)
		{
		    // An exception is logged and the current bValid is returned, so a failure before
		    // bValid is cleared lets the exit continue.
		    context.getServices().logEvent(this, "err", e);
		}		

		return bValid;		
	}
}
