// Stand-in for the installer framework's com.installshield.product.service.registry.RegistryService:
// the registry of installed software objects.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.ServiceException;

public interface RegistryService {
    /** The installed object of that UID with the highest version, or null when none is installed. */
    SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException;
}
