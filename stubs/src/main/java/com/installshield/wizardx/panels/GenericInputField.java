// Stand-in for the installer framework's com.installshield.wizardx.panels.GenericInputField: an input
// field of a generic user input panel.
package com.installshield.wizardx.panels;

public class GenericInputField extends UserInputField {
}
