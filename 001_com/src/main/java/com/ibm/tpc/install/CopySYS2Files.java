package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

/**
 * This class deletes old TPCEE SYS2 files from the install location and copies
 * the SYS2 files from the external home (and its cert directory) into it.
 */

public class CopySYS2Files extends WizardAction {

	/*-------------------------------------------------------------------------
     * execute method - This is where the actual work of the class is done.
     *-----------------------------------------------------------------------*/
	public void execute(WizardBeanEvent evt){
		// The old TPCEE*SYS2 files are deleted before the copy so that only the files present in
		// the external home remain; each block has its own catch, so a failed delete still lets
		// the copy run.
		logEvent(this, "dbg", "Enter CopySYS2Files.execute()");
		try {
			String loc = resolveString("$P(installLocation)");
			File tpcLoc = new File(loc);
			FileService fileService = (FileService)getService("fileService");
			if (tpcLoc.exists()) {
				String[] sys2Files = tpcLoc.list();
				if (sys2Files.length > 0) {
					for (int i=0; i<sys2Files.length; i++) {
						if (sys2Files[i].startsWith("TPCEE") && sys2Files[i].endsWith("SYS2")) {
							// Only names that start with TPCEE and end with SYS2 are removed;
							// other files in the install location are left alone.
							fileService.deleteFile(loc + File.separator + sys2Files[i]);
							logEvent(this, "dbg", sys2Files[i] + " file was deleted");
						}
					}
				}
			}
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}	
		try {
			// The copy source is the external home; if it does not exist, list() returns null and
			// the length check throws, which skips the cert copy too.
			String src = resolveString("$N($J(is.external.home))"); 
			String dest = resolveString("$P(installLocation)");

			File tpcSrc = new File(src);
			FileService fileService = (FileService)getService("fileService");	
			String[] sys2Files = tpcSrc.list();		
			if (sys2Files.length > 0) {
				for (int i=0; i<sys2Files.length; i++) {
					// The filter here is wider than the delete filter: any TPC*SYS2 file is
					// copied, and the true argument is passed for each copy.
					if (sys2Files[i].startsWith("TPC") && sys2Files[i].endsWith("SYS2")) {
						fileService.copyFile(src + File.separator + sys2Files[i], 
								dest + File.separator + sys2Files[i], true);
						
						logEvent(this, "dbg", sys2Files[i] + " file was copied");				
					}
				}
			}				
			// The cert subdirectory is optional and is checked with exists() before listing; only
			// TPCMRE*SYS2 files are taken from it.
			src = src + File.separator + "cert";
			tpcSrc = new File(src);
			if (tpcSrc.exists()) {
				sys2Files = tpcSrc.list();
				if (sys2Files.length > 0) {
					for (int i=0; i<sys2Files.length; i++) {
						if (sys2Files[i].startsWith("TPCMRE") && sys2Files[i].endsWith("SYS2")) {
							fileService.copyFile(src + File.separator + sys2Files[i], 
									dest + File.separator + sys2Files[i], true);
							logEvent(this, "dbg", sys2Files[i] + " file was copied");					
						}
					}
				}
			}	
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
		logEvent(this, "dbg", "Exit CopySYS2Files.execute()"); 
		
	}

	/**
	 * Store the build features that will be needed to run this action 
	 */
	@Override
	public void build(WizardBuilderSupport support) {
		super.build(support);			
		try {			
			// add this class's fully qualified name to the product tree file
			support.putClass(this.getClass().getName());		
			// Services used at run time must be declared at build time so the installer bundles
			// them.
			support.putRequiredService("fileService");
			support.putRequiredService("securityService");		
		} catch(IOException e) {
			support.logEvent(this, "err", e);
		}
	}	
		
}/*end class CopySYS2Files*/
