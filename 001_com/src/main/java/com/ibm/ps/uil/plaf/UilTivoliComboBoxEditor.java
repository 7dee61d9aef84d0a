package com.ibm.ps.uil.plaf;

import javax.swing.plaf.metal.MetalComboBoxEditor;

/**
 * The text field editor of an editable combo box.
 */
class UilTivoliComboBoxEditor extends MetalComboBoxEditor {

    /** The editor the UI installs by default (replaced when the look and feel changes). */
    static class UIResource extends UilTivoliComboBoxEditor implements javax.swing.plaf.UIResource {
    }
}
