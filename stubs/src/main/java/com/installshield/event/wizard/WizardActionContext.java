// Stand-in for the installer framework's com.installshield.event.wizard.WizardActionContext: the
// context of a scripted wizard action's event.
package com.installshield.event.wizard;

import com.installshield.event.ISContext;
import com.installshield.wizard.Wizard;

public class WizardActionContext extends ISContext {
    public WizardActionContext(Wizard wizard) {
        super(wizard);
    }
}
