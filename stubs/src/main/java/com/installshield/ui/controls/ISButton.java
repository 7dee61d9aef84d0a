// Stand-in for the installer framework's com.installshield.ui.controls.ISButton: a push button of a dialog.
package com.installshield.ui.controls;

public interface ISButton extends ISControl {
}
