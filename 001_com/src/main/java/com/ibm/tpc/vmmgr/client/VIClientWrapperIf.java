package com.ibm.tpc.vmmgr.client;

/**
 * A logged-in connection to a VMware datasource that the scanner operations work through. The SDK
 * version tells which VI SDK types (com.vmware.vim for 200, com.vmware.vim25 for 250) the arrays
 * and objects passed in and out are.
 */
public interface VIClientWrapperIf
{
    /**
     * 250 for VIClientWrapper; callers choose the SDK package of their arrays by this value.
     */
    int getSDKServVer();

    /** Runs the property collector with the given PropertyFilterSpec array; returns its ObjectContent array. */
    Object[] collectProperties(Object[] pPropertyFilterSpecs) throws VIException;

    /**
     * Calls the named SDK method on the managed object pStartObject with the parameters (of the given
     * types, when not null); returns the method's result.
     */
    Object performMethodInvocation(String pMethodName, Object pStartObject, Object[] pParameters, Class[] pParameterTypes)
            throws VIException;

    /**
     * Ends the session on the datasource.
     */
    void logout();
}
