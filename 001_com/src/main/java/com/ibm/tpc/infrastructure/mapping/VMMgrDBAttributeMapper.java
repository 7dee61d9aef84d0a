package com.ibm.tpc.infrastructure.mapping;

/**
 * Base of the mappers of data collected from hypervisors by the VM manager. Their rows are
 * usually found by the columns getPrimaryKeyCols names rather than by key flags.
 */
public abstract class VMMgrDBAttributeMapper extends DBAttributeMapper {
}
