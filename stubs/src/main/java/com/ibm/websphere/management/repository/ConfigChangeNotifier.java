// Stand-in for the application server's security and management API, which no registry serves.
// A listener of configuration repository changes.
package com.ibm.websphere.management.repository;

public interface ConfigChangeNotifier {
}
