package com.ibm.ps.uil.util;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel of the action buttons in the header panel's title bar.
 */
class UilHeaderPanelBeanClosure9 extends JPanel {

    UilHeaderPanelBeanClosure9(UilHeaderPanelBean owner, LayoutManager layout) {
        super(layout);
    }
}
