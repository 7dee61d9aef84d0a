// Stand-in for the installer framework's com.installshield.ui.controls.ISComboBox: a combo box of a dialog.
package com.installshield.ui.controls;

public interface ISComboBox extends ISControl {
    String getSelectedValue();
}
