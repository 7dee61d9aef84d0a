// Stand-in for the JSR-172 J2ME web-services API (javax.microedition.xml.rpc), which no
// registry serves: maps the name of a SOAP fault detail to the element that decodes it.
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public interface FaultDetailHandler {

    Element handleFault(QName faultDetailName);
}
