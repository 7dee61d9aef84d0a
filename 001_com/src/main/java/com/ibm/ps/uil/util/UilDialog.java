package com.ibm.ps.uil.util;

import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * The widgets' dialog.
 */
public class UilDialog extends JDialog {

    public UilDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Lays the dialog out in the component orientation of the bundle's locale.
     */
    public void applyResourceBundle(ResourceBundle rb) {
        // The orientation comes from the bundle's locale, so a right-to-left locale mirrors the
        // whole dialog tree.
        applyComponentOrientation(ComponentOrientation.getOrientation(rb));
    }
}
