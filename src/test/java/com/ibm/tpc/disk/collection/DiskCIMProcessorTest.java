/*
 * Drives a DiskCIMProcessor by hand against an in-memory H2 database. The first test feeds a short
 * cluster section through NAPI_DS_SVC_Parser between start and end of job 301. It then checks that
 * a subsystem row was stored with its display name and linked to native interface 7. The second
 * test shows that persisting a record whose class name matches no mapper returns null.
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The persisting step of an SVC probe: the CLI output parsed by NAPI_DS_SVC_Parser and stored by a
 * DiskCIMProcessor through the mappers the MapperRouter picks for the device model, on H2.
 */
public class DiskCIMProcessorTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:diskcimtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void svcClusterOutputBecomesSubsystemOfTheNapi() throws Exception {
        // Starts from an empty thread-local mapper cache, since tests can run on the same thread.
        DBAttributeMapper.clearThreadLocalCache();
        // Four lines: a syntax version, a PropertyList line naming the cluster section, a header
        // of attribute names and one data row. The assertion below expects name to land in NAME
        // and elementname in DISPLAY_NAME.
        String output = "##Syntax version,6.1\n"
                + "PropertyList,cluster\n"
                + "name,elementname\n"
                + "svc-lab-2,lab two\n";
        DiskCIMProcessor p = new DiskCIMProcessor("scan7");
        // This id is what T_RES_NAPI2DEVICE.NAPI_ID must hold after the run.
        p.setMCLIID(Integer.valueOf(7));
        // The device model decides which mappers are used for the parsed records.
        p.setDeviceModel("NAPI_SVC");
        // The same job id 301 is passed to start, end and shutdown.
        p.start(301);
        new NAPI_DS_SVC_Parser(p).processOutputFile(new BufferedReader(new StringReader(output)), p.getKnownCluster());
        p.end(true, 301);
        p.shutdown(301);

        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // The join on DEVICE_ID = SUBSYSTEM_ID proves that the link row points at the new
            // subsystem.
            ResultSet rs = con.getConnection().createStatement().executeQuery(
                    "SELECT SS.DISPLAY_NAME, N.NAPI_ID FROM T_RES_STORAGE_SUBSYSTEM SS, T_RES_NAPI2DEVICE N"
                    + " WHERE SS.NAME = 'svc-lab-2' AND N.DEVICE_ID = SS.SUBSYSTEM_ID");
            rs.next();
            // Joining both columns with '|' lets one assertion check them together: "lab two|7".
            assertEquals("lab two|7", rs.getString(1) + '|' + rs.getInt(2));
        } finally {
            con.close();
        }
    }

    @Test
    public void recordWithoutMapperIsSkipped() throws Exception {
        DiskCIMProcessor p = new DiskCIMProcessor("scan8");
        p.setDeviceModel("NAPI_SVC");
        Hashtable<Object, Object> row = new Hashtable<Object, Object>();
        // The class name matches no mapper for NAPI_SVC, so persist has nothing to store.
        row.put("ref_classname", "no_such_section");
        assertNull(p.persist(row));
        p.shutdown();
    }
}
