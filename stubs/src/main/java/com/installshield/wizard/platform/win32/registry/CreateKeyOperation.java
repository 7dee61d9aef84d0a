// Stand-in for the installer framework's com.installshield.wizard.platform.win32.registry.CreateKeyOperation: one
// registry change of a registry script, done through the registry service.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class CreateKeyOperation {
    private final int hive;
    private final String key;
    private final String childKey;

    public CreateKeyOperation(int hive, String key, String childKey) {
        this.hive = hive;
        this.key = key;
        this.childKey = childKey;
    }

    public void install(Win32RegistryService service) throws ServiceException {
        service.createKey(hive, key, childKey);
    }
}
