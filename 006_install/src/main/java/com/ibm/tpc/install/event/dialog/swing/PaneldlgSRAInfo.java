/*
 * Runs the wizard panel that chooses how the agent is reached: daemon mode on a TCP port, or RXA
 * mode authenticated either by user ID and password or by certificate file and passphrase.
 * queryEnterdlgSRAInfo loads saved values from the installer variable database into static
 * strings. initializeUIdlgSRAInfo then binds the panel controls into static fields and fills them.
 * queryExitdlgSRAInfo validates the selected mode and writes accepted values back. The
 * radio-button callbacks switch which controls are enabled. A rejected exit sets RETURN_VAL and
 * the context return value to false, and the wizard does not leave the panel.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;

public class PaneldlgSRAInfo
{
    /**
     * Control names as defined on the panel; initializeUIdlgSRAInfo uses them to look up each
     * control, so they must match the panel definition exactly.
     */
    private static final String RDB_SRA_DAEMON      = "rdbSRADaemon";
    private static final String RDB_SRA_RXA         = "rdbSRARXA";

    private static final String PWD_SRA_USR_ID_PW   = "pwdSRAUsrIDPW";
    private static final String PWD_SRA_CERT_FILE_PP= "pwdSRACertFilePP";

    private static final String TXT_SRA_PORT        = "txtSRAPort";
    private static final String TXT_SRA_USR_ID      = "txtSRAUsrID";

    private static final String BWS_SRA_CERT_FILE   = "bwsSRACertFile";

    private static final String LBL_SRA_PORT        = "lblSRAPort";
    private static final String LBL_SRA_USR_ID      = "lblSRAUsrID";
    private static final String LBL_SRA_USR_ID_PW   = "lblSRAUsrIDPW";
    private static final String LBL_SRA_CERT_FILE   = "lblSRACertFile";
    private static final String LBL_SRA_CERT_FILE_PP= "lblSRACertFilePP";

    private static final String BTN_WIN_SVC_INFO    = "btnSRADSvcInfo";



    /**
     * Bound once by initializeUIdlgSRAInfo and then read by every other handler, so that method
     * must run before the exit check, the radio callbacks or setDaemonControls use them.
     */
    private static ISTPCBrowseControl bwsSRACertFile;
    private static ISTextField       txtSRAPort;
    private static ISTextField       txtSRAUsrID;
    private static ISPasswordControl pwdSRAUsrIDPW;
    private static ISPasswordControl pwdSRACertFilePP;
    private static ISRadioButton     rdbSRADaemon;
    private static ISRadioButton     rdbSRARXA;
    private static ISFlowLabel       lblSRAPort;
    private static ISFlowLabel       lblSRAUsrID;
    private static ISFlowLabel       lblSRAUsrIDPW;
    private static ISFlowLabel       lblSRACertFile;
    private static ISFlowLabel       lblSRACertFilePP;
    private static ISButton         btnSRADSvcInfo;



    /**
     * Values loaded from the variable database on entry; queryExitdlgSRAInfo overwrites them with
     * what the user typed, and they are written back to the database only once validation passes.
     */
    public static ISFrame frame = null;
    public static boolean bFirstTime = true;
    public static String sSRACommType = null;
    public static String sSRAPort = null;
    public static String sSRAUsrID = null;
    public static String sSRAUsrIDPW = null;
    public static String sSRACertFile = null;
    public static String sSRACertFilePP = null;
    public static String sHostName = null;

    /**
     * rxaReturnCode keeps the last validateRXAAgent result; sErrMsg and sErrTitle are filled by
     * the helper methods and shown by the caller; sMsgParm stays empty until isValidUserIDPW sets
     * it.
     */
    private static int rxaReturnCode = 0;
    private static String sErrMsg = "";
    private static String sMsgParm = "";
    private static String sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InstallTypePanel.TPCInstallLocTitle");

    /**
     * Last values typed on this panel, with an empty string meaning nothing typed yet; when
     * non-empty they take precedence over the stored values when the panel is filled again.
     */
    private static String prevSRAPort = "";
    private static String prevSRAUsrID = "";
    private static String prevSRAUsrIDPW = "";
    private static String prevSRACertFile = "";
    private static String prevSRACertFilePP = "";

    /**
     * Stays empty until entry reads the migration flag; setDaemonControls enables the port field
     * only when this equals "false", so with the empty default the port stays disabled.
     */
    private static String sMigrateCASAgents = "";

    /**
    * Invoked before entering a dialog panel.
    */
    public void queryEnterdlgSRAInfo(ISQueryContext context)  {
        // Runs before the panel is shown; the values it loads are what initializeUIdlgSRAInfo puts
        // into the controls.
        context.getServices().logEvent( this,"dbg", "Entering PaneldlgSRAInfo::queryEnterDlgInstallationType()...");
        try {

            // When CA agents are being migrated, the proposed port is the CA port instead of the
            // saved agent port.
            sMigrateCASAgents = context.getServices().getISDatabase().getVariableValue("varMigrateCASAgents");

            if (sMigrateCASAgents.equalsIgnoreCase("true")) {
                 sSRAPort = context.getServices().getISDatabase().getVariableValue("varCAPort");
            } else {
                 sSRAPort = context.getServices().getISDatabase().getVariableValue("varSRAPort");
            }
            sSRACommType = context.getServices().getISDatabase().getVariableValue("varSRAType");
            sSRAUsrID = context.getServices().getISDatabase().getVariableValue("varSRAUsrID");
            sSRAUsrIDPW = context.getServices().getISDatabase().getVariableValue("varSRAUsrIDPW");
            sSRACertFile = context.getServices().getISDatabase().getVariableValue("varSRACertFile");
            sSRACertFilePP = context.getServices().getISDatabase().getVariableValue("varSRACertFilePP");
            // The data server name is passed through resolveString and kept as the target host for
            // both RXA validation calls.
            sHostName = context.resolveString(context.getServices().getISDatabase().getVariableValue("varDataSrvName"));
        } catch (Exception e) {
            // A failure is only logged; any variable not read yet keeps its previous static value,
            // and the panel still opens.
            context.getServices().logEvent( this, "err", e.toString() );
        }
        context.getServices().logEvent(this,"dbg", "Exiting PaneldlgSRAInfo::queryEnterDlgInstallationType()...");
    }

    public void initializeUIdlgSRAInfo(ISDialogContext context) {
        ISPanel panel = context.getISPanel();
        frame = context.getISFrame();
        pwdSRAUsrIDPW  = (ISPasswordControl) context.getISPanel().getControl(this.PWD_SRA_USR_ID_PW);
        pwdSRACertFilePP  = (ISPasswordControl) context.getISPanel().getControl(this.PWD_SRA_CERT_FILE_PP);
        bwsSRACertFile = (ISTPCBrowseControl) context.getISPanel().getControl(this.BWS_SRA_CERT_FILE);
        rdbSRADaemon  = panel.getRadioButton(this.RDB_SRA_DAEMON);
        rdbSRARXA     = panel.getRadioButton(this.RDB_SRA_RXA);
        txtSRAPort    = context.getISPanel().getTextField(this.TXT_SRA_PORT);
        txtSRAUsrID   = context.getISPanel().getTextField(this.TXT_SRA_USR_ID);
        btnSRADSvcInfo  = context.getISPanel().getButton(this.BTN_WIN_SVC_INFO);

        lblSRAPort    = context.getISPanel().getFlowLabelControl(this.LBL_SRA_PORT);
        lblSRAUsrID   = context.getISPanel().getFlowLabelControl(this.LBL_SRA_USR_ID);
        lblSRAUsrIDPW = context.getISPanel().getFlowLabelControl(this.LBL_SRA_USR_ID_PW);
        lblSRACertFile= context.getISPanel().getFlowLabelControl(this.LBL_SRA_CERT_FILE);
        lblSRACertFilePP=context.getISPanel().getFlowLabelControl(this.LBL_SRA_CERT_FILE_PP);

        // No stored type selects daemon and leaves the service-info button as it is; "DAEMON" in
        // any case selects daemon and enables the button; any other value selects RXA and disables
        // it.
        if (sSRACommType == null) {
            rdbSRADaemon.setSelected(true);
        } else {
            if (sSRACommType.equalsIgnoreCase("DAEMON")) {
                rdbSRADaemon.setSelected(true);
                btnSRADSvcInfo.setEnabled(true);
            } else {
                rdbSRARXA.setSelected(true);
                btnSRADSvcInfo.setEnabled(false);
            }
        }

        // Each text field prefers the value typed on an earlier visit; otherwise it shows the
        // stored value only if it is longer than one character, so a stored "9549" is shown but a
        // stored "9" is not.
        if (prevSRAPort.equalsIgnoreCase("")) {
            if ((sSRAPort != null) && (sSRAPort.length() > 1)) {
                txtSRAPort.setText(sSRAPort);
            }
        } else {
            txtSRAPort.setText(prevSRAPort);
        }
        if (prevSRAUsrID.equalsIgnoreCase("")) {
            if ((sSRAUsrID != null) && (sSRAUsrID.length() > 1)) {
                txtSRAUsrID.setText(sSRAUsrID);
            }
        } else {
            txtSRAUsrID.setText(prevSRAUsrID);
        }
        if (prevSRACertFile.equalsIgnoreCase("")) {
            if ((sSRACertFile != null) && (sSRACertFile.length() > 1)) {
                bwsSRACertFile.setFile(sSRACertFile);
            }
        } else {
            bwsSRACertFile.setFile(prevSRACertFile);
        }
        if (prevSRAUsrIDPW.equalsIgnoreCase("")) {
            // Stored passwords are decrypted through PanelInstallationType.getDecryptPW and only
            // when longer than four characters; the prev password fields hold plain typed text and
            // are set as they are.
            if ((sSRAUsrIDPW != null) && (sSRAUsrIDPW.length() > 4)) {
                pwdSRAUsrIDPW.setText(PanelInstallationType.getDecryptPW(sSRAUsrIDPW));
            }
        } else {
            pwdSRAUsrIDPW.setText(prevSRAUsrIDPW);
        }
        if (prevSRACertFilePP.equalsIgnoreCase("")) {
            if ((sSRACertFilePP != null) && (sSRACertFilePP.length() > 4)) {
                pwdSRACertFilePP.setText(PanelInstallationType.getDecryptPW(sSRACertFilePP));
            }
        } else {
            pwdSRACertFilePP.setText(prevSRACertFilePP);
        }

    }
    /**
    *  set the appropriate message
    *
    */
    public void setErrorMessage(int error) {
        // Turns an RXA validation code into a localized message: -22, -19 and -14 each have their
        // own text, the last two naming the user ID, and every other code gets the generic
        // authentication failure text.
        sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AuthErrorTitle");
        switch (error) {
            case -22: sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXAAdminRegErr");
                                                    break;
            case -19:sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXAAdminErr", new String[]{sSRAUsrID} );
                                                    break;
            case -14:sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXAInvalidPass", new String[]{sSRAUsrID} );
                                                    break;
            default: sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXAAuthFailed");
        }
    }
    /**
    * Invoked when exiting a dialog panel.
    */
    public void queryExitdlgSRAInfo(ISDialogQueryContext context) {

        // Exit check for the panel; each failure branch shows a message box, sets RETURN_VAL to
        // "false" and a false return value, and returns at once so nothing later is saved.
        TPCUtility tpcUtil = new TPCUtility();
        boolean bValid = true;
        try {
            // Daemon mode validates only the port; the RXA fields are ignored.
            if (rdbSRADaemon.isSelected()){
                context.getServices().logEvent(this, "dbg", "Checking for valid Agent port...");
                /*
                 * 1) Check for Valid Port Range
                 * 2) Check for Port availability
                 * 3) If error display message and stay in Dialog
                 * 4) Save the Port number in the Database
                 * */

                // Validate SRA Port
                sSRAPort = txtSRAPort.getText().trim();
                // An empty port gets the port-range message; its parameter is sMsgParm, which is
                // still empty unless isValidUserIDPW has already run.
                if ((sSRAPort == null) || (sSRAPort.length() == 0)) {
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidPortRangeError", new String[]{sMsgParm} );
                    ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                    // Writes the trimmed text back, so the field shows what was actually checked.
                    txtSRAPort.setText(sSRAPort);
                    context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                    context.setReturnValue(false);
                    return;
                }

                String caPort = context.getServices().getISDatabase().getVariableValue("varCAPort");
                // Integer.parseInt throws NumberFormatException on a non-numeric entered port, or on
                // a non-numeric CA port when migrating. The outer catch then logs it and sets a false
                // return value.
                String migrateCASAgent = context.getServices().getISDatabase().getVariableValue("varMigrateCASAgents");
                // A non-numeric entry such as "95a" throws here and goes to the outer catch, which
                // fails the exit without a message box.
                int iSRAPort = Integer.parseInt(sSRAPort);
                // isValidPort does the range check; the availability check below runs only once
                // the range is accepted.
                bValid = tpcUtil.isValidPort(iSRAPort);
                if (bValid == false) {
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "InvalidPortRangeError", new String[]{sMsgParm} );
                    ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                    txtSRAPort.setText(sSRAPort);
                    context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                    context.setReturnValue(false);
                    return;
                }
                context.getServices().logEvent(this, "dbg", "Checking for Agent port...");

                /*
                 * migrateCASAgent : flag which indicates CA migration is enabled.
                 * When migrating and the entered port is the CA port, the port is
                 * accepted as is; otherwise its availability is checked using
                 * isPortAvailable(iPort, iProtocol).
                 */
                short iPortRes = 0;

                // The && means varCAPort is parsed only when migrating; an entered port equal to
                // the CA port skips the availability test, for example varCAPort "9510" with 9510
                // entered.
                if ((migrateCASAgent.equalsIgnoreCase("true")) && (Integer.parseInt(caPort) == iSRAPort)) {
                    context.getServices().logEvent(this, "dbg", "Agent port Ok for migration...");
                } else {
                    // Any non-zero result means the port cannot be used, and the code itself is
                    // placed in the message text.
                    iPortRes = tpcUtil.isPortAvailable(iSRAPort,(short)1);
                    if (iPortRes != 0) {
                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "PortNotAvailable", new String[]{String.valueOf(iPortRes),sMsgParm});
                        txtSRAPort.setText(sSRAPort);
                        ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                        context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                        context.setReturnValue(false);
                        return;
                    }
                }

                // The port is saved and remembered only after all checks pass, so a rejected port
                // never reaches varSRAPort.
                context.getServices().getISDatabase().setVariableValue("varSRAPort", sSRAPort);
                this.prevSRAPort = sSRAPort;

                // Writes the type loaded on entry under varSRACommType, while the radio callbacks
                // write the current choice to varSRAType.
                context.getServices().getISDatabase().setVariableValue("varSRACommType", sSRACommType);


            } else {
                boolean validateUser = false;
                boolean validateCert = false;
                 //First check if User and password are valid.
                sSRAUsrID = txtSRAUsrID.getText();
                sSRAUsrIDPW = pwdSRAUsrIDPW.getText();
                sSRACertFile = bwsSRACertFile.getFile();
                sSRACertFilePP = pwdSRACertFilePP.getText();
                // The user ID and password path is chosen whenever both are longer than one
                // character, even if a certificate is also given; the certificate path needs the
                // user ID, file and passphrase all longer than one character.
                if ((sSRAUsrID != null) &&(sSRAUsrID.length() > 1) &&
                     (sSRAUsrIDPW != null) && (sSRAUsrIDPW.length() > 1)) {
                    validateUser = true;
                    // The typed values are remembered before validation, so a later visit shows
                    // them even if the remote check fails.
                    this.prevSRAUsrID = sSRAUsrID;
                    this.prevSRAUsrIDPW = sSRAUsrIDPW;
                } else if ((sSRAUsrID != null) &&(sSRAUsrID.length() > 1) &&
                     (sSRACertFile != null) && (sSRACertFile.length() > 1) &&
                     (sSRACertFilePP != null) && (sSRACertFilePP.length() > 1)) {
                     //if no password is given check if Certificate file is valid.
                     validateCert = true;
                     this.prevSRAUsrID = sSRAUsrID;
                     this.prevSRACertFile = sSRACertFile;
                     this.prevSRACertFilePP = sSRACertFilePP;
                } else {
                    // Neither a complete password set nor a complete certificate set was given, so
                    // the user is asked for more information.
                    sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AuthErrorTitle");
                    sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXAInfoNeeded");
                    ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                    txtSRAPort.setText(sSRAPort);
                    context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                    context.setReturnValue(false);
                    return;
                }

                if (validateUser) {
                    context.getServices().logEvent(this, "dbg", "Validating user " + sSRAUsrID);
                     // First check if User and Password are valid.

                    bValid = this.isValidUserIDPW(context);
                    if (!bValid) {
                        ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                        bValid = false;
                        txtSRAPort.setText(sSRAPort);
                        context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                        context.setReturnValue(false);
                        return;
                    }

                    if (bValid) {
                        // Remote validation using the user ID and password; the certificate
                        // arguments are passed as null.
                        if ((PaneldlgSRAInfo.rxaReturnCode = TPCUtility.validateRXAAgent(PaneldlgSRAInfo.sHostName, PaneldlgSRAInfo.sSRAUsrID, PaneldlgSRAInfo.sSRAUsrIDPW,null,null)) == 0) {
                            bValid = true;
                        } else {
                            setErrorMessage(rxaReturnCode);
                            ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                            bValid = false;
                            txtSRAPort.setText(sSRAPort);
                            context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                            context.setReturnValue(false);
                            return;
                        }
                        bValid = true;
                    }

                    if (bValid) {
                         // varRXAType records which credential kind was accepted, "user" here and
                         // "cert" in the certificate path.
                         context.getServices().getISDatabase().setVariableValue("varSRAUsrID", sSRAUsrID);
                         context.getServices().getISDatabase().setVariableValue("varSRAUsrIDPW", sSRAUsrIDPW);
                         context.getServices().getISDatabase().setVariableValue("varRXAType", "user");
                    }
                }
                // The password path ends here because validateCert is false; only the certificate
                // path goes on.
                if (!validateCert) {
                    return;
                }
                // The certificate must exist on the local file system before the remote check is
                // tried; the message names the missing path.
                File fCertFile = new File(sSRACertFile);
                if (!fCertFile.exists()) {
                     sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AuthErrorTitle");
                     sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXACertNotFound", new String[]{sSRACertFile} );
                     ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                     bValid = false;
                     txtSRAPort.setText(sSRAPort);
                     context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                     context.setReturnValue(false);
                     return;
                }
                // Validate Certificate file

                    if ((PaneldlgSRAInfo.rxaReturnCode = TPCUtility.validateRXAAgent(PaneldlgSRAInfo.sHostName, PaneldlgSRAInfo.sSRAUsrID, null, PaneldlgSRAInfo.sSRACertFile, PaneldlgSRAInfo.sSRACertFilePP)) == 0) {
                        bValid = true;
                    } else {
                        // Remote validation with the certificate and passphrase instead of a
                        // password; a non-zero code is turned into a message by setErrorMessage.
                        setErrorMessage(rxaReturnCode);
                        ISMPInterface.MessageBox(sErrTitle, sErrMsg, context.getServices());
                        bValid = false;
                        txtSRAPort.setText(sSRAPort);
                        context.getServices().getISDatabase().setVariableValue("RETURN_VAL","false");
                        context.setReturnValue(false);
                        return;
                    }

                if (bValid) {

                   // The passphrase is stored as typed, without the encryption the enter step
                   // expects when it decrypts stored passwords.
                   context.getServices().getISDatabase().setVariableValue("varSRAUsrID", sSRAUsrID);
                   context.getServices().getISDatabase().setVariableValue("varSRACertFile", sSRACertFile);
                   context.getServices().getISDatabase().setVariableValue("varSRACertFilePP",sSRACertFilePP);
                   context.getServices().getISDatabase().setVariableValue("varRXAType", "cert");
                }
            }
        } catch (Exception e) {
            // Any unexpected exception, such as a bad port number, fails the exit with only a log
            // entry, so the user stays on the panel with no message.
            context.getServices().logEvent(this, "err", e.toString());
            context.setReturnValue(false);
        }
    }

    /**
     * Does the entered username and password match any user in the system?
     * @param context ISDialogQueryContext
     * @return boolean true: if user exists and password matches, else false.
     */
    private boolean isValidUserIDPW(ISDialogQueryContext context) {

        // Checks the RXA user ID and password on this machine: first for forbidden characters,
        // then through TPCUtility.isValidUser; on failure it leaves a message in sErrMsg for the
        // caller to show.
        context.getServices().logEvent(this,"dbg", "Inside PanelTypInstIDSrvAgtInfo::isValidUserIDPW()...");
        boolean bValid = false;

        String sSRAUsrIDDispName = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "CmnUsrIDPWPanel.CommonUserLogon");
        // From this point on, the port error messages in the daemon branch use this display name
        // as their parameter.
        sMsgParm = sSRAUsrIDDispName;
        context.getServices().logEvent(this,"dbg", "sMsgParm = " + sMsgParm);
        // The local trimmed user ID shadows the static field, but the password used below is the
        // static value the caller read from the control, not trimmed.
        String sSRAUsrID = txtSRAUsrID.getText().trim();
        pwdSRAUsrIDPW.getText().trim();
        context.getServices().logEvent(this,"dbg", "sSRAUsrID = " + sSRAUsrID);
        context.getServices().logEvent(this,"dbg", "sSRAUsrIDPW = ********");
        txtSRAUsrID.setText(sSRAUsrID);
        pwdSRAUsrIDPW.setText(sSRAUsrIDPW);

        // The user ID is checked before the password, so an ID with forbidden characters is
        // reported even if the password is also bad.
        if (UserIDPasswordValidator.validCommonUserID(sSRAUsrID)) {
            if (UserIDPasswordValidator.validCommonPassword(sSRAUsrIDPW)) {
                TPCUtility tpcUtil = new TPCUtility();
                // 0 means the account exists and the password matches, -1 gives the no-such-user
                // text and -2 the wrong-password text; any other non-zero code returns false and
                // leaves sErrMsg as it was.
                short iValidUser = tpcUtil.isValidUser(sSRAUsrID,sSRAUsrIDPW);
                if (iValidUser == 0) {
                    bValid = true;
                } else {
                    sErrTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "AuthErrorTitle");
                    if (iValidUser == -1) {
                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "UserDoesNotExit", new String[]{sSRAUsrID});
                    } else if (iValidUser == -2) {
                        sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "RXAInvalidPass", new String[]{sSRAUsrID});
                    }
                }
            } else {
                // The password is masked one asterisk per character, so "abc" appears as "***" in
                // the message and is never shown in clear.
                StringBuffer sbUsrPW = new StringBuffer();
                for (int i=0; i<sSRAUsrIDPW.length(); i++) {
                    sbUsrPW.append("*");
                }
                sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
                    "InvalidCharInPasswdError",
                    new String[]{ sbUsrPW.toString(), UserIDPasswordValidator.invalidCommonPasswordStr },
                    "Password " + sbUsrPW.toString() + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidCommonPasswordStr);
                pwdSRAUsrIDPW.setText(sSRAUsrIDPW);
            }
        } else {
            // The message names the rejected user ID and lists the characters that are not
            // allowed, with an English text passed as the last argument.
            sErrMsg = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
                "InvalidCharInUserIDError",
                new String[]{ sSRAUsrID, UserIDPasswordValidator.invalidCommonUserIDStr },
                "Username " + sSRAUsrID + " cannot contain the following special characters: " + UserIDPasswordValidator.invalidCommonUserIDStr);
            txtSRAUsrID.setText(sSRAUsrID);
        }

        return bValid;
    }

    /***************************************************************************
     * This callback is defined for component: rdbSRADaemon                    *
     * It is invoked when condition: 'Checked' occurs.                         *
     ***************************************************************************/
    public void checkedrdbSRADaemon(ISControlContext context){
        // Records the choice in varSRAType and swaps the enabled controls; the order does not
        // matter because the two control sets do not overlap.
        try {
            context.getServices().getISDatabase().setVariableValue("varSRAType", "DAEMON");
            setRXAControls(false);
            setDaemonControls(true);
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e.toString());
        }
    }
    /***************************************************************************
     * This callback is defined for component: rdbSRADaemon                    *
     * It is invoked when condition: 'Unchecked' occurs.                       *
     ***************************************************************************/
    public void uncheckedrdbSRADaemon(ISControlContext context){


    }
    /***************************************************************************
     * This callback is defined for component: rdbSRARXA                       *
     * It is invoked when condition: 'Checked' occurs.                         *
     ***************************************************************************/
    public void checkedrdbSRARXA(ISControlContext context){
        try {
            // The RXA counterpart of the daemon callback: stores "RXA", enables the credential
            // fields and turns off the daemon controls.
            context.getServices().getISDatabase().setVariableValue("varSRAType", "RXA");
            setRXAControls(true);
            setDaemonControls(false);

        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e.toString());
        }
    }
    /***************************************************************************
     * This callback is defined for component: rdbSRARXA                       *
     * It is invoked when condition: 'Unchecked' occurs.                       *
     ***************************************************************************/
    public void uncheckedrdbSRARXA(ISControlContext context){

    }
    /**
     * Enables or disables the daemon-mode controls for the current choice and platform.
     */
    public void setDaemonControls(boolean bVal) {

        // When migrating the port is always disabled because it is taken from the CA port; only an
        // explicit "false" flag lets bVal decide.
        if (this.sMigrateCASAgents.equalsIgnoreCase("false")) {
            txtSRAPort.setEnabled(bVal);
        } else {
            txtSRAPort.setEnabled(false);
        }
        char SEPARATOR_CHAR = java.io.File.separatorChar;
        // The service-info button follows bVal only where the file separator is not '/'; elsewhere
        // it is hidden and disabled whatever bVal is.
        if (SEPARATOR_CHAR != '/')
            btnSRADSvcInfo.setEnabled(bVal);
        else {
            btnSRADSvcInfo.setVisible(false);
            btnSRADSvcInfo.setEnabled(false);
        }
    }
    /**
     * The certificate browse field and passphrase are enabled together with the user ID and
     * password, so either credential set can be typed in RXA mode.
     */
    public void setRXAControls(boolean bVal) {

        txtSRAUsrID.setEnabled(bVal);
        pwdSRAUsrIDPW.setEnabled(bVal);
        bwsSRACertFile.setEnabled(bVal);
        pwdSRACertFilePP.setEnabled(bVal);

    }

    /**
      * Invoked when a button is clicked.
      */
    public void buttonClickedbtnSRADSvcInfo(ISControlContext context) {

        context.getServices().logEvent( this, "dbg", "Inside PanelCARegInfo::buttonClickedBtnWinSvcInfo()...");
        try {
           // Sets the next-panel variable before advancing, so the service-info panel target is in
           // place when the wizard moves on.
           context.getServices().getISDatabase().setVariableValue("varNextPanel", "dlgSRASvcInfo");

        } catch (Exception e) {
            context.getServices().logEvent( this, "err", e);
        }
        // This runs outside the try, so the wizard advances even if setting the variable failed
        // and was only logged.
        SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
        wizardUI.doNext();

    }
}
