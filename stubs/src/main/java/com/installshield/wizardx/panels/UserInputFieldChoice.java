// Stand-in for the installer framework's UserInputFieldChoice: one choice of a choice field (the text
// shown and the value it stands for).
package com.installshield.wizardx.panels;

public class UserInputFieldChoice {
    private String displayName = "";
    private String value = "";

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String v) { displayName = v; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
}
