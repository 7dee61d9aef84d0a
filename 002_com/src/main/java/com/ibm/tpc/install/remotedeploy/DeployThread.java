/*
 * Runs one remote agent deployment on its own thread as a fixed sequence of steps. It gets a
 * deployer service proxy on the target, installs and starts a deployer bundle fetched from the
 * manager over HTTP, then gets the installer service proxy and invokes the install. Afterwards it
 * pulls the install log back over a socket and uninstalls the bundle. While run() advances m_step,
 * m_last_good_step and m_state, other threads poll them through the getters. cancel() only sets a
 * state flag, which run() checks after each step, and it may be called before start().
 */
package com.ibm.tpc.install.remotedeploy;

import com.syrerio.agent.connector.client.OSGIServiceProxyFactory;
import com.syrerio.agent.connector.client.OSGIServiceSocketFactory;
import com.syrerio.agent.deployer.DeployerService;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.sanmgmt.endpoint.deployer.interfaces.IDeployer;
import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class DeployThread extends Thread {
	// step #
	private int m_step = STEP0_NOT_STARTED;
	
	// ip and port
	private AgentInfo m_target;
	
	// running states
	private int m_state = STATE_NOT_STARTED;
	
	// data needed for the deploy
	private int m_jobno;
	private String m_base_dir;
	private String m_mgr_name;
	private int m_mgr_port;
	private int m_listen_port;
	/**
	 * Holds the decrypted value, which is passed to invokeInstall and masked as asterisks in the
	 * debug log.
	 */
	private String m_ha_pwd;
	
	// last good step
	private int m_last_good_step = STEP0_NOT_STARTED;
	
	//Fabric Deployer proxy
	private IDeployer m_fabricInstallProxy = null;
	
	// True if we were successful in getting logs
	private boolean m_got_logs = false;
	
	// True if we were successful in uninstalling the Agent Deployer bundle
	private boolean m_dep_bund_uninst = true;
	
	// possible states for m_state
	public static final int STATE_NOT_STARTED = -1;
	public static final int STATE_RUNNING_NO_CANCEL = 0;
	/**
	 * Set by cancel() while running; run() turns it into STATE_CANCELED at its next check point,
	 * between steps.
	 */
	public static final int STATE_RUNNING_MUST_CANCEL = 1;
	public static final int STATE_COMPLETE_SUCCESS = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_CANCELED = 4;
	
	// possible values for m_step
	public static final int STEP0_NOT_STARTED = 0;
	/**
	 * Steps 1 to 5 are set by run() in order. Steps 6 and 7 are set only by getLogs() and
	 * uninstallDeployerBundle() from run()'s finally block.
	 */
	public static final int STEP1_GET_DEPLOYERSERVICE_PROXY = 1;
	public static final int STEP2_INSTALL_DEPLOYER_BUNDLE = 2;
	public static final int STEP3_START_DEPLOYER_BUNDLE = 3;
	public static final int STEP4_GET_FABRICINSTALL_SERVICE = 4;
	public static final int STEP5_INVOKE_INSTALLER_METHOD = 5;
	public static final int STEP6_GET_LOGS = 6;
	public static final int STEP7_UNINSTALL_DEPLOYER_BUNDLE = 7;
	
	/**
	 * Stores the deploy settings but starts nothing; the thread stays in STATE_NOT_STARTED until
	 * start() runs run().
	 */
	public DeployThread( int job, AgentInfo target, String directory, String mgr_name,
			int mgr_port, String ha_pswd, int listen_port ){
		try{
			// setup the manager info
			m_mgr_name = mgr_name;
			m_mgr_port = mgr_port;
		
			// initialize the other settings
			m_base_dir = directory;
			m_target = target;
			m_jobno = job;
			m_listen_port = listen_port;	
		
			// Decryption comes last, so every plain field is already assigned if it throws and the
			// exception is swallowed; m_ha_pwd then stays null.
			m_ha_pwd = SRMCrypto.decrypt(ha_pswd);
		}catch(Exception e){
			//Do nothing
		}
		
	}
	
	public int getStepNo(){
		return m_step;
	}
	
	public int getLastGoodStep(){
		return m_last_good_step;
	}
	
	public int getDeployState(){
		return m_state;
	}
	
	/**
	 * Only the two pre-completion states react. A running deploy is flagged, and if the installer
	 * proxy already exists (step 4 onward) its install is aborted too. A thread that has not
	 * started is marked canceled, so run() returns at once. Finished states are left unchanged.
	 */
	public void cancel(){
		try{
			if( m_state == STATE_RUNNING_NO_CANCEL ){
				m_state = STATE_RUNNING_MUST_CANCEL;
				if( m_fabricInstallProxy != null )
					m_fabricInstallProxy.abortInstall();
			}else if( m_state == STATE_NOT_STARTED )
				m_state = STATE_CANCELED;
		}catch(Exception e){
			//Do nothing
		}
	}
	
	public AgentInfo getTarget(){
		return m_target;
	}
	
	/**
	 * Flushes after every message so the debug file stays current even if the thread stops
	 * partway.
	 */
	private void pDebug(PrintWriter writer,  String message){
		writer.write(message +"\n");
		writer.flush();
	}
	
	public void run() {
		
		
		// Code to enable DEBUG logging
		String debugOn = System.getProperty("debug.on");
		PrintWriter out = null;
		
		if( debugOn != null){
			try{
				String dir = new String(m_base_dir+ File.separatorChar + "log" + File.separatorChar + "RemoteDeploy");
				String tmpFile = dir + File.separatorChar + getDebugLogFileName();
				if( ! (new File(dir)).exists() ){
					(new File(dir)).mkdir();
				}
				out = new PrintWriter( new FileWriter(tmpFile) );
			}catch(Exception e){
				System.err.println("Error writing to file");
			}
		}
		DeployerService depProxy = null;
		boolean upgrade_failed = false;
		// A cancel that arrives before start leaves m_step at 0, so the finally-block cleanup is
		// never reached.
		if( m_state == STATE_CANCELED )
			return;
		m_state = STATE_RUNNING_NO_CANCEL;
		String installBundleUrl = "http://" + m_mgr_name + ":" + m_mgr_port;
		installBundleUrl += "/ITSRM/AgentBundles/TPCFabricDeployer.jar";
		try{
			// Set up the SSL configuration used by the proxy factory.
			m_step = STEP1_GET_DEPLOYERSERVICE_PROXY;
			ConfigurationConstants cc = new ConfigurationConstants();
			String base_dir = m_base_dir + File.separatorChar + "conf" + File.separatorChar + "AgentManager";
			// The proxy factory reads endpoint.properties from <base>/conf/AgentManager/<config
			// dir>, so this base directory must be set before the SSL path is built.
			ConfigurationConstants.setBaseDirectory(base_dir);
			String sslPropPath = ConfigurationConstants.getConfigDirectory() + File.separatorChar + "endpoint.properties";
			OSGIServiceProxyFactory.setSSLConfiguration(sslPropPath);

			// Create the Agent Deployer in the agent and make sure all of the appropriate bundles are installed and started
			String ip = null;
			int port = -1;
			
			
			Exception lastException = null;
			
			// Tries each external address in order. The first one that yields a proxy is recorded
			// as the selected IP. The ip and port variables keep that address for the installer
			// proxy below, and getLogs() later reads it through getSelectedIP().
			for( int i=0; i<m_target.externalIpAddress.length; i++ ){
				try{
					
					ip = m_target.externalIpAddress[i];
					port = m_target.port;
					if( debugOn != null){
						pDebug(out, "Calling OSGIServiceProxyFactory.getproxy()\nTarget IP = "+ ip + " port = "+ port );
					}
					
					depProxy = (DeployerService)OSGIServiceProxyFactory.getProxy (ip, port, DeployerService.class);
					if( debugOn != null){
						pDebug(out, "After OSGIServiceProxyFactory.getproxy()\nSelected IP = "+ ip  );
					}
					m_target.setSelectedIP(ip);
					break;
				}catch(Exception e){
					
					lastException = e;
					continue;
				}
			}
			
			// If every address failed, the last connection error becomes the deploy failure. With
			// no addresses at all, lastException is null and throwing it raises a
			// NullPointerException, which the catch below still treats as a failure.
			if( depProxy == null )
				throw lastException;
			
			// Check for a cancel request.
			if( m_state == STATE_RUNNING_MUST_CANCEL ){
				m_state = STATE_CANCELED;
				return;
			}
			// Advanced only after the step's call returned and no cancel was pending, so it always
			// names the last fully completed step.
			m_last_good_step = m_step;
			
			m_step = STEP2_INSTALL_DEPLOYER_BUNDLE;
			if( debugOn != null){
				pDebug(out, "Calling depProxy.installBundle(installBundleUrl) \ninstallBundleUrl = "+installBundleUrl );
			}
			depProxy.installBundle(installBundleUrl);
			if( debugOn != null){
				pDebug(out, "After depProxy.installBundle(installBundleUrl) \ninstallBundleUrl = "+installBundleUrl );
			}
			 
			// Mark this bundle as installed rather than what it means in the context of uninstall.  This is necessary
			// to pass in the parameter, but it has the added benefit that we don't try to uninstall something that was
			// not completely installed.
			m_dep_bund_uninst = false;
			
			// Check for a cancel request.
			if( m_state == STATE_RUNNING_MUST_CANCEL ){
				m_state = STATE_CANCELED;
				if( debugOn != null){
					pDebug(out, "After depProxy.installBundle(installBundleUrl) state = DeployThread.STATE_RUNNING_MUST_CANCEL" );
				}
				return;
			}
			m_last_good_step = m_step;
			
			if( debugOn != null){
				pDebug(out, "Calling depProxy.startBundle(installBundleUrl) \ninstallBundleUrl = "+installBundleUrl );
			}
			m_step = STEP3_START_DEPLOYER_BUNDLE;
			depProxy.startBundle(installBundleUrl);
			if( debugOn != null){
				pDebug(out, "After depProxy.startBundle(installBundleUrl) \ninstallBundleUrl = "+installBundleUrl );
			}
			// Check for a cancel request.
			if( m_state == STATE_RUNNING_MUST_CANCEL ){
				if( debugOn != null){
					pDebug(out, "After depProxy.startBundle(installBundleUrl) state = DeployThread.STATE_CANCELED" );
				}
				m_state = STATE_CANCELED;
				return;
			}
			m_last_good_step = m_step;
			
			// Get the Fabric installer interface through the proxy factory
			m_step = STEP4_GET_FABRICINSTALL_SERVICE;
			if( debugOn != null){
				pDebug(out, "Calling OSGIServiceProxyFactory.getProxy()" );
			}		
			// Reuses the ip and port that succeeded in step 1.
			m_fabricInstallProxy = (IDeployer)OSGIServiceProxyFactory.getProxy 
			(ip, port, IDeployer.class);
			
			if( debugOn != null){
				pDebug(out, "After OSGIServiceProxyFactory.getProxy()" );
			}
			// Check for a cancel request.
			if( m_state == STATE_RUNNING_MUST_CANCEL ){
				m_state = STATE_CANCELED;
				return;
			}
			m_last_good_step = m_step;

			// Install the Fabric agent.

			m_step = STEP5_INVOKE_INSTALLER_METHOD;
			if( debugOn != null){
				pDebug(out, "Calling m_fabricInstallProxy.invokeInstall(" +
						"\nthis.m_mgr_name = " + m_mgr_name +
						"\nthis.m_mgr_port = " + m_mgr_port + 
						"\nthis.m_ha_pwd = ********" + 
						"\nthis.m_listen_port = " + m_listen_port +")");
			}
			
		
			
			int returnCode =m_fabricInstallProxy.invokeInstall (m_mgr_name,
								m_mgr_port,
								m_ha_pwd,
								m_listen_port);
			if( debugOn != null){
				pDebug(out, "After m_fabricInstallProxy.invokeInstall returnCode = " + returnCode );
			}				
			// Check the return code and do the appropriate action.
			if (returnCode != 0) { 
				throw new Exception(); // just throw a generic exception.
			} else { 
				// Check for cancel and return
				if( m_state == STATE_RUNNING_MUST_CANCEL ){
					m_state = STATE_CANCELED;
					return;
				}
				m_last_good_step = m_step;			}
			
		}catch(Exception e){
			// The step that threw is counted as not done. For example, a failure during
			// STEP3_START_DEPLOYER_BUNDLE leaves last good step 2.
			m_last_good_step = m_step -1;
			m_state = STATE_FAILED;
			if( debugOn != null){
				pDebug(out, "calling logExceptionToFile(e);"+e.toString() );
			}				
			// m_state is already STATE_FAILED here, so the log file name gets the "_Failed_"
			// marker.
			logExceptionToFile(e);
		}finally{
			if( debugOn != null){
				pDebug(out, "m_step = " + m_step);
			}
			
			// Logs are fetched only once the installer was invoked, whether it then succeeded,
			// failed or was canceled. getLogs() moves m_step to 6, so the uninstall check below
			// still holds.
			if(m_step >= STEP5_INVOKE_INSTALLER_METHOD ){
				if( debugOn != null){
					pDebug(out, "finally: getLogs()");
				}				
				getLogs();
			}
			
			// If we can uninstall the deployer bundle, we should do so
			if( m_step >= STEP2_INSTALL_DEPLOYER_BUNDLE ){
				if( debugOn != null){
					pDebug(out, "Calling uninstallDeployerBundle(depProxy, installBundleUrl);");
				}				
				if( debugOn == null)
					uninstallDeployerBundle(depProxy, installBundleUrl);
				else if ( debugOn.compareTo("dontudb") != 0 ){
					uninstallDeployerBundle(depProxy, installBundleUrl);
						
				}
			}
			
			// Failed and canceled outcomes keep their state; only an uncanceled run that got here
			// is marked a success.
			if( m_state == STATE_RUNNING_NO_CANCEL )
				m_state = STATE_COMPLETE_SUCCESS;
		}
		
	}
	
	/**
	 * Connects to the selected address and target port and sends two single bytes to ask for the
	 * log. It copies text lines into a local file until the remote side closes the stream.
	 */
	private void getLogs(){
		m_step=STEP6_GET_LOGS;
		Socket sock = null;
		InputStream socketIn = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		OutputStream socketOut = null;
		FileOutputStream fos = null;
		PrintWriter pw = null;
		File installLog = null;
		
		try{
		
			// The name is computed from the current state, so a failed or canceled deploy produces
			// a "_Failed_" log name.
			String logFileName = getLogFileName();
			sock = OSGIServiceSocketFactory.getSocket(m_target.getSelectedIP(), m_target.port, IDeployer.class.getName());
		
			socketIn = sock.getInputStream();
			isr = new InputStreamReader(socketIn);
			br = new BufferedReader(isr);
			socketOut = sock.getOutputStream();
		
			// write to log file
			String dir = new String(m_base_dir+ File.separatorChar + "log" + File.separatorChar + "RemoteDeploy");
			// create the directory if it does not already exist
			(new File(dir)).mkdir();
			installLog = new File(dir+ File.separatorChar +logFileName);
			fos = new FileOutputStream(installLog);
			pw = new PrintWriter(fos);

			// tell the remote side that we are ready for the logs
			socketOut.write(1);
			// request the log file
			socketOut.write(1);
		
			String line = null;
			while( ( line = br.readLine() ) != null )
			{
				pw.println(line);
			}
			
			if(br!= null)
				br.close();
			if(socketIn!= null)
				socketIn.close();
			if(sock != null)
				sock.close();
			if(pw!= null)
				pw.close();
			if(fos!= null)
				fos.close();
			if(socketOut!=null)
				socketOut.close();
			// Set only after the full copy and all closes succeed.
			m_got_logs = true;
		}catch(Exception e){
			// If the local file was already created and is readable, the method returns early and
			// m_got_logs keeps its previous value.
			if( installLog != null ){
				if( installLog.canRead() ){
					return;				
				}
			}
			m_got_logs = false;
		}
	}
	
	/**
	 * For display name "host1" on port 9510 after a failure, this gives
	 * "host1_9510_Failed_<yyMMdd_HHmmss>.log"; a successful deploy gives
	 * "host1_9510_<yyMMdd_HHmmss>.log".
	 */
	private String getLogFileName(){
		String hostname = m_target.displayName;
		String port = Integer.toString( m_target.port);
		boolean isFailed = ( ( m_state == STATE_FAILED ) || ( m_state == STATE_CANCELED ) );
		String result;
		if( isFailed )
			result = "_Failed_";
		
		else
			result = "_";
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
		String dateString = sdf.format( calendar.getTime());
		StringBuffer logfName = new StringBuffer(hostname);
		logfName.append("_");
		logfName.append(port);
		logfName.append(result);
		logfName.append(dateString);
		logfName.append(".log");
		return logfName.toString();
	}
	
	/**
	 * Same pattern with a fixed "_DEBUG_" marker, for example
	 * "host1_9510_DEBUG_<yyMMdd_HHmmss>.log", independent of state.
	 */
	private String getDebugLogFileName(){
		String hostname = m_target.displayName;
		String port = Integer.toString( m_target.port);
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
		String dateString = sdf.format( calendar.getTime());
		StringBuffer logfName = new StringBuffer(hostname);
		logfName.append("_");
		logfName.append(port);
		logfName.append("_DEBUG_");
		logfName.append(dateString);
		logfName.append(".log");
		return logfName.toString();
	}
	
	private void logExceptionToFile(Exception e){
		
		FileOutputStream fos = null;
		PrintWriter pw = null;
		
		try{
			String logFileName = getLogFileName();
	
			// write to log file
			String dir = new String(m_base_dir+ File.separatorChar + "log" + File.separatorChar + "RemoteDeploy");
			// create the directory if it does not already exist
			(new File(dir)).mkdir();
			File installLog = new File(dir+ File.separatorChar +logFileName);
			// Opens in append mode, so the stack trace is added after any content already in a
			// file of the same name.
			fos = new FileOutputStream(installLog, true );
			pw = new PrintWriter(fos);
			
			e.printStackTrace(pw);
			
		}catch(FileNotFoundException fnfe){
			// Do nothing
		}finally{
			// just try closing everything
			try{
				if(pw!= null)
					pw.close();
				if(fos!= null)
					fos.close();
				
			}catch(Exception ignore){
				//do nothing
			}
		}
	}
	
	/**
	 * Records whether the remote bundle was removed; any exception leaves it marked as remaining.
	 */
	private void uninstallDeployerBundle(DeployerService depService, String url){
		m_step = STEP7_UNINSTALL_DEPLOYER_BUNDLE;
		try{
			depService.uninstallBundle(url);
			m_dep_bund_uninst = true;
		}catch(Exception e){
			m_dep_bund_uninst = false;
		}
	}
	
	/**
	 * False if the bundle was never installed. True if it was installed and the uninstall failed
	 * or was skipped by the "dontudb" debug setting.
	 */
	public boolean isDepBundleRemaining(){
		return !m_dep_bund_uninst;
	}
	
	public boolean gotLogs(){
		return m_got_logs;
	}
}
