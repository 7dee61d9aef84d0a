/*
 * Runs EPLocalRegistry against an empty temporary program directory, checking how entry ids are
 * handed out, reused after deletion and kept across version upgrades, and when updates are
 * refused. setUp gives each test a new instance over a fresh directory.
 */
package com.syrerio.agent.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The endpoint install registry (ep.reg) that EPLocalRegistry.main maintains. The registry
 * is pointed at a temporary program directory through the class's own directory constructor.
 */
public class EPLocalRegistryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private EPLocalRegistry reg;

    @Before
    public void setUp() throws Exception {
        // The String constructor is reached by reflection and made accessible; a change to its
        // signature breaks setUp at run time, not at compile time.
        Constructor<EPLocalRegistry> c = EPLocalRegistry.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        reg = c.newInstance(tmp.getRoot().getPath());
    }

    @Test
    public void addUpdateDeleteKeepsRegistryFile() throws Exception {
        // Ids start at 0 and go up with each new location; the registry file appears under
        // tivoli/ep.reg below the given directory.
        assertEquals(0, reg.addEPEntry("ep1", "/a/ep1", "1.2.3", 1, true));
        assertEquals(1, reg.addEPEntry("ep2", "/a/ep2", "1.2.3", 0, true));
        assertTrue(new File(tmp.getRoot(), "tivoli/ep.reg").isFile());
        assertEquals(1, reg.getEP_ID("/a/ep2"));

        // The new version 1.3.0 is above the stored 1.2.3, so the update is accepted and the name
        // is replaced as well.
        assertTrue(reg.updateEPEntry(1, "ep2b", "/a/ep2", "1.3.0", 2));
        EPLocalRegistryData d = reg.getEPEntry(1);
        assertEquals("ep2b", d.strEPName);
        assertEquals("1.3.0", d.strEPVersion);
        assertEquals(2, d.iState);

        // Deletion names the id, the location and the version; afterwards a lookup by that
        // location returns null.
        assertTrue(reg.deleteEPEntry(0, "/a/ep1", "1.2.3"));
        assertNull(reg.getEPEntry("/a/ep1"));
        // the freed id 0 is the first gap, so the next entry takes it
        assertEquals(0, reg.addEPEntry("ep3", "/a/ep3", "1.0", 1, true));
    }

    @Test
    public void newLocationAfterAnUpgradeHistoryGetsAnUnusedId() throws Exception {
        assertEquals(0, reg.addEPEntry("ep1", "/a/ep1", "1.0", 1, true));
        // the upgrade keeps the 1.0 line as history under id 0
        assertEquals(0, reg.addEPEntry("ep1", "/a/ep1", "2.0", 1, true));
        // The location /a/ep1 holds two lines under id 0, yet the next new location gets 1, not a
        // second use of 0.
        assertEquals(1, reg.addEPEntry("ep2", "/a/ep2", "1.0", 1, true));
        assertEquals(2, reg.addEPEntry("ep3", "/a/ep3", "1.0", 1, true));
    }

    @Test
    public void updateRefusesMissingEntryAndLowerVersion() throws Exception {
        // There is no entry with id 5, so the update returns false.
        assertFalse(reg.updateEPEntry(5, "x", "/a/none", "1.0", 1));
        reg.addEPEntry("ep1", "/a/ep1", "2.0", 1, true);
        // 1.9 is below the stored 2.0, so the update is refused and the stored version stays 2.0.
        assertFalse(reg.updateEPEntry(0, "ep1", "/a/ep1", "1.9", 1));
        assertEquals("2.0", reg.getEPEntry(0).strEPVersion);
    }
}
