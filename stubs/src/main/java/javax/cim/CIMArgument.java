// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// one named, typed parameter of a method call on a CIM object.
package javax.cim;

public class CIMArgument<E> implements java.io.Serializable {

    private final String name;
    private final CIMDataType type;
    private final E value;

    public CIMArgument(String name, CIMDataType type, E value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CIMDataType getDataType() {
        return type;
    }

    public E getValue() {
        return value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
