package com.ibm.tpc.rollup;

/** Rollup post-processing of a probed computer. */
public class RUProcessingInfoComputer extends RULatestPostProcessingInfo {

    static final String PREFIX = "computer:";
    private final int computerId;

    public RUProcessingInfoComputer(int computerId) {
        this.computerId = computerId;
    }

    String getKey() {
        // E.g. id 42 gives "computer:42".
        return PREFIX + computerId;
    }

    /** The computer is gone: its rollup state is dropped. */
    public static void markComputerMissing(Integer computerId) {
        // The key has no trailing colon, so only this computer's entry is removed.
        RUPostProcessingManager.getInstance().removeProcessed(PREFIX + computerId);
    }
}
