package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.service.TIPConnectorConfig;
import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.io.Serializable;
import java.security.PrivilegedExceptionAction;

import javax.management.AttributeList;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * A JMX listener that listens for SSO related MBean changes on the remote 
 * TIP and synchronizes the SSO related local configuration.
 *
 */
public class SsoConfigChangeListener implements NotificationListener, HeartBeatListener, Serializable {

    /**
	 * Generated default serial version ID
	 */
	private static final long serialVersionUID = -2623573906416567806L;

	static final String className = SsoConfigChangeListener.class.getName();
    static final SsoTraceLogger logger = SsoTraceLoggerFactory.getLogger();

    /**
     * Static, so it is shared by all instances: once any instance has registered, later connects
     * on every instance skip registration until disconnect clears the flag.
     */
    private static final SynchronizedBoolean isRegistered = new SynchronizedBoolean(false);

    /**
     * Every transient field is null after deserialization and must be set again through
     * connected() and the setters before a notification is handled.
     */
    private transient ObjectName ssoSynchronizer;
    private transient WebSphereIntrospector.IAdminClient adminClient;
    private transient SsoConfigUpdater wasSsoConfigUpdater;
    private transient SsoConfigUpdater productUpdater;

    private transient PasswordChangeListener passwordChangeListener;

    //
    // NotificationListener methods
    //

    /**
     * Processes an incoming notification that indicates SSO related configuration
     * change and call the appropriate SSO configuration update method.
     * 
     * <p>
     * <b>Handles the following notifications:</b> 
     * <ul type="disc">
     * <li>"activeUserRegistry.change" -- when local user registry is modified</li>
     * <li>"admin.authz.change" -- when the administrative security roles are modified </li>
     * <li>"ltpa.config.change" -- when the ltpa configuration is modified</li>
     * <li>"wim.config.change" -- when the wim configuration is modified</li>
     * </ul>
     * 
     * </p>
     * 
     * @param notification The notification that indicates a change in SSO config
     * @return void
     */
    public void handleNotification(Notification notification, Object handback) {
        logger.entry(className, "handleNotification");
        try {
            // The sync-disabled check runs on every notification, so changing the setting takes
            // effect without re-registering the listener.
            if(TIPConnectorConfig.isSyncDisabled()) {
                logger.trace(className, "handleNotification", "TIP Synchronization is turned off. Discarding the notification.");
                return;
            }

            String type = notification.getType();
            // Unknown notification types fall through every branch and are ignored with no log
            // entry.
            if ("wim.config.change".equals(type)) {
                processWimConfigChangeNotification(notification);
            } else if ("activeUserRegistry.change".equals(type)) {
                processActiveUserRegistryChangeNotification(notification);
            } else if ("admin.authz.change".equals(type)) {
                processAdminAuthzChangeNotification(notification);
            } else if ("ltpa.config.change".equals(type)) {
                processLtpaConfigChangeNotification(notification);
            }
        } catch (Exception e) {
            logger.trace(className, "handleNotification", e, "Error processing notification - " + notification.getType());
        } finally {
            logger.exit(className, "handleNotification");
        }
    }


    //
    // HeartBeatListener method
    //

    /**
     * Connected to remote TIP. If it is the first time connection then 
     * try to register the SSO Config synchronizer's SsoConfigChangeNotifier with this class.
     * @param adminClient 
     * @return void
     */
    public void connected(WebSphereIntrospector.IAdminClient adminClient) {
        logger.entry(className, "connected");

        try {
            logger.trace(className, "connected", "Connected to remote TIP.");
            // The client is stored even when registration is skipped, so later getAttribute calls
            // use the current connection.
            this.adminClient = adminClient;

            // Only the first connect registers; a reconnect after the flag is set reuses the
            // stored ObjectName and adds no second registration.
            if (!isRegistered.get()) { // first time connection
            	ssoSynchronizer = WasMBeanHelper.getSsoConfigSynchronizerMBean(adminClient);
                adminClient.addNotificationListener(ssoSynchronizer, this, null, null);
                logger.trace(className, "connected", "Registered SsoConfigChangeListener with " + ssoSynchronizer);
                // The flag is set only after addNotificationListener returns, so a failed
                // registration is retried on the next connect.
                isRegistered.set(true);
            } else {
                logger.trace(className, "connected", "Skipping the SsoConfigChangeListener registration with " + ssoSynchronizer);
            }
        } catch (Exception e) {
            logger.trace(className, "connected", e);
        }

        logger.exit(className, "connected");
    }


    /**
     * Disconnected from the remote TIP.
     * @return void
     */
    public void disconnected() {
        try {
            disconnect();
        } finally {
            // Cleared in finally, so the client is dropped even when unregistration fails; a later
            // connect then registers again.
            adminClient = null;
            logger.trace(className, "disconnected", "Disconnected from remote TIP.");
        }
    }

    /**
     * Sets WAS SSO config updater
     * @param wasSsoConfigUpdater
     * @return void
     */
    public void setWasSsoConfigUpdater(SsoConfigUpdater wasSsoConfigUpdater) {
        ArgsChecker.checkNull(wasSsoConfigUpdater, "wasSsoConfigUpdater");
        this.wasSsoConfigUpdater = wasSsoConfigUpdater;
    }

    /**
     * Sets SSO config updater
     * @param productUpdater
     * @return void
     */
    public void setProductUpdater(SsoConfigUpdater productUpdater) {
        ArgsChecker.checkNull(productUpdater, "productUpdater");
        this.productUpdater = productUpdater;
    }

    /**
     * Unregister from the remote JMX server.
     * @return void
     */
    public void disconnect() {
        try {
            // With no client, nothing can be unregistered and the flag stays true.
            if (adminClient != null && isRegistered.get()) {
                adminClient.removeNotificationListener(ssoSynchronizer, this);
                logger.trace(className, "disconnect", "Unregistered SsoConfigChangeListener from " + ssoSynchronizer);
                // Clearing the flag lets the next connected() register again.
                isRegistered.set(false);
            }
        } catch (Exception e) {
            logger.trace(className, "disconnect", e);
            // The remote registration cannot be relied on after a failed removal, so the next
            // connected() registers again.
            isRegistered.set(false);
        }
    }

    /**
     * Adds the password change listener.
     * @param listener - the password change listener.
     * @return void
     */
    public void addPasswordChangeListener(PasswordChangeListener listener) {
        // Only one listener is kept; a second call replaces the first, and null removes it.
        this.passwordChangeListener = listener;
    }

    //
    // internal helper methods to process notifications
    //

    /** 
     * Processes SSO configuration change notification that indicates a change in
     * Wim configuration. The method also notifies other configuration changes due to change in
     * WIM, such as user registry config entries.
     * @param notification A notification that indicates WIM config change.
     */
    void processWimConfigChangeNotification(Notification notification) throws Exception {
        logger.entry(className, "processWimConfigChangeNotification");
        // Retrieve the wim configuration XML that is embedded in the Notification
        byte[] wimConfigXml = (byte[]) notification.getUserData();
        try {
            WimConfigXmlValidator validator = new WimConfigXmlValidator(wimConfigXml);
            // The result is unused; the call only checks that a user registry is configured, and
            // it throws before any updater sees the XML.
            validator.getUserRegistry();

            wasSsoConfigUpdater.wimConfigChanged(wimConfigXml);
            if (null != productUpdater) {
                productUpdater.wimConfigChanged(wimConfigXml);
            }

            // See if any of the WIM/TFIM configuration related to current user registry has changed
            AttributeList remoteAttributes = (AttributeList) adminClient.getAttribute(ssoSynchronizer, "ActiveUserRegistry");

            // Local attributes are read under the stored run-as subject; a null result from that
            // read would throw at the comparison below.
            final AttributeList localAttributes = (AttributeList) WasSubjectListener.doAs(new PrivilegedExceptionAction() {
                public Object run() throws Exception {
                    return WasMBeanHelper.getActiveUserRegistryAttributes();
                }
            });

            // A WIM change can also change the active registry, so registry updaters run only when
            // the remote list differs from the local one.
            if (!localAttributes.equals(remoteAttributes)) {
                wasSsoConfigUpdater.activeUserRegistryChanged(remoteAttributes);
                if (null != productUpdater) {
                    productUpdater.activeUserRegistryChanged(remoteAttributes);
                }
            }
        } finally {
            logger.exit(className, "processWimConfigChangeNotification");
        }
    }

    /**
     * Processes SSO configuration change notification that indicates a change in authorization config change.
     * @param notification A notification that indicates authorization config change.
     */
    void processAdminAuthzChangeNotification(Notification notification) throws Exception {
        logger.entry(className, "processAdminAuthzChangeNotification");

        // Retrieve the authorization configuration XML that is embedded in the Notification
        byte[] adminAuthzXml = (byte[]) notification.getUserData();
        try {
            // Read the active user registry configured on the remote TIP server
            AttributeList remoteAttributes = (AttributeList) adminClient.getAttribute(ssoSynchronizer, "ActiveUserRegistry");
            // The value is not used afterwards; the remote read still throws if the remote call
            // fails, before any updater runs.
            String activeUserRegistry = (String) WasMBeanHelper.getAttributeValue("activeUserRegistry", remoteAttributes);

            wasSsoConfigUpdater.adminAuthzChanged(adminAuthzXml);
            if (null != productUpdater) {
                productUpdater.adminAuthzChanged(adminAuthzXml);
            }
        } finally {
            logger.exit(className, "processAdminAuthzChangeNotification");
        }
    }

    /**
     * A helper method that processes notifications that indicates a change
     * in active user registry
     * @param notification A notification that indicates active user registry config change.
     */
    void processActiveUserRegistryChangeNotification(Notification notification) throws Exception {
        logger.entry(className, "processActiveUserRegistryChangeNotification");

        // Retrieve the attribute list that is embedded in the Notification
        AttributeList newAttributes = (AttributeList) notification.getUserData();

        // See if the user password has been changed on the remote TIP/TFIM server.
        checkAndSetPasswordChange(newAttributes);

        try {
            String activeUserRegistry = (String) WasMBeanHelper.getAttributeValue("activeUserRegistry", newAttributes);

            // The updaters get the notification's own attributes without comparing them to the
            // local ones.
            wasSsoConfigUpdater.activeUserRegistryChanged(newAttributes);
            if (null != productUpdater) {
                productUpdater.activeUserRegistryChanged(newAttributes);
            }
        } finally {
            logger.exit(className, "processActiveUserRegistryChangeNotification");
        }
    }

    /**
     * A helper method that processes notifications that indicates a change
     * in LTPA registry
     * @param notification A notification that indicates LTPA config change.
     */
    void processLtpaConfigChangeNotification(Notification notification) throws Exception {
        logger.entry(className, "processLtpaConfigChangeNotification");

        // Retrieve the attribute list that is embedded in the Notification
        AttributeList newAttributes = (AttributeList) notification.getUserData();
        try {
            // The notification's attribute list goes to the updaters as it is, with no comparison.
            wasSsoConfigUpdater.ltpaConfigChanged(newAttributes);
            if (null != productUpdater) {
                productUpdater.ltpaConfigChanged(newAttributes);
            }

        } finally {
            logger.exit(className, "processLtpaConfigChangeNotification");
        }
    }

    /**
     * This method finds out if there is a password change in the currently used TFIM user. 
     * If a password change is detected, it will invoke the passwordChanged listener method.
     * 
     * @param remoteAttributes AttributeList containing the updated attributes of the user whose password is changed in the TFIM.
     **/
    void checkAndSetPasswordChange(final AttributeList remoteAttributes) throws Exception {
        AttributeList localAttributes = (AttributeList) WasSubjectListener.doAs(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                return WasMBeanHelper.getActiveUserRegistryAttributes();
            }
        });
        String remoteUser = (String) WasMBeanHelper.getAttributeValue("serverId", remoteAttributes);
        String localUser = (String) WasMBeanHelper.getAttributeValue("serverId", localAttributes);

        if ((remoteUser != null) && (remoteUser.equals(localUser))) {
            String remotePassword = (String) WasMBeanHelper.getAttributeValue("serverPassword", remoteAttributes);
            String localPassword = (String) WasMBeanHelper.getAttributeValue("serverPassword", localAttributes);
            if ((remotePassword != null) && (!remotePassword.equals(localPassword))) {
                logger.trace(className, "checkAndSetPasswordChange", "Password has changed for the user "+ localUser);
                // a change in registry password detected, notify the listeners
                if ( null != passwordChangeListener ) {
                	// The new remote password is passed in plain form to the listener.
                	passwordChangeListener.passwordChanged(localUser, remotePassword);
                }
            }
        }
    }

}
