// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// one named, typed value of an instance or a key of an object path.
package javax.cim;

public class CIMProperty<E> implements java.io.Serializable {

    private final String name;
    private final CIMDataType type;
    private final E value;

    public CIMProperty(String name, CIMDataType type, E value) {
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
