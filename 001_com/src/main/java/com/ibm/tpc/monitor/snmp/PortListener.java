package com.ibm.tpc.monitor.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Reads the datagrams arriving on the SNMP trap port and forwards each to the receivers
 * registered with the {@link ConnectionManager}.
 */
public class PortListener extends Thread
{
	private final DatagramSocket socket;
	private volatile boolean stop = false;

	public PortListener(DatagramSocket socket)
	{
		this.socket = socket;
		setName("SNMP Port Listener " + socket.getLocalPort());
		setDaemon(true);
	}

	public void requestStop()
	{
		stop = true;
		// Closing the socket wakes a blocked receive, which then throws and ends run.
		socket.close();
	}

	public void run()
	{
		// One buffer serves every datagram; forward sends each copy before the next receive
		// overwrites it.
		byte[] buf = new byte[65535];
		while (!stop) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(p);
			} catch (IOException e) {
				return;
			}
			ConnectionManager.forward(socket, p);
		}
	}
}
