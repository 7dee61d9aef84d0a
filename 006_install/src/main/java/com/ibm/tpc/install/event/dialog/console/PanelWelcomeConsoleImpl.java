/*
 * Shows the install welcome text in console mode. It resolves the localized WelcomePanel message
 * with product name and vendor arguments, converts its HTML to plain text and pages it.
 */
package com.ibm.tpc.install.event.dialog.console;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.util.HtmlToTextConverter;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardUI;

public class PanelWelcomeConsoleImpl
{
    /**
     * The arguments are the display name three times, then the vendor and the vendor website.
     */
    private final static String WELCOME_MESSAGE = "$L(com.installshield.product.i18n.ProductResources, WelcomePanel.message, $P(displayName), $P(displayName), $P(displayName), $P(vendor), $P(vendorWebsite))";

    public void consoleInteractionWelcome(ISDialogContext context)
    {
	    ConsoleWizardUI consoleUI = (ConsoleWizardUI)context.getWizardUI();
	    TTYDisplay tty = consoleUI.getTTY();

	    HtmlToTextConverter converter = new HtmlToTextConverter();
	    String messageText = converter.convertText(
	    	context.getServices().resolveString(
		    WELCOME_MESSAGE));

	    tty.printPage(messageText);
	    tty.printLine();

    }
}
