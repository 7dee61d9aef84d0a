/*
 * Runs Windows-only install-time event handlers for an InstallShield wizard. onBeginInstall runs a
 * bundled redistributable batch unless a registry query finds the TivReDist key already present.
 * The two onExecuting handlers add and remove a subkey under the Windows Uninstall registry key.
 * Both handlers build the subkey name the same way: the product bean UID followed by the hashCode
 * of the install location written with forward slashes. The remove handler only finds the key the
 * add handler wrote if both keep that rule.
 */
package com.ibm.tpc.install.event;

import com.ibm.tpc.install.ISMPInterface;
import com.installshield.event.wizard.WizardActionContext;
import com.installshield.event.wizard.WizardContext;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.syrerio.itsrm.install.CmdOutputReader;

import java.io.File;

public class InstallScript {

	/**
	 * Check if TivReDist is installed
	 * 
	 * @return true if it is installed, otherwise false
	 */
	private boolean isTivReDistInstalled() {
		int iRetval = -1;
		Process p = null;

		// reg query exits with 0 when the key exists and non-zero when it does not. Any exception
		// from exec or waitFor is also mapped to -1, so a failed query reads as not installed.
		String cmd = "cmd /c reg query HKLM\\Software\\IBM\\TivReDist" ;
		try {
			p = Runtime.getRuntime().exec(cmd);
			iRetval = p.waitFor();
		} catch (Exception e) {
			iRetval = -1;
		}
		
		if (iRetval == 0) return true;
		else return false;
	}
	
	public void onBeginInstall(WizardContext context) {
		
		String redistBatch = null;
		Process p = null;
		int retval = 0;
		
		String rootDir = context.getServices().resolveString("$N($J(is.external.home))");		
		// Only a backslash separator, meaning Windows, takes this branch; on other platforms the
		// method does nothing.
		if (File.separator.equalsIgnoreCase("\\") ){
			if (isTivReDistInstalled()) return;
			// The batch path is wrapped in quotes and followed by the -temp argument. With rootDir
			// C:\media this gives "C:\media\data\sra\windows\redist.bat" -temp.
			redistBatch = "\"" + rootDir + File.separator + "data" + File.separator + "sra" 
									+ File.separator + "windows"+ File.separator 
									+ "redist.bat" + "\" "  + "-temp" ;
			try
			{				
				p = Runtime.getRuntime().exec(redistBatch);
				// both output streams are read so that the batch never blocks on a full pipe
				new Thread(new CmdOutputReader(p.getInputStream(), new StringBuffer())).start();
				new Thread(new CmdOutputReader(p.getErrorStream(), new StringBuffer())).start();
				// The exit code, or -1 on an exception, is only printed; a failing batch does not
				// stop the install.
				retval = p.waitFor();
			} catch (Exception e) {
				retval = -1;			
			}
			System.out.println("retval = " + retval);			
		}
	}// end onBeginInstall method

	
/****************************************************
 * 
 * onExecutingRemoveETPC55927e7ca6b1876452b5ad111ae350a0
 * 
 * 
 ****************************************************/
	public void onExecutingRemoveETPC55927e7ca6b1876452b5ad111ae350a0(WizardActionContext context){	
		ISMPInterface.LogEvent("InstallScript.onExecutingRemoveETPC55927e7ca6b1876452b5ad111ae350a0::enter","dbg");
		Win32RegistryService regService = null;
		String installlocation= "";
		String registrykey = "";
		
		try
		{
			regService = (Win32RegistryService)context.getService("win32RegistryService");
		    installlocation=context.resolveString("$P(absoluteInstallLocation)");
		    // Backslashes become forward slashes before hashing. This must match the add handler,
		    // or the hash and the key name differ.
		    installlocation=installlocation.replaceAll("\\\\","/");
		    registrykey=context.resolveString("$P(productBean.key.UID)");
		    // hashCode can be negative. UID abc with hash -12345 gives the subkey abc-12345.
		    registrykey = registrykey + installlocation.hashCode();
		    
		    ISMPInterface.LogEvent("InstallScript.onExecutingRemoveETPC55927e7ca6b1876452b5ad111ae350a0::registrykey="+registrykey ,"dbg");
		    // delete old key from Registry.
		    regService.deleteKey(4, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall", registrykey, false);

		}
		catch(Exception e)
		{
			// Any failure, such as a missing service or an unresolvable variable, is only printed,
			// and the wizard action continues.
			e.printStackTrace();			
		}
	}// end  onExecutingRemoveETPC55927e7ca6b1876452b5ad111ae350a0
	
	

/****************************************************
 * 
 * onExecutingaddTPCUninstallRegKey55927e7ca6b1876452b5ad111ae350a0
 * 
 * 
 ****************************************************/	
	
	public void onExecutingaddTPCUninstallRegKey55927e7ca6b1876452b5ad111ae350a0(WizardActionContext context){	
		ISMPInterface.LogEvent("InstallScript.onExecutingaddTPCUninstallRegKey55927e7ca6b1876452b5ad111ae350a0::enter","dbg");
		Win32RegistryService regService = null;
		String registryFullKey = "";
		String installlocation= "";
		String registrykey = "";
	
		try
		{
			regService = (Win32RegistryService)context.getService("win32RegistryService");
			installlocation=context.resolveString("$P(absoluteInstallLocation)");
			// The uninstall path is built from the location before slash conversion, so it keeps
			// Windows backslashes.
			String uninstallLocation = installlocation + "\\_uninst\\uninstall.bat";
			installlocation=installlocation.replaceAll("\\\\","/");
			registrykey=context.resolveString("$P(productBean.key.UID)");
			// Same key rule as the remove handler: UID plus the hash of the forward-slash
			// location.
			registrykey = registrykey + installlocation.hashCode();
			registryFullKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+ registrykey;
		          
			ISMPInterface.LogEvent("InstallScript.onExecutingaddTPCUninstallRegKey55927e7ca6b1876452b5ad111ae350a0::registrykey="+registrykey ,"dbg");
		  
		    // The subkey is created only when missing, so a repeat run does not fail on an
		    // existing key.
		    if(!regService.keyExists(4, registryFullKey))
		    {
            	regService.createKey(4, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall", registrykey);
	        }
	
		    // Values are written only into an empty key. An existing DisplayName or
		    // UninstallString is left unchanged.
		    if(regService.isKeyEmpty(4, registryFullKey) )
	      	{		
	        	String R_BUNDLE = "com.ibm.tpc.install.resources.TPCInstallResources";
	        	// The display name comes from the TPCTitle entry of the product resource bundle.
	        	String TPCTitle = LocalizedStringResolver.resolve(R_BUNDLE, "TPCTitle");
	        	regService.setStringValue(4, registryFullKey, "DisplayName", false, TPCTitle);
	        	regService.setStringValue(4, registryFullKey, "UninstallString", false, uninstallLocation);
	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}// end onExecutingaddTPCUninstallRegKey55927e7ca6b1876452b5ad111ae350a0  
	
}// end InstallScript.java
