package com.ibm.ps.uil.util;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel of the title text in the header panel's title bar.
 */
class UilHeaderPanelBeanTitleTextPanel extends JPanel {

    UilHeaderPanelBeanTitleTextPanel(UilHeaderPanelBean owner, LayoutManager layout) {
        // owner is not kept; only the layout is applied.
        super(layout);
    }
}
