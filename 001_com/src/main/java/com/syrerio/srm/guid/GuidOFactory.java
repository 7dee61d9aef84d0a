package com.syrerio.srm.guid;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads the machine's GUID from the store of TivGuid. */
public class GuidOFactory {

    /** The store is missing: the GUID package is not installed. */
    public static final int STATUS_NOT_INSTALLED = 2;

    /** The store cannot be read or does not hold 16 bytes. */
    public static final int STATUS_READ_FAILED = 5;

    /**
     * Only checks that the store exists. readGuid() looks the path up again.
     */
    public GuidOFactory() throws GuidStatusException {
        if (!TivGuid.guidFile().isFile()) {
            throw new GuidStatusException(STATUS_NOT_INSTALLED, "GUID store " + TivGuid.guidFile() + " not found");
        }
    }

    public GuidO readGuid() throws GuidStatusException {
        File f = TivGuid.guidFile();
        int[] guid = new int[16];
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                // Exactly 16 bytes are read. Extra bytes in the file are ignored, and a shorter
                // file fails with STATUS_READ_FAILED.
                for (int i = 0; i < guid.length; i++) {
                    guid[i] = in.read();
                    if (guid[i] < 0) {
                        throw new GuidStatusException(STATUS_READ_FAILED, "GUID store " + f + " is too short");
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Open and read errors also map to STATUS_READ_FAILED.
            throw new GuidStatusException(STATUS_READ_FAILED, e.toString());
        }
        return new GuidO(guid);
    }
}
