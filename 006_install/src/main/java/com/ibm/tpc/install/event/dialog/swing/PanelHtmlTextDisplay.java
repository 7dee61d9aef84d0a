package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;

/**
 * This class is used for screens where the text is fixed and HTML formatting is desired
 * 
 */

public	class	PanelHtmlTextDisplay	{
	
	/**
	 * The installer creates this class itself and calls its handlers; every handler here only
	 * writes a trace entry at the "err" level, so each dialog step shows up in the log whatever
	 * the debug setting.
	 */
	public PanelHtmlTextDisplay()	{
	}

	/**
	* Invoked when the dialog is about to be entered.
	* @param evt ISQueryContext
	*/
	public void queryEnterDlgHtmlTextDisplay( ISQueryContext evt )	{
		// Log when we enter this event
		evt.getServices().logEvent(this, "err", "Inside PanelHtmlTextDisplay::queryEnterDlgHtmlTextDisplay()..." );
	}
	
	
	/**
	 * Invoked when the UI is being initialized.
	 * @param evt ISDialogContext
	 */
	public void initializeUIDlgHtmlTextDisplay(ISDialogContext evt ) {
		// Log when we initialize this event
		evt.getServices().logEvent(this, "err", "Inside PanelHtmlTextDisplay::initializeUIDlgHtmlTextDisplay()..." );
	}
	
	
	/**
	* Invoked when the dialog has been entered.
	* @param evt ISDialogContext
	*/
	public void enteredDlgHtmlTextDisplay( ISDialogContext evt ) {
		// Log when we entered this event
		evt.getServices().logEvent(this, "err", "Inside PanelHtmlTextDisplay::enteredDlgHtmlTextDisplay()..." );
	}
	
  
  	/**
	* Invoked when the dialog is about to be exited.
	* @param evt ISDialogExitContext
	*/
	public void exitingDlgHtmlTextDisplay(ISDialogExitContext evt ) {
		// Log when we get this event
		evt.getServices().logEvent(this, "err", "Inside PanelHtmlTextDisplay::exitingDlgHtmlTextDisplay()..." );
	}
	
	/**
	* Invoked before the dialog is exited.
	* @param evt ISDialogQueryContext
	*/
	public void queryExitDlgHtmlTextDisplay( ISDialogQueryContext evt ) {
		// Log when we get this event
		evt.getServices().logEvent(this, "err", "Inside PanelHtmlTextDisplay::queryExitDlgHtmlTextDisplay()..." );
	}
	
	
	/**
	* Invoked when the dialog has been exited.
	* @param evt ISDialogExitContext
	*/
	public void exitedDlgHtmlTextDisplay( ISDialogExitContext evt ) {
		// Log when we exit this event
		evt.getServices().logEvent(this, "err", "Inside PanelHtmlTextDisplay::exitedDlgHtmlTextDisplay()..." );
	}	

}
