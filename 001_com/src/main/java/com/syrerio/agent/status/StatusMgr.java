package com.syrerio.agent.status;

import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.id.IDService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.mgrclient.MgrClientService;
import com.syrerio.agent.security.SecurityService;
import com.syrerio.agent.system.SMFLauncher;
import com.syrerio.agent.utils.OSGIUtils;
import com.syrerio.agent.utils.SocketService;
import com.syrerio.agentmgr.client.RegistryUpdateClient;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.ErrorMessage;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.IDResetException;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.resources.SubagentStatusReport;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Reports data to the Agent Manager.
 */
public class StatusMgr implements BundleListener, ServiceListener {
   private final static String COPYRIGHT =
        "\n" +
        "\n" +
        "Licensed Materials - Property of Example Vendor\n" +
        "(C)Copyright Example Vendor 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
        "\n";
   private static final String CLASS =
        com.syrerio.agent.status.StatusMgr.class.getName();

   private static Logger logger = LogMgr.getEndpointLogger("logger.core");
   private static Tracer tracer = LogMgr.getEndpointTracer("tracer.core");

   private static final String MONITOR_SERVICE_STARTED = "BTC5000I";
   private static final String MONITOR_SERVICE_STOPPED = "BTC5001I";
   private static final String STATUS_DELIVERY_SUCCESSFUL = "BTC5018I";
   private static final String STATUS_DELIVERY_FAILED = "BTC5019E";
   private static final String STATUS_DELIVERY_SKIPPED = "BTC5028I";
   
   private static final String LAST_STATUS_REPORT = "BTC5020I";
   private static final String NEXT_STATUS_REPORT = "BTC5021I";
   
   private static final String COMPILING_STATUS_ERROR = "BTC5022E";

   // reporting defaults
   final static String HEARTBEAT_FREQUENCY = "status.heartbeat.frequency";
   final static int DEFAULT_FREQUENCY = 1440;
   final static int CONVERSION_FACTOR_MS = 60000;

   private Timer timer = null;
   private BundleContext ctx = null;
   private int pulse = -1;  // not yet read from configuration
   private ServiceTracker socketServiceTracker = null;
   
   // set of bundles that are part of the core agent; i.e. pre-installed
   // this is a set of installable bundle file names
   private HashSet coreBundleSet = null;
   
   /*
    * Method names used in log and trace calls.
    */ 
   private static final String STATUSMGR = "StatusMgr";
   private static final String STOP = "stop";
   private static final String BUNDLECHANGED = "bundleChanged";
   private static final String ISCOREBUNDLE = "isCoreBundle";
   private static final String SERVICECHANGED = "serviceChanged";   
   private static final String SERVICE_PID = "service.pid";
   private static final String HASVALIDCRENDENTIALS = "hasValidCredentials";
   private static final String REPORTSTATUS = "reportStatus";
   private static final String RESETTIMER = "resetTimer";
   private static final String GETLASTCONTACTTIME = "getLastContactTime";
   private static final String GETTIMESTARTED = "getTimeStarted";
   private static final String GETPULSE = "getPulse";
   private static final String COMPILEOPERATIONALSTATUS = "compileOperationalStatus";
   private static final String GETSOCKETSERVICE = "getSocketService";
   private static final String GETSECURITYSERVICE = "getSecurityService";
   
   /**
    * The status manager is in charge of framework reporting.  The framework
    * reports when it starts up and it also periodically sends status reports
    * using a scheduled background thread.
    * 
    */
   public StatusMgr(BundleContext ctx) {
      this.ctx = ctx;
      // register for bundle events so we know what is installed
      if(this.ctx != null) {
         this.ctx.addBundleListener(this);
         // When the security service is already registered, START is reported right away.
         // Otherwise the listener waits for its REGISTERED event in serviceChanged, which reports
         // START then. This listener is never removed, so a later re-registration reports START
         // again.
         if(getSecurityService(this.ctx) == null) {
            this.ctx.addServiceListener(this);
         }
         else {
            reportStatus(StatusReport.START, (short) 5);
         }
      }
      logger.log(Logger.INFO_LEVEL, CLASS, STATUSMGR, MONITOR_SERVICE_STARTED);
   }

   /**  
    * Stop the service.  Cancel the thread and report the status.
    */
   public void stop() {
      // set the framework status mode, and notify of change
      reportStatus(StatusReport.STOP, (short) 7);

      // The timer is cancelled after the STOP report, because reportStatus resets the timer for
      // any update type other than SCHEDULED.
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }
      logger.log(Logger.INFO_LEVEL, CLASS, STOP, MONITOR_SERVICE_STOPPED);
   }

   /**
    * Bundle events are used to notify the AM when a subagent is registered, 
    * the start or the stop or if the subagent has been uninstalled.
    * 
    * @param evt
    */
   public void bundleChanged(BundleEvent evt) {
      String updateType = null;
      boolean isTraceEnabled = tracer.isTracing();

      String bundleLocation = evt.getBundle().getLocation();
      
      // we're only interested in other bundles
      if(!isCoreBundle(bundleLocation)) {
         switch(evt.getType()) {
            case BundleEvent.INSTALLED:
               updateType = StatusReport.INSTALLED;
               break;
            case BundleEvent.STARTED:
               updateType = StatusReport.BUNDLE_STARTED;
               break;
            case BundleEvent.STOPPED:
               updateType = StatusReport.BUNDLE_STOPPED;
               break;
            case BundleEvent.UNINSTALLED:
               updateType = StatusReport.UNINSTALLED;
               break;
            case BundleEvent.UPDATED:
               updateType = StatusReport.BUNDLE_UPDATED;
               break;
            default:
               // other event types are not reported
               break;
         }
         if(updateType != null) {
            // report if this is a subagent that has been started/stopped
            if(isTraceEnabled) {
               tracer.trace(Tracer.MID_LEVEL, CLASS, BUNDLECHANGED, "Sending status (" + 
                                    updateType + " [" + bundleLocation + "])");
            }
            reportStatus(updateType, (short) 5);
         }  
      }
   }

   /**
    * Determines whether the bundle at the given location is one of the core
    * bundles, by comparing its file name with the file names in the
    * SMFLauncher DEFAULT_STARTUP_BUNDLES list.
    * 
    * @param bundleLocation
    */
   private boolean isCoreBundle(String bundleLocation) {
      String methodName = ISCOREBUNDLE;
      boolean isTraceEnabled = tracer.isTracing();
      if(isTraceEnabled) {
         tracer.traceEntry(CLASS, methodName, bundleLocation);
      }
      
      boolean isCore = false;

      // lazy load the core bundle list
      if(this.coreBundleSet == null) {
         // Each startup bundle path has the INSTALLABLE_BUNDLE_DIR prefix removed, leaving a bare
         // file name. This assumes every entry starts with that prefix.
         this.coreBundleSet = new HashSet();
         int prefixLen = SMFLauncher.INSTALLABLE_BUNDLE_DIR.length(); 
         String[] coreBundleArray = SMFLauncher.DEFAULT_STARTUP_BUNDLES;
         for(int i = 0; i < coreBundleArray.length; i++) {
            String filename = coreBundleArray[i].substring(prefixLen);
            coreBundleSet.add(filename);
         }
      }
      
      // now see if this filename has been 'installed' as part of the core
      int lastIndex = bundleLocation.lastIndexOf('/');
      // Both '/' and '\\' separators are accepted. If neither is present, lastIndex is -1 and the
      // increment makes it 0, so the whole location is compared. For example, "dir/x.jar" gives
      // "x.jar".
      lastIndex = Math.max(lastIndex, bundleLocation.lastIndexOf('\\')); 
      lastIndex++;      
      isCore = coreBundleSet.contains(bundleLocation.substring(lastIndex));

      if(isTraceEnabled) {
         tracer.traceExit(CLASS, methodName, Boolean.toString(isCore));
      }
      return isCore;
   }
   
   /**
    * The framework will listen for a secure service to be registered.  When the
    * deployement of the security service is complete, this is the signal framework
    * to 1) send a 'START' status and 2) schedule up.
    * 
    * @param evt
    */
   public void serviceChanged(ServiceEvent evt) {
      String methodName = SERVICECHANGED;
      boolean isTraceEnabled = tracer.isTracing();
      if(isTraceEnabled) {
         tracer.traceEntry(CLASS, methodName, evt);
      }

      int eventType = evt.getType();
      switch (eventType) {
         case ServiceEvent.REGISTERED:
            Object pid = evt.getServiceReference().getProperty(SERVICE_PID);
            if(pid != null) {
               String pidString = (String)pid;
               // Only the security service's pid triggers a START report. All other services and
               // event types are ignored.
               if(pidString.equals(SecurityService.class.getName())) {
                  if(isTraceEnabled) {
                     tracer.trace(Tracer.MIN_LEVEL, CLASS, methodName, 
                        "Security Service was located... sending status.");
                  }
                  reportStatus(StatusReport.START, (short) 5);
               }
            }
            break;
         default:
            // do nothing
            break;
      }
            
      if(isTraceEnabled) {
         tracer.traceExit(CLASS, methodName, null);
      }
   }

   /**
    * Checks to be sure that the credentials used by the agent are valid.
    * 
    * @return True/False if credentials are ok.
    */
   private boolean hasValidCredentials() {
      boolean isTraceEnabled = tracer.isTracing();
      if(isTraceEnabled) {
         tracer.traceEntry(CLASS, HASVALIDCRENDENTIALS);
      }

      boolean hasCredentials = false;     
      SecurityService security = null;
      ConfigurationService.getHost();
      ConfigurationService.getPort();
      try {
         security = getSecurityService(ctx);           
      }
      catch (Exception e) {
         tracer.trace(Tracer.MIN_LEVEL, CLASS, HASVALIDCRENDENTIALS,
            "Security Service can not be loaded.");
         if(isTraceEnabled) {
            tracer.traceException(CLASS, HASVALIDCRENDENTIALS, e);
         }
      }
      if(security != null) {
         hasCredentials = security.validateCredentials();
      }

      if(isTraceEnabled) {
         tracer.traceExit(CLASS, HASVALIDCRENDENTIALS, Boolean.toString(hasCredentials));
      }

      return hasCredentials;
   }

   /**
    * The framework is reporting its data to the AM.  Each report will be 
    * marked to indicate the state of the AgentStatus.  Nothing is reported
    * when the reporting frequency is 0.
    * 
    * @param updateType The update type name
    * @param agentStatusMode The mode of the report (normal, degraded, etc.)
    * 
    * @return True if the status was sent successfully.
    */
   public boolean reportStatus(String updateType, short agentStatusMode) {
      String methodName = REPORTSTATUS;
      boolean isTraceEnabled = tracer.isTracing();
      if(isTraceEnabled) {
         tracer.traceEntry(CLASS, methodName, updateType, new Short(agentStatusMode));
      }
      
      // With reporting turned off, nothing is sent and the timer is never reset, so no scheduled
      // reports start either.
      if (getPulse() == 0)
         return false;

      AgentOperationalStatus agentStatus = null;
      AgentDescription agentDescription = null;
      SubagentStatusReport[] principalReports = null;      
      boolean reportWentWell = false;

      try {
         // If compiling the status fails, agentStatus stays null and the report is still attempted
         // with it. The same applies to agentDescription below.
         agentStatus = compileOperationalStatus(agentStatusMode);
      }
      catch (CertificateEncodingException e) {
         logger.logException(Logger.ERROR_LEVEL, CLASS, methodName,
            COMPILING_STATUS_ERROR, null, e);
         if(isTraceEnabled) {
            tracer.traceException(CLASS, methodName, e);
         }
      }
      try {
         agentDescription = MgrClientService.getAgentDescription(ctx);
      }
      catch (CertificateEncodingException e) {
         logger.logException(Logger.ERROR_LEVEL, CLASS, methodName,
                             "BTC5024E", null, e);
         if(isTraceEnabled) {
            tracer.traceException(CLASS, methodName, e);
         }
      }

      Properties props = ConfigurationService.getProperties();
      
      RegistryUpdateClient updateClient = null;
      try {
         updateClient = new RegistryUpdateClient();
         SocketService socketService = getSocketService(ctx);
         // Without a socket service the client cannot be initialized. Setting it to null turns
         // this attempt into a skipped report.
         if(socketService == null) {
            // no socket service yet; the report is skipped
            updateClient = null;
         }
         else {
            updateClient.initialize(socketService.getSocketFactory(), props);
         }
      } catch (AgentManagerException e) {
         updateClient = null;
         logger.logException(Logger.ERROR_LEVEL, CLASS, methodName,
                             "BTC5025E", null, e);
         if(isTraceEnabled) {
            tracer.traceException(CLASS, methodName, e);
         }
      }
      Object[] amConfigParams = {props.getProperty("AgentConfiguration.Host"),
               props.getProperty("AgentConfiguration.URI"), 
               props.getProperty("AgentConfiguration.Port")};
      // The report is sent only when a socket service exists and the security service confirms the
      // credentials. Otherwise it is logged as skipped, but the timer below is still reset.
      if(updateClient != null && hasValidCredentials()) {
         try {
            updateClient.
               reportConfiguration(updateType, agentDescription,
                     agentStatus, principalReports);
            reportWentWell = true;
            logger.log(Logger.INFO_LEVEL, CLASS, methodName,
               STATUS_DELIVERY_SUCCESSFUL, amConfigParams);
            // The enhanced version is reported only after the status report succeeds, using the
            // same initialized client.
            reportEnhancedVersion(updateClient); 
         }
         catch (IDResetException idre) {
            logger.log(Logger.WARN_LEVEL, CLASS, methodName, "BTC5026W");
            if(isTraceEnabled) {
               tracer.traceException(CLASS, methodName, idre);
            }
         }
         catch (AgentManagerException e) {
            logger.logException(Logger.ERROR_LEVEL, CLASS, methodName, 
               STATUS_DELIVERY_FAILED, amConfigParams, e);
            if(isTraceEnabled) {
               tracer.traceException(CLASS, methodName, e);
            }
         }
      }
      else {
    	 logger.log(Logger.INFO_LEVEL, CLASS, methodName,
             STATUS_DELIVERY_SKIPPED, amConfigParams);
      }
      if(updateType != StatusReport.SCHEDULED) {
         // Any report other than SCHEDULED restarts the timer. The new timer runs once at delay 0,
         // but that first run only logs the next report time, so a scheduled report follows one
         // full pulse after the last START, STOP or bundle report. The comparison is by reference,
         // so only the StatusReport.SCHEDULED constant itself skips the reset.
         resetTimer();
      }

      if(isTraceEnabled) {
         tracer.traceExit(CLASS, methodName, new Boolean(reportWentWell));
      }
      return reportWentWell;
   }

   /**
    * If the timer isn't designated to run never, reset the timer for the
    * background thread.
    */
   private void resetTimer() {
      String methodName = RESETTIMER;
      boolean isTraceEnabled = tracer.isTracing();
      if(isTraceEnabled) {
         tracer.traceEntry(CLASS, methodName);
      }
      
      // Only one timer is kept. The old one is cancelled first so that two timers never report at
      // once.
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

      // A pulse of 0 means no reporting, so no new timer is created and no scheduled reports run.
      if (getPulse() != 0) {
         this.timer = new Timer();
         // The period is the pulse in minutes converted to ms, for example 1440 * 60000 =
         // 86400000. The int product overflows for a pulse above 35791 minutes, and schedule
         // rejects a period that is not positive.
         this.timer.schedule(new StatusTask(this), 0, getPulse() * CONVERSION_FACTOR_MS);
      }
      
      if(isTraceEnabled) {
         tracer.traceExit(CLASS, methodName);
      }
   }
    
   /**
    * Retrieve the time of the last successful communication to the AM.
    */
   private Date getLastContactTime() {
      boolean isTraceEnabled = tracer.isTracing();
      String strMillis = ConfigurationService.getProperty("status.lastContactTime");
      Date conTime = null;
      if (strMillis != null) {
         try {
            conTime = new Date(Long.parseLong(strMillis));
         }
         catch (NumberFormatException e) {
            logger.logException(Logger.ERROR_LEVEL, CLASS, GETLASTCONTACTTIME, e);
            if(isTraceEnabled) {
               tracer.traceException(CLASS, GETLASTCONTACTTIME, e);
            }
         }
      }
      return conTime;
   }

   /**
    * Retrieve the time that the framework started.
    * 
    */
   private Date getTimeStarted() {
      boolean isTraceEnabled = tracer.isTracing();
      String strMillis = ConfigurationService.getProperty("status.timeStarted");
      Date conTime = null;
      if (strMillis != null) {
         try {
            conTime = new Date(Long.parseLong(strMillis));
         }
         catch (NumberFormatException e) {
            logger.logException(Logger.ERROR_LEVEL, CLASS, GETTIMESTARTED, e);
            if(isTraceEnabled) {
               tracer.traceException(CLASS, GETTIMESTARTED, e);
            }
         }
      }
      return conTime;
   }
    
   private String getLastContactId() {
      return ConfigurationService.getProperty("status.lastContactID");
   }
   
   private Date getLastBoot() {
      // since the VM isn't capable of providing this data, null is returned
      return null;
   }

   private ErrorMessage getLastError() {
      ErrorMessage em = null;

      String errorString = ConfigurationService.getLastError();
      if ((errorString != null) && (!"".equals(errorString))) {
         // The last error must have the form id+component+text. With fewer than three
         // '+'-separated tokens, nextToken throws NoSuchElementException.
         StringTokenizer token = new StringTokenizer(errorString, "+");
         em = new ErrorMessage();
         em.setMessageID(token.nextToken());
         em.setComponentName(token.nextToken());
         em.setMessageText(token.nextToken());
         em.setTimeStamp(new Date());
         em.setTextLocale(Locale.getDefault().toString());
         em.setSeverity(3);
      }
      return em;
   }

   /** 
    * Look in configuration to determine how often the agent reports its status.
    * A value of 0 means no reporting.  If the value is missing, the default of
    * 1440 minutes is used and stored in the configuration; if it cannot be
    * parsed, the default is used and the error is logged.
    * 
    * @return The frequency of status reports in minutes.
    */
   private int getPulse() {
      boolean isTraceEnabled = tracer.isTracing();
      // The frequency is read from configuration only once; -1 marks it as not yet read. After
      // that, changes to the property are not seen until a new StatusMgr is created. A negative
      // configured value other than -1 is kept as is.
      if (pulse == -1) {
           String strPulse = ConfigurationService.getProperty(HEARTBEAT_FREQUENCY);
           if (strPulse != null) {
              try {
                 pulse = Integer.parseInt(strPulse);
              }
              catch (NumberFormatException e) {
                 pulse = DEFAULT_FREQUENCY;
                 logger.logException(Logger.ERROR_LEVEL, CLASS, GETPULSE, e);
                 if(isTraceEnabled) {
                    tracer.traceException(CLASS, GETPULSE, e);
                 } 
              }
           }
           else {
              // A missing property is written back with the default so that the configuration
              // shows the value in effect. An unparsable value falls back to the default without
              // being overwritten.
              pulse = DEFAULT_FREQUENCY;
              ConfigurationService.setProperty(HEARTBEAT_FREQUENCY, "" + pulse);
           }
      }
      return pulse;
   }

   private AgentOperationalStatus compileOperationalStatus(short agentStatusMode) throws CertificateEncodingException {
      boolean isTraceEnabled = tracer.isTracing();
      if(isTraceEnabled) {
           tracer.traceEntry(CLASS, COMPILEOPERATIONALSTATUS, new Short(agentStatusMode));
      }

      Date lastSuccessfulContactTime       = getLastContactTime();
      // Both contact times are read from the same status.lastContactTime property, so they are
      // always equal.
      Date lastContactAttemptTime          = getLastContactTime();
      Date startupTime                     = getTimeStarted();
      Date lastBoot                        = getLastBoot();
      Date timeOfReport                    = new Date();
      X509Certificate lastSuccessfulContactId  = null;
      String lastContactAttemptId          = null;
      ErrorMessage lastError               = getLastError();

      AgentOperationalStatus aos           = new AgentOperationalStatus(
                                                timeOfReport, agentStatusMode,
                                                lastSuccessfulContactTime, lastSuccessfulContactId,
                                                lastContactAttemptTime, lastContactAttemptId,
                                                startupTime, lastBoot, lastError);
      if(isTraceEnabled) {
           tracer.traceExit(CLASS, COMPILEOPERATIONALSTATUS, aos);
      }

      return aos;
   }
    
   /**
    * Return the socket service...
    */
   private SocketService getSocketService(BundleContext context) {
      boolean isTraceEnabled = tracer.isTracing();
      if (isTraceEnabled) {
           tracer.traceEntry(CLASS, GETSOCKETSERVICE, context);            
      }
      
      SocketService ss = null;
      try {
         if(this.socketServiceTracker == null) {
            // need to create the service tracker for use later
            this.socketServiceTracker = new ServiceTracker(context,
                SocketService.class.getName(), 
                null);
            this.socketServiceTracker.open();
         }
         // When no socket service is present, the tracker is closed and dropped, and a new one is
         // created and opened on the next call.
         Object obj = this.socketServiceTracker.getService();
         if(obj != null) {
            ss = (SocketService)obj;
         }
         else {
        	 // be ready for the next time a request hits since this should
        	 // be set to null for the next deliverable 
        	 this.socketServiceTracker.close();
        	 this.socketServiceTracker = null;   
         }         
      }
      catch (Exception e) {
         if (isTraceEnabled) {
            tracer.trace(Tracer.MIN_LEVEL, CLASS, GETSOCKETSERVICE, 
                "Status mgr could not locate SocketService, " + 
                  "but will wait until this service is registered: " + 
                    e.getLocalizedMessage());
         }  
      }
      if (isTraceEnabled) {
           tracer.traceExit(CLASS, GETSOCKETSERVICE, ss);            
      }
      return ss;
   }
        
   /**
    * Return the security service
    */
   private SecurityService getSecurityService(BundleContext context) {
      boolean isTraceEnabled = tracer.isTracing();
      if (isTraceEnabled) {
           tracer.traceEntry(CLASS, GETSECURITYSERVICE, context);            
      }

      SecurityService ss = null;
      ServiceTracker securityServiceTracker = null;
      try {
         // A new tracker is opened on every call and closed before returning.
         securityServiceTracker = new ServiceTracker(context,
                SecurityService.class.getName(),
                 null);
         securityServiceTracker.open();
         Object obj = securityServiceTracker.getService();
         if(obj != null) {
            ss = (SecurityService)obj;
         }  
      }
      catch (Exception e) {
          if (isTraceEnabled) {
              tracer.trace(Tracer.MIN_LEVEL, CLASS, GETSOCKETSERVICE, 
                  "Status mgr could not locate SecurityService, " + 
                    "but will wait until this service is registered: " + 
                      e.getLocalizedMessage());
           }  
      }
      finally {
         if(securityServiceTracker != null) {
            securityServiceTracker.close();
         }
      }
      if (isTraceEnabled) {
           tracer.traceExit(CLASS, GETSECURITYSERVICE, ss);            
      }
      return ss;
   }  
   
   /**
    * Compare the current agent version with the last reported version.
    * If they don't match, report the new value to the AM.
    * 
    * @param registryUpdater
    */
   private void reportEnhancedVersion(RegistryUpdateClient registryUpdater) {
	   final String methodName = "reportEnhancedVersion";
	   
	   String lastReportedVersion = ConfigurationService.getProperty("evr.last.reported.version");
	   String curentAgentVersion = ConfigurationService.getProperty("agent.version");
	   // The version is reported when none was reported before, or when the current version
	   // differs from the last one. If no version was reported before and agent.version is
	   // missing, null is sent.
	   if (lastReportedVersion == null || (curentAgentVersion != null && !curentAgentVersion.equals(lastReportedVersion)))
	   {
		   try
		   {
			   String agentID = null;
			   String endPointID = null;
			   
			   // The ID service is preferred. GUIDHelper supplies the IDs when that service is
			   // absent.
			   IDService idSvc = OSGIUtils.getIDService(ctx);
			   if (idSvc != null) {
				   agentID = idSvc.getAgentId();
				   endPointID = idSvc.getEndpointId();
			   } else {
				   agentID = GUIDHelper.getInstanceId();
				   endPointID = GUIDHelper.getHostId();
			   }
			   if (agentID == null || endPointID == null)
					   return; // IDs not available yet; the version is reported later
			   registryUpdater.reportEnhancedVersion(agentID, endPointID, curentAgentVersion);
			   tracer.trace(Tracer.MAX_LEVEL, CLASS, methodName, "Enhanced agent version reported");
			   // The reported version is stored only after a successful call, so a failure leads
			   // to a retry after the next successful status report.
			   ConfigurationService.setProperty("evr.last.reported.version", curentAgentVersion);
		   }
		   catch(AgentManagerException e)
		   {
			   tracer.traceException(CLASS, methodName, e);  
		   } catch (Exception e) {
			   tracer.traceException(CLASS, methodName, e);
		   }
	   }
   }
    
   /**
    * This is an instance of at StatusTask - the timed piece that causes the
    * AgentStatus to be resubmitted on a scheduled interval.
    */
    private static class StatusTask extends TimerTask {
          private int count;
          private static final String RUN = "run";

          private final StatusMgr statusMgr;

          private StatusTask(StatusMgr statusMgr) {
             super();
             this.statusMgr = statusMgr;
             this.count = 0;
          }

          public void run() {
            // The first run fires immediately when resetTimer schedules this task, right after a
            // report was just sent. Skipping it avoids a duplicate report; only later runs, one
            // pulse apart, send SCHEDULED reports.
            if (this.count > 0)
                this.statusMgr.reportStatus(StatusReport.SCHEDULED, (short) 5);
            // Example: the default pulse of 1440 minutes times 60000 ms per minute is 86400000 ms,
            // so the logged next report time is 24 hours from now.
            Date nextReportTime = new Date(System.currentTimeMillis() + (this.statusMgr.getPulse() * CONVERSION_FACTOR_MS));
            this.count += 1;
            logger.log(Logger.INFO_LEVEL, StatusTask.class.getName(), RUN, NEXT_STATUS_REPORT, nextReportTime);
        }
    }
    
}
