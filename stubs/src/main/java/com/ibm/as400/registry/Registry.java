// Stand-in for the Windows registry access library (com.ibm.as400.registry), which no registry
// serves. Reading the registry needs that library's Windows native code, so here getInstance
// fails the way the library does where its native code cannot be loaded.
package com.ibm.as400.registry;

public abstract class Registry {

    public static Registry getInstance() throws RegistryException {
        throw new RegistryException("Windows registry access is not available: native library not loaded (os.name="
                + System.getProperty("os.name") + ")");
    }
}
