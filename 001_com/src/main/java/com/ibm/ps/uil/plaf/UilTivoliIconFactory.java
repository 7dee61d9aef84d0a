package com.ibm.ps.uil.plaf;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalComboBoxIcon;

/**
 * Icons of the UilTivoliLookAndFeel.
 */
public class UilTivoliIconFactory {

    private static Icon comboBoxIcon_;

    /** The downward arrow of the combo box button. */
    public static Icon getComboBoxIcon() {
        // Created on first use, then the same instance is shared by all callers.
        if (comboBoxIcon_ == null)
            comboBoxIcon_ = new MetalComboBoxIcon();
        return comboBoxIcon_;
    }
}
