package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.wizard.swing.SwingWizardUI;

/**
 * The scan choice is saved to varSRAInitialScan on OK, and Cancel puts back the value the checkbox
 * had when the panel opened.
 */
public class PaneldlgSRAAgtOpts {
	
	// GUI panel E-Lements
	private static final String		SCAN_OPT_CHK	= "chkSRAAgtScan";
	private static ISCheckBox		chkSRAAgtScan;
	
	/**
	 * This is the state for the fields on the panel, so it can be reset if they click cancel
	 */
	private static boolean bPrevPerformScan;

	/**
	 * Called before the dialog is entered; only logs.
	 */	
	public void queryEnterdlgSRAAgtOpts (ISQueryContext context) {
		context.getServices().logEvent(this, "dbg", "Inside PaneldlgSRAAgtOpts::initializeUIdlgSRAAgtOpts()...");
	}
	
	/**
	 * This is called when the panel first displays so we need to initialize the UI.
	 */	
	public void initializeUIdlgSRAAgtOpts(ISDialogContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PaneldlgSRAAgtOpts::initializeUIdlgSRAAgtOpts()...");
		chkSRAAgtScan = context.getISPanel().getCheckBoxControl(SCAN_OPT_CHK);
		
		// Captures the checkbox state on entry so that Cancel can restore it; this is held in a
		// static field, shared by every instance.
		if(chkSRAAgtScan.isSelected()) {
			bPrevPerformScan = true;
		} else {
			bPrevPerformScan = false;
		}
		try {
			// Clears varNextPanel each time the panel is shown, so no earlier value carries over.
			context.getServices().getISDatabase().setVariableValue("varNextPanel","");
		} catch(Exception e) {
			context.getServices().logEvent(this, "err", e);
		}
	}

	/**
	 * This is called when the OK button is clicked
	 */	
	public void buttonClickedbtnOK(ISControlContext context) {
		
		context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::buttonClickedBtnOK()...");
		try {
			if(chkSRAAgtScan.isSelected()) {
				context.getServices().getISDatabase().setVariableValue("varSRAInitialScan", "true");
			} else {
				context.getServices().getISDatabase().setVariableValue("varSRAInitialScan", "false");
			}
			context.getServices().logEvent(this,"dbg", "varSRAInitialScan = "+context.getServices().getISDatabase().getVariableValue("varSRAInitialScan"));
		} catch(Exception e) {
			context.getServices().logEvent(this,"err", e);
		}
		
		SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
		wizardUI.doNext();	             
	}

	/**
	 * This is called when the Cancel button is clicked
	 */	
	public void buttonClickedbtnCancel(ISControlContext context) {
		
		context.getServices().logEvent(this,"dbg", "Inside PanelDataAgtOpts::buttonClickedBtnCancel()...");
		try {

			// Writes back the state captured at initialization, throwing away any change made to
			// the checkbox since then.
			if(bPrevPerformScan) {
				context.getServices().getISDatabase().setVariableValue("varSRAInitialScan", "true");
			} else {
				context.getServices().getISDatabase().setVariableValue("varSRAInitialScan", "false");
			}
			context.getServices().logEvent(this,"dbg", "varSRAInitialScan = "+context.getServices().getISDatabase().getVariableValue("varSRAInitialScan"));
		} catch(Exception e) {
			context.getServices().logEvent(this,"err", e);
		}
	      
		SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
		// Cancel moves forward with doNext, as OK does; only the saved value differs.
		wizardUI.doNext();
	
	}

}
