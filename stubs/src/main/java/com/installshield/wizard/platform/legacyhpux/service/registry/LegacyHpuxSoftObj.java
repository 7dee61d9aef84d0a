// Stand-in for the installer framework's LegacyHpuxSoftObj: a software object of the HP-UX software
// registry (which the project's LegacyHpuxRegistryServiceImpl reaches through its native library):
// key, named attributes, parents and prerequisites.
package com.installshield.wizard.platform.legacyhpux.service.registry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.LegacySoftwareObjectReference;
import com.installshield.product.SoftwareObjectKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegacyHpuxSoftObj implements LegacySoftwareObject {
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final List<SoftwareObjectKey> parents = new ArrayList<SoftwareObjectKey>();
    private final List<LegacySoftwareObjectReference> required = new ArrayList<LegacySoftwareObjectReference>();

    public static String makeKeyString(SoftwareObjectKey key) {
        return key == null ? "null" : key.getUID() + "/" + key.getVersion() + "/" + key.getInstance();
    }

    public SoftwareObjectKey getKey() { return key; }
    public void setKey(SoftwareObjectKey key) { this.key = key; }
    public String getStringAttrib(String name) { return attributes.get(name); }
    public String getDescription() { return attributes.get("description"); }
    public String getInstallLocation() { return attributes.get("location"); }
    public String getUninstaller() { return attributes.get("uninstaller"); }

    public SoftwareObjectKey[] getParents() {
        return parents.toArray(new SoftwareObjectKey[0]);
    }

    public LegacySoftwareObjectReference[] getRequired() {
        return required.toArray(new LegacySoftwareObjectReference[0]);
    }

    /** Takes over the attributes of another object; a new object (existing false) also its key. */
    public void setAttributes(LegacySoftwareObject so, boolean existing) {
        if (!existing) key = so.getKey();
        attributes.put("description", so.getDescription());
        attributes.put("location", so.getInstallLocation());
        attributes.put("uninstaller", so.getUninstaller());
    }

    public void addParents(SoftwareObjectKey[] keys) {
        parents.addAll(Arrays.asList(keys));
    }

    public void removeParents(SoftwareObjectKey[] keys) {
        parents.removeAll(Arrays.asList(keys));
    }

    public void updateParent(int index, SoftwareObjectKey newKey) {
        parents.set(index, newKey);
    }

    public void addRequired(LegacySoftwareObjectReference[] refs) {
        required.addAll(Arrays.asList(refs));
    }

    public void removeRequired(LegacySoftwareObjectReference[] refs) {
        for (LegacySoftwareObjectReference r : refs)
            for (int i = required.size() - 1; i >= 0; i--)
                if (makeKeyString(required.get(i).getKey()).equals(makeKeyString(r.getKey()))) required.remove(i);
    }

    public void updatePrereq(int index, SoftwareObjectKey newKey) {
        LegacyHpuxSoftObj target = new LegacyHpuxSoftObj();
        target.setKey(newKey);
        required.set(index, new LegacySoftwareObjectReference(target));
    }
}
