package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a file found on a datastore; the constant names are the keys of the property containers.
 */
public enum FileInfo
{
    /**
     * The key is the exact constant name, so renaming changes it.
     */
    FILESIZE,
    FOLDER_PATH,
    MODIFICATION,
    PATH,
    TYPE
}
