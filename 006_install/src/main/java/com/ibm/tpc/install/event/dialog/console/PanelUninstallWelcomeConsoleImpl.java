/*
 * Shows the uninstall welcome text in console mode by resolving a localized message, turning its
 * HTML into plain text and paging it to the terminal.
 */
package com.ibm.tpc.install.event.dialog.console;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.util.HtmlToTextConverter;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardUI;

public class PanelUninstallWelcomeConsoleImpl {
    /**
     * The message resource takes five arguments: the display name three times, then the vendor and
     * the vendor website.
     */
    private final static String WELCOME_MESSAGE = "$L(com.installshield.product.i18n.ProductResources, UninstallWelcomePanel.message, $P(displayName), $P(displayName), $P(displayName), $P(vendor), $P(vendorWebsite))";

    public void consoleInteractionUninstallWelcome(ISDialogContext context) {
        ConsoleWizardUI consoleUI = (ConsoleWizardUI)context.getWizardUI();
        TTYDisplay tty = consoleUI.getTTY();

        HtmlToTextConverter converter = new HtmlToTextConverter();
        // The resolved message is converted from HTML to plain text before it is paged, because
        // the terminal shows text only.
        String messageText = converter.convertText(
            context.getServices().resolveString(
                WELCOME_MESSAGE));

        tty.printPage(messageText);
        tty.printLine();

    }
}
