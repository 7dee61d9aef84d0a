package com.ibm.ps.uil.util;

import javax.swing.AbstractButton;

/**
 * Shows the lock toggle button's keyboard focus, as for the other title bar buttons.
 */
class UilHeaderPanelBeanClosure7 extends UilHeaderPanelBeanClosure5 {

    UilHeaderPanelBeanClosure7(AbstractButton button) {
        super(button);
    }
}
