package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;

public class PanelCARegInfo
{
	// file name of the Common Agent truststore
	public static final String CA_CERT_FILE = "agentTrust.jks";

	// controls on the dialog
	private static final String TXT_CA_PORT      = "txtCAPort";
	private static final String BRW_CERT_LOC     = "brwCertLoc";
	private static final String BTN_WIN_SVC_INFO = "btnWinSvcInfo";

	/**
	 * These controls are static and are set in initializeUIDlgCARegInfo; the button and validation
	 * handlers use them and assume that method has already run.
	 */
	private static ISTextField      txtCAPort;
	private static ISTPCBrowseControl brwCertLoc;
	private static ISButton         btnWinSvcInfo;

	private static String  sPrevOldCAInstallLoc;
	/**
	 * Set only by the download radio button handlers and written to varDwnldCACert when the
	 * certificate location passes validation.
	 */
	private static boolean bDownloadCert = false;
	private static boolean bWinSvcInfoClicked = false;
	// error message title or header
	private static String  sErrTitle = LocalizedStringResolver.
									   resolve("com.ibm.tpc.install.resources.TPCInstallResources",
											   "CAInfoHdg");
	// error message text
	private static String  sErrMsg   = "";

	// message parameter for error message text
	private static String  sMsgParm = LocalizedStringResolver.
									  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
											  "CommonAgent");

	private static String sClassName = "";

	/**
	 * Query event handler for entering the dialog
	 */

	public void queryEnterDlgCARegInfo(ISQueryContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::queryEnterDlgCARegInfo()...");

		// The flag is cleared each time the panel is entered, so returning from the service panel
		// brings back normal validation.
		bWinSvcInfoClicked = false;
		try
		{
			// remember the previous Common Agent install location and log the saved values
			sPrevOldCAInstallLoc = context.getServices().getISDatabase().getVariableValue("varOldCAInstallLoc");
			context.getServices().logEvent(this, "dbg", "Saved varCAPort = " + context.getServices().getISDatabase().getVariableValue("varCAPort"));
			context.getServices().logEvent(this, "dbg", "Saved varOldCAInstallLoc = " + sPrevOldCAInstallLoc);
			context.getServices().logEvent(this, "dbg", "Saved varCertLoc = " + context.resolveString("$V(varCertLoc)"));
			context.getServices().logEvent(this, "dbg", "Saved varDwnldCACert = " + context.getServices().getISDatabase().getVariableValue("varDwnldCACert"));
		}
		catch (ServiceException e)
		{
			context.getServices().logEvent(this, "err", e);
		}
	}

	/**
	 * Initialize the user interface event handler for this dialog
	 */

	public void initializeUIDlgCARegInfo(ISDialogContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::initializeUIDlgCARegInfo()...");

		// get controls
		txtCAPort      = (ISTextField)      context.getISPanel().getControl(TXT_CA_PORT);
		brwCertLoc     = (ISTPCBrowseControl)     context.getISPanel().getControl(BRW_CERT_LOC);
		btnWinSvcInfo  = context.getISPanel().getButton(BTN_WIN_SVC_INFO);

		// enable/disable CA port according to whether the common agent is installed
		if (sPrevOldCAInstallLoc != null && sPrevOldCAInstallLoc.length() > 0)
		{
			// do not change the port if the agent is already installed
			txtCAPort.setEnabled(false);
		}
		else
		{
			txtCAPort.setEnabled(true);
		}

		// enable/disable certificate location according to user's selection
		if (context.resolveString("$V(varYesDwnldCert)").compareTo("true") == 0)
		{
			brwCertLoc.setEnabled(false);
		}
		else
		{
			brwCertLoc.setEnabled(true);
		}

		// enable/disable button according to whether it is a Windows platform
		String osName = System.getProperty("os.name");
		// A missing os.name property is treated as a non-Windows platform.
		if (osName != null && osName.startsWith("Win"))
		{
			btnWinSvcInfo.setEnabled(true);
		}
		else
		{
			btnWinSvcInfo.setEnabled(false);
		}
	}

	/**
	 * Entered event handler for entering the dialog
	 */

	public void enteredDlgCARegInfo(ISDialogContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::enteredDlgCARegInfo()...");
	}

	/**
	 * Exiting event handler for leaving the dialog
	 */

	public void exitingDlgCARegInfo(ISDialogExitContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::exitingDlgCARegInfo()...");
	}

	/**
	 * Query event handler for leaving the dialog
	 */

	public void queryExitDlgCARegInfo(ISDialogQueryContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::queryExitDlgCARegInfo()...");

		// skip all the validation checking if Windows Service Information button was clicked
		if (bWinSvcInfoClicked)
		{
			return;
		}

		try
		{
			boolean bValid = isValidCAPort(context);
			if (!bValid)
			{
				// Each failure shows the message that the failing check left in the shared sErrMsg
				// field, so every check must set sErrMsg before it returns false.
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);

				// error validating the CA port -- stay on the same panel
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);

				return;
			}

			// The certificate directory is checked only when the user chose not to download the
			// certificate; with download selected, the browse control is disabled and its value is
			// ignored, and the download choice and the "-w" truststore option are saved here.
			if (context.resolveString("$V(varYesDwnldCert)").compareTo("false") == 0)
			{
				bValid = isValidCACertLoc(context);
			}
			else
			{
				context.getServices().getISDatabase().setVariableValue("varDwnldCACert", true);
				context.getServices().getISDatabase().setVariableValue("varDwnldTruststoreOption", "-w");
				bValid = true;
			}

			if (!bValid)
			{
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);

				// error validating the CA certificate location -- stay on the same panel
				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);

				return;
			}

			context.getServices().getISDatabase().getVariableValue("varCAPassword");
			context.resolveString(brwCertLoc.getFile()).trim();

			// verify that a valid certification can be found
			bValid = isValidCARegInfo(context);
				
			if (bValid)
			{
				// go forward to next panel if there is no error
				return;
			}
			else
			{
				// return value is false -- stay on the same panel
				SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
				context.getServices().logEvent(this, "dbg", "sErrMsg = " + sErrMsg);

				context.getServices().getISDatabase().setVariableValue("RETURN_VAL", "false");
				context.setReturnValue(false);
			}	
		}
		catch (Exception e)
		{
			context.getServices().logEvent(this, "err", e);
		}
	}

	/**
	 * Exited event handler for leaving the dialog
	 */

	public void exitedDlgCARegInfo(ISDialogExitContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::exitedDlgCARegInfo()...");
	}

	/**
	 * User checking of download button
	 */

	public void checkedYesDwnldButton(ISControlContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::checkedYesDwnldButton()...");

		bDownloadCert = true;
		brwCertLoc.setEnabled(false);
	}

	/**
	 * User checking of no download button
	 */

	public void checkedNoDwnldButton(ISControlContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::checkedNoDwnldButton()...");

		bDownloadCert = false;
		brwCertLoc.setEnabled(true);
	}

	/**
	 * User clicking Windows Service Information button
	 */

	public void buttonClickedBtnWinSvcInfo(ISControlContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::buttonClickedBtnWinSvcInfo()...");

		// go forward to the Windows Service Information panel
		bWinSvcInfoClicked = true;
		try
		{
			// Tells the wizard which panel to go to next; doNext() below then triggers
			// queryExitDlgCARegInfo, which returns early because of the flag set above.
			context.getServices().getISDatabase().setVariableValue("varNextPanel", "dlgCASvcInfo");
		}
		catch (Exception e)
		{
			context.getServices().logEvent(this, "err", e);
		}
		SwingWizardUI wizardUI = (SwingWizardUI)context.getWizardUI();
		wizardUI.doNext();
	}


	/**
	 * Verify that the CA port is valid
	 *
	 */
	private boolean isValidCAPort(ISDialogQueryContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::isValidCAPort()...");

		boolean bValid = false;
		// The trimmed text is written back into the field so the user sees the value that was
		// actually checked.
		String sCAPort = txtCAPort.getText().trim();
		context.getServices().logEvent(this, "dbg", "sCAPort = " + sCAPort);
		txtCAPort.setText(sCAPort);

		try
		{
			// Rejects empty or all-blank input and any embedded blank, e.g. "95 10", before
			// parsing.
			if (StringUtils.isWhitespace(sCAPort) || StringUtils.containsWhitespace(sCAPort))
			{
				// no port number specified or blank(s) in port number
				sErrMsg = LocalizedStringResolver.
						  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								  "SpecifyPortError", new String[] {sMsgParm});
				txtCAPort.setText(sCAPort);
				return bValid;
			}
			else
			{
				try
				{
					context.getServices().logEvent(this, "dbg", "Checking for valid CA port...");
					TPCUtility tpcUtil = new TPCUtility();
					// Non-numeric text and values outside int range both throw
					// NumberFormatException and get the format error message.
					int iPort = Integer.parseInt(sCAPort);
					bValid = tpcUtil.isValidPort(iPort);
					if (!bValid)
					{
						sErrMsg = LocalizedStringResolver.
								  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
										  "InvalidPortRangeError", new String[] {sMsgParm});
						txtCAPort.setText(sCAPort);
						return bValid;
					}


					// check that all of the required (3) ports are available
					short iPortRes = tpcUtil.isPortAvailable(iPort, (short) 1);
					if (iPortRes == 0)
						iPortRes = tpcUtil.isPortAvailable(iPort + 4, (short) 1);
					if (iPortRes == 0)
						iPortRes = tpcUtil.isPortAvailable(iPort + 5, (short) 1);
					if (iPortRes != 0)
					{
						sErrMsg = LocalizedStringResolver.
								  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
										  "PortNotAvailable", new String[] {sCAPort, sMsgParm});
						txtCAPort.setText(sCAPort);
						bValid = false;
						return bValid;
					}
				}
				catch (NumberFormatException nfe)
				{
					sErrMsg = LocalizedStringResolver.
							  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
									  "InvalidPortFormatError", new String[] {sMsgParm});
					txtCAPort.setText(sCAPort);
					return bValid;
				}

				// all checks passed -- port is OK
				bValid = true;
				context.getServices().logEvent(this, "dbg", "Current varCAPort = "
											   + context.getServices().getISDatabase().getVariableValue("varCAPort"));
				return bValid;
			}
		}
		catch (Exception e)
		{
			context.getServices().logEvent(this, "err", e);
		}
		return bValid;
	}
	
	/**
	 * Verify that the CA certificate location is valid
	 *
	 */
	private boolean isValidCACertLoc(ISDialogQueryContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::isValidCACertLoc()...");
	
		boolean bValid = false;
		String sCACertLoc = context.resolveString(brwCertLoc.getFile()).trim();
		brwCertLoc.setFile(sCACertLoc);
	
		try
		{
			// Passes only when the location is a directory that contains agentTrust.jks;
			// validateCertLoc sets sErrMsg whenever it fails.
			if (sCACertLoc == null || !validateCertLoc(context.getWizard(), sCACertLoc))
			{
				brwCertLoc.setFile(sCACertLoc);
				return bValid;
			}
	
			// Without download, the download choice and truststore option are saved only after the
			// location has been validated.
			context.getServices().getISDatabase().setVariableValue("varDwnldCACert", bDownloadCert);
			bValid = true;
			if (bDownloadCert)
			{
				// With download selected, "-w" is stored as the truststore option; otherwise the
				// option is stored as an empty string.
				context.getServices().getISDatabase().setVariableValue("varDwnldTruststoreOption", "-w");
			}
			else
			{
				context.getServices().getISDatabase().setVariableValue("varDwnldTruststoreOption", "");
			}
			context.getServices().logEvent(this, "dbg", "Current varCertLoc = " + context.resolveString("$V(varCertLoc)"));
			context.getServices().logEvent(this, "dbg", "Current varDwnldCACert = "
										   + context.getServices().getISDatabase().getVariableValue("varDwnldCACert"));
			context.getServices().logEvent(this, "dbg", "Current varDwnldTruststoreOption = "
										   + context.getServices().getISDatabase().getVariableValue("varDwnldTruststoreOption"));
			return bValid;
		}
		catch (Exception e)
		{
			context.getServices().logEvent(this, "err", e);
		}
		return bValid;
	}
	
	
	/**
	 * Verify that the certificate location is a directory containing the truststore
	 *
	 * Pre-Conditions:  sCertLocDir contains a String that represents a directory path.
	 *
	 */
	private boolean validateCertLoc(Wizard wizard, String sCertLocDir)
	{
		wizard.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::validateCertLoc()...");
	
		// This local variable hides the static sMsgParm; it names the certificate location field
		// in the messages below.
		String sMsgParm = LocalizedStringResolver.
						  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								  "CmnAgtInfoPanel.CACertSrcLoc");
	
		if (StringUtils.isWhitespace(sCertLocDir))
		{
			sErrMsg = LocalizedStringResolver.
					  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
							  "SpecifyDirError", new String[] {sMsgParm});
			return false;
		}
	
		// check certificate path
		try
		{
			FileService fileService = (FileService)wizard.getServices().getService("fileService");
			// A ServiceException from any file service call makes the location invalid, but
			// sErrMsg is left as it was, so the error dialog shows whatever message was set
			// before.
			fileService.validateFileName(sCertLocDir);
	
			// does the certificate directory exist?
			if (!fileService.fileExists(sCertLocDir) || !fileService.isDirectory(sCertLocDir))
			{
				sErrMsg = LocalizedStringResolver.
						  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								  "DirectoryNotFoundError", new String[] {sCertLocDir});
				return false;
			}
			
			String sTrustFile = sCertLocDir + File.separator + CA_CERT_FILE;
			if (fileService.fileExists(sTrustFile))
			{
				return true;
			}
			else
			{
				sErrMsg = LocalizedStringResolver.
						  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								  "CmnAgtInfoPanel.TruststoreNotFoundError", new String[] {CA_CERT_FILE, sCertLocDir});
				return false;
			}
		}
		catch (ServiceException e)
		{
			wizard.getServices().logEvent(this, "err", e.getMessage());
			return false;
		}
	}

	/**
	 * Verify that a valid certificate file is found
	 *
	 */

	private boolean isValidCARegInfo(ISDialogQueryContext context)
	{
		context.getServices().logEvent(this, "dbg", "Inside PanelCARegInfo::isValidCARegInfo()...");

		boolean bValid = false;
		try
		{
			String sAMHost     = context.getServices().getISDatabase().getVariableValue("varAMHostname");
			String sAMRegPort  = context.getServices().getISDatabase().getVariableValue("varAMRegPort");
			String sAMPubPort  = context.getServices().getISDatabase().getVariableValue("varAMPubPort");
			String sCACertLoc  = context.resolveString(brwCertLoc.getFile()).trim();
			context.getServices().logEvent(this, "dbg", "sAMHost = " + sAMHost);
			context.getServices().logEvent(this, "dbg", "sAMRegPort = " + sAMRegPort);
			context.getServices().logEvent(this, "dbg", "sAMPubPort = " + sAMPubPort);

			TPCUtility tpcUtil = new TPCUtility();

			try
			{
				String sCACertFile = sCACertLoc + File.separator + CA_CERT_FILE;
				context.getServices().logEvent(this, "dbg", "sCACertFile = " + sCACertFile);
				// The certificate is checked against the agent manager registration port; a
				// non-numeric or missing value gives the agent manager port format error.
				int iAMPort = Integer.parseInt(sAMRegPort);

				context.getServices().logEvent(this, "dbg", "Check for valid CA certificate...");
				bValid = tpcUtil.isCACertValid(sAMHost, iAMPort, sCACertFile);
				if (!bValid)
				{
					sErrMsg = LocalizedStringResolver.
							  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
									  "CmnAgtInfoPanel.InvalidCertificateError",
									  new String[] {sAMHost, sAMRegPort, sCACertLoc});
					return bValid;
				}
			}
			catch (NumberFormatException nfe)
			{
				String sMsgParm = LocalizedStringResolver.
						   resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								   "AgentManager");
				sErrMsg = LocalizedStringResolver.
						  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								  "InvalidPortFormatError", new String[] {sMsgParm});
				return bValid;
			}
			catch (Exception e)
			{
				context.getServices().logEvent(this, "err", e);
				sErrMsg = LocalizedStringResolver.
						  resolve("com.ibm.tpc.install.resources.TPCInstallResources",
								  "CmnAgtInfoPanel.InvalidCertificateError",
								  new String[] {sAMHost, sAMRegPort, sCACertLoc});
				return bValid;
			}

			bValid = true;
			context.getServices().logEvent(this, "dbg", "CA Certificate is valid...");
			return bValid;
		}
		catch (Exception e)
		{
			context.getServices().logEvent(this, "err", e);
		}
		return bValid;
	}
}
