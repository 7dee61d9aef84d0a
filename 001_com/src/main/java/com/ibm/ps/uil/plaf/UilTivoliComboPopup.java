package com.ibm.ps.uil.plaf;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The combo box popup list, framed with the look and feel's border colour.
 */
class UilTivoliComboPopup extends BasicComboPopup {

    UilTivoliComboPopup(JComboBox comboBox) {
        super(comboBox);
        // Replaces the border BasicComboPopup installs, framing the list in palette colour 5.
        setBorder(BorderFactory.createLineBorder(UilTivoliLookAndFeel.getColor_5()));
    }
}
