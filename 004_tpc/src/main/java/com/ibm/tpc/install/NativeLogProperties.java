package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.sanmgmt.logging.CCLogProperties;

import java.io.IOException;

/**
 * Writes native log properties for the configured log file through CCLogProperties.
 */
public class NativeLogProperties extends ProductAction 
{  
   //----- members
   private String nativeLogFile;
   
   //---- constructor
   public NativeLogProperties()
   {
    this.nativeLogFile = "";
   }
   
   public void setNativeLogFile (String logFile)
   {
     this.nativeLogFile = logFile;
   }

  public String getNativeLogFile() { return this.nativeLogFile; }   

   /**
    * Persists the native log properties for the configured log file.
    * 
    * @param support
    *            the action support to use during the install
    * @exception ProductException
    */
   public void install( ProductActionSupport support ) throws ProductException
   {
   	  // The log file path may contain installer variables, so it is resolved before use.
   	  String x = resolveString(nativeLogFile);
      try {
          CCLogProperties ccLogP = new CCLogProperties(x);
          ccLogP.persist();
      } catch (IOException e) { logEvent(this, "err", e.getMessage()); }
   }
   
   /**
    * Overrides the default behavior for the replace mode of this product action.
    * 
    * @param oldAction
    *            the product action bean being replaced
    * @param support
    *            the action support to use during the replace
    * @exception ProductException
    */
   public void replace (ProductAction oldAction, ProductActionSupport support) throws ProductException
   {
     install (support);
   }

   
   /**
    * This method is used internally during the build process and should not be
    * called explicitly.
    */
    public void build( ProductBuilderSupport support )  
    {
         try
         {
            // CCLogProperties and the Windows registry service must be declared at build time so
            // they are available at install time.
            support.putClass (CCLogProperties.class.getName());
            support.putRequiredService("win32RegistryService");
          }
          catch (Exception e) { logEvent(this, "err", e.getMessage()); }
   }
}
