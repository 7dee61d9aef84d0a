/*
 * Provides DB2 and embedded WebSphere paths with forward slashes. findDB2Path reads the DB2
 * install path from the Windows registry through the win32RegistryService that build declares, and
 * getDB2Path and getConvPath turn backslashes into slashes.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class GetDB2Path extends ProductAction {

	public String getDB2Path() {
		String tmpPath = null;
		String db2Path = "";
		
		tmpPath = findDB2Path();

		if (tmpPath != null) {
			int length = tmpPath.length();

			// Each backslash becomes '/', except a final one, which is dropped; for example,
			// C:\SQLLIB\ becomes C:/SQLLIB, and no path found gives an empty string.
			for (int i=0; i < length; i++) {
				if (tmpPath.charAt(i) == '\\' ) {
					
					if (i < (length-1))
						db2Path += '/';
				}
				else
					db2Path += tmpPath.charAt(i);
			}
		}
		return(db2Path);
	}

	public String getEWasPath()
	{
	    // For example, an install location of C:\Prog\TPC gives C:/Prog/TPC/apps/was.
	    return(getConvPath(resolveString("$P(productBean.installLocation)")) + "/apps/was");
	}

	public String getConvPath(String path)
	{
                String newPath = "";

		if (path != null) {
			int length = path.length();

			for (int i=0; i < length; i++) {
				if (path.charAt(i) == '\\' ) {
					newPath += "/";
				}
				else
					newPath += path.charAt(i);
			}
		}

		return(newPath);
	}

        public void build(ProductBuilderSupport support) {
	    
	    try {	        
	        support.putRequiredService("win32RegistryService");
	    }
	    catch(Exception e) {
	        logEvent(this, "err", e.getMessage());
	    }
	}

        public String findDB2Path() {
		String strDB2Path = "";

		try {
			// The result stays empty if the key is missing or the service lookup throws a
			// ServiceException, which is logged.
			Win32RegistryService winRegSvc = (Win32RegistryService) getService("win32RegistryService");

			// read the DB2 install path from the registry
			if (winRegSvc.keyExists(4, "SOFTWARE\\IBM\\DB2"))
				strDB2Path =  winRegSvc.getStringValue(4, "SOFTWARE\\IBM\\DB2", "DB2 Path Name", true);
		}
		catch (ServiceException e) {
			logEvent(this, "err", e.getMessage());
		}

		return( strDB2Path );
	}
}
