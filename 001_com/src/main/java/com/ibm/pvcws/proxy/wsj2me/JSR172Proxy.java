package com.ibm.pvcws.proxy.wsj2me;

import com.ibm.pvcws.jaxp.util.Logger;
import com.ibm.pvcws.proxy.WSProxy;
import com.ibm.pvcws.wsdlgleaner.QPart;
import com.ibm.pvcws.wsdlgleaner.WSDLOperation;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;

/*
** This class is a dynamic proxy for a J2SE JSR-172 Java client
*/

public class JSR172Proxy extends WSProxy {

    private MarshalFactory marshalFactory = null;
    static {
        // Sets the shared jaxp Logger level once when the class loads. MarshalOperation resets it
        // on every construction.
        Logger.setLevel((byte) 3);
    }
    
    private static Hashtable typeHash = null;
    
    static Class holderClass;
    static Field holderValueField;
    static {
        try {
            holderClass =  Class.forName("javax.xml.rpc.holders.Holder");
            holderValueField = holderClass.getField("value");
        } catch (Exception e) {
            holderClass = null;
        }
    }


    //** Create a new proxy object
    public JSR172Proxy(ClassLoader cl, WSDLPort port, Dictionary properties, com.ibm.pvcws.proxy.Logger log) throws NoSuchFieldException, ClassNotFoundException  {
        super(cl, port, properties, log);
        
        // All operations of a port are assumed to share the type map of the first operation, so a
        // port with no operations fails here.
        marshalFactory = new MarshalFactory(cl, port, port.ops[0].types);
    }


    public Object doOperation(WSDLOperation op, Method method, Object [] args) throws RemoteException {
        try {
            return _doOperation(op, method, args);
        } catch (Throwable t) {
            throw new RemoteException (t.toString(), t);
        }
    }
    

    private Object _doOperation(WSDLOperation op, Method method, Object [] args) throws Throwable {
        QName opQName = op.qname;
        String endpoint = port.location;
        MarshalOperation operation = null;
        
        try {
            SpecialElement inElement  = new SpecialElement(opQName, op.in);
            SpecialElement outElement = new SpecialElement(op.qResponse, op.out);
            operation = new MarshalOperation(opQName,inElement, outElement, marshalFactory);
        } catch (JAXRPCException e) {
            throw new RemoteException(e.toString());
        }

        
        operation.setProperty("javax.xml.rpc.service.endpoint.address", endpoint);
        if (op.soapAction != null)
            operation.setProperty("javax.xml.rpc.soap.http.soapaction.uri", op.soapAction);
        
        

        
        //Set properties that pertain to all operations
        if (properties != null) {
            Enumeration e = properties.keys();
            while (e.hasMoreElements()) {
                String property = (String)e.nextElement();
                // A "timeout.<op>" key sets response_timeout only for the operation of that name;
                // timeout keys for other operations are ignored. Every other key is copied as is,
                // and each value must be a String.
                if (property.startsWith("timeout.")) {
                    if (("timeout."+op.name).equals(property))
                        operation.setProperty("response_timeout", (String)properties.get(property)); 
                }
                else
                    operation.setProperty(property, (String)properties.get(property));
            }
        }
        
        
        // CALL Operation
        QPart [] inParts = op.in;
        Object [] in = new Object[inParts.length];
        
        for (int i=0; i<inParts.length; i++) {
            // pos maps the input part to its position in the Java signature.
            int pos = op.inSigPos[i]; // find position in input args
            Object arg = args[pos];
            // Holders are unwrapped to their current value, so in/out parameters send the caller's
            // value.
            if (holderClass != null && holderClass.isInstance(arg)) {
                Field f = arg.getClass().getField("value");
                arg = f.get(arg);
            }
            in[i] = arg;
        }

        QPart [] outParts = op.out;
        // This array is replaced by the invoke result below.
        Object [] out = new Object[outParts.length];
        
        out = (Object[])operation.invoke(in);

        //Update Holders for operation return value.  Overwrite value member for each Holder.
        Object results[] = out;
        if (results != null && results.length > 0) {
            for (int i=0; i<op.outSigPos.length; i++) {
                // Result i is written into the argument at its signature position when that
                // argument is a Holder.
                int pos = op.outSigPos[i];
                if (pos != -1 && holderClass != null && holderClass.isInstance(args[pos])) {
                    Object val = results[i];
                    Field f = args[pos].getClass().getField("value");
                    ClassMaker.setMember(f, args[pos], val);
                }
            }
            // With a resultPos of -1, null is returned and the values reach the caller only
            // through Holders.
            if (op.resultPos != -1)
                return results[op.resultPos]; //Return the result value.
        }

        return null; //There are no results, or all results were put into Holders.
    }

}
