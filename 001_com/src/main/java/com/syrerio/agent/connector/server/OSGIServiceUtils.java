package com.syrerio.agent.connector.server;

import com.syrerio.agent.utils.MessageFormatter;

import java.lang.reflect.Method;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * This class will do a bunch of reflection and invoke the method in the specified OSGI service.
 * It can also list the services registered in the OSGI framework. 
 */
public class OSGIServiceUtils
{

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "(C)Copyright Example Vendor 2004.\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication \n" + "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /** Name of current module used in logs and traces */
    private static final String CLASS = OSGIServiceUtils.class.getName();

    /** Interface for dynaloading */
    static Class faultHandlerClass;

    /**
     * Identifies whether the requested OSGI service supports the requested method. If it does, gets the runtime
     * object and invokes the method passing in the parms. If the method cannot be found, a registered
     * InvocationFaultHandler is given the chance to resolve the fault before the lookup is retried.
     * @return Object (generally a String[]) of the results of the service invocation if any
     */
    public static Object invoke(BundleContext bc, String serviceStr, String methodStr, Object[] args, Class[] sigs) throws Exception
    {
        // Declare this method as Object since most return types will be either a String[] or Object
        Object result = null;
        Object service = null;
        ServiceTracker sr = null;
        java.lang.reflect.Method m = null;

        try
        {
            // Create/open the tracker for this interface only. 
            sr = new ServiceTracker(bc, serviceStr, null);
            // The tracker must be opened before getService, or it reports no service.
            sr.open();
            
            // Retrieve the tracked service and get the class to obtain the 
            // method to invoke on the runtime object of the OSGI Service. 
            service = sr.getService();
            
            // If the serviceStr is not registered the service will be null. 
            if (service != null) {
                try {
                    Class c = service.getClass();
                    // getMethod matches only public methods whose parameter types equal sigs
                    // exactly.
                    m = c.getMethod(methodStr, sigs);                       
                } catch (RuntimeException re) {
                    // do nothing, this will leave m null
                    m = null;
                } catch (NoSuchMethodException nsme) {
                    // do nothing, this will leave m null
                    m = null;
                }
            }
            
            // OSGI service method was not found
            if (m == null) {
                // get (and close) handle fault manager
                ServiceTracker ihfsr = new ServiceTracker(bc, (faultHandlerClass == null ? 
                        (faultHandlerClass = loadClass("com.syrerio.agent.connector.server.InvocationFaultHandler")): faultHandlerClass).getName(), null);                
                // The fault handler tracker is closed as soon as its service is fetched; the
                // handler object is still used after that.
                ihfsr.open();
                InvocationFaultHandler ihf = (InvocationFaultHandler) ihfsr.getService();
                ihfsr.close();
                if (ihf != null) {
                    // A return code of 0 means the fault was resolved and the lookup is retried;
                    // any other value leaves m null and ends in NoSuchMethodException.
                    int rc = ihf.handleFault(serviceStr, methodStr, sigs);
                    if (rc == 0) {
                        // The main tracker is still open, so it can pick up a service the fault
                        // handler has just registered.
                        service = sr.getService();
                        if (service != null) {
                            Class c = service.getClass();
                            // Unlike the first lookup, a NoSuchMethodException here is not caught
                            // and goes to the caller.
                            m = c.getMethod(methodStr, sigs); 
                        }
                    }
                }
            }          
        } catch (Exception e)
        {
            // Any exception goes to the caller unchanged; the finally block still closes the main
            // tracker.
            throw e;
        } finally { 
            if(sr != null) {
                sr.close();
            }
        }  

        //Found the service, so try to invoke with the args.
        if(m != null) 
        {
            // The call happens after the tracker is closed. Anything the service method throws
            // arrives wrapped in InvocationTargetException.
            result = m.invoke(service, args);
            return result;
         } else {
            String locMsg = com.syrerio.agent.utils.MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC4035E", serviceStr, methodStr);
            throw new NoSuchMethodException(locMsg);
        }
    }

    /**
     * Lists all services registered in the OSGI service registry
     * @param bc BundleContext that supplies access to the OSGI framework
     * @return array of strings containing service references
     */
    public static String[] listOSGIServices(BundleContext bc)
    {
        String[] result = null;
      
        try
        {
            // We want it all (null, null)
            ServiceReference[] allRefs = bc.getServiceReferences((String) null, null);
            // With a null class name and a null filter, every registered service is returned.
            result = new String[allRefs.length];
            for (int i = 0; i < allRefs.length; i++)
            {
                result[i] = allRefs[i].toString();
            }
        }
        catch (InvalidSyntaxException e)
        {
            //Do nothing.
        }
      
        // Null if the framework rejects the filter.
        return result;
    }

    /**
     * loads the specified class
     * @param className - name of class to load
     * @return Class for className
     */
    static Class loadClass(String className)
    {
        try
        {
            // The checked ClassNotFoundException becomes an Error, so this can be called inline
            // inside the field-caching expressions.
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
