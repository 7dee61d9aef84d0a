/*
 * Product bean condition that holds when the product with the resolved UID is registered and its
 * newest version is accepted by MaxMinVersionCheck.run. It works like the wizard-side check, but
 * gets its services from the product bean. The registryService supplies the newest software object
 * for the UID, and its version is formatted as major.minor.maintenance.update. That text is passed
 * with the max and min bounds to the range check. No registered product, or a ServiceException
 * during the lookup, makes the condition false. build packs this class and MaxMinVersionCheck into
 * the installer so that the check can run at install time.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.Log;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * Product Bean Condition to check an installed product exists or not.
 */

public class CheckInstallationProdCond extends ProductBeanCondition {

	/**
	 * The UID is resolved through the product bean's services when evaluated; the bounds are
	 * passed on without resolving.
	 */
	private String strUID, minVersion, maxVersion;

	public CheckInstallationProdCond() {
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
			RegistryService regSvc = (RegistryService) getProductBean().
				getServices().getService( "registryService" );

			// getUID returns the raw UID, which may contain installer variables, so it is resolved
			// and trimmed before the lookup.
			String uid = getProductBean().getServices().resolveString( getUID() ).trim();

			// Only the newest registered software object for the UID is examined.
			SoftwareObject softObj = regSvc.getNewestSoftwareObject( uid );

			if ( softObj == null )
			{
				return false;
			} // if

			SoftwareVersion sov = softObj.getKey().getVersion();
			String installedVersion = sov.getMajor() + "." + sov.getMinor()
				+ "." + sov.getMaintenance() + "." + sov.getUpdate();

			logEvent( this, Log.DBG, "Information - CheckInstallationProdCond::evaluateTrueCondition() installedVersion="
				+ installedVersion );

			// The bounds are passed maximum first, then minimum; a false result makes the whole
			// condition false.
			if ( !MaxMinVersionCheck.run( installedVersion, maxVersion, minVersion ) )
			{
				return false;
			} // if

			logEvent( this, Log.DBG, "Information - CheckInstallationProdCond::evaluateTrueCondition() - InstalledVersion in range" );

			return true;
		}
		catch ( ServiceException e ) {
			logEvent( this, Log.ERROR, e );
			return false;
		} // catch

   } // evaluateTrueCondition


	public void build( ProductBuilderSupport support ) {
		super.build( support );
		try {
			// MaxMinVersionCheck must be packed as well, because evaluateTrueCondition calls it.
			support.putClass( this.getClass().getName() );
			support.putClass( MaxMinVersionCheck.class.getName() );
		}
		catch ( IOException e ) {
			support.logEvent( this, Log.ERROR, e );
		}
	} // build


	/**
	 * Returns default name of product properties condition.
	 * @return the default name of this condition bean.
	 */
	public String defaultName() {
		return "Product Properties Condition Bean";
	} // defaultName


	/**
	 * Returns a familiar descriptor for this condition.
	 */
	public String describe() {
		// An evaluate value of 1 gives "Product Must Exist."; any other value gives the negated
		// text.
		if ( getEvaluate() == 1 )
			return "Product Must Exist.";
		else
			return "Product Should not Exist.";
	} // describe
}
