package com.ibm.tpc.srvmon.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server's own monitor: samples taken per interval, kept for the period, newest asked for. */
public class SrvMonitorServiceTest {

    @Test
    public void samplesFollowIntervalAndPeriod() {
        SrvMonitorService svc = new SrvMonitorService();
        // startup starts the sampling timer, and shutdown stops it so that only the sample calls
        // below add data.
        assertTrue(svc.startup("Device_Server"));
        svc.shutdown(); // sample by hand below, without the timer
        svc.setInterval(SrvMonitorService.JVM, 1000);
        svc.setPeriod(SrvMonitorService.JVM, 2500);
        // Samples are offered every 500 ms; with a 1000 ms interval, only every other one is
        // taken.
        for (long t = 10000; t <= 14000; t += 500)
            svc.sample(t);
        // taken at 10000, 11000, 12000, 13000, 14000; those older than 2500 ms at 14000 dropped
        Object[] kept = svc.readMonitorData(SrvMonitorService.JVM);
        assertEquals(3, kept.length);
        // Oldest kept sample first.
        assertEquals(new Long(12000), ((Object[]) kept[0])[0]);
        // Asking for 1 sample gives only the newest.
        assertEquals(new Long(14000), ((Object[]) svc.readMonitorData(SrvMonitorService.JVM, 1)[0])[0]);
        svc.setCaptureEnabled(SrvMonitorService.JVM, false);
        svc.sample(20000);
        // Still 3, although all three are more than 2500 ms older than 20000. With capture off,
        // sample neither adds nor drops anything.
        assertEquals(3, svc.readMonitorData(SrvMonitorService.JVM).length);
        assertEquals(2, svc.getDSMData(SrvMonitorService.JVM, 0x5).length);
        // An unknown collector class gives a string starting "ERROR" rather than an exception.
        assertTrue(svc.loadCollector("no.such.Collector").startsWith("ERROR"));
    }
}
