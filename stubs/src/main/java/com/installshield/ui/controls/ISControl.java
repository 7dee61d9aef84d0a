// Stand-in for the installer framework's com.installshield.ui.controls.ISControl: a control of a
// dialog, found by its name.
package com.installshield.ui.controls;

public interface ISControl {
    String getName();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setVisible(boolean visible);

    /** Whether the control gets the focus when the dialog opens. */
    void setDefaultFocus(boolean focus);
}
