/*
 * Adds no members to AssignVolumeResultProcessor and inherits all its behaviour.
 */
package com.ibm.tpc.disk.control.napi;

public class ESSNIAssignVolumeResultProcessor extends AssignVolumeResultProcessor {
}
