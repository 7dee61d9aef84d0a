/*
 * Builds a TPC layout in a temporary folder, points tsnm.baseDir at its device folder and calls
 * updateInstallVariableProperties. The group must be written into
 * config/InstallVariable.properties beside it: a local group replaces varTPCSUGrp, and an LDAP
 * group goes into varLDAPTPCAdminGroup.
 */
package com.ibm.tpc.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrerio.sanmgmt.middleware.data.TPCGroupData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TPCRolesToGroupMappingsHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void administratorGroupIsRecordedForTheInstaller() throws Exception {
        File base = tmp.newFolder("TPC");
        new File(base, "device").mkdir();
        new File(base, "config").mkdir();
        // Placed beside device, the folder that tsnm.baseDir names below.
        File file = new File(base, "config/InstallVariable.properties");
        Properties p = new Properties();
        p.setProperty("varTPCSUGrp", "adm");
        // Seeds the old value adm, which the first update must overwrite.
        p.store(new FileOutputStream(file), null);
        String old = System.getProperty("tsnm.baseDir");
        System.setProperty("tsnm.baseDir", new File(base, "device").getPath());
        try {
            TPCRolesToGroupMappingsHelper.updateInstallVariableProperties(TPCGroupData.LOCAL_GROUP, "storageadmins");
            // Cleared so the assertions see only what the file holds.
            p.clear();
            p.load(new FileInputStream(file));
            assertEquals("storageadmins", p.getProperty("varTPCSUGrp"));
            assertNull(p.getProperty("varLDAPTPCAdminGroup"));

            TPCRolesToGroupMappingsHelper.updateInstallVariableProperties(TPCGroupData.LDAP_GROUP, "cn=tpcadmins");
            // Loaded without clearing, so earlier keys stay unless the file overrides them.
            p.load(new FileInputStream(file));
            assertEquals("cn=tpcadmins", p.getProperty("varLDAPTPCAdminGroup"));
        } finally {
            // clearProperty is used when the property was unset, since setProperty rejects a null
            // value.
            if (old == null) System.clearProperty("tsnm.baseDir"); else System.setProperty("tsnm.baseDir", old);
        }
    }
}
