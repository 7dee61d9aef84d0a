package com.ibm.tpc.server.guireq.rm;

/**
 * Constants shared by the replication manager's requests; the replication manager implements it.
 */
public interface RMConstants
{
}
