package com.ibm.tpc.common.api;

/**
 * How a storage subsystem is reached: its native API, its command line, or a CIM agent.
 */
public enum SubsystemConnectionType
{
    /**
     * Held in NAPI.connectionType. CIMOM here names a kind, not the CIMOM class.
     */
    NAPI, CLI, CIMOM
}
