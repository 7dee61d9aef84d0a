/*
 * Fills the panel's HTML control with the uninstall check's error message, taken from the
 * beanUninstallCheck.errMsg property, when the dialog initializes.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;

public class PaneldlgUninstallCheckFailed {
    public void initializeUIdlgUninstallCheckFailed(ISDialogContext context) {
    	
    	String tmp = context.resolveString("$W(beanUninstallCheck.errMsg)") + "<p>";
    	context.getISPanel().getISHtmlControl("htmlUninstallCheckFailed").setText(tmp);
    	
    }
}
