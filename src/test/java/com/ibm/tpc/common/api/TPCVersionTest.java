package com.ibm.tpc.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Version and edition of the build; the edition comes from the marker files next to the
 * device server's base directory (read once, when the class loads).
 */
public class TPCVersionTest {

    @BeforeClass
    public static void install() throws Exception {
        File root = Files.createTempDirectory("tpcroot").toFile();
        File device = new File(root, "device");
        device.mkdir();
        // The marker files lie in the parent of tsnm.baseDir, not in the device directory itself.
        new File(root, "TPCBE_4.2.SYS").createNewFile();   // a marker file: Basic Edition
        new File(root, "TPCSE.SYS").mkdir();               // a directory is no marker
        // Must be set before TPCVersion first loads, because the edition is read only once.
        System.setProperty("tsnm.baseDir", device.getPath());
    }

    @Test
    public void versionAndEditionFromMarkerFiles() {
        TPCVersion v = new TPCVersion();
        assertEquals(TPCVersion.getLocalVersion(), v.getVersion());
        assertEquals(TPCVersion.EDITION.BE, v.getEdition());
        assertEquals("BE", v.getEditionName());
        assertFalse(v.isETPC());
    }

    @Test
    public void comparisonAndIdentity() {
        TPCVersion v = new TPCVersion();
        TPCVersion copy = new TPCVersion(v);
        assertTrue(v.isIdentical(copy));
        assertEquals(0, v.compareTo(copy));
        // Versions compare number by number, not as text: 4.2 is older than 4.10 because 2 < 10.
        assertTrue(TPCVersion.compareVersionStrings("4.2.2.143", "4.10.0") < 0);
        assertTrue(v.isCompatible());
    }
}
