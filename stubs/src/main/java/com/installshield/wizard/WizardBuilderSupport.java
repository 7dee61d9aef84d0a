// Stand-in for the installer framework's com.installshield.wizard.WizardBuilderSupport: at build
// time beans name the classes, archives, resource bundles and services they need; this records
// them (a class or file that is not there is an IOException).
package com.installshield.wizard;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceBuilderSupport;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class WizardBuilderSupport implements ArchiveBuilderSupport, ServiceBuilderSupport {
    private final List<String> entries = new ArrayList<String>();

    public void putClass(String className) throws IOException {
        try {
            Class.forName(className, false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IOException("class not found: " + className);
        }
        entries.add("class " + className);
    }

    public void putResourceBundles(String bundleName) throws IOException {
        putClass(bundleName);
    }

    public void putArchive(String file, AllArchiveFilter filter) throws IOException {
        if (!new File(file).isFile()) throw new IOException("archive not found: " + file);
        entries.add("archive " + file);
    }

    public void putResource(String file, String resourceName) throws IOException {
        if (!new File(file).isFile()) throw new IOException("resource file not found: " + file);
        entries.add("resource " + resourceName + " " + file);
    }

    public void putResource(URL resource, String resourceName) throws IOException {
        if (resource == null) throw new IOException("resource not found: " + resourceName);
        entries.add("resource " + resourceName + " " + resource);
    }

    public void putResourceBundles(String bundleName, Locale[] locales) throws IOException {
        putClass(bundleName);
        for (Locale l : locales) {
            try {
                putClass(bundleName + "_" + l);
            } catch (IOException e) {
                // no translation for that locale: the base bundle serves it
            }
        }
    }

    /** The build's locales: the system property is.locales (e.g. "en,de"), else the default locale. */
    public Locale[] getSelectedLocales() {
        String[] names = System.getProperty("is.locales", Locale.getDefault().toString()).split("\\s*,\\s*");
        Locale[] locales = new Locale[names.length];
        for (int i = 0; i < names.length; i++) {
            String[] p = names[i].split("_");
            locales[i] = p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
        }
        return locales;
    }

    public void putRequiredService(String name) {
        entries.add("service " + name);
    }

    public void logEvent(Object source, String type, Object message) {
        new WizardLog().logEvent(source, type, message);
    }
}
