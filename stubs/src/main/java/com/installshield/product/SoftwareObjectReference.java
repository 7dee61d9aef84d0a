// Stand-in for the installer framework's com.installshield.product.SoftwareObjectReference: a
// reference to a software object another one requires.
package com.installshield.product;

public class SoftwareObjectReference {
    private final SoftwareObjectKey key;

    public SoftwareObjectReference(SoftwareObjectKey key) {
        this.key = key;
    }

    public SoftwareObjectKey getKey() {
        return key;
    }
}
