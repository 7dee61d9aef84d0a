// Stand-in for the JSR-172 J2ME web-services API (javax.microedition.xml.rpc), which no
// registry serves: an xsd:element with its content type and occurrence. A maxOccurs of -1 is
// unbounded; more than one allowed occurrence makes it an array, none required makes it optional.
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public class Element extends Type {

    public final QName name;
    public final Type contentType;
    public final int minOccurs;
    public final int maxOccurs;
    public final boolean isArray;
    public final boolean isOptional;
    public final boolean isNillable;

    public Element(QName name, Type type, int minOccurs, int maxOccurs, boolean nillable) {
        super(9);
        if (name == null || type == null || minOccurs < 0 || (maxOccurs != -1 && maxOccurs < minOccurs)) {
            throw new IllegalArgumentException("invalid element " + name);
        }
        this.name = name;
        this.contentType = type;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
        this.isArray = maxOccurs == -1 || maxOccurs > 1;
        this.isOptional = minOccurs == 0;
        this.isNillable = nillable;
    }
}
