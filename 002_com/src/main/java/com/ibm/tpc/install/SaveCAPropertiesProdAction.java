package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.CommonInstallResources;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.LocalizedStringResolver;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Writes the Common Agent settings to endpoint.properties. Failures never reach the installer as
 * exceptions; they are reported only through errorText.
 */
public class SaveCAPropertiesProdAction extends ProductAction {
	
	// Save the Common Agent properties into the endpoint.properties file.
	private String errorText = "";			// Error text describing a failure to create or save the properties file
	private String installLocation = "";	// Installation location
	
	//  Common Agent properties:
	private String agtMgrName = "";			// Host/IP address of Agent Manager
	private String agtMgrPort = "";			// Port number of Agent Manager registration
	private String agtRegPasswd = "";		// Agent registration password
	private String agtRegContextRoot = "";	// Context root for agent registration
	private String resMgrUserID = "";		// User name to authenticate to Resource Manager
	private String resMgrPasswd = "";		// Password to authenticate to Resource Manager
	private static final int CREATE_FILE_ERROR = 1;
	private static final int SAVE_FILE_ERROR = 2;
 
	public SaveCAPropertiesProdAction() {
		// Empty
	}	

	public void setErrorText(String errorText){
		this.errorText = errorText;
	}
	
	public String getErrorText(){
		return errorText;
	}
	
	/**
	 * @return the Agent Manager host name (or IP address)
	 */
	public String getAgtMgrName() {
		return agtMgrName;
	}

	/**
	 * @param agtMgrName the Agent Manager host name (or IP address) to set
	 */
	public void setAgtMgrName(String agtMgrName) {
		this.agtMgrName = agtMgrName;
	}

	/**
	 * @param installLocation the installLocation to set
	 */
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

	/**
	 * @return the installLocation
	 */
	public String getInstallLocation() {
		return installLocation;
	}


	/**
	 * @return the Agent Manager port
	 */
	public String getAgtMgrPort() {
		return agtMgrPort;
	}

	/**
	 * @param agentPort the Agent Manager port to set
	 */
	public void setAgtMgrPort(String agentPort) {
		agtMgrPort = agentPort;
	}
	/**
	 * @return the password to authenticate agent registration
	 */
	public String getAgtRegPasswd() {
		return agtRegPasswd;
	}

	/**
	 * @param agtRegPasswd the agent registration password to set
	 */
	public void setAgtRegPasswd(String agtRegPasswd) {
		this.agtRegPasswd = agtRegPasswd;
	}
	/**
	 * @return the agent registration context root
	 */
	public String getAgtRegContextRoot() {
		return agtRegContextRoot;
	}

	/**
	 * @param agtRegContextRoot the agent registration context root to set
	 */
	public void setAgtRegContextRoot(String agtRegContextRoot) {
		this.agtRegContextRoot = agtRegContextRoot;
	}

	/**
	 * @return the Resource Manager user ID for authentication
	 */
	public String getResMgrUserID() {
		return resMgrUserID;
	}

	/**
	 * @param resMgrUserID the Resource Manager user ID to set
	 */
	public void setResMgrUserID(String resMgrUserID) {
		this.resMgrUserID = resMgrUserID;
	}
	/**
	 * @return the Resource Manager password for authentication
	 */
	public String getResMgrPasswd() {
		return resMgrPasswd;
	}

	/**
	 * @param resMgrPasswd the password to set
	 */
	public void setResMgrPasswd(String resMgrPasswd) {
		this.resMgrPasswd = resMgrPasswd;
	}

	/**
	 * Each failure path sets errorText and returns early, so nothing after the failed step runs.
	 */
	public void install(ProductActionSupport support) throws ProductException {
		logEvent(this,"dbg","Inside SaveCAPropertiesProdAction.java::saveAMProp()");
		
		String confAMConfigDir= "";			// location of Agent Manager configuration directory
		String caPropFile= "";					// Agent Manager configuration file
		String strAgtMgrName="";			// Agent Manager host name
		String strAgtMgrPort="";			// Agent Manager port number
		String strAgtRegPasswd="";			// Password to register Agent Manager
		String strResMgrUserID="";			// Resource Manager user ID to authenticate to Agent Manager
		String strResMgrPasswd="";			// Resource Manager password to authenticate to Agent Manager
		String strAgtRegContextRoot="";		// Agent registration context root for Agent Manager relative URL 
		String strRegURI="";				// Agent registration URI
				
		// Derive full file names from the installation location set by the user:
		confAMConfigDir = resolveString(getInstallLocation()).trim() + ReadCAPropertiesWizAction.REL_AM_CONFIG_PATH;
		caPropFile = confAMConfigDir + File.separator + "endpoint.properties";
		logEvent(this,"dbg","FMInstallLocation = "+ getInstallLocation());
		logEvent(this,"dbg","caPropFile = "+ caPropFile);
		
		strAgtMgrName = resolveString(agtMgrName);
		strAgtMgrPort = resolveString(agtMgrPort);
		strResMgrUserID = resolveString(resMgrUserID);
		strAgtRegContextRoot = resolveString(agtRegContextRoot);
		// Only an empty resolved root gets the default. Example: "" gives
		// "/AgentMgr/Registration", while "Foo" gives "/Foo/Registration".
		if((strAgtRegContextRoot.compareTo("")==0) && (strAgtRegContextRoot.length()==0))
			strAgtRegContextRoot="AgentMgr";		// Set default value
		strRegURI = "/" + strAgtRegContextRoot + "/" + "Registration";

		// Encrypt passwords before storing them:
		String encdPwd="";
		// Both passwords are encrypted before any file work, so an encryption failure leaves any
		// existing properties file untouched.
		try{
			encdPwd=DESEncrypter.encrypt((resolveString(agtRegPasswd).toCharArray()));
			// The accumulator starts empty, so the stored value is just the encrypted text.
			strAgtRegPasswd = strAgtRegPasswd + encdPwd;
			
			encdPwd=DESEncrypter.encrypt((resolveString(resMgrPasswd).toCharArray()));
			strResMgrPasswd = strResMgrPasswd+ encdPwd;
		}catch(Exception e) {
			logEvent(this,"dbg","Caught exception: "+e);
			logEvent(this,"err",e);
			updateErrorText(SAVE_FILE_ERROR,caPropFile);
			return;
		}

		// Passwords are masked here; only the non-secret values are logged in clear.
		logEvent(this,"dbg","AgtMgrName = "+ strAgtMgrName);
		logEvent(this,"dbg","AgtMgrPort = "+ strAgtMgrPort);
		logEvent(this,"dbg","AgtRegPasswd = ********");
		logEvent(this,"dbg","ResMgrUserID = "+ strResMgrUserID);
		logEvent(this,"dbg","ResMgrPasswd = ********");
		logEvent(this,"dbg","AgtRegContextRoot = "+ strAgtRegContextRoot);
		logEvent(this,"dbg","strRegURI = "+ strRegURI);
		logEvent(this,"dbg","confAMConfigDir = "+ confAMConfigDir);
		logEvent(this,"dbg","caPropFile = "+ caPropFile);
		File file = null;
		boolean isDir = false;
		// If the path exists but is a regular file, or mkdirs fails, isDir stays false and
		// CREATE_FILE_ERROR is reported. mkdirs also creates missing parent directories.
		try {
			// Make sure that the configuration directory exists
			file = new File(confAMConfigDir);
			if (file != null) {
				if (file.exists()) {
					if (file.isDirectory()) {
						isDir = true;
					}
				}else {
					if (file.mkdirs()) {
						isDir = true;
					}
				}
			}
			if (!isDir) {
				updateErrorText(CREATE_FILE_ERROR,caPropFile);
				return;
			}
			
			// Recreate the properties file
			file = new File(caPropFile);
			if (file != null) {
				if (file.exists()) {
					logEvent(this,"dbg","Deleting existing file..." + caPropFile);
					file.delete();
				}
				logEvent(this,"dbg","Creating new file..." + caPropFile);
				file.createNewFile();
				file = null;
			}
		}catch(Exception e) {
			logEvent(this,"dbg","Caught exception: "+e);
			logEvent(this,"err",e);
			updateErrorText(CREATE_FILE_ERROR,caPropFile);
			return;
		}
						
		// Save each property:
		try{
			// Properties.store writes the comment line and a timestamp line, then one escaped
			// key=value line per entry. Key order in the file is not fixed.
			Properties amProp = new Properties();
			amProp.setProperty("Registration.Server.Host", strAgtMgrName);
			amProp.setProperty("Registration.Server.Port", strAgtMgrPort);
			amProp.setProperty("Registration.Server.PW", strAgtRegPasswd );
			amProp.setProperty("Fabric.Manager.Username", strResMgrUserID );
			amProp.setProperty("Fabric.Manager.Password", strResMgrPasswd );
			amProp.setProperty("Registration.Server.ContextRoot", strAgtRegContextRoot );
			amProp.setProperty("Registration.URI", strRegURI);

			FileOutputStream fos = new FileOutputStream(caPropFile);
		      amProp.store(fos, "Agent Manager Properties");
		      fos.close();
		      logEvent(this,"dbg","Created properties file " + caPropFile);
		}catch (Exception e) {
			logEvent(this,"dbg","Caught exception: "+e);
			logEvent(this,"err",e );
			updateErrorText(SAVE_FILE_ERROR,caPropFile);
		}	 
	}
	
	/** 
	 * Same as install
	 */
	public void replace(ProductAction productAction,
			ProductActionSupport productActionSupport)
			throws ProductException {
   		install(productActionSupport);
   	}
	/** Does nothing
	 * 
	 */
	public void uninstall(ProductActionSupport productActionSupport)
			 {
	}

	// Register classes and resources used by this action
	public void build(ProductBuilderSupport support) {
		
		super.build(support);
		
		try {
			// Register non-initialized classes
			support.putClass(ReadCAPropertiesWizAction.class.getName());
			support.putClass(ReadCAPropertiesWizActionBeanInfo.class.getName());
			support.putClass(SaveCAPropertiesProdActionBeanInfo.class.getName());
			support.putClass(getClass().getName());
			support.putResourceBundles(CommonInstallResources.class.getName());

		} catch (IOException e) {
			logEvent(this,"dbg", "Caught exception: "+e);
			support.logEvent(this, "err", e);
		}
	}
	/**
	 * Any errType other than CREATE_FILE_ERROR gets the save message. Each call replaces the
	 * previous errorText instead of appending to it.
	 */
	private void updateErrorText(int errType, String file){
		String errMsg = "";
		String arg1Params[] = {file};
		
		if(errType == CREATE_FILE_ERROR)
		    errMsg =  LocalizedStringResolver.resolve(CommonInstallResources.class.getName(), "CREATE_CA_PROP_ERROR", arg1Params)+"\n";
		else
			errMsg =  LocalizedStringResolver.resolve(CommonInstallResources.class.getName(), "SAVE_CA_PROP_ERROR", arg1Params)+"\n";

		setErrorText(errMsg);
		ISMPInterface.LogEvent(errMsg,"err");
		logEvent(this,"dbg","errorText = "+getErrorText());
	}

}
