package com.syrerio.srm.guid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The machine's GUID store: a 16-byte file, by default /etc/tivguid/guid; the system property
 * tivguid.file names another.
 */
public class TivGuid {

    /**
     * The property is read on every call, so setting it changes the file used by later calls.
     */
    static File guidFile() {
        return new File(System.getProperty("tivguid.file", "/etc/tivguid/guid"));
    }

    /** Writes the 16 byte values as the GUID; 0 on success, 1 when the store cannot be written. */
    public int writeGuid(int[] guid) {
        // Null or a length other than 16 returns 1 without touching the file.
        if (guid == null || guid.length != 16) {
            return 1;
        }
        File f = guidFile();
        if (f.getParentFile() != null) {
            // The result of mkdirs() is ignored. A failure shows up as an IOException when the
            // file is opened.
            f.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                for (int i = 0; i < guid.length; i++) {
                    // write(int) keeps only the low 8 bits, so 256 is written as 0.
                    out.write(guid[i]);
                }
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
