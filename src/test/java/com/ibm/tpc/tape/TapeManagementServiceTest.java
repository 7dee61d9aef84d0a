/*
 * Seeds an in-memory H2 repository with library lib1 (id 5, format 3) and drive 51, then checks
 * deleteTapeLibraries. A batch with any name lacking "+format" throws InvalidParameterException,
 * and a null batch throws MissingParameterException. Neither deletes anything. A valid batch
 * returns one result per name: lib2 is deleted with its drive, and a library not in the repository
 * gets its own non-zero code. Both tests share the database, and either test order works.
 */
package com.ibm.tpc.tape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Removing tape libraries (named name+format) from the repository (H2): the names are all checked first. */
public class TapeManagementServiceTest {

    @BeforeClass
    public static void rows() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:tapemgmt;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Drops any pool opened earlier so the next getInstance connects to this test's database.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        // Library id 5 is the key that drive 51 below points to.
        DBPreparedStatement st = con.prepareStatement("INSERT INTO T_RES_TAPE_LIBRARY (MODEL_ID, NAME, NAME_FORMAT, TAPE_LIBRARY_ID) VALUES (1, 'lib1', 3, 5)");
        st.executeUpdate();
        st.close();
        st = con.prepareStatement("INSERT INTO T_RES_TAPE_DRIVE (TAPE_DRIVE_ID, TAPE_LIBRARY_ID) VALUES (51, 5)");
        st.executeUpdate();
        st.close();
        con.commit();
        con.close();
    }

    @Test
    public void noLibraryIsTouchedWhenAnyNameIsMalformed() throws Exception {
        try {
            // "lib1+3" is well formed and exists, yet the malformed second name must fail the
            // whole batch before lib1 is touched.
            new TapeManagementService().deleteTapeLibraries(new String[] { "lib1+3", "lib2" });
            fail("a name without its format was accepted");
        } catch (InvalidParameterException e) {
            // the second name has no +format
        }
        try {
            new TapeManagementService().deleteTapeLibraries(null);
            fail("no names were accepted");
        } catch (MissingParameterException e) {
            // expected
        }
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        DBResultSet rs = con.prepareStatement("SELECT COUNT(*) FROM T_RES_TAPE_DRIVE").executeQuery();
        rs.next();
        // Only drive 51 remains. The other test adds drive 61 and deletes it again, so the count
        // is 1 in either order.
        assertEquals(1, rs.getInt(1));
        rs.closeAll();
        con.close();
    }

    @Test
    public void anExistingLibraryIsFoundByNameAndDeletedWithItsDrives() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        con.prepareStatement("INSERT INTO T_RES_TAPE_LIBRARY (MODEL_ID, NAME, NAME_FORMAT, TAPE_LIBRARY_ID) VALUES (1, 'lib2', 3, 6)").executeUpdate();
        con.prepareStatement("INSERT INTO T_RES_TAPE_DRIVE (TAPE_DRIVE_ID, TAPE_LIBRARY_ID) VALUES (61, 6)").executeUpdate();
        con.commit();
        // The name " lib2+3" has a leading space and is still expected to match lib2. The results
        // keep the order of the names.
        TPCResult[] r = new TapeManagementService().deleteTapeLibraries(new String[] { " lib2+3", "nolib+3" });
        assertEquals(0, r[0].getRc());
        assertEquals(10002, r[1].getRc()); // not in the repository
        // Drive 61 of library 6 must be gone along with the library row.
        DBResultSet rs = con.prepareStatement("SELECT COUNT(*) FROM T_RES_TAPE_DRIVE WHERE TAPE_LIBRARY_ID = 6").executeQuery();
        rs.next();
        assertEquals(0, rs.getInt(1));
        rs.closeAll();
        rs = con.prepareStatement("SELECT COUNT(*) FROM T_RES_TAPE_LIBRARY WHERE NAME = 'lib2'").executeQuery();
        rs.next();
        assertEquals(0, rs.getInt(1));
        rs.closeAll();
        con.close();
    }
}
