package com.ibm.usmi.console.lic.framework;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import com.ibm.usmi.console.lic.mri.LicResources;

/**
 * Helpers shared by the launch-in-context client: message text, OS type, sizes and directories.
 */
public class LicUtils {

    private static ResourceBundle bundle;

    /**
     * Returns the text of a LicResources key in the default locale.
     */
    public static synchronized String getString(String key) {
        // Loaded on first use and then kept. The method is synchronized so concurrent first calls
        // load it once. An unknown key makes getString throw MissingResourceException.
        if (bundle == null)
            bundle = ResourceBundle.getBundle(LicResources.CLASS_NAME);
        return bundle.getString(key);
    }

    /**
     * OS type codes: 1 Windows, 2 Linux, 3 AIX, 4 any other system (a UNIX).
     */
    public static int getOSType() {
        // A case-insensitive prefix match: "Windows 10" gives 1, "Mac OS X" gives 4.
        String os = System.getProperty("os.name").toLowerCase();
        if (os.startsWith("windows"))
            return 1;
        if (os.startsWith("linux"))
            return 2;
        if (os.startsWith("aix"))
            return 3;
        return 4;
    }

    /**
     * Formats a byte count in the largest unit that keeps the number at least 1, e.g. "12 MB".
     */
    public static String getStorageUnit(long bytes) {
        String[] keys = { "VALUE_BYTES", "VALUE_KB", "VALUE_MB", "VALUE_GB" };
        int unit = 0;
        long value = bytes;
        // Integer division truncates and GB is the largest unit. 5000000 gives "4 MB", 1536 gives
        // "1 KB", and 5 TB gives "5120 GB".
        while (unit < keys.length - 1 && value >= 1024) {
            value /= 1024;
            unit++;
        }
        return MessageFormat.format(getString(keys[unit]), String.valueOf(value));
    }

    /**
     * The launch-in-context home directory (".lic" under the user's home), created when missing;
     * it ends with a separator.
     */
    public static String getHomeDir() {
        File dir = new File(System.getProperty("user.home"), ".lic");
        // The mkdirs result is ignored; a directory that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The temporary directory, ending with a separator.
     */
    public static String getTmpDir() {
        String tmp = System.getProperty("java.io.tmpdir");
        // Whether java.io.tmpdir ends with a separator depends on the platform, so callers can
        // append file names directly.
        return tmp.endsWith(File.separator) ? tmp : tmp + File.separator;
    }
}
