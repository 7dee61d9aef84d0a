/*
 * Wraps one logged-in ServiceInstance of the vim25 SDK. It runs the property collector and calls
 * VimPortType methods by reflection, matching them by name and argument list. Every failure
 * surfaces as a VIException.
 */
package com.ibm.tpc.vmmgr.client;

import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.mo.ServiceInstance;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * A connection to a datasource through the VI SDK 2.5 web service (version 250).
 */
public class VIClientWrapper implements VIClientWrapperIf
{
    private final ServiceInstance cServiceInstance;

    public VIClientWrapper(VMWareDatasource pDataSource) throws VIException
    {
        try
        {
            // Connecting and logging in happen here, so a wrapper only exists for a datasource
            // that accepted the login.
            cServiceInstance = new ServiceInstance(new URL(pDataSource.getURL()), pDataSource.getUserName(),
                    pDataSource.getPassword(), false);
        }
        catch (Exception e)
        {
            // Any failure, such as a malformed URL or a refused login, names the datasource URL
            // and keeps the cause.
            throw new VIException("Unable to connect to " + pDataSource.getURL() + ": " + e, e);
        }
    }

    public int getSDKServVer()
    {
        // Constant, whatever the server runs; it tells callers to pass and expect vim25 types.
        return 250;
    }

    public Object[] collectProperties(Object[] pPropertyFilterSpecs) throws VIException
    {
        try
        {
            // The array's runtime type must be PropertyFilterSpec[]; an Object[] of specs fails
            // the cast and is reported as a property collection failure.
            return cServiceInstance.getPropertyCollector().retrieveProperties((PropertyFilterSpec[]) pPropertyFilterSpecs);
        }
        catch (Exception e)
        {
            throw new VIException("Property collection failed: " + e, e);
        }
    }

    public Object performMethodInvocation(String pMethodName, Object pStartObject, Object[] pParameters,
            Class[] pParameterTypes) throws VIException
    {
        // The managed object reference goes first, then the parameters; two parameters give three
        // arguments, and null parameters give one.
        Object[] mArgs = new Object[(pParameters == null ? 0 : pParameters.length) + 1];
        mArgs[0] = pStartObject;
        if (pParameters != null)
            System.arraycopy(pParameters, 0, mArgs, 1, pParameters.length);
        try
        {
            VimPortType mService = cServiceInstance.getServerConnection().getVimService();
            // The first public VimPortType method wins if its name and argument count match and
            // its first parameter is a ManagedObjectReference. When types are given, the remaining
            // declared types must equal them exactly.
            for (Method m : VimPortType.class.getMethods())
            {
                Class[] t = m.getParameterTypes();
                if (m.getName().equals(pMethodName) && t.length == mArgs.length && t[0] == ManagedObjectReference.class
                        && (pParameterTypes == null || java.util.Arrays.equals(pParameterTypes, java.util.Arrays.copyOfRange(t, 1, t.length))))
                {
                    return m.invoke(mService, mArgs);
                }
            }
        }
        catch (InvocationTargetException e)
        {
            // The SDK fault thrown inside the invoked method becomes the cause, not the reflection
            // wrapper.
            throw new VIException(pMethodName + " failed: " + e.getCause(), e.getCause());
        }
        catch (Exception e)
        {
            throw new VIException(pMethodName + " failed: " + e, e);
        }
        // Reached only when no method matched.
        throw new VIException("No method " + pMethodName + " with " + (mArgs.length - 1) + " parameters");
    }

    public void logout()
    {
        cServiceInstance.getServerConnection().logout();
    }
}
