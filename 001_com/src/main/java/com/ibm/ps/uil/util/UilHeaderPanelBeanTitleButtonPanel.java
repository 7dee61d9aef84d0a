package com.ibm.ps.uil.util;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel of the action buttons in the header panel's title bar.
 */
class UilHeaderPanelBeanTitleButtonPanel extends JPanel {

    UilHeaderPanelBeanTitleButtonPanel(UilHeaderPanelBean owner, LayoutManager layout) {
        // owner is not kept; only the layout is applied.
        super(layout);
    }
}
