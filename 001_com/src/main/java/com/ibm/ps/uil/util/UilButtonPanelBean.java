package com.ibm.ps.uil.util;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A row of dialog buttons at the trailing edge.
 */
public class UilButtonPanelBean extends JPanel {

    public UilButtonPanelBean() {
        // TRAILING follows the component orientation: buttons sit at the right in left-to-right
        // layouts, at the left otherwise.
        super(new FlowLayout(FlowLayout.TRAILING, 5, 5));
    }
}
