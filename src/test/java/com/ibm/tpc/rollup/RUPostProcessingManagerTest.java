/*
 * Feeds probe results for two computers, one subsystem and one list of SAN assets through the
 * post-processing manager singleton, waiting for each to finish. It then marks resources missing
 * and checks that their processed times disappear. Processed times are looked up by keys of the
 * form computer:5.
 */
package com.ibm.tpc.rollup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/** Rollup post-processing after probes, as the view updater and the missing-resource cleanup drive it. */
public class RUPostProcessingManagerTest {

    /**
     * Waits on the returned info object until isShouldWait is false. The loop rechecks after each
     * notify or 5-second timeout, so a missed notify only delays the test.
     */
    private static void runAndWait(RULatestPostProcessingInfo tps) throws InterruptedException {
        RULatestPostProcessingInfo info = RUPostProcessingManager.getInstance().processAfterRegularProbe(tps);
        synchronized (info) {
            while (info.isShouldWait()) {
                info.wait(5000);
            }
        }
        assertFalse(info.isShouldWait());
    }

    @Test
    public void probedResourcesAreProcessedAndMissingOnesDropped() throws Exception {
        RUPostProcessingManager m = RUPostProcessingManager.getInstance();
        runAndWait(new RUProcessingInfoComputer(5));
        runAndWait(new RUProcessingInfoComputer(50));
        runAndWait(new RUProcessingInfoSS(42));
        // Asset ids given as 2, 1 are keyed as fabric:[1, 2], in ascending order.
        runAndWait(new RUProcessingInfoSanAsset(Arrays.asList("2", "1")));
        assertNotNull(m.getProcessedTime("subsystem:42"));
        assertNotNull(m.getProcessedTime("fabric:[1, 2]"));

        RUProcessingInfoComputer.markComputerMissing(Integer.valueOf(5));
        // Dropping computer 5 leaves computer 50, so the match is on the whole id, not a prefix.
        assertNull(m.getProcessedTime("computer:5"));
        assertNotNull(m.getProcessedTime("computer:50"));
        RUProcessingInfoSS.markSubSystemMissing("42");
        assertNull(m.getProcessedTime("subsystem:42"));
        RUProcessingInfoSanAsset.markSanAssetsMissing();
        assertNull(m.getProcessedTime("fabric:[1, 2]"));
    }
}
