package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.SoftwareVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** An installed server (or GUI) found in the registry of installations. */
public class Installation {

    /** The install directory. */
    public String tiHome;

    /** The instance number of the installation. */
    public int tiInstanceID;

    /** The versions of the server and of the GUI installed there; null when not known. */
    public SoftwareVersion tiServer;
    public SoftwareVersion tiGUI;

    /**
     * Reads the versions of the installed parts from the version files "server.version" and
     * "gui.version" (a line "v.r.m") in the install directory; a part without one keeps a null
     * version.
     */
    public void queryJARs() {
        tiServer = readVersion(new File(tiHome, "server.version"));
        tiGUI = readVersion(new File(tiHome, "gui.version"));
    }

    /** The version "v.r.m[.f]" of the first line of the file; null when missing or unreadable. */
    static SoftwareVersion readVersion(File file) {
        // A directory or a missing file gives null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        try {
            BufferedReader r = new BufferedReader(new FileReader(file));
            try {
                // Only the first line is read; an empty file, or an empty first line, gives null.
                String line = r.readLine();
                if (line == null) {
                    return null;
                }
                // Example: "5.2.1" gives version 5, release 2, modification 1 and fixpack 0;
                // missing trailing parts are 0.
                String[] parts = line.trim().split("\\.");
                SoftwareVersion sv = new SoftwareVersion();
                // Version and release must fit a byte (at most 127); a larger or non-numeric part
                // makes the whole version null.
                sv.svVersion = Byte.parseByte(parts[0]);
                sv.svRelease = parts.length > 1 ? Byte.parseByte(parts[1]) : 0;
                sv.svModification = parts.length > 2 ? Short.parseShort(parts[2]) : 0;
                sv.svFixpack = parts.length > 3 ? Short.parseShort(parts[3]) : 0;
                return sv;
            } finally {
                r.close();
            }
        } catch (IOException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
