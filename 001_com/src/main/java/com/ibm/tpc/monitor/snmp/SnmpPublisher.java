/*
 * Sends one sample trap to this machine as a manual test. The port is taken from the out-of-band
 * agent settings. The trap has an enterprise OID, generic trap 6, specific trap 1 and a single
 * text variable, and is encoded with community "public". It goes out as one UDP datagram to the
 * loopback address. Any failure, including a non-numeric port, only prints its stack trace.
 */
package com.ibm.tpc.monitor.snmp;

import com.ibm.tpc.monitor.outbandchangeagent.OutbandChangeAgentProperty;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends a sample SNMP trap to the SNMP trap port of this machine (the port of the settings).
 */
public class SnmpPublisher
{
	public static void main(String[] args)
	{
		try {
			int port = Integer.parseInt(new OutbandChangeAgentProperty().getSnmpTrapPort());
			SnmpTrap trap = new SnmpTrap();
			trap.enterprise = new OID("1.3.6.1.4.1.2.6.173.5.1");
			trap.agentAddr = new IPAddress("127.0.0.1");
			trap.genericTrap = 6;
			trap.specificTrap = 1;
			trap.timeStamp = new TimeTicks(0);
			trap.addVarBind("1.3.6.1.4.1.2.6.173.1.1", new OctetString("sample trap", true));
			byte[] data = trap.encode("public");
			DatagramSocket socket = new DatagramSocket();
			// The datagram is sent to the loopback address, so it reaches only a listener on this
			// same machine at that port.
			socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
