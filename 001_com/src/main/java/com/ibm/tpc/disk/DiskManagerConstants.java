package com.ibm.tpc.disk;

/** Constants of the disk manager. */
public interface DiskManagerConstants
{
    /** The control operations the disk manager runs on a storage subsystem. */
    public enum ControlOperation
    {
        /**
         * Code that stores ordinal() depends on this order, so new operations go at the end.
         */
        VOL_CREATE, VOL_DELETE, POOL_MODIFY_SIZE, VOL_MODIFY_SIZE, VOL_ASSIGN, VOL_UNASSIGN,
        VDISK_ADD_COPY, VDISK_SPLIT_COPY, VDISK_MODIFY, MINI_PROBE
    }
}
