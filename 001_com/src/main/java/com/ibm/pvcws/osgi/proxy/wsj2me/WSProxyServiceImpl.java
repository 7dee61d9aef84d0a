/*
 * Keeps one installed bundle per WSDL URL, guarded by the object lock. register builds the proxy
 * bundle, installs it with the URL as location and starts it; unregister uninstalls it, and
 * unregisterAll works through a snapshot taken by list.
 */
package com.ibm.pvcws.osgi.proxy.wsj2me;

import com.ibm.pvcws.osgi.proxy.WSProxyService;
import com.ibm.pvcws.proxy.Logger;

import java.io.ByteArrayInputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.packageadmin.PackageAdmin;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Registers a web service proxy for a WSDL: a bundle is made from the WSDL (WSDLToBundle), with
 * ProxyActivator as its activator, then installed under the WSDL's URL and started. Unregistering
 * uninstalls that bundle.
 */
public class WSProxyServiceImpl implements WSProxyService {

    private BundleContext context;
    private Logger log;
    private Hashtable bundles = new Hashtable();	// WSDL URL -> Bundle

    public WSProxyServiceImpl(BundleContext context, Logger log) {
        this.context = context;
        this.log = log;
    }

    public boolean register(String URL) {
        return register(URL, null);
    }

    public synchronized boolean register(String URL, Dictionary properties) {
        if (bundles.get(URL) != null) {
            // A URL already registered is replaced: its bundle is uninstalled first, the object
            // lock being reentrant.
            unregister(URL);
        }
        // The tracker only fetches the PackageAdmin service, which is null when none is
        // registered; finally closes it on every path.
        ServiceTracker pa = new ServiceTracker(context, PackageAdmin.class.getName(), null);
        try {
            pa.open();
            byte[] jar = new WSDLToBundle().generateBundle(URL, properties, false, (PackageAdmin) pa.getService());
            Bundle b = context.installBundle(URL, new ByteArrayInputStream(jar));
            try {
                b.start();
            } catch (Exception e) {
                // A bundle that fails to start is uninstalled and not recorded; the rethrown
                // exception reaches the outer catch, which logs it and returns false.
                b.uninstall();
                throw e;
            }
            bundles.put(URL, b);
            return true;
        } catch (Exception e) {
            log.log(Logger.LOG_ERROR, "Cannot register the web service proxy for " + URL, e);
            return false;
        } finally {
            pa.close();
        }
    }

    public synchronized String[] list() {
        String[] urls = new String[bundles.size()];
        int i = 0;
        for (Enumeration e = bundles.keys(); e.hasMoreElements();) {
            urls[i++] = (String) e.nextElement();
        }
        return urls;
    }

    public synchronized void unregister(String URL) {
        // The entry is removed before uninstalling, so after a failed uninstall, which is logged,
        // the URL no longer counts as registered.
        Bundle b = (Bundle) bundles.remove(URL);
        if (b != null) {
            try {
                b.uninstall();
            } catch (Exception e) {
                log.log(Logger.LOG_ERROR, "Cannot unregister the web service proxy for " + URL, e);
            }
        }
    }

    public synchronized void unregisterAll() {
        // A snapshot is needed because unregister removes entries from bundles.
        String[] urls = list();
        for (int i = 0; i < urls.length; i++) {
            unregister(urls[i]);
        }
    }
}
