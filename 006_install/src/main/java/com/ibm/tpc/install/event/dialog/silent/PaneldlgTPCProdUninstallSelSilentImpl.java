/*
 * Reads the silent uninstall choices from wizard variables, probes the registry for each product
 * component, and writes each choice into the activeForUninstall property of the matching bean in
 * /product.xml. The probe records what it finds in static fields of TPCSuiteInstallData and in
 * wizard variables, and it marks a component uninstallable only when its installed version is at
 * or above the minimum. The probe must run before the product.xml writes, because the JRE decision
 * reads the uninstallable flags it sets. The JRE bean is marked for removal only when every
 * component found uninstallable is also selected.
 */
package com.ibm.tpc.install.event.dialog.silent;

import com.ibm.tpc.install.InstalledProduct;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.installshield.event.ISSilentContext;
import com.installshield.product.service.legacyregistry.LegacyGenericRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;

public class PaneldlgTPCProdUninstallSelSilentImpl {

   /**
    * Parsed uninstall choices, filled at the start of silentExecutedlgTPCProdUninstallSel and read
    * by areAllComponentsUninstalling; each starts false.
    */
   private boolean uninstallDataSrv = false;
   private boolean uninstallDataAgt = false;
   private boolean uninstallDevSrv = false;
   private boolean uninstallDevAgt = false;
   private boolean uninstallGUI = false;
   private boolean uninstallCLI = false;
   private boolean dropDBSchm = false;
   /**
    * The TIP and TPCR choices are parsed and written to product.xml but do not enter the JRE
    * decision in areAllComponentsUninstalling.
    */
   private boolean uninstallTIP = false;
   private boolean uninstallTPCR = false;

   /**
    * Entry point for the silent panel: parses the choices, fills TPCSuiteInstallData from the
    * registry, then sets activeForUninstall on ten beans in /product.xml, the last one being
    * beanJRE.
    */
   public void silentExecutedlgTPCProdUninstallSel(ISSilentContext context) {
      context.getServices().logEvent(this, "dbg", "Inside PaneldlgTPCProdUninstallSelSilentImpl::silentExecutedlgTPCProdUninstallSel()...");
      // Boolean(String) yields true only for a case-insensitive "true"; an unset variable, an
      // empty value or any other text gives false.
      uninstallDataSrv = new Boolean(context.resolveString("$V(varUninstallDataSrv)")).booleanValue();
      uninstallDataAgt = new Boolean(context.resolveString("$V(varUninstallDataAgt)")).booleanValue();
      uninstallDevSrv = new Boolean(context.resolveString("$V(varUninstallDevSrv)")).booleanValue();
      uninstallDevAgt = new Boolean(context.resolveString("$V(varUninstallDevAgt)")).booleanValue();
      uninstallGUI = new Boolean(context.resolveString("$V(varUninstallGUI)")).booleanValue();
      uninstallCLI = new Boolean(context.resolveString("$V(varUninstallCLI)")).booleanValue();
      dropDBSchm = new Boolean(context.resolveString("$V(varDropDBSchm)")).booleanValue();
      uninstallTIP = new Boolean(context.resolveString("$V(varUninstallTIP)")).booleanValue();
      uninstallTPCR = new Boolean(context.resolveString("$V(varUninstallTPCR)")).booleanValue();

      //Populates the global data members of TPCSuiteInstallData object
      //for existing installation info.
      getInstalledProducts(context);

      ProductService productService = null;

      // This block runs after getInstalledProducts, so the uninstallable flags used for the JRE
      // value below are already set for this run.
      try {
         // Set proper activeForUninstall in /product.xml
         productService = (ProductService)context.getService(
            "productService");
         // The raw resolved string is written, not the parsed boolean, so the bean property
         // receives exactly the text the variable holds.
         productService.setProductBeanProperty("/product.xml",
            "beanDataServerInstall", "activeForUninstall", context.resolveString("$V(varUninstallDataSrv)"));
         productService.setProductBeanProperty("/product.xml",
            "beanDataAgentInstall", "activeForUninstall", context.resolveString("$V(varUninstallDataAgt)"));
         productService.setProductBeanProperty("/product.xml",
            "beanDeviceServerInstall", "activeForUninstall", context.resolveString("$V(varUninstallDevSrv)"));
         productService.setProductBeanProperty("/product.xml",
            "beanDeviceAgentInstall", "activeForUninstall", context.resolveString("$V(varUninstallDevAgt)"));
         productService.setProductBeanProperty("/product.xml",
            "beanGUIInstall", "activeForUninstall", context.resolveString("$V(varUninstallGUI)"));
         productService.setProductBeanProperty("/product.xml",
            "beanCLIInstall", "activeForUninstall", context.resolveString("$V(varUninstallCLI)"));
         productService.setProductBeanProperty("/product.xml",
            "beanDBSchemaInstall", "activeForUninstall", context.resolveString("$V(varDropDBSchm)"));
         productService.setProductBeanProperty("/product.xml",
            "beanTIPInstall", "activeForUninstall", context.resolveString("$V(varUninstallTIP)"));
         productService.setProductBeanProperty("/product.xml",
            "beanTPCRInstall", "activeForUninstall", context.resolveString("$V(varUninstallTPCR)"));
         // String.valueOf turns the result into "true" or "false", so the JRE is removed only when
         // nothing uninstallable would be left behind.
         productService.setProductBeanProperty("/product.xml",
            "beanJRE", "activeForUninstall", String.valueOf(areAllComponentsUninstalling()));
      }
      catch (ServiceException se) {
         // A failing write skips every later write in the block; writes made before it stay in
         // place.
         context.getServices().logEvent(this,"err",se.getMessage());
      }
   }
   
   /**
    * Returns false as soon as a component that is flagged uninstallable is not selected, and true
    * otherwise. Components not found or below the minimum version impose nothing, so if none were
    * found the result is true. Example: data server and GUI flagged uninstallable, user selects
    * data server only, so the GUI check returns false.
    */
   private boolean areAllComponentsUninstalling() {
      if(TPCSuiteInstallData.bDataSrvUninstallable) {
         if(!uninstallDataSrv)
            return false;
      }
      if(TPCSuiteInstallData.bDevSrvUninstallable) {
         if(!uninstallDevSrv)
            return false;
      }
      if(TPCSuiteInstallData.bDataAgtUninstallable) {
         if(!uninstallDataAgt)
            return false;
      }
      if(TPCSuiteInstallData.bDevAgtUninstallable) {
         if(!uninstallDevAgt)
            return false;
      }
      if(TPCSuiteInstallData.bCLIUninstallable) {
         if(!uninstallCLI)
            return false;
      }
      if(TPCSuiteInstallData.bGUIUninstallable) {
         if(!uninstallGUI)
            return false;
      }
      if(TPCSuiteInstallData.bDBSchemaUninstallable) {
         if(!dropDBSchm)
            return false;
      }
      
      return true;
   }
      
   /**
    * Looks up the current and legacy registry services and probes each of the seven components
    * with its assembly UID against the same minimum version.
    */
   private void getInstalledProducts(ISSilentContext ctx) {
      ctx.getServices().logEvent(this, "dbg", "Inside PaneldlgTPCProdUninstallSelSilentImpl::getInstalledProducts()...");
      RegistryService regSvc    = null;
      LegacyGenericRegistryService   lregSvc = null;

      try {
         // If the first lookup throws, the second is skipped; a service left null is still handed
         // on to InstalledProduct.
         regSvc    = (RegistryService)ctx.getServices().getService("registryService");
         lregSvc   = (LegacyGenericRegistryService)ctx.getServices().getService("legacyregistryService");
      }
      catch (com.installshield.wizard.service.ServiceException e) {
         ctx.getServices().logEvent(this, "err", e);
      }
      
      // The product codes index TPCSuiteInstallData.tpcProducts
      String sUID;
      // Each UID is resolved from the assembly bean's UID property; every call passes null for the
      // SRM component argument. Data server is probed before device server, which matters for the
      // shared server version variable.
      sUID = ctx.resolveString("$P(beanDataServerAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.DATA_SRV, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String)null, regSvc, lregSvc);
      sUID = ctx.resolveString("$P(beanDataAgentAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.DATA_AGT, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String)null, regSvc, lregSvc);
      sUID = ctx.resolveString("$P(beanDeviceServerAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.DEV_SRV, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String)null, regSvc, lregSvc);
      sUID = ctx.resolveString("$P(beanDeviceAgentAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.DEV_AGT, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String)null, regSvc, lregSvc);
      sUID = ctx.resolveString("$P(beanGUIAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.GUI, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String)null, regSvc, lregSvc);
      sUID = ctx.resolveString("$P(beanCLIAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.CLI, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String)null, regSvc, lregSvc);
      sUID = ctx.resolveString("$P(beanCreateSchemaAsm.UID)");
      retrieveProductInfo(ctx, TPCSuiteInstallData.DB_SCHEMA, sUID, TPCSuiteInstallData.TPC_3X_MIN_VERSION, (String) null, regSvc, lregSvc);
   }
   
   /**
    * Builds an InstalledProduct for one UID and, if it is found, stores location, version and an
    * uninstallable flag for the slot pCode selects; pCode also indexes tpcProducts for log text.
    */
   private void retrieveProductInfo(ISSilentContext ctx, int pCode, String sUID, String sMinVersion, String sSRMComp
                                          , RegistryService regSvc, LegacyGenericRegistryService lregSvc) {
      ctx.getServices().logEvent(this, "dbg", "Inside PaneldlgTPCProdUninstallSelSilentImpl::retrieveProductInfo()...");
      String installedLocation              = null;
      String installedVersion               = null;
      InstalledProduct ip = (InstalledProduct) null;
      ip = new InstalledProduct(sUID, sMinVersion, regSvc, lregSvc, sSRMComp);
      if (ip != null) {
         if (ip.isFound()) {
            ctx.getServices().logEvent(this, "dbg", "Found " + TPCSuiteInstallData.tpcProducts[pCode] + " with UID " + sUID + " on local host.");
            installedLocation = ip.getLocation();
            ctx.getServices().logEvent(this, "dbg", "installedLocation=" + installedLocation);
            installedVersion = ip.getInstalledVersion();
            ctx.getServices().logEvent(this, "dbg", "installedVersion = " + installedVersion);
            boolean bUninstallable = false;
            
            // A component counts as uninstallable when its installed version equals or exceeds
            // sMinVersion; a lower version still sets the installed flag, location and version.
            if(ip.isSame() || ip.isHigher()) {
               bUninstallable = true;
               ctx.getServices().logEvent(this, "dbg", "installed version " + installedVersion + " is SAME AS or HIGHER THAN minimun version " + sMinVersion);
            }
            else {
               ctx.getServices().logEvent(this, "dbg", "installed version " + installedVersion + " is LOWER THAN minimun version " + sMinVersion);
            }
            
            try {
               ctx.getServices().logEvent(this, "dbg", "Check pCode = " + pCode + " to set install loc and ver...");
               // Each case sets its installed flag and stores location and version. The
               // uninstallable flag is only ever set to true, never cleared, so a true value from
               // an earlier run in the same process stays.
               switch(pCode) {
                  case TPCSuiteInstallData.DATA_SRV:
                     TPCSuiteInstallData.bDataSrvInstalled = true;
                     TPCSuiteInstallData.dataSrvInstallLoc = installedLocation;
                     TPCSuiteInstallData.dataSrvInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bDataSrvUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varDataSrvInstalledVersion", installedVersion);
                     // Data server and device server both write varTpcSrvInstalledVersion; since
                     // the data server is probed first, the device server's version wins when both
                     // are found.
                     ctx.getServices().getISDatabase().setVariableValue("varTpcSrvInstalledVersion", installedVersion);
                     break;
                     
                  case TPCSuiteInstallData.DATA_AGT:
                     TPCSuiteInstallData.bDataAgtInstalled = true;
                     TPCSuiteInstallData.dataAgtInstallLoc = installedLocation;
                     TPCSuiteInstallData.dataAgtInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bDataAgtUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varDataAgtInstalledVersion", installedVersion);
                     break;
                     
                  case TPCSuiteInstallData.DEV_SRV:
                     TPCSuiteInstallData.bDevSrvInstalled = true;
                     TPCSuiteInstallData.devAgtInstallLoc = installedLocation;
                     TPCSuiteInstallData.devAgtInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bDevSrvUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varDevSrvInstalledVersion", installedVersion);
                     ctx.getServices().getISDatabase().setVariableValue("varTpcSrvInstalledVersion", installedVersion);
                     break;
                     
                  case TPCSuiteInstallData.DEV_AGT:
                     TPCSuiteInstallData.bDevAgtInstalled = true;
                     TPCSuiteInstallData.devAgtInstallLoc = installedLocation;
                     TPCSuiteInstallData.devAgtInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bDevAgtUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varDevAgtInstalledVersion", installedVersion);
                     break;
                     
                  case TPCSuiteInstallData.GUI:
                     TPCSuiteInstallData.bGUIInstalled = true;
                     TPCSuiteInstallData.guiInstallLoc = installedLocation;
                     TPCSuiteInstallData.guiInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bGUIUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varGUIInstalledVersion", installedVersion);
                     break;
                     
                  case TPCSuiteInstallData.CLI:
                     TPCSuiteInstallData.bCLIInstalled = true;
                     TPCSuiteInstallData.cliInstallLoc = installedLocation;
                     TPCSuiteInstallData.cliInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bCLIUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varCLIInstalledVersion", installedVersion);
                     break;
                     
                  case TPCSuiteInstallData.DB_SCHEMA:
                     TPCSuiteInstallData.bDBSchemaInstalled = true;
                     TPCSuiteInstallData.dbSchmInstallLoc = installedLocation;
                     TPCSuiteInstallData.dbSchmInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bDBSchemaUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varDBSchmInstalledVersion", installedVersion);
                     break;
                     
                  case 7:
                     TPCSuiteInstallData.bLicensesInstalled = true;
                     TPCSuiteInstallData.licensesInstallLoc = installedLocation;
                     TPCSuiteInstallData.licensesInstallVer = installedVersion;
                     if(bUninstallable)
                        TPCSuiteInstallData.bLicensesUninstallable = true;
                     ctx.getServices().getISDatabase().setVariableValue("varLicensesInstalledVersion", installedVersion);
                     break;
               }
            }
            catch (Exception e) {
               // An exception from setVariableValue is logged and ends this case; static fields
               // assigned before it keep their values.
               ctx.getServices().logEvent(this, "err", e);
            }
         }
         else {
            // When the product is not found, no field of TPCSuiteInstallData changes, so this
            // component imposes no requirement on the JRE decision.
            ctx.getServices().logEvent(this, "dbg", TPCSuiteInstallData.tpcProducts[pCode] + " is not installed on local host.");
         }
      }
   }

}
