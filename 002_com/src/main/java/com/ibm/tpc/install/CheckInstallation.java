/*
 * Wizard bean condition that holds when the product with the resolved UID is registered and its
 * version is accepted by MaxMinVersionCheck.run. It asks the registryService for the newest
 * software object under that UID and formats its version as major.minor.maintenance.update. It
 * then passes that text with the max and min bounds to the range check. A missing product or a
 * ServiceException makes the condition false. build packs MaxMinVersionCheck and this class into
 * the installer.
 */
package com.ibm.tpc.install;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

/**
 * Wizard bean condition to check whether an installed product exists
 * within a version range.
 */

public class CheckInstallation extends WizardBeanCondition {

	/**
	 * The UID is resolved at evaluation time; the two version bounds go to MaxMinVersionCheck.run
	 * as they are stored.
	 */
	private String strUID, minVersion, maxVersion;

	public CheckInstallation() {
		setImmutable( true );
   }

	public String getUID() {
		return strUID;
	}

	public void setUID( String strUID ) {
		this.strUID = strUID;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public void setMinVersion( String minVersion ) {
		this.minVersion = minVersion;
	}

	public String getMaxVersion() {
		return maxVersion;
	}

	public void setMaxVersion( String maxVersion ) {
		this.maxVersion = maxVersion;
	}

	public boolean evaluateTrueCondition() {

		try
		{
			RegistryService regSvc = (RegistryService) getWizardBean().
				getServices().getService( "registryService" );

			// The UID may contain installer variables; the resolved text is trimmed before the
			// registry lookup.
			String uid = getWizardBean().getServices().resolveString(strUID).trim();

			// Only the newest registered version is checked, so older installs under the same UID
			// do not count.
			SoftwareObject softObj = regSvc.getNewestSoftwareObject( uid );

			if ( softObj == null )
			{
				return false;
			} // if

			SoftwareVersion sov = softObj.getKey().getVersion();
			String installedVersion = sov.getMajor() + "." + sov.getMinor()
				+ "." + sov.getMaintenance() + "." + sov.getUpdate();

			logEvent( this, Log.DBG, "Information - CheckInstallation::evaluateTrueCondition() installedVersion="
				+ installedVersion );

			// The arguments go in the order installed version, maximum, minimum.
			if ( !MaxMinVersionCheck.run( installedVersion, maxVersion, minVersion ) )
			{
				return false;
			} // if

			logEvent( this, Log.DBG, "Information - CheckInstallation::evaluateTrueCondition() - InstalledVersion in range" );

			return true;
		}
		catch ( ServiceException e ) {
			logEvent( this, Log.ERROR, e );
			return false;
		} // catch

   } // evaluateTrueCondition


   public void build( WizardBuilderSupport wizardBuilderSupport ) {
	   super.build( wizardBuilderSupport );
	   try {
		   wizardBuilderSupport.putClass( MaxMinVersionCheck.class.getName() );
		   wizardBuilderSupport.putClass( this.getClass().getName() );
	   }
	   catch ( Exception e ) {
		   wizardBuilderSupport.logEvent( this, Log.ERROR, e );
	   } // catch
   } // build


	public String defaultName() {
		return "Product Installed";
   }

   public String describe() {
	   // An evaluate value of 1 reads "Must Exist."; any other value reads "Should not Exist.".
	   if ( getEvaluate() == 1 ) {
		   return "Must Exist.";
	   }
	   else {
		   return "Should not Exist.";
	   }
   }
} // CheckInstallation
