/*
 * Copies one value from a Java properties file into a wizard variable during install, uninstall
 * and replace. readProperyFromFile resolves the file path, loads it with Properties and keeps the
 * value for the key in strPropertyValue; saveProperty then writes that field to the named variable
 * through the installer database. saveProperty depends on a read having run first, and install and
 * uninstall call it only when the read returned a value. Errors are logged at debug level and
 * never thrown.
 */
package com.ibm.tpc.install;

import com.installshield.database.ISDatabaseException;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class SaveProperty extends ProductAction{	

	private String fileName = "";
	private String key = "";
	private String variable = "";
	/**
	 * Value from the latest lookup, shared with saveProperty; null when the key is absent, and
	 * left at its earlier value when a read fails before the lookup.
	 */
	String strPropertyValue;

	public String getFileName()	{
		return fileName;
	}

	public void setFileName(String file){
		fileName = file;
	}
	/* key in property file */
	public String getPropertyName()	{
		return key;
	}

	public void setPropertyName(String k){
		key = k;
	}


	/* variable name */
	public String getVariableName()	{
		return variable;
	}

	public void setVariableName(String v){
		variable = v;
	}

	public void install( ProductActionSupport support ) throws ProductException	{	   	 

		// The variable is written only when the file yields a value, so a missing file or key
		// leaves it as it was.
		if ( readProperyFromFile() != null ) {
			saveProperty();
		}
	}

	/**
	 * Uninstall copies the value again, as the file holds it at that time.
	 */
	public void uninstall( ProductActionSupport support ) throws ProductException 	{
		if ( readProperyFromFile() != null ) {
			saveProperty();
		}
	}
	
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		install(support);
	}
	public void build(ProductBuilderSupport support){
		super.build(support);
		try{
			support.putClass(this.getClass().getName());
		}catch (IOException e){
			support.logEvent(this, "err", e);
		}
	}

	public String readProperyFromFile(){
		logEvent(this, "dbg", "SaveProperty ::readProperyFromFile");
		logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ..this.key ..." + key);
		logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ...this.fileName ..." + resolveString(fileName));
		
		// The setters accept null, so a null file or key name ends the read with no value.
		if(null == fileName || null == key) {
			return null;
		}

		logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ...1");
		File f = new File(resolveString(fileName));
		logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ...2");
		if(!f.exists()) {
			logEvent(this, "dbg", resolveString(fileName) + " Properties file does not exist. ");
			return null;
		}

		//Properties
		FileInputStream fis= null;  
		try {
			fis = new FileInputStream(f);   
			logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ...3");
		}catch(FileNotFoundException e) {
			logEvent(this, "dbg", "Unable to read properties" );
			logEvent(this, "dbg", e.getMessage());
			return null;
		}

		Properties p = new Properties();

		try{ 
			p.load(fis);
			logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ...4");
		} catch(IOException e) {
			logEvent(this, "dbg", "Unable to read properties file.  ");
			logEvent(this, "dbg", e.getMessage());
			return null;
		} finally {
			try {	
				fis.close();           
			}catch(IOException e) {
				logEvent(this, "dbg", e.getMessage());	   
			}
		}

		// Properties.getProperty returns null for a missing key, which install and uninstall treat
		// as nothing to save.
		strPropertyValue = p.getProperty(key);

		logEvent(this, "dbg", "SaveProperty ::readProperyFromFile ...6..." + strPropertyValue);    

		return strPropertyValue;
	}

	// Save property value in a variable
	public void saveProperty(){
		
		// Writes strPropertyValue as set by the last readProperyFromFile call, so that call must
		// come first, as install and uninstall ensure. Database and service errors are logged, not
		// thrown.
		if(null == variable) {
			logEvent(this, "dbg", "Name of property is unavailable");
			return;
		}
		try {
			getServices().getISDatabase().setVariableValue(variable, strPropertyValue);
		}catch(ISDatabaseException de){
			logEvent(this, "dbg", "Can not set value of propeprty to variable " + variable);
			logEvent(this, "dbg", de);			
		}catch(ServiceException se) {
			logEvent(this, "dbg", "Can not set value of propeprty to variable " + variable);
			logEvent(this, "dbg", se);			
		}		
	}
}//end Class
