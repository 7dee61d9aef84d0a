package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * WAS server side configuration synchronizer class that is used after successful 
 * WAS server startup to synchronize any changes that may have happened on the remote TIP
 * since last WAS server shutdown. The class updates the following configuration:
 * <ul>
 * <li>WIM configuration</li>
 * <li>WIM user registry configuration</li>
 * <li>Administrative authorization configuration</li>
 * <li>LTPA configuration</li>
 * </ul>
 *
 */
public class SsoConfigSynchronizer {
    static final String className = SsoConfigSynchronizer.class.getName();
    static final SsoTraceLogger logger = SsoTraceLoggerFactory.getLogger();

    private transient ObjectName ssoSynchronizer;
    private transient WebSphereIntrospector.IAdminClient adminClient;
    private transient SsoConfigUpdater wasSsoConfigUpdater;
    private transient SsoConfigUpdater productUpdater;

    private final SoapConnection soapConnection;
    private final WasURIs wasURIs;
    private final SynchronizerThread synchronizerThread;

    /**
     * Constructor a new SsoConfigSynchronizer instance.
     * @param soapConnection The SOAP connection instance to the remote TIP server.
     * @param wasURIs the class that contains the "location" of various WAS server configuration XML documents.
     */
    public SsoConfigSynchronizer(SoapConnection soapConnection, WasURIs wasURIs) {
        ArgsChecker.checkNull(soapConnection, "soapConnection");
        ArgsChecker.checkNull(wasURIs, "wasURIs");

        this.soapConnection = soapConnection;
        this.wasURIs = wasURIs;
        // One Runnable is reused, so every synchronize() call starts a new thread that shares the
        // same adminClient and ssoSynchronizer fields.
        this.synchronizerThread = new SynchronizerThread();
    }

    /**
     * Starts the asynchronous synchronization of SSO related configuration between WAS server and remote TIP.
     * @return void
     */
    public void synchronize() {
        logger.entry(className, "synchronize");

        try {
            // Returns at once; the work and its errors stay on the new thread and are only traced.
            new Thread(synchronizerThread).start();
        } finally {
            logger.exit(className, "synchronize");
        }
    }

    /**
     * Sets the WAS SSO config updater.
     * @param wasSsoConfigUpdater - the SSO configuration updater object for WAS.
     * @return void.
     */
    public void setWasSsoConfigUpdater(SsoConfigUpdater wasSsoConfigUpdater) {
        ArgsChecker.checkNull(wasSsoConfigUpdater, "wasSsoConfigUpdater");
        this.wasSsoConfigUpdater = wasSsoConfigUpdater;
    }

    /**
     * Sets the product configuration updater.
     * @param productUpdater - the SSO configuration updater object for the product. 
     * @return void
     */
    public void setProductUpdater(SsoConfigUpdater productUpdater) {
        ArgsChecker.checkNull(productUpdater, "productUpdater");
        this.productUpdater = productUpdater;
    }

    //
    // internal helper methods for processing synchronization of SSO configuration changes
    //

    /**
     * Synchronizes the Wim configuration.
     */
    void synchronizeWimConfigChanges() {
        logger.entry(className, "synchronizeWimConfigChanges");

        try {
            // See if the Wim configuration has changed on the remote TIP server
            String remoteDigest = (String) adminClient.getAttribute(ssoSynchronizer, "WimConfigXmlDigest");
            String localDigest = WasMBeanHelper.getDocumentDigest(wasURIs.getWimConfigXmlUri());

            // Digest comparison avoids fetching the full XML when nothing changed; a null remote
            // digest throws here and is only traced.
            if (!remoteDigest.equals(localDigest)) {
                // Get the Wim configuration XML from the remote TIP server
                byte[] wimConfigXml = (byte[]) adminClient.getAttribute(ssoSynchronizer, "WimConfigXml");

                // The Wim configuration XML should have a "user registry" configuration.
                // That should throw an exception if a user registry is not configured.
                WimConfigXmlValidator validator = new WimConfigXmlValidator(wimConfigXml);
                // If validation throws, neither updater is called, so the local WIM config stays
                // as it was.
                validator.getUserRegistry();   // would throw exception if no user registry is configured

                // Update the Wim configuration on WAS and notify other components.
                wasSsoConfigUpdater.wimConfigChanged(wimConfigXml);

                if (null != productUpdater) {
                    productUpdater.wimConfigChanged(wimConfigXml);
                }
            }
        } catch (Exception e) {
            logger.trace(className, "synchronizeWimConfigChanges", e);
        } finally {
            logger.exit(className, "synchronizeWimConfigChanges");
        }
    }


    /**
     * Synchronizes the Administrative authorization configuration.
     */
    void synchronizeAdminAuthzChanges() {
        logger.entry(className, "synchronizeAdminAuthzChanges");

        try {
            // See if the administrative authorization configuration has changed on the remote TIP server
            String remoteDigest = (String) adminClient.getAttribute(ssoSynchronizer, "AdminAuthzXmlDigest");
            String localDigest = WasMBeanHelper.getDocumentDigest(wasURIs.getAdminAuthzXmlUri());

            if (!remoteDigest.equals(localDigest)) {
                AttributeList remoteAttributes = (AttributeList) adminClient.getAttribute(ssoSynchronizer, "ActiveUserRegistry");
                // The value is unused; the remote read still aborts the sync if it fails.
                String activeUserRegistry = (String) WasMBeanHelper.getAttributeValue("activeUserRegistry", remoteAttributes);								 
				
                // Get the Administrative authorization configuration XML from the remote TIP server
                byte[] adminAuthzXml = (byte[]) adminClient.getAttribute(ssoSynchronizer, "AdminAuthzXml");
                // Update the Administrative authorization configuration on WAS and notify other components.
                wasSsoConfigUpdater.adminAuthzChanged(adminAuthzXml);

                if (null != productUpdater) {
                    productUpdater.adminAuthzChanged(adminAuthzXml);
                }				
            }
        } catch (Exception e) {
            logger.trace(className, "synchronizeAdminAuthzChanges", e);
        } finally {
            logger.exit(className, "synchronizeAdminAuthzChanges");
        }
    }

    /**
     * Synchronizes the Active User Registry configuration.
     */
    void synchronizeActiveUserRegistryChanges() {
        logger.entry(className, "synchronizeActiveUserRegistryChanges");

        try {
            // Get the remote and the current local user registry configuration
            AttributeList remoteAttributes = (AttributeList) adminClient.getAttribute(ssoSynchronizer, "ActiveUserRegistry");
            // Called directly rather than through WasSubjectListener.doAs, because run() already
            // wraps the whole sync in the subject context.
            AttributeList localAttributes = WasMBeanHelper.getActiveUserRegistryAttributes();

            if (!localAttributes.equals(remoteAttributes)) {
                String activeUserRegistry = (String) WasMBeanHelper.getAttributeValue("activeUserRegistry", remoteAttributes);

                // Update the Active user registry configuration on the WAS server.
                wasSsoConfigUpdater.activeUserRegistryChanged(remoteAttributes);

                if (null != productUpdater) {
                    productUpdater.activeUserRegistryChanged(remoteAttributes);
                }
            }
        } catch (Exception e) {
            logger.trace(className, "synchronizeActiveUserRegistryChanges", e);
        } finally {
            logger.exit(className, "synchronizeActiveUserRegistryChanges");
        }
    }

    /**
     * Synchronizes the LTPA configuration.
     */
    void synchronizeLtpaConfigChanges() {
        logger.entry(className, "synchronizeLtpaConfigChanges");

        try {
            // Get the remote LTPA configuration and build the local one for comparison
            AttributeList remoteAttributes = (AttributeList) adminClient.getAttribute(ssoSynchronizer, "LtpaConfig");
            Long ltpaExpiration = WasMBeanHelper.getLtpaTokenExpiration();
            Properties ltpaKeys = WasMBeanHelper.exportLtpaKeys();

            // Built in the same order as the remote list, timeout then ltpaKeys, because
            // AttributeList equality depends on element order.
            AttributeList localAttributes = new AttributeList();
            localAttributes.add(new Attribute("timeout", ltpaExpiration));
            localAttributes.add(new Attribute("ltpaKeys", ltpaKeys));

            if (!localAttributes.equals(remoteAttributes)) {

                // Update the LTPA configuration on the WAS server.
                wasSsoConfigUpdater.ltpaConfigChanged(remoteAttributes);

                if (null != productUpdater) {
                    productUpdater.ltpaConfigChanged(remoteAttributes);
                }
            }
        } catch (Exception e) {
            logger.trace(className, "synchronizeLtpaConfigChanges", e);
        } finally {
            logger.exit(className, "synchronizeLtpaConfigChanges");
        }
    }

    /**
     * Runnable class that synchronizes all SSO related configurations
     */
    private final class SynchronizerThread implements Runnable {
        SynchronizerThread() {
        }

        public void run() {
            logger.entry(SynchronizerThread.class.getName(), "run");
            try {
                // A null connection leaves ssoSynchronizer unset; each sync step then throws on
                // its first remote call and only traces it.
                initConnection();

                // invoke the SSO configuration synchronization methods in a WSSubject context,
                // such that the invoked thread gets the credentials from the Runtime (Trusted) Subject.
                WasSubjectListener.doAs(new PrivilegedExceptionAction() {
                    public Object run() throws Exception {

                        // WIM first so the registry check reads the updated WIM config. Each step
                        // catches its own exceptions, so a failure skips only that step.
                        synchronizeWimConfigChanges();
                        synchronizeActiveUserRegistryChanges();
                        synchronizeAdminAuthzChanges();
                        synchronizeLtpaConfigChanges();
                        return null;
                    }
                });
            } catch (Exception e) {
                logger.trace(SynchronizerThread.class.getName(), "run", e);
            } finally {
                // Clears the shared fields even on failure, so a thread still running from an
                // earlier call can lose its connection part way.
                freeConnection();
                logger.exit(SynchronizerThread.class.getName(), "run");
            }
        }
    }

    /**
     * A helper method that initializes the soap connection to remote TIP.
     */
    private void initConnection() throws Exception {
        adminClient = soapConnection.getConnection();
        if (adminClient != null) {
        	ssoSynchronizer = WasMBeanHelper.getSsoConfigSynchronizerMBean(adminClient);
        }
    }

    /**
     * A helper method that releases the soap connection instance.
     */
    private void freeConnection() {
        adminClient = null;
        ssoSynchronizer = null;
    }
}
