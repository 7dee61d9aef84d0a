/*
 * Wizard action that resolves its createDir property through the installer's variable resolver
 * when execute runs, and creates that directory if nothing exists at the path. build records the
 * class in the product tree.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;

public class CreateDirWizAction extends WizardAction {

	private String createDir = null;
	
	public void setCreateDir(String cd){
		createDir = cd;
	}
	
	public String getCreateDir(){
		return createDir;
	}
	
	public void execute(WizardBeanEvent be){
		logEvent(this,"dbg", "Entering execute " + this.getClass().getName());
	
		String dir = super.resolveString(createDir);
		File f = new File(dir);
		// A path that already exists, as a directory or a file, is left alone; otherwise mkdirs
		// creates it along with any missing parent directories.
		if(f != null && f.exists() == false)
			f.mkdirs();
		
		logEvent(this,"dbg", "EXIT execute " + this.getClass().getName());
	}
	
	@Override
	public void build(WizardBuilderSupport support){
		super.build(support);
		try{
			support.putClass(this.getClass().getName());
		}
		catch(IOException e){
			support.logEvent(this, "err", e);
		}
	}
}
