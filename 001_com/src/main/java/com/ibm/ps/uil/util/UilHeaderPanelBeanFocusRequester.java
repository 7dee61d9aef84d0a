package com.ibm.ps.uil.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives the header panel the keyboard focus when it is clicked (its title buttons only take the
 * focus this way, indirectly).
 */
class UilHeaderPanelBeanFocusRequester extends MouseAdapter {

    private final UilHeaderPanelBean owner_;

    UilHeaderPanelBeanFocusRequester(UilHeaderPanelBean owner) {
        owner_ = owner;
        // It registers itself on the panel, so creating it is enough to install it.
        owner.addMouseListener(this);
    }

    public void mousePressed(MouseEvent e) {
        UilHeaderPanelBean.debugFromPackage("focus request from " + e.getComponent());
        // This requests focus only within the window; it does not bring the window to the front.
        owner_.requestFocusInWindow();
    }
}
