/*
 * Reads the machine GUID through GuidOFactory and reports the outcome through string properties
 * that a wizard can query. execute calls readGuid. When a GUID is read, readGuid stores it and
 * sets validGUID to "true"; when the GUID equals a fixed string it sets "false" with one localized
 * message; when reading fails it records a different message. build packages the GUID classes that
 * this check depends on.
 */
package com.ibm.tpc.install;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.srm.guid.GuidO;
import com.syrerio.srm.guid.GuidOFactory;

import java.io.IOException;

public class CheckGUIDInstallWizardAction extends WizardAction 
    {
	private String GUID = "";
	/**
	 * Kept as a string rather than a boolean; it starts as "false" and only a successful read sets
	 * it to "true".
	 */
	private String validGUID = "false";
	private String errorMsg = "";
	
	public String getErrorMsg() 
	    {
	        return errorMsg;
	    }
	
	public void setErrorMsg(String msg) 
	    {
	        errorMsg = msg;
	    }
	
	public String getGUID() 
	    {
		return GUID;
	    }
	
	public void setGUID(String uid)
	    {
		GUID = uid;
	    }

	public void setValidGUID(String val)
	    {
		validGUID = val;
	    }
	
	public String getValidGUID()
	    {
		return validGUID;
	    }
	
	public void execute(WizardBeanEvent event) 
	    {
		logEvent(this, "dbg", "\nInside CheckGUIDInstallWizardAction.java::execute()");
		readGuid();
		logEvent(this, "dbg", "Exiting CheckGUIDInstallWizardAction.java::execute()");
	    }
	
	public void build(WizardBuilderSupport support)
	    {
		super.build(support);
		
		try
		    {
			support.putClass("com.syrerio.srm.guid.GuidO");
			support.putClass("com.syrerio.srm.guid.GuidOFactory");
			support.putClass("com.syrerio.srm.guid.GuidStatusException");
			support.putClass(CheckGUIDInstallWizardAction.class.getName());
			support.putClass(this.getClass().getName());
		    }
		catch(IOException e)
		    {
			logEvent(this, "dbg", "Caught exception: " + e);
			support.logEvent(this, "err", e);
		    }
	    }
	
    private void readGuid()
    {
        GuidOFactory guidOFactory = null;
        GuidO guid = null;
        // Both messages come from the TPCInstallResources bundle; guidCheckError1 marks the
        // fixed-value GUID and guidCheckError2 a failed read.
        String guidError1 = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "guidCheckError1");
        String guidError2 = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", "guidCheckError2");
        
        /* get's an instance of the GuidOFactory */
        try {
            guidOFactory = new GuidOFactory();
        } catch (Exception e) {
            logEvent(this, "dbg", "Failed to instanciate GuidOFactory");
            logEvent(this, "dbg", e);
            setErrorMsg(guidError2);
        }
        
        /* read the GUID */
        try {
            // If the factory could not be created, guidOFactory is null here, the resulting
            // exception is caught, and guid stays null, so the null branch below records
            // guidError2 again.
            guid = guidOFactory.readGuid();
        } catch (Exception e) {
            logEvent(this, "dbg", "Failed to read GUID");
            logEvent(this, "dbg", e);
            setErrorMsg(guidError2);
        }
        
        /* check if the GUID is valid */
        if(guid == null) {
            /* error */
            logEvent(this, "dbg", "GUID in null");
            setErrorMsg(guidError2);
        } else if(guid.toString().equals("0xFFFFFFFFFFFFFFFFFFFFFFFFFF")) {
            /* not valid */
            setValidGUID("false");
            setErrorMsg(guidError1);
        } else {
            /* valid GUID */
            setGUID(guid.toString());
            setValidGUID("true");
            logEvent(this, "dbg", "GUID: " + guid.toString());
        }
    }
    }
