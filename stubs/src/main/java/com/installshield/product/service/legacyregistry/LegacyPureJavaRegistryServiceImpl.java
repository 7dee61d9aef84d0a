// Stand-in for the installer framework's pure-Java older product registry (the base of the project's
// HP-UX and Windows ones), over the registry file (see RegistryFile); the class field of a record
// names its kind.
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacyGenericSoftwareObject;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryFile;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LegacyPureJavaRegistryServiceImpl extends AbstractServiceImplementor implements LegacyRegistryServiceImplementor {
    private Map<String, Map<String, String>> records;

    public String getVPDFileName() throws ServiceException {
        return RegistryFile.defaultFileName();
    }

    /** Loads the registry file. */
    public void initializeRegistry() throws ServiceException {
        try {
            records = RegistryFile.read(getVPDFileName());
        } catch (IOException e) {
            throw new ServiceException(e);
        }
    }

    private List<LegacySoftwareObject> all() throws ServiceException {
        if (records == null) initializeRegistry();
        List<LegacySoftwareObject> list = new ArrayList<LegacySoftwareObject>();
        for (Map.Entry<String, Map<String, String>> e : records.entrySet()) {
            String[] id = e.getKey().split("\\|");
            Map<String, String> f = e.getValue();
            LegacyGenericSoftwareObject o = new LegacyGenericSoftwareObject();
            SoftwareObjectKey key = new SoftwareObjectKey();
            key.setUID(id[0]);
            key.setInstance(Integer.parseInt(id[1]));
            key.setVersion(SoftwareVersion.parse(f.containsKey("version") ? f.get("version") : ""));
            o.setKey(key);
            o.setDescription(f.get("description"));
            o.setInstallLocation(f.get("installLocation"));
            o.setUninstaller(f.get("uninstaller"));
            o.getProperties().put("class", f.containsKey("class") ? f.get("class") : "");
            list.add(o);
        }
        return list;
    }

    public LegacySoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
        LegacySoftwareObject newest = null;
        for (LegacySoftwareObject o : all())
            if (o.getKey().getUID().equals(uid)
                && (newest == null || o.getKey().getVersion().compareTo(newest.getKey().getVersion()) > 0)) newest = o;
        return newest;
    }

    public LegacySoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException {
        for (LegacySoftwareObject o : all())
            if (o.getKey().getUID().equals(key.getUID()) && o.getKey().getInstance() == key.getInstance()
                && o.getKey().getVersion().compareTo(key.getVersion()) == 0) return o;
        return null;
    }

    public LegacySoftwareObject[] getSoftwareObjects(String className) throws ServiceException {
        List<LegacySoftwareObject> list = new ArrayList<LegacySoftwareObject>();
        for (LegacySoftwareObject o : all())
            if (className.equals(((LegacyGenericSoftwareObject) o).getProperties().get("class"))) list.add(o);
        return list.toArray(new LegacySoftwareObject[0]);
    }
}
