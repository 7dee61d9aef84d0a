/*
 * Fills a wizard check-list panel with the remote agents that the agent deployer reports, and
 * keeps earlier ticks for hosts that are still listed. execute resolves the install and log
 * directories first, because getFilterRmtHostList uses both. getFilterRmtHostList formats each
 * agent as "displayName:port", or builds an error text and returns null. The deployer instance is
 * held in a static field of RmtAgtDeployChkReqWizAction, so it is shared with that action. build
 * packs the client jar and the classes that these steps load at run time into the installer.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.install.remotedeploy.AgentDeployer;
import com.ibm.tpc.install.remotedeploy.AgentInfo;
import com.ibm.tpc.install.resources.RmtAgtDeployResources;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.syrerio.agentmgr.client.NotRegisteredException;

import java.io.IOException;

public class GetRmtHostListWizAction extends AsynchronousWizardAction
{
    /**
     * Filled only when no host list could be built; its BeanInfo marks it hidden, so it is read by
     * other wizard beans rather than set by the user.
     */
    private String errorText = "";
    private String installLocation = "";
    /**
     * Entries have the form "displayName:port" as built in getFilterRmtHostList, and the selection
     * logic in execute depends on that colon.
     */
    private String[] availRmtHostList = null;
    private String[] selRmtHostList = null;
    private int numAvailRmtHosts = 0;
    private int numSelRmtHosts = 0;
    private AgentDeployer deployer = null;
    private String fmDir = null;
    private String logDir = null;
    /**
     * Kept in the same order as availRmtHostList, so index i in one matches index i in the other.
     */
    private AgentInfo[] availCAInfoList;

    public void setErrorText( String errorText )
    {
        this.errorText = errorText;
    }

    public String getErrorText()
    {
        return errorText;
    }

    public String getInstallLocation()
    {
        return installLocation;
    }

    public void setInstallLocation( String installLocation )
    {
        this.installLocation = installLocation;

    }

    public void execute( WizardBeanEvent evnt )
    {
        logEvent( this, "dbg", "Inside GetRmtHostListWizAction.java::" +
            "execute()" );
        // The wizard tree must contain a bean with this exact id; the cast fails if that bean is
        // another type.
        DynamicCheckListPanel uiPanel = ( DynamicCheckListPanel ) //NOPMD
            getWizard().getWizardTree().findWizardBean( "getSelRmtHostList" );
        fmDir = resolveString( getInstallLocation() );
        logEvent( this, "dbg", "fmDir = " + fmDir );
        // fmDir is resolved before logDir is built from it, and both must be set before
        // getFilterRmtHostList runs, because its error text names logDir.
        logDir = resolveString( fmDir + RmtAgtDeployChkReqWizAction.
            RD_LOG_LOCATION );
        logEvent( this, "dbg", "logDir = " + logDir );

        // On null the panel is left untouched and errorText explains why; nothing below runs.
        if( ( availRmtHostList = getFilterRmtHostList() ) != null )
        {
            numAvailRmtHosts = availRmtHostList.length;

            UserInputField field1 = new UserInputField();
            field1.setType( 8 );
            field1.setValue( "something" );

            UserInputFieldChoice label1 = new UserInputFieldChoice();
            label1.setDisplayName( "first display name" );
            label1.setValue( "first value" );
            UserInputFieldChoice label2 = new UserInputFieldChoice();
            label2.setDisplayName( "second display name" );
            label2.setValue( "second value" );

            UserInputFieldChoice[] checklist =
            {
                label1, label2
            };
            field1.setChoices( checklist );
            UserInputField[] fields =
            {
                field1
            };
            // The panel's fields are replaced with the fixed choices above on every execute,
            // before its item list is refreshed below.
            uiPanel.setFields( fields );
            uiPanel.setNavigationOptions( 5 );

            int colonIndex1 = 0;
            int colonIndex2 = 0;
            String prevHost = "";
            String currHost = "";
            int numCurrSelCLItems = 0;
            int numPrevChecked = 0;
            boolean currChecked[] = new boolean[ numAvailRmtHosts ];
            for( int i = 0; i < numAvailRmtHosts; i++ )
            {
                currChecked[ i ] = false;
            }
            String[] prevAvailRmtHostList = null;
            boolean[] prevChecked = null;
            // A count above zero means the user ticked hosts on an earlier pass; those ticks are
            // moved onto the new list by host name.
            int numPrevSelCLItems = uiPanel.getNumSelCLItems();

            if( numPrevSelCLItems > 0 )
            {
                prevAvailRmtHostList = uiPanel.getAvailCLItemList();
                prevChecked = uiPanel.getSaveChecked();

                for( int i = 0; i < prevChecked.length; i++ )
                {
                    if( prevChecked[ i ] )
                    {
                        // Only the text before the first colon is compared, so a host keeps its
                        // tick even if its port changed.
                        colonIndex1 = prevAvailRmtHostList[ i ].indexOf( ":" );
                        prevHost = prevAvailRmtHostList[ i ].substring( 0,
                            colonIndex1 );

                        for( int j = 0; j < numAvailRmtHosts; j++ )
                        {
                            colonIndex2 = availRmtHostList[ j ].indexOf( ":" );
                            currHost = availRmtHostList[ j ].substring( 0,
                                colonIndex2 );
                            // For example, if the old list was ["hostA:9510","hostB:9510"] with
                            // only hostB ticked, and the new list is ["hostB:9520","hostC:9510"],
                            // currChecked becomes [true,false] and the count becomes 1.
                            if( prevHost.compareTo( currHost ) == 0 )
                            {
                                currChecked[ j ] = true;
                                numCurrSelCLItems++;
                                break;
                            }
                        }//for

                        numPrevChecked++;

                        // The scan stops once every previously ticked entry has been visited,
                        // whether or not it matched, so only ticked entries count toward the
                        // limit.
                        if( numCurrSelCLItems == numPrevSelCLItems ||
                            numPrevChecked == numPrevSelCLItems )
                        {
                           break;
                        }
                    }//end if
                }//end for
            }//end if

            // The new list is set before the selection count and ticks, so the boolean array lines
            // up with the list the panel now holds.
            uiPanel.setAvailCLItemList( availRmtHostList );
            uiPanel.setNumSelCLItems( numCurrSelCLItems );
            uiPanel.updateSelectedCLItemList( currChecked );
        }// end if

        logEvent( this, "dbg", "Exiting GetRmtHostListWizAction.java::" +
            "execute()" );
    }

    public void build( WizardBuilderSupport support )
    {
        super.build( support );

        try
        {
            // The jar path is built from the install variable so that build can add the agent
            // manager client classes to the installer archive.
            String epmgr_client_jar = resolveString( "$A(TPC_SRC)" ) +
                    "/common/endpoint/lib/epmgr_client.jar";
            support.putArchive( epmgr_client_jar, new AllArchiveFilter() );
            support.putClass( AgentDeployer.class.getName() );
            support.putClass( AgentInfo.class.getName() );
            support.putClass( RmtAgtDeployChkReqWizAction.class.getName() );
            support.putClass( GetRmtHostListWizActionBeanInfo.class.getName() );
            support.putClass( getClass().getName() );
        }
        catch( IOException e )
        {
            support.logEvent( this, "dbg", "Caught exception: " + e );
            support.logEvent( this, "err", e );
        }
    }

    /**
     * Returns the agent records from the last getFilterRmtHostList call, or null if execute has
     * not yet reached a successful query.
     */
    public AgentInfo[] getCAInfoList()
    {
        logEvent( this, "dbg", "Inside GetRmtHostListWizAction.java::" +
            "getCAInfoList()" );
        logEvent( this, "dbg", "Exiting GetRmtHostListWizAction.java::" +
            "getCAInfoList()" );

        return availCAInfoList;
    }

    private String[] getFilterRmtHostList()
    {
        logEvent( this, "dbg", "Inside GetRmtHostListWizAction.java::" +
            "getFilterRmtHostList()" );
        String errMsg = "";
        String agtList[] = null;

        try
        {
            // The deployer is created once with the resolved install directory and then reused
            // from the static field by both actions.
            if( RmtAgtDeployChkReqWizAction.deployer == null )
            {
                RmtAgtDeployChkReqWizAction.deployer = new AgentDeployer( fmDir );
            }
            deployer = RmtAgtDeployChkReqWizAction.deployer;
            availCAInfoList = deployer.getFilteredAgentList();

            if( availCAInfoList != null && availCAInfoList.length > 0 )
            {
                agtList = new String[ availCAInfoList.length ];
                for( int i = 0; i < availCAInfoList.length; i++ )
                {
                    // Each entry joins the agent's display name and port with a colon, for example
                    // "hostB:9520".
                    agtList[ i ] = availCAInfoList[ i ].getDisplayName() + ":" +
                    availCAInfoList[ i ].getPort();
                }

                String [] arg1Params = new String[] { ( new Integer(
                    agtList.length ) ).toString() };

                // ISMPInterface.LogEvent relies on ISMPInterface having executed earlier in the
                // wizard, because it calls through the instance stored there.
                ISMPInterface.LogEvent( LocalizedStringResolver.resolve(
                    RmtAgtDeployResources.class.getName(),
                    "FOUND_RMTHOSTLIST", arg1Params ), "msg1" );
                logEvent( this, "dbg", "Exiting GetRmtHostListWizAction.java" +
                    "::getFilterRmtHostList()...with agtList" );

                return agtList;
            }
            else
            {
                errMsg = LocalizedStringResolver.resolve(
                    RmtAgtDeployResources.class.getName(),
                    "NO_RMTHOSTLIST_FOUND" );
            }
        }
        catch( NotRegisteredException nre )
        {
            logEvent( this, "dbg", "Caught Exception!" );
            logEvent( this, "err", nre );
            // A deployer not registered with the agent manager gets its own message; any other
            // failure, or an empty list, gets the "not found" message.
            errMsg = LocalizedStringResolver.resolve(
                RmtAgtDeployResources.class.getName(),
                "NOT_REG_WITH_AGTMGR" );
        }
        catch( Exception e )
        {
            logEvent( this, "dbg", "Caught Exception!" );
            logEvent( this, "err", e );
            errMsg = LocalizedStringResolver.resolve(
                RmtAgtDeployResources.class.getName(),
                "NO_RMTHOSTLIST_FOUND" );
        }

        String[] arg1Param =
        {
            logDir
        };
        // The log location line is appended to whichever message was chosen, so the user sees the
        // cause and where to look.
        errMsg += LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.RmtAgtDeployResources",
            "RMTAGTDEPLOY_LOG", arg1Param ) + "\n";
        setErrorText( errMsg );
        logEvent( this, "dbg", "errorText = " + getErrorText() );
        ISMPInterface.LogEvent( errMsg, "err" );
        logEvent( this, "dbg", "Exiting GetRmtHostListWizAction.java::" +
            "getFilterRmtHostList()...with null" );

        return null;
    }
}
