// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// one path between two storage systems.
package com.ibm.csm.common.hw.base;

public class GenericPathIdentification {
}
