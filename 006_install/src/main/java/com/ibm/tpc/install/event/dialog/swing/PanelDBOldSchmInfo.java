/*
 * Runs an installer wizard panel where the user picks a database schema for the install. The
 * choice is either a local schema found on this machine or a remote host, port, database name,
 * schema and driver file, plus a database user ID and password. The wizard drives the public
 * handlers: queryEnter snapshots installer variables into the static sPrev* fields, and
 * initializeUI binds the controls, fills the local table through checkExistingDB and layers
 * enable/disable rules. The two radio handlers switch which inputs are editable. queryExit
 * validates the chosen path, writes the var* installer variables, reloads security role groups
 * when the database details changed, and runs the upgrade checks. Panel state lives in static
 * fields, so it survives re-entry and is shared with the static getExistingSchemas; validators
 * report failure by returning false and leaving the text in sErrMsg for the caller to show.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.common.helper.IpAddressHelper;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.ibm.tpc.install.controls.ISTPCTableControl;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.io.File;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Apart from the exit code field, every handler reads and writes the static fields below, so the
 * panel instance and the static getExistingSchemas work on the same control references, table data
 * and saved values.
 */
public class PanelDBOldSchmInfo {

	/**
	 * Column indexes into each row returned by getSchemaList and kept in stLclDBData; rows are
	 * read up to index 6, so every row must have at least seven entries.
	 */
	private static final int    DB_PATH           = 0;
	private static final int    DB_VERSION        = 1;
	private static final int    DB_NAME           = 2;
	private static final int    DB_INSTANCE       = 3;
	private static final int    DB_PORT           = 4;
	private static final int    SCHM_NAME         = 5;
	private static final int    SCHM_VERSION      = 6;          
    
    /**
     * Control names passed to the panel lookups in initializeUI; each must match a control defined
     * on the panel or the lookup yields nothing and the later calls on that control fail.
     */
    private static final String TXT_DB_USR_ID     = "txtDBUsrID";
    private static final String PWD_DB_USR_PW     = "pwdDBUsrPW";
    private static final String RDB_USE_LOCAL_DB  = "rdbUseLocalDB";
    private static final String TBL_LCL_DB_LIST   = "tblLocalDBList";
    private static final String RDB_USE_RMT_DB    = "rdbUseRemoteDB";
    private static final String LBL_RMT_DB_HOST   = "lblRmtDBHost";
    private static final String LBL_RMT_DB_PORT   = "lblRmtDBPort";
    private static final String LBL_RMT_DB_NAME   = "lblRmtDBName";
    private static final String LBL_RMT_DB_SCHM   = "lblRmtDBSchm";
    private static final String TXT_RMT_DB_HOST   = "txtRmtDBHost";
    private static final String TXT_RMT_DB_PORT   = "txtRmtDBPort";
    private static final String TXT_RMT_DB_NAME   = "txtRmtDBName";
    private static final String TXT_RMT_DB_SCHM   = "txtRmtDBSchm";
    private static final String BRW_DB_DRIVER     = "brwDBDriver";
    /**
     * Delimiter written before, between and after the fields of varLocalDBList, so port 50000,
     * database MYDB, schema MYSCHM, instance inst1 and version 9 become
     * "||50000||MYDB||MYSCHM||inst1||9||".
     */
    private static final String LIST_SEPARATOR    = "||";
    
    /**
     * Bound in initializeUI and null until then, so the handlers, radio events and validators
     * below depend on initializeUI having run for this panel first.
     */
    private static ISTextField        txtDBUsrID    = null;
    private static ISPasswordControl  pwdDBUsrPW    = null;
    private static ISRadioButton      rdbUseLocalDB = null;
    private static ISTPCTableControl  tblLocalDBList = null;
    private static ISRadioButton      rdbUseRemoteDB = null;
    private static ISFlowLabel        lblRmtDBHost = null;
    private static ISFlowLabel        lblRmtDBPort = null;
    private static ISFlowLabel        lblRmtDBName = null;
    private static ISFlowLabel        lblRmtDBSchm = null;
    /**
     * The host field is held through the wrapper so that both reads and writes pass through its
     * IPv6 handling instead of going to the text field directly.
     */
    private static WrapperISTextFieldHost        txtRmtDBHost = null;
    private static ISTextField        txtRmtDBPort = null;
    private static ISTextField        txtRmtDBName = null;
    private static ISTextField        txtRmtDBSchm = null;
    private static ISTPCBrowseControl brwDBDriver     = null;

    
    /**
     * Wraps the remote host text field: writes go through IpAddressHelper.sanitizeIPv6Address, and
     * reads are trimmed and, when TPCUtility sees an IPv6 literal, given surrounding brackets so
     * the value can be paired with a port.
     */
    public static class WrapperISTextFieldHost
    {
    	ISTextField txtField;
    	WrapperISTextFieldHost(ISTextField isTextField)
    	{
    		this.txtField = isTextField;
    	}
    	
    	void setEnabled(boolean enabled)
    	{
    		this.txtField.setEnabled(enabled);
    	}
    	
    	void setText(String text)
    	{
    		if (text == null || text.length() == 0)
    			this.txtField.setText(text);

    		// The displayed value is whatever sanitizeIPv6Address returns for the given text.
    		this.txtField.setText(IpAddressHelper.sanitizeIPv6Address(text));
    	}
    	 
    	/**
    	 * Null or empty text is returned untouched; anything else is trimmed first. A value with
    	 * colons that TPCUtility classifies as IPv6 gains brackets, one that already starts with
    	 * '[' is returned as is, and a plain host name never matches the IPv6 test and comes back
    	 * only trimmed.
    	 */
    	String getText()
    	{
    		String rv = this.txtField.getText();
    		
    		if (rv == null || rv.length() == 0)
    			return rv;
    		
    		rv = rv.trim();
    		if (TPCUtility.checkIfStringIsIPv6Address(rv))
    		{
    			// The leading-bracket test stops a value the user already bracketed from being
    			// wrapped a second time.
    			if (rv.indexOf(":") >= 0 && !rv.startsWith("["))
    			{
    				rv = '[' + rv + ']';
    			}
    		}
    		return rv;
    	}    	
    }
    
    
    /**
     * Snapshot of installer variables taken in queryEnterDlgDBOldSchmInfo. initializeUI refills
     * the remote fields from the sPrevRmt* values, and isDBInfoChanged compares the current
     * variables against the user, password, host, port, name and schema entries. The empty-string
     * defaults keep compareTo from failing before the first snapshot.
     */
    private static String  sPrevDBUsrID        = "";
    private static String  sPrevDBUsrPW        = "";
    private static String  sPrevDBDriver       = "";
    private static String  sPrevDBAdmUsr       = "";
    private static String  sPrevDBAdmPW        = "";
    private static String  sPrevDBHost        = "";
    private static String  sPrevDBPort        = "";
    private static String  sPrevDBName        = "";
    private static String  sPrevDBSchm        = "";    
    private static String  sPrevUseLclDB       = "";
    private static String  sPrevUseRmtDB       = "";
    private static String  sPrevRmtDBHost      = "";
    private static String  sPrevRmtDBPort      = "";
    private static String  sPrevRmtDBName      = "";
    private static String  sPrevRmtDBSchm      = "";
    
    /**
     * The two bPrevUse* flags hold the radio choice recorded at the last exit. bFirstTime lets
     * initializeUI pick a default only on the first showing, and bFirstExit forces the security
     * role lookup on the first queryExit.
     */
    private static boolean bPrevUseLocalDB     = false;
    private static boolean bPrevUseRemoteDB    = false;
    private static boolean bFirstTime          = true;
    private static boolean bFirstExit          = true;
    private static boolean bDBInfoChanged      = false;
    
    /**
     * Index of the chosen row in both stLclDBData and the table; -1 means none. checkExistingDB
     * and getExistingSchemas reset it to 0 or to the row whose name matches varDBName.
     */
    private static int 	   iSelLclDBRow		   = -1;   

    /**
     * Full rows from getSchemaList, indexed with the DB_* and SCHM_* constants; isValidUseLocalDB
     * reads the selected row from here.
     */
    private static String[][] stLclDBData      = null;
    
    /**
     * Five-column projection of stLclDBData that feeds the table, in the order port, name, schema,
     * instance, version. Row i here is row i of stLclDBData, which is what lets a table selection
     * index the full data.
     */
    private static String[][] stDBData         = null;   
    
    /**
     * Logging source for the static getExistingSchemas, which has no instance to pass; it is
     * created lazily as an empty String.
     */
    private static Object     oClassObj        = null;
    
    /**
     * The title is resolved once when the class loads. sErrMsg is filled by whichever validator
     * failed and shown by queryExit, and sMsgParm is the localized path label ("UseLocalDB" or
     * "UseRemoteDB") substituted into the messages.
     */
    private static String     sErrTitle        = LocalizedStringResolver.resolve(
    		                                     "com.ibm.tpc.install.resources.TPCInstallResources", 
    		                                     "DBOldSchmInfoPanel.UseExistingSchema");
    private static String     sErrMsg          = "";
    private static String     sMsgParm         = ""; 
    
    /**
     * Exit code handed to the wizard when the user answers No to the API usage prompt in
     * queryExit.
     */
    public int BrocadeAPIUsageExitCode = 101;
    

	/**
	 * Copies the current installer variables into the sPrev* snapshot before the panel is shown;
	 * initializeUI and isDBInfoChanged depend on these values. Any exception is logged, and every
	 * field not yet read keeps its previous value.
	 */
	public void queryEnterDlgDBOldSchmInfo(ISQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::queryEnterDlgDBOldSchmInfo()...");
        
		try 
		{            
            sPrevDBAdmUsr    = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
            sPrevDBAdmPW     = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");    
                                   
            context.getServices().logEvent(this, "dbg", "sPrevDBAdmUsr = " + sPrevDBAdmUsr);
            // The password passes through getEncryptPW before it is logged, so the log never holds
            // it in plain text.
            context.getServices().logEvent(this, "dbg", "sPrevDBAdmPW = " 
                                                         + PanelInstallationType.getEncryptPW(sPrevDBAdmPW));
            
            sPrevDBUsrID     = context.getServices().getISDatabase().getVariableValue("varDBUsrID");
            sPrevDBUsrPW     = context.getServices().getISDatabase().getVariableValue("varDBUsrPW");
            sPrevDBDriver    = context.resolveString("$V(varDBDriver)");     
            sPrevUseLclDB    = context.getServices().getISDatabase().getVariableValue("varUseLocalDB");
            sPrevUseRmtDB    = context.getServices().getISDatabase().getVariableValue("varUseRemoteDB"); 
            sPrevRmtDBHost   = context.getServices().getISDatabase().getVariableValue("varRmtDBHost");
            sPrevRmtDBPort   = context.getServices().getISDatabase().getVariableValue("varRmtDBPort");
            sPrevRmtDBName   = context.getServices().getISDatabase().getVariableValue("varRmtDBName");
            sPrevRmtDBSchm   = context.getServices().getISDatabase().getVariableValue("varRmtDBSchm");
            // If no local choice has been recorded by this panel, a leftover varUseLocalDB of
            // "true" is reset to "false", and likewise for remote. A null variable value makes
            // compareTo throw here, which ends the snapshot in the catch below.
            if (!bPrevUseLocalDB && sPrevUseLclDB.compareTo("true") == 0) 
                context.getServices().getISDatabase().setVariableValue("varUseLocalDB", "false");
            if (!bPrevUseRemoteDB && sPrevUseRmtDB.compareTo("true") == 0) 
                context.getServices().getISDatabase().setVariableValue("varUseRemoteDB", "false");          
             
            context.getServices().logEvent(this, "dbg", "Saved varDBUsrID = " + sPrevDBUsrID);
            context.getServices().logEvent(this, "dbg", "Saved varDBUsrPW = " 
                                                         + PanelInstallationType.getEncryptPW(sPrevDBUsrPW));     
            context.getServices().logEvent(this, "dbg", "Saved varLocalDBList = " 
                                             + context.getServices().getISDatabase().getVariableValue("varLocalDBList")); 		                                                   
            context.getServices().logEvent(this, "dbg", "Saved varRmtDBHost = " 
                                             + context.getServices().getISDatabase().getVariableValue("varRmtDBHost"));
            context.getServices().logEvent(this, "dbg", "Saved varRmtDBPort = " 
                                             + context.getServices().getISDatabase().getVariableValue("varRmtDBPort"));
            context.getServices().logEvent(this, "dbg", "Saved varRmtDBName = " 
                                            + context.getServices().getISDatabase().getVariableValue("varRmtDBName"));
            context.getServices().logEvent(this, "dbg", "Saved varRmtDBSchm = " 
                                            + context.getServices().getISDatabase().getVariableValue("varRmtDBSchm"));	    
            context.getServices().logEvent(this, "dbg", "Saved varDBDriver = " + sPrevDBDriver);
            
            // These four values are the baseline for isDBInfoChanged; sPrevDBHost also decides the
            // upgrade lockout at the end of initializeUI.
            sPrevDBHost         = context.getServices().getISDatabase().getVariableValue("varDBHost");
            sPrevDBPort         = context.getServices().getISDatabase().getVariableValue("varDBPort");
            sPrevDBName         = context.getServices().getISDatabase().getVariableValue("varDBName");
            sPrevDBSchm         = context.getServices().getISDatabase().getVariableValue("varDBSchm");

            context.getServices().logEvent(this, "dbg", "Saved varDBHost = " + sPrevDBHost);
            context.getServices().logEvent(this, "dbg", "Saved varDBPort = " + sPrevDBPort);
            context.getServices().logEvent(this, "dbg", "Saved varDBName = " + sPrevDBName);            
            context.getServices().logEvent(this, "dbg", "Saved varDBSchm = " + sPrevDBSchm);
		} 
        catch(Exception e) 
        {
			context.getServices().logEvent(this, "err", e);
		}
	}
	

	/**
	 * Binds the controls, restores the saved password and reloads the local schema table, then
	 * applies enable rules in layers. Each later block overrides the earlier ones: local schemas
	 * found or not, the remembered choice, the common ID/password flag, schema already installed,
	 * servers without schema, and upgrade against a non-local host.
	 */
	public void initializeUIDlgDBOldSchmInfo(ISDialogContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::initializeUIDlgDBOldSchmInfo()...");
        
		txtDBUsrID        = context.getISPanel().getTextField(TXT_DB_USR_ID);
        pwdDBUsrPW        = (ISPasswordControl) context.getISPanel().getControl(PWD_DB_USR_PW);
		rdbUseLocalDB     = context.getISPanel().getRadioButton(RDB_USE_LOCAL_DB);	
		tblLocalDBList    = (ISTPCTableControl) context.getISPanel().getControl(TBL_LCL_DB_LIST);
		rdbUseRemoteDB    = context.getISPanel().getRadioButton(RDB_USE_RMT_DB);
		// The host field is wrapped so that setText below sanitizes IPv6 input and later reads add
		// brackets.
		txtRmtDBHost      = new WrapperISTextFieldHost(context.getISPanel().getTextField(TXT_RMT_DB_HOST));
		txtRmtDBPort      = context.getISPanel().getTextField(TXT_RMT_DB_PORT);  
		txtRmtDBName      = context.getISPanel().getTextField(TXT_RMT_DB_NAME);
		txtRmtDBSchm      = context.getISPanel().getTextField(TXT_RMT_DB_SCHM);
		brwDBDriver       = (ISTPCBrowseControl) context.getISPanel().getControl(BRW_DB_DRIVER);
        
        // Only a non-empty saved password is put back, so an empty variable never wipes the
        // control.
        if (sPrevDBUsrPW != null && sPrevDBUsrPW.compareTo("") != 0)
		    pwdDBUsrPW.setText(sPrevDBUsrPW);

        try
        {      
            // The lookup runs on every showing, so stDBData and iSelLclDBRow reflect the current
            // machine. checkExistingDB clears stDBData before querying, so after an SQLException
            // the else branch below disables the local option.
            checkExistingDB(context);    
        }
        catch (SQLException sqle)
        {
            context.getServices().logEvent(this, "dbg", "Caught SQLException: " + sqle.getMessage());
        }
		
	
		// If existing local databases with schemas were found, populate the list
		//
		if (stDBData != null && stDBData.length > 0)
		{

            context.getServices().logEvent(this, "dbg", "length of stDBData = " + stDBData.length);            
            tblLocalDBList.setData(stDBData);
			tblLocalDBList.refreshTable();
			rdbUseLocalDB.setEnabled(true);
			tblLocalDBList.setEnabled(true);
            // The row chosen by the schema lookup: the one whose name matches varDBName, otherwise
            // row 0.
            if (iSelLclDBRow >=0 ) 
                  tblLocalDBList.setSelectedRow(iSelLclDBRow);            
			// On the first showing, local becomes the default when schemas exist. Later showings
			// keep the choice exitingDlgDBOldSchmInfo recorded.
			if (bFirstTime)
			{
				bPrevUseLocalDB  = true;
				bPrevUseRemoteDB = false;				
				bFirstTime       = false;
			}
		}
		else
		{
			// No local schemas: the local option and table are disabled and remote is selected.
			rdbUseLocalDB.setEnabled(false);
			tblLocalDBList.setEnabled(false);
			rdbUseRemoteDB.setSelected(true);
            if (bFirstTime)
            {
                bPrevUseLocalDB  = false;
                bPrevUseRemoteDB = true;
                bFirstTime       = false;
            }
		}

		// This block runs after the availability check. A local choice remembered from an earlier
		// exit therefore re-enables the local radio and table, even when the latest lookup
		// returned no rows.
		if (bPrevUseLocalDB)
		{
			rdbUseLocalDB.setEnabled(true);
			rdbUseLocalDB.setSelected(true);
			tblLocalDBList.setEnabled(true);
			
			txtRmtDBHost.setEnabled(false);
			txtRmtDBPort.setEnabled(false);
            txtRmtDBName.setEnabled(false);
            txtRmtDBSchm.setEnabled(false);
			brwDBDriver.setEnabled(false);
		}
		else
		{
			rdbUseRemoteDB.setEnabled(true);
			rdbUseRemoteDB.setSelected(true);
			tblLocalDBList.setEnabled(false);
			txtRmtDBHost.setEnabled(true);
            // Each remote field is refilled only from a non-empty saved value, so an empty
            // variable leaves whatever the field already shows. The host goes through the
            // wrapper's sanitizing setText.
            if (sPrevRmtDBHost != null && sPrevRmtDBHost.length() != 0)
                txtRmtDBHost.setText(sPrevRmtDBHost);
			txtRmtDBPort.setEnabled(true);
            if (sPrevRmtDBPort != null && sPrevRmtDBPort.length() != 0)
                txtRmtDBPort.setText(sPrevRmtDBPort);
            txtRmtDBName.setEnabled(true);
            if (sPrevRmtDBName != null && sPrevRmtDBName.length() != 0)
                txtRmtDBName.setText(sPrevRmtDBName);
            txtRmtDBSchm.setEnabled(true);
            if (sPrevRmtDBSchm != null && sPrevRmtDBSchm.length() != 0)
                txtRmtDBSchm.setText(sPrevRmtDBSchm);
			brwDBDriver.setEnabled(true);
		}
        
        // With a common database user ID and password in force, both fields are locked on this
        // panel.
        if (TPCSuiteInstallData.bCmnDBUsrIDPW) 
        {
            txtDBUsrID.setEnabled(false);
            pwdDBUsrPW.setEnabled(false);
        } 
        else 
        {
            txtDBUsrID.setEnabled(true);
            pwdDBUsrPW.setEnabled(true);
        }
        
        //	    Disable the controls if DB schema is already installed
        if (TPCSuiteInstallData.bDBSchemaInstalled)
        {
            rdbUseLocalDB.setEnabled(false);
            tblLocalDBList.setEnabled(false);
            rdbUseRemoteDB.setEnabled(false);
            txtRmtDBHost.setEnabled(false);
            txtRmtDBPort.setEnabled(false);
            txtRmtDBName.setEnabled(false);
            txtRmtDBSchm.setEnabled(false);
            brwDBDriver.setEnabled(false);            
            txtDBUsrID.setEnabled(false);
        }
        else if (!TPCSuiteInstallData.bInstallDBSchema 
                 && (TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bInstallDevSrv))
        {
            //	Servers installed without the DB schema: only the remote database
            //		selection is available, details must be specified manually
            //
            rdbUseRemoteDB.setEnabled(true);
            // This forces the remote selection whatever choice was remembered, because the local
            // table is not usable in this mode.
            rdbUseRemoteDB.setSelected(true);
            rdbUseLocalDB.setEnabled(false);
            tblLocalDBList.setEnabled(false);
            txtRmtDBHost.setEnabled(true);
            txtRmtDBPort.setEnabled(true);
            txtRmtDBName.setEnabled(true);
            txtRmtDBSchm.setEnabled(true);
            brwDBDriver.setEnabled(true);
        }
        else if ((TPCSuiteInstallData.bUpgradeDataSrv || TPCSuiteInstallData.bUpgradeDevSrv) 
                  && sPrevDBHost.compareToIgnoreCase("localhost") != 0)
        {   // Upgrading servers against a non-local database: lock the remote database fields
            //
            rdbUseRemoteDB.setEnabled(false);            
            txtRmtDBHost.setEnabled(false);
            txtRmtDBPort.setEnabled(false);
            txtRmtDBName.setEnabled(false);
            txtRmtDBSchm.setEnabled(false);
            brwDBDriver.setEnabled(false);
        }
	}


	/**
	 * Only logs entry; no state changes here.
	 */
	public void enteredDlgDBOldSchmInfo(ISDialogContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::enteredDlgDBOldSchmInfo()...");
	}


	/**
	 * Saves the trimmed password to varDBUsrPW and records which radio is selected, so
	 * initializeUI restores the same layout on the next showing. Service and variable-store
	 * failures are logged only.
	 */
	public void exitingDlgDBOldSchmInfo(ISDialogExitContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::exitingDlgDBOldSchmInfo()...");
        
        try {
            context.getServices().getISDatabase().setVariableValue("varDBUsrPW", 
                                                                   pwdDBUsrPW.getText().trim());
            // Any state other than local selected counts as remote.
            if (rdbUseLocalDB.isSelected()) {
                bPrevUseLocalDB  = true;
                bPrevUseRemoteDB = false;
            } else {
                bPrevUseLocalDB  = false;
                bPrevUseRemoteDB = true;
            }
            context.getServices().logEvent(this, "dbg", "bPrevUseLocalDB = " + bPrevUseLocalDB);
            context.getServices().logEvent(this, "dbg", "bPrevUseRemoteDB = " + bPrevUseRemoteDB);	    
        } catch (ServiceException e) {
            
            context.getServices().logEvent(this, "err", e);
        } catch (ISDatabaseException dbe) {
            context.getServices().logEvent(this, "err", dbe);
        }

	}
	

	/**
	 * Main validation on leaving the panel. The local path sets temp-user defaults, checks user
	 * ID/password, checks Windows group membership, validates the selected row and runs the
	 * database manager checks. The remote path validates the typed details. A failure shows
	 * sErrMsg, sets RETURN_VAL to "false" and returns false. After that come the security role
	 * groups, the schema-upgrade API usage prompt and the server-upgrade license check.
	 */
	public void queryExitDlgDBOldSchmInfo(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::queryExitDlgDBOldSchmInfo()...");

        try
        {
            boolean bValid = false;        
            
            if (rdbUseLocalDB.isSelected()) 
            {
            	try
            	{
            		// varTempUser and varTempUserSize count as unset when null, blank, the literal
            		// two-quote string or the text "null". In that case they are filled from
            		// varTempContDir and varTempContSize. Errors here are logged and validation
            		// continues.
            		String varTempUser = context.getServices().getISDatabase().getVariableValue("varTempUser");
            		String varTempUserSize = context.getServices().getISDatabase().getVariableValue("varTempUserSize");
            		if (varTempUser == null || varTempUser.trim().length() == 0 || varTempUser.trim().equals("\"\"") ||
            				varTempUser.trim().equals("null"))
            		{
            			varTempUser = context.resolveString("$V(varTempContDir)");
            			context.getServices().getISDatabase().setVariableValue("varTempUser", varTempUser);
            			
            			context.getServices().logEvent(this, "dbg", "varTempUser="+varTempUser);
            		}
            		if (varTempUserSize == null || varTempUserSize.trim().length() == 0 || varTempUserSize.trim().equals("\"\"") ||
            				varTempUserSize.trim().equals("null"))
            		{
            			varTempUserSize = context.resolveString("$V(varTempContSize)");
            			context.getServices().getISDatabase().setVariableValue("varTempUserSize", varTempUserSize);
            			
            			context.getServices().logEvent(this, "dbg", "varTempUserSize="+varTempUserSize);
            		}
            	}
            	catch (Exception e)
            	{
            		context.getServices().logEvent(this, "err", e.toString());
            	}
            	
                // The user ID/password check comes first on the local path; its failure message is
                // shown here, before the selected row is examined.
                if (!isValidDBUserIDPW(context)) 
                {      	
                    context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                    SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
                    context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                    context.setReturnValue(false);
                    return;
                }
                
                // Only on Windows the user must pass checkAdministrativeUser, which is given the
                // panel title. On failure this method sets RETURN_VAL and returns false without
                // showing sErrMsg.
                if (System.getProperty("os.name").startsWith("Win"))
                {
                    context.getServices().logEvent(this, "dbg", "Checking for db user in administrative group ...");                
                    String sDBUsrID = txtDBUsrID.getText().trim();	            
                    
                    if (!TPCUtility.checkAdministrativeUser(context, sErrTitle, sDBUsrID))
                    {
                        context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                        context.setReturnValue(false);
                        return;	                
                    }
                }
                
                // The row check result is held in bValid and acted on only after the two database
                // manager checks below.
                bValid = isValidUseLocalDB(context);
                
                // Verify DB2 instance is running
                if (TPCUtility.checkDB2IsRunning(context) != 0)
                {
                    return;
                }
                
                // Verify the DB2 product identifier
                if (TPCUtility.checkDB2ProdIdentifier(context) != 0)
                {
                    return;
                }
                 
            } 
            else 
            {
                bValid = isValidUseRemoteDB(context);                
            }

            // One error dialog serves both paths. sErrMsg holds the text from the validator that
            // failed; on the local path that is isValidUseLocalDB's message when no row is
            // selected.
            if (!bValid) 
            {           	
                context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
                context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                context.setReturnValue(false);
                return;
            }
            
            // For a remote choice the host tested is the installer variable varRmtDBHost, not the
            // varDBHost that isValidUseRemoteDB just stored. The match is exact and
            // case-sensitive. A localhost value gets the same running and product checks as the
            // local path. Any other host only gets a message reminding the user that the remote
            // manager must be running; it does not stop the handler.
            if (!rdbUseLocalDB.isSelected())
            {
            	if ("localhost".equals(context.getServices().getISDatabase().getVariableValue("varRmtDBHost")))
                {
                    if (TPCUtility.checkDB2IsRunning(context) != 0)
                    {
                        return;
                    }
                        
                    // Verify the DB2 product identifier
                    if (TPCUtility.checkDB2ProdIdentifier(context) != 0)
                    {
                        return;
                    }
                }
                else
                {
                    String erMsg = TPCUtility.resolveResMsg(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "DB2RemoteMustBeRunning", new String[] {
                                    TPCUtility.resolveResMsg(
                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                            "TPCDBSchema", "DB Schema")},
                                    "The remote DB2 database manager must be active in order to " +
                                    "successfully run Database schema installation." +
                                    "\n\n" + "Please ensure that remote DB2 instance is " +  
                                    "running before continue the installation process.");
                    
                    String erTitle = TPCUtility.resolveResMsg(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "RemoteDB2", "Remote database manager");                                
                    
                    context.getServices().displayUserMessage(
                            erTitle, erMsg,
                            3);
                }
            }
            
            // Role groups are fetched only when bGetSecRoles is set, and then only on the first
            // exit or when isDBInfoChanged reports a difference from the snapshot taken at entry.
            // Otherwise a later exit with unchanged details keeps the groups already loaded.
            if (TPCSuiteInstallData.bGetSecRoles) 
            { 
                // Retrieve the existing security role to group mappings
                //
                if (bFirstExit || isDBInfoChanged(context))
                {
                    // The shared error text is cleared before the fetch so any message left
                    // afterwards comes from getExistingSecRoles.
                    TPCSuiteInstallData.sErrMsg = "";
                    
                    if (bFirstExit)
                        bFirstExit = false;
            
                    context.getServices().logEvent(this, "dbg", 
                                                   "Calling getExistingSecRoles()...");
                    
                    // Each returned row is [role, group]. A recognised role copies its group into
                    // both a TPCSuiteInstallData field and the matching var*Grp installer
                    // variable. Unrecognised roles are skipped, and roles not returned keep their
                    // earlier values. A null role name throws in compareTo and lands in the outer
                    // catch.
                    TPCSuiteInstallData.stSecRoles = 
                        PanelSecurityRoles.getExistingSecRoles(context);
                    if (TPCSuiteInstallData.stSecRoles != null 
                        && TPCSuiteInstallData.stSecRoles.length > 0)
                    {
                        String sSecRole = "";
                        String sUsrGrp  = "";
                          
                         context.getServices().logEvent(this, "dbg", 
                                 "Populating security role to group mapping with values retrieved...");
                         
                         for (int i=0; i<TPCSuiteInstallData.stSecRoles.length; i++) 
                         {
                             sSecRole    = TPCSuiteInstallData.stSecRoles[i][0];  
                             sUsrGrp     = TPCSuiteInstallData.stSecRoles[i][1];
                          
                             context.getServices().logEvent(this, "dbg", "sSecRole = " + sSecRole);
                             context.getServices().logEvent(this, "dbg", "sUsrGrp = " + sUsrGrp);
                             
                             if (sSecRole.compareTo(TPCRoleChecker.TPC_SUPERUSER) == 0)
                             {                                
                                 TPCSuiteInstallData.sDBTPCSUGrp = sUsrGrp;
                                 
                                 context.getServices().getISDatabase().setVariableValue("varTPCSUGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.TPC_ADMINISTRATOR) == 0)
                             {                               
                                 TPCSuiteInstallData.sDBTPCAdmGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varTPCAdmGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.DATA_ADMINISTRATOR) == 0)
                             {                                
                                 TPCSuiteInstallData.sDBDataAdmGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varDataAdmGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.DATA_OPERATOR) == 0)
                             {                               
                                 TPCSuiteInstallData.sDBDataOpGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varDataOpGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.DISK_ADMINISTRATOR) == 0)
                             {                                
                                 TPCSuiteInstallData.sDBDiskAdmGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varDiskAdmGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.DISK_OPERATOR) == 0)
                             {                              
                                 TPCSuiteInstallData.sDBDiskOpGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varDiskOpGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.FABRIC_ADMINISTRATOR) == 0)
                             {                               
                                 TPCSuiteInstallData.sDBFabricAdmGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varFabricAdmGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.FABRIC_OPERATOR) == 0)
                             {                               
                                 TPCSuiteInstallData.sDBFabricOpGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varFabricOpGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.TAPE_ADMINISTRATOR) == 0)
                             {                                
                                 TPCSuiteInstallData.sDBTapeAdmGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varTapeAdmGrp", sUsrGrp);
                             }
                             else if (sSecRole.compareTo(TPCRoleChecker.TAPE_OPERATOR) == 0)
                             {                               
                                 TPCSuiteInstallData.sDBTapeOpGrp = sUsrGrp;
                                 context.getServices().getISDatabase().setVariableValue("varTapeOpGrp", sUsrGrp);
                             }
                         }
                        context.getServices().logEvent(this, "dbg", 
                                                   "sDBTPCSUGrp = " + TPCSuiteInstallData.sDBTPCSUGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBTPCAdmGrp = " + TPCSuiteInstallData.sDBTPCAdmGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBDataAdmGrp = " + TPCSuiteInstallData.sDBDataAdmGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBDataOpGrp = " + TPCSuiteInstallData.sDBDataOpGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBDiskAdmGrp = " + TPCSuiteInstallData.sDBDiskAdmGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBDataOpGrp = " + TPCSuiteInstallData.sDBDataOpGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBFabricAdmGrp = " + TPCSuiteInstallData.sDBFabricAdmGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBFabricOpGrp = " + TPCSuiteInstallData.sDBFabricOpGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBapeAdmGrp = " + TPCSuiteInstallData.sDBTapeAdmGrp);
                         context.getServices().logEvent(this, "dbg", 
                                                   "sDBTapeOpGrp = " + TPCSuiteInstallData.sDBTapeOpGrp); 
                    } else {
                        context.getServices().logEvent(this, "dbg", 
                                              "TPCSuiteInstallData.stSecRoles is NULL...");
                    }
                } 
            } 
            else 
            { 
                // Clear the security group variables
                context.getServices().getISDatabase().setVariableValue("varTPCSUGrp", ""); 
                                          
                // When role groups are not fetched, every group installer variable is blanked,
                // while the TPCSuiteInstallData group fields keep their values.
                context.getServices().getISDatabase().setVariableValue("varTPCAdmGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varDataAdmGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varDataOpGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varDiskAdmGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varDiskOpGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varFabricAdmGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varFabricOpGrp", "");        
                context.getServices().getISDatabase().setVariableValue("varTapeAdmGrp", "");
                context.getServices().getISDatabase().setVariableValue("varTapeOpGrp", "");
            }
        }
        catch (Exception e)
        {
            // Any exception in the validation above is logged only. Execution then continues into
            // the upgrade checks below without a false return value being set here.
            context.getServices().logEvent(this, "err", e);
        }
        
        // During a schema upgrade, TPCUtility's API usage check runs against the current database
        // variables with the admin credentials. A null result means nothing to report. Otherwise
        // the user gets a Yes/No prompt, and No exits the wizard with the field's exit code.
        if (TPCSuiteInstallData.bUpgradeDBSchema) { 
            String sBrocadeAPITitle = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources", "BrocadeAPITitle");   
            try {
                ISDatabase is_db = context.getServices().getISDatabase();       
                // A non-numeric varDBPort throws NumberFormatException, which is caught below and
                // skips the whole check.
                int port = Integer.parseInt(is_db.getVariableValue("varDBPort"));
                
                TPCUtility tpcUtil = new TPCUtility();  
                context.getServices().logEvent(this, "dbg", "BrocadeAPIUsage: dbname, dbschema,dbhost, port,dbAdminID, dbAdminPW,dbDriver :" + is_db.getVariableValue("varDBName") + " "
                		+ is_db.getVariableValue("varDBSchm") + " " + is_db.getVariableValue("varDBHost") + " "
                		+ port + " "  +is_db.getVariableValue("varDBAdmUsr") + " "
                		+ PanelInstallationType.getEncryptPW(is_db.getVariableValue("varDBAdmPW")) + " "
                		+ is_db.getVariableValue("varDBDriver"));
    			String res = tpcUtil.checkForBrocadeAPIUsage((short) 0,
    					is_db.getVariableValue("varDBName"),
    					is_db.getVariableValue("varDBSchm"),
    					is_db.getVariableValue("varDBHost"),
    					port,
    					is_db.getVariableValue("varDBAdmUsr"),
    					is_db.getVariableValue("varDBAdmPW"),
    					is_db.getVariableValue("varDBDriver"));

    			// The log path named in the message is the install location, the platform
    			// separator, then "TPC.log".
    			String logLocation = is_db.getVariableValue("varTPCInstallLoc") + File.separator
    					+ "TPC.log";

    			if (res != null) { // If res is null, Brocade APIs are not in use.
    				String sWarningMsg;
    				// The text is used as a comma-separated list: "a" selects the single-entry
    				// message key and "a,b" the multi-entry one. Both get the result and log path
    				// as parameters.
    				if (res.indexOf(',') == -1) { // single entry
    					sWarningMsg = LocalizedStringResolver
    					.resolve(
    							"com.ibm.tpc.install.resources.TPCInstallResources",
    							"BrocadeAPI1", new String[] {
    									res, logLocation });
    				} else { // multiple entries
    					sWarningMsg = LocalizedStringResolver
    					.resolve(
    							"com.ibm.tpc.install.resources.TPCInstallResources",
    							"BrocadeAPI2", new String[] {
    									res, logLocation });
    				}

    				// The prompt has no parent window. Any answer other than No, including closing
    				// the dialog, lets the installer continue.
    				int resp = JOptionPane.showConfirmDialog(null, sWarningMsg,
    						sBrocadeAPITitle, JOptionPane.YES_NO_OPTION);
    				context.getServices().logEvent(this, "dbg", sWarningMsg);
    				sWarningMsg = LocalizedStringResolver
    				.resolve(
    						"com.ibm.tpc.install.resources.TPCInstallResources",
    						"BrocadeAPILog");
    				context.getServices().logEvent(this, "dbg", sWarningMsg);
    				if (resp == JOptionPane.NO_OPTION) {
    					context.getServices().logEvent(this, "dbg",
    							"BrocadeAPIUsage: exiting installer");
    					context.getWizard().exit(BrocadeAPIUsageExitCode);
    				}
    			}
            }
            catch (ServiceException se ) {
                context.getServices().logEvent(this, "err", se);
            } catch (SQLException e) {
                context.getServices().logEvent(this, "err", e);
            }
            catch (NumberFormatException ne) {
                context.getServices().logEvent(this, "err", ne);
            }
        }
        
        // For a server upgrade, license data must load and describe a valid upgrade path. On
        // failure the dialog shows TPCSuiteInstallData's title and message rather than sErrMsg,
        // and only the return value is set to false; RETURN_VAL is not touched.
        if (TPCSuiteInstallData.bUpgradeDataSrv || TPCSuiteInstallData.bUpgradeDevSrv) 
        {
        	TPCUtility tpcUtil = new TPCUtility();
            if (tpcUtil.readLicenseInfo(context.getServices()) &&
            		tpcUtil.isLicenseUpgradePathValid())
            {
            	ISMPInterface.LogEvent("PanelTypInstIDSrvAgtInfo -- Valid license upgrade path found.", "dbg");
    			
            }
            else 
            {
            	SwingMessage.showErrorMsg(context.getWizard(), TPCSuiteInstallData.sErrTitle, 
                        TPCSuiteInstallData.sErrMsg);
    			context.setReturnValue(false);
    		}	
        }
	}
	

	/**
	 * Only logs exit; the choice and password were already stored by exitingDlgDBOldSchmInfo.
	 */
	public void exitedDlgDBOldSchmInfo(ISDialogExitContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::exitedDlgDBOldSchmInfo()...");
	}
	

	/**
	 * Acts only while the local radio is enabled, so the locked layouts initializeUI applies are
	 * not undone by this event. It enables the table and disables every remote input.
	 */
	public void checkedRdbUseLocalDB(ISControlContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::checkedRdbUseLocalDB()...");
		
		if (rdbUseLocalDB.isEnabled())
		{
			tblLocalDBList.setEnabled(true);
			txtRmtDBHost.setEnabled(false);
			txtRmtDBPort.setEnabled(false);
            txtRmtDBName.setEnabled(false);
            txtRmtDBSchm.setEnabled(false);            
            brwDBDriver.setEnabled(false);
		}
	}
	

	/**
	 * Mirror of the local handler: while the remote radio is enabled it disables the table and
	 * enables the host, port, name, schema and driver inputs.
	 */
	public void checkedRdbUseRemoteDB(ISControlContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::checkedRdbUseRemoteDB()...");
		
		if (rdbUseRemoteDB.isEnabled())
		{ 
		    tblLocalDBList.setEnabled(false);
            txtRmtDBHost.setEnabled(true);
            txtRmtDBPort.setEnabled(true);
            txtRmtDBName.setEnabled(true);
            txtRmtDBSchm.setEnabled(true);            
			brwDBDriver.setEnabled(true);
		}
	}
	

	/**
	 * Static form of checkExistingDB for query contexts. It loads stLclDBData with the admin
	 * credentials, rebuilds the stDBData table projection and picks iSelLclDBRow. These are the
	 * same static fields the panel uses. An SQLException is logged and rethrown to the caller.
	 */
	public static void getExistingSchemas(ISDialogQueryContext context) throws SQLException {
        
        if (oClassObj == null)
            oClassObj = new String();
		context.getServices().logEvent(oClassObj, "dbg", "Inside PanelDBOldSchmInfo::getExistingSchemas()...");
		
        try {
            // Credential or variable failures are logged only. The schema query still runs with
            // whatever the sPrev* fields held before.
            sPrevDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
            sPrevDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");
            sPrevDBName = context.getServices().getISDatabase().getVariableValue("varDBName");     
            sPrevDBDriver = sPrevDBDriver = context.resolveString("$V(varDBDriver)");
            
            context.getServices().logEvent(oClassObj, "dbg", "sPrevDBAdmUsr = " + sPrevDBAdmUsr);
            context.getServices().logEvent(oClassObj, "dbg", "sPrevDBAdmPW = " 
                                        + PanelInstallationType.getEncryptPW(sPrevDBAdmPW));
            context.getServices().logEvent(oClassObj, "dbg", "sPrevDBDriver = " + sPrevDBDriver);
	    
        } catch (Exception e) {
            context.getServices().logEvent(oClassObj, "err", e);
        }
        
		// Cleared before the query, so a thrown SQLException or a null result leaves no rows from
		// an earlier lookup.
		stDBData = null;
		
        TPCUtility tpcUtil = new TPCUtility();	
        
        // Populates the stLclDBData[][] information for existing 
        // databases and their schemas
        
		try
        {      
        context.getServices().logEvent(oClassObj, "dbg", "Getting local DB schama info...");   
        stLclDBData = tpcUtil.getSchemaList((short) 0, sPrevDBAdmUsr, 
											 sPrevDBAdmPW, sPrevDBDriver);
		
		if (stLclDBData != null)
		{
	    	context.getServices().logEvent(oClassObj, "dbg", "stLclDBData.length = " + stLclDBData.length);
	        // Row 0 is the default selection. Each row whose name equals varDBName overrides it,
	        // so with names A, B, A and a saved name of A the selection ends at row 2.
	        iSelLclDBRow = 0;
            // Column order here is port, name, schema, instance, version, which differs from the
            // source index order. The path and schema version stay only in stLclDBData.
            stDBData = new String[stLclDBData.length][5];
            for (int i=0; i<stLclDBData.length; i++)
			{
                stDBData[i][0] = stLclDBData[i][DB_PORT];
                stDBData[i][1] = stLclDBData[i][DB_NAME];
                if (stLclDBData[i][DB_NAME] != null 
                    && stLclDBData[i][DB_NAME].equals(sPrevDBName)) {
                    iSelLclDBRow = i;
                    context.getServices().logEvent(oClassObj, "dbg", 
                                                   "\nstLclDBData[i][DB_NAME] = " + stLclDBData[i][DB_NAME] 
                                                   + "\nsPrevDBName = " + sPrevDBName 
                                                   + "\niSelLclDBRow = " + i);
                }
                stDBData[i][2] = stLclDBData[i][SCHM_NAME];
                stDBData[i][3] = stLclDBData[i][DB_INSTANCE];
                stDBData[i][4] = stLclDBData[i][DB_VERSION];
                
                context.getServices().logEvent(oClassObj, "dbg", 
                        "stLclDBData[i]:  Port = " + stLclDBData[i][DB_PORT] + "   Name = " 
                        + stLclDBData[i][DB_NAME] + "   Path = " + stLclDBData[i][DB_PATH] 
                        + "   Instance = " + stLclDBData[i][DB_INSTANCE] + "   Version = " 
                        + stLclDBData[i][DB_VERSION] 
                        + "   Schema Name = " + stLclDBData[i][SCHM_NAME] 
                        + "   Schema Version = " + stLclDBData[i][SCHM_VERSION]);
                              
                context.getServices().logEvent(oClassObj, "dbg", 
                        "stDBData[i]:  Port = " + stDBData[i][0] + "   Name = " 
                        + stDBData[i][1] + "   Schema = " + stDBData[i][2] 
                        + "   Instance = " + stDBData[i][3] + "   Version = " + stDBData[i][4] );
		}
		}
		else
	    	context.getServices().logEvent(oClassObj, "dbg", 
									   "No valid database schemas exist on local machine...");
        }
        catch (SQLException sqle)
		{
            context.getServices().logEvent(oClassObj, "dbg", "Caught SQLException: " + sqle.getMessage()); 
            throw sqle;
		}
	}
	

	/**
	 * Checks the user ID and password in stages, stopping at the first failure with sErrMsg set.
	 * It trims and writes both back to the controls, then checks emptiness and embedded spaces,
	 * then the character rules in UserIDPasswordValidator, then isValidUser, and finally a real
	 * connection through isValidDBUser. Only after all pass is the password stored in varDBUsrPW;
	 * varDBUsrID is read for logging but never written here.
	 */
	private boolean isValidDBUserIDPW(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::isValidDBUserIDPW()...");
		
        boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "UseLocalDB");
		
        try
		{
            String sDBUsrID  = txtDBUsrID.getText().trim();  
            String sDBUsrPW = pwdDBUsrPW.getText().trim();
            txtDBUsrID.setText(sDBUsrID);
            pwdDBUsrPW.setText(sDBUsrPW);
               
            // The strings are already trimmed, so isWhitespace means empty and containsWhitespace
            // means an inner space. For example, "db user" is non-empty but spaced, and "" is
            // empty and unspaced.
            boolean bEmptyUsrID    = StringUtils.isWhitespace(sDBUsrID);
            boolean bEmptyUsrPW    = StringUtils.isWhitespace(sDBUsrPW);
            boolean bSpaceInUsrID  = StringUtils.containsWhitespace(sDBUsrID);
            boolean bSpaceInUsrPW  = StringUtils.containsWhitespace(sDBUsrPW);
            
            // Both empty: the user ID message is reported, since it is the first field.
            if (bEmptyUsrID && bEmptyUsrPW) {
                bValid = false;
                txtDBUsrID.setText("");
                sDBUsrPW = "";
                sErrMsg = LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources", 
                                        "SpecifyUserIDError", new String[] {sMsgParm});
                txtDBUsrID.setText(sDBUsrID);
                return bValid;
            } 
            else if (!bEmptyUsrID && !bSpaceInUsrID && !bEmptyUsrPW && !bSpaceInUsrPW)
            {
                // Both username and password fields are valid with non-spaced strings
                //	continue next check on user ID/PW strings against DB2 User ID restrictions
                bValid = true;
            }
            else if (!bEmptyUsrID)
            {
                // ID present but invalid somewhere: an inner space in the ID is reported before
                // any password problem. So "db user"/"" gives the ID message, and "dbuser"/""
                // gives the password message.
                if (bSpaceInUsrID)
                {
                    sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "SpecifyUserIDError", new String[] {sMsgParm});
                    txtDBUsrID.setText(sDBUsrID);
                    return bValid;                
                }
                if (bEmptyUsrPW || bSpaceInUsrPW)
                {
                    sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "SpecifyUserPWError", new String[] {sMsgParm});
                    pwdDBUsrPW.setText(sDBUsrPW);
                    return bValid;                
                }
                bValid = true;
            }
            else if (!bEmptyUsrPW)
            {
                // Password present and ID empty: a spaced password is reported first, otherwise
                // the empty ID. No input reaching this branch is accepted.
                if (bSpaceInUsrPW)
                {
                    sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "SpecifyUserPWError", new String[] {sMsgParm});
                    pwdDBUsrPW.setText(sDBUsrPW);
                    return bValid;                
                }
                if (bEmptyUsrID || bSpaceInUsrID)
                {
                    sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "SpecifyUserIDError", new String[] {sMsgParm});
                    txtDBUsrID.setText(sDBUsrID);
                    return bValid;                
                }
                bValid = true;
            }
            
            // Character rules run only after the emptiness and space checks have accepted both
            // values.
            if (bValid)
            {            

                if (!UserIDPasswordValidator.validDB2UserID(sDBUsrID))
                {
                    sErrMsg = TPCUtility.resolveResMsg(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "InvalidCharInUserIDError", new String[] {
                                    sDBUsrID,
                                    UserIDPasswordValidator.invalidDB2UserIDStr},
                                    "Username " + sDBUsrID +
                                    " cannot contain the following special characters: " + 
                                    UserIDPasswordValidator.invalidDB2UserIDStr);
                    txtDBUsrID.setText(sDBUsrID);
                    bValid = false;
                    return bValid;
                }
                
                if (!UserIDPasswordValidator.validDB2Password(sDBUsrPW))
                {
                    // The password is masked with one asterisk per character before it goes into
                    // the message; a six-character password shows as "******".
                    StringBuffer sbUsrPW = new StringBuffer();
                    for (int i=0; i<sDBUsrPW.length(); i++) {
                        sbUsrPW.append("*");
                    }
                    sErrMsg = TPCUtility.resolveResMsg(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "InvalidCharInPasswdError", new String[] {
                                    sbUsrPW.toString(),
                                    UserIDPasswordValidator.invalidDB2PasswordStr},
                                    "Password " + sbUsrPW.toString() +
                                    " cannot contain the following special characters: " + 
                                    UserIDPasswordValidator.invalidDB2PasswordStr);
                    pwdDBUsrPW.setText(sDBUsrPW);
                    bValid = false;
                    return bValid;                    
                }
            }      
         
			if (bEmptyUsrID || bSpaceInUsrID || bEmptyUsrPW || bSpaceInUsrPW) 
            {
                return bValid;
            } 
            else 
            {             
    	        // at this point, check for valid DB User
    			context.getServices().logEvent(this, "dbg", 
                                                 "Checking for valid DB user...");  
    			TPCUtility tpcUtil = new TPCUtility(); 
    			
    			// A result of -1 reports the user ID message and -2 the password message. Any
    			// other value moves on to the connection test.
    			short iValidRes = tpcUtil.isValidUser(sDBUsrID, sDBUsrPW);
    			if (iValidRes == -1) {					
    		    	bValid = false;	    					
    		    	sErrMsg = LocalizedStringResolver.resolve(
    		    										  "com.ibm.tpc.install.resources.TPCInstallResources", 
    		    										  "InvalidUserIDError", new String[] {sDBUsrID});
    		    	txtDBUsrID.setText(sDBUsrID);
    				return bValid;
    			} 
                else if (iValidRes == -2) {					
			    	bValid = false;	    				
			    	sErrMsg = LocalizedStringResolver.resolve(
			    										"com.ibm.tpc.install.resources.TPCInstallResources", 
			    										"InvalidUserPWError", new String[] {sDBUsrID});
			    	pwdDBUsrPW.setText(sDBUsrPW);
			    	return bValid;
    			}
	    	
    			context.getServices().logEvent(this, "dbg", 
                                     "Checking for DB connection with DB User ID/PW...");
    	    
				// The final gate is an actual connection attempt with these credentials; failure
				// gives the combined ID/password message.
				bValid = tpcUtil.isValidDBUser(sDBUsrID, sDBUsrPW);
				
    		 	if (!bValid) 
                {
                    sErrMsg = LocalizedStringResolver.resolve(
    			                                "com.ibm.tpc.install.resources.TPCInstallResources", 
    				                            "InvalidDBUsrIDPWError");
    		    	txtDBUsrID.setText(sDBUsrID);
    		    	return bValid;
    			} 
                else 
                {
    				// The password is saved only after the connection succeeds, so a rejected
    				// password never reaches varDBUsrPW through this method.
    				context.getServices().getISDatabase().setVariableValue("varDBUsrPW", 
    													                   sDBUsrPW);
    				bValid = true;
					context.getServices().logEvent(this, "dbg", 
		               "Current varDBUsrID = " + context.getServices().getISDatabase().getVariableValue("varDBUsrID"));
		            context.getServices().logEvent(this, "dbg", 
		               "Current varDBUsrPW = " + PanelInstallationType.getEncryptPW(
		                                           context.getServices().getISDatabase().getVariableValue("varDBUsrPW"))); 
    			}
            
            }    	
		} 
	    catch (Exception e) 
	    {
		    // sErrMsg is not updated here, so the caller shows whatever message it last held.
		    bValid = false;
		    context.getServices().logEvent(this, "err", e.getMessage());
        }
		
		return bValid;
	}
	

	/**
	 * Turns the table selection into installer variables. The selected index is read directly into
	 * stLclDBData, which lines up with the table because stDBData was built from it row by row.
	 * The selected row yields varLocalDBList and the varDB* values, with the host fixed to
	 * "localhost". With no selection it sets SpecifyLclDBError and reloads the table.
	 */
	private boolean isValidUseLocalDB(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::isValidUseLocalDB()...");
		
        boolean bValid = false;
        sMsgParm = LocalizedStringResolver.resolve(
		                                              "com.ibm.tpc.install.resources.TPCInstallResources", 
		                                              "UseLocalDB");
        	
 		try
 		{
 		    // Before initializeUI has bound the table, the check fails at once and sErrMsg is left
 		    // unchanged.
 		    if (tblLocalDBList == null) 
 		        return bValid;
 		    
 		    String[] saRowData   = null;
		    StringBuffer sbLocalDBList = new StringBuffer();
		    
            // The next initializeUI recomputes iSelLclDBRow, so the row comes back because
            // varDBName, written below, is matched by name.
            iSelLclDBRow = tblLocalDBList.getSelectedRow();
		    context.getServices().logEvent(this, "dbg", "iSelLclDBRow = " + iSelLclDBRow);
            
            if (iSelLclDBRow >= 0) 
            {                
                bValid = true;
                // Each field is preceded by the separator and one more closes the list, giving
                // "||port||name||schema||instance||version||".
                sbLocalDBList.append(LIST_SEPARATOR);
                sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_PORT]);
                sbLocalDBList.append(LIST_SEPARATOR);
                sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_NAME]);
                sbLocalDBList.append(LIST_SEPARATOR);
                sbLocalDBList.append(stLclDBData[iSelLclDBRow][SCHM_NAME]);
                sbLocalDBList.append(LIST_SEPARATOR);
                sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_INSTANCE]);
                sbLocalDBList.append(LIST_SEPARATOR);
                sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_VERSION]);
                sbLocalDBList.append(LIST_SEPARATOR);

                context.getServices().logEvent(this, "dbg", 
		                                   "sbLocalDBList = " + sbLocalDBList.toString());
		        context.getServices().getISDatabase().setVariableValue("varLocalDBList", 
		                                                sbLocalDBList.toString());

                context.getServices().getISDatabase().setVariableValue("varDBVersion", 
                                           stLclDBData[iSelLclDBRow][DB_VERSION]);
                
                context.getServices().getISDatabase().setVariableValue("varDBName", 
                                           stLclDBData[iSelLclDBRow][DB_NAME]);
                context.getServices().getISDatabase().setVariableValue("varDBInst", 
                                           stLclDBData[iSelLclDBRow][DB_INSTANCE]);
                // The host is always "localhost" on this path, and varDBDriver is left as it was.
                // varDBPath is only logged here, not set.
                context.getServices().getISDatabase().setVariableValue("varDBHost", "localhost");
                context.getServices().getISDatabase().setVariableValue("varDBPort", 
                                           stLclDBData[iSelLclDBRow][DB_PORT]);
                context.getServices().getISDatabase().setVariableValue("varDBSchm", 
                                           stLclDBData[iSelLclDBRow][SCHM_NAME]);
                context.getServices().getISDatabase().setVariableValue("varDBSchmVer", 
                                           stLclDBData[iSelLclDBRow][SCHM_VERSION]);
                
                context.getServices().logEvent(this, "dbg", 
                       "Current varLocalDBList = " + context.getServices().getISDatabase().getVariableValue("varLocalDBList"));
                context.getServices().logEvent(this, "dbg", 
                       "Current varDBPath = " + context.getServices().getISDatabase().getVariableValue("varDBPath"));
                context.getServices().logEvent(this, "dbg", 
                       "Current varDBVersion = " + context.getServices().getISDatabase().getVariableValue("varDBVersion"));
                context.getServices().logEvent(this, "dbg", 
                       "Current varDBName = " + context.getServices().getISDatabase().getVariableValue("varDBName"));
                context.getServices().logEvent(this, "dbg", 
                       "Current varDBInst = " + context.getServices().getISDatabase().getVariableValue("varDBInst"));
                context.getServices().logEvent(this, "dbg", 
                       "Current varDBHost = " + context.getServices().getISDatabase().getVariableValue("varDBHost"));
                context.getServices().logEvent(this, "dbg", 
                       "Current varDBPort = " + context.getServices().getISDatabase().getVariableValue("varDBPort"));
                context.getServices().logEvent(this, "dbg", 
                        "Current varDBDriver = " + context.getServices().getISDatabase().getVariableValue("varDBDriver"));
                context.getServices().logEvent(this, "dbg", 
                        "Current varDBSchm = " + context.getServices().getISDatabase().getVariableValue("varDBSchm"));
                context.getServices().logEvent(this, "dbg", 
                        "Current varDBSchmVer = " + context.getServices().getISDatabase().getVariableValue("varDBSchmVer"));
            }
            else           
            {            
                sErrMsg = LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources", 
                                        "SpecifyLclDBError");		    	
    	    	context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                // On a missing selection the table is reloaded from stDBData before returning
                // false.
                tblLocalDBList.setData(stDBData);
    	        tblLocalDBList.refreshTable();
    			return bValid;
    		}
		 } 
	     catch (Exception e) 
	     {
		    // Exceptions are logged only, and the current bValid is returned.
		    context.getServices().logEvent(this, "err", e);
            
        }
		
		return bValid;
	}
	

	/**
	 * Validates the remote details. It trims the fields and writes them back, then checks name,
	 * schema, host and port in that order for emptiness or inner spaces. It then parses the port,
	 * validates the driver file and calls isValidSchema twice, first with the admin credentials
	 * and then with the panel's user ID and password. Only when every step passes are varDBHost,
	 * varDBPort, varDBName, varDBSchm and varDBDriver written.
	 */
	private boolean isValidUseRemoteDB(ISDialogQueryContext context) {
		 
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::isValidUseRemoteDB()...");
        
		boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve(
		                                              "com.ibm.tpc.install.resources.TPCInstallResources", 
		                                              "UseRemoteDB");
		
        // The host is read through the wrapper, so an IPv6 literal comes back bracketed. The
        // bracketed form is what gets checked, passed to isValidSchema and stored in varDBHost.
        String sRmtDBHost = txtRmtDBHost.getText().trim();
		String sRmtDBPort = txtRmtDBPort.getText().trim();       
		String sRmtDBName = txtRmtDBName.getText().trim(); 
		String sRmtDBSchm = txtRmtDBSchm.getText().trim();
        // The driver path from the browse control is resolved once here and again before it is
        // stored, so a path containing installer variable references is expanded.
        String sDBDriver = context.resolveString(brwDBDriver.getFile());        
        txtRmtDBHost.setText(sRmtDBHost);
        txtRmtDBPort.setText(sRmtDBPort);
        txtRmtDBName.setText(sRmtDBName);                
        txtRmtDBSchm.setText(sRmtDBSchm);        
        brwDBDriver.setFile(sDBDriver);
        
        context.getServices().logEvent(this, "dbg", "sRmtDBHost = " + sRmtDBHost);
        context.getServices().logEvent(this, "dbg", "sRmtDBPort = " + sRmtDBPort);
        context.getServices().logEvent(this, "dbg", "sRmtDBName = " + sRmtDBName);        
        context.getServices().logEvent(this, "dbg", "sRmtDBSchm = " + sRmtDBSchm);
        context.getServices().logEvent(this, "dbg", "sDBDriver = " + sDBDriver);        
        
		try 
        {		    
            
            // The first failing field decides the message: a bad name hides any problem with the
            // schema, host or port.
            if (StringUtils.isWhitespace(sRmtDBName) 
				   || StringUtils.containsWhitespace(sRmtDBName)) 
            {

				sErrMsg = LocalizedStringResolver.resolve(
		                                    			"com.ibm.tpc.install.resources.TPCInstallResources", 
		                                    			"SpecifyDBNameError", new String[] {sMsgParm});
				txtRmtDBName.setText(sRmtDBName);
				return bValid;
			}
            
            else if (StringUtils.isWhitespace(sRmtDBSchm) 
                    || StringUtils.containsWhitespace(sRmtDBSchm)) 
           {
                
                sErrMsg = LocalizedStringResolver.resolve(
                                                    "com.ibm.tpc.install.resources.TPCInstallResources", 
                                                    "SpecifyDBSchemaError", new String[] {sMsgParm});
                txtRmtDBSchm.setText(sRmtDBSchm);
                return bValid;
           }

			else if (StringUtils.isWhitespace(sRmtDBHost) 
			            || StringUtils.containsWhitespace(sRmtDBHost)) 
			{
			    
				sErrMsg = LocalizedStringResolver.resolve(
		                                    			"com.ibm.tpc.install.resources.TPCInstallResources", 
		                                    			"SpecifyDBHostError", new String[] {sMsgParm});
				txtRmtDBHost.setText(sRmtDBHost);
				return bValid;
			}
			else if (StringUtils.isWhitespace(sRmtDBPort) 
			             || StringUtils.containsWhitespace(sRmtDBPort)) 
			{
			    			    
			    sErrMsg = LocalizedStringResolver.resolve(
		                                    			"com.ibm.tpc.install.resources.TPCInstallResources", 
		                                    			"SpecifyDBPortError", new String[] {sMsgParm});
				txtRmtDBPort.setText(sRmtDBPort);
				return bValid;
			}
			else
			{               
				try
				{
					// Only the format is checked here: "50000" passes, while "5000a" throws and
					// yields InvalidPortFormatError.
					int iPort = Integer.parseInt(sRmtDBPort);
				
					// validate DB driver file
					if (sDBDriver != null && validateDBDriver(context.getWizard(), sDBDriver)) 
					{ // Specified value is valid
					
						// validate remote DB info
						String sDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
						String sDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");

						context.getServices().logEvent(this, "dbg", "sDBAdmUsr = " + sDBAdmUsr);
						context.getServices().logEvent(this, "dbg", "sDBAdmPW = " 
			                                              + PanelInstallationType.getEncryptPW(sDBAdmPW));	
			           
			            TPCUtility tpcUtil = new TPCUtility();
			                   
			            try
			            {                    
							context.getServices().logEvent(this, "dbg", "Validing remote DB schema info with DB Admin User/PW...");    	    
				    		// The admin check failure uses the message without a parameter, while
				    		// the user check below passes sMsgParm.
				    		bValid = tpcUtil.isValidSchema((short) 0,
				    									   sRmtDBHost, iPort, 
				    									   sDBAdmUsr, sDBAdmPW, 
				    									   sRmtDBName, sRmtDBSchm, sDBDriver);
				    		if (!bValid) {
	    	    	    	    
	                            sErrMsg = LocalizedStringResolver.resolve(
				                                                  "com.ibm.tpc.install.resources.TPCInstallResources", 
				                                                  "InvalidRmtDBInfoError");
	    			        	txtRmtDBName.setText(sRmtDBName);
	    						return bValid;
				    		}
						
				    		// The user ID and password come straight from the panel here; they
				    		// were not run through isValidDBUserIDPW on this path.
				    		String sDBUsrID  = txtDBUsrID.getText().trim();  
				    		String sDBUsrPW = pwdDBUsrPW.getText().trim();
				    		txtDBUsrID.setText(sDBUsrID);
				    		context.getServices().logEvent(this, "dbg", "sDBUsrID = " + sDBUsrID);	
				            context.getServices().logEvent(this, "dbg", "sDBUsrPW = " 
	                                		                  + PanelInstallationType.getEncryptPW(sDBUsrPW));
	                        context.getServices().logEvent(this, "dbg", "Validing remote DB schema info with DB User ID/PW...");                    	    
				    		bValid = tpcUtil.isValidSchema((short) 0,
				    									   sRmtDBHost, iPort, 
				    									   sDBUsrID, sDBUsrPW, 
				    									   sRmtDBName, sRmtDBSchm, 
	                                                       sDBDriver);
			            	if (!bValid) {
				    	    	    
	                            sErrMsg = LocalizedStringResolver.resolve(
				                                         "com.ibm.tpc.install.resources.TPCInstallResources", 
				                                         "InvalidRmtDBInfoError", new String[] {sMsgParm});
	    				        txtRmtDBName.setText(sRmtDBName);
	    						return bValid;
				            }
			            }
	                    catch (SQLException e)
		                {
	                        // A database error from either schema check is reported with its own
	                        // message text through InvalidSchemaError.
	                        bValid = false;
	                        sErrMsg = LocalizedStringResolver.resolve(
				                                             "com.ibm.tpc.install.resources.TPCInstallResources", 
				                                             "InvalidSchemaError", new String[] {e.getMessage()});
						    txtRmtDBSchm.setText(sRmtDBSchm);
							return bValid;
		                }
		    			
		    			bValid = true;
				    			
		    			// The port is stored as the trimmed text, not the parsed int, so "50000"
		    			// is written exactly as typed after trimming.
		    			context.getServices().getISDatabase().setVariableValue("varDBHost", sRmtDBHost);
		    			context.getServices().getISDatabase().setVariableValue("varDBPort", sRmtDBPort);
		    			context.getServices().getISDatabase().setVariableValue("varDBName", sRmtDBName);
		    			context.getServices().getISDatabase().setVariableValue("varDBSchm", sRmtDBSchm);
	                    context.getServices().getISDatabase().setVariableValue("varDBDriver", 
	                                                            context.resolveString(sDBDriver));
		    			context.getServices().logEvent(this, "dbg", "Current varDBHost = " + context.getServices().getISDatabase().getVariableValue("varDBHost"));        
			    		context.getServices().logEvent(this, "dbg", "Current varDBPort = " + context.getServices().getISDatabase().getVariableValue("varDBPort"));
			            context.getServices().logEvent(this, "dbg", "Current varDBName = " + context.getServices().getISDatabase().getVariableValue("varDBName"));
			            context.getServices().logEvent(this, "dbg", "Current varDBSchm = " + context.getServices().getISDatabase().getVariableValue("varDBSchm")); 
			            context.getServices().logEvent(this, "dbg", "Current varDBDriver = " + context.resolveString("$V(varDBDriver)"));  
					}	
					else { // Specified value is invalid
						bValid = false;
	                    brwDBDriver.setFile(sDBDriver);
						return bValid;
					}
				}
				catch (NumberFormatException e)
				{
	                bValid = false;
				    sErrMsg = LocalizedStringResolver.resolve(
			                                    			"com.ibm.tpc.install.resources.TPCInstallResources", 
			                                    			"InvalidPortFormatError", new String[] {sMsgParm});
					txtRmtDBPort.setText(sRmtDBPort);
					return bValid;
				}
	    	}
		} 
	    catch (Exception e) 
	    {
            bValid = false;
		    context.getServices().logEvent(this, "err", e);
            
            // Any other exception sets the generic remote-details message so the dialog has text
            // to show.
            sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "InvalidRmtDBInfoError");
	    }
		
		return bValid;
	}
	

	/**
	 * Accepts a driver path only if it is non-blank, passes the file service's name validation,
	 * exists and is a regular file. A blank path gives SpecifyDBDriverError and a missing or
	 * non-regular file gives FileNotFoundError. A ServiceException is logged and returns false
	 * with sErrMsg unchanged.
	 */
	private boolean validateDBDriver(Wizard wizard, String sDriver) {
		
		wizard.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::validateDBDriver()...");
		
		sMsgParm = LocalizedStringResolver.resolve(
		                                              "com.ibm.tpc.install.resources.TPCInstallResources", 
		                                              "UseRemoteDB");
		
        if (StringUtils.isWhitespace(sDriver)) {
			
            sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "SpecifyDBDriverError", new String[] {sMsgParm});
			return false;
		}
		try {
			
            FileService fileService = (FileService) wizard.getServices().getService("fileService");
			
            fileService.validateFileName(sDriver);
			
            if (fileService.fileExists(sDriver) && fileService.isFile(sDriver)) {
				
				return true;
			} 
            else 
            {   
                sErrMsg = LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources", 
                                            "FileNotFoundError", new String[] {sDriver});
                return false;
			}
		} 
	    catch (ServiceException e) 
	    {
			wizard.getServices().logEvent(this, "err", e.getMessage());
	    }
        
		return false;
	}


	/**
	 * Reports true when any of varDBUsrID, varDBUsrPW, varDBHost, varDBPort, varDBName or
	 * varDBSchm differs from the snapshot taken at entry. Changing only the port, say from 50000
	 * to 50001, is enough. A null variable throws inside the try, is logged, and the method
	 * returns false.
	 */
	private boolean isDBInfoChanged(ISDialogQueryContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::isDBInfoChanged()...");
        
        boolean bChanged = false;
        
	    try
	    {
		    String sDBUsrID  = context.getServices().getISDatabase().getVariableValue("varDBUsrID");
		    String sDBUsrPW  = context.getServices().getISDatabase().getVariableValue("varDBUsrPW");
            String sDBHost  = context.getServices().getISDatabase().getVariableValue("varDBHost");
            String sDBPort  = context.getServices().getISDatabase().getVariableValue("varDBPort");
            String sDBName  = context.getServices().getISDatabase().getVariableValue("varDBName");
            String sDBSchm  = context.getServices().getISDatabase().getVariableValue("varDBSchm");        
            
            if (sDBUsrID.compareTo(sPrevDBUsrID) != 0 
                || sDBUsrPW.compareTo(sPrevDBUsrPW) != 0
                || sDBHost.compareTo(sPrevDBHost) != 0 
                || sDBPort.compareTo(sPrevDBPort) != 0
                || sDBName.compareTo(sPrevDBName) != 0
                || sDBSchm.compareTo(sPrevDBSchm) != 0)
                bChanged = true;		                
		}
	    catch (Exception e) 
        {
	        context.getServices().logEvent(this, "err", e);
		}
        
        return bChanged;
	}
    
    /**
     * Get "Existing Database" information without user interface elements
     * 
     * @param context
     * @throws SQLException
     */
    public void checkExistingDB(ISDialogContext context) throws SQLException {
        // Dialog-context counterpart of getExistingSchemas, called by initializeUI. It rebuilds
        // stLclDBData, stDBData and iSelLclDBRow the same way, and logs against this instance.
        context.getServices().logEvent(this, "dbg", "Inside PanelDBOldSchmInfo::getExistingSchemas()...");
        
        try {
            sPrevDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
            sPrevDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");
            sPrevDBName = context.getServices().getISDatabase().getVariableValue("varDBName");     
            sPrevDBDriver = sPrevDBDriver = context.resolveString("$V(varDBDriver)");
            
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }
        
        // Cleared before the query so that initializeUI sees null, and falls back to the remote
        // option, when the lookup throws or finds nothing.
        stDBData = null;
        TPCUtility tpcUtil = new TPCUtility();
        
        // Populates the stLclDBData[][] information for existing 
        // databases and their schemas
        
        try
        {      
        context.getServices().logEvent(this, "dbg", "Getting local DB schama info...");   
        stLclDBData = tpcUtil.getSchemaList((short) 0, sPrevDBAdmUsr, 
                                             sPrevDBAdmPW, sPrevDBDriver);
        
        if (stLclDBData != null)
        {
            context.getServices().logEvent(this, "dbg", "stLclDBData.length = " + stLclDBData.length);
            // Row 0 is the default unless a later row's name matches the saved varDBName; the last
            // match wins.
            iSelLclDBRow = 0;
            stDBData = new String[stLclDBData.length][5];
            for (int i=0; i<stLclDBData.length; i++)
            {
                stDBData[i][0] = stLclDBData[i][DB_PORT];
                stDBData[i][1] = stLclDBData[i][DB_NAME];
                if (stLclDBData[i][DB_NAME] != null 
                    && stLclDBData[i][DB_NAME].equals(sPrevDBName)) {
                    iSelLclDBRow = i;
                    context.getServices().logEvent(this, "dbg", 
                                                   "\nstLclDBData[i][DB_NAME] = " + stLclDBData[i][DB_NAME] 
                                                   + "\nsPrevDBName = " + sPrevDBName 
                                                   + "\niSelLclDBRow = " + i);
                }
                stDBData[i][2] = stLclDBData[i][SCHM_NAME];
                stDBData[i][3] = stLclDBData[i][DB_INSTANCE];
                stDBData[i][4] = stLclDBData[i][DB_VERSION];
                
                context.getServices().logEvent(this, "dbg", 
                        "stLclDBData[i]:  Port = " + stLclDBData[i][DB_PORT] + "   Name = " 
                        + stLclDBData[i][DB_NAME] + "   Path = " + stLclDBData[i][DB_PATH] 
                        + "   Instance = " + stLclDBData[i][DB_INSTANCE] + "   Version = " 
                        + stLclDBData[i][DB_VERSION] 
                        + "   Schema Name = " + stLclDBData[i][SCHM_NAME] 
                        + "   Schema Version = " + stLclDBData[i][SCHM_VERSION]);
                              
                context.getServices().logEvent(this, "dbg", 
                        "stDBData[i]:  Port = " + stDBData[i][0] + "   Name = " 
                        + stDBData[i][1] + "   Schema = " + stDBData[i][2] 
                        + "   Instance = " + stDBData[i][3] + "   Version = " + stDBData[i][4] );
        }
        }
        else
            context.getServices().logEvent(this, "dbg", 
                                                       "No valid database schemas exist on local machine...");
        }
        catch (SQLException sqle)
        {
            context.getServices().logEvent(this, "dbg", "Caught SQLException: " + sqle.getMessage()); 
            // Rethrown after logging; initializeUI catches it and carries on with stDBData still
            // null.
            throw sqle;
        }
    }
    
}
