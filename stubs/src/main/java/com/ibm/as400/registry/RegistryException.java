// Stand-in for the Windows registry access library (com.ibm.as400.registry), which no registry
// serves: a failure to read the registry.
package com.ibm.as400.registry;

public class RegistryException extends Exception {

    public RegistryException(String message) {
        super(message);
    }
}
