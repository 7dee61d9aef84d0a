// Stand-in for the application server's security and management API, which no registry serves.
// A configuration document.
package com.ibm.websphere.management.repository;

public interface Document {
}
