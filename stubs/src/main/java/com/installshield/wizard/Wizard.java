// Stand-in for the installer framework's com.installshield.wizard.Wizard: the running wizard with
// its services, variable store, bean tree, product tree, user interface and exit.
package com.installshield.wizard;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.product.ProductTree;
import com.installshield.util.LogUtils;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;

public class Wizard {

    /** Thrown by exit(): ends the run; the host reports the code. An Error, so that exit does not
     *  return into the bean's own exception handling (the framework's exit does not return). */
    public static class Exit extends Error {
        public final int code;

        Exit(int code, String message) {
            super(message == null ? "wizard exit " + code : message);
            this.code = code;
        }
    }

    private final WizardServicesImpl services;
    private final WizardTree wizardTree = new WizardTree();
    private final ProductTree productTree;
    private final WizardLog log = new WizardLog();
    private WizardUI ui;

    public Wizard() {
        LogUtils.setLog(log);
        services = new WizardServicesImpl(this);
        productTree = new ProductTree(services);
    }

    public WizardServices getServices() {
        return services;
    }

    public ISDatabase getISDatabase() {
        return services.getISDatabase();
    }

    public WizardTree getWizardTree() {
        return wizardTree;
    }

    public ProductTree getProductTree() {
        return productTree;
    }

    public WizardLog getWizardLog() {
        return log;
    }

    public WizardUI getUI() {
        return ui;
    }

    public void setUI(WizardUI ui) {
        this.ui = ui;
    }

    public void logEvent(Object source, String type, Object message) {
        log.logEvent(source, type, message);
    }

    public void exit(int code) {
        exit(code, null);
    }

    public void exit(int code, String message) {
        if (message != null) logEvent(this, "msg1", message);
        throw new Exit(code, message);
    }
}
