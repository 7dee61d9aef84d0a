package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;

/**
 * This class contains methods called from dialog panel dlgUpgradeCheckFailed.
 */
public class PaneldlgUpgradeCheckFailed {
    public void initializeUIUpradeCheckFailed(ISDialogContext context) {
      /** 
       * Initialize UI controls in dialog panel when displayed
      */
    	String tmp = context.resolveString("$W(beanUpgradeCheck.errMsg)") + "<p>";
    	// The upgrade check's error message is shown as HTML with a trailing paragraph tag so
    	// later content starts on a new paragraph.
    	context.getISPanel().getISHtmlControl("htmlUpgradeCheckFailed").setText(tmp);
    	
    }
}
