/*
 * Drives a wizard dialog in which the user picks what to install: servers, GUI, CLI, SRA agent, a
 * database schema, or TIP configuration on its own. The initialize handler binds the panel's check
 * boxes to static fields and computes default ticks and enabled states from the install/upgrade
 * flags in TPCSuiteInstallData and from the choices remembered on an earlier visit. The per-box
 * handlers keep related boxes, wizard variables and the Next button consistent while the user
 * clicks. On leaving, the exiting handler records the choices, and the query-exit handler
 * validates them (TIP conflicts, license, running CA and data server, Windows services) and writes
 * install/upgrade flags back to TPCSuiteInstallData and to wizard variables for later panels. All
 * state is static, so initializeUIDlgTPCProdInstallSel must run before any handler that touches
 * the check boxes or the frame.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

import java.net.SocketException;
import java.util.ArrayList;

/**
 * Every field is static, so all instances see the same controls and remembered choices, and the
 * values last for the whole wizard run, including when the user goes back to this panel.
 */
public class PanelTPCProdInstallSel {    
    /**
     * Control IDs as named in the panel definition; initializeUIDlgTPCProdInstallSel looks each
     * box up by one of these strings.
     */
    private static final String CHK_INSTALL_SERVERS  = "chkInstallServers";
    private static final String CHK_INSTALL_CLIENTS  = "chkInstallClients";
    private static final String CHK_INSTALL_GUI      = "chkInstallGUI";
    private static final String CHK_INSTALL_CLI      = "chkInstallCLI";
    private static final String CHK_INSTALL_AGENT    = "chkInstallAgent";
    private static final String CHK_INSTALL_SRA_AGT  = "chkInstallSRAAgt";
    private static final String CHK_CREATE_DB_SCHEMA = "chkCreateDBSchm";
    private static final String CHK_AM_REGISTER    = "chkAMRegister";
    private static final String CHK_TIP_CONFIG = "chkTIPConfig";
    /**
     * Filled in by initializeUIDlgTPCProdInstallSel; every handler and helper below dereferences
     * them without a null check.
     */
    private static  ISCheckBox chkInstallServers;
    private static  ISCheckBox chkInstallGUI;
    private static  ISCheckBox chkInstallCLI;
    private static  ISCheckBox chkTIPConfig;
    private static  ISCheckBox chkCreateDBSchm;
    private static  ISCheckBox chkInstallSRAAgt;
    
    /**
     * Count of ticked products, recomputed from zero by getSelectedProducts; the servers box
     * counts as 3.
     */
    private static int    iChkProdSel     = 0;
    /**
     * True until the first initialize pass has computed defaults; while true,
     * setInstallProductControls pre-ticks every product that is not yet installed, and afterwards
     * it uses the bPrev flags.
     */
    private static boolean bFirstTime      = true;
    /**
     * The bPrev flags hold the tick state of each box at the last exit, written by
     * getSelectedProducts, so that a return to this panel restores the user's earlier choice
     * instead of the defaults.
     */
    private static boolean bPrevInstallDataSrv  = false;
    private static boolean bPrevInstallDevSrv   = false;
    private static boolean bPrevInstallGUI      = false;
    private static boolean bPrevInstallCLI    = false;
    private static boolean bPrevInstallSRAAgt   = false;
    private static boolean bPrevCreateDBSchm    = false;         
    private static boolean bPrevInstallTIP    = false;
    private static boolean bPrevInstallTPC_R  = false;
    static private String	sErrTitle = "";
	/**
	 * Holds the last resolved license error text shown by the query-exit handler.
	 */
	static private String	sErrMsg = "";
        /**
         * Cached copy of the varAMRegistered wizard variable, read when the dialog is queried for
         * entry; holds the text "null" until then.
         */
        private static String varAMRegistered = "null";
    /**
     * Remembers whether the user wants the SRA agent, so that ticking the servers box again
     * re-ticks the SRA box after unticking servers had cleared it.
     */
    private static boolean isSRASelected = false;

	/**
	 * Wizard frame captured at initialization; enableDisableNextButton reads the "next" button
	 * from it.
	 */
	public static ISFrame frame = null;
    
/**
 * Logs the installed versions saved in wizard variables and caches varAMRegistered. It never calls
 * setReturnValue, and any failure from the variable store is only logged.
 */
public void queryEnterDlgTPCProdInstallSel( ISQueryContext context ) {
        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::queryEnterDlgTPCProdInstallSel()..." );
    
        try {

            context.getServices().logEvent( this, "dbg", "Saved varDataAgtInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varDataAgtInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varDataSrvInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varDataSrvInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varDevAgtInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varDevAgtInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varSRAInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varSRAInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varDevSrvInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varDevSrvInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varGUIInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varGUIInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varCLIInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varCLIInstalledVersion" ) );
            context.getServices().logEvent( this, "dbg", "Saved varDBSchmInstalledVersion = " + context.getServices().getISDatabase().getVariableValue( "varDBSchmInstalledVersion" ) );
            // If an earlier read throws, this line is skipped and varAMRegistered keeps whatever
            // it held before.
            varAMRegistered = context.getServices().getISDatabase().getVariableValue("varAMRegistered");
            context.getServices().logEvent( this, "dbg", "Saved varAMRegistered = " + varAMRegistered );
            
        } catch (Exception e) {
            context.getServices().logEvent( this, "err", e );
        }        
    }

    /**
     * Binds every check box, then either keeps a ticked TIP-config box as it is or computes the
     * defaults for all products, and finally sets whether SRA may be chosen.
     */
    public void initializeUIDlgTPCProdInstallSel( ISDialogContext context ) {
        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::initializeUIDlgTPCProdInstallSel()..." );

        ISPanel panel = context.getISPanel();
				frame = context.getISFrame();

        // Set the check boxes        
        chkInstallGUI       = panel.getCheckBoxControl( CHK_INSTALL_GUI );
        chkInstallCLI       = panel.getCheckBoxControl( CHK_INSTALL_CLI );
        chkInstallServers   = panel.getCheckBoxControl( CHK_INSTALL_SERVERS );
        chkInstallSRAAgt   = panel.getCheckBoxControl( CHK_INSTALL_SRA_AGT );
        // SRA starts unticked on each initialization; setInstallProductControls may tick it again
        // from the installed/upgradable flags.
        chkInstallSRAAgt.setSelected(false);
        chkCreateDBSchm     = panel.getCheckBoxControl( CHK_CREATE_DB_SCHEMA );
        chkTIPConfig     = panel.getCheckBoxControl( CHK_TIP_CONFIG );
	// When TIP configuration is already ticked, the default computation is skipped because several
	// of its paths clear and disable the TIP-config box; the other boxes keep the state the panel
	// gives them.
	if( chkTIPConfig.isSelected()){
		chkTIPConfig.setSelected(true);
                
        } else {
               setInstallProductControls( context );
        }
     
        
        // Cleared only after the first default computation, so that the first visit pre-ticks new
        // products and later visits follow the bPrev flags.
        if ( bFirstTime ) {
            bFirstTime = false;
        }

        // Runs after the boxes are set because it reads the servers box.
        enableDisableInstallSRA();
        
    }

    public void enteredDlgTPCProdInstallSel( ISDialogContext context ) {
        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::enteredDlgTPCProdInstallSel()..." );
    }

    /**
     * Records the chosen products into the bPrev flags and count, then logs the current
     * varInstallTIP value.
     */
    public void exitingDlgTPCProdInstallSel( ISDialogExitContext context ) {
        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::exitingDlgTPCProdInstallSel()..." );

        // Get the selected products
        getSelectedProducts( context.getWizard() );
        
        try{ 
         	  
        	  // The initial "false" is replaced by the variable read; if the read throws, the log
        	  // line is skipped and only the error is logged.
        	  String sTIPInstall = "false";
        	  sTIPInstall = context.getServices().getISDatabase().getVariableValue("varInstallTIP");
			  context.getServices().logEvent(this,"dbg","TIP Install =  " + sTIPInstall );
			
		 }catch (ServiceException e){
			context.getServices().logEvent(this,"err", e);
		}
			  
        
    }

    /**
     * Validates the selection and turns it into install/upgrade flags and wizard variables. A
     * rejected exit sets the return value to false; several checks instead return early, which
     * also skips the trailing variable log.
     */
    public void queryExitDlgTPCProdInstallSel( ISDialogQueryContext context ) {
        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::queryExitDlgTPCProdInstallSel()..." );

    // TIP configuration may not be combined with servers or schema creation: that mix shows the
    // restriction message and rejects the exit. Execution does not return there, so the license
    // check and flag computation below still run.
    if( chkTIPConfig.isSelected()){
	
		context.getServices().logEvent( this, "dbg", "(Use existing TIP) Register Launch Information With Other Applications ==> CHECKed" );
		if (chkInstallServers.isSelected() || chkCreateDBSchm.isSelected() ){
				
	       String messageTitle = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                       "TipUpdateRestrictions");
	       String messageBody = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
                       "TipUpdateExistingRestrictions");
	       SwingMessage.showErrorMsg(context.getWizard(), messageTitle, messageBody);
	       try
                    {
                        context.getServices().getISDatabase().setVariableValue( "RETURN_VAL", "false" );
                        context.setReturnValue( false );
				
                    }
                    catch( ISDatabaseException ise ) {context.getServices().logEvent(null,"err",ise);}
                    catch( ServiceException se      ) {context.getServices().logEvent(null,"err",se);}
      
		} else {
			// Only a TIP-config choice without servers or schema marks varTIPConfig true; the
			// exited handler then forces varInstallTIP to true from it.
			try {
	     			context.getServices().getISDatabase().setVariableValue( "varTIPConfig", "true" );
	    		} catch (Exception ex) {
	     			context.getServices().logEvent(null, "err", ex);
	    		}
		}		
		
		
	  } else {
	  		try {
	     			// Any exit without TIP configuration resets varTIPConfig so a value from an
	     			// earlier pass cannot carry over.
	     			context.getServices().getISDatabase().setVariableValue( "varTIPConfig", "false" );
	    		} catch (Exception ex) {
	     			context.getServices().logEvent(null, "err", ex);
	    		}
		}

        // Check license key
        int iResult = 0;          
        // The license is required whenever servers are wanted, either by the box or by
        // bInstallDataSrv/bInstallDevSrv still set from an earlier pass through this method;
        // failure shows the error, rejects the exit and returns before any flag is written. Any
        // exception in this block is logged by the catch below and the method goes on to the
        // trailing log with whatever was already written.
        try
        {

           //Even if CreateDBSchm is 'checked', servers may have already been installed
            
            if((TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bInstallDevSrv || chkInstallServers.isSelected()) &&
                        PanelInstallationType.isLicenseOK() == false) {
				context.getServices().logEvent(this,"dbg","Checking for valid license");
				    // Display error message
        			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                    	"NoLicenseError");
	        		SwingMessage.showErrorMsg( context.getWizard(), sErrTitle, sErrMsg );
					context.getServices().logEvent(this,"err",sErrMsg);
        			context.setReturnValue(false);
        			return;
            }
            // Schema: installed and upgradable gives an upgrade; every other case, including
            // installed but not upgradable, gives a fresh schema install. Example: installed=true,
            // upgradable=false sets bInstallDBSchema=true and varUpgradeDBSchema="false".
            if (chkCreateDBSchm.isSelected()) {    
                if(TPCSuiteInstallData.bDBSchemaInstalled && TPCSuiteInstallData.bDBSchemaUpgradable) {
                    TPCSuiteInstallData.bInstallDBSchema = false;
                    TPCSuiteInstallData.bUpgradeDBSchema = true;
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeDBSchema", "true" );
                } else {
                    TPCSuiteInstallData.bInstallDBSchema  = true;
                    TPCSuiteInstallData.bUpgradeDBSchema = false;
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeDBSchema", "false" );
                }
                //Check for reinstall case - data server may have been installed with old schema
                if(context.getServices().getISDatabase().getVariableValue("varOldDB").equals("true")) {
                    // Overrides the choice above only in the wizard variable; the
                    // bInstall/bUpgrade flags keep what was just computed.
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeDBSchema", "true" );
                }
            } else {
                //Leaving this check here as well, in case if CreateDBSchema checkbox is greyed
                //out during reinstall
                TPCSuiteInstallData.bInstallDBSchema = false;
                TPCSuiteInstallData.bUpgradeDBSchema = false;
                context.getServices().getISDatabase().setVariableValue( "varUpgradeDBSchema", "false" );
            }
            
            
            // Determine whether to install/upgrade/reconfigure data agent, device agent,
            // GUI, and CLI based on whether their corresponding product has been installed.
            // For servers, base it on the checkbox being checked, and for DB schema, as well
            // as all the subcomponents (data agent, device agent, GPD-r, TIP) base it on the
            // already installed values.
            if(chkInstallServers.isSelected()) {
                // Data server has three cases: installed and upgradable (upgrade), installed only
                // (reinstall, both flags false and no variable written, so values set by the box
                // handler stay), not installed (fresh install).
                if(TPCSuiteInstallData.bDataSrvInstalled && TPCSuiteInstallData.bDataSrvUpgradable) 
                {
                    TPCSuiteInstallData.bInstallDataSrv = false;
                    TPCSuiteInstallData.bUpgradeDataSrv = true;
                    context.getServices().getISDatabase().setVariableValue("varUpgradeDataServer", "true" );
                } else if(TPCSuiteInstallData.bDataSrvInstalled) 
                {
                    //means this is a reinstall of same (old) dataserver
                    TPCSuiteInstallData.bInstallDataSrv = false;
                    TPCSuiteInstallData.bUpgradeDataSrv = false;
                } else
                {
                    //fresh install of data server
                    TPCSuiteInstallData.bInstallDataSrv  = true;
                    context.getServices().getISDatabase().setVariableValue("varInstallDataSrv", "true" ); 
                    TPCSuiteInstallData.bUpgradeDataSrv = false;
                    context.getServices().getISDatabase().setVariableValue("varUpgradeDataServer", "false" );
                }   

                //variables set up here would be used appropriately in servers specific control files
                if(TPCSuiteInstallData.bDataSrvInstalled && TPCSuiteInstallData.bDataSrvUpgradable) {
                    // For an upgrade the variable varInstallDataSrv is also true, so it is true
                    // for both fresh install and upgrade while the two flags tell them apart.
                    context.getServices().getISDatabase().setVariableValue( "varInstallDataSrv", "true" );
                }
                
                // Device server follows the same three cases; an upgrade also marks varUpgradeTIP
                // true, and a fresh install marks it false.
                if(TPCSuiteInstallData.bDevSrvInstalled && TPCSuiteInstallData.bDevSrvUpgradable) 
                {
                    TPCSuiteInstallData.bInstallDevSrv = false;
                    TPCSuiteInstallData.bUpgradeDevSrv = true;
                    context.getServices().getISDatabase().setVariableValue("varUpgradeDeviceServer", "true" );
                    //Installed, reconfigure this
                    context.getServices().getISDatabase().setVariableValue("varUpgradeTIP", "true" );    
                } else if(TPCSuiteInstallData.bDevSrvInstalled) 
                { 
                    //means this is a reinstall of same dev server
                    TPCSuiteInstallData.bInstallDevSrv = false;
                    TPCSuiteInstallData.bUpgradeDevSrv = false; 
                } else
                {
                    //fresh install of device server
                    TPCSuiteInstallData.bInstallDevSrv  = true;
                    //variables set up here would be used appropriately in servers specific control files
                    context.getServices().getISDatabase().setVariableValue("varInstallDevSrv", "true" );
                    TPCSuiteInstallData.bUpgradeDevSrv = false;
                    context.getServices().getISDatabase().setVariableValue("varUpgradeDeviceServer", "false" );
                    context.getServices().getISDatabase().setVariableValue("varUpgradeTIP", "false" );	    
                }
		    
                // As for the data server, varInstallDevSrv is true for both a fresh install and an
                // upgrade.
                if(TPCSuiteInstallData.bDevSrvInstalled && TPCSuiteInstallData.bDevSrvUpgradable) {
                    //variables set up here would be used appropriately in servers specific control files
                    context.getServices().getISDatabase().setVariableValue( "varInstallDevSrv", "true" );
                }
                
                // The comparison ignores case. With varSkipTIPInstall "false", TIP and TPCR are
                // installed unless already present and the device server is not being upgraded, so
                // an upgrade installs them again. With any other value they are installed only
                // when already present and the device server is upgraded. Example: skip "true",
                // TIP not installed, no upgrade gives bInstallTIP=false.
                if(context.getServices().getISDatabase().getVariableValue("varSkipTIPInstall").equalsIgnoreCase("false")) {          
		            if(TPCSuiteInstallData.bTIPInstalled && !TPCSuiteInstallData.bUpgradeDevSrv) 
                	{
                 		TPCSuiteInstallData.bInstallTIP = false;
                 		context.getServices().getISDatabase().setVariableValue("varInstallTIP", "false" );
             		} else {
                 		TPCSuiteInstallData.bInstallTIP = true;
                 		context.getServices().getISDatabase().setVariableValue("varInstallTIP", "true" );
             		}

             		if(TPCSuiteInstallData.bTPCRInstalled && !TPCSuiteInstallData.bUpgradeDevSrv) 
             		{
                		TPCSuiteInstallData.bInstallTPCR = false;
                		context.getServices().getISDatabase().setVariableValue("varInstallTPCR", "false" );
             		} else {
                		TPCSuiteInstallData.bInstallTPCR = true;
                		context.getServices().getISDatabase().setVariableValue("varInstallTPCR", "true" );
             		}
                } else {
                    if(TPCSuiteInstallData.bTIPInstalled && TPCSuiteInstallData.bUpgradeDevSrv) 
                    {
                        TPCSuiteInstallData.bInstallTIP = true;
                        context.getServices().getISDatabase().setVariableValue("varInstallTIP", "true" );
                    } else {
                        TPCSuiteInstallData.bInstallTIP = false;
                        context.getServices().getISDatabase().setVariableValue("varInstallTIP", "false" );
                    }

                    if(TPCSuiteInstallData.bTPCRInstalled && TPCSuiteInstallData.bUpgradeDevSrv) 
                    {
                        TPCSuiteInstallData.bInstallTPCR = true;
                        context.getServices().getISDatabase().setVariableValue("varInstallTPCR", "true" );
                    } else {
                        TPCSuiteInstallData.bInstallTPCR = false;
                        context.getServices().getISDatabase().setVariableValue("varInstallTPCR", "false" );
                    }
                }
            } else {
                // With the servers box unticked, every server-side flag and upgrade variable is
                // cleared whatever is installed.
                TPCSuiteInstallData.bInstallDataSrv = false;
                TPCSuiteInstallData.bUpgradeDataSrv = false;
                context.getServices().getISDatabase().setVariableValue( "varUpgradeDataServer", "false" );

                TPCSuiteInstallData.bInstallDevSrv = false;
                TPCSuiteInstallData.bUpgradeDevSrv = false;
                context.getServices().getISDatabase().setVariableValue( "varUpgradeDeviceServer", "false" );

                context.getServices().getISDatabase().setVariableValue("varInstallTIP", "false" );
                TPCSuiteInstallData.bInstallTPCR = false;
                context.getServices().getISDatabase().setVariableValue( "varInstallTPCR", "false" );
            }

            // SRA: installed and upgradable gives an upgrade, anything else a fresh install;
            // varInstallSRA is true in both branches. isSRASelected is brought in line with the
            // box here.
            if (chkInstallSRAAgt.isSelected())
            {
                if(TPCSuiteInstallData.bSRAInstalled && TPCSuiteInstallData.bSRAUpgradable) 
                {
                    TPCSuiteInstallData.bInstallSRA = false;
                    TPCSuiteInstallData.bUpgradeSRA = true;
                    context.getServices().getISDatabase().setVariableValue( "varInstallSRA", "true" );
                    // An SRA that was not installed through ISMP is upgraded through
                    // varUpgradeNonISMPSRA, with varUpgradeSRA left false.
                    if(TPCSuiteInstallData.bUpgradeNonISMPSRA)
                    {
                        //Upgrading an SRA that was not installed through ISMP
                        context.getServices().getISDatabase().setVariableValue( "varUpgradeSRA", "false" );
                        context.getServices().getISDatabase().setVariableValue( "varUpgradeNonISMPSRA", "true" );
                    } else
                    {
                        //Upgrading an ISMP-installed SRA
                        context.getServices().getISDatabase().setVariableValue( "varUpgradeSRA", "true" );
                    }
                    isSRASelected = true;
                } else
                {
                    //Fresh SRA installation from CD
                    TPCSuiteInstallData.bInstallSRA  = true;
                    TPCSuiteInstallData.bUpgradeSRA = false;
                    context.getServices().getISDatabase().setVariableValue( "varInstallSRA", "true" );
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeSRA", "false" );
                    isSRASelected = true;
                }
              
            } 
            else
            {
                TPCSuiteInstallData.bInstallSRA  = false;
                TPCSuiteInstallData.bUpgradeSRA = false;
                context.getServices().getISDatabase().setVariableValue( "varInstallSRA", "false" );
                context.getServices().getISDatabase().setVariableValue( "varUpgradeSRA", "false" );
                isSRASelected = false;
            }

                    
            // GUI: upgrade when installed and upgradable, otherwise fresh install; only
            // varUpgradeGUI is written, never varInstallGUI.
            if (chkInstallGUI.isSelected() ) {
                if(TPCSuiteInstallData.bGUIInstalled && TPCSuiteInstallData.bGUIUpgradable) {
                    TPCSuiteInstallData.bInstallGUI = false;
                    TPCSuiteInstallData.bUpgradeGUI = true;
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeGUI", "true" );
                } else {
                    TPCSuiteInstallData.bInstallGUI  = true;
                    TPCSuiteInstallData.bUpgradeGUI = false;
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeGUI", "false" );
                }
            } else {
                TPCSuiteInstallData.bInstallGUI = false;
                TPCSuiteInstallData.bUpgradeGUI = false;
                context.getServices().getISDatabase().setVariableValue( "varUpgradeGUI", "false" );
            }

            // CLI follows the same rule as the GUI, writing only varUpgradeCLI.
            if (chkInstallCLI.isSelected() ) {
                if(TPCSuiteInstallData.bCLIInstalled && TPCSuiteInstallData.bCLIUpgradable)  {
                    TPCSuiteInstallData.bInstallCLI = false;
                    TPCSuiteInstallData.bUpgradeCLI = true;
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeCLI", "true" );
                } else {
                    TPCSuiteInstallData.bInstallCLI  = true;
                    TPCSuiteInstallData.bUpgradeCLI = false;
                    context.getServices().getISDatabase().setVariableValue( "varUpgradeCLI", "false" );
                }
            } else {
                TPCSuiteInstallData.bInstallCLI = false;
                TPCSuiteInstallData.bUpgradeCLI = false;
                context.getServices().getISDatabase().setVariableValue( "varUpgradeCLI", "false" );
            }            
            
            // Logs the resulting flags; the agent flags are not changed in this method and show
            // values set elsewhere.
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallDataSrv = " + TPCSuiteInstallData.bInstallDataSrv );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallDevSrv = " + TPCSuiteInstallData.bInstallDevSrv );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallDataAgt = " + TPCSuiteInstallData.bInstallDataAgt );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallDevAgt = " + TPCSuiteInstallData.bInstallDevAgt );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallGUI = " + TPCSuiteInstallData.bInstallGUI );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallCLI = " + TPCSuiteInstallData.bInstallCLI );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallDBSchema = " + TPCSuiteInstallData.bInstallDBSchema ); 
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bInstallTPCR = " + TPCSuiteInstallData.bInstallTPCR ); 
            
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeDataSrv = " + TPCSuiteInstallData.bUpgradeDataSrv );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeDevSrv = " + TPCSuiteInstallData.bUpgradeDevSrv );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeDataAgt = " + TPCSuiteInstallData.bUpgradeDataAgt );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeDevAgt = " + TPCSuiteInstallData.bUpgradeDevAgt );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeGUI = " + TPCSuiteInstallData.bUpgradeGUI );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeCLI = " + TPCSuiteInstallData.bUpgradeCLI );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bUpgradeDBSchema = " + TPCSuiteInstallData.bUpgradeDBSchema );            
                        
            // Determine whether next panels will go to execute because of reset first time parameter
            // in data agent and data server install option control files. Only set this if you are
            // installing and upgrading data server or device server
            if (TPCSuiteInstallData.bInstallDataSrv || TPCSuiteInstallData.bUpgradeDataSrv ||
                TPCSuiteInstallData.bInstallDevSrv || TPCSuiteInstallData.bUpgradeDevSrv) {
                // Reached only when a server is installed or upgraded; otherwise bGetSecRoles and
                // bResetFirstTime keep their earlier values. Without a fresh schema, security
                // roles are fetched and the first-time setting is reset; with a fresh schema both
                // are cleared.
                if (TPCSuiteInstallData.bInstallDBSchema == false) {
                    TPCSuiteInstallData.bGetSecRoles = true;
                    TPCSuiteInstallData.bResetFirstTime = true;
                } else {
                    TPCSuiteInstallData.bGetSecRoles = false;
                    TPCSuiteInstallData.bResetFirstTime = false;
                }
            }
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bGetSecRoles = " + TPCSuiteInstallData.bGetSecRoles );
            context.getServices().logEvent( this, "dbg", "TPCSuiteInstallData.bResetFirstTime = " + TPCSuiteInstallData.bResetFirstTime );
            
            if (TPCSuiteInstallData.bUpgradeDataAgt || TPCSuiteInstallData.bUpgradeDevAgt ||
                (TPCSuiteInstallData.bInstallDataAgt && TPCSuiteInstallData.bDevAgtInstalled) ||
                (TPCSuiteInstallData.bInstallDevAgt && TPCSuiteInstallData.bDataAgtInstalled)) {
                
                // Check for running CA
                String caLoc = context.resolveString("$V(varCAInstallLoc)");
                // This check runs when an agent is upgraded, or one agent kind is installed while
                // the other is already present. A port that is not a number is logged and leaves
                // caPort at 0, which is still passed on.
                int caPort = 0;
                try {
                    caPort = Integer.parseInt(context.resolveString("$V(varCAPort)"));
                } catch (NumberFormatException nfe) {
                    context.getServices().logEvent(this,"err",nfe.getMessage());
                }
                // When the CA check reports false the method returns at once, skipping the data
                // server and Windows checks and the trailing variable log.
                if(TPCUtility.checkRunningCAInPanel(context, false, caPort, caLoc) == true) {
                } else {
                    return;
                }
            }
            
            // An agent upgrade needs the data server to be reachable at the host and port held in
            // wizard variables; a bad port is logged and 0 is used.
            if (TPCSuiteInstallData.bUpgradeDataAgt) {
                // Here we just check if data server is running so agent can register/upgrade
                String dataSrvName = context.resolveString("$V(varDataSrvName)");
                int dataPort = 0;
                try {
                    dataPort = Integer.parseInt(context.resolveString("$V(varDataSrvPort)"));
                } catch (NumberFormatException nfe) {
                    context.getServices().logEvent(this,"err",nfe.getMessage());
                }

                String dataSrv = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
                            "TPCDataSrv", "Data server");
            
                String mess = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
                    "StartVerifyServerIsRunning", new String[] {
                    dataSrv,
                    dataSrvName,
                    String.valueOf(dataPort)}, 
                    "Verifying if Data server " + dataSrvName + 
                    " is listening on port " + dataPort + "..."); 
                context.getServices().logEvent(this,"msg1",mess);
                TPCUtility tpcUtil = new TPCUtility();
                try {
                    // A result of -1 from isDataServerUp means not found; any other value counts
                    // as running. Not found shows the error naming server, host and port, rejects
                    // the exit and returns.
                    boolean dataServerFound = (tpcUtil.isDataServerUp(dataSrvName, dataPort) != -1);                   
                    if (!dataServerFound) {
                        String errMess = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                            "ProductNotRunningError", new String[] {
                                dataSrv, 
                                dataSrvName, 
                                String.valueOf(dataPort), 
                                dataSrv
                            }); 
			
                        context.getServices().displayUserMessage(dataSrv, errMess, 4 );
                        context.getServices().logEvent(this,"err",errMess);
                        context.setReturnValue(false);
                        return;
                
                    } else {
                        mess = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources", 
                                "ProcIsRunning", new String[] {
                                dataSrv
                            }, "Data server is running."); 
                        context.getServices().logEvent(this,"msg1",mess);
                    } 
                } catch (SocketException se) {
                    // A socket failure is handled like a server that is down, with the exception
                    // text added to the message.
                    String errMess = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                        "SocketExceptionConnectingToDataServer", new String[] {
                            dataSrvName, 
                            String.valueOf(dataPort), 
			    se.getLocalizedMessage()
                        }); 
                    context.getServices().displayUserMessage(dataSrv, errMess, 4);
                    context.getServices().logEvent(this,"err",errMess);
                    context.setReturnValue(false);
                    return;
                } 
            }

            //Windows only: checks on the data server service and its user account
            if(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") && TPCSuiteInstallData.bInstallDataSrv ) {
                  // Windows with a fresh data server only: if the service already exists the
                  // method returns, skipping the remaining checks and the trailing log.
                  if (TPCUtility.isTSRMsrvServiceInstalled(context)) {
                      return;
                  }
                  // When the account is not to be created (value "false") and the user already
                  // exists, the method returns the same way.
                  String value = context.getServices().getISDatabase().getVariableValue("varDataSrvAccNameCreate");
                  if((value.equals("false")) && TPCUtility.userTSRMsrvExists(context)) {
                       return;
                  }
           } //end checking if windows and data server is being installed
          
            //Windows only: check on the device server service
           if(System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") && TPCSuiteInstallData.bInstallDevSrv ) {
                // Windows with a fresh device server only: an existing service ends the method
                // here as well.
                if (TPCUtility.isDeviceSrvServiceInstalled(context)) {
                    return;
                }
            } //end checking if windows and Device server is being installed
            
        } catch (Exception e) {
            // Logged only; no return value is set here, and control falls through to the trailing
            // log.
            context.getServices().logEvent( this, "err", e );
        }  

        // Reached only when no early return happened; resolves each wizard variable through its
        // $V(...) reference for the debug log.
        context.getServices().logEvent( this, "dbg", "Saved varInstallDataSrv = " + context.resolveString("$V(varInstallDataSrv)") );
        context.getServices().logEvent( this, "dbg", "Saved varInstallDevSrv = " + context.resolveString("$V(varInstallDevSrv)") );
        context.getServices().logEvent( this, "dbg", "Saved varInstallDataAgt = " + context.resolveString("$V(varInstallDataAgt)") );
        context.getServices().logEvent( this, "dbg", "Saved varInstallDevAgt = " + context.resolveString("$V(varInstallDevAgt)") );
        context.getServices().logEvent( this, "dbg", "Saved varInstallGUI = " + context.resolveString("$V(varInstallGUI)") );
        context.getServices().logEvent( this, "dbg", "Saved varInstallCLI = " + context.resolveString("$V(varInstallCLI)") );
        context.getServices().logEvent( this, "dbg", "Saved varCreateDBSchm = " + context.resolveString("$V(varCreateDBSchm)") );
        context.getServices().logEvent( this, "dbg", "Saved varRmtDataAgt = " + context.resolveString("$V(varRmtDataAgt)") );
        context.getServices().logEvent( this, "dbg", "Saved varRmtDevAgt = " + context.resolveString("$V(varRmtDevAgt)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeDataServer = " + context.resolveString("$V(varUpgradeDataServer)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeDeviceServer = " + context.resolveString("$V(varUpgradeDeviceServer)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeDataAgent = " + context.resolveString("$V(varUpgradeDataAgent)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeDeviceAgent = " + context.resolveString("$V(varUpgradeDeviceAgent)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeGUI = " + context.resolveString("$V(varUpgradeGUI)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeCLI = " + context.resolveString("$V(varUpgradeCLI)") );
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeDBSchema = " + context.resolveString("$V(varUpgradeDBSchema)") );
        context.getServices().logEvent( this, "dbg", "Saved varIsCAInstalled = " + context.resolveString("$V(varIsCAInstalled)"));
        context.getServices().logEvent( this, "dbg", "Saved varCAUpgrade = " + context.resolveString("$V(varCAUpgrade)"));
        context.getServices().logEvent( this, "dbg", "Saved varUpgradeTIP = " + context.resolveString("$V(varUpgradeTIP)"));
        
        }

    /**
     * If TIP configuration was chosen (any letter case), varInstallTIP is forced to true after the
     * query-exit handler has written its value; the resulting value is then logged.
     */
    public void exitedDlgTPCProdInstallSel( ISDialogExitContext context ) {
	try {
		String varState = context.getServices().getISDatabase().getVariableValue( "varTIPConfig" );
		context.getServices().logEvent(this,"dbg", "*** varTIPConfig *** =  " +varState );
		// Calling equalsIgnoreCase on the literal means a null variable value simply counts as not
		// true.
		if( "true".equalsIgnoreCase(varState)){
			context.getServices().getISDatabase().setVariableValue( "varInstallTIP", "true" );
		}

		 varState = context.getServices().getISDatabase().getVariableValue( "varInstallTIP" );
		 context.getServices().logEvent(this,"dbg", "*** varInstallTIP *** =  " +varState );
	} catch (Exception ex) {
	     context.getServices().logEvent(null, "err", ex);
	}

        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::exitedDlgTPCProdInstallSel()..." );
        
    }


    /**
     * Ticking servers marks data server, device server, TIP and TPCR for install, re-ticks SRA
     * when the user had chosen it, refreshes Next and the SRA enabled state, and clears TIP
     * configuration, which cannot be combined with servers.
     */
    public void checkedchkInstallServers( ISControlContext context ) {
        
             chkInstallServers.setSelected(true);

        try {
            context.getServices().getISDatabase().setVariableValue( "varInstallDataSrv", "true" ); 
            context.getServices().getISDatabase().setVariableValue( "varInstallDevSrv", "true" );
            context.getServices().getISDatabase().setVariableValue( "varInstallTIP",  "true" );
            context.getServices().getISDatabase().setVariableValue( "varInstallTPCR", "true" );
            
        } catch (Exception e) {
            context.getServices().logEvent( this, "err", e );
        }  
	// Re-ticking SRA before the Next check lets that check count it.
	if(isSRASelected)
                chkInstallSRAAgt.setSelected(true);
	enableDisableNextButton(context);
	
	enableDisableInstallSRA();
	
	clearAndDisableTipConfig();
  }


    /**
     * Unticking servers clears the same four variables, recomputes whether SRA may be chosen,
     * unticks SRA, refreshes Next and may re-enable TIP configuration.
     */
    public void uncheckedchkInstallServers( ISControlContext context ) {
        
             chkInstallServers.setSelected(false);

        try {
            context.getServices().getISDatabase().setVariableValue( "varInstallDataSrv", "false" ); 
            context.getServices().getISDatabase().setVariableValue( "varInstallDevSrv", "false" );
            context.getServices().getISDatabase().setVariableValue( "varInstallTIP",  "false" );
            context.getServices().getISDatabase().setVariableValue( "varInstallTPCR", "false" );
            
        } catch (Exception e) {
            context.getServices().logEvent( this, "err", e );
        }  

        //Disable SRA control
	enableDisableInstallSRA();
	// isSRASelected is left true here, so ticking servers again restores the SRA box.
	if(isSRASelected)
                 chkInstallSRAAgt.setSelected(false);
        enableDisableNextButton(context);
	enableTipConfig();
        
    }


    
    /**
     * Only refreshes the Next button; the CLI test has no effect.
     */
    public void checkedChkInstallGUI( ISControlContext context ) {
	if( chkInstallCLI.isSelected()){
	}
	enableDisableNextButton(context);
  }

    /**
     * Unticking the GUI may leave nothing ticked, so the Next button is re-evaluated.
     */
    public void uncheckedChkInstallGUI( ISControlContext context ) {
	enableDisableNextButton(context);
    }

    /**
     * Only refreshes the Next button; the GUI test has no effect.
     */
    public void checkedChkInstallCLI( ISControlContext context ) {
	if( chkInstallGUI.isSelected()){
	}
	enableDisableNextButton(context);
  }

    /**
     * Same Next button refresh as for the GUI.
     */
    public void uncheckedChkInstallCLI( ISControlContext context ) {
	enableDisableNextButton(context);
    }
		
    /**
     * Schema creation and TIP configuration exclude each other, so TIP configuration is unticked
     * and locked before Next is refreshed.
     */
    public void checkedChkCreateDBSchm( ISControlContext context ) {
    	chkTIPConfig.setEnabled(false);  
    	chkTIPConfig.setSelected(false);
        enableDisableNextButton(context);
    }

    /**
     * enableTipConfig re-enables TIP configuration only when servers are also unticked and no TIP
     * installation is found.
     */
    public void uncheckedChkCreateDBSchm( ISControlContext context ) {
	enableDisableNextButton(context);
    	enableTipConfig();	
    }
    
    /**
     * Computes default tick and enabled states from the installed/upgradable/enable flags and,
     * after the first visit, from the bPrev flags. Order matters: the servers box is settled first
     * because SRA, schema and TIP-config logic read it, and enableTipConfig runs last.
     */
    private void setInstallProductControls( ISDialogContext context ) {
        context.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::setInstallProductControls()..." );
        
        try {

            boolean dataSrvEnabled = false;
            boolean dataSrvSelected = false;
            // True only for an installed data agent whose version string is at least
            // TPC_2X_MIN_VERSION, below TPC_3X_MIN_VERSION and not "3.1.0"; String.compareTo
            // compares the texts character by character.
            boolean dataAg2xInstalled = TPCSuiteInstallData.bDataAgtInstalled
                        && TPCSuiteInstallData.dataAgtInstallVer.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION) >= 0
                        && TPCSuiteInstallData.dataAgtInstallVer.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) < 0
                        && TPCSuiteInstallData.dataAgtInstallVer.compareTo("3.1.0") != 0 ;
            if ( TPCSuiteInstallData.bEnableDataSrv ) {
                // && binds tighter than ||, so the box is selected when (not installed, agent
                // absent or 2x, and first visit or chosen before) or when upgradable. Example:
                // installed and upgradable gives true whatever the other terms are.
                dataSrvSelected = !TPCSuiteInstallData.bDataSrvInstalled
                        && (!TPCSuiteInstallData.bDataAgtInstalled || dataAg2xInstalled)
                        && (bFirstTime 
                        || bPrevInstallDataSrv)
                        || TPCSuiteInstallData.bDataSrvUpgradable; 
                // Enabled only for a new data server on a host with no agent or a 2x agent; an
                // upgradable installed server is selected but not enabled.
                dataSrvEnabled = !TPCSuiteInstallData.bDataSrvInstalled 
                        && (!TPCSuiteInstallData.bDataAgtInstalled || dataAg2xInstalled);
            }

            boolean devSrvEnabled = false;
            boolean devSrvSelected  = false;
            if ( TPCSuiteInstallData.bEnableDevSrv ) {
                // Same rule as the data server without the agent condition; enabled only when not
                // installed.
                devSrvSelected  = !TPCSuiteInstallData.bDevSrvInstalled 
                        && (bFirstTime 
                        || bPrevInstallDevSrv)
                        || TPCSuiteInstallData.bDevSrvUpgradable;
                devSrvEnabled = !TPCSuiteInstallData.bDevSrvInstalled;
            }
                    
            // If other CDs are not inserted, keep things disabled
            if ( !TPCSuiteInstallData.bCD1InstallImage ) {
                // Without the CD1 image every box is disabled; later steps in this method set
                // enabled states again for servers, GUI, CLI, schema and SRA, so these settings
                // can be replaced.
                chkInstallServers.setSelected(false);
                chkInstallServers.setEnabled(false);
                chkCreateDBSchm.setEnabled(false);
                chkInstallGUI.setEnabled(false);
                chkInstallCLI.setEnabled(false);
                chkInstallSRAAgt.setEnabled(false);
                
            } 

            // If the servers are already installed and not upgradable, there is nothing to install
            if ( (TPCSuiteInstallData.bTIPInstalled && TPCSuiteInstallData.bTPCRInstalled || context.getServices().getISDatabase().getVariableValue("varSkipTIPInstall").equalsIgnoreCase("true")) 
			    && TPCSuiteInstallData.bDevSrvInstalled && !TPCSuiteInstallData.bDevSrvUpgradable && TPCSuiteInstallData.bDataSrvInstalled && !TPCSuiteInstallData.bDataSrvUpgradable){
                    // Taken when the device and data servers are installed and not upgradable and
                    // TIP/TPCR are both present or TIP install is skipped: nothing server-side is
                    // left to do, so the box is cleared and locked. The skip test binds as (TIP &&
                    // TPCR) || skip.
                    chkInstallServers.setSelected(false);
                    chkInstallServers.setEnabled(false);
			}
	    else{
	    	// With none of TIP, TPCR, device server or data server installed, the box is enabled
	    	// only when both server products are enabled; if any of the four is present it is
	    	// ticked and locked. Example: data server installed but upgradable gives ticked and
	    	// disabled.
	    	if( !TPCSuiteInstallData.bTIPInstalled && !TPCSuiteInstallData. bTPCRInstalled && !TPCSuiteInstallData.bDevSrvInstalled && !TPCSuiteInstallData.bDataSrvInstalled){
		        if (dataSrvEnabled && devSrvEnabled && !TPCSuiteInstallData.bTIPInstalled && !TPCSuiteInstallData.bTPCRInstalled) {
                    chkInstallServers.setEnabled(true);
                }
		    }else{
		    	chkInstallServers.setSelected(true);
			chkInstallServers.setEnabled(false);
		    }
           
            }
	  
	    // Either server selected by default ticks the box; otherwise TIP configuration is cleared
	    // and disabled here, though enableTipConfig at the end may enable it again.
	    if(dataSrvSelected || devSrvSelected){
		    	chkInstallServers.setSelected(true);
					
	    }else{
           	  chkTIPConfig.setEnabled(false);
           	  chkTIPConfig.setSelected(false);
	    }
            // Reads the servers box just settled to decide whether SRA may be chosen.
            enableDisableInstallSRA();

            // SRA is cleared first and then, for an enabled product, ticked by the same
            // new-or-upgradable rule; isSRASelected mirrors that result so the servers handlers
            // restore it.
            chkInstallSRAAgt.setSelected(false);   
            if ( TPCSuiteInstallData.bEnableSRAAgt ) {
                chkInstallSRAAgt.setSelected( (!TPCSuiteInstallData.bSRAInstalled
                        && (bFirstTime 
                        || bPrevInstallSRAAgt))
                        || TPCSuiteInstallData.bSRAUpgradable );
                isSRASelected  = (!TPCSuiteInstallData.bSRAInstalled 
                        && (bFirstTime 
                        || bPrevInstallSRAAgt))
                        || TPCSuiteInstallData.bSRAUpgradable; 
                enableDisableInstallSRA();
            }
                    
            // GUI starts disabled and unticked; for an enabled product it is pre-ticked by the
            // new-or-upgradable rule and enabled only when not installed, so an upgradable
            // installed GUI is ticked but locked.
            chkInstallGUI.setEnabled( false );            
            chkInstallGUI.setSelected(false);
            if (TPCSuiteInstallData.bEnableGUI) {
                chkInstallGUI.setSelected( (!TPCSuiteInstallData.bGUIInstalled 
                                    && (bFirstTime || bPrevInstallGUI))
                                    || TPCSuiteInstallData.bGUIUpgradable);
                chkInstallGUI.setEnabled( !TPCSuiteInstallData.bGUIInstalled );
            }
            
            // CLI uses the same rule as the GUI.
            chkInstallCLI.setEnabled( false );
            chkInstallCLI.setSelected(false);
            if (TPCSuiteInstallData.bEnableCLI) {
                chkInstallCLI.setSelected( (!TPCSuiteInstallData.bCLIInstalled 
                                    && (bFirstTime || bPrevInstallCLI))
                                    || TPCSuiteInstallData.bCLIUpgradable);
                chkInstallCLI.setEnabled( !TPCSuiteInstallData.bCLIInstalled );
            }
                    
            //Create DB Schema should  be disaled if  DB is already installed, and 
            //dat server or device server is already installed
            chkCreateDBSchm.setEnabled(false);
            chkCreateDBSchm.setSelected(false);
            // Fresh only when nothing at all is installed: schema, both servers, both agents, GUI
            // and CLI.
            boolean freshInstall = !TPCSuiteInstallData.bDBSchemaInstalled && 
                                   !TPCSuiteInstallData.bDataSrvInstalled &&
                                   !TPCSuiteInstallData.bDevSrvInstalled &&
                                   !TPCSuiteInstallData.bDataAgtInstalled &&
                                   !TPCSuiteInstallData.bDevAgtInstalled &&
                                   !TPCSuiteInstallData.bGUIInstalled &&
                                   !TPCSuiteInstallData.bCLIInstalled;     
            if (TPCSuiteInstallData.bEnableDBSchema) {
                // An upgradable schema is ticked even when not fresh, but the box can be changed
                // only on a fresh install.
                chkCreateDBSchm.setSelected((freshInstall && (bFirstTime || bPrevCreateDBSchm)) || TPCSuiteInstallData.bDBSchemaUpgradable);
                chkCreateDBSchm.setEnabled( freshInstall );
            } 

            // A ticked schema excludes TIP configuration, the same rule the schema check handler
            // keeps.
            if (chkCreateDBSchm.isSelected() == true)
             {
                  	chkTIPConfig.setSelected(false);
                  	chkTIPConfig.setEnabled(false); 
	     }

            //If both device server and data server are disabled, then the
            // servers option should also be disabled
            if (TPCSuiteInstallData.bEnableDataSrv == false && 
                TPCSuiteInstallData.bEnableDevSrv == false) {
                // With both server products disabled the servers box is disabled, overriding any
                // enabling above.
                chkInstallServers.setEnabled(false);
            }
 	// Runs last so the TIP-config state is decided after the servers and schema boxes are final;
 	// it changes nothing when either is ticked.
 	enableTipConfig();	    
        } catch (Exception e) {
            context.getServices().logEvent(this, "err", e);
        }
    }

    /**
     * Rebuilds the product count and the bPrev flags from the current boxes. Example: servers, GUI
     * and schema ticked gives 3 + 1 + 1 = 5. TIP configuration adds to the count but has no bPrev
     * flag.
     */
    private void getSelectedProducts( Wizard wizard ) {
        wizard.getServices().logEvent( this, "dbg", "Inside PanelTPCProdInstallSel::getSelectedProducts()..." );
        
        iChkProdSel = 0;
	if( chkTIPConfig.isSelected()){
		iChkProdSel++;
	 }
        if (chkInstallServers.isSelected()) {
            iChkProdSel += 3;
            bPrevInstallDataSrv = true;
            bPrevInstallDevSrv  = true;
	    bPrevInstallTPC_R = true;

        } else {
            bPrevInstallDataSrv = false;
            bPrevInstallDevSrv  = false;
	    bPrevInstallTPC_R = false;
        }

        if (chkInstallSRAAgt.isSelected()) {
            iChkProdSel++;
            bPrevInstallSRAAgt = true;
        } else {
            bPrevInstallSRAAgt = false;
        }

        if (chkInstallCLI.isSelected()) {
            iChkProdSel++;
            bPrevInstallCLI = true;
        } else {
            bPrevInstallCLI = false;
        }
        
        if (chkInstallGUI.isSelected()) {
            iChkProdSel++;
            bPrevInstallGUI = true;
        } else {
            bPrevInstallGUI = false;
        }
        
        if (chkCreateDBSchm.isSelected()) {
            iChkProdSel++;
            bPrevCreateDBSchm = true;
        } else {
            bPrevCreateDBSchm = false;
        }

        wizard.getServices().logEvent( this, "dbg", "# of Products checked to install = " + iChkProdSel);
        

    }//getSelectedProducts

	// SRA can only be chosen when a data server is installed or selected and SRA is not yet installed
	private void enableDisableInstallSRA()
	{
		// Reads the installed flags and the servers box as they stand when called, so callers must
		// settle the servers box first.
		boolean isSRAInstalled = TPCSuiteInstallData.bSRAInstalled ;
		boolean isDataSrvInstalled = TPCSuiteInstallData.bDataSrvInstalled ;
		boolean isChkInstallServers = chkInstallServers.isSelected()  ;

		if ((isDataSrvInstalled || isChkInstallServers) && !isSRAInstalled)
			{
		// When the SRA to upgrade was not installed through ISMP, the box stays disabled even
		// though SRA is otherwise eligible.
		if(TPCSuiteInstallData.bUpgradeNonISMPSRA)
			{
			chkInstallSRAAgt.setEnabled(false);
			}
		else{
			chkInstallSRAAgt.setEnabled(true);

			}
    	}
		else
		{
			
			// SRA already installed, or no data server installed or chosen: the box cannot be
			// changed.
			chkInstallSRAAgt.setEnabled(false);
		}
		
	}
/*
 * TIP config check box
 */
 public void uncheckedChkConfigTIP( ISControlContext context ) {
	// Unticking TIP configuration may leave nothing ticked, so Next is re-evaluated.
	enableDisableNextButton(context);
    }

/**
 * Used when servers are ticked, since TIP configuration cannot be combined with servers.
 */
private void clearAndDisableTipConfig(){
	chkTIPConfig.setSelected(false);  
	chkTIPConfig.setEnabled(false);  

}
/**
 * Acts only when servers and schema are both unticked: the box is enabled when getInstalledTIPs
 * returns null, and any non-null list, even an empty one, disables it. In every other case the
 * enabled state is left as it was.
 */
private void enableTipConfig() {

	ArrayList al = new ArrayList();
	if((!chkInstallServers.isSelected()) && (!chkCreateDBSchm.isSelected())){
		al = TPCUtility.getInstalledTIPs();
		if( al == null){
  		    chkTIPConfig.setEnabled(true);
		}else{
	    	chkTIPConfig.setEnabled(false);
		}	
	}

}
/**
 * Next is enabled when at least one of the six boxes is ticked and disabled when none is; it
 * relies on frame having been set at initialization.
 */
private void enableDisableNextButton(ISControlContext context){
	context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton()...");
	if(  !chkInstallServers.isSelected()	&&
			!chkInstallCLI.isSelected() &&
			!chkInstallGUI.isSelected() &&
			!chkCreateDBSchm.isSelected()&&
			!chkInstallSRAAgt.isSelected() &&
			!chkTIPConfig.isSelected()

		){
        	frame.getButton("next").setEnabled(false);  
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton() false ...");

	}else{
		context.getServices().logEvent(this,"dbg","Inside PanelInstallationType::enableDisableNextButton() true ...");
        	frame.getButton("next").setEnabled(true);  
		
	}
}

/**
 * Remembers the SRA choice so unticking and re-ticking servers restores it, then refreshes Next.
 */
public void checkedchkInstallSRAAgt( ISControlContext context )
{
	isSRASelected  = true ;
	enableDisableNextButton(context);

}


/**
 * Clears the remembered SRA choice so re-ticking servers does not tick SRA again.
 */
public void uncheckedchkInstallSRAAgt( ISControlContext context )
{
	isSRASelected  = false ;
	enableDisableNextButton(context);
}


}
