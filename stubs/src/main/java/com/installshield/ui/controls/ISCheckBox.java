// Stand-in for the installer framework's com.installshield.ui.controls.ISCheckBox: a check box of a dialog.
package com.installshield.ui.controls;

public interface ISCheckBox extends ISControl {
    boolean isSelected();
    void setSelected(boolean selected);
    /** The toolkit component that shows the check box. */
    Object getNativeComponent();
}
