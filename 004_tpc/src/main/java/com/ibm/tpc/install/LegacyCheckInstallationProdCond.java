package com.ibm.tpc.install;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.legacyregistry.LegacyGenericRegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/*
 * Product Condition used to perform software checks on a target system
 */
public class LegacyCheckInstallationProdCond extends ProductBeanCondition {

    private String strUID;
    private String minVersion;
    private String maxVersion;

    public LegacyCheckInstallationProdCond() {
        setImmutable(true);
    }

    public String getUID() {
        return strUID;
    }

    public void setUID(String strUID) {
        this.strUID = strUID;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public boolean evaluateTrueCondition(){
       try{
            LegacyGenericRegistryService regSvc = (LegacyGenericRegistryService) getProductBean().getServices().getService("legacyregistryService");

            // The UID may hold installer variables, so it is resolved before the lookup; trim
            // drops stray blanks from the configured value.
            String uid = (getProductBean().getServices()).resolveString(getUID()).trim();
           LegacySoftwareObject softObj = regSvc.getNewestSoftwareObject(uid);

           // No registered software for this UID counts as a false condition rather than an error.
           if(softObj == null){
             return false;
          }

          SoftwareVersion sov = softObj.getKey().getVersion();
          String installedVersion = sov.getMajor() + '.' + sov.getMinor() + '.'+ sov.getMaintenance() + '.'+ sov.getUpdate();

          logEvent(this, "dbg", "Information - LegacyCheckInstallationProdCond::evaluateTrueCondition() installedVersion=" +  installedVersion);


          // Both bounds are inclusive, and an unset min or max leaves that side open.
          if( MaxMinVersionCheck.run(installedVersion, maxVersion, minVersion)== false)
              return false;

          logEvent(this, "dbg", "Information - LegacyCheckInstallationProdCond::evaluateTrueCondition() - InstalledVersion in range");

        } catch ( ServiceException e ) {
           // A registry service failure is logged and treated as "not installed", so the condition
           // is false rather than aborting.
           logEvent( this, "err", e);
           return false;
        }

        return true;
    }

    //  This method is used internally during the build process and should not be called explicitly.
    public void build(ProductBuilderSupport support) {
        super.build(support);

        try {
            //  Send these classes up to the runtime.
            support.putClass(this.getClass().getName());
            // MaxMinVersionCheck runs at install time too, so it must be packaged along with this
            // bean.
            support.putClass(MaxMinVersionCheck.class.getName());
        }
        catch (IOException e) {
            support.logEvent(this, "err", e);
        }
    }

    //  This method should return a string that will be displayed in the admin mode tree.
    public String defaultName() {
        return "Product Properties Condition Bean";
    }

    //  This method should a return a string describing the conditions this bean represents.  This
    //  string will be used when displaying an error message if the condition evaluates negatively.
    public String describe() {
        // An evaluate value of 1 asks for the product to be present; any other value describes the
        // opposite.
        if ( getEvaluate() == 1 ){
           return "Product Must Exist.";
        }else {
           return "Product Should not Exist.";
        }
    }
}
