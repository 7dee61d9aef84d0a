// Stand-in for the OSGi launcher (com.ibm.osg.smf), which no registry serves. It hands on to the
// Apache Felix framework: the framework is made from the platform's settings, launched, shut
// down and launched again as the agent's launcher asks.
package com.ibm.osg.smf;

import com.ibm.osg.smf.platform.Platform;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class SMF {

    private final Felix framework;

    public SMF(Platform platform) {
        framework = new Felix(platform.getFrameworkProperties());
    }

    public void launch() {
        try {
            framework.start();
        } catch (BundleException e) {
            throw new IllegalStateException("OSGi framework did not start: " + e.getMessage(), e);
        }
    }

    public boolean isActive() {
        return framework.getState() == Bundle.ACTIVE;
    }

    public void shutdown() {
        try {
            framework.stop();
            framework.waitForStop(0);
        } catch (BundleException e) {
            throw new IllegalStateException("OSGi framework did not stop: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public BundleContext getBundleContext() {
        return framework.getBundleContext();
    }
}
