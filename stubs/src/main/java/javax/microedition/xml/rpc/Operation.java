// Stand-in for the JSR-172 J2ME web-services API (javax.microedition.xml.rpc), which no
// registry serves: one operation of a web service, invoked with its encoded parameters.
package javax.microedition.xml.rpc;

import javax.xml.rpc.JAXRPCException;

public abstract class Operation {

    public abstract void setProperty(String name, String value);

    public abstract Object invoke(Object inParams) throws JAXRPCException;
}
