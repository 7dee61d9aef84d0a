package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;

/**
 * This class contains methods to handle non-generated Select Database panel events.
 *
 */
public class PanelDBSelection 
{

   /**
   * This method gets the query services to obtain required information
   *
   * @param context - Object which contains query services
   */
   public void queryEnterDlgDBSelection(ISQueryContext context)
   {
        context.getServices().logEvent(this, 
                                       "dbg", 
                                       "Inside PanelDBSelection::queryEnterDlgDBSelection()...");
   }


  /**
   * This method gets the dialog services used to perform checks or initializations
   *
   * @param context - Object which contains dialog services
   */
    public void initializeUIDlgDBSelection(ISDialogContext context) 
    {
        context.getServices().logEvent(this, 
                                       "dbg", 
                                       "Inside PanelDBSelection::initializeUIDlgDBSelection()...");
    }

  /**
   * This method gets the dialog services and logs the event
   *
   * @param context - Object which contains dialog services
   */
    public void enteredDlgDBSelection(ISDialogContext context)
    {
       context.getServices().logEvent(this, 
                                      "dbg", 
                                      "Inside PanelDBSelection::enteredDlgDBSelection()...");
    }

  /**
   * This method gets the exiting services and logs the event
   *
   * @param context - Object which obtains context query services and query services
   */
    public void exitingDlgDBSelection(ISDialogExitContext context)
    {
       context.getServices().logEvent(this, 
                                      "dbg", 
                                      "Inside PanelDBSelection::exitingDlgDBSelection()...");
    }

  /**
   * This method gets the query services used to validate values
   * on the entry or exit of a dialog
   *
   * @param context - Object which contains exiting query services
   */
    public void queryExitDlgDBSelection(ISDialogQueryContext context)
    {
       context.getServices().logEvent(this, 
                                      "dbg", 
                                      "Inside PanelDBSelection::queryExitDlgDBSelection()...");
    }

  /**
   * This method gets the exiting services and logs the event
   *
   * @param context - Object which obtains context query services and query services
   */
    public void exitedDlgDBSelection(ISDialogExitContext context)
    {
       context.getServices().logEvent(this, 
                                      "dbg", 
                                      "Inside PanelDBSelection::exitedDlgDBSelection()...");
    }

  /**
   * This method instructs the framework that the specified control has had its selection
   * changed, or in the case of a text control, that the text has changed
   *
   * @param context - Object which obtains control context
   */
    public void selectionChangedDBType(ISControlContext context)
    {
       context.getServices().logEvent(this, 
                                      "dbg", 
                                      "Inside PanelDBSelection::selectionChangedDBType()...");
    }

}
