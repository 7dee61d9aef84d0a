package com.ibm.pvcws.osgi.proxy;

import java.util.Dictionary;

/**
 * The JAX-RPC proxy service provides a mechanism for programmatically configuring
 * running JAX-RPC proxies.  To find the service, look for an instance of
 * com.ibm.pvcws.osgi.proxy.WSProxyService.
 */
public interface WSProxyService {

    /**
     * Registers the proxy supported by the WSDL file located at the URL.
     * @param URL the location of the WSDL file.
     * @param properties the properties to use in the service registration.
     * @return true if registration succeeded, false otherwise.
     */
    public boolean register( String URL, Dictionary properties );

    /**
     * Registers the proxy supported by the WSDL file located at the URL.
     * @param URL the location of the WSDL file.
     * @return true if registration succeeded, false otherwise.
     */
    public boolean register( String URL );

    /**
     * Provides a list of the currently registered JAX-RPC services.
     * @return String[] array of URLs used during registration.
     * @see unregister(String URL)
     */
    public String[] list();

    /**
     * Unregisters any service registered with this location.
     * @param URL the URL the service was registered with.
     */
    public void unregister( String URL );

    /**
     * Unregisters any services registered by this implementation.
     */
    public void unregisterAll();
}
