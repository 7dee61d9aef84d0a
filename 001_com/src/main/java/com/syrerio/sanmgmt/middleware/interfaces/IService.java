package com.syrerio.sanmgmt.middleware.interfaces;

import com.syrerio.sanmgmt.middleware.data.Status;

import java.util.Hashtable;
import java.util.Locale;

/**
 * A server-side service hosted by the service manager: it is created, registered under its name,
 * started and stopped by the host, and reached through ServiceRegistry.
 */
public interface IService {

    /**
     * The key the host and ServiceRegistry use; it is separate from the localized name.
     */
    String getName();

    String getLocalizedName(Locale locale);

    String getDescription();

    String getLocalizedDescription(Locale locale);

    String getVersion();

    String getStats();

    /**
     * The run state uses the codes listed in Status.
     */
    Status getStatus();

    /** Starts the service; false when it could not start. */
    boolean startup();

    boolean shutdown();

    boolean saveState();

    boolean restore();

    boolean remove();

    /**
     * Two maps keyed by method name: [0] the role a caller needs (Integer, TPCRoleChecker),
     * [1] the licence bits the server needs (Integer, TPCLUMInfoChecker). A method in neither map
     * needs no role and no licence.
     */
    Hashtable[] getRoleAndLicenseMaps();
}
