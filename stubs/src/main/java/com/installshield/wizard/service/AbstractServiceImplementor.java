// Stand-in for the installer framework's com.installshield.wizard.service.AbstractServiceImplementor:
// base of the service implementations (the platform services of the parts extend it). The factory
// hands it the wizard's services and then calls initialized().
package com.installshield.wizard.service;

import java.net.URL;

public class AbstractServiceImplementor {
    private WizardServicesImpl services;

    void setServices(WizardServicesImpl services) {
        this.services = services;
    }

    public WizardServices getServices() {
        return services;
    }

    /** Called once the implementor is set up. */
    protected void initialized() {
    }

    public URL getServiceResource(String name) {
        return services.getServiceResource(name);
    }

    public String resolveString(String s) {
        return services.resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        services.logEvent(source, type, message);
    }

    public void log(Object source, String type, Object message) {
        logEvent(source, type, message);
    }
}
