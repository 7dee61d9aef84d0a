// Stand-in for the installer framework's com.installshield.product.SoftwareObjectKey: what identifies
// an installed software object: its UID, version and instance number.
package com.installshield.product;

public class SoftwareObjectKey implements Cloneable {
    private String uid;
    private SoftwareVersion version = new SoftwareVersion();
    private int instance;

    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }
    public SoftwareVersion getVersion() { return version; }
    public void setVersion(SoftwareVersion version) { this.version = version; }
    public int getInstance() { return instance; }
    public void setInstance(int instance) { this.instance = instance; }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
