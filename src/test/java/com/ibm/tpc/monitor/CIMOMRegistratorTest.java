package com.ibm.tpc.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.TPCEvent;
import com.ibm.tpc.util.queue.QueueController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** A register job sets up the listener for a CIMOM row; its indication, posted over loopback HTTP, is published. */
public class CIMOMRegistratorTest {

    static final BlockingQueue<TPCEvent> published = new LinkedBlockingQueue<TPCEvent>();

    static final String INDICATION = "<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">"
        + "<MESSAGE ID=\"9\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPREQ><EXPMETHODCALL NAME=\"ExportIndication\">"
        + "<EXPPARAMVALUE NAME=\"NewIndication\"><INSTANCE CLASSNAME=\"CIM_InstDeletion\">"
        + "<PROPERTY NAME=\"SourceInstance\" TYPE=\"string\" EmbeddedObject=\"instance\"><VALUE>"
        + "&lt;INSTANCE CLASSNAME=&quot;TEST_ChangerDevice&quot;&gt;&lt;PROPERTY NAME=&quot;DeviceID&quot; TYPE=&quot;string&quot;&gt;"
        + "&lt;QUALIFIER NAME=&quot;Key&quot; TYPE=&quot;boolean&quot;&gt;&lt;VALUE&gt;true&lt;/VALUE&gt;&lt;/QUALIFIER&gt;"
        + "&lt;VALUE&gt;changer-1&lt;/VALUE&gt;&lt;/PROPERTY&gt;&lt;/INSTANCE&gt;"
        + "</VALUE></PROPERTY></INSTANCE></EXPPARAMVALUE></EXPMETHODCALL></SIMPLEEXPREQ></MESSAGE></CIM>";

    static int post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/xml; charset=utf-8");
        OutputStream o = c.getOutputStream();
        o.write(INDICATION.getBytes("UTF-8"));
        o.close();
        return c.getResponseCode();
    }

    static void runJob(String queue, Object[] request) throws Exception {
        JobInfo job = new JobInfo();
        job.setDiscoverRequest("cimomreg-test");
        job.setRequest(new ObjectResponse(request, job));
        QueueController.getInstance().addJob(queue, job);
        for (int i = 0; i < 100 && !job.isSuccessful(); i++)
            Thread.sleep(100);
        assertTrue("job did not complete successfully", job.isSuccessful());
    }

    @Test
    public void indicationOfRegisteredCimomIsPublished() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:cimomreg;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        con.prepareStatement("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL) VALUES (7, 'https://127.0.0.1:5989')").executeUpdate();
        con.prepareStatement("INSERT INTO T_RES_CIMOM2NAMESPACE (CIMOM_ID, CIM_NAMESPACE_ID, NAMESPACE) VALUES (7, 70, 'root/ibm')").executeUpdate();
        con.commit();
        con.close();

        EventCorrelatorFactory ec = new EventCorrelatorFactory() {
            public void publish(TPCEvent e) { published.add(e); }
        };
        CIMOMEventProcessor processor = new CIMOMEventProcessor(ec, EventCorrelatorFactory.IS_TAPE);
        CIMOMRegistrator registrator = new CIMOMRegistrator(processor, "CIMOM Registrator test");
        RegisteredCimom cimom = new RegisteredCimom();
        cimom.setRegCimomId(7);
        cimom.setServiceUrl("https://127.0.0.1:5989");
        String url = processor.getDestinationURL(cimom);
        assertEquals(404, post(url));

        runJob("CIMOM Registrator test", new Object[] { "register", cimom });
        assertEquals(200, post(url));
        CIMIndicationEvent ev = (CIMIndicationEvent) published.poll(10, TimeUnit.SECONDS);
        assertEquals("CIM_InstDeletion", ev.getCIMEvent().getIndication().getClassName());
        assertEquals("7", ev.getCIMOM().getServiceId());
        assertEquals("root/ibm", ev.getCIMNameSpace());
        assertEquals("root/ibm:TEST_ChangerDevice.DeviceID=\"changer-1\"", ev.getSourceCop().toString());
        assertEquals("127.0.0.1", ev.getSource());

        runJob("CIMOM Registrator test", new Object[] { "deregister", cimom, new Cimom2namespace[0] });
        assertEquals(404, post(url));
        registrator.shutdown();
        processor.getListener().shutdown();
    }
}
