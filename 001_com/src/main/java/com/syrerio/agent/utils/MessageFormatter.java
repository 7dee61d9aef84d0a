package com.syrerio.agent.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The agent's localized messages: message bundles (baseName[_locale].properties) are read from
 * the agent's message directory, or else from the class path, and their texts filled in with
 * MessageFormat ({0}, {1}...). A message no bundle holds is given as its key and arguments.
 */
public class MessageFormatter
{
    /** The bundle from the agent's message directory or the class path; null if there is none. */
    public static ResourceBundle getResourceBundleInDefaultDir(String baseName)
    {
        try
        {
            // The default locale is looked up first.
            return getResourceBundle(ConfigurationConstants.getMessageBundleDirectory(), baseName, Locale.getDefault());
        }
        catch (MalformedURLException e)
        {
            // fall through to the class path
        }
        catch (MissingResourceException e)
        {
            // fall through to the class path
        }
        try
        {
            // The class path lookup also uses the default locale.
            return ResourceBundle.getBundle(baseName);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }

    /** The bundle of that locale from the directory; MissingResourceException if there is none. */
    public static ResourceBundle getResourceBundle(String baseDir, String baseName, Locale locale) throws MalformedURLException
    {
        URL dir = new File(baseDir).toURI().toURL();
        // A null parent keeps the loader off the class path, so a bundle found here really comes
        // from the directory.
        return ResourceBundle.getBundle(baseName, locale, new URLClassLoader(new URL[] { dir }, null));
    }

    public static String getLocalizedMessage(ResourceBundle bundle, String key, Object... args)
    {
        String text = null;
        if (bundle != null)
        {
            try
            {
                text = bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                text = null;
            }
        }
        if (text == null)
        {
            // No text: key and arguments joined by spaces, e.g. key "E1" with 5 and "x" gives "E1
            // 5 x".
            StringBuffer b = new StringBuffer(key);
            if (args != null)
                for (Object a : args)
                    b.append(' ').append(a);
            return b.toString();
        }
        // Without arguments the text is returned unformatted, so single quotes and braces in it
        // stay as written.
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }

    public static String getLocalizedMessage(String baseName, String key, Object... args)
    {
        return getLocalizedMessage(getResourceBundleInDefaultDir(baseName), key, args);
    }
}
