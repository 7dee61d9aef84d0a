// Stand-in for the application server's security and management API, which no registry serves.
// Makes administrative clients of the server.
package com.ibm.websphere.management;

public class AdminClientFactory {
}
