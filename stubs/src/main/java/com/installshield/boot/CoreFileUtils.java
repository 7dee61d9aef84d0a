// Stand-in for the installer framework's com.installshield.boot.CoreFileUtils: file-name and
// temporary-file helpers.
package com.installshield.boot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class CoreFileUtils {
    private static int counter;

    public static String appendSeparator(String dir) {
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public static String createFileName(String dir, String name) {
        return appendSeparator(dir) + name;
    }

    public static String normalizeFileName(String name) {
        return new File(name.replace('/', File.separatorChar).replace('\\', File.separatorChar)).getPath();
    }

    public static boolean comparePaths(String a, String b) {
        return normalizeFileName(a).equals(normalizeFileName(b));
    }

    public static String getTempDir() {
        return System.getProperty("java.io.tmpdir");
    }

    /** A file name not yet used in the temporary directory. */
    public static synchronized String createTempFileName() {
        String name;
        do {
            name = "is" + Long.toHexString(System.currentTimeMillis()) + (counter++);
        } while (new File(getTempDir(), name).exists());
        return name;
    }

    /** Copies the resource into a new temporary directory under the given name; returns its path. */
    public static String createTempFile(URL resource, String name) throws IOException {
        File dir = new File(getTempDir(), createTempFileName());
        if (!dir.mkdirs()) throw new IOException("cannot create " + dir);
        File f = new File(dir, name);
        try (InputStream in = resource.openStream(); OutputStream out = new FileOutputStream(f)) {
            copy(in, out);
        }
        return f.getPath();
    }

    /** Removes a temporary file or directory (with what is in it). */
    public static void clearTempFile(String path) {
        File f = new File(path);
        File[] children = f.listFiles();
        if (children != null) for (File c : children) clearTempFile(c.getPath());
        f.delete();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }
}
