/*
 * Registers two stub Step processes under the names ProbeCompleteSubsystem starts, runs
 * probeSubsystem through the Router singleton, and checks two things. One is the order in which
 * the stubs ran; the other is the TPCResult stored for the job in ServiceUtils.jobResults. The
 * cases cover two successful steps, a failing data step that stops the SHWID step, a code of -1000
 * that lets it go on, and an unknown process name. Each runProbe call registers new stubs with
 * that run's codes under the same names.
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A subsystem probe job run by the Router: ProbeCompleteSubsystem starts the data collection,
 * then the SHWID collection, each as a sub request, and ends with their outcome.
 */
public class ProbeCompleteSubsystemTest {

    /** A collection step that records its run and ends with the given return code and message. */
    static class Step extends DiscoverProcess {
        /**
         * Shared with the test, so the order of its entries is the order in which the steps ran.
         */
        final List<String> runs;
        final int rc;
        final String msgId;

        Step(String name, List<String> runs, int rc, String msgId) {
            super(name);
            this.runs = runs;
            this.rc = rc;
            this.msgId = msgId;
        }

        /**
         * The entry reads "name subsystem resource type". The tests set no RESOURCE_TYPE, yet they
         * expect 117, so that value reaches the step through the sub request's parameters.
         */
        public TPCResult process(Request request, Map parameters) {
            runs.add(getDescription() + " " + parameters.get("SUBSYSTEMID") + " " + parameters.get("RESOURCE_TYPE"));
            // A step with no message id returns a result without a message.
            return new TPCResult(rc, msgId == null ? null : new TPCMessage(msgId, null));
        }
    }

    private TPCResult runProbe(List<String> runs, int dataRc, String dataMsg, int shwidRc, String shwidMsg) throws Exception {
        Router router = Router.getRouter();
        router.addProcess("collectDataFromStorageSubsystem", new Step("data", runs, dataRc, dataMsg));
        router.addProcess("collectSHWIDsFromStorageSubsystem", new Step("shwid", runs, shwidRc, shwidMsg));
        router.addProcess("probeSubsystem", new ProbeCompleteSubsystem("Probe subsystem", true));
        Map params = new HashMap();
        params.put("DEVICEID", "7");
        params.put("SUBSYSTEMID", "DS8K-1+1");
        // The two returned ids together name the job; the stored result is keyed as
        // "ids[0]:ids[1]".
        String[] ids = router.perform("probeSubsystem", params, null);
        // Waits until the job finishes so that its result is in place before it is read.
        router.waitTilComplete(ids);
        Request done = router.getFinishedRequest(ids[0], ids[1]);
        assertNotNull(done);
        return (TPCResult) com.ibm.tpc.ServiceUtils.jobResults.get(ids[0] + ':' + ids[1]);
    }

    @Test
    public void probeRunsDataThenShwidCollection() throws Exception {
        List<String> runs = new ArrayList<String>();
        TPCResult result = runProbe(runs, 0, null, 0, "HWN020001I");
        assertEquals(0, result.getRc());
        assertEquals(2, runs.size());
        // Data collection runs first, then the SHWID collection, both for the same subsystem.
        assertEquals("data DS8K-1+1 117", runs.get(0));
        assertEquals("shwid DS8K-1+1 117", runs.get(1));
        // the message of the last sub job is handed on
        assertEquals("HWN020001I", result.getTPCMessage().getMsgId());
    }

    @Test
    public void failedDataCollectionSkipsShwidsAndKeepsItsCode() throws Exception {
        List<String> runs = new ArrayList<String>();
        // A data step ending with code 3 must stop the run: one recorded step, and its code and
        // message become the job's.
        TPCResult result = runProbe(runs, 3, "HWN021911E", 0, null);
        assertEquals(3, result.getRc());
        assertEquals(1, runs.size());
        assertEquals("HWN021911E", result.getTPCMessage().getMsgId());
    }

    @Test
    public void returnCodeMinus1000CountsAsSuccess() throws Exception {
        List<String> runs = new ArrayList<String>();
        TPCResult result = runProbe(runs, -1000, null, 0, null);
        // the SHWID collection still runs; the code is handed on
        assertEquals(2, runs.size());
        assertEquals(-1000, result.getRc());
    }

    @Test
    public void unknownProcessNameStartsNothing() {
        // perform returns null for a name with no registered process.
        assertNull(Router.getRouter().perform("noSuchProcess", new HashMap(), null));
    }
}
