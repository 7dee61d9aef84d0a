// Stand-in for the installer framework's com.installshield.event.wizard.WizardContext: the context of
// wizard-wide events (begin/end of install).
package com.installshield.event.wizard;

import com.installshield.event.ISContext;
import com.installshield.wizard.Wizard;

public class WizardContext extends ISContext {
    public WizardContext(Wizard wizard) {
        super(wizard);
    }
}
