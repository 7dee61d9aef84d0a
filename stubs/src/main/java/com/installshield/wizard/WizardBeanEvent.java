// Stand-in for the installer framework's com.installshield.wizard.WizardBeanEvent: what the host
// hands a wizard action when it runs it.
package com.installshield.wizard;

public class WizardBeanEvent {
    private final Wizard wizard;
    private final WizardBean source;

    public WizardBeanEvent(Wizard wizard, WizardBean source) {
        this.wizard = wizard;
        this.source = source;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public WizardBean getSource() {
        return source;
    }

    public WizardUI getUserInterface() {
        return wizard.getUI();
    }
}
