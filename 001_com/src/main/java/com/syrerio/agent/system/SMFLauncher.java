/*
 * Starts an SMF OSGi framework from a base directory and installs, updates and starts a fixed or
 * caller-supplied list of bundle jars. main checks that the config property files exist; if any is
 * missing, it asks a local nonstop service to shut down and does not launch. Otherwise init
 * applies any command-line bundle list and the locale from endpoint.properties, and startSMF
 * compares each bundle location with the SMFRegistry. New bundles are installed, known ones are
 * updated when the update flag is set, and the touched bundles are started in list order. All
 * state is static: the install directory is set by the static initializer, and the endpoint
 * properties are loaded once and cached for locale, update-flag reads and the write-back.
 */
package com.syrerio.agent.system;

import com.ibm.osg.smf.SMF;
import com.ibm.osg.smf.platform.DefaultPlatform;
import com.ibm.osg.smf.platform.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class SMFLauncher
{
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp\n"+
		"(C)Copyright Example Corporation 2004.\n"+
		"All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication \n"+
		"or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public static final String INSTALLABLE_DIR_PROPERTY = "endpoint.installableBundles.dir"; //$NON-NLS-1$
	public static final String INSTALLED_BUNDLE_DIR = "installedBundles"+File.separator; //$NON-NLS-1$
	public static final String INSTALLABLE_BUNDLE_DIR = "installableBundles"+File.separator; //$NON-NLS-1$
	
	public static final String[] DEFAULT_STARTUP_BUNDLES = {
			INSTALLABLE_BUNDLE_DIR+"tracker.jar",			//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"osgi-services.jar",		//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent.jar",				//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_native.jar",		//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"nonstop.jar",			//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_id.jar",			//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_deployer.jar",	//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"wsosgi.jar",			//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_mgrclient.jar",	//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_security.jar",	//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_status.jar",		//$NON-NLS-1$
			INSTALLABLE_BUNDLE_DIR+"agent_connector.jar",	//$NON-NLS-1$
	};
  
	protected static final String SYSTEM_STREAM_REDIRECT = "agent.system.log.redirect";
 	/**
 	 * Replaced wholesale by init when command-line arguments are given; its order is the order
 	 * bundles are started in.
 	 */
 	private static String[] startup_bundles = DEFAULT_STARTUP_BUNDLES;
    private static String  installDir = null;
    private static SMF     smf = null;
    /**
     * Lazy cache for endpoint.properties, filled by getProperties and written back by
     * storeProperties.
     */
    private static Properties props = null;
	private static String epPropFile;    
	private static String PROP_LANGUAGE;
	private static String PROP_COUNTRY;
	private static String UPDATE_FLAG;
	private static String eol;
	
    public static void main(String[] args)
    {
    	if(chkPropFilesOK())
    	{
    		init(args);
    		startSMF();
    	}
    	else
    	{
			System.out.println("Common Agent not started, properties files not valid.");
			System.out.println("Verify endpoint.properties exists in /config directory.");
			System.out.println("Verify logging.properties exists in /config directory.");
			System.out.println("Verify smfnonstop.properties exists in /config directory.");
    	}
	}

    /**
     * Returns false if endpoint, logging or smfnonstop properties is missing; nonstop.properties
     * is only read in that case and its absence alone does not fail the check.
     */
    public static boolean chkPropFilesOK()
    {
    	boolean propOK = true;
    	
  		String configDir = installDir+File.separator+"config"+File.separator;
     	File fepprop = new File(configDir+"endpoint.properties");
    	File flgprop = new File(configDir+"logging.properties");
    	File fsmprop = new File(configDir+"smfnonstop.properties");
    	File fnsprop = new File(configDir+"nonstop.properties");
    	
    	
		// On a missing file, the "myport" value from nonstop.properties names the localhost port
		// that receives the text "SHUTDOWN"; any failure there is printed and the result stays
		// false.
		if (fepprop.exists() == false || flgprop.exists() == false || fsmprop.exists() == false)
		{
			propOK = false;
			FileInputStream nonstop_prop = null;
       	    try {

       	    	Properties props = new Properties();

    			nonstop_prop = new FileInputStream( fnsprop);
			    props.load( nonstop_prop);
    			String port = props.getProperty( "myport");

    			int intport = -1;
    			if (port != null)
    				intport = Integer.parseInt( port);

    			nonstop_prop.close();

				// tell the local nonstop service on its configured port to shut down
				Socket  s;
        	    s = new Socket("localhost", intport);
        	    InputStreamReader isr = new InputStreamReader(s.getInputStream());
        	    OutputStreamWriter osw = new OutputStreamWriter(s.getOutputStream());
         	    osw.write("SHUTDOWN");
        	    osw.flush();
    		}
	        catch (Exception e) {
	             e.printStackTrace();
	             propOK = false;
	        }

			if (nonstop_prop != null)
				try {nonstop_prop.close();} catch(Exception e) {}
		}
    	
    	return propOK;
    }
    
    
    public static String getBaseDir()
    {
    	return installDir;
    }
	
    /**
     * Each argument becomes a bundle path relative to installDir, so two arguments replace all
     * twelve defaults with exactly those two.
     */
    public static void init(String[] args)
    {
    	if (args != null && args.length > 0)
		{
			startup_bundles = new String[args.length];
			for (int i=0; i < startup_bundles.length; i++)
				startup_bundles[i] = args[i];
		}
    	
		System.getProperties().put(INSTALLABLE_DIR_PROPERTY, installDir+File.separator+INSTALLABLE_BUNDLE_DIR);
    	setLocale();		
    }

    /**
     * Sets the JVM default locale only for codes found in the ISO lists, compared
     * case-sensitively. For example, language "fr" with empty country gives Locale("fr"), while
     * "FR" matches nothing and leaves the default unchanged; exceptions are swallowed for the same
     * effect.
     */
    private static void setLocale() {
    	try {
        	props = getProperties();
    		String language = props.getProperty(PROP_LANGUAGE);
    		String country = props.getProperty(PROP_COUNTRY);
    		Locale loc;

    		if(language != null && !language.equals("")) {  // if specifying language and country
    			if (country != null && !country.equals("")) {
    				if(languageValid(language) && countryValid(country)) {
    					loc = new Locale(language, country);
    					Locale.setDefault(loc);
    				}
    			}
    			else {
    				if(languageValid(language)) { // if country is not specified, default is used
    					loc = new Locale(language);
    					Locale.setDefault(loc);
    				}
    			}
    		}
    	} 
    	catch (Exception e) {

    	}
    }
    
    private static boolean languageValid(String language) {
    	String langs[] = Locale.getISOLanguages();
    	for(int i=0; i< langs.length; i++) {
    		if(language.equals(langs[i]))
    			return true;
    	}
		return false;
    }
    
    private static boolean countryValid(String country) {
    	String countries[] = Locale.getISOCountries();
    	for(int i=0; i< countries.length; i++) {
    		if(country.equals(countries[i]))
    			return true;
    	}
    	return false;
    }
    
    /**
     * Registry lookups decide each bundle's path: with no entry it is installed; with an entry and
     * Update.SystemBundle equal to "1" it is reset and updated; otherwise it is left as the
     * framework loads it. The result is the Integer 0 on every path.
     */
    public static Integer startSMF()
    {
    	Integer error = new Integer(0);
    	SMFRegistry registry = new SMFRegistry(installDir);
        List bundlesToInstall = new ArrayList();
        List bundlesToUpdate = new ArrayList();
    	String[] locations = new String[startup_bundles.length];
    	HashMap bundlesToStart = null;
    	boolean needToStoreRegistry = false;
        for (int i=0; i < startup_bundles.length; i++)
        {
			String name =  "file:///"+installDir+startup_bundles[i]; //$NON-NLS-1$
			locations[i] = name;
			BundleEntry be = registry.getEntry(name);
            if (be == null) 
            {
				bundlesToInstall.add(name);
                // The start map is created only when something is installed or updated, so the
                // final start loop is skipped when every bundle is already known and no update is
                // pending.
                if (bundlesToStart == null) 
                	bundlesToStart = new HashMap();
            }
            else 
            {
                if (isUpdate()) 
                {
					be.setStatus(0);
                    bundlesToUpdate.add(new Integer(be.getId()));
                    if (bundlesToStart == null) 
                    	bundlesToStart = new HashMap();
                    needToStoreRegistry = true;
                }
            }
        }
                
		if (needToStoreRegistry)
		{
			// The registry is written before the framework launches so the reset status entries
			// are what it reads; the ".bak" copy in the bundle directory is removed afterwards.
			registry.storeRegistry();
			File file = new File(SMFRegistry.getBundleDir(),SMFRegistry.DOT_BUNDLE_FILE+".bak");
			file.delete();
		}
	
		
        Platform platform = null;
        try 
        {
        	// A platform failure ends startup before any framework is created or an existing one
        	// is shut down.
        	platform = doPlatform();
        }
		catch (Exception e) 
		{			
			e.printStackTrace();
			return error;
		}
    

        // Only one framework instance is kept, so an active one is shut down before it is
        // replaced.
        if (smf != null && smf.isActive()) 
        	smf.shutdown();
        
        try 
        {
			smf = new SMF(platform);
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}
        if (smf != null) smf.launch();
        
		
		StringBuffer sb = new StringBuffer();
		BundleContext ctx = smf.getBundleContext();
     	Bundle[] cBundles = ctx.getBundles();
     	sb.append(eol+"SMF has been launched with the following bundles: "+eol); //$NON-NLS-1$
     	sb.append("-------------------------------------------------"+eol); //$NON-NLS-1$
     	for (int b = 0; b < cBundles.length; b++) 
     	{
			long ident = cBundles[b].getBundleId();
			String url = cBundles[b].getLocation();
			BundleEntry entry = registry.getEntry(url);
			String file = null;
			if (entry != null)
			  file = entry.getFilename();
			else
			  file = "SYSTEM BUNDLE"; //$NON-NLS-1$
			
			int state = cBundles[b].getState();
	    	// Tab padding aligns the state column: "agent.jar" (9 chars) gets three tabs,
	    	// "agent_native.jar" (16) two, "agent_deployer.jar" (18) one.
	    	if (file.length() < 12)
				sb.append("\t"+ident+"\t"+file+"\t\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			else if (file.length() < 17)
				sb.append("\t"+ident+"\t"+file+"\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			else
				sb.append("\t"+ident+"\t"+file+"\t");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			switch (state) 
			{
				case Bundle.INSTALLED:
				sb.append("INSTALLED"); //$NON-NLS-1$
				break;
				case Bundle.RESOLVED:
				sb.append("RESOLVED"); //$NON-NLS-1$
				break;
				case Bundle.STARTING:
				sb.append("STARTING"); //$NON-NLS-1$	
				break;
				case Bundle.STOPPING:
				sb.append("STOPPING"); //$NON-NLS-1$
				break;
				case Bundle.ACTIVE:
				sb.append("ACTIVE"); //$NON-NLS-1$
				break;
			}
			sb.append(eol);
		}
     	System.out.println(sb.toString() + ""); //$NON-NLS-1$
     	
     	sb = new StringBuffer();
     	sb.append(eol);
		for (int i=0; i< bundlesToInstall.size(); i++)
		{
			try 
			{
				String location = (String) bundlesToInstall.get(i);
				sb.append("Installing "+location+eol); //$NON-NLS-1$
				Bundle bundle = ctx.installBundle(location);	
				// Keyed by the same location string as the locations array, so the start loop can
				// find the bundle; failed installs are printed and left out of the map.
				bundlesToStart.put(location,bundle);	
			} 
			catch (BundleException e) 
			{
				e.printStackTrace();
			}
		}
        System.out.println(sb.toString());
        
		if (isUpdate())
		{	
			sb = new StringBuffer();
			try 
			{		
				 
				sb.append(eol);
				for (int j=0; j<bundlesToUpdate.size(); j++)
				{
					int id = ((Integer)bundlesToUpdate.get(j)).intValue();
					Bundle bundle = ctx.getBundle(id);
					sb.append("Updating "+bundle.getLocation()+eol); //$NON-NLS-1$
					bundle.update();
					bundlesToStart.put(bundle.getLocation(),bundle);
				}
			
				// The framework is shut down and relaunched after the updates; the update flag is
				// reset to "0" only if no BundleException was thrown.
				if (smf != null && smf.isActive()) 
					smf.shutdown();
				
				if (smf != null) 
					smf.launch();
				
				setUpdateComplete();
			} 
			catch (BundleException e) 
			{
				e.printStackTrace();
			}
	        System.out.println(sb.toString());
		}
		
		if (bundlesToStart != null)
		{
			sb = new StringBuffer();
			sb.append(eol);
			// Iterating locations rather than the map keeps startup_bundles order, so earlier jars
			// such as tracker.jar start before later ones.
			for (int k=0; k < locations.length; k++)
			{
				Object obj = bundlesToStart.get(locations[k]);
				if (obj != null)
				{
					Bundle bundle = (Bundle)obj;
					sb.append("Starting "+bundle.getLocation()+eol); //$NON-NLS-1$
					try {bundle.start();} catch (BundleException e) {e.printStackTrace();}
				}
	        }
			System.out.println(sb.toString());
		}

		return error;
    }
    
    public static void stopSMF()
    {
    	if (smf != null)
    		smf.shutdown();
    }
    
    public static SMF getSMFInstance() {
    	return smf;
    }
    
    /**
     * Builds the platform passed to the SMF constructor, using DefaultPlatform with a null
     * argument.
     */
    protected static Platform doPlatform() throws Exception 
    {
        Object obj = null;
   		obj = new DefaultPlatform(null);
   		return (Platform) obj;
	}
    
	/**
	 * Only the exact string "1" enables update mode; "true" or "yes" do not.
	 */
	private static boolean isUpdate()
	{
		boolean isupdate = false;
		String update = getProperties().getProperty(UPDATE_FLAG);
		if (update != null && update.equals("1")) //$NON-NLS-1$
			isupdate = true;
		return isupdate;
	}
	  
	/**
	 * Relies on props already being loaded, which isUpdate guarantees in startSMF; the whole
	 * properties set is rewritten to endpoint.properties.
	 */
	private static void setUpdateComplete()
	{
		props.setProperty(UPDATE_FLAG,"0"); //$NON-NLS-1$
		storeProperties();
	}
       
    /**
     * Runs after the field initializers, so installDir and the property-name strings are set
     * before main or any other static method runs.
     */
    static 
    {
    	String base = System.getProperty("com.syrerio.agent.BaseDirectory");
    	if (base != null)
    	{
    		installDir = base;
    	}
    	else
    	{
    		installDir = System.getProperty("user.dir"); //$NON-NLS-1$
    	}
    	  	
    	// installDir always ends with a separator, which the relative bundle paths and epPropFile
    	// depend on.
    	installDir += File.separator;
    	// Stream capture is on unless the property is set to "false" in any case, so leaving it
    	// unset captures.
    	if (!"false".equalsIgnoreCase(System.getProperty(SYSTEM_STREAM_REDIRECT))) //$NON-NLS-1$
			SystemStreamMgr.captureSystemStreams();
    	
    	
		epPropFile = installDir + "config" + File.separator + "endpoint.properties"; //$NON-NLS-1$ //$NON-NLS-2$
		PROP_LANGUAGE = "Locale.language";
		PROP_COUNTRY = "Locale.country";
		UPDATE_FLAG = "Update.SystemBundle"; //$NON-NLS-1$
		eol = System.getProperty("line.separator"); //$NON-NLS-1$
    }

    private static void storeProperties()
	{
        FileOutputStream fos = null;
		try 
		{
			fos = new FileOutputStream(epPropFile);
			// Properties.store writes the comment line plus a timestamp header, and keys are not
			// kept in their original order.
			props.store(fos, "Agent Properties - Last Modified by SMFLauncher"); //$NON-NLS-1$
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (fos != null)
				try {fos.close();} catch (Exception f) {f.printStackTrace();}
		}	
	}
	
    private static Properties getProperties()
    {
	    // Loads once; if reading fails the empty Properties stays cached and later calls do not
	    // retry, so locale and update flag fall back to defaults.
	    if (props == null)
	    {
	    	props = new Properties();
	    	FileInputStream fis = null;
	    	try 
	    	{
				fis = new FileInputStream(epPropFile);
				props.load(fis);
			} 
	    	catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				if (fis != null)
					try {fis.close();} catch (IOException e1) {e1.printStackTrace();}
			}
	    }
	    return props;
    }
}
