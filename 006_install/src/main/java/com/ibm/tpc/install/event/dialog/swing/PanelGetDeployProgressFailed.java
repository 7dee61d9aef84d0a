package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;

/**
 * Handles the initialization of the deployment progress failure panel.
 *
 */
public class PanelGetDeployProgressFailed {

    /**
     * This method gets dialog services.  The dialog services are used to log
     * messages in a log file.  This will get called on creation of the dialog
     * before it is made visible.
     *
     * @param context - Object which contains dialog services
     */
	public void initializeUIdlgGetDeployProgressFailed(ISDialogContext context) {
	    // If the bean value cannot be resolved, the error is only logged and the HTML control
	    // keeps its previous text.
	    try {
	        // Obtain error text from remote agent deployment progress bean
	        String tmp = context.resolveString("$W(rmtAgtDeployProgress.errorText)");
	        
	        // And inject it in html control on this dialog
			context.getISPanel().getISHtmlControl("htmlGetDeployProgressFail").setText(tmp);
		} catch (Exception e) {
            context.logEvent(this, "err", e);
		}
	}
}
