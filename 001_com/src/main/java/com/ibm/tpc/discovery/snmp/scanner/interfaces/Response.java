package com.ibm.tpc.discovery.snmp.scanner.interfaces;

/** The outcome of a scanner run; its return code ends the discovery that the run belongs to. */
public interface Response
{
    /**
     * The code of a run that succeeded.
     */
    int RETURN_CODE_OK = 0;
}
