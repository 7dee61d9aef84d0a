// Stand-in for the installer framework's product registry store (vpd.properties): installed software
// objects as properties "uid|instance|field=value", fields version (1.2.3.4), class, displayName,
// description, installLocation, uninstaller, parents (uid list). The file is the system property
// vpd.file when set, else vpd.properties in the user's home directory.
package com.installshield.product.service.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class RegistryFile {

    public static String defaultFileName() {
        return System.getProperty("vpd.file", new File(System.getProperty("user.home"), "vpd.properties").getPath());
    }

    /** The records of the file by "uid|instance", each a field table (empty when there is no file). */
    public static Map<String, Map<String, String>> read(String fileName) throws IOException {
        Map<String, Map<String, String>> records = new LinkedHashMap<String, Map<String, String>>();
        File f = new File(fileName);
        if (!f.exists()) return records;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        for (String name : new TreeMap<Object, Object>(p).keySet().toArray(new String[0])) {
            int bar = name.lastIndexOf('|');
            if (bar <= 0 || name.indexOf('|') == bar) continue;
            String id = name.substring(0, bar);
            Map<String, String> r = records.get(id);
            if (r == null) records.put(id, r = new LinkedHashMap<String, String>());
            r.put(name.substring(bar + 1), p.getProperty(name));
        }
        return records;
    }
}
