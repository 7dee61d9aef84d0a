/*
 * Checks, after deployment, that the agent endpoint can be reached and reads the state of the
 * platform-specific bundle, while a timed thread advances the installer's progress bar. install
 * and replace do the same work: they start a TrackIt thread, call run_install, then interrupt and
 * join the thread and fill the bar. run_install chains three steps and runs each one only if the
 * step before returned SUCCESS. getEPInformation reads the endpoint port from the local registry,
 * _getProxy obtains a DeployerServiceProxy into the shared bundle field, and _getState asks that
 * proxy for the bundle state. An ERROR result sets actionStatus and a localized errorMsg that
 * names the agent log.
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

/**
 * Custom install action that checks whether the common agent is active by
 * obtaining a proxy to the endpoint and reading the state of the bundle.
 * 
 */
public class CheckActiveCA extends ProductAction {

	private String description = "";
	private String epLocation = "";
	private String portNumber = "";
	/**
	 * Overwritten with the numeric bundle state only when _getState succeeds; otherwise the
	 * initial value is what callers read.
	 */
	private String bundleState = "1";
	private String actionStatus = "SUCCESS";
	private String errorMsg = "";
	/**
	 * When "true", the last failed proxy attempt throws ProductException. Any other value shows a
	 * message box, sets deployStatus to "-1" and records the error in varErrorMsg.
	 */
	private String throwException = "true" ;

	/**
	 * Serves both as the estimated time for every operation and as the total of the progress bar
	 * that TrackIt and install advance.
	 */
	private int reqTime = 600;
	/**
	 * With the 9-second wait before each attempt, 20 proxy attempts take about 180 seconds at
	 * most.
	 */
	private static int maxCount = 20;

	/**
	 * Created by _getProxy and read by _getState, so _getState works only after a successful
	 * _getProxy. Otherwise its exception is caught and it returns ERROR.
	 */
	DeployerServiceProxy bundle=null;

	private static int SUCCESS = 0 ;
	private static int ERROR   = 1 ;
	private static int NO_REMOTE_PROXY = 3;
	
	private String resolvedEPLocation = "";
	private String resolvedBundleUrl = "";
	/**
	 * Set to "-1" only on the non-throwing proxy failure path; otherwise it keeps whatever value
	 * it was given.
	 */
	private String deployStatus = "0";
	/**
	 * Replaced by the port from the registry entry in getEPInformation; if no entry is found, the
	 * chain stops before this value is used.
	 */
	private int port = 9510;
	
	public void setDeployStatus(String status) {
		this.deployStatus = status;
	}
	
	public String getDeployStatus() {
		return this.deployStatus;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setEpLocation(String epLocation) {
		this.epLocation = epLocation;
	}

	public String getEpLocation() {
		return epLocation;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setBundleState(String bundleState) {
		this.bundleState = bundleState;
	}

	public String getBundleState() {
		return bundleState;
	}

	public void setActionStatus(String actionStatus) {
		this.actionStatus = actionStatus;
	}

	public String getActionStatus() {
		return actionStatus;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getEstimatedTimeToInstall() {
		return reqTime;
	}

	public int getEstimatedTimeToReplace() {
		return reqTime;
	}

	public int getEstimatedTimeToUninstall() {
		return reqTime;
	}

	/**
	 * When throwException is "true", a final proxy failure throws out of this method, so the ERROR
	 * branch below is reached only through registry or state failures, or through the non-throwing
	 * proxy path.
	 */
	public void run_install(ProductActionSupport support) throws ProductException {
		int rc = getEPInformation();

		if (rc == CheckActiveCA.SUCCESS) {
			rc = _getProxy(this.resolvedEPLocation, this.port);
			logEvent(this,"dbg","Information - CheckActiveCA::run_install() _getProxy rc=" + rc);
		}

		if (rc == CheckActiveCA.SUCCESS) {
			rc = _getState(this.resolvedBundleUrl);			
			logEvent(this,"dbg","Information - CheckActiveCA::run_install() _getState rc=" + rc);
		}
		
		if (rc == CheckActiveCA.ERROR) {
			actionStatus = "ERROR";
			String[] agentLogLocation =  { "" };  
			// With an endpoint location of /opt/agent on a Unix system, this gives
			// /opt/agent/subagents/TPC/Fabric/agentLog.txt as the argument of the localized
			// message.
			agentLogLocation[0] = this.resolvedEPLocation + File.separator +"subagents" + File.separator + "TPC" + File.separator + "Fabric" + File.separator + "agentLog.txt" ;
			this.errorMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.AgentResources", "BundleErrorMsg.Reinstall", agentLogLocation);
		}
	}

	public void install(ProductActionSupport support) throws ProductException {
		logEvent(this, "dbg", "Information - CheckActiveCA::install()");

		// thread for progress bar update
		TrackIt tt = new TrackIt(support.getOperationState());
		// The thread only sleeps and bumps the progress bar, so its low priority leaves the checks
		// running at normal speed.
		tt.setPriority(Thread.MIN_PRIORITY);

		if (description.length() > 0) {
			// add this so we can update status text
			String res_description = resolveString(description);
			support.getOperationState().setStatusDetail(res_description);
		}

		// start thread that updates progress bar
		tt.start();

		run_install(support);

		// The interrupt ends TrackIt's sleep and its loop, and join waits for it, so its final
		// value of remains is settled before it is read below.
		tt.interrupt();
		try {
			tt.join();
		} catch (InterruptedException ie) {
		}

		if (description.length() > 0) {
			support.getOperationState().setStatusDetail(" ");
		}

		// ensure we are at the end of the progress bar
		support.getOperationState().updatePercentComplete(reqTime, tt.remains,
				reqTime);
	}

	/**
	 * Same sequence as install, so a replace repeats the whole check.
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support)
			throws ProductException {
		logEvent(this, "dbg", "Information - CheckActiveCA::replace()");

		// thread for progress bar update
		TrackIt tt = new TrackIt(support.getOperationState());
		tt.setPriority(Thread.MIN_PRIORITY);

		if (description.length() > 0) {
			// add this so we can update status text
			String res_description = resolveString(description);
			support.getOperationState().setStatusDetail(res_description);
		}

		// start thread that updates progress bar
		tt.start();

		run_install(support);

		tt.interrupt();
		try {
			tt.join();
		} catch (InterruptedException ie) {
		}

		if (description.length() > 0) {
			support.getOperationState().setStatusDetail(" ");
		}

		// ensure we are at the end of the progress bar
		support.getOperationState().updatePercentComplete(reqTime, tt.remains,
				reqTime);
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
		logEvent(this, "dbg", "Information - CheckActiveCA::uninstall()");

	}

	private String getResolvedBundleURL() {
		String resolvedBundleUrl = "";
		String osName = System.getProperty("os.name");

		if (osName.substring(0, 3).equalsIgnoreCase("AIX")) {
			resolvedBundleUrl = "file:///"
				+ resolveString("$N($P(absoluteInstallLocation)/TPCFabric_aix_power.jar)");
		} else if (osName.substring(0, 5).equalsIgnoreCase("HP-UX")) {
			resolvedBundleUrl = "file:///"
				+ resolveString("$N($P(absoluteInstallLocation)/TPCFabric_hp_ux.jar)");
		} else if (osName.substring(0, 5).equalsIgnoreCase("Linux")) {
			resolvedBundleUrl = "file:///"
				+ resolveString("$N($P(absoluteInstallLocation)/TPCFabric_linux_i386.jar)");
		} else if (osName.substring(0, 5).equalsIgnoreCase("SunOS") || osName.substring(0, 7).equalsIgnoreCase("Solaris")) {			
				resolvedBundleUrl = "file:///" + resolveString("$N($P(absoluteInstallLocation)/TPCFabric_solaris_sparc.jar)");
		} else if (osName.substring(0, 7).equalsIgnoreCase("Windows")) {
			resolvedBundleUrl = "file:///"
				+ resolveString("$N($P(absoluteInstallLocation)/TPCFabric_win32_i386.jar)");

		} 

		return resolvedBundleUrl;
	}

	private int getEPInformation() {
		// Both resolved values are stored in fields because run_install passes them on to
		// _getProxy and _getState.
		this.resolvedEPLocation = resolveString(epLocation);
		this.resolvedBundleUrl = getResolvedBundleURL();
		logEvent(this,"dbg","Information - CheckActiveCA::getEPInformation() ");
		logEvent(this,"dbg","Information - EPLocation=" + this.resolvedEPLocation);
		logEvent(this,"dbg","Information - BundleURL=" + this.resolvedBundleUrl);
		try {
			EPLocalRegistryData latestEP = null;
			EPLocalRegistry epLocRegistry = new EPLocalRegistry();
			EPLocalRegistryData[] epList = epLocRegistry.getEPEntries(-1L, this.resolvedEPLocation, null);
			
			if (epList != null && epList.length != 0) {
				// When the registry returns several entries, only the first one is used.
				latestEP = epList[0];
			}
			if(  latestEP != null ) {
				this.port = latestEP.getEndPointPort();
				logEvent(this,"dbg","Information - port Number=" + this.port);
				return CheckActiveCA.SUCCESS;
			}
		} catch (Exception e) {
			logEvent(this,"dbg","Exception - CheckActiveCA::getEPInformation() ");
			logEvent(this,"dbg",e);
		}
		// Reached both when the registry has no entry for the location and when the lookup throws.
		return CheckActiveCA.ERROR;
	}

   /**
    * Appends an HTML-formatted error to the installer variable varErrorMsg. The product name is
    * added in bold only when the previous error came from a different product, and that name is
    * then stored in varLastErrorAsm. For product "Agent" and message "a\nb", this appends
    * "<b>Agent</b><p>a<BR>b<p>".
    */
   private void updateVarErrMsg(String sErrMsg) {

      logEvent(this, "dbg", "inside CheckActiveCA::updateVarErrMsg");

      String errMsg           = resolveString("$V(varErrorMsg)");
      String lastErrorAsm     = resolveString("$V(varLastErrorAsm)");
      String productName      = resolveString("$P(productBean.displayName)");

      logEvent(this, "dbg", "errMsg: " + errMsg +
                              "\nlastErrorAsm = " + lastErrorAsm +
                              "\nproductName = " + productName);
                              
      if (!(lastErrorAsm.equals(productName))) {

         try {
            getServices().getISDatabase().setVariableValue("varLastErrorAsm", productName);
         } catch (Exception e) {
            logEvent(this, "dbg", e.toString());
         }

         errMsg += "<b>" + productName + "</b><p>";
         errMsg += sErrMsg.replaceAll("\n", "<BR>");
         errMsg += "<p>";

      } else {

         errMsg += sErrMsg.replaceAll("\n", "<BR>");
         errMsg += "<p>";
      }

      try {
         getServices().getISDatabase().setVariableValue("varErrorMsg", errMsg);
      } catch (Exception e) {
         logEvent(this, "dbg", e.toString());
      }

      logEvent(this, "dbg", "exiting CheckActiveCA::updateVarErrMsg");

   }

    

    public int _getProxy(String resolvedEPLocation, int port) throws ProductException {
        int count = 0;

        bundle = new DeployerServiceProxy();
        logEvent(this,"dbg","Information - CheckActiveCA::getProxy() ");
        logEvent(this,"dbg","Information - EPLocation=" + resolvedEPLocation);
        logEvent(this,"dbg","Information - port=" + port);

        // Each attempt waits 9 seconds first, including the first one. Full exception details are
        // logged only on attempts 0, 5, 10 and 15 to keep the log short.
        while (count < CheckActiveCA.maxCount) {
            try {
                //try to wait for 9 seconds to see if we can gain a proxy into the endpoint
                Thread.sleep(9000);
            }
            catch (InterruptedException ie) {
            }

            try {
               bundle.getProxy(port, resolvedEPLocation);
               logEvent(this,"dbg","Information - CheckActiveCA::getProxy() successfully");
               return CheckActiveCA.SUCCESS;
            }
            catch (Exception e) {
                logEvent(this,"dbg","Exception - CheckActiveCA::getProxy() ");
                if (count % 5 == 0) {
                	logEvent(this,"dbg",e);
                }

                // On the last attempt, either throw an exception so that installshield errors out, or report the error.
                if (count == CheckActiveCA.maxCount-1) {
					String resolveErrMsg = LocalizedStringResolver
							.resolve("com.ibm.tpc.install.resources.AgentResources",
									"CAProxyErrorMsg");

					String sErrMsg = e.fillInStackTrace().toString() + "\n" + resolveErrMsg;

					if (throwException.equals("true")) {
						logEvent(this,"dbg","_getProxy() : Throwing ProductException!!");
						throw new ProductException(601, e);
					} else {
						ISMPInterface.MessageBox(ISMPInterface.getResValue("ERROR"),
								sErrMsg, getServices());
						logEvent(this,"dbg","_getProxy() : Not Throwing ProductException!!");
						logEvent(this,"err",sErrMsg);
						setDeployStatus("-1");
						updateVarErrMsg(sErrMsg);
					}
                }
                count++;
            } // end catch exception
        } // end while
        return CheckActiveCA.ERROR;
    }
      
    public int _getState(String resolvedBundleUrl) {
        int count = 0;

        // The loop body runs once: a 1-second wait, then one getState call whose integer result is
        // stored as text in bundleState.
        while (count < 1) { // only perform getState one time
            try {
                //try to wait for one second to see if the state can be retrieved
                Thread.sleep(1000);
            }
            catch (InterruptedException ie) {
            }

            try {
               bundleState = Integer.toString(bundle.getState(resolvedBundleUrl));
               logEvent(this,"dbg","Information - CheckActiveCA::getState() successfully state=" + bundleState);
               return CheckActiveCA.SUCCESS;
            }
            catch (Exception e) {
                logEvent(this,"dbg","Exception - CheckActiveCA::getState() ");
                logEvent(this,"dbg",e);
            }
            count++;
       } // end while
       return CheckActiveCA.ERROR;
    }

	/**
	 * build method to package the custom classes that will be available to
	 * install, replace, and uninstall methods
	 * 
	 * @param support
	 */
	public void build(ProductBuilderSupport support) {
		// Packages the proxy and exception classes and the inner TrackIt class, by its binary
		// name, so they can be loaded when the action runs at install time.
		super.build(support);
		try {
			support.putClass(DeploymentException.class.getName());
			support.putClass(RemoteProxyException.class.getName());
			support.putClass(InvalidVersionStringException.class.getName());
			support.putClass(EndpointServiceProxy.class.getName());
			support.putClass(LocalEndpointProxy.class.getName());
			support.putClass(DeployerServiceProxy.class.getName());
			support
					.putClass("com.ibm.tpc.install.CheckActiveCA$TrackIt");
			support.putClass(this.getClass().getName());
		} catch (IOException e) {
			support.logEvent(this, "err", e);
		}
	}

	// class to keep track of install/uninstall time progress
	private class TrackIt extends Thread {
		// reqTime is total, remains is remaining time
		long remains = 0;

		private MutableOperationState mObj;

		TrackIt(MutableOperationState m) {
			mObj = m;
			// Copied at construction, so this thread's count starts from the reqTime of that
			// moment.
			remains = reqTime;
		}

		public void run() {
			try {
				do {
					Thread.sleep(200);

					remains -= 2;

					mObj.updatePercentComplete(reqTime, 2, reqTime);
				} while (remains > 4);
			} catch (InterruptedException ie) {
			}
		}
	}

}
