package com.ibm.tpc.monitor.snmp;

import com.ibm.tpc.fabric.FabricMsgConsts;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/** Listens on the SNMP trap port (unless that is not allowed) through a PortListener,
 * and listens on the forwarding port for packets that register listeners with the
 * ConnectionManager.  Retries periodically while not stopped.
 */
public class SocketManager extends Thread {
	
	// Class data members
	private ILogger msgLogger = null;
	static ILogger traceLogger = EventCorrelatorFactory.traceLogger;

	/**
	 * Static, so each constructor call overwrites the ports for all instances. The defaults are
	 * 162 and 49152.
	 */
	private static int originalPort = 162;
	private static int forwardingPortNumber = 49152;
	private static int ReconnectWaitSeconds = 60;
	
	/**
	 * volatile so that a requestStop() from another thread is seen by the run loop.
	 */
	private volatile boolean stop = false;
	
	//the socket currently listening on the forwarding port, if any
	private volatile DatagramSocket forwardingSocket = null;
	
	private static boolean noListenOn162 = false;
	
	//keep track of the listener we spawn to listen on port 162.
	private PortListener originalListener = null;

	// Constructor & other methods.
	public SocketManager() { }
	
	public SocketManager(int oPort, int fPort) {
		originalPort = oPort;
		forwardingPortNumber = fPort;
	}
	
	public SocketManager(int oPort, int fPort, boolean noListenOnPort162) {
		this(oPort, fPort);
		noListenOn162 = noListenOnPort162;
	}

	/**
	 * Closing the socket makes a blocked receive() throw, which ends the loop in
	 * listenOnServerSocket.
	 */
	public void requestStop() {
		stop = true;
		DatagramSocket s = forwardingSocket;
		if (s != null) {
			s.close();
		}
	}
	
	@Override
	public void run() {
		final String methodName = "run";
		
		msgLogger = LogManagerFactory.getMessageLogger("san.FabricManagerMsgLogger");
		msgLogger.setMessageFile(FabricManagerConstants.MSG_FILE);
		
		while(!stop) {

			if(traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, this, "run", "SNMP trap forwarding code is checking " +
					"to see if SNMP port, " + originalPort + ", is not currently in use.");

			// The trap port is skipped only when listening on 162 is disallowed and the trap port
			// really is 162; any other port is still tried.
			boolean bypass = noListenOn162 && originalPort == 162;

			boolean cnxnSuccess = false;
			
			if (!bypass) {
				cnxnSuccess = makePortConnection();
				
				if (cnxnSuccess && traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, this, "run", 
									"Successfully connected to SNMP trap port: " + originalPort);
				}
			}

			
			if (bypass) {
				listenOnServerSocket();
			}
			else if (cnxnSuccess) {
				listenOnServerSocket();
			}
			
			// Reached after the forwarding listener returns or when the trap port could not be
			// bound. Each pass logs and then waits 60 seconds before retrying.
			try {
				if(traceLogger.isLogging())
					traceLogger.message(IRecordType.TYPE_INFO, this, "run",
							"Unable to connect to SNMP port (another application may " +
							"already be connected and forwarding messages), " +
							"will retry later.");
				
				msgLogger.message(IRecordType.TYPE_ERROR, this, methodName, 
						FabricMsgConsts.PORT_FOR_SNMP_IN_USE_BY_ANOTHER_PROCESS, 
										Integer.valueOf(originalPort));
				
				// An interrupt only cuts the wait short; the loop then checks stop again.
				Thread.sleep(ReconnectWaitSeconds * 1000);
			} catch (InterruptedException e) {
				//Nothing to do, just continue in the loop
			} 

		}

		//We are done, so shut down the forwarding
		if (originalListener != null) {
			originalListener.requestStop();
		}
	}

	private boolean makePortConnection() {
		DatagramSocket originalSocket = null;
		
		try {
			// Fails when another process holds the port. originalListener is only replaced when
			// the bind succeeds.
			originalSocket = new DatagramSocket(originalPort);
			originalListener = new PortListener(originalSocket);
			originalListener.start();
		} catch (Exception e) {
			//could not get port 162
		}
		
		// Non-null once the bind has succeeded, even if creating or starting the listener then
		// failed.
		return originalSocket != null;
	}

	private void listenOnServerSocket() {

		final String methodName = "listenOnServerSocket";
		if(traceLogger.isLogging())
		     traceLogger.entry(IRecordType.TYPE_ENTRY, this, methodName);
		DatagramSocket server;
		try {
			server = new DatagramSocket(forwardingPortNumber);
			forwardingSocket = server;
			// A timeout of 0 blocks indefinitely, so only closing the socket or an I/O error ends
			// receive().
			server.setSoTimeout(0);
			while(!stop) {
				// Each registration packet is read into 10 bytes; any longer payload is cut off by
				// receive().
				DatagramPacket p = new DatagramPacket(new byte[10], 10);
				server.receive(p);
				ConnectionManager.addListener(p);
			}
		} catch (IOException e) {
			// Covers both a failed bind and the socket being closed by requestStop(). In both
			// cases the trap listener is stopped and its registered listeners are cleared.
			if(traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, "run", e,
					"Error working with forwarding port, " + forwardingPortNumber + ".");
			//We may have problems with our listening port, so stop the listener if it's running.
			if (originalListener != null) {
				originalListener.requestStop();
				ConnectionManager.clearListeners();
			}
		}
		if(traceLogger.isLogging())
		    traceLogger.exit(IRecordType.TYPE_EXIT, this, methodName);
	}
	
	//Main method, only used for testing...main program will create SocketManager object & start it.
	public static void main(String args[]) {
		SocketManager forward = new SocketManager();
		forward.start();
	}
	
}
