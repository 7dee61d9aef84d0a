// Stand-in for the installer framework's com.installshield.ui.controls.ISPasswordControl: a password field of a dialog.
package com.installshield.ui.controls;

public interface ISPasswordControl extends ISControl {
    String getText();
    void setText(String text);
}
