package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;

/**
 * Handles the initialization of the GUID check failure panel.
 *
 */
public class PanelGuidCheckFailed {

    /**
     * This method gets dialog services.  The dialog services are used to log
     * messages in a log file.  This will get called on creation of the dialog
     * before it is made visible.
     *
     * @param context - Object which contains dialog services
     */
    public void initializeUIGuidCheckFailed(ISDialogContext context) {
        // The error text is shown, and Next and Back are disabled so the user cannot leave this
        // panel by those buttons. If any step throws, the remaining steps are skipped and the
        // error is only logged.
        try {
            // Obtain error text from the GUID check bean
            String tmp = context.resolveString("$W(beanGuidCheck.errorMsg)")+"<p>";
            
            // And inject it in html control on this dialog
            context.getISPanel().getISHtmlControl("htmlGuidCheckFailed").setText(tmp);
            // The buttons named "next" and "back" must exist on the frame; a null from getButton
            // throws and is caught below.
            ISFrame frame = context.getISFrame();
            ISButton nextButton = frame.getButton("next");
            nextButton.setEnabled(false);
            ISButton backtButton = frame.getButton("back");
            backtButton.setEnabled(false);
        } catch (Exception e) {
            context.logEvent(this, "err", e);
        }
    }
}
