// Stand-in for the installer framework's GenericUserInputPanel: a user input panel whose fields are
// found by name.
package com.installshield.wizardx.panels;

public class GenericUserInputPanel extends UserInputPanel {
    /** The generic field of that name, or null. */
    public GenericInputField getInputField(String name) {
        for (UserInputField f : getFields())
            if (f instanceof GenericInputField && name.equals(f.getName())) return (GenericInputField) f;
        return null;
    }
}
