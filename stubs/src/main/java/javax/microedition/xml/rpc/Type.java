// Stand-in for the JSR-172 J2ME web-services API (javax.microedition.xml.rpc), which no
// registry serves: the type codes of the SOAP encoder (0-7 simple types, higher values
// complex types and elements).
package javax.microedition.xml.rpc;

public class Type {

    public static final Type BOOLEAN = new Type(0);
    public static final Type BYTE = new Type(1);
    public static final Type SHORT = new Type(2);
    public static final Type INT = new Type(3);
    public static final Type LONG = new Type(4);
    public static final Type FLOAT = new Type(5);
    public static final Type DOUBLE = new Type(6);
    public static final Type STRING = new Type(7);

    public final int value;

    Type(int value) {
        this.value = value;
    }
}
