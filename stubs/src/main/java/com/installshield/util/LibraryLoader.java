// Stand-in for the installer framework's com.installshield.util.LibraryLoader: loads a native
// library from a file or from a resource (copied to a temporary file first).
package com.installshield.util;

import com.installshield.boot.CoreFileUtils;

import java.io.IOException;
import java.net.URL;

public class LibraryLoader {

    public static void loadLibrary(String path) {
        System.load(path);
    }

    /** Returns the path the library was loaded from. */
    public static String loadLibrary(URL resource, String fileName) throws IOException {
        if (resource == null) throw new IOException("native library resource not found: " + fileName);
        String path = CoreFileUtils.createTempFile(resource, fileName);
        System.load(path);
        return path;
    }
}
