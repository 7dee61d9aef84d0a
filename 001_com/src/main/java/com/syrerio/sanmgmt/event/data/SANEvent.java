package com.syrerio.sanmgmt.event.data;

import com.syrerio.snmp.SnmpTrap;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An event of the SAN manager published to its subscribers: the SNMP trap it came from (kept
 * in its encoded form, so the event can be sent) and the attributes of the event console (TEC)
 * event made from it.
 */
public class SANEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] sanTrap;

    private String tecClass;
    private String tecSource;
    private String tecSubSource;
    private String tecOrigin;
    private String tecSubOrigin;
    private String tecMessage;
    private String tecMessageId;
    private String tecSeverity;
    /**
     * Keys and values must be serializable, or sending the event fails with
     * NotSerializableException.
     */
    private Hashtable tecAttributes;

    public void setsanTrap(SnmpTrap trap) {
        // Encoded with the trap's own community; a null trap clears the stored bytes.
        sanTrap = trap == null ? null : trap.encode(trap.community);
    }

    /** The event class, source, sub-source, origin, sub-origin, message, message ID, severity, and further slots. */
    public void setTECAttributes(String eventClass, String source, String subSource, String origin, String subOrigin,
            String message, String messageId, String severity, Hashtable attributes) {
        tecClass = eventClass;
        tecSource = source;
        tecSubSource = subSource;
        tecOrigin = origin;
        tecSubOrigin = subOrigin;
        tecMessage = message;
        tecMessageId = messageId;
        tecSeverity = severity;
        // The table is kept, not copied, so later changes by the caller show in the event.
        tecAttributes = attributes;
    }
}
