// Stand-in for the installer framework's UserInputPanelSwingImpl: the Swing rendering of a user input
// panel; it gets its panel bean from the initialize event.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;

import javax.swing.JPanel;

public class UserInputPanelSwingImpl extends JPanel {
    private UserInputPanel panel;

    public void initialize(WizardBeanEvent event) {
        panel = (UserInputPanel) event.getSource();
    }

    public UserInputPanel getPanel() {
        return panel;
    }

    public void propertyChanged(String propertyName) {
    }

    public String resolveString(String s) {
        return panel.resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        panel.logEvent(source, type, message);
    }
}
