/*
 * Performs one event poll for a single NAPI device in its own thread, then hands the result to a
 * post-processor class loaded by name. run picks an external CLI process by device type and runs
 * it through ExternalProcessMgr with a configurable timeout. It marks the subsystem missing or
 * online from the outcome. On success it creates the post-processor reflectively and passes it the
 * process with the subsystem id attached. The static synchronized caches hold the last poll time
 * and sequence number for each SVC id across threads and polls.
 */
package com.ibm.tpc.monitor;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.discovery.SVC_CLI_ExternalProcess;
import com.ibm.tpc.disk.discovery.XIV_CLI_ExternalProcess;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.interfaces.INAPIEventPostProcessor;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;

public class NAPIEventPostProcessThread extends Thread {
    /**
     * Job-id prefixes. EVENTFILE_PREFIXES is what NAPIEventProcessor passes when purging old log
     * files, so a new prefix must be listed there for its logs to be purged.
     */
    public static final String SVC_JOB_PREFIX = "SVCEvent";
    public static final String XIV_JOB_PREFIX = "XIVEvent";
    public static final String[] EVENTFILE_PREFIXES = {SVC_JOB_PREFIX, XIV_JOB_PREFIX};
    /**
     * Key under which the subsystem id is attached to the process's supplemental data for the
     * post-processor.
     */
    public static final String SUBSYSTEM_ID = "SSID";
    
    NAPI napi = null;
    String postProcessorName = null;
    protected int epTimeout;
    /**
     * Static so values outlive each poll thread; the shown code reaches them only through the
     * synchronized accessors below.
     */
    private static HashMap<Integer, Long> svcLastPollTimeCache = new HashMap<Integer, Long>();
    private static HashMap<Integer, Long> svcSequenceNumberCache = new HashMap<Integer, Long>();


    NAPIEventPostProcessThread(NAPI napi, String postProcessorName) {
        this.napi = napi;
        this.postProcessorName = postProcessorName;     
        // Overall external-process timeout in milliseconds, 180000 when the config key is not set.
        this.epTimeout = DiskManagerConfigSvc.getIntConfigValue("NAPI.Timeout.EventPoll", 180000); // 3 min default
    }

    public void run() {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "run", new Object[]{postProcessorName, napi.getNapiIP(), epTimeout});
        try {
            // Names the thread after the class and device IP, so concurrent polls can be told
            // apart in traces.
            Thread.currentThread().setName(this.getClass().getSimpleName()+"_"+napi.getNapiIP());

            BasicExternalProcess ep = null;
            String jobID = null;
            String eventPollTimeString = ExternalProcessMgrUtils.EP_LOGNAME_TIME_FORMATTER.format(Calendar.getInstance().getTime());

            if ((napi.getDeviceType() == StorageSubsystemType.SVC ||
                    napi.getDeviceType() == StorageSubsystemType.SVC4 ||
                    napi.getDeviceType() == StorageSubsystemType.SVC5|| 
                    napi.getDeviceType() == StorageSubsystemType.SVC6 ||
                    napi.getDeviceType() == StorageSubsystemType.STORWIZE)) {
                ep = new SVC_CLI_ExternalProcess(null, napi, null, "CollectNAPIEvents");
                SVC_CLI_ExternalProcess svcExternalProcess = (SVC_CLI_ExternalProcess) ep;
                svcExternalProcess.setPollInterval(NAPIEventProcessor.getPollInterval());

                // Colons in the name become dots, so a name such as host:1 gives
                // SVCEvent.host.1.<time>. The XIV id uses the name unchanged. The timestamp makes
                // each poll's job id distinct.
                jobID = SVC_JOB_PREFIX + "." + napi.getName().replaceAll(":", ".") + "." + eventPollTimeString;
            }
            else if (napi.getDeviceType() == StorageSubsystemType.XIV) {
                ep = new XIV_CLI_ExternalProcess(null, napi, null, "CollectNAPIEvents");
                jobID = XIV_JOB_PREFIX + "." + napi.getName() + "." + eventPollTimeString;
            }
            
            // no event poll process exists for other device types
            if (ep == null) {
                mLTH.traceInfo("No event poll process for device type " + napi.getDeviceType() + " of " + napi.getNapiIP());
                return;
            }
           
            ep.setOverallTimeout(epTimeout);
            ep.setJobId(jobID);
            ep.setSubJobId("101");

            ExternalProcessMgr epm = ExternalProcessMgr.getInstance();
            EPStatus epStatus = epm.runProcess(ep);
            int ssID = napi.getSubsystemId();
            // A non-success status ends the run without post-processing; a progress of -100 also
            // marks the subsystem missing.
            if (epStatus.getStatus() != EPStatus.SUCCESS) {
                mLTH.traceInfo("Event poll for " + napi.getNapiIP() + " failed with " + epStatus);
                if (epStatus.getProgress() == -100) {
                    try {
                        NAPIProcessor.markSubsystemMissing(String.valueOf(ssID));
                    }
                    catch (Exception e) {
                        mLTH.traceError("Unable to mark subsystem with autoID of " + ssID + " as missing.", e);
                    }                   
                }               
                return;
            }
            try {
                // Reached only after a successful poll, so a subsystem marked missing earlier is
                // set back online. A database error here is printed and does not stop
                // post-processing.
                NAPIProcessor.markSubsystemOnline(String.valueOf(ssID));
            } catch (SQLException ignore) {
                ignore.printStackTrace();
            }
            
            try {               
                // Loaded on every run. The class needs a public no-argument constructor and must
                // implement INAPIEventPostProcessor; otherwise the exception is traced and nothing
                // is processed.
                Class clazz = Class.forName(postProcessorName);
                Constructor constructor = clazz.getConstructor();
                INAPIEventPostProcessor postProcessor = (INAPIEventPostProcessor) constructor.newInstance();
               
                // Attached before process is called, so the post-processor can find the subsystem
                // id under SUBSYSTEM_ID.
                ep.addSupplementalData(SUBSYSTEM_ID, ssID);
                postProcessor.process(ep);
            }
            catch (Exception e) {
                mLTH.traceError("NAPI Event postprocess for " + napi.getNapiIP() + " failed with: ", e);
            }
        }
        finally {
            mLTH.exit(null);
        }
    }
    
    /**
     * Return the last time poll
     * 
     * @param (Integer) svcId
     * @return Long
     */
    public static synchronized Long getLastPollTime(Integer svcId) {
        // Returns null for an id that has no stored value yet; the same holds for
        // getLastSequenceNumber.
        return svcLastPollTimeCache.get(svcId);
    }
    
    /**
     * Return the last sequence number
     * 
     * @param (Integer) svcId
     * @return (Long)
     */
    public static synchronized Long getLastSequenceNumber(Integer svcId) {
        return svcSequenceNumberCache.get(svcId);
    }
    
    /**
     * Set the last sequence number
     * 
     * @param (Integer)svcId 
     * @param (Long)value
     * @return void
     */
    public static synchronized void setLastSequenceNumber(Integer svcId, Long value) {
        svcSequenceNumberCache.put(svcId, value);
    }

    /**
     * Set the last poll time
     * 
     * @param (Integer)svcId
     * @param (Long)value
     * @return void
     */
    public static synchronized void setLastPollTime(Integer svcId, Long value) {
        svcLastPollTimeCache.put(svcId, value);
    }
}
