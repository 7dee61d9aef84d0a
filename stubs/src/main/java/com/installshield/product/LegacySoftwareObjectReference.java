// Stand-in for the installer framework's LegacySoftwareObjectReference: a reference to a required
// software object of the older product registry.
package com.installshield.product;

public class LegacySoftwareObjectReference {
    private final SoftwareObjectKey key;

    public LegacySoftwareObjectReference(LegacySoftwareObject object) {
        this.key = object.getKey();
    }

    public SoftwareObjectKey getKey() {
        return key;
    }
}
