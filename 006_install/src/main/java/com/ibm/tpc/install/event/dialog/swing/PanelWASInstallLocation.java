/*
 * Shows a localized warning on the panel that names a directory built from the install variable
 * varTPCInstallLoc, while the enter-query handler only logs. Initialization fetches the flow label
 * control by name, stores it in a static field and then sets its text.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISFlowLabel;
import com.installshield.util.LocalizedStringResolver;

import java.io.File;

/**
 * This class is for the panel that collects information about where
 * WAS is installed.
 *
 */
public class PanelWASInstallLocation {
	
    private static final String		LBL_RM_REG_USR_ID = "lblWarningMessage";
	/* Java UI panel E-Lements */
    private static ISFlowLabel			lblWarningMessage;

    public void queryEnterdlgWASInstallLocation(ISQueryContext context){
        String sWasLocation = null;
        context.getServices().logEvent(this, "dbg","Inside PanelWSInstallLocation::initializeUIPanelWSInstallLocation");
    }
    /**
     * Initializes this panel
     */
    public void initializeUIdlgWASInstallLocation(ISDialogContext context) {
        String sWasLocation = null;
        context.getServices().logEvent(this, "dbg","Inside PanelWASInstallLocation::initializeUIPanelWSInstallLocation");
        // Initialize panel element handles.
        lblWarningMessage = context.getISPanel().getFlowLabelControl(LBL_RM_REG_USR_ID);
        // A failed lookup is swallowed here, so sWasLocation keeps its initial null and the steps
        // below still run.
        try {
            sWasLocation = context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc");
        } catch(Exception e) {
            // This shouldnt happen
        }
        // Appends device, apps and was using the platform separator, e.g. /opt/X becomes
        // /opt/X/device/apps/was on Unix-like systems.
        sWasLocation += File.separator + "device" + File.separator + "apps" + File.separator + "was";
        // The built path fills the first placeholder of the WASLocatonMessage resource string.
        String sWarningMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                "WASLocatonMessage", new String[]{sWasLocation});
        lblWarningMessage.setText(sWarningMsg);
    }
    
}
