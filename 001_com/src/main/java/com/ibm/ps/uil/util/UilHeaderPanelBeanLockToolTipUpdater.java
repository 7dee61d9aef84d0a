package com.ibm.ps.uil.util;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Applies the lock toggle button's stored tool tips: the selected one while it is selected (the
 * panel is locked), the unselected one otherwise.
 */
class UilHeaderPanelBeanLockToolTipUpdater implements ChangeListener {

    private final UilHeaderPanelBean.EToggleButton button_;

    UilHeaderPanelBeanLockToolTipUpdater(UilHeaderPanelBean.EToggleButton button) {
        button_ = button;
    }

    public void stateChanged(ChangeEvent e) {
        String tip = button_.isSelected() ? button_.selectedToolTip_ : button_.unselectedToolTip_;
        // A null tip keeps the current one, and an unchanged tip is not set again on each model
        // change.
        if (tip != null && !tip.equals(button_.getToolTipText())) {
            button_.setToolTipText(tip);
            // Screen readers get the same text as the tool tip.
            button_.getAccessibleContext().setAccessibleName(tip);
        }
    }
}
