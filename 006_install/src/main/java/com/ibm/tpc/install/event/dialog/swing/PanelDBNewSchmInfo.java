/*
 * Drives a wizard panel where the user picks the database for a new schema: an existing local
 * database from a table, an existing remote one, or a new local one. The user also enters the
 * database user ID and password. The static getExistingDBs fills the shared local database arrays
 * the table shows. queryEnter snapshots installer variables, initializeUI binds the controls and
 * restores the recorded option, the checked handlers switch which inputs are editable, queryExit
 * validates and writes the choice back, and exiting records the option in the bPrev flags.
 * Controls and state are static, so every handler instance shares them across events and visits.
 */
package com.ibm.tpc.install.event.dialog.swing;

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
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * getExistingDBs creates one instance of this class only to serve as its log source. All other
 * work happens through the dialog event methods on whatever instance receives them, and they read
 * and write the static fields below.
 */
public class PanelDBNewSchmInfo
{
    //
    // fixed column indice of stLclDBData
    //
    private static final int DB_PATH = 0;
    /**
     * Column positions in each row of stLclDBData: path at 0, version at 1, name at 2, instance at
     * 3, port at 4. getExistingDBs, isValidUseLocalDB, isValidCreateLocalDB and getDBName all read
     * rows through these, so they must agree with the row layout getDBList returns.
     */
    private static final int DB_VERSION = 1;
    private static final int DB_NAME = 2;
    private static final int DB_INSTANCE = 3;
    private static final int DB_PORT = 4;

    /**
     * validateDBDriver accepts a driver file only when its file name equals this text exactly,
     * compared case-sensitively with compareTo.
     */
    public static final String DB2_DRIVER_NAME = "db2jcc.jar"; //$NON-NLS-1$

    /**
     * Control names on the panel. initializeUIDlgDBNewSchmInfo looks each control up by these
     * names, so they must match the panel's control IDs.
     */
    private static final String TXT_DB_USR_ID = "txtDBUsrID"; //$NON-NLS-1$
    private static final String PWD_DB_USR_PW = "pwdDBUsrPW"; //$NON-NLS-1$
    /**
     * Bound in initializeUIDlgDBNewSchmInfo on every visit; the handlers and validators assume
     * that call has already run.
     */
    private static ISTextField txtDBUsrID;
    private static ISPasswordControl pwdDBUsrPW;

    private static final String RDB_USE_LOCAL_DB = "rdbUseLocalDB"; //$NON-NLS-1$
    private static final String TBL_LCL_DB_LIST = "tblLocalDBList"; //$NON-NLS-1$
    /**
     * Written before, between and after each value in varLocalDBList, so four values give five
     * separators; see isValidUseLocalDB.
     */
    private static final String LIST_SEPARATOR = "||"; //$NON-NLS-1$
    private static ISRadioButton rdbUseLocalDB;
    private static ISTPCTableControl tblLocalDBList;
    /**
     * Filled by getExistingDBs with one row per local database returned, including the version
     * column that the table view drops. The selected row index points into this array. It is only
     * replaced when the list query returns, and stays null until then.
     */
    private static String[][] stLclDBData = null;

    //
    // Convert stLclDBData to stDBData by removing DB version and
    // rearranging the columns as follows:
    // stDBData: col0 = DB Port
    //           col1 = DB Name
    //           col2 = DB Path
    //           col3 = DB Instance
    //
    private static String[][] stDBData = null;
    /**
     * Row selected in the local database table; -1 means none. getExistingDBs sets it to 0 after a
     * non-null list, isValidUseLocalDB and getDBName read it back from the table, and initializeUI
     * reselects it on each visit. It indexes stLclDBData directly, relying on stDBData rows being
     * in the same order.
     */
    private static int iSelLclDBRow = -1;

    private static final String RDB_USE_RMT_DB = "rdbUseRemoteDB"; //$NON-NLS-1$
    private static final String LBL_RMT_DB_NAME = "lblRmtDBName"; //$NON-NLS-1$
    private static final String LBL_RMT_DB_HOST = "lblRmtDBHost"; //$NON-NLS-1$
    private static final String LBL_RMT_DB_PORT = "lblRmtDBPort"; //$NON-NLS-1$
    private static final String TXT_RMT_DB_NAME = "txtRmtDBName"; //$NON-NLS-1$
    private static final String TXT_RMT_DB_HOST = "txtRmtDBHost"; //$NON-NLS-1$
    private static final String TXT_RMT_DB_PORT = "txtRmtDBPort"; //$NON-NLS-1$
    private static final String BRW_DB_DRIVER = "brwDBDriver"; //$NON-NLS-1$
    private static ISRadioButton rdbUseRemoteDB;
    private static ISFlowLabel lblRmtDBName, lblRmtDBHost, lblRmtDBPort;
    private static ISTextField txtRmtDBName;
    /**
     * The host field is held inside PanelDBOldSchmInfo.WrapperISTextFieldHost rather than as a
     * plain ISTextField; every access in this class goes through the wrapper's setEnabled, getText
     * and setText.
     */
    private static PanelDBOldSchmInfo.WrapperISTextFieldHost txtRmtDBHost;
    private static ISTextField txtRmtDBPort;
    private static ISTPCBrowseControl brwDBDriver;

    private static final String RDB_CREATE_LCL_DB = "rdbCreateLocalDB"; //$NON-NLS-1$
    private static final String TXT_LCL_DB_NAME = "txtLclDBName"; //$NON-NLS-1$
    private static ISRadioButton rdbCreateLocalDB;
    private static ISTextField txtLclDBName;

    private static final String BTN_DB_CREATE_INFO = "btnSchmCreateInfo"; //$NON-NLS-1$
    private static ISButton btnDBCreateInfo;

    /**
     * Values captured by queryEnterDlgDBNewSchmInfo, the admin ones and the driver also by
     * getExistingDBs. The admin user, password and driver are passed to the local list query, the
     * admin validation and the remote schema check. The user password refills the password field
     * in initializeUI.
     */
    private static String sPrevDBUsrPW = ""; //$NON-NLS-1$
    private static String sPrevDBAdmUsr = ""; //$NON-NLS-1$
    private static String sPrevDBAdmPW = ""; //$NON-NLS-1$
    private static String sPrevDBDriver = ""; //$NON-NLS-1$
    private static String sPrevUseLclDB = ""; //$NON-NLS-1$
    private static String sPrevUseRmtDB = ""; //$NON-NLS-1$
    private static String sPrevCrtLclDB = ""; //$NON-NLS-1$
    /**
     * The option recorded on the last pass, set from the list state on the first initializeUI call
     * and from the selected radio button in exitingDlgDBNewSchmInfo. Each of those assignments
     * leaves exactly one flag true. queryEnter, initializeUI, queryExit and getDBName branch on
     * these flags rather than on the radio buttons.
     */
    private static boolean bPrevUseLocalDB = false;
    private static boolean bPrevUseRemoteDB = false;
    private static boolean bPrevCreateLocalDB = false;
    /**
     * True until initializeUI has run once; it gates the default option choice and the one-time
     * call to setDefaultDBSchmCreateInfo with true.
     */
    private static boolean bFirstTime = true;

    /**
     * Resolved once when the class loads and used as the title of every error dialog this panel
     * shows through SwingMessage.
     */
    private static String sErrTitle = LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.TPCInstallResources",
            "DBNewSchmInfoPanel.CreateNewSchema");
    /**
     * Shared error text: each validator writes it before returning false (or null, in getDBName),
     * and queryExit shows it in the error dialog. It is never cleared, so it holds whatever was
     * written last.
     */
    private static String sErrMsg = ""; //$NON-NLS-1$
    /**
     * Localized name of the option being validated, inserted into several error messages; each
     * validator sets it before building its messages.
     */
    private static String sMsgParm = ""; //$NON-NLS-1$

    /**
     * Created on the first call to getExistingDBs so that static method has an object to pass as
     * the log source.
     */
    private static Object oClassObj = null;
    /**
     * Set by the create-info button before it advances the wizard and cleared on each panel entry.
     * While true, queryExit skips all validation and only stores the database name.
     */
    private static boolean bDBCreateInfoClicked = false;
    private static boolean bFirstDBCreateInfo = true;
    /**
     * Passed to Wizard.exit when the user answers No to the API usage warning in queryExit.
     */
    public int BrocadeAPIUsageExitCode = 101;

    /**
     * Runs before the panel is entered. It copies the current admin and user credentials, the
     * resolved driver path and the three option variables into the static fields. It then turns
     * off any option variable that reads "true" while its recorded flag is false. The remaining
     * lines only log current variable values.
     */
    public void queryEnterDlgDBNewSchmInfo(ISQueryContext qc)
    {
        qc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::queryEnterDlgDBNewSchmInfo()..."); //$NON-NLS-1$

        // Cleared on every entry so a return to the panel after pressing the create-info button
        // gets full validation again.
        bDBCreateInfoClicked = false;
        try
        {
            //
            // save the DB administrative info
            //
            sPrevDBAdmUsr =
                    qc.getServices().getISDatabase().getVariableValue(
                            "varDBAdmUsr");
            sPrevDBAdmPW =
                    qc.getServices().getISDatabase().getVariableValue(
                            "varDBAdmPW");

            //
            // save the db user info
            //
            sPrevDBUsrPW =
                    qc.getServices().getISDatabase().getVariableValue(
                            "varDBUsrPW");

            //
            // save the DB driver path
            //
            sPrevDBDriver =
                    qc.resolveString("$V(varDBDriver)");

            //
            // save boolean vars related to DB options
            //
            sPrevUseLclDB =
                    qc.getServices().getISDatabase().getVariableValue(
                            "varUseLocalDB");
            sPrevUseRmtDB =
                    qc.getServices().getISDatabase().getVariableValue(
                            "varUseRemoteDB");
            sPrevCrtLclDB =
                    qc.getServices().getISDatabase().getVariableValue(
                            "varCreateLocalDB");
            // Example: varUseRemoteDB reads "true" but bPrevUseRemoteDB is false, so the variable
            // is rewritten to "false". A variable whose flag is true, or whose value is anything
            // but "true", is left unchanged. If one of these values is null, compareTo throws, the
            // later resets and logs are skipped and the catch below logs it.
            if (!(bPrevUseLocalDB) && sPrevUseLclDB.compareTo("true") == 0)
            {
                qc.getServices().getISDatabase().setVariableValue(
                        "varUseLocalDB", "false"); //$NON-NLS-1$
            }

            if (!(bPrevUseRemoteDB) && sPrevUseRmtDB.compareTo("true") == 0)
            {
                qc.getServices().getISDatabase().setVariableValue(
                        "varUseRemoteDB", "false"); //$NON-NLS-1$
            }

            if (!(bPrevCreateLocalDB) && sPrevCrtLclDB.compareTo("true") == 0)
            {
                qc.getServices().getISDatabase().setVariableValue(
                        "varCreateLocalDB", "false"); //$NON-NLS-1$
            }

            qc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                    "sPrevDBAdmUsr = " + sPrevDBAdmUsr); //$NON-NLS-1$
            // Passwords pass through PanelInstallationType.getEncryptPW before logging, as at
            // every password log line in this class.
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "sPrevDBAdmPW = " +
                            PanelInstallationType.getEncryptPW(sPrevDBAdmPW)); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBUsrID = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBUsrID")); //$NON-NLS-1$

            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBUsrPW = " +
                            PanelInstallationType.getEncryptPW(sPrevDBUsrPW)); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varLocalDBList = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varLocalDBList")); //$NON-NLS-1$

            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varLclDBName = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varLclDBName")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varRmtDBName = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varRmtDBName")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varRmtDBHost = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varRmtDBHost")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varRmtDBPort = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varRmtDBPort")); //$NON-NLS-1$

            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBHost = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBHost")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBPort = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBPort")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBName = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBName")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBSchm = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBSchm")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBPath = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBPath")); //$NON-NLS-1$
            qc.getServices()
                    .logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Saved varDBDriver = " +
                                    qc.resolveString("$V(varDBDriver)")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBInst = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBInst")); //$NON-NLS-1$
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Saved varDBVersion = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varDBVersion")); //$NON-NLS-1$

            // The container directories and sizes are logged on entry and again after validation,
            // so the log shows their values on both sides of this panel.
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Current varNormalContDir = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varNormalContDir") +
                            "    varNormalContSize = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varNormalContSize"));
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Current varKeyContDir = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varKeyContDir") +
                            "    varKeyContSize = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varKeyContSize"));
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Current varBigContDir = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varBigContDir") +
                            "    varBigContSize = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varBigContSize"));
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Current varTempContDir = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varTempContDir") +
                            "    varTempContSize = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varTempContSize"));
            qc.getServices().logEvent(
                    this,
                    "dbg", //$NON-NLS-1$
                    "Current varTransLogDir = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varTransLogDir") +
                            "    varTransLogSize = " +
                            qc.getServices().getISDatabase().getVariableValue(
                                    "varTransLogSize"));
        } catch (Exception e)
        {
            // Any failure while reading or logging is only logged; this method sets no return
            // value on the context in either path.
            qc.getServices().logEvent(this, "err", e); //$NON-NLS-1$
        }
    }

    /**
     * Binds every control from the panel, loads the local database table, chooses which option
     * starts selected and which inputs are editable, and applies first-visit defaults. The option
     * shown comes from the recorded bPrev flags, not from the installer variables.
     */
    public void initializeUIDlgDBNewSchmInfo(ISDialogContext dc)
    {
        dc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::initializeUIDlgDBNewSchmInfo()..."); //$NON-NLS-1$

        // Controls are looked up on each call and stored in the static fields every other handler
        // uses. The casts assume the named controls are the custom table, browse and password
        // types.
        txtDBUsrID = dc.getISPanel().getTextField(TXT_DB_USR_ID);
        pwdDBUsrPW =
                (ISPasswordControl) dc.getISPanel().getControl(PWD_DB_USR_PW);

        rdbUseLocalDB = dc.getISPanel().getRadioButton(RDB_USE_LOCAL_DB);
        tblLocalDBList =
                (ISTPCTableControl) dc.getISPanel().getControl(TBL_LCL_DB_LIST);

        rdbUseRemoteDB = dc.getISPanel().getRadioButton(RDB_USE_RMT_DB);
        lblRmtDBName = dc.getISPanel().getFlowLabelControl(LBL_RMT_DB_NAME);
        lblRmtDBHost = dc.getISPanel().getFlowLabelControl(LBL_RMT_DB_HOST);
        lblRmtDBPort = dc.getISPanel().getFlowLabelControl(LBL_RMT_DB_PORT);
        txtRmtDBName = dc.getISPanel().getTextField(TXT_RMT_DB_NAME);
        // A new wrapper is created around the host text field on every initialization.
        txtRmtDBHost =
                new PanelDBOldSchmInfo.WrapperISTextFieldHost(dc.getISPanel().getTextField(
                        TXT_RMT_DB_HOST));
        txtRmtDBPort = dc.getISPanel().getTextField(TXT_RMT_DB_PORT);
        brwDBDriver =
                (ISTPCBrowseControl) dc.getISPanel().getControl(BRW_DB_DRIVER);

        txtLclDBName = dc.getISPanel().getTextField(TXT_LCL_DB_NAME);
        btnDBCreateInfo = dc.getISPanel().getButton(BTN_DB_CREATE_INFO);
        rdbCreateLocalDB = dc.getISPanel().getRadioButton(RDB_CREATE_LCL_DB);

        // Refills the password captured in queryEnter so a revisit keeps it. A null or empty value
        // leaves the field as the panel provides it.
        if (sPrevDBUsrPW != null && sPrevDBUsrPW.compareTo("") != 0)
        {
            pwdDBUsrPW.setText(sPrevDBUsrPW);
        }

        // The table shows stDBData, the four-column port, name, path, instance view built by
        // getExistingDBs. An empty array is treated the same as null and takes the else branch.
        if (stDBData != null && stDBData.length > 0)
        {
            dc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                    "length of stDBData = " + stDBData.length);

            tblLocalDBList.setData(stDBData);
            tblLocalDBList.refreshTable();

            rdbUseLocalDB.setEnabled(true);
            tblLocalDBList.setEnabled(true);
            // Reselects the row chosen on the last pass, or row 0 as set by getExistingDBs.
            if (iSelLclDBRow >= 0)
            {
                tblLocalDBList.setSelectedRow(iSelLclDBRow);
            }

            // On the first visit only, the presence of local databases picks the starting option:
            // use-local when any exist. Later visits keep the option recorded in
            // exitingDlgDBNewSchmInfo.
            if (bFirstTime)
            {
                bPrevUseLocalDB = true;
                bPrevUseRemoteDB = false;
                bPrevCreateLocalDB = false;
            }
        } else
        {
            // disable this option if this
            // system does not have any existing DBs
            rdbUseLocalDB.setEnabled(false);
            // With no local databases the use-local button is disabled, create-local is selected,
            // and on the first visit create-local becomes the recorded option.
            rdbCreateLocalDB.setSelected(true);
            if (bFirstTime)
            {
                bPrevUseLocalDB = false;
                bPrevUseRemoteDB = false;
                bPrevCreateLocalDB = true;
            }
        }

        // the remote DB option starts out disabled
        rdbUseRemoteDB.setEnabled(false);
        lblRmtDBName.setEnabled(false);
        lblRmtDBHost.setEnabled(false);
        lblRmtDBPort.setEnabled(false);
        txtRmtDBName.setEnabled(false);
        txtRmtDBHost.setEnabled(false);
        txtRmtDBPort.setEnabled(false);
        brwDBDriver.setEnabled(false);

        // Exactly one of the three branches runs, tested in the order local, remote, create. Each
        // enables its own radio button and inputs and disables the others; the remote branch
        // re-enables the remote inputs disabled just above. The remote labels stay disabled in
        // every branch.
        if (bPrevUseLocalDB)
        {
            rdbUseLocalDB.setEnabled(true);
            rdbUseLocalDB.setSelected(true);
            tblLocalDBList.setEnabled(true);

            txtRmtDBName.setEnabled(false);
            txtRmtDBHost.setEnabled(false);
            txtRmtDBPort.setEnabled(false);
            brwDBDriver.setEnabled(false);
            txtLclDBName.setEnabled(false);
        }
        else if (bPrevUseRemoteDB)
        {
            rdbUseRemoteDB.setEnabled(true);
            rdbUseRemoteDB.setSelected(true);
            txtRmtDBName.setEnabled(true);
            txtRmtDBHost.setEnabled(true);
            txtRmtDBPort.setEnabled(true);
            brwDBDriver.setEnabled(true);

            tblLocalDBList.setEnabled(false);
            txtLclDBName.setEnabled(false);
        }
        else
        {
            // This branch also runs when no flag is true, so create-local is the fallback.
            // brwDBDriver stays disabled from the block above.
            rdbCreateLocalDB.setEnabled(true);
            rdbCreateLocalDB.setSelected(true);
            txtLclDBName.setEnabled(true);

            tblLocalDBList.setEnabled(false);
            txtRmtDBName.setEnabled(false);
            txtRmtDBHost.setEnabled(false);
            txtRmtDBPort.setEnabled(false);
        }

        // The create-info button is usable only when TPCSuiteInstallData.bInstallDBSchema is set.
        if (TPCSuiteInstallData.bInstallDBSchema)
        {
            btnDBCreateInfo.setEnabled(true);
        }
        else
        {
            btnDBCreateInfo.setEnabled(false);
        }

        // setDefaultDBSchmCreateInfo with true runs at most once, on the first visit and only when
        // the schema is installed. isValidCreateLocalDB calls it again with false when it accepts
        // a name other than tpcdb.
        if (bFirstTime)
        {
            if (TPCSuiteInstallData.bInstallDBSchema)
            {
                // update DB schema create info with default values
                PanelInstallationType.setDefaultDBSchmCreateInfo(
                        dc.getWizard(), true);
            }

            bFirstTime = false;
        }

        // When the common user ID and password flag is set, both fields are disabled. Their
        // contents are still read and checked in queryExit.
        if (TPCSuiteInstallData.bCmnDBUsrIDPW)
        {
            txtDBUsrID.setEnabled(false);
            pwdDBUsrPW.setEnabled(false);
        } else
        {
            txtDBUsrID.setEnabled(true);
            pwdDBUsrPW.setEnabled(true);
        }
    }

    public void enteredDlgDBNewSchmInfo(ISDialogContext dc)
    {
        dc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::enteredDlgDBNewSchmInfo()..."); //$NON-NLS-1$
    }

    /**
     * Saves the typed password to varDBUsrPW and records which option button is selected into the
     * bPrev flags, which initializeUI, queryExit and getDBName read. If neither the local nor the
     * remote button is selected, create-local is recorded.
     */
    public void exitingDlgDBNewSchmInfo(ISDialogExitContext dec)
    {
        dec.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::exitingDlgDBNewSchmInfo()..."); //$NON-NLS-1$

        try
        {
            //
            // save the DB user password
            //
            dec.getServices().getISDatabase().setVariableValue("varDBUsrPW",
                    pwdDBUsrPW.getText().trim());

            if (rdbUseLocalDB.isSelected())
            {
                bPrevUseLocalDB = true;
                bPrevUseRemoteDB = false;
                bPrevCreateLocalDB = false;
            }
            else if (rdbUseRemoteDB.isSelected())
            {
                bPrevUseLocalDB = false;
                bPrevUseRemoteDB = true;
                bPrevCreateLocalDB = false;
            }
            else
            {
                bPrevUseLocalDB = false;
                bPrevUseRemoteDB = false;
                bPrevCreateLocalDB = true;
            }
            dec.getServices().logEvent(this, "dbg", //$NON-NLS-1$ //$NON-NLS-1$
                    "bPrevUseLocalDB = " + bPrevUseLocalDB);
            dec.getServices().logEvent(this, "dbg", //$NON-NLS-1$ //$NON-NLS-1$
                    "bPrevUseRemoteDB = " + bPrevUseRemoteDB);
            dec.getServices().logEvent(this, "dbg", //$NON-NLS-1$ //$NON-NLS-1$
                    "bPrevCreateLocalDB = " + bPrevCreateLocalDB);

        } catch (ServiceException e)
        {
            // A failed variable write is logged and skips the flag assignments, which come after
            // it, so the flags keep their earlier values.
            dec.getServices().logEvent(this, "err", e); //$NON-NLS-1$
        } catch (ISDatabaseException dbe)
        {
            dec.getServices().logEvent(this, "err", dbe); //$NON-NLS-1$
        }
    }

    /**
     * Runs when the user tries to leave the panel. With the create-info flag clear it validates
     * the credentials and the chosen option, then the container directory permissions and the
     * database manager state, stopping at the first failure. With the flag set it only stores the
     * database name. On both paths an upgrade then triggers the API usage check.
     */
    public void queryExitDlgDBNewSchmInfo(ISDialogQueryContext fec)
    {
        fec.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::queryExitDlgDBNewSchmInfo()..."); //$NON-NLS-1$

        try
        {
            boolean bValid = false;

            if (!bDBCreateInfoClicked)
            {
                // The typed user and the admin credentials are checked here only for the two local
                // options. For remote, isValidUseRemoteDB checks both sets of credentials against
                // the remote schema.
                if (!rdbUseRemoteDB.isSelected())
                {
                    if (!isValidDBUserIDPW(fec))
                    {
                        fec.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                                "sErrMsg = " + sErrMsg); //$NON-NLS-1$
                        SwingMessage.showErrorMsg(fec.getWizard(), sErrTitle,
                                sErrMsg);
                        // Each rejection that shows an error dialog writes RETURN_VAL "false" as
                        // well as setting the context's return value to false.
                        fec.getServices().getISDatabase().setVariableValue(
                                "RETURN_VAL", "false");
                        fec.setReturnValue(false);
                        return;
                    } else if (System.getProperty("os.name").startsWith("Win"))
                    {
                        // On Windows only, the database user must also pass
                        // TPCUtility.checkAdministrativeUser; this method shows no message of its
                        // own when that check fails.
                        fec.getServices().logEvent(this, "dbg",
                                "Checking for db user in administrative group ...");

                        String sDBUsrID = txtDBUsrID.getText().trim();

                        if (!TPCUtility.checkAdministrativeUser(fec,
                                sErrTitle, sDBUsrID))
                        {
                            fec.getServices().getISDatabase().setVariableValue(
                                    "RETURN_VAL", "false");
                            fec.setReturnValue(false);
                            return;
                        }
                    }

                    // The admin credentials captured on entry are validated again. The error text
                    // shown comes from TPCSuiteInstallData.sErrMsg, not from this panel's sErrMsg.
                    if (!PanelDBAdmInfo.validateDBAdmIDPW(fec.getWizard(),
                            sPrevDBAdmUsr, sPrevDBAdmPW))
                    {
                        fec.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                                "sErrMsg = " + TPCSuiteInstallData.sErrMsg); //$NON-NLS-1$
                        SwingMessage.showErrorMsg(fec.getWizard(), sErrTitle,
                                TPCSuiteInstallData.sErrMsg);
                        fec.getServices().getISDatabase().setVariableValue(
                                "RETURN_VAL", "false");
                        fec.setReturnValue(false);
                        return;
                    }
                }

                // The option is read from the radio buttons here. Each validator fills sErrMsg
                // when it returns false.
                if (rdbUseLocalDB.isSelected())
                {
                    bValid = isValidUseLocalDB(fec);
                } else if (rdbUseRemoteDB.isSelected())
                {
                    bValid = isValidUseRemoteDB(fec);
                } else
                {
                    bValid = isValidCreateLocalDB(fec);
                }

                if (!bValid)
                {
                    fec.getServices().logEvent(this, "dbg", "sErrMsg = " +
                            sErrMsg); //$NON-NLS-1$
                    SwingMessage.showErrorMsg(fec.getWizard(), sErrTitle,
                            sErrMsg);
                    fec.getServices().getISDatabase().setVariableValue(
                            "RETURN_VAL", "false");
                    fec.setReturnValue(false);
                    return;
                }

                //
                // only validate file permissions if user selected Use local database or Create local database
                //
                if (bPrevUseLocalDB || bPrevCreateLocalDB)
                {
                    // The permission and running checks below branch on the recorded bPrev flags
                    // rather than on the radio buttons. Directory permissions are checked only
                    // when an admin user is set; a null or blank varDBAdmUsr skips the check.
                    String dbadm = fec.getServices().getISDatabase().getVariableValue("varDBAdmUsr");

                    if (dbadm != null && dbadm.trim().length() != 0)
                    {
                        String[] contList;

                        // If DMS is used, also include the transaction log directory
                        if("true".equals(fec.resolveString("$V(varDMSMngd)"))){
                            // Four container directories are always checked. The transaction log
                            // directory is added only when varDMSMngd resolves to exactly "true".
                            contList = new String[]
                            {
                                fec.resolveString("$V(varNormalContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varKeyContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varBigContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varTempContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varTransLogDir)") //$NON-NLS-1$
                            };
                        }else{
                            contList = new String[]
                            {
                                fec.resolveString("$V(varNormalContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varKeyContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varBigContDir)"), //$NON-NLS-1$
                                fec.resolveString("$V(varTempContDir)") //$NON-NLS-1$
                            };
                        }

                        // check the DB admin user's permissions (7) on the container directories
                        int invalid = TPCUtility.checkDirPermissionsInPanel(fec, contList, dbadm, 7);

                        // A non-zero result ends the exit query here. No later checks or logs run,
                        // and this method shows no message and sets no return value for it.
                        if (invalid != 0)
                        {

                            return;
                        }
                    }
                }

                //
                // if use or create local db, then check that local DB2 is running
                //
                if (bPrevUseLocalDB || bPrevCreateLocalDB)
                {

                    // this method checks DB2 is running
                    if (TPCUtility.checkDB2IsRunning(fec) != 0)
                    {

                        // As with the permission check, a non-zero result ends the query here. The
                        // product identifier is checked only after the running check passes.
                        return;
                    }

                    // check the DB2 product identifier
                    if (TPCUtility.checkDB2ProdIdentifier(fec) != 0)
                    {
                        return;
                    }
                }
                //
                // if use existing remote db, then check DB2 locally when host=localhost,
                // otherwise remind the user that the remote DB2 must be running
                //
                if (bPrevUseRemoteDB)
                {
                    // A remote host stored as exactly "localhost" (case-sensitive) gets the same
                    // running and product checks as the local options. Any other host only shows
                    // the reminder below, and the exit continues.
                    if ("localhost".equals(fec.getServices().getISDatabase().getVariableValue("varRmtDBHost")))
                    {
                        // this method checks DB2 is running
                        if (TPCUtility.checkDB2IsRunning(fec) != 0)
                        {

                            return;
                        }

                        // check the DB2 product identifier
                        if (TPCUtility.checkDB2ProdIdentifier(fec) != 0)
                        {
                            return;
                        }
                    }
                    else
                    {
                        // remind the user that the remote DB must be started

                        String erMsg = TPCUtility
                                .resolveResMsg(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "DB2RemoteMustBeRunning", new String[]
                                        {
                                           TPCUtility
                                                    .resolveResMsg(
                                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                                            "TPCDBSchema",
                                                            "DB Schema") },
                                        "The remote DB2 database manager must be active in order to successfully run Database schema installation.\n\n"
                                                + "Please ensure that remote DB2 instance is running before continue the installation process.");

                        String erTitle =
                                TPCUtility
                                        .resolveResMsg(
                                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                                "RemoteDB2",
                                                "Remote database manager");

                        // The reminder's outcome is not read; the exit carries on after it.
                        fec.getServices()
                                .displayUserMessage(erTitle, erMsg, 3);
                    }
                }

                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBPath = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBPath")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBVersion = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBVersion")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBName = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBName")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBInst = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBInst")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBHost = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBHost")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBPort = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBPort")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBDriver = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBDriver")); //$NON-NLS-1$
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varNormalContDir = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varNormalContDir") +
                                "    varNormalContSize = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varNormalContSize"));
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varKeyContDir = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varKeyContDir") +
                                "    varKeyContSize = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varKeyContSize"));
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varBigContDir = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varBigContDir") +
                                "    varBigContSize = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varBigContSize"));
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varTempContDir = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varTempContDir") +
                                "    varTempContSize = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varTempContSize"));
                fec.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varTransLogDir = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varTransLogDir") +
                                "    varTransLogSize = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varTransLogSize"));
            } else
            {
                // Create-info path: nothing is validated, and only the database name for the
                // recorded option is stored. getDBName already writes varDBName when it returns a
                // name, so the write below repeats the same value.
                String sDBName = getDBName(fec.getWizard());

                // Null means no name could be taken for the recorded option; the dialog shows
                // whatever sErrMsg holds.
                if (sDBName == null)
                {
                    fec.getServices().logEvent(this, "dbg", "sErrMsg = " +
                            sErrMsg); //$NON-NLS-1$ //$NON-NLS-1$
                    SwingMessage.showErrorMsg(fec.getWizard(), sErrTitle,
                            sErrMsg);
                    fec.getServices().getISDatabase().setVariableValue(
                            "RETURN_VAL", "false");
                    fec.setReturnValue(false);
                    return;
                }

                fec.getServices().getISDatabase().setVariableValue("varDBName",
                        sDBName);

                fec.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "Current varDBName = " +
                                fec.getServices().getISDatabase().getVariableValue(
                                        "varDBName")); //$NON-NLS-1$
            }

            // Reached on both paths unless a check above returned. equalsIgnoreCase on a null
            // variable throws, and the outer catch logs it, skipping the API usage check.
            String upgrade =
                    fec.getServices().getISDatabase().getVariableValue("varUpgradeDBSchema");

            if (upgrade.equalsIgnoreCase("true"))
            {
                String sBrocadeAPITitle =
                        LocalizedStringResolver
                                .resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "BrocadeAPITitle");
                int resp;
                try
                {

                    ISDatabase is_db = fec.getServices().getISDatabase();
                    // varDBPort is set by the option validators. A non-numeric value throws
                    // NumberFormatException, caught below, so the check is skipped and the exit
                    // continues.
                    int port =
                            Integer.parseInt(is_db.getVariableValue("varDBPort"));

                    TPCUtility tpcUtil = new TPCUtility();
                    fec
                            .getServices()
                            .logEvent(
                                    this,
                                    "dbg",
                                    "BrocadeAPIUsage: dbname, dbschema,"
                                            + "dbhost, port,"
                                            + "dbAdminID, dbAdminPW,"
                                            + "dbDriver :"
                                            + is_db
                                                    .getVariableValue("varDBName")
                                            + " "
                                            + is_db
                                                    .getVariableValue("varDBSchm")
                                            + " "
                                            + is_db
                                                    .getVariableValue("varDBHost")
                                            + " "
                                            + port
                                            + " "
                                            + is_db.getVariableValue("varDBAdmUsr")
                                            + " "
                                            + PanelInstallationType.getEncryptPW(is_db.getVariableValue("varDBAdmPW"))
                                            + " "
                                            + is_db.getVariableValue("varDBDriver"));

                    // The check is given the admin credentials, schema and driver from the
                    // installer variables. A null result shows no dialog, and a SQLException is
                    // logged and lets the exit continue.
                    String res =
                            tpcUtil.checkForBrocadeAPIUsage((short) 0, is_db
                                    .getVariableValue("varDBName"), is_db
                                    .getVariableValue("varDBSchm"), is_db
                                    .getVariableValue("varDBHost"), port, is_db
                                    .getVariableValue("varDBAdmUsr"), is_db
                                    .getVariableValue("varDBAdmPW"), is_db
                                    .getVariableValue("varDBDriver"));
                    // Log path quoted in the warning: varTPCInstallLoc, the platform file
                    // separator, then TPC.log.
                    String logLocation =
                            is_db.getVariableValue("varTPCInstallLoc") + File.separator +
                                    "TPC.log";
                    if (res != null)
                    {
                        String sWarningMsg;
                        // A result with no comma selects one message key, a result with a comma
                        // the other. Both receive the result text and the log path.
                        if (res.indexOf(',') == -1)
                        {
                            sWarningMsg =
                                    LocalizedStringResolver
                                            .resolve(
                                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                                    "BrocadeAPI1", new String[]
                                                    { res, logLocation });
                        } else
                        {
                            sWarningMsg =
                                    LocalizedStringResolver
                                            .resolve(
                                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                                    "BrocadeAPI2", new String[]
                                                    { res, logLocation });
                        }
                        // The yes/no dialog is shown with a null parent component; its answer
                        // decides below whether the installer exits.
                        resp =
                                JOptionPane.showConfirmDialog(null,
                                        sWarningMsg, sBrocadeAPITitle,
                                        JOptionPane.YES_NO_OPTION);
                        fec.getServices().logEvent(this, "dbg", sWarningMsg);

                        String logMsg =
                                sWarningMsg =
                                        LocalizedStringResolver
                                                .resolve(
                                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                                        "BrocadeAPILog");

                        fec.getServices().logEvent(this, "dbg", logMsg);
                        // Only an explicit No exits. Yes, or closing the dialog, which returns a
                        // different option value, lets the exit continue.
                        if (resp == JOptionPane.NO_OPTION)
                        {
                            fec.getServices().logEvent(this, "dbg",
                                    "BrocadeAPIUsage: exiting installer");
                            fec.getWizard().exit(BrocadeAPIUsageExitCode);
                        }
                    }
                } catch (ServiceException se)
                {
                    fec.getServices().logEvent(this, "err", se);
                } catch (SQLException e)
                {
                    fec.getServices().logEvent(this, "err", e);
                } catch (NumberFormatException ne)
                {
                    fec.getServices().logEvent(this, "err", ne);
                }
            }
        } catch (Exception e)
        {
            // Any other exception is logged here, and no return value is set on this path.
            fec.getServices().logEvent(this, "err", e); //$NON-NLS-1$
        }
        fec.getServices().logEvent(this, "dbg",
                "Exiting PanelDBNewSchmInfo::queryExitDlgDBNewSchmInfo()...");
    }

    public void exitedDlgDBNewSchmInfo(ISDialogExitContext dec)
    {
        dec.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::exitedDlgDBNewSchmInfo()..."); //$NON-NLS-1$
    }

    /**
     * Handles the create-info button. It marks the click, points varNextPanel at dlgDBSchmCreate
     * and saves the typed password. For create-local with a typed name it derives every container
     * directory from that name. It then advances the wizard, so queryExit takes its short path and
     * no validation runs.
     */
    public void buttonClickedBtnDBSchmCreateInfo(ISControlContext cc)
    {
        cc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::buttonClickedBtnDBSchmCreateInfo()..."); //$NON-NLS-1$

        bDBCreateInfoClicked = true;
        try
        {
            cc.getServices().getISDatabase().setVariableValue("varNextPanel",
                    "dlgDBSchmCreate"); //$NON-NLS-1$

            // Also, retrieve the input DB user password data
            cc.getServices().getISDatabase().setVariableValue("varDBUsrPW",
                    pwdDBUsrPW.getText().trim());

            // Only the create-local option with a non-empty name rewrites the directories; the
            // other options keep the current values.
            if (rdbCreateLocalDB.isSelected())
            {
                // retrieve the DB path and DB Schema from variables, and the DB name from the panel
                String sDBPath =
                        cc.resolveString("$V(varDBPath)");
                String sDBSchm =
                        cc.resolveString("$V(varDBSchm)");
                String strDBName = txtLclDBName.getText().trim();

                // Example with "/" as separator: varDBPath "/db2", name "NEWDB" and varDBSchm
                // "TPC" give "/db2/NEWDB/TPC" for the normal, key, big, temp and log directories
                // and for varTempUser alike. The name is not validated at this point.
                if (strDBName.length() > 0)
                {
                    // create the path to the new DB
                    String sContDir =
                            sDBPath + File.separator + strDBName +
                                    File.separator + sDBSchm;

                    // set default tablespace directories
                    cc.getServices().getISDatabase().setVariableValue(
                            "varNormalContDir", sContDir);
                    cc.getServices().getISDatabase().setVariableValue(
                            "varKeyContDir", sContDir);
                    cc.getServices().getISDatabase().setVariableValue(
                            "varBigContDir", sContDir);
                    cc.getServices().getISDatabase().setVariableValue(
                            "varTempContDir", sContDir);
                    cc.getServices().getISDatabase().setVariableValue(
                            "varTransLogDir", sContDir);
                    cc.getServices().getISDatabase().setVariableValue(
                            "varTempUser", sContDir);
                }
            }
        } catch (Exception e)
        {
            cc.getServices().logEvent(this, "err", e); //$NON-NLS-1$
        }

        // re-direct to the next panel: dlgDBSchmCreate
        // since we exit the current dialog panel
        SwingWizardUI wizardUI = (SwingWizardUI) cc.getWizardUI();
        // Runs even when the writes above failed, since that catch only logs. The cast assumes the
        // wizard uses the Swing UI.
        wizardUI.doNext();
    }

    /**
     * Each checked handler acts only when its own button is enabled. It enables that option's
     * inputs and disables the others, and it never touches the radio buttons' enabled states or
     * the remote labels.
     */
    public void checkedRdbUseLocalDB(ISControlContext cc)
    {
        cc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::checkedRdbUseLocalDB()..."); //$NON-NLS-1$

        if (rdbUseLocalDB.isEnabled())
        {
            tblLocalDBList.setEnabled(true);
            txtRmtDBName.setEnabled(false);
            txtRmtDBHost.setEnabled(false);
            txtRmtDBPort.setEnabled(false);
            brwDBDriver.setEnabled(false);
            txtLclDBName.setEnabled(false);
        }
    }

    /**
     * Enables the remote name, host, port and driver inputs, and disables the local table and the
     * new-name field.
     */
    public void checkedRdbUseRemoteDB(ISControlContext cc)
    {
        cc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::checkedRdbUseRemoteDB()..."); //$NON-NLS-1$

        if (rdbUseRemoteDB.isEnabled())
        {
            txtRmtDBName.setEnabled(true);
            txtRmtDBHost.setEnabled(true);
            txtRmtDBPort.setEnabled(true);
            brwDBDriver.setEnabled(true);

            tblLocalDBList.setEnabled(false);
            txtLclDBName.setEnabled(false);
        }
    }

    /**
     * Enables only the new-name field; the table and all remote inputs are disabled.
     */
    public void checkedRdbCreateLocalDB(ISControlContext cc)
    {
        cc.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::checkedRdbCreateLocalDB()..."); //$NON-NLS-1$

        if (rdbCreateLocalDB.isEnabled())
        {
            txtLclDBName.setEnabled(true);
            tblLocalDBList.setEnabled(false);
            txtRmtDBName.setEnabled(false);
            txtRmtDBHost.setEnabled(false);
            txtRmtDBPort.setEnabled(false);
            brwDBDriver.setEnabled(false);
        }
    }

    /**
     * Reads the admin credentials and driver, asks TPCUtility.getDBList for the local databases,
     * and rebuilds stDBData from the result for the table. An error while reading the variables is
     * only logged, and the query then uses whatever values the fields hold. A SQLException from
     * the list query is logged and rethrown to the caller.
     */
    public static void getExistingDBs(ISDialogQueryContext context)
            throws SQLException
    {
        if (oClassObj == null)
        {
            oClassObj = new PanelDBNewSchmInfo();
        }

        context.getServices().logEvent(oClassObj, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::getExistingDBs()..."); //$NON-NLS-1$

        // first get the database administrative user info
        try
        {
            sPrevDBAdmUsr =
                    context.getServices().getISDatabase().getVariableValue(
                            "varDBAdmUsr");
            sPrevDBAdmPW =
                    context.getServices().getISDatabase().getVariableValue(
                            "varDBAdmPW");
            // the DB driver path has to be resolved
            sPrevDBDriver = 
                    sPrevDBDriver =
                            context.resolveString("$V(varDBDriver)");

            context.getServices().logEvent(oClassObj, "dbg", //$NON-NLS-1$
                    "sPrevDBAdmUsr = " + sPrevDBAdmUsr); //$NON-NLS-1$
            context.getServices()
                    .logEvent(
                            oClassObj,
                            "dbg", //$NON-NLS-1$
                            "sPrevDBAdmPW = " +
                                    PanelInstallationType.getEncryptPW(sPrevDBAdmPW)); //$NON-NLS-1$
            context.getServices().logEvent(
                    oClassObj,
                    "dbg", //$NON-NLS-1$
                    "sPrevDBDriver = " + sPrevDBDriver); //$NON-NLS-1$
        } catch (Exception e)
        {
            context.getServices().logEvent(oClassObj, "err", e); //$NON-NLS-1$
        }

        // stDBData is cleared before the query, so a failed query leaves the table with no data.
        stDBData = null;
        TPCUtility tpcUtil = new TPCUtility();

        // get all local DBs installed on this machine
        try
        {
            context.getServices().logEvent(oClassObj, "dbg", //$NON-NLS-1$
                    "Getting local DB info...");
            // The admin credentials and driver just read are passed to the list query; a
            // SQLException here skips the copy below.
            stLclDBData =
                    tpcUtil.getDBList((short) 0, sPrevDBAdmUsr, sPrevDBAdmPW,
                            sPrevDBDriver);

            if (stLclDBData != null)
            {
                context.getServices().logEvent(oClassObj, "dbg", //$NON-NLS-1$
                        "stLclDBData.length = " + stLclDBData.length); //$NON-NLS-1$

                // Example: a row ["/db", V, "SAMPLE", "inst1", "50000"] becomes ["50000",
                // "SAMPLE", "/db", "inst1"]. Rows keep their order, so a table row index is also a
                // stLclDBData index. An empty result gives an empty array, which initializeUI
                // treats as no databases, yet the selected row index is still set to 0.
                stDBData = new String[stLclDBData.length][4];
                // copy to stDBData
                for (int i = 0; i < stLclDBData.length; i++)
                {
                    stDBData[i][0] = stLclDBData[i][DB_PORT];
                    stDBData[i][1] = stLclDBData[i][DB_NAME];
                    stDBData[i][2] = stLclDBData[i][DB_PATH];
                    stDBData[i][3] = stLclDBData[i][DB_INSTANCE];
                    context.getServices().logEvent(
                            oClassObj,
                            "dbg", //$NON-NLS-1$ 
                            "stLclDBData[i]:  Port = " +
                                    stLclDBData[i][DB_PORT] + "   Name = " +
                                    stLclDBData[i][DB_NAME] + "   Path = " +
                                    stLclDBData[i][DB_PATH] + "   Instance = " +
                                    stLclDBData[i][DB_INSTANCE] + "   Version = " +
                                    stLclDBData[i][DB_VERSION]); //$NON-NLS-1$
                    context.getServices().logEvent(
                            oClassObj,
                            "dbg", //$NON-NLS-1$
                            "stDBData[i]:  Port = " + stDBData[i][0] +
                                    "   Name = " + stDBData[i][1] + "   Path = " +
                                    stDBData[i][2] + "   Instance = " +
                                    stDBData[i][3]);
                }

                // set selected DB row
                iSelLclDBRow = 0;
            } else
            {
                // A null list leaves stDBData null and the selected row index unchanged.
                context.getServices().logEvent(oClassObj, "dbg", //$NON-NLS-1$
                        "No valid databases exist on local machine..."); //$NON-NLS-1$
            }
        } catch (SQLException sqle)
        {
            context.getServices().logEvent(oClassObj, "dbg", //$NON-NLS-1$
                    "Caught SQLException: " + sqle.getMessage()); //$NON-NLS-1$
            throw sqle; // throw this exception
        }
    }

    /**
     * Returns true only when the ID and password are non-empty, contain no whitespace, pass the
     * character rules and the local user check, and, when the database is not remote, can connect
     * to the database. On failure, sErrMsg holds the message. Any exception is logged and gives
     * false.
     */
    private boolean isValidDBUserIDPW(ISDialogQueryContext context)
    {
        // varDBUsrPW is written only on full success. Both values are trimmed first, and the
        // trimmed ID is written back to the field before any check.
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::isValidDBUserIDPW()..."); //$NON-NLS-1$
        boolean bValid = false;
        try
        {
            // check user input of DB user ID and PW
            sMsgParm =
                    LocalizedStringResolver.resolve(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "DatabaseUser");
            String sDBUsrID = txtDBUsrID.getText().trim();
            String sDBUsrPW = pwdDBUsrPW.getText().trim();
            // always display the trimmed DB user ID back to the UI
            txtDBUsrID.setText(sDBUsrID);

            context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                    "sDBUsrID = " + sDBUsrID); //$NON-NLS-1$
            context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                    "sDBUsrPW = " + PanelInstallationType.getEncryptPW(sDBUsrPW)); //$NON-NLS-1$

            // Example: ID "db user" is not blank but contains whitespace, so it gets the ID
            // message. ID "dbuser" with password "pw 1" gets the password message instead.
            boolean bEmptyUsrID = StringUtils.isWhitespace(sDBUsrID);
            boolean bEmptyUsrPW = StringUtils.isWhitespace(sDBUsrPW);
            boolean bSpaceInUsrID = StringUtils.containsWhitespace(sDBUsrID);
            boolean bSpaceInUsrPW = StringUtils.containsWhitespace(sDBUsrPW);

            // Both blank gives the ID message. In the all-clear case below, the character rules
            // and the local user check still follow.
            if (bEmptyUsrID && bEmptyUsrPW)
            {
                bValid = false;
                txtDBUsrID.setText("");
                sDBUsrPW = ""; //$NON-NLS-1$
                sErrMsg =
                        LocalizedStringResolver.resolve(
                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                "SpecifyUserIDError", new String[]
                                { sMsgParm });
                txtDBUsrID.setText(sDBUsrID);
                return bValid;
            } else if (!bEmptyUsrID && !bSpaceInUsrID && !bEmptyUsrPW &&
                    !bSpaceInUsrPW)
            {
                bValid = true;
            } else
            {
                // Reaching here means at least one value is blank or contains whitespace. With a
                // non-blank ID, the ID is tested for whitespace before the password.
                if (!bEmptyUsrID)
                {
                    if (bSpaceInUsrID)
                    {
                        sErrMsg =
                                LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "SpecifyUserIDError", new String[]
                                        { sMsgParm });
                        txtDBUsrID.setText(sDBUsrID);
                        return bValid;
                    } else if (bEmptyUsrPW || bSpaceInUsrPW)
                    {
                        sErrMsg =
                                LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "SpecifyUserPWError", new String[]
                                        { sMsgParm });
                        pwdDBUsrPW.setText(sDBUsrPW);
                        return bValid;
                    } else
                    {
                        // accept this un-encoded password
                        bValid = true;
                    }
                }
                else if (!bEmptyUsrPW)
                {
                    // With a blank ID but a non-blank password, the password is tested first, so
                    // whitespace in it is reported ahead of the blank ID.
                    if (bSpaceInUsrPW)
                    {
                        sErrMsg =
                                LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "SpecifyUserPWError", new String[]
                                        { sMsgParm });
                        pwdDBUsrPW.setText(sDBUsrPW);
                        return bValid;
                    } else if (bEmptyUsrID || bSpaceInUsrID)
                    {
                        sErrMsg =
                                LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "SpecifyUserIDError", new String[]
                                        { sMsgParm });
                        txtDBUsrID.setText(sDBUsrID);
                        return bValid;
                    } else
                    {
                        // accept this un-encoded password
                        bValid = true;
                    }
                }
            }

            // The character rules come from UserIDPasswordValidator. The password message shows
            // one asterisk per character instead of the password, so "abc" appears as "***".
            if (bValid == true)
            {
                if (!UserIDPasswordValidator.validDB2UserID(sDBUsrID))
                {

                    sErrMsg =
                            TPCUtility
                                    .resolveResMsg(
                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                            "InvalidCharInUserIDError",
                                            new String[]
                                            { sDBUsrID, // $NON-NLS-1$
                                               UserIDPasswordValidator.invalidDB2UserIDStr }, //$NON-NLS-1$
                                            "Username "
                                                    + sDBUsrID
                                                    + " cannot contain the following special characters: "
                                                    + UserIDPasswordValidator.invalidDB2UserIDStr); //$NON-NLS-1$

                    txtDBUsrID.setText(sDBUsrID);
                    bValid = false;
                    return bValid;
                } else if (!UserIDPasswordValidator.validDB2Password(sDBUsrPW))
                {

                    StringBuffer sbUsrPW = new StringBuffer();
                    for (int i = 0; i < sDBUsrPW.length(); i++)
                    {
                        sbUsrPW.append("*"); //$NON-NLS-1$
                    }

                    sErrMsg =
                            TPCUtility
                                    .resolveResMsg(
                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                            "InvalidCharInPasswdError",
                                            new String[]
                                            { sbUsrPW.toString(), // $NON-NLS-1$
                                               UserIDPasswordValidator.invalidDB2PasswordStr }, //$NON-NLS-1$
                                            "Password "
                                                    + sbUsrPW.toString()
                                                    + " cannot contain the following special characters: "
                                                    + UserIDPasswordValidator.invalidDB2PasswordStr); //$NON-NLS-1$
                    pwdDBUsrPW.setText(sDBUsrPW);
                    bValid = false;
                    return bValid;
                }
            }

            // Runs only when both values passed the blank and whitespace tests. isValidUser
            // results -1 and -2 are the two rejections; any other value counts as a valid local
            // user.
            if (!bEmptyUsrID && !bSpaceInUsrID && !bEmptyUsrPW && !bSpaceInUsrPW)
            {
                // check the user is valid on the local machine
                context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "Checking for valid DB user..."); //$NON-NLS-1$
                TPCUtility tpcUtil = new TPCUtility();
                short iValidRes = tpcUtil.isValidUser(sDBUsrID, sDBUsrPW);

                if (iValidRes == -1)
                {
                    // not a valid user for the local machine
                    bValid = false;
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "InvalidUserIDError", new String[]
                                    { sDBUsrID });
                    txtDBUsrID.setText(sDBUsrID);
                    return bValid;
                } else if (iValidRes == -2)
                {
                    // not a valid userid with incorrect password
                    bValid = false;
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "InvalidUserPWError", new String[]
                                    { sDBUsrID });
                    pwdDBUsrPW.setText(sDBUsrPW);
                    return bValid;
                } else
                {
                    // a valid userid, now check the DB connection with this user
                    if (!rdbUseRemoteDB.isSelected())
                    {
                        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                                "Checking for DB connection with DB User ID/PW on local machine..."); //$NON-NLS-1$
                        // For the local options the credentials must also pass isValidDBUser. When
                        // remote is selected this is skipped, and the schema checks in
                        // isValidUseRemoteDB cover the user instead.
                        bValid = tpcUtil.isValidDBUser(sDBUsrID, sDBUsrPW);
                        if (!bValid)
                        {
                            sErrMsg =
                                    LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                            "InvalidDBUsrIDPWError");
                            txtDBUsrID.setText(sDBUsrID);
                            return bValid;
                        }
                    }

                    // save the user input
                    // of the DB user PW
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBUsrPW", sDBUsrPW);
                    bValid = true;
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBUsrID = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBUsrID")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBUsrPW = " +
                                    PanelInstallationType.getEncryptPW(context.getServices().getISDatabase().getVariableValue(
                                            "varDBUsrPW"))); //$NON-NLS-1$
                }
            }
        } catch (Exception e)
        {
            // Any exception gives false and logs only its message; sErrMsg is not set on this
            // path.
            bValid = false;
            context.getServices().logEvent(this, "err", e.getMessage()); //$NON-NLS-1$
        }
        return bValid;
    }

    /**
     * Validates the use-local option by reading the table's selected row. For a chosen row it
     * copies that row of stLclDBData into varLocalDBList and into the path, version, name,
     * instance, host and port variables. With no selection it sets the error and reloads the
     * table. A null table, or any exception, gives false without setting sErrMsg.
     */
    private boolean isValidUseLocalDB(ISDialogQueryContext context)
    {
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::isValidUseLocalDB()..."); //$NON-NLS-1$

        boolean bValid = false;
        sMsgParm =
                LocalizedStringResolver.resolve(
                        "com.ibm.tpc.install.resources.TPCInstallResources",
                        "UseLocalDB");
        try
        {
            if (tblLocalDBList != null)
            {
                String[] saRowData = null;
                StringBuffer sbLocalDBList = new StringBuffer();
                // The selection is kept in the static index so initializeUI can reselect it on the
                // next visit.
                iSelLclDBRow = tblLocalDBList.getSelectedRow();

                context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "iSelLclDBRow = " + iSelLclDBRow); //$NON-NLS-1$
                if (iSelLclDBRow >= 0)
                {
                    bValid = true;

                    // list order: Port, Name, Path, Instance
                    sbLocalDBList.append(LIST_SEPARATOR);
                    // Example: port "50000", name "SAMPLE", path "/db" and instance "inst1" give
                    // "||50000||SAMPLE||/db||inst1||". The version is not in the list; it is
                    // written only to varDBVersion.
                    sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_PORT]);
                    sbLocalDBList.append(LIST_SEPARATOR);
                    sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_NAME]);
                    sbLocalDBList.append(LIST_SEPARATOR);
                    sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_PATH]);
                    sbLocalDBList.append(LIST_SEPARATOR);
                    sbLocalDBList.append(stLclDBData[iSelLclDBRow][DB_INSTANCE]);
                    sbLocalDBList.append(LIST_SEPARATOR);
                    context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                            "sbLocalDBList = " + sbLocalDBList.toString()); //$NON-NLS-1$

                    context.getServices().getISDatabase().setVariableValue(
                            "varLocalDBList", sbLocalDBList.toString());
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBPath", stLclDBData[iSelLclDBRow][DB_PATH]);
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBVersion",
                            stLclDBData[iSelLclDBRow][DB_VERSION]);
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBName", stLclDBData[iSelLclDBRow][DB_NAME]);
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBInst",
                            stLclDBData[iSelLclDBRow][DB_INSTANCE]);
                    // The host is fixed to localhost for this option.
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBHost", "localhost");
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBPort", stLclDBData[iSelLclDBRow][DB_PORT]);

                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varLocalDBList = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varLocalDBList")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBPath = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBPath")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBVersion = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBVersion")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBName = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBName")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBInst = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBInst")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBHost = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBHost")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBPort = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBPort")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varDBDriver = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBDriver")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varNormalContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varNormalContDir") +
                                    "    varNormalContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varNormalContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varKeyContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varKeyContDir") +
                                    "    varKeyContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varKeyContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varBigContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varBigContDir") +
                                    "    varBigContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varBigContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varTempContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTempContDir") +
                                    "    varTempContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTempContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varTransLogDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTransLogDir") +
                                    "    varTransLogSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTransLogSize"));
                } else
                {
                    // has not selected a DB from the local DB list
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyLclDBError");
                    // After a missing selection, the table is reloaded from stDBData so the list
                    // shows again.
                    context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                            "sErrMsg = " + sErrMsg); //$NON-NLS-1$

                    // update the list
                    tblLocalDBList.setData(stDBData);
                    tblLocalDBList.refreshTable();
                }
            }
        } catch (Exception e)
        {
            context.getServices().logEvent(this, "err", e); //$NON-NLS-1$
        }
        return bValid;
    }

    /**
     * Checks that the remote name, host and port are non-blank with no whitespace, that the port
     * is an integer, and the driver file. It then calls isValidSchema twice, first with the saved
     * admin credentials and then with the typed user. Only when both pass are varDBName,
     * varDBHost, varDBPort and varDBDriver written. A driver rejection leaves the message
     * validateDBDriver set.
     */
    private boolean isValidUseRemoteDB(ISDialogQueryContext context)
    {
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::isValidUseRemoteDB()..."); //$NON-NLS-1$

        boolean bValid = false;

        sMsgParm =
                LocalizedStringResolver.resolve(
                        "com.ibm.tpc.install.resources.TPCInstallResources",
                        "UseRemoteDB");
        String sRmtDBName = txtRmtDBName.getText().trim();
        String sRmtDBHost = txtRmtDBHost.getText().trim();
        String sRmtDBPort = txtRmtDBPort.getText().trim();
        // The browsed path goes through resolveString, so installer variable references in it are
        // expanded before the checks and before it is written back to the control.
        String sDBDriver =
                context.resolveString(brwDBDriver.getFile());

        // always display the trimmed DB-related data back to the UI panel
        txtRmtDBName.setText(sRmtDBName);
        txtRmtDBHost.setText(sRmtDBHost);
        txtRmtDBPort.setText(sRmtDBPort);
        brwDBDriver.setFile(sDBDriver);

        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "sRmtDBHost = " + sRmtDBHost); //$NON-NLS-1$
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "sRmtDBPort = " + sRmtDBPort); //$NON-NLS-1$
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "sRmtDBName = " + sRmtDBName); //$NON-NLS-1$
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "sDBDriver = " + sDBDriver);

        try
        {
            // The checks run in the order name, host, port, so only the first problem found is
            // reported.
            if (!StringUtils.isWhitespace(sRmtDBName) &&
                    !StringUtils.containsWhitespace(sRmtDBName))
            {
                if (!StringUtils.isWhitespace(sRmtDBHost) &&
                        !StringUtils.containsWhitespace(sRmtDBHost))
                {
                    if (!StringUtils.isWhitespace(sRmtDBPort) &&
                            !StringUtils.containsWhitespace(sRmtDBPort))
                    {
                        try
                        {
                            // Only the parse is checked: "50000" passes, while "5000a" goes to the
                            // NumberFormatException branch. The trimmed text, not iPort, is what
                            // gets saved to varDBPort.
                            int iPort = Integer.parseInt(sRmtDBPort);
                            if (sDBDriver != null && validateDBDriver(
                            		context.getWizard(), sDBDriver))
                            {
                                String sRmtDBSchm =
                                        context.getServices().getISDatabase().getVariableValue(
                                                "varDBSchm");
                                context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                                        "sRmtDBSchm = " + sRmtDBSchm); //$NON-NLS-1$

                                TPCUtility tpcUtil = new TPCUtility();
                                try
                                {
                                    // check DB admin user with DB schema info
                                    // to make sure this DB does exist
                                    context.getServices()
                                            .logEvent(
                                                    this,
                                                    "dbg", //$NON-NLS-1$
                                                    "Validing remote DB schema info with DB Admin User/PW..."); //$NON-NLS-1$
                                    // Both schema checks use varDBSchm as the schema name and the
                                    // same host, port, database and driver. The check with the
                                    // typed user runs only when the admin check passes.
                                    bValid =
                                            tpcUtil.isValidSchema(
                                                    (short) 0,
                                                    sRmtDBHost, iPort,
                                                    sPrevDBAdmUsr, sPrevDBAdmPW,
                                                    sRmtDBName, sRmtDBSchm,
                                                    sDBDriver);
                                    if (!bValid)
                                    {
                                        sErrMsg =
                                                LocalizedStringResolver
                                                        .resolve(
                                                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                                                "InvalidRmtDBInfoError",
                                                                new String[]
                                                                { sMsgParm });
                                        txtRmtDBName.setText(sRmtDBName);
                                    } else
                                    {
                                        // get and verify the DB user ID and PW
                                        String sDBUsrID =
                                                txtDBUsrID.getText().trim();
                                        String sDBUsrPW =
                                                pwdDBUsrPW.getText().trim();

                                        // always display the trimmed DB user ID
                                        // back to the UI
                                        txtDBUsrID.setText(sDBUsrID);
                                        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                                                "sDBUsrID = " + sDBUsrID); //$NON-NLS-1$
                                        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                                                "sDBUsrPW = " +
                                                        PanelInstallationType.getEncryptPW(sDBUsrPW)); //$NON-NLS-1$

                                        // check DB user ID/PW with DB schema info
                                        context.getServices()
                                                .logEvent(
                                                        this,
                                                        "dbg", //$NON-NLS-1$
                                                        "Validing remote DB schema info with DB User ID/PW..."); //$NON-NLS-1$
                                        bValid =
                                                tpcUtil.isValidSchema(
                                                        (short) 0,
                                                        sRmtDBHost, iPort,
                                                        sDBUsrID, sDBUsrPW,
                                                        sRmtDBName, sRmtDBSchm,
                                                        sDBDriver);
                                        if (!bValid)
                                        {
                                            sErrMsg =
                                                    LocalizedStringResolver
                                                            .resolve(
                                                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                                                    "InvalidRmtDBInfoError",
                                                                    new String[]
                                                                    { sMsgParm });
                                            txtRmtDBName.setText(sRmtDBName);
                                        }
                                    }
                                } catch (SQLException e)
                                {
                                    // A SQLException from either check returns false at once, with
                                    // its message in the error text; nothing is saved.
                                    sErrMsg =
                                            LocalizedStringResolver
                                                    .resolve(
                                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                                            "InvalidSchemaError",
                                                            new String[]
                                                            { e.getMessage() });
                                    txtRmtDBName.setText(sRmtDBName);
                                    return false;
                                }

                                if (bValid)
                                {
                                    // save the DB name
                                    context.getServices().getISDatabase().setVariableValue(
                                            "varDBName", sRmtDBName);
                                    // save the DB host and port
                                    context.getServices().getISDatabase().setVariableValue(
                                            "varDBHost", sRmtDBHost);
                                    context.getServices().getISDatabase().setVariableValue(
                                            "varDBPort", sRmtDBPort);
                                    context.getServices().getISDatabase().setVariableValue(
                                            "varDBDriver",
                                            sDBDriver);

                                    context.getServices()
                                            .logEvent(
                                                    this,
                                                    "dbg", //$NON-NLS-1$
                                                    "Saved varDBHost = " +
                                                            context.getServices().getISDatabase().getVariableValue(
                                                                    "varDBHost")); //$NON-NLS-1$
                                    context.getServices()
                                            .logEvent(
                                                    this,
                                                    "dbg", //$NON-NLS-1$
                                                    "Saved varDBPort = " +
                                                            context.getServices().getISDatabase().getVariableValue(
                                                                    "varDBPort")); //$NON-NLS-1$
                                    context.getServices()
                                            .logEvent(
                                                    this,
                                                    "dbg", //$NON-NLS-1$
                                                    "Saved varDBName = " +
                                                            context.getServices().getISDatabase().getVariableValue(
                                                                    "varDBName")); //$NON-NLS-1$
                                    context.getServices().logEvent(
                                            this,
                                            "dbg", //$NON-NLS-1$
                                            "Saved varDBDriver = " +
                                                    	context.resolveString("$V(varDBDriver)")); //$NON-NLS-1$
                                }
                            } else
                            {
                                bValid = false;
                                brwDBDriver.setFile(sDBDriver);
                            }
                        } catch (NumberFormatException e)
                        {
                            // Reached only when the port text is non-blank and free of whitespace
                            // but not an integer.
                            sErrMsg =
                                    LocalizedStringResolver.resolve(
                                            "com.ibm.tpc.install.resources.TPCInstallResources",
                                            "InvalidPortFormatError",
                                            new String[]
                                            { sMsgParm });
                            txtRmtDBPort.setText(sRmtDBPort);
                        }
                    } else
                    {
                        // DB port was not specified
                        sErrMsg =
                                LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "SpecifyDBPortError", new String[]
                                        { sMsgParm });
                        txtRmtDBPort.setText(sRmtDBPort);
                    }
                } else
                {
                    // remote DB host was not specified
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBHostError", new String[]
                                    { sMsgParm });
                    txtRmtDBHost.setText(sRmtDBHost);
                }
            } else
            {
                // remote DB name was not specified
                sErrMsg =
                        LocalizedStringResolver.resolve(
                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                "SpecifyDBNameError", new String[]
                                { sMsgParm });
                txtRmtDBName.setText(sRmtDBName);
            }
        } catch (Exception e)
        {
            context.getServices().logEvent(this, "err", e.getMessage()); //$NON-NLS-1$
        }
        return bValid;
    }

    /**
     * Validates the new local database name against, in order, a length of at most 8, the name
     * pattern, three reserved prefixes, whitespace, and a clash with any name in stLclDBData. On
     * success it writes varDBName and varDBHost "localhost". For any accepted name but tpcdb it
     * also resets the schema create defaults.
     */
    private boolean isValidCreateLocalDB(ISDialogQueryContext context)
    {
        context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::isValidCreateLocalDB()..."); //$NON-NLS-1$

        boolean bValid = false;
        sMsgParm =
                LocalizedStringResolver.resolve(
                        "com.ibm.tpc.install.resources.TPCInstallResources",
                        "CreateLocalDB");
        // The trimmed name is written back so the field shows exactly what is validated.
        String sLclDBName = txtLclDBName.getText().trim();
        txtLclDBName.setText(sLclDBName);
        
        // reject DB names longer than 8 characters with a dedicated message
        if (sLclDBName != null && sLclDBName.length() > 8)
        {
			// Checked before the pattern so an over-long name gets its own message: "TPCDBNAME1",
			// with 10 characters, stops here. This error is logged through the context directly.
			sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", "DBName2Long", 
					"Length of database name \"" + sLclDBName + "\" is greater then 8 characters.");
        	context.logEvent(this, "err", sErrMsg);
        	return false;
        }
        

        try
        {
            // the DB name must start with a non-digit, followed by 1 to 7
            // letters, digits or the characters @, # and $
            Pattern p = Pattern.compile("\\D{1}[A-Za-z0-9\\#\\@\\#\\$]{1,7}"); //$NON-NLS-1$
            // The pattern must match the whole string: one non-digit, then 1 to 7 letters, digits
            // or the characters #, @ and $, so accepted names have 2 to 8 characters. "TPCDB"
            // matches, while "1TPC" (leading digit) and "T" (too short) do not.
            Matcher matcher = p.matcher(sLclDBName);

            if (!matcher.matches())
            {
                // DB name was not specified
                sErrMsg =
                        LocalizedStringResolver.resolve(
                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                "SpecifyDBNameError", new String[]
                                { sMsgParm });
                txtLclDBName.setText(sLclDBName);
                return bValid;
            } else
            {
                // in case that 'sys', 'dbm', 'ibm' is used
                // as the leading characters
                context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "Validing database name"); //$NON-NLS-1$
                // Each prefix is tested in all upper case and in all lower case, so "SYSDB" and
                // "sysdb" are both rejected here.
                if (sLclDBName.startsWith("SYS") || //$NON-NLS-1$
                        sLclDBName.startsWith("sys"))
                { //$NON-NLS-1$
                    context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                            "Validing database name starting with SYS is not allowed"); //$NON-NLS-1$

                    // DB name was not valid, which starts with "sys"
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBNameError", new String[]
                                    { sMsgParm });
                    txtLclDBName.setText(sLclDBName);
                    return bValid;
                } else if (sLclDBName.startsWith("DBM") || //$NON-NLS-1$
                        sLclDBName.startsWith("dbm"))
                { //$NON-NLS-1$
                    context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                            "Validing database name starting with DBM is not allowed"); //$NON-NLS-1$

                    // DB name was not valid, which starts with "dbm"
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBNameError", new String[]
                                    { sMsgParm });
                    txtLclDBName.setText(sLclDBName);
                    return bValid;
                } else if (sLclDBName.startsWith("IBM") || //$NON-NLS-1$
                        sLclDBName.startsWith("ibm"))
                { //$NON-NLS-1$
                    context.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                            "Validing database name starting with IBM is not allowed"); //$NON-NLS-1$

                    // DB name was not valid, which starts with "ibm"
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBNameError", new String[]
                                    { sMsgParm });
                    txtLclDBName.setText(sLclDBName);
                    return bValid;
                } else if (StringUtils.isWhitespace(sLclDBName) ||
                        StringUtils.containsWhitespace(sLclDBName))
                {
                    // DB name was not valid, which contains whitespaces
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBNameError", new String[]
                                    { sMsgParm });
                    txtLclDBName.setText(sLclDBName);
                    return bValid;
                } else // any existing local DB name is not allowed
                {
                    // With no list from getExistingDBs the clash check is skipped.
                    if (stLclDBData != null)
                    {
                        String sCurrDBName = null;
                        // for deciding if the same DB name has existed
                        int iResult = 0;

                        for (int i = 0; i < stLclDBData.length; i++)
                        {
                            sCurrDBName = stLclDBData[i][DB_NAME];
                            // On Windows names compare ignoring case, so "tpcdb" clashes with an
                            // existing "TPCDB"; elsewhere only an exact match clashes.
                            if (System.getProperty("os.name").startsWith("Win"))
                            {
                                iResult =
                                        sLclDBName.compareToIgnoreCase(sCurrDBName);
                            } else
                            {
                                iResult = sLclDBName.compareTo(sCurrDBName);
                            }

                            if (iResult == 0)
                            {
                                // user typed a DB name existing on local machine
                                sErrMsg =
                                        LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","DBNameAlreadyExisted",
                                                new String[] { sLclDBName });
                                txtLclDBName.setText(sLclDBName);
                                return bValid;
                            }
                        }
                    }

                    context.getServices().getISDatabase().setVariableValue(
                            "varDBName", sLclDBName);
                    context.getServices().getISDatabase().setVariableValue(
                            "varDBHost", "localhost");
                    // Any accepted name other than tpcdb, compared ignoring case, makes
                    // setDefaultDBSchmCreateInfo run with false.
                    bValid = true;// accepted since all above validations passed

                    // if user input sLclDBName not tpcdb, update the values of
                    // the input DB create info
                    if (sLclDBName.compareToIgnoreCase("tpcdb") != 0)
                    {
                        // update DB schema create info with default values
                        PanelInstallationType.setDefaultDBSchmCreateInfo(
                                context.getWizard(), false);
                    }

                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Saved varDBName = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varDBName")); //$NON-NLS-1$
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varNormalContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varNormalContDir") +
                                    "    varNormalContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varNormalContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varKeyContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varKeyContDir") +
                                    "    varKeyContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varKeyContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varBigContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varBigContDir") +
                                    "    varBigContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varBigContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varTempContDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTempContDir") +
                                    "    varTempContSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTempContSize"));
                    context.getServices().logEvent(
                            this,
                            "dbg", //$NON-NLS-1$
                            "Current varTransLogDir = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTransLogDir") +
                                    "    varTransLogSize = " +
                                    context.getServices().getISDatabase().getVariableValue(
                                            "varTransLogSize"));
                }
            }
        } catch (Exception e)
        {
            context.getServices().logEvent(this, "err", e.getMessage()); //$NON-NLS-1$
        }
        return bValid;
    }

    /**
     * Returns true only when the path is not blank, passes FileService.validateFileName, names an
     * existing regular file, and has a file name equal to DB2_DRIVER_NAME. Every false return
     * except the ServiceException path sets sErrMsg; that path only logs.
     */
    private boolean validateDBDriver(Wizard wizard, String sDriver)
    {
        wizard.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "Inside PanelDBNewSchmInfo::validateDBDriver()..."); //$NON-NLS-1$

        sMsgParm =
            LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "UseRemoteDB");
        if (StringUtils.isWhitespace(sDriver))
        {
            // driver path was not specified
            sErrMsg = LocalizedStringResolver.resolve(
            				"com.ibm.tpc.install.resources.TPCInstallResources",
                            "SpecifyDBDriverError", new String[] { sMsgParm });
            return false;
        }
        
        try
        {
            //validate file name
            FileService fileService = 
                (FileService) wizard.getServices().getService("fileService");
            // Any ServiceException from these file service calls returns false through the catch
            // below.
            fileService.validateFileName(sDriver);
            	
            //check file existence
            if (!(fileService.fileExists(sDriver) &&
            		fileService.isFile(sDriver)))
            {
                sErrMsg = LocalizedStringResolver.resolve(
	                			"com.ibm.tpc.install.resources.TPCInstallResources",
	                    		"FileNotFoundError", new String[] { sDriver });
	                return false;
            }

            //get file name and match with TPC DB driver name
            String sFName = fileService.getName(sDriver);
            wizard.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                    "sFName = " + sFName);
            // Example: ".../db2jcc.jar" passes, while ".../DB2JCC.JAR" or ".../db2jcc4.jar" is
            // rejected with the invalid-driver message.
            if (sFName.compareTo(DB2_DRIVER_NAME) == 0)
            {
            	// valid jar file of DB drive
            	return true;
            }
            else // not TPC DB driver
            {
	        	sErrMsg = LocalizedStringResolver.resolve(
								"com.ibm.tpc.install.resources.TPCInstallResources",
								"InvalidDBDriverError", new String[] { sDriver });
				return false;
			}
			
        }catch(ServiceException e)
    	{
    		wizard.getServices().logEvent(this, "err", e.getMessage());
    		return false;
    	}
    }

    /**
     * Returns the database name for the recorded option without the full validation. For use-local
     * it takes the selected table row's name; otherwise it takes the trimmed remote name or the
     * trimmed new local name, rejecting blank or whitespace values. A non-null result is also
     * written to varDBName. Null means a rejection with sErrMsg set, a null table, or an
     * exception.
     */
    private String getDBName(Wizard wizard)
    {
        wizard.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                "Inside PanelDBNewSchmInfo::getDBName()..."); //$NON-NLS-1$

        String sDBName = null;
        try
        {
            // The branch follows the recorded bPrev flags rather than the current radio buttons.
            if (bPrevUseLocalDB)
            {
                sMsgParm =
                        LocalizedStringResolver.resolve(
                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                "UseLocalDB");
                if (tblLocalDBList != null)
                {
                    iSelLclDBRow = tblLocalDBList.getSelectedRow();

                    if (iSelLclDBRow < 0)
                    {
                        // has not selected a DB from the local DB list
                        sErrMsg =
                                LocalizedStringResolver.resolve(
                                        "com.ibm.tpc.install.resources.TPCInstallResources",
                                        "SpecifyLclDBError");

                        // update the list
                        tblLocalDBList.setData(stDBData);
                        tblLocalDBList.refreshTable();

                        return sDBName;
                    } else
                    {
                        // The table row index reads stLclDBData directly, since both arrays share
                        // the same row order.
                        sDBName = stLclDBData[iSelLclDBRow][DB_NAME];
                    }
                }
            } else if (bPrevUseRemoteDB)
            {
                String sRmtDBName = txtRmtDBName.getText().trim();
                wizard.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "sRmtDBName = " + sRmtDBName); //$NON-NLS-1$

                // check remote DB name
                if (StringUtils.isWhitespace(sRmtDBName) ||
                        StringUtils.containsWhitespace(sRmtDBName))
                {
                    sMsgParm =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "UseRemoteDB");
                    // remote DB name was not specified
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBNameError", new String[]
                                    { sMsgParm });
                    txtRmtDBName.setText(sRmtDBName);
                    return sDBName;
                } else
                {
                    sDBName = sRmtDBName;
                }
            } else
            {
                String sLclDBName = txtLclDBName.getText().trim();
                wizard.getServices().logEvent(this, "dbg", //$NON-NLS-1$
                        "sLclDBName = " + sLclDBName); //$NON-NLS-1$

                // check local DB name
                if (StringUtils.isWhitespace(sLclDBName) ||
                        StringUtils.containsWhitespace(sLclDBName))
                {
                    sMsgParm =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "CreateLocalDB");
                    // local DB name was not specified
                    sErrMsg =
                            LocalizedStringResolver.resolve(
                                    "com.ibm.tpc.install.resources.TPCInstallResources",
                                    "SpecifyDBNameError", new String[]
                                    { sMsgParm });
                    txtLclDBName.setText(sLclDBName);
                    return sDBName;
                } else
                {
                    sDBName = sLclDBName;
                }
            }

            if (sDBName != null)
            {
                wizard.getServices().getISDatabase().setVariableValue("varDBName",
                        sDBName);
                wizard.getServices().logEvent(
                        this,
                        "dbg", //$NON-NLS-1$
                        "Current varDBName = " +
                                wizard.getServices().getISDatabase().getVariableValue(
                                        "varDBName")); //$NON-NLS-1$
            }
        } catch (Exception e)
        {
            // An exception is logged, and the method returns whatever sDBName held when it was
            // thrown.
            wizard.getServices().logEvent(this, "err", e); //$NON-NLS-1$
        }
        return sDBName;
    }
}
