package com.ibm.ps.uil.util;

import javax.swing.AbstractButton;

/**
 * Shows the lock toggle button's keyboard focus, as for the other title bar buttons.
 */
class UilHeaderPanelBeanLockFocusListener extends UilHeaderPanelBeanButtonFocusListener {

    UilHeaderPanelBeanLockFocusListener(AbstractButton button) {
        // The lock toggle gets the same focus frame and restore as the other title buttons.
        super(button);
    }
}
