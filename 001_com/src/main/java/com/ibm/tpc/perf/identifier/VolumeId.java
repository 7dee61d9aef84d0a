/*
 * Identifies a volume by its subsystem and volume id, both passed straight to ComponentId.
 */
package com.ibm.tpc.perf.identifier;

/**
 * A volume of a subsystem.
 */
public class VolumeId extends ComponentId
{
    public VolumeId(SubsystemId subsystem, int volumeId, String name, String label, short nameFormat) {
        super(subsystem, volumeId, name, label, nameFormat);
    }
}
