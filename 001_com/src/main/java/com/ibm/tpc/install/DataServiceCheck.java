/*
 * Wizard action that sets its serviceName and serverScript properties for the data server. They
 * start as TSRMsrv1 and tpcdsrv1, and execute replaces them with the values TPCUtility derives,
 * taking the script name from the resolved data server install location. Other beans can then read
 * the results through the getters.
 */
package com.ibm.tpc.install;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

public class DataServiceCheck extends WizardAction
{
	private String serverScript = "tpcdsrv1";
	private String serviceName = "TSRMsrv1";
	private String dataInstallLoc = null;

	public void setServerScript(String serverScript)   
	{
		this.serverScript = serverScript;
   	}

	public String getServerScript()   
	{
		return(serverScript);
	}

	public void setServiceName(String serviceName)   
	{
		this.serviceName = serviceName;
   	}

	public String getServiceName()   
	{
		return(serviceName);
	}
	
	private void updateVariables(String inServiceName)
	{
		char c = inServiceName.charAt(8); // Get the instance from the service name
		
		setServiceName("TSRMsrv" + c);
		setServerScript("tpcdsrv" + c);
		
		return;
	}
  
    public void execute( WizardBeanEvent evt )
    {
    	logEvent(this,"dbg", "Entering DataServiceCheck::execute()...");
		ISDatabase isDatabase = null;
	
		try 
		{
			// If the installer variable database cannot be reached, execute returns at once and
			// both properties keep their earlier values.
			isDatabase = evt.getWizard().getServices().getISDatabase(); 
			dataInstallLoc = super.resolveString( isDatabase.getVariableValue("varDataSrvInstallLoc") ); // Get the data install directory
		} 
		catch (ServiceException e1)
		{
			logEvent(this,"dbg", "Unable to access Install Shield Variables: " + e1.getMessage());
			return;
		}
		
		// The script name depends on dataInstallLoc, so it is looked up only after that variable
		// has been resolved above.
		setServiceName(TPCUtility.getTSRMsrvServiceName());
		setServerScript(TPCUtility.getTSRMsrvStartSrvScriptName(dataInstallLoc));
		
		logEvent(this,"dbg", "Exiting DataServiceCheck::execute()...");
       	
		return;

	} /* end execute */

}/* end DataServiceCheck action class */
