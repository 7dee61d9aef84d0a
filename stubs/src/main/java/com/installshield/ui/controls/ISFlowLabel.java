// Stand-in for the installer framework's com.installshield.ui.controls.ISFlowLabel: a label of a dialog.
package com.installshield.ui.controls;

public interface ISFlowLabel extends ISControl {
    void setText(String text);
}
