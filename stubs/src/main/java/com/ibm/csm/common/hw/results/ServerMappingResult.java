// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the result of refreshing a storage system's configuration.
package com.ibm.csm.common.hw.results;

public class ServerMappingResult {
}
