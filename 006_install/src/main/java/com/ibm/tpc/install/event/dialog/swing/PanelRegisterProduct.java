package com.ibm.tpc.install.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.util.BrowserLauncher;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Utility class for impementing custom behavior in the Register Product dialog.
 */
public class PanelRegisterProduct {

    /**
     * Method invoked when a radio button on this dialog is checked.
     */
    public void checkedISRadioButtonDef1(ISControlContext context) {
        // The control that raised the event is taken to be the "yes" radio button; any other
        // control type here would fail the cast.
        ISRadioButton yesButton = (ISRadioButton) context.getISControl();
        if (yesButton.isSelected()) {
            try {
                BrowserLauncher.openURL("http://www.installshield.com");
            }
            catch (IOException ioe) {
                // A null parent centers the message on the screen instead of over the wizard
                // frame.
                JOptionPane.showMessageDialog(null,
                    "Unable to launch URL in browser.");
            }
        }
    }
}
