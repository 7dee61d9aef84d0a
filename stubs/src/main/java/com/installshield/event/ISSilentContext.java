// Stand-in for the installer framework's com.installshield.event.ISSilentContext: the context of a
// dialog's handler when the wizard runs silently (no panel shown).
package com.installshield.event;

import com.installshield.wizard.Wizard;

public class ISSilentContext extends ISContext {
    public ISSilentContext(Wizard wizard) {
        super(wizard);
    }
}
