// Stand-in for the application server's security and management API, which no registry serves.
// An administrative client of the server.
package com.ibm.websphere.management;

public interface AdminClient {
}
