// Stand-in for the application server's security and management API, which no registry serves.
// The content of a configuration document.
package com.ibm.websphere.management.repository;

public interface DocumentContentSource {
}
