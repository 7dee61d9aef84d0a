package com.ibm.ps.uil.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Shows a title bar button's keyboard focus: a thin focus-coloured frame while it has the focus,
 * the empty border of its header panel otherwise.
 */
class UilHeaderPanelBeanButtonFocusListener implements FocusListener {

    private final AbstractButton button_;
    private final Border emptyBorder_;

    UilHeaderPanelBeanButtonFocusListener(AbstractButton button) {
        button_ = button;
        // The border the button has now is kept and restored on focus loss, so it must be set
        // before this listener is made.
        emptyBorder_ = button.getBorder();
    }

    public void focusGained(FocusEvent e) {
        // A new line border is made on each focus gain, in the look and feel's Button.focus
        // colour.
        button_.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.focus")));
    }

    public void focusLost(FocusEvent e) {
        button_.setBorder(emptyBorder_);
    }
}
