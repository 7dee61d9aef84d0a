/*
 * Builds LogMgr over a fresh DataStore and checks that updateConfig for a logger with no existing
 * entry creates one holding the given property, read straight back from the DataStore.
 */
package com.syrerio.agent.log;

import static org.junit.Assert.assertEquals;

import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.LogManager;
import org.junit.Test;

/** The LogMgr service's logging settings. */
public class LogMgrTest {

    @Test
    public void settingOfComponentWithoutEntryIsStored() throws Exception {
        DataStore ds = new DataStore();
        LogMgr mgr = new LogMgr(LogManager.getManager(ds));
        mgr.updateConfig("logger.new", "level", "INFO");
        assertEquals("INFO", ds.getConfig("logger.new").getProperty("level"));
    }
}
