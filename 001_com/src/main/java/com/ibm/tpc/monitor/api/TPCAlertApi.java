package com.ibm.tpc.monitor.api;

import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.ExternalAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.itsrm.server.guireq.AlertEmail;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.srm.guid.GuidO;
import com.syrerio.srm.guid.GuidOFactory;
import com.syrerio.srm.guid.GuidStatusException;

import java.util.Hashtable;

/**
 * The TPC Alert API enables the alerting feature of the Data Server to be accessed
 * from outside of the Data Server.
 */
public class TPCAlertApi
{

  //TPC RM (Fabric) Domain Alerts
  public static final short RM_SESSION_STATE_CHANGE        = 193;
  public static final short RM_CONFIG_CHANGE               = 194;
  public static final short RM_SUSPEND_EVENT_NOTIFY        = 195;
  public static final short RM_COMMUNICATION_FAILURE       = 196;
  public static final short RM_MGMT_SERVER_STATE_CHANGE    = 197;
  public static final short RM_PPRC_PATH_STATE_CHANGE      = 200;

  // Resource Types
  public static final short RES_RM_SESSION                 = 182;
  public static final short RES_RM_SERVER                  = 183;
  public static final short RES_RM_PATH                    = 184;
  public static final short RES_RM_SUBSYSTEM               = 202;
  
  private static final short ALERT_TYPE_RM                 = 41;
  
  private static Notifier alNotifier        = null;
  private static String guid                = null;
  
  // Loggers for the IBM TPC API 
	private final static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");

     
  /** 
   * Puts a TPC RM Domain Alert on the alert queue for sending to CNM clients and storing in the Data Server database/ 
   * @param resource - The String value of the resource associated with the alert.  For Fabric Domain Alerts, this 
   *                   would be the session WWN.
   * @param resourceType - The resource Type associated with the Alert that is defined in this class.
   * @param alertCondition - The Alert Condition for the Alert type.
   * @param extSnmpTrap - The SNMP Trap to be included in the Alert type.
   * @param tecClass - The TEC Class for the Alert type.
   * @param tecAttributes - The TEC Attributes for the Alert type.
   * @param alertMsg - The text description of the Alert to be sent to CNM clients.
   * @return true if alert creation was successful
   */
  public static boolean publishTPCAlert(String computerID, String resource, short resourceType, short alertCondition,
                                        SnmpTrap extSnmpTrap, String tecClass, Hashtable tecAttributes, String alertMsg, String dataServer, int dataPort)
  {
    boolean retval = true;
    String methodName = "publishTPCAlert()";
    if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, TPCAlertApi.class, methodName, "computerID=" + computerID + ", resource=" + resource + ", resourceType=" + resourceType + ", alertCondition=" + alertCondition + "extSnmpTrap, tecClass=" + tecClass + ", tecAttributes, alertMsg=" + alertMsg + ", dataServer=" + dataServer + ", dataPort=" + dataPort + ".");

    // A null computerID falls back to the cached guid, then to a fresh lookup; the lookup may also
    // return null, and that null is passed on to the alert.
    if(computerID == null){
      if(guid != null)
        computerID = guid;
      else
        computerID = getGUID();
    }
    
    Alert extAlert = generateAlert(computerID, resource, resourceType, alertCondition,
                                   extSnmpTrap, tecClass, tecAttributes, alertMsg);
    // generateAlert always constructs an ExternalAlert, so this early return is reached only if
    // that changes.
    if (extAlert == null)
      return false;
                          
    // The host and port are applied only on the first call that creates the notifier; later calls
    // with a different dataServer or dataPort do not redirect it. Because setDataServerAndPort is
    // static, it must run before getInstance so that the constructor's database lookup is skipped.
    if (alNotifier == null) {
      Notifier.setDataServerAndPort(dataServer, dataPort);
      alNotifier = Notifier.getInstance();
    }        
    // getInstance returns null when the Notifier constructor throws SQLException, and this call
    // would then fail with a NullPointerException.
    retval = alNotifier.sendAlert(extAlert);
    if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, TPCAlertApi.class, methodName, retval);
    return retval;
  }
                                   
  private static ExternalAlert generateAlert(String computerID, String resource, short resourceType, short alertCondition,
                                             SnmpTrap extSnmpTrap, String tecClass, Hashtable tecAttributes, String alertMsg)   
  {
    String methodName = "generateAlert()";
    if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, TPCAlertApi.class, methodName, "computerID=" + computerID + ", resource=" + resource + ", resourceType=" + resourceType + ", extSnmpTrap, tecClass=" + tecClass + ", tecAttributes, alertMsg=" + alertMsg + ".");
    AlertDefinition alDef = new AlertDefinition();
    // Every alert published through this API is given the RM alert type, whatever its resourceType
    // or condition.
    alDef.aldType = ALERT_TYPE_RM;
    alDef.aldEmailDef = new AlertEmail();
    alDef.aldEmailDef.aleText = alertMsg;
    // The product ID is fixed at zero for these alerts.
    alDef.aldProductID = 0;
    alDef.aldCondition = alertCondition;    
    
    ExternalAlert extAlert = 
     new ExternalAlert(computerID, resource, resourceType, alDef, extSnmpTrap, tecClass, tecAttributes, alertMsg);
    if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, TPCAlertApi.class, methodName, "ExternalAlert");
    return extAlert;
  }
  
  /**
   * Attempts to retreive the Guid for the Data Server computer.
   * @return the Guid if available.  Otherwise returns null.
   */
  private static String getGUID()
  {
  	String methodName = "getGUID()";
  	if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY,TPCAlertApi.class, methodName);
    // A guid made entirely of 'f' characters is treated as unset.
    final String GUID_FF = "ffffffffffffffffffffffffffffffff";
    GuidO guidO = null;
    
    GuidOFactory guidOFactory = null;
    // The factory can fail with a GuidStatusException or any Throwable, such as a link error.
    // Every failure is logged and swallowed, so this method never throws and returns null instead.
    try {
      guidOFactory = new GuidOFactory();	
    }
	catch (GuidStatusException gsE){
		if(traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC,TPCAlertApi.class, methodName, gsE, 
		  	(gsE.getStatus() == 231628960 ? 
			 "Failed to get guid due to an unsatisfied link error(will pass null into the API):" :
			 "Got GuidStatusException with status = " + gsE.getStatus()));
	}	catch (Throwable e) {
		if(traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC,TPCAlertApi.class, methodName, e, "Failed to get guid most likely " +
		 "due to tivoli guid not being installed on the system. " +
		 "Got Throwable exception " + e.getMessage() + " (will pass null into the API).");
	}
	// The guid is read and cached only when the factory was created. Otherwise the cached guid is
	// left unchanged, and the next publish call tries again.
	if (guidOFactory != null) {
      try {
		 	if(traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, TPCAlertApi.class, methodName, "Reading GUID ...");
	      guidO = guidOFactory.readGuid();	
	      	if(traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, TPCAlertApi.class, methodName, "Got GUID " + (guidO != null ? guidO.toNoDotString() : null));
      	}
	      catch (GuidStatusException gsE) {
	      if(traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, TPCAlertApi.class, methodName, gsE, 
  		  		  (gsE.getStatus() == 231628960 ? 
		           "Failed to get guid due to an unsatisfied link error" :
		           "Got GuidStatusException with status = " + gsE.getStatus()));
	      }
	      catch (Throwable e) {
	      		if(traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, TPCAlertApi.class, methodName, e, 
	      		  		  	 "Failed to get guid most likely " +
	      				     "due to tivoli guid not being installed on the system. " +
	      				     "Got Throwable exception " + e.getMessage());
	      }
		
		  // The guid is cached without dots, so later calls with a null computerID reuse it and
		  // skip the factory.
		  guid = guidO != null ? guidO.toNoDotString() : null;
          // An all-FF guid is treated as no guid
          if (guid != null && guid.equalsIgnoreCase(GUID_FF)) {
              guid = null;
          }
	}    
     if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, TPCAlertApi.class, methodName, guid);
     
     return guid;
  }
}
