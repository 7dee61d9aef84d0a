// Stand-in for the Windows registry access library (com.ibm.as400.registry), which no registry
// serves: one node (key) of the registry tree.
package com.ibm.as400.registry;

public interface RegistryNode {

    RegistryNode getNode(String path) throws NodeNotFoundException;
}
