// Stand-in for the installer framework's pure-Java product registry service, over the registry file
// (see RegistryFile).
package com.installshield.product.service.registry;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Product;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductFeature;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.Map;

public class PureJavaRegistryServiceImpl extends AbstractServiceImplementor implements RegistryService {

    public SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
        Map<String, Map<String, String>> records;
        try {
            records = RegistryFile.read(RegistryFile.defaultFileName());
        } catch (IOException e) {
            throw new ServiceException(e);
        }
        GenericSoftwareObject newest = null;
        for (Map.Entry<String, Map<String, String>> e : records.entrySet()) {
            String[] id = e.getKey().split("\\|");
            if (!id[0].equals(uid)) continue;
            GenericSoftwareObject o = create(id[0], Integer.parseInt(id[1]), e.getValue());
            if (newest == null || o.getKey().getVersion().compareTo(newest.getKey().getVersion()) > 0) newest = o;
        }
        return newest;
    }

    private static GenericSoftwareObject create(String uid, int instance, Map<String, String> f) {
        String cls = f.get("class");
        GenericSoftwareObject o = "product".equals(cls) ? new Product() : "feature".equals(cls) ? new ProductFeature()
            : "component".equals(cls) ? new ProductComponent() : new GenericSoftwareObject();
        SoftwareObjectKey key = new SoftwareObjectKey();
        key.setUID(uid);
        key.setInstance(instance);
        key.setVersion(SoftwareVersion.parse(f.containsKey("version") ? f.get("version") : ""));
        o.setKey(key);
        o.setDisplayName(f.get("displayName"));
        o.setDescription(f.get("description"));
        o.setInstallLocation(f.get("installLocation"));
        o.setUninstaller(f.get("uninstaller"));
        if (f.get("parents") != null) {
            String[] p = f.get("parents").trim().split("\\s*,\\s*");
            SoftwareObjectKey[] parents = new SoftwareObjectKey[p.length];
            for (int i = 0; i < p.length; i++) {
                parents[i] = new SoftwareObjectKey();
                parents[i].setUID(p[i]);
            }
            o.setParents(parents);
        }
        return o;
    }
}
