/*
 * A JComboBox; both constructors pass straight to the matching superclass constructors.
 */
package com.ibm.ps.uil.util;

import javax.swing.JComboBox;

/**
 * The widgets' combo box.
 */
public class UilComboBox extends JComboBox {

    public UilComboBox() {
        super();
    }

    public UilComboBox(Object[] items) {
        super(items);
    }
}
