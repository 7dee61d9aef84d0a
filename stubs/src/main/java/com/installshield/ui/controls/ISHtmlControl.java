// Stand-in for the installer framework's com.installshield.ui.controls.ISHtmlControl: a HTML text of a dialog.
package com.installshield.ui.controls;

public interface ISHtmlControl extends ISControl {
    void setText(String text);
    void setContentType(int type);
}
