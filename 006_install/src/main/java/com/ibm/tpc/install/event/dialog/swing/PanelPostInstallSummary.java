/*
 * Handles the post-install summary panel of an InstallShield wizard. On entry it fills the panel's
 * HTML control with the product summary or an error text, and records an authentication type in
 * server configuration data. On exit it asks the product registry which components remain and
 * removes install directories when none of the tracked components is left. Component keys,
 * installed flags and resolved locations live in instance fields that the exit method fills before
 * its cleanup reads them, while directory removal goes through a recursive helper that deletes at
 * once or queues deletion for JVM exit.
 */
package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.database.ISDatabaseException;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;

import java.io.File;
import java.util.Properties;

/**
 * initializeUIPostInstallSummary fills the panel and queryExitPostInstallSummary does the registry
 * checks and cleanup; each reads its own inputs from the wizard variable database and services, so
 * neither relies on the other having run first.
 */
public class PanelPostInstallSummary
{
	////////////////////////////////////////////////////////////////////////////
	//
	// Class Data
	//
	////////////////////////////////////////////////////////////////////////////
	// may be any of the following
	// install.SUMMARY.READMELOCAL
	// install.SUMMARY.ALL
	// install.SUMMARY.VIEW
	// install.SUMMARY.README
	// install.SUMMARY.ACTIONONLY

	private int        	type = 2;
	// task specifies which product definition to use
    private final String productURL = "/product.xml";

	// ID for the html control within the panel.  Since this is unique to the panel we need not
    // retrive it from the property file
	private static final String HTML_CONTROL_ID = "summary"; 

	/**
	 * Component keys resolved from the install beans' key.UID properties and trimmed; each one is
	 * then looked up in the registry service.
	 */
	private String jreUID = null;
	private String dbschemaUID = null;
	private String guiUID = null;
	private String cliUID = null;
	private String dataSrvUID = null;
	private String dataAgtUID = null;
	private String devSrvUID = null;
	private String devAgtUID = null;
	private String sraAgtUID = null;
	
	/**
	 * Set to true only when the registry returns a newest software object for the matching key;
	 * nothing in the class sets them back to false, so a flag that became true stays true on later
	 * calls.
	 */
	private boolean dbschemaInstalled = false;
	private boolean guiInstalled = false;
	private boolean cliInstalled = false;
	private boolean dataSrvInstalled = false;
	private boolean dataAgtInstalled = false;
	private boolean devSrvInstalled = false;
	private boolean devAgtInstalled = false;
	private boolean sraInstalled = false;
	private boolean jreInstalled = false;

	/**
	 * Install locations read from wizard variables, trimmed and then passed through resolveString
	 * before they are used to build file paths.
	 */
	private String caLoc = null;
	private String tpcLoc = null;
	private String dataSrvLoc = null;
	private String guiLoc = null;
	/**
	 * Becomes true when varUpdateVpd equals "true" ignoring case; together with sraInstalled it
	 * decides whether updateVPDFile runs the migration binary.
	 */
	private boolean updateVPD = false;

	private static String os = System.getProperty("os.name");
	private static String arch = System.getProperty("os.arch");
	private static String platformDirectory = null;
	private static boolean isWindows = false;

	static {
		// Maps os.name and os.arch to a directory name. Any os.name starting with "Win" gives
		// windows and sets isWindows, and on Linux x86, names like i686 (starting with i and
		// ending in 86) and x86_64 all map to linux_ix86. An arch none of the tests cover, for
		// example amd64, or an unlisted OS leaves platformDirectory null.
		if (os.startsWith("Win")) {
			platformDirectory = "windows";
			isWindows = true;
		} else if (os.equalsIgnoreCase("Linux")) {
			if (arch.equalsIgnoreCase("x86") || (arch.startsWith("i") && arch.endsWith("86")))
				platformDirectory = "linux_ix86";
			else if (arch.equalsIgnoreCase("x86_64"))
				platformDirectory = "linux_ix86";
			else if (arch.equalsIgnoreCase("s390") || arch.equalsIgnoreCase("S/390") || arch.equalsIgnoreCase("s390x"))
				platformDirectory = "linux_s390";
			else if (arch.startsWith("ppc"))
				platformDirectory = "linux_power";
		} else if (os.equalsIgnoreCase("AIX")) {
			platformDirectory = "aix_power";
		} else if (os.equalsIgnoreCase("SunOS") || os.equalsIgnoreCase("Solaris")) {
			platformDirectory = "solaris_sparc";
		} else if (os.equalsIgnoreCase("HP-UX")) {
			platformDirectory = "hp_ux";
		}
	}
	
	/**
	 * Runs the migration binary in VPD-only mode when SRA is registered and varUpdateVpd is true,
	 * and returns its exit code. It returns 0 without running anything when either condition is
	 * false, and -1 if starting or waiting on the process throws. Errors while reading variables
	 * or the registry are only logged.
	 */
	private int updateVPDFile(ISDialogQueryContext context) {
		int retval = -1;
		String cmd = null, binary = null, binDir = null;
		
		try {
			// Base directory of the migration binary; the platform directory name and bin are
			// appended to it below.
			binDir = context.getServices().resolveString("$N($J(is.external.home)/data/sra)");
			tpcLoc = context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc").trim();
			tpcLoc = context.getServices().resolveString(tpcLoc);	
			context.getServices().logEvent(this, "dbg", "tpcLoc = "+tpcLoc );
			caLoc = context.getServices().getISDatabase().getVariableValue("varCAInstallLoc").trim();
			caLoc = context.getServices().resolveString(caLoc);	
			context.getServices().logEvent(this, "dbg", "caLoc = "+caLoc );
			
			context.getServices().getService("registryService");
			com.installshield.product.SoftwareObject softObj = null;
			RegistryService regSvc = (RegistryService)context.getServices().getService("registryService");
			// Only the SRA key matters here; sraInstalled is set when the registry returns a
			// newest software object for it.
			sraAgtUID = context.getServices().resolveString("$P(beanSRAInstall.key.UID)").trim();
			// get newest version of SRA
			if( (softObj = regSvc.getNewestSoftwareObject(sraAgtUID)) != null) {
				sraInstalled = true;
			}
			if (context.getServices().getISDatabase().getVariableValue("varUpdateVpd").equalsIgnoreCase("true"))
				updateVPD = true;
			
			context.getServices().logEvent(this, "dbg", "varUpdateVpd = "+ context.getServices().getISDatabase().getVariableValue("varUpdateVpd") );
			context.getServices().logEvent(this, "dbg", "sraInstallted = "+ sraInstalled);
		} catch (Exception e) {
			context.getServices().logEvent(this, "dbg", e.toString() );
		}
			
		if (sraInstalled && updateVPD) {
			// For example on Windows this gives binDir\windows\bin\Migration.exe; where the
			// separator is not a backslash the binary name has no extension.
			binary = binDir + File.separator + 
					platformDirectory + File.separator +
					"bin" + File.separator +
					(File.separatorChar == '\\' ? "Migration.exe" : "Migration");
			cmd = binary + " -migrate -vpdonly -debug MAX";
			context.getServices().logEvent(this, "dbg", "cmd = "+ cmd);
			try {
				Runtime r = Runtime.getRuntime();
				Process p = r.exec(cmd);
				// waitFor blocks until the migration process ends, so exitValue below reads its
				// final code.
				p.waitFor();
				retval = p.exitValue();
			} catch (Exception e) {
				context.getServices().logEvent(this, "dbg", e.toString() );
			}
			
			// call deleteTree on agent directory if vpd was update and no agent remaining
			if (updateVPD && sraInstalled) {
				File caDir1 = new File(caLoc);
					
				// verify that we do not have the agent installed
				File caEndPointProp1 = new File(caLoc + File.separator + "config" + File.separator + "endpoint.properties");
				File caUninstallJar1 = new File(caLoc + File.separator + "_uninst" + File.separator + "uninstall.jar");
				// With neither config/endpoint.properties nor _uninst/uninstall.jar under the CA
				// location, the whole CA tree is queued for removal at JVM exit.
				if (!caEndPointProp1.exists() && !caUninstallJar1.exists()) {
					deleteTree(caDir1, true, context);
				}
			}
			
			context.getServices().logEvent(this, "dbg", "updateVPDFile(context): error code = " + retval);
			return retval;
			
		} else {
			// we don't need to update VPD info, return "success" code
			return 0;
		}
		
	}
	
	/**
	 * Normalizes a path for prefix comparison; case is ignored on Windows.
	 */
	private static String normalizePath(String path) {
		// For example on Windows C:\TPC and c:\tpc\ca normalize to c:\tpc and c:\tpc\ca, so the
		// prefix test passes despite the differing case; on other systems case is kept as is.
		String p = new File(path).getAbsolutePath();
		return isWindows ? p.toLowerCase() : p;
	}

	/**
	 * Logs the path and the deletion mode, then starts the recursion with complete set to true, so
	 * the value returned is always true.
	 */
	private boolean deleteTree(File dir, boolean onExit, ISDialogQueryContext context) {
		context.getServices().logEvent(this, "dbg", (onExit ? "DeleteOnExit" : "Delete") + " Path = "+ dir.getPath() );
		return deleteTree(dir, onExit, true);
	}
	
	/**
	 * Removes a file or a directory tree either now or at JVM exit and returns complete unchanged;
	 * a path that does not exist is skipped. In immediate mode the children are removed by
	 * recursion before the directory itself, so the directory is already empty when its own delete
	 * runs. Any entry whose immediate delete fails is queued with deleteOnExit instead.
	 */
	private boolean deleteTree(File file, boolean onExit, boolean complete) {
		  boolean deleteStatus = complete;
		  // if doesn't exist, return
		  if(!file.exists()) {
			  return deleteStatus;
		  }
		  // exit deletion runs in reverse registration order, so register the parent first
		  if (onExit)
			  file.deleteOnExit();
		  // if directory, do remove children
		  if (file.isDirectory()) {
			  // listFiles returns null on an I/O error; the children are then not visited and only
			  // this directory is deleted or queued.
			  File[] files = file.listFiles();
			  if (files != null && files.length != 0) {
				  for (int i=0; i<files.length; i++) {
					  deleteTree(files[i], onExit, complete);
				  }
			  }
		  }
		  // delete current file
		  if (!onExit && !file.delete())
			  file.deleteOnExit();
		  return deleteStatus;
	}

    /**
     * Shows the product summary, or an error text when varErrorMsg is long enough, in the panel's
     * HTML control, then stores AuthenticationType as LDAP or OS for DeviceServer through
     * TPCUtility. A ServiceException in the display step is printed and does not stop the
     * authentication step.
     */
    public void initializeUIPostInstallSummary(ISDialogContext context)
	{
        try
		{
        	String errMsg = context.getServices().getISDatabase().getVariableValue("varErrorMsg");
        	
            ProductService service = (ProductService)context.getService( "productService" );
            // returns a properties object with key/value pairs for each available property
            Properties summary = service.getProductSummary( productURL, this.type, "html" );
            String sumMessage = summary.getProperty( "summary.msg" );
            
            ISPanel panel = context.getISPanel();
            // The control ID is fixed by the panel definition; the summary or error text set below
            // goes into this control.
            ISHtmlControl html = panel.getISHtmlControl( HTML_CONTROL_ID );
            html.setContentType( 2 );
            try{
            	context.getServices().getISDatabase().getVariableValue("varCancelCleanup");
            }
            catch(Exception e){
            }
            if(errMsg == null)
            	html.setText( sumMessage );
            else if(errMsg.length()>4){
            	String panelMsg = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.TPCInstallResources","SummaryPanelErrorComp");
            	System.out.println("PostInstallSummary - 8 "+panelMsg);
            	html.setText( panelMsg+"<p>"+errMsg );
            }
            else
            	html.setText( sumMessage );
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        
    	   // Declared outside the try so the write below still runs when reading fails; a value
    	   // left null there leads to the OS branch.
    	   String tipLDAPSelect = null;
           String tipOSAuth = null;
           String currentAuthenticationType = null;
           
           // put AuthenticationType value into T_RES_CONFIG_DATA.
           TPCUtility tpcUtility = new TPCUtility();

           try
           {
              String tipConfigInstalled = context.getServices().getISDatabase().getVariableValue("varTIPConfig").trim();
              context.getServices().logEvent(this, "dbg", "*** varTIPConfig *** == " + tipConfigInstalled);
              // A "true" varTIPConfig sets varTIPConfigInstalled to "true"; any other value leaves
              // the stored flag unchanged, and the reread that follows is only logged.
              if ("true".equalsIgnoreCase(tipConfigInstalled))
                 context.getServices().getISDatabase().setVariableValue("varTIPConfigInstalled", "true");
              tipConfigInstalled = context.getServices().getISDatabase().getVariableValue("varTIPConfigInstalled");
              context.getServices().logEvent(this, "dbg", "*** Install Summary: varTIPConfigInstalled *** == " + tipConfigInstalled);

              tipLDAPSelect = context.getServices().getISDatabase().getVariableValue("varTIPLDAPSelect").trim();
              tipOSAuth = context.getServices().getISDatabase().getVariableValue("varTIPOSAuth").trim();

              // The current value is only read and logged; a SilentInstallException here is taken
              // to mean the attribute is absent, and the write below runs either way.
              currentAuthenticationType = tpcUtility.getServerConfigData("AuthenticationType");
              if (currentAuthenticationType != null)
              {
                 currentAuthenticationType = currentAuthenticationType.trim();
                 context.getServices().logEvent(this, "dbg", "AuthenticationType = " + currentAuthenticationType);
              }
              else context.getServices().logEvent(this, "dbg", "AuthenticationType Not found ");
           }
           catch (SilentInstallException sie)
           {
              context.getServices().logEvent(this, "dbg", "AuthenticationType Not found. Inserting attribute AuthenticationType... ");
           }
           catch (ServiceException se)
           {
              context.getServices().logEvent(null, "err", se);
           }
           catch (ISDatabaseException dbe)
           {
              context.getServices().logEvent(null, "err", dbe);
           }
           
           boolean successfulPersistence = false;

           try
           {
              // LDAP is stored only when varTIPLDAPSelect equals "true" ignoring case; any other
              // value, or null after a failed read, stores OS.
              if ("true".equalsIgnoreCase(tipLDAPSelect))
              {
                 successfulPersistence = tpcUtility.setServerConfigData("AuthenticationType", "LDAP", "DeviceServer");
                 context.getServices().logEvent(this, "dbg", "Inserted {AuthenticationType, LDAP, DeviceServer} into T_RES_CONFIG_DATA. ");
              }
              else
              {
                 successfulPersistence = tpcUtility.setServerConfigData("AuthenticationType", "OS", "DeviceServer");
                 context.getServices().logEvent(this, "dbg", "Inserted {AuthenticationType, OS, DeviceServer} in T_RES_CONFIG_DATA. ");
              }
           }
           catch (SilentInstallException sie)
           {
              context.getServices().logEvent(this, "dbg", "Cannot insert AuthenticationType into T_RES_CONFIG_DATA.");
           }
        
    }

    /**
     * Records which components the registry still holds and where they were installed, then
     * deletes the product directories when none of the eight components from the database schema
     * through SRA remains. JRE presence is looked up and logged but is not part of the cleanup
     * condition.
     */
    public void queryExitPostInstallSummary( ISDialogQueryContext context )
	{
    	
    	String cancelCleanup = null;
    	try{
    		cancelCleanup = context.getServices().getISDatabase().getVariableValue("varCancelCleanup");
    	}catch(Exception e){
    		//ok to ignore
    	}
    	
    	context.getServices().logEvent(this, "dbg", "Entering PanelPostInstallSummary::queryExitPostInstallSummary");
        // Each key comes from a bean property and is trimmed; the same keys are passed to the
        // registry lookups below.
        jreUID = context.getServices().resolveString("$P(beanJRE.key.UID)").trim();
        dbschemaUID = context.getServices().resolveString("$P(beanDBSchemaInstall.key.UID)").trim();
        dataSrvUID = context.getServices().resolveString("$P(beanDataServerInstall.key.UID)").trim();
        devSrvUID = context.getServices().resolveString("$P(beanDeviceServerInstall.key.UID)").trim();
        sraAgtUID = context.getServices().resolveString("$P(beanSRAInstall.key.UID)").trim();
        dataAgtUID = context.getServices().resolveString("$P(beanDataAgentInstall.key.UID)").trim();
        devAgtUID = context.getServices().resolveString("$P(beanDeviceAgentInstall.key.UID)").trim();
        guiUID = context.getServices().resolveString("$P(beanGUIInstall.key.UID)").trim();
        cliUID = context.getServices().resolveString("$P(beanCLIInstall.key.UID)").trim();
        
        // A component counts as installed when the registry returns a newest software object for
        // its key; the object itself is not used.
        try {
			context.getServices().getService("registryService");
			com.installshield.product.SoftwareObject softObj = null;
			RegistryService regSvc = (RegistryService)context.getServices().getService("registryService");
			// get newest version
			if( (softObj = regSvc.getNewestSoftwareObject(jreUID)) != null) {
				jreInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(dbschemaUID)) != null) {
				dbschemaInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(dataSrvUID)) != null) {
				dataSrvInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(devSrvUID)) != null) {
				devSrvInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(dataAgtUID)) != null) {
				dataAgtInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(devAgtUID)) != null) {
				devAgtInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(guiUID)) != null) {
				guiInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(cliUID)) != null) {
				cliInstalled = true;
			}
			if( (softObj = regSvc.getNewestSoftwareObject(sraAgtUID)) != null) {
				sraInstalled = true;
			}
			context.getServices().logEvent(this, "dbg", 	
				jreUID + (jreInstalled ? " Installed\n" : " not Installed\n") +
				dbschemaUID + (dbschemaInstalled ? " Installed\n" : " not Installed\n") +
				dataSrvUID + (dataSrvInstalled ? " Installed\n" : " not Installed\n") +
				devSrvUID + (devSrvInstalled ? " Installed\n" : " not Installed\n") +
				sraAgtUID + (sraInstalled ? " Installed\n" : " not Installed\n") +
				dataAgtUID + (dataAgtInstalled ? " Installed\n" : " not Installed\n") +
				devAgtUID + (devAgtInstalled ? " Installed\n" : " not Installed\n") +
				guiUID + (guiInstalled ? " Installed\n" : " not Installed\n") +				
				cliUID + (cliInstalled ? " Installed\n" : " not Installed\n") );
			
			// Locations are resolved after the registry checks; the cleanup below builds all of
			// its paths from tpcLoc, caLoc, dataSrvLoc and guiLoc.
			tpcLoc = context.getServices().getISDatabase().getVariableValue("varTPCInstallLoc").trim();
			tpcLoc = context.getServices().resolveString(tpcLoc);	
			context.getServices().logEvent(this, "dbg", "tpcLoc = "+tpcLoc );
			
			caLoc = context.getServices().getISDatabase().getVariableValue("varCAInstallLoc").trim();
			caLoc = context.getServices().resolveString(caLoc);	
			context.getServices().logEvent(this, "dbg", "caLoc = "+caLoc );
			
			dataSrvLoc = context.getServices().getISDatabase().getVariableValue("varDataSrvInstallLoc").trim();
			dataSrvLoc = context.getServices().resolveString(dataSrvLoc);	
			context.getServices().logEvent(this, "dbg", "dataSrvLoc = "+dataSrvLoc );

			guiLoc = context.getServices().getISDatabase().getVariableValue("varGUIInstallLoc").trim();
			if (context.getServices().getISDatabase().getVariableValue("varUpdateVpd").equalsIgnoreCase("true"))
				updateVPD = true;
			guiLoc = context.getServices().resolveString(guiLoc);	
			context.getServices().logEvent(this, "dbg", "guiLoc = "+guiLoc );
			
			context.getServices().logEvent(this, "dbg", "varUpdateVpd = "+ context.getServices().getISDatabase().getVariableValue("varUpdateVpd") );
			context.getServices().logEvent(this, "dbg", "sraInstallted = "+ sraInstalled);
			
		} catch (ServiceException e) {
			context.getServices().logEvent(this, "err", e);
		}
        
        // clean up the install directories if nothing else is installed
		if( !dbschemaInstalled && !dataSrvInstalled && !devSrvInstalled ) {
			if( !dataAgtInstalled && !devAgtInstalled && !guiInstalled ) {
				if( !cliInstalled && !sraInstalled) {
					File tpcDir = new File(tpcLoc);
					// delete the dirs in TPC home
					File configDir = new File(tpcLoc + File.separator + "config");
					File serviceDir = new File(tpcLoc + File.separator + "service");
					File toolDir = new File(tpcLoc + File.separator + "tool");
					File uninstFilesDir = new File(tpcLoc + File.separator + "uninstallFiles");					
					File logDir = new File(tpcLoc + File.separator + "log");
					File guiDir = new File(guiLoc);
					File dataDir = new File(dataSrvLoc);
					new File(tpcLoc + File.separator + "device");
					File jreDir = new File(tpcLoc + File.separator + "jre");	
					File uninstDir = new File(tpcLoc + File.separator + "_uninst");
					File caEndPointProp = new File(caLoc + File.separator + "config" + File.separator + "endpoint.properties");
					File caUninstallJar = new File(caLoc + File.separator + "_uninst" + File.separator + "uninstall.jar");
					File caDir = new File(caLoc);
					File cliDir = new File(tpcLoc + File.separator + "cli");
					File readmeDir = new File(tpcLoc + File.separator + "readme");
					File licenseDir = new File(tpcLoc + File.separator + "license");
					File sraDir = new File(tpcLoc + File.separator + "agent");
					
					// The config, service, tool, uninstallFiles, GUI, data, CLI, readme and
					// license trees are removed now; jre, _uninst and agent are only queued for
					// removal at JVM exit.
					deleteTree(configDir, false, context);
					deleteTree(serviceDir, false, context);
					deleteTree(toolDir, false, context);
					deleteTree(uninstFilesDir, false, context);
					deleteTree(guiDir, false, context);
					deleteTree(dataDir, false, context);
					deleteTree(cliDir, false, context);
					deleteTree(readmeDir, false, context);
					deleteTree(cliDir, false, context);
					deleteTree(licenseDir, false, context);
					deleteTree(jreDir, true, context);
					deleteTree(uninstDir, true, context);			
					deleteTree(sraDir, true, context);	
					// These checks only log; the same marker and prefix tests decide the final
					// step below.
					if(caEndPointProp.exists()) {
						context.getServices().logEvent(this, "dbg", caEndPointProp.getPath() + " exists!");
					}
					if(caUninstallJar.exists()) {
						context.getServices().logEvent(this, "dbg", caUninstallJar.getPath() + " exists!");
					}
					if (!normalizePath(caLoc).startsWith(normalizePath(tpcLoc))) {
						context.getServices().logEvent(this, "dbg", caLoc + " not in tpc root");
					}
					// With no CA markers left, the log directory is removed now and the CA and TPC
					// trees are queued for exit. If a marker remains but caLoc lies outside
					// tpcLoc, the TPC tree is queued and the log directory removed without
					// touching CA. Example: tpcLoc C:\TPC with caLoc C:\TPC\ca still holding
					// endpoint.properties matches neither branch, so the TPC root and its log
					// directory stay.
					if (!caEndPointProp.exists() && !caUninstallJar.exists()) {
						deleteTree(logDir, false, context);
						deleteTree(caDir, true, context);
						deleteTree(tpcDir, true, context);
						tpcDir.deleteOnExit();
					} else if (!normalizePath(caLoc).startsWith(normalizePath(tpcLoc))) {
						deleteTree(tpcDir, true, context);
						deleteTree(logDir, false, context);
						tpcDir.deleteOnExit();						
					} 
				} 
			} 
		}

        }  // queryExitPostInstallSummary 
}
