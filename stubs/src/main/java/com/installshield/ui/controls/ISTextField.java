// Stand-in for the installer framework's com.installshield.ui.controls.ISTextField: a text field of a dialog.
package com.installshield.ui.controls;

public interface ISTextField extends ISControl {
    String getText();
    void setText(String text);
}
