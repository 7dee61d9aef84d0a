/*
 * Builds alerts for fabric-to-switch relationship events by reading the device's data from the
 * event database, finding a matching alert definition and packing the values into an SNMP trap
 * table and a TEC event table. Both populate paths follow the same steps: load the data, resolve a
 * resource ID, collect alert IDs for that resource and for all resources of type 114, and build
 * one FabricAlert from the chosen definition. That alert is then passed with the full ID list to
 * be cloned into a chain. Missing device data raises AlertCreationException, while a device with
 * no alert definition yields null.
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

public class Fabric2SwitchAlertPopulator implements IPopulator {
	
	
	/**
	 * Prefix joined directly to the device ID in trace text and exception messages, so ID "7"
	 * reads as "fabric2switch7".
	 */
	public final static String deviceType="fabric2switch";
	
	private static ILogger msgLogger = null;
	private static ILogger traceLogger = null;
	
	final static String className = Fabric2SwitchAlertPopulator.class.getName();

	/**
	 * The loggers are static, so each construction replaces them for every instance with the
	 * factory's current loggers; traceLogger must be non-null before any populate method runs.
	 */
	public Fabric2SwitchAlertPopulator(){
		msgLogger = EventCorrelatorFactory.msgLogger;
		traceLogger = EventCorrelatorFactory.traceLogger;
	}

	/**
	 * Produces the alert for a newly found relationship (trap 106, TPC_NEW_RELATIONSHIP_EVENT,
	 * HARMLESS, ALR4066I). It throws when the accessor finds no data and returns null when no
	 * alert definition matches.
	 */
	public Alert populateNew(String ID) throws AlertCreationException {
		
		final String methodName="populateNew";
		
		if(traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY,className,methodName,deviceType+ID);
		
		Alert alert = null;
		
		String deviceId = ID;
		
		// The accessor fills these two tables in place, and its boolean result decides between
		// building an alert and throwing.
		Hashtable snmpValues = new Hashtable();
		Hashtable  tecValues  = new Hashtable();
		
		if(TPCEventDBAccessor.getFabric2SwitchData(deviceId,snmpValues,tecValues)){
						
			int resourceId = getResourceId(deviceId,snmpValues);
			short resourceType = 114;
			short alertCondition = 117;
			
			// IDs defined for this exact resource are gathered first, so they come ahead of the
			// type-wide ones appended below.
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
			
			
			// Only a positive ID counts as a usable definition; anything else skips alert creation
			// and leaves alert null.
			if( alertId > 0 ){
										
				AlertDefinition alertDef = new AlertDefinition();
				alertDef.aldAlertID = alertId;
				alertDef.aldProductID=0;
				
				int serverType = 1;
				
				int computerId = TPCEventDBAccessor.getComputerId(serverType);
				
				
				
				int trapType = 106;
				
				int[] enterprise = MIBConstants.BTAphysicalRelationshipEvent;
				int[][] varBindOIDs = MIBConstants.physicalRelationshipVarBindOIDs;
				
				Hashtable snmpTable = new Hashtable();
				Hashtable tecTable  = new Hashtable();
				
				String eventType = "TPC_NEW_RELATIONSHIP_EVENT";
				// The event type is written into both value tables before the copy loops, so any
				// varbind or slot named eventType picks it up.
				snmpValues.put("eventType",eventType);
				tecValues.put("eventType",eventType);
				
				// Each varbind OID gets the value found under the name at the same index. A
				// missing value becomes "" because Hashtable rejects null values.
				for(int i =0; i < varBindOIDs.length;i++){
					String value = getPRValue(i,snmpValues);
					if( null == value ){ // something wrong the PE data 
						value = "";			
					}
					snmpTable.put(varBindOIDs[i],value);
				}
				
				String tecClass = "PhysicalRelationshipEvent";
				
				// TEC slots are copied by name in the same way, with "" standing in for any absent
				// slot value.
				for(int i=0; i < prTecSlotNames.length;i++){
					String value = (String) tecValues.get(prTecSlotNames[i]);
					if(null == value){
						value = "";
					}
					tecTable.put(prTecSlotNames[i],value);
				}
				
				
				
				String severity = "HARMLESS";
				
				// This runs after the slot copy, so hostname, origin and severity overwrite any
				// slots of the same name.
				addCommonTecAttributes(tecTable,severity);
				
				String msgId = "ALR4066I";
				Object[] msgValues = null;
				
				String value0 = (String) snmpValues.get("fromObjectHLDLabel");
				
				if( null == value0)
					value0 = "";
				
				String value1 = (String) snmpValues.get("toObjectHLDLabel");
				if( null == value1)
					value1 = "";
				
				// The arguments are ordered to-label then from-label: from "A" and to "B" give
				// {"B", "A"}. The from-label also becomes the alert's final constructor argument.
				msgValues = new Object[]{value1,value0};
				
		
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
					value0
				);
				
				alert.setAdditionalInfo
				(
					ID,
					508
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
			
			if(traceLogger.isLogging())
				traceLogger.text(
						IRecordType.TYPE_INFO,
						this,
						methodName,
						"No data found in db for device: " + deviceType + deviceId
					);

			
			// Thrown only when the accessor reports no data, after the trace message.
			throw new AlertCreationException(
			    "No data found in db for device: " + deviceType + deviceId 
			);
						
		}
		
						
	}

	/**
	 * Builds the relationship state alert. A newState of 1 gives trap 114,
	 * TPC_NORMAL_RELATIONSHIP_EVENT, HARMLESS and ALR4068I, and any other value gives trap 103,
	 * TPC_MISSING_RELATIONSHIP_EVENT, CRITICAL and ALR4067W. For example, newState 0 produces a
	 * CRITICAL missing-relationship alert.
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
		
		if(TPCEventDBAccessor.getFabric2SwitchData(deviceId,snmpValues,tecValues)){
			
			int resourceId = getResourceId(deviceId,snmpValues);
			short resourceType = 114;
			short alertCondition = 117;
			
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
				
				int serverType = 1;
				
				int computerId = TPCEventDBAccessor.getComputerId(serverType);				
				
				int trapType = 103;
				
				if(newState == 1)
					trapType = 114;
				
				int[] enterprise = MIBConstants.BTAphysicalRelationshipEvent;
				int[][] varBindOIDs = MIBConstants.physicalRelationshipVarBindOIDs;
				
				Hashtable snmpTable = new Hashtable();
				Hashtable tecTable  = new Hashtable();
				
				String eventType = (newState == 1) ? 
						"TPC_NORMAL_RELATIONSHIP_EVENT" :
						"TPC_MISSING_RELATIONSHIP_EVENT";
				snmpValues.put("eventType",eventType);
				tecValues.put("eventType",eventType);
				
				for(int i =0; i < varBindOIDs.length;i++){
					String value = getPRValue(i,snmpValues);
					if( null == value ){ // something wrong the PE data 
						value = "";			
					}
					snmpTable.put(varBindOIDs[i],value);
				}
				
				String tecClass = "PhysicalRelationshipEvent";
				
				for(int i=0; i < prTecSlotNames.length;i++){
					String value = (String) tecValues.get(prTecSlotNames[i]);
					if(null == value){
						value = "";
					}
					tecTable.put(prTecSlotNames[i],value);
				}
				
				
				
				String severity = "CRITICAL";
				
				if(newState == 1)
					severity = "HARMLESS";
				
				addCommonTecAttributes(tecTable,severity);				
				
				String msgId = "ALR4067W";
				
				if(newState == 1)
					msgId = "ALR4068I";
				
				Object[] msgValues = null;
				
				String value0 = (String) snmpValues.get("fromObjectHLDLabel");
				
				if( null == value0)
					value0 = "";
				
				String value1 = (String) snmpValues.get("toObjectHLDLabel");
				if( null == value1)
					value1 = "";
				
				// With from-label "A" and to-label "B" this yields {"B", "A"}.
				msgValues = new Object[]{value1,value0};
				
		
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
					value0
				);
				
				alert.setAdditionalInfo
				(
					ID,
					508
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
			
			// Unlike populateNew, nothing is traced before this throw.
			throw new AlertCreationException(
				"No data found in db for device: " + deviceType + deviceId 
			);
			
		}		

	}

	public Alert populatePropertyChange(
			String ID, 
			Hashtable oldValues, 
			Hashtable newValues
		) throws AlertCreationException{
		// Property changes produce no alert; callers receive null.
		return null;
		
	}

	public Alert populateOperationalStatusChange(
			String ID, 
			int oldStatus, 
			int newStatus
		){
		// Operational status changes produce no alert here; callers receive null.
		return null;
		
	}
	
	
	/**
	 * Uses the fabricId value when it is present and non-empty, and otherwise falls back to the
	 * device ID. For example, fabricId "42" gives 42, while an empty fabricId with device ID "7"
	 * gives 7. A non-numeric string throws NumberFormatException.
	 */
	private int getResourceId(
			String deviceId, 
			Hashtable values
		){
		
		int resourceId = -1;
		
		String tmpId = (String) values.get("fabricId");
		
		// fall back to the device id when no fabric id is known
		if(tmpId == null || tmpId.equals(""))
			resourceId = (Integer.parseInt(deviceId));
		else
			resourceId =Integer.parseInt(tmpId);
		
		return resourceId;
		
	}
	
	/**
	 * Both values start as "" so the table still gets string entries if host lookup fails. severty
	 * must be non-null, since Hashtable.put throws NullPointerException on a null value.
	 */
	private void addCommonTecAttributes(Hashtable tecTable,String severty){   
		
		String  ipAddress = "";
		String  hostName = "";
		
		try {
			InetAddress addr = java.net.InetAddress.getLocalHost();
			ipAddress = addr.getHostAddress();
			// The local address is resolved again so that getHostName does a reverse lookup for
			// the host name stored under "hostname".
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
	 * Looks up the varbind value for position index. The names "description" and "messageId"
	 * return the name itself rather than a table value, so the slot named description gets the
	 * string "description". Any other name returns the stored value or null when absent.
	 */
	private String getPRValue(int index,Hashtable values){
		
		if( prVarNames[index].equals("description"))
			return prVarNames[index];
			
		if(prVarNames[index].equals("messageId"))
			return prVarNames[index];

		
		return (String) values.get(prVarNames[index]);
	}
	/**
	 * This overload ignores attributeMap and returns null instead of delegating to the
	 * three-argument version.
	 */
	public Alert populateStateChange(String ID, int newState, int oldState,
			HashMap attributeMap) throws AlertCreationException {
		return null;
	}

}
