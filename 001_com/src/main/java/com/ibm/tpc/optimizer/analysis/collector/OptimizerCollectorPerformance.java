/*
 * Collects performance samples for storage volumes from a performance reporting service and turns
 * each sample row into a WorkloadProfileData with I/O rate, transfer sizes, random and sequential
 * read/write shares, read hit and destage percentages. Rows are merged into the volume's workload
 * map keyed by sample time. At daily level a linear regression may extend the map with predicted
 * points, and the map is then collapsed to one aggregated profile. The public entry points set the
 * shared perfSummaryLevel and perfTR fields, which later queries read, and every query pages with
 * a continuation token until the service reports the last page or fails.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.optimizer.framework.aggregator.BaseWorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.aggregator.MaxWorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.aggregator.WorkloadProfileDataAggregator;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.entity.IOGroup;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.SVCCluster;
import com.ibm.tpc.optimizer.framework.entity.SVCNode;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.ControllerType;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.OptimizerPerformanceMetrics;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.ibm.tpc.optimizer.framework.model.PerfStats;
import com.ibm.tpc.optimizer.framework.prediction.LinearRegression;
import com.ibm.tpc.optimizer.framework.prediction.Prediction;
import com.ibm.tpc.optimizer.test.CollectorTest;
import com.ibm.tpc.perf.PerfActivityTime;
import com.ibm.tpc.perf.PerfTimeRange;
import com.ibm.tpc.perf.PerfTimestamp;
import com.ibm.tpc.perf.ServiceCreationException;
import com.ibm.tpc.perf.api.IMetric;
import com.ibm.tpc.perf.api.IPerfData;
import com.ibm.tpc.perf.api.report.IPerfReportingService;
import com.ibm.tpc.perf.api.report.PerfReportFactory;
import com.ibm.tpc.perf.api.report.PerfReportResult;
import com.ibm.tpc.perf.identifier.ComponentId;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.ibm.tpc.perf.identifier.SubsystemId;
import com.ibm.tpc.perf.identifier.SvcNodeId;
import com.ibm.tpc.perf.identifier.VolumeId;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class OptimizerCollectorPerformance
{
	/**
	 * Used as the source class name in every trace and job log record written here.
	 */
	public static String className = OptimizerCollectorPerformance.class.getName();
	/**
	 * Static switch read only in the constructor, so it has to be set before an instance is built;
	 * when true the service comes from CollectorTest instead of the service registry.
	 */
	public static boolean isUnitTest = false;
	private static ILogger traceLogger = OptimizerConstants.traceLogger;
	private ILogger jobLogger = null;
	/**
	 * Entity map used to look up controllers and I/O groups by their numeric id, wrapped in a Long
	 * key.
	 */
	private OptimizerEntityMap iDb = null;
	/**
	 * Stays null when the registry binding fails; getTimeRangesForSubsystem and
	 * getDeviceIdListWithPerformanceData check for that before use.
	 */
	private IPerfReportingService cPerfReportingService = null;
	/**
	 * Time window of the current query; set by the four-argument getVolumePerformanceData and both
	 * subsystem methods, then read by the daily path of the other overload, by
	 * getTimeRangesForSubsystem for its zone option and by getSVCNodesPerformanceData.
	 */
	private PerfActivityTime perfTR;
	/**
	 * Summary level as used in this class: 1 is 15-minute samples, 2 hourly, 3 daily, matching
	 * getPredictionTimeStep and the SAMPLE/HOURLY/DAILY labels; callers that pass 0 get 3.
	 */
	private short perfSummaryLevel;
	/**
	 * Decimal places of metric 812; a raw integer column is divided by 10 to this power, so a raw
	 * 8750 with precision 2 reads as 87.5 and rounds to 88, while the default 0 leaves the value
	 * as is.
	 */
	private short perfRCHPrecision = 0;
	/**
	 * Precision reported for metric 815, filled in by the same constructor loop.
	 */
	private short perfWEFPrecision = 0;
	/**
	 * Fallback level labels used when the GUI string lookup hands back the key itself instead of a
	 * translated text.
	 */
	private static final String DAILY = "day(s)";
	private static final String SAMPLE = "sample(s)";
	private static final String HOURLY = "hour(s)";
	
	/**
	 * The constructor for the class.
	 * This is an internal class. So, the top level caller already does error handling.
	 * So, all errors are thrown up the stack. 
	 */
	public OptimizerCollectorPerformance(OptimizerEntityMap iDb, JobInfo jobInfo ) throws TPCRemoteException {
		String methodName="OptimizerCollectorPerformance";
		
		// Do entry trace.
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
		// The job logger is null when no job info is given, so every job message below is guarded
		// by a null check.
		jobLogger = jobInfo == null ? null : jobInfo.getJobLogger( );
		this.iDb = iDb;
		
		// Get the performance reporting service
		if (!isUnitTest) {
			// This is not unit test
			cPerfReportingService = (IPerfReportingService) ServiceRegistry.bindLocal("PerformanceManagerService", IPerfReportingService.class);
			if (cPerfReportingService == null && jobLogger != null)
			{
				jobLogger.message( IRecordType.TYPE_ERROR, className, methodName,
						                "HWNOP0012E");
			}
		} else {
			// it is unit test
			cPerfReportingService = CollectorTest.myGetPerfReportingService();
		}
		
		// initialize the precision for some of the metrics
		if ( cPerfReportingService != null) {
			// get the precision values for metrics 812 and 815
			IMetric[] precisionMetricList = cPerfReportingService.getMetricList( (short) 3,
					                     (short) 12, null);
			if (precisionMetricList != null)
			{
			    // If neither metric appears in the list, both precisions keep their default of 0
			    // and raw values are used unscaled.
			    for (int iMet=0; iMet<precisionMetricList.length; iMet++) {
			    	if (precisionMetricList[iMet].getMetricType() == 812)
			    		perfRCHPrecision = precisionMetricList[iMet].getPrecision();
			    	if (precisionMetricList[iMet].getMetricType() == 815)
			    		perfWEFPrecision = precisionMetricList[iMet].getPrecision();
			    }
			}
		}
		
		// Do exit trace.
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName );
		}
	}
	
	/**
	 * Returns the span in whole seconds counting the start second, using integer division before
	 * the +1: 08:00:00.000 to 08:00:59.500 is 59500 ms, giving 59 + 1 = 60; an end before the
	 * start is clamped to 0.
	 */
	private double calculateTimeDuration(Calendar cStart, Calendar cEnd )
	{
		double duration = 0.0;
		
		if ( cEnd == null || cStart == null )  {
			duration = 0.0;
		}
		
		duration = ((cEnd.getTimeInMillis() - cStart.getTimeInMillis())/1000) + 1;
		
		// An end exactly one second before the start already gives -1 + 1 = 0; anything earlier
		// goes negative and is clamped here.
		if (duration < 0) {
			duration = 0;
		}
		
		return duration;
	}
	
	/**
	 * Length in seconds of the daily clock window between the two times, ignoring the dates and
	 * seconds; when the end clock time is earlier than the start, the window is taken to run past
	 * midnight.
	 */
	private int calculateJustTimeDuration(Calendar cStart, Calendar cEnd )
	{
		int duration = 0;
		
		if (cEnd == null || cStart == null ) {
			duration = 0;
		}
		
		int shour = cStart.get(Calendar.HOUR_OF_DAY);
		int ehour = cEnd.get(Calendar.HOUR_OF_DAY);
		
		int smin = cStart.get(Calendar.MINUTE);
		int emin = cEnd.get(Calendar.MINUTE);
		
		// Wrapping case: 22:30 to 01:15 gives seconds = 1800 - 900 = 900 and duration = 2*3600 +
		// 1*3600 - 900 = 9900 s (2 h 45 min).
		if (ehour < shour || (ehour==shour && emin<smin)) {
			int seconds = (smin*60) - (emin*60);
			duration = ((24-shour)*60*60 + (ehour*60*60)-seconds);
		} else {
			// Same-day case: 08:15 to 17:45 gives 63900 - 29700 = 34200 s (9.5 h); equal clock
			// times give 0.
			duration = ((ehour*60*60)+(emin*60))- ((shour*60*60)+(smin*60));
		}
		
		if (duration < 0) {
			duration = 0;
		}
		
		return duration;
	}
	
	/**
	 * Reads a column as a double: the default is used only when the row or column is absent, a
	 * stored -1 reads as 0, and a value of any type other than Double also yields 0.
	 */
	private double getDoublePerfDataVal(Object[] perfData, int metric, double dDefValue) {
		double retVal = 0;
		
		if ( (perfData != null) && (perfData[metric] != null) ) {
			if ( perfData[metric] instanceof java.lang.Double) {
				retVal = ((Double)perfData[metric]).doubleValue();
				if (retVal == -1) {
					retVal = 0;
				}
			}
		} else {
			retVal = dDefValue;
		}
		
		return retVal;
	}
	
	/**
	 * Same rules as the double reader, for Short columns.
	 */
	private short getShortPerfDataVal(Object[] perfData, int metric, short sDefValue) {
		short retVal = 0;
		
		if ( (perfData != null) && (perfData[metric] != null) ) {
			if ( perfData[metric] instanceof java.lang.Short) {
				retVal = ((Short)perfData[metric]).shortValue();
				if (retVal == -1) {
					retVal = 0;
				}
			}
		} else {
			retVal = sDefValue;
		}
		
		return retVal;
	}	
	
	/**
	 * Same rules as the double reader, for Integer columns; this one feeds the precision-scaled
	 * percentage columns.
	 */
	private int getIntegerPerfDataVal(Object[] perfData, int metric, int iDefValue) {
		int retVal = 0;
		
		if ( (perfData != null) && (perfData[metric] != null) ) {
			if ( perfData[metric] instanceof java.lang.Integer) {
				retVal = ((Integer)perfData[metric]).intValue();
				if (retVal == -1) {
					retVal = 0;
				}
			}
		} else {
			retVal = iDefValue;
		}
		
		return retVal;
	}	
	
	/**
	 * Expresses a rate as a rounded percentage of the total I/O rate, e.g. 30 against 120 gives
	 * 25; a zero total returns 0 rather than dividing by zero.
	 */
	public short calculateDestagePercentage(double c2dxfer, double dIORate) {

		if (dIORate==0) {
			return 0;
		}
		// Convert to a percentage of the total I/O rate
		return (short)Math.round((c2dxfer/dIORate)*100);
	}
	
	/**
	 * Maps a transfer size t to a sequential share of 100 - 100/(1 + (t/64)^2): t = 0 gives 0, t =
	 * 8 about 1.5, t = 64 exactly 50, and the share approaches 100 as t grows.
	 */
	public double calculateSeqUsingTransferRate(double dTransferRate) {

		double dSeqPercentage = (100 - ((100)/(1+((dTransferRate * dTransferRate)/(64*64)))));
		return dSeqPercentage;
		
	}
	
	/**
	 * Converts each non-null row into a profile keyed by its timestamp in milliseconds and returns
	 * the number of non-null rows, counting rows even when their rate is 0; the volume's map is
	 * updated only if at least one row had a positive rate.
	 */
	public int getSubSystemWorkloadProfileData(IPerfData[] perfList, StorageVolume sv) {
		String methodName = "getSubSystemWorkloadProfileData";
		int numPerfEntries = 0;
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
		HashMap svWpdMap = null;
		boolean isNonZeroWPD = false;
        svWpdMap = new HashMap();
        // The list itself must not be null; every caller checks this before calling.
        for (int row=0;row<perfList.length;row++) {
			if (perfList[row] != null) {
				numPerfEntries++;
				PerfTimestamp pTS = perfList[row].getTimestamp();
			    // The timestamp is stored as a Double key, so two rows with the same time leave
			    // only the later one in the map.
			    Double wpdTime = new Double(pTS.getTimeInMillis());
				
				Object[] perfData = perfList[row].getColumnValues();
				
				// Column positions follow the order of the metric list that the caller requested;
				// the total I/O rate is the sum of the read and write columns.
				double readIORate    = getDoublePerfDataVal(perfData, 0, 0);
				double writeIORate   = getDoublePerfDataVal(perfData, 1, 0);
				double dIORate       = readIORate + writeIORate;
				
                // A missing transfer size column defaults to 8.0.
                double iReadAvgXferSize = getDoublePerfDataVal(perfData, 4, 8.0);
                double iWriteAvgXferSize = getDoublePerfDataVal(perfData, 5, 8.0);
                // For volume types other than 1 these four split rates are 0 and the percentages
                // below use an even split instead; for type 1 a missing column defaults to half of
                // the read or write rate.
                double readNrmIORate = (sv.getVolType() != 1 ) ? 0.0 : getDoublePerfDataVal(perfData, 7, .5*readIORate);
                double writeNrmIORate = (sv.getVolType() != 1 ) ? 0.0 : getDoublePerfDataVal(perfData, 9, .5*writeIORate);
                double readSeqIORate = (sv.getVolType() != 1 ) ? 0.0 : getDoublePerfDataVal(perfData, 8, .5*readIORate);
                double writeSeqIORate = (sv.getVolType() != 1 ) ? 0.0 : getDoublePerfDataVal(perfData, 10, .5*writeIORate);
				// Volume type 4 gets a fixed read hit of 50; otherwise the integer column is
				// scaled by the metric 812 precision and rounded.
				short sReadHitPerc = (short)Math.round((sv.getVolType()==4)?50:
					                                   (short)Math.round((double)getIntegerPerfDataVal(perfData, 2, 50)/Math.pow(10, perfRCHPrecision)));
				
				short sRandomReadPerc = 0;
				short sSeqReadPerc = 0;
				short sRandomWritePerc = 0;
				short sSeqWritePerc = 0;
				short sWriteDestagePerc = 0;
				// For DEV_XIV controllers the random/sequential split is derived from transfer
				// sizes, and every share is weighted by the write or read part of the total rate.
				if (sv.getStoragePool().getStorageController().getStorageControllerType().getDevType() == ControllerType.DEV_XIV ) {
					// Destage is 100 minus the scaled column, weighted by the write share: write
					// 40 and read 60 with a scaled value of 70 give (100 - 70) * 40 / 100 = 12;
					// with a total rate of 0 the division yields NaN and Math.round turns it into
					// 0.
					sWriteDestagePerc = (short)Math.round((100-((double)getIntegerPerfDataVal(perfData, 3, 50)/Math.pow(10, perfRCHPrecision)))*writeIORate/dIORate);
					
					// Calculate sequential/random split from the write transfer size
					double dSeqPercentage = calculateSeqUsingTransferRate(getDoublePerfDataVal(perfData, 5, 8.0));
					double dRandomPercentage = 100 - dSeqPercentage;
					sSeqWritePerc = (short)Math.round(writeIORate * dSeqPercentage / dIORate);
					sRandomWritePerc = (short)Math.round(writeIORate * dRandomPercentage / dIORate);
					

					// Calculate sequential/random split from the read transfer size
					dSeqPercentage = calculateSeqUsingTransferRate(getDoublePerfDataVal(perfData, 4, 8.0));
					dRandomPercentage = 100 - dSeqPercentage;
					sSeqReadPerc = (short)Math.round(readIORate * dSeqPercentage / dIORate);
					// Random read takes the remainder, so the four shares sum to exactly 100
					// despite rounding; when the total rate is 0 the other three round to 0 and
					// this share becomes 100.
					sRandomReadPerc = (short)(100 - (sSeqWritePerc + sRandomWritePerc + sSeqReadPerc));
				} else { 
					// Shares of the total rate; for volume types other than 1, reads and writes
					// are each split half random, half sequential, so read 60 and write 40 give
					// 30, 30 and 20, with the remaining 20 as sequential write.
					sRandomReadPerc = (short) Math.round((dIORate == 0) ? 0.0 :
						                (sv.getVolType() != 1 ) ? .5*readIORate/dIORate*100.0 : readNrmIORate/dIORate*100.0);
					sSeqReadPerc = (short) Math.round((dIORate == 0) ? 0.0 :
		                (sv.getVolType() != 1 ) ? .5*readIORate/dIORate*100.0 : readSeqIORate/dIORate*100.0);
					sRandomWritePerc = (short) Math.round((dIORate == 0) ? 0.0 :
		                (sv.getVolType() != 1 ) ? .5*writeIORate/dIORate*100.0 : writeNrmIORate/dIORate*100.0);
					// The sequential write share takes the remainder so the four shares add up to
					// 100; a zero total rate makes the other three 0 and this one 100.
					sSeqWritePerc = (short)(100 - (sRandomReadPerc + sSeqReadPerc + sRandomWritePerc));
					// Volume type 4 gets no destage; otherwise the column value (the write rate
					// when absent) is taken as a percentage of the total rate.
					sWriteDestagePerc = (short)Math.round((sv.getVolType()==4)?0.0:
                                                          calculateDestagePercentage(getDoublePerfDataVal(perfData, 6, writeIORate), dIORate));
				}

				// The profile id is the volume entity id as text, and the transfer sizes are
				// rounded to whole numbers.
				WorkloadProfileData wpd = new WorkloadProfileData(new Long(sv.getEntityId()).toString(),
						        "", dIORate, (int)Math.round(iReadAvgXferSize), (int)Math.round(iWriteAvgXferSize),
						        sRandomReadPerc, sRandomWritePerc, sSeqReadPerc, sSeqWritePerc, sReadHitPerc, sWriteDestagePerc, 0, true);
				svWpdMap.put(wpdTime, wpd);
				if (dIORate > 0) {
					isNonZeroWPD = true;
				}
			}
        }
        // Rows whose rates are all zero leave the volume map untouched.
        if (isNonZeroWPD) {
        	HashMap origWpdMap = sv.getWpdMap();
        	// Identity check against the shared default map: a volume still holding it gets the
        	// new map instead of having samples written into the shared instance, while any other
        	// map is merged into, with same-time entries overwritten.
        	if (origWpdMap == StorageVolume.getDefWpdMap()){
                sv.setWpdMap(svWpdMap);
        	}
        	else {
        		origWpdMap.putAll(svWpdMap);
        	}
        }
        
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName );	
		}
		return numPerfEntries;
	}
	
	public void generateVolumeWPDMissingData(StorageVolume sv) {
	}

 	/**
 	 * Spacing in milliseconds between predicted points for summary levels 1, 2 and 3; any other
 	 * level returns 0.
 	 */
 	private double getPredictionTimeStep() {
		double predTimeStep = 0;
		if (perfSummaryLevel == 1){
			// 15 minutes in milliseconds
			predTimeStep = 900000.0; 
		} else if (perfSummaryLevel == 2) {
			// one hour in milliseconds
			predTimeStep = 3.6E06;
		} else if (perfSummaryLevel == 3) {
			// one day in milliseconds
			predTimeStep = 8.64E07;
		}
		return predTimeStep;
	}
 	
 	/**
 	 * With at least 50 samples, fits a linear regression of I/O rate over time and appends 5 times
 	 * as many predicted points after the last sample; each one copies the aggregate of the
 	 * measured samples and replaces only its I/O rate.
 	 */
 	public void generateVolumeWPDPredictionData(StorageVolume sv) {
 		double predTimeStep;
 		
 		String methodName = "generateVolumeWPDPredictionData";
        
 		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
 		HashMap svWpdMap = null;
		BaseWorkloadProfileDataAggregator wpdAgg = new BaseWorkloadProfileDataAggregator();
		if (sv != null) { 
			svWpdMap = sv.getWpdMap();
			int mapSize = svWpdMap.size();
			
			// Fewer than 50 entries means the map is left unchanged.
			if (mapSize < 50) {
				// Need at least 50 samples to do prediction analysis
				return;
			}
			predTimeStep = getPredictionTimeStep();
			    
			Prediction predictor = new LinearRegression(null);
			predictor.createPredictMap();
			// The aggregate is taken before any predicted point is added, so it reflects only
			// measured samples.
			WorkloadProfileData ioAttrWpd = wpdAgg.wpdAggregator(svWpdMap);
			
			HashMap tsMap = new HashMap();
			// Create a new hash map with time and IO rates
			Set timeSet = svWpdMap.keySet();
			// Keys are epoch milliseconds, so starting the maximum at 0 finds the latest sample
			// time.
			double maxTimeVal = 0;
			Iterator iter = timeSet.iterator();
			while (iter.hasNext()) {
				Double time = (Double)iter.next();
				
				WorkloadProfileData wpd = (WorkloadProfileData) svWpdMap.get(time);
				Double iorate = new Double(wpd.getIoRate());
				tsMap.put(time, iorate);
				if ( maxTimeVal < time.doubleValue() ) {
					maxTimeVal = time.doubleValue();
				}
			}
			// The predictor has to be initialised with the time series and processed before
			// predict is called.
			predictor.init(tsMap);
			predictor.process();
			
			// Add predicted IO rates for the time steps after the last sample
			int numSteps = 5*mapSize;
			for (int i = 0; i< numSteps; i++) {
				Double time = new Double(maxTimeVal+((i+1)*predTimeStep));
				Double iorate = new Double(predictor.predict(time.doubleValue()));
				WorkloadProfileData wpd = new WorkloadProfileData(ioAttrWpd);
				wpd.setIoRate(iorate.doubleValue());
				svWpdMap.put(time, wpd);				
			}
			if (traceLogger != null && traceLogger.isLogging()) {
				traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName );	
			}
			return;
		}
 	}
 	
 	/**
 	 * Replaces the volume's per-time map with a single entry keyed 0.0 holding the
 	 * MaxWorkloadProfileDataAggregator result, tagged with the volume id, or with the shared
 	 * default map when that result has no positive I/O rate.
 	 */
 	private void getAggregatedWPD(StorageVolume sv){
        String methodName = "getAggregateWPD";
 		
 		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
        
 		// Everything that reads per-sample entries, such as prediction, must run before this,
 		// because afterwards only the single aggregate entry is left.
 		HashMap wpdMap = sv.getWpdMap();
 		WorkloadProfileDataAggregator wpdAgg = new MaxWorkloadProfileDataAggregator();
		WorkloadProfileData wpd = wpdAgg.wpdAggregator(wpdMap);
		// A later merge adds new samples next to this entry, because the single-entry map is not
		// the default map and is merged into rather than replaced.
		if (wpd.getIoRate()>0.0) {
			wpd.setId(new Long(sv.getEntityId()).toString());
			HashMap svWpdMap = new HashMap();
			svWpdMap.put(new Double(0),wpd);
            sv.setWpdMap(svWpdMap);
		} else {
			sv.setWpdMap(StorageVolume.getDefWpdMap());
		}
	
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName );	
		}
	}

	/**
	 * Fetches one volume's rows and builds its aggregated profile, returning the number of
	 * non-null rows; for levels other than 3 the start and end clock times form a daily window
	 * that is queried once per day, while level 3 makes one query over the perfTR field.
	 */
	public int getVolumePerformanceData(StorageVolume sv, SubsystemId dId,
			Calendar startDate, Calendar endDate) throws TPCRemoteException {

	    String methodName = "getVolumePerformanceData";
	    int numPerfEntries = 0;
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
		int[] iMetricList = null;
		boolean isLast = false;
		
		// One-element array, because the service takes a list of component ids.
		ComponentId[] cId = new VolumeId[1];
		PerfReportResult perfResult = null;
		long lContinuationToken = 0;
		
		cId[0] = new VolumeId(dId, (int)sv.getEntityId(), sv.getName(), null, sv.getNameFormat());
		
        int volType = sv.getVolType();
		// The metric list depends on the volume type, and type 4 volumes are queried as component
		// type 11 instead of 12.
		iMetricList = OptimizerPerformanceMetrics.getSSMetricList( volType );
		
		short volAPICompType = (volType == 4 )?
				(short) 11 : (short) 12;
        
        if (perfSummaryLevel != 3) {
        	// Query each day separately for the daily time window
			int durationPerDay = calculateJustTimeDuration(startDate, endDate);
			int starthour = startDate.get(Calendar.HOUR_OF_DAY);
			int endhour = endDate.get(Calendar.HOUR_OF_DAY);
			int startmin = startDate.get(Calendar.MINUTE);
			int endmin = endDate.get(Calendar.MINUTE);
			
			Calendar endTime = Calendar.getInstance();
			endTime.setTimeInMillis(endDate.getTimeInMillis());
			// For a window past midnight the loop end moves one day later: start 22:00 on day 1
			// and end 02:00 on day 3 give windows starting 22:00 on days 1, 2 and 3; without the
			// extra day the loop would stop after day 2.
			if(endhour < starthour || (endhour==starthour && endmin<startmin)) {
				endTime.add(Calendar.DATE, 1);
			}
			Calendar currDate = (Calendar)startDate.clone();
			while (currDate.before(endTime)) {
				// This local perfTR hides the field, so the per-day windows never change the
				// shared time window.
				PerfActivityTime perfTR = new PerfActivityTime(currDate, durationPerDay, 0, 0, (short) 2);
				String []logInfo = new String[4];
				logInfo[0] = sv.getDisplayName();
			    logInfo[1] = sv.getStoragePool().getName(); 
			    
			    String psumLevel = null;
			    if ( perfSummaryLevel == 3 ) {
			    	psumLevel = GuiUtil.getString("STG9425L");
			    } else if ( perfSummaryLevel == 2 ){
			    	psumLevel = GuiUtil.getString("STG9427L");
			    } else if ( perfSummaryLevel == 1 ){
			    	psumLevel = GuiUtil.getString("STG9426L");
			    }
			    
			    logInfo[2] = psumLevel;
			    
			    Calendar sCal = Calendar.getInstance();
			    sCal.setTimeInMillis(perfTR.getStartInMillis());
			    Calendar eCal = Calendar.getInstance();
			    // End shown in the log message: at level 3 it stops one millisecond short of start
			    // plus duration, at other levels it is exactly start plus duration.
			    if (perfSummaryLevel == 3){
			        eCal.setTimeInMillis(perfTR.getStartInMillis() + 
		                 (perfTR.getDuration()*1000 - 1));	    	
			    }
			    else {
			        eCal.setTimeInMillis(perfTR.getStartInMillis() + 
		                 (perfTR.getDuration()*1000));	    	
			    }
			    
				String eMinStr = null;

				//create the string for the start date-time
				int shour = sCal.get(Calendar.HOUR_OF_DAY);
				int smin = sCal.get(Calendar.MINUTE);

				int ehour = eCal.get(Calendar.HOUR_OF_DAY);
				int emin = eCal.get(Calendar.MINUTE);	

				String sHourStr = OptimizerCollector.getRoundTime(shour);
				String sMinStr = OptimizerCollector.getRoundTime(smin);
				String eHourStr = OptimizerCollector.getRoundTime(ehour);
				eMinStr = OptimizerCollector.getRoundTime(emin);

				// Formats M/D/YYYY HH:MM to M/D/YYYY HH:MM; one is added to the month because
				// Calendar months count from 0.
				logInfo[3] = (sCal.get(Calendar.MONTH)+1) + "/" + sCal.get(Calendar.DATE) +
				                              "/" + sCal.get(Calendar.YEAR) +
				                              " " + sHourStr + ":" + sMinStr + 
				                              " to "+(eCal.get(Calendar.MONTH)+1) + "/" + eCal.get(Calendar.DATE) +
				                              "/" + eCal.get(Calendar.YEAR) + " "+ eHourStr + ":" + eMinStr;
				
				if (jobLogger != null)
				{
					jobLogger.message( IRecordType.TYPE_INFO, className, methodName,
					                "HWNOP0011I",
					                logInfo);
				}
				// Pages through the day's results with the continuation token; a null result or a
				// non-zero return code ends paging for that day without any message.
				while (!isLast) {
					perfResult = cPerfReportingService.getPerfData(
							perfSummaryLevel, 
		                    volAPICompType,
		                    cId,
		                    perfTR,
		                    iMetricList,
		                    null,
		                    null,
		                    -1,
		                    0,
		                    lContinuationToken);
					
					if ((perfResult != null) && (perfResult.getRc() == 0))
		    	    {
						lContinuationToken = perfResult.getContinuationToken();
						isLast = perfResult.isLast();
		    	        IPerfData[] perfList = perfResult.getPerfData();
		    	        if (perfList != null && perfList.length > 0)	 {
		    	        	// Only the first element is null-checked here; the conversion skips
		    	        	// any later null rows.
		    	        	if (perfList[0] != null) {
		    	        		numPerfEntries += getSubSystemWorkloadProfileData(perfList, sv);
		    	        	}
		    	        }
		    	    } else {
		    	    	isLast = true;
		    	    }
				}
				// Reset so that the next day's paging loop runs again.
				isLast = false;
				currDate.add(Calendar.DATE,  1);
			}
        } else {
        	long start = System.currentTimeMillis();
    		// Daily level: one paged query over the shared perfTR window, which a subsystem entry
    		// point has to set before this call.
    		while (!isLast) {
    			perfResult = cPerfReportingService.getPerfData(
    					                    perfSummaryLevel, 
    					                    volAPICompType,
    					                    cId,
    					                    perfTR,
    					                    iMetricList,
    					                    null,
    					                    null,
    					                    -1,
    					                    0,
    					                    lContinuationToken);

    			if ((perfResult != null) && (perfResult.getRc() == 0))
    	    	{
    				lContinuationToken = perfResult.getContinuationToken();
    				isLast = perfResult.isLast();
    	    		IPerfData[] perfList = perfResult.getPerfData();
    	    		if (perfList != null && perfList.length > 0)	 {
    	    			if (perfList[0] != null) {
    	    				numPerfEntries += getSubSystemWorkloadProfileData(perfList, sv);
    	    			}
    				}
    	    	} else {
    	    		isLast = true;
    	    	}
    		}
        }

		// Prediction runs only at daily level, and aggregation has to come last because it
		// discards the per-time entries.
		generateVolumeWPDMissingData(sv);
		if (perfSummaryLevel == 3) {
			generateVolumeWPDPredictionData(sv);
		} 
		getAggregatedWPD(sv);
		
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName);
		}
		return numPerfEntries;
	}
	
	/**
	 * Sets the shared summary level (0 becomes 3) and the shared time window from the arguments,
	 * queries one volume over that whole window, then predicts and aggregates, returning the row
	 * count and the size of the volume map.
	 */
	public PerfStats getVolumePerformanceData(StorageVolume sv, StorageController sc,
			PerfActivityTime pat, short pSummaryLevel) throws TPCRemoteException {

	    String methodName = "getVolumePerformanceData2";
	    int numPerfEntries = 0;
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
		if (pSummaryLevel==0) {
			perfSummaryLevel = 3;
		} else {
		    perfSummaryLevel = pSummaryLevel;
		}
		
		SubsystemId dId = new SubsystemId(
				                      -1,
									sc.getStorageControllerType().getDevType(),
									(int)sc.getEntityId(), 
				                    sc.getName(), 
									null, 
									sc.getNameFormat());

		perfTR = pat;
		
		int[] iMetricList = null;
		boolean isLast = false;
		
		// Same volume query as the other overload, but with a single continuous window instead of
		// daily windows.
		ComponentId[] cId = new VolumeId[1];
		PerfReportResult perfResult = null;
		long lContinuationToken = 0;
		
		cId[0] = new VolumeId(dId, (int)sv.getEntityId(), sv.getName(), null, sv.getNameFormat());
        
        int volType = sv.getVolType();
		iMetricList = OptimizerPerformanceMetrics.getSSMetricList( volType );
		
		short volAPICompType = (volType == 4 )?
				(short) 11 : (short) 12;
        
    	while (!isLast) {
			perfResult = cPerfReportingService.getPerfData(
					                    perfSummaryLevel, 
					                    volAPICompType,
					                    cId,
					                    perfTR,
					                    iMetricList,
					                    null,
					                    null,
					                    -1,
					                    0,
					                    lContinuationToken);
			
			if ((perfResult != null) && (perfResult.getRc() == 0))
    	    {
				lContinuationToken = perfResult.getContinuationToken();
				isLast = perfResult.isLast();
    	        IPerfData[] perfList = perfResult.getPerfData();
    	        if (perfList != null && perfList.length > 0)	 {
    	        	if (perfList[0] != null) {
    	        		numPerfEntries += getSubSystemWorkloadProfileData(perfList, sv);
    	        	}
    	        }
    	    } else {
    	    	isLast = true;
    	    }
		}
		
		// The map size is taken before prediction and aggregation change the map; if no row had a
		// positive rate, the volume's existing map is measured as it stands.
		PerfStats stats = new PerfStats(sv.getEntityId(),  numPerfEntries, sv.getWpdMap().size());
		
		generateVolumeWPDMissingData(sv);
		// Called at every summary level here; with fewer than 50 samples it returns without
		// changes.
		generateVolumeWPDPredictionData(sv);
		getAggregatedWPD(sv);
		
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName);
		}
		return stats;
	}
	
	/* 
	 * 	Get time ranges for which perf data was updated in TPC DB for this subsystem
	 * @param dId - [in] Device id of the subsystem
	 * @param perfSummType - [in] Summarization output for which time ranges were requested.
     * @return a list of time ranges, otherwise null.
	 */	
    private PerfTimeRange[] getTimeRangesForSubsystem( SubsystemId dId,  short perfSummType) throws TPCRemoteException{
    	String methodName = "getTimeRangesForSubsystem";
		PerfTimeRange[] pTR = null;
		SubsystemId[] dIdList = new SubsystemId[1];
		dIdList[0] = dId;
		// Uses the zone option of the current window, or 2 when no window is set or its option is
		// 0.
		short sZoneOpt = ( perfTR == null || perfTR.getZoneOption() == 0 ) ?
				                (short) 2 : perfTR.getZoneOption();
    	if ( cPerfReportingService != null)
    	{    			
    			pTR = cPerfReportingService.getTimeRangesWithPerfData( perfSummType,
    					                                 (short) 1,
    					                                 dIdList,
    					                                 sZoneOpt, null);
    	}
    	
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName);
		}
    	return pTR;
    }
    
    /* 
	 * 	Queries the devices with performance data for the summary level.
     * @return the list of subsystem ids; currently always empty.
	 */	
    public int[] getDeviceIdListWithPerformanceData(short summLevel ) throws Exception
    {
    	String methodName = "getDeviceIdListWithPerformanceData";
		int subSystemIdList [] = new int[0];
		 // Do entry trace.
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		if ( cPerfReportingService != null)
    	{    			
			DeviceId [] devIdArr = cPerfReportingService.getDeviceIdsWithPerfData( summLevel );
    	    if ( devIdArr != null )
    	    {
    	    	for ( int i=0; i<devIdArr.length; i++ )
    	    	{
    	    	}
    	    }
    	    
    	}
		if (traceLogger != null && traceLogger.isLogging()){
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName);
		}
    	return subSystemIdList;
    }
    
    /**
     * Builds the subsystem id from the controller and delegates the overlap check.
     */
    public boolean isExistsPerformanceDataForPerformanceTimeInterval(StorageController sc, Calendar startDate, Calendar endDate, short perfSummType) throws TPCRemoteException
    {
    	SubsystemId dId = new SubsystemId(
                -1,
				sc.getStorageControllerType().getDevType(),
				(int)sc.getEntityId(), 
                sc.getName(), 
				null, 
				sc.getNameFormat());
    	return isExistsPerformanceDataForPerformanceTimeInterval(dId, (int)sc.getEntityId(), startDate, endDate, perfSummType);
    }
    
    private boolean isExistsPerformanceDataForPerformanceTimeInterval(SubsystemId dId, int subSystemId, Calendar startDate, Calendar endDate, short perfSummType) throws TPCRemoteException
    {
    	boolean isExist = false;
    	
    	// The requested ranges are built from the perfSummaryLevel field, while the service query
    	// and overlap test use perfSummType; the subsystem entry points set the field to the same
    	// value first.
    	PerfTimeRange[] userTR = createPerfTimeRangeUserArr(perfSummaryLevel, startDate, endDate);
    	PerfTimeRange[] pTR = getTimeRangesForSubsystem(dId, perfSummType);
    	if ( pTR != null)
    	{
	    	// No ranges from the service counts as no data.
	    	isExist = checkPerfTimeRange(pTR, userTR, perfSummType);
	    }
    	
    	traceLogger.exit( IRecordType.TYPE_EXIT, className, "isExistsPerformanceDataForPerformanceTimeInterval", "isExist="+isExist );
    	return isExist;
    }
    
    /**
     * Returns true on the first pair of closed intervals that overlap; each service range ends at
     * start + (duration - 1) s, as do requested ranges at level 3, while other levels end at start
     * + duration s.
     */
    private boolean checkPerfTimeRange( PerfTimeRange[] perfApiTR, PerfTimeRange[] userTR, short perfSummType) {
    	// cover two cases : 
    	//            1. PerfApiTR contains any date from userTR
    	//            2. userTR contains any date from PerfApiTR    	
    	
    	for (int i = 0; i < perfApiTR.length; i++) {
    		long perfApiStartTime = perfApiTR[i].getStartInMillis();
    		long perfApiEndTime = perfApiStartTime + ((perfApiTR[i].getDuration() -1L)*1000L);
            for (int j = 0; j < userTR.length; j++) {
            	long userStartDateTime = userTR[j].getStartInMillis();
            	long userEndDateTime;
            	if (perfSummType == 3) {
            		userEndDateTime = userStartDateTime + ((userTR[j].getDuration() -1L)*1000L);
            	} else {
            		userEndDateTime = userStartDateTime + (userTR[j].getDuration() *1000L);
            	}
            	// check if the end date from user is less than the start date of perf api date
            	if (!( userEndDateTime < perfApiStartTime)) {
            		//check if the start date from the user is greater than the end date of perf date
            		if (!(userStartDateTime > perfApiEndTime)){
            			return true;
            		}
            	}	
            }
    	}
    	return false;
    }
    
    /**
     * Builds the requested ranges: at levels 1 and 2 one range per day covering the daily clock
     * window, otherwise a single range over the whole span in seconds.
     */
    private PerfTimeRange[] createPerfTimeRangeUserArr(short summaryLevel, Calendar startDate, Calendar endDate) {
		
		int shour = startDate.get(Calendar.HOUR_OF_DAY);
		int smin = startDate.get(Calendar.MINUTE);

		int ehour = endDate.get(Calendar.HOUR_OF_DAY);
		int emin = endDate.get(Calendar.MINUTE);
		
	    int numOfPerfTR = 0;
	    long sdms = startDate.getTimeInMillis();
	    long edms = endDate.getTimeInMillis();
	    long duration = 0;
		if (summaryLevel == 1 || summaryLevel == 2) {
			// one time range per day covering the daily time window
			if (ehour < shour || (ehour==shour && emin<smin)) {	
				int seconds = (smin*60) - (emin*60);
				duration = ((24-shour)*60*60 + (ehour*60*60)-seconds);
				double diffDays = (edms - sdms )/ (24.0*60.0*60000.0) + 1 ;
				numOfPerfTR = (int) Math.ceil(diffDays);
			} else {
				// Same-day window: 08:00 on day 1 to 17:00 on day 3 gives 32400 s per range, and
				// 2.375 elapsed days round up to 3 ranges; identical start and end give 0 ranges,
				// so the overlap check returns false.
				duration = ((ehour*60*60)+(emin*60))- ((shour*60*60)+(smin*60));
				double diffDays = (edms - sdms )/ (24.0*60.0*60000.0) ;
				numOfPerfTR = (int) Math.ceil(diffDays);
			}
		} else {
			numOfPerfTR = 1;
			duration = (edms - sdms) / 1000;
		}
			
		PerfTimeRange perfTimeRange[] = new PerfTimeRange[numOfPerfTR];
			
		Calendar scal = Calendar.getInstance();
		scal.setTimeInMillis(startDate.getTimeInMillis());
		// Each range starts at the same clock time on consecutive days, beginning at the start
		// date.
		for (int i = 0; i<perfTimeRange.length; i++) {
			perfTimeRange[i] = new PerfTimeRange();
			perfTimeRange[i].setStart(scal);
			perfTimeRange[i].setDuration((int)duration);
			scal.add(Calendar.DATE, 1);
		}
		return perfTimeRange;
	}

    /**
     * Fast variant: one subsystem-wide query gathers the rows of every volume, groups them by
     * component key and then converts and aggregates per volume without prediction. The rows are
     * fetched whether or not the overlap check found data, and there is no SVC node step and no
     * summary message. Returns the result of the overlap check.
     */
    public boolean getFastPerformanceDataForSubsystem(int subSystemId, Calendar startDate, Calendar endDate, short perfSummLevel) throws Exception
	{
		String methodName = "getPerformanceDataForSubsystem";
		int durationIntervalInDays = 0;
		int maxPerformanceData = 0;
		double duration;
		boolean isPerformanceData = false;
		 // Do entry trace.
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
		StorageController sc = (StorageController)iDb.getEntityObject(new Long(subSystemId));
		// An unknown subsystem id gives a job warning and false.
		if ( sc == null) {
			if( jobLogger != null ) {
				jobLogger.message( IRecordType.TYPE_WARNING, className, methodName,
						                "HWNOP0009W",
						                new Integer(subSystemId).toString());
			}
			return false;
		}
		
		// DEV_OTHER controllers are rejected with only a trace record.
		if ( sc.getStorageControllerType().getDevType() == ControllerType.DEV_OTHER ) {
			if ( traceLogger != null && traceLogger.isLogging()) 
		    {
		        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, new String ("Non IBM or Unsupported controller Type for subsystem id:" + subSystemId));
		    }
			return false;
		}
		
		SubsystemId dId = new SubsystemId(
                  -1,
					sc.getStorageControllerType().getDevType(), 
					subSystemId, 
					sc.getName(), 
					null, 
					sc.getNameFormat() 
			);

		// Sets the shared level, which the overlap check and all queries below use.
		if (perfSummLevel==0) {
			perfSummaryLevel = 3;
		} else {
		    perfSummaryLevel = perfSummLevel;
		}
		    
		isPerformanceData = isExistsPerformanceDataForPerformanceTimeInterval(dId, subSystemId, 
				                                           startDate, endDate, perfSummaryLevel );
		
		// The shared window runs continuously from start to end, counting the start second.
		duration = calculateTimeDuration(startDate, endDate);
		// 86400 - total seconds in a day
		perfTR = new PerfActivityTime( startDate, (int)Math.ceil(duration),
							0, 0, (short) 2 );
		
		durationIntervalInDays = (int)Math.ceil(duration/(24*60*60.0));
		// the filter for the perf call.
		int[] iMetricList = OptimizerPerformanceMetrics.getSSMetricList(7);
        short volAPICompType = 12;
        PerfReportResult perfResult = null;
        long lContinuationToken = 0;
        HashMap volPerfData = new HashMap();
        int row;
		boolean isLast = false;
		// Rows are grouped by component key into per-volume lists that grow across pages.
		while (!isLast) {
			perfResult = cPerfReportingService.getPerfData(
					                    perfSummaryLevel, 
					                    volAPICompType,
					                    new SubsystemId[] {dId},
					                    perfTR,
					                    iMetricList,
					                    null,
					                    null,
					                    -1,
					                    0,
					                    lContinuationToken);

			if ((perfResult != null) && (perfResult.getRc() == 0))
			{
				lContinuationToken = perfResult.getContinuationToken();
				isLast = perfResult.isLast();
				IPerfData[] perfList = perfResult.getPerfData();
				if (perfList != null && perfList.length > 0)	 {
					if (perfList[0] != null) {
						for (row=0;row<perfList.length;row++) {
							if (perfList[row] != null) {
								Long key = new Long(perfList[row].getComponentId().getCompKey());
								ArrayList al = (ArrayList)volPerfData.get(key);
								if (al == null) {
									al = new ArrayList();
								}
								al.add(perfList[row]);
								volPerfData.put(key, al);
							}
						}
					}
				}
			} else {
				isLast = true;
			}
		}
		
		// Now we have all the volume perf info in a hash map. Process the volumes
		Iterator poolIter = sc.getStoragePools().iterator();
		while (poolIter.hasNext()) {
			StoragePool sp = (StoragePool)poolIter.next();
			String []logInfo = new String[4];
			logInfo[0] = sc.getDisplayName();
            logInfo[1] = sp.getName(); 
            
            String psumLevel = null;
            if ( perfSummaryLevel == 3 ) {
            	// When the lookup returns the key itself, the built-in English label is used.
            	if (GuiUtil.getString("STG9425L") == "STG9425L") {
            		psumLevel = DAILY;
            	} else {	
            		psumLevel = GuiUtil.getString("STG9425L");
            	}
		    } else if ( perfSummaryLevel == 2 ){
		    	if (GuiUtil.getString("STG9427L") == "STG9427L") {
		    		psumLevel = HOURLY;
		    	} else {
		    		psumLevel = GuiUtil.getString("STG9427L");
		    	}
		    } else if ( perfSummaryLevel == 1 ){
		    	if (GuiUtil.getString("STG9426L") == "STG9426L") {
		    		psumLevel = SAMPLE;
		    	} else {
		    		psumLevel = GuiUtil.getString("STG9426L");
		    	}
		    }
            logInfo[2] = psumLevel;
            
		    Calendar sCal = Calendar.getInstance();
		    sCal.setTimeInMillis(perfTR.getStartInMillis());
		    Calendar eCal = Calendar.getInstance();
		    // Same end-time rule as in the per-day volume query.
		    if (perfSummaryLevel == 3){
		        eCal.setTimeInMillis(perfTR.getStartInMillis() + 
	                 (perfTR.getDuration()*1000 - 1));	    	
		    }
		    else {
		        eCal.setTimeInMillis(perfTR.getStartInMillis() + 
	                 (perfTR.getDuration()*1000));	    	
		    }
		    
			String eMinStr = null;

			//create the string for the start date-time
			int shour = sCal.get(Calendar.HOUR_OF_DAY);
			int smin = sCal.get(Calendar.MINUTE);

			int ehour = eCal.get(Calendar.HOUR_OF_DAY);
			int emin = eCal.get(Calendar.MINUTE);	

			String sHourStr = OptimizerCollector.getRoundTime(shour);
			String sMinStr = OptimizerCollector.getRoundTime(smin);
			String eHourStr = OptimizerCollector.getRoundTime(ehour);
			eMinStr = OptimizerCollector.getRoundTime(emin);

			logInfo[3] = (sCal.get(Calendar.MONTH)+1) + "/" + sCal.get(Calendar.DATE) +
			                              "/" + sCal.get(Calendar.YEAR) +
			                              " " + sHourStr + ":" + sMinStr + 
			                              " to "+(eCal.get(Calendar.MONTH)+1) + "/" + eCal.get(Calendar.DATE) +
			                              "/" + eCal.get(Calendar.YEAR) + " "+ eHourStr + ":" + eMinStr;
			
			    if (jobLogger != null) {
			    	if (sp.getPoolDiskType() == 2 || 
			    		sp.getPoolDiskType() == 3  ) {
			    		jobLogger.message( IRecordType.TYPE_INFO, className, methodName,
				                "HWNOP0037I",
				                logInfo);
			    	} else {
			    		jobLogger.message( IRecordType.TYPE_INFO, className, methodName,
				                "HWNOP0011I",
				                logInfo);
			    	}
			    }
			if (sp.getPoolDiskType() != 2 && 
					sp.getPoolDiskType() != 3  ) {
				// Volumes are matched to the grouped rows by entity id; volumes with no rows keep
				// their map unchanged.
				Iterator volIter = sp.getStorageVolumes(7,-1).iterator();
				while (volIter.hasNext()) {
					StorageVolume sv = (StorageVolume)volIter.next();
					HashMap wpdMap = sv.getWpdMap();
					ArrayList al = (ArrayList)volPerfData.get(new Long(sv.getEntityId()));
					if (al != null) {
					    IPerfData[] perfList = new IPerfData[al.size()];
					    perfList = (IPerfData[])al.toArray(perfList);
	                    // Conversion has to come before aggregation, which reduces the map to one
	                    // entry.
	                    int numPerfData = getSubSystemWorkloadProfileData(perfList, sv);
	                    generateVolumeWPDMissingData(sv);
					    getAggregatedWPD(sv);
					}
				}
				// Flag is set only on pools whose volumes were processed.
				sp.setMissingPerformanceData(!isPerformanceData);
			}
		}

		return isPerformanceData;
	}
    
	/**
	 * Full variant: when the service reports data overlapping the request, each volume in each
	 * eligible pool is queried separately through getVolumePerformanceData, so levels 1 and 2 use
	 * daily windows. It tracks the largest row count of any volume, gathers node CPU for
	 * SVCCluster controllers, and writes a summary job message. Returns whether overlapping data
	 * was found.
	 */
	public boolean getPerformanceDataForSubsystem(int subSystemId, Calendar startDate, Calendar endDate, short perfSummLevel) throws Exception
	{
		String methodName = "getPerformanceDataForSubsystem";
		int durationIntervalInDays = 0;
		int maxPerformanceData = 0;
		double duration;
		boolean isPerformanceData = false;
		 // Do entry trace.
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName );
		}
		
		StorageController sc = (StorageController)iDb.getEntityObject(new Long(subSystemId));
		if ( sc == null) {
			if( jobLogger != null ) {
				jobLogger.message( IRecordType.TYPE_WARNING, className, methodName,
						                "HWNOP0009W",
						                new Integer(subSystemId).toString());
			}
			return false;
		}
		
		if ( sc.getStorageControllerType().getDevType() == ControllerType.DEV_OTHER ) {
			if ( traceLogger != null && traceLogger.isLogging()) 
		    {
		        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, new String ("Non IBM or Unsupported controller Type for subsystem id:" + subSystemId));
		    }
			return false;
		}
		
		SubsystemId dId = new SubsystemId(
                  -1,
					sc.getStorageControllerType().getDevType(), 
					subSystemId, 
					sc.getName(), 
					null, 
					sc.getNameFormat() 
			);

		if (perfSummLevel==0) {
			perfSummaryLevel = 3;
		} else {
		    perfSummaryLevel = perfSummLevel;
		}
		    
		// Sets whether any work is done: without overlap no volume is queried and no pool flag is
		// changed.
		isPerformanceData = isExistsPerformanceDataForPerformanceTimeInterval(dId, subSystemId, 
				                                           startDate, endDate, perfSummaryLevel );
		
		duration = calculateTimeDuration(startDate, endDate);
		// 86400 - total seconds in a day
		perfTR = new PerfActivityTime( startDate, (int)Math.ceil(duration),
							0, 0, (short) 2 );
		int endhour, starthour, startmin, endmin;
		endhour = endDate.get(Calendar.HOUR_OF_DAY);
		starthour = startDate.get(Calendar.HOUR_OF_DAY);
		startmin = startDate.get(Calendar.MINUTE);
		endmin = endDate.get(Calendar.MINUTE);
		// Day count for the summary: 08:00 on day 1 to 17:00 on day 3 is 205201 s, 2.375 days,
		// rounded up to 3; a window past midnight adds one, so 22:00 on day 1 to 02:00 on day 3 is
		// ceil(1.17) + 1 = 3.
		if (endhour>=starthour && !(endhour==starthour && endmin<startmin)) {
			durationIntervalInDays = (int)Math.ceil(duration/(24*60*60.0));
		} else {
			durationIntervalInDays = (int)Math.ceil(duration/(24*60*60.0))+1;
		}
		
		if (isPerformanceData) {
			Iterator poolIter = sc.getStoragePools().iterator();
			while (poolIter.hasNext()) {
				StoragePool sp = (StoragePool)poolIter.next();
				String []logInfo = new String[4];
				logInfo[0] = sc.getDisplayName();
	            logInfo[1] = sp.getName(); 
	            
	            String psumLevel = null;
	            if ( perfSummaryLevel == 3 ) {
	            	if (GuiUtil.getString("STG9425L") == "STG9425L") {
	            		psumLevel = DAILY;
	            	} else {	
	            		psumLevel = GuiUtil.getString("STG9425L");
	            	}
			    } else if ( perfSummaryLevel == 2 ){
			    	if (GuiUtil.getString("STG9427L") == "STG9427L") {
			    		psumLevel = HOURLY;
			    	} else {
			    		psumLevel = GuiUtil.getString("STG9427L");
			    	}
			    } else if ( perfSummaryLevel == 1 ){
			    	if (GuiUtil.getString("STG9426L") == "STG9426L") {
			    		psumLevel = SAMPLE;
			    	} else {
			    		psumLevel = GuiUtil.getString("STG9426L");
			    	}
			    }
	            logInfo[2] = psumLevel;

			    Calendar sCal = Calendar.getInstance();
			    sCal.setTimeInMillis(perfTR.getStartInMillis());
			    Calendar eCal = Calendar.getInstance();
			    if (perfSummaryLevel == 3){
			        eCal.setTimeInMillis(perfTR.getStartInMillis() + 
		                 (perfTR.getDuration()-1)*1000);	    	
			    }
			    else {
			        eCal.setTimeInMillis(perfTR.getStartInMillis() + 
		                 (perfTR.getDuration())*1000);	    	
			    }
			    
				String eMinStr = null;

				//create the string for the start date-time
				int shour = sCal.get(Calendar.HOUR_OF_DAY);
				int smin = sCal.get(Calendar.MINUTE);

				// Unlike the fast variant, the end shown in this message uses the caller's end
				// date and time directly.
				int ehour = endDate.get(Calendar.HOUR_OF_DAY);
				int emin = endDate.get(Calendar.MINUTE);	

				String sHourStr = OptimizerCollector.getRoundTime(shour);
				String sMinStr = OptimizerCollector.getRoundTime(smin);
				String eHourStr = OptimizerCollector.getRoundTime(ehour);
				eMinStr = OptimizerCollector.getRoundTime(emin);

				logInfo[3] = (sCal.get(Calendar.MONTH)+1) + "/" + sCal.get(Calendar.DATE) +
				                              "/" + sCal.get(Calendar.YEAR) +
				                              " " + sHourStr + ":" + sMinStr + 
				                              " to "+(endDate.get(Calendar.MONTH)+1) + "/" + endDate.get(Calendar.DATE) +
				                              "/" + endDate.get(Calendar.YEAR) + " "+ eHourStr + ":" + eMinStr;
				    if (jobLogger != null) {
				    	if (sp.getPoolDiskType() == 2 || 
				    		sp.getPoolDiskType() == 3  ) {
				    		jobLogger.message( IRecordType.TYPE_INFO, className, methodName,
					                "HWNOP0037I",
					                logInfo);
				    	} else {
				    		jobLogger.message( IRecordType.TYPE_INFO, className, methodName,
					                "HWNOP0011I",
					                logInfo);
				    	}
				    }
				if (sp.getPoolDiskType() != 2 && 
						sp.getPoolDiskType() != 3  ) {
					Iterator volIter = sp.getStorageVolumes(7,-1).iterator();
					while (volIter.hasNext()) {
						StorageVolume sv = (StorageVolume)volIter.next();
						HashMap wpdMap = sv.getWpdMap();
						// Each call replaces the volume's map with its aggregate, and only the
						// largest row count is kept for the summary.
						int numPerfData = getVolumePerformanceData(sv, dId, startDate, endDate);
						if (maxPerformanceData < numPerfData) {
							maxPerformanceData = numPerfData;
						}
					}
					sp.setMissingPerformanceData(!isPerformanceData);
				}
			}
		}
		
		// For SVC clusters get the CPU utilization numbers also
		if (sc instanceof SVCCluster && 
			isPerformanceData) {
			getSVCNodesPerformanceData(dId, (SVCCluster)sc);
		} 
		// Summary message: day count, controller name with the clock interval text (empty when its
		// lookup misses), and the largest row count with its level label.
		if ( jobLogger != null) {
			String []logInfo = new String[3];
            String psumLevel = null;
            if ( perfSummaryLevel == 3 ) {
            	if (GuiUtil.getString("STG9449L") == "STG9449L") {
            		psumLevel = DAILY;
            	} else {	
            		psumLevel = GuiUtil.getString("STG9449L");
            	}
		    } else if ( perfSummaryLevel == 2 ){
		    	if (GuiUtil.getString("STG9451L") == "STG9451L") {
		    		psumLevel = HOURLY;
		    	} else {
		    		psumLevel = GuiUtil.getString("STG9451L");
		    	}
		    } else if ( perfSummaryLevel == 1 ){
		    	if (GuiUtil.getString("STG9450L") == "STG9450L") {
		    		psumLevel = SAMPLE;
		    	} else {
		    		psumLevel = GuiUtil.getString("STG9450L");
		    	}
		    }
		    
		    // Built from the caller's start and end clock times, not from the query window.
		    String startTime = (OptimizerCollector.getRoundTime(starthour) + ":" 
		            + OptimizerCollector.getRoundTime(startmin));
		    String endTime = (OptimizerCollector.getRoundTime(endhour) + ":" 
		            + OptimizerCollector.getRoundTime(endmin));
		    
		    String timeInterval = null;
		    if (GuiUtil.getString("STG9452L", startTime, endTime) == "STG9452L") {
		    	timeInterval = "";
		    } else {
		    	timeInterval = GuiUtil.getString("STG9452L", startTime, endTime);
		    }
		    logInfo[0] = Integer.toString(durationIntervalInDays);
		    logInfo[1] = sc.getDisplayName() + ". " + timeInterval;
		    logInfo[2] = new Integer(maxPerformanceData).toString() + " " + psumLevel;
		    jobLogger.message( IRecordType.TYPE_INFO, className, methodName,
	                "HWNOP0033I", logInfo);
		}
		if (traceLogger != null && traceLogger.isLogging()) {
			traceLogger.exit( IRecordType.TYPE_EXIT, className, methodName);
		}
		return isPerformanceData;
	}
	
	/**
	 * Gets the maximum CPU utilization of each node in the I/O groups of the SVC cluster
	 * for the current time range and stores it on the node.
	 * @param dId [in] - subsystem id of the cluster
	 * @param svc [in] - the SVC cluster
	 * @throws Exception 
	 */
	public void getSVCNodesPerformanceData( SubsystemId dId, SVCCluster svc) 
	throws Exception
	{
	    
		// The vector holds I/O group ids as Integers, which are widened to Long keys for the
		// entity lookup.
		Vector vec = svc.getIoGroupVec();
		if (vec != null) {
			for (int i=0;i<vec.size();i++){
				IOGroup igrp = (IOGroup)iDb.getEntityObject(new Long(((Integer)vec.get(i)).intValue()));
				SVCNode [] nodes = igrp.getNodes();
				// Only groups with exactly two non-null nodes are handled; nodes in other groups
				// keep whatever CPU value they had.
				if (nodes != null && nodes.length == 2 && nodes[0] != null && nodes[1] != null ) {
					for (int j=0;j<nodes.length;j++){
						SVCNode node = nodes[j];
						
						int [] iMetricList = new int []
				              {
			                      900         //CPU Utilization (%)
				              };
						boolean isLast = false;
						ComponentId[] cId = new SvcNodeId[1];
						PerfReportResult perfResult = null;
						long lContinuationToken = 0;
						cId[0] = new SvcNodeId(dId, (int)node.getEntityId(), node.getName(), null, node.getNameFormat());
						// The maximum starts at 0, and missing or -1 values read as 0, so a node
						// without rows gets a CPU value of 0.
						double maxUsage = 0.0;
						while (!isLast) {
							// Queried as component type 15 with the shared level and window, so a
							// subsystem method must have set them before this call.
							perfResult = cPerfReportingService.getPerfData(
									                    perfSummaryLevel, 
									                    (short) 15,
									                    cId,
									                    perfTR,
									                    iMetricList,
									                    null,
									                    null,
									                    -1,
									                    0,
									                    lContinuationToken);

							if ((perfResult != null) && (perfResult.getRc() == 0))
							{
								lContinuationToken = perfResult.getContinuationToken();
								isLast = perfResult.isLast();
								IPerfData[] perfList = perfResult.getPerfData();
								if (perfList != null && perfList.length > 0)	 {
									if (perfList[0] != null) {
										for (int row=0;row<perfList.length;row++) {
											if (perfList[row] != null) {
												PerfTimestamp pTS = perfList[row].getTimestamp();
												Object[] perfData = perfList[row].getColumnValues();
												double cpuUsage    = getDoublePerfDataVal(perfData, 0, 0);
												// Keeps the highest CPU value across all rows and
												// pages.
												maxUsage = (maxUsage>=cpuUsage)?maxUsage:cpuUsage;
											}
										}
									}
								}
							} else {
								isLast = true;
							}
						}
						node.setCpuUtil(maxUsage); 
				   }
				}
			}
		}
	}

	/**
     * Configures the performance report factory with the server and database
     * connection settings and gets an IPerfReportingService instance.
     *  
     * @param strTpcServer - (String) IP address or hostname of the server
     * @param iTpcPortNum - (int) Port number of the server
     * @param strDbName - (String) database name
     * @param strDbSchema - (String) database schema
     * @param strUsername - (String) user name against the DB server
     * @param strPassword - (String) password for this user name against the DB server
     * @return - the perf reporting service
     * @throws ServiceCreationException - if the service cannot be created
	 */
	private static IPerfReportingService getPerfReportingService(
			String strTpcServer, int iTpcPortNum, String strDbName, 
			String strDbSchema, String strUsername, String strPassword) throws ServiceCreationException
	{
	    // Factory properties are set through static calls, so they apply to the factory as a whole
	    // and must be set before getInstance; the log directory comes from the tsnm.baseDir system
	    // property.
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.LoggerDirName", System.getProperty("tsnm.baseDir"));
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.AppServerAddr", strTpcServer);
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.AppServerSoapPort", Integer.toString(iTpcPortNum));
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.DbName", strDbName);
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.DbSchema", strDbSchema);
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.DbServerUname", strUsername);
	    PerfReportFactory.setProperty("com.ibm.tpc.perf.DbServerPwd", strPassword);

	    return PerfReportFactory.getInstance(strUsername, strPassword);
	}	
}
