// Stand-in for the outside logging toolkit (com.ibm.log.util): the class loaders that message
// catalogs (resource bundles) are loaded with, by base name, and the toolkit's own texts.
package com.ibm.log.util;

import java.util.HashMap;
import java.util.Map;

public class LogUtil {
    private static final Map<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();

    /** The toolkit's own text of that key; "NULL_OBJECT" is how a null object is written. */
    public static String getLogMsg(String key) {
        return "NULL_OBJECT".equals(key) ? "null" : key;
    }

    public static synchronized void setClassLoaderForResource(ClassLoader loader, String baseName) {
        loaders.put(baseName, loader);
    }

    public static synchronized void removeClassLoaderForResource(String baseName) {
        loaders.remove(baseName);
    }

    /** The loader registered for baseName, or null (then the caller's own loader is used). */
    public static synchronized ClassLoader getClassLoaderForResource(String baseName) {
        return loaders.get(baseName);
    }
}
