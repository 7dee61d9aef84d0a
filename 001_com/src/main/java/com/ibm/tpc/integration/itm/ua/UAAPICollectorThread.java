package com.ibm.tpc.integration.itm.ua;

import com.ibm.tpc.common.helper.TPCServiceInfo;
import com.syrerio.itsrm.server.TPCServerInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class implements the data collection thread for the UA
 * monitoring used to monitor multiple device and data servers
 * from different TPC installations.
 * <br><br><b>The following steps are performed by this
 * collector thread class:</b>
 * 
 * <ul>
 * <li>- Open the specified DB instances of the monitored TPC servers</li>
 * <li>- Retrieve the information of the corresponding device server</li>
 * <li>- Connect to each of the specified device servers and retrieve the device server data</li>
 * <li>- Connect to each of the specified device servers and retrieve the data server data</li>
 * <li>- Create or append to the corresponding data collection files</li>
 * </ul>
 */
public class UAAPICollectorThread extends Thread {

	public static final String COPYRIGHT =
			"\n    Licensed Materials - Property of IBM" + 
			"\n    5608-WB1 TPC Basic Edition V4.1" +
			"\n    (c) Copyright IBM Corp. 2008  All Rights Reserved." +
			"\n    US Government Users Restricted Rights - Use, duplication or" + 
			"\n    disclosure restricted by GSA ADP Schedule Contract with" + 
			"\n    IBM Corp.\n";
	
	// The default encoding type in which the file is written to the filesystem
	private static final String DEFAULT_FILE_ENCODING = "UTF-8";
	
	// The delimiter between the data records
	private static final String DEFAULT_DATA_DELIMITER = ";";
	
	// Every device server can have four collection modes:
	// 	 - device server data collection
	//   - data server data collection 
	//   - device server services collection
	//   - data server services collection 
	// The maximum number of collection modes is defined
	// in this constant
	private static final int NUMBER_OF_COLLECTION_TYPES = 4;
	
	private static final int DEVICESERVER_DATACOLLECTION = 0;
	private static final int DATASERVER_DATACOLLECTION = 1;
	private static final int DEVICESERVER_SERVICES_DATACOLLECTION = 2;
	private static final int DATASERVER_SERVICES_DATACOLLECTION = 3;
	
	private String tripleDESKey;
	
	private ResourceBundle messageResourceBundle = null;

	private DBAccessCredentials monitoredTPCDBServers[] = null;
	private TPCServerInfo monitoredDeviceServers[] = null;

	// The filename of the collection files.
	// There is one file for each collection mode:
	// 	 - device server data collection
	//   - data server data collection
	//   - device server services collection
	//   - data server services collection
	private String dataCollectionFilenames[] = null;

	// The encoding type and the delimiter which should
	// be used within the data collection files.
	// These settings can be changed by the setFileEncoding
	// and setDataDelimiter accordingly.
	private volatile String fileEncoding = DEFAULT_FILE_ENCODING;
	private volatile String dataDelimiter = DEFAULT_DATA_DELIMITER;
	
	private Map deviceServerData[] = null;
	private Map dataServerData[] = null;
	
	private Logger logger = Logger.getLogger(UAAPICollectorThread.class.getName());
	
	/**
	 *  Displays a message in the console
	 *  
	 *  @param txt The text message
	 */
	private void display(String txt) {
		if (txt == null || txt.length() == 0) {
			System.out.println(" ");
		}
		else {
			System.out.println(txt);
		}
	}	
	
	/**
	 * Inits the necessary data collection files and remove
	 * any previously gathered data.
	 */
	private void initializeCollectionFiles() {
		try {
			for (int i = 0; i < dataCollectionFilenames.length; i++) {
				File file = new File(dataCollectionFilenames[i]);
				if ((file.exists()) && (!file.delete())) {
					String errorMsg = getMessage("PBCUA3021E", new String[] { dataCollectionFilenames[i] });
					display(errorMsg);
					logger.error(errorMsg);
				}
			}
		}
		catch (SecurityException exc) {
			String errorMsg = getMessage("PBCUA3006E", new String[] { exc.toString() });
			display(errorMsg);
			logger.error(errorMsg);
		}
	}
	
	/**
	 * This method returns the filename in which the data is stored
	 * depending on the index number. If an index is passed which is not
	 * in the boundary of possible indexes of the collection files, 
	 * an IndexOutOfBounds exception is thrown. The boundaries are described
	 * by the constant NUMBER_OF_COLLECTION_TYPES.
	 * 
	 * @param index The index of the requested data collection file 
	 * 
	 * @return The name of the requested data collection filename
	 */
	private String getDataCollectionFilename(int index) {
		// Valid indexes are 0 to NUMBER_OF_COLLECTION_TYPES - 1, which matches the array length
		// the constructor enforces.
		String returnedFilename = null;
		
		if (index >= 0 && index < NUMBER_OF_COLLECTION_TYPES) {
			returnedFilename = dataCollectionFilenames[index];
		}
		else {
			String errorMsg = "Failed to determine the appropriate data collection filename " +
					"with the given index " +
					Integer.toString(index) + ". The index must be " +
					"between 0 and " +
					NUMBER_OF_COLLECTION_TYPES + ".";
			logger.error(errorMsg);
			// The thrown IndexOutOfBoundsException is unchecked, so it is not caught by the
			// FileNotFoundException and UnsupportedEncodingException handlers of the write
			// methods.
			throw new IndexOutOfBoundsException(errorMsg);
		}
		
		return returnedFilename;
	}
	
    /**
     * Converts a time stamp in milliseconds since 01/01/1970 to the proper
     * TEP time format string YYMMDDHHMMSSmmm.
     *
     * @param pTimestamp The String Value of the time in milliseconds
     *
     * @return The converted TEP time format String
     */
    private String convertToTEPTime(String pTimestamp) {
    	if (pTimestamp == null) {
    		logger.error(getMessage("PBCUA3042E"));
    		return null;
    	}
    	if (pTimestamp.length() == 0) {
    		logger.error(getMessage("PBCUA3042E"));
    		return null;
    	}
    	
        long lTime = 0;
        Date date = null;
        try {
        	// A non-numeric value is logged and yields null in the same way; a parse error never
        	// propagates to the caller.
        	lTime = new Long(pTimestamp).longValue();
        	date = new Date(lTime);
        }
        catch (NumberFormatException exc) {
        	logger.error(getMessage("PBCUA3042E"));
    		return null;
        }

        // convert to TEP-time format...YYMMDDHHMMSSmmm
        GregorianCalendar gregorianCal = new GregorianCalendar();
        gregorianCal.setTime(date);
        StringBuffer mReturn = new StringBuffer();
        // The result is the century digit (0 for 19xx, 1 for 20xx) followed by YYMMDDHHMMSS and then
        // "000", 16 characters in total; milliseconds of the input are dropped and always written as zero.
        mReturn.append(gregorianCal.get(Calendar.YEAR) / 100 - 19);
        // Only the last two digits of the year are kept here: the century is the digit above.
        int year = gregorianCal.get(Calendar.YEAR) % 100;
        String yearAsString = null;
        if (year < 10) {
        	yearAsString = "0" + year;
        }
        else {
        	yearAsString = Integer.toString(year);
        }
        // Calendar.MONTH is zero-based, so one is added to get 01 to 12.
        int month = gregorianCal.get(Calendar.MONTH) + 1;
        String monthAsString = null;
        if (month < 10) {
        	monthAsString = "0" + month;
        }
        else {
        	monthAsString = Integer.toString(month);
        }
        int day = gregorianCal.get(Calendar.DAY_OF_MONTH);
        String dayAsString = null;
        if (day < 10) {
        	dayAsString = "0" + day;
        }
        else {
        	dayAsString = Integer.toString(day);
        }
        // HOUR_OF_DAY gives the 24-hour value 0 to 23; HOUR would lose the AM/PM information.
        int hour = gregorianCal.get(Calendar.HOUR_OF_DAY);
        String hourAsString = null;
        if (hour < 10) {
        	hourAsString = "0" + hour;
        }
        else {
        	hourAsString = Integer.toString(hour);
        }
        int minute = gregorianCal.get(Calendar.MINUTE);
        String minuteAsString = null;
        if (minute < 10) {
        	minuteAsString = "0" + minute;
        }
        else {
        	minuteAsString = Integer.toString(minute);
        }
        int second = gregorianCal.get(Calendar.SECOND);
        String secondAsString = null;
        if (second < 10) {
        	secondAsString = "0" + second;
        }
        else {
        	secondAsString = Integer.toString(second);
        }
        mReturn.append(yearAsString);
        mReturn.append(monthAsString);
        mReturn.append(dayAsString);
        mReturn.append(hourAsString);
        mReturn.append(minuteAsString);
        mReturn.append(secondAsString);
        mReturn.append("000");
        return mReturn.toString();
    }
    
	/**
	 * Writes the static device server data into the corresponding 
	 * data collection file.
	 * 
	 * @param deviceServerData The retrieved data from the device
	 *                         server which should be written into
	 *                         the data collection file 
	 */
	private void writeDeviceServerDataset(Map deviceServerData) {	
		if (deviceServerData != null) {
			PrintWriter printWriter = null;
			try {
				// The file is opened in append mode so every record of this run is added after the
				// ones written for earlier device servers; initializeCollectionFiles is what
				// empties the files at the start of a run.
				printWriter =
					new PrintWriter(
						    new OutputStreamWriter(
						    		new FileOutputStream(getDataCollectionFilename(DEVICESERVER_DATACOLLECTION), true),
						    		fileEncoding),
					        true);
				// According to the return value of requestDeviceServerData()
				// the data needs to be passed to the data collection file.
		    	if (printWriter != null) { 		    		
		    		// The field order here defines the column layout of the device server file:
		    		// name, collection time, port, start time, elapsed time, VM size, agents
		    		// total, online and offline. A missing key leaves an empty field but the
		    		// delimiter is still written, so the column count stays fixed at nine.
		    		String resultString = "";     		    					    		
		    		if (deviceServerData.containsKey("Device Server Name")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server Name");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Data Collection Timestamp")) {						
						// Timestamps are converted to the TEP format; every other value is written
						// as the raw string taken from the map.
						resultString = resultString + convertToTEPTime((String)deviceServerData.get("Data Collection Timestamp"));
					} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server Port")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server Port");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server Start Time")) {						
						resultString = resultString + convertToTEPTime((String)deviceServerData.get("Device Server Start Time"));
					} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server Elapsed Time")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server Elapsed Time");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server VM Size")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server VM Size");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server Server Agents Total")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server Server Agents Total");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server Server Agents Online")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server Server Agents Online");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (deviceServerData.containsKey("Device Server Server Agents Offline")) {
		    			resultString = resultString + (String)deviceServerData.get("Device Server Server Agents Offline");
		    		} 		    				    					    			    			    		
		    		printWriter.println(resultString);
		    		printWriter.flush();
		    		// The writer is closed only on the success path; when an exception is caught
		    		// here, no close call is made.
		    		printWriter.close();
		    	}
			}
			catch (FileNotFoundException exc) {
				// Only file and encoding errors are handled here; any other exception, such as a
				// ClassCastException from a non-String map value, reaches the caller in run.
				String errorMsg = getMessage("PBCUA3007E", new String[] { getDataCollectionFilename(DEVICESERVER_DATACOLLECTION) });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
			catch (UnsupportedEncodingException exc) {
				String errorMsg = getMessage("PBCUA3008E", new String[] { fileEncoding });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}		
		}
	}
	
	/**
	 * Writes the device server services data into the corresponding 
	 * data collection file.
	 * 
	 * @param deviceServerServiceData The retrieved data from the device
	 *                                server which should be written into
	 *                                the data collection file 
	 */
	private void writeDeviceServerServiceDataset(Map deviceServerServiceData) {	
		if (deviceServerServiceData != null) {
			PrintWriter printWriter = null;
			try {
				printWriter = new PrintWriter(
						          new OutputStreamWriter(
						        		  new FileOutputStream(getDataCollectionFilename(DEVICESERVER_SERVICES_DATACOLLECTION), true),
						        		  fileEncoding),
						          true);
				// According to the return value of requestDeviceServerData()
				// the data needs to be passed to the data collection file.
		    	if (printWriter != null) { 		    		
		  		    // A map without the service key writes nothing, but the file is still opened
		  		    // and closed.
		  		    if (deviceServerServiceData.containsKey("Device Server Service")) {
		    			// One line is written per service entry, each repeating the server name
		    			// and collection time so lines can be read independently. Columns are
		    			// name, time, service name, version and status.
		    			TPCServiceInfo tpcServiceInfoList[] = (TPCServiceInfo[]) deviceServerServiceData.get("Device Server Service");		    			
		    			if (tpcServiceInfoList != null) {
		    				for (int i = 0; i < tpcServiceInfoList.length ;i++) {
		    					String resultString = "";
		    					
		    					if (deviceServerServiceData.containsKey("Device Server Name")) {
				    				resultString = resultString + (String)deviceServerServiceData.get("Device Server Name");
		    					}
				    			resultString = resultString + dataDelimiter;
				    			if (deviceServerServiceData.containsKey("Data Collection Timestamp")) {
				    				resultString = resultString + convertToTEPTime((String)deviceServerServiceData.get("Data Collection Timestamp"));
				    			}
				    			resultString = resultString + dataDelimiter;
				    			// Service values are concatenated directly, so a null name,
				    			// version or status appears as the text "null".
				    			resultString = resultString + tpcServiceInfoList[i].getName();
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getVersion();
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getStatus();
				    			printWriter.println(resultString);
		    				}
		    			}
		    		}		    			
		    		printWriter.flush();
		    		printWriter.close();
		    	}
			}
			catch (FileNotFoundException exc) {
				String errorMsg = getMessage("PBCUA3007E", new String[] { getDataCollectionFilename(DEVICESERVER_SERVICES_DATACOLLECTION) });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
			catch (UnsupportedEncodingException exc) {
				String errorMsg = getMessage("PBCUA3008E", new String[] { fileEncoding });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
		}
	}
	
	/**
	 * Writes the static data server data into the corresponding 
	 * data collection file.
	 * 
	 * @param dataServerData The retrieved data from the data
	 *                       server which should be written into
	 *                       the data collection file 
	 */
	private void writeDataServerDataset(Map dataServerData) {	
		if (dataServerData != null) {
			PrintWriter printWriter = null;
			try {
				// Same append layout rule as the device server file; this file has thirteen
				// columns starting with name, time and port.
				printWriter =
					new PrintWriter(
						    new OutputStreamWriter(
						    		new FileOutputStream(getDataCollectionFilename(DATASERVER_DATACOLLECTION), true),
						    		fileEncoding),
					        true);
				// According to the return value of requestDataServerData()
				// the data needs to be passed to the data collection file.
		    	if (printWriter != null) { 		    		
		    		String resultString = "";		    						    		
		    		if (dataServerData.containsKey("Data Server Name")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Name");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Collection Timestamp")) {
						resultString = resultString + convertToTEPTime((String)dataServerData.get("Data Collection Timestamp"));
					} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Port")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Port");
		    		} 		    		
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Start Time")) {						
						resultString = resultString + convertToTEPTime((String)dataServerData.get("Data Server Start Time"));
					} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Elapsed Time")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Elapsed Time");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server VM Size")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server VM Size");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Network Connection")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Network Connection");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Max. Connections")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Max. Connections");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Server Agents Total")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Server Agents Total");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Server Agents Online")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Server Agents Online");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Server Agents Offline")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Server Agents Offline");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Server Agents Unreachable")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Server Agents Unreachable");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		if (dataServerData.containsKey("Data Server Server Agents Upgrading")) {
		    			resultString = resultString + (String)dataServerData.get("Data Server Server Agents Upgrading");
		    		} 
		    		resultString = resultString + dataDelimiter;
		    		// The key is looked up exactly as spelled here and must match the key used by
		    		// the producer of the map.
		    		if (dataServerData.containsKey("Date Server Server Agents Upgrade Required")) {
		    			resultString = resultString + (String)dataServerData.get("Date Server Server Agents Upgrade Required");
		    		} 		    				    					    			    			    	
		    		printWriter.println(resultString);
		    		printWriter.flush();
		    		printWriter.close();
		    	}
			}
			catch (FileNotFoundException exc) {
				String errorMsg = getMessage("PBCUA3007E", new String[] { getDataCollectionFilename(DATASERVER_DATACOLLECTION) });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
			catch (UnsupportedEncodingException exc) {
				String errorMsg = getMessage("PBCUA3008E", new String[] { fileEncoding });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}			
		}
	}
	
	/**
	 * Writes the data server services data into the corresponding 
	 * data collection file.
	 * 
	 * @param dataServerServiceData The retrieved data from the data
	 *                              server which should be written into
	 *                              the data collection file 
	 */
	private void writeDataServerServicesDataset(Map dataServerServiceData) {	
		if (dataServerData != null) {
			PrintWriter printWriter = null;
			try {
				printWriter =
					new PrintWriter(
						    new OutputStreamWriter(
						    		new FileOutputStream(getDataCollectionFilename(DATASERVER_SERVICES_DATACOLLECTION), true),
						    		fileEncoding),
					        true);
				// According to the return value of requestDataServerData()
				// the data needs to be passed to the data collection file.
		    	if (printWriter != null) { 		    		
		  		    if (dataServerServiceData.containsKey("Data Server Service")) {
		    			// Columns of the data server services file are name, time, service name,
		    			// status, pending requests, processed requests and idle threads; unlike
		    			// the device server services file there is no version column.
		    			TPCServiceInfo tpcServiceInfoList[] = (TPCServiceInfo[]) dataServerServiceData.get("Data Server Service");		    			
		    			if (tpcServiceInfoList != null) {
		    				for (int i = 0; i < tpcServiceInfoList.length ;i++) {
		    					String resultString = "";
		    					
		    					if (dataServerServiceData.containsKey("Data Server Name")) {
		    						resultString = resultString + (String)dataServerServiceData.get("Data Server Name");
		    					}
		    					resultString = resultString + dataDelimiter;
				    			if (dataServerServiceData.containsKey("Data Collection Timestamp")) {						
				    				resultString = resultString + convertToTEPTime((String)dataServerServiceData.get("Data Collection Timestamp"));
				    			}
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getName();
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getStatus();
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getPendingReq();
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getProcessedReq();
				    			resultString = resultString + dataDelimiter;
				    			resultString = resultString + tpcServiceInfoList[i].getNumberOfIDLEThreads();
				    			
				    			printWriter.println(resultString);
		    				}
		    			}
		    		}		    			
		    		printWriter.flush();
		    		printWriter.close();
		    	}
			}
			catch (FileNotFoundException exc) {
				String errorMsg = getMessage("PBCUA3007E", new String[] { getDataCollectionFilename(DATASERVER_SERVICES_DATACOLLECTION) });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
			catch (UnsupportedEncodingException exc) {
				String errorMsg = getMessage("PBCUA3008E", new String[] { fileEncoding });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
		}
	}
	
	/**
	 * Appends a new line at the end of each collection file
	 */
	private void appendCRLFToDataCollectionFiles() {
		// The loop uses the constructor-checked array, so getDataCollectionFilename(i) never
		// throws here.
		for (int i = 0; i < dataCollectionFilenames.length; i++) {	
			PrintWriter printWriter = null;
			try {
				printWriter =
					new PrintWriter(
						    new OutputStreamWriter(
						    		new FileOutputStream(getDataCollectionFilename(i), true),
						    		fileEncoding),
					        true);
		    	if (printWriter != null) { 		    		
		    		// New line within each file
		    		printWriter.println();
		    		printWriter.println();
		    		printWriter.flush();
		    		printWriter.close();
		    	}
			}
			catch (FileNotFoundException exc) {
				String errorMsg = getMessage("PBCUA3007E", new String[] { getDataCollectionFilename(i) });
				display(errorMsg);
				logger.error(errorMsg);
				// A failure on one file returns at once, so the remaining files get no separator
				// for this run.
				return;
			}
			catch (UnsupportedEncodingException exc) {
				String errorMsg = getMessage("PBCUA3008E", new String[] { fileEncoding });
				display(errorMsg);
				logger.error(errorMsg);
				return;
			}
		}
	}
	
	/**
	 * This method returns the requested error message from the
	 * message bundle.
	 * 
	 * @param messageId The key of the message to retrieve
	 * 
	 * @return The requested message
	 */
	private String getMessage(String messageId) {
		return getMessage(messageId, null);
	}
	
	/**
	 * This method returns the requested error message from the
	 * message bundle. Additionally, the parameters are resolved
	 * within the respective message
	 * 
	 * @param messageId The key of the message to retrieve
	 * @param parameters An array with the replacement variables
	 * 
	 * @return The requested resolved message
	 */
	private String getMessage(String messageId, String[] parameters) {		 
		// A null id gives an empty string rather than an exception.
		String messageText = "";
		if (messageId != null) {
			try {
				messageText = messageResourceBundle.getString(messageId);
			}
			catch (MissingResourceException e) {
				// A missing key yields a readable fallback text instead of failing, so error
				// reporting itself never throws for unknown ids.
				messageText = "A localized version of " + messageId + " could not be found.";
			}
			if (parameters != null) {
				for ( int i = 0; i < parameters.length; i++) {
					// Placeholders {0}, {1}, ... are replaced by position; the parameter is inserted
					// as literal text, so a '$' or '\' in it is kept as it is.
					messageText = messageText.replace("{" + i + "}", parameters[i]);
				}
			}
		}
		return messageText;
	}	
	
	/**
	 *  Creates a collector for the UA specific data requests
	 *  and necessary data collection files.
	 *  
	 *  @param tpcDBServer The {@link TPCServer} instances which should
	 *                     be monitored by the data collector
	 *  @param tripleDESKey The triple DES key to encrypt the DB password
	 *  @param dataCollectionFilenames The list of names of the data collection files.
	 *         There needs to be a filename for every collection mode (constant NUMBER_OF_COLLECTION_TYPES)
	 */
	public UAAPICollectorThread(TPCServer tpcDBServer[],
                                String tripleDESKey,  
								String dataCollectionFilenames[]) {
        // The bundle is loaded first because the argument checks below use getMessage, which reads
        // messageResourceBundle.
        String RESOURCE_BUNDLE_NAME = "com.ibm.tpc.integration.itm.ua.TPCUAMessages";

		try {
			messageResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		}
		catch (MissingResourceException exc) {
			String errorMsg = "Unable to load the resource bundle from the class '" +
							  RESOURCE_BUNDLE_NAME +
							  "'. Exception = " + exc.toString();
			logger.error(errorMsg);
			// Without the bundle no message can be resolved, so construction is aborted with an
			// unchecked exception.
			throw new RuntimeException(errorMsg);			
		}
		
		if (tpcDBServer == null) { 
			String errorMsg = "UAAPICollectorThread construction failed. " +
							  "List of TPC DB servers to monitor is null.";
			logger.error(errorMsg);
			throw new NullPointerException(errorMsg);
		}
		else {
			if (tpcDBServer.length == 0) {
				String errorMsg = getMessage("PBCUA3009E");
				display(errorMsg);
				logger.error(errorMsg);
				throw new IllegalArgumentException(errorMsg); 
			}
		}
		if (tripleDESKey == null) { 
			String errorMsg = "UAAPICollectorThread construction failed. " +
			                  "The triple DES key to encrypt the DB access password is null";
			logger.error(errorMsg);
			throw new NullPointerException(errorMsg);
		}
		if (dataCollectionFilenames == null) {
			String errorMsg = "UAAPICollectorThread construction failed. " +
							  "List of data collection filenames is null.";
			logger.error(errorMsg);
			throw new NullPointerException(errorMsg);
		}
		else {
			// Exactly one filename per collection mode is required, and indexes 0 to 3 map to the
			// mode constants in order.
			if (dataCollectionFilenames.length != NUMBER_OF_COLLECTION_TYPES) {
				String errorMsg = "UAAPICollectorThread construction failed. " +
						  		  "Illegal amount of specified data collection files. Specified = " +
						  		  Integer.toString(dataCollectionFilenames.length) +
						  		  ", expected = " + Integer.toString(NUMBER_OF_COLLECTION_TYPES);
				logger.error(errorMsg);
				throw new IllegalArgumentException(errorMsg);
			}
		}
		
		this.tripleDESKey = tripleDESKey;
		// The filenames are copied into a new array so later changes to the caller's array do not
		// affect this thread.
		this.dataCollectionFilenames = new String[dataCollectionFilenames.length];
		for (int i = 0; i < dataCollectionFilenames.length ;i++) {
			this.dataCollectionFilenames[i] = dataCollectionFilenames[i];
		}
		// Create the local credential objects of the monitored DB servers
		// from the TPCServer instances. Null values in the array are ignored.
		monitoredTPCDBServers = new DBAccessCredentials[tpcDBServer.length];
		// Slots for null entries stay null, and index i of monitoredTPCDBServers keeps matching
		// index i of the caller's array.
		for (int i = 0; i < tpcDBServer.length; i++) {
			if (tpcDBServer[i] != null) {
				monitoredTPCDBServers[i] = new DBAccessCredentials(tpcDBServer[i].getDBServerName(),
						                                           new Integer(tpcDBServer[i].getDBServerPort()).intValue(),
						                                           tpcDBServer[i].getDBSchemaName(),
						                                           tpcDBServer[i].getDBName(),
						                                           tpcDBServer[i].getUserName(),
						                                           tpcDBServer[i].getDBPassword());
			}
			else {
				// The warning reports a one-based position, so the first entry is shown as 1.
				String warningMsg = getMessage("PBCUA3038W", new String[] { Integer.toString(i+1) });
				display(warningMsg);
				logger.warn(warningMsg);
			}
		}
	}

	/**
	 *  A synchronized method that returns the encoding type for writing the
	 *  output file.
	 *
	 *  @return the encoding type for writing the output file
	 */
	public synchronized String getFileEncoding() {
		return fileEncoding;
	}

	/**
	 *  A synchronized method that allows setting the encoding type for writing the
	 *  output file. Do not use this method while the thread is in process
	 *
	 * @param fileEncoding
	 */
	public synchronized void setFileEncoding( String fileEncoding ) {
		this.fileEncoding = fileEncoding;
	}

    /**
     *  A synchronized method that returns the delimiter character used to
     *  separate data items in the output (dataset) file.
     *
     * @return the data delimiter, a semicolon character by default
     */
    public synchronized String getDataDelimiter()
    { return dataDelimiter;
    }

    /**
     *  A synchronized method that allows the data delimiter to be changed
     *  while the thread is in process
     *
     * @param dataDelimiter
     */
    public synchronized void setDataDelimiter(String dataDelimiter)
    { this.dataDelimiter = dataDelimiter;
    }

    /**
     *  The actual implementation of the data collection and feedback. The
     *  collection is accomplished in the following sequence. <ul>
     *  <li>- Establish a connection to the repository database for every
     *        device server which should be monitored </li>
     *  <li>- If the connection can be established then the information
     *        about the specific device server are read from the DB </li>
     *  <li>- Connect to every device server with the available data </li>
     *  <li>- The data server and device server data will be retrieved
     *        and temporarily saved as a map instance. </li>
     *  <li>- Every record in the map instance will be appended to the UA file
     *        according to the data/dataset order.</li>
     *        </ul>
     */
    @Override
    public void run()
    { 
    	// Reused across loop iterations; if construction fails the loop continues, so it never
    	// carries a previous server's communicator into a later one.
    	DeviceServerCommunicator devSrvCom = null;
    	// Display message...
        display(getMessage("PBCUA3010I"));
        logger.info(getMessage("PBCUA3010I"));
        
        try {
        	// Old files are removed before any writing so each run starts with empty collection
        	// files; files that cannot be deleted are reported and then appended to.
        	initializeCollectionFiles();
        	// This array has the same length and indexing as monitoredTPCDBServers, so index i
        	// refers to the same monitored server in both.
        	monitoredDeviceServers = new TPCServerInfo[monitoredTPCDBServers.length];
        	// Retrieve all device servers of the monitored TPC servers
        	for (int i = 0; i < monitoredTPCDBServers.length ;i++) {        		
        		// Create the device server info provider
            	TPCServerInfoProvider serverInfoProvider = null;
        		try {
        			// The provider might cause an exception if one of the
            		// parameters is wrong. In this case an RTE will be thrown.
        			// Therefore the caught RTE is handled gracefully.
            		serverInfoProvider = new TPCServerInfoProvider(monitoredTPCDBServers[i], tripleDESKey);
        		}
        		catch (RuntimeException exc) {
        			String errorMsg = getMessage("PBCUA3037E", new String[] { Integer.toString(i+1),
        																    exc.toString() });
        			display(errorMsg);
        			logger.error(errorMsg);
        		}
        		
        		if (serverInfoProvider != null) {
	        		// Retrieve the device server of the monitored TPC server
	        		monitoredDeviceServers[i] = serverInfoProvider.retrieveTPCDBServerInfo();
	        		if (monitoredDeviceServers[i] == null) {
	        			// A provider that returns no server info leaves a null slot, which the
	        			// next loop skips.
	        			String errorMsg = getMessage("PBCUA3012E", new String[] { monitoredTPCDBServers[i].toString() });
	        			display(errorMsg);
	        			logger.error(errorMsg);
	        		}
        		}
        	}
        	// Retrieve the information of all device servers of all monitored TPC DB instances        	
        	deviceServerData = new Map[monitoredDeviceServers.length];
        	dataServerData = new Map[monitoredDeviceServers.length];
        	for (int i = 0; i < monitoredDeviceServers.length ;i++) {        		
                // Check the returned TPCServerInfo instance. 
        		// Since an element can be null, this case needs to be covered.
        		if (monitoredDeviceServers[i] == null) { 
        			logger.info("Device server : "
        					+ (monitoredTPCDBServers[i] != null ? monitoredTPCDBServers[i].getDBServerName() : null)
        					+ " not reachable");
        			continue;
        		}
        		
        		try {
        			// Here all TPC DBs gets checked for the device servers.
            		// For every found device server the data should be retrieved.
            		devSrvCom = new DeviceServerCommunicator(monitoredDeviceServers[i].getServerName(),
                                                             monitoredDeviceServers[i].getPortNumber(),
                                                             null, 
                                                             monitoredDeviceServers[i].getPassWord());
        		}
        		catch (RuntimeException exc) {
        			String errorMsg = getMessage("PBCUA3040E", new String[] { exc.toString() });
        			display("");
        			display(errorMsg);
        			display("");
        			logger.error(errorMsg);
        			
        			// Continue with next device server...
        			continue;
        		}
        		
        		if (devSrvCom != null) {    		    			
        			// Retrieve device specific data 
        			try {
        				deviceServerData[i] = devSrvCom.requestDeviceServerData();
                		if (deviceServerData[i] == null) {
                			String errorMsg = getMessage("PBCUA3013E", new String[] { monitoredDeviceServers[i].getServerName(),
                                                                                      Integer.toString(monitoredDeviceServers[i].getPortNumber()) });
                			display(errorMsg);
                			logger.error(errorMsg);
                		}
                		else {
                			// Name and port fall back to the values used for the connection so
                			// those record columns are filled even when the device server omits
                			// them.
                			if (!deviceServerData[i].containsKey("Device Server Name")) {
                				deviceServerData[i].put("Device Server Name", monitoredDeviceServers[i].getServerName());
                			}
                			if (!deviceServerData[i].containsKey("Device Server Port")) {
                				deviceServerData[i].put("Device Server Port", Integer.toString(monitoredDeviceServers[i].getPortNumber()));
                			}
                			// The services record reads the same map, so the name and timestamp
                			// entries set above appear in both files.
                			writeDeviceServerDataset(deviceServerData[i]);
                			writeDeviceServerServiceDataset(deviceServerData[i]);
                		}
        			}
        			catch (Exception exc) {
                		String errorMsg = getMessage("PBCUA3041E", new String[] { "device",
                				                                                  exc.toString() });
            			display("");
            			display(errorMsg);
            			display("");
                		logger.error(errorMsg);
        			}
        			
        			// Retrieve data server specific data 
        			try {
        				dataServerData[i] = devSrvCom.requestDataServerData();
                		if (dataServerData[i] == null) {
                			String errorMsg = getMessage("PBCUA3014E", new String[] { monitoredDeviceServers[i].getServerName(),
                                																	Integer.toString(monitoredDeviceServers[i].getPortNumber()) });
                			display(errorMsg);
                			logger.error(errorMsg);
                		}
                		else {
                			if (!dataServerData[i].containsKey("Data Server Name")) {
                				dataServerData[i].put("Data Server Name", monitoredDeviceServers[i].getServerName());
                			}
                			if (!dataServerData[i].containsKey("Data Server Port")) {
                				dataServerData[i].put("Data Server Port", Integer.toString(monitoredDeviceServers[i].getPortNumber()));
                			}
                			writeDataServerDataset(dataServerData[i]);
                			writeDataServerServicesDataset(dataServerData[i]);
                		}
        			}
        			catch (Exception exc) {
                		String errorMsg = getMessage("PBCUA3041E", new String[] { "data",
                                                                                  exc.toString() });
            			display("");
            			display(errorMsg);
            			display("");
                		logger.error(errorMsg);
                		
                		// Continue with next device server
                		continue;
        			}        			
        		}
        	}
        	// New line within each file
        	appendCRLFToDataCollectionFiles();
         }
        catch (Exception exc) {
        	String errorMsg = getMessage("PBCUA3039E", new String[] { exc.toString() });
			display(errorMsg);
			logger.error(errorMsg);
        }
        // Display message...
        display(getMessage("PBCUA3011I"));
        logger.info(getMessage("PBCUA3011I"));
    }
}
