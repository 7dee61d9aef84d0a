/*
 * Drives one installer wizard panel that collects the Agent Manager host and two ports, a Resource
 * Manager registration user ID and password, and a Common Agent registration password. The
 * installer calls the public handlers in order: queryEnterDlgAMRegInfo caches saved installer
 * variables in static fields, initializeUIDlgAMRegInfo looks up the panel controls into static
 * fields and enables or disables groups by the TPCSuiteInstallData flags, and
 * queryExitDlgAMRegInfo runs the private validators one after another. Each validator reads the
 * controls, writes a localized message into the shared sErrMsg before returning false, and on
 * success stores passwords and a truststore location back into installer variables. Because the
 * controls are held in static fields, the exit handlers depend on initializeUIDlgAMRegInfo having
 * run first.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.util.UserIDPasswordValidator;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.ui.controls.ISPasswordControl;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.install.TPCUtility;

/**
 * <P>
 * This class is used for prompting for Agent Manager Registration Info
 * conditional on Device Server or Data Server installation.
 */

public class PanelAMRegInfo {
	/**
	 * Control names from the panel definition, used as keys to look up the Agent Manager host and
	 * port fields.
	 */
	private static final String TXT_AM_HOSTNAME = "txtAMHostname";
	private static final String TXT_AM_REG_PORT = "txtAMRegPort";
	private static final String TXT_AM_PUB_PORT = "txtAMPubPort";

	/**
	 * Filled in by initializeUIDlgAMRegInfo; the validators read and rewrite their text, so these
	 * are null until that handler has run.
	 */
	private static ISTextField txtAMHostname;
	private static ISTextField txtAMRegPort;
	private static ISTextField txtAMPubPort;

	/**
	 * Control names for the Resource Manager registration group, whose five controls
	 * initializeUIDlgAMRegInfo enables or disables as one unit.
	 */
	private static final String LBL_RM_REG_INFO_DESC = "lblRMRegInfoDesc";
	private static final String LBL_RM_REG_USR_ID = "lblRMRegUsrID";
	private static final String TXT_RM_REG_USR_ID = "txtRMRegUsrID";
	private static final String LBL_RM_REG_USR_PW = "lblRMRegUsrPW";
	private static final String PWD_RM_REG_USR_PW = "pwdRMRegUsrPW";

	private static ISFlowLabel lblRMRegInfoDesc;
	private static ISFlowLabel lblRMRegUsrID;
	private static ISTextField txtRMRegUsrID;
	private static ISFlowLabel lblRMRegUsrPW;
	private static ISPasswordControl pwdRMRegUsrPW;

	/**
	 * Control names for the Common Agent password group, enabled or disabled together like the RM
	 * group.
	 */
	private static final String LBL_CA_INFO_DESC = "lblCAInfoDesc";
	private static ISFlowLabel lblCAInfoDesc;
	private static ISFlowLabel lblCAPasswd;
	private static final String LBL_CA_PASSWD = "lblCAPasswd";

	/**
	 * Value of varRMRegUsrPW read on panel entry; when it is non-empty it is put back into the
	 * password control, so a returning user sees the earlier entry.
	 */
	private static String sPrevRMRegUsrPW;
	private static final String PWD_CA_PASSWORD = "pwdCAPasswd";
	private static ISPasswordControl pwdCAPassword;
	/**
	 * Value of varCAPassword read on panel entry; besides being restored into the control, a
	 * non-empty value lets the CA group be disabled when an agent is already installed.
	 */
	private static String sPrevCAPassword;

	/**
	 * Resolved once when the class loads and used as the title of every validation error dialog.
	 */
	private static String sErrTitle = LocalizedStringResolver.resolve(
			"com.ibm.tpc.install.resources.TPCInstallResources", "AMInfoHdg");
	/**
	 * Written by whichever validator fails, then shown by queryExitDlgAMRegInfo; it keeps the last
	 * message until another failure overwrites it.
	 */
	private static String sErrMsg = "";
	/**
	 * Product name inserted into messages; the RM, CA and CAS validators each set it before
	 * building their messages.
	 */
	private static String sMsgParm = "";
	private static String sClassName = "";
	/**
	 * True when the saved varAMRegister equals "true" in any letter case; it keeps the panel shown
	 * and the RM checks active even when no server is installed or upgraded.
	 */
	private static boolean bAMRegister = false;
	/**
	 * Replaces the placeholder Agent Manager host name on entry.
	 */
	private static String sDataSrvName = "";

	/**
	 * Decides whether the panel should be displayed.
	 * 
	 */

	public void queryEnterDlgAMRegInfo(ISQueryContext context) {
		// Reads the saved variables that initializeUIDlgAMRegInfo needs later; a ServiceException
		// is only logged, so the cached static fields keep the values from any earlier visit.
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::queryEnterDlgAMRegInfo()...");
		sClassName = getClass().getName();

		try {
			// Retrieve the passwords.
			sPrevRMRegUsrPW = context.getServices().getISDatabase()
					.getVariableValue("varRMRegUsrPW");
			sPrevCAPassword = context.getServices().getISDatabase()
					.getVariableValue("varCAPassword");
			// Example: "TRUE" or "true" gives true; "yes", or any other text, gives false.
			bAMRegister = context.getServices().getISDatabase()
					.getVariableValue("varAMRegister")
					.equalsIgnoreCase("true") ? true : false;
			sDataSrvName = context.getServices().getISDatabase()
					.getVariableValue("varDataSrvName");

			context.getServices().logEvent(
					this,
					"dbg",
					"Saved varAMHostname = "
							+ context.getServices().getISDatabase()
									.getVariableValue("varAMHostname"));
			context.getServices().logEvent(
					this,
					"dbg",
					"Saved varAMRegPort = "
							+ context.getServices().getISDatabase()
									.getVariableValue("varAMRegPort"));
			context.getServices().logEvent(
					this,
					"dbg",
					"Saved varAMPubPort = "
							+ context.getServices().getISDatabase()
									.getVariableValue("varAMPubPort"));
			context.getServices().logEvent(
					this,
					"dbg",
					"Saved varRMRegUsrID = "
							+ context.getServices().getISDatabase()
									.getVariableValue("varRMRegUsrID"));
			// Both passwords are logged only after passing through
			// PanelInstallationType.getEncryptPW, never in the form they were read.
			context.getServices().logEvent(
					this,
					"dbg",
					"Saved varRMRegUsrPW = "
							+ PanelInstallationType
									.getEncryptPW(sPrevRMRegUsrPW));
			context.getServices()
					.logEvent(
							this,
							"dbg",
							"Saved varCAPassword = "
									+ PanelInstallationType
											.getEncryptPW(sPrevCAPassword));
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}

		// If Data/Device Server is already installed and no AM registration
		// is requested, then don't display the AM info.
		if ((TPCSuiteInstallData.bDataSrvInstalled || TPCSuiteInstallData.bDevSrvInstalled)
				&& !bAMRegister) {
			// An existing Data or Device Server with no registration request skips the panel; in
			// every other case the return value is left unset here.
			context.setReturnValue(false);
		}
	}

	/**
	 * Looks up the panel controls and sets their initial state.
	 */
	public void initializeUIDlgAMRegInfo(ISDialogContext context) {
		// Fills the static control fields that every later handler and validator uses.
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::initializeUIDlgAMRegInfo()...");

		txtAMHostname = context.getISPanel().getTextField(TXT_AM_HOSTNAME);
		txtAMRegPort = context.getISPanel().getTextField(TXT_AM_REG_PORT);
		txtAMPubPort = context.getISPanel().getTextField(TXT_AM_PUB_PORT);

		lblRMRegInfoDesc = context.getISPanel().getFlowLabelControl(
				LBL_RM_REG_INFO_DESC);
		lblRMRegUsrID = context.getISPanel().getFlowLabelControl(
				LBL_RM_REG_USR_ID);
		txtRMRegUsrID = context.getISPanel().getTextField(TXT_RM_REG_USR_ID);
		lblRMRegUsrPW = context.getISPanel().getFlowLabelControl(
				LBL_RM_REG_USR_PW);
		// The password controls and the CA labels are obtained through getControl and cast, unlike
		// the text fields, which have their own lookup.
		pwdRMRegUsrPW = (ISPasswordControl) context.getISPanel().getControl(
				PWD_RM_REG_USR_PW);
		pwdCAPassword = (ISPasswordControl) context.getISPanel().getControl(
				PWD_CA_PASSWORD);

		lblCAInfoDesc = (ISFlowLabel) context.getISPanel().getControl(
				LBL_CA_INFO_DESC);
		lblCAPasswd = (ISFlowLabel) context.getISPanel().getControl(
				LBL_CA_PASSWD);

		// Restores the passwords cached by queryEnterDlgAMRegInfo only when they are non-empty; an
		// empty saved value leaves the control as the panel defines it.
		if (sPrevRMRegUsrPW != null && sPrevRMRegUsrPW.compareTo("") != 0) {
			pwdRMRegUsrPW.setText(sPrevRMRegUsrPW);
		}
		if (sPrevCAPassword != null && sPrevCAPassword.compareTo("") != 0) {
			pwdCAPassword.setText(sPrevCAPassword);
		}

		// Replace the placeholder host name with the Data Server name.
		if (txtAMHostname.getText().trim().compareTo("No_AgentManager") == 0) {
			// Example: a stored host of "  No_AgentManager " trims to the placeholder and is
			// replaced by sDataSrvName; any other host text is kept.
			txtAMHostname.setText(sDataSrvName);
		}

		// If not Data/Device Server installation or not bAMRegister, then
		// no ResourceManager information required.
		if (!TPCSuiteInstallData.bInstallDataSrv
				&& !TPCSuiteInstallData.bInstallDevSrv
				&& !TPCSuiteInstallData.bUpgradeDataSrv
				&& !TPCSuiteInstallData.bUpgradeDevSrv && !bAMRegister) {
			// No server install or upgrade and no registration request: the RM group is disabled
			// and its text cleared, so exitingDlgAMRegInfo stores an empty RM password.
			lblRMRegInfoDesc.setEnabled(false);
			lblRMRegUsrID.setEnabled(false);
			txtRMRegUsrID.setEnabled(false);
			lblRMRegUsrPW.setEnabled(false);
			pwdRMRegUsrPW.setEnabled(false);
			txtRMRegUsrID.setText("");
			pwdRMRegUsrPW.setText("");
		}
		// If the RM registration user ID and password are shared,
		// then disable the input fields.
		else if (TPCSuiteInstallData.bCmnRMRegIDPW) {
			// With a common RM ID and password the group is disabled but its text is kept, so the
			// RM checks in queryExitDlgAMRegInfo still run on the existing values.
			lblRMRegInfoDesc.setEnabled(false);
			lblRMRegUsrID.setEnabled(false);
			txtRMRegUsrID.setEnabled(false);
			lblRMRegUsrPW.setEnabled(false);
			pwdRMRegUsrPW.setEnabled(false);
		}
		// Otherwise, for DS/DSA install, get the Login ID/Password.
		else {
			if (!TPCSuiteInstallData.bInstallDataSrv
					&& !TPCSuiteInstallData.bInstallDevSrv
					&& !TPCSuiteInstallData.bUpgradeDataSrv
					&& !TPCSuiteInstallData.bUpgradeDevSrv && !bAMRegister) {
				lblRMRegInfoDesc.setEnabled(false);
				lblRMRegUsrID.setEnabled(false);
				txtRMRegUsrID.setEnabled(false);
				lblRMRegUsrPW.setEnabled(false);
				pwdRMRegUsrPW.setEnabled(false);
				txtRMRegUsrID.setText("");
				pwdRMRegUsrPW.setText("");
			} else {
				// A server install or upgrade, or a registration request, without common
				// credentials opens the RM group for entry.
				lblRMRegInfoDesc.setEnabled(true);
				lblRMRegUsrID.setEnabled(true);
				txtRMRegUsrID.setEnabled(true);
				lblRMRegUsrPW.setEnabled(true);
				pwdRMRegUsrPW.setEnabled(true);
			}
		}

		// If a Data or Device Agent is already installed and a CA password
		// was saved, disable the CA password input.
		if ((TPCSuiteInstallData.bDataAgtInstalled || TPCSuiteInstallData.bDevAgtInstalled)
				&& (sPrevCAPassword != null && sPrevCAPassword.compareTo("") != 0)) {
			// An agent that is already present, with a CA password already saved, needs no new
			// entry, so the CA group is locked.
			lblCAInfoDesc.setEnabled(false);
			lblCAPasswd.setEnabled(false);
			pwdCAPassword.setEnabled(false);
		}

		// This runs after the check above and decides again for an agent install, so an agent
		// install can re-enable the CA group even when an agent is present and a password is
		// saved; only bCmnCARegPW keeps it disabled then.
		if (TPCSuiteInstallData.bInstallDataAgt
				|| TPCSuiteInstallData.bInstallDevAgt) {
			if (TPCSuiteInstallData.bCmnCARegPW) {
				lblCAInfoDesc.setEnabled(false);
				lblCAPasswd.setEnabled(false);
				pwdCAPassword.setEnabled(false);
			} else {
				lblCAInfoDesc.setEnabled(true);
				lblCAPasswd.setEnabled(true);
				pwdCAPassword.setEnabled(true);
			}
		}
	}

	/**
	 * Used for whenever the panel is entered.
	 */
	public void enteredDlgAMRegInfo(ISDialogContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::enteredDlgAMRegInfo()...");
	}

	/**
	 * When exiting the panel, save the input passwords before the validation
	 * check so the user need not retype them.
	 */
	public void exitingDlgAMRegInfo(ISDialogExitContext context) {
		// Stores the trimmed text of both password controls even when their groups are disabled;
		// for example "  secret " is saved as "secret" and restored by the entry handlers on the
		// next visit.
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::exitingDlgAMRegInfo()...");
		try {
			context.getServices()
					.getISDatabase()
					.setVariableValue("varRMRegUsrPW",
							pwdRMRegUsrPW.getText().trim());
			context.getServices()
					.getISDatabase()
					.setVariableValue("varCAPassword",
							pwdCAPassword.getText().trim());
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		} catch (ISDatabaseException dbe) {
			context.getServices().logEvent(this, "err", dbe);
		}
	}

	/**
	 * Validates the input and decides whether leaving the panel is allowed.
	 */

	public void queryExitDlgAMRegInfo(ISDialogQueryContext context) {
		// Validation stops at the first failing step; each failure shows sErrMsg in a dialog
		// titled sErrTitle, sets the installer variable RETURN_VAL to "false" and sets the return
		// value to false to keep the user on the panel.
		boolean bValid;
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::queryExitDlgAMRegInfo()...");

		try {
			// The new registration information is valid if:
			// 1. entered AM registration info is valid (check for AM is up)
			// 2. valid AM RM registration info (done only if installing DS/DSA
			// or bAMRegister).
			// 3. valid AM CA registration info
			bValid = isValidAMInfo(context);
			if (!bValid) {
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle,
						sErrMsg);
				context.getServices().logEvent(this, "dbg",
						"sErrMsg = " + sErrMsg);
				context.getServices().getISDatabase()
						.setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);
				return;
			} // end if bValid

			// The RM credentials are checked under the inverse of the condition in which
			// initializeUIDlgAMRegInfo disables and clears the RM group.
			if (TPCSuiteInstallData.bInstallDataSrv
					|| TPCSuiteInstallData.bInstallDevSrv
					|| TPCSuiteInstallData.bUpgradeDataSrv
					|| TPCSuiteInstallData.bUpgradeDevSrv || bAMRegister) {
				bValid = isValidRMUserIDPW(context);
				if (!bValid) {
					SwingMessage.showErrorMsg(context.getWizard(), sErrTitle,
							sErrMsg);
					context.getServices().logEvent(this, "dbg",
							"sErrMsg = " + sErrMsg);
					context.getServices().getISDatabase()
							.setVariableValue("RETURN_VAL", "false");
					context.setReturnValue(false);
					return;
				} // end if bValid
			} // end if DS/DSA

			// The CA password format is checked on every path; on success this step also writes
			// varCAPassword, which isValidCARegInfo reads back later in the same exit.
			bValid = isValidCARegPW(context);
			if (!bValid) {
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle,
						sErrMsg);
				context.getServices().logEvent(this, "dbg",
						"sErrMsg = " + sErrMsg);
				context.getServices().getISDatabase()
						.setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);
				return;
			} // end if bValid

			// Data/Device Server install or upgrade.
			if (TPCSuiteInstallData.bInstallDataSrv
					|| TPCSuiteInstallData.bInstallDevSrv
					|| TPCSuiteInstallData.bUpgradeDataSrv
					|| TPCSuiteInstallData.bUpgradeDevSrv) {
				// A server install or upgrade verifies the AM, RM and CA credentials together;
				// otherwise only the CA password is verified against the saved Agent Manager
				// values.
				bValid = isValidCASInfo(context);
			}
			// Agent only.
			else {
				bValid = isValidCARegInfo(context);
			} // end if DS or DA
			// This is the last step, so no return follows; success leaves the return value
			// untouched.
			if (!bValid) {
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle,
						sErrMsg);
				context.getServices().logEvent(this, "dbg",
						"sErrMsg = " + sErrMsg);
				context.getServices().getISDatabase()
						.setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);
			} // end if bValid
		} catch (Exception e) {
			// An unexpected exception is only logged; the return value is not set here, so whether
			// the panel can be left then depends on its default.
			context.getServices().logEvent(this, "err", e);
		}
	}

	/**
	 * Used for whenever the dialog is exited.
	 */
	public void exitedDlgAMRegInfo(ISDialogExitContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::exitedDlgAMRegInfo()...");
	} // end exitedDlgAMRegInfo

	/**
	 * Checks the host, then the registration port, then the public port, then that the Agent
	 * Manager answers; the first failure sets sErrMsg and returns false. The trimmed values are
	 * written back into the fields so the dialog shows exactly what was checked. It declares a
	 * local sMsgParm naming the Agent Manager, so the static field is left as it was.
	 */
	private boolean isValidAMInfo(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::isValidAMInfo()...");

		boolean bValid = false;
		String sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"AgentManager");
		// Get the values from the input fields.
		String sAMHost = txtAMHostname.getText().trim();
		String sAMRegPort = txtAMRegPort.getText().trim();
		String sAMPubPort = txtAMPubPort.getText().trim();

		context.getServices()
				.logEvent(this, "dbg", "sAMHost = " + sAMHost);
		context.getServices().logEvent(this, "dbg",
				"sAMRegPort = " + sAMRegPort);
		context.getServices()
				.logEvent(this, "dbg", "sAMPubPort = " + sAMPubPort);

		txtAMHostname.setText(sAMHost);
		txtAMRegPort.setText(sAMRegPort);
		txtAMPubPort.setText(sAMPubPort);

		// Validate input AM host name and registration and public ports.
		try {
			// Example: "am host" contains a space and fails with SpecifyHostnameError, while
			// "amhost" passes on to the IPv6 check.
			if (StringUtils.isWhitespace(sAMHost)
					|| StringUtils.containsWhitespace(sAMHost)) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyHostnameError", new String[] { sMsgParm });
				txtAMHostname.setText(sAMHost);
				return bValid;
			} else {
				// Unless bEnableCasIpv6Install is set, an IPv6 literal is rejected; host names and
				// IPv4 addresses pass.
				if (!TPCSuiteInstallData.bEnableCasIpv6Install) {
					if (TPCUtility.checkIfStringIsIPv6Address(sAMHost)) {
						sErrMsg = LocalizedStringResolver
								.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"SpecifyAHostNameOrAnIPv4Address",
										new String[] { sMsgParm });
						txtAMHostname.setText(sAMHost);
						return bValid;
					}
				}

			}

			// The registration port is checked before the public port, so when both are blank only
			// the registration port's message is shown.
			if (StringUtils.isWhitespace(sAMRegPort)
					|| StringUtils.containsWhitespace(sAMRegPort)) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyPortError", new String[] { sMsgParm });
				txtAMRegPort.setText(sAMRegPort);
				return bValid;
			} else if (StringUtils.isWhitespace(sAMPubPort)
					|| StringUtils.containsWhitespace(sAMPubPort)) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyPortError", new String[] { sMsgParm });
				txtAMPubPort.setText(sAMPubPort);
				return bValid;
			} else {
				// Check for a valid port.
				try {
					// Both ports are parsed inside this try, so text such as "95a1" in either one
					// throws NumberFormatException and is caught below before any range check.
					context.getServices().logEvent(this, "dbg",
							"Checking for valid AM registration port...");
					TPCUtility tpcUtil = new TPCUtility();
					int iPort = Integer.parseInt(sAMRegPort);
					// The allowed range is decided by TPCUtility.isValidPort; a port outside it
					// fails with InvalidPortRangeError.
					bValid = tpcUtil.isValidPort(iPort);
					if (!bValid) {
						sErrMsg = LocalizedStringResolver
								.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"InvalidPortRangeError",
										new String[] { sMsgParm });
						txtAMRegPort.setText(sAMRegPort);
						return bValid;
					}
					context.getServices().logEvent(this, "dbg",
							"Checking for valid AM public port...");
					// iPort is reassigned here and holds the public port from now on.
					iPort = Integer.parseInt(sAMPubPort);
					bValid = tpcUtil.isValidPort(iPort);
					if (!bValid) {
						sErrMsg = LocalizedStringResolver
								.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"InvalidPortRangeError",
										new String[] { sMsgParm });
						txtAMPubPort.setText(sAMPubPort);
						return bValid;
					}
					// Also check whether AgentManager is running/listening.
					context.getServices().logEvent(this, "dbg",
							"Checking for AM is up...");
					// The reachability test receives the host together with iPort, which at this
					// point is the public port.
					bValid = tpcUtil.isAgentManagerUp(sAMHost, iPort);
					if (!bValid) {
						sErrMsg = LocalizedStringResolver
								.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"ProductNotRunningError",
										new String[] { sMsgParm, sAMHost,
												sAMRegPort, sMsgParm });
						txtAMHostname.setText(sAMHost);
						return bValid;
					} else {
						// Log the current AM info.
						context.getServices()
								.logEvent(
										this,
										"dbg",
										"Current varAMHostname = "
												+ context
														.getServices()
														.getISDatabase()
														.getVariableValue(
																"varAMHostname"));
						context.getServices()
								.logEvent(
										this,
										"dbg",
										"Current varAMRegPort = "
												+ context
														.getServices()
														.getISDatabase()
														.getVariableValue(
																"varAMRegPort"));
						context.getServices()
								.logEvent(
										this,
										"dbg",
										"Current varAMPubPort = "
												+ context
														.getServices()
														.getISDatabase()
														.getVariableValue(
																"varAMPubPort"));
					}
				} catch (NumberFormatException e) {
					// Reached when either port text is not an integer; the method returns false
					// because bValid is still false at that point.
					sErrMsg = LocalizedStringResolver
							.resolve(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"InvalidPortFormatError",
									new String[] { sMsgParm });
					txtAMRegPort.setText(sAMRegPort);
					return bValid;
				}
			} // end if valid AM port
		} catch (Exception e) {
			// Any other exception is logged and the method returns bValid as last assigned.
			context.getServices().logEvent(this, "err", e);
		} // end try

		return bValid;
	} // end isValidAMInfo()

	/**
	 * Requires a non-blank user ID and password without whitespace, then applies the common
	 * character rules from UserIDPasswordValidator. On success it saves the trimmed password in
	 * plain form and encrypted form, and returns true.
	 */
	private boolean isValidRMUserIDPW(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::isValidRMUserIDPW()...");

		boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"ResourceManager");
		// Get the values from the input fields.
		String sAMHost = txtAMHostname.getText().trim();
		String sAMRegPort = txtAMRegPort.getText().trim();
		String sAMPubPort = txtAMPubPort.getText().trim();
		String sRMUsrID = txtRMRegUsrID.getText().trim();
		String sRMUsrPW = pwdRMRegUsrPW.getText().trim();

		context.getServices()
				.logEvent(this, "dbg", "sRMUsrID = " + sRMUsrID);
		context.getServices().logEvent(this, "dbg",
				"sRMUsrPW = " + PanelInstallationType.getEncryptPW(sRMUsrPW));

		txtRMRegUsrID.setText(sRMUsrID);
		pwdRMRegUsrPW.setText(sRMUsrPW);

		try {
			// Validate input RM registration user ID and password.
			if (StringUtils.isWhitespace(sRMUsrID)
					|| StringUtils.containsWhitespace(sRMUsrID)) {
				// The ID is checked before the password, so when both are bad only the ID message
				// is shown.
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyUserIDError", new String[] { sMsgParm });
				txtRMRegUsrID.setText(sRMUsrID);
				return bValid;
			} else if (StringUtils.isWhitespace(sRMUsrPW)
					|| StringUtils.containsWhitespace(sRMUsrPW)) {
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyUserPWError", new String[] { sMsgParm });
				pwdRMRegUsrPW.setText(sRMUsrPW);
				return bValid;
			} else {
				// Check for any special characters in the Username and
				// Password.
				if (!UserIDPasswordValidator.validCommonUserID(sRMUsrID)) {
					// The last argument is a preformatted English text passed together with the
					// message key and its parameters.
					sErrMsg = TPCUtility
							.resolveResMsg(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"InvalidCharInUserIDError",
									new String[] {
											sRMUsrID,
											UserIDPasswordValidator.invalidCommonUserIDStr },
									"Username "
											+ sRMUsrID
											+ " cannot contain the following special characters: "
											+ UserIDPasswordValidator.invalidCommonUserIDStr);
					txtRMRegUsrID.setText(sRMUsrID);
					return bValid;
				} else if (!UserIDPasswordValidator
						.validCommonPassword(sRMUsrPW)) {
					// The password is replaced by one asterisk per character before it goes into
					// the message, so "abc1" appears as "****" and the typed characters are never
					// shown.
					StringBuffer sbUsrPW = new StringBuffer();
					for (int i = 0; i < sRMUsrPW.length(); i++) {
						sbUsrPW.append("*");
					}

					sErrMsg = TPCUtility
							.resolveResMsg(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"InvalidCharInPasswdError",
									new String[] {
											sbUsrPW.toString(),
											UserIDPasswordValidator.invalidCommonPasswordStr },
									"Password "
											+ sbUsrPW.toString()
											+ " cannot contain the following special characters: "
											+ UserIDPasswordValidator.invalidCommonPasswordStr);
					pwdRMRegUsrPW.setText(sRMUsrPW);
					return bValid;
				}

				// Save the password for later registration use.
				context.getServices()
						.getISDatabase()
						.setVariableValue("varRMRegUsrPW",
								sRMUsrPW);
				// Save again after trimmed.
				txtRMRegUsrID.setText(sRMUsrID);
				// Save the encrypted password.
				context.getServices()
						.getISDatabase()
						.setVariableValue("varRMEncPW",
								Encrypt.encrypt(sRMUsrPW));

				// At this point, the register ID/Password for RM are OK and
				// we have valid AM info.
				bValid = true;
				// varRMRegUsrPW and varRMEncPW (from Encrypt.encrypt) are written only once both
				// character checks have passed; an earlier failure leaves them as
				// exitingDlgAMRegInfo set them.
				context.getServices()
						.logEvent(
								this,
								"dbg",
								"Current varRMRegUsrID = "
										+ context.getServices()
												.getISDatabase()
												.getVariableValue(
														"varRMRegUsrID"));
				context.getServices()
						.logEvent(
								this,
								"dbg",
								"Current varRMRegUsrPW = "
										+ PanelInstallationType
												.getEncryptPW(context
														.getServices()
														.getISDatabase()
														.getVariableValue(
																"varRMRegUsrPW")));

			} // end if valid RM user ID and password
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		} // end try/catch

		return bValid;
	} // end isValidRMUserIDPW()

	/**
	 * Applies to the CA password the same blank, whitespace and character rules as the RM
	 * password, naming the Common Agent in messages. On success it stores the plain password in
	 * varCAPassword and a DESEncrypter form in varCAEncPW, which uses a different encrypter from
	 * the RM password.
	 */
	private boolean isValidCARegPW(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::isValidCARegPW()...");

		boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"CommonAgent");
		// Get the value from the input field.
		String sCARegPW = pwdCAPassword.getText().trim();

		context.getServices().logEvent(this, "dbg",
				"sCARegPW = " + PanelInstallationType.getEncryptPW(sCARegPW));

		pwdCAPassword.setText(sCARegPW);

		try {
			// Validate input CA registration password.
			if (StringUtils.isWhitespace(sCARegPW)
					|| StringUtils.containsWhitespace(sCARegPW)) {
				// The same SpecifyUserPWError key as the RM check is used; only the product name
				// in sMsgParm differs.
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"SpecifyUserPWError", new String[] { sMsgParm });
				return bValid;
			} else {
				// Check for any special characters in the Password.
				if (!UserIDPasswordValidator.validCommonPassword(sCARegPW)) {
					// Masked the same way as the RM password, one asterisk per character.
					StringBuffer sbUsrPW = new StringBuffer();
					for (int i = 0; i < sCARegPW.length(); i++) {
						sbUsrPW.append("*");
					}

					sErrMsg = TPCUtility
							.resolveResMsg(
									"com.ibm.tpc.install.resources.TPCInstallResources",
									"InvalidCharInPasswdError",
									new String[] {
											sbUsrPW.toString(),
											UserIDPasswordValidator.invalidCommonPasswordStr },
									"Password "
											+ sbUsrPW.toString()
											+ " cannot contain the following special characters: "
											+ UserIDPasswordValidator.invalidCommonPasswordStr);
					return bValid;
				}

				// Save the password for later registration use.
				context.getServices()
						.getISDatabase()
						.setVariableValue("varCAPassword",
								sCARegPW);
				// Save the encrypted password.
				context.getServices()
						.getISDatabase()
						.setVariableValue("varCAEncPW",
								DESEncrypter.encrypt(sCARegPW));

				// At this point, the CA registration password is OK.
				bValid = true;
				// The value logged is read back from the installer database, which confirms the
				// write above.
				context.getServices()
						.logEvent(
								this,
								"dbg",
								"Current varCAPassword = "
										+ PanelInstallationType
												.getEncryptPW(context
														.getServices()
														.getISDatabase()
														.getVariableValue(
																"varCAPassword")));

			} // end if valid CA Password
		} catch (Exception e) {
			context.getServices().logEvent(this, "err", e);
		} // end try/catch

		return bValid;
	} // end isValidCARegPW()

	/**
	 * Passes the host, both port strings unparsed, the RM ID and password and the CA password, all
	 * trimmed from the controls, to one isAMRMPasswordValid call. A rejection gives
	 * InvalidRegPWError; a thrown exception gives AMRMPasswordError built from its message. On
	 * success the temporary RM truststore directory is stored in varCertLoc.
	 */
	private boolean isValidCASInfo(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::isValidCASInfo()...");

		boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"TypInstCASTitle");
		// Get the values from the input fields.
		String sAMHost = txtAMHostname.getText().trim();
		String sAMRegPort = txtAMRegPort.getText().trim();
		String sAMPubPort = txtAMPubPort.getText().trim();
		String sRMUsrID = txtRMRegUsrID.getText().trim();
		String sRMUsrPW = pwdRMRegUsrPW.getText().trim();
		String sCARegPW = pwdCAPassword.getText().trim();

		context.getServices()
				.logEvent(this, "dbg", "sAMHost = " + sAMHost);
		context.getServices().logEvent(this, "dbg",
				"sAMRegPort = " + sAMRegPort);
		context.getServices()
				.logEvent(this, "dbg", "sAMPubPort = " + sAMPubPort);
		context.getServices()
				.logEvent(this, "dbg", "sRMUsrID = " + sRMUsrID);
		context.getServices().logEvent(this, "dbg",
				"sRMUsrPW = " + PanelInstallationType.getEncryptPW(sRMUsrPW));
		context.getServices().logEvent(this, "dbg",
				"sCARegPW = " + PanelInstallationType.getEncryptPW(sCARegPW));

		try {
			TPCUtility tpcUtil = new TPCUtility();
			try {
				context.getServices().logEvent(this, "dbg",
						"Checking for valid AM-RM password...");

				bValid = tpcUtil.isAMRMPasswordValid(sAMHost, sAMRegPort,
						sAMPubPort, sRMUsrID, sRMUsrPW, sCARegPW);
				if (!bValid) {
					sErrMsg = LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.TPCInstallResources",
							"InvalidRegPWError", new String[] { sMsgParm });
					pwdRMRegUsrPW.setText(sRMUsrPW);
					return bValid;
				}
				else {
					// Save the location of the RM truststore.
					String certPath = tpcUtil.getTempRMTruststoreBaseDir();
					// isValidCARegInfo also writes varCertLoc, but queryExitDlgAMRegInfo calls
					// only one of the two per exit.
					context.getServices()
							.getISDatabase()
							.setVariableValue("varCertLoc",
									certPath);
				}
			}
			catch (Exception e) {
				context.getServices().logEvent(this, "err",
						"Caught Exception: " + e);
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"AMRMPasswordError", new String[] { e.getMessage() });
				// bValid is still false here, so any failure of the remote check blocks the panel.
				return bValid;
			}

			// At this point, the AM passwords are OK and we have
			// valid AM info.
			bValid = true;
			context.getServices().logEvent(this, "dbg",
					"CAS Info is valid...");
		} catch (Exception e) {
			// Reached only if creating TPCUtility throws; the method then returns false.
			context.getServices().logEvent(this, "err", e);
		} // end try/catch

		return bValid;
	} // end isValidCASInfo()

	/**
	 * Reads the host, ports and CA password from installer variables rather than the controls;
	 * varCAPassword was written by isValidCARegPW earlier in the same exit, so it matches the
	 * trimmed control text. On success the temporary CA truststore directory is stored in
	 * varCertLoc.
	 */
	private boolean isValidCARegInfo(ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelAMRegInfo::isValidCARegInfo()...");

		boolean bValid = false;
		sMsgParm = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.TPCInstallResources",
				"CommonAgent");

		try {
			// Get the saved values.
			String sAMHost = context.getServices().getISDatabase()
					.getVariableValue("varAMHostname");
			String sAMRegPort = context.getServices().getISDatabase()
					.getVariableValue("varAMRegPort");
			String sAMPubPort = context.getServices().getISDatabase()
					.getVariableValue("varAMPubPort");
			String sCARegPW = context.getServices().getISDatabase()
					.getVariableValue("varCAPassword");

			context.getServices().logEvent(this, "dbg",
					"sAMHost = " + sAMHost);
			context.getServices().logEvent(this, "dbg",
					"sAMRegPort = " + sAMRegPort);
			context.getServices().logEvent(this, "dbg",
					"sAMPubPort = " + sAMPubPort);
			context.getServices().logEvent(
					this,
					"dbg",
					"sCARegPW = " + PanelInstallationType.getEncryptPW(sCARegPW));

			TPCUtility tpcUtil = new TPCUtility();
			try {
				// Check the CA password only when no Data/Device Server is
				// being installed.
				if (!TPCSuiteInstallData.bInstallDataSrv
						&& !TPCSuiteInstallData.bInstallDevSrv) {
					// From queryExitDlgAMRegInfo this method is reached only when all four server
					// flags are false, so this check always runs on that path.
					context.getServices().logEvent(this, "dbg",
							"Check for valid CA Reg password...");
					bValid = tpcUtil.isCAPasswordValid(sAMHost, sAMRegPort,
							sAMPubPort, sCARegPW);
					if (!bValid) {
						sErrMsg = LocalizedStringResolver
								.resolve(
										"com.ibm.tpc.install.resources.TPCInstallResources",
										"InvalidRegPWError",
										new String[] { sMsgParm });
						// The control is set to the password read from the database, which on this
						// path is the trimmed text it already held.
						pwdCAPassword.setText(sCARegPW);
						return bValid;
					}
					else {
						// Save the location of the CA truststore.
						String certPath = tpcUtil
								.getTempCATruststoreBaseDir();
						// The truststore location is saved only after the password has been
						// accepted.
						context.getServices()
								.getISDatabase()
								.setVariableValue("varCertLoc",
										certPath);
					}
				}
			}
			catch (Exception e) {
				// An exception from the password check or the truststore lookup fails validation
				// with CAPasswordError built from the exception message.
				context.getServices().logEvent(this, "err",
						"Caught Exception: " + e);
				sErrMsg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources",
						"CAPasswordError", new String[] { e.getMessage() });
				pwdCAPassword.setText(sCARegPW);
				return bValid;
			}

			// At this point, the AM/CA passwords are OK and we have
			// valid AM info.
			bValid = true;
			context.getServices().logEvent(this, "dbg",
					"CA Registration Info is valid...");
		} catch (Exception e) {
			// An exception while reading the saved variables ends here, and the method returns
			// false because bValid has not yet been set.
			context.getServices().logEvent(this, "err", e);
		} // end try/catch

		return bValid;
	} // end isValidCARegInfo()
} // end PanelAMRegInfo
