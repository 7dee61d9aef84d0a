/*
 * Writes a configured string value under a registry key, but only when that key already exists,
 * using the wizard's Win32 registry service. registryKey and regValue pass through resolveString,
 * so they may hold wizard expressions; subKey is used as it stands. Any failure is logged and
 * swallowed, so the wizard carries on.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.platform.win32.Win32RegistryService;

/**
 *  Updates a string value under an existing registry key.
 *
 */
public class UpdateWinRegistryWizAction extends WizardAction
{
   /**
    * These must be set through their setters before execute runs, or the empty defaults are used.
    */
   private String registryKey = "";
   private String subKey = "";
   private String regValue = "";

   /**
    * @return  regValue
    * @uml.property  name="regValue"
    */
   public String getRegValue() {
      return regValue;
   }

   /**
    * @param regValue  the regValue to set
    * @uml.property  name="regValue"
    */
   public void setRegValue(String regValue) {
      this.regValue = regValue;
   }

   /**
    * @param subKey  the subKey to set
    * @uml.property  name="subKey"
    */
   public void setSubKey(String subKey) {
      this.subKey = subKey;
   }

   /**
    * @return  subKey
    * @uml.property  name="subKey"
    */
   public String getSubKey() {
      return subKey;
   }

   /**
    * @return  registryKey
    * @uml.property  name="registryKey"
    */
   public String getRegistryKey() {
      return registryKey;
   }

   /**
    * @param registryKey  the registryKey to set
    * @uml.property  name="registryKey"
    */
   public void setRegistryKey(String registryKey) {
      this.registryKey = registryKey;
   }

   public void execute(WizardBeanEvent event) {
logEvent(this,"dbg","Entering UpdateWinRegistryWizAction::execute...");

      try {
         // If the service is missing or has another type, the exception lands in the catch below.
         Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");

         String regKey = resolveString(getRegistryKey());
         String sKey = getSubKey();
         String kValue = resolveString(getRegValue());

logEvent(this,"dbg","UpdateWinRegistryWizAction::execute \n\nRegistry Key = "
   + regKey
   + "\nSubKey = "
   + sKey
   + "\nValue = "
   + kValue);

logEvent(this,"dbg","\nUpdateWinRegistryWizAction::execute Checking if registry key exists" + regKey);

         // The same first argument goes to keyExists and setStringValue, so the check and the
         // write address the same place. A missing key is only logged and nothing is created.
         if (regService.keyExists(4, regKey)) {
logEvent(this,"dbg","UpdateWinRegistryWizAction::execute Registry key " + regKey + " found...");
logEvent(this,"dbg","UpdateWinRegistryWizAction::execute Updating subkey " + sKey + " with value " + kValue);
            // sKey names the value written under regKey, and kValue is its resolved content.
            regService.setStringValue(4, regKey, sKey, false, kValue);
logEvent(this,"dbg","UpdateWinRegistryWizAction::execute Update succeeded...");
         } else {
logEvent(this,"dbg","UpdateWinRegistryWizAction::execute Registry key " + regKey + "  NOT found...");
         }
      }
      catch(Exception e) {
// Any failure, including a failed write, is logged as an error and execute returns normally, so it
// never stops the wizard.
logEvent(this,"err","UpdateWinRegistryWizAction::execute Update failed...\n" +
       e.toString());
         return;
      }

logEvent(this,"dbg","Exiting UpdateWinRegistryWizAction::execute...");
   }
}
