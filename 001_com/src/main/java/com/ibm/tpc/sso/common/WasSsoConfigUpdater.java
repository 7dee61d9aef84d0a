/*
 * Each change is applied at once with WasMBeanHelper: documents are written under the repository
 * root at the URIs the WasURIs gives, and the other settings go to SecurityAdmin operations on the
 * platform MBean server. Nothing is kept between calls, and any failure reaches the caller as an
 * exception.
 */
package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.ArgsChecker;
import com.ibm.tpc.sso.util.WasMBeanHelper;

import java.util.Properties;

import javax.management.AttributeList;

/**
 * Takes a remote sso configuration change over into the local application server: the wim and
 * admin-authz documents go into its configuration repository, user registry and LTPA settings
 * through its SecurityAdmin MBean.
 */
public class WasSsoConfigUpdater implements SsoConfigUpdater {

    static final String className = WasSsoConfigUpdater.class.getName();
    static final SsoTraceLogger logger = SsoTraceLoggerFactory.getLogger();

    /**
     * Checked non-null in the constructor, so the later URI lookups can rely on it.
     */
    private final WasURIs wasURIs;

    public WasSsoConfigUpdater(WasURIs wasURIs) {
        ArgsChecker.checkNull(wasURIs, "wasURIs");
        this.wasURIs = wasURIs;
    }

    public void wimConfigChanged(byte[] wimConfigXml) throws Exception {
        WasMBeanHelper.putDocument(wasURIs.getWimConfigXmlUri(), wimConfigXml);
        logger.trace(className, "wimConfigChanged", "Updated " + wasURIs.getWimConfigXmlUri());
    }

    public void adminAuthzChanged(byte[] adminAuthzXml) throws Exception {
        WasMBeanHelper.putDocument(wasURIs.getAdminAuthzXmlUri(), adminAuthzXml);
        logger.trace(className, "adminAuthzChanged", "Updated " + wasURIs.getAdminAuthzXmlUri());
    }

    public void activeUserRegistryChanged(AttributeList newAttributes) throws Exception {
        // The signature names AttributeList so that the MBean server picks the operation taking
        // that type.
        WasMBeanHelper.invokeSecurityAdmin("setActiveUserRegistryAttributes", new Object[] { newAttributes },
                new String[] { AttributeList.class.getName() });
    }

    public void ltpaConfigChanged(AttributeList newLtpaConfig) throws Exception {
        // Either attribute may be missing; getAttributeValue then yields null and that step is
        // skipped, so a list with only keys changes only the keys.
        Long timeout = (Long) WasMBeanHelper.getAttributeValue("timeout", newLtpaConfig);
        Properties keys = (Properties) WasMBeanHelper.getAttributeValue("ltpaKeys", newLtpaConfig);
        if (keys != null) {
            // The keys are imported before the expiration is set, so if the import throws, the
            // expiration stays as it was.
            WasMBeanHelper.invokeSecurityAdmin("importLTPAKeys", new Object[] { keys }, new String[] { Properties.class.getName() });
        }
        if (timeout != null) {
            WasMBeanHelper.invokeSecurityAdmin("setLtpaTokenExpiration", new Object[] { timeout }, new String[] { Long.class.getName() });
        }
    }
}
