/*
 * Finds the newest registered product with a given UID in the installer's registry and exposes it
 * as read-only bean properties. execute stores the looked-up software object, and the getters for
 * existence, install location and product name all read that object. Before execute has found
 * something, or when nothing is registered, softwareExist is false and the other two getters
 * return null.
 */
package com.ibm.tpc.install;

import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

public class InstallProperties extends WizardAction
{
    private String UID;

    public InstallProperties()
    {
        super();
    }

    public String getUID()
    {
        return UID;
    }

    public void setUID( String UID )
    {
        this.UID = UID;
    }

    public boolean getSoftwareExist()
    {

        // True only after execute has found a registered product for the UID.
        if( softObj == null )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Intentionally empty; the property is derived from the registry.
     */
    public void setSoftwareExist( boolean softwareExist )
    {}

    public String getInstallLocation()
    {
        if( softObj != null )
        {
            return softObj.getInstallLocation();
        }
        return null;
    }

    /**
     * Like the other setters here, it ignores its value, because the getter reads the registry
     * result.
     */
    public void setInstallLocation( String strInstallLocation )
    {}

    public String getProductName()
    {
        if( softObj != null )
        {
            return softObj.getDisplayName();
        }
        return null;
    }

    public void setProductName( String strProductName )
    {}

    SoftwareObject softObj = null;

    public void execute( WizardBeanEvent event )
    {
        // The UID may contain install variables, so it is resolved before it is trimmed and used.
        String uid = resolveString( getUID() ).trim();

        // A blank UID returns without clearing softObj, so a result from an earlier execute is
        // kept.
        if( uid == null || uid.length() == 0 )
        {
            return;
        }

        try
        {
            RegistryService regSvc = ( RegistryService )getService(
                "registryService" );
            softObj = regSvc.getNewestSoftwareObject( uid );
        }
        catch( ServiceException e )
        {
            logEvent( this, "err", e );
        }
    }
}
