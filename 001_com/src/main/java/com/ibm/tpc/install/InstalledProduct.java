package com.ibm.tpc.install;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.legacyregistry.LegacyGenericRegistryService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.TPCUtility;

/**
 * Looks up a product by PUID and records its version, location and how that version compares with
 * minVersion.
 */
public class InstalledProduct {

	private String pUID	= null;
	/**
	 * These values are only compared against the return of the check methods; FOUND is 0, not a
	 * boolean.
	 */
	private static int FOUND				= 0;
	private static int ERROR				= 1;
	private String installedVersion			= "";
	private String minVersion				= "";
	private String location					= "";
    private String srmCheck = null;
	private boolean lower					= false;
	private boolean same					= false;
	private boolean higher					= false;
    private boolean productFound			= false;
	private RegistryService regSvc 			= null;
    private LegacyGenericRegistryService	lregSvc 		= null;

    /** Set the Product Unique Identifier (PUID) */
    public void setPUID(String pUID) {
        this.pUID = pUID;
    }

    /** get the Product Unique Identifier (PUID) */
    public String getPUID() {
    	return this.pUID;
    }

    /** get the installed version of this product */
    public String getInstalledVersion() {
    	return this.installedVersion;
    }

    /** set the Minimum version */
    public void setMinVersion(String minVersion) {
    	this.minVersion = minVersion;
    }

    /** get the Minimum version */
    public String getMinVersion() {
    	return this.minVersion;
    }

    /** get the location where the product is installed */
    public String getLocation() {
    	return this.location;
    }

    /** true if the installed version is lower than the minimum version */
    public boolean isLower() {
    	return this.lower;
    }

    /** true if the installed version equals the minimum version */
    public boolean isSame() {
    	return this.same;
    }

    /** true if the installed version is higher than the minimum version */
    public boolean isHigher() {
    	return this.higher;
    }

    /** true if the product was found */
    public boolean isFound() {
    	return this.productFound;
    }
	
    /** Class constructor requires a PUID, the minimum version, the registry */
    /*  services and the SRM component to check. */
    public InstalledProduct (String pUID, String minVersion, RegistryService registrySvc, LegacyGenericRegistryService lRegistrySvc, String srmCheck) {

		System.out.println ("Inside InstalledProduct::InstalledProduct()...");
    	regSvc 				= registrySvc;
    	lregSvc				= lRegistrySvc;
    	this.pUID			= pUID;
    	this.minVersion		= minVersion;
        this.srmCheck = srmCheck;

		// Lookups run in order: registry, then legacy registry, then the SRM check; the first one
		// that finds the product fills installedVersion and location.
		if (checkProduct() == FOUND)
		{
			productFound = true;
		} else {
			if (checkLegacyProduct() == FOUND)
			{
				productFound = true;
			} else {
        if (checkLegacySRM() == FOUND)
        {
          productFound = true;
        } else {
          productFound = false;
        }
      }
    }
		System.out.println ("Exiting InstalledProduct::InstalledProduct()...with productFound = "+productFound);
    }

    /** check if the product is installed by using the PUID */
    public int checkProduct () {

		System.out.println ("Inside InstalledProduct::checkProduct()...");
		try {
			// A ServiceException here is swallowed and reported as ERROR, so the legacy lookups
			// still run.
			SoftwareObject softObj = regSvc.getNewestSoftwareObject ( pUID );

        if (softObj != null)
        {
			SoftwareVersion sov = softObj.getKey().getVersion();
							
			installedVersion = sov.getMajor()+"."+sov.getMinor()+'.'+sov.getMaintenance()+'.'+sov.getUpdate();

	    	location = softObj.getInstallLocation();

	    	// This compares references, not contents.
	    	if (installedVersion == null || installedVersion == "")
	    	{
				return ERROR;
	    	} else {
				checkVersion(installedVersion,minVersion);
				System.out.println ("Exiting InstalledProduct::checkProduct()...with rc = FOUND");
				return FOUND;
	    	}
		}
		} catch (ServiceException e) {
    	}

		System.out.println ("Exiting InstalledProduct::checkProduct()...with rc = ERROR");
    	return ERROR;
    }
    
    /** check if the product is installed by using the PUID in the legacy registry */
    public int checkLegacyProduct () {

		System.out.println ("Inside InstalledProduct::checkLegacyProduct()...");
		try {
	    	if (lregSvc == null)
	    	{
				return ERROR;
	    	}
	    	LegacySoftwareObject softObj    = lregSvc.getNewestSoftwareObject ( pUID );
 
	    	if (softObj != null)
	    	{
				SoftwareVersion sov = softObj.getKey().getVersion();
								
				// The version parts are Strings, so the '.' chars are joined as text: "5.1.0".
				installedVersion = sov.getMajor()+'.'+sov.getMinor()+'.'+sov.getMaintenance();
		    	
		    	location = softObj.getInstallLocation();
				
				if (installedVersion == null || installedVersion == "")
				{
					return ERROR;
				} else {
					checkVersion(installedVersion,minVersion);
					System.out.println ("Exiting InstalledProduct::checkLegacyProduct()...with rc = FOUND");
					return FOUND;
				}
	    	}
		} catch (ServiceException e) {
    	}

		System.out.println ("Exiting InstalledProduct::checkLegacyProduct()...with rc = ERROR");
		return ERROR;
	}
 
  /** check if the SRM server, agent or GUI is installed */
  public int checkLegacySRM () {

    System.out.println ("Inside InstalledProduct::checkLegacySRM()...");

    // Without an srmCheck value of "server", "agent" or "gui" this lookup never finds anything.
    if (srmCheck == null)
    {
      return ERROR;
    }

    if (!srmCheck.equals("server") && !srmCheck.equals("agent") && !srmCheck.equals("gui"))
    {
      System.out.println ("Exiting InstalledProduct::checkLegacySRM()...with rc= ERROR");
      return ERROR;
    }

    TPCUtility tpcUtility = new TPCUtility();

    if (srmCheck.equals("server"))
    {
      installedVersion = tpcUtility.getServerVersion();
      if( installedVersion != null ) {
        location = tpcUtility.getInstallLocation();
      }
    }
    else if (srmCheck.equals("agent"))
    {
      installedVersion = tpcUtility.getAgentVersion();
      if( installedVersion != null ) {
        location = tpcUtility.getAgentInstallLocation();
      }
    }
    else if (srmCheck.equals("gui"))
    {
      installedVersion = tpcUtility.getGUIVersion();
      if( installedVersion != null ) {
        location = tpcUtility.getGUIInstallLocation();
      }
    }

    // A null or empty version from TPCUtility counts as not found; installedVersion may then be
    // left as null.
    if (installedVersion != null && !installedVersion.isEmpty())
    {
      checkVersion(installedVersion,minVersion);
      return FOUND;
    }
    else {
      return ERROR;
    }

  }

    /** compare the installed version with the minimum version */
    private void checkVersion (String installedVersion,String minVersion) {

		System.out.println ("Inside InstalledProduct::checkVersion()...");
		System.out.println ("installedVersion = "+installedVersion+"  minVersion = "+minVersion);
		// Only the sign of the result matters; exactly one of lower, same and higher is set to
		// true.
		int result = MaxMinVersionCheck.versionCompare (installedVersion, minVersion );
		System.out.println ("Returned from MaxMinVersionCheck.versionCompare()... with result = "+result);
    	
		if (result == 0 )
    	{
    		lower = false;
    		same = true;
    		higher = false;
    	} else if (result > 0 )
    	{

    		lower = false;
    		same = false;
    		higher = true;
    	} else if (result < 0 )
    	{
    		lower = true;
    		same = false;
    		higher = false;
    	}

		System.out.println ("Exiting InstalledProduct::checkVersion()...with lower = "+lower+"  same = "+same+"  higher = "+higher);
	}

}
