/*
 * Supplies the English wording for the remote Fabric agent deployment wizard as key/value pairs
 * served through java.util.ResourceBundle. The only state is the static contents table.
 * getContents hands that table to ListResourceBundle, which builds its key lookup from it. Callers
 * fetch a message by key and fill its numbered placeholders, such as {0}, themselves. The Spanish
 * and French bundles carry the same keys, so a key added or renamed here has to change there as
 * well. Otherwise lookups in those locales fall back to parent bundles and throw
 * MissingResourceException when none of them holds the key.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle resolves this class for English locales because of the _en suffix on
 * the base name. getBundle creates it by reflection, so it must keep a public no-argument
 * constructor; here that is the implicit one, which is public because the class is.
 */
public class RmtAgtDeployResources_en extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, not a copy, so writing into a row would alter the
     * table for any bundle that loads it afterwards. ListResourceBundle calls this to fill its own
     * lookup table instead of reading the array on every getString.
     */
    public Object[][] getContents()
    {
	    return contents;
	}
	
	/**
	 * Each row is {key, text}, and a null key or text makes ListResourceBundle throw
	 * NullPointerException when it loads the table. Placeholders are positional.
	 * RMTAGTDEPLOY_WELCOME takes five, with {2} to {4} stacked one per line inside a blockquote.
	 * DEPLOY_PROGRESS_DETAIL takes two counts, so 4 and 1 give "Agent Deployment 4 successfully 1
	 * failed." The Fabric Manager version in FMGR_NOT_INSTALLED is written into every locale's
	 * table, so changing it means editing each one. RMTAGTDEPLOY_LOG begins with a newline, so the
	 * log hint starts a fresh line after any text placed before it.
	 */
	private static final Object[][] contents =
	{
		 
		 { 
			 "RMTAGTDEPLOY_WELCOME", 
			 "<html><body>" +
			 "<font size=5><b>Welcome to the InstallShield Wizard for remote deployment of {0}</b></font>" +
			 "<br><br>" +
			 "The InstallShield Wizard will deploy {1} to the selected remote hosts." +
			 "<br>" +
			 "To continue, choose Next." +
			 "<br>" +
			 "<BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE>" +
			 "</body></html>"
		 },
		 
		 { "FMGR_NOT_INSTALLED", "Fabric Manager v"+
		   				         "2.1.0" +
				                 " or higher must be installed on your computer." },
		 
		 { "RMTAGTDEPLOY_IN_PROGRESS", "Another Remote Agent Deployment job is currently running on the system." },
	     
		 { "BUNDLE_SERVER_NOT_READY", "Bundle server on Fabric Manager is not ready to serve bundles." },  
	     
		 { "NOT_REG_WITH_AGTMGR", "Fabric Manager is not registered with an Agent Manager." },
		 
		 { "NON_SUPPORTED_UI", "Remote Fabric Agent Deployment" + 
				                " is not supported in console or silent mode." }, 
		 
		 { "RMTAGTDEPLOY_LOG", "\nPlease check rdlog.txt file in {0} directory for details." },
		 
		 { "NO_RMTHOSTLIST_FOUND", "Unable to find any available remote hosts to deploy Fabric Agent to." },
		 
		 { "FOUND_RMTHOSTLIST", "Retrieved a list of {0} available remote hosts." },
		 
		 { "SELECT_RMTHOSTS", "Select the remote hosts to which you wish to deploy an Agent:" },
		 
		 { "RMTHOSTS_CRITERIA", "The Common Agents on these remote hosts are managed by the same Agent Manager,{0}, as the Fabric Manager on your computer." },
		 
		 { "CONFIRM_RMTHOSTS_DESC", "Please confirm the remote hosts selection below." },
		 
		 { "DEPLOY_RMTHOSTS_TITLE", "Fabric Agent will be deployed to the following remote hosts:" },
		 		 
		 { "RMTAGTDEPLOY_STATUS", "Deployment Status" },     
	     
		 { "RMTAGTDEPLOY_WARNING", "Deployment Warning" },
	     	     
		 { "RMTAGTDEPLOY_STARTED", "Remote Fabric Agent Deployment job started." },

		 { "RMTAGTDEPLOY_ABORTED", "Remote Fabric Agent Deployment job aborted." },

		 { "RMTAGTDEPLOY_COMPLETED", "Remote Fabric Agent Deployment job completed." },
		 
		 { "RMTAGTDEPLOY_START_FAILED", "Failed to start Remote Fabric Agent Deployment job." },
			 
		 { "RMTAGTDEPLOY_ABORT_FAILED", "Failed to abort Remote Fabric Agent Deployment job." },
			 
		 { "RMTAGTDEPLOY_ABORT_WARNING", "Aborting Remote Agent Deployment job " +
		                                   "may require manual cleanup of partially " +
				                           "installed agents on the remote hosts.\n"+
		                                   "\nDo you want to continue?" },
				 
		 { "RMTAGTDEPLOY_ABORT_IGNORED", "Remote Fabric Agent Deployment job is already completed. " +
				                          " Abort request ignored." },
				 
		 { "DEPLOY_PROGRESS_DESC", "Deploying Fabric Agent to {0} remote hosts...please wait" },
				 
		 { "DEPLOY_PROGRESS_DETAIL", "    Agent Deployment {0} successfully {1} failed." },
		 
		 { "DEPLOY_PROGRESS_DETAIL2", "    Agent Deployed successfully to {0} hosts" +
			 	                        "<br>    Agent Deployment failed on {1} hosts" +
		 	                            "<br>    Agent Deployment canceled on {2} hosts." },
					 
		 { "ABORT_PROGRESS_DESC", "Aborting Remote Fabric Agent Deployment...please wait" },
		 
		 { "SAVE_PROGRESS_DESC", "Saving Remote Fabric Agent Deployment results...please wait" },
		 
		 { "STOP_PROGRESS_DETAIL", "Stopping deploy job..." },
		 
		 { "SAVE_PROGRESS_DETAIL", "Retrieving deploy job results..." },
		 
		 { "STOP_DONE_DETAIL", "Stopping deploy job...done" },
		 
		 { "SAVE_DONE_DETAIL", "Retrieving deploy job results...done" },
		 
		 { "GET_DEPLOY_PROGRESS_FAILED", "Failed to get Remote Fabric Agent Deployment job progress." },
		 
		 { "DEPLOY_SUMMARY_DESC", "Please review the deploy summary below." },
		 
		 { "DEPLOY_LOGS_LOC", "Location of Remote Fabric Agent Deployment Logs:" },
		 
		 { "SUCCEED_DEPLOY", "List of remote hosts with successful deployment status:" },
		 
		 { "FAILED_DEPLOY", "List of remote hosts with failure deployment status:" },
		 
		 { "ABORTED_DEPLOY", "List of remote hosts with canceled deployment status:" },
		 		 
		 { "FAILED_TO_CONTACT_COMMON_AGENT", "      ...Failed to contact Common Agent." },
		 
		 { "GET_DEPLOYERSERVICE_PROXY_FAILED", "      ...Failed to get deployer service proxy." },
		 
		 { "INSTALL_DEPLOYER_BUNDLE_FAILED", "      ...Failed to install deployer bundle." },
		 
		 { "START_DEPLOYER_BUNDLE_FAILED", "      ...Failed to start deployer bundle." },
		 
		 { "GET_FABRICINSTALL_SERVICE_FAILED", "      ...Failed to get Fabric install service." },
		 
		 { "INVOKE_INSTALLER_METHOD_FAILED", "      ...Failed to invoke Fabric installer" },
		 
		 { "GET_LOGS_FAILED", "      ...Failed to retrieve agent log." },
		 
		 { "UNINSTALL_DEPLOYER_BUNDLE_FAILED", "      ...Failed to uninstall deployer bundle." },
         
         { "RMT_RETRIEVAL_MSG", "Server validation and retrieval of " +
                                "agent list can take several minutes."},
         
         { "RMT_RETRIEVAL_TITLE", "Server validation - Agent Retrieval" },
         
         { "RMT_RETRIEVAL_ERRMSG", "Error occurred retrieving agent list " +
                                  "from Agent Manager."},
		 
		 { "NONE", "NONE" }
		 
	};
}
