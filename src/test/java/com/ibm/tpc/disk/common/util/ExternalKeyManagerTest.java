/*
 * Checks the external key format of subsystems, pools and volumes, and the look-up of their
 * repository rows from those keys on an in-memory H2 database. A key joins its parts with '+',
 * escapes a '+' inside a part with a backslash, and ends the subsystem part with its name format.
 * ExternalKeyConverter builds and splits keys, and ExternalKeyManager resolves them to rows
 * through a given connection. The pool is pointed at the database through tpc.db.url before the
 * tests and closed after them.
 */
package com.ibm.tpc.disk.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** External keys of subsystems, pools and volumes, and finding their rows on H2. */
public class ExternalKeyManagerTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:externalkeytest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void keysJoinEscapedPartsAndSplitBack() throws Exception {
        // "P0", "SVC+1" and format 1 give "P0+SVC\+1+1": the pool id comes first, then the escaped
        // subsystem name, then its format.
        String pool = ExternalKeyConverter.frameKeyStoragePool("P0", "SVC+1", (short) 1);
        assertEquals("P0+SVC\\+1+1", pool);
        // The subsystem key is the part after the pool id, still escaped. Splitting the key into
        // parts removes the escape and gives "SVC+1".
        assertEquals("SVC\\+1+1", ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool, null));
        assertArrayEquals(new String[] { "P0", "SVC+1", "1" }, ExternalKeyConverter.obtainStoragePoolKeyParts(pool, null));
        // A volume key built for the same subsystem yields the same subsystem key as the pool key
        // does.
        String vol = ExternalKeyConverter.frameKeyStorageVolume("vd1", (short) 2, "SVC+1", (short) 1);
        assertEquals("SVC\\+1+1", ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(vol, null));
    }

    @Test
    public void malformedKeysAreRefused() {
        // Four keys are refused, and each must throw IDParseException: a null key, a key with no
        // '+', a key whose last part is not a number, and a key with too many parts.
        for (String key : new String[] { null, "onlyname", "a+b+notanumber", "a+b+c+1+2" }) {
            try {
                ExternalKeyConverter.frameKeyStorageSubsystemFromPool(key, null);
                fail(key);
            } catch (IDParseException expected) {
            }
        }
    }

    @Test
    public void findsRowsOfKeysAndReportsUnknownOnes() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            PreparedStatement ps = con.getConnection().prepareStatement(
                    "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (?, ?, ?)");
            ps.setInt(1, 41);
            ps.setString(2, "IBM.2107-75A1");
            ps.setShort(3, (short) 1);
            ps.executeUpdate();
            ps = con.getConnection().prepareStatement(
                    "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, NAME_FORMAT, SUBSYSTEM_ID) VALUES (?, ?, ?, ?)");
            ps.setInt(1, 410);
            ps.setString(2, "1000");
            ps.setShort(3, (short) 2);
            ps.setInt(4, 41);
            ps.executeUpdate();
            con.commit();

            // The key "IBM.2107-75A1+1" matches the subsystem row by name and name format 1, which
            // gives SUBSYSTEM_ID 41.
            StorageSubsystem ss = ExternalKeyManager.getStorageSubsystem("IBM.2107-75A1+1", con);
            assertEquals(41, ss.getSubsystemId());
            // The volume key is built from the found row's name and format, and
            // getStorageVolumeKey on the found volume must rebuild the same key.
            String volKey = ExternalKeyConverter.frameKeyStorageVolume("1000", (short) 2, ss.getName(), ss.getNameFormat());
            StorageVolume vol = ExternalKeyManager.getStorageVolume(volKey, 41, con);
            assertEquals(volKey, ExternalKeyConverter.getStorageVolumeKey(vol, "IBM.2107-75A1+1", null));
            try {
                // The same name with format 2 has no row, so EntityNotFoundException is thrown.
                ExternalKeyManager.getStorageSubsystem("IBM.2107-75A1+2", con);
                fail();
            } catch (EntityNotFoundException expected) {
            }
        } finally {
            con.close();
        }
    }
}
