/*
 * Reads and writes the SNMP trap port settings through the "ConfigService" configuration service,
 * under the "user" scope. The constructor stores a default for each of the three port keys that
 * has no value yet (162, 49152, 5960). It then registers each key with the manager's host:port,
 * read from the "setup" scope. Each getter binds the service again on every call and returns the
 * stored value, using the matching instance field only when the stored value is null. The setters
 * change both the field and the stored property. The receiver creates one of these if it has none
 * and parses the forwarded port as an int.
 */
package com.ibm.tpc.monitor.outbandchangeagent;

import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

public class OutbandChangeAgentProperty {

	static final String className = OutbandChangeAgentProperty.class.getName();
	static ILogger msgLogger = EventCorrelatorFactory.msgLogger;
    static ILogger traceLogger = EventCorrelatorFactory.traceLogger;
    
    /**
     * Per-instance fallbacks holding the same values as the interface constants, but kept
     * separately, so changing one does not change the other.
     */
    String TRAPPORT = "162";
    String FORWARDINGPORT = "49152";
    String FORWARDEDPORT = "5960";
    
	
	public OutbandChangeAgentProperty(){
		String methodName = "SnmpChangeAgentProperty";
		if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_OBJ_CREATE, className, methodName); 
        }
		
		// The service is bound once here and is not kept, so every method below binds it again.
		ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry.bindLocal("ConfigService", ISANDBParmsServiceR2.class);
		
		// If either setup value is null, string concatenation gives "null" in the registered
		// host:port text, for example "null:null".
		String ownerHostName =  dbp.getProperty("manager.loc","setup");
	    String ownerHostPort =  dbp.getProperty("manager.port","setup");
    
	    // A default is written only when the key is absent, so a value the user already stored
	    // survives a new instance.
	    if (dbp.getProperty(IOutbandChangeAgent.SNMPTRAPPORT,"user") == null) dbp.setProperty(IOutbandChangeAgent.SNMPTRAPPORT, "user", TRAPPORT);
		if (dbp.getProperty(IOutbandChangeAgent.SNMPFORWARDINGPORT,"user") == null) dbp.setProperty(IOutbandChangeAgent.SNMPFORWARDINGPORT, "user", FORWARDINGPORT);
	    if (dbp.getProperty(IOutbandChangeAgent.SNMPFORWARDEDTRAPLISTENINGPORT,"user") == null) dbp.setProperty(IOutbandChangeAgent.SNMPFORWARDEDTRAPLISTENINGPORT, "user", FORWARDEDPORT);
		
	    // Registration comes after seeding, so each registered key already has a value.
	    dbp.register(IOutbandChangeAgent.SNMPTRAPPORT, "user", ownerHostName+":"+ownerHostPort, "SANEventCorrelatorFactory");
	    dbp.register(IOutbandChangeAgent.SNMPFORWARDINGPORT, "user", ownerHostName+":"+ownerHostPort, "SANEventCorrelatorFactory");
	    dbp.register(IOutbandChangeAgent.SNMPFORWARDEDTRAPLISTENINGPORT, "user", ownerHostName+":"+ownerHostPort, "SANEventCorrelatorFactory");
	    
	    
	    if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
		
	    
		
	}
	
	/** 
	 * Set the port to be used for SNMP Traps.
	 * 
	 * @param portNum the port to be used for SNMP Traps.
	 */
   public void setSnmpTrapPort(String portNum) {
        
        String methodName = "setSnmpTrapPort"; 
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);
        }
          
        // The field changes before the store is written, so if setProperty throws, the field still
        // holds the new value and is used as the getter's fallback.
        TRAPPORT = portNum;
        ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry 
				.bindLocal("ConfigService", ISANDBParmsServiceR2.class);
        dbp.setProperty(IOutbandChangeAgent.SNMPTRAPPORT, "user", TRAPPORT);
        
        if (traceLogger.isLogging()) {
            
            traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName, "The SNMP trap port was set to " + portNum);
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }
   
   /** 
	 * Set the SNMP forwarding port.
	 * 
	 * @param portNum the SNMP forwarding port. 
	 */
   public void setSnmpForwadingPort(String portNum) {
        
        String methodName = "setSnmpForwardingPort"; 
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);
        }
          
        FORWARDINGPORT = portNum;
        ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry 
		            .bindLocal("ConfigService", ISANDBParmsServiceR2.class);        
        dbp.setProperty(IOutbandChangeAgent.SNMPFORWARDINGPORT, "user", FORWARDINGPORT);
        
        if (traceLogger.isLogging()) {
            
            traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName, "The SNMP forwarding port was set to " + portNum);
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

   
   
   /** 
	 * Get the port to be used for SNMP Traps.
	 * 
	 * @return String the port to be used for SNMP Traps.
	 */
   public String getSnmpTrapPort() {
        
        String methodName = "getSnmpTrapPort"; 
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);
        }
          
        ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry 
	            .bindLocal("ConfigService", ISANDBParmsServiceR2.class);            
        
        // A stored value wins, for example "1620" returns "1620". Only when nothing is stored is
        // the field returned, which is "162" or the last value passed to setSnmpTrapPort.
        String port = dbp.getProperty(IOutbandChangeAgent.SNMPTRAPPORT,"user") ;
        if(port == null) port = TRAPPORT;
               
        if (traceLogger.isLogging()) {
            
            traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName, "Returning the SNMP trap port = " + port);
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        
        return port;
    }
   
   /** 
	 * Get the SNMP forwarding port.
	 * 
	 * @return String the SNMP forwarding port. 
	 */
   public String getSnmpForwardingPort() {
        
        String methodName = "getSnmpForwardingPort"; 
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);
        }
        
        ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry 
	            .bindLocal("ConfigService", ISANDBParmsServiceR2.class);
        
       // Same rule as the trap port: the stored value first, otherwise FORWARDINGPORT, which is
       // "49152" unless setSnmpForwadingPort changed it.
       String port = dbp.getProperty(IOutbandChangeAgent.SNMPFORWARDINGPORT,"user") ;
       if(port == null) port = FORWARDINGPORT;
              
       if (traceLogger.isLogging()) {
           
           traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName, "Returning the SNMP forwarding port = " + port);
           traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
       }        
        
        return port;
                
    }
   
   /** 
	 * Get the port to listen on for forwarded SNMP Traps.
	 * 
	 * @return String the port to listen on for forwarded SNMP Traps. 
	 */
  public String getSnmpForwardedPort() {
       
       String methodName = "getSnmpForwardedPort"; 
       if (traceLogger.isLogging()) {
           traceLogger.entry(IRecordType.TYPE_API, className, methodName);
       }
       
       ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry 
           .bindLocal("ConfigService", ISANDBParmsServiceR2.class);
       
      // No method in this class reassigns FORWARDEDPORT, so the fallback is always "5960". The
      // receiver parses the result and keeps its own default if the text is not a number.
      String port = dbp.getProperty(IOutbandChangeAgent.SNMPFORWARDEDTRAPLISTENINGPORT,"user");
      if( port == null) port = FORWARDEDPORT;
             
      if (traceLogger.isLogging()) {
          
          traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName, "Returning the SNMP forwarded port = " + port);
          traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
      }
       
       return port;
               
   }

   
   /** 
    * See if TPC isn't allowed to use UDP 162 (for receiving SNMP Traps).  By default, this is allowed.
	 * 
	 * @return boolean true if TPC isn't allowed to use UDP 162 and false otherwise.
	 */
    public boolean isNotAllowedToUseUDP162() {
       
       String methodName = "isNotAllowedToUseUDP162"; 
       if (traceLogger.isLogging()) {
           traceLogger.entry(IRecordType.TYPE_API, className, methodName);
       }
       
       // False unless the flag is explicitly set, so listening on the trap port is allowed by
       // default.
       boolean ret = false;
       ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2)ServiceRegistry 
           .bindLocal("ConfigService", ISANDBParmsServiceR2.class);
            
     String bool = dbp.getProperty(IOutbandChangeAgent.SNMP162DO_NOT_USE,"user"); 
     // Trimmed and compared without regard to case, so " TRUE " gives true, while "yes", "1" or an
     // absent key give false.
     if( bool != null && "true".equalsIgnoreCase(bool.trim())  ) {
            ret=true;
     }
       
     if (traceLogger.isLogging()) {
         traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName, "Returning the NeverListenOnSnmpTrapPort flag = " + ret);
         traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
     }
      
     return ret;          
   }
}
