// Stand-in for the installer framework's com.installshield.wizard.WizardAction: a bean that does
// its work when the wizard reaches it (execute).
package com.installshield.wizard;

import com.installshield.wizard.service.MutableOperationState;

public class WizardAction extends WizardBean {
    private final MutableOperationState state = new MutableOperationState();

    public void execute(WizardBeanEvent event) {
    }

    public MutableOperationState getState() {
        return state;
    }
}
