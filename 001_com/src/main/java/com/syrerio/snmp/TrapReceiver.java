package com.syrerio.snmp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives SNMP traps on a UDP port (run it in a thread). Each version 1 trap is offered to the
 * subscribers of {@link #subscribe}, each version 2c trap to those of {@link #subscribeV2}: a
 * subscriber's listener gets the trap when its filter lets it pass. Datagrams that are no trap
 * are dropped.
 */
public class TrapReceiver implements Runnable {

    private final DatagramSocket socket;
    /**
     * Each entry is a {filter, listener} pair. Both lists are guarded by this.
     */
    private final List<Object[]> v1 = new ArrayList<Object[]>();
    private final List<Object[]> v2 = new ArrayList<Object[]>();
    private volatile boolean stop;

    public TrapReceiver(int port) throws SocketException {
        socket = new DatagramSocket(port);
    }

    public synchronized void subscribe(TrapFilter filter, TrapListener listener) {
        v1.add(new Object[] { filter, listener });
    }

    public synchronized void subscribeV2(TrapFilter filter, TrapListener listener) {
        v2.add(new Object[] { filter, listener });
    }

    /**
     * Closing the socket makes a blocked receive() throw, and run() then returns.
     */
    public void terminate() {
        stop = true;
        socket.close();
    }

    public void run() {
        // 65535 bytes holds any UDP datagram. decode() copies what it keeps, so the buffer is
        // reused for every packet.
        byte[] buf = new byte[65535];
        while (!stop) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            SnmpTrap trap;
            try {
                socket.receive(p);
                trap = SnmpTrap.decode(p.getData(), p.getLength());
            } catch (Exception e) {
                // A closed socket ends the loop. Any other failure, including a datagram that is
                // not a trap, skips that datagram.
                if (socket.isClosed()) {
                    return;
                }
                continue;
            }
            List<Object[]> subscribers;
            synchronized (this) {
                // Copied under the lock so subscribe() can run while listeners are called. Version
                // 0 goes to the v1 subscribers, every other version to v2.
                subscribers = new ArrayList<Object[]>(trap.version == 0 ? v1 : v2);
            }
            for (Object[] s : subscribers) {
                if (((TrapFilter) s[0]).filter(trap)) {
                    ((TrapListener) s[1]).handle(trap);
                }
            }
        }
    }
}
