package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a VMware datastore; the constant names are the keys of the property containers.
 */
public enum Datastore
{
    /**
     * The key is the exact constant name; renaming one changes the key.
     */
    DIRECTORY_COUNT,
    FILESYSTEM_TYPE,
    FILE_COUNT,
    HOST,
    HOSTDATASTOREBROWSER_SEARCHRESULT,
    INFO,
    MOUNT_POINT,
    SUMMARY_ACCESSIBLE,
    SUMMARY_CAPACITY,
    SUMMARY_FREESPACE,
    SUMMARY_NAME,
    USE_COUNT
}
