/*
 * Points the connection pool at a named in-memory H2 database through tpc.db.url, then resets the
 * pool so the new URL takes effect. On one pooled connection it checks TResDomain.getIDs and
 * TStatComputer's insert and domain update. The pool is closed and the property cleared after the
 * class, so later test classes do not inherit either.
 */
package com.syrerio.itsrm.TStorm.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.itsrm.TStorm.common.Computer;
import com.syrerio.itsrm.TStorm.common.Domain;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.Test;

/** The domain and computer accessors the cluster-host mapper uses, on H2. */
public class TResDomainTest {

    @AfterClass
    public static void closePool() throws Exception {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void domainIdsAndComputerRow() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections. MODE selects
        // H2's compatibility mode, and NON_KEYWORDS lets the listed words be used as identifiers.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:tresdomain;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closing first keeps a pool built earlier for another URL from being reused by
        // getInstance.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        Connection dbc = con.getConnection();

        Domain corp = new Domain();
        corp.domName = "CORP";
        Domain lab = new Domain();
        lab.domName = "LAB";
        corp.domNext = lab;
        // getIDs follows the domNext chain, and on an empty table assigns CORP 1 and LAB 2 in
        // chain order. A later lookup of an existing name, as with "again", returns the stored ID
        // 2 rather than a new one.
        new TResDomain(dbc).getIDs(corp);
        assertEquals(1, corp.domID);
        assertEquals(2, lab.domID);
        Domain again = new Domain();
        again.domName = "LAB";
        new TResDomain(dbc).getIDs(again);
        assertEquals(2, again.domID);

        Computer comp = new Computer();
        comp.cmpID = 40;
        comp.cmpDomainID = 1;
        comp.cmpLastProbeTime = 1000L;
        TStatComputer acc = new TStatComputer(dbc);
        // prepSaveFiler runs before the first executeInsert, and commit and cleanup come after the
        // last change.
        acc.prepSaveFiler();
        // executeInsert returns true for a new computer row and false when a row for computer 40
        // already exists. updateDomain then moves that row to domain 2.
        assertTrue(acc.executeInsert(comp));
        comp.cmpDomainID = 2;
        assertFalse(acc.executeInsert(comp));
        acc.updateDomain(comp);
        acc.commit();
        acc.cleanup();
        ResultSet rs = dbc.createStatement().executeQuery("SELECT DOMAIN_ID, LAST_PROBE_TIME FROM T_STAT_COMPUTER WHERE COMPUTER_ID = 40");
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
        // The probe time of 1000 ms is stored as a timestamp and must read back as 1000 ms.
        assertEquals(1000L, rs.getTimestamp(2).getTime());
        con.close();
    }
}
