// Stand-in for the Windows registry access library (com.ibm.as400.registry), which no registry
// serves: the Windows kind of Registry, reading a root ("Platform") of the registry tree.
package com.ibm.as400.registry;

public abstract class WindowsRegistry extends Registry {

    public abstract RegistryNode getRoot(String name) throws RegistryException;

    /** Reads the root again instead of returning the cached one. */
    public abstract RegistryNode reload(String name) throws RegistryException;
}
