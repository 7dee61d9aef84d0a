package com.ibm.tpc.install;

import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * Wizard Action to save the list of selected remote hosts to a text property.
 */

public class SaveSelRmtHostListWizAction extends WizardAction {

    private String hostListText = "";

    private AgentInfo[] selRmtHostList = null;

    private int numSelRmtHosts = 0;

    /**
     * Sets the text for the list of selected remote hosts.
     * @see #execute(WizardBeanEvent)
     */
    public void setHostListText(String textStr)
    {
        hostListText = textStr;
    }

    
    /**
     * Retrieves the text for the list of selected remote hosts.
     * @return String text to prompt the user with the selected remote hosts. 
     */
    public String getHostListText()
    {
        return hostListText;
    }

    /**
     * Executes the action.
     * 
     * This method stores the selected agent list in the hostListText property.
     */
    public void execute(WizardBeanEvent evnt)
    {
        logEvent(this, "dbg", "Inside SaveSelRmtHostListWizAction.java::execute()");
        
        // The selection comes from the static list held by RmtAgtDeployChkReqWizAction, so that
        // action must run first.
        selRmtHostList = RmtAgtDeployChkReqWizAction.getSelectedCAList();

        // If there are remote hosts selected, 
        // add them to the host list text
        if( selRmtHostList != null &&
                (numSelRmtHosts = selRmtHostList.length) != 0 ){
            
            // Create the text for the selected remote hosts to display
            String textStr = LocalizedStringResolver.resolve( 
                    "com.ibm.tpc.install.resources.RmtAgtDeployResources", 
                    "DEPLOY_RMTHOSTS_TITLE");                 
            textStr += "<p>";
            
            for( int i = 0; i < numSelRmtHosts; i++ ) {
                // Hosts are numbered from 1 and shown as HTML lines with their display name, with
                // no port.
                textStr += "   " + (i+1) + ".  " + selRmtHostList[i].getDisplayName() + "<br>";
            }// end for selected remote hosts
            
            // The text is stored in the hidden hostListText property for a panel to read.
            setHostListText( textStr ); 
            ISMPInterface.LogEvent( getHostListText(), "msg1" );
        
        }// end if remote hosts selected.

        logEvent(this, "dbg", "Exiting SaveSelRmtHostListWizAction.java::execute()");

    } // end execute()

    /**
     * Build this class and its referenced classes.
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(SaveSelRmtHostListWizActionBeanInfo.class.getName());
            support.putClass(this.getClass().getName());
        } catch (IOException e) {
            support.logEvent(this, "dbg", "Caught exception: " + e);
            support.logEvent(this, "err", e);
        }
    }
}
