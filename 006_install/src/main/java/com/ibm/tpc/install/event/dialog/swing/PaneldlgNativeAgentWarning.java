/*
 * Fills the htmlNativeWarning control with a localized message built from three install-location
 * variables, with varNALoc used for both the first and the fourth placeholder. Any exception from
 * the variable lookups, the resource lookup or the control update is logged as an error and not
 * rethrown.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.util.LocalizedStringResolver;

public class PaneldlgNativeAgentWarning {

	public void initializeUIdlgNativeAgentWarning(ISDialogContext context) {
		try {
			String location = context.getServices().getISDatabase().getVariableValue("varNALoc");
			String caLocation = context.getServices().getISDatabase().getVariableValue("varCAInstallLoc");
			String tpcLocation = context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc");
			String tmp = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "NativeAgentWarning", new String[] {(location),(caLocation),(tpcLocation),(location)});
			context.getISPanel().getISHtmlControl("htmlNativeWarning").setText(tmp);
        } catch(Exception e) {
            context.logEvent(this, "err", e);
        }
	}
}
