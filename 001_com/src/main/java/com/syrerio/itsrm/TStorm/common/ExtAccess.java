package com.syrerio.itsrm.TStorm.common;

/**
 * The extents of the disks a controller reaches, kept with the controller while an agent scans
 * (never sent: the controller's field is transient).
 */
public class ExtAccess {
}
