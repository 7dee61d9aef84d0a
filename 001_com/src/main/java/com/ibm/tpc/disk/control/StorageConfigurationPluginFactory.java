package com.ibm.tpc.disk.control;

import com.ibm.tpc.disk.control.util.ConfigurationParameter;

/**
 * Chooses the storage configuration plugin of a subsystem: subsystems whose views hold two ports
 * (capability ports per view) get the multiple-port plugin, all others the single-port one; both
 * talk SMI-S 1.1.
 */
public final class StorageConfigurationPluginFactory {

    private StorageConfigurationPluginFactory() {
    }

    public static IStorageConfigurationPlugin getPlugin(ConfigurationParameter pParams) {
        // A null capability, or any value other than exactly 2, selects the single-port plugin.
        if (pParams.getCapability() != null && pParams.getCapability().getPortsPerView() == 2) {
            return new StorageConfigurationPluginMultiplePortSMIS11(pParams);
        }
        return new StorageConfigurationPluginSMIS11(pParams);
    }
}
