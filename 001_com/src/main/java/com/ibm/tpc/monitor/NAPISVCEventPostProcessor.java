/*
 * Reads the property file written by an SVC collection job, opens the zip file it names and, in
 * CATERRLOG mode, turns error-log rows not seen in an earlier poll into SVCEvent objects posted
 * through NAPIEventProcessor. The last sequence number and poll time for each subsystem are kept
 * by NAPIEventPostProcessThread: process reads them once, and the parsing method writes the new
 * position as it reads each entry. On the first poll, when no position is stored, only the
 * position is recorded and no events are produced. Only error codes found in
 * SVCEventHandlerFactory.HANDLER_TABLE produce events.
 */
package com.ibm.tpc.monitor;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.svc.connect.CommonCollectorSvcNapi;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.discovery.SVC_CLI_ExternalProcess;
import com.ibm.tpc.disk.monitor.napi.svc.SVCEventHandlerFactory;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.interfaces.INAPIEventPostProcessor;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NAPISVCEventPostProcessor implements INAPIEventPostProcessor
{

	public void process(BasicExternalProcess pEp)
	{

		String methodName = "process()";
		LogTraceHelper mLTH = LogTraceHelper.entry(this,methodName,new Object[] {pEp});
		try
		{
			// The job's output file sits in its working directory, and its properties give the zip
			// file name (zip_output_filename) and the collection mode (collect_mode).
			String ouputPropertyFileName = pEp.getWorkingDir()+File.separator+pEp.getOutputFilename();
			//load the properties out of the outputPropertyFileName
			Properties properties = loadJobProperties(ouputPropertyFileName);
			String zipOutputFileName = properties.getProperty("zip_output_filename");
			String collectMode = properties.getProperty("collect_mode");

			NAPI napi = ((SVC_CLI_ExternalProcess)pEp).getNapi();
			int svcId = napi.getSubsystemId();
			// A value of -1 means this subsystem has not been polled before, which makes the
			// parsing method only record the current position.
			Long prevSeqNumber = NAPIEventPostProcessThread.getLastSequenceNumber(svcId);
			if(prevSeqNumber == null)
				prevSeqNumber = Long.valueOf(-1);

			Long prevTimeMillies = NAPIEventPostProcessThread.getLastPollTime(svcId);
			if(prevTimeMillies == null)
				prevTimeMillies = Long.valueOf(-1);

			if (zipOutputFileName == null || zipOutputFileName.length() == 0){
				throw new RuntimeException("Zip output filename is null/empty");
			} 

			// The zip name in the properties is relative, so it is resolved against the same
			// working directory.
			zipOutputFileName = pEp.getWorkingDir() + File.separator + zipOutputFileName;
			// This is true when the zip name contains the error-log dump suffix; only such files
			// in CATERRLOG mode are parsed, and any other entry leaves svcEvents null and posts
			// nothing.
			boolean errorLogFile = zipOutputFileName.indexOf(CommonCollectorSvcNapi.DumpTypes.ERROR_LOG_DUMP.getFileSufix()) >= 0 ? true:false;

			StringBuffer sb = new StringBuffer();
			sb.append("SVC Event parsing from ");
			sb.append(napi.getNapiIP());
			sb.append(" will use zip filename: ");
			sb.append(zipOutputFileName);
			mLTH.traceHigh(sb.toString());

			boolean delEventFile=false;
			ZipFile zipFile = null;
			try 
			{
				zipFile = new ZipFile(zipOutputFileName);
				Enumeration entries = zipFile.entries();

				// The stored position was read once before this loop, so every entry is filtered
				// against the same starting point even though parsing updates the stored values.
				while(entries.hasMoreElements()) 
				{
					ZipEntry ze = (ZipEntry)entries.nextElement();
					SVCEvent[] svcEvents = null;
					//For now all of the files in the zip file should be the same. Check if ErrorLog zip file
					if (errorLogFile && collectMode.equals("CATERRLOG"))
					{
						svcEvents = processErrorLogFileCatErrLogMode(napi,zipFile,ze,prevSeqNumber,prevTimeMillies);
					}
					if (svcEvents != null)
					{
						mLTH.traceHigh("Found: "+svcEvents.length+" events for SVC with id: "+svcId+" ");
						String napiAddress = napi.getNapiIP();
						String ssName = napi.getName();
						// Each parsed event is wrapped with the subsystem name and NAPI address
						// under the "SVCEvent" type and posted at once.
						for(SVCEvent event:svcEvents){
				    		NAPIEvent nEvent = new NAPIEvent(ssName,
				    										 napiAddress,
				    										 "SVCEvent",
				    										 event);
				    		NAPIEventProcessor.postNAPIEvent(nEvent);
				    		mLTH.traceHigh("Processed SVC Event code: "+event.getErrID()+" ");
						}
					}
				}
			}
			catch (IOException e) 
			{
				// The error is logged and not rethrown, so events already posted from earlier
				// entries stay posted.
				mLTH.traceError("IOException PostProcess for file " + zipOutputFileName, e);
				delEventFile=false;
			} 
			finally
			{
				//Need to close the file before we delete the zip file
				if (zipFile != null)
				{
					try
					{
						// Closing in finally releases the file even after a read failure; a failed
						// close is only logged.
						zipFile.close();
					}
					catch (IOException e) 
					{
						mLTH.traceError("IOException closing zip file: "+zipOutputFileName,e);
					}

				}

				if (delEventFile) 
				{
					mLTH.traceAlways("Deleting zip file : " + zipOutputFileName);
					File zip = new File(zipOutputFileName);
					boolean deleted = zip.delete();
					mLTH.traceAlways("Delete zip file : " + zipOutputFileName + " returned [" + deleted + "]");
				}

			}		
		}
		finally
		{
			mLTH.exit(null);
		}
	}

	/**
	 * Reads the whole file, turns every comma into '=' and loads the text as Properties, so the
	 * line collect_mode,CATERRLOG becomes collect_mode=CATERRLOG, and a,b,c becomes key a with
	 * value b=c. A missing file raises IllegalArgumentException, and a read error is wrapped in
	 * RuntimeException.
	 */
	protected Properties loadJobProperties(String pFileName)
	{
		String methodName = "loadJobProperties()";
		LogTraceHelper mLTH = LogTraceHelper.entry(this,methodName,
				new Object[] {pFileName} );
		Properties mReturn = null;

		try
		{
			File mInputPropertiesFile = new File(pFileName);
			if (!mInputPropertiesFile.exists())
			{
				String errorMessage = "Input-properties file "+pFileName+" does not exist";
				mLTH.traceError(errorMessage, null);
				throw new IllegalArgumentException(errorMessage);
			}
			FileInputStream mIS = null;
			try
			{
				mIS = new FileInputStream(mInputPropertiesFile);
				mReturn = new Properties();

				/*
				 * Use a ByteArrayInputStream instead of the mIS because the ',' 
				 * is a terminator, so fileContent.replaceAll(",", "=");
				 * 
				 * The mIS should be closed anyway as it is opened as the 
				 * first step of this load
				 */

				byte[] fileContent = new byte[(int)mInputPropertiesFile.length()];
				mIS.read(fileContent);

				String strFileContent = new String(fileContent);
				strFileContent = strFileContent.replaceAll(",", "=");

				InputStream is = new ByteArrayInputStream(strFileContent.getBytes("UTF-8"));
				mReturn.load(is);
			}
			catch(IOException pEx)
			{
				mLTH.traceError("IOException",pEx);
				throw new RuntimeException(pEx);
			}
			finally
			{
				if (mIS!=null)
				{
					try
					{
						mIS.close();
					} 
					catch (IOException pEx)
					{
						mLTH.traceError("Unable to close the input stream",pEx);
					}
				}
			}
		}
		finally
		{
			mLTH.exit(mReturn);
		}

		return mReturn;
	}

	/**
	 * Reads one zip entry as text, splits it into rows of column maps with getHashMapList, drops
	 * rows handled in earlier polls, and returns one SVCEvent for each remaining row whose error
	 * code has a handler, or null when no row qualifies.
	 */
	private SVCEvent [] processErrorLogFileCatErrLogMode(NAPI napi, ZipFile zf, ZipEntry ze, long prevSeqNumber, long prevTimeMillies) throws IOException
	{
		String methodName="processErrorLogFileCatErrLogMode()"; //$NON-NLS-1$
		LogTraceHelper mLTH = LogTraceHelper.entry(this, methodName,new Object[] {zf,ze} );

		SVCEvent [] events =null;

		try{
			BufferedReader bReader = new BufferedReader(new InputStreamReader(zf.getInputStream(ze)));
			ArrayList<SVCEvent> eventList=null;
			try
			{
				StringBuffer sb = new StringBuffer();
				String input = null;
				int svcId = napi.getSubsystemId();

				//first read in the whole file
				while ((input = bReader.readLine()) != null) {
					sb.append(input);sb.append("\n");
				}
				ArrayList<HashMap<String, String>> result = CommonCollectorSvcNapi.getHashMapList(sb.toString(), ",");

				// On the first poll, row 0's sequence_number and last_timestamp are stored as the
				// new position and result is emptied, so no events are created for the existing
				// backlog.
				if (prevSeqNumber == -1) {
					if (result.size() > 0) {
						Long mNewPrevSeqNumber = Long.valueOf(-1);
						Long mNewPrevTimeMillies = Long.valueOf(-1);
						HashMap<String, String> hashMap = result.get(0);
						String newErrLogTimeStamp = hashMap.get("last_timestamp");
						String newSeqNumber = hashMap.get("sequence_number");
						mNewPrevSeqNumber = new Long(newSeqNumber);
						mNewPrevTimeMillies = new Long(newErrLogTimeStamp);
						// update these timestamps
						NAPIEventPostProcessThread.setLastSequenceNumber(svcId,mNewPrevSeqNumber);
						NAPIEventPostProcessThread.setLastPollTime(svcId,mNewPrevTimeMillies);
						result = new ArrayList<HashMap<String, String>>();
					}
				} else {
					boolean prevSeqNumberFound = false;
					try {
						// Once the row matching both the stored sequence number and timestamp is
						// found, that row and every row after it are removed. For example, with
						// rows 105, 104, 103, 102 and a stored 103, rows 105 and 104 remain. If no
						// row matches, all rows are kept.
						for (int i = 0; i < result.size(); i++) {
							/*
							 * Traverse list upwards to check if previous sequence number appears in it.
							 * If it exists we want to delete everything before old sequence number.
							 * 
							 * If sequence number is not part of the list, leave list as is.
							 */
							HashMap<String, String> hashMap = result.get(i);
							Long mNewPrevSeqNumber = Long.valueOf(-1);
							Long mNewPrevTimeMillies = Long.valueOf(-1);

							String newErrLogTimeStamp = hashMap.get("last_timestamp");
							String newSeqNumber = hashMap.get("sequence_number");
							mNewPrevSeqNumber = new Long(newSeqNumber);
							mNewPrevTimeMillies = new Long(newErrLogTimeStamp);

							// Row 0's values become the stored position for the next poll before
							// any row is removed.
							if (i == 0 && !prevSeqNumberFound)
							{
								NAPIEventPostProcessThread.setLastSequenceNumber(svcId,mNewPrevSeqNumber);
								NAPIEventPostProcessThread.setLastPollTime(svcId,mNewPrevTimeMillies);
							}

							if(prevSeqNumberFound){
								// This element is before the sequence number, so remove it.
								result.remove(i);
								i--;
							}
							else if (mNewPrevSeqNumber == prevSeqNumber && mNewPrevTimeMillies == prevTimeMillies) {
								prevSeqNumberFound = true;
								// This element was already handled in the previous poll, so remove it.
								result.remove(i);
								i--;
							}
						}
					} catch (IndexOutOfBoundsException pIOOBEx){
						// A failure here is only logged, and whatever rows remain are still turned
						// into events.
						mLTH.traceError("Problem with reducing event list to the needed events only: ", pIOOBEx);
					}
				}

				// Walks from the last row to the first, so with rows 105 and 104 remaining, 104's
				// event comes before 105's.
				for (int i = result.size()-1; i >= 0; i--)
				{
					//Get the entry and check if we need to add it. 
					HashMap<String, String> hashMap = result.get(i);
					String newObjID = hashMap.get("id");
					// Leading zeros are stripped while a lone zero is kept, so "00123" becomes
					// "123" and "000" becomes "0", to match the handler table keys.
					String newErrObjID = hashMap.get("error_code").replaceAll("^0+(?!$)", "");
					String newErrLogTimeStamp = hashMap.get("last_timestamp");
					String newSeqNumber = hashMap.get("sequence_number");
					long errTimestamp = 0;

					if (SVCEventHandlerFactory.HANDLER_TABLE.keySet().contains(newErrObjID))	{
						//We have found an event that we are interested in.  
						if (eventList == null ){
							eventList = new ArrayList<SVCEvent>();
						}
						eventList.add(new SVCEvent(newErrObjID,errTimestamp,newObjID,napi.getName()));
					}
				}

				// When no row qualified, events stays null, and process then posts nothing for
				// this entry.
				if (eventList != null){
					events=eventList.toArray(new SVCEvent[eventList.size()]);
				}

			}
			finally
			{
				bReader.close();
			}
		}
		finally
		{
			mLTH.exit(events);
		}
		return events;	
	}
}
