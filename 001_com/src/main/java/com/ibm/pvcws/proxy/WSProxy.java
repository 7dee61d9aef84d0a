/*
 * Base invocation handler that turns calls on a generated interface into web service operations.
 * The constructor loads the interface named by the port's qualified name through the given class
 * loader and builds a dynamic proxy with this object as its handler; callers then reach that proxy
 * through getProxyObject. Each call on the proxy arrives at invoke, which finds the port operation
 * whose name equals the Java method name and hands it to the subclass's doOperation, so subclasses
 * supply only the marshalling and transport.
 */
package com.ibm.pvcws.proxy;

import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLOperation;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Dictionary;

public abstract class WSProxy implements InvocationHandler {
    protected WSDLPort port = null;
    protected Object proxyObject = null;
    protected Dictionary properties = null;
    Logger log;
    protected ClassLoader cl;
    

    //** Create a new proxy object
    public WSProxy(ClassLoader cl, WSDLPort port, Dictionary properties, Logger log) throws ClassNotFoundException  {
        this.cl = cl;
        this.port = port;
        this.properties= properties;
        this.log = log;
        
        String className = WSDLGleaner.getFullClassName(port.qname);
        
        Class interfaceToProxy = null;
        
        // Create proxy object
        log.log(Logger.LOG_DEBUG, "Proxying class: " + className);
        // Throws ClassNotFoundException if the loader cannot find the interface, and then no proxy
        // is created.
        interfaceToProxy = cl.loadClass(className);
        
        
        proxyObject = Proxy.newProxyInstance(
                          interfaceToProxy.getClassLoader(),
                          new Class[] {interfaceToProxy}, this);
    }
    
    
    // return the port
    public WSDLPort getPort() {
        return port;
    }


    // return the object that this proxy handles
    public Object getProxyObject() {
        return proxyObject;
    }
    
    
    protected abstract Object doOperation(WSDLOperation op, Method method, Object [] args) throws RemoteException;
    
    
    //** Find desired operation
    protected WSDLOperation findOperation(WSDLOperation [] ops, String name) {
        // Linear scan by exact name; overloaded Java methods with the same name all resolve to the
        // first matching operation, and no match returns null.
        for (int i = 0; i< ops.length; i++) {
             if (ops[i].name.compareTo(name) == 0)
                 return ops[i];
        }
        return null;
    }
    

    //** handle all dynamic proxy logic
    public Object invoke(Object proxy, Method method, Object [] args) throws RemoteException {
        log.log(Logger.LOG_DEBUG, method.getName() + " called");
        if (port == null) {
            log.log(Logger.LOG_ERROR, "Missing method information");
            throw new RemoteException("Proxy object not set up with WSDLPort.");
        }
        WSDLOperation op = findOperation(port.ops, method.getName());
        if (op == null) {
            log.log(Logger.LOG_ERROR, "Missing operation information");
            throw new RemoteException("No WSDLOperation for op: " + method.getName());
        }
        try {
            return doOperation(op, method, args);
        } catch (Exception e) {
            // Any other exception, unchecked ones included, is flattened to a RemoteException
            // carrying only its toString text, so callers see a single exception type.
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else
                throw new RemoteException(e.toString());
        }
    }
    
}
