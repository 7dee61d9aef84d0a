/*
 * Console version of the check-list panel that offers no selection. After the default console
 * output, it stops the wizard UI and prints a localized message from the deployment resources, but
 * only if that text is non-empty.
 */
package com.ibm.tpc.install;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

public class DynamicCheckListPanelConsoleImpl extends DefaultConsoleWizardPanelImpl
{
    protected void consoleInteraction(TTYDisplay tty)
    {
        super.consoleInteraction(tty);

        tty.setBaseIndent(3);
        getUI().setStopped(true);
        String error = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.RmtAgtDeployResources", "NON_SUPPORTED_UI");
        if (error.length() > 0)
        {
            tty.printLine();
            tty.printLine(error);
        }
    }
}
