package com.ibm.tpc.discovery;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one probe at a time per device: a lock of a resource type and device key is held by the
 * run (device server run number) that took it until that run releases it.
 */
public class DeviceProbeLock
{
    /**
     * One instance holds the locks for the whole class loader; a lock stays taken until its run
     * calls unlock.
     */
    private static final DeviceProbeLock instance = new DeviceProbeLock();

    private final Map<String, String> locks = new HashMap<String, String>();

    public static DeviceProbeLock getInstance()
    {
        return instance;
    }

    public static ILogger getDiskManagerTraceLogger()
    {
        return LogManagerFactory.getTraceLogger("san.DiskManagerTraceLogger");
    }

    /** Takes the lock for the run; false when another run holds it. */
    public synchronized boolean lock(short resourceType, String deviceKey, String runNumber, ILogger traceLogger)
    {
        // E.g. resource type 4 and device "ABC" give "4:ABC", so devices of different types
        // sharing a key do not block each other.
        String key = resourceType + ":" + deviceKey;
        String holder = locks.get(key);
        // The holding run may take the lock again. Re-locking is not counted, so one unlock frees
        // it.
        if (holder != null && !holder.equals(runNumber))
        {
            if (traceLogger != null && traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), "lock", key + " is held by run " + holder);
            return false;
        }
        locks.put(key, runNumber);
        return true;
    }

    /** Releases the lock if the run holds it. */
    public synchronized void unlock(short resourceType, String deviceKey, String runNumber, ILogger traceLogger)
    {
        String key = resourceType + ":" + deviceKey;
        String holder = locks.get(key);
        // An unlock by another run leaves the lock in place and is only traced.
        if (holder != null && holder.equals(runNumber))
            locks.remove(key);
        else if (traceLogger != null && traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), "unlock", key + " is not held by run " + runNumber);
    }

    public synchronized boolean isLocked(short resourceType, String deviceKey, ILogger traceLogger)
    {
        // Says only whether some run holds the lock, not which one.
        return locks.containsKey(resourceType + ":" + deviceKey);
    }
}
