/*
 * Manages OSGi bundles for an agent through a BundleContext: it installs, updates, uninstalls,
 * starts, stops and queries them, and logs and traces each step. Callers name a bundle either by
 * its location or by its Bundle-Name header, and getBundle resolves that name to a Bundle. Install
 * and uninstall also change a subagent counter kept in ConfigurationService and write an install
 * status into a bundle.properties file for each bundle. handleCLICommand sends text commands to
 * private cli helpers, which call the public methods and turn results or exceptions into localized
 * lines. The file commands and handleSocket create, copy and delete files under the subagents or
 * base directory.
 */
package com.syrerio.agent.deployer;

import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.utils.CLIProvider;
import com.syrerio.agent.utils.ConfigurationConstants;
import com.syrerio.agent.utils.MessageFormatter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;

/**
 * Keeps no mutable state beyond the three fields set in the constructor: bundle state lives in the
 * framework, the counter in ConfigurationService and each status in that bundle's data directory.
 */
public class Deployer implements DeployerService, CLIProvider {
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleSoft\n" + "(C)Copyright ExampleSoft 2004.\n" + "All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.\n\n";

  /**
   * Loaded once when the class loads; every static message string below and all CLI output read
   * from this bundle.
   */
  private static ResourceBundle resbundle = MessageFormatter.getResourceBundleInDefaultDir("com.syrerio.agent.log.coreMsgs");//$NON-NLS-1$

  /**
   * The error prefix used on every CLI error line; the next three constants are this prefix, a
   * space and a second localized message.
   */
  static String errorstr = MessageFormatter.getLocalizedMessage(resbundle, "BTC4017I"); //$NON-NLS-1$

  static String nobundleloc = (errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3139I")); //$NON-NLS-1$ //$NON-NLS-2$

  static String missingparams = (errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3156I")); //$NON-NLS-1$ //$NON-NLS-2$

  static String missingdirname = (errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3153I")); //$NON-NLS-1$ //$NON-NLS-2$

  private static final String CLASS = Deployer.class.getName();

  /**
   * The framework handle that all lookups, installs and service queries go through; methods use it
   * without a null check, so it must be non-null.
   */
  private BundleContext context = null;

  private Logger logger = null;

  private Tracer tracer = null;

  private static final String DEPLOY_PROP_FILE = "config" + File.separator + "deployer.properties"; //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * Configuration key read by localDeploy whose value is a comma-separated list of bundle file
   * names.
   */
  private static final String DEPLOY_BOOTSTRAP = "deployer.bootstrap"; //$NON-NLS-1$

  /**
   * Configuration key whose value is the subagent count as a decimal string, read and rewritten by
   * changeSubagentCount.
   */
  private static final String DEPLOY_SUBAGENT_COUNT = "deployer.subagent.count"; //$NON-NLS-1$

  /**
   * Directory under the process working directory that localDeploy resolves bootstrap names
   * against.
   */
  private static final String INSTALLABLE_BUNDLES_DIR = "installableBundles"; //$NON-NLS-1$

  private static final String SUBAGENT_BUNDLES_DIR = "subagents"; //$NON-NLS-1$

  /*
   * Constructor
   */
  public Deployer(BundleContext ctx) {
    // Passes nulls so that the three-argument constructor picks the default endpoint logger and
    // tracer.
    this(ctx, null, null);
  }

  public Deployer(BundleContext ctx, Logger log, Tracer trace) {
    context = ctx;
    // A null logger falls back to the "logger.core" endpoint logger, and a null tracer falls back
    // to "tracer.core" in the same way.
    if (log == null)
      logger = LogMgr.getEndpointLogger("logger.core");
    else
      logger = log;
    if (trace == null)
      tracer = LogMgr.getEndpointTracer("tracer.core");
    else
      tracer = trace;
  }

  /*
   * Public methods:
   */
  public String installBundle(String bundleLocation) throws BundleException {
    // Always asks for counting; installAndCountBundle still skips the counter when the location is
    // already installed.
    return installAndCountBundle(bundleLocation, true);
  }

  /**
   * Stops the bundle if it is active, marks it "Updating", updates it, marks it "Updated" and
   * starts it again only if it was active before; returns the bundle's location.
   */
  public String updateBundle(String bundleLocation) throws BundleException {
    final String UPDATEBUNDLE = "updateBundle"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, UPDATEBUNDLE, bundleLocation);
    // Resolved by exact location or by Bundle-Name, as getBundle does; when no bundle matches, the
    // method logs and throws before it changes anything.
    Bundle oldBundle = getBundle(bundleLocation);
    if (oldBundle == null) {
      logger.log(Logger.INFO_LEVEL, CLASS, UPDATEBUNDLE, "BTC3004E", bundleLocation);//$NON-NLS-1$
      throw new BundleException(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3004E", bundleLocation));
    }
    // The state is recorded before stopping, so the restart at the end depends on the state before
    // the update and not on the stopped state.
    int oldState = oldBundle.getState();
    if (oldState == Bundle.ACTIVE)
      stopBundle(bundleLocation);
    // Writing the status file can throw BundleException; if it does, the bundle stays stopped and
    // no update is tried.
    setInstallStatus(oldBundle, "Updating"); //$NON-NLS-1$

    BundleException bundleEx = null;
    int i = 0;
    // Up to three attempts with a 500 ms sleep after each failure, the last one included, so a
    // bundle that always fails delays the caller about 1.5 s. An interrupt during the sleep is
    // swallowed and the loop goes on.
    while (i < 3) {
      try {
        oldBundle.update();
        // Clears an exception left by an earlier failed attempt, so that a later success is not
        // followed by a rethrow.
        bundleEx = null;
        break;
      } catch (BundleException e) {
        try {
          Thread.sleep(500);
        } catch (InterruptedException ie) {
        }
        ;
        bundleEx = e;
      }
      i++;
    }
    // Only the exception from the final attempt is logged and thrown; the earlier ones are lost.
    if (bundleEx != null) {
      logger.logException(Logger.ERROR_LEVEL, CLASS, UPDATEBUNDLE, "BTC3009E", null, bundleEx);//$NON-NLS-1$
      if (traceEnabled) {
        tracer.traceException(CLASS, UPDATEBUNDLE, bundleEx);
        tracer.traceExit(CLASS, UPDATEBUNDLE);
      }
      throw bundleEx;
    }
    setInstallStatus(oldBundle, "Updated"); //$NON-NLS-1$

    // Looked up again with the same string; if the first match came through Bundle-Name and the
    // update changed that header, nothing matches and a BundleException is thrown.
    Bundle newBundle = getBundle(bundleLocation);
    if (newBundle == null) {
      logger.log(Logger.INFO_LEVEL, CLASS, UPDATEBUNDLE, "BTC3004E", bundleLocation);//$NON-NLS-1$
      throw new BundleException(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3172W"));
    }
    // The restart goes through startBundle, so it gets its own three-attempt retry and its own
    // logging.
    if (oldState == Bundle.ACTIVE)
      startBundle(bundleLocation);
    String result = newBundle.getLocation();
    logger.log(Logger.INFO_LEVEL, CLASS, UPDATEBUNDLE, "BTC3101I", result);
    if (traceEnabled)
      tracer.traceExit(CLASS, UPDATEBUNDLE, result);
    return result;
  }

  public String uninstallBundle(String bundleLocation) throws BundleException {
    return unInstallAndCountBundle(bundleLocation, true);
  }

  /**
   * Returns the location of every installed bundle in the framework's order, or null if getBundles
   * returns null.
   */
  public String[] queryBundles() {
    final String QUERYBUNDLES = "queryBundles";//$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, QUERYBUNDLES);
    String[] bundleList = null;
    Bundle[] bundles = context.getBundles();
    if (bundles != null) {
      bundleList = new String[bundles.length];
      for (int i = 0; i < bundles.length; i++) {
        bundleList[i] = bundles[i].getLocation();
      }
    }
    if (traceEnabled)
      tracer.traceExit(CLASS, QUERYBUNDLES, bundleList);
    return bundleList;
  }

  /**
   * Starts the bundle found by location or Bundle-Name, retrying like updateBundle, and returns
   * its location; an unknown name throws at once with no retry.
   */
  public String startBundle(String bundleLocation) throws BundleException {
    final String STARTBUNDLE = "startBundle"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, STARTBUNDLE, bundleLocation);
    Bundle bundle = getBundle(bundleLocation);
    if (bundle == null) {
      logger.log(Logger.ERROR_LEVEL, CLASS, STARTBUNDLE, "BTC3006E", bundleLocation); //$NON-NLS-1$ 
      String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3173E", bundleLocation);
      throw new BundleException(locMsg);
    }
    BundleException bundleEx = null;
    int i = 0;
    // Same retry pattern as in updateBundle: three attempts, a 500 ms pause after each failure,
    // and the last exception is thrown.
    while (i < 3) {
      try {
        bundle.start();
        bundleEx = null;
        break;
      } catch (BundleException e) {
        try {
          Thread.sleep(500);
        } catch (InterruptedException ie) {
        }
        ;
        bundleEx = e;
      }
      i++;
    }
    if (bundleEx != null) {
      logger.logException(Logger.ERROR_LEVEL, CLASS, STARTBUNDLE, "BTC3012E", new Object[] { bundleLocation }, bundleEx);//$NON-NLS-1$
      if (traceEnabled) {
        tracer.traceException(CLASS, STARTBUNDLE, bundleEx);
        tracer.traceExit(CLASS, STARTBUNDLE);
      }
      throw bundleEx;
    }
    String result = bundle.getLocation();
    logger.log(Logger.INFO_LEVEL, CLASS, STARTBUNDLE, "BTC3102I", result);
    if (traceEnabled)
      tracer.traceExit(CLASS, STARTBUNDLE, result);
    return result;
  }

  /**
   * Stops the bundle only in the ACTIVE, STARTING or STOPPING state; in any other state
   * (INSTALLED, RESOLVED) it does nothing, yet still logs success and returns the location.
   */
  public String stopBundle(String bundleLocation) throws BundleException {
    final String STOPBUNDLE = "stopBundle"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, STOPBUNDLE, bundleLocation);
    Bundle bundle = getBundle(bundleLocation);
    if (bundle == null) {
      logger.log(Logger.ERROR_LEVEL, CLASS, STOPBUNDLE, "BTC3007E", bundleLocation);//$NON-NLS-1$
      String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3007E", bundleLocation);
      throw new BundleException(locMsg);
    }
    // The state is read again for each comparison, so a bundle whose state changes between the
    // reads can take either branch.
    if (bundle.getState() == Bundle.ACTIVE || bundle.getState() == Bundle.STARTING || bundle.getState() == Bundle.STOPPING) {
      BundleException bundleEx = null;
      int i = 0;
      while (i < 3) {
        try {
          bundle.stop();
          bundleEx = null;
          break;
        } catch (BundleException e) {
          try {
            Thread.sleep(500);
          } catch (InterruptedException ie) {
          }
          ;
          bundleEx = e;
        }
        i++;
      }
      if (bundleEx != null) {
        logger.logException(Logger.ERROR_LEVEL, CLASS, STOPBUNDLE, "BTC3013E", null, bundleEx);//$NON-NLS-1$
        if (traceEnabled) {
          tracer.traceException(CLASS, STOPBUNDLE, bundleEx);
          tracer.traceExit(CLASS, STOPBUNDLE);
        }
        throw bundleEx;
      }
    }
    String result = bundle.getLocation();
    logger.log(Logger.INFO_LEVEL, CLASS, STOPBUNDLE, "BTC3103I", result);
    if (traceEnabled)
      tracer.traceExit(CLASS, STOPBUNDLE, result);
    return result;
  }

  /**
   * Installs or updates every bundle listed under the bootstrap key, then starts them in a second
   * pass, so every listed bundle is installed before any of them is started. A failure is logged
   * for each bundle and the rest go on.
   */
  public void localDeploy() throws IOException {
    final String LOCALDEPLOY = "localDeploy"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, LOCALDEPLOY);
    String bootstrap = ConfigurationService.getProperty(DEPLOY_BOOTSTRAP);
    // An unset bootstrap property makes the method do nothing beyond tracing.
    if (bootstrap != null) {
      StringTokenizer st = new StringTokenizer(bootstrap, ",");//$NON-NLS-1$
      String[] names = new String[st.countTokens()];
      String dir = "file:///" + System.getProperty("user.dir") + File.separator + INSTALLABLE_BUNDLES_DIR;//$NON-NLS-1$ //$NON-NLS-2$			
      for (int i = 0; i < names.length; i++) {
        names[i] = dir + File.separator + st.nextToken();
      }
      for (int j = 0; j < names.length; j++) {
        Bundle installedBundle = null;
        try {
          // An installed bundle is updated with Bundle.update directly, not through updateBundle,
          // so it is not stopped or restarted, no status is written and nothing is retried.
          if ((installedBundle = getBundle(names[j])) != null)
            installedBundle.update();
          else
            installAndCountBundle(names[j], true);
        } catch (BundleException e) {
          // The error is logged and the loop moves on, so one bad bundle does not block the others
          // from being installed.
          logger.logException(Logger.ERROR_LEVEL, CLASS, LOCALDEPLOY, "BTC3003E", new Object[] { names[j] }, e);//$NON-NLS-1$
          if (traceEnabled)
            tracer.traceException(CLASS, LOCALDEPLOY, e);
        }
      }
      // Start failures, including those for bundles whose install failed above, are logged and
      // skipped in the same way.
      for (int j = 0; j < names.length; j++) {
        try {
          startBundle(names[j]);
        } catch (BundleException e) {
          logger.logException(Logger.ERROR_LEVEL, CLASS, LOCALDEPLOY, "BTC3006E", new Object[] { names[j] }, e);//$NON-NLS-1$ 
          if (traceEnabled)
            tracer.traceException(CLASS, LOCALDEPLOY, e);
        }
      }
    }
    if (traceEnabled)
      tracer.traceExit(CLASS, LOCALDEPLOY);
  }

  /**
   * Returns null when no bundle matches the location or Bundle-Name.
   */
  public Dictionary getHeaders(String bundleLocation) {
    final String GETHEADERS = "getHeaders"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, GETHEADERS, bundleLocation);
    Dictionary dict = null;
    Bundle b = getBundle(bundleLocation);
    if (b != null)
      dict = b.getHeaders();
    if (traceEnabled)
      tracer.traceExit(CLASS, GETHEADERS, dict);
    return dict;
  }

  /**
   * A null class name and a null filter ask the framework for every registered service; each
   * reference is shown through its toString. Any exception is logged and null is returned.
   */
  public String[] getServices() {
    final String GETSERVICES = "getServices"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, GETSERVICES);
    ServiceReference[] sr = null;
    try {
      sr = context.getServiceReferences((String) null, null);
    } catch (Exception e) {
      logger.logException(Logger.ERROR_LEVEL, CLASS, GETSERVICES, e);
      if (traceEnabled)
        tracer.traceException(CLASS, GETSERVICES, e);
    }
    if (sr == null)
      return null;
    String[] services = new String[sr.length];
    for (int i = 0; i < sr.length; i++)
      services[i] = sr[i].toString();
    if (traceEnabled)
      tracer.traceExit(CLASS, GETSERVICES, services);
    return services;
  }

  /**
   * Returns null when the bundle is unknown or when the framework reports no registered services
   * for it.
   */
  public String[] getBundleServices(String bundleLocation) {
    final String GETBUNDLESERVICES = "getBundleServices"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, GETBUNDLESERVICES, bundleLocation);
    String[] services = null;
    Bundle b = getBundle(bundleLocation);
    if (b == null)
      return null;
    ServiceReference[] sr = b.getRegisteredServices();
    if (sr == null)
      return null;
    services = new String[sr.length];
    for (int i = 0; i < sr.length; i++)
      services[i] = sr[i].toString();
    if (traceEnabled)
      tracer.traceExit(CLASS, GETBUNDLESERVICES, services);
    return services;
  }

  /**
   * Returns null for an unknown bundle, and also when the framework gives no services-in-use
   * array.
   */
  public String[] getServicesInUseByBundle(String bundleLocation) {
    final String GETSERVICESINUSEBYBUNDLE = "getServicesInUseByBundle"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, GETSERVICESINUSEBYBUNDLE, bundleLocation);
    String[] services = null;
    Bundle b = getBundle(bundleLocation);
    if (b == null)
      return null;
    ServiceReference[] sr = b.getServicesInUse();
    if (sr != null) {
      services = new String[sr.length];
      for (int i = 0; i < sr.length; i++)
        services[i] = sr[i].toString();
    }
    if (traceEnabled)
      tracer.traceExit(CLASS, GETSERVICESINUSEBYBUNDLE, services);
    return services;
  }

  /**
   * Returns -1 for an unknown bundle; getStateString maps -1 to its default message.
   */
  public int getState(String bundleLocation) {
    final String GETSTATE = "getState"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, GETSTATE, bundleLocation);
    int state = -1;
    Bundle b = getBundle(bundleLocation);
    if (b != null)
      state = b.getState();
    if (traceEnabled)
      tracer.traceExit(CLASS, GETSTATE, new Integer(state));
    return state;
  }

  public void refresh() {
  }

  /*
   * Private, helper methods
   */

  // Proxied methods call these, and they update the global properties with the right
  // values.
  private String installAndCountBundle(String bundleLocation, boolean count) throws BundleException {
    // The location test ignores case, unlike getBundle: if any installed bundle has this location
    // in any case, count is forced to false, so installing the same location again leaves the
    // counter unchanged.
    final String INSTALLANDCOUNTBUNDLE = "installAndCountBundle"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, INSTALLANDCOUNTBUNDLE, bundleLocation, new Boolean(count));
    Bundle[] bundles = context.getBundles();
    for (int i = 0; i < bundles.length; i++)
      if (bundles[i].getLocation().equalsIgnoreCase(bundleLocation)) {
        count = false;
        break;
      }
    // Throws BundleException if the framework refuses the location; the status is written only
    // after a successful install.
    Bundle bundle = context.installBundle(bundleLocation);
    // If writing the status fails, the bundle stays installed but the counter is not incremented,
    // because the exception leaves before the next line.
    setInstallStatus(bundle, "Installed"); //$NON-NLS-1$
    if (count)
      incrementSubagentCount();
    String result = bundle.getLocation();
    logger.log(Logger.INFO_LEVEL, CLASS, INSTALLANDCOUNTBUNDLE, "BTC3100I", result);
    if (traceEnabled)
      tracer.traceExit(CLASS, INSTALLANDCOUNTBUNDLE, result);
    return result;
  }

  // Proxied methods call these, and they update the global properties with the right
  // values.
  private String unInstallAndCountBundle(String bundleLocation, boolean count) throws BundleException {
    // Looks up the bundle, stops it if it is running, uninstalls it, and decrements the counter
    // when count is true; returns the location.
    final String UNINSTALLANDCOUNTBUNDLE = "unInstallAndCountBundle"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, UNINSTALLANDCOUNTBUNDLE, bundleLocation, new Boolean(count));
    Bundle bundle = getBundle(bundleLocation);
    if (bundle == null) {
      logger.log(Logger.ERROR_LEVEL, CLASS, UNINSTALLANDCOUNTBUNDLE, "BTC3008E", bundleLocation);//$NON-NLS-1$
      String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3008E", bundleLocation);
      throw new BundleException(locMsg);
    }
    // Only a running bundle gets the "Uninstalling" status and is stopped first; an INSTALLED or
    // RESOLVED bundle goes straight to uninstall with no status write.
    if (bundle.getState() == Bundle.ACTIVE || bundle.getState() == Bundle.STARTING || bundle.getState() == Bundle.STOPPING) {
      setInstallStatus(bundle, "Uninstalling"); //$NON-NLS-1$
      stopBundle(bundleLocation);
      logger.log(Logger.INFO_LEVEL, CLASS, UNINSTALLANDCOUNTBUNDLE, "BTC3109I", new String[] { bundleLocation }); //$NON-NLS-1$
    }
    try {
      // On failure the exception is logged and rethrown, and the counter is not decremented.
      bundle.uninstall();
    } catch (BundleException e) {
      logger.logException(Logger.ERROR_LEVEL, CLASS, UNINSTALLANDCOUNTBUNDLE, "BTC3014E", null, e);//$NON-NLS-1$
      if (traceEnabled) {
        tracer.traceException(CLASS, UNINSTALLANDCOUNTBUNDLE, e);
        tracer.traceExit(CLASS, UNINSTALLANDCOUNTBUNDLE);
      }
      throw e;
    }
    // Decremented only after a successful uninstall; an install that was not counted is still
    // decremented here.
    if (count)
      decrementSubagentCount();
    // Read from the Bundle object obtained before the uninstall.
    String result = bundle.getLocation();
    logger.log(Logger.INFO_LEVEL, CLASS, UNINSTALLANDCOUNTBUNDLE, "BTC3104I", result);
    if (traceEnabled)
      tracer.traceExit(CLASS, UNINSTALLANDCOUNTBUNDLE, result);
    return result;
  }

  /**
   * Return the bundle corresponding to the passed-in location.
   */
  private Bundle getBundle(String bundleLocation) {
    // Two passes: first an exact, case-sensitive location match, then a case-insensitive
    // Bundle-Name match. A location match always wins: "Foo" returns the bundle whose Bundle-Name
    // is "foo" only if no bundle has the location "Foo". Among name matches, the first in
    // framework order is returned.
    Bundle[] bundles = context.getBundles();
    if (bundles != null) {
      for (int i = 0; i < bundles.length; i++) {
        if (bundles[i].getLocation().equals(bundleLocation)) {
          return bundles[i];
        }
      }
      for (int i = 0; i < bundles.length; i++) {
        Dictionary headers = bundles[i].getHeaders();
        if (headers != null) {
          String name = (String) headers.get(org.osgi.framework.Constants.BUNDLE_NAME);
          if (name != null && name.equalsIgnoreCase(bundleLocation)) {
            return (bundles[i]);
          }
        }
      }
    }
    return null;
  }

  /**
   * Set the install status property for the passed-in bundle.
   */
  private void setInstallStatus(Bundle bundle, String status) throws BundleException {
    // The status file path is <bundle directory property>/data/<bundleId>/bundle.properties, one
    // directory for each bundle id.
    String dataDir = System.getProperty("com.ibm.osg.smf.bundledir") + File.separator + "data" + File.separator + bundle.getBundleId(); //$NON-NLS-1$ //$NON-NLS-2$
    String statusFile = dataDir + File.separator + "bundle.properties"; //$NON-NLS-1$
    FileOutputStream out = null;

    try {
      File dir = new File(dataDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File file = new File(statusFile);
      // Creates the file on the first write so that the FileInputStream below can open it; if the
      // file exists already, this does nothing.
      file.createNewFile();
      FileInputStream in = new FileInputStream(file);

      Properties props = new Properties();
      // Loading first keeps every other property already in the file; only the install status key
      // is replaced before the file is written back.
      props.load(in);
      in.close();

      props.setProperty("com.syrerio.agent.installstatus", status); //$NON-NLS-1$

      out = new FileOutputStream(file);
      props.store(out, "Bundle Properties");
      out.flush();
      out.close();
    } catch (Exception e) {
      if (tracer.isTracing())
        tracer.traceException(CLASS, "setInstallStatus", e); //$NON-NLS-1$
      String locMsg = MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3174E", e);
      throw new BundleException(locMsg);
    }
  }

  private void incrementSubagentCount() {
    changeSubagentCount(1);
  }

  private void decrementSubagentCount() {
    changeSubagentCount(-1);
  }

  /**
   * Reads the count, adds num and writes it back, for example "3" with +1 becomes "4". A missing
   * property makes parseInt throw NumberFormatException, as a non-numeric one does; the error is
   * logged and the stored value stays as it was.
   */
  private void changeSubagentCount(int num) {
    try {
      String scount = ConfigurationService.getProperty(DEPLOY_SUBAGENT_COUNT);
      int count = Integer.parseInt(scount);
      count += num;
      ConfigurationService.setProperty(DEPLOY_SUBAGENT_COUNT, count + ""); //$NON-NLS-1$
    } catch (NumberFormatException e) {
      logger.logException(Logger.ERROR_LEVEL, CLASS, "changeSubagentCount", "BTC3112E", null, e);//$NON-NLS-1$
      if (tracer.isTracing())
        tracer.traceException(CLASS, "changeSubagentCount", e); //$NON-NLS-1$
    }
  }

  /*
   * CLI Methods
   */

  public String[] handleCLICommand(String cmd, String[] args, String locale) throws RemoteException {
    // Command names are matched ignoring case; any unrecognized command, "help" among them,
    // returns the help text. cmd must be non-null, because equalsIgnoreCase is called on it.
    if (cmd.equalsIgnoreCase("install")) { //$NON-NLS-1$
      return cliInstall(args, locale);
    } else if (cmd.equalsIgnoreCase("update")) { //$NON-NLS-1$
      return cliUpdate(args, locale);
    } else if (cmd.equalsIgnoreCase("uninstall")) { //$NON-NLS-1$
      return cliUninstall(args, locale);
    } else if (cmd.equalsIgnoreCase("refresh")) { //$NON-NLS-1$
      // refresh() has an empty body; the reply is a fixed English line, not a localized message.
      refresh();
      return new String[] { "Refreshed agent" }; //$NON-NLS-1$
    } else if (cmd.equalsIgnoreCase("start")) { //$NON-NLS-1$
      return cliStart(args, locale);
    } else if (cmd.equalsIgnoreCase("stop")) { //$NON-NLS-1$
      return cliStop(args, locale);
    } else if (cmd.equalsIgnoreCase("state")) { //$NON-NLS-1$
      return cliState(args, locale);
    } else if (cmd.equalsIgnoreCase("list")) { //$NON-NLS-1$
      return cliList(args, locale);
    } else if (cmd.equalsIgnoreCase("subagent")) { //$NON-NLS-1$
      return cliSubagent(args, locale);
    } else if (cmd.equalsIgnoreCase("agent")) { //$NON-NLS-1$
      return cliAgent(args, locale);
    } else {
      return handleCLIHelp(locale);
    }
  }

  public String[] handleCLIHelp(String locale) throws RemoteException {
    // The first element is a localized header and each following line pairs a command syntax with
    // its localized description.
    return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC4019I"),
        "\tinstall bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3118I"),
        "\tupdate bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3119I"),
        "\tuninstall bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3120I"),
        "\trefresh - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3121I"),
        "\tstart bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3122I"),
        "\tstop bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3123I"),
        "\tstate bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3124I"),
        "\tlist bundles - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3124I"),
        "\tlist bundles state - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3125I"),
        "\tlist services - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3126I"),
        "\tlist services bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3127I"),
        "\tlist services inuse bundlelocation - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3128I"),
        "\tsubagent base - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3129I"),
        "\tsubagent mkdir dirname - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3130I"),
        "\tsubagent rmdir dirname - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3131I"),
        "\tsubagent copy URL dirname filename - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3132I"),
        "\tsubagent del dirname filename - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3133I"),
        "\tagent base - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3134I"),
        "\tagent mkdir dirname - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3135I"),
        "\tagent rmdir dirname - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3136I"),
        "\tagent copy URL dirname filename - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3137I"),
        "\tagent del dirname filename - " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3138I"),
    };
  }

  // Install bundle CLI
  // Command: install bundlelocation
  // Usage: Installs a bundle and returns the location string. 
  private String[] cliInstall(String[] args, String locale) {
    // With no arguments this returns an empty array, whereas the other bundle commands return
    // nobundleloc. Only args[0] is used and extra arguments are ignored.
    if (args == null || args.length == 0)
      return new String[] {};
    try {
      // Any exception, checked or runtime, becomes a single error line that includes the exception
      // message, so a CLI caller never sees a thrown exception from here.
      return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3140I", installBundle(args[0])) };
    } catch (Exception e) {
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3141I", args[0], e.getMessage()) };
    }
  }

  // Update bundle CLI
  // Command: update bundlelocation
  // Usage: Updates a bundle and returns the location string. 
  private String[] cliUpdate(String[] args, String locale) {
    // Only args[0] is used; a missing argument gives the nobundleloc message instead of an
    // exception.
    if (args == null || args.length == 0)
      return new String[] { nobundleloc };
    try {
      return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3142I", updateBundle(args[0])) };
    } catch (Exception e) {
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3143I", args[0], e.getMessage()) };
    }
  }

  // Uninstall bundle CLI
  // Command: uninstall bundle
  // Usage: Uninstalls a bundle if it is currently installed. 
  private String[] cliUninstall(String[] args, String locale) {
    // Same shape as cliUpdate: nobundleloc for no argument, otherwise one line that reports
    // success or the exception message.
    if (args == null || args.length == 0)
      return new String[] { nobundleloc };
    try {
      return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3144I", uninstallBundle(args[0])) };
    } catch (Exception e) {
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3145I", args[0], e.getMessage()) };
    }
  }

  // Start bundle CLI
  // Command: start bundlelocation
  // Usage: Starts a bundle, usually after it is installed. 
  private String[] cliStart(String[] args, String locale) {
    // Start goes through startBundle, so a bundle that keeps failing makes the CLI reply wait
    // through the three retries.
    if (args == null || args.length == 0)
      return new String[] { nobundleloc };
    try {
      return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3146I", startBundle(args[0])) };
    } catch (Exception e) {
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3147I", args[0], e.getMessage()) };
    }
  }

  // Stop bundle CLI
  // Command: stop bundlelocation
  // Usage: Stops a bundle. 
  private String[] cliStop(String[] args, String locale) {
    // Stopping a bundle that is not running still reports success, because stopBundle does nothing
    // in that case.
    if (args == null || args.length == 0)
      return new String[] { nobundleloc };
    try {
      return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3148I", stopBundle(args[0])) };
    } catch (Exception e) {
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3149I", args[0], e.getMessage()) };
    }
  }

  // Get bundle state CLI
  // Command: state bundle
  // Usage: Obtains the state of the specified bundle. 
  private String[] cliState(String[] args, String locale) {
    // getState does not throw for an unknown bundle; it returns -1, which prints as the default
    // state message and not as an error.
    if (args == null || args.length == 0)
      return new String[] { nobundleloc };
    try {
      int state = this.getState(args[0]);
      return new String[] { getStateString(state) };
    } catch (Exception e) {
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3150I", args[0], e.getMessage()) };
    }
  }

  // List CLI
  // Command: list [bundles [state]] | [services [[inuse] bundlelocation ]]
  // Usage: List installed bundles or services. 
  // Use list bundles to list the bundles.
  // list bundles state will list the state of the bundles as well.
  // If you use the list services option, then all services registered with the
  // framework will be listed. If you use list services bundlelocation then
  // the subset of services provided by the bundle will be listed. If you
  // use list services inuse bundlelocation then the subset of services in
  // use by this bundle will be listed.
  private String[] cliList(String[] args, String locale) {
    // Parses the accepted forms: "list bundles", "list bundles state", "list services", "list
    // services <loc>" and "list services inuse <loc>". For example "list services inuse foo" sets
    // listServicesInUse and bundleName "foo", and "list bundles foo" is rejected. Arguments past
    // these positions are ignored.
    boolean listBundles = false;
    boolean includeState = false;
    boolean listServices = false;
    boolean listServicesInUse = false;
    String bundleName = null;

    String unknownlistcommand = errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3151I");
    if (args != null && args.length > 0) {
      // A bare "list" with no arguments sets no flag and falls through to the unknown-command line
      // at the end.
      if (args[0].equalsIgnoreCase("bundles")) {
        listBundles = true;
        if (args.length > 1) {
          if (!args[1].equalsIgnoreCase("state"))
            return new String[] { unknownlistcommand };
          includeState = true;
        }
      } else {
        if (args[0].equalsIgnoreCase("services")) {
          listServices = true;
          if (args.length > 1) {
            if (args[1].equalsIgnoreCase("inuse")) {
              listServicesInUse = true;
              if (args.length > 2)
                bundleName = args[2];
              else
                return new String[] { nobundleloc };
            } else {
              bundleName = args[1];
            }
          }
        } else
          return new String[] { unknownlistcommand };
      }
    }
    try {
      if (listBundles) {
        if (includeState) {
          // Each location is looked up again through getState, and the line reads
          // "<state>\t<location>". A null list from queryBundles throws on list.length and ends up
          // in the catch below.
          String[] list = queryBundles();
          String[] val = new String[list.length];
          for (int i = 0; i < list.length; i++) {
            int state = getState(list[i]);
            val[i] = getStateString(state) + "\t" + list[i];
          }
          return val;
        }
        return queryBundles();
      } else if (listServicesInUse)
        return getServicesInUseByBundle(bundleName);
      else if (listServices) {
        if (bundleName == null)
          return getServices();
        return getBundleServices(bundleName);
      }
      return new String[] { unknownlistcommand };
    } catch (Exception e) {
      // Uses the same key as the unknown-command message, with the exception message added as an
      // argument.
      return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3151I", e.getMessage()) };
    }
  }

  // Subagent CLI
  // Command: subagent base | mkdir <dirname> | rmdir <dirname> | copy <URL> <dirname> <filename> | del <dirname> <filename>
  // Purpose: This is the CLI for managing the files in the subagents directory.
  private String[] cliSubagent(String[] args, String locale) {
    // The first argument picks the operation; each branch checks its own argument count before
    // indexing, so a short command gets a missing-parameter line and no exception.
    if (args != null && args.length > 0) {
      if (args[0].equalsIgnoreCase("base"))
        return new String[] { getSubagentBaseDirectory() }; //The path of the base subagent directory returned in URL notation
      else if (args[0].equalsIgnoreCase("mkdir")) {
        String dir;
        if (args.length < 2)
          return new String[] { missingdirname };
        // createSubagentDirectory returns the directory URL or null, and null covers both rejected
        // names and failed creation.
        if ((dir = createSubagentDirectory(args[1])) != null)
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3157I", dir) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3154I", args[1]) };
      } else if (args[0].equalsIgnoreCase("rmdir")) {
        if (args.length < 2)
          return new String[] { missingdirname };
        if (deleteSubagentDirectory(args[1]))
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3158I", args[1]) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3155I", args[1]) };
      } else if (args[0].equalsIgnoreCase("copy")) {
        String file;
        if (args.length < 4)
          return new String[] { missingparams };
        // Argument order is URL, directory, file name; the failure message names the URL, not the
        // target file.
        if ((file = copySubagentFile(args[1], args[2], args[3])) != null)
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3159I", file) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3160I", args[1]) };
      } else if (args[0].equalsIgnoreCase("del")) {
        if (args.length < 3)
          return new String[] { missingparams };
        // Argument order is directory, file name; the reply names only the file.
        if (deleteSubagentFile(args[1], args[2]))
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3161I", args[2]) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3162I", args[2]) };
      } else
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3163I") };
    } else
      return new String[] { missingparams };
  }

  // Agent CLI
  // Command: agent base | mkdir <dirname> | rmdir <dirname> | copy <URL> <dirname> <filename> | del <dirname> <filename>
  // Purpose: This is the CLI for managing the files in the base directory.
  private String[] cliAgent(String[] args, String locale) {
    // Mirrors cliSubagent but works on the base directory, and it uses its own key for an unknown
    // subcommand.
    if (args != null && args.length > 0) {
      if (args[0].equalsIgnoreCase("base"))
        return new String[] { getAgentBaseDirectory() }; //The path of the base agent directory returned in URL notation
      else if (args[0].equalsIgnoreCase("mkdir")) {
        String dir;
        if (args.length < 2)
          return new String[] { missingdirname };
        if ((dir = createAgentDirectory(args[1])) != null)
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3157I", dir) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3154I", args[1]) };
      } else if (args[0].equalsIgnoreCase("rmdir")) {
        if (args.length < 2)
          return new String[] { missingdirname };
        if (deleteAgentDirectory(args[1]))
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3158I", args[1]) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3155I", args[1]) };
      } else if (args[0].equalsIgnoreCase("copy")) {
        String file;
        if (args.length < 4)
          return new String[] { missingparams };
        if ((file = copyAgentFile(args[1], args[2], args[3])) != null)
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3159I", file) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3160I", args[1]) };
      } else if (args[0].equalsIgnoreCase("del")) {
        if (args.length < 3)
          return new String[] { missingparams };
        if (deleteAgentFile(args[1], args[2]))
          return new String[] { MessageFormatter.getLocalizedMessage(resbundle, "BTC3161I", args[2]) };
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3162I", args[2]) };
      } else
        return new String[] { errorstr + " " + MessageFormatter.getLocalizedMessage(resbundle, "BTC3164I") };
    } else
      return new String[] { missingparams };
  }

  /**
   * Maps the framework's bundle state constants to localized names; any other value, including -1
   * from getState for an unknown bundle, gets the default message.
   */
  private String getStateString(int state) {
    switch (state) {
      case Bundle.UNINSTALLED:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3170I");
      case Bundle.INSTALLED:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3166I");
      case Bundle.RESOLVED:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3167I");
      case Bundle.STARTING:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3168I");
      case Bundle.STOPPING:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3169I");
      case Bundle.ACTIVE:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3165I");
      default:
        return MessageFormatter.getLocalizedMessage(resbundle, "BTC3171I");
    }
  }

  /**
   * Returns the directory's URL when it exists already or when mkdirs creates it. An existing
   * plain file, a failed mkdirs or a bad URL give null. Example: "/opt/agent/subagents/x" becomes
   * "file:/opt/agent/subagents/x/", with a trailing slash because the path is a directory.
   */
  private String mkdir(String dir) {
    File d = new File(dir);
    if (d.exists()) {
      if (d.isDirectory()) {
        try {
          return d.toURL().toString();
        } catch (MalformedURLException e) { // Any error, return null.
          return null;
        }
      }
      return null; // Not a directory.
    }
    if (d.mkdirs()) {
      try {
        return d.toURL().toString();
      } catch (MalformedURLException e) { // Any error, return null.
        return null;
      }
    }
    return null;
  }

  /**
   * Returns false when nothing exists at the path; File.delete removes only files and empty
   * directories, so a directory with files in it returns false.
   */
  private boolean rmFileOrDir(String name) {
    File f = new File(name);
    if (f.exists()) {
      return f.delete();
    }
    return false;
  } // rmFileOrDir

  /**
   * Streams the URL's content into the named file in 8 KB chunks and overwrites any existing file.
   * Returns the file's URL, or null for a malformed URL, a target that is a directory, or any
   * exception while copying.
   */
  private String copyFile(String url, String filename) {
    URL u;
    // Create a file with the specified name. Return null on error.
    try {
      u = new URL(url);
    } catch (MalformedURLException e) {
      return null;
    }
    File f = new File(filename);
    if (f.isDirectory()) // Return null if it is already a directory
      return null;
    try {
      InputStream in = u.openStream();
      FileOutputStream out = new FileOutputStream(f);

      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) != -1)
        out.write(buf, 0, len);
      out.flush();
      out.close();
      in.close();
      try {
        return f.toURL().toString();
      } catch (MalformedURLException e) {
      }
    } catch (Exception e) {
      return null;
    }
    // Reached only when the copy succeeded but the file path could not be turned into a URL.
    return null;
  }

  /**
   * Returns the subagents directory as a URL string, or null if the conversion fails.
   */
  public String getSubagentBaseDirectory() {
    File d = new File(ConfigurationConstants.getSubagentsDirectory());
    try {
      return d.toURL().toString();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Rejects null, empty and any name containing "..", then resolves the name under the subagents
   * directory; a name such as "a/b" creates nested directories. Returns mkdir's URL or null.
   */
  public String createSubagentDirectory(String dir) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1)
      return null;
    dir = ConfigurationConstants.getSubagentsDirectory() + File.separator + dir;
    return mkdir(dir);
  }

  /**
   * Applies the same name rules as createSubagentDirectory and returns false for a rejected name,
   * a missing path or a failed delete.
   */
  public boolean deleteSubagentDirectory(String dir) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1)
      return false;
    dir = ConfigurationConstants.getSubagentsDirectory() + File.separator + dir;
    return (rmFileOrDir(dir));
  }

  /**
   * Every argument is checked before any change; the target directory is then created if needed,
   * so the copy can go into a directory that did not exist before.
   */
  public String copySubagentFile(String url, String dir, String filename) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1 || url == null || url.equals("") || filename == null || filename.equals("")
        || filename.indexOf("..") > -1)
      return null;
    // createSubagentDirectory checks the name again and returns the existing directory's URL when
    // it is already there, so only a failed creation stops the copy.
    if (createSubagentDirectory(dir) == null)
      return null;
    filename = ConfigurationConstants.getSubagentsDirectory() + File.separator + dir + File.separator + filename;
    return copyFile(url, filename);
  }

  /**
   * Same name rules as the copy, but the directory is not created; a missing file gives false.
   */
  public boolean deleteSubagentFile(String dir, String filename) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1 || filename == null || filename.equals("") || filename.indexOf("..") > -1)
      return false;
    filename = ConfigurationConstants.getSubagentsDirectory() + File.separator + dir + File.separator + filename;
    return rmFileOrDir(filename);
  }

  /**
   * Returns the base directory as a URL string, or null if the conversion fails.
   */
  public String getAgentBaseDirectory() {
    File d = new File(ConfigurationConstants.getBaseDirectory());
    try {
      return d.toURL().toString();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Same rules as createSubagentDirectory, but paths are resolved under the base directory.
   */
  public String createAgentDirectory(String dir) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1)
      return null;
    dir = ConfigurationConstants.getBaseDirectory() + File.separator + dir;
    return mkdir(dir);
  }

  /**
   * Same rules as deleteSubagentDirectory, resolved under the base directory.
   */
  public boolean deleteAgentDirectory(String dir) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1)
      return false;
    dir = ConfigurationConstants.getBaseDirectory() + File.separator + dir;
    return (rmFileOrDir(dir));
  }

  /**
   * Same flow as copySubagentFile, with the directory and file placed under the base directory.
   */
  public String copyAgentFile(String url, String dir, String filename) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1 || url == null || url.equals("") || filename == null || filename.equals("")
        || filename.indexOf("..") > -1)
      return null;
    if (createAgentDirectory(dir) == null)
      return null;
    filename = ConfigurationConstants.getBaseDirectory() + File.separator + dir + File.separator + filename;
    return copyFile(url, filename);
  }

  public boolean deleteAgentFile(String dir, String filename) {
    if (dir == null || dir.equals("") || dir.indexOf("..") > -1 || filename == null || filename.equals("") || filename.indexOf("..") > -1)
      return false;
    // dir is resolved against the process working directory, not the base directory; the delete is
    // refused only when that absolute path equals the base directory string exactly. Example: with
    // working directory "/opt/agent" and base "/opt/agent/base", dir "base" is refused.
    File dirCheck = new File(dir);
    if ((dirCheck.getAbsolutePath()).compareTo(ConfigurationConstants.getBaseDirectory()) == 0) {
      // Can't delete a file from the base directory.
      return false;
    }
    filename = ConfigurationConstants.getBaseDirectory() + File.separator + dir + File.separator + filename;
    return rmFileOrDir(filename);
  }

  /**
   * Reads descriptor lines up to "endDescriptor" or end of stream, and expects four of them:
   * operation, directory, file name and byte count. It replies "OK\n" or "FAILURE\n"; after OK it
   * reads that many bytes into the file and replies once more. Exceptions go only to the tracer,
   * and the socket is always closed.
   */
  public void handleSocket(Socket socket) throws Exception {
    final String HANDLESOCKET = "handleSocket"; //$NON-NLS-1$
    boolean traceEnabled = tracer.isTracing();
    if (traceEnabled)
      tracer.traceEntry(CLASS, HANDLESOCKET, socket);
    InputStream is = null;
    OutputStream os = null;
    BufferedReader br = null;
    BufferedWriter bw = null;
    FileOutputStream fos = null;
    try {
      is = socket.getInputStream();
      os = socket.getOutputStream();
      br = new BufferedReader(new InputStreamReader(is));
      bw = new BufferedWriter(new OutputStreamWriter(os));
      String param = null;
      ArrayList paramList = new ArrayList();
      while ((param = br.readLine()) != null) {
        if (param.equals("endDescriptor")) { //$NON-NLS-1$
          break;
        }
        paramList.add(param);
      }
      String operation = null;
      String dirname = null;
      String filename = null;
      int fileSize = 0;
      // Any line count other than four leaves operation null, and the reply is FAILURE.
      if (paramList.size() == 4) { // Must be 4 params.
        operation = (String) paramList.get(0);
        dirname = (String) paramList.get(1);
        filename = (String) paramList.get(2);
        try {
          // A non-numeric size also clears operation, so a bad size gives the same FAILURE reply
          // as a malformed descriptor.
          fileSize = Integer.parseInt((String) paramList.get(3));
        } catch (NumberFormatException nfe) {
          if (traceEnabled)
            tracer.traceException(CLASS, HANDLESOCKET, nfe);
          operation = null;
        }
      }
      // The checks run in order: descriptor, then name rules, then operation. Only
      // "CopySubAgentFile" and "CopyAgentFile" are accepted, and the match is case-sensitive.
      String response = "OK\n"; //$NON-NLS-1$
      if (operation == null) { // Invalid descriptor!!
        response = "FAILURE\n"; //$NON-NLS-1$
      } else if (dirname.equals("") || dirname.indexOf("..") >= 0 || filename.equals("") || filename.indexOf("..") >= 0) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Invalid subagent/agent arguments
        response = "FAILURE\n"; //$NON-NLS-1$
      } else if (operation.equals("CopySubAgentFile")) { //$NON-NLS-1$
        // The directory is created if needed; filename becomes the full target path only when that
        // succeeds.
        if (createSubagentDirectory(dirname) == null) {
          //Invalid directory name
          response = "FAILURE\n"; //$NON-NLS-1$
        } else {
          filename = ConfigurationConstants.getSubagentsDirectory() + File.separator + dirname + File.separator + filename;
        }
      } else if (operation.equals("CopyAgentFile")) { //$NON-NLS-1$
        if (createAgentDirectory(dirname) == null) {
          //Invalid directory name
          response = "FAILURE\n"; //$NON-NLS-1$
        } else {
          filename = ConfigurationConstants.getBaseDirectory() + File.separator + dirname + File.separator + filename;
        }
      } else {
        response = "FAILURE\n"; //$NON-NLS-1$
      }

      // The first reply goes out before any payload is read; after FAILURE no payload is read and
      // the socket is closed.
      bw.write(response);
      bw.flush();

      if (response.equals("OK\n")) { //$NON-NLS-1$
        // Only read the bytes if the directory was valid. Otherwise,
        // it is an error.
        // Write the bytes to the file from the socket
        fos = new FileOutputStream(filename, false);
        int byteCount = 0;
        byte buffer[] = new byte[8192];
        int length;

        // Reads until the declared size is reached or the stream ends. A size of 0 skips the loop,
        // leaves an empty file and replies OK. A client that sends more bytes than declared can
        // push byteCount past fileSize, which gives FAILURE, although those bytes are already
        // written.
        while (byteCount < fileSize) {
          length = is.read(buffer); // When the client closes the socket, read returns less than fileSize.
          if (length < 0) {
            break; // Break out of the loop to close the stream 
          }
          fos.write(buffer, 0, length);
          byteCount += length;
        }
        // On a short or over-long transfer the written bytes stay in the file; only the reply
        // shows the mismatch.
        if (byteCount != fileSize) { // Incomplete transfer.
          response = "FAILURE\n"; //$NON-NLS-1$
        }
        bw.write(response);
        bw.flush();
      }
    } catch (Exception e) {
      // Exceptions, socket IO errors included, are traced and nothing more is sent; the client
      // sees only the closed connection.
      if (traceEnabled) {
        tracer.traceException(CLASS, HANDLESOCKET, e);
      }
    } finally {
      // Closing the reader and writer also closes the socket streams beneath them; each close has
      // its own try so that a failure does not skip the later ones.
      if (br != null) {
        try {
          br.close();
        } catch (Exception e) {
        }
      }
      if (bw != null) {
        try {
          bw.close();
        } catch (Exception e) {
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (Exception e) {
        }
      }
      if (socket != null) {
        try {
          socket.close();
        } catch (Exception e) {
        }
      }
    }
    if (traceEnabled)
      tracer.traceExit(CLASS, HANDLESOCKET);
  }
}
