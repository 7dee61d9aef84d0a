// Stand-in for the installer framework's com.installshield.product.LegacySoftwareObject: a software
// object of the older product registry.
package com.installshield.product;

public interface LegacySoftwareObject {
    SoftwareObjectKey getKey();

    String getDescription();

    String getInstallLocation();

    String getUninstaller();

    LegacySoftwareObjectReference[] getRequired();

    SoftwareObjectKey[] getParents();
}
