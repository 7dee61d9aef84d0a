// Stand-in for the installer framework's com.installshield.product.GenericSoftwareObject: a product
// bean that is also a software object for the registry (product, feature, component, suite).
package com.installshield.product;

public class GenericSoftwareObject extends ProductBean implements SoftwareObject {
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private String displayName;
    private String description;
    private String vendor;
    private String installLocation;
    private String uninstaller;
    private boolean publiclyShareable;
    private int replaceOption;
    private SoftwareObjectKey[] parents = new SoftwareObjectKey[0];
    private SoftwareObjectReference[] required = new SoftwareObjectReference[0];

    public SoftwareObjectKey getKey() { return key; }
    public void setKey(SoftwareObjectKey key) { this.key = key; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String v) { displayName = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getVendor() { return vendor; }
    public void setVendor(String v) { vendor = v; }
    public String getInstallLocation() { return installLocation; }
    public void setInstallLocation(String v) { installLocation = v; }
    public String getUninstaller() { return uninstaller; }
    public void setUninstaller(String v) { uninstaller = v; }
    public boolean isPubliclyShareable() { return publiclyShareable; }
    public void setPubliclyShareable(boolean v) { publiclyShareable = v; }
    public int getReplaceOption() { return replaceOption; }
    public void setReplaceOption(int v) { replaceOption = v; }
    public SoftwareObjectKey[] getParents() { return parents; }
    public void setParents(SoftwareObjectKey[] v) { parents = v; }
    public SoftwareObjectReference[] getRequired() { return required; }
    public void setRequired(SoftwareObjectReference[] v) { required = v; }

    /** The bean above this one in the product tree (null for the root). */
    public ProductBean getParent() {
        return getProductTree() == null ? null : getProductTree().getParent(this);
    }
}
