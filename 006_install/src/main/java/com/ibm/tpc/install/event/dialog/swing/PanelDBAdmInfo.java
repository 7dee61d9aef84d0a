/*
 * Drives an InstallShield wizard dialog that collects a database administrator user ID and
 * password. On query-enter it snapshots the current wizard variables varDBAdmUsr and varDBAdmPW
 * into static fields. Initialization binds the two panel controls and prefills the password.
 * Query-exit validates the trimmed input unless Cancel was pressed, showing an error and vetoing
 * the exit on failure. Cancel restores the snapshot and still advances the wizard. All state is
 * static, so it is shared by every instance. validateDBAdmIDPW is a separate static check through
 * TPCUtility that also publishes its message in TPCSuiteInstallData.sErrMsg.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

public class PanelDBAdmInfo
{
  /**
   * Panel control names used by initializeUIDlgDBAdmInfo to look up the two controls.
   */
  private final static String TXT_DB_ADM_USR = "txtDBAdmUsr";
  private final static String PWD_DB_ADM_PW = "pwdDBAdmPW";

  /**
   * Bound in initializeUIDlgDBAdmInfo; isValidAdmUserIDPW dereferences both, so initialization
   * must run before any query-exit validation.
   */
  private static ISTextField txtDBAdmUsr;
  private static ISPasswordControl pwdDBAdmPW;

  /**
   * Snapshot taken in queryEnterDlgDBAdmInfo and written back to the wizard variables by the
   * Cancel handler.
   */
  private static String sPrevDBAdmUsr;
  private static String sPrevDBAdmPW;
  /**
   * Set by Cancel and cleared only by OK; while true, queryExitDlgDBAdmInfo skips validation
   * entirely.
   */
  private static boolean bCancelClicked = false;

  /**
   * Error dialog title, resolved once when the class loads; the same key also fills the {0}
   * parameter of several messages.
   */
  private static String sErrTitle = LocalizedStringResolver.resolve
                                    (
                                      "com.ibm.tpc.install.resources.TPCInstallResources",
                                      "DatabaseAdmin"
                                    );
  /**
   * Last validation error. Written by isValidAdmUserIDPW and validateDBAdmIDPW and read by
   * queryExitDlgDBAdmInfo when it shows the dialog.
   */
  private static String sErrMsg = "";

  /**
   * Runs before the dialog is shown, so the captured values are the ones Cancel will restore. A
   * failure while reading is logged, and the previous snapshot is kept.
   */
  public void queryEnterDlgDBAdmInfo (ISQueryContext qc)
  {
    qc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::queryEnterDlgDBAdmInfo()...");

    try
    {
      // Remember for possible restore
      //
      sPrevDBAdmUsr = qc.getServices().getISDatabase().getVariableValue("varDBAdmUsr");
      sPrevDBAdmPW  = qc.getServices().getISDatabase().getVariableValue("varDBAdmPW");

      qc.getServices().logEvent(this, "dbg", "sPrevDBAdmUsr = "+sPrevDBAdmUsr);
      qc.getServices().logEvent(this, "dbg", "sPrevDBAdmPW = "+PanelInstallationType.getEncryptPW(sPrevDBAdmPW));
    }
    catch(Exception e)
    {
      qc.getServices().logEvent(this, "err", e);
    }
  }

  /**
   * Only the password control is prefilled here, and only when the snapshot is neither null nor
   * empty.
   */
  public void initializeUIDlgDBAdmInfo(ISDialogContext dc)
  {
    dc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::initializeUIDlgDBAdmInfo()...");

    txtDBAdmUsr = dc.getISPanel().getTextField(TXT_DB_ADM_USR); 
    pwdDBAdmPW  = (ISPasswordControl) dc.getISPanel().getControl(PWD_DB_ADM_PW); 

    if ( sPrevDBAdmPW != null && sPrevDBAdmPW.compareTo("") != 0 )
    {
      pwdDBAdmPW.setText(sPrevDBAdmPW);  
    }

    // varNextPanel is reset to empty each time the dialog is initialized.
    try
    {
      // Clear the next panel setting
      dc.getServices().getISDatabase().setVariableValue("varNextPanel", "");
    }
    catch(Exception e)
    {
      dc.getServices().logEvent(this, "err", e);
    }
  }

  public void enteredDlgDBAdmInfo(ISDialogContext dc)
  { 
    dc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::enteredDlgDBAdmInfo()...");
  }

  public void exitingDlgDBAdmInfo(ISDialogExitContext dc)
  {
    dc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::exitingDlgDBAdmInfo()...");
  }
  
  /**
   * On failed validation it sets RETURN_VAL to "false" and the query return value to false, which
   * keeps the dialog open. On success it returns without touching either. An exception is only
   * logged, so the exit is then not vetoed.
   */
  public void queryExitDlgDBAdmInfo(ISDialogQueryContext dqc)
  {
    dqc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::queryExitDlgDBAdmInfo()...");

    if ( !bCancelClicked ) 
    {
      try
      {
        boolean bValid = this.isValidAdmUserIDPW(dqc);
        if ( bValid )
        {
          return;
        }
        else
        {
          dqc.getServices().logEvent(this, "dbg", "sErrMsg = "+sErrMsg);
          SwingMessage.showErrorMsg(dqc.getWizard(), sErrTitle, sErrMsg);
          dqc.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
          dqc.setReturnValue(false);
        }
      }
      catch(Exception e)
      {
        dqc.getServices().logEvent(this, "err", e);
      }
    }
  }

  public void exitedDlgDBAdmInfo(ISDialogExitContext dc)
  {
    dc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::exitedDlgDBAdmInfo()...");
  }

  //////////////////////////////////////////////////////////////////////////////////////////////
  /// Action Panel
  /////////////////////////////////////////////////////////////////////////////////////////////

  public void buttonClickedBtnOK(ISControlContext cc)
  {
    cc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::buttonClickedBtnOK()...");

    // Cleared before doNext so that the query-exit triggered by doNext runs validation again after
    // an earlier Cancel.
    bCancelClicked = false;

    SwingWizardUI wizardUI = (SwingWizardUI) cc.getWizardUI();
    wizardUI.doNext();
  }

  public void buttonClickedBtnCancel(ISControlContext cc)
  {
    try
    {
      cc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::buttonClickedBtnCancel()...");

      // Must be set before doNext below, otherwise the query-exit would validate the fields and
      // could block the cancel.
      bCancelClicked = true;

      // Restore previous DB Adm User ID / Password
      cc.getServices().getISDatabase().setVariableValue("varDBAdmUsr", sPrevDBAdmUsr);
      cc.getServices().getISDatabase().setVariableValue("varDBAdmPW", sPrevDBAdmPW);

      cc.getServices().logEvent(this, "dbg", "Restored varDBAdmUsr = "+cc.getServices().getISDatabase().getVariableValue("varDBAdmUsr"));
      cc.getServices().logEvent(this, "dbg", "Restored varDBAdmPW = "+PanelInstallationType.getEncryptPW(cc.getServices().getISDatabase().getVariableValue("varDBAdmPW")));
    }
    catch(Exception e)
    {
      cc.getServices().logEvent(this, "err", e);
    }

    // Cancel also moves forward with doNext rather than back. The restored values and the set flag
    // make this step skip validation.
    SwingWizardUI wizardUI = (SwingWizardUI) cc.getWizardUI();
    wizardUI.doNext();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////
  /// Helper Methods
  /////////////////////////////////////////////////////////////////////////////////////////////

  private boolean isValidAdmUserIDPW(ISDialogQueryContext dqc)
  {
    // Returns true when the fields pass the whitespace rules and the DB2 character rules. It
    // writes the trimmed text back into the controls, sets sErrMsg on each failure and saves the
    // password to varDBAdmPW only when every check passes.
    dqc.getServices().logEvent(this, "dbg", "Inside PanelDBAdmInfo::isValidAdmUserIDPW()...");

    boolean bValid  = false;   // Assume failure 
    String sMsgParm = LocalizedStringResolver.resolve
                      (
                        "com.ibm.tpc.install.resources.TPCInstallResources",
                        "DatabaseAdmin"
                      );

    // Surrounding blanks are removed first, so " admin " becomes "admin" and is not treated as
    // containing a space.
    String sDBAdmUsr = txtDBAdmUsr.getText().trim();
    String sDBAdmPW  = pwdDBAdmPW.getText().trim();

    dqc.getServices().logEvent(this, "dbg", "sDBAdmUsr = "+sDBAdmUsr);
    dqc.getServices().logEvent(this, "dbg", "sDBAdmPW = "+PanelInstallationType.getEncryptPW(sDBAdmPW));

    // To correctly show the trimmed contents
    txtDBAdmUsr.setText(sDBAdmUsr);
    pwdDBAdmPW.setText(sDBAdmPW);
 
    // Check if any whitespace (including empty) string is specified
    boolean bEmptyAdmUsr    = StringUtils.isWhitespace(sDBAdmUsr);
    boolean bEmptyAdmPW     = StringUtils.isWhitespace(sDBAdmPW);
    // After trimming, these flags catch only interior whitespace, e.g. "db admin" sets
    // bSpaceInAdmUsr.
    boolean bSpaceInAdmUsr  = StringUtils.containsWhitespace(sDBAdmUsr);
    boolean bSpaceInAdmPW   = StringUtils.containsWhitespace(sDBAdmPW);

    dqc.getServices().logEvent(this, "dbg", "bEmptyAdmUsr = "+bEmptyAdmUsr);
    dqc.getServices().logEvent(this, "dbg", "bEmptyAdmPW = "+bEmptyAdmPW);
    dqc.getServices().logEvent(this, "dbg", "bSpaceInAdmUsr = "+bSpaceInAdmUsr);
    dqc.getServices().logEvent(this, "dbg", "bSpaceInAdmPW = "+bSpaceInAdmPW);

    try
    {
      // Leaving both fields blank is accepted. The password becomes empty and the user field is
      // cleared, and both empty values still go through the DB2 character checks below.
      if ( bEmptyAdmUsr && bEmptyAdmPW )
      {
        bValid = true;   // Clear the text for DB Adm User ID / Password
        txtDBAdmUsr.setText("");
        sDBAdmPW = "";
      }
      else  if ( !bEmptyAdmUsr && !bSpaceInAdmUsr && 
                 !bEmptyAdmPW  && !bSpaceInAdmPW
               )
      {
        // Both fields filled, with no whitespace in either.
        bValid = true;     
      }
      else  if ( !bEmptyAdmUsr )   // Some characters entered
      {
        // A user ID was typed. A space in the ID is reported before a missing or spaced password,
        // e.g. "db adm" with "pw1" gives SpecifyUserIDError.
        if ( bSpaceInAdmUsr )
        {
          bValid = false;
          sErrMsg = LocalizedStringResolver.resolve
                    (
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "SpecifyUserIDError",
                      new String[] {sMsgParm}
                    );
          txtDBAdmUsr.setText(sDBAdmUsr);

          return bValid;
        }
  
        // Example: "dbadm" with an empty password reaches this point and gives SpecifyUserPWError.
        if ( bEmptyAdmPW || bSpaceInAdmPW )
        {
          bValid = false;
          sErrMsg = LocalizedStringResolver.resolve
                    (
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "SpecifyUserPWError",
                      new String[] {sMsgParm}
                    );
          pwdDBAdmPW.setText(sDBAdmPW);
  
          return bValid;
        }
      
        bValid = true;     // User ID and password all valid 
      }
      else if ( !bEmptyAdmPW )  // Some characters entered
      {
        // Only the password was typed. Password whitespace is checked first, then the missing ID,
        // e.g. "" with "pw1" gives SpecifyUserIDError.
        if ( bSpaceInAdmPW )
        {
          bValid = false;
          sErrMsg = LocalizedStringResolver.resolve
                    (
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "SpecifyUserPWError",
                      new String[] {sMsgParm}
                    );
          pwdDBAdmPW.setText(sDBAdmPW);
  
          return bValid;
        }
  
        if ( bEmptyAdmUsr || bSpaceInAdmUsr )
        {
          bValid = false;
          sErrMsg = LocalizedStringResolver.resolve
                    (
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "SpecifyUserIDError",
                      new String[] {sMsgParm}
                    );

          dqc.getServices().logEvent(this, "dbg", "sErrMsg = "+sErrMsg);
          txtDBAdmUsr.setText(sDBAdmUsr);
  
          return bValid;
        }
      
        bValid = true;     // User ID and password all valid 
      }

      // Do DB2 user ID /password validation if it is still valid
      //
      if ( bValid )
      {
        // These character checks run only after the whitespace rules pass. The message lists the
        // rejected characters, and the last argument is English text passed alongside the resource
        // key.
        if ( !UserIDPasswordValidator.validDB2UserID(sDBAdmUsr) )
        {
          sErrMsg = TPCUtility.resolveResMsg
                    (
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "InvalidCharInUserIDError",
                      new String[]{ sDBAdmUsr,
                                    UserIDPasswordValidator.invalidDB2UserIDStr
                                  },
                      "Username " + sDBAdmUsr +
                      " cannot contain the following special characters: " +
                      UserIDPasswordValidator.invalidDB2UserIDStr
                    );

          txtDBAdmUsr.setText(sDBAdmUsr);
          bValid = false;
          return bValid;
        }
  
        if ( !UserIDPasswordValidator.validDB2Password(sDBAdmPW) )
        {
          // Mask password with one asterisk per character in the error message
          StringBuffer sbUsrPW = new StringBuffer();
          // One asterisk per character, so "abc12" shows as "*****" and the message reveals only
          // the length.
          for ( int i = 0; i < sDBAdmPW.length(); i++) 
            sbUsrPW.append("*");

          sErrMsg = TPCUtility.resolveResMsg
                    (
                      "com.ibm.tpc.install.resources.TPCInstallResources",
                      "InvalidCharInPasswdError",
                      new String[] { sbUsrPW.toString(),
                                     UserIDPasswordValidator.invalidDB2PasswordStr
                                   },
                      "Password " + sbUsrPW.toString() +
                      " cannot contain the following special characters: " +
                      UserIDPasswordValidator.invalidDB2PasswordStr
                    );

          pwdDBAdmPW.setText(sDBAdmPW);
          bValid = false;
          return bValid;
        }
      }

      // Only log the validation path for uninstallation; the user ID / password
      // is not yet validated against the DB host here.
      //
      if ( TPCSuiteInstallData.bUninstallDataSrv || 
           TPCSuiteInstallData.bUninstallDevSrv ||
           TPCSuiteInstallData.bUninstallDBSchema 
         )
      {
        // For uninstallation this branch only logs. No credential check is made for either a local
        // or a remote host.
        dqc.getServices().logEvent(this, "dbg", "Validating DB Admin User / PW for uninstallation...");

        String sPrevDBHost = dqc.getServices().getISDatabase().getVariableValue("varDBHost");

        dqc.getServices().logEvent(this, "dbg", "sPrevDBHost= "+sPrevDBHost);
        // The comparison ignores case, so "LocalHost" counts as local.
        if ( sPrevDBHost.compareToIgnoreCase("localhost") != 0 )   // On remote host
        {
          dqc.getServices().logEvent(this, "dbg", "For now, doing NOTHING for DB Adm User/PW on remote host...");
        }
      }
      else
      {
        dqc.getServices().logEvent(this, "dbg", "Skipping validation of DB Admin User / PW for installation...");
      }

      // Save the entered password
      dqc.getServices().getISDatabase().setVariableValue("varDBAdmPW", sDBAdmPW);

      // Only varDBAdmPW is written by this method. varDBAdmUsr is logged as it already stands.
      dqc.getServices().logEvent(this, "dbg", "Current varDBAdmUsr = "+dqc.getServices().getISDatabase().getVariableValue("varDBAdmUsr"));
      dqc.getServices().logEvent(this, "dbg", "Current varDBAdmPW = "+PanelInstallationType.getEncryptPW(dqc.getServices().getISDatabase().getVariableValue("varDBAdmPW")));
    }
    catch(Exception e)
    {
      // An exception leaves bValid at the value it had when the exception was thrown.
      dqc.getServices().logEvent(this, "err", e);
    }

    return bValid;
  }

  /**
   * Two-stage check. isValidUser returns -1 for a bad user ID and -2 for a bad password; any other
   * value goes on to a database connection test through isValidDBUser. Each failure message is
   * copied into TPCSuiteInstallData.sErrMsg for callers outside this dialog. An exception is
   * logged and the result is false.
   */
  public static boolean validateDBAdmIDPW(Wizard wz, String sDBAdmUsr, String sDBAdmPW) 
  {
    // A throwaway instance used only as the event source for logging, since this method is static.
    Object oClassObj = new PanelDBAdmInfo();

    wz.getServices().logEvent(oClassObj, "dbg", "Inside PanelDBAdmInfo::validateDBAdmIDPW()...");

    boolean bValid  = false;   // Assume failure 

    try
    {
      wz.getServices().logEvent(oClassObj, "dbg", "Checking for valid DB Adm user on local host...");
      TPCUtility tpcUtil = new TPCUtility();

      // Validate the DB Adm User ID / PW for DB operations 
      //
      short iValidRes = tpcUtil.isValidUser(sDBAdmUsr, sDBAdmPW);
      if ( iValidRes == -1 ) // invalid user ID
      {
        bValid = false;
        sErrMsg = LocalizedStringResolver.resolve
                  (
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "InvalidUserIDError",
                    new String[] {sDBAdmUsr}
                  );
        TPCSuiteInstallData.sErrMsg = sErrMsg;
        return bValid;
      }
      else if ( iValidRes == -2 )
      {
        bValid = false;
        sErrMsg = LocalizedStringResolver.resolve
                  (
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "InvalidUserPWError",
                    new String[] {sDBAdmUsr}
                  );
        TPCSuiteInstallData.sErrMsg = sErrMsg;

        return bValid;
      }

      wz.getServices().logEvent(oClassObj, "dbg", "Checking for DB connection with Adm User/PW on local host...");

      // Try to connect to the DB with the specified DB admin user / password
      //
      bValid = tpcUtil.isValidDBUser(sDBAdmUsr, sDBAdmPW);
      if ( bValid )
      {
        return bValid;
      }
      else
      {
        // This message carries no user name, unlike the two above.
        sErrMsg = LocalizedStringResolver.resolve
                  (
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "InvalidDBUsrIDPWError"
                  );
        TPCSuiteInstallData.sErrMsg = sErrMsg;
  
        return bValid;
      }
    }
    catch(Exception e)
    {
      wz.getServices().logEvent(oClassObj, "err", e);
    }

    return bValid;
  }
}
