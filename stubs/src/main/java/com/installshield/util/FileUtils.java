// Stand-in for the installer framework's com.installshield.util.FileUtils: file helpers for beans.
package com.installshield.util;

import com.installshield.boot.CoreFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileUtils {
    private static LockedFilesHandler lockedFilesHandler;

    public static void copy(InputStream in, OutputStream out) throws IOException {
        CoreFileUtils.copy(in, out);
    }

    public static void createDirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create directory " + dir);
    }

    /** Copies a resource into a temporary file of that name; returns its path. */
    public static String createTempFile(URL resource, String name) throws IOException {
        return CoreFileUtils.createTempFile(resource, name);
    }

    /** The platform's handler for files in use that cannot be replaced now. */
    public static void setLockedFilesHandler(LockedFilesHandler handler) {
        lockedFilesHandler = handler;
    }

    public static LockedFilesHandler getLockedFilesHandler() {
        return lockedFilesHandler;
    }
}
