// Stand-in for the installer framework's com.installshield.ui.controls.ISListBox: a list box of a dialog.
package com.installshield.ui.controls;

import com.installshield.database.designtime.ISControlDef;

public interface ISListBox extends ISControl {
    ISControlDef getControlDefinition();
    void refreshExtendedProperties();
}
