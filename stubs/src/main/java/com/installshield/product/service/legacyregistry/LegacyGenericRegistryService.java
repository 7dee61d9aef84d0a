// Stand-in for the installer framework's LegacyGenericRegistryService: the older product registry.
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.wizard.service.ServiceException;

public interface LegacyGenericRegistryService {
    /** The installed object of that UID with the highest version, or null when none is installed. */
    LegacySoftwareObject getNewestSoftwareObject(String uid) throws ServiceException;

    LegacySoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException;

    LegacySoftwareObject[] getSoftwareObjects(String className) throws ServiceException;
}
