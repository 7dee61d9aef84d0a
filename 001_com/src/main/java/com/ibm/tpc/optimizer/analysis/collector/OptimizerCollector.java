/*
 * Collects storage subsystem configuration and performance data for an optimizer job and hands the
 * job on to the analyzer. handle reads a database flag into the job, then dispatches by job type
 * to startAnalysisJob or startOptimizationCollectionJob. Both paths build a sorted set of
 * subsystem ids through OptimizerCollectorDBConfiguration, store it in the job's
 * collectorSubSystemSet, and then process each subsystem against the OptimizerEntityMap held in
 * the job's iDb. The analysis path creates that map itself, while the optimization path reuses the
 * one already on the job. Jobs are then queued on the OptimizerAnalyzer singleton, or completed
 * directly when no requested subsystem was found.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import com.ibm.tpc.gui.optimizer.StorageOptimizerReportInputs;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.optimizer.analysis.analyzer.OptimizerAnalyzer;
import com.ibm.tpc.optimizer.api.OptimizerComponent;
import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.common.OptimizerDBUtils;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**  OptimizerCollector class is used to collect system information from database and TPC source
 *   It is Singleton class, enforced by private constructor and getInstance method.
 */
public class OptimizerCollector extends OptimizerComponent
{

    /**
     * Holds the single instance, created on the first getInstance call.
     */
    private static OptimizerCollector optimizerCollector = null;

    /**
     * Private so instances come only from getInstance; the traceLogger and className used below
     * come from OptimizerComponent, which receives this class name.
     */
    private OptimizerCollector()
    {
        super(OptimizerCollector.class.getName());

        String methodName = "OptimizerCollector";

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

    }
    /**
     * Pads values below 10 to two digits and leaves the rest as they are, e.g. 7 gives "07" and 12
     * gives "12"; used for the hour, minute and second of the log timestamps.
     */
    public static String getRoundTime(int time)
    {
    	String newTime = null;
    	
    	if (time<10)
    		newTime = "0" + time;
    	else
    		newTime = "" + time;
    	
    	return newTime;
    }
    /**
     * Handles jobType 1: loads configuration for each requested subsystem, reads and stores
     * performance data for every subsystem found, logs the ones not found, then queues or
     * completes the job.
     */
    private void startAnalysisJob(OptimizerJob nJob) throws Exception, Error, Throwable
    {

        String methodName = "startAnalysisJob";
        // A TreeSet keeps subsystem ids sorted and without duplicates, so a subsystem returned for
        // several requested ids is collected once; its elements are later cast to Integer.
        Set subSystemSet = new TreeSet();

        // Slots are job id, subsystem display name, start time and end time; the array is reused
        // for every message in this method.
        String[] logInfo = new String[4];
        int i=0;
        // Counts requested ids that have no StorageController and is also the next free index in
        // undetectableSubsystems.
        int countMissing = 0;
        
        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        ILogger jobLogger = nJob.jobInfo == null ? null : nJob.jobInfo.getJobLogger();

        OptimizerEntityMap iDb = new OptimizerEntityMap();
        // The new map is stored on the job so the configuration, performance, insert and analyzer
        // steps all read and fill the same entities.
        nJob.iDb = iDb;
        // Sized to the number of requested ids, so even if every id is missing the array does not
        // overflow.
        String [] undetectableSubsystems = new String[nJob.inputs.subSystemId.length];

        for (i = 0; i< nJob.inputs.subSystemId.length; i++)
        {


            // Unlike the jobLogger lookup, this needs nJob.jobInfo to be non-null.
            logInfo [0] = nJob.jobInfo.getJobId();

    		String eSecStr = null;
        	int shour = nJob.inputs.startDate.get(Calendar.HOUR_OF_DAY);
        	int smin = nJob.inputs.startDate.get(Calendar.MINUTE);
        	int ssec = nJob.inputs.startDate.get(Calendar.SECOND);
        	int ehour = nJob.inputs.endDate.get(Calendar.HOUR_OF_DAY);
        	int emin = nJob.inputs.endDate.get(Calendar.MINUTE);
        	int esec = nJob.inputs.endDate.get(Calendar.SECOND);
        	
    		String sHourStr = getRoundTime(shour);
    		String sMinStr = getRoundTime(smin);
    		String sSecStr = getRoundTime(ssec);
    		String eHourStr = getRoundTime(ehour);
    		String eMinStr = getRoundTime(emin);
    		eSecStr = getRoundTime(esec);

            // Calendar months are zero-based, hence the +1; month field 0, day 5, hour 9, minute 3
            // and second 7 give "1/5/<year> 09:03:07", with day and month left unpadded.
            logInfo [2] =   (nJob.inputs.startDate.get(Calendar.MONTH) + 1) + "/" 
            		+ nJob.inputs.startDate.get(Calendar.DAY_OF_MONTH)+ "/"
    		+ nJob.inputs.startDate.get(Calendar.YEAR) + " "+sHourStr+":"+sMinStr+":"+sSecStr;
            logInfo [3] =   (nJob.inputs.endDate.get(Calendar.MONTH) + 1) + "/" 
            		+ nJob.inputs.endDate.get(Calendar.DAY_OF_MONTH) + "/"
            		+ nJob.inputs.endDate.get(Calendar.YEAR) + " "+eHourStr+":"+eMinStr+":"+eSecStr;

            OptimizerCollectorDBConfiguration readDbConfig = new OptimizerCollectorDBConfiguration(iDb,nJob);
            // Loads the configuration of one requested subsystem into iDb and returns the ids of
            // the subsystems to collect for it.
            Set curSubSystemSet=  readDbConfig.createOptimizerDBConfiguration(nJob.inputs.subSystemId[i]);

            // The map is keyed by a Long id; null means the subsystem was not loaded and it is
            // treated as undetectable.
            StorageController sc = (StorageController) iDb.getEntityObject(new Long(nJob.inputs.subSystemId[i]));
            if (sc != null)
            {
                logInfo [1] = sc.getDisplayName();
                if (jobLogger != null)
                {
                    jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0007I",logInfo);
                    jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0016I",logInfo);
                }

                // Only ids from subsystems whose controller was found are added to the collection
                // set.
                subSystemSet.addAll(curSubSystemSet);
            }
            else
            {
            	// The name comes from readDbConfig because no entity exists to supply a display
            	// name.
            	undetectableSubsystems [countMissing] = readDbConfig.getSubsystemName(nJob.inputs.subSystemId[i]);
            	countMissing++;
            }

        }

        nJob.collectorSubSystemSet = subSystemSet;

        Iterator subSystemSetIter = subSystemSet.iterator();
        while(subSystemSetIter.hasNext())
        {
            int subSystemId = ((Integer) subSystemSetIter.next()).intValue();



            logInfo [0] = nJob.jobInfo.getJobId();

            // The result is dereferenced without a check, so every id in subSystemSet needs a
            // StorageController in iDb.
            StorageController sc = (StorageController) iDb.getEntityObject(new Long(subSystemId));
            logInfo [1] = sc.getDisplayName();

        	String eSecStr = null;
        	int shour = nJob.inputs.startDate.get(Calendar.HOUR_OF_DAY);
        	int smin = nJob.inputs.startDate.get(Calendar.MINUTE);
        	int ssec = nJob.inputs.startDate.get(Calendar.SECOND);
        	int ehour = nJob.inputs.endDate.get(Calendar.HOUR_OF_DAY);
        	int emin = nJob.inputs.endDate.get(Calendar.MINUTE);
        	int esec = nJob.inputs.endDate.get(Calendar.SECOND);

    		String sHourStr = getRoundTime(shour);
    		String sMinStr = getRoundTime(smin);
    		String sSecStr = getRoundTime(ssec);
    		String eHourStr = getRoundTime(ehour);
    		String eMinStr = getRoundTime(emin);
    		eSecStr = getRoundTime(esec);

            logInfo [2] =   (nJob.inputs.startDate.get(Calendar.MONTH) + 1) + "/" 
            + nJob.inputs.startDate.get(Calendar.DAY_OF_MONTH) + "/"
            + nJob.inputs.startDate.get(Calendar.YEAR)+ " "+sHourStr+":"+sMinStr+":"+sSecStr;
            logInfo [3] =   (nJob.inputs.endDate.get(Calendar.MONTH) + 1) + "/" 
            + nJob.inputs.endDate.get(Calendar.DAY_OF_MONTH) + "/"
            + nJob.inputs.endDate.get(Calendar.YEAR) + " "+eHourStr+":"+eMinStr+":"+eSecStr;

            // Reads the performance data for one subsystem into iDb over the job's start and end
            // dates.
            OptimizerCollectorPerformance perfData = new OptimizerCollectorPerformance(iDb,nJob.jobInfo);
            short dataSummaryType;

            // map the requested data interval to the summary type of the performance data
            if (nJob.inputs.dataType == 0) {
                dataSummaryType = 3;
            } else if (nJob.inputs.dataType == 1) {
                dataSummaryType = 2;
            } else {
                // Any dataType other than 0 or 1 falls here, e.g. dataType 5 uses summary type 1.
                dataSummaryType = 1;
            }

            perfData.getPerformanceDataForSubsystem(subSystemId,nJob.inputs.startDate,nJob.inputs.endDate, dataSummaryType);

            if (jobLogger != null)
            {
                jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0017I",logInfo);
            }

            OptimizerCollectorDBInsertWPD dbInsWPD = new  OptimizerCollectorDBInsertWPD(iDb,nJob.jobInfo);
            // Runs after the performance read for the same subsystem and tags the stored data with
            // the job run number and schedule id.
            dbInsWPD.insertDBSubsystemCollectorData(subSystemId,nJob.inputs.jobRunNumber,nJob.inputs.scheduleId);

        }
        if (jobLogger != null)
            jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0018I");

        OptimizerAnalyzer optAnalyzer = OptimizerAnalyzer.getInstance();
        
        if (countMissing!=0)
        {
             // One error message per missing subsystem, logged only after all collection has
             // finished.
             for(i=0;i<countMissing;i++)
             {
                 if (jobLogger != null)
                     jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0036E",
                                       "Storage Subsystem "+undetectableSubsystems[i]+" is undetectable and cannot be analysed!");
                  
             }
        }
        
        if (optAnalyzer != null)
        {
        	// When every requested id was missing, the job is completed with 0 instead of queued;
        	// an empty request (0 ids, 0 missing) also ends here. With no analyzer instance,
        	// neither happens.
        	if (countMissing==nJob.inputs.subSystemId.length)
        	{
        	   // none of the subsystems could be found, nothing to analyze
        	   nJob.completeJob(0);
        	}
        	else
        		optAnalyzer.addToJobList(nJob);
        }

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /** startOptimizationCollectionJob will collect system/db/configuration data 
     * and then hand it off to the Analyzer
     * 
     * @param nJob
     * @throws Exception
     * @throws Error
     * @throws Throwable
     */
    public void startOptimizationCollectionJob( OptimizerJob nJob) throws Exception, Error, Throwable
    {
        String methodName = "startOptimizationCollectionJob";

        Set subSystemSet = new TreeSet();

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        ILogger jobLogger = nJob.jobInfo == null ? null : nJob.jobInfo.getJobLogger();
        // Reuses the entity map already on the job instead of creating one.
        OptimizerEntityMap iDb = nJob.iDb;

        StorageOptimizerReportInputs repInputs = nJob.inputs.repInputs;

        // Union of source and target subsystem ids, sorted and without duplicates; either map may
        // be null and is then skipped.
        Set ssIdSet = new TreeSet();
        Iterator ssIter = null;

        if(repInputs.sourceSubsystemIDS != null)
        {
            ssIter = (repInputs.sourceSubsystemIDS.keySet()).iterator();
            while(ssIter.hasNext())
            {
                ssIdSet.add(ssIter.next());
            }
        }

        if(repInputs.targetSubsystemIDS != null)
        {
            ssIter = (repInputs.targetSubsystemIDS.keySet()).iterator();
            while(ssIter.hasNext())
            {
                ssIdSet.add(ssIter.next());
            }
        }

        ssIter = ssIdSet.iterator();


        while(ssIter.hasNext())
        {
            Integer ssId = (Integer) ssIter.next();


            // Slots are job id, referenced analysis job id and subsystem id.
            String [] logInfo = new String[3];
            logInfo [0] = nJob.jobInfo.getJobId();
            logInfo [1] = new Integer(nJob.repInputs.analysisJobID).toString();
            logInfo [2] = ssId.toString();

            if (jobLogger != null) {
                jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0008I",logInfo);
            }

            OptimizerCollectorDBConfiguration readDbConfig = new OptimizerCollectorDBConfiguration(iDb,nJob);
            // Each call adds to the shared iDb, and the returned ids are merged into one
            // deduplicated set.
            Set curSubSystemSet=  readDbConfig.createOptimizerDBConfiguration(ssId);


            subSystemSet.addAll(curSubSystemSet);



        }
        nJob.collectorSubSystemSet = subSystemSet;

        Iterator subSystemSetIter = subSystemSet.iterator();
        while(subSystemSetIter.hasNext())
        {
            Integer ssId = (Integer) subSystemSetIter.next();

            OptimizerCollectorDBInsertWPD dbSelWPD = new  OptimizerCollectorDBInsertWPD(iDb,nJob.jobInfo);
            // Fetches each subsystem's data for the analysis job and schedule named in repInputs.
            dbSelWPD.getDBSubSystemAggregatedVolumeWPD(ssId,nJob.repInputs.analysisJobID,nJob.repInputs.analysisScheduleID);
        }


        // Only planner jobs are queued on the analyzer; other job types return with their data
        // left in iDb.
        if (nJob.baseJobType == OptimizerJob.BASE_PLANNER_JOB)
        {
            OptimizerAnalyzer optAnalyzer = OptimizerAnalyzer.getInstance();
            optAnalyzer.addToJobList(nJob);
        }

        if (traceLogger != null && traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Reads the template flag, then dispatches on jobType: 1 runs analysis collection, 2 runs
     * optimization collection, and any other value only logs the start and end messages. An
     * exception from either path propagates and skips the end message.
     */
    public void handle(OptimizerJob nJob) throws Exception, Error, Throwable
    {

        String methodName = "startCollectionForJob";

        ILogger jobLogger = nJob.jobInfo == null ? null : nJob.jobInfo.getJobLogger();
        if (jobLogger != null)
            jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0001I",nJob.jobInfo.getJobId());

        // read whether Disk Magic templates should be created
        DBConnection conn = OptimizerDBUtils.createDBConnection(this, jobLogger);
        // isGenerateDiskMagicTemplates catches its own exceptions, so the release below is reached
        // before dispatch.
        nJob.setCreateDiskMagicTemplates(isGenerateDiskMagicTemplates(conn, nJob.getJobLogger()));
        OptimizerDBUtils.releaseDBConnection(conn, this, nJob.getJobLogger());
        
        if (nJob.inputs.jobType == 1)
            startAnalysisJob(nJob);
        else if (nJob.inputs.jobType == 2)
            startOptimizationCollectionJob(nJob);

        if (jobLogger != null)
            jobLogger.message(IRecordType.TYPE_INFO,this,methodName,"HWNOP0003I",nJob.jobInfo.getJobId());

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static OptimizerCollector getInstance()
    {
        if (optimizerCollector == null)
            optimizerCollector = new OptimizerCollector();
        return optimizerCollector;
    }

    /**
     * Returns true only when the first row's VALUE, trimmed, equals "true" ignoring case; e.g. "
     * TRUE " gives true and "yes" gives false. No row, a null value or any exception during the
     * query gives false.
     */
    boolean isGenerateDiskMagicTemplates(DBConnection dbCon, ILogger jobLogger) {

        final String methodName = "getPMPurgeInterval()";

        DBResultSet dbRes = null;

        boolean bGenerateDMTemplates = false;

        try {

            String query1 = "SELECT VALUE FROM T_RES_CONFIG_DATA WHERE ATTRIBUTE='CreateDiskMagicTemplates' ";
            
            dbRes = ComplexQuery.sqlQuery(dbCon, query1, null);

            if (dbRes != null) {
                if(dbRes.next()) {

                    String strVal = dbRes.getString(1);

                    if(strVal != null) {
                        if (strVal.trim().compareToIgnoreCase("true") == 0) {
                            bGenerateDMTemplates = true;                  
                        }
                    }
                }
            }

        } catch (Exception e) {

            this.traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);

        } finally {

            // Closes the statement behind the result set; a failure to close is logged and not
            // thrown, so the computed flag is still returned.
            if(dbRes != null)
                try {
                      dbRes.getStatement().close();
                } catch (SQLException sqle) {
                	this.traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, sqle);
                }
        }

        return  bGenerateDMTemplates;
    }

}
