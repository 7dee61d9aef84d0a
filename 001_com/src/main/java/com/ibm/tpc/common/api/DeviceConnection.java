package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The connection through which a storage subsystem is reached: a native API server (NAPI) or a
 * CIM agent (CIMOM). Operations carry it to the step that talks to the device.
 */
public interface DeviceConnection extends Serializable
{
}
