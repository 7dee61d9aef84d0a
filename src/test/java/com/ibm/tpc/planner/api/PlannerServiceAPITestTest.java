package com.ibm.tpc.planner.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.server.guireq.jobmanagement.JobManagementData;
import com.syrerio.itsrm.request.Response;

import SelriTro.request.Request;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The harness main with its shipped settings (standalone binding, H2 under ~/tpcdb) over rows in a fresh home; a loopback peer answers as the data server. */
public class PlannerServiceAPITestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void theDevicePlanIsBuiltFromTheRowsTheSettingsNameAndScheduled() throws Exception {
        // Both properties are set before the pool is closed and rebuilt, so the rebuilt pool opens
        // its database under the temporary home with the H2 driver.
        System.setProperty("user.home", tmp.getRoot().getPath());
        System.setProperty("tpc.db.driver", "org.h2.Driver");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        // The rows chain model 1 to subsystem 10, pools 11 and 12 to that subsystem, and volume
        // 101 to pool 11; the final asserts read these names back from the first request's plan.
        String[] rows = { "INSERT INTO T_RES_MODEL (MODEL_ID, NAME, MODEL_NAME) VALUES (1, '2107', '2107')",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME, TYPE, MODEL_ID, SERIAL_NUMBER, DETECTABLE) VALUES (10, 'DS8000-2107-75ABC', 'ds8k', 'DS8000', 1, '75ABC', 1)",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, DISPLAY_NAME, SUBSYSTEM_ID, DETECTABLE) VALUES (11, 'P0', 'P0', 10, 1)",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, DISPLAY_NAME, SUBSYSTEM_ID, DETECTABLE) VALUES (12, 'P1', 'P1', 10, 1)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, DISPLAY_NAME, VOLUME_ID, SUBSYSTEM_ID, POOL_ID) VALUES (101, 'v1', 'v1', '101', 10, 11)" };
        for (String r : rows)
            con.prepareStatement(r).executeUpdate();
        // The rows are committed because main reads them through its own connections.
        con.commit();
        con.close();

        final List<Object> sent = new ArrayList<Object>();
        // The harness settings must point at loopback port 9549; if that port is already taken,
        // this constructor throws and the test fails before main runs.
        final ServerSocket ss = new ServerSocket(9549, 5, InetAddress.getLoopbackAddress());
        Thread peer = new Thread() {
            public void run() {
                try {
                    // Exactly three exchanges are served; if main makes fewer, closing the server
                    // socket in the finally block makes accept throw, and that exception is stored
                    // in sent.
                    for (int n = 0; n < 3; n++) {
                        Socket s = ss.accept();
                        ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                        // A leading int comes before each request object and is read and
                        // discarded.
                        in.readInt();
                        Request r = (Request) in.readObject();
                        sent.add(r.requestData);
                        Response resp = new Response();
                        // The reply carries the same request object back: an invoker of type 1
                        // gets ID 4711, and job data gets a one-entry schedule list named
                        // "scheduled"; the printed "Plan scheduled schedule 4711" depends on both
                        // edits.
                        resp.responseData = r.requestData;
                        if (r.requestData instanceof IntegratedPlannerInvoker && ((IntegratedPlannerInvoker) r.requestData).type == 1)
                            ((IntegratedPlannerInvoker) r.requestData).ID = 4711;
                        else if (r.requestData instanceof JobManagementData) {
                            JobManagementData.ScheduleData sd = new JobManagementData.ScheduleData();
                            sd.sName = "scheduled";
                            ((JobManagementData) r.requestData).setScheduleList(new JobManagementData.ScheduleData[] { sd });
                        }
                        ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                        out.writeObject(resp);
                        out.flush();
                        s.close();
                    }
                } catch (Exception e) {
                    // Any failure is recorded in sent rather than lost inside the thread, so it
                    // shows up as a wrong size in the assertions.
                    sent.add(e);
                }
            }
        };
        peer.start();
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // An autoflushing stream collects everything main prints, so the output can be searched
        // afterwards.
        System.setOut(new PrintStream(buf, true));
        try {
            PlannerServiceAPITest.main(new String[0]);
        } finally {
            // Standard output is restored and the socket is closed even if main throws, which also
            // releases a peer still waiting in accept.
            System.setOut(old);
            ss.close();
        }
        String out = buf.toString();
        // The captured output is echoed to the real console so it appears in the test log.
        old.print(out);
        assertTrue(out, out.contains("Standalone IPlannerService was set up"));
        assertTrue(out, out.contains("Plan scheduled schedule 4711"));
        // The first payload holds the advised plan and the third the schedule update; 4711 on the
        // third shows that the ID from the first reply was carried into the update.
        assertEquals(3, sent.size());
        PlannerData advise = ((IntegratedPlannerInvoker) sent.get(0)).advise;
        assertEquals("DS8000-2107-75ABC", advise.getAllSubsystems()[0].getName());
        assertEquals("P1", advise.getPool(12).getDisplayName());
        assertEquals("v1", advise.getVolume(101).getName());
        assertEquals(4711, ((JobManagementData) sent.get(2)).getScheduleIDForUpdate());
    }
}
