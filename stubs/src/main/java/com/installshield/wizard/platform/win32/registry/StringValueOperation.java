// Stand-in for the installer framework's com.installshield.wizard.platform.win32.registry.StringValueOperation: one
// registry change of a registry script, done through the registry service.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class StringValueOperation {
    private final int hive;
    private final String key;
    private final String valueName;
    private final boolean expand;
    private final String value;

    public StringValueOperation(int hive, String key, String valueName, boolean expand, String value) {
        this.hive = hive;
        this.key = key;
        this.valueName = valueName;
        this.expand = expand;
        this.value = value;
    }

    public void install(Win32RegistryService service) throws ServiceException {
        service.setStringValue(hive, key, valueName, expand, value);
    }
}
