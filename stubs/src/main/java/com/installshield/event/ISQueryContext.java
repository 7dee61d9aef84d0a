// Stand-in for the installer framework's com.installshield.event.ISQueryContext: a handler that
// answers a question (may the dialog be entered/left?) sets the return value; it is true by default.
package com.installshield.event;

import com.installshield.wizard.Wizard;

public class ISQueryContext extends ISContext {
    private boolean returnValue = true;

    public ISQueryContext(Wizard wizard) {
        super(wizard);
    }

    public void setReturnValue(boolean value) {
        returnValue = value;
    }

    public boolean getReturnValue() {
        return returnValue;
    }
}
