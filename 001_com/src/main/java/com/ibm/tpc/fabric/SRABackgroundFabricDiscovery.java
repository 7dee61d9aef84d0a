package com.ibm.tpc.fabric;

import java.net.InetSocketAddress;
import java.net.Socket;

/** Background fabric discovery through SRAs; it runs only while the data server, which talks to the agents, is up. */
public class SRABackgroundFabricDiscovery {

	/** Data server address and port. */
	static String dataServerHost = "localhost";
	static int dataServerPort = 9549;

	/** Whether the data server accepts connections. */
	public static boolean checkDataServerStatus() {
		Socket s = new Socket();
		try {
			// Waits at most 5000 ms for the connection. Any failure to connect counts as down,
			// including a host name that does not resolve.
			s.connect(new InetSocketAddress(dataServerHost, dataServerPort), 5000);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try { s.close(); } catch (Exception e) { }
		}
	}
}
