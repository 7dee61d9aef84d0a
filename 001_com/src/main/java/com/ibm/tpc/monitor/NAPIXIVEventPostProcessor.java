/*
 * Handles the output file of an XIV event job. It takes the subsystem name from the job id, builds
 * meta information from the file and updates the timestamp status file. The meta information then
 * decides the outcome: the storage system is marked missing, the whole file is posted as one
 * XIVEvent, or the file is discarded.
 */
package com.ibm.tpc.monitor;

import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.discovery.parser.NAPIXIVSystemPropsUpdater;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVEventsMetaInfoBuilder;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVOutputFileEvent;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.interfaces.INAPIEventPostProcessor;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NAPIXIVEventPostProcessor implements INAPIEventPostProcessor
{
	public void process(BasicExternalProcess ep)
	{
		String methodName = "process()";
		LogTraceHelper mLTH = LogTraceHelper.entry(this, methodName, 
                new Object[] { ep });
		try 
		{
			String outputFilename = ep.getWorkingDir() + File.separator + ep.getOutputFilename();
			/* The subsystem name is the part of the job-id between the
			 * "XIVEvent." prefix and the trailing ".{number}-{number}" suffix.
			 */	
			String jobIdString = ep.getJobId(); //get external process job-id
			String ssName = "";		
			if (null != jobIdString && jobIdString.trim().length() > 0 ) 
			{				
				// The greedy group takes everything before the last ".digits-digits" suffix, so
				// "XIVEvent.box1.12-3" gives "box1" and "XIVEvent.a.b.1-2" gives "a.b". Without a
				// match, the name stays empty.
				Pattern pattern = Pattern.compile("(XIVEvent\\.)(.*)(\\.\\d*-\\d*)");  
	            Matcher matcher = pattern.matcher(jobIdString);
	            if (matcher.find()) 
	            {
	            	ssName = matcher.group(2);
	            }		
			}
			XIVEventsMetaInfoBuilder xivEventsInfo = new XIVEventsMetaInfoBuilder(ssName);
			HashMap<String,Object> metaInf = xivEventsInfo.buildXIVEventsMetaInfo(outputFilename);
			// update timestamp status file
			NAPIXIVSystemPropsUpdater updater = new NAPIXIVSystemPropsUpdater();
			// This runs before the branch below, so the status file is updated whether the file is
			// queued, discarded or marks the storage missing.
			updater.updateTimeStamp(outputFilename);
			// This check comes first, so it wins when both keys are present.
			if (metaInf.containsKey("set_storage_undetectable"))
			{
				//condition where the storage is offline
				Integer ssID = (Integer)ep.getSupplementalData("SSID");
				try
				{
					// A failure is logged and swallowed, so the method still returns normally.
					NAPIProcessor.markSubsystemMissing(String.valueOf(ssID));
					mLTH.traceHigh("Set undetectable storage ssid= " + ssID + " " + outputFilename + " from XIV events processing");
				}
				catch(Exception e) 
				{
					mLTH.traceError("Unable to set undetectable storage ssid= " + ssID + " " + outputFilename + " from XIV events processing", e);
				}
			}
			else if (metaInf.containsKey("process_events")) 
			{
				// The address is left empty, and the file path and its meta information go into a
				// single event.
				NAPIEvent nEvent = new NAPIEvent(ssName, "", "XIVEvent", new XIVOutputFileEvent(outputFilename,metaInf));
				NAPIEventProcessor.postNAPIEvent(nEvent);
				mLTH.traceHigh("Queued : " + outputFilename + " ");
			}
			else
			{
				mLTH.traceHigh("Discarded : " + outputFilename + " from XIV events processing");
			}
		} 
		finally
		{
			mLTH.exit(null);
		}
	}

}
