// Stand-in for the JSR-172 J2ME web-services API (javax.microedition.xml.rpc), which no
// registry serves: an xsd:complexType, the sequence of its elements.
package javax.microedition.xml.rpc;

public class ComplexType extends Type {

    public Element[] elements;

    public ComplexType() {
        super(8);
    }
}
