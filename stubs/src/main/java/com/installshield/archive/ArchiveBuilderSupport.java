// Stand-in for the installer framework's com.installshield.archive.ArchiveBuilderSupport: what goes
// into the installer archive at build time (classes and resource files).
package com.installshield.archive;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

public interface ArchiveBuilderSupport {
    void putClass(String className) throws IOException;

    void putResource(String file, String resourceName) throws IOException;

    void putResource(URL resource, String resourceName) throws IOException;

    /** Puts the bundle in each of the locales. */
    void putResourceBundles(String bundleName, Locale[] locales) throws IOException;

    /** The locales the installer is built for. */
    Locale[] getSelectedLocales();

    void logEvent(Object source, String type, Object message);
}
