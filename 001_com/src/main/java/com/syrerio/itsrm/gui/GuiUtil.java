package com.syrerio.itsrm.gui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the user interface from the bundle com.syrerio.itsrm.gui.GuiStrings. A key the bundle
 * lacks (or a missing bundle) gives the key itself, the very same String object.
 */
public class GuiUtil
{
    private static final String BUNDLE = "com.syrerio.itsrm.gui.GuiStrings";

    public static String getString(String key) {
        try {
            // The bundle is looked up on every call, with the default locale.
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** The text with {0}, {1} ... replaced by the arguments; the key itself when it is missing. */
    public static String getString(String key, String arg0, String arg1) {
        String text = getString(key);
        // The identity test, not equals, detects a missing key, so a found text that merely equals
        // its key is still formatted.
        return text == key ? key : MessageFormat.format(text, new Object[] { arg0, arg1 });
    }
}
