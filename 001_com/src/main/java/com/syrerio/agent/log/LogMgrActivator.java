/*
 * Starts the logging bundle under OSGi. It creates a JLogService and publishes it to the service
 * registry, then builds a property-file data store named by LogMgr.getDataStoreName and gets a
 * JLog LogManager from the service for that store. That manager is wrapped in a LogMgr, which is
 * registered as the LogMgrService. The logger kept in a field announces the start, and stop uses
 * it to announce the stop.
 */
package com.syrerio.agent.log;

import com.syrerio.agentmgr.signature.Copyright;

import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.syrerio.agent.external.jlog.JLogService;
import com.syrerio.agent.utils.MessageFormatter;
import com.syrerio.agent.utils.OSGIUtils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
* Logging Manager activator.  Registers the JLog service and the logging manager service.
*/
public class LogMgrActivator implements BundleActivator {

  private static final String COPYRIGHT = Copyright.IBM_COPYRIGHT; 
 private static final String CLASS = LogMgrActivator.class.getName(); 

  private JLogService jlogService = null;
  /**
   * Set only at the end of start's setup; stop relies on it being null to skip logging when start
   * never got this far.
   */
  private Logger logger = null;

  public void start (BundleContext context) throws Exception {
    JLogService jlogService = null;
    LogMgr logmgr = null;
    LogManager mgr = null;
    PropertyFileDataStore ds = null;

    // Create the JLogService instance. This can not return null.
    jlogService = new JLogService();

    // Publish the JLogService to the OSGi service registry
    context.registerService(JLogService.class.getName(),jlogService, null);

    // Set up the data store.
    if (jlogService == null) {
      String locMsg = MessageFormatter.getLocalizedMessage(LogMgr.CORE_MESSAGE_FILE, "BTC2407E");
      throw new Exception(locMsg);
    } else {
      // The file name comes from the agent.logging.datastore system property, or the
      // logging.properties file in the config directory when that property is unset.
      ds = new PropertyFileDataStore(LogMgr.getDataStoreName());
    }
 
    mgr = jlogService.getManager(ds);

    // Passing a non-null manager stops LogMgr from starting its own; the core logger and tracer
    // fields stay null until a config method fills them.
    logmgr = new LogMgr(mgr);
    logger = logmgr.getLogger(LogMgr.CORE_LOGGER_NAME);

    OSGIUtils.registerService(context, LogMgrService.class, logmgr,null,"logmgr");

    logger.log (Logger.INFO_LEVEL, CLASS, "start", "BTC2401I");
  }

  public void stop (BundleContext bc) throws Exception {
    if (logger != null) {
      logger.log (Logger.INFO_LEVEL, CLASS, "stop", "BTC2402I");
      // Clearing it makes a second stop log nothing.
      logger = null;
    }
  }

}
