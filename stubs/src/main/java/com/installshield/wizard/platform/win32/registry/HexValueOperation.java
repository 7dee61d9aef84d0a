// Stand-in for the installer framework's com.installshield.wizard.platform.win32.registry.HexValueOperation: one
// registry change of a registry script, done through the registry service.
package com.installshield.wizard.platform.win32.registry;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class HexValueOperation {
    private final int hive;
    private final String key;
    private final String valueName;
    private final byte[] value;

    public HexValueOperation(int hive, String key, String valueName, byte[] value) {
        this.hive = hive;
        this.key = key;
        this.valueName = valueName;
        this.value = value;
    }

    public void install(Win32RegistryService service) throws ServiceException {
        service.setBinaryValue(hive, key, valueName, value);
    }
}
