package com.ibm.tpc.disk.monitor;

/** How the handling of an indication ended. */
public enum HandlingResult
{
    /**
     * The only result; handlers return it when handling has ended.
     */
    SUCCESS
}
