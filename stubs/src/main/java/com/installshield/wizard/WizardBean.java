// Stand-in for the installer framework's com.installshield.wizard.WizardBean: a bean of the wizard
// tree, with its id and the host services every bean uses.
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;

public class WizardBean {
    private String beanId = "";
    private Wizard wizard;
    private boolean active = true;

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public WizardTree getWizardTree() {
        return wizard.getWizardTree();
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String s) {
        return getServices().resolveString(s);
    }

    public URL getResource(String name) throws java.io.IOException {
        return getServices().getResource(name);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    /** Build time: the categories the bean is listed under (none by default). */
    public Dictionary buildCategories() {
        return new Hashtable();
    }

    /** Build time: a bean names in support what it needs in the installer archive. */
    public void build(WizardBuilderSupport support) {
    }
}
