/*
 * Builds alerts for fabric devices as SNMP SAN-region traps plus TEC events, covering a new
 * fabric, a missing or restored fabric, and an operational status change. Each path loads the
 * fabric's data from the event database into two value tables. It then picks an alert ID, fills
 * the trap varbinds and TEC slots by name, adds local host and severity attributes, and creates
 * one FabricAlert that is cloned across the remaining alert IDs. Missing fabric data raises
 * AlertCreationException, and a missing alert definition returns null.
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

public class FabricAlertPopulator implements IPopulator {
	
	
	/**
	 * Prefix joined directly to the ID in trace and exception text, so "12" reads as "fabric12".
	 */
	public final static String deviceType="fabric";
	
	private static ILogger msgLogger = null;
	private static ILogger traceLogger = null;
	
	final static String className = FabricAlertPopulator.class.getName();

	/**
	 * The static loggers are replaced by each construction, and every populate method expects
	 * traceLogger to be set.
	 */
	public FabricAlertPopulator(){
		msgLogger = EventCorrelatorFactory.msgLogger;
		traceLogger = EventCorrelatorFactory.traceLogger;
	}
	
	/**
	 * Produces the new-fabric alert (condition 103, trap 104, TPC_NEW_DEVICE_EVENT, HARMLESS,
	 * ALR4046I). ID must parse as an integer because it is used directly as the resource ID.
	 */
	public Alert populateNew(String ID) throws AlertCreationException {
		
		
		final String methodName="populateNew";
		
		if(traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,className,methodName,deviceType +ID);
		
		Alert alert = null;
		
		String deviceId = ID;
		
		Hashtable snmpValues = new Hashtable();
		Hashtable  tecValues  = new Hashtable();
		
		if(TPCEventDBAccessor.getFabricData(deviceId,snmpValues,tecValues)){
						
			int resourceId = Integer.parseInt(ID);
			short resourceType = 114;
			short alertCondition = 103;
			
			// Unlike the other paths, the alert ID here is looked up by condition alone, and this
			// list is the one later passed to alert-chain cloning.
			ArrayList remainingAlertIDs = new ArrayList();
			
			int alertId = TPCEventDBAccessor.getAlertIDByCondition(alertCondition,remainingAlertIDs);
			
			if( alertId > 0 ){
				
				AlertDefinition alertDef = new AlertDefinition();
				alertDef.aldAlertID = alertId;
				alertDef.aldProductID=0;
				// aldType is set only on this path; the other two paths leave it at its default.
				alertDef.aldType = 30;
				alertDef.aldCondition = alertCondition;
									
				int serverType = 1;
				
				int computerId = TPCEventDBAccessor.getComputerId(serverType);
								
				int trapType = 104;
				
				int[] enterprise = MIBConstants.BTAsanRegionEvent;
				int[][] varBindOIDs = MIBConstants.sanRegionVarBindOIDs;
				
				Hashtable snmpTable = new Hashtable();
				Hashtable tecTable  = new Hashtable();
				
				String eventType = "TPC_NEW_DEVICE_EVENT";
				snmpValues.put("eventType",eventType);
				tecValues.put("eventType",eventType);
				
				// Each varbind OID gets the value under the same-index name from getSRValue, with
				// "" replacing null because Hashtable refuses null values.
				for(int i =0; i < varBindOIDs.length;i++){
					String value = getSRValue(i,snmpValues);
					if( null == value ){ // something wrong the PE data 
						value = "";			
					}
					snmpTable.put(varBindOIDs[i],value);
				}
				
				String tecClass = "SANRegionEvent";
				
				// Slot values come from tecValues, not snmpValues, and absent slots are stored as
				// "".
				for(int i=0; i < srTecSlotNames.length;i++){
					String value = (String) tecValues.get(srTecSlotNames[i]);
					if(null == value){
						value = "";
					}
					tecTable.put(srTecSlotNames[i],value);
				}
				
				
				
				String severity = "HARMLESS";
				
				// Called after the slot loop, so its hostname, origin and severity entries
				// overwrite same-named slots.
				addCommonTecAttributes(tecTable,severity);
				
				String msgId = "ALR4046I";
				Object[] msgValues = null;
				
				// The label is not defaulted, so it can be null here, and it is both the only
				// message argument and the alert's final constructor argument.
				String value1 = (String) snmpValues.get("label");				
				msgValues = new Object[]{value1};
				
		
				alert = new FabricAlert(
					computerId,
					resourceId,
					resourceType,
					alertDef,
					enterprise,
					trapType,
					snmpTable,
					tecClass,		
					tecTable,
					msgId,
					msgValues,
					value1
				);
				
				alert.setAdditionalInfo
				(
					ID,
					509
				);
				
				// 
				// clone the alert for the alerts in the alert chain
				//
				alert = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert,remainingAlertIDs);
				
			}else{
				
				if(traceLogger.isLogging())
					traceLogger.text(
							IRecordType.TYPE_INFO,
							this,
							methodName,
							"No AlertDefinition defined in db for device: " + deviceType+ ID
						);
				
			}
			
			if(traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT,className,methodName);
							
			return alert;
			
			
			
		}else{
			
			throw new AlertCreationException(
					"No data found in db for device: " + deviceType+deviceId
			);
						
		}
		
		
	}

	/**
	 * Missing or restored fabric alert with condition 91. A newState of 1 gives trap 112,
	 * TPC_NORMAL_DEVICE_EVENT, HARMLESS and ALR4048I, and every other value gives trap 101,
	 * TPC_MISSING_DEVICE_EVENT, CRITICAL and ALR4047W. For example, newState 0 yields a CRITICAL
	 * missing-device trap 101.
	 */
	public Alert populateStateChange(String ID, int newState, int oldState)
		throws AlertCreationException{
		
		final String methodName="populateStateChange";
		
		if(traceLogger.isLogging())
		    traceLogger.entry(IRecordType.TYPE_ENTRY,className,methodName,deviceType+ID);
		
		Alert alert = null;
		String deviceId = ID;
		
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues  = new Hashtable();
		
		if(TPCEventDBAccessor.getFabricData(deviceId,snmpValues,tecValues)){
				
			int resourceId = Integer.parseInt(ID);
			short resourceType = 114;
			short alertCondition = 91;
			
			// The alert is raised against the fabric itself, so the alert resource equals the
			// looked-up resource.
			int alertResourceId = resourceId;
			short alertResourceType = resourceType;
			
						
			// Resource-specific IDs are gathered first, and the type-wide IDs appended after them
			// follow in the list.
			ArrayList alertIdList = TPCEventDBAccessor.getAlertIDsByResource(
					resourceType,
					resourceId,
					alertCondition
				);
			
			// also collect alerts defined for all resources of this type
			int tmpResourceId = -1;
			short tmpResourceType = 114;
			
			alertIdList.addAll(
				TPCEventDBAccessor.getAlertIDsByResource(
						tmpResourceType,
						tmpResourceId,
						alertCondition
					)
			);
			
			int alertId = TPCEventDBAccessor.getFirstIDFromArrayList(alertIdList);			
						
			// A non-positive ID means no definition applies; the method then only traces and
			// returns null.
			if( alertId > 0 ){
				
									
				AlertDefinition alertDef = new AlertDefinition();
				alertDef.aldAlertID = alertId;
				alertDef.aldProductID=0;
				alertDef.aldCondition = alertCondition;
									
				int serverType = 1;
				int computerId = TPCEventDBAccessor.getComputerId(serverType);
								
				int trapType = 101;
				
				if(newState == 1)
					trapType = 112;
									
				int[] enterprise = MIBConstants.BTAsanRegionEvent;
				int[][] varBindOIDs = MIBConstants.sanRegionVarBindOIDs;
				
				Hashtable snmpTable = new Hashtable();
				Hashtable tecTable  = new Hashtable();
				
				String eventType = (newState == 1) ?
						"TPC_NORMAL_DEVICE_EVENT" : 
						"TPC_MISSING_DEVICE_EVENT";
				
				snmpValues.put("eventType",eventType);
				tecValues.put("eventType",eventType);
				
				for(int i =0; i < varBindOIDs.length; i++){
					String value = getSRValue(i,snmpValues);
					if( null == value ){ // something wrong the PE data 
						value = "";			
					}
					snmpTable.put(varBindOIDs[i],value);
				}
				
				String tecClass = "SANRegionEvent";
				
				for(int i=0; i < srTecSlotNames.length;i++){
					String value = (String) tecValues.get(srTecSlotNames[i]);
					if(null == value){
						value = "";
					}
					tecTable.put(srTecSlotNames[i],value);
				}
				
				
				
				String severity = "CRITICAL";
				
				if(newState == 1)
					severity = "HARMLESS";
				
				// The severity chosen above is stored under the "severity" TEC key.
				addCommonTecAttributes(tecTable,severity);				
				
				String msgId = "ALR4047W";
				
				if(newState == 1)
					msgId = "ALR4048I";
				
				Object[] msgValues = null;
				
				String value1 = (String) snmpValues.get("label");				
				msgValues = new Object[]{value1};
				
		
				alert = new FabricAlert(
						computerId,
						alertResourceId,
						alertResourceType,
						alertDef,
						enterprise,
						trapType,
						snmpTable,
						tecClass,		
						tecTable,
						msgId,
						msgValues,
						value1
				);
				
				alert.setAdditionalInfo
				(
					ID,
					509
				);
				
				// 
				// clone the alert for the alerts in the alert chain
				//
				alert = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert,alertIdList);
								
			}else{
				
				
				if(traceLogger.isLogging())
					traceLogger.text(
						IRecordType.TYPE_INFO,
						this,
						methodName,
						"No AlertDefinition defined in db for device: " + deviceType+deviceId
					);
				
			}
			
			if(traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT,className,methodName);

			
			return alert;
			
		}else{

			// Reached only when getFabricData returns false; the message carries the prefixed
			// device ID.
			throw new AlertCreationException(
					"No data found in db for device: "+deviceType+deviceId
			);
						

		}		

	}

	public Alert populatePropertyChange(
			String ID, 
			Hashtable oldValues, 
			Hashtable newValues
		) throws AlertCreationException{
		
		// No alert is built for property changes; callers get null.
		return null;
		
	}

	/**
	 * Builds the operational status alert. newStatus 0 selects condition 114 and ALR4050I, and any
	 * other value selects condition 113 and ALR4049W. Trap 116,
	 * TPC_DEVICE_OPERATIONAL_CHANGE_EVENT and MINOR severity apply in both cases.
	 */
	public Alert populateOperationalStatusChange(
		String ID, 
		int oldStatus, 
		int newStatus
	) throws AlertCreationException {
				
		final String methodName="populateOperationalStatusChange";
		
		if(traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,className,methodName,deviceType+ID);
		
		Alert alert = null;
		
		String deviceId = ID;
		
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues  = new Hashtable();
		
		if(TPCEventDBAccessor.getFabricData(deviceId,snmpValues,tecValues)){
			
						
			int resourceId = Integer.parseInt(deviceId);
			short resourceType = 114;
			
			int alertResourceId = resourceId;
			short alertResourceType = resourceType;
			
			
			// For example, oldStatus 1 and newStatus 0 look up condition 114; newStatus 2 looks up
			// 113.
			short alertCondition = ( newStatus == 0) ?
					(short)114 :
						(short)113;
			
			ArrayList alertIdList = TPCEventDBAccessor.getAlertIDsByResource(
					resourceType,
					resourceId,
					alertCondition
				);
				
			// also collect alerts defined for all resources of this type
			int tmpResourceId = -1;
			short tmpResourceType = 114;
				
			alertIdList.addAll(
				TPCEventDBAccessor.getAlertIDsByResource(
					tmpResourceType,
					tmpResourceId,
					alertCondition
				)
			);
					
			int alertId = TPCEventDBAccessor.getFirstIDFromArrayList(alertIdList);			
			
	
			if( alertId > 0 ){
				
									
				AlertDefinition alertDef = new AlertDefinition();
				alertDef.aldAlertID = alertId;
				alertDef.aldProductID=0;
				alertDef.aldCondition = alertCondition;
									
				int serverType = 1;
				
				int computerId = TPCEventDBAccessor.getComputerId(serverType);
								
				int trapType = 116;
									
				int[] enterprise = MIBConstants.BTAsanRegionEvent;
				int[][] varBindOIDs = MIBConstants.sanRegionVarBindOIDs;
				
				Hashtable snmpTable = new Hashtable();
				Hashtable tecTable  = new Hashtable();
				
				String eventType =  "TPC_DEVICE_OPERATIONAL_CHANGE_EVENT";
				
				snmpValues.put("eventType",eventType);
				tecValues.put("eventType",eventType);
				
				for(int i =0; i < varBindOIDs.length; i++){
					String value = getSRValue(i,snmpValues);
					if( null == value ){ // something wrong the PE data 
						value = "";			
					}
					snmpTable.put(varBindOIDs[i],value);
				}
				
				// This path uses a different TEC class but still fills the same slot names as the
				// SAN-region paths.
				String tecClass = "SEOperationalStatusChangeEvent";
				
				for(int i=0; i < srTecSlotNames.length; i++){
					String value = (String) tecValues.get(srTecSlotNames[i]);
					if(null == value){
						value = "";
					}
					tecTable.put(srTecSlotNames[i],value);
				}
				
				
				
				String severity = "MINOR";				
				addCommonTecAttributes(tecTable,severity);	
				
				// Runs after the slot copy and common attributes, so the oldStatus and newStatus
				// keys overwrite any slots loaded from the database under those names.
				addOperationalStatusData(snmpTable,tecTable,oldStatus,newStatus);
										
				String msgId = "ALR4049W";
				
				if(newStatus == 0)
					msgId = "ALR4050I";
				
				Object[] msgValues = null;
				
				String value1 = (String) snmpValues.get("label");				
				msgValues = new Object[]{value1};
				
		
				alert = new FabricAlert(
						computerId,
						alertResourceId,
						alertResourceType,
						alertDef,
						enterprise,
						trapType,
						snmpTable,
						tecClass,		
						tecTable,
						msgId,
						msgValues,
						value1
				);
				
				alert.setAdditionalInfo
				(
					ID,
					509
				);
				
				// 
				// clone the alert for the alerts in the alert chain
				//
				alert = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert,alertIdList);
								
			}else{
				
				
				if(traceLogger.isLogging())
					traceLogger.text(
						IRecordType.TYPE_INFO,
						this,
						methodName,
						"No AlertDefinition defined in db for device: " + deviceType+deviceId
					);
				
			}
			
			if(traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT,className,methodName);

			return alert;
		
		}else{

			throw new AlertCreationException(
				"No data found in db for device: " + deviceType+deviceId
			);
						
		}		
	}
	
	
	/**
	 * Host fields stay "" if getLocalHost throws, and the severity must be non-null because
	 * Hashtable rejects null values.
	 */
	private void addCommonTecAttributes(Hashtable tecTable,String severty){   
		
		String  ipAddress = "";
		String  hostName = "";
		
		try {
			InetAddress addr = java.net.InetAddress.getLocalHost();
			ipAddress = addr.getHostAddress();
			// Resolving the address string again lets getHostName perform a reverse lookup for the
			// "hostname" entry.
			InetAddress address = InetAddress.getByName(ipAddress);
			hostName = address.getHostName();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		
		tecTable.put("hostname",hostName);
		tecTable.put("origin",ipAddress);
		tecTable.put("severity",severty);
		
	}
	
	/**
	 * Statuses are stored as decimal strings in both tables, so oldStatus 1 and newStatus 0 become
	 * "1" and "0" under the trap status OIDs and the "oldStatus" and "newStatus" TEC slots.
	 */
	private void addOperationalStatusData(
		Hashtable snmpTable,
		Hashtable tecTable,
		int oldStatus,
		int newStatus
	){
			snmpTable.put(MIBConstants.BTAOldStatus,""+oldStatus);	
			snmpTable.put(MIBConstants.BTANewStatus,""+newStatus);
			
			tecTable.put( "oldStatus",""+oldStatus);
			tecTable.put( "newStatus",""+newStatus);
		
	}
	
	
	/**
	 * Returns the literal names "description" and "messageId" for those two positions instead of
	 * table values. Every other position yields the stored string, or null when the name is
	 * absent.
	 */
	private String getSRValue(int index,Hashtable values){
		
		if( srVarNames[index].equals("description"))
			return srVarNames[index];
			
		if(srVarNames[index].equals("messageId"))
			return srVarNames[index];

		
		return (String) values.get(srVarNames[index]);
	}
	
	/**
	 * attributeMap is ignored, and the call gives the same result as the three-argument state
	 * change.
	 */
	public Alert populateStateChange(String ID, int newState, int oldState,
			HashMap attributeMap) throws AlertCreationException {
		return this.populateStateChange(ID,newState,oldState);
	}

	
}
