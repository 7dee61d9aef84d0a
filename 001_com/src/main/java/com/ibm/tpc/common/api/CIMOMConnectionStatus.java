package com.ibm.tpc.common.api;

/**
 * Result of testing the connection to a CIM agent.
 */
public enum CIMOMConnectionStatus
{
    /**
     * Each value's ordinal follows this order, so new values belong at the end.
     */
    UNKNOWN, SUCCESS, UNCONFIGURED, LOGIN_FAILED, INVALID_NAMESPACE
}
