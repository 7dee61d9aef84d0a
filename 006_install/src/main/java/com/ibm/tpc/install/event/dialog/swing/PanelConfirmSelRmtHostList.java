/*
 * Fills the confirmation panel's HTML control with remote host list text resolved from a $W wizard
 * expression; any failure is only logged.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;

public class PanelConfirmSelRmtHostList {
	
	public void initializeUIdlgConfirmSelRmtHostList( ISDialogContext context ) {
		
		try {
			String tmp = context.resolveString("$W(saveSelRmtHostList.hostListText)");
			context.getISPanel().getISHtmlControl("htmlConfirmText").setText(tmp);
		}
		catch (Exception e) {
			context.logEvent(this, "err", e);
		}
	}
}
