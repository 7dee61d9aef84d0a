// Stand-in for the installer framework's com.installshield.product.ProductBuilderSupport: build-time
// support handed to product beans: records the classes, resources and services they name (a class
// or file that is not there is an IOException).
package com.installshield.product;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

public class ProductBuilderSupport implements ArchiveBuilderSupport {
    private final WizardBuilderSupport entries = new WizardBuilderSupport();

    public void putClass(String className) throws IOException {
        entries.putClass(className);
    }

    public void putResource(String file, String resourceName) throws IOException {
        entries.putResource(file, resourceName);
    }

    public void putResource(URL resource, String resourceName) throws IOException {
        entries.putResource(resource, resourceName);
    }

    public void putResourceBundles(String bundleName, Locale[] locales) throws IOException {
        entries.putResourceBundles(bundleName, locales);
    }

    public Locale[] getSelectedLocales() {
        return entries.getSelectedLocales();
    }

    public void putResourceBundles(String bundleName) throws IOException {
        entries.putResourceBundles(bundleName);
    }

    public void putRequiredService(String name) throws IOException {
        entries.putRequiredService(name);
    }

    public void logEvent(Object source, String type, Object message) {
        entries.logEvent(source, type, message);
    }
}
