/*
 * Shows the text resolved from $W(startRmtAgtDeploy.errorText) in the dialog's HTML control when
 * its UI is initialized, logging rather than rethrowing any failure.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISHtmlControl;

public class PanelStartDeployJobFailed
{  
	public void initializeUIdlgStartDeployJobFailed(ISDialogContext context)
	{	
		try {
			String tmp = context.resolveString("$W(startRmtAgtDeploy.errorText)");
			ISHtmlControl htmlRmtAgtDeploySummary = context.getISPanel().getISHtmlControl("htmlStartDeployJobFailed");
			htmlRmtAgtDeploySummary.setText(tmp);
		} catch (Exception e) {
			context.logEvent(this, "err", e);
		}
	}
}
