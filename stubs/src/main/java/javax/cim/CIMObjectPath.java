// Stand-in for the CIM client API (javax.cim, JSR 48), which no Maven registry serves; the
// project reaches CIM agents (CIMOMs) through its own client classes, this is the data model:
// the name of a CIM object: class name, namespace, host and key properties.
package javax.cim;

import java.util.Arrays;

public class CIMObjectPath implements java.io.Serializable {

    private final String objectName;
    private final String namespace;
    private final String host;
    private final CIMProperty<?>[] keys;

    public CIMObjectPath(String objectName) {
        this(objectName, null);
    }

    public CIMObjectPath(String objectName, String namespace) {
        this(null, namespace, objectName, new CIMProperty<?>[0]);
    }

    public CIMObjectPath(String host, String namespace, String objectName, CIMProperty<?>[] keys) {
        this.host = host;
        this.namespace = namespace;
        this.objectName = objectName;
        this.keys = keys == null ? new CIMProperty<?>[0] : keys.clone();
    }

    public String getObjectName() {
        return objectName;
    }

    public String getNamespace() {
        return namespace;
    }

    public CIMProperty<?>[] getKeys() {
        return keys.clone();
    }

    /** The key of the given name (case does not matter in CIM names), or null. */
    public CIMProperty<?> getKey(String name) {
        for (CIMProperty<?> k : keys) {
            if (k.getName().equalsIgnoreCase(name)) return k;
        }
        return null;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMObjectPath)) return false;
        return toString().equalsIgnoreCase(o.toString());
    }

    public int hashCode() {
        return toString().toLowerCase().hashCode();
    }

    /** Written as in CIM: //host/namespace:Class.key="value",... */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (host != null) sb.append("//").append(host).append('/');
        if (namespace != null) sb.append(namespace).append(':');
        sb.append(objectName);
        CIMProperty<?>[] sorted = keys.clone();
        Arrays.sort(sorted, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (int i = 0; i < sorted.length; i++) {
            Object v = sorted[i].getValue();
            sb.append(i == 0 ? '.' : ',').append(sorted[i].getName()).append('=')
              .append(v instanceof String ? "\"" + v + "\"" : String.valueOf(v));
        }
        return sb.toString();
    }
}
