/*
 * Detects the running system from JVM properties and fills bean properties with platform-specific
 * names: endpoint folder, setup program, uninstaller, agent command script and bundle jar. Later
 * install steps can then read these names. install, replace and the two-argument uninstall all run
 * assignExtention. Its exceptions are printed and swallowed, so the install continues.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/***** 
* class CustomInfoProductAction
*    extends ProductAction 
*    
* This class that gets the system information (OS Name and version) and picks the  
* correct installers(uninstaller and agentcli) for this system. It also sets the
* extensions        
*/   

public class CustomInfoProductAction extends ProductAction {

	private String osName    = "";
	private String osVersion = "";
	private String osArch    = "";
	private String install   = "";
	private String uninstall = "";
	private String agentcli  = "";
	private String epFolder  = "";
	private String bundleFileName = "";

  public void setOsName(String osName) {
    this.osName = osName;
  }
  
  public String getOsName() {
    return osName;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }
  
  public String getOsVersion() {
    return osVersion;
  }

  public void setOsArch(String osArch) {
  	this.osArch = osArch;
  }
    
  public String getOsArch() {
  	return osArch;
  }  
  
  public void setInstall(String install) {
  	this.install = install;
  }
    
  public String getInstall() {
  	return install;
  } 

  public void setUninstall(String uninstall) {
  	this.uninstall = uninstall;
  }
    
  public String getUninstall() {
  	return uninstall;
  }
  
  public void setAgentcli(String agentcli) {
  	this.agentcli = agentcli;
  }
    
  public String getAgentcli() {
  	return agentcli;
  }

  public void setEpFolder(String epFolder) {
  	this.epFolder = epFolder;
  }
    
  public String getEpFolder() {
  	return epFolder;
  }

  public void setBundleFileName(String bundleFileName) {
  	this.bundleFileName = bundleFileName;
  }
    
  public String getBundleFileName() {
  	return bundleFileName;
  }
    
  public void install(ProductActionSupport support) throws ProductException {

    // Any exception is printed and ignored, such as a too-short os.name failing a substring call.
    // The platform fields then keep their earlier values.
    try {
    		assignExtention();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void replace(ProductAction oldAction,ProductActionSupport support) throws ProductException {
    install(support);
  }

  public void uninstall(ProductAction oldAction,ProductActionSupport support) throws ProductException {
    install(support);
  }

  
  public void build(ProductBuilderSupport support) {
	super.build(support);
	try {
		support.putClass(this.getClass().getName());
	}
	catch(IOException e) {
		support.logEvent(this,"err", e);
	}
  }

  private void assignExtention() {
  	// The three system fields are always overwritten from the running JVM, so values set through
  	// the setters do not survive a run.
  	osName    = System.getProperty("os.name");
  	osVersion = System.getProperty("os.version");
  	osArch = System.getProperty("os.arch");
  	
    // Each test compares a fixed-length prefix of os.name. For "Windows 10", the AIX, HP-UX,
    // Linux, SunOS and Solaris tests fail and the Windows branch sets w32-ix86, setup.exe,
    // uninstall.exe and agentcli.bat. An unmatched name leaves all five platform fields unchanged.
    if (osName.substring(0, 3).equalsIgnoreCase("AIX")) {
    	epFolder  = "aix";
    	install   = "setup.aix";
    	uninstall = "uninstall";
    	agentcli = "agentcli.sh";
    	bundleFileName = "TPCFabric_aix_power.jar";
    } else if (osName.substring(0, 5).equalsIgnoreCase("HP-UX")) {
    	epFolder  = "hpux";
    	install   = "setup.hp";
    	uninstall = "uninstall";
    	agentcli = "agentcli.sh";
    	bundleFileName = "TPCFabric_hpux_risc.jar";
    } else if (osName.substring(0, 5).equalsIgnoreCase("Linux")) {
    	epFolder  = "linux-ix86";
    	install   = "setup.lin";
    	uninstall = "uninstall";
    	agentcli = "agentcli.sh";
    	bundleFileName = "TPCFabric_linux_i386.jar";
    } else if (osName.substring(0, 5).equalsIgnoreCase("SunOS") || osName.substring(0, 7).equalsIgnoreCase("Solaris")) {
      	epFolder  = "solaris2";
    	install   = "setup.sol";
    	uninstall = "uninstall";
    	agentcli = "agentcli.sh";
    	bundleFileName = "TPCFabric_solaris_sparc.jar";
    } else if (osName.substring(0, 7).equalsIgnoreCase("Windows")) {
      	epFolder  = "w32-ix86";
    	install   = "setup.exe";
    	uninstall = "uninstall.exe";
    	agentcli = "agentcli.bat";
    	bundleFileName = "TPCFabric_win32_i386.jar";
    }   	
  }
  
}
