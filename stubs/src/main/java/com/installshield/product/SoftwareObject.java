// Stand-in for the installer framework's com.installshield.product.SoftwareObject: an installed (or
// installable) piece of software as the product registry records it.
package com.installshield.product;

public interface SoftwareObject {
    SoftwareObjectKey getKey();

    String getDisplayName();

    String getDescription();

    String getInstallLocation();

    String getUninstaller();

    SoftwareObjectKey[] getParents();

    SoftwareObjectReference[] getRequired();
}
