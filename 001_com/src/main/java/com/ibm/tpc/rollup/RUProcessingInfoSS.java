package com.ibm.tpc.rollup;

/** Rollup post-processing of a probed storage subsystem. */
public class RUProcessingInfoSS extends RULatestPostProcessingInfo {

    static final String PREFIX = "subsystem:";
    private final int subsystemId;

    public RUProcessingInfoSS(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    String getKey() {
        return PREFIX + subsystemId;
    }

    /** The subsystem (by its id) is gone: its rollup state is dropped. */
    public static void markSubSystemMissing(String subsystemId) {
        // Trimmed so that " 7" matches "subsystem:7". A null id throws NullPointerException.
        RUPostProcessingManager.getInstance().removeProcessed(PREFIX + subsystemId.trim());
    }
}
