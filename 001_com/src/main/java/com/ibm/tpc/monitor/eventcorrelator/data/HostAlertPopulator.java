/*
 * Builds alerts for host and NAS filer devices when the event correlator reports a new device, a
 * created or deleted device, or an operational status change. Each populate method loads the
 * device's SNMP and TEC values through TPCEventDBAccessor.getHostData, picks a resource type and
 * alert condition, and looks up the matching alert IDs. When the first ID is positive, the private
 * helpers fill an SNMP varbind table and a TEC slot table, and a FabricAlert is created from them.
 * That alert and the full ID list go to generateAlertChainByCloningFirstAlert, whose result is
 * returned. The loggers are static fields that the constructor sets and every instance shares.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.sanmgmt.MIBConstants;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class HostAlertPopulator implements IPopulator
{
	/**
	 * Put in front of the device ID in trace and error text, so ID "42" is reported as "host42".
	 */
	public static final String deviceType = "host";
	
	private static ILogger msgLogger = null;
    private static ILogger traceLogger = null;   
   
    static final String className = HostAlertPopulator.class.getName();    
    

    /**
     * Every populate method calls traceLogger.isLogging without a null check, so
     * EventCorrelatorFactory.traceLogger must already be set when an instance is built; a later
     * instance overwrites the static fields for all earlier ones.
     */
    public HostAlertPopulator()
    {
    	msgLogger = EventCorrelatorFactory.msgLogger; 
        traceLogger = EventCorrelatorFactory.traceLogger;
    }
	/**
	 * Returns null when getHostData finds data but no alert ID above zero matches, and throws
	 * AlertCreationException when getHostData returns false. Once data is found, ID must parse as
	 * an int, or Integer.parseInt throws NumberFormatException.
	 */
	public Alert populateNew(String ID) throws AlertCreationException
	{
		
		String methodName = "populateNew";
    	
        if (traceLogger.isLogging()) 
        {
	        traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, deviceType + ID);
	    }
	        
		Alert alert = null;
		
		String deviceId = ID;
		
		// Get the data needed to populate alert. 
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues = new Hashtable();
		// The accessor fills snmpValues and tecValues, and both are later read by key; the
		// "eventType" entry is added to each of them before the output tables are built.
		if (TPCEventDBAccessor.getHostData(deviceId, snmpValues, tecValues)) 
		{
		    short isNAS = 0;
			// The NAS flag is fetched twice, once for the test and once for parsing. Any value
			// that gets past the test must parse as a short, and only the value 1 selects the NAS
			// path, so "0" or "2" are treated as a plain host.
			if (TPCEventDBAccessor.getisNasFilerForComputerID(ID) != "")
				isNAS = Short.parseShort(TPCEventDBAccessor.getisNasFilerForComputerID(ID));
						
			int resourceId = Integer.parseInt(ID);
			
			short resourceType = -1;
			short alertCondition = -1;
			ArrayList remainingAlertIDs = new ArrayList();
			int alertId = -1;
			if (isNAS == 1)
			{
				// NAS filer resource, new filer condition
				resourceType = 205;
				alertCondition = 288;
				
				// The same resource type and ID are passed for both resource pairs, and the first
				// entry of the returned list becomes the primary alert ID.
				remainingAlertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(288, (short) 205, resourceId, (short) 205, resourceId);
				alertId = TPCEventDBAccessor.getFirstIDFromArrayList(remainingAlertIDs);
						
			}
			else
			{
				// host resource, new computer condition
				resourceType = 1;
				alertCondition = 31;
				// Unlike the NAS path, the host path takes its ID straight from
				// getAlertIDByCondition and passes remainingAlertIDs along; that same list later
				// drives the alert chain.
				alertId = TPCEventDBAccessor.getAlertIDByCondition(alertCondition, remainingAlertIDs);
				//TODO will that be enough?
			}
									
			
		
			
	        // A value of zero or below, including the -1 default, means no definition matched; the
	        // method then only logs and returns null.
	        if (alertId > 0) 
	        {
	            // found it.
	            AlertDefinition alertDef = new AlertDefinition();
	            alertDef.aldAlertID = alertId;
	            alertDef.aldProductID = 0;
	        	
	            // Determine Computer ID. 
	            int serverType = 1;
	            // For a NAS filer the filer's own resource ID is used as the computer ID;
	            // otherwise the accessor is asked for the computer ID of server type 1.
	            int computerId = -1;	
	            
	            //should be the computer thows the event.
	            if (isNAS == 1)
	            	computerId = resourceId; //TODO  check what are the other values
	            else
			        computerId = TPCEventDBAccessor.getComputerId(serverType);             
	            
	            // Populate SNMP related data.
	            int trapType = 104; 
	            // All three populate methods use the same enterprise OID and varbind OID list, so
	            // their alerts share one SNMP layout and differ only in trap type and values.
	            int[] enterprise = MIBConstants.BTAphysicalEntityEvent;
	            int[][] varBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;	             	            
	            Hashtable snmpTable = new Hashtable();
	            Hashtable tecTable = new Hashtable();
				String eventType = "TPC_NEW_DEVICE_EVENT";
				// eventType is stored before the loops below so that, if "eventType" is among the
				// names in peVarNames or peTecSlotNames, its value is copied into the output
				// tables.
				snmpValues.put("eventType", eventType);
				tecValues.put("eventType", eventType);
				
				// pass along to the snmpTable only PE oids
	            for (int i=0; i<varBindOIDs.length; i++)
	            {
	            	// getPEValue yields null for names missing from snmpValues, and the
	            	// empty-string substitution keeps Hashtable.put from throwing
	            	// NullPointerException.
	            	String value = getPEValue(i, snmpValues);
	            	if (value == null)
	            		value = "";
	            	
	                // The keys are int arrays, which Hashtable compares by identity, so readers
	                // must look entries up with the very array objects from varBindOIDs.
	                snmpTable.put(varBindOIDs[i], value);
	            }
	            
	            
	            // populate TEC related data.
	           	String tecClass = "PhysicalEntityEvent";
	            
	            // define the actual TEC slot attributes
	            for (int i=0; i<peTecSlotNames.length; i++)
	            {
	            	String value = (String)tecValues.get(peTecSlotNames[i]);
	            	if (value == null)
	            		value = "";
	            	
	                tecTable.put(peTecSlotNames[i], value);
	            }
	            
	            // add some common attributes -- {host, ip, severity}
	            String severty = "HARMLESS";
	            // Called after the slot loop, so hostname, origin and severity overwrite any slot
	            // of the same name copied from tecValues.
	            addCommonTecAttributes(tecTable, severty);
	            
	            
			     String msgId = "";
					if (isNAS == 1)
						msgId = "ALR4528I";
					else
			            msgId = "ALR4041I";
			     Object[] msgValues = null;
	             // The label from the SNMP values serves both as the single message argument and
	             // as the alert's label.
	             String labelValue = ""+ (String) snmpValues.get("label");
	             msgValues = new Object[]{labelValue};
	             
	            // create the FabricAlert
	            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef, 
	            						 enterprise, trapType, snmpTable, 
	            						 tecClass, tecTable, 
	            						 msgId, msgValues, 
	                                     labelValue);
	            
	            //add additional info
	            alert.setAdditionalInfo(ID, 512);
	            
	            ///fill feilds for other alerts
	            alert = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert, remainingAlertIDs);
	             
	        }
	        else
	        {
	            // AlertDefinition not found.
	            if (traceLogger.isLogging())
	            {
	                traceLogger.text(IRecordType.TYPE_INFO, this, 
	                                 methodName, "No AlertDefinition defined for device: " +  
	                                 deviceType + deviceId);
	            }
	        }
	        
	        // The exit record is written after both the found and the not-found outcome, but not
	        // when the exception below is thrown.
	        if (traceLogger.isLogging())
	        {
	        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	        }
		}
		else
		{
            // For ID "42" the message reads "No object found for device: host42".
            String errMsg = "No object found for device: " + deviceType + deviceId;
            
            throw new AlertCreationException(errMsg);
		}
		return alert;
	}// end populateNew method
	
	/**
	 * Any newState other than 1 is handled as a deletion. For example, newState 1 for a host gives
	 * condition 31, trap 112, TPC_NORMAL_DEVICE_EVENT, HARMLESS and ALR4043I, while newState 0 for
	 * a NAS filer gives condition 289, trap 101, TPC_MISSING_DEVICE_EVENT, CRITICAL and ALR4529I.
	 */
	public Alert populateStateChange(String ID, int newState, int oldState) throws AlertCreationException 
	{
		
		String methodName = "populateStateChange";
    	
        if (traceLogger.isLogging()) 
        {
	        traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, deviceType + ID);
	    }
	        
		Alert alert = null;
		
		String deviceId = ID;
		
		// Get the data needed to populate alert. 
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues = new Hashtable();
		if (TPCEventDBAccessor.getHostData(deviceId, snmpValues, tecValues)) 
		{
                
			short isNAS = 0;
			if (TPCEventDBAccessor.getisNasFilerForComputerID(ID) != "")
				isNAS = Short.parseShort(TPCEventDBAccessor.getisNasFilerForComputerID(ID));
						
			int resourceId = Integer.parseInt(deviceId);
			// The type stays 1 for a host and becomes 205 only when the NAS flag is exactly 1; the
			// chosen type goes to getAlertIDs and to the FabricAlert.
			short resourceType = 1;
			if (isNAS == 1)
				resourceType = 205;
			
			short alertCondition = -1;
			ArrayList alertIds = new ArrayList();
			
			//condition based on the new sate
			if (newState == 1)
			{
				  //created
				if (isNAS == 1)
				{
					alertCondition = 290;
					alertIds = TPCEventDBAccessor.getAlertIDsByConditionForResources(290, (short) 205, resourceId, (short) 205, resourceId);
						
				}
				else
				{
					alertCondition = 31;
					// Host conditions go through getAlertIDs, which also gathers fabric, type-wide
					// and device-specific alerts, whereas NAS conditions query only the filer
					// resource.
					alertIds = getAlertIDs(resourceType, resourceId, alertCondition, deviceId);
					//TODO will that be enough?
				}
			}		
			else
			{
				//deleted
				if (isNAS == 1)
				{
						alertCondition = 289;
						alertIds = TPCEventDBAccessor.getAlertIDsByConditionForResources(289, (short) 205, resourceId, (short) 205, resourceId);
							
				}
				else
				{
						alertCondition = 15;
						alertIds = getAlertIDs(resourceType, resourceId, alertCondition, deviceId);
						//TODO will that be enough?
				}
				
			}	
			
			// The primary ID is taken once after both branches, so creation and deletion choose it
			// the same way.
			int alertId = TPCEventDBAccessor.getFirstIDFromArrayList(alertIds);
			
		
			
	        if (alertId > 0) 
	        {
	            // found it.
	            AlertDefinition alertDef = new AlertDefinition();
	            alertDef.aldAlertID = alertId;
	            alertDef.aldProductID = 0;
	        	
	            // Determine Computer ID. 
	            int serverType = 1;
	            int computerId = -1;	
	            
	            //should be the computer thows the event.
	            if (isNAS == 1)
	            	computerId = resourceId; //TODO  check what are the other values
	            else
			        computerId = TPCEventDBAccessor.getComputerId(serverType);             
	            
	            // Populate SNMP related data.
	            int trapType = 101; 
	            
	            if (newState == 1)
	            	trapType = 112; 
	            
	            int[] enterprise = MIBConstants.BTAphysicalEntityEvent;
	            int[][] varBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;	             	            
	            Hashtable snmpTable = new Hashtable();
	            Hashtable tecTable = new Hashtable();
				String eventType = "TPC_NORMAL_DEVICE_EVENT";
				
				if (newState != 1)
					eventType = "TPC_MISSING_DEVICE_EVENT";
			
				snmpValues.put("eventType", eventType);
				tecValues.put("eventType", eventType);
				
				// pass along to the snmpTable only PE oids
	            for (int i=0; i<varBindOIDs.length; i++)
	            {
	                // Concatenating with "" guarantees a non-null String for Hashtable.put, which
	                // rejects null values; the TEC loop below relies on the same step.
	                String value = "" + getPEValue(i, snmpValues);
	                snmpTable.put(varBindOIDs[i], value);
	            }
	            
	       
	            // populate TEC related data.
	           	String tecClass = "PhysicalEntityEvent";
	            
	            // define the actual TEC slot attributes
	            for (int i=0; i<peTecSlotNames.length; i++)
	            {
	                String value = "" + (String)tecValues.get(peTecSlotNames[i]);
	                tecTable.put(peTecSlotNames[i], value);
	            }
	            
	            // add some common attributes -- {host, ip, severity}
				 String severty = "CRITICAL";
				 // Severity follows the same newState test as trap type and event type, so a
				 // created device is HARMLESS and a deleted one CRITICAL.
				 if (newState == 1) 
				 	severty = "HARMLESS";
				
	            addCommonTecAttributes(tecTable, severty);
	            
	            String msgId = "";
	            
	            if (newState == 1) 
	            {
	            	//created
	            	if (isNAS == 1)
	            		msgId = "ALR4530I";
					else
						msgId = "ALR4043I";
	            }
	        	else
	        	{
	        		if (isNAS == 1)
	        			msgId = "ALR4529I";
    				else
    					msgId = "ALR4042W";
	        	}
	            
				Object[] msgValues = null;
				String labelValue = ""+ (String) snmpValues.get("label");
				msgValues = new Object[]{labelValue};	            
		        
				// create the FabricAlert
	            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef, 
	            							 enterprise, trapType, snmpTable, 
	            							 tecClass, tecTable, 
	            							 msgId, msgValues, 
	                                         labelValue);
	            
	            //add additional info
	            alert.setAdditionalInfo(ID, 512);
	            
	            ///fill feilds for other alerts
	            alert = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert, alertIds);
	            
	             
	        }
	        else
	        {
	            // AlertDefinition not found.
	            if (traceLogger.isLogging())
	            {
	                traceLogger.text(IRecordType.TYPE_INFO, this, 
	                                 methodName, "No AlertDefinition defined for device: " +  
	                                 deviceType + deviceId);
	            }
	        }
	        
	        if (traceLogger.isLogging())
	        {
	        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	        }
		}
		else
		{
            String errMsg = "No object found for device: " + deviceType + deviceId;
            
            throw new AlertCreationException(errMsg);
		}
		return alert;
		
	}//end populateStateChange

	public Alert populatePropertyChange(String ID, Hashtable oldValues, Hashtable newValues) throws AlertCreationException {
		
		return null;
	}

	/**
	 * Resource type is fixed at 1 and the NAS flag is never read, so filers are handled like hosts
	 * here. newStatus 0 selects condition 173 and ALR4045I; any other value selects condition 172
	 * and ALR4044W. Both cases use trap 116 and severity MINOR.
	 */
	public Alert populateOperationalStatusChange(String ID, int oldStatus, int newStatus) throws AlertCreationException 
	{
		String methodName = "populateOperationalStatusChange";
   	
       if (traceLogger.isLogging()) 
       {
	        traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, deviceType + ID);
	    }
	        
		Alert alert = null;
		
		String deviceId = ID;
		
		// Get the data needed to populate alert.
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues = new Hashtable();
		if (TPCEventDBAccessor.getHostData(deviceId, snmpValues, tecValues)) 
		{
			int resourceId = Integer.parseInt(ID);
			short resourceType = 1;
			
			// alert condition based on the new state		
			short alertCondition = 172;
			if (newStatus == 0)
				alertCondition = 173;
	
			//get the list of the affected alerts
			ArrayList alertIds = getAlertIDs(resourceType, resourceId, alertCondition, deviceId);
						
			//gets the first alert id
			int alertId = TPCEventDBAccessor.getFirstIDFromArrayList(alertIds);
			
	        if (alertId > 0) 
	        {
	            // found it.
	            AlertDefinition alertDef = new AlertDefinition();
	            alertDef.aldAlertID = alertId;
	            alertDef.aldProductID = 0;
	        	
	            // Determine Computer ID. 
	            int serverType = 1;
	            // Without a NAS branch, the computer ID always comes from server type 1.
	            int computerId = TPCEventDBAccessor.getComputerId(serverType);             
	            
	            // Populate SNMP related data.
	            int trapType = 116; 
	            int[] enterprise = MIBConstants.BTAphysicalEntityEvent;
	            int[][] varBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;	             	            
	            Hashtable snmpTable = new Hashtable();
	            Hashtable tecTable = new Hashtable();
				String eventType = "TPC_DEVICE_OPERATIONAL_CHANGE_EVENT";
				snmpValues.put("eventType", eventType);
				tecValues.put("eventType", eventType);
				
				// pass along to the snmpTable only PE oids
	            for (int i=0; i<varBindOIDs.length; i++)
	            {
	            	String value = getPEValue(i, snmpValues);
	            	if (value == null)
	            		value = "";
	            	
	                snmpTable.put(varBindOIDs[i], value);
	            }
	            
	            // populate TEC related data.
	           	String tecClass = "PEOperationalStatusChangeEvent";
	            
	            // define the actual TEC slot attributes
	            for (int i=0; i<peTecSlotNames.length; i++)
	            {
	                // A slot named in peTecSlotNames that is missing from tecValues is stored as an
	                // empty string, because Hashtable rejects null values.
	                Object value = tecValues.get(peTecSlotNames[i]);
	                if (value == null)
	                    value = "";
	                tecTable.put(peTecSlotNames[i], value);
	            }
	            
	            // add some common attributes -- {host, ip, severity}
	            String severty = "MINOR"; 
	            // The common attributes are added first; addOperationalStatusData then adds the
	            // status pair to both tables, so oldStatus 2 and newStatus 0 are stored as "2" and
	            // "0".
	            addCommonTecAttributes(tecTable, severty);
	            
	            // add operational status data ({OldState, NewState})
	            addOperationalStatusData(snmpTable, tecTable, oldStatus, newStatus);
	            
				String msgId = "ALR4044W";
				if (newStatus == 0)
					msgId = "ALR4045I";
					
			    Object[] msgValues = null;
				String labelValue = ""+ (String) snmpValues.get("label");
				msgValues = new Object[]{labelValue};
								
	            // create the FabricAlert
	            alert = new FabricAlert(computerId, resourceId, resourceType, alertDef, 
	            							 enterprise, trapType, snmpTable, 
	            							 tecClass, tecTable, 
	            							 msgId, msgValues, 
	                                         labelValue);
	             //add additional info
	            alert.setAdditionalInfo(ID, 512);
	            
	            //fill feilds for other alerts
	            alert = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert, alertIds);
	             
	        }
	        else
	        {
	            // AlertDefinition not found.
	            if (traceLogger.isLogging())
	            {
	                traceLogger.text(IRecordType.TYPE_INFO, this, 
	                                 methodName, "No AlertDefinition defined for device: " +  
	                                 deviceType + deviceId);
	            }
	        }
	        
	        if (traceLogger.isLogging())
	        {
	        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	        }
		}
		else
		{
            String errMsg = "No object found for device: " + deviceType + deviceId;
            
            throw new AlertCreationException(errMsg);
		}
		return alert;
	}
	
	//adds operational state info
	private void addOperationalStatusData(Hashtable snmpTable, Hashtable tecTable, int oldStatus, int newStatus)
	{
		// add to snmp table
		snmpTable.put(MIBConstants.BTAOldStatus, "" + oldStatus);
        // SNMP entries are keyed by the MIBConstants status OIDs and TEC entries by plain names,
        // and both hold decimal strings.
        snmpTable.put(MIBConstants.BTANewStatus, "" + newStatus);
        
        // add to TEC table
        tecTable.put("oldStatus", "" + oldStatus);
        tecTable.put("newStatus", "" + newStatus);
	}
	
	//adds additional/common attributes
	private void addCommonTecAttributes(Hashtable tecTable, String severty)
	{
        // host name and origin address of the local machine
        String ipAddress = "";
        String hostName = "";
        try
        {
        	// The local address is resolved first and then mapped back to a name. If getLocalHost
        	// throws, both values stay empty, and the alert still carries a blank hostname and
        	// origin after the stack trace is printed.
        	ipAddress = InetAddress.getLocalHost().getHostAddress();
	        InetAddress inet = InetAddress.getByName(ipAddress);
	        hostName = inet.getHostName();

        }
        catch(UnknownHostException e)
        {
        	e.printStackTrace();

        }
        tecTable.put("hostname", hostName);
        tecTable.put("origin", ipAddress);
        tecTable.put("severity", severty);
	}
	
	/**
	 * Returns the name itself for "description" and "messageId"; for any other name it looks that
	 * name up in values. If peVarNames[index] is "label", the result is values.get("label"), or
	 * null when it is absent. Callers pass positions from varBindOIDs, so peVarNames needs at
	 * least that many entries or an ArrayIndexOutOfBoundsException follows.
	 */
	private String getPEValue(int index, Hashtable values)
	{
		// the description and messageId entries carry their own names as value
		if (peVarNames[index].equals("description"))
		{
			return peVarNames[index]; 
		}
		else if (peVarNames[index].equals("messageId"))
		{
			return peVarNames[index];
		}
		else
		{
			return (String) values.get(peVarNames[index]);			
		}
	}//end getPEValue method
	
	
	/**
	 * Merges up to six lookups for one condition. With resourceType 1, resourceId 42, condition 15
	 * and fabric "7", the queries are (1,42), (114,7), (1,-1), (13,-1), (0,42) and (99,42). The
	 * list is not deduplicated, so an ID returned by several queries appears several times in the
	 * chain.
	 */
	private ArrayList getAlertIDs(short resourceType, int resourceId, short alertCondition, String deviceId)
	{
		// get alertIDs of the affected resource
		ArrayList alertIds = TPCEventDBAccessor.getAlertIDsByResource(resourceType, resourceId, alertCondition);
				
		// add the alerts of the fabric the host belongs to
		String fabricId = TPCEventDBAccessor.getFabricIdForHost(deviceId);
        
		// The fabric lookup is skipped for a null or empty fabric ID; a non-numeric ID makes
		// Integer.parseInt throw NumberFormatException.
		if (fabricId != null && !fabricId.equals(""))
			alertIds.addAll(TPCEventDBAccessor.getAlertIDsByResource((short) 114, Integer.parseInt(fabricId), alertCondition));
	
        // add values for any resource of these types
        alertIds.addAll(TPCEventDBAccessor.getAlertIDsByResource(resourceType, -1, alertCondition));
        // A resource ID of -1 is passed for these two type-wide queries, while the two below use
        // the device's own ID.
        alertIds.addAll(TPCEventDBAccessor.getAlertIDsByResource((short) 13,  -1, alertCondition));
        // add value for this specific device
		alertIds.addAll(TPCEventDBAccessor.getAlertIDsByResource((short) 0, resourceId, alertCondition));
		alertIds.addAll(TPCEventDBAccessor.getAlertIDsByResource((short) 99, resourceId, alertCondition));

		return alertIds;
		
	}//end getAlertIDs method
	public Alert populateStateChange(String ID, int newState,
			int oldState, HashMap attributeMap)
			throws AlertCreationException {
		return null;
	}

}
