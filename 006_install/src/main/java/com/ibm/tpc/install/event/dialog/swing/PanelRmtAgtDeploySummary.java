/*
 * Copies the status text resolved from the expression $W(saveRmtAgtDeployStatus.deployStatusText)
 * into the summary dialog's HTML control when its UI is initialized.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISHtmlControl;

public class PanelRmtAgtDeploySummary
{
	public void initializeUIdlgRmtAgtDeploySummary(ISDialogContext context)
	{
        try {
             String tmp = context.resolveString("$W(saveRmtAgtDeployStatus.deployStatusText)");
             
            ISHtmlControl htmlRmtAgtDeploySummary = context.getISPanel().getISHtmlControl("htmlAgtDeploySummary");
            htmlRmtAgtDeploySummary.setText(tmp);
        } catch (Exception e) {
        // Any failure while resolving or showing the text is logged and not rethrown.
        context.logEvent(this, "err", e);
        }
 }
}
