// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// one CIM object: its path and its properties.
package javax.cim;

public class CIMInstance implements java.io.Serializable {

    private final CIMObjectPath path;
    private final CIMProperty<?>[] properties;

    public CIMInstance(CIMObjectPath path, CIMProperty<?>[] properties) {
        this.path = path;
        this.properties = properties == null ? new CIMProperty<?>[0] : properties.clone();
    }

    public CIMObjectPath getObjectPath() {
        return path;
    }

    public String getClassName() {
        return path.getObjectName();
    }

    public CIMProperty<?>[] getProperties() {
        return properties.clone();
    }

    /** The property of the given name (case does not matter in CIM names), or null. */
    public CIMProperty<?> getProperty(String name) {
        for (CIMProperty<?> p : properties) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("instance of ").append(path).append(" {");
        for (CIMProperty<?> p : properties) sb.append(' ').append(p).append(';');
        return sb.append(" }").toString();
    }
}
