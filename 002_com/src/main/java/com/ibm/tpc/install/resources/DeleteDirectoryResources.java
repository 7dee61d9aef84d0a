package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * English (base) text for the directory-deletion error. DeleteDirectoryError is the key of the
 * translations; FindDirectoryWizAction looks the message up as DeleteDirectory-FileError.
 */
public class DeleteDirectoryResources extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Both keys hold the same English text, so a lookup under either name gives the same message.
     */
    private static final Object[][] contents = {
        { "DeleteDirectoryError", "An error occurred while deleting the directory or file." },
        { "DeleteDirectory-FileError", "An error occurred while deleting the directory or file." }
    };
}
