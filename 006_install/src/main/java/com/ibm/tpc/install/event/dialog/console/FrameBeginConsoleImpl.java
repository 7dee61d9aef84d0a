/*
 * Console-mode hooks around a dialog frame. The pre hook prints a blank line, a rule and the frame
 * title, then shows only Next and Cancel; the post hook prints those navigation options after the
 * frame's content.
 */
package com.ibm.tpc.install.event.dialog.console;

import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardUI;

public class FrameBeginConsoleImpl {
	
	public void preConsoleInteractionBegin(ISDialogFrameContext context) {		
		// Write header:
		
		ConsoleWizardUI cui = (ConsoleWizardUI) context.getWizardUI();
		TTYDisplay tty = cui.getTTY();
		tty.printLine();
		tty.printHRule();
		tty.printLine(context.getISFrame().getTitle());
		tty.printLine();
		
		// show/hide options
		cui.setCancelType(1);
		cui.showNext(true);
		cui.showBack(false);
		cui.showHelp(false);
		cui.showCancel(true);
	}
	
	public void postConsoleInteractionBegin(ISDialogFrameContext context) {

		// Write footer: 
		ConsoleWizardUI cui = (ConsoleWizardUI) context.getWizardUI();
		cui.displayOptions();
	}
}
