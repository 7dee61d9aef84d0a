// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// the CIM type of a value (simple types, arrays, references).
package javax.cim;

public class CIMDataType implements java.io.Serializable {

    /**
     * Only string, boolean, unsigned 16/32/64-bit and reference types exist in this stub; JSR 48
     * also defines signed, real, datetime and char16 types.
     */
    public static final int STRING = 1;
    public static final int BOOLEAN = 2;
    public static final int UINT16 = 3;
    public static final int UINT32 = 4;
    public static final int UINT64 = 5;
    public static final int REFERENCE = 6;

    public static final CIMDataType STRING_T = new CIMDataType(STRING, false);
    public static final CIMDataType STRING_ARRAY_T = new CIMDataType(STRING, true);
    public static final CIMDataType BOOLEAN_T = new CIMDataType(BOOLEAN, false);
    public static final CIMDataType UINT16_T = new CIMDataType(UINT16, false);
    public static final CIMDataType UINT16_ARRAY_T = new CIMDataType(UINT16, true);
    public static final CIMDataType UINT32_T = new CIMDataType(UINT32, false);
    public static final CIMDataType UINT64_T = new CIMDataType(UINT64, false);
    /** A reference to an object of any class. */
    public static final CIMDataType OBJECT_T = new CIMDataType("");
    public static final CIMDataType OBJECT_ARRAY_T = new CIMDataType(REFERENCE, true);

    private final int type;
    private final boolean array;
    private final String referenceClassName;

    private CIMDataType(int type, boolean array) {
        this.type = type;
        this.array = array;
        this.referenceClassName = null;
    }

    /** A reference to an object of the given class. */
    public CIMDataType(String referenceClassName) {
        this.type = REFERENCE;
        this.array = false;
        this.referenceClassName = referenceClassName;
    }

    public boolean isArray() {
        return array;
    }

    /** The CIM type of a Java value (null for a value of no CIM type). */
    public static CIMDataType getDataType(Object value) {
        if (value instanceof String) return STRING_T;
        if (value instanceof String[]) return STRING_ARRAY_T;
        if (value instanceof Boolean) return BOOLEAN_T;
        if (value instanceof UnsignedInteger16) return UINT16_T;
        if (value instanceof UnsignedInteger16[]) return UINT16_ARRAY_T;
        if (value instanceof UnsignedInteger32) return UINT32_T;
        if (value instanceof UnsignedInteger64) return UINT64_T;
        if (value instanceof CIMObjectPath) return new CIMDataType(((CIMObjectPath) value).getObjectName());
        if (value instanceof CIMObjectPath[]) return OBJECT_ARRAY_T;
        return null;
    }

    public String toString() {
        String[] names = { null, "string", "boolean", "uint16", "uint32", "uint64", "ref" };
        return (type == REFERENCE && referenceClassName != null && referenceClassName.length() > 0
                ? referenceClassName + " REF" : names[type]) + (array ? "[]" : "");
    }
}
