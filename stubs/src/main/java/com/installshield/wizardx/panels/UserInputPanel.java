// Stand-in for the installer framework's com.installshield.wizardx.panels.UserInputPanel: a wizard
// panel bean that asks for a set of input fields. The stand-in shows no panel: property changes are
// not re-rendered anywhere.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBean;

public class UserInputPanel extends WizardBean {
    private UserInputField[] fields = new UserInputField[0];
    private String description = "";
    private int navigationOptions;

    public UserInputField[] getFields() { return fields; }
    public void setFields(UserInputField[] v) { fields = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    /** Which navigation buttons the panel offers (bit set). */
    public int getNavigationOptions() { return navigationOptions; }
    public void setNavigationOptions(int v) { navigationOptions = v; }

    /** Tells the panel's user interface that a property changed. */
    public void propertyChanged(String propertyName) {
    }
}
