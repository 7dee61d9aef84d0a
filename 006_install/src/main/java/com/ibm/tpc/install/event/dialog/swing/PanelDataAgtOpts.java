package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.wizard.swing.SwingWizardUI;

/**
 * Handles the data agent options dialog. The checkbox states are recorded on open so that Cancel
 * can put them back.
 */
public class PanelDataAgtOpts
{

  private static final String SCAN_OPT_CHK    =
    "chkDataAgtScan";      // Data agent scan option

  private static final String SCRIPTS_OPT_CHK =
    "chkDataAgtScripts";   // Data agent scripts option

  /**
   * These are static, so the dialog state is shared by all instances. They are null until
   * initializeUIDlgDataAgtOpts runs, and both button handlers need them.
   */
  private static ISCheckBox chkPerformScan;
                                        // Perform data agent scan check box
  private static ISCheckBox chkRunScripts; 
                                        // Run data agent scripts check box

  private static boolean    bPrevPerformScan;
                                        // Previous perform data agent scan
  private static boolean    bPrevRunScripts;
                                        // Previous setting for the option to run data agent                                           
                                        // scripts

 /**
   * This method gets the query services
   *
   * @param context - Object which obtains query services
   */
    public void queryEnterDlgDataAgtOpts(ISQueryContext context)
    {
       context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::queryEnterDlgDataAgtOpts()...");
    }

  /**
   * This method gets the dialog services and assigns values
   *
   * @param context - Object which contains dialog services
   */
    public void initializeUIDlgDataAgtOpts(ISDialogContext context)
    {
        context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::initializeUIDlgDataAgtOpts()...");
        chkPerformScan = context.getISPanel().getCheckBoxControl(SCAN_OPT_CHK);
        chkRunScripts = context.getISPanel().getCheckBoxControl(SCRIPTS_OPT_CHK);

        // Records the state when the dialog opens; buttonClickedBtnCancel writes it back.
        if ( chkPerformScan.isSelected() )
              bPrevPerformScan = true; 
        else
              bPrevPerformScan = false; 

        if ( chkRunScripts.isSelected() )
              bPrevRunScripts = true; 
        else
              bPrevRunScripts = false;

        // Clear the next panel setting
        try {
           // An empty varNextPanel means no next panel is chosen.
           context.getServices().getISDatabase().setVariableValue("varNextPanel", "");
        } catch (Exception e) {
           context.getServices().logEvent(this, "err", e);
        }
    }

   /**
   * This method gets the dialog services and logs the event
   *
   * @param context - Object which contains dialog services
   */
    public void enteredDlgDataAgtOpts(ISDialogContext context)
    {
       context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::enteredDlgDataAgtOpts()...");
    }

  /**
   * This method gets the exiting services and logs the event
   *
   * @param context - Object which context query services
   */
    public void exitingDlgDataAgtOpts(ISDialogExitContext context)
    {
       context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::exitingDlgDataAgtOpts()...");
    }

  /**
   * This method gets the dialog query services
   * on the exit of a dialog
   *
   * @param context - Object which contains dialog services
   */
    public void queryExitDlgDataAgtOpts(ISDialogQueryContext context)
    {
       context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::queryExitDlgDataAgtOpts()...");
    }

  /**
   * This method gets the exiting services and logs the event
   *
   * @param context - Object which context query services
   */
    public void exitedDlgDataAgtOpts(ISDialogExitContext context)
    {
       context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::exitedDlgDataAgtOpts()...");
    }

  /**
   * This method instructs the framework that the specified button
   * was clicked and selected
   *
   * @param context - Object which contains control services
   */
    public void buttonClickedBtnOK(ISControlContext context)
    {
        context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::buttonClickedBtnOK()...");

        // An unchecked box adds a command flag: "-n" when no scan is wanted, "-x" when scripts are
        // not to run. A checked box gives an empty string, meaning no flag.
        try {
           if ( chkPerformScan.isSelected() )
              context.getServices().getISDatabase().setVariableValue("varDataAgtScanOption",
                                                                     ""); 
           else
              context.getServices().getISDatabase().setVariableValue("varDataAgtScanOption",
                                                                     "-n"); 
           if ( chkRunScripts.isSelected() )
              context.getServices().getISDatabase().setVariableValue("varDataAgtScriptsOption",
                                                                     ""); 
           else
              context.getServices().getISDatabase().setVariableValue("varDataAgtScriptsOption",
                                                                     "-x"); 
        } catch (Exception e) {
           context.getServices().logEvent(this, "err", e);
        }

        // The cast assumes the Swing wizard UI; any other wizard UI throws ClassCastException.
        SwingWizardUI wizardUI = (SwingWizardUI)context.getWizardUI();
        // Both OK and Cancel move forward with doNext instead of going back.
        wizardUI.doNext();
    }

  /**
   * This method instructs the framework that the specified button
   * was clicked
   *
   * @param context - Object which contains control services
   */
    public void buttonClickedBtnCancel(ISControlContext context)
    {
        context.getServices().logEvent(this, "dbg", "Inside PanelDataAgtOpts::buttonClickedBtnCancel()...");

        // The variables restored here are varDataAgtScan and varDataAgtScripts, not the option
        // variables set by OK, so any option flags set earlier stay as they were.
        try {
           if ( bPrevPerformScan )
              context.getServices().getISDatabase().setVariableValue("varDataAgtScan",
                                                                     "true"); 
           else
              context.getServices().getISDatabase().setVariableValue("varDataAgtScan",
                                                                     "false"); 
           if ( bPrevRunScripts )
              context.getServices().getISDatabase().setVariableValue("varDataAgtScripts",
                                                                     "true"); 
           else
              context.getServices().getISDatabase().setVariableValue("varDataAgtScripts",
                                                                     "false"); 
        } catch (Exception e) {
           context.getServices().logEvent(this, "err", e);
        }

        SwingWizardUI wizardUI = (SwingWizardUI)context.getWizardUI();
        wizardUI.doNext();
    }
}
