// Stand-in for the installer framework's com.installshield.util.LogUtils: the log of the running
// wizard for code that has no bean at hand.
package com.installshield.util;

import com.installshield.wizard.WizardLog;

public class LogUtils {
    private static WizardLog log = new WizardLog();

    public static WizardLog getLog() {
        return log;
    }

    public static void setLog(WizardLog wizardLog) {
        log = wizardLog;
    }
}
