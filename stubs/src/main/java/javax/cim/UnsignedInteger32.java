// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// an unsigned 32-bit CIM value (0 to 4294967295).
package javax.cim;

public class UnsignedInteger32 extends Number {

    private final long value;

    public UnsignedInteger32(long value) {
        if (value < 0 || value > 0xFFFFFFFFL) throw new NumberFormatException("uint32 out of range: " + value);
        this.value = value;
    }

    public int intValue() { return (int) value; }
    public long longValue() { return value; }
    public float floatValue() { return value; }
    public double doubleValue() { return value; }

    public boolean equals(Object o) {
        return o instanceof UnsignedInteger32 && ((UnsignedInteger32) o).value == value;
    }

    public int hashCode() { return (int) value; }

    public String toString() { return Long.toString(value); }
}
