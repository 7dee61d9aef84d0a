/*
 * Applies security configuration change notifications to this server's own settings: the TIP
 * connector credentials, the SOAP client login properties, the stored authentication method and
 * the role-to-group rows, and raises alerts asking for a restart. The constructor first writes out
 * the SOAP client props in a directory derived from the WebSphere config root.
 * activeUserRegistryChanged drives the main path: connector credentials always, then for supported
 * registries the SOAP props and, only when the registry really changed, the authentication method,
 * a clear of T_RES_AUTH_ROLES and an alert. adminAuthzChanged asks TIP for the administrator
 * groups and stores the first valid one as the superuser mapping. Most private helpers trace and
 * swallow their own exceptions, so one failed step does not stop the next.
 */
package com.ibm.tpc.sso.service;

import com.ibm.log.Level;
import com.ibm.tpc.common.helper.TPCRolesToGroupMappingsHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.objects.AuthRoles;
import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.ibm.tpc.sso.common.SsoConfigUpdater;
import com.ibm.tpc.sso.common.WasSubjectListener;
import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.SoapClientProps;
import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.tpc.sso.util.WebSphereIntrospector;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.sanmgmt.middleware.data.TPCGroupData;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.io.File;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.management.AttributeList;

/**
 * This class processes security configuration change notifications and
 * updates tpc configuration accordingly
 */
public class TpcSsoConfigUpdater implements SsoConfigUpdater {
    /**
     * Used as the class tag on every entry, exit and trace call in this class.
     */
    static final String className = TpcSsoConfigUpdater.class.getName();
    /**
     * Supplies the local MBean server (config root lookup), the remote MBean server and the
     * synchronizer target used to fetch TIP groups.
     */
    private final TpcTipBridge tpcTipBridge;

    /**
     * Rejects a null bridge before anything else, because saveSoapClientProps already needs it
     * through getPropertiesDir; a failure in that save is only traced and does not fail
     * construction.
     */
    TpcSsoConfigUpdater(final TpcTipBridge tpcTipBridge) {
        ArgsChecker.checkNull(tpcTipBridge, "tpcTipBridge");
        this.tpcTipBridge = tpcTipBridge;
        // save soap.client.props under <config root>/../properties
        this.saveSoapClientProps();
    }

    /**
     * Processes a change of the active user registry and updates tpc
     * configuration accordingly.
     * @see com.ibm.tpc.sso.common.SsoConfigUpdater#activeUserRegistryChanged(javax.management.AttributeList)
     */
    public void activeUserRegistryChanged(final AttributeList newAttributes) {
        SingleSignOnServiceLogger.entry(className, "activeUserRegistryChanged");
        try {
            // server id and password are updated whether or not the new
            // registry is supported
            this.updateTIPConnectorConfig(newAttributes);
            // Both registry names are read before branching, because every alert path reports the
            // change from currentRegistry to newRegistry.
            final String newRegistry = WasMBeanHelper.getAttributeValue("activeUserRegistry", newAttributes).toString();
            final String currentRegistry = WasMBeanHelper.getAttributeValue("currentUserRegistry", newAttributes).toString();
            // For an unsupported registry only the connector credentials written above change;
            // SOAP props, authentication method and role rows are left as they were.
            if (!WasMBeanHelper.isAuthenticationMethodSupported(newRegistry)) {
                // issue an alert saying the authentication method is not
                // supported.
                this.issueUnsupportedAuthenticationAlert(currentRegistry, newRegistry);
            } else {
                this.updateSoapClientProps(newAttributes);
                // A missing flag (null) is treated the same as false, so nothing beyond the SOAP
                // props is touched.
                final Boolean isUserRegistryChanged = (Boolean) WasMBeanHelper.getAttributeValue("isUserRegistryChanged",
                        newAttributes);
                if ((isUserRegistryChanged != null) && isUserRegistryChanged.booleanValue()) {
                    // The authentication method is set before roles are cleared and later
                    // rewritten, because updateOrInsertTResAuthRoles reads it to choose between
                    // LDAP and local group types.
                    this.updateAuthenticationMethod(newRegistry);
                    // Role-to-group rows are cleared on a registry change; they are written again
                    // by adminAuthzChanged through updateOrInsertTResAuthRoles.
                    this.clearTPCRoles();
                    // check if the new registry supports SSO.
                    if (!WasMBeanHelper.isSingleSignonSupported(newRegistry)) {
                        this.issueSsoNotSupportedAlert(currentRegistry, newRegistry);
                    } else {
                        // issue an alert saying the server needs to be
                        // restarted for the new authentication to take effect.
                        this.issueAuthenticationChangedAlert(currentRegistry, newRegistry);
                    }
                }
            }
        } finally {
            SingleSignOnServiceLogger.exit(className, "activeUserRegistryChanged");
        }
    }

    /**
     * The XML bytes are not parsed; the roles are refreshed by asking TIP for the current
     * administrator groups instead.
     */
    public void adminAuthzChanged(final byte[] adminAuthzXml) {
        SingleSignOnServiceLogger.trace(className, "adminAuthzChanged", "admin-authz.xml has been updated.");
        this.updateTPCRoles();
    }

    /**
     * Only traces the change; no configuration is updated here.
     */
    public void wimConfigChanged(final byte[] wimConfigXml) {
        SingleSignOnServiceLogger.trace(className, "wimConfigChanged", "wimconfig.xml has been updated.");
    }

    /**
     * An alert is raised only when isLtpaTokenExpirationChanged is present and true; a null flag
     * counts as false.
     */
    public void ltpaConfigChanged(final AttributeList newLtpaConfig) throws Exception {
        SingleSignOnServiceLogger.trace(className, "ltpaConfigChanged", "LTPA configuration has been updated.");
        final Boolean isLtpaTokenExpirationChanged = (Boolean) WasMBeanHelper.getAttributeValue("isLtpaTokenExpirationChanged",
                newLtpaConfig);
        if ((isLtpaTokenExpirationChanged != null) && isLtpaTokenExpirationChanged.booleanValue()) {
            this.issueLtpaTokenExpirationChangedAlert();
        }
    }

    /**
     * Calls getGroups("administrator") on the remote MBean server and maps the result to the
     * SUPERUSER role; any exception, including one from the database write, is traced and the
     * method returns normally.
     */
    private void updateTPCRoles() {
        SingleSignOnServiceLogger.entry(className, "updateTPCRoles");
        try {
            final String[] groups = (String[]) this.tpcTipBridge.getRemoteMBeanServer().invoke(this.tpcTipBridge.getSsoSynchronizer(),
                    "getGroups", new Object[] {"administrator"}, new String[] {String.class.getName()});
            SingleSignOnServiceLogger.trace(className, "updateTPCRoles", "Obtained the groups " + Arrays.asList(groups)
                    + " from TIP that are in 'administrator' role.");
            // currently we only support one administrator group and so we have to overwrite the existing set of groups.
            updateOrInsertTResAuthRoles(TPCRoleChecker.SUPERUSER, groups);
        } catch (final Exception e) {
            SingleSignOnServiceLogger.trace(className, "updateTPCRoles", e);
            return;
        } finally {
            SingleSignOnServiceLogger.exit(className, "updateTPCRoles");
        }
    }

    /**
     * Stores one group for a role: of groups ["a", "b", "c"] where only "b" and "c" pass
     * validateGroups, "b" is written. Null, empty or all-invalid input returns before a connection
     * is opened.
     */
    private void updateOrInsertTResAuthRoles(final int tpcRole, final String[] groups) throws Exception {
        SingleSignOnServiceLogger.entry(className, "updateOrInsertTResAuthRoles", groups != null ? Arrays.asList(groups).toString() : "null");
        DBConnection connection = null;
        try {
            if ((groups == null) || (groups.length <= 0)) {
                return;
            }

            final List groupsList = Arrays.asList(groups);
            final List validGroups = validateGroups(groupsList);
            if (validGroups.size() == 0) {
                SingleSignOnServiceLogger.trace(className, "updateOrInsertTResAuthRoles", "No valid groups exist in the list - " + groupsList);
                return;
            }

            // only one group per role is supported so the first valid group
            // is taken.
            SingleSignOnServiceLogger.trace(className, "updateOrInsertTResAuthRoles",
                    "Currently there is no provision for multiple groups. So updating/inserting the first valid group in the list: "
                            + validGroups.get(0));
            final String currentAuthType = AuthenticationMethod.instance.getAuthenticationMethod();
            // Group type follows the stored authentication method: "LDAP" in any case gives
            // LDAP_GROUP, any other value (for example "OS") gives LOCAL_GROUP.
            final int groupType = "LDAP".equalsIgnoreCase(currentAuthType) ? TPCGroupData.LDAP_GROUP : TPCGroupData.LOCAL_GROUP;
            final String tpcRoleName = TPCRoleChecker.getRoleName(tpcRole);
            final AuthRoles authRoles = new AuthRoles();
            authRoles.setRoleId(tpcRole);
            connection = IOUtil.getConnection();
            // The row is looked up by role id alone; the group fields are set only after retrieve,
            // so the new values are the ones written whether the row existed or not.
            final boolean isExists = authRoles.retrieve(connection);
            authRoles.setGroupName((String) validGroups.get(0));
            authRoles.setGroupType((short) groupType);
            authRoles.setRoleName(tpcRoleName);
            // retrieve decides the operation: an existing row for this role id is overwritten with
            // update, otherwise a new row is inserted.
            if (isExists) {
                SingleSignOnServiceLogger.trace(className, "updateOrInsertTResAuthRoles", "Updating AuthRoles[" + authRoles.toString() + "]");
                authRoles.update(connection);
            } else {
                SingleSignOnServiceLogger.trace(className, "updateOrInsertTResAuthRoles", "Inserting AuthRoles[" + authRoles.toString() + "]");
                authRoles.insert(connection);
            }
            // The commit happens before the install properties are updated, so if that update
            // throws, the database change is already kept.
            connection.commit();

            if (tpcRole == TPCRoleChecker.SUPERUSER) {
                // update the install variable properties as well
                TPCRolesToGroupMappingsHelper.updateInstallVariableProperties(groupType, (String) validGroups.get(0));
            }
        } finally {
            IOUtil.safeClose(connection);
            SingleSignOnServiceLogger.exit(className, "updateOrInsertTResAuthRoles");
        }
    }

    /**
     * Replaces the connector's stored credentials only when serverId, serverPassword and the
     * decoded password are all non-empty; the password is decoded from the WAS form and stored
     * DES-encrypted.
     */
    private void updateTIPConnectorConfig(final AttributeList newAttributes) {
        SingleSignOnServiceLogger.entry(className, "updateTIPConnectorConfig");
        try {
            // get the current config settings
            final TIPConnectorConfig connectorConfig = TIPConnectorConfig.theInstance;
            // process username and password
            final String serverId = (String) WasMBeanHelper.getAttributeValue("serverId", newAttributes);
            final String serverPassword = (String) WasMBeanHelper.getAttributeValue("serverPassword", newAttributes);
            final String username = this.isValid(serverId) ? serverId : null;
            if (this.isValid(username) && this.isValid(serverPassword)) {
                final String decodedPassword = WasMBeanHelper.decodePassword(serverPassword);
                if (this.isValid(decodedPassword)) {
                    final String desEncryptedPassword = DESEncrypter.encrypt(decodedPassword);
                    connectorConfig.setUsername(username);
                    connectorConfig.setPassword(desEncryptedPassword);
                    // The WAS username and password are copied too only when the new active
                    // registry is a supported authentication method.
                    if (isAuthenticationSupported(newAttributes)) {
                        connectorConfig.setWasUsername(username);
                        connectorConfig.setWasPassword(desEncryptedPassword);
                    }
                }
            }

            // save runs even when no credential was changed above.
            connectorConfig.save();
        } catch (final Exception e) {
            SingleSignOnServiceLogger.trace(className, "updateTIPConnectorConfig", e);
            return;
        } finally {
            SingleSignOnServiceLogger.exit(className, "updateTIPConnectorConfig");
        }
    }

    /**
     * Only null and "" count as invalid; a whitespace string such as " " passes.
     */
    private boolean isValid(final String str) {
        return (null != str) && !"".equals(str);
    }

    /**
     * Uses its own connection and commits at once, so the deletion is kept even if later steps
     * fail; the number of deleted rows is only traced.
     */
    private void clearTPCRoles() {
        SingleSignOnServiceLogger.entry(className, "clearTPCRoles");
        DBConnection connection = null;
        try {
            connection = IOUtil.getConnection();
            // No condition is passed to the delete on T_RES_AUTH_ROLES.
            final int numRowsDeleted = DBQueryAssistant.performDelete("T_RES_AUTH_ROLES", connection, null);
            connection.commit();
            SingleSignOnServiceLogger.trace(className, "clearTPCRoles", numRowsDeleted + " rows have been deleted from T_RES_AUTH_ROLES.");
        } catch (final Exception e) {
            SingleSignOnServiceLogger.trace(className, "clearTPCRoles", e);
            return;
        } finally {
            IOUtil.safeClose(connection);
            SingleSignOnServiceLogger.exit(className, "clearTPCRoles");
        }
    }

    /**
     * Unlike updateTIPConnectorConfig, the serverPassword value is passed on as received, without
     * decoding or DES encryption.
     */
    private void updateSoapClientProps(final AttributeList newAttributes) {
        final String userid = (String) WasMBeanHelper.getAttributeValue("serverId", newAttributes);
        final String password = (String) WasMBeanHelper.getAttributeValue("serverPassword", newAttributes);
        try {
            final SoapClientProps soapClientProps = new SoapClientProps(this.getPropertiesDir());
            soapClientProps.setLoginUserId(userid);
            soapClientProps.setLoginPassword(password);
            // The trace names the pending store; saveSoapClientProps, called from the constructor,
            // calls save and reports getStore instead.
            SingleSignOnServiceLogger.trace(className, "updateSoapClientProps",
                    "Pending SOAP client props are persisted to " + soapClientProps.getPendingStore());
        } catch (final Exception e) {
            SingleSignOnServiceLogger.trace(className, "updateSoapClientProps", e);
        }
    }

    /**
     * If the registry maps to no known type, the stored authentication method is left unchanged;
     * any exception is traced and ignored.
     */
    private void updateAuthenticationMethod(final String newRegistry) {
        SingleSignOnServiceLogger.entry(className, "updateAuthenticationMethod", newRegistry);
        try {
            String currentAuthenticationMethod = AuthenticationMethod.instance.getAuthenticationMethod();
            SingleSignOnServiceLogger.trace(className, "updateAuthenticationMethod", "Current authentication method: " + currentAuthenticationMethod);
            String newAuthenticationMethod = getAuthenticationType(newRegistry);
            SingleSignOnServiceLogger.trace(className, "updateAuthenticationMethod", "New authentication method: " + newAuthenticationMethod);
            if (newAuthenticationMethod != null) {
                AuthenticationMethod.instance.setAuthenticationMethod(newAuthenticationMethod);
                SingleSignOnServiceLogger.trace(className, "updateAuthenticationMethod", "Authentication method is set.");
            }
        } catch (final Exception e) {
            SingleSignOnServiceLogger.trace(className, "updateAuthenticationMethod", e);
            return;
        } finally {
            SingleSignOnServiceLogger.exit(className, "updateAuthenticationMethod");
        }
    }

    /**
     * Case-insensitive mapping: "WIMUserRegistry" or "ldapuserregistry" give "LDAP",
     * "LocalOSUserRegistry" gives "OS", and any other name gives null.
     */
    private static String getAuthenticationType(String newRegistry) {
        String authenticationType = null;
        if ("WIMUserRegistry".equalsIgnoreCase(newRegistry) || "LDAPUserRegistry".equalsIgnoreCase(newRegistry)) {
            authenticationType = "LDAP";
        } else if ("LocalOSUserRegistry".equalsIgnoreCase(newRegistry)) {
            authenticationType = "OS";
        }
        return authenticationType;
    }

    /**
     * The trace is written only when save reports true; exceptions, including a failed config-root
     * lookup, are traced and swallowed.
     */
    private void saveSoapClientProps() {
        try {
            final SoapClientProps soapClientProps = new SoapClientProps(this.getPropertiesDir());
            final boolean isSaved = soapClientProps.save();
            if (isSaved) {
                SingleSignOnServiceLogger.trace(className, "saveSoapClientProps", "Pending SOAP client props are persisted to "
                        + soapClientProps.getStore());
            }
        } catch (final Exception e) {
            SingleSignOnServiceLogger.trace(className, "saveSoapClientProps", e);
        }
    }

    /**
     * The config root is read inside WasSubjectListener.doAs, then its sibling properties
     * directory is resolved; getCanonicalPath removes the "..", e.g. "/opt/was/config" becomes
     * "/opt/was/properties".
     */
    private String getPropertiesDir() throws Exception {
        final String configRoot = (String) WasSubjectListener.doAs(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                return WasMBeanHelper.getConfigRoot(
                        WasMBeanHelper.getConfigRepositoryMBean(TpcSsoConfigUpdater.this.tpcTipBridge.getLocalMBeanServer()),
                        TpcSsoConfigUpdater.this.tpcTipBridge.getLocalMBeanServer());
            }
        });
        return new File(configRoot + "/../properties").getCanonicalPath();
    }

    /**
     * A WARN trace is always written; the alert is sent only when SsoAlertPopulator returns one,
     * with the new registry passed before the current one.
     */
    void issueAuthenticationChangedAlert(final String currentRegistry, final String newRegistry) {
        SingleSignOnServiceLogger.trace(Level.WARN, className, "issueAuthenticationChangedAlert", "Authentication configuration has changed from "
                + currentRegistry + " to " + newRegistry + ". Device Server needs to be restarted for the changes to take effect.");
        Alert alert = new SsoAlertPopulator().authenticationChanged(newRegistry, currentRegistry);
        if (alert != null) {
            Notifier.getInstance().sendAlert(alert);
        }
    }

    /**
     * Same pattern as issueAuthenticationChangedAlert, but the alert and trace state that the new
     * registry cannot do SSO to third party applications.
     */
    void issueSsoNotSupportedAlert(final String currentRegistry, final String newRegistry) {
        SingleSignOnServiceLogger.trace(Level.WARN, className, "issueSsoNotSupportedAlert", "Authentication configuration has changed from "
                + currentRegistry + " to " + newRegistry
                + ". However this authentication configuration does not support SSO to third party applications. "
                + "Device Server needs to be restarted for the changes to take effect.");
        Alert alert = new SsoAlertPopulator().ssoNotSupported(newRegistry, currentRegistry);
        if (alert != null) {
            Notifier.getInstance().sendAlert(alert);
        }
    }

    /**
     * Only writes a WARN trace; unlike the other issue methods no Alert is built or sent.
     */
    void issueServerNeedsToRestartAlert() {
        SingleSignOnServiceLogger.trace(Level.WARN, className, "issueServerNeedsToRestartAlert",
                "Device Server needs to be restarted for the changes to take effect.");
    }

    /**
     * Sends the unsupported-registry alert, again passing the new registry before the current one.
     */
    void issueUnsupportedAuthenticationAlert(final String currentRegistry, final String newRegistry) {
        SingleSignOnServiceLogger.trace(Level.WARN, className, "issueUnsupportedAuthenticationAlert", newRegistry + " is not supported.");
        Alert alert = new SsoAlertPopulator().unsupportedAuthentication(newRegistry, currentRegistry);
        if (alert != null) {
            Notifier.getInstance().sendAlert(alert);
        }
    }

    /**
     * The alert takes no registry arguments, since only the token expiration setting changed.
     */
    void issueLtpaTokenExpirationChangedAlert() {
        SingleSignOnServiceLogger.trace(Level.WARN, className, "issueLtpaTokenExpirationChangedAlert",
                "Ltpa token expiration config setting has changed. Device Server needs to be restarted for the changes to take effect.");
        Alert alert = new SsoAlertPopulator().ltpaTokenExpirationChanged();
        if (alert != null) {
            Notifier.getInstance().sendAlert(alert);
        }
    }

    /**
     * Keeps the input order and drops groups the user registry rejects. Null or empty input
     * returns the shared immutable EMPTY_LIST; if the registry lookup or a check throws, the
     * groups accepted so far are returned.
     */
    private static List validateGroups(final List groups) {
        if ((groups == null) || (groups.size() == 0)) {
            return Collections.EMPTY_LIST;
        }

        final List validGroups = new ArrayList(groups.size());
        try {
            final WebSphereIntrospector.IUserRegistry userRegistry = WebSphereIntrospector.getUserRegistryProxy();
            for (Iterator itGroups = groups.iterator(); itGroups.hasNext();) {
                final String group = (String) itGroups.next();
                if (userRegistry.isValidGroup(group)) {
                    validGroups.add(group);
                }
            }
        } catch (Exception e) {
            SingleSignOnServiceLogger.trace(className, "validateGroups", e);
        }

        return validGroups;
    }

    /**
     * Casts the activeUserRegistry value to String, whereas activeUserRegistryChanged calls
     * toString on it; both then ask WasMBeanHelper whether it is supported.
     */
    static boolean isAuthenticationSupported(AttributeList activeUserRegistry) {
        final String newRegistry = (String) WasMBeanHelper.getAttributeValue("activeUserRegistry", activeUserRegistry);
        return WasMBeanHelper.isAuthenticationMethodSupported(newRegistry);
    }
}
