// Stand-in for the OSGi log-service tracker (com.ibm.osgi.util.logtracker), which no registry
// serves. It logs to the framework's LogService while one is registered and otherwise writes
// through the web-service stack's plain Logger (standard error); the bundles hand it on as both.
package com.ibm.osgi.util.logtracker;

import com.ibm.pvcws.proxy.Logger;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

public class LogServiceTracker extends Logger implements LogService {

    private final ServiceTracker tracker;

    public LogServiceTracker(BundleContext context) {
        tracker = new ServiceTracker(context, LogService.class.getName(), null);
        tracker.open();
    }

    public void log(int level, String message) {
        log(null, level, message, null);
    }

    public void log(int level, String message, Throwable exception) {
        log(null, level, message, exception);
    }

    public void log(ServiceReference sr, int level, String message) {
        log(sr, level, message, null);
    }

    public void log(ServiceReference sr, int level, String message, Throwable exception) {
        LogService service = (LogService) tracker.getService();
        if (service != null) {
            service.log(sr, level, message, exception);
        } else if (exception == null) {
            super.log(level, message);
        } else {
            super.log(level, message, exception);
        }
    }
}
