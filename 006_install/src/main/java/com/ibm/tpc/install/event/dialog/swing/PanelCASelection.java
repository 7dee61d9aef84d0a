package com.ibm.tpc.install.event.dialog.swing;

import com.ibm.tpc.install.MaxMinVersionCheck;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.controls.ISTPCBrowseControl;
import com.ibm.tpc.install.controls.ISTPCTableControl;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.StringUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.agent.install.EPLocalRegistry;
import com.syrerio.agent.install.EPLocalRegistryData;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

/**
 *  This SwingDialog collects input fields to perform Common Agent configuration.
 *  There are primarily two cases:
 *  	1. Common Agent is already installed and user decides to use the same for the 
 * 	   current install.
 *  	
 * 	2. Common Agent is installed and user decides to create a new one for the 
 * 	  current install.
 */

public class PanelCASelection {

     /**
     *  The unique identifier of the CA selection widgets
     */
    private static final String RDB_NEW_CA = "rdbInstallNewCA";

    private static final String BRW_NEW_CA_LOC = "brwNewCAInstallLoc";

    private static final String RDB_OLD_CA = "rdbUseOldCA";

    private static final String TBL_OLD_CA_LOC = "tblOldCAInstallLoc";

     /**
     * The swing controls
     */
    private static ISRadioButton rdbNewCA;

    private static ISTPCBrowseControl brwNewCAInstallLoc;
    
    private static ISRadioButton rdbOldCA;

    private static ISTPCTableControl tblOldCAInstallLoc;

    /**
     *  Private variables
     */

    private static int iSelCARow = -1;
    
    private static String[][] stCAData = null;
    
    private static final int CA_PORT_POS = 0;

    private static final int CA_VER_POS = 1;

    private static final int CA_LOC_POS = 2;

    private static final int DATAAGT_VER_POS = 3;
    
    private static final int DEVAGT_VER_POS = 4;
    
    private static String sErrTitle = LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.TPCInstallResources",
            "CmnAgtSelPanel.CAInstallLocTitle");
    
    private static String sErrTitlePort = LocalizedStringResolver.resolve(
    		"com.ibm.tpc.install.resources.TPCInstallResources",
            "CAInfoHdg");
    
    private static boolean bFirstTime = true;

    private static boolean bDisableNewCABtn = false;
    
    public static String DATA_AGT_REL_PATH = "subagents" + File.separator +
            									   "TPC" + File.separator +
            									   "Data";
    
    public static String DEV_AGT_REL_PATH = "subagents" + File.separator +
    																	"TPC" + File.separator +
    																	"Fabric";
    
    public static int DATA_AGT_DIR = 1;
    
    public static int	DEV_AGT_DIR	= 2;
    
    public static int CMN_AGT_DIR = 3;
    
    private static boolean bWinSvcInfoClicked = false;
    
    private static ISTextField txtCAPort;
    
    private static ISButton 	btnWinSvcInfo;
    
    private static final String TXT_CA_PORT = "txtCAPort";
    
    private static final String BTN_WIN_SVC_INFO = "btnWinSvcInfo";
    
    private static String sErrMsg = "";

    private static String sMsgParm = LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.TPCInstallResources",
            "CommonAgent");
    
    private static int naPort = -1;
    private static int naMultiSrv = 0;
    private static String naLoc = null;

    
    /**
    *  Default constructor
    */

    public PanelCASelection() {
    }

    /**
     * Called when the panel is entered.
     * 
     * @param ISQueryContext -
     *            Panel's query context
     */
    public void queryEnterDlgCASelection(ISQueryContext context) {
    		String tmpVar = null;
    		context.getServices().logEvent(this, "dbg", 
        			"Inside PanelCASelection::queryEnterDlgCASelection()...");
    	
    		// Initialize flag to indicate 'Show Windows Service Information' button not clicked
    		bWinSvcInfoClicked = false;
    		
        // Reloaded on every entry; getLocalCAInstalled also sets the static iSelCARow and
        // bDisableNewCABtn used by the UI setup.
        stCAData = getLocalCAInstalled(context);
	    
        if (stCAData != null) {
        		context.getServices().logEvent(this, "dbg", 
        				"Found " + stCAData.length + 
        				" Common Agents installed on host.");
       } else {
        		context.getServices().logEvent(this, "dbg", 
        				"Found no Common Agent installed on host.");
       }
        
       context.getServices().logEvent(this, "dbg", 
       			"Saved varIsCAInstalled = " + 
       			context.resolveString("$V(varIsCAInstalled)"));
       context.getServices().logEvent(this, "dbg", 
		 "TPCSuiteInstallData.bInstallDataAgt = " + 
		 TPCSuiteInstallData.bInstallDataAgt);
       context.getServices().logEvent(this, "dbg", 
		 "TPCSuiteInstallData.bUpgradeDataAgt = " + 
		 TPCSuiteInstallData.bUpgradeDataAgt);
       context.getServices().logEvent(this, "dbg", 
		 "TPCSuiteInstallData.bInstallDevAgt = " + 
		 TPCSuiteInstallData.bInstallDevAgt);
       context.getServices().logEvent(this, "dbg", 
		 "TPCSuiteInstallData.bUpgradeDevAgt = " + 
		 TPCSuiteInstallData.bUpgradeDevAgt);
       
       // When a data or device agent is already installed or being upgraded, the panel is skipped
       // and the existing Common Agent is reused.
       if (TPCSuiteInstallData.bUpgradeDataAgt ||
    	    TPCSuiteInstallData.bUpgradeDevAgt ||
    	    TPCSuiteInstallData.bDataAgtInstalled ||
    	    TPCSuiteInstallData.bDevAgtInstalled) {
    	   // If a data or device agent is upgraded or already installed,
    	   // this panel is skipped
    	   try {
    			// Set variables to ensure that new CA is never installed
    			context.getServices().getISDatabase().setVariableValue(
    					"varInstallNewCA", false);
    			
    			// Check to see if current TPCSuiteInstallData.sOldCAInstallLoc
    			// is in stCAData
    			if (stCAData != null) {
    				for (iSelCARow = 0; iSelCARow < stCAData.length; 
    					iSelCARow++) {
    					// The loop stops at the row whose location equals the recorded old install
    					// location, leaving it in iSelCARow; without a match iSelCARow ends at
    					// stCAData.length.
    					if (stCAData[iSelCARow][CA_LOC_POS].compareTo(
    							TPCSuiteInstallData.sOldCAInstallLoc) == 0) {
    						// Found the Common Agent at the old install
    						// location, check whether it has to be upgraded
    						int iResult = MaxMinVersionCheck.versionCompare(
    								stCAData[iSelCARow][CA_VER_POS], 
    								TPCSuiteInstallData.
    								caInstallerVersion);
    						// Same upgrade rule as at panel exit: upgrade only an older Common
    						// Agent, and only for a device-agent-only install.
    						if ( iResult < 0 &&
    						    (TPCSuiteInstallData.bInstallDevAgt ||
    						     TPCSuiteInstallData.bUpgradeDevAgt) &&
    																 !(TPCSuiteInstallData.bInstallDataAgt ||
    						     TPCSuiteInstallData.bUpgradeDataAgt))	{
    							// Our own CA version is greater than the currently
    							// installed one on disk and we are installing 
    							// device agent only, so do CA upgrade
    							context.getServices().
    								getISDatabase().setVariableValue(
    										"varCAUpgrade", 
    										"true");
    						} else {
    							// Either a data agent is installed/upgraded or
    							// the installed Common Agent is not older than
    							// ours; downgrade is not supported, so the
    							// Common Agent is not upgraded
    							context.getServices().
    								getISDatabase().setVariableValue(
    										"varCAUpgrade", 
    										"false");
    						}
    						break;
    					}
    				}
    			}
    			    	
    			context.getServices().logEvent(this, "dbg", 
		     			"Saved varIsCAInstalled = " + 
		     			context.resolveString("$V(varIsCAInstalled)"));
   			context.getServices().logEvent(this, "dbg", 
   		 			"Saved varCAUpgrade = " + 
   		 			context.resolveString("$V(varCAUpgrade)"));
   			context.getServices().logEvent(this, "dbg", 
	  					"Saved varUpgradeDeviceAgent = " + 
	  					context.resolveString("$V(varUpgradeDeviceAgent)"));
   			
    		} catch (ISDatabaseException e) {
    				context.getServices().logEvent(this, "dbg",
		            		"Unable to set varInstallNewCA");
    		} catch (ServiceException e) {
    				context.getServices().logEvent(this, "dbg",
		            		"Unable to set varInstallNewCA");
    		}
    	      
    		// Set return value to false to skip over this panel
    		context.setReturnValue(false);
    	}
    }

	 /**
	  * Called by the installer to initialize the UI.
	  * 
	  * @param ISDialogContext -
	  *            Panel's dialog context
	  */
	public void initializeUIdlgCASelection(ISDialogContext context) {
		context.getServices().logEvent(this, "dbg", 
					"Inside PanelCASelection::initializeUIdlgCASelection()...");
	    
		rdbNewCA = context.getISPanel().getRadioButton(RDB_NEW_CA);
	
		brwNewCAInstallLoc = (ISTPCBrowseControl) context.getISPanel().
								getControl(BRW_NEW_CA_LOC);
	    
		rdbOldCA = context.getISPanel().getRadioButton(RDB_OLD_CA);
	    
		tblOldCAInstallLoc = (ISTPCTableControl) context.getISPanel().
								getControl(TBL_OLD_CA_LOC);
		
		txtCAPort = (ISTextField) context.getISPanel().
						getControl(TXT_CA_PORT);
		
		btnWinSvcInfo = context.getISPanel().getButton(BTN_WIN_SVC_INFO);
	    // Runs after queryEnterDlgCASelection, so stCAData, iSelCARow and bDisableNewCABtn hold
	    // this visit's results.
	    if (stCAData != null && stCAData.length > 0) {
	    	context.getServices().logEvent(this, "dbg",
	    	"length of stCAData = " + stCAData.length);
	    				
    		// Found Common Agent installed on the local machine
	    	tblOldCAInstallLoc.setData(stCAData);
	    	tblOldCAInstallLoc.refreshTable();
	
	    	// Allow selecting an existing Common Agent
    		rdbOldCA.setEnabled(true);
    		tblOldCAInstallLoc.setEnabled(true);
    		
    		// iSelCARow may be past the end of the table when the skip path in
    		// queryEnterDlgCASelection found no match.
    		if (iSelCARow >= 0) {
    			tblOldCAInstallLoc.setSelectedRow(iSelCARow);
    		}
    		
    		if (bDisableNewCABtn) {
    			rdbNewCA.setEnabled(false);
    			brwNewCAInstallLoc.setEnabled(false);
    		} else {
		    	rdbNewCA.setEnabled(true);
	    		brwNewCAInstallLoc.setEnabled(true);
    		}
	    } else {
	    	// Did not find any Common Agent installed on the local machine,
	    	// default selection is install new Common Agent
	    	rdbOldCA.setEnabled(false);
	    	tblOldCAInstallLoc.setEnabled(false);
	    	// With no usable Common Agent, installing a new one is the only choice and is
	    	// preselected.
	    	rdbNewCA.setSelected(true);
	    	rdbNewCA.setEnabled(true);
	    	brwNewCAInstallLoc.setEnabled(true);
	    }

	    String osName = System.getProperty("os.name");

	    // The Windows service button is enabled only when os.name starts with "Win".
	    if (osName != null && osName.startsWith("Win")) {
	    	btnWinSvcInfo.setEnabled(true);
    } else {
    	btnWinSvcInfo.setEnabled(false);
    }
}

    /**
     * Called to indicate that the panel has just been entered.
     * 
     * @param ISDialogContext -
     *            Panel's dialog context
     */
    
    public void enteredDlgCASelection(ISDialogContext context) {
    		context.getServices().logEvent(this, "dbg", 
    				"Inside PanelCASelection::enteredDlgCASelection()...");
    }

    /**
     * Called when the panel is being exited.
     * 
     * @param ISDialogExitContext -
     *            Panel's dialog context
     */
    
    public void exitingDlgCASelection(ISDialogExitContext context) {
    		context.getServices().logEvent(this, "dbg", 
				"Inside PanelCASelection::exitingDlgCASelection()...");
    }

    public void queryExitDlgCASelection(ISDialogQueryContext context) {
    		String sInstallLoc = null;
    		
    		context.getServices().logEvent(this, "dbg", 
    				"Inside PanelCASelection::queryExitDlgCASelection()...");

    		// If Common Agent Service Information button clicked, no
    		// additional checking needs to be done, just return
    		if (bWinSvcInfoClicked)
    			return;
    	    	
    	try {
    		// Initialize sMsgParm in case user clicks "Back" button!		 
    		sMsgParm = LocalizedStringResolver.resolve(
                "com.ibm.tpc.install.resources.TPCInstallResources",
                "CommonAgent");

    		if (rdbNewCA.isSelected()) {

            String caServiceName = null;
            String serviceName = null;
            caServiceName = 
              context.getServices().getISDatabase().getVariableValue("varCASvcName");
            context.getServices().logEvent(this, "dbg",
                           "varCASvcName = " + caServiceName);
            // With no saved service name a new one is generated, and a Windows service already
            // registered under that name blocks the install.
            if (caServiceName == null || caServiceName.length() == 0) {
               caServiceName = TPCUtility.createTPCagtServiceName();
               context.getServices().logEvent(this, "dbg",
                           "caServiceName = " + caServiceName);
            }
            serviceName = TPCUtility.getServiceName(context.getServices(),
                             caServiceName);
            if (serviceName != null) {
               String sErrMsg = LocalizedStringResolver.resolve(
                             "com.ibm.tpc.install.resources.TPCInstallResources",
                             "CAServiceExists",
                             new String[] {serviceName});
               if (sErrMsg == null) {
                  sErrMsg = "Common agent service " + serviceName +
                          	  " already exists, please cleanup your registry " + 
                          	  "or select a different service name using the " + 
                   			  "custom install by clicking on the Service Windows" + 
                              " Info button in the Common Agent Selection screen.";
               }
               String sErrTitle = LocalizedStringResolver.resolve(
                                "com.ibm.tpc.install.resources.TPCInstallResources",
                                "CAServiceCheckTitle");
               if (sErrTitle == null) {
            	  	sErrTitle = "Common Agent Service Check";
               }
               SwingMessage.showErrorMsg(context.getWizard(), sErrTitle, sErrMsg);
               context.getServices().logEvent(this, "err", sErrMsg);
               context.setReturnValue(false);
               return;
            }
            
            sInstallLoc = context.resolveString(
    					brwNewCAInstallLoc.getFile());
    			
            // On an invalid or null location the panel stays open and the browse field is set back
            // to the value entered.
            if (sInstallLoc == null || !validateDestination(
			   context.getWizard(), sInstallLoc)) {
               // Invalid directory specified, just return
                context.getServices().getISDatabase().setVariableValue(
                            "RETURN_VAL", "false");
                    brwNewCAInstallLoc.setFile(sInstallLoc);
                    context.setReturnValue(false);
                    return;
                } else {
                	// Check to see if we previously found a Common Agent
                	// at this location. In this case we can't simply choose
                	// to use the old CA or overwrite its installation
                	if (stCAData != null) {
                		int	iRow;
                		// A new Common Agent may not go into the directory of one already
                		// registered; the user must pick the existing entry or another path.
                		for (iRow = 0; iRow < stCAData.length; 
                			iRow++) {
                			if (sInstallLoc.compareTo(
                					stCAData[iRow][CA_LOC_POS]) == 0) {
            					sErrMsg = LocalizedStringResolver.resolve(
 			                            "com.ibm.tpc.install.resources.TPCInstallResources",
 			                            "CmnAgtSelPanel.CADirExistedError",
 			                            new String[] {stCAData[iRow][CA_VER_POS], 
			                            			  sInstallLoc});
						SwingMessage.
							showErrorMsg(context.getWizard(),
									sErrTitle,
									sErrMsg);
						context.getServices().logEvent(this, "dbg",
						                "sErrMsg = " + sErrMsg);
                		context.getServices().getISDatabase().setVariableValue(
                				"RETURN_VAL", "false");
		                brwNewCAInstallLoc.setFile(sInstallLoc);
	                    context.setReturnValue(false);
	                    return;                		
                			}
                		}
                	}
                	
                    // Valid installation directory specified
                    if (!isAgentDirectoryEmpty(CMN_AGT_DIR, sInstallLoc)) {
                         // Common Agent directory must be empty to install
                    	 // a new Common Agent
                         SwingMessage.showErrorMsg(context.getWizard(), 
                        		 					TPCSuiteInstallData.sErrTitle,
                        		 					TPCSuiteInstallData.sErrMsg);
                         context.getServices().logEvent(this, "err",
                                         TPCSuiteInstallData.sErrMsg);
                         context.setReturnValue(false);
                         return;
                    }
                }

                // Need to install Common Agent
                TPCSuiteInstallData.bInstallCmnAgt = true;
   			
   				// Record user selection as a variable
                context.getServices().getISDatabase().setVariableValue(
            				"varCAInstallLoc",
                    context.resolveString("$V(varNewCAInstallLoc)"));
                
                // The return value is set true before the port check; a bad port below turns it
                // back to false.
                context.setReturnValue(true);
    		
		       // No previously installed Common Agent is used
		   context.getServices().getISDatabase().setVariableValue(
				"varOldCAInstallLoc", "");
	
				context.getServices().logEvent(this, "dbg",
						"Current varCAInstallLoc = " +
							context.resolveString("$V(varCAInstallLoc)"));
				context.getServices().logEvent(this, "dbg",
					 		"Current varOldCAInstallLoc = " +
					 			context.resolveString("$V(varOldCAInstallLoc)"));
    		
   			// When both Data and Device agents are installed, mark the
   			// Common Agent as installed; otherwise mark it as not installed
   		if (TPCSuiteInstallData.bInstallDataAgt &&
   			TPCSuiteInstallData.bInstallDevAgt) {
   			if (context.resolveString("$V(varIsCAInstalled)").
   					compareTo("false") == 0) {
        		context.getServices().getISDatabase().setVariableValue(
   						"varIsCAInstalled", "true");
   			}
   		} else {
   			context.getServices().getISDatabase().setVariableValue(
					"varIsCAInstalled", "false");
   		}
   		boolean bValid = isValidCAPort(context);
   	    if (!bValid)
   	    {
        SwingMessage.showErrorMsg(context.getWizard(),
							sErrTitlePort,
							sErrMsg);
        
        context.getServices().logEvent(this, "dbg",
                "sErrMsg = " + sErrMsg);
        context.getServices().getISDatabase().setVariableValue(
        		"RETURN_VAL", "false");
        context.setReturnValue(false);
	        return;
   	    }
   		// Options for downloading the truststore and CA certificate
		context.getServices().getISDatabase().setVariableValue(
        		"varDwnldTruststoreOption", "-w");

        context.getServices().getISDatabase().setVariableValue(
        		"varDwnldCACert", true);
        
        // Initialize value of "varCAUpgrade" to false
        context.getServices().getISDatabase()
				.setVariableValue("varCAUpgrade", "false");

    		} else {
    			String[] saRowData = null;
    			String	sOldCAInstallLoc = "";
    			String	sOldCAPort = "";
    			
    			// Determine selected row
    			iSelCARow = tblOldCAInstallLoc.getSelectedRow();
    			context.getServices().logEvent(this, "dbg",
    					"iSelCARow = " + iSelCARow);
    			
    			// With no selection the message names the agents being installed or upgraded,
    			// using the CommonAgent text if none apply.
    			if (iSelCARow < 0) {
    				// User did not select row for CA!
    				if (TPCSuiteInstallData.bInstallDataAgt &&
    					TPCSuiteInstallData.bInstallDevAgt	||
    					TPCSuiteInstallData.bUpgradeDataAgt &&
    					TPCSuiteInstallData.bUpgradeDevAgt	) {
    					sMsgParm = LocalizedStringResolver.resolve(
    	                        "com.ibm.tpc.install.resources.TPCInstallResources",
    	                        "TPCDataDevAgts");
    				} else if (TPCSuiteInstallData.bInstallDataAgt ||
    					TPCSuiteInstallData.bUpgradeDataAgt) {
    					sMsgParm = LocalizedStringResolver.resolve(
    	                        "com.ibm.tpc.install.resources.TPCInstallResources",
    	                        "TPCDataAgt");
    			} else if (TPCSuiteInstallData.bInstallDevAgt ||
        			TPCSuiteInstallData.bUpgradeDevAgt ) {
        				sMsgParm = LocalizedStringResolver.resolve(
    	                        "com.ibm.tpc.install.resources.TPCInstallResources",
    	                        "TPCDevAgt");
    		} 
    				sErrMsg = LocalizedStringResolver.resolve(
                         "com.ibm.tpc.install.resources.TPCInstallResources",
                            "CmnAgtSelPanel.SpecifyOldCAError",
                            new String[] {sMsgParm});
    				SwingMessage.showErrorMsg(context.getWizard(),
                           sErrTitle,
                           sErrMsg);
    				context.getServices().logEvent(this, "dbg",
    						sErrMsg);
    				context.getServices().getISDatabase().setVariableValue(
    						"RETURN_VAL", "false");
    				tblOldCAInstallLoc.setData(stCAData);
    				tblOldCAInstallLoc.setDefaultFocus(true);
    				context.setReturnValue(false);
                	return;
												
    			}

    			saRowData = tblOldCAInstallLoc.
					getRowData(tblOldCAInstallLoc.getSelectedRow());

    			// Port and location are read from stCAData by row index, which relies on the table
    			// rows being in the same order as stCAData.
    			sOldCAInstallLoc = stCAData[iSelCARow][CA_LOC_POS];

    			context.getServices().logEvent(this, "dbg",
    					"sOldCAInstallLoc = " + sOldCAInstallLoc);

    			sOldCAPort = stCAData[iSelCARow][CA_PORT_POS];

    			context.getServices().logEvent(this, "dbg",
    					"sOldCAPort = " + sOldCAPort);
    					
    			// Verify that the Common Agent is up and running
       context.getServices().logEvent(this, "dbg",
      			"Verifying Common Agent installed at " + sOldCAInstallLoc +
      			" is active...");
       TPCUtility  tpcUtil = new TPCUtility();
       // The port was validated as positive when the registry was read, so parsing cannot fail on
       // the stored value.
       int  iPort = Integer.valueOf(sOldCAPort).intValue();
       if (!isCommonAgentActive(iPort, sOldCAInstallLoc)) {
              // Common Agent is not up and running OR
              // it is running against different CA install location
              sErrMsg = TPCSuiteInstallData.sErrMsg;
              SwingMessage.showErrorMsg(context.getWizard(),
                   sErrTitle,
                   sErrMsg);
              context.getServices().logEvent(this, "dbg",
                   sErrMsg);
              context.getServices().getISDatabase().setVariableValue(
                   "RETURN_VAL", "false");
              tblOldCAInstallLoc.setData(stCAData);
              tblOldCAInstallLoc.setDefaultFocus(true);
              context.setReturnValue(false);
              return;
       }

			// Check if Data and/or Device agent installation is possible
			String sAgtInstLoc = null;

			// Each agent being installed needs an empty subagents/TPC directory under the chosen
			// Common Agent.
			if (TPCSuiteInstallData.bInstallDataAgt) {
				// Create the full path to subagents\TPC\Data
				sAgtInstLoc = sOldCAInstallLoc + File.separator + 
							  DATA_AGT_REL_PATH;
				context.getServices().logEvent(this, "dbg",
					"Verifying Data Agent install directory at " + 
					sAgtInstLoc + " is empty...");
				if (!isAgentDirectoryEmpty(DATA_AGT_DIR, sAgtInstLoc)) {
					// Data agent installation directory is not empty
		            SwingMessage.showErrorMsg(context.getWizard(), 
		            			TPCSuiteInstallData.sErrTitle,
		            			TPCSuiteInstallData.sErrMsg);
                 	context.getServices().logEvent(this, 
                 			"err", TPCSuiteInstallData.sErrMsg);
                    context.setReturnValue(false);
                    return;
				}
			}

			if (TPCSuiteInstallData.bInstallDevAgt) {
				// Create the full path to subagents\TPC\Fabric
				sAgtInstLoc = sOldCAInstallLoc + File.separator + 
							  DEV_AGT_REL_PATH;
				context.getServices().logEvent(this, "dbg",
					"Verifying Device Agent install directory at " + 
					sAgtInstLoc + " is empty...");
				if (!isAgentDirectoryEmpty(DEV_AGT_DIR, sAgtInstLoc)) {
					// Device agent installation directory is not empty
					SwingMessage.showErrorMsg(context.getWizard(), 
							TPCSuiteInstallData.sErrTitle, 
							TPCSuiteInstallData.sErrMsg);
					context.getServices().logEvent(this, "err",
							TPCSuiteInstallData.sErrMsg);
					context.setReturnValue(false);
					return;
				}
			}
		    		
			// Set the current CA install location to the one chosen
			context.getServices().getISDatabase().setVariableValue(
					"varIsCAInstalled", "true");

    		context.getServices().getISDatabase().setVariableValue(
     				"varCAInstallLoc",
     					context.resolveString(sOldCAInstallLoc));
        
    		context.getServices().getISDatabase().setVariableValue(
     				"varOldCAInstallLoc",
     					context.resolveString(sOldCAInstallLoc));
    			
    		// Set varCAPort to the selected Common Agent port number
			context.getServices().getISDatabase().setVariableValue(
            			"varCAPort", sOldCAPort);

			int iResult = MaxMinVersionCheck.versionCompare(
					stCAData[iSelCARow][CA_VER_POS], 
					TPCSuiteInstallData.caInstallerVersion);
			// Upgrade only when the existing agent is older than ours and only the device agent is
			// involved; downgrades never happen.
			if (iResult < 0 &&
					(TPCSuiteInstallData.bInstallDevAgt ||
							TPCSuiteInstallData.bUpgradeDevAgt) &&
							!(TPCSuiteInstallData.bInstallDataAgt ||
									TPCSuiteInstallData.bUpgradeDataAgt)) {
				// Our own CA version is greater than the currently
				// installed one on disk and we are installing
				// device agent only, so do CA upgrade
				context.getServices().
				getISDatabase().setVariableValue(
						"varCAUpgrade", 
						"true");
			} else {
				// Either a data agent is installed/upgraded or the
				// installed Common Agent is not older than ours;
				// downgrade is not supported, so the Common Agent
				// is not upgraded
				context.getServices().
				getISDatabase().setVariableValue(
						"varCAUpgrade", 
						"false");
			}
			
			// This log reads five columns, so the table's row data must have at least five
			// entries.
			context.getServices().logEvent(this, "dbg",
    					"selected row = " +
    						"|| " + saRowData[0] + 
    						" || " + saRowData[1] +
    						" || " + saRowData[2] +
    						" || " + saRowData[3] +
    						" || " + saRowData[4] + " || ");

    		context.getServices().logEvent(this, "dbg",
    					"Current varCAInstallLoc = " +
    						context.resolveString("$V(varCAInstallLoc)"));
    		
    		context.getServices().logEvent(this, "dbg",
    					"Current varOldCAInstallLoc = " +
    						context.resolveString("$V(varOldCAInstallLoc)"));

			context.getServices().logEvent(this, "dbg",
							"Current varCAUpgrade = " +
						context.resolveString("$V(varCAUpgrade)"));
		}
	} catch (ISDatabaseException e) {
		context.getServices().logEvent(this, "err", e);
	} catch (Exception e) {
		context.getServices().logEvent(this, "err", e);
	}
		
	context.getServices().logEvent(this, "dbg", 
		"Saved varIsCAInstalled = " + 
     			context.resolveString("$V(varIsCAInstalled)"));
	context.getServices().logEvent(this, "dbg", 
 			"Saved varCAUpgrade = " + 
 			context.resolveString("$V(varCAUpgrade)"));
	context.getServices().logEvent(this, "dbg", 
			"Saved varUpgradeDeviceAgent = " + 
				context.resolveString("$V(varUpgradeDeviceAgent)"));
    }

	/**
	 * Called when the panel is exited.
	 * 
	 * @param ISDialogExitContext -
	 *            Panel's dialog context
	 */
	public void exitedDlgCASelection(ISDialogExitContext context) {
		context.getServices().logEvent(this, "dbg", 
			"Inside PanelCASelection::exitedDlgCASelection()...");
	}

    /**
     * Called when specified radio button is checked.
     * 
     * @param ISControlContext -
     *            Context of the control
     */
    public void checkedRdbInstallNewCA(ISControlContext context) {

		context.getServices().logEvent(this, "dbg", 
			"Inside PanelCASelection::checkedRdbInstallNewCA()...");
		
    		// Enable browse new install location
		if (bDisableNewCABtn) {
			brwNewCAInstallLoc.setEnabled(false);
		} else {
			brwNewCAInstallLoc.setEnabled(true);
		}
	    		
		tblOldCAInstallLoc.setEnabled(false);
	
		// Enable text field for specifying Common Agent port
		txtCAPort.setEnabled(true);
		
	    String osName = System.getProperty("os.name");

	    if (osName != null && osName.startsWith("Win")) {
	    	btnWinSvcInfo.setEnabled(true);
    } else {
    	btnWinSvcInfo.setEnabled(false);
    }
    }
    
   /**
     * Called when specified radio button is checked.
     * 
     * @param ISControlContext -
     *            Context of the control
     */
    public void checkedRdbUseOldCA(ISControlContext context) {
    	  context.getServices().logEvent(this, "dbg", 
    		 "Inside PanelCASelection::checkedRdbUseOldCA()...");

    		// Choosing an existing agent disables the port field and the service button, since
    		// that agent's port and service come from its own install.
    		brwNewCAInstallLoc.setEnabled(false);
    		tblOldCAInstallLoc.setEnabled(true);
        
        // Disable text field for specifying Common Agent port
		txtCAPort.setEnabled(false);

		btnWinSvcInfo.setEnabled(false);
    }

	 /* Validates whether a path is valid for New Common Agent install. The
	 * destination must be:
	 * 1. A valid path
	 * 2. Writable.
	 * 
	 * @param sDestination -
	 *            The installation directory
	 */
	private boolean validateDestination(Wizard wizard, String sDestination) {
		wizard.getServices().logEvent(this, "dbg",
			"Inside PanelCASelection::validateDestination()...");
	
		String sErrMsg = "";
	
		// A blank destination is rejected with a message before the file service is asked.
		if (StringUtils.isWhitespace(sDestination)) {
			String  commonAgt = LocalizedStringResolver.resolve(
    			"com.ibm.tpc.install.resources.TPCInstallResources",
    			"CommonAgent");
			wizard.getServices().logEvent(this, "dbg",
    			"commonAgt = " + commonAgt);
    		
    		sErrMsg = LocalizedStringResolver.resolve(
    		    	"com.ibm.tpc.install.resources.TPCInstallResources",
    		    	"SpecifyDirError",
    		    	new String[] {commonAgt});
    		    
    		SwingMessage.showErrorMsg(wizard,
					sErrTitle,
					sErrMsg);
    		
    		wizard.getServices().logEvent(this, "dbg",
    			"sErrMsg = " + sErrMsg);
		
			return false;
		}
	
		try {
			FileService fileService = (FileService)
				wizard.getServices().getService("fileService");
			fileService.validateFileName(sDestination);
	
			if (isDirectoryWritable(wizard, fileService, sDestination)) {
				return true;
			} else {
	   			sErrMsg = LocalizedStringResolver.resolve(
    		    	"com.ibm.tpc.install.resources.TPCInstallResources",
    		    	"NonWritableDirError",
    		    	new String[] {sDestination});
    		    
    		    SwingMessage.showErrorMsg(wizard,
    		    				sErrTitle,
    		    				sErrMsg);
    		    
    		    wizard.getServices().logEvent(this, "dbg",
    		    "sErrMsg = " + sErrMsg);
				return false;
			}
	
		} catch (ServiceException e) {
			wizard.getServices().logEvent(this, "err", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Tests writability without leaving changes: an existing directory must be writable, and a
	 * missing one must be creatable.
	 */
	private boolean isDirectoryWritable(Wizard wizard, 
										FileService fileService, 
										String sDestination) {
		wizard.getServices().logEvent(this, "dbg",
			"Inside PanelCASelection::isDirectoryWritable()...");
	
		try {
			// If the directory exists it must be writable
			if (fileService.fileExists(sDestination)) {
				if (!fileService.isDirectoryWritable(sDestination)) {
					throw new IOException("Directory exists and its read-only");
				}
				else {
					return true;
				}
			}
	
			// See which part of the path we are allowed to create
			Stack parents = new Stack();
			String cur = sDestination;
			// Walks up from the target until an existing ancestor is found, or getParent gives
			// null at the root.
			while(cur != null && !fileService.fileExists(cur)) {
				parents.push(cur);
				cur = fileService.getParent(cur);
			}
	
			// Create the missing directories
			Vector created = new Vector();
			// Missing directories are created from the top down and then removed deepest first, so
			// only directories this check made are deleted and the disk is left as it was.
			while(!parents.isEmpty()) {
				String parent = (String)parents.pop();
				fileService.createDirectory(parent);
				created.addElement(parent);
			}
	
			// clean up
			for(int i = created.size() - 1; i >= 0; i--) {
				fileService.deleteDirectory((String)created.elementAt(i));
			}
	
			return true;
	
		} catch (Exception e) {
			wizard.getServices().logEvent(this, "wrn", e.getMessage());
			return false;
		}
	}
	
	/**
	 * Check the local machine and fill the information of the TPC Common 
	 * Agent installed on the local machine.
	 * 
	 * @return String[][] -
	 *            CA information
	 */
	private String[][] getLocalCAInstalled(ISQueryContext context) {
		context.getServices().logEvent(this, "dbg",
			"Inside PanelCASelection::getLocalCAInstalled()...");
	
		String[][] stCAData = null;
		Vector caVector = new Vector();
	
		EPLocalRegistry caRegistryInstance = new EPLocalRegistry();
		// Entries come from the local endpoint registry; null or empty results yield a null array,
		// not an empty one.
		EPLocalRegistryData[] caList = caRegistryInstance.getEPEntries(-1L,null,null);
		if (caList != null && caList.length > 0) {
			context.getServices().logEvent(this, "dbg",
				"EPLocalRegistry.getEPEntries() returned " + caList.length + " CAs...");
		
			// Filter out the Common Agents with no config\endpoint.properties
			// file or no valid port
			for (int i = 0; i < caList.length; i++) {
			int caPort = caList[i].getEndPointPort();
			String caLoc = caList[i].getInstallLocation();
			
			String epProp = caLoc + File.separator +
					"config" + File.separator + "endpoint.properties";
				File fEPProp = new File(epProp);
				// Because of the "||", any existing path passes, even a directory named
				// endpoint.properties.
				if (fEPProp.exists() || fEPProp.isFile()) {
					// Found endpoint.properties file under config in
					// Common Agent installation directory
					if (caPort > 0) {
						context.getServices().logEvent(this, "dbg",
							"Keeping CA installed at " + caLoc + " with port = " + caPort);
						caVector.addElement(caList[i]);
					} else {
						context.getServices().logEvent(this, "dbg",
							"Skipping CA installed at " + caLoc + " with port = " + caPort);
					}
				} else {
					// Did not find endpoint.properties file under config
					context.getServices().logEvent(this, "dbg",
						"Skipping CA installed at " + caLoc + " with port = " + caPort);
				}
		}
	}
	
	if (caVector.size() > 0) {
			context.getServices().logEvent(this, "dbg",
				"Size of CA vector = " + caVector.size());
			
			// Each row holds port, CA version, location, data agent version and device agent
			// version, in the order of the *_POS constants.
			stCAData = new String[caVector.size()][5];
	  
			for (int i = 0; i < caVector.size(); i++) {
				EPLocalRegistryData epRegData = (EPLocalRegistryData) caVector.
																get(i);
	   
			stCAData[i][CA_PORT_POS] = String.valueOf(
				epRegData.getEndPointPort());
			stCAData[i][CA_VER_POS] = epRegData.getEPVersion();
			stCAData[i][CA_LOC_POS] = epRegData.getInstallLocation();
			// 1 = Data agent, 3 = Device agent
			stCAData[i][DATAAGT_VER_POS] = getCASubagentVersion(context, 
				stCAData[i][CA_LOC_POS],
				TPCSuiteInstallData.DATA_AGT);
			stCAData[i][DEVAGT_VER_POS] = getCASubagentVersion(context, 
				stCAData[i][CA_LOC_POS],
				TPCSuiteInstallData.DEV_AGT);
	   
			// If a TPC subagent is installed under this Common Agent, 
      // disable the "Install New Common Agent" radiobutton and select
      // this Common Agent
						if (stCAData[i][DATAAGT_VER_POS].compareTo("") != 0 ||
					stCAData[i][DEVAGT_VER_POS].compareTo("") != 0) {
					bDisableNewCABtn = true;
					iSelCARow = i;
						}
				context.getServices().logEvent(this, "dbg",
    		 			             "bDisableNewCABtn = " + bDisableNewCABtn);

						context.getServices().logEvent(this, "dbg",
						        "CA[" + i + "]: " +
						        "Port = " + stCAData[i][CA_PORT_POS] + 
						        " Version = " + stCAData[i][CA_VER_POS] +
						        " InstallLoc = " + stCAData[i][CA_LOC_POS] +
						        " DataAgtVersion = " + 
						        				stCAData[i][DATAAGT_VER_POS] +
						        " DevAgtVersion = " + 
						        				stCAData[i][DEVAGT_VER_POS]);
   		}
   		// With no subagent match the first listed Common Agent is preselected; iSelCARow is
   		// static, so a value set by an earlier call is kept.
   		if (iSelCARow == -1) {
            iSelCARow = 0;
      }
	}
	return stCAData;
	}

    /**
	 * Get the sub agent(Data/Fabric agent) version by CA location.
	 * 
	 * @param sCAInstallLoc -
	 *            the CA location.
	 *        pCode - Data (1) or Fabric (3) agent code
	 * @return String - sub agent version, or empty if not installed there.
	 */
	private String getCASubagentVersion(ISQueryContext context,
			String sCAInstallLoc, int pCode) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelCASelection::getCASubagentVersion()...");
	
		String sInstallLoc = "";
		String sInstallVer = "";
	
		// Code 1 is the data agent and 3 the device (Fabric) agent; any other code, or an agent
		// that is not installed, returns an empty string.
		if ((pCode == TPCSuiteInstallData.DATA_AGT) &&
				TPCSuiteInstallData.bDataAgtInstalled) {
			sInstallLoc =  TPCSuiteInstallData.dataAgtInstallLoc;
			sInstallVer = TPCSuiteInstallData.dataAgtInstallVer;
		} else if ((pCode == TPCSuiteInstallData.DEV_AGT) &&
				(TPCSuiteInstallData.bDevAgtInstalled)) {
			sInstallLoc = TPCSuiteInstallData.devAgtInstallLoc;
			sInstallVer = TPCSuiteInstallData.devAgtInstallVer;
		} else {
			// No sub agent installed then just return empty string
			return sInstallVer;
		}
	
		context.getServices().logEvent(this, "dbg",
				"Found " + TPCSuiteInstallData.tpcProducts[pCode] +
				" version "	+ sInstallVer + " installed on " + sInstallLoc);
	
		// Build the expected subagent directory under the CA location
		StringBuffer  sbSubAgtLoc = new StringBuffer(sCAInstallLoc);
		sbSubAgtLoc.append(File.separator);
		sbSubAgtLoc.append("subagents");
		sbSubAgtLoc.append(File.separator);
		sbSubAgtLoc.append("TPC");
		sbSubAgtLoc.append(File.separator);
	
		if (pCode == TPCSuiteInstallData.DATA_AGT) {
			sbSubAgtLoc.append("Data");
		} else if (pCode == TPCSuiteInstallData.DEV_AGT) {
			sbSubAgtLoc.append("Fabric");
		}
	
		context.getServices().logEvent(this, "dbg",
				"Expected subagent directory = " + sbSubAgtLoc.toString());
	
		boolean bFound = false;
		int iResult = MaxMinVersionCheck.versionCompare(sInstallVer, 
	 	        TPCSuiteInstallData.TPC_2X_MIN_VERSION);
	
	 	// Only a subagent at or above the 2.x minimum can count as installed under this Common
	 	// Agent; an older one always gives an empty version.
	 	if (iResult >= 0) {
	 		// Installed sub agent version >= 2.x.x.x
	 		if (System.getProperty("os.name").startsWith("Win")) {
	 			if (sInstallLoc.compareToIgnoreCase(sbSubAgtLoc.toString()) == 0) {
	 				bFound = true;
	 			}
	 		} else {
	 			if (sInstallLoc.compareTo(sbSubAgtLoc.toString()) == 0) {
	 				bFound = true;
	 			}
	 		}
	 	}
	
	 	if (bFound) {
    	  	// Found the sub agent installed under this Common Agent
	 		context.getServices().logEvent(this, "dbg",
				"Found " + TPCSuiteInstallData.tpcProducts[pCode] +
				" version " + sInstallVer + " installed in " + sCAInstallLoc);
		} else {
	 		// no subagent is there, so clear the version
			sInstallVer = "";
		}
		return sInstallVer;
	}
	
    /**
	 * Validates whether a agent installation directory is empty.
	 * 
	 * @param iAgtType agent type, sAgtInstLoc agent installation location.
	 */
	public static boolean isAgentDirectoryEmpty(int iAgtType, String sAgtInstLoc) {
		// The error fields are cleared up front and set only when the directory is not empty, so
		// callers must read them right after the call.
		TPCSuiteInstallData.sErrTitle = null;
		TPCSuiteInstallData.sErrMsg = null;
		
		boolean bEmpty = TPCUtility.isEmptyDirectory(sAgtInstLoc);
		if (!bEmpty) {
			TPCSuiteInstallData.sErrTitle = LocalizedStringResolver.resolve(
	            "com.ibm.tpc.install.resources.TPCInstallResources",
	            "SubagentLocation.Title");
			// Fixed English text is used when a resource resolves to null or blank.
			if (TPCSuiteInstallData.sErrTitle == null ||
			    TPCSuiteInstallData.sErrTitle.trim().length() == 0) {
				TPCSuiteInstallData.sErrTitle = "Subagent Location";
			}
			// DATA_AGT_DIR and DEV_AGT_DIR pick the agent name in the message; any other type,
			// such as CMN_AGT_DIR, also replaces the title with the Common Agent one.
			if (iAgtType == DATA_AGT_DIR) {
				TPCSuiteInstallData.sErrMsg = LocalizedStringResolver.resolve(
                    "com.ibm.tpc.install.resources.TPCInstallResources",
	            	"InstallLocationNotEmpty",
	            new String[] {sAgtInstLoc,
						LocalizedStringResolver.resolve(
                    		"com.ibm.tpc.install.resources.TPCInstallResources",
	            			"TPCDataAgt")});
				if (TPCSuiteInstallData.sErrMsg == null ||
					TPCSuiteInstallData.sErrMsg.trim().length() == 0) {
					TPCSuiteInstallData.sErrMsg = "The location \""+sAgtInstLoc+
								"\" specified for Data agent product " + 
								"installation is not empty.";
				}
			} else if (iAgtType == DEV_AGT_DIR) {
				TPCSuiteInstallData.sErrMsg = LocalizedStringResolver.resolve(
		            "com.ibm.tpc.install.resources.TPCInstallResources",
					"InstallLocationNotEmpty",
					new String[] {sAgtInstLoc,
						LocalizedStringResolver.resolve(
				            "com.ibm.tpc.install.resources.TPCInstallResources",
				            "TPCDevAgt")});
				if (TPCSuiteInstallData.sErrMsg == null ||
					TPCSuiteInstallData.sErrMsg.trim().length() == 0) {
					TPCSuiteInstallData.sErrMsg = "The location \""+sAgtInstLoc+
								"\" specified for Device agent product " + 
								"installation is not empty.";
				}
			} else {
				TPCSuiteInstallData.sErrTitle = LocalizedStringResolver.resolve(
	            "com.ibm.tpc.install.resources.TPCInstallResources",
	            "CmnAgtSelPanel.CAInstallLocTitle");
				TPCSuiteInstallData.sErrMsg = LocalizedStringResolver.resolve(
		            "com.ibm.tpc.install.resources.TPCInstallResources",
					"InstallLocationNotEmpty",
					new String[] {sAgtInstLoc,
						LocalizedStringResolver.resolve(
				            "com.ibm.tpc.install.resources.TPCInstallResources",
				            "CommonAgent")});
				if (TPCSuiteInstallData.sErrMsg == null ||
					TPCSuiteInstallData.sErrMsg.trim().length() == 0) {
					TPCSuiteInstallData.sErrMsg = "The location \""+sAgtInstLoc+
							"\" specified for Common agent product " + 
							"installation is not empty.";
				}
			}
		}
		return bEmpty;
	}

	/**
	 * Returns whether a Common Agent is listening at the given port and location; on failure the
	 * text to show is left in TPCSuiteInstallData.sErrTitle and sErrMsg.
	 */
	public static boolean isCommonAgentActive(int iPort, String sCAInstallLoc) {
        boolean bActive = false;
        // The shared error title and message are cleared first so a caller never shows text left
        // from an earlier check.
        TPCSuiteInstallData.sErrTitle = null;
        TPCSuiteInstallData.sErrMsg = null;
        
        // A port of zero or less is never treated as active, and the error message is filled in.
        if (iPort > 0) {
        	TPCUtility tpcUtil = new TPCUtility();
        	bActive = tpcUtil.isCommonAgentUp(iPort,
					 		                  sCAInstallLoc);
        	if (!bActive) {
        		// A Common Agent that does not answer still counts as active when a probe of its
        		// port gives a positive result, read here as the port being in use.
        		short	iPortRes = tpcUtil.isPortAvailable(iPort,
						   		                           (short) 1);
        		if (iPortRes > 0) {
        			bActive = true;
        		}
        	}
        }
        if (!bActive) {
           String  sMsgParm = LocalizedStringResolver.resolve(
			"com.ibm.tpc.install.resources.TPCInstallResources",
            "CommonAgent");
	       	TPCSuiteInstallData.sErrTitle = LocalizedStringResolver.resolve(
            "com.ibm.tpc.install.resources.TPCInstallResources",
            "CmnAgtSelPanel.CAInstallLocTitle");	       
           TPCSuiteInstallData.sErrMsg = LocalizedStringResolver.resolve(
			"com.ibm.tpc.install.resources.TPCInstallResources",
            "ProductNotRunningError",
			new String[] {sMsgParm,
			sCAInstallLoc, String.valueOf(iPort), sMsgParm});
        }
           return bActive;
    }
	
	public void buttonClickedBtnWinSvcInfo(ISControlContext context) {
		context.getServices().logEvent(this, "dbg",
				"Inside PanelCARegInfo::buttonClickedBtnWinSvcInfo()...");

			// Set flag indicating user clicked Windows Service Information button
			bWinSvcInfoClicked = true;
			
			// Bring up Windows Services Information panel
			try {
				// varNextPanel sends the wizard to the service information panel and not to the
				// normal next panel.
				context.getServices().getISDatabase().setVariableValue(
					"varNextPanel", "dlgCASvcInfo");
			} catch (Exception e) {
				context.getServices().logEvent(this, "err", e);				
			}
			SwingWizardUI wizardUI = (SwingWizardUI) context.getWizardUI();
			wizardUI.doNext();
		}
	
	/**
	 * Checks the entered Common Agent port for format, range, clashes with the server ports and
	 * availability on this host.
	 */
	private boolean isValidCAPort(ISDialogQueryContext context) {
			context.getServices().logEvent(this, "dbg",
				"Inside PanelCASelection::isValidCAPort()...");
	
			// Returns true only after every check has passed; each failure sets the static
			// sErrMsg, which the caller shows under sErrTitlePort.
			boolean bValid = false;
			String dataSrvPort = "";
			String deviceSrvPort = "";
		
		// The trimmed value is written back so the field shows what was validated.
		String sCAPort = txtCAPort.getText().trim();
		context.getServices().logEvent(this, "dbg",
				"sCAPort = " + sCAPort);
		txtCAPort.setText(sCAPort);

		try {
			dataSrvPort = context.getServices().getISDatabase().
			        							  getVariableValue("varDataSrvPort");
			deviceSrvPort = context.getServices().getISDatabase().
			                						 getVariableValue("varDevSrvPort");
			// An empty port, or one with inner spaces, is rejected before parsing; the text was
			// trimmed above, so leading and trailing blanks are dropped.
			if (StringUtils.isWhitespace(sCAPort) ||
				StringUtils.containsWhitespace(sCAPort)) {
	    		sErrMsg = LocalizedStringResolver.resolve(
                   "com.ibm.tpc.install.resources.TPCInstallResources",
                   "SpecifyPortError",
                   new String[] {sMsgParm});
		        txtCAPort.setText(sCAPort);
		        return bValid;
		    }
			
	    	// Validate other port numbers for uniqueness
	    	if (sCAPort.equals(dataSrvPort) || 
	    	sCAPort.equals(deviceSrvPort)) {
				// Duplicate port numbers specified
	    		sErrMsg = LocalizedStringResolver.resolve(
	                   "com.ibm.tpc.install.resources.TPCInstallResources",
	                   "DuplicateAgtPort",
	                   new String[] {sMsgParm});
		        txtCAPort.setText(sCAPort);
    	} else {
    			try {
    			context.getServices().logEvent(this, "dbg",
    				"Checking for valid CA port...");
	    			TPCUtility	tpcUtil = new TPCUtility();
	    			// Check if the entered port numbers are VALID
	    			int 	iPort = Integer.parseInt(sCAPort);
			
	    			bValid = tpcUtil.isValidPort(iPort);
	    			if (!bValid) {
			            	// Invalid port specified
			            	sErrMsg = LocalizedStringResolver.resolve(
			                       "com.ibm.tpc.install.resources.TPCInstallResources",
			                       "InvalidPortRangeError",
			                       new String[] {sMsgParm});
				        txtCAPort.setText(sCAPort);
				        return bValid;
			        }
			                	
		        	// User specified valid CA port number, check if this 
		        	// port number is available
		        			
		        	String  tmpLoc;
		        	String  tmpVal;
		        	
		        	// The native agent info is refreshed only when a data agent is being installed
		        	// fresh and a data server is installed or not being installed.
		        	if ((TPCSuiteInstallData.bDataSrvInstalled ||
				        	(!TPCSuiteInstallData.bDataSrvInstalled && 
				        		!TPCSuiteInstallData.bInstallDataSrv)) &&
				        	!TPCSuiteInstallData.bDataAgtInstalled &&
				        	TPCSuiteInstallData.bInstallDataAgt) {
				           
		        	     TPCUtility.setNativeAgentInfo(context.getWizard());
				    }
				    tmpLoc = context.getServices().getISDatabase().
								getVariableValue("varNALoc");
				    context.getServices().logEvent(this, "dbg",
				                   "\n\nvarNALoc = " + tmpLoc);
				    if (tmpLoc != null && tmpLoc.trim().length() > 0) {
				    	tmpVal = context.getServices().getISDatabase().
									getVariableValue("varNAPort");
				    	context.getServices().logEvent(this, "dbg",
										"\n\nvarNAPort = " + tmpVal);
				    	// naLoc, naPort and naMultiSrv are static and only ever overwritten here,
				    	// so values read on an earlier exit from the panel stay in effect when the
				    	// variables are empty.
				    	naLoc = new String(tmpLoc);
				    	
				    	if (tmpVal != null && tmpVal.trim().length() > 0) {
				    		naPort = new Integer(tmpVal).intValue();
				    	}
				    	
				    	tmpVal = context.getServices().getISDatabase().
									getVariableValue("varNAMultiSrv");
				    	context.getServices().logEvent(this, "dbg",
				    							 "\n\nvarNAMultiSrv = " + tmpVal);
				    	
				    	if (tmpVal != null && tmpVal.trim().length() > 0) {
				    		naMultiSrv = new Integer(tmpVal).intValue();
				    	}
				    }

					short 	iPortRes =	0;
					int 	multiSrvPortErr = 0;
			                	
					// Check the CA port, then the CA port + 4 and + 5
					for (int i = 0; i < 3; i++) {
						// Ports checked are the entered port, then port+4, then port+5, cumulative
						// on iPort: 9510 checks 9510, 9514, 9515.
						if (i == 1) {
				    		iPort = iPort + 4;
				    	}

						if (i == 2) {
				    		iPort = iPort + 1;
				    	}
				    	               	        
				    	// A port equal to the native agent port is not probed; it is only an error
				    	// when a native agent location is known and it serves more than one
				    	// server.
				    	if (iPort != naPort) {
							iPortRes = tpcUtil.isPortAvailable(iPort,
									                           (short) 1);

							// Any nonzero result from the probe ends the loop and is reported
							// below as the port being unavailable.
							if (iPortRes != 0) {
								break;
							}
						} else if (naLoc != null && naMultiSrv > 1 ) {
				        	multiSrvPortErr = 1;
				        	break;
						}
					}
								
					// This error returns without resetting the text field, and the message names
					// the native agent port, not the entered one.
					if (multiSrvPortErr == 1) {
						sErrMsg = LocalizedStringResolver.resolve(
				                "com.ibm.tpc.install.resources.TPCInstallResources",
				                "NAPortNotAvailable",
				                new String[] {new Integer(naPort).toString()});
				               			
				               context.getServices().logEvent(this, "err", sErrMsg);
				               return false;
					} else {
						if ( iPortRes != 0 ) {
				            // User specified CA port number is not available for use,
				            // prompt user to specify another port number
				            sErrMsg = LocalizedStringResolver.resolve(
				                    "com.ibm.tpc.install.resources.TPCInstallResources",
				                    "PortNotAvailable",
				                    new String[] {sCAPort, sMsgParm});
				            txtCAPort.setText(sCAPort);
			                bValid = false;
			                return bValid;	
						}
					}
				} catch (NumberFormatException nfe) {
		        	// Improper format for specifying port number
		        	sErrMsg = LocalizedStringResolver.resolve(
		        			"com.ibm.tpc.install.resources.TPCInstallResources",
		        			"InvalidPortFormatError",
	                		new String[] {sMsgParm});	                    			
			        txtCAPort.setText(sCAPort);
	                return bValid;
	            }
		        // Reached only when every probed port was free or was the native agent port of a
		        // single-server setup.
		        bValid = true;
	                	context.getServices().logEvent(this, "dbg",
	                    		"Current varCAPort = " +
	                    		context.getServices().getISDatabase().getVariableValue("varCAPort"));
	                }
	               
			} catch (Exception e) {
				context.getServices().logEvent(this, "err", e);
			}
	        return bValid;
	    }
}
