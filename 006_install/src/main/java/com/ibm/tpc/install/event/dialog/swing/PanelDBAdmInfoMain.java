/*
 * Handles the events of a wizard panel that asks for a database administrator user ID and
 * password. The query-enter handler copies earlier answers from installer variables into static
 * fields. The initialize handler binds the two panel controls into static fields and restores the
 * saved password. The query-exit handler first checks the text format, then checks the credentials
 * (and on Windows, administrator group membership) when a schema is being installed, upgraded or
 * is already present, and finally probes local database software and existing databases or
 * schemas. Controls must be bound by initialization before any validation reads them.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

import java.sql.SQLException;

/**
 * This class contains methods to handle non-generated DBAdminInfoMain panel events.
 *
 */
public class PanelDBAdmInfoMain
{

    /**
     * Control names used to look up the text field and password control on the panel in
     * initializeUIDBAdmInfoMain.
     */
    private static final String TXT_DB_ADM_USR =
        "txtDBAdmUsr";             // Database administrator ID text field

    private static final String PWD_DB_ADM_PW  =
        "pwdDBAdmPW";             // Database administrator password field

    /**
     * Static, so every handler instance and the static validateDBAdmIDPW share the controls bound
     * by the last initialization; they are null until then.
     */
    private static ISTextField txtDBAdmUsr;       // Database administrator ID

    private static ISPasswordControl pwdDBAdmPW;          // Database administrator password

    /**
     * Loaded from installer variable varDBAdmUsr on query-enter; in this class it is only logged.
     */
    private static String            sPrevDBAdmUsr;       // Previous Database admin user ID

    /**
     * Loaded from installer variable varDBAdmPW on query-enter and pushed back into the password
     * control when the panel is initialized, if it is non-empty.
     */
    private static String            sPrevDBAdmPW;        // Previous Database admin password

    /**
     * Resolved once when the class loads; getLocalDBInfo overwrites it with other titles and
     * nothing here sets it back, so any later dialog uses the title assigned last.
     */
    private static String            sErrTitle =
        LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                        "DatabaseAdmin");

    /**
     * Each validator fills this before it returns false, and the caller shows it in the error
     * dialog; it keeps its last text between calls.
     */
    private static String            sErrMsg   =  "";       // Error message to be displayed


    /**
     * This method gets the query services used to obtain previous database administrator ID 
     * and password
     *
     * @param context - Object which contains query services
     */
    public void queryEnterDBAdmInfoMain(ISQueryContext context)
    {
        // Query-enter runs before initialization, so the saved values are ready when the controls
        // are filled.
        context.getServices().logEvent(this,
                                       "dbg",
                                       "Inside PanelDBAdmInfoMain::queryEnterDlgDBAdmInfoMain()...");

        // If a variable cannot be read, the error is logged and the field keeps its previous
        // value, which is null on first use.
        try {
            sPrevDBAdmUsr = context.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
            sPrevDBAdmPW = context.getServices().getISDatabase().getVariableValue("varDBAdmPW");

            context.getServices().logEvent(this, "dbg", "sPrevDBAdmUsr = " + sPrevDBAdmUsr );
            // Encrypt the password before logging
            context.getServices().logEvent(this, "dbg", "sPrevDBAdmPW = " + PanelInstallationType.getEncryptPW(sPrevDBAdmPW) );
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }

    }



    /**
     * This method gets the dialog services used to initialize the text fields of the panel
     *
     * @param context - Object which contains dialog services
     */
    public void initializeUIDBAdmInfoMain(ISDialogContext context)
    {
        context.getServices().logEvent(this,
                                       "dbg",
                                       "Inside PanelDBAdmInfoMain::initializeUIDlgDBAdmInfoMain()...");
        // Looked up by the constant name, so the panel must define a text field with exactly that
        // name.
        txtDBAdmUsr = context.getISPanel().getTextField(TXT_DB_ADM_USR);
        
        // The generic control is cast to a password control; a control of another type under this
        // name throws ClassCastException here.
        pwdDBAdmPW = (ISPasswordControl) context.getISPanel().getControl(PWD_DB_ADM_PW);
        
        // Restores the password only when one was saved before; on first entry it is null, so the
        // control keeps whatever the panel set.
        if ( sPrevDBAdmPW != null && sPrevDBAdmPW.compareTo("") != 0 ) {
           pwdDBAdmPW.setText(sPrevDBAdmPW);
        }
    }



    /**
     * This method gets the dialog query services to get the text fields from the panel and 
     * then validate the values in them
     *
     * @param context - Object which contains query services
     */
    public void queryExitDBAdmInfoMain(ISDialogQueryContext context)
    {
        // The return value defaults to allowing exit; each failed check below sets it to false and
        // returns.
        context.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfoMain::queryExitDlgDBAdmInfoMain()...");

        // An exception from any check is logged and swallowed, and the code then falls through to
        // getLocalDBInfo as if the checks had passed.
        try {
           // The format checks come first, so a malformed ID or password is rejected before any
           // system lookup is tried.
           boolean bValid = isValidAdmUserIDPW(context);
           if (!bValid) {
              context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
              SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
              // RETURN_VAL is written together with the context return value, so that flow logic
              // reading the variable sees the same outcome.
              context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
              context.setReturnValue(false);
              return;
           } else {
              // Validate database administrator ID and password
              if ((TPCSuiteInstallData.bInstallDBSchema   ||
                   TPCSuiteInstallData.bUpgradeDBSchema)   ||
                   TPCSuiteInstallData.bDBSchemaInstalled) {

                 // The system credential check runs only when a schema is being installed or
                 // upgraded, or one is already installed; otherwise only the format checks apply.
                 if ( !validateDBAdmIDPW(context) ) {
                    context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                    SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
                    context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                    context.setReturnValue(false);
                    return;
                 }

                 // Check if database administrator ID is in windows administrator group.
                 if ((System.getProperty("os.name")).startsWith("Win")) {
                    context.getServices().logEvent(this, "dbg", "Checking for db admin in administrative group ...");
                    String sDBAdmUsr = txtDBAdmUsr.getText().trim();
                    if (!TPCUtility.checkAdministrativeUser(context, sErrTitle, sDBAdmUsr)) {
                       context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                       context.setReturnValue(false);
                       return;
                    }
                }
             }              
          }
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }
        // Reached only when no check vetoed the exit, because each failure path returns first.
        getLocalDBInfo(context);
    }


    /**
     * This method gets the dialog services and logs the event
     *
     * @param context - Object which contains dialog services
     */
    public void enteredDBAdmInfoMain(ISDialogContext context)
    {
        context.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfoMain::enteredDlgDBAdmInfoMain()...");
    }


    /**
     * This method gets the exiting services and logs the event
     *
     * @param context - Object which context query services
     */
    public void exitedDBAdmInfoMain(ISDialogExitContext context)
    {
        context.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfoMain::exitedDlgDBAdmInfoMain()...");
    }


    /**
     * This method gets the exiting services and logs the event
     *
     * @param context - Object which context query services
     */
    public void exitingDBAdmInfoMain(ISDialogExitContext context)
    {
        context.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfoMain::exitingDlgDBAdmInfoMain()...");
    }

    /**
     * This method validates database administrator ID and password
     *
     * @param context - Object which contains query services
     */
    private boolean isValidAdmUserIDPW(ISDialogQueryContext context) 
    {

        // Returns false on the first failed rule, with sErrMsg set; on success it also stores the
        // password in installer variable varDBAdmPW.
        context.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfoMain::isValidAdmUserIDPW()...");

        // Starts false, so every early return below reports failure.
        boolean bValid = false;         // Validation result flag
    
        String sMsgParm = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                          "DatabaseAdmin");

        // Both values are trimmed, so leading and trailing spaces are dropped before any rule is
        // applied.
        String sDBAdmUsr = txtDBAdmUsr.getText().trim(); // Database administrator user ID
        String sDBAdmPW =  pwdDBAdmPW.getText().trim(); // Database administrator password

        context.getServices().logEvent(this, "dbg", "sDBAdmUsr = " + sDBAdmUsr);
        // Encrypt the password before logging
        context.getServices().logEvent(this, "dbg", "sDBAdmPW = " + PanelInstallationType.getEncryptPW(sDBAdmPW) );

        // Set Database administrator ID and password back to the text copied.
        txtDBAdmUsr.setText(sDBAdmUsr);
        // The trimmed values are written back, so the panel shows exactly what is checked and
        // stored.
        pwdDBAdmPW.setText(sDBAdmPW);

        // Rules are applied in this order: blank ID, whitespace inside the ID, blank password,
        // whitespace inside the password, bad ID characters, bad password characters. After
        // trimming, "db2 adm" still fails because of its inner space.
        try {
            // Check for blank or white space
            if (StringUtils.isWhitespace(sDBAdmUsr) ||
                StringUtils.containsWhitespace(sDBAdmUsr))
               {
                   // sMsgParm supplies the field label, so the message names the administrator
                   // field.
                   sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                             "SpecifyUserIDError", new String[]{sMsgParm});

                   txtDBAdmUsr.setText(sDBAdmUsr);
                   return bValid;
            } else if ( StringUtils.isWhitespace(sDBAdmPW) ||
                        StringUtils.containsWhitespace(sDBAdmPW) ) {
                   sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                             "SpecifyUserPWError", new String[]{sMsgParm});
                   pwdDBAdmPW.setText(sDBAdmPW);
                   return bValid;
            } else if ( !UserIDPasswordValidator.validDB2UserID(sDBAdmUsr) ) {
                   // Uses a lookup with an English fallback text; both list the forbidden
                   // characters that the validator exposes.
                   sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
                               "InvalidCharInUserIDError", new String[]{sDBAdmUsr, UserIDPasswordValidator.invalidDB2UserIDStr}, 
                               "Username " + sDBAdmUsr + " cannot contain the following special characters: "
                               + UserIDPasswordValidator.invalidDB2UserIDStr);

                   txtDBAdmUsr.setText(sDBAdmUsr);
                   return bValid;
            } else if (!UserIDPasswordValidator.validDB2Password(sDBAdmPW) ) {
                   // Mask the password for the error message
                   StringBuffer sbUsrPW = new StringBuffer();
                   // Builds one asterisk per character, so a six-character password appears as
                   // "******": its length shows but its content does not.
                   for (int i = 0; i < sDBAdmPW.length(); i++)
                      sbUsrPW.append("*"); 

                   sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
                               "InvalidCharInPasswdError", new String[]{sbUsrPW.toString(), UserIDPasswordValidator.invalidDB2PasswordStr},
                               "Password " + sbUsrPW.toString() 
                               + " cannot contain the following special characters: "
                               + UserIDPasswordValidator.invalidDB2PasswordStr);

                   pwdDBAdmPW.setText(sDBAdmPW);
                   return bValid;
            } else
                   bValid = true;

            // Only the password variable is written here; the user ID variable is read back just
            // for the log.
            context.getServices().getISDatabase().setVariableValue("varDBAdmPW", sDBAdmPW);
            context.getServices().logEvent(this, "dbg", "Current varDBAdmUsr = " + context.getServices().getISDatabase().getVariableValue("varDBAdmUsr"));
            context.getServices().logEvent(this, "dbg", "Current varDBAdmPW = " + PanelInstallationType.getEncryptPW(context.getServices().getISDatabase().getVariableValue("varDBAdmPW")));
        } catch (Exception e) {
            // An exception after bValid became true, such as a failed variable write, is logged
            // and the method still returns true.
            context.getServices().logEvent(this, "err", e);
        }
        return bValid;
    }



    /**
     * This method validates database administrator ID and password
     *
     * @param context - Object which contains dialog services
     * @return boolean - true if no error is found; false otherwise
     */
    public static boolean validateDBAdmIDPW (ISDialogQueryContext context) 
    {
        // A static method has no this, so a throwaway instance serves as the event source for
        // logging.
        Object oClassObj = new PanelDBAdmInfoMain();

        // Reads the shared static controls, so the panel must have been initialized, or a
        // NullPointerException is thrown outside the try.
        String sDBAdmUsr = txtDBAdmUsr.getText().trim();
                                        // Database administrator user ID
        String sDBAdmPW = pwdDBAdmPW.getText().trim();
                                        // Database administrator password
        boolean bValid = true;          // Validation result flag
        
        try {
           TPCUtility objTPCUtility = new TPCUtility();
           // Only -1 and -2 mark failure; any other code, or an exception inside the try, leaves
           // bValid true and the credentials are accepted.
           short validUser = objTPCUtility.isValidUser(sDBAdmUsr, sDBAdmPW);

           // -1: unknown user ID, -2: wrong password
           if ( validUser == -1 ) {
               bValid = false;
               sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                         "InvalidUserIDError", new String[]{sDBAdmUsr});
           } else if ( validUser == -2 ) {
               bValid = false;
               sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                         "InvalidUserPWError", new String[]{sDBAdmUsr});
           }
        } catch (Exception e) {
              // Logs through the context directly, since there is no instance to log from.
              context.logEvent(oClassObj, "err", e);
        }
        return bValid;
    }



    /**
     * This method obtains the local database software information
     *
     * @param context - Object which contains dialog services
     */
    private void getLocalDBInfo(ISDialogQueryContext context)
    {
        // Check for installed local database software
        if (TPCSuiteInstallData.bInstallDataSrv    ||
            TPCSuiteInstallData.bUpgradeDataSrv    ||
            TPCSuiteInstallData.bInstallDevSrv     ||
            TPCSuiteInstallData.bUpgradeDevSrv     ||
            TPCSuiteInstallData.bInstallDBSchema   ||
            TPCSuiteInstallData.bUpgradeDBSchema)  {

            // The title is switched before probing, so any database software error below is shown
            // under the local-validation title.
            sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                        "LocalDBValidation");

            try {
                 context.getServices().logEvent(this, "dbg", "Getting local database software information...");
                 // Collects local database software details; an SQLException from here is handled
                 // in the catch block below.
                 PanelInstallationType.getLocalDBInfo(context);
                 // When no supported software is found, a schema install or upgrade is blocked
                 // (false), while other install types show the error but may continue (true).
                 if ( !PanelInstallationType.isValidDBInstalled (context) ) {
                      context.getServices().logEvent(this, "dbg", "Local database software information is not found or supported...");
                      // The message text comes from shared install data, set by the software check
                      // that just ran.
                      sErrMsg = TPCSuiteInstallData.sErrMsg;
                      context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                      SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);

                      try {
                           if (TPCSuiteInstallData.bInstallDBSchema ||
                               TPCSuiteInstallData.bUpgradeDBSchema) {
                              context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
                              context.setReturnValue(false);
                           } else {
                              context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "true");
                              context.setReturnValue(true);
                           }
                           // This return skips the existing-database lookup; if setting the
                           // variable throws first, control falls through to that lookup instead.
                           return;
                      } catch (ServiceException se) {
                              context.getServices().logEvent(this, "err", se);
                      } catch (ISDatabaseException se) {
                              context.getServices().logEvent(this, "err", se);
                      }
                 }
            } catch (SQLException sqle) {
                 // The SQLException is reported only for a schema install; otherwise it is ignored
                 // and the existing-database checks still run.
                 if (TPCSuiteInstallData.bInstallDBSchema) { 
                     String sDBSoftware = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                                          "DB2Label");
                     // Chooses which minimum version to quote: for example, a major_version of 8
                     // quotes db2MinVersion and 9 quotes db2MinVersion9.
                     if (PanelInstallationType.major_version <= 8)
                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                                  "GetLocalDBSftwrError", 
                                                                  new String[]{sqle.getMessage(), sDBSoftware, TPCSuiteInstallData.db2MinVersion});
                     else
                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                                                  "GetLocalDBSftwrError",
                                                                  new String[]{sqle.getMessage(), sDBSoftware, TPCSuiteInstallData.db2MinVersion9});
                     context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                     SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);

                     try {
                          // The error is shown, but the exit is still allowed.
                          context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "true");
                          context.setReturnValue(true);
                          return;
                     } catch (ServiceException se) {
                             context.getServices().logEvent(this, "err", se);
                     } catch (ISDatabaseException se) {
                             context.getServices().logEvent(this, "err", se);
                     }

                 }
            }
        }
            // Check if local databases exists
           if ( ( TPCSuiteInstallData.bLocalDBFound ) &&
                (!TPCSuiteInstallData.bDwnlvlDBFound) && 
                ((TPCSuiteInstallData.bInstallDataSrv    ||
                  TPCSuiteInstallData.bUpgradeDataSrv    ||
                  TPCSuiteInstallData.bInstallDevSrv     ||
                  TPCSuiteInstallData.bUpgradeDevSrv     ||
                  TPCSuiteInstallData.bInstallDBSchema   ||
                  TPCSuiteInstallData.bUpgradeDBSchema)) )  {

                 // A new schema install lists existing databases; every other case that qualifies
                 // lists existing schemas.
                 if (TPCSuiteInstallData.bInstallDBSchema) {
                    try {
                        context.getServices().logEvent(this, "dbg", "Getting existing local databases...");
                        PanelDBNewSchmInfo.getExistingDBs(context);
                    } catch (SQLException sqle) {
                      
                        // The title changes again, so later dialogs from this class use this title
                        // until it is reassigned.
                        sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                    "GetLocalDatabases");

                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                               "LocalDBNotFound", new String[]{ sqle.getMessage()} );

                        context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                        SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);

                        try {
                             context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "true");
                             // As with the schema lookup, a listing failure shows the error but
                             // still lets the wizard move on.
                             context.setReturnValue(true);
                        } catch (ServiceException se) {
                            context.getServices().logEvent(this, "err", se);
                        } catch (ISDatabaseException se) {
                            context.getServices().logEvent(this, "err", se);
                        }
                    }
                 } else {
                    try {
                        context.getServices().logEvent(this, "dbg", "Getting existing local schemas...");
                        PanelDBOldSchmInfo.getExistingSchemas(context);
                    } catch (SQLException sqle) {
                        sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                    "GetLocalSchemas");

                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                                               "LocalDBSchmNotFound", new String[]{ sqle.getMessage()} );

                        context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);
                        SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);

                        try {
                             context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "true");
                             context.setReturnValue(true);
                        } catch (ServiceException se) {
                            context.getServices().logEvent(this, "err", se);
                        } catch (ISDatabaseException se) {
                            context.getServices().logEvent(this, "err", se);
                        }
                    }
                }
           }
    }
}
