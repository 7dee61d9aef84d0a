/*
 * Points tivguid.file at a temporary path, then writes a GUID through TivGuid and reads it back
 * through GuidOFactory. Also checks that a store that does not exist gives STATUS_NOT_INSTALLED.
 */
package com.syrerio.srm.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GuidStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noStore() {
        // Cleared after each test so later tests do not see this path.
        System.clearProperty("tivguid.file");
    }

    @Test
    public void aResetGuidReadsBackAsAllFF() throws Exception {
        System.setProperty("tivguid.file", new File(tmp.getRoot(), "guid").getPath());
        int[] ff = new int[16];
        java.util.Arrays.fill(ff, 255);
        assertEquals(0, new TivGuid().writeGuid(ff));
        GuidO g = new GuidOFactory().readGuid();
        // Sixteen 0xff bytes read back as 32 lowercase hex digits with no dots. toString gives
        // them in uppercase after "0x".
        assertEquals("ffffffffffffffffffffffffffffffff", g.toNoDotString());
        assertEquals("0xFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", g.toString());
    }

    @Test
    public void aMissingStoreMeansNotInstalled() {
        System.setProperty("tivguid.file", new File(tmp.getRoot(), "none").getPath());
        try {
            new GuidOFactory();
            fail();
        } catch (GuidStatusException e) {
            assertEquals(GuidOFactory.STATUS_NOT_INSTALLED, e.getStatus());
        }
        // writeGuid answers 1 here, with no store file and three values rather than sixteen.
        assertEquals(1, new TivGuid().writeGuid(new int[3]));
    }
}
