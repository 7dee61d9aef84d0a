package com.ibm.ps.uil.util;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel of the title text in the header panel's title bar.
 */
class UilHeaderPanelBeanClosure8 extends JPanel {

    UilHeaderPanelBeanClosure8(UilHeaderPanelBean owner, LayoutManager layout) {
        super(layout);
    }
}
