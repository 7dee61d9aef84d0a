// Stand-in for the installer framework's com.installshield.wizard.CancelableWizardAction: a wizard
// action the user can cancel, suspend and resume; its operation state follows.
package com.installshield.wizard;

import com.installshield.util.OperationRejectedException;

public class CancelableWizardAction extends WizardAction {

    public void cancel() throws OperationRejectedException {
        getState().setState(3);
    }

    public void suspend() throws OperationRejectedException {
        getState().setState(2);
    }

    public void resume() {
        getState().setState(1);
    }
}
