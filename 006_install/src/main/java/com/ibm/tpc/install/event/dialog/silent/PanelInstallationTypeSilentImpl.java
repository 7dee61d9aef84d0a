/*
 * Runs the installation-type step of an unattended install. It records the installer version and
 * rejects an unusable environment. It then detects installed components through
 * getInstalledProducts and retrieveProductInfo, which fill static fields of TPCSuiteInstallData
 * and wizard variables. Next it checks platform support, license, install path and group settings
 * before it creates the target directory and reads older install data. The instance fields carry
 * state from detection to the later checks: the old install location and the 2.x data server flag.
 * The two server-selection fields are read after detection and are used by
 * isPlatfSupportedByComps. Many failures end the run with a distinct wizard exit code.
 */
package com.ibm.tpc.install.event.dialog.silent;

import com.ibm.tpc.install.InstalledProduct;
import com.ibm.tpc.install.TPCSuiteInstallData;
import com.ibm.tpc.install.event.dialog.swing.PanelInstallationType;
import com.ibm.tpc.install.event.dialog.swing.PanelLicense;
import com.installshield.database.ISDatabaseException;
import com.installshield.event.ISContext;
import com.installshield.event.ISSilentContext;
import com.installshield.product.service.legacyregistry.LegacyGenericRegistryService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PanelInstallationTypeSilentImpl {
	
	/**
	 * Product bean path used with ProductService to read, and in the "(x86)" case to overwrite,
	 * the absoluteInstallLocation property.
	 */
	private static final String productURL = "/product.xml";

    /**
     * Key looked up among the wizard service values; a missing destination directory is created
     * only when this key is present and its value equals YES_RESPONSE exactly.
     */
    private static final String CREATE_DIR = "createDirectoryResponse";
    private static final String YES_RESPONSE = "yes";
    /**
     * Set by retrieveProductInfo when the first qualifying server-side component is found, so
     * later components keep that first location; the GUI case and the 2.x post-processing can
     * still change sOldInstallLoc afterwards.
     */
    private boolean bOldInstallLocFound = false;
    private String sOldInstallLoc = "";
    
	/**
	 * Both server-selection values are copied from wizard variables in
	 * silentExecutedlgInstallationType after detection and the forced settings;
	 * isPlatfSupportedByComps reads these fields rather than the variables, so it must run after
	 * they are assigned.
	 */
	private String installDataServer = null;
	private String installDeviceServer = null;
	/**
	 * Read only when the install path fails validation; "true" allows the "(x86)" path to be
	 * replaced instead of failing.
	 */
	private String remoteFabricDeploy = null;
    /**
     * retrieveProductInfo resets this to false for every product found with a location and
     * version, so its final value depends on the last such product processed, not only on the data
     * server call.
     */
    private boolean bTPC2XDataSrvInstalled = false;
    
    // Exit status used when a selected component is not supported on this platform
    private static final int platfNotSuppStatus = -20;
    
    /**
     * Entry point for silent mode; the order matters: version first (used as minimum version by
     * detection), then environment checks, forced settings, detection, support check, license,
     * path, directory and older-install data.
     */
    public void silentExecutedlgInstallationType(ISSilentContext context) {
    	// find installed products using default minimum versions and set UIs accordingly
    	
        StringBuffer sbInstallerVersion = new StringBuffer();
        sbInstallerVersion.append(context.resolveString("$P(productBean.key.version.major)"));
        sbInstallerVersion.append(".");
        sbInstallerVersion.append(context.resolveString("$P(productBean.key.version.minor)"));
        sbInstallerVersion.append(".");
        sbInstallerVersion.append(context.resolveString("$P(productBean.key.version.maintenance)"));
        sbInstallerVersion.append(".");
        sbInstallerVersion.append(context.resolveString("$P(productBean.key.version.update)"));
        
        // Stored in a static field before getInstalledProducts, because every retrieveProductInfo
        // call passes it as the minimum version to compare against.
        TPCSuiteInstallData.tpcInstallerVersion = sbInstallerVersion.toString();
        context.getServices().logEvent(this, "dbg", "TPCSuiteInstallData.tpcInstallerVersion = " +
        							   TPCSuiteInstallData.tpcInstallerVersion);
        
        try {
            // Any zone result other than GLOBAL_ZONE aborts. NON_GLOBAL_ZONE chooses one message
            // and every other value chooses the other. The process ends through System.exit(100),
            // not through the wizard.
            if ( TPCUtility.isSolaris10orGreater() ) {
            	int retval = 0;
            	String sErrMsg = null;
            	
            	if ((retval = TPCUtility.CheckGlobalZone()) != TPCUtility.GLOBAL_ZONE) {
            		if (retval == TPCUtility.NON_GLOBAL_ZONE ) {
            			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
	                                                               "SolarisNonGlobalZone");
            		}
            		else {
            			sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources",
	                                                               "SolarisZoneAdmException");
            		}
            		System.out.println(sErrMsg);
            		context.getServices().logEvent(this, "err", sErrMsg);
            		System.exit(100);
            	}
            }
            // When a new common agent is requested, a null or empty service name is replaced by a
            // generated one; a non-null name returned by the lookup is treated as an existing
            // service, which ends the run with exit code -1.
            String caSvcName = context.getServices().getISDatabase().getVariableValue("varCASvcName");
            String installNewCA = context.getServices().getISDatabase().getVariableValue("varInstallNewCA");
            if ( installNewCA.equals("true") ) {
                if ((caSvcName != null && caSvcName.length() == 0) ||
                   caSvcName == null ) {
                    caSvcName = TPCUtility.createTPCagtServiceName();
                }

                String serviceName = TPCUtility.getServiceName( context.getServices(), caSvcName);
                if ( serviceName != null ) {
                    // If the resource bundle has no entry, a fixed English message is used so the
                    // log entry is never empty.
                    String sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                                                                     "CAServiceExistsSilent",
                                                               new String[] { serviceName });
		             if ( sErrMsg == null ) {
		                 sErrMsg = "Common agent service "+serviceName+
		                           " already exists, please cleanup your registry and rerun your install.";
	                 }
	                 context.getServices().logEvent(this, "err", sErrMsg);
	                 context.getWizard().exit(-1);
                }
            }
            // A case-insensitive "true" in varMIInstall forces a fixed selection: schema, both
            // servers, GUI and CLI on; agents and registration off; server name localhost.
            if (context.getServices().getISDatabase().getVariableValue("varMIInstall").equalsIgnoreCase("true")) {
				try {
					context.getServices().getISDatabase().setVariableValue("varCreateDBSchm", "true");
					context.getServices().getISDatabase().setVariableValue("varInstallDataSrv", "true");
					context.getServices().getISDatabase().setVariableValue("varInstallDevSrv", "true");
					context.getServices().getISDatabase().setVariableValue("varInstallDataAgt", "false");
					context.getServices().getISDatabase().setVariableValue("varInstallDevAgt", "false");
					context.getServices().getISDatabase().setVariableValue("varInstallGUI", "true");
					context.getServices().getISDatabase().setVariableValue("varInstallCLI", "true");
					context.getServices().getISDatabase().setVariableValue("varAMRegister", "false");
					context.getServices().getISDatabase().setVariableValue("varSrvName", "localhost");
				}
				catch (Exception e) {
					// Write failures are only logged; the agent-manager flag below is cleared even
					// if some writes failed.
					context.getServices().logEvent(this, "err", e);
				}
	            TPCSuiteInstallData.bAgentManagerEnabled = false;
			}
            
            // Detection runs before the server selections are read, and its results feed the
            // upgrade and location checks further down.
            getInstalledProducts(context);
			installDataServer = context.getServices().getISDatabase().getVariableValue("varInstallDataSrv");
			installDeviceServer = context.getServices().getISDatabase().
									getVariableValue("varInstallDevSrv");
			try {
				// varInstallTPCR is reset to "false" on every silent run; a failed write is logged
				// and the run goes on.
				context.getServices().getISDatabase().setVariableValue("varInstallTPCR", "false");
			} catch (ISDatabaseException e) {
				context.getServices().logEvent(this, "err", e);
			}
			
            // Both helpers come from the interactive panels, so silent and interactive runs use
            // the same image and component detection; the platform support check follows them.
            TPCSuiteInstallData.bCD1InstallImage = (new PanelLicense()).isCD1InstallImage(context);
            (new PanelInstallationType()).enableInstallComponents(context);
            
			// The support check logs each unsupported component before returning false, so every
			// problem appears in the log before the exit with platfNotSuppStatus.
			if (! isPlatfSupportedByComps(context) ) {
                context.getWizard().exit(platfNotSuppStatus);
				return;
			}
            
			// Group settings are handled only when a data or device server is selected; with
			// neither selected, no varUpdate...Grp flag is touched.
			if ((installDataServer != null && installDataServer.equals("true")) ||
				(installDeviceServer != null && installDeviceServer.equals("true"))) {
	            // With LDAP selected and a non-empty LDAP admin group, that group overwrites
	            // varTPCSUGrp, so the check just below sees the LDAP value.
	            String useLDAP = context.resolveString("$V(varTIPLDAPSelect)");
				if (useLDAP.equals("true")) {
		            String ldapGrp = context.resolveString("$V(varLDAPTPCAdminGroup)");
		            if (!ldapGrp.equals("")) {
			            try {
				            context.getServices().getISDatabase().setVariableValue("varTPCSUGrp", ldapGrp);
			            }
						catch (Exception e) {
			            	context.getServices().logEvent(this, "err", e);
			            }
		            }
				}
				
				// For each group variable, a non-empty resolved value sets its matching
				// varUpdate...Grp flag to "true"; an empty value leaves the flag as it was. Each
				// write has its own try so one failure does not skip the rest.
				String resolvedGroupName = context.resolveString("$V(varTPCSUGrp)");
				if (!resolvedGroupName.equals("")) {
		            try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateTPCSUGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varTPCAdmGrp)");			
				if (!resolvedGroupName.equals("")) {
		            try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateTPCAdmGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varDataAdmGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateDataAdmGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varDataOpGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateDataOpGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varDiskAdmGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateDiskAdmGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varDiskOpGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateDiskOpGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varFabricAdmGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateFabricAdmGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varFabricOpGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateFabricOpGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varTapeAdmGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateTapeAdmGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
				resolvedGroupName = context.resolveString("$V(varTapeOpGrp)");
				if (!resolvedGroupName.equals("")) {
					try {
			            context.getServices().getISDatabase().setVariableValue("varUpdateTapeOpGrp", "true");
		            }
					catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
		            }
		        }
			}
			// When varInstallTPCE is true the license check is skipped. Otherwise a license is
			// required if a 2.x data server was detected or either server is selected, and a
			// failed check exits with -4.
			boolean instalTPCE = context.getServices().getISDatabase().getVariable("varInstallTPCE").getValueAsBoolean();
			
			if(instalTPCE == false && 				
				(bTPC2XDataSrvInstalled || (installDataServer != null && installDataServer.equals("true")) ||
									(installDeviceServer != null && installDeviceServer.equals("true")))
			  ) {
				if (PanelInstallationType.isLicenseOK() == false) {
					context.getServices().logEvent(this, "dbg", "Checking for valid license");
					String sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
                                                                     "NoLicenseError");
					context.getServices().logEvent(this, "err", sErrMsg);
					context.getWizard().exit(-4);
					return;
				}
            }

			// The bean location may hold variables, so it is resolved first; a null location
			// leaves resolvedDestination empty.
			String productInstallLocation = "";
			ProductService pservice = (ProductService) context.getService("productService");
			productInstallLocation = (String) pservice.getProductBeanProperty(productURL, null, "absoluteInstallLocation");
			FileService fileService = (FileService) context.getService("fileService");
			String resolvedDestination = "";
			if ( productInstallLocation != null )
				resolvedDestination = context.resolveString(productInstallLocation);
			// For an invalid path, the "(x86)" case applies only on a backslash-separator system,
			// with "(x86)" found after the first character, during a remote fabric deploy.
			// Example: "C:\Program Files (x86)\IBM\TPC" gives "C:\" plus the default, "C:\Program
			// files\IBM\TPC". Any other invalid path exits with -5.
			if (!PanelInstallationType.isPathOK(resolvedDestination.trim())) {
				String sInvalidChars = null;
				String subString = "(x86)";
				String defaultPath = "Program files\\IBM\\TPC";
				int intValue = resolvedDestination.trim().indexOf(subString);
				remoteFabricDeploy = context.getServices().getISDatabase().getVariableValue("varIsRemoteFabricAgentInstall");
				if ((java.io.File.separator.equals("\\")) && (intValue > 0) && remoteFabricDeploy.equals("true")) {
					defaultPath = resolvedDestination.trim().substring(0,3) + defaultPath;
				    // The replacement path goes to the product bean and to varTPCInstallLoc;
				    // resolvedDestination keeps the old value, which the directory step below
				    // uses.
				    pservice.setProductBeanProperty(productURL, null, "absoluteInstallLocation", defaultPath);
					try {
			            context.getServices().getISDatabase().setVariableValue("varTPCInstallLoc", defaultPath);
					}
		            catch (Exception e) {
		            	context.getServices().logEvent(this, "err", e);
					}
				}
				else {
					// Concatenates every invalid character into one string for the message, e.g.
					// '<' and '>' give "<>". The "" + prefix turns the first char into a String.
					for (int i = 0; i < PanelInstallationType.invalidChars.length; i++) {
						if ( i==0 ) 
							sInvalidChars = "" + PanelInstallationType.invalidChars[i];
						else
							sInvalidChars += PanelInstallationType.invalidChars[i];
					 }
					String sErrMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources", 
	                                                                 "InvalidCharsInPath",
				                                                   new String[] { sInvalidChars, resolvedDestination.trim() });
					context.getServices().logEvent(this, "err", sErrMsg);
					context.getWizard().exit(-5);
				}
			}
            
			// Create the destination directory if it is missing and creation was requested
			boolean dirExists = false;
			// The existence test and creation use the untrimmed path; an empty or blank path skips
			// this step entirely.
			if (resolvedDestination.trim().length() > 0 && !resolvedDestination.equals("")) {
				dirExists = fileService.fileExists(resolvedDestination);
				if (!dirExists && context.getServices().getValue(CREATE_DIR) != null) {
					String response = (String) context.getWizard().getServices().getValue(CREATE_DIR);
					if (response.equals(YES_RESPONSE)) {
						fileService.createDirectory(resolvedDestination);
					}
				}
			}
			
			// Reads older-install information only after detection and the path handling have
			// finished.
			PanelInstallationType.getInfoFromOlderInstall(context);
			
            // A non-null data server instance string is stored in varDataInstanceNum and read back
            // into the debug log to confirm the write.
            String instNo = TPCUtility.getDataSrvInstanceString();
            if( instNo != null ){
		        try {
					context.getServices().getISDatabase().setVariableValue("varDataInstanceNum", instNo);
					context.getServices().logEvent(this, "dbg", "varDataInstanceNum: " + 
                                                     context.getServices().getISDatabase().getVariableValue("varDataInstanceNum"));
		        }
				catch (ISDatabaseException dbe) {
                    context.getServices().logEvent(this, "err", dbe);
                } catch (ServiceException e) {
                    context.getServices().logEvent(this, "err", e);
                }
            }
        } catch( ServiceException e ) {
            // A ServiceException from anywhere in the outer block is only logged; the method then
            // returns without calling a wizard exit.
            LogUtils.getLog().logEvent(this, "err", e);
        }
    }
    
    /**
     * Returns true if the repository of the data server installed at the
     * given location uses a DB2 driver.
     * @param dataInstallLoc
     * @return
     */
	private boolean isDBUpgradeable(String dataInstallLoc) {
		// Example: location "/opt/x" reads "/opt/x/config/server.config". A missing or unreadable
		// file, or a missing driver property, returns false, which the caller treats as not
		// upgradeable.
		boolean retval = false;
		String serverConfig = dataInstallLoc + File.separator +
				"config" + File.separator + "server.config"; //$NON-NLS-1$ //$NON-NLS-2$
		Properties properties = new Properties();
		
		try {
			properties.load(new FileInputStream(serverConfig));
			String driver = properties.getProperty("driver"); //$NON-NLS-1$
			int loc = driver == null ? -1 : driver.indexOf("DB2Driver"); //$NON-NLS-1$
			if (loc != -1) { // db2 schema is present
				retval = true;
			}
		} catch (IOException e) {
		}
		return retval;
	}
    
	/**
	 * If a registry service lookup fails, the service stays null and is still passed on to every
	 * retrieveProductInfo call.
	 */
	private void getInstalledProducts(ISSilentContext context) {
		context.getServices().logEvent(this, "dbg", "Inside PanelInstallationTypeSilentImpl::getInstalledProducts()...");
		
		RegistryService regSvc = null;
		LegacyGenericRegistryService lregSvc = null;
		
		try {
			regSvc = (RegistryService) context.getServices().getService("registryService");
			lregSvc = (LegacyGenericRegistryService) context.getServices().getService("legacyregistryService");
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}
		
		try {
			// Logs the variable name and value with no separator between them; a lookup failure is
			// logged and detection continues.
			context.getServices().logEvent(this, "dbg", "varRmtDeployDevAgt" +
								context.getServices().getISDatabase().getVariableValue("varRmtDeployDevAgt"));
		} catch (ServiceException se) {
			context.getServices().logEvent(this, "err", se.getMessage());
		}
		
		try {
			// A remote device-agent deploy checks only the device agent and returns, so none of
			// the other components are detected.
			if ("true".equals(context.getServices().getISDatabase().getVariableValue("varRmtDeployDevAgt"))) {
				String sUID = context.resolveString("$P(beanDeviceAgentAsm.UID)");
				retrieveProductInfo(context, TPCSuiteInstallData.DEV_AGT, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
						null,  regSvc, lregSvc);
				return;
			}
		} catch (ServiceException se) {
			context.getServices().logEvent(this, "err", se.getMessage());
		}
		
		// The fixed order matters: the schema comes before the data server, so its own record is
		// kept, and the data server comes before the GUI, so the GUI case can see
		// bDataSrvInstalled. The fifth argument is passed only for data server ("server"), data
		// agent ("agent") and GUI ("gui").
		String sUID = context.resolveString("$P(beanCreateSchemaAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DB_SCHEMA, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
				            null,  regSvc, lregSvc);
		
		sUID = context.resolveString("$P(beanDataServerAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DATA_SRV, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
				            "server",  regSvc, lregSvc);
				
		sUID = context.resolveString("$P(beanDataAgentAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DATA_AGT, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
					        "agent",  regSvc, lregSvc);
		sUID = context.resolveString("$P(beanDeviceServerAsm.UID)");
		// The device server is looked up with a null legacy registry service, unlike the other
		// components.
		retrieveProductInfo(context, TPCSuiteInstallData.DEV_SRV, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
					        null, regSvc, null);
		
		sUID = context.resolveString("$P(beanDeviceAgentAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.DEV_AGT, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
				            null,  regSvc, lregSvc);
		
		sUID = context.resolveString("$P(beanGUIAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.GUI, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
				            "gui",  regSvc, lregSvc);
		
		sUID = context.resolveString("$P(beanCLIAsm.UID)");
		retrieveProductInfo(context, TPCSuiteInstallData.CLI, sUID, TPCSuiteInstallData.tpcInstallerVersion, 
				            null,  regSvc, lregSvc);
		
	}
    
	/**
	 * Detects one component by UID and records what it finds in TPCSuiteInstallData and in wizard
	 * variables keyed by pCode. It also sets the shared old-location fields. It may end the run
	 * with a wizard exit on a location mismatch or an unsupported repository.
	 */
	private void retrieveProductInfo(ISSilentContext context, int pCode, String sUID, String sMinVersion,
	                                 String sSRMComp, RegistryService regSvc, LegacyGenericRegistryService lregSvc) {
		context.getServices().logEvent(this, "dbg", "Inside PanelInstallationTypeSilentImpl::retrieveProductInfo()...");
		
		InstalledProduct ip = new InstalledProduct(sUID, sMinVersion, regSvc, lregSvc, sSRMComp);
		
		if (ip != null) {
			if (ip.isFound()) {
	            String installedLocation;
	            String installedVersion;
				context.getServices().logEvent(this, "dbg", "Found " + TPCSuiteInstallData.tpcProducts[pCode] + " with UID " +
												sUID + " on local host.");
	            installedLocation = ip.getLocation();
	            context.getServices().logEvent(this, "dbg", "installedLocation="+installedLocation);
	            installedVersion = ip.getInstalledVersion();
	            context.getServices().logEvent(this, "dbg", "installedVersion = " + installedVersion);
				// A found product without a location or version is logged as not installed, and
				// nothing is recorded for it.
				if (installedLocation == null || installedVersion == null) {
					context.getServices().logEvent(this, "dbg", TPCSuiteInstallData.tpcProducts[pCode] + " is not installed on local host.");
					return;
				}
                
				boolean bTPC2XInstalled = false;
                bTPC2XDataSrvInstalled = false;
				boolean bTPC3XInstalled = false;
				context.getServices().logEvent(this, "dbg", "installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) = " +
												installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION));
				context.getServices().logEvent(this, "dbg", "installedVersion.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION) = " +
												installedVersion.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION));
				// Versions are classed with String.compareTo, which compares character by
				// character. A value at or above the 3.x minimum counts as 3.x, one between the
				// 2.x and 3.x minimums counts as 2.x, and one below the 2.x minimum sets neither
				// flag.
				if ( installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) >= 0 ) {
					bTPC2XInstalled = false;
                    bTPC2XDataSrvInstalled = false;
					bTPC3XInstalled = true;
					context.getServices().logEvent(this, "dbg", "...3.x is installed...");
					// The 3.x data and device server flags are static and are only set here, never
					// cleared.
					if(pCode == TPCSuiteInstallData.DATA_SRV) {
						TPCSuiteInstallData.bDataSrv3XInstalled = true;
					}
					else if(pCode == TPCSuiteInstallData.DEV_SRV) {
						TPCSuiteInstallData.bDevSrv3XInstalled = true;
					}
				}
				else if (installedVersion.compareTo(TPCSuiteInstallData.TPC_2X_MIN_VERSION) >= 0 &&
				         installedVersion.compareTo(TPCSuiteInstallData.TPC_3X_MIN_VERSION) < 0   ) {
					bTPC2XInstalled = true;
                    if(pCode == TPCSuiteInstallData.DATA_SRV)
                                              {bTPC2XDataSrvInstalled = true;}
					bTPC3XInstalled = false;
					context.getServices().logEvent(this, "dbg", "...2.x is installed...");
				}
				
				// Upgradability is decided only when the installed version is lower than the
				// installer version; the same and higher cases leave bUpgradable false.
				boolean bUpgradable = false;
				if (ip.isLower()) {
					context.getServices().logEvent(this, "dbg", "installed version " + installedVersion + 
												   			     " is LOWER THAN minimun version " + sMinVersion);
					if ((bTPC2XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV || 
											 pCode == TPCSuiteInstallData.GUI)) ||
						(bTPC3XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV ||
							                 pCode == TPCSuiteInstallData.DEV_SRV ||
									    	 pCode == TPCSuiteInstallData.GUI  ||
									  		 pCode == TPCSuiteInstallData.CLI ||
									  		 pCode == TPCSuiteInstallData.DB_SCHEMA))) {
							bUpgradable = true;
					}
					else if ((bTPC2XInstalled || bTPC3XInstalled) && pCode == TPCSuiteInstallData.DATA_AGT || 
						    pCode == TPCSuiteInstallData.DEV_AGT) {
							bUpgradable = true;
					}
					if(bUpgradable) {
					        // An upgradable 2.x data server also sets varOldDB to "true"; a write
					        // failure is silently ignored.
					        if(bTPC2XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV)) {
					            try{
					                   context.getServices().getISDatabase().setVariableValue("varOldDB", "true");
					               }catch(Exception e){}
					        }
						context.getServices().logEvent(this, "dbg", "Installed product with pCode = " + pCode + " is upgradable...");
					}
					if ( !bOldInstallLocFound ) {
						// For 2.x the parent directory is used; for 3.x the text up to the last
						// separator is used. Both give "/opt/IBM/TPC" for "/opt/IBM/TPC/data".
						if ((bTPC2XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV || 
												 pCode == TPCSuiteInstallData.DEV_SRV ||
										    	 pCode == TPCSuiteInstallData.GUI))) {
                            bOldInstallLocFound = true;
						    sOldInstallLoc = (new File(installedLocation)).getParent();
						    context.getServices().logEvent(this, "dbg", "sOldInstallLoc = " + sOldInstallLoc);
						} else if (bTPC3XInstalled && ((pCode == TPCSuiteInstallData.DATA_SRV) ||    
								  					   (pCode == TPCSuiteInstallData.DEV_SRV) ||
								  					   (pCode == TPCSuiteInstallData.GUI) ||
								  					   (pCode == TPCSuiteInstallData.CLI) ||
								  					   (pCode == TPCSuiteInstallData.DB_SCHEMA) )) {
							bOldInstallLocFound = true;
							sOldInstallLoc = installedLocation.substring(0,installedLocation.lastIndexOf(File.separator));
							context.getServices().logEvent(this, "dbg", "sOldInstallLoc = " + sOldInstallLoc);
							boolean installTPCE = false;
							boolean upgradeTPCE = false;
							     
							try{
									
								// With varInstallTPCE true, a lower 3.x install at a location
								// different from this install's location exits with -1. The check
								// uses File.equals on the two abstract paths.
								installTPCE = context.getServices().getISDatabase().getVariable("varInstallTPCE").getValueAsBoolean();
								upgradeTPCE = context.getServices().getISDatabase().getVariable("varUpgradeDBSchema").getValueAsBoolean();
								String tpcInstallLoc = context.resolveString("$P(installLocation)");
								if(installTPCE && tpcInstallLoc != null && !tpcInstallLoc.equals("") && sOldInstallLoc != null && !sOldInstallLoc.equalsIgnoreCase("") ) {
									 File instLoc = new File(tpcInstallLoc);
									 File oldLoc = new File(sOldInstallLoc);
									 if(!instLoc.equals(oldLoc) ) {
									 
											context.getServices().logEvent(this, "err", "EXIT INSTALLATION: found installed TPC at " + oldLoc + 
														 ". This location is different from location for this TPC installation"+instLoc);
											context.getWizard().exit(-1);
											return;
									 }
								}			
							}catch(ServiceException ex){
								context.getServices().logEvent(this, "err", ex.toString());
							}					
						}
					}
				} else if (ip.isSame()) {
					context.getServices().logEvent(this, "dbg", "installed version " + installedVersion + 
							 			" is SAME AS minimun version " + sMinVersion);
				   // For an equal or higher 3.x server-side component, the location is recorded
				   // only if no earlier component set it; no upgrade or exit decision is made
				   // here.
				   if (bTPC3XInstalled && (pCode == TPCSuiteInstallData.DATA_SRV || 
   					                       pCode == TPCSuiteInstallData.DEV_SRV ||
	                                       pCode == TPCSuiteInstallData.GUI     ||
	                                       pCode == TPCSuiteInstallData.CLI ||
	                                       pCode == TPCSuiteInstallData.DB_SCHEMA
	                                      )    ) {
					    if ( !bOldInstallLocFound ) {
	                        bOldInstallLocFound = true;
	                        sOldInstallLoc = installedLocation.substring(0,installedLocation.lastIndexOf(File.separator));
	                        context.getServices().logEvent(this, "dbg", "sOldInstallLoc = " + sOldInstallLoc);
	                    }
			        }
                } else if (ip.isHigher()) {
					context.getServices().logEvent(this, "dbg", "installed version " + installedVersion + 
							 			" is HIGHER THAN minimun version " + sMinVersion);
					if (bTPC3XInstalled && ((pCode == TPCSuiteInstallData.DATA_SRV) ||    
	  					                    (pCode == TPCSuiteInstallData.DEV_SRV) ||
								  	        (pCode == TPCSuiteInstallData.GUI) ||
							  	            (pCode == TPCSuiteInstallData.CLI) ||
							  	            (pCode == TPCSuiteInstallData.DB_SCHEMA) )) {
					    if ( !bOldInstallLocFound ) {
		                    bOldInstallLocFound = true;
		                    sOldInstallLoc = installedLocation.substring(0,installedLocation.lastIndexOf(File.separator));
		                    context.getServices().logEvent(this, "dbg", "sOldInstallLoc = " + sOldInstallLoc);
		                }
				    }
                }
                try {
					context.getServices().logEvent(this, "dbg", "Check pCode = " + pCode +
								" to set install loc and ver...");
					// Each case marks the component installed and stores its location and version,
					// publishing the version to a wizard variable. The upgradable flags are only
					// ever set to true, so a true from an earlier run is kept.
					switch (pCode) {
						case TPCSuiteInstallData.DATA_SRV:
							TPCSuiteInstallData.bDataSrvInstalled = true;
							TPCSuiteInstallData.dataSrvInstallLoc = installedLocation;
							TPCSuiteInstallData.dataSrvInstallVer = installedVersion;
							if (bUpgradable) {
								TPCSuiteInstallData.bDataSrvUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varDataSrvInstalledVersion", 
																		installedVersion);
							// A 2.x data server also fills the schema record unless the schema
							// call, which runs first, already marked the schema installed.
							if (bTPC2XInstalled && !TPCSuiteInstallData.bDBSchemaInstalled) {
								TPCSuiteInstallData.bDBSchemaInstalled = true;
								TPCSuiteInstallData.dbSchmInstallLoc = installedLocation;
								TPCSuiteInstallData.dbSchmInstallVer = installedVersion;
								if (bUpgradable) {
									TPCSuiteInstallData.bDBSchemaUpgradable = true;
								}
								context.getServices().getISDatabase().setVariableValue("varDBSchmInstalledVersion", 
																			installedVersion);
							}
							break;
						case TPCSuiteInstallData.DATA_AGT:
							TPCSuiteInstallData.bDataAgtInstalled = true;
							TPCSuiteInstallData.dataAgtInstallLoc = installedLocation;
							TPCSuiteInstallData.dataAgtInstallVer = installedVersion;
							if (bUpgradable) {
								TPCSuiteInstallData.bDataAgtUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varDataAgtInstalledVersion",
																		installedVersion);
							break;
						case TPCSuiteInstallData.DEV_SRV:
							TPCSuiteInstallData.bDevSrvInstalled = true;
							TPCSuiteInstallData.devSrvInstallLoc = installedLocation;
							TPCSuiteInstallData.devSrvInstallVer = installedVersion;
							if (bUpgradable) {
								TPCSuiteInstallData.bDevSrvUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varDevSrvInstalledVersion", 
																		installedVersion);
							break;
						case TPCSuiteInstallData.DEV_AGT:
							TPCSuiteInstallData.bDevAgtInstalled = true;
							TPCSuiteInstallData.devAgtInstallLoc = installedLocation;
							TPCSuiteInstallData.devAgtInstallVer = installedVersion;
							if (bUpgradable) {
								TPCSuiteInstallData.bDevAgtUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varDevAgtInstalledVersion", 
																		installedVersion);
							break;
						case TPCSuiteInstallData.GUI:
							TPCSuiteInstallData.bGUIInstalled = true;
							TPCSuiteInstallData.guiInstallLoc = installedLocation;
							TPCSuiteInstallData.guiInstallVer = installedVersion;
							
							// An upgradable GUI found without a data server overwrites the old
							// install location with its own parent path, even if another component
							// set it before.
							if (bUpgradable) {
							    TPCSuiteInstallData.bGUIUpgradable = true;
					            if ( !TPCSuiteInstallData.bDataSrvInstalled ) {
	                                bOldInstallLocFound = true;
	                                sOldInstallLoc = installedLocation.substring(0,installedLocation.lastIndexOf(File.separator));
	                                context.getServices().logEvent(this, "dbg", "sOldInstallLoc = " + sOldInstallLoc);
				                }
						    }
							context.getServices().getISDatabase().setVariableValue("varGUIInstalledVersion", 
																		installedVersion);
							break;
						case TPCSuiteInstallData.CLI:
							TPCSuiteInstallData.bCLIInstalled = true;
							TPCSuiteInstallData.cliInstallLoc = installedLocation;
							TPCSuiteInstallData.cliInstallVer = installedVersion;							
							if (bUpgradable) {
								TPCSuiteInstallData.bCLIUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varCLIInstalledVersion", 
																		installedVersion);
							break;
						case TPCSuiteInstallData.DB_SCHEMA:
							TPCSuiteInstallData.bDBSchemaInstalled = true;
							TPCSuiteInstallData.dbSchmInstallLoc = installedLocation;
							TPCSuiteInstallData.dbSchmInstallVer = installedVersion;							
							if (bUpgradable) {
								TPCSuiteInstallData.bDBSchemaUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varDBSchmInstalledVersion", 
																		installedVersion);
							break;
						// The literal 7 fills the licenses fields in the same way as the named
						// cases.
						case 7: 
							TPCSuiteInstallData.bLicensesInstalled = true;
							TPCSuiteInstallData.licensesInstallLoc = installedLocation;
							TPCSuiteInstallData.licensesInstallVer = installedVersion;							
							if (bUpgradable) {
								TPCSuiteInstallData.bLicensesUpgradable = true;
							}
							context.getServices().getISDatabase().setVariableValue("varLicensesInstalledVersion", 
																		installedVersion);
							break;
					}
					// Dumps every installed-version variable after each component so the log shows
					// the state after each step.
					context.getServices().logEvent(this, "dbg", "Current varDataAgtInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varDataAgtInstalledVersion"));
					context.getServices().logEvent(this, "dbg", "Current varDataSrvInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varDataSrvInstalledVersion"));
					context.getServices().logEvent(this, "dbg", "Current varDevAgtInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varDevAgtInstalledVersion"));
					context.getServices().logEvent(this, "dbg", "Current varDevSrvInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varDevSrvInstalledVersion"));
					context.getServices().logEvent(this, "dbg", "Current varGUIInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varGUIInstalledVersion"));
					context.getServices().logEvent(this, "dbg", "Current varCLIInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varCLIInstalledVersion"));
					context.getServices().logEvent(this, "dbg", "Current varDBSchmInstalledVersion = " +
								context.getServices().getISDatabase().getVariableValue("varDBSchmInstalledVersion"));
				}
				catch (Exception e) {
					context.getServices().logEvent(this, "err", e);
				}
                
                // 2.x data server and GUI post-processing: a data server whose repository is not
                // upgradeable exits with -3. isDBUpgradeable reads dataSrvInstallLoc, which the
                // switch has just set.
                if ( bTPC2XInstalled &&
                  (pCode == TPCSuiteInstallData.DATA_SRV || 
                   pCode == TPCSuiteInstallData.GUI) ) {
                    if ((pCode == TPCSuiteInstallData.DATA_SRV) &&
                        !isDBUpgradeable(TPCSuiteInstallData.dataSrvInstallLoc)) {
                        String mess = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
                                              "UpgradeDBNotSupported",
                                              "Data Server repository not supported for upgrade!"); //$NON-NLS-1$
                        LogUtils.getLog().logEvent(this, "err", mess);
                        context.getWizard().exit(-3);
                    }
                    if ( !bOldInstallLocFound ) {
                        sOldInstallLoc = (new File(installedLocation)).getParent();
                        bOldInstallLocFound = true;
                    }
                    // Normalises the old location: a trailing separator is dropped, then "TPC" is
                    // appended unless the path already ends with it, ignoring case. Example:
                    // "/opt/IBM/" becomes "/opt/IBM", then "/opt/IBM/TPC".
                    if ( sOldInstallLoc.endsWith(File.separator) ) sOldInstallLoc=sOldInstallLoc.substring(0,
                                                                   sOldInstallLoc.length()-1 );
                    String tpcInstallLocSuffix = File.separator + "TPC";
                    if ( !sOldInstallLoc.toLowerCase().endsWith(tpcInstallLocSuffix.toLowerCase()) )
                                                             sOldInstallLoc=sOldInstallLoc+tpcInstallLocSuffix;
                    context.getServices().logEvent(this, "dbg", "dataServer.sOldInstallLoc: " + sOldInstallLoc); 
                    
                    try{
                        // Publishes the data server location to varDataSrvInstallLoc; this can
                        // happen during the GUI call too, once a data server was recorded earlier.
                        if ( TPCSuiteInstallData.bDataSrvInstalled ) {
                                context.getServices().getISDatabase().setVariableValue("varDataSrvInstallLoc", 
                                                                                        TPCSuiteInstallData.dataSrvInstallLoc);
                                context.getServices().logEvent(this, "dbg", "varDataSrvInstallLoc: " + 
                                      context.resolveString("$V(varDataSrvInstallLoc)"));
                        }
                    }catch(ISDatabaseException ex){
                           context.getServices().logEvent(this,"err", ex.getMessage() ) ;
                    }catch(ServiceException ex){
                           context.getServices().logEvent(this,"err", ex.getMessage() ) ;
                    } 

                }
            } else {
				context.getServices().logEvent(this, "dbg", TPCSuiteInstallData.tpcProducts[pCode] + " is not installed on local host.");
			}
		}
	}
    
	/**
	 * Returns false if any selected component (value exactly "true") has its enable flag off, or
	 * if agent work needs IPv4 and none is available. All checks run so each problem is logged. A
	 * database or service error is logged, and the result so far is returned.
	 */
	private boolean isPlatfSupportedByComps(ISContext context) {
		boolean ret = true;

        try {
            String createDBSchm = context.getServices().getISDatabase().
                                            getVariableValue("varCreateDBSchm");
            String installDataAgent = context.getServices().getISDatabase().
                                            getVariableValue("varInstallDataAgt");
            String installDevAgent = context.getServices().getISDatabase().
                                            getVariableValue("varInstallDevAgt");
            String installGUI = context.getServices().getISDatabase().
                                            getVariableValue("varInstallGUI");
            String installCLI = context.getServices().getISDatabase().
                                            getVariableValue("varInstallCLI");
            
            String registerWithAM = context.getServices().getISDatabase().
               getVariableValue("varAMRegister");
            
            String installCA = context.getServices().getISDatabase().
               getVariableValue("varInstallNewCA");

            // The data and device server selections come from the instance fields that
            // silentExecutedlgInstallationType set, not from a fresh variable read.
            if ((createDBSchm != null && createDBSchm.equals("true")) &&
                (!TPCSuiteInstallData.bEnableDBSchema)) {
                PanelInstallationType.compNotSupportedLogMess("TPCDBSchema", "err", context);
                ret = false;
            }

            if ((installDataServer != null && installDataServer.equals("true")) &&
                (!TPCSuiteInstallData.bEnableDataSrv)) {
                PanelInstallationType.compNotSupportedLogMess("TPCDataSrv", "err", context);
                ret = false;
            }

            if ((installDeviceServer != null && installDeviceServer.equals("true")) &&
                    (!TPCSuiteInstallData.bEnableDevSrv)) {
                PanelInstallationType.compNotSupportedLogMess("TPCDevSrv", "err", context);
                ret = false;
            }

            if ((installDataAgent != null && installDataAgent.equals("true")) &&
                    (!TPCSuiteInstallData.bEnableDataAgt)) {
                PanelInstallationType.compNotSupportedLogMess("TPCDataAgt", "err", context);
                ret = false;
            }
            if ((installDevAgent != null && installDevAgent.equals("true")) &&
                    (!TPCSuiteInstallData.bEnableDevAgt)) {
                PanelInstallationType.compNotSupportedLogMess("TPCDevAgt", "err", context);
                ret = false;
            }
            if ((installGUI != null && installGUI.equals("true")) &&
                    (!TPCSuiteInstallData.bEnableGUI)) {
                PanelInstallationType.compNotSupportedLogMess("TPCGUI", "err", context);
                ret = false;
            }
            if ((installCLI != null && installCLI.equals("true")) &&
                    (!TPCSuiteInstallData.bEnableCLI)) {
                PanelInstallationType.compNotSupportedLogMess("TPCCLI", "err", context);
                ret = false;
            }
            // Agents and agent manager registration need IPv4 unless IPv6-only install is enabled
            if ( (installDataAgent != null && installDataAgent.equals("true")) ||
                 (installDevAgent != null && installDevAgent.equals("true")) ||
                 (registerWithAM != null && registerWithAM.equals("true")) ||
                 (installCA != null && installCA.equals("true"))
            ) {
                // If IPv6-only agent installs are not enabled and no IPv4 is found, the two agent
                // selections, agent-manager registration and the new common agent are all reset to
                // "false" before returning false.
                if (!TPCSuiteInstallData.bEnableCasIpv6Install && !TPCUtility.checkIPv4Enabled()) {
                    String errorMsgNoIPv4 = TPCUtility.resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources",
                                                                     "AgentInstallandRAMDisabeldonIPv6Only",
                                                                     "Agents install and Register with the agent manager is disabled because there is no IPv4 protocol available"
                                                                    );
                    context.getServices().logEvent(this, "err", errorMsgNoIPv4);
                    context.getServices().getISDatabase().setVariableValue("varInstallDataAgt", "false");
                    context.getServices().getISDatabase().setVariableValue("varInstallDevAgt", "false");
                    context.getServices().getISDatabase().setVariableValue("varAMRegister", "false");
                    context.getServices().getISDatabase().setVariableValue("varInstallNewCA", "false");
                    ret = false;
                }
            }
            
        } catch (ISDatabaseException ex) {
            context.getServices().logEvent(this, "err",ex.getMessage());
        } catch (ServiceException ex) {
            context.getServices().logEvent(this, "err",ex.getMessage());
        }

        return ret;

	}
    
}
