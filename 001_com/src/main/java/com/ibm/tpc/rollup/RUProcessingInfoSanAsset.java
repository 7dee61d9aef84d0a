package com.ibm.tpc.rollup;

import java.util.Collection;
import java.util.TreeSet;

/** Rollup post-processing of the SAN assets (fabrics, by id) a probe changed. */
public class RUProcessingInfoSanAsset extends RULatestPostProcessingInfo {

    static final String PREFIX = "fabric:";
    private final String key;

    public RUProcessingInfoSanAsset(Collection fabricIds) {
        // TreeSet sorts and drops duplicates, so [3, 1, 3] gives "fabric:[1, 3]" in any order. The
        // ids must be mutually comparable.
        key = PREFIX + new TreeSet(fabricIds);
    }

    String getKey() {
        return key;
    }

    /** SAN assets were removed: the rollup state of every fabric set is dropped. */
    public static void markSanAssetsMissing() {
        // The bare prefix ends in ":", so every fabric-set entry is dropped.
        RUPostProcessingManager.getInstance().removeProcessed(PREFIX);
    }
}
