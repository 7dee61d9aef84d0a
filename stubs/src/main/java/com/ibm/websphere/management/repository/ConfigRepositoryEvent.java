// Stand-in for the application server's security and management API, which no registry serves.
// A change of the configuration repository.
package com.ibm.websphere.management.repository;

public class ConfigRepositoryEvent {
}
