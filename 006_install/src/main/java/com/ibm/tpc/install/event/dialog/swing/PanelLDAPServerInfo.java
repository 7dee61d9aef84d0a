/*
 * Collects the LDAP server host, port, bind DN and bind password from an installer panel, checks
 * them and stores them as installer database variables. initializeUIdlgLDAPServerInfo caches the
 * panel's controls in static fields, and queryExitdlgLDAPServerInfo later runs validateUserInput,
 * which calls four checks in a fixed order and stops at the first failure. Each failing check
 * leaves a localized message in the shared static sErrMsg, which the exit handler then shows in an
 * error dialog. The initializer must run before the exit handler, because the checks read the
 * cached controls and would throw NullPointerException while they are still null.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.util.LDAPUtil;
import com.installshield.database.ISDatabaseException;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISComboBox;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;

/**
 * The PanelLDAPServerInfo panel collects the LDAP server parameters from the user.
 */

public class PanelLDAPServerInfo {

    /**
     * Control names used to look up the panel's widgets in initializeUIdlgLDAPServerInfo; each
     * lookup depends on the name matching a control on the panel.
     */
    private static final String TXT_LDAP_SERVER = "txtLDAPServerName";

    private static final String TXT_LDAP_PORT = "txtLDAPPortNumber";

    private static final String TXT_LDAP_BIND_DN = "txtLDAPBindDN";

    private static final String PWD_LDAP_BIND_PW = "pwdLDAPBindPW";

    private static final String CHK_LDAP_SSL = "chkLDAPSSL";
    
    private static final String CMD_LDAP_REFERAL = "cmbLDAPReferalFollow";

    /**
     * Cached panel controls, static and shared by every instance; they stay null until
     * initializeUIdlgLDAPServerInfo assigns them.
     */
    private static ISTextField txtLDAPServerName = null;

    private static ISTextField txtLDAPPortNumber = null;

    private static ISTextField txtLDAPBindDN = null;

    private static ISPasswordControl pwdLDAPBindPW = null;

    private static ISCheckBox chkLDAPSSL = null;
    
    private static ISComboBox cmbLDAPReferalFollow = null;

     /**
      * Values captured by the validators and reused by validateLDAPConnection, so the checks that
      * fill them must run before the connection test.
      */
     private static String sLDAPServerName = null;

    private static String sLDAPPortNumber = null;

    private static String sLDAPBindDN = null;

    /**
     * Kept as typed, without trimming, so the connection test binds with this value while
     * varLDAPBindPW receives a trimmed copy.
     */
    private static String sLDAPBindPW = null;

    // Error message string
    private static String sErrMsg = "";

    // Message well parameters
    private static String sMsgParm = "";

    // Error message titles
    private static String sErrTitle = LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.TPCInstallResources",
            "LDAPSERVERINFO");

    /**
     * This is called when the panel is first displayed.
     * 
     * @param evt event
     */
    public void initializeUIdlgLDAPServerInfo(ISDialogContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::initializeUIdlgLDAPServerInfo()...");

        txtLDAPServerName = evt.getISPanel().getTextField(TXT_LDAP_SERVER);

        txtLDAPPortNumber = evt.getISPanel().getTextField(TXT_LDAP_PORT);

        txtLDAPBindDN = evt.getISPanel().getTextField(TXT_LDAP_BIND_DN);

        // The generic control is cast, so a control of another type under this name would throw
        // ClassCastException here.
        pwdLDAPBindPW = (ISPasswordControl) evt.getISPanel().getControl(
                PWD_LDAP_BIND_PW);
        
        cmbLDAPReferalFollow = evt.getISPanel().getComboBoxControl(CMD_LDAP_REFERAL);
        
        // set the default LDAP Bind PW to what the user entered the first time.
        try {
            // Refills the password box from varLDAPBindPW; a failure is only logged, and the panel
            // still opens with the box unchanged.
            pwdLDAPBindPW.setText(evt.getServices().getISDatabase()
                    .getVariableValue("varLDAPBindPW"));
        } catch (Exception e) {
            evt.getServices().logEvent(this, "err", e);
        }
        // NOTE the chkSSL is not visible now
        chkLDAPSSL = evt.getISPanel().getCheckBoxControl(CHK_LDAP_SSL);
        // Hidden, so nothing in this class reads the SSL setting.
        chkLDAPSSL.setVisible(false);

    }

    /**
     * Validate the user responses that are input to this panel
     * 
     * @param evt
     * @return
     */
    private boolean validateUserInput(ISDialogQueryContext evt) {
        evt.getServices()
                .logEvent(this, "dbg",
                        "Inside PanelLDAPServerInfo::validateLDAPUserInput()...");
        // The order matters: the port check must pass before validateLDAPConnection, which parses
        // the stored port again without catching a format error.
        boolean bValid = false;

        bValid = validateLDAPServerName(evt);
        if (!bValid)
            return bValid;

        bValid = validateLDAPPortNumber(evt);
        if (!bValid)
            return bValid;

        bValid = validateBind(evt);
        if (!bValid)
            return bValid;

        bValid = validateLDAPConnection(evt);
        if (!bValid)
            return bValid;

        return true;
    }

    /**
     * Validates the LDAP server name input
     * 
     * @param evt
     * @return
     */
    private boolean validateLDAPServerName(ISDialogQueryContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::validateLDAPServerName()...");
        boolean bValid = false;

        // Trimmed only when non-null, so surrounding spaces never reach the whitespace test or the
        // database.
        sLDAPServerName = txtLDAPServerName.getText();
        if (sLDAPServerName != null)
            sLDAPServerName = sLDAPServerName.trim();

        try {
            // The value is stored before it is checked, so varLDAPServerName holds even a rejected
            // entry; if storing throws, the check fails without setting a new sErrMsg.
            evt.getServices().getISDatabase().setVariableValue(
                    "varLDAPServerName", sLDAPServerName);
            evt.getServices().logEvent(this, "dbg",
                    "Current varLDAPServerName = "
                            + evt.getServices().getISDatabase()
                                    .getVariableValue("varLDAPServerName"));
        } catch (Exception e) {
            evt.getServices().logEvent(this, "err", e);
            return bValid;
        }

        // Rejects a blank name and any name with an inner space, such as "ldap host", while "
        // ldap1 " passes as "ldap1" after trimming.
        if (StringUtils.isWhitespace(sLDAPServerName)
                || StringUtils.containsWhitespace(sLDAPServerName)) {
            sMsgParm = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPHostnameLabel");
            sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "SpecifyHostnameError", new String[] { sMsgParm });
            // Puts the trimmed text back into the field so the user sees what was checked.
            txtLDAPServerName.setText(sLDAPServerName);
            return bValid;
        }

        return true;
    }

    /**
     * Validates the LDAP server port number
     * 
     * @param evt
     * @return
     */
    private boolean validateLDAPPortNumber(ISDialogQueryContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::validateLDAPPortNumber()...");
        boolean bValid = false;
        int iPort = 0;
        sLDAPPortNumber = txtLDAPPortNumber.getText();
        if (sLDAPPortNumber != null)
            sLDAPPortNumber = sLDAPPortNumber.trim();

        try {
            // As with the host name, the raw port text is saved before it is parsed.
            evt.getServices().getISDatabase().setVariableValue(
                    "varLDAPPortNumber", sLDAPPortNumber);
            evt.getServices().logEvent(this, "dbg",
                    "Current varLDAPPortNumber = "
                            + evt.getServices().getISDatabase()
                                    .getVariableValue("varLDAPPortNumber"));

            TPCUtility tpcUtil = new TPCUtility();
            if (tpcUtil == null)
                return bValid;
            else {
                evt.getServices().logEvent(this, "dbg",
                        "Checking for valid LDAP Server port...");
                // For example "389" parses to 389 and goes to the range check, while "abc", an
                // empty string or null throws NumberFormatException and gives the format error.
                iPort = Integer.parseInt(sLDAPPortNumber);
                bValid = tpcUtil.isValidPort(iPort);
                if (bValid)
                    return true;
                else {
                    sErrMsg = LocalizedStringResolver.resolve(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "InvalidPortRangeError", new String[] { sMsgParm });
                    // Writes the trimmed port text back so the field shows the value that failed.
                    txtLDAPPortNumber.setText(sLDAPPortNumber);
                    return bValid;
                }
            }
        } catch (NumberFormatException e) {
            sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "InvalidPortFormatError", new String[] { sMsgParm });
            txtLDAPPortNumber.setText(sLDAPPortNumber);
            return bValid;
        } catch (Exception e) {
            evt.getServices().logEvent(this, "err", e);
            return bValid;
        }
    }

    /**
     * Checks that the Bind DN and password are given together and stores them.
     * 
     * @param evt
     * @return
     */
    private boolean validateBind(ISDialogQueryContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::validateBind()...");
        boolean bValid = false;

        sLDAPBindDN = txtLDAPBindDN.getText();
        sLDAPBindPW = pwdLDAPBindPW.getText();
        // The DN and password must be both blank or both filled; this branch handles a password
        // given without a DN.
        if (StringUtils.isWhitespace(sLDAPBindDN)
                && !StringUtils.isWhitespace(sLDAPBindPW)) {
            sMsgParm = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPBindPWLabel");
            String sMsgParm1 = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPBindDNLabel");
            sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "SpecifyOptionalError", new String[] { sMsgParm, sMsgParm1 });
            return bValid;
        }
        // Mirror case: a DN without a password, with the two labels passed in the opposite order.
        if (!StringUtils.isWhitespace(sLDAPBindDN)
                && StringUtils.isWhitespace(sLDAPBindPW)) {
            sMsgParm = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPBindDNLabel");
            String sMsgParm1 = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPBindPWLabel");
            sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "SpecifyOptionalError", new String[] { sMsgParm, sMsgParm1 });
            return bValid;
        }
        // Example: "cn = admin , o = org" becomes "cn=admin , o=org" after the first replacement
        // and "cn=admin,o=org" after the second; sLDAPBindDN keeps this form for the connection
        // test.
        try {
            // Strip any embedded white space around '=' or ','
            sLDAPBindDN = sLDAPBindDN.replaceAll("\\s*=\\s*", "=");
            sLDAPBindDN = sLDAPBindDN.replaceAll("\\s*,\\s*", ",");
            
            // Need to strip leading and trailing white space.
            evt.getServices().getISDatabase().setVariableValue("varLDAPBindDN",
                    sLDAPBindDN.trim());
            // When both fields are blank, both variables are stored as empty strings, which the
            // connection test treats as an anonymous bind.
            evt.getServices().getISDatabase().setVariableValue("varLDAPBindPW",
                    sLDAPBindPW.trim());
            evt.getServices().logEvent(
                    this,
                    "dbg",
                    "Current varLDAPBindDN = "
                            + evt.getServices().getISDatabase().getVariableValue("varLDAPBindDN"));
            // The password is masked in the log, unlike the DN.
            evt.getServices().logEvent(this, "dbg",
                    "Current varLDAPBindPW = xxxxx");

            return true;

        } catch (Exception e) {
            evt.getServices().logEvent(this, "err", e);
            return bValid;
        }

    }

    /**
     * Attempt to connect to the server using server name, port number, bind dn and password.
     * 
     * @param evt
     * @return
     */
    private boolean validateLDAPConnection(ISDialogQueryContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::validateLDAPConnection()...");
        boolean bValid = false;

        // Cannot fail when reached through validateUserInput, since validateLDAPPortNumber has
        // already parsed the same string.
        int iLDAPPort = Integer.parseInt(sLDAPPortNumber);


        LDAPUtil ldapUtil = null;
        try {
            // Building LDAPUtil performs the connection and bind; bValid becomes true only if the
            // constructor returns, a CommunicationException gives the host and port message, and
            // an AuthenticationException gives the bind message.
            ldapUtil = new LDAPUtil(sLDAPServerName, iLDAPPort, 
                                    sLDAPBindDN, sLDAPBindPW);
            bValid = true;     
        } catch (CommunicationException ce) {
            sErrMsg = LocalizedStringResolver
                    .resolve(
                            "com.ibm.tpc.install.resources.TPCInstallResources",
                            "LDAPIpPortError",
                            new String[] { sLDAPServerName, sLDAPPortNumber });
        } catch (AuthenticationException ae) {
            sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPBindError", new String[0]);
        }
        
        // Verify binds are not required for anonymous LDAP access
        if ( bValid && StringUtils.isWhitespace(sLDAPBindDN) && 
                       StringUtils.isWhitespace(sLDAPBindPW) &&
                       ldapUtil.areBindsRequired() ) {
            // Anonymous case: a connection that succeeded with a blank DN and password still fails
            // if the server reports that binds are required.
            bValid = false;
            sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
                    "LDAPBindsRequired",
                    new String[] { sLDAPServerName, sLDAPPortNumber });    
        }
        
        // Disconnect from the server
        if (ldapUtil != null)
            ldapUtil.disconnect();
        
        // The connection is only a probe, so it is closed before returning whenever LDAPUtil was
        // built, whether the check passed or failed.
        return bValid;
    }

    /**
     * Ensure the user provided valid values on the panel. If not, an error is shown and the panel is not left.
     * 
     * @param evt
     */
    public void queryExitdlgLDAPServerInfo(ISDialogQueryContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::queryExitdlgLDAPServerInfo()...");
        // On failure the error dialog is shown, RETURN_VAL is set to "false" and
        // setReturnValue(false) keeps the wizard on this panel; if one of those calls throws, the
        // exception is logged and execution continues to the referral step below.
        boolean bValid = validateUserInput(evt);
        if (!bValid) {
            try {
                evt.getServices().logEvent(this, "dbg",
                        "sErrMsg = " + sErrMsg);
                SwingMessage.showErrorMsg(evt.getWizard(), sErrTitle, sErrMsg);
                evt.getServices().getISDatabase().setVariableValue("RETURN_VAL",
                        "false");
                evt.setReturnValue(false);
                return;
            } catch (ServiceException e) {
                evt.getServices().logEvent(this, "err", e);
            } catch (ISDatabaseException dbe) {
                evt.getServices().logEvent(this, "err", dbe);
            }
        }
        
        ISDatabase isDatabase = null;
        try {
            isDatabase = evt.getServices().getISDatabase();
            
            // Any selection other than "ignore" stores "true"; a null selection throws here and is
            // caught and logged, leaving varLDAPReferalFollow unchanged.
            String txtLDAPReferalComboBoxValue  = cmbLDAPReferalFollow.getSelectedValue();
            if (txtLDAPReferalComboBoxValue.trim().equals("ignore")) {   
                isDatabase.setVariableValue("varLDAPReferalFollow", "false");
            } else {
                isDatabase.setVariableValue("varLDAPReferalFollow", "true");
            } 
        } catch (Exception e) {
             evt.getServices().logEvent(this, "err", e);
        }
    }
    
    /**
     * Only logs the change; the selection is read when the panel is exited.
     */
    public void selectionChangedcmbLDAPReferalFollow(ISDialogQueryContext evt) {
        evt.getServices().logEvent(this, "dbg",
                "Inside PanelLDAPServerInfo::selectionChangedcmbLDAPReferalFollow()...");
    }

}
