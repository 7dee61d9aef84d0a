package com.ibm.tpc.disk.control.napi;

/**
 * Base of the strategies that create or delete volumes on native devices. The volumes they
 * touch are cached per subsystem (see the base) so the post process can report them.
 */
public abstract class VolCreationOpStrategy extends DiskControlOpStrategyBase {

    /**
     * Subclasses pick the operations, device types and post process.
     */
    public VolCreationOpStrategy() {
        super();
    }
}
