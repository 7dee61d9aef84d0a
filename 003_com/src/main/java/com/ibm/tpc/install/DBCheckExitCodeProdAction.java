package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Checks an exit code left by an earlier database install step. Any non-zero code, or no code at
 * all, shows a message and ends the whole installer process with that code.
 */
public class DBCheckExitCodeProdAction extends ProductAction {
	
	/**
	 * Exit code telling that the upgrade can be rerun
	 */
	static final int CAN_RERUN_UPGRADE = 55;
	
	/**
	 * Exit code for the installer
	 */
	private String	exitCode;
	
	/**
	 * Constructor
	 */
	public DBCheckExitCodeProdAction() {
	}
	
	/**
	 * Modifies the exit code
	 * @param code New exit code
	 */
	public void setExitCode(String code) {
		exitCode = code;
	}
	/**
	 * Returns the exit code
	 * @return Current exit code
	 */
	public String getExitCode() {
		return exitCode;
	}
	/**
	 * This method will be called during a 'normal' install
	 * 
	 * @param support
	 *            ProductActionSupport
	 * @throws ProductException
	 *             If an error occurs
	 */
	public void install(ProductActionSupport support) throws ProductException {
		// With no exit code set, the value stays -1. That counts as a failure and exits with -1.
		int iExitCode = -1;
		String rerunMessage = null;
		String killMessage = null;
		String strInterface = ISMPInterface.strInterface;
		String strExitCode = resolveString(getExitCode());
		// MessageFormat insert to show the exit code in error messages
		// Empty if no value is set for the exit code
		String args[] = new String[] { strExitCode };
		if (strExitCode != null
				&& strExitCode.trim().length() > 0) {
			// A non-numeric exit code throws NumberFormatException here.
			iExitCode = (new Integer(strExitCode)).intValue();
		}
		// If the exit code has a value that is not '0', one of the install
		// steps must have failed, so display a message and exit
		if (iExitCode != 0) {
			String msg = null;
			// Code 55 shows the message that says the upgrade can be rerun; all other codes show
			// the general error.
			if (iExitCode == DBCheckExitCodeProdAction.CAN_RERUN_UPGRADE) {
				msg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources", //$NON-NLS-1$
						"DBInstallErrorRerun", //$NON-NLS-1$
						args);
			}
			else  {
				msg = LocalizedStringResolver.resolve(
						"com.ibm.tpc.install.resources.TPCInstallResources", //$NON-NLS-1$
						"DBInstallError", //$NON-NLS-1$
						args);
			}
			
			if (strInterface.equalsIgnoreCase("awt")) { //$NON-NLS-1$
				JOptionPane.showMessageDialog(null, msg, "", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			} else if (strInterface.equalsIgnoreCase("console")) { //$NON-NLS-1$
				TTYDisplay ttyDisplay = new TTYDisplay();
				ttyDisplay.printLine();
				ttyDisplay.printLine(msg);
			}
			else {
				// Any other interface: only log the message
				logEvent(this, "err", msg);
			}
			// Ends the JVM right away, so no later install steps or cleanup run.
			System.exit(iExitCode);
		}
	}

	/**
	 * This method will be called during a 'replace' install
	 * 
	 * @param oldAction
	 *            ProductAction
	 * @param support
	 *            ProductActionSupport
	 * @throws ProductException
	 *             if an error occurs
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support)
			throws ProductException {
		// A replace install runs the same check as a fresh install.
		install(support);

	}

	/**
	 * Build the class
	 * @param support
	 */
	public void build(ProductBuilderSupport support) {
		super.build(support);

		try {
			support.putClass(this.getClass().getName());
		} catch (IOException ioe) {
			support.logEvent(this, "err", ioe);
		}
	}
}
