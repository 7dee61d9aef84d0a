package com.ibm.ps.uil.util;

import java.awt.Color;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.ibm.ps.uil.nls.UilCommonIconBundle;
import com.ibm.ps.uil.nls.UilCommonResources;

/**
 * Reads the status values (0 to 16) of UilCommonResources and UilCommonIconBundle: label,
 * abbreviation, colours and icons of each value.
 */
public class UilStatusInfoHelper {

    private static final int FIRST_STATUS = 0;
    /**
     * The bounds are inclusive, giving 17 status values, 0 through 16.
     */
    private static final int LAST_STATUS = 16;

    /** A status value as a table cell holds it; it shows as its label. */
    public static class UilStatusInfo {
        private final int status_;
        private final String label_;

        public UilStatusInfo(int status, String label) {
            status_ = status;
            label_ = label;
        }

        public int getUilStatusValue() {
            return status_;
        }

        public String toString() {
            return label_;
        }
    }

    /**
     * Both bundles load once per helper, for the default locale. A missing bundle throws
     * MissingResourceException when the helper is constructed.
     */
    private final ResourceBundle res_ = ResourceBundle.getBundle(UilCommonResources.CLASS_NAME);
    private final ResourceBundle icons_ = ResourceBundle.getBundle(UilCommonIconBundle.CLASS_NAME);

    public String getLabel(int status) {
        // A status without a key throws MissingResourceException.
        return res_.getString(UilCommonResources.keyLabel(status));
    }

    public String getAbbreviation(int status) {
        return res_.getString(UilCommonResources.keyAbbrev(status));
    }

    public Color getBackground(int status) {
        // The colour entries must hold Color objects, or the cast throws.
        return (Color) res_.getObject(UilCommonResources.keyBG(status));
    }

    public Color getForeground(int status) {
        return (Color) res_.getObject(UilCommonResources.keyFG(status));
    }

    /** The 10 (small) or 16 pixel image of the status, null when it is not installed. */
    public ImageIcon getIcon(int status, boolean small) {
        // The icon key must exist in the bundle; only a missing image file gives null.
        return UilImageLoader.getImageIcon(icons_.getString(small ? UilCommonIconBundle.keyURL10(status)
                : UilCommonIconBundle.keyURL16(status)));
    }

    /** The status values (Integer), lowest first. */
    public List getStatusValueList() {
        Vector values = new Vector();
        for (int i = FIRST_STATUS; i <= LAST_STATUS; i++)
            values.addElement(new Integer(i));
        return values;
    }
}
