package com.ibm.tpc.common.helper;

import com.syrerio.sanmgmt.middleware.data.TPCGroupData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the installer's record of the role-to-group mapping in step with the repository: the
 * InstallVariable.properties in the config folder of the install location (the parent of the
 * device server's tsnm.baseDir), which the installer reads on upgrade.
 */
public class TPCRolesToGroupMappingsHelper {

    static final String INSTALL_VARIABLE_PROPERTIES = "config" + File.separator + "InstallVariable.properties";

    /**
     * Records group as the superuser (administrator) group; an LDAP group is also recorded as the
     * LDAP administrator group. Nothing is written when there is no install record.
     */
    public static void updateInstallVariableProperties(int groupType, String group) throws IOException {
        String deviceDir = System.getProperty("tsnm.baseDir");
        if (deviceDir == null) {
            return;
        }
        // E.g. a tsnm.baseDir of base/device gives base/config/InstallVariable.properties; the
        // absolute path gives even a relative base dir a parent.
        File file = new File(new File(deviceDir).getAbsoluteFile().getParentFile(), INSTALL_VARIABLE_PROPERTIES);
        if (!file.isFile()) {
            return;
        }
        Properties p = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            // The whole file is read first, so the store below writes every other property back;
            // comments and key order in the file are not kept.
            p.load(in);
        } finally {
            in.close();
        }
        p.setProperty("varTPCSUGrp", group);
        // Any other group type updates only the superuser group.
        if (groupType == TPCGroupData.LDAP_GROUP) {
            p.setProperty("varLDAPTPCAdminGroup", group);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
    }
}
