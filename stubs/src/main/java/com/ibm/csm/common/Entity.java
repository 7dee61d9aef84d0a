// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// an entry of the server's element catalog.
package com.ibm.csm.common;

public class Entity {
}
