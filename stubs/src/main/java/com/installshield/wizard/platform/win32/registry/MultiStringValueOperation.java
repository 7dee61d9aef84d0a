// Stand-in for the installer framework's com.installshield.wizard.platform.win32.registry.MultiStringValueOperation: one
// registry change of a registry script, done through the registry service.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class MultiStringValueOperation {
    private final int hive;
    private final String key;
    private final String valueName;
    private final String[] value;

    public MultiStringValueOperation(int hive, String key, String valueName, String[] value) {
        this.hive = hive;
        this.key = key;
        this.valueName = valueName;
        this.value = value;
    }

    public void install(Win32RegistryService service) throws ServiceException {
        service.setMultiStringValue(hive, key, valueName, value);
    }
}
