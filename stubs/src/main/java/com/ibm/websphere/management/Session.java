// Stand-in for the application server's security and management API, which no registry serves.
// A configuration session.
package com.ibm.websphere.management;

public class Session {
}
