// Stand-in for the installer framework's com.installshield.ui.controls.ISRadioButton: a radio button of a dialog.
package com.installshield.ui.controls;

public interface ISRadioButton extends ISControl {
    boolean isSelected();
    void setSelected(boolean selected);
}
