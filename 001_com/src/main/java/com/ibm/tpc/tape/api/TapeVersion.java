package com.ibm.tpc.tape.api;

import com.ibm.tpc.common.api.TPCVersion;

/**
 * API version of the tape manager service: the level of the running build.
 */
public class TapeVersion extends TPCVersion
{
}
