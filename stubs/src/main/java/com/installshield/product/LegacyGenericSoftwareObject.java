// Stand-in for the installer framework's LegacyGenericSoftwareObject: a product bean that is a
// software object of the older product registry.
package com.installshield.product;

public class LegacyGenericSoftwareObject extends ProductBean implements LegacySoftwareObject {
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private String description;
    private String installLocation;
    private String uninstaller;
    private SoftwareObjectKey[] parents = new SoftwareObjectKey[0];
    private LegacySoftwareObjectReference[] required = new LegacySoftwareObjectReference[0];

    public SoftwareObjectKey getKey() { return key; }
    public void setKey(SoftwareObjectKey key) { this.key = key; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getInstallLocation() { return installLocation; }
    public void setInstallLocation(String v) { installLocation = v; }
    public String getUninstaller() { return uninstaller; }
    public void setUninstaller(String v) { uninstaller = v; }
    public SoftwareObjectKey[] getParents() { return parents; }
    public void setParents(SoftwareObjectKey[] v) { parents = v; }
    public LegacySoftwareObjectReference[] getRequired() { return required; }
    public void setRequired(LegacySoftwareObjectReference[] v) { required = v; }

    /** The bean above this one in the product tree (null for the root). */
    public ProductBean getParent() {
        return getProductTree() == null ? null : getProductTree().getParent(this);
    }
}
