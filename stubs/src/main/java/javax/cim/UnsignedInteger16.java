// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// an unsigned 16-bit CIM value (0 to 65535).
package javax.cim;

public class UnsignedInteger16 extends Number {

    private final int value;

    public UnsignedInteger16(int value) {
        if (value < 0 || value > 0xFFFF) throw new NumberFormatException("uint16 out of range: " + value);
        this.value = value;
    }

    public int intValue() { return value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }

    public boolean equals(Object o) {
        return o instanceof UnsignedInteger16 && ((UnsignedInteger16) o).value == value;
    }

    public int hashCode() { return value; }

    public String toString() { return Integer.toString(value); }
}
