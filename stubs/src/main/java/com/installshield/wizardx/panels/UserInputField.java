// Stand-in for the installer framework's com.installshield.wizardx.panels.UserInputField: one input
// field of a user input panel (name, type, value and, for choice fields, the choices).
package com.installshield.wizardx.panels;

public class UserInputField {
    private String name = "";
    private int type;
    private String value = "";
    private UserInputFieldChoice[] choices = new UserInputFieldChoice[0];

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public int getType() { return type; }
    public void setType(int v) { type = v; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public UserInputFieldChoice[] getChoices() { return choices; }
    public void setChoices(UserInputFieldChoice[] v) { choices = v; }
}
