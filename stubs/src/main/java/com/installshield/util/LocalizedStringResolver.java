// Stand-in for the installer framework's com.installshield.util.LocalizedStringResolver: looks a
// key up in a resource bundle (the project's own bundles, found on the class path) and fills in
// the {0}, {1}... arguments. A bundle or key that is not there gives the key itself.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {

    public static String resolve(String bundle, String key) {
        return resolve(bundle, key, null);
    }

    public static String resolve(String bundle, String key, String[] args) {
        return resolve(bundle, Locale.getDefault(), key, args);
    }

    public static String resolve(String bundle, Locale locale, String key, String[] args) {
        String text;
        try {
            text = ResourceBundle.getBundle(bundle, locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return args == null ? text : MessageFormat.format(text, (Object[]) args);
    }
}
