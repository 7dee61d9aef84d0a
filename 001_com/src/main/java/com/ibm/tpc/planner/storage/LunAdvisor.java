package com.ibm.tpc.planner.storage;

/** The space-only LUN advisor of the storage planner; the volume advisor now gives that advice. */
public class LunAdvisor {
}
