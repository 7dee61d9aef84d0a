package com.ibm.tpc.monitor.snmp;

import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.outbandchangeagent.OutbandChangeAgentProperty;
import com.syrerio.itsrm.xmsg.IntlMessageFormat;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.snmp.TrapReceiver;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thread designed to listen for SNMP Traps that are forwarded via
 * an out-of-band change agent (such as that shipped with this product).
 */
public class SNMPReceiver extends Thread {
    static ILogger msgLogger = EventCorrelatorFactory.msgLogger;
    static ILogger traceLogger = EventCorrelatorFactory.traceLogger;
    static final String className = SNMPReceiver.class.getName();

    /* Boolean that defines when this receiver should shutdown. */
    private boolean stop = false;

    /* Port of the forwarding agent to which registration messages are sent. */
    private static int SNMPForwardPort = 49152;

    /* Listener used to receive SNMP Traps. */
    private SnmpMonitor monitor = null;
    /**
     * Receives SNMPv2 traps and is subscribed beside the v1 monitor.
     */
    private SnmpV2Monitor v2Monitor = null;

    /* Max size of the SNMP Trap that can be received. */
    private static int maxArrayLength = 0x10CE; 
    

    /* NOTE: The value below is a default value that is only used in unusual error conditions. The
     * correct value is read from the database in the run() method. */
    private static int snmpForwardedTrapListenPort = 5960; // port for receive forwarded SMNP traps
    /**
     * Port search wraps from 65535 back to 1025, skipping the reserved range below 1025.
     */
    private static final int maxPortNumber = 65535;
    private static final int minPortNumber = 1025;
    private static final int sleepPeriod = 60000;  // 1 minute
       
    private SNMPReceiver() {
        // prevent using default constructor
    }

    /**
     * Creates a new task to listen for forwarded SNMP Traps.
     * @param fPort the port of the forwarding agent to which registration messages are sent.
     * @param sMonitor the monitor to notify when an SNMP Trap arrives.
     */
    public SNMPReceiver(int fPort, SnmpMonitor sMonitor, SnmpV2Monitor sV2Monitor) {
        // The forwarding port is static, so a new receiver changes it for every instance.
        SNMPForwardPort = fPort;
        this.monitor = sMonitor;
        this.v2Monitor = sV2Monitor;
    }
    

    /**
     * This routine causes the thread to shutdown.  This is called from another thread, so it must not
     * block or interfere with the operation of the run() method which is processing SNMP Traps.
     */
    public void requestStop() {
        // The flag is not volatile, and the loops check it only between attempts or after a sleep
        // of up to one minute.
        stop = true;
    }
    
    public OutbandChangeAgentProperty iSnmpCAP = null ;

    /**
     * Listen for SNMP messages being forwarded to us.
     */
    public void run() {
        String methodName = "run";
        
        // get Datagram socket...
        DatagramSocket setupConnection = null;
 
        try {
            // An unbound socket used only for sending; if it fails, the registration loop creates
            // it again.
            setupConnection = new DatagramSocket();

        } catch (Exception e) {
        	if(msgLogger != null && msgLogger.isLogging())
        	{
        		msgLogger.message(IRecordType.TYPE_ERR, className, methodName, "TPC was unable to open a port on which to receive forwarded SNMP traps.  Will continue trying.");
        		msgLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e, "Unable to create a DatagramSocket over which to send SNMP Forwarding registration messages.");
        	}
        }
        
        // Receiver for forwarded SNMP Traps
        TrapReceiver tReceiver = null;
        
        // get the properties 
        if (iSnmpCAP == null){
        	iSnmpCAP = new OutbandChangeAgentProperty();
        }
        try {
            // A non-numeric stored value leaves the previous static port, 5960 by default, in use.
            snmpForwardedTrapListenPort = Integer.parseInt(iSnmpCAP.getSnmpForwardedPort());
        } catch (NumberFormatException nfe) {
            if (traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_WARNING, this, methodName, "Invalid value for parameter SnmpForwardedTrapListeningPort, defaulting to " + snmpForwardedTrapListenPort);
        }
        // Remembered so that a full cycle through all ports can be detected and a change of port
        // reported.
        int originalPort = snmpForwardedTrapListenPort;
        boolean noListeningOn162 = iSnmpCAP.isNotAllowedToUseUDP162();
        
        // When port 162 must not be used, only a plain listener is started; no TrapReceiver is
        // created and no registrations are sent.
        if(noListeningOn162){
        	// Create a PortListener and listen on port (snmpForwardedTrapListenPort)
            PortListener listener = null;
            while ( listener == null) {            	
        		if (stop) {
        			return;
        		}
        		
        		try {
        			DatagramSocket firstForwardedSocket = new DatagramSocket(snmpForwardedTrapListenPort);
        			listener = new PortListener(firstForwardedSocket);
        			listener.start();
        		} catch (Exception e) {                 
        			// set up the next port
        			setNextSnmpForwardedTrapListenPort(originalPort);         
        		}                
        		// Checked inside the loop, so the warning may be logged on each failed attempt,
        		// not just once.
        		if(snmpForwardedTrapListenPort != originalPort){
        			logWarningForDiffForwardedPortChosen(originalPort, methodName);
        		}
        		
            }
            
        }
        else{
		
	    	
	        // Each failed bind tries the next port; after a full cycle back to the original port
	        // it waits one minute before retrying.
	        while (tReceiver == null) {
	        	// If this thread is told to stop, then be sure to do so immediately
	        	if (stop) {
        			return;
        		}
	            try {
	                tReceiver = new TrapReceiver(snmpForwardedTrapListenPort);
	            } catch (SocketException se) {                 
	                // get next port
	            	setNextSnmpForwardedTrapListenPort(originalPort);         
	            }                
	        	}
	            
	        
	        if(snmpForwardedTrapListenPort != originalPort){
	        	logWarningForDiffForwardedPortChosen(originalPort, methodName);
	        }
	
	        if (traceLogger.isLogging()) {
	            traceLogger.text(IRecordType.TYPE_INFO, this, methodName, "Starting thread to listen for forwarded SNMP msgs over port " + snmpForwardedTrapListenPort);
	        }                
	
	        // the TrapReceiver is an active thread  
	        Thread tr = new Thread(tReceiver);
	        tr.setName("SNMP Trap Listener");
	        
	        // Setup the thread to receive all SNMP Traps and create notifications for them.
	        tReceiver.subscribe(monitor, monitor);
	        // Both subscriptions are made before the thread starts, so no trap arrives without a
	        // listener.
	        tReceiver.subscribeV2(v2Monitor, v2Monitor);
	        tr.start();
        

        // Send the registration every minute until stopped, recreating the socket
        // whenever sending fails.
        while (!stop) {
            try {
                // A failed send or a missing socket replaces the socket; the registration is tried
                // again on the next pass.
                if (!(setupConnection != null && sendRegistration(setupConnection, snmpForwardedTrapListenPort))) {
                    try {
                        if (setupConnection != null) {
                            setupConnection.close();
                        }
                        setupConnection = new DatagramSocket();
                    } catch (Exception e2) {
                        // nothing to do at this point
                        if (traceLogger.isLogging()) {
                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e2, "Unable to create a DatagramSocket over which to send SNMP Forwarding registration messages.");
                        }
                    }
                }
            } catch (UnknownHostException uhe) {  // NOSONAR
            	// nothing to do
            }
            

            // Sleep for a bit and then send the registration again.
            try {
                // The registration repeats every 60000 ms, presumably so the agent keeps
                // forwarding to this port.
                sleep(sleepPeriod);
            } catch (InterruptedException e) {               // NOSONAR
            	// nothing to do
            }
        }
    
        // shutdown
        if(tReceiver != null){
            // Runs only after stop is set; the v1/v2 receiver thread would otherwise keep running.
            tReceiver.terminate();
        }
        }
    }

    /**
     * Send a registration message to the out-of-band change agent.
     * @param socket the DatagramSocket over which the message is to be sent.
     * @param portNumber the port on which to receive SNMP Traps.
     * @return a boolean that is true if it succeeds and false if it fails (temporarily?).
     * @exception UnknownHostException if the host name for the local host cannot be determined.
     */
    private boolean sendRegistration(DatagramSocket socket, int portNumber) throws UnknownHostException {
        boolean successful = false;
        try {
            // Payload is "0:" followed by the port, for example "0:5960"; it is sent to the
            // forwarding port on the local host.
            String port = "0:" + Integer.toString(portNumber);
            // Create a DatagramPacket that is ready to send
            DatagramPacket p = new DatagramPacket(port.getBytes(), port.length(), InetAddress.getLocalHost(), SNMPForwardPort);

            // Send the datagram packet
            socket.send(p);
            successful = true;
        } catch (UnknownHostException uhe) {
            // reraise exception
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, "sendRegistration", uhe, "Unable to determine the IP address for the local host -- please ensure network configuration is correct.");
            }
            // Rethrown for the caller; all other errors return false so that the socket is
            // recreated.
            throw uhe;
        } catch (Exception e) {
            // ignore
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, "sendRegistration", e, "An error occurred when sending the registration message.");
            }
        
        }
        return successful;
    }
    /**
    *set the next Snmp Forwarded Trap Listen Port
    * @param originalPort the original  port that is assigned eariler.
    */
    private void setNextSnmpForwardedTrapListenPort(int originalPort) {
        // From 65535 this goes to 65536 and is then wrapped to 1025, so the sleep check only
        // matches an original port inside 1025 to 65535.
        snmpForwardedTrapListenPort++;
        // If we reached the original port number again, must be that we've already looped
        // through all the possible ports.  So sleep a bit to give some time.
        if (snmpForwardedTrapListenPort == originalPort) {
            try {
                sleep(sleepPeriod);
            } catch (InterruptedException ie) {           // NOSONAR
            	// nothing to do
            }
        }
        
        if(snmpForwardedTrapListenPort > maxPortNumber){
            snmpForwardedTrapListenPort = minPortNumber;
          }
    }


    /**
     * Logs the localized message when possible, otherwise the same text with the message ID added
     * in front.
     */
    private void logWarningForDiffForwardedPortChosen(int originalPort, String callingMethodName){
        String traceText = "The Device Server cannot listen for Forwarded SNMP Traps on port " + originalPort + ". Port " + snmpForwardedTrapListenPort + " will be used instead.";
        if(msgLogger != null && msgLogger.isLogging()){ 
          String msgText = null;
          try{  
              ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.monitor.eventcorrelator.resources.EventFilterResources", Locale.getDefault()); 
              msgText = IntlMessageFormat.format (rb.getString ("SNMPReceiver_listenerPortForwardedSNMPTrapsChanged"),
                      new String [] {Integer.toString(originalPort), Integer.toString(snmpForwardedTrapListenPort)});
          } catch (Exception e){
              // fall back to the default text below
          }
          
          // Used when the bundle or format fails, so the warning is still logged.
          if(msgText == null) msgText = "BTAEC1020W " + traceText;          
          msgLogger.text(IRecordType.TYPE_WARNING, className, callingMethodName,msgText);
          
      }
      if(traceLogger != null && traceLogger.isLogging()){
          traceLogger.text(IRecordType.TYPE_WARNING, className, callingMethodName, traceText);
      }
}
}
