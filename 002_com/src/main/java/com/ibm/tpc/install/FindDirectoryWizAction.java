package com.ibm.tpc.install;

import com.ibm.tpc.install.resources.DeleteDirectoryResources;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.file.FileService;

import javax.swing.JOptionPane;

public class FindDirectoryWizAction extends WizardAction {
	private String targetName = "";

	// Flag indicating whether to delete the directory or file if found
	private boolean deleteIfFound = false;
	
	// Returning flag indicating if the target is found
	private boolean isFound = false;

	// Returning flag indicating if the target is deleted
	private boolean isDeleted = false;
	
	// Flag indicating whether to throw exception & result into exiting
	// if fails to delete directory or file when specified to delete
	// if found
	private boolean throwException = true;

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public boolean getDeleteIfFound() {
		return deleteIfFound;
	}

	public void setDeleteIfFound(boolean deleteIfFound) {
		this.deleteIfFound = deleteIfFound;
	}

	public boolean getIsFound() {
		return isFound;
	}

	public void setIsFound(boolean isFound) {
		this.isFound = isFound;
	}

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean getThrowException() {
		return throwException;
	}

	public void setThrowException(boolean throwException) {
		this.throwException = throwException;
	}

	/**
	 * Sets isFound when the resolved target is a directory or a file. When deleteIfFound is set,
	 * it tries to delete the target and sets isDeleted. A delete counts as done only on a 0
	 * result.
	 */
	public void execute(WizardBeanEvent event) {
		// Check if the directory exists in the file system
		try {
			FileService fileService = (FileService) getServices().getService("fileService");
			String target = getServices().resolveString(targetName);
			if (fileService.isDirectory(target)) {  // if it's a directory
				isFound = true;
				if (deleteIfFound &&
						0 == fileService.deleteDirectory(target, false, true)) {
					isDeleted = true;
				}
			}
			else if (fileService.fileExists(target)) {  // if it's a file
				isFound = true;
				if (deleteIfFound &&
						0 == fileService.deleteFile(target)) {
					isDeleted = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			exitErrorMessage();
		}

		// A target that was found but could not be deleted ends the process, unless throwException
		// is false.
		if (deleteIfFound && throwException &&
				isFound && !isDeleted) {
			exitErrorMessage();
		}
	}

	/**
	 * Shows the localized delete error, then always ends the process with status 0, whatever the
	 * UI type.
	 */
	public void exitErrorMessage() {
		String resolvedMsg = LocalizedStringResolver.resolve(
				"com.ibm.tpc.install.resources.DeleteDirectoryResources", "DeleteDirectory-FileError");
		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI) {
			JOptionPane.showMessageDialog(null, resolvedMsg, "",
				JOptionPane.ERROR_MESSAGE);
		} else if (ui instanceof ConsoleWizardUI) {
			TTYDisplay ttyDisplay = new TTYDisplay();
			ttyDisplay.printLine();
			ttyDisplay.printLine(resolvedMsg);
			System.exit(0);
		}
		System.exit(0);
	 }
	 
	 public void build(WizardBuilderSupport support) {
	        super.build(support);
	    
	    	try { 
        		support.putRequiredService("fileService");
        		support.putResourceBundles(DeleteDirectoryResources.class.getName());
	    	}
	    	catch(Exception e) {
	    		support.logEvent(this, "err", e);
	    	}
	}
}
