package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.disk.control.napi.AssignVolumeResultProcessor;

/**
 * Result processor of volume assignments and unassignments on SAN volume controllers. Their
 * result lines carry volume, host port and status like the other devices' assignment lines.
 */
public class SVCAssignVolumeResultProcessor extends AssignVolumeResultProcessor {
}
