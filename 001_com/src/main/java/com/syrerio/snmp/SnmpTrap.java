/*
 * Reads and writes SNMP trap messages in BER. decode walks the bytes with nested Reader objects,
 * each bounded to one element's contents, and fills the public fields and the binding list. encode
 * builds the message inside out, writing each part to its own buffer before wrapping it with a tag
 * and length. A version 2c trap is mapped onto the version 1 fields by pulling two bindings out of
 * its list, while encode always writes version 1.
 */
package com.syrerio.snmp;

import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Vector;

/**
 * An SNMP trap (version 1 fields; a version 2c trap is mapped onto them: enterprise = the value
 * of snmpTrapOID.0, generic trap 6, time stamp = sysUpTime.0). The BER form on the wire is read by
 * {@link #decode(byte[], int)} and written by {@link #encode(String)}.
 */
public class SnmpTrap {

    /**
     * In a version 2c trap, bindings with these OIDs become timeStamp and enterprise and are
     * removed from the list.
     */
    static final String SYS_UP_TIME = "1.3.6.1.2.1.1.3.0";
    static final String SNMP_TRAP_OID = "1.3.6.1.6.3.1.1.4.1.0";

    /** 0: SNMPv1, 1: SNMPv2c. */
    public int version;
    /**
     * decode replaces this with the message's community; encode takes its community as a
     * parameter, not from this field.
     */
    public String community = "public";
    public OID enterprise;
    public IPAddress agentAddr;
    public int genericTrap;
    public int specificTrap;
    public TimeTicks timeStamp;
    /**
     * varBindList returns this Vector itself, so changes made through it change the trap.
     */
    private final Vector varBinds = new Vector();

    public Vector varBindList() {
        return varBinds;
    }

    public void addVarBind(String oid, Object value) {
        varBinds.add(new SnmpVarBind(oid, value));
    }

    // ---- decoding ----

    private static final class Reader {
        final byte[] b;
        int pos;
        final int end;
        Reader(byte[] b, int pos, int end) { this.b = b; this.pos = pos; this.end = end; }

        int tag() {
            if (pos >= end) throw new IllegalArgumentException("truncated SNMP message");
            return b[pos++] & 0xff;
        }
        int length() {
            // A first byte below 0x80 is the length itself; otherwise its low seven bits count the
            // length bytes that follow, so 0x82 0x01 0x2c gives 300.
            int l = b[pos++] & 0xff;
            if (l < 0x80) return l;
            int n = l & 0x7f, v = 0;
            while (n-- > 0) v = (v << 8) | (b[pos++] & 0xff);
            return v;
        }
        /** Reads a tag and its length, checks the tag, returns a reader of the contents. */
        Reader open(int expected) {
            int t = tag();
            if (expected >= 0 && t != expected) {
                throw new IllegalArgumentException("unexpected BER tag 0x" + Integer.toHexString(t));
            }
            int l = length();
            // The child reader covers exactly the contents, and the parent skips past them at
            // once, so the parent is at the next element however much the child reads.
            Reader r = new Reader(b, pos, pos + l);
            pos += l;
            return r;
        }
        long integer() {
            // Starts at -1 when the first byte has its top bit set, so the value is sign-extended:
            // bytes 0xff 0x38 give -200. Empty contents give 0.
            long v = (pos < end && b[pos] < 0) ? -1 : 0;
            while (pos < end) v = (v << 8) | (b[pos++] & 0xff);
            return v;
        }
        byte[] bytes() {
            byte[] r = new byte[end - pos];
            System.arraycopy(b, pos, r, 0, r.length);
            pos = end;
            return r;
        }
        String oid() {
            StringBuilder sb = new StringBuilder();
            int first = b[pos++] & 0xff;
            // The first byte holds the first two arcs as 40*x+y, so 0x2b gives "1.3". Each later
            // arc is base 128, with the top bit marking that more bytes follow: 0x86 0x48 gives
            // 6*128+72 = 840.
            sb.append(first / 40).append('.').append(first % 40);
            long v = 0;
            while (pos < end) {
                int c = b[pos++] & 0xff;
                v = (v << 7) | (c & 0x7f);
                if ((c & 0x80) == 0) { sb.append('.').append(v); v = 0; }
            }
            return sb.toString();
        }
        Object value() {
            // The tag is peeked before open consumes it. For an unknown tag, open still skips the
            // contents, so null is returned and reading goes on with the next element.
            int t = b[pos] & 0xff;
            Reader r = open(-1);
            switch (t) {
                case 0x02: case 0x41: case 0x42: case 0x46: return Long.valueOf(r.integer());
                case 0x04: return new OctetString(r.bytes());
                case 0x06: return new OID(r.oid());
                case 0x40: byte[] a = r.bytes();
                    return new IPAddress((a[0] & 0xff) + "." + (a[1] & 0xff) + "." + (a[2] & 0xff) + "." + (a[3] & 0xff));
                case 0x43: return new TimeTicks(r.integer());
                default: return null;
            }
        }
    }

    /**
     * Reads an SNMPv1 or v2c trap message.
     * @throws IllegalArgumentException if the bytes are not a trap message
     */
    public static SnmpTrap decode(byte[] data, int length) {
        // The whole message must be one sequence, holding the version, the community and then the
        // PDU.
        Reader msg = new Reader(data, 0, length).open(0x30);
        SnmpTrap trap = new SnmpTrap();
        trap.version = (int) msg.open(0x02).integer();
        trap.community = new OctetString(msg.open(0x04).bytes()).toString();
        // Peeks at the PDU tag without consuming it, so the chosen branch can open it with the tag
        // it expects.
        int pduTag = msg.b[msg.pos] & 0xff;
        if (pduTag == 0xa4) {
            Reader pdu = msg.open(0xa4);
            trap.enterprise = new OID(pdu.open(0x06).oid());
            trap.agentAddr = (IPAddress) pdu.value();
            trap.genericTrap = (int) pdu.open(0x02).integer();
            trap.specificTrap = (int) pdu.open(0x02).integer();
            trap.timeStamp = (TimeTicks) pdu.value();
            readVarBinds(pdu.open(0x30), trap);
        } else if (pduTag == 0xa7) {
            Reader pdu = msg.open(0xa7);
            // Three integers come before the binding list in a version 2c PDU; their readers are
            // thrown away to step over them.
            pdu.open(0x02);
            pdu.open(0x02);
            pdu.open(0x02);
            readVarBinds(pdu.open(0x30), trap);
            // If a binding is absent, timeStamp or enterprise stays null. Removing through the
            // iterator keeps the Vector consistent during the loop.
            trap.genericTrap = 6;
            for (java.util.Iterator i = trap.varBinds.iterator(); i.hasNext();) {
                SnmpVarBind vb = (SnmpVarBind) i.next();
                if (vb.get_printable_oid().equals(SYS_UP_TIME) && vb.get_value() instanceof TimeTicks) {
                    trap.timeStamp = (TimeTicks) vb.get_value();
                    i.remove();
                } else if (vb.get_printable_oid().equals(SNMP_TRAP_OID) && vb.get_value() instanceof OID) {
                    trap.enterprise = (OID) vb.get_value();
                    i.remove();
                }
            }
        } else {
            throw new IllegalArgumentException("not a trap PDU: 0x" + Integer.toHexString(pduTag));
        }
        return trap;
    }

    private static void readVarBinds(Reader list, SnmpTrap trap) {
        // Reads until the list's contents end; each binding is a sequence of an OID and a value.
        while (list.pos < list.end) {
            Reader vb = list.open(0x30);
            String oid = vb.open(0x06).oid();
            trap.addVarBind(oid, vb.value());
        }
    }

    // ---- encoding (version 1) ----

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] content) {
        out.write(tag);
        int l = content.length;
        // Short form below 128, else 0x81 and one byte, else 0x82 and two bytes: 300 is written
        // 0x82 0x01 0x2c, which Reader.length reads back.
        if (l < 0x80) {
            out.write(l);
        } else if (l < 0x100) {
            out.write(0x81); out.write(l);
        } else {
            out.write(0x82); out.write(l >> 8); out.write(l & 0xff);
        }
        out.write(content, 0, l);
    }

    private static byte[] oidBytes(String dotted) {
        String[] p = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(p[0]) * 40 + Integer.parseInt(p[1]));
        for (int i = 2; i < p.length; i++) {
            long v = Long.parseLong(p[i]);
            int n = 0;
            // n counts the extra 7-bit groups. For 840, n is 1 and the bytes are 0x86 then 0x48,
            // the reverse of Reader.oid.
            for (long t = v; t >= 0x80; t >>= 7) n++;
            for (int k = n; k >= 0; k--) {
                out.write((int) ((v >> (7 * k)) & 0x7f) | (k > 0 ? 0x80 : 0));
            }
        }
        return out.toByteArray();
    }

    private static void value(ByteArrayOutputStream out, Object v) {
        if (v instanceof OctetString) {
            tlv(out, 0x04, ((OctetString) v).getBytes());
        } else if (v instanceof OID) {
            tlv(out, 0x06, oidBytes(v.toString()));
        } else if (v instanceof IPAddress) {
            String[] p = v.toString().split("\\.");
            tlv(out, 0x40, new byte[] { (byte) Integer.parseInt(p[0]), (byte) Integer.parseInt(p[1]),
                    (byte) Integer.parseInt(p[2]), (byte) Integer.parseInt(p[3]) });
        } else if (v instanceof TimeTicks) {
            // toByteArray gives the shortest two's-complement form, so 128 becomes 0x00 0x80, and
            // Reader.integer reads it back as positive.
            tlv(out, 0x43, BigInteger.valueOf(((TimeTicks) v).getValue()).toByteArray());
        } else if (v instanceof Number) {
            tlv(out, 0x02, BigInteger.valueOf(((Number) v).longValue()).toByteArray());
        } else {
            // Any other value, null included, is written as an empty element with tag 0x05.
            tlv(out, 0x05, new byte[0]);
        }
    }

    /** The trap as an SNMPv1 trap message with the community given. */
    public byte[] encode(String community) {
        // The bindings are built first, because each wrapper's length must be known before its tag
        // and length are written.
        ByteArrayOutputStream binds = new ByteArrayOutputStream();
        for (Object o : varBinds) {
            SnmpVarBind vb = (SnmpVarBind) o;
            ByteArrayOutputStream one = new ByteArrayOutputStream();
            tlv(one, 0x06, oidBytes(vb.get_printable_oid()));
            value(one, vb.get_value());
            tlv(binds, 0x30, one.toByteArray());
        }
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        tlv(pdu, 0x06, oidBytes(enterprise.toString()));
        // A missing address or time stamp is written as a default, so the PDU always has all five
        // fields before the list.
        value(pdu, agentAddr != null ? agentAddr : new IPAddress("0.0.0.0"));
        value(pdu, Integer.valueOf(genericTrap));
        value(pdu, Integer.valueOf(specificTrap));
        value(pdu, timeStamp != null ? timeStamp : new TimeTicks(0));
        tlv(pdu, 0x30, binds.toByteArray());
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        // The version is always written as 0, the value TrapReceiver treats as version 1, whatever
        // this.version holds.
        value(msg, Integer.valueOf(0));
        tlv(msg, 0x04, community.getBytes());
        tlv(msg, 0xa4, pdu.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tlv(out, 0x30, msg.toByteArray());
        return out.toByteArray();
    }
}
