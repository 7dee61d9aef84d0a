/*
 * Checks how CIMOMSelector finds the agent for a subsystem, using rows seeded once before all
 * tests into an in-memory H2 repository. The rows link subsystem 7 to namespace 30 through
 * T_RES_CIMKEY_SUBSYSTEM, and namespace 30 to agent 3 through T_RES_CIMOM2NAMESPACE. Capability
 * row 9 belongs to subsystem 7. The tests only read, so they can share these rows in any order.
 */
package com.ibm.tpc.disk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.srm.util.SRMCrypto;

import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The CIM agent a subsystem is reached through, from repository rows in H2. */
public class CIMOMSelectorTest {

    @BeforeClass
    public static void rows() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:cimomselectortest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement mSt = mCon.getConnection().createStatement();
            mSt.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (7, 'DS-75ABC', 1)");
            // The password is stored encrypted with SRMCrypto, and the test below expects the
            // plain text back from getPassword.
            mSt.executeUpdate("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL, USER_ID, PASSWORD) VALUES (3, 'https://127.0.0.1:5989', 'cimuser', '"
                    + SRMCrypto.encrypt("secret") + "')");
            mSt.executeUpdate("INSERT INTO T_RES_CIMOM2NAMESPACE (CIMOM_ID, CIM_NAMESPACE_ID, NAMESPACE) VALUES (3, 30, 'root/ibm')");
            mSt.executeUpdate("INSERT INTO T_RES_CIMKEY_SUBSYSTEM (SUBSYSTEM_ID, CIMKEY_SUBSYSTEM_ID, CIM_NAMESPACE_ID) VALUES (7, 70, 30)");
            mSt.executeUpdate("INSERT INTO T_RES_CAPABILITY_DATA (CAPABILITY_DATA_ID, SUBSYSTEM_ID, VOLUME_CREATION) VALUES (9, 7, '1')");
            mSt.close();
            // One commit covers all five inserts.
            mCon.commit();
        } finally {
            mCon.close();
        }
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void agentOfTheSubsystemsNamespace() {
        // getCimomForSubsystem gathers the agent, the namespace name and ID, the capability row
        // and the subsystem's object path into one SubsystemConnectionData.
        CIMOMSelector.SubsystemConnectionData mData = CIMOMSelector.getSelector().getCimomForSubsystem(7);
        assertEquals("https://127.0.0.1:5989", mData.getCimom().getServiceUrl());
        assertEquals("root/ibm", mData.getCimNamespace());
        assertEquals(30, mData.getCimNamespaceID());
        assertEquals(9, mData.getCapability().getCapabilityDataId());
        assertEquals("CIM_ComputerSystem", mData.getSubsystemCop().getObjectName());
        // The subsystem path is a CIM_ComputerSystem whose first key holds the subsystem's NAME
        // column.
        assertEquals("DS-75ABC", mData.getSubsystemCop().getKeys()[0].getValue());
    }

    @Test
    public void agentIsReachedAsItsRegisteredUser() {
        CIMOMSelector.SubsystemConnectionData mData = CIMOMSelector.getSelector().getCimomForSubsystem(7);
        assertEquals("cimuser", mData.getCimom().getUserId());
        assertEquals("secret", mData.getCimom().getPassword());
        // The wrapper prints as user@url/namespace, built from the agent row and the namespace
        // row.
        assertEquals("cimuser@https://127.0.0.1:5989/root/ibm", mData.getClientWrapper().toString());
    }

    @Test
    public void subsystemWithoutAgentIsAnError() {
        try {
            // Subsystem 8 has no key row, so no agent can be found and the selector throws
            // HWN021503E.
            CIMOMSelector.getSelector().getCimomForSubsystem(8);
            fail();
        } catch (TPCServerException e) {
            assertEquals("HWN021503E", e.getTPCMessage().getMsgId());
        }
    }
}
