// Stand-in for the Windows registry access library (com.ibm.as400.registry), which no registry
// serves: a registry path that names no node.
package com.ibm.as400.registry;

public class NodeNotFoundException extends Exception {

    public NodeNotFoundException(String path) {
        super(path);
    }
}
