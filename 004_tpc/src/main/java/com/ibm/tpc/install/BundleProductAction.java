/*
 * Drives the TPCFabric bundle on a local agent endpoint through a DeployerServiceProxy during
 * install, replace and uninstall. Each operation first runs getEPInformation, which resolves the
 * endpoint directory and the platform's bundle jar URL and reads the endpoint port from the local
 * registry. It then runs _getProxy, which connects and stores the proxy in the bundle field that
 * every later bundle call uses. The steps after that form a chain in which each step runs only
 * while the return code is still SUCCESS. A step that returns ERROR sets actionStatus and a
 * localized errorMsg that points at the agent log. install and replace run their chain beside a
 * TrackIt thread that advances the progress bar until the chain ends.
 */
package com.ibm.tpc.install;

import com.ibm.tpc.ca.exception.DeploymentException;
import com.ibm.tpc.ca.exception.InvalidVersionStringException;
import com.ibm.tpc.ca.exception.RemoteProxyException;
import com.ibm.tpc.ca.install.DeployerServiceProxy;
import com.ibm.tpc.ca.install.EndpointServiceProxy;
import com.ibm.tpc.ca.install.LocalEndpointProxy;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;
import com.syrerio.agent.install.EPLocalRegistry;
import com.syrerio.agent.install.EPLocalRegistryData;

import java.io.File;
import java.io.IOException;

public class BundleProductAction extends ProductAction {

	/**
	 * Installer expression resolved into the status detail shown while install or replace runs; an
	 * empty value leaves the status detail untouched.
	 */
	private String description = "";
	/**
	 * Installer expression for the endpoint directory, resolved by getEPInformation into
	 * resolvedEPLocation.
	 */
	private String epLocation = "";
	private String portNumber = "";
	/**
	 * Holds the last state read by _getState, as the decimal text of the proxy's int state; it
	 * stays "1" until the first successful read.
	 */
	private String bundleState = "1";
	/**
	 * Becomes "ERROR" when any operation's step chain ends with ERROR; nothing in this class sets
	 * it back.
	 */
	private String actionStatus = "SUCCESS";
	private String errorMsg = "";
	/**
	 * Read from the installer variable varThrowException at the start of install and replace; only
	 * the exact text "true" makes _getProxy throw on its last attempt. uninstall does not refresh
	 * it.
	 */
	private String throwException = "";
	/**
	 * Serves both as the estimated time of every operation and as the total units for progress
	 * updates.
	 */
	private int reqTime = 600;
	/**
	 * Number of connection attempts in _getProxy; with a 9 second sleep before each, a connection
	 * that keeps failing waits about 87 x 9 = 783 seconds.
	 */
	private static int maxCount = 87;
	
	/**
	 * Set by _getProxy; every other underscore method calls it without a null check, so _getProxy
	 * must succeed first.
	 */
	DeployerServiceProxy bundle = null;
 
	/**
	 * Return codes of the step methods; the run chains only continue on SUCCESS and only report a
	 * failure on ERROR.
	 */
	private static int SUCCESS = 0;
	private static int ERROR   = 1;
	private static int NO_REMOTE_PROXY = 3;

	/**
	 * Both resolved values are written by getEPInformation even when its registry lookup fails, so
	 * the error messages can still name the agent log path.
	 */
	private String resolvedEPLocation = "";
	private String resolvedBundleUrl = "";
	/**
	 * Set to "-1" by _getProxy when its final attempt fails without throwing.
	 */
	private String deployStatus = "0";
	/**
	 * Default port, overwritten with the endpoint's registered port once getEPInformation finds an
	 * entry.
	 */
	private int port = 9510;
  
	public void setDeployStatus(String status) {
		deployStatus = status;
	}
	public String getDeployStatus() {
		return deployStatus;
	}
	public void setDescription(String aValue)
	{ 
	  description = aValue;
	} 


	/** This method returns the value of this bean's description property.
	*/
	public String getDescription()
	{ 
	  return description;
	} 

	/** This method sets the value of this bean's epLocation property.
	@param aValue the new value for the property
	*/
	public void setEpLocation(String aValue)
	{ 
	  epLocation = aValue;
	} 


	/** This method returns the value of this bean's epLocation property.
	*/
	public String getEpLocation()
	{ 
	  return epLocation;
	} 
  
	/** This method sets the value of this bean's portNumber property.
	@param aValue the new value for the property
	*/
	public void setPortNumber(String aValue)
	{ 
	  portNumber = aValue;
	} 


	/** This method returns the value of this bean's portNumber property.
	*/
	public String getPortNumber()
	{ 
	  return portNumber;
	} 

 	/** This method sets the value of this bean's bundleState property.
	@param aValue the new value for the property
	*/
	public void setBundleState(String aValue)
	{ 
	  bundleState = aValue;
	} 


	/** This method returns the value of this bean's bundleState property.
	*/
	public String getBundleState()
	{ 
	  return bundleState;
	} 

	public void setActionStatus(String aValue)
	{ 
	  actionStatus = aValue;
	} 
	public String getActionStatus()
	{ 
	  return actionStatus;
	} 

	public void setErrorMsg(String aValue)
	{ 
	  errorMsg = aValue;
	} 
	public String getErrorMsg()
	{ 
	  return errorMsg;
	} 

	/** This method returns the estimated time needed in order to install this product.
	*/
	public int getEstimatedTimeToInstall() { 
	  return reqTime; 
	}

	/** This method returns the estimated time needed in order to replace this product.
	*/
	public int getEstimatedTimeToReplace() { 
	  return reqTime; 
	}

	/** This method returns the estimated time needed in order to uninstall this product.
	*/
	public int getEstimatedTimeToUninstall() { 
	  return reqTime; 
	}

	/** This method installs and starts the bundle on the endpoint.
	@param support a product action services instance
	@exception ProductException when an error occurs during the execution of this 
	method.
	 */
	public void run_install(ProductActionSupport support) throws ProductException
	{
		// Steps: resolve the endpoint, connect, read the state of the jar URL, install the jar,
		// then read, start and read again the state of TPCFabric; bundleState ends up holding the
		// last state read.
		int rc = getEPInformation();
		logEvent(this, "dbg","Entering run_install()...");
		if (rc == SUCCESS)
		{
			rc = _getProxy(resolvedEPLocation, port);
			logEvent(this, "dbg", "Information - BundleProductAction::run_install() _getProxy rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _getState(resolvedBundleUrl);
			logEvent(this, "dbg", "Information - BundleProductAction::run_install() _getState rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _installBundle(resolvedBundleUrl);
			logEvent(this, "dbg", "Information - BundleProductAction::run_install() _installBundle rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			// From here on the bundle is addressed by the name TPCFabric rather than by the jar
			// URL.
			rc = _getState("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_install() _getState rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _startBundle("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_install() _startBundle rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _getState("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_install() _getState rc="
				+ rc);
		}  
		// Any failed step leaves rc at ERROR and skips the rest; the message argument is the agent
		// log under the endpoint directory, for example /opt/ep/subagents/TPC/Fabric/agentLog.txt
		// on a Unix system.
		if (rc == ERROR)
		{
				actionStatus = "ERROR";
				String[] agentLogLocation = { "" };
				agentLogLocation[0] = resolvedEPLocation + File.separator
					+ "subagents"
					+ File.separator + "TPC"
					+ File.separator + "Fabric"
					+ File.separator + "agentLog.txt";
				errorMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.AgentResources",
					"BundleErrorMsg.Install",
					agentLogLocation);
		}
	}

  /** This method runs the install while a tracker thread updates the progress.
  @param support a product action services instance
  @exception ProductException when an error occurs during the execution of this 
  method.
   */
	public void install(ProductActionSupport support) throws ProductException
	{
		logEvent(this, "dbg", "Information - BundleProductAction::install()");

		// The tracker is built from the operation state first so that it can run beside
		// run_install.
		TrackIt tt = new TrackIt(support.getOperationState());

		// Read here, before run_install, because _getProxy checks it on its final attempt.
		throwException = resolveString("$V(varThrowException)");
		logEvent(this,"dbg", "install() : throwException set to "+throwException);
		
		tt.setPriority(Thread.MIN_PRIORITY);
		if( description.length() > 0 ) {
			String res_description = resolveString(description);
			support.getOperationState().setStatusDetail(res_description);
		}
		// Started only after the status detail is set, so the ticks run while the description is
		// shown.
		tt.start();

			run_install(support);

			// Interrupting ends the tracker's sleep loop early, and join waits for it, so
			// tt.remains is read only after the thread has stopped writing it.
			tt.interrupt();
			try {
				tt.join();
			} catch( InterruptedException ie ) {
			}
			if( description.length() > 0 )
				support.getOperationState().setStatusDetail(" ");
			// Reports what the tracker did not: each tick takes exactly 2 from remains, so the
			// ticks' 2s plus this value always sum to reqTime. After a full run of 298 ticks,
			// remains is 600 - 596 = 4.
			support.getOperationState().updatePercentComplete(reqTime,
				tt.remains, reqTime);
	} 

  /** This method updates and restarts the bundle on the endpoint.
  @param support a product action services instance
  @exception ProductException when an error occurs during the execution of this 
  method.
   */
	public void run_replace(ProductAction oldAction, 
	  ProductActionSupport support) throws ProductException
	{
		// Same chain shape as run_install, but for a bundle that is already present: connect, read
		// the TPCFabric state, update it, read it again and start it; failures use the
		// BundleErrorMsg.Reinstall message.
		int rc = getEPInformation();

		logEvent(this,"dbg", "Entering run_replace...");
		if (rc == SUCCESS)
		{
			rc = _getProxy(resolvedEPLocation, port);
			logEvent(this, "dbg", "Information - BundleProductAction::run_replace() _getProxy rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _getState("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_replace() _getState rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _updateBundle("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_replace() _updateBundle rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _getState("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_replace() _getState rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _startBundle("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::run_replace() _startBundle rc="
				+ rc);
		}  
		if (rc == ERROR)
		{
				actionStatus = "ERROR";
				String[] agentLogLocation = { "" };
				agentLogLocation[0] = resolvedEPLocation + File.separator
					+ "subagents"
					+ File.separator + "TPC"
					+ File.separator + "Fabric"
					+ File.separator + "agentLog.txt";
				errorMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.AgentResources",
					"BundleErrorMsg.Reinstall",
					agentLogLocation);
		}
	}

  /** This method runs the replace while a tracker thread updates the progress.
  @param support a product action services instance
  @exception ProductException when an error occurs during the execution of this 
  method.
   */
	public void replace(ProductAction oldAction, 
	  ProductActionSupport support) throws ProductException
	{
		// Mirrors install: it refreshes throwException, shows the description, runs run_replace
		// beside a TrackIt thread, then stops the thread and reports the progress it did not use.
		logEvent(this,"dbg", "Information - BundleProductAction::replace()");

		TrackIt tt = new TrackIt(support.getOperationState());

		throwException = resolveString("$V(varThrowException)");
		logEvent(this,"dbg", "replace() : throwException set to "+throwException);

		tt.setPriority(Thread.MIN_PRIORITY);
		if( description.length() > 0 ) {
			String res_description = resolveString(description);
			support.getOperationState().setStatusDetail(res_description);
		}
		tt.start();

		run_replace(oldAction, support);

		tt.interrupt();
		try {
		 tt.join();
		} catch( InterruptedException ie ) {
		}
		if( description.length() > 0 )
			support.getOperationState().setStatusDetail(" ");
		support.getOperationState().updatePercentComplete(reqTime,
		 tt.remains, reqTime);

	}  

	/** This method stops and uninstalls the bundle on the endpoint.
	@param support a product action services instance
	@exception ProductException when an error occurs during the execution of this 
	method.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException
	{
		// Runs its chain without a tracker thread and without refreshing throwException: resolve,
		// connect, read the jar URL's state, stop TPCFabric, read its state, then uninstall it;
		// failures use BundleErrorMsg.Uninstall.
		logEvent(this,"dbg", "Information - BundleProductAction::uninstall()");
		         
		int rc = getEPInformation();

		if (rc == SUCCESS)
		{
			rc = _getProxy(resolvedEPLocation, port);
			logEvent(this, "dbg", "Information - BundleProductAction::uninstall() _getProxy rc="
				+ rc);
		}  

		if (rc == SUCCESS)
		{
			rc = _getState(resolvedBundleUrl);
			logEvent(this, "dbg", "Information - BundleProductAction::uninstall() getState rc="
				+ rc);
		}  
		if (rc == SUCCESS)
		{
			rc = _stopBundle("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::uninstall() stopBundle rc="
				+ rc);
		}  

		if (rc == SUCCESS)
		{
			rc = _getState("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::uninstall() getState rc="
				+ rc);
		}  

		if (rc == SUCCESS)
		{
			rc = _uninstallBundle("TPCFabric");
			logEvent(this, "dbg", "Information - BundleProductAction::uninstall() uninstallBundle rc="
				+ rc);
		}  
		if (rc == ERROR)
		{
				actionStatus = "ERROR";
				String[] agentLogLocation = { "" };
				agentLogLocation[0] = resolvedEPLocation + File.separator
					+ "subagents"
					+ File.separator + "TPC"
					+ File.separator + "Fabric"
					+ File.separator + "agentLog.txt";
				errorMsg = LocalizedStringResolver.resolve(
					"com.ibm.tpc.install.resources.AgentResources",
					"BundleErrorMsg.Uninstall",
					agentLogLocation);
		}


	}  

	/**
	 * Picks the platform jar by comparing the leading characters of os.name, ignoring case,
	 * against AIX, HP-UX, Linux, SunOS or Solaris, and Windows, in that order. For "Windows 10"
	 * each earlier prefix slice ("Win", "Windo", "Windows") fails and the Windows test matches. A
	 * name that matches none returns the empty string, and getEPInformation stores the result in
	 * the field that this local shadows.
	 */
	private String getResolvedBundleURL()
	{
		String resolvedBundleUrl = "";
		String osName = System.getProperty("os.name");
		if (osName.substring(0, "AIX".length()).equalsIgnoreCase("AIX"))
		{ 	//if AIX
			resolvedBundleUrl = "file:///" + 
				resolveString("$N($P(absoluteInstallLocation)/TPCFabric_aix_power.jar)");
		}
		else if (osName.substring(0, "HP-UX".length()).equalsIgnoreCase("HP-UX"))
		{ 	//if HP-UX
			resolvedBundleUrl = "file:///" + 
				resolveString("$N($P(absoluteInstallLocation)/TPCFabric_hpux_risc.jar)");
		}
		else if (osName.substring(0, "Linux".length()).equalsIgnoreCase("Linux"))
		{ 	//if Linux
			resolvedBundleUrl = "file:///" + 
				resolveString("$N($P(absoluteInstallLocation)/TPCFabric_linux_i386.jar)");
		}	
		else if (osName.substring(0, "SunOS".length()).equalsIgnoreCase("SunOS") ||
			osName.substring(0, "Solaris".length()).equalsIgnoreCase("Solaris"))
		{ 
			resolvedBundleUrl = "file:///" + 
				resolveString("$N($P(absoluteInstallLocation)/TPCFabric_solaris_sparc.jar)");
		}	
		else if (osName.substring(0, "Windows".length()).equalsIgnoreCase("Windows"))
		{ 	//if Windows
			resolvedBundleUrl = "file:///" + 
				resolveString("$N($P(absoluteInstallLocation)/TPCFabric_win32_i386.jar)");
		}
		return resolvedBundleUrl;
	}

	/**
	 * Must run before _getProxy, since it supplies the location and port that call uses. Returns
	 * SUCCESS only when the registry holds at least one entry for the resolved location; a null or
	 * empty list, or any exception, gives ERROR and leaves port at its previous value.
	 */
	private int getEPInformation()
	{
		resolvedEPLocation = resolveString(epLocation);
		resolvedBundleUrl = getResolvedBundleURL();

		logEvent(this,"dbg","Information - BundleProductAction::getEPInformation() ");
		logEvent(this, "dbg", "Information - EPLocation=" + resolvedEPLocation);
		logEvent(this, "dbg", "Information - BundleURL=" + resolvedBundleUrl);
		try
		{
			EPLocalRegistryData[] epList = null;
			EPLocalRegistryData   latestEP = null;
			EPLocalRegistry epLocRegistry = new EPLocalRegistry();
			// Only the first entry returned is used as the endpoint.
			epList = epLocRegistry.getEPEntries(-1L, resolvedEPLocation, null);
			if (epList == null || epList.length == 0)
				latestEP = null;
			else 
				latestEP = epList[0];
		
			if (latestEP != null)
			{  
				port = latestEP.getEndPointPort();
        	
				logEvent(this, "dbg", "Information - port Number=" + port);
				return SUCCESS;
			}
		}
		catch (Exception e)
		{
        	logEvent(this, "dbg", "Exception - BundleProductAction::getEPInformation() ");
       	logEvent(this, "dbg", e);
		}	
		return ERROR;
	}

	/**
	 * Appends a message to the installer variable varErrorMsg as HTML, adding a bold product
	 * heading only when the previous error came from a different product. For example, with an
	 * empty varErrorMsg, a product named X and the message "a\nb", the result is
	 * "<b>X</b><p>a<BR>b<p>", and varLastErrorAsm becomes X, so the next message from X gets no
	 * heading.
	 */
	private void updateVarErrMsg(String sErrMsg){
		logEvent(this,"dbg","inside BundleProductAction::updateVarErrMsg");

 		String errMsg = resolveString("$V(varErrorMsg)");
 		String lastErrorAsm = resolveString("$V(varLastErrorAsm)");
 		String productName = resolveString("$P(productBean.displayName)");
 		logEvent(this,"dbg","errMsg: "+errMsg+"\nlastErrorAsm = "+lastErrorAsm+"\nproductName = "+productName);
		if(!lastErrorAsm.equals(productName)){
			try {
				// A failed write is only logged, so the heading can repeat on the next call.
				getServices().getISDatabase().setVariableValue("varLastErrorAsm",productName);
			}
			catch (Exception e1){
				logEvent(this,"dbg",e1.toString());
			}
			errMsg=errMsg+"<b>"+productName+"</b><p>";
			errMsg=errMsg+sErrMsg.replaceAll("\n","<BR>");
			errMsg=errMsg+"<p>";
		} else {
			errMsg=errMsg+sErrMsg.replaceAll("\n","<BR>");
			errMsg=errMsg+"<p>";
		}
		
		try {
			// A failure here is also only logged, and varErrorMsg then keeps its old value.
			getServices().getISDatabase().setVariableValue("varErrorMsg",errMsg);
		}
		catch (Exception e2){
			logEvent(this,"dbg",e2.toString());
		}

		logEvent(this,"dbg","exiting BundleProductAction::updateVarErrMsg");

	}

	/**
	 * Creates a fresh proxy in the bundle field and tries to connect up to maxCount times,
	 * sleeping 9 seconds before each try, the first included. The parameters shadow the fields of
	 * the same names. Returns SUCCESS on the first connection, otherwise ERROR after the loop.
	 */
	public int _getProxy(String resolvedEPLocation, int port) throws ProductException
	{
		bundle = new DeployerServiceProxy();
		int count = 0;
		logEvent(this, "dbg", "Information - BundleProductAction::getProxy() ");
		logEvent(this, "dbg", "Information - EPLocation=" + resolvedEPLocation);
		logEvent(this, "dbg", "Information - port=" + port);
		while (count < maxCount)
		{
			try 
			{ 
				Thread.sleep(9000);
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				bundle.getProxy(port, resolvedEPLocation);
				logEvent(this, "dbg", "Information - BundleProductAction::getProxy() successfully");
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::getProxy() ");
				// Exceptions are logged in full only on attempts 0, 5, 10 and so on, which keeps
				// the log short.
				if (count%5==0) logEvent(this, "dbg", e);
				// On the final attempt only (count 86 with maxCount 87), it either throws or
				// reports the error to the user and to the installer variables, then falls through
				// to ERROR.
				if (count == (maxCount-1)){

					String resolveErrMsg=LocalizedStringResolver.resolve(
							"com.ibm.tpc.install.resources.AgentResources",
							"CAProxyErrorMsg");
													
					StringBuffer sErrMsgBuf=new StringBuffer();
                	sErrMsgBuf.append(e.fillInStackTrace().toString());
					sErrMsgBuf.append("\n");
					sErrMsgBuf.append(resolveErrMsg);
					String sErrMsg=sErrMsgBuf.toString();
					// ProductException code 601 wraps the last connection failure and leaves the
					// operation before the run chain's own error handling is reached.
					if(throwException.equals("true")){
						logEvent(this,"dbg", "_getProxy() : Throwing ProductException!!");
						throw new ProductException(601,e);
					}
					
					// Otherwise the user sees a message box, deployStatus becomes "-1", and the
					// message is appended to varErrorMsg.
					ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"),sErrMsg, getServices());

					logEvent(this,"dbg", "_getProxy() : Not Throwing ProductException!!");
					logEvent(this,"err",sErrMsg);
					setDeployStatus("-1");
					updateVarErrMsg(sErrMsg);

				}
				count ++;
			}
		}     
		return ERROR;
	}

	/**
	 * Tries the install twice, sleeping 3 seconds before each try, and returns ERROR after two
	 * failures; the argument goes to the proxy as it is.
	 */
	public int _installBundle(String resolvedBundleUrl)
	{
		int count = 0;
		logEvent(this, "dbg", "Entering _installBundle(" + resolvedBundleUrl + ")");

		while (count < 2)
		{
			try 
			{ 
				Thread.sleep(3000); 
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				logEvent(this, "dbg", "Information - BundleProductAction::_installBundle() calling DeployerServiceProxy.installBundle()");
				bundle.installBundle(resolvedBundleUrl);
				logEvent(this, "dbg", "Information - BundleProductAction::_installBundle() successfully");
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::_installBundle() ");
				logEvent(this, "dbg", e);
				count ++;
			}
    	}     
		return ERROR;
	}

	/**
	 * The loop runs once: a single try after a 1 second sleep, so any exception gives ERROR.
	 * Callers pass the name TPCFabric here rather than a URL.
	 */
	public int _updateBundle(String resolvedBundleUrl)
	{
		int count = 0;
		logEvent(this, "dbg", "Entering _updateBundle(" + resolvedBundleUrl + ")");

		while (count < 1)
		{
			try 
			{ 
				Thread.sleep(1000); 
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				logEvent(this, "dbg", "Information - BundleProductAction::_updateBundle() calling DeployerServiceProxy.updateBundle...");
				bundle.updateBundle(resolvedBundleUrl);
				logEvent(this, "dbg", "Information - BundleProductAction::_updateBundle() successfully");
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::_updateBundle() ");
				logEvent(this, "dbg", e);
				count ++;
			}
    	}     
		return ERROR;
	}

	/**
	 * A single try after a 1 second sleep; any exception gives ERROR, and callers pass the name
	 * TPCFabric.
	 */
	public int _uninstallBundle(String resolvedBundleUrl)
	{
		int count = 0;
		logEvent(this, "dbg", "Entering _uninstallBundle(" + resolvedBundleUrl + ")");

		while (count < 1)
		{
			try 
			{ 
				Thread.sleep(1000); 
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				logEvent(this, "dbg", "Information - BundleProductAction::_uninstallBundle() calling DeployerServiceProxy.uninstallBundle()");
				bundle.uninstallBundle(resolvedBundleUrl);
				logEvent(this, "dbg", "Information - BundleProductAction::_uninstallBundle() successfully");
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::_uninstallBundle() ");
				logEvent(this, "dbg", e);
				count ++;
			}
    	}     
		return ERROR;
	}

	/**
	 * A single try after a 1 second sleep; any exception gives ERROR, and callers pass the name
	 * TPCFabric.
	 */
	public int _startBundle(String resolvedBundleUrl)
	{
		int count = 0;
		logEvent(this, "dbg", "Entering _startBundle(" + resolvedBundleUrl + ")");

		while (count < 1)
		{
			try 
			{ 
				Thread.sleep(1000); 
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				logEvent(this, "dbg", "Information - BundleProductAction::_startBundle() calling DeployerServiceProxy.startBundle()");
				bundle.startBundle(resolvedBundleUrl);
				logEvent(this, "dbg", "Information - BundleProductAction::_startBundle() successfully");
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::_startBundle() ");
				logEvent(this, "dbg", e);
				count ++;
			}
    	}     
		return ERROR;
	}

	/**
	 * A single try after a 1 second sleep; any exception gives ERROR, and callers pass the name
	 * TPCFabric.
	 */
	public int _stopBundle(String resolvedBundleUrl)
	{
		int count = 0;
		logEvent(this, "dbg", "Entering _stopBundle(" + resolvedBundleUrl + ")");

		while (count < 1)
		{
			try 
			{ 
				Thread.sleep(1000); 
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				logEvent(this, "dbg", "Information - BundleProductAction::_stopBundle() calling DeployerServiceProxy.stopBundle()");
				bundle.stopBundle(resolvedBundleUrl);
				logEvent(this, "dbg", "Information - BundleProductAction::_stopBundle() successfully");
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::_stopBundle() ");
				logEvent(this, "dbg", e);
				count ++;
			}
    	}     
		return ERROR;
	}

	/**
	 * A single try after a 1 second sleep; on success the proxy's int state is stored as text in
	 * bundleState, so 32 becomes "32", and an exception leaves bundleState unchanged. Callers pass
	 * either the jar URL or TPCFabric.
	 */
	public int _getState(String resolvedBundleUrl)
	{
		int count = 0;
		logEvent(this, "dbg", "Entering _getState(" + resolvedBundleUrl + ")");

		while (count < 1)
		{
			try 
			{ 
				Thread.sleep(1000); 
			} catch (java.lang.InterruptedException e) {   }
			try
			{
				logEvent(this, "dbg", "Information - BundleProductAction::_getState() calling DeployerServiceProxy.getState()");
				bundleState = Integer.toString(bundle.getState(resolvedBundleUrl));
				logEvent(this, "dbg", "Information - BundleProductAction::_getState() successfully state=" + bundleState);
				return SUCCESS;
			}
			catch (Exception e)
			{
				logEvent(this, "dbg", "Exception - BundleProductAction::_getState() ");
				logEvent(this, "dbg", e);
				count ++;
			}
    	}
		return ERROR;
	}

	/**
	 * Adds the classes this action needs at install time to the build, including the TrackIt inner
	 * class by its binary name and this class itself; an IOException from any putClass is only
	 * logged and skips the remaining calls.
	 */
	public void build(ProductBuilderSupport support)
    {
		super.build( support );
		try
		{        
			support.putClass(DeploymentException.class.getName());
			support.putClass(RemoteProxyException.class.getName());
			support.putClass(InvalidVersionStringException.class.getName());
			support.putClass(EndpointServiceProxy.class.getName());
			support.putClass(LocalEndpointProxy.class.getName());
			support.putClass(DeployerServiceProxy.class.getName());
			support.putClass("com.ibm.tpc.install.BundleProductAction$TrackIt");
			support.putClass(this.getClass().getName()); 

		}
		catch( IOException e )
		{
			support.logEvent( this, "err", e );
		}
	}

  /**  This inner class tracks the progress of the running operation
  */
	private class TrackIt extends Thread {
		/**
		 * Progress units not yet reported, starting at reqTime; install and replace read it after
		 * join.
		 */
		long remains = 0;
		private MutableOperationState mObj;

		TrackIt(MutableOperationState m) {
			mObj = m;
			remains = reqTime;
		}

		/**
		 * Every 200 ms it takes 2 from remains and reports 2 units against reqTime. The loop stops
		 * once remains reaches 4 or less, which with reqTime 600 happens after 298 ticks, about 60
		 * seconds. An interrupt ends it early and leaves remains at 600 minus 2 for each completed
		 * tick.
		 */
		public void run() {

			try {

				do {
					Thread.sleep(200);
					remains = remains - 2;
					mObj.updatePercentComplete(reqTime, 2, reqTime);
				} while(remains > 4);

			} catch( InterruptedException ie ) {
			}
		}
	}

}
