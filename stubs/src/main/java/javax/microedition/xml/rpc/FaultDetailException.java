// Stand-in for the JSR-172 J2ME web-services API (javax.microedition.xml.rpc), which no
// registry serves: a SOAP fault, named by its detail element.
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

public class FaultDetailException extends Exception {

    /**
     * This stub keeps both arguments only in the message; JSR 172 also returns them from
     * getFaultDetailName and getFaultDetail.
     */
    public FaultDetailException(QName faultDetailName, Object faultDetail) {
        super(faultDetailName == null ? "SOAP fault" : "SOAP fault " + faultDetailName + ": " + faultDetail);
    }
}
