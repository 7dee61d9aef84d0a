package com.syrerio.snmp;

import com.syrerio.snmp.data.OctetString;

/**
 * One variable binding of a trap: an object identifier and its value (Integer/Long, OctetString,
 * OID, IPAddress, TimeTicks or null).
 */
public class SnmpVarBind {

    private final String oid;
    private final Object value;

    public SnmpVarBind(String oid, Object value) {
        this.oid = oid;
        this.value = value;
    }

    public String get_printable_oid() {
        return oid;
    }

    public Object get_value() {
        return value;
    }

    /**
     * OctetString values show as text or as hex bytes. A null value gives "null".
     */
    public String get_printable_value() {
        if (value instanceof OctetString) {
            return ((OctetString) value).toDisplayString();
        }
        return String.valueOf(value);
    }
}
