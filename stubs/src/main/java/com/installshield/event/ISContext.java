// Stand-in for the installer framework's com.installshield.event.ISContext: what the host hands an
// event handler method (panel handlers and install scripts): the wizard and its services.
package com.installshield.event;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class ISContext {
    private final Wizard wizard;

    public ISContext(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public WizardUI getWizardUI() {
        return wizard.getUI();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String s) {
        return getServices().resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }
}
