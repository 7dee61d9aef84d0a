package com.ibm.tpc.planner.storage;

/** The space-only configuration mapper of the storage planner; the volume advisor now maps the configuration. */
public class SpaceOnlyConfigMapper {
}
