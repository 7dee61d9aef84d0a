/*
 * Keeps one trace logger per service request code 0 to 10, with slot 10 holding the audit logger,
 * plus one shared log manager, and offers static calls to configure, start, stop and write to
 * them. initializeTraceLogger must run first: it builds mgr from a property file with the trace
 * and audit file names substituted, after which startLogger fills loggers[] and servicesFlags[]
 * and stopLogger empties them. The set and get config methods rewrite and read handler and logger
 * entries in mgr's data store, scaling file sizes by 1000 on the way. entry, exit, exception and
 * traceMessage pick the slot from TSThread.getServiceID() and write only when that slot has a
 * logger and a nonzero flag, while stopLogger and the set-config methods recompute
 * TraceLogger.enableTrace from the sum of all slots.
 */
package com.syrerio.itsrm.logging;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.syrerio.itsrm.common.TSThread;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.util.HashMap;

/**
 * Creates and manages the per-service trace loggers and the audit logger.
 */
public class TraceLoggerFactory
{
    /**
     * Indexed by request type code; holds the Level value of a running logger, and 0 marks the
     * service as not tracing. The sums taken in stopLogger and the set-config methods rely on
     * every entry being 0 or positive.
     */
    public static int[] servicesFlags = new int[11];

    /**
     * Indexed like servicesFlags; a null slot makes entry, exit, exception and traceMessage return
     * at once for that service.
     */
    public static PDLogger[] loggers = new PDLogger[11];

    /**
     * Null until initializeTraceLogger succeeds, and set back to null when startLogger fails; the
     * config methods throw and startLogger only logs GEN2015E while it is null.
     */
    public static LogManager mgr;

    /* The name of the machine the agent is running on */
    private static String agentMachine = null;
    
    private static final String SEP1=" ";
    private static final String SEP2=" | ";
    /**
     * Placed between the method name and the return value in exit lines, giving text such as "
     * run, rc=0".
     */
    private static final String SEP3=", rc=";
    
    /**
     * Initializes the logging tracing system
     * based on the traceConfig file.
     * 
     * @param traceConfigFile   The name of the RM configuration file.
     * @param traceFile         The name of the trace file.
     */
    public static void initializeTraceLogger(String traceConfigFile, String traceFile)
    {
        // A null audit file leaves the audit handler's file name as the property file has it.
        initializeTraceLogger(traceConfigFile, traceFile, null);
    }
    
    /**
     * Initializes the logging tracing system
     * based on the traceConfig file.
     * 
     * @param traceConfigFile   The name of the RM configuration file.
     * @param traceFile         The name of the trace file.
     * @param auditFile         The name of the audit file.
     */
    public static void initializeTraceLogger(String traceConfigFile, String traceFile, String auditFile)
    {
        // Both flags and all slot levels are cleared before the manager is rebuilt; they are
        // turned on again only as startLogger or the set-config methods run.
        disableTraceFlag();
        disableAuditFlag();
        
        for(int i=0; i<11; i++)
        {
            servicesFlags[i] = 0;
        }   
        
        PropertyFileDataStore pfds = null;
        try
        {
            // Any failure from here on, such as a missing file or a missing handler entry, lands
            // in the catch below.
            pfds = new PropertyFileDataStore(traceConfigFile);            
            DataStoreConfig cfg = pfds.getConfig("ITSRM.handler.file");
            cfg.setProperty("fileName", traceFile);            
            pfds.updateConfig(cfg);
            
            // Modify audit file if necessary
            if (auditFile != null)
            {
                // Only the audit handler's file name changes; its size limits stay as the property
                // file sets them until setAuditConfig runs.
                cfg = pfds.getConfig("ITSRMaudit.handler.file");
                cfg.setProperty("fileName", auditFile);            
                pfds.updateConfig(cfg);
            }
            
            // mgr is assigned only when every step above succeeded, so after a failure it keeps
            // its previous value, which is null on the first call.
            mgr = LogManager.getManagerWithMergedDataStore(pfds, false);            
        }
        catch (Exception e)
        {
            // The failure is logged and not rethrown, so callers see it only through mgr staying
            // null.
            MessageLog.logException("GEN2014E", e);
        }
    }

    /**
     * Starts up a specific tracer based on the requestTypeCode
     * 
     * @param requestTypeCode
     * @param loggerName
     */    
    public static void startLogger(String loggerName, short requestTypeCode) 
    {
        // Without a manager no logger can be made; the else branch reports GEN2015E with the
        // logger name.
        if (mgr != null)
        {
            try
            {
                loggers[requestTypeCode] = (PDLogger) mgr.getLogger(loggerName);
            }
            catch (Exception e)
            {
                // A lookup failure drops the whole manager and turns global tracing off, so later
                // startLogger and config calls behave as if initialization had never succeeded.
                mgr = null;
                disableTraceFlag();
                MessageLog.logException("GEN2019E", e, loggerName);
            }
            
            if (loggers[requestTypeCode] != null)
            {
                // The slot level is recorded only when the logger is actually logging; otherwise
                // its flag stays as it was, normally 0 after initialization.
                if (loggers[requestTypeCode].isLogging())
                {
                    Level lvl = loggers[requestTypeCode].getLevel();
                    servicesFlags[requestTypeCode] = lvl.getValue();
                    enableTraceFlag();
                }

                // slot 10 holds the audit logger
                if (requestTypeCode == 10)
                    enableAuditFlag();

                // Written at DEBUG_MIN, so the start notice is emitted even when the logger's
                // configured level is coarse.
                loggers[requestTypeCode].text(Level.DEBUG_MIN, "TraceLogger", "startLogger", loggerName + " started.");
            }
        }
        else
        {
            MessageLog.logMessage("GEN2015E", loggerName);
        }
    }

    /**
     * Stops a specific tracer based on the requestTypeCode.
     * 
     * @param requestTypeCode
     */    
    public static void stopLogger(short requestTypeCode)
    {
        if (mgr != null)
        {
            // The logger goes back to the manager before the slot is cleared; a null slot skips
            // the return but still clears the flag.
            if (loggers[requestTypeCode] != null)
                mgr.returnLogger(loggers[requestTypeCode]);

            loggers[requestTypeCode] = null;
            servicesFlags[requestTypeCode] = 0;

            // The sum is positive only if some other slot still has a level, e.g. flags {0, 40, 0,
            // ...} give 40 and keep tracing on; all zeros switch enableTrace off. Slot 10 counts
            // too.
            int k = 0;
            for (int i=0; i<11; i++)
            {
                k += servicesFlags[i];
            }
            if (k > 0)
            {
                enableTraceFlag();
            }
            else
            {
                disableTraceFlag();                
            }
            
            // Only the audit slot controls enableAudit; stopping any other code leaves it
            // untouched.
            if (requestTypeCode == 10)
                disableAuditFlag();
        }
    }

    /**
     * setTraceConfig
     *
     * @param traceConfig        The trace configurations we need to set.
     * @param requestTypeCode    The request type code for the specific service.
     * 
     * @throws LocalizableException
     */
    public static void setTraceConfig(HashMap traceConfig, short requestTypeCode) throws LocalizableException
    {
        // The map must hold a Boolean under enableFlag and strings under level, maxFiles and
        // maxFileSize; parsing happens before the mgr check, so a non-numeric size throws
        // NumberFormatException even when mgr is null.
        Boolean loggingFlag = (Boolean) traceConfig.get("enableFlag");
        String logLevel = (String) traceConfig.get("level");
        String maxFiles = (String) traceConfig.get("maxFiles");
        String maxFileSize = (String) traceConfig.get("maxFileSize");
        // Callers pass the size in units 1000 times smaller than stored, e.g. "5000000" becomes
        // "5000"; integer division drops the remainder, so "1500" is stored as 1 and read back as
        // "1000".
        int mfs = Integer.parseInt(maxFileSize) / 1000;
        maxFileSize = Integer.toString(mfs);
        
        if (mgr == null)
        {
            String errMsg = MessageLog.getMessage("GEN2016E");
            throw new LocalizableException(errMsg, null);
        }
        
        DataStore ds = mgr.getDataStore();
        DataStoreConfig cfg = ds.getConfig("ITSRM.handler.file");
        cfg.setProperty("maxFiles", maxFiles);
        cfg.setProperty("maxFileSize", maxFileSize);
        // Kept because cfg is reused for the logger entry below; the handler limits are shared by
        // every trace logger, so changing them for one service affects all.
        DataStoreConfig handlerCfg = cfg;
        
        // Only codes 1 to 5 and 8 have a logger entry here; for any other code only the shared
        // handler limits and the in-memory flags change.
        switch(requestTypeCode)
        {
            case 1:
                cfg = ds.getConfig("ITSRM.logger.trace.Server");
                cfg.setProperty("logging", loggingFlag.toString());
                cfg.setProperty("level", logLevel);
                break;
                
            case 2:
                cfg = ds.getConfig("ITSRM.logger.trace.Agent");
                cfg.setProperty("logging", loggingFlag.toString());
                cfg.setProperty("level", logLevel);
                break;
                
            case 3:
                cfg = ds.getConfig("ITSRM.logger.trace.Scheduler");
                cfg.setProperty("logging", loggingFlag.toString());
                cfg.setProperty("level", logLevel);
                break;
                
            case 4:
                cfg = ds.getConfig("ITSRM.logger.trace.TivoliSRM-Agent");
                cfg.setProperty("logging", loggingFlag.toString());
                cfg.setProperty("level", logLevel);
                break;
                
            case 5:
                cfg = ds.getConfig("ITSRM.logger.trace.TivoliSRM-GUI");
                cfg.setProperty("logging", loggingFlag.toString());
                cfg.setProperty("level", logLevel);
                break;
                
            case 8:
                cfg = ds.getConfig("ITSRM.logger.trace.TivoliSRM-CIMOM");
                cfg.setProperty("logging", loggingFlag.toString());
                cfg.setProperty("level", logLevel);
                break;
                
            default:
                break;
        }
        
        // requestTypeCode must lie within 0 to 10 or the array write below throws
        // ArrayIndexOutOfBoundsException.
        if (loggingFlag.booleanValue())
        {
            // The flag array holds this level's numeric value, so a positive value from
            // Level.getValue() is what marks the service as tracing for entry and exit.
            Level lvl = Level.getLevel(logLevel);
            enableTraceFlag();
            servicesFlags[requestTypeCode] = lvl.getValue();
        }
        else
        {
            // Disabling one service zeroes its slot and then keeps enableTrace on only if another
            // slot is still positive.
            int k = 0;
            servicesFlags[requestTypeCode] = 0;
            for (int i=0; i<11; i++)
            {
                k += servicesFlags[i];
            }
            
            if (k > 0)
            {
                enableTraceFlag();
            }
            else
            {
                disableTraceFlag();
            }
        }
        
        try
        {
            // The handler limits are updated first, then the logger entry if there is one.
            ds.updateConfig(handlerCfg);
            // For codes without a logger entry cfg still refers to handlerCfg, so the handler
            // entry is written a second time; saveConfig then persists the store.
            ds.updateConfig(cfg);
            ds.saveConfig(false);
        }
        catch (Exception e)
        {
            String errMsg = MessageLog.getMessage("GEN2013E");
            throw new LocalizableException(errMsg, null);
        }        
    }

    /**
     * getTraceConfig
     *
     * @param requestTypeCode     The request type code for the specific service.
     * @return                    The trace configurations.
     * 
     * @throws LocalizableException
     */
    public static HashMap getTraceConfig(short requestTypeCode) throws LocalizableException
    {
        // Returned even for codes without a logger entry, in which case it carries only maxFiles
        // and maxFileSize.
        HashMap config = new HashMap();
        
        if (mgr == null)
        {
            String errMsg = MessageLog.getMessage("GEN2017E");
            throw new LocalizableException(errMsg, null);
        }
        
        DataStore ds = mgr.getDataStore();
        DataStoreConfig cfg = ds.getConfig("ITSRM.handler.file");
        String maxFiles = cfg.getProperty("maxFiles");
        // Reverses the division in setTraceConfig, e.g. a stored "5000" is returned as "5000000";
        // a missing property makes parseInt throw NumberFormatException.
        int mfs = Integer.parseInt(cfg.getProperty("maxFileSize")) * 1000;
        String maxFileSize = Integer.toString(mfs);
        
        config.put("maxFiles", maxFiles);
        config.put("maxFileSize", maxFileSize);

        String loggingFlag = null;
        String logLevel = null;
        Boolean b = null;
        
        // Boolean.valueOf yields FALSE for any text other than "true" in any case, including a
        // missing property.
        switch(requestTypeCode)
        {
            case 1:
                cfg = ds.getConfig("ITSRM.logger.trace.Server");
                loggingFlag = cfg.getProperty("logging");
                logLevel = cfg.getProperty("level");
                b = Boolean.valueOf(loggingFlag);
                config.put("enableFlag", b);
                config.put("level", logLevel);
                break;
                
            case 2:
                cfg = ds.getConfig("ITSRM.logger.trace.Agent");
                loggingFlag = cfg.getProperty("logging");
                logLevel = cfg.getProperty("level");
                b = Boolean.valueOf(loggingFlag);
                config.put("enableFlag", b);
                config.put("level", logLevel);
                break;
                
            case 3:
                cfg = ds.getConfig("ITSRM.logger.trace.Scheduler");
                loggingFlag = cfg.getProperty("logging");
                logLevel = cfg.getProperty("level");
                b = Boolean.valueOf(loggingFlag);
                config.put("enableFlag", b);
                config.put("level", logLevel);
                break;
                
            case 4:
                cfg = ds.getConfig("ITSRM.logger.trace.TivoliSRM-Agent");
                loggingFlag = cfg.getProperty("logging");
                logLevel = cfg.getProperty("level");
                b = Boolean.valueOf(loggingFlag);
                config.put("enableFlag", b);
                config.put("level", logLevel);
                break;
                
            case 5:
                cfg = ds.getConfig("ITSRM.logger.trace.TivoliSRM-GUI");
                loggingFlag = cfg.getProperty("logging");
                logLevel = cfg.getProperty("level");
                b = Boolean.valueOf(loggingFlag);
                config.put("enableFlag", b);
                config.put("level", logLevel);
                break;
                
            case 8:
                cfg = ds.getConfig("ITSRM.logger.trace.TivoliSRM-CIMOM");
                loggingFlag = cfg.getProperty("logging");
                logLevel = cfg.getProperty("level");
                b = Boolean.valueOf(loggingFlag);
                config.put("enableFlag", b);
                config.put("level", logLevel);
                break;
                
            default:
                break;
        }
        
        return config;
    }
    
    /**
     * setAuditConfig
     *
     * @param traceConfig       The audit configurations we need to set.
     * @param requestTypeCode   The request type code for the specific service.
     *    
     * @throws LocalizableException
     */
    public static void setAuditConfig(HashMap traceConfig, short requestTypeCode) throws LocalizableException
    {
        String logLevel = null;
        // When enabled the stored level is forced to DEBUG_MAX and the caller's level is ignored;
        // when disabled the caller's level is stored as given.
        Boolean loggingFlag = (Boolean) traceConfig.get("enableFlag");
        if (loggingFlag.booleanValue())
            logLevel = "DEBUG_MAX";
        else
            logLevel = (String) traceConfig.get("level");
        
        String maxFiles = (String) traceConfig.get("maxFiles");
        String maxFileSize = (String) traceConfig.get("maxFileSize");
        // Same scaling as setTraceConfig, e.g. "2000000" is stored as "2000".
        int mfs = Integer.parseInt(maxFileSize) / 1000;
        maxFileSize = Integer.toString(mfs);
        
        if (mgr == null)
        {
            String errMsg = MessageLog.getMessage("GEN2016E");
            throw new LocalizableException(errMsg, null);
        }

        DataStore ds = mgr.getDataStore();
        DataStoreConfig cfg = ds.getConfig("ITSRMaudit.handler.file");
        cfg.setProperty("maxFiles", maxFiles);
        cfg.setProperty("maxFileSize", maxFileSize);
        // The audit handler entry is separate from the trace handler, so these limits do not touch
        // the trace file's limits.
        DataStoreConfig handlerCfg = cfg;
                        
        // audit logger
        cfg = ds.getConfig("ITSRM.logger.audit");
        cfg.setProperty("logging", loggingFlag.toString());
        cfg.setProperty("level", logLevel);
        
        // The slot written is the caller's requestTypeCode, not fixed slot 10, and enableAudit is
        // not changed here; only startLogger and stopLogger set it.
        if (loggingFlag.booleanValue())
        {
            Level lvl = Level.getLevel(logLevel);
            enableTraceFlag();
            servicesFlags[requestTypeCode] = lvl.getValue();
        }
        else
        {
            int k = 0;
            servicesFlags[requestTypeCode] = 0;
            for (int i=0; i<11; i++)
            {
                k += servicesFlags[i];
            }
            
            if (k > 0)
            {
                enableTraceFlag();
            }
            else
            {
                disableTraceFlag();
            }
        }
        
        try
        {
            // The audit handler limits and the audit logger entry are both updated here.
            ds.updateConfig(handlerCfg);
            ds.updateConfig(cfg);
            ds.saveConfig(false);
        }
        catch (Exception e)
        {
            String errMsg = MessageLog.getMessage("GEN2013E");
            throw new LocalizableException(errMsg, null);
        }        
    }
    
    /**
     * getAuditConfig
     *
     * @param requestTypeCode     The request type code for the specific service.
     * @return                    The audit configurations.
     * 
     * @throws LocalizableException
     */
    public static HashMap getAuditConfig(short requestTypeCode) throws LocalizableException
    {
        HashMap config = new HashMap();
        
        if (mgr == null)
        {
            String errMsg = MessageLog.getMessage("GEN2017E");
            throw new LocalizableException(errMsg, null);
        }
        
        DataStore ds = mgr.getDataStore();
        DataStoreConfig cfg = ds.getConfig("ITSRMaudit.handler.file");
        String maxFiles = cfg.getProperty("maxFiles");
        // Reverses the division in setAuditConfig, e.g. a stored "2000" becomes "2000000".
        int mfs = Integer.parseInt(cfg.getProperty("maxFileSize")) * 1000;
        String maxFileSize = Integer.toString(mfs);
        
        config.put("maxFiles", maxFiles);
        config.put("maxFileSize", maxFileSize);
        
        cfg = ds.getConfig("ITSRM.logger.audit");
        String loggingFlag = cfg.getProperty("logging");
        String logLevel = cfg.getProperty("level");
        Boolean b = Boolean.valueOf(loggingFlag);
        config.put("enableFlag", b);
        config.put("level", logLevel);
        
        return config;
    }
    
    /**
     * Writes a DEBUG_MAX entry line such as " run(a=1)  --" followed by the service name from
     * RequestCode.serviceNames for the calling thread's service ID.
     */
    public static void entry(String className, String method, String args)
    {
        short serviceID = TSThread.getServiceID();
        
        // The service ID also indexes RequestCode.serviceNames, so it must be valid for both
        // arrays.
        if (loggers[serviceID] == null) 
            return;

        // A logger that exists but whose flag is 0, e.g. one started while not logging, stays
        // silent here.
        if (servicesFlags[serviceID] > 0)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(" ");
            sb.append(method);
            sb.append("(");
            sb.append(args);
            sb.append(")");
            sb.append("  --");
            sb.append(RequestCode.serviceNames[serviceID]);
            
            if (loggers[serviceID] != null)
                loggers[serviceID].entry(Level.DEBUG_MAX, className, sb.toString());
        }
    }
      
    /**
     * Writes a DEBUG_MAX exit line with the method name and service name but no return value.
     */
    public static void exit(String className, String method)
    {
        short serviceID = TSThread.getServiceID();
        
        if (loggers[serviceID] == null) 
            return;
        
        if (servicesFlags[serviceID] > 0)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(" ");
            sb.append(method);
            sb.append("  --");
            sb.append(RequestCode.serviceNames[serviceID]);

            if (loggers[serviceID] != null)
                loggers[serviceID].exit(Level.DEBUG_MAX, className, sb.toString());
        }
    }

    /**
     * The return value goes through StringBuffer.append(Object), so null prints as "null" and
     * other objects use their toString.
     */
    public static void exit(String className, String method, Object returnVal)
    {
        short serviceID = TSThread.getServiceID();
        
        if (loggers[serviceID] == null) 
            return;
        
        if (servicesFlags[serviceID] > 0)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(" ");
            sb.append(method);
            // Produces e.g. " compute, rc=42  --" followed by the service name.
            sb.append(SEP3);
            sb.append(returnVal);
            sb.append("  --");
            sb.append(RequestCode.serviceNames[serviceID]);

            if (loggers[serviceID] != null)
                loggers[serviceID].exit(Level.DEBUG_MAX, className, sb.toString());
        }
    }
    
    public static void exit(String className, String method, boolean returnVal)
    {
        // Routes to the Object overload, so the line shows "rc=true" or "rc=false".
        exit(className, method, new Boolean(returnVal));
    }
    
    public static void exit(String className, String method, int returnVal)
    {
        // int, short and byte values are turned into decimal text before reaching the Object
        // overload.
        exit(className, method, Integer.toString(returnVal));
    }
    
    public static void exit(String className, String method, short returnVal)
    {
        exit(className, method, Integer.toString(returnVal));
    }
    
    public static void exit(String className, String method, char returnVal)
    {
        // The char widens to its numeric code, so 'A' is written as "rc=65" rather than the
        // letter.
        exit(className, method, Integer.toString(returnVal));
    }
    
    public static void exit(String className, String method, byte returnVal)
    {
        exit(className, method, Integer.toString(returnVal));
    }
    
    public static void exit(String className, String method, long returnVal)
    {
        exit(className, method, Long.toString(returnVal));
    }

    /**
     * Logged at DEBUG_MIN with the fixed text "EXCEPTION " and the throwable handed to the logger;
     * the method name goes as its own argument rather than inside the text.
     */
    public static void exception(String className, String method, Throwable e)
    {
        short serviceID = TSThread.getServiceID();
        
        if (loggers[serviceID] == null) 
            return;
        
        if (servicesFlags[serviceID] > 0)
        {
            StringBuffer sb = new StringBuffer();
            // The text carries no service name, unlike the entry and exit lines.
            sb.append("EXCEPTION ");
            
            if (loggers[serviceID] != null)
                loggers[serviceID].exception(Level.DEBUG_MIN, className, method, e, sb.toString());
        }
    }

    /**
     * debugLevel 1 maps to DEBUG_MIN, 2 to DEBUG_MID, and 3 or any other value to DEBUG_MAX; the
     * logger's own level then decides whether the line is kept.
     */
    public static void traceMessage(int debugLevel, String className, String method, String msg)
    {
        short serviceID = TSThread.getServiceID();
        
        if (loggers[serviceID] == null) 
            return;
        
        if (servicesFlags[serviceID] > 0)
        {
            Level levelValue = Level.DEBUG_MAX;
            // The default keeps DEBUG_MAX, so e.g. 0 or 7 are treated like 3.
            switch (debugLevel)
            {
            case 1:
                levelValue = Level.DEBUG_MIN;
                break;
            case 2:
                levelValue = Level.DEBUG_MID;
                break;
            case 3:
                levelValue = Level.DEBUG_MAX;
                break;
            default:
                break;
            }

            PDLogger pdlogger = loggers[serviceID];
            if (pdlogger != null)
            {
                StringBuffer requestCode = new StringBuffer();
                requestCode.append(method);
                requestCode.append("  --");
                requestCode.append(RequestCode.serviceNames[serviceID]);

                // The method name plus service name fills the logger's method field, so the
                // message text itself stays unchanged.
                pdlogger.text(levelValue, className, requestCode.toString(), msg);
            }
        
        }
    }
    
    /**
     * These four setters are the only writers of the TraceLogger flags in this class and are
     * synchronized on the class object.
     */
    private static synchronized void enableTraceFlag()
    {
        TraceLogger.enableTrace = true;
    }
    
    private static synchronized void disableTraceFlag()
    {
        TraceLogger.enableTrace = false;
    }
   
    private static synchronized void enableAuditFlag()
    {
        TraceLogger.enableAudit = true;
    }

    private static synchronized void disableAuditFlag()
    {
        TraceLogger.enableAudit = false;
    }
    
    /**
     * Unlike the trace methods, no null or flag check is made, so slot 10 must have been filled by
     * startLogger before this is called.
     */
    public static void auditMessage(String className, String method, String msg)
    {
        Level levelValue = Level.DEBUG_MAX;
        // Always written at DEBUG_MAX, so the message reaches the file only when the audit
        // logger's level admits DEBUG_MAX; setAuditConfig forces that level when enabling.
        loggers[10].text(levelValue, className, method, msg);
    }
    
    /**
     * Returns true only when the calling thread's service slot has a logger, a positive flag, and
     * the logger accepts the given level; out-of-range IDs at or above the array length give
     * false.
     */
    public static boolean isTraceable(Level level)
    {
        short serviceID = TSThread.getServiceID();
        
        PDLogger logger = null;
        int serviceFlag = 0;
        
        // The length checks keep a large service ID from throwing; both arrays have 11 slots.
        if (serviceID < loggers.length)
        {
            logger = loggers[serviceID];
        }

        if (serviceID < servicesFlags.length)
        {
            serviceFlag = servicesFlags[serviceID];
        }
        
        // Checking this first lets callers skip building expensive trace text when nothing would
        // be written.
        return (logger != null && serviceFlag > 0 && logger.isLoggable(level));
    }

    /**
     * Uses the same 1, 2, 3 mapping as traceMessage, so a guard and its message agree on the
     * level.
     */
    public static boolean isTraceable(int debugLevel)
    {
        Level levelValue = Level.DEBUG_MAX;
        switch (debugLevel)
        {
            case 1:
                levelValue = Level.DEBUG_MIN;
                break;
            case 2:
                levelValue = Level.DEBUG_MID;
                break;
            case 3:
                levelValue = Level.DEBUG_MAX;
                break;
            default:
                break;
        }
        
        return isTraceable(levelValue);
    }
 
    /**
     * Matches the DEBUG_MAX level used by entry and exit, so it predicts whether those calls would
     * write.
     */
    public static boolean isTraceableEntry()
    {
        return isTraceable(Level.DEBUG_MAX);
    }

    public static boolean isTraceableExit()
    {
        return isTraceable(Level.DEBUG_MAX);
    }

    /**
     * Matches the DEBUG_MIN level used by exception.
     */
    public static boolean isTraceableException()
    {
        return isTraceable(Level.DEBUG_MIN);
    }
    
    /**
     * Requires initializeTraceLogger to have succeeded, since mgr is dereferenced without a null
     * check; the result is not stored in loggers[].
     */
    public static PDLogger getLogger(String loggerName)
    {
    	return (PDLogger)mgr.getLogger(loggerName);
    }
}
