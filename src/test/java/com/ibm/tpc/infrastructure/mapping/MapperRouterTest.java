/*
 * Drives mapping the way collected data reaches it: MapperRouter picks the mapper registered for a
 * record's name and source details, and that mapper writes rows to an in-memory database. The
 * first test persists a cluster section, a port-link record and an empty fabric record, all on one
 * connection that is rolled back at the end. The second test checks which registration wins when
 * several could match: the one naming the most, falling back to the mapper of the named
 * superclass, or null when nothing fits.
 */
package com.ibm.tpc.infrastructure.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Mapping from the router: collected records -> the mapper registered for them -> rows on H2. */
public class MapperRouterTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:routertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Binds one string parameter and returns the first two columns joined by "|", or null when
     * there is no row.
     */
    private static String one(DBConnection con, String sql, String param) throws SQLException {
        PreparedStatement ps = con.getConnection().prepareStatement(sql);
        try {
            ps.setString(1, param);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) + "|" + rs.getString(2) : null;
        } finally {
            ps.close();
        }
    }

    @Test
    public void routedRecordsArePersisted() throws SQLException {
        MapperRouter router = MapperRouter.getMapperRouter();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // The thread-local cache is cleared so values cached by another test on this thread
            // are not reused.
            DBAttributeMapper.clearThreadLocalCache();
            Hashtable cluster = new Hashtable();
            cluster.put("Section Name", "cluster");
            cluster.put("name", "svc-lab-2");
            // A cluster section with NAPI_SVC in the third argument must route to the
            // cluster-to-subsystem mapper.
            DBAttributeMapper m = router.findMapper("cluster", null, "NAPI_SVC", null, null, null);
            assertEquals(CLISVC_ClusterToStorageSubsystemDBMapper.class, m.getClass());
            m.persist(con, cluster, "scanA");
            // The cluster name becomes the subsystem NAME and the row is marked DETECTABLE 1.
            assertEquals("svc-lab-2|1", one(con, "SELECT NAME, DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE NAME = ?", "svc-lab-2"));

            Hashtable link = new Hashtable();
            link.put("FromUniqueIdXml", "PORT:200000051E0A1001");
            link.put("ToUniqueIdXml", "PORT:500507680140AB01");
            // Port links are routed by record name alone; every other argument is null.
            m = router.findMapper("FcPortXml2AttachedFcPortIdXml", null, null, null, null, null);
            m.persist(con, link, "scanB");
            String p1 = one(con, "SELECT PORT_ID, DETECTABLE FROM T_RES_PORT WHERE NAME = ?", "200000051E0A1001");
            String p2 = one(con, "SELECT PORT_ID, DETECTABLE FROM T_RES_PORT WHERE NAME = ?", "500507680140AB01");
            // Each port result is "id|detectable"; split takes a regular expression, so the bar is
            // escaped before the id is taken.
            assertEquals(p1.split("\\|")[0] + "|" + p2.split("\\|")[0],
                one(con, "SELECT PORT_ID1, PORT_ID2 FROM T_RES_PORT2PORT WHERE PORT_ID1 = ?", p1.split("\\|")[0]));

            try {
                // An empty record gives the SanXml mapper no FABRIC_WWN, so persist is expected to
                // throw naming that column.
                router.findMapper("SanXml", null, null, null, null, null).persist(con, new Hashtable(), "scanC");
                fail("record without its key attribute");
            } catch (SQLException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("FABRIC_WWN"));
            }
        } finally {
            // Nothing here was committed, so the rollback discards every row these mappers wrote.
            con.rollback();
            con.close();
        }
    }

    /** The registration naming most of the source wins; none matching: the superclass's mapper. */
    @Test
    public void mostSpecificRegistrationAndSuperclass() {
        MapperRouter router = MapperRouter.getMapperRouter();
        // Version 1.2 in the second argument selects the 1.2 volume mapper; 1.1 falls back to the
        // general one.
        assertEquals(SMIS12IBMTSDS_VolumeToDBMapper.class, router.findMapper("IBMTSDS_Volume", "1.2", null, null, null, null).getClass());
        assertEquals(SMISIBMTSDS_VolumeToDBMapper.class, router.findMapper("IBMTSDS_Volume", "1.1", null, null, null, null).getClass());
        // Naming "SVC 6" in the fourth argument picks the version-6 mdisk mapper, while "SVC 7"
        // below matches none and gives null.
        assertEquals(CLISVC6_MDiskToStorageExtentDBMapper.class, router.findMapper("mdisk", null, "NAPI_SVC", "SVC 6", null, null).getClass());
        assertEquals(SMISCIM_ComputerSystem_NodeToDBMapper.class,
            router.findMapper("CIM_ComputerSystem", null, null, null, "node", null).getClass());
        // An unregistered class name with CIM_FCPort as its superclass gets the CIM_FCPort mapper.
        assertEquals(SMISCIM_FCPortToDBMapper.class, router.findMapper("XYZ_FCPort", null, null, null, null, "CIM_FCPort").getClass());
        assertNull(router.findMapper("mdisk", null, "NAPI_SVC", "SVC 7", null, null));
        assertNull(router.findMapper("XYZ_Unknown", null, null, null, null, null));
    }
}
