// Stand-in for the installer framework's com.installshield.wizardx.panels.TextInputField: a text field
// with a default value (taken as its value until one is entered).
package com.installshield.wizardx.panels;

public class TextInputField extends GenericInputField {
    private String defaultValue = "";

    public String getDefaultValue() { return defaultValue; }

    public void setDefaultValue(String v) {
        defaultValue = v;
        if (getValue() == null || getValue().length() == 0) setValue(v);
    }
}
