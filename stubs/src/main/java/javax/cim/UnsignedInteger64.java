// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// an unsigned 64-bit CIM value.
package javax.cim;

import java.math.BigInteger;

public class UnsignedInteger64 extends Number {

    private static final BigInteger MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
    private final BigInteger value;

    public UnsignedInteger64(String value) {
        this.value = new BigInteger(value);
        if (this.value.signum() < 0 || this.value.compareTo(MAX) > 0) {
            throw new NumberFormatException("uint64 out of range: " + value);
        }
    }

    public int intValue() { return value.intValue(); }
    public long longValue() { return value.longValue(); }
    public float floatValue() { return value.floatValue(); }
    public double doubleValue() { return value.doubleValue(); }

    public boolean equals(Object o) {
        return o instanceof UnsignedInteger64 && ((UnsignedInteger64) o).value.equals(value);
    }

    public int hashCode() { return value.hashCode(); }

    public String toString() { return value.toString(); }
}
