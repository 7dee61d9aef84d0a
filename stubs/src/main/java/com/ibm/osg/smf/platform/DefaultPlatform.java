// Stand-in for the OSGi launcher's platform description (com.ibm.osg.smf.platform), which no
// registry serves. The framework settings are the given properties, or with none the system
// properties, that start with "org.osgi.framework." or "felix."; the bundle store is the
// directory in "com.ibm.osg.smf.bundledir" when that is set.
package com.ibm.osg.smf.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DefaultPlatform implements Platform {

    private final Properties properties;

    public DefaultPlatform(Properties properties) {
        this.properties = properties != null ? properties : System.getProperties();
    }

    public Map<String, String> getFrameworkProperties() {
        Map<String, String> config = new HashMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith("org.osgi.framework.") || name.startsWith("felix.")) {
                config.put(name, properties.getProperty(name));
            }
        }
        String bundleDir = properties.getProperty("com.ibm.osg.smf.bundledir");
        if (bundleDir != null && !config.containsKey("org.osgi.framework.storage")) {
            config.put("org.osgi.framework.storage", bundleDir);
        }
        return config;
    }
}
