package com.ibm.tpc.monitor.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The receivers the SNMP trap port forwards to. A receiver registers with a datagram
 * "0:&lt;port&gt;" sent to the forwarding port; the traps then go to that port of its address.
 */
public class ConnectionManager
{
	/**
	 * Insertion-ordered, and a receiver that registers twice is kept once. Guarded by the class
	 * lock.
	 */
	private static final Set<InetSocketAddress> listeners = new LinkedHashSet<InetSocketAddress>();

	/** Registers the sender of a registration datagram; other datagrams are ignored. */
	public static synchronized void addListener(DatagramPacket p)
	{
		String text = new String(p.getData(), p.getOffset(), p.getLength()).trim();
		if (text.startsWith("0:")) {
			try {
				// "0:162" registers port 162 of the sender's address. A bad number or a port above
				// 65535 throws IllegalArgumentException and is ignored.
				listeners.add(new InetSocketAddress(p.getAddress(), Integer.parseInt(text.substring(2))));
			} catch (IllegalArgumentException e) {
				// not a port: ignored
			}
		}
	}

	public static synchronized void clearListeners()
	{
		listeners.clear();
	}

	/** Sends a copy of the datagram to every registered receiver. */
	public static void forward(DatagramSocket socket, DatagramPacket p)
	{
		InetSocketAddress[] targets;
		synchronized (ConnectionManager.class) {
			// Copied under the lock, so the sends run unlocked and registrations made during
			// forwarding do not disturb the loop.
			targets = listeners.toArray(new InetSocketAddress[listeners.size()]);
		}
		for (InetSocketAddress target : targets) {
			try {
				socket.send(new DatagramPacket(p.getData(), p.getOffset(), p.getLength(), target));
			} catch (IOException e) {
				// receiver gone: the next registration brings it back
			}
		}
	}
}
